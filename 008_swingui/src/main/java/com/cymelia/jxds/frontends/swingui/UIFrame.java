package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.messaging.ProgressMessage;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/***************************************
* Class that is the main user interface frame
*/
public class UIFrame extends JFrame implements ActionListener {

  // this is for logging
  private Logger logger;

  // resource for localization of strings
  private LocalizedResources rsrc = new LocalizedResources(getClass().getName());
  private LocalizedResources ucPtrRsrc = new LocalizedResources("UnconnectedPrinter");

  public static String PRINTERS = "Printers";
  public static String QUEUES = "Queues";
  public static String JOBS = "Jobs";

  private SubmitJobProgressDialog submitJobProgressDialog;

  // these are references to the other classes created at startup
  private iModel model;
  private UICM uiCM;
  private UIProperties uiProps;

  // number of tabs currently in the main tabbed pane
  private int numTabs = 0;

  // the panels of the tabs (at most 20)
  private JPanel [] tab = new JPanel[20];

  // the print button so we can disable it at times
  private JButton printButton;

  // button to allow changing of printer
  private JButton changePButton;

  // the tabbed pane that we add tabs to
  protected static JTabbedPane tabbedPane;

  // height of the bars above the tabs and width of the button area
  private int curHeight = 0;
  private int curWidth = 0;

  // some variables that get used by other classes
  private int printerHandle = 0;
  private String prName = "";
  private String quName = "";

  // string indicating the current jobFilter
  private String jobFilter = "ShowActiveJobs";

  // Modify Multiple dialog exception flag.
  private boolean modifyMultipleExceptions = false;

  // Modify Multiple dialog stock properties flag.
  private boolean modifyStockProperties = false;

  // the menu bar
  private JMenuBar menuBar;

  // the tool bar
  private JToolBar toolBar;

  // top panel with the printer name, change printer and print buttons
  private ImageBackgroundPanel topPanel;

  private JMenu changeQueueMenu;
  private ChangeQueueListener changeQueueListener = new ChangeQueueListener();

  // used to enable/disable main stock library button/menuitem
  private ToolBarButton stockLibToolBarButton;
  private JMenuItem stockLibMenuItem;

  // used to enable/disable printer limitations button/menuitem
  private ToolBarButton printerLimitationsToolBarButton;
  private JMenuItem printerLimitationsMenuItem;

  // used to enable/disable Admin Menu buttons/Properties
  private JMenuItem propsMenuItem;
  private JMenuItem detailsMenuItem;
  private JMenuItem defaultsMenuItem;
  private JMenuItem cancelMenuItem;

  // enable/disable print menu item
  private JMenuItem printMenuItem;

  // enable/disable Load Document menu item
  private JMenuItem loadDocMenuItem;

  private JTextField printerQueueLabel;
  private JLabel printerIcon;

  // panel to hold all of the option buttons
  private ImageBackgroundPanel servicesPanel;

  // group the buttons together so only one can display pressed at a time
  private ButtonGroup toggleButtonGroup;

  // the standard buttons that will always be available
  protected JToggleButton jobSettingsButton;
  protected JToggleButton statusButton;

  // be able to add or remove custom UI buttons
  private Vector uiButtons = new Vector();

  // colors for different components
  private Color firstLevelBgColor = new Color(101, 128, 122);
  private Color darkGreen = new Color(41, 57, 51);
  private Color mediumGreen = new Color(122, 150, 144);

  // the observers notified when the window is activated (finishing popup)
  private Vector finishingObservers = new Vector();

  // the type observers (used for updating the add button states when nodes change types)
  private Vector typeObservers = new Vector();

  /***************************************
  * UIFrame Constructor - builds the user interface.
  */
  public UIFrame(UICM uiCM, iModel model, UIProperties uiProps) {

    logger = Logger.getInstance();
    logger.log(2, "uiFrame", "--UI:UIFrame constructor");

    // These three fields must be set before updateAppTitle below runs, because it reads model and,
    // through getReprintState, uiCM.
    this.uiCM = uiCM;
    this.model = model;
    this.uiProps = uiProps;

    // this ensures that we always have a reference to a valid UIFrame
    UIUtil.setUIFrame(this);

    // update the app title with the job name and job ticket name
    updateAppTitle();

    // set title image
    Image image = new ImageIcon(getClass().getResource("images/TitleIcon.png")).getImage();
    setIconImage(image);

    // get the content pane
    Container contentPane;
    // This background panel holds the tabbed pane. It is placed in the center of mainWindowPanel,
    // not installed as the frame's content pane.
    contentPane = (ImageBackgroundPanel)(new ImageBackgroundPanel(getClass().getResource("images/LightGrayBackground.png")));
    contentPane.setLayout(new BorderLayout());

    // add a tabbed pane
    tabbedPane = new JTabbedPane();

    // set the tab color
    tabbedPane.setBackground(mediumGreen);

    // tabbedPane is static, so constructing another UIFrame replaces the pane for every instance.
    contentPane.add(tabbedPane, BorderLayout.CENTER);

    // build a panel to hold the service buttons
    servicesPanel =
      new ImageBackgroundPanel(getClass().getResource("images/GreenGrassyBackground.png"));
    // Zero rows means any number of rows in one column, so each added custom button becomes a new
    // row.
    servicesPanel.setLayout(new GridLayout(0,1));

    // create the standard options
    jobSettingsButton = new JToggleButton(rsrc.getString("JobSettings"),
      new ImageIcon(getClass().getResource("images/JobSettingsNormal.png")));
    // The mnemonic is the first character of the localized string. An empty resource string throws
    // StringIndexOutOfBoundsException.
    jobSettingsButton.setMnemonic(getMnemonicChar("JobSettingsMnemonic"));
    jobSettingsButton.setVerticalTextPosition(AbstractButton.BOTTOM);
    jobSettingsButton.setHorizontalTextPosition(AbstractButton.CENTER);
    jobSettingsButton.setMargin(new Insets(2,2,2,2));
    jobSettingsButton.setBorderPainted(false);
    // The action command is the localized label. setupUIButtons compares it against the same
    // resource keys to recognize the base buttons.
    jobSettingsButton.setActionCommand(rsrc.getString("JobSettings"));
    jobSettingsButton.setFocusPainted(false);
    jobSettingsButton.setRolloverIcon(
      new ImageIcon(getClass().getResource("images/JobSettingsRoll.png")));
    jobSettingsButton.setPressedIcon(
      new ImageIcon(getClass().getResource("images/JobSettingsDown.png")));
    jobSettingsButton.setSelectedIcon(
      new ImageIcon(getClass().getResource("images/JobSettingsDown.png")));
    jobSettingsButton.setContentAreaFilled(false);

    statusButton = new JToggleButton(rsrc.getString("Status"),
      new ImageIcon(getClass().getResource("images/AdministrationNormal.png")));
    statusButton.setMnemonic(getMnemonicChar("StatusMnemonic"));
    statusButton.setVerticalTextPosition(AbstractButton.BOTTOM);
    statusButton.setHorizontalTextPosition(AbstractButton.CENTER);
    statusButton.setMargin(new Insets(2,2,2,2));
    statusButton.setBorderPainted(false);
    statusButton.setActionCommand(rsrc.getString("Status"));
    statusButton.setFocusPainted(false);
    statusButton.setRolloverIcon(
      new ImageIcon(getClass().getResource("images/AdministrationRoll.png")));
    statusButton.setPressedIcon(
      new ImageIcon(getClass().getResource("images/AdministrationDown.png")));
    statusButton.setSelectedIcon(
      new ImageIcon(getClass().getResource("images/AdministrationDown.png")));
    statusButton.setContentAreaFilled(false);

    // add buttons to a group, so only one can be selected at a time
    toggleButtonGroup = new ButtonGroup();
    toggleButtonGroup.add(jobSettingsButton);
    toggleButtonGroup.add(statusButton);
    // add the buttons to the panel
    servicesPanel.add(jobSettingsButton);
    servicesPanel.add(statusButton);

    // make a container for the button panel for use in the scrollpane
    ImageBackgroundPanel servicesContainer =
      (ImageBackgroundPanel)new ImageBackgroundPanel(
      getClass().getResource("images/GreenGrassyBackground.png"));
    // Placing the grid at NORTH keeps the buttons at their preferred height instead of stretching
    // them over the whole scroll viewport.
    servicesContainer.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
    servicesContainer.setLayout(new BorderLayout());
    servicesContainer.add(servicesPanel, BorderLayout.NORTH);

    // set the width of the button area to be the width of the standard
    // buttons plus a scrollbar with margins
    int dim = new JScrollBar(JScrollBar.HORIZONTAL).getPreferredSize().height;
    // The horizontal scrollbar's height is used as the scrollbar allowance in both directions. For
    // example, buttons 90 and 100 pixels wide with a 17-pixel scrollbar give a preferred width of
    // 100 + 4 + 17 = 121. The constructor later stores that width in curWidth.
    int maxbuttonwidth = Math.max(jobSettingsButton.getPreferredSize().width, 
                                  statusButton.getPreferredSize().width);


    // build the scroll pane for the button focus panel
    JScrollPane scrollPane = new JScrollPane(servicesContainer);

    // leave 4 pixels for the borders to the right of the buttons
    scrollPane.setPreferredSize(new Dimension(maxbuttonwidth + 4 + dim, uiCM.getPanHeight() + dim));

    topPanel = new ImageBackgroundPanel(getClass().getResource("images/GreenGrassyBackground.png"));
    // build a GridBagConstraint to create a one row grid with the ability to expand one component
    GridBagLayout topPanelLayout = new GridBagLayout();
    GridBagConstraints topPanelConstraints = new GridBagConstraints();

    topPanel.setBorder(BorderFactory.createEtchedBorder());
    topPanel.setLayout(topPanelLayout);

    // create a content panel to show the printer label with the icon.
    JPanel currentJobPanel = new JPanel(new BorderLayout());
    currentJobPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    currentJobPanel.setBackground(darkGreen);

    // build the printer icon
    printerIcon = new JLabel();
    ImageIcon curIcon = new ImageIcon(getClass().getResource("images/Constellation.png"));
    printerIcon.setIcon(curIcon);

    // initialize a displayable text field
    printerQueueLabel = new JTextField();
    printerQueueLabel.setText(rsrc.getString("Printer"));
    printerQueueLabel.setBackground(darkGreen);
    printerQueueLabel.setForeground(Color.white);
    printerQueueLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    Font font = printerQueueLabel.getFont().deriveFont(Font.BOLD);
    printerQueueLabel.setFont(font);

    // make it appear similar to a label (non-editable)
    printerQueueLabel.setEditable(false);

    // display the selected printer name at the top of the UI window
    currentJobPanel.add(printerIcon, BorderLayout.WEST);
    currentJobPanel.add(printerQueueLabel, BorderLayout.CENTER);

    // add the changePrinter button field
    changePButton = new JButton(rsrc.getString("ChangePrinter"));
    changePButton.setMnemonic(getMnemonicChar("ChangePrinterMnemonic"));
    changePButton.setBackground(mediumGreen);

    // add the print button
    printButton = new JButton(
      new ImageIcon(getClass().getResource("images/PrintButton.png")));
    printButton.setToolTipText(rsrc.getString("SubmitToolTip"));
    printButton.setPressedIcon(
      new ImageIcon(getClass().getResource("images/PrintButtonPressed.png")));
    printButton.setDisabledIcon(
      new ImageIcon(getClass().getResource("images/PrintButtonDisabled.png")));
    printButton.setBorderPainted(false);
    printButton.setContentAreaFilled(false);
    // The print button starts disabled. setEnabledPrintButton enables it together with its menu
    // item.
    printButton.setEnabled(false);

    // Only this first component has a nonzero weightx. GridBagLayout gives all extra width to the
    // printer label panel, while the change printer and print buttons keep their preferred size.
    topPanelConstraints.weightx = 0.5;
    topPanelConstraints.gridwidth = 1;
    topPanelConstraints.insets = new Insets(5, 5, 5, 5);
    topPanelConstraints.anchor = GridBagConstraints.WEST;

    // fill will cause the component to grow to fill an area
    topPanelConstraints.fill = GridBagConstraints.BOTH;
    // setConstraints stores a copy of the constraints, so the same object can be modified for the
    // next component.
    topPanelLayout.setConstraints(currentJobPanel, topPanelConstraints);
    topPanelConstraints.weightx = 0.0;
    topPanelConstraints.anchor = GridBagConstraints.WEST;

    // none will cause the component to be left in its original size
    topPanelConstraints.gridwidth = 1;
    topPanelConstraints.fill = GridBagConstraints.NONE;
    topPanelConstraints.insets = new Insets(7, 5, 3, 0);
    topPanelLayout.setConstraints(changePButton, topPanelConstraints);
    // REMAINDER ends the row with the print button. The 30-pixel left inset separates it from the
    // change printer button.
    topPanelConstraints.gridwidth = GridBagConstraints.REMAINDER;
    topPanelConstraints.anchor = GridBagConstraints.EAST;
    topPanelConstraints.insets = new Insets(5, 30, 0, 5);
    topPanelLayout.setConstraints(printButton, topPanelConstraints);

    // add components to the top panel
    topPanel.add(currentJobPanel);
    topPanel.add(changePButton);
    topPanel.add(printButton);

    // build a panel to combine the top bar and the main tabbed panel
    JPanel mainWindowPanel = new JPanel(new BorderLayout());
    mainWindowPanel.add(topPanel, BorderLayout.NORTH);
    mainWindowPanel.add(contentPane, BorderLayout.CENTER);
    mainWindowPanel.add(scrollPane, BorderLayout.WEST);

    // create and set the menu bar
    menuBar = createMenuBar();

    // create and set the tool bar
    toolBar = createToolBar();

    setJMenuBar(menuBar);

    // add the toolbar to the top of the window
    getContentPane().add(toolBar,BorderLayout.NORTH);

    // add the main items to the frame
    getContentPane().add(mainWindowPanel, BorderLayout.CENTER);

    // setup UI buttons
    setupUIButtons();

    // save the initial width for easier resizing later
    curWidth = scrollPane.getPreferredSize().width;

    // add the listener for the Job Settings button
    jobSettingsButton.addActionListener(new JobSettingsButtonListener());

    // add the listener for the Status button
    statusButton.addActionListener(new StatusButtonListener());

    // add the listener for the print button
    printButton.addActionListener(new PrintButtonListener());

    // add the listener for the changePrinter button
    changePButton.addActionListener(new ChangePrinterButtonListener());

    // add a listener for closing the window
    addWindowListener(new UIFrameWindowAdapter(this));

  } // constructor

  /***************************************
  * Listener for changing to another queue of the same printer.
  */
  class ChangeQueueListener implements ActionListener {
    public void actionPerformed(ActionEvent evt){
      // The action command is the queue name from updateChangeQueueMenu. Choosing the queue
      // already in use does nothing. Otherwise the print path switches to that queue on the same
      // printer.
      String queueName = evt.getActionCommand();

      if (!queueName.equals(quName)) {  // not the current queue
        String printerName = prName;
        uiCM.setPrintPath(UIUtil.getUIFrame(), printerName, queueName);
      }
    } // actionPerformed
  } // ChangeQueueListener

  /***************************************
  * Saves the admin table column configuration and exits on window close;
  * notifies the observers on window activation.
  */
  static class UIFrameWindowAdapter extends WindowAdapter {
        private final UIFrame uiFrame;
        UIFrameWindowAdapter(UIFrame uiFrame){this.uiFrame = uiFrame;}
        /**
         * The admin table column layout is saved first, since the application exits right after.
         */
        public void windowClosing(WindowEvent e) {
            uiFrame.uiCM.saveAdminTablesColumnConfig();
            UIUtil.exit();
        }
        /**
         * Finishing observers are notified every time the window gains activation, not just once.
         */
        public void windowActivated(WindowEvent e){
            uiFrame.notifyObservers();
        }
  } // WindowAdapter

  /***************************************
  * Attach an observer that is notified when the window is activated
  * (Used for Smart Finishings Popup)
  */
  public void setObserver(iLoadObserver observer) {
    // Duplicates are kept, so an observer added twice is notified twice. removeObserver drops only
    // its first occurrence.
    finishingObservers.addElement(observer);
  }

  /***************************************
  * Remove a load observer from the UIFrame observers
  */
  public void removeObserver(iLoadObserver observer) {
    finishingObservers.remove(observer);
  }

  /***************************************
  * Notify the finishing observers
  */
  protected void notifyObservers() {
    // The size is re-read on each pass, so an observer added during update is also called.
    // Removing one during update would skip the next.
    for (int i=0; i < finishingObservers.size(); i++){
      logger.log(2, "uiFrame", "--UI:UIFrame: notifyObservers for finishing popup");
      ((iLoadObserver)finishingObservers.elementAt(i)).update();
    }
  }

  /***************************************
  * Attach a type observer. This way, when a table has just been refreshed
  * and nodes have changed types, the add button states can be updated.
  */
  public void setTypeObserver(iTypeObserver observer) {
    typeObservers.addElement(observer);
  }

  /***************************************
  * Remove a type observer from the UIFrame observers
  */
  public void removeTypeObserver(iTypeObserver observer) {
    typeObservers.remove(observer);
  }

  /***************************************
  * Remove all observers
  */
  public void removeAllTypeObservers() {
    typeObservers.clear();
  }

  /***************************************
  * Tell the type observers to update their add button states
  */
  public void notifyTypeObservers() {
    for (int i=0; i < typeObservers.size(); i++){
      ((iTypeObserver)typeObservers.elementAt(i)).updateAddButtonStates();
    }
  }

  static class UIFrameResizeAdapter extends ComponentAdapter {
        private final UIFrame uiFrame;
        UIFrameResizeAdapter(UIFrame uiFrame){this.uiFrame = uiFrame;}
        /**
         * The size passed on is that of the whole frame, including the menu bar, tool bar and top
         * panel.
         */
        public void componentResized(ComponentEvent e) {
            Dimension newSize = e.getComponent().getSize();
            uiFrame.uiCM.setPanWidth((int)newSize.getWidth());
            uiFrame.uiCM.setPanHeight((int)newSize.getHeight());
    }
  } // ComponentAdapter

  /***************************************
  * This is used to keep track of when the frame is resized.  The new width and
  * height are passed to the UICM.
  */
  public void addResizeAdapter() {
    logger.log(2, "uiFrame", "--UI:UIFrame: addResizeAdapter");

    // Each call adds another listener, so calling twice reports every resize twice.
    addComponentListener(new UIFrameResizeAdapter(this));
  }

  /***************************************
  * Set the print button to enabled or disabled.
  */
  public void setEnabledPrintButton(boolean enable) {
    logger.log(2, "uiFrame", "--UI:UIFrame: setEnabledPrintButton: "+enable);

    printButton.setEnabled(enable);
    // enable the menu equivalent item
    printMenuItem.setEnabled(enable);
  }

  /***************************************
  * Set the printer icon based on make&model.
  */
  public void setPrinterIcon() {
    // set the printer icon
    AttrValue printerMakeModel = model.getAttrValue("printer-make-and-model", 82);
    // With no make-and-model value, both the icon and the tooltip keep their previous values. A
    // present value must be a StringPrimitive, or the cast throws ClassCastException.
    if (printerMakeModel != null) {
      String make_model = ((StringPrimitive)printerMakeModel).getValue();
      logger.log(2, "uiFrame", "--UI:UIFrame: setPrinterIcon, make&model="+make_model);

      String iconName = "";

      // Superset
      if (make_model.equals("*SupersetPrinterMake")) 
        iconName = "DC204560.png";
      // DocuColor 2045/2060
      else if (make_model.equals("*LPR_DC_2045PrinterMake") ||
               make_model.equals("*LPR_DC_2060PrinterMake") ||
               make_model.indexOf("DocuColor 2045") >= 0 ||
               make_model.indexOf("DocuColor 2060") >= 0) {
        iconName = "DC204560.png";
      }
      // Mark II
      else if (make_model.equals("*MeadowsMarkIIPrinterMake")) 
        iconName = "DC6060.png";
      // DocuColor 6060
      else if (make_model.equals("*LPR_DC_6060PrinterMake") ||
               make_model.indexOf("DocuColor 6060") >= 0) {
        iconName = "DC6060.png";
      }

      // Blackbird
      else if (make_model.equals("*BlackbirdPrinterMake")) 
        iconName = "DocuTech6155.png";
      // DocuTech 6155/6180
      else if (make_model.equals("*LPR_DT_6155PrinterMake") ||
               make_model.equals("*LPR_DT_6180PrinterMake") ||
               make_model.indexOf("DocuTech 6155") >= 0 ||
               make_model.indexOf("DocuTech 6180") >= 0) {
        iconName = "DocuTech6155.png";
      }

      // DocuTech 6100/6115/6135
      else if (make_model.indexOf("DocuTech 6100") >= 0  ||
               make_model.indexOf("DocuTech 6115") >= 0 ||
               make_model.equals("*LPR_DT_6100PrinterMake") ||
               make_model.equals("*LPR_DT_6115PrinterMake") ||
               make_model.equals("*LPR_DT_6135PrinterMake") ||
               make_model.indexOf("DocuTech 6135") >= 0) {
        iconName = "DocuTech6100.png";
      }

      // Quantum
      else if (make_model.equals("*QuantumPrinterMake")) 
        iconName = "Quantum.png";
      // DocuPrint 2000 Series EPS
      else if (make_model.equals("*LPR_DP_100_EPSPrinterMake") ||
               make_model.equals("*LPR_DP_115_EPSPrinterMake") ||
               make_model.equals("*LPR_DP_135_EPSPrinterMake") ||
               make_model.equals("*LPR_DP_155_EPSPrinterMake") ||
               make_model.equals("*LPR_DP_180_EPSPrinterMake") ||
               make_model.indexOf("DocuPrint 2000 Series 100 EPS") >= 0 || 
               make_model.indexOf("DocuPrint 2000 Series 115 EPS") >= 0 ||
               make_model.indexOf("DocuPrint 2000 Series 135 EPS") >= 0 || 
               make_model.indexOf("DocuPrint 2000 Series 155 EPS") >= 0 ||
               make_model.indexOf("DocuPrint 2000 Series 180 EPS") >= 0) {
        iconName = "Quantum.png";
      }

      // iGen3
      else if (make_model.equals("*ConstellationPrinterMake")  ||
               make_model.equals("*LPR_DC_IGEN3PrinterMake") ||
               make_model.indexOf("DocuColor iGen3") >= 0) 
        iconName = "Constellation.png";

      // Tahoe
      else if (make_model.equals("*TahoePrinterMake") ||
               make_model.equals("*LPR_DT_65PrinterMake") ||
               make_model.equals("*LPR_DP_65PrinterMake") ||
               make_model.indexOf("DocuTech 65") >= 0)
        iconName = "Tahoe.png";

      // Muskegon
      else if (make_model.equals("*MuskegonPrinterMake") ||
               make_model.equals("*LPR_DT_75PrinterMake") ||
               make_model.equals("*LPR_DT_90PrinterMake") ||
               make_model.equals("*LPR_DP_75PrinterMake") ||
               make_model.equals("*LPR_DP_90PrinterMake") ||
               make_model.indexOf("DocuTech 75") >= 0 ||
               make_model.indexOf("DocuTech 90") >= 0)
        iconName = "Muskegon.png";

      // CapeCod 425/850
      else if (make_model.equals("*CapeCod425-850PrinterMake") ||
               make_model.equals("*LPR_DP_425PrinterMake") ||
               make_model.indexOf("DocuPrint 425") >= 0) 
        iconName = "DocuPrint425.png";
      else if (make_model.indexOf("DocuPrint 850") >= 0 ||
               make_model.equals("*LPR_DP_850PrinterMake"))
        iconName = "DocuPrint850.png";
      // CapeCod 350/500/700/1000
      else if (make_model.equals("*CapeCod350-500-700-1000PrinterMake") ||
               make_model.equals("*LPR_DP_350PrinterMake") ||
               make_model.equals("*LPR_DP_500PrinterMake") ||
               make_model.indexOf("DocuPrint 350") >= 0 ||
               make_model.indexOf("DocuPrint 500") >= 0) 
        iconName = "DocuPrint350_500.png";
      else if (make_model.indexOf("DocuPrint 700") >= 0  ||
               make_model.equals("*LPR_DP_700PrinterMake") ||
               make_model.equals("*LPR_DP_1000PrinterMake") ||
               make_model.indexOf("DocuPrint 1000") >= 0)
        iconName = "DocuPrint700_1000.png";

      else if (make_model.equals("*DP4050-4090-NPSPrinterMake") ||
               make_model.equals("*LPR_DP_4050PrinterMake") ||
               make_model.equals("*LPR_DP_4090PrinterMake") ||
               make_model.indexOf("DocuPrint 4050 NPS") >= 0 ||
               make_model.indexOf("DocuPrint 4090 NPS") >= 0)
        iconName = "DocuPrint4050_4090NPS.png";

      else if (make_model.equals("*DP92C-4850-4890-NPSPrinterMake") ||
               make_model.equals("*LPR_DP_92C_HCPrinterMake") ||
               make_model.equals("*LPR_DP_4850_HCPrinterMake") ||
               make_model.equals("*LPR_DP_4890_HCPrinterMake") ||
               make_model.indexOf("DocuPrint 92C NPS") >= 0 ||
               make_model.indexOf("DocuPrint 4850 NPS") >= 0 ||
               make_model.indexOf("DocuPrint 4890 NPS") >= 0)
        iconName = "DocuPrint92C_4850_4890NPS.png";
  
      else if (make_model.equals("*DP100-115-135-NPSPrinterMake") ||
               make_model.equals("*DP155-180-NPSPrinterMake") ||
               make_model.equals("*LPR_DP_96_NPSPrinterMake") ||
               make_model.equals("*LPR_DP_100_NPSPrinterMake") ||
               make_model.equals("*LPR_DP_115_NPSPrinterMake") ||
               make_model.equals("*LPR_DP_135_NPSPrinterMake") ||
               make_model.equals("*LPR_DP_155_NPSPrinterMake") ||
               make_model.equals("*LPR_DP_180_NPSPrinterMake") ||
               make_model.equals("*LPR_DP_4635_NPSPrinterMake") ||
               make_model.indexOf("DocuPrint 100 NPS") >= 0 ||
               make_model.indexOf("DocuPrint 115 NPS") >= 0 ||
               make_model.indexOf("DocuPrint 135 NPS") >= 0 ||
               make_model.indexOf("DocuPrint 155 NPS") >= 0 ||
               make_model.indexOf("DocuPrint 180 NPS") >= 0)
        iconName = "DocuPrint1XXNPS.png";

      else if (make_model.equals("*DT135PrinterMake") ||
               make_model.equals("*LPR_DT_135PrinterMake") ||
               make_model.indexOf("DocuTech 135") >= 0 )
        iconName = "DocuTech135.png";

      else
        iconName = "UnknownPrinter.png";


      // set the icon
      ImageIcon curIcon = new ImageIcon(getClass().getResource("images/"+iconName));
      printerIcon.setIcon(curIcon);
      // keys starting with '*' are localized names of unconnected printers
      if ( make_model.startsWith("*") ) {
         make_model = ucPtrRsrc.getString(make_model); 
      }
      printerIcon.setToolTipText(make_model);
    }
  } // setPrinterIcon

  /***************************************
  * Simple method to return the current reprint state.
  */
  public int getReprintState() {
    return uiCM.getReprintState();
  }

  /***************************************
  * Simple method to set the current reprint state.
  */
  public void setReprintState(int rstate) {
    uiCM.setReprintState(rstate);
  }

  /***************************************
  * Simple method to refresh the default UI.
  */
  public void refreshUI() {
    uiCM.refreshUI();
  }

  /***************************************
  * Simple method to return the uiCM.
  */
  public UICM getUICM() {
    return uiCM;
  }

  /***************************************
  * Update the application title with the job ticket name and loaded
  * document name.
  */
  public void updateAppTitle() {
    logger.log(2, "uiFrame", "--UI:UIFrame: updateAppTitle()");

    String captionJobTicket = null;
    String ticketFullPath = model.getJobTicketName();
    // A null ticket path shows DefaultJobTicket. Otherwise only the file name is kept, so
    // "/tickets/a.jt" shows "a.jt".
    if (ticketFullPath == null) {
      // load the default job ticket
      captionJobTicket = rsrc.getString("DefaultJobTicket");
    } else {
      // extract the job ticket name
      captionJobTicket = new File(ticketFullPath).getName();
    }

    // extract the name of the job (file name) or set the caption for Reprint
    String specifier = null;

    String captionJobName = null;
    int reprintState = getReprintState();
  
    // Reprint state 1 shows the ReprintJob caption and state 2 the ServerFileJob caption. Any
    // other value takes the name from the loaded documents.
    if (reprintState == 1){
      captionJobName = rsrc.getString("ReprintJob");
    } else if (reprintState == 2) {
      captionJobName = rsrc.getString("ServerFileJob");
    } else {
      // get the document list and go through it
      Vector docIDList = model.getDocumentIDList();
      if (docIDList != null) {
        Integer docID;
        // Each pass overwrites specifier, so only the last document's name reaches the title. For
        // example, IDs for "a.pdf" then "b.pdf" give "b.pdf". An empty list, or a null name for
        // the last ID, leaves specifier null and shows NoJob.
        for (int i = 0; i < docIDList.size(); i++) {
          docID = (Integer)docIDList.elementAt(i);
          specifier = (String)model.getDocumentName(docID);
        }
        if (specifier != null) {
          captionJobName = new File(specifier).getName();
        } else {
          captionJobName = rsrc.getString("NoJob");
        }
      } else {
        captionJobName = rsrc.getString("NoJob");
      }
    }

    // build the application caption based on the job name (or Reprint),
    // and the job ticket name (or DefaultJobTicket)
    setTitle(rsrc.getString("ProductName") + rsrc.getString("TitleSeparator") + 
             captionJobName + rsrc.getString("TitleSeparator") + captionJobTicket);
  } // updateAppTitle

  /***************************************
  * Add a tab with the given title and return its index.
  */
  public int createUIFrameTab(String title) {
    logger.log(2, "uiFrame", "--UI:UIFrame: createUIFrameTab name="+title);

    // The array has 20 slots. A 21st call without purgeAllUIFrameTabs throws
    // ArrayIndexOutOfBoundsException before the tab reaches the pane. The returned index matches
    // the pane's index only while tabs are added through this method alone.
    tab[numTabs] = new JPanel();
    tab[numTabs].setLayout(new BorderLayout());
    tabbedPane.addTab(title, tab[numTabs]);
    numTabs++;

    // return the index of the tab
    return numTabs - 1;
  } // createUIFrameTab

  /***************************************
  * Remove all tabs.
  */
  public void purgeAllUIFrameTabs() {
    logger.log(2, "uiFrame", "--UI:UIFrame: purgeAllUIFrameTabs()");

    // Pane and array are cleared together so numTabs and the pane's tab count stay in step.
    tabbedPane.removeAll();
    for (int i=0; i < numTabs; i++) {
      tab[i] = null;
    }
    numTabs = 0;
  } // purgeAllUIFrameTabs

  /**
   * The index comes from createUIFrameTab. A purged or never-used slot returns null, and an index
   * outside 0..19 throws ArrayIndexOutOfBoundsException.
   */
  public JPanel getJPanel(int index) {
    return tab[index];
  } // getJPanel

  /***************************************
  * Return the first character of the localized string for the key.
  */
  private char getMnemonicChar(String key) {
      return rsrc.getString(key).charAt(0);
  } // getMnemonicChar

  /***************************************
  * Return the model of the selected service button
  */
  public ButtonModel getSelectedButton() {
    // The result is null while no service button is selected.
    return toggleButtonGroup.getSelection();
  } // getSelectedButton

  /***************************************
  * Create the menu bar
  */
  private JMenuBar createMenuBar() {
    logger.log(2, "uiFrame", "--UI:UIFrame: createMenuBar()");

    JMenuBar menuBar = new JMenuBar();

    // set the menu color
    menuBar.setBackground(mediumGreen);

    // create the file menu ================================================================================
    JMenu fileMenu = menuBar.add(new JMenu(rsrc.getString("File")));

    // set the mnemonic
    fileMenu.setMnemonic(getMnemonicChar("FileMnemonic"));

    // set the same menu color
    fileMenu.setBackground(mediumGreen);

    // load document item
    loadDocMenuItem = fileMenu.add(new JMenuItem(rsrc.getString("LoadDocument")));
    loadDocMenuItem.setMnemonic(getMnemonicChar("LoadMnemonic"));
    // This command separates load document from open ticket, since both items share
    // OpenActionListener.
    loadDocMenuItem.setActionCommand("LoadDocument");
    loadDocMenuItem.addActionListener(new OpenActionListener());

    // add icon for load document, but it is transparent for proper alignment
    loadDocMenuItem.setIcon(
      new ImageIcon(getClass().getResource("images/transparentToolBar.png")));

    // create a separator
    fileMenu.add(new JSeparator());

    // new item for open
    AbstractButton openTicketMenuItem = fileMenu.add(new JMenuItem(rsrc.getString("OpenJobTicket")));
    openTicketMenuItem.setMnemonic(getMnemonicChar("OpenTicketMnemonic"));
    openTicketMenuItem.setActionCommand("OpenTicket");
    openTicketMenuItem.addActionListener(new OpenActionListener());
    openTicketMenuItem.setIcon(
      new ImageIcon(getClass().getResource("images/OpenTicketSmall.png")));

    // default item for open
    AbstractButton openDefaultTicketMenuItem = fileMenu.add(new JMenuItem(rsrc.getString("OpenDefaultJobTicket")));
    openDefaultTicketMenuItem.setMnemonic(getMnemonicChar("OpenDefaultMnemonic"));
    // No action command is set here, and ResetActionListener does not read one.
    openDefaultTicketMenuItem.addActionListener(new ResetActionListener());
    openDefaultTicketMenuItem.setIcon(
      new ImageIcon(getClass().getResource("images/DefaultTicketSmall.png")));

    // create a separator
    fileMenu.add(new JSeparator());

    // save item
    AbstractButton saveTicketMenuItem = fileMenu.add(new JMenuItem(rsrc.getString("SaveTicket")));
    saveTicketMenuItem.setMnemonic(getMnemonicChar("SaveTicketMnemonic"));
    saveTicketMenuItem.setActionCommand("SaveTicket");
    saveTicketMenuItem.addActionListener(new SaveActionListener());
    saveTicketMenuItem.setIcon(
      new ImageIcon(getClass().getResource("images/SaveTicketSmall.png")));

    // save as item
    AbstractButton saveTicketAsMenuItem = fileMenu.add(new JMenuItem(rsrc.getString("SaveTicketAs")));
    saveTicketAsMenuItem.setMnemonic(getMnemonicChar("SaveDefaultMnemonic"));
    // SaveActionListener opens the dialog only for "SaveTicketAs". Every other command saves over
    // the current ticket.
    saveTicketAsMenuItem.setActionCommand("SaveTicketAs");
    saveTicketAsMenuItem.addActionListener(new SaveActionListener());

    // add icon for save as, but it is transparent for proper alignment
    saveTicketAsMenuItem.setIcon(
      new ImageIcon(getClass().getResource("images/transparentToolBar.png")));

    // create a separator
    fileMenu.add(new JSeparator());

    // print item
    printMenuItem = fileMenu.add(new JMenuItem(rsrc.getString("Print")));
    printMenuItem.setMnemonic(getMnemonicChar("PrintMnemonic"));
    printMenuItem.addActionListener(new PrintButtonListener());
    printMenuItem.setEnabled(false);

    // add icon for print, but it is transparent for proper alignment
    printMenuItem.setIcon(
      new ImageIcon(getClass().getResource("images/transparentToolBar.png")));

    // create a separator
    fileMenu.add(new JSeparator());

    // exit item
    JMenuItem exitMenuItem = fileMenu.add(new JMenuItem(rsrc.getString("Exit")));
    exitMenuItem.setMnemonic(getMnemonicChar("ExitMnemonic"));
    exitMenuItem.addActionListener(new ExitActionListener());
    exitMenuItem.setEnabled(true);

    // add icon for exit, but it is transparent for proper alignment
    exitMenuItem.setIcon(
      new ImageIcon(getClass().getResource("images/transparentToolBar.png")));

    // create the printer menu ================================================================================
    JMenu printerMenu = menuBar.add(new JMenu(rsrc.getString("PrinterMenu")));

    // set the mnemonic
    printerMenu.setMnemonic(getMnemonicChar("PrinterMenuMnemonic"));

    // set the same menu color
    printerMenu.setBackground(mediumGreen);

    // change queue menu
    changeQueueMenu = (JMenu) printerMenu.add(new JMenu(rsrc.getString("ChangeQueue")));
    changeQueueMenu.setMnemonic(getMnemonicChar("ChangeQueueMnemonic"));
    // added later...

    // change printer item
    AbstractButton changePrinterMenuItem = printerMenu.add(new JMenuItem(rsrc.getString("ChangePrinter")));
    changePrinterMenuItem.setMnemonic(getMnemonicChar("ChangePrinterMnemonic"));
    changePrinterMenuItem.addActionListener(new ChangePrinterButtonListener());

    // create an XCAP file item
    AbstractButton xcapMenuItem = printerMenu.add(new JMenuItem(rsrc.getString("XcapGeneration")));
    xcapMenuItem.setMnemonic(getMnemonicChar("XcapMnemonic"));
    xcapMenuItem.addActionListener(new XcapActionListener());
 
    // create the view menu ================================================================================
    JMenu viewMenu = menuBar.add(new JMenu(rsrc.getString("View")));

    // set the mnemonic
    viewMenu.setMnemonic(getMnemonicChar("ViewMnemonic"));

    // set the same menu color
    viewMenu.setBackground(mediumGreen);

    // view stock library item
    stockLibMenuItem = viewMenu.add(new JMenuItem(rsrc.getString("StockLibrary")));
    stockLibMenuItem.setMnemonic(getMnemonicChar("StockLibraryMnemonic"));
    stockLibMenuItem.addActionListener(new StockLibActionListener());
    stockLibMenuItem.setEnabled(false);
    stockLibMenuItem.setIcon(
          new ImageIcon(getClass().getResource("images/StockLibrarySmall.png")));

    // view printer limitations item
    printerLimitationsMenuItem = viewMenu.add(new JMenuItem(rsrc.getString("PrinterLimitations")));
    printerLimitationsMenuItem.setMnemonic(getMnemonicChar("PrinterLimMnemonic"));
    printerLimitationsMenuItem.addActionListener(new PrinterLimitationsActionListener());
    printerLimitationsMenuItem.setEnabled(false);
    printerLimitationsMenuItem.setIcon(
          new ImageIcon(getClass().getResource("images/ConflictsSmall.png")));

    // job properties item
    AbstractButton jobPropMenuItem = viewMenu.add(new JMenuItem(rsrc.getString("JobProperties")));
    jobPropMenuItem.setMnemonic(getMnemonicChar("JobPropertiesMnemonic"));
    jobPropMenuItem.addActionListener(new JobPropActionListener());
    jobPropMenuItem.setIcon(
          new ImageIcon(getClass().getResource("images/JobSummarySmall.png")));

    // create the Admin menu ================================================================================
    JMenu adminMenu = menuBar.add(new JMenu(rsrc.getString("Admin")));

    // set the mnemonic
    adminMenu.setMnemonic(getMnemonicChar("AdminMnemonic"));

    // set the same menu color
    adminMenu.setBackground(mediumGreen);

    // Properties item
    propsMenuItem = adminMenu.add(new JMenuItem(rsrc.getString("Properties")));
    propsMenuItem.setMnemonic(getMnemonicChar("PropertiesMnemonic"));
    propsMenuItem.setActionCommand("props");
    propsMenuItem.addActionListener(new AdminActionListener());
    // All Admin items start disabled and are switched through the enable*Menu methods.
    propsMenuItem.setEnabled(false);

    // Details item
    detailsMenuItem = adminMenu.add(new JMenuItem(rsrc.getString("Details")));
    detailsMenuItem.setMnemonic(getMnemonicChar("DetailsMnemonic"));
    detailsMenuItem.setActionCommand("details");
    detailsMenuItem.addActionListener(new AdminActionListener());
    detailsMenuItem.setEnabled(false);

    // Defaults item
    defaultsMenuItem = adminMenu.add(new JMenuItem(rsrc.getString("Defaults")));
    defaultsMenuItem.setMnemonic(getMnemonicChar("DefaultsMnemonic"));
    defaultsMenuItem.setActionCommand("defaults");
    defaultsMenuItem.addActionListener(new AdminActionListener());
    defaultsMenuItem.setEnabled(false);

    // Cancel item
    cancelMenuItem = adminMenu.add(new JMenuItem(rsrc.getString("CancelJob")));
    cancelMenuItem.setMnemonic(getMnemonicChar("CancelJobMnemonic"));
    cancelMenuItem.setActionCommand("cancel");
    cancelMenuItem.addActionListener(new AdminActionListener());
    cancelMenuItem.setEnabled(false);

    // create the options menu ================================================================================
    JMenu optionsMenu = menuBar.add(new JMenu(rsrc.getString("Options")));

    // set the mnemonic
    optionsMenu.setMnemonic(getMnemonicChar("OptionsMnemonic"));

    // set the same menu color
    optionsMenu.setBackground(mediumGreen);

    // create a preferences item
    AbstractButton prefMenuItem = optionsMenu.add(new JMenuItem(rsrc.getString("Preferences")));
    prefMenuItem.setMnemonic(getMnemonicChar("PrefMnemonic"));
    prefMenuItem.addActionListener(new PrefActionListener());
    prefMenuItem.setIcon(
          new ImageIcon(getClass().getResource("images/PreferencesSmall.png")));

    // create a configuration item
    AbstractButton configMenuItem = optionsMenu.add(new JMenuItem(rsrc.getString("Configuration")));
    configMenuItem.setMnemonic(getMnemonicChar("ConfigMnemonic"));
    // The frame itself handles this item, through actionPerformed.
    configMenuItem.addActionListener(this);
    configMenuItem.setIcon(
          new ImageIcon(getClass().getResource("images/CustomUISmall.png")));

    // create the help menu ================================================================================
    JMenu helpMenu = menuBar.add(new JMenu(rsrc.getString("Help")));

    // set the mnemonic for the help menu
    helpMenu.setMnemonic(getMnemonicChar("HelpMnemonic"));

    // set the same menu color
    helpMenu.setBackground(mediumGreen);

    // new about item
    AbstractButton aboutMenuItem = helpMenu.add(new JMenuItem(rsrc.getString("About")));
    aboutMenuItem.setMnemonic(getMnemonicChar("AboutMnemonic"));
    aboutMenuItem.addActionListener(new AboutActionListener());

    // return the created menu bar
    return menuBar;
  } // createMenuBar

  /***************************************
  * Method for the Admin Menu.
  */
  public void enablePropertiesMenu(boolean b) {
    propsMenuItem.setEnabled(b);
  } // enablePropertiesMenu

  public void enableDetailsMenu(boolean b) {
    detailsMenuItem.setEnabled(b);
  } // enableDetailsMenu

  public void enableDefaultsMenu(boolean b) {
    defaultsMenuItem.setEnabled(b);
  } // enableDefaultsMenu

  public void enableCancelMenu(boolean b) {
    cancelMenuItem.setEnabled(b);
  } // enableCancelMenu

  /***************************************
  * Process actions for the configuration panel
  */
  public void actionPerformed(ActionEvent evt) {
    // The custom buttons are rebuilt after openConfigWindow returns, so any change to the list of
    // buttons to show is picked up.
    uiCM.openConfigWindow();
    setupUIButtons(); // refresh the toolbar buttons (may have changed from custom UI)
  } // actionPerformed

  /***************************************
  * Class ToolBarButton that forces the toolbar buttons to not grab focus
  */
  static class ToolBarButton extends JButton{
      private final UIFrame uiFrame;
      ToolBarButton(UIFrame uiFrame, Icon icon){super(icon); this.uiFrame = uiFrame;}
      /**
       * Returning false keeps toolbar buttons out of keyboard focus traversal, so clicking one
       * leaves focus where it was.
       */
      public boolean isFocusTraversable(){return false;}
  } // ToolBarButton

  /***************************************
  * Create the tool bar
  */
  private JToolBar createToolBar() {
    logger.log(2, "uiFrame", "--UI:UIFrame: createToolBar()");

    ImageBackgroundToolbar toolBar =
      new ImageBackgroundToolbar(getClass().getResource("images/GreenGrassyBackground.png"));
    toolBar.setFloatable(false);

    // define the background color
    toolBar.setBackground(firstLevelBgColor);

    // add rollover buttons to the tool bar
    toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
    ToolBarButton toolButton;

    // default ticket
    toolButton = new ToolBarButton(this,
      new ImageIcon(getClass().getResource("images/DefaultTicket.png")));
    toolButton.setPressedIcon(new ImageIcon(getClass().getResource("images/DefaultTicketPressed.png")));
    toolButton.setRolloverEnabled(true);
    toolButton.setRolloverIcon(new ImageIcon(getClass().getResource("images/DefaultTicketRollover.png")));
    toolButton.setBorderPainted(false);
    toolButton.setFocusPainted(false);
    toolButton.setContentAreaFilled(false);
    toolButton.addActionListener(new ResetActionListener());
    toolButton.setToolTipText(rsrc.getString("OpenDefaultJobTicketToolTip"));
    toolBar.add(toolButton);

    // open
    toolButton = new ToolBarButton(this,
      new ImageIcon(getClass().getResource("images/OpenTicket.png")));
    toolButton.setPressedIcon(new ImageIcon(getClass().getResource("images/OpenTicketPressed.png")));
    toolButton.setRolloverEnabled(true);
    toolButton.setRolloverIcon(new ImageIcon(getClass().getResource("images/OpenTicketRollover.png")));
    toolButton.setBorderPainted(false);
    toolButton.setFocusPainted(false);
    toolButton.setActionCommand("OpenTicket");
    toolButton.setContentAreaFilled(false);
    toolButton.addActionListener(new OpenActionListener());
    toolButton.setToolTipText(rsrc.getString("OpenJobTicketToolTip"));
    toolBar.add(toolButton);

    // save
    toolButton = new ToolBarButton(this,
      new ImageIcon(getClass().getResource("images/SaveTicket.png")));
    toolButton.setPressedIcon(new ImageIcon(getClass().getResource("images/SaveTicketPressed.png")));
    toolButton.setRolloverEnabled(true);
    toolButton.setRolloverIcon(new ImageIcon(getClass().getResource("images/SaveTicketRollover.png")));
    toolButton.setBorderPainted(false);
    toolButton.setFocusPainted(false);
    toolButton.setContentAreaFilled(false);
    toolButton.setActionCommand("SaveTicket");
    toolButton.addActionListener(new SaveActionListener());
    toolButton.setToolTipText(rsrc.getString("SaveTicketToolTip"));
    toolBar.add(toolButton);

    // notes
    toolButton = new ToolBarButton(this,
      new ImageIcon(getClass().getResource("images/Notes.png")));
    toolButton.setPressedIcon(new ImageIcon(getClass().getResource("images/NotesPressed.png")));
    toolButton.setRolloverEnabled(true);
    toolButton.setRolloverIcon(new ImageIcon(getClass().getResource("images/NotesRollover.png")));
    toolButton.setBorderPainted(false);
    toolButton.setFocusPainted(false);
    toolButton.setContentAreaFilled(false);
    toolButton.addActionListener(new JobNotesActionListener());
    toolButton.setToolTipText(rsrc.getString("JobNotesToolTip"));
    toolBar.add(toolButton);

    // stock library (initially disabled)
    stockLibToolBarButton = new ToolBarButton(this,
      new ImageIcon(getClass().getResource("images/StockLibrary.png")));
    stockLibToolBarButton.setPressedIcon(new ImageIcon(getClass().getResource("images/StockLibraryPressed.png")));
    stockLibToolBarButton.setRolloverEnabled(true);
    stockLibToolBarButton.setRolloverIcon(new ImageIcon(getClass().getResource("images/StockLibraryRollover.png")));
    stockLibToolBarButton.setBorderPainted(false);
    stockLibToolBarButton.setFocusPainted(false);
    stockLibToolBarButton.setContentAreaFilled(false);
    stockLibToolBarButton.addActionListener(new StockLibActionListener());
    stockLibToolBarButton.setToolTipText(rsrc.getString("StockLibraryToolTip"));
    toolBar.add(stockLibToolBarButton);
    // This starts disabled. setStockLibButtonState switches it together with the View menu item.
    stockLibToolBarButton.setEnabled(false);

    // job properties
    toolButton = new ToolBarButton(this,
      new ImageIcon(getClass().getResource("images/JobSummary.png")));
    toolButton.setPressedIcon(new ImageIcon(getClass().getResource("images/JobSummaryPressed.png")));
    toolButton.setRolloverEnabled(true);
    toolButton.setRolloverIcon(new ImageIcon(getClass().getResource("images/JobSummaryRollover.png")));
    toolButton.setBackground(firstLevelBgColor);
    toolButton.setBorderPainted(false);
    toolButton.setFocusPainted(false);
    toolButton.setContentAreaFilled(false);
    toolButton.addActionListener(new JobPropActionListener());
    toolButton.setToolTipText(rsrc.getString("JobPropertiesToolTip"));
    toolBar.add(toolButton);

    // preferences
    toolButton = new ToolBarButton(this,
      new ImageIcon(getClass().getResource("images/Preferences.png")));
    toolButton.setPressedIcon(new ImageIcon(getClass().getResource("images/PreferencesPressed.png")));
    toolButton.setRolloverEnabled(true);
    toolButton.setRolloverIcon(new ImageIcon(getClass().getResource("images/PreferencesRollover.png")));
    toolButton.setBackground(firstLevelBgColor);
    toolButton.setBorderPainted(false);
    toolButton.setFocusPainted(false);
    toolButton.setContentAreaFilled(false);
    toolButton.addActionListener(new PrefActionListener());
    toolButton.setToolTipText(rsrc.getString("PreferencesToolTip"));
    toolBar.add(toolButton);

    // customUI
    toolButton = new ToolBarButton(this,
      new ImageIcon(getClass().getResource("images/CustomUI.png")));
    toolButton.setPressedIcon(new ImageIcon(getClass().getResource("images/CustomUIPressed.png")));
    toolButton.setRolloverEnabled(true);
    toolButton.setRolloverIcon(new ImageIcon(getClass().getResource("images/CustomUIRollover.png")));
    toolButton.setBackground(firstLevelBgColor);
    toolButton.setBorderPainted(false);
    toolButton.setFocusPainted(false);
    toolButton.setContentAreaFilled(false);
    toolButton.addActionListener(this);
    toolButton.setToolTipText(rsrc.getString("CustomUIToolTip"));
    toolBar.add(toolButton);
    
    // printer limitations button (initially disabled)
    printerLimitationsToolBarButton = new ToolBarButton(this,
      new ImageIcon(getClass().getResource("images/Conflict.png")));
    printerLimitationsToolBarButton.setPressedIcon(
        new ImageIcon(getClass().getResource("images/ConflictPressed.png")));
    printerLimitationsToolBarButton.setRolloverEnabled(true);
    printerLimitationsToolBarButton.setRolloverIcon(
        new ImageIcon(getClass().getResource("images/ConflictRollover.png")));
    printerLimitationsToolBarButton.setBorderPainted(false);
    printerLimitationsToolBarButton.setFocusPainted(false);
    printerLimitationsToolBarButton.setContentAreaFilled(false);
    printerLimitationsToolBarButton.addActionListener(new PrinterLimitationsActionListener());
    printerLimitationsToolBarButton.setToolTipText(rsrc.getString("PrinterLimitationsToolTip"));
    printerLimitationsToolBarButton.setEnabled(false);
    toolBar.add(printerLimitationsToolBarButton);

    return toolBar;
  } // createToolBar

  /***************************************
  * Set state of stock library button and menu item.
  */
  public void setStockLibButtonState(boolean state){
    // The null checks cover calls made before createToolBar and createMenuBar have assigned these
    // fields.
    if (stockLibToolBarButton != null) 
        stockLibToolBarButton.setEnabled(state);
    if (stockLibMenuItem != null)
        stockLibMenuItem.setEnabled(state);
  } // setStockLibButtonState

  /***************************************
  * Return the MediaLib stock library object.
  */
  public MediaLib getMediaLib(){
    return uiCM.getStockLib();
  } // getMediaLib

  /***************************************
  * Set state of printer limitations button and menu item.
  */
  public void setPrinterLimitationsButtonState(boolean state){
    if (printerLimitationsToolBarButton != null) 
        printerLimitationsToolBarButton.setEnabled(state);
    if (printerLimitationsMenuItem != null)
        printerLimitationsMenuItem.setEnabled(state);
  } // setPrinterLimitationsButtonState

  /***************************************
  * Create the buttons on the left based on uiProps entry.
  */
  private void setupUIButtons() {
    // This rebuilds the custom service buttons from uiProps, keeping the previous selection where
    // possible. A selected custom button that still exists is reselected and refreshed under its
    // name. A selected base button triggers the default refresh. A selected custom button that no
    // longer exists falls back to job settings.
    Vector vec = uiProps.getUIToShow();
    String curButtonStr = "";

    // keep track of which button was highlighted
    ButtonModel curButton = getSelectedButton();  
    // The selection is captured before the old buttons are removed. ButtonGroup.remove clears the
    // group's selection when the selected button is removed, so reading it afterwards would lose
    // it. During construction nothing is selected yet, so curButton is null and no refreshUI call
    // is made.
    if (curButton!=null) { 
      curButtonStr = curButton.getActionCommand();
    }

    // remove all the old buttons
    for (int i=0; i < uiButtons.size(); i++) {
      JToggleButton tempButton = (JToggleButton)uiButtons.elementAt(i);
      toggleButtonGroup.remove(tempButton); 
      servicesPanel.remove(tempButton);
    }
    // Only the custom buttons are replaced. The job settings and status buttons stay in the group
    // and the panel, so a selection on them survives the rebuild.
    uiButtons = new Vector();

    // now add the ones that we want to show
    for (int i=0; i < vec.size(); i++) {
      JToggleButton customButton = new JToggleButton((String)vec.elementAt(i),
        new ImageIcon(getClass().getResource("images/CustomNormal.png")));
      customButton.setVerticalTextPosition(AbstractButton.BOTTOM);
      customButton.setHorizontalTextPosition(AbstractButton.CENTER);
      customButton.setBorderPainted(false);
      customButton.setActionCommand((String)vec.elementAt(i));
      customButton.setFocusPainted(false);
      customButton.setRolloverIcon(
        new ImageIcon(getClass().getResource("images/CustomRoll.png")));
      customButton.setPressedIcon(
          new ImageIcon(getClass().getResource("images/CustomDown.png")));
      customButton.setSelectedIcon(
          new ImageIcon(getClass().getResource("images/CustomDown.png")));
      customButton.setContentAreaFilled(false);

      // add it to the panel and the group
      uiButtons.addElement(customButton);
      toggleButtonGroup.add(customButton);
      servicesPanel.add(customButton);

      // add the listener
      customButton.addActionListener(new UIButtonListener());
    }

    // see if we are maintaining the state
    if (curButton!=null) {
      // check to see if the old button state still exists
      if (vec.contains(curButtonStr)){
        // This scans every button in the group, base buttons included, and matches on the visible
        // text. That text is the uiProps string itself, set on the new custom button above.
        Enumeration buttons = toggleButtonGroup.getElements();
        while (buttons.hasMoreElements()){
          JToggleButton tbutton = (JToggleButton)buttons.nextElement();
          if (tbutton.getText().equals(curButtonStr)){
            tbutton.setSelected(true);
            uiCM.refreshUI(curButtonStr);
          }
        }
      } else if (curButtonStr.equals(rsrc.getString("JobSettings")) ||
                 curButtonStr.equals(rsrc.getString("Status"))) {
        // it was one of the base buttons
        uiCM.refreshUI();
      } else {
        // just default for now
        jobSettingsButton.setSelected(true);
        uiCM.refreshUI(rsrc.getString("JobSettings"));
      }
    }

    // The services panel re-lays out here after buttons were removed and added.
    validate();
  } // setupUIButtons()

  /***************************************
  * Class that handles the about menu item
  */
  class AboutActionListener implements ActionListener {
    public void actionPerformed(ActionEvent evt){
      About aboutPage = new About();
    } // actionPerformed
  } // class AboutActionListener

  /***************************************
  * Open the stock library using the current printer selection.
  */
  public void callOpenStockLibWindow(boolean forPrinterLimitations) {
    uiCM.openStockLibWindow(forPrinterLimitations);
  } // callOpenStockLibWindow

  /***************************************
  * Class that handles the stock library toolbar/menu item
  */
  class StockLibActionListener implements ActionListener {
    public void actionPerformed(ActionEvent evt){
      callOpenStockLibWindow(false);
    } // actionPerformed
  } // class StockLibActionListener

  /***************************************
  * Class that handles the printer limitations toolbar/menu item
  */
  class PrinterLimitationsActionListener implements ActionListener {
    public void actionPerformed(ActionEvent evt){
        ConflictsDialog conflictsWindow = uiCM.getConflictsDialog();
        // Without a conflicts dialog, this action does nothing.
        if (conflictsWindow != null){
            conflictsWindow.redisplay();
        }
    } // actionPerformed
  } // class PrinterLimitationsActionListener

  /***************************************
  * Class that handles the preferences toolbar/menu item
  */
  class PrefActionListener implements ActionListener {
    public void actionPerformed(ActionEvent evt){
      uiCM.openPrefsWindow();
    } // actionPerformed
  } // class PrefActionListener

  /***************************************
  * Class that handles the job properties toolbar/menu item
  */
  class JobPropActionListener implements ActionListener {
    public void actionPerformed(ActionEvent evt){
      uiCM.openJobPropertiesWindow();
    } // actionPerformed
  } // class JobPropActionListener

  /***************************************
  * Class that handles the generate Xcap File menu item
  */
  class XcapActionListener implements ActionListener {
    public void actionPerformed(ActionEvent evt){
      uiCM.generateXcapFileDialog();
    } // actionPerformed
  } // class XcapActionListener

  /***************************************
  * Class that handles the Exit menu item
  */
  class ExitActionListener implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
        UIUtil.exit();
    } // actionPerformed
  } // class ExitActionListener

  /***************************************
  * Class that handles the Admin menu items
  */
  class AdminActionListener implements ActionListener {
    public void actionPerformed(ActionEvent evt){
      // These strings must match the action commands set on the Admin menu items in createMenuBar.
      String command = evt.getActionCommand();
      if(command.equals("props")){
        uiCM.displayProperties();
      }else if(command.equals("details")){
        uiCM.displayMessageDetails(); 
      }else if(command.equals("defaults")){
        uiCM.displayQueueDefaults();
      }else if(command.equals("cancel")){
        uiCM.cancelJobs();
      }
    } // actionPerformed
  } // class AdminActionListener

  /***************************************
  * Class that handles the open job ticket / load document toolbar/menu item
  */
  class OpenActionListener implements ActionListener {
    public void actionPerformed(ActionEvent evt){
      String command = evt.getActionCommand();
      // Only the "LoadDocument" command opens the document dialog. Any other command, including
      // "OpenTicket", opens the ticket dialog.
      if (command.equals("LoadDocument")) {
        uiCM.openDocumentDialog();
      } else {
        uiCM.openTicketDialog();
      }
    } // actionPerformed
  } // class OpenActionListener

  /***************************************
  * Class that handles the save job ticket toolbar/menu item
  */
  class SaveActionListener implements ActionListener {
    public void actionPerformed(ActionEvent evt){
      String command = evt.getActionCommand();

      // Only the exact value "false" stops the account-id from being saved. A missing value or any
      // other text saves it. The attribute is marked unspecified just for this save and set back
      // to specified afterwards, on both the save and save-as paths.
      String value = uiCM.getPrefsProperties().loadProperties().getProperty("saveAccount");

      // the account-id is saved unless the preference says otherwise
      int defaultSaveAccount = 0;
      if (value != null && value.equals("false")) {
        defaultSaveAccount = 1;
        // set so the attribute will not be saved
        model.setUnspecified("job-account-id", model.getCurrentJobHandle());
      }

      if(command.equals("SaveTicketAs")){
        // show the save as dialog
        uiCM.saveFileDialog();
      }else{
        // save over the old job ticket
        String curJobTicketName = model.getJobTicketName();
        // Without a current ticket file name there is nothing to overwrite, so save falls through
        // to the save-as dialog.
        if(curJobTicketName != null)
          SaveTicketDialog.performSaveJobTicket(curJobTicketName, model, false);
        else
          // since there is no current file name, then show the save as dialog
          uiCM.saveFileDialog();
      }

      if (defaultSaveAccount != 0) {
        // set back to specified so won't get lost from the model
        model.setSpecified("job-account-id", model.getCurrentJobHandle());
      }

    } // actionPerformed
  } // class SaveActionListener

  /***************************************
  * Class that handles the job notes toolbar button
  */
  class JobNotesActionListener implements ActionListener {
    /**
     * The click must come first: doClick runs the job settings listener, which refreshes the UI
     * before a tab is selected. Index 1 is the job notes tab. With fewer than two tabs,
     * setSelectedIndex throws IndexOutOfBoundsException.
     */
    public void actionPerformed(ActionEvent evt){
      // show the job settings
      if(!jobSettingsButton.isSelected())
        jobSettingsButton.doClick();

      // select the job notes tab
      tabbedPane.setSelectedIndex(1);
    } // actionPerformed
  } // class JobNotesActionListener

  /***************************************
  * Class that resets the job ticket
  */
  class ResetActionListener implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
      int answer = JOptionPane.showConfirmDialog(
          UIUtil.getUIFrame(),
          rsrc.getString("ResetJobTicketMsg"),
          rsrc.getString("ResetJobTicketTitle"),
          JOptionPane.YES_NO_OPTION);

      // Only YES resets the ticket. NO, or closing the dialog, leaves it unchanged.
      if (answer == JOptionPane.YES_OPTION) {
        uiCM.resetJobTicket();
      }
    } // actionPerformed
  } // class ResetActionListener

  public void setPrinterName(String name) {
    prName = name; 
  }

  public void setQueueName(String name){
    quName = name; 
  }

  public String getPrinterName() {
    return prName; 
  }

  public String getQueueName() {
    return quName; 
  }

  /***************************************
  * set the job filter
  */
  public void setJobFilter(String fltr) {
    jobFilter = fltr;
  }

  /***************************************
  * get job filter
  */
  public String getJobFilter() {
    return jobFilter;
  }

  public void setPrinterHandle(int handle) {
    printerHandle = handle; 
  }

  /***************************************
  * re-acquire the printer name and the queue name, and display the string
  */
  public void displayPrinterName() {
    printerQueueLabel.setText(rsrc.getString("Printer")+" "+getPrinterPath());
  }

  /***************************************
  * Fill the change queue menu with the queues of the current printer.
  */
  public void updateChangeQueueMenu(){
    changeQueueMenu.removeAll();
    // The menu stays disabled unless at least one queue belongs to the current printer.
    changeQueueMenu.setEnabled(false);
    Vector discoveryInfoVector = uiCM.getDiscoveryInfoVector();
    // The queue and printer name vectors are parallel: entry i of each describes the same queue.
    // The queue vector must be at least as long as the printer vector.
    Vector queueNames = (Vector)discoveryInfoVector.elementAt(UICM.QUEUE_NAMES);
    Vector printerNames = (Vector)discoveryInfoVector.elementAt(UICM.PRINTER_NAMES);
    for (int i=0; i<printerNames.size(); i++){
        String currentPrinter = (String)printerNames.elementAt(i);
        if (currentPrinter.equals(prName)){ 
            JMenuItem tmp = new JMenuItem((String)queueNames.elementAt(i));
            // The current queue gets a checkmark. The others get a transparent icon of the same
            // size so the texts line up.
            if (quName.equals((String)queueNames.elementAt(i))){
                tmp.setIcon(new ImageIcon(getClass().getResource("images/MediaCheckmark.png")));
            } else {
                tmp.setIcon(new ImageIcon(getClass().getResource("images/transparentToolBar.png")));
            }
            // The menu item's text doubles as its action command, which ChangeQueueListener reads
            // as the queue name.
            tmp.addActionListener(changeQueueListener);
            changeQueueMenu.setEnabled(true);
            changeQueueMenu.add(tmp);
        }
    }
  }

  /***************************************
  * just return the printer name path/queue name (in single string)
  */
  public String getPrinterPath() {
    String pname = prName;
    String qname = quName;
    // An empty printer name puts the queue name first and leaves the second part empty. For
    // example, "P" and "Q" give "P / Q", while "" and "Q" give "Q / ".
    if (pname.equals("")){
      pname = qname;
      qname = "";
    }
    return pname+" / "+qname;
  }

  /***************************************
  * Attach the printer and queue.
  */
  public void setNewPrinter() {
    logger.log(2, "uiFrame", "--UI:UIFrame: setNewPrinter, handle="+printerHandle);

    // use the handle to create the print path
    model.setPrinter(printerHandle);
  }

  public int getSelectedTab() {
    return tabbedPane.getSelectedIndex();
  }

  /***************************************
  *
  * @param index the specified tab to make the currently selected tab.
  */
  public void setSelectedTab(int index) {
    // if there are no tabs, don't crash
    if (tabbedPane.getTabCount() == 0) 
      return;

    // Indexes at or past the tab count fall back to the first tab. JTabbedPane accepts -1 as "no
    // selection" but throws for anything below -1.
    if(index < tabbedPane.getTabCount())
      tabbedPane.setSelectedIndex(index);
    else
      // the index is out of bounds so just pick the first one
      tabbedPane.setSelectedIndex(0);
  }

  /***************************************
  * Return the combined height of the menu bar, tool bar and top panel.
  */
  public int getCurHeight() {
    // just add up the heights
    curHeight = menuBar.getPreferredSize().height;
    // The height is recomputed from current preferred sizes on every call. The field only holds
    // the last result.
    curHeight += toolBar.getPreferredSize().height;
    curHeight += topPanel.getPreferredSize().height;
    return curHeight;
  }

  public int getCurWidth() {
    // This width is fixed at construction and not updated on resize.
    return curWidth;
  }

  /***************************************
  * enable/disable the menu item for Load Document
  */
  public void setLoadDocumentMenuItemEnabled(boolean state) {
    loadDocMenuItem.setEnabled(state);
  }

  /***************************************
  * Return the localized string for the key.
  */
  public String translateString(String key) {
    return rsrc.getString(key);
  } // translateString

  /***************************************
  * Select the UI button with the given text; selects the job settings
  * button and returns false if there is none.
  */
  public boolean setUIButtonSelected(String ckbutton) {
    logger.log(2, "uiFrame", "--UI:UIFrame: setUIButtonSelected: "+ckbutton);

    // Only custom buttons are searched, so the base button names never match here. On no match,
    // job settings is selected and false is returned. Selection is changed without firing
    // listeners or calling refreshUI.
    for(int i=0; i<uiButtons.size(); i++){
      JToggleButton tempButton = (JToggleButton)uiButtons.elementAt(i);
      if (tempButton.getText().equals(ckbutton)){
        tempButton.setSelected(true);
        return true;
      }        
    }
    jobSettingsButton.setSelected(true); // only get here if ckbutton not found
    return false;
  }

  /***************************************
  * Set the flag for processing non-matching fields in the Modify Multiples dialog.
  */
  public void setModifyMultipleExceptions(boolean bl) {
    modifyMultipleExceptions = bl;
  }

  /***************************************
  * Get the flag for processing non-matching fields in the Modify Multiples dialog.
  */
  public boolean getModifyMultipleExceptions() {
    return modifyMultipleExceptions;
  }

  /***************************************
  * Set the flag for processing non-matching stock properties in the Modify Multiples dialog.
  */
  public void setModifyStockProperties(boolean bl) {
    modifyStockProperties = bl;
  }

  /***************************************
  * Get the flag for processing non-matching stock properties in the Modify Multiples dialog.
  */
  public boolean getModifyStockProperties() {
    return modifyStockProperties;
  }

  /***************************************
  * Class that handles choose printer button.
  */
  class ChangePrinterButtonListener implements ActionListener {

    public void actionPerformed(ActionEvent evt) {
      logger.log(2, "uiFrame", "--UI:UIFrame: change printer button pressed");

      // The button is re-enabled only after openChangePrinterWindow returns on the event thread.
      changePButton.setEnabled(false); // so it can't be pressed a second time while running

      uiCM.openChangePrinterWindow();

      changePButton.setEnabled(true); // reenable

    } // actionPerformed

  } // ChangePrinterButtonListener

  /***************************************
  * This method recurses to read in collections.
  */
  protected void readCollectionIntoModel(CollectionID cid) {
    logger.log(2, "uiFrame", "--UI:UIFrame: readCollectionIntoModel, cid="+cid);

    // cid must be a SimpleID. Every listed key needs a value in the model, because typeEquals is
    // called on it. Only set-of-collection values recurse, once per member collection, so
    // recursion depth equals collection nesting depth. Other values are read and skipped.
    int collHandle = ((SimpleID)cid).getID();
    AttrValue temporary;
    Vector keys = ((SimpleID) cid).getAttrIDOList();
    int keys_sz = keys.size();
    for (int j = 0; j < keys_sz; j++) {
      temporary = model.getAttrValue((AttrIDO)keys.elementAt(j), collHandle);
      if (temporary.typeEquals(407)) {
        logger.log(2, "uiFrame", "--UI:UIFrame: setOfCollection hit, recurse readCollectionIntoModel");

        Ipp1SetOfCollection collSet = (Ipp1SetOfCollection)temporary;
        for (int k = 0; k < collSet.size(); k++)
          readCollectionIntoModel(((IppCollection)collSet.elementAt(k)).getValue());
      }
    }

  }


  /***************************************
  * Handle the job settings button.
  */
  class JobSettingsButtonListener implements ActionListener {

    public void actionPerformed(ActionEvent evt) {

      UIFrame uiFrame = UIUtil.getUIFrame();
      // The wait cursor is shown for the refresh, then the previous cursor is restored. The frame
      // comes from UIUtil, where each new UIFrame registers itself in its constructor.
      Cursor tCursor = uiFrame.getCursor();

      uiFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      uiCM.refreshUI(rsrc.getString("JobSettings"));
      uiFrame.setCursor(tCursor);

    } // actionPerformed

  } // JobSettingsButtonListener

  /***************************************
  * Handle the status button.
  */
  class StatusButtonListener implements ActionListener {

    public void actionPerformed(ActionEvent evt) {

      UIFrame uiFrame = UIUtil.getUIFrame();
      Cursor tCursor = uiFrame.getCursor();

      uiFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      uiCM.refreshUI(rsrc.getString("Status"));
      uiFrame.setCursor(tCursor);

    } // actionPerformed

  } // StatusButtonListener

  /***************************************
  * Handle any button push for UI change.
  */
  class UIButtonListener implements ActionListener {

    public void actionPerformed(ActionEvent evt) {

      UIFrame uiFrame = UIUtil.getUIFrame();
      Cursor tCursor = uiFrame.getCursor();

      uiFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      String buttonName = evt.getActionCommand();
      uiCM.refreshUI(buttonName);
      uiFrame.setCursor(tCursor);

    } // actionPerformed

  } // UIButtonListener

  /***************************************
  * Handle the print button.
  */
  class PrintButtonListener implements ActionListener {

    public void actionPerformed(ActionEvent evt) {
      logger.log(2, "uiFrame", "--UI:UIFrame: Print button pressed");
      submitJobActions();
    } // actionPerformed

  } // PrintButtonListener

  /***************************************
  * Perform job submittal actions.
  *
  */
  public void submitJobActions() {
    logger.log(2, "uiFrame", "--UI:UIFrame: submitJobActions()");

    // A missing or empty requireAccount counts as "false". Only the exact value "true" enforces an
    // account.
    String requireAccount = uiCM.getPrefsProperties().loadProperties().getProperty("requireAccount");

    if (requireAccount == null || requireAccount.equals("")) {
      requireAccount = "false";
    }

    boolean validAccount = false;

    if (requireAccount.equals("true")) {
      // check to see if the account-id is populated
      int dhandle = model.getCurrentJobHandle();
      AttrValue tempVal = model.getAttrValue("job-account-id", dhandle);
      // An account counts as present only if the value exists, is specified and is a non-empty
      // string. The value must be a StringPrimitive, or the cast throws ClassCastException.
      if (tempVal == null || tempVal.isUnspecified() || ((StringPrimitive)tempVal).getValue().equals("")) {
        validAccount = false; // needed
      } else {
        validAccount = true;
      }
    } else {
      validAccount = true;
    }

    // The warning has no parent frame, and the print button keeps its current state.
    if (validAccount == false) {
      // show the need for account warning
      JOptionPane.showMessageDialog(null, 
        rsrc.getString("NeedAccountMsg"), rsrc.getString("NeedAccountTitle"), JOptionPane.ERROR_MESSAGE);
    } else {
      // make button insensitive
      setEnabledPrintButton(false);

      // validate the job
      model.validateJob();

      // check to see if we can continue after any conflicts
      boolean continueAfterChecks = uiCM.getContinueAfterConflicts();

      // check if the user canceled from the conflict popup
      if (!continueAfterChecks) {
        return;
      }

      // progress window will be launched to show job submittal progress
      submitJobProgressDialog =
        new SubmitJobProgressDialog(this, true, model, uiCM);
      // The dialog is kept in a field so jobSubmissionProgressComplete and updateSubmitJobProgress
      // can reach it. Those two require a prior submit; before one, the field is null.
      submitJobProgressDialog.setVisible(true);

    }

  } // submitJobActions()

  /***************************************
  * Update the separator sheets with the current media information and
  * give them a color alternating with the separator sheet media color.
  */
  public void updateSlipSheetsMedia() {
    logger.log(2, "uiFrame", "--UI:UIFrame: updateSlipSheetsMedia()");

    Vector sepSheets_elm4 = new Vector();

    int hndle = model.getCurrentJobHandle();
    AttrNode searchNode = model.getAttr("separator-sheets", hndle);
    // Jobs without separator-sheets are left untouched.
    if (searchNode == null) return;

    String searchNodeID = searchNode.getRelatedID();
    // This collects the keyword names listed for separator-sheets. Every element must be an
    // IppKeyword, or the cast throws ClassCastException. When no related ID or node exists, the
    // list stays empty and the else branch only logs.
    if (searchNodeID != null) {
        AttrNode vNode = model.getAttr(searchNodeID, 80);
        if (vNode != null) {
            for (int i = 0; i < vNode.size(); i++)
                sepSheets_elm4.addElement(((IppKeyword)vNode.elementAt(i)).getValue());
        }
    }

    // The color is read after replaceCollection, so it comes from the collection as replaced. A
    // blue medium gets white separators, and anything else gets blue. For example, "blue" gives
    // "white", while "white", an unspecified value or a non-keyword value gives "blue".
    if (sepSheets_elm4.contains("media-col")) {
      CollectionID sepSheets =
        ((IppCollection)model.getAttrValue("separator-sheets", hndle)).getValue();
      CollectionID mediaCol =
        ((IppCollection)((SimpleID)sepSheets).getAttrValue(new AttrIDO("media-col"))).getValue();

      IppCollection mediaCollection = 
        (IppCollection)model.getAttrValue("media-col", hndle);

      CollectionID jobMediaCol = mediaCollection.getValue();
      // This copies the job's current media into the separator sheets' media-col, so the
      // separators follow whatever media the job now uses.
      model.replaceCollection(jobMediaCol, mediaCol);

      // pick white if the media color is blue, otherwise blue
      String mainMediaColor = null;
      AttrValue attVal = ((SimpleID)mediaCol).getAttrValue(new AttrIDO("media-color"));
      if (attVal.isUnspecified() == false) {
        if (attVal.typeEquals(301)) {
            mainMediaColor = ((IppKeyword)attVal).getValue();
        }
      }

      int idnum = ((SimpleID)mediaCol).getID();
      String alternateColor = "blue";
      if (alternateColor.equals(mainMediaColor))
        model.setAttrValue("media-color", idnum, new IppKeyword("white"), false);
      else
        model.setAttrValue("media-color", idnum, new IppKeyword(alternateColor), false);
    } else {
      logger.log(1, "uiFrame", "--UI:UIFrame: media-col attribute is not supported but is necessary for slip-sheets");
    }
  }

  public void jobSubmissionProgressComplete() {
    logger.log(2, "uiFrame", "--UI:UIFrame: jobSubmissionProgressComplete()");
    // This is valid only after submitJobActions has created the dialog. The dialog is hidden
    // first, then its resources are released.
    submitJobProgressDialog.setVisible(false);
    submitJobProgressDialog.dispose();
  }

  public void updateSubmitJobProgress(ProgressMessage message) {
    submitJobProgressDialog.updateProgress(message);
  }

} // UIFrame
