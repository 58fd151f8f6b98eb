/*
 * Declares an abstract check that subclasses implement to examine an ID, its attributes and
 * contents, and return a Conflict.
 */
package com.cymelia.jxds.conflicts;

import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.util.Conflict;
import com.cymelia.jxds.core.util.ReturnCode;
import com.cymelia.jxds.core.util.SimpleID;

import java.util.Vector;

public abstract class ConflictDefinition {
    /**
     * Contents is a raw Vector, so implementations receive its elements as Object and must cast
     * them.
     */
    public abstract Conflict validate(SimpleID id, AttrList attrs, Vector contents, boolean op, ReturnCode rc);
}
