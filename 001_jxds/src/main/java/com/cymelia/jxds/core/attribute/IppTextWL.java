/*
 * Stores a locale-tagged string attribute value that differs from IppNameWL in its value type
 * code. Constructors fill the string and a locale, taken from JxdsSystem when absent, and call
 * init, which sets the type code and logger and marks the value specified. A constructor's u flag,
 * when present, is applied afterwards as specified = !u.
 */
package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.util.Logger;

import java.util.Locale;

public class IppTextWL extends StringPrimitive {

    private Locale loc;

    /**
     * init sets specified to true, so the next line resets it; the default value is empty and
     * unspecified.
     */
    public IppTextWL() {
        loc = JxdsSystem.getLocale();
        s = "";
        init();
        specified = false;
    }    

    public IppTextWL(String s) {
        this.s = s;
        loc = JxdsSystem.getLocale();
        super.setSpecified();
        init();
    }    

    /**
     * The flag is written after init, which would otherwise leave specified true regardless of u.
     */
    public IppTextWL(String s, boolean u) {
        init();
        this.s = s;
        loc = JxdsSystem.getLocale();
        specified = !u;
    }    

    public IppTextWL(String s, Locale l) {
        this.s = s;
        loc = l;
        super.setSpecified();
        init();
    }    

    public IppTextWL(String s, Locale l, boolean u) {
        init();
        specified = !u;
        this.s = s;
        this.loc = l;
    }    

    /**
     * Negating specified into the u argument round-trips it: unspecified gives u true, and the
     * copy stores !u, which is false.
     */
    public AttrValue copy() {
        IppTextWL t = new IppTextWL(s, loc, !specified);
        t.setPolymorphism(this.getPolymorphism());
        t.setAttrActive(this.isAttrActive());
        return t;
    }

    public Locale getLocale() {
        return this.loc;
    }

    public void dump() {
        String c = this.loc.getISO3Country();
        String l = this.loc.getISO3Language(); 
        logger.log("     An IppTextWL = " + s);
        logger.log(" country = " + c + " lang = " + l);
        super.dump();
    }

    /**
     * Any constructor that calls this after setting specified loses that setting.
     */
    private void init() {
        valueType = 305;
        specified = true;

        logger = Logger.getInstance();
        logger.log(2, "attribute", " Creating a string value");
    }
}
