/*
 * Reads a BJT 1.7 job ticket file and turns its fixed binary layout into an IPP job-defaults
 * attribute list (jobDJT), then answers attribute queries on the result. isTicketOfThisType only
 * checks the file's signature. readJobTicket parses every field in file order, then builds jobDJT,
 * using createIPPMedia, createIPPInsert, createIPPException and createIPPCovers for nested values.
 * Each nested collection is an AttrList stored in collectionsVector under a sequential integer
 * handle from getNextAvailableHandleAndAssociate. The CollectionID placed in the parent list
 * carries that handle and a reference to this object, whose getIDList, getAttr and getAttrValue
 * resolve the handle, so every query needs a prior readJobTicket.
 */
package com.cymelia.jxds.jtformats.bjt17;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.Ipp1SetOfEnum;
import com.cymelia.jxds.core.attribute.Ipp1SetOfInteger;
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
 * Class to read IPP Job Ticket from a BJT 1.7 Job Ticket file.
 */


 public final class BJTv17JTFComm extends JTComm implements  iSimpleIDAttrGetable
{

    /** known BJT ticket signatures; only the 1.7 one is checked here */
	private static final int V11_BJT_TICKET_SIGNATURE = 0x5E55;
    /**
     * The only signature acted on. readJobTicket matches it against the result of
     * DataIO.swapShort, and isTicketOfThisType against the low 16 bits of DataIO.swapInt. It is
     * 28262 in decimal, so it also fits a positive short, which the short-typed switch in
     * isTicketOfThisType requires.
     */
    private static final int V17_BJT_TICKET_SIGNATURE = 0x6e66;
    private static final int V20_BJT_TICKET_SIGNATURE = 0x7E77;
    private static final int V30_BJT_TICKET_SIGNATURE = 0x0300;

	/**
	 * Byte widths of the fixed string fields. Each string occupies its width plus one byte, so the
	 * nine strings read in readJobTicket span 855 bytes in all: 41 for the job name and 485 for
	 * the path, for example. Changing any width shifts every field read after it.
	 */
	private static final int PATH_STRING_SIZE_V17         = 484;
	private static final int NAME_STRING_SIZE_V17         = 40;
	private static final int ACCOUNT_STRING_SIZE_V17      = 12;
	private static final int BANNER_STRING_SIZE_V17       = 80;
	private static final int PHONE_STRING_SIZE_V17        = 19;
	private static final int MSG_STRING_SIZE_V17          = 100;
	private static final int FNAME_STRING_SIZE_V17        = 31;
	/**
	 * Number of stock records read after the header. Cover, insert and exception records refer to
	 * stock by index, so only 0 to 9 are valid there.
	 */
	private static final int NUMBER_OF_TRAYS_V17         = 10;
	private static final int MAXIMUM_EXCEPTIONS_V17       = 50;
	private static final int MAXIMUM_INSERTS_V17          = 50;
	private static final int MAXIMUM_CHAPTERSTARTS_V17    = 50;
	/**
	 * The reserved block after the trailing shorts is skipped as this size minus
	 * USED_FUTURE_AREA_V17, that is 96 - 2 = 94 bytes.
	 */
	private static final int FUTURE_TICKET_SIZE_V17       = 96;
	private static final int USED_FUTURE_AREA_V17         = 2;


	/**
	 * Job-default attributes built by the last readJobTicket. It stays null until a read gets past
	 * the whole variable part of the file, and each later successful read replaces it with a new
	 * list.
	 */
	private AttrList       jobDJT; 
	/**
	 * Handle-indexed store of every nested AttrList: the element at index n is the sub-list whose
	 * CollectionID carries handle n. It is recreated at the start of each readJobTicket and is
	 * null before the first one.
	 */
	private      Vector  collectionsVector;
	/**
	 * Next handle to hand out. After every allocation it equals collectionsVector.size(), and that
	 * is what lets Vector.add(index, element) append instead of shifting entries or throwing.
	 */
	private      int  nextAvailableHandle = 0;
    private      Logger        logger;

	/**
	 * Returns the ID list straight from jobDJT, with no copy() call here, unlike getJTAttrList and
	 * getJTAttr. It throws NullPointerException if no ticket has been read yet.
	 */
	public AttrIDOList getJTAttrIDOList()
	{
	    logger.log(2, "bjt17", "BJTv17JTFComm:getJTAttrIDOList - Get Job Ticket Attribute ID List called");
		return jobDJT.getAttrIDOList();
	}

	/**
	 * Callers receive the result of jobDJT.copy(), so this method never hands out the stored list
	 * object itself. It needs a prior successful readJobTicket.
	 */
	public AttrList getJTAttrList()
	{
	    logger.log(2, "bjt17", "BJTv17JTFComm:getJTAttrList - Get Job Ticket Attribute List called");
		return jobDJT.copy(); 
	}

	/**
	 * A missing ID gives null. A found node is returned as its copy() rather than the instance
	 * held in jobDJT.
	 */
	public AttrNode getJTAttr(AttrIDO ido)
	{
	    logger.log(2, "bjt17", "BJTv17JTFComm:getJTAttr - Get Job Ticket Attribute called");
		AttrNode        node = null;
		
        node = jobDJT.getAttribute(ido);
	    if (node != null)
	    {
	        node = node.copy();
	    }
		return node;
	}

	/**
	 * Resolves a collection handle, as carried by the CollectionIDs built during readJobTicket, to
	 * the attribute IDs of that handle's sub-list. Valid handles run from 0 to
	 * collectionsVector.size() - 1. For example, after a read that allocated three handles, both 3
	 * and -1 return null.
	 */
	public  AttrIDOList   getIDList(int handle)
	{
	    logger.log(2, "bjt17", "BJTv17JTFComm:getIDList called with handle: " + handle);
		AttrIDOList     list = null;
		AttrList        attrList = null;

		// collectionsVector is dereferenced outside the try, so a call before any readJobTicket
		// throws NullPointerException instead of returning null.
		if (handle >= collectionsVector.size())
		{
			return null;
		}
		if (handle < 0)
		{
			return null;
		}
				
		// Any failure inside the lookup is logged and becomes a null result. An example is a
		// ClassCastException if a slot held something other than an AttrList.
		try
		{
			attrList = (AttrList) collectionsVector.get(handle);
	        if (attrList  != null)
	        {
	            list = attrList.getAttrIDOList();
	        }
		}
		catch(Exception e)
		{	
		    logger.log(1, "bjt17", "BJTv17JTFComm:getIDList caught exception: " + e);
			list = null;
		}
		return list; 
	}

	/**
	 * Returns only the value part of the node that getAttr finds. The result is null when the
	 * handle is out of range or the ID is absent. Because getAttr already returns a copy, the
	 * value is taken from that copy.
	 */
	public  AttrValue   getAttrValue(AttrIDO ido, int handle)
	{	
	    logger.log(2, "bjt17", "BJTv17JTFComm:getAttrValue called with handle: " + handle);
		AttrValue   value;

		AttrNode node = getAttr(ido, handle);

		if (node == null)
		{
			value = null;
		}
		else
		{
			value = node.getValue(); 		
		}
		return value;
	}

	/**
	 * Uses the same handle range rules and null-before-read behaviour as getIDList. The node is
	 * copied after the try, and null is returned for an out-of-range handle, a null slot, an
	 * absent ID or a lookup that throws.
	 */
	public  AttrNode   getAttr(AttrIDO ido, int handle)
	{
	    logger.log(2, "bjt17", "BJTv17JTFComm:getAttr called with handle: " + handle);
		AttrNode        node = null;
		AttrList        list = null;

		if (handle >= collectionsVector.size())
		{
			return null;
		}
		if (handle < 0)
		{
			return null;
		}
		
		try
		{
			list = (AttrList) collectionsVector.get(handle);
			if (list != null)
			{
			    node = list.getAttribute(ido);
			}
		}
		catch(Exception e)
		{	
		    logger.log(1, "bjt17", "BJTv17JTFComm:getAttr caught exception: " + e);
			node = null;
		}
		if (node != null)
		{
		    node = node.copy();
		}
		return node; 
	}


	/**
	 * Only the logger is set here. jobDJT and collectionsVector stay null until readJobTicket
	 * runs, so every query method depends on a read first.
	 */
	public BJTv17JTFComm()
	{
	    logger = Logger.getInstance();
	}


    /**
		Checks whether a BJT 1.7 is stored in the file passed in.

		@param  fileName  - The name of the file, passed in as input
		@return -750 if the file holds a BJT 1.7, -709 if it does not
			(either it's not a BJT, or it's a BJT of another version),
			or an error code if the file could not be read.
	*/
	public int isTicketOfThisType(String fileName)
	{
	    logger.log(2, "bjt17", "BJTv17JTFComm:isTicketOfThisType, fileName: " + fileName);

		DataInputStream     stream    = null;
		int                 returnValue = 0;


		// -709 stays the result when the file opens and has four bytes but a different signature.
		// EOFException also sets it, so a file too short for the four bytes is reported as "not
		// this type" rather than as a read error.
		returnValue = -709;  // default to not found!!

	    try
		{

			// The stream is opened inside the try so that FileNotFoundException and
			// SecurityException from opening map to -701 and -707. In those cases stream stays
			// null and the finally block skips close.
			stream = new DataInputStream(new FileInputStream(fileName));

			// the signature sits in the low 16 bits of the byte-swapped first int
			int signature = stream.readInt();
			// Four bytes are consumed although the signature is 16 bits. The cast keeps only the
			// low 16 bits of the swapped int, and they are compared as a signed short. Any other
			// value, including the other version constants declared above, matches no case and
			// leaves -709.
			switch((short)DataIO.swapInt(signature))
			{
			    case V17_BJT_TICKET_SIGNATURE:
			     	returnValue = -750;
				    break;

			}
		}
		catch (SecurityException sexc)
		{
			logger.log(1, "bjt17","BJTv17JTFComm:isTicketOfThisType, got a SecurityException: " + sexc);
			returnValue = -707;
		}
		catch (FileNotFoundException fexc)
		{
			logger.log(1, "bjt17","BJTv17JTFComm:isTicketOfThisType, got a FileNotFoundExcpetion: " + fexc );
			returnValue = -701;
		}
		catch (EOFException eofexc)
		{
		    logger.log(1, "bjt17","BJTv17JTFComm:isTicketOfThisType, got an EOFexception: " + eofexc );
			returnValue = -709;

		}
		catch (IOException ioexc1)
		{
		    logger.log(1, "bjt17","BJTv17JTFComm:isTicketOfThisType, got an IO exception: " + ioexc1 );
			returnValue = -702;
		}
		finally
		{
			// before we leave, check to see if we have to close the file before we exit!
			try
			{
				// A failure while closing is swallowed, so it never replaces the result code
				// chosen above.
				if (stream != null)
				{
					stream.close();
				    logger.log(1, "bjt17", "BJTv17JTFComm:isTicketOfThisType, closing input stream ");
				}
			}
			catch (IOException ioexc)
			{
			}
		}

		return(returnValue);
	}


	/**
	 * Parses a BJT 1.7 file and rebuilds jobDJT and collectionsVector from it. It returns 100 on
	 * success and -709 if the first short is not the 1.7 signature. Failures return -701 for a
	 * missing file, -707 for a security failure, -705 for a premature end of file, -703 for other
	 * I/O errors and -700 for any other exception. Fields are read strictly in file order, so the
	 * statement order up to the chapter loop mirrors the file layout and must not be rearranged.
	 */
	public int readJobTicket(String fileName)
	{
	    // The handle store and the counter are reset together, before the file is opened, so even
	    // a failed read leaves an empty store. Resetting only one of them would make later
	    // Vector.add(index, element) calls insert in front of old entries or throw.
	    collectionsVector = new Vector();
	    resetNextAvailableHandle();

        DataInputStream      stream = null;
		int                  returnValue = 100;
		
		logger.log(2, "bjt17","BJTv17JTFComm: readJobTicket - Starting actual file read");
		try
		{

			stream = new DataInputStream(new FileInputStream(fileName));

		    // The signature is read as one 16-bit field and passed through DataIO.swapShort before
		    // matching. Any other value goes to default, returns -709 and builds nothing, leaving
		    // jobDJT as it was.
		    short jobShort = stream.readShort();
			switch(DataIO.swapShort(jobShort))
			{
			    case  V17_BJT_TICKET_SIGNATURE:

                    // The cover and all ten stock records are created before reading so the loops
                    // below can fill them in place. Their array positions are the tray indices
                    // that later records refer to.
                    CoverV17  myCover = new CoverV17();
	                int         i;
    	    	    StockV17  stock[] = new StockV17[NUMBER_OF_TRAYS_V17];
	    		    for (i = 0; i < NUMBER_OF_TRAYS_V17; i++)
	    		    {
	    		    	stock[i] = new StockV17();
	    		    }
	
	                stream.readInt();  // unused

	                // Every multi-byte numeric field goes through swapShort or swapInt before use.
	                // The single-byte fields read after the cover need no such step.
	                int copies                     = DataIO.swapShort(stream.readShort());
	                int pageRangePrintType         = DataIO.swapShort(stream.readShort());
                    int rangeStart                 = DataIO.swapShort(stream.readShort());
                    int rangeEnd                   = DataIO.swapShort(stream.readShort());
                    int  finishingType             = DataIO.swapInt(stream.readInt());
                    int  imageShiftAxis1           = DataIO.swapShort(stream.readShort());
                    int  imageShiftAxis2           = DataIO.swapShort(stream.readShort());
		    		        
	    		    // Ten stock records follow the fixed header, then one cover record. readStock
	    		    // and readCover must each consume exactly one record's bytes, or every later
	    		    // field is misread.
	    		    for (i= 0; i < NUMBER_OF_TRAYS_V17; i++)
	    		    {
	    		        (stock[i]).readStock(stream);
	    		    }

                    myCover.readCover(stream);
                    myCover.dump();

                    // The following eleven bytes are read with readByte, so each is signed: a
                    // stored 200 arrives as -56. A negative exception, insert or chapter count
                    // makes the array allocations below throw NegativeArraySizeException, which
                    // the generic catch turns into -700.
                    stream.readByte();  // unused
                    int saveDisposition      = stream.readByte();
                    int imposComplementType  = stream.readByte();
                    stream.readByte();  // reserved
                    int sheetCollateIndex    = stream.readByte();
                    int sidesPrintingIndex   = stream.readByte();
                    stream.readByte();  // reserved
                    int exceptionCount       = stream.readByte();
                    int insertCount          = stream.readByte();
                    int chapterCount         = stream.readByte();
                    stream.readByte();  // reserved


			        // The seven kept strings feed the job-name through job-message-to-operator
			        // attributes. Each is later tested for length 0 to choose between the flagged
			        // empty form and a plain value.
			        String jobName           = DataIO.readFixedString(NAME_STRING_SIZE_V17+1, stream);
					String accountID         = DataIO.readFixedString(ACCOUNT_STRING_SIZE_V17+1, stream);
					String userName          = DataIO.readFixedString(NAME_STRING_SIZE_V17+1, stream);
					String recipientName     = DataIO.readFixedString(NAME_STRING_SIZE_V17+1, stream);
                    String phoneNumber       = DataIO.readFixedString(PHONE_STRING_SIZE_V17+1, stream);
                    String sheetMessage      = DataIO.readFixedString(BANNER_STRING_SIZE_V17+1, stream);
                    String operatorMsg       = DataIO.readFixedString(MSG_STRING_SIZE_V17+1, stream);
                    DataIO.readFixedString(PATH_STRING_SIZE_V17+1, stream);   // unused path
                    DataIO.readFixedString(FNAME_STRING_SIZE_V17+1, stream);  // unused file name

                    // six unused short fields
                    stream.readShort();
                    stream.readShort();
                    stream.readShort();
                    stream.readShort();
                    stream.readShort();
                    stream.readShort();
                    // These six shorts come after the six skipped ones. The colorant, mismatch,
                    // map-colour, mapping and rotation codes are matched as exact values in the
                    // switches below. mediaWeightIndex is passed to createIPPMedia as a weight.
                    int  colorantIndex     = DataIO.swapShort(stream.readShort());
                    int  colorMismatch     = DataIO.swapShort(stream.readShort());
                    int  colorForMapping   = DataIO.swapShort(stream.readShort());
                    int  colorMapping      = DataIO.swapShort(stream.readShort());
                    int  mediaWeightIndex  = DataIO.swapShort(stream.readShort());
                    int  irisRotation      = DataIO.swapShort(stream.readShort());
	
	                //  skip the rest of the future area
	                byte[] futureArea = new byte[FUTURE_TICKET_SIZE_V17
	                        - USED_FUTURE_AREA_V17];
	                // readFully either fills all 94 bytes or throws EOFException, which ends the
	                // read with -705.
	                stream.readFully(futureArea);

				    // The arrays are sized from the counts read earlier, before any
				    // variable-length record is read. In the file, all exception records come
				    // first, then all insert records, then one short per chapter start.
				    ExceptionsV17[] exceptions = new ExceptionsV17[exceptionCount];
				    for (i = 0; i < exceptionCount; i++)
				    {
				        exceptions[i] = new ExceptionsV17();
				    }
				    InsertV17[] inserts = new InsertV17[insertCount];
	                for (i= 0; i < insertCount; i++)
	                {
	                    inserts[i] = new InsertV17();
	                }

	                short[] chapterStarts = new short[chapterCount];

				    for (i = 0; i < exceptionCount; i++)
				    {
						exceptions[i].readExceptions(stream); 
						exceptions[i].dump();
				    }
		
	                for (i = 0; i < insertCount; i++)
		            {
						inserts[i].readInsert(stream); 
						inserts[i].dump();
		            }

					for (i = 0; i < chapterCount; i++)
					{
					    // need to read shorts because chapter starts are pages
						chapterStarts[i] = (short)DataIO.swapShort((short)stream.readShort());
	    	        		logger.log(2, "bjt17","Chapter start at page: " + chapterStarts[i]  );
					}

                    // create the Job Defaults JobTicket (jobDJT) based on the collected info.
	                jobDJT = new AttrList();	
	                AttrNode node;

	                //  process copies
	                node = new AttrNode(new AttrIDO("copies"), new IppInteger(copies));
	                // copies is always added, whatever value was read, including 0.
	                jobDJT.addAttribute(node);
	
	                //  process pageRanges
	
	                if (pageRangePrintType == 2)
	                {
	                    // Only page-range print type 2 adds page-ranges, as a single rangeStart to
	                    // rangeEnd pair. Every other type adds no page-ranges attribute.
	                    Ipp1SetOfRangeOfInteger pageRangeAttrValue = new Ipp1SetOfRangeOfInteger();
	                    pageRangeAttrValue.addElement(new IppRangeOfInteger(rangeStart, rangeEnd, false));
	                    node = new AttrNode(new AttrIDO("page-ranges"), pageRangeAttrValue);	
	                    jobDJT.addAttribute(node);
	                }
	
	                //  process finishingType: map the BJT finisher flag to an IPP finishings value
	                switch(finishingType)
	                {
	                    // finishingType is matched as an exact value, not tested bit by bit. A
	                    // combined value such as 3 (1 | 2) therefore falls to default and becomes
	                    // enum 3, the same as case 1. Each listed case adds a one-element
	                    // finishings set, except 32, 128 and 256.
	                    case 1:
	                    {
					        Ipp1SetOfEnum finishings = new Ipp1SetOfEnum();
					        finishings.addElement(new IppEnum(3, false));
							node = new AttrNode(new AttrIDO("finishings"), finishings);
	                        jobDJT.addAttribute(node);
	                    }
					        break;

	                    case 2:
	                    {
					        Ipp1SetOfEnum finishings = new Ipp1SetOfEnum();
					        finishings.addElement(new IppEnum(20, false));
							node = new AttrNode(new AttrIDO("finishings"), finishings);
	                        jobDJT.addAttribute(node);
	                    }
					        break;

	                    case 4:
	                    {
					        Ipp1SetOfEnum finishings = new Ipp1SetOfEnum();
					        finishings.addElement(new IppEnum(21, false));
							node = new AttrNode(new AttrIDO("finishings"), finishings);
	                        jobDJT.addAttribute(node);
	                    }
					        break;

	                    case 8:
	                    {
					        Ipp1SetOfEnum finishings = new Ipp1SetOfEnum();
					        finishings.addElement(new IppEnum(28, false));
							node = new AttrNode(new AttrIDO("finishings"), finishings);
	                        jobDJT.addAttribute(node);
	                    }
					        break;

	                    case 16:
	                    {
					        Ipp1SetOfEnum finishings = new Ipp1SetOfEnum();
					        finishings.addElement(new IppEnum(50, false));
							node = new AttrNode(new AttrIDO("finishings"), finishings);
	                        jobDJT.addAttribute(node);
	                    }
					        break;

	                    case 32:
	                    {
	                        // Flag 32 adds no finishings. It allocates a sub-list holding
	                        // separator-sheets-type slip-sheets and adds separator-sheets as a
	                        // collection pointing at that handle. That handle is allocated before
	                        // the save-disposition handle below.
	                        AttrList  separatorSubJT = new AttrList();
	                        int       separatorHandle = getNextAvailableHandleAndAssociate(separatorSubJT, collectionsVector);
						    CollectionID separatorID    =   new CollectionID(separatorHandle, 12);
						    separatorID.setSimpleIDAttrGetableIF((iSimpleIDAttrGetable)this); 
                            IppCollection separatorValue   = new IppCollection(separatorID);
                            AttrNode separatorNode = new AttrNode(new AttrIDO("separator-sheets"),
                                separatorValue, new AttrIDO("separator-sheets-supported"));
                            separatorSubJT.addAttribute(new AttrNode(new AttrIDO("separator-sheets-type"),
                                    new IppKeyword("slip-sheets"),
                                    new AttrIDO("separator-sheets-type-supported")));
                            jobDJT.addAttribute(separatorNode);
	                    }
					        break;

	                    case 64:
	                    {
					        Ipp1SetOfEnum finishings = new Ipp1SetOfEnum();
					        finishings.addElement(new IppEnum(13, false));
							node = new AttrNode(new AttrIDO("finishings"), finishings);
	                        jobDJT.addAttribute(node);
	                    }
					        break;

                        case 128:
                        {
                            // Flag 128 adds finishings as an Ipp1SetOfEnum constructed with true
                            // and given no elements. Flag 256 just below adds nothing at all.
                            Ipp1SetOfEnum finishings = new Ipp1SetOfEnum(true);
                            node = new AttrNode(new AttrIDO("finishings"), finishings);
                            jobDJT.addAttribute(node);
                        }
                            break;

                        case 256:
                            break;

                        case 512:
                        {
                            Ipp1SetOfEnum finishings = new Ipp1SetOfEnum();
                            finishings.addElement(new IppEnum(29, false));
                            node = new AttrNode(new AttrIDO("finishings"), finishings);
                            jobDJT.addAttribute(node);
                        }
                            break;

                        case 1024:
                        {
                            Ipp1SetOfEnum finishings = new Ipp1SetOfEnum();
                            finishings.addElement(new IppEnum(22, false));
                            node = new AttrNode(new AttrIDO("finishings"), finishings);
                            jobDJT.addAttribute(node);
                        }
                            break;

                        case 2048:
                        {
                            // Flag 2048 produces the same enum value, 20, as flag 2.
                            Ipp1SetOfEnum finishings = new Ipp1SetOfEnum();
                            finishings.addElement(new IppEnum(20, false));
                            node = new AttrNode(new AttrIDO("finishings"), finishings);
                            jobDJT.addAttribute(node);
                        }
                            break;

                        case 4096:
                        {
                            Ipp1SetOfEnum finishings = new Ipp1SetOfEnum();
                            finishings.addElement(new IppEnum(30, false));
                            node = new AttrNode(new AttrIDO("finishings"), finishings);
                            jobDJT.addAttribute(node);
                        }
                            break;

                        case 8192:
                        {
                            Ipp1SetOfEnum finishings = new Ipp1SetOfEnum();
                            finishings.addElement(new IppEnum(52, false));
                            node = new AttrNode(new AttrIDO("finishings"), finishings);
                            jobDJT.addAttribute(node);
                        }
                            break;

					    default:
					    {
	                        Ipp1SetOfEnum finishings = new Ipp1SetOfEnum();
					        finishings.addElement(new IppEnum(3, false));
							node = new AttrNode(new AttrIDO("finishings"), finishings);
	                        jobDJT.addAttribute(node);
					    }
					        break;
                    }


					//  get the shift values!
					node = new AttrNode(new AttrIDO("x-side1-image-shift"), new IppInteger(imageShiftAxis1*100));
					// The stored shifts are multiplied by 100, as custom media dimensions are in
					// createIPPMedia, so a stored 3 becomes 300. The same two axis values are used
					// for both side 1 and side 2.
					jobDJT.addAttribute(node);
					node = new AttrNode(new AttrIDO("y-side1-image-shift"), new IppInteger(imageShiftAxis2*100));
					jobDJT.addAttribute(node);
					node = new AttrNode(new AttrIDO("x-side2-image-shift"), new IppInteger(imageShiftAxis1*100));
					jobDJT.addAttribute(node);
					node = new AttrNode(new AttrIDO("y-side2-image-shift"), new IppInteger(imageShiftAxis2*100));
					jobDJT.addAttribute(node);

					AttrList digitalSubJT = new AttrList();
                    // The save-disposition sub-list is allocated on every successful read. In a
                    // ticket without separator sheets it always receives handle 0, and with
                    // separator sheets it receives handle 1.
                    int      collectionHandle = getNextAvailableHandleAndAssociate(digitalSubJT, collectionsVector);
                    CollectionID collectionID    =   new CollectionID(collectionHandle, 18);
                    collectionID.setSimpleIDAttrGetableIF((iSimpleIDAttrGetable)this); 
                    IppCollection collectionValue   = new IppCollection(collectionID);
                    AttrNode s67ProfileNode = new AttrNode(new AttrIDO("job-save-disposition"), collectionValue, 
                                new AttrIDO("job-save-disposition-supported"));
                    AttrNode s67SubDispositionNode;
                    // Only 2 and 4 give save-only and print-save. 1 and every other byte,
                    // including 0, give none, so job-save-disposition is always present.
                    switch (saveDisposition)
                    {
                        case 2:
                            s67SubDispositionNode = new AttrNode(new AttrIDO("save-disposition"),
                                new IppKeyword("save-only"), new AttrIDO("save-disposition-supported"));
                            break;

                        case 1:
                            s67SubDispositionNode = new AttrNode(new AttrIDO("save-disposition"),
                                new IppKeyword("none"), new AttrIDO("save-disposition-supported"));
                            break;

                        case 4:
                            s67SubDispositionNode = new AttrNode(new AttrIDO("save-disposition"),
                                new IppKeyword("print-save"), new AttrIDO("save-disposition-supported"));
                            break;

                        default:
                            s67SubDispositionNode = new AttrNode(new AttrIDO("save-disposition"),
                                new IppKeyword("none"), new AttrIDO("save-disposition-supported"));
                            break;
                    }
                    digitalSubJT.addAttribute(s67SubDispositionNode);

                    // The collection node is added to jobDJT only after its sub-list has received
                    // save-disposition. Readers reach that sub-list through the handle, not
                    // through the node.
                    node = s67ProfileNode;                    
                    jobDJT.addAttribute(node);


                    // Only value 2 adds an imposition-template. Any other value adds nothing.
                    if (imposComplementType == 2)
                    {
                        node = new AttrNode(new AttrIDO("imposition-template"),
                            new IppName("signature"));
                        jobDJT.addAttribute(node);

                    }


					// One sheet-collate attribute is always added. 1 gives plain collated, while 4
					// and every unlisted value give collated built with the true flag.
					switch(sheetCollateIndex)
                    {
                    case 1:
                        node = new AttrNode(new AttrIDO("sheet-collate"),
                            new IppKeyword("collated"));
                        break;

                    case 2:
                        node = new AttrNode(new AttrIDO("sheet-collate"),
                            new IppKeyword("uncollated"));
                        break;

					case 4:
						node = new AttrNode(new AttrIDO("sheet-collate"),
							new IppKeyword("collated", true));
						break;

					default:
                        node = new AttrNode(new AttrIDO("sheet-collate"),
							new IppKeyword("collated", true));
                        break;
                    }
                    jobDJT.addAttribute(node);

                   
                    // sides is also always added. 1, 2 and 4 give their plain keywords, while 8
                    // and every unlisted value give one-sided built with the true flag.
                    switch(sidesPrintingIndex)
                    {
                        case 1:
                            node = new AttrNode(new AttrIDO("sides"),
                                new IppKeyword("one-sided"));
                            break;
        
                        case 2:
                            node = new AttrNode(new AttrIDO("sides"),
                                new IppKeyword("two-sided-long-edge"));
                            break;
        
                        case 4:
                            node = new AttrNode(new AttrIDO("sides"),
                                new IppKeyword("two-sided-short-edge"));
                            break;

                        case 8:
                            node = new AttrNode(new AttrIDO("sides"),
                                new IppKeyword("one-sided", true));
                            break;

                        default:
                            node = new AttrNode(new AttrIDO("sides"),
                                new IppKeyword("one-sided", true));
                            break;
                    }
	                jobDJT.addAttribute(node);

					// Each of the seven strings becomes the flagged empty form when its length is
					// 0 and a plain value otherwise. All seven attributes are added even when
					// empty. The names use IppName, while the phone number and the two messages
					// use IppText.
					if ( jobName.length() == 0 )
					{
					    node = new AttrNode(new AttrIDO("job-name"), new IppName("", true));
					}
					else
					{
					    node  = new AttrNode(new AttrIDO("job-name"), new IppName(jobName));
					}
					jobDJT.addAttribute(node);
					
					if ( accountID.length() == 0 )
					{
			            node = new AttrNode(new AttrIDO("job-account-id"), new IppName("", true));
					}
					else
					{
			            node = new AttrNode(new AttrIDO("job-account-id"), new IppName(accountID));
					}
					jobDJT.addAttribute(node);
																																			
					if ( userName.length() == 0 )
					{
			 		    node = new AttrNode(new AttrIDO("requesting-user-name"), new IppName("", true));
					}
					else
					{
			 		    node = new AttrNode(new AttrIDO("requesting-user-name"), new IppName(userName));
					}
					jobDJT.addAttribute(node);
	
					if ( recipientName.length() == 0 )
					{
					    node = new AttrNode(new AttrIDO("job-recipient-name"), new IppName("", true));
					}
					else
					{
					    node = new AttrNode(new AttrIDO("job-recipient-name"), new IppName(recipientName));
					}
					jobDJT.addAttribute(node);
							
					if ( phoneNumber.length() == 0 )
					{
					    node = new AttrNode(new AttrIDO("job-phone-number"), new IppText("", true));
					}
					else
					{
					    node = new AttrNode(new AttrIDO("job-phone-number"), new IppText(phoneNumber));
					}
					jobDJT.addAttribute(node);
					
					if ( sheetMessage.length() == 0 )
					{
					    node = new AttrNode(new AttrIDO("job-sheet-message"), new IppText("", true));
					}
					else
					{
			            node = new AttrNode(new AttrIDO("job-sheet-message"), new IppText(sheetMessage));
					}
					jobDJT.addAttribute(node);
					
					if ( operatorMsg.length() == 0 )
					{
			             node = new AttrNode(new AttrIDO("job-message-to-operator"), new IppText("", true));
					}
					else
					{
			            node = new AttrNode(new AttrIDO("job-message-to-operator"), new IppText(operatorMsg));
					}
					jobDJT.addAttribute(node);
					
					// Code 1 leaves highlight-colorant out entirely. An unlisted code sets node to
					// null in default, so the previous attribute's node (job-message-to-operator)
					// is not added a second time.
					if (colorantIndex != 1)
					{
						switch(colorantIndex)
						{
						case   2:
							node = new AttrNode(new AttrIDO("highlight-colorant"), new IppKeyword("red"));
							break;
							
						case   4:
							node = new AttrNode(new AttrIDO("highlight-colorant"), new IppKeyword("green"));
							break;
							
						case   8:
							node = new AttrNode(new AttrIDO("highlight-colorant"), new IppKeyword("blue"));
							break;
							
						case   16:
							node = new AttrNode(new AttrIDO("highlight-colorant"), new IppKeyword("cyan"));
							break;
							
						case   32:
							node = new AttrNode(new AttrIDO("highlight-colorant"), new IppKeyword("magenta"));
							break;
							
						case   64:
							node = new AttrNode(new AttrIDO("highlight-colorant"), new IppKeyword("yellow"));
							break;
							
						case   128:
							node = new AttrNode(new AttrIDO("highlight-colorant"), new IppKeyword("black"));
							break;

						case   256:
							node = new AttrNode(new AttrIDO("highlight-colorant"), new IppKeyword("other"));
							break;
							
						case   512:
							node = new AttrNode(new AttrIDO("highlight-colorant"), new IppKeyword("cardinal"));
							break;
					
						case   1024:
							node = new AttrNode(new AttrIDO("highlight-colorant"), new IppKeyword("royal"));
							break;
		
						case   2048:
							node = new AttrNode(new AttrIDO("highlight-colorant"), new IppKeyword("ruby"));
							break;
		
						case   4096:
							node = new AttrNode(new AttrIDO("highlight-colorant"), new IppKeyword("violet"));
							break;
					
						case   8192:
					        node = new AttrNode(new AttrIDO("highlight-colorant"), new IppKeyword("brown"));
							break;

						default:
							node = null;
							break;
					
						}  // switch colorantIndex
						if (node != null)
						{
					        jobDJT.addAttribute(node);
						}
					} // colorantIndex != none


					// Follows the colorant pattern: 1 skips, the same codes map to the same colour
					// keywords, and unlisted codes add nothing because node is set to null.
					if (colorForMapping != 1)
					{
						switch(colorForMapping)
						{
						case   2:
							node = new AttrNode(new AttrIDO("highlight-map-color"), new IppKeyword("red"));
							break;
							
						case   4:
							node = new AttrNode(new AttrIDO("highlight-map-color"), new IppKeyword("green"));
							break;
							
						case   8:
							node = new AttrNode(new AttrIDO("highlight-map-color"), new IppKeyword("blue"));
							break;
							
						case   16:
							node = new AttrNode(new AttrIDO("highlight-map-color"), new IppKeyword("cyan"));
							break;
							
						case   32:
							node = new AttrNode(new AttrIDO("highlight-map-color"), new IppKeyword("magenta"));
							break;
							
						case   64:
							node = new AttrNode(new AttrIDO("highlight-map-color"), new IppKeyword("yellow"));
							break;
							
						case   128:
							node = new AttrNode(new AttrIDO("highlight-map-color"), new IppKeyword("black"));
							break;

						case   256:
							node = new AttrNode(new AttrIDO("highlight-map-color"), new IppKeyword("other"));
							break;
							
						case   512:
							node = new AttrNode(new AttrIDO("highlight-map-color"), new IppKeyword("cardinal"));
							break;
					
						case   1024:
							node = new AttrNode(new AttrIDO("highlight-map-color"), new IppKeyword("royal"));
							break;
		
						case   2048:
							node = new AttrNode(new AttrIDO("highlight-map-color"), new IppKeyword("ruby"));
							break;
		
						case   4096:
							node = new AttrNode(new AttrIDO("highlight-map-color"), new IppKeyword("violet"));
							break;
					
						case   8192:
							node = new AttrNode(new AttrIDO("highlight-map-color"), new IppKeyword("brown"));
							break;
					
						default:
							node = null;
							break;
						}
						if (node != null)
						{
							jobDJT.addAttribute(node);
						}
					} // colorForMapping != none


					// Only codes 2, 4, 32, 128 and 256 map to a highlight-map keyword. 1 and any
					// other code add nothing.
					if (colorMapping != 1)
					{
						switch (colorMapping)
						{
						case 2:
              				node = new AttrNode(new AttrIDO("highlight-map"), new IppKeyword("pictorial"));
              				break;
						
						case 4:
              				node = new AttrNode(new AttrIDO("highlight-map"), new IppKeyword("presentation"));
              				break;

						case 32:
              				node = new AttrNode(new AttrIDO("highlight-map"), new IppKeyword("color-tables"));
              				break;
						
						case 128:
              				node = new AttrNode(new AttrIDO("highlight-map"), new IppKeyword("object-based"));
              				break;
						
						case 256:
              				node = new AttrNode(new AttrIDO("highlight-map"), new IppKeyword("color-to-highlight"));
              				break;
							
						default:
							node = null;
							break;
						}
						if (node != null)
						{
							jobDJT.addAttribute(node);
						}
					} // colorMapping != none

					// Codes 2, 4, 8 and 16 select hold, abort, stop and use-ready. 1 and any
					// unlisted code add nothing.
					if (colorMismatch != 1)
					{
						switch (colorMismatch)
						{
							case 2:
								node = new AttrNode(new AttrIDO("highlight-colorant-mismatch"), 
								    new IppKeyword("hold"));
								break;
							
							case 4:
								node = new AttrNode(new AttrIDO("highlight-colorant-mismatch"), 
								    new IppKeyword("abort"));
								break;
							
							case 8:
								node = new AttrNode(new AttrIDO("highlight-colorant-mismatch"), 
								    new IppKeyword("stop"));
								break;
							
							case 16:
								node = new AttrNode(new AttrIDO("highlight-colorant-mismatch"), 
								    new IppKeyword("use-ready"));
								break;

							default:
								node = null;
								break;
						}
						if (node != null)
						{
							jobDJT.addAttribute(node);
						}
					}

                    // Here the skip value is 32, not 1. Codes 1, 2, 4 and 8 select rotate-0,
                    // rotate-90, rotate-180 and rotate-270, and other codes add nothing.
                    if (irisRotation != 32)
					{
						switch (irisRotation)
						{
						case    1:
							node = new AttrNode(new AttrIDO("page-rotation"), new IppKeyword("rotate-0"));
							break;

						case    2:
							node = new AttrNode(new AttrIDO("page-rotation"), new IppKeyword("rotate-90"));
							break;
								
						case    4:
							node = new AttrNode(new AttrIDO("page-rotation"), new IppKeyword("rotate-180"));
							break;
					
						case    8:
							node = new AttrNode(new AttrIDO("page-rotation"), new IppKeyword("rotate-270"));
							break;
									
						default:
							node = null;
							break;
						}
						if (node != null)
						{
							jobDJT.addAttribute(node);
						}
					}

				    // The chapter starts become one force-front-side set in file order. With a
				    // count of 0 the attribute is omitted rather than added empty.
				    if (chapterCount > 0)
				    {
				        Ipp1SetOfInteger chaptersAttrValue = new Ipp1SetOfInteger();
				        for (i = 0; i < chapterCount; i++)
				        {
				            chaptersAttrValue.addElement(new IppInteger(chapterStarts[i], false));
				        }
	                    node = new AttrNode(new AttrIDO("force-front-side"), chaptersAttrValue);
	                        
				        jobDJT.addAttribute(node);
				    }
				    // Each insert record becomes its own collection through createIPPInsert, which
				    // also allocates handles for its media. Handles are therefore handed out in
				    // record order, with all inserts before any exception.
				    if (insertCount > 0)
				    {
				        Ipp1SetOfCollection insertsAttrValue = new Ipp1SetOfCollection();
				        for (i = 0; i < insertCount; i++)
				        {
				            insertsAttrValue.addElement(createIPPInsert(inserts[i], stock));
				        }
				        node = new AttrNode(new AttrIDO("insert-sheet"), insertsAttrValue);
				        jobDJT.addAttribute(node);
				    }
				    // Exception records become page-overrides collections in the same way. Each
				    // record's media index must be 0 to 9, or the array access throws and the read
				    // returns -700.
				    if (exceptionCount > 0)
				    {
				        Ipp1SetOfCollection exceptionsAttrValue = new Ipp1SetOfCollection();
				        for (i = 0; i < exceptionCount; i++)
				        {
				            exceptionsAttrValue.addElement(createIPPException(exceptions[i], stock));
				        }
				        node = new AttrNode(new AttrIDO("page-overrides"), exceptionsAttrValue);
				        jobDJT.addAttribute(node);
				    }

                    // The job default media comes from tray 0, and this is the only createIPPMedia
                    // call that passes true, so media-weight-metric can appear only in this
                    // media-col. When the stock yields no attributes createIPPMedia returns null,
                    // and no media-col is added.
                    node = createIPPMedia(stock[0], true, mediaWeightIndex);
                    if (node != null)
                    {
                        jobDJT.addAttribute(node);
                    }  // media check

					//  create Covers
					createIPPCovers(myCover, stock);

					// Covers are built after everything else, so their collection handles are the
					// highest allocated during the read.
					break;

				// Reached only when the first short does not match the 1.7 signature. Nothing is
				// built and collectionsVector stays empty.
				default:
		    	    logger.log(1,"bjt17","BJTv17JTF:readJobTicket - WARNING, somehow got a non 1.7 BJT in the BJT 1.7 readJobTicket method!!");
				    returnValue = -709;
					break;



			}

		}
		catch (SecurityException sexc)
		{
		    logger.log(1, "bjt17","BJTv17JTFComm:readJobTicket, got a SecurityException: " + sexc);
			returnValue = -707;
		}
		catch (FileNotFoundException fexc)
		{
			logger.log(1, "bjt17","BJTv17JTFComm:readJobTicket, got a FileNotFoundExcpetion: " + fexc );
			returnValue = -701;
		}
		catch (EOFException eofexc)
		{
			logger.log(1, "bjt17","BJTv17JTFComm:readJobTicket, got an EOFexception: " + eofexc );
			// A file that ends early gives -705 here, whereas isTicketOfThisType reports a file
			// too short for its check as -709.
			returnValue = -705;

		}
		catch (IOException ioexc1)
		{
		    logger.log(1, "bjt17","BJTv17JTFComm:readJobTicket, got an IO exception: " + ioexc1 );
			returnValue = -703;
		}
		catch (Exception exc)
		{
			logger.log(1, "bjt17","BJTv17JTFComm:readJobTicket, got an exception: " + exc, exc );
			// This catch-all comes after the specific handlers. It covers runtime failures such as
			// an out-of-range tray index or a negative record count, and also logs the exception
			// itself.
			returnValue = -700;
		}
		finally
		{
			// before we leave, check to see if we have to close the file before we exit!
			try
			{
				if (stream != null)
				{
					stream.close();
				    logger.log(2, "bjt17","BJTv17JTFComm:readJobTicket, closing input stream ");
				}
			}
			catch (IOException ioexc)
			{
			}
		}

        return(returnValue);
	}


	/**
	 * Both write variants refuse, return -710 and do not open fileName. This class only reads BJT
	 * 1.7.
	 */
	public int    writeJobTicket(SimpleID jobDefaults, String fileName,  int  mode)
	{
	    logger.log(1, "bjt17","BJTv17JTFComm: writeJobTicket - we don't save in BJT 1.7 format!!!!!!");
	    return -710;
	}


    public int    writeJobTicket(JobTicket jt, String fileName,  int  mode)
    {
        logger.log(1, "bjt17","BJTv17JTFComm: writeJobTicket2 - we don't save in BJT 1.7 format!!!!!!");
        return -710;
    }

	/**
	 * Adds cover-front, cover-back or both to jobDJT according to coverOption: 2 gives front only,
	 * 4 back only, 8 and 16 both, and any other value no cover. Each cover is a collection whose
	 * sub-list receives the referenced tray's media and a cover-type. The collection is added even
	 * when both are missing, leaving an empty sub-list behind its handle.
	 */
	private void createIPPCovers(CoverV17 myCover, com.cymelia.jxds.jtformats.bjt17.StockV17[] currentStock)
	{
		switch (myCover.coverOption)
		{
        case 2:
        {   // front cover only
           AttrList  subJT1 = new AttrList();
		   int collectionHandle = getNextAvailableHandleAndAssociate(subJT1, collectionsVector);
		   // The CollectionID carries the new handle together with this object, whose getIDList
		   // and getAttr resolve that handle back to subJT1.
		   CollectionID collectionID   =   new CollectionID(collectionHandle, 7);				
		   collectionID.setSimpleIDAttrGetableIF((iSimpleIDAttrGetable)this); // helps set iSimpleIDAttrGetableIF
           IppCollection collectionValue   = new IppCollection(collectionID);
           AttrNode node = new AttrNode(new AttrIDO("cover-front"), collectionValue,
               new AttrIDO("cover-front-supported"));
           AttrNode        coverMediaNode;
           // frontCoverMedia indexes the ten-entry stock array directly. A value outside 0 to 9
           // throws ArrayIndexOutOfBoundsException, which readJobTicket reports as -700.
           coverMediaNode = createIPPMedia(currentStock[myCover.frontCoverMedia], false,0);
           if(coverMediaNode!=null)
           {
               subJT1.addAttribute(coverMediaNode);
           }

           AttrNode coverTypeNode;
           // Cover flags 1, 2, 4 and 8 map to print-none, print-front, print-back and print-both.
           // Any other value leaves cover-type out.
           switch(myCover.frontCover)
           {
           case 1:
                coverTypeNode = new AttrNode(new AttrIDO("cover-type"),
                   new IppKeyword("print-none"), new AttrIDO("cover-type-supported"));
                break;

           case 2:
                coverTypeNode = new AttrNode(new AttrIDO("cover-type"),
                   new IppKeyword("print-front"), new AttrIDO("cover-type-supported"));
                break;

           case 4:
                coverTypeNode = new AttrNode(new AttrIDO("cover-type"),
                   new IppKeyword("print-back"), new AttrIDO("cover-type-supported"));
                break;

           case 8:
                coverTypeNode = new AttrNode(new AttrIDO("cover-type"),
                   new IppKeyword("print-both"), new AttrIDO("cover-type-supported"));
                break;

           default:
                coverTypeNode = null;
                break;
           }
           if(coverTypeNode != null)
           {
               subJT1.addAttribute(coverTypeNode);
           }
		   
		   jobDJT.addAttribute(node);
        }
        break; // only break from the switch here

		case 4:
		{   // back cover only
            // This is the same construction as the front-only case, but driven by backCover and
            // backCoverMedia and added as cover-back.
            AttrList  subJT1  = new AttrList();
			int collectionHandle = getNextAvailableHandleAndAssociate(subJT1, collectionsVector);
			CollectionID collectionID   =   new CollectionID(collectionHandle, 7);				
            collectionID.setSimpleIDAttrGetableIF((iSimpleIDAttrGetable)this); // helps set iSimpleIDAttrGetableIF
            IppCollection collectionValue   = new IppCollection(collectionID);
            AttrNode node = new AttrNode(new AttrIDO("cover-back"), collectionValue,
                    new AttrIDO("cover-back-supported"));
            AttrNode        coverMediaNode;
            coverMediaNode = createIPPMedia(currentStock[myCover.backCoverMedia], false,0);
            if(coverMediaNode!=null)
            {
                subJT1.addAttribute(coverMediaNode);
            }

            AttrNode coverTypeNode;
            switch(myCover.backCover)
            {
            case 1:
               coverTypeNode = new AttrNode(new AttrIDO("cover-type"),
                   new IppKeyword("print-none"), new AttrIDO("cover-type-supported"));
               break;

            case 2:
               coverTypeNode = new AttrNode(new AttrIDO("cover-type"),
                   new IppKeyword("print-front"), new AttrIDO("cover-type-supported"));
                break;

            case 4:
               coverTypeNode = new AttrNode(new AttrIDO("cover-type"),
                   new IppKeyword("print-back"), new AttrIDO("cover-type-supported"));
                break;

            case 8:
               coverTypeNode = new AttrNode(new AttrIDO("cover-type"),
                   new IppKeyword("print-both"), new AttrIDO("cover-type-supported"));
                break;

            default:
                coverTypeNode = null;
                break;
            }
            if(coverTypeNode != null)
            {
                subJT1.addAttribute(coverTypeNode);
            }
 	        jobDJT.addAttribute(node);
		}
        break; // only break from the switch here

        case 8:
        case 16:
        {   // two covers
			AttrList  subJT1 = new AttrList();
			// Each of the two covers gets its own handle, and the front is built first, so the
			// front sub-list always has the lower handle.
			int       collectionHandle = getNextAvailableHandleAndAssociate(subJT1, collectionsVector);
			CollectionID collectionID        =   new CollectionID(collectionHandle, 7);
			collectionID.setSimpleIDAttrGetableIF((iSimpleIDAttrGetable)this); // helps set iSimpleIDAttrGetableIF				
            IppCollection collectionValue   = new IppCollection(collectionID);
            AttrNode node = new AttrNode(new AttrIDO("cover-front"), collectionValue,
                    new AttrIDO("cover-front-supported"));

			AttrNode        coverMediaNode;
			coverMediaNode = createIPPMedia(currentStock[myCover.frontCoverMedia], false,0);
            if(coverMediaNode!=null)
            {
				subJT1.addAttribute(coverMediaNode);
            }

            AttrNode coverTypeNode;
            switch(myCover.frontCover)
            {
            case 1:
                coverTypeNode = new AttrNode(new AttrIDO("cover-type"),
                    new IppKeyword("print-none"), new AttrIDO("cover-type-supported"));
                break;

            case 2:
                coverTypeNode = new AttrNode(new AttrIDO("cover-type"),
                    new IppKeyword("print-front"), new AttrIDO("cover-type-supported"));
                break;

            case 4:
                coverTypeNode = new AttrNode(new AttrIDO("cover-type"),
                    new IppKeyword("print-back"), new AttrIDO("cover-type-supported"));
                break;

            case 8:
                coverTypeNode = new AttrNode(new AttrIDO("cover-type"),
                    new IppKeyword("print-both"), new AttrIDO("cover-type-supported"));
                break;

            default:
				coverTypeNode = null;
				break;
			}
            if(coverTypeNode != null)
            {
				subJT1.addAttribute(coverTypeNode);
            }
            jobDJT.addAttribute(node);

			AttrList  subJT2 = new AttrList();
			int collectionHandle2            = getNextAvailableHandleAndAssociate(subJT2, collectionsVector);
			CollectionID collectionID2       =   new CollectionID(collectionHandle2, 7);				
			collectionID2.setSimpleIDAttrGetableIF((iSimpleIDAttrGetable)this); // helps set iSimpleIDAttrGetableIF				
			IppCollection collectionValue2   = new IppCollection(collectionID2);
			node = new AttrNode(new AttrIDO("cover-back"), collectionValue2,
				new AttrIDO("cover-back-supported"));

			// coverMediaNode and coverTypeNode are reused from the front cover. Both are
			// reassigned on every path, including the null default, so no front value can reach
			// subJT2.
			coverMediaNode = createIPPMedia(currentStock[myCover.backCoverMedia], false,0);
            if(coverMediaNode!=null)
            {
				subJT2.addAttribute(coverMediaNode);
            }
			switch(myCover.backCover)
            {
            case 1:
                coverTypeNode = new AttrNode(new AttrIDO("cover-type"),
                    new IppKeyword("print-none"), new AttrIDO("cover-type-supported"));
				break;

            case 2:
                coverTypeNode = new AttrNode(new AttrIDO("cover-type"),
                    new IppKeyword("print-front"), new AttrIDO("cover-type-supported"));
				break;

            case 4:
                coverTypeNode = new AttrNode(new AttrIDO("cover-type"),
                    new IppKeyword("print-back"), new AttrIDO("cover-type-supported"));
				break;

            case 8:
                coverTypeNode = new AttrNode(new AttrIDO("cover-type"),
                    new IppKeyword("print-both"), new AttrIDO("cover-type-supported"));
				break;

            default:
				coverTypeNode = null;
				break;
            }
			if (coverTypeNode != null)
			{ 
            	subJT2.addAttribute(coverTypeNode);
			}
			
            jobDJT.addAttribute(node);
		}
        break; // only break from the switch here

		default:
			break;

		} // switch myCover.coverOption
		return;
	}

	/**
	 * Builds one page-overrides member: a collection with input-documents, an optional media-col,
	 * pages, sides and an optional page-rotation. The outer handle is taken before createIPPMedia
	 * runs, so it is lower than the handles of its media.
	 */
	private IppCollection createIPPException(ExceptionsV17  myException,
			                                 StockV17 currentStock[])
	{
		AttrList        subArray = new AttrList();
		int             collectionHandle = getNextAvailableHandleAndAssociate(subArray, collectionsVector);
		CollectionID collectionID = new CollectionID(collectionHandle, 14);
		collectionID.setSimpleIDAttrGetableIF((iSimpleIDAttrGetable)this); // helps set iSimpleIDAttrGetableIF
		IppCollection newIppCollection = new IppCollection(collectionID);

        // assume only one document, so start and last are always both 1
		Ipp1SetOfRangeOfInteger inputDocumentsAttrValue =
		    new Ipp1SetOfRangeOfInteger();
		inputDocumentsAttrValue.addElement(new IppRangeOfInteger(1, 1));
		subArray.addAttribute(new AttrNode(new AttrIDO("input-documents"), 
		        inputDocumentsAttrValue));

        AttrNode        mediaNode = null;
        // media is used as a tray index into the ten stock records. The media-col is left out when
        // createIPPMedia finds nothing to describe.
        mediaNode = createIPPMedia(currentStock[myException.media], false, 0);
        if (mediaNode != null)
        {
            subArray.addAttribute(mediaNode);
        }  // media check

		Ipp1SetOfRangeOfInteger pagesAttrValue = new Ipp1SetOfRangeOfInteger();
	    // start and end go into the range unchanged, with the same false flag the job-level
	    // page-ranges uses.
	    pagesAttrValue.addElement(new IppRangeOfInteger(myException.start,
	            myException.end, false));
	    subArray.addAttribute(new AttrNode(new AttrIDO("pages"),
	            pagesAttrValue));

		
		AttrNode        imagingNode = null;
		// sides is always added to the override. 1, 2 and 4 give plain keywords, and any other
		// value gives one-sided built with the true flag.
		switch(myException.imaging)
		{
		case   1:
            imagingNode = new AttrNode(new AttrIDO("sides"),
                new IppKeyword("one-sided"));
			break;
		case   2:
            imagingNode = new AttrNode(new AttrIDO("sides"),
                new IppKeyword("two-sided-long-edge"));
			break;
		case   4:
            imagingNode = new AttrNode(new AttrIDO("sides"),
                new IppKeyword("two-sided-short-edge"));
			break;
		default:
		  	imagingNode = new AttrNode(new AttrIDO("sides"),
                new IppKeyword("one-sided", true));
			break;
		}
		subArray.addAttribute(imagingNode);
		// page-rotation is optional: only 1, 2, 4 and 8 add it, and other values leave the
		// override without one.
		switch(myException.rotation)
		{
		case   1:
            subArray.addAttribute(new AttrNode(
                    new AttrIDO("page-rotation"), new IppKeyword("rotate-0")));
			break;
		case   2:
            subArray.addAttribute(new AttrNode(
                    new AttrIDO("page-rotation"), new IppKeyword("rotate-90")));
			break;
		case   4:
            subArray.addAttribute(new AttrNode(
                    new AttrIDO("page-rotation"), new IppKeyword("rotate-180")));
			break;
		case   8:
            subArray.addAttribute(new AttrNode(
                    new AttrIDO("page-rotation"), new IppKeyword("rotate-270")));
			break;
		default:
			break;
		}


		return newIppCollection;
	}

	/**
	 * Builds one insert-sheet member holding the insert's media, insert-after-page-number from
	 * afterPage and insert-count from numPages. Both integers are always added, even when 0.
	 */
	private IppCollection createIPPInsert(InsertV17  input, com.cymelia.jxds.jtformats.bjt17.StockV17 currentStock[])
	{
		AttrList        subJT = new AttrList();
		int             collectionHandle = getNextAvailableHandleAndAssociate(subJT, collectionsVector);
		CollectionID collectionID = new CollectionID(collectionHandle, 8);

		collectionID.setSimpleIDAttrGetableIF((iSimpleIDAttrGetable)this); // helps set iSimpleIDAttrGetableIF
		IppCollection newIppCollection = new IppCollection(collectionID);

		AttrNode        node = null;

        AttrNode        mediaNode = null;
        // insertMedia is used directly as a tray index, so it must be 0 to 9.
        mediaNode = createIPPMedia(currentStock[input.insertMedia], false, 0);
        if (mediaNode != null)
        {
            subJT.addAttribute(mediaNode);
        }  // media check


		node = new AttrNode(new AttrIDO("insert-after-page-number"), new IppInteger(input.afterPage));

		subJT.addAttribute(node);

		node = new AttrNode(new AttrIDO("insert-count"), new IppInteger(input.numPages));

		subJT.addAttribute(node);
	
		return newIppCollection;
	}

	/**
	 * Describes one stock record as a media-col node. Its sub-list may hold media-color,
	 * media-hole-count, media-size, media-type, media-order-count, media-pre-printed and
	 * media-weight-metric. The collection handle is allocated first, so it is used up even when
	 * the method returns null. The two extra parameters only control the weight.
	 */
	private AttrNode createIPPMedia(com.cymelia.jxds.jtformats.bjt17.StockV17  currentStock,
									  boolean includesDocumentType, int documentTypeIndex)
	{
		AttrList        subJT = new AttrList();
		int             collectionHandle = getNextAvailableHandleAndAssociate(subJT, collectionsVector);
		CollectionID collectionID = new CollectionID(collectionHandle, 15);
		collectionID.setSimpleIDAttrGetableIF((iSimpleIDAttrGetable)this); // helps set iSimpleIDAttrGetableIF
		IppCollection newIppCollection = new IppCollection(collectionID);

		AttrNode        mediaNode  =  new AttrNode(new AttrIDO("media-col"),
		        newIppCollection, new AttrIDO("media-col-supported"));
		AttrNode         node = null;
		
			
		// Colour 128 omits media-color. 64 uses the stock's customColor as a name. The listed
		// codes give keywords, and any other code falls back to buff, the same as 256.
		if (currentStock.color  != 128)
		{
			if (currentStock.color  == 64)
			{
                // custom color
                node  = new AttrNode(new AttrIDO("media-color"),
                    new IppName(currentStock.customColor), new AttrIDO(
                        "media-color-supported"));
			}
			else
			{

                String attValue;
				switch(currentStock.color)
				{
				case   1:
					attValue = "white";
					break;

				case   2:
					attValue = "pink";
					break;

				case   4:
				    attValue = "yellow";
					break;

				case   8:
				    attValue = "blue";
					break;

				case   16:
				    attValue = "green";
					break;

				case   32:
				    attValue = "no-color";
					break;

				case   256:
				    attValue = "buff";
					break;

				case   512:
				    attValue = "goldenrod";
					break;

				default:
					attValue = "buff";
					break;

				}
                node  = new AttrNode(new AttrIDO("media-color"),
                    new IppKeyword(attValue), new AttrIDO(
                    "media-color-supported"));
			}
            subJT.addAttribute(node);
		}

        // Hole count is skipped when type is 32 or drilled is 4. drilled 2 gives 3 holes, and any
        // other drilled value gives 0.
        if ((currentStock.type  != 32) &&
            (currentStock.drilled != 4))
		{
            int  ipp17DrillingHole;

            if (currentStock.drilled  == 2)
            {
                ipp17DrillingHole = 3;
            }
            else
            {
                ipp17DrillingHole = 0;
            }

            node    = new AttrNode(new AttrIDO("media-hole-count"),
                new IppInteger(ipp17DrillingHole),
                new AttrIDO("media-hole-count-supported"));
            subJT.addAttribute(node);
		}
		// Size 512 omits media-size. For custom size 256 both stored values are scaled by 100 and
		// the smaller becomes x: width 300 and length 200 give x-dimension 20000 and y-dimension
		// 30000. Unlisted codes, 4096 and 8192 use the same pair as code 1.
		if (currentStock.size != 512)
		{
            // sizes are in hundredths of a millimetre
            int  width;
            int  length;
			switch(currentStock.size)
			{
			    case 1:
			        width  = 21600;
			        length = 27900;
		    		break;
			    case 2:
			        width  = 21600;
			        length = 35600;
		    		break;
			    case 4:
			        width  = 22900;
			        length = 27900;
		    		break;
			    case 8:
			        width  = 27900;
			        length = 43200;
		    		break;
			    case 16:
                    width  = 21000;
                    length = 29700;
		    		break;
			    case 32:
			        width  = 21600;
			        length = 33000;
		    		break;
			    case 64:
			        width  = 22300;
			        length = 29700;
		    		break;
			    case 128:
			        width  = 29700;
			        length = 42000;
		    		break;
			    case 256:
			    	// custom size, shorter edge becomes the width
			    	if (currentStock.width > currentStock.length)
			    	{
				       width  = currentStock.length*100;
					   length = currentStock.width*100;
				    }
				    else
					{
					  width  = currentStock.width*100;
					  length = currentStock.length*100;
					}
					break;
			    case 1024:
			        width  = 25000;
			        length = 35300;
			        break;
			    case 2048:
			        width  = 25700;
			        length = 36400;
		    		break;
			    case 4096:
			    case 8192:
			    default:
			        width  = 21600;
			        length = 27900;
		    		break;
		    	} 

                AttrList         dimensionList = new AttrList();
                // media-size is a nested collection with its own handle, allocated after the
                // media-col handle. Its node goes into subJT before dimensionList is filled, and
                // that works because readers reach the list through the handle.
                int              collectionHandle2 = getNextAvailableHandleAndAssociate(dimensionList, collectionsVector);
                CollectionID     collectionID2 = new CollectionID(collectionHandle2, 16);

                collectionID2.setSimpleIDAttrGetableIF((iSimpleIDAttrGetable)this);
                IppCollection newIppCollection2 = new IppCollection(collectionID2);

                AttrNode node2  = new AttrNode(new AttrIDO("media-size"),
                            newIppCollection2,  new AttrIDO(
                                    "media-size-supported"));
                subJT.addAttribute(node2);

                AttrNode node3  = new AttrNode(new AttrIDO("x-dimension"),
					      new IppInteger(width),  new AttrIDO(
					            "x-dimension-supported"));

                //  get the y length
                AttrNode node4  = new AttrNode(new AttrIDO("y-dimension"),
					      new IppInteger(length),  new AttrIDO(
					            "y-dimension-supported"));

                dimensionList.addAttribute(node3);
				dimensionList.addAttribute(node4);

			}

        	// Type 32 adds no media type. 4 also adds media-order-count from tabOrder. 16 uses
        	// customType as a name and adds the order count only when customOrderState is 1. 64 is
        	// only logged, and 128 adds media-pre-printed instead of media-type.
        	if (currentStock.type != 32)
			{
		        switch(currentStock.type  )
		        {
		            case 1:
					{
			               String mediaType = "stationery";
				           subJT.addAttribute(new AttrNode(new AttrIDO("media-type"),
				               new IppKeyword(mediaType), new AttrIDO(
                                        "media-type-supported")));
					} 
		                   break;

		            case 2:
			           subJT.addAttribute(new AttrNode(new AttrIDO("media-type"),
			               new IppKeyword("transparency"), new AttrIDO(
                                    "media-type-supported")));
		                   break;

		            case 4:
			           subJT.addAttribute(new AttrNode(new AttrIDO("media-type"),
			               new IppKeyword("pre-cut-tabs"), new AttrIDO(
                                    "media-type-supported")));
		                   subJT.addAttribute(new AttrNode(
		                           new AttrIDO("media-order-count"),
		                               new IppInteger(currentStock.tabOrder),
		                               new AttrIDO(
                                        "media-order-count-supported")));
		                   break;

		            case    8:
			           subJT.addAttribute(new AttrNode(new AttrIDO("media-type"),
			               new IppKeyword("full-cut-tabs"), new AttrIDO(
                                    "media-type-supported")));
		                   break;

		            case    16:
			           // custom type
			           subJT.addAttribute(new AttrNode(new AttrIDO("media-type"),
			               new IppName(currentStock.customType), new AttrIDO(
                                    "media-type-supported")));
			           if (currentStock.customOrderState == 1)
			           {
			               subJT.addAttribute(new AttrNode(
			                       new AttrIDO("media-order-count"),
			                           new IppInteger(currentStock.customOrder),
			                           new AttrIDO(
                                        "media-order-count-supported")));
			           }
		                   break;

		            case    64:
                           logger.log(1, "bjt17","BJTv17JTFComm: createIPPMedia, got an unexpected Envelope Stock type: 64");
		                   break;

		            case    128:
			           subJT.addAttribute(new AttrNode(new AttrIDO(
			                   "media-pre-printed"), new IppKeyword(
			                           "pre-printed"), new AttrIDO(
                                        "media-pre-printed-supported")));
		                   break;

                    default:
						break;

				}

			}

			// the media weight is only written for the job default media
			int  mediaWeight = 0;
			// The weight requires both includesDocumentType and a nonzero index, and the index is
			// written unchanged as the weight value.
			if (includesDocumentType)
			{
				if (documentTypeIndex != 0)
				{
					mediaWeight = documentTypeIndex;
				}
			}
			if (mediaWeight != 0)
			{
	    	   subJT.addAttribute(new AttrNode(new AttrIDO("media-weight-metric"),
	    		   new IppInteger(mediaWeight), new AttrIDO(
                            "media-weight-metric-supported")));
			}
			
			// An empty sub-list yields null, so callers skip the media-col. For example, colour
			// 128, type 32, size 512 and no weight give null. The handle allocated at the top
			// still stays in collectionsVector.
			if (subJT.getSize() == 0)
			{
				return null;
			}
	
		return mediaNode;
	}


	/**
	 * Hands out handles 0, 1, 2 and so on in call order and stores newHash at that index.
	 * Vector.add(index, element) appends only because the index equals the current size. If the
	 * counter and the vector ever diverged, the call would shift earlier entries or throw
	 * ArrayIndexOutOfBoundsException. Example: with finishing 1, no inserts, exceptions or covers,
	 * and a tray 0 stock with a listed size, handle 0 is the save-disposition list, 1 the job
	 * media-col and 2 its media-size.
	 */
	private int getNextAvailableHandleAndAssociate(AttrList newHash, Vector collectionsVector)
	{
		int        returnValue;

		returnValue = nextAvailableHandle;

	    nextAvailableHandle++;

		logger.log(1, "bjt17","BJTv17JTFComm:getNextAvailableHandleAndAssociate storing attrlist with handle: " + returnValue);
		collectionsVector.add(returnValue, newHash);
		return returnValue;
	}

	/**
	 * Valid only together with replacing collectionsVector, as readJobTicket does, so that handle
	 * n keeps matching index n.
	 */
	private void resetNextAvailableHandle()
	{
		nextAvailableHandle = 0;
	}

}
