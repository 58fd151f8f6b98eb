/*
 * Shows one attribute as a combo box with an icon and an optional bold label, filled from the
 * supported values, action commands and icons that getSupportedAttrValues returns as three vectors
 * matched by index. Picking from the list goes through AttributeMenuListener to
 * model.setAttrValue. If the attribute's own name is among the "user-defined-values-supported"
 * keywords, the combo becomes editable, and typed text is written by trySetNewItem on focus loss,
 * Enter or each document change. Model changes come back through attrChangeNotify, which raises
 * syncInProgress so the listener does not write them back. The flags setInProgress,
 * menuItemSelected and inDocumentEditor stop these paths from re-entering each other.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.ListPrimitive;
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
 * A molecule showing an attribute as a combo box menu, optionally editable for user defined values.
 */
public class GenMenuMolecule extends AbstractMolecule
{

    /**
     * Passed to trySetNewItem to say what triggered it: on FOCUS, text that already matches a list
     * item is only selected and never written to the model.
     */
    private static int FOCUS  = 0;
    private static int ACTION = 1;

    private JLabel                      label               = new JLabel();
    private CustomComboBox              menu                = new CustomComboBox();
    private CustomComboBoxEditor        editor              = new CustomComboBoxEditor();
    /**
     * True while the combo is changed by code (attrChangeNotify, updateMenuObjects), so
     * AttributeMenuListener ignores the resulting action events and trySetNewItem does not write
     * typed values.
     */
    private boolean                     syncInProgress      = false;
    /**
     * Matched to menuItems by index; an entry is either a String, handled through
     * isUnspecifiedSelected or setUnspecified, or an AttrValue that is written as is.
     */
    private Vector                      menuActionCommands  = new Vector();
    /** the items that will show up in the combo box */
    private Vector                      menuItems           = new Vector();
    // set when the attribute has no fixed icon, so the icon follows the selected menu item.
    private boolean                     changeIcon          = false;
    /**
     * Matched to menuItems by index; read only when changeIcon is set.
     */
    private Vector                      icons               = new Vector();
    private JLabel                      iconLabel           = new JLabel();
    /**
     * Polymorphism list of the current value; trySetNewItem uses it to pick between IppName and
     * IppNameWL for typed values.
     */
    private Vector          types;

    /**
     * The shorter constructors all delegate to the six-argument one, with showLabel defaulting to
     * true and missing handles to -1.
     */
    public GenMenuMolecule(String attrName, iModel model, Properties props) {
        this(attrName, model, props, new Boolean(true), new Integer(-1));
    }

    public GenMenuMolecule(String attrName, iModel model, Properties props, Boolean showLabel) {
        this(attrName, model, props, showLabel, new Integer(-1));
    }

    public GenMenuMolecule(String attrName, iModel model, Properties props, Integer objHandle) {
        this(attrName, model, props, new Boolean(true), objHandle);
    }

    public GenMenuMolecule(
        String aAttrName,
        iModel aModel,
        Properties props,
        Integer objHandle,
        Integer valPtrHandle) {
        this(aAttrName, aModel, props, new Boolean(true), objHandle, valPtrHandle);
    }

    public GenMenuMolecule(
        String aAttrName,
        iModel aModel,
        Properties props,
        Boolean showLabel,
        Integer objHandle) {
        this(aAttrName, aModel, props, showLabel, objHandle, new Integer(-1));
    }

    /**
     * this molecule can be used with or without a label (but the label _is_ shown by default).
     * @param aAttrName required.
     * @param aModel required.
     * @param props required.
     * @param showLabel set if the label is to be shown.
     * @param objHandle required.
     * @param valPtrHandle required.
     */
    public GenMenuMolecule(
        String aAttrName,
        iModel aModel,
        Properties props,
        Boolean showLabel,
        Integer objHandle,
        Integer valPtrHandle) {
        super(aAttrName, aModel, props, objHandle, valPtrHandle);

        logger.log(2, "molecules", "--UI:GenMenuMolecule constructor for attr=" + aAttrName);

        // The superclass may already have created the panel, so a new one with GridBagLayout is
        // made only when none exists.
        if (jPan == null) {
            jPan = new JPanel();
            jPan.setLayout(new GridBagLayout());
        }
        jPan.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor      = GridBagConstraints.NORTHWEST;
        constraints.fill        = GridBagConstraints.NONE;
        constraints.gridx       = 0;
        constraints.gridy       = 1;
        constraints.gridwidth   = 1;
        // A gridheight of 0 is GridBagConstraints.REMAINDER, so the icon in column 0 spans every
        // following row, sitting beside both the label and the combo.
        constraints.gridheight  = 0;
        constraints.insets      = new Insets(0, 0, 0, 8);
        
        // The vectors keep their empty defaults when no supported values are returned, which gives
        // an empty list.
        Vector mi = getSupportedAttrValues();
        if (mi != null) {
            menuActionCommands = (Vector)mi.elementAt(ACTIONS);
            menuItems = (Vector)mi.elementAt(VALUES);
            icons = (Vector)mi.elementAt(ICONS);
        }

        ImageIcon icon = getIcon(aAttrName);
        if (icon == null) {
            changeIcon = true;
        }
        else {
            iconLabel.setIcon(icon);
        }
        
        if (showLabel == false) {
            // With no label row, the icon moves up to row 0 so it lines up with the combo.
            constraints.gridy = 0;
        }
        jPan.add(iconLabel, constraints);

        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.gridx       = 1;
        // RELATIVE places the label and then the combo each below the previous component in column
        // 1, and weightx lets them stretch across the width.
        constraints.gridy       = GridBagConstraints.RELATIVE;
        constraints.gridwidth   = GridBagConstraints.REMAINDER;
        constraints.gridheight  = 1;
        constraints.insets      = new Insets(0, 0, 0, 0);
        constraints.weightx     = 1.0;

        if (showLabel) {
            // don't pull the label text from the props, translate it.
            String labelText = translateString(aAttrName + "-title");
            label.setText(labelText);
            Font f = label.getFont();
            f = f.deriveFont(Font.BOLD);
            label.setFont(f);
            label.setLabelFor(menu);
            jPan.add(label, constraints);
        } 
        else {
            // Without the label, the top padding is dropped.
            jPan.setBorder(BorderFactory.createEmptyBorder(0, 8, 8, 8));
        }

        for (int i = 0; i<menuItems.size(); i++) {
            menu.addItem(menuItems.elementAt(i));
        }
        
        types = curAttr.getValue().getPolymorphism();
        AttrNode pda = null;
        // A valPtrHandle of -1 means no value pointer, so the flag attribute is read model-wide;
        // otherwise it is read under that handle.
        if (this.valPtrHandle == -1) { 
            pda = aModel.getAttr("user-defined-values-supported", 82);
        }
        else {
            pda = aModel.getAttr(this.valPtrHandle, 
                                 "user-defined-values-supported", 
                                 82, 
                                 false);
        } 
        if ((pda != null)) {
            ListPrimitive udv = (Ipp1SetOfKeyword)pda.getValue();
            // only the first polymorphic type is looked at
            if (types.size() > 0) {
                ((Integer)types.elementAt(0)).intValue();
                logger.log(2, "molecules", "--UI:GenMenuMolecule: " + aAttrName + " is a name or name with language");
                // The combo becomes editable only when a keyword equals this attribute's name; the
                // first match installs the editor and its focus and action listeners, then the
                // scan stops.
                for (int j = 0; j < udv.size(); j++) {
                    String val = ((IppKeyword)udv.elementAt(j)).getValue();
                    if (val.equals(aAttrName)) {
                        logger.log(2, "molecules", "--UI:GenMenuMolecule: " + aAttrName + " is in the user editable list");
                        menu.setEditor(editor);
                        menu.setEditable(true);
                        editor.addFocusListener(new EditFocusListener());
                        editor.addActionListener(new EditListener());
                        break;
                    }
                }
            }
        }

        String attrValue = getCurrentAttrValue();
        // A current value outside the list, such as a user-defined name, clears the selection to
        // index -1 while the editor still shows the raw text.
        if (!menuItems.contains(attrValue)) {
            menu.setSelectedIndex(-1);
            editor.setItem(attrValue);
        } 
        else {
            menu.setSelectedItem(attrValue);
            editor.setItem(attrValue);
        }
        // With no fixed icon, an unselected combo shows the icon keyed by the attribute ID plus
        // "-custom"; otherwise it shows the icon at the selected index.
        if (changeIcon) {
            if (menu.getSelectedIndex() == -1) {
                icon = getIcon(curAttr.getAttrID() + "-custom");
                iconLabel.setIcon(icon);
            }
            else {
                iconLabel.setIcon((ImageIcon)icons.elementAt(menu.getSelectedIndex()));
            }
        }
        menu.setMaximumRowCount(14);
        // The listener is added only after the initial selection, so setting that selection does
        // not write back to the model.
        menu.addActionListener(new AttributeMenuListener());
        if (menu.isEditable()) {
            // Added after editor.setItem, so loading the initial text does not call trySetNewItem.
            editor.addDocumentListener(new EditorDocumentListener());
        }
        jPan.add(menu, constraints);    
    }
    
    public int getComboWidth() {
        return (int)menu.getPreferredSize().getWidth();
    }
    
    /**
     * Sets the preferred width of the entry field; the popup list keeps the previous preferred width.
     */
    public void setComboWidth(int width) {
        // Read before overriding, so the popup keeps its width measured from content: a 180x24
        // combo given setComboWidth(120) gets a 120x24 field and a 180-wide popup.
        Dimension cbPD = menu.getPreferredSize();

        // set the height of the entry field, but set the preferred list width separately since the list has to be
        // wide enough to show the biggest item in the list.
        Dimension epd = new Dimension(width, cbPD.height);
        menu.setPreferredSize(epd);
        
        menu.setPopupWidth(cbPD.width);
    }
    
    /**
     * Returns the values, actions and icons at the VALUES, ACTIONS and ICONS indices.
     */
    protected Vector getMenuObjects() {
        // Vector.add(index, element) inserts, so each index used must not exceed the number of
        // elements already added; the layout matches what the constructor reads from
        // getSupportedAttrValues.
        Vector l = new Vector(3);
        l.add(VALUES,menuItems);
        l.add(ACTIONS,menuActionCommands);
        l.add(ICONS,icons);
        return l;
    }
    
    protected void updateMenuObjects() {
        logger.log(2, "molecules", "--UI:GenMenuMolecule: updateMenuObjects()");
        // Kept so the same item can be reselected after the list is rebuilt from menuItems.
        Object item = menu.getSelectedItem();
        boolean wasSyncing = syncInProgress;
        // removeAllItems and addItem fire action events; the flag keeps them from being written to
        // the model, and the old value is restored so a caller that was already syncing stays
        // syncing.
        syncInProgress = true;
        menu.removeAllItems();
        for (int i = 0; i < menuItems.size(); i++) {
            menu.addItem(menuItems.elementAt(i));
        }
        if (menuItems.contains(item)) {
            menu.setSelectedItem(item);
        }
        syncInProgress = wasSyncing;
        // If the old item is gone, index 0 is selected after syncing has been restored, so that
        // choice reaches AttributeMenuListener and the model like a user pick.
        if (!menuItems.contains(item) && menu.getItemCount() > 0) {
            menu.setSelectedIndex(0);
        }
    }

    /**
     * Set while AttributeMenuListener copies the chosen item into the editor, so the document
     * listener does not treat that text change as typing.
     */
    private boolean menuItemSelected = false;

    class EditFocusListener implements FocusListener {
        public void focusLost(FocusEvent aEvt) {
            trySetNewItem(FOCUS);
        }

        public void focusGained(FocusEvent aEvt) {
        }
    }

    class EditListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            trySetNewItem(ACTION);
        }
    }

    /**
     * Guards against re-entry: the selections and model writes made inside trySetNewItem can raise
     * focus, action or document events that would call it again.
     */
    private boolean setInProgress = false;
    private void trySetNewItem(int type) {
        if (setInProgress) {
            return;
        }
        setInProgress = true;
        String item = ((String)editor.getItem()).trim();
        if (item.equals("")) {
            // Empty text falls back to the first menu item.
            item = (String)menuItems.elementAt(0);
        }
        // no need to set the same value at a focus event. removing this would mean that every time
        // you press tab or shift-tab from a value, the value would be set (as well as the intended side effects)
        if (type == FOCUS && menuItems.contains(item)) {
            logger.log(2, "molecules", "--UI:GenMenuMolecule: trySetNewItem, selecting " + item);
            menu.setSelectedItem(item);
            setInProgress = false;
            return;
        } 
        
        String attrName = getAttrName();

        // Text outside the list is a user-defined value and is written as a name value, unless
        // syncing is in progress.
        if (!menuItems.contains(item)) {
            StringPrimitive newVal = null;
            if (!syncInProgress) {
                logger.log(2, "molecules", "--UI:GenMenuMolecule: trySetNewItem, setting " + item);
                if (changeIcon) {
                    ImageIcon icon = getIcon(curAttr.getAttrID() + "-custom");
                    iconLabel.setIcon(icon);
                }
                boolean settable = false;
                // The first type code equal to 302 selects IppName; if none matches, IppNameWL is
                // used. For example, types [302] give IppName("abc") for typed "abc".
                for (int i = 0; i < types.size(); i++) {
                    Integer type2 = (Integer)types.elementAt(i);
                    int poly = type2.intValue();
                    if ((poly == 302)) {
                        newVal = new IppName(item);
                        settable = true;
                        break;
                    }
                }
                if (settable == false) {
                    newVal = new IppNameWL(item);
                }
                // A nonzero return is a failure: an error dialog and a beep follow, then the value
                // is read from the model again.
                if (model.setAttrValue(attrName, objHandle, newVal, validate) != 0) {
                    Object[] aFormatArgs = new Object[1];
                    aFormatArgs[0] = attrName;
                    logger.log(1,"molecules", "--UI:GenMenuMolecule: setAttrValue FAILED: resynchronize molecule with model");
                    new UIError(UIUtil.getUIFrame(), "AttrValSetErr", aFormatArgs);
                    Toolkit.getDefaultToolkit().beep();
                    if (valPtrHandle == -1) { 
                        model.getAttrValue(attrName, objHandle);
                    }
                    else {
                        model.getAttrValue(attrName, objHandle, valPtrHandle);
                    } 
                }
                // Fired whether or not the write succeeded.
                fireStateChanged();
            }
        }
        else {
            // Text that matches a list item uses that item's action: a String action marks the
            // model's current value unspecified, an AttrValue action is written directly.
            int modelIndex = menuItems.indexOf(item);
            Object action = menuActionCommands.elementAt(modelIndex);
            AttrValue newAttr = null;
            if (action instanceof String) {
                if (valPtrHandle == -1) {
                    newAttr = model.getAttrValue(attrName, objHandle);
                }
                else {
                    newAttr = model.getAttrValue(attrName, objHandle, valPtrHandle);
                }
                newAttr.setUnspecified();
            }
            else {
                newAttr = (AttrValue)action;
            }
            model.setAttrValue(attrName, objHandle, newAttr, validate);

        }
        // Cleared here as well as on the early FOCUS return, so the next event is handled.
        setInProgress = false;
    }

    /**
     * Handles a selection made from the list and writes the matching action to the model.
     */
    class AttributeMenuListener implements ActionListener {
        public void actionPerformed(ActionEvent anEvent) {
            AttrValue newAttr = null;
            if (!syncInProgress) {
                logger.log(2, "molecules", "--UI:GenMenuMolecule: actionPerformed");
                String attrName = getAttrName();
                JComboBox cb = (JComboBox)anEvent.getSource();
                int selindex = cb.getSelectedIndex();
                // Index -1 means the selection was cleared or the typed text is not a list item,
                // so there is nothing to write.
                if (selindex == -1) {
                    return;
                }
                if (changeIcon) {
                    iconLabel.setIcon((ImageIcon)icons.elementAt(selindex));
                }
                Object action = menuActionCommands.elementAt(selindex);
                if (action instanceof String) {
                    // For a String action the superclass decides whether it means "unspecified";
                    // if not, the combo is reset to the item matching the model's current value
                    // and that value is written back.
                    boolean unspecified = isUnspecifiedSelected((String)action);
                    if (valPtrHandle == -1) {
                        newAttr = model.getAttrValue(attrName, objHandle);
                    }
                    else {
                        newAttr = model.getAttrValue(attrName, objHandle, valPtrHandle);
                    }
                    if (unspecified) {
                        newAttr.setUnspecified();
                    }
                    else {
                        String curVal = getCurrentAttrValue(newAttr);
                        menu.setSelectedItem(curVal);
                    }
                }
                else {
                    newAttr = (AttrValue)action;
                    // Marked specified before writing, since the same object may have been marked
                    // unspecified earlier.
                    newAttr.setSpecified();
                }
                logger.log(2, "molecules", "--UI:GenMenuMolecule: actionPerformed: about to setAttrValue=" + newAttr.toString());
                // On failure, after the error dialog and beep, the model is read again and its
                // value reselected so the combo shows what the model holds.
                if (model.setAttrValue(
                    attrName,
                    objHandle,
                    newAttr,
                    validate)
                    != 0) {
                    Object[] aFormatArgs = new Object[1];
                    aFormatArgs[0] = attrName;
                    logger.log(2,"molecules", "--UI:GenMenuMolecule: setAttrValue FAILED: resynchronize molecule with model");
                    new UIError(UIUtil.getUIFrame(), "AttrValSetErr", aFormatArgs);
                    Toolkit.getDefaultToolkit().beep();
                    if (valPtrHandle == -1) { 
                        newAttr = model.getAttrValue(attrName, objHandle);
                    }
                    else {
                        newAttr = model.getAttrValue(attrName, objHandle, valPtrHandle);
                    } 
                    String curVal = getCurrentAttrValue(newAttr);
                    menu.setSelectedItem(curVal);
                } 
                else {
                    // On success the editor text is set to the chosen item under menuItemSelected,
                    // so the document listener skips that change.
                    menuItemSelected = true;
                    int index = menuActionCommands.indexOf(action);
                    String item = (String)menuItems.elementAt(index);
                    editor.setItem(item);
                    menuItemSelected = false;
                }

                // Fired after both success and failure.
                fireStateChanged();
            }
        }
    }

    /**
     * True while a keystroke-driven trySetNewItem runs; attrChangeNotify ignores notifications
     * then, so the model's echo does not reset the text being typed.
     */
    private boolean inDocumentEditor = false;

    class EditorDocumentListener implements DocumentListener {
        public void changedUpdate(DocumentEvent e) {
        }

        /**
         * Each insertion writes at once: typing "ab" writes "a" and then "ab", and text matching a
         * list item uses that item's action instead.
         */
        public void insertUpdate(DocumentEvent e) {
            if (!menuItemSelected) {
                inDocumentEditor = true;

                trySetNewItem(ACTION);

                inDocumentEditor = false;
            }
        }

        /**
         * Deletions are written the same way, one per change.
         */
        public void removeUpdate(DocumentEvent e) {
            if (!menuItemSelected) {
                inDocumentEditor = true;

                trySetNewItem(ACTION);

                inDocumentEditor = false;
            }
        }
    }

    /**
     * Brings the combo in line with a model change for this attribute and handle; under
     * syncInProgress the selection change is not written back.
     */
    public void attrChangeNotify(AttrIDO attr, int objHandle, AttrValue curVal) {
        logger.log(2, "molecules", "--UI:GenMenuMolecule: attrChangeNotify called for: " + attr.getID());
        if(inDocumentEditor) {
            return;
        }
        if (isCurrentAttr(attr.getID(), objHandle)) {
            logger.log(2, "molecules", "--UI:GenMenuMolecule: Attribute is the current attr.");
            syncInProgress = true;
            String curValStr = getCurrentAttrValue(curVal);
            // A string that is not a list item leaves the selected index at -1, which shows the
            // custom icon below.
            menu.setSelectedItem(curValStr);
            if (changeIcon) {
                if (menu.getSelectedIndex() == -1) {
                    ImageIcon icon = getIcon(curAttr.getAttrID() + "-custom");
                    iconLabel.setIcon(icon);
                }
                else {
                    iconLabel.setIcon((ImageIcon)icons.elementAt(menu.getSelectedIndex()));
                }
            }
            syncInProgress = false;
        }
    }
    
    /**
     * Enables or disables the label, icon and combo together; the editor is reached through the
     * combo.
     */
    public void setEnabled(boolean aSetting) {
        logger.log(2, "molecules", "--UI:GenMenuMolecule: setEnabled=" + aSetting);
        label.setEnabled(aSetting);
        iconLabel.setEnabled(aSetting);
        menu.setEnabled(aSetting);
    }
}
