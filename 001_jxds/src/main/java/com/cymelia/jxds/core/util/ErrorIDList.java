/*
 * Stores error IDs as boxed Integers; getFirstError unboxes the earliest one added.
 */
package com.cymelia.jxds.core.util;

public class ErrorIDList extends ListObject {

	public int getFirstError() {
		int iErrorID = ((Integer)this.firstElement()).intValue();
		return iErrorID;
	}
	public void addError(int iErrorID) {
		super.addElement(new Integer(iErrorID));
	}
}
