/*
 * Callback interface: implementers supply the single updateAddButtonStates method, which takes no
 * arguments and returns nothing.
 */
package com.cymelia.jxds.frontends.swingui;

public interface iTypeObserver {
	
	public void updateAddButtonStates();
	
}
