/*
 * Holds a string attribute value with type code 308. Storage and comparison come from
 * StringPrimitive, so the content is kept as a Java String.
 */
package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

public class IppOctetString extends StringPrimitive {

    public IppOctetString() {
        s = "";
        init();
        specified = false;
    }    

    public IppOctetString(String s) {
        this.s = s;
        super.setSpecified();
        init();
    }    

    /**
     * init runs before the flag assignment because it sets specified to true. Passing u as true
     * yields an unspecified value.
     */
    public IppOctetString(String s, boolean u) {
        init();
        specified = !u;
        this.s = s;
    }    

    public AttrValue copy() {
        IppOctetString t = new IppOctetString(s, !specified);
        t.setPolymorphism(this.getPolymorphism());
        t.setAttrActive(this.isAttrActive());
        return t;
    }

    public void dump() {
        logger.log("     An IppOctetString = " + s);
        super.dump();
    }

    private void init() {
        valueType = 308;
        specified = true;

        logger = Logger.getInstance();
        logger.log(2, "attribute", " Creating a string value");
    }
}
