/*
 * Holds a string attribute value with type code 304. It relies on StringPrimitive for storage,
 * case-sensitive comparison and vectorizing.
 */
package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

public class IppText extends StringPrimitive {

    /**
     * Starts empty and unspecified; specified is cleared after init has set it.
     */
    public IppText() {
        s = "";
        init();
        specified = false;
    }    

    public IppText(String s) {
        this.s = s;
        super.setSpecified();
        init();
    }    

    public IppText(String s, boolean u) {
        init();
        specified = !u;
        this.s = s;
    }    

    /**
     * Passing !specified back as u recreates the original's specified state, after which
     * polymorphism and active state are copied.
     */
    public AttrValue copy() {
        IppText t = new IppText(s, !specified);
        t.setPolymorphism(this.getPolymorphism());
        t.setAttrActive(this.isAttrActive());
        return t;
    }

    public void dump() {
        logger.log("     An IppText = " + s);
        super.dump();
    }

    private void init() {

        valueType = 304;
        specified = true;

        logger = Logger.getInstance();
        logger.log(2, "attribute", " Creating a string value");
    }
}
