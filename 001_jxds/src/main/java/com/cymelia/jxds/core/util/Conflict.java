/*
 * Pairs a list of conflicting attributes, each carrying its context, with a message key, and can
 * write both to the log for diagnosis.
 */
package com.cymelia.jxds.core.util;

import com.cymelia.jxds.core.attribute.AttrIDOWithContext;
import com.cymelia.jxds.core.attribute.AttrIDOWithContextList;

/**
 * Represents a conflicting set of job attributes.
 */
public class Conflict {
    private AttrIDOWithContextList conflictingAttrs;
    private String conflictMessageKey;
    private Logger logger;

    /**
     * Leaves the attribute list and the key null; set the list before calling dump, which walks
     * it.
     */
    public Conflict() {
        logger = Logger.getInstance();
    }

    /**
     * Wraps the single attribute in a new one-element list.
     */
    public Conflict (AttrIDOWithContext iAIWC, String iKey) {
        logger = Logger.getInstance();
        conflictingAttrs = new AttrIDOWithContextList();
        conflictingAttrs.add(iAIWC);
        this.setConflictMessageKey(iKey);
    }

    /**
     * Keeps the caller's list itself, through the setter's plain assignment, so later changes to
     * that list show in this conflict.
     */
    public Conflict (AttrIDOWithContextList list, String iKey) {
        logger = Logger.getInstance();
        this.setConflictingAttrs(list);
        this.setConflictMessageKey(iKey);
    }

    public void setConflictMessageKey(String iKey) { conflictMessageKey = iKey; }
    public void setConflictingAttrs(AttrIDOWithContextList list) { conflictingAttrs = list; }

    public String getConflictMessageKey() { return conflictMessageKey; }
    public AttrIDOWithContextList getConflictingAttrs() { return conflictingAttrs; }

    public void dump() {
        // Logs nothing unless level-2 logging is on for the conflicts category; each attribute
        // then dumps itself between the banner lines.
        if( logger.isLoggingOn(2, "conflicts") ) {
            logger.log("*************** BEGIN CONFLICT ****************");
            logger.log("* Message Key: " + conflictMessageKey);
            logger.log("* Attributes:");
            for(int index = 0; index < conflictingAttrs.size(); index++) {
                conflictingAttrs.getAttrIDOWithContext(index).dump();
            }
            logger.log("***************  END CONFLICT  ****************");
            logger.log("");
        }
    }

}
