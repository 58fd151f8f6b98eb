package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.ListObject;

/**
 * The <code>AttrIDList</code> stores attributes IDs.
 * <p>
 * This class provides some storage for <code>String</code> type <code>AttributeID</code>.
 * It assumes the ID string is unique within given compare contexts.
 * 
 */
public final class AttrIDList extends ListObject
	{

	}
