package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

/**
 * An IPP Integer (<tt>IppInteger</tt>) implementation.
 */


public class IppInteger extends IntegerPrimitive
{

	public IppInteger() // default constructor
	{
		this.init();
		this.i = new Integer(0);
		// Must come after init(), which sets specified to true; the default holds 0 but is
		// unspecified.
		this.specified = false;
    } // end constructor
	
	
	public IppInteger(int i)
	{
		this.init();
	    this.i = new Integer(i);
	} // end one int arg constructor
	
	
	public IppInteger(int i, boolean unspecified)
	{
		this.init();
		this.specified = ! unspecified;
	    this.i = new Integer(i);
	} // end two-arg constructor
	
	
	public IppInteger(Integer Int)
	{
		this.init();
	    // Stored as given; it must not be null, since copy() and dump() call intValue on it.
	    this.i = Int;
	} // end constructor with new 
	
	
	private void init()
	{
		this.valueType = 202;
		this.specified = true;

		this.logger = Logger.getInstance();
		this.logger.log(2, "attribute",
						" Creating an Integer value");
	} // end init
	
	
	public AttrValue copy()
	{
		// The copy gets a new Integer with the same value, and !specified keeps the state.
		IntegerPrimitive newIP = new IppInteger(i.intValue(), !this.specified);
		newIP.setPolymorphism(this.getPolymorphism());
        newIP.setAttrActive(this.isAttrActive());

		return newIP;
	} // end copy

	
	public void dump()
	{
		this.logger.log( "     An IppInteger = " + this.i.intValue());

		super.dump();
	} // end dump()

	
} // end class IppInteger
