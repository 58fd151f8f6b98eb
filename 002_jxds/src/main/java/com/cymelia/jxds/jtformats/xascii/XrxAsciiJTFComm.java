/*
 * Converts between a line-based text job ticket, where each line starts with a %XRX key token, and
 * IPP-style attribute lists. isTicketOfThisType checks only the first line. readJobTicket scans
 * the file line by line, dispatches on the leading token to parse helpers that add nodes to the
 * shared jobDJT list, and at %XRXend turns values buffered in instance fields into image-shift and
 * finishings attributes. The getters read from those parsed attributes, so they need readJobTicket
 * to have run. writeJobTicket goes the other way: it reads attributes from a SimpleID, picks line
 * variants by printer family and host OS, and writes one tagged line per setting through compute
 * and generate helpers, between a %XRXbegin header and %XRXend. Per-ticket state (shift and
 * finishing values, signature and slip-sheet flags, family, OS tag) lives in fields that each read
 * or write sets at its start and its later steps read.
 */
package com.cymelia.jxds.jtformats.xascii;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IntegerPrimitive;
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
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.attribute.IppResolution;
import com.cymelia.jxds.core.attribute.IppText;
import com.cymelia.jxds.core.attribute.IppTextWL;
import com.cymelia.jxds.core.attribute.IppURI;
import com.cymelia.jxds.core.model.jobticket.JTComm;
import com.cymelia.jxds.core.model.jobticket.JobTicket;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.FileUtil;
import com.cymelia.jxds.core.util.JobID;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;
import com.cymelia.jxds.core.util.iSimpleIDAttrGetable;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements JTComm for the text ticket format and iSimpleIDAttrGetable for handle-based lookups;
 * one instance holds the last ticket read in jobDJT and the working state of the current call in
 * the fields below.
 */
public final class XrxAsciiJTFComm extends JTComm implements iSimpleIDAttrGetable
{

    // Holds the complete set of job ticket attributes
    private AttrList         jobDJT;
        
    /**
     * Every record the writer emits ends with this single line feed, whatever host OS
     * writeJobTicket detects, so output lines never carry a carriage return.
     */
    private static char LF = '\n';
    
    // List to hold onto the AttrLists of all the JobComponents, keyed by assigned handle
    private Vector collectionsVector;
    
    // Keeps track of next available handle to assign to Job Components
    private int nextAvailableHandle = 0;
    
    // Some additional data to be saved as we build the job ticket
    int xImageShift       = 0;
    /**
     * Each shift value has a companion flag because 0 is a legal shift; createIppImageShift tests
     * the flags, not the values, to decide whether the ticket supplied a shift. Example:
     * '%XRXxImageShift: 0' leaves xImageShift at 0 but sets this flag.
     */
    boolean xImageShiftSet = false;
    int yImageShift       = 0;
    boolean yImageShiftSet = false;
    int x2ImageShift       = 0;
    boolean x2ImageShiftSet = false;
    int y2ImageShift       = 0;
    boolean y2ImageShiftSet = false;
    /**
     * Buffered finishing codes from %XRXedgeStitching, %XRXbinding and %XRXbookletMaker; 0 means
     * the key never appeared and IPP_FINISHING_NONE means it appeared with a none value. They
     * become one finishings attribute only when %XRXend is reached.
     */
    int stitchingValue   = 0;
    int bindingValue     = 0;
    int bookletMakerValue = 0;
    /**
     * Value readJobTicket stores for the explicit none, False and None finishing words, and the
     * value createIppFinishings emits when no real finishing wins; generateFinishing handles the
     * same code as its case 3.
     */
    private static final int IPP_FINISHING_NONE = 3;
    /**
     * Zero doubles as not set because the finishing fields start at 0 and readJobTicket resets
     * them to 0; createIppFinishings adds no finishings attribute when its result stays at this
     * value.
     */
    private static final int IPP_FINISHING_NOT_SET = 0;
 
    private Logger logger;

    /**
     * Printer family of the current write; writeJobTicket overwrites it first, and the helpers it
     * calls read it to choose between family-specific line variants without taking it as a
     * parameter.
     */
    private int pFamily = JobTicket.PRINTER_TYPE_DONT_CARE;

    // flag to indicate if the job is to be signatured (true) or not (false)
    private boolean jobIsSignature = false;
    
    // flag to indicate if slip sheeting is enabled (true) or not (false)
    private boolean slipSheetEnabled = false;
    
    /**
     * OS tag put before the save destination for the DOCUTECH_SOLEIL family; writeJobTicket sets
     * it together with the code page on every call, so the initial value matters only before the
     * first write.
     */
    private String platformOS = "DOS";
    
    public XrxAsciiJTFComm() 
    {
        logger = Logger.getInstance();
    }

    /**
     * Returns the attribute identifiers of the last ticket read, or null before any readJobTicket
     * call has created jobDJT.
     */
    public AttrIDOList getJTAttrIDOList() 
    {
        logger.log(2, "xrxascii", "XrxAsciiJTFComm:getJTAttrIDOList - Get Job Ticket Attribute ID List called");
        AttrIDOList ret_val = null;

        if (jobDJT != null)
            ret_val = jobDJT.getAttrIDOList();
        return ret_val;
    }

    /**
     * Hands out a copy of the whole parsed list via AttrList.copy, so callers can change the
     * result without touching jobDJT; null before the first read.
     */
    public AttrList getJTAttrList() 
    {
        logger.log(2, "xrxascii", "XrxAsciiJTFComm:getJTAttrList - Get Job Ticket Attribute List called");
        AttrList ret_val = null;

        if (jobDJT != null)
            ret_val = jobDJT.copy();
        return ret_val;
    }

    /**
     * Looks up one attribute in the parsed ticket and returns a copy of its node; a missing jobDJT
     * and a missing attribute both give null.
     */
    public AttrNode getJTAttr(AttrIDO attrId) 
    {
        logger.log(2, "xrxascii", "XrxAsciiJTFComm:getJTAttr - Get Job Ticket Attribute called");
        AttrNode ret_val = null;

        if (jobDJT != null)
            ret_val = jobDJT.getAttribute(attrId);
        if (ret_val != null)
            ret_val = ret_val.copy();
        return ret_val;
    }

    /**
     * Handles are indexes into collectionsVector, so a handle outside 0..size-1 returns null at
     * once. collectionsVector is created only by readJobTicket, so this lookup needs a read to
     * have happened first.
     */
    public AttrIDOList getIDList(int handle) 
    {
        logger.log(2, "xrxascii", "XrxAsciiJTFComm:getIDList called with handle: " + handle);
        AttrIDOList        attrIDO_list = null;
        AttrList           attr_list = null;

        if (handle >= collectionsVector.size() || handle < 0) {
            return null;
        }
        try {
            attr_list = (AttrList)collectionsVector.get(handle);
            if (attr_list != null)
                attrIDO_list = attr_list.getAttrIDOList();
        } catch (Exception e) {
            logger.log(1, "xrxascii", "XrxAsciiJTFComm:getIDList caught exception: " + e);
            attrIDO_list = null;
        }
        return attrIDO_list;
    }

    /**
     * Thin wrapper over getAttr: returns the value of the copied node, or null when the handle or
     * the attribute is absent.
     */
    public AttrValue getAttrValue (AttrIDO attrId, int handle) 
    {
        logger.log(2, "xrxascii", "XrxAsciiJTFComm:getAttrValue called with handle: " + handle);
        AttrNode attrNode = getAttr(attrId, handle);
        if (attrNode == null)
            return null;
        else
            return attrNode.getValue();
    }

    /**
     * Same bounds rule as getIDList. Any exception while fetching the component list is logged and
     * turned into null, and a found node is copied before return, so the stored component list
     * cannot be changed through it.
     */
    public AttrNode getAttr (AttrIDO attrId, int handle) 
    {
        logger.log(2, "xrxascii", "XrxAsciiJTFComm:getAttr called with handle: " + handle);
        AttrNode ret_val = null;
        AttrList attr_list = null;

        if (handle >= collectionsVector.size() || handle < 0) {
            return null;
        }
        try {
            attr_list = (AttrList)collectionsVector.get(handle);
            if (attr_list != null)
                ret_val = attr_list.getAttribute(attrId);
        } catch (Exception e) {
            logger.log(1, "xrxascii", "XrxAsciiJTFComm:getAttr caught exception: " + e);
            ret_val = null;
        }
        if (ret_val != null)
            ret_val = ret_val.copy();
        return ret_val;
    }
    
    
    /**
     * Classifies a file by its first line only: -750 when the first whitespace-separated token is
     * %XRXbegin:, otherwise -709, with -707, -701 and -702 for security, missing-file and other
     * I/O failures. Example: a first line '%XRXbegin: 001.0300' gives the token '%XRXbegin:' and
     * so -750.
     */
    public int isTicketOfThisType(String fileName)
    {
        
        BufferedReader asciiFileIn = null;
        // Starts as the not-this-type code, so an empty file or one with a different first token
        // falls through to it without a separate branch.
        int rtnVal = -709;
        
        logger.log(2, "xrxascii", "XrxAsciiJTFComm:isTicketOfThisType, fileName: " + fileName);
        
        try
        {
            //
            // Open a buffer reader and read the first line
            //
            asciiFileIn = new BufferedReader(new InputStreamReader (new FileInputStream(fileName)));
            String currentLine = null;
            currentLine = asciiFileIn.readLine();
            // The reader is closed and set to null before any parsing, so the finally block closes
            // it only when the open or readLine threw.
            asciiFileIn.close();
            asciiFileIn = null;
		
            //
            // Tokenize the line
            //
            StringTokenizer st = new StringTokenizer(currentLine == null ? "" : currentLine);
            String asciiFileHeaderToken = st.hasMoreTokens() ? st.nextToken() : "";
            logger.log(2, "xrxascii", "XrxAsciiJTFComm:isTicketOfThisType, asciiFileHeaderToken: " + asciiFileHeaderToken);
            if (asciiFileHeaderToken.equals("%XRXbegin:"))
            {
                logger.log(2, "xrxascii", "XrxAsciiJTFComm:isTicketOfThisType, yes the first line indicates it's an ASCII ticket");
                rtnVal = -750;
            }
        }
        catch (SecurityException e)
        {
            logger.log(1, "xrxascii", "XrxAsciiJTFComm:isTicketOfThisType, got a SecurityException: " + e);
            rtnVal = -707;
        }
        catch (FileNotFoundException e)
        {
            logger.log(1, "xrxascii", "XrxAsciiJTFComm:isTicketOfThisType, got a FileNotFoundExcpetion: " + e);
            rtnVal = -701;
        }
        catch (EOFException e)
        {
            // EOFException must be caught before IOException, its superclass, or the compiler
            // rejects the later clause as unreachable; it maps to the same code as a header
            // mismatch.
            logger.log(1, "xrxascii", "XrxAsciiJTFComm:isTicketOfThisType, got an EOFexception: " + e);
            rtnVal = -709; // just a malformed file so return error. It's not of the right type.
        }
        catch (IOException e)
        {
            logger.log(1, "xrxascii", "XrxAsciiJTFComm:isTicketOfThisType, got an IO exception: " + e);
            rtnVal = -702;
        }
        finally
        {
            if (asciiFileIn != null)
            {
                try { asciiFileIn.close();
                logger.log(2, "xrxascii", "XrxAsciiJTFComm:isTicketOfThisType, closing input stream ");
                } catch (IOException e) { /* NOTHING */ }
            }
        }
        return (rtnVal);
    }

    
    /* Main method - (marshalls incoming Ascii(String) file+path to an AttrLists) */
    public int readJobTicket(String fileName)
    {
        // Parses the ticket into a fresh jobDJT, one record per line, and returns 100 only if
        // %XRXend is seen; reaching end of file without it returns -705 but keeps what was parsed.
        // A failure while parsing a value, such as a missing token or a non-number, escapes to the
        // generic catch and returns -700, abandoning the rest of the file. Keys not handled below
        // are skipped without a log entry.
        int rtnVal = 100;

        boolean ascii_end_token_found = false;
        AttrList attrList = null;

        // Initialize Vector to hold AttrLists for multiple JobComponents
        collectionsVector = new Vector();
    
        // Start handle assignment over for this ticket
        resetNextAvailableHandle();
        
        // Start image shift and finishing values over for this ticket
        xImageShift = 0; xImageShiftSet = false; yImageShift = 0; yImageShiftSet = false;
        // These buffered values must be cleared per ticket because they become attributes only at
        // %XRXend; without the reset a shift or finishing from a ticket read earlier by this
        // instance would leak into this one.
        x2ImageShift = 0; x2ImageShiftSet = false; y2ImageShift = 0; y2ImageShiftSet = false;
        stitchingValue = 0; bindingValue = 0; bookletMakerValue = 0;
        
        FilterInputStream read = null;
        BufferedReader asciiFile = null;
        
        logger.log(2, "xrxascii", "XrxAsciiJTFComm: readJobTicket - Starting actual file read");
        
        try
        {
            // Open a buffered reader on the ticket file
            jobDJT  = new AttrList();
            // jobDJT was replaced just above, before this open, so a missing file (-701) leaves
            // the getters with an empty list rather than the previous ticket's attributes.
            asciiFile = new BufferedReader(new InputStreamReader (new FileInputStream(fileName)));
 
            String currentLine = null;
            while ( (currentLine = asciiFile.readLine()) != null)
            {
                // Tokenize the line; blank lines are skipped
                StringTokenizer st = new StringTokenizer (currentLine);
                String asciiTicketToken = "";
                // A blank or whitespace-only line has no token, so nextToken throws; the catch
                // logs it and moves on to the next line instead of failing the read.
                try
                {
                    asciiTicketToken = (String) st.nextToken();
                }
                catch (Exception e)
                {
                    logger.log(1, "xrxascii", "XrxAsciiJTFComm:readJobTicket, caught exception: " + e);
                    continue;
                }
    
                logger.log(2, "xrxascii", "XrxAsciiJTFComm:readJobTicket, found asciiTicketToken: " + asciiTicketToken);
    
                // Process the leading token of the line
                if (asciiTicketToken.equals("%XRXbegin:"))
                {
                    // do nothing, just a synch phrase
                }
                else if (asciiTicketToken.equals("%XRXtitle:"))
                {
                    // The title takes the rest of the line, not just one token, so titles with
                    // spaces survive: '%XRXtitle: Monthly Report' stores job-name 'Monthly
                    // Report'.
                    parseSingleString("job-name", st);
                }
                else if (asciiTicketToken.equals("%XRXPDLformat:"))
                {
                    parseXRXPDLformat(st);
                }
                else if (asciiTicketToken.equals("%XRXrecipientName:"))
                {
                    parseSingleString("job-recipient-name", st);
                }
                else if (asciiTicketToken.equals("%XRXsenderName:"))
                {
                    parseSingleString("requesting-user-name", st);
                }
                else if (asciiTicketToken.equals("%XRXjobStartMessage:"))
                {
                    parseSingleString("job-message-to-operator", st);
                }
                else if (asciiTicketToken.equals("%XRXmessage:"))
                {
                    // %XRXmessage holds the combined phone number and sheet message that the
                    // writer produces; it is stored whole as job-sheet-message, with no split back
                    // into job-phone-number.
                    parseSingleString("job-sheet-message", st);
                }
                else if (asciiTicketToken.equals("%XRXaccount:"))
                {
                    parseSingleString("job-account-id", st);
                }
                else if (asciiTicketToken.equals("%XRXcopyCount:"))
                {
                    // copies takes a single integer token: '%XRXcopyCount: 5' gives copies 5,
                    // while a non-numeric value throws NumberFormatException and ends the read
                    // with -700.
                    parseSingleInteger("copies", st);
                }
                else if (asciiTicketToken.equals("%XRXxImageShift:"))
                {
                    // Shift values are kept in ticket units and only buffered here;
                    // createIppImageShift converts them at %XRXend. The flag records that the key
                    // appeared even when its value is 0.
                    String stringValue = (String) st.nextToken();
                    xImageShift = Integer.parseInt(new String(stringValue.trim()));
                    xImageShiftSet = true;
                }
                else if (asciiTicketToken.equals("%XRXyImageShift:"))
                {
                    String stringValue = (String) st.nextToken();
                    yImageShift = Integer.parseInt(new String(stringValue.trim()));
                    yImageShiftSet = true;
                }
                else if (asciiTicketToken.equals("%XRXx2ImageShift:"))
                {
                    // Second-side shifts are buffered separately; createIppImageShift uses all
                    // four values only when both the x2 and y2 keys were given.
                    String stringValue = (String) st.nextToken();
                    x2ImageShift = Integer.parseInt(new String(stringValue.trim()));
                    x2ImageShiftSet = true;
                }
                else if (asciiTicketToken.equals("%XRXy2ImageShift:"))
                {
                    String stringValue = (String) st.nextToken();
                    y2ImageShift = Integer.parseInt(new String(stringValue.trim()));
                    y2ImageShiftSet = true;
                }
                else if (asciiTicketToken.equals("%XRXbinding:"))
                {
                    // left is stored as 50 and right as 52, the codes generateFinishing writes
                    // back as the same words; none stores IPP_FINISHING_NONE, and any other word
                    // leaves bindingValue as it was.
                    String stringValue = (String) st.nextToken();
                    String cleanStringValue = new String(stringValue.trim());
                    if (cleanStringValue.equals("left"))
                    {
                        bindingValue = 50;
                    }
                    else if (cleanStringValue.equals("right"))
                    {
                        bindingValue = 52;
                    }
                    else if (cleanStringValue.equals("none"))
                    {
                        bindingValue = IPP_FINISHING_NONE;
                    }
                }
                else if (asciiTicketToken.equals("%XRXbookletMaker:"))
                {
                    // Only the exact words True and False are recognised, case-sensitively; True
                    // stores 13, which generateFinishing writes back as bookletMaker True, and any
                    // other word leaves the value unchanged.
                    String stringValue = (String) st.nextToken();
                    String cleanStringValue = new String(stringValue.trim());
                    if (cleanStringValue.equals("True"))
                    {
                        bookletMakerValue = 13;
                    }
                    if (cleanStringValue.equals("False"))
                    {
                        bookletMakerValue = IPP_FINISHING_NONE;
                    }
                }
                else if (asciiTicketToken.equals("%XRXedgeStitching:"))
                {
                    // Each stitching word maps to one finishing code that createIppFinishings may
                    // later emit; an unknown word leaves stitchingValue as it was, so the read
                    // still succeeds.
                    String stringValue = (String) st.nextToken();
                    String cleanStringValue = new String(stringValue.trim());
                    if (cleanStringValue.equals("SinglePortrait")) // 20
                    {
                        stitchingValue = 20;
                    }
                    else if (cleanStringValue.equals("SingleLandscape"))  // 21
                    {
                    
                        stitchingValue = 21;
                    }
                    else if (cleanStringValue.equals("DualLandscape"))  // 28
                    {
                    
                        stitchingValue = 28;
                    }
                    else if (cleanStringValue.equals("DualPortrait"))  // 29
                    {
                    
                        stitchingValue = 29;
                    }
                    else if (cleanStringValue.equals("RightSinglePortrait"))  // 22
                    {
                        stitchingValue = 22;
                    }
                    else if (cleanStringValue.equals("RightDualLandscape"))  // 30
                    {
                    
                        stitchingValue = 30;
                    }
                    else if (cleanStringValue.equals("RightSingleLandscape"))  // 20
                    {
                    
                        stitchingValue = 20;
                    }
                    else if (cleanStringValue.equals("None"))
                    {
                        stitchingValue = IPP_FINISHING_NONE;
                    }
                }
                else if (asciiTicketToken.equals("%XRXresolution:"))
                {
                    // One resolution number serves both axes: '%XRXresolution: 600' becomes a
                    // printer-resolution of 600 by 600 with the unit byte 3.
                    String stringValue = (String) st.nextToken();
                    int resolutionValue = Integer.parseInt(new String(stringValue.trim()));
                    IppResolution iRes = new IppResolution(resolutionValue, resolutionValue, (byte) 3);
                    AttrIDO attrId = new AttrIDO ("printer-resolution");
                    AttrNode attrNode = new AttrNode(attrId, iRes);
                    jobDJT.addAttribute(attrNode);
                }
                else if (asciiTicketToken.equals("%XRXfonts:"))
                {
                    // Switching the delimiters to space and slash splits 'name/size' in one pass:
                    // for '%XRXfonts: Serif/12' this call returns 'Serif', and the next call,
                    // using '/' alone, returns '12'.
                    String stringValue = (String) st.nextToken(" /");
                    String fontName = new String(stringValue.trim());
                    AttrIDO attrId = new AttrIDO ("font-name-requested");
                    AttrNode attrNode = new AttrNode(attrId, new IppName(fontName));
                    jobDJT.addAttribute(attrNode);
                    // The size part is optional; with no '/size' the next call throws, which is
                    // caught here, so the font name already added is kept and the read goes on.
                    try 
                    {
                        stringValue = (String) st.nextToken("/");
                        int fontSize = Integer.parseInt(new String(stringValue.trim()));
                        attrId = new AttrIDO ("font-size-requested");
                        attrNode = new AttrNode(attrId, new IppInteger(fontSize));
                        jobDJT.addAttribute(attrNode);
                    } 
                    catch (Exception e) 
                    {
                        logger.log(1, "xrxascii", "XrxAsciiJTFComm: readJobTicket - caught exception reading fontSize token: " + e);
                    }
                }
                else if (asciiTicketToken.equals("%XRXend"))
                {
                    // End of the ticket: buffered shift and finishing values become attributes
                    // only here, so a file without %XRXend gets neither, and lines after this one
                    // are never read.
                    ascii_end_token_found = true;
                    
                    // Need to create image shift IppInteger corresponding to
                    // xImageShift, yImageShift, x2ImageShift, y2ImageShift.
        		    createIppImageShift();
        		    
        		    // Create the IPP finishings from all the binding, booklet maker, and stitching values we've stored up
        		    createIppFinishings();
        		     
                    break; // exit while
                }
            }
                
            //
            // If we got past the while then we may or may not have found the End String so check here
            //
            if (ascii_end_token_found == true)
            {
                rtnVal = 100;
            }
            else
            {
                rtnVal = -705;
            }
        }
        catch (SecurityException e)
        {
            logger.log(1, "xrxascii", "XrxAsciiJTFComm:readJobTicket, got a SecurityException: " + e);
            rtnVal = -707;
        }
        catch (FileNotFoundException e)
        {
            logger.log(1, "xrxascii", "XrxAsciiJTFComm:readJobTicket, got a FileNotFoundExcpetion: " + e);
            rtnVal = -701;
        }
        catch (EOFException e)
        {
            logger.log(1, "xrxascii", "XrxAsciiJTFComm:readJobTicket, got an EOFexception: " + e);
            rtnVal = -705;
        }
        catch (IOException e)
        {
            logger.log(1, "xrxascii", "XrxAsciiJTFComm:readJobTicket, got an IO exception: " + e);
            rtnVal = -703;
        }
        catch (Exception e)
        {
            // Catches the unchecked failures from value parsing, such as NoSuchElementException
            // when a key has no value and NumberFormatException for a non-numeric shift,
            // resolution or copy count.
            logger.log(1, "xrxascii", "XrxAsciiJTFComm:readJobTicket, got an exception: " + e);
            rtnVal = -700;
        }
        finally
        {
            if (read != null)
            {
                try { read.close();
                logger.log(2, "xrxascii", "XrxAsciiJTFComm:readJobTicket, closing input stream ");
                } catch (IOException e) { /* NOTHING */ }
            }
            // Closing in finally releases the file on every exit path, including the break at
            // %XRXend and any parse exception.
            if (asciiFile != null)
            {
                try { asciiFile.close(); } catch (IOException e) { /* NOTHING */ }
            }
        }
        
        return (rtnVal);
    }
        
    /**
     * Writes the ticket for rfsID to fileName and returns 100, -600 or -601 when checkOutputFile
     * reports a read-only target, or -700 on an I/O error. Lines are written in a fixed order, and
     * several steps depend on state set by earlier ones: the signature flag affects media sizes,
     * the job-level plex and rotation feed the page exceptions, the separator-sheets step feeds
     * finishing, and the job-level paper weight seeds the cover lines.
     */
    public int writeJobTicket(SimpleID rfsID, String fileName, int printerFamily) 
    {        
        // Kept in a field because the compute and generate helpers branch on it without receiving
        // it as a parameter.
        this.pFamily = printerFamily;
        
        AttrValue attrVal;

        String paperWeightString = null;
        // Reset the per-ticket flags
        jobIsSignature = false;
        // Both flags are reset per write because they are set only as side effects (signature
        // detection, generateSlipSheetRequirements) and read later in the same call.
        slipSheetEnabled = false;
        String pageRotationString = null;
        String plexString = null;

        logger.log(2, "xrxascii", "XrxAsciiJTFComm: writeJobTicket -  printerFamily: " + printerFamily);
        
        // Must be a FILE Writer for ASCII tickets, must also check for Read Only issues
        int status = new FileUtil().checkOutputFile(fileName);
        // Only the two read-only results stop the write; -602, -603 and unknown codes are just
        // logged, and the file is then written, replacing any existing content.
        if (status == -600) 
        {
            logger.log(2, "xrxascii", "XrxAsciiJTFComm: writeJobTicket - checkOutputFile returned Defines.DIR_READ_ONLY");
            return (-600);
        }
        else if (status == -601)
        {
            logger.log(2, "xrxascii", "XrxAsciiJTFComm: writeJobTicket - checkOutputFile returned Defines.READ_ONLY_FILE_EXISTS_DIR_WRITABLE");
            return (-601);
        }
        else if (status == -602)
        {
            logger.log(2, "xrxascii", "XrxAsciiJTFComm: writeJobTicket - checkOutputFile returned Defines.WRITABLE_FILE_EXISTS_DIR_WRITABLE");
        }
        else if (status == -603)
        {
            logger.log(2, "xrxascii", "XrxAsciiJTFComm: writeJobTicket - checkOutputFile returned Defines.NO_FILE_DIR_WRITABLE");
        }
        else
        {
            logger.log(2, "xrxascii", "XrxAsciiJTFComm: writeJobTicket - checkOutputFile returned unknown status: " + status);
        }
        
        File outputFile = new File(fileName);
        
        try 
        {
            // The host OS picks both the code page in the header and the platformOS tag used later
            // for DOCUTECH_SOLEIL destinations. The match is by substring of the lowercased
            // os.name, so a Windows name hits 'win' and a name containing 'sun' or 'sol' hits
            // UNIX, while any other OS, such as Linux, falls back to 001 and DOS.
            String platform = (String)System.getProperty("os.name");
            platform = platform.toLowerCase();
            
            String codePage = null;
            if (platform != null)
            {
                if (platform.indexOf("win") != -1)
                {
                    codePage = "001";
                    platformOS = "DOS";
                }
                else if (platform.indexOf("mac") != -1)
                {
                    codePage = "002";
                    platformOS = "MAC";
                }
                else if (platform.indexOf("sol") != -1)
                {
                    codePage = "003";
                    platformOS = "UNIX";
                }
                else if (platform.indexOf("sun") != -1)
                {
                    codePage = "003";
                    platformOS = "UNIX";
                }
                else 
                {
                    logger.log(1, "xrxascii", "XrxAsciiJTFComm: writeJobTicket - unknown os name, setting code page to 001");
                    codePage = "001";
                    platformOS = "DOS";
                }
            }
            else
            {
                codePage = "001";
                platformOS = "DOS";
                logger.log(1, "xrxascii", "XrxAsciiJTFComm: writeJobTicket - null os name, setting code page to 001");
            }
            logger.log(2, "xrxascii", "XrxAsciiJTFComm: writeJobTicket -  code page is: " + codePage);
            
            // FileWriter uses the JVM default charset and truncates an existing file; the header
            // joins the code page and a fixed '.0300', giving '%XRXbegin: 001.0300' on Windows,
            // and its first token is what isTicketOfThisType checks.
            FileWriter outputFW = new FileWriter(outputFile);
            outputFW.write("%XRXbegin: " + codePage + ".0300");
            outputFW.write(LF);

            //
            // Copies
            //
            attrVal = rfsID.getAttrValue(new AttrIDO("copies")); 
            // Once copies passes isAttrValid it is cast straight to IppInteger, so the attribute
            // must hold an integer value.
            if (isAttrValid(attrVal) == true)
            {
                String tempString = Integer.toString(((IppInteger)attrVal).getValue());
                outputFW.write("%XRXcopyCount: " + tempString);
                outputFW.write(LF);
            }
            
            //
            // Signature flag
            //
            if (pFamily == JobTicket.DOCUTECH_SOLEIL)
            {
                // Only DOCUTECH_SOLEIL writes a signature line, and then it always writes one:
                // True only for the keyword signature, False for any other keyword, a non-keyword
                // value or a missing attribute. Setting jobIsSignature here must precede the media
                // size steps, which read it.
                attrVal = rfsID.getAttrValue(new AttrIDO("imposition-template")); 
                if (isAttrValid(attrVal) == true)
                {
                    if (attrVal instanceof IppKeyword)
                    {
                        if ((((IppKeyword)attrVal).getValue()).equals("signature"))
                        {
                            outputFW.write("%XRXsignature: True");
                            outputFW.write(LF);
                            jobIsSignature = true;
                        }
                        else
                        {
                            outputFW.write("%XRXsignature: False");
                            outputFW.write(LF);
                        }
                    }
                    else
                    {
                        outputFW.write("%XRXsignature: False");
                        outputFW.write(LF);
                    }
                }
                else
                {
                    outputFW.write("%XRXsignature: False");
                    outputFW.write(LF);
                }
            }
            
            // The plex string is also used later as the default for page exceptions
            //
            // PLEX
            //
            
            AttrValue sidesAttrValue = rfsID.getAttrValue(new AttrIDO("sides"));

            // The plex is computed with no default, so a missing or unrecognised sides value
            // writes no line and leaves plexString null for the page exceptions;
            // two-sided-short-edge gives 'duplex(tumble)'.
            plexString = computePlex((IppKeyword)sidesAttrValue, null);
            
            // did we end up with anything?  if so write it out
            if(plexString != null)
            {
                outputFW.write("%XRXrequirements: " + plexString);
                outputFW.write(LF);
            }
            
            
            //
            // Sender name
            //
            String senderName = null;
            // The four name fields below accept IppName or IppNameWL and write nothing for any
            // other value type, so a valid attribute of another type is dropped without a log
            // entry.
            attrVal = rfsID.getAttrValue(new AttrIDO("requesting-user-name"));
            if (isAttrValid(attrVal) == true)
            {
                if (attrVal instanceof IppName)
                {
                    senderName = ((IppName)attrVal).getValue();
                }
                else if (attrVal instanceof IppNameWL)
                {
                    senderName = ((IppNameWL)attrVal).getValue();
                }
                if (senderName != null)
                {
                    outputFW.write("%XRXsenderName: " + senderName);
                    outputFW.write(LF);
                }
            }
            
            //
            // Title
            //
            String title = null;
            attrVal = rfsID.getAttrValue(new AttrIDO("job-name"));
            if (isAttrValid(attrVal) == true)
            {
                if (attrVal instanceof IppName)
                {
                    title = ((IppName)attrVal).getValue();
                }
                else if (attrVal instanceof IppNameWL)
                {
                    title = ((IppNameWL)attrVal).getValue();
                }
                if (title != null)
                {
                    outputFW.write("%XRXtitle: " + title);
                    outputFW.write(LF);
                }
            }
    
            //
            // Recipient
            //
            String recipientName = null;
            attrVal = rfsID.getAttrValue(new AttrIDO("job-recipient-name"));
            if (isAttrValid(attrVal) == true)
            {
                if (attrVal instanceof IppName)
                {
                    recipientName = ((IppName)attrVal).getValue();
                }
                else if (attrVal instanceof IppNameWL)
                {
                    recipientName = ((IppNameWL)attrVal).getValue();
                }
                if (recipientName != null)
                {
                    outputFW.write("%XRXrecipientName: " + recipientName);
                    outputFW.write(LF);
                }
            }
    
            //
            // Account
            //
            String account = null;
            attrVal = rfsID.getAttrValue(new AttrIDO("job-account-id"));
            if (isAttrValid(attrVal) == true)
            {
                if (attrVal instanceof IppName)
                {
                    account = ((IppName)attrVal).getValue();
                }
                else if (attrVal instanceof IppNameWL)
                {
                    account = ((IppNameWL)attrVal).getValue();
                }
                if (account != null)
                {
                    outputFW.write("%XRXaccount: " + account);
                    outputFW.write(LF);
                }
            }

            //
            // Message to Operator
            //
            String messageToOperator = null;
            // The operator message is read as text, IppText or IppTextWL, unlike the name fields
            // above.
            attrVal = rfsID.getAttrValue(new AttrIDO("job-message-to-operator"));
            if (isAttrValid(attrVal) == true)
            {
                if (attrVal instanceof IppText)
                {
                    messageToOperator = ((IppText)attrVal).getValue();
                }
                else if (attrVal instanceof IppTextWL)
                {
                    messageToOperator = ((IppTextWL)attrVal).getValue();
                }
                if (messageToOperator != null)
                {
                    outputFW.write("%XRXjobStartMessage: " + messageToOperator);
                    outputFW.write(LF);
                }
            }
                        
            //
            // Sheet Message (job-sheet-message & job-phone-number)
            //
            String sheetMessage = null;
            String phoneNumber = null;
            String message = null;
            attrVal = rfsID.getAttrValue(new AttrIDO("job-sheet-message"));
            if (isAttrValid(attrVal) == true)
            {
                if (attrVal instanceof IppText)
                {
                    sheetMessage = ((IppText)attrVal).getValue();
                }
                else if (attrVal instanceof IppTextWL)
                {
                    sheetMessage = ((IppTextWL)attrVal).getValue();
                }
            }
            attrVal = rfsID.getAttrValue(new AttrIDO("job-phone-number"));
            if (isAttrValid(attrVal) == true)
            {
                if (attrVal instanceof IppText)
                {
                    phoneNumber = ((IppText)attrVal).getValue();
                }
                else if (attrVal instanceof IppTextWL)
                {
                    phoneNumber = ((IppTextWL)attrVal).getValue();
                }
            }
            // The two texts merge into one %XRXmessage line with the phone number first: phone
            // '123' and message 'Call back' give '%XRXmessage: 123 Call back'; either part alone
            // is written as it is.
            if (phoneNumber != null && sheetMessage != null)
            {
                message = phoneNumber + " " + sheetMessage;
            }
            else if (phoneNumber != null)
            {
                message = phoneNumber;
            }
            else if (sheetMessage != null)
            {
                message = sheetMessage;
            }
            if (message != null)
            {
                outputFW.write("%XRXmessage: " + message);
                outputFW.write(LF);
            }
            
            //
            // X Shift (x-image-shift or x-side{1|2}-image-shift)
            //
            boolean xShiftWritten = false;
            int shiftValue = 0;
            int shiftValueMicrons = 0;
    
            //
            // PDL  ALL settings override ODD/EVEN settings
            //
            attrVal = rfsID.getAttrValue(new AttrIDO("x-image-shift"));
            // Shift values are divided by 100 and rounded with Math.round, which rounds halves
            // upward: 1250 becomes 13 and -1250 becomes -12. readJobTicket multiplies by 100 on
            // the way back, so 1250 returns as 1300.
            if (isAttrValid(attrVal) == true)
            {
                shiftValueMicrons = ((IppInteger)attrVal).getValue();
                shiftValue = Math.round(shiftValueMicrons / 100.0f);
                String xImageShiftString = Integer.toString(shiftValue);
                // A both-sides shift is written under both the first- and second-side keys for
                // DOCUSP and DOCUPRINT but only under the first-side key for DOCUTECH_SOLEIL; for
                // other families nothing is written, yet xShiftWritten still becomes true, so the
                // per-side attributes are then ignored.
                if ((pFamily == JobTicket.DOCUSP) || (pFamily == JobTicket.DOCUPRINT))
                {
                    outputFW.write("%XRXxImageShift: " + xImageShiftString);
                    outputFW.write(LF);
                    outputFW.write("%XRXx2ImageShift: " + xImageShiftString);
                    outputFW.write(LF); 
                }
                else if (pFamily == JobTicket.DOCUTECH_SOLEIL)
                {
                    outputFW.write("%XRXxImageShift: " + xImageShiftString);
                    outputFW.write(LF);
                }
                xShiftWritten = true;
            }
            if (xShiftWritten == false)
            {
                //
                // PDL ODD
                //
    
                attrVal = rfsID.getAttrValue(new AttrIDO("x-side1-image-shift"));
                // Without a both-sides shift the side 1 value is written for every family, while
                // the side 2 value below is written only for DOCUSP and DOCUPRINT.
                if (isAttrValid(attrVal) == true)
                {
                    shiftValueMicrons = ((IppInteger)attrVal).getValue();
                    shiftValue = Math.round(shiftValueMicrons / 100.0f);
                    String xImageShiftString = Integer.toString(shiftValue);
                    outputFW.write("%XRXxImageShift: " + xImageShiftString);
                    outputFW.write(LF); 
                    xShiftWritten = true;
                }
                //
                // PDL EVEN
                //
                attrVal = rfsID.getAttrValue(new AttrIDO("x-side2-image-shift"));
                if (isAttrValid(attrVal) == true)
                {
                    if ((pFamily == JobTicket.DOCUSP) || (pFamily == JobTicket.DOCUPRINT))
                    {
                        shiftValueMicrons = ((IppInteger)attrVal).getValue();
                        shiftValue = Math.round(shiftValueMicrons / 100.0f);
                        String x2ImageShiftString = Integer.toString(shiftValue);
                        outputFW.write("%XRXx2ImageShift: " + x2ImageShiftString);
                        outputFW.write(LF); 
                    }
                    xShiftWritten = true;
                }
            }
            
            //
            // Y Shift (y-image-shift or y-side{1|2}-image-shift)
            //
            shiftValue = 0;
            shiftValueMicrons = 0;
            boolean yShiftWritten = false;
            // The Y axis repeats the X rules: y-image-shift wins over y-side1 and y-side2, with
            // the same family split and the same rounding.
            attrVal = rfsID.getAttrValue(new AttrIDO("y-image-shift"));
            if (isAttrValid(attrVal) == true)
            {
                shiftValueMicrons = ((IppInteger)attrVal).getValue();
                shiftValue = Math.round(shiftValueMicrons / 100.0f);
                String yImageShiftString = Integer.toString(shiftValue);
                if ((pFamily == JobTicket.DOCUSP) || (pFamily == JobTicket.DOCUPRINT))
                {
                    outputFW.write("%XRXyImageShift: " + yImageShiftString);
                    outputFW.write(LF);
                    outputFW.write("%XRXy2ImageShift: " + yImageShiftString);
                    outputFW.write(LF); 
                }
                else if (pFamily == JobTicket.DOCUTECH_SOLEIL)
                {
                    outputFW.write("%XRXyImageShift: " + yImageShiftString);
                    outputFW.write(LF);
                }
                yShiftWritten = true;
            }
            if (yShiftWritten == false)
            {
                //
                // PDL ODD
                //
                attrVal = rfsID.getAttrValue(new AttrIDO("y-side1-image-shift"));
                if (isAttrValid(attrVal) == true)
                {
                    shiftValueMicrons = ((IppInteger)attrVal).getValue();
                    shiftValue = Math.round(shiftValueMicrons / 100.0f);
                    String yImageShiftString = Integer.toString(shiftValue);
                    outputFW.write("%XRXyImageShift: " + yImageShiftString);
                    outputFW.write(LF); 
                    yShiftWritten = true;
                }            
                //
                // PDL EVEN
                //
                attrVal = rfsID.getAttrValue(new AttrIDO("y-side2-image-shift"));
                if (isAttrValid(attrVal) == true)
                {
                    if ((pFamily == JobTicket.DOCUSP) || (pFamily == JobTicket.DOCUPRINT))
                    {
                        shiftValueMicrons = ((IppInteger)attrVal).getValue();
                        shiftValue = Math.round(shiftValueMicrons / 100.0f);
                        String y2ImageShiftString = Integer.toString(shiftValue);
                        outputFW.write("%XRXy2ImageShift: " + y2ImageShiftString);
                        outputFW.write(LF); 
                    }
                }
            }
    
            //
            // Pages to Print
            //
            String pagesToPrint = null;
            attrVal = rfsID.getAttrValue(new AttrIDO("page-ranges"));
            // Only the first range of page-ranges is written, as 'min max': ranges 3-10 and 15-20
            // give '%XRXpagesToPrint: 3 10'. The cast needs page-ranges to be a set of ranges when
            // present; an absent value gives null and no line.
            pagesToPrint = generateRangeOfIntString((Ipp1SetOfRangeOfInteger)attrVal);
            if (pagesToPrint != null)
            {
                outputFW.write("%XRXpagesToPrint: " + pagesToPrint);
                outputFW.write(LF);
            }
    
            //
            // Rotation (Soleil Only)
            //
            if (pFamily == JobTicket.DOCUTECH_SOLEIL)
            {
                // also kept as the default rotation for page exceptions
                pageRotationString = computeRotation(rfsID.getAttrValue(new AttrIDO("page-rotation")), null);
                // With no default, an absent page-rotation gives null and the line falls back to
                // 0; other families never set pageRotationString, so their page exceptions get no
                // job-level rotation default.
                if (pageRotationString == null)
                {
                    outputFW.write("%XRXrotation: 0");
                }
                else
                {
                    outputFW.write("%XRXrotation: " + pageRotationString);
                }
                outputFW.write(LF);
            }
                            
            //
            // Paper properties 
            //
            
            attrVal = rfsID.getAttrValue(new AttrIDO("media-col"));
            if (isAttrValid(attrVal) == true)
            {
                // media-col is unwrapped into its member set, and each paper line below reads from
                // this SimpleID.
                SimpleID sid = (SimpleID) ((IppCollection)attrVal).getValue();
                AttrValue tempVal;

                //
                // Paper Opacity
                //
                
                String opacityString = null;
                tempVal = sid.getAttrValue(new AttrIDO("media-type"));
                // The opacity line is written whenever media-type exists at all, even when
                // unspecified or inactive, because computeOpacityString then returns its opaque
                // default.
                if(tempVal != null)
                {
                    opacityString = computeOpacityString(tempVal);
                    outputFW.write("%XRXpaperType-opacity: " + opacityString);
                    outputFW.write(LF);
                }
                                
                //
                // Pre-finish
                //
                String prefinishString = null;
                // Pre-finish reuses the media-type value fetched above, possibly null, together
                // with the pre-printed, hole-count and order-count members; computePreFinish turns
                // them into the record.
                prefinishString = computePreFinish(tempVal, sid.getAttrValue(new AttrIDO("media-pre-printed")),
                                                       sid.getAttrValue(new AttrIDO("media-hole-count")),
                                                       sid.getAttrValue(new AttrIDO("media-order-count")));
                if(prefinishString != null)
                {
                    outputFW.write("%XRXpaperType-preFinish: " + prefinishString);
                    outputFW.write(LF);
                }
                
                //
                // Paper Size
                //            
                attrVal = sid.getAttrValue(new AttrIDO("media-size"));
                // media-size is a nested collection of x-dimension and y-dimension;
                // computeMediaSize also applies the signature swap decided earlier in this call.
                String mediaSizeString = computeMediaSize((IppCollection)attrVal);
                if(mediaSizeString != null)
                {
                    outputFW.write("%XRXpaperType-size: " + mediaSizeString);
                    outputFW.write(LF);
                }
    
                // The paper weight is written for all printer families except DOCUTECH_SOLEIL
                if (pFamily != JobTicket.DOCUTECH_SOLEIL)
                {
                    //
                    // Paper Weight
                    //
                    attrVal = sid.getAttrValue(new AttrIDO("media-weight-metric"));
                    
                    // The job-level weight stays in paperWeightString because the cover steps
                    // reuse it as their weight; for DOCUTECH_SOLEIL it stays null here, which the
                    // cover steps tolerate by writing 75 instead.
                    paperWeightString = computeMediaWeight((IppInteger) attrVal);
                    if(paperWeightString != null)
                    {
                        outputFW.write("%XRXpaperType-weight: " + paperWeightString);
                        outputFW.write(LF);
                    }
                }
                            
                //
                // Media colors (Paper color)
                //
                String mediaColorString = null;
                attrVal = sid.getAttrValue(new AttrIDO("media-color"));
                // Custom colour names get their spaces replaced and no-color becomes noColor
                // inside computeMediaColor.
                mediaColorString = computeMediaColor(attrVal);
                if(mediaColorString != null)
                {
                    outputFW.write("%XRXdocumentPaperColors: " + mediaColorString);
                    outputFW.write(LF);
                }
            } 
    
            
            //
            // Front cover
            //
    
            attrVal = rfsID.getAttrValue(new AttrIDO("cover-front"));
            if (isAttrValid(attrVal) == true)
            {            
                String coverImaging = null;
                String mandatoryMediaString = null;
                // The cover is a collection whose cover-type decides which sides are imaged; for
                // the front cover print-front means outsideOnly, while the back cover maps it the
                // other way.
                AttrValue tempVal = ((SimpleID)((IppCollection)attrVal).getValue()).getAttrValue(new AttrIDO("cover-type"));
                if(tempVal != null)// cover-type has value
                {
                    // get imaging for front cover 
                    coverImaging = computeFrontCoverImagingString(tempVal);
                }

                // either there is no cover if null return or the cover type is bad
                if(coverImaging == null)
                {
                    // A null imaging string is only logged here; the media is still computed, and
                    // the checks below skip the cover line because coverImaging is null.
                    logger.log(1, "xrxascii", "XrxAsciiJTFComm: readJobTicket - cover-type is cover-none for front cover so skip cover entirely");
                }

                // get paper attributes including media weight
                IppCollection coverMediaColl = ((IppCollection)((SimpleID)((IppCollection)attrVal).getValue()).getAttrValue(new AttrIDO("media-col")));
                if(coverMediaColl == null) // media-col not specified
                {
                    // use the job-level media collection instead
                    coverMediaColl = ((IppCollection)rfsID.getAttrValue(new AttrIDO("media-col")));
                }
                else if(coverMediaColl.isUnspecified()) // media-col unspecified
                {
                    // use the job-level media collection for the unspecified case
                    coverMediaColl = ((IppCollection)rfsID.getAttrValue(new AttrIDO("media-col")));
                }
                
                // The media string and weight come from the same collection, own or borrowed. Any
                // specified, active collection recomputes paperWeightString, which becomes null
                // when it has no valid media-weight-metric, and because the variable is shared the
                // back cover starts from whatever this step leaves.
                if(coverMediaColl != null) // this null check covers all the above cases
                {
                    // compute attributes needed for media string
                    mandatoryMediaString = computeMandatoryMediaString(coverMediaColl);

                    // only if the collection is specified take its weight, otherwise keep the earlier weight
                    if(coverMediaColl.isUnspecified() == false && coverMediaColl.isAttrActive())
                    {
                        paperWeightString = computeMediaWeight((IppInteger) coverMediaColl.getValue().getAttrValue(new AttrIDO("media-weight-metric")));
                    }
                }
                // combine to write final string if printer family DOCUTECH_SOLEIL and coverImaging and mandatoryMediaString
                if(  (pFamily == JobTicket.DOCUTECH_SOLEIL) &&
                ((coverImaging != null) && (mandatoryMediaString != null)))
                {
                    // DOCUTECH_SOLEIL writes a fixed 75 instead of the computed weight, so it
                    // needs only imaging and media: e.g. '%XRXcover-front: outsideOnly 216 279
                    // white opaque Plain 0 0 75'.
                    outputFW.write("%XRXcover-front: " + coverImaging + " " + mandatoryMediaString + " 75");
                    outputFW.write(LF);
                }
                // otherwise coverImaging, mandatoryMediaString and the media weight are all needed
                else if( ((coverImaging != null) && (mandatoryMediaString != null)) &&
                ((paperWeightString != null)))
                {
                    // Other families need all three parts; with a cover weight of 90 the line ends
                    // in ' 90' instead of ' 75'.
                    outputFW.write("%XRXcover-front: " + coverImaging + " " + mandatoryMediaString + " " + paperWeightString);
                    outputFW.write(LF);
                }
                else
                {
                    logger.log(1, "xrxascii", "XrxAsciiJTFComm: writeJobTicket - " + 
                            "missing data for front cover; " +
                            "coverImaging: " + coverImaging + " mandatoryMediaString: " + mandatoryMediaString + 
                            " mediaWeight: " + paperWeightString);
                }
            }
                        
            //
            // Back cover
            //
            
            attrVal = rfsID.getAttrValue(new AttrIDO("cover-back"));
            if (isAttrValid(attrVal) == true)
            {            
                String coverImaging = null;
                String mandatoryMediaString = null;
                // Same steps as the front cover, but computeBackCoverImagingString swaps the
                // sides: print-front gives insideOnly and print-back gives outsideOnly.
                AttrValue tempVal = ((SimpleID)((IppCollection)attrVal).getValue()).getAttrValue(new AttrIDO("cover-type"));
                if(tempVal != null)// cover-type has value
                {
                    // get imaging for back cover 
                    coverImaging = computeBackCoverImagingString(tempVal);
                }

                // either there is no cover if null return or the cover type is bad
                if(coverImaging == null)
                {
                    logger.log(1, "xrxascii", "XrxAsciiJTFComm: readJobTicket - cover-type for back cover is cover-none so skip cover entirely");
                }

                // get paper attributes including media weight
                IppCollection coverMediaColl = ((IppCollection)((SimpleID)((IppCollection)attrVal).getValue()).getAttrValue(new AttrIDO("media-col")));
                if(coverMediaColl == null) // media-col not specified
                {
                    // use the job-level media collection instead
                    coverMediaColl = ((IppCollection)rfsID.getAttrValue(new AttrIDO("media-col")));
                }
                else if(coverMediaColl.isUnspecified()) // media-col unspecified
                {
                    // use the job-level media collection for the unspecified case
                    coverMediaColl = ((IppCollection)rfsID.getAttrValue(new AttrIDO("media-col")));
                }
                
                if(coverMediaColl != null) // this null check covers all the above cases
                {
                    // compute attributes needed for media string
                    mandatoryMediaString = computeMandatoryMediaString(coverMediaColl);

                    // only if the collection is specified take its weight, otherwise keep the earlier weight
                    if(coverMediaColl.isUnspecified() == false && coverMediaColl.isAttrActive())
                    {
                        paperWeightString = computeMediaWeight((IppInteger) coverMediaColl.getValue().getAttrValue(new AttrIDO("media-weight-metric")));
                    }
                }
                // combine to write final string if printer family DOCUTECH_SOLEIL and coverImaging and mandatoryMediaString
                if(  (pFamily == JobTicket.DOCUTECH_SOLEIL) &&
                ((coverImaging != null) && (mandatoryMediaString != null)))
                {
                    outputFW.write("%XRXcover-back: " + coverImaging + " " + mandatoryMediaString + " 75");
                    outputFW.write(LF);
                }
                // otherwise coverImaging, mandatoryMediaString and the media weight are all needed
                else if( ((coverImaging != null) && (mandatoryMediaString != null)) &&
                ((paperWeightString != null)))
                {
                    outputFW.write("%XRXcover-back: " + coverImaging + " " + mandatoryMediaString + " " + paperWeightString);
                    outputFW.write(LF);
                }
                else
                {
                    logger.log(1, "xrxascii", "XrxAsciiJTFComm: writeJobTicket - " + 
				           "missing data for back cover; " +
                           "coverImaging: " + coverImaging + " mandatoryMediaString: " + mandatoryMediaString + 
                           " mediaWeight: " + paperWeightString);
                }
            }
                        
            //
            // Page Overrides
            //
                
            attrVal = rfsID.getAttrValue(new AttrIDO("page-overrides"));
            // Page overrides get the job-level plex and rotation strings computed above as
            // defaults, so this step must follow both; pageRotationString is still null for
            // families other than DOCUTECH_SOLEIL.
            if(isAttrValid(attrVal) == true)
            {            
                // we have a list so process them
                generateAsciiXceptions((Ipp1SetOfCollection)attrVal, outputFW, plexString, pageRotationString, rfsID);
            }
            
            //
            // Separator Sheets
            //
    
            attrVal = rfsID.getAttrValue(new AttrIDO("separator-sheets"));
            // This must run before generateFinishing, which reads the slipSheetEnabled flag this
            // step may set.
            if(isAttrValid(attrVal) == true)
            {            
                generateSlipSheetRequirements((IppCollection)attrVal, outputFW);
            }
            
            //
            // Sheet Collate/Uncollate
            //
            attrVal = rfsID.getAttrValue(new AttrIDO("sheet-collate"));
            if (isAttrValid(attrVal) == true)
            {            
                // Only the keywords collated and uncollated give a line; both share the
                // %XRXrequirements key with the plex line written earlier.
                String collate = ((IppKeyword)(attrVal)).getValue();
                if (collate != null)
                {
                    if (collate.equals("collated"))
                    {
                        outputFW.write("%XRXrequirements: collated");
                        outputFW.write(LF); 
                    }
                    else if (collate.equals("uncollated"))
                    {
                        outputFW.write("%XRXrequirements: uncollated");
                        outputFW.write(LF); 
                    }
                }
            }
            
            //
            // Finishing 
            //
            attrVal = rfsID.getAttrValue(new AttrIDO("finishings-col"));
            // finishings-col may arrive as a set, of which only the first collection is used; when
            // it is absent attrVal is null and generateFinishing falls back to the finishings enum
            // set.
            if (attrVal instanceof Ipp1SetOfCollection)
                attrVal = (AttrValue)((Ipp1SetOfCollection)attrVal).firstElement();
            generateFinishing((IppCollection)attrVal,
                                      (Ipp1SetOfEnum)rfsID.getAttrValue(new AttrIDO("finishings")), 
                                      outputFW);
            
            //
            // Output Inserts
            //
            
            generateBlankPageInserts((Ipp1SetOfCollection)rfsID.getAttrValue(new AttrIDO("insert-sheet")),
                                           outputFW,
                                           rfsID);
    
            //
            // Chapter Starts
            //
            attrVal = rfsID.getAttrValue(new AttrIDO("force-front-side"));
            // Each valid integer in force-front-side becomes its own chapter start hint line.
            generateChapterStarts((Ipp1SetOfInteger)attrVal,
                                         outputFW);
            
            //
            // PDL Format (mime media type)
            //
            attrVal = rfsID.getAttrValue(new AttrIDO("document-format"));
            // %XRXPDLformat comes after the finishing and insert lines; readJobTicket does not
            // depend on line order apart from stopping at %XRXend.
            generatePDLFormat((IppMimeMediaType)attrVal,
                                       outputFW);
    
            //
            // Orientation Requested
            //
            IppEnum orientationRequested = (IppEnum)rfsID.getAttrValue(new AttrIDO("orientation-requested"));
            // Only enum values 3 (portrait) and 4 (landscape) are written; any other value is
            // logged and no orientation line appears.
            if (isAttrValid(orientationRequested) == true)
            {
                String xrxOrientHint = null;
                int orientationValue = orientationRequested.getValue();
                if (orientationValue == 3) // portrait
                {
                    xrxOrientHint = "Portrait";
                }
                else if (orientationValue == 4)  // landscape
                {
                    xrxOrientHint = "Landscape";
                }
    
                if (xrxOrientHint != null)
                {
                    outputFW.write("%XRXorientation: " + xrxOrientHint);
                    outputFW.write(LF); 
                }
                else
                {
                    logger.log(1, "xrxascii", "XrxAsciiJTFComm: writeJobTicket - bad orinetation enum: " + orientationValue);
                }
            }
            
            //
            // Font
            //
            AttrValue fontName = rfsID.getAttrValue(new AttrIDO("font-name-requested")); 
            // The size must be an IppInteger when present; the name may be IppName or IppNameWL,
            // and generateFonts writes nothing when the name is missing.
            IppInteger fontSize = (IppInteger)rfsID.getAttrValue(new AttrIDO("font-size-requested"));
            generateFonts(fontName, fontSize, outputFW);
            
            //
            // Highlight color mismatch (Docuprint only), 
            // Highlight printing colors (Docuprint only), 
            // Highlight mapping colors (Docuprint only), 
            // Highlight mapping algorithm (Docuprint only)
            //
            if (pFamily == JobTicket.DOCUPRINT)
            {
                // The four highlight lines are produced only for DOCUPRINT; other families ignore
                // these attributes entirely.
                attrVal = rfsID.getAttrValue(new AttrIDO("highlight-colorant-mismatch"));
                generateHighlightMismatch(attrVal, outputFW);
                attrVal = rfsID.getAttrValue(new AttrIDO("highlight-map"));
                generateHighlightMapAlgorithm(attrVal, outputFW);
                attrVal = rfsID.getAttrValue(new AttrIDO("highlight-colorant"));
                generateHighlightXXXColor("%XRXhighlightPrintingColor: ", attrVal, outputFW);
                attrVal = rfsID.getAttrValue(new AttrIDO("highlight-map-color"));
                generateHighlightXXXColor("%XRXhighlightMappingColor: ", attrVal, outputFW);
            }
                    
            //
            // Delete Source (always false)
            //    
            outputFW.write("%XRXdeleteSource: False");
            outputFW.write(LF); 
            
            //
            // Document Format
            //
            IppMimeMediaType documentFormat = (IppMimeMediaType)rfsID.getAttrValue(new AttrIDO("document-format"));
    
            //
            // Reprint attributes (DOCUSP Only)
            //
            if (pFamily == JobTicket.DOCUSP)
            {
                // generateReprintRemoteAttributes casts rfsID to JobID, so for DOCUSP the SimpleID
                // passed in must be a JobID.
                generateReprintRemoteAttributes(rfsID, outputFW, documentFormat);
            }
            
            //
            // Save info
            //
            AttrValue jobSaveDisposition = rfsID.getAttrValue(new AttrIDO("job-save-disposition"));
            // computeDisposition never returns null and defaults to PRINT, so a disposition line
            // is always written; a save name is looked up only for SAVE and PRINT&SAVE.
            String disposition = computeDisposition(jobSaveDisposition);
            outputFW.write("%XRXdisposition: " + disposition);
            outputFW.write(LF);
            if ((disposition.equals("SAVE")) ||
                (disposition.equals("PRINT&SAVE")))
            {
                String saveName = computeSaveName((IppCollection)jobSaveDisposition);
                if (saveName != null)
                {
                    // The destination prefix depends on family: DOCUSP always uses 'UNIX:',
                    // DOCUTECH_SOLEIL uses the platformOS chosen from os.name, e.g. 'DOS:' on
                    // Windows; other families write no destination and log nothing.
                    if (pFamily == JobTicket.DOCUSP)
                    {
                        outputFW.write("%XRXdestination: UNIX:" + saveName);
                        outputFW.write(LF);
                    }
                    else
                    if (pFamily == JobTicket.DOCUTECH_SOLEIL)
                    {
                        outputFW.write("%XRXdestination: " + platformOS + ":" + saveName);
                        outputFW.write(LF);
                    }
                }
                else
                {
                    logger.log(1, "xrxascii", "XrxAsciiJTFComm: writeJobTicket - missing data for job-save-disposition, saveName: " + saveName);
                }
            }

            //
            // *******************  LAST TAG Only ***********************
            //
            outputFW.write("%XRXend"); 
            // The end tag must be last: readJobTicket stops reading at it and only then builds the
            // shift and finishing attributes.
            outputFW.write(LF);
    
            outputFW.flush();
            outputFW.close();
            outputFW = null;
            }
        catch (IOException e) 
        {
            logger.log(1, "xrxascii", "XrxAsciiJTFComm: writeJobTicket - caught IO exception: " + e);
            return (-700);
        }
        logger.log(1, "xrxascii", "XrxAsciiJTFComm: writeJobTicket - about to save in ASCII format");
        return (100);
    }

    /**
     * Writing from a JobTicket is not supported by this format; the call only logs and returns
     * -710.
     */
    public int writeJobTicket(JobTicket convertedJobTicket, String fileName, int printerFamily)
    {
        logger.log(1, "xrxascii", "XrxAsciiJTFComm: writeJobTicket2 - we don't save in ASCII from a job ticket!!!!!!");
        return (-710);
    }
    
    // Method is used to assign and keep track of the handles to be assigned to
    // JobComponents.  The Vector is designed so that Handle is the place in the 
    // Vector where the AttrList corresponding to the JobComponent with that 
    // Handle may be stored
    private int getNextAvailableHandleAndAssociate(AttrList attrList, Vector collVector)
    {
        int nextAvailHandle = 0;

        nextAvailHandle = nextAvailableHandle;
        nextAvailableHandle++;
        
        logger.log(2, "xrxascii", "XrxAsciiJTFComm:getNextAvailableHandleAndAssociate storing attrlist with handle: " + nextAvailHandle);
        
        collVector.add(nextAvailHandle, attrList);
        return(nextAvailHandle);
    }

    // Method used to reset the Handle for each new Job Ticket
    private void resetNextAvailableHandle()
    {
        // Called at the start of every readJobTicket along with creating a new collectionsVector,
        // so handle numbers restart at 0 and keep matching vector positions.
        nextAvailableHandle = 0;
    }
    
    //
    // Methods used to parse single String and Integer attributes 
    //    
    
    // Method used to parse a single attribute that contains a single String
    private void parseSingleString(String attrName, StringTokenizer st)
    {
        // An empty delimiter set makes nextToken return the whole rest of the line, leading blank
        // included, which the trim then removes. A key with nothing after it throws
        // NoSuchElementException, which readJobTicket turns into -700.
        AttrNode attrNode = null;
        AttrIDO attrId = null;
        String stringValue = null;

        // take the rest of the line
        stringValue = (String) st.nextToken("");
        
        // Place the attribute name into an IDO AttrNode
        stringValue = new String(stringValue.trim());
        attrId = new AttrIDO (attrName);        
        attrNode = new AttrNode(attrId, new IppName(stringValue));
    
        // Add this attribute to the overall AttrList 
        jobDJT.addAttribute(attrNode);
    }

    // Method used to parse a single attribute that contains a single Integer
    private void parseSingleInteger(String attrName, StringTokenizer st)
    {
        // Unlike parseSingleString this reads only the next whitespace-separated token, so
        // '%XRXcopyCount: 5 extra' still gives 5 and trailing words are ignored.
        AttrNode attrNode = null;
        AttrIDO attrId = null;
        String stringValue = null;
            
        stringValue = (String) st.nextToken();
        
        // Place the attribute name into an IDO AttrNode
        stringValue = new String(stringValue.trim());
        int intValue = Integer.parseInt(stringValue);
        attrId = new AttrIDO (attrName);
        attrNode = new AttrNode(attrId, new IppInteger(intValue));
    
        // Add this attribute to the overall AttrList 
        jobDJT.addAttribute(attrNode);
    }

    /**
     * Maps a PDL name back to the MIME type generatePDLFormat writes for it; an unrecognised name,
     * including a different letter case, adds no document-format attribute, and a missing name
     * throws and ends the read with -700.
     */
    private void parseXRXPDLformat(StringTokenizer st)
    {
        AttrNode attrNode = null;
        AttrIDO attrId = null;
        String stringValue = null;
        String mimeType = null;
            
        // map the PDL name to a mime type
        stringValue = (String) st.nextToken();
        if (stringValue.equals("PS-Adobe"))
        {
            mimeType = "application/postscript";
        }
        else if (stringValue.equals("HP"))
        {
            mimeType = "application/vnd.hp-PCL";
        }
        else if (stringValue.equals("TIFF"))
        {
            mimeType = "image/tiff";
        }
        else if (stringValue.equals("ASCII"))
        {
            mimeType = "text/plain";
        }
        else if (stringValue.equals("PDF-Adobe"))
        {
            mimeType = "application/pdf";
        }
               
        if(mimeType != null)
        {
            // Place the attribute name into an IDO AttrNode
            attrId   = new AttrIDO ("document-format");
            attrNode = new AttrNode(attrId, new IppMimeMediaType(mimeType));
        
            // Add this attribute to the overall AttrList 
            jobDJT.addAttribute(attrNode);
        }
    }
    
    // Build the IPP side1/side2 image shift attributes (in microns) from the parsed shifts
    private void createIppImageShift()
    {
        // Builds the four per-side shift attributes, multiplying by 100 on the way in. When both
        // second-side keys appeared all four buffered values are used, a missing first-side value
        // counting as 0; otherwise a full first-side pair is copied to side 2. Example: x 12 and y
        // -5 alone give 1200 and -500 on both sides; a lone x without y adds nothing.
        if (x2ImageShiftSet && y2ImageShiftSet)
        {
		    AttrNode newAttrNode;
		    newAttrNode = new AttrNode(new AttrIDO("x-side1-image-shift"), new IppInteger(xImageShift * 100));
		    jobDJT.addAttribute(newAttrNode);
		    newAttrNode = new AttrNode(new AttrIDO("y-side1-image-shift"), new IppInteger(yImageShift * 100));
		    jobDJT.addAttribute(newAttrNode);
		    newAttrNode = new AttrNode(new AttrIDO("x-side2-image-shift"), new IppInteger(x2ImageShift * 100));
		    jobDJT.addAttribute(newAttrNode);
		    newAttrNode = new AttrNode(new AttrIDO("y-side2-image-shift"), new IppInteger(y2ImageShift * 100));
		    jobDJT.addAttribute(newAttrNode);
		}
		else if (xImageShiftSet && yImageShiftSet)
		{
		    AttrNode newAttrNode;
		    newAttrNode = new AttrNode(new AttrIDO("x-side1-image-shift"), new IppInteger(xImageShift * 100));
		    jobDJT.addAttribute(newAttrNode);
		    newAttrNode = new AttrNode(new AttrIDO("y-side1-image-shift"), new IppInteger(yImageShift * 100));
		    jobDJT.addAttribute(newAttrNode);
		    newAttrNode = new AttrNode(new AttrIDO("x-side2-image-shift"), new IppInteger(xImageShift * 100));  // xImageShift used for side 2 as well
    	    jobDJT.addAttribute(newAttrNode);
		    newAttrNode = new AttrNode(new AttrIDO("y-side2-image-shift"), new IppInteger(yImageShift * 100));  // yImageShift used for side 2 as well
    	    jobDJT.addAttribute(newAttrNode);
		}
    }
    
    /**
     * Collapses the buffered binding, booklet maker and stitching codes into at most one
     * finishings value, with binding first, then booklet maker, then stitching. IPP_FINISHING_NONE
     * results when all three say none or when the only values present are none. Example: binding
     * left (50) with stitching None (3) gives 50; bookletMaker False alone gives 3; no finishing
     * keys leaves 0 and adds nothing.
     */
    private void createIppFinishings()
    {
	    // Build the IPP output of bind & staple & booklet-maker
	    // These will always come in one or none
	    int finishingsVal = 0;
	    if((bindingValue == IPP_FINISHING_NONE) && (bookletMakerValue == IPP_FINISHING_NONE) && (stitchingValue == IPP_FINISHING_NONE))
	    {
		    finishingsVal = IPP_FINISHING_NONE;
		}
		else if ((bindingValue != IPP_FINISHING_NONE) && (bindingValue != IPP_FINISHING_NOT_SET))
	    {
	        finishingsVal = bindingValue;
	    }
		else if ((bookletMakerValue != IPP_FINISHING_NONE) && (bookletMakerValue != IPP_FINISHING_NOT_SET))
	    {
	        finishingsVal = bookletMakerValue;
	    }
		else if ((stitchingValue != IPP_FINISHING_NONE) && (stitchingValue != IPP_FINISHING_NOT_SET))
	    {
	        finishingsVal = stitchingValue;
	    }
		else if ((bindingValue == IPP_FINISHING_NONE) || (bookletMakerValue == IPP_FINISHING_NONE) || (stitchingValue == IPP_FINISHING_NONE))
		{
		    finishingsVal = IPP_FINISHING_NONE;
		}
		

	    if(finishingsVal != IPP_FINISHING_NOT_SET) // we found a value so write a finishings
        {
            Ipp1SetOfEnum finishingsSet = new Ipp1SetOfEnum();
            // The single value is wrapped in a one-element Ipp1SetOfEnum; on the write side
            // generateFinishing reads only the first element of such a set.
            finishingsSet.addElement(new IppEnum(finishingsVal, false));
            AttrNode ippFinishingsAttrNode = new AttrNode(new AttrIDO("finishings"), finishingsSet);
            jobDJT.addAttribute(ippFinishingsAttrNode);
        }
    }
    
    private int writeXrxAscii(Enumeration writerAttrListEnum)
    {
        int rtnVal = 100;
    
        return (rtnVal);

    }
    
    //
    // Private helper methods
    //
    private String computeOpacityString(AttrValue tempVal)
    {
        // Reduces media-type to one of two words: transparency passes through, and every other
        // case, including a name value, a null keyword value or an unspecified attribute, gives
        // opaque. It never returns null, which computeMandatoryMediaString relies on to clear its
        // media type error.
        String opacityString = "opaque";
        
        if(isAttrValid(tempVal) == true)
        {
            if(tempVal instanceof IppKeyword)
            {
                opacityString = ((IppKeyword)tempVal).getValue();
            }
            if(opacityString == null)
            {
                opacityString = "opaque";
            }
            else if(opacityString.equals("transparency"))
            {
                opacityString = "transparency";
            }
            else
            {
                opacityString = "opaque";
            }
        }
        return(opacityString);
    }
    
    /**
     * Builds the pre-finish record 'kind holes count' from the media members; the checks run in
     * order and the first match wins, so pre-printed paper ignores media-type. Drilled means a
     * hole count of exactly 3, and count is media-order-count, 0 when absent. Examples:
     * pre-printed with 3 holes and order count 5 gives 'PrePrintedDrilled 3 5'; keyword stationery
     * without holes gives 'Plain 0 0'; other keywords give null.
     */
    private String computePreFinish(AttrValue mediaTypeValue, AttrValue mediaPrePrintedValue, AttrValue mediaHoleCountValue, AttrValue mediaOrderCountValue)
    {
        String mediaTypeString = "";
        boolean mediaTypeIsCustom = false;
        
        boolean mediaPrePrinted = false;
        boolean mediaDrilled = false;
        int mediaOrderCount = 0;

        // Convert mediaType to a String; custom names get their spaces replaced
        if(isAttrValid(mediaTypeValue) == true)
        {
            if(mediaTypeValue instanceof IppKeyword)
            {
                mediaTypeString = ((IppKeyword)mediaTypeValue).getValue();
            }
            else if(mediaTypeValue instanceof IppName)
            {
                // Custom names have spaces replaced by backspace characters, so a name such as
                // 'Heavy Gloss' stays one unbroken word in the space-separated record and reaches
                // only the custom branch below.
                mediaTypeString = ((IppName)mediaTypeValue).getValue().replace(' ', '\b');
                mediaTypeIsCustom = true;
            }
            else if(mediaTypeValue instanceof IppNameWL)
            {
                mediaTypeString = ((IppNameWL)mediaTypeValue).getValue().replace(' ', '\b');
                mediaTypeIsCustom = true;
            }
        }

        // Get preprinted string value
        String preprinted = null;
        if(isAttrValid(mediaPrePrintedValue) == true)
        {
            if(mediaPrePrintedValue instanceof IppKeyword)
            {
                preprinted = ((IppKeyword)mediaPrePrintedValue).getValue();
                if(preprinted != null)
                {
                    if(preprinted.equals("pre-printed"))
                    {
                        mediaPrePrinted = true;
                                               
                    }
                }
            }
        }

        // Get drilled string value
        if(isAttrValid(mediaHoleCountValue) == true)
        {
            // Cast to IppInteger once valid; any hole count other than 3, such as 2, counts as not
            // drilled.
            if(((IppInteger)mediaHoleCountValue).getValue() == 3)
            {
                mediaDrilled = true;
            }
        }

        // Get order count value
        if(isAttrValid(mediaOrderCountValue) == true)
        {
            mediaOrderCount = ((IppInteger)mediaOrderCountValue).getValue();
        }
                
        logger.log(2, "xrxascii", 
                                                        "XrxAsciiJTFComm:computePreFinish, " + 
                                                        " mediaType=" + mediaTypeString +
                                                        "  mediaTypeIsCustom=" + mediaTypeIsCustom +
                                                        "  mediaPrePrinted=" + mediaPrePrinted +
                                                        "  mediaDrilled=" + mediaDrilled +
                                                        " mediaOrderCount=" + mediaOrderCount );


        // write out the correct prefinish - order is important

        String preFinishString = "";
        
        // cases 1-2 are pre-printed paper, 3 plain stock, 4/5 tabs, 6 custom media types
        if(mediaPrePrinted && mediaDrilled) // 1 preprinted and drilled
            preFinishString = "PrePrintedDrilled 3 " + Integer.toString(mediaOrderCount);
        else if(mediaPrePrinted)            // 2 preprinted
            preFinishString = "PrePrinted 0 " + Integer.toString(mediaOrderCount);
        else if(mediaTypeString.equals("transparency") && mediaDrilled) // 3 plain drilled
            preFinishString = "PlainDrilled 3 0";
        else if(mediaTypeString.equals("transparency") && !mediaDrilled) // 3 plain 
            preFinishString = "Plain 0 0";
        else if(mediaTypeString.equals("stationery") && mediaDrilled) // 3 plain drilled
            preFinishString = "PlainDrilled 3 0";
        else if(mediaTypeString.equals("stationery") && !mediaDrilled) // 3 plain 
            preFinishString = "Plain 0 0";
        else if(mediaTypeString.equals("full-cut-tabs") && mediaDrilled) // 4 drilled precut
            preFinishString = "DrilledPreCutTab 3 0";
        else if(mediaTypeString.equals("full-cut-tabs") && !mediaDrilled) // 4 plain precut
            preFinishString = "PlainPreCutTab 0 0";
        else if(mediaTypeString.equals("pre-cut-tabs") && mediaDrilled) // 5 drilled precut
            preFinishString = "DrilledPreCutTab 3 " + Integer.toString(mediaOrderCount);
        else if(mediaTypeString.equals("pre-cut-tabs") && !mediaDrilled) // 5 plain precut
            preFinishString = "PlainPreCutTab 0 " + Integer.toString(mediaOrderCount);
        else if(mediaTypeIsCustom) // 6 custom
            if(mediaDrilled == true)
            {
                // full-cut-tabs always get an order count of 0 while pre-cut-tabs carry the real
                // count. The nested if/else belongs to the custom branch and the trailing else to
                // the whole chain, so an unlisted keyword without the pre-printed flag returns
                // null. A custom name with order count 4 and no holes gives the name followed by '
                // 0 4'.
                preFinishString = mediaTypeString + " 3 " + Integer.toString(mediaOrderCount);
            }
            else
            {
                preFinishString = mediaTypeString + " 0 " + Integer.toString(mediaOrderCount);
            }
        else
        {
            preFinishString = null; // No prefinish
        }

        return(preFinishString);
    }
    
    /**
     * Returns 'x y' from the media-size collection, each dimension divided by 100 and rounded, or
     * null unless both are valid. For DOCUTECH_SOLEIL signature jobs a sheet wider than 229 is
     * written height first: 43180 by 27940 becomes '279 432', while 21590 by 27940 stays '216
     * 279'. jobIsSignature must already be set by writeJobTicket.
     */
    private String computeMediaSize(IppCollection mediaSizeColl)
    {
        String mediaSizeString = null;
        
        if(isAttrValid(mediaSizeColl) == true)
        {
            IntegerPrimitive x = null;
            IntegerPrimitive y = null;

            CollectionID sidMediaSize = (CollectionID)mediaSizeColl.getValue();
            x = (IppInteger)sidMediaSize.getAttrValue(new AttrIDO("x-dimension")); 
            y = (IppInteger)sidMediaSize.getAttrValue(new AttrIDO("y-dimension")); 

            if((isAttrValid(x) == true) && (isAttrValid(y) == true))
            {
                int mediaX = Math.round( (x.getValue()) / 100.0f);
                int mediaY = Math.round( (y.getValue()) / 100.0f);
                
                // Wide sheets are swapped for signature jobs on the Soleil
			    if ((mediaX > 229) && (pFamily == JobTicket.DOCUTECH_SOLEIL) && (jobIsSignature)) 
			    {
	                mediaSizeString = Integer.toString(mediaY) + " " + Integer.toString(mediaX);
	        	}
	        	else
	        	{
	                mediaSizeString = Integer.toString(mediaX) + " " + Integer.toString(mediaY);
                }
            }
        }
        return(mediaSizeString);
    }
    
    /**
     * Writes the weight number unchanged, with no unit conversion, and returns null for an absent,
     * unspecified or inactive value; callers use null to skip a line or keep another weight.
     */
    private String computeMediaWeight(IppInteger mediaWeightInteger)
    {
        int weightValue = 0;
        String paperWeightString = null;

        if (isAttrValid(mediaWeightInteger) == true)
        {
            paperWeightString = Integer.toString(mediaWeightInteger.getValue());
        }            
        return(paperWeightString);
    }
    
    /**
     * Takes a keyword or name colour; spaces become backspace characters, as for custom media
     * types, and the keyword no-color is renamed noColor. The replacement runs first but cannot
     * affect no-color, which has no spaces.
     */
    private String computeMediaColor(AttrValue mediaColorAttrValue)
    {
        String mediaColorString = null;
        
        if(isAttrValid(mediaColorAttrValue) == true)
        {
            if(mediaColorAttrValue instanceof IppKeyword)
            {
                mediaColorString = ((IppKeyword)mediaColorAttrValue).getValue();
            }
            else if(mediaColorAttrValue instanceof IppName)
            {
                mediaColorString = ((IppName)mediaColorAttrValue).getValue();
            }
            else if(mediaColorAttrValue instanceof IppNameWL)
            {
                mediaColorString = ((IppNameWL)mediaColorAttrValue).getValue();
            }
        }
        
        if(mediaColorString != null)
        {
            //handle custom media-color names
            mediaColorString = mediaColorString.replace(' ', '\b');
            
            if(mediaColorString.equals("no-color"))
            {
                mediaColorString = "noColor";
            }
        }
        return(mediaColorString);
    }

    /**
     * Maps the four rotate keywords to degrees; a keyword outside those four keeps defaultString,
     * a valid non-keyword value forces '0', and an absent value returns defaultString. Example:
     * rotate-90 gives '90', while rotate-45 with default '180' gives '180'.
     */
    private String computeRotation(AttrValue val, String defaultString)
    {
        String rotationString = defaultString;
        
        if(isAttrValid(val) == true)
        {
            if(val instanceof IppKeyword)
            {
                // get the value
                String ippRotationString = ((IppKeyword)val).getValue();
                
                if( ippRotationString.equals("rotate-0"))
                {
                    rotationString = "0";
                }
                else
                if( ippRotationString.equals("rotate-90"))
                {
                    rotationString = "90";
                }
                else
                if( ippRotationString.equals("rotate-180"))
                {
                    rotationString = "180";
                }
                else
                if( ippRotationString.equals("rotate-270"))
                {
                    rotationString = "270";
                }
            }
            else
            {
                // if not keyword set to 0
                rotationString = "0";
            }            
        }
        // else - if not present return the default rotation string
        return(rotationString);
    }
    
    /**
     * Never returns null: PRINT unless the save-disposition member is present, specified and
     * active and holds save-only (SAVE) or print-save (PRINT&SAVE); none and unknown keywords stay
     * PRINT. writeJobTicket relies on the non-null result for its string comparisons.
     */
    private String computeDisposition(AttrValue saveDisposition)
    {
        String disposition = "PRINT";
        IppCollection saveDispositionColl = null;
        
        if (isAttrValid(saveDisposition) == true) // only if it is present at all
        {
            saveDispositionColl = (IppCollection)saveDisposition;
            CollectionID sidDispositionID = saveDispositionColl.getValue();
            IppKeyword saveDispositionKeyword = (IppKeyword)sidDispositionID.getAttrValue(new AttrIDO("save-disposition"));
            if ( (saveDispositionKeyword != null) &&
                 (!saveDispositionKeyword.isUnspecified()) && 
                 (saveDispositionKeyword.isAttrActive()) )
            {
                String dispositionKeywordString = saveDispositionKeyword.getValue();
                
                if (dispositionKeywordString.equals("none"))
                {
                    disposition = "PRINT";
                }
                else if (dispositionKeywordString.equals("save-only"))
                {
                    disposition = "SAVE";
                }
                else if (dispositionKeywordString.equals("print-save"))
                {
                    disposition = "PRINT&SAVE";
                }
            }
        }
        return disposition;
    }
    
    private String computeSaveLocation(IppCollection jobSaveDisposition)
    {
        String saveLocationString = null;
        
        if (isAttrValid(jobSaveDisposition) == true)
        {
            IppCollection saveInfoColl = (IppCollection)jobSaveDisposition;            

            AttrIDO attrIDO = new AttrIDO("save-info");
            Ipp1SetOfCollection saveInfoSet = (Ipp1SetOfCollection)((SimpleID)saveInfoColl.getValue()).getAttrValue(attrIDO);
            if(isAttrValid(saveInfoSet) == true)
            {
                Enumeration setEnum = saveInfoSet.elements();
                if(setEnum.hasMoreElements() == true)
                {
                    IppCollection saveInfoElement = (IppCollection)setEnum.nextElement();
                    if(isAttrValid(saveInfoElement) == true)
                    {
                        attrIDO = new AttrIDO("save-location");
                        IppURI saveLocationURI = (IppURI)((SimpleID)saveInfoElement.getValue()).getAttrValue(attrIDO);
                        if(isAttrValid(saveLocationURI) == true)
                        {
                            saveLocationString = saveLocationURI.getValue().toString();
                        }
                    }
                }
            }
        }
        return(saveLocationString);
    }

    /**
     * Walks from jobSaveDisposition to its save-info set, then to the first element only, then to
     * save-name; each level must pass isAttrValid, and a save-name of a type other than IppName or
     * IppNameWL gives null, which the caller logs.
     */
    private String computeSaveName(IppCollection jobSaveDisposition)
    {
        String saveNameString = null;
        
        if (isAttrValid(jobSaveDisposition) == true)
        {
            IppCollection saveInfoColl = (IppCollection)jobSaveDisposition;            

            AttrIDO attrIDO = new AttrIDO("save-info");
            Ipp1SetOfCollection saveInfoSet = (Ipp1SetOfCollection)((SimpleID)saveInfoColl.getValue()).getAttrValue(attrIDO);
            if(isAttrValid(saveInfoSet) == true)
            {
                Enumeration setEnum = saveInfoSet.elements();
                if(setEnum.hasMoreElements() == true)
                {
                    IppCollection saveInfoElement = (IppCollection)setEnum.nextElement();
                    if(isAttrValid(saveInfoElement) == true)
                    {
                        AttrValue saveNameValue = ((SimpleID)saveInfoElement.getValue()).getAttrValue(new AttrIDO("save-name"));
                        if(isAttrValid(saveNameValue) == true)
                        {
                            if (saveNameValue instanceof IppName)
                            {
                                saveNameString = ((IppName)saveNameValue).getValue();
                            }
                            else if (saveNameValue instanceof IppNameWL)
                            {
                                saveNameString = ((IppNameWL)saveNameValue).getValue();
                            }
                        }
                    }
                }
            }
        }
        return(saveNameString);
    }

        
    /**
     * Maps cover-type for a front cover, where print-front is the outside and print-back the
     * inside. no-cover, an absent value, an unlisted keyword and a non-keyword all return null,
     * which makes writeJobTicket skip the cover line.
     */
    private String computeFrontCoverImagingString(AttrValue coverTypeValue) 
    {
        String coverImagingString = null;
        
        if(isAttrValid(coverTypeValue) == true)
        {
            if(coverTypeValue instanceof IppKeyword)
            {
                String coverType = ((IppKeyword)coverTypeValue).getValue();
                
                if(coverType.equals("no-cover"))
                {
                    coverImagingString = null;
                }
                else if(coverType.equals("print-none"))
                {
                    coverImagingString = "noImage";
                }
	            else if(coverType.equals("print-front")) 
	            {
	                coverImagingString = "outsideOnly";
	            }
	            else if(coverType.equals("print-back")) 
	            {
	                coverImagingString = "insideOnly";
	            }
	            else if(coverType.equals("print-both")) 
	            {
	                coverImagingString = "both";
	            }
            }
            else // invalid cover type - return null
            {
                coverImagingString = null;
            }
        }

        return(coverImagingString);
    }		            
               
    /**
     * Mirror of the front-cover mapping: on a back cover print-front is the inside and print-back
     * the outside, so print-back gives outsideOnly here. Null means the same as for the front
     * cover.
     */
    private String computeBackCoverImagingString(AttrValue coverTypeValue) 
    {
        String coverImagingString = null;
        
        if(isAttrValid(coverTypeValue) == true)
        {
            if(coverTypeValue instanceof IppKeyword)
            {
                String coverType = ((IppKeyword)coverTypeValue).getValue();
                
                if(coverType.equals("no-cover"))
                {
                    coverImagingString = null;
                }
                else if(coverType.equals("print-none"))
                {
                    coverImagingString = "noImage";
                }
	            else if(coverType.equals("print-front")) 
	            {
	                coverImagingString = "insideOnly";
	            }
	            else if(coverType.equals("print-back")) 
	            {
	                coverImagingString = "outsideOnly";
	            }
	            else if(coverType.equals("print-both")) 
	            {
	                coverImagingString = "both";
	            }
            }
            else // invalid cover type - return null
            {
                coverImagingString = null;
            }
        }
        return(coverImagingString);
    }		            
    
    /**
     * Builds 'size color opacity prefinish' from one media collection, or null when any part is
     * missing. The media type counts only through the error flag, which starts true and is cleared
     * only when media-type exists; size, colour and pre-finish must each compute to non-null.
     * Example: media-size 21590 by 27940, colour white, keyword stationery and no holes give '216
     * 279 white opaque Plain 0 0'.
     */
    private String computeMandatoryMediaString(IppCollection mediaColl)
    {
        String mediaOpacityString = null;
        String mediaPrefinishString = null;
        String mediaSizeString = null;
        String mediaColorString = null;

        boolean mediaTypeError = true;
        boolean mediaSizeError = false;
        boolean mediaColorError = false;
        
        String mandatoryMediaString = null;
        
        if(isAttrValid(mediaColl) == true)
        {
            // fill IDOs and get collection            
            CollectionID sidColID = (CollectionID)mediaColl.getValue();
            AttrIDO mediaTypeIDO = new AttrIDO("media-type");
            AttrIDO mediaSizeIDO = new AttrIDO("media-size");
            AttrIDO mediaColorIDO = new AttrIDO("media-color");
  
            // get the media type for the opacity
            AttrValue attrVal = sidColID.getAttrValue(mediaTypeIDO);
                        
            if (attrVal != null)
            {
                mediaOpacityString = computeOpacityString(attrVal);
                if(mediaOpacityString != null)
                {
                    mediaTypeError = false;
                }
            }
            
            // get the prefinish
            mediaPrefinishString = computePreFinish(attrVal, sidColID.getAttrValue(new AttrIDO("media-pre-printed")),
                                    sidColID.getAttrValue(new AttrIDO("media-hole-count")),
                                    sidColID.getAttrValue(new AttrIDO("media-order-count")));
            
            // get the media size
            attrVal = sidColID.getAttrValue(mediaSizeIDO); // this is a collection
            if (attrVal != null)
            {
                mediaSizeString = computeMediaSize((IppCollection)attrVal);
                if(mediaSizeString != null)
                {
                    mediaSizeError = false;
                }
                else
                {
                    mediaSizeError = true;
                }
            }
            else
            {
                mediaSizeError = true;
            }

            // get color string    
            attrVal = sidColID.getAttrValue(mediaColorIDO);
            if (attrVal != null)
            {
                mediaColorString = computeMediaColor(attrVal);
                if(mediaColorString != null)
                {
                    mediaColorError = false;
                }
                else
                {
                    mediaColorError = true;
                }
            }
            else
            {
                mediaColorError = true;
            }
                        
            // build the final string and return it
            if (mediaSizeError == false && 
                mediaColorError == false && 
                mediaTypeError == false &&
                mediaPrefinishString != null)
            {
                mandatoryMediaString = mediaSizeString + " " + mediaColorString + " " + mediaOpacityString + " " + mediaPrefinishString;
            }
            else
            {
                // something is missing return null and print out a message
                mandatoryMediaString = null;
                
                logger.log(2, "xrxascii", 
                    "XrxAsciiJTFComm:computeMandatoryMediaString missing data, " + 
                            " mediaType=" + mediaPrefinishString +
                            "  mediaColor=" + mediaColorString +
                            "  mediaSize=" + mediaSizeString +
                            "  mediaOpacity=" + mediaOpacityString );               
            }
        }
        return(mandatoryMediaString);
    }		
      
                
    // Writes the page exception records; values not set for an exception carry over from the previous one
    private void generateAsciiXceptions(     Ipp1SetOfCollection pageOverridesCollSet,
                                             FileWriter outputFW,
                                             String  jobPlexValue,
                                             String  jobRotationValue,
                                             SimpleID rfsID) throws IOException
    {
        // For each override collection it derives page range, media, plex and rotation, then
        // writes the family-specific records. Range, media string and weight live outside the
        // loop, so an override without valid pages or media reuses the previous override's values;
        // for the first override they start null, which skips its record.
        String mediaWeightString = null;
        String pageRangeString = null;
    
        AttrIDO attrIDO = null;
        
        Enumeration overridesEnum = pageOverridesCollSet.elements();
        String mandatoryMediaString = null;
            
        while(overridesEnum.hasMoreElements() == true)
        {
            IppCollection overridesCollElement = (IppCollection)overridesEnum.nextElement();
            if(isAttrValid(overridesCollElement) == true)
            {
                CollectionID sidmpecOverride = (overridesCollElement).getValue();
            
                attrIDO = new AttrIDO("pages");
                Ipp1SetOfRangeOfInteger pageRangesSet = (Ipp1SetOfRangeOfInteger)sidmpecOverride.getAttrValue(attrIDO);
                if(isAttrValid(pageRangesSet) == true)
                {
                    pageRangeString = generateRangeOfIntString(pageRangesSet);
                }
                
                // media-col comes from the exception, or from the job level if not set there
                IppCollection coverMediaColl = ((IppCollection)(sidmpecOverride.getAttrValue(new AttrIDO("media-col"))));
                if(coverMediaColl == null) // media-col not specified
                {
                    // use the job-level media collection instead
                    coverMediaColl = ((IppCollection)rfsID.getAttrValue(new AttrIDO("media-col")));
                }
                else if(coverMediaColl.isUnspecified()) // media-col unspecified
                {
                    // use the job-level media collection for the unspecified case
                    coverMediaColl = ((IppCollection)rfsID.getAttrValue(new AttrIDO("media-col")));
                }
                
                // The weight is read from the same collection as the media string, so an override
                // that borrows the job media-col also gets the job weight.
                if(isAttrValid(coverMediaColl) == true)
                {
                    // compute attributes needed for media string
                    mediaWeightString = computeMediaWeight((IppInteger) coverMediaColl.getValue().getAttrValue(new AttrIDO("media-weight-metric")));
                    mandatoryMediaString = computeMandatoryMediaString(coverMediaColl);
                }
                
            	// Plex and rotation are recomputed per override and fall back to the job-level
            	// strings passed in, not to the previous override's values.
            	String plexString = computePlex((IppKeyword)sidmpecOverride.getAttrValue(new AttrIDO("sides")), jobPlexValue);

                String pageRotationString = computeRotation(sidmpecOverride.getAttrValue(new AttrIDO("page-rotation")), jobRotationValue);

            
                //
                // Write out the current exception to the file
                //
		        if(pFamily == JobTicket.DOCUTECH_SOLEIL)
   			    {
		 		    // DOCUTECH_SOLEIL writes all three records or none, so range, media, plex and
		 		    // rotation must all be non-null; with range '5 8' the media, plex and rotation
		 		    // lines are all keyed by '5 8'.
		 		    if ((pageRangeString == null) ||
		 		        (mandatoryMediaString == null) ||
		 		        (plexString == null) ||
		 		        (pageRotationString == null))
		 		    {
                        logger.log(2, "xrxascii","XrxAsciiJTFComm: generateAsciiXceptions - " + 
                                "missing a record, skipping exception; " + 
                                " pageRangeStr: " + pageRangeString + 
                                " mandatoryMediaString: " + mandatoryMediaString + 
                                " rotation: " + pageRotationString + 
                                " plex: " + plexString);         
	                }
		        	else
		        	{
		            	outputFW.write("%XRXpageExceptions: " + pageRangeString + " " + mandatoryMediaString);
				        outputFW.write(LF);
		            	outputFW.write("%XRXpageExceptions-plex: " + pageRangeString + " " + plexString);
				        outputFW.write(LF);
						outputFW.write("%XRXpageExceptions-rotation: " + pageRangeString + " " + pageRotationString);
   			    		outputFW.write(LF);
					}
	    		}
	    		else
	    		{
                    // Other families prefer the -medium record, which adds the weight; without a
                    // weight the plain exception record is used, and without range or media only a
                    // log entry appears. The plex and shift lines are written apart from the media
                    // outcome.
                    if((pageRangeString != null) &&
                       (mandatoryMediaString != null) &&
                       (mediaWeightString != null) )
                    {
                        outputFW.write("%XRXpageExceptions-medium: " + pageRangeString + " " + mandatoryMediaString + " " + mediaWeightString);
                        outputFW.write(LF); 
                    }
                    else if((pageRangeString != null) &&
                            (mandatoryMediaString != null))
                    {
                        outputFW.write("%XRXpageExceptions: " + pageRangeString + " " + mandatoryMediaString);
                        outputFW.write(LF); 
                    }
                    else
                    {
                        logger.log(2, "xrxascii","XrxAsciiJTFComm: generateAsciiXceptions - " + 
                                    "missing a record, skipping media exception; " + 
                                    " pageRangeStr: " + pageRangeString + 
                                    " mandatoryMediaString: " + mandatoryMediaString + 
                                    " mediaWeigh: " + mediaWeightString);         
                    }
                    if(plexString != null)
                    {
                        outputFW.write("%XRXpageExceptions-plex: " + pageRangeString + " " + plexString);
                        outputFW.write(LF); 
                    }
                    // Shift exceptions are limited to DOCUSP and DOCUPRINT; the remaining
                    // non-DOCUTECH_SOLEIL families get only media and plex records.
                    if (pFamily == JobTicket.DOCUSP || pFamily == JobTicket.DOCUPRINT) 
                    {
                        generateShiftExceptions(outputFW, sidmpecOverride, pageRangeString);
                    }
                }
            }
        }
    }

    private boolean isMediaWeightSet(IppInteger mediaWeight)
    {
        if (mediaWeight == null)
        {
            return false;
        }
        if ( (mediaWeight.isUnspecified()) || (!mediaWeight.isAttrActive()) )
        {
            return false;
        }
        return true;
    }

    // Returns "min max" for the first range of the set
    private String generateRangeOfIntString(Ipp1SetOfRangeOfInteger iValue)
    {
        // An empty set or an invalid first range gives null, which callers use to skip the pages
        // line or an exception record.
        String returnValue = null;
        
        if (isAttrValid(iValue) == true)
        {
            IppRangeOfInteger rangeOfInt = null;
            Enumeration e = iValue.elements();
            if (e.hasMoreElements() == true)
            {
                rangeOfInt = (IppRangeOfInteger) e.nextElement();
            }
            if (isAttrValid(rangeOfInt) == true)
            {
                int minValue = rangeOfInt.getMinValue();
                int maxValue = rangeOfInt.getMaxValue();
                returnValue = Integer.toString(minValue) + " " + Integer.toString(maxValue);
            }
        }
        return (returnValue);
    }
    
    //
    // computePlex returns the std string value for the plex for use by the Soleil and DP printers
    // @param sides a the value of the IPP sides keyword
    // @param defaultPlex a default string value for plex in case the sides value is not valid
    // @return the plex value for this sides keyword
    private String computePlex(IppKeyword sides, String defaultPlex)
    {

        // An unrecognised sides keyword keeps the default, so an override inherits the job plex;
        // with a null default the result is null.
        String plexValue = null;
        plexValue = defaultPlex;

        if (isAttrValid(sides) == true)
        {
            String sidesValue = sides.getValue();
            if (sidesValue.equals("one-sided"))
            {
                plexValue = "simplex";
            }
            else if (sidesValue.equals("two-sided-long-edge"))
            {
                plexValue = "duplex";
            }
            else if (sidesValue.equals("two-sided-short-edge"))
            {
                plexValue = "duplex(tumble)";
            }
        } 
        return(plexValue);
    }
    
    // generateShiftExceptions writes out the x-shift and y-shift page exceptions for DOCUPRINT and DOCUSP
    // @param out FileWriter to write the text to
    // @param valObj CollectionID to use to generate strings
    // @param pageRangeString String value for pages
    private void generateShiftExceptions(FileWriter out, CollectionID valObj, String pageRangeString) throws IOException
    {
        
        // Applies the job-level shift rules per override but tags each line with its sides instead
        // of using separate keys: a both-sides value writes ALL and suppresses ODD and EVEN,
        // otherwise side1 writes ODD and side2 EVEN. Example: x-image-shift 1250 over pages '1 4'
        // writes '%XRXpageExceptions-xShift: 1 4 13 ALL'.
        boolean xShiftWritten = false;
        int shiftValue = 0;
        
        AttrValue xShiftVal;
        xShiftVal = valObj.getAttrValue(new AttrIDO("x-image-shift"));
        if ((isAttrValid(xShiftVal)) == true)
        {
            shiftValue = Math.round(((IppInteger)xShiftVal).getValue() / 100.0f);
            out.write("%XRXpageExceptions-xShift: " + pageRangeString + " " + Integer.toString(shiftValue) + " ALL");
            out.write(LF); 
            xShiftWritten = true;
        }
        if (xShiftWritten == false)
        {
            xShiftVal = valObj.getAttrValue(new AttrIDO("x-side1-image-shift"));
            if ((isAttrValid(xShiftVal)) == true)
            {
                shiftValue = Math.round(((IppInteger)xShiftVal).getValue() / 100.0f);
                out.write("%XRXpageExceptions-xShift: " + pageRangeString + " " + Integer.toString(shiftValue) + " ODD");
                out.write(LF); 
            }
            xShiftVal = valObj.getAttrValue(new AttrIDO("x-side2-image-shift"));
            if ((isAttrValid(xShiftVal)) == true)
            {
                shiftValue = Math.round(((IppInteger)xShiftVal).getValue() / 100.0f);
                out.write("%XRXpageExceptions-xShift: " + pageRangeString + " " + Integer.toString(shiftValue) + " EVEN");
                out.write(LF); 
            }
        }
        
        // The Y axis follows the same order and rounding under the yShift key.
        boolean yShiftWritten = false;
        AttrValue yShiftVal;
        yShiftVal = valObj.getAttrValue(new AttrIDO("y-image-shift"));
        if ((isAttrValid(yShiftVal)) == true)
        {
            shiftValue = Math.round(((IppInteger)yShiftVal).getValue() / 100.0f);
            out.write("%XRXpageExceptions-yShift: " + pageRangeString + " " + Integer.toString(shiftValue) + " ALL");
            out.write(LF); 
            yShiftWritten = true;
        }
        if (yShiftWritten == false)
        {
            yShiftVal = valObj.getAttrValue(new AttrIDO("y-side1-image-shift"));
            if ((isAttrValid(yShiftVal)) == true)
            {
                shiftValue = Math.round(((IppInteger)yShiftVal).getValue() / 100.0f);
                out.write("%XRXpageExceptions-yShift: " + pageRangeString + " " + Integer.toString(shiftValue) + " ODD");
                out.write(LF); 
            }
            yShiftVal = valObj.getAttrValue(new AttrIDO("y-side2-image-shift"));
            if ((isAttrValid(yShiftVal)) == true)
            {
                shiftValue = Math.round(((IppInteger)yShiftVal).getValue() / 100.0f);
                out.write("%XRXpageExceptions-yShift: " + pageRangeString + " " + Integer.toString(shiftValue) + " EVEN");
                out.write(LF); 
            }
        }
    }  // end generateShiftExceptions
    
    
    /**
     * Only the separator-sheets-type member matters: the keyword slip-sheets writes the
     * requirement line and raises slipSheetEnabled, while any other type writes nothing. The
     * caller has already checked the collection with isAttrValid.
     */
    private void generateSlipSheetRequirements(IppCollection separatorSheetsColl, FileWriter outputFW) throws IOException
    {

        // only the separator sheets type is of interest here
        AttrValue sheetTypeValue = separatorSheetsColl.getValue().getAttrValue(new AttrIDO("separator-sheets-type"));
        if(isAttrValid(sheetTypeValue) == true)
        {
            if (sheetTypeValue instanceof IppKeyword)
            {
                String sheetTypeStr = ((IppKeyword)sheetTypeValue).getValue();
                if ((sheetTypeStr != null) && (sheetTypeStr.equals("slip-sheets")))
                {
            		outputFW.write("%XRXrequirements: slipSheeting");
                	outputFW.write(LF); 
                	// remember slip sheeting for the finishing output
                	slipSheetEnabled = true;
                }
            }
        }       
    }
    
    /**
     * Chooses one of three exclusive sources: a valid finishings collection, else the first value
     * of the finishings set, else the slip-sheet flag; with none of them no finishing lines are
     * written. Each branch that writes anything writes a bookletMaker line, and DOCUSP also gets
     * an explicit None for whichever of binding and edge stitching is unused.
     */
    private void generateFinishing(
            IppCollection finishingsCol,
            Ipp1SetOfEnum finishingsSet,
            FileWriter outputFW) throws IOException
    {
        int ippFinishings = 0;
        
        // If we have a collection then first write out an outputLocation for it
		if (isAttrValid(finishingsCol) == true)
		{
			AttrValue finishTemplateValue = finishingsCol.getValue().getAttrValue(new AttrIDO("finishing-template"));
			
	        String finishingTemplateString = null;
	        // The collection path writes lines only when finishing-template is valid; a valid
	        // template of a type other than IppName or IppNameWL still writes bookletMaker False
	        // but no outputLocation.
	        if(isAttrValid(finishTemplateValue) == true)
	        {
		        if (finishTemplateValue instanceof IppName)
		        {
			        finishingTemplateString = ((IppName)finishTemplateValue).getValue();
		        }
		        else if (finishTemplateValue instanceof IppNameWL)
		        {
			        finishingTemplateString = ((IppNameWL)finishTemplateValue).getValue();
		        }

		        if (finishingTemplateString != null)
                {
                	outputFW.write("%XRXoutputLocation: FinishingBypass " + finishingTemplateString);
					outputFW.write(LF);
				}
				outputFW.write("%XRXbookletMaker: False");
				outputFW.write(LF);
                if (pFamily == JobTicket.DOCUSP)
                {
                    outputFW.write("%XRXbinding: None");
                    outputFW.write(LF);
                    outputFW.write("%XRXedgeStitching: None");
                    outputFW.write(LF);
                }
			}
		}
        else if (isAttrValid(finishingsSet) == true)
        {
			IntegerPrimitive fenum = null;
			Enumeration fi = finishingsSet.elements();
			// Only the first enum of the set is used; the case codes match those readJobTicket
			// assigns, such as 50 for left binding and 13 for booklet maker.
			if (fi.hasMoreElements() == true)
			{
				fenum = (IppEnum) fi.nextElement();
			}

			if (isAttrValid(fenum) == true)
			{
				ippFinishings = fenum.getValue();
				// Example: 50 writes 'binding: left', then for DOCUSP 'edgeStitching: None', then
				// 'bookletMaker: False'. An unlisted code falls to default and writes only the
				// neutral lines.
				switch (ippFinishings)
				{
				case 3: // none
					outputFW.write("%XRXbookletMaker: False");
					outputFW.write(LF);
                	if (pFamily == JobTicket.DOCUSP)
                	{
	                    outputFW.write("%XRXbinding: None");
    	                outputFW.write(LF);
        	            outputFW.write("%XRXedgeStitching: None");
       		            outputFW.write(LF);
    	            }					
					break;
					
				case 13: // booklet maker
					outputFW.write("%XRXbookletMaker: True");
					outputFW.write(LF);
                	if (pFamily == JobTicket.DOCUSP)
                	{
	                    outputFW.write("%XRXedgeStitching: None");
    	                outputFW.write(LF);
        	            outputFW.write("%XRXbinding: None");
            	        outputFW.write(LF);
	                }					
                	break;
					
				case 20:
					outputFW.write("%XRXedgeStitching: SinglePortrait");
					outputFW.write(LF);
                	if (pFamily == JobTicket.DOCUSP)
                	{
	                    outputFW.write("%XRXbinding: None");
    	                outputFW.write(LF);
        	        }					
            	    outputFW.write("%XRXbookletMaker: False");
                	outputFW.write(LF);
					break;
					
				case 21:
					outputFW.write("%XRXedgeStitching: SingleLandscape");
					outputFW.write(LF);
                	if (pFamily == JobTicket.DOCUSP)
                	{
	                    outputFW.write("%XRXbinding: None");
    	                outputFW.write(LF);
        	        }					
            	    outputFW.write("%XRXbookletMaker: False");
                	outputFW.write(LF);
					break;
					
				case 22:
					outputFW.write("%XRXedgeStitching: RightSinglePortrait");
					outputFW.write(LF);
                	if (pFamily == JobTicket.DOCUSP)
                	{
	                    outputFW.write("%XRXbinding: None");
    	                outputFW.write(LF);
        	        }					
            	    outputFW.write("%XRXbookletMaker: False");
                	outputFW.write(LF);
					break;
					
				case 28:
					outputFW.write("%XRXedgeStitching: DualLandscape");
					outputFW.write(LF);
                	if (pFamily == JobTicket.DOCUSP)
                	{
	                    outputFW.write("%XRXbinding: None");
    	                outputFW.write(LF);
        	        }					
            	    outputFW.write("%XRXbookletMaker: False");
                	outputFW.write(LF);
					break;
					
				case 29:
					outputFW.write("%XRXedgeStitching: DualPortrait");
					outputFW.write(LF);
                	if (pFamily == JobTicket.DOCUSP)
                	{
	                    outputFW.write("%XRXbinding: None");
    	                outputFW.write(LF);
        	        }					
            	    outputFW.write("%XRXbookletMaker: False");
                	outputFW.write(LF);
					break;

				case 30:
					outputFW.write("%XRXedgeStitching: RightDualLandscape");
					outputFW.write(LF);
                	if (pFamily == JobTicket.DOCUSP)
                	{
	                    outputFW.write("%XRXbinding: None");
    	                outputFW.write(LF);
        	        }					
            	    outputFW.write("%XRXbookletMaker: False");
                	outputFW.write(LF);
					break;

				case 50: // bind left
					outputFW.write("%XRXbinding: left");
					outputFW.write(LF);
                	if (pFamily == JobTicket.DOCUSP)
                	{
	                    outputFW.write("%XRXedgeStitching: None");
    	                outputFW.write(LF);
        	        }					
            	    outputFW.write("%XRXbookletMaker: False");
                	outputFW.write(LF);
					break;
					
				case 52: // bind right
					outputFW.write("%XRXbinding: right");
					outputFW.write(LF);
                	if (pFamily == JobTicket.DOCUSP)
                	{
	                    outputFW.write("%XRXedgeStitching: None");
    	                outputFW.write(LF);
        	        }					
            	    outputFW.write("%XRXbookletMaker: False");
                	outputFW.write(LF);
					break;

				default:
					if (pFamily == JobTicket.DOCUSP)
					{
						outputFW.write("%XRXedgeStitching: None");
						outputFW.write(LF);
						outputFW.write("%XRXbinding: None");
						outputFW.write(LF);
					}
					outputFW.write("%XRXbookletMaker: False");
					outputFW.write(LF);
					break;
				}
			}
		}
		else 
			if(slipSheetEnabled)
               {
                // With no finishing attributes at all, a slip-sheeted job still gets the neutral
                // finishing lines; this depends on generateSlipSheetRequirements having run
                // earlier in the same write.
                if (pFamily == JobTicket.DOCUSP)
                	{
	                    outputFW.write("%XRXedgeStitching: None");
    	                outputFW.write(LF);
        	            outputFW.write("%XRXbinding: None");
            	        outputFW.write(LF);
	                }					
            	    outputFW.write("%XRXbookletMaker: False");
                	outputFW.write(LF);
			}
	}
	
	
	// Writes the insert records; values not set for an insert carry over from the previous one
	private void generateBlankPageInserts(Ipp1SetOfCollection inputSheetSet,
                                            FileWriter outputFW,
                                            SimpleID rfsID) throws IOException
    {

        // Each insert needs an after-page number, a count and a media string. Page number, count,
        // media and weight are declared outside the loop, so an insert missing one of them
        // inherits the previous insert's value. Media falls back to the job-level media-col as it
        // does for covers.
        String mediaWeightString = null;
        String mandatoryMediaString = null;
        String afterPageNumber = null;
        String insertCount = null;

        if(isAttrValid(inputSheetSet) == true)
        {
            Enumeration enumInsert = inputSheetSet.elements();
            
            SimpleID inputSheetEle = null;
            while(enumInsert.hasMoreElements() == true)
            {
                IppCollection tmp = (IppCollection)enumInsert.nextElement();
                if(isAttrValid(tmp))
                {
                    inputSheetEle = tmp.getValue();

                    IntegerPrimitive afterPageNumberVal = (IppInteger)inputSheetEle.getAttrValue(new AttrIDO("insert-after-page-number"));
                    if (isAttrValid(afterPageNumberVal)==true)
                    {
                        afterPageNumber = Integer.toString(afterPageNumberVal.getValue());
                    }
                    IntegerPrimitive insertCountVal = (IppInteger)inputSheetEle.getAttrValue(new AttrIDO("insert-count"));
                    if (isAttrValid(insertCountVal) ==true)
                    {
                        insertCount = Integer.toString(insertCountVal.getValue());
                    }
                    
                    // media-col comes from the insert, or from the job level if not set there
                    IppCollection insertSliceCol = ((IppCollection)(inputSheetEle.getAttrValue(new AttrIDO("media-col"))));
                    if(insertSliceCol == null) // media-col not specified
                    {
                        // use the job-level media collection instead
                        insertSliceCol = ((IppCollection)rfsID.getAttrValue(new AttrIDO("media-col")));
                    }
                    else if(insertSliceCol.isUnspecified()) // media-col unspecified
                    {
                        // use the job-level media collection for the unspecified case
                        insertSliceCol = ((IppCollection)rfsID.getAttrValue(new AttrIDO("media-col")));
                    }
                    
                    if(isAttrValid(insertSliceCol) == true)
                    {
                        // compute attributes needed for media string
                        mediaWeightString = computeMediaWeight((IppInteger) insertSliceCol.getValue().getAttrValue(new AttrIDO("media-weight-metric")));
                        mandatoryMediaString = computeMandatoryMediaString(insertSliceCol);
                    }
                    
                    // output to FileWriter here
                    
		        	if(pFamily == JobTicket.DOCUTECH_SOLEIL)
   			        {
   			            // DOCUTECH_SOLEIL needs no weight and writes a fixed 75: after page 5 with
   			            // count 2 the line reads '%XRXblankPageInserts: 5 2 ' plus the media
   			            // string and ' 75'.
   			            if ((afterPageNumber == null) ||
   			                (insertCount == null) ||
   			                (mandatoryMediaString == null))
   			            {
                            logger.log(2, "xrxascii","XrxAsciiJTFComm: generateBlankPageInserts - " + 
                                    "missing a record, skipping insert; " + 
                                    " afterPageNumber: " + afterPageNumber + 
                                    " insertCount: " + insertCount + 
                                    " mandatoryMediaString: " + mandatoryMediaString );         
				        }
		        	    else
		        	    {
                            outputFW.write("%XRXblankPageInserts: " + afterPageNumber + " " + insertCount + " " + mandatoryMediaString + " 75");
					        outputFW.write(LF);
					    }
                    }
                    else if ((afterPageNumber == null) ||
                             (insertCount == null) ||
                             (mandatoryMediaString == null) ||
                             (mediaWeightString == null) )
                    {
                        logger.log(2, "xrxascii","XrxAsciiJTFComm: generateBlankPageInserts - " + 
                                 "missing a record, skipping insert; " + 
                                " afterPageNumber: " + afterPageNumber + 
                                " insertCount: " + insertCount + 
                                " mandatoryMediaString: " + mandatoryMediaString + 
                                " mediaWeight: " + mediaWeightString);         
                    }
                    else
                    {
                        // Other families also need the weight and end the line with it instead of
                        // 75.
                        outputFW.write("%XRXblankPageInserts: " + afterPageNumber + " " + insertCount + " " + mandatoryMediaString + " " + mediaWeightString);
                        outputFW.write(LF); 
                    }
                }
            }
        }   
    }
    
    /**
     * Example: force-front-side {1, 7} writes '%XRXchapterStartHint: 1' and '%XRXchapterStartHint:
     * 7', in set order; invalid elements are skipped.
     */
    private void generateChapterStarts(Ipp1SetOfInteger forceFrontSide,
                                             FileWriter outputFW)
                                             throws IOException
    {
        // if set is set, write a hint for each element
        if(isAttrValid(forceFrontSide) == true)
        {
            Enumeration enumFrontSide = forceFrontSide.elements();
            while(enumFrontSide.hasMoreElements() == true)
            {
                IntegerPrimitive tmp = (IppInteger)enumFrontSide.nextElement();
                if(isAttrValid(tmp) == true)
                {
                    int tmpInt = tmp.getValue();
                    outputFW.write("%XRXchapterStartHint: " + Integer.toString(tmpInt));
			        outputFW.write(LF);
                }
            }
        }            
    }
    
    /**
     * Translates the mismatch policy keyword: use-ready becomes selectCurrent and stop becomes
     * intervention, while abort and hold keep their names. Any other keyword or value type writes
     * nothing, with no log entry.
     */
    private void generateHighlightMismatch(AttrValue attrVal,
                                                    FileWriter outputFW)
                                                    throws IOException
    {
        String stringValue = null;
        
        if (isAttrValid(attrVal) == true)
        {
            if (attrVal instanceof IppKeyword)
            {
                String keyValue = ((IppKeyword)attrVal).getValue();
                if (keyValue.equals("abort"))
                {
                    stringValue = "abort";
                }
                else if (keyValue.equals("use-ready"))
                {
                    stringValue = "selectCurrent";
                }
                else if (keyValue.equals("hold"))
                {
                    stringValue = "hold";
                }
                else if (keyValue.equals("stop"))
                {
                    stringValue = "intervention";
                }
            }
            else
            {
                stringValue = null;
            }
        }
        if (stringValue != null)
        {
            outputFW.write("%XRXmismatchedHighlightPrintingColor: " + stringValue);
            outputFW.write(LF);
        }
    }
    
    /**
     * Maps highlight-map keywords, notably object-based to Automatic and color-tables to
     * PictorialTable; an unknown keyword is logged and writes nothing, and a non-keyword value
     * writes nothing silently.
     */
    private void generateHighlightMapAlgorithm(AttrValue attrVal,
                                                    FileWriter outputFW)
                                                    throws IOException
    {
        String stringValue = null;
        
        if (isAttrValid(attrVal) == true)
        {
            if (attrVal instanceof IppKeyword)
            {
                String keyValue = ((IppKeyword)attrVal).getValue();
                if (keyValue.equals("pictorial"))
                {
                    stringValue = "Pictorial";
                }
                else if (keyValue.equals("presentation"))
                {
                    stringValue = "Presentation";
                }
                else if (keyValue.equals("object-based"))
                {
                    stringValue = "Automatic";
                }
                else if (keyValue.equals("color-to-highlight"))
                {
                    stringValue = "ColorToHighlight";
                }
                else if (keyValue.equals("color-tables"))
                {
                    stringValue = "PictorialTable";
                }
                else
                {
                    logger.log(2, "xrxascii",
                                "XrxAsciiJTFComm: generateHighlightMapAlgorithm - bad highlight mapping algorithm keyword: " + keyValue);
                }
            }
            else 
            {
                stringValue = null;
            }
        }
        if (stringValue != null) 
        {
            outputFW.write("%XRXhighlightMappingAlgorithm: " + stringValue);
            outputFW.write(LF);
        }
    }
    
    /**
     * Serves both the printing and the mapping colour lines, with the caller supplying the whole
     * key prefix. The colour goes through the fixed colour list, and a keyword it rejects,
     * including none, is logged as a bad colour and writes no line.
     */
    private void generateHighlightXXXColor(String stringPrefix,
                                                    AttrValue attrVal,
                                                    FileWriter outputFW)
                                                    throws IOException
    {
        String stringValue = null;
        
        if (isAttrValid(attrVal) == true)
        {
            if (attrVal instanceof IppKeyword)
            {
                String wordValue = ((IppKeyword)attrVal).getValue();
                stringValue = this.mapIppColorToXeroxColor(wordValue);
                if (stringValue == null)
                {
                    logger.log(2, "xrxascii",
                                "XrxAsciiJTFComm: generateHighlightXXXColor - bad highlight color: " + wordValue);
                }
            }
            else
            {
                stringValue = null;
            }
        }
        if (stringValue != null)
        {
            outputFW.write(stringPrefix + stringValue);
            outputFW.write(LF);
        }
    }
    
    /**
     * Reverse of parseXRXPDLformat: the five known MIME types become PDL names, and any other type
     * is logged at trace level and writes no line, so a later read gets no document-format.
     */
    private void generatePDLFormat(IppMimeMediaType documentFormat,
                                            FileWriter outputFW)
                                            throws IOException
    {
        String stringValue = null;
        String mimeMediaTypeStr = null;
        
        if (isAttrValid(documentFormat) == true) // only if it is present at all
        {
            mimeMediaTypeStr = documentFormat.getValue();
            if (mimeMediaTypeStr != null)
            {
                if (mimeMediaTypeStr.equals("application/postscript"))
                {
                    stringValue = "PS-Adobe";
                }
                else if (mimeMediaTypeStr.equals("application/vnd.hp-PCL"))
                {
                    stringValue = "HP";
                }
                else if (mimeMediaTypeStr.equals("image/tiff"))
                {
                    stringValue = "TIFF";
                }
                else if (mimeMediaTypeStr.equals("text/plain"))
                {
                    stringValue = "ASCII";
                }
                else if (mimeMediaTypeStr.equals("application/pdf"))
                {
                    stringValue = "PDF-Adobe";
                }
            }
            logger.log(2, "xrxascii",
                        "XrxAsciiJTFComm: generatePDLFormat - mimeMediaTypeStr is: " + mimeMediaTypeStr);
        }
        if (stringValue != null)
        {
            outputFW.write("%XRXPDLformat: " + stringValue);
            outputFW.write(LF);
        }
    }
    
    /**
     * Writes 'name/size', which readJobTicket splits back at the slash; a name alone is written
     * without the slash, and a size without a name writes nothing. Example: Serif and 12 give
     * '%XRXfonts: Serif/12'.
     */
    private void generateFonts(AttrValue fontNameValue,
                                                    IppInteger fontSizeInteger,
                                                    FileWriter outputFW)
                                                    throws IOException
    {
        String fontNameString = null;
        String fontSizeString = null;
        
        if (isAttrValid(fontNameValue) == true)
        {
            if (fontNameValue instanceof IppName)
            {
                fontNameString = ((IppName)fontNameValue).getValue();
            }
            else if (fontNameValue instanceof IppNameWL)
            {
                fontNameString = ((IppNameWL)fontNameValue).getValue();
            }
        }
        if (isAttrValid(fontSizeInteger) == true)
        {
            fontSizeString = Integer.toString(fontSizeInteger.getValue());
        }
        if ((fontNameString != null) && (fontSizeString != null))
        {
            outputFW.write("%XRXfonts: " + fontNameString + "/" + fontSizeString);
            outputFW.write(LF);
        }
        else if (fontNameString != null)
        {
            outputFW.write("%XRXfonts: " + fontNameString);
            outputFW.write(LF);
        }

    }
    
    /**
     * The first entry of the document ID list is treated as the anchor document; nothing is
     * written for an empty list, a null URL or a false URI flag. A reprint job writes the reprint
     * marker and the source ticket, otherwise only the source file, each with the 'UNIX:' prefix.
     */
    private void generateReprintRemoteAttributes(SimpleID rfsID, FileWriter outputFW, 
                                                 IppMimeMediaType documentFormat) throws IOException
    {    
        // The cast requires rfsID to be a JobID; writeJobTicket calls this only for DOCUSP.
        JobID jobID = (JobID) rfsID;

        // Get anchor document and its special attributes
        Vector docIDVector = jobID.getDocumentIDList();
                    
        if (docIDVector.size() > 0)
        {
            int anchorDocId = (((Integer)docIDVector.elementAt(0)).intValue());

            String anchorURL = jobID.getDocument(anchorDocId);
            boolean urlFlag = jobID.getDocumentUriFlag(anchorDocId);
            boolean reprintFlag = jobID.getReprintJob();
        
            // do check
            if ((anchorURL != null) && (urlFlag == true))
            {
                if (reprintFlag == true)
                {
                    outputFW.write("%XRXreprint: Print_On_Demand");
                    outputFW.write(LF); 
                    outputFW.write("%XRXsourceTicket: UNIX:" + anchorURL);
                    outputFW.write(LF); 
                }
                else
                {
                    outputFW.write("%XRXsourceFile: UNIX:" + anchorURL);
                    outputFW.write(LF);
                }
            }
        }        
    }

    /**
     * Passes each listed colour name through unchanged and returns null for none, for any unlisted
     * name and for a null argument, so only the names listed here can reach the output.
     */
    private String mapIppColorToXeroxColor(String ippColor)
    {
        String xerox = null;
        
        if (ippColor != null)
        {
            if (ippColor.equals("red"))
            {
                xerox = "red";
            }
            else if (ippColor.equals("green"))
            {
                xerox = "green";
            }
            else if (ippColor.equals("blue"))
            {
                xerox = "blue";
            }
            else if (ippColor.equals("cyan"))
            {
                xerox = "cyan";
            }
            else if (ippColor.equals("magenta"))
            {
                xerox = "magenta";
            }
            else if (ippColor.equals("cardinal"))
            {
                xerox = "cardinal";
            }
            else if (ippColor.equals("royal"))
            {
                xerox = "royal";
            }
            else if (ippColor.equals("black"))
            {
                xerox = "black";
            }
            else if (ippColor.equals("yellow"))
            {
                xerox = "yellow";
            }
            else if (ippColor.equals("ruby"))
            {
                xerox = "ruby";
            }
            else if (ippColor.equals("violet"))
            {
                xerox = "violet";
            }
            else if (ippColor.equals("brown"))
            {
                xerox = "brown";
            }
            else if (ippColor.equals("none"))
            {
                xerox = null;
            }
            else if (ippColor.equals("other"))
            {
                xerox = "other";
            }
        }
        return(xerox);
    }
    
    /**
     * Presence test used across the writer: a value counts only when it is non-null, not marked
     * unspecified and active.
     */
    private boolean isAttrValid(AttrValue value)
    {
        if(value != null)
        {
            if((value.isUnspecified() == false) && (value.isAttrActive() == true))
            {
                return(true);
            }
            else
            {
                return(false);
            }
        }
        else
        {
            return(false);
        }
    }
}
