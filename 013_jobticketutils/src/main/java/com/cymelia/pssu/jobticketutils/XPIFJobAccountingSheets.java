/*
 * Extends the shared sheets collection with an output bin value. SetOutputBin passes its argument
 * through XPIF.SetXPIFKeywordOrName. Copy builds a fresh instance with the no-argument
 * constructor, then sets media, type, media collection and output bin through the setters.
 */
package com.cymelia.pssu.jobticketutils;

/**
 * Class which provides an extension to the base JobXSheetsCollection
 * to allow setting of the OutputBin attribute.
 *
 */
public class XPIFJobAccountingSheets extends XPIFJobXSheetsCollection {
	XPIFKeywordOrName outputBin = null;
	
	public XPIFJobAccountingSheets() {
		super();
	}
	
	public XPIFJobAccountingSheets(XPIFKeywordOrName media, XPIFKeywordOrName type) {
		super(media, type);
	}

	public XPIFJobAccountingSheets(XPIFMediaCollection media, XPIFKeywordOrName type) {
		super(media, type);
	}
	
	public void SetOutputBin(XPIFKeywordOrName value)
	{
		outputBin = XPIF.SetXPIFKeywordOrName(value);
	}
	public XPIFKeywordOrName GetOutputBin()
	{
		return outputBin;
	}
	
	public XPIFJobAccountingSheets Copy()
	{
		XPIFJobAccountingSheets copy = new XPIFJobAccountingSheets(); 
		copy.SetMedia(media);
		copy.SetType(type);
		copy.SetMediaCol(mediaCol);
		copy.SetOutputBin(outputBin);
		return copy;
	}
}
