package com.cymelia.jxds.core.util;

import java.util.Vector;

/**
 * This class is the to allow for a list of integer values,
 * still maintaining a ListObject interface, but making the integer
 * store into object conversions transparent.
 */

public class SyntaxList extends ListObject {

    /*
     * Add Integers to the Vector / ListObject
     */
    public void addElement(int i) {
	// Wrapping each int lets the inherited Vector methods store it; intElementAt unwraps it.
	super.addElement(new Integer(i));
    }

    /*
     * Insert Integers into the Vector / ListObject
     */
    public void insertElementAt(int i, int index) {
	super.insertElementAt(new Integer(i), index);
    }

    /*
     * Check if an element is contained in the SyntaxList / Vector
     */
    public boolean contains(int i) {
	// Integer compares by value, so a fresh Integer finds an equal stored one; indexOf works the
	// same way.
	return super.contains(new Integer(i));
    }

    /*
     * Get the element at the given index in the ListObject / Vector as an int
     */
    public int intElementAt(int i) {
	Integer iObj;
	// Throws ClassCastException if a non-Integer was added through an inherited method.
	iObj=(Integer)super.elementAt(i);
	return iObj.intValue();
    }

    /*
     * Get the index of a particular int.
     */
    public int indexOf(int i) {
	return super.indexOf(new Integer(i));
    }

    /*
     * Get the index of a particular int, searching from the given index.
     */
    public int indexOf(int i, int index) {
	return super.indexOf(new Integer(i), index);
    }

    /*
     * This method requires a vector of strings which represent
     * int values, and loops through the V adding each string as an int
     */
    public void makeNew(Vector V) {
	String val;
	int temp;
	// Appends to the existing contents; a non-numeric string throws NumberFormatException and
	// leaves earlier entries added.
	for (int i=0; i < V.size(); i++){
	val=(String)V.elementAt(i);
	temp=Integer.valueOf(val).intValue();
	super.addElement( new Integer(temp));
	}
    }
}
