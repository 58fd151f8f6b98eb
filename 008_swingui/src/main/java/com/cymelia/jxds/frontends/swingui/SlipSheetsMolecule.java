/*
 * Shows one Swing checkbox that switches the "separator-sheets-type" member of a collection
 * attribute between "slip-sheets" and "none", with an icon and an optional printer-defined
 * checkbox that marks the whole collection unspecified. The constructor reads the collection ID
 * from the model, then builds the supported values, labels and icons from the member's related
 * attribute. It finds where the on and off values sit in that list, lays out the widgets, sets
 * their first state, and registers for changes to the member. The two listeners write user changes
 * into the model. attrChangeNotify copies model changes back into the widgets with syncInProgress
 * set, so the listeners ignore those programmatic changes, and cleanupMolecule removes the
 * observer registrations.
 */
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class SlipSheetsMolecule extends AbstractMolecule {

    /**
     * Selected means the member holds "slip-sheets". The checkbox is disabled while the attribute
     * is printer-defined, or when fewer than both values are supported.
     */
    protected JCheckBox     featureCb = new JCheckBox();          // the actual checkbox
    protected JCheckBox     printerDefCb = null;
    /**
     * True only while attrChangeNotify is updating widgets. Both listeners return early then, so
     * setSelected calls made for syncing are not written back to the model.
     */
    private boolean         syncInProgress = false;
    /**
     * Becomes true only when no standard icon exists and at least one of the on, off or
     * unspecified icons was found; only then does iconLabel follow the state.
     */
    private boolean	    changeIcon = false;
    private ImageIcon       onIcon,offIcon,printerDefIcon;
    private String          onValue, offValue;
    private JLabel          iconLabel = new JLabel();
    private Vector          checkboxActionCommands = new Vector();
    private Vector          icons = new Vector();
    /**
     * Positions of "slip-sheets" and "none" in checkboxActionCommands, or -1 when that value is
     * not supported; they also index the parallel icons vector.
     */
    private int             onIndex = -1;
    private int             offIndex = -1;
    /**
     * Enabled state to restore when the printer-defined checkbox is cleared or a specified value
     * arrives; set to false when the two values are not both supported.
     */
    private boolean         enableFeatureCb = true;
    private CollectionID    colID;
    private static String   colMemberAttrName = "separator-sheets-type";

    public SlipSheetsMolecule(String name, iModel model,  Properties rsrc) {
        // Passes -1 as objIDecl.
        this(name,model, rsrc, new Integer(-1));
    }
    
    public SlipSheetsMolecule(String name, iModel model,  Properties rsrc, Integer objIDecl) {
        super(name, model, rsrc, objIDecl);
    logger.log(2,"molecules","--UI:SlipSheetsMolecule constructor for attrName="+name);
        // The panel is created here only if the superclass has not already provided one.
        if (jPan == null) {
            jPan = new JPanel();
            jPan.setLayout(new GridBagLayout());
        }
        Border b = BorderFactory.createEmptyBorder(8,8,8,8);
        jPan.setBorder(b);

        // set grid bag constraints for the left icon
        GridBagConstraints gbCons = new GridBagConstraints();
        gbCons.anchor = gbCons.NORTHWEST;
        gbCons.fill = gbCons.NONE;
        gbCons.gridx = 0;
        gbCons.gridy = 0;
        gbCons.gridwidth = 1;
        gbCons.gridheight = gbCons.REMAINDER;
        gbCons.insets = new Insets(0,0,0,8);

        // get the value of the collection
        colID = (CollectionID)((IppCollection)model.getAttrValue(this.getAttrName(),objHandle)).getValue();
        // get values and icons for labelled state 
        Vector attrVals = getSlipSheetsSupportedAttrValues();
        if (attrVals != null) {
            checkboxActionCommands = (Vector)attrVals.elementAt(ACTIONS);
            icons = (Vector)attrVals.elementAt(ICONS);
	}
        String currentValue = getSlipSheetsCurrentValue();
    logger.log(2,"molecules","--UI:SlipSheetsMolecule: currentValue="+currentValue);
            
	/* The names on and off are used here to distinguish between the two
           states of this feature: slip sheets and none.
        */
	onValue = "slip-sheets";
	offValue = "none";
    logger.log(2,"molecules","--UI:SlipSheetsMolecule: on/off values="+onValue+"/ "+offValue);
	// Must run after onValue and offValue are assigned, because both searches compare against
	// onValue or offValue.
	onIndex = getOnValueIndex();
	offIndex = getOffValueIndex();

	/* Look for a matching icon among the standard icons.  If there is
	   none, use per-value icons for the on, off and unspecified states.
	*/
        ImageIcon standardIcon = getIcon(colMemberAttrName);
        // Per-value icons are looked up only when there is no standard icon. With a standard icon,
        // changeIcon stays false and that icon is shown for every state.
        if(standardIcon == null) {
    		if (onIndex != -1) {
		    onIcon = (ImageIcon)(icons.elementAt(onIndex));
        	}
	        if (offIndex != -1) {
		    offIcon = (ImageIcon)(icons.elementAt(offIndex));
        	}
	        printerDefIcon = getIcon(colMemberAttrName+"-"+("unspecified"));
    	    if (onIcon == null && offIcon == null && printerDefIcon == null) {
    		changeIcon = false;
		} else {
		    changeIcon = true;
        	}
    	}
        if (changeIcon) {
	    // Any current value other than "slip-sheets" shows offIcon; for example, "none" or a null
	    // value gives offIcon.
	    iconLabel.setIcon((onValue.equals(currentValue))?onIcon:offIcon);
	} else {
	    iconLabel.setIcon(standardIcon);
	}
	jPan.add(iconLabel, gbCons);
	
        // Set up constraints for the title and checkboxes to the right of the icon
        gbCons.gridx = 1;
        // RELATIVE rows stack the title, the feature checkbox and the printer-defined checkbox in
        // column 1, in the order they are added, beside the icon that spans all rows.
        gbCons.gridy = GridBagConstraints.RELATIVE;
        gbCons.gridwidth = GridBagConstraints.REMAINDER;
        gbCons.gridheight = 1;
        gbCons.insets = new Insets(0,0,0,0);
        gbCons.weightx = 1.0;

        // display section titles
        String title;
        String titleKey = name+"-title";
        title = translateString(titleKey);
        // If the translation equals the key, it is treated as having no title text, so no title
        // label is added.
        if (!titleKey.equals(title)) {
                JLabel label = new JLabel(title);
                Font font = label.getFont();
                label.setFont(font.deriveFont(Font.BOLD));
                jPan.add(label, gbCons);
        }

        // now, create a checkbox with the current label for "on" state
        Font font = featureCb.getFont();
        font = font.deriveFont(Font.BOLD);
        featureCb.setFont(font);
        featureCb.setText(translateString(onValue));
        jPan.add(featureCb, gbCons);
       
        // if this model isUnspecifiable, add a checkbox for printerDefined
        printerDefCb = addIsUnspecifiableCheckBox();
        if (printerDefCb != null){
            jPan.add(printerDefCb, gbCons);
            printerDefCb.addItemListener(new UnspecifiedCBListener());
        }
        boolean gotOnIndex = (onIndex != -1);
        boolean gotOffIndex = (offIndex != -1);
        // Example: if supported values are ["slip-sheets","none"], the checkbox stays editable. If
        // only ["slip-sheets"] is supported, it is fixed as selected and disabled. If neither is
        // supported, it is disabled and left unselected.
        if (gotOnIndex && gotOffIndex) {
            // When both on and off are specifiable ...
            featureCb.setSelected(onValue.equals(currentValue));
            if(curAttr.isUnspecified() && printerDefCb != null) {
    			printerDefCb.setSelected(true);
                featureCb.setEnabled(false);
	    	if (changeIcon) {
      			iconLabel.setIcon(printerDefIcon);
		}
            }
        }else if(gotOnIndex || gotOffIndex) {
            // When only one of on or off is specifiable, the checkbox is
            // fixed to that state.
            enableFeatureCb = false;
            featureCb.setEnabled(false);
            featureCb.setSelected(gotOnIndex); // if we've got on index then the fixed on state is selected
            if(isUnspecifiable())
                printerDefCb.setSelected(curAttr.isUnspecified());
        }else {
        // Neither on nor off are specifiable...
            enableFeatureCb = false;
            featureCb.setEnabled(false);
            if(isUnspecifiable()) {
                printerDefCb.setSelected(curAttr.isUnspecified());
                printerDefCb.setEnabled(false);
            }
        }
        // Added after the initial setSelected calls, so setting up the first state does not write
        // to the model.
        featureCb.addItemListener(new FeatureCBListener());
        // now tell the model we're interested in changes to the collection member itself
        model.attrAddObserver(colMemberAttrName,((SimpleID)colID).getID(),this);
    }
  
    /* Returns the labels, action commands and icons of the supported values */
    public Vector getSlipSheetsSupportedAttrValues() {
        Object localVal = null;
        Vector attrValStrings;
        Vector attrVals;
        Vector icons;
        Object valData = null;
        String valLabel = null;
        ImageIcon icon = null;
        logger.log(2,"molecules","--UI:SlipSheetsMolecule: getSlipSheetsSupportedAttrValues()");

    	// The supported values come from the attribute ID related to the member inside the
    	// collection, not from the molecule's own attribute.
    	AttrIDO slipSheetsID = new AttrIDO(colMemberAttrName);
        AttrIDO slipSheetsSupportedId = 
         (((SimpleID)colID).getAttr(slipSheetsID).getRelatedIDO());
        AttrNode attrValues = model.getAttr(slipSheetsSupportedId,80);

        // add the values to the values vector
	Vector retVector = new Vector(3);
        attrValStrings = new Vector(attrValues.size());
        attrVals = new Vector(attrValues.size());
        icons = new Vector(attrValues.size());
        for (int i = 0; i < attrValues.size(); i++) {
            localVal = attrValues.elementAt(i);
            valData = (AttrValue)localVal;
	    // Each value must be an IppKeyword. Its keyword is used as the resource key for its label
	    // and as the suffix of its icon name, for example "separator-sheets-type-none".
	    valLabel = rsrc.getString(((IppKeyword)valData).getValue());
            icon = getIcon(colMemberAttrName+"-"+(((IppKeyword)valData).getValue()));
            attrVals.addElement(valData);
	    attrValStrings.addElement(valLabel);
            icons.addElement(icon);
        }
        retVector.add(attrValStrings);   // labels
        retVector.add(attrVals);         // action commands
        retVector.add(icons);            // icons
        return retVector;
    }
    // returns the current value of the collection member
    public String getSlipSheetsCurrentValue() {
        String currentValue = null;
	Object localVal = null;
         logger.log(2,"molecules","--UI:SlipSheetsMolecule: getSlipSheetsCurrentValue()");
        // Reads the member from the collection value held in colID. That value must be a
        // StringPrimitive, or the cast fails.
        localVal = ((StringPrimitive)((SimpleID)colID).getAttr(new AttrIDO(colMemberAttrName)).getValue()).getValue();
        currentValue = (String)localVal;
        logger.log(2,"molecules","--UI:SlipSheetsMolecule: current value="+currentValue);
        return currentValue;
    }

    class UnspecifiedCBListener implements ItemListener {
        public void itemStateChanged(ItemEvent e){
            if(syncInProgress)
                return;
       logger.log(2,"molecules","--UI:SlipSheetsMolecule: UnspecifiedCBListener: itemStateChanged");
            AbstractButton source  = (AbstractButton) e.getSource();
            int activeObjID = 0;
            int id = ((SimpleID)colID).getID();
            String attrName = getAttrName();
            // Selecting marks the whole collection attribute unspecified and locks the feature
            // checkbox. Clearing marks it specified again, then reloads the checkbox and icon from
            // the member's current value.
            if(source.isSelected()) {	
                AttrValue attr = model.getAttrValue(attrName,objHandle);
                attr.setUnspecified();
                model.setAttrValue(attrName,objHandle,attr,validate);
    	        featureCb.setEnabled(false);
	        if (changeIcon) {
                    iconLabel.setIcon(printerDefIcon);
		}
                logger.log(2,"molecules","--UI:SlipSheetsMolecule: checkbox turned ON, called model.setUnspecified");
            } else {
                AttrValue attr = model.getAttrValue(attrName,objHandle);
                attr.setSpecified();
                model.setAttrValue(attrName,objHandle,attr,validate);
                // Read after setSpecified so the widgets show the value the collection holds now.
                String currentValue = getSlipSheetsCurrentValue();
                featureCb.setSelected(onValue.equals(currentValue));
                featureCb.setEnabled(enableFeatureCb);
	        if (changeIcon) {
                    iconLabel.setIcon((onValue.equals(currentValue))?onIcon:offIcon);
		}
                logger.log(2,"molecules","--UI:SlipSheetsMolecule: checkbox turned OFF, called model.setSpecified, current value="+currentValue);
            }
        }
    }
    class FeatureCBListener implements ItemListener {
        // both on and off items are selectable
        public void itemStateChanged(ItemEvent e) {
            if(syncInProgress) return;
            int activeObjID = 0;
            int id = ((SimpleID)colID).getID();
       logger.log(2,"molecules","--UI:SlipSheetsMolecule: FeatureCBListener: itemStateChanged");
            
            AbstractButton source  = (AbstractButton) e.getSource();
    logger.log(2,"molecules","--UI:SlipSheetsMolecule: attr checkbox selection is "+source.isSelected());
            int status = 0;
            // Checking writes "slip-sheets" to the member and then marks the collection's
            // media-col member unspecified. Unchecking writes only "none".
            if(source.isSelected()) {
                if (changeIcon) {
		    iconLabel.setIcon(onIcon);
		}
                // put the active value into the collection
                model.setAttrValue(colMemberAttrName,id, new IppKeyword(onValue,false) , validate);
                /* With slip sheets on, mark the collection member
				 * media-col unspecified.
				 */
                AttrValue av = ((SimpleID)colID).getAttr(new AttrIDO("media-col")).getValue();
				// status receives the result of the media-col write.
				av.setUnspecified();
				status = model.setAttrValue("media-col", id, av, validate);
		logger.log(2,"molecules","--UI:SlipSheetsMolecule: Feature checked status="+status+" current value="+onValue);
            } else {
                if (changeIcon) {
		    iconLabel.setIcon(offIcon);    
		}
                // put the active value into the collection
                status = model.setAttrValue(colMemberAttrName,id,new IppKeyword(offValue,false) , validate);
		logger.log(2,"molecules","--UI:SlipSheetsMolecule: Feature unchecked, status="+status+" current value="+offValue);
            }
            // A non-zero status means the model rejected the write. The user sees an error dialog
            // and a beep, and the checkbox is reset from the value currently held in colID.
            if (status != 0) {
                // something went wrong so display error message and resynchronize 
                Object[] args = { colMemberAttrName };
                logger.log(1,"molecules","--UI:SlipSheetsMolecule: setAttrValue FAILED: resynchronize molecule with model");
                new UIError(UIUtil.getUIFrame(), "AttrValSetErr", args);
                Toolkit.getDefaultToolkit().beep();
                source.setSelected(onValue.equals(getSlipSheetsCurrentValue()));
            }
        }
    }
    public void attrChangeNotify(AttrIDO ido, int objHandle, AttrValue theVal){
    logger.log(2,"molecules","--UI:SlipSheetsMolecule: attrChangeNotify called for: "+ido.getID());
        // Handles notifications for the member, whose handle is the collection ID, and for the
        // molecule's own attribute; all others are ignored.
        if((objHandle == ((SimpleID)colID).getID())|| objHandle == this.objHandle){
        	logger.log(2,"molecules","--UI:SlipSheetsMolecule: Attribute is the current attr.");
            syncInProgress = true;
    		// The printer-defined state is shown only if the molecule is unspecifiable; otherwise
    		// an unspecified value is treated like a specified one.
    		if(theVal.isUnspecified() && isUnspecifiable()){
                logger.log(2,"molecules","--UI:SlipSheetsMolecule: The attribute is currently unspecified.");
   		if(printerDefCb != null) // for unspecifiable molecules
    		    printerDefCb.setSelected(true);
                featureCb.setEnabled(false);
	        if (changeIcon) {
                    iconLabel.setIcon(printerDefIcon);
		}
		} else {
                logger.log(2,"molecules","--UI:SlipSheetsMolecule: The attribute is currently specified.");
                // Restores the enabled state chosen in the constructor instead of simply enabling,
                // so a fixed single-value checkbox stays locked.
                featureCb.setEnabled(enableFeatureCb);
                String currentValue = getSlipSheetsCurrentValue();
                featureCb.setSelected(onValue.equals(currentValue));
	        if (changeIcon) {
                    iconLabel.setIcon((onValue.equals(currentValue))?onIcon:offIcon);
		}
                if(isUnspecifiable() && printerDefCb != null) // for unspecifiable molecules
                    printerDefCb.setSelected(false);
            }
	    syncInProgress = false;
        }
    }
    /**
     * Linear search over the supported keywords. It returns the first match, so the first of any
     * duplicates wins, and it returns -1 when the list is empty or has no match.
     */
    private int getOnValueIndex() {
        String c;
        for (int i = 0; i < checkboxActionCommands.size(); i++) {
            c = ((IppKeyword)checkboxActionCommands.elementAt(i)).getValue();
            if (onValue.equals(c)) {
                return i;
            }
        }
        return -1;
    }
    private int getOffValueIndex() {
        String c;
        for (int i = 0; i < checkboxActionCommands.size(); i++) {
            c = ((IppKeyword)checkboxActionCommands.elementAt(i)).getValue();
            if (offValue.equals(c)) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Removes both registrations: the molecule's attribute and the collection member whose
     * observer the constructor added.
     */
    public void cleanupMolecule(){
        logger.log(2,"molecules","--UI:SlipSheetsMolecule: cleanupMolecule()");
        model.attrDelObserver(getAttrName(),objHandle,this);
	model.attrDelObserver(colMemberAttrName,((SimpleID)colID).getID(),this);
    }
}
