/*
 * Builds an XPIF job ticket as an XML DOM and writes it to a stream. render creates a fresh
 * document in the shared doc field and adds the root with the XPIF version, the CPSS version and a
 * language. It then fills an operation-attributes element and a job-template-attributes element
 * from the inherited attribute holders, and a Transformer serializes the result with the DTD as
 * its doctype. Each attribute goes through a typed helper that skips null values, and all of them
 * end in AddValue and AddElement, which tag every element with a syntax attribute; collections
 * left with no members are removed again by DropIfEmpty.
 */
package com.cymelia.pssu.jobticketutils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An XPIF job ticket of CPSS version 2.01. It renders itself as an XPIF
 * 1.0 XML document for xpif-v02012.dtd: every attribute an element named
 * after it, with its syntax in a syntax attribute.
 *
 */
public class XPIFv0201 extends XPIF {
	/**
	 * Written as the DOCTYPE system identifier of every rendered document.
	 */
	static final String XPIF_DTD = "xpif-v02012.dtd";
	/**
	 * Goes into the root's cpss-version attribute, next to the fixed XPIF version 1.0.
	 */
	static final String CPSS_VERSION = "2.01";

	/**
	 * Non-null only while render runs: every Add helper creates its nodes through it, so calling
	 * one outside render would dereference null.
	 */
	Document doc = null;	// the document being rendered

	public XPIFv0201() {
		super();
	}

	/**
	 * Write this ticket as XML, UTF-8 encoded. The stream is flushed,
	 * not closed.
	 * @param out the stream to write to
	 */
	public void render(OutputStream out)
	throws IOException
	{
		// The whole tree is built before anything is serialized, so a failure while building
		// writes nothing to out.
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("xpif");
			root.setAttribute("version", "1.0");
			root.setAttribute("cpss-version", CPSS_VERSION);
			// Uses the JVM default locale, e.g. a Canadian French default gives "fr-CA", and a
			// locale without a language gives "en".
			root.setAttribute("xml:lang", LanguageTag(Locale.getDefault()));
			doc.appendChild(root);

			// Operation attributes precede job template attributes in the output only because they
			// are appended in this order.
			Element op = doc.createElement("xpif-operation-attributes");
			root.appendChild(op);
			RenderOperationAttributes(op, operationAttributes);
			Element jt = doc.createElement("job-template-attributes");
			root.appendChild(jt);
			RenderJobTemplateAttributes(jt, jobTemplateAttributes);

			// A transformer with no stylesheet copies the DOM unchanged; indenting only adds
			// whitespace between elements.
			Transformer serializer = TransformerFactory.newInstance().newTransformer();
			serializer.setOutputProperty(OutputKeys.METHOD, "xml");
			serializer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			serializer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, XPIF_DTD);
			serializer.setOutputProperty(OutputKeys.INDENT, "yes");
			serializer.transform(new DOMSource(doc), new StreamResult(out));
			// The caller keeps ownership of out and must close it; flushing makes sure the
			// serialized bytes have left any buffer.
			out.flush();
		}
		catch (IOException e) {
			// Stream errors are rethrown unchanged, so callers see the original IOException.
			throw e;
		}
		catch (Exception e) {
			// Parser configuration and transform errors are wrapped, keeping only their text in
			// the message.
			throw new IOException("cannot render the XPIF ticket: " + e);
		}
		finally {
			// Cleared even when rendering fails, so no document outlives the call.
			doc = null;
		}
	}

	void RenderOperationAttributes(Element parent, XPIFOperationAttributes op)
	{
		AddKeywordOrName(parent, "compression", op.compression);
		AddValue(parent, "document-format", "mimeMediaType", op.documentFormat);
		AddKeywordOrName(parent, "document-name", op.documentName);
		// A documentURI that does not parse as a URL is left out of the ticket instead of raising
		// an error.
		if (IsURL(op.documentURI))
			AddValue(parent, "document-uri", "uri", op.documentURI);
		AddKeywordOrName(parent, "job-name", op.jobName);
		AddKeywordOrName(parent, "requesting-user-name", op.requestingUserName);
	}

	void RenderJobTemplateAttributes(Element parent, XPIFJobTemplateAttributes jt)
	{
		// Attributes are emitted in alphabetical order of their element names, and each helper
		// skips a null field, so only set attributes appear.
		AddInteger(parent, "adjust-contrast", jt.adjustContrast);
		AddInteger(parent, "adjust-cyan-red", jt.adjustCyanRed);
		AddInteger(parent, "adjust-lightness", jt.adjustLightness);
		AddInteger(parent, "adjust-magenta-green", jt.adjustMagentaGreen);
		AddInteger(parent, "adjust-saturation", jt.adjustSaturation);
		AddInteger(parent, "adjust-yellow-blue", jt.adjustYellowBlue);
		AddKeywordOrName(parent, "black-overprint", jt.blackOverprint);
		AddKeywordOrName(parent, "color-destination-profile-back", jt.colorDestinationProfileBack);
		AddKeywordOrName(parent, "color-destination-profile-front", jt.colorDestinationProfileFront);
		AddKeywordOrName(parent, "color-effects-type", jt.colorEffectsType);
		AddValue(parent, "color-emulation", "keyword", jt.colorEmulation);
		AddInteger(parent, "copies", jt.copies);
		// Both covers name their type member "cover-type"; the back cover is written before the
		// front one.
		AddSheets(parent, "cover-back", "cover-type", jt.coverBack);
		AddSheets(parent, "cover-front", "cover-type", jt.coverFront);
		Add1SetOf(parent, "finishings", jt.finishings);
		AddFinishingsCol(parent, "finishings-col", jt.finishingsCol);
		AddKeywordOrName(parent, "font-name-requested", jt.fontNameRequested);
		Add1SetOf(parent, "force-front-side", jt.forceFrontSide);
		AddKeywordOrName(parent, "imposition-template", jt.impositionTemplate);
		AddKeywordOrName(parent, "job-account-id", jt.jobAccountID);
		// AddSheets returns the collection so the output-bin member can follow type, media and
		// media-col; a null return means no accounting sheets, which also keeps GetOutputBin from
		// being called on a null field.
		Element sheets = AddSheets(parent, "job-accounting-sheets", "job-accounting-sheets-type", jt.jobAccountingSheets);
		if (sheets != null)
			AddKeywordOrName(sheets, "job-accounting-output-bin", jt.jobAccountingSheets.GetOutputBin());
		AddKeywordOrName(parent, "job-accounting-user-id", jt.jobAccountingUserID);
		// Same pattern for the error sheet, whose extra member is job-error-sheet-when.
		sheets = AddSheets(parent, "job-error-sheet", "job-error-sheet-type", jt.jobErrorSheets);
		if (sheets != null)
			AddKeywordOrName(sheets, "job-error-sheet-when", jt.jobErrorSheets.GetWhen());
		AddKeywordOrName(parent, "job-hold-until", jt.jobHoldUntil);
		AddText(parent, "job-message-to-operator", jt.jobmesssageToOperator);
		AddInteger(parent, "job-priority", jt.jobPriority);
		AddKeywordOrName(parent, "job-recipient-name", jt.jobRecipientName);
		AddText(parent, "job-sheet-message", jt.jobSheetMessage);
		AddKeywordOrName(parent, "job-sheets", jt.jobSheets);
		// This collection names its type member "job-sheets", the same name as the plain keyword
		// written just above.
		AddSheets(parent, "job-sheets-col", "job-sheets", jt.jobSheetsCol);
		AddKeywordOrName(parent, "media", jt.media);
		AddMediaCol(parent, "media-col", jt.mediaCol);
		AddKeywordOrName(parent, "multiple-document-handling", jt.multipleDocumentHandling);
		AddInteger(parent, "number-up", jt.numberUp);
		// The null check is needed here because toString is called before any helper sees the
		// value.
		if (jt.orientationRequested != null)
			AddValue(parent, "orientation-requested", "enum", jt.orientationRequested.toString());
		AddKeywordOrName(parent, "output-bin", jt.outputBin);
		AddKeywordOrName(parent, "page-delivery", jt.pageDelivery);
		AddKeywordOrName(parent, "page-order-received", jt.pageOrderReceived);
		Add1SetOf(parent, "page-ranges", jt.pageRanges);
		AddKeywordOrName(parent, "page-rotation", jt.pageRotation);
		AddKeywordOrName(parent, "presentation-direction-number-up", jt.presentationDirectionNumberUp);
		// An empty print-quality string is dropped just like null, because enum is not a free-text
		// syntax in AddValue.
		AddValue(parent, "print-quality", "enum", jt.printQuality);
		AddResolution(parent, "printer-resolution", jt.printerResolution);
		AddKeywordOrName(parent, "rendering-intent-graphics", jt.renderingIntentGraphics);
		AddKeywordOrName(parent, "rendering-intent-images", jt.renderingIntentImages);
		AddKeywordOrName(parent, "rendering-intent-text", jt.renderingIntentText);
		AddSheets(parent, "separator-sheets", "separator-sheets-type", jt.separatorSheets);
		AddKeywordOrName(parent, "sheet-collate", jt.sheetCollate);
		AddKeywordOrName(parent, "sides", jt.sides);
		AddKeywordOrName(parent, "trapping", jt.trapping);
		AddKeywordOrName(parent, "undefined-source-cmyk-graphics", jt.undefinedSourceCMYGraphics);
		AddKeywordOrName(parent, "x-image-position", jt.xImagePosition);
		AddInteger(parent, "x-image-shift", jt.xImageShift);
		AddInteger(parent, "x-side1-image-shift", jt.xSide1ImageShift);
		AddInteger(parent, "x-side2-image-shift", jt.xSide2ImageShift);
		AddKeywordOrName(parent, "y-image-position", jt.yImagePosition);
		AddInteger(parent, "y-image-shift", jt.yImageShift);
		AddInteger(parent, "y-side1-image-shift", jt.ySide1ImageShift);
		AddInteger(parent, "y-side2-image-shift", jt.ySide2ImageShift);
	}

	/**
	 * Add a media-col collection
	 */
	void AddMediaCol(Element parent, String name, XPIFMediaCollection media)
	{
		if (media == null)
			return;
		Element col = AddElement(parent, name, "collection");
		AddKeywordOrName(col, "media-back-coating", media.mediaBackCoating);
		AddKeywordOrName(col, "media-color", media.mediaColor);
		AddKeywordOrName(col, "media-description", media.mediaDescription);
		AddKeywordOrName(col, "media-front-coating", media.mediaFrontCoating);
		AddValue(col, "media-grain", "keyword", media.mediaGrain);
		AddInteger(col, "media-hole-count", media.mediaHoleCount);
		AddText(col, "media-info", media.mediaInfo);
		AddKeywordOrName(col, "media-key", media.mediaKey);
		AddValue(col, "media-material", "keyword", media.mediaMaterial);
		AddInteger(col, "media-order-count", media.mediaOrderCount);
		AddKeywordOrName(col, "media-pre-printed", media.mediaPrePrinted);
		AddKeywordOrName(col, "media-recycled", media.mediaRecycled);
		// Written only when a size is set, and then always with both dimensions, since the int
		// fields cannot be null.
		if (media.mediaSize != null) {
			Element size = AddElement(col, "media-size", "collection");
			AddInteger(size, "x-dimension", new Integer(media.mediaSize.xDimension));
			AddInteger(size, "y-dimension", new Integer(media.mediaSize.yDimension));
		}
		AddInteger(col, "media-thickness", media.mediaThickness);
		AddValue(col, "media-tooth", "keyword", media.mediaTooth);
		AddKeywordOrName(col, "media-type", media.mediaType);
		AddInteger(col, "media-weight-metric", media.mediaWeightMetric);
		// If every member was null the collection is removed, so a media-col with only null fields
		// leaves its parent unchanged.
		DropIfEmpty(col);
	}

	/**
	 * Add a sheets collection (covers, job sheets, separator, accounting
	 * and error sheets): its type member, then media or media-col
	 * @return the collection, for more members, or null if none was added
	 */
	Element AddSheets(Element parent, String name, String typeName, XPIFJobXSheetsCollection sheets)
	{
		if (sheets == null)
			return null;
		// There is no DropIfEmpty here: callers may append more members, so a sheets object whose
		// members are all null still yields an empty collection element.
		Element col = AddElement(parent, name, "collection");
		AddKeywordOrName(col, typeName, sheets.GetType());
		AddKeywordOrName(col, "media", sheets.GetMedia());
		AddMediaCol(col, "media-col", sheets.GetMediaCol());
		return col;
	}

	/**
	 * Add a finishings-col collection and its stitching collection
	 */
	void AddFinishingsCol(Element parent, String name, XPIFFinishingsCollection finishings)
	{
		if (finishings == null)
			return;
		Element col = AddElement(parent, name, "collection");
		AddValue(col, "finishing-template", "keyword", finishings.GetFinishingTemplate());
		XPIFStitchingCollection stitching = finishings.GetStitching();
		if (stitching != null) {
			Element stitchingCol = AddElement(col, "stitching", "collection");
			Add1SetOf(stitchingCol, "stitching-locations", stitching.locations);
			AddInteger(stitchingCol, "stitching-offset", stitching.offset);
			AddValue(stitchingCol, "stitching-reference-edge", "keyword", stitching.referenceEdge);
			// Dropping an empty stitching collection first lets the check below see finishings-col
			// as empty too, so both disappear together.
			DropIfEmpty(stitchingCol);
		}
		DropIfEmpty(col);
	}

	/**
	 * Add a 1setOf: one value element per value
	 */
	void Add1SetOf(Element parent, String name, XPIF1SetOf set)
	{
		// A null or empty set writes nothing rather than an empty 1setOf element.
		if (set == null || set.values.isEmpty())
			return;
		Element element = AddElement(parent, name, "1setOf");
		for (int i = 0; i < set.values.size(); i++) {
			Object value = set.values.get(i);
			// A range 3..7 becomes a value element of syntax rangeOfInteger holding lower-bound 3
			// and upper-bound 7; other values use the set's syntax and toString, e.g. Integer 4 in
			// an enum set gives a value element of syntax enum with text "4".
			if (value instanceof XPIFRangeOfInteger) {
				XPIFRangeOfInteger range = (XPIFRangeOfInteger) value;
				Element rangeElement = AddElement(element, "value", "rangeOfInteger");
				AddInteger(rangeElement, "lower-bound", new Integer(range.lowerBound));
				AddInteger(rangeElement, "upper-bound", new Integer(range.upperBound));
			}
			else
				AddValue(element, "value", set.syntax, value.toString());
		}
	}

	void AddResolution(Element parent, String name, XPIFResolution resolution)
	{
		if (resolution == null)
			return;
		// All three members are always written, each as an integer.
		Element element = AddElement(parent, name, "resolution");
		AddInteger(element, "cross-feed", new Integer(resolution.crossFeed));
		AddInteger(element, "feed-direction", new Integer(resolution.feedDirection));
		AddInteger(element, "units", new Integer(resolution.units));
	}

	/**
	 * Add a keyword, or a name (whose spaces are kept)
	 */
	void AddKeywordOrName(Element parent, String name, XPIFKeywordOrName value)
	{
		// A keyword-or-name whose string is null is skipped; only the syntax "name" selects name
		// syntax, and anything else is written as keyword.
		if (value == null || value.GetValue() == null)
			return;
		if ("name".equals(value.syntax))
			AddValue(parent, name, "name", value.GetValue());
		else
			AddValue(parent, name, "keyword", value.GetValue());
	}

	void AddText(Element parent, String name, XPIFText value)
	{
		// A text whose string is null reaches AddValue and is dropped there.
		if (value != null)
			AddValue(parent, name, "text", value.GetValue());
	}

	void AddInteger(Element parent, String name, Integer value)
	{
		if (value != null)
			AddValue(parent, name, "integer", value.toString());
	}

	/**
	 * Add an element holding one value of the given syntax. Nothing is
	 * added for a null value, nor for an empty one unless it is a name
	 * or a text.
	 */
	void AddValue(Element parent, String name, String syntax, String value)
	{
		// Names and texts keep empty strings and get xml:space="preserve" so their whitespace
		// survives, e.g. an empty job name yields an empty element while an empty keyword is
		// omitted.
		boolean freeText = "name".equals(syntax) || "text".equals(syntax);
		if (value == null || (value.length() == 0 && !freeText))
			return;
		Element element = AddElement(parent, name, syntax);
		if (freeText)
			element.setAttribute("xml:space", "preserve");
		element.appendChild(doc.createTextNode(value));
	}

	Element AddElement(Element parent, String name, String syntax)
	{
		// Every element, value or collection, carries its syntax as an attribute.
		Element element = doc.createElement(name);
		element.setAttribute("syntax", syntax);
		parent.appendChild(element);
		return element;
	}

	/**
	 * Remove a collection that got no member
	 */
	void DropIfEmpty(Element collection)
	{
		// Any child counts as a member; the parent lookup holds because AddElement always appended
		// the collection.
		if (collection.getFirstChild() == null)
			collection.getParentNode().removeChild(collection);
	}

	/**
	 * A uri value must be an absolute URL: a reader that cannot make one
	 * of it rejects the whole ticket, so a relative file reference is left out
	 */
	static boolean IsURL(String value)
	{
		// A null URI counts as not a URL, so the attribute is simply omitted.
		if (value == null)
			return false;
		try {
			// The URL constructor needs a known protocol, e.g. "file:/tmp/a.ps" passes while
			// "docs/a.ps" throws and yields false.
			new URL(value);
			return true;
		}
		catch (MalformedURLException e) {
			return false;
		}
	}

	/**
	 * @return the language of locale as XPIF writes it, e.g. "en-US"
	 */
	static String LanguageTag(Locale locale)
	{
		// Both null and empty are treated as missing; e.g. a locale with language "de" and no
		// country gives "de", while language "en" with country "US" gives "en-US".
		String language = locale.getLanguage();
		if (language == null || language.length() == 0)
			return "en";
		String country = locale.getCountry();
		if (country == null || country.length() == 0)
			return language;
		return language + "-" + country;
	}
}
