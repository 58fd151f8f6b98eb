package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.SimpleID;

import java.util.Properties;

import javax.swing.JOptionPane;

//------------------------------------------------------------------------------

/**
 * This molecule is for the job-type attribute.  It subclasses GenMenuMolecule 
 * and, when the imposition-template is "signature", offers to remove the
 * job's inserts and exceptions before passing on the change.
 *
 */

public class JobTypeMolecule extends GenMenuMolecule {

  /**
   * Constructor: base UI and pass attr to be associated with the panel
   *
   * @param  attrName  the name of the attr we're associated with
   * @param  m  the model this molecule should monitor/change
   * @param  icons  the properties that map the attr to an icon
   */

  public JobTypeMolecule(String attrName, iModel m, Properties icons) {
    super(attrName, m, icons);
    super.logger.log(2, "molecules", 
      "--UI:JobTypeMolecule constructor for attr="+attrName);
  }
  
  /**
   * Before a job-type change is passed on, a specified "signature" imposition-template together
   * with inserts or page-overrides makes the user choose. Yes removes them; any other answer keeps
   * them, clears imposition-template and drops the job-type change.
   */
  public void attrChangeNotify(AttrIDO id, int handle, AttrValue av) {
    super.logger.log(2, "molecules", 
      "--UI:JobTypeMolecule: attrChangeNotify called for: " + id.getID());
      
    boolean setJT = true;
    
    MediaLib ml = UIUtil.getUIFrame().getMediaLib();
    
    //------------------------------------- Begin Signature Handling
    AttrValue avIT = super.model.getAttrValue("imposition-template",
                          super.objHandle);
    if (avIT != null) {
      // This type check guards the IppKeyword cast below.
      if (avIT.typeEquals(301)) {                      
        String impTemp = ((IppKeyword)avIT).getValue();
        if (impTemp.equals("signature") && !avIT.isUnspecified()) {
          // See if we have inserts and/or exceptions for this job
          // we will prompt user first, after all... 
          
          boolean removeInserts = false;
          boolean removeExceptions = false;
          
          // Get current "insert-sheet"
          AttrNode iS = 
                    super.model.getAttr("insert-sheet", 
                                super.model.getCurrentJobHandle());
          if (iS != null && !iS.isUnspecified()) {    // then have insert(s)
            removeInserts = true;
          }
          
          // Get "page-overrides"
          AttrNode pO = 
                    super.model.getAttr("page-overrides", 
                                super.model.getCurrentJobHandle());
          if (pO != null && !pO.isUnspecified()) {    // then have exception(s)
            removeExceptions = true;
          }
          
          if (removeInserts || removeExceptions) {
            int response = JOptionPane.showConfirmDialog(UIUtil.getUIFrame(),
              rsrc.getString("RemoveInsertsAndExceptionsMessage"), 
              rsrc.getString("RemoveInsertsAndExceptionsTitle"), 
              JOptionPane.YES_NO_OPTION);
            switch (response) {
              case JOptionPane.YES_OPTION:
                // Walk inserts and exceptions, removing each one unless
                // its stock may not be changed
                int xx;
                if (removeInserts) {
                  // Determine whether we support media-col on insert-sheet
                  boolean imisc = false;
                  AttrNode iSs = 
                    super.model.getAttr("insert-sheet-supported", 
                                80);
                  for (int i = 0; i < iSs.size(); i++) {
                    if (((IppKeyword)iSs.elementAt(i)).getValue().equals("media-col")) {
                      imisc = true;
                      break;
                    }
                  }
                  Ipp1SetOfCollection insSheets = (Ipp1SetOfCollection)
                            super.model.getAttrValue("insert-sheet", 
                                super.model.getCurrentJobHandle());
                  // The size is read once because each pass removes element 0 and the set shrinks.
                  xx = insSheets.size();  // original
                  for (int i = 0; i < xx; i++) {
                    CollectionID insCID = ((IppCollection)((Ipp1SetOfCollection)insSheets).elementAt(0)).getValue();
                    if (imisc) {
                      CollectionID mcid = ((IppCollection)((SimpleID)insCID).getAttr(
                                      new AttrIDO("media-col")).
                                      getValue()).getValue();
                      if (ml != null) {
                        if (!ml.checkOkToChangeStock(mcid)) {
                          setJT = false;
                          // Stops at the first insert whose stock may not change. Inserts removed
                          // before it stay removed, because each removal was already written to
                          // the model.
                          break;
                        }
                      }
                    }
                    insSheets.removeElementAt(0);
                    super.model.deleteCollection(insCID);
                    // The model is updated after every single removal, not once at the end.
                    super.model.setAttrValue("insert-sheet", super.model.getCurrentJobHandle(),
                            insSheets, false);
                    if (ml != null) {
                      ml.moleculeChanged();
                    }
                  }
                } // End of Inserts
                // This runs even if the insert loop stopped early and set setJT to false.
                if (removeExceptions) {
                  boolean pomisc = false;
                  AttrNode poSs = 
                    super.model.getAttr("page-overrides-supported", 
                                80);
                  for (int i = 0; i < poSs.size(); i++) {
                    if (((IppKeyword)poSs.elementAt(i)).getValue().equals("media-col")) {
                      pomisc = true;
                      break;
                    }
                  }
                  Ipp1SetOfCollection pageOverrides = (Ipp1SetOfCollection)
                            super.model.getAttrValue("page-overrides", 
                                super.model.getCurrentJobHandle());
                  // The size is read once because each pass removes element 0 and the set shrinks.
                  xx = pageOverrides.size();  // original
                  for (int i = 0; i < xx; i++) {
                    CollectionID poCID = ((IppCollection)((Ipp1SetOfCollection)pageOverrides).elementAt(0)).getValue();
                    if (pomisc) {
                      CollectionID mcid = ((IppCollection)((SimpleID)poCID).getAttr(
                                      new AttrIDO("media-col")).
                                      getValue()).getValue();
                      if (ml != null) {
                        if (!ml.checkOkToChangeStock(mcid)) {
                          setJT = false;
                          break;
                        }
                      }
                    }
                    pageOverrides.removeElementAt(0);
                    super.model.deleteCollection(poCID);
                    super.model.setAttrValue("page-overrides", 
                                super.model.getCurrentJobHandle(),
                                pageOverrides, false);
                    if (ml != null) {
                      ml.moleculeChanged();
                    }
                  }
                } // End of Exceptions
                break;
              // Covers "No" and closing the dialog.
              default:
                // any other answer keeps the inserts and exceptions
                setJT = false;
                break;
            } // End of switch(response)
          
            // The current value is re-read and set unspecified, so a kept insert or exception
            // leaves no "signature" template behind.
            if (!setJT) {
              // Clear the imposition-template since the inserts or the
              // exceptions were kept
              avIT = super.model.getAttrValue("imposition-template", super.objHandle);
              avIT.setUnspecified();
              super.model.setAttrValue("imposition-template", super.objHandle, avIT, super.validate);
            }
          } // if (removeInserts || removeExceptions)
        }
      }
    }
    //--------------------------------------- End Signature Handling
      
    if (setJT)
      super.attrChangeNotify(id, handle, av);
    // Runs on every notification, whether or not the job-type change was passed on.
    UIUtil.getUIFrame().notifyTypeObservers();
  }
  
} // end of JobTypeMolecule

//------------------------------------------------------------------------------
