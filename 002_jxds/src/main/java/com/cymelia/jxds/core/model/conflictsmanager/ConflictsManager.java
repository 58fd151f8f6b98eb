package com.cymelia.jxds.core.model.conflictsmanager;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.Model;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.SimpleID;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <b>Brief description:</b> ConflictsManager checks the job attributes held
 * by a SimpleID to determine if the settings that are being applied to the
 * job are valid or if they are in conflict with each other.<br>
 * <br>
 * <b>General description:</b> <br>
 * The ConflictsManager class uses the conflictsmanager.ConflictsChecker
 * class to first validate each attribute on its own and then to look for
 * conflicts between the attributes.
 * 
 */

public final class ConflictsManager {

  /**
   * Holds the error codes from the latest checkConflicts call. It is cleared at the start of each
   * call, and getErrors hands out this same Vector.
   */
  private Vector errCds = new Vector();
  private Hashtable job = new Hashtable();
  private boolean DB = false;
  private String ret_str_val = "";
  private boolean ret_bool_val;
  private iModel m_iModel;

  private static final int ERR_INVALID_ENUM = -70;


  /* Public Methods */

  /**
   * checkConflicts() executes the conflict checking operation within the
   * ConflictsManager. <br>
   * The conflictsmanager.ConflictsChecker class is instantiated within
   * ConflictsManager as checker. ConflictsManager performs the conflict
   * checking from two separate approaches. The first method, checkRanges(),
   * performs the validations of the individual attributes. If these checks
   * pass without errors being found, then the
   * conflictsmanager.ConflictsChecker method getConflicts() is called for more
   * conflicts checking. This method looks for more complex attribute
   * conflicts.
   * 
   * @param m_iModel the model used by the conflicts checker
   * @param id the job attributes to check
   * @return boolean whether the process had an error
   */
  public boolean checkConflicts(Model m_iModel, SimpleID id) {
    
	this.m_iModel = m_iModel;
	
    // This initial value is never read, because checkRanges always overwrites it.
    boolean discrepantError = true;

    ConflictsChecker checker = new ConflictsChecker(this.m_iModel);

    // Codes left from a previous call would otherwise block the second phase below.
    errCds.removeAllElements();

    discrepantError = checkRanges(checker, id);

    // Every failing branch in checkRanges both adds a code and returns true. getConflicts
    // therefore runs only when every single attribute passed.
    if (errCds.isEmpty()) {
      if (false == discrepantError) {
        // check the job & printer for conflicts
        discrepantError = checker.getConflicts(id, errCds);
      }

    }
    return discrepantError;

  }

  /**
   * checkRanges() performs the individual attribute conflicts checking. <br>
   * Checking stops at the first attribute found to be invalid.
   * 
   * @param checker
   *          conflictsmanager.ConflictsChecker object that is instantiated
   *          within ConflictsManager
   * @param id
   *          the job attributes to check
   * @return boolean whether an invalid attribute was found
   * 
   */
  private boolean checkRanges(ConflictsChecker checker, SimpleID id) {

    boolean discrepantError = false;

    // Attributes are visited in list order. Which check applies depends on the value type, not on
    // the attribute name.
    Enumeration attrs = id.getAttrIDOList().elements();

    if (DB) {
      System.out.println("*****");
      System.out.println("***** Beginning To Check Conflicts *****");
    }

    // The loop stops at the first failure, so this phase adds at most one error code.
    while (attrs.hasMoreElements() && !discrepantError) {
      AttrIDO id_clone = (AttrIDO)attrs.nextElement();
      String attr_name = id_clone.getID();
      AttrValue val_clone = id.getAttrValue(id_clone);
      if (DB) {
        System.out.println("*****");
        System.out.println("Attribute Name: " + attr_name);
      }
      // A null setting means the attribute is missing or its type has no string form. Such
      // attributes are skipped and raise no error.
      String attr_setting = getAttrSetting(attr_name, id);
      if (attr_setting != null) {
        // Error codes by type: -8 for 200/202, -40 for 203, -50 for 301, -70 for 201, and -60 for
        // 400/401. Types 402-404 pass without any check.
        switch (val_clone.getValueType()) {
        case 200:
        case 202:
          // The setting must parse as a decimal int, or Integer.valueOf throws
          // NumberFormatException out of this method.
          if (checker.checkIntRange(attr_name, Integer.valueOf(attr_setting))) {
            discrepantError = false;
            if (DB) {
              System.out.println("checkConflicts::Within Valid Range: "
                + attr_name);
            }
          }
          else {
            discrepantError = true;
            errCds.addElement(new Integer(-8));
            if (DB) {
              System.out.println("checkConflicts::Out of Range: " + attr_name);
            }
          }
          break;
        case 203:
          if (checker.checkIntRange(attr_name, Integer.valueOf(attr_setting))) {
            discrepantError = false;

            if (DB) {
              System.out.println("checkConflicts::Within Valid Range: "
                + attr_name);
            }
          }
          else {
            errCds.addElement(new Integer(-40));
            discrepantError = true;
            if (DB) {
              System.out.println("checkConflicts::Out of Range: " + attr_name);
            }
          }
          break;
        case 301:
          if (checker.isValidKeyword(attr_name, attr_setting)) {
            discrepantError = false;
            if (DB) {
              System.out.println("Keyword " + attr_name + " is valid for value: "
                + attr_setting);
            }
          }
          else {
            discrepantError = true;
            errCds.addElement(new Integer(-50));
            if (DB) {
              System.out.println("Keyword " + attr_name
                + " is not valid for value: " + attr_setting);
            }
          }
          break;
        case 201:
          int value = Integer.valueOf(attr_setting);
          if (checker.isValidEnum(attr_name, value)) {
            discrepantError = false;
            if (DB) {
              System.out.println("IPP_Enum " + attr_name
                + " is valid for value: " + value);
            }
          }
          else {
            discrepantError = true;
            errCds.addElement(new Integer(ERR_INVALID_ENUM));
            if (DB) {
              System.out.println("IPP_Enum " + attr_name
                + " is not valid for value: " + value);
            }
          }
          break;
        // getAttrSetting returns only the first list element, so only that element of a set is
        // checked against the enum.
        case 400:
        case 401:
          value = Integer.valueOf(attr_setting);
          if (checker.isValidEnum(attr_name, value)) {
            discrepantError = false;
            if (DB) {
              System.out.println("1SetofEnum " + attr_name
                + " is valid for value: " + value);
            }
          }
          else {
            discrepantError = true;
            errCds.addElement(new Integer(-60));
            if (DB) {
              System.out.println("1SetofEnum " + attr_name
                + " is not valid for value: " + value);
            }
          }
          break;
        case 204:
        case 302:
        case 303:
        case 304:
        case 305:
        case 306:
        case 307:
        case 308:
        case 309:
          System.out.println(attr_setting);
          break;
        case 402:
        case 403:
        case 404:
          if (DB) {
            System.out.println("*** Checking IPP_1SETOFRANGEOFINTEGER ***");
          }
          break;
        }
        if (DB) {
          System.out.println("Attribute Setting: " + attr_setting);
        }
      }
      else {
        if (DB) {
          System.out.println("Attribute Unspecified " + attr_setting);
        }
      }
    }

    return discrepantError;

  }

  /**
   * Returns the live Vector rather than a copy, so its contents change on the next checkConflicts
   * call.
   */
  public Vector getErrors() {
    return errCds;
  }

  /**
   * getAttrSetting() is a support function to checkRanges() which returns
   * the setting of the named job attribute as a string.
   * 
   * @param ascii_value the attribute name
   * @param id the job attributes
   * @return the attribute setting, or null if it is not found or not set
   * 
   */
  public String getAttrSetting(String ascii_value, SimpleID id) {
    String value = null;

    AttrIDOList ido_list = id.getAttrIDOList();
    // The position in the name list is used to index ido_list, so both lists must share the same
    // order. Only the first attribute with a matching name is found.
    int index = ido_list.makeAttrIDList().indexOf(ascii_value);

    if (index == -1) {
      if (DB) {
        System.out.println("*** " + ascii_value + "attribute not found ***");
      }
    }
    else {

      AttrValue AttrVal = id.getAttrValue((AttrIDO)ido_list.elementAt(index));

      switch (AttrVal.getValueType()) {
      case 100:
      case 101:
        value = AttrVal.toString();
        if (DB) {
          System.out.println("Type : BooleanPrimitive");
        }
        break;
      case 200:
      case 201:
      case 202:
      case 203:
      case 204:
        value = AttrVal.toString();
        if (DB) {
          System.out.println("Type : IntegerPrimitive");
        }
        break;
      case 300:
      case 301:
      case 302:
      case 303:
      case 304:
      case 305:
      case 306:
      case 307:
      case 308:
      case 309:
        // String types return the raw value rather than toString.
        value = ((StringPrimitive)AttrVal).getValue();
        if (DB) {
          System.out.println("Type : StringPrimitive");
        }
        break;
      // list types: the first element of the list is used
      case 400:
      case 401:
      case 402:
        // An empty list or a null first element leaves value null, so the attribute is treated as
        // unspecified.
        Vector listVector = ((ListPrimitive)AttrVal).getValue();
        if (listVector.elements().hasMoreElements()) {
          if (listVector.firstElement() != null) {
            value = listVector.firstElement().toString();
          }
          else {
            if (DB)
            	System.out.println("The first element in the list is null");
          }
        }
        if (DB) {
          System.out.println("Value Type : " + AttrVal.getValueType());
        }
        break;
      // These types always yield null, so checkRanges skips them.
      case 403:
      case 405:
      case 406:
      case 407:
        if (DB) {
          System.out.println("Value Type : " + AttrVal.getValueType());
          AttrVal.dump();
        }
        break;
      // Only the minimum of the first range is returned. For example, a first range of 5..10 gives
      // "5".
      case 404:
        value = null;
        int i = 0;
        Vector listVector_range = ((ListPrimitive)AttrVal).getValue();
        if (listVector_range.elements().hasMoreElements()) {
          IppRangeOfInteger range = (IppRangeOfInteger)listVector_range.firstElement();
          if (range != null) {
            int start_val = range.getMinValue();
            int end_val = range.getMaxValue();
            //return first value in the range
            if (DB) {
              System.out.println("Min = " + start_val);
            }
            if (DB) {
              System.out.println("Max = " + end_val);
            }
            value = String.valueOf(start_val);
          }
        }
        if (DB) {
          System.out.println("Value Type : " + AttrVal.getValueType());
          AttrVal.dump();
        }
        break;
      // Unknown value types yield null.
      default:
        if (DB) {
          AttrVal.dump();
        }
      }
    }
    return value;
  }

}
