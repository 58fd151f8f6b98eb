package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.model.iModel;

import java.util.Properties;

/**
 * This molecule represents the collate attribute. It is implemented
 * as a GeneralCheckBoxMolecule subclass with the correct values for
 * the constructor.
 */
public class CollateMolecule extends GeneralCheckBoxMolecule {
  public CollateMolecule (String attrName, iModel model, Properties iconMap) {
      // When no object handle is given, -1 is passed on.
      this(attrName, model, iconMap, new Integer(-1));
  }
  public CollateMolecule (String attrName, iModel model, Properties iconMap, Integer objHandle) {
    // These are the two keyword values of the collate attribute, in the order the superclass
    // constructor takes them.
    super(attrName, model, iconMap, "collated", "uncollated", objHandle);
    logger.log(2, "molecules", "--UI:CollateMolecule constructor for attrName=" + attrName);
  }
}
