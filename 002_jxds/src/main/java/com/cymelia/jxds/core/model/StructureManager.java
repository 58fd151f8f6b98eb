/*
 * Hands out numeric IDs to SimpleID objects and tracks them in a Hashtable keyed by the decimal
 * string of each ID, plus a Vector holding the keys of IDs marked as scratch. Both structures are
 * static, so every StructureManager instance shares the same registry. The creation methods each
 * hand the AttributeManager to the ID, mark it in the model, reserve a number through defineID and
 * then delegate to the AttributeManager, removing the key again if that call reports failure. The
 * delete methods release the handle in the AttributeManager and drop the cache entry.
 */
package com.cymelia.jxds.core.model;

import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.AttributeManager;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.model.jobticket.JobTicket;
import com.cymelia.jxds.core.model.printer.iPrinter;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.CollectionIDList;
import com.cymelia.jxds.core.util.JobID;
import com.cymelia.jxds.core.util.ListObject;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Structure Manager is used to track objects in the model.  It keeps a hash of all object IDs
 * and the list of scratch IDs.  It also has utility functions that help access the 
 * model's state.
 *
 * @see iModel
 */


public final class StructureManager  {
    private Logger logger = Logger.getInstance();
	/**
	 * Keys are ID numbers as strings, such as "101"; values are the SimpleID objects themselves.
	 */
	private static Hashtable cache;
    private static Vector scratch_list;
	private AttributeManager am;
	private iModelErrorHandler errorHandler;
	private static int MINID = 100;
	private static int MAXID = 999;

	public StructureManager(iModelErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
		// Created only on first construction; later instances reuse the existing entries rather
		// than starting empty.
		if (cache == null) {
			cache = new Hashtable(20,10);
        }
        if (scratch_list == null){
            scratch_list = new Vector(10,5);
        }
	}

	/**
	 * Must be called before addJob or any collection method, since they pass am to each new ID and
	 * call methods on it.
	 */
	public void registerAttributeManager(AttributeManager am) {
		this.am = am;
	}

	public int addJob(String jobname, iPrinter serverPrinter, JobTicket jt)
	{
		JobID jobId = new JobID(jobname, errorHandler);
		
		jobId.setSimpleIDAttrGetableIF(am);
		jobId.setPrinter (serverPrinter);
		jobId.setJobTicket(jt);
		jobId.setInModel(true);
        logger.log(2, "structureManager", "X\n\n\n\n\nXXXXXXXXXXXXXXXXXXXXXXXX CREATING JOB KERNELS");
		// The job gets its number here, before createHandle, so the handle is created under the
		// assigned ID.
		defineID(jobId, false);
		am.createHandle(jobId, true, false);
		return jobId.getID();
	}

	public CollectionID getNewCollectionID (int i){
		CollectionID cID = new CollectionID(i);
		cID.setSimpleIDAttrGetableIF(am);
		cID.setInModel(true);
		logger.log(2, "structureManager", "StructureManager:getNewCollectionID");
		defineID(cID, false);
		return cID;
	}

	/**
	 * Each scratch key is looked up in the cache; a key whose cache entry is gone yields null from
	 * cache.get.
	 */
	public CollectionIDList getScratchIDList (){
		CollectionIDList list = new CollectionIDList();
		for (int i = 0; i < scratch_list.size(); i++){
			String sid = (String)scratch_list.elementAt(i);
			list.addElement(cache.get(sid));		
		}
		return list;
	}	

	/**
	 * Acts only when the old value is an IppCollection whose SimpleID is already cached; the entry
	 * is then moved to the key of the new value's SimpleID, so newValue is cast on the same
	 * assumption.
	 */
	public void updateCache(AttrValue oldValue, AttrValue newValue){
		if (oldValue instanceof IppCollection) {
			com.cymelia.jxds.core.util.SimpleID oldSID = ((IppCollection)oldValue).getValue();
			if (oldSID != null){
				String sid = oldSID.getSID();
				if (cache.containsKey(sid)){
					cache.remove(sid);
					com.cymelia.jxds.core.util.SimpleID newSID = ((IppCollection)newValue).getValue();
					sid = newSID.getSID();
					cache.put(sid, newSID);
				} 
			}			
		} 
	}

	/**
	 * With addOnly true the ID is only registered and the result is true; otherwise a failed
	 * creation removes the reserved key and its scratch entry.
	 */
	public boolean createCollection(CollectionID cid, boolean isScratch, boolean addOnly, iModel model) {
		boolean created = false;
		cid.setSimpleIDAttrGetableIF(am);
		cid.setInModel(true);
		defineID(cid, isScratch);
		if (! addOnly) { 
			created = am.createCollection(cid, isScratch, model);
			if (! created){
				String sid = cid.getSID();
				cache.remove(sid);
				if (scratch_list.contains(sid)) scratch_list.remove(sid);
			}
		} else created = true;
		return created;
	}
	
	
	public boolean addCollection(CollectionID cid, boolean isNew, boolean isScratch) {
		boolean success = false;
		cid.setSimpleIDAttrGetableIF(am);
		cid.setInModel(true);
		this.defineID(cid, isScratch);
		success = am.createHandle(cid,isNew,isScratch);
		if (! success){
			String sid = cid.getSID();
			cache.remove(sid);
			if (scratch_list.contains(sid)) scratch_list.remove(sid);
		}
		return success;
	}

    public boolean copyCollection(CollectionID oldCID, CollectionID newCID, boolean isScratch) {
		boolean success = false;
		newCID.setSimpleIDAttrGetableIF(am);
		newCID.setInModel(true);
		this.defineID(newCID, isScratch);
		newCID.setName(oldCID.getName());
		success = am.copyCollection(oldCID,newCID,isScratch);
		if (! success){
			String sid = newCID.getSID();
			cache.remove(sid);
			if (scratch_list.contains(sid)) scratch_list.remove(sid); 
		}
		return success;
    }

	/**
	 * A collection counts as scratch exactly when its key is in scratch_list.
	 */
	public boolean completeCollection(CollectionID cid, AttrNode node, iModel model, int status) {
		String sid = cid.getSID();
        boolean scratched = false;
        if (scratch_list.contains(sid)) scratched = true;
		return am.completeCollection(cid,node,scratched,model,status);
	}

	/**
	 * The existing handle of cid is deleted and the old collection copied into it under the same
	 * number; the cache entry is left as it is.
	 */
	public boolean replaceCollection(CollectionID oldCid, CollectionID cid) {
		boolean success = false;
		boolean scratched = false;
		int id = cid.getID();
		String sid = cid.getSID();
		if (scratch_list.contains(sid)) scratched = true;
		am.delHandle(id); 
		cid.setName(oldCid.getName());
		success = am.copyCollection(oldCid,cid,scratched);
		return success;
	}

	/**
	 * Unlike delJob, the cache entry stays, so the number remains reserved and isValidHandle still
	 * reports it.
	 */
	public boolean expungeJob(int jobId)
	{
		String id = new Integer(jobId).toString();
		if (!cache.containsKey(id))
		{
			logger.log(1, "structureManager", " Can't find job !(" + id + ")");
			return false;
		}
		am.delHandle(jobId);
		return true;
	}

	public boolean delJob(int jobId)
	{
		String id = new Integer(jobId).toString();
		if (!cache.containsKey(id))
		{
			logger.log(1, "structureManager", " Can't find job to delete !(" + id + ")");
			return false;
		}
		logger.log(2, "structureManager", " Deleting Job (" + id + ").");
		am.delHandle(jobId);
		cache.remove(id);

		return true;
	}

	/**
	 * Returns false when the key is absent or the cached entry has a different type, so a
	 * CollectionID cannot delete an ID of another type sharing its number.
	 */
	public boolean delCollection(CollectionID cid) {
		int id = cid.getID();
		String key = cid.getSID();
		if (!cache.containsKey(key)) return false;

		SimpleID simpleid = (SimpleID) cache.get(key);

		if (!simpleid.isType(cid.getType())) return false;
		am.delHandle(id);
		cache.remove(key);
        if (scratch_list.contains(key)) scratch_list.remove(key);
		return true;
	}

	/**
	 * The argument only supplies a type; every cached ID of that type is returned, in Hashtable
	 * enumeration order.
	 */
	public ListObject getIDs(SimpleID simpleid)
	{
		ListObject results = new ListObject();
		int type = simpleid.getType();
		SimpleID cacheid;
		Enumeration e = cache.elements();
		for (; e.hasMoreElements();) {
			cacheid = (SimpleID) e.nextElement();

			if (cacheid.isType(type)){ 
				results.addElement(cacheid);
            }
		}	
		if (logger.isLoggingOn(2, "structureManager"))
		simpleid.dump();
		
		return results;
	}


	public void defineID(SimpleID id, boolean isScratch) {
		// Probing starts at MINID + 1, so the first ID given out is 101.
		int num = StructureManager.MINID;
		Integer current_num = null;
		String str = null;
		// find the first free ID above MINID
		do {
			num = num + 1;
			current_num = new Integer(num);
			str = current_num.toString();
		} while (cache.get(str) != null);
		id.setID(current_num);
		logger.log(2, "structureManager", " creating a new ID with " + 
				current_num.intValue() + ". id = " + str + " name = " + id.getName());
		cache.put(str, id);
        // Only the string key goes into scratch_list; the object is reached through the cache.
        if (isScratch){
            scratch_list.add(str);
        }
	}

	private boolean hasID(int id) {
		Integer currnum = new Integer(id);
		return cache.containsKey(currnum.toString());
	}

	/**
	 * Returns null for a number that is not registered.
	 */
	public SimpleID fetchID(int id) {
		Integer return_id = new Integer(id);
		SimpleID sid = (SimpleID) cache.get(return_id.toString());
		return sid;
	}
	public boolean isHandleType(int id, int type_id) {
		Integer search_val = new Integer(id);
		SimpleID sid = (SimpleID)cache.get(search_val.toString());
		// An unregistered number is reported as not of any type rather than failing.
		if (sid == null) return false;
		return sid.getType() == type_id;
	}

	public boolean isValidHandle(int id) {
		Integer handle = new Integer(id);
		if (logger.isLoggingOn(2,"structureManager")){
			logger.log(2, "structureManager", "sm:isValidHandle - looking for handle # " + id);
			this.dump();
		}
		return cache.containsKey(handle.toString());
	}

	public void dump() {
		Enumeration e = cache.keys();
		String id = null;
		
		logger.log("___________Structure Manager Dump __________");
		while (e.hasMoreElements()) {
			id = (String)e.nextElement();
			((SimpleID)cache.get(id)).dump();
		}
			
	}
}
