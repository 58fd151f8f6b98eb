/*
 * Declares an empty package-private class with no members.
 */
package com.cymelia.jxds.frontends.swingui;

class SpecialPagesTab$1 {}
