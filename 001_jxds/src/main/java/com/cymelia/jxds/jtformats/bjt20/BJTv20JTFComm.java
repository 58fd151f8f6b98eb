/*
 * Parses a binary job ticket whose opening signature matches V20_BJT_TICKET_SIGNATURE and turns
 * its coded fields into IPP-style attributes that callers can then query. readJobTicket reads the
 * file in one pass, in layout order: a fixed header, ten stock records, a cover record,
 * fixed-width strings, a padded future area, and then the variable exception, insert and
 * chapter-start records. After reading, it maps each code onto attribute nodes in jobDJT. Nested
 * collections live as AttrLists in collectionsVector under sequential integer handles; each
 * CollectionID carries its handle and is given this object, and getIDList, getAttr and
 * getAttrValue look handles up in that vector. readJobTicket must run before any getter because it
 * creates both jobDJT and collectionsVector, and writing is refused with -710.
 */
package com.cymelia.jxds.jtformats.bjt20;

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
import com.cymelia.jxds.core.attribute.IppMimeMediaType;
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
 * Holds the state of one parsed ticket at a time. Every readJobTicket call replaces the collection
 * vector and restarts handles at 0, so a handle kept from an earlier read may point at a different
 * list, or none, after the next read.
 */
public final class BJTv20JTFComm extends JTComm implements iSimpleIDAttrGetable {

    /**
     * Ticket signatures. Both isTicketOfThisType and readJobTicket accept only
     * V20_BJT_TICKET_SIGNATURE; any other value gives -709.
     */
    private static final int V11_BJT_TICKET_SIGNATURE = 0x5E55;
    private static final int V17_BJT_TICKET_SIGNATURE = 0x6E66;
    private static final int V20_BJT_TICKET_SIGNATURE = 0x7E77;
    private static final int V30_BJT_TICKET_SIGNATURE = 0x0300;

    /**
     * Widths of the fixed-length string fields. Every read passes the width plus one, so the job
     * name field is read with a length of 41. Changing a width shifts every field read after it.
     */
    private static final int PATH_STRING_SIZE_V20 = 484;
    private static final int NAME_STRING_SIZE_V20 = 40;
    private static final int ACCOUNT_STRING_SIZE_V20 = 12;
    private static final int BANNER_STRING_SIZE_V20 = 100;
    private static final int PHONE_STRING_SIZE_V20 = 19;
    private static final int MSG_STRING_SIZE_V20 = 100;
    private static final int FNAME_STRING_SIZE_V20 = 31;
    private static final int FONTNAME_STRING_SIZE_V20 = 100;

    /**
     * Number of stock records in every ticket. Stock indexes in the cover, insert and exception
     * records index an array of this size directly, so a stored index outside 0..9 throws
     * ArrayIndexOutOfBoundsException, which readJobTicket reports as -700.
     */
    private static final int NUMBER_OF_TRAYS_V20 = 10;
    private static final int MAXIMUM_EXCEPTIONS_V20 = 50;
    private static final int MAXIMUM_INSERTS_V20 = 50;
    private static final int MAXIMUM_CHAPTERSTARTS_V20 = 50;

    /**
     * The header's future area is 128 bytes. The twelve shorts read at its start take 24 bytes, so
     * readJobTicket skips the remaining 128 - 24 = 104 bytes.
     */
    private static final int FUTURE_TICKET_SIZE_V20 = 128;
    private static final int USED_FUTURE_AREA_V20 = 24;

    /**
     * Top-level attributes of the last parsed ticket. The field stays null until a read reaches
     * the attribute-building stage, and it is replaced only there, so a read that fails while
     * still reading fields leaves the earlier list in place.
     */
    private AttrList jobDJT;
    /**
     * AttrLists of the nested collections, where a list's position in the vector is its handle.
     * readJobTicket recreates the vector empty on every call.
     */
    private Vector collectionsVector;
    /**
     * Next handle to hand out. During a read it equals collectionsVector.size(), because it is
     * zeroed at the moment the vector is recreated and each assignment stores exactly at that
     * index.
     */
    private int nextAvailableHandle = 0;
    /**
     * Level 1 is used for errors and warnings, level 2 for call tracing.
     */
    private Logger logger = Logger.getInstance();
    

    /**
     * Leaves jobDJT and collectionsVector null, so no getter can be used until readJobTicket has
     * run.
     */
    public BJTv20JTFComm() {
    }

    /**
     * Returns the identifiers of the top-level attributes. It throws NullPointerException if
     * called before readJobTicket has built jobDJT.
     */
    public AttrIDOList getJTAttrIDOList() {
        logger.log(2, "bjt20", "BJTv20JTFComm:getJTAttrIDOList - Get Job Ticket Attribute ID List called");
        return jobDJT.getAttrIDOList();
    }

    /**
     * Returns a copy of the whole top-level list, so a caller can change the result without
     * changing the parsed ticket. Needs jobDJT to be built, like getJTAttrIDOList.
     */
    public AttrList getJTAttrList() {
        logger.log(2, "bjt20", "BJTv20JTFComm:getJTAttrList - Get Job Ticket Attribute List called");
        return jobDJT.copy();
    }

    /**
     * Looks up one top-level attribute and returns a copy of it. It returns null when the ticket
     * has no attribute with that identifier, for example font-name-requested when the document
     * type is not plain text.
     */
    public AttrNode getJTAttr(AttrIDO attrId) {
        logger.log(2, "bjt20", "BJTv20JTFComm:getJTAttr - Get Job Ticket Attribute called");

        AttrNode attr = null;
        AttrNode retval = null;

        attr = jobDJT.getAttribute(attrId);

        if(attr != null) {
            retval = attr.copy();
        }
        return retval;
    }

    /**
     * Resolves a collection handle to the attribute identifiers of its AttrList. A handle equal to
     * or above the vector size, or below zero, gives null instead of an exception.
     * collectionsVector must already exist, because its size is read before the try block.
     */
    public AttrIDOList getIDList(int handle) {
        AttrList attrListCopy = null;
        AttrIDOList attrIDOL = null;

        logger.log(2, "bjt20", "BJTv20JTFComm:getIDList called with handle: " + handle);

        if( handle >= collectionsVector.size() || handle < 0 ) {
            return null;
        }

        // Any failure during the lookup, such as a stored element that is not an AttrList, is
        // logged and turned into null, so callers get one failure signal.
        try {
            attrListCopy = (AttrList)collectionsVector.get(handle);
            if(attrListCopy != null) {
                attrIDOL = attrListCopy.getAttrIDOList();
            }
        }
        catch(Exception e) {
            logger.log(1, "bjt20", "BJTv20JTFComm:getIDList caught exception: " + e);
            attrIDOL = null;
        }

        return attrIDOL;
    }

    /**
     * Returns only the value part of what getAttr finds, so it gives null in the same cases: a bad
     * handle, a missing list or an absent identifier. Because getAttr returns a copy, the value
     * comes from that copy and not from the stored list.
     */
    public AttrValue getAttrValue(AttrIDO attrId, int handle) {

        AttrValue retval = null;
        AttrNode attrCopy = null;

        logger.log(2, "bjt20", "BJTv20JTFComm:getAttrValue called with handle: " + handle);

        attrCopy = getAttr(attrId, handle);

        if (attrCopy == null) {
            retval = null;
        }
        else {
            retval = attrCopy.getValue();
        }

        return retval;
    }


    /**
     * Finds one attribute inside the collection stored under the handle. Example: with three lists
     * registered, handle 5 fails the bounds check and returns null before the vector is touched.
     */
    public AttrNode getAttr(AttrIDO attrId, int handle) {
        AttrNode retval = null;
        AttrList attrListCopy = null;

        logger.log(2, "bjt20", "BJTv20JTFComm:getAttr called with handle: " + handle);

        if( handle >= collectionsVector.size() || handle < 0) {
            return null;
        }

        try {
            attrListCopy = (AttrList)collectionsVector.get(handle);
            if(attrListCopy != null) {
                retval = attrListCopy.getAttribute(attrId);
            }
        }
        catch(Exception e) {
            logger.log(1, "bjt20", "BJTv20JTFComm:getAttr caught exception: " + e);
            retval = null;
        }
        // A found attribute is copied, so callers can't change the stored collection through it; a
        // missing one stays null.
        if (retval != null) {
            return retval.copy();
        }
        else {
            return retval;
        }

    }


    /**
     * Checks whether a file starts with the version 2.0 signature. It returns -750 on a match and
     * a negative code otherwise, and never reads past the first four bytes.
     */
    public int isTicketOfThisType(String fileName) {
        logger.log(2, "bjt20", "BJTv20JTFComm:isTicketOfThisType, fileName: " + fileName);
        DataInputStream in = null;
        short bjtSig = 0;
        // -709 is the answer for any signature that doesn't match, and it stays unless an
        // exception replaces it.
        int retval = -709;

        try {
            in = new DataInputStream(new FileInputStream(fileName));
            // Four bytes are read as an int and the swapped result is cast to short, so only its
            // low 16 bits are compared with the signature.
            bjtSig = (short)DataIO.swapInt(in.readInt());

            switch(bjtSig) {
                case V20_BJT_TICKET_SIGNATURE: retval = -750;
                    break;
                default:
                    // We already set the return value
            }
        }
        catch (SecurityException se) {
            // SecurityException is unchecked and can come from the FileInputStream constructor
            // when access is denied; it maps to -707.
            logger.log(1, "bjt20", "BJTv20JTFComm:isTicketOfThisType, got a SecurityException: " + se);
            retval = -707;
        }

        catch(FileNotFoundException fnf) {
            // Reached when the file can't be opened. This catch and the EOFException catch must
            // stay above the IOException catch, because both exception types are subclasses of it
            // and the code would not compile otherwise.
            logger.log(1, "bjt20", "BJTv20JTFComm:isTicketOfThisType, got a FileNotFoundExcpetion: " + fnf);
            retval = -701;
        }
        catch (EOFException eofe) {
            // A file shorter than four bytes ends here and gets the same -709 as a wrong
            // signature.
            logger.log(1, "bjt20", "BJTv20JTFComm:isTicketOfThisType, got an EOFexception: " + eofe);
            retval = -709;
        }

        catch (IOException ioe) {
            logger.log(1, "bjt20", "BJTv20JTFComm:isTicketOfThisType, got an IO exception: " + ioe);
            retval = -702;
        }
        finally {
            // The stream is closed on every path. A failure to close is ignored because the result
            // code is already decided.
            try {
                if(in != null) {
                    in.close();
                    logger.log(2, "bjt20", "BJTv20JTFComm:isTicketOfThisType, closing input stream ");
                }
            }
            catch(IOException ex1) {
                // Just swallow the ex
            }

        }

        return retval;

    }

    /**
     * Parses the whole ticket and rebuilds jobDJT and all collection handles. It returns 100 on
     * success or a negative code: -709 for a wrong signature, -707 for SecurityException, -701
     * when the file is not found, -705 when the data ends early, -703 for another I/O error and
     * -700 for any other exception. Fields are read strictly in file order, so adding, dropping or
     * resizing any read shifts every later field.
     */
    public int readJobTicket(String fileName) {

        DataInputStream in = null;
        short magicNumber = 0;
        int retval = 100;

        try{
            // Create the collections vector
            collectionsVector = new Vector();
            //Reset the Handles
            resetNextAvailableHandle();
            // The vector and the handle counter are reset before the file is opened, so even a
            // read that fails discards the collections of the previous ticket.
            logger.log(2, "bjt20", "BJTv20JTFComm: readJobTicket - Starting actual file read");
            in = new DataInputStream(new FileInputStream(fileName));

            // Only two bytes are read for the signature here, so the header fields that follow
            // start at offset 2.
            magicNumber = DataIO.swapShort(in.readShort());

            switch(magicNumber){
                case V20_BJT_TICKET_SIGNATURE:
                    CoverV20 cover = new CoverV20();
                    // Stock objects are created before any record is read because readStock fills
                    // instances that already exist.
                    StockV20 stocks[] = new StockV20[NUMBER_OF_TRAYS_V20];
                    ExceptionsV20 exceptions[];
                    InsertV20 inserts[];
                    short chapterStarts[];

                    int i=0;
                    AttrList tempattrlist;
                    CollectionID tempcolid;
                    IppCollection tempcollection;    //The Collection we are creating.
                    AttrNode tempnode;

                    //********** read TicketTemplateV20 **********//
                    for(i=0; i< NUMBER_OF_TRAYS_V20; i++) {
                        stocks[i] = new StockV20();
                    }

                    // Reserved fields are still read so the stream advances past them; their
                    // values are discarded.
                    DataIO.swapShort(in.readShort()); // Reserved
                    DataIO.swapInt(in.readInt()); // Reserved 1
                    // Rotation Enabled: page-rotation is only set when this is 1
                    int rotationEnabled = DataIO.swapInt(in.readInt());
                    DataIO.swapInt(in.readInt()); // Reserved 2

                    // ATTR COPIES
                    short numberCopies = DataIO.swapShort(in.readShort());
                    // ATTR PAGE-RANGES (type)
                    short printOrAll = DataIO.swapShort(in.readShort());
                    // ATTR PAGE-RANGES (start)
                    short printRangeStart = DataIO.swapShort(in.readShort());
                    // ATTR PAGE-RANGES (end)
                    short printRangeEnd = DataIO.swapShort(in.readShort());

                    // ATTR FINISHINGS
                    int postRotate = DataIO.swapInt(in.readInt());

                    // ATTR X-SIDE1-IMAGE-SHIFT
                    short imagePositionSide1x = DataIO.swapShort(in.readShort());
                    // ATTR Y-SIDE1-IMAGE-SHIFT
                    short imagePositionSide1y = DataIO.swapShort(in.readShort());
                    // ATTR X-SIDE2-IMAGE-SHIFT
                    short imagePositionSide2x = DataIO.swapShort(in.readShort());
                    // ATTR Y-SIDE2-IMAGE-SHIFT
                    short imagePositionSide2y = DataIO.swapShort(in.readShort());


                    // All ten stock records come before the cover record in the file. Their array
                    // positions become the indexes that the cover, insert and exception records
                    // use.
                    for(i=0; i< NUMBER_OF_TRAYS_V20; i++) {
                        stocks[i].readStock(in);
                    }

                    // The cover record follows the stocks; its fields are used only at the end of
                    // the method, by createIPPCovers.
                    cover.readCover(in);
                    cover.dump();

                    // This reserved short keeps the font size that follows at its place in the
                    // layout.
                    DataIO.swapShort(in.readShort()); // Reserved

                    // ATTR FONT-SIZE-REQUESTED
                    short design = DataIO.swapShort(in.readShort());
                    // ATTR FONT-NAME-REQUESTED
                    String designName = DataIO.readFixedString(FONTNAME_STRING_SIZE_V20+1, in);

                    // ATTR DOCUMENT-FORMAT + ORIENTATION-REQUESTED + FONT-NAME-REQUESTED
                    byte documentType = in.readByte();
                    // ATTR JOB-SAVE-DISPOSITION
                    byte outputOption = in.readByte();
                    // Reserved byte between the save-disposition code and the imposition code. It
                    // must be read so the single-byte fields that follow line up.
                    in.readByte(); // Reserved
                    // ATTR IMPOSITION-TEMPLATE
                    byte contentOption = in.readByte();
                    // ATTR ORIENTATION-REQUESTED
                    byte designOrientation = in.readByte();
                    // ATTR SHEET-COLLATE
                    byte documentOption = in.readByte();
                    // ATTR SIDES
                    byte contentArrangement = in.readByte();

                    // Reserved byte before the three record counts; skipping this read would shift
                    // every count by one byte.
                    in.readByte(); // Reserved
                    // ATTR PAGE-OVERRIDES
                    byte numberExceptions = in.readByte();
                    // ATTR INSERT-SHEET
                    byte numberInserts = in.readByte();
                    // ATTR FORCE-FRONT-SIDE
                    byte numberChapterstart = in.readByte();
                    // The three counts read above are signed bytes. A stored value above 127 reads
                    // back negative, the array allocations below then throw
                    // NegativeArraySizeException, and readJobTicket returns -700.
                    in.readByte(); // Reserved

                    // Each string has a fixed width in the file, read as its size constant plus
                    // one. An empty result later gives a flagged empty name or text attribute
                    // rather than leaving the attribute out.
                    String designFile = DataIO.readFixedString(NAME_STRING_SIZE_V20+1, in);
                    String designAccount = DataIO.readFixedString(ACCOUNT_STRING_SIZE_V20+1, in);
                    String designOwner = DataIO.readFixedString(NAME_STRING_SIZE_V20+1, in);
                    String designOwnerAddress = DataIO.readFixedString(NAME_STRING_SIZE_V20+1, in);
                    String designOwnerTelephone = DataIO.readFixedString(PHONE_STRING_SIZE_V20+1, in);
                    String designString1 = DataIO.readFixedString(BANNER_STRING_SIZE_V20+1, in);
                    String designString2 = DataIO.readFixedString(MSG_STRING_SIZE_V20+1, in);
                    // The reserved path and file-name fields are read only to advance the stream.
                    DataIO.readFixedString(PATH_STRING_SIZE_V20+1, in); // Reserved
                    DataIO.readFixedString(FNAME_STRING_SIZE_V20+1, in); // Reserved

                    // Unused values
                    DataIO.swapShort(in.readShort());
                    DataIO.swapShort(in.readShort());
                    DataIO.swapShort(in.readShort());
                    DataIO.swapShort(in.readShort());
                    DataIO.swapShort(in.readShort());
                    DataIO.swapShort(in.readShort());

                    // The six discarded shorts above and the six named shorts here total 12 × 2 =
                    // 24 bytes, the USED_FUTURE_AREA_V20 part of the future area.
                    short highlightColorant = DataIO.swapShort(in.readShort());
                    short highlightColorantMismatch= DataIO.swapShort(in.readShort());

                    short highlightMapColor = DataIO.swapShort(in.readShort());
                    short highlightMap = DataIO.swapShort(in.readShort());

                    // Used only for the body media weight, and only when the first stock has a
                    // weight of 0.
                    short TicketDefaultWeight = DataIO.swapShort(in.readShort());
                    // Turned into page-rotation only when rotationEnabled is 1.
                    short pageRotation = DataIO.swapShort(in.readShort());

                    // Skip the unused part of the future area
                    byte debugV20[] = new byte[FUTURE_TICKET_SIZE_V20 - USED_FUTURE_AREA_V20];
                    // Reads exactly 104 bytes. A shorter file throws EOFException here and gives
                    // -705; only the advance matters, not the bytes read.
                    in.readFully(debugV20);

                    //********** read ExceptionsV20 **********//
                    exceptions = new ExceptionsV20[numberExceptions];
                    // An object is created for every counted exception and insert before any
                    // record is read, because the read loops below fill existing instances.
                    for(i=0; i< numberExceptions; i++) {
                        exceptions[i] = new ExceptionsV20();
                    }

                    //********** read InsertV20 **********//
                    inserts = new InsertV20[numberInserts];
                    for(i=0; i< numberInserts; i++) {
                        inserts[i] = new InsertV20();
                    }

                    //********** read below **********//
                    chapterStarts = new short[numberChapterstart];
                    // The variable records follow the header in this order: all exceptions, then
                    // all inserts, then the chapter-start page numbers. A count that disagrees
                    // with the file gives EOFException or misaligned values.
                    for(i=0; i<numberExceptions; i++) {
                        exceptions[i].readExceptions(in);
                        exceptions[i].dump();
                    }

                    for(i=0; i<numberInserts; i++) {
                        inserts[i].readInsert(in);
                        inserts[i].dump();
                    }
                    for(i=0; i<numberChapterstart; i++) {
                        // Each chapter start is one two-byte page number.
                        chapterStarts[i] = DataIO.swapShort(in.readShort());
                        logger.log(2, "bjt20", "Chapter start at page: " + chapterStarts[i]);
                    }

                    //generate the job DJT

                    jobDJT = new AttrList();

                    //ATTR COPIES
                    AttrNode tempAttrCopies = new AttrNode(new AttrIDO("copies"), new IppInteger(numberCopies));
                    // copies is always added, with the stored count passed on unchanged, even when
                    // it is zero or negative.
                    jobDJT.addAttribute(tempAttrCopies);

                    //Page range
                    if(printOrAll == 2) {
                        // page-ranges is added only when the type field is 2; any other value adds
                        // no page-ranges attribute. Example: start 3 and end 7 give one range,
                        // 3-7.
                        Ipp1SetOfRangeOfInteger rangeSet = new Ipp1SetOfRangeOfInteger();
                        rangeSet.addElement(new IppRangeOfInteger(printRangeStart, printRangeEnd, false));
                        AttrNode tempRanges = new AttrNode(new AttrIDO("page-ranges"), rangeSet);
                        jobDJT.addAttribute(tempRanges);
                    }

                    //Finishing
                    switch (postRotate) {
                        // The finishing code is matched as one exact value, not as bit flags. A
                        // combined code such as 0x0003 falls to the default, which adds the same
                        // single enum value as 0x0001, and codes 0x0002 and 0x0800 add the same
                        // enum value.
                        case 0x0001:
                        {
                            Ipp1SetOfEnum finEnum = new Ipp1SetOfEnum();
                            finEnum.addElement(new IppEnum(3, false));
                            AttrNode finishingNode = new AttrNode(new AttrIDO("finishings"), finEnum);
                            jobDJT.addAttribute(finishingNode);
                            break;
                        }
                        case 0x0002:
                        {
                            Ipp1SetOfEnum finEnum = new Ipp1SetOfEnum();
                            finEnum.addElement(new IppEnum(20, false));
                            AttrNode finishingNode = new AttrNode(new AttrIDO("finishings"), finEnum);
                            jobDJT.addAttribute(finishingNode);
                            break;
                        }
                        case 0x0004:
                        {
                            Ipp1SetOfEnum finEnum = new Ipp1SetOfEnum();
                            finEnum.addElement(new IppEnum(21, false));
                            AttrNode finishingNode = new AttrNode(new AttrIDO("finishings"), finEnum);
                            jobDJT.addAttribute(finishingNode);
                            break;
                        }
                        case 0x0008:
                        {
                            Ipp1SetOfEnum finEnum = new Ipp1SetOfEnum();
                            finEnum.addElement(new IppEnum(28, false));
                            AttrNode finishingNode = new AttrNode(new AttrIDO("finishings"), finEnum);
                            jobDJT.addAttribute(finishingNode);
                            break;
                        }
                        case 0x0010:
                        {
                            Ipp1SetOfEnum finEnum = new Ipp1SetOfEnum();
                            finEnum.addElement(new IppEnum(50, false));
                            AttrNode finishingNode = new AttrNode(new AttrIDO("finishings"), finEnum);
                            jobDJT.addAttribute(finishingNode);
                            break;
                        }
                        case 0x0020:
                        {
                            //* SEPARATOR_SHEETS *
                            AttrList insertAL = new AttrList();
                            // This code builds a separator-sheets collection instead of
                            // finishings. Its list is registered first and filled afterwards; that
                            // works because the vector holds the list itself, so the later
                            // addAttribute can be seen through the handle.
                            int handle = getNextAvailableHandleAndAssociate(insertAL, collectionsVector);
                            CollectionID insertID = new CollectionID(handle, 12);
                            insertID.setSimpleIDAttrGetableIF(this);
                            IppCollection insertIppc = new IppCollection(insertID);
                            AttrNode ippSeparatorSheets = new AttrNode(new AttrIDO("separator-sheets"), insertIppc, new AttrIDO("separator-sheets-supported"));
                            //* SEPARATOR_SHEETS_TYPE *
                            AttrNode insertAttr = new AttrNode(new AttrIDO("separator-sheets-type"), new IppKeyword("slip-sheets"), new AttrIDO("separator-sheets-type-supported"));
                            // The slip-sheets keyword goes into the collection's own list, not
                            // into jobDJT.
                            insertAL.addAttribute(insertAttr);
                            jobDJT.addAttribute(ippSeparatorSheets);
                            break;
                        }
                        case 0x0040:
                        {
                            Ipp1SetOfEnum finEnum = new Ipp1SetOfEnum();
                            finEnum.addElement(new IppEnum(13, false));
                            AttrNode finishingNode = new AttrNode(new AttrIDO("finishings"), finEnum);
                            jobDJT.addAttribute(finishingNode);
                            break;
                        }
                        case 0x0080:
                        {
                            // Unspecified finishings
                            Ipp1SetOfEnum finEnum = new Ipp1SetOfEnum(true);
                            // finishings here holds a set built with the flag argument true and no
                            // elements.
                            AttrNode finishingNode = new AttrNode(new AttrIDO("finishings"), finEnum);
                            jobDJT.addAttribute(finishingNode);
                            break;
                        }
                        // This code adds no finishings attribute at all, unlike the default
                        // branch, which adds one.
                        case 0x0100:
                        {
                            // Nothing to add
                            break;
                        }
                        case 0x0200:
                        {
                            Ipp1SetOfEnum finEnum = new Ipp1SetOfEnum();
                            finEnum.addElement(new IppEnum(29, false));
                            AttrNode finishingNode = new AttrNode(new AttrIDO("finishings"), finEnum);
                            jobDJT.addAttribute(finishingNode);
                            break;
                        }
                        case 0x0400:
                        {
                            Ipp1SetOfEnum finEnum = new Ipp1SetOfEnum();
                            finEnum.addElement(new IppEnum(22, false));
                            AttrNode finishingNode = new AttrNode(new AttrIDO("finishings"), finEnum);
                            jobDJT.addAttribute(finishingNode);
                            break;
                        }
                        case 0x0800:
                        {
                            Ipp1SetOfEnum finEnum = new Ipp1SetOfEnum();
                            finEnum.addElement(new IppEnum(20, false));
                            AttrNode finishingNode = new AttrNode(new AttrIDO("finishings"), finEnum);
                            jobDJT.addAttribute(finishingNode);
                            break;
                        }
                        case 0x1000:
                        {
                            Ipp1SetOfEnum finEnum = new Ipp1SetOfEnum();
                            finEnum.addElement(new IppEnum(30, false));
                            AttrNode finishingNode = new AttrNode(new AttrIDO("finishings"), finEnum);
                            jobDJT.addAttribute(finishingNode);
                            break;
                        }
                        case 0x2000:
                        {
                            Ipp1SetOfEnum finEnum = new Ipp1SetOfEnum();
                            finEnum.addElement(new IppEnum(52, false));
                            AttrNode finishingNode = new AttrNode(new AttrIDO("finishings"), finEnum);
                            jobDJT.addAttribute(finishingNode);
                            break;
                        }
                        default:
                        {
                            Ipp1SetOfEnum finEnum = new Ipp1SetOfEnum();
                            finEnum.addElement(new IppEnum(3, false));
                            AttrNode finishingNode = new AttrNode(new AttrIDO("finishings"), finEnum);
                            jobDJT.addAttribute(finishingNode);
                            break;
                        }
                    }
                    // All four image shifts are always added, each stored value multiplied by 100,
                    // even when it is zero. Example: a stored 5 becomes 500 and -3 becomes -300. A
                    // short times 100 always fits in an int.
                    AttrNode margin1 = new AttrNode(new AttrIDO("x-side1-image-shift"), new IppInteger(imagePositionSide1x*100));
                    jobDJT.addAttribute(margin1);

                    AttrNode margin2 = new AttrNode(new AttrIDO("y-side1-image-shift"), new IppInteger(imagePositionSide1y*100));
                    jobDJT.addAttribute(margin2);

                    AttrNode margin3 = new AttrNode(new AttrIDO("x-side2-image-shift"), new IppInteger(imagePositionSide2x*100));
                    jobDJT.addAttribute(margin3);

                    AttrNode margin4 = new AttrNode(new AttrIDO("y-side2-image-shift"), new IppInteger(imagePositionSide2y*100));
                    jobDJT.addAttribute(margin4);

                    //Document-Format
                    switch (documentType) {
                        // Only the listed document-type codes add document-format; unlisted codes
                        // leave it out. Code 0x0020 uses the flagged text/plain form, while 0x0004
                        // uses the plain one.
                        case 0x0001:
                        {
                            AttrNode docFormat = new AttrNode(new AttrIDO("document-format"), new IppMimeMediaType("application/postscript"));
                            jobDJT.addAttribute(docFormat);
                            break;
                        }
                        case 0x0004:
                        {
                            AttrNode OrientRequested;
                            // Orientation, font name and font size are added only for code 0x0004.
                            // For every other document type these three header fields are read but
                            // not used.
                            switch(designOrientation) {
                                case 0x01:
                                    OrientRequested = new AttrNode(new AttrIDO("orientation-requested"), new IppEnum(3));
                                    break;
                                case 0x02:
                                    OrientRequested = new AttrNode(new AttrIDO("orientation-requested"), new IppEnum(4));
                                    break;
                                case 0x04:
                                    // Code 0x04 and unlisted orientation codes both give the
                                    // flagged form of enum value 3.
                                    OrientRequested = new AttrNode(new AttrIDO("orientation-requested"), new IppEnum(3, true));
                                    break;
                                default:
                                    OrientRequested = new AttrNode(new AttrIDO("orientation-requested"), new IppEnum(3, true));
                                    break;
                            }
                            jobDJT.addAttribute(OrientRequested);
                            AttrNode docFormat = new AttrNode(new AttrIDO("document-format"), new IppMimeMediaType("text/plain"));
                            jobDJT.addAttribute(docFormat);
                            AttrNode fontNameRequested;
                            // An empty font name gives a flagged empty name. In the same way, a
                            // size of 0 below gives a flagged IppInteger holding 0.
                            if(designName.length() == 0) {
                                fontNameRequested = new AttrNode(new AttrIDO("font-name-requested"), new IppName("", true));
                            }
                            else {
                                fontNameRequested = new AttrNode(new AttrIDO("font-name-requested"), new IppName(designName));
                            }
                            jobDJT.addAttribute(fontNameRequested);
                            AttrNode fontSizeRequested;
                            if(design == 0) {
                                fontSizeRequested = new AttrNode(new AttrIDO("font-size-requested"), new IppInteger(design, true));
                            }
                            else {
                                fontSizeRequested = new AttrNode(new AttrIDO("font-size-requested"), new IppInteger(design));
                            }
                            jobDJT.addAttribute(fontSizeRequested);
                            break;
                        }
                        case 0x0008:
                        {
                            AttrNode docFormat = new AttrNode(new AttrIDO("document-format"), new IppMimeMediaType("image/tiff"));
                            jobDJT.addAttribute(docFormat);
                            break;
                        }
                        case 0x0010:
                        {
                            AttrNode docFormat = new AttrNode(new AttrIDO("document-format"), new IppMimeMediaType("application/vnd.hp-PCL"));
                            jobDJT.addAttribute(docFormat);
                            break;
                        }
                        case 0x0020:
                        {
                            AttrNode docFormat = new AttrNode(new AttrIDO("document-format"), new IppMimeMediaType("text/plain", true));
                            jobDJT.addAttribute(docFormat);
                            break;
                        }
                        case 0x0040:
                        {
                            AttrNode docFormat = new AttrNode(new AttrIDO("document-format"), new IppMimeMediaType("application/PDF"));
                            jobDJT.addAttribute(docFormat);
                            break;
                        }
                        default:
                            break;
                    }
                    // Create the job-save-disposition collection
                    tempattrlist = new AttrList();
                    // This local shadows the field of the same name. It holds only the handle just
                    // assigned, while the field has already moved one past it.
                    int nextAvailableHandle = getNextAvailableHandleAndAssociate(tempattrlist, collectionsVector);
                    tempcolid = new CollectionID(nextAvailableHandle, 18);

                    tempcolid.setSimpleIDAttrGetableIF(this);
                    tempcollection = new IppCollection(tempcolid);
                    // job-save-disposition is always added, as a collection holding one
                    // save-disposition keyword.
                    tempnode = new AttrNode(new AttrIDO("job-save-disposition"), tempcollection, new AttrIDO("job-save-disposition-supported"));

                    AttrNode saveDispositionReg;
                    // Code 0x01 and any unlisted code both give none. The keyword is put into the
                    // collection's list, not into jobDJT.
                    switch(outputOption){
                        case 0x01:
                            saveDispositionReg = new AttrNode(new AttrIDO("save-disposition"), new IppKeyword("none"), new AttrIDO("save-disposition-supported"));
                            break;
                        case 0x02:
                            saveDispositionReg = new AttrNode(new AttrIDO("save-disposition"), new IppKeyword("save-only"), new AttrIDO("save-disposition-supported"));
                            break;
                        case 0x04:
                            saveDispositionReg = new AttrNode(new AttrIDO("save-disposition"), new IppKeyword("print-save"), new AttrIDO("save-disposition-supported"));
                            break;
                        default:
                            saveDispositionReg = new AttrNode(new AttrIDO("save-disposition"), new IppKeyword("none"), new AttrIDO("save-disposition-supported"));
                            break;
                    }
                    // Add the directive to temp attributes list
                    tempattrlist.addAttribute(saveDispositionReg);
                    jobDJT.addAttribute(tempnode);

                    // Only content option 0x02 adds imposition-template, with the name signature;
                    // any other value adds nothing.
                    if ( contentOption == 0x02 ) {
                        // Create and add the imposition template
                        AttrNode impositionTemplate = new AttrNode(new AttrIDO("imposition-template"), new IppName("signature"));
                        jobDJT.addAttribute(impositionTemplate);
                    }

                    AttrNode sheetCollate;
                    // sheet-collate is always added. Code 0x04 and unlisted codes give the flagged
                    // collated form.
                    switch(documentOption){
                        case 0x01:
                            sheetCollate = new AttrNode(new AttrIDO("sheet-collate"), new IppKeyword("collated"));
                            break;
                        case 0x02:
                            sheetCollate = new AttrNode(new AttrIDO("sheet-collate"), new IppKeyword("uncollated"));
                            break;
                        case 0x04:
                            sheetCollate = new AttrNode(new AttrIDO("sheet-collate"), new IppKeyword("collated", true));
                            break;
                        default:
                            sheetCollate = new AttrNode(new AttrIDO("sheet-collate"), new IppKeyword("collated", true));
                            break;
                    }
                    jobDJT.addAttribute(sheetCollate);

                    AttrNode ippjobdocSidesType;

                    // sides is always added; code 0x08 and unlisted codes give the flagged
                    // one-sided form. createIPPException maps its imaging code the same way.
                    switch(contentArrangement){
                        case 0x01:
                            ippjobdocSidesType = new AttrNode(new AttrIDO("sides"), new IppKeyword("one-sided"));
                            break;
                        case 0x02:
                            ippjobdocSidesType = new AttrNode(new AttrIDO("sides"), new IppKeyword("two-sided-long-edge"));
                            break;
                        case 0x04:
                            ippjobdocSidesType = new AttrNode(new AttrIDO("sides"), new IppKeyword("two-sided-short-edge"));
                            break;
                        case 0x08:
                            ippjobdocSidesType = new AttrNode(new AttrIDO("sides"), new IppKeyword("one-sided", true));
                            break;
                        default:
                            ippjobdocSidesType = new AttrNode(new AttrIDO("sides"), new IppKeyword("one-sided", true));
                            break;
                    }
                    jobDJT.addAttribute(ippjobdocSidesType);

                    //create the job name
                    AttrNode ippJobName;
                    // Each of the seven header strings becomes one attribute: names for the first
                    // four, text for the last three. An empty string still adds the attribute in
                    // its flagged empty form, so all seven are present in every parsed ticket.
                    if(designFile.length() == 0) {
                        ippJobName = new AttrNode(new AttrIDO("job-name"), new IppName("", true));
                    }
                    else {
                        ippJobName = new AttrNode(new AttrIDO("job-name"), new IppName(designFile));
                    }
                    jobDJT.addAttribute(ippJobName);


                    //create the job account
                    AttrNode ippAccountId;
                    if(designAccount.length() == 0) {
                        ippAccountId = new AttrNode(new AttrIDO("job-account-id"), new IppName("", true));
                    }
                    else {
                        ippAccountId = new AttrNode(new AttrIDO("job-account-id"), new IppName(designAccount));
                    }
                    jobDJT.addAttribute(ippAccountId);

                    //create the requesting-user-name
                    AttrNode ippRequestingUserName;
                    if(designOwner.length() == 0) {
                        ippRequestingUserName = new AttrNode(new AttrIDO("requesting-user-name"), new IppName("", true));
                    }
                    else {
                        ippRequestingUserName = new AttrNode(new AttrIDO("requesting-user-name"), new IppName(designOwner));
                    }
                    jobDJT.addAttribute(ippRequestingUserName);

                    //create the job-recipient-name
                    AttrNode ippRecipientUserName;
                    if(designOwnerAddress.length() == 0) {
                        ippRecipientUserName = new AttrNode(new AttrIDO("job-recipient-name"), new IppName("", true));
                    }
                    else {
                        ippRecipientUserName = new AttrNode(new AttrIDO("job-recipient-name"), new IppName(designOwnerAddress));
                    }
                    jobDJT.addAttribute(ippRecipientUserName);

                    //create the job phone number
                    AttrNode ippJobPhoneNumber;
                    if(designOwnerTelephone.length() == 0) {
                        ippJobPhoneNumber = new AttrNode(new AttrIDO("job-phone-number"), new IppText("", true));
                    }
                    else {
                        ippJobPhoneNumber = new AttrNode(new AttrIDO("job-phone-number"), new IppText(designOwnerTelephone));
                    }
                    jobDJT.addAttribute(ippJobPhoneNumber);

                    //create the job sheet message
                    AttrNode ippJobSheetMessage;
                    if(designString1.length() == 0) {
                        ippJobSheetMessage = new AttrNode(new AttrIDO("job-sheet-message"), new IppText("", true));
                    }
                    else {
                        ippJobSheetMessage = new AttrNode(new AttrIDO("job-sheet-message"), new IppText(designString1));
                    }
                    jobDJT.addAttribute(ippJobSheetMessage);

                    //create the job message to operator
                    AttrNode ippJobMessageToOperator;
                    if(designString2.length() == 0) {
                        ippJobMessageToOperator = new AttrNode(new AttrIDO("job-message-to-operator"), new IppText("", true));
                    }
                    else {
                        ippJobMessageToOperator = new AttrNode(new AttrIDO("job-message-to-operator"), new IppText(designString2));
                    }
                    jobDJT.addAttribute(ippJobMessageToOperator);


                    // A value of 1, or any value not listed below, adds no highlight-colorant. The
                    // values are single bits from 2 to 8192; for example 8 gives blue.
                    if (highlightColorant != 1) {
                        AttrNode highlightColorantAttr = null;
                        switch (highlightColorant) {
                            case 2:
                                highlightColorantAttr = new AttrNode(new AttrIDO("highlight-colorant"),
                                                                     new IppKeyword("red"));
                                break;
                            case 4:
                                highlightColorantAttr = new AttrNode(new AttrIDO("highlight-colorant"),
                                                                     new IppKeyword("green"));
                                break;
                            case 8:
                                highlightColorantAttr = new AttrNode(new AttrIDO("highlight-colorant"),
                                                                     new IppKeyword("blue"));
                                break;
                            case 16:
                                highlightColorantAttr = new AttrNode(new AttrIDO("highlight-colorant"),
                                                                     new IppKeyword("cyan"));
                                break;
                            case 32:
                                highlightColorantAttr = new AttrNode(new AttrIDO("highlight-colorant"),
                                                                     new IppKeyword("magenta"));
                                break;
                            case 64:
                                highlightColorantAttr = new AttrNode(new AttrIDO("highlight-colorant"),
                                                                     new IppKeyword("yellow"));
                                break;
                            case 128:
                                highlightColorantAttr = new AttrNode(new AttrIDO("highlight-colorant"),
                                                                     new IppKeyword("black"));
                                break;
                            case 256:
                                highlightColorantAttr = new AttrNode(new AttrIDO("highlight-colorant"),
                                                                     new IppKeyword("other"));
                                break;
                            case 512:
                                highlightColorantAttr = new AttrNode(new AttrIDO("highlight-colorant"),
                                                                     new IppKeyword("cardinal"));
                                break;
                            case 1024:
                                highlightColorantAttr = new AttrNode(new AttrIDO("highlight-colorant"),
                                                                     new IppKeyword("royal"));
                                break;
                            case 2048:
                                highlightColorantAttr = new AttrNode(new AttrIDO("highlight-colorant"),
                                                                     new IppKeyword("ruby"));
                                break;
                            case 4096:
                                highlightColorantAttr = new AttrNode(new AttrIDO("highlight-colorant"),
                                                                     new IppKeyword("violet"));
                                break;
                            case 8192:
                                highlightColorantAttr = new AttrNode(new AttrIDO("highlight-colorant"),
                                                                     new IppKeyword("brown"));
                                break;
                        }

                        if (highlightColorantAttr != null) {
                            jobDJT.addAttribute(highlightColorantAttr);
                        }
                    }

                    // Uses the same code-to-color mapping as highlight-colorant above; 1 and
                    // unlisted values add nothing.
                    if (highlightMapColor != 1) {
                        AttrNode highlightMapColorAttr = null;
                        switch (highlightMapColor) {
                            case 2:
                                highlightMapColorAttr = new AttrNode(new AttrIDO("highlight-map-color"),
                                                                     new IppKeyword("red"));
                                break;
                            case 4:
                                highlightMapColorAttr = new AttrNode(new AttrIDO("highlight-map-color"),
                                                                     new IppKeyword("green"));
                                break;
                            case 8:
                                highlightMapColorAttr = new AttrNode(new AttrIDO("highlight-map-color"),
                                                                     new IppKeyword("blue"));
                                break;
                            case 16:
                                highlightMapColorAttr = new AttrNode(new AttrIDO("highlight-map-color"),
                                                                     new IppKeyword("cyan"));
                                break;
                            case 32:
                                highlightMapColorAttr = new AttrNode(new AttrIDO("highlight-map-color"),
                                                                     new IppKeyword("magenta"));
                                break;
                            case 64:
                                highlightMapColorAttr = new AttrNode(new AttrIDO("highlight-map-color"),
                                                                     new IppKeyword("yellow"));
                                break;
                            case 128:
                                highlightMapColorAttr = new AttrNode(new AttrIDO("highlight-map-color"),
                                                                     new IppKeyword("black"));
                                break;
                            case 256:
                                highlightMapColorAttr = new AttrNode(new AttrIDO("highlight-map-color"),
                                                                     new IppKeyword("other"));
                                break;
                            case 512:
                                highlightMapColorAttr = new AttrNode(new AttrIDO("highlight-map-color"),
                                                                     new IppKeyword("cardinal"));
                                break;
                            case 1024:
                                highlightMapColorAttr = new AttrNode(new AttrIDO("highlight-map-color"),
                                                                     new IppKeyword("royal"));
                                break;
                            case 2048:
                                highlightMapColorAttr = new AttrNode(new AttrIDO("highlight-map-color"),
                                                                     new IppKeyword("ruby"));
                                break;
                            case 4096:
                                highlightMapColorAttr = new AttrNode(new AttrIDO("highlight-map-color"),
                                                                     new IppKeyword("violet"));
                                break;
                            case 8192:
                                highlightMapColorAttr = new AttrNode(new AttrIDO("highlight-map-color"),
                                                                     new IppKeyword("brown"));
                                break;
                        }

                        if (highlightMapColorAttr != null) {
                            jobDJT.addAttribute(highlightMapColorAttr);
                        }
                    }

                    // highlight-map accepts only 2, 4, 32, 128 and 256. Anything else, including
                    // 1, leaves the attribute out.
                    if (highlightMap != 1) {
                        AttrNode highlightMapAttr = null;
                        switch (highlightMap) {
                            case 2:
                                highlightMapAttr = new AttrNode(new AttrIDO("highlight-map"),
                                                                new IppKeyword("pictorial"));
                                break;
                            case 4:
                                highlightMapAttr = new AttrNode(new AttrIDO("highlight-map"),
                                                                new IppKeyword("presentation"));
                                break;
                            case 32:
                                highlightMapAttr = new AttrNode(new AttrIDO("highlight-map"),
                                                                new IppKeyword("color-tables"));
                                break;
                            case 128:
                                highlightMapAttr = new AttrNode(new AttrIDO("highlight-map"),
                                                                new IppKeyword("object-based"));
                                break;
                            case 256:
                                highlightMapAttr = new AttrNode(new AttrIDO("highlight-map"),
                                                                new IppKeyword("color-to-highlight"));
                                break;
                        }

                        if (highlightMapAttr != null) {
                            jobDJT.addAttribute(highlightMapAttr);
                        }
                    }

                    // Codes 2, 4, 8 and 16 map to hold, abort, stop and use-ready; 1 and any other
                    // value add nothing.
                    if (highlightColorantMismatch != 1) {
                        AttrNode highlightRef = null;
                        switch (highlightColorantMismatch) {
                            case 2:
                                highlightRef = new AttrNode(new AttrIDO("highlight-colorant-mismatch"),
                                                                     new IppKeyword("hold"));
                                break;
                            case 4:
                                highlightRef = new AttrNode(new AttrIDO("highlight-colorant-mismatch"),
                                                                     new IppKeyword("abort"));
                                break;
                            case 8:
                                highlightRef = new AttrNode(new AttrIDO("highlight-colorant-mismatch"),
                                                                     new IppKeyword("stop"));
                                break;
                            case 16:
                                highlightRef = new AttrNode(new AttrIDO("highlight-colorant-mismatch"),
                                                                     new IppKeyword("use-ready"));
                                break;
                        }
                        if (highlightRef != null) {
                            jobDJT.addAttribute(highlightRef);
                        }

                    }
                    //Create the rotation attr
                    if (pageRotation != 32 &&
                        rotationEnabled == 1) {
                        // page-rotation needs rotationEnabled equal to 1 and a code other than 32,
                        // and even then only codes 1, 2, 4 and 8 add it. Example: rotationEnabled
                        // 1 with code 4 gives rotate-180, while rotationEnabled 0 with code 4
                        // gives nothing.
                        AttrNode rotationRef = null;
                        switch (pageRotation) {
                            case 1:
                                rotationRef = new AttrNode(new AttrIDO("page-rotation"),
                                                        new IppKeyword("rotate-0"));
                                break;
                            case 2:
                                rotationRef = new AttrNode(new AttrIDO("page-rotation"),
                                                        new IppKeyword("rotate-90"));
                                break;
                            case 4:
                                rotationRef = new AttrNode(new AttrIDO("page-rotation"),
                                                        new IppKeyword("rotate-180"));
                                break;
                            case 8:
                                rotationRef = new AttrNode(new AttrIDO("page-rotation"),
                                                        new IppKeyword("rotate-270"));
                                break;
                        }
                        if (rotationRef != null) {
                            jobDJT.addAttribute(rotationRef);
                        }
                    }

                // Create the force-front-side set from the chapter starts
                if(numberChapterstart > 0){
                    // Each chapter-start page number read from the file is added as one element of
                    // force-front-side.
                    Ipp1SetOfInteger static1SetIntegerToUse = new Ipp1SetOfInteger();
                    AttrNode forceFront;

                    for (int cnt = 0; cnt < numberChapterstart; cnt++) {
                        int possibleNewPage = chapterStarts[cnt];
                        static1SetIntegerToUse.addElement(new IppInteger(possibleNewPage, false));
                    }
                    forceFront = new AttrNode(new AttrIDO("force-front-side"), static1SetIntegerToUse);
                    jobDJT.addAttribute(forceFront);
                }

                    if(numberInserts > 0) {
                        // Each insert record becomes its own collection through createIPPInsert,
                        // and all of them go into one insert-sheet attribute. Every insert uses at
                        // least one handle.
                        Ipp1SetOfCollection inserts_col = new Ipp1SetOfCollection();
                        for( i =0; i< numberInserts && i<inserts.length; i++) {
                            IppCollection insert = createIPPInsert(inserts[i], stocks);
                            inserts_col.addElement(insert);
                        }
                       AttrNode insert_sheetAN = new AttrNode( new AttrIDO("insert-sheet"), inserts_col);
                       jobDJT.addAttribute(insert_sheetAN);
                    }

                    if(numberExceptions > 0) {
                        // Each exception record becomes a page-overrides collection.
                        // rotationEnabled is passed on so rotation inside overrides follows the
                        // same switch as the job-level rotation.
                        Ipp1SetOfCollection page_overrides_col = new Ipp1SetOfCollection();
                        for( i =0; i< numberExceptions && i< exceptions.length; i++) {
                            IppCollection insert = createIPPException(exceptions[i], stocks, rotationEnabled);
                            page_overrides_col.addElement(insert);

                        }
                       AttrNode page_overrides_col_node = new AttrNode( new AttrIDO("page-overrides"), page_overrides_col);
                       jobDJT.addAttribute(page_overrides_col_node);
                    }

                    // Body media always comes from the first stock record. This is the only call
                    // that lets the ticket default weight stand in when that stock has no weight,
                    // and the attribute is left out when the media collection ends up empty.
                    AttrNode bodyMedia = createIPPMedia(stocks[0], true, TicketDefaultWeight);
                    if (bodyMedia != null) {
                        jobDJT.addAttribute(bodyMedia);
                    }

                    // Covers are built last; createIPPCovers adds cover-front and/or cover-back
                    // directly to jobDJT.
                    createIPPCovers(cover, stocks);

                    break;
                default:
                    // Reached when the first short is not the V20 signature. jobDJT keeps whatever
                    // it held before, but the collection vector has already been reset.
                    logger.log(1, "bjt20", "BJTv20JTF:readJobTicket - WARNING, somehow got a non 2.0 BJT in the BJT 2.0 readJobTicket method!!");
                    retval = -709;
            }

        }
        catch (SecurityException se) {
            logger.log(1, "bjt20", "BJTv20JTFComm:readJobTicket, got a SecurityException: " + se);
            retval = -707;
        }

        catch(FileNotFoundException fnf) {
            logger.log(1, "bjt20", "BJTv20JTFComm:readJobTicket, got a FileNotFoundExcpetion: " + fnf);
            retval = -701;
        }

        catch (EOFException eofe) {
            logger.log(1, "bjt20", "BJTv20JTFComm:readJobTicket, got an EOFexception: " + eofe);
            retval = -705;
        }

        catch (IOException ioe) {
            logger.log(1, "bjt20", "BJTv20JTFComm:readJobTicket, got an IO exception: " + ioe);
            retval = -703;
        }

        catch (Exception e) {
            // Catches runtime failures, such as a stock index outside 0..9 or a negative record
            // count. The exception object itself is passed to the logger along with the message.
            logger.log(1, "bjt20", "BJTv20JTFComm:readJobTicket, got an exception: " + e, e);
            retval = -700;
        }

        finally {
            try {
                if(in != null) {
                    in.close();
                    logger.log(2, "bjt20", "BJTv20JTFComm:readJobTicket, closing input stream ");
                }
            }
            catch(IOException ex1) {
                // Just swallow the ex
            }
        }

    // 100 unless the signature check or one of the catches replaced it.
    return retval;

    }

    /**
     * Writing this format is not supported. Both overloads only log and return -710, and neither
     * touches the target.
     */
    public int writeJobTicket(SimpleID jobnumber, String fileName, int writeJobOptions) {
        logger.log(1, "bjt20", "BJTv20JTFComm: writeJobTicket - we don't save in BJT 2.0 format!!!!!!");
        return -710;
    }

    public int writeJobTicket(JobTicket jt, String dirPath, int writeJobOptions) {
        logger.log(1, "bjt20", "BJTv20JTFComm: writeJobTicket2 - we don't save in BJT 2.0 format!!!!!!");
        return -710;
    }
    
    /**
     * Adds cover collections to jobDJT from the cover record. Option 0x02 builds only cover-front,
     * 0x04 only cover-back, and 0x08 and 0x10 both build front and then back in the same way; any
     * other option adds no cover. Each cover takes its media from stocks indexed by
     * frontCoverMedia or backCoverMedia, so an index outside 0..9 throws and readJobTicket returns
     * -700.
     */
    private void createIPPCovers(CoverV20 cover, StockV20 stocks[]){

                switch (cover.coverOption) {
                    case 0x02:
                    {
                        AttrList collist_cover_front = new AttrList();
                        int handle = getNextAvailableHandleAndAssociate(collist_cover_front, collectionsVector);
                        CollectionID cid_cover_front = new CollectionID(handle, 7);
                        cid_cover_front.setSimpleIDAttrGetableIF(this);
                        IppCollection col_cover_front = new IppCollection(cid_cover_front);
                        AttrNode an_cover_front = new AttrNode(new AttrIDO("cover-front"), col_cover_front, new AttrIDO("cover-front-supported"));

                        // Cover media uses only the stock's own weight, never the ticket default.
                        // When that stock yields no media attributes, no media-col is added to the
                        // cover.
                        AttrNode orFrontMedia = createIPPMedia(stocks[cover.frontCoverMedia], false, 0);
                        if (orFrontMedia != null) {
                            collist_cover_front.addAttribute(orFrontMedia);
                        }
                        AttrNode coverType = null;
                        // cover-type is added only for codes 0x01, 0x02, 0x04 and 0x08. Code 0x10
                        // and unlisted codes leave the cover without a cover-type.
                        switch (cover.frontCover){
                            case 0x01:
                                coverType = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-none"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x02:
                                coverType = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-front"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x04:
                                coverType = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-back"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x08:
                                coverType = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-both"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x10:
                                coverType = null;
                                break;
                            default:
                                coverType = null;
                                break;
                        }
                        if (coverType != null) {
                            collist_cover_front.addAttribute(coverType);
                        }

                        // cover-front is added even when its list is empty, so a cover collection
                        // can exist with neither media nor type.
                        jobDJT.addAttribute(an_cover_front);
                        break;
                    }
                    case 0x04:
                    {
                        AttrList collist_cover_back = new AttrList();
                        int handle = getNextAvailableHandleAndAssociate(collist_cover_back, collectionsVector);
                        CollectionID cid_cover_back = new CollectionID(handle, 7);
                        cid_cover_back.setSimpleIDAttrGetableIF(this);
                        IppCollection col_cover_back = new IppCollection(cid_cover_back);
                        AttrNode an_cover_back = new AttrNode(new AttrIDO("cover-back"), col_cover_back, new AttrIDO("cover-back-supported"));

                        AttrNode obBackMedia = createIPPMedia(stocks[cover.backCoverMedia], false, 0);
                        if (obBackMedia != null) {
                            collist_cover_back.addAttribute(obBackMedia);
                        }
                        AttrNode coverType = null;
                        switch (cover.backCover){
                            case 0x01:
                                coverType = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-none"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x02:
                                coverType = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-front"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x04:
                                coverType = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-back"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x08:
                                coverType = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-both"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x10:
                                coverType = null;
                                break;
                            default:
                                coverType = null;
                                break;
                        }
                        if (coverType != null) {
                            collist_cover_back.addAttribute(coverType);
                        }

                        jobDJT.addAttribute(an_cover_back);
                        break;
                    }
                    case 0x08:
                    {
                        AttrList collist_cover_front = new AttrList();
                        // When both covers are built, the front collection takes its handle first.
                        // The back handle then comes after the front's and after any handles the
                        // front media collection used.
                        int handle = getNextAvailableHandleAndAssociate(collist_cover_front, collectionsVector);
                        CollectionID cid_cover_front = new CollectionID(handle, 7);
                        cid_cover_front.setSimpleIDAttrGetableIF(this);
                        IppCollection col_cover_front = new IppCollection(cid_cover_front);
                        AttrNode an_cover_front = new AttrNode(new AttrIDO("cover-front"), col_cover_front, new AttrIDO("cover-front-supported"));

                        AttrNode orFrontMedia = createIPPMedia(stocks[cover.frontCoverMedia], false, 0);
                        if (orFrontMedia != null) {
                            collist_cover_front.addAttribute(orFrontMedia);
                        }
                        AttrNode coverType = null;
                        switch (cover.frontCover){
                            case 0x01:
                                coverType = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-none"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x02:
                                coverType = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-front"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x04:
                                coverType = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-back"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x08:
                                coverType = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-both"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x10:
                                coverType = null;
                                break;
                            default:
                                coverType = null;
                                break;
                        }
                        if (coverType != null) {
                            collist_cover_front.addAttribute(coverType);
                        }

                        jobDJT.addAttribute(an_cover_front);

                        AttrList collist_cover_back = new AttrList();
                        int handle2 = getNextAvailableHandleAndAssociate(collist_cover_back, collectionsVector);
                        CollectionID cid_cover_back = new CollectionID(handle2, 7);
                        cid_cover_back.setSimpleIDAttrGetableIF(this);
                        IppCollection col_cover_back = new IppCollection(cid_cover_back);
                        AttrNode an_cover_back = new AttrNode(new AttrIDO("cover-back"), col_cover_back, new AttrIDO("cover-back-supported"));

                        AttrNode obBackMedia = createIPPMedia(stocks[cover.backCoverMedia], false, 0);
                        if (obBackMedia != null) {
                            collist_cover_back.addAttribute(obBackMedia);
                        }
                        AttrNode coverType2 = null;
                        switch (cover.backCover){
                            case 0x01:
                                coverType2 = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-none"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x02:
                                coverType2 = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-front"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x04:
                                coverType2 = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-back"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x08:
                                coverType2 = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-both"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x10:
                                coverType2 = null;
                                break;
                            default:
                                coverType2 = null;
                                break;
                        }
                        if (coverType2 != null) {
                            collist_cover_back.addAttribute(coverType2);
                        }


                        jobDJT.addAttribute(an_cover_back);
                        break;
                    }
                    // Built exactly like option 0x08: front cover first, then back cover.
                    case 0x10:
                    {
                        AttrList collist_cover_front = new AttrList();
                        int handle = getNextAvailableHandleAndAssociate(collist_cover_front, collectionsVector);
                        CollectionID cid_cover_front = new CollectionID(handle, 7);
                        cid_cover_front.setSimpleIDAttrGetableIF(this);
                        IppCollection col_cover_front = new IppCollection(cid_cover_front);
                        AttrNode an_cover_front = new AttrNode(new AttrIDO("cover-front"), col_cover_front, new AttrIDO("cover-front-supported"));

                        AttrNode orFrontMedia = createIPPMedia(stocks[cover.frontCoverMedia], false, 0);
                        if (orFrontMedia != null) {
                            collist_cover_front.addAttribute(orFrontMedia);
                        }
                        AttrNode coverType = null;
                        switch (cover.frontCover){
                            case 0x01:
                                coverType = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-none"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x02:
                                coverType = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-front"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x04:
                                coverType = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-back"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x08:
                                coverType = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-both"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x10:
                                coverType = null;
                                break;
                            default:
                                coverType = null;
                                break;
                        }
                        if (coverType != null) {
                            collist_cover_front.addAttribute(coverType);
                        }

                        jobDJT.addAttribute(an_cover_front);

                        AttrList collist_cover_back = new AttrList();
                        int handle2 = getNextAvailableHandleAndAssociate(collist_cover_back, collectionsVector);
                        CollectionID cid_cover_back = new CollectionID(handle2, 7);
                        cid_cover_back.setSimpleIDAttrGetableIF(this);
                        IppCollection col_cover_back = new IppCollection(cid_cover_back);
                        AttrNode an_cover_back = new AttrNode(new AttrIDO("cover-back"), col_cover_back, new AttrIDO("cover-back-supported"));

                        AttrNode obBackMedia = createIPPMedia(stocks[cover.backCoverMedia], false, 0);
                        if (obBackMedia != null) {
                            collist_cover_back.addAttribute(obBackMedia);
                        }
                        AttrNode coverType2 = null;
                        switch (cover.backCover){
                            case 0x01:
                                coverType2 = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-none"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x02:
                                coverType2 = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-front"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x04:
                                coverType2 = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-back"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x08:
                                coverType2 = new AttrNode(new AttrIDO("cover-type"), new IppKeyword("print-both"), new AttrIDO("cover-type-supported"));
                                break;
                            case 0x10:
                                coverType2 = null;
                                break;
                            default:
                                coverType2 = null;
                                break;
                        }
                        if (coverType2 != null) {
                            collist_cover_back.addAttribute(coverType2);
                        }


                        jobDJT.addAttribute(an_cover_back);
                        break;
                    }
                }
    }

    /**
     * Builds one page-overrides collection from an exception record. input-documents is always the
     * single range 1-1, and pages runs from the record's start to its end. Example: start 10, end
     * 12 and imaging 0x02 give pages 10-12 and two-sided-long-edge. The shifts are multiplied by
     * 100 like the job-level shifts, and page-rotation is added only when trrx is 1 and the code
     * is 0x01, 0x02, 0x04 or 0x08.
     */
    private IppCollection createIPPException(ExceptionsV20 oe, StockV20 stocks[], int trrx) {
        AttrList collist = new AttrList();
        // The list is registered before anything is added to it; later additions can be seen
        // through the handle because the vector keeps the list itself.
        int handle = getNextAvailableHandleAndAssociate(collist, collectionsVector);
        CollectionID cid = new CollectionID(handle, 14);
        cid.setSimpleIDAttrGetableIF(this);
        IppCollection col = new IppCollection(cid);

        Ipp1SetOfRangeOfInteger input_doc = new Ipp1SetOfRangeOfInteger();
        input_doc.addElement(new IppRangeOfInteger(1,1));
        AttrNode inputStuff = new AttrNode(new AttrIDO("input-documents"), input_doc);
        collist.addAttribute(inputStuff);

        // oe.media indexes the ten stocks directly. A value outside 0..9 throws, and readJobTicket
        // returns -700.
        AttrNode onMedia = createIPPMedia(stocks[(int)oe.media], false, 0);
        if (onMedia != null) {
            collist.addAttribute(onMedia);
        }

        Ipp1SetOfRangeOfInteger aRof = new Ipp1SetOfRangeOfInteger();
        aRof.addElement(new IppRangeOfInteger(oe.start,oe.end, false));
        AttrNode pages = new AttrNode(new AttrIDO("pages"), aRof);
        collist.addAttribute(pages);

        AttrNode obSides;
        switch(oe.imaging){
            case 0x01:
                obSides = new AttrNode(new AttrIDO("sides"), new IppKeyword("one-sided"));
                break;
            case 0x02:
                obSides = new AttrNode(new AttrIDO("sides"), new IppKeyword("two-sided-long-edge"));
                break;
            case 0x04:
                obSides = new AttrNode(new AttrIDO("sides"), new IppKeyword("two-sided-short-edge"));
                break;
            case 0x08:
                obSides = new AttrNode(new AttrIDO("sides"), new IppKeyword("one-sided", true));
                break;
            default:
                obSides = new AttrNode(new AttrIDO("sides"), new IppKeyword("one-sided", true));
                break;
        }

        collist.addAttribute(obSides);
        // All four shifts are always added, even when zero, so every override states all four.
        collist.addAttribute(new AttrNode(new AttrIDO("x-side1-image-shift"), new IppInteger(oe.xShift1*100)));
        collist.addAttribute(new AttrNode(new AttrIDO("y-side1-image-shift"), new IppInteger(oe.yShift1*100)));
        collist.addAttribute(new AttrNode(new AttrIDO("x-side2-image-shift"), new IppInteger(oe.xShift2*100)));
        collist.addAttribute(new AttrNode(new AttrIDO("y-side2-image-shift"), new IppInteger(oe.yShift2*100)));
        // Page rotation only applies when rotation is enabled
        if (trrx == 1) {
            // Codes other than the four listed add no page-rotation, even when rotation is
            // enabled.
            switch(oe.rotation){
                case 0x01:
                    collist.addAttribute(new AttrNode(new AttrIDO("page-rotation"), new IppKeyword("rotate-0")));
                    break;
                case 0x02:
                    collist.addAttribute(new AttrNode(new AttrIDO("page-rotation"), new IppKeyword("rotate-90")));
                    break;
                case 0x04:
                    collist.addAttribute(new AttrNode(new AttrIDO("page-rotation"), new IppKeyword("rotate-180")));
                    break;
                case 0x08:
                    collist.addAttribute(new AttrNode(new AttrIDO("page-rotation"), new IppKeyword("rotate-270")));
                    break;
            }
        }

        return col;
    }

    /**
     * Builds one insert-sheet collection. It holds optional media from the stock the record names,
     * plus insert-after-page-number and insert-count taken unchanged from the record. Example:
     * afterPage 4 and numPages 2 give insert-after-page-number 4 and insert-count 2.
     */
    private IppCollection createIPPInsert(InsertV20 insert, StockV20 stocks[]) {
        //create a new collection
        AttrList collist = new AttrList();
        int handle = getNextAvailableHandleAndAssociate(collist, collectionsVector);
        CollectionID cid = new CollectionID(handle, 8);
        cid.setSimpleIDAttrGetableIF(this);
        IppCollection col = new IppCollection(cid);

        // media-col node
        AttrNode onMedia = createIPPMedia(stocks[(int)insert.insertMedia], false, 0);
        // media-col is left out when the referenced stock yields no media attributes; the two page
        // values are added either way.
        if (onMedia != null) {
            collist.addAttribute(onMedia);
        }

        // insert-after-page-number node
        collist.addAttribute(new AttrNode(new AttrIDO("insert-after-page-number"), new IppInteger(insert.afterPage)));

        // insert-count node
        collist.addAttribute(new AttrNode(new AttrIDO("insert-count"), new IppInteger(insert.numPages)));

        return col;
    }

    /**
     * Builds a media-col collection from one stock record and returns its node, or null when no
     * media attribute applied. Color, hole count, size, type and weight are each added only when
     * the stock's codes allow it, and a media-size sub-collection takes a second handle. When
     * checkTicketDefault is true, TicketDefaultWeight fills in for a stock weight of 0.
     */
    private AttrNode createIPPMedia(StockV20 oneStock, boolean checkTicketDefault, int TicketDefaultWeight){
        //create a new collection and media-col node
        AttrList collist = new AttrList();
        // The handle is taken before it is known whether anything applies, so when null is
        // returned an empty AttrList stays registered at that handle.
        int handle = getNextAvailableHandleAndAssociate(collist, collectionsVector);
        CollectionID cid = new CollectionID(handle, 15);
        cid.setSimpleIDAttrGetableIF(this);
        IppCollection col = new IppCollection(cid);
        AttrNode colnode = new AttrNode(new AttrIDO("media-col"), col, new AttrIDO("media-col-supported"));

        // media-color node
        if (oneStock.color != 0x80) {
            // Color 0x80 adds no media-color, and 0x40 uses the stock's custom color as a name.
            // Every other code becomes a keyword, with unlisted codes falling back to buff, the
            // same as 0x100.
            AttrNode mediaColor = null;
            if(oneStock.color == 0x40) {
                mediaColor = new AttrNode(new AttrIDO("media-color"), new IppName(oneStock.customColor), new AttrIDO("media-color-supported"));
            }
            else {
                String s2 = "";
                switch(oneStock.color){
                    case 0x01:
                        s2 = "white";
                        break;
                    case 0x02:
                        s2 = "pink";
                        break;
                    case 0x04:
                        s2 = "yellow";
                        break;
                    case 0x08:
                        s2 = "blue";
                        break;
                    case 0x10:
                        s2 = "green";
                        break;
                    case 0x20:
                        s2 = "no-color";
                        break;
                    case 0x100:
                        s2 = "buff";
                        break;
                    case 0x200:
                        s2 = "goldenrod";
                        break;
                    default:
                        s2 = "buff";
                        break;
                }
                mediaColor = new AttrNode(new AttrIDO("media-color"), new IppKeyword(s2), new AttrIDO("media-color-supported"));
            }
            collist.addAttribute(mediaColor);
        }

        // media-hole-count node
        if (oneStock.type != 0x20 && oneStock.drilled != 0x4)
        {
            // Hole count is left out for stock type 0x20 or drilled code 0x4. Otherwise 0x02 gives
            // 3, and 0x01 or any other drilled code gives 0.
            int n2 = 0;

            switch(oneStock.drilled){
                case 0x01:
                    n2 = 0;
                    break;
                case 0x02:
                    n2 = 3;
                    break;
            }

            collist.addAttribute(new AttrNode(new AttrIDO("media-hole-count"), new IppInteger(n2), new AttrIDO("media-hole-count-supported")));
        }

        // media-size collection, dimensions in hundredths of a millimetre
        if (oneStock.size != 512) {
            // Size code 512 adds no media-size. Codes 0x01, 0x1000, 0x2000 and unlisted codes all
            // give 21600 by 27900, the starting values.
            int n3 = 21600;
            int n4 = 27900;

            switch (oneStock.size) {
                case 0x01:
                    n3 = 21600;
                    n4 = 27900;
                    break;
                case 0x02:
                    n3 = 21600;
                    n4 = 35600;
                    break;
                case 0x04:
                    n3 = 22900;
                    n4 = 27900;
                    break;
                case 0x08:
                    n3 = 27900;
                    n4 = 43200;
                    break;
                case 0x10:
                    n3 = 21000;
                    n4 = 29700;
                    break;
                case 0x20:
                    n3 = 21600;
                    n4 = 33000;
                    break;
                case 0x40:
                    n3 = 22300;
                    n4 = 29700;
                    break;
                case 0x80:
                    n3 = 29700;
                    n4 = 42000;
                    break;
                case 0x100:	// custom, shorter side first
                    // Example: width 300 and length 200 give x 20000 and y 30000. Equal sides take
                    // the else branch, and because the product is int, very large values wrap
                    // around.
                    if (oneStock.width > oneStock.length) {
                        n3 = oneStock.length * 100;
                        n4 = oneStock.width * 100;
                    }
                    else {
                        n3 = oneStock.width * 100;
                        n4 = oneStock.length * 100;
                    }
                    break;
                case 0x400:
                    n3 = 25000;
                    n4 = 35300;
                    break;
                case 0x800:
                    n3 = 25700;
                    n4 = 36400;
                    break;
                case 0x1000:
                    n3 = 21600;
                    n4 = 27900;
                    break;
                case 0x2000:
                    n3 = 21600;
                    n4 = 27900;
                    break;
                default:
                    n3 = 21600;
                    n4 = 27900;
                    break;
            }

            // media-size is a nested collection with its own handle, registered after the
            // media-col handle. x-dimension is added to it first, then y-dimension.
            AttrList collist2 = new AttrList();
            handle = getNextAvailableHandleAndAssociate(collist2, collectionsVector);
            CollectionID cid2 = new CollectionID(handle, 16);
            cid2.setSimpleIDAttrGetableIF(this);
            IppCollection col2 = new IppCollection(cid2);
            AttrNode colNode = new AttrNode(new AttrIDO("media-size"), col2, new AttrIDO("media-size-supported"));
            collist.addAttribute(colNode);

            collist2.addAttribute(new AttrNode(new AttrIDO("x-dimension"), new IppInteger(n3), new AttrIDO("x-dimension-supported")));
            collist2.addAttribute(new AttrNode(new AttrIDO("y-dimension"), new IppInteger(n4), new AttrIDO("y-dimension-supported")));
        }

        // media-type node
        if (oneStock.type != 0x20)
        {
            // Type 0x20 adds no media-type, and above it also suppressed the hole count. Code 0x04
            // adds media-order-count from tabOrder, and 0x10 uses the custom type name, adding
            // customOrder only when customOrderState is 1. Code 0x40 only logs, 0x80 adds
            // media-pre-printed instead of media-type, and unlisted codes add nothing.
            switch (oneStock.type)
            {
            case 0x01:
                collist.addAttribute(new AttrNode(new AttrIDO("media-type"), new IppKeyword("stationery"), new AttrIDO("media-type-supported")));
                break;
            case 0x02:
                collist.addAttribute(new AttrNode(new AttrIDO("media-type"), new IppKeyword("transparency"), new AttrIDO("media-type-supported")));
                break;
            case 0x04:
                collist.addAttribute(new AttrNode(new AttrIDO("media-type"), new IppKeyword("pre-cut-tabs"), new AttrIDO("media-type-supported")));
                collist.addAttribute(new AttrNode(new AttrIDO("media-order-count"), new IppInteger(oneStock.tabOrder), new AttrIDO("media-order-count-supported")));
                break;
            case 0x08:
                collist.addAttribute(new AttrNode(new AttrIDO("media-type"), new IppKeyword("full-cut-tabs"), new AttrIDO("media-type-supported")));
                break;
            case 0x10:
                collist.addAttribute(new AttrNode(new AttrIDO("media-type"), new IppName(oneStock.customType), new AttrIDO("media-type-supported")));
                if (oneStock.customOrderState == 1) {
                    collist.addAttribute(new AttrNode(new AttrIDO("media-order-count"), new IppInteger(oneStock.customOrder), new AttrIDO("media-order-count-supported")));
                }
                break;
            case 0x40:
                // Envelope stock is only logged
                logger.log(1, "bjt20", "BJTv20JTFComm: createIPPMedia, got an unexpected Envelope Stock type: " + oneStock.type);
                break;
            case 0x80:
                collist.addAttribute(new AttrNode(new AttrIDO("media-pre-printed"), new IppKeyword("pre-printed"), new AttrIDO("media-pre-printed-supported")));
                break;
            }
        }

        // A non-zero stock weight always wins. With checkTicketDefault set, the ticket default is
        // the fallback. Example: stock weight 0 and default 90 give 90 for body media but no
        // weight attribute for a cover, insert or override.
        int weight = 0;
        if (checkTicketDefault) {
            if (oneStock.weight != 0) {
                weight = oneStock.weight;
            }
            else if (TicketDefaultWeight != 0) {
                weight = TicketDefaultWeight;
            }
        }
        else {
            if (oneStock.weight != 0) {
                weight = oneStock.weight;
            }
        }

        if (weight != 0) {
            collist.addAttribute(new AttrNode(new AttrIDO("media-weight-metric"), new IppInteger(weight), new AttrIDO("media-weight-metric-supported")));
        }

        // An empty list means nothing applied, so null is returned and callers skip media-col; the
        // handle stays used.
        if (collist.getSize() == 0) {
            colnode = null;
        }

        return colnode;
    }

    /**
     * Assigns the next handle and stores the list at that index. During a read the index always
     * equals the vector size, so Vector.add appends without shifting anything. An index above the
     * size would throw ArrayIndexOutOfBoundsException, so handles must come only from this method
     * after a reset.
     */
    private int getNextAvailableHandleAndAssociate(AttrList al, Vector vectorToUse) {
        int tempReturnHandle = nextAvailableHandle++;
        logger.log(2, "bjt20", "BJTv20JTFComm:getNextAvailableHandleAndAssociate storing attrlist with handle: " + tempReturnHandle);
        vectorToUse.add(tempReturnHandle, al);
        return tempReturnHandle;
    }

    /**
     * Called only together with creating a fresh collectionsVector; resetting one without the
     * other would break the rule that each handle is its vector index.
     */
    private void resetNextAvailableHandle() {
        nextAvailableHandle=0;
    }


}
