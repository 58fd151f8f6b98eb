package com.cymelia.pssu.jobticketutils;

/**
 * Represents the XPIF rangeOfInteger data type: a lower and an upper
 * bound, lower not above upper (e.g. a page range).
 *
 */
public class XPIFRangeOfInteger {
	int lowerBound;
	int upperBound;

	public XPIFRangeOfInteger(Integer lower, Integer upper)
	throws XPIFDataModelException
	{
		if (lower == null || upper == null)
			throw new XPIFDataModelException("rangeOfInteger needs a lower and an upper bound");
		if (lower.intValue() > upper.intValue())
			throw new XPIFDataModelException("rangeOfInteger lower bound " + lower
					+ " is above upper bound " + upper);
		lowerBound = lower.intValue();
		upperBound = upper.intValue();
	}
}
