package com.cymelia.tikup;

import com.cymelia.jxds.core.model.jobticket.JobTicket;
import com.cymelia.jxds.core.util.FileUtil;
import com.cymelia.jxds.core.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.MessageFormat;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * This is the worker thread that reads the ticket paths collected by TicketEnumerator and writes
 * each one as an XPIF ticket. It reports progress in the frame's log and re-enables the frame's
 * controls when it ends.
 */
class UpgradeThread extends Thread {

  TikUp_Frame frame;

  File[] fileList;

  boolean includeSubDir;

  JobTicket jobTicket;

  /**
   * This is a field so that renameOutputTicketIfNecessary can name the current input ticket in its
   * messages.
   */
  private String inputTicket;

  JFileChooser jFileChooserRename = new JFileChooser();

  FileUtil fileUtil = new FileUtil();

  Object[] options_WRITABLE_FILE_EXISTS_DIR_WRITABLE;

  Object[] options_DIR_OR_FILE_READ_ONLY;

  /**
   * This is set by renameOutputTicketIfNecessary and cleared only by run, after a skipped ticket.
   * It must be false again before the next ticket is read, or that ticket is silently skipped too.
   */
  boolean skipFile = false;

  private Logger logger = Logger.getInstance();

  // used with resouce bundle for nls
  private String msg;

  private MessageFormat mf;

  /** Creates new UpgradeThread */
  public UpgradeThread(TikUp_Frame frame, java.io.File[] fileList, boolean includeSubDir) {
    this.frame = frame;
    this.fileList = fileList;
    this.includeSubDir = includeSubDir;

    // The dialogs return an index into these arrays. Index 0 is skip and is the default button, so
    // pressing Enter skips the ticket.
    options_WRITABLE_FILE_EXISTS_DIR_WRITABLE = new Object[] {
      frame.rsrc.getString("skip"), frame.rsrc.getString("renameNewTik"), frame.rsrc.getString("overwrite"),
      frame.rsrc.getString("stopAllUpgrades") };

    options_DIR_OR_FILE_READ_ONLY = new Object[] { frame.rsrc.getString("skip"), frame.rsrc.getString("renameNewTik"),
                                                   frame.rsrc.getString("stopAllUpgrades") };

  }

  public void run() {

    // The counters are static on TikUp_Frame, so they are cleared before enumerate counts the
    // found tickets.
    TikUp_Frame.clearTikCounters();

    // create a jobticket object for reading and writing in the upgrade process
    jobTicket = new JobTicket();

    // Enumerate through all of the selected and specified files/dirs
    // recursively check for tickets. Count each one and store it's name.

    // enumerate returns null if STOP is was selected
    java.io.File enumerateHandle = new TicketEnumerator(frame).enumerate(fileList, includeSubDir);

    logger.log(2, "tikup", "UpgradeThread:run - enumerate found: " + TikUp_Frame.getFoundTikCount()
                           + " tickets");

    // no stop and no temp file handle is an error condition
    if(!TikUp_Frame.stop) {
      if(enumerateHandle != null) {
        // now start going through the list of tickets in the temp file
        try {
          BufferedReader tempFileReader = new BufferedReader(new FileReader(enumerateHandle));
          // Each line of the temp file written by enumerate is one ticket path.
          while((inputTicket = tempFileReader.readLine()) != null) {
            // Checked before each ticket, so a stop chosen in a rename dialog, or by the Stop
            // button, takes effect on the next line. The ticket that triggered the stop has
            // already been counted as skipped.
            if(TikUp_Frame.stop) break;

            // only write the new ticket if the read is successful
            if(jobTicket.readJobTicket(inputTicket) == 100) {

              // construct a new name for the xpif ticket
              // by replace "tik" suffix with "xpf"
              int lastPeriod = inputTicket.lastIndexOf(".");
              // This keeps everything up to and including the last period, so "/t/job.tik" becomes
              // "/t/job." and then "/t/job.xpf". A path with no period gives lastPeriod -1 and an
              // empty prefix, and the output name becomes just "xpf".
              String inputTicketPrefix = inputTicket.substring(0, lastPeriod + 1);
              String outputTicket = inputTicketPrefix + "xpf";
              logger.log(2, "tikup", "UpgradeThread:run, converted new path name is: " + outputTicket);

              // if a compliant version of the output file name
              // exists then offer the user options
              outputTicket = renameOutputTicketIfNecessary(outputTicket, fileUtil.checkOutputFile(outputTicket));

              // if the rename is canceled and skipFile == true then the
              // ticket becomes null, do a 2nd check on skipFile here
              if(!skipFile) {
                // write the job ticket using the newly created file
                if(jobTicket.writeJobTicket(outputTicket, JobTicket.XPIFV10, JobTicket.PRINTER_TYPE_DONT_CARE) == 100) {
                  // The pattern receives the input path as {0} and the output path as {1}.
                  mf = new MessageFormat(frame.rsrc.getString("UpgradedTo"));
                  msg = mf.format(new Object[] { inputTicket, outputTicket });
                  frame.jTextArea1.append(msg + frame.getEOLChar());
                  TikUp_Frame.incrementUpgradedTikCount();
                }
                // otherwise skip it
                else {
                  mf = new MessageFormat(frame.rsrc.getString("SkippedWriteError"));
                  msg = mf.format(new Object[] { inputTicket, outputTicket });
                  frame.jTextArea1.append(msg + frame.getEOLChar());
                  TikUp_Frame.incrementSkippedTikCount();
                }
              }
              // reset the skip flag
              else {
                // renameOutputTicketIfNecessary never clears this flag, so it has to be reset
                // here.
                skipFile = false;
              }
            }
            // otherwise skip it
            else {
              TikUp_Frame.incrementSkippedTikCount();
              mf = new MessageFormat(frame.rsrc.getString("SkippedReadErrors"));
              msg = mf.format(new Object[] { inputTicket });
              frame.jTextArea1.append(msg + frame.getEOLChar());
            }
          }

          // done, update the status bar and close the temp file
          frame.jStatusTextField1.setText(frame.rsrc.getString("Status") + frame.rsrc.getString("UpgradeCompleted"));
          tempFileReader.close();
        } catch(Exception e) {
          // kind of a fatal error condition, someone may have
          // deleted or move the temp file out from underneath this app
          JOptionPane.showMessageDialog(frame, frame.rsrc.getString("ErrorTempFileRead"),
                                        frame.rsrc.getString("Error"), JOptionPane.ERROR_MESSAGE);
          logger.log(1, "tikup", "UpgradeThread:run - ERROR reading from temp file. Caught Exception is: "
                                 + e);

          frame.jStatusTextField1.setText(frame.rsrc.getString("Status")
                                          + frame.rsrc.getString("UpgrdNotComplFatalErr"));
        }
      }
      else {
        // Reached when enumerate returned null but stop was not set.
        logger.log(1, "tikup", "UpgradeThread:run - ERROR:temp file handle is null and STOP wasn't selected."); // should never happen
        JOptionPane.showMessageDialog(frame, frame.rsrc.getString("ErrorTempFile"), frame.rsrc.getString("Error"),
                                      JOptionPane.ERROR_MESSAGE);
        frame.jStatusTextField1.setText(frame.rsrc.getString("Status")
                                        + frame.rsrc.getString("UpgrdNotComplFatalErr"));
      }
    }
    // stop was selected
    else {
      frame.jStatusTextField1.setText(frame.rsrc.getString("Status") + frame.rsrc.getString("UpgradeStopped"));
    }

    // This runs after every branch above, including the fatal errors and stop, so the controls are
    // always restored when the thread ends.
    frame.jButtonStop.setEnabled(false);

    // re-enable the Select Ticket(s) button
    frame.jButtonSelectTickets.setEnabled(true);

    // re-enable the Select Tickets menu item in the File menu
    frame.jMenuItemSelTik.setEnabled(true);

    // re enable the exit menu item
    frame.jMenuItemExit.setEnabled(true);

    // re-enable the save log menu item
    frame.jMenuItemSaveLog.setEnabled(true);

    // re-enable the clear log menu item
    frame.jMenuItemClearLog.setEnabled(true);

    // return the cursor to what it was before
    frame.setCursor(frame.getPreviousCursor());

    // The two blank lines separate the per-ticket log from the summary.
    frame.jTextArea1.append(frame.getEOLChar());
    frame.jTextArea1.append(frame.getEOLChar());

    // write the summary lines at the end of the log
    mf = new MessageFormat(frame.rsrc.getString("OldTiksFound"));
    // Passing the count as a string stops MessageFormat from applying locale number formatting, so
    // 1234 prints as "1234" rather than "1,234".
    msg = mf.format(new Object[] { Integer.toString(TikUp_Frame.getFoundTikCount()) });
    frame.jTextArea1.append(msg + frame.getEOLChar());

    mf = new MessageFormat(frame.rsrc.getString("OldTiksUpgraded"));
    msg = mf.format(new Object[] { Integer.toString(TikUp_Frame.getUpgradedTikCount()) });
    frame.jTextArea1.append(msg + frame.getEOLChar());
    // also write out the skipped tiks if any
    if(TikUp_Frame.getSkippedTikCount() > 0) {
      mf = new MessageFormat(frame.rsrc.getString("SkippedSeeLog"));
      msg = mf.format(new Object[] { Integer.toString(TikUp_Frame.getSkippedTikCount()) });
      frame.jTextArea1.append(msg + frame.getEOLChar());

      // and record an extra line if the user manually stopped processing
      if(TikUp_Frame.stop) {
        // This is appended without an end-of-line, as the last text in the log.
        frame.jTextArea1.append(frame.rsrc.getString("RemainingStopped"));
      }
    }
  } // run

  /**
   * Returns the output path to write, possibly chosen by the user, and sets skipFile when the
   * ticket must not be written. It may also set TikUp_Frame.stop.
   */
  private String renameOutputTicketIfNecessary(String outputTicket, int fileAttributeStatus) {
    // user chose for a rename this holds the newly chosen name
    File renamedTicket = null;

    // When given a file, JFileChooser opens in that file's parent directory, which is where the
    // output ticket would go.
    jFileChooserRename.setCurrentDirectory(new File(outputTicket));
    jFileChooserRename.setApproveButtonText(frame.rsrc.getString("Rename"));
    jFileChooserRename.setDialogTitle(frame.rsrc.getString("Rename") + " " + outputTicket);
    jFileChooserRename.setApproveButtonMnemonic(frame.getMnemonicChar("RenameMnemonic"));

    // These are status codes from checkOutputFile. Any code other than -600 to -603 stops every
    // remaining upgrade.
    switch(fileAttributeStatus) {
      default: {
        // unexpected status, treat it as a fatal error
        skipFile = true;
        mf = new MessageFormat(frame.rsrc.getString("FatalError"));
        msg = mf.format(new Object[] { inputTicket });
        frame.jTextArea1.append(msg + frame.getEOLChar());
        TikUp_Frame.incrementSkippedTikCount();

        // no point in continuing, the user should restart the app
        TikUp_Frame.stop = true;

        logger.log(1, "tikup",
                   "UpgradeThread:renameOutputTicketIfNecessary, FATAL ERROR2, got an unexpected fileAttributeStatus, stopping all upgrades");
        break;
      }
      // -600 and -601 share this block. The only difference is the message shown in the dialog.
      case -601: // write protected ticket with the new name exists
      case -600: { // destination directory is read only
        // give the user some options on what to do
        int optionSelected;

        // Both read-only cases use the three-option array, so overwrite is never offered when the
        // file or directory cannot be written.
        if(fileAttributeStatus == -601) {
          mf = new MessageFormat(frame.rsrc.getString("writeProtTikWNameExists"));
          msg = mf.format(new Object[] { outputTicket });
          optionSelected = JOptionPane.showOptionDialog(null, msg, frame.rsrc.getString("warning"),
                                                        JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                                                        null, options_DIR_OR_FILE_READ_ONLY,
                                                        options_DIR_OR_FILE_READ_ONLY[0]);
        }
        else {
          // destination directory is read only
          optionSelected = JOptionPane.showOptionDialog(null, frame.rsrc.getString("DestDirReadOnly"),
                                                        frame.rsrc.getString("warning"),
                                                        JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                                                        null, options_DIR_OR_FILE_READ_ONLY,
                                                        options_DIR_OR_FILE_READ_ONLY[0]);
        }

        // showOptionDialog returns -1 when the dialog is closed, and otherwise an index into the
        // options array that was passed. The choice is found by comparing that entry's label with
        // the resource strings, so the labels must be distinct.
        int nChoice = optionSelected;

        // user closed out of dialog without choosing anything
        if(nChoice == -1) {
          skipFile = true;
          mf = new MessageFormat(frame.rsrc.getString("Skipped"));
          msg = mf.format(new Object[] { inputTicket });
          frame.jTextArea1.append(msg + frame.getEOLChar());
          TikUp_Frame.incrementSkippedTikCount();

          logger.log(2, "tikup",
                     "UpgradeThread:renameOutputTicketIfNecessary, user closed options dialog, skip this write protected ticket");
          break;
        }

        // a decision has been made, set things accordingly
        if(frame.rsrc.getString("skip").equals(options_DIR_OR_FILE_READ_ONLY[nChoice])) {
          skipFile = true;
          mf = new MessageFormat(frame.rsrc.getString("Skipped"));
          msg = mf.format(new Object[] { inputTicket });
          frame.jTextArea1.append(msg + frame.getEOLChar());
          TikUp_Frame.incrementSkippedTikCount();

          logger.log(2, "tikup",
                     "UpgradeThread:renameOutputTicketIfNecessary, user chose to skip this write protected ticket");
          break;
        }
        else if(frame.rsrc.getString("renameNewTik").equals(options_DIR_OR_FILE_READ_ONLY[nChoice])) {
          // the user chose to choose a name for the new tik
          // and they did or didn't choose one
          int fileChooserState = jFileChooserRename.showOpenDialog(frame);
          // Only an approved selection sets renamedTicket. Cancel, or a chooser error, falls to
          // the skip branch below.
          if(fileChooserState == JFileChooser.APPROVE_OPTION) {
            // the user selected a filenme
            renamedTicket = jFileChooserRename.getSelectedFile();

            // add the .xpf extension if none was entered or the
            // extension entered isn't .xpf
            renamedTicket = fileUtil.addExtension(renamedTicket, ".xpf");
          }
          else {
            // check to see if a file was selected but the state is OK
            if(renamedTicket == null) {
              // since a name wasn't chosen, treat this as a skip
              skipFile = true;
              mf = new MessageFormat(frame.rsrc.getString("Skipped"));
              msg = mf.format(new Object[] { inputTicket });
              frame.jTextArea1.append(msg + frame.getEOLChar());
              TikUp_Frame.incrementSkippedTikCount();

              logger.log(2, "tikup",
                         "UpgradeThread:renameOutputTicketIfNecessary, user chose to skip this read only ticket by canceling the rename dialog");
              break;
            }
          }
          // now we have a new name for the file call ourself again
          // in try to check again for existance of the file, or the
          // directory being read only
          return renameOutputTicketIfNecessary(renamedTicket.getPath(),
                                               fileUtil.checkOutputFile(renamedTicket.getPath())); // recursion
        }
        else if(frame.rsrc.getString("stopAllUpgrades").equals(options_DIR_OR_FILE_READ_ONLY[nChoice])) {
          skipFile = true;
          mf = new MessageFormat(frame.rsrc.getString("SkippedDueToStop"));
          msg = mf.format(new Object[] { inputTicket });
          frame.jTextArea1.append(msg + frame.getEOLChar());
          TikUp_Frame.incrementSkippedTikCount();

          TikUp_Frame.stop = true;

          logger.log(2, "tikup",
                     "UpgradeThread:renameOutputTicketIfNecessary, user selected stop all upgrades in read only file case");
        }
        else {
          // should never happen, trap it here to find what happened
          skipFile = true;
          mf = new MessageFormat(frame.rsrc.getString("FatalError"));
          msg = mf.format(new Object[] { inputTicket });
          frame.jTextArea1.append(msg + frame.getEOLChar());
          TikUp_Frame.incrementSkippedTikCount();

          // no point in continuing, the user should restart the app and start over
          TikUp_Frame.stop = true;

          logger.log(1, "tikup",
                     "UpgradeThread:renameOutputTicketIfNecessary, FATAL ERROR2, got an unexpected return from JOptionPane, stopping all upgrades");
        }

        break;
      }
      case -602: { // writable output ticket already exists
        // give the user some options on what to do
        mf = new MessageFormat(frame.rsrc.getString("XPIFAlreadyExists"));
        msg = mf.format(new Object[] { outputTicket });
        int optionSelected = JOptionPane.showOptionDialog(null, msg, frame.rsrc.getString("warning"),
                                                          JOptionPane.DEFAULT_OPTION,
                                                          JOptionPane.WARNING_MESSAGE, null,
                                                          options_WRITABLE_FILE_EXISTS_DIR_WRITABLE,
                                                          options_WRITABLE_FILE_EXISTS_DIR_WRITABLE[0]);
        int nChoice = optionSelected;

        // user closed out of dialog without choosing anything
        if(nChoice == -1) {
          skipFile = true;
          // Unlike the read-only case, this returns the unchanged name rather than null, but
          // skipFile still prevents the write.
          mf = new MessageFormat(frame.rsrc.getString("Skipped"));
          msg = mf.format(new Object[] { inputTicket });
          frame.jTextArea1.append(msg + frame.getEOLChar());
          TikUp_Frame.incrementSkippedTikCount();

          logger.log(2, "tikup",
                     "UpgradeThread:renameOutputTicketIfNecessary, user closed options dialog, skip this writable ticket");
          return outputTicket;
        }

        if(frame.rsrc.getString("skip").equals(options_WRITABLE_FILE_EXISTS_DIR_WRITABLE[nChoice])) {
          skipFile = true;
          mf = new MessageFormat(frame.rsrc.getString("Skipped"));
          msg = mf.format(new Object[] { inputTicket });
          frame.jTextArea1.append(msg + frame.getEOLChar());
          TikUp_Frame.incrementSkippedTikCount();

          logger.log(2, "tikup",
                     "UpgradeThread:renameOutputTicketIfNecessary, user chose to skip this writable ticket");
          return outputTicket;
        }
        else if(frame.rsrc.getString("renameNewTik").equals(options_WRITABLE_FILE_EXISTS_DIR_WRITABLE[nChoice])) {
          // the user chose for a rename
          // and they did or didn't choose one
          int fileChooserState = jFileChooserRename.showOpenDialog(frame);
          if(fileChooserState == JFileChooser.APPROVE_OPTION) {
            // the user selected a filename
            renamedTicket = jFileChooserRename.getSelectedFile();
            // add the .xpf extension if none was entered or the
            // extension entered isn't .xpf
            renamedTicket = fileUtil.addExtension(renamedTicket, ".xpf");
          }
          else {
            // check to see if a file was selected but the state is OK
            if(renamedTicket == null) {
              // since a name wasn't chosen, treat this as a skip
              skipFile = true;
              mf = new MessageFormat(frame.rsrc.getString("Skipped"));
              msg = mf.format(new Object[] { inputTicket });
              frame.jTextArea1.append(msg + frame.getEOLChar());
              TikUp_Frame.incrementSkippedTikCount();

              logger.log(2, "tikup",
                         "UpgradeThread:renameOutputTicketIfNecessary, user chose to skip this writable ticket by canceling the rename dialog");
              break;
            }
          }
          // now we have a new name for the file call ourself again
          // in try to check again for existance of the file, or the
          // directory being read only
          return renameOutputTicketIfNecessary(renamedTicket.getPath(),
                                               fileUtil.checkOutputFile(renamedTicket.getPath()));
        }
        else if(frame.rsrc.getString("overwrite").equals(options_WRITABLE_FILE_EXISTS_DIR_WRITABLE[nChoice])) {
          // try to delete the existing output ticket
          try {
            File outputTicketAsFile = new File(outputTicket);
            // File.delete reports failure by returning false rather than throwing, so only thrown
            // exceptions such as SecurityException reach the catch.
            outputTicketAsFile.delete();
          } catch(Exception e) {
            // this should never happen but if it does treat it as a skip
            // only for this ticket
            logger.log(1, "tikup",
                       "UpgradeThread:renameOutputTicketIfNecessary, Error, should never happen, caught exception while deleting existing ticket: "
                                       + e);

            skipFile = true;
            mf = new MessageFormat(frame.rsrc.getString("Skipped"));
            msg = mf.format(new Object[] { inputTicket });
            frame.jTextArea1.append(msg + frame.getEOLChar());
            TikUp_Frame.incrementSkippedTikCount();
          }

          logger.log(2, "tikup",
                     "UpgradeThread:renameOutputTicketIfNecessary, user chose to overwrite existing ticket, will delete old ticket");
          // The same name is returned even when the catch above set skipFile, so run decides from
          // skipFile and not from this value.
          return outputTicket;
        }
        else if(frame.rsrc.getString("stopAllUpgrades").equals(options_WRITABLE_FILE_EXISTS_DIR_WRITABLE[nChoice])) {
          skipFile = true;
          mf = new MessageFormat(frame.rsrc.getString("SkippedDueToStop"));
          msg = mf.format(new Object[] { inputTicket });
          frame.jTextArea1.append(msg + frame.getEOLChar());
          TikUp_Frame.incrementSkippedTikCount();

          // The remaining tickets are not counted as skipped. The run loop simply stops before
          // reading them.
          TikUp_Frame.stop = true;
          logger.log(2, "tikup",
                     "UpgradeThread:renameOutputTicketIfNecessary, user selected stop all upgrades");
        }
        else {
          skipFile = true;
          mf = new MessageFormat(frame.rsrc.getString("FatalError"));
          msg = mf.format(new Object[] { inputTicket });
          frame.jTextArea1.append(msg + frame.getEOLChar());
          TikUp_Frame.incrementSkippedTikCount();

          // no point in continuing, the user should restart the app and start over
          TikUp_Frame.stop = true;

          logger.log(1, "tikup",
                     "UpgradeThread:renameOutputTicketIfNecessary, FATAL ERROR, got an unexpected return from JOptionPane, stopping all upgrades");
        }

        break;
      }
      case -603: // output file and directory ready
        logger.log(2, "tikup", "UpgradeThread:renameOutputTicketIfNecessary, attributes OK no need to rename: "
                               + outputTicket);
        return outputTicket;
    }

    // Reached from every break above, each of which has set skipFile.
    return null;
  } // renameOutputTicketIfNecessary

} // class UpgradeThread
