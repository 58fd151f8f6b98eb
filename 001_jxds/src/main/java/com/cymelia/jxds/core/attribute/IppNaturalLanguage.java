/*
 * Holds a Locale as an attribute value with type code 502 on top of ObjectPrimitive. valueEquals
 * is overridden so locales compare by content rather than by reference. A null locale is allowed,
 * and dump reports it as empty.
 */
package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

import java.util.Locale;

public class IppNaturalLanguage extends ObjectPrimitive {

    /**
     * o starts null, and both dump and valueEquals handle that case.
     */
    public IppNaturalLanguage() {
        o = null;
        init();
        specified = false;
    }    

    public IppNaturalLanguage(Locale s) {
        this.o = s;
        super.setSpecified();
        init();
    }    

    public IppNaturalLanguage(Locale s, boolean u) {
        init();
        specified = !u;
        this.o = s;
    }    

    /**
     * Two separately built Locale objects for the same language are equal here, while
     * ObjectPrimitive's identity comparison would treat them as different. A null locale matches
     * only null.
     */
    public boolean valueEquals(AttrValue v) {
        if (v.isUnspecified() != !specified) return false;

        if (v.typeEquals(this)) {
            Object th = ((IppNaturalLanguage)v).getValue();
            if (o == null) return th == null;
            return ((Locale)o).equals((Locale)th);
        }
        return false;
    }

    public AttrValue copy() {
        IppNaturalLanguage t = new IppNaturalLanguage((Locale)o, !specified);
        t.setPolymorphism(this.getPolymorphism());
        t.setAttrActive(this.isAttrActive());
        return t;
    }

    public void dump() {
        if (o == null) {
            logger.log("     An IppNaturalLanguage = (NONE SET - EMPTY)");
        } else {
            Locale loc = (Locale)o;
            logger.log("     An IppNaturalLanguage = " + loc.toString());
        }
        super.dump();
    }

    private void init() {
        valueType = 502;

        specified = true;
        logger = Logger.getInstance();
        logger.log(2, "attribute", " Creating an IPP Keyword value");
    }
}
