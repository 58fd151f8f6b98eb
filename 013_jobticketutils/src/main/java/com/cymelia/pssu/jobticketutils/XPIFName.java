/*
 * A keyword-or-name value tagged with syntax "name", built from a char array or a String.
 */
package com.cymelia.pssu.jobticketutils;

public class XPIFName extends XPIFKeywordOrName
{
	public XPIFName (char[] value) 
	{ 	
		if (value != null) this.value = new String(value);  
		this.syntax = new String("name"); 
	}
	
	public XPIFName (String value) 
	{ 	
		if (value != null) this.value = new String(value);  
		this.syntax = new String("name"); 
	}
}
