/*
 * Holds a java.net.URL as an attribute value with type code 500 on top of ObjectPrimitive.
 * valueEquals is overridden so URLs compare with URL.equals instead of by reference. A null URL is
 * allowed and is dumped as empty.
 */
package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

import java.net.URL;

public class IppURI extends ObjectPrimitive {

    /**
     * Starts with no URL and unspecified.
     */
    public IppURI() {
        o = null;
        init();
        specified = false;
    }    

    public IppURI(URL s) {
        this.o = s;
        super.setSpecified();
        init();
    }    

    public IppURI(URL s, boolean u) {
        init();
        specified = !u;
        this.o = s;
    }    

    public boolean valueEquals(AttrValue v) {
        if (v.isUnspecified() != !specified) return false;

        if (v.typeEquals(this)) {
            Object th = ((IppURI)v).getValue();
            // A null URL equals only null. Otherwise URL.equals decides, and since it may resolve
            // host names, this comparison can wait on name lookup.
            return o == null ? th == null : ((URL)o).equals((URL)th);
        }
        return false;
    }

    public AttrValue copy() {
        IppURI t = new IppURI((URL)o, !specified);
        t.setPolymorphism(this.getPolymorphism());
        t.setAttrActive(this.isAttrActive());
        return t;
    }

    public void dump() {
        if (o == null) {
            logger.log("     An IppURI = (NONE SET - EMPTY)");
        } else {
            URL loc = (URL)o;
            logger.log("     An IppURI = " + loc.toString());
        }
        super.dump();
    }

    private void init() {
        valueType = 500;

        specified = true;
        logger = Logger.getInstance();
        logger.log(2, "attribute", " Creating an IPP Keyword value");
    }
}
