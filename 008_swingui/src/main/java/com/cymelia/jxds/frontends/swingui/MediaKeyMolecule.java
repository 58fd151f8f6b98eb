package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Molecule that shows the media key attribute in an editable combo box.
 */
public class MediaKeyMolecule extends AbstractMolecule {
  /**
   * Tells trySetNewItem what triggered it. Only FOCUS lets a typed value that is already a menu
   * entry just be selected in the combo box.
   */
  private static int FOCUS  = 0;
  private static int ACTION = 1;

  private JLabel label      = new JLabel();
  private CustomComboBox menu = new CustomComboBox();
  private CustomComboBoxEditor editor = new CustomComboBoxEditor();

  /**
   * While this is true, neither trySetNewItem nor the menu listener sends anything to the model.
   */
  private boolean syncInProgress = false;
  private Vector  menuActionCommands = new Vector();
  private Vector  menuItems = new Vector();
  /**
   * Set only when the attribute has no fixed icon. The icon then follows the selection: the entry
   * in icons at the selected index, or the "-custom" icon for typed text.
   */
  private boolean changeIcon = false;
  private Vector icons = new Vector();
  private JLabel iconLabel = new JLabel();
  private Vector types;

  public  MediaKeyMolecule (String attrIdString,
                            iModel   model,
                            Properties  props)
  {
    // Defaults: show the label, and -1 for both handles. A valPtrHandle of -1 makes reads use the
    // two-argument getAttrValue.
    this(attrIdString, model, props, new Boolean(true), new Integer(-1));
  }

  public  MediaKeyMolecule (String attrIdString,
                            iModel   model,
                            Properties  props,
                            Boolean showLabel)
  {
    this(attrIdString, model, props, showLabel, new Integer(-1));
  }

  public  MediaKeyMolecule (String attrIdString,
                            iModel    model,
                            Properties  props,
                            Integer   objHandle)
  {
    this(attrIdString, model, props, new Boolean(true), objHandle);
  }

  public  MediaKeyMolecule (String attrIdString,
                            iModel    model,
                            Properties  props,
                            Integer   objHandle,
                            Integer   valPtrHandle)
  {
    this(attrIdString, model, props, new Boolean(true), objHandle, valPtrHandle);
  }

  public  MediaKeyMolecule (String attrIdString,
                            iModel    model,
                            Properties  props,
                            Boolean   showLabel,
                            Integer objHandle)
  {
    this(attrIdString, model, props, showLabel, objHandle, new Integer(-1));
  }

  public  MediaKeyMolecule (String attrIdString,
                            iModel    model,
                            Properties  props,
                            Boolean   showLabel,
                            Integer   objHandle,
                            Integer   valPtrHandle)
  {
    super(attrIdString, model, props, objHandle, valPtrHandle);
    logger.log(2, "molecules", "--UI:MediaKeyMolecule constructor for attr="+ attrIdString);

    // Reuse the panel if the superclass already supplied one.
    if (jPan == null) {
      jPan = new JPanel();
      jPan.setLayout(new GridBagLayout());
    }

    // create the border with empty insets for aesthetics
    jPan.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

    // configure the constraints used to position the components
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill   = GridBagConstraints.NONE;
    c.gridx  = 0;
    c.gridy  = 1;
    c.gridwidth  = 1;
    // The icon spans all remaining rows of column 0, so the label and combo box stack in column 1
    // beside it.
    c.gridheight = GridBagConstraints.REMAINDER;
    c.insets = new Insets(0, 0, 0, 8);           // add some space on right side of icon

    // minfo holds parallel vectors at ACTIONS, VALUES and ICONS, and the same position in each
    // describes one menu entry. If it is null, the vectors stay empty and the menu has no entries.
    Vector minfo = getSupportedAttrValues(model.getAttr("media-key-supported", 80), false);
    if (minfo != null) {
      menuActionCommands = (Vector)minfo.elementAt(ACTIONS);
      menuItems          = (Vector)minfo.elementAt(VALUES);
      icons = (Vector)minfo.elementAt(ICONS);
    }
    // load icon
    ImageIcon icon = getIcon(attrIdString);
    if (icon == null) {
      changeIcon = true;
    } else {
      iconLabel.setIcon(icon);
    }

    if (showLabel.booleanValue() == false) {  // no label, so icon stays on 1st row
      c.gridy = 0;
    }
    jPan.add(iconLabel, c);

    c.fill      = GridBagConstraints.HORIZONTAL;
    c.gridx     = 1;
    // RELATIVE puts the label and then the combo box each on the next row of column 1.
    c.gridy     = GridBagConstraints.RELATIVE;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.gridheight = 1;
    c.insets = new Insets(0, 0, 0, 0);
    c.weightx = 1.0;

    // load label
    if (showLabel.booleanValue() == true) {
      String s = translateString(attrIdString + "-title");
      label.setText(s);
      Font currentFont = label.getFont();
      Font newFont = currentFont.deriveFont(Font.BOLD);
      label.setFont(newFont);
      label.setLabelFor(menu);
      jPan.add(label, c);
    } else {
      // With no label the top inset is dropped, so the combo box lines up with the top of the
      // panel.
      jPan.setBorder(BorderFactory.createEmptyBorder(0, 8, 8, 8));
    }

    // load menu
    for (int i=0; i<menuItems.size(); i++) {
      menu.addItem(menuItems.elementAt(i));
    }

    // the polymorphic types this attribute accepts
    types = curAttr.getValue().getPolymorphism();

    logger.log(2, "molecules", "--UI:MediaKeyMolecule: "+ attrIdString +" is in the user editable list");
    // The editor is installed before the current value is shown, so editor.setItem below fills the
    // right component.
    menu.setEditor(editor);
    menu.setEditable(true);
    editor.addFocusListener(new EditFocusListener());
    editor.addActionListener(new EditListener());

    // set current value
    AttrValue attr_value = curAttr.getValue();
    attr_value.setSpecified();
    String attrValString = getCurrentAttrValue(attr_value);

    // a value not in the menu is shown only in the editor
    if (menuItems.contains(attrValString) == false) {
      // Index -1 clears the selection, so the text lives only in the editor. The icon code below
      // reads -1 as "use the custom icon".
      menu.setSelectedIndex(-1);
      editor.setItem(attrValString);
    } else {
      menu.setSelectedItem(attrValString);
      editor.setItem(attrValString);
    }
    if (changeIcon) {
      if (menu.getSelectedIndex() == -1) {
        icon = getIcon(curAttr.getAttrID()+"-custom");
        iconLabel.setIcon(icon);
      } else {
        icon = (ImageIcon) icons.elementAt(menu.getSelectedIndex());
        iconLabel.setIcon(icon);
      }
    }

    menu.setMaximumRowCount(14);

    // register action listener on combo box
    menu.addActionListener(new AttributeMenuListener());

    // This listener and the menu listener are added only after the initial value is shown, so
    // showing it sends nothing to the model.
    if (menu.isEditable()) {
      editor.addDocumentListener(new EditorDocumentListener());
    }

    // put the component in the panel contained within this Molecule
    jPan.add(menu, c);
  }

  public int getComboWidth () { return (int) menu.getPreferredSize().getWidth(); }

  /**
   * The combo box takes the given width. The popup keeps the width the combo box had before this
   * call.
   */
  public void setComboWidth (int width) {
    Dimension d = menu.getPreferredSize();
    menu.setPreferredSize (new Dimension(width, d.height));
    menu.setPopupWidth (d.width);
  }

  /**
   * Returns the menu objects associated with this molecule. By default, this is the attributes
   * supported values.
   */
  protected Vector getMenuObjects () {
    // Vector.add(index, ...) needs each index to be at most the current size, so the three
    // constants and this insertion order must agree.
    Vector v = new Vector(3);
    v.add(VALUES,  menuItems);
    v.add(ACTIONS, menuActionCommands);
    v.add(ICONS,   icons);
    return v;
  }
  
  /**
   * Updates the underlying menu objects. This method should be called to update the
   * menu data structures when something external has caused the underlying values
   * associated with the menu to change.
   */
  protected void updateMenuObjects () {
    logger.log(2, "molecules", "--UI:MediaKeyMolecule: updateMenuObjects()");
    
    // get currently selected item
    Object obj = menu.getSelectedItem();

    // refresh menu items
    menu.removeAllItems();
    for (int i=0; i<menuItems.size(); i++) {
      menu.addItem(menuItems.elementAt(i));
    }

    // reset the selected item, if needed
    if (menuItems.contains(obj)) {
      menu.setSelectedItem(obj);
    }
  }

  /* *************** editable event handling *************** */
  class EditFocusListener implements FocusListener
  {
    public void focusLost(FocusEvent e) {
      trySetNewItem(FOCUS);
    }

    public void focusGained(FocusEvent e) {
    }
  }

  class EditListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e) {
      trySetNewItem(ACTION);
    }
  }

  /**
   * Trims the editor text, and blank text becomes the first menu entry when there is one. Text
   * that is already a menu entry is never sent from here; on FOCUS it is just selected. Other text
   * is sent as a new value, and the document listener calls this on every edit, so each change of
   * the text goes to the model.
   */
  private void trySetNewItem (int method) {
    String newValue = (String)editor.getItem();

    newValue = newValue.trim();
    if ((newValue.equals("")) && (menuItems.size() > 0)) {
      // use first menu item, if the editor is blank
      newValue = (String)menuItems.elementAt(0);
    }

    // on focus loss, a value that is already in the menu is simply selected
    if ((method == FOCUS) && (menuItems.size() > 0) && (menuItems.contains(newValue))) {
      logger.log(2, "molecules", ("--UI:MediaKeyMolecule: trySetNewItem, selecting "+ newValue));
      menu.setSelectedItem(newValue);
      return;
    }

    boolean newItem = false;
    if ((menuItems.size() > 0) && (menuItems.contains(newValue))) {
      newItem = true;
    }

    if (!newItem) {
      StringPrimitive newAttrVal = null;

      if (!syncInProgress) {
        // create a new attribute and try to send to the model
        logger.log(2, "molecules", "--UI:MediaKeyMolecule: trySetNewItem, setting "+ newValue);
        String attrName = getAttrName();
        if (changeIcon) {
          // attempt to load custom icon
          ImageIcon icon = getIcon(curAttr.getAttrID()+"-custom");
          iconLabel.setIcon(icon);
        }

        boolean isLabel = false;
        for (int i=0; i<types.size(); i++) {
          // The first accepted type code that matches picks IppName; otherwise IppNameWL is used.
          if (((Integer) types.elementAt(i)).intValue() == 302) {
            newAttrVal = new IppName(newValue);
            isLabel = true;
            break;
          }
        }
	
        // otherwise use a name with language
        if (! isLabel) {
          newAttrVal = new IppNameWL(newValue);
        }

        // A non-zero result means the model rejected the value. The user gets a beep and an error,
        // and the value is read back from the model.
        if (model.setAttrValue(attrName, objHandle, newAttrVal, validate) != 0) {
          // Arguement list for MessageFormat
          Object[] args = new Object[1];
          args[0] = attrName;
          logger.log(1, "molecules", "--UI:MediaKeyMolecule: setAttrValue FAILED: resynchronize molecule with model");
          UIError err = new UIError (UIUtil.getUIFrame(), "AttrValSetErr", args);
          Toolkit toolkit = Toolkit.getDefaultToolkit ();
          toolkit.beep ();
          if (valPtrHandle == -1) {
            model.getAttrValue(attrName, objHandle);
          } else {
            model.getAttrValue(attrName, objHandle, valPtrHandle);
          }
        }
        // Listeners are notified even when the set failed.
        fireStateChanged();
      }
    }
  }

  class AttributeMenuListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e) {
      AttrValue newAttrVal = null;
      if (!syncInProgress) {
        logger.log(2, "molecules", "--UI:MediaKeyMolecule: actionPerformed");
        String attrName = getAttrName();

        // The index is -1 while the editor holds text that is not in the menu.
        int index = ((JComboBox)e.getSource()).getSelectedIndex();
        
        if (index == -1) {
          // nothing selected, so there is nothing to set
          return;
        }
    
        if (changeIcon) {
          iconLabel.setIcon((ImageIcon) icons.elementAt(index));
        }

        Object actionCommand = menuActionCommands.elementAt(index);
        // A String command is a special entry: it either makes the value unspecified or reselects
        // the model's current value. Any other command is the AttrValue itself and is sent as is.
        if (actionCommand instanceof String) {
          boolean isDefault = isUnspecifiedSelected((String)actionCommand);

          if (valPtrHandle == -1) {
            newAttrVal = model.getAttrValue(attrName, objHandle);
          } else {
            newAttrVal = model.getAttrValue(attrName, objHandle, valPtrHandle);
          }

          if (isDefault) {
            // set unspecified
            newAttrVal.setUnspecified();
          } else {
            // reselect the current value
            String selectedValue = getCurrentAttrValue(newAttrVal);
            menu.setSelectedItem(selectedValue);
          }
        } else {
          // the command is the attribute value itself
          newAttrVal = (AttrValue)actionCommand;
          newAttrVal.setSpecified();
        }
      
        logger.log(2, "molecules", "--UI:MediaKeyMolecule: actionPerformed: about to setAttrValue="+ newAttrVal.toString());
        if (model.setAttrValue(attrName, objHandle, newAttrVal, validate) != 0) {
          // Arguement list for MessageFormat
          Object[] args = new Object[1];
          args[0] = attrName;
          logger.log(2, "molecules", "--UI:MediaKeyMolecule: setAttrValue FAILED: resynchronize molecule with model");
          UIError err = new UIError (UIUtil.getUIFrame(), "AttrValSetErr", args);
          Toolkit toolkit = Toolkit.getDefaultToolkit ();
          toolkit.beep ();
          if (valPtrHandle == -1) {
            newAttrVal = model.getAttrValue(attrName, objHandle);
          } else {
            newAttrVal = model.getAttrValue(attrName, objHandle, valPtrHandle);
          }
          String selectedValue = getCurrentAttrValue(newAttrVal);
          menu.setSelectedItem(selectedValue);
        } else {
          // Found by indexOf, so it matches the selected index unless two entries share a command.
          int selectedIndex = menuActionCommands.indexOf(actionCommand);
          String value = (String)menuItems.elementAt(selectedIndex);
          // This fires the document listener, but the text is a menu entry, so trySetNewItem sends
          // nothing.
          editor.setItem(value);
        }
        fireStateChanged();
      }
    }
  }

  class EditorDocumentListener implements DocumentListener {
    public void changedUpdate(DocumentEvent e) {
      // attribute changes are not of interest
    }
  
    public void insertUpdate(DocumentEvent e) {
      trySetNewItem(ACTION);
    }
  
    public void removeUpdate(DocumentEvent e) {
      trySetNewItem(ACTION);
    }
  }

  /**
   * Called by the model when an attribute this Molecule watches is modified.
   *
   * @param id         The ID of the attribute that changed
   * @param objHandle  The object handle
   * @param aValue     The new attribute value
   */
  public void attrChangeNotify(AttrIDO id, int objHandle, AttrValue aValue) {
  }


  public void setEnabled (boolean enabled) {
    logger.log(2, "molecules", "--UI:MediaKeyMolecule: setEnabled="+ enabled);
    label.setEnabled(enabled);
    iconLabel.setEnabled(enabled);
    menu.setEnabled(enabled);
  }
}
