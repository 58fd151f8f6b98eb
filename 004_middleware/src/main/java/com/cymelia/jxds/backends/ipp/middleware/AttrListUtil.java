package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;

/**
 * The <code>AttrListUtil </code> class is a utility class which provides common functions 
 * for the Middleware classes. The functions provided are:<br> 
 * 1)  Returns a list of all xxx-supported attributes given a list of attributes.<br> 
 * 2)  Copy the contents of the source list to the destination list.<br> 
 * 3)  Copy the contents of the source list to the destination list without duplicating the 
 * attributes already in the destination list.<br> 
 * 4)  Returns a sequential list of attribute names (and some comments) in the given 
 * attribute list.<br>
 * <p>
 * Since this is a utility class, only methods will be public and all methods will be static.<br> 
 */
public class AttrListUtil {

	private final static  String DEFAULT_SUFFIX = "-default";
	private final static  String SUPPORTED_SUFFIX = "-supported";

	/**
	 * One logger is shared by all the static methods.
	 */
	static private iLog logger = new LogMw();


	// This class has only static methods so no need to instantiate
	private AttrListUtil() {
	}



	/**
	 * Returns all the xxx-supported attributes found in the given list.<br>
	 * 
	 * <p><code>getxxxSupportedList</code> takes a source attr list and searches for 
	 * all the xxx-supported attributes. The search is done by looking for the name of the
	 * attribute ending with "-supported".<br>
	 *  
	 * <p>If the source list has no xxx-supported attributes an empty list is returned.<br> 
	 * 
	 * @param sourceAttributes - list of attributes to search 
	 * @return the list of xxx-supported attributes, possibly empty
	 */
	public static AttrList getxxxSupportedList (AttrList sourceAttributes) {
		
		AttrNode  queryAttr = null;
		AttrIDO  queryAttrIDO = null;	
		String queryString = null;
		int attrAddedToXXXSupportedList = 0;
		AttrList  supportedList = null;
		
		
		logger.log(2, "ippmw", "getxxxSupportedList() called");			
		supportedList = new AttrList();
		
		// getNext takes no argument, so the traversal position lives in sourceAttributes. Nothing
		// inside the loop may traverse that same list.
		queryAttr = sourceAttributes.getFirst();

		
		while ( queryAttr != null) {
			queryAttrIDO = queryAttr.getAttrIDO();
			queryString = queryAttrIDO.getID();
			// The match is case-sensitive and on the end of the ID only. "media-supported"
			// matches; "media-supported-ready" does not.
			if (queryString.endsWith(SUPPORTED_SUFFIX) == true) {
				// The source node itself is passed here, whereas addList passes attr.copy().
				supportedList.addAttribute(queryAttr);
				attrAddedToXXXSupportedList++;
				logger.log(2, "ippmwMakeAttr", "attr processed = " + attrAddedToXXXSupportedList);
				logger.log(2, "ippmwMakeAttr", "   xxx-supported = " +  queryString );		
			} else {
				logger.log(2, "ippmwMakeAttr", "");
				logger.log(2, "ippmwMakeAttr", " **** attr not added to the xxx-supported list - " +  queryString );
			}
			
			queryAttr = sourceAttributes.getNext();
		}
  		
		// Never null. A source with no match gives an empty list, and a null source throws at
		// getFirst.
		return supportedList;			
		
	}
	
	
	/**
	 * Makes a copy of the given list to be added to the other list.<br>
	 * 
	 * <p><code>addList</code> - copies the source list by traversing 
	 * through the list one attribute at a time beginning with the first attr. 
	 * A add request is done on the destination list followed by a get next attribute. 
	 * This continues until the end of the source list has been reached.<br> 
	 * 
	 * @param sourceList - a list of attributes to be added.
	 * @param destinationList - a list to add the attributes to.
	 */
	public static void addList (AttrList sourceList, AttrList destinationList) {

		AttrNode  attr = null;
		AttrIDO  attrIDO = null;
		String  attrID = null;

		
		
		logger.log(2, "ippmw", "addList() called");
		
		logger.log(2, "ippmwMakeAttr", "Attrs added to destination list:");		
		
		
		// A null sourceList or destinationList throws NullPointerException. An empty source leaves
		// the destination unchanged.
		attr = sourceList.getFirst();

		
		while ( attr != null) {
			
 
			// debugging stuff
			if (logger.isLoggingOn(2, "ippmwMakeAttr")) {
				attrIDO = attr.getAttrIDO();
				attrID = attrIDO.getID();
				logger.log(2, "ippmwMakeAttr","       - " + attrID );					  	    
			}

            // we want to add copies to the destination list - we'll do this by cloning the 
            // individual attributes 
		    destinationList.addAttribute(attr.copy());

  
			attr = sourceList.getNext();
		}		
		
	}

	
	/**
	 * Makes a copy of the attributes in the given list to be added to the other list 
	 * without duplicating an attribute.<br>
	 * 
	 * <p><code>addListNoDuplicates</code> - copies the source list by traversing 
	 * through the list one attribute at a time beginning with the first attr. 
	 * A add request is done after checking if required.<br> 
	 * 
	 * <p>In addition to adding the attributes to the destination list, the method also
	 * logs which attributes were "not added" because the destination list already 
	 * contains them.   
	 * 
	 * @param sourceList - a list of attributes to be added.
	 * @param destinationList - a list to add the attributes to.
	 */
	public static void addListNoDuplicates (AttrList sourceList, AttrList destinationList) {

		AttrNode  attr = null;
		AttrIDO  attrIDO = null;
		String attrID = null;

		boolean addedOK = false;
		
		
		logger.log(2, "ippmw", "addListNoDuplicates() called");
		
		logger.log(2, "ippmwMakeAttr", "Attr added/not-added list:");
		

		attr = sourceList.getFirst();

		while ( attr != null) {
			
			// Reset on every pass so the log line reflects only the current attribute.
			addedOK = false;
			
			// only add attributes whose IDO is not already in the destination list
			if (destinationList.contains(attr.getAttrIDO()) == false) {
				
				// we want to add copies to the destination list - we'll do this by cloning the 
				// individual attributes to fill the output list
				destinationList.addAttribute(attr.copy());
				addedOK = true;
				
			} 

			// debugging section - log the added/not-added to the destination list 
			if (logger.isLoggingOn(2, "ippmwMakeAttr")) {
				attrIDO = attr.getAttrIDO();
				attrID = attrIDO.getID();
				
				// addedOK? log added otherwise log not added
				if (addedOK) {
					logger.log(2, "ippmwMakeAttr","      added - " + attrID  );
				} else {
					logger.log(2, "ippmwMakeAttr","  not added - " + attrID  );
				}  
			}

			attr = sourceList.getNext();
		}		
		
	}
	

	/**
	 * Returns an array of strings that contain a sequential list of attribute names 
	 * found in the given attribute list<br>
	 * 
	 * <p><code>makeListOfAttrNames</code> reads a given list, extracts out the attribute 
	 * names and puts them into a String array. This String array is then returned to the 
	 * caller. A header will also appear as the first element of the string array.<br> 
	 * 
	 * @param theList - an attribute list to get the attribute names.
	 * @param nameOfAttrList - name of the given attribute list.
	 * @return an array of String objects containing the attribute name in the list.
	 */
	public static String[] makeListOfAttrNames(AttrList theList, String nameOfAttrList) {
		
		AttrNode 	attr = null;
		AttrIDO  	attrIDO = null;
		String  	attrName = null;
		
		
		// One extra slot holds the header. For a list of 3 attributes the array has 4 entries: the
		// header at index 0 and the names at 1 to 3. This relies on getSize matching the number of
		// nodes the traversal visits.
		String[] attrNameArray = new String[theList.getSize() + 1];
		
		int  counter = 0;
		
		// The header always occupies index 0, even for an empty list, so the array is never empty.
		attrNameArray[counter++] = "Attributes in the attr list - " + nameOfAttrList;  
		
	    attr = theList.getFirst();
					
		while (attr != null) {
		
    		attrIDO = attr.getAttrIDO();
    		attrName = attrIDO.getID();
			
			attrNameArray[counter++] = attrName;
			
    		attr = theList.getNext();
		} 

		return attrNameArray;
		
	}
	

}
