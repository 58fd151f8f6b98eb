package com.cymelia.pssu.jobticketutils;

/**
 * Represents the stitching member collection of finishings-col: the
 * reference edge keyword, the stitch locations and the offset, both in
 * hundredths of a millimetre.
 *
 */
public class XPIFStitchingCollection {
	String referenceEdge = null;
	XPIF1SetOf locations = null;
	Integer offset = null;

	public XPIFStitchingCollection(String edge, XPIF1SetOf locations, Integer offset) {
		this.referenceEdge = XPIF.SetString(edge);
		this.locations = locations;
		this.offset = XPIF.SetInteger(offset);
	}
}
