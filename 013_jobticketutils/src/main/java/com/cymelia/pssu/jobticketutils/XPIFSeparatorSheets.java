package com.cymelia.pssu.jobticketutils;

/**
 * Class used to represent the separator-sheets collection: the media
 * of the separator sheets and the separator-sheets-type.
 *
 */
public class XPIFSeparatorSheets extends XPIFJobXSheetsCollection {

	private XPIFSeparatorSheets() {
		super();
	}

	public XPIFSeparatorSheets(XPIFKeywordOrName media, XPIFKeyword type) {
		super(media, type);
	}

	public XPIFSeparatorSheets(XPIFMediaCollection media, XPIFKeyword type) {
		super(media, type);
	}

	/**
	 * Copy this object
	 * @return the XPIF data type object which is a
	 * copy of this one
	 */
	public XPIFSeparatorSheets Copy()
	{
		XPIFSeparatorSheets copy = new XPIFSeparatorSheets();
		copy.SetMedia(media);
		copy.SetType(type);
		copy.SetMediaCol(mediaCol);
		return copy;
	}
}
