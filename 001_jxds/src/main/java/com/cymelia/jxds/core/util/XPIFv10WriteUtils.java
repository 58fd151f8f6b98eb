package com.cymelia.jxds.core.util;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.attribute.IppResolution;
import com.cymelia.jxds.core.attribute.IppTextWL;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.config.JxdsSystem;

import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *  Writes IPP attribute values into XPIF DOM nodes: the inverse of
 *  XPIFv10ReadUtils.parseXPIF.
 */
public final class XPIFv10WriteUtils
{
	private Logger	logger;

	public XPIFv10WriteUtils()
	{
		logger = Logger.getInstance();
	}

	/**
	 * This method returns the XPIF locale string ("en" or "en-US") of a java.util.Locale.
	 *
	 * @param    locale      a java.util.Locale
	 * @return             the locale string
	 */
	public String	createLocaleStringFromLocale(Locale locale)
	{
		if ("".equals(locale.getCountry()))
			return locale.getLanguage();
		else
			return locale.getLanguage() + "-" + locale.getCountry();
	}

	/**
	 * This method returns the XPIF group of an attribute: 1 for the
	 * xpif-operation-attributes, 2 for the job-template-attributes, 3 for another
	 * known attribute and 0 for an unknown attribute.
	 *
	 * @param    name      the attribute name
	 * @return             the category number
	 */
	public int	getXPIFCategory(String name)
	{
		AttrSyntax	attrSyntax = AttrSyntax.getInstance();

		if (attrSyntax.isOptionalOperationAtrr(name))
			return 1;
		else
		if (attrSyntax.isJobSetableAtrr(name))
			return 2;
		else
		if (attrSyntax.isValidAtrr(name))
			return 3;
		return 0;
	}

	/**
	 * This method adds an attribute as an XPIF element, with its syntax, to the parent node.
	 *
	 * @param	name	the attribute name, which becomes the element name
	 * @param	value	the attribute value
	 * @param	parent	the element to add to
	 * @param	doc		the document that owns the parent
	 */
	public void		addAttributeToDOMTree(String name,
					AttrValue value,
					Element parent,
					Document doc)
	{
		Element		element = doc.createElement(name);
		int			type = value.getValueType();

		logger.log(2, "xpifutils",
			"XPIFv10WriteUtils:addAttributeToDOMTree, writing attribute: " + name + " of type " + type);

		if (value instanceof ListPrimitive)
		{
			ListPrimitive	list = (ListPrimitive)value;

			element.setAttribute("syntax", "1setOf");
			for (int i = 0; i < list.size(); i++)
			{
				AttrValue	member = (AttrValue)list.elementAt(i);

				// a value within a 1setOf is never a 1setOf of its own
				if (!(member instanceof ListPrimitive))
					addAttributeToDOMTree("value", member, element, doc);
			}
		}
		else
		{
			String		syntax = getSyntaxName(type);

			if (syntax == null)
			{
				logger.log(2, "xpifutils",
					"XPIFv10WriteUtils:addAttributeToDOMTree, Warning! skipping the unwritable syntax " + type + " of " + name);
				return;
			}
			element.setAttribute("syntax", syntax);
			switch (type)
			{
				case 503:
				{
					CollectionID	cid = ((IppCollection)value).getValue();
					Vector			ids = (cid == null) ? null : cid.getAttrIDOList();

					for (int i = 0; (ids != null) && (i < ids.size()); i++)
					{
						AttrIDO		ido = (AttrIDO)ids.elementAt(i);
						AttrValue	member = cid.getAttrValue(ido);

						if ((member != null) && !member.isUnspecified() && member.isAttrActive())
							addAttributeToDOMTree(ido.getID(), member, element, doc);
					}
				} break;

				case 203:
				{
					IppRangeOfInteger	range = (IppRangeOfInteger)value;

					addIntegerElement("lower-bound", range.getMinValue(), element, doc);
					addIntegerElement("upper-bound", range.getMaxValue(), element, doc);
				} break;

				case 204:
				{
					IppResolution	resolution = (IppResolution)value;

					addIntegerElement("cross-feed", resolution.getXFeedResValue(), element, doc);
					addIntegerElement("feed-direction", resolution.getFeedResValue(), element, doc);
					addIntegerElement("units", resolution.getUnitsValue(), element, doc);
				} break;

				case 501:
				{
					Calendar	c = (Calendar)value.getPrimitive();

					if (c == null)
						return;
					element.appendChild(doc.createTextNode(createDateTimeString(c)));
				} break;

				case 302:
				case 303:
				case 304:
				case 305:
				{
					Locale	locale = null;

					if (value instanceof IppNameWL)
						locale = ((IppNameWL)value).getLocale();
					else
					if (value instanceof IppTextWL)
						locale = ((IppTextWL)value).getLocale();
					element.setAttribute("xml:space", "preserve");
					if ((locale != null) && !locale.equals(JxdsSystem.getLocale()))
						element.setAttribute("xml:lang", createLocaleStringFromLocale(locale));
					element.appendChild(doc.createTextNode(String.valueOf(value.getPrimitive())));
				} break;

				default:
				{
					Object	primitive = value.getPrimitive();

					if (primitive instanceof Locale)
						primitive = createLocaleStringFromLocale((Locale)primitive);
					element.appendChild(doc.createTextNode(String.valueOf(primitive)));
				} break;
			}
		}
		parent.appendChild(element);
	}

	/**
	 * This method returns the XPIF syntax name of a single value syntax, the
	 * names XPIFv10ReadUtils.convertStringTypeToInt reads back.
	 */
	private String	getSyntaxName(int type)
	{
		switch (type)
		{
			case 101:	return "boolean";
			case 201:	return "enum";
			case 202:	return "integer";
			case 203:	return "rangeOfInteger";
			case 204:	return "resolution";
			case 301:	return "keyword";
			case 302:
			case 303:	return "name";
			case 304:
			case 305:	return "text";
			case 306:	return "uriScheme";
			case 307:	return "charset";
			case 308:	return "octetString";
			case 309:	return "mimeMediaType";
			case 500:	return "uri";
			case 501:	return "dateTime";
			case 502:	return "naturalLanguage";
			case 503:	return "collection";
		}
		return null;
	}

	private void	addIntegerElement(String name, int value, Element parent, Document doc)
	{
		Element		element = doc.createElement(name);

		element.setAttribute("syntax", "integer");
		element.appendChild(doc.createTextNode(Integer.toString(value)));
		parent.appendChild(element);
	}

	/**
	 * This method returns a dateTime as XPIFv10ReadUtils.parseIPPDateTime reads it,
	 * for example 2004-02-27T14:05:30+01:00.
	 */
	private String	createDateTimeString(Calendar c)
	{
		int				offset = (c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 60000;
		StringBuffer	b = new StringBuffer();

		b.append(c.get(Calendar.YEAR)).append('-');
		append2(b, c.get(Calendar.MONTH) + 1).append('-');
		append2(b, c.get(Calendar.DAY_OF_MONTH)).append('T');
		append2(b, c.get(Calendar.HOUR_OF_DAY)).append(':');
		append2(b, c.get(Calendar.MINUTE)).append(':');
		append2(b, c.get(Calendar.SECOND)).append(offset < 0 ? '-' : '+');
		append2(b, Math.abs(offset) / 60).append(':');
		append2(b, Math.abs(offset) % 60);
		return b.toString();
	}

	private StringBuffer	append2(StringBuffer b, int i)
	{
		if (i < 10)
			b.append('0');
		return b.append(i);
	}
}
