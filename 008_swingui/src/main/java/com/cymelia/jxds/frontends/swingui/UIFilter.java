package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.util.Logger;

import java.util.Vector;

/**
   This class filters the "userInterfaceOptionList" of supported UIs
   from the model.  This allows the filter to use only the UIs that it
   knows about for selection.

   It is created to simplify the job of returning a list of UIs that
   are applicable to the to the installation.  UIs marked with an "On"
   in the UIs properties list are a candidate.

 */

public class UIFilter {

    // Logger
    private Logger logger;

    // Vector of Strings representing midLevel UI names.
    private Vector uiAttrs;

    // Vector of Strings representing oid Dot Attr Names, UIs part of above
    // midLevel list but found at tail of this.
    private Vector modelAttrs;

    /**
       Constructor.

     */
    public UIFilter() {
        uiAttrs = new Vector();
        modelAttrs = new Vector();

        logger = Logger.getInstance();
        logger.log(2, "ui", "--UI:UIFilter constructor");
    }

    /**
       The UIFilter needs a list of the UIs that it recognizes from
       the UI property file as the filter source.
     */
    public void setUIAttrList(Vector uiAttrList) {
        logger.log(2, "ui", "--UI:UIFilter: setUIAttrList="+
		   uiAttrList.toString());

        // Keeps the caller's vector itself, not a copy.
        uiAttrs = uiAttrList;
    }

    /**
       The UIFilter needs a list of supported UIs that it
       export to gets its UI choices.
     */
    public void setModelAttrList(Vector modelAttrList) {
	
        logger.log(2, "ui", "--UI:UIFilter: setModelAttrList="+
                   modelAttrList.toString());

        modelAttrs = modelAttrList;
    }

    /**
       Returns the list of UIs from the model that the UI frontend
       understands.  
     */
    public Vector getFilteredAttrKeysList(boolean addEmpty) {
        String key;
        Vector filteredAttrList = new Vector();
        // Works on clones, so removing matched keys never changes the lists given to the setters.
        Vector tmpUIAttrs = (Vector) uiAttrs.clone();
        Vector tmpModelAttrs = (Vector) modelAttrs.clone();

        logger.log(2, "ui", "--UI:UIFilter: getFilteredAttrKeysList:tmpUIAttrs="+
                   tmpUIAttrs.toString());
        logger.log(2, "ui", "--UI:UIFilter: getFilteredAttrKeysList:tmpModelAttrs="+
                   tmpModelAttrs.toString());


        // Output order follows the UI list. Each match is removed from the model copy, so a key
        // listed twice in the UI list matches only once unless the model also lists it twice.
        for(int i =0; i < tmpUIAttrs.size(); i++) {

            key = (String) tmpUIAttrs.elementAt(i);
            logger.log(2, "ui", "--UI:UIFilter: key="+key);

	    // special case for media - bogus name
	    if ( (key.compareTo("media-col")) == 0) {
		if ( tmpModelAttrs.contains(key) ) {
		    filteredAttrList.addElement(key);
		    tmpModelAttrs.removeElement(key);    
		}
		else {
		    if (tmpModelAttrs.contains("media")) {
			filteredAttrList.addElement("media");
			tmpModelAttrs.removeElement("media");    
		    }
		}
	    }
	    else
		if (tmpModelAttrs.contains(key) || key.startsWith("NF-") ) { 
		    filteredAttrList.addElement(key);
		    tmpModelAttrs.removeElement(key);
		} else {
                    // if not found on model and not blank string then 
		    // default classicUI property value not valid on this device
                    if(addEmpty)
			filteredAttrList.addElement("NF-empty");
		}
        }

        logger.log(2, "ui", "--UI:UIFilter: filteredAttrs="+
                   filteredAttrList.toString());


        return filteredAttrList;
    }
}
