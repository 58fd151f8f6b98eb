package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

/** A Character Set (<tt>IppCharSet</tt>) object.
 *
 * Is just a wrapper for String Primitives.
 *
*/


public class IppCharSet extends StringPrimitive
{	
    public IppCharSet() // default constructor
    {
        this.s = "";
		this.init();
		// Set after init(), which would otherwise leave it specified; the default holds an empty
		// string.
		this.specified = false;
    }

    public IppCharSet(String s)
    {
        this.s = s;
		super.setSpecified();
        // init() runs after setSpecified here and sets specified to true again, so this object is
        // specified either way.
        this.init();
    } // end string constructor


    public IppCharSet(String s, boolean unspecified)
    {
		this.init();
		this.specified = ! unspecified;
        this.s = s;
    } // end two-arg constructor


	private void init()
	{
		this.valueType = 307;
		this.specified = true;

		this.logger = Logger.getInstance();
		this.logger.log(2, "attribute", " Creating a string value");
	} // end init


	public AttrValue copy()
	{
		// The copy shares the same String, with !specified keeping the source's state.
		AttrValue newBP = new IppCharSet(this.s, !this.specified);
		newBP.setPolymorphism(this.getPolymorphism());
        newBP.setAttrActive(this.isAttrActive());

		return newBP;
	} // end copy


	public void dump()
	{
		this.logger.log("     An IppCharSet = " + this.s);
		super.dump();
	} // end dump()


} // end class IppCharSet
