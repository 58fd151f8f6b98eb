package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.IppCollection;

import java.util.EmptyStackException;
import java.util.Stack;

/** 
 * This class is used to manage an IPP collection. It provides a stack for storing
 * open collections. This allows it to manage collections and set of collections
 * nested within the collections.
 * <p>
 *   CurrentListManager clm;
 *   .
 *   .
 * <br>
 *   AttrList newList;
 * <br>
 *   newList = clm.openNewListForACollection();
 * <br>
 *   .
 * <br>
 *   .
 * <br>
 *   .
 * <br>
 *   newList.addAttribute(anAttr);
 * <br>
 * <br>
 *   clm.addNewListToStack();
 * <br>
 * <br>
 *   clm.closeCurrentList();
 * <br>
 *   .
 * <br>
 *   .
 * <br>
 *   .
 * </p>
 *   
 */
public class CurrentListManager
	{
	/**
	 * Stack of open AttrLists; the base list is always at the bottom and the top is the list that
	 * receives new attributes.
	 */
	private Stack stack;
	/**
	 * Stack of OneSetOfColInfo entries, one for each 1setOf collection that is currently open,
	 * innermost on top.
	 */
	private Stack oneSetOfColStack;
	private AttrList currentList;
	private AttrList newAttrList;
	/**
	 * Raised by openNewListForACollection and getIpp1SetOfCol, lowered only when a list or a
	 * 1setOf is actually popped. Any nonzero value means a collection is open.
	 */
	private int collectionTagCount = 0;
	private boolean dataStreamErrorHasOccurred = false;
	private boolean currentAttrIsABegCollection = false;
	private boolean currentAttrIsBegColInAOneSetOfCol = false;
	private boolean currentAttrIsOneSetOfBegCol = false;
	private boolean previoueAttrIsEndCol = false;
	private AttrList SS;
	
	private IppCollectionReader ippCollectionReader = null;
	
	private iStatusCode dataStreamErrorStatusCode = null;
	private iLog logger = new LogMw();

	
	/**
	 * Stack size when only the base list is left, so that list is never popped.
	 */
	public static final byte BASE_LIST = 1;
	
	/**
	 * CurrentListManager constructor. List pushed onto the list stack.
	 * <P>        
	 * @param aList <code>AttrList</code> The base (grammer defined) list to be pushed.
	 */
	public CurrentListManager(AttrList aList)
		{		
		stack = new Stack();
		
		// The base list goes on first; closeCurrentList refuses to pop it, so the stack never
		// becomes empty through that method.
		stack.push(aList);
		ippCollectionReader = new IppCollectionReader();
		oneSetOfColStack = new Stack();
		}
	
	
	/**
	 * Opens a new list for a collection.
	 * <P>        
	 * @return <code>AttrList</code> An AttrList, to store attributes.
	 */
	public AttrList openNewListForACollection()
		{
		// The count rises when the list is opened, not when it is pushed. The list must then be
		// pushed, or the count stays high with nothing to close.
		incCollectionTagCount();
		newAttrList = new AttrList();
		logger.log(2, "attrReadStack", "|  |--clm - New List openned");
		return newAttrList;
		}
	
	
	/**
	 * Pushes a new list onto the attribute list stack.
	 * <P>        
	 */
	public void addNewListToStack()
		{
		// Pushes the list last returned by openNewListForACollection. Calling this again without
		// opening a new list pushes the same list a second time.
		stack.push(newAttrList);
		logger.log(2, "attrReadStack","|  |--clm - addNewListToStack()");
		logger.log(2, "attrReadStack","|  |--# of open lists = " + stack.size());
		return;
		}
	
	
	/**
	 * Close the current attribute list.
	 * <P>        
	 */
	public void closeCurrentList()
		{
		try
			{
			// With only the base list left, neither a pop nor a decrement happens, so an extra
			// end-of-collection leaves the tag count unchanged.
			if ( stack.size() == BASE_LIST )
				{
				//****************************************************
				// The base list is never closed; log the data stream
				// error and continue reading attributes.
				//****************************************************
				logger.log(2, "attrReadStack","clm - can't close base list on stack");
				logger.log(2, "attrReadStack","      | data stream error has occurred, continue reading attrs");
				logger.log(2, "attrReadStack","      | ******************************************************");
				}
			else
				{
				stack.pop();
				decCollectionTagCount();
				}
			}
		catch ( EmptyStackException ese )
			{
			logger.log(1, "attrReadStack","clm - encountered exception while popping stack");
			logger.log(1, "attrReadStack",ese.toString());
			}
		logger.log(2, "attrReadStack","|  |--clm - Current List closed,   # of open lists now = "+stack.size());
		return;
		}
	
	
	/**
	 * Add an attribute to the current attribute list.
	 * <P>        
	 * @param attr <code>AttrNode</code> The attribute to add to the current attribute list.
	 */
	public void addToCurrentList(AttrNode attr)
		{
		
		try
			{
			// Peek leaves the top list in place; attributes keep going into it until
			// closeCurrentList pops it.
			currentList = (AttrList) stack.peek();
			}
		catch ( EmptyStackException e )
			{
			logger.log(1, "attrReadStack","**clm - Empty Stack Exception stack.peek()");
			logger.log(1, "attrReadStack",e.toString());
			}
		
		// For a begin collection inside a 1setOf, the value must be an IppCollection. It is added
		// to the open set rather than to the list, and the flag is cleared so only this one
		// attribute is routed there.
		if ( currentAttrIsBegColInAOneSetOfCol )
			{
			IppCollection col = (IppCollection) attr.getValue();
			Ipp1SetOfCollection colSet = (Ipp1SetOfCollection) getCurrentOneSetOfColAttrValue();
			colSet.addElement(col);
			logger.log(2, "attrReadStack", "|  |--clm - AttrNode added to 1SetOfCol - " + getCurrentOneSetOfColAttrName());
			logger.log(2, "attrReadStack", "|");
			clearAttrIsBegColInAOneSetOfCol();
			}
		else
			{
			logger.log(2, "attrReadStack","|  |--clm - AttrNode added to list - " + stack.size());
			logger.log(2, "attrReadStack", "|");
			currentList.addAttribute(attr);
			}
		
		// The begin-collection attribute is first added to the enclosing list, then the
		// collection's list is pushed, so later attributes land inside it.
		// openNewListForACollection must have been called before this.
		if ( currentAttrIsABegCollection )
			{
			addNewListToStack();
			//clear flag
			setCurrentAttrIsABegCollection(false);
			}
		
		}
	
	
	/**
	 * Set flag to indicate that the value of the current attribute is a begin collection.
	 * <P>        
	 * @param state <code>boolean</code> State of variable.
	 */
	public void setCurrentAttrIsABegCollection(boolean state)
		{
		currentAttrIsABegCollection = state;
		}
	
	
	/**
	 * Set flag to indicate current attribute is Beggining of Collection
	 * and is in a 1setOf IPP Collection.
	 * <P>        
	 */
	public void setAttrIsBegColInAOneSetOfCol()
		{
		currentAttrIsBegColInAOneSetOfCol = true;
		}
	
	
	/**
	 * clearAttrIsBegColInAOneSetOfCol
	 * <P>        
	 */
	public void clearAttrIsBegColInAOneSetOfCol()
		{
		currentAttrIsBegColInAOneSetOfCol = false;
		}
	
	
	/**
	 * AttrIsBegColInAOneSetOfCol
	 * <P>        
	 * @return <code>boolean</code> 
	 */
	public boolean AttrIsBegColInAOneSetOfCol()
		{
		return currentAttrIsBegColInAOneSetOfCol;
		}
	
	
	/**
	 * Return instance of Ipp Collection Reader.
	 * <P>        
	 * @return <code>IppCollectionReader</code>
	 */
	public IppCollectionReader getIppCollectionReader()
		{
		return ippCollectionReader;
		}
	
	
	/**
	 * Get Ipp1SetOfCollection value reference.
	 * <P>        
	 * @param attrName <code>String</code>
	 * @return <code>Ipp1SetOfCollection</code>
	 */
	public Ipp1SetOfCollection getIpp1SetOfCol(String attrName)
		{
		// An open 1setOf counts toward collectionOpen just like a plain collection.
		incCollectionTagCount();
		Ipp1SetOfCollection theSet = new Ipp1SetOfCollection();
		// The info snapshots the tag count after the increment. For example, with nothing open the
		// first set records 1.
		OneSetOfColInfo col = new OneSetOfColInfo(attrName, theSet);
		oneSetOfColStack.push(col);
		return theSet;
		}
	
	
	/**
	 * return status of 1SetOfCol attribute open.
	 * <P>        
	 * @return <code>boolean</code>
	 */
	public boolean oneSetOfColAttrIsOpen()
		{
		if ( oneSetOfColStack.empty() )
			{
			return false;
			}
		return true;
		}
	
	
	/**
	 * Close the current 1setOfCol.
	 * <P>        
	 */
	public void closeCurrentOneSetOfCol()
		{
		String attrName = null;
		// The name is read before the pop so the log shows the set being closed; the lookup is
		// skipped unless level 2 logging is on.
		if ( logger.isLoggingOn(2,"attrReadStack") )
			{
			attrName = getCurrentOneSetOfColAttrName();
			}
		
		try
			{
			// The count is decremented only when the pop succeeds.
			oneSetOfColStack.pop();
			decCollectionTagCount();
			}
		catch ( EmptyStackException ese )
			{
			logger.log(1, "attrReadStack","clm - encountered exception while popping stack");
			logger.log(1, "attrReadStack",ese.toString());
			}
		if ( logger.isLoggingOn(2,"attrReadStack") )
			{
			logger.log(2, "attrReadStack","|  |--clm - Current 1setOfCol CLOSED, name = "+attrName);
			logger.log(2, "attrReadStack","|  |      |- Number of open 1setOfCollections = "+oneSetOfColStack.size());
			logger.log(2, "attrReadStack","|  |      |- this action executed one attr after the End_Col attr was processed");
			}
		}
	
	
	/**
	 * Get the current 1setOf collection count.
	 * <P>        
	 * @return <code>int</code> Count
	 */
	public int getCurrentOneSetOfColCount()
		{
		try
			{
			OneSetOfColInfo col = (OneSetOfColInfo) oneSetOfColStack.peek();
			
			logger.log(2, "attrReadStack","|  |--clm - "+col.attrName+" OneSetOfCol count = "+col.collectionCount);
			logger.log(2, "attrReadStack", "|");
			return col.collectionCount;
			}
		catch ( EmptyStackException e )
			{
			logger.log(1, "attrReadStack","**clm - Empty Stack Exception - getCurrentOneSetOfColCount() ");
			logger.log(1, "attrReadStack",e.toString());
			}
		// -100 means no 1setOf is open.
		return -100;
		}
	
	
	/**
	 * Get the current 1setOf collection name.
	 * <P>        
	 * @return <code>String</code> Name
	 */
	public String getCurrentOneSetOfColAttrName()
		{
		try
			{
			OneSetOfColInfo col = (OneSetOfColInfo) oneSetOfColStack.peek();
			logger.log(2, "attrReadStack","|  |--clm - get current OneSetOfCol name - "+col.attrName);
			logger.log(2, "attrReadStack", "|");
			return col.attrName;
			}
		catch ( EmptyStackException e )
			{
			logger.log(1, "attrReadStack","**clm - Empty Stack Exception - getCurrentOneSetOfColAttrName()");
			logger.log(1, "attrReadStack",e.toString());
			}
		// Null means no 1setOf is open.
		return null;
		}
	
	
	/**
	 * Get reference to the current 1setOfCollcetion value.
	 * <P>        
	 * @return <code>AttrValue</code> Reference
	 */
	public AttrValue getCurrentOneSetOfColAttrValue()
		{
		try
			{
			OneSetOfColInfo col = (OneSetOfColInfo) oneSetOfColStack.peek();
			logger.log(2, "attrReadStack","|  |--clm - getting ref to current OneSetOfCol that is open - "+col.attrName);
			logger.log(2, "attrReadStack", "|");
			return col.attrValue;
			}
		catch ( EmptyStackException e )
			{
			logger.log(1, "attrReadStack","**clm - Empty Stack Exception stack.peek()");
			logger.log(1, "attrReadStack",e.toString());
			}
		// Null means no 1setOf is open; addToCurrentList casts and uses this value directly.
		return null;
		}
	
	
	/**
	 * Previous Attr Is End Col
	 * <P>        
	 */
	public void setPreviousAttrIsEndCol()
		{
		previoueAttrIsEndCol = true;
		}
	
	
	/**
	 * Clear Previous Attr Is End Col flag.
	 * <P>        
	 */
	public void clearPreviousAttrIsEndCol()
		{
		previoueAttrIsEndCol = false;
		}
	
	
	/**
	 * Check Previous Attr Is End Col
	 * <P>        
	 * @return <code>boolean</code>
	 */
	public boolean previousAttrIsEndCol()
		{
		return previoueAttrIsEndCol;
		}
	
	
	/**
	 * Increment Collection Tag Count.
	 * <P>        
	 */
	public void incCollectionTagCount()
		{
		collectionTagCount++;
		}
	
	
	/**
	 * Decrement Collection Tag Count.
	 * <P>        
	 */
	public void decCollectionTagCount()
		{
		collectionTagCount--;
		}
	
	
	/**
	 * Check the colleciton count status.
	 * <P>        
	 * @return <code>boolean</code>
	 */
	public boolean collectionOpen()
		{
		// Negative values also count as open.
		if ( collectionTagCount == 0 )
			{
			return false;
			}
		return true;
		}
	
	
	/**
	 * Get Collection Tag Count.
	 * <P>        
	 * @return <code>int</code> Count
	 */
	public int getCollectionTagCount()
		{
		return collectionTagCount;
		}
	
	
	/**
	 * Set Data Stream Error Has Occurred flag.
	 * <P>        
	 * @param statusCode <code>iStatusCode</code>
	 */
	public void DataStreamHasOccurred(iStatusCode statusCode)
		{
		dataStreamErrorHasOccurred = true;
		dataStreamErrorStatusCode = statusCode;
		}
	
	
	/**
	 * Get Data Stream Status.
	 * <P>        
	 * @return <code>boolean</code>
	 */
	public boolean getDataStreamStatus()
		{
		return dataStreamErrorHasOccurred;
		}
	
	
	/**
	 * Get Data Stream Error Status Code.
	 * <P>        
	 * @return <code>iStatusCode</code>
	 */
	public iStatusCode getDataStreamErrorStatusCode()
		{
		if ( dataStreamErrorStatusCode != null )
			{
			return dataStreamErrorStatusCode;
			}
		// Never returns null; a new StatusCode is returned when no error code was recorded.
		return new StatusCode();
		}
	
	
	/*************************************************************/
	/**
	 * OneSetOfColInfo is an object that stores information
	 * about 1setof colletions and is stored in a container
	 * while processing.
	 */
	private class OneSetOfColInfo
		{
		private String attrName;
		private AttrValue attrValue;
		private boolean previousAttrWasEndCollection;
		/**
		 * Tag count at creation, including this set's own increment.
		 */
		private int collectionCount;

		public OneSetOfColInfo(String attrName1, AttrValue theSet)
			{
			//storing name
			this.attrName = new String(attrName1);
			//storing ref to the 1setOf collection value
			this.attrValue = theSet;
			//store current collection tag count
			this.collectionCount = getCollectionTagCount();;
			//previous attr was not an end of collection
			this.previousAttrWasEndCollection = false;
			logger.log(2, "ippColReaderLevel2", "|  |--clm - OneSetOfColInfo object created for " + this.attrName);
			
			}
		};
	}
