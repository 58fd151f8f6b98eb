/*
 * Declares a collection of AttrNode entries with first/next traversal, lookup by AttrIDO, ID
 * listing, adding, deleting and printing.
 */
package com.cymelia.jxds.core.attribute;

public interface iAttrListable {

    public AttrNode getFirst();
    public void print();
    public int getSize();
    public AttrNode getNext();
    public AttrNode getAttribute(AttrIDO o);
    public AttrIDOList getAttrIDOList();
    public void addAttribute(AttrNode node);
    public boolean delAttribute(AttrNode id);
}
