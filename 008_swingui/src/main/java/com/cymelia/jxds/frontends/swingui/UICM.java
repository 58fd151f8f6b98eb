package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDList;
import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.config.JxdsStreamFinder;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.messaging.ProgressMessage;
import com.cymelia.jxds.core.model.discovery.Discoverer;
import com.cymelia.jxds.core.model.discovery.DiscoveryList;
import com.cymelia.jxds.core.model.discovery.DiscoveryObject;
import com.cymelia.jxds.core.model.discovery.ServiceID;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.model.iModelPrefs;
import com.cymelia.jxds.core.model.printer.PrinterServiceID;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.ConflictList;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;
import com.cymelia.jxds.core.util.StopWatch;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/*
 * This is the primary controller object for access to the model.
 */

public class UICM implements Observer {

	/**
	 * Shared logger; the static ShowErrorDialogThread and ShowConflictsDialogThread classes reach
	 * it through their owner.
	 */
	Logger logger;

	private LocalizedResources rsrc = new LocalizedResources(this.getClass().getName());
	
	// need a special resource bundle to look up possible menu selections for unconnected printers
	private LocalizedResources ucPtrRsrc = new LocalizedResources("UnconnectedPrinter");  
	
	private Properties moleculeMap;
	private Properties iconMap;
	
	private UIProperties uiSettingsProps;
	private UIProperties uiProps;
	private iModel model;
	private UIFrame uiFrame;
	private UIFilter uiFilter;

	private static String UI_LAYOUT = UIProperties.UI_LAYOUT;
	private static String UI_NAMES = UIProperties.UI_NAMES;
	private static String TAB_EXT = UIProperties.TAB_EXT;
	private static String TAB_LAYOUT_EXT = UIProperties.TAB_LAYOUT_EXT;

	private Vector noReprintAttrs;
	private boolean overrideSender;
	private boolean overrideRecipient;

	private String documentName = "";
	private String ticketName = "";

	/**
	 * Parallel per-tab lists: element i of tabMolecules[t] is the molecule whose type name is
	 * element i of tabMoleculesName[t], or null for an EmptyMolecule. removeTabContent relies on
	 * this pairing.
	 */
	private Vector tabMolecules[];
	private Vector tabMoleculesName[];
	/**
	 * Index of the last tab created, not a count; -1 means no tab has been built yet.
	 */
	private int nDisplayedTabs;

	private boolean changePResult = false;

	private int objHandle;

	private String curController = null;
	private String nextController = null;
	private AttrNode media_col_database = null;

	/**
	 * Tab layouts: L_ONE alternates molecules between two columns, L_TWO fills the left column
	 * with the first half, L_THREE uses a single column.
	 */
	private final int L_ONE = 0;
	private final int L_TWO = 1;
	private final int L_THREE = 2;

	private String currentUI = "";
	
	// indicates whether documentName is used as JobName or not
	private boolean docAsJob = true;

	private int panWidth = 0;
	private int minPanelWidth = 0;
	private int panHeight = 0;

	private int reprintState;

	/**
	 * printerNames holds each unique printer once. queueNames, rPrinterNames and printerHandles
	 * hold one entry per discovered leaf at the same index, so they must always be added to and
	 * removed from together.
	 */
	private Vector printerNames = new Vector();
	private Vector queueNames = new Vector();
	private Vector rPrinterNames = new Vector();
	private Vector printerHandles = new Vector();
	
	// this is used by the UI while changing printer or printer/queue and trying to do conflict checking
	private int conflictHandle = -1;
	
	/**
	 * Positions of the copies inside the vector returned by getDiscoveryInfoVector.
	 */
	public static int UNIQUE_PRINTER_NAMES = 0;
	public static int QUEUE_NAMES = 1;
	public static int PRINTER_NAMES = 2;
	public static int PRINTER_HANDLES = 3;
	
	// how many recent paths to save
	private static int RECENT_PATHS_MAX = 10;
	
	private FilesTab filesTab = null;
	
	private SpecialPagesTab specialPagesTab = null;
	
	/**
	 * The per-user copy of the default ticket: <user.home>/<UI root info dir>/default.xpf.
	 */
	private final String defaultTicketPath = new String(System.getProperty("user.home")
													+ JxdsSystem.getSeparator()
													+ JxdsSystem.getJxdsUIRootInfoDir()
													+ JxdsSystem.getSeparator()
													+ "default.xpf");
	
	// this is used by the UI to get the printer's loaded/defined media...
	private MediaLib stockLibDialog = null;
	
	private StatusPanel statusPanel = null;
	
	private ConflictsDialog conflictsDialog = null;
	private ConflictsDialog mostRecentConflictsDialog = null;
	private boolean continueAfterConflicts = true;
	
	private Vector conflictsObservers = new Vector();
	
	private Vector jobLevelOutOfRangeAttrs = new Vector();
	
	private boolean conflictUIRunning = false;
	
	private boolean pendingUpdateJobsTable = false;
	
	private Vector observers = new Vector();
	
	private String unconnectedPtrName = null;
	
	//  true while this class is doing printer discovery... 
	private boolean discoveringPrinters = false;
	
	// this dialog is used for printer discovery and while switching printers or printer/queues...
	ActivityDialog activityDlg = null;
	
	// true while this class is setting the print path... 
	private boolean settingPrintPath = false;
	
	// semaphore used to indicate when conflict checking is done in SetPrintPath process...
	private ConflictsProcessing conflictCheckingDone = new ConflictsProcessing (false);
		
	private boolean startingGUI = false;
	
	// this is used to hand information to change printer actions concerning unsupported insert molecules...
	private Hashtable insertHashtable = null;

	// this is used to hand information to change printer actions concerning media handles of the job...
	private Vector mediaHandleVector = null;
	
	
	public UICM(iModel model) {

		logger = Logger.getInstance();
		logger.log(2, "uicm", "--UI:UICM constructor");
		this.model = model;

		objHandle = model.getCurrentJobHandle();

		uiFilter = new UIFilter();
		// Placeholder arrays; buildUI replaces them with arrays sized to the tabs of the view
		// being built.
		tabMolecules = new Vector[5];
		tabMoleculesName = new Vector[5];

		String uiProperties = UIUtil.getPrinterUIPrefsPath("UIConfig.properties");
		uiProps = new UIProperties(uiProperties);
		
		String uiSettings = UIUtil.getPrinterUIPrefsPath("uiSettings.properties");
		uiSettingsProps = new UIProperties(uiSettings);

		// If the theme or look and feel cannot be set, the failure is ignored and the current look
		// and feel stays.
		try {
			MetalLookAndFeel.setCurrentTheme(new XeroxMetalTheme());
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		}
		catch (Exception e) {
		}

		//if uiNames exist, make sure ui layouts and tab layouts are consistent:
		//missing tab layouts are rebuilt from the ui layouts, and missing ui layouts
		//are rebuilt from the first tab layout of each ui section...
		Properties props = uiProps.loadProperties();
		String uiNames = props.getProperty(UI_NAMES);
		if (uiNames != null) {
			//uiNames are present, now we need to find out whether all of the
			//tab layout properties exist or not...
			Vector uiNamesList = uiProps.tokenize(uiNames);
			boolean allLayoutsExist = true;
			// One section without a tab layout is enough to trigger a rebuild of all tab layouts
			// below.
			for (int index = 0; index < uiNamesList.size(); index++) {
				if ((props.getProperty(uiNamesList.elementAt(index) + TAB_LAYOUT_EXT)) == null) {
					allLayoutsExist = false;
					break;
				}
			}
			String uiLayouts = props.getProperty(UI_LAYOUT);
			if ((uiLayouts != null) && !allLayoutsExist) {
				//make new tab layouts for each tab within the ui section...
				logger.log(2, "ui", "--UI:UICM: uiLayouts exist and "+
									"(at least some) tabLayouts do not; make new tabLayouts for file");
				Vector uiLayoutsList = uiProps.tokenize(uiLayouts);
				for (int index = 0; index < uiLayoutsList.size(); index++) {
					// uiLayouts and uiNames are paired by position. Every tab of a section gets
					// that section's layout, so a section with three tabs and layout 1 is stored
					// as [1, 1, 1].
					String tabVals = props.getProperty(uiNamesList.elementAt(index) + TAB_EXT);
					Vector tabLayoutValues = new Vector();
					if (tabVals != null) { // only necessary if uiSection has tabs.
						Vector tabValsList = uiProps.tokenize(tabVals);
						for (int j = 0; j < tabValsList.size(); j++) {
							tabLayoutValues.addElement(uiLayoutsList.elementAt(index));
						}
					}
					logger.log(2, "ui", "--UI:UICM: tab layouts for UI: "+
												uiNamesList.elementAt(index)+
												", are now: "+tabLayoutValues.toString());
					props.put(uiNamesList.elementAt(index) + TAB_LAYOUT_EXT, tabLayoutValues.toString());
				}
				uiProps.saveProperties(props);
			} else if ((uiLayouts == null) && allLayoutsExist) {
				//make a new ui layouts value, which consists of the first tab
				//layout of each uiSection, in order
				logger.log(2, "ui", "--UI:UICM: uiLayouts do not exist and "+
									"tabLayouts do; make new uiLayouts for file");
				Vector uiLayoutList = new Vector();
				for (int index = 0; index < uiNamesList.size(); index++) {
					String tabVals = props.getProperty(uiNamesList.elementAt(index) + TAB_LAYOUT_EXT);
					Vector tabLayoutsList = uiProps.tokenize(tabVals);
					// Only the first tab layout of each section becomes that section's ui layout.
					Object obj = tabLayoutsList.elementAt(0);
					uiLayoutList.addElement(obj);
				}
				logger.log(2, "ui", "--UI:UICM: ui layouts are now: "+
											uiLayoutList.toString());
				props.put(UI_LAYOUT, uiLayoutList.toString());
				uiProps.saveProperties(props);				
			}
		} //UI_NAMES != null...end

		Properties prefsProps = uiSettingsProps.loadProperties();
		String asDocNameJobName = prefsProps.getProperty("useDocName");
		// A missing or empty useDocName counts as "true", so the document name is used as the job
		// name by default.
		if ( (asDocNameJobName == null) || (asDocNameJobName.equals("")) ) {
			asDocNameJobName = "true";
		}
		docAsJob = asDocNameJobName.equals("true");
		
		moleculeMap = loadPropertyFile(UIUtil.getPrinterUIPrefsPath("moleculeMap.properties"), true);
		//Make molecule map available to UIUtil...
		UIUtil.setMoleculeMap(moleculeMap);
		
		iconMap = loadPropertyFile(UIUtil.getPrinterUIPrefsPath("iconMap.properties"), true);

		uiFrame = new UIFrame(this, model, uiProps);

		//figure out the panel's starting size from the starting frame size...
		setPanWidth(800);
		// Both widths are derived from the 800 pixel starting frame width; the height is derived
		// from 600.
		setScrollPaneMinWidth(800);

		setPanHeight(600);

		//fetch 'last' printer/queue names...
		String lastPrinter = prefsProps.getProperty("lastP");
		String lastQueue = prefsProps.getProperty("lastQ");
		if (lastPrinter == null) {
			lastPrinter = ".";
		}
		if (lastQueue == null) {
			lastQueue = ".";
		}
		
		logger.log(2, "uicm", "--UI:UICM: trying to set printer/queue to: "+lastPrinter+"/"+lastQueue);
		
		new SetPrintPath(uiFrame, model, lastPrinter, lastQueue, this);
		
		//Check to see if the model supplies a location for a discovery file...
		
		boolean ippModelPrefPresent = false;
		Vector modelPrefIDList = ((iModelPrefs)model).getModelPrefIDList();
		if (modelPrefIDList != null) {
			ippModelPrefPresent = modelPrefIDList.contains("ippFileLocn");
			
			//if an ippFileLoc value was present, make sure it is there and readable...
			if (ippModelPrefPresent) {
				String ippFileLoc = ((iModelPrefs)model).getModelPref("ippFileLocn");
				if (ippFileLoc == null || ippFileLoc.length() == 0) {
					//there is no discovery file...
					String msg = rsrc.getString("NoDiscFile");
					String title = rsrc.getString("NoDiscFileTitle");
					JOptionPane.showMessageDialog(uiFrame, msg, title, JOptionPane.WARNING_MESSAGE);
				} else {
					//verify that this location is correct
					try {
						URL ippFileURL = new URL(ippFileLoc);
						// The stream is opened only to prove the location can be read. Only a
						// FileNotFoundException is reported; any other failure, such as a
						// malformed URL, is ignored.
						ippFileURL.openStream();
					} catch (Exception e) {
						if (e instanceof FileNotFoundException) {
							Format form = new MessageFormat(rsrc.getString("DiscFileDoesNotExistMsg"));
							Object[] args = {ippFileLoc};
							JOptionPane.showMessageDialog(uiFrame, form.format(args),
														rsrc.getString("BadDiscFileTitle"), JOptionPane.ERROR_MESSAGE);
							
						}
					}
				}
			}
		}

		// With curController still null, the first setStockLib or changePrinterStocks call always
		// treats this as a printer change.
		nextController = lastPrinter;
		// Runs before the ticket is loaded so that defaultTicketPath exists when it is used as the
		// fallback below.
		copyDefaultTicket();

		
		String defaultTicketLocn; 
		Properties props2 = uiSettingsProps.loadProperties();
		String useOrigTicket = props2.getProperty("useGenericTicket");
		// Three cases: "false" loads the saved ticket location, falling back to the default
		// ticket. A missing key writes both keys and loads the default ticket. Any other value,
		// such as "true", loads no ticket here.
		if ( (useOrigTicket != null) && (useOrigTicket.equals("false")) ) {
			
			defaultTicketLocn = props2.getProperty("defaultTicketLocn");
			if (defaultTicketLocn == null) {
				logger.log(2, "uicm", "--UI:UICM: no saved ticket location key " +
						"was found, reset this to the default ticket");
				
				props2.setProperty("defaultTicketLocn", defaultTicketPath);
				uiSettingsProps.saveProperties(props2);
				defaultTicketLocn = defaultTicketPath;
			}
			//now we have a generic ticket defined...
			
			model.setJobTicket(defaultTicketLocn);
			
			//check to see if any msgs came back from loading this ticket...
			Vector errorIDList = model.getErrorIDList();
			// When loading the ticket reported errors, the ticket name and title are left
			// unchanged and the errors are shown on another thread.
			if (errorIDList.size() != 0) {
				new ShowErrorDialogThread(this, this).start();
			} else {
				//everything went fine
				setTicketName(defaultTicketLocn);
				uiFrame.updateAppTitle();
			}
			
		} else if (useOrigTicket == null) {
			logger.log(2, "uicm", "--UI:UICM: no \"use generic ticket\" key was found, " +
										"set this to false and set the location to the default ticket");
			
			props2.setProperty("useGenericTicket", "false");
			props2.setProperty("defaultTicketLocn", defaultTicketPath);
			uiSettingsProps.saveProperties(props2);
			
			model.setJobTicket(defaultTicketPath);
			setTicketName(defaultTicketPath);
			uiFrame.updateAppTitle();
		}
		
		// Boolean parsing yields true only for "true" in any letter case. A missing senderOverride
		// counts as true; a missing recipientOverride counts as false.
		overrideSender =
			(new Boolean(props2.getProperty("senderOverride", "true"))).booleanValue();
		overrideRecipient =
			(new Boolean(props2.getProperty("recipientOverride", "false"))).booleanValue();

		//spin off the tasks, start up any dialogs and do the rest of the sub-tasks...
		activityDlg = new ActivityDialog(uiFrame, rsrc.getString("ActivityTitle"), rsrc.getString("StartupGUIMsg"),
										new StartupGUITask());
		logger.log(2, "uicm", "UICM: startingGUIPrinters=" + startingGUI);
		// go() sets startingGUI and the startup task clears it when done, so the dialog is shown
		// only while startup is still running.
		if (startingGUI) {
			activityDlg.setVisible(true);
		}
		uiFrame.addResizeAdapter();
	}

	/**
	 * Sets the login name as the value of the given attribute if override is
	 * set or the attribute has no value yet.
	 **/
	private void autoFillLoginName(String attrName, boolean override) {
		
		logger.log(2, "uicm", "--UI:UICM: autoFillLoginName for "+attrName);
		
		final int objHandle = model.getCurrentJobHandle();
		
		//check to see if the attr is supported or not...
		if (! (model.getAttrIDList(81)).contains(attrName) ) {
			return;
		}
		// retrieve current attr state(s) in the model
		AttrValue av = model.getAttrValue(attrName, objHandle);
		// A value that is present is expected to be a StringPrimitive.
		String primitive = (av == null) ? null : ((StringPrimitive)av).getValue();
		
		// Fills when override is set, when the value is unspecified, or when it is an empty
		// string. If there is no value and no override, nothing is set.
		if (override || (av != null && av.isUnspecified()) ||
			(primitive != null && primitive.length() == 0)) {
			String userName = System.getProperty("user.name");
			
			av = (AttrValue)(new IppName(userName));
			
			//set login name as the attr value for this job/doc
			
			int rc = model.setAttrValue(attrName, objHandle, av, false);
	
			// A nonzero return code means the model rejected the value; the user is told and the
			// value is not retried.
			if (rc != 0) {
				Object[] args = {attrName};
				logger.log(1, "uicm", "--UI:UICM: setAttrValue FAILED: resynchronize molecule with model");
				new UIError(UIUtil.getUIFrame(), "AttrValSetErr", args); 
				Toolkit.getDefaultToolkit().beep();
				String newVal = (String)model.getAttrPrimitiveValue(attrName, objHandle);
			} else {
				logger.log(2, "uicm", "--UI:UICM: set "+attrName+" to "+((IppName)av).getValue());
			}
		}
	}
	
	/**
	 * Method to set login name as default.
	 * 
	 * */
	private void autoFillLoginName(String attrName) {
		autoFillLoginName(attrName, false);
	}
	
	public void refreshUI() {
		refreshUI(currentUI);
	}
	
	
	/*
	 * This is to refresh the UI when the user (or system) changes one of the
	 * "UI Pathways".
	 */ 
	 
	public void refreshUI(String uiName) {
		logger.log(2, "uicm", "--UI:UICM: refreshUI with uiName="+uiName);
			
		// Observers of the old molecules are dropped before the view is rebuilt.
		if (stockLibDialog != null) {
			stockLibDialog.removeAllObservers();
		}
		removeAllObservers();
		
		// The stock library is rebuilt only while a caller has flagged that a new ticket was
		// loaded.
		boolean reloadMedia = UIUtil.isNewTicketLoaded();
		if (reloadMedia) {
			setStockLib();
		}	
		
		saveAdminTablesColumnConfig();
		
		// Rebuilding the same view keeps the selected tab. Switching views stores the new name as
		// lastUI, which changePrinter reads when no view button is selected.
		if (uiName.equals(currentUI)) {	//just rebuild the same view...
			int selectedTab = uiFrame.getSelectedTab();
			buildUI(currentUI);
			uiFrame.setSelectedTab(selectedTab);
		} else {
			saveSelectedPathway(uiName);
			buildUI(uiName);
		}
	}
	
	public void saveAdminTablesColumnConfig() {
		if (statusPanel != null) {
			statusPanel.saveTablesColumnConfig();
		}
	}
	
	private void saveSelectedPathway(String uiName) {
		Properties props = uiSettingsProps.loadProperties();
		props.setProperty("lastUI", uiName);
		uiSettingsProps.saveProperties(props);
	}
	
	public void buildUI(String uiName) {
		logger.log(2, "uicm", "--UI:UICM: buildUI, uiName="+uiName);
		currentUI = uiName;
		
		logger.log(2, "uicm", "--UI:UICM: got printer="+model.getPrinter());
		if (model.getPrinter() != null) {
			AttrIDList attrIDList =	model.getAttrIDList(81);
			uiFilter.setModelAttrList(attrIDList);
			logger.log(2, "uicm", "--UI:UICM: getAttrIDList="+attrIDList);
		}
	
		//clean up old tab contents and clear
		for (int x=0; x<=nDisplayedTabs; x++)	 {
			removeTabContent(x);
		}
		uiFrame.purgeAllUIFrameTabs();
		nDisplayedTabs = -1;
		
		// With no status panel, the status actions such as displayProperties and cancelJobs do
		// nothing until the Status view is built again.
		statusPanel = null; //this will make for correct button enabling/disabling...
				
		//disable all of these menus - the job/queue tables will enable as needed...
		//(these menus are state sensitive)
		uiFrame.enableCancelMenu(false);
		uiFrame.enableDefaultsMenu(false);
		uiFrame.enableDetailsMenu(false);
		uiFrame.enablePropertiesMenu(false);

		if (uiName.equals(uiFrame.translateString("JobSettings"))) {
			
			boolean didTab;	
			String defaultUIProperties = UIUtil.getPrinterUIPrefsPath("DefaultUI.properties");
			
			UIProperties defaultUiProps = new UIProperties(defaultUIProperties);
			Vector tabsToShow = defaultUiProps.getTabsToShow("Job Settings");
			tabMolecules = new Vector[tabsToShow.size()+1];
			tabMoleculesName = new Vector[tabsToShow.size()+1];
			for (int k=0; k<tabsToShow.size(); k++) {
				String tabNameStr = (String)tabsToShow.elementAt(k);
				tabNameStr = rsrc.getString(tabNameStr);
				
				if (((String)tabsToShow.elementAt(k)).equals("Files")) {
					nDisplayedTabs = uiFrame.createUIFrameTab(tabNameStr);
					JPanel curTab = uiFrame.getJPanel(nDisplayedTabs);
					filesTab = new FilesTab(uiFrame, model, iconMap, this);
					curTab.add(filesTab);
					
					tabMolecules[nDisplayedTabs] = new Vector();
					tabMoleculesName[nDisplayedTabs] = new Vector();
					tabMoleculesName[nDisplayedTabs].addElement("FilesTab");
				} else if (((String)tabsToShow.elementAt(k)).equals("SpecialPages")) {
					nDisplayedTabs = uiFrame.createUIFrameTab(tabNameStr);
					JPanel curTab = uiFrame.getJPanel(nDisplayedTabs);
					// Gives the same height as the scroll panes from addTabContent: the visible
					// panel height plus room for a horizontal scrollbar.
					int sbHeight = (int)((new JScrollBar(JScrollBar.HORIZONTAL)).getPreferredSize()).getHeight();
					int panelHeight = panHeight + sbHeight;
					specialPagesTab = new SpecialPagesTab(panWidth, panelHeight, uiFrame, model, iconMap, this);
					curTab.add(specialPagesTab);
					
					tabMolecules[nDisplayedTabs] = new Vector();
					tabMoleculesName[nDisplayedTabs] = new Vector();
					tabMoleculesName[nDisplayedTabs].addElement("SpecialPagesTab");
				} else {
					uiFilter.setUIAttrList(defaultUiProps.getTabFeatures("Job Settings",
																	(String)tabsToShow.elementAt(k)));
					Vector itemsToShow = uiFilter.getFilteredAttrKeysList(true);
					if (!(didTab = isTabEmpty(itemsToShow))) {
						nDisplayedTabs = uiFrame.createUIFrameTab(tabNameStr);
						addTabContent(nDisplayedTabs, itemsToShow, L_TWO);
					}
		        }
	        }

		} else if (!uiName.equals(uiFrame.translateString("Status"))) {
			
			Vector tabsToShow = uiProps.getTabsToShow(uiName);
			
			tabMolecules = new Vector[tabsToShow.size()+1];
			tabMoleculesName = new Vector[tabsToShow.size()+1];
			for (int k=0; k<tabsToShow.size(); k++) {
				String tabNameStr = (String)tabsToShow.elementAt(k);
				
				uiFilter.setUIAttrList(uiProps.getTabFeatures(uiName, (String)tabsToShow.elementAt(k)));
				Vector itemsToShow = uiFilter.getFilteredAttrKeysList(false);
	
				boolean doTab = !isTabEmpty(itemsToShow);
				if (doTab) {
					
					// Tabs carrying any of these items become a SpecialPagesTab. The tab is built
					// only when the printer supports a related attribute; otherwise it is left out
					// entirely.
					if (itemsToShow.contains("NF-covers") || itemsToShow.contains("NF-inserts")
							|| itemsToShow.contains("NF-exceptions")
							|| itemsToShow.contains("NF-chapter-starts")) {
						
						boolean needsTab = false;
						Vector attrIDList = model.getAttrIDList(81);
						
						if (itemsToShow.contains("NF-chapter-starts") &&
								attrIDList.contains("force-front-side")) {
							needsTab = true;
						}
						if (itemsToShow.contains("NF-inserts") &&
								(attrIDList.contains("insert-sheet"))) {
							needsTab = true;
						}
						if (itemsToShow.contains("NF-exceptions") &&
								(attrIDList.contains("page-overrides"))) {
							needsTab = true;
						}
						if (itemsToShow.contains("NF-covers") &&
								(attrIDList.contains("cover-front") || attrIDList.contains("cover-front"))) {
							needsTab = true;
						}
						
						if (needsTab) {
							nDisplayedTabs = uiFrame.createUIFrameTab(tabNameStr);
							JPanel curTab = uiFrame.getJPanel(nDisplayedTabs);
							int sbHeight = (int)((new JScrollBar(JScrollBar.HORIZONTAL)).getPreferredSize()).getHeight();
							int panelHeight = panHeight + sbHeight;
							// The tab gets its own copy of the item list.
							specialPagesTab =
								new SpecialPagesTab(panWidth, panelHeight, uiFrame, model,
										iconMap, this, (Vector)(itemsToShow.clone()));
							curTab.add(specialPagesTab);
							
							tabMolecules[nDisplayedTabs] = new Vector();
							tabMoleculesName[nDisplayedTabs] = new Vector();
							tabMoleculesName[nDisplayedTabs].addElement("SpecialPagesTab");
						}
					} else {
						nDisplayedTabs = uiFrame.createUIFrameTab(tabNameStr);
						int layout = uiProps.getTabLayout(uiName, tabNameStr);
						addTabContent(nDisplayedTabs, itemsToShow, layout);
					}
				}
			}
			
			// No tab of the custom view had content. The user is told, and the view falls back to
			// Job Settings through refreshUI.
			if (nDisplayedTabs == -1) {
				JOptionPane.showMessageDialog(uiFrame, rsrc.getString("UINotAvailable"),
									rsrc.getString("UINotAvailableTitle"), JOptionPane.ERROR_MESSAGE);
				uiFrame.jobSettingsButton.setSelected(true);
				refreshUI(uiFrame.translateString("JobSettings"));
			}
			
		} else {	//Status
			// Wait cursor while the status tables are built; the old cursor is restored
			// afterwards.
			Cursor oldCursor = uiFrame.getCursor();
			Cursor newCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
			uiFrame.setCursor(newCursor);
		
			Vector stackedTabs = new Vector();
			stackedTabs.addElement(rsrc.getString("Status"));
			uiFrame.createUIFrameTab(rsrc.getString("Status"));
			
			JPanel curTab = uiFrame.getJPanel(0);
			int sbHeight = (int)((new JScrollBar(JScrollBar.HORIZONTAL)).getPreferredSize()).getHeight();
			int panelHeight = panHeight + sbHeight;
			
			curTab.setPreferredSize(new Dimension(panWidth, panelHeight));
			
			Properties props = uiSettingsProps.loadProperties();
			String listOrder = props.getProperty("listOrder");
			
			
			Vector statusOrder = new Vector();
			// Any stored listOrder other than null, "null" or "pqj" puts jobs first; those three
			// give printers, queues, jobs.
			if (listOrder != null &&
					(!listOrder.equals("null") && !listOrder.equals("pqj"))){
				statusOrder.addElement(UIFrame.JOBS);
				statusOrder.addElement(UIFrame.QUEUES);
				statusOrder.addElement(UIFrame.PRINTERS);
			} else {
				statusOrder.addElement(UIFrame.PRINTERS);
				statusOrder.addElement(UIFrame.QUEUES);
				statusOrder.addElement(UIFrame.JOBS);
			}
					
			statusPanel = new StatusPanel(panWidth, panelHeight, statusOrder,
													model, this, false, pendingUpdateJobsTable);
			// A jobs table update postponed while another view was shown is handed to this status
			// panel once and then cleared.
			if (pendingUpdateJobsTable) {
				pendingUpdateJobsTable = false;
			}
			curTab.add(statusPanel);
	
			
			uiFrame.setCursor(oldCursor);
		}
		
		uiFrame.pack();
	}
	
	public void addTabContent(int index, Vector uiElements, int layout) {
		Object tempMolecule = null;

		boolean imageShiftFlag = false;
		boolean colorBalanceFlag = false;
		boolean halftoneFlag = false;
		boolean sourceProfileFlagRGB = false;
		boolean sourceProfileFlagCMYK = false;
		boolean sourceProfileFlagGRAY = false;
		boolean sourceProfileFlagCMY = false;

		int sizeOfSmartMolecule = 0;
		
		logger.log(2, "uicm", "--UI:UICM: addTabContent, index="+index);
		logger.log(2, "uicm", "--UI:UICM: addTabContent, uiElements="+uiElements);
		logger.log(2, "uicm", "--UI:UICM: addTabContent, layout="+layout);


		//Make the tab
		JPanel curTab = uiFrame.getJPanel(index);
		
		Vector moleList = new Vector();
		
		int minL = 0, minR = 0;

		//Make a panel to hold the two columns of molecules
		JPanel holdPanel = new JPanel();
		if( layout != L_THREE) {
			holdPanel.setLayout(new GridLayout(1,2));
		}
		else {
			holdPanel.setLayout(new GridLayout(1,1));
		}

		//Panel for the left column (all molecules in left panel)
		Container lPanel = new JPanel();
		//Panel for the right column
		Container rPanel = new JPanel();

		//The total percentage to be used in for molecules placement. It is calculated
		//by taking the preferred height of the molecule at an iteration and taking it
		//as a percent of the heigth of the tab. 
		double nextLeftPercentageUsed = 0;
		double nextRightPercentageUsed = 0;

		// Starts the tab's parallel molecule and name lists fresh. Nothing is added for elements
		// that have no molecule, that fail to build, or that are skipped as duplicates.
		tabMolecules[index] = new Vector();
		tabMoleculesName[index] = new Vector();

		for (int i=0; i<uiElements.size(); i++) {
			JComponent comp = null;
			String fullAttributeName = (String)uiElements.elementAt(i);
			String moleculeType = (String)moleculeMap.getProperty(fullAttributeName);
				
			// The molecule map wins; UIUtil is asked only for attributes it does not list. If
			// neither gives a type, an error is shown and the element is skipped.
			if(moleculeType == null) {
				moleculeType = UIUtil.getMoleculeType(fullAttributeName, model);
				if(moleculeType == null) {
					logger.log(1, "uicm", "--UI:UICM: ERROR: No Molecule found for "+
																fullAttributeName+".");
					Object[] args = {fullAttributeName};
					new UIError(uiFrame, "NoMolecule", args);
				}
			}
					
			if (!(moleculeType == null)) {
				try {
					
					//is this attribute represented by the empty molecule...
					if (moleculeType.equals("EmptyMolecule")) {
						comp = new JPanel();
						comp.setPreferredSize(new Dimension(0,0));
						tempMolecule = null;
						
					} else {
						
						//molecules which cover several attributes are only created once per tab
						if (moleculeType.equals("ImageShiftMolecule")) {
							if (imageShiftFlag) {
								continue;
							} else {
								imageShiftFlag = true;
							}
						}
						if (moleculeType.equals("ColorBalanceMolecule")) {
							if (colorBalanceFlag) {
								continue;
							} else {
								colorBalanceFlag = true;
							}
						}
						if (moleculeType.equals("HalftoneMolecule")) {
							if (halftoneFlag) {
								continue;
							} else {
								halftoneFlag = true;
							}
						}
						if (moleculeType.equals("GeneralSourceProfileMolecule")) {
							// "cmyk" must be tested before "cmy" because every name containing
							// "cmyk" also contains "cmy".
							if (fullAttributeName.indexOf("rgb") != -1) {
								if (sourceProfileFlagRGB) {
									continue;
								} else {
									sourceProfileFlagRGB = true;
								}
							} else if (fullAttributeName.indexOf("cmyk") != -1) {
								if (sourceProfileFlagCMYK) {
									continue;
								} else {
									sourceProfileFlagCMYK = true;
								}
							} else if (fullAttributeName.indexOf("gray") != -1) {
								if (sourceProfileFlagGRAY) {
									continue;
								} else {
									sourceProfileFlagGRAY = true;
								}
							} else if (fullAttributeName.indexOf("cmy") != -1) {
								if (sourceProfileFlagCMY) {
									continue;
								} else {
									sourceProfileFlagCMY = true;
								}
							}
						}
						// Unsupported button molecules are replaced by a zero-size panel, which
						// still keeps their slot in the tab lists.
						if (moleculeType.equals("AdvancedButtonMolecule")) {
							logger.log(2, "uicm", "--UI:UICM: Do check on advanced button to see if it is supported");
							if (!isAdvancedColorSupported()) {
								moleculeType = "EmptyMolecule";
								comp = new JPanel();
								comp.setPreferredSize(new Dimension(0,0));
								tempMolecule = null;
							}
						}
						if (moleculeType.equals("PdlTypeMolecule")) {
							logger.log(2, "uicm", "--UI:UICM: Do check on pdl type molecule to see if it is supported");
							if (!isPdlTypeSupported()) {
								moleculeType = "EmptyMolecule";
								comp = new JPanel();
								comp.setPreferredSize(new Dimension(0,0));
								tempMolecule = null;
							}
						}
						if (moleculeType.equals("PrintSaveMolecule")) {
							logger.log(2, "uicm", "--UI:UICM: Do check on print/save molecule to see if it is supported");
							if (!isPrintSaveSupported()) {
								moleculeType = "EmptyMolecule";
								comp = new JPanel();
								comp.setPreferredSize(new Dimension(0,0));
								tempMolecule = null;
							}
						}
						
						if (!moleculeType.equals("EmptyMolecule")) {
							logger.log(2, "uicm", "--UI:UICM: load moleName="+moleculeType);
							// dynamically create an instance of the molecule
							Class[] cArgs = new Class[3];
							// Class objects are looked up once and cached in the static fields.
							// Each molecule class must live in this package and have a public
							// (String, iModel, Properties) constructor.
							cArgs[0] = stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass;
							cArgs[1]= iModelClass == null ? (iModelClass = loadClass("com.cymelia.jxds.core.model.iModel")) : iModelClass;
							cArgs[2]= propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass;
							tempMolecule = Class.forName(
								"com.cymelia.jxds.frontends.swingui."+moleculeType).getConstructor(cArgs).newInstance(
													new Object[] {fullAttributeName, model, iconMap});

							logger.log(2, "uicm", "--UI:UICM: addTabContent: newInstance vars="+
											fullAttributeName);
							comp = ((AbstractMolecule)tempMolecule).getJPanel();
						}
						
						// Molecules that were swapped for an EmptyMolecule above no longer match
						// these names, so only buttons that were actually built are counted.
						if (moleculeType.equals("TrappingMolecule") ||
								moleculeType.equals("AdvancedButtonMolecule") ||
								moleculeType.equals("PdlTypeMolecule") ||
								moleculeType.equals("ReprintMolecule") ||
								moleculeType.equals("PrintSaveMolecule") ||
								moleculeType.equals("LoadMolecule")){
							//molecule is added to list for width equalizing of buttons...
							sizeOfSmartMolecule += 1;
						}
						
					}
						
					// if reprint is on, disallow editing of attributes known not
					// to reprint...
					if (reprintState == 1) {
						logger.log(2, "uicm", "--UI:UICM: addTabContent: reprint is on, disable check: "+
									"attr="+fullAttributeName+", molecule="+moleculeType);
						if (isReprintAttribute(fullAttributeName) &&
								(!moleculeType.equals("EmptyMolecule")) ) {
							((AbstractMolecule)tempMolecule).setEnabled(false);
						}
					}
					
					//check to see if the user preferences say that these attributes
					// have been overridden...
					if (fullAttributeName.equals("requesting-user-name")) {
						logger.log(2, "uicm", "--UI:UICM: addTabContent: overrideSender=" +
																overrideSender);
						
						if (overrideSender) {
							((AbstractMolecule)tempMolecule).setEnabled(false);
						} else {
							((AbstractMolecule)tempMolecule).setEnabled(true);
						}
					}
					if (fullAttributeName.equals("job-recipient-name")) {
						logger.log(2, "uicm", "--UI:UICM: addTabContent: overrideRecipient=" +
								overrideRecipient);
						
						if (overrideRecipient) {
							((AbstractMolecule)tempMolecule).setEnabled(false);
						} else {
							((AbstractMolecule)tempMolecule).setEnabled(true);
						}
					}
					
					tabMolecules[index].addElement(tempMolecule);
					tabMoleculesName[index].addElement(moleculeType);
					
					//figure out height
					int moleHeight = (int)(comp.getPreferredSize()).getHeight();
					// Column heights use the element's position in uiElements, so skipped elements
					// still affect which column later molecules go to. For example, with five
					// elements under layout 1, positions 0 to 2 go left (i < 2.5) and 3 and 4 go
					// right.
					if(layout == 0){
						if( (i%2) == 0)
							minL += moleHeight;
						else 
							minR += moleHeight;
					}
					else if(layout == 1) {
						if( i  < (double)((double)uiElements.size()/2))
							minL += moleHeight;
						else 
							minR += moleHeight;
					}
					else if(layout == 2) {
						minL += moleHeight;
					}

					moleList.add(comp);
				} 
				catch (Exception e) {
					Object[] args = {moleculeType, fullAttributeName};
					logger.log(1, "uicm", "--UI:UICM: ERROR: Problem creating Molecule["+
																			moleculeType+"]. "+e.toString());
					new UIError(uiFrame, "CreateMolecule", args);
				}
			} 
		}//iterating over uiElements
		
		//match up (smartly) widths of buttons to equal largest button from contained molecules...
		if (sizeOfSmartMolecule > 1) {
			logger.log(2, "uicm", "--UI:UICM: smartly resizing molecule button widths on tab index:"+
						index);
			
			int[] smartMoleculeArray = new int[sizeOfSmartMolecule];
			int nextPosition = 0;
			// Collects the list positions of the button molecules, stopping once as many were
			// found as were counted.
			for (int i=0; i<tabMoleculesName[index].size(); i++) {
				if (tabMoleculesName[index].elementAt(i).equals("TrappingMolecule")
						||
						tabMoleculesName[index].elementAt(i).equals("AdvancedButtonMolecule")
						||
						tabMoleculesName[index].elementAt(i).equals("PdlTypeMolecule")
						||
						tabMoleculesName[index].elementAt(i).equals("ReprintMolecule")
						||
						tabMoleculesName[index].elementAt(i).equals("PrintSaveMolecule")
						||
						tabMoleculesName[index].elementAt(i).equals("LoadMolecule")) {
					logger.log(2, "uicm", "--UI:UICM: need to resize "+
									tabMoleculesName[index].elementAt(i));
					smartMoleculeArray[nextPosition++] = i;
					if (nextPosition == sizeOfSmartMolecule) {
						break;
					}
				}
			}
			
			Vector buttonList = new Vector();
			for (int i=0; i<nextPosition; i++) {
				AbstractMolecule am =
					(AbstractMolecule)(tabMolecules[index].elementAt(smartMoleculeArray[i]));
				buttonList.addElement(am.getButton());
			}
			
			Dimension d = UIUtil.getMaxWidth(buttonList);
			for (int i=0; i<nextPosition; i++) {
				AbstractMolecule am =
					(AbstractMolecule)(tabMolecules[index].elementAt(smartMoleculeArray[i]));
				am.setButtonSize(d);
			}
		}
		//resize of molecule button widths on tab complete...
		
		
		//the determination for the preferred height is by adding up the molecule heigths for each column
		//and taking the max height... works even if only one column contains any molecules
		
		//use panHeight as the default and enlarge it if the molecules need more space
		int actualTabHeight = panHeight;
		logger.log(2, "uicm", "--UI:UICM: panel visible height="+panHeight);
		logger.log(2, "uicm", "--UI:UICM: calculated necessary height for molecules="+
				(Math.max(minL, minR)));
		
		//if molecules don't fit into given panel space, we can resize and scroll...
		if ( (Math.max(minL, minR)) > panHeight) {
			actualTabHeight = (Math.max(minL, minR)) + 1;
		}
		
		logger.log(2, "uicm", "--UI:UICM: calculated height to use for molecules="+
				actualTabHeight);
		
		int sbHeight = (new JScrollBar(JScrollBar.HORIZONTAL)).getPreferredSize().height;
		// Leaves room for a vertical scrollbar (taken as the horizontal bar's thickness) plus 10
		// pixels: a panWidth of 780 with a 17 pixel bar gives 753.
		int actualTabWidth = panWidth - sbHeight - 10;
		// Never narrower than minPanelWidth; below that the horizontal scrollbar appears.
		int holdPanelWidth = Math.max(actualTabWidth, minPanelWidth);
		holdPanel.setPreferredSize(new Dimension(holdPanelWidth, actualTabHeight));
				
		lPanel.setLayout(new RelPercentLayout(
			new Dimension(actualTabWidth / 2, panHeight)));
		rPanel.setLayout(new RelPercentLayout(
			new Dimension(actualTabWidth / 2, panHeight)));

		//The main iteration adding molecules (wrapped in JPanels) to the panels which in turn
		//will be added to holdPanel
		for(int i=0; i<moleList.size();i++){
			JComponent mole = (JPanel)moleList.elementAt(i);
			Dimension molePrefSize = mole.getPreferredSize();
			
			logger.log(2, "uicm", "--UI:UICM: molecule preferred size="+molePrefSize);
			
			//get percentage height of molecule at hand
			double percentage = ((double)(molePrefSize.getHeight() / actualTabHeight) * 100);
			
			logger.log(2, "uicm", "--UI:UICM: percent needed for this molecule="+
						percentage);
			logger.log(2, "uicm", "--UI:UICM: total percent used left column="+
						nextLeftPercentageUsed);
			logger.log(2, "uicm", "--UI:UICM: total percent used right column="+
						nextRightPercentageUsed);
			
			if(layout == L_ONE){
				if( (i%2) == 0) {
					lPanel.add( mole, new Location(0, nextLeftPercentageUsed));
					nextLeftPercentageUsed += percentage;
				}
				else {
					rPanel.add( mole, new Location(0, nextRightPercentageUsed));
					nextRightPercentageUsed += percentage;
				}
			}
			else if(layout == L_TWO){
				// Must use the same split rule as the height calculation above, or the column
				// heights would not match the placement.
				if( i  < (double)((double)uiElements.size()/2)) {
					lPanel.add( mole, new Location(0, nextLeftPercentageUsed));
					nextLeftPercentageUsed += percentage;
				}
				else {
					rPanel.add( mole, new Location(0, nextRightPercentageUsed));
					nextRightPercentageUsed += percentage;
				}
			}
			else if(layout == L_THREE) {
				lPanel.add( mole, new Location(0, nextLeftPercentageUsed));
				nextLeftPercentageUsed += percentage;
			}
		}

		holdPanel.add(lPanel);
		if(layout != L_THREE) {
			holdPanel.add(rPanel );
		}
		//Now that holdPanel contains our 2 columns of molecules we will add it to the
		//scroll pane which will in turn be added to the actual tab (JPanel for the tab-frame
		//index level passed in
		
		JComponent mhScrollPane =
			new JScrollPane(holdPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
											JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		mhScrollPane.setBackground(curTab.getBackground());
		// Adds the horizontal scrollbar's height so the visible area stays panHeight tall when
		// that bar appears.
		mhScrollPane.setPreferredSize(new Dimension(panWidth, panHeight + sbHeight));

		curTab.add(mhScrollPane);
		
	}//addTabContent...end

	/**
	 * This method will remove all molecules from the tab index passed in,
	 * and do whatever cleanup required.
	 */
	 public void removeTabContent(int index) {
		JPanel curTab = uiFrame.getJPanel(index);
		Object moleculeName;
		Object molecule;

		// Returns for tabs that were never filled.
		if (tabMoleculesName == null || tabMoleculesName[index] == null)
			return;

		for (int i=0, x=tabMoleculesName[index].size(); i<x; i++) {
			moleculeName = tabMoleculesName[index].elementAt(i);
			// For FilesTab and SpecialPagesTab the molecule list is empty while the name list has
			// one entry, so they are cleaned through their fields and tabMolecules is not read.
			if (((String)moleculeName).equals("FilesTab")) {
				filesTab.cleanup();
			} else if (((String)moleculeName).equals("SpecialPagesTab")) {
				specialPagesTab.cleanup();
			} else {
				molecule = tabMolecules[index].elementAt(i);
				if (molecule != null) {
					((AbstractMolecule)molecule).cleanupMolecule();
				}
			}
		}
		
		//Remove the JScrollPane that holds the 2 columns of panels
		curTab.removeAll();
		
		tabMoleculesName[index].removeAllElements();
		tabMolecules[index].removeAllElements();
	}


	private boolean isTabEmpty(Vector tabItems) {

		logger.log(2, "uicm", "--UI:UICM: isTabEmpty(), tabItems="+tabItems);
		//check items in the tab panel
		for (int i=0; i<tabItems.size(); i++) {
			String moleName = (String)tabItems.elementAt(i);
			// Any item other than these three makes the tab non-empty.
			if (!moleName.equals("NF-empty") &&
					!moleName.equals("NF-advanced") &&
					!moleName.equals("NF-pdl-type")) {
				return false;
			} else {	//must depend upon the feature description to be correct!!!
				// NF-advanced and NF-pdl-type count as content only when the printer supports a
				// matching attribute. An empty list counts as an empty tab.
				if (moleName.equals("NF-advanced")) {
					if (isAdvancedColorSupported()) {
						return false;
					}
				}
				if (moleName.equals("NF-pdl-type")) {
					if (isPdlTypeSupported()) {
						return false;
					}
				}
			}
		}
		return true;
	}

	private boolean isAdvancedColorSupported() {
		//check list of supported attributes and compare to advanced button
		//molecule (has empty descriptor)...
		
		Vector moleculeAttrsList = model.getAttrIDList(81);
		
		// Any single one of these attributes is enough to show the advanced color button.
		if (moleculeAttrsList.contains("undefined-source-rgb-images")) {
			return true;
		}
		if (moleculeAttrsList.contains("undefined-source-cmyk-images")) {
			return true;
		}
		if (moleculeAttrsList.contains("undefined-source-gray-images")) {
			return true;
		}
		if (moleculeAttrsList.contains("undefined-source-rgb-graphics")) {
			return true;
		}
		if (moleculeAttrsList.contains("undefined-source-cmyk-graphics")) {
			return true;
		}
		if (moleculeAttrsList.contains("undefined-source-gray-graphics")) {
			return true;
		}
		if (moleculeAttrsList.contains("rendering-intent-images")) {
			return true;
		}
		if (moleculeAttrsList.contains("rendering-intent-text")) {
			return true;
		}
		if (moleculeAttrsList.contains("rendering-intent-graphics")) {
			return true;
		}
		if (moleculeAttrsList.contains("color-destination-profile-front")) {
			return true;
		}
		if (moleculeAttrsList.contains("color-destination-profile-back")) {
			return true;
		}
		if (moleculeAttrsList.contains("color-emulation")) {
			return true;
		}
		
		return false;
	}
	
	public boolean isPdlTypeSupported() {
		//check list of supported attributes and compare to PdlTypeMolecule
		//molecule (has empty descriptor)...
		
		Vector moleculeAttrsList = model.getAttrIDList(81);
		
		if (moleculeAttrsList.contains("document-format")) {
			return true;
		}
		
		return false;
	}

	public boolean isPrintSaveSupported() {
		//check list of supported attributes and compare to PrintSaveMolecule
		//molecule (has empty descriptor)...
		
		Vector moleculeAttrsList = model.getAttrIDList(81);
		
		if (moleculeAttrsList.contains("job-save-disposition")) {
			return true;
		}
		
		return false;
	}

	
	public void showUIFrame() {
		Dimension d = uiFrame.getPreferredSize();
		uiFrame.setSize(d);

		uiFrame.validate();
		UIUtil.centerWindow(uiFrame);
		uiFrame.setVisible(true);
	}

	public void autoSetTicket(String fileName) {
		logger.log(2, "uicm", "--UICM: autoSetTicket="+fileName);
		// -1 means no job object came back from the evaluation; any returned job is deleted right
		// away.
		int objHandle = model.evalJobTicket(fileName);
		if (objHandle != -1)
			model.delJob(objHandle);
		// The ticket is applied only if the latest evaluation result recorded in update() allows
		// it to continue.
		if (continueAfterConflicts)
			model.setJobTicket(fileName);
	}

	public void autoSetDocument(String filePath, boolean menuAdd) {

		logger.log(2, "uicm", "--UICM: autoSetDocument="+filePath);
		//clear model and addDoc
		Vector docids = model.getDocumentIDList();
		// Every existing document is removed first, so the job always ends up with exactly this
		// one document.
		if (docids != null) {
			for (int k=0; k<docids.size(); k++) {
				Integer docID = (Integer)docids.elementAt(k);
				model.delDocument(docID);
			}
		}
		model.addDocument(filePath, false);

		//update documentName field
		setDocumentName(filePath);

		uiFrame.updateAppTitle();
		
		//is 'Document Name == Job Name' is checked for in prefs?
		setJobName(filePath);
		
		uiFrame.setEnabledPrintButton(true);

		notifyObservers();
		
		// Submission starts automatically only when added from the menu and automaticSubmit is
		// exactly "true".
		if (menuAdd) {
			String autoSubmit = uiSettingsProps.loadProperties().getProperty(
														"automaticSubmit");
			if ( (autoSubmit == null) || (autoSubmit.equals("")) ) {
				autoSubmit = "false";
			}
			if (autoSubmit.equals("true")) {
				uiFrame.submitJobActions();
			}
		}

	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String name) {
		documentName = name;
	}

	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String name) {
		ticketName = name;
	}
	
	public void openConfigWindow() {
		Configuration configWin =
			new Configuration(uiFrame, model, uiProps, uiSettingsProps);
		configWin.show();
	}

	public void openStockLibWindow(boolean doStocks) {
		
		//turn off all stock library selections...
		stockLibDialog.clearTableSelection();
		
		//make dialog's state correct, enable/disable radio buttons...
		stockLibDialog.enableUseSelectedCheckBox(doStocks);
		
		//set its position before showing it
		stockLibDialog.positionMediaLib();
		stockLibDialog.show();
	}

	public void openPrefsWindow() {
		Preferences prefsWin =
			new Preferences(uiFrame, uiSettingsProps, this, model);
		prefsWin.show();
		boolean result = prefsWin.getResult();
		
		if (result) {
			//apply the changed preferences...
			Properties props = uiSettingsProps.loadProperties();
			String asDocNameJobName = props.getProperty("useDocName");
			if ( (asDocNameJobName == null) || (asDocNameJobName.equals("")) ) {
				asDocNameJobName = "true";
			}
			boolean oldAsDocNameJob = docAsJob;
			docAsJob = asDocNameJobName.equals("true");
			// The job name is rewritten only when the preference was just switched on.
			if ( (oldAsDocNameJob != docAsJob) && (docAsJob == true) ) {
				setJobName(getDocumentName());
			}
			
			if (stockLibDialog != null) {
				String measure = props.getProperty("paperSize");
				// Any paperSize other than missing, empty or "inches" switches the media library
				// away from inches.
				if (measure != null && !measure.equals("") && !measure.equals("inches")) {
					stockLibDialog.setDisplayInInches(false);
				} else {
					stockLibDialog.setDisplayInInches(true);
				}
			}
			
			//check to see if auto fill check boxes have changed...
			overrideSender =
				(new Boolean(props.getProperty("senderOverride", "true"))).booleanValue();
			overrideRecipient =
				(new Boolean(props.getProperty("recipientOverride", "false"))).booleanValue();
			
			
				autoFillLoginName("requesting-user-name", overrideSender);
				autoFillLoginName("job-recipient-name", overrideRecipient);
				// Makes the next Status view built by refreshUI update its jobs table.
				pendingUpdateJobsTable = true;
				refreshUI();
			
			uiFrame.updateChangeQueueMenu();
			
		}
	}

	public void openJobPropertiesWindow() {
		new JobPropertiesDialog(uiFrame, model, uiFrame.getPrinterName(),
								uiFrame.getQueueName(), model.getCurrentJobHandle(),
								findPrinterHandle(uiFrame.getPrinterName(), uiFrame.getQueueName()),
								JobPropertiesDialog.CURRENT_JOB);
	}

	public void openChangePrinterWindow() {
		SetPrintPath setPrintPathWin =
			new SetPrintPath(uiFrame, model, this);
		setPrintPathWin.show();
		changePResult = setPrintPathWin.getResult();
	}
	
	public void performNewPrinterChanges(int objectHandle, String pName, String qName) {
		performNewPrinterChanges(objectHandle, pName, qName, false);
	}

	public void performNewPrinterChanges(int objectHandle, String pName, String qName, boolean showActivitySymbol) {
		uiFrame.setPrinterHandle(objectHandle);
		uiFrame.setPrinterName(pName);
		uiFrame.setQueueName(qName);

		Properties props = uiSettingsProps.loadProperties();
		// lastP and lastQ are what the constructor reads to restore the print path at the next
		// start.
		props.setProperty("lastP", pName);
		props.setProperty("lastQ", qName);
		String pathsStr = props.getProperty("recentPaths");
		Vector pathsList = new Vector();
		if (pathsStr != null) {
			pathsList = uiSettingsProps.tokenize(pathsStr);
		}
		pathsList = updateRecentPathsProps(pathsList, pName, qName);
		props.setProperty("recentPaths", pathsList.toString());
		uiSettingsProps.saveProperties(props);
		
		uiFrame.setNewPrinter();
		//only update the printer icon if we aren't showing the activity symbol...
		if (!showActivitySymbol) {
			uiFrame.setPrinterIcon();
		}
	}
	
	private Vector updateRecentPathsProps(Vector pathsVector, String pName, String qName) {
		
		//if there is only one name supplied, it is the pName...
		if (pName.equals("")) {
			// With no printer name, the queue name is stored as the printer and the path ends in
			// "/".
			pName = qName;
			qName = "";
		}
		
		String desiredPath = pName+"/"+qName;
		
		// Keeps the list most-recent-first without duplicates. An existing path moves to the
		// front; otherwise the oldest entry is dropped once RECENT_PATHS_MAX entries are held.
		if ( pathsVector.contains(desiredPath) ) {
			//remove the existing entry of the path...
			int pathIndex = pathsVector.indexOf(desiredPath);
			pathsVector.removeElementAt(pathIndex);
		} else if (pathsVector.size() >= RECENT_PATHS_MAX) {
			//remove the last entry in the vector...
			int sizeOfV = pathsVector.size();
			pathsVector.removeElementAt(sizeOfV-1);
		}
		
		//update the topmost entry (recent paths is a stack)...
		pathsVector.insertElementAt(desiredPath, 0);
		
		return pathsVector;
	}

	public boolean getChangePrinterResult() {
		return changePResult;
	}
	
	/**
	 * This method can be fired off to update the print path either if the dialog
	 * is visible or not...
	 */
	public void setPrintPath(Window parentWin, String pName, String qName) {
		
		logger.log(2, "uicm", "--UI:uiCM: setPrintPath, printerName="+pName);
		logger.log(2, "uicm", "--UI:uiCM: setPrintPath to "+pName+"/"+qName);
		
		//spin off the tasks, start up any dialogs and do the rest of the sub-tasks...
		if (parentWin instanceof Frame) {
			activityDlg = new ActivityDialog((Frame)parentWin, rsrc.getString("ActivityTitle"), rsrc.getString("ChangingPrintersMsg"),
					new SetPrintPathTask(pName, qName));
		} else if (parentWin instanceof Dialog) {
			activityDlg = new ActivityDialog((Dialog)parentWin, rsrc.getString("ActivityTitle"), rsrc.getString("ChangingPrintersMsg"),
					new SetPrintPathTask(pName, qName));
		}
		
		logger.log(2, "uicm", "--UI:uiCM: setPrintPath, settingPrintPath=" + settingPrintPath);
		// go() sets settingPrintPath and the task clears it, so the dialog is shown only while the
		// path is still being set.
		if (settingPrintPath) {
			activityDlg.setVisible(true);
		}
	}
	
	public void openDocumentDialog() {
		OpenFileDialog ofd = new OpenFileDialog(model, OpenFileDialog.DOC, uiSettingsProps, true);
		
		//if a file was selected, set its path in the model...
		if (ofd.getResult() == OpenFileDialog.OPENED_DOC) {
			String filePath = ofd.getSelectedFile();
			if (filePath != null) {
				autoSetDocument(filePath, false);
			} else { //just in case!
				uiFrame.setEnabledPrintButton(false);
			}
		}
	}
	
	public void openTicketDialog() {
		new OpenFileDialog(model, OpenFileDialog.TICKET, uiSettingsProps, true);
	}
	
	public String openTicketDialog(boolean justReturnPath) {
		OpenFileDialog od = new OpenFileDialog(model, OpenFileDialog.TICKET, uiSettingsProps, true, justReturnPath);
		return od.getSelectedFile();
	}
	
	public void saveFileDialog() {
		new SaveTicketDialog(uiFrame, model, uiSettingsProps);
	}
	
	public void generateXcapFileDialog() {
		logger.log(2, "uicm", "--UI:UICM: Generate XCAP file for current printer");
		new SaveXcapDialog(uiFrame, model, uiSettingsProps, -1);
	}
	
	public void generateXcapFileDialog(int pObjHandle) {
		logger.log(2, "uicm", "--UI:UICM: Generate XCAP file for specified printer, handle="+pObjHandle);
		new SaveXcapDialog(uiFrame, model, uiSettingsProps, pObjHandle);
	}
	
	public void resetJobTicket() {

		logger.log(2, "uicm", "--UI:UICM: resetJobTicket()");
		
		Properties props = uiSettingsProps.loadProperties();
		String useOrigTicket = props.getProperty("useGenericTicket");
		if ( (useOrigTicket != null) && (useOrigTicket.equals("false")) ) {
			
			//open the default saved ticket...
			String defaultTicketLocn = props.getProperty("defaultTicketLocn");
			if (defaultTicketLocn != null) {
				model.setJobTicket(defaultTicketLocn);
			} else {
				setTicketName("");
			}
			
		} else {
		
			if (model.resetJobToPrinterDefaults()) {
				
				autoFillLoginName("requesting-user-name", overrideSender);
				autoFillLoginName("job-recipient-name", overrideRecipient);
		
				//clear ticket name in ui
				setTicketName("");
		
				UIUtil.setNewTicketLoaded(true);
				refreshUI();
				UIUtil.setNewTicketLoaded(false);
		
				uiFrame.updateAppTitle();
				
				//put the document name back in the jobname if its set...
				if ( (!getDocumentName().equals("")) ) {
					setJobName(getDocumentName());
				}
			}
		}
	}
	
	/**
	 * If the status panel is visible, this method does Properities for selected rows,
	 * otherwise does nothing.
	 */
	public void displayProperties() {
		if (statusPanel != null) {
			statusPanel.displayProperties();
		}
	}

	/**
	 * If the status panel is visible, this method does Details for a selected row,
	 * otherwise does nothing.
	 */
	public void displayMessageDetails() {
		if (statusPanel != null) {
			statusPanel.displayMessageDetails();
		}
	}

	/**
	 * If the status panel is visible, this method does Defaults for a selected queue
	 * row, otherwise does nothing.
	 */
	public void displayQueueDefaults() {
		if (statusPanel != null) {
			statusPanel.displayQueueDefaults();
		}
	}

	/**
	 * If the status panel is visible, this method cancels selected jobs, otherwise
	 * does nothing.
	 */
	public void cancelJobs() {
		if (statusPanel != null) {
			statusPanel.cancelJobs();
		}
	}
	
	public UIFrame getUIFrame() {
		return uiFrame;
	}
	
	public int getPanWidth() {
		return panWidth;
	}
	
	public int getPanHeight() {
		return panHeight;
	}
	
	public Dimension getOriginalPanelSize() {
		// Same offsets as setPanWidth and setPanHeight, applied to the 800 x 600 starting frame.
		// If getCurWidth() returns 150, the width is 800 - 150 - 13 = 637.
		int nextWidth = 800 - uiFrame.getCurWidth() - 13;
		int nextHeight = 600 - uiFrame.getCurHeight() - 74;
		
		return (new Dimension(nextWidth, nextHeight));
	}
	
	/**
	 * This method accounts for differences in pane width between frame and UI panel;
	 * called both in UICM and UIFrame.
	 */
	public void setPanWidth(int frameWidth) {
		int nextWidth = frameWidth - uiFrame.getCurWidth() - 13;
		
		this.panWidth = nextWidth;
	}
	
	public void setScrollPaneMinWidth(int frameWidth) {
		int sbHeight = (new JScrollBar(JScrollBar.HORIZONTAL)).getPreferredSize().height;
		// smallest possible width for the pane the molecules must fit in...
		int nextWidth = frameWidth - uiFrame.getCurWidth() - 13 - sbHeight - 10;
		
		this.minPanelWidth = nextWidth;
	}
	
	public void setPanHeight(int frameHeight) {
		int nextHeight = frameHeight - uiFrame.getCurHeight() - 74;
		this.panHeight = nextHeight;
	}

	public int getReprintState() {
		return reprintState;
	}

	public void setReprintState(int reprintState) {
		this.reprintState = reprintState;
	}

	public boolean isReprintAttribute(String attrName) {
		boolean ret = false;
		if (noReprintAttrs.contains(attrName))
			ret = true;
		return ret;
	}

	public iModel getModel() {
		return model;
	}

	public UIProperties getPrefsProperties() {
		return uiSettingsProps;
	}
	
	public void setJobName(String docPath) {
		//is 'Document Name == Job Name' is checked 
		if (docAsJob) {
			int i = model.getCurrentJobHandle();
			// Only the file name becomes the job name: "/tmp/report.pdf" gives "report.pdf".
			File dFile = new File(docPath);
			
			int rc = model.setAttrValue("job-name", i, new IppNameWL(dFile.getName()), false);
			if (rc != 0) {
				logger.log(1, "uicm", "--UI:UICM: setAttrValue FAILED");
				Object[] args = {"job-name"};
				Toolkit.getDefaultToolkit().beep();
				new UIError(uiFrame, "AttrValSetErr", args);
			}

		}
	}
	
	public Properties loadPropertyFile(String fileName, boolean tryHarder) {
		Properties props = new Properties();
		InputStream is = null;

		try {
			
			is = (new JxdsStreamFinder()).getInputStream(fileName, tryHarder);
			// A file that cannot be found or read shows an error and calls UIUtil.exit().
			if (is != null) {
				props.load(is);
			} else {
				is = null;
				Object[] args = {fileName};
				
				logger.log(1, "uicm", "--UI:UICM: ERROR: Can't find "+fileName);
				new UIError(uiFrame, "FileFind", args);
				UIUtil.exit();
			}
		}
		catch (IOException e) {
			Object[] args = {fileName};
			
			logger.log(1, "uicm", "--UI:UICM: ERROR: Can't read "+fileName);
			new UIError(uiFrame, "FileRead", args);
			UIUtil.exit();
		}
		finally {
			if (is != null) {
				try { is.close(); }
				catch (IOException e2) { }
				is = null;
			}
		}
		return props;
	}
	
	public void setObserver(iLoadObserver loadObserver) {
		observers.addElement(loadObserver);
	}
	
	public void removeObserver(iLoadObserver loadObserver) {
		observers.remove(loadObserver);
	}

	protected void notifyObservers() {
		for (int i=0; i<observers.size(); i++) {
			iLoadObserver obs = (iLoadObserver)observers.elementAt(i);
			obs.update();
		}
	}
	
	public void removeAllObservers() {
		observers.removeAllElements();
	}
	
	public void update(Observable o, Object arg) {
		logger.log(2, "uicm", "--UI:UICM: update, Observable="+o+", arg="+arg);

		// A Thread can be started only once. This one is created per message, and each case starts
		// it at most once.
		Thread showErrorDialogThread = new ShowErrorDialogThread(this, this);
		try {
			//global error handling...
			if (arg instanceof ProgressMessage) {
				
				uiFrame.updateSubmitJobProgress((ProgressMessage)arg);
				
			} else { //it must be an Integer message id...
				// Any other argument type throws here; the catch below logs it and the message is
				// dropped.
				int msgID = ((Integer)arg).intValue();
			
				Thread showConflictsDialogThread = new ShowConflictsDialogThread(this, msgID);
				
				switch (msgID) {
					
				case 100 :	//OPERATION_PASSED
					logger.log(2, "uicm", "--UI:UICM: update: OPERATION_PASSED");
					break;
				
				case 101 :	//OPERATION_FAILED
					logger.log(2, "uicm", "--UI:UICM: update: OPERATION_FAILED");				
					//if the conflict UI is visible, only non-conflict errors are displayed
					// (in the form of an error dialog)
					if (conflictUIRunning) {
						Vector opsErrors = model.getErrorIDList();
						if (opsErrors.size() != 0) {
							Object firstError = opsErrors.elementAt(0);
							if (firstError instanceof Integer) {
								int firstErrNum = ((Integer)firstError).intValue();
								if (firstErrNum != 180) {
									showErrorDialogThread.start();
								} else {
									logger.log(2, "uicm", "--UI:UICM: update: message held back");
								}
							} else { //error handle...
								showErrorDialogThread.start();
							}
						} else {
							showErrorDialogThread.start();
						}
					} else {
						showErrorDialogThread.start();
					}
					break;
				
				case 103 :	//OPERATION_PASSED_WITH_WARN
					logger.log(2, "uicm", "--UI:UICM: update: OPERATION_PASSED_WITH_WARN");
					showErrorDialogThread.start();
					break;
				
				case 107 :	//ALL_REQUESTED_JOBS_CANCELLED_OR_REMOVED
					logger.log(2, "uicm", "--UI:UICM: update: ALL_REQUESTED_JOBS_CANCELLED_OR_REMOVED");
					break;
				
				case 108 :	//SOME_JOBS_CANCELLED_OR_REMOVED
					logger.log(2, "uicm", "--UI:UICM: update: SOME_JOBS_CANCELLED_OR_REMOVED");
					break;
				
				case 110 :	//SUBMIT_START
					logger.log(2, "uicm", "--UI:UICM: update: SUBMIT_START");
					break;
				
				case 112 :	//SUBMIT_PASSED
					logger.log(2, "uicm", "--UI:UICM: update: SUBMIT_PASSED");
					uiFrame.jobSubmissionProgressComplete();
					String notification = getPrefsProperties().loadProperties().getProperty("jobSubmissionNotification");
					if ( (notification == null) || (notification.equals("")) ||
							(notification.equals("true")) ) {
						JOptionPane.showMessageDialog(uiFrame, rsrc.getString("SubmitPassMsg"),
									rsrc.getString("SubmitPass"), JOptionPane.INFORMATION_MESSAGE);
					}
					uiFrame.setEnabledPrintButton(true);
					// Outside the Status view the jobs table update is postponed until buildUI
					// next builds the status panel.
					if (currentUI.equals(uiFrame.translateString("Status"))) {
						statusPanel.updateJobsTable(); //update tables on submit...
					} else {
						pendingUpdateJobsTable = true;
					}
					break;
				
				case 113 :	//SUBMIT_FAILED
					logger.log(2, "uicm", "--UI:UICM: update: SUBMIT_FAILED");
					uiFrame.jobSubmissionProgressComplete();
					showErrorDialogThread.start();
					uiFrame.setEnabledPrintButton(true);
					break;
					
				case 114 :	//SUBMIT_CANCELLED
					logger.log(2, "uicm", "--UI:UICM: update: SUBMIT_CANCELLED");
					uiFrame.jobSubmissionProgressComplete();
					JOptionPane.showMessageDialog(uiFrame, rsrc.getString("SubmitCancelMsg"),
								rsrc.getString("SubmitCancel"), JOptionPane.INFORMATION_MESSAGE);
					uiFrame.setEnabledPrintButton(true);
					break;
				
				case 115 :	//SUBMIT_PASSED_WITH_WARN
					logger.log(2, "uicm", "--UI:UICM: update: SUBMIT_PASSED_WITH_WARN");
					uiFrame.jobSubmissionProgressComplete();
					showErrorDialogThread.start();
					uiFrame.setEnabledPrintButton(true);
					if (currentUI.equals(uiFrame.translateString("Status"))) {
						statusPanel.updateJobsTable(); //update tables on submit...
					} else {
						pendingUpdateJobsTable = true;
					}
					break;
				
				case 120 :	//ATTRIBUTE_CHANGED
					logger.log(2, "uicm", "--UI:UICM: update: ATTRIBUTE_CHANGED");
					break;
					
				case 130 :	//PRINTER_SELECTED
					logger.log(2, "uicm", "--UI:UICM: update: PRINTER_SELECTED");
					String confirmedPrintPath = model.getPrinter();
					objHandle = model.getCurrentJobHandle();
					if (changePrinter(confirmedPrintPath)) {
						logger.log(2, "uicm", "--UI:UICM: update: PRINTER_SELECTED: " +
								"objHandle="+objHandle);
					}
							
					break;
																				
				case 150 :		//DOCUMENT_ADDED
					logger.log(2, "uicm", "--UI:UICM: update: DOCUMENT_ADDED");
					break;
				
				case 151 :		//UNKNOWN_DOC_ID
					logger.log(2, "uicm", "--UI:UICM: update: UNKNOWN_DOC_ID");
					break;
					
				case 170	:	//CHECK_ERRORS
					logger.log(2, "uicm", "--UI:UICM: update: CHECK_ERRORS");
					showErrorDialogThread.start();
					break;
					
				case 190	:	//JOBTICKET_SELECTED
					logger.log(2, "uicm", "--UI:UICM: update: JOBTICKET_SELECTED");
					
					//update application title...
					setTicketName(model.getJobTicketName());
					uiFrame.updateAppTitle();
					
					//put the document name back in the jobname if its set...
					if ( (!getDocumentName().equals("")) ) {
						setJobName(getDocumentName());
					}
					
					autoFillLoginName("requesting-user-name", overrideSender);
					autoFillLoginName("job-recipient-name", overrideRecipient);
					
					//set stocks from the ticket...
					UIUtil.setNewTicketLoaded(true);
					refreshUI();
					UIUtil.setNewTicketLoaded(false);
					
					break;
					
				case 191	:
					//update the job ticket name...
					setTicketName(model.getJobTicketName());
					uiFrame.updateAppTitle();
					
					// The Status view does not depend on the ticket, so it is not rebuilt.
					if (!currentUI.equals(uiFrame.translateString("Status"))) {
						refreshUI(currentUI);
					}
	
					break;
					
				case 195	:	//JOBTICKET_EVAL_PASSED
					logger.log(2, "uicm", "--UI:UICM: update: JOBTICKET_EVAL_PASSED");
					// Each passed or error result resets the conflict state and notifies the
					// conflicts observers, which wakes a waiting SetPrintPathTask. Only the error
					// results stop the change from continuing.
					continueAfterConflicts = true;
					jobLevelOutOfRangeAttrs = new Vector();	//reset...
					insertHashtable = null; //reset...
					uiFrame.setPrinterLimitationsButtonState(false);
					notifyConflictsObservers();
					break;
					
				case 196	:	//JOBTICKET_EVAL_FAILED
					logger.log(2, "uicm", "--UI:UICM: update: JOBTICKET_EVAL_FAILED");
					showConflictsDialogThread.start();
					break;
					
				case 197	:	//JOBTICKET_EVAL_COMPLETED_WITH_ERRORS
					logger.log(2, "uicm", "--UI:UICM: update: JOBTICKET_EVAL_COMPLETED_WITH_ERRORS");
					showErrorDialogThread.start();
					continueAfterConflicts = false;
					insertHashtable = null; //reset...
					jobLevelOutOfRangeAttrs = new Vector();	//reset...
					uiFrame.setPrinterLimitationsButtonState(false);
					notifyConflictsObservers();
					break;
				
				case 198	:	//PRINTER_EVAL_PASSED
					logger.log(2, "uicm", "--UI:UICM: update: PRINTER_EVAL_PASSED");
					continueAfterConflicts = true;
					jobLevelOutOfRangeAttrs = new Vector();	//reset...
					insertHashtable = null; //reset...
					uiFrame.setPrinterLimitationsButtonState(false);
					notifyConflictsObservers();
					break;
					
				case 199	:	//PRINTER_EVAL_FAILED
					logger.log(2, "uicm", "--UI:UICM: update: PRINTER_EVAL_FAILED");
					showConflictsDialogThread.start();
					break;
					
				case 200	:	//PRINTER_EVAL_COMPLETED_WITH_ERRORS
					logger.log(2, "uicm", "--UI:UICM: update: PRINTER_EVAL_COMPLETED_WITH_ERRORS");
					showErrorDialogThread.start();
					continueAfterConflicts = false;
					insertHashtable = null; //reset...
					jobLevelOutOfRangeAttrs = new Vector();	//reset...
					uiFrame.setPrinterLimitationsButtonState(false);
					notifyConflictsObservers();
					break;

				case 201	:	//VALIDATE_JOB_PASSED
					logger.log(2, "uicm", "--UI:UICM: update: VALIDATE_JOB_PASSED");
					continueAfterConflicts = true;
					jobLevelOutOfRangeAttrs = new Vector();	//reset...
					insertHashtable = null; //reset...
					uiFrame.setPrinterLimitationsButtonState(false);
					notifyConflictsObservers();
					break;
					
				case 202	:	//VALIDATE_JOB_FAILED
					logger.log(2, "uicm", "--UI:UICM: update: VALIDATE_JOB_FAILED");
					showConflictUI(msgID);
					break;
					
				case 203	:	//VALIDATE_JOB_COMPLETED_WITH_ERRORS
					logger.log(2, "uicm", "--UI:UICM: update: VALIDATE_JOB_COMPLETED_WITH_ERRORS");
					showErrorDialogThread.start();
					insertHashtable = null; //reset...
					jobLevelOutOfRangeAttrs = new Vector();	//reset...
					uiFrame.setPrinterLimitationsButtonState(false);
					notifyConflictsObservers();
					break;
				
				}	//switch...end
				
			}
		} catch (Exception e) {
			logger.log(1, "uicm", "--UI:UICM: update: exception when trying to display an error message.");
			e.printStackTrace();
		}
		logger.log(2, "uicm", "--UI:UICM: leaving update()");
	}
	
	final void showConflictUI(int msgID) {
		logger.log(2, "uicm", "--UI:UICM: showConflictUI of type: "+msgID);
		
		// The flag is set only while the ConflictsDialog constructor runs, which is when update()
		// holds back error 180.
		conflictUIRunning = true;
		ConflictList currentConflicts = model.getLatestConflictList();
		// Kept so the previous conflict state can be restored if this dialog is declined.
		mostRecentConflictsDialog = conflictsDialog;
		conflictsDialog = new ConflictsDialog(uiFrame, model, currentConflicts, msgID, getConflictPrinterHandle());
		conflictUIRunning = false;
		
		if (conflictsDialog.getResult()) {	//enable all buttons, including 'continue'
			continueAfterConflicts = true;
			jobLevelOutOfRangeAttrs = conflictsDialog.getJobLevelOutOfRangeAttrs();
			mediaHandleVector = conflictsDialog.getUnsupportedMediaParents();
			insertHashtable = conflictsDialog.getInsertHashtable();
			uiFrame.setPrinterLimitationsButtonState(true);
		
		} else {
			continueAfterConflicts = false;
			// For job validation failures the print button is enabled again so the settings can be
			// edited before resubmitting.
			if (msgID == 202 || msgID == 203) {	//VALIDATE_JOB_FAILED or VALIDATE_JOB_COMPLETED_WITH_ERRORS
				//enable the print button so that the user can edit the settings...
				uiFrame.setEnabledPrintButton(true);
				uiFrame.setPrinterLimitationsButtonState(true);
			} else {
				//set the conflict UI to be based upon the most recent dialog (if there is one)
				//or assume nothing is conflicted if there isn't...
				conflictsDialog = mostRecentConflictsDialog;
				if (conflictsDialog == null) {
					uiFrame.setPrinterLimitationsButtonState(false);
				} else {
					uiFrame.setPrinterLimitationsButtonState(true);
				}
			}
		}
	}
	
	public ConflictsDialog getConflictsDialog() {
		return conflictsDialog;
	}
	
	public void setConflictPrinterHandle(int printerHandle) {
		conflictHandle = printerHandle;
	}
	
	private int getConflictPrinterHandle() {
		return conflictHandle;
	}
	
	public boolean getContinueAfterConflicts() {
		return continueAfterConflicts;
	}
	
	public Vector getJobLevelOutOfRangeAttrs() {
		return jobLevelOutOfRangeAttrs;
	}
	
	/**
	 * Returns the unsupported media parents found by the last conflicts dialog
	 * (not copied), or null.
	 */
	public Vector getMediaHandleVector() {
		return mediaHandleVector;
	}
	
	/**
	 * Returns the insert information found by the last conflicts dialog, or null.
	 */
	public Hashtable getInsertHashtable() {
		return insertHashtable;
	}
	
	/**
	 * This method will spin off a thread to do printer discovery and when it's
	 * done will create the printerSet.
	 */
	public void discoverAndCreatePrinterSet(boolean forceSearch) {
		//spin off a discover thread, putting up a dialog so the user can see what
		//is going on...
		activityDlg = new ActivityDialog(uiFrame, rsrc.getString("ActivityTitle"), rsrc.getString("PrinterDiscoveryMsg"),
								new DiscoverPrintersTask(forceSearch));
		logger.log(2, "uicm", "discoverAndCreatePrinterSet: discoveringPrinters=" +	discoveringPrinters);
		// go() sets discoveringPrinters and discovery clears it, so the dialog is shown only while
		// discovery is still running.
		if (discoveringPrinters) {
			activityDlg.setVisible(true);
		}
		
		//check to see if we are display "unconnected" printers...
		boolean displayUnconnectedPtrs = false;
		String displayUnconnected = uiSettingsProps.loadProperties().getProperty("displayUnconnectedPrinters");
		if ( (displayUnconnected == null) || (displayUnconnected.equals("")) ) {
			// With no stored preference, unconnected printers are hidden when running as an applet
			// and shown otherwise.
			if (JxdsSystem.getRunningAsApplet()) {
				displayUnconnected = "false";
			} else {
				displayUnconnected = "true";
			}
		}
		displayUnconnectedPtrs = displayUnconnected.equals("true");
		
		//if there were no connected printers found, let the user know and return...
		if (!displayUnconnectedPtrs) {
			// A single unique printer name is treated as no connected printer having been found.
			if (printerNames.size() == 1) {
				JOptionPane.showMessageDialog(uiFrame, rsrc.getString("NoPrintersAvailable"),
						rsrc.getString("NoPrintersAvailableTitle"), JOptionPane.WARNING_MESSAGE);
				return;
			}
			//otherwise, remove the unconnected queue/printer from the vectors and be done...
			else {
				//find the index of the unconnectedPtrName in the unique printer list
				int pIndex = printerNames.indexOf(unconnectedPtrName);
				if (pIndex != -1) {
					printerNames.removeElementAt(pIndex);
				} else { //something is seriously wrong!
					return;
				}
				
				//remove all queue/printerHandle associations (one-to-many) for this unique printer
				int qIndex = rPrinterNames.indexOf(unconnectedPtrName);
				// Relies on the unconnected printer's leaf entries being next to each other. They
				// are removed from the highest index down so that the lower indexes stay valid.
				int lastQIndex = rPrinterNames.lastIndexOf(unconnectedPtrName);
				while (lastQIndex >= qIndex) {
					queueNames.removeElementAt(lastQIndex);
					rPrinterNames.removeElementAt(lastQIndex);
					printerHandles.removeElementAt(lastQIndex);
					lastQIndex--;
				}
				return; //since we are done with all the printer display work...
			}
		}
	}

	/**
	 * This method will walk through the discoveryList and create the printer set.
	 */
	private void discoverAndCreatePrinterSet(DiscoveryList discoveryList, String pName) {
		
		for (int i=0; i<discoveryList.size(); i++) {
			DiscoveryObject discoveryObject = (DiscoveryObject)discoveryList.elementAt(i);
			
			//deal with transition vs leaf types...
			int dType = discoveryObject.getDiscoveryType();
			
			String qName = discoveryObject.getName();
			switch (dType) {
			// A transition's name becomes the printer name passed to the leaves below it; names
			// starting with "*" are looked up in the unconnected printer bundle.
			case 0:	//transition object
				
				if (qName.startsWith("*")) {
					qName = ucPtrRsrc.getString(qName);
				}
				
				//get the next level and continue to search the discoveryList...
				discoverAndCreatePrinterSet( ((Discoverer)discoveryObject).getNextLevel(), qName );
				break;
				
			case 1:	//leaf object
				//the object is a printer service object - create a printer for it...
				
				if (qName.startsWith("*")) {
					qName = ucPtrRsrc.getString(qName);
					rPrinterNames.addElement(pName);
					
					if (!printerNames.contains(pName)) {
						printerNames.addElement(pName);
					}
					unconnectedPtrName = pName;
					
				} else {
					
					String fullPrinterName = ((PrinterServiceID)discoveryObject).getPrinterDef().getProductProgram().equals("ASCIILPR") ?
							pName+" "+rsrc.getString("LPR") :
							pName+" "+rsrc.getString("IPP");
		
					rPrinterNames.addElement(fullPrinterName);
					
					if (!printerNames.contains(fullPrinterName)) {
						printerNames.addElement(fullPrinterName);
					}
				}
				
				// One queue name, display printer name and printer handle are added per leaf,
				// keeping the three vectors aligned.
				queueNames.addElement(qName);
				
				ServiceID sID = (ServiceID)discoveryObject;
				int printerDefHandle = model.createPrinter(sID);
				printerHandles.addElement(new Integer(printerDefHandle));
				break;
				
			default:
				logger.log(1, "uicm", "--UI:UICM: discoverAndCreatePrinterSet " +
								"found a bad discovery object");
				break;
			}
		}	
		
	}
	
	/**
	 * Returns a 'vector' (a vector of vectors) containing, in order,
	 * copies of the discovery sub-vectors of printerNames, queueNames,
	 * rPrinterNames and printerHandles.
	 */
	public Vector getDiscoveryInfoVector() {
		Vector discoverySubVectors = new Vector();
		// Shallow copies, so later discovery runs do not change what the caller holds; the order
		// matches UNIQUE_PRINTER_NAMES through PRINTER_HANDLES.
		discoverySubVectors.addElement(printerNames.clone());
		discoverySubVectors.addElement(queueNames.clone());
		discoverySubVectors.addElement(rPrinterNames.clone());
		discoverySubVectors.addElement(printerHandles.clone());
		
		return discoverySubVectors;
	}
	
	/**
	 * Clear the discovery sub vectors, including the printer definition entries
	 * in the model.
	 */
	public void clearDiscoverySubVectors() {
		printerNames.removeAllElements();
		queueNames.removeAllElements();
		rPrinterNames.removeAllElements();
		
		//clear up memory in the model
		for (int i=0; i<printerHandles.size(); i++) {
			Integer printerObjID = (Integer)printerHandles.elementAt(i);
			model.destroyPrinter(printerObjID);
		}
		printerHandles.removeAllElements();
	}
	
	/**
	 * Search for the printerHandle of the given printer/queue pair; sets
	 * nextController to the printer name found.
	 */
	public int findPrinterHandle(String desiredPrinter, String desiredQueue) {
		logger.log(2, "uicm", "findPrinterHandle: findPrinterHandle for " +
				"printer="+desiredPrinter+", queue="+desiredQueue);
		
		//find the next occurrence of this desiredQueue; check to see if
		//its in the same printer. When found break with the handle...
		int position = 0;
		String tPrinterName = "";
		while (position != -1){
			// Queue names repeat across printers, so each match is checked against rPrinterNames
			// at the same index until the printer also matches.
			position = queueNames.indexOf(desiredQueue, position);
			if (position != -1) {
				tPrinterName = (String)rPrinterNames.elementAt(position);
				if (tPrinterName.equals(desiredPrinter)) {
					break;
				}
				position++;
			}
		}
		
		// On a match nextController becomes that printer, which drives the next stock library
		// reload. If nothing matches, -1 is returned and nextController is left unchanged.
		if (position != -1) {
			nextController = tPrinterName;
			Integer printerHandle = (Integer)printerHandles.elementAt(position);
			logger.log(2, "uicm", "findPrinterHandle: "+desiredQueue+" is at handle "+
					printerHandle);
			return printerHandle.intValue();
		} else { //something is wrong
			logger.log(1, "uicm", "findPrinterHandle: Something is wrong, queue not found");
		}
		return -1;
	}	
	
	public boolean changePrinter(String printerName) {
		
		boolean ret = false;
		logger.log(2, "uicm", "--UI:UICM: changePrinter. Change to "+printerName);
		
		uiFrame.displayPrinterName();
		//update Change Queue menu item enablement...
		uiFrame.updateChangeQueueMenu();
		
		changePrinterStocks();
		
		Vector attrIDList = model.getAttrIDList(81);
		boolean pageOverridesSupported = attrIDList.contains("page-overrides");
		if (pageOverridesSupported) {
			//Let the model complete each page-overrides collection
			Ipp1SetOfCollection pOverrides = (Ipp1SetOfCollection)model.getAttrValue("page-overrides",
					model.getCurrentJobHandle());
			for (int i=0; i<pOverrides.size(); i++) {
				IppCollection pageOverrideObj = (IppCollection)pOverrides.elementAt(i);
				CollectionID pageOverrideID = (CollectionID)pageOverrideObj.getValue();
				model.completeCollection(pageOverrideID);
			}
		}
		
		
		ButtonModel curButtonModel = uiFrame.getSelectedButton();
		int curSelectedTab = uiFrame.getSelectedTab();
		if (curSelectedTab == -1) {
			curSelectedTab = 0;
		}
		// No view button is selected yet, as at startup, so the view saved as lastUI is restored.
		// A custom view whose button cannot be selected falls back to Job Settings.
		if (curButtonModel == null) {
			String lastUI = uiSettingsProps.loadProperties().getProperty("lastUI");
			if (lastUI == null) {
				lastUI = uiFrame.translateString("JobSettings");
			}
			boolean setSuccess = true;
			
			if (lastUI.equals(uiFrame.translateString("JobSettings") ) ) {
				uiFrame.jobSettingsButton.setSelected(true);
			} else if (lastUI.equals(uiFrame.translateString("Status") ) ) {
				uiFrame.statusButton.setSelected(true);
			} else { //must be a custom UI
				setSuccess =
					uiFrame.setUIButtonSelected(lastUI);
			}
			
			if (setSuccess) {
				refreshUI(lastUI);
			} else { //there was a failure due to something bad or mismatched in the preferences file
				refreshUI(uiFrame.translateString("JobSettings"));
			}
		} else {	//the button has already been set...
			// When insert corrections are pending, the refresh is left to SetPrintPathTask, which
			// rebuilds the view after fixing the inserts.
			if (insertHashtable == null) {
				String lastUIButton = curButtonModel.getActionCommand();
				if (!lastUIButton.equals(uiFrame.translateString("Status"))) {
					refreshUI(lastUIButton);
				}
			}
		}

		uiFrame.setSelectedTab(curSelectedTab);
				
		// Always returns true.
		ret = true;
		return ret;
	}
		
	protected void setStockLib() {
		setStockLib(false);
	}
	
	protected void setStockLib(boolean forceReload) {
		
		//this works by creating an instance of 'MediaLib'...
		if (stockLibDialog != null) {
			// The previous dialog is cleaned up before it is replaced.
			stockLibDialog.cleanup();
		}
		
		Vector attrIDList = model.getAttrIDList(81);

		//if the printer does not support media-col, do not support media library...
		if (!attrIDList.contains("media-col")) {
			stockLibDialog = null;
			uiFrame.setStockLibButtonState(false);
		} else {

			//get the current_controller and next_controller strings;
			//both might have initially been null, or previously null...
			boolean isChangeNeeded = true;
			logger.log(2, "uicm", "currrent controller = "+curController);
			logger.log(2, "uicm", "next controller = "+nextController);
	
			// Without a forced reload, the reload is skipped when the controller has not changed.
			// curController is moved on in either case.
			if (!forceReload) {
				if ( (curController != null) && (curController.equals(nextController)) ) {
					isChangeNeeded = false;	//next = cur = currentJob's printer
				}
			}
			curController = nextController;

			String allPrinterStocks = uiSettingsProps.loadProperties().getProperty("loadMedia");
			if ( (allPrinterStocks == null) || (allPrinterStocks.equals("")) ) {
				allPrinterStocks = "stocksInTrays";
			}
			
			// media-col-database is requested only for "allPrinterStocks" on a change. Otherwise
			// the earlier value is kept, except that a forced reload with "stocksInTrays" clears
			// it.
			if (isChangeNeeded && allPrinterStocks.equals("allPrinterStocks") ) {
				
				AttrIDOList attrIDOList = new AttrIDOList();
				AttrIDO attrID = new AttrIDO("media-col-database");
				attrIDOList.addElement(attrID);
				
				logger.log(2, "uicm", "requesting media-col-database from printer");
				AttrList attrList = model.getAttrList(attrIDOList);

				if (attrList.contains(attrID)) {
					logger.log(2, "uicm", "getting media-col-database from list");
					media_col_database = attrList.getAttribute(attrID);
				}
			}
			else {	//clear media_col_database value since it won't be used...
				if (forceReload && allPrinterStocks.equals("stocksInTrays")) {
					media_col_database = null;
				}
			}
			
			stockLibDialog = new MediaLib(uiFrame, model,	
				media_col_database, iconMap);
			
			uiFrame.setStockLibButtonState(true);
		}
	}

	protected void changePrinterStocks() {
		changePrinterStocks(false);
	}
	
	protected void changePrinterStocks(boolean forceReload) {
		
		Vector attrIDList = model.getAttrIDList(81);

		//if the printer does not support media-col, do not support media library...
		if ( (stockLibDialog != null) && (attrIDList.contains("media-col")) ) {

			//get the current_controller and next_controller strings;
			//both might have initially been null, or previously null...
			boolean isChangeNeeded = true;
			logger.log(2, "uicm", "currrent controller = "+curController);
			logger.log(2, "uicm", "next controller = "+nextController);

			if (!forceReload) {
				if ( (curController != null) && (curController.equals(nextController)) ) {
					isChangeNeeded = false;	//next = cur = currentJob's printer
				}
			}
			curController = nextController;

			String allPrinterStocks = uiSettingsProps.loadProperties().getProperty("loadMedia");
			if ( (allPrinterStocks == null) || (allPrinterStocks.equals("")) ) {
				allPrinterStocks = "stocksInTrays";
			}
			
			if (isChangeNeeded && allPrinterStocks.equals("allPrinterStocks") ) {
				
				AttrIDOList attrIDOList = new AttrIDOList();
				AttrIDO attrID = new AttrIDO("media-col-database");
				attrIDOList.addElement(attrID);
				
				logger.log(2, "uicm", "requesting media-col-database from printer");
				AttrList attrList = model.getAttrList(attrIDOList);

				if (attrList.contains(attrID)) {
					logger.log(2, "uicm", "getting media-col-database from list");
					media_col_database = attrList.getAttribute(attrID);
				}
			}
			else {	//clear media_col_database value since it won't be used...
				if (forceReload && allPrinterStocks.equals("stocksInTrays")) {
					media_col_database = null;
				}
			}
			
			stockLibDialog.updatePrinterStocks(media_col_database);
		
		} else { //need to make a totally new stocklib since one wasn't there before
			setStockLib(forceReload);
		}
	}
	
	public MediaLib getStockLib() {
		return stockLibDialog;
	}

	private boolean copyDefaultTicket() {
		boolean fileCopied = true;
		
		File defaultTicketLocn = new File(defaultTicketPath);
		
		// An existing user copy is never overwritten. Returns true as well when the shipped ticket
		// cannot be found.
		if (!defaultTicketLocn.exists()) {
			//copy the shipped default.xpf into the user's directory...
			InputStream is = (new JxdsStreamFinder()).getInputStream(
					new String(JxdsSystem.getJxdsUIRootInfoDir()+JxdsSystem.getSeparator()+"default.xpf"), true);
			
			if (is != null) {
				try {
					FileOutputStream os = new FileOutputStream(defaultTicketPath);
					if (os != null) {
						//read and write into the file...
						int size = 1024;
						byte[] blockOfBytes = new byte[size];
						int beginOffset = 0;
						int bytesWritten = is.read(blockOfBytes);
						
						// read returns -1 at end of stream, which ends the copy; the data is
						// copied in 1024 byte blocks.
						while (bytesWritten > 0) {
							os.write(blockOfBytes, beginOffset, bytesWritten);
							bytesWritten = is.read(blockOfBytes);
						}
											
						is.close();
						os.close();
					} else {
						is.close();
						fileCopied = false;
					}
				} catch (Exception e) {
					fileCopied = false;
				}
			}
		}
		
		return fileCopied;
	}
	
	public boolean isUpdateToJobsTablePending() {
		return pendingUpdateJobsTable;
	}
	
	public void addConflictsObserver(iLoadObserver loadObserver) {
		logger.log(1, "uicm", "addConflictsObserver");
		conflictsObservers.addElement(loadObserver);
	}
	
	public void removeConflictsObserver(iLoadObserver loadObserver) {
		logger.log(1, "uicm", "removeConflictsObserver");
		conflictsObservers.remove(loadObserver);
	}

	protected void notifyConflictsObservers() {
		logger.log(1, "uicm", "notifyConflictsObservers");
		for (int i=0; i<conflictsObservers.size(); i++) {
			iLoadObserver obs = (iLoadObserver)conflictsObservers.elementAt(i);
			obs.update();
		}
	}

	/**
	 * Class to run printer discovery in a swing worker thread.
	 */
	class DiscoverPrintersTask implements LongTask {
		
		UICM uiCM = UICM.this;
		boolean forceSearch;
		
		DiscoverPrintersTask(boolean secondTry) {
			forceSearch = secondTry;
		}
		
		public void go() {
			logger.log(2, "uicm", "DiscoverPrintersTask: go()");
			discoveringPrinters = true;
			
			// The actual discovery runs in the worker; discoveringPrinters stays true until it
			// finishes.
			SwingWorker worker = new UICMClosure5(this);
			logger.log(2, "uicm", "DiscoverPrintersTask: about to start worker");
			worker.start();
		}	
		
		class ActualTask {
			
			ActualTask(boolean secondTry) {
				// Results and printer objects from any earlier discovery are discarded first;
				// discovery starts at level 0 with an empty printer name.
				clearDiscoverySubVectors();
				DiscoveryList currentRootItems = model.getDiscoveryList(0, secondTry);
				discoverAndCreatePrinterSet(currentRootItems, "");
				discoveringPrinters = false;
			}
		}
	}
	
	/**
	 * Class to run the GUI startup in a swing worker thread.
	 */
	class StartupGUITask implements LongTask {
		
		UICM uiCM = UICM.this;
	
		public void go() {
			logger.log(2, "uicm", "StartupGUITask: go()");
			startingGUI = true;
			
			SwingWorker worker = new UICMClosure(this);
			logger.log(2, "uicm", "StartupGUITask: about to start worker");
			worker.start();
		}	
		
		class ActualTask {
			
			ActualTask() {
				// Login names are filled before the molecules are built, so the first view already
				// shows them.
				autoFillLoginName("requesting-user-name", overrideSender);
				autoFillLoginName("job-recipient-name", overrideRecipient);
				
				//put attribute list into Vector for reprint checking of attributes
				noReprintAttrs = new Vector();
	
				noReprintAttrs.addElement("adjust-lightness");
				noReprintAttrs.addElement("adjust-contrast");
				noReprintAttrs.addElement("adjust-saturation");
				noReprintAttrs.addElement("adjust-cyan-red");
				noReprintAttrs.addElement("adjust-magenta-green");
				noReprintAttrs.addElement("adjust-yellow-blue");
				noReprintAttrs.addElement("anti-aliasing");
				noReprintAttrs.addElement("black-overprint");
				noReprintAttrs.addElement("color-effects-type");
				noReprintAttrs.addElement("NF-advanced");
				noReprintAttrs.addElement("halftone-images");
				noReprintAttrs.addElement("halftone-graphics");
				noReprintAttrs.addElement("halftone-text");
				noReprintAttrs.addElement("printer-resolution");
				noReprintAttrs.addElement("trapping");
				noReprintAttrs.addElement("trap-width-fast");
				noReprintAttrs.addElement("trap-width-slow");
				noReprintAttrs.addElement("trap-width-slow");
				noReprintAttrs.addElement("trc");
				noReprintAttrs.addElement("undefined-source-cmyk-graphics");
				noReprintAttrs.addElement("undefined-source-cmyk-images");
				noReprintAttrs.addElement("undefined-source-cmyk-text");
				noReprintAttrs.addElement("undefined-source-gray-graphics");
				noReprintAttrs.addElement("undefined-source-gray-images");
				noReprintAttrs.addElement("undefined-source-gray-text");
				noReprintAttrs.addElement("undefined-source-rgb-graphics");
				noReprintAttrs.addElement("undefined-source-rgb-images");
				noReprintAttrs.addElement("undefined-source-rgb-text");
				
				//change printer, which causes the molecules to be built into the UI...
				String newPrinterName = model.getPrinter();
				changePrinter(newPrinterName);
				
				uiFrame.setPrinterIcon();
				
				startingGUI = false;
			}
		}
	}

	/**
	 * Class to set the print path in a swing worker thread.
	 */
	class SetPrintPathTask implements LongTask {
		
		UICM uiCM = UICM.this;
		String printerName;
		String queueName;
		
		SetPrintPathTask(String pName, String qName) {
			printerName = pName;
			queueName = qName;
		}
		
		public void go() {
			logger.log(2, "uicm", "--UI:uiCM: SetPrintPathTask: go()");
			settingPrintPath = true;
			
			SwingWorker worker = new UICMClosure2(this);
			logger.log(2, "uicm", "--UI:uiCM: SetPrintPathTask: about to start worker");
			worker.start();
		}	
		
		class ActualTask implements iLoadObserver {
			
			ActualTask(String printerName, String queueName) {
				// Reset before registering and evaluating, so a true left from an earlier run
				// cannot skip the wait.
				conflictCheckingDone.setValue(false);
				// Registered before evalPrinter so the conflicts notification that ends the wait
				// cannot be missed.
				addConflictsObserver(this);
				checkAndSetPrinter(printerName, queueName);
				settingPrintPath = false;
				removeConflictsObserver(this);
			}
			
			/**
			 * Signals the waiting task that conflict checking is done.
			 */
			public void update() {
				logger.log(2, "uicm", "--UI:uiCM: update, conflict checking is done");
				synchronized (conflictCheckingDone) {
					conflictCheckingDone.setValue(true);
					conflictCheckingDone.notifyAll();
				}
			}
			
			private void checkAndSetPrinter(String printerName, String queueName) {
				
				StopWatch timer = new StopWatch();
				timer.start();
				
				//go to the printer...
				int printerDefHandle = findPrinterHandle(printerName, queueName);
				
				//do a conflict check...
				setConflictPrinterHandle(printerDefHandle);
				model.evalPrinter(printerDefHandle);
				
				logger.log(2, "uicm", "--UI:uiCM: checkAndSetPrinter, conflictCheckingDone="+conflictCheckingDone);
				
				//wait until conflict checking is done...
				synchronized (conflictCheckingDone) {
				    try {
				    	// The flag is tested under the lock, in a loop, so a notification that
				    	// came before the wait or a spurious wakeup is handled.
				    	while (!conflictCheckingDone.getValue()) {
							logger.log(2, "uicm", "--UI:uiCM:  conflictCheckingDone="+conflictCheckingDone);
				            conflictCheckingDone.wait();
				        }
				    } catch (InterruptedException t) {
				    	// On interrupt, no printer change is applied; the caller still clears
				    	// settingPrintPath and removes the observer.
				    	return;
				    }
				}
				
				// continueAfterConflicts is set by the evaluation results in update() or by the
				// conflicts dialog.
				if (getContinueAfterConflicts()) {
					
					performNewPrinterChanges(printerDefHandle, printerName, queueName);
					
					// Bring values into model for each out of range job-level attribute...
					Vector jobAttrs = getJobLevelOutOfRangeAttrs();
					logger.log(2, "uicm", "--UI:UICM: loading into model conflicted attributes...");
					for (int i=0; i<jobAttrs.size(); i++) {
						logger.log(2, "uicm", "--UI:UICM:  conflicted attribute:"+
																	jobAttrs.elementAt(i));
						String jobAttr = (String)jobAttrs.elementAt(i);
						// These attributes are collections, whose members are read into the model
						// through the frame. The others are only fetched.
						if (jobAttr.equals("job-save-disposition") || jobAttr.equals("trc") || jobAttr.equals("separator-sheets")
								|| jobAttr.equals("finishings-col") ) {
							CollectionID collectionID = (CollectionID)((IppCollection)
									model.getAttrValue(jobAttr, model.getCurrentJobHandle())).getValue();
							uiFrame.readCollectionIntoModel(collectionID);
						} else {
							model.getAttrValue(jobAttr, model.getCurrentJobHandle());
						}
					}
					
					// Deactivate media attrs and reactivate and clear media-col attr, if present...
					if (mediaHandleVector != null) {
						for (int i=0; i<mediaHandleVector.size(); i++) {
							int mediaObjHandle = ((SimpleID)mediaHandleVector.elementAt(i)).getID();
							
							AttrValue mediaMediaName = model.getAttrValue("media", mediaObjHandle);
							if (mediaMediaName != null) {
								mediaMediaName.setAttrActive(false);
								model.setAttrValue("media", mediaObjHandle, mediaMediaName, false);
							}
							AttrValue mediaMediaCol = model.getAttrValue("media-col", mediaObjHandle);
							if (mediaMediaCol != null) {
								mediaMediaCol.setAttrActive(true);
								mediaMediaCol.setUnspecified();
								model.setAttrValue("media-col", mediaObjHandle, mediaMediaCol, false);
							}
						}
					}
					
					// Reset any insert-count entries which were out of range...
					if ( (insertHashtable != null) && insertHashtable.containsKey("insert-count")) {
						logger.log(2, "uicm", "--UI:UICM:  insert-count was out of range; fix it");
						Vector pairsOfCountAndID = (Vector)insertHashtable.get("insert-count");
						for (int i=0; i<pairsOfCountAndID.size(); i++) {
							// Each entry is a pair of the insert's CollectionID and the count
							// value to set.
							Vector pair = (Vector)pairsOfCountAndID.elementAt(i);
							CollectionID cID = (CollectionID)pair.elementAt(0);
							AttrValue count = (AttrValue)pair.elementAt(1);
							model.setAttrValue("insert-count", cID.getID(), count, false);
						}
					}
					
					// Remove any insert collection entries whose insert-after-page-number was out of range...
					if ( (insertHashtable != null) && insertHashtable.containsKey("insert-after-page-number")) {
						logger.log(2, "uicm", "--UI:UICM:  insert-after-page-number was out of range; delete it's insert");
						Vector pairs = (Vector)insertHashtable.get("insert-after-page-number");
						int[] deleteStack = new int[pairs.size()];
						Ipp1SetOfCollection insertSheets =
								(Ipp1SetOfCollection)model.getAttrValue("insert-sheet", model.getCurrentJobHandle());
						int numOfCollections = insertSheets.size();
						for (int i=0; i<pairs.size(); i++) {
							// Each entry is a pair of a CollectionID and the page number used to
							// find its position in insert-sheet.
							Vector pair = (Vector)pairs.elementAt(i);
							CollectionID cID = (CollectionID)pair.elementAt(0);
							Integer sheetDestination = (Integer)pair.elementAt(1);
							
							//search the insert sheets for which position it is in...
							for (int j=0; j<numOfCollections; j++) {
								IppCollection insertSheetCollection = (IppCollection)insertSheets.elementAt(j);
								SimpleID insertSheetCollectionID = (SimpleID)insertSheetCollection.getValue();
								AttrNode aNode = (AttrNode)insertSheetCollectionID.getAttr(new AttrIDO("insert-after-page-number"));
								if ( (aNode != null) && (((IppInteger)aNode.getValue()).getValue() == sheetDestination.intValue()) ) {
									deleteStack[i] = j;
									model.deleteCollection(cID);
									break;
								}
							}
						}
						// Positions are removed from the highest down so that each removal leaves
						// the lower positions valid.
						Arrays.sort(deleteStack);
						for (int i=pairs.size()-1; i>=0; i--) {
							insertSheets.removeElementAt(deleteStack[i]);
						}
						model.setAttrValue("insert-sheet", model.getCurrentJobHandle(), insertSheets, false);
					}
					
					
					//check to see if we need to update the view...
					if (insertHashtable != null) {
						
						int curSelectedTab = uiFrame.getSelectedTab();
						if (curSelectedTab == -1) {
							curSelectedTab = 0;
						}
						
						String lastUIButton = uiFrame.getSelectedButton().getActionCommand();
						if (!lastUIButton.equals(uiFrame.translateString("Status"))) {
							refreshUI(lastUIButton);
						}
					
						uiFrame.setSelectedTab(curSelectedTab);
					}

				}
				
				logger.log(2, "uicm", "--UI:UICM:  changed printer: "+timer.stop());
			}
		}
	}

	/**
	 * Class to show the error dialog in the event thread, and wait
	 * until it is done before continuing...
	 */
	static class ShowErrorDialogThread extends Thread {
		Runnable showErrorDialogRun;
		final UICM owner;
		
		public ShowErrorDialogThread(UICM outerClass, UICM outerClass2) {
			owner = outerClass;
			outerClass.logger.log(2, "uicm", "ShowErrorDialogThread constructor");
			
			showErrorDialogRun = new UICMClosure3(this, outerClass2);
		}

		public void run() {
			owner.logger.log(2, "uicm", "ShowErrorDialogThread:run");
			try {
				// invokeAndWait cannot be called on the event dispatch thread. This extra thread
				// does the waiting, so update() returns at once while the dialog runs on the event
				// thread.
				SwingUtilities.invokeAndWait(showErrorDialogRun);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
	}
	
	/**
	 * Class to show the conflicts dialog in the event thread, and wait
	 * until it is done before continuing...
	 */
	static class ShowConflictsDialogThread extends Thread {
		Runnable showConflictsDialogRun;
		final UICM owner;
		
		public ShowConflictsDialogThread(UICM outerClass, int aNum) {
			owner = outerClass;
			outerClass.logger.log(2, "uicm", "ShowConflictsDialogThread constructor");
		
			showConflictsDialogRun = new UICMClosure4(this, aNum);
		}

		public void run() {
			owner.logger.log(2, "uicm", "ShowConflictsDialogThread:run");
			try {
				SwingUtilities.invokeAndWait(showConflictsDialogRun);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// A molecule base class that cannot be found is turned into a NoClassDefFoundError,
			// which the Exception catch in addTabContent does not handle.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	static Class stringClass;
	static Class iModelClass;
	static Class propertiesClass;

}
