/*
 * Holds a string attribute value with type code 309, stored and compared by StringPrimitive. dump
 * logs the string and then defers to the superclass.
 */
package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

public class IppMimeMediaType extends StringPrimitive {

    public IppMimeMediaType() {
        s = "";
        init();
        specified = false;
    }

    public IppMimeMediaType(String s) {
        this.s = s;
        super.setSpecified();
        init();
    }

    /**
     * init must run before the flag is set, since it sets specified to true. Passing u as true
     * yields an unspecified value, which copy relies on by passing !specified.
     */
    public IppMimeMediaType(String s, boolean u) {
        init();
        specified = !u;
        this.s = s;
    }

    public AttrValue copy() {
        IppMimeMediaType t = new IppMimeMediaType(s, !specified);
        t.setPolymorphism(this.getPolymorphism());
        t.setAttrActive(this.isAttrActive());
        return t;
    }

    public void dump() {
        logger.log("     An IppMimeMediaType = " + s);
        super.dump();
    }

    private void init() {
        valueType = 309;
        specified = true;

        logger = Logger.getInstance();
        logger.log(2, "attribute", " Creating a string value");
    }
}
