/*
 * A CollectionID that can also fetch original attribute nodes through an
 * iOrgCollectionAttrGetable, using its own id as the handle. The shorter constructors default the
 * id to -1, the type to 0 and ph to false.
 */
package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.SimpleID;

public class OriginalCollectionID extends CollectionID
{
   private boolean ph = false;
   private iOrgCollectionAttrGetable orgColAttrIF = null;
   private iLog logger = new LogMw();
   
   public OriginalCollectionID()
   {
      this(-1,0,false);
   }

   public OriginalCollectionID(int type)
   {
      this(-1,type,false);
   }

   public OriginalCollectionID(int id, int type)
   {
      this(id,type,false);
   }

   public OriginalCollectionID(int type, boolean ph)
   {
      this(-1,type,ph);
   }

   public OriginalCollectionID(int id, int type, boolean ph)
   {
      super(id,type,ph);
      this.ph = ph;
   }

   public void setOrgCollectionAttrGetableIF(iOrgCollectionAttrGetable orgColAttrIF)
   {
      this.orgColAttrIF = orgColAttrIF;
   }
   
   public CollectionID copy()
   {
      // The copy keeps both attribute interfaces, the model flag and the name, so it reads the
      // same collection through the same id. If name is null, new String throws
      // NullPointerException.
      OriginalCollectionID id = new OriginalCollectionID(this.id, this.type, ph);
      id.setSimpleIDAttrGetableIF(sidAttrIF);
      id.setOrgCollectionAttrGetableIF(orgColAttrIF);
      id.setInModel(inModel);
      id.setName(new String(name));
      return id;
   }

   public AttrNode getOriginalAttr(AttrIDO aIDO)
   {
      AttrNode node = null;
      // Without a source set, the lookup logs at level 2 and returns null instead of throwing.
      if(orgColAttrIF == null)
      {
         logger.log(2,"ippColReader","No iOrgCollectionAttrGetable set for this OrigianCollectionID");
         return null;
      }
      node = orgColAttrIF.getOriginalAttr(aIDO,this.id);
      
      return node;
   }
}
