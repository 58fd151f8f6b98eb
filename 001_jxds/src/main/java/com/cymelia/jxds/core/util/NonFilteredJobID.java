package com.cymelia.jxds.core.util;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.model.iModelErrorHandler;

/**
  * This class is a JobID which does not perform any filtering.
  *
  * When written, JobIDs check to ensure you don't add an attribute
  * that is not allowed to be a job-attribute.
  *
  * In the case of multiple print-factory returns, we still do not
  * wish to allow this check to takeplace. This class is functionally
  * antoher version of JobId
  */


public class NonFilteredJobID extends JobID {

    /**
     * Defaults to id 0 and the name "none"; the one-argument form keeps id 0 but takes the given
     * name.
     */
    public NonFilteredJobID(iModelErrorHandler ehi) {
        this(0, "none", ehi);
    }

    public NonFilteredJobID(String nm, iModelErrorHandler ehi) {
        this(0,nm, ehi);
    }

    public NonFilteredJobID(int id, String nm, iModelErrorHandler ehi){
        super(id, nm, ehi);
    }

    /**
     * For this JobID we again need to check if we were given a Model IF
     * and if we were given a JT IF and if so compose the list.
     *
     * We also maintain the list of inputs, but we skip the filter check
     */
    public AttrIDOList getAttrIDOList() {
        AttrIDOList att=null, jtIdos=null;
        AttrIDO ido;

        // att stays null when no sidAttrIF is set or it yields null; the last return turns that
        // into an empty list, so callers never get null.
        if (sidAttrIF != null) att=sidAttrIF.getIDList(id);

        if (jt != null) {
            jtIdos=jt.getJTAttrIDOList();
            // With no model list, the JT list is returned as it is.
            if (att == null) return jtIdos;
            else {
                /*
                * We have two IDOLists here, the one from the Model
                * and the one just obtained about this item from the JT.
                * Lets take these two and combine them.
                */
                if ((att.size())==0) return jtIdos;
                // Sizes are taken once, so JT entries are matched only against the model's own
                // entries, and duplicates within the JT list are each appended.
                int attsize=att.size();
                int jtIdosSize=jtIdos.size();
                boolean found;

                for (int i = 0; i < jtIdosSize; i++) {
                    ido = (AttrIDO)jtIdos.elementAt(i);
                    /*
                    * See if we've already got this on the list
                    * if we do not have it yet, then add the JT ido to
                    * the list.
                    */
                    found = false;
                    for (int j=0; j < attsize; j++) {
                        if   (((AttrIDO)att.elementAt(j)).isEqual(ido) ) {
                            found = true;
                            break;
                        }
                    }
                    // Unmatched JT entries go after all model entries, onto the list sidAttrIF
                    // returned.
                    if (!found)
                        att.add(ido);
                }
            }
        }
        if (att != null) return att;
        else return new AttrIDOList();
    }
}
