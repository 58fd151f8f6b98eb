package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

/**
 * An IPP ENUM (<tt>IppEnum</tt>) implementation.
 */


public class IppEnum extends IntegerPrimitive
{

	public IppEnum() // default constructor
	{
		this.init();
		this.i = new Integer(0);
		// Holds 0 but is marked unspecified; this must follow init(), which sets specified to
		// true.
		this.specified = false;
    } // end constructor
	
	
	public IppEnum(int i)
	{
		this.init();
	    this.i = new Integer(i);
	} // end one int arg constructor
	
	
	public IppEnum(int i, boolean unspecified)
	{
		this.init();
		this.specified = ! unspecified;
	    this.i = new Integer(i);
	} // end two-arg constructor
	
	
	public IppEnum(Integer Int)
	{
		this.init();
	    // The Integer is stored as given and must not be null, because copy() and dump() unbox it.
	    this.i = Int;
	} // end constructor with new 
	
	
	private void init()
	{
		this.valueType = 201;
		this.specified = true;

		this.logger = Logger.getInstance();
		this.logger.log(2, "attribute",
						" Creating an Integer value");
	} // end init
	
	
	public AttrValue copy()
	{
		// Unboxing and rewrapping gives the copy its own Integer; !specified keeps the specified
		// state.
		IntegerPrimitive newIP = new IppEnum(i.intValue(), !this.specified);
		newIP.setPolymorphism(this.getPolymorphism());
        newIP.setAttrActive(this.isAttrActive());

		return newIP;
	} // end copy
	

	public void dump()
	{
		this.logger.log( "     An IppEnum = " + this.i.intValue());

		super.dump();
	} // end dump()

	
} // end class IppEnum
