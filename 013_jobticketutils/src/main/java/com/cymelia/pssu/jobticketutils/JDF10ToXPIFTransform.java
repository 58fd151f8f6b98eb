package com.cymelia.pssu.jobticketutils;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base for converting a JDF 1.0 job ticket into XPIF attributes. Every Transform method reads the
 * document's root through jdf, so jdf must be assigned before any of them runs. Parse problems
 * never throw out of this class: they are caught, reported through PrintDebugInfo, and the
 * attribute is left unset.
 */
abstract class JDF10ToXPIFTransform {

	/* Conversion factor to get from points to 100s of a millimeter */
	static final double pointTo100thMMFactor = 2540.0 / 72.0;

	/* Flag to indicate if we are in debug mode */
	boolean debugMode = false;

	/* Reference to JDF job ticket */
	Document jdf = null;

	/* Reference to JDF Parser Utilities */
	JDFParserUtils parserUtils = new JDFParserUtils(
			"http://www.CIP4.org/JDFSchema_1");

	/* Reference to media keywords */
	XPIFMediaKeywords mediaKeywords = new XPIFMediaKeywords();

	/**********************************************************************************
	 * Set the debug mode
	 * 
	 * @param mode
	 *            true if we want to print debug information, false if we don't.
	 *            Default is false.
	 **********************************************************************************/
	public void SetDebugMode(boolean mode) {
		debugMode = mode;
	}

	/**********************************************************************************
	 * If in debug mode print a debugging info string to standard out
	 * 
	 * @param message
	 *            the message to print to standard out in debug mode
	 **********************************************************************************/
	private void PrintDebugInfo(String message) {
		// Debug output is the only place parse errors are reported. With debugMode false, a
		// malformed or missing value is dropped silently and the XPIF simply lacks that attribute.
		if (debugMode) {
			System.out.println(message);
		}
	}

	/***************************************************************************************************
	 * Function to map the values in an ID Printing Element to their XPIF
	 * equivalents
	 * 
	 * @param idpNode
	 *            the ID Printing Element
	 * @param xpif
	 *            the xpif object which will hold the converted values
	 *********************************************************************************************/
	void TransformIDPrintingProcessNode(Element idpNode, XPIF xpif) {
		// Each step resolves its own resource and returns on its own when that resource is
		// missing. A gap in one part of the ticket does not stop the others. CustomerInfo and the
		// RunList also write operation attributes.
		TransformIDPrintingParams(idpNode, xpif.jobTemplateAttributes);
		TransformCustomerInfo(idpNode, xpif.operationAttributes,
				xpif.jobTemplateAttributes);
		TransformIDPrintingRunList(idpNode, xpif.operationAttributes,
				xpif.jobTemplateAttributes);
		TransformRenderingParams(idpNode, xpif.jobTemplateAttributes);
		TransformColorantControl(idpNode, xpif.jobTemplateAttributes);
		TransformComponentLink(idpNode, xpif.jobTemplateAttributes);
		TransformFontPolicy(idpNode, xpif.jobTemplateAttributes);
		TransformNodeInfo(idpNode, xpif.jobTemplateAttributes);
	}

	/***************************************************************************************************
	 * Function to map the values in a Color Space Conversion Element to their
	 * XPIF equivalents
	 * 
	 * @param cscNode
	 *            the Color Space Conversion Element
	 * @param xpif
	 *            the xpif object which will hold the converted values
	 *********************************************************************************************/
	void TransformColorSpaceConversionProcessNode(Element cscNode, XPIF xpif) {
		TransformColorSpaceConversionParams(cscNode, xpif.jobTemplateAttributes);
	}

	/***************************************************************************************************
	 * Function to map the values in a Trapping Element to their XPIF
	 * equivalents
	 * 
	 * @param trappingNode
	 *            the Trapping Element
	 * @param xpif
	 *            the xpif object which will hold the converted values
	 *********************************************************************************************/
	void TransformTrappingProcessNode(Element trappingNode, XPIF xpif) {
		TransformTrappingDetails(trappingNode, xpif.jobTemplateAttributes);
	}

	/***************************************************************************************************
	 * Analyse the ID Printing Params Resource element and map the values it
	 * holds to the Job Template Attributes
	 * 
	 * @param processNode
	 *            the ID printing process node which contains the ID Printing
	 *            Params Element
	 * @param jobTemplateAttributes
	 *            the Job Template Attributes which will hold the converted
	 *            values
	 *********************************************************************************************/
	void TransformIDPrintingParams(Element processNode,
			XPIFJobTemplateAttributes jobTemplateAttributes) {
		String value = null;
		Element myElement = null;
		ArrayList myList = null;
		Element root = jdf.getDocumentElement();

		// If the IDPrintingParams link cannot be resolved, none of output bin, covers, media,
		// finishing, layout or sheets are mapped.
		Element params = parserUtils.GetElementFromLink(root, processNode,
				"IDPrintingParamsLink", "IDPrinting");
		if (params == null) {
			PrintDebugInfo("Parse ERROR: No IDPrintingParams Element");
			return;
		}

		// [TODO: hard-coded ID Printing element attributes here]
		value = new String(params.getAttribute("OutputBin"));
		PrintDebugInfo("OutputBin =      " + value);
		// An absent attribute comes back from getAttribute as "", which is why each value is
		// tested with valueExists before mapping.
		if (valueExists(value)) {
			MapOutputBin(value, jobTemplateAttributes);
		}

		value = new String(params.getAttribute("PageDelivery"));
		PrintDebugInfo("pageDelivery =      " + value);
		// Unguarded because MapPageDelivery applies its own valueExists check.
		MapPageDelivery(value, jobTemplateAttributes);

		value = new String(params.getAttribute("PrintQuality"));
		PrintDebugInfo("PrintQuality =   " + value);
		if (valueExists(value)) {
			MapPrintQuality(value, jobTemplateAttributes);
		}

		value = new String(params.getAttribute("SheetCollate"));
		PrintDebugInfo("SheetCollate =   " + value);
		if (valueExists(value)) {
			MapSheetCollate(value, jobTemplateAttributes);
		}

		value = new String(params.getAttribute("IDPAttributeFidelity"));
		PrintDebugInfo("Fidelity =       " + value);

		// IPPJobPriority is passed unguarded. MapJobPriority treats an empty or non-numeric value
		// as "not set".
		value = new String(params.getAttribute("IPPJobPriority"));
		PrintDebugInfo("IPPJobPriority =       " + value);

		MapJobPriority(value, jobTemplateAttributes);

		// Each Cover is mapped on its own. Its CoverType decides whether it fills cover-front or
		// cover-back.
		ArrayList covers= parserUtils.GetAllElements(params, "Cover");
		if(covers != null) {
			for(int i = 0; i < covers.size(); i++) {
				Element coverInfo = (Element)covers.get(i);
				if(coverInfo != null) {
					MapCover(root, coverInfo, jobTemplateAttributes);
				}
			}
		}
		
		// A Media resource reached through the media source takes precedence. MediaIntent is
		// consulted only when no Media resource is found, so the two are never merged.
		Element mResource = parserUtils.GetMediaFromMediaSource(root, params); 
		if (mResource != null) {
			Object media = MapMedia(mResource); 
			// A String result is a bare media name. It becomes a keyword when mediaKeywords knows
			// it, otherwise a name. A collection goes to media-col, so exactly one of media and
			// media-col is set from this element.
			if (media != null) 
				if (media instanceof String) {
					if (mediaKeywords.IsKeyword((String) media)) {
						jobTemplateAttributes.SetMedia(new XPIFKeyword(
								(String) media));
					} else {
						jobTemplateAttributes.SetMedia(new XPIFName(
								(String) media));
					}
				} else if (media instanceof XPIFMediaCollection) {
					jobTemplateAttributes
							.SetMediaCol((XPIFMediaCollection) media);
				}
		} else {
			Element mediaInfo = parserUtils.GetMediaFromMediaIntent(root, params);
			if(mediaInfo != null) {
				Object media = MapMediaFromIntent(mediaInfo);
				if (media != null)
					if (media instanceof String) {
						if (mediaKeywords.IsKeyword((String) media)) {
							jobTemplateAttributes.SetMedia(new XPIFKeyword((String) media));
						} else {
							jobTemplateAttributes.SetMedia(new XPIFName((String) media));
						}
					} else if (media instanceof XPIFMediaCollection) {
						jobTemplateAttributes.SetMediaCol((XPIFMediaCollection) media);
					}
			}
		}
		
		// The finishing source depends on structure. Without IDPStitching, the Finishings integer
		// list is used. With IDPStitching but no StitchingParams, the single StitchingPosition
		// enum is used. With StitchingParams, a finishings collection is built from the reference
		// edge plus offset and positions in points.
		Element finishingsElement = parserUtils.GetElement(params, "IDPFinishing");
		if (finishingsElement != null) {
			Element stitchingElement = parserUtils.GetElement(finishingsElement,
					"IDPStitching");
			if (stitchingElement == null) {
				myList = parserUtils.GetIntegerListAttribute(finishingsElement,
						"Finishings");
				MapFinishings(myList, jobTemplateAttributes);
			} else {
				Element stitchingParams = parserUtils.GetElement(stitchingElement,
						"StitchingParams");
				if (stitchingParams==null) {
					value = stitchingElement
							.getAttribute("StitchingPosition");
					MapStitchingPostions(value, jobTemplateAttributes);
				}
				else
				{
					value = stitchingElement.getAttribute("StitchingReferenceEdge");
					String offSet = stitchingParams.getAttribute("Offset");
					try {
						// An absent Offset is allowed and passed on as null. A non-numeric Offset,
						// or non-numeric StitchPositions, aborts the whole collection through the
						// catch below.
						Double offsetAsDouble = valueExists(offSet) ? new Double(offSet) : null;
						myList = parserUtils.GetDoubleListAttribute(stitchingParams, "StitchPositions");
						MapFinishingsCol(value, myList, offsetAsDouble, jobTemplateAttributes);
					} catch (NumberFormatException ex) {
						PrintDebugInfo("Parse ERROR: StitchingParams@Offset not of number value");
					}
				}
			}
		}

		// IDPLayout values are passed to the mappers unconverted. ImageShift values are not scaled
		// from points the way media and stitching sizes are.
		Element layoutElement = parserUtils.GetElement(params, "IDPLayout");
		if (layoutElement != null) {
			// ForceFrontSide is a page-range list and is stored unchanged.
			myList = parserUtils.GetIntegerRangeListAttribute(layoutElement,
					"ForceFrontSide");
			MapForceFrontSide(myList, jobTemplateAttributes);

			value = layoutElement.getAttribute("TemplateName");
			MapImpositionTemplate(value, jobTemplateAttributes);

			value = layoutElement.getAttribute("NumberUp");
			MapNumberUp(value, jobTemplateAttributes);

			value = layoutElement.getAttribute("Rotate");
			MapPageRotation(value, jobTemplateAttributes);

			value = layoutElement.getAttribute("PresentationDirection");
			MapPresentationDirection(value, jobTemplateAttributes);

			value = layoutElement.getAttribute("FinishedPageOrientation");
			MapOrientationRequested(value, jobTemplateAttributes);

			// Each shift must be a plain integer string. "12.5" fails Integer.valueOf, is reported
			// in debug mode, and leaves that shift unset. The other shifts are unaffected.
			myElement = parserUtils.GetElement(layoutElement, "ImageShift");
			if (myElement != null) {
				value = myElement.getAttribute("PositionX");
				MapXImagePosition(value, jobTemplateAttributes);

				value = myElement.getAttribute("ShiftX");
				MapXImageShift(value, jobTemplateAttributes);

				value = myElement.getAttribute("ShiftXSide1");
				MapXSide1ImageShift(value, jobTemplateAttributes);

				value = myElement.getAttribute("ShiftXSide2");
				MapXSide2ImageShift(value, jobTemplateAttributes);

				value = myElement.getAttribute("PositionY");
				MapYImagePosition(value, jobTemplateAttributes);

				value = myElement.getAttribute("ShiftY");
				MapYImageShift(value, jobTemplateAttributes);

				value = myElement.getAttribute("ShiftYSide1");
				MapYSide1ImageShift(value, jobTemplateAttributes);

				value = myElement.getAttribute("ShiftYSide2");
				MapYSide2ImageShift(value, jobTemplateAttributes);
			}
		}
		// Each JobSheet element is routed by SheetType, compared case-insensitively. Elements with
		// any other SheetType are skipped. getAttribute returns "" when absent, so the comparisons
		// cannot hit a null.
		ArrayList bannerSheets = parserUtils.GetAllElements(params,"JobSheet");

		if(bannerSheets != null){
			for(int i = 0; i< bannerSheets.size(); i++)
			{
				Element jobSheet = (Element) bannerSheets.get(i);
				String sheetOccurrence = jobSheet.getAttribute("SheetType");
				// The message and recipient name come from named Comment children of this
				// JobSheet. They are mapped only for the JobSheet type, not for accounting, error
				// or separator sheets.
				if(sheetOccurrence.equalsIgnoreCase("JobSheet"))
				{
					Element jobSheetMessageComment = parserUtils.GetCommentElementByName(jobSheet, "job-sheet-message");
					Element recipientNameComment = parserUtils.GetCommentElementByName(jobSheet, "job-recipient-name");
					MapJobSheetMessage(parserUtils.GetElementValue(jobSheetMessageComment), jobTemplateAttributes);
					MapJobRecipientName(parserUtils.GetElementValue(recipientNameComment), jobTemplateAttributes);
					MapJobSheets(root, jobSheet, jobTemplateAttributes);
				}
				else if (sheetOccurrence.equalsIgnoreCase("AccountingSheet"))
				{
					MapJobAccountingSheets(root, jobSheet, jobTemplateAttributes);				
				}
				else if (sheetOccurrence.equalsIgnoreCase("ErrorSheet"))
				{
					MapJobErrorSheets(root,jobSheet,jobTemplateAttributes);				
				}
				else if (sheetOccurrence.equalsIgnoreCase("SeparatorSheet"))
				{
					MapSeparatorSheets(root,jobSheet,jobTemplateAttributes);				
				}
			}
		}
		PrintDebugInfo("--- END IDPrintingParams ---");
	}

	/***************************************************************************************************
	 * Analyse the JDF Customer Info element and map the values it holds to the
	 * Job Template Attributes and Operation Attributes
	 * 
	 * @param processNode
	 *            the JDF process node which contains the Customer Info Element
	 * @param operationAttributes
	 *            the Operation Attributes which will hold the converted values
	 * @param jobTemplateAttributes
	 *            the Job Template Attributes which will hold the converted
	 *            values
	 ********************************************************************************************/
	void TransformCustomerInfo(Element processNode,
			XPIFOperationAttributes operationAttributes,
			XPIFJobTemplateAttributes jobTemplateAttributes) {
		String value = null;
		Element childElement = null;

		Element customerInfo = parserUtils.GetElement(processNode,
				"CustomerInfo");
		// A CustomerInfo on the process node wins. The root's CustomerInfo is used only when the
		// node has none.
		if (customerInfo == null) {
			customerInfo = parserUtils.GetElement(
					jdf.getDocumentElement(), "CustomerInfo");
			if (customerInfo == null) {
				PrintDebugInfo("Parse ERROR: No CustomerInfo Element");
				return;
			}
		}
		value = new String(customerInfo.getAttribute("CustomerJobName"));
		PrintDebugInfo("CustomerJobName =      " + value);
		MapJobName(value, operationAttributes);

		value = new String(customerInfo.getAttribute("BillingCode"));
		MapJobAccountID(value, jobTemplateAttributes);

		value = new String(customerInfo.getAttribute("CustomerID"));
		PrintDebugInfo("CustomerID =      " + value);
		MapJobAccountingUserID(value, jobTemplateAttributes);

		childElement = parserUtils.GetElement(customerInfo, "Person");
		if (childElement != null) {
			String familyName = new String(childElement
					.getAttribute("FamilyName"));
			String firstName = new String(childElement
					.getAttribute("FirstName"));

			String name;
			// The name is "FamilyName, FirstName" when both are present, otherwise whichever one
			// exists. When neither exists the name is empty, and MapRequestingUserName then sets
			// nothing.
			if (familyName != null && firstName != null
					&& familyName.length() > 0 && firstName.length() > 0) {
				name = new String(familyName + ", " + firstName);
			} else if (familyName != null && familyName.length() > 0) {
				name = new String(familyName);
			} else if (firstName != null && firstName.length() > 0) {
				name = new String(firstName);
			} else {
				name = new String("");
			}
			PrintDebugInfo("CustomerName =      " + name);
			MapRequestingUserName(name, operationAttributes);
		}
		PrintDebugInfo("--- END CustomerInfo ---");
	}

	/***************************************************************************************************
	 * Analyse the FontPolicy element and map the values it holds to the Job
	 * Template Attributes
	 * 
	 * @param processNode
	 *            the JDF process node which contains the FontPolicy Element
	 * @param jobTemplateAttributes
	 *            the Job Template Attributes which will hold the converted
	 *            values
	 ********************************************************************************************/
	void TransformFontPolicy(Element processNode,
			XPIFJobTemplateAttributes jobTemplateAttributes) {
		String value = null;
		Element root = jdf.getDocumentElement();

		// The FontPolicy resource is resolved through the same link lookup as the other IDPrinting
		// resources. If it is missing, font-name-requested is not set.
		Element fontPolicy = parserUtils.GetElementFromLink(root, processNode,
				"FontPolicyLink", "IDPrinting");
		if (fontPolicy == null) {
			PrintDebugInfo("Parse Warning: No FontPolicy Resource");
			return;
		}

		PrintDebugInfo("--- START FontPolicy ---");
		// [TODO: hard-coded FontPolicy element attributes and values here]
		value = new String(fontPolicy.getAttribute("PreferredFont"));
		PrintDebugInfo("PreferredFont =      " + value);
		MapFontNameRequested(value, jobTemplateAttributes);
		PrintDebugInfo("--- END FontPolicy ---");
	}

	/***************************************************************************************************
	 * Analyse the Node Info Element in order to extract any comments and map
	 * them to the Job Template Attributes
	 * 
	 * @param processNode
	 *            the JDF process node which contains the Node Info Element
	 * @param jobTemplateAttributes
	 *            the Job Template Attributes which will hold the converted
	 *            values
	 ********************************************************************************************/
	void TransformNodeInfo(Element processNode,
			XPIFJobTemplateAttributes jobTemplateAttributes) {
		// As with CustomerInfo, a NodeInfo on the process node wins over the root's.
		Element nodeInfo = parserUtils.GetElement(processNode, "NodeInfo");
		if (nodeInfo == null) {
			nodeInfo = parserUtils.GetElement(jdf.getDocumentElement(),
					"NodeInfo");
			if (nodeInfo == null) {
				PrintDebugInfo("Parse WARNING: No NodeInfo Element");
				return;
			}
		}
		PrintDebugInfo("--- Start NodeInfo ---");

		Element jobMessageToOperator = parserUtils.GetCommentElementByName(
				nodeInfo, "job-message-to-operator");
		MapJobMessageToOperator(
				parserUtils.GetElementValue(jobMessageToOperator),
				jobTemplateAttributes);

		PrintDebugInfo("--- END NodeInfo ---");
	}

	/***************************************************************************************************
	 * Analyse the RunList Resource Element and map the values it holds to the
	 * Job Template Attributes
	 * 
	 * @param processNode
	 *            the JDF process node which contains the RunList Resource
	 *            Element
	 * @param operationAttributes
	 *            the Operation Attributes which will hold the converted values
	 * @param jobTemplateAttributes
	 *            the Job Template Attributes which will hold the converted
	 *            values
	 ********************************************************************************************/
	void TransformIDPrintingRunList(Element processNode,
			XPIFOperationAttributes operationAttributes,
			XPIFJobTemplateAttributes jobTemplateAttributes) {
		String value = null;
		ArrayList myList = null;
		Element root = jdf.getDocumentElement();

		Element runList = parserUtils.GetElementFromLink(root, processNode,
				"RunListLink", "IDPrinting");
		if (runList == null) {
			PrintDebugInfo("Parse WARNING: No RunList Element");
			return;
		}
		// Pages is read as a flat integer list of start/end bounds, consumed pairwise by
		// MapPageRanges.
		myList = parserUtils.GetIntegerRangeListAttribute(runList, "Pages",
				false);
		MapPageRanges(myList, jobTemplateAttributes);

		// The FileSpec fields are reached only through RunList/LayoutElement/FileSpec. Without
		// that chain, page ranges are still mapped but the document and compression attributes are
		// not.
		Element layoutElement = parserUtils.GetElement(runList, "LayoutElement");
		if (layoutElement != null) {

			Element fileSpec = parserUtils.GetElement(layoutElement, "FileSpec");
			if (fileSpec != null) {
				value = new String(fileSpec.getAttribute("Compression"));
				PrintDebugInfo("Compression =      " + value);
				MapCompression(value, operationAttributes);

				value = new String(fileSpec.getAttribute("MimeType"));
				PrintDebugInfo("MimeType =      " + value);
				MapDocumentFormat(value, operationAttributes);

				value = new String(fileSpec.getAttribute("PageOrder"));
				PrintDebugInfo("pageOrder =      " + value);
				MapPageOrderReceived(value, jobTemplateAttributes);

				value = new String(fileSpec.getAttribute("UserFileName"));
				PrintDebugInfo("UserFileName =      " + value);
				MapDocumentName(value, operationAttributes);

				value = new String(fileSpec.getAttribute("URL"));
				PrintDebugInfo("URL        =      " + value);
				MapDocumentURI(value, operationAttributes);

				PrintDebugInfo("--- END RunList.FileSpec ---");
			}
		}
		return;
	}

	/***************************************************************************************************
	 * Analyse the Rendering Params Resource Element and map the values it holds
	 * to the Job Template Attributes
	 * 
	 * @param processNode
	 *            the JDF process node which contains the Rendering Params
	 *            Resource Element
	 * @param jobTemplateAttributes
	 *            the Job Template Attributes which will hold the converted
	 *            values
	 ********************************************************************************************/
	void TransformRenderingParams(Element processNode,
			XPIFJobTemplateAttributes jobTemplateAttributes) {
		Element root = jdf.getDocumentElement();

		Element renderingParams = parserUtils.GetElementFromLink(root,
				processNode, "RenderingParamsLink", "IDPrinting");
		if (renderingParams != null) {
			PrintDebugInfo("--- START RenderingParams ---");

			parserUtils.GetElement(renderingParams, "AutomatedOverprintParams");

			// The black text and black line-art flags are combined into a single black-overprint
			// keyword.
			String blackTextValue = new String(renderingParams
					.getAttribute("OverPrintBlackText"));
			String blacklineArtValue = new String(renderingParams
					.getAttribute("OverPrintBlackLineArt"));
			PrintDebugInfo("OverPrintBlackText =      " + blackTextValue);
			PrintDebugInfo("OverPrintBlackLineArt =      " + blacklineArtValue);
			MapBlackOverprint(blackTextValue, blacklineArtValue,
					jobTemplateAttributes);

			PrintDebugInfo("--- END RenderingParams ---");
		} else {
			return;
		}
	}

	/***************************************************************************************************
	 * Analyse the Colorant Control Resource Element and map the values it holds
	 * to the Job Template Attributes
	 * 
	 * @param processNode
	 *            the JDF process node which contains the Colorant Control
	 *            Resource Element
	 * @param jobTemplateAttributes
	 *            the Job Template Attributes which will hold the converted
	 *            values
	 ********************************************************************************************/
	void TransformColorantControl(Element processNode,
			XPIFJobTemplateAttributes jobTemplateAttributes) {
		String value = null;
		Element root = jdf.getDocumentElement();
		Element colorantControl = parserUtils.GetElementFromLink(root,
				processNode, "ColorantControlLink", "IDPrinting");
		if (colorantControl == null) {
			return;
		}
		PrintDebugInfo("--- Start ColorantControl ---");

		// ProcessColorModel drives only the color-effects type.
		value = new String(colorantControl.getAttribute("ProcessColorModel"));
		PrintDebugInfo("ProcessColorModel =      " + value);
		MapColorEffectsType(value, jobTemplateAttributes);
		PrintDebugInfo("--- END ColorantControl ---");
	}

	/***************************************************************************************************
	 * Analyse the Component Link Element and map the amount attribute of that
	 * link to the number of copies
	 * 
	 * @param processNode
	 *            the JDF process node which contains the Component Link
	 *            Element
	 * @param jobTemplateAttributes
	 *            the Job Template Attributes which will hold the converted
	 *            values
	 ********************************************************************************************/
	void TransformComponentLink(Element processNode,
			XPIFJobTemplateAttributes jobTemplateAttributes) {
		String value = null;

		Element component = parserUtils
				.GetElement(processNode, "ComponentLink");

		if (component == null) {
			PrintDebugInfo("Parse WARNING: No ComponentLink Element");
			return;
		}

		// Amount must parse as an Integer. A value such as "10.0" is rejected and copies stays
		// unset.
		value = new String(component.getAttribute("Amount"));
		MapCopies(value, jobTemplateAttributes);
	}

	/***************************************************************************************************
	 * Analyse the Color Space Conversion Params Resource Element and map the
	 * values it holds to the Job Template Attributes
	 * 
	 * @param processNode
	 *            the JDF process node which contains the Color Space
	 *            Conversion Params Resource Element
	 * @param jobTemplateAttributes
	 *            the Job Template Attributes which will hold the converted
	 *            values
	 ********************************************************************************************/
	void TransformColorSpaceConversionParams(Element processNode,
			XPIFJobTemplateAttributes jobTemplateAttributes) {
		Element root = jdf.getDocumentElement();
		// There is no document element, so nothing can be resolved.
		if (root == null)
			return;

		String value;
		Element colorSpaceConversionParams = parserUtils
				.GetElementFromLink(root, processNode,
						"ColorSpaceConversionParamsLink",
						"ColorSpaceConversion");
		if (colorSpaceConversionParams == null) {
			return;
		}
		// Conversion Objects

		ArrayList colorSpaceConversionOps = parserUtils.GetAllElements(
				colorSpaceConversionParams, "ColorSpaceConversionOp");
		if (colorSpaceConversionOps != null) {
			// Each op is routed by its whole SourceObjects value, compared case-insensitively.
			// Values other than LineArt, ImagePhotographic and Text are skipped.
			for (int i = 0; i < colorSpaceConversionOps.size(); i++) {
				Element ccp = (Element) colorSpaceConversionOps.get(i);
				String renderedObject = ccp.getAttribute("SourceObjects");
				value = new String(ccp.getAttribute("RenderingIntent"));
				if (renderedObject.equalsIgnoreCase("LineArt")) {
					MapRenderingIntentGraphics(value, jobTemplateAttributes);
				} else if (renderedObject.equalsIgnoreCase("ImagePhotographic")) {
					MapRenderingIntentImages(value, jobTemplateAttributes);
				} else if (renderedObject.equalsIgnoreCase("Text")) {
					MapRenderingIntentText(value, jobTemplateAttributes);
				}
			}
		}

		// Analyze File Spec used to reference an external profile resource

		ArrayList fileSpecRefs = parserUtils.GetAllElements(
				colorSpaceConversionParams, "FileSpecRef");
		ArrayList fileSpecs = parserUtils.GetAllElements(
				colorSpaceConversionParams, "FileSpec");


		// Referenced FileSpecs are resolved by rRef and appended to the embedded ones, so both
		// kinds go through the same loop below. A list is created when there were no embedded
		// FileSpecs.
		if (fileSpecRefs != null) {
			if (fileSpecs == null) {
				fileSpecs = new ArrayList(1);
			}
			for (int i = 0; i < fileSpecRefs.size(); i++) {
				String rRef = new String(((Element) fileSpecRefs.get(i))
						.getAttribute("rRef"));
				fileSpecs.add(parserUtils.GetElementByID(root, rRef));
			}
		}

		// File Spec Element can be embedded or referenced using resource Id
		if (fileSpecs != null) {
			// Null entries are skipped. Only a FileSpec whose ResourceUsage is FinalTargetDevice
			// supplies a profile, and its URL is used for both front and back.
			for (int i = 0; i < fileSpecs.size(); i++) {
				if (fileSpecs.get(i) != null) {
					String resourceUsage = new String(
							((Element) fileSpecs.get(i))
									.getAttribute("ResourceUsage"));
					if (resourceUsage.equalsIgnoreCase("FinalTargetDevice")) {
						String profile = new String(
								((Element) fileSpecs.get(i)).getAttribute("URL"));
						MapColorDestinationProfileFront(profile,
								jobTemplateAttributes);
						MapColorDestinationProfileBack(profile,
								jobTemplateAttributes);
					}
				}
			}
		}
	}

	/***************************************************************************************************
	 * Analyse the Trapping Details Resource Element and map the values it holds
	 * to the Job Template Attributes
	 * 
	 * @param processNode
	 *            the JDF process node which contains the Trapping Details
	 *            Resource Element
	 * @param jobTemplateAttributes
	 *            the Job Template Attributes which will hold the converted
	 *            values
	 ********************************************************************************************/
	void TransformTrappingDetails(Element processNode,
			XPIFJobTemplateAttributes jobTemplateAttributes) {
		String value = null;
		Element root = jdf.getDocumentElement();

		Element trapping = parserUtils.GetElementFromLink(root, processNode,
				"TrappingDetailsLink", "Trapping");
		if (trapping == null) {
			return;
		}
		PrintDebugInfo("--- Start TrappingDetails ---");

		// Only "false" and "true" have an effect. Other values leave trapping unset.
		value = new String(trapping.getAttribute("DefaultTrapping"));
		PrintDebugInfo("DefaultTrapping =      " + value);
		MapTrapping(value, jobTemplateAttributes);
		PrintDebugInfo("--- END TrappingDetails ---");
	}

	/***************************************************************************************************
	 * Utility function to map a string to the compression keyword
	 * 
	 * @param value
	 *            the string to map
	 * @param op
	 *            the xpif Operation Attributes where the value should be put
	 ********************************************************************************************/
	void MapCompression(String value, XPIFOperationAttributes op) {
		// Only the four listed methods are mapped, case-insensitively. Anything else leaves
		// compression unset.
		if (valueExists(value)) {
			if (value.equalsIgnoreCase("None")) {
				op.SetCompression(new XPIFKeyword("none"));
			} else if (value.equalsIgnoreCase("Deflate")) {
				op.SetCompression(new XPIFKeyword("deflate"));
			} else if (value.equalsIgnoreCase("Gzip")) {
				op.SetCompression(new XPIFKeyword("gzip"));
			} else if (value.equalsIgnoreCase("Compress")) {
				op.SetCompression(new XPIFKeyword("compress"));
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to the document format
	 * 
	 * @param value
	 *            the string to map
	 * @param op
	 *            the xpif Operation Attributes where the value should be put
	 ********************************************************************************************/
	void MapDocumentFormat(String value, XPIFOperationAttributes op) {
		if (valueExists(value)) {
			op.SetDocumentFormat(value);
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to the document name
	 * 
	 * @param value
	 *            the string to map
	 * @param op
	 *            the xpif Operation Attributes where the value should be put
	 ********************************************************************************************/
	void MapDocumentName(String value, XPIFOperationAttributes op) {
		if (valueExists(value)) {
			op.SetDocumentName(new XPIFName(value));
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to the job name
	 * 
	 * @param value
	 *            the string to map
	 * @param op
	 *            the xpif Operation Attributes where the value should be put
	 ********************************************************************************************/
	void MapJobName(String value, XPIFOperationAttributes op) {
		if (valueExists(value)) {
			op.SetJobName(new XPIFName(value));
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to the requesting user's name
	 * 
	 * @param value
	 *            the string to map
	 * @param op
	 *            the xpif Operation Attributes where the value should be put
	 ********************************************************************************************/
	void MapRequestingUserName(String value, XPIFOperationAttributes op) {
		if (valueExists(value)) {
			op.SetRequestingUserName(new XPIFName(value));
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to the document URI
	 * 
	 * @param value
	 *            the string to map
	 * @param op
	 *            the xpif Operation Attributes where the value should be put
	 ********************************************************************************************/
	void MapDocumentURI(String value, XPIFOperationAttributes op) {
		if (valueExists(value)) {
			op.SetDocumentURI(value);
		}
	}

	/***************************************************************************************************
	 * Utility function to map a pair of boolean strings to a "Black Overprint"
	 * keyword
	 * 
	 * @param text
	 *            the "black text" string to convert to a keyword
	 * @param lineArt
	 *            the "black line art" string to convert to a keyword
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapBlackOverprint(String text, String lineArt,
			XPIFJobTemplateAttributes jt) {
		// Overprint is off only when every present flag is exactly "false" (case-insensitive). Any
		// other present value counts as on, e.g. text="false" with lineArt="true" gives on, and
		// text absent with lineArt="false" gives off. With both absent nothing is set.
		if (valueExists(text) && valueExists(lineArt)) {
			if (text.equalsIgnoreCase("false")
					&& lineArt.equalsIgnoreCase("false")) {
				jt.SetBlackOverprint(new XPIFKeyword("black-overprint-off"));
			} else {
				jt.SetBlackOverprint(new XPIFKeyword("black-overprint-on"));
			}
		} else if (valueExists(text)) {
			if (text.equalsIgnoreCase("false")) {
				jt.SetBlackOverprint(new XPIFKeyword("black-overprint-off"));
			} else {
				jt.SetBlackOverprint(new XPIFKeyword("black-overprint-on"));
			}
		} else if (valueExists(lineArt)) {
			if (lineArt.equalsIgnoreCase("false")) {
				jt.SetBlackOverprint(new XPIFKeyword("black-overprint-off"));
			} else {
				jt.SetBlackOverprint(new XPIFKeyword("black-overprint-on"));
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to the color destination profile (back
	 * side)
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapColorDestinationProfileBack(String value,
			XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			jt.SetColorDestinationProfileBack(new XPIFName(value));
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to the color destination profile (front
	 * side)
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapColorDestinationProfileFront(String value,
			XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			jt.SetColorDestinationProfileFront(new XPIFName(value));
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to the color effects type
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapColorEffectsType(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			// Only DeviceGray selects grayscale. Every other non-empty model, such as DeviceCMYK
			// or DeviceRGB, maps to color.
			if (value.equalsIgnoreCase("DeviceGray")) {
				jt.SetColorEffectsType(new XPIFKeyword("monochrome-grayscale"));
			} else {
				jt.SetColorEffectsType(new XPIFKeyword("color"));
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to the number of copies
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapCopies(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			// A non-integer copies value is reported in debug mode and dropped.
			try {
				jt.SetCopies(Integer.valueOf(value));
			} catch (NumberFormatException ex) {
				PrintDebugInfo("Parse ERROR: data used for copies not an Integer");
			}
		}
	}

	
	/***************************************************************************************************
	 * Utility function to map a Cover element to the front or back cover
	 * 
	 * @param root
	 *            the root element of the JDF job ticket
	 * @param coverValue
	 *            the Cover element to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapCover(Element root, Element coverValue, XPIFJobTemplateAttributes jt) {
		if (coverValue != null)
		{
			XPIFCover coverAttr= null;
			XPIFKeyword printAttr = null;
			boolean front = false;
			boolean back  = false;
			String value = new String(coverValue.getAttribute("CoverType"));
			String frontSideStr = new String(coverValue.getAttribute("FrontSide"));
			String backSideStr  = new String(coverValue.getAttribute("BackSide"));
			PrintDebugInfo("Cover/CoverType =       " + value);
			PrintDebugInfo("Cover/PrintFront =       " + frontSideStr);
			PrintDebugInfo("Cover/PrintBack =       " + backSideStr);
			// A missing FrontSide or BackSide, or any value other than true/false, counts as
			// false. Both false gives print-none.
			if (valueExists(frontSideStr)) {
				if (frontSideStr.equalsIgnoreCase("false")) {
					front = false;
				}
				else if (frontSideStr.equalsIgnoreCase("true")) {
					front = true;
				}
			}
			if (valueExists(backSideStr)) {
				if (backSideStr.equalsIgnoreCase("false")) {
					back = false;
				}
				else if (backSideStr.equalsIgnoreCase("true")) {
					back = true;
				}
			}
			if(front==true && back ==true)
			{
				printAttr = new XPIFKeyword("print-both");
			}
			else if(front==true)
			{
				printAttr = new XPIFKeyword("print-front");
			}
			else if(back==true)
			{
				printAttr = new XPIFKeyword("print-back");
			}
			else{
				printAttr = new XPIFKeyword("print-none");				
			}

			// coverAttr stays null when the cover has no resolvable media, or when the media maps
			// to neither a String nor a collection. The printing sides alone are then not carried
			// over.
			Element coverMedia = parserUtils.GetMediaFromMediaSource(root, coverValue);
			if(coverMedia != null)
			{
				Object media = MapMedia(coverMedia);
				if(media != null)
				{
					if(media instanceof String)
					{
						if (mediaKeywords.IsKeyword((String) media)) {
							coverAttr = new XPIFCover(new XPIFKeyword((String) media), printAttr);
						} else {
							coverAttr = new XPIFCover(new XPIFName((String) media), printAttr);
						}					
					}
					else if(media instanceof XPIFMediaCollection)
					{
						coverAttr = new XPIFCover((XPIFMediaCollection) media, printAttr);						
					}
				}				
			}

			// Only "Front" and "Back" are stored. Any other CoverType maps its media but writes
			// nothing.
			if(value.equalsIgnoreCase("Back"))
			{
				jt.SetCoverBack(coverAttr);
			}
			else if(value.equalsIgnoreCase("Front"))
			{
				jt.SetCoverFront(coverAttr);
			}

		}
	}
	
	/***************************************************************************************************
	 * Utility function to map a list of integers to finishings
	 * 
	 * @param value
	 *            the list to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapFinishings(ArrayList value, XPIFJobTemplateAttributes jt) {
		if (value != null) {
			try {
				// AddFinishings rejects non-integer entries with XPIFDataModelException. The
				// finishings are then dropped with only a debug message.
				jt.AddFinishings(value);
			} catch (XPIFDataModelException ex) {
				PrintDebugInfo("Parse ERROR: data used for finishings not an Integer");
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map stitching values to a finishings collection
	 * 
	 * @param referenceEdge
	 *            the stitching reference edge to map
	 * @param positions
	 *            the stitch positions (in points) to map
	 * @param offset
	 *            the offset (in points) to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapFinishingsCol(String referenceEdge, ArrayList positions, Double offset,
			XPIFJobTemplateAttributes jt) {
		// The reference edge and at least a positions list are required. Without them no
		// finishings collection is produced.
		if (!valueExists(referenceEdge) || positions == null) {
			return;
		}

		try {
			// The JDF edge name is only lower-cased, e.g. "Left" becomes "left". No other
			// translation is applied.
			String ref_edge = new String(referenceEdge.toLowerCase());
			Integer off = null;
			// The offset is converted from points to hundredths of a millimetre and truncated,
			// e.g. 18 pt × 2540/72 = 635.
			if (offset != null)
				off = new Integer(new Double(offset.doubleValue() * pointTo100thMMFactor).intValue());
			XPIF1SetOf posSet = new XPIF1SetOf("integer");
			// Positions get the same conversion, e.g. "36 756" gives 1270 and 26670.
			posSet.AddAll(ConvertDoubleListToIntegerList(positions,
					pointTo100thMMFactor));
			XPIFStitchingCollection stitchingCollection = new XPIFStitchingCollection(
					ref_edge, posSet, off);
			XPIFFinishingsCollection finishingsCollection = new XPIFFinishingsCollection(
					null, stitchingCollection);
			jt.SetFinishingsCollection(finishingsCollection);
		} catch (XPIFDataModelException ex) {
			PrintDebugInfo("Parse ERROR: data used for finishingsCol invalid");
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to requested font name
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapFontNameRequested(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			jt.SetFontNameRequested(new XPIFName(value));
		}
	}

	/***************************************************************************************************
	 * Utility function to map a list of page ranges to force front side
	 * 
	 * @param forceFrontSide
	 *            the list to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapForceFrontSide(ArrayList forceFrontSide,
			XPIFJobTemplateAttributes jt) {
		if (forceFrontSide != null) {
			jt.SetForceFrontSide(forceFrontSide);
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to the imposition template
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapImpositionTemplate(String value, XPIFJobTemplateAttributes jt) {

		if (!valueExists(value)) {
			return;
		}
		// None and Signature become keywords. Any other template name is passed through as a name.
		if (value.equalsIgnoreCase("None")) {
			jt.SetImpositionTemplate(new XPIFKeyword("none"));
		} else if (value.equalsIgnoreCase("Signature")) {
			jt.SetImpositionTemplate(new XPIFKeyword("signature"));
		} else {
			jt.SetImpositionTemplate(new XPIFName(value));
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to the job account ID
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapJobAccountID(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			jt.SetJobAccountID(new XPIFName(value));
		}
	}

	/***************************************************************************************************
	 * Utility function to map a JobSheet element to job accounting sheets
	 * 
	 * @param root
	 *            the root element of the JDF job ticket
	 * @param sheet
	 *            the JobSheet element to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapJobAccountingSheets(Element root, Element sheet, XPIFJobTemplateAttributes jt){
		// Accounting sheets always use "standard" as the when value. SheetOccurrence is not read
		// for them.
		XPIFKeywordOrName whenVal = new XPIFKeyword(new String("standard"));

		// Only a single job accounting sheet is supported
		Element mediaLink = parserUtils.GetMediaFromMediaSource(root, sheet);
		if(mediaLink != null)
		{	
			Object media = MapMedia(mediaLink); 
			if(media != null) 
				if(media instanceof String) {
					if(mediaKeywords.IsKeyword((String)media)) {
						jt.SetJobAccountingSheets(new XPIFJobAccountingSheets(new XPIFKeyword((String)media), whenVal));
					}
					else {
						jt.SetJobAccountingSheets(new XPIFJobAccountingSheets(new XPIFName((String)media), whenVal));
					}
				}
				else if(media instanceof XPIFMediaCollection)
				{
					jt.SetJobAccountingSheets(new XPIFJobAccountingSheets((XPIFMediaCollection) media, whenVal));						
				}
		}
		else
		{
			// With no resolvable media, the "default" media keyword is used.
			jt.SetJobAccountingSheets(new XPIFJobAccountingSheets(new XPIFKeyword("default"), whenVal));
		}
		return;
	}

	/***************************************************************************************************
	 * Utility function to map a string to job accounting user id
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapJobAccountingUserID(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			jt.SetJobAccountingUserID(new XPIFName(value));
		}
	}

	/***************************************************************************************************
	 * Utility function to map a JobSheet element to job error sheets
	 * 
	 * @param root
	 *            the root element of the JDF job ticket
	 * @param sheet
	 *            the JobSheet element to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapJobErrorSheets(Element root, Element sheet, XPIFJobTemplateAttributes jt){
		String value = sheet.getAttribute("SheetOccurrence");
		XPIFKeyword whenVal = null;
		XPIFKeyword whenValKeyWord =new XPIFKeyword(new String("standard"));
		XPIFJobErrorSheets errSheet=  null;

		// OnError and Always are mapped explicitly, and any other non-empty value falls back to
		// on-error. An absent SheetOccurrence leaves whenVal null.
		if(valueExists(value)){
			if(value.equalsIgnoreCase("OnError")){
				whenVal = new XPIFKeyword("on-error");
			}
			else if(value.equalsIgnoreCase("Always")){
				whenVal = new XPIFKeyword("always");
			}
			else				
				whenVal = new XPIFKeyword("on-error");
		}
		// Only a single error sheet is supported
		Element mediaLink = parserUtils.GetMediaFromMediaSource(root,sheet);
		if(mediaLink != null)
		{	
			Object media = MapMedia(mediaLink); 
			if(media != null) 
				if(media instanceof String) {
					if(mediaKeywords.IsKeyword((String)media)) {
						errSheet= new XPIFJobErrorSheets(new XPIFKeyword((String)media),whenValKeyWord);
					}
					else {
						errSheet= new XPIFJobErrorSheets(new XPIFName((String)media),whenValKeyWord);
					}
				}
				else if(media instanceof XPIFMediaCollection)
				{
					errSheet = new XPIFJobErrorSheets((XPIFMediaCollection) media,whenValKeyWord);						
				}
		}
		else
		{
			errSheet = new XPIFJobErrorSheets(new XPIFKeyword("default"),whenValKeyWord);
		}
		// SetWhen replaces the "standard" given to the constructor with the occurrence mapped
		// above, including null when SheetOccurrence was absent.
		errSheet.SetWhen(whenVal);
		jt.SetJobErrorSheets(errSheet);
		return;
	}

	/***************************************************************************************************
	 * Utility function to map a string to the job message to operator
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapJobMessageToOperator(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			jt.SetJobMessageToOperator(new XPIFText(value));
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to job priority
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapJobPriority(String value, XPIFJobTemplateAttributes jt) {
		// There is no valueExists guard. An absent attribute ("" from getAttribute) or a
		// non-integer makes Integer.valueOf throw NumberFormatException, which is swallowed, so
		// job priority stays unset. No range check is done here.
		try {
			jt.SetJobPriority(Integer.valueOf(value));
		} catch (NumberFormatException e) {
			// Do nothing
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to job recipient name
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapJobRecipientName(String value, XPIFJobTemplateAttributes jt) {

		if (valueExists(value)) {			
			jt.SetJobRecipientName(new XPIFName(value));
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to job sheet message
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapJobSheetMessage(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			jt.SetJobSheetMessage(new XPIFText(value));
		}

	}


	/***************************************************************************************************
	 * Utility function to map a JobSheet element to job sheets
	 * 
	 * @param root
	 *            the root element of the JDF job ticket
	 * @param jobSheet
	 *            the JobSheet element to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapJobSheets(Element root, Element jobSheet, XPIFJobTemplateAttributes jt){
		String value = jobSheet.getAttribute("SheetOccurrence"); 
		XPIFKeywordOrName locationVal = null;
		// None, Start, End and Both become keywords. Any other non-empty value is passed through
		// as a name. An absent SheetOccurrence leaves locationVal null.
		if(valueExists(value)){
			if(value.equalsIgnoreCase("None")){
				locationVal = new XPIFKeyword("none");
			}
			else if(value.equalsIgnoreCase("Start")){
				locationVal = new XPIFKeyword("job-start-sheet");
			}
			else if(value.equalsIgnoreCase("End")){
				locationVal = new XPIFKeyword("job-end-sheet");
			}
			else if(value.equalsIgnoreCase("Both")){
				locationVal = new XPIFKeyword("job-both-sheets");
			}
			else
				locationVal = new XPIFName(value);
		}
		Element mediaLink = parserUtils.GetMediaFromMediaSource(root, jobSheet);
		if(mediaLink != null)
		{	
			Object media = MapMedia(mediaLink); 
			if(media != null) 
				if(media instanceof String) {
					if(mediaKeywords.IsKeyword((String)media)) {
						jt.SetJobSheetsCol(new XPIFJobSheetsCollection(new XPIFKeyword((String)media),locationVal));
					}
					else {
						jt.SetJobSheetsCol(new XPIFJobSheetsCollection(new XPIFName((String)media),locationVal));
					}
				}
				else if(media instanceof XPIFMediaCollection)
				{
					jt.SetJobSheetsCol(new XPIFJobSheetsCollection((XPIFMediaCollection) media,locationVal));						
				}
		}
		else
		{
			// Without media, only the location is written, through job-sheets rather than the
			// job-sheets collection.
			jt.SetJobSheets(locationVal);
		}

	}

	/***************************************************************************************************
	 * Function to map a Media element to a media name or media collection
	 * 
	 * @param mediaInfo
	 *            the Media element to map
	 * @return a media key/name string, or an xpif media collection
	 ********************************************************************************************/
	Object MapMedia(Element mediaInfo){
		// Full mapping: returns a String or an XPIFMediaCollection, or null when mediaInfo is
		// null.
		return MapMedia(mediaInfo,false);		
	}

	/**
	 * media_key_only is false on every call shown here, through the one-argument overload. Each
	 * *_keyword flag records whether the matching value came from the known-value table (keyword)
	 * or was copied through verbatim (name). A null mediaInfo returns null.
	 */
	Object MapMedia(Element mediaInfo, boolean media_key_only){

		/*
		 * Returns a String if the Media element has no standard attributes
		 * (only a media key or nothing), otherwise an XPIFMediaCollection
		 */
		String media_key      = null;       
		String media_description      = null;
		String media_info             = null;     
		String media_type             = null;
		boolean media_type_keyword    = true;
		String media_color            = null;	
		boolean media_color_keyword   = true;
		String media_pre_printed      = null;
		boolean media_pre_printed_keyword = true;
		Integer media_hole_count  = null;
		Integer media_order_count     = null;
		XPIFSize media_size = null;
		String media_recycled = null;
		boolean media_recycled_keyword    = true;
		Integer media_weight_metric     = null;
		String media_front_coating            = null;
		boolean media_front_coating_keyword   = true;
		String media_back_coating             = null;
		boolean media_back_coating_keyword    = true;

		if (mediaInfo != null ) {
			String value = new String(mediaInfo.getAttribute("HoleCount"));
			if (valueExists(value)) {
				try {
					media_hole_count = Integer.valueOf(value);
				} catch (NumberFormatException ex) {
					PrintDebugInfo("Parse ERROR: Media@HoleCount not of integer value");
				}
			}

			value = new String(mediaInfo.getAttribute("MediaSetCount"));
			if (valueExists(value)) {
				try {
					media_order_count = Integer.valueOf(value);
				} catch (NumberFormatException ex) {
					PrintDebugInfo("Parse ERROR: Media@MediaSetCount not of integer value");
				}
			}

			try {
				ArrayList dimsValueArray = parserUtils.GetDoubleListAttribute(
						mediaInfo, "Dimension");
				// Dimension must hold exactly two numbers, in points. Any other count leaves
				// media_size unset. Each value is multiplied by pointTo100thMMFactor and
				// truncated, e.g. "612 792" gives 612 × 2540/72 = 21590 and 792 × 2540/72 = 27940.
				if (dimsValueArray != null && dimsValueArray.size() == 2) {

					Double xDoubleVal = new Double(((Double) dimsValueArray
							.get(0)).doubleValue()
							* pointTo100thMMFactor);
					Double yDoubleVal = new Double(((Double) dimsValueArray
							.get(1)).doubleValue()
							* pointTo100thMMFactor);
					media_size = new XPIFSize(xDoubleVal.intValue(),yDoubleVal.intValue());
				}
			} catch (NumberFormatException ex) {
				PrintDebugInfo("Parse ERROR: Media@Dimmensions not of integer values");
			}

			try {
				ArrayList weightArray = parserUtils.GetDoubleListAttribute(
						mediaInfo, "Weight");
				// Weight must be a single number. Its fraction is truncated toward zero, so 80.9
				// becomes 80.
				if(weightArray != null && weightArray.size() == 1){
					media_weight_metric = new Integer(((Double)weightArray.get(0)).intValue());					
				}
			} catch (NumberFormatException ex) {
				PrintDebugInfo("Parse ERROR: Media@Dimmensions not of integer values");
			}

			// "false" maps to none and "true" maps to standard. Any other non-empty text is kept
			// as-is and marked as a name rather than a keyword.
			value = new String(mediaInfo.getAttribute("Recycled"));
			if (valueExists(value)) {
				if (value.equalsIgnoreCase("false")) {
					media_recycled = new String("none");
				} else if (value.equalsIgnoreCase("true")) {
					media_recycled = new String("standard");
				} else {
					media_recycled = new String(value);
					media_recycled_keyword = false;			
				}
			}

			value = new String(mediaInfo.getAttribute("FrontCoatings"));
			if (valueExists(value)) {
				if (value.equalsIgnoreCase("None")) {
					media_front_coating = new String("none");
				} else if (value.equalsIgnoreCase("Glossy")) {
					media_front_coating = new String("glossy");
				} else if (value.equalsIgnoreCase("HighGloss")) {
					media_front_coating = new String("high-gloss");
				} else if (value.equalsIgnoreCase("Semigloss")) {
					media_front_coating = new String("semi-gloss");
				} else if (value.equalsIgnoreCase("Satin")) {
					media_front_coating = new String("satin");
				} else if (value.equalsIgnoreCase("Matte")) {
					media_front_coating = new String("matte");
				}else {
					media_front_coating = new String(value);
					media_front_coating_keyword = false;					
				}
			}
			value = new String(mediaInfo.getAttribute("BackCoatings"));
			if (valueExists(value)) {
				if (value.equalsIgnoreCase("None")) {
					media_back_coating = new String("none");
				} else if (value.equalsIgnoreCase("Glossy")) {
					media_back_coating = new String("glossy");
				} else if (value.equalsIgnoreCase("HighGloss")) {
					media_back_coating = new String("high-gloss");
				} else if (value.equalsIgnoreCase("Semigloss")) {
					media_back_coating = new String("semi-gloss");
				} else if (value.equalsIgnoreCase("Satin")) {
					media_back_coating = new String("satin");
				} else if (value.equalsIgnoreCase("Matte")) {
					media_back_coating = new String("matte");
				} else {
					media_back_coating = new String(value);
					media_back_coating_keyword = false;					
				}
			}

			// PrePrinted must be read before UserMediaType. The LetterHead case below only fills
			// media_pre_printed when it is still null, so an explicit PrePrinted attribute wins
			// over the letter-head inference.
			value = new String(mediaInfo.getAttribute("PrePrinted"));
			if (valueExists(value)) {
				if (value.equalsIgnoreCase("false")) {
					media_pre_printed = new String("blank");
				} else if (value.equalsIgnoreCase("true")) {
					media_pre_printed = new String("pre-printed");
				} else {
					media_pre_printed = new String(value);
					media_pre_printed_keyword = false;			
				}
			}

			// [TODO: hard-coded file type values in the following if statement]
			value = new String(mediaInfo.getAttribute("UserMediaType"));
			if (valueExists(value)) {
				if (value.equalsIgnoreCase("Transparent")) {
					media_type = new String("transparency");
				} else if (value.equalsIgnoreCase("Transparency")) {
					media_type = new String("transparency");
				} else if (value.equalsIgnoreCase("Stationery")) {
					media_type = new String("stationery");
				} else if (value.equalsIgnoreCase("Envelope")) {
					media_type = new String("envelope");
				} else if (value.equalsIgnoreCase("EnvelopePlain")) {
					media_type = new String("envelope-plain");
				} else if (value.equalsIgnoreCase("EnvelopeWindow")) {
					media_type = new String("envelope-window");
				} else if (value.equalsIgnoreCase("Continuous")) {
					media_type = new String("continuous");
				} else if (value.equalsIgnoreCase("Roll")) {
					media_type = new String("continuous");
				} else if (value.equalsIgnoreCase("ContinuousLong")) {
					media_type = new String("continuous-long");
				} else if (value.equalsIgnoreCase("ContinuousShort")) {
					media_type = new String("continuous-short");
				} else if (value.equalsIgnoreCase("TabStock")) {
					media_type = new String("tab-stock");
				} else if (value.equalsIgnoreCase("PreCutTabs")) {
					media_type = new String("pre-cut-tabs");
				} else if (value.equalsIgnoreCase("FullCutTabs")) {
					media_type = new String("full-cut-tabs");
				} else if (value.equalsIgnoreCase("MultiPartForm")) {
					media_type = new String("multi-part-form");
				} else if (value.equalsIgnoreCase("Labels")) {
					media_type = new String("labels");
				} else if (value.equalsIgnoreCase("MultiLayer")) {
					media_type = new String("multi-layer");
				} else if (value.equalsIgnoreCase("Photographic")) {
					media_type = new String("photographic");
				} else if (value.equalsIgnoreCase("LetterHead")) {
					// LetterHead sets pre-printed, not media type. media_type therefore stays
					// null, and the Opacity check below can still set it.
					if(media_pre_printed==null)
						media_pre_printed = new String("letter-head");				
				} else {
					media_type = new String(value);
					media_type_keyword=false;			
				}
			}

			value = new String(mediaInfo.getAttribute("Opacity"));
			// Opacity is only a fallback. It is consulted after UserMediaType and only while
			// media_type is still null. Only "Transparent" has an effect, and it maps to the same
			// keyword as UserMediaType="Transparency".
			if(valueExists(value) && media_type==null){
				if (value.equalsIgnoreCase("Transparent")){
					media_type = new String("transparency");	
				}
			}


			// [TODO: hard-coded color values in the following if statement]
			value = new String(mediaInfo.getAttribute("MediaColorName"));
			if (valueExists(value)) {
				if (value.equalsIgnoreCase("NoColor")) {
					media_color = new String("no-color");
				} else if (value.equalsIgnoreCase("White")) {
					media_color = new String("white");
				} else if (value.equalsIgnoreCase("Gray")) {
					media_color = new String("gray");
				} else if (value.equalsIgnoreCase("Pink")) {
					media_color = new String("pink");
				} else if (value.equalsIgnoreCase("Yellow")) {
					media_color = new String("yellow");
				} else if (value.equalsIgnoreCase("Blue")) {
					media_color = new String("blue");
				} else if (value.equalsIgnoreCase("Green")) {
					media_color = new String("green");
				} else if (value.equalsIgnoreCase("Orange")) {
					media_color = new String("orange");
				} else if (value.equalsIgnoreCase("Buff")) {
					media_color = new String("buff");
				} else if (value.equalsIgnoreCase("Goldenrod")) {
					media_color = new String("goldenrod");
				} else if (value.equalsIgnoreCase("Ivory")) {
					media_color = new String("ivory");
				} else if (value.equalsIgnoreCase("Red")) {
					media_color = new String("red");					
				} else {
					media_color = new String(value);
					media_color_keyword=false;			
				}
			}

			ArrayList commentList = parserUtils.GetAllElements(mediaInfo,
					"Comment");

			if (commentList != null) {
				for (int i = 0; i < commentList.size(); i++) {
					Element comment = (Element) commentList.get(i);
					if (comment == null) {
						continue;
					}
					value = new String(comment.getAttribute("Name"));
					if (value != null) {
						// Comment names are matched case-sensitively with equals, unlike the
						// case-insensitive attribute values above. If a name repeats, the last
						// comment of that name wins, except in key-only mode, where the first
						// media-key returns at once.
						if (value.equals(new String("media-key"))) {
							media_key = new String(parserUtils
									.GetElementValue(comment));
							// In key-only mode the method returns as soon as a media-key comment
							// is found. Any description or type read so far is ignored.
							if(media_key_only){
								return media_key;
							}
						} else if (value.equals(new String(
								"media-description"))) {
							media_description = new String(parserUtils
									.GetElementValue(comment));
						} else if (value.equals(new String("media-info"))) {
							media_info = new String(parserUtils
									.GetElementValue(comment));
						} 
					}
				}
			}

			// Key-only fallback order is media-key, then media-description, then the mapped media
			// type, then "default". The result is always a String in this mode, never a
			// collection.
			if(media_key_only){
				if(valueExists(media_key))
					return media_key;
				else if(valueExists(media_description))
					return media_description;
				else if(valueExists(media_type))
					return media_type;
				else
					return new String("default");				
			}
			// media_key is deliberately absent from this check. A Media element carrying only a
			// media-key comment, or nothing at all, comes back as a plain String, which callers
			// turn into a media keyword or name. Any single standard attribute, even just a
			// colour, produces an XPIFMediaCollection instead.
			if (media_description==null && media_info==null && media_type==null 
					&& media_color==null&& media_pre_printed==null
					&& media_hole_count == null&& media_order_count==null
					&& media_recycled==null&& media_weight_metric==null && media_front_coating==null 
					&& media_back_coating==null && media_size==null) {
				if(valueExists(media_key))
					return media_key;
				else
					return new String("default");
			}
			else {
				XPIFMediaCollection mediaCollection = new XPIFMediaCollection();
				if (valueExists(media_key)) {
					// media-key and media-description are classified as keyword or name by looking
					// them up in mediaKeywords. Colour, type, pre-printed, recycled and coatings
					// instead use the flags set while mapping.
					if (mediaKeywords.IsKeyword(media_key)) {
						mediaCollection.SetMediaKey(new XPIFKeyword(media_key));
					} else {
						mediaCollection.SetMediaKey(new XPIFName(media_key));
					}				
				}

				if (valueExists(media_description)) {
					if (mediaKeywords.IsKeyword(media_description)) {
						mediaCollection.SetMediaDescription(new XPIFKeyword(media_description));
					} else {
						mediaCollection.SetMediaDescription(new XPIFName(media_description));
					}				
				}

				if (valueExists(media_color)) {
					if (media_color_keyword) {
						mediaCollection.SetMediaColor(new XPIFKeyword(media_color));
					} else {
						mediaCollection.SetMediaColor(new XPIFName(media_color));
					}				
				}

				if(valueExists(media_info)){
					mediaCollection.SetMediaInfo(new XPIFText(media_info));				
				}

				if(valueExists(media_type)){
					if (media_type_keyword) 
						mediaCollection.SetMediaType(new XPIFKeyword(media_type));
					else 
						mediaCollection.SetMediaType(new XPIFName(media_type));				
				}

				if(valueExists(media_pre_printed)){
					if (media_pre_printed_keyword) 
						mediaCollection.SetMediaPrePrinted(new XPIFKeyword(media_pre_printed));
					else 
						mediaCollection.SetMediaPrePrinted(new XPIFName(media_pre_printed));				
				}

				if(valueExists(media_recycled)){
					if (media_recycled_keyword) 
						mediaCollection.SetMediaRecycled(new XPIFKeyword(media_recycled));
					else 
						mediaCollection.SetMediaRecycled(new XPIFName(media_recycled));				
				}

				if(valueExists(media_front_coating)){
					if (media_front_coating_keyword) 
						mediaCollection.SetMediaFrontCoating(new XPIFKeyword(media_front_coating));
					else 
						mediaCollection.SetMediaFrontCoating(new XPIFName(media_front_coating));				
				}

				if(valueExists(media_back_coating)){
					if (media_back_coating_keyword) 
						mediaCollection.SetMediaBackCoating(new XPIFKeyword(media_back_coating));
					else 
						mediaCollection.SetMediaBackCoating(new XPIFName(media_back_coating));				
				}

				if(media_hole_count !=null){				
					mediaCollection.SetMediaHoleCount(media_hole_count);
				}
				if(media_order_count!=null){
					mediaCollection.SetMediaOrderCount(media_order_count);
				}

				if(media_size!=null){
					mediaCollection.SetMediaSize(media_size);
				}

				if(media_weight_metric !=null){
					mediaCollection.SetMediaWeightMetric(media_weight_metric);
				}
				return mediaCollection;
			}
		}
		// Reached only for a null mediaInfo.
		return null;
	}

	/***************************************************************************************************
	 * Function to map a MediaIntent element to a media name or media collection
	 * 
	 * @param mediaIntent
	 *            the MediaIntent element to map
	 * @return a media key/name string, or an xpif media collection
	 ********************************************************************************************/
	Object MapMediaFromIntent(Element mediaIntent){
		return MapMediaFromIntent(mediaIntent,false);		
	}

	/**
	 * Mirrors MapMedia, but reads a MediaIntent. Here most properties are child span elements
	 * resolved through parserUtils, not attributes. MediaSetCount, PrePrinted and UserMediaType
	 * are still read as attributes. The String-versus-collection rule and the "default" fallback
	 * are the same.
	 */
	Object MapMediaFromIntent(Element mediaIntent, boolean media_key_only){

		/*
		 * Returns a String if the MediaIntent element has no standard
		 * attributes (only a media key or nothing), otherwise an
		 * XPIFMediaCollection
		 */
		String media_key      = null;       
		String media_description      = null;
		String media_info             = null;     
		String media_type             = null;
		boolean media_type_keyword    = true;
		String media_color            = null;	
		boolean media_color_keyword   = true;
		String media_pre_printed      = null;
		boolean media_pre_printed_keyword = true;
		Integer media_hole_count  = null;
		Integer media_order_count     = null;
		XPIFSize media_size = null;
		String media_recycled = null;
		boolean media_recycled_keyword    = true;
		Integer media_weight_metric     = null;
		String media_front_coating            = null;
		boolean media_front_coating_keyword   = true;
		String media_back_coating             = null;
		boolean media_back_coating_keyword    = true;

		if (mediaIntent != null ) {

			// HoleCount comes from a span child. It is used only when the resolved value is
			// non-null, so an unresolvable span leaves the hole count unset.
			Element holeCountSpan = 
				parserUtils.GetChildElement(mediaIntent,"HoleCount");
			
			if(holeCountSpan != null){
				Integer mHoleCount = 
					parserUtils.GetResolvedIntegerSpanElementValue(holeCountSpan);
				if(mHoleCount != null)
					media_hole_count = mHoleCount;	
			}
			
			String value = new String(mediaIntent.getAttribute("MediaSetCount"));
			if (valueExists(value)) {
				try {
					media_order_count = Integer.valueOf(value);
				} catch (NumberFormatException ex) {
					PrintDebugInfo("Parse ERROR: MediaIntent@MediaSetCount not of integer value");
				}
			}

			try {
				ArrayList dimsValueArray=null;
				Element dimsSpan = 
					parserUtils.GetChildElement(mediaIntent,"Dimensions");
				// Dimensions comes from an XY-pair span and is taken in points. Exactly two values
				// are needed, converted with the same factor as in MapMedia, e.g. 595 pt gives
				// 20990 after truncation of 20990.97.
				if(dimsSpan != null){
					dimsValueArray = 
						 parserUtils.GetResolvedXYPairSpanElementValue(dimsSpan);
				}
				if (dimsValueArray != null && dimsValueArray.size() == 2) {

					Double xDoubleVal = new Double(((Double) dimsValueArray
							.get(0)).doubleValue()
							* pointTo100thMMFactor);
					Double yDoubleVal = new Double(((Double) dimsValueArray
							.get(1)).doubleValue()
							* pointTo100thMMFactor);
					media_size = new XPIFSize(xDoubleVal.intValue(),yDoubleVal.intValue());
				}
			} catch (NumberFormatException ex) {
				PrintDebugInfo("Parse ERROR: Media@Dimmensions not of integer values");
			}

			Element weightSpan = 
				parserUtils.GetChildElement(mediaIntent,"Weight");

			if(weightSpan != null){
				try {
					// The weight span resolves straight to an Integer, so no truncation happens
					// here. A NumberFormatException from resolution leaves the weight unset.
					Integer mWeight =
						parserUtils.GetResolvedNumberSpanElementValue(weightSpan);
					if(mWeight != null)
							media_weight_metric = new Integer(mWeight.intValue());
				} catch (NumberFormatException ex) {
					PrintDebugInfo("Parse ERROR: Media@Dimmensions not of integer values");
				}
			}
			
			Element recycledSpan =
				parserUtils.GetChildElement(mediaIntent,"Recycled");

			if(recycledSpan != null){
			
				// Recycled is read with GetSpanElementValue, while the coatings, opacity and
				// colour spans use GetResolvedEnumerationSpanElementValue.
				value = parserUtils.GetSpanElementValue(recycledSpan);
			
				if (valueExists(value)) {
					if (value.equalsIgnoreCase("false")) {
						media_recycled = new String("none");
					} else if (value.equalsIgnoreCase("true")) {
						media_recycled = new String("standard");
					} else {
						media_recycled = new String(value);
						media_recycled_keyword = false;			
					}
				}
			}
			
			Element frontCoatingSpan = 
				parserUtils.GetChildElement(mediaIntent,"FrontCoatings");
			if(frontCoatingSpan != null){
				value = 
					parserUtils.GetResolvedEnumerationSpanElementValue(frontCoatingSpan);
				if (valueExists(value)) {
					if (value.equalsIgnoreCase("None")) {
						media_front_coating = new String("none");
					} else if (value.equalsIgnoreCase("Glossy")) {
						media_front_coating = new String("glossy");
					} else if (value.equalsIgnoreCase("HighGloss")) {
						media_front_coating = new String("high-gloss");
					} else if (value.equalsIgnoreCase("Semigloss")) {
						media_front_coating = new String("semi-gloss");
					} else if (value.equalsIgnoreCase("Satin")) {
						media_front_coating = new String("satin");
					} else if (value.equalsIgnoreCase("Matte")) {
						media_front_coating = new String("matte");
					}else {
						media_front_coating = new String(value);
						media_front_coating_keyword = false;					
					}
				}
			}
			
			Element backCoatingSpan = 
				parserUtils.GetChildElement(mediaIntent,"BackCoatings");
			if(backCoatingSpan != null){
				value = 
					parserUtils.GetResolvedEnumerationSpanElementValue(backCoatingSpan);
				
				if (valueExists(value)) {
					if (value.equalsIgnoreCase("None")) {
						media_back_coating = new String("none");
					} else if (value.equalsIgnoreCase("Glossy")) {
						media_back_coating = new String("glossy");
					} else if (value.equalsIgnoreCase("HighGloss")) {
						media_back_coating = new String("high-gloss");
					} else if (value.equalsIgnoreCase("Semigloss")) {
						media_back_coating = new String("semi-gloss");
					} else if (value.equalsIgnoreCase("Satin")) {
						media_back_coating = new String("satin");
					} else if (value.equalsIgnoreCase("Matte")) {
						media_back_coating = new String("matte");
					} else {
						media_back_coating = new String(value);
						media_back_coating_keyword = false;					
					}
				}
			}
			// As in MapMedia, PrePrinted is read before UserMediaType so that LetterHead cannot
			// override an explicit PrePrinted value.
			value = new String(mediaIntent.getAttribute("PrePrinted"));
			if (valueExists(value)) {
				if (value.equalsIgnoreCase("false")) {
					media_pre_printed = new String("blank");
				} else if (value.equalsIgnoreCase("true")) {
					media_pre_printed = new String("pre-printed");
				} else {
					media_pre_printed = new String(value);
					media_pre_printed_keyword = false;			
				}
			}

			// [TODO: hard-coded file type values in the following if statement]
			value = new String(mediaIntent.getAttribute("UserMediaType"));
			if (valueExists(value)) {
				if (value.equalsIgnoreCase("Transparent")) {
					media_type = new String("transparency");
				} else if (value.equalsIgnoreCase("Transparency")) {
					media_type = new String("transparency");
				} else if (value.equalsIgnoreCase("Stationery")) {
					media_type = new String("stationery");
				} else if (value.equalsIgnoreCase("Envelope")) {
					media_type = new String("envelope");
				} else if (value.equalsIgnoreCase("EnvelopePlain")) {
					media_type = new String("envelope-plain");
				} else if (value.equalsIgnoreCase("EnvelopeWindow")) {
					media_type = new String("envelope-window");
				} else if (value.equalsIgnoreCase("Continuous")) {
					media_type = new String("continuous");
				} else if (value.equalsIgnoreCase("Roll")) {
					media_type = new String("continuous");
				} else if (value.equalsIgnoreCase("ContinuousLong")) {
					media_type = new String("continuous-long");
				} else if (value.equalsIgnoreCase("ContinuousShort")) {
					media_type = new String("continuous-short");
				} else if (value.equalsIgnoreCase("TabStock")) {
					media_type = new String("tab-stock");
				} else if (value.equalsIgnoreCase("PreCutTabs")) {
					media_type = new String("pre-cut-tabs");
				} else if (value.equalsIgnoreCase("FullCutTabs")) {
					media_type = new String("full-cut-tabs");
				} else if (value.equalsIgnoreCase("MultiPartForm")) {
					media_type = new String("multi-part-form");
				} else if (value.equalsIgnoreCase("Labels")) {
					media_type = new String("labels");
				} else if (value.equalsIgnoreCase("MultiLayer")) {
					media_type = new String("multi-layer");
				} else if (value.equalsIgnoreCase("Photographic")) {
					media_type = new String("photographic");
				} else if (value.equalsIgnoreCase("LetterHead")) {
					if(media_pre_printed==null)
						media_pre_printed = new String("letter-head");				
				} else {
					media_type = new String(value);
					media_type_keyword=false;			
				}
			}

			Element opacitySpan = 
				parserUtils.GetChildElement(mediaIntent,"Opacity");
			if(opacitySpan != null){
				value =
				   parserUtils.GetResolvedEnumerationSpanElementValue(opacitySpan);
				// Same fallback rule as MapMedia. Opacity only supplies the media type when
				// UserMediaType did not.
				if(valueExists(value) && media_type==null){
					if (value.equalsIgnoreCase("Transparent")){
						media_type = new String("transparency");	
					}
				}
			}


			// [TODO: hard-coded color values in the following if statement]
			Element mediaColorElement = 
				parserUtils.GetChildElement(mediaIntent,"MediaColor");
			// The colour comes from a MediaColor child element here. In MapMedia it comes from the
			// MediaColorName attribute.
			if(mediaColorElement != null){
				value = parserUtils.GetResolvedEnumerationSpanElementValue(mediaColorElement);
				
				if (valueExists(value)) {
					if (value.equalsIgnoreCase("NoColor")) {
						media_color = new String("no-color");
					} else if (value.equalsIgnoreCase("White")) {
						media_color = new String("white");
					} else if (value.equalsIgnoreCase("Gray")) {
						media_color = new String("gray");
					} else if (value.equalsIgnoreCase("Pink")) {
						media_color = new String("pink");
					} else if (value.equalsIgnoreCase("Yellow")) {
						media_color = new String("yellow");
					} else if (value.equalsIgnoreCase("Blue")) {
						media_color = new String("blue");
					} else if (value.equalsIgnoreCase("Green")) {
						media_color = new String("green");
					} else if (value.equalsIgnoreCase("Orange")) {
						media_color = new String("orange");
					} else if (value.equalsIgnoreCase("Buff")) {
						media_color = new String("buff");
					} else if (value.equalsIgnoreCase("Goldenrod")) {
						media_color = new String("goldenrod");
					} else if (value.equalsIgnoreCase("Ivory")) {
						media_color = new String("ivory");
					} else if (value.equalsIgnoreCase("Red")) {
						media_color = new String("red");					
					} else {
						media_color = new String(value);
						media_color_keyword=false;			
					}
				}
			}

			ArrayList commentList = parserUtils.GetAllElements(mediaIntent, "Comment");

			if (commentList != null) {
				for (int i = 0; i < commentList.size(); i++) {
					Element comment = (Element) commentList.get(i);
					if (comment == null) {
						continue;
					}
					value = new String(comment.getAttribute("Name"));
					if (value != null) {
						if (value.equals(new String("media-key"))) {
							media_key = new String(parserUtils.GetElementValue(comment));
							// In key-only mode the first media-key comment ends the method.
							if(media_key_only){
								return media_key;
							}
						} else if (value.equals(new String("media-description"))) {
							media_description = new String(parserUtils.GetElementValue(comment));
						} else if (value.equals(new String("media-info"))) {
							media_info = new String(parserUtils.GetElementValue(comment));
						} 
					}
				}
			}

			// Same key-only fallback order as MapMedia: media-key, media-description, media type,
			// then "default".
			if(media_key_only){
				if(valueExists(media_key))
					return media_key;
				else if(valueExists(media_description))
					return media_description;
				else if(valueExists(media_type))
					return media_type;
				else
					return new String("default");				
			}
			// As in MapMedia, a MediaIntent with at most a media-key is returned as a String.
			// Anything more becomes a collection.
			if (media_description==null && media_info==null && media_type==null 
					&& media_color==null&& media_pre_printed==null
					&& media_hole_count == null&& media_order_count==null
					&& media_recycled==null&& media_weight_metric==null && media_front_coating==null 
					&& media_back_coating==null && media_size==null) {
				if(valueExists(media_key))
					return media_key;
				else
					return new String("default");
			}
			else {
				XPIFMediaCollection mediaCollection = new XPIFMediaCollection();
				if (valueExists(media_key)) {
					if (mediaKeywords.IsKeyword(media_key)) {
						mediaCollection.SetMediaKey(new XPIFKeyword(media_key));
					} else {
						mediaCollection.SetMediaKey(new XPIFName(media_key));
					}				
				}

				if (valueExists(media_description)) {
					if (mediaKeywords.IsKeyword(media_description)) {
						mediaCollection.SetMediaDescription(new XPIFKeyword(media_description));
					} else {
						mediaCollection.SetMediaDescription(new XPIFName(media_description));
					}				
				}

				if (valueExists(media_color)) {
					if (media_color_keyword) {
						mediaCollection.SetMediaColor(new XPIFKeyword(media_color));
					} else {
						mediaCollection.SetMediaColor(new XPIFName(media_color));
					}				
				}

				if(valueExists(media_info)){
					mediaCollection.SetMediaInfo(new XPIFText(media_info));				
				}

				if(valueExists(media_type)){
					if (media_type_keyword) 
						mediaCollection.SetMediaType(new XPIFKeyword(media_type));
					else 
						mediaCollection.SetMediaType(new XPIFName(media_type));				
				}

				if(valueExists(media_pre_printed)){
					if (media_pre_printed_keyword) 
						mediaCollection.SetMediaPrePrinted(new XPIFKeyword(media_pre_printed));
					else 
						mediaCollection.SetMediaPrePrinted(new XPIFName(media_pre_printed));				
				}

				if(valueExists(media_recycled)){
					if (media_recycled_keyword) 
						mediaCollection.SetMediaRecycled(new XPIFKeyword(media_recycled));
					else 
						mediaCollection.SetMediaRecycled(new XPIFName(media_recycled));				
				}

				if(valueExists(media_front_coating)){
					if (media_front_coating_keyword) 
						mediaCollection.SetMediaFrontCoating(new XPIFKeyword(media_front_coating));
					else 
						mediaCollection.SetMediaFrontCoating(new XPIFName(media_front_coating));				
				}

				if(valueExists(media_back_coating)){
					if (media_back_coating_keyword) 
						mediaCollection.SetMediaBackCoating(new XPIFKeyword(media_back_coating));
					else 
						mediaCollection.SetMediaBackCoating(new XPIFName(media_back_coating));				
				}

				if(media_hole_count !=null){				
					mediaCollection.SetMediaHoleCount(media_hole_count);
				}
				if(media_order_count!=null){
					mediaCollection.SetMediaOrderCount(media_order_count);
				}

				if(media_size!=null){
					mediaCollection.SetMediaSize(media_size);
				}

				if(media_weight_metric !=null){
					mediaCollection.SetMediaWeightMetric(media_weight_metric);
				}
				return mediaCollection;
			}
		}
		return null;
	}

	/***************************************************************************************************
	 * Utility function to map a string to number up (n-up pages printing)
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapNumberUp(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) 	{
			try {
				jt.SetNumberUp(Integer.valueOf(value));
			} catch (NumberFormatException ex) {
				PrintDebugInfo("Parser ERROR: IDPLayout@NumberUP not an integer ("+ value+")");
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to the orientation requested
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapOrientationRequested(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			if (value.equalsIgnoreCase("Portrait")) {
				// These are the IPP orientation-requested enum values, 3 for portrait and 4 for
				// landscape. Other orientations set nothing.
				jt.SetOrientationRequested(new Integer(3));
			} else if (value.equalsIgnoreCase("Landscape")) {
				jt.SetOrientationRequested(new Integer(4));
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to the output bin by name
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapOutputBin(String value, XPIFJobTemplateAttributes jt) {

		// Only null is rejected here. The caller already filters empty strings, and an empty
		// string would match no branch anyway.
		if (value == null) {
			return;
		}
		if (value.equalsIgnoreCase("Top")) {
			jt.SetOutputBin(new XPIFKeyword("top"));
		} else if (value.equalsIgnoreCase("Middle")) {
			jt.SetOutputBin(new XPIFKeyword("middle"));
		} else if (value.equalsIgnoreCase("Bottom")) {
			jt.SetOutputBin(new XPIFKeyword("bottom"));
		} else if (value.equalsIgnoreCase("Side")) {
			jt.SetOutputBin(new XPIFKeyword("side"));
		} else if (value.equalsIgnoreCase("Left")) {
			jt.SetOutputBin(new XPIFKeyword("left"));
		} else if (value.equalsIgnoreCase("Right")) {
			jt.SetOutputBin(new XPIFKeyword("right"));
		} else if (value.equalsIgnoreCase("Center")) {
			jt.SetOutputBin(new XPIFKeyword("center"));
		} else if (value.equalsIgnoreCase("Rear")) {
			jt.SetOutputBin(new XPIFKeyword("rear"));
		} else if (value.equalsIgnoreCase("FaceUp")) {
			jt.SetOutputBin(new XPIFKeyword("face-up"));
		} else if (value.equalsIgnoreCase("FaceDown")) {
			jt.SetOutputBin(new XPIFKeyword("face-down"));
		} else if (value.equalsIgnoreCase("LargeCapacity")) {
			jt.SetOutputBin(new XPIFKeyword("large-capacity"));
		} else if (value.equalsIgnoreCase("FitMedia")) {
			// FitMedia leaves output-bin unset. Any value matching none of these branches also
			// sets nothing.
			return;
		} else if (value.startsWith("Stacker-") || value.startsWith("Mailbox-") || value.startsWith("Tray-")) {

			// The suffix must be a single integer for the keyword form. "Tray-3" becomes keyword
			// "tray-3". "Tray-A" and "Stacker-1-2" (three tokens) stay names unchanged. The
			// prefixes are matched case-sensitively, so "tray-3" matches no branch and sets
			// nothing. StringTokenizer skips empty tokens, so "Tray-" has one token and becomes a
			// name.
			StringTokenizer st = new StringTokenizer(value,"-");
			if (st.countTokens() == 2) {
				st.nextToken();
				String numString = st.nextToken();
				try {
					// num is parsed only to test that the suffix is numeric. The keyword is built
					// from the whole lower-cased value.
					@SuppressWarnings("unused")
					Integer  num = new Integer(numString);
					jt.SetOutputBin(new XPIFKeyword(value.toLowerCase()));
				}
				catch(NumberFormatException ex){
					jt.SetOutputBin(new XPIFName(value));	
				}
			}
			else {
				jt.SetOutputBin(new XPIFName(value));
			}


		}
	}
	/***************************************************************************************************
	 * Utility function to map a string to page delivery
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapPageDelivery(String value, XPIFJobTemplateAttributes jt) {
		if(valueExists(value)){
			// Only these five JDF values are mapped. Anything else leaves page-delivery unset.
			if (value.equalsIgnoreCase("SameOrderFaceUp")) {
				jt.SetPageDelivery(new XPIFKeyword("same-order-face-up"));
			} else if (value.equalsIgnoreCase("SameOrderFaceDown")) {
				jt.SetPageDelivery(new XPIFKeyword("same-order-face-down"));
			} else if (value.equalsIgnoreCase("ReverseOrderFaceUp")) {
				jt.SetPageDelivery(new XPIFKeyword("reverse-order-face-up"));
			} else if (value.equalsIgnoreCase("ReverseOrderFaceDown")) {
				jt.SetPageDelivery(new XPIFKeyword("reverse-order-face-down"));
			} else if (value.equalsIgnoreCase("SystemSpecified")) {
				jt.SetPageDelivery(new XPIFKeyword("system-specified"));
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to page order received
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapPageOrderReceived(String value, XPIFJobTemplateAttributes jt) {
		if(valueExists(value)){ 
			// Ascending maps to 1-to-n and Descending to n-to-1. Other values set nothing.
			if (value.equalsIgnoreCase("Ascending")) {
				jt.SetPageOrderReceived(new XPIFKeyword("1-to-n-order"));
			} else if (value.equalsIgnoreCase("Descending")) {
				jt.SetPageOrderReceived(new XPIFKeyword("n-to-1-order"));
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a list of range bounds to page ranges
	 * 
	 * @param pageRanges
	 *            the list of start/end pairs to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapPageRanges(ArrayList pageRanges, XPIFJobTemplateAttributes jt){
		// The list is read as start/end pairs, e.g. [1, 5, 8, 8] gives ranges 1-5 and 8-8. An
		// odd-length list is ignored entirely rather than partly mapped.
		if (pageRanges != null && (pageRanges.size() % 2) == 0) {
			for (int i = 0; i < pageRanges.size(); i += 2) {
				Integer pos1, pos2;
				pos1 = (Integer) pageRanges.get(i);
				pos2 = (Integer) pageRanges.get(i + 1);
				// A pair rejected by XPIFRangeOfInteger or AddPageRanges is dropped without a
				// debug message. The remaining pairs are still added.
				try {
					jt.AddPageRanges(new XPIFRangeOfInteger(pos1, pos2));
				} catch (XPIFDataModelException e) {
				}
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to page rotation
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapPageRotation(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			// Equivalent angles share a keyword, e.g. "-270" behaves like "90" and "360" like "0".
			// Matching is on the exact text, so "90.0" or "45" is passed through as a name.
			if (value.equalsIgnoreCase("0") || value.equalsIgnoreCase("360")) {
				jt.SetPageRotation(new XPIFKeyword("rotate-0"));
			} else if (value.equalsIgnoreCase("90")
					|| value.equalsIgnoreCase("-270")) {
				jt.SetPageRotation(new XPIFKeyword("rotate-90"));
			} else if (value.equalsIgnoreCase("180")
					|| value.equalsIgnoreCase("-180")) {
				jt.SetPageRotation(new XPIFKeyword("rotate-180"));
			} else if (value.equalsIgnoreCase("270")
					|| value.equalsIgnoreCase("-90")) {
				jt.SetPageRotation(new XPIFKeyword("rotate-270"));
			} else {
				jt.SetPageRotation(new XPIFName(value));
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to presentation direction
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapPresentationDirection(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			// Only the eight listed directions are mapped. Others leave
			// presentation-direction-number-up unset.
			if (value.equalsIgnoreCase("ToBottomToRight")) {
				jt.SetPresentationDirectionNumberUp(new XPIFKeyword("tobottom-toright"));
			} else if (value.equalsIgnoreCase("ToBottomToLeft")) {
				jt.SetPresentationDirectionNumberUp(new XPIFKeyword("tobottom-toleft"));
			} else if (value.equalsIgnoreCase("ToTopToRight")) {
				jt.SetPresentationDirectionNumberUp(new XPIFKeyword("totop-toright"));
			} else if (value.equalsIgnoreCase("ToTopToLeft")) {
				jt.SetPresentationDirectionNumberUp(new XPIFKeyword("totop-toleft"));
			} else if (value.equalsIgnoreCase("ToRightToBottom")) {
				jt.SetPresentationDirectionNumberUp(new XPIFKeyword("toright-tobottom"));
			} else if (value.equalsIgnoreCase("ToRightToTop")) {
				jt.SetPresentationDirectionNumberUp(new XPIFKeyword("toright-totop"));
			} else if (value.equalsIgnoreCase("ToLeftToBottom")) {
				jt.SetPresentationDirectionNumberUp(new XPIFKeyword("toleft-tobottom"));
			} else if (value.equalsIgnoreCase("ToLeftToTop")) {
				jt.SetPresentationDirectionNumberUp(new XPIFKeyword("toleft-totop"));
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to print quality keyword
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapPrintQuality(String value, XPIFJobTemplateAttributes jt) {
		if (value == null) {
			return;
		}
		// These are the IPP print-quality enum values, passed as strings: draft 3, normal 4, high
		// 5. Any other text sets nothing.
		if (value.equalsIgnoreCase("draft")) {
			jt.SetPrintQuality("3");
		} else if (value.equalsIgnoreCase("normal")) {
			jt.SetPrintQuality("4");
		} else if (value.equalsIgnoreCase("high")) {
			jt.SetPrintQuality("5");
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to rendering intent
	 * 
	 * @param value
	 *            the string to map
	 * @return the rendering intent keyword, or null if the value is unknown
	 ********************************************************************************************/
	XPIFKeyword MapRenderingIntent(String value) {
		// Returns null for null or unrecognised input. Matching is case-insensitive.
		if (value == null) {
			return null;
		}
		if (value.equalsIgnoreCase("Saturation")) {
			return new XPIFKeyword("saturation");
		} else if (value.equalsIgnoreCase("Perceptual")) {
			return new XPIFKeyword("perceptual");
		} else if (value.equalsIgnoreCase("RelativeColorimetric")) {
			return new XPIFKeyword("relative-colorimetric");
		} else if (value.equalsIgnoreCase("AbsoluteColorimetric")) {
			return new XPIFKeyword("absolute-colorimetric");
		}
		return null;
	}

	/***************************************************************************************************
	 * Utility function to map a string to the rendering intent for graphics
	 * (line art)
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapRenderingIntentGraphics(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			// valueExists only guards the raw string. An unrecognised intent still reaches the
			// setter, as the null returned by MapRenderingIntent.
			jt.SetRenderingIntentGraphics(MapRenderingIntent(value));
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to the rendering intent for text
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapRenderingIntentText(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			jt.SetRenderingIntentText(MapRenderingIntent(value));
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to the rendering intent for images
	 * (photographic)
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapRenderingIntentImages(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			jt.SetRenderingIntentImages(MapRenderingIntent(value));
		}
	}

	/***************************************************************************************************
	 * Utility function to map a JobSheet element to separator sheets
	 * 
	 * @param root
	 *            the root element of the JDF job ticket
	 * @param jobSheet
	 *            the JobSheet element to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapSeparatorSheets(Element root, Element jobSheet, XPIFJobTemplateAttributes jt){
		String value = jobSheet.getAttribute("SheetOccurrence");
		XPIFKeyword locationVal = null ;
		XPIFSeparatorSheets sepSheet = null;

		// Unknown non-empty values map to none. Unlike MapJobSheets, they are not passed through
		// as names. An absent SheetOccurrence leaves locationVal null.
		if(valueExists(value)){
			if(value.equalsIgnoreCase("None")){
				locationVal = new XPIFKeyword("none");
			}
			else if(value.equalsIgnoreCase("Slip")){
				locationVal = new XPIFKeyword("slip-sheets");
			}
			else if(value.equalsIgnoreCase("Start")){
				locationVal = new XPIFKeyword("job-start-sheet");
			}
			else if(value.equalsIgnoreCase("End")){
				locationVal = new XPIFKeyword("job-end-sheet");			
			}
			else if(value.equalsIgnoreCase("Both")){
				locationVal = new XPIFKeyword("job-both-sheets");			
			}
			else
				locationVal = new XPIFKeyword("none");
		}
		Element mediaLink = parserUtils.GetMediaFromMediaSource(root, jobSheet);

		if(mediaLink != null)
		{
			Object media = MapMedia(mediaLink); 
			if(media != null) 
				if(media instanceof String) {
					if(mediaKeywords.IsKeyword((String)media)) {
						sepSheet = new XPIFSeparatorSheets(new XPIFKeyword((String)media), locationVal);
					}
					else {
						sepSheet = new XPIFSeparatorSheets(new XPIFName((String)media), locationVal);
					}
				}
				else if(media instanceof XPIFMediaCollection)
				{
					sepSheet = new XPIFSeparatorSheets((XPIFMediaCollection) media, locationVal);						
				}
		}
		else
		{
			// With no resolvable media, the "default" media keyword is used.
			sepSheet = new XPIFSeparatorSheets(new XPIFKeyword("default"), locationVal);
		}		
		jt.SetSeparatorSheets(sepSheet);
		return;
	}

	/***************************************************************************************************
	 * Utility function to map a string to sheet collation
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapSheetCollate(String value, XPIFJobTemplateAttributes jt) {
		if (value == null)
			return;
		// Only "true" and "false" are mapped. The caller already skips empty values.
		if (value.equalsIgnoreCase("false")) {
			jt.SetSheetCollate(new XPIFKeyword("uncollated"));
		} else if (value.equalsIgnoreCase("true")) {
			jt.SetSheetCollate(new XPIFKeyword("collated"));
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to stitching positions
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapStitchingPostions(String value, XPIFJobTemplateAttributes jt) {
		// Values outside the listed positions add no finishing.
		if (valueExists(value)) {
			// [TODO: hard-coded JDF stitching position values here]
			if (value.equalsIgnoreCase("TopLeft")) {
				jt.AddFinishings(new Integer(20)); // staple-top-left <- TopLeft
			} else if (value.equalsIgnoreCase("BottomLeft")) {
				jt.AddFinishings(new Integer(21)); // staple-bottom-left <-
				// BottomLeft
			} else if (value.equalsIgnoreCase("TopRight")) {
				jt.AddFinishings(new Integer(22)); // staple-top-right <-
				// TopRight
			} else if (value.equalsIgnoreCase("BottomRight")) {
				jt.AddFinishings(new Integer(23)); // staple-bottom-right <-
				// BottomRight
			} else if (value.equalsIgnoreCase("DualLeftEdge")) {
				jt.AddFinishings(new Integer(28)); // staple-dual-left <-
				// DualLeftEdge
			} else if (value.equalsIgnoreCase("DualTopEdge")) {
				jt.AddFinishings(new Integer(29)); // staple-dual-top <-
				// DualTopEdge
			} else if (value.equalsIgnoreCase("DualRightEdge")) {
				jt.AddFinishings(new Integer(30)); // staple-dual-right <-
				// DualRightEdge
			} else if (value.equalsIgnoreCase("DualBottomEdge")) {
				jt.AddFinishings(new Integer(31)); // staple-dual-bottom <-
				// DualBottomEdge
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to trapping (only a single ON or OFF
	 * value)
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapTrapping(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			// true maps to "all" and false to "off". Only these two states are produced.
			if (value.equalsIgnoreCase("false")) {
				jt.SetTrapping(new XPIFKeyword("off"));
			} else if (value.equalsIgnoreCase("true")) {
				jt.SetTrapping(new XPIFKeyword("all"));
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to x-image position
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapXImagePosition(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			// Only None, Bottom, Center and Top are recognised, for both the x and y positions.
			if (value.equalsIgnoreCase("None")) {
				jt.SetXImagePosition(new XPIFKeyword("none"));
			} else if (value.equalsIgnoreCase("Bottom")) {
				jt.SetXImagePosition(new XPIFKeyword("bottom"));
			} else if (value.equalsIgnoreCase("Center")) {
				jt.SetXImagePosition(new XPIFKeyword("center"));
			} else if (value.equalsIgnoreCase("Top")) {
				jt.SetXImagePosition(new XPIFKeyword("top"));
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to x-image shift
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapXImageShift(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			try {
				// The shift must be an integer string. It is passed through with no unit
				// conversion.
				jt.SetXImageShift(Integer.valueOf(value));
			} catch (NumberFormatException ex) {
				PrintDebugInfo("Parse ERROR: data used for xImageShift not an Integer");
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to x-image shift for side 1
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapXSide1ImageShift(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			try {
				jt.SetXSide1ImageShift(Integer.valueOf(value));
			} catch (NumberFormatException ex) {
				PrintDebugInfo("Parse ERROR: data used for xSide1ImageShift not an Integer");
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to x-image shift for side 2
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapXSide2ImageShift(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			try {
				jt.SetXSide2ImageShift(Integer.valueOf(value));
			} catch (NumberFormatException ex) {
				PrintDebugInfo("Parse ERROR: data used for xSide2ImageShift not an Integer");
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to y-image position
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapYImagePosition(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			if (value.equalsIgnoreCase("None")) {
				jt.SetYImagePosition(new XPIFKeyword("none"));
			} else if (value.equalsIgnoreCase("Bottom")) {
				jt.SetYImagePosition(new XPIFKeyword("bottom"));
			} else if (value.equalsIgnoreCase("Center")) {
				jt.SetYImagePosition(new XPIFKeyword("center"));
			} else if (value.equalsIgnoreCase("Top")) {
				jt.SetYImagePosition(new XPIFKeyword("top"));
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to y-image shift
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapYImageShift(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			try {
				jt.SetYImageShift(Integer.valueOf(value));
			} catch (NumberFormatException ex) {
				PrintDebugInfo("Parse ERROR: data used for YImageShift not an Integer");
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to y-image shift for side 1
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapYSide1ImageShift(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			try {
				jt.SetYSide1ImageShift(Integer.valueOf(value));
			} catch (NumberFormatException ex) {
				PrintDebugInfo("Parse ERROR: data used for YSide1ImageShift not an Integer");
			}
		}
	}

	/***************************************************************************************************
	 * Utility function to map a string to y-image shift for side 2
	 * 
	 * @param value
	 *            the string to map
	 * @param jt
	 *            the xpif Job Template Attributes where the value should be put
	 ********************************************************************************************/
	void MapYSide2ImageShift(String value, XPIFJobTemplateAttributes jt) {
		if (valueExists(value)) {
			try {
				jt.SetYSide2ImageShift(Integer.valueOf(value));
			} catch (NumberFormatException ex) {
				PrintDebugInfo("Parse ERROR: data used for YSide2ImageShift not an Integer");
			}
		}
	}

	// Utility functions

	/***************************************************************************************************
	 * Function to check if a string exists (i.e. is non Null and has length > 0)
	 * 
	 * @param value
	 *            the string to check
	 * @return true if the string exists, false if it does not
	 ********************************************************************************************/
	boolean valueExists(String value){
		// A string of spaces counts as existing. Only null and "" are rejected.
		return (value != null && value.length() > 0);
	}

	/***************************************************************************************************
	 * Function to convert an arraylist of Doubles to an arraylist of Integers
	 * 
	 * @param list
	 *            the arraylist of Doubles to convert
	 * @return the resultant arraylist of Integers, or null if the list is null
	 *         or empty
	 ********************************************************************************************/
	ArrayList ConvertDoubleListToIntegerList(ArrayList list) {
		// A factor of 1.0 only truncates, e.g. 2.9 becomes 2.
		return ConvertDoubleListToIntegerList(list, 1.0);
	}
	/**
	 * Returns null, not an empty list, for a null or empty input.
	 */
	ArrayList ConvertDoubleListToIntegerList(ArrayList list, double conversionFactor) {
		ArrayList result = new ArrayList();
		if (list==null || list.isEmpty())
			return null;
		else {
			for (int i = 0; i < list.size(); i++) {
				// Entries that are not Doubles are skipped silently, so the result can be shorter
				// than the input.
				if (list.get(i) instanceof Double) {
					// The value is scaled, then truncated toward zero, e.g. 10.0 × 2540/72 =
					// 352.78 gives 352, and -1.5 × 1.0 gives -1.
					Double doubleVal = new Double(((Double) list.get(i)).doubleValue() * conversionFactor);
					Integer integerVal = new Integer(doubleVal.intValue());
					result.add(integerVal);
				}
			}
			return result;
		}
	}

}
