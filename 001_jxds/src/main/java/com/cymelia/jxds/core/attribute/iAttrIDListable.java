/*
 * Declares a collection of AttrIDO values with size, adding, and first/next traversal.
 */
package com.cymelia.jxds.core.attribute;

public interface iAttrIDListable {

    public AttrIDO getFirst();
    public int getSize();
    public AttrIDO getNext();
    public void addID(AttrIDO id);
}
