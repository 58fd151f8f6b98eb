package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

import java.util.Enumeration;
import java.util.Vector;

/** a list of Keywords. */
public class Ipp1SetOfKeyword extends ListPrimitive {
	/** Default Constructor */
	public Ipp1SetOfKeyword() {
		init();
		super.v = new Vector(super.iCap,super.iInc);
	}

	/** @param bool whether spec'd or not defaulted */
	public Ipp1SetOfKeyword( boolean bool ) {
		init();
		// This is applied after init's true, so passing true yields an unspecified list.
		super.specified = !bool;
		super.v = new Vector(super.iCap,super.iInc);
	}

	/** @param v Vector of Keyword objects 
	    @param bool which specifies spec state */
	public Ipp1SetOfKeyword( Vector v, boolean bool ) {
		init();
		super.specified = !bool;
		// The caller's Vector becomes this list's storage without copying.
		super.v = v;	
	}

	/** @param initialCap initial list capacity */
	public Ipp1SetOfKeyword( int initialCap ) {
		init();
		super.v = new Vector( initialCap );
		super.iCap = initialCap;
	}
	 /** @param initialCap initial list capacity
	     @param incrementCap capacity increment */
	public Ipp1SetOfKeyword( int initialCap, int incrementCap ) {
		init();
		super.v = new Vector( initialCap, incrementCap );
		super.iCap = initialCap;
		super.iInc = incrementCap;
	}

    /** Initiaize Attribute value.
        All constructors call this method.  */
    private void init() {
		super.valueType = 402;
		super.specified = true;
        super.logger = Logger.getInstance();
		super.logger.log(2,
		             "attribute"," Creating a ListValue");

    }

	/** @return copy of this attribute */
	public AttrValue copy() {
		// Passing !specified preserves this list's state; the shallow clone shares the IppKeyword
		// objects.
		Ipp1SetOfKeyword newListValue = new Ipp1SetOfKeyword(!specified);
		newListValue.setVector( (Vector)v.clone() );
		newListValue.setPolymorphism(this.getPolymorphism());
		newListValue.setAttrActive(this.isAttrActive());
		return(newListValue);
	}

	/** @param value Keyword object to set           
	    @param index index of vector element to set 
	    @return true */
	public synchronized boolean setElementAt( IppKeyword value, int index ) {
		// The index must be below the current size, or Vector throws
		// ArrayIndexOutOfBoundsException.
		super.v.setElementAt( value, index );
		super.setSpecified();
		return true;
    }

	/** @param value Keyword object to add 
	    @return true */
	public boolean addElement(IppKeyword value ) {
		super.v.addElement( value );
		super.setSpecified();
		return true;
	}

	/** @param value keyword string to search for
	    @return boolean true if exists */
	public boolean contains( String value ) {
		boolean bool=false;

		// Null or empty input returns false without scanning the list.
		if (value != null && value.length()!=0) {
			Enumeration e = super.v.elements();
			while( e.hasMoreElements() ) {
				// Every element is cast to IppKeyword; an element of any other type throws
				// ClassCastException here.
				String s = ((IppKeyword)e.nextElement()).getValue();
				// This is an exact, case-sensitive comparison, and the scan stops at the first
				// match.
				if (s.equals(value)) {
					bool = true;
					break;
				}  
			}
		}
		return bool;
	}

	/** This method dumps all Keyword objects. */
	public void dump()
	{
		Enumeration e = super.v.elements();
		int i = 0;
		while( e.hasMoreElements() ) {
			i++;
			Object obj = e.nextElement();
			if( obj instanceof IppKeyword )
				((IppKeyword)obj).dump();
			else super.logger.log(
				"       Unprintable list objects has "+super.v.size()+" elements.");
		}
		super.logger.log("       ------------------- ");
		super.dump(); 
    }

}
