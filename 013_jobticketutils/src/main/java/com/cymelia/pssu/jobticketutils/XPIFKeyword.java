package com.cymelia.pssu.jobticketutils;

/**
 * Represents the keyword data type, an extension to XPIFKeywordOrName
 *
 */
public class XPIFKeyword extends XPIFKeywordOrName {
	
	/**
	 * A null value leaves value null. The syntax is always "keyword".
	 */
	public XPIFKeyword(char[] value) {
		if (value != null)
			this.value = new String(value);
		this.syntax = new String("keyword");
	}
	
	public XPIFKeyword(String value) {
		if (value != null)
			this.value = new String(value);
		this.syntax = new String("keyword");
	}
}
