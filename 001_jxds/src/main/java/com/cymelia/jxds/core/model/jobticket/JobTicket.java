package com.cymelia.jxds.core.model.jobticket;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.config.FileSearch;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;

import java.util.Vector;

/**
 * The job ticket abstraction.  This class handles the job ticket abstraction layer by allowing
 * a pluggable framework for all different ticket formats.  This function will automatically determine the format
 * of the specified ticket by searching for all FormatJTFComm class of a XPIF module.
 * 
 * @see     JTComm
 */
public final class JobTicket {
	private static Vector jtCommClassNames = new Vector();	// shared by all instances, filled once by discovery
	private Vector jtCommObjects;	
	private JTComm comm;					// the JTComm object used to read in a job ticket
	private String fileName;				// the fully qualified filename & path
	private JTComm writeXPIFV10JTComm;		// the writer for XPIF v1.0 tickets
	private JTComm writeXAsciiJTComm;		// the writer for Xerox ASCII tickets

	Logger logger;							// Our logger object, used to log all important events.
	
	public static int XPIFV10               = 10;
	public static int XRXASCII              = 20;
	public static int PRINTER_TYPE_DONT_CARE= 100;
	public static int DOCUSP				= 200;
	public static int DOCUPRINT				= 300;
	public static int DOCUTECH_SOLEIL		= 400;
	/**
	 * This is static, so the file search runs once for all JobTicket instances and every later
	 * constructor reuses jtCommClassNames.
	 */
	private static boolean ticketsAlreadyDiscovered = false;
	
	/**
	 * Default constructor, handles discovery.
	 */
	public JobTicket() {
		jtCommObjects 		= new Vector();
		fileName 			= null;
		comm 				= null;
		writeXPIFV10JTComm 	= null;
		writeXAsciiJTComm 	= null;
		logger 				= Logger.getInstance();

		jtCommObjects.removeAllElements();
		discoverTicketClasses();
			
		// now instantiate the found ticket classes
		for(int i = 0 ; i < jtCommClassNames.size() ; i++){
			// getJTFComms also sets writeXPIFV10JTComm and writeXAsciiJTComm as a side effect, and
			// writeJobTicket needs the matching one to have been found here.
			JTComm tmp = getJTFComms((String) jtCommClassNames.elementAt(i));
			if(tmp != null) {
				jtCommObjects.addElement(tmp);
			}
		}
		if( jtCommObjects.size() == 0) {
			String warn = "JobTicket:constructor WARNING, WARNING! Found NO JTFComm.class files or unable to create any JTComm objects";
			logger.log(1, "jobticket", warn);
		}
	}
	
	/**
	 * Does the actual ticket source discovery by searching for JTFComm.class files.  The search
	 * only runs once; later calls reuse the class names already found.
	 * 
	*/
	private synchronized void discoverTicketClasses(){
		if(!ticketsAlreadyDiscovered) {
			logger.log(2, "jobticket", "JobTicket:discoverTicketClasses -  Searching for saved job ticket types");
			FileSearch fileSearch = new FileSearch();
			jtCommClassNames = fileSearch.search("JTFComm.class");
			
			String msg = "JobTicket:discoverTicketClasses - Found this many ticket types: ";
			logger.log(2, "jobticket", msg + jtCommClassNames.size());
			ticketsAlreadyDiscovered = true;
		} else {
			logger.log(2, "jobticket", "JobTicket:discoverTicketClasses - skipping discovery, tickets already discovered");			
		}
	} // discoverTicketClasses
	
	/**
	Returns a fully filled in ID only attribute list.
	 */
	public AttrIDOList getJTAttrIDOList(){
		// comm is set only by a readJobTicket that returned 100; until then these getters give
		// empty lists or null.
		if(comm == null)
			return new AttrIDOList();
		return comm.getJTAttrIDOList();						
	}

	/**
	Returns a fully filled in attribute list of classes, values, instances, and data.
	 */
	public AttrList getJTAttrList(){
		if(comm == null) 		
			return new AttrList();
		return comm.getJTAttrList();
	}
	/**
	Returns null if no ticket has been read yet.
	 */
	public AttrNode getJTAttr(AttrIDO ID) {
		if(comm == null) 		
			return (AttrNode) null;
		return comm.getJTAttr(ID);
	}
	/**
	Returns the name of the file loaded into this JobTicket object.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * On the readJobTicket call, the discovered readJobTicket is instantiated and asked
	 * to read the ticket named filename.  Note, each XXXJTComm is polled as to their ability
	 * to read the specified ticket.
	 *
	 * @param	XPIFFileName Name of the XPIF file to read(pull attributes from).
	 * 
	 * @return 	status	The success of the read.
	 */
	public int readJobTicket(String XPIFFileName) {
		// With no format classes loaded the loop never runs, so the result stays -709, or -715 for
		// an .xjt name.
		int status = -709;	// start with the default falure.
		int ticketReader, 
		i = 0;
		
		JTComm tmp = null;
		
		// first, see if the selected plug-in can read this ticket
		for(ticketReader = 0; ticketReader < jtCommObjects.size(); ticketReader++) {
			tmp = (JTComm) jtCommObjects.elementAt(ticketReader);	
			// now see if you can read the specified ticket
			status = tmp.isTicketOfThisType(XPIFFileName);
			
			if( status == -750)
				break;	// match found!
			else {
				if(status == -709)
					continue;
				else
					break;
			}
		}

		// before returning the no-match error code, check for an .xjt file
		if(status == -709 && doesTicketEndWithXJTExtension(XPIFFileName) ) {
			status = -715;
		}
		
		if(status == -750) {
			// tmp is the class that answered -750, because the loop broke on it.
			status = tmp.readJobTicket(XPIFFileName);
			// Only a read returning 100 replaces comm and fileName, so a failed read leaves any
			// earlier ticket in place.
			if(status == 100) {
				// good read, store the specific JTFComm object to update in the JTFComm.writeJobTicket call
				comm = tmp;
				fileName = XPIFFileName;
			}
		}
		return status;
	}

	/**
	 * Writes the specified job ticket to the filesystem.  Note, if the targetType is unknown
	 * or not an integer, the default ticket (xpiff10) will be written.  Not XRXASCII !
	 * 
	 * @param	jobId 				The job identifier used as a base for the ticket data
	 * @param	XPIFFileName		The name of the ticket to write out, wholly qualified path included
	 * @param	targetType 			The format to write the ticket info to
	 * @param	ticketFormat		The ticket format passed on to the writer
	 * 
	 * @return 						The success of the write ticket process.
	 */	
	public int writeJobTicket(SimpleID jobId, String XPIFFileName, int targetType, int ticketFormat) {
		int status = 0;
		
		logger.log(2, "jobticket", "JobTicket:writeJobTicket - about to call specific writeXXXXXJTComm.writeJobTicket");
		// Any targetType other than XPIFV10 or XRXASCII goes to the XPIF v1.0 writer.
		if(targetType == XPIFV10) {
			status = writeXPIFV10JTComm.writeJobTicket(jobId, XPIFFileName, ticketFormat);
			if(status == 100) {				
				fileName = XPIFFileName;
			}
		} else if(targetType == XRXASCII) {
			status = writeXAsciiJTComm.writeJobTicket(jobId, XPIFFileName, ticketFormat);
			if(status == 100) {				
				fileName = XPIFFileName;
			}
			// With xrxascii logging on at level 2, a second copy is written to a fixed file in the
			// user's home directory. Its status is ignored, so it cannot change the result.
			if(logger.isLoggingOn(2, "xrxascii")) {
				String homeDir = System.getProperty("user.home");
				String fileSeparator = System.getProperty("file.separator");
				String extraticket = homeDir+fileSeparator+"xerox_debug_40_ticket.ascii";
				writeXAsciiJTComm.writeJobTicket(jobId, extraticket, ticketFormat);
			}
		} else {
			// default
			status = writeXPIFV10JTComm.writeJobTicket(jobId, XPIFFileName, ticketFormat);
			if(status == 100) {				
				fileName = XPIFFileName;
			}
		}
		return status;
	}

	/**
	 * Writes the specified job ticket to the filesystem.  Note, if the targetType is unknown
	 * or not an integer, the default ticket (xpiff10) will be written.  Not XRXASCII !
	 * 
	 * @param	XPIFFileName		The name of the ticket to write out, wholly qualified path included
	 * @param	targetType 			The format to write the ticket info to
	 * @param	ticketFormat		The ticket format passed on to the writer
	 *
	 * @return 						The success of the write ticket process.
	 */	
	public int writeJobTicket(String XPIFFileName, int targetType, int ticketFormat) {
		int status = 0;
		
		logger.log(2, "jobticket", "JobTicket:writeJobTicket2 - about to call specific writeXXXXXJTComm.writeJobTicket");
		if(targetType == XPIFV10) {
			// The writer receives this object. Until a readJobTicket has returned 100, its
			// attribute getters give only empty lists or null.
			status = writeXPIFV10JTComm.writeJobTicket(this, XPIFFileName, ticketFormat);
			if(status == 100) {
				fileName = XPIFFileName;
			}
		} else if(targetType == XRXASCII) {
			status = writeXAsciiJTComm.writeJobTicket(this, XPIFFileName, ticketFormat);
			if(status == 100) {
				fileName = XPIFFileName;
			}
		} else {
			// default
			status = writeXPIFV10JTComm.writeJobTicket(this, XPIFFileName, ticketFormat);
			if(status == 100) {				
				fileName = XPIFFileName;
			}
		}
		
		return status;
	}

	/**
	 * Instantiates a JTComm class based upon specified class name.
	 * @param	className 	The JTComm class to instantiate.
	 * 
	 * @return 				The JTComm object, or null if it could not be created.
	 */
	private JTComm getJTFComms(String className) {
		JTComm comm = null;
		try {
			// This needs a public no-argument constructor, as JTComm requires. Any failure,
			// including a ClassCastException for a class that is not a JTComm, is logged and
			// yields null.
			comm = (JTComm) Class.forName(className).newInstance();

			String info = "JobTicket: getJTFComms - just instantiated class named: ";
			logger.log(2, "jobticket", info + className);

			// the writer classes are recognised by their fully qualified names
			if( className.equals("com.cymelia.jxds.jtformats.xpif10.XPIFv10JTFComm") ){
				info = "JobTicket: getJTFComms - detected XPIFv10JTFComm writer class";
				logger.log(2, "jobticket", info );
				writeXPIFV10JTComm = comm;
			} else if ( className.equals("com.cymelia.jxds.jtformats.xascii.XrxAsciiJTFComm") ) {
				info = "JobTicket: getJTFComms - detected XRXAsciiJTFComm writer class";
				logger.log(2, "jobticket", info );
				writeXAsciiJTComm = comm;
			}
	
		} catch (Exception e) {	
			logger.log(1, "jobticket", "JobTicket: getJTFComms - caught exception instantiating ticket class: "+e);
			return (JTComm) null;
		}
		return comm;
	} // getJTFComms
	
	/**
	Returns whether the file name ends with the .xjt extension.
	*/
	private boolean doesTicketEndWithXJTExtension(String fileName) {
		// Only the text after the last dot is compared, so "a.xjt.bak" does not match while
		// "a.b.xjt" does.
		int index = fileName.lastIndexOf(".");
		if(index == -1)
			return false;	// no extension, no match.
		if(fileName.substring(index).equalsIgnoreCase(".xjt"))
			return true;	// match
		return false;		// not matched.
	}
	
} // JobTicket class
