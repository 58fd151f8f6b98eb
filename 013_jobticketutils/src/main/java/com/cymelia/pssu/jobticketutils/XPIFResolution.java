package com.cymelia.pssu.jobticketutils;

/**
 * Represents the XPIF resolution data type: cross-feed and feed-direction
 * resolution and their units (3 = dots per inch, 4 = dots per centimetre).
 *
 */
public class XPIFResolution {
	int crossFeed;
	int feedDirection;
	int units;
}
