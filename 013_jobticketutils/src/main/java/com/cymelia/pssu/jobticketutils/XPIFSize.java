package com.cymelia.pssu.jobticketutils;

/**
 * Represents the media-size collection: the x and y dimensions of a
 * medium in hundredths of a millimetre.
 *
 */
public class XPIFSize {
	int xDimension;
	int yDimension;

	public XPIFSize(int x, int y) {
		xDimension = x;
		yDimension = y;
	}

	/**
	 * Copy this object
	 * @return the XPIF data type object which is a
	 * copy of this one
	 */
	public XPIFSize Copy() {
		return new XPIFSize(xDimension, yDimension);
	}
}
