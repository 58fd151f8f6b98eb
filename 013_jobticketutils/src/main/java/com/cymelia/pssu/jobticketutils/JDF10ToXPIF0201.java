package com.cymelia.pssu.jobticketutils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Transforms a JDF 1.0 DOM into an XPIFv0201 object. JDFSniffer finds the node types, and those
 * decide which process-node transforms run.
 */
public class JDF10ToXPIF0201 extends JDF10ToXPIFTransform
{

  
/****************************************************************
   * Initializes a newly created <code>JDF10ToXPIF0201</code> 
   *
   * @param jdfDocument     the JDF document to be transformed
   *
   * @exception  JDFParserException 
   *             invalid JDF data
*********************************************************************/

  public JDF10ToXPIF0201(Document jdfDocument)
       throws JDFParserException
  {
    // A null document is rejected here, so Transform can call getDocumentElement without a check.
    if (jdfDocument == null) 
       throw new JDFParserException(JDFParserException.INVALID_JDF);
    jdf = jdfDocument;
   }
  
  
 
  /**************************************************************************
   * Creates a <code>XPIFv0201</code> object from the stored JDF data
   *
   * 
   * @return XPIFv0201    a XPIF Document class filled up
   *        with the XPIF data
   * 
   * @exception JDFParserException thrown if the JDF data is invalid in some
   *             way
   **************************************************************************/

  public XPIFv0201 Transform()
    throws JDFParserException
  {
    XPIFv0201  xpif = new XPIFv0201();
    
    // use a JDFSniffer object to get info for transforming
    JDFSniffer sniffer = new JDFSniffer();
    Element root = jdf.getDocumentElement();
    JDFInfo jdfInfo = sniffer.GetJDFInfoFromXML(root);
    JDFParserUtils parserUtils = new JDFParserUtils(JDFParser.JDF_1_0_NameSpace);
    Element jdfProcessNode = null;
    
    //  OK, use the JDFInfo to dispatch based on node types
    if ((jdfInfo == null) || (jdfInfo.GetNodeType() == null)) 
         throw new JDFParserException(JDFParserException.INVALID_JDF);
    // Node types are compared ignoring case here, but the Contains methods of JDFInfo match
    // case-sensitively.
    if (jdfInfo.GetNodeType().equalsIgnoreCase(JDFInfo.NODE_TYPE_ProcessGroup)) 
      {
        // The root itself has Type ProcessGroup, so GetJDFElementByNodeType returns the first
        // descendant of the wanted type in document order.
        if (jdfInfo.ContainsProcessGroupNode(JDFInfo.NODE_TYPE_IDPrinting)) 
          {  // find the IDPrinting element
            jdfProcessNode = parserUtils.GetJDFElementByNodeType(root,JDFInfo.NODE_TYPE_IDPrinting);
            TransformIDPrintingProcessNode(jdfProcessNode,xpif);
          }
        // All three transforms write into the same xpif, always in the order IDPrinting,
        // ColorSpaceConversion, Trapping.
        if (jdfInfo.ContainsProcessGroupNode(JDFInfo.NODE_TYPE_ColorSpaceConversion)) 
          {  // find the ColorSpaceConversion element
            jdfProcessNode = parserUtils.GetJDFElementByNodeType(root,JDFInfo.NODE_TYPE_ColorSpaceConversion);
            TransformColorSpaceConversionProcessNode(jdfProcessNode,xpif);
          }
        if (jdfInfo.ContainsProcessGroupNode(JDFInfo.NODE_TYPE_Trapping)) 
          {  //find the Trapping element
            jdfProcessNode = parserUtils.GetJDFElementByNodeType(root,JDFInfo.NODE_TYPE_Trapping);
            TransformTrappingProcessNode(jdfProcessNode,xpif);
          }
      } //ProcessGroup case
    else if (jdfInfo.GetNodeType().equalsIgnoreCase(JDFInfo.NODE_TYPE_IDPrinting))
      {  //case for single node of this type 
        TransformIDPrintingProcessNode((jdf.getDocumentElement()),xpif);
      } //IDPrinting
     else if (jdfInfo.GetNodeType().equalsIgnoreCase(JDFInfo.NODE_TYPE_Combined))
       {  //case for several nodes of different type
         // A Combined node carries every process type itself, so the root is passed directly
         // instead of searching for a child node.
         if (jdfInfo.ContainsCombinedType(JDFInfo.NODE_TYPE_IDPrinting)) 
            TransformIDPrintingProcessNode((root),xpif);
         if (jdfInfo.ContainsCombinedType(JDFInfo.NODE_TYPE_ColorSpaceConversion))
            TransformColorSpaceConversionProcessNode(root,xpif);
         if (jdfInfo.ContainsCombinedType(JDFInfo.NODE_TYPE_Trapping))
            TransformTrappingProcessNode(root,xpif);
       } //Combined
     // For any other node type, such as Product, no transform runs and xpif is returned as
     // constructed.
     return xpif;
    
   } //Transform
  
    
} // End of class definition

//
// End of JDF10ToXPIF0201.java
//
