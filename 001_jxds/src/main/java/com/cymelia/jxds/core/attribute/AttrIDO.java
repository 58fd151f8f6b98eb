package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

/**
 * A small structure of an Attribute ID and its printable name, mandatory flag, and OID.
 *
 */
public final class AttrIDO
	implements iAttrIDable
	{
  /** The identification tag for the Attribute */	
	private String id;  // attribute id
	/** The printable version of the naming attribute */
	private String printName;  // the printable name of the atName
	/** The Object ID using the unique Internet Object ID */	
	private String oid;  // Object ID
	/** True value */		
	public final static boolean MANDATORY = true;
	/** IsMandatory flag */
  private boolean mandatory;
  /** Logger */  
  private Logger logger;
	/**
	 * Create an empty instance of the class AttrIDO. A placeholder
	 * ID field is set, the Unspecifiable flag is true
	 * and the OID field set to null.
	 *
	 */
	public AttrIDO()
		{
		// The no-argument form leaves the object not mandatory, so getUnspecifiable() reports
		// true. The OID stays null until setOID is called.
		id = "no ID";
		mandatory = false;
		printName = "None set";
		oid = null;
		this.logger = Logger.getInstance();
		}

	/**
	 * Creates an instance of the class with the ID string and
	 * the mandatory flag set to false.
	 *
	 * @param id - the AttrID for the new Attribute
	 */
	public AttrIDO(String id)
		{
		this.id = id;
		mandatory = false; // default
		printName = "None set";
		oid = null;
		this.logger = Logger.getInstance();
		}
  /**
   * Creates an instance of the class with the ID string and the
   * unspecifiable flag set. New OID field is set to null.
   *
   * @param id           the AttrID for the new Attribute
   * @param mandatory    the Unspecifiable flag
   */
	public AttrIDO( String id, boolean mandatory )
		{
		this.id = id;
		// The second argument is used as the unspecifiable flag despite its name. Passing true
		// stores mandatory as false, so getUnspecifiable() returns true.
		this.mandatory = !mandatory; //note the inversion because the implementation now is
    // using "mandatoriness" as the opposite of unspecifiable.
		printName = "None set";
		oid = null;
		this.logger = Logger.getInstance();
		}
	/**
	 * Constructs an instance of the class with an AttrID string,
	 * its OID, and the unspecifiable flag set.
	 *
	 * @param id the AttrID for the Attribute
	 * @param unspecifiable the Unspecifiable flag
	 * @param oid the Object ID for the new Attribute
	 */
	public AttrIDO( String id, boolean unspecifiable, String oid )
		{
		this.id = id;
		this.mandatory = !unspecifiable; //note the inversion because the implementation now is 
    // using "mandatoriness" as the opposite of unspecifiable.
		printName = "None set";
		this.oid = oid;
		this.logger = Logger.getInstance();
		}

	/**
	 * Constructs an instance of the class with an AttrID string and
	 * its OID set.
	 *
	 * @param id the AttrID for the Attribute
	 * @param oid the Object ID for the new Attribute
	 */
	public AttrIDO( String id, String oid )
		{
		this.id = id;
		mandatory = false;
		printName = "None set";
		this.oid = oid;
		this.logger = Logger.getInstance();
		}
 /**
  * Returns a copy of the <code>AttrIDO</code> with its ID, unspecifiable
  * flag and printable name.
  *
  * @return              a copy of this object
  */		
	public AttrIDO copy()
		{
		// The constructor inverts its flag, so passing !mandatory gives the copy the same
		// mandatory state. The copy keeps the ID and print name, and its OID is left null.
		AttrIDO ao = new AttrIDO(this.id, !this.mandatory);
		ao.setPName(printName);
		return ao;
		}

  /**
  * Gets the id field, representing the AttributeID tag.
  * 
  * @return the ID string
  */
	public String getID()
		{
		return id;
		}
  /**
   * Sets the value of the AttrId for the attribute
   * @param idString  the new ID string tag value
   */
	public void setID( String idString )
		{
		this.id = idString;
		}
  /**
   * Gets the Object ID.
   * 
   * @return the OID string, or null if not set
   */    
	public String getOID()
		{
		return oid;
		}
  /**
   * Sets the Object ID.
   * 
   * @param oid     the new oid string
   */
	public void setOID( String oid )
		{
		this.oid = oid;
		}
  /**
   * Gets the printable name of the attribute.
   * 
   * @return the printable name
   */
	public String getPName()
		{
		return printName;
		}
  /**
   * Sets the printable name of the attribute.
   * 
   * @param pname the new printable name
   */
	public void setPName( String pname )
		{
		this.printName = pname;
		}

  /**
   * Tests for equality of two AttrIDO's by comparing their ID's
   * @param attr  The AttrIDO to test
   * @return      true if match, otherwise false
   */
	public boolean isEqual( AttrIDO attr )
		{
		// Only the ID strings are compared, and the comparison is case-sensitive. Print name, OID
		// and flags play no part, and both IDs must be non-null.
		if( id.compareTo( attr.getID() ) == 0 )
			return true;
		else
			return false;
		}

  /**
   * Set the unspecifiable flag to the input boolean state.
   *
   * @param unspecifiable
   */
	public final void setUnspecifiable( boolean unspecifiable )
		{
		// Unspecifiable is stored as the inverse of mandatory, so setUnspecifiable(true) makes
		// isManditory() false. The two getters always disagree.
		this.mandatory = !unspecifiable;
		}
  /**
   * Gets the unspecifiable flag.
   *
   * @return  the unspecifiable flag
   */
	public final boolean getUnspecifiable()
		{
		return !this.mandatory;
		}
	/**
	* @return manditory
	*/
	public final boolean isManditory()
		{
		return mandatory;
		}
  	/**
   	 * Dumps a representation of the data structure to the logger.
   	 */

	public void dump()
		{
		logger.log("  --> Attribute ID =           : " + this.id);
		logger.log("      Attribute print name     : " + this.printName);
		// This logs the mandatory field, which is the inverse of the unspecifiable flag.
		logger.log("      Attribute Mandatory flag : " + this.mandatory);
		}

	}
