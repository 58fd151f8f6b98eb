/*
 * Shows a page-range attribute as a Swing panel with an "all" radio button and a "from"/"to" pair
 * of spin boxes, and keeps that panel and the model in step. The constructor lays out the widgets,
 * takes the bounds from loadRangeSupport, clamps the stored range into them and only then attaches
 * listeners. User edits go to the model: spin-box changes write a one-range set through
 * stateChanged, and the radio buttons switch the attribute between specified and unspecified
 * through RadioListener. Model changes come back through attrChangeNotify, which raises
 * syncInProgress so RadioListener ignores events while the widgets are updated.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfRangeOfInteger;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.model.iModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listens to both spin boxes itself, and uses the inherited jPan, curAttr, objHandle, model,
 * logger and validate members.
 */
public class PageRangesMolecule extends AbstractMolecule implements ChangeListener {

    /**
     * The minimum value that is accepted
     */
    private int min;
    /**
     * The maximum value that is accepted
     */
    private int max;
    /**
     * The number of characters to display of a value
     */
    private int maxChar;
    /**
     * Flag to indicate when the model is being synced with the molecule
     */
    private boolean syncInProgress = false;
    /**
     * Both buttons share one ButtonGroup: "all" selected means the attribute is unspecified and
     * the spin boxes are disabled, while the range button means the spin-box range is specified.
     */
    private JRadioButton allRadioButton = null;
    private JRadioButton rangeRadioButton = null;
    /**
     * Both boxes are bounded by min and max. The from box holds the lower end of the range and the
     * to box the upper end.
     */
    private SpinBox fromSpinBox = null;
    private SpinBox toSpinBox = null;
    
    /**
     * Constructs a new <code>PageRangesMolecule</code> for the specified
     * attribute
     */
    public PageRangesMolecule(String attrName, iModel model, Properties props) {
        super(attrName, model, props);
        super.logger.log(2, "molecules", "--UI:PageRangesMolecule constructor for attr=" + attrName);
        // A panel already supplied by the superclass is kept with its own layout; only a panel
        // created here gets a GridBagLayout.
        if (super.jPan == null) {
            super.jPan = new JPanel();
            super.jPan.setLayout(new GridBagLayout());
        }
        super.jPan.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        GridBagConstraints c = null;
        JLabel jLab = null;
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.NONE;

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        // A gridheight of 0 is GridBagConstraints.REMAINDER, so the icon fills column 0 down
        // through the remaining rows. The right inset of 8 separates it from the text column.
        c.gridheight = 0;

        c.insets = new Insets(0,0,0,8);
        ImageIcon icon = getIcon(attrName);
        if(icon != null) {
            JLabel iconLabel = new JLabel(icon);
            super.jPan.add(iconLabel, c);
        }

        c.gridx = 1;
        // From here on, components go in column 1, each placed below the one added before it
        // through RELATIVE.
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;

        c.insets = new Insets(0,0,0,0);
        c.weightx = 1.0;
        String label = translateString(attrName + "-title");
        jLab = new JLabel(label);
        jLab.setFont(jLab.getFont().deriveFont(Font.BOLD));
        super.jPan.add(jLab, c);

        ButtonGroup bg = new ButtonGroup();

        allRadioButton = new JRadioButton(translateString(attrName + "-all"));
        // The radio button's font and colour are captured so that the plain labels created below
        // look like the button text.
        Font font = allRadioButton.getFont();
        Color color = allRadioButton.getForeground();

        jLab = new JLabel(translateString(attrName + "-all"));
        jLab.setFont(font);
        jLab.setForeground(color);
        jLab.setLabelFor(allRadioButton);

        bg.add(allRadioButton);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        super.jPan.add(allRadioButton, c);

        /*
         * The various input elements are inside a Panel
         */
        c.insets = new Insets(2,0,0,0);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridx = 2;

        JPanel valuePanel = new JPanel();
        valuePanel.setLayout(new GridBagLayout());

        // The same constraints object c places the range button inside valuePanel and, further
        // down, places valuePanel itself in the outer panel.
        c.fill = GridBagConstraints.NONE;
        c.gridx = 1;
        c.gridwidth = 1;
        c.weightx = 0;
        c.insets = new Insets(0,0,0,0);
        rangeRadioButton = new JRadioButton(translateString(attrName + "-from"));
        bg.add(rangeRadioButton);
        valuePanel.add(rangeRadioButton, c);

        // Separate constraints for the inner panel, anchored west, whose left insets set the gaps
        // between the button, the spin boxes and the "to" label.
        GridBagConstraints c2 = new GridBagConstraints();
        c2.anchor = GridBagConstraints.WEST;
        c2.fill = GridBagConstraints.NONE;

        c2.gridx = 2;
        c2.gridy = GridBagConstraints.RELATIVE;
        c2.gridwidth = GridBagConstraints.REMAINDER;
        c2.gridheight = 1;
        c2.weightx = 1.0;

        c2.insets = new Insets(0,10,0,0);

        jLab = new JLabel(translateString(attrName + "-to"));
        jLab.setFont(font);
        jLab.setForeground(color);
        valuePanel.add(jLab, c2);

        // Get the attribute's value
        loadRangeSupport();
        // We now know about the Min/Max Values so let's get the current value
        Ipp1SetOfRangeOfInteger setOfRange = (Ipp1SetOfRangeOfInteger) super.curAttr.getValue();
        // This needs loadRangeSupport to have run first, because min and max are read just below.
        // An empty set falls back to a default-constructed range; otherwise only the first range
        // of the set is read.
        IppRangeOfInteger currentRange = setOfRange.size() == 0 ? new IppRangeOfInteger() : (IppRangeOfInteger) ((ListPrimitive)setOfRange).getValue().elementAt(0);

        int fromValue = currentRange.getMinValue();
        int toValue = currentRange.getMaxValue();
        boolean correctionNeeded = false;
        // Each end is checked against min and max on its own. For example, a stored 0..120000
        // becomes 1..99999 and sets correctionNeeded, while 5..3 passes through unchanged because
        // from is never compared with to.
        if(fromValue < this.min || fromValue > this.max) {
            fromValue = this.min;
            correctionNeeded = true;
        }
        if(toValue < this.min || toValue > this.max) {
            toValue = this.max;
            correctionNeeded = true;
        }

        c2.gridwidth = 1;
        c2.gridx = 1;
        c2.insets = new Insets(0,17,0,0);
        // Steps by 1, with a display width of maxChar, which is 5 digits for 99999.
        fromSpinBox = new SpinBox(this.min, this.max, fromValue, 1, this.maxChar);
        valuePanel.add(fromSpinBox, c2);
        // The from box takes its accessible name from the range button's text, while the to box is
        // tied to the "to" label through setLabelFor.
        fromSpinBox.getAccessibleContext().setAccessibleName(translateString(attrName + "-from"));

        c2.gridwidth = GridBagConstraints.REMAINDER;
        c2.gridx = 2;
        c2.insets = new Insets(0,10,0,0);
        toSpinBox = new SpinBox(this.min, this.max, toValue, 1, this.maxChar);
        valuePanel.add(toSpinBox, c2);
        jLab.setLabelFor(toSpinBox);

        super.jPan.add(valuePanel, c);

        /*
         * If the current value was out of bounds, store the corrected range as unspecified
         */
        if ( correctionNeeded ) {
            // The corrected range is written without validation and flagged unspecified, so the
            // model holds numbers inside the bounds.
            Ipp1SetOfRangeOfInteger newSetOfRange = new Ipp1SetOfRangeOfInteger();
            newSetOfRange.addElement(new IppRangeOfInteger(fromValue, toValue));
            newSetOfRange.setUnspecified();
            model.setAttrValue(attrName, super.objHandle, newSetOfRange, false);
        }

        /*
         * Listeners that will deal with model sync concerns...
         */
        fromSpinBox.addChangeListener(this);
        toSpinBox.addChangeListener(this);
        allRadioButton.addActionListener(new RadioListener());
        rangeRadioButton.addActionListener(new RadioListener());

        /*
         * Initialize the SpinBoxes
         */
        if (setOfRange.isUnspecified()) {
            super.logger.log(2, "molecules", "--UI:PageRangesMolecule: mark the checkbox");
            allRadioButton.setSelected(true);
            fromSpinBox.setEnabled(false);
            // Disabled boxes show the translated "PrinterValue" text in place of a number.
            fromSpinBox.setUnspecifiedText(translateString("PrinterValue"));
            toSpinBox.setEnabled(false);
            toSpinBox.setUnspecifiedText(translateString("PrinterValue"));
        } else {
            rangeRadioButton.setSelected(true);
        }
    }

    // the "ChangeListener" composed of two SpinBoxes is listening...
    public void stateChanged(ChangeEvent e) {
        // Fires for either box and always writes both current values as a single range, replacing
        // whatever set the model held.
        super.logger.log(2, "molecules", "--UI:PageRangesMolecule: stateChanged");
        // get the current spinBox setting... fromSpinBox, toSpinBox
        int from = fromSpinBox.getCurrentValue();
        int to = toSpinBox.getCurrentValue();

        String attrName = super.getAttrName();
        Ipp1SetOfRangeOfInteger newSetOfRange = new Ipp1SetOfRangeOfInteger();
        newSetOfRange.addElement(new IppRangeOfInteger(from, to));
        // A nonzero return counts as failure. The write uses the inherited validate flag, unlike
        // the unvalidated writes elsewhere in this class.
        if (model.setAttrValue(attrName, super.objHandle, newSetOfRange, super.validate) != 0) {
            Object args[] = { attrName };
            super.logger.log(1, "molecules", "--UI:PageRangesMolecule: setAttrValue FAILED: resynchronize molecule with model");
            new UIError(null, "AttrValSetErr", args);
            Toolkit.getDefaultToolkit().beep();

            // need to resync the molecule with the model...
            Ipp1SetOfRangeOfInteger setOfRange = (Ipp1SetOfRangeOfInteger) model.getAttrValue(attrName, super.objHandle);
            IppRangeOfInteger currentRange = (IppRangeOfInteger) ((ListPrimitive)setOfRange).getValue().elementAt(0);
            if (setOfRange.isUnspecified()) {
                allRadioButton.setSelected(true);
            } else {
                rangeRadioButton.setSelected(true);
            }
            fromSpinBox.setCurrentValue(currentRange.getMinValue());
            toSpinBox.setCurrentValue(currentRange.getMaxValue());
        }
    }

    // the "All"/Range radio buttons are listening...
    class RadioListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            // While attrChangeNotify is pushing model state into the widgets, events are ignored
            // so that they are not written back.
            if (syncInProgress) return;

            int from = 0;
            int to = 0;
            boolean validate = false;
            String attrName = getAttrName();

            if (allRadioButton.isSelected()) {
                from = fromSpinBox.getCurrentValue();
                to = toSpinBox.getCurrentValue();
                // The boxes' range is stored first without validation, and setUnspecified comes
                // after it, so the chosen numbers survive in the model. For example, with 3..7
                // entered, choosing "all" leaves 3..7 stored as unspecified, and choosing the
                // range button again restores 3..7.
                Ipp1SetOfRangeOfInteger newSetOfRange = new Ipp1SetOfRangeOfInteger();
                newSetOfRange.addElement(new IppRangeOfInteger(from, to));
                model.setAttrValue(attrName, objHandle, newSetOfRange, false);

                fromSpinBox.setEnabled(false);
                fromSpinBox.setUnspecifiedText(translateString("PrinterValue"));
                toSpinBox.setEnabled(false);
                toSpinBox.setUnspecifiedText(translateString("PrinterValue"));
                logger.log(2, "molecules", "--UI:PageRangesMolecule: allRadioButton selected, called model.setUnspecified");
                model.setUnspecified(attrName, objHandle);
            } else {
                // set the values and enable SpinBoxes
                // get the current values of the attribute
                Ipp1SetOfRangeOfInteger setOfRange = (Ipp1SetOfRangeOfInteger) model.getAttrValue(attrName, objHandle);
                // Reads back the range kept by the model, usually the one saved when "all" was
                // chosen, and uses only its first element.
                IppRangeOfInteger currentRange = (IppRangeOfInteger) ((ListPrimitive)setOfRange).getValue().elementAt(0);

                fromSpinBox.setEnabled(true);
                fromSpinBox.setCurrentValue(currentRange.getMinValue());
                toSpinBox.setEnabled(true);
                toSpinBox.setCurrentValue(currentRange.getMaxValue());
                logger.log(2, "molecules", "--UI:PageRangesMolecule: rangeRadioButton selected, called model.setSpecified");
                // setSpecified comes last, once the boxes show the stored range, so that range
                // becomes the active value.
                model.setSpecified(attrName, objHandle);
            }
        }
    }
    
    /**
     * Gets the legal values for the page range support attributes, setting the bounds for the choice component...
     */
    private void loadRangeSupport() {
        // The bounds are fixed at 1 to 99999 rather than read from the model.
        this.logger.log(2, "molecules", "--UI:PageRangesMolecule: loadRangeSupport()");
       /*
        * Set up the supported min and max values...
        */
        this.min = 1;
        this.max = 99999;
         
        // maxChar is the longer of the two decimal lengths: "1" has 1 digit and "99999" has 5, so
        // maxChar becomes 5.
        int minChar = (new Integer(this.min)).toString().length();
        int maxChar = (new Integer(this.max)).toString().length();
        if(minChar > maxChar) {
            this.maxChar = minChar;
        } else {
            this.maxChar = maxChar;
        }
    }
    /**
     * The model is notifying that it wants the attribute molecules to be
     * synced up.
     */
    public void attrChangeNotify(AttrIDO attrIDO, int attrHandle, AttrValue aVal) {
        // Called for every attribute change; the widgets are touched only when both the ID and the
        // handle match this molecule.
        super.logger.log(2, "molecules", "--UI:PageRangesMolecule: attrChangeNotify called for: " + attrIDO.getID());
        // Is this the global attr that a molecule has been created for ?
        if (isCurrentAttr(attrIDO.getID(), attrHandle)) {
            super.logger.log(2, "molecules", "--UI:PageRangesMolecule: Attribute is the current attr.");
            // Raised before any widget changes and cleared at the end, so RadioListener returns
            // early for events raised during the sync.
            syncInProgress = true;
            if (aVal.isUnspecified()) {
                super.logger.log(2, "molecules", "--UI:PageRangesMolecule: The attribute is currently unspecified.");
                // The unspecified branch only selects "all" and disables the boxes, leaving their
                // numbers unchanged.
                if (allRadioButton != null) {
                    allRadioButton.setSelected(true);
                    fromSpinBox.setEnabled(false);
                    fromSpinBox.setUnspecifiedText(translateString("PrinterValue"));
                    toSpinBox.setEnabled(false);
                    toSpinBox.setUnspecifiedText(translateString("PrinterValue"));
                }
            } else {
                super.logger.log(2, "molecules", "--UI:PageRangesMolecule: The attribute is currently specified.");
                // The widgets are updated only when the matching button has been created.
                if (rangeRadioButton != null) {
                    rangeRadioButton.setSelected(true);
                    fromSpinBox.setEnabled(true);
                    // Only the first range of the notified value is copied into the boxes.
                    IppRangeOfInteger currentRange = (IppRangeOfInteger)((ListPrimitive)(Ipp1SetOfRangeOfInteger) aVal).getValue().elementAt(0);
                    fromSpinBox.setCurrentValue(currentRange.getMinValue());
                    toSpinBox.setEnabled(true);
                    toSpinBox.setCurrentValue(currentRange.getMaxValue());
                }
            }
            syncInProgress = false;
        }
    }

}
