/*
 * Modal dialog for managing named custom user interface definitions that live in a properties
 * store. It lists each definition with a visibility check box and lets the user add, rename, copy,
 * delete, modify, import and export definitions. Names and their On/Off flags sit in two parallel
 * vectors kept in step with the table rows, while every per-definition setting lives in one
 * Properties object under keys built from the definition name. Rename, copy, delete and import
 * rewrite those keys and save the whole set through UIProperties. Closing recomputes visibility
 * from the check boxes, switches off definitions that would show nothing usable, saves, and pushes
 * the lists back to UIProperties; export writes a chosen subset to a file in the same key layout
 * that import reads.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.FileUtil;
import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The dialog is its own ActionListener: each button carries an action command string that
 * actionPerformed matches, so a label can change freely but a changed action command must be
 * mirrored in actionPerformed.
 */
public class Configuration extends JDialog implements ActionListener {

    private Logger logger;
    /**
     * Every label, mnemonic and message in this dialog and in the nested export dialog is looked
     * up here by key, under this class's name.
     */
    private LocalizedResources rsrc = new LocalizedResources(this.getClass().getName());

    private UIFrame uiFrame;
    /**
     * Source of the attribute IDs that getSupportedList checks features against; it is also handed
     * to ModifyConfig.
     */
    private iModel model;
    /**
     * Store for the definitions: it loads and saves the Properties, tokenizes stored lists, and
     * receives the updated name and visibility lists when the dialog closes.
     */
    private UIProperties uiProps;

    /**
     * Key parts copied from UIProperties so that keys written here match the ones it reads. A
     * per-definition key is the definition name plus one of the *_EXT suffixes; a per-tab key is
     * name, "-", tab name, then suffix, e.g. "Draft-Basic" followed by TAB_ATTRIBUTES_EXT.
     */
    private static String UI_NAMES = UIProperties.UI_NAMES;
    private static String UI_VISIBLE = UIProperties.UI_VISIBLE;
    private static String UI_LAYOUT = UIProperties.UI_LAYOUT;
    private static String TAB_EXT = UIProperties.TAB_EXT;
    private static String TAB_VISIBLE_EXT = UIProperties.TAB_VISIBLE_EXT;
    private static String TAB_SPECIAL_EXT = UIProperties.TAB_SPECIAL_EXT;
    private static String TAB_LAYOUT_EXT = UIProperties.TAB_LAYOUT_EXT;
    private static String TAB_ATTRIBUTES_EXT = UIProperties.TAB_ATTRIBUTES_EXT;
    private static String ATTRS_VISIBLE_EXT = UIProperties.ATTRS_VISIBLE_EXT;

    /**
     * Used both as the chooser's only file filter and as the suffix appended on export when the
     * chosen path lacks it.
     */
    private static String UI_EXTENSION = "xui";

    private JButton addButton = new JButton(rsrc.getString("Add"));
    private JButton renameButton = new JButton(rsrc.getString("Rename"));
    private JButton copyButton = new JButton(rsrc.getString("Copy"));
    private JButton deleteButton = new JButton(rsrc.getString("Delete"));
    private JButton modifyButton = new JButton(rsrc.getString("Modify"));
    private JButton exportButton = new JButton(rsrc.getString("Export"));

    /**
     * Position in uiNames of the selected definition, set by TableSelectionListener; it stays -1
     * until a row is selected.
     */
    private int index = -1;

    JTable uiTable;
    private ConfigTableModel uiTableDataModel;
    private JScrollPane tableScrollPane;

    /**
     * uiNames and uiVisible are parallel: element i of each and row i of uiTable describe the same
     * definition, and visibility entries are the strings "On" or "Off". Any step that adds,
     * removes or moves an entry in one must do the same in the others.
     */
    private Vector uiNames = new Vector();
    private Vector uiVisible = new Vector();
    /**
     * The full definition store as last loaded, plus any in-memory edits; an edit reaches disk
     * only through a later saveValues or saveProperties call.
     */
    private Properties props = new Properties();

    /**
     * A separate settings store, used here only to remember the directory last used for import or
     * export.
     */
    private UIProperties uiSettingsProps;
    /**
     * Filled by getRecentDirectory and written back by saveRecentDirectory, so a file chooser must
     * have been built before a directory can be saved.
     */
    private Properties recentFilesProps;
    private static String RECENT_UI_DIR_KEY = "recentCustomUIDirectory";


    public Configuration(UIFrame parentUIFrame,
			 iModel parentModel,
                         UIProperties parentUIProps,
			 UIProperties uiSettings)
    {
	// Modal: while visible it blocks input to the parent frame, and a show call returns only once
	// the dialog is hidden, which doClose does.
	super(parentUIFrame, true);
	logger = Logger.getInstance();
	logger.log(2, "customUI", "--UI:Configuration constructor");

        setTitle(rsrc.getString("Configuration"));

	uiFrame = parentUIFrame;
	model = parentModel;
	uiProps = parentUIProps;
	uiSettingsProps = uiSettings;


        // Layout of main configuration panel
        Container p = new JPanel(new BorderLayout());
        JPanel configPanel = new JPanel(new BorderLayout(8,5));
        configPanel.setBorder(new EmptyBorder(5,5,5,5));

        // UI Selections
        JLabel uiLabel = new JLabel(rsrc.getString("UserInterface"));
	uiTableDataModel = new ConfigTableModel(this);
        uiTable = new JTable(uiTableDataModel);
        uiLabel.setLabelFor(uiTable);
        tableScrollPane = new JScrollPane(uiTable);
        // Dropping the header view hides the two blank column titles; the viewport background
        // matches the table, so the space below the last row looks like part of the list.
        tableScrollPane.setColumnHeader(null);
        tableScrollPane.getViewport().setBackground(
                UIManager.getColor("Table.background"));
        // A preferred height of 0 leaves the height to the BorderLayout centre region, which
        // stretches to fill the dialog.
        tableScrollPane.setPreferredSize(new Dimension(250,0));
	addDoubleClickListenerToUITable();

        Container buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayout(5,1,0,5));
        buttonPanel.add(addButton);
        buttonPanel.add(renameButton);
        buttonPanel.add(copyButton);
        buttonPanel.add(deleteButton);
        buttonPanel.add(modifyButton);
        
        addButton.addActionListener(this);
        addButton.setActionCommand("Add");
        // Each mnemonic is the first character of its localized string, so every *Mnemonic
        // resource must be non-empty or charAt(0) throws.
        addButton.setMnemonic(rsrc.getString("AddMnemonic").charAt(0));
        renameButton.addActionListener(this);
        renameButton.setActionCommand("Rename");
        renameButton.setMnemonic(rsrc.getString("RenameMnemonic").charAt(0));
        copyButton.addActionListener(this);
        copyButton.setActionCommand("Copy");
        copyButton.setMnemonic(rsrc.getString("CopyMnemonic").charAt(0));
        deleteButton.addActionListener(this);
        deleteButton.setActionCommand("Delete");
        deleteButton.setMnemonic(rsrc.getString("DeleteMnemonic").charAt(0));
        modifyButton.addActionListener(this);
        modifyButton.setActionCommand("Modify");
        modifyButton.setMnemonic(rsrc.getString("ModifyMnemonic").charAt(0));

        configPanel.add(uiLabel,"North");
        configPanel.add(tableScrollPane,"Center");
        configPanel.add(buttonPanel,"East");


	// Load UI data
        loadValues(true);

	// Dialog commands
        Container dialogPanel = new JPanel();
        dialogPanel.setLayout(new BorderLayout());
        
        Container leftPanel = new JPanel();
        leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JButton importButton = new JButton(rsrc.getString("Import"));
        importButton.addActionListener(this);
        importButton.setActionCommand("Import");
        importButton.setMnemonic(rsrc.getString("ImportMnemonic").charAt(0));
        leftPanel.add(importButton);
        exportButton.addActionListener(this);
        exportButton.setActionCommand("Export");
        exportButton.setMnemonic(rsrc.getString("ExportMnemonic").charAt(0));
        leftPanel.add(exportButton);

        Container rightPanel = new JPanel();
        rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        JButton closeButton = new JButton(rsrc.getString("Close"));
        closeButton.addActionListener(this);
        closeButton.setActionCommand("Close");
        closeButton.setMnemonic(rsrc.getString("CloseMnemonic").charAt(0));
        rightPanel.add(closeButton);

        dialogPanel.add(leftPanel,"West");
        dialogPanel.add(rightPanel,"East");


	// Ensure buttons are aligned in width
	Vector buttonList = new Vector();
	buttonList.addElement(closeButton);
	buttonList.addElement(addButton);
	buttonList.addElement(renameButton);
	buttonList.addElement(copyButton);
	buttonList.addElement(deleteButton);
	buttonList.addElement(modifyButton);

	// All six buttons get the one preferred size that UIUtil.getMaxWidth computes from the whole
	// list, so the side buttons and Close line up whatever the label lengths are in the current
	// language.
	Dimension d = UIUtil.getMaxWidth(buttonList);
	closeButton.setPreferredSize(d);
	addButton.setPreferredSize(d);
	renameButton.setPreferredSize(d);
	copyButton.setPreferredSize(d);
	deleteButton.setPreferredSize(d);
	modifyButton.setPreferredSize(d);

	// Set default
        getRootPane().setDefaultButton(closeButton);

	// Fill in UI table data
	Object[][] tableData = new Object[uiNames.size()][2];
	for (int i=0; i < uiNames.size(); i++) {
	    tableData[i][1] = (String) uiNames.elementAt(i);
	    if (((String) uiVisible.elementAt(i)).equals("On")) {
		tableData[i][0] = new Boolean(true);
	    } else {
		tableData[i][0] = new Boolean(false);
	    }
	}
        String[] names = { "", "" }; // empty headers on table column
        for (int i=0; i < names.length; i++) {
            // Columns are added before rows so each two-element row array is spread across both
            // columns.
            uiTableDataModel.addColumn(names[i]);
        }
	for (int i=0; i < tableData.length; i++) {
	    uiTableDataModel.addRow(tableData[i]);
	}
	// Set UI table column width
	TableColumn column = uiTable.getColumn(names[0]);
	column.setMaxWidth(20);
	column.setPreferredWidth(20);
	// Set UI table attributes
	uiTable.setShowGrid(false);
	// Single selection keeps index and the Rename, Copy, Delete and Modify actions tied to exactly
	// one definition.
	uiTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	// Add listener to watch for selections edits
	uiTable.getSelectionModel().addListSelectionListener(
		new TableSelectionListener());
	// A check box's font and four extra pixels of row height make the rows read as a list of check
	// boxes rather than a data grid.
	Font f = (new JCheckBox()).getFont();
	uiTable.setFont(f);
	uiTable.setRowHeight(uiTable.getRowHeight()+4);

	// Ensure buttons are disabled when there is no selection
	setAllEnabled(false);


	p.add(configPanel,"Center");
        p.add(dialogPanel, "South");
        getContentPane().add(p);

	pack();
	UIUtil.positionWindow(this);
	// The window close box goes through doClose, so every way of closing validates, saves and
	// hides instead of dropping changes.
	addWindowListener(new MyWindowAdapter(this));
    }


/**
 * Non-static inner class so it can read uiTable and uiNames and set index on the enclosing dialog.
 */
private class TableSelectionListener implements ListSelectionListener
{
    public void valueChanged(ListSelectionEvent e)
    {
	// Toggle button enable/disable
	if (e.getValueIsAdjusting()) {
	    ;
	} else {
	    // Only the final event of a selection change gets here; the row is mapped back to its
	    // uiNames position by name, which relies on names being unique, as the duplicate checks in
	    // add, rename and copy enforce.
	    if (uiTable.getSelectedRow() != -1) {
		String name = (String) uiTable.getValueAt(uiTable.getSelectedRow(), 1);
		index = uiNames.indexOf(name);
		setAllEnabled(true);
	    } else {
		// No row is selected, e.g. right after a deletion, so the actions that need a target are
		// disabled.
		setAllEnabled(false);
	    }
	}
    }
}


/**
 * Static, with an explicit owner, so it holds no hidden outer reference; it sends the
 * window-closing event to the owner's doClose.
 */
static class MyWindowAdapter extends WindowAdapter
{
    private final Configuration owner;

    MyWindowAdapter(Configuration owner)
    {
	this.owner = owner;
    }

    public void windowClosing(WindowEvent e)
    {
        owner.doClose();
    }
}


/**
 * Dispatches on the action commands set on the buttons: Close, Add, Rename, Copy, Delete, Modify,
 * Import and Export. Any other command matches no branch and does nothing.
 */
public void actionPerformed(ActionEvent e)
{
    if (e.getActionCommand().equals("Close")) {
	doClose();
    } else
    if (e.getActionCommand().equals("Add")) {
        // The popup is modal and gets no preselected name; once it returns, getResult says whether
        // it was confirmed and getName gives the entered text.
        ConfigPopupDialog addDlg = new ConfigPopupDialog(
				this,
				ConfigPopupDialog.UI,
				ConfigPopupDialog.ADD_DIALOG,
				true,
				null);          // no selected name for add
	if (addDlg.getResult()) {
	    String newName = addDlg.getName();
	    // A null and an empty name are both treated as a cancel and change nothing.
	    if (newName == null || newName.equals("")) {
		// if cancelled, do nothing
	    } else {
		// Make sure name isn't a duplicate
		if (uiNames.contains(newName) ||
		    newName.equals(uiFrame.translateString("JobSettings")) ||
		    newName.equals(uiFrame.translateString("Status")))
		{
		    // Reached when the name is already used or equals the translated JobSettings or Status
		    // label, which are refused here just like existing names.
		    JOptionPane.showMessageDialog(this,
			rsrc.getString("DuplicateNameMessage"),
			rsrc.getString("DuplicateNames"),
			JOptionPane.ERROR_MESSAGE);
		}
		else if ((newName.indexOf(",") != -1) ||
		         (newName.indexOf("[") != -1) ||
		         (newName.indexOf("]") != -1))
		{
		    // Vector.toString stores lists as "[a, b]", and stored lists are read back with
		    // tokenize, so a name containing a comma or bracket would be split or merged on
		    // reading; such names are refused.
		    JOptionPane.showMessageDialog(this,
			rsrc.getString("InvalidCharsMessage"),
			rsrc.getString("InvalidChars"),
			JOptionPane.ERROR_MESSAGE);
		} else {
		    // A new definition starts visible and has no tab keys in props; nothing is saved here,
		    // so the name reaches the store through a later save such as the one in doClose.
		    uiNames.addElement(newName);
		    uiVisible.addElement("On");
		    // At least one definition now exists, so export becomes possible.
		    exportButton.setEnabled(true);
		    Vector rowVector = new Vector();
		    rowVector.addElement(new Boolean(true));
		    rowVector.addElement(newName);
		    uiTableDataModel.addRow(rowVector);
		    // Selecting the new last row fires TableSelectionListener, which sets index and
		    // enables the row buttons.
		    uiTable.setRowSelectionInterval(uiTable.getRowCount()-1,
						    uiTable.getRowCount()-1);
		    // The rectangle starts at the top of the last row; with 5 rows 20 pixels high its y is
		    // 4*20 = 80.
		    uiTable.scrollRectToVisible(new Rectangle(
				0,
				(uiTable.getRowCount()-1)*uiTable.getRowHeight(),
				1,
				uiTable.getRowHeight()));
		}
	    }
	}


    } else
    if (e.getActionCommand().equals("Rename")) {
	// The name column of the selected row; Rename is only enabled while a row is selected.
	String uiName = (String) uiTable.getValueAt(uiTable.getSelectedRow(),1);

        ConfigPopupDialog renameDlg = new ConfigPopupDialog(
				this,
				ConfigPopupDialog.UI,
				ConfigPopupDialog.RENAME_DIALOG,
				true,
				uiName);        // selected name for rename
	if (renameDlg.getResult()) {
	    String newName = renameDlg.getName();
	    if (newName == null || newName.equals("")) {
		// if cancelled, do nothing
	    } else {
		// Make sure name isn't a duplicate
		if (uiNames.contains(newName) ||
		    newName.equals(uiFrame.translateString("JobSettings")) ||
		    newName.equals(uiFrame.translateString("Status")))
		{
		    JOptionPane.showMessageDialog(this,
			rsrc.getString("DuplicateNameMessage"),
			rsrc.getString("DuplicateNames"),
			JOptionPane.ERROR_MESSAGE);
		}
		else if ((newName.indexOf(",") != -1) ||
		         (newName.indexOf("[") != -1) ||
		         (newName.indexOf("]") != -1))
		{
		    JOptionPane.showMessageDialog(this,
			rsrc.getString("InvalidCharsMessage"),
			rsrc.getString("InvalidChars"),
			JOptionPane.ERROR_MESSAGE);
		} else {
		    // The table cell is changed first, then uiNames at the same position, so the parallel
		    // order holds; uiVisible needs no change because the position is unchanged.
		    uiTableDataModel.setValueAt(newName,
			uiTable.getSelectedRow(),
			1);
		    // This local index is looked up from the old name instead of using the field set by
		    // the selection listener.
		    int index = uiNames.indexOf(uiName);
		    uiNames.removeElementAt(index);
		    uiNames.insertElementAt(newName,index);

		    // tabs stays empty when there is no tab list key, and the per-tab loop below then does
		    // nothing.
		    Vector tabs = new Vector();
		    // change the name of the rename to match the new name
		    if (props.containsKey(uiName+TAB_EXT))
		    {
			// The tab list is read before its key is removed because the per-tab keys below are
			// built from these tab names.
			String tabListString = props.getProperty(uiName+TAB_EXT);
			tabs = uiProps.tokenize(tabListString);
			props.remove(uiName+TAB_EXT);
			props.put((String)newName+TAB_EXT, tabListString);
		    }
		    if (props.containsKey(uiName+TAB_VISIBLE_EXT)) {
			String tabVisibilityString =
				props.getProperty(uiName+TAB_VISIBLE_EXT);
			props.remove(uiName+TAB_VISIBLE_EXT);
			props.put((String)newName+TAB_VISIBLE_EXT,tabVisibilityString);
		    }
		    if (props.containsKey(uiName+TAB_SPECIAL_EXT)) {
			String tabSpecialString =
				props.getProperty(uiName+TAB_SPECIAL_EXT);
			props.remove(uiName+TAB_SPECIAL_EXT);
			props.put((String)newName+TAB_SPECIAL_EXT,tabSpecialString);
		    }
		    if (props.containsKey(uiName+TAB_LAYOUT_EXT)) {
			String tabLayoutString =
				props.getProperty(uiName+TAB_LAYOUT_EXT);
			props.remove(uiName+TAB_LAYOUT_EXT);
			props.put((String)newName+TAB_LAYOUT_EXT,tabLayoutString);
		    }
		    // Each tab has two per-tab keys; e.g. renaming Draft to Final with tabs [Basic] moves
		    // "Draft-Basic"+TAB_ATTRIBUTES_EXT and "Draft-Basic"+ATTRS_VISIBLE_EXT to the same
		    // suffixes under "Final-Basic".
		    if (tabs.size() > 0) {
			for (int i=0; i < tabs.size(); i++) {
			    String attrString =
				props.getProperty(uiName+"-"+(String)tabs.elementAt(i)+TAB_ATTRIBUTES_EXT);
			    props.remove(uiName+"-"+(String)tabs.elementAt(i)+TAB_ATTRIBUTES_EXT);
			    props.put((String)newName+"-"+(String)tabs.elementAt(i)+TAB_ATTRIBUTES_EXT, attrString);
			    String attrVisibleString =
				props.getProperty(uiName+"-"+(String)tabs.elementAt(i)+ATTRS_VISIBLE_EXT);
			    props.remove(uiName+"-"+(String)tabs.elementAt(i)+ATTRS_VISIBLE_EXT);
			    props.put((String)newName+"-"+(String)tabs.elementAt(i)+ATTRS_VISIBLE_EXT,attrVisibleString);
			}
		    }
		    // The renamed name list and the moved keys are written in this one save.
		    saveValues();
		}
	    }
	}


    } else
    if (e.getActionCommand().equals("Copy")) {
	// The original name and its position; the position is used to find the visibility flag to
	// duplicate.
	String oldName = (String) uiTable.getValueAt(uiTable.getSelectedRow(),1);
	int index = uiNames.indexOf(oldName);

	// Get the new name designated by the user
	ConfigPopupDialog copyDialog = new ConfigPopupDialog(
		this,
		ConfigPopupDialog.UI,
		ConfigPopupDialog.COPY_DIALOG,
		true,
		oldName);     // selected name for copy
	if (copyDialog.getResult()) {
	    String newName = copyDialog.getName();
	    if (newName == null || newName.equals("")) {
		// if cancelled do nothing
	    } else {
		// Make sure name isn't a duplicate
		if (uiNames.contains(newName) ||
		    newName.equals(uiFrame.translateString("JobSettings")) ||
		    newName.equals(uiFrame.translateString("Status")))
	        {
		    JOptionPane.showMessageDialog(this,
			rsrc.getString("DuplicateNameMessage"),
			rsrc.getString("DuplicateNames"),
			JOptionPane.ERROR_MESSAGE);
		}
		else if ((newName.indexOf(",") != -1) ||
		         (newName.indexOf("[") != -1) ||
		         (newName.indexOf("]") != -1))
		{
		    JOptionPane.showMessageDialog(this,
			rsrc.getString("InvalidCharsMessage"),
			rsrc.getString("InvalidChars"),
			JOptionPane.ERROR_MESSAGE);
		} else {
		    uiNames.addElement(newName);
		    // The copy takes the original's stored flag, while the table row below copies the
		    // row's current check state; the two can differ until doClose rebuilds uiVisible from
		    // the table.
		    uiVisible.addElement(uiVisible.elementAt(index));
		    Vector rowVector = new Vector();
		    rowVector.addElement(new Boolean(
			((Boolean)uiTable.getValueAt(uiTable.getSelectedRow(),0)).booleanValue()));
		    rowVector.addElement(newName);
		    uiTableDataModel.addRow(rowVector);

		    // The same key walk as rename, except the old keys stay and the copy gets its own
		    // entries; e.g. copying Draft to Draft2 adds "Draft2-Basic" keys beside the
		    // "Draft-Basic" ones.
		    Vector tabs = new Vector();
		    // create a copy under the new name with parallel data
		    if (props.containsKey(oldName+TAB_EXT)) {
			String tabListString = props.getProperty(oldName+TAB_EXT);
			tabs = uiProps.tokenize(tabListString);
			props.put((String)newName+TAB_EXT, tabListString);
		    }
		    if (props.containsKey(oldName+TAB_VISIBLE_EXT)) {
			String tabVisibilityString =
				props.getProperty(oldName+TAB_VISIBLE_EXT);
			props.put((String)newName+TAB_VISIBLE_EXT,tabVisibilityString);
		    }
		    if (props.containsKey(oldName+TAB_SPECIAL_EXT)) {
			String tabSpecialString =
				props.getProperty(oldName+TAB_SPECIAL_EXT);
			props.put((String)newName+TAB_SPECIAL_EXT,tabSpecialString);
		    }
		    if (props.containsKey(oldName+TAB_LAYOUT_EXT)) {
			String tabLayoutString =
				props.getProperty(oldName+TAB_LAYOUT_EXT);
			props.put((String)newName+TAB_LAYOUT_EXT,tabLayoutString);
		    }
		    if (tabs.size() > 0) {
			for (int j=0; j < tabs.size(); j++) {
			    String attrString =
				props.getProperty(oldName+"-"+(String)tabs.elementAt(j)+TAB_ATTRIBUTES_EXT);
			    props.put((String)newName+"-"+(String)tabs.elementAt(j)+TAB_ATTRIBUTES_EXT, attrString);
			    String attrVisibleString =
				props.getProperty(oldName+"-"+(String)tabs.elementAt(j)+ATTRS_VISIBLE_EXT);
			    props.put((String)newName+"-"+(String)tabs.elementAt(j)+ATTRS_VISIBLE_EXT,attrVisibleString);
			}
		    }
		    saveValues();
		}
	    }
	}


    } else
    if (e.getActionCommand().equals("Delete")) {
	// Verify deletion
	int ans = JOptionPane.showConfirmDialog(this,
					rsrc.getString("DeleteMessage"),
					rsrc.getString("DeleteTitle"),
					JOptionPane.YES_NO_OPTION);
	// With YES_NO_OPTION, Yes returns YES_OPTION, which has the same value as OK_OPTION; closing
	// the prompt returns a value neither case matches, so nothing changes.
	switch (ans) {
	case JOptionPane.OK_OPTION :
	    //Yes option
	    {
	    // The selected row's position equals its uiNames position as long as the parallel order
	    // holds.
	    String name = (String) uiTable.getValueAt(uiTable.getSelectedRow(),1);
	    int index = uiNames.indexOf(name);
	    // The row, the name and the flag are removed at the same position so the table and both
	    // vectors stay aligned.
	    uiTableDataModel.removeRow(uiTable.getSelectedRow());
	    uiNames.removeElementAt(index);
	    uiVisible.removeElementAt(index);
	    if (uiNames.size() == 0) {
		exportButton.setEnabled(false);
	    }

	    // Every key under the name is purged before saving, so the store keeps no settings for the
	    // deleted definition.
	    deleteUIFromProperties(name);
	    
	    saveValues();
	    // The removed row was the selection, so the buttons that need a target are turned off.
	    setAllEnabled(false);
	    break;
	    }
	case JOptionPane.NO_OPTION :
	    //No option
	    {
	    break;
	    }
	}


    } else
    if (e.getActionCommand().equals("Modify")) {

	openModifyDialog();


    } else
    if (e.getActionCommand().equals("Import")) {

	performImport();


    } else
    if (e.getActionCommand().equals("Export")) {

	// Put up export selector dialog
	SelectExportUI dialog = new SelectExportUI(this, this, uiNames);
	// The export dialog is modal; it lists uiNames in their current order and reads this dialog's
	// state through its owner reference.
	dialog.show();
    }
}


/**
 * Only the four buttons that act on a selected row are toggled; Add, Import, Export and Close are
 * left alone.
 */
private void setAllEnabled(boolean in)
{
    logger.log(2, "customUI", "--UI:Configuration: setAllEnabled="+in);
    renameButton.setEnabled(in);
    copyButton.setEnabled(in);
    deleteButton.setEnabled(in);
    modifyButton.setEnabled(in);
}


//  Add the double-click listener to the ui table
private void addDoubleClickListenerToUITable()
{
    // The listener is given this dialog as its owner; it has to be registered again whenever
    // uiTable is replaced, as performImport does.
    ConfigurationClosure mouseListener = new ConfigurationClosure(this);
    uiTable.addMouseListener(mouseListener);
}


/**
 * Reads the selected row's name, so a row must be selected; being package-visible, it can be
 * called by other classes in this package. A confirmed ModifyConfig only triggers
 * loadValues(false), which reloads props and leaves names, visibility and the table as they are.
 */
final void openModifyDialog()
{
	String name = (String) uiTable.getValueAt(uiTable.getSelectedRow(),1);
	ModifyConfig dialog = new ModifyConfig(model, uiProps, name, this);
	if (dialog.getResult()) {
	    loadValues(false);
	}
}


private void doClose()
{
    logger.log(2, "customUI", "--UI:Configuration: doClose()");

    // generate new uiVisible settings from the table
    uiVisible = new Vector();
    for (int i=0; i < uiTable.getRowCount(); i++) {
	if (((Boolean) uiTable.getValueAt(i,0)).booleanValue())
	{
	    uiVisible.addElement("On");
	} else {
	    uiVisible.addElement("Off");
	}
    }

    // Check if any selected UIs have tabs and features.
    // If not, turn UI visibility off and warn the user.
    Vector featuresSupported = getSupportedList();
    for (int i=0; i < uiVisible.size(); i++) {
	if (((String) uiVisible.elementAt(i)).equals("On")) {
	    // noFeatures starts true and becomes false once any tab lists a supported feature; the
	    // no-tabs branch also clears it so the definition does not get the second warning too.
	    boolean noFeatures = true;
	    Vector tabs = uiProps.getTabsToShow((String) uiNames.elementAt(i));
	    int numTabs = tabs.size();
	    if (numTabs == 0) {
		// No tabs exist... turn ui off and warn user
		logger.log(2, "customUI", "--UI:Configuration: no tabs to show");
		noFeatures = false;
		uiVisible.setElementAt("Off", i);
		MessageFormat mf = new MessageFormat(rsrc.getString("NoTabsMessage"));
		JOptionPane.showMessageDialog(this,
			mf.format(new Object[] { (String) uiNames.elementAt(i) }),
			rsrc.getString("UIOff"),
			JOptionPane.ERROR_MESSAGE);
	    }
	    // Tabs without features are passed over, and the loop stops after the first tab holding a
	    // supported feature; e.g. tabs A (no features), B (unsupported only) and C (one supported)
	    // are checked in that order and the loop ends at C.
	    for (int j=0; j < numTabs; j++) {
		Vector features = uiProps.getTabFeatures(
					(String) uiNames.elementAt(i),
					(String) tabs.elementAt(j));
		int numFeatures = features.size();
		// If any features exist, check if any are supported
		if (numFeatures != 0) {
		    // The feature loop does not stop at the first match; once set false, noFeatures just
		    // stays false.
		    for (int k=0; k < numFeatures; k++) {
			if (featuresSupported.contains((String) features.elementAt(k))) {
			    // At least one is supported so we don't
			    // have to continue checking
			    noFeatures = false;
			}
		    }
		    // if no features are supported, continue checking
		    // otherwise, don't bother to continue
		    if (noFeatures) {
			continue;
		    } else {
			break;
		    }
		}
	    }
	    // If there are tabs, but no features supported, turn
	    // ui off and warn user
	    if (noFeatures) {
		logger.log(2, "customUI", "--UI:Configuration: no features on any tabs");
		uiVisible.setElementAt("Off", i);
		MessageFormat mf = new MessageFormat(rsrc.getString("NoFeatureMessage"));
		JOptionPane.showMessageDialog(this,
			mf.format(new Object[] { (String) uiNames.elementAt(i) }),
			rsrc.getString("UIOff"),
			JOptionPane.ERROR_MESSAGE);
	    }
	}
    }

    // Saved first, then the same lists are pushed to UIProperties; setVisible(false) then ends the
    // modal show.
    saveValues();
    // update the exported list in UIProperties
    uiProps.setUINames(uiNames);
    uiProps.setUIVisible(uiVisible);
    setVisible(false);
}


/**
 * Builds the list that tab features are matched against: the attribute IDs the model returns for
 * the argument 81, with synthetic NF- entries appended to that same vector. NF-reprint,
 * NF-document and NF-job-ticket are always added; each other NF- entry is added only when one of
 * its listed IDs is present, e.g. cover-back alone adds NF-covers.
 */
private Vector getSupportedList()
{
    Vector check = model.getAttrIDList(81);
    if (check.contains("document-format")) {
	check.addElement("NF-pdl-type");
    }
    check.addElement("NF-reprint");
    check.addElement("NF-document");
    check.addElement("NF-job-ticket");
    if (check.contains("cover-front") || check.contains("cover-back")) {
	check.addElement("NF-covers");
    }
    if (check.contains("insert-sheet")) {
	check.addElement("NF-inserts");
    }
    if (check.contains("page-overrides")) {
	check.addElement("NF-exceptions");
    }
    if (check.contains("job-save-disposition")) {
	check.addElement("NF-print-save");
    }
    // NF-advanced needs any one of these twelve IDs.
    if (check.contains("undefined-source-rgb-images") ||
	check.contains("undefined-source-cmyk-images") ||
	check.contains("undefined-source-gray-images") ||
	check.contains("undefined-source-rgb-graphics") ||
	check.contains("undefined-source-cmyk-graphics") ||
	check.contains("undefined-source-gray-graphics") ||
	check.contains("rendering-intent-images") ||
	check.contains("rendering-intent-text") ||
	check.contains("rendering-intent-graphics") ||
	check.contains("color-destination-profile-front") ||
	check.contains("color-destination-profile-back") ||
	check.contains("color-emulation"))
    {
	check.addElement("NF-advanced");
    }
    return check;
}


/**
 * Removes every key for one definition from props without saving. Per-tab keys are found through
 * the stored tab list, so that list is read before its own key is removed; a missing tab list
 * means no per-tab keys are removed.
 */
private void deleteUIFromProperties(String uiName)
{
    logger.log(2, "customUI",
	    "--UI:Configuration: deleteUIFromProperties, name="+uiName);

    // remove original entry from properties
    Vector tabs = new Vector();
    // remove the tab entry
    if (props.containsKey(uiName+TAB_EXT)) {
	String tabListString = props.getProperty(uiName+TAB_EXT);
	tabs = uiProps.tokenize(tabListString);
	props.remove(uiName+TAB_EXT);
    }
    // remove the tab visible entry
    if (props.containsKey(uiName+TAB_VISIBLE_EXT)) {
	props.remove(uiName+TAB_VISIBLE_EXT);
    }
    // remove the tab special entry
    if (props.containsKey(uiName+TAB_SPECIAL_EXT)) {
	props.remove(uiName+TAB_SPECIAL_EXT);
    }
    // remove the tab layout entry
    if (props.containsKey(uiName+TAB_LAYOUT_EXT)) {
	props.remove(uiName+TAB_LAYOUT_EXT);
    }
    // remove the tab attribute entries
    if (tabs.size() > 0) {
        for (int j=0; j < tabs.size(); j++) {
	    props.remove(uiName+"-"+(String)tabs.elementAt(j)+TAB_ATTRIBUTES_EXT);
	    props.remove(uiName+"-"+(String)tabs.elementAt(j)+ATTRS_VISIBLE_EXT);
        }
    }
}


/**
 * Always replaces props with a fresh load from uiProps, dropping unsaved in-memory key edits. With
 * firstTime true it also rebuilds uiNames and uiVisible from UI_NAMES and UI_VISIBLE and sets the
 * Export button; with false the lists and the button are left as they are.
 */
private void loadValues(boolean firstTime)
{
    logger.log(2, "customUI",
	    "--UI:Configuration: loadValues, all="+firstTime);

    String UINamesString;
    Vector UINames = new Vector();
    String UIVisibleString;

    props = uiProps.loadProperties();

    if (firstTime) {
        // When UI_NAMES is missing, uiNames and uiVisible keep their current contents and Export
        // is disabled.
        if ((UINamesString = props.getProperty(UI_NAMES)) != null)
	{
	    uiNames = uiProps.tokenize(UINamesString);
	    if (uiNames.size() == 0) {
		exportButton.setEnabled(false);
	    } else {
		exportButton.setEnabled(true);
	    }
	    UIVisibleString = props.getProperty(UI_VISIBLE);
	    uiVisible = uiProps.tokenize(UIVisibleString);
	} else {
	    exportButton.setEnabled(false);
	}
    }
}


/**
 * Writes both lists in Vector.toString form plus a derived layout list, then saves the whole of
 * props.
 */
private void saveValues()
{
    logger.log(2, "customUI","--UI:Configuration: saveValues()");
    props.put(UI_NAMES, uiNames.toString());
    props.put(UI_VISIBLE, uiVisible.toString());

    // Generate list of current layout values
    // We have to do this here because we might
    // change the names or copy/add theses
    Vector uiLayouts = new Vector();
    // Each definition's layout entry is the first element of its tab layout list, or "0" when that
    // key is missing or the list is empty; e.g. "[2, 1]" gives 2 and a missing key gives 0, so two
    // such definitions store UI_LAYOUT as "[2, 0]".
    for (int i=0; i < uiNames.size(); i++) {
        String tabLayoutString = props.getProperty(uiNames.elementAt(i)+TAB_LAYOUT_EXT);
        if (tabLayoutString != null) {
            Vector tabLayouts = uiProps.tokenize(tabLayoutString);
	    if (tabLayouts.size() != 0) {
		uiLayouts.addElement(tabLayouts.elementAt(0));
	    } else {
		uiLayouts.addElement("0");
	    }
        } else {
	    uiLayouts.addElement("0");
	}
    }
    logger.log(2, "customUI","--UI:Configuration: ui layouts are now: "+
	    uiLayouts.toString());

    // Now store the modified ui layout values
    props.put(UI_LAYOUT, uiLayouts.toString());

    uiProps.saveProperties(props);
}


/**
 * Table model used by both the main table and the export list.
 */
protected static class ConfigTableModel extends DefaultTableModel
{
    private final Configuration owner;
    int editable = -1;

    public ConfigTableModel(Configuration owner)
    {
        super();
        this.owner = owner;
    }

    public ConfigTableModel(Configuration owner, Object[][] data, Object[] columnNames)
    {
        super(data, columnNames);
        this.owner = owner;
    }

    public ConfigTableModel(Configuration owner, Object[][] data, Object[] columnNames, int editable)
    {
        super(data, columnNames);
        this.owner = owner;
        this.editable = editable;
    }

    public boolean isCellEditable(int row, int col) {
        // Only the check box column can be edited
        if (col == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * JTable picks each column's renderer and editor from this class, so the Boolean in row 0
     * makes column 0 show check boxes and the String makes column 1 show plain text.
     */
    public Class getColumnClass(int columnIndex) {
        // Assumes data structure is a Vector of Vectors
        return ((Vector)dataVector.elementAt(0)).elementAt(columnIndex).getClass();
    }
}


// --------------------------------------------------------------
// Import/Export of User Interface Defnitions
// --------------------------------------------------------------
protected JFileChooser getFileChooser()
{
        // A new chooser is built on every call, starting in the remembered directory when there is
        // one.
        JFileChooser chooser = new JFileChooser();

        // Set where to look
        File recentDirectory = getRecentDirectory();
        if (recentDirectory != null) {
            chooser.setCurrentDirectory(recentDirectory);
        }

        // Show hidden files
        chooser.setFileHidingEnabled(false);

        // File type selection options
        chooser.addChoosableFileFilter(new CustomFileFilter(UI_EXTENSION,
                rsrc.getString("XeroxUserInterface")));

        // Get rid of the Files of All Types option - we don't use that.
        chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());

        // Extra stuff
        chooser.setMultiSelectionEnabled(false);
        // Only single plain files can be picked, and only through the UI_EXTENSION filter.
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        return chooser;
}


/**
 * Returns null when the settings cannot be loaded or hold no directory key; the chooser then keeps
 * its default directory.
 */
private File getRecentDirectory()
{
        recentFilesProps = uiSettingsProps.loadProperties();
        if (recentFilesProps == null) {
            return null;
        }
        String dirname = null;
        dirname = recentFilesProps.getProperty(RECENT_UI_DIR_KEY);
        if (dirname!=null) {
            File dir = new File(dirname);
            if (dir != null) {
                return dir;
            }
        }
        return null;
}


/**
 * Stores the directory path under RECENT_UI_DIR_KEY and saves the settings; recentFilesProps must
 * already be loaded by getRecentDirectory.
 */
private void saveRecentDirectory(File dir)
{
        String dirname = dir.toString();
        recentFilesProps.setProperty(RECENT_UI_DIR_KEY, dirname);
        uiSettingsProps.saveProperties(recentFilesProps);
}


/**
 * Merges definitions from a chosen file into the store. Imported names that already exist are
 * overwritten only after the user agrees, new names are appended, tab keys are copied across, and
 * then the table is rebuilt from the saved result.
 */
private void performImport()
{
        logger.log(2, "customUI", "--UI:Configuration: performImport");
        JFileChooser chooser = getFileChooser();
        // Cancelling or closing the chooser returns with nothing changed.
        int rc = chooser.showOpenDialog(uiFrame);
        if (rc != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File selectedFile = chooser.getSelectedFile();


	Vector existUINames = new Vector();
	Vector existUIVisible = new Vector();
	Vector existUILayout = new Vector();
	Vector newUINames = new Vector();
	Vector newUIVisible = new Vector();
	Vector newUILayout = new Vector();
	Vector newUITabNames = new Vector();
	Vector newUITabVisible = new Vector();
	Vector newUITabLayout = new Vector();
	Vector newUITabSpecial = new Vector();
	Vector newUITabAttributes = new Vector();
	Vector newUITabAttributesVisible = new Vector();

	// copy the current visible values
	existUINames = (Vector) uiNames.clone();
	for (int i=0; i < uiTable.getRowCount(); i++) {
	    if (((Boolean) uiTable.getValueAt(i,0)).booleanValue())
	    {
		existUIVisible.addElement("On");
	    } else {
		existUIVisible.addElement("Off");
	    }
	}
        String tabLayoutString = props.getProperty(UI_LAYOUT);
	if (tabLayoutString != null) {
	    existUILayout = uiProps.tokenize(tabLayoutString);
	} else {
	    existUILayout = new Vector();
	}

        Properties uiProperties = new Properties();

        String inFile = null;
        InputStream inputStream = null;
        try
        {
            inFile = selectedFile.getAbsolutePath();
            // If the file cannot be opened, the failure is logged and the method returns with
            // nothing merged.
            inputStream = new FileInputStream(inFile);
        }
        catch (FileNotFoundException fileex)
        {
            logger.log(1, "customUI", "--UI:Configuration: performImport, create input stream error");
            return;
        }

        try
        {
            if (inputStream != null)
                uiProperties.load(inputStream);
        }
        catch (IOException ioex)
        {
            logger.log(1, "customUI", "--UI:Configuration: performImport, load input stream error");
	    return;
        }
        finally
        {
            // The stream is closed in the finally block whether or not the load succeeded; errors
            // on close are ignored.
            if (inputStream != null)
                try { inputStream.close(); } catch (IOException ioex) {}
        }

	// Validate the read properties
	String UINamesString = uiProperties.getProperty(UI_NAMES);

	// A file without UI_NAMES is refused with BadFileMsg before anything is merged.
	if (UINamesString == null) {
	    JOptionPane.showMessageDialog(uiFrame,
					  rsrc.getString("BadFileMsg"),
					  rsrc.getString("ErrorTitle"),
					  JOptionPane.ERROR_MESSAGE);
	    return;
	}

	// Build the new UI lists from the read properties
	newUINames = uiProps.tokenize(UINamesString);
	// UI_VISIBLE and UI_LAYOUT are read by position: element i belongs to the i-th imported name.
	newUIVisible = uiProps.tokenize(uiProperties.getProperty(UI_VISIBLE));
	newUILayout = uiProps.tokenize(uiProperties.getProperty(UI_LAYOUT));
	logger.log(2, "customUI", "--UI:Configuration: exist UI="+existUINames.toString());
	logger.log(2, "customUI", "--UI:Configuration: new UI="+newUINames.toString());
	logger.log(2, "customUI", "--UI:Configuration: exist UIV="+existUIVisible.toString());
	logger.log(2, "customUI", "--UI:Configuration: new UIV="+newUIVisible.toString());
	logger.log(2, "customUI", "--UI:Configuration: exist UIlay="+existUILayout.toString());
	logger.log(2, "customUI", "--UI:Configuration: new UIlay="+newUILayout.toString());

	for (int i=0; i<newUINames.size(); i++) {
	    String u = (String) newUINames.elementAt(i);
	    // Example: existing [A, B], imported [B, C]. For B the user is asked; Yes replaces B's
	    // flag and layout at position 1 and purges its old keys, No skips B entirely, tab data
	    // included. C is appended at position 2.
	    if (existUINames.contains(u)) {
		// Ask the user whether the existing UI should be overwritten
		MessageFormat mf =
		    new MessageFormat(rsrc.getString("DuplicateUIMessage"));
		int ans = JOptionPane.showConfirmDialog(this,
		    mf.format(new Object[] { u }),
		    rsrc.getString("DuplicateUITitle"),
		    JOptionPane.YES_NO_OPTION);
		if (ans != JOptionPane.OK_OPTION) {
		    continue;
		}
		logger.log(2, "customUI",
			"--UI:Configuration: overwrite old UI with imported UI named: "+u);
		int index = existUINames.indexOf(u);
		logger.log(2, "customUI",
			"--UI:Configuration: change existingUIVisible element at "+
			index+" to newUIVisible element at "+i);
		logger.log(2, "customUI",
			"--UI:Configuration: change existingUILayout element at "+
			index+" to newUILayout element at "+i);
		// Purging the old keys after this step means per-tab keys for tabs missing from the
		// imported definition do not survive next to the new data.
		existUIVisible.setElementAt(newUIVisible.elementAt(i),index);
		existUILayout.setElementAt(newUILayout.elementAt(i),index);
		// Delete original entry from properties
		deleteUIFromProperties(u);
	    } else {
		// Add unique UI to array of all ui's
		existUINames.addElement(u);
		existUIVisible.addElement(newUIVisible.elementAt(i));
		existUILayout.addElement(newUILayout.elementAt(i));
	    }

	    // Copy the imported tab data into the current properties
	    String tabListString = uiProperties.getProperty(u+TAB_EXT);
	    // Tab keys are copied only for definitions that have a tab list in the file; the others
	    // join the name list with no tab keys.
	    if (tabListString != null) {
		// Each list is tokenized here and written back below with Vector.toString, the same form
		// saveValues uses.
		Vector tabs = uiProps.tokenize(tabListString);
		Vector tabsVisibility =
		    uiProps.tokenize(uiProperties.getProperty(u+TAB_VISIBLE_EXT));
		Vector tabsLayout =
		    uiProps.tokenize(uiProperties.getProperty(u+TAB_LAYOUT_EXT));
		Vector tabsSpecial =
		    uiProps.tokenize(uiProperties.getProperty(u+TAB_SPECIAL_EXT));
		Vector tabAttrs = new Vector();
		Vector tabAttrsVis = new Vector();
		logger.log(2, "customUI", "--UI:Configuration: uiName="+u);
		logger.log(2, "customUI", "--UI:Configuration:  new tab names="+
			tabs.toString());
		logger.log(2, "customUI", "--UI:Configuration:  new tab visible="+
			tabsVisibility.toString());
		logger.log(2, "customUI", "--UI:Configuration:  new tab layout="+
			tabsLayout.toString());
		logger.log(2, "customUI", "--UI:Configuration:  new tab special="+
			tabsSpecial.toString());
		Vector attrList = new Vector();
		// Attribute lists are gathered in tab order, so element j of tabAttrs and tabAttrsVis
		// matches tab j in the write loop below.
		for (int j=0; j < tabs.size(); j++) {
		    String attrListString =
				uiProperties.getProperty(u+"-"+(String)tabs.elementAt(j)+TAB_ATTRIBUTES_EXT);
		    attrList = uiProps.tokenize(attrListString);
		    tabAttrs.addElement(attrList);
		    logger.log(2, "customUI", "--UI:Configuration:   "+
			    tabs.elementAt(j)+", new tab attrs="+attrList.toString());

		    String attrListVisibleString =
				uiProperties.getProperty(u+"-"+(String)tabs.elementAt(j)+ATTRS_VISIBLE_EXT);
		    attrList = uiProps.tokenize(attrListVisibleString);
		    tabAttrsVis.addElement(attrList);
		    logger.log(2, "customUI", "--UI:Configuration:   "+
			    tabs.elementAt(j)+", new attrs vis="+attrList.toString());
		}

		props.put(u+TAB_EXT, tabs.toString());
		props.put(u+TAB_VISIBLE_EXT, tabsVisibility.toString());
		props.put(u+TAB_LAYOUT_EXT, tabsLayout.toString());
		props.put(u+TAB_SPECIAL_EXT, tabsSpecial.toString());

		for (int j=0; j < tabs.size(); j++) {
		    Vector attrs = (Vector) tabAttrs.elementAt(j);
		    Vector attrsVis = (Vector) tabAttrsVis.elementAt(j);
		    props.put(u+"-"+(String)tabs.elementAt(j)+TAB_ATTRIBUTES_EXT, attrs.toString());
		    props.put(u+"-"+(String)tabs.elementAt(j)+ATTRS_VISIBLE_EXT, attrsVis.toString());
		}
	    }
	}
	logger.log(2, "customUI", "--UI:Configuration: overall UI="+existUINames.toString());
	logger.log(2, "customUI", "--UI:Configuration: overall UIV="+existUIVisible.toString());
	logger.log(2, "customUI", "--UI:Configuration: overall UIlay="+existUILayout.toString());

	// The merged lists are written and saved before loadValues(true) reloads props and rebuilds
	// uiNames and uiVisible from them.
	props.put(UI_NAMES, existUINames.toString());
	props.put(UI_VISIBLE, existUIVisible.toString());
	props.put(UI_LAYOUT, existUILayout.toString());
	uiProps.saveProperties(props);

	// repopulate the table using the current data
	loadValues(true);

	Object[][] tableData;
	// Fill in UI table data
	tableData = new Object[uiNames.size()][2];
	for (int i=0; i < existUINames.size(); i++) {
	    tableData[i][1] = (String) existUINames.elementAt(i);
	    if (((String) existUIVisible.elementAt(i)).equals("On")) {
		tableData[i][0] = new Boolean(true);
	    } else {
		tableData[i][0] = new Boolean(false);
	    }
	}
        String[] names = { "", "" }; // empty headers on table column

	// reset new table model
	uiTableDataModel = new ConfigTableModel(this);
	uiTable = new JTable(uiTableDataModel);
	tableScrollPane.setViewportView(uiTable);
        for (int i=0; i < names.length; i++) {
            uiTableDataModel.addColumn(names[i]);
        }
	for (int i=0; i < tableData.length; i++) {
	    uiTableDataModel.addRow(tableData[i]);
	}
	addDoubleClickListenerToUITable();

	// Set UI table column width
	TableColumn column = uiTable.getColumn(names[0]);
	column.setMaxWidth(20);
	column.setPreferredWidth(20);
	// Set UI table attributes
	uiTable.setShowGrid(false);
	uiTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	// Add listener to watch for selections edits
	uiTable.getSelectionModel().addListSelectionListener(
		new TableSelectionListener());
	Font f = (new JCheckBox()).getFont();
	uiTable.setFont(f);
	uiTable.setRowHeight(uiTable.getRowHeight()+4);
}
// --------------------------------------------------------------
// End of Import/Export
// --------------------------------------------------------------


// This dialog lists the current user interfaces and allows the user
// to select the ones to be exported.
static class SelectExportUI extends JDialog implements ActionListener
{
    private final Configuration owner;

    /**
     * The check-box list of definitions to export; row j shows element j of the names passed in.
     */
    JTable exportUITable;

    /**
     * Every name starts ticked. When called from Export, owner and parent are the same
     * Configuration dialog: owner supplies state and resources, and parent makes this dialog modal
     * over it.
     */
    public SelectExportUI(Configuration owner, JDialog parent, Vector uiNames)
    {
	super(parent, true);
        this.owner = owner;

	// Dialog title
	setTitle(owner.rsrc.getString("ExportUI"));

	// Configure Export panel
        JPanel exportPanel = new JPanel(new BorderLayout(8,5));
        exportPanel.setBorder(new EmptyBorder(5,5,5,5));

        // UI Selections
        JLabel uiLabel = new JLabel(owner.rsrc.getString("ExportSelect"));
	DefaultTableModel exportUITableDataModel = new ConfigTableModel(owner);
        exportUITable = new JTable(exportUITableDataModel);
        uiLabel.setLabelFor(exportUITable);
        JScrollPane tableScrollPane = new JScrollPane(exportUITable);
        tableScrollPane.setColumnHeader(null);
        tableScrollPane.getViewport().setBackground(
                UIManager.getColor("Table.background"));
	// A fixed height of 150 pixels keeps several rows visible even when the list is short.
	tableScrollPane.setPreferredSize(new Dimension(250,150));

        exportPanel.add(uiLabel,"North");
        exportPanel.add(tableScrollPane,"Center");

	// Fill in UI table data
	Object[][] tableData = new Object[uiNames.size()][2];
	for (int i=0; i < uiNames.size(); i++) {
	    tableData[i][1] = (String) uiNames.elementAt(i);
	    tableData[i][0] = new Boolean(true);
	}
        String[] names = { "", "" }; // empty headers on table column
        for (int i=0; i < names.length; i++) {
            exportUITableDataModel.addColumn(names[i]);
        }
	for (int i=0; i < tableData.length; i++) {
	    exportUITableDataModel.addRow(tableData[i]);
	}
	// Set UI table column width
	TableColumn column = exportUITable.getColumn(names[0]);
	column.setMaxWidth(20);
	column.setPreferredWidth(20);
	// Set UI table attributes
	exportUITable.setShowGrid(false);
	exportUITable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	Font f = (new JCheckBox()).getFont();
	exportUITable.setFont(f);
	exportUITable.setRowHeight(exportUITable.getRowHeight()+4);


	// Dialog commands
        Container buttonPanel = new JPanel();
	buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

	JButton continueButton = new JButton(owner.rsrc.getString("Continue"));
	JButton cancelButton = new JButton(owner.rsrc.getString("Cancel"));
        continueButton.setActionCommand("Continue");
        continueButton.addActionListener(this);
        continueButton.setMnemonic(owner.rsrc.getString("ContinueMnemonic").charAt(0));
        cancelButton.setActionCommand("Cancel");
        cancelButton.addActionListener(this);
        cancelButton.setMnemonic(owner.rsrc.getString("CancelMnemonic").charAt(0));

	buttonPanel.add(continueButton);
	buttonPanel.add(cancelButton);


	// Ensure buttons are aligned in width
	Vector buttonList = new Vector();
	buttonList.addElement(continueButton);
	buttonList.addElement(cancelButton);

	Dimension d = UIUtil.getMaxWidth(buttonList);
	cancelButton.setPreferredSize(d);
	continueButton.setPreferredSize(d);

	// Set default
        getRootPane().setDefaultButton(continueButton);

	getContentPane().add(exportPanel);
	// The content pane uses BorderLayout by default, so the list panel fills the centre and the
	// buttons sit below it.
	getContentPane().add(buttonPanel,"South");

	pack();
	UIUtil.positionWindow(this);
    }


    /**
     * i counts the ticked rows, and the first i slots of selected hold their row numbers; e.g.
     * ticks on rows 0 and 2 out of 3 give selected [0, 2, 0] and i = 2.
     */
    public void actionPerformed(ActionEvent e)
    {
	int i = 0;
	int[] selected = new int[exportUITable.getRowCount()];
	boolean exportSomething = false;

	if (e.getActionCommand().equals("Continue")) {
	    for (int j=0; j < exportUITable.getRowCount(); j++) {
		if (((Boolean) exportUITable.getValueAt(j,0)).booleanValue())
		{
		    selected[i++] = j;   // record selected values
		    exportSomething = true;
		}
	    }
	    // With nothing ticked, an error is shown and the dialog stays open for another try.
	    if (exportSomething) {
		// Determine where to save the file
		JFileChooser chooser = owner.getFileChooser();
		String savePath = null;
		int rc = chooser.showSaveDialog(owner.uiFrame);
		if (rc == JFileChooser.APPROVE_OPTION) {
		    savePath = chooser.getSelectedFile().getPath();
		    // append ".xui" if the user didn't provide a suffix
		    int suffixIndex = savePath.lastIndexOf('.');
		    if (suffixIndex > -1) {
			String suffix = savePath.substring(suffixIndex + 1);
			if (!suffix.equalsIgnoreCase(UI_EXTENSION)) {
			    savePath += "." + UI_EXTENSION;
			}
		    } else {
			savePath += "." + UI_EXTENSION;
		    }

		    // Save the data
		    boolean saved = prepareSave(savePath, i, selected);
		    // The directory is remembered only after a successful write.
		    if (saved) {
			// Save the directory if the data was saved.
			owner.saveRecentDirectory(chooser.getCurrentDirectory());
		    }
		}
		// The dialog is hidden once the chooser returns, whether or not a file was written.
		setVisible(false);
	    } else {
		JOptionPane.showMessageDialog(this,
			owner.rsrc.getString("NoExportMessage"),
			owner.rsrc.getString("NoExport"),
			JOptionPane.ERROR_MESSAGE);
	    }
	
	} else
	if (e.getActionCommand().equals("Cancel")) {
	    setVisible(false);
	}
    }


    /**
     * Branches on the result of checkOutputFile: -603 writes at once; -602 asks with FileExistsMsg
     * and writes on Yes; -601 shows FileReadOnlyMsg; -600 shows DirReadOnlyMsg. Any other value
     * writes nothing, shows nothing and returns false.
     */
    private boolean prepareSave(String savePath, int numUIToExport, int[] whichUI)
    {
	boolean result = false;

        FileUtil u = new FileUtil();
	int erc = u.checkOutputFile(savePath);
	switch (erc) {
	    case -603:
		result = performSave(savePath, numUIToExport, whichUI);
                break;
	    case -602:
		// prompt
                int rc = JOptionPane.showConfirmDialog(
				owner.uiFrame,
				owner.rsrc.getString("FileExistsMsg"),
				owner.rsrc.getString("ErrorTitle"),
				JOptionPane.YES_NO_OPTION);
                if (rc == JOptionPane.OK_OPTION) {
		    result = performSave(savePath, numUIToExport, whichUI);
                }
                break;
	    case -601:
                JOptionPane.showMessageDialog(
				owner.uiFrame,
				owner.rsrc.getString("FileReadOnlyMsg"),
				owner.rsrc.getString("ErrorTitle"),
				JOptionPane.ERROR_MESSAGE);
		result = false;
                break;
	    case -600:
                JOptionPane.showMessageDialog(
				owner.uiFrame,
				owner.rsrc.getString("DirReadOnlyMsg"),
				owner.rsrc.getString("ErrorTitle"),
				JOptionPane.ERROR_MESSAGE);
		result = false;
                break;
	}
	return result;
    }


    /**
     * Builds and writes the export properties. whichUI holds row numbers, of which the first
     * numUIToExport are valid; they index owner.uiNames and the main table's rows directly,
     * relying on the parallel order.
     */
    private boolean performSave(String savePath, int numUIToExport, int[] whichUI)
    {
	owner.logger.log(2, "customUI",
		"--UI:Configuration: performSave, savePath="+savePath);
	Properties exportProps = new Properties();

	Vector exportUINames = new Vector();
	Vector exportUIVisible = new Vector();

	// copy the current visible values
	Vector curUIVisible = new Vector();
	// Flags come from the live check boxes, so the file reflects what the user sees, unsaved
	// toggles included.
	for (int i=0; i < owner.uiTable.getRowCount(); i++) {
	    if (((Boolean) owner.uiTable.getValueAt(i,0)).booleanValue())
	    {
		curUIVisible.addElement("On");
	    } else {
		curUIVisible.addElement("Off");
	    }
	}

	// Gather tabs and attributes data
	for (int i=0; i < numUIToExport; i++) {
	    String uiName = (String) owner.uiNames.elementAt(whichUI[i]);
	    exportUINames.addElement(uiName);
	    owner.logger.log(2, "customUI", "--UI:Configuration:  uiName="+uiName);

	    // Append whether or not the current ui is visible
	    String isVisible = (String) curUIVisible.elementAt(whichUI[i]);
	    exportUIVisible.addElement(isVisible);
	    owner.logger.log(2, "customUI", "--UI:Configuration:  is current ui visible="+
		    isVisible);

	    Vector tabs;
	    // Append current UI's tabs data
	    String tabListString = tabListString = owner.props.getProperty(uiName+TAB_EXT);
	    if (tabListString != null) {
		tabs = owner.uiProps.tokenize(tabListString);
		exportProps.put(uiName+TAB_EXT, tabs.toString());
		owner.logger.log(2, "customUI", "--UI:Configuration:  current UI tabs="+
			tabs.toString());

		// tab visibility
		String tabVisibleString = owner.props.getProperty(uiName+TAB_VISIBLE_EXT);
		// Visibility, layout and special strings are copied as stored, while the tab list above is
		// re-serialized from its tokens.
		exportProps.put(uiName+TAB_VISIBLE_EXT, tabVisibleString);
		owner.logger.log(2, "customUI", "--UI:Configuration:  current UI tabs visible="+
			tabVisibleString);

		// tab layout
		String tabLayoutString = owner.props.getProperty(uiName+TAB_LAYOUT_EXT);
		exportProps.put(uiName+TAB_LAYOUT_EXT, tabLayoutString);
		owner.logger.log(2, "customUI", "--UI:Configuration:  current UI tabs layout="+
			tabLayoutString);

		// tab special
		String tabSpecialString = owner.props.getProperty(uiName+TAB_SPECIAL_EXT);
		exportProps.put(uiName+TAB_SPECIAL_EXT, tabSpecialString);
		owner.logger.log(2, "customUI", "--UI:Configuration:  current UI tabs special="+
			tabSpecialString);

		Vector attrList = new Vector();
		// Append current tab's attribute data
		for (int j=0; j < tabs.size(); j++) {

		    // retrieve current attribute data
		    String attrListString =
			owner.props.getProperty(uiName+"-"+(String)tabs.elementAt(j)+TAB_ATTRIBUTES_EXT);
		    exportProps.put(uiName+"-"+(String)tabs.elementAt(j)+TAB_ATTRIBUTES_EXT, attrListString);
		    owner.logger.log(2, "customUI", "--UI:Configuration:  current tab ("+
			    tabs.elementAt(j)+") attributes="+attrListString);

		    // retrieve current attribute visible data
		    attrListString =
			owner.props.getProperty(uiName+"-"+(String)tabs.elementAt(j)+ATTRS_VISIBLE_EXT);
		    exportProps.put(uiName+"-"+(String)tabs.elementAt(j)+ATTRS_VISIBLE_EXT, attrListString);
		    owner.logger.log(2, "customUI", "--UI:Configuration:  current tab ("+
			    tabs.elementAt(j)+") attributes visible="+attrListString);
		}
	    }
	}

	// At this point all selected uis should have keys
	// which record their tabs data


	// Write list of ui's and visibility data to file
	exportProps.put(UI_NAMES, exportUINames.toString());
	exportProps.put(UI_VISIBLE, exportUIVisible.toString());

        // Generate list of current layout values
        // We have to do this here because we might
        // change the names or copy/add theses
        String tabLayoutString;
        Vector exportUILayout = new Vector();
        // Derived the same way as in saveValues but over the exported names only, so UI_LAYOUT in
        // the file is parallel to its UI_NAMES, as performImport expects.
        for (int i=0; i < exportUINames.size(); i++) {
            tabLayoutString = owner.props.getProperty(exportUINames.elementAt(i)+TAB_LAYOUT_EXT);
            if (tabLayoutString != null) {
                Vector tabLayouts = owner.uiProps.tokenize(tabLayoutString);
                if (tabLayouts.size() != 0) {
                    exportUILayout.addElement(tabLayouts.elementAt(0));
                } else {
                    exportUILayout.addElement("0");
                }
            } else {
		exportUILayout.addElement("0");
	    }
        }
        owner.logger.log(2, "customUI","--UI:Configuration:  tempUILayouts are now: "+
                    exportUILayout.toString());

        // Now store the modified ui layout values
        exportProps.put(UI_LAYOUT, exportUILayout.toString());


	FileOutputStream outputStream = null;
        try
        {
            // Any failure to open the file returns false, so the directory is not remembered.
            outputStream = new FileOutputStream(savePath);
        }
	catch (Exception filex)
	{
            owner.logger.log(1, "customUI", "--UI:Configuration: performSave, create output stream error");
	    return false;
	}
	try
	{
	    // Properties.store writes savePath as a header comment line, then a timestamp comment,
	    // then the key=value pairs.
	    if (outputStream != null)
		exportProps.store(outputStream, savePath);
	}
	catch (IOException ioex)
	{
            owner.logger.log(1, "customUI", "--UI:Configuration: performSave, store props IO error");
	    return false;
	}
	return true;
    }
}
// --------------------------------------------------------------
// End of Import/Export Support Classes
// --------------------------------------------------------------


}//class Configuration
