/*
 * Holds attribute values for many integer handles in a shared table of AttrKernel objects, each
 * mapping handles to values, unspecifiable flags and observers. Handles are filled by copying
 * another handle (createHandle, copyHandle), by copying a collection (copyCollection, with
 * copyList for lists), or by building members from a model's supported-keyword lists
 * (createCollection, completeCollection); delHandle removes them again. Nested collection values
 * are registered, copied or released through the StructureManager, so registerStructureManager
 * must be called before these paths reach a collection, and setAttrValue calls it on every
 * successful write. getIDList lists the names held under a handle and, once a printer is set,
 * prunes them against that printer's keyword list. Because the table is static, every instance
 * reads and writes the same kernels.
 */
package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.model.StructureManager;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.model.printer.iPrinter;
import com.cymelia.jxds.core.util.AttrSyntax;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.ReturnCode;
import com.cymelia.jxds.core.util.SimpleID;
import com.cymelia.jxds.core.util.iSimpleIDAttrGetable;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
 *   The Attribute Manager keeps one kernel per attribute name.  Each kernel
 *   holds the attribute's value for every handle (printer, job or collection
 *   scope) it is known under.
 */
public final class AttributeManager
implements iSimpleIDAttrGetable {

   /**
    * Used for collection work: registering, copying and deleting collections, fetching a handle's
    * SimpleID for pruning, and cache updates in setAttrValue; it stays null until
    * registerStructureManager is called.
    */
   private StructureManager sm;
   /**
    * Syntax table that supplies default (prototype) values by attribute name when a member or
    * handle has no value yet.
    */
   private AttrSyntax attrSyntax = AttrSyntax.getInstance();
   /**
    * Static, so every AttributeManager instance shares these kernels; entries are keyed by the
    * attribute name string.
    */
   private static Hashtable kernels;
   /**
    * While null, getIDList never prunes its result.
    */
   private iPrinter printer = null;
   /**
    * Selector values for setSpecification; any value other than TO_UNSPECIFIED is handled as
    * marking the value specified.
    */
   private static final int TO_SPECIFIED = 1;
   private static final int TO_UNSPECIFIED = 2;

   private Logger logger;

   public AttributeManager() {
      logger = Logger.getInstance();
      // Only the first constructed instance creates the table and later instances reuse it. With
      // capacity 100 and load factor 20, Hashtable does not rehash until it holds more than 2000
      // kernels.
      if (kernels == null) {
         kernels = new Hashtable(100, (float) 20.0);
      }
   }

   /**
    * This method takes a StructureManager argument.  This StructureManager
    * will then be kept by AttributeManager.  'this' StructureManager will
    * then be called to fetch collections if necessary.
    */
   public void registerStructureManager(StructureManager sm) {
      this.sm = sm;
   }

   /////////////////////////////////////////////////////////////////////////
   // Methods in this section register the iPrinter model     //
   /////////////////////////////////////////////////////////////////////////

   /**
    *   Sets the printer model in the attribute manager.
    */
   public void setCurrentPrinter(iPrinter printer) {
      this.printer = printer;
   }

   /**
    * A kernel with the same string id replaces the old one, along with every handle value it held;
    * the method returns true in every case.
    */
   public boolean putKernel(AttrKernel ak) {
      kernels.put(ak.getStringID(), ak);
      return true;
   }
   
   /**
    *  Looks in the attribute manager kernels hashtable and returns the kernel
    *  that holds all values for the specified AttrIDO.
    *  
    *  @return null if no kernel found
    */
   public AttrKernel getKernel(AttrIDO ido) {
      // The lookup is by name only, so a kernel is returned even if it holds no value for the
      // handle the caller has in mind.
      return (AttrKernel)kernels.get(ido.getID());
   }

   /**
    * Maps the id's type to a source handle and copies every attribute under that source into the
    * handle id.getID(). For example, an id of type 1 with ID 500 copies all values held under
    * handle 81 to handle 500; any other type uses source handle 0.
    */
   public boolean createHandle(SimpleID id, boolean inUseCopy, boolean JD) {
      int collectionType = 0;
      int type = id.getType();
      logDebug("createHandle: Incoming ID type is: " + type);
      switch (type) {
         case 1 :
            collectionType = 81;
            break;
         default :
            break;
      }
      // Returns false without copying anything when no kernel holds a value under the source
      // handle.
      if (isValidHandle(collectionType) == false) {
         return false;
      }
      logDebug("createHandle: creating handle for id: " + id.getSID());
      copyHandle(collectionType, id.getID(), inUseCopy, JD);
      return true;
   }

   /**
    * Builds the members of a new collection handle: picks the model's supported-member list for
    * the id's type, then stores one value per listed member under id.getID(). Returns false for a
    * type with no case below, or when the model lacks that supported attribute.
    */
   public boolean createCollection(SimpleID id, boolean inUseCopy, iModel model) {
      int type = id.getType();
      logDebug("createCollection: Incoming ID type is: " + type);
      AttrNode supportedNode = null;
      boolean setUnspecified = false;
      switch (type) {
         case 7 :
            // Every supported list here is read from the model at handle 80.
            supportedNode = model.getAttr("cover-front-supported", 80);
            break;

         case 8 :
            supportedNode = model.getAttr("insert-sheet-supported", 80);
            // Types 8 and 14 mark each member value taken from the model as unspecified.
            setUnspecified = true;
            break;

         case 9 :
            supportedNode = model.getAttr("job-accounting-sheets-supported", 80);
            break;

         case 10 :
            supportedNode = model.getAttr("job-error-sheet-supported", 80);
            break;

         case 11 :
            supportedNode = model.getAttr("job-sheets-col-supported", 80);
            break;

         case 12 :
            supportedNode = model.getAttr("separator-sheets-supported", 80);
            break;

         case 13 :
            supportedNode = model.getAttr("document-overrides-supported", 80);
            break;

         case 14 :
            supportedNode = model.getAttr("page-overrides-supported", 80);
            setUnspecified = true;
            break;
         
         case 15 : 
            supportedNode = model.getAttr("media-col-supported", 80);
            break;
         
         case 16: 
         {
            // Type 16 uses a fixed two-member list of the dimensions instead of asking the model.
            Ipp1SetOfKeyword sok = new Ipp1SetOfKeyword();
            sok.addElement(new IppKeyword("x-dimension"));
            sok.addElement(new IppKeyword("y-dimension"));
            supportedNode = new AttrNode(new AttrIDO("media-size-supported"), sok);
         }
         break;
         
         case 17 :
            supportedNode = model.getAttr("finishing-col-supported", 80);
            break;

         case 18 :
            supportedNode = model.getAttr("job-save-disposition-supported", 80);
            break;

         case 19 :
            supportedNode = model.getAttr("save-info-supported", 80);
            break;

         case 20 :
            supportedNode = model.getAttr("trc-supported", 80);
            break;

         default :
            break;
      }
      if (supportedNode == null) {
         return false;
      }
      logDebug("createCollection: creating handle for id: " + id.getSID());
      int jobHandle = id.getID();
      // The supported value must be a keyword list; the cast throws ClassCastException for any
      // other value type.
      Ipp1SetOfKeyword memberNames = (Ipp1SetOfKeyword) supportedNode.getValue();
      for (int j = 0; j < memberNames.size(); j++) {
         String name = ((IppKeyword) memberNames.elementAt(j)).getValue();

         // Members are taken from the model's current job handle where present, so the new
         // collection starts from the job's values.
         AttrNode attrNode = model.getAttr(name, model.getCurrentJobHandle());
         if (attrNode != null) {
            AttrValue value = attrNode.getValue();
            // A nested collection is copied through the model so the new member does not share its
            // CollectionID with the job's value.
            if (value instanceof IppCollection) {
               CollectionID copyID = model.copyCollection(((IppCollection) value).getValue(), inUseCopy);
               ((IppCollection) value).setValue(copyID);
            }
            if (setUnspecified == true) {
               value.setUnspecified();
            }
            attrNode.setValue(value);
         } else {
            // No job value: start from the syntax default and link it to the '<name>-supported'
            // attribute when the model has one; the unspecified flag is not applied on this
            // branch.
            AttrValue value;
            AttrNode supportedAttrNode =
               model.getAttr(new String(name + "-supported"), 80);
            AttrIDO ID = null;
            if (supportedAttrNode != null) {
               ID = supportedAttrNode.getAttrIDO();
            }
            value = attrSyntax.getAttrValue(name);
            attrNode = new AttrNode(new AttrIDO(name), value, ID);
         }
         logDebug("      Looking for the attribute kernel");
         // Reuses the member's kernel or creates one; an existing kernel only receives a related
         // attribute if it has none yet.
         AttrKernel attrKernel = (AttrKernel) kernels.get(name);
         if (attrKernel == null) {
            logDebug("      creating a new attribute kernel");
            attrKernel = new AttrKernel(attrNode.getAttrIDO());
            attrKernel.setRelatedIDO(attrNode.getRelatedIDO());
            putKernel(attrKernel);
         } else if (attrKernel.getRelatedIDO() == null) {
            attrKernel.setRelatedIDO(attrNode.getRelatedIDO());
         }
         logDebug("      saving the value in the kernel");
         // Stored as unspecifiable, replacing any earlier value under this handle.
         attrKernel.setHandleValue(jobHandle, attrNode.getValue(), true);
      }
      return true;
   }
   
   /**
    * Copies every attribute value held under one handle to another handle.
    * If 'inUseCopy' is true, collections found in the copied values are
    * added to the structure manager; 'JD' is passed on when doing so.
    */
   public void copyHandle (int fromType, int toHandle, boolean inUseCopy, boolean JD) {
      // Walks every kernel; kernels with no value under fromType are skipped, so only attributes
      // present in the source handle appear under toHandle.
      Enumeration enum_ = kernels.keys();

         logDebug("am.copyHandle: copy scope "+fromType + " to " + toHandle);
      while (enum_.hasMoreElements()) {
         String key = (String) enum_.nextElement();
         AttrKernel kernel = (AttrKernel) kernels.get(key);
         AttrValue fromValue = kernel.getHandleValue(fromType);
         Boolean Unspecifiable = kernel.getHandleUnspecifiable(fromType);
         // A kernel with no unspecifiable flag recorded for the source handle is copied as
         // unspecifiable.
         if (Unspecifiable == null)
         {
          Unspecifiable = new Boolean(true);
         }
         if (fromValue == null) {
            logDebug("am.copyHandle: Did Not find "+fromType + " handle in "
                  + kernel.getStringID());
            continue;
         }
         logDebug("am.copyHandle: Found "+fromType + " handle in "
               + kernel.getStringID());
         AttrValue toValue = fromValue.copy();
         // A value that cannot be copied is logged as a fault and skipped; the remaining kernels
         // are still copied.
         if (toValue == null)
         {
            error("am.AttributeManager.copyhandle: method fault.\n Can't clone "
                  + "AttrValue type: " + fromValue.getValueType());
            continue;
         }
         // For in-use copies each collection in the copied value is handed to the structure
         // manager, including those nested in lists via checkList, which needs a registered
         // StructureManager.
         if (inUseCopy == true) {
            if (toValue instanceof IppCollection) {
               CollectionID cid = ((IppCollection) toValue).getValue();
               sm.addCollection(cid, inUseCopy, JD);
               ((IppCollection) toValue).setValue(cid);
            } else if (    (toValue instanceof Ipp1SetOfCollection)
                          ||(toValue instanceof Ipp1SetOfMixed)  ) {
               checkList((ListPrimitive) toValue, JD);
            }
         }
         kernel.setHandleValue(toHandle, toValue,Unspecifiable);
         if( logger.isLoggingOn(2, "attributeManager" )) {
            kernel.dump(); 
         }
      } // while
   }

   /**
    * Walks a collection list or mixed list recursively: each collection element is passed to
    * sm.addCollection as in use and written back at the same index, nested lists are walked in
    * turn, and other elements are left as they are.
    */
   private void checkList(ListPrimitive list, boolean JD) {
      for (int i = 0; i < list.size(); i++) {
         AttrValue comp = (AttrValue) list.elementAt(i);
         if (comp instanceof IppCollection) {
            CollectionID cid = ((IppCollection) comp).getValue();
            sm.addCollection(cid, true, JD);
            ((IppCollection) comp).setValue(cid);
            if (list instanceof Ipp1SetOfCollection) {
               ((Ipp1SetOfCollection) list).setElementAt((IppCollection) comp, i);
            } else if (list instanceof Ipp1SetOfMixed) {
               ((Ipp1SetOfMixed) list).setElementAt(comp, i);
            }
         } else if ((comp instanceof Ipp1SetOfCollection) || ((comp instanceof Ipp1SetOfMixed))) {
            checkList((ListPrimitive) comp, JD);
         }
      }
   }

   /**
    * Copies every member of collection 'from' into the kernels under handle to.getID(). Returns
    * false at the first member whose value cannot be copied; members written before it stay under
    * the target handle.
    */
   public boolean copyCollection(CollectionID from, CollectionID to, boolean JD) {

      int toHandle = to.getID();
      logDebug("am.copyCollection: copy source collection to handle: "
            + toHandle);
      Vector attrList = new AttrIDOList();

      // A collection held in the model lists its members from the kernels without pruning;
      // otherwise the collection supplies its own list.
      if (from.isInModel() == true) {
         attrList = getIDList(from.getID(), false);
      } else {
         attrList = from.getAttrIDOList();
      }
      logDebug("am.copyCollection: The source collection contains "
            + attrList.size() + " attributes");

      for (int j = 0; j < attrList.size(); j++) {
         AttrIDO ido = (AttrIDO) attrList.elementAt(j);
         AttrNode node = from.getAttr(ido);
         AttrValue fromValue = from.getAttrValue(ido);

         // Members with no node or no value are skipped rather than failing the copy.
         if (node == null || fromValue == null) {
            continue;
         }
         String key = ido.getID();
         logDebug("am.copyCollection: getting AttrKernel for " + key);
         AttrKernel kernel = (AttrKernel) kernels.get(key);
         if (kernel == null) {
            logDebug("am.copyCollection: kernel not found, creating new kernel");
            kernel = new AttrKernel(ido);
            kernel.setRelatedIDO(node.getRelatedIDO());
            kernels.put(kernel.getStringID(), kernel);
         } else if (kernel.getRelatedIDO() == null) {
            kernel.setRelatedIDO(node.getRelatedIDO());
         }
         AttrValue toValue = null;
         // A nested collection is deep-copied by the structure manager into a new CollectionID of
         // the same type, keeping the unspecified and active flags; if that copy fails toValue
         // stays null and the method returns false.
         if (fromValue instanceof IppCollection) {
            boolean isUnspecified = fromValue.isUnspecified();
            boolean isAttrActive = fromValue.isAttrActive();
            CollectionID collectionID = ((IppCollection) fromValue).getValue();
            if (collectionID != null) {
               CollectionID newCollectionID = new CollectionID(collectionID.getType());
               if (sm.copyCollection(collectionID, newCollectionID, JD) == true) {
                  toValue = new IppCollection(newCollectionID);
                  if (isUnspecified == true) {
                     toValue.setUnspecified();
                  }
                  toValue.setAttrActive(isAttrActive);
               }
            } else {
               // A collection value with no CollectionID is copied as an empty collection carrying
               // only the active flag.
               toValue = new IppCollection();
               toValue.setAttrActive(isAttrActive);
            }
         } else if (    (fromValue instanceof Ipp1SetOfCollection)
                       ||(fromValue instanceof Ipp1SetOfMixed)
                  )   {
            // Lists that may hold collections are rebuilt element by element so their nested
            // collections are copied too.
            toValue = copyList((ListPrimitive) fromValue, JD);
         } else {
            toValue = fromValue.copy();
         }
         if (toValue == null)
         {
            error("am.AttributeManager.copyCollection: method fault.\n Can't clone "
                  + "AttrValue type: " + fromValue.getValueType());
            return false;
         }
         // The unspecifiable flag comes from the member's AttrIDO; for in-model sources getIDList
         // set it from the source handle.
         kernel.setHandleValue(toHandle, toValue, ido.getUnspecifiable());
         if( logger.isLoggingOn(2, "attributeManager" )) {
            kernel.dump(); 
         }

      } // for
      return true;
   }

   /**
    * Builds a list of the same kind, a collection list or a mixed list with the source's type
    * list, and copies each element: collections via sm.copyCollection, nested lists by recursion,
    * others by copy(). The unspecified and active flags of the list are carried over.
    */
   private AttrValue copyList(ListPrimitive list, boolean JD) {
      boolean isUnspecified = list.isUnspecified();
      //  if this list is a set of collection
      ListPrimitive newList;
      if (list instanceof Ipp1SetOfCollection) {
         newList = new Ipp1SetOfCollection();
      } else {
         newList = new Ipp1SetOfMixed();
         ((Ipp1SetOfMixed) newList).setTypes(((Ipp1SetOfMixed) list).getTypes(null));
      }
      for (int i = 0; i < list.size(); i++) {
         AttrValue comp = (AttrValue) list.elementAt(i);
         AttrValue element = null;
         if (comp instanceof IppCollection) {
            boolean elementIsUnspecified = comp.isUnspecified();
            CollectionID cid = ((IppCollection) comp).getValue();
            // The element's CollectionID must be non-null here, since its type is read before
            // copying.
            CollectionID newcid = new CollectionID(cid.getType());
            if (sm.copyCollection(cid, newcid, JD) == true) {
               element = new IppCollection(newcid);
               if (elementIsUnspecified == true) {
                  element.setUnspecified();
               }
               element.setAttrActive(comp.isAttrActive());
            }
         } else if ((comp instanceof Ipp1SetOfCollection) || (comp instanceof Ipp1SetOfMixed)) {
            element = copyList((ListPrimitive) comp, JD);
         } else {
            element = comp.copy();
         }
         // One failed element makes the whole list null, so the caller reports a fault instead of
         // storing a partial list.
         if (element == null) {
            return null;
         }
         if (newList instanceof Ipp1SetOfCollection) {
            ((Ipp1SetOfCollection) newList).addElement((IppCollection) element);
         } else {
            ((Ipp1SetOfMixed) newList).addElement(element);
         }
      } //for
      if (isUnspecified == true) {
         newList.setUnspecified();
      }
      newList.setAttrActive(list.isAttrActive());
      return newList;
   }

   /**
    * Makes sure every member named by the <b>&lt;name&gt;-supported</b>
    * keyword list has a value under the collection's handle, and completes
    * any member collections in turn.
    */
   public boolean completeCollection(CollectionID cid, AttrNode node,
         boolean inUseCopy, iModel model, int requestor) {
      // Each member name in the keyword list is checked under the collection's handle; missing
      // members get a syntax default, and collection members are completed recursively through the
      // model. The method returns true in every case.
      int handle = cid.getID();
      AttrValue supportedValue = node.getValue();
      if (supportedValue instanceof Ipp1SetOfKeyword) {
         ListPrimitive memberNames = (Ipp1SetOfKeyword) supportedValue;
         int l = memberNames.size();
         for (int j = 0; j < l; j++) {
            String name = ((IppKeyword) memberNames.elementAt(j)).getValue();

            //see if named attribute already exists
            AttrValue attrValue = getAttrValue(new AttrIDO(name), handle);                                                            
            // Missing member: a default value is created and stored under the handle.
            if (attrValue == null) {
               //add attribute with default value
               attrValue = attrSyntax.getAttrValue(name);
               // A default collection gets a new CollectionID of the type derived from the member
               // name, with this manager as its attribute getter, defined in the structure
               // manager, flagged as held in the model and marked unspecified.
               if (attrValue instanceof IppCollection) {
                  int whichType = AttrSyntax.getCollectionTypeFromName(name);
                  CollectionID value = new CollectionID(whichType);
                  value.setSimpleIDAttrGetableIF(this);
                  sm.defineID(value, inUseCopy);
                  value.setInModel(true);
                  ((IppCollection) attrValue).setValue(value);
                  attrValue.setUnspecified();
               }
               AttrKernel kernel = (AttrKernel) kernels.get(name);
               if (kernel == null) {
                  logDebug("am.completeCollection: kernel not found, creating new kernel");
                  kernel = new AttrKernel(new AttrIDO(name));
                  kernels.put(kernel.getStringID(), kernel);
               }

               // Stored as unspecifiable; the related attribute is set to '<name>-supported' even
               // if the kernel already had a related attribute.
               kernel.setHandleValue(handle, attrValue, true);
               kernel.setRelatedIDO(new AttrIDO(name+"-supported"));
            }
            // Collection members are completed by the model in turn, after a holder is created for
            // a value with no CollectionID.
            if (attrValue instanceof IppCollection) {
               CollectionID value = ((IppCollection) attrValue).getValue();
               if (value == null) {
                  value = model.createCollectionHolder(AttrSyntax.getCollectionTypeFromName(name), inUseCopy);
                  ((IppCollection) attrValue).setValue(value);
               }
               model.completeCollection(value, requestor);
            }
         }
      } else {
         //not a keyword list: media-size gets its x/y dimensions, anything else no members
         Ipp1SetOfKeyword memberNames = new Ipp1SetOfKeyword();
         // Example: a node named media-size-supported with a non-keyword value is replaced by a
         // keyword list of x-dimension and y-dimension; any other name gets an empty list, so the
         // recursive call stores nothing.
         if(node.getAttrID().equals("media-size-supported"))
         {
            memberNames.addElement(new IppKeyword("x-dimension"));
            memberNames.addElement(new IppKeyword("y-dimension"));         
         }
         AttrNode node1 = new AttrNode(node.getAttrIDO(),memberNames);                   
         completeCollection(cid, node1, inUseCopy, model, requestor);
      }
      return true;
   }

   /**
    * Removes handle 'type' from every kernel: a collection held there is released via
    * sm.delCollection, collection lists are walked by checkDelList, and a kernel left empty is
    * removed from the shared table.
    */
   public void delHandle(int type) {
      Enumeration enum_ = kernels.keys();
      logDebug("am.delHandle: deleting all handles of type "+type);
      while (enum_.hasMoreElements()) {
         String key = (String) enum_.nextElement();
         AttrKernel kernel = (AttrKernel) kernels.get(key);
         if (kernel == null) {
            continue;
         }
         logDebug("am.delHandle: Checking kernel " + key);
         if (kernel.hasHandle(type)) {
            AttrValue currentValue = kernel.getHandleValue(type);
            if (currentValue instanceof IppCollection) {
               CollectionID cid = ((IppCollection) currentValue).getValue();
               if (cid != null) {
                  sm.delCollection(cid);
               }
            } else if ((currentValue instanceof Ipp1SetOfCollection) || (currentValue instanceof Ipp1SetOfMixed)) {
               checkDelList((ListPrimitive) currentValue);
            }
            kernel.delHandle(type);
            // Dropping empty kernels means isValidAttrIDO no longer reports their names.
            if( kernel.isEmpty() ) {
                kernels.remove(key);
            }
         }
      }
  }

   /**
    * Releases every collection found in a list through the structure manager, recursing into
    * nested lists; other elements are ignored.
    */
   private void checkDelList(ListPrimitive list) {
      for (int i = 0; i < list.size(); i++) {
         AttrValue value = (AttrValue) list.elementAt(i);
         if (value instanceof IppCollection) {
            CollectionID cid = ((IppCollection) value).getValue();
            sm.delCollection(cid);
         } else if ((value instanceof Ipp1SetOfCollection) || (value instanceof Ipp1SetOfMixed)) {
            checkDelList((ListPrimitive) value);
         }
      }
   }

   //Goes through each kernel; true if any kernel contains the handle,
   // false otherwise
   public boolean isValidHandle (int type) {
      // Stops at the first kernel holding the handle; with an empty table the result is false.
      logDebug("am.isValidHandle - validating handle" + type );
      boolean isValid = false;
      Enumeration enum_ = kernels.elements();
      while (enum_.hasMoreElements()) {
         AttrKernel kernel = (AttrKernel) enum_.nextElement();
         if (kernel.hasHandle(type) == true) {
            logDebug("Found an attribute kernel for this handle");
            isValid = true;
            break;
         }
      }
      return isValid;
   }


   public boolean isValidAttrIDO(AttrIDO ido)
   {
    // True when a kernel exists for the name, whatever handles it holds.
    return (kernels.containsKey(ido.getID()));
   }
   
   /**
    * Gets the list of attributes for a particular attribute scope.
    * <pre>
    * When pruning is asked for and a printer is set, the list is cut
    * down to the members named by the printer's list attribute for the
    * scope's collection type.  If that attribute is not a keyword list,
    * only 'x-dimension' and 'y-dimension' are kept.
    */
   public AttrIDOList getIDList(int handle) {
      return getIDList(handle, true);
   }
   /**
    * With Push false the list is returned unpruned, as copyCollection needs; each entry is a copy
    * of the kernel's AttrIDO carrying that handle's unspecifiable flag.
    */
   public AttrIDOList getIDList(int handle, boolean Push)
   {

      String key;
      logDebug("Looking for kernels that have handle "+handle);
      AttrIDOList idlist = new AttrIDOList(); 
      Enumeration enum_ = kernels.elements();
      while (enum_.hasMoreElements()) {
         AttrKernel kernel = (AttrKernel) enum_.nextElement();
         if (kernel.hasHandle(handle) == true) {
            logDebug("Found attribute kernel for this handle named = "+kernel.getID().getID());
            AttrIDO attrIDO = kernel.getID().copy();
            attrIDO.setUnspecifiable(kernel.getHandleUnspecifiable(handle));
            idlist.addID(attrIDO);
         }
      }
      if( !Push )
      {
         return idlist;
      }
      // No pruning happens without a printer or when the handle holds no attributes.
      if( printer == null || idlist.size( ) < 1 )
      {         
         return idlist;
      }
      // prune the idlist
      SimpleID sid = sm.fetchID(handle); 
      // The handle's SimpleID type selects the printer attribute that names the allowed members; a
      // type with no such name leaves the list unpruned. sm.fetchID must return a SimpleID for
      // this handle.
      String is = AttrSyntax.getXXXFromCollectionType( sid.getType() );
      if( is != null )
      {
         ReturnCode rc = new ReturnCode();
         AttrNode pset = printer.getPrinterAttr( new AttrIDO( is ), rc );
         if( pset != null )
         {
            AttrIDOList nlist = new AttrIDOList();
            AttrValue val = pset.getValue( );
            // The result follows the printer list's order and keeps only names also held under the
            // handle. Example: held {media-type, x-dimension} with printer list [media-color,
            // media-type] gives [media-type]. Entries are new AttrIDOs, so the unspecifiable flags
            // set above are not carried.
            if( val instanceof Ipp1SetOfKeyword )
            {
                  int l = ((Ipp1SetOfKeyword)val).size();
                  for(int j = 0; j < l; j++)
                  {
                      key = ((StringPrimitive)(((Ipp1SetOfKeyword)val).elementAt(j))).getValue();
                      AttrIDO ido = new AttrIDO( key );
                      if( listContains( ido, idlist )  )
                      {
                         nlist.addID( ido );
                      }
                  }
                  return nlist;
            }
            else
            {
               // not a keyword list: keep only the media size dimensions
               AttrIDO ido = new AttrIDO( "x-dimension" );
               if( listContains( ido, idlist )  )
               {
                  nlist.addID( ido );
               }
               ido = new AttrIDO( "y-dimension" );
               if( listContains( ido, idlist )  )
               {
                  nlist.addID( ido );
               }
               return nlist;
            }               
          }
         // we drop through if the printer could not give us
         // pset, which means there is no printer list
         // associated with this scope.
      }
      return idlist;
   }

   /**
    * Linear search comparing with AttrIDO.isEqual.
    */
   private boolean listContains( AttrIDO id,  AttrIDOList list )
   {
      int l = list.size();
      for(int i =0; i<l; i++)
      {
         if( id.isEqual( (AttrIDO)(list.elementAt(i)) ))
         {
            return true;
         }
      }
      return false;
   }
   /**
    * Drops every attribute kernel from the data store.
    */
   public void expunge() {
      logDebug(" ALL ATTRIBUTES COMPLETELY EXPUNGED FROM THE DATA STORE");
      // Replacing the static table drops the values for every instance at once; kernels obtained
      // earlier keep their values but are no longer reachable from here.
      kernels = new Hashtable(100,(float) 20.0);
   }



   /**
    * Gets a snap-shot of a particular attribute for a given name and
    * iModel scope. 
    */
   public AttrNode getAttr(AttrIDO attrIDO, int handle) {
      // Returns null when the name or the handle value is unknown, as makeAttrNode does.
      return makeAttrNode(attrIDO, handle);
   }
      
   /**
    * Gets a copy of a particular attribute value for a 
    * given handle.
    * @return null if the attribute or the handle value is unknown
    */
   public AttrValue getAttrValue(AttrIDO attrIDO, int handle) {
      // Returns a copy so callers cannot change the stored value through it; setAttrValue is the
      // path for writing one.
      String key = attrIDO.getID();
  
      AttrKernel ak = (AttrKernel) kernels.get(key);
      if (ak == null) {
            logDebug("Unknown Attribute Name.");
            return null;
      }
      logDebug("am.getAttrValue - Fetching "+ak.getStringID()+ " kernel value for handle "+handle);
      AttrValue av = ak.getHandleValue(handle);
      if( av == null )
      {
         return null;
      }
      return av.copy();
  }


   /**
    * Flags a handle value of an attribute instance
    * as unspecified.
    * @return true if flagged and false iff not flagged.
    */
   public boolean setUnspecified(AttrIDO attrIDO, int handle) {
      return setSpecification(attrIDO, handle, TO_UNSPECIFIED);
   }

   /**
    * Flags a handle value of an attribute instance
    * as specified.  This method does not set a value for the
    * attribute.  It merely sets a flag bit.
    * @return true if flagged and false iff not flagged.
    */
   public boolean setSpecified(AttrIDO attrIDO, int handle) {
      return setSpecification(attrIDO, handle, TO_SPECIFIED);
   }

   /**
    * Sets specification state for an attribute.
    */
   public boolean setSpecification(AttrIDO attrIDO,
            int handle,
            int fromwhat) {
      // Requires a value under the handle; the flag is changed on the stored value itself.
      String key = attrIDO.getID();
      AttrKernel ak = (AttrKernel) kernels.get(key);
      if (ak == null) {
         logDebug ("am.setUnspecified -Unknown Attribute Name.");
         return false;
      }
      logDebug("am.setSpecification - Fetching "+ak.getStringID() + " kernel value for handle " +handle);
      if (fromwhat == TO_UNSPECIFIED) {
         // Unspecifying is refused when the handle's unspecifiable flag is false.
         if (ak.getHandleUnspecifiable(handle) == false) {
            return false;
         }

         ak.getHandleValue(handle).setUnspecified();
      } else {
         ak.getHandleValue(handle).setSpecified();
      }
      // Observers are notified with the handle after either kind of change.
      ak.notifyObservers(handle);
      return true;
   }


   /**
    * Sets a value for an attribute instance.
    * @return true if value is set and false iff not set.
    */
   public boolean setAttrValue(AttrIDO attrIDO,
                          int handle,
                          AttrValue attrValue) {
      // Writes attrValue under the handle only if its type matches the stored value, or the stored
      // value is polymorphic and accepts the new type. An unknown kernel or an empty handle is
      // first filled with the syntax prototype; a name the syntax does not know returns false.
      String key = attrIDO.getID();

      AttrKernel ak = (AttrKernel) kernels.get(key);
      if (ak == null) {
           // In this case create a new kernel and put it in a value prototyped as the 
           // consistent with the attribute syntax.
           AttrValue prototype = AttrSyntax.getInstance().getAttrValue(key);
           if( prototype == null )
           {
               logDebug("Unknown Attribute Name.");
               return false;
           }
           ak = new AttrKernel(attrIDO);
           ak.setHandleValue(handle, prototype, attrIDO.getUnspecifiable() );
           putKernel( ak );
      }
      AttrValue currentValue = ak.getHandleValue(handle);
      if( currentValue == null )
      {
           // No value under this handle yet: start from the attribute syntax prototype.
           AttrValue prototype = AttrSyntax.getInstance().getAttrValue(key);
           if( prototype == null )
           {
               logDebug("Unknown Attribute Name.");
               return false;
           }
           ak.setHandleValue(handle, prototype, attrIDO.getUnspecifiable() );
           currentValue = ak.getHandleValue(handle);
      }
      // Same type: the stored value's polymorphism settings are copied onto the incoming value
      // before it is stored.
      if( currentValue.typeEquals(attrValue))
      {
         if( currentValue.isPolymorphic() == true )
         {
            attrValue.setPolymorphism(currentValue.getPolymorphism());
         }          
         ak.setHandleValue(handle, attrValue, attrIDO.getUnspecifiable());
         logDebug("am.setAttrValue - Setting "+ak.getStringID()+ " kernel value for handle "+handle);
      }
      else
      {
         if( currentValue.isPolymorphic() )
         {
            // A differently typed value is accepted only when the stored polymorphic value lists
            // that type; otherwise nothing is written and the cache is not updated.
            if( currentValue.isPolymorphicType( attrValue.getValueType() ) == false )
            {
               return false;
            }
            attrValue.setPolymorphism(currentValue.getPolymorphism());
            ak.setHandleValue(handle, attrValue, attrIDO.getUnspecifiable());
         } 
         else
         {
            logDebug("am.setAttrValue - Can't set "+ak.getStringID()+ " kernel value for handle "+handle+ 
                            "\n       because of incompatable data types.");
            return false;
         }
      }
      // let the structure manager replace the old value in its cache
      sm.updateCache( currentValue, attrValue );
      return true;
   }

   
   /**
    * Builds an AttrNode from the kernel's AttrIDO, the handle's value and the kernel's related
    * attribute; returns null when the name or the handle value is unknown. Unlike getAttrValue, no
    * copy() is taken of the value.
    */
   public AttrNode makeAttrNode(AttrIDO attrIDO, int handle) {
      logDebug("In AttributeManager:makeAttrNode");

      String key = attrIDO.getID();
      AttrKernel ak = null;

      logDebug("looking for kernel attribute with key "+key);
      ak = (AttrKernel) kernels.get(key);
      if( ak == null )
      {
         logDebug("Node not found, return null");
         return null;
      }
      logDebug("Getting values from the kernel");
      AttrIDO ido = ak.getID();
      AttrValue attrValue = ak.getHandleValue(handle);
      if( attrValue == null )
      {
         logDebug("AttrValue not found, return null");
         return null;
      }
      AttrIDO relatedIDO = null;
      // The kernel's AttrIDO receives the handle's unspecifiable flag when one is recorded.
      Boolean Unspecified = ak.getHandleUnspecifiable(handle);
      if( Unspecified != null )
      {
         ido.setUnspecifiable(Unspecified);
      }
      String id = ak.getRelatedIDName();
      // A related name equal to the string 'null' is handled as no related attribute.
      if (!id.equals("null"))
      {
         relatedIDO = new AttrIDO(id);
      }

      AttrNode attrNode = new AttrNode(ido, attrValue, relatedIDO);
      return attrNode;
   }

   /**
    * Fault messages go out at level 1 behind a separator line, unlike logDebug's level 2.
    */
   private void error(String message) {
      logger.log(1, "attributeManager", "\n\n______________________________________\n");
      logger.log(1, "attributeManager", "JXDS FAULT: ");
      logger.log(1, "attributeManager", message);
   }

   /**
    * Logs every kernel through its own dump.
    */
   public void dump() {
      Enumeration enum_ = kernels.keys();
      logger.log("------ DUMP of Attribute Kernels contained in Attribute Manager ----");
      while (enum_.hasMoreElements()) {
         String key = (String) enum_.nextElement();
         AttrKernel ak = (AttrKernel) kernels.get(key);
         ak.dump();
      }
   }

   /**
    * Passes messages on only when level 2 logging is on for 'attributeManager'; the caller still
    * builds the message string.
    */
   private void logDebug(String message) {
      if( logger.isLoggingOn(2, "attributeManager" )) {
         logger.log(2, "attributeManager", message);
      } 
   }

   /**
    * Registers an observer for one handle of a named attribute; returns false only when the name
    * has no kernel, and the handle itself is not checked.
    */
   public boolean attrAddObserver(AttrIDO attrIDO, int handle, iAttrObserver o)
   {
      String key = attrIDO.getID();

      AttrKernel ak = (AttrKernel) kernels.get(key);
      if (ak == null) {
           logDebug("Am.addAttrObserver - unknown attribute.");
           return false;
      }
      logDebug("am.addAttrObserver - Adding observer to " + ak.getStringID()+" kernel.");
      ak.addObserver(handle, o);
      return true;
   }

   /**
    * Mirrors attrAddObserver; returns false only when the name has no kernel.
    */
   public boolean attrDelObserver(AttrIDO attrIDO, int handle, iAttrObserver o)
   {
      String key = attrIDO.getID();

      AttrKernel ak = (AttrKernel) kernels.get(key);
      if (ak == null) {
           logDebug("Am.delAttrObserver - unknown attribute.");
           return false;
      }
      logDebug("am.delAttrObserver - Deleting observer from " + ak.getStringID()+" kernel.");
      ak.delObserver(handle, o);
      return true;
   }
}
