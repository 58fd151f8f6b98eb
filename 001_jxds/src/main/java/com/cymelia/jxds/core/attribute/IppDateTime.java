package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

import java.util.Calendar;

/**
 * An IPP Date Time object (<tt>IppDateTime</tt>).
 */


public class IppDateTime extends ObjectPrimitive
{


	public IppDateTime() // default constructor
	{
		o = null; // set java object to null
        this.init();
		// Must follow init(), which sets specified to true; the default holds no Calendar.
		this.specified = false;
    }

	public IppDateTime(Calendar c)
	{
        this.o = c;
		super.setSpecified();
        this.init();
	} // end constructor

	public IppDateTime(Calendar c, boolean unspecified)
	{
		this.init();
		this.specified = ! unspecified;
        this.o = c;
	} // end two-arg constructor

	private void init()
	{
		this.valueType = 501;
		this.specified = true;

		this.logger = Logger.getInstance();
		this.logger.log(2, "attribute",
						" Creating an IPP Keyword value");
	} // end init


	public AttrValue copy()
	{
        // The copy holds the same Calendar instance, not a clone, so changing it through one
        // object changes both.
        IppDateTime idt = new IppDateTime( (Calendar) this.o, !this.specified);

		idt.setPolymorphism(this.getPolymorphism());
        idt.setAttrActive(this.isAttrActive());
		return idt;
	} // end copy


    /**
     * Equal only when both have the same specified state and type, and their Calendars are equal
     * or both null.
     */
    public boolean valueEquals(AttrValue av2)
    {
		// instance check
        // WARNING! this assumes the actual value to be a 
        // Calendar object.
		//
		if ( av2.isUnspecified() == ! this.specified)
		{
            // both have the same "specified" state,
            // so compare type and value
            // 
            if ( av2.typeEquals(this))
            {
                // av2 defined as a IppDateTime
                //
                Calendar av2IDT = (Calendar) ((IppDateTime) av2).getValue();

                // Null-safe comparison: two null values count as equal; Calendar.equals compares
                // time and settings.
                if ( this.o == null ? av2IDT == null
                     : ((Calendar)this.o).equals(av2IDT))
                {
                    return true;
                } // end inner if
                else return false;
            } // end if
            return false;
		} // end outer if
		
		return false;		
    }


	public void dump()
	{
		if ( this.o == null )
        {
            this.logger.log("     An IppDateTime = (NONE SET - EMPTY)");
        } // end if
        else
        {
            Calendar c = (Calendar) this.o;
            this.logger.log("     An IppDateTime = " + c.toString());
        }
        super.dump();

	} // end dump()

	
} // end class IppDateTime
