/*
 * Loads one XML attribute file into an attribute list and writes a simple-ID's attributes back out
 * as XML, for two file kinds told apart by their root element. readIppXmlFile checks that the
 * first line starts with the "<?xml" token, parses the file into a DOM, and checks that the root
 * matches the requested kind. That root check also sets xpif_root_locale, and
 * XPIFv10ReadUtils.parseXPIF then fills mainAttrList and collectionsVector. The getIDList, getAttr
 * and getAttrValue lookups serve that parse, since it receives this object and nested lists are
 * found by their index in collectionsVector. writeIppXmlFile builds a fresh DOM with a matching
 * root and serializes it as UTF-8. Results are int codes: 100 for success and negative values for
 * each failure.
 */
package com.cymelia.jxds.core.util;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.config.JxdsSystem;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Locale;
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
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class contains all the functionality required to read/write XML files
 * that have either a PRINTER CAPABILITY root element or a MEDIA_PREF root element
 * but it does not do anything with the attributes in the files.
 * One file is read into a single attr list.
 */
public final class IppXmlReaderWriter implements iSimpleIDAttrGetable {

    /**
     * Turns each attribute value into DOM nodes under the root when writing, and also formats the
     * system locale for the root's xml:lang.
     */
    private XPIFv10WriteUtils xpifWriteUtils = new XPIFv10WriteUtils();

    // Contains all of the various attrs read in from the file
    private AttrList mainAttrList;

    /**
     * Holds one AttrList per nested collection found while parsing, and a handle is an index into
     * it. It is created anew by readIppXmlFile, so the handle lookups below need a read to have
     * passed its type check first.
     */
    private Vector collectionsVector;
    /**
     * Does the actual DOM-to-attribute parse and turns the root's xml:lang text into a Locale; its
     * handle counter is reset at the start of every read.
     */
    private XPIFv10ReadUtils xpifReadUtils = new XPIFv10ReadUtils();
    private Logger logger = Logger.getInstance();

    // Read or write a file that has XMEDIAPREF (or XPIF) as a root element.
    public static final int IPP_XML_MEDIA_PREFS = 100;


    // Read or write a file that has XCAP (or Printer Capabilities) as a root element.
    public static final int IPP_XML_PRINTER_CAPABILITIES = 101;

    // used to keep track of the locale of the document.  Should not change during parsing
    Locale xpif_root_locale;
          

    /**
     * Returns the ID list of the top-level list from the last read, or null if no read has yet got
     * past its type check.
     */
    public AttrIDOList getIppXmlAttrIDOList() {
        // This assumes there is only ONE attr list in the IPP file.

        AttrIDOList attrIDOList = null;
        logger.log(2, "xpifutils", "IppXmlReaderWriter:getIppXmlAttrIDOList - Get Job Ticket Attribute ID List called");

        if (mainAttrList != null) {
            attrIDOList = mainAttrList.getAttrIDOList();
        }
        return attrIDOList;
    } // end getIppXmlAttrIDOList


    /**
     * Returns the result of mainAttrList.copy() rather than the stored list itself, or null before
     * any read has passed its type check.
     */
    public AttrList getIppXmlAttrList() {
        // This assumes there is only ONE attr list in the IPP file.

        AttrList attrList = null;
        logger.log(2, "xpifutils", "IppXmlReaderWriter:getIppXmlAttrList - Get Job Ticket Attribute List called");

        if (mainAttrList != null) {
            attrList = mainAttrList.copy();
        }
        return attrList;
    } // end getIppXmlAttrList


    /**
     * Looks the IDO up in the top-level list and returns copy() of the node it finds, or null when
     * the IDO is absent or nothing has been read.
     */
    public AttrNode getIppXmlAttr(AttrIDO aIDO) {
        // This assumes there is only ONE attr list in the IPP file.
        // This method returns a copy of the IPP attr node so you can't
        // change it.

        logger.log(2, "xpifutils", "IppXmlReaderWriter:getIppXmlAttr - getIppXmlAttr called");
        AttrNode anode = null;
        if (mainAttrList != null) {
            anode = mainAttrList.getAttribute(aIDO);
        }

        if (anode != null) {
            return anode.copy();
        } else {
            return anode;
        }

    } // end getIppXmlAttr

    /**
     * Returns 100 on success; otherwise -709 for an unknown type, a non-XML file, a parse error or
     * the wrong root, -701 for a missing file, -702 for other I/O errors, -707 for a
     * SecurityException and -706 if parseXPIF throws.
     */
    public int readIppXmlFile(String fileName, int ippFileType) {
        
        BufferedReader bInFile = null;
        int rc = 100;

        // going to use root element of document in methods to determine type of file
        Element rootElement = null;

        // The type is checked before any state is reset, so a bad type code leaves the results of
        // the previous read untouched.
        switch (ippFileType) {
            case IPP_XML_MEDIA_PREFS:  // XMEDIAPREF, XPIF,  CPSS file
            case IPP_XML_PRINTER_CAPABILITIES:  // XCAP, PRINTER CAPABILITIES CPSS
                break;
            default:
                return -709;
        }

        // Clears state from any earlier read; from here on, even a failed read leaves the getters
        // looking at an empty list.
        mainAttrList = new AttrList();
        collectionsVector = new Vector();
        xpifReadUtils.resetNextAvailableHandle();

        try {
            File xmlFile = new File(fileName);

            // This reader only peeks at the first line, and the parser below opens the file again
            // by name.
            bInFile = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));

            // XML files have to start with a <?xml...  Check for this so we don't waste time
            // trying to parse a file that isn't XML

            String xmlHeaderLine = bInFile.readLine();
            bInFile.close();

            // On an empty file readLine gives null and this constructor throws
            // NullPointerException; on a blank first line nextToken throws NoSuchElementException.
            // Both end in the Throwable catch with -709.
            StringTokenizer strTokenizer = new StringTokenizer(xmlHeaderLine);
            String xmlHeaderToken = strTokenizer.nextToken();
            logger.log(2, "xpifutils", "IppXmlReaderWriter:readIppXmlFile, xmlHeaderToken: " + xmlHeaderToken);
            // The first whitespace-delimited token must be exactly "<?xml", so "<?xml version=..."
            // passes but "<?xml?>" with no space after xml is rejected with -709.
            if (xmlHeaderToken.equals("<?xml")) {

                DOMParser p = new DOMParser();
                // With this handler, errors and fatal errors abort the parse and surface as the
                // SAXParseException catch below, while warnings are only logged.
                p.setErrorHandler(new MyErrorHandler());
                // Turning off deferred expansion makes the parser build every DOM node during
                // parse() instead of on first access.
                p.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
                p.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", false);
                // Do not resolve external entities
                p.setFeature("http://xml.org/sax/features/external-general-entities", false);
                // With both entity features off, external general and parameter entities are not
                // read into the document.
                p.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                p.parse(fileName);
                // normalize merges adjacent text nodes so later code sees each text run as a
                // single node.
                Document xmlDoc = p.getDocument();
                // Now that we got the document we can navigate it.
                xmlDoc.getDocumentElement().normalize();
                rootElement = xmlDoc.getDocumentElement();
                logger.log(2, "xpifutils", "IppXmlReaderWriter:readIppXmlFile, Root element of the doc is " + xmlDoc.getDocumentElement().getNodeName());

            } else {
                logger.log(2, "xpifutils", "IppXmlReaderWriter:readIppXmlFile, file is not even an XML file!");
                rc = -709;
            }
        } catch (SecurityException se) {
            logger.log(1,"xpifutils", "IppXmlReaderWriter:readIppXmlFile, got a SecurityException: " + se);
            rc = -707;
        } catch (FileNotFoundException fnfe) {
            logger.log(1,"xpifutils", "IppXmlReaderWriter:readIppXmlFile, got a FileNotFoundExcpetion: " + fnfe);
            rc = -701;
        } catch (EOFException eofe) {
            logger.log(1,"xpifutils", "IppXmlReaderWriter:readIppXmlFile, got an EOFexception: " + eofe);
            rc = -709;
        } catch (UnsupportedEncodingException uee) {
            logger.log(1,"xpifutils", "IppXmlReaderWriter:readIppXmlFile, got an UnsupportedEncodingException: " + uee);
            rc = -709;
        } catch (IOException ioe) {
            logger.log(1,"xpifutils", "IppXmlReaderWriter:readIppXmlFile, got an IO exception: " + ioe);
            rc = -702;
        } catch (SAXParseException saxinfo) {
            // SAXParseException is caught before SAXException because it is a subclass, and the
            // more specific catch must come first to get line and URI details.
            logger.log(1,"xpifutils", "IppXmlReaderWriter:readIppXmlFile, ** Parsing error" + ", line " + saxinfo.getLineNumber() + ", uri " + saxinfo.getSystemId());
            logger.log(2,"xpifutils", "   " + saxinfo.getMessage());
            rc = -709;
        } catch (SAXException ex) {
            Exception sub_excep = ex.getException();
            logger.log(1,"xpifutils", "IppXmlReaderWriter:readIppXmlFile, got an  exception: " + ex, ex);
            rc = -709;
        } catch (Throwable t) {
            logger.log(1,"xpifutils", "IppXmlReaderWriter:readIppXmlFile, got a throwable exception: " + t, t);
            rc = -709;
        } finally {
            if (bInFile != null) {
                try {
                    bInFile.close();
                    logger.log(2,"xpifutils", "IppXmlReaderWriter:readIppXmlFile, closing input stream ");
                } catch (IOException ioe) {
                    // don't do anything here.
                }
            }
        }
        // Any failure above leaves rootElement null, so the method must stop here before the root
        // checks dereference it.
        if (rc != 100) {
            return rc;
        } 

        {                               // File found so check root element

            // The root check runs before parseXPIF because a matching root also sets
            // xpif_root_locale, which parseXPIF takes as an argument.
            int isRightKindOfFile = 0;

            switch (ippFileType) {
                case IPP_XML_MEDIA_PREFS:
                    isRightKindOfFile = isFileMediaPrefs(rootElement);
                    break;
                case IPP_XML_PRINTER_CAPABILITIES:
                    isRightKindOfFile = isFilePrinterCap(rootElement);
                    break;
                default:
                    isRightKindOfFile = -709;
                    break;
            }

            if (isRightKindOfFile != 100) {
                logger.log(1,"xpifutils", "IppXmlReaderWrite:readIppXmlFile, file is XML but not of type requested.  Requested type: " + ippFileType);
                rc = isRightKindOfFile;
                return rc;
            }
        }

        // Passing this lets parseXPIF resolve nested collection handles through getIDList and
        // getAttr against the same collectionsVector it fills.
        try {

            // Now parse it.
            xpifReadUtils.parseXPIF(rootElement, collectionsVector, xpif_root_locale,
              this, mainAttrList); 
        } catch (Exception ex) {
            // Whatever parseXPIF had already added to mainAttrList before the exception stays
            // there, and only rc reports the failure.
            rc = -706;
            logger.log(1,"xpifutils", "IppXmlReaderWrite:readIppXmlFile,  while doing parseXPIF, got exception: " + ex);
        }

        return rc;
    } // end readIppXmlFile


    /**
     * Writes from ticketSimpID, not from mainAttrList. Returns 100 on success, -710 for an unknown
     * type and -702 for I/O or parser setup failures; other exceptions are not caught here.
     */
    public int writeIppXmlFile(SimpleID ticketSimpID,
                                String fileName,
                                int ippFileType) {

        OutputStreamWriter fWriter = null;
        Element rootElement = null;
        Document xmlDoc = null;
        int rc = 100;

        switch (ippFileType) {
            case IPP_XML_MEDIA_PREFS:  // XMEDIAPREF, XPIF,  CPSS file
            case IPP_XML_PRINTER_CAPABILITIES:  // XCAP, PRINTER CAPABILITIES CPSS
                break;
            default:
                return -710;
        }

        try { 
            // Attempt to create a new DOM
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            // The root is created first and every attribute is added beneath it, so each written
            // file has exactly one document element.
            xmlDoc = builder.newDocument();
            switch (ippFileType) {
                case IPP_XML_MEDIA_PREFS:
                    rootElement = writeMediaPrefsRoot(xmlDoc);
                    break;
                case IPP_XML_PRINTER_CAPABILITIES:
                    rootElement = writePrinterCapRoot(xmlDoc);
                    break;
                default:
                    rc = -710;
                    break;
            }

            if (rc != 100) {
                logger.log(1,"xpifutils", "IppXmlReaderWriter:writeIppXmlFile, file is XML but not of type requested.  Requested type: " + ippFileType);
                return rc;
            }

            // Now go throught the attr list and write them all out.....

            Vector idVector = ticketSimpID.getAttrIDOList();
            // A null ID vector still produces a file holding only the root element.
            if (idVector != null) {
                Enumeration idVectorEnumeration = idVector.elements();

                while (idVectorEnumeration.hasMoreElements()) {
                    AttrIDO currAttrIDO = (AttrIDO) idVectorEnumeration.nextElement();
                    AttrValue currAttrValue = ticketSimpID.getAttrValue(currAttrIDO);
                    // Only values that are present, not unspecified and active are written. For
                    // example, if a ticket has three IDs and one value is inactive, two attributes
                    // end up under the root.
                    if ((currAttrValue != null) &&
                        (!currAttrValue.isUnspecified()) &&
                        (currAttrValue.isAttrActive())) {
                        xpifWriteUtils.addAttributeToDOMTree(currAttrIDO.getID(),
                                                        currAttrValue,
                                                        rootElement,
                                                        xmlDoc);
                    }
                } 
            }  // end if idVector !=null

            // Serialize the document to the file.
            OutputFormat oFormat = new OutputFormat("XML", "UTF-8", true);
            // The writer's UTF-8 encoding matches the encoding named in OutputFormat, so the
            // declared and actual encodings agree; the true argument turns on indenting.
            fWriter = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
            XMLSerializer serializer = new XMLSerializer(fWriter, oFormat);
            serializer.serialize(xmlDoc);
            fWriter.flush();
            fWriter.close();
            // Clearing the reference after a normal close keeps the finally block from closing the
            // writer a second time.
            fWriter = null;

        } catch (IOException ioe) {
            logger.log(1,"xpifutils", "IppXmlReaderWriter:writeIppXmlFile, got an IO exception: " + ioe);
            return -702;
        } catch (ParserConfigurationException pce) {
            logger.log(1,"xpifutils", "IppXmlReaderWriter:writeIppXmlFile, got a ParserConfigurationException exception: " + pce);
            return -702;
        } finally {
            try {
                // Reached with a non-null writer only when something failed after the stream was
                // opened, so the file is still closed on that path.
                if (fWriter != null) {
                    logger.log(2,"xpifutils", "IppXmlReaderWriter:writeIppXmlFile, closing out file via fileWriter");
                    fWriter.close();
                }
            } catch (Exception e) {
                logger.log(1,"xpifutils", "IppXmlReaderWriter:writeIppXmlFile, got a Exception trying to close the file: " + e);
            }

        }
        return 100;
    } // end writeIppXmlFile


    /**
     * A handle is valid when 0 <= handle < collectionsVector.size(). With three collections,
     * handles 0 to 2 return an ID list, while 3 or -1 return null.
     */
    public AttrIDOList getIDList(int handle) {
        AttrList tempAList = null;
        AttrIDOList returnIDList = null;

        logger.log(2,"xpifutils", "IppXmlReaderWriter:getIDList called with handle: " + handle);

        // ensure the handle is legitamate
        if ((handle < collectionsVector.size()) && ((handle >= 0))) {
            try {
                tempAList = (AttrList) collectionsVector.get(handle);

                if (tempAList != null) {
                    returnIDList = tempAList.getAttrIDOList();
                }

            } catch (Exception e) {
                logger.log(1,"xpifutils", "IppXmlReaderWriter:getIDList caught exception: " + e);
                returnIDList = null;
            }
        } else {
            returnIDList = null;
        }
        
        return returnIDList;

    } // end getIDList

    /**
     * Goes through getAttr, so it gets its value from a node produced by copy(), and returns null
     * for a bad handle or a missing attribute.
     */
    public AttrValue getAttrValue(AttrIDO attrIDO, int handle) {

        logger.log(2, "xpifutils", "IppXmlReaderWriter:getAttrValue called with handle: " + handle);

        AttrNode anode = getAttr(attrIDO,handle);

        if (anode == null) {
            return null;
        } else {
            return anode.getValue();
        }

    } // end getAttrValue 

    /**
     * Uses the same range check as getIDList, and any exception during the lookup is logged and
     * turned into null.
     */
    public AttrNode getAttr(AttrIDO attrIDO, int handle) {

        AttrList tempAList = null;
        AttrNode returnAn = null;

        logger.log(2,"xpifutils", "IppXmlReaderWriter:getAttr called with handle: " + handle);

        // ensure the handle is legitamate
        if ((handle < collectionsVector.size()) && ((handle >= 0))) {
            try {
                tempAList = (AttrList) collectionsVector.get(handle);
                if (tempAList != null) {
                    returnAn = tempAList.getAttribute(attrIDO);
                }
            } catch (Exception e) {
                logger.log(1,"xpifutils", "IppXmlReaderWriter:getAttr caught exception: " + e);
                returnAn = null;
            }
        } else {
            returnAn = null;
        }

        // return a copy of the value from the list -- not the one in the list
        if (returnAn != null) {
            // Returns copy() of the node so callers do not get the node held in the collection's
            // list.
            return returnAn.copy();
        } else {
            return returnAn;
        }
    } // end getAttr

    /**
     * Turns recoverable parse errors into hard failures by rethrowing them, so readIppXmlFile sees
     * any validity error as a SAXParseException and returns -709.
     */
    static class MyErrorHandler implements ErrorHandler {
        public void error(SAXParseException exception) throws SAXException {
            throw exception; 
        }

        public void fatalError(SAXParseException exception) throws SAXException {
            throw exception; 
        }

        public void warning (SAXParseException exception) throws SAXException {
             Logger logger = Logger.getInstance();
            logger.log(2, "xpifutils", "** Warning" + ", line " + exception.getLineNumber() + ", uri " + exception.getSystemId());
            logger.log(2, "xpifutils", "   " + exception.getMessage());
        }
    } // end class MyErrorHandler


    /**
     * Accepts only an "xmediapref" root whose version attribute is exactly "1.0". On success it
     * returns 100 and stores the locale built from xml:lang, otherwise it returns -709;
     * cpss-version is read only for the log.
     */
    private int isFileMediaPrefs(Element parsedRootEl) {

        int isRightFile = 100;

        Element xpifRootElement = (Element) parsedRootEl;

        if (xpifRootElement.getTagName().equals("xmediapref")) {
            String rootVersion = xpifRootElement.getAttribute("version");
            String rootXmlLang = xpifRootElement.getAttribute("xml:lang");
            String rootCPSSVer = xpifRootElement.getAttribute("cpss-version");


            // getAttribute gives an empty string for a missing attribute, so a root without a
            // version fails this equals test and returns -709.
            if (rootVersion.equals("1.0") && (rootXmlLang != null)) {
                logger.log(2, "xpifutils","IppXmlReaderWriter:isFileMediaPrefs, yes, ticket is valid XMEDIAPREF 1.0");
                isRightFile = 100;
                //take rootXmlLang string and convert it to locale object....
                xpif_root_locale = xpifReadUtils.createLocaleFromString(rootXmlLang);
            } else {
                isRightFile = -709;
                logger.log(2, "xpifutils","IppXmlReaderWriter:isFileMediaPrefs, ticket has correct XMEDIAPREF root element but");
                logger.log(2,"xpifutils", "  attributes of root are version: " + rootVersion + ", lang: " + rootXmlLang + ", cpps_ver: " + rootCPSSVer);
            }
        } else {
            logger.log(2, "xpifutils","IppXmlReaderWriter:isFileMediaPrefs, ticket does not have XMEDIAPREF root element");
            isRightFile = -709;
        }
        return isRightFile;
    } // end isFileMediaPrefs

    /**
     * Uses the same rules as isFileMediaPrefs but expects an "xcap" root; a success likewise
     * replaces xpif_root_locale for the parse that follows.
     */
    private int isFilePrinterCap(Element parsedRootEl) {

        int isRightFile = 100;

        Element xpifRootElement = (Element) parsedRootEl;

        if (xpifRootElement.getTagName().equals("xcap")) {
            String rootVersion = xpifRootElement.getAttribute("version");
            String rootXmlLang = xpifRootElement.getAttribute("xml:lang");
            String rootCPSSVer = xpifRootElement.getAttribute("cpss-version");

            if (rootVersion.equals("1.0") && (rootXmlLang != null)) {
                logger.log(2, "xpifutils","IppXmlReaderWriter:isFilePrinterCap, yes, ticket is valid XCAP 1.0");
                isRightFile = 100;
                //take rootXmlLang string and convert it to locale object....
                xpif_root_locale = xpifReadUtils.createLocaleFromString(rootXmlLang);
            } else {
                isRightFile = -709;
                logger.log(2, "xpifutils","IppXmlReaderWriter:isFilePrinterCap, ticket has correct XCAP root element but");
                logger.log(2,"xpifutils", "  attributes of root are, version: " + rootVersion + ", lang: " + rootXmlLang + ", cpps_ver: " + rootCPSSVer);
            }
        } else {
            logger.log(2,"xpifutils", "IppXmlReaderWriter:isFilePrinterCap, ticket does not have XCAP root element");
            isRightFile = -709;
        }
        return isRightFile;
    } // end isFilePrinterCap


    /**
     * Writes the same tag and version "1.0" that isFileMediaPrefs requires, so a file written here
     * reads back as IPP_XML_MEDIA_PREFS. xml:lang comes from the system locale, not from any
     * locale read earlier.
     */
    private Element writeMediaPrefsRoot(Document xmlDoc) {

        Element root_el = xmlDoc.createElement("xmediapref");
        root_el.setAttribute("version","1.0" );
        root_el.setAttribute("cpss-version",JxdsSystem.getLatestCPSSVersion() );

        // write the xml:lang
         Locale locale = JxdsSystem.getLocale();
         root_el.setAttribute("xml:lang", xpifWriteUtils.createLocaleStringFromLocale(locale) );

        // Appending makes this element the document root; DOM permits only one, which is why each
        // write starts from a new Document.
        xmlDoc.appendChild(root_el);
        return root_el;
    }

    /**
     * Mirrors writeMediaPrefsRoot with an "xcap" tag, matching what isFilePrinterCap accepts on
     * read.
     */
    private Element writePrinterCapRoot(Document xmlDoc) {
        
        Element root_el = xmlDoc.createElement("xcap");
        root_el.setAttribute("version","1.0" );
        root_el.setAttribute("cpss-version",JxdsSystem.getLatestCPSSVersion() );

        // write the xml:lang
         Locale locale = JxdsSystem.getLocale();
         root_el.setAttribute("xml:lang", xpifWriteUtils.createLocaleStringFromLocale(locale) );

        xmlDoc.appendChild(root_el);
        return root_el;
    }

} // end class IppXmlReaderWriter
