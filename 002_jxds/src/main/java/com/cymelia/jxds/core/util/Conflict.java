package com.cymelia.jxds.core.util;

import com.cymelia.jxds.core.attribute.AttrIDOWithContext;
import com.cymelia.jxds.core.attribute.AttrIDOWithContextList;

/**
 * The Conflict class is used to wrap information on what attributes conflict and associates them
 * with a message that can be used to describe the conflict to a user interface.
 * 
 */
public class Conflict
{
    /*
     * instance variables
     */

        private String conflictMessageKey;
        /**
         * Stays null after the no-arg constructor until setConflictingAttrs is called. dump()
         * needs it set when "conflicts" logging is on.
         */
        private AttrIDOWithContextList conflictingAttrs;
	private Logger logger = Logger.getInstance();

    /**
     * Create an empty Conflict object.
     *
     */
	public Conflict()
	{
	}

    /**
     * Create a Conflict object with a single conflicting attribute and the 
     * message Key that describes the conflict. 
     *
     */
	public Conflict(AttrIDOWithContext
		atr, String msg)
	{
		// A single attribute is wrapped in a fresh list, so getConflictingAttrs always returns a
		// list, never a bare attribute.
		conflictingAttrs = new AttrIDOWithContextList();
		conflictingAttrs.add(atr);
		setConflictMessageKey(msg);
	}

    /**
     * Create a Conflict object with the list of conflicting attribute and the 
     * message Key that describes the conflict. 
     *
     */
	public Conflict(AttrIDOWithContextList al, String s)
	{
		// The caller's list is kept by reference, not copied. Later changes to it show up in this
		// Conflict.
		setConflictingAttrs(al);
		setConflictMessageKey(s);
	}

    /*
     * All standard set/get utilities
     */
    public void setConflictMessageKey(String  value)
    {
        conflictMessageKey = value;
    }

    public void setConflictingAttrs(AttrIDOWithContextList value)
    {
        conflictingAttrs = value;
    }

    public String getConflictMessageKey()
    {
        return conflictMessageKey;
    }

    public AttrIDOWithContextList getConflictingAttrs()
    {
        return conflictingAttrs;
    }

	/**
	 * Display information about the attribute to the Logger.
	 */
	public void dump() 
	{
		// Nothing is logged, and the attribute list is not touched, unless the logger reports
		// level 2 for the "conflicts" category as on.
		if (logger.isLoggingOn(2,"conflicts")) {
			logger.log("*************** BEGIN CONFLICT ****************");
			logger.log("* Message Key: " + conflictMessageKey);
			logger.log("* Attributes:");
			for(int i=0;i<conflictingAttrs.size();++i)
			{
				AttrIDOWithContext atrID =
					conflictingAttrs.getAttrIDOWithContext(i);
				atrID.dump();
			}
			logger.log("***************  END CONFLICT  ****************");
			logger.log("");
		}
	}		
}
