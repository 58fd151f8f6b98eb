package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrIDOWithContext;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;

import java.text.MessageFormat;
import java.util.Vector;

/**
 *	Media compound attribute related utility routines.
 *	Customized for the Swing UI
 */
public class MediaUtils {

	private Logger logger;

	/**
	 * All visible text in this class comes from this resource set. Keyword values are also used
	 * directly as keys, so each keyword needs an entry.
	 */
	private LocalizedResources media_rsrc = new LocalizedResources("AbstractMolecule");

	// Media display size in inches or mm.
	// True if in inches.
	private boolean displayInInches = true;

	// Only one instance since this class has not attribute.
	private static MediaUtils theInstance;

	// Media stock types.
	public static final int CONTROLLER_STOCK = 0;
	public static final int CUSTOM_STOCK = 1;
	public static final int TRANSIENT_STOCK = 2;

	/**
	 * Constructor. Get the media size preference from the ui preference file.
	 */
	private MediaUtils() {
		logger = Logger.getInstance();
		logger.log(2, "media", "--UI:MediaUtils constructor");

		// Read the paper size preference from the preference file.
		String prefsPath = UIUtil.getPrinterUIPrefsPath("uiSettings.properties");
		UIProperties uiProps = new UIProperties(prefsPath);

		String measureSetting = uiProps.loadProperties().getProperty("paperSize");
		// A missing or empty setting keeps inches. Any other value except "inches" switches to
		// millimetres.
		if ((measureSetting != null) && !measureSetting.equals("") && !measureSetting.equals("inches"))
			displayInInches = false;
		else
			displayInInches = true;
	}

	/**
	 * Gets class instance
	 * @return
	 * 	MediaUtils instance
	 */
	public static MediaUtils getInstance() {
		// The lock is the class object, looked up by name once and kept in mediaUtilsClass.
		if (theInstance == null) {
			synchronized (mediaUtilsClass == null ?
				mediaUtilsClass=loadClassForName("com.cymelia.jxds.frontends.swingui.MediaUtils") :
				mediaUtilsClass) {
				theInstance = new MediaUtils();
			}
		}

		return theInstance;
	}

	/**
	 * Configure the measurement units of media size.
	 * @param enable true for using inches false for using mm
	 */
	public void setDisplayInInches(boolean enable){
		displayInInches = enable;
	}

	/**
	 * Convert from the form of internal name to user name.
	 * @param name name object
	 * @param stockType1 type of stock
	 * @return a user name
	 */
	public String getStockName(String name, int stockType1) {
		// The name is argument {0} of the pattern chosen by stock type.
		Object messageParams[] = { name };
		String stockType = null;
		// Any stock type other than CONTROLLER_STOCK or CUSTOM_STOCK gets the transient text.
		if (stockType1 == CONTROLLER_STOCK)
			stockType = media_rsrc.getString("controllerStock");
		else if (stockType1 == CUSTOM_STOCK)
			stockType = media_rsrc.getString("customStock");
		else
			stockType = media_rsrc.getString("transientStock");
		return messageFormatter(stockType, messageParams);
	}

	/**
	 * Check to see if the given media attribute is supported by the printer.
	 * @param attrName attribute name
	 * @param mediaAttrsList media attrs supported by the printer
	 * @return true if it is supported
	 */
	public boolean attrSupported(String attrName, Ipp1SetOfKeyword mediaAttrsList) {
		// Exact, case-sensitive match on keyword text. Every element must be an IppKeyword, and
		// mediaAttrsList must not be null. An empty list gives false.
		int ms = ((ListPrimitive) mediaAttrsList).size();
		for (int j = 0; j < ms; j++) {
			if (((IppKeyword) ((ListPrimitive) mediaAttrsList).elementAt(j)).getValue().equals(attrName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the "media-col-supported" attribute which indicates which
	 * attributes are part of the media attribute collection.
	 * @return the media attribute
	 */
	public AttrNode getMediaSupported() {
		// A new list is built on each call. It is the client-side attribute set used as the filter
		// by collectionEquals and isMediaByName.
		Ipp1SetOfKeyword mediaAttrsList = new Ipp1SetOfKeyword();
		mediaAttrsList.addElement(new IppKeyword("media-key"));
		mediaAttrsList.addElement(new IppKeyword("media-description"));
		mediaAttrsList.addElement(new IppKeyword("media-color"));
		mediaAttrsList.addElement(new IppKeyword("media-pre-printed"));
		mediaAttrsList.addElement(new IppKeyword("media-type"));
		mediaAttrsList.addElement(new IppKeyword("media-hole-count"));
		mediaAttrsList.addElement(new IppKeyword("media-order-count"));
		mediaAttrsList.addElement(new IppKeyword("media-size"));
		mediaAttrsList.addElement(new IppKeyword("media-weight-metric"));
		mediaAttrsList.addElement(new IppKeyword("media-back-coating"));
		mediaAttrsList.addElement(new IppKeyword("media-front-coating"));
		mediaAttrsList.addElement(new IppKeyword("media-tooth"));
		mediaAttrsList.addElement(new IppKeyword("media-grain"));
		return new AttrNode(new AttrIDO("media-col-supported"), mediaAttrsList);
	}

	/**
	 * Form a compound media string for the given collection ID.
	 * @param colId1 collection ID object
	 * @param mediaAttrsList media attrs supported by the printer
	 * @return media string
	 */
	public String buildStockText(CollectionID colId1, Ipp1SetOfKeyword mediaAttrsList) {
		return buildStockText(colId1, mediaAttrsList, true);
	}

	/**
	 * Form a compound media string for the given collection ID.
	 * @param colId1 collection ID object
	 * @param mediaAttrsList media attrs supported by the printer
	 * @param showUnspecified show unspecified value in localized string if it is true. Otherwise,
	 * show it as "use job settings"
	 * @return media string
	 */
	public String buildStockText(CollectionID colId1, Ipp1SetOfKeyword mediaAttrsList, boolean showUnspecified) {
		String stockText = "";
		String sidesStr = "";
		String typeStr = "";
		String coatTypeStr = "";
		String descStr = "";
		String colStr = "";
		String weightStr = "";
		String drilledStr = "";
		String grainStr = "";
		String toothStr = "";
		String sizeStr = "";
		// A media-by-name collection shows only a single label, with none of the per-attribute
		// lines.
		if (isMediaByName(colId1)) {
			stockText = media_rsrc.getString("mediaByNameStr");
		} else {
			if (attrSupported("media-description", mediaAttrsList)) {
				// The display methods call isUnspecified on the value they get, so the collection
				// must carry every attribute the printer lists.
				AttrValue descValue = ((SimpleID) colId1).getAttrValue(new AttrIDO("media-description"));
				String mDescStr = media_rsrc.getString("mDescEq");
				Object messageParams[] = { displayDescriptionString(descValue, showUnspecified) };
				descStr = new String(messageFormatter(mDescStr, messageParams) + "\n");
			}

			if (attrSupported("media-size", mediaAttrsList)) {
				AttrValue sizeValue = ((SimpleID) colId1).getAttrValue(new AttrIDO("media-size"));
				String mSizeStr = media_rsrc.getString("mSizeEq");
				Object messageParams[] = { displaySizeString(sizeValue, showUnspecified) };
				sizeStr = new String(messageFormatter(mSizeStr, messageParams) + "\n");
			}

			if (attrSupported("media-color", mediaAttrsList)) {
				AttrValue colValue = ((SimpleID) colId1).getAttrValue(new AttrIDO("media-color"));
				String mColorStr = media_rsrc.getString("mColorEq");
				Object messageParams[] = { displayColorString(colValue, showUnspecified) };
				colStr = new String(messageFormatter(mColorStr, messageParams) + "\n");
			}

			if (attrSupported("media-type", mediaAttrsList)) {
				AttrValue typeValue = ((SimpleID) colId1).getAttrValue(new AttrIDO("media-type"));
				IppInteger countValue = (IppInteger) ((SimpleID) colId1).getAttrValue(new AttrIDO("media-order-count"));
				// defaultMediaSize holds the media-pre-printed value. The media-order-count value
				// is cast to IppInteger.
				AttrValue defaultMediaSize = ((SimpleID) colId1).getAttrValue(new AttrIDO("media-pre-printed"));
				String mTypeStr = media_rsrc.getString("mTypeEq");
				Object messageParams[] = { displayTypeString(typeValue, countValue, defaultMediaSize, showUnspecified) };
				typeStr = new String(messageFormatter(mTypeStr, messageParams) + "\n");
			}

			if (attrSupported("media-hole-count", mediaAttrsList)) {
				AttrValue drillValue = ((SimpleID) colId1).getAttrValue(new AttrIDO("media-hole-count"));
				String mDrilledStr = media_rsrc.getString("mDrilledEq");
				Object messageParams[] = { displayDrilledString(drillValue, showUnspecified) };
				drilledStr = new String(messageFormatter(mDrilledStr, messageParams) + "\n");
			}

			if (attrSupported("media-weight-metric", mediaAttrsList)) {
				AttrValue weightValue = ((SimpleID) colId1).getAttrValue(new AttrIDO("media-weight-metric"));
				String mWeightStr = media_rsrc.getString("mWeightEq");
				Object messageParams[] = { displayWeightString(weightValue, showUnspecified) };
				weightStr = new String(messageFormatter(mWeightStr, messageParams) + "\n");
			}

			// When both coatings are supported, sidesStr gets the sides summary and coatTypeStr
			// the coating type. Otherwise the same two slots hold the front and back coating
			// lines, so their position in the output stays the same.
			if (attrSupported("media-front-coating", mediaAttrsList) && attrSupported("media-back-coating", mediaAttrsList)) {
				AttrValue frontCoatingValue = ((SimpleID) colId1).getAttrValue(new AttrIDO("media-front-coating"));
				AttrValue backCoatingValue = ((SimpleID) colId1).getAttrValue(new AttrIDO("media-back-coating"));
				String mSidesStr = media_rsrc.getString("mSidesEq");
				Object messageParams[] = { displaySidesString(frontCoatingValue, backCoatingValue, showUnspecified) };
				sidesStr = new String(messageFormatter(mSidesStr, messageParams) + "\n");

				String mCoatTypeStr = media_rsrc.getString("mCoatTypeEq");
				// The one-element array is reused. Only its single argument is replaced for the
				// coating-type pattern.
				messageParams[0] = displayCoatingTypeString(frontCoatingValue, backCoatingValue, showUnspecified);
				coatTypeStr = new String(messageFormatter(mCoatTypeStr, messageParams) + "\n");
			}
			else {
				if (attrSupported("media-front-coating", mediaAttrsList)) {
					AttrValue frontCoatingValue = ((SimpleID) colId1).getAttrValue(new AttrIDO("media-front-coating"));
					String mCoat1Str = media_rsrc.getString("mCoat1Eq");
					Object messageParams[] = { displayCoatingString(frontCoatingValue, showUnspecified) };
					sidesStr = new String(messageFormatter(mCoat1Str, messageParams) + "\n");
				}
	
				if (attrSupported("media-back-coating", mediaAttrsList)) {
					AttrValue backCoatingValue = ((SimpleID) colId1).getAttrValue(new AttrIDO("media-back-coating"));
					String mCoat2Str = media_rsrc.getString("mCoat2Eq");
					Object messageParams[] = { displayCoatingString(backCoatingValue, showUnspecified) };
					coatTypeStr = new String(messageFormatter(mCoat2Str, messageParams) + "\n");
				}
			}

			if (attrSupported("media-tooth", mediaAttrsList)) {
				AttrValue toothValue = ((SimpleID) colId1).getAttrValue(new AttrIDO("media-tooth"));
				String mToothStr = media_rsrc.getString("mToothEq");
				Object messageParams[] = { displayToothString(toothValue, showUnspecified) };
				toothStr = new String(messageFormatter(mToothStr, messageParams) + "\n");
			}

			if (attrSupported("media-grain", mediaAttrsList)) {
				AttrValue grainValue = ((SimpleID) colId1).getAttrValue(new AttrIDO("media-grain"));
				String mGrainStr = media_rsrc.getString("mGrainEq");
				Object messageParams[] = { displayGrainString(grainValue, showUnspecified) };
				grainStr = new String(messageFormatter(mGrainStr, messageParams) + "\n");
			}

			// Output order is fixed here and differs from the order of the checks above: size,
			// colour, type, drilled, description, weight, sides, coating, tooth, grain. Every line
			// ends in "\n". The result is "" when the printer lists none of these attributes.
			stockText = new String(
				sizeStr
				+ colStr
				+ typeStr
				+ drilledStr
				+ descStr
				+ weightStr
				+ sidesStr
				+ coatTypeStr
				+ toothStr
				+ grainStr);
		}
		
		return stockText;
	}

	/**
	 * Disable media key value for the given media attribute collection.
	 * @param colId1 collection ID object
	 * @param model model data
	 */
	public void disableMediaKey(CollectionID colId1, iModel model) {
		// A media-by-name collection keeps its media-key value.
		if (isMediaByName(colId1))
			return;

		// Find the media-key in the collection.
		int elemID1 = ((SimpleID) colId1).getID();
		AttrIDO attrID = new AttrIDO("media-key");
		AttrValue attrVal = (AttrValue) ((SimpleID) colId1).getAttrValue(attrID);

		// Deactivate the media-key virtual attribute.
 		if (attrVal != null) {
			attrVal.setAttrActive(false);
			// The model is written only when a media-key value exists. Otherwise the method leaves
			// the model untouched.
			model.setAttrValue("media-key", elemID1, attrVal, false);
		}
	}

	/**
	 * Unspecified the given media size.
	 * @param colId1 collection ID object
	 * @param model model data
	 * @param colValueIdx index value
	 */
	public void modifyMediaSizePrinterDefault(CollectionID colId1, iModel model, int colValueIdx) {
		logger.log(2, "media", "--UI:MediaUtils: modifyMediaSizePrinterDefault");
		int elemID1 = ((SimpleID) colId1).getID();

		IppCollection mSize = (IppCollection) model.getAttrValue("media-size", elemID1, colValueIdx);
		// Nothing changes when no size value exists or it is already unspecified. A fully
		// specified size is left as it is.
		if (mSize == null || ((AttrValue)mSize).isUnspecified())
			return;
		SimpleID sizeColId = mSize.getValue();
		if (sizeColId == null) {
			((AttrValue)mSize).setUnspecified();
			model.setAttrValue("media-size", elemID1, mSize, false);
		}
		else {
			// Both dimension members must be present, because they are dereferenced directly.
			// Either one being unspecified makes the whole size unspecified.
			AttrValue sizeAttr = sizeColId.getAttrValue(new AttrIDO("x-dimension"));
			AttrValue heightAttr = sizeColId.getAttrValue(new AttrIDO("y-dimension"));

			if (sizeAttr.isUnspecified() || heightAttr.isUnspecified()) {
				((AttrValue)mSize).setUnspecified();
				model.setAttrValue("media-size", elemID1, mSize, false);
			}
		}
	}

	/**
	 * Check that the supported media attributes of the collection are in range.
	 * @param colId1 collection ID object
	 * @param model model data
	 * @return true on success
	 */
	public boolean validateMedia(CollectionID colId1, iModel model) {
		// The printer's supported list is read from the model under ID 80, not taken from
		// getMediaSupported.
		int connId = 80;
		Ipp1SetOfKeyword mediaAttrsList = (Ipp1SetOfKeyword) model.getAttrValue("media-col-supported", connId);
		int ms = ((ListPrimitive) mediaAttrsList).size();
		for (int j = 0; j < ms; j++) {
			IppKeyword mediaAttr = (IppKeyword) ((ListPrimitive) mediaAttrsList).elementAt(j);
			String attrID1 = (String) mediaAttr.getValue();
			AttrIDO atID = new AttrIDO(attrID1);
			AttrValue attrValue = (AttrValue) ((SimpleID) colId1).getAttrValue(atID);
			// Attributes the collection does not carry are skipped, and an empty supported list
			// gives true.
			if (attrValue != null) {
				int respCode = model.validateValueInRange(new AttrIDOWithContext(colId1, atID), attrValue);
				// Only response code 205 fails the check; any other code lets the loop go on to
				// the next attribute.
				if (respCode == 205) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Compare two media collections.
	 * @param colId1 1st collection object
	 * @param colId2 2nd collection object
	 * @return true if the colId1 collection has the same contents as
	 *	colId2 collection.  It only compares the attributes that are
	 *	returned in Get-Attributes for collection printing but not 
	 *	the attributes for backward compatiblity.  Otherwise,
	 *	it returns false.
	 */
	public boolean collectionEquals(CollectionID colId1, CollectionID colId2) {
		// Compares only the attributes in the client list from getMediaSupported.
		return collectionEquals(colId1, colId2, true, true);
	}


	/**
	 * Compare two media collections.
	 * @param colId1 1st collection object
	 * @param colId2 2nd collection object
	 * @param filterSupported	true if filter the suppored attribute
	 * @return true if the colId1 collection has the same contents as
	 *	colId2 collection.  It only compares the attributes that are
	 *	returned in Get-Attributes for collection printing but not 
	 *	the attributes for backward compatiblity.  Otherwise,
	 *	it returns false.
	 */
	public boolean collectionEquals(CollectionID colId1, CollectionID colId2, boolean filterSupported) {
		return collectionEquals(colId1, colId2, filterSupported, true);
	}


	/**
	 * Compare two media collections.
	 * @param colId1 1st collection ID object
	 * @param colId2 2nd collection ID object
	 * @param filterSupported	true if filter the suppored attribute
	 * @param useOwnAttrs	use the attribute of the collection to be compared
	 * @return true if the colId1 collection has the same contents as
	 *	colId2 collection.  It only compares the attributes that are
	 *	returned in Get-Attributes for collection printing but not 
	 *	the attributes for backward compatiblity.  Otherwise,
	 *	it returns false.
	 */
	private boolean collectionEquals(CollectionID colId1, CollectionID colId2, boolean filterSupported, boolean useOwnAttrs) {
		logger.log(2, "media", "--UI:MediaUtils: collectionEquals");
		AttrNode anode = getMediaSupported();
		Vector atList1 = ((SimpleID) colId1).getAttrIDOList();
		Vector atList2 = ((SimpleID) colId2).getAttrIDOList();

		// Keep only the attributes that the client supports.
		if (filterSupported) {
			// The filter is the fixed client list from getMediaSupported, not the printer's
			// media-col-supported value held in the model.
			Ipp1SetOfKeyword clientSupported = (Ipp1SetOfKeyword) anode.getValue();

			if (!useOwnAttrs) {
				atList1 = new AttrIDOList();
				atList2 = new AttrIDOList();
				int ms = ((ListPrimitive) clientSupported).size();
				for (int j = 0; j < ms; j++) {
					IppKeyword ippVal = (IppKeyword) ((ListPrimitive) clientSupported).elementAt(j);
					String attrID = (String) ippVal.getValue();
					atList1.add(new AttrIDO(attrID));
					atList2.add(new AttrIDO(attrID));
				}
			}

			// Filtering keeps the original order and drops any attribute missing from the client
			// list. A difference in a dropped attribute therefore never makes the collections
			// unequal.
			Vector atList1Bak = atList1;
			atList1 = new AttrIDOList();
			
			// Filter out the not supported attributes.
			int csiz1 = atList1Bak.size();
			
			for (int j1 = 0; j1 < csiz1; j1++) {
				AttrIDO aid1 = (AttrIDO) atList1Bak.elementAt(j1);
				if (attrSupported(aid1.getID(), clientSupported))
					atList1.add(aid1);
			}

			Vector atList2Bak = atList2;
			atList2 = new AttrIDOList();
			
			int csiz2 = atList2Bak.size();

			for (int j2 = 0; j2 < csiz2; j2++) {
				AttrIDO aid2 = (AttrIDO) atList2Bak.elementAt(j2);
				if (attrSupported(aid2.getID(), clientSupported))
					atList2.add(aid2);
			}
		}

		logger.log(2, "media", "--UI:MediaUtils: Attr List 1 size = " + atList1.size());
		logger.log(2, "media", "--UI:MediaUtils: Attr List 2 size = " + atList2.size());

		// Check if the attribute lists have the same number of elements
		if (atList1.size() != atList2.size()) {
			logger.log(2, "media", "--UI:MediaUtils: List size is different");
			return false;
		}
		
		// Check if the attribute list contains the same attributes
		for (int i = 0; i < atList1.size(); i++) {
			AttrIDO aid = (AttrIDO)atList1.elementAt(i);
			boolean b = false;
			for (int j = 0; j < atList2.size(); j++) {
				b = ((AttrIDO)atList2.elementAt(j)).isEqual(aid);
				if (b)
					break;
			}
			if (b == false) {
				logger.log(2, "media", "--UI:MediaUtils: Attribute " + aid.getID() + " not found in collection 2");
				return false;
			}
		}

		// Check if the attributes have the same values
		for (int i = 0; i < atList1.size(); i++) {
			AttrIDO aid = (AttrIDO)atList1.elementAt(i);
			boolean b = false;
			AttrValue attr1 = (AttrValue)((SimpleID) colId1).getAttrValue(aid);
			AttrValue attr2 = (AttrValue)((SimpleID) colId2).getAttrValue(aid);

			// Case1: both unspecified
			if (attr1.isUnspecified() && attr2.isUnspecified())
				b = true;
			else if (!attr1.isUnspecified() && !attr2.isUnspecified()) {
				// Nested collections such as media-size are compared with filtering off. Their
				// members, such as x-dimension, are not in the client list and would otherwise all
				// be dropped.
				if ((attr1 instanceof IppCollection) && (attr2 instanceof IppCollection))
					b = collectionEquals(((IppCollection)attr1).getValue(), ((IppCollection)attr2).getValue(), 
						false, true);
				else if (((attr1 instanceof IppName) || (attr1 instanceof IppNameWL)) &&
					((attr2 instanceof IppName) || (attr2 instanceof IppNameWL))) {
					b = ((StringPrimitive)attr1).getValue().equals(((StringPrimitive)attr2).getValue());
				}
				else
					b = attr1.valueEquals(attr2);
			}

			if (b == false) {
				logger.log(2, "media", "--UI:MediaUtils: Attribute " + aid.getID() + " have different values");
				return false;			
			}
		}
		logger.log(2, "media", "--UI:MediaUtils: the collections are the same");
		return true;
	}

	/**
	 * Check if the media size is ok.
	 * @param colId1 1st collection ID object
	 * @return true for the correct media size
	 */
	public boolean isMediaSizeOk(CollectionID colId1) {
		// Takes a media-size collection holding x-dimension and y-dimension, not the media
		// collection itself. It accepts portrait or square sizes: 21600 x 27900 passes, 27900 x
		// 21600 fails.
		int sizex = ((IppInteger)((SimpleID) colId1).getAttrValue(new AttrIDO("x-dimension"))).getValue();
		int sizey = ((IppInteger)((SimpleID) colId1).getAttrValue(new AttrIDO("y-dimension"))).getValue();
		return (sizex <= sizey);  // incorrect if sizex > sizey
	}

	/**
	 * Check if the member is a media-by-attribute with all members having 
	 * 	an unspecified value.
	 * @param colId1 1st collection ID object
	 * @return true if it is
	 */
	public boolean isMediaByAttrAllDefault(CollectionID colId1)	{
		// Unlike isMediaByName, every attribute of the collection is checked, including ones
		// outside the client list. media-key is the only one exempt. An empty collection gives
		// true.
		logger.log(2, "media", "--UI:MediaUtils: isMediaByAttrAllDefault");
		Vector attrIDList = ((SimpleID) colId1).getAttrIDOList();
		int attrListLen = attrIDList.size();

		for (int j = 0; j < attrListLen; j++) {
			AttrIDO aid = (AttrIDO) attrIDList.elementAt(j);
			if (aid.isEqual(new AttrIDO("media-key"))) continue;

			AttrValue attrValue  = ((SimpleID) colId1).getAttrValue(aid);
			if (! attrValue.isUnspecified()) 
				return false;
		}
		return true;
	}

	/**
	 * Check if the member is a media-by-name, i.e. all supported members
	 * 	other than media-key have an unspecified value.
	 * @param colId1 1st collection values
	 * @return true if it is
	 */
	public boolean isMediaByName(CollectionID colId1)
	{
		// Attributes outside the client list from getMediaSupported are ignored. A collection
		// holding only media-key, or nothing at all, counts as media-by-name.
		logger.log(2, "media", "--UI:MediaUtils: isMediaByName");
		Vector attrIDList = ((SimpleID) colId1).getAttrIDOList();
		AttrNode anode = getMediaSupported();
		Ipp1SetOfKeyword clientSupported = (Ipp1SetOfKeyword) anode.getValue();
		int attrListLen = attrIDList.size();
		for (int j = 0; j < attrListLen; j++) {
			AttrIDO aid = (AttrIDO) attrIDList.elementAt(j);
			String attrID = aid.getID();
			if (attrID.equals("media-key")) 
				continue;

			if (!attrSupported(attrID, clientSupported))
				continue;
			AttrValue attrValue  = ((SimpleID) colId1).getAttrValue(aid);
			if (!attrValue.isUnspecified()) 
				return false;
		}
		return true;
	}


	/**
	 * Check if the media is one of the ones listed in the trays
	 * @param colId1 1st collection ID object
	 * @param trayMediaArray
	 */
	public boolean isInTray(CollectionID colId1, Ipp1SetOfCollection trayMediaArray) {
		logger.log(2, "media", "--UI:MediaUtils: isInTray");

		boolean mediaByName = isMediaByName(colId1);
		// A null tray list gives false; an empty list also gives false after the loop.
		if (trayMediaArray == null) return false;

		int cnt = ((ListPrimitive) trayMediaArray).size();
		for (int i = 0; i < cnt; i++) {
			IppCollection trayMediaValue = (IppCollection)(((ListPrimitive) trayMediaArray).elementAt(i));
			CollectionID colId2 = trayMediaValue.getValue();
			
			// A media-by-name request matches a tray only by equal media-key text. A tray entry or
			// request without a media-key is skipped rather than treated as a match.
			if (mediaByName) {
				StringPrimitive attr1 =
					(StringPrimitive) ((SimpleID) colId2).getAttrValue(new AttrIDO("media-key"));
				StringPrimitive attr2 =
					(StringPrimitive) ((SimpleID) colId1).getAttrValue(new AttrIDO("media-key"));

				if (attr1 == null || attr2 == null) continue;

				if (attr1.getValue().equals(attr2.getValue()))
					return true;
			} 
			else {
				// The tray collection is passed first, so it is the tray's attribute list that
				// decides which attributes are compared.
				if (matchByValue(colId2, colId1)) {
					return true;
				}
			}
		}

		return false;
	}
				
	/**
	 * Check if the media attribute has the same value of the given collection value
	 * @param colId1 1st collection ID object
	 * @param colId2 2nd collection ID object
	 * @return true if it is
	 */
	public boolean matchByValue(CollectionID colId1, CollectionID colId2) 
	{
		// Only colId1's attributes drive the check, so attributes present only in colId2 are
		// ignored and the test is not symmetric. A missing or unspecified value on either side
		// acts as a wildcard, so a collection whose values are all unspecified matches any other.
		logger.log(2, "media", "--UI:MediaUtils: matchByValue");
		Vector attrIDList = ((SimpleID) colId1).getAttrIDOList();
		int attrListLen = attrIDList.size();

		for (int j = 0; j < attrListLen; j++) {
			AttrValue attrValue1, attrValue2;
			AttrIDO aid = (AttrIDO) attrIDList.elementAt(j);

			// Need not test if this is the media-key virtual attr.
			if (aid.getID().equals("media-key")) 
				continue;

			attrValue1  = ((SimpleID) colId1).getAttrValue(aid);
			attrValue2  = ((SimpleID) colId2).getAttrValue(aid);

			// If any value is still null or unspecifed, skip it.
			if (attrValue1 == null || attrValue2 == null ||
				attrValue1.isUnspecified() || attrValue2.isUnspecified()) {
			
				continue;
			}

			boolean bRet;
			if ((attrValue1 instanceof IppCollection) && (attrValue2 instanceof IppCollection))
				bRet = collectionEquals(((IppCollection)attrValue1).getValue(), ((IppCollection)attrValue2).getValue(), 
					false, true);
			else if (((attrValue1 instanceof IppName) || (attrValue1 instanceof IppNameWL)) &&
				((attrValue2 instanceof IppName) || (attrValue2 instanceof IppNameWL)))
				bRet = ((StringPrimitive)attrValue1).getValue().equals(((StringPrimitive)attrValue2).getValue());
			else
				bRet = attrValue1.valueEquals(attrValue2);

			if (!bRet)
				return false;
		}
		return true;
	}

	/**
	 * Form a description string for the given description attribute
	 * @param descValue description string
	 * @return a description string
	 */
	public String displayDescriptionString(AttrValue descValue)	{
		return displayDescriptionString(descValue, true);		
	}

	/**
	 * Form a description string for the given description attribute
	 * @param descValue description string
	 * @param showUnspecified show unspecified value in localized string if it is true. Otherwise,
	 * show it as "use job settings"
	 * @return a description string
	 */
	public String displayDescriptionString(AttrValue descValue, boolean showUnspecified)	{
		// Shared rule for the text attributes. Unspecified gives the "Unspecified" or
		// "UseJobSetting" text. A keyword is looked up as a resource key, a name is shown
		// verbatim, and any other type gives null.
		if (descValue.isUnspecified()) {
			if (showUnspecified)
				return 	media_rsrc.getString("Unspecified");
			else
				return media_rsrc.getString("UseJobSetting");
		}
		else if (descValue instanceof IppKeyword) {
			String name1 = ((IppKeyword) descValue).getValue();
			String name = media_rsrc.getString(name1);
			return name;
		} else if (descValue instanceof IppName) {
			String name = ((IppName) descValue).getValue();
			return name;
		} else if (descValue instanceof IppNameWL) {
			String name = ((IppNameWL) descValue).getValue();
			return name;
		} 

		return null;
	}

	/**
	 * Returns the media size to be displayed (in inches or mm).
	 * @param mediaSize The media size in PWG units.
	 * @return the display media size 
	 * @see #convertDisplayMediaSize
	 */
	public double getDisplayMediaSize(int mediaSize) {
		// Input is in hundredths of a millimetre. For example, 21000 shows as 210 mm, or about
		// 8.27 inches.
		if (displayInInches) {
			return UIUtil.hundredthsMmToInches(mediaSize);
		} else {
			return UIUtil.hundredthsMmToMm(mediaSize);
		}
	}


	/**
	 * Converts a media size being displayed (in inches or mm) to PWG units.
	 * @param displayMedia The media size being displayed.
	 * @return integer, the media size in PWG units
	 * @see #getDisplayMediaSize
	 */
	public int convertDisplayMediaSize(double displayMedia)	{
		// Inverse of getDisplayMediaSize. The result is an int, so anything finer than a hundredth
		// of a millimetre is lost and a round trip need not return the same display value.
		if (displayInInches)
			return UIUtil.inchesToHundredthsMm(displayMedia);
		else 
			return UIUtil.mmToHundredthsMm(displayMedia);
	}


	/**
	 * Form a media size string for the given media-size attribute
	 * @param sizeValue
	 * @return a media size string
	 */
	public String displaySizeString(AttrValue sizeValue)	{
		return displaySizeString(sizeValue, true);
	}

	/**
	 * Form a media size string for the given media-size attribute
	 * @param sizeValue
	 * @param showUnspecified
	 * @return a media size string
	 */
	public String displaySizeString(AttrValue sizeValue, boolean showUnspecified)	{
		if (sizeValue.isUnspecified()) {
			if (showUnspecified)
				return media_rsrc.getString("Unspecified");
			else
				return media_rsrc.getString("UseJobSetting");
		}

		// A specified media-size must be an IppCollection that has both x-dimension and
		// y-dimension members.
		SimpleID mediaSizeCid = ((IppCollection)sizeValue).getValue();
		IppInteger smedXDim   = (IppInteger) mediaSizeCid.getAttrValue(new AttrIDO("x-dimension"));
		IppInteger smedYDim   = (IppInteger) mediaSizeCid.getAttrValue(new AttrIDO("y-dimension"));

		String sizeStr = null;

		// The placeholder is used only when both dimensions are unspecified. With just one
		// unspecified, getValue() of that dimension is still formatted.
		if (smedXDim.isUnspecified() && smedYDim.isUnspecified()) {
			if (showUnspecified)
				return media_rsrc.getString("Unspecified");
			else
				return media_rsrc.getString("UseJobSetting");
		}
		
		int smedXDimVal = smedXDim.getValue();
		int smedYDimVal = smedYDim.getValue();

		// Named sizes are matched exactly, in hundredths of a millimetre, and in portrait order
		// only. A landscape 27900 x 21600 falls through to the numeric text.
		if ((smedXDimVal == 21600) && (smedYDimVal == 27900)) {
			// Letter
			String SizeStr = media_rsrc.getString("size_usLetter");
			sizeStr = SizeStr;
		}
		else if ((smedXDimVal == 21600) && (smedYDimVal == 35600)) {
			// Legal
			String SizeStr = media_rsrc.getString("size_usLegal");
			sizeStr = SizeStr;
		}
		else if ((smedXDimVal == 27900) && (smedYDimVal == 43200)) {
			// Tabloid
			String SizeStr = media_rsrc.getString("size_tabloid");
			sizeStr = SizeStr;
		}
		else if ((smedXDimVal == 21000) && (smedYDimVal == 29700)) {
			// A4
			String SizeStr = media_rsrc.getString("size_a4");
			sizeStr = SizeStr;
		}
		else if ((smedXDimVal == 29700) && (smedYDimVal == 42000)) {
			// A3
			String SizeStr = media_rsrc.getString("size_a3");
			sizeStr = SizeStr;
		}
		else if ((smedXDimVal == 25000) && (smedYDimVal == 35300)) {
			// B4
			String SizeStr = media_rsrc.getString("size_isoB4");
			sizeStr = SizeStr;
		}
		else if ((smedXDimVal == 25700) && (smedYDimVal == 36400)) {
			// JIS B4
			String SizeStr = media_rsrc.getString("size_jisB4");
			sizeStr = SizeStr;
		}
		else if ((smedXDimVal == 22900) && (smedYDimVal == 27900)) {
			// 9x11
			String SizeStr = media_rsrc.getString("size_9x11");
			sizeStr = SizeStr;
		}
		else if ((smedXDimVal == 21600) && (smedYDimVal == 33000)) {
			// 8.5x13
			String SizeStr = media_rsrc.getString("size_8p5x13");
			sizeStr = SizeStr;
		}
		else if ((smedXDimVal == 22300) && (smedYDimVal == 29700)) {
			// 223x297
			String SizeStr = media_rsrc.getString("size_223x297");
			sizeStr = SizeStr;
		}
		else if ((smedXDimVal == 32000) && (smedYDimVal == 45000)) {
			// SRA3
			String SizeStr = media_rsrc.getString("size_sra3_euro");
			sizeStr = SizeStr;
		}
		else if ((smedXDimVal == 35300) && (smedYDimVal == 50000)) {
			// B3
			String SizeStr = media_rsrc.getString("size_b3_euro");
			sizeStr = SizeStr;
		}
		else {
			String csizeXDimVal = null;
			String csizeYDimVal = null;
			String mSizeStr = null;

			if (displayInInches) {	
				mSizeStr = media_rsrc.getString("sizeInches");
				// Inch values are printed as Double.toString renders them, with no rounding
				// applied here.
				csizeXDimVal = (new Double(getDisplayMediaSize(smedXDimVal))).toString();
				csizeYDimVal = (new Double(getDisplayMediaSize(smedYDimVal))).toString();
			} else {
				mSizeStr = media_rsrc.getString("sizeMm");
				// The int cast drops any fraction of a millimetre, so 210.5 mm displays as 210.
				csizeXDimVal = (new Integer((int)getDisplayMediaSize(smedXDimVal))).toString();
				csizeYDimVal = (new Integer((int)getDisplayMediaSize(smedYDimVal))).toString();
			}

			Object messageParams[] = { csizeXDimVal, csizeYDimVal };
			sizeStr = new String(messageFormatter(mSizeStr, messageParams));
		}
		return sizeStr;
	}

	/**
	 * Form a media color string for the given media-color attribute
	 * @param colorValue
	 * @return a color string
	 */
	public String displayColorString(AttrValue colorValue)	{
		return displayColorString(colorValue, true);
	}

	/**
	 * Form a media color string for the given media-color attribute
	 * @param colorValue
	 * @param showUnspecified
	 * @return a color string
	 */
	public String displayColorString(AttrValue colorValue, boolean showUnspecified)	{
	    // Same rule as displayDescriptionString: keywords are localized, names are shown as given,
	    // other types give null.
	    if(colorValue.isUnspecified()) {
		if (showUnspecified)
			return media_rsrc.getString("Unspecified");
		else
			return media_rsrc.getString("UseJobSetting");
	    }
	    else	if (colorValue instanceof IppKeyword) {
		String name1 = ((IppKeyword) colorValue).getValue();
		String name = media_rsrc.getString(name1);
		return name;
	    } else if (colorValue instanceof IppName) {
		String name = ((IppName) colorValue).getValue();
		return name;
	    } else if (colorValue instanceof IppNameWL) {
		String name = ((IppNameWL) colorValue).getValue();
		return name;
	    } 
	    return null;
	}

	/**
	 * Form a media current type string a loaded stock
	 * @param typeValue
	 * @param orderCountValue
	 * @param defaultMediaSize
	 * @return a current type string
	 */
	public String getCurrentMediaType(AttrValue typeValue, AttrValue orderCountValue, AttrValue defaultMediaSize) {
		return convertTypeString(true, typeValue, orderCountValue, defaultMediaSize, true);
	}

	/**
	 * Form a media ordered type string from an ordered stock
	 * @param typeValue
	 * @param orderCountValue
	 * @param defaultMediaSize
	 * @return ordered type string
	 */
	public String displayTypeString(AttrValue typeValue, AttrValue orderCountValue, AttrValue defaultMediaSize) {
		return displayTypeString(typeValue, orderCountValue, defaultMediaSize, true);
	}

	/**
	 * Form a media ordered type string from an ordered stock
	 * @param typeValue
	 * @param orderCountValue
	 * @param defaultMediaSize
	 * @param showUnspecified
	 * @return ordered type string
	 */
	public String displayTypeString(AttrValue typeValue, AttrValue orderCountValue, AttrValue defaultMediaSize, boolean showUnspecified) {
		return convertTypeString(false, typeValue, orderCountValue, defaultMediaSize, showUnspecified);
	}


	/**
	 * Form a media type string for the given type information
	 * @param current true if the type is current (loaded) type, or false if
	 *	it is a requested type
	 * @param typeValue
	 * @param orderCountValue
	 * @param defaultMediaSize
	 * @param showUnspecified
	 * @return a media type string
	 */
	private String convertTypeString(boolean current, AttrValue typeValue, AttrValue orderCountValue, AttrValue defaultMediaSize, boolean showUnspecified) {
		// Returns null when typeValue or the pre-printed value is not a StringPrimitive, or when
		// no branch below matches. orderCountValue must be an IppInteger whenever the else branch
		// is reached, because its value is read there unconditionally.
		IppInteger countValue = (IppInteger) orderCountValue;
		String x = null;

		if (typeValue instanceof StringPrimitive) {
			StringPrimitive typeValue2 = (StringPrimitive) typeValue;
			x = null;

			if (defaultMediaSize instanceof StringPrimitive) {
				StringPrimitive defaultValue = (StringPrimitive) defaultMediaSize;

				// Count value of -1 is not yet supported therefore checked for 0 or 1
				if (((AttrValue) typeValue2).isUnspecified() && ((AttrValue) defaultValue).isUnspecified()) 	{
					if (showUnspecified)
						return media_rsrc.getString("Unspecified");
					else
						return media_rsrc.getString("UseJobSetting");
				}
				else {
					String typeValueStr = typeValue2.getValue();
					String defaultValueStr = defaultValue.getValue();
					int countVal = countValue.getValue();

					// Branches are tried in order and the first match wins. Stationery,
					// transparency and full-cut-tabs need an order count of 0 or 1, and
					// pre-printed must be unspecified or "blank". For example, stationery with
					// count 5 and "blank" matches none of them and falls through to the
					// custom-with-count text with "stationery" and "5".
					if ((typeValueStr.compareTo("stationery") == 0) &&		
					(countVal == 0 || countVal == 1) &&
					(((AttrValue) defaultValue).isUnspecified() || defaultValueStr.compareTo("blank") == 0)) {
						x = media_rsrc.getString("plain");
					}
					else if ((typeValueStr.compareTo("transparency") == 0) &&
					(countVal == 0 || countVal == 1) &&
					(((AttrValue) defaultValue).isUnspecified() || (defaultValueStr.compareTo("blank") == 0))) {
						x = media_rsrc.getString("transparency");
					}
					else if ((typeValueStr.compareTo("other") == 0) &&
					(((AttrValue) defaultValue).isUnspecified() || (defaultValueStr.compareTo("blank") == 0))) {
						// A loaded stock gets the plain label. An ordered stock gets the count
						// filled in, so a count of 3 becomes "3" as argument {0}. Unlike
						// stationery, "other" and pre-cut-tabs accept any count.
						if (current)
							x = media_rsrc.getString("otherMediaType");
						else
							x = messageFormatter(media_rsrc.getString("ordered"), new Object[] {(new Integer(countVal)).toString()});

					}
					else if ((typeValueStr.compareTo("pre-cut-tabs") == 0) &&
					(((AttrValue) defaultValue).isUnspecified() || (defaultValueStr.compareTo("blank") == 0))) {
						if (current)
							x = media_rsrc.getString("precuttab");
						else
							x = messageFormatter(media_rsrc.getString("precuttab-with-count"), new Object[] {(new Integer(countVal)).toString()});

					}
					else if ((typeValueStr.compareTo("full-cut-tabs") == 0) &&
					(countVal == 0 || countVal == 1) &&
					(((AttrValue) defaultValue).isUnspecified() || (defaultValueStr.compareTo("blank") == 0))) {
						x = media_rsrc.getString("fullcuttab");
					}
					else if (((((AttrValue) typeValue2).isUnspecified() || (typeValueStr.compareTo("stationery") == 0)) &&
					(countVal == 0 || countVal == 1)) &&
					defaultValueStr.compareTo("pre-printed") == 0) {
						x = media_rsrc.getString("preprinted");
					}
					else if (!((AttrValue) typeValue2).isUnspecified() && (typeValueStr.length() > 0)) {
						if (orderCountValue.isUnspecified() || current)
							x = typeValueStr;
						else {
							x = messageFormatter(media_rsrc.getString("custom-with-count"), new Object[] {typeValueStr, (new Integer(countVal)).toString()});
						}
					}
				}
			}
		}

		return x;
	}


	/**
	 * Form the media drilled string for the given drilled attribute.
	 * @param drilledValue
	 * @return a media drilled string
	 */
	public String displayDrilledString(AttrValue drilledValue)	{
		return displayDrilledString(drilledValue, true);
	}

	/**
	 * Form the media drilled string for the given drilled attribute.
	 * @param drilledValue
	 * @param showUnspecified
	 * @return a media drilled string
	 */
	public String displayDrilledString(AttrValue drilledValue, boolean showUnspecified)	{
		// Only a hole count of exactly 0 is shown as not drilled; any other value is shown as
		// drilled. The value must be an IppInteger.
		if (drilledValue.isUnspecified()) {
			if (showUnspecified)
				return media_rsrc.getString("Unspecified");
			else
				return media_rsrc.getString("UseJobSetting");
		}
		else if (((IppInteger) drilledValue).getValue() == 0)
			return media_rsrc.getString("not-drilled");
		else
			return media_rsrc.getString("drilled");
	 }

	/**
	 * Returns weight value in the locale specific format
	 * @param weightValue
	 * @return weight
	 */
	public String displayWeightString(AttrValue weightValue) {
		return displayWeightString(weightValue, true);
	}

	/**
	 * Returns weight value in the locale specific format
	 * @param weightValue
	 * @param showUnspecified
	 * @return weight
	 */
	public String displayWeightString(AttrValue weightValue, boolean showUnspecified) {
		if (weightValue.isUnspecified()) {
			if (showUnspecified)
				return media_rsrc.getString("Unspecified");
			else
				return media_rsrc.getString("UseJobSetting");
		}
		int weight = ((IppInteger) weightValue).getValue();
		logger.log(2, "media", "--UI:MediaUtils: displayWeightString weight = " + weight);
		// The weight is passed as a String, so MessageFormat applies no locale number grouping and
		// 1200 stays "1200".
		return messageFormatter(media_rsrc.getString("g/m2"), new Object[] { (new Integer(weight)).toString() });
	}

	/**
	 * Form the media sides string for the given coatings.
	 * @param frontCoatingValue
	 * @param backCoatingvalue
	 * @return a media sides string
	 */
	public String displaySidesString(AttrValue frontCoatingValue, AttrValue backCoatingvalue) {
		return displaySidesString(frontCoatingValue, backCoatingvalue, true);
	}


	/**
	 * Form the media sides string for the given coatings.
	 * @param frontCoatingValue
	 * @param backCoatingvalue
	 * @param showUnspecified
	 * @return a media sides string
	 */
	public String displaySidesString(AttrValue frontCoatingValue, AttrValue backCoatingvalue, boolean showUnspecified) {
		// "none" counts as uncoated. Two sides are reported only when both carry the same coating
		// other than "none". An unspecified side is treated like an uncoated one, and any other
		// mix counts as one side.
		if (frontCoatingValue.isUnspecified()) {
			if (backCoatingvalue.isUnspecified()) {
				if (showUnspecified)
					return media_rsrc.getString("Unspecified");
				else
					return media_rsrc.getString("UseJobSetting");
			}
			else if (((StringPrimitive) backCoatingvalue).getValue().equals("none"))
				return media_rsrc.getString("media-uncoated");
			else
				return media_rsrc.getString("media-one-side");
		}
		String frontCoatingStr = ((StringPrimitive) frontCoatingValue).getValue();
		if (backCoatingvalue.isUnspecified()) {
			if (frontCoatingStr.equals("none"))
				return media_rsrc.getString("media-uncoated");
			else
				return media_rsrc.getString("media-one-side");
		}
		String backCoatingStr = ((StringPrimitive) backCoatingvalue).getValue();
		if (frontCoatingStr.equals("none")) {
			if (backCoatingStr.equals("none"))
				return media_rsrc.getString("media-uncoated");
			else
				return media_rsrc.getString("media-one-side");
		}
		else if (frontCoatingStr.equals(backCoatingStr)) 
			return media_rsrc.getString("media-two-sides");
		else 
			return media_rsrc.getString("media-one-side");
	}

	/**
	 * Form the media coating type string for the given coatings.
	 * @param frontCoatingValue
	 * @param backCoatingvalue
	 * @return a media coating type
	 */
	public String displayCoatingTypeString(AttrValue frontCoatingValue, AttrValue backCoatingvalue) {
		return displayCoatingTypeString(frontCoatingValue, backCoatingvalue, true);
	}

	/**
	 * Form the media coating type string for the given coatings.
	 * @param frontCoatingValue
	 * @param backCoatingvalue
	 * @param showUnspecified
	 * @return a media coating type
	 */
	public String displayCoatingTypeString(AttrValue frontCoatingValue, AttrValue backCoatingvalue, boolean showUnspecified) {
		// The label names the front coating whenever the front is specified, even if the back
		// differs. "none" on the only specified side gives the unspecified placeholder, and "none"
		// on both sides gives NotApplicable. Coating keywords double as resource keys.
		if (frontCoatingValue.isUnspecified()) {
			if (backCoatingvalue.isUnspecified()) {
				if (showUnspecified)
					return media_rsrc.getString("Unspecified");
				else
					return media_rsrc.getString("UseJobSetting");
			}
			String coatingStr = ((StringPrimitive) backCoatingvalue).getValue();
			if (coatingStr.equals("none")) {
				if (showUnspecified)
					return media_rsrc.getString("Unspecified");
				else
					return media_rsrc.getString("UseJobSetting");
			}
			else
				return media_rsrc.getString(coatingStr);
		}

		String frontCoatingStr = ((StringPrimitive) frontCoatingValue).getValue();

		if (backCoatingvalue.isUnspecified()) {
			if (frontCoatingStr.equals("none")) {
				if (showUnspecified)
					return media_rsrc.getString("Unspecified");
				else
					return media_rsrc.getString("UseJobSetting");
			}
			else
				return media_rsrc.getString(frontCoatingStr);
		}

		String backCoatingStr = ((StringPrimitive) backCoatingvalue).getValue();

		if (frontCoatingStr.equals("none") && backCoatingStr.equals("none"))
			return media_rsrc.getString("NotApplicable");
	 	else
			return media_rsrc.getString(frontCoatingStr);
	}

	/**
	 * Form the media coating string for the given coating.
	 * @param coatingvalue
	 * @return a coating string
	 */
	public String displayCoatingString(AttrValue coatingvalue) {
		return displayCoatingString(coatingvalue, true);
	}

	/**
	 * Form the media coating string for the given coating.
	 * @param coatingvalue
	 * @param showUnspecified
	 * @return a coating string
	 */
	public String displayCoatingString(AttrValue coatingvalue, boolean showUnspecified)	{
		// Same unspecified, keyword, name and null rule as the other text attributes.
		if (coatingvalue.isUnspecified()) {
			if (showUnspecified)
				return media_rsrc.getString("Unspecified");
			else
				return media_rsrc.getString("UseJobSetting");
		}
		if (coatingvalue instanceof IppKeyword) {
			String name1 = ((IppKeyword) coatingvalue).getValue();
			String name = media_rsrc.getString(name1);
			return name;
		} else if (coatingvalue instanceof IppName) {
			String name = ((IppName) coatingvalue).getValue();
			return name;
		} else if (coatingvalue instanceof IppNameWL) {
			String name = ((IppNameWL) coatingvalue).getValue();
			return name;
		} 
		return null;
	}

	/**
	 * Form the media tooth string for the given tooth attribute.
	 * @param toothValue
	 * @return a tooth string
	 */
	public String displayToothString(AttrValue toothValue) {
		return displayToothString(toothValue, true);
	}

	/**
	 * Form the media tooth string for the given tooth attribute.
	 * @param toothValue
	 * @param showUnspecified
	 * @return a tooth string
	 */
	public String displayToothString(AttrValue toothValue, boolean showUnspecified) {
		// Same unspecified, keyword, name and null rule as the other text attributes.
		if (toothValue.isUnspecified()) {
			if (showUnspecified)
				return media_rsrc.getString("Unspecified");
			else
				return media_rsrc.getString("UseJobSetting");
		}

		if (toothValue instanceof IppKeyword) {
			String name1 = ((IppKeyword) toothValue).getValue();
			String name = media_rsrc.getString(name1);
			return name;
		} 
		else if (toothValue instanceof IppName) {
			String name = ((IppName) toothValue).getValue();
			return name;
		} 
		else if (toothValue instanceof IppNameWL) {
			String name = ((IppNameWL) toothValue).getValue();
			return name;
		} 
		
		return null;
	}

	/**
	 * Form the media grain string for the given grain attribute.
	 * @param grainValue
	 * @return a grain string
	 */
	public String displayGrainString(AttrValue grainValue)	{
		return displayGrainString(grainValue, true);
	}

	/**
	 * Form the media grain string for the given grain attribute.
	 * @param grainValue
	 * @param showUnspecified
	 * @return a grain string
	 */
	public String displayGrainString(AttrValue grainValue, boolean showUnspecified)	{
		// Same unspecified, keyword, name and null rule as the other text attributes.
		if (grainValue.isUnspecified()) {
			if (showUnspecified)
				return media_rsrc.getString("Unspecified");
			else
				return media_rsrc.getString("UseJobSetting");
		}

		if (grainValue instanceof IppKeyword) {
			String name1 = ((IppKeyword) grainValue).getValue();
			String name = media_rsrc.getString(name1);
			return name;
		} else if (grainValue instanceof IppName) {
			String name = ((IppName) grainValue).getValue();
			return name;
		} else if (grainValue instanceof IppNameWL) {
			String name = ((IppNameWL) grainValue).getValue();
			return name;
		} 

		return null;
	}

	/**
	 * Replaces formatting tags with real data.
	 * @param pattern A text string containing formatting tags.
	 * @param messageArgs An array containing data which will be placed in 
	 * 	the pattern string
	 **/
	public String messageFormatter(String pattern, Object messageArgs[])
	{
		// Patterns use MessageFormat syntax, so a literal apostrophe in a resource string has to
		// be doubled. A pattern that does not parse throws IllegalArgumentException.
		MessageFormat messageForm = new MessageFormat(pattern);
		messageForm.setLocale(JxdsSystem.getLocale());
		return (messageForm.format(messageArgs));
	}

	static Class mediaUtilsClass;
	/**
	 * The checked ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so
	 * getInstance needs no throws clause.
	 */
	static Class loadClassForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage());
		}
	}
}
