/*
 * Builds and runs the main window of a ticket upgrade tool: a read-only results log, buttons to
 * select .xjt ticket files and to begin or stop an upgrade, a status line, and File and Help
 * menus. Approving the open chooser stores the selected files and the include-subdirectories
 * checkbox state, then enables Begin Upgrade. Begin Upgrade disables selection, log and exit
 * controls, saves the current cursor and shows a wait cursor, then passes the file list and flag
 * to a new UpgradeThread. Stop and Exit set the shared static stop flag. Static found, skipped and
 * upgraded counters, the saved cursor and the line separator are exposed through getters. The log
 * text can be saved to a chosen file or cleared after confirmation.
 */
package com.cymelia.tikup;

import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class TikUp_Frame extends JFrame {



  /**
   * Appended to the localized description shown in the chooser's file-type list.
   */
  static String XJT_EXTENSION_FILTER = " (*.xjt)";
  /**
   * The extension the ticket filter matches.
   */
  static String XJT_EXTENSION = ".xjt";
  /**
   * Static, so it is shared by every frame; it is set false when an upgrade begins and true by
   * Stop and Exit, and this class only writes it.
   */
  static boolean stop = false;

  // counters
   private static int foundTiks = 0;
   private static int skippedTiks = 0;
   private static int upgradedTiks = 0;

  // checkbox state
  private boolean includeSubDir = false;

  // for use by processing threads
  private File[] fileList;

  /**
   * Platform line separator, returned by getEOLChar.
   */
  private String eolChar = System.getProperty("line.separator");
  /**
   * Captured just before the wait cursor is set and returned by getPreviousCursor; it stays null
   * until the first upgrade begins.
   */
  private Cursor previousCursor = null;
  private Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
  /**
   * Must be declared before the menu items below, because field initializers run in textual order
   * and those items call getMnemonicChar, which reads rsrc.
   */
  protected LocalizedResources rsrc = new LocalizedResources(this.getClass().getName());

  JMenuBar jMenuBar = new JMenuBar();
  JMenu jMenuFile = new JMenu();
  /**
   * Each mnemonic is the first character of its localized resource string.
   */
  JMenuItem jMenuItemSelTik = new JMenuItem(rsrc.getString("SelectTicketsDot"),getMnemonicChar("SelectTicketsMnemonic"));
  JMenuItem jMenuItemSaveLog = new JMenuItem(rsrc.getString("SaveLogFileDot"), getMnemonicChar("SaveLogFileMnemonic"));
  JMenuItem jMenuItemClearLog = new JMenuItem(rsrc.getString("ClearLog"), getMnemonicChar("ClearLogMnemonic"));
  JMenuItem jMenuItemExit = new JMenuItem(rsrc.getString("Exit"),getMnemonicChar("ExitMnemonic"));
  JMenu jMenuHelp = new JMenu();
  JMenuItem jMenuItemHelp = new JMenuItem(rsrc.getString("HelpTopics"),getMnemonicChar("HelpMnemonic"));
  JMenuItem jMenuItemAbout = new JMenuItem(rsrc.getString("About"),getMnemonicChar("AboutMnemonic"));
  JPanel jPanelStatus = new JPanel();
  JPanel jPanelLog = new JPanel();
  JPanel jPanelButtons = new JPanel();
  JPanel jPanelMain = new JPanel();
  JButton jButtonSelectTickets = new JButton();
  JButton jButtonBeginUpgrade = new JButton();
  JButton jButtonStop = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea jTextArea1 = new JTextArea();
  JTextField jStatusTextField1 = new JTextField();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayoutLog = new BorderLayout();
  /**
   * One chooser picks tickets and the other picks the log save target, so each keeps its own
   * settings and last directory.
   */
  JFileChooser jFileChooserOpen = new JFileChooser();
  JFileChooser jFileChooserSave = new JFileChooser();
  JCheckBox jCheckBoxIncludeSubdir = new JCheckBox();
  JLabel jLabelResultsLog = new JLabel();

  /**
   * Created on the first About request and then reused.
   */
  private AboutDialog aboutDialog;

  // JxdsUI logger
  private Logger logger;

  /**Construct the TikUp_Frame*/
  public TikUp_Frame() {
    // If jbInit throws, the trace is printed and the frame is still returned, possibly only partly
    // built.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }


  public String getEOLChar() { 
   	return eolChar;
  }

  public Cursor getPreviousCursor() {
  	return previousCursor;
  }

  public static int getFoundTikCount() {
  	return foundTiks;
  }

  public static void incrementFoundTikCount() {
  	foundTiks++;
  }

  public static int getSkippedTikCount() {
  	return skippedTiks;
  }

  public static void incrementSkippedTikCount() {
  	skippedTiks++;
  }

  public static int getUpgradedTikCount() {
  	return upgradedTiks;
  }

  public static void incrementUpgradedTikCount() {
  	upgradedTiks++;
  }

  public static void clearTikCounters() {
  	foundTiks = 0;
  	skippedTiks = 0;
  	upgradedTiks = 0;
  }

  //Component initialization
  private void jbInit() throws Exception  {

  // logging information
  JxdsSystem.setRunningAsApplet(false);
  // JxdsSystem settings are applied before the logger instance is fetched.
  JxdsSystem.setSeparator(System.getProperty("file.separator"));
  JxdsSystem.setJxdsUIRootInfoDir(".JxdsUIRootInfo");
  logger = Logger.getInstance();



    getContentPane().setLayout(borderLayout1);
    setTitle(rsrc.getString("ProductName"));
    setIconImage(new ImageIcon(TikUp_Frame.class.getResource("TicketUp.gif")).getImage());
    setJMenuBar(jMenuBar);

    jMenuFile.setText(rsrc.getString("File"));
    jMenuFile.setMnemonic(getMnemonicChar("FileMnemonic"));
    jMenuFile.add(jMenuItemSelTik);
    // The menu item and the button share one adapter type, so both run
    // jButtonSelectTickets_actionPerformed.
    jMenuItemSelTik.addActionListener(new TikUp_Frame_jButtonSelectTickets_actionAdapter(this));
    jMenuFile.add(jMenuItemSaveLog);
    jMenuItemSaveLog.addActionListener(new TikUp_Frame_jMenuItemSaveLog_actionAdapter(this));
    jMenuFile.add(jMenuItemClearLog);
    jMenuItemClearLog.addActionListener(new TikUp_Frame_jMenuItemClearLog_actionAdapter(this));

    jMenuFile.add(jMenuItemExit);
    jMenuItemExit.addActionListener(new TikUp_Frame_jMenuItemExit_actionAdapter(this));

    jMenuBar.add(jMenuFile);
    jMenuHelp.setText(rsrc.getString("Help"));
    jMenuHelp.setMnemonic(getMnemonicChar("HelpMnemonic"));
    jMenuHelp.add(jMenuItemAbout);
    jMenuItemAbout.addActionListener(new TikUp_Frame_jMenuItemAbout_actionAdapter(this));

    jMenuBar.add(jMenuHelp);

    jPanelButtons.setLayout(flowLayout1);
    jPanelLog.setLayout(borderLayoutLog);

    jButtonSelectTickets.setActionCommand("jButtonSelectTicket");
  	jButtonSelectTickets.setText(rsrc.getString("SelectTicketsDot"));
  	jButtonSelectTickets.setMnemonic(getMnemonicChar("SelectTicketsMnemonic"));
    jButtonSelectTickets.addActionListener(new TikUp_Frame_jButtonSelectTickets_actionAdapter(this));

    // Begin Upgrade stays disabled until a selection is approved, and Stop until an upgrade
    // begins.
    jButtonBeginUpgrade.setEnabled(false);
    jButtonBeginUpgrade.setText(rsrc.getString("BeginUpgrade"));
    jButtonBeginUpgrade.setMnemonic(getMnemonicChar("BeginUpgradeMnemonic"));
   	jButtonBeginUpgrade.addActionListener(new TikUp_Frame_jButtonBeginUpgrade_actionAdapter(this));

    jButtonStop.setEnabled(false);
    jButtonStop.setText(rsrc.getString("Stop"));
    jButtonStop.setMnemonic(getMnemonicChar("StopMnemonic"));
    jButtonStop.addActionListener(new TikUp_Frame_jButtonStop_actionAdapter(this));

    jLabelResultsLog.setText(rsrc.getString("ResultsLog"));	

    jFileChooserOpen.setDialogTitle(rsrc.getString("SelectTickets"));
    jFileChooserOpen.setApproveButtonText(rsrc.getString("SelectTickets"));
    jFileChooserOpen.setApproveButtonMnemonic(getMnemonicChar("SelectFilesMnemonic"));
    jFileChooserOpen.setMultiSelectionEnabled(true);
    // Multiple items, folders included, can be chosen in one pass.
    jFileChooserOpen.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    // The description becomes the localized label followed by " (*.xjt)".
    ExtensionFilter xjtFilter = new ExtensionFilter(rsrc.getString("XeroxSavedTickets") + XJT_EXTENSION_FILTER, new String[]{XJT_EXTENSION});
	jFileChooserOpen.addChoosableFileFilter(xjtFilter);
  	jFileChooserOpen.setFileFilter(xjtFilter);
    // The listener's target handler is empty.
    jFileChooserOpen.addActionListener(new TikUp_Frame_jFileChooserOpen_actionAdapter(this));

    // The checkbox is shown inside the open dialog, and its state is read only when that dialog is
    // approved.
    jFileChooserOpen.setAccessory(jCheckBoxIncludeSubdir);
    jCheckBoxIncludeSubdir.setText(rsrc.getString("IncludeSubdirectories"));
  	jCheckBoxIncludeSubdir.addActionListener(new TikUp_Frame_jCheckBoxIncludeSubdir_actionAdapter(this));

    jScrollPane1.setAutoscrolls(true);
    jScrollPane1.setPreferredSize(new Dimension(600, 300));
    jTextArea1.setEditable(false);
    // Disabled, so the user cannot focus or type in it; the black disabled colour keeps the text
    // readable.
    jTextArea1.setEnabled(false);
    jTextArea1.setDisabledTextColor(Color.black);
    jStatusTextField1.setPreferredSize(new Dimension(600, 21));
		
    getContentPane().add(jPanelMain);
    jPanelMain.add(jPanelLog,  BorderLayout.NORTH);
    jPanelLog.add(jLabelResultsLog, BorderLayout.NORTH);
    jPanelLog.add(jScrollPane1,  BorderLayout.SOUTH);
    jScrollPane1.getViewport().add(jTextArea1, null);
    jPanelMain.add(jPanelButtons, BorderLayout.CENTER);
    jPanelButtons.add(jButtonSelectTickets, null);
    jPanelButtons.add(jButtonBeginUpgrade, null);
    jPanelButtons.add(jButtonStop, null);
    jPanelMain.add(jPanelStatus, BorderLayout.SOUTH);
    jPanelStatus.add(jStatusTextField1, null);

    // end Gui objects

    // start main JFrame settings

    jStatusTextField1.setEditable(false);
    jStatusTextField1.setEnabled(false);
    // Same treatment as the log: disabled and read-only, with blue text.
    jStatusTextField1.setDisabledTextColor(Color.blue);
    // Each status message is the localized "Status" prefix followed by a localized message.
    jStatusTextField1.setText(rsrc.getString("Status") + rsrc.getString("Ready"));

  // Save dialogs start in the process's working directory.
  jFileChooserSave.setCurrentDirectory(new File("."));
    jFileChooserSave.setApproveButtonText(rsrc.getString("Save"));
    jFileChooserSave.setApproveButtonMnemonic(getMnemonicChar("SaveMnemonic"));
    jFileChooserSave.setDialogTitle(rsrc.getString("SaveLogFile"));

    setSize(new Dimension(646, 470));
  }


  void jButtonSelectTickets_actionPerformed(ActionEvent e) {
    logger.log(2, "tikup", "select tickets button pressed");
    // Blocks until the dialog closes.
    int returnVal = jFileChooserOpen.showOpenDialog(this);

    // On cancel or error, the previous fileList, flag and button state stay as they were.
    if(returnVal == JFileChooser.APPROVE_OPTION) {
		// The checkbox state is copied only on approval, so toggling it in a cancelled dialog has
		// no effect on includeSubDir.
		if (jCheckBoxIncludeSubdir.isSelected()) {
	            logger.log(2, "tikup", "Include Subdirectories check box state is true");
	            includeSubDir = true;
		} else {
			includeSubDir = false;
		}

		// now lets get the selected files
		fileList = jFileChooserOpen.getSelectedFiles();
		// getSelectedFiles replaces any earlier selection; each chosen path is logged.
		logger.log(2, "tikup", "file list size is: "+fileList.length);
		for (int i=0; i < fileList.length; i++) {
			logger.log(2, "tikup", fileList[i].getAbsolutePath());
        }
		
		// now we can enable the beginUpgrade button
		jButtonBeginUpgrade.setEnabled(true);
   		// Begin Upgrade is enabled here, after a selection is stored, so the upgrade never starts
   		// with an unset fileList.
   		jStatusTextField1.setText(rsrc.getString("Status") + rsrc.getString("SelectBegin"));
	}
  }

  /**
   * The default handling runs first; closing the window then ends the whole JVM, even mid-upgrade.
   */
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if(e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }

  void jFileChooserOpen_actionPerformed(ActionEvent e) {

  }

  void jCheckBoxIncludeSubdir_actionPerformed(ActionEvent e) {
        // Only logs; the checkbox value itself is read in jButtonSelectTickets_actionPerformed.
        logger.log(2, "tikup", "Include Subdirectories check box was just ticked");
  }

  void jButtonBeginUpgrade_actionPerformed(ActionEvent e) {

    // Reset before each run so a Stop from an earlier run does not carry over.
    stop = false; // start the process off with the stop button enabled
    // From here the user can only press Stop or use Help; selection, save, clear and Exit are all
    // disabled.
    jButtonStop.setEnabled(true);
    jButtonBeginUpgrade.setEnabled(false);
    jButtonSelectTickets.setEnabled(false);
    jMenuItemSelTik.setEnabled(false);
    jMenuItemSaveLog.setEnabled(false);
    jMenuItemClearLog.setEnabled(false);
    jMenuItemExit.setEnabled(false);

	// The cursor must be saved before the wait cursor replaces it.
	previousCursor = TikUp_Frame.this.getCursor();
	TikUp_Frame.this.setCursor(waitCursor);
    jStatusTextField1.setText(rsrc.getString("Status") + rsrc.getString("PleaseWaitUpgrdTik"));

	// The thread gets this frame, the stored selection and the subdirectory flag taken at approval
	// time.
	UpgradeThread upgradeThread = new UpgradeThread(TikUp_Frame.this, fileList, includeSubDir);
	upgradeThread.start();

  }

  // advise thread to stop processing ticket files
  void jButtonStop_actionPerformed(ActionEvent e){
    logger.log(2, "tikup", "Stop button pressed");
	// Disabling the button makes Stop fire once per run; stopping only raises the flag.
	jButtonStop.setEnabled(false);
	stop = true;
  }

  void jMenuItemSaveLog_actionPerformed(ActionEvent e) {
    logger.log(2, "tikup", "Save Log menu item selected, should bring up a save dialog here");
    // The save chooser is shown with its approve button relabelled to the localized Save text.
    int returnVal = jFileChooserSave.showOpenDialog(this);

    if(returnVal == JFileChooser.APPROVE_OPTION) {

		File file = jFileChooserSave.getSelectedFile();
	    logger.log(2, "tikup", "saved file name is: "+file.getPath());
    // For an existing file, Yes overwrites it, No reopens the chooser, and Cancel or closing the
    // prompt does nothing.
    if (file.exists()) {
    	int fileOverwriteConfirm = JOptionPane.showConfirmDialog(this, rsrc.getString("FileExistsOverwrite"),
    														rsrc.getString("SaveLogFile"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
    	if (fileOverwriteConfirm == JOptionPane.YES_OPTION) {
	 		logger.log(2, "tikup", "lets overwrite the existing file");
	    	try {
      			// The whole log text is written in one call; write or close failures are only
      			// logged, not shown.
      			FileWriter fr = new FileWriter(file);
    	  		String logText = jTextArea1.getText();
          		fr.write(logText);
          		fr.close();
	    	} catch (Exception ex) {
          		logger.log(1, "tikup", "TikUp_Frame:jMenuItemSaveLog_actionPerformed, got exception on existing file overwrite: "+ex);
    		}
    	} else if (fileOverwriteConfirm == JOptionPane.NO_OPTION) {
    		logger.log(2, "tikup", "lets bring up the save dialog again");
    		// Reopens the chooser through a recursive call; the event argument is never read, so
    		// null is passed.
    		jMenuItemSaveLog_actionPerformed(null);
    	} else {
    		logger.log(2, "tikup", "do nothing user hit cancel");
    	}
    } else {
    	try {
      		// Creation and write errors are logged at level 1 and are not reported to the user.
      		file.createNewFile();
      		FileWriter fr = new FileWriter(file);
    	  	String logText = jTextArea1.getText();
          	fr.write(logText);
          	fr.close();
    	} catch (Exception ex) {
          	logger.log(1, "tikup", "TikUp_Frame:jMenuItemSaveLog_actionPerformed, got exception on new file creation: "+ex);
    	}
    }


    }
  }

  void jMenuItemClearLog_actionPerformed(ActionEvent e) {

	logger.log(2, "tikup", "Clear Log menu item selected, should bring up a confirm Are You Sure?  dialog here");

	int clearLogConfirmation = JOptionPane.showConfirmDialog(this, rsrc.getString("AreYouSure"), rsrc.getString("ClearLog"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
	// Only an explicit Yes clears the log; No or closing the prompt keeps it.
	if (clearLogConfirmation == JOptionPane.YES_OPTION) {
 		logger.log(2, "tikup", "lets clear the log");
    	jTextArea1.setText("");
    }
  }


 void jMenuItemExit_actionPerformed(ActionEvent e) {
  // The flag is raised before the JVM exits.
  stop = true;
 	System.exit(0);
  }


 void jMenuItemAbout_actionPerformed(ActionEvent e) {
	// The dialog is built on first use; later calls show the same instance.
	if(aboutDialog == null) {
		aboutDialog = new AboutDialog(this);
	}

	aboutDialog.show();
	logger.log(2, "tikup", "should bring up an About dialog here");
 }

 public char getMnemonicChar(String key) {
  // Takes the first character of the localized string; an empty string would throw
  // StringIndexOutOfBoundsException.
  return rsrc.getString(key).charAt(0);
 }
}
