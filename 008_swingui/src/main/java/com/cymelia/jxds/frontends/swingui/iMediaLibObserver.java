/*
 * Callback interface with one no-argument update method returning nothing, the same shape as
 * iLoadObserver.
 */
package com.cymelia.jxds.frontends.swingui;

public interface iMediaLibObserver {
	
	public void update();
	
}
