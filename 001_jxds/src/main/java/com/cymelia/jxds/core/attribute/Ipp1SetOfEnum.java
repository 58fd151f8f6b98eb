package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

import java.util.Enumeration;
import java.util.Vector;

/** a list of the enums */
public class Ipp1SetOfEnum extends ListPrimitive {
	/** Default Constructor */
	public Ipp1SetOfEnum() {
		init();
		super.v = new Vector(super.iCap,super.iInc);
	}

	/** @param bool whether spec'd or not defaulted */
	public Ipp1SetOfEnum( boolean bool ) {
		init();
		// This runs after init, so passing true gives an unspecified list and false a specified
		// one.
		super.specified = !bool;
		super.v = new Vector(super.iCap,super.iInc);
	}

	/** @param v Vector of IppEnum objects 
	    @param bool which specifies spec state */
	public Ipp1SetOfEnum( Vector v, boolean bool ) {
		init();
		super.specified = !bool;
		// The given Vector is shared with the caller rather than copied.
		super.v = v;	
	}

	/** @param initialCap initial list capacity */
	public Ipp1SetOfEnum( int initialCap ) {
		init();
		// A Vector built from a capacity alone has a zero increment, so it doubles when full; iInc
		// keeps its inherited value.
		super.v = new Vector( initialCap );
		super.iCap = initialCap;
	}
	 /** @param initialCap initial list capacity
	     @param incrementCap capacity increment */
	public Ipp1SetOfEnum( int initialCap, int incrementCap ) {
		init();
		super.v = new Vector( initialCap, incrementCap );
		super.iCap = initialCap;
		super.iInc = incrementCap;
	}

    /** Initiaize Attribute value.
        All constructors call this method.  */
    private void init() {
		super.valueType = 401;
		super.specified = true;
        super.logger = Logger.getInstance();
		super.logger.log(2,
		             "attribute"," Creating a ListValue");

    }

	/** @param value IppEnum object to set           
	    @param index index of vector element to set 
	    @return true */
	public synchronized boolean setElementAt( IppEnum value, int index ) {
		// The index must already exist (0 to size-1); setElementAt replaces and never grows the
		// list.
		super.v.setElementAt( value, index );
		super.setSpecified();
		return true;
    }

	/** @param value IppEnum object to add 
	    @return true */
	public boolean addElement(IppEnum value ) {
		super.v.addElement( value );
		super.setSpecified();
		return true;
	}

	/** @param value IppEnum object to search for
	    @return boolean true if exists */
	public boolean contains( IppEnum value ) {
		// Membership uses IppEnum's equals, not identity, unless equals is left unoverridden.
		return( super.v.contains( value ) );
	}

	/** @return copy of this attribute */
	public AttrValue copy() {
		// Passing !specified keeps the same specified state. Only the Vector is cloned, so the
		// IppEnum elements are shared.
		Ipp1SetOfEnum newListValue = new Ipp1SetOfEnum(!specified);
		newListValue.setVector( (Vector)v.clone() );
		newListValue.setPolymorphism(this.getPolymorphism());
		newListValue.setAttrActive(this.isAttrActive());
		return(newListValue);
	}

	/** @param element the element to remove 
	    @return true if successful false otherwise */
	public synchronized boolean removeElement( IppEnum element ) {
		// Only the first equal element is removed; specified is not changed.
		return super.v.removeElement( element );
	}

	/** This method dumps all IppEnum objects. */
	public void dump()
	{
		Enumeration e = super.v.elements();
		int i = 0;
		while( e.hasMoreElements() ) {
			i++;
			Object obj = e.nextElement();
			if( obj instanceof IppEnum )
				((IppEnum)obj).dump();
			else super.logger.log(
				"       Unprintable list objects has "+super.v.size()+" elements.");
		}
		super.logger.log("       ------------------- ");
		super.dump(); 
    }
}
