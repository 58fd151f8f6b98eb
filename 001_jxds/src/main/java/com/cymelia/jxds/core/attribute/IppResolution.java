/*
 * Holds a resolution as two int values and a byte unit code under type code 204. Each setter marks
 * the value specified. copy passes !specified into the four-argument constructor, so the flag
 * survives along with polymorphism and active state.
 */
package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

public class IppResolution extends IntegerPrimitive {

    private int xfeedres;
    private int feedres;
    private byte units;

    /**
     * All three fields start at zero, and the value is marked unspecified.
     */
    public IppResolution() {
        init();
        xfeedres = 0;
        feedres = 0;
        units = 0;
        specified = false;
    }    

    public IppResolution(int x, int f, byte u) {
        init();
        xfeedres = x;
        feedres = f;
        units = u;
    }    

    /**
     * Passing spec as true yields an unspecified value. init runs first because it sets specified
     * to true.
     */
    public IppResolution(int x, int f, byte u, boolean spec) {
        init();
        specified = !spec;
        xfeedres = x;
        feedres = f;
        units = u;
    }    

    public AttrValue copy() {
        IppResolution t = new IppResolution(xfeedres, feedres, units, !specified);
        t.setPolymorphism(this.getPolymorphism());
        t.setAttrActive(this.isAttrActive());
        return t;
    }

    public void dump() {
        logger.log("     An IppResolution; xfeedres = " + xfeedres
                       + ", feedres = " + feedres
                       + ", units = " + units);
        super.dump();
    }

    /**
     * For example, xfeedres 300, feedres 600 and units 3 give the text 300x600, units = 3.
     */
    public String toString() {
        return "" + xfeedres + "x" + feedres + ", units = " + units;
    }

    public void setXFeedResValue(int res) {
        xfeedres = res;
        specified = true;
    }
        
    public void setFeedResValue(int res) {
        feedres = res;
        specified = true;
    }
        
    public void setUnitsValue(byte units) {
        this.units = units;
        specified = true;
    }
        
    public int getXFeedResValue() {
        return xfeedres;
    }
        
    public int getFeedResValue() {
        return feedres;
    }
        
    public byte getUnitsValue() {
        return units;
    }

    private void init() {
        valueType = 204;
        specified = true;
        logger = Logger.getInstance();
        logger.log(2, "attribute", " Creating an Resolution value");
    }
}
