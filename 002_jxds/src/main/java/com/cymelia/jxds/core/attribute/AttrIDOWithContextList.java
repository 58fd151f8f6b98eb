package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.ListObject;
import com.cymelia.jxds.core.util.Logger;

/**
 * Contains a list of AttrIDOWithContext objects.  The names of objects in the list
 *  are used outside this class when processAttribute is called on them to prove context
 *  information to the class being tunneled into.  An example is to tell a class that is a
 *  part of a collection that it is a part of the collection right now.
 */

public class AttrIDOWithContextList extends ListObject {
    private Logger logger = Logger.getInstance();

    /**
     * Add an AttrIDOWithContext to the list
     */
    public boolean add(AttrIDOWithContext attrIDOWithContext) {
        super.addElement(attrIDOWithContext);
        return true;
    }

    /**
     * Retreives an AttrIDOWithContext at index <i>i</i>.
     */
    public AttrIDOWithContext getAttrIDOWithContext(int i) {
        // Returns null rather than throwing when the index is out of range or the element is not
        // an AttrIDOWithContext. The exception is only logged at level 1, so callers must check
        // for null.
        AttrIDOWithContext context = null;
        try {
            context = (AttrIDOWithContext)super.get(i);
        } catch (Exception e) {
            logger.log(1, "attribute", "Exception caught in AttrIDOWithContextList when attempting to get an element from the list: " + e);
        }
            return context;
    }

}
