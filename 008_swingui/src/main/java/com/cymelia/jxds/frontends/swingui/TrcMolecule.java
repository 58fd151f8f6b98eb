package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.SimpleID;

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
import javax.swing.border.Border;

/**
 This is a Transition Rule Condition(TrC) Molecule class.  It provides
 <code>JPanel</code> that shows an image associated with the TrC, and a
 title describing the TrC with a <code>ComboBox</code> to the right of the
 title.  The combo box lists the supported values of the TrC.  User's
 changes to the combo box selection will change the value of the
 underlying model attribute.
*/
public class TrcMolecule extends AbstractMolecule {

    /**
     * menuItems, menuActionCommands and icons are parallel: the combo box index picks the entry at
     * the same position in each.
     */
    private Vector menuItems;		// for combo box, loc sensitive strings
    private Vector menuActionCommands;	// not localized strings
    private JComboBox menu = new JComboBox();
    /**
     * True while attrChangeNotify reselects the menu, so the menu listener does not write that
     * selection back to the model.
     */
    private boolean syncInProgress = false;

    /**
     * Set only when the attribute has no icon of its own; the icon then follows the selected
     * value.
     */
    private boolean changeIcon = false;
    private Vector icons;
    private JLabel iconLabel = new JLabel();
    private JLabel titleLabel;


    private CollectionID cid;
    private String colAttr;


    // Constructor for TrCs
    public TrcMolecule(String attr, iModel m, Properties p)
    {
	// -1 is passed as the object ID when the caller gives none.
	this(attr, m, p, new Integer(-1));
    }

    public TrcMolecule(String attr, iModel m, Properties p, Integer objID)
    {
	super(attr, m, p, objID);

        super.logger.log(2, "molecules",
                         "--UI:TrcMolecule constructor for attr="+attr);

        String aTitle;

        if(super.jPan == null) {
            super.jPan = new JPanel();
            super.jPan.setLayout(new GridBagLayout());
        }

        // put a border around whole thing so clicking is more forgiving
        Border b = BorderFactory.createEmptyBorder(8,8,8,8);
        super.jPan.setBorder(b);

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.NONE;
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        // 0 is GridBagConstraints.REMAINDER, so the icon spans every row down to the last one.
        c.gridheight = 0;
        c.insets = new Insets(0, 0, 0, 8);

        // get array of supported values from model
        super.logger.log(2, "molecules",
                         "--UI:TrcMolecule: calling getSupportedTrcValues");
        // Must run before the menu is filled and the observer is added: it builds the three
        // vectors and sets colAttr and cid.
        String defaultValue = getSupportedAndCurrentTrcValues();

	// A fixed icon for the attribute wins; only when none is found does the icon track the
	// selection.
	ImageIcon i = getIcon(attr);
	if ( i == null)
	    changeIcon = true;
	else 
	    iconLabel.setIcon(i);  // just put up first image no matter what
	
        super.jPan.add(iconLabel, c); // put image in first (lh) column

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 1;
        c.gridy = GridBagConstraints.RELATIVE; //next row
        c.gridwidth = GridBagConstraints.REMAINDER;     //end row
        c.gridheight = 1;
        c.insets = new Insets(0, 0, 0, 0);
        c.weightx = 1.0;

        // title of attribute
        aTitle = translateString(attr + "-title");
        titleLabel = new JLabel(aTitle);
        Font derivedFont = titleLabel.getFont().deriveFont(Font.BOLD);
        titleLabel.setFont(derivedFont);
        titleLabel.setLabelFor(menu);
        super.jPan.add(titleLabel, c); // put JLabel next (rh) column

        // Load values (localized)
        for (int i2=0; i2 < menuItems.size(); i2++) {
            menu.addItem(menuItems.elementAt(i2));
        }

        // get current value from model, and set the selection
        menu.setSelectedItem(defaultValue);
	// Uses the selected index to pick the matching icon from the parallel icons vector.
	if (changeIcon) 
	  iconLabel.setIcon((ImageIcon)icons.elementAt(menu.getSelectedIndex()));

        super.logger.log(2, "molecules",
                         "--UI:TrcMolecule: add the menu listener");
        // Added only after the items and the first selection are in place, so filling the box does
        // not write to the model.
        menu.addActionListener(new AttributeMenuListener());


        // setup a call-back for changes to the collection part attribute
        m.attrAddObserver(colAttr, ((SimpleID) cid).getID(), this);

        // add the JComboBox
        super.jPan.add(menu, c);

    }

    /**
       This method builds the JComboBox "menu" data structures from
       the attribute name and the model values.

       It returns the current value of the attribute from the model for use
       as the selection to display
     */
    private String getSupportedAndCurrentTrcValues() {
        // Rebuilds menuItems, menuActionCommands and icons from scratch on each call, so a resync
        // after a change or a failed set replaces the old lists.
        AttrValue av = null;
	AttrNode attrNode = null;
	AttrIDO attrIDO = null;
        String valKeyword;
        String menuLab;
	colAttr = null;
	String attrValGood = null;
	IppCollection cValue = null;
	ImageIcon i = null;
	String imageAttrName = null;

        menuItems = new Vector();
        menuActionCommands = new Vector();
        icons = new Vector();

        // get array of all possible values (TrC values)
        super.logger.log(2, "molecules",
                         "--UI:TrcMolecule: getSupportedAndDefaultTrcValues");

        // An unspecifiable attribute gets a leading "Unspecified" entry. Its action command is a
        // String, unlike the AttrValue commands below, and the menu listener relies on that
        // difference.
        if ((super.curAttr).isUnspecifiable()) {
            valKeyword = "Unspecified";
	    attrValGood = translateString(valKeyword);
	    menuActionCommands.addElement(attrValGood);
	    menuItems.addElement(attrValGood);
	    imageAttrName = this.getAttrName() + "-" + "unspecified";
	    i = getIcon(imageAttrName);
	    icons.addElement(i);
        }

	// the collection part attribute is the first associated attribute
	colAttr =
	    ((IppKeyword) super.assocAttr.elementAt(0)).getValue();

	cValue = (IppCollection) super.model.getAttrValue(getAttrName(), 
							  super.objHandle);
	// cid is replaced on every call; the listener and attrChangeNotify always use the latest one.
	cid = (cValue).getValue(); 

	// get valid current value
	attrNode = ((SimpleID) cid).getAttr(new AttrIDO(colAttr));
	av = attrNode.getValue();
	
	// The unspecified case returns the same translated label as the leading menu entry, so
	// setSelectedItem can match it.
	if (cValue.isUnspecified())
	    attrValGood = translateString("Unspecified"); 
	else
	    attrValGood = super.rsrc.getString(((StringPrimitive) av).getValue());

	attrIDO = attrNode.getRelatedIDO();
	// The related attribute holds the list of allowed values; each element becomes one menu entry.
	attrNode = super.model.getAttr(attrIDO, 80); // list

        // iterate and put into TrC info
	for(int i2=0; i2 < attrNode.size(); i2++) {
	    av = (AttrValue) attrNode.elementAt(i2);
	    menuLab = super.rsrc.getString(((StringPrimitive) av).getValue());
	    // The icon name is the attribute ID, a hyphen and the raw value, e.g. ID "a" and value "b"
	    // give "a-b".
	    imageAttrName = super.curAttr.getAttrID() + "-" + 
		((StringPrimitive) av).getValue();
	    i = getIcon(imageAttrName);

	    // The AttrValue itself is kept as the command and is written into the collection part when
	    // chosen.
	    menuActionCommands.addElement(av);
	    menuItems.addElement(menuLab);
	    icons.addElement(i);
	}
	return attrValGood;
    }
    
    /**
       Inner class that deals with menu events.
       Updates the model as well as the displayed JComboBox selected item.

    */
    class AttributeMenuListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {

            AttrValue lastVal = null;
            String attrName;
            int oID;

            // Ignores events fired by the resync in attrChangeNotify.
            if (!syncInProgress) {
                logger.log(2, "molecules",
                                 "--UI:TrcMolecule: actionPerformed");
                attrName = getAttrName();
                oID = ((SimpleID) cid).getID();
                JComboBox jc = (JComboBox) e.getSource();
                int index = jc.getSelectedIndex();

		// An index of -1 means nothing is selected. Returning here keeps icons.elementAt and
		// menuActionCommands.elementAt from getting -1.
		if(index == -1) // have to do this here else covered by ifs
		    return;

		if (changeIcon) 
		    iconLabel.setIcon((ImageIcon) icons.elementAt(index));

                Object o = (Object) menuActionCommands.elementAt(index);

                int attrValue = -1;
                // A String command is the "Unspecified" entry: only the base attribute is marked
                // unspecified.
                if (o instanceof String) {
                    // UST, so set the base TrC...
                    lastVal = (AttrValue)
                        model.getAttrValue(attrName,
                                                 objHandle);
                    lastVal.setUnspecified();
                    attrValue = model.setAttrValue(
                            attrName,
                            objHandle,
                            lastVal,
                            validate);
                } else {

		    // Set the attribute to SET state
                    lastVal = (AttrValue)
                        model.getAttrValue(attrName,
                                                 objHandle);
                    // The base attribute is made specified first, then the chosen value is written
                    // into the collection part under the part's ID.
                    lastVal.setSpecified();
		    attrValue = model.setAttrValue(
							 attrName,
							 objHandle,
							 lastVal,
							 validate);

		    // Set the attribute value as part of collection
                    lastVal = (AttrValue) o;
                    lastVal.setSpecified();
                    attrValue = model.setAttrValue(
                            colAttr,
                            oID,
                            lastVal,
                            validate);
                }
                // A nonzero result from setAttrValue means the set failed. The user is warned, and
                // the menu is rebuilt from the model and reselected.
                if (attrValue != 0) {
                    Object[] uiArgs = {colAttr};
                    logger.log(1, "molecules",
                                     "--UI:TrcMolecule: setAttrValue FAILED: resynchronize molecule with model");
                    new UIError(UIUtil.getUIFrame(), "AttrValSetErr", uiArgs);
                    Toolkit tk = Toolkit.getDefaultToolkit();
                    tk.beep();

                    menu.setSelectedItem(getSupportedAndCurrentTrcValues());
                }
            }
        }
    }


    /**
       Listens for attribute changes.   Must be careful to check if
       the oIDs match what was intended
       
       Method is invoked any time this listener is NOTIFIED of a change
       to the attribute of interest.  syncInProgress is a flag that
       keeps the menu listener from writing the value back to the model
       while the menu is resynchronized.

     */
    public void attrChangeNotify(AttrIDO recIdo, int recOid, AttrValue recNewVal) {
        
        super.logger.log(1, "molecules",
                         "--UI:TrcMolecule: attrChangeNotify called for: "+recIdo.getID());

        // check the oID of the change against the part and the attribute
        if ((recOid == ((SimpleID) cid).getID()) ||
            (recOid == super.objHandle)) {
            // setSelectedItem fires the menu listener, so the flag must be set first and cleared
            // only after the reselect.
            syncInProgress = true;  //STOP observing
            
	    String attrValGood = getSupportedAndCurrentTrcValues();
            menu.setSelectedItem(attrValGood);
	    if (changeIcon) 
		iconLabel.setIcon((ImageIcon) icons.elementAt(menu.getSelectedIndex()));
	    
            syncInProgress = false; // START observing again
        }
    }   
    
    /**
       Removes the observers of this molecule from the model.
     */
    public void cleanupMolecule() {

        super.logger.log(1, "molecules",
                         "--UI:TrcMolecule: cleanupMolecule()");

        // Removes both observers: the one on this attribute and the one on the collection part
        // added in the constructor.
        super.model.attrDelObserver(getAttrName(), super.objHandle, this);
        super.model.attrDelObserver(colAttr, ((SimpleID) cid).getID(), this);
    }

    /**
       Enables or disables the title, icon and menu.
     */
    public void setEnabled (boolean flag) {
        super.logger.log(1, "molecules",
                         "--UI:TrcMolecule: setEnabled="+flag );
        titleLabel.setEnabled(flag);
        iconLabel.setEnabled(flag);
        menu.setEnabled(flag);
    }
}
