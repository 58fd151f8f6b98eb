/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cymelia.jxds.frontends.swingui;

class CancelJobDialogClosure {}
