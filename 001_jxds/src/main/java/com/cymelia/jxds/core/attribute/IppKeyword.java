/*
 * Wraps a string as an attribute value with type code 301 on top of StringPrimitive. copy goes
 * through the two-argument constructor, so the specified flag, polymorphism and active state carry
 * over.
 */
package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

public class IppKeyword extends StringPrimitive {

    public IppKeyword() {
        s = "";
        init();
        specified = false;
    }    

    public IppKeyword(String s) {
        this.s = s;
        super.setSpecified();
        init();
    }    

    /**
     * Passing u as true gives an unspecified value. init runs first because it forces specified to
     * true.
     */
    public IppKeyword(String s, boolean u) {
        init();
        specified = !u;
        this.s = s;
    }    

    public AttrValue copy() {
        IppKeyword t = new IppKeyword(s, !specified);
        t.setPolymorphism(this.getPolymorphism());
        t.setAttrActive(this.isAttrActive());
        return t;
    }

    public void dump() {
        logger.log("     An IppKeyword = " + s);
        super.dump();
    }

    private void init() {
        valueType = 301;
        specified = true;
        logger = Logger.getInstance();
        logger.log(2, "attribute", " Creating an IPP Keyword value");
    }
}
