/*
 * Abstract base that holds the media keyword or name, the media collection and the type shared by
 * the sheet collection classes. Each two-argument constructor sets type and only one of media or
 * mediaCol, leaving the other null, while the setters can later fill both. Keyword or name values
 * pass through XPIF.SetXPIFKeywordOrName, and media collections are stored through their Copy,
 * with null clearing mediaCol.
 */
package com.cymelia.pssu.jobticketutils;

/**
 * Class used to represent the common Sheets attributes.
 *
 */
abstract public class XPIFJobXSheetsCollection {
	XPIFKeywordOrName media = null;
	XPIFMediaCollection mediaCol = null;
	XPIFKeywordOrName type = null;
	
	public XPIFJobXSheetsCollection() {
		super();
	}
	
	public XPIFJobXSheetsCollection(XPIFKeywordOrName media, XPIFKeywordOrName type) {
		this.media = XPIF.SetXPIFKeywordOrName(media);
		this.type = XPIF.SetXPIFKeywordOrName(type);
	}

	public XPIFJobXSheetsCollection(XPIFMediaCollection media, XPIFKeywordOrName type) {
		if (media != null)
			this.mediaCol = media.Copy();
		else
			this.mediaCol = null;
		this.type = XPIF.SetXPIFKeywordOrName(type);
	}
	
	public void SetMedia(XPIFKeywordOrName value)
	{
		media = XPIF.SetXPIFKeywordOrName(value);
	}
	
	public XPIFKeywordOrName GetMedia()
	{
		return media;
	}
	
	public void SetMediaCol(XPIFMediaCollection value)
	{
		if (value != null)
			mediaCol = value.Copy();
		else
			mediaCol = null;
	}

	public XPIFMediaCollection GetMediaCol()
	{
		return mediaCol;
	}

	public void SetType(XPIFKeywordOrName value)
	{
		type = XPIF.SetXPIFKeywordOrName(value);
	}

	public XPIFKeywordOrName GetType()
	{
		return type;
	}

	
}
