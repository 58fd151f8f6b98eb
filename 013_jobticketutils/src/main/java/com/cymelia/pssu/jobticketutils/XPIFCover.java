package com.cymelia.pssu.jobticketutils;

/**
 * Class used to represent the cover-front and cover-back collections:
 * the cover media and the cover-type telling which sides are printed.
 *
 */
public class XPIFCover extends XPIFJobXSheetsCollection {

	private XPIFCover() {
		super();
	}

	public XPIFCover(XPIFKeywordOrName media, XPIFKeyword type) {
		super(media, type);
	}

	public XPIFCover(XPIFMediaCollection media, XPIFKeyword type) {
		super(media, type);
	}

	/**
	 * Copy this object
	 * @return the XPIF data type object which is a
	 * copy of this one
	 */
	public XPIFCover Copy()
	{
		XPIFCover copy = new XPIFCover();
		copy.SetMedia(media);
		copy.SetType(type);
		copy.SetMediaCol(mediaCol);
		return copy;
	}
}
