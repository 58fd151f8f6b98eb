/*
 * Pairs a stitching collection with a finishing template string; the constructor keeps the
 * stitching reference as given and copies the template text only when it is not null.
 */
package com.cymelia.pssu.jobticketutils;

public class XPIFFinishingsCollection {
	XPIFStitchingCollection stitching = null;
	String finishingTemplate = null;
	
	public XPIFFinishingsCollection(String template, XPIFStitchingCollection stitchingCol) {
		stitching = stitchingCol;
		if (template != null)
			finishingTemplate = new String(template);
	}

	public XPIFStitchingCollection GetStitching() {
		return stitching;
	}

	public String GetFinishingTemplate() {
		return finishingTemplate;
	}
}
