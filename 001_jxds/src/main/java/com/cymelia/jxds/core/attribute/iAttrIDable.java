/*
 * Declares set, get, compare and dump operations for a string identifier.
 */
package com.cymelia.jxds.core.attribute;

public interface iAttrIDable {

    public void setID(String id);
    public String getID();
    public boolean isEqual(AttrIDO o);
    public void dump();
}
