/*
 * Base class for attribute values that hold one String. setValue stores the string and marks the
 * value specified, and vectorize returns a new one-element Vector holding it.
 */
package com.cymelia.jxds.core.attribute;

import java.util.Vector;

public abstract class StringPrimitive extends AttrValue {

    protected String s;

    protected StringPrimitive() {
    }

    public abstract AttrValue copy();

    public void setValue(String s) {
        this.s = s;
        super.specified = true;
    }

    public String getValue() {
        return s;
    }

    public boolean valueEquals(AttrValue av) {
        if (av.isUnspecified() != !specified) return false;
        if (av.typeEquals(this)) {
            StringPrimitive sp = (StringPrimitive)av;
            // compareTo is exact and case-sensitive, so abc and ABC are different values.
            return (s.compareTo(sp.getValue()) == 0);
        }
        return false;
    }

    public Vector vectorize() {
        Vector v = new Vector(1);
        v.addElement(s);
        return v;
    }

    public Object getPrimitive() {
        return s;
    }

    public void dump() {
        super.dump();
    }
}
