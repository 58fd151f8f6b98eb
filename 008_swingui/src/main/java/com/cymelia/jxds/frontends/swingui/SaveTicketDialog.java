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
 * This modal dialog allows users to save the current job ticket as a file.
 *
 * <P>The constructor for this dialog takes the UIFrame (parent window),
 * the model and the UIProperties (to facilitate reading and writing to the
 * uiSettings file).
 */

public class SaveTicketDialog extends JDialog {

  private Logger logger;
  /**
   * rsrc is static because the static performSaveJobTicket and saveJobTicket use it without a
   * dialog instance.
   */
  private static LocalizedResources rsrc = new LocalizedResources("SaveTicketDialog");
  private static String TICKET_EXTENSION = "xpf";
  private static String RECENT_TICKET_DIR_KEY = "recentTicketDirectory";
  private UIFrame uiFrame;
  private iModel model;
  private UIProperties uiSettingsProps;
  private Properties recentFilesProps;
  private JFileChooser saveChooser;


/**
 * Constructor for the dialog
 *
 * @param uiFrame    the parent frame/window
 * @param model      the model object
 * @param uiSettingsProps  properties for the ui
 */

public SaveTicketDialog(UIFrame uiFrame, iModel model,
                        UIProperties uiSettingsProps) {
  super(uiFrame, true);

  this.uiFrame = uiFrame;
  this.model = model;
  this.uiSettingsProps = uiSettingsProps;

  logger = Logger.getInstance();
  logger.log(2, "ui", "--UI:SaveTicketDialog constructor");

  setTitle(rsrc.getString("Save"));

  // Add the JFileChooser
  saveChooser = new JFileChooser();
  // This call also loads recentFilesProps, which saveRecentDirectory later writes back, so it must
  // run before any save.
  File initDirectory = getRecentDirectory();
  if (initDirectory != null) {
    saveChooser.setCurrentDirectory(initDirectory);
  }
  saveChooser.setFileHidingEnabled(false); // Show all files
  saveChooser.setDialogType(JFileChooser.SAVE_DIALOG);
  saveChooser.addChoosableFileFilter(new CustomFileFilter(TICKET_EXTENSION,
                                     rsrc.getString("TicketDesc")));
  // Removing the accept-all filter leaves the ticket filter as the only choice.
  saveChooser.removeChoosableFileFilter(saveChooser.getAcceptAllFileFilter());
  saveChooser.setMultiSelectionEnabled(false); // disable multiple file selection
  saveChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
  saveChooser.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent ev) {
      // Any other chooser command, such as cancel, disposes the dialog.
      if (ev.getActionCommand().equals("ApproveSelection")) {
        saveButtonActionPerformed(ev, saveChooser.getSelectedFile());
      }
      else {
        cancelButtonActionPerformed(ev);
      }
    }
  });
  // create a default save name, query the model for the job name.
  String defaultTicket = null;
  // The job ticket name is used if the model has one, else the localized default. The extension is
  // added on save if it is missing.
  defaultTicket = model.getJobTicketName();
  if (defaultTicket != null) {
    saveChooser.setSelectedFile(new File(defaultTicket));
  }
  else {
    saveChooser.setSelectedFile(new File(rsrc.getString("DefaultTicketName")));
  }

  JPanel buttonPanel = new JPanel(new BorderLayout());
  buttonPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
  buttonPanel.add(saveChooser, BorderLayout.CENTER);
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
  initDirectory = recentFilesProps.getProperty(RECENT_TICKET_DIR_KEY);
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

  logger.log(2, "ui", "--UI:SaveTicketDialog: saveRecentDirectory()");

  // Store the directory in the properties and save them to file
  String currentDir = currentDirectory.toString();

  recentFilesProps.setProperty(RECENT_TICKET_DIR_KEY, currentDir);

  uiSettingsProps.saveProperties(recentFilesProps);

}


/**
 * This method handles the listeners for the dialog events
 * (Button Clicks)
 */

  void saveButtonActionPerformed(ActionEvent evt, File selectedFile) {

  logger.log(2, "ui", "--UI:SaveTicketDialog: saveButtonActionPerformed()");

   // Add the ticket extension if it is not there
   String ticketName = selectedFile.getPath();
   // The last dot anywhere in the path decides the extension. "Job.XPF" is kept as is,
   // "report.txt" becomes "report.txt.xpf", and "/a.b/ticket" yields "b/ticket", so it becomes
   // "/a.b/ticket.xpf".
   int index = ticketName.lastIndexOf('.');
   if (index > -1) {
     String extension = ticketName.substring(index + 1);
     if (!extension.equalsIgnoreCase(TICKET_EXTENSION)) {
       ticketName += "." + TICKET_EXTENSION;
     }
   }
   else {
      ticketName += "." + TICKET_EXTENSION;
   }
   // The recent directory is recorded and the dialog closed only after a successful save.
   // Otherwise the chooser stays open so another name can be picked.
   if (performSaveJobTicket(ticketName, model, true)) {
     saveRecentDirectory(saveChooser.getCurrentDirectory());
     dispose();
   }
}


/**
 * This method checks the destination and then saves the ticket
 * to the destination specified by the user. If overwrite is true, a dialog
 * is posted to ask the user to confirm that the file should be overwritten
 * if it already exists.
 *
 * @param filename the full path to the save location of the ticket.
 * @param  model the model instance
 * @param overwrite boolean that indicates whether a warning should be
 *                  posted if the ticket exists
 *
 * @return a boolean specifying whether the ticket was saved (if overwrite was
 *         false, then the file will always be saved (or a dialog will be
 *         presented to the user describing why the file could not be saved)
 */

public static boolean performSaveJobTicket(String filename, iModel model,
                                     boolean overwrite) {
  // This method is public and static so it can be used without this dialog. Its messages are
  // parented to the frame from UIUtil, not to this dialog.
  boolean result = false;
  UIFrame uiFrame = UIUtil.getUIFrame();

  FileUtil util = new FileUtil();
  int writable = util.checkOutputFile(filename);

  // A code other than these four leaves result false and shows no message.
  switch (writable) {
    case -603: // file does not exist
     result = saveJobTicket(filename, uiFrame, model);
     break;
    case -602: // file exists and is writable
    {
      // if overwrite is true, then post a warning dialog to confirm
      if (overwrite) {
        int confirm = JOptionPane.showConfirmDialog(uiFrame,
                                  rsrc.getString("FileExistsMsg"),
                                  rsrc.getString("ErrorTitle"),
                                  JOptionPane.YES_NO_OPTION);
 
        // Answering No or closing the confirmation writes nothing and returns false.
        if ((confirm) == JOptionPane.YES_OPTION) {
          result = saveJobTicket(filename, uiFrame, model);
        }
      }
      else {
        result = saveJobTicket(filename, uiFrame, model);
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


private static boolean saveJobTicket(String filename, UIFrame frame, iModel model) {
  boolean result = false;
  // A failed save is reported to the user here, so callers show no further message.
  boolean status = model.saveJobTicket(filename);
  
  if (status) {
    result = true;
  }
  else {
    JOptionPane.showMessageDialog(frame, rsrc.getString("CouldNotSaveMsg"),
               rsrc.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
    result = false;
  }
  return result;
}


  void cancelButtonActionPerformed(ActionEvent evt) { dispose(); }
}
