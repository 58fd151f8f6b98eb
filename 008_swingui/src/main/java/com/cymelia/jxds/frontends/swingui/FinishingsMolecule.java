/*
 * Builds and maintains a Swing panel for the finishings attribute of a job. The panel holds an
 * icon, a bold title, a read-only three-row text area styled like a combo box, an arrow button
 * that opens a FinishingsDropdownWindow, and an optional unspecified checkbox. The constructor
 * first reconciles the "finishings" and "finishings-col" values in the model so that the two are
 * not left both active, then lays out the components and shows whichever value is active.
 * attrChangeNotify repeats that display logic whenever the model reports a change. curEnumVal,
 * finishingsReady and menuActionCommands are the state handed to the dropdown window each time it
 * opens.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IntegerPrimitive;
import com.cymelia.jxds.core.attribute.Ipp1SetOfEnum;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.SimpleID;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class FinishingsMolecule extends AbstractMolecule {

	private URL url = this.getClass().getResource("images/Finishing-ComboArrow.png");
	private ImageIcon comboArrow = new ImageIcon(url);
	private JButton arrowButton = new JButton(comboArrow);
	private JTextArea textArea = new JTextArea();
	private JLabel label = new JLabel();
	protected JCheckBox printerDefCb = null;
	/**
	 * Set for the whole of attrChangeNotify so that UnspecifiedCBListener ignores checkbox changes
	 * made by code; otherwise each refresh would call model.setUnspecified or setSpecified again
	 * and feed back into the model.
	 */
	private boolean syncInProgress = false;
	/**
	 * Parallel to menuItems and filled from getSupportedAttrValues; after the constructor each
	 * entry is an enum value as a decimal string, for example "4".
	 */
	private Vector menuActionCommands = new Vector();
	private Vector menuItems = new Vector();
	/**
	 * True when getIcon finds no icon for the bare attribute ID; the icon is then chosen per value
	 * by appending a suffix such as "-unspecified", "-custom", "-4" or "-4-nr".
	 */
	private boolean changeIcon = false;
	private JLabel iconLabel = new JLabel();
	/**
	 * Decimal string of the enum being shown, "custom" when a specified finishings-col is shown,
	 * or null when the value is unspecified; it is passed to the dropdown window.
	 */
	private String curEnumVal = null;
	/**
	 * Set only when the model lists "finishings-col" and its supported member keywords include
	 * "finishing-template".
	 */
	private boolean finishingColSupported = false;
	/**
	 * Stays null when the printer returns no finishings-ready, and then no value gets the
	 * not-ready icon.
	 */
	private Vector finishingsReady;

	/**
	 * Builds the whole panel. It reads the model once to settle which of the two finishing
	 * attributes is active, then shows that attribute's current value.
	 */
	public FinishingsMolecule(String attrID, iModel model, Properties props) {
		super(attrID, model, props);
		super.logger.log(2,"molecules","--UI:FinishingsMolecule constructor for attr=" + attrID);

		if (super.jPan == null) {
			super.jPan = new JPanel();
			super.jPan.setLayout(new GridBagLayout());
		}
		super.jPan.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

 		//determine if the finishings-col is supported by the printer
		if (((Vector) model.getAttrIDList(81)).contains("finishings-col")) {
      // The loop stops at the first "finishing-template" keyword; any other member keyword leaves
      // the collection unsupported here.
      Ipp1SetOfKeyword supportedKeywords = (Ipp1SetOfKeyword) model.getAttrValue("finishings-col-supported",80);
			for (int i=0; i<supportedKeywords.size(); i++) {
				if (((IppKeyword)supportedKeywords.elementAt(i)).getValue().equals("finishing-template")) {
					finishingColSupported = true;
					break;
				}
			}
		}

		// Reconciliation table when both are supported and both active: if both are unspecified,
		// the collection is made inactive. If finishings is specified, the collection is made
		// inactive and specified. Otherwise finishings is made inactive and specified. If only one
		// of them is active, nothing changes.
		AttrValue attrValFin = model.getAttrValue("finishings",super.objHandle);
		AttrValue attrValFinCol = null;
		super.logger.log(2, "molecules", "--UI:FinishingsMolecule: before updating states: finishings active=" + attrValFin.isAttrActive());
		super.logger.log(2, "molecules", "--UI:FinishingsMolecule: before updating states: finishings specified=" + (!attrValFin.isUnspecified()));
		if (finishingColSupported) {
			attrValFinCol = model.getAttrValue("finishings-col", super.objHandle);
			super.logger.log(2, "molecules", "--UI:FinishingsMolecule: before updating states: finishings-col active=" + attrValFinCol.isAttrActive());
			super.logger.log(2, "molecules", "--UI:FinishingsMolecule: before updating states: finishings-col specified=" + (!attrValFinCol.isUnspecified()));
			if (attrValFin.isAttrActive() && attrValFinCol.isAttrActive()) {
				if (attrValFin.isUnspecified() && attrValFinCol.isUnspecified()) {
					super.logger.log(2, "molecules","  Since both finishings are active and unspecified, make the collection inactive");
					attrValFinCol.setAttrActive(false);
					// update the Model
					model.setAttrValue("finishings-col", super.objHandle, attrValFinCol, super.validate);
				}
				else if (!attrValFin.isUnspecified()) {
					super.logger.log(2, "molecules", "  Since both finishings are active, and finishings is specified, make the collection inactive and specified");
					attrValFinCol.setAttrActive(false);
					attrValFinCol.setSpecified();
					// update the Model
					model.setAttrValue("finishings-col", super.objHandle, attrValFinCol, super.validate);
				}
				else {
					super.logger.log(2, "molecules", "  Since both finishings are active, but only finishings-col is specified, make finishings inactive and specified");
					attrValFin.setAttrActive(false);
					attrValFin.setSpecified();
					// update the Model
					model.setAttrValue("finishings", super.objHandle, attrValFin, super.validate);
				}
			}
		} else if (!attrValFin.isAttrActive()) {
			// Without collection support, finishings is the only way to show a value, so it must
			// be active.
			super.logger.log(2, "molecules","  Since finishings is not active, but only finishings is supported, make finishings active");
			attrValFin.setAttrActive(true);
			model.setAttrValue("finishings", super.objHandle, attrValFin, super.validate);
		}

		super.logger.log(2, "molecules", "--UI:FinishingsMolecule: after updating states: finishings active=" + attrValFin.isAttrActive());
		super.logger.log(2, "molecules", "--UI:FinishingsMolecule: after updating states: finishings specified=" + (!attrValFin.isUnspecified()));
		if (finishingColSupported) {
			super.logger.log(2, "molecules", "--UI:FinishingsMolecule: after updating states: finishings-col active=" + attrValFinCol.isAttrActive());
			super.logger.log(2, "molecules", "--UI:FinishingsMolecule: after updating states: finishings-col specified=" + (!attrValFinCol.isUnspecified()));
		}

		// Column 0 holds the icon across all rows; column 1 holds the title, then the text area in
		// row 2 with the arrow in column 2, then the checkbox in row 3.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
		gridBagConstraints.insets = new Insets(0, 0, 0, 8);

		Vector attrValues = super.getSupportedAttrValues();
		if (attrValues != null) {
			menuActionCommands = (Vector)attrValues.elementAt(AbstractMolecule.ACTIONS);
			menuItems = (Vector)attrValues.elementAt(AbstractMolecule.VALUES);

			// The checkbox stands for the unspecified case, so that entry is taken out of both
			// parallel vectors before the menu is built.
			if (menuActionCommands.contains( this.translateString("Unspecified"))) {
				//ensure Unspecified is not an option being shown - checkbox is used instead
				menuActionCommands.remove(this.translateString("Unspecified"));
				menuItems.remove(this.translateString("Unspecified"));
			}
				
			// Each IppEnum is replaced in place by its value as a decimal string, so the list can
			// be compared with curEnumVal and finishingsReady. For example, enum 4 becomes "4".
			int size = menuActionCommands.size();
			for (int k=0;k<size;k++) {
				IntegerPrimitive enumVal = (IppEnum)menuActionCommands.elementAt(k);
				String enumValStr = enumVal.getValue() + "";
				menuActionCommands.set(k, enumValStr);
			}		
		}

		//Get all values for finishings-ready
		AttrIDOList attrList =  new AttrIDOList();
		// Requests only finishings-ready; the list is filled only if the printer returns a
		// non-null value.
		AttrIDO readyID = new AttrIDO("finishings-ready");
		attrList.add( readyID);
		AttrList attrs = (AttrList) model.getAttrList(attrList);

		if (attrs.contains(readyID)) {
			AttrValue attrVal = attrs.getAttribute(readyID).getValue();
			// only update if attribute is returned by printer
			if (attrVal != null) {
				Ipp1SetOfEnum srVal = (Ipp1SetOfEnum)attrVal;
				super.logger.log(2,"molecules","--UI:FinishingsMolecule: finishings-ready is returned by printer, size="+srVal.size());
				finishingsReady = new Vector(srVal.size());
				for (int m=0; m<srVal.size();m++) {
					IppEnum enumVal = (IppEnum)srVal.elementAt(m);
					finishingsReady.addElement(String.valueOf(enumVal));
				}
			}
		}

		// A null icon makes the per-value icon path active for the rest of this object's life.
		ImageIcon icon = getIcon(attrID);
		if (icon == null) {
			changeIcon = true;
		} else {
			iconLabel.setIcon(icon);
		}
		super.jPan.add(iconLabel, gridBagConstraints);

		//add attr name
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints.weightx = 1.0;
		String labelText = this.translateString(attrID + "-title");
		label.setText(labelText);
		Font font = label.getFont().deriveFont(Font.BOLD);
		label.setFont(font);
		super.jPan.add(label, gridBagConstraints);

		//add drop down list
		gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
		gridBagConstraints.gridy = 2;

		// Determine the look of the combo box, then use those attributes
		// on the created visual representations of this finishing attribute.
		JComboBox comboTmp = new JComboBox();
		Font comboFont = comboTmp.getFont();
		Color comboForegroundColor = comboTmp.getForeground();
		Color comboBackgroundColor = comboTmp.getBackground();

		textArea.setEditable(false);
		textArea.setFont(comboFont);
		textArea.setForeground(comboForegroundColor);
		textArea.setBackground(comboBackgroundColor);

		Border b1 = BorderFactory.createEtchedBorder();
		Border b2 = BorderFactory.createEmptyBorder(0, 3, 0, 0);
		textArea.setBorder(new CompoundBorder(b1,b2));
		textArea.setRows(3);
		super.jPan.add(textArea, gridBagConstraints);

		//add arrow
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.gridx=2;
		gridBagConstraints.weightx = 0.0;
		arrowButton.setMargin(new Insets(0, 0, 0, 0));
		// The arrow, not the text area, opens the dropdown.
		arrowButton.addActionListener(new DropdownListener());
		super.jPan.add(arrowButton, gridBagConstraints);

		//add Unspecified checkbox
		printerDefCb = addIsUnspecifiableCheckBox();
		if (printerDefCb != null) {
			gridBagConstraints.gridx=1;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridy=3;
			super.jPan.add(printerDefCb, gridBagConstraints);
			printerDefCb.addItemListener(new UnspecifiedCBListener());
		}

		// An active finishings-col takes precedence; finishings is shown only when the collection
		// was not shown.
		boolean colProcessed = false;
		String curActionCommand = "";
		if (finishingColSupported && attrValFinCol.isAttrActive()) {
			String imageSuffix;
			if (attrValFinCol.isUnspecified()) {
				imageSuffix = "-unspecified";
				if (printerDefCb != null) {
					printerDefCb.setSelected(true);
				}
			}
			else {
				imageSuffix = "-custom";
				curEnumVal = "custom";
			}
	  	// The collection value carries a SimpleID whose ID is the object handle used to read its
	  	// "finishing-template" member.
	  	int templateID = ((SimpleID)((IppCollection)attrValFinCol).getValue()).getID();
			String templateVal = ((StringPrimitive)model.getAttrValue("finishing-template", templateID)).getValue();
			// The text is the "finishingsCustom" resource string, then the template name, each on
			// its own line.
			textArea.setText(rsrc.getString("finishingsCustom") + "\n" + templateVal + "\n");
			if (changeIcon) {
				iconLabel.setIcon(getIcon(super.curAttr.getAttrID() + imageSuffix));
			}
			colProcessed = true;
		}

		if (!colProcessed) {
			String imageSuffix;
			if (attrValFin.isUnspecified()) {
				imageSuffix = "-unspecified";
				curEnumVal = null;
				if (printerDefCb != null) {
					printerDefCb.setSelected(true);
				}
			}
			else {
				// Only the first member of the set is used for the icon and for curEnumVal.
				int enumVal = ((IppEnum)(((Ipp1SetOfEnum)attrValFin).elementAt(0))).getValue();
				curEnumVal = enumVal+"";
				// Example: if curEnumVal is "4" and finishingsReady lacks "4", the suffix is
				// "-4-nr", so the icon key becomes the attribute ID plus "-4-nr".
				if (finishingsReady != null && !finishingsReady.contains(curEnumVal)) {
					imageSuffix = "-" + enumVal + "-nr";
				} else {
					imageSuffix = "-" + enumVal;
				}
			}
			textArea.setText(this.getSpecifiedAttrValue(attrValFin));
			if (changeIcon) {
				iconLabel.setIcon(getIcon(super.curAttr.getAttrID() + imageSuffix));
			}
		}
	}

	/**
	 * Turns the checkbox into model calls. Checking it marks finishings, and finishings-col when
	 * supported, as unspecified; unchecking it marks them as specified again. The model then calls
	 * attrChangeNotify to refresh the panel.
	 */
	class UnspecifiedCBListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (!syncInProgress) {
				logger.log(2,"molecules","--UI:FinishingsMolecule: UnspecifiedCBListener");
				String attrID = getAttrName();

				if (((JCheckBox)e.getSource()).isSelected()) {
					if (finishingColSupported) { //gray out finishings-col
						model.setUnspecified("finishings-col",objHandle);
					}
					logger.log(2,"molecules","--UI:FinishingsMolecule: pd checkbox turned ON, calling model.setUnspecified");
					model.setUnspecified(attrID, objHandle);
				}
				else {
					if (finishingColSupported) { //re-specify finishings-col
						model.setSpecified("finishings-col",objHandle);
					}
					logger.log(2,"molecules","--UI:FinishingsMolecule: pd checkbox turned OFF, calling model.setSpecified");
					model.setSpecified(attrID, objHandle);
				}
			}
		}
	}

	/**
	 * Opens a new dropdown window placed just under the text area. The window gets the current
	 * value, the menu commands, the ready list and the collection flag.
	 */
	class DropdownListener implements ActionListener {
		public void actionPerformed(ActionEvent e)
		{
			int panX;
			int panY = (int)jPan.getSize().getHeight();
			Point panLoc = jPan.getLocationOnScreen();
			int checkboxHeight = 0;

			if (printerDefCb != null) {
				checkboxHeight = (int) printerDefCb.getSize().getHeight();
			}

			// The cast relies on the panel border being the EmptyBorder set in the constructor;
			// any other border type would throw ClassCastException here.
			Insets insets = ((EmptyBorder)jPan.getBorder()).getBorderInsets();

			//TAB
			int tab = 8;

			int textX = (int) iconLabel.getSize().getWidth();
			// X is the panel's left edge on screen, plus the icon width, the left inset and the
			// fixed 8-pixel gap.
			panX = panLoc.x + textX + insets.left + tab;
			// Y is the panel bottom minus the checkbox row and the bottom inset. For example, with
			// a panel at y=100 and height 90, a checkbox 20 pixels high and an inset of 8, the
			// result is 100+90-20-8-1=161.
			panY = panLoc.y + panY - checkboxHeight - insets.bottom - 1;
			int dropDownWidth = (int)textArea.getSize().getWidth() + (int)arrowButton.getSize().getWidth();
			FinishingsDropdownWindow dropDownWindow = new FinishingsDropdownWindow(panX, panY, dropDownWidth, menuActionCommands, iconMap, objHandle, model, curEnumVal, finishingsReady, finishingColSupported);
			// The activation event is dispatched to the window before it is shown.
			dropDownWindow.dispatchEvent(new WindowEvent(dropDownWindow,WindowEvent.WINDOW_ACTIVATED));
			dropDownWindow.requestFocus();
			dropDownWindow.show();
		}
	}

	/**
	 * This method is called if the attribute has changed, in which
	 * case it is necessary to update the GUI.
	 * @param attrID - the AttrID object that has been updated
	 * @param objHandle - the object handle
	 * @param attrVal - the updated value of the attribute
	 */
	public void attrChangeNotify(AttrIDO attrID, int objHandle, AttrValue attrVal) {
		super.logger.log(2,"molecules","--UI:FinishingsMolecule: attrChangeNotify called for: " + attrID.getID());
		// The flag must be cleared at the end; if it stayed set, the checkbox would stop updating
		// the model.
		syncInProgress = true;
		String imageSuffix = "";
		boolean colProcessed = false;
		// As in the constructor, an active finishings-col is shown instead of the notified value,
		// whichever attribute triggered the call.
		if (finishingColSupported) {
			super.logger.log(2,"molecules","--UI:FinishingsMolecule: attrChangeNotify, finishingColSupported");
			AttrValue attrValFinCol = super.model.getAttrValue("finishings-col",super.objHandle);
			if (attrValFinCol.isAttrActive()) {
				if (attrValFinCol.isUnspecified()) {
					super.logger.log(2,"molecules","--UI:FinishingsMolecule: attrChangeNotify, finishings-col active and unspecified");
					if (printerDefCb != null) {
						printerDefCb.setSelected(true);
					}
					curEnumVal = null;
					imageSuffix = "-unspecified";
					// While unspecified, the text area and arrow are disabled, so no value can be
					// picked until the checkbox is cleared.
					textArea.setEnabled(false);
					arrowButton.setEnabled(false);
				}
				else {
					super.logger.log(2,"molecules","--UI:FinishingsMolecule: attrChangeNotify, finishings-col active and specified");
					if (printerDefCb != null) {
						printerDefCb.setSelected(false);
					}
					imageSuffix = "-custom";
					curEnumVal = "custom";
					textArea.setEnabled(true);
					arrowButton.setEnabled(true);
				}
	  		// The template is read on both branches, so an unspecified collection still shows its
	  		// template text, greyed out.
	  		int templateID = ((SimpleID)((IppCollection)attrValFinCol).getValue()).getID();
				String templateVal = ((StringPrimitive)super.model.getAttrValue("finishing-template",templateID)).getValue();
				textArea.setText(rsrc.getString("finishingsCustom") + "\n" + templateVal + "\n");
				if (changeIcon) {
					iconLabel.setIcon(getIcon(super.curAttr.getAttrID() + imageSuffix));
				}
				colProcessed = true;
			}
		}
		if (!colProcessed) {
			// The notified value counts as unspecified only if the attribute is unspecifiable;
			// otherwise it takes the specified branch and element 0 is read from it.
			if (attrVal.isUnspecified() && isUnspecifiable()) {
				super.logger.log(2,"molecules","--UI:FinishingsMolecule: The attribute is currently unspecified.");
				if (printerDefCb != null) {
					printerDefCb.setSelected(true);
				}
				imageSuffix = "-unspecified";
				curEnumVal = null;
				textArea.setEnabled(false);
				arrowButton.setEnabled(false);
			}
			else {
				super.logger.log(2,"molecules","--UI:FinishingsMolecule: The attribute is currently specified.");
				if (isUnspecifiable() && printerDefCb != null) {
					printerDefCb.setSelected(false);
				}

				textArea.setEnabled(true);
				arrowButton.setEnabled(true);

				int enumVal = ((IppEnum)(((Ipp1SetOfEnum)attrVal).elementAt(0))).getValue();
				curEnumVal = enumVal+"";

				// use the not-ready icon if this finishing is not in finishings-ready
				if (finishingsReady != null && !finishingsReady.contains(curEnumVal)) {
					imageSuffix = "-" + enumVal + "-nr";
				} else {
					imageSuffix = "-" + enumVal;
				}
			}
			// The text is refreshed on both branches, including the unspecified one.
			textArea.setText(this.getSpecifiedAttrValue(attrVal));
			if (changeIcon) {
				iconLabel.setIcon(getIcon(super.curAttr.getAttrID() + imageSuffix));
			}
		}
		syncInProgress = false;
	}

	/**
	 * Enables or disables the whole panel while keeping the checkbox rule. The text area stays
	 * disabled while the checkbox is selected, and the arrow button always follows the text area's
	 * resulting state.
	 */
	public void setEnabled(boolean enabled) {
		super.logger.log(2,"molecules","--UI:FinishingsMolecule: setEnabled: " + enabled);
		iconLabel.setEnabled(enabled);

		if (printerDefCb != null) {
			printerDefCb.setEnabled(enabled);
			if (printerDefCb.isSelected()) {
				textArea.setEnabled(false);
			}
			else {
				textArea.setEnabled(enabled);
			}
		}
		else {
			textArea.setEnabled(enabled);
		}
		arrowButton.setEnabled(textArea.isEnabled());
	}
}
