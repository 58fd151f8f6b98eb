package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IntegerPrimitive;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.model.iModel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
* A molecule that allows a user to modify the Image Shift attributes.
* This molecule contains a number of spinBox elements that allow the user to modify the 
* Image Shift X and Y for the first and second sides.  Also contains a non-editable combo 
* box that allows the user to select different ways to control the spinBox elements.
*
* This class extends the AbstractMolecule class and implements the
* interface ChangeListener.
*/   
public class ImageShiftMolecule extends AbstractMolecule implements ChangeListener {

    // flag that controls the synchronization between the UI and model for event handling
    private boolean syncInProgress = false;

    // non-editable combo box that specifies which spinBoxes are controlled by changes in other spinBoxes
    private JComboBox imageShiftCombo = new JComboBox();

    // spinBoxes to specify the side 1 and side 2 values of Image shift in the X and Y directions.  
    private SpinBox xSide1SpinBox = new SpinBox(1.0, 1.0, 0.0, .1, 1, 5);
    /**
     * Spinbox values are in inches or millimetres, following displayInInches; the model stores
     * hundredths of a millimetre.
     */
    private SpinBox xSide2SpinBox = new SpinBox(1.0, 1.0, 0.0, .1, 1, 5);
    private SpinBox ySide1SpinBox = new SpinBox(1.0, 1.0, 0.0, .1, 1, 5);
    private SpinBox ySide2SpinBox = new SpinBox(1.0, 1.0, 0.0, .1, 1, 5);
    
    private boolean displayInInches  = true; // whether to show measurements in inches or millimeters
    private boolean oneSidedOnly = false;    // only side 1 is printed
    private boolean twoSidedSupportedByPrinter = true; // indicates that the printer supports side 2 Image Shift

    // String constants used in the Image Shift combo box to specify how the spinBoxes are controlled by each other
    private final String INDEPENDENT_STR   = translateString("independent");
    private final String MIRRORX_STR       = translateString("mirrorX");
    private final String MIRRORY_STR       = translateString("mirrorY");
    private final String MIRRORBOTH_STR    = translateString("mirrorBoth");
    private final String MIRRORX_TANDEMY_STR = translateString("mirrorXTandemY");
    private final String MIRRORY_TANDEMX_STR = translateString("mirrorYTandemX");
    private final String TANDEMX_STR       = translateString("tandemX");
    private final String TANDEMY_STR       = translateString("tandemY");
    private final String TANDEMBOTH_STR    = translateString("tandemBoth");
    private final String UNSPECIFIED_STR   = translateString("Unspecified");
    
    // Integer constants used to determine how the spinBoxes are controlled by each other
    private final static int MIRROR = -1;
    /**
     * These values are used as multipliers on the side 1 value; UNCHANGED marks an axis that is
     * not derived.
     */
    private final static int TANDEM = 1;
    private final static int UNCHANGED = 0;
    
    // String constants representing the Image Shift attributes.
    private static String X_SIDE1_IMAGE_SHIFT_ATTR = "x-side1-image-shift";
    private static String X_SIDE2_IMAGE_SHIFT_ATTR = "x-side2-image-shift";
    private static String Y_SIDE1_IMAGE_SHIFT_ATTR = "y-side1-image-shift";
    private static String Y_SIDE2_IMAGE_SHIFT_ATTR = "y-side2-image-shift";

    // String used to keep track of the last selection made on the non-editable combo.
    private static String comboSelection = null;

    // set to true when molecule is part of an exception
    private boolean exceptionImageShift = false;

    /**
    * Constructs a ImageShiftMolecule.
    *
    * @param  attrName  The name of the attribute to display
    * @param  model The data model to update.
    * @param  uistate The object containing the molecule's state.
    */
    public ImageShiftMolecule(String attrName, iModel model, Properties uistate) {
        this(attrName, model, uistate,  new Integer(-1) );
    }

    /**
    * Constructs a ImageShiftMolecule.
    *
    * @param  attrName  The name of the attribute to display
    * @param  model The data model to update.
    * @param  uistate The object containing the molecule's state.
    * @param  qualifier An Integer qualifier indicating the attribute's objectype.
    */
    public ImageShiftMolecule(String attrName, iModel model, Properties uistate,
        Integer qualifier)  {
        
        super(attrName, model, uistate, qualifier);
        
        super.logger.log(2, "molecules", "--UI:ImageShiftMolecule constructor for attrName="+ attrName);

        // The shorter constructor passes -1. Any other qualifier marks this molecule as part of an
        // exception, which keeps it from writing the shared comboSelection.
        if (qualifier.intValue() != -1) {
            exceptionImageShift = true;
        }
        
        // create a new panel
        if( super.jPan == null ) {
            super.jPan = new JPanel();
            super.jPan.setLayout(new GridBagLayout());
        }
        
        super.jPan.setBorder( BorderFactory.createEmptyBorder(8, 8, 8, 8) );  
        
        // create the GridBagConstraints object
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(0, 0, 0, 8);
        
        
        // Add the icon and title to the ImageShiftMolecule
        ImageIcon icon = getIcon("image-shift"); 
        if (icon != null)  {
            JLabel imageLabel = new JLabel(icon);
            super.jPan.add(imageLabel, gbc);
        }
        //...Add the label
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        // The icon spans every row in column 0. Each following component goes in column 1 or
        // beyond, on a new row because gridy is RELATIVE.
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.insets = new Insets(0, 0, 0, 0); 
        gbc.weightx = 1.0;
        String filepath = UIUtil.getPrinterUIPrefsPath("uiSettings.properties");
        UIProperties properties = new UIProperties( filepath );
        Properties uiSettings = properties.loadProperties();
        String imageShiftPref = uiSettings.getProperty("imageShift");
        JLabel imageShiftLabel = null;
        // A missing, empty or "inches" preference shows inches; any other value shows millimetres.
        // The choice is fixed for the molecule's lifetime and governs every conversion to and from
        // the model's hundredths of a millimetre.
        if (imageShiftPref == null || imageShiftPref.equals("") || imageShiftPref.equals("inches")) {
            displayInInches = true;
            imageShiftLabel = new JLabel(translateString("image-shift-title-inches"));
        } else {
            displayInInches = false;
            imageShiftLabel = new JLabel(translateString("image-shift-title-mm"));
        }
        imageShiftLabel.setFont(imageShiftLabel.getFont().deriveFont(Font.BOLD));
        imageShiftLabel.setLabelFor(imageShiftCombo); 
        super.jPan.add(imageShiftLabel, gbc);

        // observe the sides attribute for this molecule's objHandle
        model.attrAddObserver("sides", super.objHandle, this);

        // determine if only one sided images can be selected and 
        // selectively enable/disable respective spin boxes
        AttrValue sidesAttr = model.getAttrValue("sides", super.objHandle);
        // A missing or unspecified sides value leaves oneSidedOnly false, so side 2 is treated as
        // in use. A specified value is expected to be an IppKeyword.
        if (sidesAttr != null && !sidesAttr.isUnspecified()) {
            String sidesVal = ((IppKeyword)sidesAttr).getValue();
            if (sidesVal.equals("one-sided")){
                oneSidedOnly = true;
            }
        }
        
        // determine if two-sided printing is supported by the printer
        if (model.getPrinter() != null) {
            // Side 2 controls appear only if both side 2 attribute names are in this list. Without
            // a printer, side 2 is assumed to be supported.
            Vector attrList = model.getAttrIDList(81);
            // if the x-side2-image-shift is not supported
            if (!attrList.contains(X_SIDE2_IMAGE_SHIFT_ATTR)) {
                twoSidedSupportedByPrinter = false;
            }
            // if the y-side2-image-shift is not supported
            if (!attrList.contains(Y_SIDE2_IMAGE_SHIFT_ATTR)) {
                twoSidedSupportedByPrinter = false;
            }
        }
        
        // The active flags of the side 2 attributes are written only when the printer has them.
        if (twoSidedSupportedByPrinter) {
            // based on the sides choice, set the active flag of the side 2 attributes
            if (oneSidedOnly) {
                setSide2AttrsActive(false);
            } else {                
                setSide2AttrsActive(true);
            }
        }
        
        // reset combo selection if new Ticket is loaded
        if ( UIUtil.isNewTicketLoaded() ) {
            // comboSelection is static, so every non-exception ImageShiftMolecule shares one combo
            // choice, and that choice survives rebuilding the molecule. It is forgotten only when
            // a new ticket has been loaded.
            comboSelection = null;
        
        }

        // fill the combo with the available choices
        updateImageShiftCombo();
 
        // add non-editable combo box
        gbc.gridwidth = 2;
        // The combo is filled before the spinbox panels below are built, because
        // initializeImageShiftSpinBox reads both comboSelection and the current combo selection.
        super.jPan.add(imageShiftCombo, gbc);
        
        if (twoSidedSupportedByPrinter) {
            // Add the labels Side 1 and Side 2
            gbc.gridwidth = 1;
            JLabel side1Label = new JLabel(translateString("side1"));
            super.jPan.add(side1Label, gbc);
            JLabel side2Label = new JLabel(translateString("side2"));
            gbc.insets = new Insets(0, 8, 0, 0); 
            gbc.gridx = 2;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            super.jPan.add(side2Label, gbc); 
        }
                
        // reset the insets and add the imageShift spinBoxes to ImageShiftMolecule
        //  X side 1 shift value  - layout the side 1 shift value spinBox
        gbc.insets = new Insets(4, 0, 0, 0); 
        gbc.gridx = 1;
        gbc.gridwidth = 1;
        super.jPan.add(createImageShiftPanel(X_SIDE1_IMAGE_SHIFT_ATTR), gbc);
        //  X side 2 shift value  - layout the side 2 shift value spinBox
        gbc.insets = new Insets(4, 8, 0, 0); 
        // Without side 2 support, no side 2 spinboxes are added, wired or initialized, which is
        // why later side 2 work checks twoSidedSupportedByPrinter.
        if (twoSidedSupportedByPrinter) {
            gbc.gridx = 2;
            super.jPan.add(createImageShiftPanel(X_SIDE2_IMAGE_SHIFT_ATTR), gbc);
        } else {
            gbc.gridy = 2;
        }
        
        gbc.insets = new Insets(4, 0, 0, 0); 
        gbc.anchor = GridBagConstraints.NORTHWEST;
        //  Y side 1 shift value  - layout the side 1 shift value spinBox
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridx = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        super.jPan.add(createImageShiftPanel(Y_SIDE1_IMAGE_SHIFT_ATTR), gbc);
        //  Y side 2 shift value  - layout the side 2 shift value spinBox
        gbc.insets = new Insets(4, 8, 0, 0); 
        if (twoSidedSupportedByPrinter) {
            gbc.gridx = 2;
            super.jPan.add(createImageShiftPanel(Y_SIDE2_IMAGE_SHIFT_ATTR), gbc);
        }
        
        // enable and disable spin boxes based on the image shift combo choice
        enableImageShiftSpinBoxes();

        // add an item listener to the imageShiftCombo box that updates the spinboxes when the selection changes
        imageShiftCombo.addItemListener(new ShiftComboListener());

        // The listener is attached by now. If this call changes the selection, ShiftComboListener
        // runs and writes every image shift attribute as unspecified in the model. JComboBox fires
        // nothing when the item is already selected, which is the case when updateImageShiftCombo
        // already picked it.
        if (allImageShiftAttrsUnspecified()) {
            imageShiftCombo.setSelectedItem(UNSPECIFIED_STR);
        }

    } // End of ImageShiftmolecule Constructor

    /**
    * removes itself as an observer
    */
    public void cleanupMolecule() {

        super.logger.log(2, "molecules", "--UI:ImageShiftMolecule: cleanupMolecule()");

        // These removals mirror the registrations made by the constructor and
        // initializeImageShiftSpinBox; the side 2 observers exist only when the printer supports
        // side 2.
        super.model.attrDelObserver(X_SIDE1_IMAGE_SHIFT_ATTR, super.objHandle, this);
        super.model.attrDelObserver(Y_SIDE1_IMAGE_SHIFT_ATTR, super.objHandle, this);
        super.model.attrDelObserver("sides", super.objHandle, this);
        if (twoSidedSupportedByPrinter) {
            super.model.attrDelObserver(X_SIDE2_IMAGE_SHIFT_ATTR, super.objHandle, this);
            super.model.attrDelObserver(Y_SIDE2_IMAGE_SHIFT_ATTR, super.objHandle, this);
        }
        
    } // End of cleanupMolecule method.


    /**
    * This method will create a panel to display an image shift attribute.
    *
    * @param String that uniquely identifies a image shift attribute
    */
    private JPanel createImageShiftPanel(String imageShiftAttr) {

        // Builds a label and spinbox row for one of the four image shift attribute names; any
        // other name yields a panel holding only the label. Each spinbox reports its changes to
        // stateChanged.
        super.logger.log(2, "molecules", "--UI:ImageShiftMolecule: createImageShiftPanel for " + imageShiftAttr);

        // create new panel
        JPanel imageShiftJPan = new JPanel();

        // set BorderLayout manager
        imageShiftJPan.setLayout(new BorderLayout(3, 0));

        // create label for panel, get title for label from properties files
        String label = translateString(imageShiftAttr + "-title");
        JLabel shiftLabel = new JLabel(label, SwingConstants.LEFT); 
        ImageIcon icon = getIcon(imageShiftAttr);
        if (icon != null) {
            shiftLabel.setIcon(icon);  // use the icon if one exists
        }
        imageShiftJPan.add(shiftLabel, BorderLayout.WEST);

        if (imageShiftAttr.equals(X_SIDE1_IMAGE_SHIFT_ATTR)) {
            // create the spinBox and it's listener
            initializeImageShiftSpinBox(imageShiftAttr,  xSide1SpinBox);
            imageShiftJPan.add(xSide1SpinBox, BorderLayout.CENTER);
            xSide1SpinBox.addChangeListener(this);
            shiftLabel.setLabelFor(xSide1SpinBox);
        } else if (imageShiftAttr.equals(X_SIDE2_IMAGE_SHIFT_ATTR)) {
            initializeImageShiftSpinBox(imageShiftAttr, xSide2SpinBox);
            imageShiftJPan.add(xSide2SpinBox, BorderLayout.CENTER);
            xSide2SpinBox.addChangeListener(this);
            shiftLabel.setLabelFor(xSide2SpinBox);        
        } else if (imageShiftAttr.equals(Y_SIDE1_IMAGE_SHIFT_ATTR)) {
            initializeImageShiftSpinBox(imageShiftAttr, ySide1SpinBox);
            imageShiftJPan.add(ySide1SpinBox, BorderLayout.CENTER);
            ySide1SpinBox.addChangeListener(this);
            shiftLabel.setLabelFor(ySide1SpinBox);
        } else if (imageShiftAttr.equals(Y_SIDE2_IMAGE_SHIFT_ATTR)) {
            initializeImageShiftSpinBox(imageShiftAttr, ySide2SpinBox);
            imageShiftJPan.add(ySide2SpinBox, BorderLayout.CENTER);
            ySide2SpinBox.addChangeListener(this);
            shiftLabel.setLabelFor(ySide2SpinBox);      
        }

        return (imageShiftJPan);

    } 

    /**
    * This method will register for model change notification on an Image Shift attribute
    * other than the molecule's own attribute and initialize the spinBox from its current value.
    *
    * @param String that uniquely identifies a image shift attribute
    * @param SpinBox to update.
    */
    private void initializeImageShiftSpinBox(String attrName,  SpinBox imageShiftSpinBox) {
        super.logger.log(2, "molecules", "--UI:ImageShiftMolecule: initializeImageShiftSpinBox for " + attrName);

        // get the attribute on which we have a modelObserverNotification
        AttrNode imageShiftAttr = super.model.getAttr(attrName, super.objHandle);
        // if this isn't the attribute label, then add an observer for it
        if (!(super.getAttrName()).equals(attrName)) {
            // The molecule's own attribute is skipped here. The other image shift attributes are
            // observed so that outside changes reach attrChangeNotify.
            super.model.attrAddObserver(imageShiftAttr.getAttrID(), super.objHandle, this);
        }
        // get the associated max range attribute
        String associatedAttrID = imageShiftAttr.getRelatedID();
        // The related attribute holds the allowed range in hundredths of a millimetre. Without it
        // an error is shown, and the spinbox keeps the limits and value from its field
        // initializer.
        if (associatedAttrID != null) {
            IppRangeOfInteger maxRangeOfInteger = 
                (IppRangeOfInteger)(super.model.getAttr(associatedAttrID, 
                80).getValue());
            
            double minVal;
            double maxVal;
            // set the minimum and maximum value in the SpinBox
            if (displayInInches) {
                minVal = UIUtil.hundredthsMmToInches(maxRangeOfInteger.getMinValue());
                maxVal = UIUtil.hundredthsMmToInches(maxRangeOfInteger.getMaxValue());
            } else {
                minVal = UIUtil.hundredthsMmToMm(maxRangeOfInteger.getMinValue());
                maxVal = UIUtil.hundredthsMmToMm(maxRangeOfInteger.getMaxValue());
            }
                      
            // set the maximum number of characters into the spinbox based on the longer
            // of the minimum and maximum values plus one.
            String maxValStr = new Double(maxVal).toString();
            String minValStr = new Double(minVal).toString();
            // The field width is the longer of the two limits as printed by Double.toString, plus
            // one. Example: limits -12.5 and 12.5 print as "-12.5" (5) and "12.5" (4), giving 6
            // characters.
            int maxCharacters = maxValStr.length();
            int minCharacters = minValStr.length();
            if (minCharacters > maxCharacters) {
                maxCharacters = minCharacters;
            }
            maxCharacters++;
            
            imageShiftSpinBox.setMinimumValue(minVal); 
            imageShiftSpinBox.setMaximumValue(maxVal);
            imageShiftSpinBox.setMaximumCharacters(maxCharacters);

            // The model value is in hundredths of a millimetre. Example: 2540 is shown as 1 inch
            // or as 25.4 mm, depending on displayInInches.
            IppInteger shiftAttr = (IppInteger)imageShiftAttr.getValue();
            double value = 0;
            if (displayInInches) {
                value = UIUtil.hundredthsMmToInches(shiftAttr.getValue());
                imageShiftSpinBox.setIncrement(UIUtil.getInchesIncrement());
                imageShiftSpinBox.setDecimalPlaces(UIUtil.getInchesDecimalPlaces());
            } else {
                value = UIUtil.hundredthsMmToMm(shiftAttr.getValue());
                imageShiftSpinBox.setIncrement(UIUtil.getMmIncrement());            
                imageShiftSpinBox.setDecimalPlaces(UIUtil.getMmDecimalPlaces());
            }

            // If the value is specified, update this component's spinBox with the value
            // from the attribute; otherwise leave the spinBox's value unchanged.
            if (shiftAttr.isUnspecified()) {
                // if all of the attributes are unspecified, set the imageShiftCombo to unspecified
               if ( allImageShiftAttrsUnspecified() ) { 
                  // An unspecified attribute moves the combo to the unspecified entry only when
                  // every image shift attribute is unspecified; otherwise the spinbox keeps its
                  // current value. A non-exception molecule also records the choice in
                  // comboSelection, which updateImageShiftCombo has already set by the time this
                  // runs.
                  if ( exceptionImageShift ) {
                     imageShiftCombo.setSelectedItem(UNSPECIFIED_STR);
                  } else {
                     if ( !comboSelection.equals(UNSPECIFIED_STR) ) {
                        imageShiftCombo.setSelectedItem(UNSPECIFIED_STR);
                        comboSelection = UNSPECIFIED_STR;
                     }
                 }
                 imageShiftSpinBox.setUnspecifiedText(translateString("PrinterValue"));
              }
           } 
           else {
            // A specified value always replaces what the spinbox showed.
            imageShiftSpinBox.setCurrentValue(value);
            }
        } else {   
            super.logger.log(1, "molecules", "--UI:ImageShiftMolecule: ERROR in updateImageShiftSpinBox(): null associatedAttr");
            new UIError(UIUtil.getUIFrame(), "MolNullAttr");
        }


    } // end of initializeImageShiftSpinBox

    /** 
    * This method is used to update the list the options for non-editable combo associated with each ImageShiftmolecule.
    */
    private void updateImageShiftCombo()  {
        // Items are removed and re-added on every call. Item events fired by the rebuild are
        // ignored during attrChangeNotify because syncInProgress is set, and in the constructor
        // the listener is not attached yet.
        if ( imageShiftCombo.getItemCount() != 0 ) {
        //clean up old items prior to update
            imageShiftCombo.removeAllItems();
        }
        // offer the unspecified choice only if this attribute is unspecifiable
        if ( isUnspecifiable() ) { 
           imageShiftCombo.addItem(UNSPECIFIED_STR);
        }
        // Mirror and tandem modes derive side 2 from side 1, so they are offered only when side 2
        // is printed and supported. Independent is always added, so the combo is never empty after
        // this method.
        if (oneSidedOnly || !twoSidedSupportedByPrinter) {
            imageShiftCombo.addItem(INDEPENDENT_STR);
        } else {
            imageShiftCombo.addItem(INDEPENDENT_STR);
            imageShiftCombo.addItem(MIRRORX_STR);
            imageShiftCombo.addItem(MIRRORY_STR);
            imageShiftCombo.addItem(MIRRORBOTH_STR);
            imageShiftCombo.addItem(MIRRORX_TANDEMY_STR);
            imageShiftCombo.addItem(MIRRORY_TANDEMX_STR);
            imageShiftCombo.addItem(TANDEMX_STR);
            imageShiftCombo.addItem(TANDEMY_STR);
            imageShiftCombo.addItem(TANDEMBOTH_STR);
        }
        
        // A non-exception molecule restores the shared selection. If that entry is no longer
        // offered, for example a mirror mode after sides became one-sided, it falls back to
        // independent. An exception molecule, or the first molecule after a new ticket, derives
        // the choice from the model instead.
        if ( !exceptionImageShift && comboSelection != null ) {

           int index = getComboBoxItemIndex(imageShiftCombo, comboSelection);
           if ( index != -1 ) {
              imageShiftCombo.setSelectedIndex(index);
           } else {    // this item is no longer on the list, set the selection to independent
              imageShiftCombo.setSelectedItem(INDEPENDENT_STR);
           }
        } else {
       // if all the attributes are unspecified, then set the combo's selection to unspecified
        if ( allImageShiftAttrsUnspecified() ) { 
             // If the unspecified entry was not added, JComboBox ignores an item that is not in
             // its list, and the current selection stays.
             imageShiftCombo.setSelectedItem(UNSPECIFIED_STR);
          }
        else {
           imageShiftCombo.setSelectedItem(INDEPENDENT_STR);  
           }
        }
        // Exception molecules read the shared selection but never write it.
        if ( !exceptionImageShift )  {
           comboSelection = (String)imageShiftCombo.getSelectedItem(); 
        }
    }


    /**
    * Finds the combo index of the desired item.
    *
    * @param a JComboBox.
    * @param the string to find.
    * @return the index of the item, -1 for not found
    */
    public int getComboBoxItemIndex(JComboBox combo, Object item) {
        // Compares with equals and returns the first matching index.
        ListModel model = combo.getModel();
        int count = model.getSize();
    
        // Cycle thru all items testing for a match
        for(int i = 0; i < count; i++)  {
            if( model.getElementAt( i ).equals( item ) ) {
                return  i;
            }
        }    
        return  -1; // no matching item found
    }


    /**
    * Listener called when the user selects a new choice in the
    * Image Shift combo box; it records the selection and updates the spinBoxes.
    */     
    class ShiftComboListener implements ItemListener {
        /**
         * Changes caused by model synchronization are ignored. The deselect event that comes with
         * each user choice is skipped as well, so the spinboxes update once per choice.
         */
        public void itemStateChanged(ItemEvent evt) {
            // if a sync is not in progress, this indicates that the change was initiated from the UI
            if (!syncInProgress) {
                // if the "SELECTED" state change initiated the event
                if (evt.getStateChange() == ItemEvent.SELECTED) {
                    String selectedItem = evt.getItem().toString();
                    logger.log(2, "molecules", "--UI:ImageShiftMolecule: combo item selected="+selectedItem);
                    if ( !exceptionImageShift ) {
                       comboSelection = selectedItem;
                    }
                    // update the spinBoxes based on the newly selected value
                    updateImageShiftSpinBoxes();
                }
            }
        } // end of itemStateChanged
    } //end of ShiftComboListener


    /**
    *  A callback function: called when one of the spinBox attributes changes.
    *
    * @param ChangeEvent - event that initiated stateChanged()
    */
    public void stateChanged(ChangeEvent e) {
        // update the printer attribute only if a synchronization is not in progress
        if (!syncInProgress) {
            // update the attribute
            logger.log(2, "molecules", "--UI:ImageShiftMolecule: spin box changed");
            // Side 2 is written before side 1, and both side 1 values are written on every change,
            // whichever spinbox moved. Side 2 is skipped when it is not printed or not supported.
            if (twoSidedSupportedByPrinter && !oneSidedOnly) {
                updateSide2SpinBoxes();
            }

            setImageShiftAttrValue(X_SIDE1_IMAGE_SHIFT_ATTR, xSide1SpinBox);
            setImageShiftAttrValue(Y_SIDE1_IMAGE_SHIFT_ATTR, ySide1SpinBox);
        }
    } // end of stateChanged method.

    /**
    *  A callback function: called when an attribute changes, using
    *  IModelObserve interface.
    *
    * @param attrIDO - the id of the attribute that changed
    * @param changeType - the kind of change
    * @param newValue - the attribute's new value
    */
    public void attrChangeNotify(AttrIDO attrIDO, int changeType, AttrValue newValue) {

        // update the GUI to reflect the new attribute value
        super.logger.log(2, "molecules", "--UI:ImageShiftMolecule: attrChangeNotify called for: "+attrIDO.getID());

        // Set for the whole notification so that spinbox changes made here are not written back to
        // the model by stateChanged, and combo rebuilds or reselections are ignored by
        // ShiftComboListener. It is cleared only at the end of this method, so the method must not
        // return early.
        syncInProgress = true;

        if (attrIDO.getID().equals("sides")) {
            // On a sides change, an unspecified sides value counts as two-sided. The combo is
            // rebuilt before enableImageShiftSpinBoxes so that a selection valid for the new mode
            // is in place. A missing sides value changes nothing.
            AttrValue sidesAttr = super.model.getAttrValue("sides", super.objHandle);
            if (sidesAttr != null) {
                if (sidesAttr.isUnspecified()) {
                    // set the oneSidedOnly flag to false                
                    oneSidedOnly = false;
                } else {
                    // determine if the value is one-sided or two-sided
                    if (((IppKeyword)sidesAttr).getValue().equals("one-sided")) {
                        oneSidedOnly = true;
                    } else {
                        oneSidedOnly = false;
                    }
                }
                updateImageShiftCombo();
                if (twoSidedSupportedByPrinter) {
                    // based on the sides choice, set the active flag of the side 2 attributes
                    if (oneSidedOnly) {
                        setSide2AttrsActive(false);
                    } else {                
                        setSide2AttrsActive(true);
                    }
                }
                enableImageShiftSpinBoxes();
            }
        } else {
            String selectedItem = (String)imageShiftCombo.getSelectedItem();
            // update the appropriate image shift spin box elements 
            if (attrIDO.getID().equals(X_SIDE1_IMAGE_SHIFT_ATTR)) {
                // if we have unspecified and unspecifiable - leave the printerValue label
                if ( newValue.isUnspecified() && isUnspecifiable() &&  UNSPECIFIED_STR.equals(selectedItem) ) {
                    xSide1SpinBox.setUnspecifiedText(translateString("PrinterValue"));
                }
                else {
                    double currentValue;
                    if (displayInInches) {
                        currentValue = UIUtil.hundredthsMmToInches(((IppInteger)newValue).getValue());
                    } else {
                        currentValue = UIUtil.hundredthsMmToMm(((IppInteger)newValue).getValue());
                    }
                    xSide1SpinBox.setCurrentValue(currentValue);
                }
            } else if (attrIDO.getID().equals(X_SIDE2_IMAGE_SHIFT_ATTR)) {
                if ( newValue.isUnspecified() && isUnspecifiable() &&  UNSPECIFIED_STR.equals(selectedItem) ) {
                    xSide2SpinBox.setUnspecifiedText(translateString("PrinterValue"));
                }
                else {
                    double currentValue;
                    if (displayInInches) {
                        currentValue = UIUtil.hundredthsMmToInches(((IppInteger)newValue).getValue());
                    } else {
                        currentValue = UIUtil.hundredthsMmToMm(((IppInteger)newValue).getValue());
                    }
                    xSide2SpinBox.setCurrentValue(currentValue);
                }
            } else if (attrIDO.getID().equals(Y_SIDE1_IMAGE_SHIFT_ATTR)) {
                if ( newValue.isUnspecified() && isUnspecifiable() &&  UNSPECIFIED_STR.equals(selectedItem) ) {
                    ySide1SpinBox.setUnspecifiedText(translateString("PrinterValue"));
                }
                else {
                    double currentValue;
                    if (displayInInches) {
                        currentValue = UIUtil.hundredthsMmToInches(((IppInteger)newValue).getValue());
                    } else {
                        currentValue = UIUtil.hundredthsMmToMm(((IppInteger)newValue).getValue());
                    }
                    ySide1SpinBox.setCurrentValue(currentValue);
                }
            } else if (attrIDO.getID().equals(Y_SIDE2_IMAGE_SHIFT_ATTR)) {
                 if ( newValue.isUnspecified() && isUnspecifiable() &&  UNSPECIFIED_STR.equals(selectedItem) ) {
                    ySide2SpinBox.setUnspecifiedText(translateString("PrinterValue"));
                 }
                 else {
                    double currentValue;
                    if (displayInInches) {
                        currentValue = UIUtil.hundredthsMmToInches(((IppInteger)newValue).getValue());
                    } else {
                        currentValue = UIUtil.hundredthsMmToMm(((IppInteger)newValue).getValue());
                    }
                    ySide2SpinBox.setCurrentValue(currentValue);
                }
            }
            super.logger.log(2, "molecules", "--UI:ImageShiftMolecule: Updating image shift combo box="
                +comboSelection);
            // Non-exception molecules put the shared selection back, since another molecule may
            // have changed it. The listener ignores this change because syncInProgress is set.
            if ( !exceptionImageShift )  {
               imageShiftCombo.setSelectedItem(comboSelection);
            }

            // enabled or disable the appropriate image shift spin boxes
            enableImageShiftSpinBoxes();

        }

        syncInProgress = false;
    } // attrChangeNotity

    /**
    * This method will set an image shift attribute based on the spinBox value.
    *
    * @param String to uniquely identify an image shift attribute
    * @param The spinBox whos value will dictate the attribute's value.
    */
    private void setImageShiftAttrValue(String attrName, SpinBox imageShiftSpinBox) {
        // Converts the spinbox value to hundredths of a millimetre and writes it through the
        // model. Example: 0.5 inch becomes 1270. On a non-zero failcode the user is told, and
        // either the spinbox or the combo is put back to the model state.
        super.logger.log(2, "molecules", "--UI:ImageShiftMolecule: setImageShiftAttrValue for " + attrName);

        int newValue = 0;

        if (displayInInches) {
            newValue = UIUtil.inchesToHundredthsMm(imageShiftSpinBox.getDecimalValue());
        } else {
            newValue = UIUtil.mmToHundredthsMm(imageShiftSpinBox.getDecimalValue());
        }    

        // change the attribute based on the new spinBox value
        AttrValue shiftAttrValue = super.model.getAttrValue(attrName, super.objHandle);
        ((IppInteger)shiftAttrValue).setValue(newValue);
        int failcode = super.model.setAttrValue(attrName, super.objHandle, shiftAttrValue, super.validate); 

        if ( failcode != 0) {
            Object[] errorParm = { attrName };
            //...Revert the UI to the model state.
            super.logger.log(1, "molecules", "--UI:ImageShiftMolecule: setAttrValue FAILED: "+
                "resynchronize molecule with model");
            new UIError(UIUtil.getUIFrame(), "AttrValSetErr", errorParm);
            Toolkit.getDefaultToolkit().beep();

            IppInteger colorOrientation = 
                (IppInteger)super.model.getAttrValue(attrName, super.objHandle);
            // This selection is made outside a sync. If it changes the combo, the listener runs
            // and sets every image shift attribute to unspecified.
            if ( colorOrientation.isUnspecified() ) {
                imageShiftCombo.setSelectedItem(UNSPECIFIED_STR);
            } else {
                // the model holds hundredths of a millimeter; convert to the display unit
                int modelValue = ((IntegerPrimitive)colorOrientation).getValue();
                if (displayInInches) {
                    imageShiftSpinBox.setCurrentValue(UIUtil.hundredthsMmToInches(modelValue));
                } else {
                    imageShiftSpinBox.setCurrentValue(UIUtil.hundredthsMmToMm(modelValue));
                }
            }
        }
    } // end of setImageShiftAttrValue method


    /**
    * This method will set the value of all image shift attributes to unspecified.
    */
    private void setUnspecified() {

        // Clears each attribute in the model and shows the printer value text, handling side 2
        // only when it is supported.
        super.logger.log(2, "molecules", "--UI:ImageShiftMolecule: setUnspecified()");

        super.model.setUnspecified(X_SIDE1_IMAGE_SHIFT_ATTR, super.objHandle); 
        xSide1SpinBox.setUnspecifiedText(translateString("PrinterValue"));
        
        super.model.setUnspecified(Y_SIDE1_IMAGE_SHIFT_ATTR, super.objHandle); 
        ySide1SpinBox.setUnspecifiedText(translateString("PrinterValue"));
        
        if (twoSidedSupportedByPrinter) {
            super.model.setUnspecified(X_SIDE2_IMAGE_SHIFT_ATTR, super.objHandle); 
            xSide2SpinBox.setUnspecifiedText(translateString("PrinterValue"));
            
            super.model.setUnspecified(Y_SIDE2_IMAGE_SHIFT_ATTR, super.objHandle); 
            ySide2SpinBox.setUnspecifiedText(translateString("PrinterValue"));
        }

    }


    /**
    * This method will set all image shift attributes to specified and show their values.
    */
    private void setSpecified() {

        // Marks each attribute specified, both on its value object and in the model, and shows the
        // stored value converted to display units. Side 2 is handled only when supported.
        super.logger.log(2, "molecules", "--UI:ImageShiftMolecule: setSpecified()");

        IppInteger imageShiftValue = null;
        double currentValue = 0;

        // set the state of the attribute to specified
        imageShiftValue = (IppInteger)super.model.getAttrValue(X_SIDE1_IMAGE_SHIFT_ATTR, super.objHandle);
        imageShiftValue.setSpecified();

        if (displayInInches) {
            currentValue = UIUtil.hundredthsMmToInches(imageShiftValue.getValue());
        } else {
            currentValue = UIUtil.hundredthsMmToMm(imageShiftValue.getValue());
        }
        xSide1SpinBox.setCurrentValue(currentValue); 
        super.model.setSpecified(X_SIDE1_IMAGE_SHIFT_ATTR, super.objHandle);

        if (twoSidedSupportedByPrinter) {
            // set the state of the attribute to specified
            imageShiftValue = 
                (IppInteger)super.model.getAttrValue(X_SIDE2_IMAGE_SHIFT_ATTR, super.objHandle);
            imageShiftValue.setSpecified();

            if (displayInInches) {
                currentValue = UIUtil.hundredthsMmToInches(imageShiftValue.getValue());
            } else {
                currentValue = UIUtil.hundredthsMmToMm(imageShiftValue.getValue());
            }
            xSide2SpinBox.setCurrentValue(currentValue);
            super.model.setSpecified(X_SIDE2_IMAGE_SHIFT_ATTR, super.objHandle);

        }
        // set the state of the attribute to specified
        imageShiftValue = (IppInteger)super.model.getAttrValue(Y_SIDE1_IMAGE_SHIFT_ATTR, super.objHandle);
        imageShiftValue.setSpecified();

        if (displayInInches) {
            currentValue = UIUtil.hundredthsMmToInches(imageShiftValue.getValue());
        } else {
            currentValue = UIUtil.hundredthsMmToMm(imageShiftValue.getValue());
        }
        ySide1SpinBox.setCurrentValue(currentValue);
        super.model.setSpecified(Y_SIDE1_IMAGE_SHIFT_ATTR, super.objHandle);

        if (twoSidedSupportedByPrinter) {
            // set the state of the attribute to specified
            imageShiftValue = (IppInteger)super.model.getAttrValue(Y_SIDE2_IMAGE_SHIFT_ATTR, super.objHandle);
            imageShiftValue.setSpecified();

            if (displayInInches) {
                currentValue = UIUtil.hundredthsMmToInches(imageShiftValue.getValue());
            } else {
                currentValue = UIUtil.hundredthsMmToMm(imageShiftValue.getValue());
            }
            ySide2SpinBox.setCurrentValue(currentValue);
            super.model.setSpecified(Y_SIDE2_IMAGE_SHIFT_ATTR, super.objHandle);
        }
    }


    /**
    * Based on the setting of the image shift combo box, the Image Shift spinBoxes are updated
    */
     private void updateImageShiftSpinBoxes() {

        super.logger.log(2, "molecules", "--UI:ImageShiftMolecule: updateImageShiftSpinBoxes()");

        // user choice has changed, update the ImageShift spinBoxes to reflect new state
        enableImageShiftSpinBoxes();

        // Enabled states are applied before values are set, so the spinboxes already match the new
        // choice.
        String selectedItem = (String)imageShiftCombo.getSelectedItem();
        if (UNSPECIFIED_STR.equals(selectedItem)) {
            setUnspecified();
        } else {
            setSpecified();
        }

       // Side 2 values are derived only after side 1 has been made specified or unspecified.
       if (twoSidedSupportedByPrinter) {
            updateSide2SpinBoxes();
        }

    } // end of updateImageShiftSpinBoxes method


    /**
    * Based on the setting of the ImageShift combo box, the Image Shift spinBoxes are
    * selectively enabled/disabled.
    */
    private void enableImageShiftSpinBoxes() {

        // Side 1 is enabled in every mode except unspecified. A side 2 spinbox is disabled on any
        // axis whose value is derived from side 1, and in independent mode it follows the sides
        // setting. A selection that matches no entry leaves the enabled states unchanged.
        super.logger.log(2, "molecules", "--UI:ImageShiftMolecule: enableImageShiftSpinBoxes()");

        String selectedItem = (String)imageShiftCombo.getSelectedItem();

        // if the "independent" choice is selected
        if (selectedItem.equals(INDEPENDENT_STR)) {
            xSide1SpinBox.setEnabled(true);
            ySide1SpinBox.setEnabled(true);
            if (twoSidedSupportedByPrinter) {
                xSide2SpinBox.setEnabled(!oneSidedOnly);
                ySide2SpinBox.setEnabled(!oneSidedOnly);
            }
        // if the "mirrorX" choice is selected
        } else if (selectedItem.equals(MIRRORX_STR)) {
            xSide1SpinBox.setEnabled(true);
            ySide1SpinBox.setEnabled(true);
            if (twoSidedSupportedByPrinter) {
                xSide2SpinBox.setEnabled(false);
                ySide2SpinBox.setEnabled(true);
            }
        // if the "mirrorY" selected
        } else if (selectedItem.equals(MIRRORY_STR)) {
            xSide1SpinBox.setEnabled(true);
            ySide1SpinBox.setEnabled(true);
            if (twoSidedSupportedByPrinter) {
                ySide2SpinBox.setEnabled(false);
                xSide2SpinBox.setEnabled(true);
            }
        // if the "mirrorBoth" is selected
        } else if (selectedItem.equals(MIRRORBOTH_STR)) {
            xSide1SpinBox.setEnabled(true);
            ySide1SpinBox.setEnabled(true);
            if (twoSidedSupportedByPrinter) {
                xSide2SpinBox.setEnabled(false);
                ySide2SpinBox.setEnabled(false);
            }
        // if the "mirrorXTandemY" is selected
        } else if (selectedItem.equals(MIRRORX_TANDEMY_STR)) {
            xSide1SpinBox.setEnabled(true);
            ySide1SpinBox.setEnabled(true);
            if (twoSidedSupportedByPrinter) {
                xSide2SpinBox.setEnabled(false);
                ySide2SpinBox.setEnabled(false);
            }
        } else if (selectedItem.equals(MIRRORY_TANDEMX_STR)) {
            xSide1SpinBox.setEnabled(true);
            ySide1SpinBox.setEnabled(true);
            if (twoSidedSupportedByPrinter) {
                xSide2SpinBox.setEnabled(false);
                ySide2SpinBox.setEnabled(false);
            }
        } else if (selectedItem.equals(TANDEMX_STR)) {
            xSide1SpinBox.setEnabled(true);
            ySide1SpinBox.setEnabled(true);
            if (twoSidedSupportedByPrinter) {
                xSide2SpinBox.setEnabled(false);
                ySide2SpinBox.setEnabled(true);
            }
        } else if (selectedItem.equals(TANDEMY_STR)) {
            xSide1SpinBox.setEnabled(true);
            ySide1SpinBox.setEnabled(true);
            if (twoSidedSupportedByPrinter) {
                xSide2SpinBox.setEnabled(true);
                ySide2SpinBox.setEnabled(false);
            }
        } else if (selectedItem.equals(TANDEMBOTH_STR)) {
            xSide1SpinBox.setEnabled(true);
            ySide1SpinBox.setEnabled(true);
            if (twoSidedSupportedByPrinter) {
                xSide2SpinBox.setEnabled(false);
                ySide2SpinBox.setEnabled(false);
            }
        } else if (selectedItem.equals(UNSPECIFIED_STR)) {
            xSide1SpinBox.setEnabled(false);
            ySide1SpinBox.setEnabled(false);
            if (twoSidedSupportedByPrinter) {
                xSide2SpinBox.setEnabled(false);
                ySide2SpinBox.setEnabled(false);
            }
        }

    } // end of enableImageShiftSpinBoxes method


    /**
    * Based on the setting of the ImageShift combo box, the Image Shift Side2 spinBoxes are
    * updated.
    */
    private void updateSide2SpinBoxes() {

        // Derived axes are recomputed from side 1 and written; side 2 axes that are not derived
        // are written from their own spinboxes. Nothing is written in unspecified mode. A
        // selection is required, and the combo always holds at least the independent entry.
        super.logger.log(2, "molecules", "--UI:ImageShiftMolecule: updateSide2SpinBoxes()");

        String selectedItem = (String)imageShiftCombo.getSelectedItem();

        // if the "independent" choice is selected
        if (selectedItem.equals(INDEPENDENT_STR)) {

            setImageShiftAttrValue(X_SIDE2_IMAGE_SHIFT_ATTR, xSide2SpinBox);
            setImageShiftAttrValue(Y_SIDE2_IMAGE_SHIFT_ATTR, ySide2SpinBox);

        // if the "mirrorX" choice is selected
        } else if (selectedItem.equals(MIRRORX_STR)) {
            updateSide2Values(MIRROR, UNCHANGED);
            setImageShiftAttrValue(Y_SIDE2_IMAGE_SHIFT_ATTR, ySide2SpinBox);
        
        // if the "mirrorY" selected
        } else if (selectedItem.equals(MIRRORY_STR)) {
            updateSide2Values(UNCHANGED, MIRROR);
            setImageShiftAttrValue(X_SIDE2_IMAGE_SHIFT_ATTR, xSide2SpinBox);
        
        // if the "mirrorBoth" is selected
        } else if (selectedItem.equals(MIRRORBOTH_STR)) {
            updateSide2Values(MIRROR, MIRROR);

        // if the "mirrorXTandemY" is selected
        } else if (selectedItem.equals(MIRRORX_TANDEMY_STR)) {
            updateSide2Values(MIRROR, TANDEM);        
        }  else if (selectedItem.equals(MIRRORY_TANDEMX_STR)) {
            updateSide2Values(TANDEM, MIRROR);        
        } else if (selectedItem.equals(TANDEMX_STR)) {
            updateSide2Values(TANDEM, UNCHANGED);
            // since x is the same as side1, let the Y value be independent
            setImageShiftAttrValue(Y_SIDE2_IMAGE_SHIFT_ATTR, ySide2SpinBox);
        } else if (selectedItem.equals(TANDEMY_STR)) {
            updateSide2Values(UNCHANGED, TANDEM);
            // since y is the same as side1, let the X value be independent
            setImageShiftAttrValue(X_SIDE2_IMAGE_SHIFT_ATTR, xSide2SpinBox);
        } else if (selectedItem.equals(TANDEMBOTH_STR)) {
            updateSide2Values(TANDEM, TANDEM);
        } else if (selectedItem.equals(UNSPECIFIED_STR)) {
            // do nothing because spinBoxes are not enabled.
        }
    }


    /**
    * Based on the setting of the ImageShift combo box, the Image Shift Side2 spinBoxes are
    * selectively updated 
    *
    * @param int - indicates how the side2 shift value is setup relative to side1 shift values
    */
    private void updateSide2Values(int xFactor , int yFactor) {

        // Each factor is MIRROR (-1), TANDEM (1) or UNCHANGED (0). Example: a side 1 X of 0.25
        // with MIRROR gives a side 2 X of -0.25, and with TANDEM gives 0.25. UNCHANGED leaves that
        // axis for the caller to write from its own spinbox.
        super.logger.log(2, "molecules", "--UI:ImageShiftMolecule: updateSide2Values()");

        double currentValue;
    
        if (xFactor != UNCHANGED) {
            // calculate the new side2 image shift x value
            currentValue = xSide1SpinBox.getDecimalValue() * xFactor;
            // inject the side2 value into the correct spin box
            xSide2SpinBox.setCurrentValue(currentValue);
            setImageShiftAttrValue(X_SIDE2_IMAGE_SHIFT_ATTR, xSide2SpinBox);
        }
        if (yFactor != UNCHANGED) {
            // calculate the new side2 image shift y value
            currentValue = ySide1SpinBox.getDecimalValue() * yFactor;
            // inject the side2 value into the correct spin box
            ySide2SpinBox.setCurrentValue(currentValue);
            setImageShiftAttrValue(Y_SIDE2_IMAGE_SHIFT_ATTR, ySide2SpinBox);            
        }
    }


    /**
    * This method will sync the active flag of the side 2 image shift attributes to 
    * the isActive parameter passed in.
    *
    * @param boolean - indicates whether the side2 attributes are active
    */
    private void setSide2AttrsActive(boolean isActive) {

        // Writes the active flag of both side 2 attributes through the model.
        super.logger.log(2, "molecules", "--UI:ImageShiftMolecule: setSide2AttrsActive(): active="+isActive);

        AttrValue attrVal = super.model.getAttrValue(X_SIDE2_IMAGE_SHIFT_ATTR, super.objHandle);
        
        attrVal.setAttrActive(isActive);
        super.model.setAttrValue(X_SIDE2_IMAGE_SHIFT_ATTR, super.objHandle, attrVal, super.validate);

        attrVal = super.model.getAttrValue(Y_SIDE2_IMAGE_SHIFT_ATTR, super.objHandle);
        
        attrVal.setAttrActive(isActive);
        super.model.setAttrValue(Y_SIDE2_IMAGE_SHIFT_ATTR, super.objHandle, attrVal, super.validate);

    }

    
    /**
     * This method will return true of all image shift attrs are unspecified,
     * otherwise returns false;
     */
    private boolean allImageShiftAttrsUnspecified() {
      // Side 2 values count only when the printer supports them. The &= operator does not
      // short-circuit, so every attribute value is fetched.
      boolean unspecified = true;

      unspecified &=
      (super.model.getAttrValue(X_SIDE1_IMAGE_SHIFT_ATTR, super.objHandle).isUnspecified());

      if (twoSidedSupportedByPrinter) {
      unspecified  &= 
      (super.model.getAttrValue(X_SIDE2_IMAGE_SHIFT_ATTR, super.objHandle).isUnspecified());
      }

      unspecified  &= 
      (super.model.getAttrValue(Y_SIDE1_IMAGE_SHIFT_ATTR, super.objHandle).isUnspecified());

      if (twoSidedSupportedByPrinter) {
      unspecified  &= 
      (super.model.getAttrValue(Y_SIDE2_IMAGE_SHIFT_ATTR, super.objHandle).isUnspecified());
      }

      super.logger.log(2, "molecules", "--UI:ImageShiftMolecule: allImageShiftAttrsUnspecified(): allUnspecified="+unspecified);
    
      return (unspecified);
    }

} // End of ImageShiftMolecule class
