/*
 * Collects job template attributes for a job ticket, with one nullable field per attribute, where
 * null means the attribute is unset. Most setters store a fresh object built from the argument by
 * the package-private helpers near the end (SetInteger, SetString, SetXPIFName, SetXPIFKeyword,
 * SetXPIFText, SetXPIFKeywordOrName), so a null argument clears the field. Composite values such
 * as covers, sheets and media collections are stored through the argument's Copy, and a null
 * argument there leaves the old value in place. Multi-valued attributes use XPIF1SetOf: the Add
 * methods create the set on first use and the Set methods replace it.
 */
package com.cymelia.pssu.jobticketutils;

import java.util.ArrayList;

public class XPIFJobTemplateAttributes {
	XPIFKeyword blackOverprint = null;
	XPIFKeywordOrName colorDestinationProfileBack = null;
	XPIFKeywordOrName colorDestinationProfileFront = null;
	XPIFKeyword colorEffectsType = null;
	Integer copies = null;
	XPIFCover coverBack = null;
	XPIFCover coverFront = null;
	/**
	 * Set with syntax "enum", created on the first AddFinishings call or anew on every
	 * SetFinishings call.
	 */
	XPIF1SetOf finishings = null;
	/**
	 * Holds the caller's object itself; unlike the other composite attributes it is not copied.
	 */
	XPIFFinishingsCollection finishingsCol = null;
	XPIFName fontNameRequested = null;
	/**
	 * Set with syntax "integer"; none of its three methods lets XPIFDataModelException escape.
	 */
	XPIF1SetOf forceFrontSide = null;
	XPIFName jobAccountID = null;
	XPIFJobAccountingSheets jobAccountingSheets = null;
	XPIFName jobAccountingUserID = null;
	XPIFJobErrorSheets jobErrorSheets = null;
	XPIFKeywordOrName jobHoldUntil = null;
	XPIFText jobmesssageToOperator = null;
	Integer jobPriority = null;
	XPIFName jobRecipientName = null;
	XPIFText jobSheetMessage = null;
	XPIFKeywordOrName jobSheets = null;
	XPIFJobSheetsCollection jobSheetsCol = null;
	XPIFKeywordOrName impositionTemplate = null;
	XPIFKeywordOrName media = null;
	XPIFMediaCollection mediaCol = null;
	XPIFKeyword multipleDocumentHandling = null;
	Integer numberUp = null;
	Integer orientationRequested = null;
	XPIFKeywordOrName outputBin = null;
	/**
	 * Set with syntax "rangeOfInteger", managed the same way as finishings.
	 */
	XPIF1SetOf pageRanges = null;
	XPIFKeyword pageDelivery = null;
	XPIFKeyword pageOrderReceived = null;
	XPIFKeywordOrName pageRotation = null;
	XPIFKeyword presentationDirectionNumberUp = null;
	XPIFResolution printerResolution = null;
	/**
	 * Never holds an empty string, because SetString turns "" into null.
	 */
	String printQuality = null;
	XPIFKeyword renderingIntentText = null;
	XPIFKeyword renderingIntentGraphics = null;
	XPIFKeyword renderingIntentImages = null;
	XPIFSeparatorSheets separatorSheets = null;
	XPIFKeyword sheetCollate = null;
	XPIFKeyword sides = null;
	XPIFKeyword trapping = null;
	XPIFName undefinedSourceCMYGraphics = null;
	XPIFKeyword xImagePosition = null;
	Integer xImageShift = null;
	Integer xSide1ImageShift = null;
	Integer xSide2ImageShift = null;
	XPIFKeyword yImagePosition = null;
	Integer yImageShift = null;
	Integer ySide1ImageShift = null;
	Integer ySide2ImageShift = null;

	Integer adjustCyanRed = null;
	Integer adjustMagentaGreen = null;
	Integer adjustYellowBlue = null;
	Integer adjustContrast = null;
	Integer adjustLightness = null;
	Integer adjustSaturation = null;
	String colorEmulation = null;
	
	/**
	 * Builds the keyword directly instead of calling SetXPIFKeyword, so a null argument leaves the
	 * current value in place rather than clearing it.
	 */
	public void SetBlackOverprint(XPIFKeyword value)
	{
		if (value != null)
			blackOverprint = new XPIFKeyword(value.GetValue());
	}
	public XPIFKeyword GetBlackOverprint()
	{
		return blackOverprint;
	}
	public void SetColorDestinationProfileBack(XPIFKeywordOrName value)
	{
		colorDestinationProfileBack = SetXPIFKeywordOrName(value);
	}
	public XPIFKeywordOrName GetColorDestinationProfileBack()
	{
		return colorDestinationProfileBack;
	}
	public void SetColorDestinationProfileFront(XPIFKeywordOrName value)
	{
		colorDestinationProfileFront = SetXPIFKeywordOrName(value);
	}
	public XPIFKeywordOrName GetColorDestinationProfileFront()
	{
		return colorDestinationProfileFront;
	}
	/**
	 * As with SetBlackOverprint, a null argument is ignored rather than clearing the field.
	 */
	public void SetColorEffectsType(XPIFKeyword value)
	{
		if (value != null)
			colorEffectsType = new XPIFKeyword(value.GetValue());
	}
	public XPIFKeyword GetColorEffectsType()
	{
		return colorEffectsType;
	}
	/**
	 * Goes through SetInteger, so null clears copies; passing 3 stores a new Integer holding 3.
	 */
	public void SetCopies(Integer value)
	{
		copies = SetInteger(value);
	}
	public Integer GetCopies()
	{
		return copies;
	}
	/**
	 * Stores the argument's Copy; a null argument is ignored, so this setter cannot remove a cover
	 * once one is set.
	 */
	public void SetCoverBack(XPIFCover value)
	{
		if (value != null)
			coverBack = value.Copy();
	}
	public XPIFCover GetCoverBack()
	{
		return coverBack;
	}
	public void SetCoverFront(XPIFCover value)
	{
		if (value != null)
			coverFront = value.Copy();
	}
	public XPIFCover GetCoverFront()
	{
		return coverFront;
	}
	/**
	 * Creates the enum set on first use and then appends the list; an XPIFDataModelException from
	 * AddAll reaches the caller, and the newly created set stays in the field even then.
	 */
	public void AddFinishings(ArrayList list)
	throws XPIFDataModelException
	{
		if (finishings == null)
			finishings = new XPIF1SetOf("enum");
		finishings.AddAll(list);
	}
	/**
	 * Single-value overload: an XPIFDataModelException from AddValue is caught here and not
	 * rethrown, so this overload declares no exception.
	 */
	public void AddFinishings(Integer value)
	{
		if (finishings == null)
			finishings = new XPIF1SetOf("enum");
		try {
			finishings.AddValue(value);
		}
		catch (XPIFDataModelException dme) { }
	}
	/**
	 * Replaces any earlier set with a new empty one before adding, so calling it after
	 * AddFinishings discards the values added before; if AddAll throws, the field keeps the new
	 * set, not the old one.
	 */
	public void SetFinishings(ArrayList value)
	throws XPIFDataModelException
	{
		finishings = new XPIF1SetOf("enum");
		finishings.AddAll(value);
	}
	public XPIF1SetOf GetFinishings()
	{
		return finishings;
	}
	/**
	 * Unlike the finishings list overload, this method catches XPIFDataModelException and returns
	 * normally.
	 */
	public void AddForceFrontSide(ArrayList list) 
	{
		if (forceFrontSide == null)
			forceFrontSide = new XPIF1SetOf("integer");
		try {
			forceFrontSide.AddAll(list);
		}
		catch (XPIFDataModelException dme) { }
	}
	public void AddForceFrontSide(Integer value)
	{
		if (forceFrontSide == null)
			forceFrontSide = new XPIF1SetOf("integer");
		try {
			forceFrontSide.AddValue(value);
		}
		catch (XPIFDataModelException dme) { }
	}
	/**
	 * Always starts from a fresh integer set, dropping earlier values before adding the list.
	 */
	public void SetForceFrontSide(ArrayList value)
	{
		forceFrontSide = new XPIF1SetOf("integer");
		try {
			forceFrontSide.AddAll(value);
		}
		catch (XPIFDataModelException dme) { }
	}
	public XPIF1SetOf GetForceFrontSide()
	{
		return forceFrontSide;
	}
	
	/**
	 * No copy is made, so this object and the caller share one XPIFFinishingsCollection instance.
	 */
	public void SetFinishingsCollection(XPIFFinishingsCollection value)
	throws XPIFDataModelException
	{
		finishingsCol = value;
	}
	public XPIFFinishingsCollection GetFinishingsCollection()
	{
		return finishingsCol;
	}
	public void SetFontNameRequested(XPIFName value)
	{
		fontNameRequested = SetXPIFName(value);
	}
	public XPIFName GetFontNameRequested()
	{
		return fontNameRequested;
	}
	
	public void SetImpositionTemplate(XPIFKeywordOrName value)
	{
		impositionTemplate = SetXPIFKeywordOrName(value);
	}
	public XPIFKeywordOrName GetImpositionTemplate()
	{
		return impositionTemplate;
	}
	
	public void SetJobAccountID(XPIFName value)
	{
		jobAccountID = SetXPIFName(value);
	}
	public XPIFName GetJobAccountID()
	{
		return jobAccountID;
	}
	/**
	 * Stores value.Copy(), which rebuilds the sheets through their setters; a null argument keeps
	 * the current sheets.
	 */
	public void SetJobAccountingSheets(XPIFJobAccountingSheets value)
	{
		if (value != null)
			jobAccountingSheets = value.Copy();
	}
	public XPIFJobAccountingSheets GetJobAccountingSheets()
	{
		return jobAccountingSheets;
	}
	public void SetJobAccountingUserID(XPIFName value)
	{
		jobAccountingUserID = SetXPIFName(value);
	}
	public XPIFName GetJobAccountingUserID()
	{
		return jobAccountingUserID;
	}
	/**
	 * Same pattern as SetJobAccountingSheets: the Copy is stored and null is ignored.
	 */
	public void SetJobErrorSheets(XPIFJobErrorSheets value)
	{
		if (value != null)
			jobErrorSheets = value.Copy();
	}
	public XPIFJobErrorSheets GetJobErrorSheets()
	{
		return jobErrorSheets;
	}

	public void SetJobMessageToOperator(XPIFText value)
	{
		jobmesssageToOperator = SetXPIFText(value);
	}
	public XPIFText GetJobMessageToOperator()
	{
		return jobmesssageToOperator;
	}
	public void SetJobPriority(Integer value)
	{
		jobPriority = SetInteger(value);
	}
	public Integer GetJobPriority()
	{
		return jobPriority;
	}
	public void SetJobRecipientName(XPIFName value)
	{
		jobRecipientName = SetXPIFName(value);
	}
	public XPIFName GetJobRecipientName()
	{
		return jobRecipientName;
	}
	public void SetJobSheetMessage(XPIFText value)
	{
		jobSheetMessage = SetXPIFText(value);
	}
	public XPIFText GetJobSheetMessage()
	{
		return jobSheetMessage;
	}
	/**
	 * Independent of jobSheetsCol; setting one does not clear the other.
	 */
	public void SetJobSheets(XPIFKeywordOrName value)
	{
		jobSheets = SetXPIFKeywordOrName(value);
	}
	public XPIFKeywordOrName GetJobSheets()
	{
		return jobSheets;
	}
	
	public void SetJobSheetsCol(XPIFJobSheetsCollection value) {
		if (value != null)
			jobSheetsCol = value.Copy();
	}
	public XPIFJobSheetsCollection GetJobSheetsCol()
	{
		return jobSheetsCol;
	}
	
	/**
	 * media and mediaCol are kept separately, and setting one leaves the other untouched.
	 */
	public void SetMedia(XPIFKeywordOrName value)
	{
		media = SetXPIFKeywordOrName(value);
	}
	public XPIFKeywordOrName GetMedia()
	{
		return media;
	}
	
	/**
	 * Stores the Copy; null leaves mediaCol as it was, unlike
	 * XPIFJobXSheetsCollection.SetMediaCol, which clears it.
	 */
	public void SetMediaCol(XPIFMediaCollection value)
	{
		if (value != null)
			mediaCol = value.Copy();
	}
	public XPIFMediaCollection GetMediaCol()
	{
		return mediaCol;
	}
	public void SetNumberUp(Integer value)
	{
		numberUp = SetInteger(value);
	}
	public Integer GetNumberUp()
	{
		return numberUp;
	}
	public void SetOrientationRequested(Integer value)
	{
		orientationRequested = SetInteger(value);
	}
	public Integer GetOrientationRequested()
	{
		return orientationRequested;
	}
	public void SetOutputBin(XPIFKeywordOrName value)
	{
		outputBin = SetXPIFKeywordOrName(value);
	}
	public XPIFKeywordOrName GetOutputBin()
	{
		return outputBin;
	}
	public void SetPageDelivery(XPIFKeyword value)
	{
		pageDelivery = SetXPIFKeyword(value);
	}
	public XPIFKeyword GetPageDelivery()
	{
		return pageDelivery;
	}
	public void SetPageOrderReceived(XPIFKeyword value)
	{
		pageOrderReceived = SetXPIFKeyword(value);
	}
	public XPIFKeyword GetPageOrderReceived()
	{
		return pageOrderReceived;
	}

	/**
	 * Creates the rangeOfInteger set on first call; an XPIFDataModelException from AddAll
	 * propagates, while the single-range overload below catches it.
	 */
	public void AddPageRanges(ArrayList list)
	throws XPIFDataModelException
	{
		if (pageRanges == null)
			pageRanges = new XPIF1SetOf("rangeOfInteger");
		pageRanges.AddAll(list);
	}
	public void AddPageRanges(XPIFRangeOfInteger value)
	{
		if (pageRanges == null)
			pageRanges = new XPIF1SetOf("rangeOfInteger");
		try {
			pageRanges.AddValue(value);
		}
		catch (XPIFDataModelException dme) { }
	}
	/**
	 * Replaces the set first, so earlier ranges are dropped even if AddAll then throws.
	 */
	public void SetPageRanges(ArrayList value)
	throws XPIFDataModelException
	{
		pageRanges = new XPIF1SetOf("rangeOfInteger");
		pageRanges.AddAll(value);
	}
	public XPIF1SetOf GetPageRanges()
	{
		return pageRanges;
	}
	/**
	 * SetString maps both null and "" to null, so SetPrintQuality("") clears the field.
	 */
	public void SetPrintQuality(String value)
	{
		printQuality = SetString(value);
	}
	public String GetPrintQuality()
	{
		return printQuality;
	}
	
	public void SetRenderingIntentGraphics(XPIFKeyword value)
	{
		renderingIntentGraphics = SetXPIFKeyword(value);
	}
	public XPIFKeyword GetRenderingIntentGraphics()
	{
		return renderingIntentGraphics;
	}
	
	public void SetRenderingIntentImages(XPIFKeyword value)
	{
		renderingIntentImages = SetXPIFKeyword(value);
	}
	public XPIFKeyword GetRenderingIntentImages()
	{
		return renderingIntentImages;
	}
	
	public void SetRenderingIntentText(XPIFKeyword value)
	{
		renderingIntentText = SetXPIFKeyword(value);
	}
	public XPIFKeyword GetRenderingIntentText()
	{
		return renderingIntentText;
	}
	public void SetSheetCollate(XPIFKeyword value)
	{
		sheetCollate = SetXPIFKeyword(value);
	}
	public XPIFKeyword GetSheetCollate()
	{
		return sheetCollate;
	}

	public void SetPageRotation(XPIFKeywordOrName value)
	{
		pageRotation = SetXPIFKeywordOrName(value);
	}
	public XPIFKeywordOrName GetPageRotation()
	{
		return pageRotation;
	}
	
	public void SetPresentationDirectionNumberUp(XPIFKeyword value)
	{
		presentationDirectionNumberUp = SetXPIFKeyword(value);
	}
	public XPIFKeyword GetPresentationDirectionNumberUp()
	{
		return presentationDirectionNumberUp;
	}
	/**
	 * Stores the argument's Copy; null is ignored and keeps the existing separator sheets.
	 */
	public void SetSeparatorSheets(XPIFSeparatorSheets value)
	{
		if (value != null)
			separatorSheets = value.Copy();
	}
	public XPIFSeparatorSheets GetSeparatorSheets()
	{
		return separatorSheets;
	}
	public void SetTrapping(XPIFKeyword value)
	{
		trapping = SetXPIFKeyword(value);
	}
	public XPIFKeyword GetTrapping()
	{
		return trapping;
	}
	
	public void SetXImagePosition(XPIFKeyword value)
	{
		xImagePosition = SetXPIFKeyword(value);
	}
	public XPIFKeyword GetXImagePosition()
	{
		return xImagePosition;
	}
	public void SetXImageShift(Integer value)
	{
		xImageShift = SetInteger(value);
	}
	public Integer GetXImageShift()
	{
		return xImageShift;
	}
	public void SetXSide1ImageShift(Integer value)
	{
		xSide1ImageShift = SetInteger(value);
	}
	public Integer GetXSide1ImageShift()
	{
		return xSide1ImageShift;
	}
	public void SetXSide2ImageShift(Integer value)
	{
		xSide2ImageShift = SetInteger(value);
	}
	public Integer GetXSide2ImageShift()
	{
		return xSide2ImageShift;
	}
	public void SetYImagePosition(XPIFKeyword value)
	{
		yImagePosition = SetXPIFKeyword(value);
	}
	public XPIFKeyword GetYImagePosition()
	{
		return yImagePosition;
	}
	public void SetYImageShift(Integer value)
	{
		yImageShift = SetInteger(value);
	}
	public Integer GetYImageShift()
	{
		return yImageShift;
	}
	public void SetYSide1ImageShift(Integer value)
	{
		ySide1ImageShift = SetInteger(value);
	}
	public Integer GetYSide1ImageShift()
	{
		return ySide1ImageShift;
	}

	public void SetYSide2ImageShift(Integer value)
	{
		ySide2ImageShift = SetInteger(value);
	}
	public Integer GetYSide2ImageShift()
	{
		return ySide2ImageShift;
	}

	/**
	 * Returns a new Integer holding the same int value, or null; every Integer setter in this
	 * class uses it, so null always clears those fields.
	 */
	Integer SetInteger(Integer value)
	{
		if (value != null)
			return new Integer(value.intValue());
		else
			return null;
	}
	
	/**
	 * Null and zero-length strings both give null; any other string is copied into a new String,
	 * so "" gives null and "high" gives a new "high".
	 */
	String SetString(String value)
	{
		if (value != null && value.length() > 0)
			return new String(value);
		else
			return null;
	}
	
	/**
	 * Rebuilds the name from the argument's string value, or returns null for a null argument.
	 */
	XPIFName SetXPIFName(XPIFName value)
	{
		if (value != null)
			return new XPIFName(value.GetValue());
		else
			return null;
	}
	
	/**
	 * Rebuilds a keyword from the argument's value; if that value is null, the new keyword's value
	 * is null but its syntax is still "keyword".
	 */
	XPIFKeyword SetXPIFKeyword(XPIFKeyword value)
	{
		if (value != null)
			return new XPIFKeyword(value.GetValue());
		else
			return null;
	}

	/**
	 * Rebuilds the text from the argument's value, or returns null for a null argument.
	 */
	XPIFText SetXPIFText(XPIFText value)
	{
		if (value != null)
			return new XPIFText(value.GetValue());
		else
			return null;
	}
	
	/**
	 * Keeps the concrete kind: a keyword yields a new XPIFKeyword and a name yields a new
	 * XPIFName, each built from GetValue(). An argument of any other XPIFKeywordOrName subclass
	 * gives null, as a null argument does.
	 */
	XPIFKeywordOrName SetXPIFKeywordOrName(XPIFKeywordOrName value)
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

	/**
	 * Leaves every attribute null; values are supplied afterwards through the setters.
	 */
	public XPIFJobTemplateAttributes() {
	}
}
