package com.cymelia.jxds.frontends.swingui;

//------------------------------------------------------------
/**
 * This interface is implemented by long running tasks.
 * 
 */

public interface LongTask {
    /**
     * Implementations decide how and on which thread the work runs.
     */
    public void go();
}
