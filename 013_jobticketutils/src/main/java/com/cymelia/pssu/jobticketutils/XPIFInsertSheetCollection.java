/*
 * Holds one insert-sheet request: the page after which sheets are inserted, how many sheets, and
 * the media given either as a string or as a media collection. Page number and count stay at -1
 * until set. Both constructors and Copy fill the fields through the setters, so every value passes
 * through the same conversion or copy step.
 */
package com.cymelia.pssu.jobticketutils;

public class XPIFInsertSheetCollection {
	int insertAfterPageNumber = -1;
	int insertCount = -1;
	String media = null;	// String
	XPIFMediaCollection mediaCol = null;
	
	public XPIFInsertSheetCollection(int afterPage, int count, String media)	{
		SetMedia(media);
		SetInsertAfterPageNumber(afterPage);
		SetInsertCount(count);
	}
	public XPIFInsertSheetCollection(int afterPage, int count, XPIFMediaCollection media)	{
		SetMediaCol(media);
		SetInsertAfterPageNumber(afterPage);
		SetInsertCount(count);
	}
	public XPIFInsertSheetCollection()	{ }
	public void SetMedia(String value)
	{
		media = XPIF.SetString(value);
	}
	public String GetMedia()
	{
		return media;
	}
	public void SetInsertAfterPageNumber(int value)
	{
		insertAfterPageNumber = value;
	}
	public int GetInsertAfterPageNumber()
	{
		return insertAfterPageNumber;
	}
	public void SetInsertCount(int value)
	{ 
		insertCount = value;
	}
	public int GetInsertCount()
	{
		return insertCount;
	}
	/**
	 * A null argument clears mediaCol; otherwise the result of the argument's Copy is stored
	 * rather than the argument itself.
	 */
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
	public XPIFInsertSheetCollection Copy()
	{
		XPIFInsertSheetCollection copy = new XPIFInsertSheetCollection(); 
		copy.SetMedia(media);
		copy.SetInsertAfterPageNumber(insertAfterPageNumber);
		copy.SetInsertCount(insertCount);
		copy.SetMediaCol(mediaCol);
		return copy;
	}
}
