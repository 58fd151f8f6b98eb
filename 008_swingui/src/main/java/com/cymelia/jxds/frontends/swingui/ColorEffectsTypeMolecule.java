package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.model.iModel;

import java.util.Properties;

/**
 * This molecule represents the color effects type attribute. It is implemented
 * as a GeneralCheckBoxMolecule subclass with the correct values for
 * the constructor.
 */
public class ColorEffectsTypeMolecule extends GeneralCheckBoxMolecule {
  public ColorEffectsTypeMolecule (String attrName, iModel model, Properties iconMap) {
      // When no object handle is given, -1 is passed on.
      this(attrName, model, iconMap, new Integer(-1));
  }
  public ColorEffectsTypeMolecule (String attrName, iModel model, Properties iconMap, Integer objHandle) {
    // "monochrome-grayscale" is the same keyword ColorBalanceMolecule checks before disabling its
    // color balance sliders.
    super(attrName, model, iconMap, "monochrome-grayscale", "color", objHandle);
    logger.log(2, "molecules", "--UI:ColorEffectsTypeMolecule constructor for attrName=" + attrName);
  }
}
