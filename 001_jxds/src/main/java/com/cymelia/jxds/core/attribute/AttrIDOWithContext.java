package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;
import com.cymelia.jxds.core.util.SimpleIDList;

/**
 * A tool class that binds a context to an <code>AttributeIDO</code>
 * <p>
 * <code>AttrIDOWithContext</code> is a container class used throughout
 * handling of the <code>AttributeID</code> keys. The search for an attribute
 * within a list could match any attribute in any context within a list when
 * an attribute was not absolutely qualified. This is a problem
 * due to the fact that the same attribute key can potentially refer to a different 
 * <code>AttrIDO</code>, but wind up returning the wrong attribute. The resolution
 * of this issue appears to require use of the <code>AttrIDO</code> context, though.
 * <p>
 * The basic problem is that <code>AttributeIDs</code> can be duplicated within 
 * the data structures, at different objects levels within the DDS- and that just 
 * searching for the key does not return a unique object. This approach uses a non-relative 
 * <code>AttrIDO</code>, ie. - one with an absolute context that can be fully 
 * traversed to a unique resource object in an object hierarchy, and bundles that 
 * <code>AttrIDO</code> with its context on the place it was found on it's way down the
 * tree.
 */
public class AttrIDOWithContext
	{
	/** The simple ID list for the context */
	private SimpleIDList fullContext;
	/** The AttrIDO object */	
	private AttrIDO attrIDO;
	/** Logger */  
	private Logger logger;

	/**
	 *
	 * Creates an instance of the class, using the given <code>SimpleID</code> as the
	 * only element of the context.
	 * 
	 * @param id      The <code>SimpleID</code> object to use as the context
	 * @param attrIDO The <code>AttrIDO</code> object to associate the context with
	 */
	public AttrIDOWithContext( SimpleID id, AttrIDO attrIDO )
		{
		super();
		this.logger = Logger.getInstance();
		this.fullContext = new SimpleIDList();
		// The context starts as a one-element list, so getContext() returns this id and
		// getFullContext() holds only it.
		fullContext.add(id);
		this.attrIDO = attrIDO;
		}
  /**
   * Creates an instance of the class using an existing <code>SimpleIDList</code> containing
   * an absolute path context.
   * 
   * @param ctx     The absolute ctx of IDs stored in a list
   * @param attrIDO The <code>AttrIDO</code> object to associate the context with
   */
	public AttrIDOWithContext( SimpleIDList ctx, AttrIDO attrIDO )
			{
			super();
			this.logger = Logger.getInstance();
			// The given list is kept by reference, not copied. Later changes the caller makes to
			// it show up in this object.
			this.fullContext = ctx;
			this.attrIDO = attrIDO;
			}
	/**
	 * Returns the <code>Context</code> from the last added <code>SimpleID</code> if present
	 * 
	 * @return      the <code>SimpleID</code> context
	 */
	public SimpleID getContext()
		{
		// The last element is the innermost context, the place where the attribute was found. An
		// empty context gives null rather than an exception.
		if( fullContext.size() > 0 )
			{
			return fullContext.get(fullContext.size()-1);
			}
		return null;
		}
  /**
   * Returns the absolute paths <code>SimpleIDList</code> context associated with 
   * the attribute...
   * 
   * @return    the <code>SimpleIDList</code> context 
   */
	public SimpleIDList getFullContext()
		{
		return fullContext;
		}
  /**
   * Gets the <code>AttrIdO</code> stored in the <code>AttrIDOWithContext</code>
   * container 
   * 
   * @return   the stored <code>AttrIDO</code>
   */
	public AttrIDO getAttrIDO()
		{
		return attrIDO;
		}
  /**
   * Gets the ID string of the <code>AttrIDO</code> stored in the <code>AttrIDOWithContext</code>
   * container
   * 
   * @return   the <code>AttrIDO's</code> ID string value
   */    
	public String getID()
		{
		return attrIDO.getID();
		}
  /**
   * Prints the data structure to the logger.
   */
	public void dump()
		{
		String prefix = "|_";
		logger.log("*** Begin AttrIDOWithContext Dump ***");
		logger.log("ID: " + getID());
		logger.log("Full Context: \n");
		for( int i = 0; i < fullContext.size(); i++ )
			{
			// Each level is indented two more spaces, e.g. the first entry prints as "  |_a" and
			// the second as "    |_b", so the output shows path depth.
			prefix = "  " + prefix;
			logger.log(prefix + fullContext.get(i).getSID() + "\n");
			}
		logger.log("*** End AttrIDOWithContext Dump ***");		
		}
	}
