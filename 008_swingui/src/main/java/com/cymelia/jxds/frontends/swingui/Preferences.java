/*
 * Builds and runs a modal three-tab dialog (General, Job Notes, Printers) that edits the settings
 * stored through UIProperties and, when the model offers an "ippFileLocn" preference, a printer
 * discovery file location. The constructor loads the stored properties once, fills each control
 * from its key or from a fixed default, and remembers the unconnected-printer and stock-library
 * values as first shown. Save in actionPerformed writes every control back under the same keys,
 * checks and stores a changed discovery location, and asks UICM to rebuild the printer set or
 * reload stocks when the matching settings changed. Callers read getResult after the dialog
 * closes.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.model.iModelPrefs;
import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Preferences for controlling how jobs are submitted and 
 * information displayed.
 */
public class Preferences extends JDialog implements ActionListener
{
    private Logger logger;
    /**
     * Built before the control fields below, because their initializers read labels from it;
     * moving this declaration after them would leave it null when they run.
     */
    private LocalizedResources rsrc = new LocalizedResources(getClass().getName());
    private iModel model;
    private UIFrame uiFrame;
    private UIProperties uiProps;
    private UICM uiCM;

    private JCheckBox docNameCB = 
	new JCheckBox(rsrc.getString("DocNameCB"));
    private JCheckBox accountCB = 
	new JCheckBox(rsrc.getString("AccountCB"));
    private JCheckBox reqAcctCB = 
	new JCheckBox(rsrc.getString("ReqAcctCB"));
    private JCheckBox senderCB = 
	new JCheckBox(rsrc.getString("SenderNameCB"));
    private JCheckBox recipientCB = 
	new JCheckBox(rsrc.getString("RecipientNameCB"));
    private JCheckBox genericCB = 
	new JCheckBox(rsrc.getString("GenericCB"));
    private JCheckBox notificationCB =
	new JCheckBox(rsrc.getString("JobNotificationCB"));
    private JCheckBox autoSubmitCB =
	new JCheckBox(rsrc.getString("AutoSubmitCB"));
    private ButtonGroup mediaButtonGroup = new ButtonGroup();
    private JRadioButton inTraysButton = 
	new JRadioButton(rsrc.getString("InTrayStocks"));
    private JRadioButton allStocksButton = 
	new JRadioButton(rsrc.getString("AllStocks"));
    private JTextField ticketTextField = new JTextField(30);
    private JButton browseButton = new JButton(rsrc.getString("Browse"));
    private ButtonGroup paperSizeGroup = new ButtonGroup();
    private JRadioButton psInchesRadioButton = 
	new JRadioButton(rsrc.getString("Inches"));
    private JRadioButton psMMRadioButton = 
	new JRadioButton(rsrc.getString("Millimeters"));
    private ButtonGroup imageShiftGroup = new ButtonGroup();
    private JRadioButton isInchesRadioButton = 
	new JRadioButton(rsrc.getString("Inches"));
    private JRadioButton isMMRadioButton = 
	new JRadioButton(rsrc.getString("Millimeters"));
    private ButtonGroup listGroup = new ButtonGroup();
    private JRadioButton pqjRadioButton = 
	new JRadioButton(rsrc.getString("PQJ"));
    private JRadioButton jqpRadioButton = 
	new JRadioButton(rsrc.getString("JQP"));
    private JTextField ippTextField = new JTextField(30);
    private JCheckBox unconnectedCB =
	new JCheckBox(rsrc.getString("DisplayUnconnectedPrinters"));
    private JCheckBox maxJobsCB =
	new JCheckBox(rsrc.getString("MaxJobsCB"));
    /**
     * Holds the job limit saved under MAX_JOBS_KEY; it is enabled only while maxJobsCB is cleared.
     */
    private SpinBox maxSpin = new SpinBox(1, 500, 25, 1, 3); 

    /**
     * Replaced in the constructor by the checkbox state as first shown, so Save can tell whether
     * the user toggled it.
     */
    private boolean originalUnconnectedSetting = true;
    /**
     * Always replaced in the constructor by the stored stock-library value, or "stocksInTrays"
     * when none is stored.
     */
    private String originalLoadMediaSetting = "inTrays";

    /**
     * Set true only by a Save that is accepted, and false by Cancel.
     */
    private boolean result           = false;
    /**
     * True only when the model lists an "ippFileLocn" preference; it decides both whether the
     * discovery file row is built and whether Save checks that location.
     */
    private boolean doIpp            = false;

    /**
     * File extension given to the filter in the discovery-file chooser.
     */
    private static String PDA_EXTENSION = new String("disc");

    /**
     * Property keys, shared by the constructor and Save so each setting is read and written under
     * the same name.
     */
    public static final String DOC_NAME_KEY = "useDocName";
    public static final String SAVE_ACCOUNT_KEY = "saveAccount";
    public static final String REQUIRE_ACCOUNT_KEY = "requireAccount";
    public static final String SENDER_OVERRIDE_KEY = "senderOverride";
    public static final String RECIPIENT_OVERRIDE_KEY = "recipientOverride";
    public static final String GENERIC_TICKET_KEY = "useGenericTicket";
    public static final String TICKET_LOCN_KEY = "defaultTicketLocn";
    public static final String PAPER_SIZE_KEY = "paperSize";
    public static final String IMAGE_SHIFT_KEY = "imageShift";
    public static final String LIST_ORDER_KEY = "listOrder";
    public static final String NOTIFICATION_KEY = "jobSubmissionNotification";
    public static final String AUTOMATIC_SUBMIT_KEY = "automaticSubmit";
    public static final String LOAD_MEDIA_KEY = "loadMedia";
    public static final String PRINTER_MAX_JOBS_KEY = "printerMaximumJobs";
    public static final String MAX_JOBS_KEY = "maximumJobs";
    public static final String DISPLAY_UNCONNECTED_PTRS_KEY = 
	"displayUnconnectedPrinters";

    /**
     * Used as the radio buttons' action commands, so these exact strings are what gets stored for
     * the two unit settings.
     */
    public final static String INCHES = "inches";
    public final static String MM = "mm";

    /**
     * Needs a model that implements iModelPrefs, since it is cast to that type at once; the dialog
     * is modal to uiFrame.
     */
    public Preferences(UIFrame uiFrame, UIProperties uiProps, UICM uiCM, 
		       iModel model) {
	super(uiFrame, true);
	logger = Logger.getInstance();
	logger.log(2, "ui", "--UI:Preferences constructor");
	setTitle(rsrc.getString("Preferences"));
	this.uiFrame = uiFrame;
	this.uiProps = uiProps;
	this.uiCM = uiCM;
	this.model = model;

	// Check for DISC just once.
	Vector modelPrefIDList = ((iModelPrefs)model).getModelPrefIDList();
	String ippFileLocn = null;

	// A null or empty preference list leaves doIpp false and ippFileLocn null, so no
	// discovery-file controls appear.
	if((modelPrefIDList != null) && (modelPrefIDList.contains("ippFileLocn"))) {
	    ippFileLocn = ((iModelPrefs)model).getModelPref("ippFileLocn");
	    doIpp = true;
	}

	JTabbedPane prefPanes = new JTabbedPane();

	// GENERAL tab
	JPanel genPane = new JPanel();
	genPane.setLayout(new GridBagLayout());
	genPane.setBorder(BorderFactory.createEmptyBorder(4,0,4,4));
	GridBagConstraints newGBC = new GridBagConstraints();
	newGBC.anchor = GridBagConstraints.NORTHWEST;
	newGBC.fill = GridBagConstraints.HORIZONTAL;
	newGBC.gridwidth = GridBagConstraints.REMAINDER;
	newGBC.weightx = 1.0;
	newGBC.weighty = 0.0;
	// One snapshot of the stored properties feeds every control in the constructor.
	Properties loadP = uiProps.loadProperties();
	String value = "";

	JPanel defaultJTPanel = new JPanel(new ColumnLayout());
	defaultJTPanel.setBorder(new TitledBorder(rsrc.getString("DefaultJT")));
	defaultJTPanel.add(genericCB);
	// The listener is added before setSelected, so a stored "true" fires SELECTED and disables the
	// ticket field and Browse button; a stored "false" changes nothing, and both stay enabled.
	genericCB.addItemListener(new JobTicketCheckBoxListener());
	value = loadP.getProperty(GENERIC_TICKET_KEY);
	// Null or empty falls back to the default; any other text but "true" reads as false.
	if (value == null || value.equals("")) {
	    value = "true";
	}
	genericCB.setSelected(value.equals("true"));

	// Create a separate panel for the job ticket and browse button.
	value = loadP.getProperty(TICKET_LOCN_KEY);
	ticketTextField.setText(value);
	// The location can only be set through the Browse button.
	ticketTextField.setEditable(false);

	Container ticketPanel = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	ticketPanel.setLayout(gridbag);
	newGBC.fill = GridBagConstraints.HORIZONTAL;
	// RELATIVE puts the text field second to last in its row, leaving the rest of the row for the
	// button that gets REMAINDER.
	newGBC.gridwidth = GridBagConstraints.RELATIVE;
	newGBC.gridheight = 1;
	newGBC.weightx = 1.0;
	browseButton.addActionListener(this);
	browseButton.setActionCommand("Browse");
	browseButton.setMnemonic(rsrc.getString("BrowseMnemonic").charAt(0));
	gridbag.setConstraints(ticketTextField, newGBC);
	newGBC.gridwidth = GridBagConstraints.REMAINDER;
	newGBC.fill = GridBagConstraints.NONE;
	// newGBC is reused, so this 7-pixel left inset and REMAINDER width also apply to the panels
	// later added to genPane with it.
	newGBC.insets = new Insets(0, 7, 0, 0);
	gridbag.setConstraints(browseButton, newGBC);
	ticketPanel.add(ticketTextField);
	ticketPanel.add(browseButton);

	defaultJTPanel.add(ticketPanel);

	newGBC.fill = GridBagConstraints.HORIZONTAL;
	genPane.add(defaultJTPanel, newGBC);

	JPanel notificationPanel = new JPanel(new ColumnLayout());
	notificationPanel.setBorder(new TitledBorder(rsrc.getString("JobNotification")));

	value = loadP.getProperty(NOTIFICATION_KEY);
        if (value == null || value.equals("")) {
	    value = "true";
        }

	notificationCB.setSelected(value.equals("true"));
	notificationPanel.add(notificationCB);
	newGBC.fill = GridBagConstraints.HORIZONTAL;
        genPane.add(notificationPanel, newGBC);

	// The auto-submit panel is only added outside an applet, and Save writes its key under the
	// same test, so an applet leaves the stored value as it was.
	if (!JxdsSystem.getRunningAsApplet()) {
	    // Auto submit not displayed if running as applet
	    JPanel autoPanel = new JPanel(new ColumnLayout());
	    autoPanel.setBorder(new TitledBorder(rsrc.getString("AutoSubmit")));

	    value = loadP.getProperty(AUTOMATIC_SUBMIT_KEY);
	    if (value == null || value.equals("")) {
		value = "false";
	    }
	    
	    autoSubmitCB.setSelected(value.equals("true"));
	    autoPanel.add(autoSubmitCB);
	    genPane.add(autoPanel, newGBC);
	}

	Container srpPanel = new JPanel(new GridLayout(1,2));
	JPanel units = new JPanel(new ColumnLayout());
	units.setBorder(new TitledBorder(rsrc.getString("PaperSizeUnits")));
	psInchesRadioButton.setActionCommand(INCHES);
	psMMRadioButton.setActionCommand(MM);
	paperSizeGroup.add(psInchesRadioButton);
	paperSizeGroup.add(psMMRadioButton);
	value = loadP.getProperty(PAPER_SIZE_KEY);
	// Only a stored value other than null, empty or "inches" selects millimetres; for example "mm"
	// or "cm" both select it.
	if ((value == null) || (value.equals("")) || (value.equals(INCHES))) {
	    psInchesRadioButton.setSelected(true);
	}
	else {
	    psMMRadioButton.setSelected(true);
	}
	units.add(psInchesRadioButton);
	units.add(psMMRadioButton);
	srpPanel.add(units);

	units = new JPanel(new ColumnLayout());
	units.setBorder(new TitledBorder(rsrc.getString("ImageShiftUnits")));
	isInchesRadioButton.setActionCommand(INCHES);
	isMMRadioButton.setActionCommand(MM);
	imageShiftGroup.add(isInchesRadioButton);
	imageShiftGroup.add(isMMRadioButton);
	value = loadP.getProperty(IMAGE_SHIFT_KEY);
	if ((value == null) || (value.equals("")) || (value.equals(INCHES))) {
	    isInchesRadioButton.setSelected(true);
	}
	else {
	    isMMRadioButton.setSelected(true);
	}
	units.add(isInchesRadioButton);
	units.add(isMMRadioButton);
	srpPanel.add(units);

	// The last panel added gets all spare vertical space, which keeps the panels above it packed
	// at the top.
	newGBC.weighty =1.0;
	genPane.add(srpPanel, newGBC);

	prefPanes.addTab(rsrc.getString("General"), genPane);

	// JOBNOTES tab
	JPanel cbp = new JPanel(new ColumnLayout());
	cbp.setBorder(BorderFactory.createEmptyBorder(0,4,0,0));
	
	// Load settings.
	value = loadP.getProperty(DOC_NAME_KEY);
	// Defaults used when a key is absent or empty: document name true, save account false, require
	// account false, sender override true, recipient override false.
	if (value == null || value.equals("")) {
	    value = "true";
	}
	docNameCB.setSelected(value.equals("true"));

	value = loadP.getProperty(SAVE_ACCOUNT_KEY);
	if (value == null || value.equals("")) {
	    value = "false";
	}
	accountCB.setSelected(value.equals("true"));

	value = loadP.getProperty(REQUIRE_ACCOUNT_KEY);
	if (value == null || value.equals("")) {
	    value = "false";
	}
	reqAcctCB.setSelected(value.equals("true"));
	
	value = loadP.getProperty(SENDER_OVERRIDE_KEY);
	if (value == null || value.equals("")) {
	    value = "true";
	}
	senderCB.setSelected(value.equals("true"));

	value = loadP.getProperty(RECIPIENT_OVERRIDE_KEY);
	if (value == null || value.equals("")) {
	    value = "false";
	}
	recipientCB.setSelected(value.equals("true"));
	
	// Display checkboxes.
	cbp.add(docNameCB);
	cbp.add(accountCB);
	cbp.add(reqAcctCB);
	cbp.add(senderCB);
	cbp.add(recipientCB);
	prefPanes.addTab(rsrc.getString("JobNotes"), cbp);

	// PRINTERS tab
	JPanel prtPane = new JPanel();
	prtPane.setLayout(new GridBagLayout());
	prtPane.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
	GridBagConstraints prtGBC = new GridBagConstraints();
	prtGBC.anchor = GridBagConstraints.NORTHWEST;
	prtGBC.fill = GridBagConstraints.HORIZONTAL;
	prtGBC.gridwidth = GridBagConstraints.REMAINDER;
	prtGBC.weightx = 1.0;
	prtGBC.weighty = 0.0;

	units = new JPanel(new ColumnLayout());
	units.setBorder(new TitledBorder(rsrc.getString("StatusListOrder")));
	pqjRadioButton.setActionCommand("pqj");
	jqpRadioButton.setActionCommand("jqp");
	listGroup.add(pqjRadioButton);
	listGroup.add(jqpRadioButton);
	value = loadP.getProperty(LIST_ORDER_KEY);
	// The status list order defaults to "pqj"; any other stored text selects "jqp".
	if ((value == null) || (value.equals("")) || (value.equals("pqj"))) {
	    pqjRadioButton.setSelected(true);
	}
	else {
	    jqpRadioButton.setSelected(true);
	}
	units.add(pqjRadioButton);
	units.add(jqpRadioButton);
	prtPane.add(units, prtGBC);

	JPanel maxJobsPanel = new JPanel(new ColumnLayout());
	maxJobsPanel.setBorder(new TitledBorder(rsrc.getString("MaximumJobs")));
	value = loadP.getProperty(MAX_JOBS_KEY);
	// A stored non-numeric value makes Integer.parseInt throw NumberFormatException out of the
	// constructor; an empty or missing value keeps the SpinBox's own start value.
	if (value != null && !value.equals("")) {
	    maxSpin.setCurrentValue(Integer.parseInt(value));
	}
	maxSpin.getAccessibleContext().setAccessibleName(rsrc.getString("MaximumJobs"));
	maxJobsPanel.add(maxSpin);

	// Listener added first so a stored or default "true" fires SELECTED and disables the spin box
	// straight away.
	maxJobsCB.addItemListener(new MaximumJobsCheckBoxListener());
	value = loadP.getProperty(PRINTER_MAX_JOBS_KEY);
	if (value == null || value.equals("")) {
	    value = "true";
	}
	maxJobsCB.setSelected(value.equals("true"));

	maxJobsPanel.add(maxJobsCB);

	prtPane.add(maxJobsPanel, prtGBC);

	JPanel discoveryPanel = new JPanel(new ColumnLayout());
	discoveryPanel.setBorder(new TitledBorder(rsrc.getString("PrinterDiscovery")));
	value = loadP.getProperty(DISPLAY_UNCONNECTED_PTRS_KEY);
	// With no stored value, unconnected printers are shown by default in an application and hidden
	// in an applet.
	if (value == null || value.equals("")) {
	    if (JxdsSystem.getRunningAsApplet())
		value = "false";
	    else
		value = "true";
	}
	unconnectedCB.setSelected(value.equals("true"));
	// Read back from the checkbox rather than from value, so any stored text other than "true"
	// counts as false here too.
	originalUnconnectedSetting = unconnectedCB.isSelected();
	discoveryPanel.add(unconnectedCB);

	if(doIpp) {
	    // Discovery seed file
	    JLabel discLabel = new JLabel(rsrc.getString("IppSeed"));
	    discLabel.setLabelFor(ippTextField);
	    discoveryPanel.add(discLabel);

	    Container discSeedPanel = new JPanel();
	    gridbag = new GridBagLayout();
	    discSeedPanel.setLayout(gridbag);
	    GridBagConstraints gbC = new GridBagConstraints();
	    gbC.fill = GridBagConstraints.HORIZONTAL;
	    gbC.gridwidth = GridBagConstraints.RELATIVE;
	    gbC.gridheight = 1;
	    gbC.weightx = 1.0;
	    // Note: it's OK to edit this locn.
	    ippTextField.setText(ippFileLocn);
	    gridbag.setConstraints(ippTextField, gbC);
	    discSeedPanel.add(ippTextField);
	    JButton discBrowseButton = new JButton(rsrc.getString("Browse"));
	    discBrowseButton.addActionListener(this);
	    discBrowseButton.setActionCommand("BrowseDisc");
	    discBrowseButton.setMnemonic(rsrc.getString("BrowseMnemonic").charAt(0));
	    gbC.gridwidth = GridBagConstraints.REMAINDER;
	    // Zero weight keeps the Browse button at its natural width while the text field takes the
	    // spare width.
	    gbC.weightx = 0.0;
	    gbC.fill = GridBagConstraints.NONE;
	    gbC.insets = new Insets(0, 7, 0, 0);
	    gridbag.setConstraints(discBrowseButton, gbC);
	    discSeedPanel.add(discBrowseButton);
	    discoveryPanel.add(discSeedPanel);
	}
	prtPane.add(discoveryPanel, prtGBC);

	JPanel stockPanel = new JPanel(new ColumnLayout());
	stockPanel.setBorder(new TitledBorder(rsrc.getString("StockLibrary")));
	mediaButtonGroup.add(allStocksButton);
	mediaButtonGroup.add(inTraysButton);
	allStocksButton.setActionCommand("allPrinterStocks");
	inTraysButton.setActionCommand("stocksInTrays");
	value = loadP.getProperty(LOAD_MEDIA_KEY);
	// Missing, empty or "stocksInTrays" selects in-tray stocks; anything else selects all printer
	// stocks.
	if ((value == null) || (value.equals("")) || (value.equals("stocksInTrays"))) {
	    inTraysButton.setSelected(true);
	}
	else {
	    allStocksButton.setSelected(true);
	}
	// Null becomes "stocksInTrays", matching the button chosen above, so an untouched Save does
	// not look like a change.
	originalLoadMediaSetting = (value != null) ? value : "stocksInTrays";
	stockPanel.add(allStocksButton);
	stockPanel.add(inTraysButton);
	prtGBC.weighty =1.0;
	prtPane.add(stockPanel, prtGBC);

	prefPanes.addTab(rsrc.getString("Printers"), prtPane);

	// Button panel
	Container buttonPanel = new JPanel(new FlowLayout( FlowLayout.RIGHT));
	JButton saveButton = new JButton(rsrc.getString("Save"));
	JButton cancelButton = new JButton(rsrc.getString("Cancel"));

	saveButton.addActionListener(this);
	saveButton.setActionCommand("Save");
	saveButton.setMnemonic(
               rsrc.getString("SaveMnemonic").charAt(0));
	cancelButton.addActionListener(this);
	cancelButton.setActionCommand("Cancel");
	cancelButton.setMnemonic(
               rsrc.getString("CancelMnemonic").charAt(0));
	buttonPanel.add(saveButton);
	buttonPanel.add(cancelButton);

	// Give both buttons the same width
	java.util.Vector list = new java.util.Vector();
	list.addElement(saveButton);
	list.addElement(cancelButton);
	// Both buttons get the size that UIUtil.getMaxWidth computes from the two, so they line up at
	// one width.
	Dimension minSize = UIUtil.getMaxWidth(list);
	saveButton.setPreferredSize(minSize);
	cancelButton.setPreferredSize(minSize);

	// Pressing Enter anywhere in the dialog triggers Save.
	getRootPane().setDefaultButton(saveButton);

	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(prefPanes);
	getContentPane().add(buttonPanel, "South");
	// Packed before positioning so the window has its final size when UIUtil.positionWindow places
	// it.
	pack();
    
	// Locate
	UIUtil.positionWindow(this);
    }
    
    //------------------------------------------------------------------------
    //Get the result of the dialog. If it's true, we will make the appropriate 
    //ui changes. If not, don't do anything
    //------------------------------------------------------------------------
    public boolean getResult() {
	// Stays false if the dialog is closed by its window controls, because only Save and Cancel set
	// it.
	return result;
    }
    
    //------------------------------------------------------------------------
    // Acts on button events fired by the user
    // @param event the button event
    //------------------------------------------------------------------------
    public void actionPerformed(ActionEvent event) {
	// Save shows a wait cursor while it writes properties and may rebuild the printer set; the old
	// cursor is put back at the end even when the dialog stays open.
	if (event.getActionCommand().equals("Save")) {
	    Cursor oldCursor = getCursor();
	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	    boolean printerSetChanged = false;

	    // Get values from the buttons
	    String listOrder = listGroup.getSelection().getActionCommand();
	    String paperSizeUnits = paperSizeGroup.getSelection().getActionCommand();
	    String imageShiftUnits = imageShiftGroup.getSelection().getActionCommand();
	    String loadMedia = mediaButtonGroup.getSelection().getActionCommand();

	    // Now load the properties
	    Properties loadP = uiProps.loadProperties();	
	    loadP.setProperty(DOC_NAME_KEY,docNameCB.isSelected()+"");
	    loadP.setProperty(SAVE_ACCOUNT_KEY,accountCB.isSelected()+"");
	    loadP.setProperty(REQUIRE_ACCOUNT_KEY,reqAcctCB.isSelected()+"");
	    loadP.setProperty(SENDER_OVERRIDE_KEY,senderCB.isSelected()+"");
	    loadP.setProperty(RECIPIENT_OVERRIDE_KEY,recipientCB.isSelected()+"");
	    loadP.setProperty(GENERIC_TICKET_KEY,genericCB.isSelected()+"");
	    loadP.setProperty(TICKET_LOCN_KEY, ticketTextField.getText());
	    loadP.setProperty(PAPER_SIZE_KEY, paperSizeUnits);
	    loadP.setProperty(IMAGE_SHIFT_KEY, imageShiftUnits);
	    loadP.setProperty(LIST_ORDER_KEY, listOrder);
	    // Booleans are stored as "true" or "false" through string concatenation, the same text the
	    // constructor compares against.
	    loadP.setProperty(NOTIFICATION_KEY, notificationCB.isSelected() +"");

	    // Auto submit is only stored when not running as an applet.
	    if (!JxdsSystem.getRunningAsApplet()) {
		loadP.setProperty(AUTOMATIC_SUBMIT_KEY, autoSubmitCB.isSelected()+"");
	    }

	    loadP.setProperty(LOAD_MEDIA_KEY, loadMedia);
	    loadP.setProperty(PRINTER_MAX_JOBS_KEY, maxJobsCB.isSelected()+"");
	    // The spin box value is saved even when maxJobsCB is selected and the spin box is
	    // disabled.
	    loadP.setProperty(MAX_JOBS_KEY, Integer.toString(maxSpin.getCurrentValue()));
	    loadP.setProperty(DISPLAY_UNCONNECTED_PTRS_KEY, 
			      unconnectedCB.isSelected()+"");

	    // Determine if this selection affects printer selection.
	    if (originalUnconnectedSetting != unconnectedCB.isSelected())
	       printerSetChanged = true;
	    
	    // Properties are saved before the discovery location is checked, so a rejected location
	    // keeps the dialog open while the other settings stay written.
	    uiProps.saveProperties(loadP);

	    // Is it appropriate to set the new printer set file locn?
	    boolean newPrinterSet = true;
	    if(doIpp) {
		String oldLocn = ((iModelPrefs)model).getModelPref("ippFileLocn");
		// The location is only checked when it differs from the model's value; an unchanged
		// location skips all checks and leaves newPrinterSet true.
		if (oldLocn == null || !oldLocn.equals(ippTextField.getText())) {
		    if(!ippTextField.getText().equals("")) {
			// Verify that file exists.
			try {
			    URL fs = new URL(ippTextField.getText());
			    // Opening the stream is the existence check: any failure to reach the URL falls
			    // into the catch blocks below.
			    BufferedReader br = new BufferedReader(new InputStreamReader(fs.openStream()));
			}
			catch(MalformedURLException mue) {
			    JOptionPane.showMessageDialog(this, rsrc.getString("BadURL"), 
							  rsrc.getString("BadURLTitle"), 
							  JOptionPane.ERROR_MESSAGE);
			    // Clearing newPrinterSet keeps the dialog open and leaves result unchanged so the
			    // user can correct the location.
			    newPrinterSet = false;
			}
			catch(Exception e) {
			    // It could be a file exception, which could be too much slash.
			    if (ippTextField.getText().startsWith("file://") &&
				!ippTextField.getText().startsWith("file:///"))
				JOptionPane.showMessageDialog(this, rsrc.getString("BadURL"), rsrc.getString("BadURLTitle"), JOptionPane.ERROR_MESSAGE);
			    else
				JOptionPane.showMessageDialog(this, rsrc.getString("BadLocn"), rsrc.getString("BadURLTitle"), JOptionPane.ERROR_MESSAGE);
			    newPrinterSet = false;
			}
		    }
		    else {
			// Verify with user if blank is correct.
			if (JOptionPane.NO_OPTION == 
			    JOptionPane.showConfirmDialog(this, 
							  rsrc.getString("NoDiscFile"), 
							  rsrc.getString("NoDiscFileTitle"), 
							  JOptionPane.YES_NO_OPTION, 
							  JOptionPane.QUESTION_MESSAGE)) {
			    // Only an explicit No rejects the blank entry; Yes or closing the confirm box
			    // (CLOSED_OPTION) accepts it and stores the empty location.
			    newPrinterSet = false;
			}
		    }
		    // May be reset depending on input above.
		    if(newPrinterSet) {
			((iModelPrefs)model).setModelPref("ippFileLocn", 
							  ippTextField.getText());
			((iModelPrefs)model).saveModelPref();
			// A stored new location forces the printer set to be rebuilt below, just as a change
			// to the unconnected-printers setting does.
			printerSetChanged = true;
		    }
		}
	    }

	    // Need to set the printer set?
	    if (printerSetChanged) {
		// Runs before the newPrinterSet test, so a changed unconnected-printers setting rebuilds
		// the set even when the location was rejected.
		uiCM.discoverAndCreatePrinterSet(true);
	    }
	    
	    // Only an accepted Save closes the dialog; for example, first shown "stocksInTrays" and
	    // now "allPrinterStocks" also makes UICM reload printer stocks.
	    if (newPrinterSet) {
		result = true;

		// Check if stock library button has changed.
		if (!originalLoadMediaSetting.equals(loadMedia)) {
		  uiCM.changePrinterStocks(true);
		}
		
		setVisible(false);
	    }

	    setCursor(oldCursor);
	    } 
	else if (event.getActionCommand().equals("Cancel")) {
	    // Nothing typed in the dialog is stored; the controls keep their edits only while this
	    // instance lives.
	    result = false;
	    setVisible(false);
	} 
	else if (event.getActionCommand().equals("Browse")) {
	    // Very simple file dialog.
	    String selectedFile = uiCM.openTicketDialog(true);
	    if (selectedFile != null) {
		ticketTextField.setText(selectedFile);
	    }
	}
	else if (event.getActionCommand().equals("BrowseDisc")) {
	    JFileChooser chooser = new JFileChooser();
	    
	    // Start from the current file location, if it is a file URL.
	    try {
		// Only a parsable file URL gives a starting folder; when the path names a file,
		// JFileChooser starts in its parent folder, and any other text leaves the chooser's
		// default folder.
		URL url = new URL(ippTextField.getText());
		if(url.getProtocol().equals("file")) {
		    String dirLocn = url.getPath();
		    if(dirLocn != null) {
			chooser.setCurrentDirectory(new File(dirLocn));
		    }
		}
	    }
	    catch(MalformedURLException mue) {
		// Thats OK. Leave dir as is.
	    }

	    chooser.setFileHidingEnabled(false);
	    chooser.addChoosableFileFilter(new CustomFileFilter(PDA_EXTENSION, rsrc.getString("PrinterDiscoveryFiles")));

	    chooser.setMultiSelectionEnabled(false);
	    // One existing file must be picked; folders cannot be chosen.
	    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

	    chooser.setDialogTitle(rsrc.getString("SelectPrinterDiscovery"));
	    
	    int returnVal = chooser.showOpenDialog(this);
	    
	    if(returnVal == JFileChooser.APPROVE_OPTION) {
		File file = chooser.getSelectedFile();
		
		if(file.exists()) {
		    try {
			// The chosen file is stored as a file URL so that Save's URL check can open it.
			ippTextField.setText(file.toURL().toString());
		    }
		    catch(MalformedURLException mue) {
			JOptionPane.showMessageDialog(this, rsrc.getString("BadURL"), 
						      rsrc.getString("BadURLTitle"), 
						      JOptionPane.ERROR_MESSAGE);
		    }
		}
		else {
		    // The message pattern gets the file path as argument {0}.
		    MessageFormat mf = new MessageFormat(rsrc.getString("FileDoesNotExistMsg"));
		    Object[] args = {file.toString()};
		    JOptionPane.showMessageDialog(this, mf.format(args), rsrc.getString("BadURLTitle"), 
						      JOptionPane.ERROR_MESSAGE);
		}
	    }
	}
    }

    /**
     * Keeps the ticket location controls usable only while the generic ticket checkbox is cleared.
     */
    class JobTicketCheckBoxListener implements ItemListener {
	//------------------------------------------------------------------------
	// This is activated when somebody modifies the generic job ticket 
	// checkbox.  The actual logic is contained in itemStateChanged.
	//------------------------------------------------------------------------
	public void itemStateChanged(ItemEvent event) {
	    // SELECTED means the generic ticket is used, so the location and Browse button are
	    // disabled; DESELECTED enables both.
	    if (event.getStateChange() == ItemEvent.SELECTED) {
		// Generic ticket in use; no ticket location to choose.
		ticketTextField.setEnabled(false);
		browseButton.setEnabled(false);
	    } else {
		// A ticket location may be chosen.
		ticketTextField.setEnabled(true);
		browseButton.setEnabled(true);
	    }
	}
    }

    /**
     * Disables the spin box while the printer's own job limit is chosen, and enables it when that
     * checkbox is cleared.
     */
    class MaximumJobsCheckBoxListener implements ItemListener {
	public void itemStateChanged(ItemEvent event) {
	    if (event.getStateChange() == ItemEvent.SELECTED) {
		// Use printer value.
		maxSpin.setEnabled(false);
	    } else {
		// Use what was set.
		maxSpin.setEnabled(true);
	    }
	}
    }

}
