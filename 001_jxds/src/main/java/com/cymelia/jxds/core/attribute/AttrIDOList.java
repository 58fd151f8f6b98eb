package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.ListObject;
import com.cymelia.jxds.core.util.Logger;

import java.util.Enumeration;

/**
 * A simple object container designed to hold lists of <code>AttrIDO</code> objects.
 * <p>
 * An <code>AttrIDOList</code> object stores lists of <code>AttrIDO</code> objects
 * using general VectorList representation.
 * @see com.cymelia.jxds.core.util.ListObject
 *
 */
public final class AttrIDOList
	extends ListObject
	{
  /** Logger */ 
	private Logger logger;   
	
	/**
	 * Create an instance of the class.
	 *
	 */
	public AttrIDOList()
		{
		super();
		this.logger = Logger.getInstance();
		}
  /**
   * Add an <code>AttId</code> to the attribute ID list.
   * @param aID  the new attribute ID
   * @return     true for successful append
   */
	public boolean addID( AttrIDO aID )
		{
		// Always returns true, and the same AttrIDO may be added more than once.
		super.addElement( aID );
		return true;
		}
  /**
   * Delete an attribute ID from the attrubute ID list.
   * @param aID  the attribute ID to delete
   * @return     true for succesful delete
   */
	public boolean delID( AttrIDO aID )
		{
		return(super.removeElement( aID ));
		}
  /**
   * Converts to the <code>AttrIDList</code> class type.
   *
   * @return     the new <code>AttrIDList</code>
   */
	public AttrIDList makeAttrIDList()
		{
			
		AttrIDList	newList = new AttrIDList();
		String IDtemp;
		AttrIDO idNode;

		Enumeration elements = super.elements();
		while (elements.hasMoreElements())
			{
			// Each element is cast to AttrIDO, so anything else placed in the list through the
			// inherited methods throws ClassCastException here.
			idNode = (AttrIDO)elements.nextElement();
			IDtemp = idNode.getID();
			// The new list holds the ID strings in the same order as this list, duplicates
			// included.
			newList.addElement ((String) IDtemp);
			logger.log(2, "attribute", "AttrIDOLis.makeAttIDList: Making an IDlist object:" + idNode.getID() );
			}
		return newList;
		}
		
	}
