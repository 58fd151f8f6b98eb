/*
 * Turns one parsed IPP attribute into the node model used by the attribute tree. A wrapper exposes
 * the attribute's name, tag and status. The syntax table, looked up by name, decides whether the
 * value is built as multi-valued and whether it is marked polymorphic. The factory builds the
 * value object. The caller's AttrNode receives the identifier and value, and the caller gets back
 * a status code.
 */
package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.auxiliary.AttributeValue;
import com.cymelia.ippstack.DelimiterTag;
import com.cymelia.ippstack.Operation;
import com.cymelia.ippstack.SyntaxValue;
import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.util.AttrSyntax;
import com.cymelia.jxds.core.util.iAttrSyntax;

import java.net.MalformedURLException;

public class AttributeReader implements Operation, DelimiterTag, SyntaxValue {

	private static final byte NULL = 0;

	@SuppressWarnings("unused")
	private String jobURI = null;

	/**
	 * Single shared syntax table, consulted by attribute name for both the 1setOf and the
	 * polymorphism decisions.
	 */
	private iAttrSyntax attrSyntax = AttrSyntax.getInstance();

	@SuppressWarnings("unused")
	private CurrentListManager currentListManager = null;

	private IppAttrValueFactory ippAttrValueFactory = null;

	private iLog logger;

	public AttributeReader(CurrentListManager clm) {
		currentListManager = clm;
		// The factory is given the same CurrentListManager this reader keeps.
		ippAttrValueFactory = new IppAttrValueFactory(currentListManager);
		logger = new LogMw();
	}


	/**
	 * readAttribute fills the given AttrNode from the passed AttributeValue:
	 * it sets the AttrIDO from the attr name, switches attributes known to be
	 * 1setOf to multi-valued, builds the value through the
	 * IppAttrValueFactory and marks polymorphic attributes.
	 *
	 * @return the status code taken from the AttrValueWrapper, together with
	 * the attribute name
	 */
	public iStatusCode readAttribute(AttributeValue attr, AttrNode anyNode)
			throws java.net.MalformedURLException {
		AttrValueWrapper ar = new AttrValueWrapper(attr);

		AttrValue myValue = null;
		String attrName = ar.getAttrName();

		// The identifier is set even when the name is null, so the node always gets an AttrIDO.
		anyNode.setAttrIDO(new AttrIDO(attrName));
		if (logger.isLoggingOn(2, "attrRead")) {
			logger.log(2, "attrRead", "|--"  + attrName);
			logger.log(2, "attrRead", "|  |--tag = 0x"
					+ Integer.toHexString(ar.getAttrTagForEntireAttr()));
		}
		// This can only switch the flag on. An attribute the wrapper already reports as 1setOf
		// stays multi-valued whatever the table says.
		if ((attrName != null) && (attrSyntax.isOneSetOf(attrName))) {

			ar.setOneSetOfFlag(true);
			logger.log(2, "attrRead", "|  |--single valued Attr changed to a 1setOf");
		}
		if (ar.isOneSetOf()) { // multiple values
			myValue = (ippAttrValueFactory.getIppMultiValueAttr(ar));
		} else { // single value
			myValue= (ippAttrValueFactory.getIppSingleValueAttr(ar));
		}
		if (logger.isLoggingOn(2, "useAttrNodeDump")) {
			logger.log(2, "useAttrNodeDump", "**** after getting it back from the factory");
			if (myValue != null)
				myValue.dump();
			else
				logger.log(2, "useAttrNodeDump", "|  |--ar.attrValueForNode is null");
		}
		// The value is stored before polymorphism is applied, and it is stored even if it is null.
		anyNode.setValue(myValue);

		if (attrName != null) {
			if ((attrSyntax.isPolymorphic(attrName))) {
				myValue.setPolymorphism(attrSyntax.getAttrSyntax(attrName));
				logger.log(2, "attrRead","|  |--Attr is Polymorphic");
			}
			if (logger.isLoggingOn(2, "attrRead") && !logger.isLoggingOn(2, "attrReadStack"))
				logger.log(2, "attrRead", "|");

		}
		// The status comes from the wrapper after the factory has used it, and it is labelled with
		// the attribute name.
		return new StatusCode(ar.getStatusCode(), "Attribute Reader - readAttribute()",
				 "Attr Name = " + ar.getAttrName());
	}

}
