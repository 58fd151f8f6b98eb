package com.cymelia.jxds.core.util;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfBoolean;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCharSet;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.Ipp1SetOfEnum;
import com.cymelia.jxds.core.attribute.Ipp1SetOfInteger;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.Ipp1SetOfMimeMediaType;
import com.cymelia.jxds.core.attribute.Ipp1SetOfMixed;
import com.cymelia.jxds.core.attribute.Ipp1SetOfNameWL;
import com.cymelia.jxds.core.attribute.Ipp1SetOfRangeOfInteger;
import com.cymelia.jxds.core.attribute.Ipp1SetOfResolution;
import com.cymelia.jxds.core.attribute.Ipp1SetOfTextWL;
import com.cymelia.jxds.core.attribute.Ipp1SetOfURI;
import com.cymelia.jxds.core.attribute.Ipp1SetOfURIScheme;
import com.cymelia.jxds.core.attribute.IppBoolean;
import com.cymelia.jxds.core.attribute.IppCharSet;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppDateTime;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppMimeMediaType;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.attribute.IppResolution;
import com.cymelia.jxds.core.attribute.IppTextWL;
import com.cymelia.jxds.core.attribute.IppURI;
import com.cymelia.jxds.core.attribute.IppURIScheme;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 *  Reads XPIF DOM nodes into IPP attribute values and attribute lists.
 */
public final class XPIFv10ReadUtils
{
	/**
	 * This code sits far above the 401 to 416 set-type codes, so "1setOf" read from a syntax
	 * attribute cannot collide with a specific set type.
	 */
	public static final int		IPP_1SETOF = 100001;
	/**
	 * The value matches what convertStringTypeToInt returns for an unknown syntax name.
	 */
	public static final int		IPP_INVALIDSYNTAX = -99;

	/**
	 * The syntax table looks up attributes by name. It decides set types and polymorphism.
	 */
	private	AttrSyntax	attrSyntax = null;

	// needed for keep track of the next available collection handle
	private	int		nextAvailableHandle = 0;
	// logger
	private Logger	logger;


	/**
	 * Handles start at 0 for each new instance. One instance should fill one handle table.
	 */
	public XPIFv10ReadUtils()
	{
		attrSyntax = AttrSyntax.getInstance();
		nextAvailableHandle = 0;
		logger = Logger.getInstance();
	}

	/**
	 * This method is the driver which drives the parsing of an attribute syntax based on
	 * the syntax type of an xpif member which is passed into the parse method.
	 *
	 * @param	nodeToCheck	an xpif node whose children are the members to parse
	 * @param	vector	the handle table
	 * @param	locale		a java.util.Locale
	 * @param	getable		the object which contains an xpif attr list which this attribute is a part of
	 * @param	list	the attribute list which holds the ipp value
	 */
	public void		parseXPIF(Node nodeToCheck,
				  Vector vector,
				  Locale locale,
				  iSimpleIDAttrGetable getable,
				  AttrList		list)
						throws MalformedURLException
	{
		// recurse all node types
                Node	currNode = nodeToCheck.getFirstChild();
 		int	syntax = IPP_INVALIDSYNTAX;
		boolean	isCollectionMemberType = true;

		// Children are read in document order and appended to the list in that order. Text and
		// comment children are skipped. Elements without a "syntax" attribute are skipped
		// silently. Number and URL parse failures propagate out of this loop, which stops reading
		// the remaining siblings.
		while (currNode != null)
		{
			NamedNodeMap 	currNodeAttrs = currNode.getAttributes();
			// Only element children are treated as attributes. Whitespace text between elements
			// has no attributes and is passed over here.
			isCollectionMemberType = (currNode.getNodeType() == Node.ELEMENT_NODE);

			if(isCollectionMemberType)
			{
				if (currNodeAttrs != null)
				{
					Node		syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

					if (syntaxNode != null)
					{
						String	syntaxString = syntaxNode.getNodeValue();
						logger.log(2, "xpifutils",
						"XPIFv10ReadUtils:parseXPIF, found the following syntax: " + syntaxString);

						syntax  = convertStringTypeToInt(syntaxString);

						logger.log(2, "xpifutils",
						"XPIFv10ReadUtils:parseXPIF, about to parse attribute: " + getXpifAttributeName(currNode));

						switch (syntax)
						{
							case 202:
							{
								int xpifIntegerValue = getXpifIntegerValue(currNode);
								AttrNode attrNode = new AttrNode(new AttrIDO(getXpifAttributeName(currNode)),
								new IppInteger(xpifIntegerValue, false));

								addAttrToAttrList(attrNode, list);
							} break;

							case 303:
							{
								String xpifNameString = getXpifNameString(currNode);
								Locale nameLocale = getXpifAttributeLocale(currNode, locale);
								AttrNode attrNode = new AttrNode(new AttrIDO(getXpifAttributeName(currNode)),
								new IppNameWL(xpifNameString, nameLocale, false));

								addAttrToAttrList(attrNode, list);
							} break;

							case 305:
							{
								String xpifTextString = getXpifTextString(currNode);
								Locale textLocale = getXpifAttributeLocale(currNode, locale);
								AttrNode attrNode = new AttrNode(new AttrIDO(getXpifAttributeName(currNode)),
								new IppTextWL(xpifTextString, textLocale, false));

								addAttrToAttrList(attrNode, list);
							} break;

							case 301:
							{
								String xpifKeywordString = getXpifKeywordString(currNode);
								AttrNode attrNode = new AttrNode(new AttrIDO(getXpifAttributeName(currNode)),
								new IppKeyword(xpifKeywordString, false));

								addAttrToAttrList(attrNode, list);
							} break;

							case 500:
							{
								URL xpifUri = getXpifURI(currNode);
								AttrNode attrNode = new AttrNode(new AttrIDO(getXpifAttributeName(currNode)),
								new IppURI(xpifUri, false));

								addAttrToAttrList(attrNode, list);
							} break;

							case 309:
							{
								String xpifMimeMediaTypeString = getXpifMimeMediaTypeString(currNode);
								AttrNode attrNode = new AttrNode(new AttrIDO(getXpifAttributeName(currNode)),
								new IppMimeMediaType(xpifMimeMediaTypeString, false));

								addAttrToAttrList(attrNode, list);
							} break;
							case 306:
							{
								String xpifUriSchemeString = getXpifURISchemeString(currNode);
								AttrNode attrNode = new AttrNode(new AttrIDO(getXpifAttributeName(currNode)),
								new IppURIScheme(xpifUriSchemeString, false));

								addAttrToAttrList(attrNode, list);
							} break;
							case 307:
							{
								String xpifCharSetString = getXpifCharSetString(currNode);
								AttrNode attrNode = new AttrNode(new AttrIDO(getXpifAttributeName(currNode)),
								new IppCharSet(xpifCharSetString, false));

								addAttrToAttrList(attrNode, list);
							} break;
							case 101:
							{
								boolean xpifBoolean = getXpifBoolean(currNode);
								AttrNode attrNode = new AttrNode(new AttrIDO(getXpifAttributeName(currNode)),
								new IppBoolean(xpifBoolean, false));

								addAttrToAttrList(attrNode, list);
							} break;
							case 201:
							{
								int xpifEnumInt = getXpifEnumValue(currNode);
								AttrNode attrNode = new AttrNode(new AttrIDO(getXpifAttributeName(currNode)),
								new IppEnum(xpifEnumInt, false));

								addAttrToAttrList(attrNode, list);
							} break;


							// parseIPPDateTime returns null on any malformed date, so the
							// attribute is logged and dropped rather than added empty.
							case 501:
							{
								AttrNode attrNode = parseIPPDateTime(currNode);
								if (attrNode != null)
									addAttrToAttrList(attrNode, list);
								else
									logger.log(1, "xpifutils",
										"XPIFv10ReadUtils:parseXPIF, Warning!, got a null AttrNode from XPIFUtils.parseIPPDateTime");
							} break;


							case 203:
							{
								AttrNode attrNode = parseIPPRangeOfInteger (currNode);
								addAttrToAttrList(attrNode, list);
                                                        } break;

							case 204:
							{
								AttrNode attrNode = parseIPPResolution (currNode);
								addAttrToAttrList(attrNode, list);
							} break;

							case 503:
							{
								// Top-level collections pass null, so their collection type is
								// looked up from their own element name.
								AttrNode attrNode = parseIPPCollection(currNode,
								vector,
								locale,
								getable,
								null);

								if (attrNode != null)
									addAttrToAttrList(attrNode, list);
								else
									logger.log(1, "xpifutils",
										"XPIFv10ReadUtils:parseXPIF, Warning!, got a null AttrNode from XPIFUtils.parseIPPCollection");

							} break;

							// A null result means the syntax table had no usable set type for this
							// name. In that case the value AttrSyntax holds for the name is used.
							// If it holds none, the attribute is left out of the list.
							case IPP_1SETOF:
							{
								AttrNode attrNode = parseIPP1setOf(currNode, vector, locale, getable);
								if (attrNode != null)
								{
									addAttrToAttrList(attrNode, list);
								}
								else
								{
									logger.log(1, "xpifutils",
										"XPIFv10ReadUtils:parseXPIF, Warning!, got a null AttrNode from XPIFUtils.parseIPP1setOF");

									// make one if exists
									AttrValue	average = AttrSyntax.getInstance().getAttrValue(getXpifAttributeName(currNode));
									if (average != null)
									{
										attrNode = new AttrNode(new AttrIDO(getXpifAttributeName(currNode)),
										average
										);

										addAttrToAttrList(attrNode, list);
									}
								}
							} break;

							default:
							{
								logger.log(2, "xpifutils",
								"XPIFv10ReadUtils:parseXPIF, Warning! found the following unknown, unsupported or unimplemented member type syntax: " + syntaxString);
							} break;
						}
					}
				}
			}
			currNode = currNode.getNextSibling();
		}
	}

	/**
	 * This method parses an XPIF node which contains a 1setOf syntax element.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an AttrNode
	 */
	public AttrNode parseIPP1setOf(Node nodeToCheck,
							Vector vector,
							Locale locale,
							iSimpleIDAttrGetable getable)
							throws MalformedURLException
	{
		Vector typesVector = new Vector ();
		// The set type comes from the syntax table entry for the attribute name, not from the
		// members' own syntax attributes. typesVector is filled as a side effect and is used only
		// by the mixed case.
		int	type = determine1SetOfType(nodeToCheck, typesVector);

		switch (type)
		{
			case 401 :
				logger.log(2, "xpifutils",
					"XPIFv10ReadUtils: parseIPP1setOf, about to parse the following type of 1setOf: " + type);
				return parse1SetOfEnum(nodeToCheck);

			case 402 :
				logger.log(2, "xpifutils",
					"XPIFv10ReadUtils: parseIPP1setOf, about to parse the following type of 1setOf: " + type);
				return parse1SetOfKeyword(nodeToCheck);

			case 404 :
				logger.log(2, "xpifutils",
					"XPIFv10ReadUtils: parseIPP1setOf, about to parse the following type of 1setOf: " + type);
				return parse1SetOfRangeOfInteger(nodeToCheck);

			case 405 :
				logger.log(2, "xpifutils",
					"XPIFv10ReadUtils: parseIPP1setOf, about to parse the following type of 1setOf: " + type);
				return parse1SetOfURI(nodeToCheck);

			case 406 :
				logger.log(2, "xpifutils",
					"XPIFv10ReadUtils: parseIPP1setOf, about to parse the following type of 1setOf: " + type);
				return parse1SetOfURIScheme(nodeToCheck);

			case 407 :
				logger.log(2, "xpifutils",
					"XPIFv10ReadUtils: parseIPP1setOf, about to parse the following type of 1setOf: " + type);
				return parse1SetOfCollection(nodeToCheck, vector, locale, getable);

			case 408 :
				logger.log(2, "xpifutils",
					"XPIFv10ReadUtils: parseIPP1setOf, about to parse the following type of 1setOf: " + type);
				return parse1SetOfInteger(nodeToCheck);

			case 409 :
				logger.log(2, "xpifutils",
					"XPIFv10ReadUtils: parseIPP1setOf, about to parse the following type of 1setOf: " + type);
				return parse1SetOfBoolean(nodeToCheck);

			case 410:
				logger.log(2, "xpifutils",
					"XPIFv10ReadUtils: parseIPP1setOf, about to parse the following type of 1setOf: " + type);
				return parse1SetOfMimeMediaType(nodeToCheck);

			case 411:
				logger.log(2, "xpifutils",
					"XPIFv10ReadUtils: parseIPP1setOf, about to parse the following type of 1setOf: " + type);
				return parse1SetOfResolution(nodeToCheck);

			case 412:
				logger.log(2, "xpifutils",
					"XPIFv10ReadUtils: parseIPP1setOf, about to parse the following type of 1setOf: " + type);
				return parse1SetOfNameWL(nodeToCheck, locale);

			case 413:
				logger.log(2, "xpifutils",
					"XPIFv10ReadUtils: parseIPP1setOf, about to parse the following type of 1setOf: " + type);
				return parse1SetOfCharSet(nodeToCheck);

			case 416:
				logger.log(2, "xpifutils",
					"XPIFv10ReadUtils: parseIPP1setOf, about to parse the following type of 1setOf: " + type);
				return parse1SetOfTextWL(nodeToCheck, locale);

			case 403:
			{
				logger.log(2, "xpifutils",
					"XPIFv10ReadUtils: parseIPP1setOf, about to parse the following type of 1setOf: " + type);
				return parse1SetOfMixed(nodeToCheck, typesVector, vector, locale, getable);
			}

			// Table codes with no case here, including 414 and 415, end up in this branch. The
			// caller then falls back to AttrSyntax's value for the name.
			default:
			{
				logger.log(1, "xpifutils",
				"XPIFv10ReadUtils: parseIPP1setOf, WARNING: invalid type of 1setOf: " + type +
				"   attribute name: " + getXpifAttributeName(nodeToCheck));
				return null;
			}
		}
	}

	/**
	 * This method parses a 1setOfRangeOfInteger.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an IPP 1setOf RangeOfInteger
	 */
	public AttrNode parse1SetOfRangeOfInteger(Node nodeToCheck)
	{
		Ipp1SetOfRangeOfInteger 	rangeOfInteger = new Ipp1SetOfRangeOfInteger();
                Node				currNode = null;
                // These bounds are declared outside the member loop, so they carry over between
                // members. A range without "lower-bound" or "upper-bound" reuses the previous
                // member's value, or 0 for the first member.
                int					syntax = IPP_INVALIDSYNTAX,
									lower = 0,
									upper = 0;
                String				name = getXpifAttributeName(nodeToCheck);

		// recurse node
		for (Node node = nodeToCheck.getFirstChild(); node != null; node = node.getNextSibling()) 
		{

			currNode = node;
			NamedNodeMap 	currNodeAttrs = currNode.getAttributes();

			if (currNodeAttrs != null)
			{
				Node		syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

				if (syntaxNode != null)
				{
					String	syntaxString = syntaxNode.getNodeValue();
					logger.log(2, "xpifutils",
					"XPIFv10ReadUtils:parse1SetOfRangeOfInteger, found the following syntax: " + syntaxString);

					syntax  = convertStringTypeToInt(syntaxString);

					// continue recursion
					switch (syntax)
					{
						case 203:
						{
							// get value
							for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) 
							{
								logger.log(2, "xpifutils",
								"XPIFv10ReadUtils:parse1SetOfRangeOfInteger: grandChild  node name is " + child.getNodeName());

								currNode = child;
								currNodeAttrs = currNode.getAttributes();
								boolean isCollection = (currNode.getNodeType() == Node.ELEMENT_NODE);

								if(isCollection)
								{
									if (currNodeAttrs != null)
									{
										syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

										if (syntaxNode != null)
										{
											syntaxString = syntaxNode.getNodeValue();
											syntax  = convertStringTypeToInt(syntaxString);

											switch (syntax)
											{
												case 202:
												{
													String	valueName = getXpifAttributeName(child);
													if (valueName.equals("lower-bound"))
														lower = getXpifIntegerValue(child);
													else
													if (valueName.equals("upper-bound") )
														upper = getXpifIntegerValue(child);
												} break;
											}
										}
									}
								}
								else
								{
									logger.log(2, "xpifutils",
									"XPIFv10ReadUtils:parse1SetOfRangeOfInteger, skipping a node of type: " + child.getNodeType());

								}
							}

        						// One range is added per member element with syntax
        						// rangeOfInteger, even if neither bound was found.
        						IppRangeOfInteger  range = new IppRangeOfInteger (lower, upper, false);

							// add range to range of integer collection
							rangeOfInteger.addElement(range);
						} break;

						default:
						{
							// members of any other syntax are skipped
						}
					}
				}
			}
		}

		AttrNode	attrNode = new AttrNode(new AttrIDO(name), rangeOfInteger);

		return attrNode;
	}

	/**
	 * This method parses a 1setOfEnum.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an IPP 1setOf Enum
	 */
	public AttrNode parse1SetOfEnum(Node nodeToCheck)
	{
		Ipp1SetOfEnum 	enums = new Ipp1SetOfEnum();
                Node				currNode = null;
                int					syntax = IPP_INVALIDSYNTAX;
                String				name = getXpifAttributeName(nodeToCheck);

		// recurse node
		for (Node node = nodeToCheck.getFirstChild(); node != null; node = node.getNextSibling()) 
		{

			currNode = node;
			NamedNodeMap 	currNodeAttrs = currNode.getAttributes();

			if (currNodeAttrs != null)
			{
				Node		syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

				if (syntaxNode != null)
				{
					String	syntaxString = syntaxNode.getNodeValue();
					logger.log(2, "xpifutils",
				"XPIFv10ReadUtils:parse1SetOfEnum, found the following syntax: " + syntaxString);

					syntax  = convertStringTypeToInt(syntaxString);

					switch (syntax)
					{
						case 201:
						{
							enums.addElement(new IppEnum(getXpifEnumValue(node), false));
						} break;
					}
				}
			}
		}

		AttrNode	attrNode = new AttrNode(new AttrIDO(name), enums);
		return attrNode;
	}

	/**
	 * This method parses a 1setOfInteger.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an IPP 1setOf Integer
	 */
	public AttrNode parse1SetOfInteger(Node nodeToCheck)
	{
		Ipp1SetOfInteger 	integers = new Ipp1SetOfInteger();
                Node				currNode = null;
                int					syntax = IPP_INVALIDSYNTAX;
                String				name = getXpifAttributeName(nodeToCheck);

		// recurse node
		for (Node node = nodeToCheck.getFirstChild(); node != null; node = node.getNextSibling()) 
		{

			currNode = node;
			NamedNodeMap 	currNodeAttrs = currNode.getAttributes();

			if (currNodeAttrs != null)
			{
				Node		syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

				if (syntaxNode != null)
				{
					String	syntaxString = syntaxNode.getNodeValue();
					logger.log(2, "xpifutils",
				"XPIFv10ReadUtils:parse1SetOfInteger, found the following syntax: " + syntaxString);

					syntax  = convertStringTypeToInt(syntaxString);

					switch (syntax)
					{
						case 202:
						{
							integers.addElement(new IppInteger(getXpifIntegerValue(node), false));
						} break;
					}
				}
			}
		}

		AttrNode	attrNode = new AttrNode(new AttrIDO(name), integers);
		return attrNode;
	}

	/**
	 * This method parses a 1setOfKeyword.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an IPP 1setOf Keyword
	 */
	public AttrNode parse1SetOfKeyword(Node nodeToCheck)
	{
		Ipp1SetOfKeyword 	keywords = new Ipp1SetOfKeyword();
                Node				currNode = null;
                int					syntax = IPP_INVALIDSYNTAX;
                String				name = getXpifAttributeName(nodeToCheck);

		// recurse node
		for (Node node = nodeToCheck.getFirstChild(); node != null; node = node.getNextSibling()) 
		{

			currNode = node;
			NamedNodeMap 	currNodeAttrs = currNode.getAttributes();

			if (currNodeAttrs != null)
			{
				Node		syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

				if (syntaxNode != null)
				{
					String	syntaxString = syntaxNode.getNodeValue();
					logger.log(2, "xpifutils",
				"XPIFv10ReadUtils:parse1SetOfKeyword, found the following syntax: " + syntaxString);

					syntax  = convertStringTypeToInt(syntaxString);

					switch (syntax)
					{
						case 301:
						{
							keywords.addElement(new IppKeyword(getXpifKeywordString(node), false));
						} break;
					}
				}
			}
		}

		AttrNode	attrNode = new AttrNode(new AttrIDO(name), keywords);
		return attrNode;
	}

	/**
	 * This method parses a 1setOfCharSet.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an IPP 1setOf CharSet
	 */
	public AttrNode parse1SetOfCharSet(Node nodeToCheck)
	{
		Ipp1SetOfCharSet 	charSets = new Ipp1SetOfCharSet();
                Node				currNode = null;
                int					syntax = IPP_INVALIDSYNTAX;
                String				name = getXpifAttributeName(nodeToCheck);

		// recurse node
		for (Node node = nodeToCheck.getFirstChild(); node != null; node = node.getNextSibling()) 
		{

			currNode = node;
			NamedNodeMap 	currNodeAttrs = currNode.getAttributes();

			if (currNodeAttrs != null)
			{
				Node		syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

				if (syntaxNode != null)
				{
					String	syntaxString = syntaxNode.getNodeValue();
					logger.log(2, "xpifutils",
				"XPIFv10ReadUtils:parse1SetOfCharSet, found the following syntax: " + syntaxString);

					syntax  = convertStringTypeToInt(syntaxString);

					switch (syntax)
					{
						case 307:
						{
							charSets.addElement(new IppCharSet(getXpifCharSetString(node), false));
						} break;
					}
				}
			}
		}

		AttrNode	attrNode = new AttrNode(new AttrIDO(name), charSets);
		return attrNode;
	}

	/**
	 * This method parses a 1setOfBoolean.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an IPP 1setOf Boolean
	 */
	public AttrNode parse1SetOfBoolean(Node nodeToCheck)
	{
		Ipp1SetOfBoolean 	booleans = new Ipp1SetOfBoolean();
                Node				currNode = null;
                int					syntax = IPP_INVALIDSYNTAX;
                String				name = getXpifAttributeName(nodeToCheck);

		// recurse node
		for (Node node = nodeToCheck.getFirstChild(); node != null; node = node.getNextSibling()) 
		{

			currNode = node;
			NamedNodeMap 	currNodeAttrs = currNode.getAttributes();

			if (currNodeAttrs != null)
			{
				Node		syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

				if (syntaxNode != null)
				{
					String	syntaxString = syntaxNode.getNodeValue();
					logger.log(2, "xpifutils",
				"XPIFv10ReadUtils:parse1SetOfBoolean, found the following syntax: " + syntaxString);

					syntax  = convertStringTypeToInt(syntaxString);

					switch (syntax)
					{
						case 101:
						{
							booleans.addElement(new IppBoolean(getXpifBoolean(node), false));
						} break;
					}
				}
			}
		}

		AttrNode	attrNode = new AttrNode(new AttrIDO(name), booleans);
		return attrNode;
	}

	/**
	 * This method parses a 1setOfMimeMediaType.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an IPP 1setOf MimeMediaType
	 */
	public AttrNode parse1SetOfMimeMediaType(Node nodeToCheck)
	{
		Ipp1SetOfMimeMediaType 	mimeMediaTypes = new Ipp1SetOfMimeMediaType();
                Node				currNode = null;
                int					syntax = IPP_INVALIDSYNTAX;
                String				name = getXpifAttributeName(nodeToCheck);

		// recurse node
		for (Node node = nodeToCheck.getFirstChild(); node != null; node = node.getNextSibling())
		{

			currNode = node;
			NamedNodeMap 	currNodeAttrs = currNode.getAttributes();

			if (currNodeAttrs != null)
			{
				Node		syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

				if (syntaxNode != null)
				{
					String	syntaxString = syntaxNode.getNodeValue();
					logger.log(2, "xpifutils",
				"XPIFv10ReadUtils:parse1SetOfMimeMediaType, found the following syntax: " + syntaxString);

					syntax  = convertStringTypeToInt(syntaxString);

					switch (syntax)
					{
						case 309:
						{
							mimeMediaTypes.addElement(new IppMimeMediaType(getXpifMimeMediaTypeString(node), false));
						} break;
					}
				}
			}
		}

		AttrNode	attrNode = new AttrNode(new AttrIDO(name), mimeMediaTypes);
		return attrNode;
	}

	/**
	 * This method parses a 1setOfResolution.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an IPP 1setOf Resolution
	 */
	public AttrNode parse1SetOfResolution(Node nodeToCheck)
	{
		Ipp1SetOfResolution 	resolutions = new Ipp1SetOfResolution();
                Node				currNode = null;
                // cross, feed and units carry over between members in the same way as the range
                // bounds. A member without one of them reuses the previous member's value, or 0
                // for the first member.
                int					syntax = IPP_INVALIDSYNTAX, 
						cross = 0,
						feed = 0;
                byte				units=0;
                String				name = getXpifAttributeName(nodeToCheck);

		// recurse node
		for (Node node = nodeToCheck.getFirstChild(); node != null; node = node.getNextSibling()) 
		{

			currNode = node;
			NamedNodeMap 	currNodeAttrs = currNode.getAttributes();

			if (currNodeAttrs != null)
			{
				Node		syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

				if (syntaxNode != null)
				{
					String	syntaxString = syntaxNode.getNodeValue();
					logger.log(2, "xpifutils",
				"XPIFv10ReadUtils:parse1SetOfResolution, found the following syntax: " + syntaxString);

					syntax  = convertStringTypeToInt(syntaxString);

					// continue recursion
					switch (syntax)
					{
						case 204:
						{
							// get value
							for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) 
							{
								logger.log(2, "xpifutils",
								"XPIFv10ReadUtils:parse1SetOfResolution: grandChild  node name is " + child.getNodeName());

								currNode = child;
								currNodeAttrs = currNode.getAttributes();
								boolean isCollection = (currNode.getNodeType() == Node.ELEMENT_NODE);

								if(isCollection)
								{
									if (currNodeAttrs != null)
									{
										syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

										if (syntaxNode != null)
										{
											syntaxString = syntaxNode.getNodeValue();
											syntax  = convertStringTypeToInt(syntaxString);

											switch (syntax)
											{
												case 202:
												{
													String	valueName = getXpifAttributeName(child);
													if (valueName.equals("units"))
														units = (byte)getXpifIntegerValue(child);
													else
													if (valueName.equals("cross-feed") )
														 cross = getXpifIntegerValue(child);
													else
													if (valueName.equals("feed-direction") )
														feed = getXpifIntegerValue(child);
												} break;
											}
										}
									}
								}
								else
								{
									logger.log(2, "xpifutils",
									"XPIFv10ReadUtils:parse1SetOfResolution, skipping a node of type: " + child.getNodeType());

								}
							}

        						IppResolution  range = new IppResolution (cross, feed, units, false);
							
							// add resolution to the resolution set
							resolutions.addElement(range);
						} break;

						default:
						{
							// members of any other syntax are skipped
						}
					}
				}
			}
		}

		AttrNode	attrNode = new AttrNode(new AttrIDO(name), resolutions);
		return attrNode;
	}

	/**
	 * This method parses a 1setOfNameWL.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an IPP 1setOf NameWL
	 */
	public AttrNode parse1SetOfNameWL(Node nodeToCheck, Locale locale)
	{
		Ipp1SetOfNameWL 	nameWLs = new Ipp1SetOfNameWL();
                Node				currNode = null;
                int					syntax = IPP_INVALIDSYNTAX;
                String				name = getXpifAttributeName(nodeToCheck);

		// recurse node
		for (Node node = nodeToCheck.getFirstChild(); node != null; node = node.getNextSibling()) 
		{
			currNode = node;
			NamedNodeMap 	currNodeAttrs = currNode.getAttributes();

			if (currNodeAttrs != null)
			{
				Node		syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

				if (syntaxNode != null)
				{
					String	syntaxString = syntaxNode.getNodeValue();
					logger.log(2, "xpifutils",
				"XPIFv10ReadUtils:parse1SetOfNameWL, found the following syntax: " + syntaxString);

					syntax  = convertStringTypeToInt(syntaxString);

					switch (syntax)
					{
						case 303:
						{
							nameWLs.addElement(new IppNameWL(getXpifNameString(node), getXpifAttributeLocale(node, locale), false));
						} break;
					}
				}
			}
		}

		AttrNode	attrNode = new AttrNode(new AttrIDO(name), nameWLs);
		return attrNode;
	}

	/**
	 * This method parses a 1setOfTextWL.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an IPP 1setOf TextWL
	 */
	public AttrNode parse1SetOfTextWL(Node nodeToCheck, Locale locale)
	{
		Ipp1SetOfTextWL 	textWLs = new Ipp1SetOfTextWL();
                Node				currNode = null;
                int					syntax = IPP_INVALIDSYNTAX;
                String				name = getXpifAttributeName(nodeToCheck);

		// recurse node
		for (Node node = nodeToCheck.getFirstChild(); node != null; node = node.getNextSibling()) 
		{
			currNode = node;
			NamedNodeMap 	currNodeAttrs = currNode.getAttributes();

			if (currNodeAttrs != null)
			{
				Node		syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

				if (syntaxNode != null)
				{
					String	syntaxString = syntaxNode.getNodeValue();
					logger.log(2, "xpifutils",
				"XPIFv10ReadUtils:parse1SetOfTextWL, found the following syntax: " + syntaxString);

					syntax  = convertStringTypeToInt(syntaxString);

					switch (syntax)
					{
						case 305:
						{
							textWLs.addElement(new IppTextWL(getXpifTextString(node), getXpifAttributeLocale(node, locale), false));
						} break;
					}
				}
			}
		}

		AttrNode	attrNode = new AttrNode(new AttrIDO(name), textWLs);
		return attrNode;
	}

	/**
	 * This method parses a 1setOfURI.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an IPP 1setOf URI
	 */
	public AttrNode parse1SetOfURI(Node nodeToCheck)
				throws MalformedURLException
	{
		Ipp1SetOfURI 	uris = new Ipp1SetOfURI();
		Node		currNode = null;
		int		syntax = IPP_INVALIDSYNTAX;
		String		name = getXpifAttributeName(nodeToCheck);

		// recurse node
		for (Node node = nodeToCheck.getFirstChild(); node != null; node = node.getNextSibling()) 
		{
			currNode = node;
			NamedNodeMap 	currNodeAttrs = currNode.getAttributes();

			if (currNodeAttrs != null)
			{
				Node		syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

				if (syntaxNode != null)
				{
					String	syntaxString = syntaxNode.getNodeValue();
					logger.log(2, "xpifutils",
					"XPIFv10ReadUtils:parse1SetOfURI, found the following syntax: " + syntaxString);

					syntax  = convertStringTypeToInt(syntaxString);

					switch (syntax)
					{
						case 500:
						{
							uris.addElement(new IppURI(getXpifURI(node), false));
						} break;
					}
				}
			}
		}

		AttrNode	attrNode = new AttrNode(new AttrIDO(name), uris);

		return attrNode;
	}

	/**
	 * This method parses a 1setOfURIScheme.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an IPP 1setOf URIScheme
	 */
	public AttrNode parse1SetOfURIScheme(Node nodeToCheck)
	{
		Ipp1SetOfURIScheme 	schemes = new Ipp1SetOfURIScheme();
                Node				currNode = null;
                int					syntax = IPP_INVALIDSYNTAX;
                String				name = getXpifAttributeName(nodeToCheck);

		// recurse node
		for (Node node = nodeToCheck.getFirstChild(); node != null; node = node.getNextSibling()) 
		{
			currNode = node;
			NamedNodeMap 	currNodeAttrs = currNode.getAttributes();

			if (currNodeAttrs != null)
			{
				Node		syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

				if (syntaxNode != null)
				{
					String	syntaxString = syntaxNode.getNodeValue();
					logger.log(2, "xpifutils",
				"XPIFv10ReadUtils:parse1SetOfURIScheme, found the following syntax: " + syntaxString);

					syntax  = convertStringTypeToInt(syntaxString);

					switch (syntax)
					{
						case 306:
						{
							schemes.addElement(new IppURIScheme(getXpifURISchemeString(node), false));
						} break;
					}
				}
			}
		}

		AttrNode	attrNode = new AttrNode(new AttrIDO(name), schemes);
		return attrNode;
	}

	/**
	 * This method parses a 1setOfCollection.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an IPP 1setOf Collection
	 */
	public AttrNode parse1SetOfCollection(Node nodeToCheck,
						    Vector vector,
						    Locale locale,
						    iSimpleIDAttrGetable getable)
								throws MalformedURLException
	{
		Ipp1SetOfCollection 	collections = new Ipp1SetOfCollection();
		Node		currNode = null;
		int		syntax = IPP_INVALIDSYNTAX;
		String		name = getXpifAttributeName(nodeToCheck);

		// recurse node
		for (Node node = nodeToCheck.getFirstChild(); node != null; node = node.getNextSibling())
		{
			currNode = node;
			NamedNodeMap 	currNodeAttrs = currNode.getAttributes();

			if (currNodeAttrs != null)
			{
				Node		syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

				if (syntaxNode != null)
				{
					String	syntaxString = syntaxNode.getNodeValue();
					logger.log(2, "xpifutils",
					"XPIFv10ReadUtils:parse1SetOCollection, found the following syntax: " + syntaxString);

					syntax  = convertStringTypeToInt(syntaxString);

					switch (syntax)
					{
						case 503:
						{
							// parseIPPCollection always returns a node holding an IppCollection,
							// so the cast and getValue cannot meet a null. Each member
							// collection's type comes from the set's name.
							collections.addElement((IppCollection)parseIPPCollection(node, vector, locale, getable, name).getValue());
						} break;
					}
				}
			}
		}

		AttrNode	attrNode = new AttrNode(new AttrIDO(name), collections);
		return attrNode;
	}

	/**
	 * This method parses a 1setOfMixed.
	 *
	 * @param    nodeToCheck an XPIF node
	 * @param    types       the member types of the 1setOf
	 * @param    vector      the handle table
	 * @param    locale      the java.util.Locale of the 1setOf
	 * @return               an IPP 1setOf Mixed
	 */
	public AttrNode parse1SetOfMixed	(Node nodeToCheck,
					Vector types,
					Vector vector,
					Locale locale,
					iSimpleIDAttrGetable getable)
						throws MalformedURLException
	{
		Ipp1SetOfMixed	mixed = new Ipp1SetOfMixed();
                Node		currNode = null;
                int		syntax = IPP_INVALIDSYNTAX;
                String		name = getXpifAttributeName(nodeToCheck);

		// The table's member types are attached to the set before any element is added.
		mixed.setTypes(types);

		logger.log(2, "xpifutils",
		"XPIFv10ReadUtils:parse1SetOfMixed, about to read: " + name);

		// recurse node
		for (Node node = nodeToCheck.getFirstChild(); node != null; node = node.getNextSibling()) 
		{
			currNode = node;
			NamedNodeMap 	currNodeAttrs = currNode.getAttributes();

			if (currNodeAttrs != null)
			{
				Node		syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

				if (syntaxNode != null)
				{
					String	syntaxString = syntaxNode.getNodeValue();
					logger.log(2, "xpifutils",
					"XPIFv10ReadUtils:parse1SetOfMixed, found the following syntax: " + syntaxString);

					syntax  = convertStringTypeToInt(syntaxString);

					// member syntaxes not handled below are logged and skipped

					switch (syntax)
					{
						case 202:
						{
							mixed.addElement(new IppInteger(getXpifIntegerValue(node), false));
						} break;

						case 303:
						{
							mixed.addElement(new IppNameWL(getXpifNameString(node), getXpifAttributeLocale(node, locale), false));
						} break;

						case 305:
						{
							mixed.addElement(new IppTextWL(getXpifTextString(node), getXpifAttributeLocale(node, locale), false));
						} break;

						case 301:
						{
							mixed.addElement(new IppKeyword(getXpifKeywordString(node), false));
						} break;

						case 201:
						{
							mixed.addElement(new IppEnum(getXpifEnumValue(node), false));
						} break;

						case 307:
						{
							mixed.addElement(new IppCharSet(getXpifCharSetString(node), false));
						} break;

						case 500:
						{
							mixed.addElement(new IppURI(getXpifURI(node), false));
						} break;

						case 306:
						{
							mixed.addElement(new IppURIScheme(getXpifURISchemeString(node), false));
						} break;

						case 309:
						{
							mixed.addElement(new IppMimeMediaType(getXpifMimeMediaTypeString(node), false));
						} break;

						case 501:
						{
							// A dateTime that fails to parse is logged and left out, so the mixed
							// set can end up with fewer elements than the XPIF node has members.
							AttrNode attrNode = parseIPPDateTime(node);
							if (attrNode != null)
								mixed.addElement(attrNode.getValue());
							else
								logger.log(1, "xpifutils",
								"XPIFv10ReadUtils:parse1SetOfMixed, Warning!, got a null AttrNode from XPIFUtils.parseIPPDateTime");
						} break;

						case 203:
						{
							mixed.addElement(((parseIPPRangeOfInteger(node)).getValue()));
						} break;

						case 204:
						{
							mixed.addElement((parseIPPResolution(node)).getValue()) ;
						} break;

						case 503:
						{
							logger.log(2, "xpifutils",
							"XPIFv10ReadUtils:parse1SetOfMixed, about to parse a collection from oneSetOF");

							// Collections inside a mixed set are typed by the set's attribute
							// name, as in parse1SetOfCollection.
							mixed.addElement((parseIPPCollection(node, vector, locale, getable, name)).getValue());
						} break;

						case 101:
						{
							mixed.addElement(new IppBoolean(getXpifBoolean(node), false));
						} break;

						default:
						{
							logger.log(1, "xpifutils",
							"XPIFv10ReadUtils:parse1SetOfMixed, Warning! found the following unknown, unsupported or unimplemented member type syntax: " + syntaxString);
						} break;
					}
				}
			}
		}

		AttrNode	attrNode = new AttrNode(new AttrIDO(name), mixed);
		return attrNode;
	}

	/**
	 * This method parses an XPIF node which contains a collection syntax element.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @param    vector      the handle table
	 * @return             an AttrNode
	 */
	public AttrNode parseIPPCollection(	Node	nodeToCheck,
					Vector vector,
					Locale locale,
					iSimpleIDAttrGetable getable,
					String		ignoreThis)
					throws MalformedURLException
	{
		String		name = getXpifAttributeName(nodeToCheck);
		// Each collection gets its own list. Members are parsed into it by the recursive parseXPIF
		// call below.
		AttrList list = new AttrList();
		// The handle is taken and the empty list is registered before recursing. Nested
		// collections therefore get higher handles than their parent, numbered depth-first. For
		// example, a parent gets 0, its first nested collection 1, and that collection's first
		// child 2.
		int		handle = getNextAvailableHandleAndAssociate(list, vector);
		int     collectionType = 0;

		// When called from a 1setOf, the set's attribute name decides the collection type.
		// Otherwise the node's own name decides it.
		if(ignoreThis != null)
			collectionType = AttrSyntax.getCollectionTypeFromName(ignoreThis);	
		else
			collectionType = AttrSyntax.getCollectionTypeFromName(name);	

		CollectionID 	collectionID  = new CollectionID(handle, collectionType);
		collectionID.setSimpleIDAttrGetableIF(getable);

		IppCollection	collection = new IppCollection(collectionID);
		AttrNode	attrNode = new AttrNode(new AttrIDO(name), collection, new AttrIDO(name + "-supported"));
		logger.log(2, "xpifutils",
		"XPIFv10ReadUtils:parseIPPCollection, about to recurse into parseXPIF");

		// This fills the same list object that is already stored in the handle table. The
		// collection reaches its members only through the handle.
		parseXPIF(nodeToCheck, vector, locale, getable, list);

		attrNode = new AttrNode(new AttrIDO(name), collection);
		return attrNode;
	}

	/**
	 * This method determines the type of 1setof xpif member which is passed into
	 * the parse method.
	 *
	 * @param	nodeToCheck	an xpif node containing the syntax of the attribute in question
	 * @param	typesVector	the vector which will be populated with the types from the syntax table
	 */
	private int		determine1SetOfType(Node nodeToCheck,
					Vector typesVector)
	{
		Vector 	types = null;
		// The attribute name is the element's tag name.
		String		name =  getXpifAttributeName(nodeToCheck);

		int		syntax = IPP_INVALIDSYNTAX;

		types = attrSyntax.getAttrSyntax(name);

		if(types != null)
		{
			for (int i=0; i < types.size(); i++)
			{
				typesVector.addElement(types.elementAt(i));
			}
		}

		// An attribute name missing from the syntax table gives the invalid code. parseIPP1setOf
		// then returns null.
		if (types == null)
			return IPP_INVALIDSYNTAX;
		else
			syntax = types.size() == 1 ? ((Integer)types.elementAt(0)).intValue() :
						403;

		return syntax;
	}

	/**
	 * Description of the Method
	 *
	 * @param vector the vector of syntax elements to add to
	 * @param syntax the syntax element to add to vector as an Integer
	 */
	private void   addTypeToList(Vector vector, int syntax)
	{
		Integer		Int = new Integer(syntax);

		if (!vector.contains(Int))
			vector.addElement(Int);
	}

	/**
	 * This method returns the integer value in a DOM Node for an XPIF integer value.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an integer
	 */
	public int	getXpifIntegerValue(Node nodeToCheck)
	{
		int		value = 0;

		// The node's first child must be a text node. Surrounding whitespace is trimmed. An
		// element with no children or a non-numeric value throws instead of yielding 0.
		value = Integer.parseInt(nodeToCheck.getFirstChild().getNodeValue().trim());
		return value;
	}

	/**
	 * This method returns the enum value in a DOM Node for an XPIF enum value.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an integer
	 */
	public int	getXpifEnumValue(Node nodeToCheck)
	{
		int		value = 0;

		value = Integer.parseInt(nodeToCheck.getFirstChild().getNodeValue().trim());
		return value;
	}

	/**
	 * This method returns the boolean value from a DOM Node for an XPIF boolean value.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             a boolean
	 */
	public boolean	getXpifBoolean(Node nodeToCheck)
	{
		// Only the exact lower-case "true", after trimming, gives true. "TRUE", "1" or any other
		// text gives false.
		if (nodeToCheck.getFirstChild().getNodeValue().trim().equals("true"))
			return true;
		else
			return false;
	}

	/**
	 * This method returns a string from a DOM Node for an XPIF name.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             a string
	 */
	public String 	getXpifNameString(Node nodeToCheck)
	{
		String		value = null;
		Node		child = nodeToCheck.getFirstChild();

		// name type can contain entity refs so we process the entity ref as
		// well as subsequent value nodes and return it as one string
		if (child != null)
		{
			if (child.getNodeType() == Node.TEXT_NODE)
				value = child.getNodeValue();
			else
			if (child.getNodeType() == Node.ENTITY_REFERENCE_NODE)
			{
				String		charValue = null;

				charValue = child.getNodeName();

				if (charValue != null)
					value = convertEntityToCharacter(charValue);
			}

			child = child.getNextSibling();
			while (child != null)
			{
				if (child.getNodeType() == Node.TEXT_NODE)
					value = value.concat(child.getNodeValue());
				else
				if (child.getNodeType() == Node.ENTITY_REFERENCE_NODE)
				{
					String		charValue = null;

					charValue = child.getNodeName();

					if (charValue != null)
						value = value.concat(convertEntityToCharacter(charValue));
				}
				child = child.getNextSibling();
			}
		}
		else
		{
			value = new String();
		}

		return value;
	}

	/**
	 * This method returns a URL from a DOM Node for an XPIF URI.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             a URL
	 */
	public URL		getXpifURI(Node nodeToCheck)
		throws MalformedURLException
	{
		String		uriStr = nodeToCheck.getFirstChild().getNodeValue().trim();
		URL		uri = null;

		// With no context URL the string must be an absolute URL with a protocol the platform
		// knows. Otherwise MalformedURLException is thrown.
		uri = new URL (null, uriStr);

		return uri;
	}

	/**
	 * This method returns a string from a DOM Node for an XPIF keyword.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             a string
	 */
	public String	getXpifKeywordString(Node nodeToCheck)
	{
		// Only the first child is read, and it is trimmed. Unlike name and text values, entity
		// references are not merged here.
		String		val = nodeToCheck.getFirstChild().getNodeValue().trim();
		return val;
	}

	/**
	 * This method returns a string from a DOM Node for an XPIF charset.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             a string
	 */
	public String	getXpifCharSetString(Node nodeToCheck)
	{
		String		val = nodeToCheck.getFirstChild().getNodeValue().trim();
		return val;
	}

	/**
	 * This method returns a string from a DOM Node for an XPIF uriScheme.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             a string
	 */
	public String	getXpifURISchemeString(Node nodeToCheck)
	{
		String		val = nodeToCheck.getFirstChild().getNodeValue().trim();
		return val;
	}

	/**
	 * This method returns a string from a DOM Node for an XPIF mimeMediaType.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             a string
	 */
	public String 	getXpifMimeMediaTypeString(Node nodeToCheck)
	{
		String		val = nodeToCheck.getFirstChild().getNodeValue().trim();
		return val;
	}

	/**
	 * This method returns a string from a DOM Node for an XPIF text.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             a string
	 */
	public String	getXpifTextString(Node nodeToCheck)
	{
		String		value = null;
		Node		child = nodeToCheck.getFirstChild();

		// text type can contain entity refs so we process the entity ref as
		// well as subsequent value nodes and return it as one string
		if (child != null)
		{
			if (child.getNodeType() == Node.TEXT_NODE)
				value = child.getNodeValue();
			else
			if (child.getNodeType() == Node.ENTITY_REFERENCE_NODE)
			{
				String		charValue = null;

				charValue = child.getNodeName();

				if (charValue != null)
					value = convertEntityToCharacter(charValue);
			}

			child = child.getNextSibling();
			while (child != null)
			{
				if (child.getNodeType() == Node.TEXT_NODE)
					value = value.concat(child.getNodeValue());
				else
				if (child.getNodeType() == Node.ENTITY_REFERENCE_NODE)
				{
					String		charValue = null;

					charValue = child.getNodeName();

					if (charValue != null)
						value = value.concat(convertEntityToCharacter(charValue));
				}
				child = child.getNextSibling();
			}
		}
		else
		{
			value = new String();
		}

		return value;
	}

	/**
	 * This method parses an XPIF node which contains an IPP dateTime syntax element.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an AttrNode, or null if the date cannot be parsed
	 */
	public AttrNode	parseIPPDateTime (Node nodeToCheck)
	{
		Calendar 	dateTime = null;
		AttrNode	attrNode = null;
		String		name = getXpifAttributeName(nodeToCheck);

		String		rawDateTime = null;

		rawDateTime = getXpifTextString(nodeToCheck).trim();

		logger.log(2, "xpifutils",
		"XPIFv10rEADUtils:parseIPPDateTime, raw date is: " + rawDateTime);

		try
		{
			// The value is split on ':', 'T' and '-'. For "2004-03-15T10:20:30-05:00" the first
			// five tokens are 2004, 03, 15, 10 and 20. Any missing token or non-numeric field
			// throws, and the catch below turns that into a null return.
			StringTokenizer		tokenizer = new StringTokenizer(rawDateTime, ":T-");

			String			year = tokenizer.nextToken();
			String			month = tokenizer.nextToken();
			String			day = tokenizer.nextToken();
			String			hour = tokenizer.nextToken();
			String			min = tokenizer.nextToken();
			// Switching the delimiter to a character that does not occur in the value returns the
			// rest of the string as one token, including its leading colon. In the example above
			// that token is ":30-05:00".
			String			rest = tokenizer.nextToken("A");
			String			restDup = new String(rest);
        						// Seconds must be exactly two digits, and the offset sign must be
        						// the next character. With ":30-05:00" this gives sec "30",
        						// direction "-" and a zone string of "05:00". A value that ends
        						// right after the seconds has no zone string, so the offset
        						// tokenizer throws and the method returns null.
        						String			sec = restDup.substring(1,3);
			String			direction = restDup.substring(3,4);
			String			timeZoneStr = restDup.substring(4);

			tokenizer = new StringTokenizer(timeZoneStr, ":");

			String			hoffset = tokenizer.nextToken(),
						moffset = tokenizer.nextToken();

			// the offsets are parsed only to validate them
			int			yearInt = Integer.parseInt(year),
						monthInt = Integer.parseInt(month),
						dayInt = Integer.parseInt(day),
						hourInt = Integer.parseInt(hour),
						minInt = Integer.parseInt(min),
						secInt = Integer.parseInt(sec),
						hoffInt = Integer.parseInt(hoffset),
						moffInt = Integer.parseInt(moffset);

			// GregorianCalendar takes a zero-based month (January is 0), so the XPIF month goes
			// through this conversion before the calendar is built.
			monthInt = DataIO.convertMonthToGregorianJavaValue(monthInt);

			// The example becomes a calendar for 15 March 2004, 10:20:30, whose zone is then set
			// to the ID "GMT-05:00".
			dateTime = new GregorianCalendar(yearInt, monthInt, dayInt, hourInt, minInt, secInt);

			((GregorianCalendar)dateTime).setTimeZone(TimeZone.getTimeZone("GMT".concat(direction).concat(hoffset).concat(":").concat(moffset)));

			logger.log(2, "xpifutils",
				"XPIFv10ReadUtils:parseIPPDateTime, GregorianCalender is: " + dateTime);

		}
		catch (Exception e)
		{
			logger.log(1, "xpifutils",
				"XPIFv10ReadUtils:parseIPPDateTime, Warning! caught exception parsing raw date string: " + e);
			return null;
		}

		IppDateTime	ippDateTime = new IppDateTime(dateTime, false);
		attrNode = new AttrNode(new AttrIDO(name), ippDateTime);

		return attrNode;
	}

	/**
	 * This method parses an XPIF node which contains an IPP rangeOfInteger syntax element.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an AttrNode
	 */
        public AttrNode	parseIPPRangeOfInteger (Node nodeToCheck)
        {
		int		lower = 0,
				upper = 0;
		Node		currNode = nodeToCheck;
                String		attrName = new String(getXpifAttributeName(nodeToCheck));

                int			syntax = -1;

		// get value
		for (Node subNode = currNode.getFirstChild();
				subNode != null; subNode = subNode.getNextSibling()) 
		{
			currNode = subNode;
			NamedNodeMap 	currNodeAttrs = currNode.getAttributes();

			if (currNodeAttrs != null)
			{
				Node		syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

				if (syntaxNode != null)
				{
					String	syntaxString = syntaxNode.getNodeValue();
					logger.log(2, "xpifutils",
				"XPIFv10ReadUtils:parseIPPRangeOfInteger, Found the following syntax: " + syntaxString);

					syntax  = convertStringTypeToInt(syntaxString);

					switch (syntax)
					{
						case 202:
						{
							String	valueName = getXpifAttributeName(subNode);
							// Member names other than "lower-bound" and "upper-bound" are ignored.
							// If a bound appears twice, the later one wins. A missing bound stays
							// 0.
							if (valueName.equals("lower-bound"))
								lower = getXpifIntegerValue(subNode);
							else 
							if (valueName.equals("upper-bound"))
								upper = getXpifIntegerValue(subNode);
						} break;
					}
				}
			}
		}

		IppRangeOfInteger  range = new IppRangeOfInteger (lower, upper , false);
		AttrNode attrNode = new AttrNode(new AttrIDO(attrName), range);
		return attrNode;
	}

	/**
	 * This method parses an XPIF node which contains an IPP resolution syntax element.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             an AttrNode
	 */
        public AttrNode	parseIPPResolution (Node nodeToCheck)
        {
		int		cross = 0,
				feed = 0;
		byte	units = 0;
		Node		currNode = nodeToCheck;
                String	attrName = new String(getXpifAttributeName(nodeToCheck));

                int			syntax = -1;
        
		// get value
		for (Node subNode = currNode.getFirstChild();
				subNode != null; subNode = subNode.getNextSibling()) 
		{

			currNode = subNode;
			NamedNodeMap 	currNodeAttrs = currNode.getAttributes();

			if (currNodeAttrs != null)
			{
				Node		syntaxNode = (Node)currNodeAttrs.getNamedItem("syntax");

				if (syntaxNode != null)
				{
					String	syntaxString = syntaxNode.getNodeValue();
					logger.log(2, "xpifutils",
					"XPIFv10ReadUtils:parseIPPResolution, Found the following syntax: " + syntaxString);

					syntax  = convertStringTypeToInt(syntaxString);

					switch (syntax)
					{
						case 202:
						{
							String	valueName = getXpifAttributeName(subNode);
							if (valueName.equals("units"))
									units = (byte)getXpifIntegerValue(subNode);
							else 
							if (valueName.equals("cross-feed"))
									cross = getXpifIntegerValue(subNode);
							else
							if (valueName.equals("feed-direction"))
									feed = getXpifIntegerValue(subNode);
						} break;
					}
				}
			}
		}

		// then build the resolution
		IppResolution  resolution = new IppResolution (cross, feed, units, false);
		AttrNode	attrNode = new AttrNode(new AttrIDO(attrName), resolution);

                return attrNode;
        }

	/**
	 * This method resets the next availible handle counter back to 0.
	 *
	 */
	public void resetNextAvailableHandle()
	{
		// Call this before parsing into a new, empty handle table. Otherwise the first insert uses
		// an index beyond the table's size and fails.
		nextAvailableHandle = 0;
	}

	/**
	 * This method increments the next availible handle counter and stores the
	 * list in the handle table under the previous value.
	 *
	 */
	public int getNextAvailableHandleAndAssociate(AttrList list, Vector vector)
	{
		// Post-increment means a counter of 3 hands out handle 3 and leaves 4 for the next
		// collection.
		int handle = nextAvailableHandle++;

		// associate list with this handle
		logger.log(2, "xpifutils",
			"XPIFv10ReadUtils:getNextAvailableHandleAndAssociate storing attrlist with handle: " + handle);

		// Vector.add(int, E) inserts at the index and throws if the index is past the end. Handles
		// therefore line up with table positions only while the table holds exactly as many
		// entries as handles given out. A fresh table with the counter at 0 keeps that true.
		vector.add(handle, list);
		return handle;
	}

	////////////////////////// XML Utility Methods /////////////////////////

	/**
	 * This method gets the name of a DOM Node for an XPIF attribute.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             a string
	 */
	public String	getXpifAttributeName(Node nodeToCheck)
	{
		// XPIF attributes are named by their element tag, not by an attribute of the element.
		String		name = nodeToCheck.getNodeName();
		return name;
	}

	/**
	 * This method returns a java.util.Locale from a DOM Node for an XPIF attribute.
	 *
	 * @param    nodeToCheck      an XPIF node
	 * @return             a java.util.Locale
	 */
	public Locale	getXpifAttributeLocale(Node nodeToCheck, Locale locale)
	{
		// The node must be an Element, or the cast throws. DOM getAttribute returns an empty
		// string for a missing attribute, so both a missing and an empty xml:lang fall back to the
		// inherited locale.
		Element		element = (Element)nodeToCheck;
		String		localeString = element.getAttribute("xml:lang");

		if (localeString.equals(""))
			return locale;
		else
			return createLocaleFromString(localeString);
	}

	/**
	 * This method returns a java.util.Locale from a string containing for example "en-US"
	 * (for english US)
	 *
	 * @param    string      an locale string
	 * @return              a java.util.Locale
	 */
	public Locale	createLocaleFromString (String string)
	{
		String language = "",
		       country = "";

		// For example, "en-US" gives Locale("en", "US"), "en" gives Locale("en", ""), and
		// "zh-Hant-TW" gives Locale("zh", "Hant"). Parts after the second are dropped.
		StringTokenizer tokenizer = new StringTokenizer(string, "-");

		if (tokenizer.hasMoreTokens())
			language = tokenizer.nextToken();

		if (tokenizer.hasMoreTokens())
			country = tokenizer.nextToken();

		return new Locale(language, country);
	}

	private String	convertEntityToCharacter (String entity)
	{
		// The five predefined XML entities map to their characters. Any other entity name becomes
		// "#".
		String	character = "#";
		if (entity.equals("lt") )
			character = "<";
		else
		if (entity.equals("gt"))
			character = ">";
		else
		if (entity.equals("amp"))
			character = "&";
		else
		if (entity.equals("apos"))
			character = "'";
		else
		if (entity.equals("quot"))
			character = "\"";


		return character;
	}

	private void addAttrToAttrList(AttrNode node, AttrList list)
	{

		AttrValue	value = node.getValue();
		AttrIDO		attrIDO = node.getAttrIDO();

		// A polymorphic attribute's value gets its full list of allowed syntaxes attached before
		// it joins the list.
		if(attrSyntax.isPolymorphic(attrIDO))
			value.setPolymorphism(attrSyntax.getAttrSyntax(attrIDO));

		// Attributes are added in call order, so the list keeps document order.
		list.addAttribute(node);
	}

	/**
	 * This method converts an XPIF syntax name into its syntax code.
	 *
	 * @param    syntaxNode      the syntax name
	 * @return             the syntax code, or -99 if the name is unknown
	 */
	public static int  convertStringTypeToInt(String syntaxNode)
	{
		// Matching is exact and case-sensitive. Unknown names return -99, the same as
		// IPP_INVALIDSYNTAX. Note the lower-case 'c' in "1setOfcharset". Codes 408 to 412 and 416
		// are never produced here; they come only from the syntax table through
		// determine1SetOfType.
		int syntax = -99;

		if (syntaxNode.equals("integer"))
			syntax = 202;
		else
		if (syntaxNode.equals("keyword"))
			syntax = 301;
		else
		if (syntaxNode.equals("name"))
			syntax = 303;
		else
		if (syntaxNode.equals("text"))
			syntax = 305;
		else
		if (syntaxNode.equals("mimeMediaType"))
			syntax = 309;
		else
		if (syntaxNode.equals("uri"))
			syntax = 500;
		else
		if (syntaxNode.equals("uriScheme"))
			syntax = 306;
		else
		if (syntaxNode.equals("enum"))
			syntax = 201;
		else
		if (syntaxNode.equals("boolean"))
			syntax = 101;
		else
		if (syntaxNode.equals("resolution"))
			syntax = 204;
		else
		if (syntaxNode.equals("rangeOfInteger"))
			syntax = 203;
		else
		if (syntaxNode.equals("collection"))
			syntax = 503;
		else
		if (syntaxNode.equals("1setOf"))
			syntax = IPP_1SETOF;
		else
		if (syntaxNode.equals("1setOfEnum"))
			syntax = 401;
		else
		if (syntaxNode.equals("1setOfKeyword"))
			syntax = 402;
		else
		if (syntaxNode.equals("1setOfMixed"))
			syntax = 403;
		else
		if (syntaxNode.equals("1setOfCollection"))
			syntax = 407;
		else
		if (syntaxNode.equals("1setOfRangeOfInteger"))
			syntax = 404;
		else
		if (syntaxNode.equals("1setOfURI"))
			syntax = 405;
		else
		if (syntaxNode.equals("1setOfURIScheme"))
			syntax = 406;
		else
		if (syntaxNode.equals("dateTime"))
			syntax = 501;
		else
		if(syntaxNode.equals("charset"))
			syntax = 307;
		else
		if(syntaxNode.equals("1setOfcharset"))
			syntax = 413;

		return syntax;
	}
}
