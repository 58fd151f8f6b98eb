/*
 * A ListObject subclass that adds no members of its own.
 */
package com.cymelia.jxds.core.util;

public class CollectionIDList extends ListObject {
}
