package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

import java.util.Enumeration;
import java.util.Vector;

/** setOf resolution
 * - e.g., <tt>resolution( x, y, units)<br>         </tt>, etc
 *
 * Current implementation only covers some of the available 
 * methods for Vector.
 *
*/
public class Ipp1SetOfResolution extends ListPrimitive
{
	/**
	 * All constructors run init() before anything else, because init() forces specified to true.
	 */
	public Ipp1SetOfResolution()
	{
		init();		
		this.v = new Vector (this.iCap, this.iInc);
	} // end constructor


	public Ipp1SetOfResolution(boolean unspecified)
	{
		init();		
		// The flip must follow init(); placed before it, the unspecified argument would be lost.
		this.specified = ! unspecified; // flip the boolean

		this.v = new Vector (this.iCap, this.iInc);
	} // end boolean constructor


	public Ipp1SetOfResolution(Vector v, boolean unspecified)
	{
		init();		
		this.specified = ! unspecified; // flip the boolean

		// The supplied vector is used as is, not copied; the caller and this set share it.
		this.v = v;
	} // end supplied vector boolean constructor


	public Ipp1SetOfResolution(int initialCapacity)
	{
		// Constructs an empty vector with the specified initial
		// capacity and with its capacity increment equal to zero.
		init();		

		this.v = new Vector (initialCapacity);
		this.iCap = initialCapacity;
	} // end one int argument constructor


	public Ipp1SetOfResolution(int initialCapacity, int capacityIncrement)
	{
		// Constructs an empty vector with the specified initial
		// capacity and capacity increment.
		//
		init();		

		// A negative capacity throws IllegalArgumentException; an increment of zero or less makes
		// the vector double its capacity instead.
		this.v = new Vector (initialCapacity, capacityIncrement);
		this.iCap = initialCapacity;
		this.iInc = capacityIncrement;
	} // end 2 int constructor


	private void init()
	{
		this.valueType = 411;
		this.specified = true; // default to specified;

		this.logger = Logger.getInstance();
		this.logger.log(2, 
				"attribute", " Creating a ListValue");
	} // end init


	// Components (elements) of vector may be set or inserted
	//
	synchronized public boolean setElementAt(IppResolution value, 
											int index)
	{
		// Only replaces an existing slot; an index outside 0 to size-1 throws before specified is
		// set.
		this.v.setElementAt(value, index);
		super.setSpecified(); 

		return true;
	} // end setElement


    public boolean addElement (IppResolution objA)
    {
		this.v.addElement(objA);
		super.setSpecified(); 

		return true;
    } // end addElement


	public boolean contains(IppResolution objA)
	{
		// Uses the equals of IppResolution, so two distinct objects match only if that method says
		// so.
		return (this.v.contains(objA));
	} // end contains


	/**
	 * The copy matches the source in specified state, polymorphism and active flag, but shares its
	 * element objects through the shallow clone.
	 */
	public AttrValue copy()
	{
		// returns a copy with a cloned vector
		//
		Ipp1SetOfResolution s1 = new
			Ipp1SetOfResolution(!this.specified);

		s1.setVector( (Vector) this.v.clone());
		s1.setPolymorphism(this.getPolymorphism());
		s1.setAttrActive(this.isAttrActive());

		return s1;
	} // end copy


	/**
	 * Removes just the first equal element and returns false when nothing matches.
	 */
	synchronized public boolean removeElement(IppResolution obj)
    {
        return (this.v.removeElement(obj));
    }


	public void dump()
	{
		Object obj; 
		IppResolution riobj; 
		int i = 0;
		
		Enumeration elems = this.v.elements();
		while ( elems.hasMoreElements())
		{
			i += 1;
			obj = elems.nextElement();

			if ( obj instanceof IppResolution)
			{
				riobj = (IppResolution) obj;
				riobj.dump(); // uses self indenting
			} // end if
			else
			{
				// Repeated for each element that is not an IppResolution, each time reporting the
				// whole size.
				this.logger.log( "       Unprintable list objects has "
								+ this.v.size()+" elements.");
			} // end else

		} // end while

		this.logger.log("       ------------------- ");
		super.dump();

	} // end dump


} // end class Ipp1SetOfResolution
