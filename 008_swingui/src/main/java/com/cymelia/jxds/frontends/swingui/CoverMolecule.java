package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.SimpleID;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

/**
*	A Molecule for the cover attributes.  These consist of cover-type and media.  
*	This container holds the cover type menu and the MediaMolecule for
*	the media.
*/

public class CoverMolecule extends AbstractMolecule
{
	private boolean syncInProgress = false;
	/**
	 * This is true while this class itself changes the combo box or checkbox, so the listeners
	 * skip their model writes.
	 */
	private boolean updating = false;
	private Vector      menuItems;
	private Vector      menuActionCommands;
	private boolean     changeIcon = false;
	private Vector      icons;
	private JLabel      printingIconLabel = new JLabel();
	private JLabel      printingLabel = new JLabel();
	private JComboBox   printingComboBox = new JComboBox();
	private JCheckBox   coverCheckBox = new JCheckBox();
	private String		mediaAttr;
	private MediaMolecule mediaMolecule = null;
	private MediaLib mediaLib = null;
	private CollectionID cid;

/**
 *  Construct a new Molecule for the specified attribute.
 *
 *  @param attrName the String name of the attr.
 *  @param aModel   the Model implementation for this lbm.
 *  @param aProperties the Java Bean properties for this component.
 */

	public CoverMolecule(String attrName, iModel aModel, Properties aProperties)
	{
		super(attrName, aModel, aProperties);
		
		super.logger.log(2, "specialPages", "--UI:CoverMolecule constructor");
	
		// Super may already have built jPan. A GridBagLayout panel is only created when it has
		// not.
		if (super.jPan == null)
		{
			super.jPan = new JPanel();
			super.jPan.setLayout(new GridBagLayout());
		}
		
		jPan.setBorder(BorderFactory.createEmptyBorder(8,0,8,0));
		GridBagConstraints constr = new GridBagConstraints();
		constr.anchor = GridBagConstraints.NORTHWEST;
		ImageIcon coverIcon = getIcon(attrName);
		JLabel coverIconLabel = new JLabel();
		if (coverIcon != null) coverIconLabel.setIcon (coverIcon);
		String coverText = translateString(attrName + "-title");
		coverCheckBox.setText(coverText);
		constr.fill = constr.NONE;
		constr.gridx = 0;
		constr.gridy = 1;
		constr.gridwidth = 1;
		constr.gridheight = 1;
		constr.insets = new Insets(0,8,0,8);
		super.jPan.add(coverIconLabel, constr);
		constr.gridx = 1;
		constr.gridy = 1;
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the checkbox takes the rest of row
		// 1.
		constr.gridwidth = 0;
		constr.insets = new Insets(0,0,0,0);
		super.jPan.add(coverCheckBox, constr);

		// Get Molecule values
		super.logger.log(2, "specialPages", "--UI:CoverMolecule: calling getSupportedAndCurrentValues");
		// This must run before the MediaMolecule is built, because it sets mediaAttr and cid and
		// fills menuItems and icons, which are used below.
		String currentCoverVal = getSupportedAndCurrentValues();

		//  Have to hookup the MediaMolecule.
		mediaMolecule = new MediaMolecule(mediaAttr, aModel, aProperties, new Integer(((SimpleID)cid).getID()));
		// The media controls are only usable while the cover checkbox is checked.
		mediaMolecule.setEnabled(coverCheckBox.isSelected());
		JPanel molPanel = mediaMolecule.getJPanel();
		constr.fill = constr.HORIZONTAL;
		constr.gridx = 0;
		constr.gridy = 2;
		constr.gridwidth = 0;
		super.jPan.add(molPanel, constr);
		

		mediaLib = (MediaLib)UIUtil.getUIFrame().getMediaLib();
		
 		// Set strings for menu JLabels
		printingLabel.setText(super.translateString("cover-type-title"));
 
		// Wire menu JLabels to JComboBoxes
		printingLabel.setLabelFor(printingComboBox);
 
		//  Make the menus
		for (int i=0; i<menuItems.size(); i++)
		{
			printingComboBox.addItem(menuItems.elementAt(i));
		}
		// currentCoverVal is a translated string, matching the translated entries in menuItems.
		printingComboBox.setSelectedItem(currentCoverVal);

		//  Add listeners
		printingComboBox.addActionListener(this.new AttributeMenuListener());

		// Set the icon for the selected path name
		printingIconLabel.setIcon((ImageIcon)icons.elementAt(printingComboBox.getSelectedIndex()));

		constr.fill = constr.NONE;
		constr.gridx = 0;
		constr.gridy = 4;
		constr.gridwidth = 1;
		// A gridheight of 0 (REMAINDER) lets the icon in row 4 span the remaining rows.
		constr.gridheight = 0;
		constr.insets = new Insets(0,8,0,8);
		super.jPan.add(printingIconLabel, constr);
		constr.fill = constr.HORIZONTAL;
		constr.gridx = 1;
		constr.gridy = 3;
		// A gridwidth of -1 is GridBagConstraints.RELATIVE: the label in row 3 and the combo box
		// in row 4 sit beside the icon.
		constr.gridwidth = -1;
		constr.gridheight = 1;
		constr.weightx = 1.0;
		constr.insets = new Insets(0,0,0,0);
		super.jPan.add(printingLabel, constr);
		constr.gridy = 4;
		constr.insets = new Insets(0,0,0,8);
		super.jPan.add(printingComboBox, constr);

		// Add Listener on the checkbox for the attribute.
		coverCheckBox.addItemListener(this.new CheckBoxListener());
	}

/**
*  This method is used to get the attribute name used for the cover media.
*/
	public String getMediaAttr()
	{
		return (mediaAttr);
	}

	public void cleanup()
	{
		super.logger.log(2, "specialPages", 
			"--UI:CoverMolecule: cleanup()");

		//  Cleanup other molecules for which this CoverMolecule is a container.
		mediaMolecule.cleanup();
	}

/**
*  Get the supported values and attribute names, and current values and attribute 
*  names for the media and cover-type attributes. Then determine the media
*  attribute name.
*
*/
	private String getSupportedAndCurrentValues()
	{
		String currentCoverAttrValue = null;
		AttrValue currentmediaAttrValue = null;
		Vector currentMenuActionCommands = new Vector();
		AttrNode postNode = null;
		menuItems = new Vector();
		menuActionCommands = new Vector();
		icons = new Vector();
		
		super.logger.log(2, "specialPages", 
			"--UI:CoverMolecule: getSupportedAndCurrentValues");
		
		//  Get the supported and current values for the attributes this
		//  collection is associated with.
		for (int i=0; i < super.assocAttr.size(); i++)
		{
			// Each associated attribute is held as an IppKeyword whose value is the attribute
			// name.
			currentMenuActionCommands.addElement((((IppKeyword) super.assocAttr.elementAt(i)).getValue()));
		}

		//  Get cid which holds associates attributes.
		IppCollection ic = (IppCollection)super.model.getAttrValue(getAttrName(), super.objHandle);
		// The collection is completed before its members are read, so cover-type and media can be
		// looked up in it.
		cid = (CollectionID)ic.getValue();
		//  Complete the collection.
		super.model.completeCollection(cid);
		
		if (currentMenuActionCommands.contains("cover-type"))
		{

			// Try getting the value stored for the attribute 
			AttrNode n = ((SimpleID)cid).getAttr(new AttrIDO("cover-type"));
			currentCoverAttrValue = translateString(((IppKeyword)n.getValue()).getValue ());
		
			// Try getting the supported values for the attribute
			AttrIDO attrIDO = n.getRelatedIDO();
			postNode = super.model.getAttr(attrIDO, 80);
			// add the attribute value to the menu item list here
			for (int i = 0; i < postNode.size(); i++)
			{
				AttrValue s = (AttrValue)postNode.elementAt(i);
				String oneNameTran = translateString(((IppKeyword)s).getValue());
				ImageIcon icon = getIcon("cover-type-" + ((IppKeyword)s).getValue ());
				// menuActionCommands, menuItems and icons are parallel: index i in each refers to
				// the same supported value and matches combo index i.
				menuActionCommands.addElement (s);
				// Add the translated string to the menuItems list
				menuItems.addElement (oneNameTran);
				// add the icon to the icons vector
				icons.addElement (icon);
			}// for (supported values)

			//  Set check box and associated components according to allowed status.
			if (((AttrValue) ic).isUnspecified())
			{
				//  Disable this component.
				coverCheckBox.setSelected(false);
				setMolEnabled(false);
				// An unspecified cover shows the first supported value. This needs at least one
				// supported cover-type value.
				currentCoverAttrValue = (String)menuItems.elementAt(0);
				
			}
			else
			{
				coverCheckBox.setSelected(true);
				setMolEnabled(true);
			}

		}//  end of if cover-type contained.


		// media-col is used when associated, otherwise plain media.
		if (currentMenuActionCommands.contains("media-col"))
			mediaAttr = "media-col";
		else
			mediaAttr = "media";
		
		// This is null when cover-type is not an associated attribute.
		return(currentCoverAttrValue);

	}

	class AttributeMenuListener implements ActionListener
	{	
	    /**
	     * Method to handle an action performed.
	     * @param ae an ActionEvent object describing the event and its source 
	     */
	    public void actionPerformed(ActionEvent ae)
	    {
			int status;
			
			// If the menu is being updated internally, ignore event.
			if (updating)
				return;
				
			logger.log(2, "specialPages", 
				"--UI:CoverMolecule: combo box changed");
			
			AttrValue changedAttrVal = null;
			String attrName = getAttrName();
			int cid2Modify = ((SimpleID)cid).getID();
		
			// Get the selected menu index.
			JComboBox menu = (JComboBox)ae.getSource();
			int menuSelected = menu.getSelectedIndex();
			// getSelectedIndex returns -1 when the combo box has no selection.
			if (menuSelected == -1) 
			{
				// Nothing selected so just return.
				return;
			}
				
			//  Set the icon to the current selection
			printingIconLabel.setIcon((ImageIcon)icons.elementAt(menuSelected));

			changedAttrVal = (AttrValue)menuActionCommands.elementAt(menuSelected);
		
			// Update the model with the currently selected attribute value.
			status = model.setAttrValue("cover-type", cid2Modify, changedAttrVal, validate);

			// A non-zero status means the model rejected the value. The combo box is reset to the
			// value reread from the model.
			if (status != 0)
			{
				Object params[] = {"cover-type"};
				logger.log(1, "specialPages", 
					"--UI:CoverMolecule: setAttrValue FAILED: " +
			        "resynchronize molecule with model");
			
				new UIError(UIUtil.getUIFrame(), "AttrValSetErr", params);
	  			Toolkit.getDefaultToolkit().beep();		
	
				// reset selected item to what model says it should be.
				printingComboBox.setSelectedItem(getSupportedAndCurrentValues());
			}
		}
	}

	class CheckBoxListener implements ItemListener
	{
		/**
		*	ItemListener wrapper for itemStateChanged().
		*	@param anEvent is the ItemEvent.
		*/
		public void itemStateChanged(ItemEvent anEvent)
		{
			JCheckBox aCheckBox = (JCheckBox) anEvent.getSource();
			boolean selectState = aCheckBox.isSelected();
			logger.log(2, "specialPages", 
				"--UI:CoverMolecule: attr checkbox selected = " + selectState);
			int cid2Modify = ((SimpleID)cid).getID();
	
			if (selectState)
			{
				setMolEnabled(true);
				
				AttrValue attrValue = (IppCollection)model.getAttrValue(getAttrName(), objHandle);
				// Checking marks the cover collection specified and notifies without validation.
				attrValue.setSpecified();
				//  Send out the change notification
				model.setAttrValue(getAttrName(), objHandle, attrValue, false);

				// When the checkbox is re-checked internally after a refused uncheck, the current
				// cover-type selection is kept.
				if (!updating)
				{
					// Select the first item in the list.
					printingComboBox.setSelectedIndex(0);
				}
			}// if enabled.
			else	// disabled.
			{
				//  Check whether it is ok to change the stock.
				//  If not, restore the check box state.
				boolean ok = true;
				CollectionID mediaCid = null;
				// The stock check only applies when the cover media is a media-col collection.
				if (mediaAttr.equals("media-col"))
				{
					mediaCid = (CollectionID)(((IppCollection)((SimpleID)cid).getAttr(new AttrIDO(mediaAttr)).getValue()).getValue());
					if (mediaLib != null)
					{
						ok = mediaLib.checkOkToChangeStock(mediaCid);
						if (!ok)
						{
							// Re-checking under updating fires this listener again with selected
							// true. That re-enables the controls and marks the collection
							// specified, but keeps the combo selection.
							updating = true;
							coverCheckBox.setSelected(true);
							updating = false;
						}
					}
				}
				
				if (ok)
				{
					if (mediaAttr.equals("media-col"))
					{
						//  Replace the media collection with the one we have here.
						CollectionID oldMediaCid = (CollectionID)(((IppCollection)model.getAttr(mediaAttr, model.getCurrentJobHandle()).getValue()).getValue());
						// oldMediaCid is the current job's media-col collection. It and the
						// cover's media collection are passed to replaceCollection.
						model.replaceCollection(oldMediaCid, mediaCid);
					}
					
					// The combo is reset to its first item with updating set, so
					// AttributeMenuListener does not write cover-type to the model.
					updating = true;
					// Select the first item in the list.
					printingComboBox.setSelectedIndex(0);
					printingIconLabel.setIcon((ImageIcon)icons.elementAt(0));
					updating = false;

					setMolEnabled(false);

					AttrValue attrValue = (IppCollection)model.getAttrValue (getAttrName(), objHandle);
					// Unchecking marks the cover collection unspecified and notifies without
					// validation.
					attrValue.setUnspecified();
					//  Send out the notification
					model.setAttrValue(getAttrName(), objHandle, attrValue, false);
				}// if this is ok to do.
			}

			// mediaLib is told after every checkbox change, including an uncheck that was refused.
			if (mediaLib != null)
				mediaLib.moleculeChanged();
		} // itemStateChanged (ItemEvent)
	} // class CheckBoxListener

	/**
	*	Disables or enables covertype Molecule and its UI elements.
	*/
	public void setMolEnabled(boolean anEnabledValue)
	{
		super.logger.log(2, "specialPages", 
			"--UI:CoverMolecule: setMolEnabled = " + anEnabledValue);
		printingComboBox.setEnabled(anEnabledValue);
		printingIconLabel.setEnabled(anEnabledValue);
		printingLabel.setEnabled(anEnabledValue);
		// This is null during construction, because getSupportedAndCurrentValues calls
		// setMolEnabled before the MediaMolecule is created.
		if (mediaMolecule != null)
		{
			mediaMolecule.setEnabled(anEnabledValue);
		}
	} // setMolEnabled(boolean)

}
