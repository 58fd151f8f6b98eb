/*
 * Base class for attribute values that hold one arbitrary object. setValue stores the object and
 * marks the value specified, and vectorize wraps it in a new one-element Vector.
 */
package com.cymelia.jxds.core.attribute;

import java.util.Vector;

public abstract class ObjectPrimitive extends AttrValue {

    protected Object o;

    protected ObjectPrimitive() {
    }

    public abstract AttrValue copy();

    public Object getValue() {
        return o;
    }
    public void setValue(Object o) {
        this.o = o;
        super.specified = true;
    }

    public boolean valueEquals(AttrValue av) {

        if (av.isUnspecified() != !specified) return false;

        if (av.typeEquals(this)) {

            // This compares identity, not equals, so two distinct but equal objects differ unless
            // a subclass overrides the method, as the locale and URL classes do.
            return ((ObjectPrimitive)av).getValue() == o;
        }
        return false;
    }

    public Vector vectorize() {
        Vector v = new Vector(1);
        v.addElement(o);
        return v;
    }

    public Object getPrimitive() {
        return o;
    }

    public void dump() {
        super.dump();
    }
}
