/*
 * Declares a public class in this package with no members.
 */
package com.cymelia.pssu.jobticketutils;

public class XPIFKeywordSyntaxTable {
}
