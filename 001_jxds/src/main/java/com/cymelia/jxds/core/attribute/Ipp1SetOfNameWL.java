package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

import java.util.Enumeration;
import java.util.Vector;

/** list of the NameWL objects. */
public class Ipp1SetOfNameWL extends ListPrimitive 
{
	/** Default constructor */
	public Ipp1SetOfNameWL() {
		init();
		super.v = new Vector(super.iCap,super.iInc);
	}

	/** @param bool bool flag value not-spec'd or spec'd */
	public Ipp1SetOfNameWL( boolean bool ) {
		init();
		// This is applied after init, so passing true makes the list unspecified.
		super.specified = !bool;
		super.v = new Vector(super.iCap,super.iInc);
	}

	/** @param v any Vector to add to queue 
	    @param bool bool flag value not-spec'd or spec'd */
	public Ipp1SetOfNameWL( Vector v, boolean bool ) {
		init();
		super.specified = !bool;
		// No copy is made; the caller's Vector becomes this list's storage.
		super.v = v;
	}

	/** @param initialCap size of initial Vector buffer */
	public Ipp1SetOfNameWL( int initialCap ) {
		init();
		// A capacity-only Vector grows by doubling; iInc keeps its inherited value.
		super.v = new Vector( initialCap );
		super.iCap = initialCap;
	}

	/** @param initialCap size of initial Vector buffer 
	    @param incrementCap buffer increment amount */
	public Ipp1SetOfNameWL( int initialCap, int incrementCap ) {
		init();
		super.v = new Vector( initialCap, incrementCap );
		super.iCap = initialCap;
		super.iInc = incrementCap;
	}

    /** Initiaize Attribute value.
        All constructors call this method. */
    private void init() {
		super.valueType = 412;
		super.specified = true;
        super.logger = Logger.getInstance();
		super.logger.log(2,
		             "attribute"," Creating a ListValue");

    }

	/** @return copy of this attribute */
	public AttrValue copy() {
		// Passing !specified preserves the specified state. The clone copies only the Vector, so
		// the IppNameWL objects are shared.
		Ipp1SetOfNameWL newListValue = new Ipp1SetOfNameWL(!specified);
		newListValue.setVector( (Vector)v.clone() );
		newListValue.setPolymorphism(this.getPolymorphism());
		newListValue.setAttrActive(this.isAttrActive());
		return(newListValue);
	}

	/** @param value NameWL object to set           
	    @param index index of vector element to set 
	    @return true */
	public synchronized boolean setElementAt( IppNameWL value, int index )
	{
		// Valid indexes run from 0 to size-1; others make Vector throw
		// ArrayIndexOutOfBoundsException.
		super.v.setElementAt( value, index );
		super.setSpecified();
		return true;
	}

	/** @param value NameWL object to add
	    @return true */
	public boolean addElement( IppNameWL value )
	{
		super.v.addElement( value );
		super.setSpecified();
		return true;
	}

	/** This method dumps all NameWL objects. */
	public void dump()
	{
		Enumeration e = super.v.elements();
		int i = 0;
		while( e.hasMoreElements() ) {
			i++;
			Object obj = e.nextElement();
			// An element of another type, possible via the Vector constructor, logs the list size
			// instead of being dumped.
			if( obj instanceof IppNameWL )
				((IppNameWL)obj).dump();
			else super.logger.log(
				"       Unprintable list objects has "+super.v.size()+" elements.");
		}
		super.logger.log("       ------------------- ");
		super.dump(); 
    }

}
