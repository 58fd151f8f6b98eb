package com.cymelia.pssu.jobticketutils;

/**
 * Represents the XPIF text data type (free text, e.g. a message).
 *
 */
public class XPIFText {
	String value = null;

	public XPIFText(String value) {
		if (value != null)
			this.value = new String(value);
	}

	public String GetValue() { return value; }
}
