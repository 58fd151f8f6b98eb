package com.cymelia.jxds.backends.unconnected;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.printer.iPrinterAttrGetable;
import com.cymelia.jxds.core.util.AttrSyntax;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.IppXmlReaderWriter;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.ReturnCode;
import com.cymelia.jxds.core.util.SimpleID;
import com.cymelia.jxds.core.util.iSimpleIDAttrGetable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * this class provides the printer's attributes for unconnected printers,
 * read from an xcap file
 *
 */
public final class UCPrinterAttrGetable implements iPrinterAttrGetable, iSimpleIDAttrGetable {

    // this is the container of all attributes from the Xcap file
    private IppXmlReaderWriter ptrAttrSet = new IppXmlReaderWriter ();
	
	//queue name - reported as the printer-name attribute
	private String queueName;		
												
    // this is the list of attributes stored in the xcap file
    private AttrIDOList allAttrs; 

    // this is the list of default attributes
    private AttrIDOList jobDefaults = new AttrIDOList();

    // this is the list of xxx-supported values
    private AttrIDOList xxxSupported = new AttrIDOList();

    // this is the list of attributes in allAttrs that are not in
    // jobDefaults or xxxSupported lists, built when the lists of xxx-supported
    // is built
    private AttrIDOList printerDescription = new AttrIDOList();

    /** 
     * The format for Collection cache is : key - attribute name (String)
     * value - AttrNode
     */
    private Hashtable collCache;
    
    /**
     * This is a list of the collection attributes
     * Each list index is critical.  Each index is the
     * handle to each specific collection attribute
     * set and it is assigned sequentially starting at zero
     */
    private Vector collAttrs;
    
    /**
     * This is the next handle that will be assigned for a
     * particular list of collection attributes
     */
    private int nextHandle;

    private String printerType;

	/**
	 * this is the host address for lpd support, used to fill in the
	 * snmp-ipAdEntAddr attribute. It is an address or a hostname, we try
	 * to convert it in a String(dotted decimal IP address) by using
	 * InetAddress.getByName and InetAddress.getHostAddress
	 */
	private String hostAddr;

    /** For converting to IPP data types */
    private AttrSyntax attrSyntax;

    private Logger logger;


/**
 * @param params An object representing the all the parameters needed by
 *			the function.
 *			- The params object is of type UCPtrGetParamList
 *
 */
    public UCPrinterAttrGetable(Object params)
    {
	this.logger = Logger.getInstance ();
	this.logger.log (2,
			 "ucptrattrgetable",
			 "UCPrinterAttrGetable: constructor");
	this.collCache = new Hashtable ();
	this.collAttrs = new Vector ();
	// Handles start at zero to match the indices of collAttrs.
	this.nextHandle = 0;
	this.attrSyntax = AttrSyntax.getInstance ();

	this.queueName = ((UCPtrGetParamList) params).getName();

	this.printerType = ((UCPtrGetParamList) params).getPrinterType();
	
	String xcapFile = ((UCPtrGetParamList) params).getXcapFile();

	//lpd supoort - for the snmp-ipAdEntAddr attribute
	this.hostAddr = ((UCPtrGetParamList) params).getHostAddr();

	int size;
	File tmpXcp = null;
	String path = xcapFile;
	File xcap = new File (path);
	// A path that is not an existing regular file is treated as a resource name under xcap/,
	// relative to this class. The resource is copied to a temp file because readIppXmlFile takes a
	// path.
	if (!xcap.exists() || !xcap.isFile()) {  //need to copy xcap file out of jar and into tmp directory
	    
	    String xcapFileName = "xcap/" + xcapFile;
	    InputStream is = this.getClass().getResourceAsStream (xcapFileName);

	    this.logger.log (2,
			     "ucptrattrgetable",
			     "UCPrinterAttrGetable:constructor: xcap file = " 
			     + is);

	    try {
		tmpXcp = File.createTempFile ("lpr", ".xcp");
		// This removes the temp file at JVM exit even if the explicit delete below is never
		// reached.
		tmpXcp.deleteOnExit();
		FileOutputStream fos =
		    new FileOutputStream (tmpXcp);
	    
		final int buf_size = 2048;

		byte buf[] = new byte [buf_size];
		int numRead = is.read (buf);

		while (numRead != -1) {
		    // On a short read only numRead bytes are written. Writing the whole buffer would
		    // append stale bytes from the previous read. A 5000-byte resource reads 2048, 2048 and
		    // then 904 bytes.
		    if (numRead != buf_size) {
			
			for (int i=0; i< numRead; i++) {
			    fos.write (buf[i]);
			}
		    }
		    else {
			fos.write (buf);
		    }
		    numRead = is.read (buf);
		}
	    
		fos.flush();
		fos.close ();
		is.close ();
		
		// The path switches only after a complete copy. On failure it keeps the original name,
		// which does not name an existing file.
		path = tmpXcp.getPath();
	    } // end of try
	    catch (Exception e) {
		this.logger.log (1,
				 "ucptrattrgetable",
				 "UCPrinterAttrGetable:constructor: the xcap file could not be copied. The code is dead!");
		//error reading xcap out of jar
		System.out.println (e);
	    }
	}
	
	this.logger.log (2,
			 "ucptrattrgetable",
			 "UCPrinterAttrGetable:constructor: path = " + path);
	
	// read in the xcap file
	int xcapRead = ptrAttrSet.readIppXmlFile (path, 101);
	this.logger.log (2,
			 "ucptrattrgetable",
			 "UCPrinterAttrGetable:constructor: xcap read status = " 
			 + xcapRead);

	// The temp copy is needed only while parsing, so it is deleted as soon as the file is read.
	if (tmpXcp != null) {
	    // now delete the tmpFile
	    this.logger.log (2,
			     "ucptrattrgetable",
			     "UCPrinterAttrGetable:constructor: deleting temp xcap file");
	    tmpXcp.delete ();
	}
	

	allAttrs = ptrAttrSet.getIppXmlAttrIDOList();
        size = allAttrs.size();

	this.logger.log (2,
			 "ucptrattrgetable",
			 "UCPrinterAttrGetable:constructor: the all list contains " 
			 + size + " attributes");
	// create the lists of default values and xxx-supported
	AttrIDO id = new AttrIDO ("job-creation-attributes-supported");
	// The three lists are built only when job-creation-attributes-supported is present. Otherwise
	// they stay empty, and only selector 83 returns content.
	AttrNode aNode = ptrAttrSet.getIppXmlAttr (id);
	
	int i;

	if (aNode != null) {
	    this.logger.log (2,
			     "ucptrattrgetable",
			     "UCPrinterAttrGetable:constructor: creating the default and xxx-supported lists");
	    Ipp1SetOfKeyword sp = (Ipp1SetOfKeyword) aNode.getValue();
	    int nElem = sp.size();

	    // build the defaults and xxx-supported lists
	    for (i=0; i< nElem; i++) 
	    {
		// Every keyword becomes a job default even when the file has no value for it, because
		// handleSpecialCaseAttrs then supplies one. Its -supported partner is added only if the
		// file holds it, so "sides" adds sides-supported only when present.
		String attr = ((IppKeyword) (sp.elementAt (i))).getValue();
		jobDefaults.add (new AttrIDO (attr));
		String suppAttr = new String (attr + "-supported");
		AttrIDO sID = new AttrIDO (suppAttr);
		if (this.existsInList (sID, allAttrs)) {
		    xxxSupported.add (sID);
		}
	    }

	    // now we have to add any attributes that are members of collections
	    // and the add them
	    this.logger.log (2,
			     "ucptrattrgetable",
			     "UCPrinterAttrGetable:constructor: adding collection sub-attributes to the xxx-supported list");
	    // This must run after the loop above, since it skips ids already in xxxSupported. It must
	    // also run before the description pass, so that sub-attribute -supported ids are kept out
	    // of printerDescription.
	    this.addCollectionSupp ();

	    // build the printer description list
	    this.logger.log (2,
			     "ucptrattrgetable",
			     "UCPrinterAttrGetable:constructor: creating the printer description list");

	    int td = jobDefaults.size();
	    this.logger.log (2,
			     "ucptrattrgetable",
			     "UCPrinterAttrGetable:constructor: the default list contains " 
			     + td + " attributes");
	    int ts = xxxSupported.size();
	    this.logger.log (2,
			     "ucptrattrgetable",
			     "UCPrinterAttrGetable:constructor: the xxx-supported list contains " 
			     + ts + " attributes");


	    // printerDescription is allAttrs minus jobDefaults and xxxSupported, kept in file order.
	    for (i=0; i< size; i++) {
		AttrIDO attrID = (AttrIDO) (allAttrs.elementAt(i));
		this.logger.log (2,
				 "ucptrattrgetable",
				 "UCPrinterAttrGetable:constructor: attribute = " 
				 + attrID.getID());

		boolean found = this.existsInList (attrID, jobDefaults);
		if (!found) {
		    found = this.existsInList (attrID, xxxSupported);
		}
		if (!found) {

		    this.logger.log(2,
				    "ucptrattrgetable",
				    "UCPrinterAttrGetable:constructor: adding to printer description list");
		    this.printerDescription.add (attrID);
		}
	    }
	}
	
	int tp = printerDescription.size();
	this.logger.log (2,
			 "ucptrattrgetable",
			 "UCPrinterAttrGetable:constructor: the printer description list contains " 
			 + tp + " attributes");

	this.logger.log (2,
			 "ucptrattrgetable",
			 "UCPrinterAttrGetable: constructor: end");
    }

    /**
     * 80 selects xxx-supported, 81 the job defaults, 82 the printer description and 83 all
     * attributes. Any other value gives an empty list. Copies are returned so callers cannot
     * change these lists; status is not touched.
     */
    public AttrIDOList getPrinterAttrIDOList(int which, ReturnCode status) 
    {
	if (which == 80) 
	{
	    this.logger.log (2,
			     "ucptrattrgetable",
			     "UCPrinterAttrGetable:getPrinterAttrIDOList: getting the xxx-supported list");
	    return copyIDOList (xxxSupported);
	}
	else if (which == 81) 
	{
	    this.logger.log (2,
			     "ucptrattrgetable",
			     "UCPrinterAttrGetable:getPrinterAttrIDOList: getting the job default list");
	    return copyIDOList (jobDefaults);
	}
	else if (which == 82) 
	{
	    this.logger.log (2,
			     "ucptrattrgetable",
			     "UCPrinterAttrGetable:getPrinterAttrIDOList: getting the printer description list");
	    return copyIDOList (printerDescription);
	}
	else if (which == 83) {
	    return copyIDOList (allAttrs);
	}

	this.logger.log (2,
			 "ucptrattrgetable",
			 "UCPrinterAttrGetable:getPrinterAttrIDOList: returning an empty list");
	return new AttrIDOList ();
    
    }

    public AttrList getPrinterAttrList(int which, ReturnCode status) 
    {
	if (which == 80) 
	{
	    this.logger.log (2,
			     "ucptrattrgetable",
			     "UCPrinterAttrGetable:getPrinterAttrList: getting the xxx-supported list");
	    return getPrinterAttrList (xxxSupported, status);
	}
	else if (which == 81) 
	{
	    this.logger.log (2,
			     "ucptrattrgetable",
			     "UCPrinterAttrGetable:getPrinterAttrList: getting the job default list");
	    return getPrinterAttrList (jobDefaults, status);
	}
	else if (which == 82) 
	{
	    this.logger.log (2,
			     "ucptrattrgetable",
			     "UCPrinterAttrGetable:getPrinterAttrList: getting the printer description list");
	    return getPrinterAttrList (printerDescription, status);
	}
	else if (which == 83) {
	    // This returns the reader's list directly rather than going through getPrinterAttr. No
	    // special-case fix-ups or collection handles are applied here.
	    return ptrAttrSet.getIppXmlAttrList();
	}

	this.logger.log (2,
			 "ucptrattrgetable",
			 "UCPrinterAttrGetable:getPrinterAttrList: returning an empty list");
	return new AttrList ();
    
    }

    // returns the printer attributes for the passed in list, skipping the
    // ones that are not found
    public AttrList getPrinterAttrList(AttrIDOList idList, ReturnCode status) 
    {
	this.logger.log (2,
			 "ucptrattrgetable",
			 "UCPrinterAttrGetable:getPrinterAttrList: called with passed in AttrIDOList");

	AttrList outList = new AttrList ();

	int count = idList.size();
	this.logger.log (2,
			 "ucptrattrgetable",
			 "UCPrinterAttrGetable:getPrinterAttrList: AttrIDOList size = " + count);

	for (int i=0; i< count; i++) 
	{
	    AttrNode node = getPrinterAttr ((AttrIDO) (idList.elementAt (i)), status);
	    if (node != null) {
		outList.add (node);
	    }
	}

	return outList;
    }

    /**
     * forceRefresh has no effect because all attributes come from the file read once in the
     * constructor.
     */
    public AttrNode getPrinterAttr(AttrIDO attrID, boolean forceRefresh, ReturnCode status) 
    {
	// we don't have to do anything for the refresh flag
	this.logger.log (2,
			 "ucptrattrgetable",
			 "UCPrinterAttrGetable: getPrinterAttr with forceRefresh called");
	return getPrinterAttr (attrID, status);
    }
    
    /**
     * Returns a copy, or null for an id that is neither in the file nor produced by
     * handleSpecialCaseAttrs. The related id is set only when the -supported partner is in
     * xxxSupported.
     */
    public AttrNode getPrinterAttr(AttrIDO attrID, ReturnCode status) 
    {
	if (attrID == null) {

	    this.logger.log (2,
			     "ucptrattrgetable",
			     "UCPrinterAttrGetable: getPrinterAttr called with null");
	    return null;
	}

	this.logger.log (2,
			 "ucptrattrgetable",
			 "UCPrinterAttrGetable: getPrinterAttr called with " + attrID.getID());


	AttrNode node = ptrAttrSet.getIppXmlAttr (attrID);
	node = handleSpecialCaseAttrs (attrID, node, true);

	// make sure to set the related xxx-supported attribute
	String supp = new String (attrID.getID() + "-supported");

	if ((node != null) &&
	    (existsInList (new AttrIDO (supp), xxxSupported)))
	{
	    // make self note that it has related xxx-supported handler if one exists
	    node.setRelatedID (supp);
	}
	
	if (node != null) {
	    return node.copy();
	}

	return node;
    }

  /**
     * This function is used to add in the sub attributes for IPP collection
     * attributes to the xxx-supported list.
     */
    private void addCollectionSupp() 
    {
	// interesting attributes are top-level collection attrs
	String testArr [] = {
	    "cover-back-supported",
	    "cover-front-supported",
	    "document-overrides-supported",
	    "finishings-col-supported",
	    "insert-sheet-supported",
	    "job-accounting-sheets-supported",
	    "job-error-sheet-supported",
	    "job-save-disposition-supported",
	    "job-sheets-col-supported",
	    "media-col-supported",
	    "page-overrides-supported",
	    "save-info-supported",
	    "separator-sheets-supported",
	    "trc-supported"
	};


	this.logger.log (2,
			 "ucptrattrgetable",
			 "UCPrinterAttrGetable: addCollectionSupp called");

	int length = testArr.length;
	
	int size = allAttrs.size();

	// for each test attribute, find its sub-attributes and add their
	// xxx-supported ids to the xxx-supported list
	for (int j = 0; j < length; j++) 
	{
	    String testName = testArr [j];

	    this.logger.log (2,
			     "ucptrattrgetable",
			     "UCPrinterAttrGetable: addCollectionSupp test name = " + testName);

	    AttrIDO testID = new AttrIDO (testName);
	    AttrNode testNode = ptrAttrSet.getIppXmlAttr (testID);
	    if (testNode != null) {
		Ipp1SetOfKeyword sp = (Ipp1SetOfKeyword) testNode.getValue();
		int nElem = sp.size();

		this.logger.log (2,
				 "ucptrattrgetable",
				 "UCPrinterAttrGetable: addCollectionSupp sub-attrs in collection = " 
				 + nElem);
		// add the xxx-supported id of each sub-attribute
		for (int i = 0; i < nElem; i++) 
		{
		    IppKeyword kw = (IppKeyword) sp.elementAt (i);
		    String attr = (kw).getValue();
		    String suppAttr = new String (attr + "-supported");
			

		    this.logger.log (2,
				     "ucptrattrgetable",
				     "UCPrinterAttrGetable: addCollectionSupp sub-attr = " 
				     + suppAttr);

		    int ts = xxxSupported.size();
		    AttrIDO sID = new AttrIDO (suppAttr);
		    //check if the sub-attr is not already in xxx-supported
		    if (!this.existsInList (sID, xxxSupported)) {
			//check that sub-attr is in parser
			boolean found = this.existsInList (sID, allAttrs);
			//must add to xxx-supported sub-attr
			if (found) {
			    this.logger.log (2,
					     "ucptrattrgetable",
					     "UCPrinterAttrGetable: addCollectionSupp adding sub-attr to list");
			    xxxSupported.add (sID);
			}
		    }
		} // end of for loop
	    }
	    else {
		this.logger.log (2,
				 "ucptrattrgetable",
				 "UCPrinterAttrGetable: addCollectionSupp test attr is null");
	    }
	} // end of for loop for each collection attr to inspect

    }


    // returns a copy of the passed in list
    private AttrIDOList copyIDOList (AttrIDOList inList) 
    {
	this.logger.log (2,
			 "ucptrattrgetable",
			 "UCPrinterAttrGetable: copyIDOList called");

	AttrIDOList outList = new AttrIDOList();

	int count = inList.size();

	for (int i=0; i< count; i++) 
	{
	    outList.add (((AttrIDO) (inList.elementAt (i))).copy());
	}

	return outList;
    }

     private boolean existsInList (AttrIDO attrID, AttrIDOList IDOList) 
    {
	this.logger.log (2,
			 "ucptrattrgetable",
			 "UCPrinterAttrGetable: existsInList attr = " + attrID.getID());
	boolean found = false;
	int nElem = IDOList.size();
	// This is a linear scan that stops at the first match. The constructor's nested uses make list
	// building quadratic in the number of attributes.
	for (int i=0; i< nElem && !found; i++) 
	{
	    if (((AttrIDO) IDOList.elementAt (i)).isEqual(attrID)) {
		found = true;
		this.logger.log (2,
				 "ucptrattrgetable",
				 "UCPrinterAttrGetable: existsInList value was found");

	    } 
	}

	return found;
    }

    /**
     * Fix-ups run in this order on every lookup. get_all is true from getPrinterAttr, where
     * top-level collections are rebuilt into handles and cached. It is false from getAttr, where
     * the node already comes from a handle table.
     */
    private AttrNode handleSpecialCaseAttrs (AttrIDO attrID,
					     AttrNode node,
					     boolean get_all)
    {
	// a missing job default gets the syntax's empty value

	if ((node == null) && existsInList (attrID, jobDefaults)) {
	    this.logger.log (2,
			     "ucptrattrgetable",
			     "handleSpecialCaseAttrs: for " + attrID.getID());	

	    AttrValue val = attrSyntax.getAttrValue (attrID);
	    if (val instanceof IppCollection) {

		CollectionID cID = 
		    new CollectionID 
		    (AttrSyntax.getCollectionTypeFromName 
		     (attrID.getID()));
		((IppCollection) val).setValue (cID);
		val.setUnspecified();
	    }
	      
	    node = new AttrNode (attrID, val);
	}

	// printer-name - this is fixed to the queue name
	if (attrID.isEqual (new AttrIDO ("printer-name"))) {
	    this.logger.log (2,
			     "ucptrattrgetable",
			     "handleSpecialCaseAttrs: fixing printer name");

	    StringPrimitive newValue = (StringPrimitive) node.getValue();
	    // this is the queue name, not the usual default printer
	    newValue.setValue (this.queueName);
	    // now save the modified one back
	    node.setValue (newValue);
	}

	if (attrID.isEqual (new AttrIDO ("printer-make-and-model"))) {

	    this.logger.log (2,
			     "ucptrattrgetable",
			     "handleSpecialCaseAttrs: fixing printer-make-and-model");

	    String newMake = getPtrMakeAndModel (this.printerType);

	    if (newMake != null) {
		StringPrimitive newValue = (StringPrimitive) node.getValue();
		newValue.setValue (newMake);

		// now save the modified one back
		node.setValue (newValue);
	    }
	}

	// the snmp-ipAdEntAddr is filled with the IP address of hostAddr
	if (attrID.isEqual (new AttrIDO ("snmp-ipAdEntAddr"))) {
	    // An address that cannot be resolved leaves the value from the file in place. A literal IP
	    // is parsed without a lookup, while a hostname is resolved and may block.
	    if (this.hostAddr != null) { //we do have an host name or IP address
		this.logger.log (2,
				 "ucptrattrgetable",
				 "handleSpecialCaseAttrs: fixing snmp-ipAdEntAddr");
		try {
		    InetAddress inAddr = InetAddress.getByName (this.hostAddr);
		    String newIP = inAddr.getHostAddress();
		    // now fill in the attribute
		    StringPrimitive newValue = (StringPrimitive) node.getValue();
		    newValue.setValue (newIP);
		    //now save the modified node
		    node.setValue (newValue);
		}
		
		catch (UnknownHostException e) {
		    this.logger.log (2,
				     "ucptrattrgetable",
				     "handleSpecialCaseAttrs: UnknownHostException");
		}
	    }
	}

	// create media-col-ready if not there 
	if (attrID.isEqual (new AttrIDO ("media-col-ready"))) {
	    if (node == null) {

		this.logger.log (2,
				 "ucptrattrgetable",
				 "handleSpecialCaseAttrs: for " + attrID.getID());	
		
		AttrValue val = attrSyntax.getAttrValue (attrID);
		
		node = new AttrNode (attrID, val);
	    }
	}

	// create media-ready if not there 
	if (attrID.isEqual (new AttrIDO ("media-ready"))) {
	    if (node == null) {

		this.logger.log (2,
				 "ucptrattrgetable",
				 "handleSpecialCaseAttrs: for " + attrID.getID());	
		
		AttrValue val = attrSyntax.getAttrValue (attrID);
		node = new AttrNode (attrID, val);
	    }
	}

	// for lpd, job-name and requesting-user-name are made specifiable
	// and specified
	if (this.hostAddr != null) {
	    if (attrID.isEqual (new AttrIDO ("job-name")) ||
		attrID.isEqual (new AttrIDO ("requesting-user-name"))) {
		AttrIDO id = node.getAttrIDO();
		id.setUnspecifiable (false);
		node.setAttrIDO (id);

		AttrValue val = node.getValue();
		val.setSpecified();
		node.setValue (val);

	    }
	}

	//check if we have to return the whole list of attributes in a 
	//collection, or the collection's handle
	if ((get_all == true) && (node != null)) {
		AttrValue attr = node.getValue();	    
	    if (attr instanceof IppCollection) {

		//get the attribute value
		String id = attrID.getID();

		// The first request builds the collection and uses up handles. Later requests return the
		// cached node, so repeated gets do not grow collAttrs. Callers still receive node.copy().
		if (collCache.containsKey (id)) {
		    //use attr node from cache
		    node = (AttrNode) collCache.get(id);
		}
		else {
		    //copy the collection, so the original colection is not overwritten
		    AttrValue coll = buildCollection (attrID, (IppCollection)attr);
		    		    
		    node.setValue (coll);

		    collCache.put (id, node);
		}
	    }
	    else if (attr instanceof Ipp1SetOfCollection) {
		//we have to treat media-size-supported attribute differently
		if (!attrID.isEqual (new AttrIDO ("media-size-supported"))) {
		    String id = attrID.getID();
		    
		    if (collCache.containsKey (id)) {
			//use attr node from cache
			node = (AttrNode) collCache.get(id);
		    }
		    else {
			int collSize = ((Ipp1SetOfCollection)attr).size();
			//check if collSize is valid
			if (collSize > 0) {
			    // create an empty collection
			    Ipp1SetOfCollection newSet = new Ipp1SetOfCollection();
			    
			    int i = 0;
			    
			    while (i < collSize) {
				AttrValue collItem = 
				    (AttrValue) ((Ipp1SetOfCollection)attr).elementAt (i);
				
				IppCollection coll = 
				    buildCollection (attrID, (IppCollection)collItem);
				
				newSet.addElement (coll);
				
				i++;
			    }
			    
			    node.setValue (newSet);
			    
			    collCache.put (id, node);
			    
			    return node;
			}
		    }
		}
	    }
	}


	return node;
    }

    // lookup the make and model value appropriate for the printer type 
    private String getPtrMakeAndModel (String check) 
    {
	// if the model is not in this list, then null is returned
	String newMake = null;

	// Matching is exact and case-sensitive. An unknown type returns null, and the value from the
	// file is kept.
	if (check.equals("DT135NS"))
	{
		newMake = "*LPR_DT_135PrinterMake";
	}
	else if (check.equals("DT135NSP"))
	{
		newMake = "*LPR_DT_135PrinterMake";
	}
	else if (check.equals("DT65"))
	{
		newMake = "*LPR_DT_65PrinterMake";
	}
	else if (check.equals("DT75"))
	{
		newMake = "*LPR_DT_75PrinterMake";
	}
	else if (check.equals("DT90"))
	{
	        newMake = "*LPR_DT_90PrinterMake";
	}
	else if (check.equals("DP65"))
	{
	        newMake = "*LPR_DP_65PrinterMake";
	}
	else if (check.equals("DP75"))
	{
	        newMake = "*LPR_DP_75PrinterMake";
	}
	else if (check.equals("DP90"))
	{
	        newMake = "*LPR_DP_90PrinterMake";
	}
	else if (check.equals("DT6100"))
	{
	        newMake = "*LPR_DT_6100PrinterMake";
	}
	else if (check.equals("DT6115"))
	{
	        newMake = "*LPR_DT_6115PrinterMake";
	}
	else if (check.equals("DT6135"))
	{
	        newMake = "*LPR_DT_6135PrinterMake";
	}
	else if (check.equals("DT6155"))
	{
	        newMake = "*LPR_DT_6155PrinterMake";
	}
	else if (check.equals("DT6180"))
	{
	        newMake = "*LPR_DT_6180PrinterMake";
	}
	else if (check.equals("DP96NPS"))
	{
	        newMake = "*LPR_DP_96_NPSPrinterMake";
	}
	else if (check.equals("DP100NPS"))
	{
	        newMake = "*LPR_DP_100_NPSPrinterMake";
	}
	else if (check.equals("DP115NPS"))
	{
	        newMake = "*LPR_DP_115_NPSPrinterMake";
	}
	else if (check.equals("DP135NPS"))
	{
	        newMake = "*LPR_DP_135_NPSPrinterMake";
	}
	else if (check.equals("DP155NPS"))
	{
	        newMake = "*LPR_DP_155_NPSPrinterMake";
	}
	else if (check.equals("DP180NPS"))
	{
	        newMake = "*LPR_DP_180_NPSPrinterMake";
	}
	else if (check.equals("DP4635NPS"))
	{
	        newMake = "*LPR_DP_4635_NPSPrinterMake";
	}
	else if (check.equals("DP4050NPS"))
	{
	        newMake = "*LPR_DP_4050PrinterMake";
	}
	else if (check.equals("DP4090NPS"))
	{
	        newMake = "*LPR_DP_4090PrinterMake";
	}
	else if (check.equals("DP92CNPS"))
	{
	        newMake = "*LPR_DP_92C_HCPrinterMake";
	}
	else if (check.equals("DP4850NPS"))
	{
	        newMake = "*LPR_DP_4850_HCPrinterMake";
	}
	else if (check.equals("DP4890NPS"))
	{
	        newMake = "*LPR_DP_4890_HCPrinterMake";
	}
	else if (check.equals("DP100EPS"))
	{
	        newMake = "*LPR_DP_100_EPSPrinterMake";
	}
	else if (check.equals("DP115EPS"))
	{
	        newMake = "*LPR_DP_115_EPSPrinterMake";
	}
	else if (check.equals("DP135EPS"))
	{
	        newMake = "*LPR_DP_135_EPSPrinterMake";
	}
	else if (check.equals("DP155EPS"))
	{
	        newMake = "*LPR_DP_155_EPSPrinterMake";
	}
	else if (check.equals("DP180EPS"))
	{
	        newMake = "*LPR_DP_180_EPSPrinterMake";
	}
	else if (check.equals("DP350"))
	{
	        newMake = "*LPR_DP_350PrinterMake";
	}
	else if (check.equals("DP500"))
	{
	        newMake = "*LPR_DP_500PrinterMake";
	}
	else if (check.equals("DP700"))
	{
	        newMake = "*LPR_DP_700PrinterMake";
	}
	else if (check.equals("DP1000"))
	{
	        newMake = "*LPR_DP_1000PrinterMake";
	}
	else if (check.equals("DP425"))
	{
	        newMake = "*LPR_DP_425PrinterMake";
	}
	else if (check.equals("DP850"))
	{
	        newMake = "*LPR_DP_850PrinterMake";
	}
	else if (check.equals("DC2045"))
	{
	        newMake = "*LPR_DC_2045PrinterMake";
	}
	else if (check.equals("DC2060"))
	{
	        newMake = "*LPR_DC_2060PrinterMake";
	}
	else if (check.equals("DC6060"))
	{
	        newMake = "*LPR_DC_6060PrinterMake";
	}
	else if (check.equals("DCiGen3"))
	{
	        newMake = "*LPR_DC_IGEN3PrinterMake";
	}
	

	return newMake;
    }

    /**
     * Each call takes the next handle and appends a new table to collAttrs, so a handle is always
     * the index of its table. Nested collections recurse and take later handles: if media-col is
     * built first it gets 0, a media-size inside it gets 1, and the next top-level collection gets
     * 2.
     */
    private IppCollection buildCollection (AttrIDO idoParent, IppCollection coll) {

	// An unspecified source collection has no members looked up in the file. Every member gets the
	// syntax's empty value, and the returned handle stays unspecified.
	boolean unspec = coll.isUnspecified();

	SimpleID collID = coll.getValue();
	// This is the collection's id inside the parsed file, used only to find members in ptrAttrSet.
	// It is not the handle issued here.
	int parentHandle = collID.getID();

	//generate new handle
	CollectionID newHandle = 
	    new CollectionID (nextHandle,
			      collID.getType());
	nextHandle++;

	newHandle.setSimpleIDAttrGetableIF (this);

	Hashtable newAttrsList = new Hashtable ();
	// This must stay before the member loop. The recursive calls below append their own tables,
	// and the table at index nextHandle-1 must be this one.
	this.collAttrs.add (newAttrsList);
	
	//add the attributes to the newly created hashtable	
	String attrName = idoParent.getID();
    
	AttrValue whatsHere = null;
	Ipp1SetOfKeyword AttrList;

	// media-size always gets the fixed members x-dimension and y-dimension. Every other collection
	// takes its member names from its <name>-supported keyword set in the xcap file.
	if (attrName.equals ("media-size")) {
	    AttrList = new Ipp1SetOfKeyword ();
		//X-DIMENSION
	    AttrList.addElement (new IppKeyword ("x-dimension"));
		//Y-DIMENSION;
	    AttrList.addElement (new IppKeyword ("y-dimension"));
	}
	else {
	    // The xcap file is expected to hold <name>-supported for every collection other than
	    // media-size that reaches this point.
	    AttrNode kw_value_node = 
		ptrAttrSet.getIppXmlAttr (new AttrIDO (attrName + "-supported"));
	    AttrList = (Ipp1SetOfKeyword) kw_value_node.getValue();
	}

	int nElem = AttrList.size();
	
	for (int i = 0; i < nElem; i++) {
	    String kw = (((IppKeyword)((ListPrimitive)AttrList).elementAt (i)).getValue());
	    AttrIDO attrID = new AttrIDO (kw);

	    AttrNode node = null;
	    if (!unspec) {
		node = ptrAttrSet.getAttr (attrID, parentHandle);
	    }

	    // A missing member gets the syntax's empty value. A collection-typed one is given a
	    // CollectionID of its type and marked unspecified, so the recursion below fills it with
	    // empty values only.
	    if (node == null) {

		AttrValue value = attrSyntax.getAttrValue (attrID);
		if (value instanceof IppCollection) {
		    
		    CollectionID cID = 
			new CollectionID 
			(AttrSyntax.getCollectionTypeFromName 
			 (kw));
		    ((IppCollection) value).setValue (cID);
		    value.setUnspecified();
		}
		
		node = new AttrNode (attrID, value);
	    } 

	    AttrValue val = node.getValue();

	    // Nested collections, single or set, are rebuilt so that each one gets its own handle and
	    // table here.
	    if (val instanceof IppCollection) {
		node.setValue (this.buildCollection (attrID,
						     (IppCollection) val));
	    }
	    else if (val instanceof Ipp1SetOfCollection) {
		Ipp1SetOfCollection newSet = new Ipp1SetOfCollection();
		    
		int size = ((Ipp1SetOfCollection)val).size();
				
		int j = 0;
		    
		while (j < size) {
		    IppCollection member = (IppCollection) ((Ipp1SetOfCollection)val).elementAt (j);
			    
		    member = this.buildCollection (attrID, member);
		    
		    newSet.addElement(member);
			    
		    j++;
		}
		    
		node.setValue (newSet);
	    }

	    // The key is the keyword string. getIDList and getAttr read members back through the
	    // handle.
	    newAttrsList.put (kw, node);
	}
	

	//return the collection node
	IppCollection newCollHandle = new IppCollection ();
	newCollHandle.setValue (newHandle);
	if (unspec) {
	    newCollHandle.setUnspecified();
	}
	return newCollHandle;

    }


    /**
     * This function is used by iSimpleIDAttrGetable 
     * This function returns list of AttrIDOs for a particular handle
     */
    public AttrIDOList getIDList (int handle)
    {
	this.logger.log (2,
			 "ucptrattrgetable",
			 "UCPrinterAttrGetable: getIDList called with handle " + handle);
	AttrIDOList IDOList = new AttrIDOList();
	
	// The handle must be one issued by buildCollection, otherwise elementAt throws. Keys come back
	// in Hashtable order, not keyword order.
	Hashtable table = (Hashtable) this.collAttrs.elementAt (handle);

	Enumeration e = table.keys();
		    
	// iterate through Hashtable keys Enumeration
	while (e.hasMoreElements()) {
	    String key = (String) e.nextElement ();

	    IDOList.addElement (new AttrIDO (key));
	}

	return IDOList;

    }



    /**
     * Returns a copy of the attribute stored under a particular collection
     * handle.
     */
    public AttrNode getAttr (AttrIDO attrID, int handle) 
    {
	this.logger.log (2,
			 "ucptrattrgetable",
			 "UCPrinterAttrGetable: getAttr called with id: " 
			 + attrID.getID() + " handle " + handle);
	
	Hashtable table = (Hashtable) this.collAttrs.elementAt (handle);
	
	// get_all is false because members in a handle table were already built by buildCollection.
	// They are neither rebuilt nor cached again.
	AttrNode node = handleSpecialCaseAttrs (attrID, (AttrNode) table.get (attrID.getID()),
						false);

	// make sure to set the related xxx-supported attribute
	String supp = new String (attrID.getID() + "-supported");

	if ((node != null) &&
	    (existsInList (new AttrIDO (supp), xxxSupported)))
	{
	    // make self note that it has related xxx-supported handler if one exists
	    node.setRelatedID (supp);
	}
	
	if (node != null) {
	    return node.copy();
	}

	return node;
    }


    /**
     * This function is used by iSimpleIDAttrGetable 
     * This function returns the AttrValue for a particular handle,
     * or null if the attribute is not found
     */
    public AttrValue getAttrValue (AttrIDO attrID, int handle) 
    {
	this.logger.log (2,
			 "ucptrattrgetable",
			 "UCPrinterAttrGetable: getAttrValue called with id: " 
			 + attrID.getID()
			 + " handle: " + handle);

	AttrValue value = null;

	// The value is taken from a copy of the stored node, so changing it does not affect the table.
	AttrNode node = getAttr (attrID, handle);
	if (node != null) {
	    value = node.getValue();
	}

	return value;
    }

}
