/*
 * Extends SimpleID with a placeholder flag; each constructor chains to the three-argument one,
 * which starts with an empty name and uses -1 as the id when none is given.
 */
package com.cymelia.jxds.core.util;

public class CollectionID extends SimpleID {
    private Logger	logger;
    private boolean ph			= false;

	public CollectionID () {
		this(-1, 0, false);
	}
	public CollectionID (int type) {
		this(-1, type, false);
	}
	public CollectionID (int i, int type) {
		this(i, type, false);
	}
	public CollectionID (int type, boolean placeholder) {
		this(-1, type, placeholder);
	}
	public CollectionID (int i, int type, boolean placeholder) {
		logger = Logger.getInstance();
		id		= i;
		name	= "";
		ph		= placeholder;
		setsid();
		setType(type);
	}

	public void setPlaceHolder(boolean ph_request) { ph = ph_request; }

	public boolean isPlaceHolder() { return ph; }

	/**
	 * Rebuilds through the full constructor with the same id, type and flag, then carries over the
	 * attribute interface, the model flag and a new String holding the name.
	 */
	public CollectionID copy() {
		CollectionID other = new CollectionID(id, type, ph);
		other.setSimpleIDAttrGetableIF(sidAttrIF);
		other.setInModel(inModel);
		other.setName( new String(name) );
		return other;
	}

	public void dump() {
		super.dump();
		String i = "            ";
		logger.log(i + "Collection ID:"); 
	}
}
