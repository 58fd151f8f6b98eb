package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.model.iModel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * The ColorBalanceMolecule presents three color balances widgets
 * (each of slider types) for the printing engine to adjust the
 * three pairs of complementary balance attributes. Each balance
 * widget is implemented as a GeneralSliderMolecule. Below the
 * balance widgets is a checkbox to handle unspecified changes.
 */

public class ColorBalanceMolecule extends AbstractMolecule {
    /**
     * This is one shared "printer default" checkbox that stands in for all three balance
     * attributes. It stays null unless all three can be unspecified.
     */
    private JCheckBox
        printerDefCb = null;

    /**
     * syncInProgress is set while model notifications update the checkbox. It stops the item
     * listener from pushing that change back into the sliders.
     */
    private boolean
        printerDefCbEnabled,
        featureEnabled,
        syncInProgress = false;

    private GeneralSliderMolecule
	cyanRedMolecule,
	magentaGreenMolecule,
	yellowBlueMolecule;

	private static String
	CYAN_RED_ATTR = "adjust-cyan-red",
	MAGENTA_GREEN_ATTR = "adjust-magenta-green",
	YELLOW_BLUE_ATTR = "adjust-yellow-blue";

  /**
   * Constructs ColorBalanceMolecule with attrName
   * for the same job object.  It calls the molecule's
   * other constructor with an object id of -1.
   *
   * @param  attrName  The name of the attribute represented by this molecule.
   * @param  model     The iModel object to interact with.
   * @param  iconMap   Icons for this model.
   */
  public ColorBalanceMolecule (String attrName, iModel model, Properties iconMap) {
    // When no object handle is given, -1 is passed on.
    this(attrName, model, iconMap, new Integer(-1));
  }

  /**
   * Constructs ColorBalanceMolecule with attrName
   * for the given job object.
   *
   * @param  attrName  The name of the attribute represented by this molecule.
   * @param  model     The iModel object to interact with.
   * @param  iconMap   Icons for this model.
   * @param  objHandle The object handle identifying the object with which
   *                    this molecule is associated.
   * @see   iModel#getCurrentJobHandle
   */
  public ColorBalanceMolecule (String attrName, iModel model, Properties iconMap, Integer objHandle) {
    super(attrName, model, iconMap, objHandle);

    logger.log(2, "molecules", "--UI:ColorBalanceMolecule constructor for attr=" + attrName);

    // The superclass may already have created jPan, so it is reused when present.
    if (jPan == null) jPan = new JPanel(new BorderLayout());
    jPan.setBorder(new EmptyBorder(0, 7, 0, 7));

    JPanel subPan = new JPanel();
    subPan.setLayout(new BorderLayout());
    TitledBorder bd = new TitledBorder(translateString("color-balance-title"));
    subPan.setBorder(bd);
    bd.setTitleFont(bd.getTitleFont().deriveFont(Font.BOLD));

    Container container = new JPanel(new BorderLayout(0,5));

		// make molecules for each axis
		cyanRedMolecule = new GeneralSliderMolecule(CYAN_RED_ATTR, model, iconMap, true, objHandle);
		magentaGreenMolecule = new GeneralSliderMolecule(MAGENTA_GREEN_ATTR, model, iconMap, true, objHandle);
		yellowBlueMolecule = new GeneralSliderMolecule(YELLOW_BLUE_ATTR, model, iconMap, true, objHandle);

		container.add(cyanRedMolecule.jPan, BorderLayout.NORTH);
		container.add(magentaGreenMolecule.jPan, BorderLayout.CENTER);
		container.add(yellowBlueMolecule.jPan, BorderLayout.SOUTH);

    subPan.add(container, BorderLayout.CENTER);

    // Add one unspecified checkbox option for ALL THREE values.
    // The three attributes will need to be kept in synch programmatically.
    boolean isCyanUnsppf = model.getAttr(CYAN_RED_ATTR + "-supported", 80).isUnspecifiable();
    boolean isMagentaUnsppf = model.getAttr(MAGENTA_GREEN_ATTR + "-supported", 80).isUnspecifiable();
    boolean isYellowUnsppf = model.getAttr(YELLOW_BLUE_ATTR + "-supported", 80).isUnspecifiable();

    // The shared checkbox is added only if every one of the three attributes supports being
    // unspecified. Otherwise none is shown.
    if (isCyanUnsppf && isMagentaUnsppf && isYellowUnsppf) {
      printerDefCb = addIsUnspecifiableCheckBox();
    }

    if (printerDefCb != null) {
      JPanel cbPanel = new JPanel(new BorderLayout());
      cbPanel.setBorder(BorderFactory.createEmptyBorder(0,10,0,10));
      cbPanel.add(printerDefCb, BorderLayout.WEST);
      subPan.add(cbPanel, BorderLayout.SOUTH);

      // give each slider molecule an empty unspecify box, the shared checkbox handles all three.
      cyanRedMolecule.addEmptyUnspecifyBox();
      magentaGreenMolecule.addEmptyUnspecifyBox();
      yellowBlueMolecule.addEmptyUnspecifyBox();

			// This reads the current values to decide the starting state of the shared checkbox.
			AttrNode cyanAttr = model.getAttr(CYAN_RED_ATTR, objHandle);
			AttrNode magentaAttr = model.getAttr(MAGENTA_GREEN_ATTR, objHandle);
			AttrNode yellowAttr = model.getAttr(YELLOW_BLUE_ATTR, objHandle);

			boolean cyanUnsppfStatus = cyanAttr.isUnspecified();
			boolean magentaUnsppfStatus = magentaAttr.isUnspecified();
			boolean yellowUnsppfStatus = yellowAttr.isUnspecified();

			// if all are unspecified
      if (cyanUnsppfStatus && magentaUnsppfStatus && yellowUnsppfStatus) { // all are unspecified
        logger.log(2, "molecules", "--UI:ColorBalanceMolecule: mark the checkbox");
        printerDefCb.setSelected(true);
        cyanRedMolecule.setWidgetsEnabled(false);
        magentaGreenMolecule.setWidgetsEnabled(false);
        yellowBlueMolecule.setWidgetsEnabled(false);
      } else { // at least one is currently specified, set the others to that too
        // In a mixed state the unspecified attributes are made specified. All three then match the
        // single unchecked box.
        if (cyanUnsppfStatus) {
          model.setSpecified(CYAN_RED_ATTR, objHandle);
        }
        if (magentaUnsppfStatus) {
          model.setSpecified(MAGENTA_GREEN_ATTR, objHandle);
        }
        if (yellowUnsppfStatus) {
          model.setSpecified(YELLOW_BLUE_ATTR, objHandle);
        }
      }
      // The listener is attached after the initial setSelected call, so setting up the dialog does
      // not trigger unspecifyChange.
      printerDefCb.addItemListener(new UnspecifiedCBListener());
    }

    // set featureEnabled status and printerDefCbStatus
    featureEnabled = cyanRedMolecule.slider.isEnabled();
    if (printerDefCb != null)
      printerDefCbEnabled = printerDefCb.isEnabled();

    // Turn on a listener for Color Effects Type so
    // if it is changed to monochrome then turn off widgets
    model.attrAddObserver("color-effects-type", objHandle, this);
    // This observer registration is removed in cleanupMolecule. A missing or unspecified value
    // leaves the widgets as they are.
    AttrValue av = model.getAttrValue("color-effects-type", objHandle);
    if ((av != null) && (!av.isUnspecified()) && ((IppKeyword)av).getValue().equals("monochrome-grayscale")) {
      cyanRedMolecule.setWidgetsEnabled(false);
      magentaGreenMolecule.setWidgetsEnabled(false);
      yellowBlueMolecule.setWidgetsEnabled(false);

      if (printerDefCb != null) printerDefCb.setEnabled(false);
    }
    jPan.add(subPan);
  }

  /**
   * Notifies this observer when the supplied  attribute (attrID handle)
   * value has changed.  The newAttrValue is the current attr value
   *
   * @param  attrID        The attribute that was changed.
   * @param  handle        The job or printer object handle whose attribute
   *                       value was changed.
   * @param  newAttrValue  The new AttrValue.
   */
  public void attrChangeNotify (AttrIDO attrID, int handle, AttrValue newAttrValue) {
    logger.log(2, "molecules", "--UI:ColorBalanceMolecule: attrChangeNotify called for: " + attrID.getID());
    // Turn off and on widgets based upon color-effects-type
    // When set to monochrome none of these apply
    // When set to color ALL of these apply.
    // If a current job attribute is being changed then only update if
    // a reprint is not taking place.
    if (attrID.getID().equals("color-effects-type")) {
      UICM uicm = UIUtil.getUIFrame().getUICM();
      int reprintState = uicm.getReprintState();
      // Updates are skipped only when this attribute is a reprint attribute and the reprint state
      // is 1.
      if ((!uicm.isReprintAttribute(attrName)) || (reprintState != 1)) {
        // monochrome-grayscale, color
        AttrValue av = model.getAttrValue("color-effects-type", objHandle);
        if (av != null) {
          if ( (((IppKeyword)av).getValue().equals("monochrome-grayscale")) && (!av.isUnspecified()) ) {
            cyanRedMolecule.setWidgetsEnabled(false);
            magentaGreenMolecule.setWidgetsEnabled(false);
            yellowBlueMolecule.setWidgetsEnabled(false);

            if (printerDefCb != null) printerDefCb.setEnabled(false);
          } else {
            // This restores the enabled states saved earlier rather than forcing the widgets on.
            cyanRedMolecule.setWidgetsEnabled(featureEnabled);
            magentaGreenMolecule.setWidgetsEnabled(featureEnabled);
            yellowBlueMolecule.setWidgetsEnabled(featureEnabled);

            if (printerDefCb != null) printerDefCb.setEnabled(printerDefCbEnabled);
          }
        }
      }
    } else if (super.isCurrentAttr(attrID.getID(), handle)) {
      logger.log(2, "molecules", "--UI:ColorBalanceMolecule: Attribute is the current attr.");
      // The flag keeps setSelected below from firing unspecifyChange on the sliders while the
      // state comes from the model. It must be cleared at the end.
      syncInProgress = true;
      if (newAttrValue.isUnspecified() && (printerDefCb != null)) {
        logger.log(2, "molecules", "--UI:ColorBalanceMolecule: The attribute is currently unspecified.");
        printerDefCb.setSelected(true);
      } else {
        logger.log(2, "molecules", "--UI:ColorBalanceMolecule: The attribute is currently specified.");
        if (printerDefCb != null)
          printerDefCb.setSelected(false);
      }
      // update status variables
      featureEnabled = cyanRedMolecule.slider.isEnabled();
      if (printerDefCb != null)
        printerDefCbEnabled = printerDefCb.isEnabled();
      syncInProgress = false;
    }
  }

  /**
   * The ItemListener for the unspecified checkbox.
   */
  class UnspecifiedCBListener implements ItemListener {
    public void itemStateChanged(ItemEvent evt) {
      // Only changes made by the user are forwarded to the three sliders.
      if (!syncInProgress) {
      	logger.log(2, "molecules", "--UI:ColorBalanceMolecule: unspecified cb state changed");
      	cyanRedMolecule.unspecifyChange(evt);
      	magentaGreenMolecule.unspecifyChange(evt);
      	yellowBlueMolecule.unspecifyChange(evt);
      }
    }
  }

  /**
   * This Molecule is being cleaned up so delete the observer
   * and clean up each GeneralSliderMolecule
   */

  public void cleanupMolecule() {
    // This removes the color-effects-type observer added in the constructor, then cleans up each
    // slider molecule.
    super.cleanupMolecule();
    logger.log(2, "molecules", "--UI:ColorBalanceMolecule: cleanupMolecule()");
    model.attrDelObserver("color-effects-type", objHandle, this);
		cyanRedMolecule.cleanupMolecule();
		magentaGreenMolecule.cleanupMolecule();
		yellowBlueMolecule.cleanupMolecule();
  }

  /**
   * Overrides the implementation of the abstract superclass
   * so that the unspecified checkbox can keep its correct state.
   *
   * @param enabledStatus is true if widgets should be enabled.
   */
  public void setEnabled(boolean enabledStatus) {
    logger.log(2, "molecules", "--UI:ColorBalanceMolecule: setEnabled="+enabledStatus);

    if (printerDefCb != null) {
			printerDefCb.setEnabled(enabledStatus);
			// While the box is checked, the sliders stay disabled whatever enabledStatus is.
			if (printerDefCb.isSelected()) {
				cyanRedMolecule.setEnabled(false);
				magentaGreenMolecule.setEnabled(false);
				yellowBlueMolecule.setEnabled(false);
			} else {
				cyanRedMolecule.setEnabled(enabledStatus);
				magentaGreenMolecule.setEnabled(enabledStatus);
				yellowBlueMolecule.setEnabled(enabledStatus);
			}
		} else { // no unspecify checkbox
			cyanRedMolecule.setEnabled(enabledStatus);
			magentaGreenMolecule.setEnabled(enabledStatus);
			yellowBlueMolecule.setEnabled(enabledStatus);
		}
	}
}
