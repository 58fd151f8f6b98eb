package com.cymelia.pssu.jobticketutils;

import java.util.ArrayList;

/**
 * Represents the XPIF 1setOf data type: one or more values of a single
 * syntax, "enum" or "integer" (Integer values) or "rangeOfInteger"
 * (XPIFRangeOfInteger values).
 *
 */
public class XPIF1SetOf {
	String syntax = null;
	ArrayList values = new ArrayList();

	public XPIF1SetOf(String syntax) {
		if (syntax != null)
			this.syntax = new String(syntax);
	}

	/**
	 * Add one value
	 * @param value the value, which must be of the syntax of this set
	 */
	public void AddValue(Object value)
	throws XPIFDataModelException
	{
		CheckValue(value);
		values.add(value);
	}

	/**
	 * Add all the values of a list; nothing is added if one of them
	 * does not fit
	 * @param list the values, may be null
	 */
	public void AddAll(ArrayList list)
	throws XPIFDataModelException
	{
		if (list == null)
			return;
		for (int i = 0; i < list.size(); i++)
			CheckValue(list.get(i));
		values.addAll(list);
	}

	void CheckValue(Object value)
	throws XPIFDataModelException
	{
		boolean fits = false;
		if ("enum".equals(syntax) || "integer".equals(syntax))
			fits = value instanceof Integer;
		else if ("rangeOfInteger".equals(syntax))
			fits = value instanceof XPIFRangeOfInteger;
		if (!fits)
			throw new XPIFDataModelException("value " + value
					+ " does not fit a 1setOf of syntax " + syntax);
	}
}
