package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.util.AttrSyntax;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The <code>AttributeGroup</code> class represents a container for a collection of 
 * printer attributes and attribute groups. An <code>AttributeGroup</code> instance can
 * also have read only and read/write versions of the contents of other list type attributes, 
 * e.g. DefaultList etc. 
 */

public class AttributeGroup extends AttrList {
        
    // use for get-xxx-attr
    private final  String DEFAULT_SUFFIX = "-default";
    private final  String SUPPORTED_SUFFIX = "-supported";      
	
    
    /**
     * Cleared the first time getAllAttributeList adds the setable attributes, and never set back
     * to true in this class. So job-name is added to this group at most once.
     */
    private boolean oKToModify = true; 

	private iLog logger = new LogMw();

    
    /**
     * Makes a sub group for the given tag; currently this is always a plain
     * <code>AttrList</code>.
     *
     * @param tag the tag of this group
     */
    public AttrList makeSubGroup(int tag) {
        // The tag is ignored; every tag yields a new empty AttrList.
        return new AttrList();
    }
    
    
    
    
   /**
    * Makes a list containing the printer's default attributes in <code>AttrList</code> 
	* format.
	*
	* <p><code>getPrinterDefaultList()</code> reads all the 
	* attributes found in this group that are default attributes.
	* This attributes are then added to an <code>AttrList</code> object 
	* which is then returned to the caller. Hence the following transformations are 
	* required to the list:<br>
    * 1) all the attributes must have "-default" as a suffix to the attribute name 
    * before selection, and <br>
    * 2) the suffix must be removed from the selected attribute name
	* 
	* Note: <code>getPrinterDefaultList()</code> has a flag to indicate if setable attrs 
	* must be retrieved.
	* 
 	*/
    public AttrList getPrinterDefaultList(boolean withSetableValues) {
        
        AttrIDO attrIDO = null;
        String attrName = null;
        AttrNode attr = null;
        AttrList  defaultList = null;
        AttrList defaultCollectionTagsToDelete = null;
        
        logger.log(2, "ippmw", "AG.getPrinterDefaultList() called");
        
        defaultList = new AttrList();
        
        // remove the unspecified default collection attrs from this group
		defaultCollectionTagsToDelete = getListOfDefaultCollectionAttrsToFill();
		
		if (defaultCollectionTagsToDelete.getSize() > 0) {
			deleteAttrs(defaultCollectionTagsToDelete);
		} else {
			logger.log(2, "attrRead", "    NO attrs to delete = ");
		}
        

        // collect the -default attributes into the default list
        attr = getFirst();
        
        while ( attr != null) {
            attrIDO = attr.getAttrIDO();
            attrName = attrIDO.getID();
            logger.log(2, "attrRead", "Attribute Group - attr Name = " + attrName);
            if (attrName.endsWith(DEFAULT_SUFFIX) == true) {
                logger.log(2, "attrRead", "    add to default list ");
                // This group's own node is passed, not attr.copy().
                defaultList.addAttribute(attr);
                                
            }	
            attr = getNext();
        }
		
        
		// next strip the "-default" suffix from the attributes now in the default list 
		processTheDefaultAttrbutesInTheList(defaultList);

	    				
		// if calling with set-able attrs (job) add those otherwise don't
		if (withSetableValues) {
			// A fresh list is built on each call, so every call with true gets exactly one
			// job-name entry.
			addSetableAttrsToList(defaultList);
		}

		return defaultList;
    }
    
    
  /**
   * Adds the setable attributes to the list; currently this is a job-name 
   * attribute with an empty name.
    * 
    * @param defaultList to add the attrs to
   */
    private void addSetableAttrsToList(AttrList defaultList) {
    	
    	
        logger.log(2, "ippmw", "AG.addSetableAttrsToList() called");
        
        AttrNode attrNode = null;
        AttrIDO attrIDO = null;
        
        attrIDO = new AttrIDO("job-name");
        // An empty name with the system locale.
        AttrValue attrValue  = new IppNameWL("", JxdsSystem.getLocale());
        attrNode = new AttrNode(attrIDO, attrValue);
        defaultList.addAttribute(attrNode); 	
    	
	     
    }

    
    
    /**
    * Methods returns the printer supported attributes in AttrList format. 
     * Read the list for all attributes that end with the 
     * suffix of "-supported". 
    */  
    public AttrList getPrinterSupportedList() {
        
        AttrIDO  attrIDO = null;
        String attrName = null;
        AttrNode attr = null;
        int attrAddedToXXXSupportedList = 0;
        AttrList  xxxSupportedList = null;
        
        logger.log(2, "ippmw", "AG.getPrinterSupportedList() called");
        
        xxxSupportedList = new AttrList();
        
        attr = getFirst();
        
        while ( attr != null) {
            attrIDO = attr.getAttrIDO();
            attrName = attrIDO.getID();
            if (attrName.endsWith(SUPPORTED_SUFFIX) == true) {
                xxxSupportedList.addAttribute(attr);
                attrAddedToXXXSupportedList++;
                logger.log(2, "attrRead", "attr processed = " + attrAddedToXXXSupportedList);
                logger.log(2, "attrRead", "   xxx-supported = " +  attrName );		
            } else {
                logger.log(2, "attrRead", "");
                logger.log(2, "attrRead", " **** attr not added to the xxx-supported list - " +  attrName );
            }
            
            attr = getNext();
        }
        
        return xxxSupportedList;			
    }
    
    
    /**
     * Returns this group as the printer description list.
     */
  public AttrList getPrinterDescriptionList() {
        logger.log(2, "ippmw", "AG.getPrinterDescriptionList() called");
        // Returns this group itself. Changes made through the result change the group.
        return (AttrList) this;
    }        

    
    /**
     * Removes the default collection attrs (not set) from the list
     * then processes the remaining "default" attrs for the attr-supported-list.
     * 
     * @param withSetableValues default is true.
     */
  public AttrList getAllAttributeList(boolean withSetableValues) { 
	  
	  AttrList  defaultCollectionTagsToDelete = null;
	 
      logger.log(2, "ippmw", "AG.getAllAttributeList() called");
	  
    	
		// remove the unspecified default collection attrs from this group
        defaultCollectionTagsToDelete = getListOfDefaultCollectionAttrsToFill();
		// Unlike getPrinterDefaultList, every step here edits the group in place. After the first
		// call, names such as "copies-default" have become "copies". A second call finds no
		// "-default" names left to strip.
		if (defaultCollectionTagsToDelete.getSize() > 0) {
			deleteAttrs(defaultCollectionTagsToDelete);
		} else {
			logger.log(2, "attrRead", "    NO attrs to delete = ");
		}	

		// next strip the "-default" suffix from the default attributes in this group 
		processTheDefaultAttrbutesInTheList((AttrList) this);
		
		
		// if calling with set-able attrs (job) add those otherwise don't
		if ((withSetableValues) && (oKToModify)) {
			
			// this stops the addition of the setable stuff each time we call it.
			oKToModify = false;
			// Adds job-name to this group; oKToModify stops a second call from adding another.
			addSetableAttrsToList((AttrList) this);
			
		}
    	
		return (AttrList) this;
	  	
    }

  	
    /**
    * Process the list to transform default attrs as follows:
	* Following are the transformations to do to the contained AttrList:
	*
    * 1) remove the "-default" from the attr name
    * 2) set the related IDO to the matching "-supported" name
	* 
	* @param listToProcess AttrList to process
	* @return int - number of default attributes in the list that were processed 
 	*/
   public int processTheDefaultAttrbutesInTheList(AttrList listToProcess) {

       int attrProcessed = 0;
       AttrNode attr = null;
       int pos = 0;
       String newName = null;
       String relatedName = null;
       AttrIDO  attrIDO = null;
       String attrName = null;
               
        logger.log(2, "ippmw", "AG.processTheDefaultAttrbutesInTheList()   called");
                
        attr = listToProcess.getFirst();
        
        while ( attr != null) {
        	        		
            attrIDO = attr.getAttrIDO();
            attrName = attrIDO.getID();
            
            // if enabled this will dump the content of each attr node to the log
        	if (logger.isLoggingOn(2, "useAttrNodeDump")) {
       			try {
        			logger.log(2, "useAttrNodeDump","AG.before processing");
        			attr.dump();
        		}catch (Exception e) {
        			logger.log(2, "useAttrNodeDump","AG.exception has been caught");
        		}
        	}

        	
        	if (attrName.endsWith(DEFAULT_SUFFIX) == true) {

                // indexOf finds the first occurrence. For "media-default", pos is 5, giving
                // "media" and the related name "media-supported".
                pos = attrName.indexOf(DEFAULT_SUFFIX);
                newName = attrName.substring(0, pos);
                // The IDO is renamed in place; the node is then given the same IDO again.
                attrIDO.setID(newName);
                attr.setAttrIDO(attrIDO);
                
                relatedName = newName.concat(SUPPORTED_SUFFIX);
                attr.setRelatedIDO(new AttrIDO(relatedName));
                
                attrProcessed++;
                logger.log(2, "attrRead", "attr processed " + attrProcessed);
                logger.log(2, "attrRead", "   new default attr name = " +  newName);		
                logger.log(2, "attrRead", "   related attr name \t = " +  relatedName);		     		
        	}
                         
            attr = listToProcess.getNext();
        }
    	
    	return attrProcessed;
    }
   
   
    /**
    * Created the default attributes from the xxx-supported attributes and
     * add them to the list.
     * Note: this is a one to one mapping of created default values i.e. there is no
     * other information in the xxx-supported attribute which requires further processing
    * <p> 
	*
	* @return int - number of attributes in the list that were processed 
 	*/
   
   public int makeDefaultAttrsFromXXXSupported() {
	   
	   int  attrProcessed = 0, attrAdded = 0;
       AttrNode attr = null;
       AttrIDO newIDO = new AttrIDO();

       String attrName = null, defaultAttrName = null;
       AttrIDO  attrIDO = null;
       
       int pos = 0;

       AttrSyntax attrSyntax =  AttrSyntax.getInstance();       
       AttrValue newValue = null;
       
       logger.log(2, "ippmw", "AG.makeDefaultAttrsFromXXXSupported() called"); 

       
       attr = getFirst();
       while (attr != null) {
    	   
    		// Counts every node visited, not just the "-supported" ones. That total is the return
    		// value; attrAdded is only logged.
    		attrProcessed++;		        	
    		attrIDO = attr.getAttrIDO();
    		attrName = attrIDO.getID();
    		
            if (attrName.endsWith(SUPPORTED_SUFFIX) == true) {
            	
                pos = attrName.indexOf(SUPPORTED_SUFFIX);
                attrName = attrName.substring(0, pos);
                defaultAttrName = attrName.concat(DEFAULT_SUFFIX);
                logger.log(2, "attrRead", "");
                logger.log(2, "attrRead", "   \t" + defaultAttrName);
                
                logger.log(2, "attrRead", "      |-searching for ....");
               
                // A default that is already present is left as is. Only missing ones are created.
                if (contains(defaultAttrName) == false) {
                	
                	// null means AttrSyntax has no value for this name, and nothing is added.
                	newValue = attrSyntax.getAttrValue(defaultAttrName);
                	
                	if (newValue != null) {
                          
                          newIDO.setID(defaultAttrName);
                          addAttribute(new AttrNode(newIDO, newValue));
                          attrAdded++;
                          logger.log(2, "attrRead", "      |-new xxx-default attr created ");

                	} else {
                		logger.log(2, "attrRead", "      |-AttrValue is null, don't add to list");
                	}                	
                
                } else {
                    logger.log(2, "attrRead", "      |-attr found");
                }
            }
            
            attr = getNext();
       }			

       logger.log(2, "attrRead", "   no. of attrs processed = " +  attrProcessed);
       logger.log(2, "attrRead", "   no. of default attrs added to list = " +  attrAdded);
       logger.log(2, "attrRead", "");
	   return attrProcessed;
   }
    
    
   /**
    * Returns a <code>AttrList</code> object of all the attributes of 
 	 * collection syntax that are unspecified.
 	 * 
	  * @return <code>AttrList</code> containing collection type attributes
	  * of unspecified value.
 	*/
  public AttrList getListOfDefaultCollectionAttrsToFill() {
    	
	  int  attrProcessed = 0, attrUnspecifiedCol = 0;
        AttrNode attr = null;
        AttrIDO attrIDO = null;
      int valueSyntax = -1;
        AttrList  collectionList = null;
        String attrName = null;
                
      logger.log(2, "ippmw", "AG.getListOfDefaultCollectionAttrsToFill() called");

        collectionList = new AttrList();
        
        attr = getFirst();
        while ( attr != null) {
            
            attrProcessed++;
            
            // test for an unspecified collection 
            AttrValue attrValue = attr.getValue();
            
            // Nodes without a value are skipped and never selected for deletion.
            if (attrValue == null) {
            	logger.log(2, "attrRead", "    attr value null = " +  attr.getAttrID());
            } else {
            
            valueSyntax = attrValue.getValueType();
			// Only unspecified nodes whose value type is 407 or 503 are selected.
			if ((attr.isUnspecified()) &&
            	((valueSyntax ==  407) || 
            	 (valueSyntax ==  503))) {
                attrUnspecifiedCol++;          

              // The node from this group is added. deleteAttrs later finds it in the group again
              // by its IDO.
              collectionList.addAttribute(attr);
              if (logger.isLoggingOn(2, "attrRead")) {
              	attrIDO = attr.getAttrIDO();
              	attrName = attrIDO.getID();
                  logger.log(2, "attrRead", "    unspecified col attr = " +  attrName);
              }
            }
            }
            attr = getNext();
        }

        
        logger.log(2, "attrRead", "  no. of attrs processed = " +  attrProcessed);
        logger.log(2, "attrRead", "  no. of unspecified collections found = " +  attrUnspecifiedCol);
        logger.log(2, "attrRead", "");
        return  collectionList;
    }
    
   
   /**
    * Deletes the attributes of the given list from this group.
    *
    * @param listToDelete AttrList of attributes to delete
    * @return int - number of attributes deleted 
 	*/
  public int deleteAttrs(AttrList listToDelete) {
            
	  AttrIDO attrIDO;
      int noProcessed = 0;
        
      logger.log(2, "ippmw", "AG.deleteAttrs() called"); 

        // The cast relies on getAttrIDOList returning a Vector.
        Enumeration enu =  ((Vector) listToDelete.getAttrIDOList()).elements();
        
        while (enu.hasMoreElements()) {
        	
        	attrIDO = (AttrIDO) enu.nextElement();
        	// The node is looked up by IDO first. A false result is counted as not deleted rather
        	// than raising an error.
        	if (delAttribute(getAttribute(attrIDO)) == true) {
        		noProcessed++;
        		if (logger.isLoggingOn(2, "attrRead")) {
        		    logger.log(2, "attrRead", "    deleted attr = " + attrIDO.getID());
        		}
        	} else {
        		if (logger.isLoggingOn(2, "attrRead")) {
        		    logger.log(2, "attrRead", "    unable to delete attr = " + attrIDO.getID());
        		}
        	} 
        }

        logger.log(2, "attrRead", "    no of deleted attrs = " + noProcessed); 
        return  noProcessed;
    }

     
   /**
	* <code>fillEmptyDefaultCollectionAttrs</code> currently performs no conversion
	* and always returns null.
	*
	* @param sourceCollectionTags the collection tags from the source
	* @param tagsToFill the default collection tags to fill
	* @return null
     */
  	public AttrList fillEmptyDefaultCollectionAttrs(AttrList sourceCollectionTags, AttrList tagsToFill) {
      	
        return null;
      	
  	}
    
} // AttributeGroup
