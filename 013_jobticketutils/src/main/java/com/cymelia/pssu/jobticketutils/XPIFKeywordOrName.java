package com.cymelia.pssu.jobticketutils;

/**
 * This is the base class for the Keyword and Name data types
 *
 */
abstract public class XPIFKeywordOrName {
	String value = null;
	String syntax = null;
	
	public String GetValue() { return value; }
}
