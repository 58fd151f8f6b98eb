/*
 * Holds an integer range as separate min and max fields with type code 203. The setters mark the
 * value specified, copy carries both bounds and the flags, and valueEquals matches two ranges by
 * their bounds.
 */
package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

public class IppRangeOfInteger extends IntegerPrimitive {

    private int min;
    private int max;

    public IppRangeOfInteger() {
        init();
        min = 0;
        max = 0;
        specified = false;
    }    

    /**
     * No order between min and max is enforced, and init leaves this value specified.
     */
    public IppRangeOfInteger(int min, int max) {
        init();
        this.min = min;
        this.max = max;
    }    

    public IppRangeOfInteger(int min, int max, boolean u) {
        init();
        specified = !u;
        this.min = min;
        this.max = max;
    }    

    public AttrValue copy() {
        IppRangeOfInteger t = new IppRangeOfInteger(min, max, !specified);
        t.setPolymorphism(this.getPolymorphism());
        t.setAttrActive(this.isAttrActive());
        return t;
    }

    public void dump() {
        logger.log("     An IppRangeOfInteger = " + min + " to " + max);
        super.dump();
    }

    public void setMinValue(int min) {
        this.min = min;
        specified = true;
    }
        
    public void setMaxValue(int max) {
        this.max = max;
        specified = true;
    }
        
    public int getMinValue() {
        return min;
    }
        
    public int getMaxValue() {
        return max;
    }

    /**
     * Only the bounds decide equality; the specified flag is not compared. A range 1 to 5 equals
     * any other IppRangeOfInteger with min 1 and max 5, while 1 to 5 differs from 5 to 1.
     */
    public boolean valueEquals(AttrValue v) {

       if (v.typeEquals(this)) {
           IppRangeOfInteger x = (IppRangeOfInteger) v;
           if (x.getMinValue() == this.getMinValue() &&
                   x.getMaxValue() == this.getMaxValue()) {
               return true;
           } else {
               return false;
           }
       }
        return false;
    }    

    private void init() {
        valueType = 203;
        specified = true;
        logger = Logger.getInstance();
        logger.log(2, "attribute", " Creating an Range Of Integer value");
    }
}
