/*
 * Holds a string attribute value tagged with a Locale, which defaults to the JxdsSystem locale
 * when none is given. Every constructor calls init, which sets the value type and logger and marks
 * the value specified. The constructors taking u then set specified to !u, so u true gives an
 * unspecified value.
 */
package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.util.Logger;

import java.util.Locale;

public class IppNameWL extends StringPrimitive {

    private Locale loc;

    /**
     * The assignment after init overrides init's true, leaving an empty, unspecified value.
     */
    public IppNameWL() {
        loc = JxdsSystem.getLocale();
        s = "";
        init();
        specified = false;
    }    

    public IppNameWL(String s) {
        this.s = s;
        loc = JxdsSystem.getLocale();
        super.setSpecified();
        init();
    }    

    /**
     * init runs first so specified = !u is not overwritten; u false gives specified true.
     */
    public IppNameWL(String s, boolean u) {
        init();
        this.s = s;
        loc = JxdsSystem.getLocale();
        specified = !u;
    }    

    public IppNameWL(String s, Locale l) {
        this.s = s;
        loc = l;
        super.setSpecified();
        init();
    }    

    public IppNameWL(String s, Locale l, boolean u) {
        init();
        specified = !u;
        this.s = s;
        this.loc = l;
    }    

    /**
     * Passing !specified as u keeps the flag: specified true gives u false, then !u true in the
     * copy. The locale object is shared.
     */
    public AttrValue copy() {
        IppNameWL t = new IppNameWL(s, loc, !specified);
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
        logger.log("     An IppNameWL = " + s);
        logger.log(" country = " + c + " lang = " + l);
        super.dump();
    }

    /**
     * Forces specified to true, so a constructor needing another flag must assign it after this
     * call.
     */
    private void init() {
        valueType = 303;
        specified = true;

        logger = Logger.getInstance();
        logger.log(2, "attribute", " Creating a string value");
    }
}
