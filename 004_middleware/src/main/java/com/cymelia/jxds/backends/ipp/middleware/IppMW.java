package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.auxiliary.EncodeAttributeValue;
import com.cymelia.ippstack.CredentialsSource;
import com.cymelia.ippstack.DelimiterTag;
import com.cymelia.ippstack.IppRequestWriter;
import com.cymelia.ippstack.Operation;
import com.cymelia.ippstack.ProgressObserver;
import com.cymelia.ippstack.Session;
import com.cymelia.ippstack.SyntaxValue;
import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IntegerPrimitive;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.IppCharSet;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppMimeMediaType;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNaturalLanguage;
import com.cymelia.jxds.core.attribute.IppURI;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.model.iModelPrefs;
import com.cymelia.jxds.core.model.printer.iJobAdmin;
import com.cymelia.jxds.core.model.printer.iJobGetable;
import com.cymelia.jxds.core.model.printer.iPrinterAttrGetable;
import com.cymelia.jxds.core.model.printer.iSubmit;
import com.cymelia.jxds.core.util.AttrSyntax;
import com.cymelia.jxds.core.util.JobID;
import com.cymelia.jxds.core.util.JobIdList;
import com.cymelia.jxds.core.util.JobList;
import com.cymelia.jxds.core.util.JobURIList;
import com.cymelia.jxds.core.util.ListObject;
import com.cymelia.jxds.core.util.ProgressNotifier;
import com.cymelia.jxds.core.util.ReturnCode;
import com.cymelia.jxds.core.util.SimpleID;
import com.cymelia.jxds.core.util.iJobAdminRequest;
import com.cymelia.jxds.product.ipp.IppDiscParamList;

import java.io.File;
import java.lang.reflect.Array;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Observer;
import java.util.Vector;

/**
 * The main class of the middleware, controls the communication
 * of requests between the Model and the IPPStack.
 */
public class IppMW implements Operation, DelimiterTag, SyntaxValue, iSubmit, iPrinterAttrGetable, iJobGetable,  iJobAdmin {
	
	///////////////////
	/// constants ////
	//////////////////
	private static final byte NULL = 0;

	// hardcode a number for the session setup ceiling
	private static final int DEFAULT_IPP_SESSION_CREATION_TIMEOUT = 30;
	/**
	 * This value is written back into the preferences when ippIOTimeoutInMilliseconds cannot be
	 * read.
	 */
	private static final int DEFAULT_IPP_IO_TIMEOUT = 0;
	
	////////////////////////////////////////
	// Member Variables of the IppMW class
	//
	//
	private String completeURLForPrinter =  null;
	
	// note: the job uri is a placeholder - no logic to get this uri has been provided as yet
	//       thus the jobURI will always be null
	private static String jobURI = null; 
	
	private iModelPrefs modelPrefs = null;
	
	byte[] requestBytes = null;
	
	/**
	 * encoder and requestWriter are replaced by every setUpTheRequest call and then read by the
	 * methods that write the request, so two operations on one IppMW must not run at the same
	 * time.
	 */
	IppRequestWriter requestWriter = null;
	
	EncodeAttributeValue encoder = null;
	
	// ipp stack part
	private Session printJobSession = null;
	
	int response = 0;
	
	URL printer_URL = null;
	
	CredentialsSource userLogon = new UserLogon();
	
	private boolean trace = false;
	
	private iStatusCode iStatusCode;
	
	///////////////////////////////////////////////////////////////////////////
	//ippstack session timeout values, variables to hold user preference values
	private int sessionCreationTimeOut;
	/**
	 * Both timeouts are fixed in the constructor and passed to every Session.
	 */
	private int sessionIO_TimeOut;
		
	//
	private boolean filterJobSetable = true;
	
	////////////////////////////////////////////////////////////////////////////////
	//
	////////////////////////////required AttrNodes to be sent to the printer 
	private static final String ATTR_CHARSET_NAME = "attributes-charset"; 
	private AttrNode attributesCharset = null; 
	
	private static final String ATTR_NATURAL_LANG_NAME = "attributes-natural-language"; 
	private AttrNode attributesNaturalLanguage = null; 
	
	private static final String PRINTER_URI_NAME = "printer-uri"; 
	private AttrNode printerURI = null; 
	

	// get Job specific goodies
	private static final String REQUESTED_ATTRIBUTES_NAME = "requested-attributes";
	private static final String WHICH_JOBS                = "which-jobs";
	private static final String LIMIT                     = "limit";
	private static final int USE_PRINTER_DEFAULT_LIMIT = 0;
	
	private static final String JOB_ID  = "job-id";
	private static final String JOB_URI = "job-uri";
	

    ////////////////////////////////////////////////////////////////////////////
    // facts useful for this class
	private AttrListCache cacheForModel;    
	/**
	 * This holds the raw printer response, while cacheForModel holds the lists derived from it.
	 */
	private AttrListCache printerCache;
	
	private AttrSyntax attrSyntax = null;
	
	/// constant strings
	protected static final String MW_TOP_LEVEL = "Middleware - Top Level";
	protected static final String STACK_INTERFACE_LEVEL = "Ipp Stack Interface";
	protected static final String IPP_OPERATION_RESPONSE = "Ipp Operation Response";
	protected static final String ATTR_READ_PF = "attrRead"; //PrintFlag for att read logging
	protected static final String IPP_MW_PF = "ippmw";
	protected static final String IPPMW_STATUS_CODES_PF = "ippmw_status_codes"; 
	protected static final String REQUEST_PF = "request"; 
	protected static final String RESPONSE_PF = "request"; 
	
	// here is the interface to the logging mechanism
	protected LogMw loggerMw = new LogMw();
	
	///////////////////////////////////////////////////////
	//////////////////// List Types ///////////////////////
	///////////////////////////////////////////////////////
	/**
	 * the literal for a list requested to contain the Printer's supported Attributes
	 */
	public static final int PRINTER_SUPPORTED = 10;
	/**
	 * the literal for a list requested to contain the Printer's settable Attributes
	 */
	public static final int PRINTER_SETTABLE = 11;
	/**
	 * the literal for a list requested to contain the Printer's description Attributes
	 */
	public static final int PRINTER_DESCRIPTION = 12;
	/**
	 * the literal for a list requested to contain all of the Printer's Attributes
	 */
	public static final int ALL_ATTRIBUTES = 13;
	/**
	 * the literal for requested to contain all of the Printer's Top Level
	 * Attributes - that is job-template, printer-description and media-col-database
	 */
	public static final int ALL_TOP_LEVEL = 14;
	/**
	 * the literal for a single printer attribute requested
	 */
	public static final int SINGLE_ATTRIBUTE = 15;
	
	
	/**
	 * the Constructor for the IppMW, it takes the data from the discovery
	 * mechanism and prepares the printer URI, the caches and the required
	 * attributes used by the operations.
	 */
	public IppMW(Object params) {		

		completeURLForPrinter = ( (IppDiscParamList) params).getURL();
	
		modelPrefs = ( (IppDiscParamList) params).getModelPrefs();
		
		// modelPrefs must be set first, because the timeout and filter lookups below read it.
		setSessionTimeOutValues((IppDiscParamList) params);
		
		//////////////////////////////////////////////////////////////
		//  is ipp job settable filter on or off?
		getJobSetableFilter();
		
		// If the URL is malformed, printer_URL and printerURI stay null. Only a log entry is
		// written here; openTheSession later catches the resulting exception and reports that the
		// session could not be opened.
		try {loggerMw.log(2, "ippmw", "Creating URL from the string that contains the URL");
		
			 printer_URL = new URL (completeURLForPrinter);
			 
			 printerURI = new AttrNode(new AttrIDO(PRINTER_URI_NAME),
					                   new IppURI(printer_URL));
            }
		
		
		catch (Exception e) {
            loggerMw.log(1, "ippmw", "exception caught when creating the URL");
            loggerMw.log(1, "ippmw" , e.toString());
            }
		
	
		cacheForModel = new AttrListCache(completeURLForPrinter, "cacheForModel");    
		printerCache  = new AttrListCache(completeURLForPrinter, "printerCache"); 
		
		attrSyntax = AttrSyntax.getInstance();
		
		//fill out the list of general required attributes
		IppName requestingUserName = null;		
	
		
		String attrName = ATTR_CHARSET_NAME;
		AttrIDO aIDO = new AttrIDO(attrName);	
		IppCharSet attrValue = new IppCharSet(JxdsSystem.getCharSet());
		attributesCharset = new AttrNode(aIDO, attrValue);


		attrName = ATTR_NATURAL_LANG_NAME;
		aIDO = new AttrIDO(attrName);	
		IppNaturalLanguage attrValueNatLang = new IppNaturalLanguage(JxdsSystem.getLocale());
		attributesNaturalLanguage = new AttrNode(aIDO, attrValueNatLang);
		
		
        loggerMw.log(2, IPP_MW_PF, "The IppMW object has been created");
        loggerMw.log(2, IPP_MW_PF , "   - IppStack Version \t\t\t= " + Session.getPackageVersion());
        loggerMw.log(2, IPP_MW_PF , "   - Session I/O time out \t\t= " + sessionIO_TimeOut);
        loggerMw.log(2, IPP_MW_PF , "   - Session Creation time out \t= " + sessionCreationTimeOut);
        loggerMw.log(2, IPP_MW_PF , "****************************************");
    }
	
	private void setSessionTimeOutValues(IppDiscParamList params) {

		sessionCreationTimeOut = params.getSessionCreationTimeOutValue();

		// -1 from the discovery parameters means the value comes from the model preferences.
		if (sessionCreationTimeOut == -1) 
			sessionCreationTimeOut = getSessionCreationTimeout();

		sessionIO_TimeOut = params.getSessionIOTimeOutValue();

		if (sessionIO_TimeOut == -1)  sessionIO_TimeOut = getIppIOTimeout();
		
	}
	
	//ippstack.ProgressObserver implemented by ippmw
	class IppProgressObserver implements ProgressObserver {
		ProgressNotifier progressNotifier;

		public IppProgressObserver(ProgressNotifier progressNotifier) {
			this.progressNotifier = progressNotifier;
		}
		
		public void notify(long i) {
			// Exceptions from the notifier are only logged, so a progress failure cannot interrupt
			// the transfer inside the stack.
			try {
				progressNotifier.updateProgress(i);
			} catch (Exception e) {
          		loggerMw.log(1, REQUEST_PF, "IppProgressObserver failed to notify: "+e.toString());
			}
		}
	}
	
	//jxds.core.model.printer.iSubmit
	public com.cymelia.jxds.core.attribute.AttrList printJob(com.cymelia.jxds.core.util.SimpleID doc, Observer progress, com.cymelia.jxds.core.util.ReturnCode returnCode) {
		
		int jobCreatedByThisOperation = 0;
		
		JobID jobObject = (JobID)doc;
		
		//get the name of the document and its type, retrieve from the discovery system
		Vector idVec = jobObject.getDocumentIDList();
		
		iStatusCode statusCode = null;
		
		// Exactly one document is accepted. Zero or several documents give -900 and an empty list
		// before any session is opened.
		if (idVec.size() == 0) {
			// no document to print!
			statusCode = new StatusCode(-900, MW_TOP_LEVEL,"Job does not contain any document references");
			statusCode.updateReturnCode(returnCode);
			loggerMw.log(1, IPPMW_STATUS_CODES_PF, statusCode);
			return new AttrList();	
		}

		if (idVec.size() > 1) {
			// more than one document to print!
			statusCode = new StatusCode(-900, MW_TOP_LEVEL,"Job contains more than one document to print");
			statusCode.updateReturnCode(returnCode);
			loggerMw.log(1, IPPMW_STATUS_CODES_PF, statusCode);
			return new AttrList();	
		}
		
		int docIDIndex = ((Integer)idVec.elementAt(0)).intValue();
		String thisDocName = jobObject.getDocument(docIDIndex);
		boolean isDocNameURI = jobObject.getDocumentUriFlag(docIDIndex);
		
		ObjectReference sessionObjectRef = new ObjectReference();
		
		loggerMw.log(2, REQUEST_PF, "******************************************");
		loggerMw.log(2, REQUEST_PF, "    Start of Ipp Operation = Print Job");
		loggerMw.log(2, REQUEST_PF, "    doc to print = "+thisDocName);
		
		if(isDocNameURI)  loggerMw.log(2, REQUEST_PF, "       this doc Name is a URI reference");
		
		loggerMw.log(2, REQUEST_PF, "");

		statusCode = openTheSession(sessionObjectRef);

		if(statusCode.isSuccessfull()) {
			//get a ref to the session to set it up for the operation
			printJobSession = (Session)sessionObjectRef.getReference();
			// Print-Job operation, or Print-URI when the document is a URI reference
			short lOperationType = 2;
			if(isDocNameURI)  lOperationType = 3;
			statusCode = setUpTheRequest(lOperationType, printJobSession);
		}

		if( statusCode.isSuccessfull()){
			// This relies on the encoder and requestWriter fields that setUpTheRequest has just
			// created for this session.
			statusCode = makeByteArrayforPrintJob(encoder, requestWriter, doc, thisDocName, isDocNameURI);
			loggerMw.log(1, IPPMW_STATUS_CODES_PF, statusCode);
			
			AttributeGroupManager atgm = new AttributeGroupManager();
			
			if (statusCode.isSuccessfull()) {
				//try to send the print job to the printer 
				try {
					//get the ByteArray from the writer
					requestBytes = requestWriter.getRequest();
					try {
						loggerMw.log(2, REQUEST_PF, "Byte Array size = "+Array.getLength(requestBytes));
						loggerMw.log(2, REQUEST_PF, "");
					}
					catch (Exception e) {
						statusCode = new StatusCode(-826, MW_TOP_LEVEL,"Illegal arguement exception caught Array.getLength(b)"); 
						statusCode.updateReturnCode(returnCode);
						loggerMw.log(1, IPPMW_STATUS_CODES_PF, statusCode);
						//return a blank list
						closeThisSession(printJobSession);
						return new AttrList();
					}	
					if (isDocNameURI) {
						//////////////////////////////////////////////////////
						// send a print-uri
						response = printJobSession.putRequest(requestBytes);
					}
					else if (progress != null) {
						long sizeOfDoc = 0;
						try {
							// File.length gives 0 for a missing file, while a null name throws and
							// falls back to the request size. For example, a 10,000-byte file with
							// a 300-byte request gives a total of 10,300 for the notifier.
							sizeOfDoc = new File(thisDocName).length() + requestBytes.length;
						} catch (NullPointerException e) {
							loggerMw.log(1, REQUEST_PF, "File not found! - "+e.toString());
							sizeOfDoc = requestBytes.length;
						}
						// create a new Notifier so as not to have to provide the observer within ipp stack.
						ProgressNotifier notifier = new ProgressNotifier(sizeOfDoc);
						notifier.addObserver(progress);

						// get notifier started. note: add observer before this step.
						// Finish this thread with notifier.finish(true/false)
						// it will exit when notifier termination is set
						Thread notifierThread = new Thread(notifier);
						try {
							notifierThread.start();
						} catch (Exception e) {
							loggerMw.log(1, IPP_MW_PF, "Progress Observation Thread failed to start");
						}
						
		 				printJobSession.setProgressObserver(new IppProgressObserver(notifier));
						// If sending fails, the notifier is finished with false before the
						// exception is rethrown, so its thread ends and the outer catch still
						// classifies the failure.
						try {
							response = printJobSession.putRequest(requestBytes, thisDocName, false, false, 4096);
						} catch (Exception e) {
							// complete notifier
							notifier.finish(false);
							throw e;
						}
						notifier.finish(true);

						// This waits at most one second for the notifier thread to end; it does
						// not fail if the thread is still running.
						notifierThread.join(1000);
						
					}
					else {
						response = printJobSession.putRequest(requestBytes, thisDocName, false, false, 4096);
					}

					loggerMw.log(2, REQUEST_PF, "    Print Request has been sent");
					loggerMw.log(2, REQUEST_PF, "");

					OperationResponse opResponse = 
						new OperationResponse(atgm, (short) 2);
					statusCode = opResponse.processResponse(printJobSession);
					
					loggerMw.log(2, IPPMW_STATUS_CODES_PF, statusCode);
					closeThisSession(printJobSession);
					
					
				} catch (Exception  e) {
					// isTeardown tells a cancellation from cancelJobSubmission apart from a real
					// failure: the first gives status 102, the second -825. The session is closed
					// in both cases.
					if (printJobSession.isTeardown()) {
						// was teardown due to cancellation
						statusCode = new StatusCodeWithException(102, MW_TOP_LEVEL, "User aborted submission", e); 
						loggerMw.log(1, IPPMW_STATUS_CODES_PF, statusCode);
						// teardown session
						closeThisSession(printJobSession);
					} else {
						closeThisSession(printJobSession);
						statusCode = new StatusCodeWithException(-825, MW_TOP_LEVEL,"Exception caught in IppMW - printJob operation", e);
						loggerMw.log(1, IPPMW_STATUS_CODES_PF, statusCode);
					}
				}
			} // end if makeByteArrayForPrintJob returns with no problems
			loggerMw.log(2, IPP_MW_PF, "End of print job in IppMW");
		
			statusCode.updateReturnCode(returnCode);
			
			// group 1 = operation attributes, group 2 = job attributes
			if (atgm.AttrListForThisGroupExists(1)) {
				
				// The job attributes are merged into the operation attribute list without
				// duplicates. If there are no operation attributes, an empty list is returned even
				// after a successful print.
				AttrList xAttrList = atgm.getAttrListForThisGroup(1);
				if (atgm.AttrListForThisGroupExists(2)) { 

					AttrListUtil.addListNoDuplicates( atgm.getAttrListForThisGroup(2),
							xAttrList);
				}

				// the following al is a list of attr nodes	
				if ( loggerMw.isLoggingOn(2, "ippmwMakeAttr") ) {
				    loggerMw.log(2, "ippmwMakeAttr",  "     printJob AttrList returned:" );
				   	AttrNode attrNode = xAttrList.getFirst();
					while (attrNode != null) {
						String thisAttrName = attrNode.getAttrIDO().getID();
		                loggerMw.log(2, "ippmwMakeAttr", "       - " + thisAttrName);
						attrNode = xAttrList.getNext();
					}
				}
				return xAttrList;
			}
			//return a blank list
			return new AttrList();	
		}
		
		statusCode.updateReturnCode(returnCode);
		loggerMw.log(1, IPPMW_STATUS_CODES_PF, statusCode);
		//return a blank list
		return new AttrList();	
	
	}

	//jxds.core.model.printer.iSubmit
	public com.cymelia.jxds.core.attribute.AttrList printJob(com.cymelia.jxds.core.util.SimpleID doc, com.cymelia.jxds.core.util.ReturnCode returnCode) {
		return printJob(doc, null, returnCode);
	}

	//jxds.core.model.printer.iSubmit
	public void cancelJobSubmission(com.cymelia.jxds.core.util.ReturnCode returnCode) {
		// This tears down the session of the current or most recent print job, possibly from
		// another thread. Any exception, including the one raised when no print job has run yet,
		// is ignored.
		try {
			printJobSession.teardown();
		} catch (Exception e) {
			// ignore
		}
	}

	
	
    ////////////////////////////////////////////////////////////////////////////
    // the following are private methods used for generic IppStack Ops here
	
    /**
     * Builds the encoded Print-Job (or Print-URI) request: the required operation
     * attributes, the optional operation attributes found in the job, and then
     * the job attributes.
     */
	private iStatusCode makeByteArrayforPrintJob(EncodeAttributeValue encoder, 
												IppRequestWriter requestWriter, SimpleID doc, 
												String nameOfDocument, boolean isDocNameURI ) {

		loggerMw.log(2, "getPrintJob", "-------------------------------------------" );
		loggerMw.log(2, "getPrintJob", "------ make Byte Array for Print-Job ------" );
		loggerMw.log(2, "getPrintJob", "" ); 
		
		try
			{

			IppInteger integerValue = null; 
			// operation attributes group
			byte theTag             = 1; 


			String attrName = null;
			
			//write the Attribute Charset  tag 0x47    - charset data_length_heading(2 octets) data
			// the tag for the first attribute set to the printer is charset type 
			requestWriter.setGroup(theTag);
			// Charset, natural language and printer-uri are written first and in this order, as
			// IPP requires at the start of the operation attributes group.
			attrName = ATTR_CHARSET_NAME;
			requestWriter.setAttributeID(attrName, (byte) 71);  
			encoder.writeOctetString(JxdsSystem.getCharSet());
			requestWriter.setAttributeValue(encoder);  
			//
			//write the Attribute Natural Language - naturalLanguage data_length_heading(2 octets) attr_data bytes of text string
			attrName = ATTR_NATURAL_LANG_NAME;
			requestWriter.setAttributeID(attrName, (byte) 72);			
			encoder.writeOctetString (createStringFromLocale(JxdsSystem.getLocale()));
			requestWriter.setAttributeValue(encoder);  
			//
			//
			// write the printer-uri  = uri data_length_heading(2 octets) attr_data bytes of URI string (US-ASCII text)
			attrName = PRINTER_URI_NAME;
			requestWriter.setAttributeID(attrName, (byte) 69);    
			encoder.writeOctetString (completeURLForPrinter);
			requestWriter.setAttributeValue(encoder);  
			//
			
			///////////////////////////////////////////////////////////////////
			// now write the document-uri - only if we are using a document-uri
			if (isDocNameURI) {
				//write the document-uri = uri data_length_heading(2 octets) attr_data bytes of URI string (US-ASCII text)
				attrName = "document-uri";
				requestWriter.setAttributeID(attrName, (byte) 69);   
				encoder.writeOctetString (nameOfDocument);
				requestWriter.setAttributeValue(encoder); 
			}
			///////////////////////////////////////////////////////////////////
			AttributeWriter attrWriter = new AttributeWriter();
			
			//now write out all the optional attributes, group by group,
			// each optional attribute in the attr list will be checked against a 
			//list held for operation attributes, this list is contained in attrSyntax
			SidReader sidReader = new SidReader(doc, "Job", cacheForModel);
			// Two passes over the job attributes are needed because group 1 must be complete
			// before setGroup(2). This pass writes only the optional operation attributes. Each
			// pass needs its own SidReader because a reader is used up once read.
			while (sidReader.hasMoreElements()) {
				IDTWrapper tempIdto = sidReader.getNextElement();
				if (AttrSyntax.getInstance().isOptionalOperationAtrr(tempIdto.getAttrName()) ) {
					attrWriter.writeAttrToStream(tempIdto, encoder, requestWriter);
					loggerMw.log(2, "getPrintJob", "Optional Attr found in Job list - "+ tempIdto.getAttrName());
					loggerMw.log(2, "getPrintJob", "  written to byte array for OPERATION_ATTRIBUTES");
					loggerMw.log(2, "getPrintJob", "");	
				}
			}	
			// end of write out optional operation attrs
			
			//now group off the job attributes
			requestWriter.setGroup((byte) 2);
			// The second pass writes every attribute the first pass skipped, so each job attribute
			// ends up in exactly one group.
			SidReader sidReader2 = new SidReader(doc, "Job", cacheForModel);
			while (sidReader2.hasMoreElements()) {
				boolean wasAnOpAttr = false;
				IDTWrapper tempIdto = sidReader2.getNextElement();
				if (AttrSyntax.getInstance().isOptionalOperationAtrr(tempIdto.getAttrName()) ) {
					wasAnOpAttr = true;
					loggerMw.log(2, "getPrintJob", "Optional Attr found in Job list - "+ tempIdto.getAttrName());
					loggerMw.log(2, "getPrintJob", "  will NOT be written to byte array for JOB_ATTRIBUTES");
					loggerMw.log(2, "getPrintJob", "");
				}
				else {
					attrWriter.writeAttrToStream(tempIdto, encoder, requestWriter);
				}
			}	

			
			// This ends the attribute groups only; the document data is sent afterwards by
			// putRequest.
			requestWriter.terminateRequest();
		}
		catch (Exception e) {
            return new StatusCodeWithException (-825,STACK_INTERFACE_LEVEL,"makeByteArrayforPrintJob failed", e);
            }
		
		//all was ok
		return new StatusCode(0, STACK_INTERFACE_LEVEL,"makeByteArrayforPrintJob completed");
	}


	
	// iPrinterAttrGetable
	public iStatusCode getPrinterAttributes(AttrValue requestedAttrs, AttributeGroupManager atgm) {
		String operationName = "Get Printer Attributes";
		// Get-Printer-Attributes operation
		int operationCode    = 11;
		// output will come back in the passed up atgm
		
		// the requested attrs (Ipp1SetOfKeyword) have been filled in with 
		// the requested AttrNames the model wants
		
		String attrName = "requested-attributes";
		AttrIDO aIDO = new AttrIDO(attrName);	
		
		
		String attrDocumentFormat = "document-format";
		String mime_octet = "application/octet-stream";
		IppMimeMediaType attrValue = new IppMimeMediaType(mime_octet);
		AttrIDO aIDODocFormat = new AttrIDO(attrDocumentFormat);	    	
	
		// lets add all the attributes to the AttrList first
		AttrList operationAttrList = new AttrList();

		// general required attributes
				
		operationAttrList.addAttribute(attributesCharset);
				
		operationAttrList.addAttribute(attributesNaturalLanguage);
		
		operationAttrList.addAttribute(printerURI);
		
		AttrNode attrNodeRequestedAttrs = new AttrNode(aIDO, requestedAttrs);
		operationAttrList.addAttribute(attrNodeRequestedAttrs);
		
		// 	MUST WRITE AT LEAST THE MIME MEDIA TYPE IN A PRINTER ATTRIBUTE REQUEST
		AttrNode attrNodeDocumentFormat = new AttrNode(aIDODocFormat, attrValue);
		operationAttrList.addAttribute(attrNodeDocumentFormat);

		loggerMw.log(2, REQUEST_PF, "  Created operation Attr List for "+operationName);
		
		return makeIppOperationRequest(operationAttrList, (short) operationCode, operationName, atgm);
		
	}
	
	
	public iStatusCode makeIppOperationRequest(AttrList operationAttrList, short operationCode, String operationName, AttributeGroupManager atgm) {
		
		String logPrefix = "makeIppOperationRequest() ";
		
		// assuming the operation code is correct and AttrList built 
		// correctly to match the requested operation.
		
		String attrName = null;
		
		ObjectReference sessionObjectRef = new ObjectReference();
		
		loggerMw.log(2, REQUEST_PF, "- Start of "+"Ipp Operation = "+operationName+"  "+logPrefix);
		loggerMw.log(2, REQUEST_PF, "");
		
		// Each operation opens its own session and closes it before returning.
		iStatusCode returnCode = openTheSession(sessionObjectRef);

		if(returnCode.isSuccessfull()) {
			//get a ref to the session to set it up for the operation
			Session getPrinterAttrsSession = (Session)sessionObjectRef.getReference();
			returnCode = setUpTheRequest(operationCode, getPrinterAttrsSession);
			
			loggerMw.log(2, IPPMW_STATUS_CODES_PF, returnCode);
			
			if(returnCode.isSuccessfull()) {
				loggerMw.log(2, REQUEST_PF, "  adding the Op Attr Group to the Byte Array");
				// true terminates the request after the operation attributes, because these
				// operations carry no document data.
				returnCode = addOperationAttrsToByteArray(encoder, requestWriter, operationAttrList, true);
			}
			
			if(!returnCode.isSuccessfull()) {
				loggerMw.log(1, IPPMW_STATUS_CODES_PF, returnCode);
				closeThisSession(getPrinterAttrsSession);
				return returnCode;
			
			}
			
			// Once the session is open, it is closed on every path: after a setup failure, after
			// the response, or after an exception.
			try {
					
					loggerMw.log(2, IPP_MW_PF, logPrefix+" - get Byte Array from IppStack");
					
					//get the ByteArray from the writer
					requestBytes = requestWriter.getRequest();
					
					loggerMw.log(2, IPP_MW_PF, "putRequest to the Session");

					response = getPrinterAttrsSession.putRequest(requestBytes);
					loggerMw.log(2, IPP_MW_PF, operationName+"Request has been sent");
					loggerMw.log(2, IPP_MW_PF, "");

					OperationResponse opResponse = 
						new OperationResponse(atgm, operationCode);
					returnCode = opResponse.processResponse(getPrinterAttrsSession);

					closeThisSession(getPrinterAttrsSession);
				}
			
			  catch (Exception  e) {
				closeThisSession(getPrinterAttrsSession);
				returnCode = new StatusCodeWithException(-825, STACK_INTERFACE_LEVEL, logPrefix+" - IppStack getRequest( )"+"  "+operationName, e); 

				loggerMw.log(1, IPPMW_STATUS_CODES_PF, returnCode);
				}
			
			if ( loggerMw.isLoggingOn(2, IPP_MW_PF) ) {
				loggerMw.log(1, IPPMW_STATUS_CODES_PF, returnCode);
				loggerMw.log("");
				loggerMw.log("End of operation request - "+operationName); 
			}
			return returnCode;
		} //end of if the session was opened successfully
		
		loggerMw.log(1, IPPMW_STATUS_CODES_PF, returnCode);
		return returnCode;
	}

	
	public int getSessionCreationTimeout() {
		int result;
		final String methodName = "IppMW.getSessionCreationTimeout()";
		try {
			// Any failure here (a missing or non-numeric preference, or no modelPrefs) writes the
			// default back, when prefs exist, and saves it, so the next read finds a number. The
			// key name gives the unit: 30 means 3,000 ms.
			String tempString = modelPrefs.getModelPref("ippSessionCreationTimeoutInHundredsOfMilliseconds");
			result = Integer.valueOf(tempString).intValue();
		}
		catch (Exception e) {
			StatusCodeWithException statusCode = new StatusCodeWithException( -826, MW_TOP_LEVEL, methodName, e);
			loggerMw.log(1, IPP_MW_PF, statusCode);
            if(modelPrefs != null) {
				modelPrefs.setModelPref("ippSessionCreationTimeoutInHundredsOfMilliseconds", 
								String.valueOf(DEFAULT_IPP_SESSION_CREATION_TIMEOUT) );
                modelPrefs.saveModelPref();
            }
            result = DEFAULT_IPP_SESSION_CREATION_TIMEOUT;
            loggerMw.log(2, IPP_MW_PF, "***Note: Using the hardcoded default timeout value");			
			}
		return result;
	}

	
	public int getIppIOTimeout() {
		int result;
		try {
			// On failure the default 0 is written back and saved, in the same way as for the
			// creation timeout.
			String tempString = modelPrefs.getModelPref("ippIOTimeoutInMilliseconds");
			result = Integer.valueOf(tempString).intValue();
			
		}
		catch (Exception e) {
			loggerMw.log(1, IPP_MW_PF, "Exception caught in IppMW.getIppIOTimeout()");
			loggerMw.log(1, IPP_MW_PF, "Excep msg = "+e.toString());
			if(modelPrefs != null) {
				modelPrefs.setModelPref("ippIOTimeoutInMilliseconds", 
										String.valueOf(DEFAULT_IPP_IO_TIMEOUT) );
				modelPrefs.saveModelPref();
			}
			result = DEFAULT_IPP_IO_TIMEOUT;
			loggerMw.log(2, IPP_MW_PF, "***Note: Using the hardcoded default timeout value");
		}
		return result;
	}
		
	public void getJobSetableFilter() {
		
		try {
			String tempString = modelPrefs.getModelPref("ippJobSetableFilter");
			// Only the exact string "off" turns the filter off. Another value keeps it on without
			// being rewritten, and a missing preference writes "on".
			if (tempString.equals("off") ) {
				filterJobSetable = false;
			}
			
		}
		catch (Exception e) {
			loggerMw.log(1, IPP_MW_PF, "Exception caught in IppMW.getJobSetableFilter()");
			loggerMw.log(1, IPP_MW_PF, "Excep msg = "+e.toString());
			if(modelPrefs != null) {
				modelPrefs.setModelPref("ippJobSetableFilter", "on");
				modelPrefs.saveModelPref();
			}
		}
		
	}
	
	
	private iStatusCode closeThisSession (Session session) {
		String aMethodName = "closeThisSession()";
		iStatusCode code = null;
		// Never throws: a failed close, including on a null session, is reported as a -825 status.
		try {
			//close the session
			session.closeSession(); 
			
			code = new StatusCode(0, STACK_INTERFACE_LEVEL,"Session closed by "+ aMethodName);
			loggerMw.log(2, IPP_MW_PF, code);
			
		} catch (Exception  e) {
			code = new StatusCodeWithException(-825, STACK_INTERFACE_LEVEL,"Exception caught closing the session", e); 
			loggerMw.log(1, IPPMW_STATUS_CODES_PF, code);
		}
		return code;		
	}
	
	private iStatusCode openTheSession(ObjectReference sessionObjectRef) {
		try
		    {
		    loggerMw.log(2, IPP_MW_PF, "Creating a Session");
		    //
		    loggerMw.log(2, IPP_MW_PF, "host name = " + printer_URL.getHost());
		    loggerMw.log(2, IPP_MW_PF, "url = " + printer_URL.toString() + "*");
		    loggerMw.log(2, IPP_MW_PF, "completeURLForPrinter = " + completeURLForPrinter + "*");
		    loggerMw.log(2, IPP_MW_PF, "");
		    
		    // A new Session is built for every call using the stored timeouts. A null printer_URL
		    // fails inside the try and produces -825.
		    sessionObjectRef.setReference( new Session(printer_URL, userLogon, sessionCreationTimeOut, sessionIO_TimeOut));
		    }

		catch (Exception e)
		    {
		    return new StatusCodeWithException(-825, STACK_INTERFACE_LEVEL, 
		            "Could not open session", e);
		    }
		
		return new StatusCode(0, STACK_INTERFACE_LEVEL,	"Session was successfully openned");
	}

	private iStatusCode setUpTheRequest(short operationType, Session session ) {
		final String methodName = "setUpTheRequest()";
		try {
			// create encoder
			loggerMw.log(2, IPP_MW_PF, "EncodeAttributeValue");
			// Both fields are replaced on every call, so the writer is bound to this session and
			// operation code.
			encoder = new EncodeAttributeValue();
			
			loggerMw.log(2, IPP_MW_PF, "IppMW - IppRequestWriter created");
			requestWriter = new IppRequestWriter(operationType, session);

		} catch (Exception  e) {
			return new StatusCodeWithException(-825, MW_TOP_LEVEL, methodName, e);
		}
		
		return new StatusCode(0,MW_TOP_LEVEL, methodName);

	}
	
	
	private String supportedAttrs = "Supported";

	private String setableAttrs = "Settable";

	private String descriptAttrs = "Description";

	private String allAttrs = "All";

	private String unsupportedSettableAttrs = "UnsupportedSettable";

	private String jobTemplateList = "jobTemplate";

	private String singleAttrRequest = "singleRequest";

	private String jobCreationAttrSupName = "job-creation-attributes-supported";
	
	private String PRINTER_SUPPORTED_LIST_NAME = "printer_supported"; 

	protected static final String PRINTER_SETTABLE_LIST_NAME = "printer_settable";
	private String PRINTER_DESCRIPTION_LIST_NAME = "printer_description";
	
	//////////////////////////////////
	private String printerAll       = "printer_ALL"; 
	
	private String singleAttrsSum = "single_attrs_Sum";

	private String jobTemplate ="job_template";

	private String requestByName = "request_by_name";
	
	private String allAsReceived   = "all_as_received";
	private String jcasKeywords = "j-c-a-s-Keywords";
	
	private String allTopLevel     = "all_top_level";
    ///////////////////////////////////////////////////////
	//node (group) attr names that may be in a printer response
	private String jobTempAttrSetName      = "job-template";
	private String prntDescrpAttrSetName   = "printer-description";
	private String allAttrSetName          = "all";
	//
	private String defaultSuffix   = "-default";
	private String supportedSuffix = "-supported";
	
	private AttrNode getAttrNodeIfFoundInCache(String aCachedListName, AttrIDO aCachedIDO) {
		// get the list
    	   
    	if (cacheForModel.containsAttrList(aCachedListName)) {
    		AttrList searchedAttrList = (AttrList)cacheForModel.getList(aCachedListName);
    		if (searchedAttrList.contains(aCachedIDO)) {
    			return searchedAttrList.getAttribute(aCachedIDO);
	    	} 
    		else {
    			return null;
    		}
    		
	    }
    	
	    else {
	   		// the list desired does not exist
	        loggerMw.log(1, ATTR_READ_PF, "   getAttrNodeIfFoundInCache() - attrList not in cache = "+ aCachedListName);
	   		return null;
	   	}
	}
	
	public AttrIDOList getPrinterAttrIDOList(int listHandle, ReturnCode returnCode) {
		
		loggerMw.log(2, REQUEST_PF, "@@@ getPrinterAttrIDOList() called, handle = "+ listHandle);
		loggerMw.log(2, REQUEST_PF, "");
	   	return getPrinterAttrList(listHandle, returnCode).getAttrIDOList();

	}


	public AttrList getPrinterAttrList(int listHandle, com.cymelia.jxds.core.util.ReturnCode returnCode) {
		
		// if the list is not in the cache then make the request to the printer.
		
		String listName = "getPrinterAttrList()";
		loggerMw.log(2, REQUEST_PF, "@@@@@ - "+listName+" called, handle = "+listHandle);
		
		String attrListName = null;
		AttrList attrListFromCache = null;
		int     listType;
		String methodName = "getPrinterAttrList()";
		iStatusCode returnCodeLocal;
		
		// list handles: 80 supported, 81 settable, 82 description, 83 all top level
		switch (listHandle) {
		// Handles 80 to 83 are mapped to the internal list types; any other handle gives -826 and
		// an empty list.
		case 80:
			listType = PRINTER_SUPPORTED;
			attrListName = PRINTER_SUPPORTED_LIST_NAME;
			break;
		case 81:
			listType = PRINTER_SETTABLE;
			attrListName = PRINTER_SETTABLE_LIST_NAME;
			break;
		case 82:
			listType = PRINTER_DESCRIPTION;
			attrListName = PRINTER_DESCRIPTION_LIST_NAME;
			break;
		case 83:
			listType = ALL_TOP_LEVEL;
			attrListName = allTopLevel;
			break;
		default:
		    // unknown attr list handle - return an empty attr list to Model
			returnCodeLocal = new StatusCode(-826, MW_TOP_LEVEL, methodName
						+" unknown attr list handle - can't proceed");
					
			loggerMw.log(1, IPPMW_STATUS_CODES_PF, returnCodeLocal);
			returnCodeLocal.updateReturnCode(returnCode);
			return new AttrList();
		}
		
		
		if (cacheForModel.containsAttrList(attrListName)) {
    		attrListFromCache = cacheForModel.getList(attrListName);
		    returnCodeLocal = new StatusCode(0, MW_TOP_LEVEL, methodName+" - get attr list from cache");
		}
		else {
			// A cache miss builds the supported, description, settable and all-top-level lists in
			// one go, so later handles are served from the cache.
			returnCodeLocal = buildAttrListForModel(listType, attrListName, cacheForModel );
			if (returnCodeLocal.isSuccessfull()) {
				attrListFromCache = (AttrList)cacheForModel.getList(attrListName);
			}
		}
		
		returnCodeLocal.updateReturnCode(returnCode);
		loggerMw.log(1, IPPMW_STATUS_CODES_PF, returnCodeLocal);
		
		// if the returnCodeLocal is not successfull then the attrListFromCache is null
		if(attrListFromCache == null) {
			loggerMw.log(1, REQUEST_PF, "@@@ - ERROR null attrlist returned");
			return new AttrList();
		}

		// The request for "all" may not bring back media-col-database, so for handles 82 and 83 it
		// is asked for on its own. It is stored in the returned cached list and in the description
		// and all-top-level caches. If the printer never returns it, this extra request is
		// repeated on every call for these handles.
		if ( listHandle == 83 || listHandle == 82) {
			if ( ! attrListFromCache.contains("media-col-database")  ) {
				loggerMw.log(2, IPP_MW_PF, "media-col-database not found in list to return");

				AttrIDOList requestedAttrList = new AttrIDOList(); 
				AttrIDO requestedAttrIDO = new AttrIDO("media-col-database");
				requestedAttrList.add(requestedAttrIDO);
				AttrList tempAl;
				tempAl = getPrinterAttrList(requestedAttrList, new ReturnCode());

				if (tempAl.size() == 1) {
		
					AttrNode mediaColDatabaseNode = tempAl.getAttribute(requestedAttrIDO);
					if (mediaColDatabaseNode != null) {	

			            AttrList attrListInCache = null;
		
						attrListFromCache.addAttribute(mediaColDatabaseNode); 
			            // get the printer descriptions list from the cache
			            attrListInCache = cacheForModel.getList(PRINTER_DESCRIPTION_LIST_NAME);
			            loggerMw.log(2, IPP_MW_PF, "saving the media-col-database in the printer desc cache");
		    			attrListInCache.addAttribute(mediaColDatabaseNode); 
	
			            // get the all top level description list from the cache
			            attrListInCache = cacheForModel.getList(allTopLevel);
			            loggerMw.log(2, IPP_MW_PF, "saving the media-col-database in the all top level cache");
		    			attrListInCache.addAttribute(mediaColDatabaseNode); 
					}

				}
			}
				
		}
		// A copy is returned so callers cannot change the cached list.
		return attrListFromCache.copy();
		
	}



	
	private iStatusCode buildAttrListForModel(int listType, String searchedForAttrListName, AttrListCache theCache) {

		// regardless what list is requested we will have to get the following list from the 
		// printer
		IppName requestingUserName = null;
		AttrList attrListFromPrinter = null;
		AttrList newAttrList       = null;
		iStatusCode returnCode = new StatusCode( 0, "Default", "Default Successfull Status Code");
		
		loggerMw.log(2, REQUEST_PF, "@@@ - buildAttrListForModel()");
		
		// invoked by getPrinterAttrList (int listHandle, ReturnCode returnCode) method in IppMW class
		AttrList attrListToGetFromPrinter = null;
		
		
		///////////////////////////////////////////////////////////////////////////////
		// job-template, printer-description and
		// media-col-database must be obtained if present from the printer
		if ( printerCache.containsAttrList(allAsReceived) ){
			// The raw response is kept under all_as_received, so rebuilding the lists does not ask
			// the printer again.
			attrListFromPrinter   = printerCache.getList(allAsReceived);
		}
		else {
			AttrIDOList allTopLevelAttrs = attrSyntax.getOptionalOperAttrIDOList();
			Ipp1SetOfKeyword optionalKeywords = new Ipp1SetOfKeyword();   
			IppKeyword xxx = new IppKeyword(allAttrSetName);
			optionalKeywords.addElement(xxx);
			xxx = new IppKeyword("job-name");
			optionalKeywords.addElement(xxx);
			xxx = new IppKeyword("requesting-user-name");
			optionalKeywords.addElement(xxx);
			
			// go get the full list of attributes from the printer 
		    
			returnCode = getAttrListFromPrinter (optionalKeywords, allAsReceived, printerCache);
			///////////////
			if (returnCode.isSuccessfull()) {
				attrListFromPrinter   = printerCache.getList(allAsReceived);
			} 
			else {
				// failed to get any attrs from the printer
				return returnCode;
 
			}
		}
		
		AttrList settableAttrs        = new AttrList();  
		AttrList supportedAttrs       = new AttrList(); 
		AttrList printerDescribeAttrs = new AttrList();  

				
		/////////////////////////////////////////////////////////////////////
		int	sizeOfList = attrListFromPrinter.size();
	
		for ( int i=0;   i< sizeOfList;   i++) {
			AttrNode idto = (AttrNode)attrListFromPrinter.elementAt(i);
			String tempAttrName = idto.getAttrID();
			// A "-default" suffix is cut off in place, so the node is classified and cached under
			// its plain name; for example "sides-default" becomes "sides" through substring(0,
			// lastIndexOf("-default")).
			if (tempAttrName.endsWith(defaultSuffix)) {
				int endIndex = tempAttrName.lastIndexOf(defaultSuffix);
 				tempAttrName = tempAttrName.substring(0,endIndex);
				idto.setAttrID(tempAttrName);
			}
			
			// Categories are checked in order settable, xxx-supported, description; a name
			// matching none of them is kept with the description attributes.
			if ( attrSyntax.isJobSetableAtrr(tempAttrName) ) {
				/////////////////////////////////////////////////////////////////////////
				//////// job settable Attr
				loggerMw.log(2, REQUEST_PF, tempAttrName + " is a job settable attribute");
				settableAttrs.add(idto);
			}
			else if (attrSyntax.isXXXSupportedAtrr(tempAttrName)) {
				///////////////////////////////////////////////////////////////////////////////////////  
				loggerMw.log(2, REQUEST_PF, tempAttrName + " is a xxx-supported attribute");
				supportedAttrs.add(idto);
			}
			else if (attrSyntax.isPrinterDescriptionAtrr(tempAttrName)) {
				// a printer-description attribute
				loggerMw.log(2, REQUEST_PF, tempAttrName + " is a printer description attribute");
				printerDescribeAttrs.add(idto);
			}
			else       
			{	// not a known attribute, kept with the printer description attrs
				loggerMw.log(2, REQUEST_PF, tempAttrName + " is an unknown attribute");
				printerDescribeAttrs.add(idto);
			}
		}
		///////////////////////////////////////////////////////////////
		// new caches 
		/////////////////////////////////////////////////////////////
		// cache the xxx-supported attrs
		theCache.addList(PRINTER_SUPPORTED_LIST_NAME, supportedAttrs);

		//cache the printer Description attr
		theCache.addList(PRINTER_DESCRIPTION_LIST_NAME, printerDescribeAttrs);
		
		int   sizeOfJobSetableAttrs = settableAttrs.size();
		for ( int i=0;   i< sizeOfJobSetableAttrs;  i++) {
			AttrNode idto = (AttrNode)settableAttrs.elementAt(i);
			String settableName = idto.getAttrID();
			// The related ID is set only when the printer sent the matching xxx-supported, for
			// example "media-col" with "media-col-supported".
			String relatedName =  settableName + supportedSuffix;
			if (isInList(relatedName, supportedAttrs)) {
				idto.setRelatedID(relatedName);
			}
			
			AttrValue attrValue = idto.getValue();
			int valueType = attrValue.getValueType();
			// 503 = collection
			if ( (valueType == 503) ) {
				if ( idto.isUnspecified() ) {
					//////////////////
					// put the supported attrs into the collection
					// only if this col IS unspecified
					fillUnspecifedCollection(idto, attrListFromPrinter);
				}
				else  {
					setCollectionRelatedValue(idto, supportedAttrs);
				}
			}
					
		}
	       
		int   sizeOfSupportedAttrs = supportedAttrs.size();
		// add a settable attr for each xxx-supported attr whose settable attr
		// was not returned by the printer
		for ( int i=0;   i< sizeOfSupportedAttrs;  i++) {
			AttrNode idto = (AttrNode)supportedAttrs.elementAt(i);
			String supported_name = idto.getAttrID();
			int lastIndex = supported_name.lastIndexOf(supportedSuffix);
			// For each "xxx-supported", the prefix names the settable attribute; for example
			// "finishings-supported" gives "finishings". A settable attribute not sent by the
			// printer is created from the attrSyntax value.
			String settableName = supported_name.substring(0,lastIndex);	
			boolean additionRequired = true;
			if ( attrSyntax.isJobSetableAtrr(settableName) ) {
				// check if the settable attr is in the job settable list
					if ( isInList(settableName, settableAttrs) ) {
						// the settable attribute is already in the list!
						additionRequired = false;
					}
					if (additionRequired) {
						// the value of this settable attr will be taken from the attr syntax
						AttrValue lNewValue = attrSyntax.getAttrValue(settableName);
						String newRelatedID = settableName+supportedSuffix;
						AttrNode attrNode = new AttrNode(new AttrIDO(settableName), lNewValue, new AttrIDO(newRelatedID));
						
						fillUnspecifedCollection(attrNode, attrListFromPrinter);
						settableAttrs.add(attrNode);
					}
				}

		}	
		
		/////////////////////////////////////////////////////////////
		// required by model
		settableAttrs.add(new AttrNode(new AttrIDO("job-name"), attrSyntax.getAttrValue("job-name")));

		// now if the filter is on then need to filter out ones which are not
		// contained in the job-creation-attributes-supported
		if (filterJobSetable)
			{
			// job-name was added just above, so when the filter is on it is removed as well if the
			// printer's job-creation-attributes-supported does not list it. When the printer sends
			// no job-creation-attributes-supported, nothing is filtered.
			AttrIDO jobCreationIDO = new AttrIDO(jobCreationAttrSupName);
			AttrNode returnedAttrNode = printerDescribeAttrs.getAttribute(jobCreationIDO);
			if (returnedAttrNode != null)
				{
				AttrValue returnedValue = returnedAttrNode.getValue();
				Ipp1SetOfKeyword allJobTemplateAttrsInKeyWdFrm = (Ipp1SetOfKeyword)returnedValue;
				// walk backwards so removals don't shift the unvisited entries
				for (int remaining = settableAttrs.size(); remaining != 0; remaining--) {
					int index = remaining - 1;
					if (!allJobTemplateAttrsInKeyWdFrm.contains(((AttrNode)settableAttrs.elementAt(index)).getAttrID())) {
						settableAttrs.remove(index);
					}
				}
				}
			}

		theCache.addList(PRINTER_SETTABLE_LIST_NAME, settableAttrs);
		//
		// save the the complete list as an attr pool
    	newAttrList = settableAttrs.copy();
		// The all-top-level pool holds copies of the settable entries followed by the supported
		// and description entries. The status of this last addList is the method's result.
		AttrListUtil.addList(supportedAttrs, newAttrList);
		AttrListUtil.addList(printerDescribeAttrs, newAttrList);
					
		return theCache.addList(allTopLevel, newAttrList);
	}

 
	/**
	 * This is a linear scan with exact, case-sensitive matching on the attribute ID.
	 */
	private boolean isInList(String attrName, AttrList attrList) {
		int attrListSize = attrList.size();
		String tempIDOString;
		for (int i=0;  i<attrListSize;   i++) {
			tempIDOString = ((AttrNode)attrList.get(i)).getAttrID();
			if (tempIDOString.equals(attrName) ) {
				return true;
			}
		}
		return false;
	}


	private void setCollectionRelatedValue(AttrNode idto, AttrList xxxSupported) {
		// called when a specified collection has been found in the job template list;
		// intentionally does nothing
	}

	
	/**
	 * builds the settable attr list from the requested keywords, filling each
	 * attribute from the given xxx-supported list, and caches it as the
	 * printer settable list.
	 * @param requestedAttrs the keyword or set of keywords naming the settable attrs
	 * @param xsupportedAttrs the list the attribute values are taken from
	 * @param theCache the cache the settable list is stored in
	 */
	private iStatusCode makeSettableAttrList(AttrValue requestedAttrs, AttrList xsupportedAttrs, AttrListCache theCache) {
		

		String stringVal;
		boolean addedSuccesfully;
		String methodName = "makeSettableAttrList()";
		iStatusCode returnCode = new StatusCode( 0, MW_TOP_LEVEL, methodName);
		AttributeGroup alStore = new AttributeGroup();
		loggerMw.log(2, ATTR_READ_PF, "((((" + methodName + ")))))");
		
		int valueType = requestedAttrs.getValueType();
		
		//////////////////////////////////////////////////////////
		int attrsConvertedToIdto = 0;
		int attrsFilledOK = 0;
		
		switch (valueType) {
		case 301:
			// single keyword
			attrsConvertedToIdto = 1;
			break;
		case 402:
			// set of keywords
			Ipp1SetOfKeyword setOfKeywords = (Ipp1SetOfKeyword)requestedAttrs;
			Enumeration setOfKeywordsEnum = setOfKeywords.elements();
			
			while ( setOfKeywordsEnum.hasMoreElements() ) {
				IppKeyword xxxkeyword = (IppKeyword) setOfKeywordsEnum.nextElement();
				stringVal = xxxkeyword.getValue();
				loggerMw.log(2, "ippmwMakeAttr", "   (- settable attr = "+stringVal);
				// quantify is false here, so values are copied as the printer sent them and
				// unspecified collections inside them are filled.
				addedSuccesfully = addAttrToList(stringVal, alStore, xsupportedAttrs, false);
				attrsConvertedToIdto = attrsConvertedToIdto + 1;
				if (addedSuccesfully) attrsFilledOK = attrsFilledOK + 1; 
			}//end of while loop
			break;
		default:
			loggerMw.log(1, ATTR_READ_PF, "   (- attr value passed in not a keyword");
			returnCode = new StatusCode(-826, MW_TOP_LEVEL, methodName+" attr value passed in not a keyword");
			break;
		}
		
		// The list is cached below even when the value was not a keyword, replacing the
		// printer_settable list with whatever was collected.
		loggerMw.log(2, ATTR_READ_PF, "   (- # of Attrs processed   = "+attrsConvertedToIdto);
		loggerMw.log(2, ATTR_READ_PF, "   (- # of new Attrs created = "+attrsFilledOK);
		loggerMw.log(2, ATTR_READ_PF, "");
		// cache the settable attr List
		theCache.addList("printer_settable", alStore);

		return returnCode;
	}
	
	/**
	 * This method is called to look at a collection attribute that has been determined to be
	 * UNSPECIFIED. It is called when the devices returns a collection to the middleware
	 * where the values are empty or not given.
	 * e.g.
	 * 
	 * "media-col" Collection:
	 * 	"media-source" KEYWORD: Unspecified
	 * 	"media-type" KEYWORD: Unspecified
	 *  "media-size" IPP_1SETOF_COLLECTION:
	 *   	Collection 0
	 *  	"x-dimension" INTEGER: unspecified
	 *  	"y-dimension" INTEGER: unspecified			
	 * 
	 * It fills the collection with the members named by the attribute's xxx-supported value.
	 * 
	 * @param idto the attr node that maybe unspecified
	 * @param xsupportedAttrList the list holding the xxx-supported attributes 
	 */
	private void fillUnspecifedCollection(AttrNode idto, AttrList xsupportedAttrList) {
		
		String attrName;
		
		attrName = idto.getAttrID();
		AttrValue value = idto.getValue();
		
		// check if this is a collection (503)
		if ( (value.getValueType() == 503) ) {
			
			// the attr value is a collection, essentially fill the sub attributes with values
			// for every subattr that is found in the supported list.
			
			// modify the name here for a supported lookup in the supported list
			String attrSupportedName = attrName+supportedSuffix;		
			IppCollectionReader icr = new IppCollectionReader();
			AttrValue xxxSupportedValueInList = xsupportedAttrList.getAttribute(new AttrIDO(attrSupportedName) ).getValue();
			
			loggerMw.log(2, "ippmwMakeAttr", "   (-     filling the unspecifed col = "+attrName);
			loggerMw.log(2, "ippmwMakeAttr", "   (-      |-unspec. - is a IppCollection");
			
			IppCollection unspecifiedCollection = (IppCollection) value;
			
			// create the appropriate internal reference to the collection / sequence
	        AttrList listOfCollectionValues = new AttrList();
	        
	        // create the required refs and id for this collection 
	        int indexInVector = icr.addListToCollectionVector(listOfCollectionValues);
	        // The collection's value is replaced by this ID before the switch runs, so even when
	        // no members are filled the collection points to an empty member list.
	        OriginalCollectionID originalCollectionID = new OriginalCollectionID( indexInVector, AttrSyntax.getCollectionTypeFromName(attrName) );	
	        //////////////////////////////////////////////////////////////////////////////////////////	
	        // set up the model IF ref to the collection
	        originalCollectionID.setSimpleIDAttrGetableIF(icr);

	        originalCollectionID.setOrgCollectionAttrGetableIF(icr); 
	        ///////////////////////////////////////////////////////////////////////////////////////// 
	        
	        unspecifiedCollection.setValue(originalCollectionID);
	        //////////////////////////////////////////////////////////////////////////////////
		    ////                                                                          ////
			////             get the attrs in a type safe way                             ////
			//////////////////////////////////////////////////////////////////////////////////			
			switch (xxxSupportedValueInList.getValueType() ) {
			case 301:
				// keyword
				loggerMw.log(1, "ippmwMakeAttr", "   @@@@  AttrValue.IPP_KEYWORD not valid type for a xxx-supported attribute");
				break;
			case 402:
				// set of keywords naming the collection members
				Enumeration memberNamesEnum = ((Ipp1SetOfKeyword)xxxSupportedValueInList).elements();
				while (memberNamesEnum.hasMoreElements()) {
					String memberName = ((IppKeyword)memberNamesEnum.nextElement()).getValue();
					loggerMw.log(2, "ippmwMakeAttr", "   (- col member attr name = "+memberName);
					if (addAttrToList(memberName, listOfCollectionValues, xsupportedAttrList, true)) {
						loggerMw.log(2, "ippmwMakeAttr", "           |-mem. attr added to col");
						continue;
					}
					loggerMw.log(2, "ippmwMakeAttr", "           |-mem. attr NOT added to col");
				}
				break;
			// Returns before setUnspecified, leaving the collection marked as it was.
			case 407:
				// set of collections
				loggerMw.log(2, "ippmwMakeAttr", "   @@@@  xxx-supported is a 1setOfCollection ");
				loggerMw.log(2, "ippmwMakeAttr", "   @@@@       no need to fill the xxx collection ");
				// there is nothing to fill in. The xxx-supported is valid and we can return here
				return;
			
			default:
				break;
			}
			
			// After filling, the value is set back to unspecified, so the filled members act as
			// placeholders rather than chosen values.
			value.setUnspecified();
		}
		else { // the attr is not a collection
			loggerMw.log(2, "ippmwMakeAttr", "   @@@@  this method only valid for a IppCollection");
			loggerMw.log(2, "ippmwMakeAttr", "   @@@@       no other attriubtes will be processed");
			return;
		}

	}


	/**
	 * looks the attribute up in the source list (as xxx-default, xxx, then xxx-supported)
	 * or the optional operation attrs, and adds a node for it to the target list.
	 * @param attrName the name of the attribute to add
	 * @param listOfCollectionValues the list the node is added to
	 * @param xxxSupportedList the list the attribute is looked up in
	 * @param quantify true when the attribute is a collection member; a node copied
	 * from the source list is then set unspecified
	 * @return true if the attribute was added
	 */
	private boolean addAttrToList(String attrName, AttrList listOfCollectionValues, AttrList xxxSupportedList, boolean quantify ) {

		// Returns false when the name is found nowhere or attrSyntax has no value for it.
		boolean attrExists = true;
		AttrNode fillingNode = new AttrNode();
		AttrNode node = null;
 
		String attrDefaultName = null;
		String attrSupportedName = null;

		// found as xxx-default or xxx in the source list
		boolean isAttribFound = false;
		// the related IDO (xxx-supported) has to be set
		boolean isRelatedRequired = false;
		// a new node has to be made from the attr syntax
		boolean isUnsupportedInCollection = false;
		//////////////////////
		// Default is prefered and used as the filler attr to put in the collection
		// then if not found we try the base attr name
        attrSupportedName = attrName+supportedSuffix;
        attrDefaultName = attrName+defaultSuffix;
        // The lookup order is xxx-default, then xxx, then xxx-supported, then the optional
        // operation attributes. For "media-type" that means "media-type-default", "media-type",
        // then "media-type-supported"; the first match decides how the node is built.
        if (xxxSupportedList.contains(attrDefaultName)) {
        	isAttribFound = true;
        	isRelatedRequired = true;
			loggerMw.log(2, "ippmwMakeAttr", "     (- found attr - "+ attrDefaultName);
        }
        else {
            attrDefaultName = attrName;
            if (xxxSupportedList.contains(attrDefaultName)) {
            	isAttribFound = true;
            	isRelatedRequired = false;
            } 
            else {
            	attrDefaultName = attrName+supportedSuffix;
            	if (xxxSupportedList.contains(attrDefaultName)) {
            		isUnsupportedInCollection = true;
            		isRelatedRequired = true;
            	}
            	else {
            		attrDefaultName = attrName;
            		if ( (attrSyntax.isOptionalOperationAtrr(attrName)) ) {
            			isUnsupportedInCollection = true;
            			isRelatedRequired = false;
            		}
            		else {
            			attrExists = false;
            		}
            	}
            }
        }

        if (attrExists)
        {
	        if ( isUnsupportedInCollection) {
				loggerMw.log(2, "ippmwMakeAttr",  "     (- not found ");
				node = makeUnspecifedAttrNode(attrName);
	        }
	        else if (isAttribFound) {
        		loggerMw.log(2, "ippmwMakeAttr",  "     (- getting from list - "+ attrDefaultName);
        		// The source node is copied before it is renamed and maybe set unspecified, so the
        		// printer list is not changed.
        		node = (AttrNode)xxxSupportedList.getAttribute(new AttrIDO(attrDefaultName)).copy();
        		if (quantify) {
        			node.getValue().setUnspecified();
        			loggerMw.log(2, "ippmwMakeAttr",  "        (- set this attr value as unspecified");
        		}
        		node.setAttrID(attrName);
			}

	        if (node != null) {
	        	// Nested unspecified collections are filled only when quantify is false, so
	        	// filling a collection member never fills collections inside it.
	        	int valueType = node.getValue().getValueType();
	        	// 503 = collection
	        	if (node.isUnspecified() && valueType == 503 && !quantify) {
	        		fillUnspecifedCollection(node, xxxSupportedList);
	        	}
	        	// Only nodes taken from an xxx-default or built from an xxx-supported entry point
	        	// to xxx-supported; plain and optional operation attributes do not.
	        	if (isRelatedRequired) {
	        		node.setRelatedIDO(new AttrIDO(attrSupportedName));
	        		loggerMw.log(2, "ippmwMakeAttr",  "     (----RelatedAttrIDO filled with - "+ attrSupportedName);
	        	}
	        	
		        // set the xxx-supported for any collection member
		        checkColMembersForRelatedIDO(node);

		        // add the new node
		        listOfCollectionValues.addAttribute(node); 
		        
		        if (isUnsupportedInCollection) {
		    		loggerMw.log(2, "ippmwMakeAttr",  "     (- attrNode added to list");
		    	}
		        else {
		        	loggerMw.log(2, "ippmwMakeAttr",  "     (- node from source list added to settable list");
		        }
	        }
	        else {
	        	attrExists = false;
				loggerMw.log(2, "ippmwMakeAttr", "     (- attrNode is null, cannot be added to the list ");
	        }
        }
        
		return attrExists;
	}
	private void checkColMembersForRelatedIDO(AttrNode node) {
		// 503 = collection
		if ( (node.getValue().getValueType() == 503) ) {
			// need to get each collection member and check if it
			// is an idto in its own right and if it hasn't had the
			// related idto set
			Object colMembers = ((IppCollection)node.getValue()).getValue();
			// The collection's value must be an OriginalCollectionID, as set by
			// fillUnspecifedCollection; any other type makes these casts throw.
			SimpleID simpleID = (SimpleID)colMembers;
			OriginalCollectionID origCollID = (OriginalCollectionID)simpleID;
			Enumeration enumr = ((Vector)simpleID.getAttrIDOList()).elements();
			while (enumr.hasMoreElements()) {
				AttrIDO colMemIDO = (AttrIDO)enumr.nextElement();
				AttrNode thisMemNode = origCollID.getOriginalAttr(colMemIDO);
				String memAttrName = thisMemNode.getAttrID();
				loggerMw.log(2, "ippmwMakeAttr",  "   (- checking col member for relatedIDO, attrName = "+ memAttrName );
				if (thisMemNode.getRelatedID() == null) {
					thisMemNode.setRelatedIDO(new AttrIDO(memAttrName+supportedSuffix));
					loggerMw.log(2, "ippmwMakeAttr",  "      (- relatedIDO has been set - "+ memAttrName+supportedSuffix );
				}
			}
		}
		
	}
	private void Stupid(AttrNode node) {
		// 503 = collection
		if ( (node.getValue().getValueType() == 503) ) {
			// logs each collection member with its related IDO
			Object colMembers = ((IppCollection)node.getValue()).getValue();
			SimpleID simpleID = (SimpleID)colMembers;
			Enumeration enumr = ((Vector)simpleID.getAttrIDOList()).elements();
			while (enumr.hasMoreElements()) {
				AttrIDO colMemIDO = (AttrIDO)enumr.nextElement();
				AttrNode thisMemNode = simpleID.getAttr(colMemIDO);
				String memAttrName = thisMemNode.getAttrID();
				String relatedIDName = thisMemNode.getRelatedID();
				loggerMw.log(2, "ippmwMakeAttr",  "        (-     STUPID attrName = "+ memAttrName );
				loggerMw.log(2, "ippmwMakeAttr",  "        (-        |-RELATED ido "+ relatedIDName );
			}
		}
		
	}
	
	private AttrNode makeUnspecifedAttrNode(String attrName) {
		AttrNode lnode = null;
		
		/* we will get the value of each attrbute from attrSyntax
		 *  
		 * so all we have to do here is assemble the attrNode from the 
		 * attrSyntax, get the attrValue based on the attrName and instantiate
		 * a new AttrNode
		 */
		
		AttrValue lvalue = null;
		lvalue = attrSyntax.getAttrValue(attrName);
		// Returns null when attrSyntax has no value; callers treat that as "not added".
		if (lvalue == null) {
			loggerMw.log(1, "ippmwMakeAttr",  "     |- attr value from attrSyntax is null, can't use");
		}
		// chk if this is an optional attr if so there is no reason to set the related ido
		else {
			lnode = new AttrNode(new AttrIDO(attrName), lvalue);
			loggerMw.log(2, "ippmwMakeAttr",  "     |- new attrNode created");
			if  (attrSyntax.isOptionalOperationAtrr(attrName) ) {
				// do nothing here - we don't want to set the related IDO for 
				// an optional operation attr.
			}
			else {
		    	String lrelatedIDOName = attrName+supportedSuffix;
		    	lnode.setRelatedIDO(new AttrIDO(lrelatedIDOName));
			}
		} 
		
		return lnode;
	}
	
	
    private iStatusCode getAttrListFromPrinter(AttrValue attrListToGetFromPrinter, String thisAttrListName, AttrListCache cacheToFill) {
		
		
		loggerMw.log(2, REQUEST_PF,  "");
		loggerMw.log(2, REQUEST_PF,  "  @@@ THIS IS A REQUEST TO PHYSICAL PRINTER FOR ATTR LIST = "+thisAttrListName);
		loggerMw.log(2, REQUEST_PF,  "  @@@       method = getAttrListFromPrinter()");
		loggerMw.log(2, REQUEST_PF,  "");
		iStatusCode returnCode = new StatusCode( 0, MW_TOP_LEVEL, "getAttrListFromPrinter()");
	    AttributeGroupManager atgm = new AttributeGroupManager();
	    returnCode = getPrinterAttributes(attrListToGetFromPrinter, atgm);
	    if (!returnCode.isSuccessfull()) {
	    	return returnCode;
	    }
	    // populate from the attribute group (4 = printer attributes) returned from the printer
	    if (atgm.AttrListForThisGroupExists(4)) {
			// Group 4 holds the printer attributes. If it is missing, the request counts as failed
			// and nothing is cached.
			AttributeGroup xAttrList = (AttributeGroup)atgm.getAttrListForThisGroup(4);
	        	
	        // fill the memory cache with the attr list from the printer response
		    returnCode = cacheToFill.addList(thisAttrListName, xAttrList);    			        	
		}
		else {
			returnCode = new StatusCode( -826, MW_TOP_LEVEL, "Failed request to printer for attr list = "+thisAttrListName);
			loggerMw.log(1, IPPMW_STATUS_CODES_PF, returnCode);
		}
		
		loggerMw.log(2, REQUEST_PF,  "        @@@ end of getAttrListFromPrinter(), attr list name =  "+thisAttrListName);
		loggerMw.log(2, REQUEST_PF,  "        @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		loggerMw.log(2, REQUEST_PF,  "");
		return returnCode;
	}


		
	public AttrList getPrinterAttrList(AttrIDOList aidoList, com.cymelia.jxds.core.util.ReturnCode returnCode) {
		
		/*
		 * for this method we will not check the cache but will pass up to the printer 
		 * the full list of attrs as requested by the model.
		 * 
		 * If we get a successfull response from the printer we will return the received
		 * printer description attrs to the model.
		 */
		AttrList resultAttrList = null;
		loggerMw.log(2, REQUEST_PF,  "@@@ getPrinterAttrList(idoList, returnCode) called");
		loggerMw.log(2, REQUEST_PF,  "     Group 3 requested, the attr. list requested is -  " + "RequestedAttrList");
		loggerMw.log(2, REQUEST_PF,  "");
		/////////////////////////////////////////////////
		AttributeGroupManager atgm = new AttributeGroupManager();
		/////////////////////////////////////////////////
		
		if (aidoList.size() == 0) {
			new StatusCode(-826, MW_TOP_LEVEL, "the requesting aidoList is empty").updateReturnCode(returnCode);
			return new AttrList();
		}
	
		// now we have a list of keywords to be use to get the attrs
		Ipp1SetOfKeyword requestedKeywords = new Ipp1SetOfKeyword();   
		// Names longer than 1023 characters give an error status and the printer is not asked.
		iStatusCode returnCodeLocal = make1SetOfKeywordsFromAttrIDOList(aidoList, requestedKeywords);
		
		if (!returnCodeLocal.isSuccessfull()) {
				returnCodeLocal.updateReturnCode(returnCode);
				return new AttrList();
		}
      
   		/////////////////////////////////////////////////////////////////////
   		// get the response from the printer as commanded by the model
		returnCodeLocal = getPrinterAttributes(requestedKeywords, atgm);
		///////////////
		if (!returnCodeLocal.isSuccessfull()) {
			// failed to get any attrs from the printer
			returnCodeLocal.updateReturnCode(returnCode);
			return new AttrList();
		}
			
		Object alSpecifiedInCache = null;
		// 4 = printer attributes group
		if (atgm.AttrListForThisGroupExists(4)) {
			AttributeGroup xAttrList = (AttributeGroup)atgm.getAttrListForThisGroup(4);
			Object groupInCache = null;
		
			// The cache is bypassed and only the printer-description part of the response is
			// returned.
			resultAttrList = xAttrList.getPrinterDescriptionList();
			if (resultAttrList.contains("media-col-database")) {
				// put this in the allTopLevel list and the printer description list
				AttrNode mediaColDatabaseNode = resultAttrList.getAttribute(new AttrIDO("media-col-database"));
				if (mediaColDatabaseNode != null ) {
		            AttrList attrListInCache = null;
		
		            // get the printer descriptions list from the cache
		            attrListInCache = cacheForModel.getList(PRINTER_DESCRIPTION_LIST_NAME);
		            // media-col-database is copied into the cached lists only if
		            // buildAttrListForModel has already created them.
		            if (attrListInCache != null) {
		            	loggerMw.log(2, IPP_MW_PF, "saving the media-col-database in the printer desc cache");
	    				attrListInCache.addAttribute(mediaColDatabaseNode.copy()); 
	    			} 
	
		            // get the all top level description list from the cache
		            attrListInCache = cacheForModel.getList(allTopLevel);
		            if (attrListInCache != null) {
		            	loggerMw.log(2, IPP_MW_PF, "saving the media-col-database in the all top level cache");
	    				attrListInCache.addAttribute(mediaColDatabaseNode.copy()); 
	    			}
				}
			}
		}
		else {
			returnCodeLocal = new StatusCode( -826, MW_TOP_LEVEL,
					"IppMW - Null Printer Attribute group returned to Model");
			returnCodeLocal.updateReturnCode(returnCode);
			loggerMw.log(1, IPPMW_STATUS_CODES_PF, returnCodeLocal);
			return new AttrList();
		}

		return resultAttrList;
	}



	public AttrNode getPrinterAttr(AttrIDO attrIDO, ReturnCode returnCode) {
		
		String methodName = "getPrinterAttr()";
		
		iStatusCode returnCodeLocal;
		if (attrIDO == null) {
			returnCodeLocal = new StatusCode(-826, MW_TOP_LEVEL 
								,methodName+" - attrIDO passed in is null");
			returnCodeLocal.updateReturnCode(returnCode);
			loggerMw.log(1, IPPMW_STATUS_CODES_PF, returnCodeLocal);
			return null;
		}
		
		loggerMw.log(2, REQUEST_PF,  "@@@ "+ methodName +  "  " +attrIDO.getID());
		
		loggerMw.log(2, ATTR_READ_PF, "   |-requested attr name = "+attrIDO.getID());
		// The printer is never asked. The lists are searched in order supported, settable,
		// description, single requests, and the first hit wins. A miss returns null without
		// touching returnCode.
		AttrNode idto = null;		
		
		/////////////////////////////////////
		//looking in the PRINTER SUPPORTED attr list
		
		idto = getAttrNodeIfFoundInCache(PRINTER_SUPPORTED_LIST_NAME, attrIDO);
		if (idto == null) {
			// if not got from the above list - look in the PRINTER SETTABLE attr list 			
			idto = getAttrNodeIfFoundInCache(PRINTER_SETTABLE_LIST_NAME, attrIDO);
		}
		if (idto == null) {
			// if not got from the above list - check the PRINTER DESC attr list
			idto = getAttrNodeIfFoundInCache(PRINTER_DESCRIPTION_LIST_NAME, attrIDO);
		}
		
		if (idto == null) {
			// if not got from the above list - check the single requests list
			idto = getAttrNodeIfFoundInCache(singleAttrRequest, attrIDO);
		}
		
		if (idto == null) {
			////////////////////////////////////////////////////
			loggerMw.log(2, ATTR_READ_PF,  "      |-attr node is null");
			loggerMw.log(2, ATTR_READ_PF,  "");
		}
		else {
			//////////////////////////////////////////////////////
			//we need to return a copy of the
			//stored idto in order to protect the data.
			idto = idto.copy();
			loggerMw.log(2, ATTR_READ_PF,  "      |-attr found, copy returned");
			loggerMw.log(2, ATTR_READ_PF,  "");
		}
		
		return idto;
		}



	/**
	 * refresh is ignored.
	 */
	public AttrNode getPrinterAttr(AttrIDO attrIDO, boolean refresh, ReturnCode returnCode) {
		
		loggerMw.log(2, REQUEST_PF, "METHOD CALL - getPrinterAttr with REFRESH");
		loggerMw.log(2, REQUEST_PF, "");
		
		// this method behaves the same way as getPrinterAttr without refresh
		return getPrinterAttr(attrIDO, returnCode);
	}
	
	
	
	/**
	 * this private method will fill an Ipp1SetOfKeyword with attr names that are required to be
	 * "fully instantiated" for a call to the printer to retrieve all the info required to 
	 * populate the settable attr list.
	 * 
	 * @param settableAttrs the keyword or Ipp1SetOfKeyword informing this function on the settable attributes
	 * needed to get from this ipp printer.
	 * @return the Ipp1SetOfKeyword containing the names of attrs and were appropriate the 
	 * assumption of the -default instance
	 */
	private Ipp1SetOfKeyword makeListOfSettableAttrNames(AttrValue settableAttrs) {

		Ipp1SetOfKeyword listOfAttrsToGetSetable = new Ipp1SetOfKeyword();
		String lstringVal;
		String lnewStringVal;
		final String defaultStrPartLocal = "-default";
		int attrsConvertedToIdto = 0;
		AttrSyntax attrSyntaxLocal = AttrSyntax.getInstance();
		
		loggerMw.log(2, ATTR_READ_PF, "(((( makeListOfSettableAttrNames is processing the list");
		
		int valueType = settableAttrs.getValueType();
		switch (valueType) {
		case 301:
			// single keyword
			lstringVal = ((IppKeyword)settableAttrs).getValue();
			// A single keyword always gets "-default"; for example "copies" becomes
			// "copies-default".
			lnewStringVal = lstringVal+defaultStrPartLocal;
			IppKeyword keyword = new IppKeyword(lnewStringVal);
			listOfAttrsToGetSetable.addElement(keyword);
			attrsConvertedToIdto = 1;
			break;
		case 402:
			// set of keywords
			Ipp1SetOfKeyword setOfKeywords = (Ipp1SetOfKeyword)settableAttrs;
			Enumeration setOfKeywordsEnum = setOfKeywords.elements();
			
			// At most 20 keywords are taken from a set; the rest are skipped without any error.
			while ( (setOfKeywordsEnum.hasMoreElements()) && 
					(attrsConvertedToIdto < 20) ) {
				IppKeyword xxxkeyword = (IppKeyword) setOfKeywordsEnum.nextElement();
				lstringVal = xxxkeyword.getValue();
				loggerMw.log(2, ATTR_READ_PF, "   (- str value = "+lstringVal);
				
				/////////////////////////////////// Optional Attributes
				// optional operation attributes are requested by their plain name
				Object nullObject = null;
				
				if ( (attrSyntaxLocal.isOptionalOperationAtrr(lstringVal)) ) {
						lnewStringVal = lstringVal;
				}	 
				
				else {	
					lnewStringVal = lstringVal+defaultStrPartLocal;
				}
				

				
				IppKeyword opkeyword = new IppKeyword(lnewStringVal);
				listOfAttrsToGetSetable.addElement(opkeyword);
				
				attrsConvertedToIdto = attrsConvertedToIdto + 1;
			}//end of while loop
			break;
		default:
			// A value that is not a keyword gives a null result instead of a list.
			listOfAttrsToGetSetable = null;
			loggerMw.log(1, ATTR_READ_PF, "   (- attr value passed in not a keyword");
			break;
		}
		
		
		
		loggerMw.log(2, ATTR_READ_PF, "   (- # of Attrs processed = "+attrsConvertedToIdto);
		if ( loggerMw.isLoggingOn(2, ATTR_READ_PF) ) {
			loggerMw.log("   ((((- list of settable attrs to get -))))))");
			Enumeration keywordEnum = listOfAttrsToGetSetable.elements();  
			while (keywordEnum.hasMoreElements()) { 
				lstringVal = ((IppKeyword)keywordEnum.nextElement()).getValue();
				loggerMw.log("   (- "+lstringVal);
			}
			loggerMw.log("   ((((((- End of list of settable attrs to get -))))))))");
		}
		
		
		return listOfAttrsToGetSetable;

	}
	
	
	/**
	 * this private method accepts a list of AttrNodes that will be written to
	 * the byte array for this Operation's attributes group.
	 *  
	 * @param encoder the encoder used to write each attribute value
	 * @param requestWriter part of the interface to the stack used to exchange data. It can be used to indicate
	 * the next group to write attrs to etc
	 * @param AttrListOfRequiredAttrs this list will be one of a stanard set of attrs for the operation
	 * @param fileAttr terminate the request after the operation attributes if true
	 * @return the return code from this writing operation
	 */
	private iStatusCode addOperationAttrsToByteArray(EncodeAttributeValue encoder, 
											IppRequestWriter requestWriter, AttrList AttrListOfRequiredAttrs, boolean fileAttr ) {
		String attrName = null;
		
		
		
		AttributeWriter attrWriter = new AttributeWriter();
		
		
		String methodName = "addOperationAttrsToByteArray()";
		
		/////////////////////////////////////////////////////////
	
		try{	
			///////////////////////////////////////////////////////////
			// we now have the operation attrs in the first group
			
			requestWriter.setGroup((byte) 1);
			
			loggerMw.log(2, "attrWrite", "Writing the OPERATION_ATTRIBUTES in "+methodName);
			loggerMw.log(2, "attrWrite", "    size = "+AttrListOfRequiredAttrs.size());
			
			Enumeration attrEnum = AttrListOfRequiredAttrs.elements();
			while (attrEnum.hasMoreElements())
			{
				  AttrNode tempIdto = (AttrNode) attrEnum.nextElement();
				  AttrValue aValue = tempIdto.getValue();

				  IDTWrapper tempWrapper = new IDTWrapper(aValue, tempIdto.getAttrID());
				  attrWriter.writeAttrToStream(tempWrapper, encoder, requestWriter);
			}
			// When false, the request is left open so that group 2 can follow.
			if (fileAttr) {
				requestWriter.terminateRequest();
				loggerMw.log(2, "attrWrite",  "  end of adding OPERATION_ATTRIBUTES, terminate the request");
			}
			else {
				loggerMw.log(2, "attrWrite",  "  end of adding OPERATION_ATTRIBUTES");
				loggerMw.log(2, "attrWrite",  "  Group 2 Attrs will be added next ");
				}
		}
			
		catch (Exception e) {
           return new StatusCodeWithException ( -826, MW_TOP_LEVEL, methodName, e);
           }
		
		//all was ok - return successfull
		return new StatusCode(0, MW_TOP_LEVEL, methodName);

	}

 	
	protected static String createStringFromLocale(Locale locale) {
		Object nullObject = null;
		Object oldobject = null;
		
		String language = locale.getLanguage();
		String country = locale.getCountry();

		// Locale.getCountry gives "" when no country is set; for example en_US becomes "en-US" and
		// a language-only "fr" stays "fr".
		if ("".equals(country)) {
			return language;
		}

		return (language+"-"+country);
	}
	
	
	/*
	 * Here starts the get jobs implementation
	 */

	public iStatusCode getJobs(AttrValue requestedAttrs, AttributeGroupManager atgm,
			int jobLimit, String jobType) {

		// Get-Jobs operation
		int operationCode    = 10;
		String operationName = "Get-Jobs";
		// output will come back in the passed up atgm
		
		// lets add all the attributes to the AttrList first
		AttrList operationAttrList = new AttrList();
		
		// general required attributes
		operationAttrList.addAttribute(attributesCharset);
		operationAttrList.addAttribute(attributesNaturalLanguage);
		operationAttrList.addAttribute(printerURI);		
		
		AttrNode attrNodeRequestedAttrs = new AttrNode(new AttrIDO(REQUESTED_ATTRIBUTES_NAME), requestedAttrs);
		operationAttrList.addAttribute(attrNodeRequestedAttrs);
		
		// The limit attribute is sent only for a non-zero limit; 0 leaves the limit to the
		// printer.
		if (jobLimit != USE_PRINTER_DEFAULT_LIMIT) {
			AttrNode attrNodeJobLimitRequested = new AttrNode(new AttrIDO(LIMIT), new IppInteger(jobLimit)); 
			operationAttrList.addAttribute(attrNodeJobLimitRequested);
		}
		
		AttrNode attrNodeWhichJobsRequested = new AttrNode(new AttrIDO(WHICH_JOBS), new IppKeyword(jobType)); 
	    operationAttrList.addAttribute(attrNodeWhichJobsRequested);
		

		loggerMw.log(2, REQUEST_PF, "  Created operation Attr List for "+operationName);
		
		return makeIppOperationRequest(operationAttrList, (short) operationCode, operationName, atgm);
		
	}
	
	public iStatusCode getJobAttributes(AttrValue requestedAttrs, AttributeGroupManager atgm,
			AttrNode jobID, AttrNode jobURI) {
		/*
		 *  the job is identified either by the printer-uri and the job-id
		 *  (jobURI is null) or by the job-uri alone
		 */
		// Get-Job-Attributes operation
		int operationCode    = 9;
		String operationName = "Get-Job-Attributes";
		
		// lets add all the attributes to the AttrList first
		AttrList operationAttrList = new AttrList();
		
		operationAttrList.addAttribute(attributesCharset);
		operationAttrList.addAttribute(attributesNaturalLanguage);
		
		// With a job-uri, only that URI identifies the job and jobID is not sent.
		if (jobURI == null) {
			operationAttrList.addAttribute(printerURI);
			
			operationAttrList.addAttribute(jobID);
			
		}
		else {
			operationAttrList.addAttribute(jobURI);
			
		} 
		
		AttrNode attrNodeRequestedAttrs = new AttrNode(new AttrIDO(REQUESTED_ATTRIBUTES_NAME), requestedAttrs);
		operationAttrList.addAttribute(attrNodeRequestedAttrs);
		
		
		loggerMw.log(2, REQUEST_PF, "  Created operation Attr List for "+operationName);
		
		return makeIppOperationRequest(operationAttrList, (short) operationCode, operationName, atgm);
		
	}

	//JOB METHODS

	Vector jobObjectsCache = null;
	JobList jobList = null;
	String whichJobsInCache = null;
	
	/**
	 * These codes come from the subtype of the job list given to cancelJobs.
	 */
	private static final int INVALID_TYPE                = -1;
	private static final int JOB_HANDLE_TYPE             = 1;
	private static final int JOB_ID_TYPE                 = 2;
	private static final int JOB_URI_TYPE                = 3;
	
    /**
     * Fetch Job List via GetJobsOperation, using the printer's default limit
     * 
     * @param refresh
     *            fetch from the printer even if a list of the same job type is cached
     * @param jobType
     *            WHICH_JOBS value to fetch
     * @param userJobsOnly
     *            not used
     * @param jobListAttr
     *            the job attributes to request, all of them if empty
     * @return List of job handles
     */
    public JobList getJobList(boolean refresh, String jobType, boolean userJobsOnly, AttrIDOList jobListAttr, ReturnCode returnCode) {
    	return getJobList(refresh, 0, jobType, userJobsOnly, jobListAttr, returnCode);
    }
    
    public JobList getJobList(boolean refresh, int limit, String jobType, boolean userJobsOnly, AttrIDOList jobListAttr, ReturnCode returnCode) {
    	AttrList singleDeviceList = null;
    	String methodName = "getJobList()";
    	loggerMw.log(2, REQUEST_PF, "METHOD CALL - ippmw - "+methodName);
    	
    	// The printer is asked again only on refresh, when nothing is cached yet, or when jobType
    	// differs from the type that was cached.
    	iStatusCode returnCodeLocal;
    	
    	// get the jobs unless the same type of jobs is already in the cache
    	if ( ((refresh == true) || (jobObjectsCache == null) ) || !jobType.equals(whichJobsInCache) ) {
    		loggerMw.log(2, REQUEST_PF, "          - getting new job info from printer");
    		
    		// An empty jobListAttr is changed in place: the caller's list gains "all".
    		if (jobListAttr.size() == 0) {
    			jobListAttr.addID(new AttrIDO(allAttrSetName));
    		}
    		
    		Ipp1SetOfKeyword requestedKeywords = new Ipp1SetOfKeyword();   
    		returnCodeLocal = make1SetOfKeywordsFromAttrIDOList(jobListAttr, requestedKeywords);
    		
    		if (returnCodeLocal.isSuccessfull()){

    			GetJobsGroupManager atgm = new GetJobsGroupManager();
    			returnCodeLocal = getJobs(requestedKeywords, atgm, limit, jobType);

    			// create a new job List and place the new number references in there.
        		// once for each job object
    			if (returnCodeLocal.isSuccessfull()){
    				jobObjectsCache = atgm.getJobObjects();
    				whichJobsInCache = jobType;
    				int sizeOfJobObjects = jobObjectsCache.size();
    				loggerMw.log(2, REQUEST_PF, methodName+" - sizeOfJobObjects = "+sizeOfJobObjects);
    				jobList = new JobList();
    				// Job handles are the indexes 0 to n-1 into jobObjectsCache, and they are only
    				// valid until the next fetch from the printer.
    				for (int i=0;  i<sizeOfJobObjects;   i++) {
    					Integer integer = new Integer(i);
    					jobList.add(i, integer);
    				}
    			}
    			else {
    	    		loggerMw.log(1, IPPMW_STATUS_CODES_PF, returnCodeLocal);
    	    		// On a failed refresh an existing jobList is returned together with the error
    	    		// code. jobObjectsCache and whichJobsInCache keep their previous contents.
    	    		if (jobList == null) {
    	    			returnCodeLocal.updateReturnCode(returnCode);
    	    			return new JobList();
    	    		}
    			}
    			
    		}
    		else {
    			returnCodeLocal.updateReturnCode(returnCode);
    			return new JobList();
    		}
    	}
    	else {
    		returnCodeLocal = new StatusCode(0, MW_TOP_LEVEL, methodName+"using local job object data");
    		loggerMw.log(2, REQUEST_PF, "         - using local job object data ");
    	}
   		
    	returnCodeLocal.updateReturnCode(returnCode);
   		return jobList;

    }   
    
    public AttrIDOList getJobAttrIDOList(int handle) {
    	loggerMw.log(2, REQUEST_PF, "  getJobAttrIDOList(), job handle = "+handle);
    	// getJobList must have filled jobObjectsCache, and handle must be one of its indexes.
    	AttrList attrList = (AttrList)jobObjectsCache.get(handle);
    	AttrIDOList aidolist = attrList.getAttrIDOList();
    	return aidolist;
    }

    /**
     * Get an attribute for a job
     * 
     * @param refresh
     *            - update the job info from the printer if set to true (if error refresh will return null)
     * @param attr
     *            The attribute requested.
     * @return Attribute or null if not found or refresh fails.
     */
    public AttrNode getJobAttr(int handle, AttrIDO attr, boolean refresh, ReturnCode returnCode) {
    	AttrNode newJobAttr = null;
    	Object unusedRef = null;
    	
    	loggerMw.log(2, REQUEST_PF, "  ippmw.getJobAttr - get attr - "+ attr.getID());
    	
    	if (refresh) {
    		////////////////////////////////////////////
    		// if the user wants a updated value 
    		// we will have to get the job ID for
    		// the specific job and go get the job info
    		// from the printer
    		
    		loggerMw.log(2, REQUEST_PF, "           REFRESH requested ");
        	
    		// secure the job-id node from the jobObjects list
    		AttrNode idoJobID = getJobIDAttributeFromJobObjectsCache(handle);
    		iStatusCode forms;
    		if (idoJobID != null) {
    			AttrNode aCopyOfTheIdoJobID = idoJobID.copy();

	    			AttributeGroupManager atgm = new AttributeGroupManager();
	    			String tempAttrName = attr.getID();
	    			Ipp1SetOfKeyword requestedKeyword = new Ipp1SetOfKeyword();   
	    			IppKeyword xxx = new IppKeyword(tempAttrName);
	    			requestedKeyword.addElement(xxx);
	    			forms = getJobAttributes(requestedKeyword, atgm, aCopyOfTheIdoJobID, null);
	    			
	    			// 2 = job attributes group
	    			if (atgm.AttrListForThisGroupExists(2)) {
	    				// A failed Get-Job-Attributes leaves no group 2, so its status is replaced
	    				// by the -826 below.
	    				AttrList tempAttrListFromPrinter = (AttrList)atgm.getAttrListForThisGroup(2);
	    				// should be one attribute in that list and it should be the one
	    				// requested
	    				newJobAttr = tempAttrListFromPrinter.getAttribute(attr);
	    				if (newJobAttr == null) {
	    					forms = new StatusCode(-900, MW_TOP_LEVEL, "requested attribute was not in this Atribute group");
	    				}
	    				else {
	    					////////////////////////////////////////////////////////
	    	    			// replace the attribute found in the job object
	    					AttrList jobAttList = (AttrList)jobObjectsCache.get(handle);
	    					// The fresh value replaces the cached one only when delAttribute
	    					// reports the old one removed; it is returned to the caller either
	    					// way.
	    					if (jobAttList.delAttribute(jobAttList.getAttribute(attr))) {
		    					jobAttList.addAttribute(newJobAttr);
		    					loggerMw.log(2, REQUEST_PF, "   the refreshed attr was added to the job object");
	    					}
	    					else {
		    					loggerMw.log(1, REQUEST_PF, "   UNABLE to add refreshed attr to the job object");
	    					}
	    				}
	    			}
	    			else {
						forms = new StatusCode( -826, MW_TOP_LEVEL, "no JOB_ATTRIBUTES group was returned in this response");
						newJobAttr = null;
					}
    		}
    		else {
    			forms = new StatusCode( -826, MW_TOP_LEVEL,  "job object attr list did not contain a job-id attribute");
				newJobAttr = null;
    		}
    		loggerMw.log(1, IPPMW_STATUS_CODES_PF, forms);
	        forms.updateReturnCode(returnCode);
		}
    	else {
			newJobAttr = ((AttrList)jobObjectsCache.get(handle)).getAttribute(attr);	
    	}
		return newJobAttr;
    }

    /**
     * Get updated attributes for a job from the printer and replace the
     * cached job object with them.
     * 
     * @param updateAttrList the attributes to get, all of them if empty
     */
    public void updateJob(int handle, AttrIDOList updateAttrList, ReturnCode returnCode) {
        // the handle is an index for the Job object in the list of jobs.
        iStatusCode returnCodeLocal = null;
    	String methodName = "updateJob()";
    	
    	AttrNode idoJobID = getJobIDAttributeFromJobObjectsCache(handle);

        if (idoJobID != null) {
            Ipp1SetOfKeyword setOfJobAttrNames = new Ipp1SetOfKeyword();
    		if (updateAttrList.size() == 0) {
	            setOfJobAttrNames.addElement(new IppKeyword(allAttrSetName));
	            returnCodeLocal = new StatusCode();
    		}
    		else {
	        	returnCodeLocal = make1SetOfKeywordsFromAttrIDOList(updateAttrList, setOfJobAttrNames);
    		}
    		
    		if (returnCodeLocal.isSuccessfull()) {
                AttrNode jobIDNode = (AttrNode)idoJobID.copy();
                   
        		AttributeGroupManager atgm = new AttributeGroupManager();
                returnCodeLocal = getJobAttributes(setOfJobAttrNames, atgm, jobIDNode, null); 
                
                if (returnCodeLocal.isSuccessfull()) {
                	// 2 = job attributes group
        			if (atgm.AttrListForThisGroupExists(2)) {
        				AttrList newAttrList = (AttrList)atgm.getAttrListForThisGroup(2);
        				///////////////////////////////////////////////////
        				// replace the old set of attributes with these
        				//   newly collected ones..
        				jobObjectsCache.set(handle, newAttrList);

        				loggerMw.log(2, REQUEST_PF, methodName+" successfully updated job handle = "+handle);
        			}
        			else {
						returnCodeLocal = new StatusCode( -826, MW_TOP_LEVEL,"no JOB_ATTRIBUTES group was returned in this response");
	        		}
        		}
    		}	
            //end of successfully made one set of keywords
            
        }
        else {
        	returnCodeLocal = new StatusCode( -826, MW_TOP_LEVEL, "job object attr list did not contain a job-id attribute");
        }
        
        loggerMw.log(1, IPPMW_STATUS_CODES_PF, returnCodeLocal);
        returnCodeLocal.updateReturnCode(returnCode);
        
    }
    
    
    private AttrNode getJobIDAttributeFromJobObjectsCache(int handle) {
    	
    	
    	AttrIDO attrIDO = new AttrIDO(JOB_ID);
    	AttrList attrListTemp = (AttrList)jobObjectsCache.get(handle);    	

    	AttrNode idoJobID = attrListTemp.getAttribute(attrIDO);
    	if (idoJobID != null) {
	    	// The job-id value must be an IppInteger. The cached node is returned, so callers copy
	    	// it before sending it.
	    	IntegerPrimitive number = (IppInteger)idoJobID.getValue();
	    	loggerMw.log(2, REQUEST_PF, "        - Job ID = "+number.getValue()+"    Job handle = "+handle);
    	}
    	else {
    		loggerMw.log(2, REQUEST_PF, "        - Job ID attribute not found in job object");
    	}
    	return idoJobID;
    }
	private iStatusCode make1SetOfKeywordsFromAttrIDOList(AttrIDOList attrList, Ipp1SetOfKeyword aIpp1SetOfKeywords) {

		String lstringVal;
		int lAttrIDTempNameLength;
		
		// every name is added; an over-long name only makes the returned status an error
		iStatusCode templReturnCode = new StatusCode();
		for (int i=0; i<attrList.size(); i++) {
			AttrIDO lattrIdo = (AttrIDO)attrList.elementAt(i);
			lstringVal = lattrIdo.getID();
			lAttrIDTempNameLength = lstringVal.length();
				// A 1023-character name passes and a 1024-character one is flagged. The name is
				// still added, and only the status reports the error.
				if (lAttrIDTempNameLength > 1023) {
				templReturnCode = new StatusCode(-826, MW_TOP_LEVEL,"attribute name in aidoList > 1024  "+lstringVal);
				}
			IppKeyword keyword = new IppKeyword(lstringVal);
			aIpp1SetOfKeywords.addElement(keyword);
		}

		return templReturnCode;
	}

    /**
     * Cancel a list of jobs
     */
	public void cancelJobs(iJobAdminRequest jsiJobAdminRequest, ReturnCode returnCode) {
		String methodName = "cancelJobs() ";
    	Hashtable processJobResults = new Hashtable();
    	Object jobReference = null; 
    	int jsiJobIdentifierType = INVALID_TYPE;
    	loggerMw.log(2, REQUEST_PF, "- Model has called "+methodName);
		loggerMw.log(2, REQUEST_PF, "");
		
        ListObject list = jsiJobAdminRequest.getListOfJobsToBeProcessed();
        jsiJobIdentifierType = getJobIdentitfierType(list);
        
        if (jsiJobIdentifierType == INVALID_TYPE) {
			iStatusCode templReturnCode = new StatusCode(-827, MW_TOP_LEVEL, 
						methodName+" programming error - list object is an invalid type");
			
			loggerMw.log(1, REQUEST_PF, templReturnCode);
			templReturnCode.updateReturnCode(returnCode);
			return;
        }

        // The list must be a Vector; its subtype, checked above, decides how each element is read.
        Enumeration jobRefEnum = ((Vector)list).elements();
        int successCounter = 0;
        iStatusCode returnCodeLocal = null;
        int errorStatus = 0;
        while (jobRefEnum.hasMoreElements()) {
            // The abort check runs before each job, so a job already sent to the printer is never
            // marked as not processed.
            jobReference = jobRefEnum.nextElement();
            // check if admin is still wanted
            if (!jsiJobAdminRequest.proceedWithOperation()) {
            	//  admin aborted clean up
	 	        returnCodeLocal = new StatusCode(102, MW_TOP_LEVEL,
								methodName+" user aborted");
	 	       
	        	// the current and remaining job refs are marked as not processed (-834)
	        	processJobResults.put(jobReference, new Integer(-834));
	        	while (jobRefEnum.hasMoreElements()) {
	        		processJobResults.put(jobRefEnum.nextElement(), new Integer(-834));
	        	}
	        	jsiJobAdminRequest.setListOfProcessedJobs(processJobResults);
	        	loggerMw.log(2, IPPMW_STATUS_CODES_PF, returnCodeLocal);
	        	returnCodeLocal.updateReturnCode(returnCode);
            	return;
			}
            
	        // Process the listed job...
	        returnCodeLocal = cancelJobAtPrinter(jsiJobIdentifierType, jobReference);
	        if (returnCodeLocal.isSuccessfull()) {
	        	successCounter = successCounter +1;
            }
	        processJobResults.put(jobReference, new Integer(returnCodeLocal.getReturnCodeValue()));
	            
	        // check if any of the errors returned are consider fatal then we will
	        // add the remaining job refs as not processed
	        errorStatus = returnCodeLocal.getReturnCodeValue();
	        // After one of these codes the current job keeps its own code and every job not yet
	        // tried is marked -834.
	        if ( 
	        		(errorStatus == -887) ||
	        		(errorStatus == -828) ||
	        		(errorStatus == -825) 
	        	)
	        {
	        	// skip all remaining job cancellation operations
	        	while (jobRefEnum.hasMoreElements()) {
	        	        Object remainingJobRefs = jobRefEnum.nextElement();
	        	        processJobResults.put(remainingJobRefs, new Integer(-834));
	        	    }
	        		
	            jsiJobAdminRequest.setListOfProcessedJobs(processJobResults);
	            loggerMw.log(1, IPPMW_STATUS_CODES_PF, returnCodeLocal);
	    	    returnCodeLocal.updateReturnCode(returnCode);
	            return; 
	            
	        }
			
        } // end of while enum for jobs
        
        // An empty list gives 0 == 0 and so status 100. Results are keyed by job reference, so a
        // reference listed twice keeps only its last result while successCounter counts each
        // success.
        if ( (successCounter == processJobResults.size()) ) {
        	// all successfully canceled
        	returnCodeLocal = new StatusCode( 100, MW_TOP_LEVEL,
    				methodName+successCounter+" successfully canceled");
        }
        else {
        	// some were canceled
        	returnCodeLocal = new StatusCode( 103, MW_TOP_LEVEL,
    				methodName+successCounter+" jobs, out of "+processJobResults.size() +" successfully canceled");
        }
        
        // Notify admin of results.
        jsiJobAdminRequest.setListOfProcessedJobs(processJobResults);
        
        returnCodeLocal.updateReturnCode(returnCode);
        loggerMw.log(1, IPPMW_STATUS_CODES_PF, returnCodeLocal);
        return;
    }

	private iStatusCode cancelJobAtPrinter( int jsiJobIdentityType, Object jsiJobIdentifier) {
		String notApplicable = "";
		iStatusCode returnCodeLocal = null;
	     
	    AttributeGroupManager atgm = new AttributeGroupManager();
    	AttrNode jobIDNode = null;
        
    	int jobHandle = -1;
    	
		switch (jsiJobIdentityType) {
        case JOB_HANDLE_TYPE : 
        	jobHandle = ((Integer)jsiJobIdentifier).intValue();
        	jobIDNode =  getJobIDAttributeFromJobObjectsCache(jobHandle);
        	if (jobIDNode != null) {
        		// A copy of the cached job-id is sent, so building the request does not touch the
        		// cached job object.
        		returnCodeLocal = cancelJob(atgm, jobIDNode.copy(), null);
        		break;
        	}
        	returnCodeLocal = new StatusCode(-833, MW_TOP_LEVEL,
        			notApplicable+"could not find Job Handle in jobObjectsCache");
        	break;
        
        case JOB_ID_TYPE : 
        	{
        		// Elements of a JobIdList must be IppInteger, and those of a JobURIList IppURI.
        		AttrNode IDO = new AttrNode(new AttrIDO("job-id"), (IppInteger)jsiJobIdentifier);
        		returnCodeLocal = cancelJob(atgm, IDO, null);
        	}
        	break;
        case JOB_URI_TYPE : 
        	AttrNode IDO = new AttrNode(new AttrIDO("job-uri"), (IppURI)jsiJobIdentifier);
        	returnCodeLocal = cancelJob(atgm, null, IDO);
        	
        	break;
        // Unknown types give null; cancelJobs filters them out before calling this.
        default :
        	break;
		} 
		
		return returnCodeLocal;
	}  
	private int getJobIdentitfierType(ListObject identifiersList) {
		int typeEncountered = INVALID_TYPE;
		
		if (identifiersList instanceof JobList) {
			typeEncountered = JOB_HANDLE_TYPE;
    	}
    	else if (identifiersList instanceof JobIdList) { 
    		typeEncountered = JOB_ID_TYPE;
    	}
    	else if (identifiersList instanceof JobURIList) { 
    		typeEncountered = JOB_URI_TYPE;
    	}	
		return typeEncountered;
	}

	/**
	 * Not implemented; always returns null.
	 */
	private iStatusCode cancelJobRequest(IppURI uriOfTheJob, IppInteger jobID, IppName userJobsOnly) {
		return null;
	}

	private iStatusCode cancelJob(AttributeGroupManager atgm, AttrNode jobID, AttrNode jobURI) {
    
		// Cancel-Job operation
    	int operationCode    = 8;
		String operationName = "Cancel-Job";
		
		AttrList operationAttrList = new AttrList();
		
		// general required attributes
		operationAttrList.addAttribute(attributesCharset);
		operationAttrList.addAttribute(attributesNaturalLanguage);
		
		// Without a job-uri, the job is named by printer-uri plus job-id.
		if (jobURI == null) {
			// missing job-uri indicates a job-id was passed in the parameters
			operationAttrList.addAttribute(printerURI);
			
			operationAttrList.addAttribute(jobID);
			
		}
		else {
			// a job-uri was passed in the parameters
			operationAttrList.addAttribute(jobURI);
			
		} 
		loggerMw.log(2, REQUEST_PF, "  Created operation Attr List for "+operationName);
		
		return makeIppOperationRequest(operationAttrList, (short) operationCode, operationName, atgm);
	
	}

	public void purgeJobs(ReturnCode returnCode) {
		
	}
	
	
	/**
     * This class allows passing of references to objects in methods. Useful where multiple values need return from
     * the same method.
     */
    private class ObjectReference {
        /**
         * This holds the Session that openTheSession creates, which is returned next to its status
         * code.
         */
        private Object object = null;

        public ObjectReference() {
        }

        public void setReference(Object o) {
            object = o;
        }

        public Object getReference() {
            return object;
        }
    }
    
}
