package com.cymelia.jxds.core.attribute;

import java.util.Vector;

/** Common methods for Integer Attributes */
abstract public class IntegerPrimitive extends AttrValue {
	/**
	 * Null until a setValue call succeeds; getValue, toString and valueEquals all need it set
	 * first.
	 */
	protected Integer i;

	protected IntegerPrimitive() {
		super();
	}

	public abstract AttrValue copy();

	public int getValue() {
		return i.intValue();
	}

	public void setValue(int integer) {
		this.i = new Integer(integer);
		specified = true;
	}

	public boolean setValue(String value) 
	{
		try {
			// On a NumberFormatException both the previous value and the specified state are kept.
			i = new Integer(value);
		} catch (NumberFormatException nfe) {
			return false;
		}
		super.setSpecified();    
		return true;
	}

	public String toString() {
		return(i.toString());
	}

	/** Does a type and value check */
	public boolean valueEquals(AttrValue attr) {
		// The cast relies on typeEquals having matched; any other type gives false.
		if (attr.typeEquals(this))
			return((((IntegerPrimitive)attr).getValue()) == (i.intValue()));
		else return false;
	}

	/** Function returns Vector with the single Integer object. */
	public Vector vectorize() {
		Vector v = new Vector(1);
		v.addElement(this.i);
		return v;
	}

	/** Method returns the internal Integer object */
	public Object getPrimitive() {
		return this.i;
	}

	public void dump() {
		super.dump();
	}
}
