package com.cymelia.jxds.core.util;

/**
 * This class represents a list of printers.
 * It extends ListObject which implements a vector.
 *
 */


public class PrinterList extends ListObject {
}
