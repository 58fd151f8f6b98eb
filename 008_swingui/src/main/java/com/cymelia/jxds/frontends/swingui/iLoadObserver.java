/*
 * Callback interface: implementers supply a single update method that takes no arguments and
 * returns nothing.
 */
package com.cymelia.jxds.frontends.swingui;

public interface iLoadObserver {
	
	public void update();
	
}
