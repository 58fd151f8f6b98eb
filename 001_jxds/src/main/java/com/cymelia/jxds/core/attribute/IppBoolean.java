package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

/**
 * An IPP Boolean (<tt>IppBoolean</tt>).
 */


public class IppBoolean extends BooleanPrimitive
{


	public IppBoolean() // default constructor
	{
		init();
		// Must follow init(), which sets specified to true; the default object is unspecified and
		// holds false.
		this.specified = false;
	    this.b = new Boolean(false);
	} // end constructor


	public IppBoolean(boolean b)
	{
		init();
	    this.b = new Boolean(b);
	} // end one boolean arg constructor


	public IppBoolean(boolean b, boolean unspecified)
	{
		init();
		this.specified = ! unspecified;
	    this.b = new Boolean(b);
	} // end two boolean arg constructor


	public IppBoolean(Boolean b)
	{
		init();
	    this.b = b;
	} // end constructor with new 


	public IppBoolean(String s)
	{
		init();

		// new Boolean(String) gives true only for "true" in any letter case; null or any other
		// text gives false.
		this.b = new Boolean(s);
		super.setSpecified(); // this object contained a value
	} // end of String arg


	private void init()
	{
		this.valueType = 101;
		this.specified = true;

		this.logger = Logger.getInstance();
		this.logger.log(2, "attribute", " Creating a Boolean value");
	} // end init


    public AttrValue copy()
    {
		// Unwrapping and rewrapping gives the copy its own Boolean; !specified keeps the specified
		// state.
		BooleanPrimitive newBP = new IppBoolean(b.booleanValue(), !this.specified);
		newBP.setPolymorphism(this.getPolymorphism());
		newBP.setAttrActive(this.isAttrActive());
		
		return newBP;
    } // end copy


	public void dump()
	{
		this.logger.log( "        IppBoolean value is: " + this.b.toString());

		super.dump();
	} // end dump

	
} // end class IppBoolean
