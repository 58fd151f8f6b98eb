package com.cymelia.jxds.frontends.swingui;

/**
 * A simple class thread-safe variable.
 */
public class ConflictsProcessing
{
	/** The variable. */
	boolean processing = false;

    /** Constructor.
    */
    public ConflictsProcessing (boolean v)
    {
		processing = v;;
    }

    /**
     * Set the value of the conflicts processing variable.
     * @param v    The new value.
     */
    public synchronized void setValue (boolean v)
    {
		// Both accessors synchronize on this instance, so a value set on one thread is seen by a
		// getValue call on another.
		processing = v;;
    }

    /**
     * Get the value of the conflicts processing variable.
     * @return boolean    The value requested.
     */
    public synchronized boolean getValue ()
    {
		return (processing);
    }

    /**
     * Return the value of the conflicts processing variable.
     * @return String   The variable as a string.
     */
    public String toString ()
    {
		Boolean b = new Boolean (processing);
		return (b.toString ());
    }
}
