package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

import java.util.Enumeration;
import java.util.Vector;

/** list of the name objects. */
public class Ipp1SetOfName extends ListPrimitive 
{
	/** Default constructor */
	public Ipp1SetOfName() {
		init();
		super.v = new Vector(super.iCap,super.iInc);
	}

	/** @param bool bool flag value not-spec'd or spec'd */
	public Ipp1SetOfName( boolean bool ) {
		init();
		// This overrides init's true, so passing true gives an unspecified list.
		super.specified = !bool;
		super.v = new Vector(super.iCap,super.iInc);
	}

	/** @param v any Vector to add to queue 
	    @param bool bool flag value not-spec'd or spec'd */
	public Ipp1SetOfName( Vector v, boolean bool ) {
		init();
		super.specified = !bool;
		// The caller's Vector is used directly, so both sides see the same elements.
		super.v = v;
	}

	/** @param initialCap size of initial Vector buffer */
	public Ipp1SetOfName( int initialCap ) {
		init();
		// Built from a capacity alone, the Vector doubles when full; iInc is left at its inherited
		// value.
		super.v = new Vector( initialCap );
		super.iCap = initialCap;
	}

	/** @param initialCap size of initial Vector buffer 
	    @param incrementCap buffer increment amount */
	public Ipp1SetOfName( int initialCap, int incrementCap ) {
		init();
		super.v = new Vector( initialCap, incrementCap );
		super.iCap = initialCap;
		super.iInc = incrementCap;
	}

    /** Initiaize Attribute value.
        All constructors call this method.  */
    private void init() {
		super.valueType = 414;
		super.specified = true;
        super.logger = Logger.getInstance();
		super.logger.log(2,
		             "attribute"," Creating a ListValue");

    }

	/** @return copy of this attribute */
	public AttrValue copy() {
		// Passing !specified carries the state over, and the shallow clone shares the IppName
		// objects.
		Ipp1SetOfName newListValue = new Ipp1SetOfName(!specified);
		newListValue.setVector( (Vector)v.clone() );
		newListValue.setPolymorphism(this.getPolymorphism());
		newListValue.setAttrActive(this.isAttrActive());
		return(newListValue);
	}

	/** @param value name object to set           
	    @param index index of vector element to set 
	    @return true */
	public synchronized boolean setElementAt( IppName value, int index )
	{
		// The index must be below the current size, or Vector throws
		// ArrayIndexOutOfBoundsException.
		super.v.setElementAt( value, index );
		super.setSpecified();
		return true;
	}

	/** @param value name object to add
	    @return true */
	public boolean addElement( IppName value )
	{
		super.v.addElement( value );
		super.setSpecified();
		return true;
	}

	/** This method dumps all name objects. */
	public void dump()
	{
		Enumeration e = super.v.elements();
		int i = 0;
		while( e.hasMoreElements() ) {
			i++;
			Object obj = e.nextElement();
			// Elements of other types, which can arrive through the Vector constructor, log the
			// list size instead of dumping.
			if( obj instanceof IppName )
				((IppName)obj).dump();
			else super.logger.log(
				"       Unprintable list objects has "+super.v.size()+" elements.");
		}
		super.logger.log("       ------------------- ");
		super.dump(); 
    }

}
