package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.ippstack.DelimiterTag;
import com.cymelia.jxds.core.attribute.AttrList;

import java.util.Arrays;
import java.util.Hashtable;

/**
 * Manages the attribute lists of the attribute groups, keyed by the name of the
 * group's delimiter tag.
 */
public class AttributeGroupManager implements DelimiterTag {
  
  // the names of the delimiter tags, indexed by tag value
  private static final String name[] = new String[0xF + 1];
  static {
    // All 16 slots start as "not defined", so tags 6 to 14 share that name. Since names are the
    // hashtable keys, those tags would share one key.
    Arrays.fill(name, "not defined");
    name[0x0] = "Reserved Tag";
    name[0x1] = "Operation Attributes";
    name[0x2] = "Job Attributes";
    name[0x3] = "End of Attributes";
    name[0x4] = "Printer Attributes";
    name[0x5] = "Unsupported Attributes";
    name[0xF] = "Max Delimiter Tag";
  }
  
  //
  // pointer to hashtable that contains the instances of the Groups of Attribute lists
  //
  private Hashtable listOfAttrGroups;
  

	private iLog logger = new LogMw();
    
    
 /**
   * Creates the manager with no attribute groups.
   */
  public AttributeGroupManager() {

      listOfAttrGroups = new Hashtable();
  }
  
  
  

 /**
   * Creates the container for a flat list of attributes
   * 
   * @param tag attribute group tag value
   * @return the new list, or null if the group already exists or the tag is not a valid group
   */
  public AttrList makeAttrListForThisGroup(int tag) {
      
      AttrList attrList = null;
      // The key is the group's name, not its number. An out-of-range tag gives "invalid tag no. -
      // N", which the switch below never stores.
      String key = getTagName(tag);
      
      
      // An existing group returns null, the same as an invalid tag. Use AttrListForThisGroupExists
      // to tell them apart.
      if (listOfAttrGroups.containsKey(key)) {
          logger.log(2, "ippmw", "agm: this group already exists " + key);
      
      } else {
          logger.log(2, "ippmw", "agm: creating the Attr Group - " + key);  
          switch (tag) {
          case 1:
              attrList = new AttrList();
              listOfAttrGroups.put(key, attrList);
              break;
          case 2:           
              attrList = new AttrList();
              listOfAttrGroups.put(key, attrList);
              break;
          case 4:
              // Only the printer group (tag 4) is an AttributeGroup. Callers may cast its list to
              // AttributeGroup; the other groups are plain AttrList.
              attrList = new AttributeGroup();
              listOfAttrGroups.put(key, attrList);
              break;
          case 5:
              attrList = new AttrList();
              listOfAttrGroups.put(key, attrList);
              break;
          default:
              logger.log(2, "ippmw", "Error - not a valid attr group " + key);        	
          }  
      } 
      
      return attrList;
  }
  
 
 /**
   * Checks if this group has been created
   * 
   * @param tag attribute group tag value
  * @return boolean on if this group has been created
   */
  public boolean AttrListForThisGroupExists(int tag) {  
  	
	String key = getTagName(tag);
	
	// The lookup below is repeated outside the logging block so the answer does not depend on
	// logging.
	if (logger.isLoggingOn(2, "ippmw")) { 
		if (listOfAttrGroups.containsKey(key)) {
		    logger.log(2, "ippmw", "agm: query - Does " + key + " exist ?" + "   answer = YES");
			
		} else {
			logger.log(2, "ippmw", "agm: query - Does " + key + " exist ?" + "   answer = NO");	     	
		}
	}	
	return listOfAttrGroups.containsKey(key);
  }
  
  

 /**
   * Returns a pointer to an instance of the a Group of Attribute
   * list. This pointer will have to cast into
   * whatever concrete class was selected for the group.
   * 
	* @param tag int that identifies the attribute group
   */
  public AttrList getAttrListForThisGroup(int tag) {
  
      AttrList attrList = null;
      String key = getTagName(tag);
      
      logger.log(2, "ippmw", "agm: - getting Attr list - " + key);
      // null when the group was never created or the tag is not a group tag.
      attrList =  (AttrList) listOfAttrGroups.get(key);
      if (attrList == null) {
          logger.log(1, "ippmw","   Error - not a valid attr group");	    	
      }
      
      return attrList;
  }
  
  

  /**
   * Gets a name corresponding to an attribute group.
   *
   * @param tag tag defining the group
   * @return String name of the attribute group
   */
  public static String getTagName(int tag) {
      // The range 0x0 to 0xF matches the 16-slot name array. Any other tag would index outside it.
      if ((tag < 0x0) || (tag > 0xF)) {
          return "invalid tag no. - " + tag;
      }
      return name[tag];
  }
  
  
    /**
   * Checks if a given tag is valid for an attribute group
   *
   * @param tag tag defining the start of a group
   * @return boolean on validity of Group Tag value
   */
  public static boolean validGroupTag(int tag) {
      // The same tags that makeAttrListForThisGroup creates groups for. Keep the two in step.
      if (tag == 1 ||
          tag == 2 ||
          tag == 4 ||
          tag == 5) {
          return true;
      }
      return false;
  }
  
  /**
   * Checks if a given tag is valid for a delimiter
   *
   * @param tag tag defining the start of a group
   * @return boolean on validity of the tag value
   */
  public static boolean validDelimiterTag(int tag) {
      // Valid delimiters are 0, 3 and 15 plus the group tags 1, 2, 4 and 5.
      if (tag != 0 &&
          tag != 15 &&
          tag != 3 &&
          !validGroupTag(tag)) {
          return false;
      }
      return true;
  }

}  // AttributeGroupManager
