package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

import java.util.Vector;

/**
 * The <code>AttrNode</code> is a simple tool object designed to
 * allow the LDAP-Like attribute model to be managed in the DDS.
 * <p>
 * It binds an <code>AttrIDO</code> with an <code>AttrValue</code> and an
 * optional related <code>AttrIDO</code>. It also gives indexed access
 * (<code>elementAt()</code> and <code>size()</code>) to the vectorized
 * form of its value.
 *
 */

public class AttrNode
	implements iAttrNodeable
	{
	private AttrIDO id;			// the attribute's ID
	private AttrIDO relatedAttr;	// a possible 'associated attribute'
	private AttrValue value;	// and finally it's value
	private Vector vector;
	private Logger logger;
	/**
	 * True once vector holds the result of value.vectorize(). setValue clears it, so the next
	 * elementAt or size rebuilds the vector.
	 */
	private boolean vectorized = false;

	/**
	 * The default constructor for AttrNode; no ID and no value are set.
	 *
	 */
	public AttrNode()
		{
		this.id = null;
		this.relatedAttr = null;
		this.vectorized = false;
		this.logger = Logger.getInstance();
		}
  /**
   * Constructs an AttrNode object using the AttributeIDO for the attribute.
   *
   * @param id  the <code>AttrIDO</code> of the new attribute node.
   */
	public AttrNode( AttrIDO id )
		{
		this.id = id;
		this.relatedAttr = null;
		this.vectorized = false;
		this.logger = Logger.getInstance();
		}
  /**
   * Constructs an AttrNode with an ID and a value
   *
   * @param id   the <code>AttrIDO</code> of the attribute
   * @param val the <code>AttrValue</code> object
   */
	public AttrNode( AttrIDO id, AttrValue val )
		{
		this.id = id;
		this.value = val;
		this.relatedAttr = null;
		this.vectorized = false;
		this.logger = Logger.getInstance();
		}
  /** Makes a new AttributeNode object
   *
   * @param id the <code>AttrIDO</code> of the attribute
   * @param val the <code>AttrValue</code> of the attribute
   * @param relAttrID  the related <code>AttrIDO</code> of the attribute
   */
	public AttrNode( AttrIDO id, AttrValue val, AttrIDO relAttrID )
		{
		this.id = id;
		this.value = val;
		this.relatedAttr = relAttrID;
		this.vectorized = false;
		this.logger = Logger.getInstance();
		}

	   /**
	    * Returns a copy of the Node as described in iAttrNodeable constraint definition.
	    * @return a copy of this <code>AttrNode</code>
	    */
		public AttrNode copy()
			{
			// The ID must be non-null. The copy gets fresh copies of ID, value and related ID, and
			// builds its own vector on first use.
			AttrNode copy = new AttrNode( this.id.copy() );
			if( this.value != null )
				copy.setValue( this.value.copy() );
			if( this.relatedAttr != null )
				copy.setRelatedIDO( this.relatedAttr.copy() );
			return copy;
			}

// OK, setters-getters
  /**
   * Sets the attribute ID
   *
   * @param id the attribute ID
   */
	public void setAttrIDO( AttrIDO id )
		{
		this.id = id;
		}
/** Returns the AttributeIDO
   *
   * @return the attribute ID
   */
	public AttrIDO getAttrIDO()
		{
		return this.id;
		}

	/**
	 * Convenience method
	 * @param id
	 */
	public void setAttrID( String id )
		{
		// An AttrIDO made from a bare ID is not mandatory, has print name "None set" and has no
		// OID.
		this.id = new AttrIDO( id );
		}

	/**
	 * Convenience method
	 */
	public String getAttrID()
		{
		return this.id.getID();
		}

	/** Returns the AttributeValue
	 * @return the associated <code>AttrValue</code>
	 */
	public AttrValue getValue()
		{
		return this.value;
		}

	/**
	 * Convenience method for use in those cases where you really just
	 * want the primitive representation. Note that this *loses* the AttrValue
	 * typing, so any special methods for that won't apply - use the getValue()
	 * and use the getPrimitive() method of that instead if you want the primitive
	 * embedded in the AttrValue.
	 *
	 * @return the primitive of the value
	 */
	public Object getAttrPrimitiveValue()
		{
		// Throws NullPointerException when no value is set.
		return this.value.getPrimitive();
		}

	/**
	 * Sets the attributes value
	 *
	 * @param val
	 */
	public void setValue( AttrValue val )
		{
		this.value = val;
		// Clearing the flag drops the cached vector. Changes made directly inside the old
		// AttrValue after vectorizing are not seen until setValue is called again.
		this.vectorized = false;
		}

    /**
     * Gets the 'relatedID' of the AttrNode, if any
     *
     * @return the related <code>AttrIDO</code>, or null
     */
	public AttrIDO getRelatedIDO()
		{
		return this.relatedAttr;
		}

  /** Returns the attribute active flag of the value
   *
   * @return true for attribute active, false if there is no value
   */
	final public boolean isAttrActive()
		{
		if( value == null )
			return false;
		else
			return this.value.isAttrActive();
		}

	/** Sets the attribute active flag of the value, if there is one
	 * @param aa
	 */
	final public void setAttrActive( boolean aa )
		{
		if( value != null )
			this.value.setAttrActive( aa );
		}

	/**
	 * If the AttrNode has a 'relatedID', set it with this call - sort of a parser helper
	 * method
	 *
	 * @param ido
	 */
	public void setRelatedIDO( AttrIDO ido )
		{
		this.relatedAttr = ido;
		}

	/**
	 * Facility - you can determine whether this instance is "Unspecifiable" or not
	 *
	 * @return the unspecifiable flag of the ID
	 */
	public boolean isUnspecifiable()
		{
		// Unspecifiable comes from the ID and says whether the attribute may be left unspecified.
		// isUnspecified below comes from the value and says whether it holds data. Each needs its
		// field non-null.
		return this.id.getUnspecifiable();
		}

	/**
	 * Facility - you can determine whether this instance actually has a
	 * specified value or not
	 *
	 * @return boolean based on value.isUnspecified() method
	 */
	public boolean isUnspecified()
		{
		return this.value.isUnspecified();
		}

	/**
	 * Gets the ID string of the 'relatedID', if any
	 *
	 * @return the related ID string, or null
	 */
	public String getRelatedID()
		{
		if( this.relatedAttr != null )
			return this.relatedAttr.getID();
		else
			return null;
		}

	/**
	 * If the AttrNode has a 'relatedID', set it with this call - sort of a parser helper
	 * method
	 *
	 * @param relAttrID
	 */
	public void setRelatedID( String relAttrID )
		{
		this.relatedAttr = new AttrIDO( relAttrID );;
		}

/** Returns the element at position i of the vectorized value.
 * No type checks are done on the returned element.
 *
 * @param i
 * @return the element at position i
 */
	public Object elementAt( int i )
		{
		// The vector is built once and cached. An index outside 0..size()-1 makes Vector throw
		// ArrayIndexOutOfBoundsException.
		if( ! vectorized )
			{
			this.vector = this.value.vectorize();
			this.vectorized = true;
			}
		return this.vector.elementAt(i);
		}

/** The number of elements in the AttrNode ...
 *
 * @return the size value (int)
 */
	public int size()
		{
		if( ! vectorized )
			{
			this.vector = this.value.vectorize();
			this.vectorized = true;
			}
		return this.vector.size();
		}
/** Prints the node and its value to the logger.
 */
	public void dump ()
		{
		logger.log(" AttrNode Dump ------------------------- ");
		logger.log("   id: " + this.id.getID() );
		logger.log("   The Attribute Active flag is set to: " + this.isAttrActive() );
		logger.log("     vectorize flag: " + this.vectorized );
		if( this.relatedAttr != null )
			logger.log("     related attribute id: " + this.relatedAttr.getID() );
		logger.log("     with value --");
		// A value must be set, or this line throws.
		this.value.dump();
		}


	}
