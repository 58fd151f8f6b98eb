package com.cymelia.jxds.jtformats.bjt11;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.Ipp1SetOfEnum;
import com.cymelia.jxds.core.attribute.Ipp1SetOfRangeOfInteger;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.attribute.IppText;
import com.cymelia.jxds.core.model.jobticket.JTComm;
import com.cymelia.jxds.core.model.jobticket.JobTicket;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.DataIO;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;
import com.cymelia.jxds.core.util.iSimpleIDAttrGetable;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

/**
 * Reads a BJT 1.1 job ticket into a flat job attribute list (jobDJT). Nested collections are kept
 * as AttrLists in collectionsVector and are reached through integer handles. Writing is not
 * supported.
 */
public final class BJTv11JTFComm extends JTComm implements iSimpleIDAttrGetable{
    /** BJT 1.1 header */
    private final static int V11_BJT_TICKET_SIGNATURE = 0x5E55;
    /** BJT 1.7 header */
    private final static int V17_BJT_TICKET_SIGNATURE = 0x6E66;
    /** BJT 2.0 header */
    private final static int V20_BJT_TICKET_SIGNATURE = 0x7E77;
    /** BJT 3.0 header */
    private final static int V30_BJT_TICKET_SIGNATURE = 0x0300;

    /**
     * Example: the path field is 241*2 + 2 = 484, and readJobTicket reads it as 485 bytes because
     * every string field is read as its size plus one.
     */
    private final static int PATH_STRING_SIZE_V11 = 241*2 + 2;
    private final static int NAME_STRING_SIZE_V11 = 40;
    private final static int ACCOUNT_STRING_SIZE_V11 = 12;
    private final static int BANNER_STRING_SIZE_V11 = 80;
    private final static int PHONE_STRING_SIZE_V11 = 19;
    private final static int MSG_STRING_SIZE_V11 = 49*2 + 2;
    private final static int FNAME_STRING_SIZE_V11 = 31;

    /**
     * The ticket always holds this many stock records, whatever trays are in use; stocks[0]
     * supplies the job-level media.
     */
    private final static int NUMBER_OF_TRAYS_V11 = 9;
    private final static int MAXIMUM_EXCEPTIONS_V11 = 50;

    /**
     * Set only by readJobTicket. If a read fails before the list is created, this still holds the
     * previous ticket's attributes, while collectionsVector has already been reset.
     */
    private AttrList jobDJT;
    private int nextAvailableHandle = 0;
    /**
     * Index = handle. Created only by readJobTicket, so the handle getters below throw
     * NullPointerException if no ticket has been read yet.
     */
    private Vector collectionsVector;
    private Logger logger;

    public BJTv11JTFComm() {
	logger = Logger.getInstance();
    }

    public AttrIDOList getJTAttrIDOList() {
	logger.log(2, "bjt11", "BJTv11JTFComm:getJTAttrIDOList - Get Job Ticket Attribute ID List called");

	// Requires a prior readJobTicket that got past the signature; otherwise jobDJT is null.
	return jobDJT.getAttrIDOList();
    }

    public AttrList getJTAttrList() {
	logger.log(2, "bjt11", "BJTv11JTFComm:getJTAttrList - Get Job Ticket Attribute List called");

	// Returns a copy so callers cannot change the parsed ticket.
	return jobDJT.copy();
    }

    public AttrNode getJTAttr(AttrIDO jtFetchIDO) {
	logger.log(2, "bjt11", "BJTv11JTFComm:getJTAttr - Get Job Ticket Attribute called");
	AttrNode result = null;
	result = jobDJT.getAttribute(jtFetchIDO);
	// A copy is returned for the same reason as getJTAttrList; a missing attribute gives null.
	if(result != null)
	    return result.copy();
	else
	    return result;
    }

    public AttrIDOList getIDList(int handle) {
	AttrList attrList = null;
	AttrIDOList idOList = null;

	logger.log(2,"bjt11",("BJTv11JTFComm:getIDList called with handle: " + handle));

	// Out-of-range and negative handles return null instead of throwing.
	if((handle >= collectionsVector.size()) || (handle < 0))
	    {
		return null;
	    }
	else
	    {
		try {
		    // Any exception while fetching is logged and turned into a null result.
		    attrList = (AttrList)collectionsVector.get(handle);
		    if(attrList != null)
			idOList = attrList.getAttrIDOList();
		}
		catch(Exception e) {
		    logger.log(1, "bjt11", "BJTv11JTFComm:getIDList caught exception: " + e);
		    idOList = null;
		}

		return idOList;
	    }
    }

    public AttrValue getAttrValue(AttrIDO idObject, int handle) {
	AttrValue av = null;
	logger.log(2, "bjt11", "BJTv11JTFComm:getAttrValue called with handle: " + handle);
	AttrNode an = getAttr(idObject, handle);
	if(an == null) {
	    return null;
	}
	av = an.getValue();
	// returns either the AttrValue object or null
	return av;
    }

    public AttrNode getAttr(AttrIDO idObject, int handle) {
	AttrNode node = null;
	AttrList attrList = null;

	logger.log(2, "bjt11", "BJTv11JTFComm:getAttr called with handle: " + handle);
	if((handle >= collectionsVector.size()) || (handle < 0))
	    {
		return null;
	    }
	else
	    {
		try {
		    attrList = (AttrList)collectionsVector.get(handle);
		    if(attrList != null)
			node = attrList.getAttribute(idObject);
		}
		catch(Exception e) {
		    logger.log(1, "bjt11", "BJTv11JTFComm:getAttr caught exception: " + e);
		    node = null;
		}

		if(node != null) {
		    // A copy is returned so callers cannot change the stored collection.
		    return node.copy();
		}
	    else
	    {
		return node;
	    }

	    }
    }

    public int isTicketOfThisType(String fileName) {
	// -709 covers both an unrecognised signature and a file too short to hold one; -750 means the
	// signature matched.
	int result = -709;
	DataInputStream dis = null;
	logger.log(2, "bjt11", "BJTv11JTFComm:isTicketOfThisType, fileName: " + fileName);

	try {
	    dis = new DataInputStream(new FileInputStream(fileName));
	    // Four bytes are read and swapped, and only the low 16 bits are compared. readJobTicket
	    // reads the same signature as a two-byte short.
	    switch((short) DataIO.swapInt(dis.readInt())) {
	    case BJTv11JTFComm.V11_BJT_TICKET_SIGNATURE:
		result = -750;
		break;
	    default:
	    break;
	    }
	} catch(SecurityException se) {
	    logger.log(1, "bjt11", "BJTv11JTFComm:isTicketOfThisType, got a SecurityException: " + se);
	    result = -707;
	} catch(FileNotFoundException ffe) {
	    logger.log(1, "bjt11", "BJTv11JTFComm:isTicketOfThisType, got a FileNotFoundExcpetion: " + ffe);
	    result = -701;
	} catch(EOFException eofe) {
	    logger.log(1, "bjt11", "BJTv11JTFComm:isTicketOfThisType, got an EOFexception: " + eofe);
	    result = -709;
	} catch(IOException ioe) {
	    logger.log(1, "bjt11", "BJTv11JTFComm:isTicketOfThisType, got an IO exception: " + ioe);
	    result = -702;
	} finally {
	    try {
		if(dis != null) {
		    dis.close();
		    logger.log(2, "bjt11", "BJTv11JTFComm:isTicketOfThisType, closing input stream ");
		}
	    } catch(IOException ioe) {
	    }
	}

	return result;
    }

    public int readJobTicket(String fileName) {
	int result = 100;
	DataInputStream dis = null; //data input stream
	// The vector and the handle counter must be reset together. getNextAvailableHandleAndAssociate
	// relies on the next handle equalling the vector size.
	collectionsVector = new Vector();
	resetNextAvailableHandle();

	logger.log(2, "bjt11", "BJTv11JTFComm: readJobTicket - Starting actual file read");
	try {
	    dis = new DataInputStream(new FileInputStream(fileName));
	    // Every read below follows the file layout byte for byte. Inserting, removing or
	    // reordering a read shifts every later field.
	    switch (DataIO.swapShort(dis.readShort())) {
	    case BJTv11JTFComm.V11_BJT_TICKET_SIGNATURE:
		StockV11[] stocks;

		stocks = new StockV11[this.NUMBER_OF_TRAYS_V11];
		for (int i = 0; i < this.NUMBER_OF_TRAYS_V11; i++)
		    stocks[i] = new StockV11();

		// Read only to keep the stream position; its value is not used.
		int reserved1 = DataIO.swapInt(dis.readInt());
		short numberOfCopies = DataIO.swapShort(dis.readShort());
		short uniqueJobIndicator = DataIO.swapShort(dis.readShort());
		short firstPage = DataIO.swapShort(dis.readShort());
		short lastPage = DataIO.swapShort(dis.readShort());
		int finishings = DataIO.swapInt(dis.readInt());
		short xShift = DataIO.swapShort(dis.readShort());
		short yShift = DataIO.swapShort(dis.readShort());

		for (int i = 0; i < this.NUMBER_OF_TRAYS_V11; i++)  // self-guided loop: number of stocks
		    stocks[i].readStock(dis);

		byte staplerPosition = dis.readByte();
		byte dialogueFlag = dis.readByte();
		byte expandBlankSheet = dis.readByte();
		byte outputDestination = dis.readByte();
		byte desiredOutputOrder = dis.readByte();
		byte markOutputs = dis.readByte();
		byte collating = dis.readByte();
		byte sides = dis.readByte();
		byte useFinishingBinIndex = dis.readByte();
		byte exceptionCount = dis.readByte();
		// Fixed-width strings: each takes its size constant plus one byte, e.g. the name fields
		// take 41 bytes.
		String jobName = DataIO.readFixedString(this.NAME_STRING_SIZE_V11 + 1, dis);
		String jobAccount = DataIO.readFixedString(this.ACCOUNT_STRING_SIZE_V11 + 1, dis);
		String userName = DataIO.readFixedString(this.NAME_STRING_SIZE_V11 + 1, dis);
		String destinationName = DataIO.readFixedString(this.NAME_STRING_SIZE_V11 + 1, dis);
		String callbackNumber = DataIO.readFixedString(this.PHONE_STRING_SIZE_V11 + 1, dis);
		String msgToOP = DataIO.readFixedString(this.BANNER_STRING_SIZE_V11 + 1, dis);
		String msgToOperator = DataIO.readFixedString(this.MSG_STRING_SIZE_V11 + 1, dis);
		String pathProcessDirectory = DataIO.readFixedString(this.PATH_STRING_SIZE_V11 + 1, dis);
		String fileNameExtension = DataIO.readFixedString(this.FNAME_STRING_SIZE_V11 + 1, dis);

		byte gKeepJTFlag = dis.readByte();

		short globalLeftMargin = DataIO.swapShort(dis.readShort());
		short punchMargin = DataIO.swapShort(dis.readShort());
		short depunchMargin = DataIO.swapShort(dis.readShort());
		short staplerMargin = DataIO.swapShort(dis.readShort());
		short y1deskewOffset = DataIO.swapShort(dis.readShort());
		short x1deskewOffset = DataIO.swapShort(dis.readShort());
		short y2deskewOffset = DataIO.swapShort(dis.readShort());
		short x2deskewOffset = DataIO.swapShort(dis.readShort());
		short xshjOverRide = DataIO.swapShort(dis.readShort());
		short yshjOverRide = DataIO.swapShort(dis.readShort());
		short globalJTFlags = DataIO.swapShort(dis.readShort());
		// Skips 106 bytes of padding so the exception records start at the right offset.
		byte[] pad2 = new byte[106];
		dis.readFully(pad2);

		// exceptionCount is a signed byte. A stored count of 128 or more is negative here, which
		// throws NegativeArraySizeException and ends the read with -700.
		ExceptionsV11[] exceptions = new ExceptionsV11[exceptionCount];
		for (int i = 0; i < exceptionCount; i++)
		    exceptions[i] = new ExceptionsV11();
		// All exception records are read before any attribute is built, because they are the last
		// data in the stream.
		for(int i = 0; i < exceptionCount; i++) {
		    exceptions[i].readExceptions(dis, sides);
		    exceptions[i].dump();
		}
		//now start creating exceptions
		jobDJT = new AttrList();
		AttrNode nodetmp = null;

		//handle jobCopies
		nodetmp = new AttrNode(new AttrIDO("copies"), new IppInteger(numberOfCopies));
		jobDJT.addAttribute(nodetmp);
		//handle page-ranges
		if(uniqueJobIndicator == 2) {
		    Ipp1SetOfRangeOfInteger jobPageRanges = new Ipp1SetOfRangeOfInteger();
		    jobPageRanges.addElement(new IppRangeOfInteger(firstPage, lastPage, false));
		    nodetmp = new AttrNode(new AttrIDO("page-ranges"), jobPageRanges);
		    jobDJT.addAttribute(nodetmp);
		}
		//handle finishings
		switch(finishings) {
		case 0x1:
		    {
			//STAPLE
			Ipp1SetOfEnum ippFinishingsEnum = new Ipp1SetOfEnum();
			ippFinishingsEnum.addElement(new IppEnum(3, false));
			nodetmp = new AttrNode(new AttrIDO("finishings"), ippFinishingsEnum);
			jobDJT.addAttribute(nodetmp);
			break;
		    }
		case 0x2:
		    {
			//BIND
			Ipp1SetOfEnum ippFinishingsEnum = new Ipp1SetOfEnum();
			ippFinishingsEnum.addElement(new IppEnum(20, false));
			nodetmp = new AttrNode(new AttrIDO("finishings"), ippFinishingsEnum);
			jobDJT.addAttribute(nodetmp);
			break;
		    }
		case 0x4:
		    {
			//COVER
			Ipp1SetOfEnum ippFinishingsEnum = new Ipp1SetOfEnum();
			ippFinishingsEnum.addElement(new IppEnum(21, false));
			nodetmp = new AttrNode(new AttrIDO("finishings"), ippFinishingsEnum);
			jobDJT.addAttribute(nodetmp);
			break;
		    }
		case 0x8:
		    {
			//PARALLEL_FOLD
			Ipp1SetOfEnum ippFinishingsEnum = new Ipp1SetOfEnum();
			ippFinishingsEnum.addElement(new IppEnum(28, false));
			nodetmp = new AttrNode(new AttrIDO("finishings"), ippFinishingsEnum);
			jobDJT.addAttribute(nodetmp);
			break;
		    }
		case 0x10:
		    {
			//PUNCH_WITH_INSERTS
			Ipp1SetOfEnum ippFinishingsEnum = new Ipp1SetOfEnum();
			ippFinishingsEnum.addElement(new IppEnum(50, false));
			nodetmp = new AttrNode(new AttrIDO("finishings"), ippFinishingsEnum);
			jobDJT.addAttribute(nodetmp);
			break;
		    }
		case 0x20:
		    {
			//DOTS
			AttrList attrlist = new AttrList();
			int newHandle = getNextAvailableHandleAndAssociate(attrlist, collectionsVector);
			// This handle belongs to the separator-sheets collection. DOTS adds no finishings
			// attribute.
			CollectionID cID = new CollectionID(newHandle, 12);
			cID.setSimpleIDAttrGetableIF(this);
			IppCollection separatorSheetsIC = new IppCollection(cID);
			nodetmp = new AttrNode(new AttrIDO("separator-sheets"), separatorSheetsIC, new AttrIDO("separator-sheets-supported"));
			attrlist.addAttribute(new AttrNode(new AttrIDO("separator-sheets-type"), new IppKeyword("slip-sheets"), new AttrIDO("separator-sheets-type-supported")));

			jobDJT.addAttribute(nodetmp);
			break;
		    }
		case 0x40:
		    {
			//FOLD
			Ipp1SetOfEnum ippFinishingsEnum = new Ipp1SetOfEnum();
			ippFinishingsEnum.addElement(new IppEnum(13, false));
			nodetmp = new AttrNode(new AttrIDO("finishings"), ippFinishingsEnum);
			jobDJT.addAttribute(nodetmp);
			break;
		    }
		case 0x80:
		    {
			//TRIM_TO_FINISH_JOGGING
			//no ipp mapping
			Ipp1SetOfEnum ippFinishingsEnum = new Ipp1SetOfEnum(true);
			nodetmp = new AttrNode(new AttrIDO("finishings"), ippFinishingsEnum);
			jobDJT.addAttribute(nodetmp);
			break;
		    }
		// No attribute at all is emitted for this value.
		case 0x100:
		    {
			//CUT_COLLATE_OBJECTS
			//no ipp mapping
			break;
		    }
		case 0x200:
		    {
			//COMPILE
			Ipp1SetOfEnum ippFinishingsEnum = new Ipp1SetOfEnum();
			ippFinishingsEnum.addElement(new IppEnum(29, false));
			nodetmp = new AttrNode(new AttrIDO("finishings"), ippFinishingsEnum);
			jobDJT.addAttribute(nodetmp);
			break;
		    }
		case 0x400:
		    {
			//FOLD_AND_BIND
			Ipp1SetOfEnum ippFinishingsEnum = new Ipp1SetOfEnum();
			ippFinishingsEnum.addElement(new IppEnum(22, false));
			nodetmp = new AttrNode(new AttrIDO("finishings"), ippFinishingsEnum);
			jobDJT.addAttribute(nodetmp);
			break;
		    }
		case 0x800:
		    {
			//BIND_AND_TRIM_END_EDGE
			Ipp1SetOfEnum ippFinishingsEnum = new Ipp1SetOfEnum();
			ippFinishingsEnum.addElement(new IppEnum(20, false));
			nodetmp = new AttrNode(new AttrIDO("finishings"), ippFinishingsEnum);
			jobDJT.addAttribute(nodetmp);
			break;
		    }
		case 0x1000:
		    {
			//SADDLE_STITCH
			Ipp1SetOfEnum ippFinishingsEnum = new Ipp1SetOfEnum();
			ippFinishingsEnum.addElement(new IppEnum(30, false));
			nodetmp = new AttrNode(new AttrIDO("finishings"), ippFinishingsEnum);
			jobDJT.addAttribute(nodetmp);
			break;
		    }
		case 0x2000:
		    {
			//STAPLE_TRIM
			Ipp1SetOfEnum ippFinishingsEnum = new Ipp1SetOfEnum();
			ippFinishingsEnum.addElement(new IppEnum(52, false));
			nodetmp = new AttrNode(new AttrIDO("finishings"), ippFinishingsEnum);
			jobDJT.addAttribute(nodetmp);
			break;
		    }
		default:
		    {
			Ipp1SetOfEnum ippFinishingsEnum = new Ipp1SetOfEnum();
			ippFinishingsEnum.addElement(new IppEnum(3, false));
			nodetmp = new AttrNode(new AttrIDO("finishings"), ippFinishingsEnum);
			jobDJT.addAttribute(nodetmp);
			break;
		    }
		}
		//handle xxx-side1-image-shift and xxx-side2-image-shift
		nodetmp = new AttrNode(new AttrIDO("x-side1-image-shift"), new IppInteger(xShift*100));
		jobDJT.addAttribute(nodetmp);

		nodetmp = new AttrNode(new AttrIDO("y-side1-image-shift"), new IppInteger(yShift*100));
		jobDJT.addAttribute(nodetmp);

		nodetmp = new AttrNode(new AttrIDO("x-side2-image-shift"), new IppInteger(xShift*100));
		jobDJT.addAttribute(nodetmp);

		nodetmp = new AttrNode(new AttrIDO("y-side2-image-shift"), new IppInteger(yShift*100));
		jobDJT.addAttribute(nodetmp);

		//handle job-save-disposition
		AttrList savedispositionlist = new AttrList();
		// The save-disposition collection is always created. Any outputDestination other than 2 or
		// 4 gives "none".
		int newHandle =  getNextAvailableHandleAndAssociate(savedispositionlist, collectionsVector);
		CollectionID cID = new CollectionID(newHandle, 18);
		cID.setSimpleIDAttrGetableIF(this);
		IppCollection saveIC = new IppCollection(cID);
		AttrNode saveNode = new AttrNode(new AttrIDO("job-save-disposition"), saveIC, new AttrIDO("job-save-disposition-supported"));
		switch(outputDestination) {
		case 1:
		    {
			//NOTHING
			nodetmp = new AttrNode(new AttrIDO("save-disposition"), new IppKeyword("none"), new AttrIDO("save-disposition-supported"));
			break;
		    }
		case 2:
		    {
			//DEVICE
			nodetmp = new AttrNode(new AttrIDO("save-disposition"), new IppKeyword("save-only"), new AttrIDO("save-disposition-supported"));
			break;
		    }
		case 4:
		    {
			//BUILTIN
			nodetmp = new AttrNode(new AttrIDO("save-disposition"), new IppKeyword("print-save"), new AttrIDO("save-disposition-supported"));
			break;
		    }
		default:
		    {
			nodetmp = new AttrNode(new AttrIDO("save-disposition"), new IppKeyword("none"), new AttrIDO("save-disposition-supported"));
			break;
		    }
		}
		savedispositionlist.addAttribute(nodetmp);
		jobDJT.addAttribute(saveNode);

		//handle desiredOutputOrder
		if(desiredOutputOrder == 2) {
		    nodetmp = new AttrNode(new AttrIDO("imposition-template"), new IppName("signature"));
		    jobDJT.addAttribute(nodetmp);
		}
		//handle collating
		switch(collating) {
		case 1:
		    {
			nodetmp = new AttrNode(new AttrIDO("sheet-collate"), new IppKeyword("collated"));
			break;
		    }
		case 2:
		    {
			nodetmp = new AttrNode(new AttrIDO("sheet-collate"), new IppKeyword("uncollated"));
			break;
		    }
		case 4:
		    {
			// Value 4 and unknown values both give "collated" built with the true flag.
			nodetmp = new AttrNode(new AttrIDO("sheet-collate"), new IppKeyword("collated", true));
			break;
		    }
		default:
		    {
			nodetmp = new AttrNode(new AttrIDO("sheet-collate"), new IppKeyword("collated", true));
			break;
		    }
		}
		jobDJT.addAttribute(nodetmp);

		//SIDES
		switch(sides) {
		case 1:
		    {
			//SIMPLEX
			nodetmp = new AttrNode(new AttrIDO("sides"), new IppKeyword("one-sided"));
			break;
		    }
		case 2:
		    {
			//TUMBLE
			nodetmp = new AttrNode(new AttrIDO("sides"), new IppKeyword("two-sided-long-edge"));
			break;
		    }
		case 4:
		    {
			//DUPLEX
			nodetmp = new AttrNode(new AttrIDO("sides"), new IppKeyword("two-sided-short-edge"));
			break;
		    }
		// UNSET and unknown values both give "one-sided" built with the true flag.
		case 8:
		    {
			//UNSET
			nodetmp = new AttrNode(new AttrIDO("sides"), new IppKeyword("one-sided", true));
			break;
		    }
		default:
		    {
			nodetmp = new AttrNode(new AttrIDO("sides"), new IppKeyword("one-sided", true));
			break;
		    }
		}
		jobDJT.addAttribute(nodetmp);

		//handle job-name
		if(jobName.length() == 0) 
		    nodetmp = new AttrNode(new AttrIDO("job-name"), new IppName("", true));
		else
		    nodetmp = new AttrNode(new AttrIDO("job-name"), new IppName(jobName));
		// An empty field still emits its attribute, as an empty value built with the true flag.
		// The same rule applies to each string field below.
		jobDJT.addAttribute(nodetmp);

		//handle jobAccount
		if(jobAccount.length() == 0) 
		    nodetmp = new AttrNode(new AttrIDO("job-account-id"), new IppName("", true));
		else
		    nodetmp = new AttrNode(new AttrIDO("job-account-id"), new IppName(jobAccount));
		jobDJT.addAttribute(nodetmp);

		//handle jobUser
		if(userName.length() == 0) 
		    nodetmp = new AttrNode(new AttrIDO("requesting-user-name"), new IppName("", true));
		else
		    nodetmp = new AttrNode(new AttrIDO("requesting-user-name"), new IppName(userName));
		jobDJT.addAttribute(nodetmp);

		//handle destinationName
		if(destinationName.length() == 0) 
		    nodetmp = new AttrNode(new AttrIDO("job-recipient-name"), new IppName("", true));
		else
		    nodetmp = new AttrNode(new AttrIDO("job-recipient-name"), new IppName(destinationName));
		jobDJT.addAttribute(nodetmp);

		//handle callbackNumber
		if(callbackNumber.length() == 0) 
		    nodetmp = new AttrNode(new AttrIDO("job-phone-number"), new IppText("", true));
		else
		    nodetmp = new AttrNode(new AttrIDO("job-phone-number"), new IppText(callbackNumber));
		jobDJT.addAttribute(nodetmp);

		//handle customMessage
		if(msgToOP.length() == 0) 
		    nodetmp = new AttrNode(new AttrIDO("job-sheet-message"), new IppText("", true));
		else
		    nodetmp = new AttrNode(new AttrIDO("job-sheet-message"), new IppText(msgToOP));
		jobDJT.addAttribute(nodetmp);

		//handle OPmessage
		if(msgToOperator.length() == 0) 
		    nodetmp = new AttrNode(new AttrIDO("job-message-to-operator"), new IppText("", true));
		else
		    nodetmp = new AttrNode(new AttrIDO("job-message-to-operator"), new IppText(msgToOperator));
		jobDJT.addAttribute(nodetmp);

		//now let's handle the exeeptions, aka page-overrides
		if(exceptionCount > 0) {
		    Ipp1SetOfCollection collectionContainer = new Ipp1SetOfCollection();

		    for (int i = 0; i < exceptionCount; i++) {
			IppCollection ic = createIPPException(exceptions[i], stocks);
			collectionContainer.addElement(ic);
		    }
		    nodetmp = new AttrNode(new AttrIDO("page-overrides"), collectionContainer);
		    jobDJT.addAttribute(nodetmp);
		}
		// The job-level media comes from stocks[0]. With weight 0, no media-weight-metric is
		// added. A null result means stocks[0] yielded no media attributes.
		nodetmp = createIPPMedia(stocks[0], true, 0);
		if(nodetmp != null)
		    jobDJT.addAttribute(nodetmp);

		break;
	    default:
		// Returns here, but the finally block still closes the stream.
		logger.log(1, "bjt11", "BJTv11JTF:readJobTicket - WARNING, somehow got a non 1.1 BJT in the BJT 1.1 readJobTicket method!!");
		result = -709;
		return result;
	    }
	    result = 100;

	} catch(SecurityException se) {
	    logger.log(1, "bjt11", "BJTv11JTFComm:readJobTicket, got a SecurityException: " + se);
	    result = -707;
	} catch(FileNotFoundException ffe) {
	    logger.log(1, "bjt11", "BJTv11JTFComm:readJobTicket, got a FileNotFoundExcpetion: " + ffe);
	    result = -701;
	} catch(EOFException eofe) {
	    logger.log(1, "bjt11", "BJTv11JTFComm:readJobTicket, got an EOFexception: " + eofe);
	    result = -705;
	} catch(IOException ioe) {
	    logger.log(1, "bjt11", "BJTv11JTFComm:readJobTicket, got an IO exception: " + ioe);
	    result = -703;
	} catch(Exception e) {
	    logger.log(1, "bjt11", "BJTv11JTFComm:readJobTicket, got an exception: " + e, e);
	    result = -700;
	} finally {
	    if(dis != null) {
		try {
		    dis.close();
		    logger.log(2, "bjt11", "BJTv11JTFComm:readJobTicket, closing input stream ");
		}
		catch(IOException ioe) {
		}
	    }
	}

	return result;

    }

    public int writeJobTicket(SimpleID simpleID, String fileName, int iCodeCsetEnc) {
	logger.log(1, "bjt11", "BJTv11JTFComm: writeJobTicket - we don't save in BJT 1.1 format!!!!!!");
	// This format is read-only; both write methods always return -710.
	return -710;
    }

    public int writeJobTicket(JobTicket jobTicket, String fileName, int iCodeCsetEnc) {
	logger.log(1, "bjt11", "BJTv11JTFComm: writeJobTicket2 - we don't save in BJT 1.1 format!!!!!!");
	return -710;
    }

    private IppCollection createIPPException(ExceptionsV11 ex,  StockV11[] stocks) {
	AttrList attrlist = new AttrList();
	// The handle is allocated before the list is filled. The collection resolves its contents
	// later through this handle.
	int newHandle =  getNextAvailableHandleAndAssociate(attrlist, collectionsVector);
	CollectionID cID = new CollectionID(newHandle, 14);
	cID.setSimpleIDAttrGetableIF(this);
	IppCollection ic = new IppCollection(cID);
	AttrNode an;

	Ipp1SetOfRangeOfInteger overRange = new Ipp1SetOfRangeOfInteger();
	// Each override always applies to the first input document only.
	overRange.addElement(new IppRangeOfInteger(1, 1));
	an = new AttrNode(new AttrIDO("input-documents"), overRange);
	attrlist.addAttribute(an);

	// ex.media indexes the stock array directly. A value outside 0..8 throws and makes
	// readJobTicket return -700.
	an = createIPPMedia(stocks[ex.media], false, 0);
	if(an!= null)
	    attrlist.addAttribute(an);

	Ipp1SetOfRangeOfInteger pagesRange = new Ipp1SetOfRangeOfInteger();
	pagesRange.addElement(new IppRangeOfInteger(ex.start, ex.end, false));
	an = new AttrNode(new AttrIDO("pages"), pagesRange);
	attrlist.addAttribute(an);

	switch(ex.imaging) {
	case 1:
	    {
		//SIMPLEX
		an = new AttrNode(new AttrIDO("sides"), new IppKeyword("one-sided"));
		break;
	    }
	case 2:
	    {
		//TUMBLE
		an = new AttrNode(new AttrIDO("sides"), new IppKeyword("two-sided-long-edge"));
		break;
	    }
	case 4:
	    {
		//DUPLEX
		an = new AttrNode(new AttrIDO("sides"), new IppKeyword("two-sided-short-edge"));
		break;
	    }
	case 8:
	    {
		//UNSET
		an = new AttrNode(new AttrIDO("sides"), new IppKeyword("one-sided", true));
		break;
	    }
	default:
	    {
		an = new AttrNode(new AttrIDO("sides"), new IppKeyword("one-sided", true));
		break;
	    }
	}
	attrlist.addAttribute(an);

	return ic;
    }

    private AttrNode createIPPMedia(StockV11 st, boolean addWeightAttribute, int weight) {
	int length, width;
	AttrList attrlist = new AttrList();
	AttrNode an;

	// The handle is taken before it is known whether any attribute is added. If null is returned,
	// the slot stays in the vector with nothing referring to it.
	int newHandle =  getNextAvailableHandleAndAssociate(attrlist, collectionsVector);
	CollectionID cID = new CollectionID(newHandle, 15);
	cID.setSimpleIDAttrGetableIF(this);
	IppCollection ic = new IppCollection(cID);
	AttrNode mediaColNode = new AttrNode(new AttrIDO("media-col"), ic, new AttrIDO("media-col-supported"));

	// 0x80 emits no color, 0x40 uses the custom color name, and any other unknown value gives
	// "buff".
	if(st.color != 0x80) {
	    if(st.color == 0x40)
		an = new AttrNode(new AttrIDO("media-color"), new IppName(st.customColor), new AttrIDO("media-color-supported"));
	    else {
		String mediaColor;

		switch(st.color) {
		case 0x1:
		    {
			mediaColor = "white";
			break;
		    }
		case 0x2:
		    {
			mediaColor = "pink";
			break;
		    }
		case 0x4:
		    {
			mediaColor = "yellow";
			break;
		    }
		case 0x8:
		    {
			mediaColor = "blue";
			break;
		    }
		case 0x10:
		    {
			mediaColor = "green";
			break;
		    }
		case 0x20:
		    {
			mediaColor = "no-color";
			break;
		    }
		case 0x100:
		    {
			mediaColor = "buff";
			break;
		    }
		case 0x200:
		    {
			mediaColor = "goldenrod";
			break;
		    }
		default:
		    {
			mediaColor = "buff";
		    }
		}
		an = new AttrNode(new AttrIDO("media-color"), new IppKeyword(mediaColor), new AttrIDO("media-color-supported"));
	    }
	    attrlist.addAttribute(an);
	}
	int holes=0;
	// No hole count is emitted when type is 0x20 or drilled is 0x4. Otherwise it is 3 for drilled
	// 0x2 and 0 for everything else.
	if(! ((st.type == 0x20) || (st.drilled == 0x4))) {
	    if(st.drilled == 0x2)
		holes = 3;
	    an = new AttrNode(new AttrIDO("media-hole-count"), new IppInteger(holes), new AttrIDO("media-hole-count-supported"));
	    attrlist.addAttribute(an);
	}

	// 0x200 emits no media-size. Unknown sizes use the same width and length as 0x1.
	if(st.size != 0x200) {
	    length = 0;
	    width = 0;
	    switch(st.size) {
	    case 0x1:
		{
		    width = (int) 21600;
		    length = (int) 27900;
		    break;
		}
	    case 0x2:
		{
		    width = (int) 21600;
		    length = (int) 35600;
		    break;
		}
	    case 0x4:
		{
		    width = (int) 22900;
		    length = (int) 27900;
		    break;
		}
	    case 0x8:
		{
		    width = (int) 27900;
		    length = (int) 43200;
		    break;
		}
	    case 0x10:
		{
		    width = (int) 21000;
		    length = (int) 29700;
		    break;
		}
	    case 0x20:
		{
		    width = (int) 21600;
		    length = (int) 33000;
		    break;
		}
	    case 0x40:
		{
		    width = (int) 22300;
		    length = (int) 29700;
		    break;
		}
	    case 0x80:
		{
		    width = (int) 29700;
		    length = (int) 42000;
		    break;
		}
	    case 0x100:
		{
		    width = (int) 21000;
		    length = (int) 29700;
		    break;
		}
	    case 0x400:
		{
		    width = (int) 25000;
		    length = (int) 35300;
		    break;
		}
	    case 0x800:
		{
		    width = (int) 25700;
		    length= (int) 36400;
		    break;
		}
	    case 0x1000:
		{
		    width = (int) 21600;
		    length = (int) 27900;
		    break;
		}
	    case 0x2000:
		{
		    width = (int) 21600;
		    length = (int) 27900;
		    break;
		}
	    default:
		{
		    // fall back to Letter
		    width = (int) 21600;
		    length = (int) 27900;
		    break;
		}
	    }

	    // Custom size: the stock values are scaled by 100 and the larger one becomes the length.
	    // Example: width 279 and length 216 give width 21600 and length 27900.
	    if(st.size == 0x100) {
		if(st.width > st.length) {
		    length = st.width * 100;
		    width = st.length * 100;
		}
		else {
		    width = st.width * 100;
		    length = st.length * 100;
		}
	    }

	    AttrList attrlist2 = new AttrList();
	    // The media-size child collection gets its own handle, after the media-col handle.
	    int newHandle2 =  getNextAvailableHandleAndAssociate(attrlist2, collectionsVector);
	    CollectionID cID2= new CollectionID(newHandle2, 16);
	    cID2.setSimpleIDAttrGetableIF(this);
	    IppCollection ic2 = new IppCollection(cID2);
	    an = new AttrNode(new AttrIDO("media-size"), ic2, new AttrIDO("media-size-supported"));
	    attrlist.addAttribute(an);

	    attrlist2.addAttribute(new AttrNode(new AttrIDO("x-dimension"), new IppInteger(width), new AttrIDO("x-dimension-supported")));
	    attrlist2.addAttribute(new AttrNode(new AttrIDO("y-dimension"), new IppInteger(length), new AttrIDO("y-dimension-supported")));
	}

	if(st.type != 0x20) {
	    String mediaType;

	    switch(st.type) {
	    case 0x1:
		{
		    mediaType = "stationery";
		    attrlist.addAttribute(new AttrNode(new AttrIDO("media-type"), new IppKeyword(mediaType), new AttrIDO("media-type-supported")));
		    break;
		}
	    case 0x2:
		{
		    mediaType = "transparency";
		    attrlist.addAttribute(new AttrNode(new AttrIDO("media-type"), new IppKeyword(mediaType), new AttrIDO("media-type-supported")));
		    break;
		}
	    case 0x4:
		{
		    mediaType = "pre-cut-tabs";
		    attrlist.addAttribute(new AttrNode(new AttrIDO("media-type"), new IppKeyword(mediaType), new AttrIDO("media-type-supported")));
		    attrlist.addAttribute(new AttrNode(new AttrIDO("media-order-count"), new IppInteger(st.tabModulus), new AttrIDO("media-order-count-supported")));
		    break;
		}
	    case 0x8:
		{
		    mediaType = "full-cut-tabs";
		    attrlist.addAttribute(new AttrNode(new AttrIDO("media-type"), new IppKeyword(mediaType), new AttrIDO("media-type-supported")));
		    break;
		}
	    case 0x10:
		{
		    mediaType = st.customType;
		    attrlist.addAttribute(new AttrNode(new AttrIDO("media-type"), new IppName(mediaType), new AttrIDO("media-type-supported")));
		    break;
		}
	    // An envelope stock is logged, but no media-type attribute is added.
	    case 0x40:
		{
		    mediaType = "envelope";
		    logger.log(1, "bjt11", "BJTv11JTFComm: createIPPMedia, got an unexpected Envelope Stock type: " + st.type);
		    break;
		}
	    // This value adds media-pre-printed, not media-type.
	    case 0x80:
		{
		    mediaType = "pre-printed";
		    attrlist.addAttribute(new AttrNode(new AttrIDO("media-pre-printed"), new IppKeyword(mediaType), new AttrIDO("media-pre-printed-supported")));
		    break;
		}
	    default:
		{
		    break;
		}
	    }
	}

	//weight in grams
	int mediaWeightMetric = 0;

	// The weight is used only when the flag is set and the weight is nonzero.
	if(addWeightAttribute == true)
	    if(weight != 0)
		mediaWeightMetric = weight;
	if(mediaWeightMetric != 0)
	    attrlist.addAttribute(new AttrNode(new AttrIDO("media-weight-metric"), new IppInteger(mediaWeightMetric), new AttrIDO("media-weight-metric-supported")));


	// Only the direct media-col attributes are counted; a filled media-size child counts as one
	// entry.
	if(attrlist.getSize() == 0)
	    return null;

	return mediaColNode;
    }

    /**
     * This is a handier method for dealing with adding AttrList objects
     * to the vector "holding" them.  The new AttrList is added to the
     * Vector at index <code>nextAvailableHandle</code>.  Therefore
     * the appropriate handle is presented back to which ever calling method
     * needed it.
     *
     * The method makes sure to increment the global nextAvailableHandle var
     * when it finishes.
     *
     * @return the index used to match the new list's index within the vector
     * @param list The AttrList to be added to the vector
     * @param vector The vector used to store the AttrLists
     */
    private int getNextAvailableHandleAndAssociate(AttrList list, Vector vector) {
	// Handles are handed out as 0, 1, 2 and so on during one read.
	int handle = nextAvailableHandle;
	nextAvailableHandle++;

	logger.log(2, "bjt11", "BJTv11JTFComm:getNextAvailableHandleAndAssociate storing attrlist with handle: " + handle);

	// Vector.add(index, ...) throws if index exceeds the size. Since the handle always equals the
	// current size, the list is appended.
	vector.add(handle, list);
	return handle;
    }

    /**
     * Must be called only together with replacing collectionsVector, as readJobTicket does.
     */
    private void resetNextAvailableHandle() {
	nextAvailableHandle = 0;
    }

}
