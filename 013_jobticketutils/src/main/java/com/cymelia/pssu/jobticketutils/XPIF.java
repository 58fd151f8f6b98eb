package com.cymelia.pssu.jobticketutils;

/**
 * Base class of an XPIF job ticket document: its operation attributes and
 * job template attributes, and the null-safe copy helpers that the XPIF
 * data classes use to store their values.
 *
 */
abstract public class XPIF {
	final XPIFOperationAttributes operationAttributes = new XPIFOperationAttributes();
	final XPIFJobTemplateAttributes jobTemplateAttributes = new XPIFJobTemplateAttributes();

	static Integer SetInteger(Integer value)
	{
		if (value != null)
			return new Integer(value.intValue());
		else
			return null;
	}

	static String SetString(String value)
	{
		if (value != null && value.length() > 0)
			return new String(value);
		else
			return null;
	}

	static XPIFKeyword SetXPIFKeyword(XPIFKeyword value)
	{
		if (value != null)
			return new XPIFKeyword(value.GetValue());
		else
			return null;
	}

	static XPIFText SetXPIFText(XPIFText value)
	{
		if (value != null)
			return new XPIFText(value.GetValue());
		else
			return null;
	}

	static XPIFKeywordOrName SetXPIFKeywordOrName(XPIFKeywordOrName value)
	{
		if (value == null)
			return null;
		if (value instanceof XPIFKeyword)
			return new XPIFKeyword(value.GetValue());
		else if (value instanceof XPIFName)
			return new XPIFName(value.GetValue());
		else
			return null;
	}
}
