package com.cymelia.pssu.jobticketutils;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/****************************************************************
 * Defines a class for searching for specific JDF parsed information
 * for transforming to XPIF
*********************************************************************/
class JDFParserUtils
{
  String  ns = null;
  
  JDFParserUtils(String nameSpace)
  {
    // new String throws NullPointerException when nameSpace is null.
    ns = new String(nameSpace);
  }
  
  JDFParserUtils() { }

 /****************************************************************
   * GetJDFElementByNodeType
   * recursively searches the JDF tree to find the Element specified by the
   * nodeType  argument. Keeps searching until the first matching node is found
   *
   * @param root the root of the JDF tree
   *
   * @param nodeType  string containing the ProcessNode type for which to search
   *
   * @return Element containing the ProcessNode of the desired type
   *         or null if no match is found
   ***************************************************************/
  Element GetJDFElementByNodeType(Element root, String nodeType)
  {
    // Matches the Type attribute case-sensitively. The root is tested first, so a root whose Type
    // equals nodeType is itself returned.
    return GetElementByMatchingAttribute(root, "Type", nodeType);
  }
  
  /*******************************************************************
   * GetElementByID
   * Uses GetElementByMatchingAttribute to do the work
   * @param root  the Document root node
   *
   * @param ID the ID Attribute looked for
   ********************************************************************/
  Element GetElementByID(Element root, String ID)
  {
    // IDs are found by scanning ID attributes, which works without a DTD or schema.
    // Document.getElementById finds only attributes declared of type ID.
    return GetElementByMatchingAttribute(root, "ID", ID);
  }
  
  /*************************************************************************************************
   * GetElementByID2
   * searches the JDF tree for the first Element whose ID attribute
   * equals the passed in ID, checking the root first and then its child Elements.
   *
   *@param  root the root of the JDF tree
   *@param ID the ID attribute value to look for
   * @return Element with the matching ID
   *         or null if no match is found
   ***************************************************************************************************/
  Element GetElementByID2(Element root,  String ID)
  {
    Element foundNode = null;
    String idValue = null ;   // stores the local copy of the ID attribute
    
    // first check the current Node to see if we have a match
    idValue = new String(root.getAttribute("ID"));
    if ((idValue != null) && (idValue.length() > 0))
       {
      if (idValue.equals(ID))
        return root;
    }//if we have a non-empty ID attribute
    
    // if we haven't found a matching Node, then
    // Get all the child nodes for this node
     NodeList children = root.getChildNodes();
     if (children == null) return foundNode;
     if (children.getLength() <= 0) return foundNode;
     int length = children.getLength();
     
     // go through the child nodes
     for (int i = 0 ; i < length ; i++ )
       {
         Node childNode = children.item(i);
         if (childNode.getNodeType() == Node.ELEMENT_NODE )
           {
             // Each child subtree is searched with GetElementByID, so the result is the first
             // element in document order whose ID matches.
             foundNode = GetElementByID((Element)childNode, ID);
             if (foundNode != null) return foundNode;
           }//if childNode is an Element
       } //for
     return foundNode;
  }
  
  /*****************************************************************
    * GetElement
    * method to fetch the JDF element from the entire JDF document
    * First call the getElementsByTagNameNS Document method to get the
    * list of elements. If there is exactly one element with a given tag
    * in the namespace, return it. If there are several, report an error.
    *
    *@param root  Element containing the root of the parsed JDF data
    *@param elementName   string name of the desired element
    *
    *@return Element  the matching Element found in the root
    *                 or null no match is found
    *****************************************************************/
   Element GetElement(Element root, String elementName)
  {  
    // getElementsByTagNameNS returns the descendants of root in document order, never root itself.
    // Only elements in the JDF 1.0 namespace are included.
    NodeList nodeList = root.getElementsByTagNameNS(JDFParser.JDF_1_0_NameSpace, elementName);
    // A duplicate is reported and then treated like a missing element, so a null return cannot
    // tell the two cases apart.
    if (nodeList.getLength() > 1)
      {
        System.out.println (("Parse ERROR: multiple " + elementName + " Elements"));
        return null;
      }//if we have multiple elements of this type - return null
     // When there are no matches, item(0) returns null, which falls through to the final null
     // return.
     Node node = (nodeList.item(0));
     if ((node != null) && (node.getNodeType() == Node.ELEMENT_NODE))
     {
       return (Element) node;
     } //if we have a non-null Element
     
     return null;
  }
   /*************************************************
   *GetChildElement2
   *findall the child elements of the passed Element 
   *and return the one matching the argument elementName
   *
   *@param  root        the Element to be searched
   *@param  elementName name of the Element type for which we are searching
   *
   *@return Element     the matching Element
   *                    null if no match 
   *************************************************/

  Element GetChildElement2(Element root, String elementName)
  {
     // Only direct children are examined. They are matched by local name, in any namespace.
     NodeList nodeList = root.getChildNodes();
   if (nodeList == null) return null;
   
    for (int i = 0; i < nodeList.getLength() ; i++ )
     {
       Node node = (nodeList.item(i));
       // getLocalName is null on a DOM built without namespace awareness, and equals would then
       // throw NullPointerException. Documents from JDFParser are namespace aware.
       if ((node != null) &&
           (node.getNodeType() == Node.ELEMENT_NODE) &&
           (node.getLocalName().equals(elementName)))
         {
           // make sure that the parent node of this node is the same as the direct parent
           String parentNodeName = node.getParentNode().getLocalName();
           if (parentNodeName.equals(root.getLocalName()))
              return (Element) node;
         }
     }//for
     return null;
   }
 
  /*******************************************************************
  * GetChildElement
  * finds the first child Element of the passed Element 
  *and return the one matching the argument elementName
  *
  *@param  root        the Element to be searched
  *@param  elementName name of the Element type for which we are searching
  *
  *@return Element     the matching Element
  *                    null if no match 
  *********************************************************************/
  Element GetChildElement(Element root, String elementName)
  {
     // Follows the same rule as GetChildElement2 but walks siblings: direct children only, first
     // match in document order, namespace ignored.
     Node node = root.getFirstChild();
     while (node != null) 
       {
         if ((node.getNodeType() == Node.ELEMENT_NODE) && 
             (node.getLocalName().equals(elementName)))
           {
             // make sure that the parent Node name is the same
             String parentNodeName = node.getParentNode().getLocalName();
             if (parentNodeName.equals(root.getLocalName()))
               return ((Element) node);
           }
         
         node = node.getNextSibling();
       }//while
     
     return null;
  }
  
  /*****************************************************************************
   * GetCommentElementByName
   * searches through the comment elements under the root node
   * looking for the Comment element with a Name attribute equal to commentName
   * Checking for mutliple matching comments is not done.
   *
   *@param root the JDF root
   *@param commentName the name of the comment element for which to search
   *
   *@return Element   the matching Element
   *                  null if no match
   ****************************************************************************/
  Element GetCommentElementByName(Element root, String commentName)
  {
    Element foundElement = null;
    // Comment elements in the JDF namespace are collected from all descendants of root, not only
    // its children. The first one in document order with the wanted Name wins.
    ArrayList commentList = GetAllElements(root, "Comment");
    if (commentList == null) return null;
    
    for (int i = 0 ; i < commentList.size() ; i++)
      {
       Element commentElement = (Element) commentList.get(i);
       if (commentElement == null) continue;
       
       String name = new String(commentElement.getAttribute("Name"));
       if ((name != null) && (name.equals(commentName)))
         {
          foundElement = commentElement;
           break;
         }
      }//for
    
    return foundElement;
  }
    
  /*****************************************************************
   * GetAllElements
   * this method gets all the elements with the given element name
   * and returns them as a list
   *
   *@param rootElement  Element containing the root of the parsed JDF data
   *@param elementName  string name of the desired elements
   *
   *@return ArrayList  the matching list of Elements found of the 
   *         specified elementName, or null if there are none
   *****************************************************************/
   ArrayList GetAllElements(Element rootElement, String elementName)
   {
     // The result excludes rootElement itself and keeps document order.
     NodeList nodeList = rootElement.getElementsByTagNameNS(JDFParser.JDF_1_0_NameSpace, elementName);
     ArrayList elementList = new ArrayList();
     if (nodeList.getLength() > 0)
       {
       for (int i = 0; i < nodeList.getLength(); i++)
         {
          Node n = nodeList.item(i);
        if (n.getNodeType() == Node.ELEMENT_NODE) 
          {
            elementList.add((Element) n); 
          }
       }//for
     }//if
     // An empty result is returned as null rather than as an empty list, so callers must check for
     // null.
     if (elementList.isEmpty()) return null;
     return elementList;
     
   }//getAllElements
   
   
  /***************************************************
   * GetElementValue
   * finds the text value of the passed in Element
   * @param element the Element object to be searched
   *
   * @return String   the text value of the passed in Element
   *                  null if the Element is null or has no text
   ***************************************************/
  String GetElementValue(Element element)
  {
    if (element == null) return null;
    NodeList nodes = element.getChildNodes();
    if ((nodes == null) || (nodes.getLength() < 1))
      {
        return null;
      }
     // Only the first Text child is returned. CDATA sections are skipped, text split by child
     // elements is not joined, and whitespace counts: for "<a>\n  <b/>x</a>" the result is "\n  ".
     for (int j = 0; j < nodes.getLength(); j++)    
      {
        if ((nodes.item(j).getNodeType() == Node.TEXT_NODE) &&
            (nodes.item(j).getNodeValue() != null))
        { 
          return new String(nodes.item(j).getNodeValue());
        }
      } //for
      return null;  
  }
  
  /*****************************************************************
  * GetResolvedEnumerationSpanElementValue
  * search the elment parameter for the Elements "Actual" attribute
  * If the Actual attribute is empty, search instead for the Preferred attribute.
  * if the Preferred attribute is empty search instead for the first value
  * within the Range attribute list.
  * Return the one that is not empty.
  *
  *@param  elem  the Element to be searched
  *
  *@return String   the value of the "Actual" or "Preferred" or first "Range" attribute
  *                  null if it's not found
  *******************************************************************/
  String
  GetResolvedEnumerationSpanElementValue(Element elem)
  {
    if (elem == null) return null;
    
    // The order of precedence is Actual, then Preferred, then the first Range token. getAttribute
    // gives an empty string for a missing attribute, so the length checks treat missing and empty
    // alike.
    String str = elem.getAttribute("Actual");
    if ((str != null) && (str.length() > 0))
      return new String(str.toString());
    else  
     str = elem.getAttribute("Preferred");
    if ((str != null) && (str.length() > 0))
      return new String(str.toString());
    
    // OK, search for the first value of the Range list
    ArrayList listItem = GetListAttribute(elem, "Range");
    // Range tokens are returned as text without parsing, so Range="A B" gives "A".
    if ((listItem != null) && (listItem.size() > 0))
      return new String((String)listItem.get(0));
    
    return null;
  }
  
  /*****************************************************************
   * GetResolvedIntegerSpanElementValue
   * search the element parameter for the Elements "Actual" attribute
   * If the Actual attribute is empty or not a number, search instead for the Preferred attribute.
   * if the Preferred attribute is empty or not a number search instead for the first value
   * within the Range attribute list.
   * Return the one that is not empty, converted to Integer
   *
   *@param  elem  the Element to be searched
   *
   *@return Integer   the value of the "Actual" or "Preferred" or first "Range" attribute
   *                  null if it's not found or there is a parser exception
   *******************************************************************/
   Integer
   GetResolvedIntegerSpanElementValue(Element elem)
   {
     if (elem == null) return null;

     // A value that does not parse as an integer, such as "2.5", falls through to the next source
     // instead of failing.
     String str = elem.getAttribute("Actual");
     try
       {
       if ((str != null) && (str.length() > 0))
         return new Integer(str.toString());
       } //try
      catch (NumberFormatException e)
       {   
        // fall through to the Preferred attribute
       }   
     str = elem.getAttribute("Preferred");
     try
       {
       if ((str != null) && (str.length() > 0))
           return new Integer(str.toString());
       } //try
      catch (NumberFormatException e)
       {   
        // fall through to the Range attribute
       }   
     try
       {
       // OK, search for the first value of the Range list
       ArrayList listItem = GetIntegerRangeListAttribute(elem, "Range");
       if ((listItem != null) && (listItem.size() > 0))
           return (Integer) (listItem.get(0));
       } //try
      catch (NumberFormatException e)
       {   
        // do nothing
       }   
    return null;
   } //GetResolvedIntegerSpanElementValue
   
   /*****************************************************************
   * GetResolvedNumberSpanElementValue
   * search the element parameter for the Elements "Actual" attribute
   * If the Actual attribute is empty or not a number, search instead for the Preferred attribute.
   * if the Preferred attribute is empty or not a number search instead for the first value
   * within the Range attribute list.
   * Return the one that is not empty, converted to Integer
   *
   * Attributes of type "Number" are stored as type Double.
   * So we convert to our closest usable type which is Integer
   *
   *@param  elem  the Element to be searched
   *
   *@return Integer  the value of the "Actual" or "Preferred" or first "Range" attribute
   *                  null if it's not found or there is a parser exception
   *******************************************************************/
   Integer
   GetResolvedNumberSpanElementValue(Element elem)
   {
     if (elem == null) return null;
     
     String actualStrValue = (elem.getAttribute("Actual"));
     try 
      {
       Double doubleValue = null;
       if ((actualStrValue != null) && (actualStrValue.length() > 0))
         {
           doubleValue = new Double (actualStrValue.toString());
           // intValue truncates toward zero: "2.9" gives 2 and "-2.9" gives -2. NaN gives 0, and
           // values beyond the int range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
           return new Integer(doubleValue.intValue());
         }
      } //try
     catch (NumberFormatException e)
       {
         // fall through to the Preferred attribute
       }
     
     actualStrValue =  elem.getAttribute("Preferred");
     try 
      {
       Double doubleValue = null;
             if ((actualStrValue != null) && (actualStrValue.length() > 0))
                {
                  doubleValue = new Double (actualStrValue.toString());
          return new Integer(doubleValue.intValue());
                }
      } //try
     catch (NumberFormatException e)
       {
         // fall through to the Range attribute
       }
     
     try
       {
         // Range endpoints are truncated before expansion, so Range="1.5~3.7" yields 1.0, 2.0, 3.0
         // and the method returns 1.
         ArrayList listItem = GetDoubleRangeListAttribute(elem, "Range");
         if ((listItem != null) && (listItem.size() > 0))
          {
            Double dblObject = (Double) listItem.get(0);
            return new Integer(dblObject.intValue());
          }
       } //try
     catch (NumberFormatException e)
       {
         // do nothing
       }
    
     return null;
   } //GetResolvedNumberSpanElementValue
   
 /*****************************************************************
 * GetResolvedXYPairSpanElementValue
 * search the elment parameter for the Elements "Actual" attribute
 * If the Actual attribute is not a pair of integers, search instead for the Preferred attribute.
 *
 *@param  elem  the Element to be searched
 *
 *@return ArrayList of X,Y coordinate values from either the "Actual" or "Preferred"  attribute
 *                  null if it's not found or there is a parser exception
 *                  only lists of exactly two values are accepted
 *******************************************************************/
ArrayList
GetResolvedXYPairSpanElementValue(Element elem)
{
  if (elem == null) return null;
  
  ArrayList fixedList;
  
  try
    {
     fixedList = new ArrayList(2);
     
     // Only a list of exactly two numbers is accepted; three values or a non-number move on to
     // Preferred. There is no Range fallback, and the returned copy holds Double values.
     ArrayList listItem = GetDoubleListAttribute(elem,"Actual"); 
     if ((listItem != null) && (listItem.size() == 2))
       {
         fixedList = new ArrayList(listItem);
         return fixedList;
       }
    } //try
   catch (NumberFormatException e)
    {
      
    }
  try
    {
     ArrayList listItem = GetDoubleListAttribute(elem,"Preferred"); 
     if ((listItem != null) && (listItem.size() == 2))
       {
         fixedList = new ArrayList(listItem);
         return fixedList;
       }
    } //try
   catch (NumberFormatException e)
    {
      
    }
  return null;
  
}


 /*****************************************************************
   * GetSpanElementValue
   * search the element parameter for the Elements "Actual" attribute
   * If the Actual attribute is empty, search instead for the Preferred attribute.
   * Return the one that is not empty.
   *
   *@param  elem  the Element to be searched
   *
   *@return String   the value of the "Actual" or "Preferred" attribute
   *                  null if it's not found
   *******************************************************************/
   String
   GetSpanElementValue(Element elem)
   {
     if (elem == null) return null;
     
     // Unlike the resolved variants, there is no Range fallback and no parsing. The raw Actual or
     // Preferred text is returned.
     String str = elem.getAttribute("Actual");
     if ((str != null) && (str.length() > 0))
       return new String(str.toString());
      str = elem.getAttribute("Preferred");
     if ((str != null) && (str.length() > 0))
       return new String(str.toString());
     
     return null;
   } //GetSpanElementValue
   
   /**********************************************************************
   * GetListAttribute
   * parses the attribute as a list and returns an ArrayList containing
   * each token of the parsed attribute
   *
   * @param  element  the element containing the attribute to be parsed
   * @param attributeName string name of the attribute to be parsed
   *
   * @return ArrayList of String objects containing each value of
   *         the original list attribute
   ********************************************************************/
  ArrayList 
  GetListAttribute(Element element, String attributeName)
  {
    // A missing, empty or whitespace-only attribute yields null, never an empty list.
    String listItems = new String(element.getAttribute(attributeName));
    ArrayList listVector = new ArrayList();
    
    if (listItems != null && listItems.length() > 0)
       {
         StringTokenizer  colorTokenizer = new StringTokenizer(listItems);
         
         while (colorTokenizer.hasMoreTokens())
           {
             String stringValue =  colorTokenizer.nextToken();
       
             listVector.add(new String(stringValue));
           }// while tokens
         
       }//if we have a non-empty attribute
     if (listVector.isEmpty()) return null;
     return listVector;
  }//GetListAttribute
  
  /**********************************************************************
   * GetIntegerListAttribute
   * parses the attribute as a list of Integer values
   * and returns an ArrayList containing
   * each token of the parsed attribute
   *
   * @param  element  the element containing the attribute to be parsed
   * @param attributeName string name of the attribute to be parsed
   *
   * @return ArrayList of Integer objects containing each value of
   *         the original list attribute
   * @exception NumberFormatException  thrown if the attribute is not 
   *            a simple list of Integer values
   ********************************************************************/
  ArrayList 
  GetIntegerListAttribute(Element element, String attributeName)
  throws NumberFormatException
  {
    // One token that is not an integer throws NumberFormatException for the whole attribute, and
    // no partial list is returned.
    String listItems = new String(element.getAttribute(attributeName));
    ArrayList listVector = new ArrayList();
    
    if (listItems != null && listItems.length() > 0)
       {
         StringTokenizer  colorTokenizer = new StringTokenizer(listItems);
         
         while (colorTokenizer.hasMoreTokens())
           {
             String stringValue =  colorTokenizer.nextToken();
       
       // First convert to an integer. 
       // if it's not an integer, we get a parse exception and the
       // Attribute is invalid
       
             Integer intObject = new Integer(stringValue);
             listVector.add(intObject);
           }// while tokens
         
       }//if we have a non-empty attribute
     if (listVector.isEmpty()) return null;
     return listVector;
  }//GetIntegerListAttribute
  
  /**********************************************************************
   * GetDoubleListAttribute 
   * parses the attribute as a list and returns an ArrayList containing
   * each token of the parsed attribute
   *
   * @param  element  the element containing the attribute to be parsed
   * @param attributeName string name of the attribute to be parsed
   *
   * @return ArrayList of Double objects containing each value of
   *         the original list attribute
   * @exception NumberFormatException  thrown if the attribute is not 
   *             a simple list of Double values
   ********************************************************************/
  ArrayList 
  GetDoubleListAttribute(Element element, String attributeName)
  throws NumberFormatException
  {
    // As in GetIntegerListAttribute, a single non-numeric token aborts the whole list with
    // NumberFormatException.
    String listItems = new String(element.getAttribute(attributeName));
    ArrayList listVector = new ArrayList();
    
    if (listItems != null && listItems.length() > 0)
       {
         StringTokenizer  colorTokenizer = new StringTokenizer(listItems);
         
         while (colorTokenizer.hasMoreTokens())
           {
             String stringValue =  colorTokenizer.nextToken();
       
       // First convert to a double. 
       // if it's not a number, we get a parse exception and the
       // Attribute is invalid
       
             Double object = new Double(stringValue);
             listVector.add(object);
           }// while tokens
         
       }//if we have a non-empty attribute
     if (listVector.isEmpty()) return null;
     return listVector;
  }//GetDoubleListAttribute
  
  /*********************************************************************
   * GetDoubleRangeListAttribute
   * parses the attribute as a number range list 
   * and returns an ArrayList containing
   * each token of the parsed attribute, i.e. it "flattens out"
   * the ranges
   *
   * @param  element  the element containing the attribute to be parsed
   * @param attributeName string name of the attribute to be parsed
   *
   * @return ArrayList of Double objects containing each value of
   *         the original list attribute
   * @exception NumberFormatException  thrown if the attribute is not 
   *            a simple list of numeric values
   ********************************************************************/
  ArrayList
  GetDoubleRangeListAttribute(Element element, String attributeName)
  throws NumberFormatException
  {
    // Expands every range into its integer steps; the three-argument form gives the details.
    return GetDoubleRangeListAttribute(element, attributeName, true);
 } //GetDoubleRangeListAttribute
 
 
 /*********************************************************************
   * GetDoubleRangeListAttribute
   * parses the attribute as a number range list 
   * and returns an ArrayList containing
   * each token of the parsed attribute
   * if atomic is true, there is an entry for every integer in the range
   * else the endpoints are recorded
   *
   * @param  element  the element containing the attribute to be parsed
   * @param attributeName string name of the attribute to be parsed
   * @param atomic boolean determine if we flattent out the range or just keep the endpoints
   *
   * @return ArrayList of Double objects containing each value of
   *         the original list attribute
   * @exception NumberFormatException  thrown if the attribute is not 
   *            a simple list of numeric values
   ********************************************************************/
  ArrayList
  GetDoubleRangeListAttribute(Element element, String attributeName, boolean atomic)
  throws NumberFormatException
  {
    // Tokens are separated by whitespace. Each token is either a single number or "low~high".
    String listItems = new String(element.getAttribute(attributeName));
    ArrayList listVector = new ArrayList();
    
    if (listItems != null && listItems.length() > 0)
       {
         StringTokenizer  pageTokenizer = new StringTokenizer(listItems);
         
         while (pageTokenizer.hasMoreTokens())
           {
             String pageString =  pageTokenizer.nextToken();
             
             StringTokenizer rangeTokenizer = new StringTokenizer(pageString, "~");
       // Only a token with exactly two parts is a range. "3~", "~3" and "1~2~3" go to the
       // single-value branch and throw NumberFormatException there.
       if (rangeTokenizer.countTokens() == 2)
         {     
           String lowerString = rangeTokenizer.nextToken();
           String upperString = rangeTokenizer.nextToken();
       
           if (lowerString != null && lowerString.length() > 0 &&
               upperString != null && upperString.length() > 0)
          {  
           Double lower = new Double(lowerString);
           Double upper = new Double(upperString);
        
        if (atomic)
         {
            // Expansion steps by 1 between the truncated endpoints, so "2~4" gives 2.0, 3.0, 4.0.
            // A reversed range adds nothing.
            for (int i = lower.intValue() ; i <= upper.intValue()  ; i++)
              {
                Double dObj = new Double(i);
                listVector.add(dObj);
              }
         }//if
        else
         {
           // Non-atomic output is always a sequence of endpoint pairs: "2~4 7" gives 2.0, 4.0,
           // 7.0, 7.0.
           listVector.add(lower);
           listVector.add(upper);
         }
        } //if we have non-null range values
          
           }//if we have a range of pages
       else 
         {
         if (atomic)
           {
             // A single value keeps its fraction here, unlike a range endpoint, so "2.5" stays
             // 2.5.
             listVector.add(new Double(pageString));
           }
         else
           {
             // The same Double is added twice so that the list stays a sequence of low, high
             // pairs.
             Double dObj = new Double(pageString);
       listVector.add(dObj);
       listVector.add(dObj);
           }
         }//else
           }// while page tokens
         
       }//if we have a non-empty attribute
     if (listVector.isEmpty()) return null;
     return listVector;
  }//GetDoubleRangeListAttribute
 
 /*****************************************************************
   * GetIntegerRangeListAttribute
   * parses the attribute as an intRange list 
   * and returns an ArrayList containing
   * each token of the parsed attribute, i.e. it "flattens out"
   * the ranges
   *
   * @param  element  the element containing the attribute to be parsed
   * @param attributeName string name of the attribute to be parsed
   *
   * @return ArrayList of Integer objects containing each value of
   *         the original list attribute
   * @exception NumberFormatException  thrown if the attribute is not 
   *            a simple list of Integer values
   ********************************************************************/
  ArrayList
  GetIntegerRangeListAttribute(Element element, String attributeName)
  throws NumberFormatException
  {
    return GetIntegerRangeListAttribute(element, attributeName, true);
 } //GetIntegerRangeListAttribute
 
 
 /*****************************************************************
   * GetIntegerRangeListAttribute
   * parses the attribute as an intRange list 
   * and returns an ArrayList containing
   * each token of the parsed attribute
   * if atomic is true, there is an entry for every integer in the range
   * else the endpoints are recorded
   *
   * @param  element  the element containing the attribute to be parsed
   * @param attributeName string name of the attribute to be parsed
   * @param atomic boolean determine if we flattent out the range or just keep the endpoints
   *
   * @return ArrayList of Integer objects containing each value of
   *         the original list attribute
   * @exception NumberFormatException  thrown if the attribute is not 
   *            a simple list of Integer values
   ********************************************************************/
  ArrayList
  GetIntegerRangeListAttribute(Element element, String attributeName, boolean atomic)
  throws NumberFormatException
  {
    // The format is the same as in the Double version, but values are parsed as Integer, so
    // "1.5~3" throws NumberFormatException.
    String listItems = new String(element.getAttribute(attributeName));
    ArrayList listVector = new ArrayList();
    
    if (listItems != null && listItems.length() > 0)
       {
         StringTokenizer  pageTokenizer = new StringTokenizer(listItems);
         
         while (pageTokenizer.hasMoreTokens())
           {
             String pageString =  pageTokenizer.nextToken();
             
             StringTokenizer rangeTokenizer = new StringTokenizer(pageString, "~");
       if (rangeTokenizer.countTokens() == 2)
         {     
           String lowerString = rangeTokenizer.nextToken();
           String upperString = rangeTokenizer.nextToken();
       
           if (lowerString != null && lowerString.length() > 0 &&
               upperString != null && upperString.length() > 0)
          {  
           Integer lower = new Integer(lowerString);
           Integer upper = new Integer(upperString);
        
        // "3~5 8" gives 3, 4, 5, 8 when atomic and 3, 5, 8, 8 otherwise.
        if (atomic)
         {
            for (int i = lower ; i <= upper.intValue() ; i++)
              {
                Integer intObj = new Integer(i);
                listVector.add(intObj);
              }
         }//if
        else
         {
           listVector.add(lower);
           listVector.add(upper);
         }
        } //if we have non-null range values
          
           }//if we have a range of pages
       else 
         {
         if (atomic)
           {
             listVector.add(new Integer(pageString));
           }
         else
           {
             Integer intObj = new Integer(pageString);
       listVector.add(intObj);
       listVector.add(intObj);
           }
         }//else
           }// while page tokens
         
       }//if we have a non-empty attribute
     if (listVector.isEmpty()) return null;
     return listVector;
  }//GetIntegerRangeListAttribute

  /*****************************************************************
   * GetFirstElementFromLink
   * this method returns the first referenced element in the JDF structure from this link.
   *
   * @param root the JDF root Element
   * @param processNode  the process node containing the link Element, usually a child process node
   * @param linkElementName   string link element name
   *
   * @return Element  the first element referenced from this link
   *                  null if no match is found
   *
   ****************************************************************/
  Element GetFirstElementFromLink(Element root, Element processNode, String linkElementName)
  {
    // GetElement searches all descendants of processNode and returns null when more than one link
    // of this name exists. Only a node with exactly one such link resolves here.
    Element link = GetElement(processNode, linkElementName);
    if (link == null) return null;
    
    String rRef = new String(link.getAttribute("rRef"));
    // rRef holds the ID of the referenced element, which is looked up anywhere under root.
    if (rRef == null || rRef.length() == 0) return null;
    
    return GetElementByID(root, rRef);
  }
 
  /*****************************************************************
   * GetElementFromLink
   * this method returns the first referenced element in the JDF structure from this link.
   *
   * @param root the JDF root Element
   * @param processNode  the process node containing the link Element
   * @param linkElementName   string link element name
   *
   * @return Element  the first element referenced from this link
   *                  null if no match is found
   *
   ****************************************************************/
  Element GetElementFromLink(Element root, Element processNode, String linkElementName)
  {
    return GetElementFromLink(root, processNode, linkElementName, null);
  }
  
  /*****************************************************************
   * GetElementFromLink
   * this method returns the first referenced element in the JDF structure from this link.
   *
   * @param root the JDF root Element
   *
   * @param processNode  the process node containing the link Element
   *
   * @param linkElementName   string link element name
   *        This is usually "ResourceLink"
   *
   * @param nodeType   string representing the type of node of the Parent. If null, 
   *        and/or if the processNode Type != Combined, 
   *        this check is ignored. If non-null, 
   *        the processNode is checked for the CombinedProcessType
   *        attribute matching the nodeType
   *
   * @return Element  the first element referenced from this link
   *                  null if no match is found
   *
   ****************************************************************/
  Element GetElementFromLink(Element root, Element processNode, String linkElementName, String nodeType)
  {
    // handle easy cases
    if (nodeType == null)
      return GetFirstElementFromLink(root,processNode,linkElementName);
      
    if (processNode != null)
     {
      String type = processNode.getAttribute("Type");
      // A missing Type reads as an empty string, so such a node counts as non-Combined and takes
      // the single-link path.
      if (type != null && !type.equals(new String("Combined")))
        return GetFirstElementFromLink(root,processNode,linkElementName);
    }//if it's a single-type ProcessNode
    
    // OK, we have a Combined type node that is fully defined. so we have more work to do
    ArrayList links = GetAllElements(processNode, linkElementName);
    // GetElement returns null when several links share this name, so every link is scanned
    // instead. The link used is the one whose CombinedProcessType equals nodeType,
    // case-sensitively.
    if ((links == null) || (links.size() < 1)) return null;
    for (int i = 0 ; i < links.size() ; i++)
      {
        Element link = (Element) links.get(i);
        if (link == null) continue;
        
        String combinedProcessType = new String(link.getAttribute("CombinedProcessType"));
        if (combinedProcessType != null && combinedProcessType.equals(nodeType))
          {
            String rRef = new String(link.getAttribute("rRef"));
            // Only the first link with a matching CombinedProcessType is considered. If its rRef
            // is empty the search ends with null; later links are not tried.
            if (rRef == null || rRef.length() == 0) return null;
    
            return GetElementByID(root, rRef);
          }
      }
    
    return null;
  }//GetElementFromLink
  
  /****************************************************************
   * GetElementByMatchingAttribute
   * recursively searches the JDF tree for the first element having
   * the atribute "attribute" with a value "interestingValue"
   * Keeps searching until the first matching node is found
   *
   * @param root the root of the JDF tree
   *
   * @param attribute  string containing the name of the desired attribute
   *
   * @param interestingValue  string containing the value of the desired attribute
   *
   * @return Element containing the first Element with matching attribute
   *         or null if no match is found
   ***************************************************************/
  Element 
  GetElementByMatchingAttribute(Element root, String attribute, String interestingValue)
  {
    // The search is depth-first, testing a node before its children, so the first match in
    // document order is returned. Recursion depth equals tree depth.
    Element foundNode = null;
    String attVal = null ;   // stores the local copy of the attVal 
    
     // first check the current Node to see if we have a match
    attVal = new String(root.getAttribute(attribute));
    // getAttribute returns an empty string for a missing attribute, so an element without the
    // attribute never matches.
    if ((attVal != null) && (attVal.length() > 0)) 
      {
      if (attVal.equals(interestingValue))
        return root;
    }//if we have a non-empty attribute
    
    // if we haven't found a matching Node, then
    // Get all the child nodes for this node
     NodeList children = root.getChildNodes();
     if (children == null) return foundNode;
     if (children.getLength() <= 0) return foundNode;
     int length = children.getLength();
     
     // go through the child nodes
     for (int i = 0 ; i < length ; i++ )
       {
         Node childNode = children.item(i);
         if (childNode.getNodeType() == Node.ELEMENT_NODE )
           {
             foundNode = GetElementByMatchingAttribute((Element)childNode, attribute, interestingValue);
             if (foundNode != null) return foundNode;
           }//if childNode is an Element
       } //for
     return foundNode;
  }//GetElementByMatchingAttribute
  
  /*****************************************************************************
   * GetMediaFromMediaSource
   * this method attempts to find the Media tied to a given element, e.g. a ResourcePool.
   * The basic case looks for a MediaSource child Element, and looks for its child, Media 
   * or MediaRef. and returns the Media Element.
   *
   * @param root the JDF root Element
   * @param Element the element to lookfor the Media Element
   *
   * @return Element  the Media Element or null if no match is found
   *******************************************************************************/  
  Element
  GetMediaFromMediaSource(Element root, Element element)
  {
    // Only direct children are examined, both here for MediaSource and MediaSourceRef and below
    // for Media and MediaRef.
    Element mediaSource = GetChildElement(element, "MediaSource");
    // dereference the MediaSourceRef if necessary
    Element mediaSourceRef = GetChildElement(element, "MediaSourceRef");
    // A MediaSourceRef overrides an inline MediaSource when both are present. An rRef that does
    // not resolve sets mediaSource to null.
    if (mediaSourceRef != null)
      {
        String rRef = new String(mediaSourceRef.getAttribute("rRef"));
        mediaSource = GetElementByID(root, rRef);
      }//if we have an MediaSourceRef
    if (mediaSource != null)
       {
         Element media = GetChildElement(mediaSource, "Media");
         // dereference the MediaReff if necessary
         Element mediaRef = GetChildElement(mediaSource, "MediaRef");
         // A MediaRef likewise replaces an inline Media. A MediaSource that has neither child
         // returns null.
         if (mediaRef != null)
           {
             String rRef = new String(mediaRef.getAttribute("rRef"));
             media = GetElementByID(root, rRef);
           }
         return media;
       }
    
    return null;
  }//GetMediaFromMediaSource
  
  /*****************************************************************************
   * GetMediaFromMediaIntent
   * this method attempts to find the finsished MediaIntent tied to a given element, e.g. a ResourcePool.
   * The basic case looks for a MediaIntent child Element or MediaIntentRef, and returns the Element.
   *
   * @param root the JDF root Element
   * @param Element the element to lookfor the MediaIntent Element
   *
   * @return Element  the MediaIntent Element or null if no match is found
   *******************************************************************************/  
  Element GetMediaFromMediaIntent(Element root, Element element)
  {
    Element mediaIntent = GetChildElement(element, "MediaIntent");
     // Dereference the MediaIntentRef if necessary
    Element mediaIntentRef = GetChildElement(element, "MediaIntentRef");
    // A MediaIntentRef overrides an inline MediaIntent. The result is null when neither is present
    // or when the reference does not resolve.
    if (mediaIntentRef != null)
      {
        String rRef = new String(mediaIntentRef.getAttribute("rRef"));
        mediaIntent = GetElementByID(root, rRef);
      }
    return mediaIntent;
   }//GetMediaFromMediaIntent
  
}//JDFParserUtils class

//
// End of JDFParserUtils.java
//
