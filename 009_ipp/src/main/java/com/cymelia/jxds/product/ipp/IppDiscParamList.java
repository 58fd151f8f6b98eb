/*
 * Holds discovery parameters for one target (a URL, model preferences and two session timeouts),
 * where -1, equal to VALUE_NOT_SET, marks a timeout left unset.
 */
package com.cymelia.jxds.product.ipp;

import com.cymelia.jxds.core.model.iModelPrefs;

public class IppDiscParamList
{
	private String url;
	private iModelPrefs modelPrefs;
	private int sessionIOTimeOutValue = -1;
	private int sessionCreationTimeOutValue = -1;
	public static final int VALUE_NOT_SET = -1;
	
	public IppDiscParamList(String url, iModelPrefs modelPrefs)
	{
		this.url = url;
		this.modelPrefs = modelPrefs;		
	}
	
	public String getURL()
	{
		return url;
	}
	
	public iModelPrefs getModelPrefs()
	{
		return modelPrefs;
	}
	
	public int getSessionIOTimeOutValue ()
	{
		return( sessionIOTimeOutValue );
	}
	public void setSessionIOTimeOutValue (int value)
	{
		// Any negative input collapses to -1: -5 stores -1 and 0 stores 0, so the getter returns
		// only unset or a non-negative value.
		if (value < 0) {sessionIOTimeOutValue = -1;}
		else {sessionIOTimeOutValue = value;}
		return;
	}
	
	public int getSessionCreationTimeOutValue ()
	{
		return( sessionCreationTimeOutValue );
	}
	public void setSessionCreationTimeOutValue (int value)
	{
		// Same clamping as the IO timeout.
		if (value < 0) {sessionCreationTimeOutValue = -1;}
		else {sessionCreationTimeOutValue = value;}
		return;
	}
}
