/*
 * Serializes access to one Model by wrapping each iModel operation in a lock()/unlock() pair on
 * the ThreadLock taken from JxdsSystem when the object is built. Each delegating method follows
 * the same path: take the lock, pass its arguments unchanged to the matching Model method, keep
 * any result in a local, release the lock, then return that local. The Model is created in the
 * constructor and held in a private field that no method hands out, so outside code reaches it
 * only through these locked calls. Observer registration is forwarded too, so listeners attach to
 * the Model rather than to this object.
 */
package com.cymelia.jxds.core.model;

import com.cymelia.jxds.core.attribute.AttrIDList;
import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrIDOWithContext;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.iAttrObserver;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.model.discovery.Discoverer;
import com.cymelia.jxds.core.model.discovery.DiscoveryList;
import com.cymelia.jxds.core.model.discovery.ServiceID;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.CollectionIDList;
import com.cymelia.jxds.core.util.Conflict;
import com.cymelia.jxds.core.util.ConflictList;
import com.cymelia.jxds.core.util.ErrorIDList;
import com.cymelia.jxds.core.util.IntegerList;
import com.cymelia.jxds.core.util.JobList;
import com.cymelia.jxds.core.util.ListObject;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.PrinterList;
import com.cymelia.jxds.core.util.TagIDList;
import com.cymelia.jxds.core.util.ThreadLock;
import com.cymelia.jxds.core.util.iJobAdminRequest;

import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

/**
 * The Observable superclass stays in place, but addObserver and deleteObserver are overridden
 * below, so code that treats this object as an Observable still registers with the Model; this
 * class's own observer list is not used by these methods.
 */
public class TSModel extends Observable implements iModel, iModelAttributeObserver {
    private boolean DBS = false;
    // ********** Private Variables **********
    private Logger logger;
    /**
     * The lock that every delegating method takes before touching model and frees after the Model
     * call returns.
     */
    private ThreadLock threadlock;
    /**
     * The wrapped Model; within this class it is only called between lock() and unlock().
     */
    private Model model;
    
    // ********** Public Methods ***********
    public TSModel( String[] args ) {

        logger = Logger.getInstance();
        // The args array goes straight to Model's constructor, and building the Model runs without
        // the lock.
        model = new Model(args);
        // Fetched once and stored, so later calls to JxdsSystem.getThreadLock() do not change
        // which lock this instance uses.
        threadlock = JxdsSystem.getThreadLock();
    } // end constructor
    
    /**
     * Declared final so a subclass cannot replace the locking that every delegating method calls
     * through this.
     */
    public final void lock(){
        threadlock.getThreadLock();
    }// end lock()
    
    /**
     * Each delegating method calls this once, right after its Model call and before returning.
     */
    public final void unlock(){
        threadlock.freeThreadLock();
    }// end unlock()

    /* 
     * Methods that implement the iModel interface
     */
    public void addObserver( Observer observer ) {
        // Overrides Observable.addObserver, so the observer goes onto the Model's list and is
        // notified by the Model, not by this wrapper.
        this.lock();
        model.addObserver( observer );
        this.unlock();
    } // end addObserver()
    
    public void deleteObserver( Observer observer ) {
        // Mirrors addObserver, so the same Model list that addObserver filled is the one changed
        // here, under the same lock.
        this.lock();
        model.deleteObserver( observer );
        this.unlock();
    } // end deleteObserver()
    
    public IntegerList getDocumentIDList() {
        this.lock();
        // Only the reading of the reference happens under the lock; whatever the caller does with
        // the returned list afterwards happens outside it.
        IntegerList rIList = model.getDocumentIDList();
        this.unlock();
        return rIList;
    } // end getDocumentIDList()
    
    public void setReprintJobFlag( boolean reprint ) {
        // The setter and getFlag below take the same lock, so a read through this wrapper never
        // overlaps a write through it.
        this.lock();
        model.setReprintJobFlag( reprint );
        this.unlock();
    } // end setReprintJobFlag
    
    public boolean getReprintJobFlag() {
        this.lock();
        boolean getReprintJobFlag = model.getReprintJobFlag();
        this.unlock();
        return getReprintJobFlag;
    } // end getReprintJobFlag()
    
    public int addDocument( String afilePath, boolean amove ) {
        this.lock();
        // Both the path and the move flag are passed unchanged; the int result is Model's own and
        // is not checked here.
        int rValue = model.addDocument( afilePath, amove );
        this.unlock();
        return rValue;
    } // end addDocument()
    
    public int getCurrentJobHandle() {
        this.lock();
        // The handle is read under the lock, but another thread may change the current job once
        // unlock() has run, so the returned value can be stale by the time it is used.
        int rInt = model.getCurrentJobHandle();
        this.unlock();
        return rInt;
    }
    
    public int promoteDocument( int dHandle ){
        this.lock();
        // The result is kept in a local before unlock() so the value returned is the one Model
        // computed while the lock was held.
        int rInt = model.promoteDocument( dHandle );
        this.unlock();
        return rInt;
    } // end promoteDocument
    
    public int demoteDocument( int dHandle ){
        this.lock();
        // Same shape as promoteDocument; the two move a document in opposite directions, and a
        // caller that calls one and then the other gets two separate locked calls with a gap
        // between them.
        int rInt = model.demoteDocument( dHandle );
        this.unlock();
        return rInt;
    } // end demoteDocument
    
    
    public boolean delDocument( int handle ) {
        this.lock();
        // The boolean from Model is returned as is; this wrapper adds no check of whether the
        // handle existed.
        boolean rValue = model.delDocument( handle );
        this.unlock();
        return rValue;
    } // end delDocument()
    
    
    public String getDocumentName( int handle ){
        this.lock();
        String rString = model.getDocumentName( handle );
        this.unlock();
        return rString;
    } // end getDocumentName()
    
    public boolean resetJobToPrinterDefaults(){
        this.lock();
        // The reset runs entirely while the lock is held, so no other locked call sees the job
        // half reset.
        boolean rValue = model.resetJobToPrinterDefaults();
        this.unlock();

        return rValue;
    }// end resetJobToPrinterDefaults()
        
    public boolean delJob( int handle ) {
        this.lock();
        // Removes the job by handle through Model; the boolean result comes straight from Model.
        boolean rValue = model.delJob( handle );
        this.unlock();
        return rValue;
    }
         
    public boolean changeDocument(int docHandle, String filePath, boolean move){
        this.lock();
        // Document handle, new path and move flag all go unchanged to Model.changeDocument.
        boolean rValue = model.changeDocument( docHandle, filePath, move );
        this.unlock();
        return rValue;
    }
    
    public CollectionIDList getScratchIDList() {
        this.lock();
        // Returns the Model's scratch list reference; the lock covers only fetching it.
        CollectionIDList rCIDL = model.getScratchIDList();
        this.unlock();
        return rCIDL;
    }
        
    public CollectionID createCollectionHolder( int Type, boolean UserType ) {
        this.lock();
        // Takes the same arguments as createCollection below; which of the two Model methods runs
        // depends only on which wrapper the caller picks.
        CollectionID rCID = model.createCollectionHolder( Type, UserType ); 
        this.unlock();
        return rCID;
    
    } // end createCollectionHolder()
    
    
    public CollectionID createCollection( int Type, boolean UserType ) {
        this.lock();
        // The new CollectionID is produced under the lock, so two threads calling this through the
        // wrapper do not run Model.createCollection at the same time.
        CollectionID rCID = model.createCollection( Type, UserType );
        this.unlock();
        return rCID;
    } // end createCollection()
    
    public boolean deleteCollection( CollectionID cid ) {
        this.lock();
        // Deletion by CollectionID; the boolean result is Model's.
        boolean rValue = model.deleteCollection( cid );
        this.unlock();
        return rValue;
    }
    
    public CollectionID copyCollection( CollectionID cid, boolean refcopy ) {
        this.lock();
        // The refcopy flag goes through to Model unchanged, and it decides there what kind of copy
        // is made.
        CollectionID rCID = model.copyCollection( cid, refcopy );
        this.unlock();
        return rCID;
    }
    
    public boolean completeCollection( CollectionID cid ) {
        this.lock();
        // The four completeCollection overloads differ only in whether an AttrNode and/or an int
        // handle is supplied; Java picks the overload from the argument types at compile time, and
        // each forwards to the Model overload with the same parameters.
        boolean rValue = model.completeCollection( cid );
        this.unlock();
        return rValue;
    }
    
    public boolean completeCollection( CollectionID cid, int handle ) {
        this.lock();
        // Overload with a handle and no AttrNode.
        boolean rValue = model.completeCollection( cid, handle );
        this.unlock();
        return rValue;
    }
    
    public boolean completeCollection( CollectionID cid, AttrNode attr ) {
        this.lock();
        // Overload with an AttrNode and no handle.
        boolean rValue = model.completeCollection( cid, attr );
        this.unlock();
        return rValue;
    }
    
    public boolean completeCollection( CollectionID cid, AttrNode attr, int handle ) {
        this.lock();
        // Overload with both an AttrNode and a handle; a null AttrNode still picks an AttrNode
        // overload when its type is known at compile time.
        boolean rValue = model.completeCollection( cid, attr, handle );
        this.unlock();
        return rValue;
    }
    
    public boolean replaceCollection( CollectionID org, CollectionID replacement ) {
        this.lock();
        // Both CollectionIDs go to Model in the same order, original first.
        boolean rValue = model.replaceCollection( org, replacement );
        this.unlock();
        return rValue;
    }
    
    public JobList getJobList( int handle, boolean includeheldjobs,  int userSuppliedMax, 
                String userSuppliedUser, boolean myJobs, AttrIDOList attributes ) {
        this.lock();
        // The variant with a caller-supplied maximum; every filter argument goes to Model
        // unchanged, and the whole query runs with the lock held.
        JobList rJL = model.getJobList( handle, includeheldjobs, userSuppliedMax, userSuppliedUser, myJobs, attributes );
        this.unlock();
        return rJL;
        
    } // end getJobList method
    
    public JobList getJobList( int handle, boolean includeheldjobs, String userSuppliedUser,
                                boolean myJobs, AttrIDOList attributes ) {
        this.lock();
        // Same query without the caller-supplied maximum, so whatever limit Model applies by
        // default is used.
        JobList rJL = model.getJobList( handle, includeheldjobs, userSuppliedUser, myJobs, attributes );
        this.unlock();
        return rJL;
    
    } // end getJobList
    
    public boolean updateJob( int handle, int watchMask, AttrIDOList watchList ) {
        this.lock();
        // The watch mask and watch list are forwarded as is; this wrapper does not check them.
        boolean rValue = model.updateJob( handle, watchMask, watchList );
        this.unlock();
        return rValue;
        
    } // end updateJob
    
    
    
    public AttrIDList getAttrIDList( int handle ){
        this.lock();
        // Handle-only form; the form that also takes a collectionID follows below.
        AttrIDList rValue = model.getAttrIDList( handle );
        this.unlock();
        return rValue;
    } // end getAttrIDList()
    
    public AttrIDOList getAttrIDOList( int handle ) {
        this.lock();
        // Returns the AttrIDOList for the handle; the lock covers only the Model lookup.
        AttrIDOList rList = model.getAttrIDOList( handle );
        this.unlock();
        return rList; 
    }
    
    public AttrIDList getAttrIDList( int handle, int collectionID ){
        this.lock();
        // Adds a collectionID to narrow the lookup inside Model.
        AttrIDList rValue = model.getAttrIDList( handle, collectionID );
        this.unlock();
        return rValue;
    } // end getAttrIDList()
    
    public AttrIDOList getAttrIDOList( int handle, int collectionID ) {
        this.lock();
        // Collection-scoped form of getAttrIDOList.
        AttrIDOList rList = model.getAttrIDOList( handle, collectionID );
        this.unlock();
        return rList;
    }
    
    public AttrIDOList getJobAttrIDOList( int handle, int collectionID ) {
        this.lock();
        // Job-specific form; it calls Model.getJobAttrIDOList rather than getAttrIDOList.
        AttrIDOList rList = model.getJobAttrIDOList( handle, collectionID );
        this.unlock();
        return rList;
    }
    
    public AttrValue getAttrValue( AttrIDO attrID, int handle, int instance ){
        this.lock();
        // getAttrValue comes in forms keyed by AttrIDO or by String name, with or without an
        // instance index, and with a collection ID and findCur flag; each simply forwards to the
        // Model overload with the same parameter list.
        AttrValue rValue = model.getAttrValue( attrID, handle, instance );
        this.unlock();
        return rValue;
    } // end getAttrValue()
    
    public AttrValue getAttrValue( String attrName, int handle, int instance ){
        this.lock();
        // String-name counterpart of the AttrIDO form with an instance index.
        AttrValue rValue = model.getAttrValue( attrName, handle, instance );
        this.unlock();
        return rValue;
    } // end getAttrValue()
    
    public AttrValue getAttrValue( AttrIDO attrID, int handle ){
        this.lock();
        // AttrIDO form without an instance argument.
        AttrValue rValue = model.getAttrValue( attrID, handle );
        this.unlock();
        return rValue;
    } // end getAttrValue()
    
    public AttrValue getAttrValue( String attrName, int handle ){
        this.lock();
        // String-name form without an instance argument.
        AttrValue rValue = model.getAttrValue( attrName, handle );
        this.unlock();
        return rValue;
    } // end getAttrValue()
    
    public AttrValue getAttrValue( int handle, AttrIDO attrID, int collID, boolean findCur ){
        this.lock();
        // In this form the handle comes first and the collection ID and findCur flag are added;
        // the parameter order differs from the forms above, so it is a separate overload.
        AttrValue rValue = model.getAttrValue( handle, attrID, collID, findCur );
        this.unlock();
        return rValue;
    } // end getAttrValue()
    
    public AttrValue getAttrValue( int handle, String attrName, int collID, boolean findCur ){
        this.lock();
        // String-name counterpart of the handle-first AttrIDO form.
        AttrValue rValue = model.getAttrValue( handle, attrName, collID, findCur );
        this.unlock();
        return rValue;
    } // end getAttrValue()
    
    public AttrValue getJobAttrValue( int handle, AttrIDO attrID, int collID, boolean findCur ){
        this.lock();
        // Job-scoped lookup; it calls Model.getJobAttrValue, not getAttrValue.
        AttrValue rValue = model.getJobAttrValue( handle, attrID, collID, findCur );
        this.unlock();
        return rValue;
    } // end getJobAttrValue()
    
    public AttrValue getJobAttrValue( int handle, String attrName, int collID, boolean findCur ){
        this.lock();
        // String-name counterpart of the job-scoped AttrIDO lookup.
        AttrValue rValue = model.getJobAttrValue( handle, attrName, collID, findCur );
        this.unlock();
        return rValue;
    } // end getJobAttrValue()
 
    public boolean isUnspecified( String attrName, int collHandle ) {
        this.lock();
        // Reads Model's unspecified state for a name in the given collection handle.
        boolean rValue = model.isUnspecified( attrName, collHandle );
        this.unlock();
        return rValue;
    } // end isUnspecified()
    
    public boolean isUnspecified( AttrIDO attrID, int collHandle ) {
        this.lock();
        // AttrIDO counterpart of the String-name check.
        boolean rValue = model.isUnspecified( attrID, collHandle );
        this.unlock();
        return rValue;
    } // end isUnspecified()
    
    public Object getAttrPrimitiveValue( String attrName, int collHandle ){
        this.lock();
        // Returns Model's Object result uncast; callers must know what type to expect.
        Object rValue = model.getAttrPrimitiveValue( attrName, collHandle );
        this.unlock();
        return rValue;
    }
    
    public int setAttrValue( AttrIDO attrID, int handle, AttrValue val, boolean findCur ){
        this.lock();
        // The int status comes from Model; findCur is forwarded without being looked at here.
        int rValue = model.setAttrValue( attrID, handle, val, findCur );
        this.unlock();
        return rValue;
    } // end setAttrValue
    
    public int setAttrValue( String attrid, int handle, AttrValue val, boolean findCur ){
        this.lock();
        // String-keyed counterpart of the AttrIDO setter.
        int rValue = model.setAttrValue( attrid, handle, val, findCur );
        this.unlock();
        return rValue;
    } // end setAttrValue
    
 
    
    /* This method marks attribute as unspecified. */
    public boolean setUnspecified( String attrID, int collHandle ){
        boolean rValue;
        
        this.lock();
        // Marking happens under the lock, so a later isUnspecified call through this wrapper runs
        // after this call, not alongside it.
        rValue = model.setUnspecified( attrID, collHandle );
        this.unlock();
        
        return rValue;
    } // end setUnspecified
    
    /* This method marks attribute as specified. */
    public boolean setSpecified( String attrID, int collHandle ){
        boolean rValue;
        
        this.lock();
        // Opposite of setUnspecified, with the same locking.
        rValue = model.setSpecified( attrID, collHandle );
        this.unlock();
        
        return rValue;
    } // end setSpecified

    
     public AttrNode getAttr( AttrIDO attrID, int collHandle ){
        this.lock();
        // getAttr has AttrIDO and String forms with two, three or four parameters; each forwards
        // to the Model overload with the same signature.
        AttrNode rValue = model.getAttr( attrID, collHandle );
        this.unlock();
        return rValue;
    } // end getAttr()
    
    public AttrNode getAttr( String attrID, int collHandle ){
        this.lock();
        // String counterpart of the two-argument AttrIDO lookup.
        AttrNode rValue = model.getAttr( attrID, collHandle );
        this.unlock();
        return rValue;
    } // end getAttr()
    
    public AttrNode getAttr( AttrIDO attrID, int collHandle, int collID ){
        this.lock();
        // Adds a collID after the collection handle.
        AttrNode rValue = model.getAttr( attrID, collHandle, collID );
        this.unlock();
        return rValue;
    } // end getAttr()
    
    public AttrNode getAttr( String attrID, int collHandle, int collID ){
        this.lock();
        // String counterpart of the three-argument AttrIDO lookup.
        AttrNode rValue = model.getAttr( attrID, collHandle, collID );
        this.unlock();
        return rValue;
    } // end getAttr()

    public AttrNode getAttr( int attr_handle, AttrIDO attr, int coll_handle, boolean expand ){
        this.lock();
        // Four-argument form with the attribute handle first and an expand flag that Model
        // interprets.
        AttrNode rValue = model.getAttr( attr_handle, attr, coll_handle, expand );
        this.unlock();
        return rValue;
    } // end getAttr()
    
    public AttrNode getAttr( int attr_handle, String attr, int coll_handle, boolean expand ){
        this.lock();
        // String counterpart of the four-argument AttrIDO lookup.
        AttrNode rValue = model.getAttr( attr_handle, attr, coll_handle, expand );
        this.unlock();
        return rValue;
    } // end getAttr()
    
    public AttrList getAttrList( AttrIDOList attrs ){
        this.lock();
        // No collection handle is passed here, so Model chooses which collection to read.
        AttrList rValue = model.getAttrList( attrs );
        this.unlock();
        return rValue;
    } // end getAttrList()
   
    public AttrList getAttrList( int collHandle, AttrIDOList attrs ){
        this.lock();
        // Explicit-collection counterpart of the form above.
        AttrList rValue = model.getAttrList( collHandle, attrs );
        this.unlock();
        return rValue;
    } // end getAttrList()
    
    public AttrList submitJob(){
        this.lock();
        // The whole submission runs while the lock is held, so every other locked call made
        // through this wrapper on another thread waits until Model.submitJob returns.
        AttrList rValue = model.submitJob();
        this.unlock();
        return rValue;
    } // end submitJob()
    
    public AttrList submitJob( Observer observer ){
        this.lock();
        // The observer goes to Model for this submission only; it is not added through
        // addObserver.
        AttrList rValue = model.submitJob( observer );
        this.unlock();
        return rValue;
    } // end submitJob()
    
    public void cancelJobSubmission(){
        this.lock();
        // Takes the same lock as submitJob, so it runs before or after a locked submitJob call
        // made through this wrapper, never during it.
        model.cancelJobSubmission();
        this.unlock();
        return;
    } // end cancelJobSubmission()
    
    public boolean saveJobTicket( String path ){
        this.lock();
        // The path is forwarded unchanged; the boolean reports Model's outcome.
        boolean rValue = model.saveJobTicket( path );
        this.unlock();
        return rValue;
    } // end saveJobTicket method
    
    public ConflictList getLatestConflictList() {
        this.lock();
        // Returns the most recent list Model keeps; a validateJob call made later through this
        // wrapper runs separately and may replace it.
        ConflictList rCL = model.getLatestConflictList();
        this.unlock();
        return rCL;
    }
    
    public int validateJob(){
        this.lock();
        // Validation and getLatestConflictList are separate locked calls, so another thread's
        // locked call can run between them.
        int rInt = model.validateJob();
        this.unlock();
        return rInt;
    }
    
    public int validateConflict( Conflict con ){
        this.lock();
        // Checks a single Conflict through Model; the int result is Model's code.
        int rInt = model.validateConflict( con );
        this.unlock();
        return rInt;
    }
    
    public int validateValueInRange( AttrIDOWithContext attrCon, AttrValue value ){
        this.lock();
        // The attribute context and candidate value go to Model, which decides the range check and
        // its result code.
        int rInt = model.validateValueInRange( attrCon, value );
        this.unlock();
        return rInt;
    } 
    
     public boolean cancelJobs( int handle, iJobAdminRequest request ){
        this.lock();
        // The request object is handed to Model untouched.
        boolean rValue = model.cancelJobs( handle, request );
        this.unlock();
        return rValue;
    } // end cancelJobs method
    
    public boolean purgeJobs( int handle ){
        this.lock();
        // Purges by handle; unlike cancelJobs it takes no request object.
        boolean rValue = model.purgeJobs( handle );
        this.unlock();
        return rValue;
    } // end purgeJobs method
    
    public ErrorIDList getErrorIDList() {
        this.lock();
        // Reads Model's error list under the lock.
        ErrorIDList errorList = model.getErrorIDList();
        this.unlock();
        return errorList;
    } // end getErrorIDList method

    public Discoverer checkForDiscoverer( int discoverID, Object errorInfo ) {
        this.lock();
        // errorInfo is typed Object and passed through unchanged; how it is filled or read is up
        // to Model.
        Discoverer rDisc = model.checkForDiscoverer( discoverID, errorInfo );
        this.unlock();
        return rDisc;
    } // end checkForDiscoverer method
    
    /*
     *  createPrinter methods
     */
     
    public int createPrinter( ServiceID sid ) {
        this.lock();
        // A ServiceID-typed argument picks this overload at compile time; the same object held in
        // an Object variable would go to the next overload instead.
        int rValue = model.createPrinter( sid );
        this.unlock();
        return rValue;
    }
    
    public int createPrinter( Object obj ) {
        this.lock();
        // Catch-all overload for arguments not statically typed as ServiceID.
        int rValue = model.createPrinter( obj );
        this.unlock();
        return rValue;
    }
    
    public boolean destroyPrinter( int handle ) {
        this.lock();
        // Takes the int handle that a createPrinter call returns.
        boolean rValue = model.destroyPrinter( handle );
        this.unlock();
        return rValue;
    }
    
    public PrinterList getCreatedPrintersList() {
        this.lock();
        // Returns Model's list of created printers; the lock covers only the fetch.
        PrinterList rPL = model.getCreatedPrintersList();
        this.unlock();
        return rPL;
    } // end getCreatedPrintersList
    
    public int setPrinter( int handle ) {
        this.lock();
        // setPrinter has int, ServiceID, Object and String overloads; Java selects one from the
        // compile-time argument type, so a String in an Object variable reaches the Object form.
        int rInt = model.setPrinter( handle );
        this.unlock();
        return rInt;
    }
    
    public int setPrinter( ServiceID sid ) {
        this.lock();
        // ServiceID-typed selection.
        int rInt = model.setPrinter( sid );
        this.unlock();
        return rInt;
    }
    
    public int setPrinter( Object obj ) {
        this.lock();
        // Object-typed selection.
        int rInt = model.setPrinter( obj );
        this.unlock();
        return rInt;
    }
    
    public int setPrinter( String urlName ) {
        this.lock();
        // String-typed selection; the argument goes to Model unchanged.
        int rInt = model.setPrinter( urlName );
        this.unlock();
        return rInt;
    }
    
    public String getPrinter() {
        this.lock();
        // Returns Model's current printer as a String.
        String rString = model.getPrinter();
        this.unlock();
        return rString;
    }
    
    public ListObject getPrinterNameList() {
        this.lock();
        // The name list reference is fetched under the lock only.
        ListObject rLO = model.getPrinterNameList();
        this.unlock();
        return rLO;
    }
    
    public void evalPrinter( int handle ) {
        this.lock();
        // Evaluates by handle; nothing is returned, so any outcome has to be read back through
        // other calls.
        model.evalPrinter( handle );
        this.unlock();
        return;
    }
    
    public void evalPrinter( ServiceID serv_id ) {
        this.lock();
        // ServiceID counterpart of the handle form.
        model.evalPrinter( serv_id );
        this.unlock();
        return;
    }
    
    public Properties loadProperties() {
        this.lock();
        // Loading runs under the lock; the returned Properties object is then used outside it.
        Properties props = model.loadProperties();
        this.unlock();
        return props;
    }
    
    public void saveProperties() {
        this.lock();
        // Saving runs under the lock, so it does not overlap setModelPref made through this
        // wrapper.
        model.saveProperties();
        this.unlock();
        return;
    }
    
    public String getModelPref( String prefName ) {
        this.lock();
        // Reads one preference by name from Model.
        String rString = model.getModelPref( prefName );
        this.unlock();
        return rString;
    }
    
    public TagIDList getModelPrefIDList() {
        this.lock();
        // Returns Model's list of preference IDs.
        TagIDList rTIDL = model.getModelPrefIDList();
        this.unlock();
        return rTIDL;
    }
    
    public void setModelPref( String prefName, String value ) {
        this.lock();
        // Setting and saving are separate locked calls, so another thread's locked call may run
        // between setModelPref and saveModelPref.
        model.setModelPref( prefName, value );
        this.unlock();
        return;
    }
   
    public void saveModelPref() {
        this.lock();
        // Forwards the save to Model, under the same lock as setModelPref.
        model.saveModelPref();
        this.unlock();
        return;
    }
    
    public DiscoveryList getDiscoveryList( int delay ) {
        this.lock();
        // Whatever time Model spends on the given delay is spent with the lock held, blocking
        // other locked calls through this wrapper.
        DiscoveryList rDL = model.getDiscoveryList( delay );
        this.unlock();
        return rDL;
    }
    
    public DiscoveryList getDiscoveryList( int delay, boolean checkForFaults ) {
        this.lock();
        // Same as the form above, with checkForFaults forwarded unchanged.
        DiscoveryList rDL = model.getDiscoveryList( delay, checkForFaults );
        this.unlock();
        return rDL;
    }
    
    public String getIDStringName( int id ) {
        this.lock();
        // Looks up the String name for an int id through Model.
        String rString = model.getIDStringName( id );
        this.unlock();
        return rString;
    }
    
    public int attrAddObserver( String AttrID, int collHandle, iAttrObserver obs ) {
        this.lock();
        // Attribute observers go to Model by String ID and collection handle; the int result is
        // Model's.
        int rInt = model.attrAddObserver( AttrID, collHandle, obs );
        this.unlock();
        return rInt;
    }
    
    public int attrAddObserver( AttrIDO AttrID, int collHandle, iAttrObserver obs ) {
        this.lock();
        // AttrIDO counterpart of the String-keyed add.
        int rInt = model.attrAddObserver( AttrID, collHandle, obs );
        this.unlock();
        return rInt;
    }
    
    public int attrDelObserver( String AttrID, int collHandle, iAttrObserver obs ) {
        this.lock();
        // Removal should use the same key type and handle as the add so that Model can match the
        // entry.
        int rInt = model.attrDelObserver( AttrID, collHandle, obs );
        this.unlock();
        return rInt;
    }
    
    public int attrDelObserver( AttrIDO AttrID, int collHandle, iAttrObserver obs ) {
        this.lock();
        // AttrIDO counterpart of the String-keyed removal.
        int rInt = model.attrDelObserver( AttrID, collHandle, obs );
        this.unlock();
        return rInt;
    }
    
    
	/*
	 * JobTicket methods
	 */
    public int evalJobTicket( String jobTicketURI ) {
        this.lock();
        // Evaluates the ticket URI through Model and returns Model's int result.
        int rInt = model.evalJobTicket( jobTicketURI );
        this.unlock();
        return rInt;
    }
    
    public void setJobTicket( String jobTicketURI ) {
        this.lock();
        // Sets the ticket URI with no result; getJobTicketName can read back the outcome.
        model.setJobTicket( jobTicketURI );
        this.unlock();
        return;
    }
    
    public String getJobTicketName() {
        this.lock();
        // Reads the current ticket name from Model.
        String rString = model.getJobTicketName();
        this.unlock();
        return rString;
    }
    
    public int setMediaPrefFile() {
        this.lock();
        // Takes no arguments; which file is used is decided inside Model.
        int rInt = model.setMediaPrefFile();
        this.unlock();
        return rInt;
        
    }
    
    public int saveMediaPrefFile() {
        this.lock();
        // Writes the media preference file through Model and returns Model's code.
        int rInt = model.saveMediaPrefFile();
        this.unlock();
        return rInt;
        
    }
    
    public AttrIDOList getMediaPrefFileIDOList() {
        this.lock();
        // Returns the IDs that Model holds for the media preference file.
        AttrIDOList rAIDOL = model.getMediaPrefFileIDOList();
        this.unlock();
        return rAIDOL;
    }
    
    public AttrNode getMediaPrefFileAttr( AttrIDO id ) {
        this.lock();
        // Looks up one media preference attribute by AttrIDO.
        AttrNode rAN = model.getMediaPrefFileAttr( id );
        this.unlock();
        return rAN;
    }
    
    public void addValueToMediaPrefFileAttr( AttrIDO attrid, Object value ) {
        this.lock();
        // The value is typed Object and passed unchanged, so Model checks its type.
        model.addValueToMediaPrefFileAttr( attrid, value );
        this.unlock();
        return;
    }
    
    public void delValueFromMediaPrefFileAttr( AttrIDO attrid, Object value ) {
        this.lock();
        // Counterpart of addValueToMediaPrefFileAttr, with the same Object typing.
        model.delValueFromMediaPrefFileAttr( attrid, value );
        this.unlock();
        return;
    }
    
    public int generateXcapFile( String name ) {
        this.lock();
        // The name is forwarded without a collection id.
        int rInt = model.generateXcapFile( name );
        this.unlock();
        return rInt;
    }
    
    public int generateXcapFile( String name, int collid ) {
        this.lock();
        // Adds a collection id; the int result is Model's.
        int rInt = model.generateXcapFile( name, collid );
        this.unlock();
        return rInt;
    }
    
} // end TSModel class
