/*
 * Base class for control-panel widgets that tie a Swing panel to one model attribute of a print
 * object. The constructor resolves the object handle and fetches the current attribute. Through
 * that attribute's related ID it also fetches the attribute listing the supported values, and it
 * registers itself as an observer. getSupportedAttrValues, getCurrentAttrValue and
 * getSpecifiedAttrValue turn those values into localized display strings, action values and icons,
 * choosing the treatment by each value's type. Names starting with "NF-" skip every model lookup,
 * so curAttr stays null for them. ChangeListeners are notified through fireStateChanged, and
 * cleanupMolecule removes the observer registration that the constructor made.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfEnum;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppMimeMediaType;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.IppResolution;
import com.cymelia.jxds.core.attribute.iAttrObserver;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.Logger;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.net.URL;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The parent for all control panel GUI molecules (combo boxes, radio
 * buttons, etc). It attaches a GUI to its respective CORE
 * attribute. It translates attribute values that could be displayed by
 * GUI elements (such as strings) to the proper values recognized by CORE
 * for a given attribute.
 */

public abstract class AbstractMolecule implements iAttrObserver
{
  /**
   * Reference to a logger object to log messages.
   */
  protected Logger logger;
  
  /**
   * Only getJPanel reads this field, and this class never assigns it.
   */
  protected JPanel jPan;
  
  /**
   * Model singleton instance of an object that implements the
   * <code>iModel</code> interface.
   */
  protected iModel model;
  
  /**
   * Name of an attribute that this molecule is associated with.
   */
  protected String attr;

  /**
   * This is the name passed to the constructor. A "NF-" prefix stops the model lookup, and error
   * dialogs and logs use this name even when curAttr is null.
   */
  protected String attrName;
  /**
   * Set by addIsUnspecifiableCheckBox, and null when the attribute cannot be unspecified or
   * curAttr is missing.
   */
  protected JCheckBox unspecifiedCB;
  protected AttrNode curAttr;             // current value of an attribute
  /**
   * Fetched through curAttr's related ID and null when there is none, which makes
   * getSupportedAttrValues and getSupportedPropertyItemName show an error dialog and return early.
   */
  protected AttrNode assocAttr;           // a collection of supported values

  /**
   * Handle of a print object that this molecule is associated with.
   */
  protected int objHandle;

  protected boolean validate = false;
  /**
   * -1 means no pointer handle; any other value makes the constructor use the model getAttr
   * overloads that take it.
   */
  protected int valPtrHandle = -1;
  
  /**
   * Instance of {@link LocalizedResources}.
   */
  protected LocalizedResources rsrc =
    new LocalizedResources("AbstractMolecule");

  /**
   * These are the indexes of the three parallel vectors in getSupportedAttrValues' result. They
   * must stay 0, 1 and 2 in that order because Vector.add(index, element) is applied to an empty
   * outer vector.
   */
  protected static int VALUES  = 0;
  protected static int ACTIONS = 1;
  protected static int ICONS   = 2;
  /**
   * Holds keys of the form "<id>-<value>-icon" mapped to resource paths, which getIcon reads; when
   * it is null no icons are found.
   */
  protected Properties iconMap;

  /**
   * Constructs an AbstractMolecule.
   * @param attrName - the name of an attribute associated with the GUI component
   */
  public AbstractMolecule(String attrName,                  iModel model,
                            Properties iconMap,   Integer handle, Integer ptrHandle)
  {
     this.attrName = attrName;
     this.model = model;
     this.iconMap = iconMap;
     // ptrHandle must not be null because it is unboxed here.
     this.valPtrHandle = ptrHandle.intValue();

     int intValue = handle.intValue();
     
     logger = Logger.getInstance();

      // A handle of -1 selects the model's current job handle, so objHandle never keeps -1.
      if (intValue == -1)
         intValue = model.getCurrentJobHandle();
      this.objHandle = intValue;

    logger.log(2, "abstractMolecule",
	       "--UI:AbstractMolecule="+attrName);

    // set up a listener
    if (!attrName.startsWith("NF-"))
    {
      // Names with a "NF-" prefix skip this block, leaving curAttr and assocAttr null and
      // registering no observer.
      if(valPtrHandle == -1)
      {
      // get the appropriate attributes set up
      this.curAttr = model.getAttr(attrName, this.objHandle);
      }
      else
         this.curAttr = model.getAttr(attrName, this.objHandle, valPtrHandle);

      // The registration is keyed on the attribute ID and objHandle, and cleanupMolecule removes
      // it with the same pair.
      model.attrAddObserver(curAttr.getAttrID(), objHandle, this);
      // The related ID names the attribute that lists the supported values; when it is null,
      // assocAttr stays null.
      String assocAttrName = curAttr.getRelatedID();
      if (assocAttrName != null)
	  {
		  // Without a pointer handle the plain overload is used; otherwise the overload that takes
		  // valPtrHandle first is used.
		  if(valPtrHandle == -1)
			  assocAttr  = model.getAttr(assocAttrName, 80);
		  else
			  assocAttr = model.getAttr(valPtrHandle, assocAttrName, 80, false);
         logger.log(2, "abstractMolecule",
		    "assocAttrName="+assocAttrName+ "  assocAttr="+assocAttr);
	  }
    }
    else 
    {
      logger.log(2, "abstractMolecule",
		 "AbstractMolecule attrName="+attrName+ "is Non-Filterable.");
    }
  }

  /**
   * Constructs an AbstractMolecule.
   * @param attrName - the name of an attribute associated with the GUI component
   */
  public AbstractMolecule(String attrName,                  iModel model,
                            Properties iconMap,   Integer handle)
  {
     // -1 as the pointer handle selects the plain model lookups.
     this(attrName, model, iconMap, handle, new Integer(-1));
  
  }

  /**
   * Constructs an AbstractMolecule.
   * @param attrName - the name of an attribute associated with the GUI component
   */
  public AbstractMolecule(String attrName, iModel model, Properties iconMap)
  {
     // -1 as the object handle makes the constructor fall back to the current job handle.
     this(attrName, model, iconMap, new Integer(-1));
  }

  /**
   * Constructs an AbstractMolecule.
   * @param attrName - the name of an attribute associated with the GUI component
   */
  public AbstractMolecule(String attrName, iModel model)
  {
    // With no icon map, getIcon always returns null.
    this(attrName, model, null);
  }

  /**
   * Only the field initializers run here, so logger, model, curAttr and attrName stay null. A
   * subclass using this constructor must set them before calling methods that log or read the
   * attribute.
   */
  public AbstractMolecule() { }

  /**
   * Returns a panel associated with a molecule. The display method
   * calls this method to get the panel to be added to the container.
   */
  public JPanel getJPanel()
  {
    return this.jPan;
  }

  /**
   * Returns the ID reported by curAttr, not the constructor's attrName, and throws if curAttr is
   * null, as it is for NF- molecules.
   */
  protected String getAttrName()
  {
    return this.curAttr.getAttrID();
  }
  
  /**
   * This is the same name the constructor used to fetch assocAttr.
   */
  protected String getAssociatedAttrName()
  {
    return this.curAttr.getRelatedID();
  }   

  public void cleanupMolecule()
  {
    // Mirrors the constructor: NF- molecules never registered, so there is nothing to remove.
    if (!attrName.startsWith("NF-"))
    {
      model.attrDelObserver(this.curAttr.getAttrID(), this.objHandle, this);
    }
  }
   
  /**
   * The parameter named model is an object handle. A notification concerns this molecule only if
   * both the handle equals objHandle and the ID equals curAttr's ID.
   */
  protected boolean isCurrentAttr(String attrID, int model)
  {
    boolean result = true;

    if (this.objHandle != model)
      result = false;

    else if (attrID.compareTo(this.curAttr.getAttrID()) != 0)
      result = false;

    return result;
  }

  /**
   * Compares against the context-dependent label from translateString, so it matches the text
   * produced for the same handle and frame mode.
   */
  public boolean isUnspecifiedSelected(String s)
  {
    return s.equals(translateString("Unspecified"));
  }

  public boolean isUnspecifiedSelected(JCheckBox cb)
  {
     // A missing check box counts as not selected.
     if (cb == null)
        return false;
     else
        return cb.isSelected();
  }
  

  /**
   * Uses the stored assocAttr; passing false for showCurrentValue only drops the leading
   * Unspecified row.
   */
  public Vector getSupportedAttrValues(boolean showCurrentValue)
  {
    return getSupportedAttrValues(assocAttr, showCurrentValue);
  }

  /**
   * Returns a vector holding the display names, the values and the icons
   * of the supported values, at the indexes VALUES, ACTIONS and ICONS.
   */
  public Vector getSupportedAttrValues(AttrNode assocAttr, boolean showCurrentValue)
  {
    String itemName   = null;
    ImageIcon itemIcon   = null;
    
    logger.log(2, "abstractMolecule",
                    "--UI:AbstractMolecule:getSupportedAttrValues");
    // curAttr is checked first because the Unspecified row and the enum keys use its ID. Each
    // failure shows an error dialog and returns null, so callers must handle null.
    if (curAttr == null)
    {
      Object[] dialogMsgArgs = {this.attrName}; 
      new UIError(UIUtil.getUIFrame(), "MolNullAttr2", dialogMsgArgs);
      logger.log(1, "abstractMolecule",
                    "--UI:AbstractMolecule: ERROR: null curAttr or null " + 
                    "assocAttr, attrName=" + attrName);
      return null;
    }
    else if (assocAttr == null)
    {
      Object[] dialogMsgArgs = { new String(this.attrName + "-supported")};
      new UIError(UIUtil.getUIFrame(), "MolNullAttr2", dialogMsgArgs);
      logger.log(1, "abstractMolecule",
                      "--UI:AbstractMolecule: ERROR: null curAttr or null " +
                      "assocAttr, attrName=" + attrName + "-supported");
      return null;
    }

    // The outer vector starts with capacity 2 but grows to three entries. The inner vectors stay
    // parallel, one entry per row.
    Vector supportedAll = new Vector(2);
    Vector supportedActions = new Vector(assocAttr.size());
    Vector supportedItems = new Vector(assocAttr.size());
    Vector supportedIcons = new Vector(assocAttr.size());

    // When the supported set is unspecifiable, an extra first row is added whose action and
    // display text are the same string, so that action is not an AttrValue. For example, three
    // supported values give four rows.
    if (showCurrentValue)
    {
      if (assocAttr.isUnspecifiable())
      {
        itemName = this.translateString("Unspecified");
        supportedActions.addElement(itemName);
        supportedItems.addElement(itemName);
        // The icon key uses curAttr's ID rather than supportedID, so the lookup is
        // "<id>-unspecified-icon".
        itemIcon = getIcon(this.curAttr.getAttrID() + "-" + "unspecified");
        supportedIcons.addElement(itemIcon);
      }
    }

     // Icon keys for the value rows are built from the ID returned by UIUtil.stripSupported, plus
     // "-" and the value.
     String supportedID    = UIUtil.stripSupported(assocAttr.getAttrID());

    for ( int i=0; i < assocAttr.size(); i++)
    {
       // The type code checked below chooses the class the value is cast to and how its label and
       // icon key are built.
       AttrValue value = (AttrValue) assocAttr.elementAt(i);
      
      // IppKeyword value
      if (value.typeEquals(301))
      {
         // Imposition templates use a prefixed resource key, so value "x" looks up
         // "imposition-template-x"; other keywords use the bare value as the key.
         if (supportedID.equals("imposition-template"))
         {
            itemName = rsrc.getString(supportedID + "-" + 
                                      ((IppKeyword)value).getValue());
         }
         else
            itemName = rsrc.getString(((IppKeyword)value).getValue());
         itemIcon = this.getIcon(supportedID + "-" + 
                                  ((IppKeyword)value).getValue());
      }
      // IppNameWL value
      else if (value.typeEquals(303))
      {
         itemName = ((IppNameWL)value).getValue();
         itemIcon = this.getIcon(supportedID + "-" + 
                                  ((IppNameWL)value).getValue());
      }
      // IppName value
      else if (value.typeEquals(302))
      {
         itemName = ((IppName)value).getValue();
         itemIcon = this.getIcon(supportedID + "-" + 
                                  ((IppName)value).getValue());
      }
      else if (value.typeEquals(201))
      {
         int enumValue = ((IppEnum)value).getValue();
         // The enum label key joins curAttr's ID and the number, so ID "attr" with value 3 gives
         // "attr3", while the icon key uses supportedID.
         itemName = rsrc.getString(this.curAttr.getAttrID() + enumValue);
         itemIcon = this.getIcon(supportedID + "-" + 
                                 enumValue);
      }
      else if (value.typeEquals(309))
      {
         // The two text/plain charset types are matched case-insensitively and mapped to fixed
         // resource keys; any other type string is used as the key unchanged.
         String mimeType = ((IppMimeMediaType)value).getValue();

          //Localize Mime-media value
          if (mimeType.equalsIgnoreCase("text/plain; charset=US-ASCII"))
              itemName = rsrc.getString("text/plain/US-ASCII");
          else if (mimeType.equalsIgnoreCase("text/plain; charset=ISO-8859-1"))
              itemName = rsrc.getString("text/plain/ISO-8859-1");
          else
              itemName = rsrc.getString(mimeType);

          itemIcon = this.getIcon(supportedID + "-" +
                               ((IppMimeMediaType)value).getValue());
      }
	  else if (value.typeEquals(204))
      {
          itemName = getResolutionString((IppResolution)value);
	  }
      else if (value.typeEquals(202))
      {
         itemName = String.valueOf(((IppInteger)value).getValue());
         itemIcon = this.getIcon(supportedID + "-" + 
                                 ((IppInteger)value).getValue());
      }

       logger.log(2, "abstractMolecule",
                  "--UI:AbstractMolecule:getSupportedAttrValues item=" + 
                  itemName+ " icon="+itemIcon);
       // The AttrValue itself is stored as the action for every supported value, so after any
       // Unspecified row the ACTIONS entries line up with assocAttr's elements.
       supportedActions.addElement(value);
       supportedItems.addElement(itemName);
       supportedIcons.addElement(itemIcon);
    }
    // Adding at 0, 1 and 2 in this order matches the constants, because Vector.add(index, element)
    // throws when the index exceeds the current size.
    supportedAll.add(VALUES, supportedItems);
    supportedAll.add(ACTIONS, supportedActions);
    supportedAll.add(ICONS, supportedIcons);
    return (supportedAll);   
  }

  /**
   * Same as passing true, so the Unspecified row is included when the supported set allows it.
   */
  public Vector getSupportedAttrValues()
  {
    return getSupportedAttrValues(assocAttr, true);
  }
  

  /**
   * Reads curAttr's value, so this throws for NF- molecules, where curAttr is null.
   */
  public String getCurrentAttrValue()
  {
     return getCurrentAttrValue(curAttr.getValue());
  }

  /**
   * Checks isUnspecified before the type, then formats by type with the same keys as
   * getSupportedAttrValues. It also handles enum sets and integers, and any unmatched type returns
   * the empty string set below.
   */
  public String getCurrentAttrValue(AttrValue value)
  {
     String attrID = curAttr.getAttrID();
     logger.log(2, "abstractMolecule", 
                   "--UI:AbstractMolecule: getCurrentAttrValue for " + attrID);

     String curValue = new String();
     if (value.isUnspecified())
     {
        logger.log(2, "abstractMolecule", 
         "--UI:AbstractMolecule: The attribute is currently unspecified.");
        curValue = translateString("Unspecified");
     }
     // IppKeyword value
     else if (value.typeEquals(301))
     {

        if (attrID.equals("imposition-template"))
           curValue = rsrc.getString(attrID + "-" + 
                                     ((IppKeyword)value).getValue());
        else
           curValue = rsrc.getString(((IppKeyword)value).getValue());
     }
     // IppNameWL value
     else if (value.typeEquals(303))
     {
       curValue = ((IppNameWL)value).getValue();
     }
        // IppName value
     else if (value.typeEquals(302))
     {           
       curValue = ((IppName)value).getValue();
     }
        // IppEnum value
     else if (value.typeEquals(201))
     {

       // The resource key is the attribute ID followed by the number, with no separator.
       int enumValue = ((IppEnum)value).getValue();
       curValue = rsrc.getString(attrID + enumValue);
     }
     else if (value.typeEquals(309))
     {
        String mimeType = ((IppMimeMediaType)value).getValue();

        // Localize mime-type value
        if (mimeType.equalsIgnoreCase("text/plain; charset=US-ASCII"))
           curValue = rsrc.getString("text/plain/US-ASCII");
        else if (mimeType.equalsIgnoreCase("text/plain; charset=ISO-8859-1"))
           curValue = rsrc.getString("text/plain/ISO-8859-1");
        else 
           curValue = rsrc.getString(mimeType);
     }
	  else if (value.typeEquals(204))
	  {
        curValue = getResolutionString((IppResolution)value);
	  }
     else if (value.typeEquals(401))
     {
        logger.log(2, "abstractMolecule", 
                   "--UI:AbstractMolecule: The attribute is currently specified.");
        // For a set of enums, only the first element is shown, translated through translateString
        // with the attribute ID plus number as the key.
        int enumValue = ((IppEnum)((Ipp1SetOfEnum)value).elementAt(0)).getValue();
        curValue = translateString(attrID + enumValue);
     }
     else if (value.typeEquals(202))
     {
        curValue = String.valueOf(((IppInteger)value).getValue());
     }
    
     logger.log(2, "abstractMolecule", 
                "--UI:AbstractMolecule:current val="+curValue);
     return (curValue);   
  }

  public String getSpecifiedAttrValue()
  {
     return getSpecifiedAttrValue(curAttr.getValue());
  }
  
  /**
   * Same mapping as getCurrentAttrValue but with no unspecified check and no integer branch, so
   * integers and any other unmatched type give an empty string.
   */
  public String getSpecifiedAttrValue(AttrValue value)
  {
     String attrID = curAttr.getAttrID();
     logger.log(2, "abstractMolecule", 
                   "--UI:AbstractMolecule: getSpecifiedAttrValue for " + attrID);

     String curValue = new String();
     // IppKeyword value
     if (value.typeEquals(301))
     {

        if (attrID.equals("imposition-template"))
           curValue = rsrc.getString(attrID + "-" + 
                                     ((IppKeyword)value).getValue());
        else
           curValue = rsrc.getString(((IppKeyword)value).getValue());
     }
     // IppNameWL value
     else if (value.typeEquals(303))
     {
       curValue = ((IppNameWL)value).getValue();
     }
        // IppName value
     else if (value.typeEquals(302))
     {           
       curValue = ((IppName)value).getValue();
     }
        // IppEnum value
     else if (value.typeEquals(201))
     {

       int enumValue = ((IppEnum)value).getValue();
       curValue = rsrc.getString(attrID + enumValue);
     }
     else if (value.typeEquals(309))
     {
        String mimeType = ((IppMimeMediaType)value).getValue();

          // Localize mime-type value
          if (mimeType.equalsIgnoreCase("text/plain; charset=US-ASCII"))
              curValue = rsrc.getString("text/plain/US-ASCII");
          else if (mimeType.equalsIgnoreCase("text/plain; charset=ISO-8859-1"))
              curValue = rsrc.getString("text/plain/ISO-8859-1");
          else
              curValue = rsrc.getString(mimeType);
     }
	  else if (value.typeEquals(204))
	  {
		  curValue = getResolutionString((IppResolution)value);
	  }
     else if (value.typeEquals(401))
     {
        logger.log(2, "abstractMolecule", 
                   "--UI:AbstractMolecule: The attribute is currently specified.");
        int enumValue = ((IppEnum)((Ipp1SetOfEnum)value).elementAt(0)).getValue();
        curValue = translateString(attrID + enumValue);
     }
    
     logger.log(2, "abstractMolecule", 
                "--UI:AbstractMolecule:current specified val="+curValue);
     return (curValue);   
  }

  /**
   * To be called from the MoleculeFaceplate class.
   */
  public String getSupportedPropertyItemName(int item)
  {
    // The empty string, not null, is returned on every failure path.
    String itemName = "";
    
    logger.log(2, "abstractMolecule", 
                    "--UI:AbstractMolecule:getSupportedPropertyItemName");
    if (curAttr == null)
    {
      Object[] dialogMsgArgs = {this.attrName}; 
      new UIError(UIUtil.getUIFrame(), "MolNullAttr2", dialogMsgArgs);
      logger.log(1, "abstractMolecule", 
                    "--UI:AbstractMolecule: ERROR: null curAtt or null " + 
                    "assocAttr for attrName: " + attrName);
      return itemName;
    }
    else if (assocAttr == null)
    {
      Object[] dialogMsgArgs = { new String(this.attrName + "-supported")};
      new UIError(UIUtil.getUIFrame(), "MolNullAttr2", dialogMsgArgs);
      logger.log(1, "abstractMolecule", 
                    "--UI:AbstractMolecule: ERROR: null curAtt or null " +
                    "assocAttr for attrName: " + attrName + "-supported");
      return itemName;
    }

    
    // The index counts supported values only, with no Unspecified row, so it is one lower than the
    // matching getSupportedAttrValues row when that row is present. Indexes at or past the size
    // give the empty string.
    if (item < assocAttr.size())
    {
       // Formatted through getCurrentAttrValue, so enum keys use curAttr's ID.
       itemName = getCurrentAttrValue((AttrValue) assocAttr.elementAt(item));
       logger.log(2, "abstractMolecule", 
                  "--UI:AbstractMolecule:getSupportedPropertyItemName item("+
                   item+")="+itemName);
    }
    return itemName;   
  }

  public boolean isUnspecifiable()
  {
    // Asks curAttr, whereas getSupportedAttrValues checks assocAttr for the same flag.
    boolean isUnspecifiable = curAttr.isUnspecifiable();
    logger.log(2, "abstractMolecule", 
      "--UI:AbstractMolecule:isUnspecifiable="+isUnspecifiable);
    return isUnspecifiable;
  }

  /**
   * Returns a localized string based on the key passed-in to the method.
   */
  public String translateString(String msgKey)
  {
    // Only the keys "Unspecified" and "usingUnspecifiedMedia" depend on context; any other key is
    // a plain resource lookup.
    String msgValue = rsrc.getString(msgKey);
    if (msgKey.equals("Unspecified"))
    {
       // When the molecule is bound to a handle other than the current job, the frame's mode picks
       // the label. Modify-multiple mode gives the no-change text, otherwise the job-setting text
       // is used, and stock-property mode overrides both with Unspecified.
       if (objHandle != model.getCurrentJobHandle())
       { // if not viewing a job, we have media tab panel modifying multiple jobs or stock 
          // property
          UIFrame uiFrame = UIUtil.getUIFrame();
          if(uiFrame.getModifyMultipleExceptions())
             msgValue = rsrc.getString("NoChange");
          else
             msgValue = rsrc.getString("UseJobSetting");

          //case where modifyStockProperties
          if(uiFrame.getModifyStockProperties())
             msgValue = rsrc.getString("Unspecified");
       }
    }
    else if (msgKey.equals("usingUnspecifiedMedia"))
    {
       // Same choice as above with media-specific keys, and stock-property mode again falls back
       // to the plain Unspecified key.
       if (objHandle != model.getCurrentJobHandle())
       { // if not viewing a job, we have media tab panel modifying multiple jobs or stock
          // property
          UIFrame uiFrame = UIUtil.getUIFrame();
          if(uiFrame.getModifyMultipleExceptions())
             msgValue = rsrc.getString("usingNoChangeMedia");
          else
             msgValue = rsrc.getString("usingJobSettingMedia");

          //case where modifyStockProperties
          if(uiFrame.getModifyStockProperties())
             msgValue = rsrc.getString("Unspecified");
       }
    }
    return msgValue;  
  }



  private String getResolutionString(IppResolution res )
  {
      // The localized resolution-dpi pattern gets argument 0 from getXFeedResValue and argument 1
      // from getFeedResValue. Both are passed as strings, so MessageFormat applies no number
      // grouping; for example, 1200 stays "1200".
      MessageFormat resMsgFormat =
                              new MessageFormat(rsrc.getString("resolution-dpi"));
      int xRes = res.getXFeedResValue();
      int yRes = res.getFeedResValue();

      Object[] arguments = {String.valueOf(xRes), String.valueOf(yRes) } ;
      String  value = resMsgFormat.format(arguments);
      return value;
  }

  /**
   * Returns the ImageIcon named in the icon map under the given key
   * followed by "-icon", or null if there is none.
   */
  public ImageIcon getIcon(String tabName)
  {
    ImageIcon icon = null;

    if (this.iconMap == null)
       return icon;

    String iconName = iconMap.getProperty(tabName + "-icon");
    logger.log(2, "abstractMolecule", 
      "--UI:AbstractMolecule:getIcon key="+tabName+"  iconName="+iconName);
    if (iconName != null)
    {
      // A relative path resolves against the package of this object's runtime class. When no
      // resource is found, the icon stays null.
      URL jobURL = getClass().getResource(iconName);
      if (jobURL != null) { icon = new ImageIcon(jobURL); }
    }
    return icon;
  }

  public JCheckBox addIsUnspecifiableCheckBox()
  {
    // Reset first so that a failed or non-unspecifiable call leaves unspecifiedCB null.
    this.unspecifiedCB = null;
    if (curAttr == null)
    {
      Object[] dialogMsgArgs = {this.attrName}; 
      new UIError(UIUtil.getUIFrame(), "MolNullAttr2", dialogMsgArgs);
      logger.log(1, "abstractMolecule", 
                 "--UI:AbstractMolecule: ERROR: null curAttr=" + attrName);
      return null;
    }
    boolean isUnspecifiable = curAttr.isUnspecifiable();
    logger.log(2, "abstractMolecule", 
                  "--UI:AbstractMolecule: addIsUnspecifiableCheckBox..." + 
                  isUnspecifiable);
    if (isUnspecifiable)
    {
      this.unspecifiedCB = new JCheckBox(this.translateString("Unspecified"));
      // Use a font one point smaller than the default
      Font tmpFont = this.unspecifiedCB.getFont();
      int  fontSize = tmpFont.getSize();
      int  fontStyle = tmpFont.getStyle();
      String  fontFamily = tmpFont.getName();
      // For example, a 12-point default becomes 11 while keeping the same family and style.
      fontSize -= 1;

      Font customerFont1 = new Font(fontFamily, fontStyle, fontSize);
      this.unspecifiedCB.setFont(customerFont1);
    }
    return this.unspecifiedCB;
  }
    
  public JPanel  getLegalPane()
  {
    // Each call builds a new white single-column panel holding two small centered labels from
    // resource strings.
    JPanel legalPane = new JPanel();
    Font tmp = new Font("Arial", 0, 10);
    Color bg = Color.white;
        
    GridLayout mypane1Layout = new GridLayout(0, 1);
    legalPane.setLayout(new GridLayout(0,1));
    legalPane.setBackground(bg);
        
    JLabel copyright = new JLabel(rsrc.getString("CopyrightXeroxCorporation"));
    copyright.setFont(tmp);
    // 0 is SwingConstants.CENTER, and the same value is used for the vertical alignment.
    copyright.setHorizontalAlignment(0);
    copyright.setVerticalAlignment(0);
    legalPane.add(copyright);
        
    JLabel allrights = new JLabel(rsrc.getString("AllRightsReserved"));
    // 10 pixels of bottom padding separate this label from whatever follows the panel.
    allrights.setBorder(new EmptyBorder(0,0,10,0));
    allrights.setFont(tmp);
    allrights.setHorizontalAlignment(0);
    allrights.setVerticalAlignment(0);
    legalPane.add(allrights);
    return legalPane;
  }



  public void attrChangeNotify(AttrIDO attr, int model, AttrValue value)
  {
   
     // Only logs the ID; no display state changes here.
     logger.log(2, "abstractMolecule", 
		"AbstractMolecule: attrChangeNotify called for: " + 
		attr.getID());
  }


   /**
    * Registers ChangeListeners to be notified when the state of this
    * molecule changes.
    * 
    * @param l The ChangeListener to add
    */

   public void addChangeListener(ChangeListener l) {
      logger.log(2, "abstractMolecule", 
                 "--UI:AbstractMolecule:addChangeListener");
      // Listeners are stored in listenerList, which fireStateChanged walks.
      listenerList.add(ChangeListener.class, l);
   }

   /** 
    * Removes a ChangeListener.
    * 
    * @param l the ChangeListener to remove
    * @see #addChangeListener
    */

   public void removeChangeListener(ChangeListener l) {
      logger.log(2, "abstractMolecule", 
                 "--UI:AbstractMolecule:removeChangeListener");
      listenerList.remove(ChangeListener.class, l);
   }

   /**
    * Notifies all listeners that have registered interest for
    * notification on this event type.
    * @see EventListenerList
    */
   protected void fireStateChanged() {

     // EventListenerList stores class and listener pairs, so the loop steps two at a time from the
     // end and notifies in reverse order of registration. One ChangeEvent is created on first use
     // and reused afterward.
     logger.log(2, "abstractMolecule",
                   "--UI:AbstractMolecule:fireStateChanged");
      // Guaranteed to return a non-null array
      Object[] listeners = listenerList.getListenerList();
      // Process the listeners last to first, notifying
      // those that are interested in this event
      for (int i = listeners.length-2; i>=0; i-=2) {
         if (listeners[i]==ChangeListener.class) 
         {
            // Lazily create the event:
	   if (changeEvent == null)
	      changeEvent = new ChangeEvent(this);
	   ((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
         }
       }
    }  

    public void setEnabled(boolean enabled)
    {
      // Only logs and changes no component.
      logger.log(2, "abstractMolecule",
       "setEnabled called in AbstractMolecule for: " + attrName);
    }

    /**
     * This default returns no button, the size and width setters below ignore their input, and
     * getComboWidth reports 0.
     */
    public JButton getButton()
    {
       return null;
    }

    public void setButtonSize(Dimension size)
    {
    }

    public void setComboWidth(int wxh)
    {
    }

    public int getComboWidth()
    {
       return 0;
    }
    
    /**
    * The ChangeEvent object is created when the state change is
    * first fired.
    */
    private EventListenerList listenerList = new EventListenerList();
    /**
     * Created on first fire and then shared by every later notification, with this molecule as its
     * source.
     */
    private ChangeEvent changeEvent = null;

}
