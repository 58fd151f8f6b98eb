/*
 * Wraps a ListObject to hold SimpleID objects; add, remove, get and size delegate to it, and
 * remove and get cast the stored element back to SimpleID.
 */
package com.cymelia.jxds.core.util;

/**
 * This class implements a list of SimpleIDs
 *
 */

public class SimpleIDList {

    private ListObject sidList;

    public SimpleIDList() {
	super();
	sidList = new ListObject();
    }

    public boolean add(SimpleID sidObj) {
        return sidList.add(sidObj);
    }

    public SimpleID remove(int index) {
        SimpleID sidObj = (SimpleID)sidList.remove(index);
	return sidObj;
    }

    public SimpleID get(int index) {
        SimpleID sidObj = (SimpleID)sidList.get(index);
	return sidObj;
    }

    public int size() {
        return sidList.size();
    }

    /**
     * Returns the wrapped list itself, so changes made through it show in this SimpleIDList.
     */
    public ListObject toListObject() {
	return sidList;
    }

    /**
     * Shallow copy: the new list holds the same SimpleID objects, not copies of them.
     */
    public SimpleIDList copy() {
	SimpleIDList pl=new SimpleIDList();
	for (int i = 0; i < this.size(); i++)
	    pl.add(this.get(i));
	return pl;
    }

}
