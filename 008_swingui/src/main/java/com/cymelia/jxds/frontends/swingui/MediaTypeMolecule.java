package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.Ipp1SetOfRangeOfInteger;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Constructs a Media Select UI molecule by constructing a UI container on which 
 * UI components will appear. It populates the UI based upon the supported 
 * attributes of the objects passed to it and implements listeners to listen 
 * for GUI changes and syncs the database with those changes. This molecule 
 * consists of <code>media-type</code>,  <code>media-order-count</code>, and 
 * <code>media-preprinted</code> attributes.  It is controlled by one label, a
 * combo-box, a spin box and a check box.
 * <p>
 * The <code>getComboWidth()</code> and <code>setComboWidth()</code> methods are for UI use only and
 * get and set the width of the combo-box; there is also a <code>setEnabled()</code>.
 * </p>
 */
public class MediaTypeMolecule extends AbstractMolecule {
    /**
     * Passed to trySetNewItem to tell focus loss apart from a text edit. Only focus loss fills in
     * empty text or selects an exact match.
     */
    private static int FOCUS = 0;
    private static int ACTION = 1;

    //combo boxes
    private JLabel           label     = new JLabel();
    private CustomComboBox      menu   = new CustomComboBox();
    private CustomComboBoxEditor editor = new CustomComboBoxEditor();
    private JLabel           orderLabel;

    // order spinner box
    private SpinBox orderSB;
    // checkbox
    private JCheckBox cocb;
    // panel for the checkbox
    private JPanel cbPan;

    //last value of the spinner box
    private int lastOrderValue = 1;
    /**
     * True once a count is known from the model or set through the check box. It stops the
     * first-use default of 5 from overriding a real count.
     */
    private boolean firstOrderSet = false;
    // last order value used for pre-cut tabs
    private int lastPreCutValue = 1;

    //min and max order count supported
	private int minOrder, maxOrder;

    /**
     * True only when the menu is editable and the maximum supported count is above 1. It governs
     * the custom-count check box.
     */
    private boolean customOrderSupported = false;

    // Is there synchronization occuring
	private boolean syncInProgress = false;

    // keeps track of the different menu items and what they correspond to in the database
	// and the different values that correspond to each menu item.
	private Vector menuActionCommands = new Vector();
	/**
	 * menuItems (display labels), menuActionCommands (action constant or user-defined AttrValue)
	 * and icons are parallel. The same index means the same entry, and the combo box holds the
	 * items in this same order.
	 */
	private Vector menuItems = new Vector();
    /**
     * This is either one of the String action constants or a user-defined AttrValue. It is CUSTOM
     * when the editor text matches no menu item. Code below casts on this assumption.
     */
    private Object lastMenuValue = null;

	/**
	 * True when the attribute has no icon of its own, so the icon changes with the selection.
	 */
	private boolean changeIcon = false;
	private Vector icons = new Vector();
	private JLabel iconLabel = new JLabel();

	//Polymorphic value types that can be set
	private Vector types;

	// media Utils for discerning what the current media-type value equates to
	private MediaUtils mediaUtils = MediaUtils.getInstance();

	// AttrNode for the media-type, media-order-count, media-preprinted, 
	// attrIDs and their associated attributes media-type-supported, 
	// media-order-count-supported, media-preprinted-supported
    private AttrNode typeNode, typeSuppNode, orderNode, orderSuppNode,
                     preprintedNode, preprintedSuppNode;

	// indicates if the media-order-count attribute is supported by this printer or not
    private boolean orderCountSupported = false;

	//this corresponds to whether a menu Item was just selected for the 
    // editable feature of the combo box
	private boolean menuItemSelected = false;

	// Constants for the various action commands valid for this molecule
    private static final String UNSPEC = "Unspecified";
    /**
     * Besides marking menu entries, these constants are also the resource keys for the entry
     * labels.
     */
    private static final String PLAIN = "plain";
    private static final String TRANSP = "transparency";
    private static final String PREPRNT = "preprinted";
    private static final String FULLCUT = "fullcuttab";
    private static final String PRECUT = "precuttab";
    private static final String OTHER = "otherMediaType";
    private static final String CUSTOM = "custom";


    /**
     * Constructor for Attributes that derive their values from a single object
     * @param typeAttr the media-type attrID.
     * @param orderAttr the media-order-count attrID.
     * @param preAttr the media-preprinted attrID.
     * @param model the model that controls all of the attributes.
     * @param resourceBundle <code>Properties</code> used for the internationalization
     * @param hndl the handle to the object that has the attributes, typically a Printer, Job, Queue, etc..
     */
    public MediaTypeMolecule(String typeAttr, String orderAttr, String preAttr,
                          iModel model, Properties resourceBundle, Integer hndl) {
        // -1 tells the other constructor and all later lookups that there is no value pointer.
        this(typeAttr, orderAttr, preAttr, model, resourceBundle, hndl, new Integer( -1));
    }

    /**
     * Constructor for attributes the derive their values from a value pointer.
     * @param typeAttr the media-type attrID.
     * @param orderAttr the media-order-count attrID.
     * @param preAttr the media-preprinted attrID.
     * @param model the model that controls all of the attributes.
     * @param resourceBundle <code>Properties</code> used for the internationalization
     * @param hndl the handle to the object that has the attributes, typically a Printer, Job, Queue, etc..
     * @param valPtrHand handle which points to a value pointer.
     */
    public MediaTypeMolecule(String typeAttr, String orderAttr, String preAttr,
                          iModel model, Properties resourceBundle, Integer hndl, Integer valPtrHand) {
		  
		  // first call the superclass, AbstractMolecule, constructor
        super(typeAttr, model, resourceBundle, hndl, valPtrHand);

        super.logger.log(2, "media", "--UI:MediaTypeMolecule constructor, typeAttr=" + typeAttr);
        if (super.jPan == null) {
            super.jPan = new JPanel();
            super.jPan.setLayout(new GridBagLayout());
        }

        super.jPan.setBorder(BorderFactory.createEmptyBorder(8,8,8,8));
        // Set defaults for place/anchor, size/fill, and weight
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;  // col 0
        gbc.gridy = 1;  // start at row 1
        gbc.gridwidth  = 1;  // colspan 1
        // The icon cell spans all rows, so the label, menu and order controls stack to its right.
        gbc.gridheight = gbc.REMAINDER;  // rowspan = remaining rows
        gbc.insets = new Insets (0,0,0,8);
        gbc.weighty = 0.0;  // don't override the default

        //get the AttrNode for the attribute, media-type
        typeNode = super.curAttr;
        // Each missing required node stops construction right after the error dialog. No
        // components or listeners are added, and later nodes stay null.
        if (typeNode == null){
            Object[] arrayObj = new Object[] { typeAttr };
            super.logger.log(1, "media", "--UI:MediaTypeMolecule: ERROR: null curAttr or null assocAttr, attrName=" + typeAttr);
            UIError notice = new UIError( UIUtil.getUIFrame(), "MolNullAttr2", arrayObj );
            return;
        }
        else{
            typeSuppNode = super.assocAttr;
            String assocAttrName = typeNode.getRelatedID();
            if (typeSuppNode == null) {
                Object[] arrayObj = new Object[] { assocAttrName };
                super.logger.log(1, "media", "--UI:MediaTypeMolecule: ERROR: null curAttr or null assocAttr, attrName=" + assocAttrName);
                UIError notice2 = new UIError( UIUtil.getUIFrame(), "MolNullAttr2", arrayObj );
                return;
            }
        }

        //get the AttrNode for the attribute, media-order-count
        super.logger.log(2, "media", "--UI:MediaTypeMolecule: attrName=" + orderAttr);
        // -1 means no value pointer. Every lookup and write below picks the overload based on
        // this.
        if( super.valPtrHandle == -1)
            orderNode = model.getAttr(orderAttr, super.objHandle);
        else  //valPtr object
            orderNode = model.getAttr(orderAttr, super.objHandle, super.valPtrHandle);

        if (orderNode == null){
            Object[] arrayObj = new Object[] { orderAttr };
            super.logger.log(1, "media", "--UI:MediaTypeMolecule: ERROR: null curAttr or null assocAttr, attrName=" + orderAttr);
            UIError notice = new UIError( UIUtil.getUIFrame(), "MolNullAttr2", arrayObj );
            return;
        }
        else{
            String assocAttrName = orderNode.getRelatedID();
            // A null related ID means no supported attribute exists. orderSuppNode then stays
            // null, and getOrderSupported leaves the bounds at 0.
            if (assocAttrName != null) {
                // if assocAttrName is null, the attribute is not supported, need no supported attribute
                if( super.valPtrHandle == -1)
                    orderSuppNode = model.getAttr(assocAttrName, 80);
                else
                    orderSuppNode = model.getAttr(super.valPtrHandle, assocAttrName, 80, false);
                super.logger.log(2, "media", "--UI:MediaTypeMolecule: assocAttrName=" + assocAttrName + "  assocAttr=" + orderSuppNode);

                if (orderSuppNode == null) {
                    Object[] arrayObj = new Object[] { assocAttrName };
                    super.logger.log(1, "media", "--UI:MediaTypeMolecule: ERROR: null curAttr or null assocAttr, attrName=" + assocAttrName);
                    UIError notice2 = new UIError( UIUtil.getUIFrame(), "MolNullAttr2", arrayObj );
                    return;
                }
            }
        }

        //get the AttrNode for the attribute, media-pre-printed
        super.logger.log(2, "media", "--UI:MediaTypeMolecule: attrName=" + preAttr);
        if( super.valPtrHandle == -1)
            preprintedNode = model.getAttr(preAttr, super.objHandle);
        else  //valPtr object
            preprintedNode = model.getAttr(preAttr, super.objHandle, super.valPtrHandle);

        if (preprintedNode == null){
            Object[] arrayObj = new Object[] { preAttr };
            super.logger.log(1, "media", "--UI:MediaTypeMolecule: ERROR: null curAttr or null assocAttr, attrName=" + preAttr);
            UIError notice = new UIError( UIUtil.getUIFrame(), "MolNullAttr2", arrayObj );
            return;
        }
        else{
            String assocAttrName = preprintedNode.getRelatedID();
            // As with media-order-count, a null related ID leaves preprintedSuppNode null, and the
            // later checks treat that as unspecifiable.
            if (assocAttrName != null) {
                if( super.valPtrHandle == -1)
                    preprintedSuppNode = model.getAttr(assocAttrName, 80);
                else
                    preprintedSuppNode = model.getAttr(super.valPtrHandle, assocAttrName, 80, false);
                super.logger.log(2, "media", "--UI:MediaTypeMolecule: assocAttrName=" + assocAttrName + "  assocAttr=" + preprintedSuppNode);
                if (preprintedSuppNode == null) {
 	                Object[] arrayObj = new Object[] { assocAttrName };
                    super.logger.log(1, "media", "--UI:MediaTypeMolecule: ERROR: null curAttr or null assocAttr, attrName=" + assocAttrName);
                    UIError notice2 = new UIError( UIUtil.getUIFrame(), "MolNullAttr2", arrayObj );
                    return;
                }
            }
        }

        // Build the menu components form the supported values
        Vector vec = getSupportedAttrValues();
        if(vec != null){
	        menuActionCommands = (Vector)vec.elementAt(ACTIONS);
	        menuItems = (Vector)vec.elementAt(VALUES);
            icons = (Vector)vec.elementAt(ICONS);
        }

        // fetch and set the icon
        ImageIcon icon = getIcon(typeAttr);
        // With no fixed icon for the attribute, the icon follows the selected entry, using the
        // parallel icons vector.
        if(icon == null)
            changeIcon = true;
        else
            iconLabel.setIcon(icon);
        super.jPan.add(iconLabel, gbc);

        // set gridwidth to the remainder of the panel
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;   // next col 1
        // -1 is GridBagConstraints.RELATIVE. Each later component added with these constraints
        // goes below the previous one in column 1.
        gbc.gridy = -1;  // stay in current row
        gbc.gridwidth = gbc.REMAINDER;  // colspan = all
        gbc.gridheight = 1;  // rowspan = 1
        gbc.insets = new Insets (0,0,0,0);  // all margins zero
        // Set weight to make label cell expand to fill all extra space
        gbc.weightx = 1;
        // set up the bold title label for the combo box
        String title = translateString(typeAttr + "-title");
        label.setText(title);
		Font f = label.getFont();
        label.setFont(f.deriveFont(Font.BOLD));
        label.setLabelFor(menu);
        super.jPan.add(label, gbc);

        // Add all the attribute values to the menu
        for (int i = 0; i < menuItems.size(); i++)
        {
            menu.addItem(menuItems.elementAt(i));
        }

		// set whether the menu is editable or not
		// If user-defined-values-supported has this attribute in its list of supported values
		// then this menu is editable.

		AttrNode userDefinedAttr;
        //get the list of attributes that accept user-defined values
        if( super.valPtrHandle == -1)
            userDefinedAttr = model.getAttr("user-defined-values-supported", 82);
        else //value pointer object
            userDefinedAttr = model.getAttr(super.valPtrHandle, "user-defined-values-supported", 82, false);

        // get the types
        types = typeNode.getValue().getPolymorphism();

		Ipp1SetOfKeyword supp = null;
		if(userDefinedAttr != null)
        {
			supp = (Ipp1SetOfKeyword)userDefinedAttr.getValue();
            // Editing is enabled only if media-type is listed as accepting user-defined values and
            // its value has at least one polymorphic type.
            if (types.size() > 0)
            {
                for(int j = 0; j < supp.size(); j++)
                {
                    if(((IppKeyword)supp.elementAt(j)).getValue().equals(
					                                                     typeAttr))
                    {
                        // then allow the media to be editable and add the appropriate listeners
						menu.setEditor(editor);
                        menu.setEditable(true);
                        editor.addFocusListener(new EditFocusListener());

                        // But this value cannot be specified if the min and max are 1
                        if(maxOrder > 1)
                        {
                            customOrderSupported = true;
							orderCountSupported = true;
                        }
                        break;
                    }
                }
            }
        }

        // The current value comes back as a display string. If it is not one of the menu labels,
        // nothing is selected, the raw text is shown in the editor, and the state is treated as
        // custom.
        String curValue = getCurrentAttrValue();
        // check whether the current value is in the list of items and diplay it correctly
        if(menuItems.contains(curValue) == false){
            menu.setSelectedIndex(-1);
            editor.setItem(curValue);
            lastMenuValue = CUSTOM;
        }
        else{
            menu.setSelectedItem(curValue);
            editor.setItem(curValue);
            lastMenuValue = menuActionCommands.elementAt(menu.getSelectedIndex());
        }

        // change the icon if necessary
        if(changeIcon){
	        // Index -1 means a custom value is shown, so the custom icon is used instead of an
	        // entry from icons.
	        if(menu.getSelectedIndex() == -1){
	            ImageIcon tempIcon = getIcon(typeNode.getAttrID() + "-custom");
		        iconLabel.setIcon(tempIcon);
            }
            else{
	            iconLabel.setIcon((ImageIcon)icons.elementAt(menu.getSelectedIndex()));
            }
        }

		// configure the appearance of the menu and the menu items
        menu.setMaximumRowCount(14);
        // The action listener is added only after the initial selection is made, so setting up the
        // combo box does not write anything back to the model.
        menu.addActionListener(new AttributeMenuListener());

        super.jPan.add(menu, gbc);


        // If the order-count is supported by this media type combination construct that area
        if(orderCountSupported)
        {
            JPanel tempPan = new JPanel();
            tempPan.setLayout(new FlowLayout(FlowLayout.RIGHT));
            // The negative right inset pulls the spin box flush with the panel's right edge.
            tempPan.setBorder(new EmptyBorder(0,0,0,-5));

            orderLabel = new JLabel(translateString("sequence"));
            tempPan.add(orderLabel);

            // get the current value and set it correctly
            IppInteger order = (IppInteger)orderNode.getValue();
            if(!order.isUnspecified())
                firstOrderSet = true;
			int count = order.getValue();

			// The current count is clamped into the supported bounds before the spin box is built.
			// For example, a stored 0 with min 1 shows 1.
			if(count < minOrder)
				count = minOrder;
			if(count > maxOrder)
				count = maxOrder;
            orderSB = new SpinBox(minOrder, maxOrder, count, 1, 4);

            orderLabel.setLabelFor(orderSB);
            tempPan.add(orderSB);

            super.jPan.add(tempPan, gbc);
            orderSB.addChangeListener(new OrderChangeListener());

            // if the current value is pre-cut-tab or other then remember the order count for that value
            if(lastMenuValue instanceof String)
            {
                String tempS = (String)lastMenuValue;
                if(tempS.equals(OTHER) || tempS.equals(PRECUT) ||
                   (tempS.equals(CUSTOM) && customOrderSupported))
                {
					if(tempS.equals(PRECUT))
						lastPreCutValue = count;
					else
						lastOrderValue = count;
                }
                else
                {
                    orderLabel.setEnabled(false);
					orderSB.setUnspecifiedText(translateString("PrinterValue"));
                    orderSB.setEnabled(false);
                }
            }
            else if(!(lastMenuValue instanceof AttrValue) || (lastMenuValue instanceof AttrValue && !customOrderSupported))
            {
                orderLabel.setEnabled(false);
				orderSB.setUnspecifiedText(translateString("PrinterValue"));
				orderSB.setEnabled(false);
            }

            // create the panel for the custom order check box if appropriate
            if(customOrderSupported)
            {
                tempPan = new JPanel();
                tempPan.setLayout(new FlowLayout(FlowLayout.RIGHT));
                tempPan.setBorder(new EmptyBorder(-8,0,-8,-11));

                cocb = new JCheckBox(translateString("enable"));
                tempPan.add(cocb);
				// The last row takes any extra vertical space, so the rows above stay packed at
				// the top.
				gbc.weighty = 1.0;
				super.jPan.add(tempPan, gbc);

                // For predefined entries the check box is hidden. The panel's preferred size is
                // measured while the box is still visible and then fixed, so hiding the box does
                // not shrink the layout.
                if((lastMenuValue instanceof String && !((String)lastMenuValue).equals(CUSTOM)) ||
                    lastMenuValue instanceof AttrValue)
                {
					Dimension dim = super.jPan.getPreferredSize();
                    cocb.setVisible(false);
                    // then resize the value back to the regular size
					super.jPan.setPreferredSize(dim);
                }
                else if(orderNode.isUnspecified())
                {
                    cocb.setSelected(false);
                    orderLabel.setEnabled(false);
					orderSB.setUnspecifiedText(translateString("PrinterValue"));
                    orderSB.setEnabled(false);
                }
                else
                {
                    cocb.setSelected(true);
                    orderLabel.setEnabled(true);
					orderSB.setCurrentValue(count);
                    orderSB.setEnabled(true);
                }

                cocb.addItemListener(new COCBListener());
            }
        }


        if(menu.isEditable())
        {
            // The document listener is added last, after the editor text was set from the current
            // value, so construction does not trigger trySetNewItem.
            editor.addDocumentListener(new EditorDocumentListener());
        }
    }


    // This listens for focus changes so it knows when to set a new item
    class EditFocusListener implements FocusListener{
        public void focusLost(FocusEvent event){
            trySetNewItem(FOCUS);
        }
        public void focusGained(FocusEvent event){}
    }

	/**
	 * Re-entry guard for trySetNewItem. Selecting a menu item or setting editor text from inside
	 * the method can fire listeners that call it again. Every return path must clear the flag, or
	 * later edits are ignored.
	 */
	private boolean setInProgress = false;

    private void trySetNewItem(int flag){
        if(setInProgress)
	        return;
		setInProgress = true;

        // get the value from the editor and set it
        String editorString = ((String)editor.getItem()).trim();

        // Empty text on focus loss falls back to the first menu item. This needs menuItems to hold
        // at least one entry.
        if (flag == FOCUS && editorString.equals(""))
	        editorString = (String)menuItems.elementAt(0);

		// When focus is lost on text that exactly matches an item, that item is just selected. The
		// selection fires AttributeMenuListener, which writes the model.
		if(flag == FOCUS && menuItems.contains(editorString))
        {
            logger.log(2, "media", "--UI:MediaTypeMolecule: trySetNewItem, selecting " + editorString);
            menu.setSelectedItem(editorString);
            lastMenuValue = menuActionCommands.elementAt(menu.getSelectedIndex());

			setInProgress = false;
            return;
        }

        // check if it matches an item in the menu
        if(menuItems.contains(editorString) == false)
        {
			AttrValue typeVal = null;
            AttrValue preVal = null;

			// nothing is set while synchronization is in progress
			if(!syncInProgress)
			{
                logger.log(2, "media", "--UI:MediaTypeMolecule: trySetNewItem, setting " + editorString);
                String typeAttrName = typeNode.getAttrID();

	            if(changeIcon)
                {
                    ImageIcon tempIcon = getIcon(typeNode.getAttrID() + "-custom");
                    iconLabel.setIcon(tempIcon);
                }

                // if the attribute media-type supports name then use that
                boolean useString = false;
                for(int i = 0; i < types.size(); i++)
                {
                    if(((Integer)(types.elementAt(i))).intValue() == 302)
                    {
                        useString = true;
						typeVal = new IppName(editorString);
                        break;
                    }
                }
                if(useString == false)
					// else use name without language
					typeVal = new IppNameWL(editorString);

                // if it is a custom, then make sure to make the preprinted setting unspecified
                preVal = null;
                if(valPtrHandle == -1)
                    preVal = (AttrValue)(model.getAttrValue(preprintedNode.getAttrID(), objHandle));
                else
                    preVal = (AttrValue)(model.getAttrValue(preprintedNode.getAttrID(), objHandle, valPtrHandle));
                // A custom name is written together with an unspecified pre-printed value, so a
                // free-text media type is never combined with pre-printed.
                preVal.setUnspecified();

                // Pre-printed is written first, and the type only if that succeeds. If the type
                // write then fails, pre-printed is written back from preprintedNode so the pair
                // stays as it was.
                int response = model.setAttrValue(preprintedNode.getAttrID(), objHandle, preVal, validate);
                if(response == 0)
                {
                    response = model.setAttrValue(typeAttrName, objHandle, typeVal, validate);
                    if(response == 0)
	                {
			            lastMenuValue = CUSTOM;
                    }
                    else
                    {
                        Object[] arrayObj = new Object[] { typeAttrName };
                        logger.log(1, "media", "--UI:MediaTypeMolecule: setAttrValue FAILED: resynchronize molecule with model");
                        UIError notice = new UIError( UIUtil.getUIFrame(), "AttrValSetErr", arrayObj );
		                Toolkit.getDefaultToolkit().beep();
   	                    // set the attribute preprinted back to its original value because of a failed set
           	            model.setAttrValue(
                       		                    preprintedNode.getAttrID(),
                               	            objHandle,
                                           	preprintedNode.getValue(),
                                            validate);
                       	// it is not necessary to change anything since the whole purpose of the
                        // custom label is that the media-type attribute has the unknown value
                    }
                }
                else
                {
                    Object[] arrayObj = new Object[] { preprintedNode.getAttrID() };
                    logger.log(1, "media", "--UI:MediaTypeMolecule: setAttrValue FAILED: resynchronize molecule with model");
                    UIError notice = new UIError( UIUtil.getUIFrame(), "AttrValSetErr", arrayObj );
		            Toolkit.getDefaultToolkit().beep();
                }


                // if it is a custom, then make sure to make the spin box enabled also
                if(orderLabel != null)
				{
                    if(cocb != null)
                    {
                        cocb.setVisible(true);
                        cocb.setEnabled(true);
                    }
                    IppInteger tempOrder = (IppInteger)((valPtrHandle == -1) ? model.getAttrValue(orderNode.getAttrID(), objHandle) : model.getAttrValue(orderNode.getAttrID(), objHandle, valPtrHandle));

                    // A custom name applies the remembered count only while the check box is
                    // ticked. Otherwise the count is written as unspecified.
                    if(cocb != null && cocb.isSelected())
	                {
                        orderLabel.setEnabled(true);
                        orderSB.setCurrentValue(lastOrderValue);
	                    tempOrder.setValue(lastOrderValue);
                        orderSB.setEnabled(true);
                    }
                    else
	                {
                        orderLabel.setEnabled(false);
                        orderSB.setUnspecifiedText(translateString("PrinterValue"));
                        tempOrder.setUnspecified();
                        orderSB.setEnabled(false);
                    }

                    model.setAttrValue(orderNode.getAttrID(), objHandle, tempOrder, validate);
                }
                fireStateChanged();
            }
        }
        else
        {
            // test if it is real or customOrderCount
			if(orderLabel != null)
            {
                IppInteger tempOrder = (IppInteger)((valPtrHandle == -1) ? model.getAttrValue(orderNode.getAttrID(), objHandle) : model.getAttrValue(orderNode.getAttrID(), objHandle, valPtrHandle));

                // menuItems hold translated labels, so the editor text is compared with the
                // translated pre-cut and other labels, not with the action constants.
                if(editorString.equals(translateString(PRECUT)) || editorString.equals(translateString(OTHER)))
                {
					orderLabel.setEnabled(true);
					if(editorString.equals(translateString(PRECUT)))
                    {
	                    orderSB.setCurrentValue(lastPreCutValue);
                        tempOrder.setValue(lastPreCutValue);
                    }
                    else
                    {
                        orderSB.setCurrentValue(lastOrderValue);
                        tempOrder.setValue(lastOrderValue);
                    }
                    orderSB.setEnabled(true);
                }
                else
                {
                    orderLabel.setEnabled(false);
                    orderSB.setUnspecifiedText(translateString("PrinterValue"));
					tempOrder.setUnspecified();
                    orderSB.setEnabled(false);
                }
                model.setAttrValue(orderNode.getAttrID(), objHandle, tempOrder, validate);

				// Same approach as in the constructor: the panel size is fixed before the check
				// box is hidden, so the layout keeps its height.
				Dimension dim = super.jPan.getPreferredSize();
                if(cocb != null)
                    cocb.setVisible(false);
                super.jPan.setPreferredSize(dim);
            }
            // get the value from the action commands
            int index = menuItems.indexOf(editorString);
            Object action = menuActionCommands.elementAt(index);
            // get the current values for the type and pre-printed attributes

            AttrValue typeVal;
            AttrValue preVal;
            if(valPtrHandle == -1)
            {
                typeVal = (AttrValue)(model.getAttrValue(typeNode.getAttrID(), objHandle));
                preVal = (AttrValue)(model.getAttrValue(preprintedNode.getAttrID(), objHandle));
            }
            else
            {
                typeVal = (AttrValue)(model.getAttrValue(typeNode.getAttrID(), objHandle, valPtrHandle));
                preVal = (AttrValue)(model.getAttrValue(preprintedNode.getAttrID(), objHandle, valPtrHandle));
            }

            // A user-defined value clears pre-printed, and each predefined action sets the same
            // type and pre-printed pair as the menu listener.
            if(action instanceof AttrValue)
            {
				typeVal = (AttrValue)action;
                preVal.setUnspecified();
            }
            else if(((String)action).equals(UNSPEC))
            {
                typeVal.setUnspecified();
                preVal.setUnspecified();
            }
            else if(((String)action).equals(PLAIN))
            {
                // plain
                typeVal = new IppKeyword("stationery");
                preVal.setUnspecified();
            }
            else if(((String)action).equals(TRANSP))
            {
                // transparency
                typeVal = new IppKeyword("transparency");
                preVal.setUnspecified();
            }
            else if(((String)action).equals(PREPRNT))
            {
                // preprinted
                typeVal.setUnspecified();
                preVal = new IppKeyword("pre-printed");
            }
            else if(((String)action).equals(FULLCUT))
            {
                // full-cut-tabs
                typeVal = new IppKeyword("full-cut-tabs");
                preVal.setUnspecified();
            }
            else if(((String)action).equals(PRECUT))
            {
                // pre-cut-tabs
                typeVal = new IppKeyword("pre-cut-tabs");
                preVal.setUnspecified();
            }
            else if(((String)action).equals(OTHER))
            {
                // other
                typeVal = new IppKeyword("other");
                preVal.setUnspecified();
            }

            // set both values
            model.setAttrValue(typeNode.getAttrID(), objHandle, typeVal, validate);
            model.setAttrValue(preprintedNode.getAttrID(), objHandle, preVal, validate);
        }
        setInProgress = false;
    }


    /**
     * The action listener interface implementation for this molecule
     * in particular this sets all of the relevant values to appropriate
     * values in the database and updates any other controlled UI, like the
     * spinner box or the the check box.
	 */
	class AttributeMenuListener implements ActionListener{
		public void actionPerformed (ActionEvent e){
			AttrValue typeVal = null;
            AttrValue orderVal = null;
            AttrValue preVal = null;
			if(!syncInProgress){
				logger.log(2, "media", "--UI:MediaTypeMolecule: actionPerformed");
	            String typeAttrName = typeNode.getAttrID();
	            String orderAttrName = orderNode.getAttrID();
	            String preAttrName = preprintedNode.getAttrID();

	            // Get the combo-box and its selected item - the one
	            // the user clicked. Get the action command for the item as well.
	            // there is a many to one relationship here potentially between
	            // the incoming action command and the outgoing combination of values
	            // written to the model.
	            JComboBox cb = (JComboBox)e.getSource ();
	            int index = cb.getSelectedIndex();
                // Index -1 means the editor text matches no entry. Nothing is written, and the
                // custom value is handled by trySetNewItem instead.
                if(index == -1)
		            return;

                if(changeIcon)
                {
			        iconLabel.setIcon((ImageIcon)icons.elementAt(index));
                }
	            Object action = menuActionCommands.elementAt(index);

                // check if it is an attribute value (a user defined value)
                if(action instanceof AttrValue)
                {
                    typeVal = (AttrValue)action;
                    if(valPtrHandle == -1)
                    {
                        orderVal = (AttrValue)model.getAttrValue(orderAttrName, objHandle);
                        preVal = (AttrValue)model.getAttrValue(preAttrName, objHandle);
                    }
                    else
                    {
                        orderVal = (AttrValue)model.getAttrValue(orderAttrName, objHandle, valPtrHandle);
                        preVal = (AttrValue)model.getAttrValue(preAttrName, objHandle, valPtrHandle);
                    }

                    // If the model returns no order value, a placeholder integer is used so an
                    // unspecified count can still be written.
                    if(orderVal == null)
						orderVal = new IppInteger(1);

                    // A user-defined type clears both order count and pre-printed.
                    orderVal.setUnspecified();
                    preVal.setUnspecified();
                }
                else if(((String)action).equals(UNSPEC))
                {
                    if(valPtrHandle == -1)
                    {
                        typeVal = (AttrValue)model.getAttrValue(typeAttrName, objHandle);
                        orderVal = (AttrValue)model.getAttrValue(orderAttrName, objHandle);
                        preVal = (AttrValue)model.getAttrValue(preAttrName, objHandle);
                    }
                    else
                    {
                        typeVal = (AttrValue)model.getAttrValue(typeAttrName, objHandle, valPtrHandle);
                        orderVal = (AttrValue)model.getAttrValue(orderAttrName, objHandle, valPtrHandle);
                        preVal = (AttrValue)model.getAttrValue(preAttrName, objHandle, valPtrHandle);
                    }

                    typeVal.setUnspecified();
                    if(orderVal == null)
						orderVal = new IppInteger(1);
                    orderVal.setUnspecified();
                    preVal.setUnspecified();
                }
                else if(((String)action).equals(PLAIN))
                {
                    // plain
                    typeVal = new IppKeyword("stationery");
                    orderVal = new IppInteger(1);
                    orderVal.setUnspecified();
                    if(valPtrHandle == -1)
                        preVal = (AttrValue)model.getAttrValue(preAttrName, objHandle);
                    else
                        preVal = (AttrValue)model.getAttrValue(preAttrName, objHandle, valPtrHandle);

                    preVal.setUnspecified();
                }
                else if(((String)action).equals(TRANSP))
                {
                    // transparency
                    typeVal = new IppKeyword("transparency");
                    orderVal = new IppInteger(1);
                    orderVal.setUnspecified();
                    if(valPtrHandle == -1)
                        preVal = (AttrValue)model.getAttrValue(preAttrName, objHandle);
                    else
                        preVal = (AttrValue)model.getAttrValue(preAttrName, objHandle, valPtrHandle);

                    preVal.setUnspecified();
                }
                else if(((String)action).equals(PREPRNT))
                {
                    // preprinted
                    if(valPtrHandle == -1)
                        typeVal = (AttrValue)model.getAttrValue(typeAttrName, objHandle);
                    else
                        typeVal = (AttrValue)model.getAttrValue(typeAttrName, objHandle, valPtrHandle);

                    typeVal.setUnspecified();
                    orderVal = new IppInteger(1);
                    orderVal.setUnspecified();
                    preVal = (AttrValue)new IppKeyword("pre-printed");
                }
                else if(((String)action).equals(FULLCUT))
                {
                    // full-cut-tabs
                    typeVal = (AttrValue)new IppKeyword("full-cut-tabs");
                    orderVal = new IppInteger(1);
                    orderVal.setUnspecified();
                    if(valPtrHandle == -1)
                        preVal = (AttrValue)model.getAttrValue(preAttrName, objHandle);
                    else
                        preVal = (AttrValue)model.getAttrValue(preAttrName, objHandle, valPtrHandle);
                    preVal.setUnspecified();
                }
                else if(((String)action).equals(PRECUT))
                {
                    // pre-cut-tabs
                    typeVal = (AttrValue)new IppKeyword("pre-cut-tabs");
                    // With no remembered pre-cut count above 1, 3 is used. For example,
                    // lastPreCutValue 1 writes media-order-count 3 and shows 3 in the spin box.
                    if(lastPreCutValue <= 1)
                        lastPreCutValue = 3;
                    orderVal = new IppInteger(lastPreCutValue);
                    if(valPtrHandle == -1)
                        preVal = (AttrValue)model.getAttrValue(preAttrName, objHandle);
                    else
                        preVal = (AttrValue)model.getAttrValue(preAttrName, objHandle, valPtrHandle);
                    preVal.setUnspecified();
                }
                else if(((String)action).equals(OTHER))
                {
                    // other
                    typeVal = new IppKeyword("other");
                    // With no remembered count above 1, other starts at 5. The value is kept in
                    // lastOrderValue, which custom counts share.
                    if(lastOrderValue <= 1)
						lastOrderValue = 5;
                    orderVal = new IppInteger(lastOrderValue);
                    if(valPtrHandle == -1)
                        preVal = (AttrValue)model.getAttrValue(preAttrName, objHandle);
                    else
                        preVal = (AttrValue)model.getAttrValue(preAttrName, objHandle, valPtrHandle);
                    preVal.setUnspecified();
                }

                // if it is custom, otherMediaType or precuttab, then make sure that the spinner-box is enabled
                if( (action instanceof String &&
                    (((String)action).equals(OTHER) || ((String)action).equals(PRECUT))) ||
                    action instanceof AttrValue)
                {
                    if(orderLabel != null)
                    {
                        orderLabel.setEnabled(true);
						if(action instanceof String && ((String)action).equals(PRECUT))
                            orderSB.setCurrentValue(lastPreCutValue);
                        else
                            orderSB.setCurrentValue(lastOrderValue);
                        orderSB.setEnabled(true);
                    }
                }
                else{
                    if(orderLabel != null)
                    {
    	                orderLabel.setEnabled(false);
						orderSB.setUnspecifiedText(translateString("PrinterValue"));
                        orderSB.setEnabled(false);
                    }
            	}

                logger.log(2, "media", "--UI:MediaTypeMolecule: about to setAttrValue=" + action);

                // Write the three values to the model, stopping at the first failure
                int response = model.setAttrValue(typeAttrName, objHandle, typeVal, validate);
                if(response == 0)
                {
                    response = model.setAttrValue(orderAttrName, objHandle, orderVal, validate);
                }
                if(response == 0)
                {
                    response = model.setAttrValue(preAttrName, objHandle, preVal, validate);
                }

	            if(response != 0)
	            {
                    Object[] arrayObj = new Object[] { typeAttrName };
                    logger.log(1, "media", "--UI:MediaTypeMolecule: setAttrValue FAILED: resynchronize molecule with model");
                    UIError notice = new UIError( UIUtil.getUIFrame(), "AttrValSetErr", arrayObj );
		            Toolkit.getDefaultToolkit().beep();

					// On failure the combo box is set back to the last accepted entry. A
					// user-defined value is matched by its text, because that text is also its
					// menu label.
					if(lastMenuValue instanceof String)
		                menu.setSelectedItem((String)lastMenuValue);
					else
				    {
					    String temp = ((StringPrimitive)lastMenuValue).getValue();
				    	menu.setSelectedItem(temp);
                    }
	          	}
	           	else
	          	{
		            lastMenuValue = menuActionCommands.elementAt(menu.getSelectedIndex());

                    // While the editor text is set from code, this flag stops
                    // EditorDocumentListener from treating the new text as a user edit and calling
                    // trySetNewItem again.
                    menuItemSelected = true;
                    if(action instanceof String)
		                editor.setItem(translateString((String)action));
					else
                    {
                        String m = ((StringPrimitive)action).getValue();
                        editor.setItem(m);
                    }

                    menuItemSelected = false;
                }
				fireStateChanged();
			}
		}
	}


    class OrderChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent event)
        {
            int tempValue = (orderSB.getCurrentValue());

            // The new count is stored in the slot that belongs to the current selection: pre-cut
            // keeps its own count, and everything else shares lastOrderValue. The count is written
            // to the model as given, never as unspecified.
            if(lastMenuValue.equals(PRECUT))
				lastPreCutValue = tempValue;
            else
                lastOrderValue = tempValue;

            logger.log(2, "media", "--UI:MediaTypeMolecule: OrderChangeListener: value changed to: " + tempValue);
            String orderAttrName = orderNode.getAttrID();

            AttrValue tempAV = new IppInteger(tempValue);
            model.setAttrValue(orderAttrName, objHandle, tempAV, validate);
        }
    }

	public int getComboWidth()
    {
		return (int)menu.getPreferredSize().getWidth();
	}
	/**
	 * The old preferred width is captured before resizing and passed as the popup width, so the
	 * list can stay wider than the narrowed combo box.
	 */
	public void setComboWidth(int num)
    {
		Dimension prefDim = menu.getPreferredSize();
		menu.setPreferredSize(new Dimension(num, prefDim.height));
		menu.setPopupWidth(prefDim.width);
    }


    /**
     * This is what will receive attribute value change notifications when they
     * occur. Notifications are only logged.
     */

    public void attrChangeNotify(AttrIDO ao, int notifyType, AttrValue updatedValue)
    {
        super.logger.log(2, "media", "--UI:MediaTypeMolecule: attrChangeNotify called for: " + ao.getID());
    }

    /**
     * Disabling turns off every control. Enabling turns back on only the order controls the
     * current selection permits. orderLabel and orderSB exist whenever orderCountSupported is
     * true, and cocb exists whenever customOrderSupported is true.
     */
    public void setEnabled(boolean b){
        logger.log(2, "media", "--UI:MediaTypeMolecule: setEnabled = " + b);

        label.setEnabled(b);
        iconLabel.setEnabled(b);
        menu.setEnabled(b);
        if(orderCountSupported)
        {
            if(!b)
            {
                orderLabel.setEnabled(false);
                orderSB.setEnabled(false);

                if(customOrderSupported)
                    cocb.setEnabled(false);
            }
            else
            {
                if(lastMenuValue instanceof String &&
                   (((String)lastMenuValue).equals(OTHER) || ((String)lastMenuValue).equals(PRECUT)))
                {
                    orderLabel.setEnabled(true);
                    orderSB.setEnabled(true);
                }
                else if(((lastMenuValue instanceof AttrValue) && customOrderSupported) ||
                        (lastMenuValue instanceof String && ((String)lastMenuValue).equals(CUSTOM) && customOrderSupported))
                {
                    cocb.setEnabled(true);

                    if(cocb.isSelected())
                    {
                        orderLabel.setEnabled(true);
                        orderSB.setEnabled(true);
                    }
                }
            }
        }
    }


    /**
     * This method gets the Vector containing the media values which are
     * supported by this printer or object.
     *
     * @returns a Vector with the three subvectors of supported itemValues,
     *                                             supported itemActions,
     *                                             supported itemIcons
     */
     public Vector getSupportedAttrValues(){
        Object typeVal = null;
        Object orderVal = null;
        Object preVal = null;
        logger.log(2, "media", "--UI:MediaTypeMolecule: getSupportedAttrValues");

        // there is a list which is the list of supported itemValues,
        //                          supported itemActions,
        //                          supported itemIcons
        Vector returnVec = new Vector(2);

        // supported itemValues and itemActions and itemIcons
        Vector supportedItems = new Vector(super.assocAttr.size());
        Vector supportedActions = new Vector(super.assocAttr.size());
        Vector supportedIcons = new Vector(super.assocAttr.size());

        // add the unspecified entry
        boolean preUnspecifiable = (preprintedSuppNode == null) || preprintedSuppNode.isUnspecifiable();

        // Unspecified is offered only when both media-type and pre-printed can be unspecified,
        // because choosing it clears both.
        if(typeSuppNode.isUnspecifiable() &&
           preUnspecifiable)
        {
            String label = translateString(UNSPEC);
            supportedActions.addElement(UNSPEC);
            supportedItems.addElement(label);
            supportedIcons.addElement(getIcon(typeNode.getAttrID()+"-unspecified"));
        }

        Ipp1SetOfRangeOfInteger countSupp = (orderSuppNode == null) ? null : (Ipp1SetOfRangeOfInteger)orderSuppNode.getValue();
        IppRangeOfInteger range;

	    // get min and max order count supported
		getOrderSupported();
        // stationery
        if((minOrder <= 1 && 1 <= maxOrder) || (minOrder==0 && maxOrder==0)) {
            for(int i=0; i<typeSuppNode.size(); i++)
            {
                AttrValue temp = (AttrValue)typeSuppNode.elementAt(i);
                if(temp.typeEquals(301) &&
                   ((IppKeyword)temp).getValue().equals("stationery") &&
                   preUnspecifiable)
                {
                    String label = translateString(PLAIN);
                    supportedActions.addElement(PLAIN);
                    supportedItems.addElement(label);
                    supportedIcons.addElement(getIcon(typeNode.getAttrID()+"-stationery"));
                }
            }
        
            for(int i=0; i<typeSuppNode.size(); i++)
            {
                AttrValue temp = (AttrValue)typeSuppNode.elementAt(i);
                if(temp.typeEquals(301) &&
                   ((IppKeyword)temp).getValue().equals("transparency") &&
                   preUnspecifiable)
                {
                    String label = translateString(TRANSP);
                    supportedActions.addElement(TRANSP);
                    supportedItems.addElement(label);
                    supportedIcons.addElement (getIcon(typeNode.getAttrID()+"-transparency"));
                }
            }
        
            // preprinted
            for(int i=0; preprintedSuppNode != null && i< preprintedSuppNode.size(); i++)
            {
                AttrValue temp = (AttrValue)preprintedSuppNode.elementAt(i);
                // Choosing pre-printed clears media-type, so it is offered only when media-type
                // can be unspecified.
                if(temp.typeEquals(301) &&
                   ((IppKeyword)temp).getValue().equals("pre-printed") &&
                   typeSuppNode.isUnspecifiable())
                {
                    String label = translateString(PREPRNT);
                    supportedActions.addElement(PREPRNT);
                    supportedItems.addElement(label);
                    supportedIcons.addElement(
                                                    getIcon(typeNode.getAttrID()+"-preprinted"));
                }
            }
        
            // full-cut-tabs
            for(int i=0; i<typeSuppNode.size(); i++)
            {
                AttrValue temp = (AttrValue)typeSuppNode.elementAt(i);
                if(temp.typeEquals(301) &&
                   ((IppKeyword)temp).getValue().equals("full-cut-tabs") &&
                   preUnspecifiable)
                {
                    String label = translateString(FULLCUT);
                    supportedActions.addElement(FULLCUT);
                    supportedItems.addElement(label);
                    supportedIcons.addElement(
                                                    getIcon(typeNode.getAttrID()+"-fullcuttab"));
                }
            }
        }


        // pre-cut-tabs
        if(maxOrder >= 1)
        {
            for(int i=0; i<typeSuppNode.size(); i++)
            {
                AttrValue temp = (AttrValue)typeSuppNode.elementAt(i);
                if(temp.typeEquals(301))
                {
                    String tempS = ((IppKeyword)temp).getValue();
                    if(tempS.equals("pre-cut-tabs") &&
                      preUnspecifiable)
                    {
                        String label = translateString(PRECUT);
                        supportedActions.addElement(PRECUT);
                        supportedItems.addElement(label);
                        supportedIcons.addElement(
                                                    getIcon(typeNode.getAttrID()+"-precuttab"));
						orderCountSupported = true;
                    }
            
                    // other
                    if(tempS.equals("other") && preUnspecifiable)
                    {
                        String label = translateString(OTHER);
                        supportedActions.addElement(OTHER);
                        supportedItems.addElement(label);
                        supportedIcons.addElement(
                                                    getIcon(typeNode.getAttrID()+"-other"));
						orderCountSupported = true;
                    }
                }
            }
        }

        // user defined/custom
        for(int i=0; i<typeSuppNode.size(); i++)
        {
            AttrValue temp = (AttrValue)typeSuppNode.elementAt(i);
            // Values of type 302 or 303 are read as StringPrimitive. Their text becomes the menu
            // label, and the AttrValue itself is stored as the action.
            if(temp.typeEquals(302) ||
               temp.typeEquals(303))
            {
                String tempS = ((StringPrimitive)temp).getValue();
                supportedActions.addElement(temp);
                supportedItems.addElement(tempS);
                supportedIcons.addElement(
                                                getIcon(typeNode.getAttrID()+"-custom"));
            }
        }


        // Vector.add(index, element) inserts and shifts later elements, and it throws if the index
        // is past the current size. So the order of these three calls and the values of VALUES,
        // ACTIONS and ICONS must match how the constructor reads them back.
        returnVec.add(VALUES, supportedItems);
        returnVec.add(ACTIONS, supportedActions);
        returnVec.add(ICONS, supportedIcons);
        return returnVec;
    }


    /**
     * Gets the current value of the media-type attribute
     */
    public String getCurrentAttrValue()
    {
        // The result is compared with menuItems, so it must match a translated label or a
        // user-defined value's text for that entry to be selected.
        return mediaUtils.getCurrentMediaType(typeNode.getValue(),
                                                orderNode.getValue(),
                                                preprintedNode.getValue());
    }


    /**
     * Gets the overall minimum and maximum of the order count supported ranges.
     * These are used as the bounds of the order spin box.
     */
    public void getOrderSupported()
    {
        // Without an order-supported node, minOrder and maxOrder keep their values, which start at
        // 0.
        if(orderSuppNode == null)
            return;
        Ipp1SetOfRangeOfInteger range = (Ipp1SetOfRangeOfInteger)orderSuppNode.getValue();
        int numchoices = range.size();
        IppRangeOfInteger temp;

        // get the min and max of the first range
        temp = ((IppRangeOfInteger)range.elementAt(0));
        minOrder = temp.getMinValue();
        maxOrder = temp.getMaxValue();

        for(int i=1; i<numchoices; i++)
        {
            temp = ((IppRangeOfInteger)range.elementAt(i));
            int newMin = temp.getMinValue();
            int newMax = temp.getMaxValue();
            if(newMin < minOrder)
	            minOrder = newMin;
            if(newMax > maxOrder)
	            maxOrder = newMax;
        }
    }

    // inner class for editing the documents
    class EditorDocumentListener implements DocumentListener
    {
        public void changedUpdate(DocumentEvent e)
        {}
        public void insertUpdate(DocumentEvent e)
        {
            // Every insertion or removal goes through trySetNewItem, unless the text is being set
            // from a menu selection.
            if(!menuItemSelected)
                trySetNewItem(ACTION);
        }
        public void removeUpdate(DocumentEvent e)
        {
            if(!menuItemSelected)
                trySetNewItem(ACTION);
        }
    }

    // inner class for the custom order check box
    class COCBListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent event)
        {
            if(!syncInProgress)
            {
                String orderAttrName = orderNode.getAttrID();

                // The first time the box is used with no count specified at construction, the
                // count starts at 5. firstOrderSet then stops later clicks from resetting a count
                // the user chose.
                if(lastOrderValue <=1 && firstOrderSet == false)
                {
                    firstOrderSet = true;
                    lastOrderValue = 5;
                }

                AttrValue tempAV = new IppInteger(lastOrderValue);

                logger.log(2, "media", "--UI:MediaTypeMolecule: Custom Order Chechbox itemStateChanged");

                if(((JCheckBox)(event.getSource())).isSelected())
                {
                    logger.log(2, "media", "The check box has been checked");
                    orderLabel.setEnabled(true);
					orderSB.setCurrentValue(lastOrderValue);
                    orderSB.setEnabled(true);
                }
                else
                {
                    logger.log(2, "media", "The check box has been unchecked");
                    orderLabel.setEnabled(false);
					orderSB.setUnspecifiedText(translateString("PrinterValue"));
                    orderSB.setEnabled(false);
                    // Unchecking writes an unspecified count but keeps lastOrderValue, so checking
                    // the box again brings back the earlier count.
                    tempAV.setUnspecified();
                }
                model.setAttrValue(orderAttrName, objHandle, tempAV, validate);
            }
        }
    }
}
