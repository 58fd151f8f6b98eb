/*
 * A ListObject whose addInt boxes each int into an Integer.
 */
package com.cymelia.jxds.core.util;

public class IntegerList extends ListObject {

	public void addInt(int iInt) {
		super.addElement(new Integer(iInt));
	}
}
