/*
 * Shows a modal three-tab chooser for opening a ticket or document file, and records what was
 * picked in the user's preference properties. The constructor loads the recent-file lists, builds
 * the Existing, Recent and File Path tabs, then blocks in setVisible until an open or cancel
 * handler calls dispose; callers then read getResult and getSelectedFile. Each tab's open action
 * goes through an openButtonActionPerformed overload, which validates the choice, picks document
 * or ticket handling from the fileType mode and the file extension, saves the names to the recent
 * lists and closes the dialog. Ticket opening runs through OpenTicketTask, whose ActualTask waits
 * on the shared conflictCheckingDone flag until its update callback reports that conflict checking
 * has finished, then loads the ticket into the model and patches out-of-range attributes.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;

/**
 * Implements ItemListener only for the file-type combo box on the Recent tab; see
 * itemStateChanged.
 */
public class OpenFileDialog extends JDialog implements ItemListener {

    Logger logger;
    /**
     * Looks up localized strings keyed by this class's fully qualified name. Every title, label
     * and message in the dialog comes from it, and the filter labels compared in
     * getExtensionForFilter must be the same strings that were added to the combo box.
     */
    private LocalizedResources rsrc = new LocalizedResources(this.getClass().getName());
        
    // Type of spooled file to be opened.
    public static int TICKET = 0;
    public static int DOC = 1;
    /**
     * Any fileType other than TICKET or DOC takes the final else branch of every mode check, so
     * ALL is simply the catch-all value of those if/else chains.
     */
    public static int ALL = 2;
    
    /**
     * Values held in result and returned by getResult; they are compared with ==, so they must
     * stay distinct from one another.
     */
    public static int OPENED_DOC = 3;
    public static int OPENED_TICKET = 4;
    public static int CANCELED = 5;
        
    /**
     * Extensions are compared case-insensitively with the text after a name's last dot, so
     * report.XPF counts as a current ticket.
     */
    private static String FAST_REPRINT_EXTENSION = "frf";
    private static String TICKET_EXTENSION = "xpf";
    private static String LEGACY_TICKET_EXTENSION = "xjt";
    private static String JDF_TICKET_EXTENSION = "jdf";
       
    // Keys for user's preferences
    private static String NUMBER_RECENT_TICKETS_KEY = "numberOfRecentTickets";
    /**
     * Recent lists are stored as a count key plus numbered keys, e.g. numberOfRecentTickets=2 with
     * recentTicket1 and recentTicket2, where 1 is the most recent. The two old keys hold a whole
     * list in one value; getRecentFiles converts and removes them.
     */
    private static String RECENT_TICKET_KEY = "recentTicket";
    private static String NUMBER_RECENT_DOCS_KEY = "numberOfRecentDocs";
    private static String RECENT_DOC_KEY = "recentDoc";
    private static String OLD_RECENT_TICKETS_KEY = "recentTickets";
    private static String OLD_RECENT_DOCS_KEY = "recentDocs";
    /**
     * Last chooser directory for each mode, written by saveRecentDirectory after an Existing-tab
     * open and read back by getRecentDirectory.
     */
    private static String RECENT_TICKET_DIR_KEY = "recentTicketDirectory";
    private static String RECENT_DOC_DIR_KEY = "recentDocDirectory";
    private static String RECENT_ALL_DIR_KEY = "recentAllDirectory";

    // Borders for Panels
    private Border largeBorder = BorderFactory.createEmptyBorder(8, 8, 8, 8);
    private Border smallBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);

    // the scrolling file text field
    private JTextField fileTextField = new JTextField(); 
        
    // The JFileChooser for the existing tab
    private JFileChooser existingFileChooser = new JFileChooser();
        
    // The JTextField for the file path tab
    private JTextField pathTextField = new JTextField();

    // The JTable for the recent tab
    private JTable filesTable;
 
    // Selected file(s). It is accessed by the calling class.
    private String[] selectedFileNames;

    // Currently loaded model.
    private iModel model;
    
    // File type -- TICKET, DOC or ALL.
    private int fileType;

    // Access to user preference properties
    private UIProperties uiSettingsProps;

    // Should files be sanity checked or not?
    private boolean doFileCheck;

    // User preferences for recently opened files
    private Properties recentFilesProps;
    /**
     * Cap that updateRecentFilesProps applies to the ticket list and the document list separately.
     */
    private static int RECENT_FILES_MAX = 10;
    /**
     * recentlyOpenedFiles is what the Recent table shows: a copy of the ticket list, the document
     * list, or both joined, made by getRecentFiles. The other two are the per-type lists that
     * saveRecentFile updates and persists.
     */
    private Vector recentlyOpenedFiles = new Vector();
    private Vector recentlyOpenedTickets = new Vector();
    private Vector recentlyOpenedDocs = new Vector();

    /**
     * Positions of each row's values in tableData, in the same order as the table model's column
     * names.
     */
    private static int NAME_COLUMN = 0;
    private static int TYPE_COLUMN = 1;
    private static int DATE_COLUMN = 2;
    private static int PARENT_COLUMN = 3;

    private static int NUMBER_OF_COLUMNS = 4;

    /**
     * Rows of the Recent table, each an ArrayList of four strings. setupRecentFilesTableData
     * rebuilds it in place, and RecentFilesTableModel reads it live.
     */
    private ArrayList tableData = new ArrayList();

    // the dialog's result: OPENED_DOC, OPENED_TICKET or CANCELED
    private int result = CANCELED;

    /**
     * When true, a ticket is still conflict-checked but not loaded into the model; result still
     * becomes OPENED_TICKET.
     */
    private boolean inPreferences = false;

    /**
     * Progress dialog built for each ticket open; it is shown only if OpenTicketTask.go has
     * already set openingTicket.
     */
    ActivityDialog activityDlg = null;
    /**
     * Set true by OpenTicketTask.go and back to false when ActualTask finishes; openTicket reads
     * it to decide whether to show activityDlg.
     */
    private boolean openingTicket = false;

    // object to indicate that conflict checking is done
    private ConflictsProcessing conflictCheckingDone = new ConflictsProcessing(false);

    // Constructor
    public OpenFileDialog(iModel model, 
                          int fileType, 
                          UIProperties uiSettingsProps, 
                          boolean doFileCheck) {
        // Delegates with inPreferences false, so a chosen ticket is loaded into the model.
        this(model, fileType, uiSettingsProps, doFileCheck, false);
    }
        
    // Constructor
    public OpenFileDialog(iModel model, 
                          int fileType, 
                          UIProperties uiSettingsProps, 
                          boolean doFileCheck,
                          boolean inPreferences) {
        // Modal, so the setVisible call at the end of this constructor blocks until a handler
        // calls dispose; the caller reads getResult and the selected file only after construction
        // returns.
        super(UIUtil.getUIFrame(), true);  // true => modal

        this.model = model;
        this.fileType = fileType;
        this.uiSettingsProps = uiSettingsProps;
        this.doFileCheck = doFileCheck;
        this.inPreferences = inPreferences;
            
        logger = Logger.getInstance();
        logger.log(2, "ui", "--UI:OpenFileDialog constructor");

        // Set frame's title.
        if(fileType == TICKET)
            setTitle(rsrc.getString("OpenTicket")); // Open Ticket
        else if(fileType == DOC)
            setTitle(rsrc.getString("LoadDocument")); // Open Document
        else
            setTitle(rsrc.getString("Open")); // Open

        // Load recent files from user's preferences.
        getRecentFiles();

        // JPanel main
        JPanel main = new JPanel();
        main.setLayout(new BorderLayout());
        main.setBorder(largeBorder);

        // Tabs are built after getRecentFiles has filled recentlyOpenedFiles, because the Recent
        // tab's table reads that list while it is being created.
        JTabbedPane p = new JTabbedPane();
        p.addTab(rsrc.getString("Existing")    , createExistingTab()); // Existing
        p.addTab(rsrc.getString("Recent")      , createRecentTab());   // Recent
        p.addTab(rsrc.getString("FilePath")      , createFilePathTab()); // File Path
        main.add(p, BorderLayout.CENTER);
            
        getContentPane().add(main);
        // pack sizes the dialog to the tabs' preferred sizes, including the Recent scroll pane's
        // 400 by 100, before the window is positioned and shown.
        pack();
        UIUtil.positionWindow(this);
            
        setVisible(true);
    }

    /**
     * Builds the Existing tab around the shared JFileChooser, restoring this mode's last directory
     * and installing mode-specific filters. Its action listener sends the approve command to the
     * File[] open handler and any other command, such as the chooser's cancel, to
     * cancelButtonActionPerformed.
     */
    private JPanel createExistingTab() {

        logger.log(2, "ui", "--UI:OpenFileDialog: createExistingTab()");

        JPanel p = new JPanel();
        p.setBorder(largeBorder);
        p.setLayout(new BorderLayout());

        // Retrieve the directory that was last used.
        File recentDirectory = getRecentDirectory();

        // With no stored directory, the chooser stays on its default directory.
        if(recentDirectory != null)
            existingFileChooser.setCurrentDirectory(recentDirectory);
                
        existingFileChooser.setFileHidingEnabled(false);

        // Set up appropriate file filters.
        FileFilter acceptAllFileFilter = existingFileChooser.getAcceptAllFileFilter();
        CustomFileFilter customFileFilter = null;
            
        // TICKET mode offers only ticket filters and starts on current tickets. DOC mode uses the
        // accept-all filter. ALL mode adds the ticket filters but still starts on accept-all, so
        // every file is listed first.
        if(fileType == TICKET) { // if want tickets 

            // set defaultFilter to tickets
            CustomFileFilter defaultFilter = new CustomFileFilter(TICKET_EXTENSION, rsrc.getString("TicketDesc"));
            existingFileChooser.addChoosableFileFilter(defaultFilter);

            // add legacy tickets filter
            existingFileChooser.addChoosableFileFilter(new CustomFileFilter(LEGACY_TICKET_EXTENSION, rsrc.getString("LegacyTicketDesc")));

            // add filter for both types of tickets
            existingFileChooser.addChoosableFileFilter(new CustomFileFilter(new String[]{TICKET_EXTENSION, LEGACY_TICKET_EXTENSION}, rsrc.getString("AllTicketsDesc")));

            // jdf tickets
            existingFileChooser.addChoosableFileFilter(new CustomFileFilter(JDF_TICKET_EXTENSION, rsrc.getString("JDFTicketDesc")));

            // Remove the AcceptAll filter and set the defaultFilter to the TICKET filter.
            existingFileChooser.removeChoosableFileFilter(acceptAllFileFilter);
            existingFileChooser.setFileFilter(defaultFilter);
        }
        else if(fileType == DOC) { // if want docs
            //set the defaultFilter to the ACCEPT_ALL Filter
            existingFileChooser.setFileFilter(acceptAllFileFilter);
        }
        else { // if want tickets and docs
            customFileFilter = new CustomFileFilter(TICKET_EXTENSION, rsrc.getString("TicketDesc"));
            existingFileChooser.addChoosableFileFilter(customFileFilter);

            // add legacy tickets filter
            existingFileChooser.addChoosableFileFilter(new CustomFileFilter(LEGACY_TICKET_EXTENSION, rsrc.getString("LegacyTicketDesc")));

            // add filter for both types of tickets
            customFileFilter = new CustomFileFilter(new String[]{TICKET_EXTENSION, LEGACY_TICKET_EXTENSION}, rsrc.getString("AllTicketsDesc"));
            existingFileChooser.addChoosableFileFilter(customFileFilter);

            // jdf tickets
            existingFileChooser.addChoosableFileFilter(new CustomFileFilter(JDF_TICKET_EXTENSION, rsrc.getString("JDFTicketDesc")));

            //set the defaultFilter to the ACCEPT_ALL filter
            existingFileChooser.setFileFilter(acceptAllFileFilter);
        }
            
        //set file chooser approve button text and mnemonic for loading a Document            
        if(fileType == DOC) {
            // Only DOC mode renames the approve button to Load; the other modes keep the chooser's
            // own text.
            existingFileChooser.setApproveButtonText(rsrc.getString("Load"));
            existingFileChooser.setApproveButtonMnemonic(rsrc.getString("LoadMnemonic").charAt(0));
        }
            
        // Multiselection is disabled.
        existingFileChooser.setMultiSelectionEnabled(false);

        // Only files can be selected.
        existingFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        // Add the listener for the open and cancel buttons
        existingFileChooser.addActionListener(
                                              new ActionListener() {
                                                      public void actionPerformed(ActionEvent event) {
                                                              // ApproveSelection is the command JFileChooser fires
                                                              // for its approve button; its cancel button fires a
                                                              // different command, which lands in the else branch.
                                                              if(event.getActionCommand().equals("ApproveSelection")) 	{
                                                                      // Multi-selection is switched off above, so the
                                                                      // single-file branch runs: it wraps getSelectedFile
                                                                      // in a one-element array for the shared handler.
                                                                      if(existingFileChooser.isMultiSelectionEnabled())
                                                                              openButtonActionPerformed(existingFileChooser.getSelectedFiles());
                                                                      else {

                                                                              File[] files = new File[1];
                                                                              files[0] = existingFileChooser.getSelectedFile();

                                                                              openButtonActionPerformed(files);

                                                                      }
                                                              }
                                                              else
                                                                      cancelButtonActionPerformed(event);
                                                      }
                                              }
                                              );

                
        p.add(existingFileChooser, BorderLayout.CENTER);

        return p;
    }
    /**
     * Builds the Recent tab: a table of recently opened files filtered by a file-type combo box, a
     * read-only name field that mirrors the selected row, and open and cancel buttons.
     */
    private JPanel createRecentTab() {
        logger.log(2, "ui", "--UI:OpenFileDialog: createRecentTab()");
            
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        p.setBorder(largeBorder);

        JButton openButton = new JButton();
            
        // Button text follows the mode, Load for DOC and Open otherwise, matching the Existing
        // tab's approve button.
        if(fileType == DOC) {
            openButton.setText(rsrc.getString("Load"));
            openButton.setMnemonic(rsrc.getString("LoadMnemonic").charAt(0));
        }
        else {            
            openButton.setText(rsrc.getString("Open"));
            openButton.setMnemonic(rsrc.getString("OpenMnemonic").charAt(0));
        }
            
        // Add the listener.
        openButton.addActionListener(
                                     new ActionListener() {
                                             public void actionPerformed(ActionEvent event) {
                                                     // Get path name(s) from table
                                                     int[] selectedRows = filesTable.getSelectedRows();
                                                     // Selection is single-row, so this array holds zero
                                                     // or one path. With no row selected it is empty, and
                                                     // the open handler then does nothing, leaving the
                                                     // dialog open.
                                                     String[] pathNames = new String[selectedRows.length];                                                    

                                                     for(int i = 0; i < selectedRows.length; i++) {
                                                             String parentPath = (String)filesTable.getValueAt(selectedRows[i], PARENT_COLUMN);
                                                             String name = (String)filesTable.getValueAt(selectedRows[i], NAME_COLUMN);
                                                             // Rebuilds the full path from the Path and Name
                                                             // columns; for example, parent /jobs and name a.xpf
                                                             // give /jobs/a.xpf on a Unix-style system.
                                                             pathNames[i] = new File(parentPath, name).getPath();              
                                                     }                                                     

                                                     // This overload always runs checkFile, so an entry
                                                     // whose file has vanished since the list was loaded
                                                     // is reported instead of opened.
                                                     openButtonActionPerformed(pathNames);

                                             }
                                     }
                                     );

            
            
        JButton cancelButton = new JButton(rsrc.getString("Cancel"));
        cancelButton.setMnemonic(rsrc.getString("CancelMnemonic").charAt(0));
        cancelButton.addActionListener(
                                       new ActionListener() {
                                               public void actionPerformed(ActionEvent event) {
                                                       cancelButtonActionPerformed(event);
                                               }
                                       }
                                       );
            
        // JTextField file
        fileTextField.setEditable(false);
        
        // The label's mnemonic moves focus to the read-only name field it is attached to.
        JLabel fileLabel = new JLabel(rsrc.getString("FileName"));
        fileLabel.setDisplayedMnemonic(rsrc.getString("FileNameMnemonic").charAt(0));
        fileLabel.setLabelFor(fileTextField);
            
        // JLabel type
        JLabel typeLabel = new JLabel(rsrc.getString("FilesOfType"));
        typeLabel.setDisplayedMnemonic(rsrc.getString("FilesOfTypeMnemonic").charAt(0));
         
        // JComboBox choice
        JComboBox choice = new JComboBox();
        typeLabel.setLabelFor(choice);
            
        // The order of items sets the starting filter, because the first item added becomes
        // selected: TICKET mode opens on current tickets and ALL mode on all files.
        if(fileType == TICKET) {
            choice.addItem(rsrc.getString("TicketLabel"));
            choice.addItem(rsrc.getString("LegacyTicketLabel"));
            choice.addItem(rsrc.getString("AllTicketsLabel"));
            choice.addItem(rsrc.getString("JDFTicketLabel"));
        }
        else if(fileType == DOC)
            choice.addItem(rsrc.getString("AllFilesLabel"));
        else {
            choice.addItem(rsrc.getString("AllFilesLabel"));
            choice.addItem(rsrc.getString("TicketLabel"));
            choice.addItem(rsrc.getString("LegacyTicketLabel"));
            choice.addItem(rsrc.getString("AllTicketsLabel"));
            choice.addItem(rsrc.getString("JDFTicketLabel"));
        }
            
        // The listener is added after the items, so the selection made by the first addItem does
        // not reach itemStateChanged while filesTable is still null.
        choice.addItemListener(this);

        // Fills tableData for the initially selected filter before the table model is created, so
        // the first paint already shows the filtered rows.
        setupRecentFilesTableData(getExtensionForFilter((String)choice.getSelectedItem()));
            
        // Create JTable files
        filesTable = new JTable(new RecentFilesTableModel());
        // Single selection keeps the open handler and the name field working on one row.
        filesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION );
        filesTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        filesTable.getSelectionModel().addListSelectionListener(
                                                                new ListSelectionListener() {
                                                                        // Mirrors the selected file name into the read-only
                                                                        // field, or clears the field when the selection
                                                                        // becomes empty.
                                                                        public void valueChanged(ListSelectionEvent event) {
                                                                                ListSelectionModel lsm = (ListSelectionModel)event.getSource();
                                                                                if (lsm.isSelectionEmpty())
                                                                                        fileTextField.setText("");
                                                                                else {
                                                                                        int selectedRow = filesTable.getSelectedRow();
                                                                                        // NAME_COLUMN is a model index.
                                                                                        // convertColumnIndexToView maps it because
                                                                                        // JTable.getValueAt takes view columns, which differ
                                                                                        // from model columns once a user drags columns into
                                                                                        // a new order.
                                                                                        fileTextField.setText((String)filesTable.getValueAt(selectedRow, filesTable.convertColumnIndexToView(NAME_COLUMN)));
                                                                                }
                                                                        }
                                                                }
                                                                );

            
        // JPanel pathAndCombo
        JScrollPane scrollPane = new JScrollPane();
            
        scrollPane.setPreferredSize(new Dimension(400, 100));
        // Paints the viewport area below the last row in the table's own background color, so a
        // short list leaves no differently colored gap.
        scrollPane.getViewport().setBackground(UIManager.getColor("Table.background"));
        scrollPane.getViewport().add(filesTable);
                
        // JPanel controlPanel
        JPanel controlPanel = new JPanel();
        // Three-column grid of labels, a stretching middle column, and buttons. A row ends at the
        // component added with REMAINDER, so each row is a label, then a field or combo, then a
        // button.
        controlPanel.setLayout(new GridBagLayout());
        controlPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
            
        GridBagConstraints columnOneConstraints = new GridBagConstraints();
        columnOneConstraints.fill = GridBagConstraints.HORIZONTAL;
        columnOneConstraints.weightx = 0.0;
        columnOneConstraints.gridwidth = 1;
        columnOneConstraints.anchor = GridBagConstraints.WEST;
        columnOneConstraints.insets = new Insets(0, 0, 0, 10);
            
        GridBagConstraints columnTwoConstraints = new GridBagConstraints();
        columnTwoConstraints.fill = GridBagConstraints.HORIZONTAL;
        columnTwoConstraints.weightx = 1.0;
        // RELATIVE makes this the next-to-last cell of its row, which leaves the last cell for the
        // button added with columnThreeConstraints.
        columnTwoConstraints.gridwidth = GridBagConstraints.RELATIVE;
        columnTwoConstraints.anchor = GridBagConstraints.WEST;
            
        GridBagConstraints columnThreeConstraints = new GridBagConstraints();
        columnThreeConstraints.fill = GridBagConstraints.HORIZONTAL;
        columnThreeConstraints.weightx = 0.0;
        columnThreeConstraints.gridwidth = GridBagConstraints.REMAINDER;
        columnThreeConstraints.anchor = GridBagConstraints.WEST;
        // The 5-pixel bottom inset separates the open button from the cancel button below it; the
        // inset is reset to zero before the cancel button is added.
        columnThreeConstraints.insets = new Insets(0, 10, 5, 0);
            
        // add the components to controlPanel
        controlPanel.add(fileLabel, columnOneConstraints);              // Load File JLabel
        controlPanel.add(fileTextField, columnTwoConstraints);              // Load File JText Field
        controlPanel.add(openButton, columnThreeConstraints);               // Load Ticket JButton
            
        controlPanel.add(typeLabel, columnOneConstraints);              // File Type JLabel
        controlPanel.add(choice, columnTwoConstraints); // File Type JComboBox
            
        columnThreeConstraints.insets = new Insets(0, 10, 0, 0);
        controlPanel.add(cancelButton, columnThreeConstraints); //Cancel JButton
            
        columnThreeConstraints.gridx = 3;
        columnThreeConstraints.gridy = 3;
        columnThreeConstraints.insets = new Insets(0, 10, 0, 0);
                                       
        // add components to JPanel main
        p.add(scrollPane, BorderLayout.CENTER);
        p.add(controlPanel, BorderLayout.SOUTH);
            
        // Set the next focusable components (for keyboard navigation).
        fileTextField.setNextFocusableComponent(choice);
        choice.setNextFocusableComponent(openButton);
        openButton.setNextFocusableComponent(cancelButton);
                
        return p;
    }

    /**
     * Rebuilds tableData from recentlyOpenedFiles, keeping only files whose extension is in
     * filterExtensions, or every file when that list is empty. The extension is the text after the
     * last dot, but only when that dot is neither first nor last in the name: a.b.xjt gives xjt,
     * while .xpf and a. give none and so match no filter.
     */
    private void setupRecentFilesTableData(ArrayList filterExtensions) {
        logger.log(2, "ui", "--UI:OpenFileDialog: setupRecentFilesTableData()");

        // Cleared in place because RecentFilesTableModel reads this same list; afterwards the
        // caller must fire a table change, as itemStateChanged does.
        tableData.clear();

        File tmpFile;

        for(int i=0; i<recentlyOpenedFiles.size(); i++) {
            tmpFile = new File((recentlyOpenedFiles.elementAt(i)).toString());
            int extIndex = tmpFile.getName().lastIndexOf('.');
            String ext = null;
            if((extIndex>0) && (extIndex<tmpFile.getName().length()-1)) {
                ext = tmpFile.getName().substring(extIndex + 1);
            }
            // An empty list, which getExtensionForFilter returns for the all-files label, means no
            // filtering.
            if(filterExtensions.size() != 0) {
                // Each list built by getExtensionForFilter holds distinct extensions, so a file
                // matches at most once and yields at most one row. A null ext never matches,
                // because equalsIgnoreCase(null) returns false.
                for(int j=0; j<filterExtensions.size(); j++) {
                    if(((String)filterExtensions.get(j)).equalsIgnoreCase(ext)) {  // match found, so display
                        // add(int, Object) throws when the index exceeds the current size, so the
                        // four adds must stay in NAME, TYPE, DATE, PARENT order.
                        ArrayList row = new ArrayList(NUMBER_OF_COLUMNS);
                        row.add(NAME_COLUMN, tmpFile.getName());

                        // A filtered row can only carry a ticket extension, so any name that is
                        // neither a current nor a JDF ticket is labeled legacy here.
                        if(isCurrentTicket(tmpFile.getName()))
                            row.add(TYPE_COLUMN, rsrc.getString("TicketDesc"));
                        else if(isJdfTicket(tmpFile.getName())) 
                            row.add(TYPE_COLUMN, rsrc.getString("JDFTicketDesc"));
                        else
                            row.add(TYPE_COLUMN, rsrc.getString("LegacyTicketDesc"));

                        // File.lastModified returns 0 for a file that no longer exists, which
                        // formats as the epoch date; the column stores the formatted string, not a
                        // Date.
                        row.add(DATE_COLUMN, DateFormat.getDateTimeInstance().format(new Date(tmpFile.lastModified())));
                        row.add(PARENT_COLUMN, tmpFile.getParent());
                        tableData.add(row);
                    }
                }    
            }
            else { // want all
                // Unfiltered rows fall back to the document label for any name without a ticket
                // extension.
                ArrayList row = new ArrayList(NUMBER_OF_COLUMNS);
                row.add(NAME_COLUMN, tmpFile.getName());

                if(isCurrentTicket(tmpFile.getName()))
                    row.add(TYPE_COLUMN, rsrc.getString("TicketDesc"));
                else if(isLegacyTicket(tmpFile.getName()))
                    row.add(TYPE_COLUMN, rsrc.getString("LegacyTicketDesc"));
                else if(isJdfTicket(tmpFile.getName())) 
                    row.add(TYPE_COLUMN, rsrc.getString("JDFTicketDesc"));
                else 
                    row.add(TYPE_COLUMN, rsrc.getString("DocumentDesc"));

                row.add(DATE_COLUMN, DateFormat.getDateTimeInstance().format(new Date(tmpFile.lastModified())));
                row.add(PARENT_COLUMN, tmpFile.getParent());
                tableData.add(row);
            }
        }
        tableData.trimToSize();
    }

    /**
     * Read-only view over tableData. It holds no rows of its own, so every call reflects the
     * list's current contents. Column headers are localized once, at construction, in the NAME,
     * TYPE, DATE, PARENT order the rows use.
     */
    private class RecentFilesTableModel extends AbstractTableModel {

        final String[] columnNames;

        private RecentFilesTableModel() {
            columnNames = new String[] {
                rsrc.getString("Name"), rsrc.getString("Type"), rsrc.getString("Modified"), rsrc.getString("Path")};
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public int getColumnCount() {
            return(columnNames.length);
        }

        public int getRowCount() {
            return(tableData.size());
        }

        public String getColumnName(int col) {
            return(columnNames[col]);
        }

        public Object getValueAt(int row, int col) {
            ArrayList rowData = (ArrayList)tableData.get(row);
            return(rowData.get(col));
        }

        /**
         * Takes the class from row 0, so all cells in a column are expected to share one class;
         * every row built here stores strings.
         */
        public Class getColumnClass(int c) {
            return(getValueAt(0, c).getClass());
        }
    }

    /**
     * Builds the File Path tab, where the text in pathTextField is opened as a single path. Unlike
     * the other tabs, its open button passes the constructor's doFileCheck, so checkFile runs only
     * when that flag is true.
     */
    private JPanel createFilePathTab() {

        logger.log(2, "ui", "--UI:OpenFileDialog: createFilePathTab()");

        JPanel main = new JPanel();
        main.setLayout(new BorderLayout());
        main.setBorder(largeBorder);
            
        JButton userButton = new JButton();
            
        if(fileType == DOC) {
            userButton.setText(rsrc.getString("Load"));
            userButton.setMnemonic(rsrc.getString("LoadMnemonic").charAt(0));
        }
        else {
            userButton.setText(rsrc.getString("Open"));
            userButton.setMnemonic(rsrc.getString("OpenMnemonic").charAt(0));
        }
            
        // Add the listener.
        userButton.addActionListener(
                                     new ActionListener() {
                                             public void actionPerformed(ActionEvent event) {
                                                     // The text is not trimmed, so leading or trailing
                                                     // spaces stay part of the path. An empty field makes
                                                     // the handler return with the dialog still open.
                                                     openButtonActionPerformed(new String[]{pathTextField.getText()},
                                                                               doFileCheck);
                                             }
                                     }
                                     );
            
        JButton cancelButton = new JButton(rsrc.getString("Cancel"));
        cancelButton.setMnemonic(rsrc.getString("CancelMnemonic").charAt(0));
        cancelButton.addActionListener(
                                       new ActionListener() {
                                               public void actionPerformed(ActionEvent event) {
                                                       cancelButtonActionPerformed(event);
                                               }
                                       }
                                       );
            
        //JPanel pathPanel
        JPanel pathPanel = new JPanel();
        pathPanel.setLayout(new BoxLayout(pathPanel, BoxLayout.Y_AXIS));
            
        JLabel pathtJLabel = new JLabel(rsrc.getString("EnterPathLabel"));
        pathtJLabel.setDisplayedMnemonic(rsrc.getString("EnterPathLabelMnemonic").charAt(0));
        pathtJLabel.setLabelFor(pathTextField);
        pathPanel.add(pathtJLabel);
        pathPanel.add(pathTextField); 
            
        // JPanel for buttons          
        JPanel buttonPanel = new JPanel();
        // A single column of rows with 10-pixel gaps stacks the two buttons vertically at equal
        // width.
        buttonPanel.setLayout(new GridLayout(0, 1, 10, 10));

        buttonPanel.add(userButton);
        buttonPanel.add(cancelButton);
            
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BorderLayout());
            
        // EAST keeps the button column at its preferred width on the right of the bottom strip.
        bottomPanel.add(buttonPanel, BorderLayout.EAST);
            
        // add components to JPanel main/JTabbedPane
        main.add(pathPanel, BorderLayout.NORTH);
        main.add(bottomPanel, BorderLayout.SOUTH);
            
        return main;
            
    }

    /**
     * JComboBox fires a DESELECTED event for the old item and a SELECTED event for the new one;
     * acting only on SELECTED rebuilds the rows once per change. tableChanged with a bare
     * TableModelEvent tells the table that all rows may have changed, so it rereads the row count.
     */
    public void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            logger.log(2, "ui", "--UI:OpenFileDialog: itemStateChanged()");
            setupRecentFilesTableData(getExtensionForFilter(
                                                            (event.getItem()).toString()));
            filesTable.tableChanged(new TableModelEvent(filesTable.getModel()));
        }
    }

    /**
     * Maps a combo label back to the extensions it stands for, by comparing it with the same
     * localized strings the combo was filled from. The all-tickets label gives [xpf, xjt] and the
     * JDF label gives [jdf]. The all-files label, or any unknown text, gives an empty list, which
     * setupRecentFilesTableData treats as no filter.
     */
    private ArrayList getExtensionForFilter(String filterName) {
        ArrayList extensions = new ArrayList();

        if(filterName.equals(rsrc.getString("TicketLabel")))
            extensions.add(TICKET_EXTENSION);
        else if(filterName.equals(rsrc.getString("LegacyTicketLabel")))
            extensions.add(LEGACY_TICKET_EXTENSION);
        else if(filterName.equals(rsrc.getString("AllTicketsLabel"))) {
            extensions.add(TICKET_EXTENSION);
            extensions.add(LEGACY_TICKET_EXTENSION);
        }
        else if(filterName.equals(rsrc.getString("JDFTicketLabel")))
            extensions.add(JDF_TICKET_EXTENSION);

        // If filterName is rsrc.getString("AllFilesLabel") then nothing added to extensions.

        return extensions;
    }
        
    /**
     * Returns null until an open handler stores names, and null again after cancel.
     */
    public String[] getSelectedFiles() {
        return selectedFileNames;
    }

    /**
     * First selected name, or null when nothing was chosen or the dialog was canceled.
     */
    public String getSelectedFile() {
        if(selectedFileNames != null)
            return selectedFileNames[0];
        else 
            return null;
    }
        
    /**
     * Classifies by the first name's extension only: TICKET for xpf, xjt or jdf, DOC for anything
     * else, and -1 when no names are stored. This does not depend on how the file was opened, so a
     * ticket the user chose to treat as a document still reports TICKET.
     */
    public int getSelectedFileType() {
        if(selectedFileNames != null) {
            if(isTicket(selectedFileNames[0]))
                return TICKET;
            else 
                return DOC;
        }
        return -1;
    }

    /**
     * Shared open path for the Recent and File Path tabs. It stores the names, optionally
     * validates each with checkFile, decides from the first name whether to open a document or a
     * ticket, records every name in the recent lists and closes the dialog. Every early return
     * leaves the dialog open, so the user can pick again.
     */
    void openButtonActionPerformed(String[] pathNames, boolean doFileCheck) {

        if(pathNames.length > 0) {    
            logger.log(2, "ui", "--UI:OpenFileDialog: openButtonActionPerformed on Recent/File tabs");
                
            selectedFileNames = pathNames;

            // nothing entered, so don't do anything
            if(selectedFileNames.length == 1 && selectedFileNames[0].equals(""))
                return;
                

            // The first invalid file stops the loop after checkFile has shown its error, so
            // nothing is opened or recorded.
            if(doFileCheck == true) {
                for(int i = 0; i < selectedFileNames.length; i++) {
                    if(checkFile(selectedFileNames[i]) == false)
                        return;
                }
            }

            // Get the first filename and check its extension.
            String filename = selectedFileNames[0];
                
            // Check if filename extension matches the type parameter
            if(fileType == DOC && isTicket(filename)) {
                // Show a dialog asking the user if this file really is a
                // spool ticket, or a raw job to be processed.

                int value = JOptionPane.showConfirmDialog(this,
                                                          rsrc.getString("TicketAsDocMsg"),
                                                          rsrc.getString("TicketAsDocTitle"),
                                                          JOptionPane.YES_NO_CANCEL_OPTION,
                                                          JOptionPane.INFORMATION_MESSAGE);

                // YES treats the ticket file as a document, NO opens it as a ticket, and CANCEL
                // returns with the dialog still open. Closing the question box returns
                // JOptionPane.CLOSED_OPTION, which matches no case, so control goes on to record
                // the file and dispose with result unchanged.
                switch(value) {
                case JOptionPane.YES_OPTION:
                    openDocument(filename);
                    break;
                case JOptionPane.NO_OPTION:
                    openTicket(filename);
                    break;
                case JOptionPane.CANCEL_OPTION:
                    result = CANCELED;
                    return;
                }
            }
            else if(fileType == TICKET || isTicket(filename))
                openTicket(filename);
            else
                openDocument(filename);
                
            // Save all files as pointed to in tab.
            for(int i = 0; i < selectedFileNames.length; i++)
                saveRecentFile(selectedFileNames[i]);
        
            // dispose ends the modal wait in the constructor. Before this point, TICKET mode sent
            // the file through openTicket whatever its extension, and DOC or ALL mode sent a
            // non-ticket name through openDocument.
            dispose();
        }
    }

    /**
     * Recent-tab entry point; it always validates the names.
     */
    void openButtonActionPerformed(String[] pathNames) {
        openButtonActionPerformed(pathNames, true);
    }

    /**
     * Existing-tab counterpart of the String[] handler. It differs in judging the ticket type by
     * the bare file name instead of the full path, and in saving the chooser's current directory
     * for this mode before recording the names.
     */
    void openButtonActionPerformed(File[] files, boolean doFileCheck) {

        if(files.length > 0) {
                
            logger.log(2, "ui", "--UI:OpenFileDialog: openButtonActionPerformed on Existing tab");
                
            selectedFileNames = new String[files.length];
                
            for(int i = 0; i < files.length; i++)
                selectedFileNames[i] = files[i].toString();
                
            if(doFileCheck == true) {
                for(int i = 0; i < selectedFileNames.length; i++)
                    if(checkFile(selectedFileNames[i]) == false)
                        return;
            }
                
            // Get the first filename and check its extension.
            File file = files[0];
            String filename = file.getName();

            // Check if filename extension matches the fileType parameter
            if (fileType == DOC && isTicket(filename)) {

                // Show a dialog asking the user if this file really is a
                // spool ticket, or a raw job to be processed.

                int value = JOptionPane.showConfirmDialog(this,
                                                          rsrc.getString("TicketAsDocMsg"),
                                                          rsrc.getString("TicketAsDocTitle"),
                                                          JOptionPane.YES_NO_CANCEL_OPTION,
                                                          JOptionPane.INFORMATION_MESSAGE);

                // Same three-way choice as in the String[] handler, applied to the full path from
                // getPath.
                switch(value) {
                case JOptionPane.YES_OPTION:
                    openDocument(file.getPath());
                    break;
                case JOptionPane.NO_OPTION:
                    openTicket(file.getPath());
                    break;
                case JOptionPane.CANCEL_OPTION:
                    result = CANCELED;
                    return;                        
                }
            }
            else if (fileType == TICKET || isTicket(filename)) {
                openTicket(file.getPath());
            }
            else
                openDocument(file.getPath());

            // The directory is saved only when the open goes ahead; the cancel branch above
            // returns before reaching it.
            saveRecentDirectory(existingFileChooser.getCurrentDirectory());
                
            for(int i = 0; i < selectedFileNames.length; i++)
                saveRecentFile(selectedFileNames[i]);
        
            dispose();
        }
    }

    /**
     * Existing-tab entry point; it always validates the files.
     */
    void openButtonActionPerformed(File[] files) {
        openButtonActionPerformed(files, true);
    }
        
    /**
     * No file is read here: the document case only sets result, and the chosen path stays
     * available through getSelectedFile.
     */
    private void openDocument(String filename) { 
        result = OPENED_DOC;
    }

    /**
     * Wraps the load in an OpenTicketTask handed to a new ActivityDialog. openingTicket is set
     * true only in OpenTicketTask.go, so the progress dialog is shown only if go has run by the
     * time the ActivityDialog constructor returns; otherwise it is built but not displayed.
     */
    private void openTicket(String filename) {

        logger.log(2, "ui", "--UI:OpenFileDialog: openTicket, filename="+filename);

        activityDlg =  new ActivityDialog(this, 
                                          rsrc.getString("ActivityTitle"),
                                          rsrc.getString("OpeningTicketMsg"),
                                          new OpenTicketTask(filename)
                                          );


        logger.log(2, "ui", "--UI:OpenFileDialog: openTicket, openingTicket="+openingTicket);
        if(openingTicket == true)       
            activityDlg.setVisible(true);
    }

    /**
     * LongTask whose go method marks the open as in progress and starts a SwingWorker made by
     * OpenFileDialogClosure7 from this task. The loading steps themselves are in ActualTask.
     */
    class OpenTicketTask implements LongTask {

        OpenFileDialog fileDialog = OpenFileDialog.this;
        String fileName;

        OpenTicketTask(String fileName) {
            this.fileName = fileName;
        }

        public void go() {
            logger.log(2, "ui", "--UI:OpenFileDialog: OpenTicketTask: go()");

            // indicate that a ticket is being opened
            openingTicket = true;

            SwingWorker worker = new OpenFileDialogClosure7(this);

            logger.log(2, "ui", "--UI:OpenFileDialog: OpenTicketTask: about to start worker");
            worker.start();
        }

        /**
         * Does the whole load in its constructor: it subscribes to conflict notifications, waits
         * for them and applies the ticket, then clears openingTicket and unsubscribes. Registering
         * before checkAndSetTicket waits means update can arrive at any time, because the flag it
         * sets is checked under the same lock before each wait.
         */
        class ActualTask implements iLoadObserver {

            ActualTask(String filename) {

                UIUtil.getUIFrame().getUICM().addConflictsObserver(this);

                // Wait for conflict checking, then load the ticket into the model
                checkAndSetTicket(filename);

                // Reached after checkAndSetTicket returns, including its early return when
                // interrupted.
                openingTicket = false;

                UIUtil.getUIFrame().getUICM().removeConflictsObserver(this);
            }

            // called when done checking conflicts
            public void update() {
                logger.log(2, "ui", "--UI:OpenFileDialog:  update, conflict checking is done");
                // Sets the flag and wakes waiters under the same lock that checkAndSetTicket waits
                // on, so a waiter cannot miss the change between its check and its wait.
                synchronized(conflictCheckingDone) {
                    conflictCheckingDone.setValue(true);
                    conflictCheckingDone.notifyAll();
                }
            }


            /**
             * Deletes any job handle that evalJobTicket reports for this file, then waits for
             * conflict checking. If the conflict handler allows continuing, it loads the ticket
             * and repairs out-of-range job, media and insert attributes before setting result.
             */
            private void checkAndSetTicket(String filename) {

                // -1 means no handle was returned; any other value is a job handle passed to
                // delJob.
                int otherJobHandle = model.evalJobTicket(filename);
                if(otherJobHandle != -1 )
                    model.delJob( otherJobHandle );

                // Wait until conflict checking is done.
                synchronized(conflictCheckingDone) {
                    try {
                        // The while loop rechecks the flag after each wake-up, so a spurious or
                        // unrelated notifyAll does not end the wait early.
                        while(conflictCheckingDone.getValue() != true) {
                            logger.log(2, "ui", "--UI:OpenFileDialog: conflictCheckingDone="+conflictCheckingDone);
                            conflictCheckingDone.wait();
                        }
                    }
                    catch(InterruptedException e) {
                        // On interruption the method returns without loading anything and without
                        // changing result.
                        System.out.println("e="+e);
                        return;
                    }
                }

                // getContinueAfterConflicts chooses between loading and CANCELED; the wait above
                // makes sure it is read only after conflict checking has reported done.
                if(UIUtil.getUIFrame().getUICM().getContinueAfterConflicts() == true) {

                    // Only load the ticket into the model when not in preferences
                    if(inPreferences == false) {
                        logger.log(2, "ui", "--UI:OpenFileDialog: actually loading the ticket");
                        // The steps after this address job attributes through
                        // model.getCurrentJobHandle().
                        model.setJobTicket(filename);

                        // load conflicted out-of-range job attributes into model
                        Vector v = UIUtil.getUIFrame().getUICM().getJobLevelOutOfRangeAttrs();
                        logger.log(2, "ui", "--UI:OpenFileDialog: loading into model conflicted ticket attributes...");
                        // Each entry is an attribute name; getAttrValue is called for it on the
                        // current job handle, and the returned value is not kept.
                        for(int i=0; i<v.size(); i++) {

                            logger.log(2, "ui", "--UI:OpenFileDialog:  conflicted attribute:"+v.elementAt(i));
                            logger.log(2, "ui", "--UI:OpenFileDialog: current job handle="+model.getCurrentJobHandle());

                            model.getAttrValue((String)v.elementAt(i), model.getCurrentJobHandle());
                        }

                        // Deactivate the out-of-range media attributes.
                        // The getUICM().getMediaHandleVector gives back a Vector
                        // of SimpleID elements which contain handle instances
                        // thus, the cast to (SimpleID)
                        Vector v2 = UIUtil.getUIFrame().getUICM().getMediaHandleVector();

                        if(v2 != null) {

                            // For each handle, media is switched off and media-col is switched on
                            // but unspecified, and both are written back with the same false flag;
                            // an attribute that returns null is skipped.
                            for(int i=0;i<v2.size();i++) {

                                // set each "media" attribute inactive
                                int handle = ((SimpleID)v2.elementAt(i)).getID();
                                AttrValue kw = model.getAttrValue("media", handle);
                                if(kw != null) {
                                    kw.setAttrActive(false);
                                    model.setAttrValue("media", handle, kw, false);
                                }
                                
                                // set unspecified on each "media-col" attribute
                                AttrValue c = model.getAttrValue("media-col", handle);
                                if(c != null) {
                                   c.setAttrActive(true);
                                   c.setUnspecified();
                                   model.setAttrValue("media-col", handle, c, false);
                                }
                            }
                         }

                        // load conflicted out-of-range insert derived attrs into
                        // model
                        Hashtable ht = UIUtil.getUIFrame().getUICM().getInsertHashtable();

                        // Fix the insert-count attribute; if the
                        // insert-after-page-number is not valid then its
                        // complete insert is deleted.
                                
                        if((ht != null)&&(ht.containsKey("insert-count"))) {
                            logger.log(2, "ui", "--UI:OpenFileDialog:  insert-count was out of range; fix it");
                            // Each element is a two-item Vector: the CollectionID of an insert and
                            // its replacement insert-count value, which is written straight to
                            // that collection's ID.
                            Vector v3 = (Vector)ht.get("insert-count");
                            for(int j=0; j<v3.size(); j++) {
                                Vector v4 = (Vector)v3.elementAt(j);
                                SimpleID cID = (CollectionID)v4.elementAt(0);
                                AttrValue attr = (AttrValue)v4.elementAt(1);
                                model.setAttrValue("insert-count", cID.getID(), attr, false);
                            }
                        }
                                
                        // Each element pairs a CollectionID with an out-of-range page number. The
                        // insert-sheet member whose insert-after-page-number equals that number is
                        // found, its collection is deleted from the model, and its index is
                        // remembered for removal from the list.
                        if((ht!=null)&&(ht.containsKey("insert-after-page-number"))) {
                            logger.log(2, "ui", "--UI:OpenFileDialog:  insert-after-page-number was out of range; delete it's insert");
                            Vector v3 = (Vector)ht.get("insert-after-page-number");
                            int[] deletedCollections = new int[v3.size()];
                            ListPrimitive iac = (Ipp1SetOfCollection)model.getAttrValue("insert-sheet", model.getCurrentJobHandle());
                            // size is read once, and iac is not changed during the search, so the
                            // indices stay valid until the removal loop.
                            int size = iac.size();
                            for(int j=0; j<v3.size(); j++) {
                                Vector v4 = (Vector)v3.elementAt(j);
                                CollectionID cID = (CollectionID)v4.elementAt(0);
                                int attr = ((Integer)v4.elementAt(1)).intValue();
                                // Stops at the first member whose page number matches; members
                                // without the attribute, where node is null, are passed over.
                                for(int k=0; k<size; k++) { // cycle through insert collection members
                                    IppCollection ic = (IppCollection)iac.elementAt(k);
                                    SimpleID sID = (SimpleID)ic.getValue();
                                    AttrNode node = sID.getAttr(new AttrIDO("insert-after-page-number"));
                                    if((node != null) && (((IppInteger)node.getValue()).getValue()==attr)) {
                                        deletedCollections[j] = k;
                                        model.deleteCollection(cID);
                                        break;
                                    }
                                }
                            }
                            // Removing from the highest index down keeps the lower indices valid.
                            // For example, with indices 3 and 1, removing 3 and then 1 takes the
                            // right two members, while removing 1 first would shift the old index
                            // 3 to 2.
                            Arrays.sort(deletedCollections);
                            for(int j=v3.size()-1; j>=0; j--) {
                                iac.removeElementAt(deletedCollections[j]);
                            }
                                        
                            // Writes the shortened list back to the current job, so insert-sheet
                            // no longer holds the removed members.
                            model.setAttrValue("insert-sheet", model.getCurrentJobHandle(), iac, false);
                        }
                                
                        // force a refresh of the currently viewed tab windows
                        // so that the changed values from the current ticket
                        // load are reflected in those windows..
                        if(ht!=null) {
                                        
                            // A selected tab of -1 is treated as 0 when restoring the view after
                            // the refresh.
                            int tabNum = UIUtil.getUIFrame().getSelectedTab();
                            if(tabNum == -1) {
                                tabNum = 0;
                            }
                            // The refresh is skipped while the status view is selected; this is
                            // detected by comparing the selected button's command with the
                            // translated Status string.
                            String buttonKey = (UIUtil.getUIFrame().getSelectedButton()).getActionCommand();
                            if(buttonKey.equals(UIUtil.getUIFrame().translateString("Status")) == false)
                                UIUtil.getUIFrame().getUICM().refreshUI(buttonKey);
                                        
                            // restore to previous tab before ticket load if necessary
                            UIUtil.getUIFrame().setSelectedTab(tabNum);
                        }
                    }// end of if !inPreferences check

                    // Set even when inPreferences skipped the load, so callers see OPENED_TICKET
                    // for any ticket that passed conflict checking.
                    result = OPENED_TICKET;
                } 
                else // if not continuing after conflicts
                    result = CANCELED; // indicate that the open ticket was canceled
            }
        }
    }

    /**
     * Holds CANCELED until an open succeeds; for a ticket the value comes from checkAndSetTicket,
     * not from the open handler.
     */
    public int getResult() {
        return result;   
    }


    /**
     * Clears the selection so getSelectedFile and getSelectedFileType report nothing, then closes
     * the modal dialog, which returns control to the caller of the constructor.
     */
    void cancelButtonActionPerformed(ActionEvent event) {
        selectedFileNames = null;
        result = CANCELED;
        dispose();
    }
        
    void helpButtonActionPerformed(ActionEvent event) {

    }

    /**
     * Validates one path in this order: it exists, it is not a directory, it is readable. The
     * first failed test shows its error and returns false, so the user sees one message per
     * attempt.
     */
    private boolean checkFile(String filename) {
            
        // get a File object representing the file specified in filename
        File file = new File(filename);
            
        // Check the file to make sure file exists.
        if(!file.exists()) {
            JOptionPane.showMessageDialog(this,
                                          rsrc.getString("FileDoesNotExistMsg"),
                                          rsrc.getString("ErrorTitle"),
                                          JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Make sure the file is not a directory.
        if(file.isDirectory()) {
            JOptionPane.showMessageDialog(this,
                                          rsrc.getString("IsDirectoryMsg"),
                                          rsrc.getString("ErrorTitle"),
                                          JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Check the file to make sure it can be read.
        if(!file.canRead()) {
            JOptionPane.showMessageDialog(this,
                                          rsrc.getString("FileCannotBeReadMsg"),
                                          rsrc.getString("ErrorTitle"),
                                          JOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }

    // GETTING STUFF FROM THE USER PREFERENCES AND WRITING TO IT
        
    private File getRecentDirectory() {
            
        // Reloads the preferences into recentFilesProps, replacing the copy getRecentFiles loaded.
        // saveRecentDirectory and updateRecentFilesProps later write to this object, so this load
        // must come before any save.
        recentFilesProps = uiSettingsProps.loadProperties();
            
        if (recentFilesProps == null)
            return null;
            
        String directory = null;
            
        // Each mode keeps its own last directory, so a ticket dialog and a document dialog can
        // start in different places.
        if(fileType == TICKET) 
            directory = recentFilesProps.getProperty(RECENT_TICKET_DIR_KEY);
        else if(fileType == DOC) 
            directory = recentFilesProps.getProperty(RECENT_DOC_DIR_KEY);
        else // for all
            directory = recentFilesProps.getProperty(RECENT_ALL_DIR_KEY);
                
        if(directory != null) {
            File file = new File(directory);
            if(file != null)
                return file;
        }
            
        return null;
    }
        
    /**
     * Stores the chooser's directory under this mode's key and saves the properties at once.
     */
    private void saveRecentDirectory(File currentDirectory) {

        String currentDirPath = currentDirectory.toString();
            
        if(fileType == TICKET) 
            recentFilesProps.setProperty(RECENT_TICKET_DIR_KEY, currentDirPath);
        else if(fileType == DOC) 
            recentFilesProps.setProperty(RECENT_DOC_DIR_KEY, currentDirPath);
        else // for all
            recentFilesProps.setProperty(RECENT_ALL_DIR_KEY, currentDirPath);
            
        uiSettingsProps.saveProperties(recentFilesProps);
    }
        
    /**
     * Fills the per-type recent lists from preferences and derives recentlyOpenedFiles for the
     * Recent table. Each list comes from numbered keys, or, when the old single-key value is
     * present, from that value, after which the old key is deleted and the properties are saved.
     * In both cases, names whose files no longer exist are dropped.
     */
    private void getRecentFiles() {
        recentFilesProps = uiSettingsProps.loadProperties();
        // Without stored preferences, all recent lists stay empty.
        if(recentFilesProps == null) 
            return;
            
        // Get the number of recently opened files stored in preferences.
        int numFiles;
            
        if(fileType == TICKET) { // if want just tickets
            // read the numbered ticket keys, or convert from the old
            // single-key list

            String tmpTickets = recentFilesProps.getProperty(OLD_RECENT_TICKETS_KEY);
            if(tmpTickets == null) {// then read the numbered ticket keys
                recentlyOpenedTickets.clear();
                // The count defaults to 0, so with no numbered keys the loop runs zero times. With
                // numberOfRecentTickets=3 it reads recentTicket1 to recentTicket3 in that order,
                // most recent first.
                String number = recentFilesProps.getProperty(NUMBER_RECENT_TICKETS_KEY, "0"); 
                numFiles = Integer.parseInt(number);
                for(int i=1; i<=numFiles; i++) {
                    String tmp = recentFilesProps.getProperty(RECENT_TICKET_KEY + i);
                    File file = new File(tmp);
                    if(file.exists())
                        recentlyOpenedTickets.add(tmp);
                }
                recentlyOpenedTickets.trimToSize();
            }
            else { // then convert from the old ticket key
                // The converted list exists only in memory until updateRecentFilesProps writes
                // numbered keys on the next ticket open.
                recentlyOpenedTickets = getRecentFilesVector(tmpTickets);
                // Then get rid of this key from the user's preferences and write
                // the user's preferences back out...
                logger.log(2, "ui", "--UI:OpenFileDialog: getRecentFiles: converting from old ticket key");
                recentFilesProps.remove(OLD_RECENT_TICKETS_KEY);
                uiSettingsProps.saveProperties(recentFilesProps);
            }
            logger.log(2, "ui", "--UI:OpenFileDialog: getRecentFiles, recentlyOpenedTickets="+recentlyOpenedTickets);
            // A copy, so later changes that saveRecentFile makes to recentlyOpenedTickets do not
            // alter the list the table was built from.
            recentlyOpenedFiles = (Vector)recentlyOpenedTickets.clone();
        }
        else if(fileType == DOC) { // if want just docs
            // read the numbered document keys, or convert from the old
            // single-key list
            String tmpDocs = recentFilesProps.getProperty(OLD_RECENT_DOCS_KEY);
            if(tmpDocs == null) {// then read the numbered doc keys
                recentlyOpenedDocs.clear();
                String number = recentFilesProps.getProperty(NUMBER_RECENT_DOCS_KEY, "0");
                numFiles = Integer.parseInt(number);
                for(int i=1; i<=numFiles; i++) {
                    String tmp = recentFilesProps.getProperty(RECENT_DOC_KEY + i);
                    File file = new File(tmp);
                    if(file.exists())
                        recentlyOpenedDocs.add(tmp);
                }
                recentlyOpenedDocs.trimToSize();
            }
            else { // then convert from the old doc key
                recentlyOpenedDocs = getRecentFilesVector(tmpDocs);
                // Then get rid of this key from the user's preferences and write
                // the user's preferences back out...
                logger.log(2, "ui", "--UI:OpenFileDialog: getRecentFiles: converting from old document key");
                recentFilesProps.remove(OLD_RECENT_DOCS_KEY);
                uiSettingsProps.saveProperties(recentFilesProps);

            }
            logger.log(2, "ui", "--UI:OpenFileDialog: getRecentFiles, recentlyOpenedDocs="+recentlyOpenedDocs);
            recentlyOpenedFiles = (Vector)recentlyOpenedDocs.clone();
        }
        else { // want both docs and tickets
            // read the numbered keys for tickets and documents, or convert
            // from the old single-key lists
            String tmpTickets = recentFilesProps.getProperty(OLD_RECENT_TICKETS_KEY);
            if(tmpTickets == null) {// then read the numbered ticket keys
                recentlyOpenedTickets.clear();
                String number = recentFilesProps.getProperty(NUMBER_RECENT_TICKETS_KEY, "0"); 
                numFiles = Integer.parseInt(number);
                for(int i=1; i<=numFiles; i++) {
                    String tmp = recentFilesProps.getProperty(RECENT_TICKET_KEY + i);
                    File file = new File(tmp);
                    if(file.exists())
                        recentlyOpenedTickets.add(tmp);
                }
                recentlyOpenedTickets.trimToSize();
            }
            else { // then convert from the old ticket key
                recentlyOpenedTickets = getRecentFilesVector(tmpTickets);
                // Then get rid of this key from the user's preferences and write
                // the user's preferences back out...
                logger.log(2, "ui", "--UI:OpenFileDialog: getRecentFiles: converting from old ticket key");
                recentFilesProps.remove(OLD_RECENT_TICKETS_KEY);
                uiSettingsProps.saveProperties(recentFilesProps);
            }
            // In ALL mode both lists are read the same way, and either one may be converted
            // independently of the other.
            String tmpDocs = recentFilesProps.getProperty(OLD_RECENT_DOCS_KEY);
            if(tmpDocs == null) {// then read the numbered doc keys
                recentlyOpenedDocs.clear();
                String number = recentFilesProps.getProperty(NUMBER_RECENT_DOCS_KEY, "0");
                numFiles = Integer.parseInt(number);
                for(int i=1; i<=numFiles; i++) {
                    String tmp = recentFilesProps.getProperty(RECENT_DOC_KEY + i);
                    File file = new File(tmp);
                    if(file.exists())
                        recentlyOpenedDocs.add(tmp);
                }
                recentlyOpenedDocs.trimToSize();
            }
            else { // then convert from the old doc key
                recentlyOpenedDocs = getRecentFilesVector(tmpDocs);
                // Then get rid of this key from the user's preferences and write
                // the user's preferences back out...
                logger.log(2, "ui", "--UI:OpenFileDialog: getRecentFiles: converting from document old key");
                recentFilesProps.remove(OLD_RECENT_DOCS_KEY);
                uiSettingsProps.saveProperties(recentFilesProps);
            }

            // show both recent tickets and recent documents
            recentlyOpenedFiles = (Vector)recentlyOpenedTickets.clone();
            // Tickets come before documents in the combined list, so the unfiltered table lists
            // all recent tickets first.
            recentlyOpenedFiles.addAll((Vector)recentlyOpenedDocs.clone());
 
            logger.log(2, "ui", "--UI:OpenFileDialog: getRecentFiles, recentlyOpenedFiles(docs and tickets)="+recentlyOpenedFiles);
        }
    }
    
    /**
     * Splits an old single-key value with uiSettingsProps.tokenize and keeps only the entries that
     * name existing files; a null value gives an empty Vector.
     */
    private Vector getRecentFilesVector(String tmpString) {
        Vector vec = new Vector();
        Vector returnVec = new Vector();
        if(tmpString != null) {
            vec = uiSettingsProps.tokenize(tmpString);
            for(int i=0; i<vec.size(); i++) {
                File file = new File(vec.elementAt(i).toString());
                if(file.exists())
                    returnVec.add(vec.elementAt(i));
            }
        }
        returnVec.trimToSize();
        return returnVec;
    }

    // File types
    private boolean isTicket(String filename) {
        // True for any of the three ticket extensions; every other name counts as a document.
        if(isCurrentTicket(filename)) 
            return true;
        else if(isLegacyTicket(filename)) 
            return true;
        else if(isJdfTicket(filename)) 
            return true;
        else
            return false;
    }
        
    /**
     * The dot must be neither the first nor the last character: a.XPF is a current ticket, while
     * .xpf and a.xpf. are not.
     */
    private boolean isCurrentTicket(String filename) {
        int index = filename.lastIndexOf('.');
        if((index > 0) && (index < filename.length() - 1)) {
            String extension = filename.substring(index + 1);
            if(extension.equalsIgnoreCase(TICKET_EXTENSION))
                return true;
            else
                return false;
        }
        else
            return false;
    }
        
    /**
     * Same dot rule as isCurrentTicket, applied to the legacy extension.
     */
    private boolean isLegacyTicket(String filename) {
        int index = filename.lastIndexOf('.');
        if((index > 0) && (index < filename.length() - 1)) {
            String extension = filename.substring(index + 1);
            if(extension.equalsIgnoreCase(LEGACY_TICKET_EXTENSION))
                return true;
            else
                return false;
        }
        else
            return false;
    }

    /**
     * Same dot rule as isCurrentTicket, applied to the JDF extension.
     */
    private boolean isJdfTicket(String filename) {
        int index = filename.lastIndexOf('.');
        if((index > 0) && (index < filename.length() - 1)) {
            String extension = filename.substring(index + 1);
            if(extension.equalsIgnoreCase(JDF_TICKET_EXTENSION))
                return true;
            else
                return false;
        }
        else
            return false;
    }

    private boolean isDocument(String filename) {
        if(!isTicket(filename))
            return true;
        else
            return false;
    }
        
    /**
     * In TICKET or DOC mode the name goes to that mode's list whatever its extension, so a file
     * opened from a DOC dialog is listed as a document even if it ends in xpf. ALL mode sorts the
     * name by its extension.
     */
    private void saveRecentFile(String filename) {
            
        logger.log(2, "ui", "--UI:OpenFileDialog: saveRecentFile, filename="+filename);
            
        if(fileType == TICKET) {
            updateRecentFilesProps(recentlyOpenedTickets, filename, fileType);
        }
        else if(fileType == DOC) {
            updateRecentFilesProps(recentlyOpenedDocs, filename, fileType);
        }
        else {
            if(isTicket(filename))
                updateRecentFilesProps(recentlyOpenedTickets, filename, TICKET);
            else
                updateRecentFilesProps(recentlyOpenedDocs, filename, DOC);
        }
    }


    /**
     * Moves name to the front of files and persists that list as numbered keys; the fileType
     * parameter is the list's type, not the dialog mode. A name already present is taken out
     * first, so it never appears twice, and a new name on a full list pushes out the oldest entry.
     * Example: [b, a] plus a gives [a, b]. Names are matched with String.equals, so the same file
     * spelled two ways counts as two entries.
     */
    private void updateRecentFilesProps(Vector files, String name, int fileType) {

        // files is either recentlyOpenedDocs or recentlyOpenedTickets
        if(files.contains(name)) { // check if files contains the new file name
            // delete it from the files vector
            files.removeElementAt(files.indexOf(name));
        }
        else {
            if(files.size() >= RECENT_FILES_MAX) {
                // delete the last element
                files.removeElementAt(files.size()-1);
            }
        }
        files.insertElementAt(name, 0);

        // The stored count is read before it is overwritten, so keys beyond the new count can be
        // removed. Example: with a stored count of 5 and a list now holding 3, recentTicket1 to
        // recentTicket3 are rewritten and recentTicket4 and recentTicket5 are removed.
        if(fileType == TICKET) {
            int tmp = Integer.parseInt(recentFilesProps.getProperty(NUMBER_RECENT_TICKETS_KEY, "0"));

            int tickets = files.size();
            recentFilesProps.setProperty(NUMBER_RECENT_TICKETS_KEY, Integer.toString(tickets));
            for(int i=1; i<=tickets; i++) {
                recentFilesProps.setProperty(RECENT_TICKET_KEY + i, (String)files.elementAt(i-1));
            }
            for(int i = tickets + 1; i<=tmp; i++) {
                recentFilesProps.remove(RECENT_TICKET_KEY + i);
            }
        }
        else { // for docs
            // Same rewrite as for tickets, under the document keys; any fileType other than TICKET
            // lands here.
            int tmp = Integer.parseInt(recentFilesProps.getProperty(NUMBER_RECENT_DOCS_KEY, "0"));
            int docs = files.size();
            recentFilesProps.setProperty(NUMBER_RECENT_DOCS_KEY, Integer.toString(docs));
            for(int i=1; i<=docs; i++) {
                recentFilesProps.setProperty(RECENT_DOC_KEY + i, (String)files.elementAt(i-1));
            }
            for(int i = docs+1; i<=tmp; i++) {
                recentFilesProps.remove(RECENT_DOC_KEY + i);
            }
        }

        // Saved after every single name, so each opened file updates the stored preferences.
        uiSettingsProps.saveProperties(recentFilesProps);
    }
}
