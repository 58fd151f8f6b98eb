package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.model.iModel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Molecule presenting a single halftone combo that keeps the graphics, images
 * and text attributes of one attribute group set to the same value.
 */
public class HalftoneMolecule extends AbstractMolecule {

  private static int FOCUS = 0;
  private static int ACTION = 1;

  private JComboBox   generalCombo     = new JComboBox();
  private JLabel      generalIconLabel = new JLabel();
  private boolean changeIcon = false;

  // Title label shown above the combo
  private JLabel      titleLabel;

  // This structures take care of the general combo positions
  private Vector generalMenuItems = new Vector();
  private Vector generalActionCommands = new Vector();
  private Vector generalIcons = new Vector();

  private String graphicsAttrName;
  private String imagesAttrName;
  private String textAttrName;
  private boolean syncInProgress = false;

  /** Target attribute is one of the graphics, images or text attributes */
  public HalftoneMolecule( String attributeID, iModel model, Properties mprop) {
    // -1 is passed as the object handle when none is given.
    this(attributeID,model,mprop,new Integer(-1));
  }

  /**
   * attributeID must end with graphics, images or text. The other two names are built by swapping
   * that suffix, e.g. "doc-images" gives "doc-graphics" and "doc-text". Only those two sibling
   * attributes are fetched and observed here.
   */
  public HalftoneMolecule( String attributeID,
                         iModel model,
                         Properties mprop,
                         Integer objHandle) {
    super(attributeID, model, mprop, objHandle);
    logger.log(2,"molecules","--UI:HalftoneMolecule constructor for attr="+attributeID);
    if( jPan == null) {
      jPan = new JPanel();
      jPan.setLayout( new BorderLayout());
    }
    jPan.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

    // attributeID is a base attributeID that ends with
    // graphics | images | text
    if (attributeID.endsWith("graphics")) {
      imagesAttrName = attributeID.substring(0, attributeID.indexOf("graphics")) + "images";
      model.getAttr( imagesAttrName, this.objHandle);
      model.attrAddObserver( imagesAttrName, this.objHandle, this);
      graphicsAttrName = attributeID;
      textAttrName = attributeID.substring(0, attributeID.indexOf("graphics")) + "text";

    } else if (attributeID.endsWith("images")) {
      imagesAttrName = attributeID;
      graphicsAttrName = attributeID.substring(0, attributeID.indexOf("images")) + "graphics";
      model.getAttr( graphicsAttrName, this.objHandle);
      model.attrAddObserver( graphicsAttrName, this.objHandle, this);
      textAttrName = attributeID.substring(0, attributeID.indexOf("images")) + "text";

    } else {
      // Any ID not ending in graphics or images is treated as a text ID and must contain "text",
      // otherwise indexOf returns -1 and substring throws.
      imagesAttrName = attributeID.substring(0, attributeID.indexOf("text")) + "images";
      model.getAttr( imagesAttrName, this.objHandle);
      model.attrAddObserver( imagesAttrName, this.objHandle, this);
      graphicsAttrName = attributeID.substring(0, attributeID.indexOf("text")) + "graphics";
      model.getAttr( graphicsAttrName, this.objHandle);
      model.attrAddObserver( graphicsAttrName, this.objHandle, this);
      textAttrName = attributeID;
    }

    JPanel mainPan = new JPanel();
    mainPan.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();

    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.NONE;
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    // gridheight 0 equals REMAINDER, so the icon cell spans down beside both the title row and the
    // combo row.
    c.gridheight = 0;
    c.insets = new Insets(0, 0, 0, 8);

    ImageIcon icon = getIcon(attributeID);
    if (icon == null) {
      changeIcon = true; // we would have to learn the current combo selection
    } else {
      generalIconLabel.setIcon(icon);
    }
    mainPan.add(generalIconLabel,c);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 1;
    // RELATIVE stacks the title and the combo in successive rows of column 1, both added with
    // these same constraints.
    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.gridheight = 1; // reset all
    c.insets = new Insets(0, 0, 0, 0);
    c.weightx = 1.0;
    String btnTitle = translateString("halftone-title");
    titleLabel = new JLabel(btnTitle);
    Font newf = titleLabel.getFont().deriveFont(Font.BOLD);
    titleLabel.setFont(newf);
    titleLabel.setLabelFor(generalCombo);
    mainPan.add(titleLabel,c);

    // The combo is filled and preselected before the listener is attached, so its initial
    // selection events never write to the model.
    buildGeneralCombo();
    generalCombo.addActionListener( new GeneralComboListener());

    mainPan.add( generalCombo, c);

    jPan.add(mainPan,BorderLayout.CENTER);

  } // Constructor

  /**
   * Removes observers for all three attributes, including the one passed to the constructor.
   */
  public void cleanupMolecule() {
    model.attrDelObserver( imagesAttrName, objHandle, this);
    model.attrDelObserver( graphicsAttrName, objHandle, this);
    model.attrDelObserver( textAttrName, objHandle, this);
  }

  /**
   * Every building block attribute supports a specific set of possible values.
   * In this method we take care of building the combo based on the set of
   * values supported by the model.
   */
  public void buildGeneralCombo() {
    logger.log(2,"molecules","--UI:HalftoneMolecule: buildGeneralCombo");
    AttrNode generalAttr = curAttr;
    // If either attribute is missing, the error is reported and the combo stays empty.
    if ( (generalAttr == null | assocAttr == null) == true) {
      logger.log(1,"molecules","--UI:HalftoneMolecule: ERROR: null generalAttr or null assocGeneralAttr");
      new com.cymelia.jxds.frontends.swingui.UIError(UIUtil.getUIFrame(),"MolNullAttr");
      return;
    }
    // ****** generalCombo *******
    // Extract list of supported values for given generalAttr and first generalCombo
    AttrNode assocGeneralAttr = assocAttr;
    // This structure has the following form:
    // Vector of three Vectors: commands, menu items and icons
    Vector supportedVals = getSupportedAttrValues(assocGeneralAttr, true);
    // Without supported values the empty vectors from the field initializers remain and no items
    // are added. The three vectors are used index by index, so the icon at i belongs to the menu
    // item at i.
    if (supportedVals != null) {
      generalActionCommands = (Vector)supportedVals.elementAt(ACTIONS);
      generalMenuItems = (Vector)supportedVals.elementAt(VALUES);
      generalIcons = (Vector)supportedVals.elementAt(ICONS);
    }

    // If the icon for a given building block attribute is NOT found in the
    // map of icons, we have to set a flag and change the icon inside the
    // event listener
    ImageIcon icon = getIcon(generalAttr.getAttrID());
    if (icon == null) {
      changeIcon = true; // we would have to learn current selection
    } else {
      generalIconLabel.setIcon(icon);
    }

    for (int i=0; i < generalMenuItems.size(); i++) {
      generalCombo.addItem(generalMenuItems.elementAt(i));
    }

    String attrValStr = getCurrentAttrValue( generalAttr.getValue() );
    // On a non-editable combo, a value that is not in the list is ignored and the first item added
    // stays selected.
    generalCombo.setSelectedItem(attrValStr);

    // getSelectedIndex is -1 when the list is empty, and elementAt then throws.
    if (changeIcon) {
      icon = (ImageIcon)generalIcons.elementAt(generalCombo.getSelectedIndex());
      generalIconLabel.setIcon(icon);
    }

    generalCombo.setMaximumRowCount(14);
  }

  /**
   * When a new menu option is selected, set the chosen value on the graphics,
   * images and text attributes. If the model rejects a value, report the error
   * and resync the combo with the model.
   */
  class GeneralComboListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      AttrValue setAttrVal = null;
      // Skips events raised while attrChangeNotify updates the combo, so model changes are not
      // written back to the model.
      if (!syncInProgress) {
        int selectedItemIdx = ((JComboBox)e.getSource()).getSelectedIndex();
        // -1 means nothing is selected.
        if (selectedItemIdx == -1) {
          return;
        }
        if (changeIcon) {
          generalIconLabel.setIcon((ImageIcon)generalIcons.elementAt(selectedItemIdx));
        }
        Object obj = generalActionCommands.elementAt(selectedItemIdx);
        // A String command carries no AttrValue. The current graphics value is reused: it is
        // marked unspecified when the command means that, otherwise the combo is reset to show it
        // unchanged.
        if (obj instanceof String) {
          boolean unspecified = isUnspecifiedSelected((String)obj);
          AttrValue attrVal = model.getAttrValue( graphicsAttrName, objHandle);
          if (unspecified) {
           attrVal.setUnspecified();
          } else {
           generalCombo.setSelectedItem( getCurrentAttrValue(attrVal));
          }
          setAttrVal = attrVal;
        } else {
          // The AttrValue is the entry stored in the command list, so setSpecified changes that
          // stored entry.
          setAttrVal = (AttrValue)obj;
          setAttrVal.setSpecified();
        }
        // First we set the graphics attribute
        logger.log(2,"molecules","--UI:HalftoneMolecule: GeneralComboListener:actionPerformed: about to set graphics: setAttrValue="+setAttrVal.toString());
        // Graphics is written first. If it is rejected, the value the model kept for graphics is
        // what images and text then receive, so all three follow the model.
        int retValue = model.setAttrValue( graphicsAttrName, objHandle, setAttrVal, validate);
        if (retValue != 0) {
          Object args[] = {graphicsAttrName};
          logger.log(1,"molecules","--UI:HalftoneMolecule: setAttrValue FAILED: resynchronize molecule with model");
          new com.cymelia.jxds.frontends.swingui.UIError(com.cymelia.jxds.frontends.swingui.UIUtil.getUIFrame(),"AttrValSetErr",args);
          Toolkit.getDefaultToolkit().beep();
          setAttrVal = model.getAttrValue( graphicsAttrName, objHandle);
          generalCombo.setSelectedItem( getCurrentAttrValue(setAttrVal));
        }
        // Second we set the images attribute
        logger.log(2,"molecules","--UI:HalftoneMolecule: GeneralComboListener:actionPerformed: about to set images: setAttrValue="+setAttrVal.toString());
        retValue = model.setAttrValue( imagesAttrName, objHandle, setAttrVal, validate);
        if (retValue != 0) {
          Object args[] = {imagesAttrName};
          logger.log(1,"molecules","--UI:HalftoneMolecule: setAttrValue FAILED: resynchronize molecule with model");
          new com.cymelia.jxds.frontends.swingui.UIError(com.cymelia.jxds.frontends.swingui.UIUtil.getUIFrame(),"AttrValSetErr",args);
          Toolkit.getDefaultToolkit().beep();
          setAttrVal = model.getAttrValue( imagesAttrName, objHandle);
          generalCombo.setSelectedItem( getCurrentAttrValue(setAttrVal));
        }
        // Third we set the text attribute
        logger.log(2,"molecules","--UI:HalftoneMolecule: GeneralComboListener:actionPerformed: about to set text: setAttrValue="+setAttrVal.toString());
        retValue = model.setAttrValue( textAttrName, objHandle, setAttrVal, validate);
        if (retValue != 0) {
          Object args[] = {textAttrName};
          logger.log(1,"molecules","--UI:HalftoneMolecule: setAttrValue FAILED: resynchronize molecule with model");
          new com.cymelia.jxds.frontends.swingui.UIError(com.cymelia.jxds.frontends.swingui.UIUtil.getUIFrame(),"AttrValSetErr",args);
          Toolkit.getDefaultToolkit().beep();
          // This is the last write, so the reloaded value only resyncs the combo.
          AttrValue prevAttrValue = model.getAttrValue( textAttrName, objHandle);
          generalCombo.setSelectedItem( getCurrentAttrValue(prevAttrValue));
        }
      }
    }
  } // GeneralComboListener


  /**
   * Called by the model when an observed attribute changes. Shows the new
   * value in the combo without letting the combo listener write it back.
   */
  public void attrChangeNotify(AttrIDO attr,
                                     int axis,
                                     AttrValue attrValue) {
    logger.log(2,"molecules","--UI:HalftoneMolecule: attrChangeNotify called for: "+attr.getID());
    // Set while the combo is updated so GeneralComboListener ignores the action event this causes.
    syncInProgress = true;
    AttrValue newValue = (AttrValue)attrValue;
    // ****** generalCombo ******
    generalCombo.setSelectedItem( getCurrentAttrValue(newValue));
    if (changeIcon) {
      ImageIcon icon = (ImageIcon)generalIcons.elementAt(generalCombo.getSelectedIndex());
      generalIconLabel.setIcon(icon);
    }
    syncInProgress = false;
  }

  /**
   * The title and icon are disabled along with the combo so the whole molecule greys out together.
   */
  public void setEnabled(boolean enabled) {
    logger.log(2,"molecules","--UI:HalftoneMolecule: setEnabled="+enabled);
    titleLabel.setEnabled(enabled);
    generalIconLabel.setEnabled(enabled);
    generalCombo.setEnabled(enabled);
  }

} // HalftoneMolecule
