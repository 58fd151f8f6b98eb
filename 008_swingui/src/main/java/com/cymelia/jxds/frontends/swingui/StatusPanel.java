/*
 * Shows printers, queues and jobs in up to three linked tables ordered by tableOrder, filled from
 * UICM discovery vectors and from attributes queried through the iModel. createSplitPanes sets the
 * pOn/qOn/jOn flags, fills the printerData, queueData and jobData arrays via createDataArrays,
 * then builds each table over a CustomTableModel wrapped in a TableSorter. The arrays hold all
 * fetched data while each model holds only the displayed rows; selecting rows in one table refills
 * the other models with related rows. Buttons, popups and the job filter refill the models through
 * refreshLists, updateJobsTable or refreshData, and registered listeners hear of selection changes
 * and set-print-path requests.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IntegerPrimitive;
import com.cymelia.jxds.core.attribute.Ipp1SetOfEnum;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.IppBoolean;
import com.cymelia.jxds.core.attribute.IppDateTime;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Uses a BorderLayout: the split panes, or a lone table panel, go in CENTER, and the Details and
 * Refresh row goes in SOUTH except when the panel is shown for setting the print path.
 */
public class StatusPanel extends JPanel {
    static Logger logger = Logger.getInstance();
    /**
     * Localized texts for headers, labels and statuses; IPP values are also looked up here by
     * building keys from them, such as "printer-state" plus the state number or "job-state" plus
     * the job state number.
     */
    private static LocalizedResources rsrc = 
	new LocalizedResources("StatusPanel");
    /**
     * Maps make-and-model strings that begin with "*" to display types; see the printer-type step
     * in getPrinterQueueTableData.
     */
    private static LocalizedResources ucPtrRsrc = 
	new LocalizedResources("UnconnectedPrinter");

    /**
     * Source of printer and job attributes; every query in this class goes through it, keyed by
     * the integer printer handles from discovery.
     */
    iModel model;
    /**
     * Supplies the discovery vectors and carries out print path changes, XCAP generation and
     * printer rediscovery for this panel.
     */
    UICM uiCM;
    /**
     * Host frame whose Properties, Defaults, Details and Cancel menus are enabled or disabled to
     * match the current table selection.
     */
    UIFrame uiFrame;
	
    /**
     * Used only for preferred sizes and divider positions of the split panes in createSplitPanes.
     */
    private int panelWidth;
    private int panelHeight;

    /* Names for the tables. */
    static String           PRINTERS = UIFrame.PRINTERS;
    static String           QUEUES = UIFrame.QUEUES;
    static String           JOBS = UIFrame.JOBS;

    /* Which tables are shown. */
    private boolean pOn = false;
    private boolean qOn = false;
    private boolean jOn = false;

    /* Data models for the tables. */
    private CustomTableModel printerDataModel;
    private CustomTableModel queueDataModel;
    private CustomTableModel jobDataModel;

    /* Table panels. */
    private JSplitPane innerSplitPane;
    private JSplitPane allSplitPane;
    private JPanel printersPanel;
    private JPanel queuesPanel;
    private JPanel jobsPanel;
    private JPanel printerLabelPanel;
    private JPanel queueLabelPanel;
    private JPanel jobLabelPanel;
    private JScrollPane printerScrollPane;
    private JScrollPane queueScrollPane;
    private JScrollPane jobScrollPane;

    /* Tables. */
    PersistentSettingsTable printersTable;
    PersistentSettingsTable queuesTable;
    PersistentSettingsTable jobsTable;
    /**
     * Sorters wrap the data models, so a table's row indices follow the sorted order; code reads
     * cells through the table or its getModel() result rather than indexing the CustomTableModel
     * directly.
     */
    private TableSorter printersTableSorter;
    private TableSorter queuesTableSorter;
    private TableSorter jobsTableSorter;

    /* Labels on the tables. */
    private JLabel printersLabel;
    private JLabel queuesLabel;
    private JLabel jobsLabel;

    /* Activity dialog. */
    ActivityDialog activityDlg = null;

    /* Popups for the tables. */
    JPopupMenu printerPopupTable;
    private JMenuItem printerTablePopupProperties = 
	new JMenuItem(rsrc.getString("Properties"));

    JPopupMenu queuePopupTable;
    private JMenuItem queueTablePopupProperties = 
	new JMenuItem(rsrc.getString("Properties"));
    private JMenuItem queueTablePopupDetails = 
	new JMenuItem(rsrc.getString("Details"));
    private JMenuItem queueTablePopupDefaults = 
	new JMenuItem(rsrc.getString("Defaults"));
    private JMenuItem queueTablePopupSetPrintPath = 
	new JMenuItem(rsrc.getString("SetPrintPath"));

    JPopupMenu jobPopupTable;
    private JMenuItem jobTablePopupProperties = 
	new JMenuItem(rsrc.getString("Properties"));
    private JMenuItem jobTablePopupDetails = 
	new JMenuItem(rsrc.getString("Details"));
    private JMenuItem jobTablePopupCancel = 
	new JMenuItem(rsrc.getString("CancelJob")); 

    /* Combo box for job filter. */
    private JComboBox jobFilterComboBox;

    /* Filter command for jobs. */
    private String jobFilterCommand;

    /* Used to determine whether or not to limit number of jobs returned from
       printers based on the printer's capabilities, or just get all of them. */
    private String usePrinterMaxJobs;

    /* Maximum number of jobs to return from printers. Used when
       usePrinterMaxJobs is "false". */
    private String maxJobs;

    /**
     * Table names from top to bottom; position i decides which panel goes into tables[i] and where
     * it sits in the split panes.
     */
    public Vector tableOrder = new Vector();

    // Array for holding panes in host frame.
    private Object[] tables = new Object[3];

    // Discovery results.
    private Vector printerNames = new Vector();
    private Vector queueNames = new Vector();
    private Vector rPrinterNames = new Vector();
    private Vector printerHandles = new Vector();
	

    /*****************************************************************************
     * Column headers of the printer table, in the order of the
     * PRINTERS_*_COL constants.
     *****************************************************************************/
    private final String[] printerColumns = { rsrc.getString("PrinterName"),
	rsrc.getString("Type"), rsrc.getString("JobsTotal"), "CancelJob", "GetJobs" };
    
    /*****************************************************************************
     * Column headers of the queue table, in the order of the
     * QUEUES_*_COL constants.
     *****************************************************************************/
    private final String[] queueColumns = { rsrc.getString("QueueName"),
	rsrc.getString("Printer"), rsrc.getString("AcceptJobs"),
	rsrc.getString("ReleaseJobs"), rsrc.getString("Status"),
	rsrc.getString("Messages"), "DetailedMessages", "Visible" };

    /*****************************************************************************
     * Column headers of the job table, in the order of the
     * JOBS_*_COL constants.
     *****************************************************************************/
    private final String[] jobColumns = { rsrc.getString("JobID"),
	rsrc.getString("DocumentName"), rsrc.getString("Queue"),
	rsrc.getString("Printer"), rsrc.getString("Sender"),
	rsrc.getString("Time"), rsrc.getString("Status"),
	rsrc.getString("Messages"), "DetailedMessages", "Reasons",
	"Visible", "JobHandle", "PrinterHandle" };


    /**
     * Each format takes the row count as {0}, as in printersMf.format(new Object[]{"3"}); the
     * matching singular string is used instead when the count is exactly 1.
     */
    private MessageFormat printersMf = 
	new MessageFormat(rsrc.getString("Printers"));
    private MessageFormat queuesMf = 
	new MessageFormat(rsrc.getString("Queues"));
    private MessageFormat jobsMf = 
	new MessageFormat(rsrc.getString("Jobs"));
    private String onePrinter = rsrc.getString("1Printer");
    private String oneQueue = rsrc.getString("1Queue");
    private String oneJob = rsrc.getString("1Job");

    /**
     * Labels for filtered tables: the comma-joined names of the selected rows are appended after
     * the formatted count, so two queues selected from printers A and B give
     * queuesOnPrinterMf.format({"2"}) followed by "A, B".
     */
    private MessageFormat jobsOnQueueMf = 
	new MessageFormat(rsrc.getString("JobsOnQueue"));
    private MessageFormat queuesOnPrinterMf = 
	new MessageFormat(rsrc.getString("QueuesOnPrinter"));
    private MessageFormat jobsOnPrinterMf = 
	new MessageFormat(rsrc.getString("JobsOnPrinter"));
    private MessageFormat printersWithQueueMf = 
	new MessageFormat(rsrc.getString("PrintersWithQueue"));
    private MessageFormat queuesWithJobMf = 
	new MessageFormat(rsrc.getString("QueuesWithJob"));
    private MessageFormat printersWithJobMf = 
	new MessageFormat(rsrc.getString("PrintersWithJob"));

    private String oneJobOnQueue = rsrc.getString("1JobOnQueue");
    private String oneQueueOnPrinter = rsrc.getString("1QueueOnPrinter");
    private String oneJobOnPrinter = rsrc.getString("1JobOnPrinter");
    private String onePrinterWithQueue = rsrc.getString("1PrinterWithQueue");
    private String oneQueueWithJob = rsrc.getString("1QueueWithJob");
    private String onePrinterWithJob = rsrc.getString("1PrinterWithJob");

    /**
     * The Up texts appear while a table is filtered by another table's selection and its button is
     * enabled; the Down texts appear, with the button disabled, while the table shows all rows.
     */
    private String printerButtonUpText = 
	rsrc.getString("ShowAllPrinters");
    private String printerButtonDownText = 
	rsrc.getString("AllPrinters");
    private String queueButtonUpText = 
	rsrc.getString("ShowAllQueues");
    private String queueButtonDownText = 
	rsrc.getString("AllQueues");
    private String jobButtonUpText = 
	rsrc.getString("ShowAllJobs");
    private String jobButtonDownText = 
	rsrc.getString("AllJobs");

    private JButton printerButton = new JButton(printerButtonUpText);
    private JButton queueButton = new JButton(queueButtonUpText);
    private JButton jobButton = new JButton(jobButtonUpText);
    private JButton detailsButton = 
	new JButton(rsrc.getString("Details"));
    /**
     * Created only when displayedBySetPrintPath is true, so each use of it is guarded by that
     * flag.
     */
    private JButton setButton;	//Only shown when displayed for setting
				//the print path.


    private Object[][] printerData = new Object[0][];
    private static final int numPrinterColumns = 5;
    private static final int numVisiblePrinterColumns = 3;
    private static final int PRINTERS_NAME_COL = 0;
    private static final int PRINTERS_TYPE_COL = 1;
    private static final int PRINTERS_JOBS_COL = 2;
    private static final int PRINTERS_CANCEL_JOB_COL = 3;
    private static final int PRINTERS_GET_JOBS_COL = 4;

    /**
     * Queue rows hold strings in the first six positions, the detailed messages as a ListPrimitive
     * that may be null, and a Boolean visibility flag.
     */
    private Object[][] queueData = new Object[0][];
    private static final int numQueueColumns = 8;
    private static final int numVisibleQueueColumns = 6;
    private static final int QUEUES_NAME_COL = 0;
    private static final int QUEUES_PRINTER_COL = 1;
    private static final int QUEUES_ACCEPT_JOBS_COL = 2;
    private static final int QUEUES_RELEASE_JOBS_COL = 3;
    private static final int QUEUES_STATUS_COL = 4;
    private static final int QUEUES_NUM_MESSAGES_COL = 5;
    private static final int QUEUES_MESSAGES_COL = 6;
    private static final int QUEUES_VISIBLE_COL = 7;

    /**
     * Job rows hold strings for the text columns, a Long creation time in milliseconds, a
     * ListPrimitive of messages, a Boolean visibility flag and Integer job and printer handles.
     */
    private Object[][] jobData = new Object[0][];
    private static final int numJobColumns = 13;
    private static final int numVisibleJobColumns = 8;
    private static final int JOBS_ID_COL = 0;
    private static final int JOBS_DOC_COL = 1;
    private static final int JOBS_QUEUE_COL = 2;
    private static final int JOBS_PRINTER_COL = 3;
    private static final int JOBS_SENDER_COL = 4;
    private static final int JOBS_TIME_COL = 5;
    private static final int JOBS_STATUS_COL = 6;
    private static final int JOBS_NUM_MESSAGES_COL = 7;
    private static final int JOBS_MESSAGES_COL = 8;
    private static final int JOBS_REASONS_COL = 9;
    private static final int JOBS_VISIBLE_COL = 10;
    private static final int JOBS_JOB_HANDLE_COL = 11;
    private static final int JOBS_PRINTER_HANDLE_COL = 12;

    /**
     * Stored in the visibility columns of queueData and jobData to mark which array rows are
     * currently in the table models.
     */
    private final static Boolean VISIBLE = new Boolean(true);
    private final static Boolean NOT_VISIBLE = new Boolean(false);
    
    /**
     * These texts are the combo box items; JobFilterItemListener compares the chosen item with
     * them by equals to find the filter command.
     */
    private final String showActiveJobsText = rsrc.getString("ShowActiveJobs");
    private final String showHeldJobsText = rsrc.getString("ShowHeldJobs");
    private final String showIneligibleJobsText = rsrc.getString("ShowIneligibleJobs");
    private final String showFaultedJobsText = rsrc.getString("ShowFaultedJobs");
    private final String showCompletedJobsText = rsrc.getString("ShowCompletedJobs");
    private final String showAllJobsText = rsrc.getString("ShowAllJobs");
    private final String showAllButCompletedJobsText = rsrc.getString("ShowAllButCompletedJobs");
    private final String showProofJobsText = rsrc.getString("ShowProofJobs");
    /**
     * Static because convertJobState is static. JobSelectionListener compares the displayed status
     * cell with these same strings to decide whether a job can still be cancelled, so the status
     * column must hold exactly these texts.
     */
    private static final String receivingDataStatusText = rsrc.getString("ReceivingData");
    private static final String pendingStatusText = rsrc.getString("Pending");
    private static final String faultedStatusText = rsrc.getString("Faulted");
    private static final String processingStatusText = rsrc.getString("Processing");
    private static final String beingCancelledStatusText = rsrc.getString("BeingCancelled");
    private static final String cancelledByUserStatusText = rsrc.getString("CancelledByUser");
    private static final String cancelledByOperatorStatusText = rsrc.getString("CancelledByOperator");
    private static final String cancelledBySystemStatusText = rsrc.getString("CancelledBySystem");
    private static final String ineligibleStatusText = rsrc.getString("Ineligible");
    private static final String successfullyCompletedStatusText = rsrc.getString("SuccessfullyCompleted");
    private static final String completedWithWarningsStatusText = rsrc.getString("CompletedWithWarnings");
    private static final String completedWithErrorsStatusText = rsrc.getString("CompletedWithErrors");
    private static final String saveSuccessfulStatusText = rsrc.getString("SaveSuccessful");
    private static final String saveUnsuccessfulStatusText = rsrc.getString("SaveUnsuccessful");
    private static final String abortedStatusText = rsrc.getString("Aborted");
    private static final String rejectedStatusText = rsrc.getString("Rejected");
    private static final String beingHeldStatusText = rsrc.getString("BeingHeld");
    private static final String heldStatusText = rsrc.getString("Held");
    private static final String waitingForThePrinterStatusText = rsrc.getString("WaitingForThePrinter");
    private static final String printingStatusText = rsrc.getString("Printing");
    private static final String beingSavedStatusText = rsrc.getString("BeingSaved");
    private static final String pausedStatusText = rsrc.getString("Paused");
    private static final String undefinedStatusText = rsrc.getString("Undefined");
    private static final String proofedStatusText = rsrc.getString("Proofed");
    
    // This is a vector of strings arrays. Each string array contains a
    // printer name/queue name pair.
    private Vector queuesForDisplayedJobs = null;

    /**
     * Set by the faulted-queues check box; read by queueShouldBeDisplayed to hide queues without
     * detailed status messages.
     */
    private boolean showFaultedQueuesOnly = false;

    /**
     * True when the panel is used for choosing a print path: the Set and Details buttons go under
     * the queue table, the popup omits its Set Print Path item and the bottom Refresh row is left
     * out.
     */
    private boolean displayedBySetPrintPath = false;

    private boolean forceRefresh = false;

    /**
     * Set true by GetAllTableDataTask.go and false at the end of its background work;
     * updateAllTableData reads it right after creating the dialog to decide whether to show the
     * dialog.
     */
    private boolean gettingAllData = false;

    /**
     * Same handshake as gettingAllData, for GetJobTableDataTask and updateJobTableData.
     */
    private boolean gettingJobData = false;

    /**
     * Created on first use in fireStateChanged and then reused for every notification, since its
     * only content is this panel as source.
     */
    private ChangeEvent changeEvent;
    private EventListenerList changeListenerList = 
	new EventListenerList();
    private EventListenerList actionListenerList = 
	new EventListenerList();
    /**
     * Filled lazily by classForName the first time a listener is added, removed or notified, then
     * used as the type key in the EventListenerList.
     */
    static Class changeListenerClass;	//Used for classForName()
    static Class actionListenerClass;	//Used for classForName()

    /**
     * Uses the default printers, queues, jobs order and the normal mode without forced refresh.
     */
    public StatusPanel(int panelWidth, int panelHeight, iModel model,
		       UICM uiCM) {
	this(panelWidth, panelHeight, null, model, uiCM, false, false);
    }

    /**
     * Normal mode without forced refresh; a null tableOrder selects the default order.
     */
    public StatusPanel(int panelWidth, int panelHeight, Vector tableOrder,
		       iModel model, UICM uiCM) {
	this(panelWidth, panelHeight, tableOrder, model, uiCM, false, false);
    }

    /**
     * Fields are set before createSplitPanes because table building and data fetching read model,
     * uiCM, uiFrame, jobFilterCommand, tableOrder and the job limit settings.
     */
    public StatusPanel(int panelWidth, int panelHeight, Vector tableOrder,
		       iModel model, UICM uiCM, boolean displayedBySetPrintPath,
		       boolean forceRefresh) {
	super();

	logger.log(2, "StatusPanel", "StatusPanel begin");

	this.panelWidth = panelWidth;
	this.panelHeight = panelHeight;
	this.model = model;
	this.displayedBySetPrintPath = displayedBySetPrintPath;
        this.forceRefresh = forceRefresh;

	this.uiCM = uiCM;
	uiFrame = UIUtil.getUIFrame();

	// The value must be one of the filter command keys and also a key in rsrc, since
	// createSplitPanes looks it up there to preselect the combo box.
	jobFilterCommand = uiFrame.getJobFilter();

	// A null order becomes printers, queues, jobs; the resulting vector is kept as the public
	// tableOrder.
	if (tableOrder == null) {
	    tableOrder = new Vector();
	    tableOrder.addElement(PRINTERS);
	    tableOrder.addElement(QUEUES);
	    tableOrder.addElement(JOBS);
	}
	this.tableOrder = tableOrder;

	setLayout(new BorderLayout());
	
	// Read the job limit settings.
	String vfName = 
	    UIUtil.getPrinterUIPrefsPath("uiSettings.properties");
	UIProperties vf = new UIProperties(vfName);
	Properties p = vf.loadProperties();
	usePrinterMaxJobs = 
	    p.getProperty("printerMaximumJobs", "true");
	maxJobs = 
	    p.getProperty("maximumJobs");

	// Builds the tables and fetches the data; the forceRefresh argument is passed down to the
	// model queries.
	createSplitPanes(forceRefresh);

	logger.log(2, "StatusPanel", "StatusPanel end");
    }

    /**
     * Order matters here: the on flags are set before createDataArrays because getJobTableData
     * skips filling jobData when jOn is false, the data arrays are filled before the models are
     * built from them, and the popups exist before their listeners are attached.
     */
    protected void createSplitPanes(boolean forceRefresh){

	EmptyBorder panelBorder = new EmptyBorder(8,8,8,8);
	EmptyBorder labelPanelBorder = new EmptyBorder(0,0,3,0);

	printersPanel = new JPanel(new BorderLayout());
	queuesPanel = new JPanel(new BorderLayout());
	jobsPanel = new JPanel(new BorderLayout());

	// Each recognized name turns its flag on and puts its panel into the slot of the same index,
	// so tables[i] follows tableOrder.
	int numTables = tableOrder.size();
	for (int i=0; i < numTables ; i++) {
	    Object panel=tableOrder.elementAt(i);
	    if (panel.equals(PRINTERS)){
		tables[i]=(JPanel)printersPanel;
		pOn = true;
	    } else if(panel.equals(QUEUES)){
		tables[i]=(JPanel)queuesPanel;
		qOn = true;
	    } else if(panel.equals(JOBS)){
		tables[i]=(JPanel)jobsPanel;
		jOn = true;
	    }
	}

	// Called for side-effect: Puts the right entries into the data arrays.
	createDataArrays(forceRefresh);

        // The three Show-all buttons get one size, the width of the widest at the printer button's
        // height, measured while they still carry their Up texts so the longer labels fit.
        int pbHeight = printerButton.getPreferredSize().height;
	int pbWidth = printerButton.getPreferredSize().width;
	int qbWidth = queueButton.getPreferredSize().width;
	int jbWidth = jobButton.getPreferredSize().width;
        
	int maxWidth = Math.max(Math.max(pbWidth, qbWidth), jbWidth);
	Dimension buttonDimension = 
	    new Dimension(maxWidth, pbHeight);

	logger.log(2, "StatusPanel", "createSplitPanes: create popup menus.");
	createPrinterTablePopup();
	createQueueTablePopup();
	createJobTablePopup();

	// The printer label panel is built even when the printer table is off, because minPaneHeight
	// below is taken from its minimum size.
	printersPanel.setBorder(panelBorder);
	printerLabelPanel = new JPanel();
	GridBagLayout pGl = new GridBagLayout();
	printerLabelPanel.setLayout(pGl);
	GridBagConstraints pGc = new GridBagConstraints();
	printerLabelPanel.setBorder(labelPanelBorder);
	printersLabel = new JLabel();
	printerButton.addActionListener(new ButtonListener());
	printerButton.setActionCommand("ShowP");
	printerButton.setPreferredSize(buttonDimension);
	printerButton.setMinimumSize(buttonDimension);
	// Every table starts out showing all its rows, so each Show-all button starts with its Down
	// text and disabled; selection listeners turn them back on.
	printerButton.setText(printerButtonDownText);
	printerButton.setEnabled(false);
	printerButton.setMnemonic
	    (rsrc.getString("AllPrintersMnemonic").charAt(0)); 
	// The label takes the spare width and sits left; the button ends the row with REMAINDER and
	// sits right.
	pGc.weightx = 1.0;
	pGc.gridwidth = 2;
	pGc.anchor = GridBagConstraints.WEST;
	pGl.setConstraints(printersLabel, pGc);
	pGc.weightx = 0.0;
 	pGc.anchor = GridBagConstraints.EAST;
	pGc.gridwidth = GridBagConstraints.REMAINDER;
	pGl.setConstraints(printerButton, pGc);
	printerLabelPanel.add(printersLabel);
	printerLabelPanel.add(printerButton);

	if (pOn){
	    logger.log(2, "StatusPanel",
		       "createSplitPanes: create printers panel.");
	    
	    // Columns are added before rows so each row array lines up with the header order, which is
	    // the PRINTERS_*_COL order.
	    printerDataModel = new CustomTableModel();
	    for (int i=0; i<printerColumns.length; i++) {
		printerDataModel.addColumn(printerColumns[i]);
	    }
	    for (int i=0; i<printerData.length; i++) {
		printerDataModel.addRow(printerData[i]);
	    }
	    printersTableSorter = new TableSorter(printerDataModel);
	    printersTable =
		new PersistentSettingsTable(printersTableSorter, numVisiblePrinterColumns, "printers");
	    printersTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    printersTable.getSelectionModel().
		addListSelectionListener(new PrinterSelectionListener());	
	    // Hidden columns leave only the view; their values stay in the model, so model-side reads
	    // by PRINTERS_*_COL still see the capability flags.
	    printersTable.removeColumn(printersTable.getColumn("CancelJob"));
	    printersTable.removeColumn(printersTable.getColumn("GetJobs"));

	    // Make column header clickable.
	    printersTableSorter.addMouseListenerToHeaderInTable(printersTable);
	
	    // Set renderer that can tell which column is getting used to sort.
	    ArrowColumnHeaderRenderer arrowRenderer =
		new ArrowColumnHeaderRenderer(printersTableSorter);
	    // Only the visible headers get the sort-arrow renderer, because the hidden ones were
	    // removed from the column model above.
	    for (int i = 0; i < numVisiblePrinterColumns; i++) {
		printersTable.getColumn(printerColumns[i]).
		    setHeaderRenderer(arrowRenderer);
	    }

	    // A single row uses the singular string; any other count, including 0, goes through the
	    // message format.
	    int rows = printersTable.getRowCount();
	    if (rows == 1) {
		printersLabel.setText(onePrinter);
	    } else {
		printersLabel.setText
		    (printersMf.format(new Object[]{String.valueOf(rows)}));
	    }
	    printersLabel.setLabelFor(printersTable);

	    printerScrollPane = new JScrollPane(
		JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
		JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    printerScrollPane.getViewport().setBackground
		(UIManager.getColor("Table.background"));
	    printerScrollPane.getViewport().add(printersTable);
	    // With auto-resize off the columns keep their widths and the horizontal scroll bar appears
	    // when they exceed the viewport.
	    printersTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    addMouseListenerForDoubleClicks(PRINTERS);
	    addPopupListener(PRINTERS);
	    printersPanel.add(printerLabelPanel, BorderLayout.NORTH);
	    printersPanel.add(printerScrollPane, BorderLayout.CENTER);
	}
    
	if (qOn){
	    logger.log(2, "StatusPanel",
		       "createSplitPanes: create queues panel.");

	    queuesPanel.setBorder(panelBorder);
	    queueLabelPanel = new JPanel();
	    GridBagLayout qGl = new GridBagLayout();
	    queueLabelPanel.setLayout(qGl);
	    GridBagConstraints qGc = new GridBagConstraints();
	    queueLabelPanel.setBorder(labelPanelBorder);
	    queuesLabel = new JLabel();
	    queueButton.addActionListener(new ButtonListener());
	    queueButton.setActionCommand("ShowQ");
	    queueButton.setPreferredSize(buttonDimension);
	    queueButton.setMinimumSize(buttonDimension);
	    // Hack to fix problem with only seeing part of all queues button.
	    queueButton.setMargin(new Insets(2,0,2,0));
	    queueButton.setText(queueButtonDownText);
	    queueButton.setEnabled(false);
	    queueButton.setMnemonic
		(rsrc.getString("AllQueuesMnemonic").charAt(0)); 
	    qGc.weightx = 1.0;
	    qGc.gridwidth = 2;
	    qGc.anchor = GridBagConstraints.WEST;
	    qGl.setConstraints(queuesLabel, qGc);
	    // The check box is local; only its listener and showFaultedQueuesOnly carry its state
	    // afterwards.
	    JCheckBox faultedQueuesCheckBox = 
		new JCheckBox(rsrc.getString("ShowFaultedQueues"));
	    faultedQueuesCheckBox.addItemListener(new FaultedQueuesListener());
	    qGc.weightx = 0.0;
	    qGl.setConstraints(faultedQueuesCheckBox, qGc);
 	    qGc.anchor = GridBagConstraints.EAST;
	    qGc.gridwidth = GridBagConstraints.REMAINDER;
	    qGl.setConstraints(queueButton, qGc);
	    queueLabelPanel.add(queuesLabel);
	    queueLabelPanel.add(faultedQueuesCheckBox);
	    queueLabelPanel.add(queueButton);

	    queueDataModel = new CustomTableModel();
	    for (int i=0; i<queueColumns.length; i++) {
		queueDataModel.addColumn(queueColumns[i]);
	    }
	    for (int i=0; i<queueData.length;i++) {
		queueDataModel.addRow(queueData[i]);
	    }
	    queuesTableSorter = new TableSorter(queueDataModel);
	    queuesTable =
		new PersistentSettingsTable(queuesTableSorter, numVisibleQueueColumns, "queues");
	    // The messages list and visibility flag stay in the model at QUEUES_MESSAGES_COL and
	    // QUEUES_VISIBLE_COL for getVisibleQueueData and the refresh code.
	    queuesTable.removeColumn(queuesTable.getColumn("DetailedMessages"));
	    queuesTable.removeColumn(queuesTable.getColumn("Visible"));

	    // Make column header clickable.
	    queuesTableSorter.addMouseListenerToHeaderInTable(queuesTable);
	
	    // Set renderer that can tell which column is getting used to sort.
	    ArrowColumnHeaderRenderer arrowRenderer =
		new ArrowColumnHeaderRenderer(queuesTableSorter);
	    for (int i = 0; i < numVisibleQueueColumns; i++) {
		queuesTable.getColumn(queueColumns[i]).
		    setHeaderRenderer(arrowRenderer);
	    }

	    queuesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    queuesTable.getSelectionModel().
		addListSelectionListener(new QueueSelectionListener());	
	    int rows = queuesTable.getRowCount();
	    if (rows == 1) {
		queuesLabel.setText(oneQueue);
	    } else {
		queuesLabel.setText
		    (queuesMf.format(new Object[]{String.valueOf(rows)}));
	    }
	    queuesLabel.setLabelFor(queuesTable);

	    queueScrollPane = new JScrollPane(
		JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
		JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    queueScrollPane.getViewport().setBackground
		(UIManager.getColor("Table.background"));
	    queueScrollPane.getViewport().add(queuesTable);
	    addMouseListenerForDoubleClicks(QUEUES);
	    addPopupListener(QUEUES);
	    queuesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    queuesPanel.add(queueLabelPanel, BorderLayout.NORTH);
	    queuesPanel.add(queueScrollPane, BorderLayout.CENTER);

	    // In print-path mode the Set and Details buttons sit at the bottom right of the queue
	    // panel; both start disabled and are enabled by QueueSelectionListener, the Set button
	    // only when exactly one queue is selected.
	    if (displayedBySetPrintPath) {
		Container p = new JPanel();
		p.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;

		setButton = new JButton(rsrc.getString("SetPrintPath"));
		setButton.setEnabled(false);
		setButton.addActionListener(new ButtonListener());
		setButton.setActionCommand("setPrintPath");
		setButton.setMnemonic
		    (rsrc.getString("SetPrintPathMnemonic").charAt(0));
		c.insets = new Insets(5, 0, 0, 5);
		c.gridwidth = GridBagConstraints.RELATIVE;
		p.add(setButton, c);

		detailsButton.addActionListener(new ButtonListener());
		detailsButton.setActionCommand("details");
		detailsButton.setEnabled(false);
		detailsButton.setMnemonic
		    (rsrc.getString("DetailsMnemonic").charAt(0));
		c.insets = new Insets(5, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		p.add(detailsButton, c);
		
		Container q = new JPanel(new BorderLayout());
		q.add(p, BorderLayout.EAST);

		queuesPanel.add(q, BorderLayout.SOUTH);	    
	    }	    
	}
	
	if (jOn){
	    logger.log(2, "StatusPanel",
		       "createSplitPanes: create jobs panel.");

	    jobsPanel.setBorder(panelBorder);
	    jobLabelPanel = new JPanel();
	    GridBagLayout jGl = new GridBagLayout();
	    jobLabelPanel.setLayout(jGl);
	    GridBagConstraints jGc = new GridBagConstraints();
	    jobLabelPanel.setBorder(labelPanelBorder);
	    jobsLabel = new JLabel();
	    jobButton.addActionListener(new ButtonListener());
	    jobButton.setActionCommand("ShowJ");
	    // Hack to fix problem with only seeing part of all jobs button.
	    jobButton.setMargin(new Insets(2,0,2,0));
	    jobButton.setPreferredSize(buttonDimension);
	    jobButton.setMinimumSize(buttonDimension);
	    jobButton.setEnabled(false);
	    jobButton.setText(jobButtonDownText);
	    jobButton.setMnemonic(rsrc.getString("AllJobsMnemonic").charAt(0));

	    // The item order here is only the display order; the mapping back to commands goes by text
	    // in JobFilterItemListener.
	    jobFilterComboBox = new JComboBox();

	    jobFilterComboBox.addItem(showActiveJobsText);
	    jobFilterComboBox.addItem(showHeldJobsText);
	    jobFilterComboBox.addItem(showIneligibleJobsText);
	    jobFilterComboBox.addItem(showFaultedJobsText);
	    jobFilterComboBox.addItem(showCompletedJobsText);
	    jobFilterComboBox.addItem(showAllJobsText);
	    jobFilterComboBox.addItem(showProofJobsText);
	    jobFilterComboBox.addItem(showAllButCompletedJobsText);

	    // The command key doubles as the rsrc key of its combo text, so "ShowHeldJobs" selects
	    // showHeldJobsText. The item listener is added afterwards, so this preselection does not
	    // start a job reload.
	    jobFilterComboBox.setSelectedItem(rsrc.getString(jobFilterCommand));
	    jobFilterComboBox.addItemListener(new JobFilterItemListener());
	    jobFilterComboBox.setMinimumSize(jobFilterComboBox.getPreferredSize());

	    jGc.weightx = 1.0;
	    jGc.gridwidth = 2;
	    jGc.anchor = GridBagConstraints.WEST;
	    jGl.setConstraints(jobsLabel, jGc);

	    jGc.weightx = 0.0;
	    jGc.gridwidth = GridBagConstraints.RELATIVE;
	    jGc.anchor = GridBagConstraints.EAST;
	    jGl.setConstraints(jobFilterComboBox, jGc);

	    jGc.gridwidth = GridBagConstraints.REMAINDER;
	    jGc.insets = new Insets(0, 2, 0, 0);
	    jGl.setConstraints(jobButton, jGc);

	    jobLabelPanel.add(jobsLabel);
	    jobLabelPanel.add(jobFilterComboBox);
	    jobLabelPanel.add(jobButton);

	    jobDataModel = new CustomTableModel();
	    for (int i=0; i<jobColumns.length; i++) {
		jobDataModel.addColumn(jobColumns[i]);
	    }
	    for (int i=0; i<jobData.length;i++) {
		jobDataModel.addRow(jobData[i]);
	    }
	    jobsTableSorter = new TableSorter(jobDataModel);
	    jobsTable =
		new PersistentSettingsTable(jobsTableSorter, numVisibleJobColumns, "jobs");
	    // The five hidden columns remain in the model, where displayProperties and cancelJobs read
	    // the handles by JOBS_*_COL index.
	    jobsTable.removeColumn(jobsTable.getColumn("DetailedMessages"));
	    jobsTable.removeColumn(jobsTable.getColumn("Reasons"));
	    jobsTable.removeColumn(jobsTable.getColumn("Visible"));
	    jobsTable.removeColumn(jobsTable.getColumn("JobHandle"));
	    jobsTable.removeColumn(jobsTable.getColumn("PrinterHandle"));

	    // Make column header clickable.
	    jobsTableSorter.addMouseListenerToHeaderInTable(jobsTable);
	
	    // Set renderer that can tell which column is getting used to sort.
	    ArrowColumnHeaderRenderer arrowRenderer =
		new ArrowColumnHeaderRenderer(jobsTableSorter);
	    for (int i = 0; i < numVisibleJobColumns; i++) {
		jobsTable.getColumn(jobColumns[i]).
		    setHeaderRenderer(arrowRenderer);
	    }

	    jobsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    jobsTable.getSelectionModel().
		addListSelectionListener(new JobSelectionListener());	
	    // The time column holds Long milliseconds for correct sorting; the renderer turns them
	    // into date-time text.
	    jobsTable.getColumn(rsrc.getString("Time")).
		setCellRenderer(new TimeCellRenderer(this));	

	    int rows = jobsTable.getRowCount();
	    if (rows == 1) {
		jobsLabel.setText(oneJob);
	    } else {
		jobsLabel.setText
		    (jobsMf.format(new Object[]{String.valueOf(rows)}));
	    }
	    jobsLabel.setLabelFor(jobsTable);
	    jobScrollPane = new JScrollPane(
		JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
		JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    jobScrollPane.getViewport().setBackground
		(UIManager.getColor("Table.background"));
	    jobScrollPane.getViewport().add(jobsTable);
	    addMouseListenerForDoubleClicks(JOBS);
	    addPopupListener(JOBS);
	    jobsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    jobsPanel.add(jobLabelPanel, BorderLayout.NORTH);
	    jobsPanel.add(jobScrollPane, BorderLayout.CENTER);
	}

	// The Refresh and Details row is added only in normal mode; in print-path mode detailsButton
	// was already placed under the queue table, so it gets its listener in one branch or the
	// other.
	JPanel buttonPanel = null;
	    if (!displayedBySetPrintPath) {
		// Add the "Refresh" button on the bottom right of the window.
		logger.log(2, "StatusPanel",
			   "createSplitPanes: add Message Details and Refresh buttons");

		JButton refreshButton = new JButton(rsrc.getString("Refresh"));
		refreshButton.addActionListener(new ButtonListener());
		refreshButton.setActionCommand("Refresh");
		refreshButton.setMnemonic
		    (rsrc.getString("RefreshMnemonic").charAt(0));
		if (refreshButton.getPreferredSize().width < 
		    buttonDimension.width) {
		    refreshButton.setPreferredSize(buttonDimension);
		}
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		detailsButton.addActionListener(new ButtonListener());
		detailsButton.setActionCommand("details");
		detailsButton.setEnabled(false);
		detailsButton.setMnemonic
		    (rsrc.getString("DetailsMnemonic").charAt(0));
		buttonPanel.add(detailsButton);
		buttonPanel.setBorder
		    (new EmptyBorder(3, 3, 3, 4));
		buttonPanel.add(refreshButton);
		add(buttonPanel, BorderLayout.SOUTH);
	    }

	// The label panel's minimum height plus 11 is applied to all three panels so the split panes
	// keep each label row visible; a 26-pixel label panel gives 37.
	int minPaneHeight = 
	    (int)printerLabelPanel.getMinimumSize().getHeight() + 11;

	printersPanel.setMinimumSize(new Dimension(100,minPaneHeight));
	queuesPanel.setMinimumSize(new Dimension(100,minPaneHeight));
	jobsPanel.setMinimumSize(new Dimension(100,minPaneHeight));

	// Height left for the tables below the button panel; used for the
	// divider locations only.
	int splitHeight = panelHeight;
	if (buttonPanel != null) {
	    splitHeight -= buttonPanel.getPreferredSize().height;
	}

	// Three tables nest an inner split inside the outer one, two tables use a single
	// CustomSplitPane, one table is added directly and zero tables add nothing.
	if (numTables==3) {
	    innerSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
					    (JPanel)tables[0],
					    (JPanel)tables[1]);
  	    innerSplitPane.setContinuousLayout(true);
	    innerSplitPane.
		setPreferredSize(new Dimension(panelWidth, panelHeight*2/3));
	    innerSplitPane.setDividerLocation(splitHeight/3);
	    innerSplitPane.setOneTouchExpandable(true);

	    allSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
					  innerSplitPane,
					  (JPanel)tables[2]);
 	    allSplitPane.setContinuousLayout(true);
	    allSplitPane.
		setPreferredSize(new Dimension(panelWidth, panelHeight));
	    allSplitPane.setDividerLocation(splitHeight*2/3);
	    allSplitPane.setOneTouchExpandable(true);
	    add(allSplitPane,BorderLayout.CENTER);
	} else if (numTables==2) {
 	    allSplitPane = new CustomSplitPane(JSplitPane.VERTICAL_SPLIT,
					       (JPanel)tables[0],
					       (JPanel)tables[1]);
 	    allSplitPane.setContinuousLayout(true);
	    allSplitPane.
		setPreferredSize(new Dimension(panelWidth, panelHeight));
	    // Proportional location: the first table gets 40 percent of the split pane's height.
	    allSplitPane.setDividerLocation(.4);
	    allSplitPane.setOneTouchExpandable(true);
	    add(allSplitPane,BorderLayout.CENTER);
	} else if (numTables==1){
	    add((JPanel)tables[0],BorderLayout.CENTER);
	}
    }

    /*************************************************************************
       Saves the column sizes and order in the tables. 
       *************************************************************************/
    public void saveTablesColumnConfig() {
	printersTable.saveSettings();
	queuesTable.saveSettings();
	jobsTable.saveSettings();
    }

    /**
     * Replaces the four discovery vectors with the current UICM results, read at the positions
     * given by the UICM constants, and then fetches all table data for them.
     */
    private void createDataArrays(boolean forceRefresh) {
	/* Populate the arrays from the discovery results. */
        Vector discoveryInfoVector = uiCM.getDiscoveryInfoVector();
	printerNames = (Vector)discoveryInfoVector.elementAt(UICM.UNIQUE_PRINTER_NAMES);
	queueNames = (Vector)discoveryInfoVector.elementAt(UICM.QUEUE_NAMES);
	rPrinterNames = (Vector)discoveryInfoVector.elementAt(UICM.PRINTER_NAMES);
	printerHandles = (Vector)discoveryInfoVector.elementAt(UICM.PRINTER_HANDLES);
    
	logger.log(2, "StatusPanel", "printerNames="+printerNames);
	logger.log(2, "StatusPanel", "queueNames="+queueNames);
	logger.log(2, "StatusPanel", "rPrinterNames="+rPrinterNames);
	
	// Get the printer, queue and job data from the iModel.
	updateAllTableData(forceRefresh);

	logger.log(2, "StatusPanel", "createDataArrays end");
    }

    /*************************************************************************
     * Get all the data necessary to fill in the printer and queue tables.
     *************************************************************************/

    private void getPrinterQueueTableData(boolean forceRefresh) {

	logger.log(2, "StatusPanel", "StatusPanel: getting the " +
		   "data for the printer and queues tables.");
	Object[][] printerTable = new Object[printerNames.size()][numPrinterColumns];
	Object[][] queueTable = new Object[queueNames.size()][numQueueColumns];
	// Index of the last filled printer row; -1 means none yet, which also forces the first printer
	// row to be created.
	int numPrinters = -1;

 	for (int i = 0; i < queueNames.size(); i++) {
	    logger.log(2, "StatusPanel", "printer="+
		       (String)(rPrinterNames.elementAt(i))+
		       " queue="+
		       (String)(queueNames.elementAt(i)));

	    int thisPrinterHandle = 
		((Integer)printerHandles.elementAt(i)).intValue();
	    
	    // Find out the printer state, state reasons,
	    // operations-supported, printer make and model and
	    // detailed status messages
	    AttrIDO pMakeAndModelAttrIDO =new 
		AttrIDO("printer-make-and-model");

	    AttrIDO stateAttrIDO =new 
		AttrIDO("printer-state");

	    AttrIDO printerIsAcceptingJobsAttrIDO =new 
		AttrIDO("printer-is-accepting-jobs");

	    AttrIDO printerStateReasonsAttrIDO =new 
		AttrIDO("printer-state-reasons");

	    AttrIDO printerDetailedStatusMessagesAttrIDO =new 
		AttrIDO("printer-detailed-status-messages");

	    AttrIDO operationsSupportedAttrIDO =new 
		AttrIDO("operations-supported");

	    // All six attributes are requested in one getAttrList call and then read back by the same
	    // AttrIDO objects.
	    AttrIDOList pAttrIDOList = new AttrIDOList();
	    pAttrIDOList.addElement(printerDetailedStatusMessagesAttrIDO);
	    pAttrIDOList.addElement(pMakeAndModelAttrIDO);
	    pAttrIDOList.addElement(stateAttrIDO);
	    pAttrIDOList.addElement(printerIsAcceptingJobsAttrIDO);
	    pAttrIDOList.addElement(printerStateReasonsAttrIDO);
	    pAttrIDOList.addElement(operationsSupportedAttrIDO);

	    AttrList pAttrList = 
		model.getAttrList(thisPrinterHandle,
				  pAttrIDOList);

	    // Defaults for absent attributes: printerType and jobStatus stay empty, and the capability
	    // flags stay false.
	    String printerType = "";
	    String jobStatus = "";
	    String queueAccepting = "";
	    int stateInt = -1;
	    String state = "";
	    int numPrinterDetailedStatusMessages = 0;
	    ListPrimitive printerDetailedStatusMessages = null;
	    Boolean printerCanCancel = 
		Boolean.valueOf("false");
	    Boolean printerCanGetJobs = 
		Boolean.valueOf("false");
	    
	    // Only go through this if the type of this printer has NOT
	    // already been gotten.
	    if ( (i == 0) || 
		 !(((String)rPrinterNames.elementAt(i)).equals
		   (((String)rPrinterNames.elementAt(i-1)))) )  {

		AttrNode pMakeAndModelAttrNode = 
		    pAttrList.getAttribute(pMakeAndModelAttrIDO);

		if (pMakeAndModelAttrNode != null){
		    printerType = 
			((StringPrimitive)pMakeAndModelAttrNode.getValue()).
			getValue();
		    // "*LPR" values are looked up as keys in ucPtrRsrc, any other "*" value maps to one
		    // generic text, and other values are shown as reported.
		    if (printerType.startsWith("*LPR")) {
			printerType=ucPtrRsrc.getString(printerType);
		    } else if (printerType.startsWith("*")) {
			printerType=
			    ucPtrRsrc.getString("*AllUnconnectedPrinterMake");
		    }
		   
		    logger.log(2, "StatusPanel", "type="+
			       printerType);
		}
	    } else {
		logger.log(2, "StatusPanel", "Already got type " +
			   "for printer " + 
			   (String)(rPrinterNames.elementAt(i)));
	    }
	    
	    AttrNode stateAttrNode = 
		pAttrList.getAttribute(stateAttrIDO);
	    
	    if (stateAttrNode != null) {

		// The state number builds the text key, so state 3 reads "printer-state3".
		stateInt = ((IppEnum)stateAttrNode.getValue()).getValue();
		state=rsrc.getString("printer-state"+stateInt);

		logger.log(2, "StatusPanel", "status="+
			   state);
	    } else {
		state=rsrc.getString("NotAvailable");

		logger.log(2, "StatusPanel", "status="+
			   state);
	    }
	    
	    AttrNode printerIsAcceptingJobsAttrNode = 
		pAttrList.getAttribute(printerIsAcceptingJobsAttrIDO);
	    
	    if (printerIsAcceptingJobsAttrNode != null) {

		// The IppBoolean's string form is used as the rsrc key for the Accept Jobs text.
		queueAccepting = rsrc.getString 
		    (((IppBoolean)printerIsAcceptingJobsAttrNode.getValue()).
		     toString());

		logger.log(2, "StatusPanel", "accept jobs="+
			   queueAccepting);
	    }  else {
		queueAccepting = rsrc.getString("NotAvailable");

		logger.log(2, "StatusPanel", "accept jobs="+
			   queueAccepting);
	    }
	    

	    AttrNode printerStateReasonsAttrNode=
		pAttrList.getAttribute(printerStateReasonsAttrIDO);
	    
	    if (printerStateReasonsAttrNode != null) {
		
		Ipp1SetOfKeyword userStatusKw1Set = 
		    (Ipp1SetOfKeyword)printerStateReasonsAttrNode.getValue();
		
		// Any reason starting with "paused" on a state-5 printer gives "false" and ends the loop;
		// otherwise each reason sets "true", or "NotAvailable" when no state was read. State 5
		// with {"paused"} gives "false", state 3 with {"none"} gives "true", and an empty set
		// leaves jobStatus empty.
		for (int j = 0; j < userStatusKw1Set.size(); j++) {
		    // A paused reason on a stopped (5) printer means jobs
		    // are not released.
		    if (((IppKeyword)userStatusKw1Set.elementAt
			 (j)).getValue().startsWith("paused") 
			&& stateInt == 5) {
			jobStatus = rsrc.getString("false");
			break;
		    } else if (stateInt==-1){
			jobStatus = rsrc.getString("NotAvailable");
		    } else {
			jobStatus = rsrc.getString("true");
		    }
		}
		logger.log(2, "StatusPanel", "release jobs="+
			   jobStatus);
	    } else {
		jobStatus = rsrc.getString("NotAvailable");

		logger.log(2, "StatusPanel", "release jobs="+
			   jobStatus);
	    }
	    
	    AttrNode printerDetailedStatusMessagesAttrNode= 
		pAttrList.getAttribute(printerDetailedStatusMessagesAttrIDO);
	    
	    // Without this attribute the messages column stays null and the count column becomes
	    // "NotAvailable", which queueShouldBeDisplayed treats as not faulted.
	    if (printerDetailedStatusMessagesAttrNode != null) {
		
		AttrValue av=
		    printerDetailedStatusMessagesAttrNode.getValue();
		numPrinterDetailedStatusMessages =
		    ((ListPrimitive)av).size();
		printerDetailedStatusMessages = (ListPrimitive)av;

	    }
	    
	    /********************************************************************
             * See if this printer supports the Cancel-Job (8) and Get-Jobs (10)
	     * operations. The results are stored in the printerTable array.
             ********************************************************************/
	    AttrNode operationsAttrNode= 
		pAttrList.getAttribute(operationsSupportedAttrIDO);
	    if (operationsAttrNode != null) {

		Ipp1SetOfEnum operations = 
		    (Ipp1SetOfEnum) operationsAttrNode.getValue();
		// Each operation is checked against both codes, so one list can set both flags; if the
		// attribute is absent both stay false.
		for (int k = 0; k < operations.size(); k++) {
		    IntegerPrimitive op = 
		    (IppEnum) operations.elementAt(k);
		    logger.log(2, "StatusPanel", 
			       "operations-supported=" + 
			       op.getValue());

		    if (op.getValue() == 8) {
			printerCanCancel =
			    Boolean.valueOf("true");
		    } 
		    if (op.getValue() == 10) {
			printerCanGetJobs =
			    Boolean.valueOf("true");
		    } 
		}
		logger.log(2, "StatusPanel", 
			   "cancel job supported=" +
			   printerCanCancel);
		logger.log(2, "StatusPanel", 
			   "get-jobs supported=" +
			   printerCanGetJobs);
	    }
	    // Queue rows are filled in discovery order, so queueData row i matches index i of the
	    // discovery vectors.
	    queueTable[i][QUEUES_NAME_COL] = (String)(queueNames.elementAt(i));
	    queueTable[i][QUEUES_PRINTER_COL] = 
		(String)(rPrinterNames.elementAt(i));
	    queueTable[i][QUEUES_ACCEPT_JOBS_COL] = queueAccepting;
	    queueTable[i][QUEUES_RELEASE_JOBS_COL] = jobStatus;
	    queueTable[i][QUEUES_STATUS_COL] = state;
	    if (printerDetailedStatusMessages != null) {
		queueTable[i][QUEUES_NUM_MESSAGES_COL] = 
		    Integer.toString(numPrinterDetailedStatusMessages);
	    } else {
		queueTable[i][QUEUES_NUM_MESSAGES_COL] = 
		    rsrc.getString("NotAvailable");
	    }
	    queueTable[i][QUEUES_MESSAGES_COL] = printerDetailedStatusMessages;
	    queueTable[i][QUEUES_VISIBLE_COL] = VISIBLE;
	    // Now fill in the printer data.
	    if ( (numPrinters == -1) || 
		 !(((String)printerTable[numPrinters][PRINTERS_NAME_COL]).
		   equals((String)rPrinterNames.elementAt(i))) ) {
		numPrinters++;
		printerTable[numPrinters][PRINTERS_NAME_COL] = 
		    (String)(rPrinterNames.elementAt(i));
		printerTable[numPrinters][PRINTERS_TYPE_COL] = 
		    printerType;
		// This value gets added to from the rest of the jobs.
		// If the printer doesn't support the get-jobs operation,
		// then we can't query it for jobs so put in N/A.
		if (printerCanGetJobs.booleanValue()) {
		    // A Get-Jobs printer starts at "0" here because getJobTableData parses this value and
		    // adds 1 per displayed job.
		    printerTable[numPrinters][PRINTERS_JOBS_COL] = "0";
		} else {
		    printerTable[numPrinters][PRINTERS_JOBS_COL] = 
			rsrc.getString("NotAvailable");
		}
		printerTable[numPrinters][PRINTERS_CANCEL_JOB_COL] = 
		    printerCanCancel;
		printerTable[numPrinters][PRINTERS_GET_JOBS_COL] = 
		    printerCanGetJobs;
	    }
	}
	// If fewer printers were filled in than discovered, shrink the
	// printer table to the filled rows.
	if (numPrinters+1 < printerTable.length) {
	    logger.log(1, "StatusPanel", "Not enough printers added "+
		       "to the table. Added: " + (numPrinters+1) + 
		       ". Discovered " + printerTable.length);
	    Object[][] compactedPrinterTable = 
		new Object[numPrinters+1][numPrinterColumns];
	    for (int i = 0; i <= numPrinters; i++) {
		compactedPrinterTable[i][PRINTERS_NAME_COL] = 
		    printerTable[i][PRINTERS_NAME_COL];
		compactedPrinterTable[i][PRINTERS_TYPE_COL] = 
		    printerTable[i][PRINTERS_TYPE_COL];
		compactedPrinterTable[i][PRINTERS_JOBS_COL] =
		    printerTable[i][PRINTERS_JOBS_COL];
		compactedPrinterTable[i][PRINTERS_CANCEL_JOB_COL] =
		    printerTable[i][PRINTERS_CANCEL_JOB_COL];
		compactedPrinterTable[i][PRINTERS_GET_JOBS_COL] =
		    printerTable[i][PRINTERS_GET_JOBS_COL];
	    }
    	    printerData = compactedPrinterTable;
	} else {
	    printerData = printerTable;
	}
	// queueData is replaced whole, with every row marked VISIBLE until the next refill sets the
	// flags again.
	queueData = queueTable;
    }

    
    /*************************************************************************
     * Gets the data for all tables in a background task, showing an
     * activity dialog while it runs.
     *************************************************************************/

    private void updateAllTableData(boolean forceRefresh) {
	logger.log(2, "StatusPanel", "updateAllTableData");

	activityDlg = new ActivityDialog(uiFrame, rsrc.getString("ActivityTitle"),
					 rsrc.getString("GettingAllTableDataMsg"),
					 new GetAllTableDataTask(forceRefresh));

	logger.log(2, "StatusPanel", "updateAllTableData: gettingAllData="+gettingAllData);
	if (gettingAllData) {
	    activityDlg.setVisible(true);
	} 
    }

    /*************************************************************************
     * Gets the data for the job table in a background task, showing an
     * activity dialog while it runs.
     *************************************************************************/

    private void updateJobTableData(boolean forceRefresh) {
	logger.log(2, "StatusPanel", "updateJobTableData");

	activityDlg = new ActivityDialog(uiFrame, rsrc.getString("ActivityTitle"),
					 rsrc.getString("GettingJobTableDataMsg"),
					 new GetJobTableDataTask(forceRefresh));

	logger.log(2, "StatusPanel", "updateJobTableData: gettingJobData="+gettingJobData);
	if (gettingJobData) {
	    activityDlg.setVisible(true);
	} 
    }

    /*************************************************************************
     * Get all the data necessary to fill in the job table.
     * The job counts of the printer table are also updated here.
     *************************************************************************/

    private void getJobTableData(boolean forceRefresh) {
	int totalNumJobs = 0;

	Object[][] jobTable = null;
	Vector tempVector = new Vector(queueNames.size());
	// Rows of the job table, i.e. Object[], one per displayed job.
	ArrayList jobTableV = new ArrayList();

	logger.log(2, "StatusPanel", "getJobTableData");

	// Reset the job counts.
	for (int i = 0; i < printerData.length; i++) {
	    Boolean printerCanGetJobs = 
		(Boolean)printerData[i][PRINTERS_GET_JOBS_COL];

	    if (printerCanGetJobs.booleanValue()) {
		printerData[i][PRINTERS_JOBS_COL] = "0";
	    } else {
		printerData[i][PRINTERS_JOBS_COL] = 
		    rsrc.getString("NotAvailable");
	    }
	}   

	// Iterates over queue indices; the printer's Get-Jobs flag is found by name in printerData and
	// stays false if the printer has no row.
	for (int i = 0; i < printerHandles.size(); i++) {
	    Boolean printerCanGetJobs = Boolean.valueOf("false");

	    for (int j = 0; j < printerData.length; j++) {
		String printerName = (String)printerData[j][PRINTERS_NAME_COL];
		if (printerName.equals
		    ((String)rPrinterNames.elementAt(i))) {
		    printerCanGetJobs = (Boolean)
			printerData[j][PRINTERS_GET_JOBS_COL];
		    break;
		}
	    }
	    if (printerCanGetJobs.booleanValue()) {
		int thisPrinterHandle = 
		    ((Integer)printerHandles.elementAt(i)).intValue();
		
		/*************************************************************************
		   Job attributes to get with the job list.
		   *************************************************************************/
		
		AttrIDOList iAttrIDOList = new AttrIDOList();
		// Job ID
		AttrIDO iAttrIDO = new AttrIDO("job-id");
		iAttrIDOList.addElement(iAttrIDO);
		// Job name.
		iAttrIDO = new AttrIDO("job-name");
		iAttrIDOList.addElement(iAttrIDO);
		// Originating user (sender)
		iAttrIDO = new AttrIDO("job-originating-user-name");
		iAttrIDOList.addElement(iAttrIDO);
		// Creation time (time)
		iAttrIDO = new AttrIDO("date-time-at-creation");
		iAttrIDOList.addElement(iAttrIDO);
		// Job status (status)
		iAttrIDO = new AttrIDO("job-state");
		iAttrIDOList.addElement(iAttrIDO);
		// Number of job status messages.
		iAttrIDO = new AttrIDO("job-detailed-status-messages");
		iAttrIDOList.addElement(iAttrIDO);
		// Job state-reasons.
		iAttrIDO = new AttrIDO("job-state-reasons");
		iAttrIDOList.addElement(iAttrIDO);
		
		Vector jobList = null;
		logger.log(2, "StatusPanel", 
			   "jobFilterCommand=" + jobFilterCommand);
		
		// Which jobs to ask the printer for: "pending-held",
		// "completed" or "all".
		String whichJobsStr = "all";
		if (jobFilterCommand.equals("ShowHeldJobs") || 
		    jobFilterCommand.equals("ShowIneligibleJobs") || 
		    jobFilterCommand.equals("ShowFaultedJobs") ||
		    jobFilterCommand.equals("ShowProofJobs")) {
		    whichJobsStr = "pending-held";
		} else if (jobFilterCommand.equals("ShowCompletedJobs")) {
		    whichJobsStr = "completed";
		}

		// The limited call needs maxJobs to be a decimal integer, since Integer.parseInt throws
		// NumberFormatException on other text.
		if (usePrinterMaxJobs.equals("false") &&
		    maxJobs != null) { 
		    jobList = model.
			getJobList(thisPrinterHandle, forceRefresh,
				   Integer.parseInt(maxJobs),
				   whichJobsStr, false, iAttrIDOList);
		} else {
		    jobList = model.
			getJobList(thisPrinterHandle, forceRefresh, whichJobsStr, 
				   false, iAttrIDOList);
		}
		if (jobList != null) {
		    logger.log(2, "StatusPanel", "Size of job list=" +
			       jobList.size());
		    // Attributes are read only for the IDs the model lists for this job, so any that are
		    // missing keep the defaults below: empty texts, time 0, state 0 and an empty reason
		    // set.
		    for (int j = 0; j < jobList.size(); j++) {
			String jobId = "";
			String docName = "";
			String sender = "";
			Long time = new Long(0);
			String status = "";
			int jobState = 0;
			int numMessages = 0;
			ListPrimitive jobMessages = null;
			Ipp1SetOfKeyword reasons = new Ipp1SetOfKeyword();
			int jobHandle = ((Integer)jobList.elementAt(j)).intValue();
			Vector v = model.getJobAttrIDOList(thisPrinterHandle, jobHandle);
			logger.log(2, "StatusPanel", "Attribute values for "+
				   "job " + jobHandle);
			for (int x = 0; x < v.size(); x++) {
			    
			    // Get the Job-id attribute.
			    if (((AttrIDO)v.elementAt(x)).getID().equals("job-id")) {
				AttrValue av=model.getJobAttrValue(thisPrinterHandle, 
								   "job-id", 
								   jobHandle, false);
				// The job id is shown as text from the IppInteger's string form.
				jobId = ((IppInteger) av).toString();
				logger.log(2, "StatusPanel", "job-id av="+
					   jobId);
			    }
			    // Get the Job-name attribute.
			    else if (((AttrIDO)v.elementAt(x)).getID().
				     equals("job-name")) {
				AttrValue av=
				    model.getJobAttrValue(thisPrinterHandle, 
							  "job-name", 
							  jobHandle, false);
				docName = ((StringPrimitive) av).getValue();
				logger.log(2, "StatusPanel", "job-name av="+
					   docName);
			    }
			    
			    // Get the Originating username attribute.
			    else if (((AttrIDO)v.elementAt(x)).getID().
				     equals("job-originating-user-name")) {
				AttrValue av=model.getJobAttrValue(thisPrinterHandle, 
								   "job-originating-user-name", 
								   jobHandle, false);
				sender = ((StringPrimitive) av).getValue();
				logger.log(2, "StatusPanel", "job-originating-user-name av="+
					   sender);
			    }

			    // Get the creation time attribute.
			    else if (((AttrIDO)v.elementAt(x)).getID().
				     equals("date-time-at-creation")) {
				AttrValue av = model.getJobAttrValue(thisPrinterHandle, 
								     "date-time-at-creation", 
								     jobHandle, false);
				
				// The creation time becomes epoch milliseconds in a Long, which sorts numerically
				// and is formatted by TimeCellRenderer.
				Calendar cal = (Calendar)((IppDateTime)av).getValue();
				Date d = cal.getTime();
				time = new Long(d.getTime());

				logger.log
				    (2, "StatusPanel", 
				     "date-time-at-creation av="+
				     time+"ms ("+
				     DateFormat.getDateTimeInstance().
				     format(d)+
				     ")");
			    }

			    // Get the Job status attribute.
			    else if (((AttrIDO)v.elementAt(x)).getID().
				     equals("job-state")) {
				AttrValue av = model.
				    getJobAttrValue(thisPrinterHandle, "job-state", 
						    jobHandle, false);
				jobState = ((IppEnum) av).getValue();
				// This text is only logged; the status shown in the table comes from
				// convertJobState below.
				String statusStr = 
				    rsrc.getString("job-state"+jobState);
				logger.log(2, "StatusPanel",
					   "job-state av="+statusStr + "(" +
					   jobState + ")");
			    }

			    // Get the Detailed status messages attribute.
			    else if (((AttrIDO)v.elementAt(x)).getID().
				     equals("job-detailed-status-messages")) {
				AttrValue av = model.
				    getJobAttrValue(thisPrinterHandle, 
						    "job-detailed-status-messages", 
						    jobHandle, false);
				numMessages = ((ListPrimitive) av).size();
				jobMessages = (ListPrimitive)av;
				logger.log(2, "StatusPanel",
					   "job-detailed-status-messages=" +
					   numMessages);
			    }

			    // Get the Job state-reasons attribute.
			    else if (((AttrIDO)v.elementAt(x)).getID().
				     equals("job-state-reasons")) {
				AttrValue av = model.
				    getJobAttrValue(thisPrinterHandle, 
						    "job-state-reasons", 
						    jobHandle, false);
				reasons = (Ipp1SetOfKeyword) av;
				logger.log(2, "StatusPanel", "job-state-reasons="+
					   ((Ipp1SetOfKeyword) av).size());
			    }
			}
			// The row array follows the JOBS_*_COL order, and the handles are kept so the dialogs
			// can address the job later.
			if (jobShouldBeDisplayed(jobFilterCommand, 
						 jobState, reasons)) {
			    logger.
				log(2, "StatusPanel", "job "+jobId+
				    " should be displayed");
			    Object[] tempArray = 
				new Object[] {
				jobId,
				    docName,
				    (String)(queueNames.elementAt(i)),
				    (String)(rPrinterNames.elementAt(i)),
				    sender,
				    time,
				    convertJobState(jobState,reasons),
				    Integer.toString(numMessages),
				    jobMessages,
				    reasons,
				    VISIBLE,
				    new Integer(jobHandle),
				    new Integer(thisPrinterHandle)};
			    jobTableV.add(tempArray);
			    totalNumJobs++;
			    // For each job at a printer, add 1 to the "# of Jobs" column value.
			    for (int t = 0; t < printerData.length; t++) {
				String printerName = 
				    (String)printerData[t][PRINTERS_NAME_COL];
				if (printerName.equals
				    ((String)rPrinterNames.elementAt(i))) {
				    int numPJobs = Integer.parseInt
					((String)printerData[t][PRINTERS_JOBS_COL]) + 1;
				    printerData[t][PRINTERS_JOBS_COL] = Integer.toString(numPJobs);
				}
			    }
			} else {
			    logger.log(2, "StatusPanel",
				       "job " + jobId +
				       " should NOT be displayed");    
			}
		    }
		} else {
		    logger.log(2, "StatusPanel",
			       "Job list returned was null");
		}
	    } else  { // The printer doesn't support get-jobs.
		logger.log(2, "StatusPanel", "getJobTableData: printer " +
			   (String)rPrinterNames.elementAt(i) + " doesn't support " +
			   "get-jobs operation");
	    }
	}

	logger.log(2, "StatusPanel", "totalNumJobs=" + totalNumJobs);

	// With the job table off the printer counts are still updated, but jobData keeps its previous
	// rows.
	if (!jOn) {
	    logger.log(2, "StatusPanel", "Jobs table is not displayed, " +
		       "so we don't need to get job data");
	    return;
	}

	/*************************************************************************
	   Copy the collected rows into the job data array.
	*************************************************************************/
	int numJobs = jobTableV.size();
	jobTable = new Object[numJobs][numJobColumns];

	for (int i = 0; i < jobTableV.size(); i++) {
	    Object[] tempTableLine = (Object[])jobTableV.get(i);
	    if (tempTableLine.length > 0) {
		jobTable[i][JOBS_ID_COL] = (String)tempTableLine[0];
		jobTable[i][JOBS_DOC_COL] = (String)tempTableLine[1];
		jobTable[i][JOBS_QUEUE_COL] = (String)tempTableLine[2];
		jobTable[i][JOBS_PRINTER_COL] = (String)tempTableLine[3];
		jobTable[i][JOBS_SENDER_COL] = (String)tempTableLine[4];
		jobTable[i][JOBS_TIME_COL] = (Long)tempTableLine[5];
		jobTable[i][JOBS_STATUS_COL] = (String)tempTableLine[6];
		jobTable[i][JOBS_NUM_MESSAGES_COL] = (String)tempTableLine[7];
		jobTable[i][JOBS_MESSAGES_COL] = (ListPrimitive)tempTableLine[8];
		jobTable[i][JOBS_VISIBLE_COL] = (Boolean)tempTableLine[10];
		jobTable[i][JOBS_JOB_HANDLE_COL] = (Integer)tempTableLine[11];
		jobTable[i][JOBS_PRINTER_HANDLE_COL] = (Integer)tempTableLine[12];
	    }
	}

	// The new rows carry VISIBLE; the selection listeners and refresh methods reset the flags when
	// they refill the job model.
	jobData = jobTable;
    }

    // Job states: 3 pending, 4 pending-held, 5 processing,
    // 6 processing-stopped, 7 canceled, 8 aborted, 9 completed.
    private boolean jobShouldBeDisplayed(String jobFilterCommand, int status, 
					 Ipp1SetOfKeyword reasons) {
	if (jobFilterCommand.equals("ShowActiveJobs")) {
	    if ((status == 3 &&
		 reasons.contains("job-incoming")) ||
		(status == 3 &&
		 reasons.contains("none")) ||
		(status == 5 &&
		 reasons.contains("job-queued-for-marker")) ||
		(status == 5 &&
		 reasons.contains("job-interpreting")) ||
		(status == 7 &&
		 reasons.contains("processing-to-stop-point")) ||
		(status == 4 &&
		 reasons.contains("processing-to-stop-point")) ||
		(status == 5 &&
		 reasons.contains("job-saving")) ||
		(status == 5 &&
		 reasons.contains("job-printing")) ||
		(status == 5 &&
		 reasons.contains("job-resuming")) ||
		(status == 5 &&
		 reasons.contains("job-scheduling")) ||
		(status == 5 &&
		 reasons.contains("job-queued"))) {
		return true;
	    }
	} else if (jobFilterCommand.equals("ShowHeldJobs")) {
	    if (status == 4 &&
		reasons.contains("job-hold-until-specified")) {
		return true;
	    }
	} else if (jobFilterCommand.equals("ShowIneligibleJobs")) {
	    if (status == 4 &&
		reasons.contains("resources-are-not-ready")) {
		return true;
	    }
	} else if (jobFilterCommand.equals("ShowFaultedJobs")) {
	    if (status == 4 &&
		reasons.contains("other")) {
		return true;
	    }
	} else if (jobFilterCommand.equals("ShowCompletedJobs")) {
	    if (status == 9) {
		return true;
	    }
	} else if (jobFilterCommand.equals("ShowAllJobs")) {
	    // The all-jobs filter accepts every job regardless of state or reasons.
	    return true;
	} else if (jobFilterCommand.equals("ShowProofJobs")) {
	    if (status == 4 &&
		reasons.contains("proof-print-wait")) {
		return true;
	    }
	} else if (jobFilterCommand.equals("ShowAllButCompletedJobs")) {
	    // Accepts the listed state and reason pairs, including canceled (7) and aborted (8) jobs;
	    // no pair uses state 9, so completed jobs are left out.
	    if ((status == 8 &&
		 reasons.contains("none")) ||
		(status == 3 &&
		 reasons.contains("job-incoming")) ||
		(status == 3 &&
		 reasons.contains("none")) ||
		(status == 5 &&
		 reasons.contains("job-queued-for-marker")) ||
		(status == 6 &&
		 reasons.contains("other")) ||
		(status == 4 &&
		 reasons.contains("other")) ||
		(status == 5 &&
		 reasons.contains("job-interpreting")) ||
		(status == 7 &&
		 reasons.contains("processing-to-stop-point")) ||
		(status == 4 &&
		 reasons.contains("resources-are-not-ready")) ||
		(status == 7 &&
		 reasons.contains("job-canceled-by-user")) ||
		(status == 7 &&
		 reasons.contains("job-canceled-by-operator")) ||
		(status == 7 &&
		 reasons.contains("job-canceled-at-device")) ||
		(status == 8 &&
		 reasons.contains("aborted-by-system")) ||
		(status == 4 &&
		 reasons.contains("processing-to-stop-point")) ||
		(status == 4 &&
		 reasons.contains("job-hold-until-specified")) ||
		(status == 5 &&
		 reasons.contains("job-saving")) ||
		(status == 5 &&
		 reasons.contains("job-printing")) ||
		(status == 6 &&
		 reasons.contains("job-suspended-by-operator")) ||
		(status == 6 &&
		 reasons.contains("job-suspended-by-system")) ||
		(status == 4 &&
		 reasons.contains("job-suspending")) ||
		(status == 5 &&
		 reasons.contains("job-resuming")) ||
		(status == 5 &&
		 reasons.contains("job-scheduling")) ||
		(status == 5 &&
		 reasons.contains("job-queued"))) {
		return true;
	    }
	}
	
	return false;
    }

    // Converts job-state and job-state-reasons into a localized status text.
    protected static String convertJobState(int jobState, 
					    Ipp1SetOfKeyword reasons) {
			    
	if (jobState == 3 && 
	    reasons.contains("job-incoming")) { 
	    return receivingDataStatusText;
	} else if (jobState == 3 && 
		   reasons.contains("none")) { 
	    return pendingStatusText;
	} else if (jobState == 4 && 
		   reasons.contains("other")) { 
	    return faultedStatusText;
	} else if (jobState == 7 && 
		   reasons.contains("processing-to-stop-point")) { 
	    return beingCancelledStatusText;
	} else if (jobState == 7 && 
		   reasons.contains("job-canceled-by-user")) { 
	    return cancelledByUserStatusText;
	} else if (jobState == 7 && 
		   reasons.contains("job-canceled-by-operator")) { 
	    return cancelledByOperatorStatusText;
	} else if (jobState == 7 && 
		   reasons.contains("job-canceled-at-device")) { 
	    return cancelledBySystemStatusText;
	} else if (jobState == 4 &&
		   reasons.contains("resources-are-not-ready")) {
	    return ineligibleStatusText;
	} else if (jobState == 9) {
	    if (reasons.contains("job-completed-with-warnings")) {
		return completedWithWarningsStatusText;
	    } else if (reasons.contains("job-completed-with-errors")) {
		return completedWithErrorsStatusText;
	    } else if (reasons.contains("job-completed-successfully")) {
		return successfullyCompletedStatusText;
	    } else if (reasons.contains("job-saved-successfully")) {
		return saveSuccessfulStatusText;
	    } else if (reasons.contains("job-save-error")) {
		return saveUnsuccessfulStatusText;
	    } else {
		logger.log(1, "StatusPanel",
			   "Received unexpected job-state-reason for completed job");
		reasons.dump();
		return successfullyCompletedStatusText;
	    }
	} else if (jobState == 8) {
	    return abortedStatusText;
	} else if (jobState == 4 && 
		   reasons.contains("processing-to-stop-point")) { 
	    return beingHeldStatusText;
	} else if (jobState == 4 && 
		   reasons.contains("job-hold-until-specified")) { 
	    return heldStatusText;
	} else if (jobState == 5 && 
		   reasons.contains("job-queued-for-marker")) { 
	    return waitingForThePrinterStatusText;
	} else if (jobState == 5 && 
		   reasons.contains("job-printing")) { 
	    return printingStatusText;
	} else if (jobState == 5 && 
		   reasons.contains("job-saving")) { 
	    return beingSavedStatusText;
	} else if (jobState == 5) { 
	    return processingStatusText;
	} else if (jobState == 6) { 
	    return pausedStatusText;
	} else if (jobState == 4 && 
		   reasons.contains("job-suspending")) { 
	    return pausedStatusText;
	} else if (jobState == 4 && 
		   reasons.contains("proof-print-wait")) { 
	    return proofedStatusText;
	} else {
	    logger.log(1, "StatusPanel", 
		       "convertJobState: unexpected job-state and " +
		       "job-state-reasons combination");
	    logger.log(1, "StatusPanel", 
		       "job-state="+jobState);
	    logger.log(1, "StatusPanel", 
		       "job-state-reasons="); reasons.dump();
	    return undefinedStatusText;
	}
    }

    /**
     * Returns the stored vector itself, so changes made by the caller show up in this panel's
     * tableOrder.
     */
    public Vector getTableOrder() {
	return tableOrder;
    }

    /**
     * Rows are removed from the last to the first so the indices still to be removed stay valid;
     * an empty model leaves the loop at once.
     */
    private void clearTableData(CustomTableModel dataModel) {
	for(int i=dataModel.getRowCount(); i>0; i--) {
	    dataModel.removeRow(i-1);
	}
    }

    /**
     * With the faulted filter on, a queue is shown only when its message count is a number above
     * 0: "2" is shown, while "0" and "NotAvailable" are hidden. With the filter off every queue is
     * shown.
     */
    private boolean queueShouldBeDisplayed(int rowNum) {
	if (showFaultedQueuesOnly) {
	    // If the queue table doesn't indicate how many messages
	    // a queue has, we don't display the queue.
	    if (((String)queueData[rowNum][QUEUES_NUM_MESSAGES_COL]).
		equals(rsrc.getString("NotAvailable"))) {
		return false;
	    } else if (Integer.parseInt((String)queueData[rowNum][QUEUES_NUM_MESSAGES_COL]) > 0) {
		return true;
	    } else {
		return false;
	    }
	} else {
	    return true;
	}
    }

    public int getNumSelectedQueueRows() {
	return queuesTable.getSelectedRowCount();
    }

    /**
     * Element 0 is the queue name and element 1 the printer of the first selected queue row; a row
     * must be selected, since getSelectedRow returns -1 otherwise. Model column indices are
     * converted to view indices because the view has hidden and possibly reordered columns.
     */
    public Vector getSelectedQueueAndPrinter() {
	Vector v = new Vector(2);
	v.addElement("");
	v.addElement("");

	v.setElementAt((String)queuesTable.
		       getValueAt(queuesTable.getSelectedRow(), 
				  queuesTable.convertColumnIndexToView(QUEUES_NAME_COL)),
		       0);
	v.setElementAt((String)queuesTable.
		       getValueAt(queuesTable.getSelectedRow(), 
				  queuesTable.convertColumnIndexToView(QUEUES_PRINTER_COL)),
		       1);
	return v;
    }

    /*************************************************************************
       Refreshes the number of jobs displayed per printer.
       *************************************************************************/
    void refreshDisplayedJobNumber() {
	for (int i = 0; i < printerDataModel.getRowCount(); i++) {
	    for (int j = 0; j < printerData.length; j++) {
		if (((String)printerDataModel.getValueAt(i, PRINTERS_NAME_COL)).
		    equals(((String)printerData[j][PRINTERS_NAME_COL]))) {
		    printerDataModel.
			setValueAt(printerData[j][PRINTERS_JOBS_COL], 
				   i, PRINTERS_JOBS_COL);
		    break;
		}
	    }
	}
    }

    /**
     * Refills the job model with jobs on the printer/queue pairs in queuesForDisplayedJobs and
     * labels the table with the queue names; an empty list returns at once and leaves the table as
     * it is.
     */
    public void refreshDisplayedJobs() {
	int numJobsOnDisplayedQueues = 0;

	if (queuesForDisplayedJobs.size() == 0) {
	    // There aren't any queues on the display, so we don't need to 
	    // do anything.
	    return;
	}
	StringBuffer queues = new StringBuffer();

	clearTableData(jobDataModel);
	clearVisibleJobData();

	for (int i = 0; i < queuesForDisplayedJobs.size(); i++) {
	    String[] x = (String [])queuesForDisplayedJobs.elementAt(i);
	    // Pairs are stored as {printer, queue} by the selection listeners.
	    String qName = x[1];
	    String pName = x[0];
    	    if (i != 0) {
		queues.append(", " + qName);
	    } else {
		queues.append(qName);
	    }

	    for (int j = 0; j < jobData.length; j++) {
		if ( jobData[j][JOBS_QUEUE_COL].equals(qName) &&
		     jobData[j][JOBS_PRINTER_COL].equals(pName) ) {
		    jobDataModel.addRow(jobData[j]);
		    jobData[j][JOBS_VISIBLE_COL] = VISIBLE;
		}
	    }
	}
	int rows = jobsTable.getRowCount();

	if (rows == 1) {
	    jobsLabel.setText(oneJobOnQueue + 
			      queues.toString());
	} else {
	    jobsLabel.setText
		(jobsOnQueueMf.format(new Object[]{String.valueOf(rows)})+
		 queues.toString());
	}
    }

    /**
     * Takes "ShowP", "ShowQ", "ShowPQ" or "ShowJ" and refills the matching models from their full
     * arrays. Selections are cleared first; with no selected rows the selection listeners skip
     * their filtering, so the refill is not narrowed by a stale selection.
     */
    public void refreshLists(String command) {
	if (pOn) {
	    printersTable.clearSelection();
	}
	if (qOn) {
	    queuesTable.clearSelection();
	}
	if (jOn) {
	    jobsTable.clearSelection();
	}

	if ((command.equals("ShowP") || 
	     command.equals("ShowPQ")) &&
	    pOn) {
	    clearTableData(printerDataModel);
	    for (int i=0; i < printerData.length; i++) {
		printerDataModel.addRow(printerData[i]);
	    }
	    // Reapplies the current sort column to the newly added rows.
	    printersTableSorter.resort();
	    int rows = printersTable.getRowCount();
	    if (rows == 1) {
		printersLabel.setText(onePrinter);
	    } else {
		printersLabel.setText
		    (printersMf.format(new Object[]{String.valueOf(rows)}));
	    }
	}
	if ((command.equals("ShowQ") || 
	     command.equals("ShowPQ")) &&
	    qOn) {
	    clearTableData(queueDataModel);
	    // Flags are reset first and set again only for added rows, so afterwards VISIBLE marks
	    // exactly the queue rows in the model.
	    clearVisibleQueueData();
	    for (int j=0; j < queueData.length; j++) {
		if (queueShouldBeDisplayed(j)) {
		    queueDataModel.addRow(queueData[j]);
		    queueData[j][QUEUES_VISIBLE_COL] = VISIBLE;
		}
	    }
	    queuesTableSorter.resort();
	    int rows = queuesTable.getRowCount();
	    if (rows == 1) {
		queuesLabel.setText(oneQueue);
	    } else {
		queuesLabel.setText 
		    (queuesMf.format(new Object[]{String.valueOf(rows)}));
	    }
	}
	if (command.equals("ShowJ")  && jOn) {
	    clearTableData(jobDataModel);
	    clearVisibleJobData();

	    for (int k=0; k < jobData.length; k++) {
		jobDataModel.addRow(jobData[k]);
		jobData[k][JOBS_VISIBLE_COL] = VISIBLE;
	    }
	    jobsTableSorter.resort();
	    int rows = jobsTable.getRowCount();

	    if (rows == 1) {
		jobsLabel.setText(oneJob);
	    } else {
		jobsLabel.setText 
		    (jobsMf.format(new Object[]{String.valueOf(rows)}));
	    }
	}
    }


    /**
     * Attaches a StatusPanelClosure3, built with this panel and the table name, to the named
     * table; a name that is not one of the three attaches nothing.
     */
    private void addMouseListenerForDoubleClicks(String name) {
	StatusPanelClosure3 mouseListener = new StatusPanelClosure3(this, name);
	if (name.equals(PRINTERS)) {
	    printersTable.addMouseListener(mouseListener);
	} else if (name.equals(QUEUES)) {
	    queuesTable.addMouseListener(mouseListener);
	} else if (name.equals(JOBS)) {
	    jobsTable.addMouseListener(mouseListener);
	}
    }

    /**
     * Attaches a StatusPanelClosure4, built with this panel and the table name, to the named
     * table; other names attach nothing.
     */
    private void addPopupListener(String name) {
	StatusPanelClosure4 popupListener = new StatusPanelClosure4(this, name);
	if (name.equals(PRINTERS)) {
	    printersTable.addMouseListener(popupListener);
	} else if (name.equals(QUEUES)) {
	    queuesTable.addMouseListener(popupListener);
	} else if (name.equals(JOBS)) {
	    jobsTable.addMouseListener(popupListener);
	}
    }

    /**
     * The printer popup offers only Properties, which PrinterSelectionListener enables for a
     * single selected printer.
     */
    private void createPrinterTablePopup() {
	printerPopupTable = new JPopupMenu();

	PrinterPopupListener printerPopupListener = new PrinterPopupListener();

	printerTablePopupProperties.addActionListener(printerPopupListener);
	printerTablePopupProperties.setActionCommand("props");
	printerPopupTable.add(printerTablePopupProperties);
    }

    class PrinterPopupListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {	
	    displayProperties();
	}
    }

    /**
     * Properties, Details and Defaults are always added, Set Print Path only in normal mode, and
     * Generate XCAP last. The XCAP item is local and never disabled, and its command reaches the
     * final else branch of QueuePopupListener.
     */
    private void createQueueTablePopup() {
	queuePopupTable = new JPopupMenu();

	QueuePopupListener queuePopupListener = new QueuePopupListener();
	queueTablePopupProperties.addActionListener(queuePopupListener);
	queueTablePopupProperties.setActionCommand("props");
	queuePopupTable.add(queueTablePopupProperties);
	queueTablePopupDetails.addActionListener(queuePopupListener);
	queueTablePopupDetails.setActionCommand("details");
	queuePopupTable.add(queueTablePopupDetails);
	queueTablePopupDefaults.addActionListener(queuePopupListener);
	queueTablePopupDefaults.setActionCommand("defaults");
	queuePopupTable.add(queueTablePopupDefaults);
	// Not offered when this panel is itself used to set the print path.
	if (!displayedBySetPrintPath) {
	    queueTablePopupSetPrintPath.addActionListener(queuePopupListener);
	    queueTablePopupSetPrintPath.setActionCommand("setPrintPath");
	    queuePopupTable.add(queueTablePopupSetPrintPath);
	}
	JMenuItem queueTablePopupGenerateXCAP = 
	    new JMenuItem(rsrc.getString("GenerateXCAP"));
	queueTablePopupGenerateXCAP.
	    addActionListener(queuePopupListener);
	queueTablePopupGenerateXCAP.setActionCommand("generateXCAP");
	queuePopupTable.add(queueTablePopupGenerateXCAP);
    }

    /**
     * Dispatches on the item's action command; any command other than the four named ones is
     * handled as Generate XCAP.
     */
    class QueuePopupListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {	
	    if (e.getActionCommand().equals("props")) {
		displayProperties();
	    } else if (e.getActionCommand().equals("details")) {
		displayMessageDetails();
	    } else if (e.getActionCommand().equals("setPrintPath")) {
		// Handle a queue selection request.

		int queueRow = queuesTable.getSelectedRow();
		// Set Print Path acts on the first selected row only, and nothing is passed on when the
		// selected queue and printer already match the frame's current path.
		String qName = (String)queuesTable.
		    getValueAt(queueRow,queuesTable.convertColumnIndexToView(QUEUES_NAME_COL));
		String pName = (String)queuesTable.
		    getValueAt(queueRow,queuesTable.convertColumnIndexToView(QUEUES_PRINTER_COL));

		// If the print path is already set to this printer and queue,
		// there is nothing to change.
		if (qName.equals(uiFrame.getQueueName()) &&
		    pName.equals(uiFrame.getPrinterName())) { 
		    logger.log(2, "StatusPanel", 
			       "Selected Set Print Path menu item. No change.");
		} else {
		    logger.log(2, "StatusPanel", 
			       "Selected Set Print Path menu item for " + pName + "/" +qName);

		    uiCM.setPrintPath(uiFrame, pName, qName);
		}
	    } else if (e.getActionCommand().equals("defaults")) {
		displayQueueDefaults();
	    } else {
		// Generate XCAP runs for every selected queue, finding its handle by matching both queue
		// and printer names in the parallel discovery vectors; qID stays 0 if no index matches.
		int[] selectedRows = queuesTable.getSelectedRows();
		for (int i = 0; i < selectedRows.length; i++) {
		    String qName = (String)queuesTable.
			getValueAt(selectedRows[i],queuesTable.convertColumnIndexToView(QUEUES_NAME_COL));
		    String pName = (String)queuesTable.
			getValueAt(selectedRows[i],queuesTable.convertColumnIndexToView(QUEUES_PRINTER_COL));
		    logger.log(2, "StatusPanel", 
			       "Selected GenerateXCAP menu item for " + pName + 
			       "/" + qName);
		    
		    int qID = 0;
		    for (int x = 0; x < queueNames.size(); x++) {
			if (qName.equals((String)(queueNames.elementAt(x))) &&
			    pName.equals((String)(rPrinterNames.elementAt(x)))) {
			    qID = ((Integer)printerHandles.elementAt(x)).intValue();
			    break;
			}
		    }
		    uiCM.generateXcapFileDialog(qID);
		}
	    }
	}
    }

    /**
     * The Cancel item is enabled by JobSelectionListener only when the selected jobs and printers
     * allow it.
     */
    private void createJobTablePopup() {
	jobPopupTable = new JPopupMenu();

	JobPopupListener jobPopupListener = new JobPopupListener();
	jobTablePopupProperties.addActionListener(jobPopupListener);
	jobTablePopupProperties.setActionCommand("props");
	jobPopupTable.add(jobTablePopupProperties);
	jobTablePopupDetails.addActionListener(jobPopupListener);
	jobTablePopupDetails.setActionCommand("details");
	jobPopupTable.add(jobTablePopupDetails);
	jobTablePopupCancel.addActionListener(jobPopupListener);
	jobTablePopupCancel.setActionCommand("cancel");
	jobPopupTable.add(jobTablePopupCancel);
    }

    class JobPopupListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {	
	    if (e.getActionCommand().equals("props")) {
		displayProperties();
	    } else if (e.getActionCommand().equals("details")) {
		displayMessageDetails();
	    } else if (e.getActionCommand().equals("cancel")) {
		cancelJobs();
	    }
	}
    }

    /**
     * The ChangeListener class object is resolved on first use and serves as the type key when the
     * listener is stored in the EventListenerList.
     */
    public void addChangeListener(ChangeListener l) {
	changeListenerList.
	    add(changeListenerClass==null ? 
		changeListenerClass = classForName("javax.swing.event.ChangeListener") : 
		changeListenerClass,
		l);
    }

    public void removeChangeListener(ChangeListener l) {
	changeListenerList.
	    remove(changeListenerClass==null ? 
		   changeListenerClass = classForName("javax.swing.event.ChangeListener") : 
		   changeListenerClass,
		   l);
    }

    /**
     * EventListenerList returns alternating class and listener entries, so the loop walks pairs
     * from the last one down and calls only entries keyed by ChangeListener, all sharing one
     * ChangeEvent.
     */
    private void fireStateChanged() {
	// Guaranteed to return a non-null array
	Object[] listeners = changeListenerList.getListenerList();
	// Process the listeners last to first, notifying
	// those that are interested in this event
	for (int i = listeners.length-2; i>=0; i-=2) {
	    if (listeners[i]==(changeListenerClass==null ? 
			       changeListenerClass = classForName("javax.swing.event.ChangeListener") : 
			       changeListenerClass)) {
		if (changeEvent == null)
		    changeEvent = new ChangeEvent(this);
		((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
	    }
	}
    }

    /**
     * Action listeners receive the set-print-path button's event through fireActionPerformed.
     */
    public void addActionListener(ActionListener l) {
	actionListenerList.
	    add(actionListenerClass==null ? 
		actionListenerClass = classForName("java.awt.event.ActionListener") : 
		actionListenerClass,
		l);
    }

    public void removeActionListener(ActionListener l) {
	actionListenerList.
	    remove(actionListenerClass==null ? 
		   actionListenerClass = classForName("java.awt.event.ActionListener") : 
		   actionListenerClass,
		   l);
    }

    /**
     * Walks the class and listener pairs from last to first and passes the original event to each
     * ActionListener unchanged.
     */
    private void fireActionPerformed(ActionEvent event) {
	// Guaranteed to return a non-null array
	Object[] listeners = actionListenerList.getListenerList();
	// Process the listeners last to first, notifying
	// those that are interested in this event
	for (int i = listeners.length-2; i>=0; i-=2) {
	    if (listeners[i] == (actionListenerClass==null ? 
				 actionListenerClass = classForName("java.awt.event.ActionListener") : 
				 actionListenerClass)) {
		((ActionListener)listeners[i+1]).actionPerformed(event);
	    }
	}
    }

    /**
     * Reads the sorter model so list index i matches displayed row i, which lets
     * displayMessageDetails pass the selected row as the index. Each entry is {"printer/queue",
     * messages}, such as "P1/Q1", and model column indices are used since a TableModel ignores
     * column hiding.
     */
    private ArrayList getVisibleQueueData() {
	TableModel tm = queuesTable.getModel();
	ArrayList al = new ArrayList();
	for (int i = 0; i < tm.getRowCount(); i++) {
	    Object[] oa = new Object[]{
		((String)tm.getValueAt(i, QUEUES_PRINTER_COL)+"/"+
		(String)tm.getValueAt(i, QUEUES_NAME_COL)),
		tm.getValueAt(i, QUEUES_MESSAGES_COL)};
	    al.add(oa);
	}
	return al;
    }

    /**
     * Built like getVisibleQueueData; each entry is {job id, messages} in displayed row order.
     */
    private ArrayList getVisibleJobData() {
	TableModel tm = jobsTable.getModel();
	ArrayList al = new ArrayList();
	for (int i = 0; i < tm.getRowCount(); i++) {
	    // Use the job ID for locating the job, but 
	    // use the detailed messages for displaying.
	    Object[] oa = new Object[]{
		((String)tm.getValueAt(i, JOBS_ID_COL)),
		tm.getValueAt(i, JOBS_MESSAGES_COL)};
	    al.add(oa);
	}
	return al;
    }

    /**
     * Marks every queue row as not shown; callers set VISIBLE again for the rows they add.
     */
    private void clearVisibleQueueData() {
	for (int i=0; i < queueData.length; i++) {
	    queueData[i][QUEUES_VISIBLE_COL] = NOT_VISIBLE;
	}
    }

    private void clearVisibleJobData() {
	for (int i=0; i < jobData.length; i++) {
	    jobData[i][JOBS_VISIBLE_COL] = NOT_VISIBLE;
	}
    }

    /**
     * Rediscovers printers, refetches all data with a forced refresh and refills each table that
     * is on; refreshLists checks the on flags, so tables that are off are skipped.
     */
    public void refreshData(){
	// Rediscover the printers.
	uiCM.discoverAndCreatePrinterSet(true);

	// This populates all arrays with the results.
	createDataArrays(true);	

	refreshLists("ShowP");
	refreshLists("ShowQ");
	refreshLists("ShowJ");

	uiFrame.updateChangeQueueMenu();
    }

    /**
     * A queue selection takes precedence; otherwise the job table's visible rows and selected row
     * are passed.
     */
    public void displayMessageDetails() {
	if (queuesTable.getSelectedRowCount() > 0) {
	    new MessageDetailsDialog(uiFrame,
				     model,
				     MessageDetailsDialog.QUEUE_MESSAGES,
				     getVisibleQueueData(),
				     queuesTable.getSelectedRow());
	} else {
	    new MessageDetailsDialog(uiFrame,
				     model,
				     MessageDetailsDialog.JOB_MESSAGES,
				     getVisibleJobData(),
				     jobsTable.getSelectedRow());
	}
   }

    /**
     * Checks printers, then queues, then jobs, and acts on the first selected row of the first
     * table with a selection.
     */
    public void displayProperties() {
	if (printersTable.getSelectedRowCount() > 0) {
	    // Printer table.
	    String printerName = (String)
		printersTable.
		getValueAt(printersTable.getSelectedRow(),
			   printersTable.convertColumnIndexToView(PRINTERS_NAME_COL));
	    new PrinterPropertiesDialog(uiFrame,
					model,
					printerName,
					uiCM);
	} else if (queuesTable.getSelectedRowCount() > 0) {
	    // Queue table.
	    String printerName = (String)
		queuesTable.
		getValueAt(queuesTable.getSelectedRow(),
			   queuesTable.convertColumnIndexToView(QUEUES_PRINTER_COL));
	    String queueName = (String)
		queuesTable.
		getValueAt(queuesTable.getSelectedRow(),
			   queuesTable.convertColumnIndexToView(QUEUES_NAME_COL));
	    new QueuePropertiesDialog(uiFrame,
				      model,
				      printerName,
				      queueName,
				      uiCM);
	} else {
	    // Job table.
	    int selectedRow = jobsTable.getSelectedRow();
	    // The job values come from the sorter model by JOBS_*_COL index, because the handle
	    // columns are not in the view.
	    TableModel tableModel = jobsTable.getModel();

	    // Show the properties of the first selected job.
	    new JobPropertiesDialog(uiFrame,
				    model,
				    (String)tableModel.getValueAt(selectedRow,JOBS_PRINTER_COL),
				    (String)tableModel.getValueAt(selectedRow,JOBS_QUEUE_COL),
				    ((Integer)tableModel.getValueAt(selectedRow, JOBS_JOB_HANDLE_COL)).intValue(),
				    ((Integer)tableModel.getValueAt(selectedRow, JOBS_PRINTER_HANDLE_COL)).intValue());
	}
    }

    /**
     * Queue defaults open in a JobPropertiesDialog for the first selected queue, using the handle
     * UICM finds for its printer and queue names.
     */
    public void displayQueueDefaults() {
	// Queue table.
	int selectedRow = queuesTable.getSelectedRow();
	String queueName = (String)
	    queuesTable.getValueAt(selectedRow,
				   queuesTable.convertColumnIndexToView
				   (QUEUES_NAME_COL));
	String printerName = (String)
	    queuesTable.getValueAt(selectedRow,
			   queuesTable.convertColumnIndexToView(QUEUES_PRINTER_COL));
	logger.log(2, "StatusPanel", 
		   "Display defaults for " + printerName + 
		   "/" + queueName);

	new JobPropertiesDialog(uiFrame,
				model,
				printerName,
				queueName,
				uiCM.findPrinterHandle(printerName, 
						       queueName));
    }

    /**
     * Asks for confirmation with a singular or plural message, then hands CancelJobDialog one list
     * per selected job holding id, queue, printer, printer handle and the printer's Cancel-Job
     * flag. Afterwards the jobs are reloaded and the printer and queue labels are reset to plain
     * counts.
     */
    public void cancelJobs() {
	int ret = 0;
	if (jobsTable.getSelectedRowCount() == 1) {
	    ret = JOptionPane.showConfirmDialog(uiFrame, 
						rsrc.getString("CancelJobVerifyMsg"),
						rsrc.getString("CancelJobVerifyTitle"),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
	} else {
	    ret = JOptionPane.showConfirmDialog(uiFrame, 
						rsrc.getString("CancelJobsVerifyMsg"),
						rsrc.getString("CancelJobVerifyTitle"),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
	}
	if (ret == JOptionPane.YES_OPTION) {
	    int[] selectedRows = jobsTable.getSelectedRows();
	    int numRows = selectedRows.length;
	    TableModel tableModel = jobsTable.getModel();
	    ArrayList jl = new ArrayList(numRows);
		    
	    for (int i = 0; i < numRows; i++) {
		int n=selectedRows[i];
			
		String printerName = (String)tableModel.getValueAt(n,JOBS_PRINTER_COL);
		int x=0;
		// Finds the printer's row in printerData by name so its Cancel-Job flag can go into the
		// job entry.
		while (x < printerData.length &&
		       !printerData[x][PRINTERS_NAME_COL].equals(printerName)) { x++; }
		   
		ArrayList job = new ArrayList(5);
		job.add((String)tableModel.getValueAt(n, JOBS_ID_COL));
		job.add((String)tableModel.getValueAt(n, JOBS_QUEUE_COL));
		job.add((String)tableModel.getValueAt(n, JOBS_PRINTER_COL));
		job.add((Integer)tableModel.getValueAt(n, JOBS_PRINTER_HANDLE_COL));
		job.add((Boolean)printerData[x][PRINTERS_CANCEL_JOB_COL]);
		jl.add(job);
	    }

	    new CancelJobDialog(uiFrame,
				model,
				jl);

	    // Reload the job data, then refresh the table labels.
	    updateJobsTable();

	    int rows = printersTable.getRowCount();
	    if (rows == 1) {
		printersLabel.setText(onePrinter);
	    } else {
		printersLabel.setText
		    (printersMf.format(new Object[]{String.valueOf(rows)}));
	    }

	    rows = queuesTable.getRowCount();
	    if (rows == 1) {
		queuesLabel.setText(oneQueue);
	    } else {
		queuesLabel.setText
		    (queuesMf.format(new Object[]{String.valueOf(rows)}));
	    }
	}
    }

    /**
     * Refetches job data with a forced refresh, then shows all jobs when no queue filter is set,
     * or only jobs on the listed printer/queue pairs, and finally copies the new counts into the
     * displayed printer rows.
     */
    public void updateJobsTable() {
	updateJobTableData(true);

	if (queuesForDisplayedJobs == null) {	    
	    refreshLists("ShowJ");

	} else {
	    refreshDisplayedJobs();

	}
	refreshDisplayedJobNumber();
    }

    /**
     * Wraps the checked ClassNotFoundException in a NoClassDefFoundError so the listener methods
     * need no throws clause.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName( className );
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError( e.getMessage() );
	}
    }

    private class PrinterSelectionListener implements ListSelectionListener {

	/**
	 * For each finished selection, Properties is enabled only for a single printer while Cancel,
	 * Defaults and Details are disabled. The queue model is refilled with the selected printers'
	 * queues that pass the faulted filter, the job model with jobs on those queues, and the
	 * Show-all buttons become available. Change listeners are notified even when nothing is
	 * selected.
	 */
	public void valueChanged(ListSelectionEvent e) {
	    //Do nothing if mouse isn't out of selection range yet.
	    if (e.getValueIsAdjusting()) {
		return;
	    }
	    int[] selectedRows = printersTable.getSelectedRows();
	    int i;

	    if (selectedRows.length != 0) {
		StringBuffer printers = new StringBuffer();
		if (selectedRows.length == 1) {
		    printerTablePopupProperties.setEnabled(true);
		    uiFrame.enablePropertiesMenu(true);
		} else {
		    printerTablePopupProperties.setEnabled(false);
		    uiFrame.enablePropertiesMenu(false);
		}

		uiFrame.enableCancelMenu(false);
		uiFrame.enableDefaultsMenu(false);
		uiFrame.enableDetailsMenu(false);
		detailsButton.setEnabled(false);
		if (displayedBySetPrintPath) {
		    setButton.setEnabled(false);
		}

		if (qOn) {
		    clearTableData(queueDataModel);
		    clearVisibleQueueData();
		}
		if (jOn) {
		    clearTableData(jobDataModel);
		    clearVisibleJobData();
		    // Rebuilt on each selection; the pairs include queues hidden by the faulted filter,
		    // since they are added whether or not the queue row is shown.
		    queuesForDisplayedJobs = new Vector(selectedRows.length);
		}
		    
		for (i = 0; i < selectedRows.length; i++) {
		    String printer =(String)printersTable.
			getValueAt(selectedRows[i],printersTable.convertColumnIndexToView(PRINTERS_NAME_COL));

		    if (i != 0) {
			printers.append(", " + printer);
		    } else {
			printers.append(printer);
		    }
		    
		    for (int j = 0; j < queueData.length; j++) {
			// Queues are matched by printer name, and jobs by both queue and printer name, because
			// a queue is identified by its printer/queue pair.
			if (queueData[j][QUEUES_PRINTER_COL].equals(printer)) {
			    if (qOn) {
				if(queueShouldBeDisplayed(j)) {
				    queueDataModel.addRow(queueData[j]);
				    queueData[j][QUEUES_VISIBLE_COL] = VISIBLE;
				}
			    }

			    String queue = (String)queueData[j][QUEUES_NAME_COL];

			    if (jOn) {
				queuesForDisplayedJobs.
				    addElement(new String[] {printer, queue});

				for (int k = 0; k < jobData.length; k++) {
				    if  (jobData[k][JOBS_QUEUE_COL].equals(queue) &&
					 jobData[k][JOBS_PRINTER_COL].equals(printer)) {
					jobDataModel.addRow(jobData[k]);
					jobData[k][JOBS_VISIBLE_COL] = VISIBLE;
				    }
				}
			    }
			}	
		    }
		}
		if (qOn) {
		    queuesTableSorter.resort();
		    int rows = queuesTable.getRowCount();
		    if (rows == 1) {
			queuesLabel.setText(oneQueueOnPrinter + 
					    printers.toString());
		    } else {
			queuesLabel.setText
			    (queuesOnPrinterMf.format(new Object[]{String.valueOf(rows)})+
			     printers.toString());
		    }
		    
		    queueButton.setText(queueButtonUpText);
		    queueButton.setSelected(false);
		    queueButton.setEnabled(true);
		}
		if (jOn) {
		    jobsTableSorter.resort();
		    int rows = jobsTable.getRowCount();
		    
		    if (rows == 1) {
			jobsLabel.setText(oneJobOnPrinter + 
					  printers.toString());
		    } else {
			jobsLabel.setText
			    (jobsOnPrinterMf.format(new Object[]{String.valueOf(rows)})+
			     printers.toString());
		    }
		   
		    jobButton.setText (jobButtonUpText);
		    jobButton.setSelected(false);
		    jobButton.setEnabled(true);
		}
	    } 
	    fireStateChanged();
	}
    }

    private class QueueSelectionListener implements ListSelectionListener {
	/**
	 * A single selected queue enables Properties, Defaults and Set Print Path, while Details works
	 * for any selection. The job model is limited to the selected queues and the printer model to
	 * their printers. With nothing selected only the Details button is disabled.
	 */
	public void valueChanged(ListSelectionEvent e) {
	    //Do nothing if mouse isn't out of selection range yet.
	    if (e.getValueIsAdjusting()) {
		return;
	    }
	    
	    int[] selectedRows = queuesTable.getSelectedRows();
	    int i;

	    if (selectedRows.length != 0) {
		StringBuffer queues = new StringBuffer();
		if (selectedRows.length == 1) {
		    queueTablePopupProperties.setEnabled(true);
		    queueTablePopupDefaults.setEnabled(true);
		    queueTablePopupSetPrintPath.setEnabled(true);
		    uiFrame.enablePropertiesMenu(true);
		    uiFrame.enableDefaultsMenu(true);
		    if (displayedBySetPrintPath) {
			setButton.setEnabled(true);
		    }
		} else {
		    queueTablePopupProperties.setEnabled(false);
		    queueTablePopupDefaults.setEnabled(false);
		    queueTablePopupSetPrintPath.setEnabled(false);
		    uiFrame.enablePropertiesMenu(false);
		    uiFrame.enableDefaultsMenu(false);
		    if (displayedBySetPrintPath) {
			setButton.setEnabled(false);
		    }
		}
		uiFrame.enableDetailsMenu(true);
		uiFrame.enableCancelMenu(false);

		if (jOn) {
		    clearTableData(jobDataModel);
		    clearVisibleJobData();
		    queuesForDisplayedJobs = new Vector(selectedRows.length);
		}

		if (pOn) {
		    clearTableData(printerDataModel);
		}

		for (i = 0; i < selectedRows.length; i++) {
		    String queue=(String)queuesTable.
			getValueAt(selectedRows[i],queuesTable.convertColumnIndexToView(QUEUES_NAME_COL));
		    String printer =(String)queuesTable.
			getValueAt(selectedRows[i],queuesTable.convertColumnIndexToView(QUEUES_PRINTER_COL));
		   
		    if (i != 0) {
			queues.append(", " + queue);
		    } else {
			queues.append(queue);
		    }
		    
		    if (jOn) {
			queuesForDisplayedJobs.
			    addElement(new String[] {printer, queue});

			for (int j = 0; j < jobData.length; j++) {
			    if  (jobData[j][JOBS_QUEUE_COL].equals(queue) &&
				 jobData[j][JOBS_PRINTER_COL].equals(printer)) {
				jobDataModel.addRow(jobData[j]);
				jobData[j][JOBS_VISIBLE_COL] = VISIBLE;
			    }
			}
		    }

		    if (pOn) {
			boolean shouldAddPrinterData = true;
			int y = 0;
			// Scans the displayed printer rows so a printer is added once; selecting two queues on
			// the same printer adds one printer row.
			while (y < printersTable.getRowCount()) {
			    if(( (String) printersTable.
				getValueAt(y,printersTable.convertColumnIndexToView(PRINTERS_NAME_COL)) ).
			       equals(printer) ) {
				shouldAddPrinterData=false;
			    }
			    y++;
			}

			if (shouldAddPrinterData) {
			    for (int p = 0; p < printerData.length; p++) {
				if (printerData[p][PRINTERS_NAME_COL].equals(printer)) {
				    printerDataModel.addRow(printerData[p]);
				}
			    }
			}
		    }
		}

		if (jOn) {
		    jobsTableSorter.resort();
		    int rows = jobsTable.getRowCount();
		    if (rows == 1) {
			jobsLabel.setText(oneJobOnPrinter + 
					  queues.toString());
		    } else {
			jobsLabel.setText(jobsOnPrinterMf.format
					  (new Object[]{String.valueOf(rows)})+
					  queues.toString());
		    }
		    jobButton.setText (jobButtonUpText);
		    jobButton.setSelected(false);
		    jobButton.setEnabled(true);
		}

		if (pOn) {
		    printersTableSorter.resort();
		    int rows = printersTable.getRowCount();
		    if (rows == 1) {
			printersLabel.setText(onePrinterWithQueue + 
					      queues.toString());
		    } else {
			printersLabel.setText
			    (printersWithQueueMf.format
			     (new Object[]{String.valueOf(rows)})+
			     queues.toString());
		    }
		    printerButton.setText(printerButtonUpText);
		    printerButton.setSelected(false);
		    printerButton.setEnabled(true);
		}
		detailsButton.setEnabled(true);
	    } else {
		detailsButton.setEnabled(false);
	    } 
	    fireStateChanged();
	}   
    }

    private class JobSelectionListener implements ListSelectionListener {

	/**
	 * Runs only when rows are selected and the job model is not empty. The queue and printer
	 * models are reduced to those of the selected jobs, and Cancel is enabled when some selected
	 * job has a cancellable status and some selected job's printer supports Cancel-Job; both flags
	 * are gathered over all selected rows.
	 */
	public void valueChanged(ListSelectionEvent e) {
	    //Do nothing if mouse isn't out of selection range yet.
	    if (e.getValueIsAdjusting()) {
		return;
	    }
	    int[] selectedRows = jobsTable.getSelectedRows();
	    boolean printerCancellable = false;
	    boolean jobCancellable = false;

	    if (selectedRows.length != 0 && jobDataModel.getRowCount() != 0) {
		StringBuffer jobs = new StringBuffer();
		if (selectedRows.length == 1) {
		    jobTablePopupProperties.setEnabled(true);
		    uiFrame.enablePropertiesMenu(true);
		} else {
		    jobTablePopupProperties.setEnabled(false);
		    uiFrame.enablePropertiesMenu(false);
		}
		uiFrame.enableDefaultsMenu(false);
		uiFrame.enableDetailsMenu(true);

		if (qOn) {
		    clearTableData(queueDataModel);
		    clearVisibleQueueData();
		}

		if (pOn) {
		    clearTableData(printerDataModel);
		}

		for (int i = 0; i < selectedRows.length; i++) {
		    String job=(String)jobsTable.
			getValueAt(selectedRows[i],jobsTable.convertColumnIndexToView(JOBS_ID_COL));
		    String queue =(String)jobsTable.
			getValueAt(selectedRows[i],jobsTable.convertColumnIndexToView(JOBS_QUEUE_COL));
		    String printer =(String)jobsTable.
			getValueAt(selectedRows[i],jobsTable.convertColumnIndexToView(JOBS_PRINTER_COL));
		    String jobStatus =(String)jobsTable.
			getValueAt(selectedRows[i],jobsTable.convertColumnIndexToView(JOBS_STATUS_COL));

		    // Jobs that are already cancelled, aborted or completed
		    // can't be cancelled. Jobs also can't be cancelled if the
		    // printer doesn't support cancel-job.

		    if (!jobStatus.equals(StatusPanel.cancelledByUserStatusText) && 
			!jobStatus.equals(StatusPanel.cancelledByOperatorStatusText) &&
			!jobStatus.equals(StatusPanel.cancelledBySystemStatusText) &&
			!jobStatus.equals(StatusPanel.abortedStatusText) &&
			!jobStatus.equals(StatusPanel.completedWithWarningsStatusText) &&
			!jobStatus.equals(StatusPanel.completedWithErrorsStatusText) &&
			!jobStatus.equals(StatusPanel.successfullyCompletedStatusText) &&
			!jobStatus.equals(StatusPanel.saveSuccessfulStatusText) &&
			!jobStatus.equals(StatusPanel.saveUnsuccessfulStatusText)) {
			jobCancellable = true;
			logger.log(2, "StatusPanel", "job " + job + " can be cancelled");
		    }

		    for (int j = 0; j < printerData.length; j++) {
			if (printerData[j][PRINTERS_NAME_COL].equals(printer) && 
			    ((Boolean)printerData[j][PRINTERS_CANCEL_JOB_COL]).
			    booleanValue()) {
			    printerCancellable = true;
			    break;
			}
		    }

		    if (i != 0) {
			jobs.append(", " + job);
		    } else {
			jobs.append(job);
		    }
		    
		    if (qOn) {
			// True means the queue is already displayed; otherwise matching rows that pass the
			// faulted filter are added.
			boolean shouldAddQueueData = false;
			int y = 0;
			while (y < queuesTable.getRowCount()) {
			    if(( (String) queuesTable.
				getValueAt(y,queuesTable.convertColumnIndexToView(QUEUES_NAME_COL)) ).
			       equals(queue) && 
			       (( (String) queuesTable.
				getValueAt(y,queuesTable.convertColumnIndexToView(QUEUES_PRINTER_COL))).
				equals(printer) ) ) {
				shouldAddQueueData = true;
			    }
			    y++;
			}
			if (!shouldAddQueueData) {
			    for (int p = 0; p < queueData.length; p++) {
				if (queueData[p][QUEUES_NAME_COL].equals(queue) &&
				    (queueData[p][QUEUES_PRINTER_COL].equals(printer)) &&
				    queueShouldBeDisplayed(p)) {
				    queueDataModel.addRow(queueData[p]);
				    queueData[p][QUEUES_VISIBLE_COL] = VISIBLE;
				}
			    }
			}
		    }
		    if (pOn) {
			boolean shouldAddPrinterData = true;
			int y = 0;
			while (y < printersTable.getRowCount()) {
			    if(( (String) printersTable.
				getValueAt(y,printersTable.convertColumnIndexToView(PRINTERS_NAME_COL)) ).
			       equals(printer) ) {
				shouldAddPrinterData=false;
			    }
			    y++;
			}
			
			if (shouldAddPrinterData) {
			    for (int d = 0; d < printerData.length; d++) {
				if (printerData[d][PRINTERS_NAME_COL].equals(printer)) {
				    printerDataModel.addRow(printerData[d]);
				}
			    }
			}
		    }
		}
		if (printerCancellable && jobCancellable) {
		    jobTablePopupCancel.setEnabled(true);
		    uiFrame.enableCancelMenu(true);
		} else {
		    jobTablePopupCancel.setEnabled(false);
		    uiFrame.enableCancelMenu(false);
		}
		if (qOn) {
		    queuesTableSorter.resort();
		    int rows = queuesTable.getRowCount();

		    if (rows == 1) {
			queuesLabel.setText(oneQueueWithJob + 
					    jobs.toString());
		    } else {
			queuesLabel.setText(queuesWithJobMf.format
					    (new Object[]{String.valueOf(rows)})+
					    jobs.toString());
		    }
		    queueButton.setText(queueButtonUpText);
		    queueButton.setSelected(false);
		    queueButton.setEnabled(true);
		}
		if (pOn) {
		    printersTableSorter.resort();
		    int rows = printersTable.getRowCount();
		    if (rows == 1) {
			printersLabel.setText(onePrinterWithJob + 
					      jobs.toString());
		    } else {
			printersLabel.setText(printersWithJobMf.format
					      (new Object[]{String.valueOf(rows)})+
					      jobs.toString());
		    }
		    printerButton.setText(printerButtonUpText);
		    printerButton.setSelected(false);
		    printerButton.setEnabled(true);
		}
		detailsButton.setEnabled(true);
	    } else {
		detailsButton.setEnabled(false);
	    }
	    fireStateChanged();
	}
    }


    private class FaultedQueuesListener implements ItemListener {
	
	/**
	 * Either state change refills the whole queue table with all queues that pass the new filter,
	 * not just those tied to a current selection.
	 */
	public void itemStateChanged(ItemEvent e) {
	    if (e.getStateChange() == ItemEvent.SELECTED) {
		logger.log(2, "StatusPanel", 
			   "show faulted queues only");

		showFaultedQueuesOnly = true;
		refreshLists("ShowQ");
	    } else {
		logger.log(2, "StatusPanel", 
			   "show faulted or un-faulted queues");

		showFaultedQueuesOnly = false;
		refreshLists("ShowQ");
	    }
	}
    }

    private class ButtonListener implements ActionListener {

	/**
	 * "Refresh" refetches everything under a wait cursor, "details" opens message details,
	 * "setPrintPath" is passed on to the action listeners, and any other command is a Show-all
	 * request for refreshLists. After a Show-all, that button returns to its Down text and is
	 * disabled; "ShowJ" also clears the queue filter so later job reloads show all jobs.
	 */
	public void actionPerformed(ActionEvent e) {
	    String command = e.getActionCommand();
	    
	    if (command.equals("Refresh")) {
		Cursor oldCursor = uiFrame.getCursor();
		Cursor newCursor =
		    Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		uiFrame.setCursor(newCursor);
		logger.log(2, "StatusPanel", 
			   "Pressed Refresh button");

		refreshData();
		uiFrame.setCursor(oldCursor);
	    } else if (command.equals("details")) {
		displayMessageDetails();
	    } else if (command.equals("setPrintPath")) {
		// Pass the set-print-path request on to the action listeners.
		fireActionPerformed(e);
	    } else {
		refreshLists(command);
		
		if (command.equals("ShowP")) {
		    printerButton.setText(printerButtonDownText);
		    printerButton.setEnabled(false);
		} else if (command.equals("ShowQ")) {
		    queueButton.setText(queueButtonDownText);
		    queueButton.setEnabled(false);
		} else if (command.equals("ShowJ")) {
		    jobButton.setText(jobButtonDownText);
		    jobButton.setEnabled(false);
		}
		if (command.equals("ShowJ")) {
		    queuesForDisplayedJobs = null;
		}		
	    }
	}
    }

    private class JobFilterItemListener implements ItemListener {
        
	/**
	 * Only SELECTED events act, since a combo box also reports the old item as deselected. The
	 * chosen text is mapped to a command key, which is stored in the frame and used for a job
	 * reload under a wait cursor; a text matching no filter leaves the previous command in place.
	 */
	public void itemStateChanged(ItemEvent e) {
	    if (e.getStateChange() == ItemEvent.SELECTED) {
		Cursor oldCursor = uiFrame.getCursor();
		Cursor newCursor =
		    Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		uiFrame.setCursor(newCursor);
		
		String ac = (String)e.getItem();
		
		if (ac.equals(showActiveJobsText)) { 
		    jobFilterCommand = "ShowActiveJobs";
		} else if (ac.equals(showHeldJobsText)) { 
		    jobFilterCommand = "ShowHeldJobs";
		} else if (ac.equals(showIneligibleJobsText)) { 
		    jobFilterCommand = "ShowIneligibleJobs";
		} else if (ac.equals(showFaultedJobsText)) { 
		    jobFilterCommand = "ShowFaultedJobs";
		} else if (ac.equals(showCompletedJobsText)) { 
		    jobFilterCommand = "ShowCompletedJobs";
		} else if (ac.equals(showAllJobsText)) { 
		    jobFilterCommand = "ShowAllJobs";
		} else if (ac.equals(showAllButCompletedJobsText)) { 
		    jobFilterCommand = "ShowAllButCompletedJobs";
		} else if (ac.equals(showProofJobsText)) { 
		    jobFilterCommand = "ShowProofJobs";
		}
		uiFrame.setJobFilter(jobFilterCommand);

		logger.log(2, "StatusPanel", 
			   "job filter combo box selected=" + jobFilterCommand);

		// This will get jobs based on the new filter.
		updateJobsTable();
		uiFrame.setCursor(oldCursor);
	    }
	}
    }

    /*************************************************************************
       Encapsulate the "get all table data" action as a LongTask so that we can
       pop up a progress dialog during the work. 
       *************************************************************************/
    class GetAllTableDataTask implements LongTask  {
        /**
         * Reference to the enclosing panel, kept alongside the forceRefresh value the task was
         * created with.
         */
        StatusPanel panel = StatusPanel.this;
        boolean forceRefresh;

	GetAllTableDataTask(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
	}

	public void go() {
	    logger.log(2, "StatusPanel", 
		       "GetAllTableDataTask: go()");
            gettingAllData = true;

	    final SwingWorker worker = new StatusPanelClosure(this);
	    logger.log(2, "StatusPanel", 
		       "GetAllTableDataTask: about to start worker");
	    worker.start();
	}

	/*********************************************************************
	   long running job that we'd like to run in the background 
	   ********************************************************************/
	class ActualTask {
	    ActualTask(boolean forceRefresh) {
		getPrinterQueueTableData(forceRefresh);
		getJobTableData(forceRefresh);
		gettingAllData = false;
	    }
	}
    }
  	
    /*************************************************************************
       Encapsulate the "get job table data" action as a LongTask so that we can
       pop up a progress dialog during the work. 
       *************************************************************************/
    class GetJobTableDataTask implements LongTask  {
        StatusPanel panel = StatusPanel.this;
        boolean forceRefresh;

	GetJobTableDataTask(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
	}

	public void go() {
	    logger.log(2, "StatusPanel", 
		       "GetJobTableDataTask: go()");
            gettingJobData = true;
	    final SwingWorker worker = new StatusPanelClosure2(this);
	    logger.log(2, "StatusPanel", 
		       "GetJobTableDataTask: about to start worker");
	    worker.start();
	}

	/*********************************************************************
	   long running job that we'd like to run in the background 
	   ********************************************************************/
	class ActualTask {
	    /**
	     * Refetches only the job data, relying on printerData from an earlier full fetch, and then
	     * clears gettingJobData.
	     */
	    ActualTask(boolean forceRefresh) {
		getJobTableData(forceRefresh);
		gettingJobData = false;
	    }
	}
    }
  
    /**
     * Renders the job table's creation time column.
     */
    static class TimeCellRenderer extends DefaultTableCellRenderer {

	private final StatusPanel statusPanel;

        TimeCellRenderer(StatusPanel statusPanel) {
            super();
            this.statusPanel = statusPanel;
        }

	/**
	 * Formats a Long of epoch milliseconds with the default date-time format, locale and time
	 * zone; a null value renders as an empty string, and the 0 default for jobs without a creation
	 * time renders as the epoch start.
	 */
	public void setValue(Object value) {
	    String formatedTimeValue = "";
	    if (value != null) {
		long timeValue = ((Long)value).longValue();
		Date d = new Date(timeValue);
		formatedTimeValue = DateFormat.getDateTimeInstance().format(d);
	    }
	    super.setValue(formatedTimeValue);
	}
    }
}
