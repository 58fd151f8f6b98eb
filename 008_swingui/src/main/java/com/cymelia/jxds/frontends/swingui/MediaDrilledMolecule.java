package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.model.iModel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The user interface of the attribute media-drilled-xxx.
 */
public class MediaDrilledMolecule extends AbstractMolecule {
	private JLabel label = null;
	protected JCheckBox featureCb = new JCheckBox();
	protected JCheckBox printerDefCb = null;
    private boolean syncInProgress = false;
	private boolean changeIcon = false;
	private ImageIcon drilledIcon = null;
	private ImageIcon notDrilledIcon = null;
	private ImageIcon printerDefIcon = null;
	private IppInteger drilledAction = null;
	private IppInteger notDrilledAction = null;
	private JLabel iconLabel = new JLabel();
	private boolean enableFeatureCb = true;
    private static final int DRILLED_COUNT = 3;
	private boolean onSupported = false;
	private boolean offSupported = false;
	
	
	/**
	 * Build a molecule for a single valued attribute.
	 * @param attrName The attribute name (<attr> in those <attr>-abc files).
	 * @param model The model that tracks the attr value changes.
	 * @param props The properties that describes what the model can do.
	 * @param objHandle The handle to the object that holds the attribute.
	 */
	public MediaDrilledMolecule(String attrName, iModel model, Properties props, 
		Integer objHandle) {
		this(attrName, model, props, new Integer(-1),
			objHandle);
	}

    public MediaDrilledMolecule(String attrName, iModel model, Properties props, 
                                Integer valPtrHandle, Integer objHandle) {
       super(attrName, model, props, valPtrHandle, objHandle);
       logger.log(2, "media", "--UI:MediaDrilledMolecule constructor");
	   
       if (jPan == null) {
			jPan = new JPanel();
			jPan.setLayout(new GridBagLayout());
		}
	 
		jPan.setBorder(BorderFactory.createEmptyBorder(8,8,8,8));
		
        // Build the panel
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		c.gridx = 0;
        c.gridy = 0;		       
        c.gridwidth = 1;        
		c.gridheight = GridBagConstraints.REMAINDER;
		c.insets = new Insets(0,0,0,8);

		// Get defined valid drilled options
		getSupportedDrilledValues();
		
		// The current value must be an IppInteger; 0 means not drilled and any other value means
		// drilled.
		int curVal = ((IppInteger)curAttr.getValue()).getValue();
		
		logger.log(2, "media", "--UI:MediaDrilledMolecule: currentValue="
			+ curVal);

		// create the image icon
		ImageIcon icon = getIcon(attrName);
		// drilledIcon and notDrilledIcon were loaded by getSupportedDrilledValues above, so it
		// must run before this test. Per-state icons are used only when no single icon exists for
		// the attribute and at least one state icon does.
		if (icon == null) {
			printerDefIcon = getIcon(getAttrName() + "-" + "unspecified");
			if (drilledIcon == null && notDrilledIcon == null && printerDefIcon == null) {
				changeIcon = false;
			}
			else {
				changeIcon = true;
			}
		}
		if (changeIcon) {
	    	// A state icon may still be null, which leaves the label without an icon.
	    	iconLabel.setIcon((curVal == 0) ? notDrilledIcon : drilledIcon);
		}
		else {
			iconLabel.setIcon(icon);
		}
		jPan.add(iconLabel, c);	
		c.fill = GridBagConstraints.NONE;
		c.gridx = 1;
		c.gridy = GridBagConstraints.RELATIVE;
		c.gridwidth = GridBagConstraints.REMAINDER;
	    c.gridheight = 1;
		c.insets = new Insets(0,0,0,0);
		c.weightx = 1.0; 

		// create the title
		String key = attrName + "-title";
		String value = translateString(key);
		if (! key.equals(value)) {
		   // Found a translation
		   label = new JLabel(value);
		   Font font = label.getFont();
		   font = font.deriveFont(Font.BOLD);
		   label.setFont(font);
		   jPan.add(label, c);
		}
		
		Font cbfont = featureCb.getFont();
		cbfont = cbfont.deriveFont(java.awt.Font.BOLD);
		featureCb.setFont(cbfont);
		
		// the feature checkbox
		featureCb.setText(translateString("drilled"));
		jPan.add(featureCb, c); 
		
		// the printer default checkbox
		printerDefCb = addIsUnspecifiableCheckBox();
		
		// Both flags depend on getSupportedDrilledValues having run.
		onSupported = (drilledAction == null) ? false : true;
		offSupported = (notDrilledAction == null) ? false : true;
		
		if (onSupported && offSupported) {
			// Change of value is allowed and feature is either ON or OFF	
			featureCb.setSelected((curVal == 0) ? false : true);
			// A printer default selection overrides the feature check box, which stays disabled
			// until that box is cleared.
			if (curAttr.isUnspecified() && printerDefCb != null) {
				printerDefCb.setSelected(true);
				featureCb.setEnabled(false);
				if (changeIcon) {
					iconLabel.setIcon(printerDefIcon);
				}
			}
		}
		else if (onSupported || offSupported) {		
			// Change of value is not allowed, no editing allowed
			enableFeatureCb = false;
			featureCb.setEnabled(false);
			featureCb.setSelected(onSupported);
			if (isUnspecifiable()) {
				printerDefCb.setSelected(curAttr.isUnspecified());
			}
					
		    // set attribute to turn the feature ON or OFF
			if ((curVal != 0) && offSupported) {
				model.setAttrValue(attrName, objHandle, notDrilledAction, false);
			}
			else if ((curVal == 0) && onSupported) {
				model.setAttrValue(attrName, objHandle, drilledAction, false);
			}
		}
		else {
			// Neither ON nor OFF is supported --contradiction
			enableFeatureCb = false;
			featureCb.setEnabled(false);
			if (isUnspecifiable()) {
				printerDefCb.setSelected(curAttr.isUnspecified());
				printerDefCb.setEnabled(false);
			}
		}
		
		// add the listener at the end to ensure events are handled correctly
		featureCb.addItemListener(new FeatureCBListener());

		if (printerDefCb != null) {
			jPan.add(printerDefCb, c);
			printerDefCb.addItemListener(new UnspecifiedCBListener());
		}
		
    }

	/**
	* The listener for the printer-default check box.
	*/
	class UnspecifiedCBListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
		   if (!syncInProgress) {
				logger.log(2, "media", "--UI:MediaDrilledMolecule: itemStateChanged");
				int statusInt = 0;
				int curVal = 0;
				String attr = getAttrName();
	
				if (((JCheckBox)e.getSource()).isSelected()) {
					featureCb.setEnabled(false);
					if (changeIcon) {
						iconLabel.setIcon(printerDefIcon);
					}
		
					// set this atttribute to unspecified
					model.setUnspecified(attr, objHandle);
		
					logger.log(2, "media", "--UI:MediaDrilledMolecule: checkbox turned ON, called model.setUnspecified");
				}
				else {
					curVal = 0;
					// -1 is the value this class's short constructor passes when no value pointer
					// is given.
					if (valPtrHandle == -1) {
						curVal = ((IppInteger)(model.getAttrValue(attr, objHandle))).getValue();
					}
					else {
						curVal = ((IppInteger)(model.getAttrValue(attr, objHandle, valPtrHandle))).getValue();
					}
					
					// Restores the editability decided in the constructor, not plain true, so a
					// single-state attribute stays locked.
					featureCb.setEnabled(enableFeatureCb);

					if (changeIcon) {
				    	iconLabel.setIcon((curVal == 0) ? notDrilledIcon : drilledIcon);
					}
					
					// set this attribute to specified
					model.setSpecified(attr, objHandle);
					logger.log(2, "media", "--UI:MediaDrilledMolecule: checkbox turned OFF"
						+ ", called model.setSpecified, current value=" + curVal);
				}
			}
		}
	}
	/**
	* The listener for the state of the attribute check box.
	*/
	class FeatureCBListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (!syncInProgress) {
				int statusInt = 0;
				int curVal = 0;
				logger.log(2, "media", "--UI:MediaDrilledMolecule: FeatureCBListener:itemStateChanged");
	
				// the user clicked on the checkbox
				AbstractButton abstractButton = (JCheckBox)e.getSource();
				logger.log(2, "media", "--UI:MediaDrilledMolecule: attr checkbox selection is " + abstractButton.isSelected());
	
				String attr = getAttrName();
				// The model gets the action chosen by getSupportedDrilledValues, not a literal 1
				// or 0.
				if (abstractButton.isSelected()) {

					if (onSupported) {
						if (changeIcon) {
		                	iconLabel.setIcon(drilledIcon);
						}
		                statusInt = model.setAttrValue(attr, objHandle, drilledAction, false);
						logger.log(2, "media", "--UI:MediaDrilledMolecule: Feature checked statusInt="
							+ statusInt + " current value=" + drilledAction);
			        }					
				}
				else {
					if (onSupported) {
						if (changeIcon) {
							iconLabel.setIcon(notDrilledIcon);
						}
						statusInt = model.setAttrValue(attr, objHandle, notDrilledAction, false);
						logger.log(2, "media", "--UI:MediaDrilledMolecule: Feature unchecked, statusInt=" + statusInt
							+ " current value=" + notDrilledAction);
					}
				}
			}
		}
	}
	
	
	/**
	* This will be called when an attribute value changed.
	* The molecule should reflect the change on the GUI. 
	* @param attrIDO The attribute that changed.
	* @param objectHandle The object that holds the attribute.
	* @param newValue the new AttrValue of the attribute.
	*/
	public void attrChangeNotify(AttrIDO attrIDO, int objectHandle, AttrValue newValue) {
		logger.log(2, "media", "--UI:MediaDrilledMolecule: attrChangeNotify called for: " + 
			attrIDO.getID());

		if (isCurrentAttr(attrIDO.getID(), objectHandle)) {
			logger.log(2, "media", 
				"--UI:MediaDrilledMolecule: Attribute is the current attr.");

			// While this flag is set, both listeners ignore the item events fired by the
			// setSelected calls below, so showing a model change is not written back to the model
			// as a user edit.
			syncInProgress = true;

			// The printer default display is used only when the attribute can be unspecified;
			// otherwise the value is shown as specified.
			if (newValue.isUnspecified() && isUnspecifiable()) {
				logger.log(2, "media", 
					"--UI:MediaDrilledMolecule: The attribute is currently unspecified.");
				if (printerDefCb != null) {
					printerDefCb.setSelected(true);
				}
				featureCb.setEnabled(false);
				if (changeIcon) {
					iconLabel.setIcon(printerDefIcon);
				}
			}
			else {
				logger.log(2, "media", 
					"--UI:MediaDrilledMolecule: The attribute is currently specified.");

				featureCb.setEnabled(enableFeatureCb);

				// The cast assumes a specified value is always an IppInteger.
				int curVal = ((IppInteger)newValue).getValue();

				featureCb.setSelected((curVal == 0) ? false :true);
				if (changeIcon) {
					iconLabel.setIcon((curVal == 0) ? notDrilledIcon :
					drilledIcon);
				}
					
				if (isUnspecifiable()) {
					if (printerDefCb != null) {
						printerDefCb.setSelected(false);
					}
				}	
			}
			syncInProgress = false;
		}
	}
	
	/**
	 * Fills drilledAction and notDrilledAction from the supported ranges; a null action means that
	 * state cannot be chosen. Single range examples: 0-5 gives on 3 and off 0; 0-2 gives on 2 and
	 * off 0; 0-0 gives off only; 4-8 gives on 4 only; 1-2 gives on 2 only.
	 */
	public void getSupportedDrilledValues() {
		logger.log(2, "media", "--UI:MediaDrilledMolecule: getSupportedDrilledValues");
        if (assocAttr == null) {
	    	System.out.println("null supported error");
            // enqueue the error
	    	Object[] errorParam = { new String(attrName + "-supported") };
            logger.log(1, "media", "--UI:MediaDrilledMolecule: ERROR: null curAttr or null assocAttr, attrName=" + attrName + "-supported");
            new UIError(UIUtil.getUIFrame(), "MolNullAttr2", errorParam);
		} 
		else {
			// An empty supported value also comes here; the loop then sets neither action and the
			// constructor takes the neither-supported branch.
			if (assocAttr.size() != 1) {
				// Each range with min 0 sets the off value, and each range with max above 0
				// overwrites the on value, so the last such range decides it. For 0-0 then 2-6, on
				// is 6 and off is 0.
				for (int i = 0; i < assocAttr.size(); i++) {
					// Assume multiple range statements define mutually exclusive values.
					// Assume one of the values is zero in each range of values.
					IppRangeOfInteger range = (IppRangeOfInteger)assocAttr.elementAt(i);
					int min = range.getMinValue();
					int max = range.getMaxValue();
					
					if (min == 0) {
						notDrilledAction = new IppInteger(0);
						notDrilledIcon = getIcon(attrName + "-not-drilled");
					}
					
					if (max > 0) {
						drilledAction = new IppInteger(max);
						drilledIcon = getIcon(attrName + "-drilled");
					}
				}
			} 
			else {
				// Takes the value itself when it is a range, else its first element.
				IppRangeOfInteger range = (IppRangeOfInteger)(assocAttr.getValue() instanceof IppRangeOfInteger ? assocAttr.getValue() : assocAttr.elementAt(0));
				int min = range.getMinValue();
				int max = range.getMaxValue();
				
				if (min == 0) {
					if (max == 0) {
						// attr-key-supported range is 0-0, means feature is OFF
						notDrilledAction = new IppInteger(0);
						notDrilledIcon = getIcon(attrName + "-not-drilled");
					}
					else {
						// attr-key-supported range is 0-max and on feature selected, 
						// try setting attr to DRILLED_COUNT value
						// If DRILLED_COUNT value is not within 1-max range
						// try setting attr to max drilled position value
						if (DRILLED_COUNT <= max) {
							drilledAction = new IppInteger(DRILLED_COUNT);
						}
						else {
							drilledAction = new IppInteger(max);
						}
						drilledIcon = getIcon(attrName + "-drilled");
						// add feature off range
						notDrilledAction = new IppInteger(0);
						notDrilledIcon = getIcon(attrName + "-not-drilled");
					}
				}
				else {
					if ((min <= DRILLED_COUNT) && (DRILLED_COUNT <= max)) {
						// attr-key-supported contains DRILLED_COUNT value
						// try DRILLED_COUNT value first
						drilledAction = new IppInteger(DRILLED_COUNT);
					}
					else if (DRILLED_COUNT < min) {
						// DRILLED_COUNT value is below range
						// try the min of the range first
						drilledAction = new IppInteger(min);
					}
					else {
						// DRILLED_COUNT value is above range
						// try the max of the range, a.k.a. the max # of drilled positions
						drilledAction = new IppInteger(max);
					}
					drilledIcon = getIcon(attrName + "-drilled");
				}
			}
		}
	}
	
	public void setEnabled(boolean flag) {
		logger.log(2, "media", "--UI:MediaDrilledMolecule: setEnabled=" + flag);

		// Make this atribute enableable
		if (label != null) {
			label.setEnabled(flag);
		}
		
		iconLabel.setEnabled(flag);

		// Make printer-default-attr enableable
		if (printerDefCb != null) {
			printerDefCb.setEnabled(flag);
			if (printerDefCb.isSelected()) {
				featureCb.setEnabled(false);
			}
			else {
				if (onSupported && offSupported) {
					featureCb.setEnabled(flag);
				}
				else {
					featureCb.setEnabled(false);
				}
			}
		}
		else {
			featureCb.setEnabled(flag && enableFeatureCb);
		}
	}
}
