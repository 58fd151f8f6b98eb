package com.cymelia.pssu.jobticketutils;

import java.util.StringTokenizer;

/**
 * Holds what was learned about a JDF root: its version, its node type, and two lists of node
 * types. The Combined process types and the ProcessGroup child node types are each kept as one
 * space-separated string and searched word by word.
 */
public class JDFInfo
{
  // Member variables
  String  jdfVersion = null;      // JDF version, e.g. 1.0
  String  jdfNodeType = null;     // JDF Node type, e.g. IDPrinting, or Combined
  String  jdfCombinedTypes = null;  // JDF Combined ProcessType values, e.g. IDPrinting Trapping
  String  jdfProcessGroupNodes = null;  // JDF ProcessGroup node types 
                                        // E.g. ColorSpaceConversion Layout 
  
  // constant values
  public static final String NODE_TYPE_IDPrinting = "IDPrinting";
  public static final String NODE_TYPE_ColorSpaceConversion = "ColorSpaceConversion";
  public static final String NODE_TYPE_Trapping = "Trapping";
  public static final String NODE_TYPE_Product = "Product";
  public static final String NODE_TYPE_ProcessGroup = "ProcessGroup";
  public static final String NODE_TYPE_Combined = "Combined";
  
  //constructors
  JDFInfo() { } // empty constructor
  
  /**
   * This constructor does not set the ProcessGroup node list. It stays null until
   * AddProcessGroupNode or SetProcessGroupNodes is called.
   */
  JDFInfo(String version, String nodeType, String combinedTypes)
  {
    if (version != null) jdfVersion = new String(version);
    if (nodeType != null) jdfNodeType = new String(nodeType);
    if (combinedTypes != null) jdfCombinedTypes = new String(combinedTypes); 
  }
  
  /*********************************************************************
   * SetVersion
   * sets the jdfVersion member variable
   * @param version  String containing the version information
   *********************************************************************/
  void 
  SetVersion(String version)
  {
    // A null argument leaves the current value unchanged, here and in the other setters, so no
    // setter can reset a field to null.
    if (version != null) jdfVersion = new String(version);
  }
  
  /**************************************************************************
   * GetVersion
   * return the current value of the jdfVersion member variable
   ************************************************************************/
   
  public String 
  GetVersion()
  {
    return jdfVersion;
  }
   
  /*********************************************************************
   * SetNodeType
   * sets the jdfNodeType member variable
   * @param nodeType  String containing the node type information
   *********************************************************************/
  void 
  SetNodeType(String nodeType)
  {
    if (nodeType != null) jdfNodeType = new String(nodeType);
  }
  
  /**************************************************************************
   * GetNodeType
   * return the current value of the jdfNodeType member variable
   ************************************************************************/
   public String 
   GetNodeType()
  {
    return jdfNodeType;
  }
  
  /***********************************************************
   * AddCombinedType
   * adds another jdf type to a Combined list
   * If combinedType  doesn't exist, creates a new string containing
   * just this type.
   * @param combinedType the new combined Type item
   **********************************************************/
  void
  AddCombinedType(String combinedType)
  {
    if (combinedType != null) 
      {
        // Each type is appended after one space: "IDPrinting" then "Trapping" gives "IDPrinting
        // Trapping". Duplicates are kept.
        if (jdfCombinedTypes == null)
          jdfCombinedTypes = new String(combinedType);
        else jdfCombinedTypes += (" " + combinedType);
      }
  }
  /*********************************************************************
   * SetCombinedTypes
   * sets the jdfCombinedTypes member variable
   * @param combinedTypes  String containing the combined node type information
   *********************************************************************/
  void 
  SetCombinedTypes(String combinedTypes)
  {
    if (combinedTypes != null) jdfCombinedTypes = new String(combinedTypes);
  }
  
  /**************************************************************************
   * GetCombinedTypes
   * return the current value of the jdfCombinedTypes member variable
   ************************************************************************/
   public String 
   GetCombinedTypes()
  {
    return jdfCombinedTypes;
  }
  
  /******************************************************************************
   * ContainsCombinedType
   * does the jdfCombinedTypes string contain the passed in value?
   * @param type type to look for
   * @return true if there is a word in the jdfCombinedTypes equal 
   *              to the passed in argument
   *         false otherwise
   *****************************************************************************/
  public boolean
  ContainsCombinedType(String type)
  {
    // When nothing has been recorded, or the type is null, the type counts as not contained.
    if (jdfCombinedTypes == null) return false;
    if (type == null) return false;
    
    return StringContains(jdfCombinedTypes, type);
  }
  
  /***********************************************************
   * AddProcessGroupNode
   * adds another ProcessGroup node 
   * If ProcessGroupNode  doesn't exist, creates a new string containing
   * just this type.
   * @param  node the new ProcessGroup node item
   **********************************************************/
  void
  AddProcessGroupNode(String node)
  {
    if (node != null) 
      {
        if (jdfProcessGroupNodes == null)
          jdfProcessGroupNodes = new String(node);
        else jdfProcessGroupNodes += (" " + node);
      }
  }
  
  /*********************************************************************
   * SetProcessGroupNodes
   * sets the jdfProcessGroupNodes member variable
   * @param nodes  String containing the ProcessGroup node type information
   *********************************************************************/
  void 
  SetProcessGroupNodes(String nodes)
  {
    if (nodes != null) jdfProcessGroupNodes = new String(nodes);
  }
    
  
  /******************************************************************************
   * ContainsProcessGroupNode
   * does the jdfProcessGroupNodes string or the jdfNodeType contain the passed in value?
   * @param node type to look for
   * @return true if there is a word in the jdfProcessGroupNodes or jdfNodeType 
   *              equal to the passed in argument
   *         false otherwise
   *****************************************************************************/
  public boolean
  ContainsProcessGroupNode(String node)
  {
    if ((jdfNodeType == null) || (node == null)) return false;
    
    // The node's own type counts as a match. A single IDPrinting node therefore returns true for
    // IDPrinting even without a ProcessGroup list. The comparison is case-sensitive.
    if (jdfNodeType.equals(node)) return true; // check against the JDF Node Type
    
    if (jdfProcessGroupNodes == null) return false;
    
    return StringContains(jdfProcessGroupNodes, node);
  }
  
  /*******************************************************************************
   * StringContains
   * determine if a string contains a desired value
   * @param toSearch the string to search through
   * @param value the value to look for
   *
   * @return true if value is present in toSearch
   *         false otherwise
   *******************************************************************************/
  boolean StringContains(String toSearch, String value)
  {
    // The default StringTokenizer delimiters are space, tab, newline, carriage return and form
    // feed.
    StringTokenizer tokenizer = new StringTokenizer(toSearch);
    
    while (tokenizer.hasMoreTokens())
      {
        String token =  tokenizer.nextToken();
        // Whole tokens must match exactly, including case. "Trap" does not match "Trapping", and
        // neither does "trapping".
        if (token.equals(value)) return true;
      }//while
    
    return false;
  }//StringContains
  
} // End of class definition

//
// End of JDFInfo.java
//
