package com.cymelia.pssu.jobticketutils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/****************************************************************
 * Defines a class for parsing JDF data to search for specific
 * data matching a certain criteria
*********************************************************************/
public class JDFParser
{
   /**
    * This is the stream handed to a constructor or opened by one. Parse reads it, and nothing in
    * this class closes it.
    */
   FileInputStream fs = null;
   int    version = JDF_VERSION_UNKNOWN;   // version of this JDF file
  
  public static final String JDF_1_0_NameSpace = "http://www.CIP4.org/JDFSchema_1";
      
  // constants for the jdf version 
   public static final int JDF_VERSION_UNKNOWN = 0;
   /**
    * Each version code is the version string without its dot: "1.0" gives 10 and "1.1" gives 11.
    */
   public static final int JDF_VERSION_1_0 = 10;
   public static final int JDF_VERSION_1_1 = 11;
  
  /****************************************************************
   * Initializes a newly created <code>JDFParser</code> 
   * file input stream for the data provider and a version string
   *
   * @param fileName     file path for the input JDF data
   * @param versionName  string representing the version of the JDF data 
   * @exception  FileNotFoundException 
   *             if fileName does not exist
  *********************************************************************/

  public JDFParser(String fileName, String versionName)
       throws FileNotFoundException
  {
    // new FileInputStream throws FileNotFoundException when the path is missing, names a directory
    // or cannot be opened for reading.
    File file = new File(fileName);
     fs = new FileInputStream(file);
    
     SetVersion(versionName);
  }
  
  /****************************************************************
   * Initializes a newly created <code>JDFParser</code> 
   * file input stream for the data provider and a version string
   *
   * @param file         File object for the input JDF data
   * @param versionName  string representing the version of the JDF data 
   * @exception  FileNotFoundException 
   *             if the file does not exist
  *********************************************************************/

  public JDFParser(File file, String versionName)
       throws FileNotFoundException
  {
     fs = new FileInputStream(file);
     SetVersion(versionName);
  }
  
 /****************************************************************
   * Initializes a newly created <code>JDFParser</code> 
   * file input stream for the data provider and a version string
   *
   * @param id           FileInputStream containing the input JDF data
   * @param versionName  string representing the version of the JDF data 
  *********************************************************************/

  public JDFParser(FileInputStream id, String versionName)
  {
     fs = id;
     SetVersion(versionName);
  }
  
  /**************************************************************************
   * Parse
   *
   * Creates an XML DOM Tree from the JDF 
   * data provided by the constructor.
   * If successful, the org.w3c.dom.Document object is returned.
   * If the data stream is invalid or the version is not 1.0 then null is returned.
   *
   * @return Document    the root of the XML DOM Tree
   * 
   * @exception throws a variety of XML parse exceptions
   ***************************************************************************/
  public Document Parse()
    throws    SAXException, 
              IOException,
              ParserConfigurationException
  {
    // Only JDF 1.0 is parsed. A recognized 1.1 version makes Parse return null without reading the
    // stream, the same as an unknown version.
    if (version == JDF_VERSION_1_0)
      return ParseJDF10();
    else return null;
  }
  
  /**************************************************************************
   * ParseJDF10
   *
   * Creates an XML DOM Tree from the JDF 1.0 
   * data provided by the constructor.
   * If successful, the org.w3c.dom.Document object is returned.
   * If the data stream is invalid then null is returned.
   *
   * @return Document    the root of the XML Tree
   ***************************************************************************/
  private Document ParseJDF10()
    throws    SAXException, 
              IOException, 
              ParserConfigurationException 
  {
    DocumentBuilderFactory factory = 
        DocumentBuilderFactory.newInstance();
   
     // Namespace awareness is required. Without it getLocalName below returns null, and the
     // namespace lookups in JDFParserUtils find nothing.
     factory.setNamespaceAware(true);
     // do not resolve external entities or DTDs
     factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
     factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
     // The load-external-dtd feature name belongs to Xerces-based parsers. setFeature throws
     // ParserConfigurationException if the installed factory does not support a feature.
     factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
     DocumentBuilder parser = factory.newDocumentBuilder();
     System.out.println("parser namespace aware: "+parser.isNamespaceAware());
     // Malformed XML raises SAXException and a read failure raises IOException. Both propagate to
     // the caller.
     Document document = parser.parse(fs);
     System.out.println(document.getImplementation().toString());
     Element elem = document.getDocumentElement();
     String docname = elem.getNodeName();
     if (docname == null) return null;
     // Only the local name is compared, ignoring case and namespace, so a root named "jdf" in any
     // namespace is accepted.
     String name = elem.getLocalName();
     if (name == null) return null;
     if (!name.equalsIgnoreCase("JDF")) return null;
     return document;
  }
  
  /****************************************************************
   * handles setting the private data member variable of this class
   * based on the version string token sent in the constructor
   *
   * @param versionName string containing the version of the JDF data
   * 
   ****************************************************************/
  private void SetVersion(String versionName)
  {
    // Version matching ignores case but not surrounding spaces, so " 1.0" maps to
    // JDF_VERSION_UNKNOWN.
    if (versionName == null) 
      version = JDF_VERSION_UNKNOWN;
    else if (versionName.equalsIgnoreCase("1.0"))
      version = JDF_VERSION_1_0;
    else if (versionName.equalsIgnoreCase("1.1"))
      version = JDF_VERSION_1_1;
    else version = JDF_VERSION_UNKNOWN;
  }
  
    
}

//
// End of JDFParser.java
//
