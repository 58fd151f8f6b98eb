package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Front end UI to handle the front and back covers of SpecialPages
 */
public class CoversDialog extends JDialog implements ActionListener {

  private Logger logger;
  private LocalizedResources rsrc =
               new LocalizedResources ("com.cymelia.jxds.frontends.swingui.SpecialPagesTab");
  private UIFrame uiFrame;
  private iModel model;
  private Properties iconMap;
  private SpecialPagesTab specialPagesTab;  // tab that brought up this dialog
  private Properties moleculeMap = UIUtil.getMoleculeMap();
  private CoverMolecule frontCoverMolecule;
  private CoverMolecule backCoverMolecule;
  private CollectionID originalFrontCoverCID;
  private CollectionID originalBackCoverCID;
  private boolean originalFrontCoverUnspecified;
  private boolean originalBackCoverUnspecified;
  private boolean showFront = false;  // cover-front supported
  private boolean showBack= false;    // cover-back supported
  private MediaLib mediaLib = null;
  private boolean result = false;

  /**
   * Constructor.
   */
  public CoversDialog(UIFrame uiFrame, iModel model, Properties iconMap,
                      SpecialPagesTab specialPagesTab) {
    // The dialog is modal, so setVisible(true) at the end of this constructor blocks until OK,
    // Cancel or window close hides it. Callers read getResult() after construction.
    super (uiFrame, true);
    this.uiFrame = uiFrame;
    this.model = model;
    this.iconMap = iconMap;
    this.specialPagesTab = specialPagesTab;
    logger = Logger.getInstance ();
    logger.log(2,"specialPages","--UI:CoversDialog constructor");

    setTitle (rsrc.getString("Covers"));

    JPanel coverMoleculesPanel = buildCoverMolecules();
    // The constructor returns before setVisible, so the dialog is never shown and result stays
    // false.
    if (coverMoleculesPanel == null)
      return;  // error dialog was already posted

    // OK and Cancel buttons.
    JPanel buttonPanel = new JPanel (new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.setBorder (new EmptyBorder (0,0,0,3));
    JButton okButton = new JButton (rsrc.getString("OK"));
    JButton cancelButton = new JButton (rsrc.getString("Cancel"));

    // set the buttons to perform the right actions
    okButton.addActionListener (this);
    okButton.setActionCommand ("OK");
    okButton.setMnemonic (rsrc.getString("OKMnemonic").charAt(0));
    cancelButton.addActionListener (this);
    cancelButton.setActionCommand ("Cancel");
    cancelButton.setMnemonic (rsrc.getString("CancelMnemonic").charAt(0));

    buttonPanel.add (okButton);
    buttonPanel.add (cancelButton);

    // Assemble the dialog
    JPanel mainPanel = new JPanel (new BorderLayout());
    mainPanel.add (coverMoleculesPanel);
    mainPanel.add (buttonPanel, BorderLayout.SOUTH);
    // grab the media lib for later use
    mediaLib = UIUtil.getUIFrame().getMediaLib();

    // Set buttons maximum width & default button
    Vector buttons = new Vector ();
    buttons.addElement (okButton);
    buttons.addElement (cancelButton);
    Dimension buttonSize = UIUtil.getMaxWidth (buttons);
    okButton.setPreferredSize (buttonSize);
    cancelButton.setPreferredSize (buttonSize);
    getRootPane().setDefaultButton (okButton);  // default

    // finish assembling the dialog
    getContentPane().add(mainPanel);
    pack ();
    UIUtil.positionWindow (this);
    // Closing the window goes through doClose, so it restores the original covers just like
    // Cancel.
    addWindowListener (new MyWindowAdapter (this));

    setVisible(true);

  }  // end of CoversDialog constructor


  /**
   * Assemble the cover molecules for display.
   */
  private JPanel buildCoverMolecules () {
    logger.log(2, "specialPages", "--UI:CoversDialog: buildCoverMolecules()");

    String coverName = null;  // the cover being worked on right now.
    String moleculeName = null;   // name of the molecule no package.
    // Only show the molecules for covers that are supported.
    JPanel coverMoleculesPanel = new JPanel (new GridLayout (1,2));

    // get the supported special page keywords to figure out which molecules we need.
    Vector supportedSpecialPages = model.getAttrIDList (81);
    // find out if front and back cover are supported.
    if (supportedSpecialPages.contains("cover-front"))
      showFront = true;
    if (supportedSpecialPages.contains("cover-back"))
      showBack = true;

    try {  // load the molecules
      // Front cover.
      if (showFront) {
        coverName = "cover-front";
        moleculeName = (String)moleculeMap.getProperty(coverName);
        // moleculeName comes from the molecule map entry for this cover. The class must be in this
        // package and have a public (String, iModel, Properties) constructor. Otherwise reflection
        // throws and the catch below posts an error.
        Class c = Class.forName("com.cymelia.jxds.frontends.swingui."+moleculeName);
        logger.log(2, "specialPages", "--UI:CoversDialog: load " + coverName + " moleculeName=" +moleculeName);
        frontCoverMolecule = (CoverMolecule) c.getConstructor(new Class[] { // constructor signature
                                      loadClass("java.lang.String"),
                                      loadClass("com.cymelia.jxds.core.model.iModel"),
                                      loadClass("java.util.Properties")
                                      }).newInstance(coverName,model,iconMap);  // do it!
        // Get the current collection and save it for later
        IppCollection cfValue = (IppCollection) model.getAttrValue (coverName, model.getCurrentJobHandle());
        // in order to get the collectionId you need to use getValue, not get ValueObject
        CollectionID sourceCollectionID = (CollectionID) cfValue.getValue();
        // A copy of the current cover collection is saved before the user can edit it. Cancel and
        // window close copy it back into the current collection; OK just deletes it.
        originalFrontCoverCID = model.copyCollection (sourceCollectionID, true);  //copy original before
        // The unspecified flag is kept apart from the collection copy because doClose restores it
        // separately.
        originalFrontCoverUnspecified = cfValue.isUnspecified();   // save this status
        coverMoleculesPanel.add  (frontCoverMolecule.getJPanel());  // add to the panel
      }
      // Back cover.
      if (showBack) {
        coverName = "cover-back";
        moleculeName = (String)moleculeMap.getProperty(coverName);
        Class c = Class.forName("com.cymelia.jxds.frontends.swingui."+moleculeName);
        logger.log(2, "specialPages", "--UI:CoversDialog: load " + coverName + " moleculeName=" +moleculeName);
        backCoverMolecule = (CoverMolecule) c.getConstructor(new Class[] { // constructor signature
                                      loadClass("java.lang.String"),
                                      loadClass("com.cymelia.jxds.core.model.iModel"),
                                      loadClass("java.util.Properties")
                                      }).newInstance(coverName,model,iconMap);  // do it!
        // Get the current collection and save it for later
        IppCollection cfValue = (IppCollection) model.getAttrValue (coverName,model.getCurrentJobHandle());
        // in order to get the collectionId you need to use getValue, not getValueObject
        CollectionID sourceCollectionID = (CollectionID) cfValue.getValue();
        originalBackCoverCID = model.copyCollection (sourceCollectionID, true);  // copy original before
        originalBackCoverUnspecified = cfValue.isUnspecified();    // save this status
        coverMoleculesPanel.add (backCoverMolecule.getJPanel());  // add to panel
      }
    }
    catch (Exception e) {
      Object[] eMsgArg = { moleculeName, coverName };
      logger.log(1, "specialPages", "--UI:CoversDialog: ERROR: Problem creating Molecule[" + moleculeName + "]. " + e.toString());
      new UIError (uiFrame, "CreateMolecule", eMsgArg);
      // A null return tells the constructor to skip building and showing the dialog.
      return null;   // nothing could be loaded, bail out
    }
    return coverMoleculesPanel;

  } // end of buildCoverMolecules


  /**
   * Listen for OK and Cancel button actions. OK saves the cover
   * values and re-displays the Special Pages table.<br>
   * Cancel closes the dialog and puts back the original cover values.<br>
   *
   */
  public void actionPerformed (ActionEvent e) {

    // OK keeps the edits the molecules already made in the model; only the saved originals are
    // discarded.
    if (e.getActionCommand().equals("OK")) {  // OK clicked
      // Delete this job's originalFrontCoverCollection and originalBackCoverCollection
      // leave the others alone.

      if (showFront)
        model.deleteCollection (originalFrontCoverCID);
      if (showBack)
        model.deleteCollection (originalBackCoverCID);

      // Make sure value takes effect in table
      specialPagesTab.setupTable ();  // redisplay the Special Pages table

      // Set the result AFTER calling setupTable
      result = true;
      setVisible (false);

    } else if (e.getActionCommand().equals("Cancel")) { // Cancel clicked
      doClose();
    }

    // release the molecules
    if (frontCoverMolecule != null)
      frontCoverMolecule.cleanup();
    if (backCoverMolecule != null)
      backCoverMolecule.cleanup();

  }  // end of actionPerformed


  /**
   * Re-set the model's cover values to the original ones.
   * Then close the dialog.
   */
  private void doClose() {
      logger.log(2, "specialPages", "--UI:CoversDialog: doClose: replacing current collections with original collections");
      // To clear out all the changes that may have occurred
      // replace the current front cover collection and the current back
      // cover collection with the original ones.
      CollectionID targetCollectionID1;
      CollectionID targetCollectionID2;

      if (showFront) {
        IppCollection cfValue = (IppCollection) model.getAttrValue ("cover-front", model.getCurrentJobHandle());
        // in order to get the collectionId you need to use getValue, not getValueObject
        targetCollectionID1 = (CollectionID) cfValue.getValue();
        // Replace current collection with copy operation
        model.replaceCollection (originalFrontCoverCID, targetCollectionID1);
        model.deleteCollection (originalFrontCoverCID);  // delete the saved collection
        // return unspecified status to what it was before
        if (originalFrontCoverUnspecified) {
          cfValue.setUnspecified(); // set status to not specified
        }
        else {
          cfValue.setSpecified();  // set the status to specified
        }
        // Set the model's value to what it was when not changing anything.
        model.setAttrValue ("cover-front", model.getCurrentJobHandle(), cfValue, false);
      }
      if (showBack) {
        IppCollection cfValue = (IppCollection) model.getAttrValue ("cover-back", model.getCurrentJobHandle());
        // in order to get the collectionId you need to use getValue, not getValueObject
        targetCollectionID2 = (CollectionID) cfValue.getValue();
        model.replaceCollection (originalBackCoverCID, targetCollectionID2);
        model.deleteCollection (originalBackCoverCID);  // delete the saved collection
        // return unspecified status to what it was before
        if (originalBackCoverUnspecified) {
         cfValue.setUnspecified(); // set status to not specified
        }
        else {
          cfValue.setSpecified();  // set the status to specified
        }
        // Set the model's value to what it was when not changing anything.
        model.setAttrValue ("cover-back", model.getCurrentJobHandle(), cfValue, false);
      }
      // doClose also runs from the window adapter, so it checks mediaLib for null before
      // redisplaying.
      if (mediaLib != null) {
        mediaLib.moleculeChanged ();  // get the molecule to re-display the job's data
      }
      result = false;
      setVisible (false);
     } // end of doClose


  /**
   * return if the settings were changed by the OK (true) or changed by the doClose
   * (false).
   */
  public boolean getResult() {
    // True only after OK. False after Cancel, after window close, or when the molecules failed to
    // load and the dialog never showed.
    return result;
  }  // end of getResult


  /**
   * ClassNotFoundException is rethrown as NoClassDefFoundError, which is an Error, so the catch
   * (Exception) in buildCoverMolecules does not catch it and no error dialog is posted.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }


  // inner classes

  /**
   * Handles the window closing on the Dialog frame.
   */
  static class MyWindowAdapter extends WindowAdapter {

    private final CoversDialog dialog;

    MyWindowAdapter (CoversDialog dialog) {
       this.dialog = dialog;
    }

    public void windowClosing (WindowEvent e) {

      // Same sequence as Cancel in actionPerformed: restore the originals first, then release the
      // molecules.
      dialog.doClose();  // close like Cancel
      // release the molecules
      if (dialog.frontCoverMolecule != null)
        dialog.frontCoverMolecule.cleanup();
      if (dialog.backCoverMolecule != null)
        dialog.backCoverMolecule.cleanup();

    }  // end of windowClosing

  }  // end of MyWindowAdapter (inner class)

}  // end of CoversDialog class
