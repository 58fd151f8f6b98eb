package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.ListObject;
import com.cymelia.jxds.core.util.Logger;

import java.util.Enumeration;

/**
 * The <code>AttrList</code> data structure is used by the various
 * <code>Attribute</code> actions (assignment, etc.) where a list is needed.
 * <p>
 * The <code>AttrList</code> is <b>NOT</b> used as the internal data container
 * of <code>AttrNodes</code> in the <code>JXDSObject</code> itself. The
 * <code>JXDSObject</code> uses an internal <code>Hashtable</code> data structure
 * for this purpose.
 * <p>
 * The <code>AttrList</code> can be used like in the following code snippet:
 *<pre>
 *      AttrNode attrValue1;
 *      AttrNode attrValue2;
 *      AttrNode attrValue3;
 *      // create an AttrList and put some attributes on the list
 *       list = new AttrList();
 *       // create an attribute to associate with the AttrValue container
 *      attrValue1 = (AttrNode)(Attribute.attrValueCreate( session, "djobA")).getNode(0);
 *      // create an AttrIDO and add it to the list
 *       list.addAttribute( attrValue1 );
 *       // create another attribute node
 *      attrValue2 = (AttrNode)(Attribute.attrValueCreate( session, "djobB")).getNode(0);
 *       // create another AttrIDO and add it
 *      list.addAttribute( attrValue2 );
 *       // create another attribute node
 *      attrValue3 = (AttrNode)(Attribute.attrValueCreate( session, "djobC")).getNode(0);
 *      list.addAttribute( attrValue3 );
 *      logger.log("\n\nStart of List traversing test -- should get 3 objects:");
 *       AttrNode addedProperty = list.getFirst();
 *      while (addedProperty != null)
 *      {
 *         addedProperty.dump();
 *         addedProperty = list.getNext();
 *      }
 *      logger.log("end of List traversing test -- should get 3 objects");
 *      
 *      however, it is NOT recommended since it supports redundant data structures that
 *      could get out of synch, lead to different values, etc.
 *</pre>  
 * @see java.util.Vector
 * @see AttrNode
 */
public class AttrList
	extends ListObject
	{
    /** The current position pointer */
	private AttrNode current;
    /** The internal logger */	
	private Logger logger;
	/**
	 * This is the cursor for getFirst/getNext, shared by every caller of this list. The search
	 * methods use a local count that shadows it, so they leave the cursor alone.
	 */
	private int count = 0;

	/***
	 * Constructs a <code>AttrList</code>
	 */
	public AttrList()
		{
		super();
		logger = Logger.getInstance();
		}
  /**
   * Returns a copy of the AttrlList
   * @return a copy of the <code>AttrLIist</code>
   */
	public AttrList copy()
		{
		AttrList list = new AttrList();
		AttrNode next;
		AttrNode nextCopy;
		Enumeration enumx = super.elements ();
		while( enumx.hasMoreElements() )
			{
			next = (AttrNode)enumx.nextElement ();
			// Each node is copied through AttrNode.copy, so the new list shares no nodes with this
			// one.
			nextCopy = next.copy();
			list.addAttribute( nextCopy);
			}
		return list;
		}

	
  /**
   * Returns the next element in the list.
   * @return   the next element in the list
   */
	public AttrNode getNext()
		{
		// The cursor moves before the read, so calling getNext() without getFirst() first starts
		// at index 1 and skips the first node. Past the end it keeps counting and returns null
		// each time.
		++count;
		if( count < super.size())
			{
    		current = (AttrNode)super.elementAt(count);
    		}
		else
    		current = null;
		return current;
		}
  /**
   * Returns true/false if list contains the string argument's corresponding
   * <code>AttrIDO</code>
   * @param id_string    the ID tag of the attribute
   * @return             true for a match, else false
   */
	public boolean contains(String id_string)
		{
		// A temporary ID is built only for matching. Since isEqual compares IDs alone, its other
		// fields do not matter.
		AttrIDO attrIDO = new AttrIDO(id_string);
		return contains( attrIDO );
		}
  /**
   * Finds whether the list contains the AttrIDO given as argument.
   * @param attrIDO    the object id of the attribute
   * @return           true for a match
   */	
	public boolean contains( AttrIDO attrIDO )
		{
		int count = super.size();
		for( int i=0; i < count; i++ )
			{
		    AttrNode node = (AttrNode)super.elementAt(i);
			if( node.getAttrIDO().isEqual( attrIDO ) )
				{
			    return true;
			    }
			}
		return false;
		}
  
    /**
   * Returns the attribute in the list which corresponds to the 
   * argument.
   * 
   * @param attrIDO  the key to search for
   * @return         the AttributeNode corresponding to AttrIDO
   */
	public AttrNode getAttribute( AttrIDO attrIDO )
		{
		// Returns the first node whose ID matches and also leaves it as current. No match gives
		// null.
		current = null;
		int count = super.size();
		for( int i=0; i < count; i++ )
			{
			AttrNode node = (AttrNode)super.elementAt(i);
			if( node.getAttrIDO().isEqual( attrIDO ) )
				{
				current = node;
				break;
				}
			}
		return current;
		}
  /**
   * Returns the list of IDs for the attributes
   * in the list.
   * 
   * @return      the <code>AttrIDOList</code>
   */
	public AttrIDOList getAttrIDOList()
		{
		AttrIDOList list = new AttrIDOList ();
		AttrNode nextAttrNode;
		AttrIDO IDtemp;
		

		Enumeration elements = super.elements();

		while (elements.hasMoreElements())
			{
			nextAttrNode = (AttrNode)elements.nextElement();
			IDtemp = nextAttrNode.getAttrIDO();
			// IDs are copied, so changing the returned list's IDs does not alter the nodes here.
			list.addID( (AttrIDO)IDtemp.copy() );
			}
		return list;
		}
  /**
   * Adds an <code>AttrNode</code> object to the list.
   * @param node  the node object
   */
	public void addAttribute( AttrNode node )
		{
		super.addElement( node );
		}
  /**
   * Tries to delete the given <code>AttrNode</code> from the list.
   * The node is matched by identity.
   * 
   * @param node  the node to remove from the list
   * @return      true if successful
   */
	public boolean delAttribute( AttrNode node )
		{
		int count = super.size();
		int nodeIdx = -1;
		for( int i=0; i < count; i++ )
			{
		    AttrNode thisNode = (AttrNode)super.elementAt(i);
			// Matching is by identity, so an equal copy of a node is not removed. The loop keeps
			// the last match, so with duplicates the last occurrence is removed.
			if( thisNode == node )
				{
		    	nodeIdx = i;
		    	}
		   	}
		if( nodeIdx == -1 )
		    return false;
		    
		super.removeElementAt( nodeIdx );
		return true;
		}
  /**
   * Returns the number of <code>AttrNode</code> objects in the list.
   * @return                the number of elements in the list
   */
	public int getSize()
		{
		return super.size();
		}
  /**
   * First element in the list if present.
   * @return  the first <code>AttrNode</code> in the list.
   */
	public AttrNode getFirst()
		{
		// This resets the shared cursor even when the list is empty.
		count = 0;
		if( super.size() == 0 )
			return null;
		return (AttrNode)super.elementAt( count );
		}
  /**
   * Prints the data structure to the logger.
   */
	public void dump()
		{
		logger.log("------------------------------Attribute List Dump ");
		// dump() walks the list with getFirst/getNext and so resets the cursor of any iteration in
		// progress.
		AttrNode next = getFirst();
    	if (next != null)
      	next.dump();
    	while ((next = getNext()) != null)
      	next.dump();
		logger.log("--------------------------------------------------");
		}
	}
