package com.cymelia.pssu.jobticketutils;

/**
 * Holds the XPIF operation attributes of a ticket: job and document
 * names, requesting user, document format, document URI and compression.
 *
 */
public class XPIFOperationAttributes {
	XPIFKeyword compression = null;
	String documentFormat = null;	// a MIME type
	XPIFName documentName = null;
	String documentURI = null;
	XPIFName jobName = null;
	XPIFName requestingUserName = null;

	public void SetCompression(XPIFKeyword value)
	{
		compression = XPIF.SetXPIFKeyword(value);
	}
	public void SetDocumentFormat(String value)
	{
		documentFormat = XPIF.SetString(value);
	}
	public void SetDocumentName(XPIFName value)
	{
		documentName = (XPIFName) XPIF.SetXPIFKeywordOrName(value);
	}
	public void SetDocumentURI(String value)
	{
		documentURI = XPIF.SetString(value);
	}
	public void SetJobName(XPIFName value)
	{
		jobName = (XPIFName) XPIF.SetXPIFKeywordOrName(value);
	}
	public void SetRequestingUserName(XPIFName value)
	{
		requestingUserName = (XPIFName) XPIF.SetXPIFKeywordOrName(value);
	}
}
