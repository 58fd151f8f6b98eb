package com.cymelia.pssu.jobticketutils;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/****************************************************************
 * Sniffs a file, or the root of a parsed document, to tell whether
 * it is a JDF job ticket, and collects its version and node types
 * in a JDFInfo. A file that is not JDF (another XML ticket, a binary
 * file, a missing file) is simply not JDF: nothing is thrown.
*********************************************************************/
public class JDFSniffer
{
  JDFInfo jdfInfo = null;     // info of the sniffed file, null if not JDF

  public JDFSniffer() { }

  /****************************************************************
   * Sniffs the file: parses it as XML, namespace aware and without
   * loading external DTDs or entities, and looks at its root.
   *
   * @param fileName   file path of the ticket to sniff
  *********************************************************************/
  public JDFSniffer(String fileName)
  {
    // A null path leaves jdfInfo null, so IsJDF answers false, as for a missing file.
    if (fileName == null) return;
    try
      {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness lets getLocalName drop the prefix, so a root such as jdf:JDF still
        // matches.
        factory.setNamespaceAware(true);
        // do not resolve external entities or DTDs
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // setFeature throws when the parser does not know a feature; the catch below then reports
        // every file as not JDF.
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder parser = factory.newDocumentBuilder();
        // Warnings and recoverable errors are swallowed; only a fatal error ends the parse and
        // lands in the catch below.
        parser.setErrorHandler(new QuietErrorHandler());
        Document document = parser.parse(new File(fileName));
        jdfInfo = GetJDFInfoFromXML(document.getDocumentElement());
      }
    catch (Exception e)
      {
        jdfInfo = null;   // not readable as XML, so not JDF
      }
  }

  /**************************************************************************
   * IsJDF
   * @return true if the sniffed file is a JDF ticket
   ************************************************************************/
  public boolean IsJDF()
  {
    return (jdfInfo != null);
  }

  /**************************************************************************
   * GetJDFInfo
   * @return the info of the sniffed file, null if it is not JDF
   ************************************************************************/
  public JDFInfo GetJDFInfo()
  {
    return jdfInfo;
  }

  /**************************************************************************
   * GetJDFInfoFromXML
   * collects the JDF version (Version), node type (Type), combined types
   * (Types) and the types of the JDF nodes below the root
   *
   * @param root  the root Element of a parsed document
   * @return the JDFInfo, or null if root is not a JDF node
   ************************************************************************/
  public JDFInfo GetJDFInfoFromXML(Element root)
  {
    if (root == null) return null;
    // The match ignores case and prefix, so jdf and x:JDF both count; the namespace URI is never
    // checked.
    if (!"JDF".equalsIgnoreCase(LocalName(root))) return null;

    JDFInfo info = new JDFInfo();
    // Absent or empty attributes are stored as null; see AttributeValue.
    info.SetVersion(AttributeValue(root, "Version"));
    info.SetNodeType(AttributeValue(root, "Type"));
    info.SetCombinedTypes(AttributeValue(root, "Types"));
    AddProcessGroupNodes(root, info);
    return info;
  }

  /**************************************************************************
   * adds the Type of every JDF node below node, at any depth
   ************************************************************************/
  void AddProcessGroupNodes(Element node, JDFInfo info)
  {
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
      {
        // Only JDF children are descended into, so a JDF node below some other element is not
        // reached.
        if (child.getNodeType() == Node.ELEMENT_NODE &&
            "JDF".equalsIgnoreCase(LocalName(child)))
          {
            // A child JDF without a Type adds null.
            info.AddProcessGroupNode(AttributeValue((Element) child, "Type"));
            AddProcessGroupNodes((Element) child, info);
          }
      }
  }

  /**************************************************************************
   * @return the value of the attribute, null if it is absent or empty
   ************************************************************************/
  String AttributeValue(Element element, String name)
  {
    String value = element.getAttribute(name);
    // DOM getAttribute gives an empty string for a missing attribute, so missing and empty both
    // become null.
    if (value == null || value.length() == 0) return null;
    return value;
  }

  /**************************************************************************
   * @return the local name of node, also for a node that was built
   *         without namespaces
   ************************************************************************/
  String LocalName(Node node)
  {
    String name = node.getLocalName();
    // getLocalName is null for a node built without namespaces; the prefix is then cut by hand,
    // e.g. jdf:JDF becomes JDF.
    if (name == null)
      {
        name = node.getNodeName();
        int colon = name.indexOf(':');
        if (colon >= 0) name = name.substring(colon + 1);
      }
    return name;
  }

  /**************************************************************************
   * keeps the parser from printing to the console: a fatal error
   * still ends the parse
   ************************************************************************/
  static class QuietErrorHandler implements ErrorHandler
  {
    public void warning(SAXParseException e) { }
    public void error(SAXParseException e) { }
    public void fatalError(SAXParseException e) throws SAXException
    {
      // Rethrowing ends the parse; the constructor's catch then leaves jdfInfo null.
      throw e;
    }
  }
}

//
// End of JDFSniffer.java
//
