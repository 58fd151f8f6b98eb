package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;

import java.util.Hashtable;

/**
 * The <code>AttrListCache</code> class stores instances of <code>AttrList</code> in memory. 
 * The class also provides methods to get an instance of the stored <code>AttrList</code> 
 * plus other convenience methods.<br>
 */
public class AttrListCache {
	
	private iLog logger;
	private String printerName = null;
	private String cacheType = null;
	/**
	 * Maps each list name to its AttrList. Hashtable rejects null keys, so a null listName throws
	 * NullPointerException in every method below.
	 */
	private Hashtable cache = null;	
	
	/**
	 * Constructs a AttrListCache - null for printerName will initialize an
	 * AttrListCache without a specific printer associated to it 
	 * 
	 * @param _printerName the name of the printer associated with cache; null is ok.
	 * @param _cacheType the type of this cache, used in log messages.
	 */
    public AttrListCache(String _printerName, String _cacheType) {
        
        printerName = _printerName;
        cacheType = _cacheType;
    	
        cache = new Hashtable();

        logger = new LogMw();
    
        logger.log(2, "ippmw", 
                     "     $$$ AttrList Cache created for " + printerName);   
        logger.log(2, "attrRead", "");

    }


	/**
	 * Adds an AttrList to the cache 
	 * 
	 * @param listName - key that uniquely identifies this AttrList within the cache.
	 * @param theList - the <code>AttrList</code> instance.
	 * @return Status code - success or error.
	 */
    public iStatusCode addList(String listName, AttrList theList) {
    	
    	// 0 means success. Any other value is returned inside the StatusCode along with the
    	// message.
    	int statusCodeValue = 0;  	 
    	 // initialize message to no problems 
    	String message = "Added to cache, attr list = " + listName;
     
    	logger.log(2, "ippCaching", 
                "     $$$ cache type  = " + cacheType);
        
        logger.log(2, "ippCaching", 
                   "     $$$ request - add list = " + listName);                  
                   
        // The duplicate check runs first, so an existing entry is never replaced. To swap a list,
        // call removeList and then addList. Both refusals return -826, so only the message tells a
        // duplicate from a null list.
        if (containsAttrList(listName)) {
            statusCodeValue = -826;
            message = "already in cache, CAN'T ADD" + listName;   
            logger.log(2, "ippCaching", 
                    "     $$$      |-already in cache, CAN'T ADD");  
                                   	
        } else {
        	
            // This check is required because Hashtable.put throws NullPointerException on a null
            // value.
            if (theList == null) {
                statusCodeValue = -826;
                message = "null attr list, CAN'T ADD" + listName;  
                logger.log(2, "ippCaching", 
                        "     $$$      |-null attr list, CAN'T ADD"); 
                
            } else {
            	// everything OK so add to the cache
            	cache.put(listName, theList); 
            	
            	logger.log(2, "ippCaching", 
            			"     $$$      |-added to cache");
            		            	
            }  
        }
        
        return new StatusCode(statusCodeValue,
                              "Middleware - Top Level", 
                              message);         		
    }
 
 
	/**
	 * Returns if the cache already contains an AttrList with the given name/key 
	 * 
	 * @param listName - key that uniquely identifies this AttrList within the cache.
	 */
    public boolean containsAttrList(String listName) {
        return cache.containsKey(listName);
    }
    

	/**
	 * Returns an AttrList from the cache by its name/key 
	 * 
	 * @param listName - key that uniquely identifies this AttrList within the cache.
	 */
    public AttrList getList(String listName) {
        AttrList attrList = null;
	
        if (containsAttrList(listName)) {
            logger.log(2, "ippCaching", 
                    "     $$$ attr list found in cache - " + cacheType);
            logger.log(2, "ippCaching", 
                "     $$$       |-attr list name = " + listName);
            // The cast cannot fail: addList is the only method that puts values, and it only
            // stores AttrList instances.
            attrList = (AttrList) cache.get(listName); 
            
         } else {
                 logger.log(2, "ippCaching", 
                         "     $$$ requesetd attr list NOT in cache - " + cacheType);
                 logger.log(2, "ippCaching", 
                         "     $$$      |-attr list name = " + listName);
                 logger.log(2, "ippCaching", 
                         "     $$$      |-Null attr list returned");
         }	
                    
         // Returns null when the name is not cached, so callers must check before use.
         return attrList;
    }

	/**
	 * Returns an AttrIDOList or null from the cache by its name/key 
	 * 
	 * @param listName - key that uniquely identifies this AttrList within the cache.
	 */
    public AttrIDOList getAttrIDOList(String listName) {
    	AttrList attrList = null;
        AttrIDOList  out = null;
        
        logger.log(2, "ippCaching", 
                   "     $$$ -- get attrIDOlist from cache - " +  listName);           
        
        // getList does the found/not-found logging. A missing list comes back as null here and is
        // passed on as null.
        attrList = getList(listName);        
        if (attrList != null) {
           out = attrList.getAttrIDOList(); 
        }
        return out;
    }
    
    
	/**
	 * Returns the printer associated with cache; null is possible 
	 * 
     * @return printerName associated with this cache
	 */
    public String getPrinterName() {
        return printerName;
    }
    

    /**
     * Removes the AttrList from cache with the key name given
     * 
     * @param listName - key that uniquely identifies this AttrList within the cache.
     */
    public void removeList(String listName) {
        // Removing a name that is not cached does nothing.
        cache.remove(listName);
    }
	

}
