package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.FileUtil;
import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This modal dialog allows users to save a file in XCAP format.
 *
 * <P>The constructor for this dialog takes the UIFrame (parent window),
 * the model, the UIProperties (to facilitate reading and writing to the
 * uiSettings file) and a printer handle.
 */

public class SaveXcapDialog extends JDialog {

  private Logger logger;
  /**
   * The resource bundle is looked up by the fully qualified class name, so renaming or moving the
   * class changes which resources are found.
   */
  private LocalizedResources rsrc = new LocalizedResources(this.getClass().getName());
  private static String XCAP_EXTENSION = "xcp"; // do not localize
  private static String RECENT_XCAP_DIR_KEY = "recentXcapDirectory"; // do not localize
  private UIFrame uiFrame;
  private iModel model;
  private UIProperties uiSettingsProps;
  private Properties recentFilesProps;
  private JFileChooser xcapChooser;
  private int printerHandle;
  private boolean useCurrentPrinter = true;


/**
 * Constructor for the dialog
 *
 * @param uiFrame    the parent frame/window
 * @param model      the model object
 * @param uiSettingsProps  properties for the ui
 * @param handle     the handle to the printer
 *                   If the handle is not -1
 *                   then the call to generateXcapFile 
 *                   will use this handle. Otherwise, 
 *                   it will use the current printer.
 */

public SaveXcapDialog(UIFrame uiFrame, iModel model,
                        UIProperties uiSettingsProps, int handle) {
  super(uiFrame, true);

  this.uiFrame = uiFrame;
  this.model = model;
  this.uiSettingsProps = uiSettingsProps;
  printerHandle = handle;

  logger = Logger.getInstance();
  logger.log(2, "ui", "--UI:SaveXcapDialog constructor");

  setTitle(rsrc.getString("SaveXcap"));

  // Add the JFileChooser
  xcapChooser = new JFileChooser();
  // This call also loads recentFilesProps, which saveRecentDirectory writes back after a
  // successful save, so it must run first.
  File initDirectory = getRecentDirectory();
  if (initDirectory != null) {
    xcapChooser.setCurrentDirectory(initDirectory);
  }
  xcapChooser.setFileHidingEnabled(false); // Show all files
  xcapChooser.setDialogType(JFileChooser.SAVE_DIALOG);
  xcapChooser.addChoosableFileFilter(new CustomFileFilter(XCAP_EXTENSION,
                                     rsrc.getString("XcapDesc")));
  // Removing the accept-all filter leaves the XCAP filter as the only choice.
  xcapChooser.removeChoosableFileFilter(xcapChooser.getAcceptAllFileFilter());
  xcapChooser.setMultiSelectionEnabled(false); // disable multiple file selection
  xcapChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
  xcapChooser.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent ev) {
      // Any other chooser command, such as cancel, disposes the dialog.
      if (ev.getActionCommand().equals("ApproveSelection")) {
        saveButtonActionPerformed(ev, xcapChooser.getSelectedFile());
      }
      else {
        cancelButtonActionPerformed(ev);
      }
    }
  });

  JPanel buttonPanel = new JPanel(new BorderLayout());
  buttonPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
  buttonPanel.add(xcapChooser, BorderLayout.CENTER);
  getContentPane().add(buttonPanel);
  pack();
  UIUtil.positionWindow(this);
  setVisible(true);
}


/**
 * This method returns the recent directory, based upon the uiSettings file.
 * @return a File specifying the recent directory - if one exists
 */

private File getRecentDirectory() {

  recentFilesProps = uiSettingsProps.loadProperties();
  if (recentFilesProps == null) { return null; }
  String initDirectory = null;
  initDirectory = recentFilesProps.getProperty(RECENT_XCAP_DIR_KEY);
  if (initDirectory != null) {
    File newFile = new File(initDirectory);
    if (newFile != null) {
      return newFile;
    }
  }
  return null;
}


/**
 * This method saves the current fileChooser directory to the uiSettings file.
 * @param currentDirectory the File specifying the current directory to save
 */

private void saveRecentDirectory(File currentDirectory) {

  // Store the directory in the properties and save them to file
  String currentDir = currentDirectory.toString();
  // Only this key is changed. Other settings loaded earlier are written back as they were read.
  recentFilesProps.setProperty(RECENT_XCAP_DIR_KEY, currentDir);

  uiSettingsProps.saveProperties(recentFilesProps);

}


/**
 * This method checks the destination and then generates the xcap file
 * at the destination specified by the user. If overwrite is true, a dialog
 * is posted to ask the user to confirm that the file should be overwritten
 * if it already exists. If printerHandle is -1, the model call to 
 * generateXcapFile is made with no printer handle argument so that the 
 * current printer is used.
 *
 * @param filename the full path to the save location of the xcap file.
 * @param  model the model instance
 * @param overwrite boolean that indicates whether a warning should be
 *                  posted if the file exists already
 *
 * @return a boolean specifying whether the xcap file was generated and
 *         saved (if overwrite was false, then the file will always
 *         be saved (or a dialog will be presented to the user
 *         describing why the file could not be saved)
 */

private boolean performSaveXcap(String filename, iModel model,
                                     boolean overwrite) {
  boolean result = false;
  // Error dialogs are parented to the frame from UIUtil, not to this dialog.
  UIFrame uiFrame = UIUtil.getUIFrame();
  int status = -1;
  logger.log(2, "ui", "--UI:SaveXcapDialog: performSaveXcap, name="+filename);
  logger.log(2, "ui", "--UI:SaveXcapDialog: printerHandle="+printerHandle);

  FileUtil util = new FileUtil();
  int writable = util.checkOutputFile(filename);

  // A code other than these four leaves result false and shows no message.
  switch (writable) {
    case -603: // file does not exist
      // A handle of -1 selects the one-argument call, which uses the current printer. Any other
      // value is passed on as given.
      if (printerHandle == -1) {
        status = model.generateXcapFile(filename);
      }
      else {
        status = model.generateXcapFile(filename, printerHandle);
      }
      // Only a status of 100 counts as success. Every other status is shown as the general error
      // and logged with its value.
      if (status != 100) {
        JOptionPane.showMessageDialog(uiFrame, rsrc.getString("GeneralErrorMsg"),
                rsrc.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
        logger.log(2, "ui", "--UI:SaveXcapDialog: new file, save status="+status);
        result = false;
      }
      else {
        result = true;
      }
      break;
    case -602: // file exists and is writable
    {
      // if overwrite is true, then post a warning dialog to confirm
      if (overwrite) {
        int confirm = JOptionPane.showConfirmDialog(uiFrame,
                                  rsrc.getString("FileExistsMsg"),
                                  rsrc.getString("ErrorTitle"),
                                  JOptionPane.YES_NO_OPTION);
 
        // Answering No or closing the confirmation generates nothing and returns false with no
        // error shown.
        if ((confirm) == JOptionPane.YES_OPTION) {
          if (printerHandle == -1) {
            status = model.generateXcapFile(filename);
          }
          else {
            status = model.generateXcapFile(filename, printerHandle);
          }
          if (status != 100) {
            JOptionPane.showMessageDialog(uiFrame, rsrc.getString("GeneralErrorMsg"),
                rsrc.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
            logger.log(2, "ui", "--UI:SaveXcapDialog: existing writable file, save status="+status);
            result = false;
          }
          else {
            result = true;
          }
        }
      }
      else {
        if (printerHandle == -1) {
          status = model.generateXcapFile(filename);
        }
        else {
          status = model.generateXcapFile(filename, printerHandle);
        }
        if (status != 100) {
          JOptionPane.showMessageDialog(uiFrame, rsrc.getString("GeneralErrorMsg"),
                rsrc.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
          logger.log(2, "ui", "--UI:SaveXcapDialog: existing writable file, save status="+status);
          result = false;
        }
        else {
          result = true;
        }
      }
      break;
    }
    case -601: // file is read-only
      JOptionPane.showMessageDialog(uiFrame, rsrc.getString("FileReadOnlyMsg"),
                rsrc.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
      result = false;
      break;

    case -600: // directory is read-only
      JOptionPane.showMessageDialog(uiFrame, rsrc.getString("DirReadOnlyMsg"),
                rsrc.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
      result = false;
      break;
  }
  return result;
}

/**
 * This method handles the listeners for the dialog events
 * (Button Clicks)
 */

  void saveButtonActionPerformed(ActionEvent evt, File selectedFile) {

  logger.log(2, "ui", "--UI:SaveXcapDialog: saveButtonActionPerformed, save to "+selectedFile.getPath());

   // Add the xcap extension if it is not there
   String xcapName = selectedFile.getPath();
   // The last dot anywhere in the path decides the extension. "Out.XCP" is kept, "plan.txt"
   // becomes "plan.txt.xcp", and "/a.b/plan" yields "b/plan", so it becomes "/a.b/plan.xcp".
   int index = xcapName.lastIndexOf('.');
   if (index > -1) {
     String extension = xcapName.substring(index + 1);
     if (!extension.equalsIgnoreCase(XCAP_EXTENSION)) {
       xcapName += "." + XCAP_EXTENSION;
     }
   }
   else {
      xcapName += "." + XCAP_EXTENSION;
   }
   // Passing true makes an existing file require confirmation. Only on success is the directory
   // remembered and the dialog disposed, and on failure the chooser stays open.
   if (performSaveXcap(xcapName, model, true)) {
     saveRecentDirectory(xcapChooser.getCurrentDirectory());
     dispose();
   }
}


  void cancelButtonActionPerformed(ActionEvent evt) { dispose(); }
}
