package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IntegerPrimitive;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.model.iModel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This Molecule provides an interface for an attribute that will have numeric 
 * and integer values.  It uses a slider to display the value.
 */
 
public class GeneralSliderMolecule extends AbstractMolecule {


    protected JSlider slider;
    protected WholeNumberField sliderTextField;
    /**
     * These defaults stay in force when loadRangeSupport finds no associated attribute.
     */
    private int min = 0, max = 100;    // Default value this attribute can hold.
    /**
     * Set only while attrChangeNotify updates the check box, so that unspecifyChange does not send
     * that update back to the model.
     */
    private boolean syncInProgress; // Tells if the check box needs to be resync
    protected DocListener docListener = new DocListener();
    private LostFocusListener lostFocusListener = new LostFocusListener(this);
    /**
     * The two flags below break the loop between slider and field: each listener sets its own flag
     * while it updates the other widget, and the other listener returns early. Without them, one
     * user change would bounce back and call updateModel twice or more.
     */
    private boolean updatingField; // changes in the field .. so ignore the slider 'state changed'
    private boolean updatingSlider; // changes in the slider .. so ignore field's doc change
    protected JCheckBox printerDefCb = null;
    private final boolean colorBalance;
    
    protected GradientPanel gradientPanel = null;
    protected JLabel minLabel;
    protected JLabel maxLabel;
    
    private static String LIGHTNESS_ATTR = "adjust-lightness";
    private static String CONTRAST_ATTR = "adjust-contrast";
    private static String SATURATION_ATTR = "adjust-saturation";
    private static String CYAN_RED_ATTR = "adjust-cyan-red";
    private static String MAGENTA_GREEN_ATTR = "adjust-magenta-green";
    private static String YELLOW_BLUE_ATTR = "adjust-yellow-blue";

    /**
     * Create the molecule
     * @param attr name of the attribute that this molecule controls.
     * @param model the model
     */
    public GeneralSliderMolecule(String attr, iModel model, Properties properties) {
        this(attr, model, properties, false, new Integer(-1));
    }
    

    /**
     * Create the molecule
     * @param attr the name of the attribute
     * @param model the model
     * @param  properties the concrete UI's properties
     * @param objHandle the id of the object that contains the CurAttr
     */
    public GeneralSliderMolecule(String attr, iModel model, Properties properties, Integer objHandle) {
        this(attr, model, properties, false, objHandle);
    }

    /**
     * Create the molecule
     * @param colorBalance true if this slider looks like "Color Balance" dialog 
     */
    public GeneralSliderMolecule(String attr, iModel model, Properties properties, boolean colorBalance, Integer objHandle) {
        super(attr, model, properties, objHandle);
        super.logger.log(2, "molecules",
                                      "--UI:GeneralSliderMolecule constructor for attr=" + attr);
        this.colorBalance = colorBalance;
        if (jPan == null) {
            jPan = new JPanel();    //Only create a new panel if necessary.
            jPan.setLayout(new BorderLayout()); //Just in case it is a newly created panel.
        }

        // Create the components for the slider section.            
        JPanel graphicPanel = new JPanel();
        graphicPanel.setLayout(new BorderLayout());
        JPanel gradLabel = new JPanel(new BorderLayout());
        if (!colorBalance) {
            TitledBorder tb = new TitledBorder(translateString(attr));
            graphicPanel.setBorder(tb);
            tb.setTitleFont(tb.getTitleFont().deriveFont(Font.BOLD));
            jPan.setBorder(new EmptyBorder(0,7,0,7));
            // Only these six attribute names get a gradient; for any other name gradientPanel
            // stays null and nothing is drawn under the slider.
            if (attr.equals(LIGHTNESS_ATTR)) {
                gradientPanel = new GradientPanel(0);
            } else if (attr.equals(CONTRAST_ATTR)) {        
                gradientPanel = new GradientPanel(1);
            } else if (attr.equals(SATURATION_ATTR)) {
                gradientPanel = new GradientPanel(2);
            }
        }
        if (colorBalance) {
            if (attr.equals(CYAN_RED_ATTR)) {
                gradientPanel = new GradientPanel(3);
            } else if (attr.equals(MAGENTA_GREEN_ATTR)) {
                gradientPanel = new GradientPanel(4);
            } else if (attr.equals(YELLOW_BLUE_ATTR)) {        
                gradientPanel = new GradientPanel(5);
            }
            gradLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 0));
        }
            
        if (gradientPanel != null) gradLabel.add(gradientPanel, BorderLayout.SOUTH);   
        sliderTextField = new WholeNumberField(4);
        sliderTextField.setHorizontalAlignment(SwingConstants.CENTER);
        // This must run before the current value is clamped and before the slider bounds are set,
        // because both use min and max.
        loadRangeSupport();
       
        // A value outside the supported range is clamped for display only; the model is not
        // written here.
        int sliderValue = ((IppInteger)curAttr.getValue()).getValue(); //get actual value of attr.
        if (sliderValue < min) sliderValue = min;
        else if (sliderValue > max) sliderValue = max;
            
        slider = new JSlider();
        slider.setMinimum(min);
        slider.setMaximum(max);
        slider.setMajorTickSpacing(100);
        slider.setPaintTicks(false);
        slider.setMinorTickSpacing(5);
        // The slider and field get their first value before their listeners are attached at the
        // lines below. Setting up the widgets therefore never calls updateModel.
        slider.setValue(sliderValue);
        gradLabel.add(slider, BorderLayout.NORTH);    
        
        JPanel sliderPanel = new JPanel(new BorderLayout()); //panel containing slider
        if (!colorBalance)
            sliderPanel.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 6)); //creates buffer on right side   
        else
            sliderPanel.setBorder(BorderFactory.createEmptyBorder(4, 0, 12, 6));     
            
        sliderPanel.add(sliderTextField, BorderLayout.SOUTH);
        sliderTextField.setValue(sliderValue);
        slider.addChangeListener(new SliderListener());  
        sliderTextField.getDocument().addDocumentListener(docListener);   

        sliderTextField.addFocusListener(lostFocusListener);
                    
        // Set up Labels at end of slider.                
        JPanel sliderLabelPanel = new JPanel(new BorderLayout()); 
        minLabel = new JLabel("" + min); 
        // A positive maximum gets an explicit plus sign, so a range such as -100..100 reads "-100"
        // and "+100".
        if (max > 0) {
            maxLabel = new JLabel("+" + max);
        } else {
            maxLabel = new JLabel("" + max);
        }
        Font font = minLabel.getFont();
        int fontSize = font.getSize();
        fontSize -= 2; // two points smaller than the default font
        String fontName = font.getName();
        font = new Font(fontName, Font.PLAIN, fontSize);
        minLabel.setFont(font);
        maxLabel.setFont(font);
        // The right inset is the field's width plus 13, which keeps the end labels over the slider
        // track and not over the text field.
        sliderLabelPanel.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 13 + (int)sliderTextField.getPreferredSize().getWidth())); //that way it lines up with slider
        sliderLabelPanel.add(minLabel, BorderLayout.WEST);
        sliderLabelPanel.add(maxLabel, BorderLayout.EAST);  
             
        JPanel cbPanel = new JPanel(new BorderLayout()); //If the attr can be unspecified, have this panel for the check box.
        cbPanel.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 0));
        
        // Color balance sliders never get the unspecified check box, so printerDefCb stays null
        // for them.
        if (!colorBalance) {
            printerDefCb = addIsUnspecifiableCheckBox();
            if (printerDefCb != null) {
                cbPanel.add(printerDefCb, BorderLayout.WEST);
                if (curAttr.isUnspecified()) {
                    logger.log(2, "molecules", "--UI:GeneralSliderMolecule: mark the checkbox");
                    // The check box is marked before its listener is added, so this does not call
                    // model.setUnspecified.
                    printerDefCb.setSelected(true);
                    setWidgetsEnabled(false);
                }
                UnspecifiedCBListener listener = new UnspecifiedCBListener();
                printerDefCb.addItemListener(listener);
            }
        }
        graphicPanel.add(sliderLabelPanel, BorderLayout.NORTH);
        graphicPanel.add(gradLabel, BorderLayout.CENTER);
        graphicPanel.add(sliderPanel, BorderLayout.EAST);
        graphicPanel.add(cbPanel, BorderLayout.SOUTH);
        jPan.add(graphicPanel);   
    }

    /**
      * Adds an empty JCheckbox to the panel.
      */
    public void addEmptyUnspecifyBox() {
        printerDefCb = new JCheckBox();
    }
            
            
    ///////////////////////////////////////////////////////
    // This is a listener for the slider.  This will end up
    // telling the model to change the value of the slider.
    ///////////////////////////////////////////////////////        
    
    class SliderListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            // ignore the change when it's from the field.
            if (updatingField) return;
            // Writing the field fires DocListener, which returns early while this flag is set, so
            // the model is updated once.
            updatingSlider = true;
            sliderTextField.setValue(slider.getValue());

            updateModel();
            updatingSlider = false;
        }
    }
            
    ///////////////////////////////////////////////////////
    // This is a listener for the text field.  This will 
    // end up telling the model to change the value of the 
    // slider.
    ///////////////////////////////////////////////////////        
    
    class DocListener implements DocumentListener {
    
        public void insertUpdate(DocumentEvent event) {
            updateSlider();
        }
        
        public void removeUpdate(DocumentEvent event) {
            updateSlider();
        }
            
        public void changedUpdate(DocumentEvent event) {
        // Not appropriate to do anything here.
        }
        
        public void updateSlider() {
            // While the slider drives the field, the field's text is already the slider's value
            // and must not be pushed back.
            if (updatingSlider) return;
            WholeNumberField field = sliderTextField;
            int value = field.getWholeNumValue();
            updatingField = true;
            // Typed values are clamped before they reach the slider. For a range of -100..100,
            // typing 250 moves the slider to 100, but the field keeps showing 250 until it loses
            // focus.
            if (value > max) {
                value = max;
            } else if (value < min) {
                value  = min;
            } 
            // This fires SliderListener, which ignores it because updatingField is set, so
            // updateModel runs only once below.
            slider.setValue(value);
            updateModel();                
            updatingField = false;
	}
    }
    
    /**
     * The call to the model to set via setAttrValue.
     */
    private void updateModel() {     
        String attrName = getAttrName();
        int retCode = super.model.setAttrValue(
            attrName,
            super.objHandle,                
            new IppInteger(slider.getValue(), isUnspecifiedSelected(unspecifiedCB)),
            validate
        );      
            
        // A nonzero return code means the model refused the value. The check box and slider are
        // then set back to the model's current value, after a beep and an error dialog.
        if (retCode != 0) {
            Object[] temp = new Object[1];
            temp[0] = attrName;
            UIError uiError = new UIError(UIUtil.getUIFrame() , "AttrValSetErr", temp);
            logger.log(1, "molecules", 
                                                "--UI:GeneralSliderMolecule: setAttrValue FAILED: "
                                                + "resynchronize molecule with model");
            Toolkit.getDefaultToolkit().beep();
            // update the UI with curattr
            IppInteger curAttr = (IppInteger) model.getAttrValue(attrName, super.objHandle);
            unspecifiedCB.setSelected(curAttr.isUnspecified());
            slider.setValue(curAttr.getValue());
        }   
    }
    
    static class LostFocusListener extends FocusAdapter {
        private final GeneralSliderMolecule molecule;
        LostFocusListener( GeneralSliderMolecule molecule) {
            this.molecule = molecule;
        }
        public void focusLost(FocusEvent event) {
            WholeNumberField wnf = (WholeNumberField) event.getSource();
            int value = wnf.getWholeNumValue();
            // The field is rewritten when it is outside the range, and also when it reads 0 even
            // if 0 is in range. The slider was already clamped by DocListener, so only the text
            // needs correcting.
            if ( (value > molecule.max) | (value < molecule.min) | (value == 0 ) ) {
                if (value > molecule.max) value = molecule.max;
                if (value < molecule.min) value = molecule.min;
                // The document listener is detached around setValue, so the correction only
                // changes the text and does not call updateSlider or updateModel again.
                molecule.sliderTextField.getDocument().removeDocumentListener(molecule.docListener);
                molecule.sliderTextField.setValue(value);
                molecule.sliderTextField.getDocument().addDocumentListener(molecule.docListener);
            }
       }
    }
    
    public void loadRangeSupport() {
        if (assocAttr == null) {
            logger.log(1, "molecules",
                                              "--UI:GeneralSliderMolecule: ERROR in loadRangeSupport(): null assocAttr");
            UIError uiError = new UIError(UIUtil.getUIFrame() , "MolNullAttr");
            return;
        }
        // The associated attribute's value is taken to be a range of integers, and its bounds
        // become the slider's limits.
        IppRangeOfInteger rangeAttr = (IppRangeOfInteger) (Object) assocAttr.getValue();
        
        min = rangeAttr.getMinValue();
        max = rangeAttr.getMaxValue();
    }
    
    /**
     * Item listener for the Is Unspecified check box.
     */ 
     
    class UnspecifiedCBListener implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
             unspecifyChange(event);
        }   
    }
    
    /***
     * This method is called by the UnspecifiedCBListener whenever the state of the check box
     * has changed. If the check box has been checked, the attribute is set unspecified in the
     * model; if it has been unchecked, the attribute is set specified again.
     */
    
    protected void unspecifyChange(ItemEvent event) {
        // A change made by attrChangeNotify is not echoed back to the model.
        if (syncInProgress) return;
       
        int retCode = 0;
        int val = 0;
         
        String attrName = getAttrName();
        // A checked box disables the widgets and marks the attribute unspecified; an unchecked box
        // enables them and marks it specified again. The slider value is not sent in either case.
        if (((JCheckBox)event.getSource()).isSelected()) {
            setWidgetsEnabled(false);
            // the model will eliminate the attribute.
            super.model.setUnspecified(attrName, super.objHandle);
            logger.log(2, "molecules", "--UI:GeneralSliderMolecule: checkbox "
                                                        + "turned ON, called model.setUnspecified");
            
        } else {
            setWidgetsEnabled(true);
            // turned off, so set attribute
            super.model.setSpecified(attrName, super.objHandle);
            logger.log(2, "molecules", "--UI:GeneralSliderMolecule: checkbox "
                                                        + "turned OFF, called model.setSpecified");
        }
    } 
    


    ///////////////////////////////////////////////////////
    // Update the molecule's GUI when the model changes
    ///////////////////////////////////////////////////////

    public void attrChangeNotify(AttrIDO attrIDO, int notifyType, AttrValue av) {
        
        String attrName = attrIDO.getID();
        logger.log(2, "molecules", "--UI:GeneralSliderMolecule: "
                                                    + "attrChangeNotify called for: "
                                                    + attrName);
        // Notifications for other attributes are ignored.
        if (super.isCurrentAttr(attrName,notifyType)) {
        logger.log(2, "molecules", "--UI:GeneralSliderMolecule: "
                                                    + "Attribute is the current attr.");

        syncInProgress = true;

        // An unspecified value is shown as a checked box only when the box exists. Otherwise the
        // value is handled like a specified one and read as an IppInteger.
        if (av.isUnspecified() && (printerDefCb != null)) {
            logger.log(2, "molecules", "--UI:GeneralSliderMolecule: "
                                                    + "The attribute is currently unspecified.");
            printerDefCb.setSelected(true);
            setWidgetsEnabled(false);

        } else {
            logger.log(2, "molecules", "--UI:GeneralSliderMolecule: "
                                                    + "The attribute is currently specified.");
            //With this implementation this shouldn't be necessary--but never hurts to be safe
            if (printerDefCb != null) {
                printerDefCb.setSelected(false);
            }
            setWidgetsEnabled(true);
            int index = (((IppInteger)av).getValue());
            // This fires SliderListener, which updates the field and calls updateModel.
            slider.setValue(index);
        }
        syncInProgress = false;
        }

    }


    /** Enables or disables this molecule.
     *  @param enable controls whether to enable or disable this GUI element
     */
    public void setEnabled(boolean enable) {
        logger.log(2, "molecules", "--UI:GeneralSliderMolecule: setEnabled = "+enable);
        // The check box follows the enable flag, but the slider widgets stay disabled while it is
        // checked, so an unspecified attribute cannot be edited.
        if (printerDefCb != null) {
            printerDefCb.setEnabled(enable);
            if (printerDefCb.isSelected()) {
                setWidgetsEnabled(false);
            } else {
                setWidgetsEnabled(enable);
            }
        } else {
            setWidgetsEnabled(enable);
        }
    }
        
    
    public void setWidgetsEnabled(boolean enable) {
            slider.setEnabled(enable);
            sliderTextField.setEnabled(enable);
            minLabel.setEnabled(enable);
            maxLabel.setEnabled(enable);
     }
        
    public void cleanupMolecule() {
        super.cleanupMolecule();
        logger.log(2, "molecules", "--UI:GeneralSliderMolecule: cleanupMolecule");
        // Removes the focus listener that was added to the field in the constructor.
        sliderTextField.removeFocusListener(lostFocusListener);
    }
    
}
