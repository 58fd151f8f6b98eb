/*
 * Iterates the attribute IDs of a SimpleID one at a time, wrapping each ID together with that
 * SimpleID in an IDTWrapper. It can also produce an end-collection wrapper that carries the SID's
 * name. The enumeration is created once in the constructor from the ID list, which must be a
 * Vector, so a reader can be walked only once.
 */
package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.util.SimpleID;

import java.util.Enumeration;
import java.util.Vector;

public class SidReader
{
   private static final byte NULL = 0x00;
   private iLog logger;
   private String nameOfThisSID = null;
   private SimpleID simpleID = null;
   private AttrIDOList attrIDOList = null;
   private Enumeration attrIDOListEnum = null;


   public SidReader(SimpleID simpleID)
   {
      this.simpleID = simpleID;
      attrIDOList = simpleID.getAttrIDOList();
      attrIDOListEnum = ((Vector) attrIDOList).elements();
      logger = new LogMw();
   }

   public SidReader(SimpleID simpleID, String nameOfThisSID)
   {
      this(simpleID);
      this.nameOfThisSID = nameOfThisSID;
   }

   public SidReader(SimpleID simpleID, String nameOfThisSID, AttrListCache cache)
   {
      this.simpleID = simpleID;
      String printerSetableKey = "printer_settable";
      // When the cache holds the "printer_settable" list, its IDs are iterated instead of the
      // SimpleID's own, but each wrapper is still paired with this SimpleID.
      if (cache.containsAttrList(printerSetableKey))
         attrIDOList = cache.getAttrIDOList(printerSetableKey);
      else
         attrIDOList = simpleID.getAttrIDOList();
      attrIDOListEnum = ((Vector) attrIDOList).elements();
      logger = new LogMw();
      this.nameOfThisSID = nameOfThisSID;
   }

   public SidReader(IDTWrapper idtWrapper)
   {
      // The wrapper's value must be an IppCollection. Its SimpleID becomes the source, and the
      // wrapper's attribute name becomes this SID's name.
      SimpleID simpleID = ((IppCollection)idtWrapper.getAttrValue() ).getValue();
      this.simpleID = simpleID;
      this.attrIDOList = simpleID.getAttrIDOList();
      this.attrIDOListEnum = ((Vector) attrIDOList).elements();
      this.nameOfThisSID = idtWrapper.getAttrName();
      logger = new LogMw();
   }


   public IDTWrapper getNextElement()
   {
      AttrIDO aIDO = null;

      // Callers should check hasMoreElements first, because past the end this logs an error and
      // returns null.
      if(attrIDOListEnum.hasMoreElements())
      {
         aIDO = (AttrIDO) attrIDOListEnum.nextElement();
         logger.log(2,"attrWrite_lev_2","      getting attr - "+aIDO.getID()+"      (sidReader)");
         return new IDTWrapper(this.simpleID, aIDO);
      }
      else
      {
         logger.log(1,"attrWrite","|  |--ERROR - no more elements to return");
         return null;
      }
   }

   public boolean hasMoreElements()
   {
      return attrIDOListEnum.hasMoreElements();
   }

   public IDTWrapper getEndColElement()
   {
      // The name is null when the reader was built with the single-argument SimpleID constructor.
      return new IDTWrapper(nameOfThisSID);
   }

   public String getNameOfThisSID()
   {
      return this.nameOfThisSID;
   }
}
