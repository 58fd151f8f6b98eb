package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Each attribute within an object has an
 * <code>AttrKernel</code>. The kernel represents the information
 * specific to the attribute ID and its
 * handle-keyed-values.
 * <p>
 * The basic structure represents:
 * <p><ul>
 * <li>An <code>AttrIDO</code>. </li>
 * <li>One or more <code>AttrValue</code> handle's - the handle
 * HashTable represents the handles that are bound
 * to that attribute. Each <code>AttributeID</code> may have zero,
 * one, or many of these handle 'keys'. Each hashed
 * field in the structure holds an <code>AttrValue</code>
 * object together with its unspecifiable flag.</li>
 * <li>A list (Vector) of 'Observers' per handle. An Observer is an
 * object that wants to be notified if the value of an attribute that
 * it is interested in changes... </li>
 * </ul><p>Terminology - A 'Handle' is a unique session identifier
 * used for objects, et al, and in this case, attribute
 * values. Handles are stored as String
 * HashTable keys.
 * @see com.cymelia.jxds.core.attribute.AttrValue
 * @see com.cymelia.jxds.core.attribute.iAttrObserver
 * @see com.cymelia.jxds.core.attribute.AttrIDO
 * @see com.cymelia.jxds.core.attribute.AttrIDOList
 *
 */
public final class AttrKernel
	{
	private Logger logger;
	
                                        /** ID field */
	private AttrIDO id; 
                                        /** Related ID field */                                        
	private AttrIDO rid;                 // if the Attr is a reference, or otherwise
	/**
	 * Keys are handles converted with Integer.toString, e.g. handle 42 is stored under "42".
	 * Values are AttrValueWithUnspecifiableWrapper objects.
	 */
	private Hashtable handleValues = null;
	/**
	 * Keyed the same way as handleValues, and each value is a Vector of iAttrObserver. An entry
	 * can exist for a handle that has no value yet.
	 */
	private Hashtable observers = null;        // hash holding the handle->Vector observer list items
                                        /** The value of the attribute (unused) */
	private AttrValue value;
                                        /** The success flag */
	private boolean succeeded;
                                        /** A label (unused) */
	private String label;
	private String relatedAttributeSName;
	private String relatedAttributePName;
	private String attributeType;

	/**
	 * Constructs a new <code>AttrKernel</code>
	 *
	 * @param id The <code>AttrIDO</code> relating to the Attribute. 
	 */
	public AttrKernel( AttrIDO id )
		{
		this.id = id;
		this.init();
		}

    /**
     * Constructs a new <code>AttrKernel</code> without an ID.
     */
	public AttrKernel()
		{
		id = null;
		this.init();
		}

	private void init()
		{
		int keySize = 11;
		handleValues = new Hashtable( keySize );
		observers = new Hashtable( keySize );
		// This is the string "null", not a null reference, so getRelatedIDName() and dump() always
		// have text to show.
		this.relatedAttributeSName = "null";
		this.logger = Logger.getInstance();
		}
  /**
   * Sets the attribute kernel object ID
   *
   * @param aid  The AttrIDO for this attribute kernel
   */
	public void setID( AttrIDO aid )
		{
		this.id = aid;
		}
  /**
   * Gets the AttrIDO Object for this AttrKernel
   *
   * @return AttrID - the <code>AttrIDO</code>
   */
	public AttrIDO getID()
		{
		return id;
		}
  /**
   * Gets the string ID of the AttrKernel
   *
   * @return   the ID
   */
	public String getStringID()
		{
		return id.getID();
		}
  /**
   * Sets the AttributeID of the Attribute Kernel related Attribute.
   *
   * @param aid  the AttrIDO of the related kernel attribute
   */
	public void setRelatedIDO( AttrIDO aid )
		{
		// A null related ID resets the name to the string "null", matching the initial state.
		if( aid == null )
			this.relatedAttributeSName = "null";
		else
			this.relatedAttributeSName = aid.getID();
		this.rid = aid;
		}
  /**
   * Gets the related <code>AttrIDO</code>.
   *
   * @return   the <code>AttrIDO</code> if there was a valid related kernel attribute
   * otherwise null
   */
	public AttrIDO getRelatedIDO()
		{
		return rid;
		}
  /**
   * Gets the related AttrIDO's string ID
   *
   * @return  the ID string, "null" if not set
   */
	public String getRelatedIDName()
		{
		return relatedAttributeSName;
		}

///////////////////////////////////////////////////////////////////////////////

  /**
   * Binds the String handle key to the AttrValue object in the handle table.
   * When the handle is added, a handle to AttrValue binding is created for this
   * attribute value, wrapped together with its unspecifiable flag, and the
   * observers of the handle are notified of the new value.
   *
   * The Unspecifiable flag must be specified with a value when the attribute is set.
   *
   * @param handle  The handle to set
   * @param value   The new attribute Value
   * @param isUnspecifiable  The 'is unspecifiable' flag passed
   * @return        Returns false if the flag passed is false but the value is unspecified.
   */
	public boolean setHandleValue( int handle, AttrValue value, boolean isUnspecifiable )
	  {
	  // Nothing in this method or in notifyObservers clears this flag, so a stored value always
	  // returns true.
	  this.succeeded = true;
	  String siHandle = Integer.toString( handle );

	  // A null value is logged here but not rejected.
	  if (value == null)
	    logger.log(1, "attribute", "ak.setScopeValue: av is null in ak ");

	  // The kernel must have an ID, because this log line reads id.getID(). A kernel built with
	  // the no-argument constructor needs setID first.
	  logger.log(2, "attribute", "ak.setHandleValue: adding handle " + siHandle + " to " + this.id.getID());

		// an unspecified value is only accepted when the attribute is unspecifiable
		
	  if( isUnspecifiable == false && value.isUnspecified() ){
	    logger.log(1, "attribute", "ak.setHandleValue: unspecifiable=true, but value's specified flag is false");
	    value.dump();
	    return false;
	  }

	  // The put replaces any earlier value for the handle. The unspecifiable flag lives per handle
	  // in the wrapper, not in the kernel's AttrIDO.
	  AttrValueWithUnspecifiableWrapper attrValueWrapper = new AttrValueWithUnspecifiableWrapper( value, isUnspecifiable );
	  this.handleValues.put( siHandle, attrValueWrapper );
	  // Notification comes after the put so that observers reading getHandleValue(handle) see the
	  // new value.
	  this.notifyObservers( handle );
	  return this.succeeded;
	  }

	/**
	 * Notifies the observers of the given handle synchronously, passing each a copy
	 * of the attribute ID and the current value at that handle.
	 *
	 * @param handle  handle who's observers we want to notify
	 */
	public void notifyObservers( int handle )
		{
		String siHandle = Integer.toString( handle );
		// Observers are notified synchronously on the caller's thread, in the order they were
		// added.
		Vector handleObservers = (Vector)this.observers.get( siHandle );

		   if( handleObservers != null )
		      {
		      Enumeration valueEnums = handleObservers.elements();
		      while( valueEnums.hasMoreElements() )
		         {
		         iAttrObserver oObserver = (iAttrObserver)valueEnums.nextElement();
		                                // notify this observer and sent it our attrValue at the givenHandle
		         AttrIDO newAttr = this.id.copy();
		         // getHandleUnspecifiable returns null for a handle with no value. This method may
		         // therefore only be called with observers registered when the handle has a value.
		         newAttr.setUnspecifiable( this.getHandleUnspecifiable( handle ).booleanValue() );
		         oObserver.attrChangeNotify( newAttr, handle, this.getHandleValue( handle ) );
		         }
		      }
		return;
		}
  /**
   * Gets the <code>AttrValue</code> for the specific handle.
   *
   * @param handle  The handle for the value to get
   * @return        The <code>AttrValue</code> for that handle
   */
	public AttrValue getHandleValue( int handle )
		{
		String siHandle = Integer.toString( handle );
		if( ! this.handleValues.containsKey ( siHandle ) )
		   return null;
		AttrValueWithUnspecifiableWrapper attrValueWrapper = 
			(AttrValueWithUnspecifiableWrapper)this.handleValues.get ( siHandle );
		return attrValueWrapper.getAttrValue();
		}
	/**
	 * Returns null, not false, when the handle has no value, so callers can tell an absent handle
	 * from one that holds a value.
	 */
	public Boolean getHandleUnspecifiable( int handle )
		{
		String siHandle = Integer.toString( handle );
		if( ! this.handleValues.containsKey ( siHandle ) )
		   return null;
		AttrValueWithUnspecifiableWrapper attrValueWrapper = 
			(AttrValueWithUnspecifiableWrapper)this.handleValues.get ( siHandle );
		return new Boolean( attrValueWrapper.isUnspecifiable() );
		}


  /**
   * Tests the attribute kernel to find whether it has the specific handle.
   *
   * @param handle  the handle to look for
   * @return        Returns true if handle is found
   */
	public boolean hasHandle ( int handle )
		{
		String siHandle = Integer.toString( handle );
		logger.log(2, "attribute", "ak.hasHandle: looking for: " + siHandle + " in " + this.getStringID());

		if( ! this.handleValues.containsKey ( siHandle ) )
		   {
			logger.log(2, "attribute", "ak.hasHandle: Did not find scope " + siHandle + " in Kernel " + this.getStringID() );
		   return false;
		   }
		logger.log(2, "attribute", "ak.hasHandle: Found handle " + siHandle + " in Kernel" + this.getStringID());
		return true;
		}

  /**
   * Delete the handle if it is present
   *
   * @param handle  The handle to delete
   * @return        always true
   */
	public boolean delHandle ( int handle )
		{
		String siHandle = Integer.toString( handle );
		if( this.handleValues.containsKey ( siHandle ) )
			{
			logger.log(2, "attribute", "ak.delHandle: removing handle " + siHandle + " from " + id.getID());
			this.handleValues.remove ( siHandle );
			// Observers are removed together with the value, so a handle that is set again starts
			// with no observers.
			this.observers.remove ( siHandle );
			}
			else
			logger.log(2, "attribute", "ak.delHandle: Did not find " + siHandle + " on " + id.getID() + " to delete.");

		return true;
		}
  /**
   * Tests the attribute kernel to find out if it holds no handles.
   *
   * @return     Returns true if there are no handles otherwise false
   */
	public boolean isEmpty()
		{
		if (handleValues.size() == 0)
		   return true;
		else
		   return false;
		}

	/**
	 * Registers an observer that is notified when the value at the
	 * given handle changes.
	 *
	 * @param handle      handle that is being updated
	 * @param observer    the object which is interested in the handle changes
	 */
	public void addObserver( int handle, iAttrObserver observer )
		{
		String siHandle = Integer.toString( handle );
    	Vector handleObservers = (Vector)this.observers.get( siHandle );
		if( handleObservers == null ){
			// The Vector starts with one slot and grows by one. Adding the same observer twice
			// makes it notified twice.
			handleObservers = new Vector( 1, 1 );
			handleObservers.addElement ( observer );
			this.observers.put( siHandle, handleObservers );
			}
		else
			handleObservers.addElement ( observer );
		}

	/**
	 * Delete observer at the handle
	 *
	 * @param handle
	 * @param observer
	 */
	public void delObserver ( int handle, iAttrObserver observer )
		{
		String siHandle = Integer.toString( handle );
    	Vector handleObservers = (Vector)this.observers.get( siHandle);
    	// Only the first occurrence of the observer is removed, and an emptied Vector stays in the
    	// table.
    	if( handleObservers != null)
    		handleObservers.removeElement( observer );
		}
  /**
   * Prints the data structure to the logger.
   */
	public void dump()
		{
		// dump needs a non-null ID, since id.dump() is called below.
		Enumeration enums = this.handleValues.keys ();

		this.logger.log("__________________________________ak.dump()");
		id.dump();
		this.logger.log("    ID type    : " + this.attributeType);
		this.logger.log("    Related ID (opt) : " + this.relatedAttributeSName);
		this.logger.log("    Related ID printname (opt): " + this.relatedAttributePName);
		this.logger.log("    1. List of observed handles:");
		Enumeration enum0 = observers.keys ();

		if (!enum0.hasMoreElements())
		   this.logger.log("     None.");

		while (enum0.hasMoreElements()) {
		   String key = null;
		   Object obj1 = enum0.nextElement();

		   // Keys are only ever put as Strings, so this check never skips one.
		   if (obj1 instanceof String) {
			  key = (String)obj1;
		      Vector ov = (Vector)observers.get (key);
		      this.logger.log("      " + key + " has " + ov.size () + " observer(s).");
		   }
		}
		this.logger.log("    2. List of handles and value info:");

		while( enums.hasMoreElements() )
			{
			String key = (String)enums.nextElement ();
			this.logger.log("     Handle #" + key);
			AttrValueWithUnspecifiableWrapper attrValueWrapper = 
				(AttrValueWithUnspecifiableWrapper)this.handleValues.get( key );
			attrValueWrapper.dump();
			}
		}

	}
