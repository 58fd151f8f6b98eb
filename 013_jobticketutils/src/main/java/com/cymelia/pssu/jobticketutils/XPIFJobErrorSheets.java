package com.cymelia.pssu.jobticketutils;

/**
 * Class which provides an extension to the base JobXSheetsCollection
 * to allow setting of the When attribute.
 *
 */
public class XPIFJobErrorSheets extends XPIFJobXSheetsCollection {
	/**
	 * Stays null until SetWhen is called. Copy carries it over.
	 */
	XPIFKeyword when = null;
	
	public XPIFJobErrorSheets() {
		super();
	}
	
	public XPIFJobErrorSheets(XPIFKeywordOrName media, XPIFKeywordOrName type) {
		super(media, type);
	}

	public XPIFJobErrorSheets(XPIFMediaCollection media, XPIFKeywordOrName type) {
		super(media, type);
	}
	
	public void SetWhen(XPIFKeyword value)
	{
		when = XPIF.SetXPIFKeyword(value);
	}
	public XPIFKeyword GetWhen()
	{
		return when;
	}
	
	/**
	 * Copy this object
	 * @return the XPIF data type object which is a
	 * copy of this one
	 */
	public XPIFJobErrorSheets Copy()
	{
		XPIFJobErrorSheets copy = new XPIFJobErrorSheets(); 
		copy.SetMedia(media);
		copy.SetType(type);
		copy.SetMediaCol(mediaCol);
		copy.SetWhen(when);
		return copy;
	}
}
