package com.cymelia.jxds.core.util;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrNode;

/**
 * This interface is for handling MAdia Preference file related methods.
 *
 */


public interface iMediaPrefFile {
	/**
	 * Method to do the initial reading of data from the media preference
	 * file.  Once an object is created, this method maybe invoked
	 * to re-read data as necessary.
	 *
	 * @return a status code for the media file reading
	 *
	 */
	public int readFile();

	/**
	 * Method to do the writing of data from the media preference
	 * file.  Once an object is created, this method maybe invoked
	 * to read-write the data as necessary.
	 *
	 * @return a status code for the media file writing
	 */
	public int writeFile();

	/**
	 * Method to get a full list of all the IDO's (or attribute names)
	 * that are supported by instances of this method.
	 */
	public AttrIDOList getIDOList();

	/**
	 * Method to get a Attr with the single value (and syntax) associated
	 * with the AttrIDO.  This is used by a RCM to get proper name to fill 
	 * in for the attribute for model.
	 *
	 * @return an AttrNode containing the AttrIDO object and its value.
	 */
	public AttrNode getAttr(AttrIDO attArg);

	/**
	 * Method to add a new value toan AttrIDO.  This is used by an RCM to add
	 * that attribute value to AttrIDO.  
	 */
	public void addValueToAttr(AttrIDO ido, Object value);

	/**
	 * Method to delete a value from an AttrIDO.  This is used by an RCM to delete
	 * that attribute value from an AttrIDO.  
	 */
	public void delValueFromAttr(AttrIDO ido, Object value);

}
