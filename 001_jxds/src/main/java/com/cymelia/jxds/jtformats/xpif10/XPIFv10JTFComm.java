package com.cymelia.jxds.jtformats.xpif10;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.model.jobticket.JTComm;
import com.cymelia.jxds.core.model.jobticket.JobTicket;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;
import com.cymelia.jxds.core.util.StopWatch;
import com.cymelia.jxds.core.util.XPIFv10ReadUtils;
import com.cymelia.jxds.core.util.XPIFv10Utils;
import com.cymelia.jxds.core.util.XPIFv10WriteUtils;
import com.cymelia.jxds.core.util.iSimpleIDAttrGetable;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

////////////////////////////////////////////////////////////////////////////////
// File:        XPIFv10JTFComm.java
//
//
//*****************************************************************************
/**
* This is the XPIF API implementation
* 
* <p>
*
*/

public final class XPIFv10JTFComm extends JTComm implements iSimpleIDAttrGetable

{
	/**
	 * Level 1 is used for errors and level 2 for trace output throughout this class.
	 */
	Logger 	logger = Logger.getInstance();
	/**
	 * Global document for the whole xml file
	 */
	private Document globalXMLDoc;	
	/**
	 * xpif_root_locale
	 */
	Locale xpif_root_locale;

	////////////////////////////////////////////////////////////////////////////
	// XPIFv10JTFComm class constants & statics
	////////////////////////////////////////////////////////////////////////////
	/**
	 * jobDJT is the job ticket attributes read from the ticket.
	 */
	private AttrList jobDJT;

	private AttrList jobSheets;

	private AttrList jobMedia;

	private AttrList sizeMedia;

	private AttrList jobSheetsMedia;

	/**
	 * member string values that hold the xml tags to parse on
	 */
	private static final String XPIF_OPERATION_ATTRIBUTES = "xpif-operation-attributes";
	private static final String XPIF_JOB_TEMPLATE_ATTRIBUTES = "job-template-attributes";
	
	////////////////////////////////////////////////////////////////////////////
	// XPIFv10JTFComm class member variables
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Root element of the XML document for this ticket
	 */
	private Element rootNode;

	/**
	 * The xpif 'Operation Attributes' top level collection
	 */
	private Element op_attr_Node;

	/**
	 * The xpif 'Job Template Attributes' top level collection
	 */
	private Element job_tmplt_attr_Node;

	/**
	 * The output Dom document
	 */
	private Document outXmlDoc;

	/**
	 * XPIF collecitons vector where each collections att list is stored
	 */
	private Vector collectionsVector;
	
	/**
	 * XPIF util to allow writing of DTD atributes
	 */
	private XPIFv10WriteUtils xpifWriteUtils;
	
	/**
	 * XPIF util to allow reading of DTD atributes
	 */
	private XPIFv10ReadUtils xpifReadUtils;
	
	private StopWatch sw;

	////////////////////////////////////////////////////////////////////////////
	// XPIFv10JTFComm Methods
	////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Constructor for XPIFv10JTFComm class.
	 */
	public XPIFv10JTFComm()
	{
		xpifWriteUtils = new XPIFv10WriteUtils();
		xpifReadUtils = new XPIFv10ReadUtils();
		final String USER_HOME = System.getProperty("user.home");
		final String SEPARATOR = JxdsSystem.getSeparator();
		File jxdsUIRootDir = new File( USER_HOME + SEPARATOR + JxdsSystem.getJxdsUIRootInfoDir() );
		String tempDirName = jxdsUIRootDir.getPath();
		/**
		 * First check if the directory exists and create it if necessary
		 */
		if ( !jxdsUIRootDir.isDirectory() )
		{
			logger.log( 2, "xpif10", "XPIFv10JTFComm:XPIFv10JTFComm, creating local directory:" + USER_HOME +
					SEPARATOR + JxdsSystem.getJxdsUIRootInfoDir() );
			// mkdir creates only the last path level. The user's home directory must already
			// exist.
			jxdsUIRootDir.mkdir();		
		} else 
		{
			logger.log( 2, "xpif10", "XPIFv10JTFComm:XPIFv10JTFComm, location of existing .JxdsUIRootInfo directory:" +
					USER_HOME + SEPARATOR + JxdsSystem.getJxdsUIRootInfoDir() + " already exists" );
		}
		
		/**
		 * Copy the DTD's from the JAR file into the users home subdir and set
		 *	that dir as the Jxds temp dir
		 */
		JxdsSystem.setJxdsTempDir( tempDirName );
		String[] validDTDs = JxdsSystem.getValidDTDs();
		
		
		for ( int ii=0; ii < validDTDs.length; ii++)
		{
			String fileName = tempDirName + SEPARATOR + validDTDs[ii];
			File  tempDTDFile = new File( fileName );
			// The copy runs in 256-byte chunks with one log line each. A 10,000-byte DTD gives 40
			// writes: 39 of 256 bytes and one of 16.
			byte[] b = new byte[256];
			int c;
			// An existing file of that name is kept as is and never refreshed from the jar.
			if ( tempDTDFile.exists() == true && tempDTDFile.isDirectory() == false )
			{
				logger.log( 2, "xpif10", "XPIFv10JTFComm:XPIFv10JTFComm, location of existing " + validDTDs[ii] + ":" +
						fileName + " already exists"  );
			} else {
				/**
				 * Now copy the current DTD resource to the local temp directory 
				 */
				logger.log( 2, "xpif10", "XPIFv10JTFComm:XPIFv10JTFComm, copying " + 
						validDTDs[ii] + " to temp dir" );
				try {
					FileOutputStream out = new FileOutputStream( tempDTDFile );
					InputStream in = this.getClass().getResourceAsStream( JxdsSystem.getCurrentDTD() );

					while ( (c = in.read(b)) != -1)  {
						out.write(b, 0, c);
						
						logger.log( 2, "xpif10", 
								"XPIFv10JTFComm:XPIFv10JTFComm, copying in chuncks, " + validDTDs[ii] + " to temp dir, lengthof chunck="+c  );
						}
					in.close();
					out.close();
					}
				catch ( Exception e){
					logger.log( 1, "xpif10", 
							"XPIFv10JTFComm:XPIFv10JTFComm, trying to copy " + validDTDs[ii] + " from jar, caught exception: " + e);
				}
			}
		} // end for loop
	}

	////////////////////////////////////////////////////////////////////////////
	// XPIFv10JTFComm Methods:  iJTFComm interface methods
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Overridden from the inherited JTComm object to provide format specific 
	 * implementations from the inherited SimpleID class.
	 *
	 * @return	The Attribute ID's currently in the note book
	 *
	 * @see	com.cymelia.jxds.core.attribute.AttrIDO
	 */
	public AttrIDOList getJTAttrIDOList()
	{
		AttrIDOList idList = null;
		logger.log( 2, "xpif10", "XPIFv10JTFComm:getJTAttrIDOList - Get Job Ticket Attribute ID List called");
		// Before a successful readJobTicket, jobDJT is null and callers get null rather than an
		// empty list.
		if ( jobDJT != null )
			idList = jobDJT.getAttrIDOList();
		return idList;
	}

	/**
	 * Returns the Attributes currently in the file.
	 * Overridden from the inherited SimpleID class to provide format specific implementations.
	 *
	 * @return	The list of Attributes currently in the file.
	 *
	 * @see	com.cymelia.jxds.core.attribute.AttrList
	 */
	public AttrList getJTAttrList()
	{
		AttrList al = null;
		logger.log( 2, "xpif10", "XPIFv10JTFComm:getJTAttrList - Get Job Ticket Attribute List called");
		if ( jobDJT != null )
			al = jobDJT.copy();
		return al;
	}

	/**
	 * Gets an AttributeNode associated with the AttrIDO param.
	 * Overridden from the inherited SimpleID class to provide format specific implementations.
	 *
	 * @param	attrIDO	AttrIDO which acts as an attribute "key" to retrieve the desired AttrNode
	 * 			from the Notebook.
	 * @return	A copy of the retrieved AttributeNode, null if it wasn't found.
	 *
	 * @see	com.cymelia.jxds.core.attribute.AttrList
	 * @see	com.cymelia.jxds.core.attribute.AttrNode
	 * @see	com.cymelia.jxds.core.attribute.AttrIDO
	 */
	public AttrNode getJTAttr(AttrIDO attrIDO)
	{
		logger.log( 2, "xpif10", "XPIFv10JTFComm:getJTAttr - Get Job Ticket Attribute called");
		AttrNode an = null;
		if ( jobDJT != null )
		{
			an = jobDJT.getAttribute(attrIDO);
		}
		// Returns the node's copy() so callers do not hold the node stored in jobDJT. Null when
		// nothing is read yet or the ID is absent.
		if ( an != null )
			return an.copy();
		else
			return an;
	}

	/**
	 * File header test to ensure that this class is parsing the correct format.
	 * Overridden from the inherited JTComm class to provide format specific implementations.
	 *
	 * @param	path	String object referring to the path of the file to be checked.
	 * @return  -750 if the file is a valid XPIF 1.0 ticket, otherwise a negative error code.
	 * @see	com.cymelia.jxds.core.config.JxdsSystem
	 */
	public int isTicketOfThisType( String path )
	{
		// -709 is also the result when the file is XML but not an xpif 1.0 ticket, because retCode
		// is only changed to -750 on full success.
		int retCode = -709;
		String fileName;
		
		/**
		 * First  copy the ticket to the jxdsTempDir
		 */
		try { 
			final String SEPARATOR = JxdsSystem.getSeparator();
			byte[] b = new byte[256];
			int c;
			File brokenFilePath = new File( path ); // this is the orginal file passed in
			String justTheFileName = brokenFilePath.getName();	// strip off the directory
			String tempFileName = JxdsSystem.getJxdsTempDir() + SEPARATOR + justTheFileName; // this is where the copy will live
			File tempFile = new File( tempFileName  );
			// An existing file of the same name in the temp dir is never overwritten. A random
			// number is appended instead, e.g. "job.xpf" becomes "job.xpf184467". Math.abs leaves
			// Integer.MIN_VALUE negative, so the suffix can start with a minus sign.
			if ( tempFile.exists() == true && tempFile.isDirectory() == false )
			{
				// get some bits
				int t = Math.abs( (new Random()).nextInt() );
				String tempInt = (new Integer(t)).toString();
				tempFileName = tempFileName + tempInt; // make a new file with and int on the end of the name
				tempFile = new File( tempFileName );
				tempFile.createNewFile();
				logger.log( 2, "xpif10", "random filename is : " + tempFile.getPath() );
			} else {
				//
				// if no tempFile exists already, make a new one now
				tempFile.createNewFile();
			}
		
			//
			// now copy the input file to the temp file in the temp dir
			FileInputStream in = new FileInputStream( brokenFilePath);
			FileOutputStream out = new FileOutputStream( tempFile );								
			while ((c = in.read(b)) != -1) {
			    out.write(b, 0, c);
			}				
			in.close();
			out.close();
			// From here on only the temp copy is read. The caller's file is opened just once, for
			// the copy.
			fileName = tempFileName;
		} catch ( Exception e){
			logger.log( 1, "xpif10", "XPIFv10JTFComm:isTicketOfThisType, caught exception trying to copy ticket to jxdsTempdir: " + e );
			retCode = -702;
			return retCode;
		}
		///////////////////////////////////////////////////////////////////////////////
		// fileName now is the full path and name of a temp copy on the XPIF ticket
		///////////////////////////////////////////////////////////////////////////////
		logger.log( 2, "xpif10", "XPIFv10JTFComm:isTicketOfThisType, fileName: "+fileName );
		BufferedReader inputStream = null;

		/**
		 * Gotta parse the single file content
		 */
		String xmlHeader;
		try
		{
			// This is just a test for the headers <?xml and <xpif
			inputStream =  new BufferedReader( new InputStreamReader(  new FileInputStream ( fileName  ) ) );
			// Get the first string, should be '<?xml'
			xmlHeader  = inputStream.readLine();
			inputStream.close();
			// StringTokenizer splits on whitespace, so a first line of "<?xml version=..." yields
			// "<?xml". An empty file makes readLine return null and a blank first line leaves no
			// token. Both throw a runtime exception that the Throwable branch turns into -709.
			final String XML_STR = new StringTokenizer( xmlHeader ).nextToken();
			logger.log( 2, "xpif10", "XPIFv10JTFComm:isTicketOfThisType,    xmlHeaderToken: "+XML_STR );
			if ( XML_STR.equals( "<?xml" ) )
			{
				//
				// Initialize the parser
				DOMParser parser;
				parser = new DOMParser();
				// error and fatalError rethrow, so any validation error aborts the parse and ends
				// in the SAXParseException branch with -709 instead of yielding a partly valid
				// DOM.
				parser.setErrorHandler( new MyErrorHandler() );
				// Validation is on, so the DOCTYPE must resolve. A relative system id, like the
				// one writeJobTicket emits, resolves against the temp copy's directory, which is
				// where the constructor placed the DTDs. That is why the ticket is parsed from the
				// copy rather than from path.
				parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
				parser.setFeature("http://xml.org/sax/features/validation", true );
				// External general and parameter entities are not expanded. Only the DTD named in
				// the DOCTYPE takes part in validation.
				parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				parser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace",false);
				parser.parse( fileName );
				Document doc = parser.getDocument();
				//Traverse XML document
				doc.getDocumentElement().normalize();
				logger.log( 2, "xpif10", "XPIFv10JTFComm:isTicketOfThisType, Root element of the doc is " +
						doc.getDocumentElement().getNodeName() );
				Element elementNode;
				elementNode = doc.getDocumentElement();
				if ( elementNode.getTagName().equals( "xpif" ) )
				{
					/**
					 * Confirm that this is an xpif versio 1.0 ticket
					 */
					String xpif_version = elementNode.getAttribute( "version" );
					String xpif_root_locale_string = elementNode.getAttribute( "xml:lang" );
					// Both the version "1.0" and the xml:lang attribute are required before the
					// document is accepted.
					if ( xpif_version.equals( "1.0" ) & xpif_root_locale_string != null )
					{
						logger.log( 2, "xpif10", "XPIFv10JTFComm:isTicketOfThisType, yes, ticket is valid XPIF 1.0" );
						retCode = -750;
						/**
						 * Set the global XML document to the one parsed in this test for valid XPIF
						 */
						globalXMLDoc = doc;
					
						/**
						 * Create the root locale from the Locale String from the XPIF ticket
						 */
						xpif_root_locale = xpifReadUtils.createLocaleFromString(xpif_root_locale_string);
					}
				}
				else	// not valid XPIFv10 ticket
				{
					logger.log( 2, "xpif10", "XPIFv10JTFComm:isTicketOfThisType, file is XML but not valid XPIF 1.0!" );
				}
			} else {
				// not even an XML file
				logger.log( 2, "xpif10", "XPIFv10JTFComm:isTicketOfThisType, file is not even an XML file!" );
			}
		}
		catch (SecurityException e)
		{
			/**
			 * If you hit this then there is not permission to read this file
			 */
			logger.log( 1, "xpif10", "XPIFv10JTFComm:isTicketOfThisType, got a SecurityException: "+e );
			retCode = -707;
			return retCode;
		} catch ( FileNotFoundException e ) {
			logger.log( 1, "xpif10", "XPIFv10JTFComm:isTicketOfThisType, got a FileNotFoundExcpetion: "+e );
			retCode = -701;
			return retCode;
		} catch ( EOFException e ){
			// EOF, encoding and parse problems all report -709, the same code as "not this
			// format". Only file access and I/O errors get their own codes.
			logger.log( 1, "xpif10", "XPIFv10JTFComm:isTicketOfThisType, got an EOFexception: "+e );
			retCode = -709;
			return retCode;
		} catch ( UnsupportedEncodingException e ){ 
			logger.log( 1, "xpif10", "XPIFv10JTFComm:isTicketOfThisType, got an UnsupportedEncodingException: "+e );
			retCode = -709;
			return retCode;
		} catch ( IOException e ){
			logger.log( 1, "xpif10", "XPIFv10JTFComm:isTicketOfThisType, got an IO exception: "+e );
			retCode = -702;
			return retCode;
		} catch ( SAXParseException e ) {
			logger.log( 1, "xpif10", "XPIFv10JTFComm:isTicketOfThisType,"
					+ "** Parsing error" + ", line " + e.getLineNumber() + 
					", uri " + e.getSystemId() + 
					"   " + e.getMessage());	
			retCode = -709;
			return retCode;
		} catch ( SAXException e ){
			e.getException();
			logger.log( 1, "xpif10", "XPIFv10JTFComm:isTicketOfThisType, caught SAXException: "+e, e );
			retCode = -709;
			return retCode;
		}catch (Throwable t) {
			logger.log( 1, "xpif10", "XPIFv10JTFComm:isTicketOfThisType, caught Throwable: "+t, t );
			retCode = -709;
		}
		/**
		 * Delete the temp file from the jxdsTempDir 
		 */ 
		finally {
			// This runs on success and on every error return after the reader was opened. The DOM
			// already holds the content, so the temp copy is no longer needed. If the copy step
			// failed, the method returned earlier and this block does nothing.
			if (inputStream != null)  {
				try {
					inputStream.close();
					File f = new File( fileName );
					
					f.delete();
					logger.log( 2, "xpif10", "XPIFv10JTFComm:isTicketOfThisType, closing input stream " );
				} catch ( IOException e){
					logger.log( 1, "xpif10", "XPIFv10JTFComm:isTicketOfThisType, "
							+ "caught exception deleting temporary XPIF ticket: "+e );
				}
			}
		}
		return retCode;
	}
	
	/**
	 * This is a custom error handler for the parser just so we can add some diagnostic
	 * information during parsing.
	 */
	static class MyErrorHandler implements ErrorHandler{
	    /**
	     * Validation errors are treated like fatal ones, so no ticket that breaks the DTD is
	     * accepted.
	     */
	    public void error (SAXParseException exception) throws SAXException 
		{    
			throw exception;
	    }
	    public void fatalError (SAXParseException exception) throws SAXException 
		{    
			throw exception;
	    }
	    /**
	     * Warnings only go to the log at level 1. Parsing continues.
	     */
	    public void warning (SAXParseException exception) throws SAXException 
		{   
			Logger instance = Logger.getInstance();
			instance.log( 1, "xpif10", "** Warning" + ", line " + exception.getLineNumber() + 
	    			", uri " + exception.getSystemId()  );
	    	instance.log( 1, "xpif10", "   " + exception.getMessage() );
	    }
	}

	/**
	 * Reads the job ticket attributes from the XML document parsed by
	 * isTicketOfThisType into the job ticket attribute list.
	 *
	 * @param	path	String object referring to the path of the ticket.
	 *
	 * @return  100 on success, -706 if the ticket could not be parsed.
	 *
	 * @see	com.cymelia.jxds.core.attribute.AttrIDO
	 * @see	Exception
	 */
	public int readJobTicket( String path )
	{
		int 						ret_val = 100;

	
		logger.log( 2, "xpif10", "XPIFv10JTFComm: readJobTicket - Starting actual file read");

		try
		{
			/**
			 * Now we've got a hold of the xml Doc so go parse through it
			 */
			Element processNode;
			processNode = (Element)globalXMLDoc.getDocumentElement();
			/**
			 * First get top level atts and look for the known tag collections
			 */
			jobDJT = new AttrList();
			collectionsVector = new Vector();
			// Handle numbering restarts together with the new collectionsVector. getIDList and
			// getAttr use a handle directly as an index into that vector, so the two must stay in
			// step.
			xpifReadUtils.resetNextAvailableHandle();
			Node tl_Node = processNode.getFirstChild();
			// Only the two known section elements are parsed. Any other element is skipped without
			// a log entry. Non-element nodes such as comments are logged and skipped.
			while( tl_Node != null){
				if (tl_Node.getNodeType() == Node.ELEMENT_NODE)
				{
					if ( tl_Node.getNodeName().equals( XPIF_OPERATION_ATTRIBUTES ) )
					{
						logger.log( 2, "xpif10", "XPIFv10JTFComm:readJobTicket, found element: " + XPIF_OPERATION_ATTRIBUTES );
						// Both sections are parsed into the same jobDJT, so operation and job
						// template attributes end up in one flat list. Their nested collections
						// are appended to collectionsVector.
						xpifReadUtils.parseXPIF(  tl_Node, collectionsVector, xpif_root_locale, this, jobDJT  );
					} else if ( tl_Node.getNodeName().equals( XPIF_JOB_TEMPLATE_ATTRIBUTES ) )
					{
						logger.log( 2, "xpif10", "XPIFv10JTFComm:readJobTicket, found element: " + XPIF_JOB_TEMPLATE_ATTRIBUTES );
						xpifReadUtils.parseXPIF( tl_Node, collectionsVector, xpif_root_locale, this, jobDJT );
					}
				} else {
					logger.log( 2, "xpif10", "XPIFv10JTFComm:readJobTicket, found spurious top level node of type: " +
							tl_Node.getNodeType() );
				}
				tl_Node = tl_Node.getNextSibling();
			}
		}			
		catch (MalformedURLException e)
		{
			logger.log( 1, "xpif10", "XPIFv10JTFComm:readJobTIcket, caught MalformedURLException exception parsing xpif: "+e, e );
			ret_val = -706;
		}
		catch ( Throwable t ) {
			logger.log( 1, "xpif10", "XPIFv10JTFComm:readJobTIcket, caught exception parsing xpif: "+t, t );
			// A missing globalXMLDoc (no successful isTicketOfThisType) surfaces here as a
			// NullPointerException and gives -706.
			ret_val = -706;
		}
		return ret_val;
	}
	
	/**
	 * Writes the job ticket file passed in.
	 *
	 * @param	sid The SimpleID object to be used as a source to write out the xpif v1.0 ticket.
	 * 
	 * @param	destination path where the xpif v1.0 ticket is to be written to.
	 * 
	 * @param	option Integer representing the write style; not used by this implementation.
	 *
	 * @return	100 on success, -702 on a write or parser configuration error.
	 *
	 * @see	JxdsSystem
	 */
	public int writeJobTicket(com.cymelia.jxds.core.util.SimpleID sid, String destination, int option)
	{		
		Vector sidIDList = sid.getAttrIDOList();
		logger.log( 2, "xpif10", "XPIFv10JTFComm:writeJobTicket, entered writeJobTicket");
		
		Enumeration ep;
		
		Element parentNode;
		
		// The dump walks jobDJT, the last ticket read by this instance, not sid. It runs only when
		// the "xpif10dump" channel is on at level 2.
		if ( logger.isLoggingOn(2 , "xpif10dump") )
			testParseTopLevel();
		
		/**
		* get a DOM ready
		*/
		OutputStreamWriter newOW = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			outXmlDoc = builder.newDocument();
			rootNode = outXmlDoc.createElement("xpif");
			// The root carries version "1.0" and an xml:lang, the two attributes
			// isTicketOfThisType requires when reading the ticket back.
			rootNode.setAttribute( "version", "1.0" );
			String cpss_version = JxdsSystem.getLatestCPSSVersion();
			rootNode.setAttribute( "cpss-version", cpss_version ); 
			//
			//Put the local into the xpif ticket as its root locale
			Locale l = JxdsSystem.getLocale();
			// The root locale comes from JxdsSystem, not from any locale read from an earlier
			// ticket.
			String localeStringForXPIF = xpifWriteUtils.createLocaleStringFromLocale( l);  
			rootNode.setAttribute("xml:lang", localeStringForXPIF );
				
			outXmlDoc.appendChild(rootNode);
		
			/** 
			 * Add the XPIF attributes
			 */
			op_attr_Node = (Element)outXmlDoc.createElement( XPIF_OPERATION_ATTRIBUTES );
			rootNode.appendChild((Node)op_attr_Node );
			/**
			 * Add the XPIF Job template attributes
			 */
			job_tmplt_attr_Node = (Element)outXmlDoc.createElement( XPIF_JOB_TEMPLATE_ATTRIBUTES );
			rootNode.appendChild((Node)job_tmplt_attr_Node );

			for( ep = sidIDList.elements() ; ep.hasMoreElements() ; ){
				AttrIDO attrIDO = (AttrIDO)ep.nextElement();
				AttrValue av = sid.getAttrValue(attrIDO);
				// Null, unspecified and inactive values are left out of the written ticket
				// entirely, not written as empty elements.
				if ( av == null )
					continue;
				if ( av.isUnspecified() )
					continue;
				if ( !av.isAttrActive() )
					continue;
				/**
				 * First determine which of the two possible collection list to put the atribute
				 * (1 = operation attributes, 2 = job template attributes, 3 = unknown root attribute)
				 */
				parentNode = null;
				// Only categories 1 and 2 are written. Category 3 and any other value are logged
				// and the attribute is dropped from the output. Both section elements are always
				// emitted, even if empty.
				int categoryNumber = xpifWriteUtils.getXPIFCategory( attrIDO.getID() );
				if ( categoryNumber == 1 ) 
					parentNode = op_attr_Node;
				else if ( categoryNumber == 2 ) 
					parentNode = this.job_tmplt_attr_Node;
				else if ( categoryNumber == 3 ) {
					parentNode = null;
					logger.log( 2, "xpif10", "XPIFv10JTFComm:writeJobTicket, "
						+ "Warning, attribute not found in any sub-catagory or root list:" + attrIDO.getID() );
				} else {
					parentNode = null;
					logger.log( 2, "xpif10", "XPIFv10JTFComm:writeJobTicket, "
							+ "Warning, attribute not found in any sub-catagory list:" + attrIDO.getID() );
				}
				if ( parentNode != null )	// null only if cat is unknown
				{
					/**
				     * Now it's OK to put this atribute into the DOM tree
				     */
					xpifWriteUtils.addAttributeToDOMTree( attrIDO.getID(), av, parentNode , outXmlDoc );
				}
     		}

			// Now do the DOM write out
			OutputFormat of = new OutputFormat("XML","UTF-8",true);
			// The DOCTYPE carries only a system id, the current DTD name. isTicketOfThisType later
			// resolves it relative to the ticket's directory when validating.
			of.setDoctype(null,JxdsSystem.getCurrentDTD());
			
			// The writer's charset matches the UTF-8 declared in OutputFormat, so the XML
			// declaration agrees with the bytes on disk.
			newOW = new OutputStreamWriter ( new FileOutputStream ( destination ), "UTF-8" );
			XMLSerializer serializer = new XMLSerializer(newOW, of);
		
			serializer.serialize(outXmlDoc);
			newOW.flush();
			newOW.close();
			// Clearing the reference after close keeps the finally block from closing the writer a
			// second time.
			newOW = null;
			
			// Only ParserConfigurationException and IOException are mapped to -702. Runtime
			// exceptions from addAttributeToDOMTree propagate to the caller.
			return 100;
		} catch ( ParserConfigurationException e ){
			logger.log( 1, "xpif10", "XPIFv10JTFComm:writeJobTicket, got a ParserConfigurationException exception: "+e );
			return -702;
		} catch ( IOException e ){
			logger.log( 1, "xpif10", "XPIFv10JTFComm:writeJobTicket, got a IOException exception: "+e );
			return( -702);
		} finally {
			try {
				if ( newOW != null )
					newOW.close();
			} catch ( Exception e ) {
				logger.log( 1, "xpif10", "XPIFv10JTFComm:writeJobTicket, got a Exception trying to close the file: "+e );
			}
		}
	}
	
	/**
	 * This is purely for the TIKUP tool for writing out XPIF
	 */
	public int writeJobTicket( com.cymelia.jxds.core.model.jobticket.JobTicket jt, String destination, int option)
	{		
			logger.log( 2, "xpif10", "XPIFv10JTFComm: writeJobTicket2 - start of XPIF write for TIKUP tool, destination tik name is: "+destination );

			Vector sidIDList = jt.getJTAttrIDOList();
			Enumeration ep;
			
			Element parentNode;
			
			if ( logger.isLoggingOn(2 , "xpif10dump") )
				testParseTopLevel();
			logger.log( 1, "xpif10", "XPIFv10JTFComm:writeJobTicket2, entered writeJobTicket");
			
			/**
			* get a DOM ready
			*/
			OutputStreamWriter newOW = null;
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				outXmlDoc = builder.newDocument();
				rootNode = outXmlDoc.createElement("xpif");
				rootNode.setAttribute( "version", "1.0" );
				String cpss_version = JxdsSystem.getLatestCPSSVersion();
				rootNode.setAttribute( "cpss-version", cpss_version ); 
				//
				//Put the local into the xpif ticket as its root locale
				Locale l = JxdsSystem.getLocale();
				String localeStringForXPIF = xpifWriteUtils.createLocaleStringFromLocale( l);  
				rootNode.setAttribute("xml:lang", localeStringForXPIF );
					
				outXmlDoc.appendChild(rootNode);
			
				/** 
				 * Add the XPIF attributes
				 */
				op_attr_Node = (Element)outXmlDoc.createElement( XPIF_OPERATION_ATTRIBUTES );
				rootNode.appendChild((Node)op_attr_Node );
				/**
				 * Add the XPIF Job template attributes
				 */
				job_tmplt_attr_Node = (Element)outXmlDoc.createElement( XPIF_JOB_TEMPLATE_ATTRIBUTES );
				rootNode.appendChild((Node)job_tmplt_attr_Node );
	
				for( ep = sidIDList.elements() ; ep.hasMoreElements() ; ){
					AttrIDO attrIDO = (AttrIDO)ep.nextElement();
					// getJTAttr must return a node for every ID in the list. The node is
					// dereferenced before the value is checked for null.
					AttrValue av = jt.getJTAttr(attrIDO).getValue();
					if ( av == null )
						continue;
					if ( av.isUnspecified() )
						continue;
					if ( !av.isAttrActive() )
						continue;
					/**
					 * First determine which of the two possible collection list to put the atribute
					 * (1 = operation attributes, 2 = job template attributes, 3 = unknown root attribute)
					 */
					parentNode = null;
					int categoryNumber = xpifWriteUtils.getXPIFCategory( attrIDO.getID() );
					if ( categoryNumber == 1 ) 
						parentNode = op_attr_Node;
					else if ( categoryNumber == 2 ) 
						parentNode = this.job_tmplt_attr_Node;
					else if ( categoryNumber == 3 ) {
						parentNode = null;
						logger.log( 2, "xpif10", "XPIFv10JTFComm:writeJobTicket2, "
							+ "Warning, attribute not found in any sub-catagory or root list:" + attrIDO.getID() );
					} else {
						parentNode = null;
						logger.log( 2, "xpif10", "XPIFv10JTFComm:writeJobTicket2, "
								+ "Warning, attribute not found in any sub-catagory list:" + attrIDO.getID() );
					}
					if ( parentNode != null )	// null only if cat is unknown
					{
						/**
					     * Now it's OK to put this atribute into the DOM tree
					     */
						
						xpifWriteUtils.addAttributeToDOMTree( attrIDO.getID(), av, parentNode , outXmlDoc );
					}
	     		}
	
				// Now do the DOM write out
				OutputFormat of = new OutputFormat("XML","UTF-8",true);
				// Same DOCTYPE rule as the SimpleID variant: only the current DTD name is written
				// as the system id.
				of.setDoctype(null,JxdsSystem.getCurrentDTD());
				
				newOW = new OutputStreamWriter ( new FileOutputStream ( destination ), "UTF-8" );
				XMLSerializer serializer = new XMLSerializer(newOW, of);
			
				serializer.serialize(outXmlDoc);
				newOW.flush();
				newOW.close();
				newOW = null;
				
				return 100;
			} catch ( ParserConfigurationException e ){
				logger.log( 1, "xpif10", "XPIFv10JTFComm:writeJobTicket, got a ParserConfigurationException exception: "+e );
				return -702;
			} catch ( IOException e ){
				logger.log( 1, "xpif10", "XPIFv10JTFComm:writeJobTicket, got an IO exception: "+e );
				return( -702);
			} finally {
				try {
					if ( newOW != null )
						newOW.close();
				} catch ( Exception e ) {
					logger.log( 1, "xpif10", "XPIFv10JTFComm:writeJobTicket2, got a Exception trying to close the file: "+e );
				}
			}
	}

	/**
	 * This method walks the SimpleID list (parse tree) and writes it out to the
	 * dump log.
	 */
	private void testParse( SimpleID sid )
	{
		// Null is accepted because nested collection ids are passed in unchecked.
		if ( sid == null )
			return;
	
		// Checked again here because testParse also recurses from parseList and from itself.
		if ( logger.isLoggingOn(2 , "xpif10dump") == false )
			return;
	
		logger.log( 2, "xpif10dump", "entered testParse******* Start parsing a SimpleID object");

		// Get the SimpleID name
		logger.log( 2, "xpif10dump", " The SimpleID name is " + sid.getName());

		// Get the SimpleID type
		logger.log( 2, "xpif10dump", " The SimpleID type is " + sid.getType());

		// Get the SimpleID handle
		logger.log( 2, "xpif10dump", " The SimpleID handle is " + sid.getSID());

		// Get the AttrIDOList
		Vector attrList = sid.getAttrIDOList();
		logger.log( 2, "xpif10dump", "    Start getting the attributes for this SimpleID");
		for ( int i = 0; i < attrList.size(); i++)
		{
			logger.log( 2, "xpif10dump", "    --------------------- ");
			AttrIDO attrIDO = (AttrIDO)attrList.elementAt(i);
	
			// Get the attr name
			logger.log( 2, "xpif10dump", "    The attribute name is " + attrIDO.getID());

			// Get the attr mandatory flag
			logger.log( 2, "xpif10dump", "    This attribute's mandatory flag is set to " + (attrIDO.isManditory()));
	
			// Get the attr type (as supplied in AttrIDO object)
			AttrValue val = sid.getAttrValue(attrIDO);
			logger.log( 2, "xpif10dump", "    This attribute's type is " + XPIFv10Utils.valueTypeConverter(val.getValueType()));
	
			if ( val instanceof IppCollection )
			{
				IppCollection col = (IppCollection)val;
				CollectionID colID = col.getValue();
				// Placeholder collections are not walked. Any other collection is dumped
				// recursively through testParse.
				if ( colID.isPlaceHolder() == true )
					logger.log( 2, "xpif10dump", "    This collection is being used as a place holder for the UI.");
				else
					testParse( colID );
			} else if ( val instanceof ListPrimitive )
				parseList( (ListPrimitive)val );
			else
				val.dump();
			logger.log( 2, "xpif10dump", "    --------------------- ");
			}
		logger.log( 2, "xpif10dump", "    End getting the attributes for this SimpleID");
		logger.log( 2, "xpif10dump", "******* End parsing a SimpleID object, leaving testParse");
	}

	/**
	 * This method walks the SimpleID TOP LEVEL list (parse tree) and writes it out
	 * to the dump log.
	 */
	private void testParseTopLevel()
	{
		if ( logger.isLoggingOn(2 , "xpif10dump") == false )
			return;
	
		logger.log( 2, "xpif10dump", "XPIFv10JTFComm:testParseTopLevel ******* Start parsing the top level objects");

		// Get the AttrIDOList for the entire file just like the UI would
		Vector attrList = getJTAttrIDOList();
		logger.log( 2, "xpif10dump", "testParseTopLevel:    Start getting the attributes for the top level job attributes");
		// size stays 0 when no ticket has been read, so nothing is dumped.
		int size = 0;
		if ( attrList != null )
			size = attrList.size();
		for ( int ii = 0; ii < size; ii++)
		{
			logger.log( 2, "xpif10dump", "TopLevel:    --------------------- ");
			AttrIDO attrIDO = (AttrIDO)attrList.elementAt(ii);
	
			// Get the attr name
			logger.log( 2, "xpif10dump", "TopLevel:   The attribute name is " + attrIDO.getID());

			// Get the attr mandatory flag
			logger.log( 2, "xpif10dump", "TopLevel:   This attribute's mandatory flag is set to " + (attrIDO.isManditory()));
	
			// Get the attr type using a copy of its attribute node
			AttrNode aNode = getJTAttr( (AttrIDO)attrIDO );
			AttrValue val = aNode.getValue();
			logger.log( 2, "xpif10dump", "TopLevel:   This attribute's type is " + XPIFv10Utils.valueTypeConverter(val.getValueType()));
	
			if ( val instanceof IppCollection )
			{
				IppCollection col = (IppCollection)val;
				CollectionID colID = col.getValue();
				if ( colID.isPlaceHolder() == true )
					logger.log( 2, "xpif10dump", "TopLevel:   This collection is being used as a place holder for the UI.");
				else
					testParse( colID );
			} else if ( val instanceof ListPrimitive )
				parseList( (ListPrimitive)val );
			else
				val.dump();
			logger.log( 2, "xpif10dump", "TopLevel:    --------------------- ");
			}
		logger.log( 2, "xpif10dump", "TopLevel:   End getting the attributes for this SimpleID");
		logger.log( 2, "xpif10dump", "TopLevel:******* End parsing a SimpleID object, leaving TopLevelParse");
	}
	
	/**
	 * This method walks the ListPrimitive list and writes it out to the dump log.
	 */
	private void parseList(ListPrimitive lp)
	{
		logger.log( 2, "xpif10dump", "entered parseList" );
		// Lists may nest lists and collections. Both cases recurse, and only plain values are
		// dumped directly.
		for( int i = 0; i < lp.size(); i++)
		{
			AttrValue av = (AttrValue)lp.elementAt(i);
			if ( av instanceof IppCollection )
			{
				IppCollection col = (IppCollection)av;
				CollectionID colID = col.getValue();
				if ( colID.isPlaceHolder() == true )
					logger.log( 2, "xpif10dump", "    This collection is being used as a place holder for the UI.");
				else
					testParse( colID );
			} else if ( av instanceof ListPrimitive )
				parseList( (ListPrimitive)av );
			else
				av.dump();
		}
		logger.log( 2, "xpif10dump", "leaving parseList");
	}

	/**
	 * Get the ID List (keys) for the collection specified by the handle.
	 *
	 * @param handle Attachment attribute handle.
	 *
	 * @return Array of Attribute IDs that reside under the handle passed in,
	 *         null if the handle is out of range.
	 *
	 * @see	AttrIDO
	 */
	public AttrIDOList getIDList(int handle)
	{
		AttrIDOList fvL = null;
		logger.log( 2, "xpif10", "XPIFv10JTFCOmm:getIDList called with handle: " + handle );
	
		// A handle outside 0..size-1 gives null instead of an exception, as does a null slot in
		// the vector.
		if ( handle < collectionsVector.size() && handle >=0) {
			try
			{
				AttrList workingAL = (AttrList)collectionsVector.get(handle);
				if ( workingAL != null )
					fvL = workingAL.getAttrIDOList();
			} catch ( Exception e ){
				logger.log( 1, "xpif10", "XPIFv10JTFCOmm:getIDList caught exception: " + e );
				fvL = null;
			}
		} else
			fvL = null;
	
		return fvL;
	}

	/**
	 * Extracts the Value from an AttributeNode, given an AttributeID and Handle.
	 *
	 * @param	attrIDO AttrIDO representing a key for an AttributeNode.
	 * @param	handle A handle that refers to the "scope" of the collection that the attribute
	 * 			resides in.
	 *
	 * @return	The retrieved AttrValue, null if the attribute wasn't found.
	 *
	 * @see	AttrValue
	 * @see	AttrIDO
	 */
	public AttrValue getAttrValue(AttrIDO attrIDO, int handle)
	{
		// Null means either an unknown handle or an ID not in that collection. The two cases are
		// not told apart.
		logger.log( 2, "xpif10", "XPIFv10JTFCOmm:getAttrValue called with handle: "+handle );
		AttrNode aN = getAttr(attrIDO, handle);
		if ( aN == null )
			return null;
		return aN.getValue();
	}

	/**
	 * Extracts a copy of the AttributeNode from the collection given by the handle,
	 * given an AttributeID and Handle.
	 *
	 * @param	attrIDO AttrIDO representing a key for an AttributeNode to be returned.
	 * @param	handle A handle that refers to the "scope" of the collection that the attribute
	 * 			resides in.
	 *
	 * @return	The retrieved AttrNode.
	 *
	 * @see	AttrNode
	 * @see	AttrIDO
	 */
	public AttrNode getAttr(AttrIDO attrIDO, int handle)
	{
		logger.log( 2, "xpif10", "XPIFv10JTFCOmm:getAttr called with handle: "+handle );
		AttrNode fvN = null;
		AttrList workingAL = null;
	
		// Same range rule as getIDList. Any lookup exception is logged and treated as not found.
		if ( handle < collectionsVector.size() && handle >=0) {
			try
			{
				workingAL = (AttrList)collectionsVector.get(handle);
				if ( workingAL != null )
					fvN = workingAL.getAttribute( attrIDO );
			} catch ( Exception e ){
				logger.log( 2, "xpif10", "XPIFv10JTFCOmm:getAttr caught exception: " + e );
				fvN = null;
			}
		} else
			fvN = null;
	
		// The stored node is never handed out, only its copy().
		if ( fvN != null )
			return fvN.copy();
		else
			return fvN;
	}
}
