package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <b>setOf text</b>
 *<br> e.g., <tt>{ text(MAX), ... } <br>         </tt>
 *<br>
 * Current implementation only covers some of the available 
 * methods for Vector.
*/
public class Ipp1SetOfText extends ListPrimitive
{
	/**
	 * init() comes first in every constructor, because it sets specified to true unconditionally.
	 */
	public Ipp1SetOfText()
	{
		init();		
		this.v = new Vector (this.iCap, this.iInc);
	} // end constructor


	public Ipp1SetOfText(boolean unspecified)
	{
		init();		
		// Must follow init(); the flipped argument then decides the final specified state.
		this.specified = ! unspecified; // flip the boolean

		this.v = new Vector (this.iCap, this.iInc);
	} // end boolean constructor


	public Ipp1SetOfText(Vector v, boolean unspecified)
	{
		init();		
		this.specified = ! unspecified; // flip the boolean

		// The vector is stored by reference, so changes made by the caller show up here.
		this.v = v;
	} // end supplied vector boolean constructor


	public Ipp1SetOfText(int initialCapacity)
	{
		// Constructs an empty vector with the specified initial
		// capacity and with its capacity increment equal to zero.
		init();		

		// Vector rejects a negative capacity with IllegalArgumentException; with a zero increment
		// it doubles when full.
		this.v = new Vector (initialCapacity);
		this.iCap = initialCapacity;
	} // end one int argument constructor


	public Ipp1SetOfText(int initialCapacity, int capacityIncrement)
	{
		// Constructs an empty vector with the specified initial
		// capacity and capacity increment.
		//
		init();		

		this.v = new Vector (initialCapacity, capacityIncrement);
		this.iCap = initialCapacity;
		this.iInc = capacityIncrement;
	} // end 2 int constructor


	private void init()
	{
		this.logger = Logger.getInstance();
		this.valueType = 415;
		this.specified = true; // default to specified;
		this.logger.log(2, 
				"attribute", " Creating a ListValue");
	}


	public AttrValue copy()
	{
		// returns a copy with a cloned vector
		//
		Ipp1SetOfText s1 = new Ipp1SetOfText(!this.specified);

		// The clone is shallow: a new vector holding the same IppText objects.
		s1.setVector( (Vector) this.v.clone());
		s1.setPolymorphism(this.getPolymorphism());
		s1.setAttrActive(this.isAttrActive());

		return (AttrValue) s1;
	} // end copy


	// Components (elements) of vectors may be set or inserted
	//
	synchronized public boolean setElementAt(IppText objA, int index)
	{
		// Works only on an existing index, 0 to size-1; otherwise Vector throws and specified
		// stays as it was.
		this.v.setElementAt(objA, index);
		super.setSpecified(); 

		return true;
	} // end setElement


    public boolean addElement (IppText objA)
    {
		// Always returns true; a successful add marks the set specified.
		this.v.addElement(objA);
		super.setSpecified(); 

		return true;
    } // end addElement


	public void dump()
	{
		Object obj; 
		IppText rngi; 
		int i = 0;
		
		Enumeration elems = this.v.elements();
		while ( elems.hasMoreElements())
		{
			i += 1;
			obj = elems.nextElement();

			if ( obj instanceof IppText)
			{
				rngi = (IppText) obj;
				rngi.dump(); // uses self indenting
			} // end if
			else
			{
				// Logged once for each non-IppText element, each time with the full size.
				this.logger.log( "       Unprintable list objects has "
								+ this.v.size()+" elements.");
			} // end else

		} // end while

		this.logger.log("       ------------------- ");
		super.dump();

	} // end dump


} // end class Ipp1SetOfText
