package com.cymelia.pssu.jobticketutils;

/**
 * Class used to represent the SheetCollection attribute.
 *
 */
public class XPIFJobSheetsCollection extends XPIFJobXSheetsCollection {
	
	public XPIFJobSheetsCollection() {
		super();
	}
	
	public XPIFJobSheetsCollection(XPIFKeywordOrName media, XPIFKeywordOrName type) {
		super(media, type);
	}

	public XPIFJobSheetsCollection(XPIFMediaCollection media, XPIFKeywordOrName type) {
		super(media, type);
	}

	/**
	 * Copy this object
	 * @return the XPIF data type object which is a
	 * copy of this one
	 */
	public XPIFJobSheetsCollection Copy()
	{
		XPIFJobSheetsCollection copy = new XPIFJobSheetsCollection(); 
		copy.SetMedia(media);
		copy.SetType(type);
		copy.SetMediaCol(mediaCol);
		return copy;
	}
}
