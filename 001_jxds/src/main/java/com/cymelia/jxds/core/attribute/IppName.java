/*
 * Holds a string attribute value with type code 302. Storage, comparison and vectorizing come from
 * StringPrimitive.
 */
package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

public class IppName extends StringPrimitive {

    /**
     * The empty-string default is marked unspecified after init, because init would otherwise
     * leave it specified.
     */
    public IppName() {
        s = "";
        init();
        specified = false;
    }    

    public IppName(String s) {
        this.s = s;
        super.setSpecified();
        init();
    }    

    public IppName(String s, boolean u) {
        init();
        specified = !u;
        this.s = s;
    }    

    /**
     * Passing !specified back into the u parameter reproduces the original's specified state in
     * the copy.
     */
    public AttrValue copy() {
        IppName t = new IppName(s, !specified);
        t.setPolymorphism(this.getPolymorphism());
        t.setAttrActive(this.isAttrActive());
        return t;
    }

    public void dump() {
        logger.log("     An IppName = " + s);
        super.dump();
    }

    private void init() {
        valueType = 302;
        specified = true;

        logger = Logger.getInstance();
        logger.log(2, "attribute", " Creating a string value");
    }
}
