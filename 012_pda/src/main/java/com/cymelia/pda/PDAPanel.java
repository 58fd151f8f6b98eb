/*
 * A modal wizard dialog collects one printer destination, either an LPR host, queue and type or an
 * IPP address, across named cards of a CardLayout and hands the result to the owning PDAFrame.
 * Navigation state lives in currentPanel together with the protocol and printer-kind radio
 * selections; actionPerformed reads these to choose the next card, toggle which of Previous, Next
 * and Finish are visible and move the default button. populatePrinterInfo can preload an existing
 * entry string and jump straight to the matching final card. On Finish the fields are joined into
 * a path string and passed with a scheme constant to finishClicked, which calls the frame's add or
 * change method and closes the dialog only when that call returns true.
 */
package com.cymelia.pda;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import com.cymelia.jxds.frontends.swingui.ColumnLayout;

/**
 * The dialog is its own ActionListener: the four buttons all route through actionPerformed, which
 * tells them apart by the action command set in the constructor.
 */
class PDAPanel extends JDialog implements ActionListener {

   /**
    * Every visible string and every printer-type entry is looked up through this object, and the
    * button and radio field initializers below call it, so it must stay declared before them
    * because field initializers run in textual order.
    */
   private LocalizedResources rsrc = new LocalizedResources("PDAFrame");
   private JTextField hostTextField = new JTextField(25);
   /**
    * A separate host field for the IPP card, so the LPR host and the IPP host keep their own
    * values when the user switches protocol.
    */
   private JTextField hostTextField2 = new JTextField(25);
   private JTextField queueTextField = new JTextField(25);
   private JTextField URLTextField = new JTextField(25);
   /**
    * Stays null until the two-argument constructor builds it from typeVector; setPrinterType and
    * getPrinterType need it built.
    */
   private JComboBox typeComboBox = null;
   /**
    * Holds localized display names, not resource keys; populatePrinterType appends to it, so each
    * constructor fills it once.
    */
   private Vector typeVector = new Vector();

   private JButton cancelButton =
      new JButton(rsrc.getString("Cancel"));
   private JButton previousButton =
      new JButton(rsrc.getString("Previous"));
   private JButton nextButton =
      new JButton(rsrc.getString("Next"));
   private JButton finishButton =
      new JButton(rsrc.getString("Finish"));

   private JRadioButton lprRadioButton =
      new JRadioButton(rsrc.getString("LPRPrinter"));
   /**
    * IPP is preselected, so pressing Next on the start card without touching the radios leads to
    * IPP1PANEL.
    */
   private JRadioButton ippRadioButton =
      new JRadioButton(rsrc.getString("IPPPrinter"), true);
   private JRadioButton otherRadioButton =
      new JRadioButton(rsrc.getString("OtherPrinter"));

   /**
    * Preselected in the printer-kind group, so Next on IPP1PANEL goes to the host-name card unless
    * the other option was picked.
    */
   private JRadioButton docuspRadioButton =
      new JRadioButton(rsrc.getString("DocuSPPrinter"), true);

   private JPanel centerPanel = new JPanel();
   /**
    * Holds the name of the visible card and is compared by reference in actionPerformed, so it
    * must always be assigned one of the panel constants below, never an equal string built at run
    * time.
    */
   private String currentPanel = new String();

   // this dialog window's parent frame
   private PDAFrame parentf;

   // add or modify?
   private String dialogType;
   private String ippPrefix = "http://";
   private String ippPostfix = ":631/servlet/IPPServlet.IppPrinter";

   // Initial panel, prompts for choosing printer type
   static final String STARTPANEL =
      "Initial Panel with printer choice";
   // LPR panel, prompts for lpr hostname & lpr queue name
   static final String LPR1PANEL =
      "LPR panel with host name";
   // IPP panel, prompts for type of printer 
   // e.g. DocuSP or other
   static final String IPP1PANEL =
      "IPP panel with choice of DocuSP and Other";
   // IPP DocuSP panel, prompts for IPP hostname
   static final String IPP2PANEL =
      "IPP panel with host name";
   // IPP other panel, prompts for the entire printer URL
   static final String IPP3PANEL =
      "IPP panel with full url";

   /**
    * Reset to false only by Cancel; closing the window through its frame leaves it as it was.
    */
   private boolean result = false;

   /**
    * Fills typeVector but builds no cards, buttons, listeners or combo box, and leaves parentf and
    * dialogType null.
    */
   public PDAPanel(PDAFrame viewer) {
      super(viewer, true);
      populatePrinterType();
   }


   // constructor
   public PDAPanel(PDAFrame viewer, String dialogType) {
      // Modal and owned by viewer, so positionWindow can place it relative to that frame.
      super(viewer, true);

      // dialogType is compared by reference with the literals "add" and "modify", so the caller
      // must pass those literals; any other string leaves the title unset and makes finishClicked
      // ignore Finish.
      if (dialogType == "add")
         setTitle(rsrc.getString("AddPrinter"));
      else if (dialogType == "modify")
         setTitle(rsrc.getString("ModifyPrinter"));

      parentf = viewer;
      this.dialogType = dialogType;
      currentPanel = STARTPANEL;

      // Closing the window disposes the dialog without touching result.
      addWindowListener(
          new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                 dispose();
              }
          }
       );

      cancelButton.addActionListener(this);
      // These command strings are exactly what actionPerformed compares against; renaming one
      // requires changing both places.
      cancelButton.setActionCommand("cancel");
      previousButton.addActionListener(this);
      previousButton.setActionCommand("previous");
      nextButton.addActionListener(this);
      nextButton.setActionCommand("next");
      finishButton.addActionListener(this);
      finishButton.setActionCommand("finish");

      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      // Cards are added later under the panel constants as names, and every cardLayout.show call
      // must use the same strings.
      centerPanel.setLayout(new CardLayout());
      centerPanel.setBorder(new EmptyBorder(3, 5, 10, 5));

      Container contentPane = new JPanel(new BorderLayout());

      JPanel startPanel = new JPanel(new ColumnLayout());
      startPanel.setBorder(new EmptyBorder(3, 0, 0, 0));

      JPanel lprPanel = new JPanel(gridbag);
      lprPanel.setBorder(new EmptyBorder(0, 5, 0, 0));

      JPanel ippPanel1 = new JPanel(new ColumnLayout());
      ippPanel1.setBorder(new EmptyBorder(3, 0, 0, 0));

      JPanel ippPanel2 = new JPanel(new ColumnLayout());
      ippPanel2.setBorder(new EmptyBorder(3, 0, 0, 0));

      JPanel ippPanel3 = new JPanel(new ColumnLayout());
      ippPanel3.setBorder(new EmptyBorder(3, 0, 0, 0));

      Container transparentButtonPanel =
         new JPanel(new FlowLayout(FlowLayout.RIGHT));

      JLabel lprHostLabel = new JLabel(
         rsrc.getString("HostName"));

      JLabel ippHostLabel = new JLabel(
         rsrc.getString("HostName"));

      JLabel lprQueueLabel = new JLabel(
         rsrc.getString("QueueName"));

      JLabel instructionLabel = new JLabel(
           rsrc.getString("Instruction"));

      JLabel instruction2Label = new JLabel(
           rsrc.getString("Instruction2"));

      JLabel urlLabel =
         new JLabel(rsrc.getString("PrinterURL"));

      JLabel printerTypeLabel =
         new JLabel(rsrc.getString("PrinterType"));


      // Two independent groups: one picks the protocol, the other the IPP printer kind, and each
      // keeps a single selection.
      ButtonGroup protocolGroup = new ButtonGroup();

      ButtonGroup printerGroup = new ButtonGroup();

      protocolGroup.add(ippRadioButton);
      protocolGroup.add(lprRadioButton);

      printerGroup.add(docuspRadioButton);
      printerGroup.add(otherRadioButton); 

      // The list must be filled before the combo box is built so the box starts with every entry.
      populatePrinterType();
      typeComboBox = new JComboBox(typeVector);

      // initial panel
      startPanel.add(instructionLabel);
      startPanel.add(ippRadioButton);
      startPanel.add(lprRadioButton);

      // lpr panel
      c.gridwidth = GridBagConstraints.RELATIVE;
      c.anchor = GridBagConstraints.EAST;
      c.weightx = 0.0;
      c.insets = new Insets(6, 0, 6, 6);
      // setConstraints stores its own copy of c, so c can be switched below to REMAINDER width and
      // west anchor for the fields; RELATIVE labels then sit right-aligned before a field that
      // ends the row.
      gridbag.setConstraints(lprHostLabel, c);
      gridbag.setConstraints(lprQueueLabel, c);
      gridbag.setConstraints(printerTypeLabel, c);

      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.WEST;
      gridbag.setConstraints(hostTextField, c);
      gridbag.setConstraints(queueTextField, c);
      gridbag.setConstraints(typeComboBox, c);

      lprPanel.add(lprHostLabel);
      lprPanel.add(hostTextField);
      lprPanel.add(lprQueueLabel);
      lprPanel.add(queueTextField);
      lprPanel.add(printerTypeLabel);
      lprPanel.add(typeComboBox);

      // ippItem1 panel
      ippPanel1.add(instruction2Label);
      ippPanel1.add(docuspRadioButton);
      ippPanel1.add(otherRadioButton);

      // ippItem2 panel
      ippPanel2.add(ippHostLabel);
      ippPanel2.add(hostTextField2);

      // ippItem3 panel
      ippPanel3.add(urlLabel);
      ippPanel3.add(URLTextField);

      // The first card added is the one CardLayout shows initially, so STARTPANEL must stay first.
      centerPanel.add(STARTPANEL, startPanel);
      centerPanel.add(LPR1PANEL, lprPanel);
      centerPanel.add(IPP1PANEL, ippPanel1);
      centerPanel.add(IPP2PANEL, ippPanel2);
      centerPanel.add(IPP3PANEL, ippPanel3);

      // Add the buttons
      transparentButtonPanel.add(cancelButton);
      transparentButtonPanel.add(previousButton);
      transparentButtonPanel.add(nextButton);
      transparentButtonPanel.add(finishButton);

      // Add the button panel at the bottom
      contentPane.add(transparentButtonPanel, 
          BorderLayout.SOUTH);

      // Cards go north and the buttons south inside an inner panel, which then fills the dialog's
      // own content pane.
      contentPane.add(centerPanel, BorderLayout.NORTH);

      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(contentPane);

      // equalize the buttons
      Vector buttons = new Vector();
      buttons.addElement(nextButton);
      buttons.addElement(cancelButton);
      buttons.addElement(previousButton);
      buttons.addElement(finishButton);
      // getMaxWidth returns the widest preferred width paired with the first button's height;
      // giving that size to all four makes them equal, e.g. widths 60, 70, 80 and 65 all become
      // 80.
      Dimension maxSize = PDAUtil.getMaxWidth(buttons);

      nextButton.setPreferredSize(maxSize);
      cancelButton.setPreferredSize(maxSize);
      previousButton.setPreferredSize(maxSize);
      finishButton.setPreferredSize(maxSize);

      // Enter triggers Next on the start card; later steps move the default to whichever of Next
      // or Finish is visible.
      getRootPane().setDefaultButton(nextButton);
      nextButton.setVisible(true);
      cancelButton.setVisible(true);
      // Only Next and Cancel are shown on the start card, since there is nothing to go back to or
      // finish yet.
      previousButton.setVisible(false);
      finishButton.setVisible(false);

      // make the window at least three button widths wide,
      // plus a little padding
      int minWidth = 3 * maxSize.width;
      // Example: a maxSize width of 80 gives minWidth 240; a center panel preferring 200 pixels is
      // widened to 265 and keeps its preferred height.
      if(centerPanel.getPreferredSize().width<minWidth) {
         int prefHeight = centerPanel.getPreferredSize().height;
         centerPanel.setPreferredSize(new Dimension(minWidth+25, prefHeight));
      }

      // Packing first gives the dialog its real size, which positionWindow reads to center it over
      // the parent.
      pack();
      PDAUtil.positionWindow(this);
   }

   /**
    * Entries appear in the combo box in this order; each key is stored as its localized text,
    * which getPrinterType later converts back through parentf.getConvertedType.
    */
   private void populatePrinterType () {
      typeVector.add(rsrc.getString("DC2045"));
      typeVector.add(rsrc.getString("DC2060"));
      typeVector.add(rsrc.getString("DC6060"));
      typeVector.add(rsrc.getString("DCiGen3"));
      typeVector.add(rsrc.getString("DT6100"));
      typeVector.add(rsrc.getString("DT6115"));
      typeVector.add(rsrc.getString("DT6135"));
      typeVector.add(rsrc.getString("DT6155"));
      typeVector.add(rsrc.getString("DT6180"));
      typeVector.add(rsrc.getString("DP100EPS"));
      typeVector.add(rsrc.getString("DP115EPS"));
      typeVector.add(rsrc.getString("DP135EPS"));
      typeVector.add(rsrc.getString("DP155EPS"));
      typeVector.add(rsrc.getString("DP180EPS"));
      typeVector.add(rsrc.getString("DP350"));
      typeVector.add(rsrc.getString("DP425"));
      typeVector.add(rsrc.getString("DP500"));
      typeVector.add(rsrc.getString("DP700"));
      typeVector.add(rsrc.getString("DP850"));
      typeVector.add(rsrc.getString("DP1000"));
      typeVector.add(rsrc.getString("DT65"));
      typeVector.add(rsrc.getString("DT75"));
      typeVector.add(rsrc.getString("DT90"));
      typeVector.add(rsrc.getString("DP65"));
      typeVector.add(rsrc.getString("DP75"));
      typeVector.add(rsrc.getString("DP90"));
      typeVector.add(rsrc.getString("DT135NS"));
      typeVector.add(rsrc.getString("DP92CNPS"));
      typeVector.add(rsrc.getString("DP4850NPS"));
      typeVector.add(rsrc.getString("DP4890NPS"));
      typeVector.add(rsrc.getString("DP4050NPS"));
      typeVector.add(rsrc.getString("DP4090NPS"));
      typeVector.add(rsrc.getString("DP96NPS"));
      typeVector.add(rsrc.getString("DP100NPS"));
      typeVector.add(rsrc.getString("DP115NPS"));
      typeVector.add(rsrc.getString("DP135NPS"));
      typeVector.add(rsrc.getString("DP155NPS"));
      typeVector.add(rsrc.getString("DP180NPS"));
      typeVector.add(rsrc.getString("DP4635NPS"));
   }

   /**
    * Preloads the dialog from a stored entry and shows its final card directly with Finish as
    * default; Previous stays hidden as the constructor left it.
    */
   public void populatePrinterInfo(String printerInfo) {
      CardLayout cardLayout = (CardLayout)centerPanel.getLayout();
      // LPR
      if (printerInfo.startsWith("ASCIILPR")) {
         lprRadioButton.setSelected(true);
         // LPR entries are expected as "ASCIILPR,host,queue,type": for "ASCIILPR,h1,q1,T" the host
         // runs from index 9 to the next comma ("h1"), the queue is "q1", and the text after the
         // last comma ("T") is used as a resource key. With fewer than three commas indexOf
         // returns -1 and substring throws.
         int startIndex = printerInfo.indexOf(",") + 1;
         int endIndex = printerInfo.indexOf(",", startIndex);
         setLprHostname(printerInfo.substring(startIndex, endIndex));

         int startIndex2 = endIndex + 1;
         int endIndex2 = printerInfo.indexOf(",", startIndex2);
         setLprQueuename(printerInfo.substring(startIndex2, endIndex2));

         int startIndex3 = printerInfo.lastIndexOf(",") + 1;
         int endIndex3 = printerInfo.length();
         setPrinterType(printerInfo.substring(startIndex3, endIndex3));

         cardLayout.show(centerPanel, "LPR panel with host name");
         currentPanel = LPR1PANEL;
         nextButton.setVisible(false);
         finishButton.setVisible(true);
         getRootPane().setDefaultButton(finishButton);
      }
      // IPP
      else { 
         ippRadioButton.setSelected(true);
         if ((printerInfo.startsWith(ippPrefix) == true) ||
             (printerInfo.startsWith("ipp://") == true)) {
            int startIndex = 0;
            int endIndex = printerInfo.lastIndexOf("/");
            String docuspPrinterTokens = 
               "servlet/IPPServlet.IppPrinter";
            int docuspIndex = printerInfo.indexOf(docuspPrinterTokens);
            // Because the string starts with a scheme, a match can never be at index 0, so any
            // positive index means the servlet path was found.
            if (docuspIndex > 0) {
               docuspRadioButton.setSelected(true);
               // There is a docusp printer
               URL url;
               try{
                  url = new URL(printerInfo);
                  setIppHostname(url.getHost());
               } 
               catch (MalformedURLException e) {
                  JOptionPane.showMessageDialog(this, 
                  new MessageFormat(
                     rsrc.getString("MalformedURL")).format(
                         new Object[] { e.getMessage() }),
                  rsrc.getString("MalformedURLTitle"), 
                  JOptionPane.ERROR_MESSAGE); 
               }
               cardLayout.show(centerPanel, "IPP panel with host name");
               currentPanel = IPP2PANEL;
               nextButton.setVisible(false);
               finishButton.setVisible(true);
               getRootPane().setDefaultButton(finishButton);
            } else { // Other
               otherRadioButton.setSelected(true);
               setPrinterURL(printerInfo);

               cardLayout.show(centerPanel, "IPP panel with full url");
               currentPanel = IPP3PANEL;
               nextButton.setVisible(false);
               finishButton.setVisible(true);
               getRootPane().setDefaultButton(finishButton);
            }        
         } else { // Other
            otherRadioButton.setSelected(true);
            setPrinterURL(printerInfo);

            cardLayout.show(centerPanel, "IPP panel with full url");
            currentPanel = IPP3PANEL;
            nextButton.setVisible(false);
            finishButton.setVisible(true);
            getRootPane().setDefaultButton(finishButton);
         }
      }
   }

   // accessors for the text fields of this panel

   private void setLprHostname(String hostname) {
      hostTextField.setText(hostname);
   }

   private String getLprHostname() {
      return hostTextField.getText();
   }

   private void setIppHostname(String hostname) {
      hostTextField2.setText(hostname);
   }

   private String getIppHostname() {
      return hostTextField2.getText();
   }


   private void setPrinterURL(String url) {
      URLTextField.setText(url);
   }

   private String getPrinterURL() {
      return URLTextField.getText();
   }

   private void setLprQueuename(String queuename) {
      queueTextField.setText(queuename);
   }

   private String getLprQueuename() {
      return queueTextField.getText();
   }

   private void setPrinterType(String printerType) {
      // Takes a resource key, not a display name; for a non-editable JComboBox, a looked-up name
      // that is not in the list leaves the current selection unchanged.
      typeComboBox.setSelectedItem(rsrc.getString(printerType));
   }

   private String getPrinterType() {
      // Converts the selected display name back through the parent frame, so this needs parentf,
      // which only the two-argument constructor sets.
      String value = (String)typeComboBox.getSelectedItem();
      return parentf.getConvertedType(value);
   }

   public Vector getTypeVector () {
      // Returns the same vector the combo box was built from, not a copy.
      return typeVector;
   }

   private void finishClicked(String printerPath, String printerScheme)
   {
     // When the frame's add or change call returns false the dialog stays open so the user can
     // correct the fields and press Finish again.
     if (dialogType == "modify")
     {
        boolean changed = false;
        changed = parentf.changeExistingVal(printerPath, 
          printerScheme);
        if (changed)
           dispose();  // otherwise keep trying
     }
     else if (dialogType == "add")
     {
        boolean added = false;
        added = parentf.addNewVal(printerPath, printerScheme);
        if (added)
           dispose();  // otherwise keep trying
     }
   }

   /* 
    * @return  true once the finish button has been pressed. Whether
    * the add or modify action succeeded is not checked.
    */
   public boolean getResult()
   {
      return result;
   }


   // event listener for all button events
   public void actionPerformed(ActionEvent e) {

      String command = e.getActionCommand();
      // Holds only for the two-argument constructor, which installs the CardLayout; otherwise the
      // panel keeps its default layout and this cast fails.
      CardLayout cardLayout = (CardLayout)centerPanel.getLayout();

      if (command.equals("next")) {
         if (lprRadioButton.isSelected()) {
            // LPR has a single detail card, so Finish replaces Next right away and the host field
            // gets focus.
            if (currentPanel == STARTPANEL) {
               cardLayout.show(centerPanel, "LPR panel with host name");
               currentPanel = LPR1PANEL;
               previousButton.setVisible(true);
               nextButton.setVisible(false);
               finishButton.setVisible(true);
               getRootPane().setDefaultButton(finishButton);
               hostTextField.requestFocus();
            }
         }

         // A separate if rather than else-if, but both radios share one group, so at most one of
         // the two blocks runs per click.
         if (ippRadioButton.isSelected()) {
            if (currentPanel == STARTPANEL) {
               cardLayout.show(centerPanel, "IPP panel with choice of DocuSP and Other");
               currentPanel = IPP1PANEL;
               previousButton.setVisible(true);
               nextButton.setVisible(true);
               finishButton.setVisible(false);
               getRootPane().setDefaultButton(nextButton);
            } 
            else if (currentPanel == IPP1PANEL) {
               // From the printer-kind card, the chosen kind picks between the full-URL card and
               // the host-name card, each of which ends the wizard.
               if (otherRadioButton.isSelected()) {
                   cardLayout.show(centerPanel, "IPP panel with full url");
                   currentPanel = IPP3PANEL;
                   nextButton.setVisible(false);
                   finishButton.setVisible(true);
                   getRootPane().setDefaultButton(finishButton);
                   URLTextField.requestFocus();
               } else if (docuspRadioButton.isSelected()) {
                   cardLayout.show(centerPanel, "IPP panel with host name");
                   currentPanel = IPP2PANEL;
                   nextButton.setVisible(false);
                   finishButton.setVisible(true);
                   getRootPane().setDefaultButton(finishButton);
                   hostTextField2.requestFocus();
               }
            }
         }

      } // end if next

      else if (command.equals("previous")) {

         if (lprRadioButton.isSelected()) {
            if (currentPanel == LPR1PANEL) {
               cardLayout.show(centerPanel, "Initial Panel with printer choice");
               currentPanel = STARTPANEL;
               previousButton.setVisible(false);
               nextButton.setVisible(true);
               finishButton.setVisible(false);
               getRootPane().setDefaultButton(nextButton);
            }
         }

         else if (ippRadioButton.isSelected()) {
            // Next is already visible and Finish already hidden on IPP1PANEL, so only Previous
            // needs hiding here.
            if (currentPanel == IPP1PANEL) {
              cardLayout.show(centerPanel, "Initial Panel with printer choice");
              currentPanel = STARTPANEL;
              previousButton.setVisible(false);
              getRootPane().setDefaultButton(nextButton);
            }
            else if (currentPanel == IPP2PANEL) {
              cardLayout.show(centerPanel, "IPP panel with choice of DocuSP and Other");
              currentPanel = IPP1PANEL;
              nextButton.setVisible(true);
              finishButton.setVisible(false);
              getRootPane().setDefaultButton(nextButton);
            }
            else if (currentPanel == IPP3PANEL) { 
              cardLayout.show(centerPanel, "IPP panel with choice of DocuSP and Other");
              currentPanel = IPP1PANEL;
              nextButton.setVisible(true);
              finishButton.setVisible(false);
              getRootPane().setDefaultButton(nextButton);
            }
         }

      } // end previous 

      else if (command.equals("finish")) {

         // Set before any validation, so it stays true even when a field is missing and the dialog
         // remains open.
         result = true; // add/modify button is pressed
	 // initialization
         int portindex = 0;
         int portvalue = 0;

         if (lprRadioButton.isSelected()) {

            String printerScheme = PDAFrame.LPR_PRINTER;
            String printerPath = null;

            boolean valid1 = false;
            boolean valid2 = false;
            boolean valid3 = false;

            // Each empty field produces its own message box, so one click can show two messages in
            // a row.
            String hostname = getLprHostname();
            if (!hostname.equals("")) {
               setLprHostname(getLprHostname());
               valid1 = true;

            } else {
               valid1 = false;
               JOptionPane.showMessageDialog(this, 
                    rsrc.getString("MustEnterLprHost"));
            }

            String queuename = getLprQueuename();
            if (!queuename.equals("")) {
               setLprQueuename(getLprQueuename());
               valid2 = true;
            }
            else
            {
               valid2 = false;
               JOptionPane.showMessageDialog(this, 
                  rsrc.getString("MustEnterQueue"));
	    }       
               
            String printerType = getPrinterType();
            if(!printerType.equals("")) {
               setPrinterType(getPrinterType());
               valid3 = true;
            }
            else {
               valid3 = false;
               JOptionPane.showMessageDialog(this, 
                    rsrc.getString("MustEnterPrinterType"));
            }

            if (valid2 && valid1)
            {
               // Builds the same comma format populatePrinterInfo parses, e.g. "ASCIILPR,h1,q1,T",
               // where T is the converted type from getPrinterType.
               printerPath = "ASCIILPR," + 
                  getLprHostname() + "," +
                  getLprQueuename() + "," +
                  getPrinterType();
               finishClicked(printerPath, printerScheme);
            }

         } 

         else if (ippRadioButton.isSelected()) {

            if (docuspRadioButton.isSelected()) {
               
               String printerScheme = PDAFrame.IPP_DOCUSP_PRINTER;
               String printerPath = null;

               boolean valid = false;

               String ippHostname =  getIppHostname();
               if (!ippHostname.equals("")) {
                  valid = true;
                  printerPath = ippPrefix + getIppHostname() + ippPostfix;
                  finishClicked(printerPath, printerScheme);
               }
               else { // Ip Hostname is empty. Should not be like this.
                  valid = false;
                  JOptionPane.showMessageDialog(this, 
                       rsrc.getString("MustEnterIppHost"));
               }
	    }

            // The two printer-kind radios share a group, so only one of this block and the one
            // above runs.
            if (otherRadioButton.isSelected()) {

               String printerScheme = PDAFrame.IPP_OTHER_PRINTER;
               String printerPath = null;

               boolean valid = false;

               String printerURL = getPrinterURL();
               if (!printerURL.equals("")) {
                  // The URL is passed exactly as typed; unlike the host-name case, no prefix or
                  // postfix is added.
                  printerPath = getPrinterURL();
                  valid = true;
                  finishClicked(printerPath, printerScheme);
               }
               else { // printer URL is empty, should not be like this
                  valid = false; 
                  JOptionPane.showMessageDialog(this,
                     rsrc.getString("MustEnterPrinterURL"));
               }
	    }

          }  // end else if

      } // end else if finish

      else if (command.equals("cancel")) {
	  // Cancel is the one path that clears result before disposing; the window-close handler
	  // leaves it as it was.
	  result = false; // cancel button is pressed
          dispose();
      }

   }  // end actionPerformed event listener

}
