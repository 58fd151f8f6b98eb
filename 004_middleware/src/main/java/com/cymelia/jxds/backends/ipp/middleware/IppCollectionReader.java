package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.util.iSimpleIDAttrGetable;

import java.util.Vector;

/**
 * Holds attribute lists added through addListToCollectionVector. A list's handle is its index in
 * collectionsVector: the first list added gets 0, and each later list gets the next number.
 */
public class IppCollectionReader implements iSimpleIDAttrGetable,iOrgCollectionAttrGetable
{
   private iLog logger;
	private Vector collectionsVector =  new Vector();
	private int collectionsVectorIndex = 0;
	
	public IppCollectionReader()
	{
	   this.logger = new LogMw();
	}

	public AttrIDOList getIDList(int handle)
	{
		AttrIDOList attrIDOList = null;
		AttrList attrList = null;

		logger.log(2,"ippColReader","     icr: getIDList called with handle: "+handle);
		// An out-of-range handle returns an empty list. Null is returned only when the stored list
		// is null or the lookup throws.
		if(handle >= collectionsVector.size() || handle < 0)
			return new AttrIDOList();
		
		try
		{
   		attrList = (AttrList) collectionsVector.get(handle) ;
   		if(attrList != null)
   			attrIDOList = attrList.getAttrIDOList();
		}
		catch(Exception e)
		{
		   logger.log(1,"ippColReader","     icr: getIDList exception: "+e);
			attrIDOList = null;
		}


		return attrIDOList;
	}

	/*
	 * used to get the value of an attribute that will be returned to
	 * the model in a new SimpleID
	 */
	public AttrValue getAttrValue(AttrIDO aIDO , int handle)
	{
	   logger.log(2,"ippColReader","     icr: getAttrValue called, handle = "+handle+"  AttrIDO = "+aIDO.getID());
		AttrNode attrNode = getAttr(aIDO,handle);
		if(attrNode == null)
			return null;
		else
			return attrNode.getValue();
	}

	public AttrNode getAttr(AttrIDO aIDO , int handle)
	{
		AttrNode attrNode = null;
		
		// setRelatedID runs before copy(), so the node returned by getOriginalAttr also gets the
		// related ID. For example, ID "media-col" gives "media-col-supported".
		attrNode = getOriginalAttr(aIDO, handle);
		if(attrNode != null)
		{
		   /*
		    * returns a copy of the original node; the RelatedID is set to
		    * the "-supported" form so the back end can find out how to
		    * represent the original value
		    */
   		attrNode.setRelatedID(
					   new String(
					   	aIDO.getID()+"-supported"));
   		attrNode = (AttrNode)attrNode.copy();
		}
		
		
	   return attrNode;
	}

	public AttrNode getOriginalAttr(AttrIDO aIDO, int handle)
	{
		AttrList attrList = null;
		AttrNode attrNode = null;

		logger.log(2,"ippColReader","     icr: getAttr called, handle = "+handle+"  AttrIDO = "+aIDO.getID());
		if(handle >= collectionsVector.size() || handle < 0)
			return null;
		
		try
		{
   		attrList = (AttrList) collectionsVector.get(handle) ;
   		if(attrList != null)
   			attrNode= attrList.getAttribute(aIDO);
		}
		catch(Exception e)
		{
		   logger.log(1,"ippColReader","     icr: getAttr exception: "+e);
			attrNode = null;
		}

		if(attrNode == null)
			logger.log(2,"ippColReader","     icr: requested attrNode is null");

	   return attrNode;
	}

	
	// return the handle for this list
	public int addListToCollectionVector(AttrList attrList)
	{
		// collectionsVectorIndex rises in step with the vector size, so the returned handle is the
		// index of the element just added.
		int index = collectionsVectorIndex;
		
		collectionsVector.addElement(attrList);
		collectionsVectorIndex++;

		logger.log(2,"ippColReaderLevel2","|  |--icr: add list to collection vector, handle = "+index);
		return index;
	}

	// dumps the most recently added list
	public void dumpCurrentList()
	{
		AttrList attrList = null;
		Vector vec = null;

		// only dumps once more than one list has been added
		if((collectionsVectorIndex - 1) >= 1)
		{
   		logger.log("|  |--icr: (collectionsVectorIndex - 1) = "+(collectionsVectorIndex - 1));
   		// Index minus one is the handle of the newest list. The first list, handle 0, is never
   		// dumped.
   		attrList = (AttrList) collectionsVector.get(collectionsVectorIndex - 1);
   		vec = attrList.getAttrIDOList();
   		logger.log(vec.toString());
   		attrList.dump();
   		logger.log("END OF ATTRLIST DUMP");
		}
	}

}
