package com.cymelia.jxds.core.util;

/**
 * A series of conflicting job attributes.
 */
public class ConflictList extends ListObject {

    /**
     * Diagnostic method dumping this object to the active log stream.
     */
    public void dump() {
        for(int i = 0; i < this.size(); i++) {
            // Elements that are not Conflict objects are skipped rather than cast.
            if( this.get(i) instanceof Conflict) {
                ((Conflict)this.get(i)).dump();
            }
        }
    }

}
