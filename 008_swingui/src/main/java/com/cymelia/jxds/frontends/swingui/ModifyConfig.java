package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.model.iModel;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * ModifyConfig is a modal dialog where a user can add/rename/copy/remove
 * tabs in the WorkArea for the Customizable UI.  Additionally, here
 * users can add/remove job features to the individual tabs
 */
public class ModifyConfig extends JDialog implements ActionListener, ItemListener {
  private Logger logger = Logger.getInstance();   // Logger Reference
  private LocalizedResources rsrc =
                        new LocalizedResources(getClass().getName());
  private final JDialog curDialog;
  private iModel model;


  // Used to specify the behavior of the up/down buttons
  public static int MOVE_ANY = 0;        // default value - enable up and down
  public static int NO_UP = 1;           // disable the up button
  public static int NO_DOWN = 2;         // disable the down button

  // Extensions used when storing Tab and Attr info in the Properties object
  private static String TAB_EXT = UIProperties.TAB_EXT;
  private static String TAB_SPECIAL_EXT = UIProperties.TAB_SPECIAL_EXT;
  private static String TAB_LAYOUT_EXT = UIProperties.TAB_LAYOUT_EXT;
  private static String TAB_VISIBLE_EXT = UIProperties.TAB_VISIBLE_EXT;
  private static String TAB_ATTRIBUTES_EXT = UIProperties.TAB_ATTRIBUTES_EXT;
  private static String ATTRS_VISIBLE_EXT = UIProperties.ATTRS_VISIBLE_EXT;

  // This contains the UI Properties and the individual components
  // that are defined to view the properties
  private UIProperties uiProps;

  // Keep track of which Tab row is currently selected
  private int curSelectedTabIndex = -1;

  // Keep track of whether the Special Pages tab already exists
  private boolean specialPagesTabExists = false;

  // Various components that comprise the top panel of the dialog
  private JButton addButton = new JButton(rsrc.getString("Add"));
  private JButton renameButton = new JButton(rsrc.getString("Rename"));
  private JButton copyButton = new JButton(rsrc.getString("Copy"));
  private JButton deleteButton = new JButton(rsrc.getString("Delete"));
  private JLabel layoutLabel = new JLabel(rsrc.getString("Layout"));

  // The icons and radio buttons which are used to represent the Layout radio buttons
  private JLabel sideIconLabel = new JLabel();
  private JLabel dualIconLabel = new JLabel();
  private JLabel singleIconLabel = new JLabel();
  private JRadioButton sideRadioButton;
  private JRadioButton dualColRadioButton;
  private JRadioButton singleColRadioButton;
  private ButtonGroup layoutGroup = new ButtonGroup();

  // This is used to determine if the result was OK (true) or Cancel (false)
  private boolean result = false;

  // The Up/Down arrows which are used to move the selected feature up or down
  private JButton upButton = new JButton(rsrc.getString("Up"));
  private JButton downButton = new JButton(rsrc.getString("Down"));

  // The table which represents the Tabs being displayed and a reference to the data model
  private JTable tabTable;
  private ConfigTableModel tabTableDataModel;

  // The table which represents the Tab attributes views and a reference to the data model
  private JTable featureTable;
  private ConfigTableModel featureTableDataModel;
  private FeatureTableModelListener ftmListener = new FeatureTableModelListener();

  // Label which represents the label for the Feature table
  private JLabel featureLabel = new JLabel(rsrc.getString("Features"));

  // Storage for the default/special attribute names and the per-tab information
  private Vector defVector = new Vector();
  private Vector offVector = new Vector();
  private Vector specialVector = new Vector();
  private Vector specialOffVector = new Vector();
  private Vector tabNames = new Vector();
  private Vector tabSpecial = new Vector();
  private Vector tabVisible = new Vector();
  private Vector tabLayouts = new Vector();
  private Vector tabAttributes = new Vector();
  private Vector attrsVisible = new Vector();

  // Keep a local reference to the properties for the dialog
  private Properties props = new Properties();

  // Keep a local reference to the UI name so it can be used later
  private String uiName;

  /**
   * Constructor to set up the Modify dialog
   * @param ourModel The model for the application
   * @param uiProps The UIProperties reference so we can load their properties
   * @param uiName The name of the CustomUI that we are modifying views for
   * @param parent Frame-based window from which the dialog will be invoked
   */
  public ModifyConfig(iModel ourModel, UIProperties uiProps, String uiName, Configuration parent) {
    // The dialog is modal, so setVisible(true) at the end of this constructor blocks until OK or
    // Cancel hides it; getResult is read after construction returns.
    super(parent,true);
    logger.log(2,"customUI","--UI:ModifyConfig constructor");

    // Set the title
    setTitle(rsrc.getString("Modify") + uiName);

    // Used as the parent of the popup dialogs opened from actionPerformed.
    curDialog = this;

    // Keep a local reference to the model, so it can be used by the classes
    model = ourModel;

    // Save uiName locally, so it can be used later
    this.uiName = uiName;

    // Keep a local reference to the uiProps as well
    this.uiProps = uiProps;

    // Main container holding all of the panels
    Container allTabs = new JPanel(new BorderLayout());

    // ---- Building TabPanel ----
    // Use the tab panel as the top panel in the dialog
    JPanel tabPanel = new JPanel(new BorderLayout(8, 5));
    tabPanel.setBorder(new EmptyBorder(5,5,5,5));

    // Create a label for the tabTable
    JLabel tabLabel = new JLabel(rsrc.getString("Tabs"));

    // Set up the components which will make up the Tab table
    tabTableDataModel = new ConfigTableModel(this);
    tabTable = new JTable(tabTableDataModel);
    tabLabel.setLabelFor(tabTable);
    JScrollPane tabListSP = new JScrollPane(tabTable);
    // A null column header hides the header row of the tab list.
    tabListSP.setColumnHeader(null);
    tabListSP.getViewport().setBackground(UIManager.getColor("Table.background"));
    tabListSP.setPreferredSize(new Dimension(250, 0));
    tabTable.setShowGrid(false);
    tabTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tabTable.getSelectionModel().addListSelectionListener(new TabTableSelectionListener());

    // Get the font used in a CheckBox so it can be used in the table
    Font checkboxFont = new JCheckBox().getFont();
    tabTable.setFont(checkboxFont);

    // Set the increased height of the rows
    tabTable.setRowHeight(tabTable.getRowHeight()+4);

    // Panel to hold buttons which are in charge of adjusting the Tab table
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridLayout(4,1,0,5));
    buttonPanel.add(addButton);
    buttonPanel.add(renameButton);
    buttonPanel.add(copyButton);
    buttonPanel.add(deleteButton);

    addButton.addActionListener(this);
    addButton.setActionCommand("Add");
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

    // Pack the Tab Table Panel with its components
    tabPanel.add(tabLabel, BorderLayout.NORTH);
    tabPanel.add(tabListSP, BorderLayout.CENTER);
    tabPanel.add(buttonPanel, BorderLayout.EAST);

    // Build up the default views
    defVector = buildDefaultAttributeVector();
    // Must run after defVector is built, because its length comes from defVector.
    offVector = buildDefaultVisibilityVector();

    // Build up the special pages views
    specialVector = buildSpecialAttributeVector();
    // Must run after specialVector is built, for the same reason.
    specialOffVector = buildSpecialVisibilityVector();

    // ---- Load values ----
    loadValues();

    // ---- Building LayoutPanel ----
    // Use the layout panel for information specific to the Layout button (Side-by-side...)
    JPanel layoutPanel = new JPanel(new BorderLayout());
    layoutPanel.setBorder(new EmptyBorder(5,5,5,5));
    layoutPanel.add(layoutLabel, BorderLayout.NORTH);

    // Create a panel for the radio buttons and icons
    JPanel radioPanel = new JPanel(new GridLayout(2, 3));
    radioPanel.setBorder(new EmptyBorder(0,10,0,0));

    sideRadioButton = new JRadioButton(rsrc.getString("SideBySide"));
    dualColRadioButton = new JRadioButton(rsrc.getString("DualColumn"));
    singleColRadioButton = new JRadioButton(rsrc.getString("SingleColumn"));

    sideRadioButton.addItemListener(this);
    dualColRadioButton.addItemListener(this);
    singleColRadioButton.addItemListener(this);

    layoutGroup.add(sideRadioButton);
    layoutGroup.add(dualColRadioButton);
    layoutGroup.add(singleColRadioButton);

    // Listeners are already attached, but curSelectedTabIndex is still -1, so this default is not
    // stored for any tab.
    sideRadioButton.setSelected(true);

    // Set the labels for the Layout radio buttons
    layoutLabel.setLabelFor(sideRadioButton);

    // Load icons
    sideIconLabel.setIcon(new ImageIcon((modifyConfigClass==null?(modifyConfigClass=loadClass("com.cymelia.jxds.frontends.swingui.ModifyConfig")):modifyConfigClass).getResource("images/CustomUISideBySide.png")));
    // modifyConfigClass is loaded once and cached in the static field; getResource resolves
    // "images/..." relative to this class's package.
    dualIconLabel.setIcon(new ImageIcon((modifyConfigClass==null?(modifyConfigClass=loadClass("com.cymelia.jxds.frontends.swingui.ModifyConfig")):modifyConfigClass).getResource("images/CustomUIDualColumn.png")));
    singleIconLabel.setIcon(new ImageIcon((modifyConfigClass==null?(modifyConfigClass=loadClass("com.cymelia.jxds.frontends.swingui.ModifyConfig")):modifyConfigClass).getResource("images/CustomUISingleColumn.png")));

    // Set the alignment of the components of the icon labels to be the center
    // of the cell in the GridLayoutManager
    sideIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
    dualIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
    singleIconLabel.setHorizontalAlignment(SwingConstants.CENTER);

    // Add the radio buttons to the radio panel
    radioPanel.add(sideRadioButton);
    radioPanel.add(dualColRadioButton);
    radioPanel.add(singleColRadioButton);

    // Add the icon labels to the next row of GridLayoutManager
    radioPanel.add(sideIconLabel);
    radioPanel.add(dualIconLabel);
    radioPanel.add(singleIconLabel);

    // Add the radio buttons and icons to the layoutPanel
    layoutPanel.add(radioPanel);

    // ---- Put the two panels together ----
    Container topTabs = new JPanel(new BorderLayout());
    topTabs.add(tabPanel, BorderLayout.NORTH);
    topTabs.add(layoutPanel, BorderLayout.SOUTH);

    // ---- Building Feature Panel ----
    // Use the feature panel for the CENTER panel to show all the features of a tab
    JPanel featurePanel = new JPanel(new BorderLayout(8, 5));
    featurePanel.setBorder(new EmptyBorder(5,5,5,5));
    featurePanel.add(featureLabel, BorderLayout.NORTH);

    // Set up the components which will make up the feature table
    featureTableDataModel = new ConfigTableModel(this);
    featureTable = new JTable(featureTableDataModel);
    featureLabel.setLabelFor(featureTable);
    JScrollPane featureListSP = new JScrollPane(featureTable);
    featureListSP.setColumnHeader(null);
    featureListSP.getViewport().setBackground(UIManager.getColor("Table.background"));
    featureListSP.setPreferredSize(new Dimension(250, 160));
    featureTable.setShowGrid(false);
    featureTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    featureTable.getSelectionModel().addListSelectionListener(new FeatureTableSelectionListener());

    // Set the font in the table
    featureTable.setFont(checkboxFont);

    // Set the increased height of the rows
    featureTable.setRowHeight(featureTable.getRowHeight()+4);

    Container upDownPanel = new JPanel(new BorderLayout());

    upButton.addActionListener(this);
    upButton.setActionCommand("Up");
    upButton.setMnemonic(rsrc.getString("UpMnemonic").charAt(0));

    downButton.addActionListener(this);
    downButton.setActionCommand("Down");
    downButton.setMnemonic(rsrc.getString("DownMnemonic").charAt(0));

    // Pack the arrow buttons into the upDownPanel
    upDownPanel.add(upButton, BorderLayout.NORTH);
    upDownPanel.add(downButton, BorderLayout.SOUTH);

    // Stack the panel and the up/down arrow buttons
    featurePanel.add(featureListSP, BorderLayout.CENTER);
    featurePanel.add(upDownPanel, BorderLayout.EAST);

    // ---- Building Button Panel ----
    // Create the button panel
    Container buttonBox = new JPanel();
    buttonBox.setLayout(new FlowLayout(FlowLayout.RIGHT));

    // Create the OK button
    JButton okButton = new JButton(rsrc.getString("OK"));
    okButton.addActionListener(this);
    okButton.setActionCommand("OK");
    okButton.setMnemonic(rsrc.getString("OKMnemonic").charAt(0));
    buttonBox.add(okButton);

    // Create the Cancel button
    JButton cancelButton = new JButton(rsrc.getString("Cancel"));
    cancelButton.addActionListener(this);
    cancelButton.setActionCommand("Cancel");
    cancelButton.setMnemonic(rsrc.getString("CancelMnemonic").charAt(0));
    buttonBox.add(cancelButton);

    // Create a Vector to hold all of the buttons
    Vector buttons = new Vector();
    buttons.addElement(okButton);
    buttons.addElement(cancelButton);
    buttons.addElement(addButton);
    buttons.addElement(renameButton);
    buttons.addElement(copyButton);
    buttons.addElement(deleteButton);
    buttons.addElement(upButton);
    buttons.addElement(downButton);

    // Set the button widths for all of the buttons in the Vector
    Dimension maxDim = UIUtil.getMaxWidth(buttons);
    okButton.setPreferredSize(maxDim);
    cancelButton.setPreferredSize(maxDim);
    addButton.setPreferredSize(maxDim);
    renameButton.setPreferredSize(maxDim);
    copyButton.setPreferredSize(maxDim);
    deleteButton.setPreferredSize(maxDim);
    upButton.setPreferredSize(maxDim);
    downButton.setPreferredSize(maxDim);

    // Set the default button to OK
    getRootPane().setDefaultButton(okButton);

    // ---- Populate the tables ----
    // Load the data into the tables
    Object[][] tabData = new Object[tabNames.size()][2];
    for (int i = 0; i < tabNames.size(); i++) {
      tabData[i][1] = (Object) (tabNames.elementAt(i));
      // tabVisible is indexed by tab position, so it must have at least as many entries as
      // tabNames.
      if (((String) tabVisible.elementAt(i)).equals("On"))
        tabData[i][0] = (Object) (new Boolean(true));
      else
        tabData[i][0] = (Object) (new Boolean(false));
    }

    // Adding the column names for the Tab table
    String[] tabColumns = { "", "" };
    for (int i = 0; i < tabColumns.length; i++) {
      tabTableDataModel.addColumn(tabColumns[i]);
    }

    // Adding the rows for the Tab table
    for (int i = 0; i < tabData.length; i++) {
      tabTableDataModel.addRow(tabData[i]);
    }

    // Set the appropriate width for the visibility column
    TableColumn column = tabTable.getColumn(tabColumns[0]);
    // Both columns are named "", and getColumn matches the first, so this narrows the checkbox
    // column.
    column.setMaxWidth(20);
    column.setPreferredWidth(20);

    // No tab is selected yet, so disable the tab controls
    setAllEnabled(false);
    upButton.setEnabled(false);
    downButton.setEnabled(false);

    // ---- Add all the Panels ----
    // Pack all of the panels into the main Container
    allTabs.add(topTabs, BorderLayout.NORTH);
    allTabs.add(featurePanel, BorderLayout.CENTER);
    allTabs.add(buttonBox, BorderLayout.SOUTH);

    getContentPane().add(allTabs);

    pack();

    // Position the window
    UIUtil.positionWindow(this);

    // Set the window visible, and block until it is done
    setVisible(true);
  }

  /**
   * Selects an individual Tab and shows what attributes appear in that tab.
   * Will not change the state of the Up/Down Arrows.
   * @param key The name of the tab which we will select and display information for
   */
  private void selectTab(String key) {
    logger.log(2,"customUI","--UI:ModifyConfig: selectTab: " + key);

    // If the name is not found, the index stays -1 and nothing else changes. curSelectedTabIndex
    // is set before the radio buttons change, so the resulting item events write into this tab's
    // layout slot.
    curSelectedTabIndex = tabNames.indexOf(key);
    if (curSelectedTabIndex != -1) {
      // Update the layout option
      String layout = (String) (tabLayouts.elementAt(curSelectedTabIndex));
      // Layout codes are "0" side-by-side, "1" dual column and "2" single column, the same codes
      // itemStateChanged writes. Any other value leaves the current radio selection unchanged.
      if (layout.equals("0"))
        sideRadioButton.setSelected(true);
      else if (layout.equals("1"))
        dualColRadioButton.setSelected(true);
      else if (layout.equals("2"))
        singleColRadioButton.setSelected(true);

      // Remove the table listener during this update, or else it gets confused
      featureTableDataModel.removeTableModelListener(ftmListener);

      // Clear the data model and clear the table
      for (int i = featureTableDataModel.getRowCount(); i > 0; i--) {
        // Rows are removed from the last one down so the remaining indices do not shift.
        featureTableDataModel.removeRow(i-1);
      }

      // Find the views for the tab, and the corresponding visible info
      Vector attributes = (Vector) tabAttributes.elementAt(curSelectedTabIndex);
      // This local shadows the field, so the field is reached through ModifyConfig.this.
      Vector attrsVisible = (Vector) ModifyConfig.this.attrsVisible.elementAt(curSelectedTabIndex);

      Object[][] attrData = new Object[attributes.size()][2];
      for (int i = 0; i < attributes.size(); i++) {
        // Column 1 shows the localized name, while row i matches key i in attributes; visibility
        // is expected to be a parallel Vector of the same length.
        attrData[i][1] = (Object) rsrc.getString((String) (attributes.elementAt(i)));
        if (((String) (attrsVisible.elementAt(i))).equals("On"))
          attrData[i][0] = (Object) (new Boolean(true));
        else
          attrData[i][0] = (Object) (new Boolean(false));
      }

      // Adding the column names for the Feature table
      String[] attrColumns = { "", "" };
      // The feature model is created without columns, so the two columns are added on first use
      // only.
      if (featureTableDataModel.getColumnCount() == 0) {
        for (int i = 0; i < attrColumns.length; i++) {
          featureTableDataModel.addColumn(attrColumns[i]);
        }
      }

      // Adding the rows for the appropriate attributes of the Tab
      for (int i = 0; i < attrData.length; i++) {
        featureTableDataModel.addRow(attrData[i]);
      }

      // Set the appropriate width for the visibility column
      TableColumn column = featureTable.getColumn(attrColumns[0]);
      // Both columns are named "", and getColumn matches the first, so this sizes the checkbox
      // column.
      column.setMaxWidth(20);
      column.setPreferredWidth(20);

      // If this is not the Special Pages Tab, then modify it automatically
      if (((String) tabSpecial.elementAt(curSelectedTabIndex)).equals("Off")) {
        // Determine which viewed which do not appear in the given Tab; and add these
        // to the bottom of the view
        for (int i = 0; i < this.defVector.size(); i++) {
          String attrName = (String) defVector.elementAt(i);
          // Default attributes missing from a regular tab are appended at the end, hidden.
          if (!attributes.contains(attrName)) {
            // Update the tab attributes manually here
            logger.log(2,"customUI","--UI:ModifyConfig: automatically add new item: " + attrName);

            Vector tempRow = new Vector();
            tempRow.addElement((Object) (new Boolean(false)));
            tempRow.addElement((Object) rsrc.getString(attrName));
            featureTableDataModel.addRow(tempRow);

            // Set the values in the vectors
            attributes.addElement(attrName);
            attrsVisible.addElement("Off");

            // Save in the class vectors for the tabAttributes
            ModifyConfig.this.attrsVisible.setElementAt(attrsVisible, curSelectedTabIndex);
            tabAttributes.setElementAt(attributes, curSelectedTabIndex);
          }
        }

        // Determine if there are any items in the view for this particular tab that
        // are no longer valid for it, e.g. when the properties files were edited
        // manually
        for (int i = 0; i < attributes.size(); i++) {
          String attrName = (String) attributes.elementAt(i);
          // Keys that are no longer default attributes are dropped, for example after a
          // hand-edited properties file.
          if (!defVector.contains(attrName)) {
            // Update the tab attributes manually here
            logger.log(2,"customUI","--UI:ModifyConfig: automatically remove old item: " + attrName);

            // Set the values in the vectors
            attributes.removeElementAt(i);
            // The visibility entry is removed at the same index to keep both Vectors parallel.
            attrsVisible.removeElementAt(i);

            // Remove the appropriate row in the table
            featureTableDataModel.removeRow(i);

            // Save in the class vectors for the tabAttributes
            ModifyConfig.this.attrsVisible.setElementAt(attrsVisible, curSelectedTabIndex);
            tabAttributes.setElementAt(attributes, curSelectedTabIndex);

            // The next item has moved into this position, so check it again
            i--;
          }
        }
      }
      else {
        // The Special Pages tab keeps a fixed layout and cannot be copied. This runs after
        // setAllEnabled(true) in the selection listener, so it overrides that call.
        setLayoutEnabled(false);
        copyButton.setEnabled(false);

        // Automatically update the Special Pages view here
        for (int i = 0; i < this.specialVector.size(); i++) {
          String attrName = (String) specialVector.elementAt(i);
          // Missing Special Pages items are appended, but unknown items are never removed from
          // this tab.
          if (!attributes.contains(attrName)) {
            // Update the tab attributes manually here
            logger.log(2,"customUI","--UI:ModifyConfig: automatically add new special pages item: " + attrName);

            Vector tempRow = new Vector();
            tempRow.addElement((Object) (new Boolean(false)));
            tempRow.addElement((Object) rsrc.getString(attrName));
            featureTableDataModel.addRow(tempRow);

            // Set the values in the vectors
            attributes.addElement(attrName);
            attrsVisible.addElement("Off");

            // Save in the class vectors for the tabAttributes
            ModifyConfig.this.attrsVisible.setElementAt(attrsVisible, curSelectedTabIndex);
            tabAttributes.setElementAt(attributes, curSelectedTabIndex);
          }
        }
      }
      // The listener is reattached only after all rows for the tab are in place.
      featureTableDataModel.addTableModelListener(ftmListener);
    }
  }


  /**
   * Gets the current Tab name and gets the item number of the checkbox that
   * was just changed to be visible or not visible
   * @param item The item number of the checkbox that was changed
   */
  private void saveAttrVisibility(int item) {
    logger.log(2,"customUI","--UI:ModifyConfig: saveAttrVisibility for row " + item);

    // Get the name of the tab that is currently selected
    String name = (String) (tabTable.getValueAt(tabTable.getSelectedRow(), 1));
    int index = tabNames.indexOf(name);

    // Update the item in the change Vector to reflect the new visibility
    Vector attributes = (Vector) tabAttributes.elementAt(index);
    // The per-tab Vector is cloned and replaced rather than edited in place. The same Vector
    // object can be held by a copied tab, or be offVector or specialOffVector itself after Add,
    // and an in-place edit would change all of them.
    Vector attrsVisible = (Vector) (((Vector) (this.attrsVisible.elementAt(index))).clone());
    String visible = null;
    // The new value is read from the feature table's selected row but stored at item, so the two
    // are expected to name the same row.
    if (((Boolean) (featureTable.getValueAt(featureTable.getSelectedRow(), 0))).booleanValue())
      visible = "On";
    else
      visible = "Off";
    attrsVisible.setElementAt(visible, item);

    // Save in the class vectors for the tabAttributes
    this.attrsVisible.setElementAt(attrsVisible, index);
  }


  /**
   * Saves the layout information when there is a state change in any of
   * the radio buttons.
   * @param ie The event of the radio button that was changed
   */
  public void itemStateChanged(ItemEvent ie) {
    // A ButtonGroup change fires DESELECTED for the old button and SELECTED for the new one; only
    // SELECTED is handled, so each change is written once.
    if (ie.getStateChange() == ItemEvent.SELECTED) {
      // With no tab selected (-1), nothing is stored; this covers the initial setSelected call in
      // the constructor.
      if(curSelectedTabIndex != -1) {
        logger.log(2,"customUI","--UI:ModifyConfig: itemStateChanged");

        if (sideRadioButton.isSelected()) {
          // Removing and inserting at the same index replaces the code in place.
          tabLayouts.removeElementAt(curSelectedTabIndex);
          tabLayouts.insertElementAt("0", curSelectedTabIndex);
        }
        else if (dualColRadioButton.isSelected()) {
          tabLayouts.removeElementAt(curSelectedTabIndex);
          tabLayouts.insertElementAt("1", curSelectedTabIndex);
        }
        else if (singleColRadioButton.isSelected()) {
          tabLayouts.removeElementAt(curSelectedTabIndex);
          tabLayouts.insertElementAt("2", curSelectedTabIndex);
        }
      }
    }
  }

  /**
   * Respond to events from the buttons
   * @param ae The ActionEvent generated
   */
  public void actionPerformed(ActionEvent ae) {
    logger.log(2,"customUI","--UI:ModifyConfig: actionPerformed");

    if (ae.getActionCommand().equals("OK")) {
      logger.log(2,"customUI","--UI:ModifyConfig: Save the tab/attribute configurations to file");

      // Update the tabVisibility Vector before saving it
      tabVisible = new Vector();
      for (int i = 0; i < tabTable.getRowCount(); i++) {
        if (((Boolean) (tabTable.getValueAt(i, 0))).booleanValue())
          tabVisible.addElement("On");
        else
          tabVisible.addElement("Off");
      }

      saveValues();
      result = true;
      setVisible(false);
    }
    else if (ae.getActionCommand().equals("Cancel")) {
      result = false;
      setVisible(false);
    }

    // Perform an Up action on one of the rows in the feature table
    else if (ae.getActionCommand().equals("Up")) {
      // Get the current tab we are modifying
      String name = (String) (tabTable.getValueAt(tabTable.getSelectedRow(), 1));
      int index = tabNames.indexOf(name);

      // Store the selected row
      int selectedRow = featureTable.getSelectedRow();

      // Move the table row that is selected up
      int row = featureTable.getSelectedRow();

      featureTableDataModel.removeTableModelListener(ftmListener);
      // The listener is detached because moveRow fires a model event that would otherwise be
      // handled as a checkbox change. Up is only enabled when row > 0, so row-1 is a valid target.
      featureTableDataModel.moveRow(row, row, row-1);
      featureTableDataModel.addTableModelListener(ftmListener);

      // Update the data structures ---
      // Adjust the item in the particular Vector
      Vector attrs = (Vector) (tabAttributes.elementAt(index));
      // Cloned before reordering for the same reason as in saveAttrVisibility: the per-tab Vector
      // may be shared with another tab or with defVector.
      Vector tempAttrs = (Vector) (attrs.clone());
      String value = (String) attrs.elementAt(selectedRow);
      tempAttrs.removeElementAt(selectedRow);
      tempAttrs.insertElementAt(value, selectedRow-1);
      tabAttributes.setElementAt(tempAttrs, index);

      // Adjust the item in the particular Vector
      Vector visible = (Vector) (attrsVisible.elementAt(index));
      Vector tempVisible = (Vector) (visible.clone());
      String vValue = (String) visible.elementAt(selectedRow);
      tempVisible.removeElementAt(selectedRow);
      tempVisible.insertElementAt(vValue, selectedRow-1);
      attrsVisible.setElementAt(tempVisible, index);

      // The moved row is reselected so the next Up or Down acts on the same feature, and the
      // selection listener re-evaluates which arrows are enabled.
      featureTable.setRowSelectionInterval(row-1, row-1);
      // Scrolls to the moved row's rectangle; for example, with row 5 and a row height of 20 the
      // target y is 4*20 = 80.
      featureTable.scrollRectToVisible(new Rectangle(0, (row-1)*featureTable.getRowHeight(),1,featureTable.getRowHeight()));
    }

    // Perform a Down action on one of the rows in the feature table
    else if (ae.getActionCommand().equals("Down")) {
      // Get the current tab we are modifying
      String name = (String) (tabTable.getValueAt(tabTable.getSelectedRow(), 1));
      int index = tabNames.indexOf(name);

      // Store the selected row
      int selectedRow = featureTable.getSelectedRow();

      // Find the attributes for the tab that are in this position
      Vector attrs = (Vector) (tabAttributes.elementAt(index));

      // Move the table row that is selected down
      int row = featureTable.getSelectedRow();

      featureTableDataModel.removeTableModelListener(ftmListener);
      // Down is only enabled when row is not the last row, so row+1 stays in range.
      featureTableDataModel.moveRow(row, row, row+1);
      featureTableDataModel.addTableModelListener(ftmListener);

      // Update the data structures ---
      // Adjust the item in the particular Vector
      Vector tempAttrs = (Vector) (attrs.clone());
      String value = (String) attrs.elementAt(selectedRow);
      tempAttrs.removeElementAt(selectedRow);
      tempAttrs.insertElementAt(value, selectedRow+1);
      tabAttributes.setElementAt(tempAttrs, index);

      // Adjust the item in the particular Vector
      Vector visible = (Vector) (attrsVisible.elementAt(index));
      Vector tempVisible = (Vector) (visible.clone());
      String vValue = (String) visible.elementAt(selectedRow);
      tempVisible.removeElementAt(selectedRow);
      tempVisible.insertElementAt(vValue, selectedRow+1);
      attrsVisible.setElementAt(tempVisible, index);

      featureTable.setRowSelectionInterval(row+1, row+1);
      featureTable.scrollRectToVisible(new Rectangle(0, (row+1)*featureTable.getRowHeight(),1,featureTable.getRowHeight()));
    }
    else if (ae.getActionCommand().equals("Add")) {
      // Ask the user for the name of the new tab
      ConfigPopupDialog cpd = new ConfigPopupDialog(curDialog,
                                                           ConfigPopupDialog.TAB,
                                                           ConfigPopupDialog.ADD_DIALOG,
                                                           specialPagesTabExists,
                                                           null);
      if (cpd.getResult()) {
        // Add the new Tab name to the Tab List
        String name = cpd.getName();
        if (name != null && !name.equals("")) {
          // Names must be unique, because every per-tab Vector is found through
          // tabNames.indexOf(name).
          if (tabNames.contains(name)) {
            JOptionPane.showMessageDialog(this, rsrc.getString("DuplicateNameMessage"), rsrc.getString("DuplicateNames"), JOptionPane.ERROR_MESSAGE);
          }
          else if (name.indexOf(",") != -1 || name.indexOf("[") != -1 || name.indexOf("]") != -1) {
            // saveValues stores each list with Vector.toString, which writes "[a, b]", so a comma
            // or bracket in a name would make the stored list ambiguous.
            JOptionPane.showMessageDialog(this, rsrc.getString("InvalidCharsMessage"), rsrc.getString("InvalidChars"), JOptionPane.ERROR_MESSAGE);
          }
          else {
            // Update all of the Vectors which define the Tab information
            // Check to see if this is a special pages tab
            if (cpd.getSpecialPages() && !specialPagesTabExists) {
              specialPagesTabExists = true;
              tabSpecial.addElement("On");
              // The new tab holds specialVector or defVector itself, not a copy; later edits
              // elsewhere clone before they change it.
              tabAttributes.addElement((Object) specialVector);
              attrsVisible.addElement((Object) specialOffVector);
            }
            else {
              tabSpecial.addElement("Off");
              tabAttributes.addElement((Object) defVector);
              attrsVisible.addElement((Object) offVector);
            }

            tabNames.addElement(name);
            // New tabs start with the side-by-side layout ("0") and are visible.
            tabLayouts.addElement("0");
            tabVisible.addElement("On");

            // Update the tab table
            Vector tempRow = new Vector();
            tempRow.addElement((Object) (new Boolean(true)));
            tempRow.addElement((Object) name);
            tabTableDataModel.addRow(tempRow);

            // Select the new row so the feature panel shows the new tab
            tabTable.setRowSelectionInterval(tabTable.getRowCount()-1, tabTable.getRowCount()-1);
            tabTable.scrollRectToVisible(new Rectangle(0, (tabTable.getRowCount()-1)*tabTable.getRowHeight(),1,tabTable.getRowHeight()));
          }
        }
      }
    }

    // Use the rename dialog for the Tab name and handle it here
    else if (ae.getActionCommand().equals("Rename")) {
      // Get the name of the tab that we are renaming
      int selectedRow = tabTable.getSelectedRow();
      String oldName = (String) (tabTable.getValueAt(selectedRow, 1));

      // Ask the user for the new name of the tab
      ConfigPopupDialog cpd = new ConfigPopupDialog(curDialog,
                                                           ConfigPopupDialog.TAB,
                                                           ConfigPopupDialog.RENAME_DIALOG,
                                                           true,
                                                           oldName);
      if (cpd.getResult()) {
        String name = cpd.getName();
        if (name != null && !name.equals("")) {
          if (tabNames.contains(name)) {
            JOptionPane.showMessageDialog(this, rsrc.getString("DuplicateNameMessage"), rsrc.getString("DuplicateNames"), JOptionPane.ERROR_MESSAGE);
          }
          else if (name.indexOf(",") != -1 || name.indexOf("[") != -1 || name.indexOf("]") != -1) {
            JOptionPane.showMessageDialog(this, rsrc.getString("InvalidCharsMessage"), rsrc.getString("InvalidChars"), JOptionPane.ERROR_MESSAGE);
          }
          else {
            // Rename the tab name here
            tabTableDataModel.setValueAt(name, tabTable.getSelectedRow(), 1);

            // Update the tabNames Vector to reflect a rename of this tab
            int index = tabNames.indexOf(oldName);
            // Per-tab properties are keyed by tab name, so the entries under the old name are
            // dropped; saveValues writes them again under the new name.
            tabNames.setElementAt(name, index);

            // Remove the old attributes view
            props.remove(uiName + "-" + oldName + TAB_ATTRIBUTES_EXT);
            props.remove(uiName + "-" + oldName + ATTRS_VISIBLE_EXT);
          }
        }
      }
    }

    // Prepare and handle a copy operation
    else if (ae.getActionCommand().equals("Copy")) {
      // Get the name of the tab that we are copying
      int selectedRow = tabTable.getSelectedRow();
      String oldName = (String) (tabTable.getValueAt(selectedRow, 1));

      // Get the index for the old tab
      int index = tabNames.indexOf(oldName);

      // Ask the user for the name of the copy
      ConfigPopupDialog cpd = new ConfigPopupDialog(curDialog,
                                                           ConfigPopupDialog.TAB,
                                                           ConfigPopupDialog.COPY_DIALOG,
                                                           true,
                                                           oldName);
      if (cpd.getResult()) {
        String name = cpd.getName();
        if (name != null && !name.equals("")) {
          if (tabNames.contains(name)) {
            JOptionPane.showMessageDialog(this, rsrc.getString("DuplicateNameMessage"), rsrc.getString("DuplicateNames"), JOptionPane.ERROR_MESSAGE);
          }
          else if (name.indexOf(",") != -1 || name.indexOf("[") != -1 || name.indexOf("]") != -1) {
            JOptionPane.showMessageDialog(this, rsrc.getString("InvalidCharsMessage"), rsrc.getString("InvalidChars"), JOptionPane.ERROR_MESSAGE);
          }
          else {
            // Update the tabNames Vector to reflect a copy of this tab
            tabNames.addElement(name);
            tabLayouts.addElement(tabLayouts.elementAt(index));
            tabSpecial.addElement(tabSpecial.elementAt(index));
            tabVisible.addElement(tabVisible.elementAt(index));
            Vector attrs = (Vector) tabAttributes.elementAt(index);
            // The copy gets the same attribute and visibility Vector objects as the original. They
            // stay shared until an Up, Down or checkbox change replaces one tab's entry with a
            // clone.
            tabAttributes.addElement((Object) attrs);
            Vector visibles = (Vector) attrsVisible.elementAt(index);
            attrsVisible.addElement((Object) visibles);

            // Update the tab table
            Vector tempRow = new Vector();
            // Visibility is copied from the table rather than tabVisible, because tabVisible is
            // only refreshed on OK.
            tempRow.addElement((Object) (new Boolean(((Boolean) (tabTable.getValueAt(tabTable.getSelectedRow(), 0))).booleanValue())));
            tempRow.addElement((Object) name);
            tabTableDataModel.addRow(tempRow);
          }
        }
      }
    }

    // Prepare and handle a delete operation
    else if (ae.getActionCommand().equals("Delete")) {
      if (JOptionPane.showConfirmDialog(this, rsrc.getString("DeleteMessage"), rsrc.getString("DeleteTitle"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
        String name = (String) (tabTable.getValueAt(tabTable.getSelectedRow(), 1));
        int index = tabNames.indexOf(name);

        // Remove the row from the Tab table
        int selectedRow = tabTable.getSelectedRow();
        // Clearing the selection first fires the tab selection listener with row -1, which empties
        // and disables the feature controls before the row goes away.
        tabTable.removeRowSelectionInterval(0,tabTable.getRowCount()-1);
        tabTableDataModel.removeRow(selectedRow);

        // Deleting the Special Pages tab allows another one to be added.
        if (((String) tabSpecial.elementAt(index)).equals("On"))
          specialPagesTabExists = false;

        // Remove the pieces of information saved in individual Vectors
        tabSpecial.removeElementAt(index);
        tabNames.removeElementAt(index);
        tabLayouts.removeElementAt(index);
        tabVisible.removeElementAt(index);
        tabAttributes.removeElementAt(index);
        attrsVisible.removeElementAt(index);

        // Remove the old attributes view
        props.remove(uiName + "-" + name + TAB_ATTRIBUTES_EXT);
        props.remove(uiName + "-" + name + ATTRS_VISIBLE_EXT);

        // Disable the controls which were added
        setAllEnabled(false);
        upButton.setEnabled(false);
        downButton.setEnabled(false);
      }
    }
  }

  /**
   * This is used to control the enabling/disabling of the table and related controls.
   * True enables them; false disables them.
   * @param enabled Whether to enable/disable the components in the table
   */
  private void setAllEnabled (boolean enabled) {
    logger.log(2,"customUI","--UI:ModifyConfig: setAllEnabled=" + enabled);

    // Remove this listener for a while, because we do not want to trigger recalculations
    // if we are modifying the number of rows which appear a table, we
    // simply want to display the default as a visual cue to the user that an invalid
    // tab was selected.
    if (!enabled) {
      // The listener is detached so clearing rows is not handled as checkbox changes.
      featureTableDataModel.removeTableModelListener(ftmListener);
      // Clear the data model and clear the table
      for (int i = featureTableDataModel.getRowCount(); i > 0; i--) {
        featureTableDataModel.removeRow(i-1);
      }
      upButton.setEnabled(false);
      downButton.setEnabled(false);
      featureTableDataModel.addTableModelListener(ftmListener);
    }

    // Add is never disabled, so a tab can be added with nothing selected.
    renameButton.setEnabled(enabled);
    copyButton.setEnabled(enabled);
    deleteButton.setEnabled(enabled);
    featureLabel.setEnabled(enabled);
    setLayoutEnabled(enabled);
  }

  /**
   * This is used to control the enabling of disabling of the layout radio
   * buttons and labels.
   * @param enabled whether to enable/disable the radio buttons
   */
  private void setLayoutEnabled(boolean enabled) {
    logger.log(2,"customUI","--UI:ModifyConfig: setLayoutEnabled=" + enabled);

    sideRadioButton.setEnabled(enabled);
    dualColRadioButton.setEnabled(enabled);
    singleColRadioButton.setEnabled(enabled);
    sideIconLabel.setEnabled(enabled);
    dualIconLabel.setEnabled(enabled);
    singleIconLabel.setEnabled(enabled);
    layoutLabel.setEnabled(enabled);
  }

  /**
   * Return the result of this dialog
   * @return boolean representing the result of this dialog where true signifies
   *         the OK button was pressed and false signifies the Cancel button
   *         was pressed
   */
  public boolean getResult() {
    return result;
  }


  /**
   * Load the tab/attribute configuration information from the saved properties
   * for the individual UI.  The data is formated so it can be shown to
   * the user and allow modifications.
   */
  private void loadValues() {
    logger.log(2,"customUI","--UI:ModifyConfig: loadValues()");

    tabAttributes = new Vector();
    attrsVisible = new Vector();

    // Get the properties object so we can read in the tab values
    props = uiProps.loadProperties();

    // Get the current tab information
    String temp = props.getProperty(uiName + TAB_EXT);
    if (temp!=null) {
      // Tabs are only loaded when the tab list key exists; otherwise the dialog opens with no
      // tabs.
      tabNames = uiProps.tokenize(temp);

      // Get the specific information about whether this is a special pages tab
      String special = props.getProperty(uiName + TAB_SPECIAL_EXT);
      if (special != null) {
        tabSpecial = uiProps.tokenize(special);
        // Determine if this property already exists
        for (int i = 0; i < this.tabSpecial.size(); i++) {
          if (((String) tabSpecial.elementAt(i)).equals("On")) {
            specialPagesTabExists = true;
            break;
          }
        }
      }
      else {
        // Do not create a special pages tab, automatically just set everything
        // to be false
        for (int i = 0; i < tabNames.size(); i++) {
          // Without a special-tab list, every tab is treated as a regular tab.
          tabSpecial.addElement("Off");
        }
      }

      // Get the Tab Layouts used in each individual tab
      String temp2 = props.getProperty(uiName + TAB_LAYOUT_EXT);
      // The layout and visibility lists are expected to have one entry per tab name; the
      // constructor indexes tabVisible by tab position.
      tabLayouts = uiProps.tokenize(temp2);

      // Get the Visibility for each tab
      temp = props.getProperty(uiName + TAB_VISIBLE_EXT);
      tabVisible = uiProps.tokenize(temp);

      // Get the attributes for each individual tab
      for (int i = 0; i < tabNames.size(); i++) {
        // Get the Attributes for individual tab
        temp2 = props.getProperty(uiName + "-" + tabNames.elementAt(i) + TAB_ATTRIBUTES_EXT);
        // Per-tab keys are uiName + "-" + tab name + extension; for example, uiName "A" and tab
        // "B" give "A-B" followed by TAB_ATTRIBUTES_EXT.
        Vector tempV = uiProps.tokenize(temp2);
        tabAttributes.addElement(tempV);

        // Get the Attributes Visibilities for individual tab
        temp2 = props.getProperty(uiName + "-" + tabNames.elementAt(i) + ATTRS_VISIBLE_EXT);
        Vector tempV2 = uiProps.tokenize(temp2);
        attrsVisible.addElement(tempV2);
      }
    }
  }


  /**
   * Save the information for the tabs and the attributes
   */
  private void saveValues() {
    logger.log(2,"customUI","--UI:ModifyConfig: saveValues()");

    // Add information for tab groupings
    String key = uiName + TAB_EXT;
    // Lists are stored in Vector.toString form; for example, tabs Main and Color are written as
    // "[Main, Color]".
    props.put(key, tabNames.toString());

    // Add information for tab visibility
    key = uiName + TAB_VISIBLE_EXT;
    props.put(key, tabVisible.toString());

    // Add information for tab layouts
    key = uiName + TAB_LAYOUT_EXT;
    props.put(key, tabLayouts.toString());

    // Add information for special pages tab(s)
    key = uiName + TAB_SPECIAL_EXT;
    props.put(key, tabSpecial.toString());

    // Add information for individual tabs
    for (int i = 0; i < tabAttributes.size(); i++) {
      Vector attrVector = (Vector) tabAttributes.elementAt(i);
      Vector attrVisible = (Vector) attrsVisible.elementAt(i);

      // Store the attributes information
      key = uiName + "-" + tabNames.elementAt(i) + TAB_ATTRIBUTES_EXT;
      props.put(key, attrVector.toString());

      // Store the attributes visible information
      key = uiName + "-" + tabNames.elementAt(i) + ATTRS_VISIBLE_EXT;
      props.put(key, attrVisible.toString());
    }

    // Unrelated keys loaded in loadValues are written back unchanged.
    uiProps.saveProperties(props);
  }

  /**
   * Constructs a Vector that contains the default Job Ticket attribute keys,
   * ordered by their localized display names.
   * @return Vector Vector of default attribute keys for jobs
   */
  private Vector buildDefaultAttributeVector () {
    logger.log(2,"customUI","--UI:ModifyConfig: buildDefaultAttributeVector()");

    Vector tempList = new Vector();

    // Add the default items that are always used in the system
    tempList.addElement("copies");
    tempList.addElement("job-account-id");
    tempList.addElement("job-phone-number");
    tempList.addElement("job-message-to-operator");
    tempList.addElement("job-name");
    tempList.addElement("page-ranges");
    tempList.addElement("sides");
    tempList.addElement("imposition-template");
    tempList.addElement("finishings");
    tempList.addElement("output-bin");
    tempList.addElement("sheet-collate");
    tempList.addElement("job-sheet-message");
    tempList.addElement("requesting-user-name");
    tempList.addElement("job-recipient-name");
    tempList.addElement("media-col");
    tempList.addElement("anti-aliasing");
    tempList.addElement("page-rotation");
    tempList.addElement("black-overprint");
    tempList.addElement("trapping");
    tempList.addElement("color-effects-type");
    tempList.addElement("opi-image-insertion");
    tempList.addElement("opi-image-pre-scan");
    tempList.addElement("x-side1-image-shift");
    tempList.addElement("adjust-lightness");
    tempList.addElement("adjust-contrast");
    tempList.addElement("adjust-saturation");
    tempList.addElement("adjust-cyan-red");
    tempList.addElement("highlight-colorant");
    tempList.addElement("highlight-colorant-mismatch");
    tempList.addElement("highlight-map");
    tempList.addElement("highlight-map-color");
    tempList.addElement("undefined-source-rgb-images");
    tempList.addElement("undefined-source-cmyk-images");
    tempList.addElement("undefined-source-gray-images");
    tempList.addElement("trc");
    tempList.addElement("separator-sheets");
    tempList.addElement("NF-pdl-type");
    tempList.addElement("NF-print-save");
    tempList.addElement("NF-reprint");
    tempList.addElement("NF-document");
    tempList.addElement("NF-job-ticket");
    tempList.addElement("halftone-images");
    tempList.addElement("NF-advanced");

    // Sort those special attributes in the locale sensitive manner
    Vector dispVector = new Vector(tempList.size());
    for (int i = 0; i < tempList.size(); i++) {
      // Keys are translated so that sorting follows the user's locale rather than key spelling.
      dispVector.addElement(rsrc.getString((String) tempList.elementAt(i)));
    }

    // Copy the display names into an array and sort it
    Object[] index = new Object[dispVector.size()];
    dispVector.copyInto(index);
    // The bounds are inclusive, so the whole array is 0..length-1.
    sort(index, 0, index.length - 1);

    // Repackage the array for it as a Vector so it can be returned
    Vector tempList2 = new Vector(tempList.size());
    for (int i = 0; i < index.length; i++) {
      tempList2.addElement(index[i]);
    }

    // Now that we have the order that we want for them, we need to map them
    // back to the correct attribute name so we can save it to disk
    Vector order = new Vector(tempList.size());
    for (int i = 0; i < tempList.size(); i++) {
      // indexOf returns the first match, so display names must be distinct for each key to appear
      // exactly once. For example, if the sorted names are "Copies" and "Job Name", their
      // positions in dispVector give back the keys "copies" and "job-name".
      order.addElement(tempList.elementAt(dispVector.indexOf((String) (tempList2.elementAt(i)))));
    }

    return order;
  }

  /**
   * Builds up the default visibility Vector, with every default attribute
   * turned off.
   */
  private Vector buildDefaultVisibilityVector () {
    Vector order = new Vector();
    // Add the default visibility and order for each job copy
    for (int i = 0; i < this.defVector.size(); i++) {
      order.addElement("Off");
    }
    return order;
  }

  /**
   * Constructs a Vector that contains the Job Ticket items in a specific order
   * for the Special Pages tab.
   * @return Vector Vector of the keys for Special Pages tab for jobs
   */
  private Vector buildSpecialAttributeVector () {
    logger.log(2,"customUI","--UI:ModifyConfig: buildSpecialAttributeVector()");

    Vector tempList = new Vector();
    tempList.addElement("NF-covers");
    tempList.addElement("NF-chapter-starts");
    tempList.addElement("NF-exceptions");
    tempList.addElement("NF-inserts");

    return tempList;
  }

  /**
   * Builds up the special visibility Vector, with every Special Pages
   * attribute turned on.
   */
  private Vector buildSpecialVisibilityVector () {
    Vector order = new Vector();
    // Add the default visibility and order for each job copy
    for (int i = 0; i < this.specialVector.size(); i++) {
      order.addElement("On");
    }
    return order;
  }

  /**
   * Quicksort of an array of Strings, compared using the current locale.
   * @param A The Object array to sort
   * @param lo Integer index to use when sorting
   * @param hi Integer index to use when sorting
   */
  public static void sort(Object[] A, int lo, int hi) {
    // Arrays with fewer than two elements return at once, whatever lo and hi are.
    if (A == null || A.length < 2) return;

    int i = lo;
    int j = hi;
    // The middle element is the pivot; for example, lo 0 and hi 9 give index 4.
    String pivot = (String) A[(lo+hi)/2];

    do {
      // A positive compare means A[i] sorts before the pivot; the i < hi and j > lo bounds keep
      // both scans inside the range.
      while ( i < hi &&
              Sorter.compareStringsUsingLocale(pivot, (String)A[i],true,JxdsSystem.getLocale())> 0) i++;
      while ( j > lo &&
              Sorter.compareStringsUsingLocale(pivot, (String) A[j], true,JxdsSystem.getLocale()) < 0) j--;
      if (i < j) {  // Swap i & j element positions
        Object temp = A[i];
        A[i] = A[j];
        A[j] = temp;
      }
      // After a swap, or when i meets j, both indices step past the settled element.
      if (i <= j) { i++; j--; }
    } while (i <= j);

    // i > j always holds after the loop; each side is recursed on only while it has more than one
    // element.
    if (i > j) { if (lo < j) sort(A,lo,j); if (i < hi) sort(A,i,hi); }
  }


  static Class modifyConfigClass;


  /**
   * Loads the class with the given name.
   * @param className Name of the class to load
   * @return Class object of class corresponding to className.
   * @throws NoClassDefFoundError if no class can be found that matches
   *         the name
   */
  static Class loadClass (String className) {
    try {
	   return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      // The checked exception is rethrown as an Error, so loadClass can be used inside expressions
      // without a try block.
      throw new NoClassDefFoundError (cnfe.getMessage ());
    }
  }

/**
 * Implements a custom TableModel which determines what the user is allowed
 * to modify.  This does not allow the user to modify the second column,
 * but does allow the user to modify the first column.
 */
protected static class ConfigTableModel extends DefaultTableModel {
  int editable = -1;
  private final ModifyConfig owner;
  /**
   * Construct an empty TableModel with no rows or columns.
   */
  public ConfigTableModel (ModifyConfig mc) {
    super();
    owner = mc;
  }

    public ConfigTableModel (ModifyConfig mc, Object[][] rowData, Object[] columnNames) {
      super(rowData, columnNames);
      owner = mc;
    }

    public ConfigTableModel(ModifyConfig mc,Object[][] rowData, Object[] columnNames, int editableInformation) {
      super(rowData, columnNames);
      owner = mc;
      editable = editableInformation;
    }

    /**
     * Only the checkbox column is editable; names change only through the Rename button.
     */
    public boolean isCellEditable(int row, int col) {
      if (col == 0)
        return true;
      else
        return false;
    }

    // Needed because displays a Boolean value in the table
    public Class getColumnClass(int column) {
        // The column type is taken from row 0, so every row must hold a Boolean in column 0 and a
        // String in column 1; that Boolean class is what makes JTable draw column 0 as a checkbox.
        return ((Vector)(dataVector.elementAt(0))).elementAt(column).getClass();
    }
  }


  /**
   * Implements a TableModelListener for the featureTable, which saves the
   * visibility of a feature when its checkbox in the first column changes.
   */
  class FeatureTableModelListener implements TableModelListener {
    public void tableChanged(TableModelEvent e) {
      TableModel model = (TableModel)e.getSource();
      int column = e.getColumn();
      int item = e.getFirstRow();
      logger.log(2,"customUI","--UI:ModifyConfig: FeatureTableModelListener, checkbox changed in row:" + item);

      // Every model event is handled as a checkbox change. Code that adds, removes or moves rows
      // therefore detaches this listener first, or those events would write visibility for
      // unrelated rows.
      saveAttrVisibility(item);
    }
  }

  /**
   * Implements a ListSelectionListener and determines anything that happens when
   * a FeatureList item (job feature) is selected from the list of Attributes.
   * Here this performs the operation to determine whether the Up/Down arrows
   * should be enabled/disabled when a new item is selected in the list.
   */
  private class FeatureTableSelectionListener implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent e) {
      // Events fired during an ongoing selection drag are ignored; only the final selection is
      // handled.
      if (!e.getValueIsAdjusting()) {

        int row = featureTable.getSelectedRow();
        logger.log(2,"customUI","--UI:ModifyConfig: FeatureTableSelectionListener, row selected = " + row);

        // If an item is selected, then enable or disable the Up/Down arrows
        if (row != -1) {
          // Row 0 cannot move up and the last row cannot move down.
          if (row == 0) {
            upButton.setEnabled(false);
            downButton.setEnabled(true);
          }
          else if (row == featureTable.getRowCount()-1) {
            upButton.setEnabled(true);
            downButton.setEnabled(false);
          }
          else {
            upButton.setEnabled(true);
            downButton.setEnabled(true);
          }
        }
        // If it becomes deselect, then disable both arrows
        else {
          upButton.setEnabled(false);
          downButton.setEnabled(false);
        }
      }
    }
  }


  /**
   * Implements a ListSelectionListener and determines anything that happens when
   * a TabList item (Tab) is selected from the list of Tabs.  Here this shows
   * the features of the selected tab and disables the Up/Down arrows.
   */
  private class TabTableSelectionListener implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent e) {
      if (!e.getValueIsAdjusting()) {
        int row = tabTable.getSelectedRow();
        logger.log(2,"customUI","--UI:ModifyConfig: FeatureTableSelectionListener, row selected = " + row);

        // If a tab is selected, then show its features
        if (row != -1) {
          String name = (String) (tabTable.getValueAt(tabTable.getSelectedRow(), 1));
          // Controls are enabled before selectTab, so selectTab can then disable layout and Copy
          // for the Special Pages tab.
          setAllEnabled(true);
          selectTab(name);
          // Reloading the feature table leaves no feature selected, so both arrows start disabled.
          upButton.setEnabled(false);
          downButton.setEnabled(false);
        }
        // If it becomes deselected, then disable the controls
        else {
          setAllEnabled(false);
        }
      }
    }
  }
}
