/*
 * Base class for list-valued attributes backed by a java.util.Vector that subclasses hand in
 * through setVector. Reads and removals go straight to that vector, removals that empty it mark
 * the value unspecified, and valueEquals compares two lists by size and membership.
 */
package com.cymelia.jxds.core.attribute;

import java.util.Enumeration;
import java.util.Vector;

public abstract class ListPrimitive extends AttrValue {

    protected Vector v;
    protected int iCap = 10;
    protected int iInc = 3;

    protected ListPrimitive() {
        // the vector is supplied by concrete classes through setVector
    }

    public boolean contains(Object o) {
        return v.contains(o);
    }

    /**
     * An out-of-range index, or a call before setVector, is caught and returns null instead of an
     * exception.
     */
    public synchronized Object elementAt(int i) {
        try {
            return v.elementAt(i);
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized Object firstElement() {
        try {
            return v.firstElement();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized boolean removeElement(Object o) {
        boolean b = v.removeElement(o);
        // removing the last element makes this primitive unspecified
        if (b && (this.size() == 0)) super.setUnspecified();
        return b;
    }

    /**
     * An index equal to the size or larger returns false with no change. A negative index passes
     * through to Vector.removeElementAt, which throws ArrayIndexOutOfBoundsException.
     */
    public synchronized boolean removeElementAt(int i) {
        if (i >= this.size()) {
            return false;
        }
        // removing the last element makes this primitive unspecified
        if (this.size() == 1) super.setUnspecified();
        v.removeElementAt(i);
        return true;
    }

    public final int size() {
        return v.size();
    }

    public synchronized Enumeration elements() {
        return v.elements();
    }

    public abstract AttrValue copy();

    protected void setVector(Vector v) {
        this.v = v;
    }

    /**
     * Sizes must match, and each element of av must be found in this list by equals. Duplicates
     * are not counted, so [a, a, b] and [a, b, b] compare equal.
     */
    public boolean valueEquals(AttrValue av) {
        if (av.typeEquals(this)) {
            ListPrimitive lp = (ListPrimitive)av;
            if (lp.size() != v.size()) 
                return false;
            Enumeration e = lp.elements();
            while (e.hasMoreElements()) {
                Object o = e.nextElement();
                if (!v.contains(o))
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * vectorize, getValue and getPrimitive all return the held Vector itself. Changes made through
     * it alter this list without the unspecified handling of the remove methods.
     */
    public Vector vectorize() {
        return v;
    }

    public Vector getValue() {
        return v;
    }

    public Object getPrimitive() {
        return v;
    }

    public void dump() {
        super.dump();
    }
}
