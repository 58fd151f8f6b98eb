package com.cymelia.jxds.core.model;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.iAttrObserver;

/*
 * Add or delete observers on attributes
 */

public interface iModelAttributeObserver
{


	/**
   * Request to add an observer for attribute when it changes
   * 
   * @param attr Attribute to add the observer to
   * @param group Attribute group
   * @param obs Observer to add to the attribute
   */
	public int attrAddObserver( String attr,  int group,  iAttrObserver obs );
	
  /**
   * Request to add an observer for attribute when it changes
   * 
   * @param attr Attribute to add the observer to
   * @param group Attribute group
   * @param obs Observer to add to the attribute
   */
	public int attrAddObserver( AttrIDO attr, int group,  iAttrObserver obs );
	
  /**
   * Request to delete an observer for attribute when it changes
   * 
   * @param attr Attribute to delete the oberver from
   * @param group Attribute group
   * @param obs Observer to delete from the attribute
   */
	public int attrDelObserver( String attr, int group, iAttrObserver obs );
	
  /**
   * Request to delete an observer for attribute when it changes
   * 
   * @param attr Attribute to delete the oberver from
   * @param group Attribute group
   * @param obs Observer to delete from the attribute
   */
	public int attrDelObserver( AttrIDO attr, int group, iAttrObserver obs );


}
