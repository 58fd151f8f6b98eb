package com.cymelia.pssu.jobticketutils;

/**
 * Thrown when a value does not fit the XPIF data model, e.g. a value of
 * the wrong syntax added to a 1setOf, or a range whose bounds are missing
 * or reversed.
 *
 */
public class XPIFDataModelException extends Exception {

	public XPIFDataModelException(String message) {
		super(message);
	}
}
