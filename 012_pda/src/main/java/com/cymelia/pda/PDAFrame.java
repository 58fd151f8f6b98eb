/*
 * Swing window for editing a list of printer entries kept in line-based .disc text files, one
 * entry per line in an LPR, IPP-servlet or other-IPP form. Six parallel Vectors hold per-row state
 * (visibility, protocol, name, queue, type, resolved address) and stay index-aligned with the rows
 * of the JTable model: parseAndAddInputLine appends to all of them, parseAndModifyInputLine
 * rewrites one index, and deleteEntry removes one. Lines come in through loadFileInfo, from a
 * local file or an http location named in model.properties, and go back out through
 * getInternalEntryFromTableEntry and putDataIntoFile. The saved flag, plus a comparison of the
 * checkbox column against printerVisible, decides whether exitConfirm asks to save. Two properties
 * files in a hidden directory under the user's home store the last chooser directory and an
 * optional startup file; getDefaultFileLocation sets propsPath before either is read or written.
 */
package com.cymelia.pda;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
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
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import com.cymelia.jxds.frontends.swingui.CustomFileFilter;

/**
 * The frame is its own ActionListener. Every menu item, toolbar icon and button sets an action
 * command string that actionPerformed dispatches on, so a new control needs both a command and a
 * matching branch there.
 */
class PDAFrame extends JFrame implements ActionListener {

    /**
     * Localized strings keyed by resource name. Besides labels, they supply the protocol names
     * stored in printerProtocols and the display text for printer types, so comparisons against
     * stored values must also go through this object.
     */
    private LocalizedResources rsrc = new LocalizedResources(this.getClass().getName());

    /**
     * Used by the chooser filter and appended by saveFileAs when the chosen name lacks this
     * suffix.
     */
    private static String PDA_EXTENSION = new String("disc");
    /**
     * A line that starts with this character loads with its checkbox cleared. putDataIntoFile
     * writes it back in front of every unchecked row.
     */
    private static String INVISIBLE_PREFIX = "#";
    /**
     * Leading keyword of an LPR line, which has four comma-separated fields: keyword, host, queue,
     * type code.
     */
    private static String LPR_PREFIX = "ASCIILPR";
    private static String IPP_HTTP_PROTOCOL_PREFIX = "http://";
    private static String IPP_HTTP_PROTOCOL_POSTFIX = ":631/servlet/IPPServlet.IppPrinter";
    /**
     * Type tags that the entry panel passes to addNewVal and changeExistingVal. They choose which
     * pre-check runs before the line is parsed.
     */
    public static String IPP_DOCUSP_PRINTER = "ipp-docusp";
    public static String IPP_OTHER_PRINTER = "ipp-other";
    public static String LPR_PRINTER = "lpr";
    
    /**
     * Results of checkOutputFile. prepareAndPerformSave switches on them to choose between
     * writing, asking to overwrite, or showing an error.
     */
    public final static int NO_FILE_DIR_WRITABLE = 1;
    public final static int WRITABLE_FILE_EXISTS_DIR_WRITABLE = 2;
    public final static int READ_ONLY_FILE_EXISTS_DIR_WRITABLE = 3;
    public final static int DIR_READ_ONLY = 4;

    /**
     * Key in pda.properties that holds the last directory used in a file chooser.
     */
    private static String RECENT_PDA_KEY = "lastDirectory";
    
    /**
     * Kept as fields because TableSelectionListener and deleteEntry turn them on and off as the
     * row selection changes.
     */
    private JButton modifyButton = new JButton(rsrc.getString("ModifyButton"));
    private JButton deleteButton = new JButton(rsrc.getString("DeleteButton"));
    /**
     * File that Save writes to. Null means there is no file yet, so Save falls through to Save As
     * and exitConfirm calls Save As directly.
     */
    private File curFile = null;
    /**
     * True after a load or save; add, modify and delete set it false. Toggling a checkbox does not
     * change it, which is why exitConfirm also compares the checkbox column against
     * printerVisible.
     */
    private boolean saved = true;
    /**
     * Set only when the user answers No to a duplicate prompt during a file load. loadFileInfo
     * then empties everything, and resetToEmpty clears the flag again.
     */
    private boolean stopLoadingFile = false;

    // Private variables related to table/scrollpanel
    JTable printerTable;
    /**
     * Column count of the table. initColumnWidthToWidest sizes exactly this many columns, and the
     * constructor's rowData has this width.
     */
    private int numVisibleColumns = 5;
    private PrinterTableModel tableDataModel;
    private JScrollPane tableScrollPane;

    /**
     * Row-indexed parallel lists: index i in each describes table row i, so every add, modify and
     * delete must touch all six together. printerVisible holds "On" or "Off" as last loaded or
     * saved, not the live checkbox state.
     */
    private Vector printerVisible = new Vector();
    private Vector printerProtocols = new Vector();
    private Vector printerNames = new Vector();
    private Vector queueNames = new Vector();
    private Vector printerTypes = new Vector();
    /**
     * Resolved IP address text for LPR and IPP-servlet rows, and an empty string for other-IPP
     * rows. It is used only to detect duplicates.
     */
    private Vector printerIPAddress = new Vector();

    /**
     * Contents of pda.properties, reloaded by getRecentDirectory. saveRecentDirectory writes into
     * this object, so it must have been loaded first.
     */
    private Properties recentFilesProps;
    private String propertiesFilename = "pda.properties";
    /**
     * Contents of model.properties. Its ippFileLocn key names the file offered at startup and is
     * updated when the user accepts a new default.
     */
    private Properties modelProps;
    /**
     * Settings directory path ending in a separator, set by getDefaultFileLocation. Both
     * properties file names are appended to it.
     */
    private String propsPath;

    /**
     * Builds the menus, toolbar, buttons and table, shows the window, then offers to load the
     * default file. The table model must exist before loadDefaultFile runs, because loading fills
     * the model and the vectors.
     */
    public PDAFrame() {
        setTitle(rsrc.getString("ProductName"));
        // Closing the window does nothing by itself; the close event is handed to
        // PDAFrameWindowListener instead.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new PDAFrameWindowListener(this));
		// ====================
		// Create Menu Bar
		// ====================
        JMenuBar curMenuBar = new JMenuBar();
        setJMenuBar(curMenuBar);
		
		// Create Individual Menu Items
        JMenuItem openItem = new JMenuItem(rsrc.getString("Open"), getMnemonicChar("OpenMnemonic"));
        JMenuItem saveItem = new JMenuItem(rsrc.getString("Save"), getMnemonicChar("SaveMnemonic"));
        JMenuItem saveAsItem = new JMenuItem(rsrc.getString("SaveAsMenuItem"), getMnemonicChar("SaveAsMnemonic"));
        JMenuItem exitItem = new JMenuItem(rsrc.getString("Exit"), getMnemonicChar("ExitMnemonic"));
        JMenuItem aboutItem = new JMenuItem(rsrc.getString("About"),getMnemonicChar("AboutMnemonic"));
		
		// Create File Menu and add items to it
        JMenu menu = new JMenu(); // Create File Menu
        menu.setText(rsrc.getString("File"));
        menu.setMnemonic(getMnemonicChar("FileMnemonic"));
        menu.add(openItem);
        menu.add(saveItem);
        menu.add(saveAsItem);
        menu.add(exitItem);
        curMenuBar.add(menu);	// Add File Menu to Menu Bar
		
		// Create Help Menu and add the About Menu Item
        JMenu menu2 = new JMenu();
        menu2.setText(rsrc.getString("Help"));
        menu2.setMnemonic(getMnemonicChar("HelpMnemonic"));
        menu2.add(aboutItem);
        curMenuBar.add(menu2); // Add Help Menu to Menu Bar
		
		// Add Listeners to Menu Items
        openItem.addActionListener(this);
        saveItem.addActionListener(this);
        saveAsItem.addActionListener(this);
        exitItem.addActionListener(this);
        aboutItem.addActionListener(this);


		// Set action events to menu items
        openItem.setActionCommand("Open");
        saveItem.setActionCommand("Save");
        saveAsItem.setActionCommand("SaveAs");
        exitItem.setActionCommand("Exit");
        aboutItem.setActionCommand("About");

		// ================
		// Create Toolbar
		// ================
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        // Asks the look and feel to draw toolbar button borders only while the pointer hovers over
        // them.
        toolBar.putClientProperty("JToolBar.isRollover", java.lang.Boolean.TRUE);
        // Icon-only button with separate pressed and rollover images. With no border, fill or
        // focus ring, only the image is drawn.
        ToolBarButton toolBarButton = new ToolBarButton(this, 
				new ImageIcon(getClass().getResource("OpenTicket.png")));
        toolBarButton.setPressedIcon(new ImageIcon(
				getClass().getResource("OpenTicketPressed.png")));
        toolBarButton.setRolloverEnabled(true);
        toolBarButton.setRolloverIcon(new ImageIcon(
				getClass().getResource("OpenTicketRollover.png")));
        toolBarButton.setBorderPainted(false);
        toolBarButton.setFocusPainted(false);
        toolBarButton.setContentAreaFilled(false);
        toolBarButton.addActionListener(this);
        toolBarButton.setActionCommand("Open");
        toolBarButton.setToolTipText(rsrc.getString("OpenDialog"));
        toolBar.add(toolBarButton);

        toolBarButton = new ToolBarButton(this, 
				new ImageIcon(getClass().getResource("SaveTicket.png")));
        toolBarButton.setPressedIcon(new ImageIcon(
				getClass().getResource("SaveTicketPressed.png")));
        toolBarButton.setRolloverEnabled(true);
        toolBarButton.setRolloverIcon(new ImageIcon(
				getClass().getResource("SaveTicketRollover.png")));
        toolBarButton.setBorderPainted(false);
        toolBarButton.setFocusPainted(false);
        toolBarButton.setContentAreaFilled(false);
        toolBarButton.addActionListener(this);
        toolBarButton.setActionCommand("Save");
        toolBarButton.setToolTipText(rsrc.getString("Save"));
        toolBar.add(toolBarButton);
    		
		// ================
		// Create Buttons
		// ================
        modifyButton.addActionListener(this);
        modifyButton.setMnemonic(getMnemonicChar("ModifyMnemonic"));
        modifyButton.setActionCommand("Modify");

        JButton addButton = new JButton(rsrc.getString("AddButton"));
        addButton.addActionListener(this);
        addButton.setMnemonic(getMnemonicChar("AddMnemonic"));
        addButton.setActionCommand("Add");

        deleteButton.addActionListener(this);
        deleteButton.setMnemonic(getMnemonicChar("DeleteMnemonic"));
        deleteButton.setActionCommand("Delete");

        JButton okButton = new JButton(rsrc.getString("Exit"));
        okButton.addActionListener(this);
        okButton.setMnemonic(getMnemonicChar("ExitMnemonic"));
        okButton.setActionCommand("Exit");
        
        // Button is unselectable initially
        modifyButton.setEnabled(false);
        // TableSelectionListener enables Modify and Delete again once a row is selected, since
        // both act on the selected row.
        deleteButton.setEnabled(false);

		// ================
		// Create Panels
		// ================
        JPanel tablePanel = new JPanel(new BorderLayout());
        JPanel modAddDelDonePanel = new JPanel(new BorderLayout());
        // Three equal cells stacked vertically with 5-pixel gaps, holding Add, Modify and Delete.
        JPanel topPanel = new JPanel(new GridLayout(3, 1, 5, 5));
        JPanel okButtonPanel = new JPanel(new GridLayout(1, 1, 0, 0));
        JPanel tableTitlePanel = new JPanel(new BorderLayout());
        modAddDelDonePanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 8, 5));
        tableTitlePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 3, 5));
        tablePanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 8, 5));

		// Add label to Title Panel
        JLabel tableTitle = new JLabel(rsrc.getString("Title"));
		tableTitle.setHorizontalAlignment(SwingConstants.LEFT);	
        tableTitlePanel.add(tableTitle, BorderLayout.WEST);

		// Add Panels together to form right panel
        modAddDelDonePanel.add(topPanel, BorderLayout.NORTH);
        modAddDelDonePanel.add(okButtonPanel, BorderLayout.SOUTH);
	
		// Add buttons to top and bottom panels
        topPanel.add(addButton);
        topPanel.add(modifyButton);
        topPanel.add(deleteButton);
        okButtonPanel.add(okButton);
    
 		// ================
        // Create the table
		// ===============
        tableDataModel = new PrinterTableModel(this);
        printerTable = new JTable(tableDataModel);
        // AUTO_RESIZE_OFF keeps the widths set by initColumnWidthToWidest instead of squeezing the
        // columns to the viewport. Wider columns then get a horizontal scroll bar.
        printerTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableTitle.setLabelFor(printerTable);

        //Put the table in a scroll pane
        tableScrollPane = new JScrollPane(printerTable);
        // Removing the column header view hides the header row; the column names are empty strings
        // anyway.
        tableScrollPane.setColumnHeader(null);
        // Paints the area below the last row in the table's own background colour rather than the
        // panel colour.
        tableScrollPane.getViewport().setBackground(UIManager.getColor("Table.background"));
        tableScrollPane.setPreferredSize(new Dimension(500, 200));

        // Create table model
        String[] columnNames = {"", "", "", "", ""}; 
        // The vectors are still empty here, so rowData has zero rows. Rows arrive later through
        // loadDefaultFile or a file load.
        Object [][] rowData = new Object[printerProtocols.size()][numVisibleColumns];
        
        // Each row is laid out in the same column order that parseAndAddInputLine uses for
        // rowDataVector.
        for (int index = 0; index < printerProtocols.size(); index++) {
            // Set the checkbox
            if (((String)printerVisible.elementAt(index)).equals("On")) {
                rowData[index][0] = new Boolean(true);
            } else {
                rowData[index][0] = new Boolean(false);
            }
            
            // Protocol
            rowData[index][1] = printerProtocols.elementAt(index);
            
            // Printer
            rowData[index][2] = printerNames.elementAt(index);
            
            // Queue
            rowData[index][3] = queueNames.elementAt(index);
            
            // Printer type
            rowData[index][4] = printerTypes.elementAt(index);
        }
        
        // Now set the data model of the table
        // Add names to columns in table and row data
        for (int index = 0; index < columnNames.length; index++) {
            // DefaultTableModel grows every existing row when a column is added, so the columns
            // are added before the rows.
            tableDataModel.addColumn(columnNames[index]);
        }
        
        for (int index = 0; index < rowData.length; index++) {
            tableDataModel.addRow(rowData[index]);
        }        
                
        // Various settings for table 
        TableColumn column = printerTable.getColumn(columnNames[0]);
        // The checkbox column is capped at 20 pixels; initColumnWidthToWidest later sets only its
        // preferred width, which stays within this maximum.
        column.setMaxWidth(20);
        column.setPreferredWidth(20);
        
            // Do not show grid
        printerTable.setShowGrid(false);

            // Set table to select single cells only
        printerTable.setSelectionMode(0);

            // Add various listeners to the table
        printerTable.getSelectionModel().addListSelectionListener( new TableSelectionListener() );

        // Add double-click to modify
        addDoubleClickListenerToPrinterTable();

			// Create a default checkbox
		JCheckBox checkBox = new JCheckBox();
			// Get the current font
		Font oldFont = checkBox.getFont();
			// Set the font in the table
		printerTable.setFont(oldFont);
			// Get the default row height
		int rowHeight = printerTable.getRowHeight();
			// Make row height 4 pixels higher for margin
		rowHeight += 4;
			// Set the row height
		printerTable.setRowHeight(rowHeight);	
		
		// Add toolbar, center panel and right panel to frame
	tablePanel.add(tableScrollPane, BorderLayout.CENTER);
	
	// The base panel holds the table in the centre and the button column on the east side.
	JPanel basePanel = new JPanel(new BorderLayout());
	basePanel.add(toolBar, BorderLayout.NORTH);
	basePanel.add(tablePanel, BorderLayout.CENTER);
	basePanel.add(modAddDelDonePanel, BorderLayout.EAST);
	// A component can have only one parent, so this second add moves the toolbar out of basePanel
	// and into the content pane's north edge.
	getContentPane().add(toolBar, BorderLayout.NORTH);
	getContentPane().add(basePanel, BorderLayout.CENTER);
	
	// Pressing Enter triggers the Exit button, which goes through exitConfirm rather than quitting
	// at once.
	getRootPane().setDefaultButton(okButton);	
	
		// Position elements on table
	pack();
	
		// Constrain window size
	if (getSize().width >= 800) {
	    // A packed window 812 pixels wide is narrowed to 795, keeping the width under 800.
	    setSize(795, getSize().height);
	}
	if (getSize().height >= 600) {
	    // Likewise, a window 600 or more pixels high is reduced to 595.
	    setSize(getSize().width, 595);
	}
	pack();

 		// centerWindow
	PDAUtil.centerWindow(this);
	
		// Make window visible
	setVisible(true);
	// When nothing was loaded, the title is reset to the bare product name without a file suffix.
	if (!loadDefaultFile()) {
	    setTitle(rsrc.getString("ProductName"));
	}
    }
    
    /**
     * Takes the first character of the localized string as the mnemonic, so each mnemonic resource
     * must be non-empty.
     */
    private char getMnemonicChar(String resourceName) {
        String rsrcValue = rsrc.getString(resourceName);
        char result = rsrcValue.charAt(0);
        return(result);
    }

        private boolean loadDefaultFile() {
            String defaultFileLocation = getDefaultFileLocation();
		if (defaultFileLocation != null && defaultFileLocation.length() != 0) {
	                if (JOptionPane.showConfirmDialog(this, rsrc.getString("LoadDefaultConfirmation"), 
								rsrc.getString("LoadDefaultConfirmationTitle"),
                                                                JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION) {
	            		boolean result = true;
	            		// Get keyword from URL
	            		URL url = null;
	            		// This local variable shadows the curFile field. It is copied to the field
	            		// only in the http branch.
	            		File curFile = null;
	            		try {
					// MalformedURLException leaves url null, which stops the method below; an
					// IOException leaves url set, and loading is still attempted.
					url = new URL(defaultFileLocation);
		                	URLConnection connection = url.openConnection();
			        	// The name is built as host followed by path, the same form saveFile and
			        	// saveFileAs build when they check whether a file is already the default.
			        	curFile = new File(url.getHost() + url.getFile());
	            		} catch (MalformedURLException me) {
		                	JOptionPane.showMessageDialog(this,
					new MessageFormat(rsrc.getString("MalformedURL")).format(new Object[] {me.getMessage()}), 
					rsrc.getString("MalformedURLTitle"),JOptionPane.ERROR_MESSAGE );
					result = false;
	            		} catch (IOException ie) {
		                	JOptionPane.showMessageDialog(this,
					new MessageFormat(rsrc.getString("ConnectionFailed")).format(new Object[] {ie.getMessage()}), 
					rsrc.getString("ConnectionFailedTitle"),JOptionPane.ERROR_MESSAGE );
					result = false;	
		        	}
				// Only a location that could not be parsed stops here.
				if (url == null) {
					return false;
				}
			
				// Remote http locations are read as a stream. curFile gets the host-plus-path name
				// so the title and later saves have a file to refer to.
				if (defaultFileLocation.startsWith (IPP_HTTP_PROTOCOL_PREFIX)) {
					BufferedReader in;
					// Tells the user the file is remote before the read starts.
					JOptionPane.showMessageDialog(this, rsrc.getString("RemoteFileMessage"));
        		        	try {
						URLConnection connection = url.openConnection();
						in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
						// loadFileInfo puts curFile's name in the title, so the field must be set
						// before the call.
						this.curFile = curFile;
				    		result = loadFileInfo(in);
						if (result != true) {
							this.curFile = null;
						}
					}  catch (IOException ie) {
		                		JOptionPane.showMessageDialog(this,
						new MessageFormat(rsrc.getString("ConnectionFailed")).format(new Object[] {ie.getMessage()}), 
										rsrc.getString("ConnectionFailedTitle"),JOptionPane.ERROR_MESSAGE );
						result = false;	
				       	}
				} else {
					// Non-http URLs, such as the file: URLs the save methods store, are opened as
					// local files from their path.
					this.curFile = new File(url.getFile());
					result = createFileReaderAndLoad();
					if (result != true) {
		    			        this.curFile = null;
					}
				}
	                	// The result is true only if the chosen branch loaded at least one entry
	                	// or an empty file.
	                	return result;
				} else {
				return false;	
	    		        }
				} else {
				return false;
			}			
        }

    /**
     * Empties the table and all six vectors and clears stopLoadingFile. It leaves the frame with
     * no current file and nothing unsaved, and loadFileInfo uses it when a load is cancelled
     * partway through.
     */
    private void resetToEmpty() {
        // Remove all entries from Table
        tableDataModel.removeAllRows();
        
        // Reset table Vectors
        printerVisible.removeAllElements();
        // The vectors are cleared together with the model so that row indexes keep matching.
        printerProtocols.removeAllElements();
        printerNames.removeAllElements();
        queueNames.removeAllElements();
        printerTypes.removeAllElements();
    	printerIPAddress.removeAllElements();
       	
        // Reset the fact that we have stopped loading this file
        stopLoadingFile = false;
        
        // Set title to product name only
        setTitle(rsrc.getString("ProductName"));
        
        // Asks the content pane to lay out again and redraw after the row set changes.
        getContentPane().invalidate();
        getContentPane().validate();
        getContentPane().repaint();
        // An empty table with no file counts as saved, so exiting right away asks nothing.
        saved = true;
	    curFile = null;
    }

    /**
     * Shows an open dialog and, on approval, makes the chosen file current and loads it.
     * loadFileInfo clears the table before parsing, so a failed load restores the previous curFile
     * and reloads it if there was one.
     */
    private void loadFile() {
        // Loads pda.properties into recentFilesProps; saveRecentDirectory below writes into that
        // same object.
        getRecentDirectory();
        // Bring up 'open' dialog box, selection fills in curFile
        JFileChooser openFile = getFileChooser();
		openFile.setDialogTitle(rsrc.getString("OpenDialog"));
        int returnVal = openFile.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File oldFile = curFile;
            // curFile must point at the new file before createFileReaderAndLoad, which reads it
            // from the field.
            curFile = openFile.getSelectedFile();
            // The directory is remembered even if the load that follows fails.
            saveRecentDirectory(openFile.getCurrentDirectory());
			// If all goes well, create and open file
            if (createFileReaderAndLoad() != true) {
                // If file load was unsuccessful
                // If there was a previous file, reload it
                curFile = oldFile;
                // With no previous file there is nothing to reload, and the table stays as the
                // failed load left it.
                if (oldFile != null) {
                    JOptionPane.showMessageDialog(this, rsrc.getString("InvalidDiscoveryFileReloadMessage"), rsrc.getString("InvalidDiscoveryFileTitle"), JOptionPane.ERROR_MESSAGE );
                    createFileReaderAndLoad();
                } else {
                    JOptionPane.showMessageDialog(this, rsrc.getString("InvalidDiscoveryFileNoReloadMessage"), rsrc.getString("InvalidDiscoveryFileTitle"), JOptionPane.ERROR_MESSAGE );
                }
            }
        }
    }

        /**
         * Makes sure the hidden settings directory under user.home exists, sets propsPath to it,
         * and reads model.properties into modelProps. Returns null when the file is missing or
         * cannot be read; otherwise returns the ippFileLocn value, which is null when the key is
         * absent.
         */
        private String getDefaultFileLocation() {
		String userHome = System.getProperty("user.home");
		String fs = System.getProperty("file.separator");
		String JxdsUIRootInfoDir = userHome + fs + ".JxdsUIRootInfo";
		File JxdsUIRootInfo = new File(JxdsUIRootInfoDir);
		// mkdir's result is not checked. If it cannot create the directory, the later opens fail
		// and are handled as a missing file.
		if (!JxdsUIRootInfo.isDirectory()) {
			JxdsUIRootInfo.mkdir();
		}
		// Every later properties read or write depends on this path, so this method must run
		// before loadProperties or saveProperties.
		propsPath = JxdsUIRootInfoDir + fs;

        	// Defaults file read from inside the settings directory.
        	String modelPropsFilename = propsPath + "model.properties";
		File modelPropsFile = new File(modelPropsFilename);
        	FileInputStream infile = null;

		try {
	    		infile = new FileInputStream(modelPropsFile);
        	} catch (FileNotFoundException fnfe) {
			// A missing file means no default is configured, which loadDefaultFile and the save
			// methods treat the same as an empty value.
			return null;
        	}

		modelProps = new Properties();

		try {
	    		if (infile != null) {
				modelProps.load(infile);
            		}
        	} catch (IOException e) {
			return null;
		}

                //Get value from properties
                String defaultFileLocation = modelProps.getProperty("ippFileLocn");
		// Returns the raw stored string, which can be a file: or http: URL.
		return defaultFileLocation;
     }


    /**
     * Loads the file named by curFile. If the file doesn't exist, the user is asked whether to
     * create it empty. Returns false if creating it fails, if it can't be opened (for example when
     * the user declines to create it), or if loadFileInfo rejects its contents.
     */
    private boolean createFileReaderAndLoad() {
        FileReader in = null;
        BufferedReader buf = null;
        
        // Try to create the file for reading or writing
        if (!curFile.exists()) {
			// Any answer other than Yes, including closing the dialog, skips creation, and the
			// FileReader below then fails.
			if (JOptionPane.showConfirmDialog(this, 
						curFile.getPath() + " " + rsrc.getString("CreateConfirmation"))==JOptionPane.YES_OPTION) {
				try {
				    // Opening the stream creates an empty file, which loadFileInfo then accepts as
				    // an empty list.
				    FileOutputStream out = new FileOutputStream(curFile);
				} catch(IOException ie) {
                    return false;
                }
            }
        }
        // Try to open file in the first place
        if (curFile != null) {
            // Wraps the reader in a BufferedReader so loadFileInfo can read line by line.
            try {
                in = new FileReader(curFile);
                buf = new BufferedReader(in);
            } catch (FileNotFoundException fe) {
                return false;
            }

            // The result depends only on the contents, parsed in load mode.
            return loadFileInfo(buf);
        } else {
            return false;
            }
        }

  
    /**
     * Replaces the table contents with the lines read from buf. Each line goes through
     * parseAndAddInputLine in load mode, so duplicates raise Yes/No prompts instead of errors.
     * Returns true for an empty source or when at least one line was added, and lines that fail
     * are skipped. If the user answers No to a prompt, the table is emptied and true is returned.
     */
    private boolean loadFileInfo(BufferedReader buf) {

		// Reset table Vectors
        tableDataModel.removeAllRows();
        // The model and vectors are cleared before reading, so a failed load leaves an empty or
        // partial table; callers recover by reloading an earlier file.
        printerVisible.removeAllElements();
        printerProtocols.removeAllElements();
        printerNames.removeAllElements();
        queueNames.removeAllElements();
        printerTypes.removeAllElements();
    	printerIPAddress.removeAllElements();

            // Flag set once any line has been added to the table
        boolean validEntryFound = false;
            // Flag for checking if file is empty or not
        boolean fileEmpty = true;
        try {
            String s;
            // Reads until end of stream; each line has its terminator removed.
            while ((s = buf.readLine()) != null) {
                boolean lineAdded = parseAndAddInputLine(s, true);
                if (lineAdded == false) {
                    // stopLoadingFile is only ever set together with a false return, so it is
                    // checked only here.
                    if (stopLoadingFile) {
                        //Clear the table
                        resetToEmpty();
                        return true;
                    }
                }
                // Any line read, even a rejected one, means the source was not empty.
                fileEmpty = false;
                if (lineAdded) {
                    validEntryFound = true;
                }
            }
        } catch (IOException ie) {
            return false;
        }

            // An empty file is valid; otherwise at least one entry must have loaded
        if (fileEmpty) {
            // A source with zero lines is valid and gives an empty table. A source of two
            // unparseable lines ends with fileEmpty false and validEntryFound false, so the load
            // returns false.
            validEntryFound = true;
        }
        // At least one accepted line is required when the source had content.
        if (!validEntryFound) {
            return false;
        }
        
            // Now try to close the buffer
        try {
            // The stream is closed only on the success path that reaches this point.
            buf.close();
        } catch (IOException ie) {
            return false;
        }

            // Set column widths based on contents
        initColumnWidthToWidest();

        // Update title and scrollPane
        setTitle(rsrc.getString("ProductName") + rsrc.getString("TitleSeparator") + curFile.getName());
        // The title now carries the loaded file's name, and the pane is laid out again for the new
        // rows.
        getContentPane().invalidate();
        getContentPane().validate();
        getContentPane().repaint();
        saved = true;
            // Successfully loaded contents
        return true;
    }

    /**
     * Parses one line and appends it to the table model and all six vectors. invokedByLoadFile
     * chooses between a Yes/No prompt during a file load and an error message during an
     * interactive add when a duplicate is found. Returns false for an unrecognized line, an
     * unresolvable host, or a duplicate, and each of these removes the printerVisible element
     * pushed at the start so the vectors stay aligned. On success the new row is appended at the
     * end, and the table scrolls so that row is visible.
     */
    private boolean parseAndAddInputLine(String inputLine, boolean invokedByLoadFile) {
        String ipAddressStr;
        Vector rowDataVector;
        int index;
        String queue;
        String printer;
        String type;
        InetAddress ipAddress;
        URL url;
        int firstEntry;
        int secondEntry;
        String inputLineNoToken;
                
            // Check that this line is valid and contains LPR, IPP, or other entry
            // First, check if line contains invisible token
        inputLineNoToken = inputLine;
        // The visibility marker is stripped here only to classify the line; inputLine itself is
        // stripped below once the line is accepted.
        if (inputLine.startsWith(INVISIBLE_PREFIX)) {
            inputLineNoToken = inputLine.substring(1);
        }
        if (inputLineNoToken.startsWith(LPR_PREFIX) || inputLineNoToken.startsWith(IPP_HTTP_PROTOCOL_PREFIX) || inputLineNoToken.startsWith("ipp://")) {
            rowDataVector = new Vector();
            // printerVisible and the row's checkbox value are pushed now, which is why every later
            // false return pops printerVisible.
            if (inputLine.startsWith(INVISIBLE_PREFIX)) {
                inputLine = inputLine.substring(1);
                printerVisible.addElement("Off");
                rowDataVector.addElement(new Boolean(false));
            } else {
                printerVisible.addElement("On");
                rowDataVector.addElement(new Boolean(true));
            }
        } else {
            // Line is invalid, therefore return false
            return false;
        }
        
            // Update internal vectors
        firstEntry = inputLine.indexOf(",");
        // LPR branch: the host, queue and type are cut out of the comma-separated fields.
        if (inputLine.startsWith(LPR_PREFIX)) {
            secondEntry = inputLine.indexOf(",", firstEntry + 1);
            // For "ASCIILPR,host1,q1,DT65", firstEntry is 8 and secondEntry is 14, so printer is
            // substring(9, 14), which is host1.
            printer = inputLine.substring(secondEntry - (secondEntry - firstEntry - 1), secondEntry);
            // The last comma is at 17 and the one before it at 14, so queue is substring(15, 17),
            // which is q1. Taking the queue from the end means the line must have exactly four
            // fields.
            queue = inputLine.substring(inputLine.lastIndexOf(",",inputLine.lastIndexOf(",")-1)+1, inputLine.lastIndexOf(","));
            // Everything after the last comma is the type code, here DT65.
            type = inputLine.substring(inputLine.lastIndexOf(",") + 1, inputLine.length());
            ipAddressStr = "";
            try {
                // The resolved address, not the host text, is compared against existing LPR rows,
                // so two names for one host count as the same printer. A host that doesn't resolve
                // rejects the line.
                ipAddress = InetAddress.getByName(printer);
                ipAddressStr = ipAddress.getHostAddress();
            } catch (Exception e) {
                printerVisible.removeElementAt(printerVisible.size() - 1);
                return false;
            }
            
            // Check that no other LPR entry exists with the same printer / queue
            for (index = 0; index < printerNames.size(); index++) {
                // Scans earlier LPR rows for the same address. A different type is rejected, and
                // the same type with the same queue is rejected. The same type on a different
                // queue is accepted, and the scan stops at the first LPR row with that address.
                if (((String)printerProtocols.elementAt(index)).equals(rsrc.getString("LPRprotocol"))) {
                    // Does printer and corresponding ipaddress match?
                    if (((String)printerIPAddress.elementAt(index)).equals(ipAddressStr)) {
                        // Yes, therefore 2 LPR entries are for the same printer
                        // Does the type match as well?
                        if (!((String)printerTypes.elementAt(index)).equals(rsrc.getString(type))) {
                            // Type mismatch detected
                            if (invokedByLoadFile) {
                                // Reloading a file and trying to load a discovery file with the same
                                // LPR printer name but different types
                                if (JOptionPane.showConfirmDialog(this, 
                                    new MessageFormat(rsrc.getString("LoadDifferentLPRTypeMessage")).format(new Object[] {printer}), 
                                        rsrc.getString("LoadInvalidLPREntry"), JOptionPane.YES_NO_OPTION)==JOptionPane.NO_OPTION) {
                                    // If NO option selected from dialog box, tell file load to terminate
                                    stopLoadingFile = true;
                                }
                            } else {
                                // The user is not reloading, but has just clicked ADD or OK in the 
                                // PDAEntryPanel
                                JOptionPane.showMessageDialog(this, 
                                    new MessageFormat(rsrc.getString("DifferentLPRTypeMessage")).format(new Object[] {printer}), 
                                        rsrc.getString("DifferentLPRTypes"), JOptionPane.ERROR_MESSAGE );
                            }
                            // Invalid entry, return false
                            printerVisible.removeElementAt(printerVisible.size() - 1);
                            // Rejected for a type mismatch. During a load, a Yes answer skips only
                            // this line and loading continues.
                            return false;
                        } else if (((String)queueNames.elementAt(index)).equals(queue)) {
                            // Type matches as well
                            if (invokedByLoadFile) {
                                // Reloading a file and trying to load a discovery file
                                // with the same LPR printer name and type
                                if (JOptionPane.showConfirmDialog(this, 
                                    new MessageFormat(rsrc.getString("LoadDuplicatePrinterQueueMessage")).format(new Object[] {queue, printer}), 
                                        rsrc.getString("LoadInvalidLPREntry"), JOptionPane.YES_NO_OPTION)==JOptionPane.NO_OPTION) {
                                    // If NO option selected from dialog box, tell file load to terminate
                                    stopLoadingFile = true;
                                }
                            } else {
                                // The user has just clicked ADD or OK in the PDAEntryPanel
                                JOptionPane.showMessageDialog(this, 
                                    new MessageFormat(rsrc.getString("DuplicatePrinterQueueMessage")).format(new Object[] {queue, printer}), 
                                        rsrc.getString("DuplicatePrinterQueue"), JOptionPane.ERROR_MESSAGE );
                            }
                            // Duplicate entry, return false
                            printerVisible.removeElementAt(printerVisible.size() - 1);
                            // Rejected as an exact duplicate of printer and queue.
                            return false;
                        }
                        // Same printer and type on a different queue
                        break;
                    }
                }
            }
            
                // Update vectors
            printerProtocols.addElement(rsrc.getString("LPRprotocol"));
            // rowDataVector collects checkbox, protocol, printer, queue and type in column order
            // for the model row added at the end.
            rowDataVector.addElement(rsrc.getString("LPRprotocol"));
            printerNames.addElement(printer);
            rowDataVector.addElement(printer);
            queueNames.addElement(queue);
            rowDataVector.addElement(queue);
	    // The type is stored as its localized display text. getConvertedType maps it back to the
	    // code when the file is saved.
	    printerTypes.addElement(rsrc.getString(type));
            rowDataVector.addElement(rsrc.getString(type));
            // The address is kept for later duplicate checks only; it has no table column.
            printerIPAddress.addElement(ipAddressStr);
        } else if ((inputLine.startsWith(IPP_HTTP_PROTOCOL_PREFIX) || inputLine.startsWith("ipp://"))) {
            if (inputLine.indexOf(IPP_HTTP_PROTOCOL_POSTFIX) != -1) {
                printer = "";
                queue = "";
                type = "";
                
                // Update internal vectors
                try {
                    url = new URL(inputLine);
                    ipAddressStr = url.getHost();
                    ipAddress = InetAddress.getByName(ipAddressStr);
                    // The host text is shown as the printer, while the resolved address goes into
                    // printerIPAddress for comparison.
                    printer = ipAddressStr;
                } catch (Exception e) {
                    printerVisible.removeElementAt(printerVisible.size() - 1);
                    return false;
                }
                
                // Check that no other IPP DocuSP entry exists with the same name
                for (index = 0; index < printerNames.size(); index++) {
                    // Duplicate IPP-servlet rows are found by resolved address, so two host names
                    // for one machine collide.
                    if (((String)printerProtocols.elementAt(index)).equals(rsrc.getString("IPPDocuSPprotocol"))) {
                        // See if they match
                        if (((String)printerIPAddress.elementAt(index)).equals(ipAddress.getHostAddress())) {
                            // If it came from a file load, tell file load to terminate loading file
                            if (invokedByLoadFile) {
                                // During a load, only a No answer stops loading; Yes skips just
                                // this line.
                                if (JOptionPane.showConfirmDialog(this, 
                                    new MessageFormat(rsrc.getString("LoadDuplicateIPPNameMessage")).format(new Object[] {ipAddress.getHostAddress()}), 
                                    rsrc.getString("LoadDuplicateNames"), JOptionPane.YES_NO_OPTION)==JOptionPane.NO_OPTION) {
                                        // If NO option selected from dialog box, tell file load to terminate
                                    stopLoadingFile = true;
                                }
                            } else {
                                JOptionPane.showMessageDialog(this, rsrc.getString("DuplicateNameMessage"), rsrc.getString("DuplicateNames"), JOptionPane.ERROR_MESSAGE );
                            }
                            
                            // Duplicate entry, return false
                            printerVisible.removeElementAt(printerVisible.size() - 1);
                            return false;
                        }
                    }
                }
                
                    // Update vectors
                printerProtocols.addElement(rsrc.getString("IPPDocuSPprotocol"));
                rowDataVector.addElement(rsrc.getString("IPPDocuSPprotocol"));
                printerNames.addElement(printer);
                rowDataVector.addElement(printer);
                printerIPAddress.addElement(ipAddress.getHostAddress());
                queueNames.addElement(queue);
                rowDataVector.addElement(queue);
                printerTypes.addElement(type);
                rowDataVector.addElement(type);
            } else {
                // Check that no other IPP Other entry exists with the same name
                for (index = 0; index < printerNames.size(); index++) {
                    // Other-IPP rows are compared by exact line text, so two spellings of the same
                    // URL are both accepted.
                    if (((String)printerProtocols.elementAt(index)).equals(rsrc.getString("IPPOtherprotocol"))) { 
                        // See if they match
                        if (((String)printerNames.elementAt(index)).equals(inputLine)) {
                            // If it came from a file load, tell file load to terminate loading file
                            if (invokedByLoadFile) {
                                if (JOptionPane.showConfirmDialog(this, rsrc.getString("LoadDuplicateOtherMessage"), rsrc.getString("LoadDuplicateNames"), JOptionPane.YES_NO_OPTION)==JOptionPane.NO_OPTION) {
                                    // If NO option selected from dialog box, tell file load to terminate
                                    stopLoadingFile = true;
                                }
                            } else {
                                JOptionPane.showMessageDialog(this, rsrc.getString("DuplicateNameMessage"), rsrc.getString("DuplicateNames"), JOptionPane.ERROR_MESSAGE );
                            }
                            
                            // Name matches, return false
                            printerVisible.removeElementAt(printerVisible.size() - 1);
                            return false;
                        }
                    }
                }
                    // Update vectors
                printerProtocols.addElement(rsrc.getString("IPPOtherprotocol"));
                rowDataVector.addElement(rsrc.getString("IPPOtherprotocol"));
                // The whole URL is kept as the printer name, and getInternalEntryFromTableEntry
                // writes it back unchanged.
                printerNames.addElement(inputLine);
                rowDataVector.addElement(inputLine);
                queueNames.addElement("");
                rowDataVector.addElement("");
                printerTypes.addElement("");
                rowDataVector.addElement("");
                // An empty address keeps printerIPAddress the same length as the other vectors.
                printerIPAddress.addElement("");
            }
        } else {
                // Should never have gone through here
            System.out.println("not valid line");
        }
        
            // Process the table
        tableDataModel.addRow(rowDataVector);

            // Scroll to bottom of table
        printerTable.scrollRectToVisible(new Rectangle(0, (printerTable.getRowCount() - 1) * printerTable.getRowHeight(), 1, printerTable.getRowHeight()));
            // Valid entry, return true
        return true;
    }

    /**
     * Rewrites an existing row in place after the same duplicate checks as adding, but it skips
     * the row itself so an unchanged entry can be saved again. Each vector uses removeElementAt
     * followed by insertElementAt at the same index, which keeps every position aligned, and the
     * model cells are set by column number (2 printer, 3 queue, 4 type). The line is expected
     * without a visibility marker, and the row's protocol and visibility columns are left as they
     * are.
     */
    private boolean parseAndModifyInputLine(String inputLine, int row) {
        String ipAddressStr;
        int index;
        String queue;
        String printer;
        String type;
        InetAddress ipAddress;
        URL url;
        int firstEntry;
        int secondEntry;
        
        // Field extraction is the same as in parseAndAddInputLine; "ASCIILPR,host1,q1,DT65" yields
        // host1, q1 and DT65.
        firstEntry = inputLine.indexOf(","); 
        if (inputLine.startsWith(LPR_PREFIX)) {
            secondEntry = inputLine.indexOf(",", firstEntry + 1);
            printer = inputLine.substring(secondEntry - (secondEntry - firstEntry - 1), secondEntry);
            queue = inputLine.substring(inputLine.lastIndexOf(",", inputLine.lastIndexOf(",") - 1) + 1, inputLine.lastIndexOf(","));
            type = inputLine.substring(inputLine.lastIndexOf(",") + 1, inputLine.length());
            ipAddressStr = "";
            try {
                // A host that doesn't resolve rejects the change before anything is modified.
                ipAddress = InetAddress.getByName(printer);
                ipAddressStr = ipAddress.getHostAddress();
            } catch (Exception e) {
                // Bad address, return false
                return false;
            }
            
		//Check for duplicates
            for (index = 0; index < printerNames.size(); index++) {
                // Skipping row lets the edited entry keep its own printer and queue without
                // matching itself.
                if (row == index) {
                    continue;
                } else if (((String)printerProtocols.elementAt(index)).equals(rsrc.getString("LPRprotocol"))) {
                    // See if it matches a currently selected LPR entry
                    if (printerIPAddress.elementAt(index).equals(ipAddressStr)) {
                        // Match, but does the type match as well?
                        if (!((String)printerTypes.elementAt(index)).equals(rsrc.getString(type))) {
                            // Type mismatch, return false
                            JOptionPane.showMessageDialog(this, 
                                new MessageFormat(rsrc.getString("DifferentLPRTypeMessage")).format(new Object[] {printer}), 
                                    rsrc.getString("DifferentLPRTypes"), JOptionPane.ERROR_MESSAGE );
                            return false;
                        } else if (((String)queueNames.elementAt(index)).equals(queue)) {
                            // Type matches, but queue matches as well
                            JOptionPane.showMessageDialog(this, 
                                new MessageFormat(rsrc.getString("DuplicatePrinterQueueMessage")).format(new Object[] {queue, printer}), rsrc.getString("DuplicatePrinterQueue"), JOptionPane.ERROR_MESSAGE );
                                // Cannot modify, return false
                            return false;
                        }
                        // Same printer and type on a different queue
                        break;
                    }
                }
            }
            // Passed checks, add to info Vectors and Table
            printerNames.removeElementAt(row);
            // The printer, queue, type and address are replaced at index row; the model is updated
            // cell by cell so the checkbox in column 0 is kept.
            printerNames.insertElementAt(printer, row);
            tableDataModel.setValueAt(printer, row, 2);
            queueNames.removeElementAt(row);
            queueNames.insertElementAt(queue, row);
            tableDataModel.setValueAt(queue, row, 3);
            printerTypes.removeElementAt(row);
            printerTypes.insertElementAt(rsrc.getString(type), row);
            tableDataModel.setValueAt(rsrc.getString(type), row, 4);
            printerIPAddress.removeElementAt(row);
            printerIPAddress.insertElementAt(ipAddressStr, row);
        } else if ((inputLine.startsWith(IPP_HTTP_PROTOCOL_PREFIX) || inputLine.startsWith("ipp://"))
                && inputLine.indexOf(IPP_HTTP_PROTOCOL_POSTFIX) != -1) {
                // IPP-servlet branch: only the printer name and address change, and the queue and
                // type cells stay empty.
                printer = "";
                queue = "";
                type = "";
                
                try {
                    url = new URL(inputLine);
                    ipAddressStr = url.getHost();
                    ipAddress = InetAddress.getByName(ipAddressStr);
                    printer = ipAddressStr;
                } catch (Exception e) {
                    // Bad address, return false
                    return false;
                }
                
                // Check for duplicates
                for (index = 0; index < printerNames.size(); index++) {
                    // Duplicates are detected by resolved address among other IPP-servlet rows.
                    if (row == index) {
                        // Don't fail a match on the same row that is being modified
                        continue;
                    } else if (((String)printerProtocols.elementAt(index)).equals(rsrc.getString("IPPDocuSPprotocol")))
                        // Match?
                        if (((String)printerIPAddress.elementAt(index)).equals(ipAddress.getHostAddress())) {
                            // Duplicate, therefore display error message and return false
                            JOptionPane.showMessageDialog(this, rsrc.getString("DuplicateNameMessage"), rsrc.getString("DuplicateNames"), JOptionPane.ERROR_MESSAGE );
                            return false;
                        }
                }
                // No duplicates, add to info vectors and Table
                printerNames.removeElementAt(row);
                // The new host text goes into column 2, and the address vector receives the
                // resolved address.
                printerNames.insertElementAt(printer, row);
                tableDataModel.setValueAt(printer, row, 2);
                printerIPAddress.removeElementAt(row);
                printerIPAddress.insertElementAt(ipAddress.getHostAddress(), row);
        } else {
                // Check for duplicates
                for (index = 0; index < printerNames.size(); index++) {
                    // Any other line is taken as an other-IPP URL and checked by exact text
                    // against the other such rows.
                    if (row == index) {
                        // Don't fail a match on the same row that is being modified
                        continue;
                    } else if (((String)printerProtocols.elementAt(index)).equals(rsrc.getString("IPPOtherprotocol")))  // See if name matches
                    if (((String)printerNames.elementAt(index)).equals(inputLine)) {
                            // Duplicate, therefore display error message and return false
                        JOptionPane.showMessageDialog(this, rsrc.getString("DuplicateNameMessage"), rsrc.getString("DuplicateNames"), JOptionPane.ERROR_MESSAGE );
                        return false;

                    }
                }
                // No duplicates, add to info vectors and Table
                printerNames.removeElementAt(row);
                // Only the name changes; queue, type and address stay empty for this kind.
                printerNames.insertElementAt(inputLine, row);
                tableDataModel.setValueAt(inputLine, row, 2);
        }
        return true;
    }

    /**
     * Asks for a file name, forces the .disc extension, and writes the table through
     * prepareAndPerformSave. After a successful write it offers to make the file the startup
     * default, unless the stored default already names it, and then stores the recent directory.
     */
    private void saveFileAs() {
        // Bring up 'select filename' dialog, automatically fill in curFile
        int returnVal;
        
        // getFileChooser also reloads recentFilesProps, which saveRecentDirectory needs at the
        // end.
        JFileChooser saveFileFilename = getFileChooser();
		saveFileFilename.setDialogTitle(rsrc.getString("SaveAsDialog"));
        returnVal = saveFileFilename.showSaveDialog(this);
        
        // Cancel or close leaves curFile and saved unchanged, which exitConfirm relies on to stay
        // open.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // Create/write to file
            String fileName = saveFileFilename.getSelectedFile().getPath();

            // Finds the last dot in the whole path. "printers.txt" becomes "printers.txt.disc",
            // "net.DISC" is kept because the comparison ignores case, and "list" becomes
            // "list.disc".
            int suffixStartsAt = fileName.lastIndexOf('.');
            
            if (suffixStartsAt > -1) {
                if (!fileName.substring(suffixStartsAt+1).equalsIgnoreCase(PDA_EXTENSION)) {
                    fileName = fileName + "." + PDA_EXTENSION;
                }
            } else {    //no '.' in filename
                fileName = fileName + "." + PDA_EXTENSION;
            }

            // Only write contents out if actual save succeeds
            if (prepareAndPerformSave(fileName)) {
		//This file has been saved now. Query if they wish
		// to make this file their new default.
            	String fileLocation, defaultFileLocation;
            	// viaProf stays true, and the user is asked, unless the stored default already
            	// points at this file.
            	boolean viaProf = true;
            	defaultFileLocation = null;

            	// This call also refreshes propsPath and modelProps from disk.
            	defaultFileLocation = getDefaultFileLocation();

            		URL nurl = null;
            		File tempFile = null;
		       // A location that fails to parse is caught below and leaves viaProf true.
		       if (defaultFileLocation != null) {
            		try {
				nurl = new URL(defaultFileLocation);
			       	tempFile = new File(nurl.getHost() + nurl.getFile());
            			// Compares host plus path from the stored URL with the new name, ignoring
            			// case; a match means the file is already the default.
            			if (fileName.compareToIgnoreCase(tempFile.getPath()) == 0) {
				viaProf = false;
			        }
            			} catch (Exception e) {
			//	No need to query anything;
			}
		    }
		    if (viaProf == true) {
			if (JOptionPane.showConfirmDialog(this, rsrc.getString("SaveAsDefaultFileMsg"), rsrc.getString("SaveAsDefaultFileTitle"),JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION) {
				//Save new File name
			if (modelProps == null) {
				modelProps = new Properties();
			}

			// Stored as a file: URL, which loadDefaultFile later opens as a local file from its
			// path.
			fileLocation = "file:///" + fileName;
                		modelProps.setProperty("ippFileLocn", fileLocation);
			saveProperties(modelProps, "model.properties");
			}
		    }

		    //Save as was a success, store this value for next time.
                    saveRecentDirectory(saveFileFilename.getCurrentDirectory());
            }
        }
    }

    /**
     * Writes to curFile without a prompt, or falls back to Save As when there is no current file.
     * After writing it offers to make curFile the startup default unless model.properties already
     * names it. If the file can't be opened, the error text is shown and saved is set false.
     */
    private void saveFile() {
        FileWriter out = null;
        BufferedWriter buf = null;

        // Try to write the file
        if (curFile != null) {
            // FileWriter truncates the existing file before writing.
            try {
                out = new FileWriter(curFile);
                buf = new BufferedWriter(out);
            } catch(IOException ie) {
                JOptionPane.showMessageDialog(this, ie.getMessage(), rsrc.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE );
                // Keeping saved false makes exitConfirm stay open after a failed save.
                saved = false;
                return;
			}
        	// putDataIntoFile closes the writer and sets saved to true.
        	putDataIntoFile(buf);
        	//Check if this file is their default file
        	 String fileLocation, defaultFileLocation;
            	boolean viaProf = true;
            	defaultFileLocation = null;

            	// Refreshes propsPath and modelProps before comparing against the stored default.
            	defaultFileLocation = getDefaultFileLocation();

            		URL nurl = null;
            		File tempFile = null;
		       if (defaultFileLocation != null) {
            		try {
				nurl = new URL(defaultFileLocation);
			       	tempFile = new File(nurl.getHost() + nurl.getFile());
            			// The same case-insensitive host-plus-path comparison as in saveFileAs,
            			// here against curFile.
            			if (curFile.getPath().compareToIgnoreCase(tempFile.getPath()) == 0) {
				viaProf = false;
			        }
            			} catch (Exception e) {
			//	No need to query anything;
			}
		    }
		    if (viaProf == true) {
			if (JOptionPane.showConfirmDialog(this, rsrc.getString("SaveAsDefaultFileMsg"), rsrc.getString("SaveAsDefaultFileTitle"),JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION) {
			    //Save new File name
			    if (modelProps == null) {
			    	modelProps = new Properties();
			    }

			    // Stored in the file: URL form that loadDefaultFile reads back.
			    fileLocation = "file:///" + curFile.getPath();
                		modelProps.setProperty("ippFileLocn", fileLocation);
			    saveProperties(modelProps, "model.properties");
			   }
			  }
        } else {
                // If no current Filename exists, invoked saveAs()
            saveFileAs();
        }
    }
    
    /**
     * Returns a new chooser that shows only .disc files, because the accept-all filter is removed.
     * It includes hidden files, allows single files only, and starts in the remembered directory
     * if one is stored.
     */
    private JFileChooser getFileChooser() {
		// Create the filechooser
		JFileChooser filterMenu = new JFileChooser();
		CustomFileFilter fileFilter;
    
		//Set the last directory as the current directory
		File lastDirectory = getRecentDirectory();
		if (lastDirectory != null) {	
			filterMenu.setCurrentDirectory(lastDirectory);
		}

		// Enable viewing of all files
		filterMenu.setFileHidingEnabled(false);

		// Add the .disc file filter
		fileFilter = new CustomFileFilter(PDA_EXTENSION, rsrc.getString("PrinterDiscoveryFile"));
		// CustomFileFilter is built from the extension and a localized description.
		filterMenu.addChoosableFileFilter(fileFilter); // Add filter for .disc files
		// With the accept-all filter removed, the .disc filter is the only choice.
		filterMenu.removeChoosableFileFilter(filterMenu.getAcceptAllFileFilter());  // Remove AcceptAll filter
		
		// Only certain file types can be selected
		filterMenu.setMultiSelectionEnabled(false);	// Multiselect is disabled
		// Directories can be browsed but not returned as the selection.
		filterMenu.setFileSelectionMode(JFileChooser.FILES_ONLY);

		return(filterMenu);	
    }

    /**
     * Writes the table to filenameToSaveTo according to checkOutputFile. A new file is written
     * directly, an existing writable file only after a Yes to overwrite, and the read-only cases
     * show an error. On success curFile becomes the new file and the title shows its name; it
     * returns true only then.
     */
    private boolean prepareAndPerformSave(String filenameToSaveTo) {
        boolean result = false;
        
                FileWriter out = null;
                BufferedWriter buf = null;

            // checkOutputFile probes the file system for this path just before any writer is
            // opened.
            switch(checkOutputFile(filenameToSaveTo)) 
            {
                // No file yet and the directory accepts new files, so it is written without
                // asking.
                case NO_FILE_DIR_WRITABLE:
                    //Create a new file and save contents
                    try {
                        out = new FileWriter(filenameToSaveTo);
                        buf = new BufferedWriter(out);
                    } catch(IOException ie) {
                        return false;
                    }
                    // curFile changes only after the writer has opened, so a failed open keeps the
                    // old target.
                    curFile = new File(filenameToSaveTo);
                    putDataIntoFile(buf);
                    
                        // Update title of frame
                    setTitle(rsrc.getString("ProductName") + rsrc.getString("TitleSeparator") + curFile.getName());
                    result = true;
                    break;
                    
                // An existing writable file is overwritten only after the user confirms.
                case WRITABLE_FILE_EXISTS_DIR_WRITABLE:
                    // Overwrite an existing file and save contents
                    if (JOptionPane.showConfirmDialog(this, rsrc.getString("FileExistsMsg"), rsrc.getString("DuplicateTitle"), JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION) {
                        try {
                            out = new FileWriter(filenameToSaveTo);
                            buf = new BufferedWriter(out);
                        } catch(IOException ie) {
                            return false;
                        }
                        // As above, the frame now refers to the file just written.
                        curFile = new File(filenameToSaveTo);
                        putDataIntoFile(buf);
                        
                            // Update title of frame
                        setTitle(rsrc.getString("ProductName") + rsrc.getString("TitleSeparator") + curFile.getName());
                        result = true;
                    } else {
                        result = false;
                    }
                    break;
                    
                // Existing but not writable: nothing is written and an error is shown.
                case READ_ONLY_FILE_EXISTS_DIR_WRITABLE:
                    JOptionPane.showMessageDialog(this, rsrc.getString("FileReadOnlyMsg"), rsrc.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE );
                    result = false;
                    break;

                // The file could not be created in its directory.
                case DIR_READ_ONLY:
                    JOptionPane.showMessageDialog(this, rsrc.getString("DirReadOnlyMsg"), rsrc.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE );
                    result = false;
                    break;
                
	    	    // Any other code leaves result false.
	    	    default:
                    break;
            }
        return result;
    }

    /*
        returns NO_FILE_DIR_WRITABLE if file doesn't exist, but directory is writable
        returns WRITABLE_FILE_EXISTS_DIR_WRITABLE is file exists and is writable in a writable directory
        returns READ_ONLY_FILE_EXISTS_DIR_WRITABLE is file exists but is readonly but in a writable directory
        returns DIR_READ_ONLY if the file cannot be created
    */
    public int checkOutputFile(String filename) {
        // The probe tries to create the file. A thrown exception, such as an IOException from a
        // directory that can't be written, is reported as DIR_READ_ONLY.
        try {
            File curFile = new File(filename);
            // createNewFile returns true only when the file did not exist and was created, so the
            // probe file is deleted again straight away. A false return means the file already
            // exists, and canWrite separates writable from read-only.
            if (curFile.createNewFile()) {
                curFile.delete();
                return NO_FILE_DIR_WRITABLE;
            } else if (curFile.canWrite()) {
                return WRITABLE_FILE_EXISTS_DIR_WRITABLE;
            } else {
                return READ_ONLY_FILE_EXISTS_DIR_WRITABLE;
            }
        } catch (Exception e) {
            return DIR_READ_ONLY;
        }
    }

    /**
     * Writes one line per table row and closes buf in every case. printerVisible is rebuilt first
     * from the live checkbox column, because getInternalEntryFromTableEntry reads it for the
     * marker and exitConfirm later compares against it. saved becomes true even when a write
     * throws; that case is only printed.
     */
    private void putDataIntoFile(BufferedWriter buf) {
        int row;
        
        // Rebuilding from the checkboxes makes the saved file and printerVisible agree with what
        // the user sees.
        printerVisible.removeAllElements();
        
            // Find out if printer is visible
        for (row = 0; row < tableDataModel.getRowCount(); row++) {
            // The cast holds because column 0 holds Boolean values.
            if (((Boolean)printerTable.getValueAt(row, 0)).booleanValue() == true) {
                printerVisible.addElement("On");
            } else {
                printerVisible.addElement("Off");
            }
        }
        
            // Write contents
        try {
            // Rows are written in table order, so reloading gives the same order.
            for (row = 0; row < tableDataModel.getRowCount(); row++) {
                buf.write(getInternalEntryFromTableEntry(row, true));
                buf.newLine(); // Write newline character
            }
        } catch(IOException e) {
            // A write error ends the loop; the rows written so far stay in the file.
            System.out.println("Save IOException");
        } finally {
            // Closing flushes the BufferedWriter; without it the buffered lines would not reach
            // the file.
            try {
                buf.close();
            } catch (IOException ie) {
            }
        }
        
        // Marks the current table as matching the file.
        saved = true;
    }

    private String getInternalEntryFromTableEntry(int row, boolean saveFile) {
        String entry = null;
        String prefix = "";
        String printer;
        String protocol = (String)printerProtocols.elementAt(row);
        
        // The marker depends on printerVisible, so putDataIntoFile refreshes it before calling
        // this.
        if (saveFile) {
            if (((String)printerVisible.elementAt(row)).equals("On")) {
                prefix = "";
            } else {
                prefix = INVISIBLE_PREFIX;
            }
        }
        
        // For IPP-servlet rows this is the host, and for other-IPP rows it is the full URL.
        printer = (String)printerNames.elementAt(row);
        
        // The stored protocol is a localized string, so it is compared through rsrc.
        if (protocol.equals(rsrc.getString("LPRprotocol"))) {
            String queue = (String)queueNames.elementAt(row);
            String type = (String)printerTypes.elementAt(row);
            // The stored display type is converted back to its code so the file doesn't depend on
            // the UI language.
            entry = prefix + LPR_PREFIX + "," + printer + "," + queue + "," + getConvertedType(type);
        } else if (protocol.equals(rsrc.getString("IPPDocuSPprotocol"))) {
            // Only the host is stored for this kind, so the prefix and postfix are added back
            // around it.
            entry = prefix + IPP_HTTP_PROTOCOL_PREFIX + printer + IPP_HTTP_PROTOCOL_POSTFIX;
        } else {
                // IPP Other printers
            entry = prefix + printer;
        }
        
        // entry is never null here, because the final else covers every remaining protocol.
        return entry;
    }

    /**
     * Maps a localized type display string back to its resource key by comparing it with each
     * key's localized text in turn. The first match wins, so two keys with equal text map to the
     * earlier one.
     */
    public String getConvertedType(String type) {
        String newType = null;

        // rsrc is queried again on every call, so the mapping follows the current localization.
        if (type.equals(rsrc.getString("DT65"))) {
            newType = "DT65";
        } else if (type.equals(rsrc.getString("DT75"))) {
            newType = "DT75";
        } else if (type.equals(rsrc.getString("DT90"))) {
            newType = "DT90";
        } else if (type.equals(rsrc.getString("DP65"))) {
            newType = "DP65";
        } else if (type.equals(rsrc.getString("DP75"))) {
            newType = "DP75";
        } else if (type.equals(rsrc.getString("DP90"))) {
            newType = "DP90";
        } else if (type.equals(rsrc.getString("DT135NS"))) {
            newType = "DT135NS";
        } else if (type.equals(rsrc.getString("DT6100"))) {
            newType = "DT6100";
        } else if (type.equals(rsrc.getString("DT6115"))) {
            newType = "DT6115";
        } else if (type.equals(rsrc.getString("DT6135"))) {
            newType = "DT6135";
        } else if (type.equals(rsrc.getString("DT6155"))) {
            newType = "DT6155";
        } else if (type.equals(rsrc.getString("DT6180"))) {
            newType = "DT6180";
        } else if (type.equals(rsrc.getString("DP96NPS"))) {
            newType = "DP96NPS";
        } else if (type.equals(rsrc.getString("DP100NPS"))) {
            newType = "DP100NPS";
        } else if (type.equals(rsrc.getString("DP115NPS"))) {
            newType = "DP115NPS";
        } else if (type.equals(rsrc.getString("DP135NPS"))) {
            newType = "DP135NPS";
        } else if (type.equals(rsrc.getString("DP155NPS"))) {
            newType = "DP155NPS";
        } else if (type.equals(rsrc.getString("DP180NPS"))) {
            newType = "DP180NPS";
        } else if (type.equals(rsrc.getString("DP4635NPS"))) {
            newType = "DP4635NPS";
        } else if (type.equals(rsrc.getString("DP4050NPS"))) {
            newType = "DP4050NPS";
        } else if (type.equals(rsrc.getString("DP4090NPS"))) {
            newType = "DP4090NPS";
        } else if (type.equals(rsrc.getString("DP92CNPS"))) {
            newType = "DP92CNPS";
        } else if (type.equals(rsrc.getString("DP4850NPS"))) {
            newType = "DP4850NPS";
        } else if (type.equals(rsrc.getString("DP4890NPS"))) {
            newType = "DP4890NPS";
        } else if (type.equals(rsrc.getString("DP100EPS"))) {
            newType = "DP100EPS";
        } else if (type.equals(rsrc.getString("DP115EPS"))) {
            newType = "DP115EPS";
        } else if (type.equals(rsrc.getString("DP135EPS"))) {
            newType = "DP135EPS";
        } else if (type.equals(rsrc.getString("DP155EPS"))) {
            newType = "DP155EPS";
        } else if (type.equals(rsrc.getString("DP180EPS"))) {
            newType = "DP180EPS";
        } else if (type.equals(rsrc.getString("DP350"))) {
            newType = "DP350";
        } else if (type.equals(rsrc.getString("DP500"))) {
            newType = "DP500";
        } else if (type.equals(rsrc.getString("DP700"))) {
            newType = "DP700";
        } else if (type.equals(rsrc.getString("DP1000"))) {
            newType = "DP1000";
        } else if (type.equals(rsrc.getString("DP425"))) {
            newType = "DP425";
        } else if (type.equals(rsrc.getString("DP850"))) {
            newType = "DP850";
        } else if (type.equals(rsrc.getString("DC2045"))) {
            newType = "DC2045";
        } else if (type.equals(rsrc.getString("DC2060"))) {
            newType = "DC2060";
        } else if (type.equals(rsrc.getString("DC6060"))) {
            newType = "DC6060";
        } else if (type.equals(rsrc.getString("DCiGen3"))) {
            newType = "DCiGen3";
        } else {
            // A display string matching no key is written as DC2045.
            newType = "DC2045"; 
        }
        
        return newType;
    }

    /**
     * After confirmation, removes the selected row from the model and from all six vectors at the
     * same index. Both buttons are disabled because the selection is gone, and the columns are
     * resized for the remaining rows.
     */
    private void deleteEntry() {
        if (JOptionPane.showConfirmDialog(this, rsrc.getString("DeleteConfirmation"), rsrc.getString("DeleteConfirmationT"), JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION) {
            // Delete selected item from table and info Vectors
        int row = printerTable.getSelectedRow();
        // Requires a selected row. The Delete button is enabled only while one is, and the table
        // allows one row at a time.
        tableDataModel.removeRow(row);
        printerVisible.removeElementAt(row);
        printerProtocols.removeElementAt(row);
        printerNames.removeElementAt(row);
        queueNames.removeElementAt(row);
        printerTypes.removeElementAt(row);
        printerIPAddress.removeElementAt(row);
	    // The selection is gone after removal, so both row actions are disabled until a new row is
	    // chosen.
	    deleteButton.setEnabled(false);
	    modifyButton.setEnabled(false);
        // The widest remaining content may be narrower, so widths are recomputed.
        initColumnWidthToWidest();
        getContentPane().invalidate();
        getContentPane().validate();
        getContentPane().repaint(); 	
            // Get confirmation to save this changed file
        saved = false;
        } 
    }
    
    /**
     * Opens the entry dialog in add mode. If the dialog reports success, it marks the document
     * unsaved and selects the last row; rows are only ever appended at the end, so that is the
     * newest.
     */
    private void addEntry() {
            // Bring up dialog box and return info
        final String mode = "add";
        // PDAPanel receives this frame so it can use addNewVal and the related public methods.
        PDAPanel curPanel = new PDAPanel(this, mode);
            // Set dialog box to appear
        curPanel.setVisible(true);
            // Now modify the internal vectors and table if necessary
        if (curPanel.getResult()) {
            // Adding a row is a change that exitConfirm must ask about.
            saved = false;
                // Select the newly added last row
            printerTable.setRowSelectionInterval(printerTable.getRowCount() - 1, printerTable.getRowCount() - 1);
        }
    }

    /**
     * Checks a proposed entry according to type before adding it. An other-IPP value must parse as
     * a URL and yield a connection object, an IPP-servlet value's host must resolve, and an LPR
     * value's second field must resolve. Each failure shows an error and returns false. The line
     * is then added in interactive mode, so a duplicate gives an error message rather than a
     * prompt, and the column widths are recomputed.
     */
    public boolean addNewVal(String val, String type) {
        // A type matching none of the three tags skips the pre-check and goes straight to parsing.
        if (type.equals(IPP_OTHER_PRINTER)) {
	    try {
		// new URL rejects text without a known protocol, and openConnection creates the connection
		// object; the result is not used further.
		URL nurl = new URL(val);
		URLConnection conn = nurl.openConnection();
	    } catch (MalformedURLException me) {
	        JOptionPane.showMessageDialog(this,
		new MessageFormat(rsrc.getString("MalformedURL")).format(new Object[] {me.getMessage()}), 
		rsrc.getString("MalformedURLTitle"),JOptionPane.ERROR_MESSAGE );
		return false;	
	    } catch (IOException ie) {
		JOptionPane.showMessageDialog(this,
		new MessageFormat(rsrc.getString("ConnectionFailed")).format(new Object[] {ie.getMessage()}), 
		rsrc.getString("ConnectionFailedTitle"),JOptionPane.ERROR_MESSAGE );
		return false;	
	    }
        } else if (type.equals(IPP_DOCUSP_PRINTER)) {
	    try {
	    	// Only the host part is checked here; parseAndAddInputLine also checks it for
	    	// duplicates.
	    	URL nurl = new URL(val);
            	String hostname = nurl.getHost();
		InetAddress ipAddress = InetAddress.getByName(hostname);
	    } catch (MalformedURLException me) {
	        JOptionPane.showMessageDialog(this,
	    	new MessageFormat(rsrc.getString("MalformedURL")).format(new Object[] {me.getMessage()}), 
	    	rsrc.getString("MalformedURLTitle"),JOptionPane.ERROR_MESSAGE );
	    	return false;	
	    } catch (UnknownHostException ue) {
	    	JOptionPane.showMessageDialog(this,
	    	new MessageFormat(rsrc.getString("UnknownHost")).format(new Object[] {ue.getMessage()}), 
	    	rsrc.getString("UnknownHostTitle"),JOptionPane.ERROR_MESSAGE );
	    	return false;	
	    }		
        } else if (type.equals(LPR_PRINTER)) {
	    // For "ASCIILPR,host1,q1,DT65", first is 9 and secondIndex is 14, so the host checked is
	    // host1.
	    int first = val.indexOf(",") + 1;
            int secondIndex = val.indexOf(",", first);
            String printer = val.substring(first, secondIndex);
	    InetAddress ipAddress;
	    try {
            	ipAddress = InetAddress.getByName(printer);
	    } catch (UnknownHostException ue) {
	    	JOptionPane.showMessageDialog(this,
	    	new MessageFormat(rsrc.getString("UnknownHost")).format(new Object[] {ue.getMessage()}), 
	    	rsrc.getString("UnknownHostTitle"),JOptionPane.ERROR_MESSAGE );
	    	return false;	
	    }		
	}
        // The line is parsed in interactive mode, so a duplicate shows an error, and the row is
        // appended when accepted.
        if (parseAndAddInputLine(val, false) == false) {
            return false;
        }
        // A longer new value may need a wider column.
        initColumnWidthToWidest();
        //Update the Frame
        getContentPane().invalidate();
        getContentPane().validate();
        getContentPane().repaint(); 	
        return true;
    }
    
    /**
     * Opens the entry dialog in modify mode, filled in from the selected row's line without the
     * visibility marker. If the dialog reports success, the document is marked unsaved.
     */
    final void modifyEntry() {
        // Called while a row is selected; the Modify button is enabled only then.
        int row = printerTable.getSelectedRow();
        String modifyEntry = null;
        
            // Get the current entry selected
        modifyEntry = getInternalEntryFromTableEntry(row, false);
        
        final String mode = "modify";
        // The dialog is expected to call changeExistingVal, which edits the row that is still
        // selected.
        PDAPanel curPanel = new PDAPanel(this, mode);
        
            // Pre-populate the fields with the retrieved information
        curPanel.populatePrinterInfo(modifyEntry);
        
            // Show the modify dialog box
        curPanel.setVisible(true); 
    
            // Now modify the internal vectors and table if necessary
        if (curPanel.getResult()) {
              // The row itself was already rewritten; only the unsaved state is recorded here.
              saved = false;
        }
    }

    /**
     * Runs the same per-type checks as addNewVal, then rewrites the selected row in place through
     * parseAndModifyInputLine. The selection is read at that moment, so it must still point at the
     * row being edited.
     */
    public boolean changeExistingVal(String val, String type) {
        if (type.equals(IPP_OTHER_PRINTER)) {
	    try {
		URL nurl = new URL(val);
		URLConnection conn = nurl.openConnection();
	    } catch (MalformedURLException me) {
	        JOptionPane.showMessageDialog(this,
		new MessageFormat(rsrc.getString("MalformedURL")).format(new Object[] {me.getMessage()}), 
		rsrc.getString("MalformedURLTitle"),JOptionPane.ERROR_MESSAGE );
		return false;	
	    } catch (IOException ie) {
		JOptionPane.showMessageDialog(this,
		new MessageFormat(rsrc.getString("ConnectionFailed")).format(new Object[] {ie.getMessage()}), 
		rsrc.getString("ConnectionFailedTitle"),JOptionPane.ERROR_MESSAGE );
		return false;	
	    }
        } else if (type.equals(IPP_DOCUSP_PRINTER)) {
	    try {
	    	URL nurl = new URL(val);
            	String hostname = nurl.getHost();
		InetAddress ipAddress = InetAddress.getByName(hostname);
	    } catch (MalformedURLException me) {
	        JOptionPane.showMessageDialog(this,
	    	new MessageFormat(rsrc.getString("MalformedURL")).format(new Object[] {me.getMessage()}), 
	    	rsrc.getString("MalformedURLTitle"),JOptionPane.ERROR_MESSAGE );
	    	return false;	
	    } catch (UnknownHostException ue) {
	    	JOptionPane.showMessageDialog(this,
	    	new MessageFormat(rsrc.getString("UnknownHost")).format(new Object[] {ue.getMessage()}), 
	    	rsrc.getString("UnknownHostTitle"),JOptionPane.ERROR_MESSAGE );
	    	return false;	
	    }		
        } else if (type.equals(LPR_PRINTER)) {
	    int first = val.indexOf(",") + 1;
            int secondIndex = val.indexOf(",", first);
            String printer = val.substring(first, secondIndex);
	    InetAddress ipAddress;
	    try {
            	ipAddress = InetAddress.getByName(printer);
	    } catch (UnknownHostException ue) {
	    	JOptionPane.showMessageDialog(this,
	    	new MessageFormat(rsrc.getString("UnknownHost")).format(new Object[] {ue.getMessage()}), 
	    	rsrc.getString("UnknownHostTitle"),JOptionPane.ERROR_MESSAGE );
	    	return false;	
	    }
	}
        // The selected row is both the target and the row that the duplicate checks skip.
        if (parseAndModifyInputLine(val, printerTable.getSelectedRow()) == false) {
            return false;
        }
        initColumnWidthToWidest();
        //Update the Frame
        getContentPane().invalidate();
        getContentPane().validate();
        getContentPane().repaint(); 	
        return true;
    }

    /**
     * Dispatches on the command strings set in the constructor. The Exit button and the Exit menu
     * item both go through exitConfirm, and About opens a new dialog each time.
     */
    public void actionPerformed(ActionEvent event) {
        String msg = event.getActionCommand();
        if (msg.equals("Open")) {
            loadFile();
        } else if (msg.equals("SaveAs")) {
            saveFileAs();
        } else if (msg.equals("Save")) {
            saveFile();
        } else if (msg.equals("Modify")) {
            modifyEntry();
        } else if (msg.equals("Delete")) {
            deleteEntry();
        } else if (msg.equals("Add")) {
            addEntry();
        } else if (msg.equals("Exit")) {
            exitConfirm();
        } else if (msg.equals("About")) {
            AboutDialog_pda ad = new AboutDialog_pda(this);
            ad.setVisible(true);
        }
    }
        /**
         * Reloads pda.properties into recentFilesProps and returns the stored lastDirectory as a
         * File, or null when the key is absent.
         */
        private File getRecentDirectory() {
                String recentFilename;
           	File currentDirFile;

                // This has the side effect that saveRecentDirectory relies on: recentFilesProps
                // now holds the current file contents.
                recentFilesProps = loadProperties();
		if (recentFilesProps == null) {
			return null;
		}
               	// The path is returned without checking that the directory still exists.
               	recentFilename = recentFilesProps.getProperty(RECENT_PDA_KEY);
               	if (recentFilename != null) {
                    currentDirFile = new File(recentFilename);
		    	if (currentDirFile != null) {
		    		return(currentDirFile);
		    	} else {
		    		return (null);
		    	}
               	}
			return(null);
    	}

    	/**
    	 * Stores the directory path under lastDirectory and writes pda.properties straight away.
    	 * recentFilesProps must already be loaded, which getFileChooser does before every dialog.
    	 */
    	private void saveRecentDirectory(File curFile) {
    		String curPath = curFile.toString();

    		//Set the path
    		recentFilesProps.setProperty(RECENT_PDA_KEY, curPath);
    		// The whole Properties object is rewritten, keeping any other keys that were loaded.
    		saveProperties(recentFilesProps, propertiesFilename);
    	}

    	/**
    	 * Reads pda.properties from propsPath. A missing or unreadable file gives an empty
    	 * Properties, so callers always get an object, and the stream is closed in finally.
    	 */
    	public Properties loadProperties() {
		InputStream infile = null;
        
		try {
	    		// propsPath must have been set by getDefaultFileLocation before this call.
	    		infile = new FileInputStream(propsPath+propertiesFilename);
        	} catch (java.io.FileNotFoundException fnfe) {
            }

		// Created before reading, so a failed load still returns an empty object.
		Properties properties = new Properties();
        
		try {
	    		if (infile != null) {
				properties.load(infile);
            		}
        	} catch (java.io.IOException e) {
            	} finally {
            		if (infile != null) {
                		try {
                    		infile.close();
                		} catch (java.io.IOException e) {
                		}
            		}
		}  
        	return properties;
    	}

    	/**
    	 * Writes props to propsPath plus fileName, with the file name as the header comment. I/O
    	 * errors are swallowed, so the caller gets no result either way.
    	 */
    	public void saveProperties(Properties props, String fileName) {
		OutputStream out = null;
        
		try {
            		// Opening the stream truncates the existing file before store writes the new
            		// contents.
            		out = new FileOutputStream(propsPath+fileName);
        	} catch (java.io.IOException e) {
            	}

		// out is null only when the open threw, and then nothing is written.
		if (out != null) {
			try {
                		out.flush();

                // Save the settings.
                		props.store(out, fileName);

                	// Close the file.
                		out.close();
            		out = null;
            		} catch (java.io.IOException e) {
            		}
        	}
   	}

    /**
     * PDAFrameMouseListener receives the frame, so a double-click can start modifying the clicked
     * row.
     */
    private void addDoubleClickListenerToPrinterTable() {
        PDAFrameMouseListener doubleClickListener = new PDAFrameMouseListener(this);
        printerTable.addMouseListener(doubleClickListener);
    }


    /**
     * Table model whose only editable cells are the visibility checkboxes. The frame relies on
     * removeAllRows and getColumnClass.
     */
    protected static class PrinterTableModel extends DefaultTableModel {
	private final PDAFrame pdaFrame;

        // Constructors
        public PrinterTableModel(PDAFrame pdaFrame) {
            super();
	    this.pdaFrame = pdaFrame;
        }
    
        public PrinterTableModel(PDAFrame pdaFrame, Object data[][], Object columnNames[]) {
            super(data, columnNames);
	    this.pdaFrame = pdaFrame;
        }
        
        /**
         * Set only by the four-argument constructor; isCellEditable below does not read it.
         */
        int editable = -1;
        
        public PrinterTableModel(PDAFrame pdaFrame, Object data[][], Object columnNames[], int editable) {
            super(data, columnNames);
	    this.pdaFrame = pdaFrame;
            this.editable = editable;
        }
    
            // Only the visibility checkbox column is editable
        public boolean isCellEditable(int row, int column) {
            // Only column 0 can be edited, so a click toggles the checkbox while the text columns
            // change only through the modify dialog.
            if (column == 0) {
                return true;
            } else {
                return false;
            }
        }
    
        /**
         * Removes every row one at a time, always at index 0.
         */
        public void removeAllRows() {
            int rows = this.getRowCount();
            
            for (int curRow = 0; curRow < rows; curRow++) {
                // Each removal shifts the remaining rows up, so index 0 is always valid: with 3
                // rows, row 0 is removed three times.
                this.removeRow(0);
            }
        }
    
            // Column class is the class of the first row's value
        public Class getColumnClass(int col) {
            // JTable chooses renderer and editor by this class, so the Boolean values in column 0
            // are drawn and edited as checkboxes. It reads row 0, so it gives a class only while
            // the model has a row.
            return ((Vector)dataVector.elementAt(0)).elementAt(col).getClass();
        } 
    }
    
    /**
     * Sets each column's preferred width to the wider of its header and its widest rendered cell,
     * plus 15 pixels. With an empty header and a widest cell of 120 pixels, a column gets 135.
     */
    private void initColumnWidthToWidest() {
		TableColumn column = null;
		Component comp = null;
		int headerWidth = 0;
		int cellWidth = 0;
		// The header renderer is used only to measure the empty header text.
		TableCellRenderer headerRenderer = printerTable.getTableHeader().getDefaultRenderer();

		for (int i = 0; i < numVisibleColumns; i++) {
	       	column = printerTable.getColumnModel().getColumn(i);
			// The renderer component is used only to measure size; the null table and the row and
			// column 0 affect nothing here.
			comp = headerRenderer.getTableCellRendererComponent(null, column.getHeaderValue(), false, false, 0, 0);
			headerWidth = comp.getPreferredSize().width;

			int rows = printerTable.getRowCount();
				cellWidth = 0;
			for (int row = 0; row < rows; row++)  {
				// Each cell is rendered with the default renderer for its column class, so widths
				// match what the table draws.
				comp = printerTable.getDefaultRenderer(printerTable.getColumnClass(i)).getTableCellRendererComponent(printerTable, printerTable.getValueAt(row, i), false, false, 0, i);
				cellWidth = Math.max(comp.getPreferredSize().width, cellWidth);
			}
		
			// This is only the preferred width; column 0 stays within the 20-pixel maximum set in
			// the constructor.
			column.setPreferredWidth( Math.max(headerWidth, cellWidth)+15);
		}
    }

        /**
         * Decides whether to ask about saving before quitting. When saved is false, Yes saves
         * through Save or Save As and exits only if saved is true afterwards, No exits, and Cancel
         * stays open. When saved is true, checkbox toggles still count as changes: any row whose
         * checkbox differs from printerVisible raises the same prompt.
         */
        final void exitConfirm() {
        // Any answer other than Yes or No, such as Cancel or closing the dialog, keeps the window
        // open.
        if (!saved) {  // Raise warning dialog only if saved is false
			int answer = JOptionPane.showConfirmDialog(this, rsrc.getString("SaveConfirmation"));
			if (answer==JOptionPane.YES_OPTION) {
				//If the file already exists, save it otherwise retrieve
				if (curFile != null) {
		    			saveFile();
	    			} else {
		    			saveFileAs();
	    			}	
	    			// saved is still false after a cancelled Save As or a failed write, so the
	    			// window stays open.
	    			if (saved) {
	    				exitApp();
	    			}
			} else if (answer==JOptionPane.NO_OPTION) {
	    			exitApp();	
			}
		} else {
                        // Checkbox clicks don't clear saved, so the live checkbox column is
                        // compared row by row with printerVisible as last loaded or saved.
                        boolean needToSave = false;
                        for  (int i = 0; i < tableDataModel.getRowCount(); i++) {
                                if (((Boolean)printerTable.getValueAt(i,0)).booleanValue()) {
                                        if (((String)printerVisible.elementAt(i)).equals("Off")) {
                                                needToSave = true;
                                                break;
                                        }
                                } else {
                                        if (((String)printerVisible.elementAt(i)).equals("On")) {
                                                needToSave = true;
                                                break;
                                        }
                                } 
                        }
                        if (needToSave)  {
                                        int answer = JOptionPane.showConfirmDialog(this, rsrc.getString("SaveConfirmation"));
                                        if (answer==JOptionPane.YES_OPTION) {
                                                if (curFile != null) {
						    saveFile();
						    if (saved) {
							    exitApp();
						    }
                                                } else {
						    // Forces saved false so that cancelling the Save As dialog, which
						    // leaves saved unchanged, doesn't lead to exiting.
						    saved = false;
						    saveFileAs();
						    if (saved) {
							    exitApp();
						    }
                                                }
                                        } else if (answer==JOptionPane.NO_OPTION) {
                                                // The answer No discards the toggles and quits.
                                                exitApp();
					return;
                                        }
                        } else {
				exitApp();
			}
        }
                
    }
        /**
         * Disposes the frame and ends the JVM with status 0.
         */
        private void exitApp() {
		dispose();
		System.exit(0);
	}

        /**
         * Toolbar button that reports itself as not focus-traversable, so the Tab key skips the
         * toolbar icons.
         */
        static class ToolBarButton extends JButton {
        	private final PDAFrame pdaFrame;
            	ToolBarButton(PDAFrame pdaFrame, Icon icon) {
            	    super(icon);
            	    this.pdaFrame = pdaFrame;
            	}
        
        	/**
        	 * Always false, so keyboard focus moves between the table and the buttons only.
        	 */
        	public boolean isFocusTraversable() 
        	{
            	    return false;
        	}
        }
	/**
	 * Keeps Modify and Delete in step with the row selection, since both act on getSelectedRow.
	 */
	private class TableSelectionListener implements ListSelectionListener {
	public void valueChanged( ListSelectionEvent event ) {
            // Intermediate events while the selection is still changing, such as during a drag,
            // are ignored; only the final state is acted on.
            if(!event.getValueIsAdjusting()) {
                int row = printerTable.getSelectedRow();
                int rowCount = tableDataModel.getRowCount();
                // getSelectedRow returns -1 when nothing is selected, for example after a delete.
                if (row != -1) {
                    //Modify button
		    modifyButton.setEnabled(true);
	            deleteButton.setEnabled(true);	
                } else {
	            //Modify button
		    modifyButton.setEnabled(false);
	            deleteButton.setEnabled(false);	
                }
		}
	    }
	}
}
