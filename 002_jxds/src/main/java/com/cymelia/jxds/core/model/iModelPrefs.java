package com.cymelia.jxds.core.model;

import com.cymelia.jxds.core.util.TagIDList;

/**
* Operations on model preferences
*
*/
public interface iModelPrefs
{

	/** 
	 * Model function that brings back a single string value from the
	 *  "model preference" values.
	 * @param id Preference to look for.
	 * @return String Returned value from the preferences system.
	 */
	public String getModelPref( String id );
 	
	/**
	 * Return the list of model preference IDs
	 */
	public TagIDList getModelPrefIDList();
	
	/**
	 * Sets a preference item in the model
	 */
	public void setModelPref( String id, String value );

	/**
	 * Saves the preferences to non-volatile storage
	 */
	public void saveModelPref();


}
