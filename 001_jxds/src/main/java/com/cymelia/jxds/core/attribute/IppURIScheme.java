/*
 * Holds a string attribute value with type code 306. The string is stored, compared and vectorized
 * by StringPrimitive.
 */
package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

public class IppURIScheme extends StringPrimitive {

    public IppURIScheme() {
        s = "";
        init();
        specified = false;
    }    

    public IppURIScheme(String s) {
        this.s = s;
        super.setSpecified();
        init();
    }    

    /**
     * init runs first since it sets specified to true. The following assignment then makes u true
     * mean unspecified, which copy depends on.
     */
    public IppURIScheme(String s, boolean u) {
        init();
        specified = !u;
        this.s = s;
    }    

    public AttrValue copy() {
        IppURIScheme t = new IppURIScheme(s, !specified);
        t.setPolymorphism(this.getPolymorphism());
        t.setAttrActive(this.isAttrActive());
        return t;
    }

    public void dump() {
        logger.log("     An IppURIScheme = " + s);
        super.dump();
    }

    private void init() {
        valueType = 306;

        specified = true;
        logger = Logger.getInstance();
        logger.log(2, "attribute", " Creating an IPP Keyword value");
    }
}
