/*
 * Decodes the attribute section of an IPP response from a Session into AttrLists made by the
 * AttributeGroupManager. processResponse first turns the IPP status into a status code and stops
 * if it shows failure. Otherwise it walks the decoded elements in order. Each group delimiter
 * opens a new AttrList, list manager and reader. Every other element is read into an AttrNode and
 * added to the current list. Decode failures return -825, structural errors return -826, and a
 * full parse returns the session status code.
 */
package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.auxiliary.AttributeValue;
import com.cymelia.auxiliary.DecodeAttributeValue;
import com.cymelia.auxiliary.IPPEncodingException;
import com.cymelia.ippstack.DelimiterTag;
import com.cymelia.ippstack.HttpException;
import com.cymelia.ippstack.IppResponseReader;
import com.cymelia.ippstack.Operation;
import com.cymelia.ippstack.Session;
import com.cymelia.ippstack.SyntaxValue;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;

import java.io.IOException;

/**
 *
 *  OperationReponse - Processes individual operation responses
 *
 *                   - The Ipp Attribute Reader class "decodes" the IppResponseReader
 *                     by building the AttributeGroupManager object via the makeAttrListForThisGroup() method
 *                     and converting the AttributeValue pairs into AttrNodes
 *
 *                       AttributeValue(tag) -
 *                     |                    |
 *                     byteArray ->  IppResponseReader -> AttributeReader  -> AttrNode  -> AttributeGroupManger ->  AttrList
 *                     |                    |
 *                       AttributeValue(value)
 *
 */
public class OperationResponse implements Operation, DelimiterTag, SyntaxValue
{
   private static final String MODULE = "Operation Response";
   private short operationID;
   private AttributeGroupManager agm = null;
   private String jobURI = null;
   private iLog logger = new LogMw();

   public OperationResponse(AttributeGroupManager agm, short operationID)
   {
      this.agm = agm;
      this.operationID = operationID;
   }

   public iStatusCode processResponse(Session session) throws IOException, HttpException, IPPEncodingException
   {
      String opName = "processResponse()";
      AttributeValue attributeValue = null;
      CurrentListManager clMan = null;
      AttrList currentList = null;
      AttributeReader attrReader = null;


      IppResponseReader ippResponseReader =  session.getResponse();
      ippResponseReader.getIppMajorVersion();
      ippResponseReader.getIppMinorVersion();
      ippResponseReader.getIppRequestID();
      iStatusCode sessionStatusCode = null;

      // operation id 2 is a print job submission
      if (operationID == 2)
         sessionStatusCode = new StatusCodeIppSubmit(ippResponseReader.getIppStatusCode(), MODULE, opName);
      else
         sessionStatusCode = new StatusCodeIpp(ippResponseReader.getIppStatusCode(), MODULE, opName);

     // A failed IPP status ends processing before any attribute bytes are decoded, and that same
     // code is returned so the caller sees the printer's status.
     if(!sessionStatusCode.isSuccessfull())
     {
         if(logger.isLoggingOn(1,"attrRead"))
         {
            logger.log(1,"attrRead","Session returned Unsucessfull Ipp satus code - abort this operation "+opName);
            logger.log(1,"attrRead",sessionStatusCode);
         }
         return sessionStatusCode;
     }
     byte[] attributeValueByteArray = ippResponseReader.getIppResponse();
     DecodeAttributeValue decoder = new DecodeAttributeValue(attributeValueByteArray);

     //
     //  get the first attribute tag - this is the "Group 1 Tag"
     //
     try
     {
   // The first element is decoded outside the loop so its tag can be checked before the loop. A
   // decode failure is wrapped, together with its exception, under -825.
   attributeValue = decoder.decodeAttribute();
     }
     catch(Exception e)
     {
   return new StatusCodeWithException(-825,"Ipp Stack Interface",MODULE + " - " + opName,e);
     }

     // Because this check passes before the loop, the first pass always creates clMan and
     // attrReader before any plain attribute reaches the else branch.
     if(attributeValue.getTag() != 1)
         return new StatusCode(-826,MODULE,opName + " - Group 1 Tag not first element in byte array ");

     boolean endOfAttributes = false;
     AttrNode attrNode =null;
     iStatusCode status = null;
     // At the top of each pass, attributeValue holds the element still to be handled. Each pass
     // handles it and then decodes the next one.
     do
     {
   if(AttributeGroupManager.validDelimiterTag(attributeValue.getTag()))
   {
       // The end-of-attributes tag never reaches this test, because the loop stops right after
       // decoding it. So any delimiter here that is not a group tag means the array is malformed.
       if(!AttributeGroupManager.validGroupTag(attributeValue.getTag()))
       {
           return new StatusCode(-826,MODULE,opName + " - valid delimiter tag - but - byte array malformed");
       }
       // Make sure we are not in the middle of a collection
       if ( (clMan != null) && (clMan.collectionOpen()))
       {
     // A new group may follow collection content only when one set of collection attributes is
     // open and the previous attribute ended a collection. That set is closed first, and any other
     // open state is an error.
     if( clMan.oneSetOfColAttrIsOpen() && clMan.previousAttrIsEndCol())
         clMan.closeCurrentOneSetOfCol();
     else
         return new StatusCode(-826,MODULE,opName + " - Delimiter tag within a collection - malformed array");
       }

       //
       //  Create the Current AttrList Manager
       //
       currentList = agm.makeAttrListForThisGroup(attributeValue.getTag());
       // Each group gets its own list manager and reader, so collection state never carries over
       // from one group to the next.
       clMan = new CurrentListManager(currentList);
       attrReader = new  AttributeReader(clMan);

       if(logger.isLoggingOn(2,"attrRead"))
       {
           logger.log(2,"attrRead","");
           logger.log(2,"attrRead","  ############## Group Tag ###############");
           logger.log(2,"attrRead","  # Attr group created, tag name = " + AttributeGroupManager.getTagName(attributeValue.getTag()));
           logger.log(2,"attrRead","  ########################################");
           logger.log(2,"attrRead","");
       }

   }
   else
   {
       // A fresh node is needed for each attribute, because the reader fills it and the list keeps
       // it.
       attrNode = new AttrNode();
       //
       //  read - apply mapping - put in currentList
       //
       if(clMan.collectionOpen())
       {
           // Inside a collection a node is added on status 2 or 3 and any other status is silently
           // dropped. Outside a collection the same statuses add the node, and the rest are logged
           // as rejected.
           status = attrReader.readAttribute(attributeValue, attrNode);
           if((status.getStatusCodeValue() == 3) || (status.getStatusCodeValue() == 2) )
           {
               clMan.addToCurrentList(attrNode);
           }
       }
       else
       {
           status = attrReader.readAttribute(attributeValue, attrNode);
           if((status.getStatusCodeValue() == 2) || (status.getStatusCodeValue() == 3) )
               clMan.addToCurrentList(attrNode);
           else
           {
                if(logger.isLoggingOn(1,"attrRead"))
                {
                   logger.log(1,"attrRead","|  |--Attribute will not be added to the current group");
                   if(status.getStatusCodeValue() != 3)
                       logger.log(1,"attrRead",status);
                }
           }
       }


       //
       //  Trap data stream error
       //
       if(clMan.getDataStreamStatus())
           return clMan.getDataStreamErrorStatusCode();
   }

   //
   // read the next attribute tag or delimiter
   //
   try
   {
     // A decode failure in the middle of the stream ends processing with -825, even though earlier
     // groups have already been filled.
     attributeValue = decoder.decodeAttribute();
   }
   catch(Exception e)
   {
     return new StatusCodeWithException(-825,"Ipp Stack Interface",MODULE + opName + " - DecodeAttributeValue",e);
   }

   // tag 3 marks the end of the attributes
   if(attributeValue.getTag() == 3)
   {
     // The end tag is only a loop stop here and is never handled as a group.
     endOfAttributes = true;
     if(logger.isLoggingOn(2,"attrRead"))
     {
        logger.log(2,"attrRead","  processResponse() - end of attributes in byte array ");
        logger.log(2,"attrRead",AttributeGroupManager.getTagName(attributeValue.getTag()));
     }
   }

     } while(!endOfAttributes);
      // Success here reflects the IPP session status. Attributes rejected by the reader were only
      // logged and do not change this code.
      return sessionStatusCode;
   }

   /**
    * Callers use this after processResponse to reach the lists built for each group.
    */
   public AttributeGroupManager getAttributeGroupManager()
   {
      return agm;
   }
}
