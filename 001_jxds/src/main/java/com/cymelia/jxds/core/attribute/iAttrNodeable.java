/*
 * Declares an attribute node with its own ID as an AttrIDO or a string, its AttrValue, a related
 * ID in the same two forms, and indexed element access.
 */
package com.cymelia.jxds.core.attribute;

public interface iAttrNodeable {

    public void setAttrIDO(AttrIDO o);
    public AttrIDO getAttrIDO();

    public void setAttrID(String id);
    public String getAttrID();

    public void setValue(AttrValue v);
    public AttrValue getValue();

    public void setRelatedIDO(AttrIDO o);
    public AttrIDO getRelatedIDO();

    public void setRelatedID(String id);
    public String getRelatedID();

    public Object elementAt(int i);
}
