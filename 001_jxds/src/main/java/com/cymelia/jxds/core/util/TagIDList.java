package com.cymelia.jxds.core.util;

/**
 * This class represents an a list of tag
 * It extends ListObject which implements a vector.
 *
 */


public class TagIDList extends ListObject {
}
