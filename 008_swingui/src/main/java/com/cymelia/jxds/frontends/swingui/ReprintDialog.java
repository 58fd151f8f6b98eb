/*
 * Shows a modal dialog that switches a job between no reprint, reprinting a file from one of the
 * printer's save locations, and printing a file from the server disk, then rewrites the model's
 * documents to match. The constructor reads the printer's save-location-supported URIs and treats
 * an empty list as a non-IPP printer, which hides the repository chooser. It then splits the
 * model's current document name into a repository prefix and a relative path. RadioListener
 * repopulates the chooser and sets the model's reprint flag as soon as a button is selected. On
 * OK, actionPerformed deletes the documents or replaces them with one built from the prefix and
 * the path. Because setVisible blocks, the constructor returns only after the dialog closes, then
 * restores the flag unless OK succeeded; callers read getResult and getReprintState afterwards.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppURI;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The ReprintDialog allows a user to turn on -- or off -- Reprint Job functionality.
 * Selecting "Off" means that the Reprint Job functionality is turned off and any
 * documents are removed. Selecting "Reprint" will allow a user to reprint the file
 * that is supplied in the associated textfield, relative to one of the printer's
 * save locations. When "Print Server File" is selected, a user can print a file on
 * the server's hard disk.
 */
public class ReprintDialog extends JDialog implements ActionListener {

     // =======================================
     // ... data members
     // =======================================

    private Logger logger;

     /** resource bundle */
     private LocalizedResources rsrc = new LocalizedResources("AbstractMolecule");

     /** parent frame */
     private UIFrame uiFrame;

     /** model */
     private iModel model;

    /**
     * The three buttons share one ButtonGroup, and selecting any of them runs RadioListener, which
     * writes the model's reprint flag immediately rather than waiting for OK.
     */
    private JRadioButton offRadioButton = new JRadioButton(rsrc.getString("OffOption"));
    private JRadioButton reprintRadioButton = new JRadioButton(rsrc.getString("ReprintOption"));
    private JRadioButton serverFileRadioButton = new JRadioButton(rsrc.getString("PSFOption"));

    private JLabel locnLabel = new JLabel(rsrc.getString("SaveLocnText"));
    /**
     * Holds the path relative to the chosen repository; on OK it is appended to the combo
     * selection to form the document name.
     */
    private JTextField locnTextField = new JTextField(25);

    private JLabel repositoryLabel = new JLabel(rsrc.getString("SaveJobRepository"));
    /**
     * Filled only by RadioListener and emptied on every selection change; on a non-IPP printer it
     * stays empty, so its selected item is null.
     */
    private JComboBox repositoryComboBox = new JComboBox();

    /** this is set to true when OK is pressed or false if cancelled */
    private boolean result;

    /** display the appropriate reprint state */
     private int reprintState;
     /**
      * The constructor treats any value other than NO_REPRINT or REPRINT as PRINT_SERVER_FILE.
      */
     public static final int NO_REPRINT = 0;
     public static final int REPRINT = 1;
     public static final int PRINT_SERVER_FILE = 2;

     /** some handy strings */
     private final String FILE_URI_SYNTAX = "file:///";

     /** save-location-supported attribute in current printer */
     private Vector saveLocations = new Vector();

     /**
      * Cleared by the constructor when the printer reports no save locations; while false the
      * repository label and combo are never added to the layout.
      */
     private boolean ippPrinter = true;

    // ========================================================
    // ... constructors etc...
    // ========================================================
        /**
     * Constructor.
     *
     * @param uiFrame - parent UIFrame
     * @param model - Model
     * @param reprintState - current setting for reprint
     */
    public ReprintDialog(UIFrame uiFrame, iModel model, int reprintState) {
        // Modal, so the setVisible(true) at the end of this constructor blocks until
        // actionPerformed hides the dialog.
        super(uiFrame,true);

        logger = Logger.getInstance();
        logger.log(2, "ui", "--UI:ReprintDialog constructor");

        this.uiFrame = uiFrame;
        this.model = model;

        this.reprintState = reprintState;

        setTitle(rsrc.getString("ReprintTitle"));

        // Get the save-location-supported attribute from the Model
        AttrNode atn = model.getAttr("save-location-supported", 80);
        // A null node leaves saveLocations empty, which marks the printer as non-IPP below.
        if (atn != null) {

            for (int i = 0; i < atn.size(); i++) {
                AttrValue av = (AttrValue)(atn.elementAt(i));
                // Each attribute value is cast to IppURI, and its string form is stored.
                String uri = ((IppURI)(Object)av).getValue().toString();
                if (!uri.startsWith(FILE_URI_SYNTAX) && uri.startsWith("file:/")) {
                    StringBuffer uriSb = new StringBuffer();
                    uriSb.append(FILE_URI_SYNTAX);
                    uriSb.append(uri.substring("file:/".length()));
                    uri = new String(uriSb.toString());
                }
                //normal operation
                saveLocations.addElement(uri);
            }
        }

        // If there aren't any save-locations the printer may be lpr.
        // Otherwise assume its an ipp printer.
        if (saveLocations.size() == 0) {
            // With no save locations, the repository prefix is empty and only the relative text
            // field is used.
            ippPrinter = false;
        }

        JPanel optionPanel = new JPanel();
        optionPanel.setBorder(BorderFactory.createEmptyBorder(8,8,0,8));
        optionPanel.setLayout(new BoxLayout(optionPanel,BoxLayout.Y_AXIS));

        ButtonGroup bg = new ButtonGroup();

        bg.add(offRadioButton);
        bg.add(reprintRadioButton);
        bg.add(serverFileRadioButton);

        // Listeners are added before the initial selection so the setSelected call below fires
        // RadioListener, filling the combo before the prefill code selects an item in it.
        RadioListener rl = new RadioListener();
        offRadioButton.addItemListener(rl);
        reprintRadioButton.addItemListener(rl);
        serverFileRadioButton.addItemListener(rl);

        // The initial selection also sets the model's reprint flag through RadioListener.
        if (reprintState == NO_REPRINT) {
            offRadioButton.setSelected(true);
        } else if (reprintState == REPRINT){
            reprintRadioButton.setSelected(true);
        } else {
            serverFileRadioButton.setSelected(true);
        }

        optionPanel.add(offRadioButton);
        optionPanel.add(reprintRadioButton);
        optionPanel.add(serverFileRadioButton);

        JPanel comboBoxPanel = new JPanel(new BorderLayout());

        repositoryLabel.setLabelFor(repositoryComboBox);

        if (ippPrinter) {
            comboBoxPanel.add(repositoryLabel, BorderLayout.NORTH);
            comboBoxPanel.add(repositoryComboBox);
        }

        JPanel locnPanel = new JPanel(new BorderLayout());
        locnPanel.setBorder(BorderFactory.createEmptyBorder(4,0,0,0));

        locnLabel.setLabelFor(locnTextField);
        locnPanel.add(locnLabel,BorderLayout.NORTH);
        locnPanel.add(locnTextField);

        JPanel locationPanel = new JPanel(new BorderLayout());
        locationPanel.setBorder(BorderFactory.createEmptyBorder(0,32,8,8));
        locationPanel.add(comboBoxPanel,BorderLayout.NORTH);
        locationPanel.add(locnPanel,BorderLayout.SOUTH);

        // Prefills from the first entry of the model's document list, so a reprint state other
        // than NO_REPRINT expects at least one document to exist.
        if (reprintState != NO_REPRINT) {
            logger.log(2, "ui", "--UI:ReprintDialog: current value is reprint or print server file");

            Vector docIDs = model.getDocumentIDList();

            // we only have one
            String originalLocn = model.getDocumentName((Integer)docIDs.elementAt(0));
            if (ippPrinter) {
                for (int i = 0 ; i < saveLocations.size() ; i++) {
                    String currentLocation = (String)saveLocations.elementAt(i);
                    if (originalLocn.startsWith(currentLocation)) {
                        logger.log(2, "ui", "--UI:ReprintDialog:  on IPP printer type, reprint job");
                        // fill in the location for this printer
                        repositoryComboBox.setSelectedItem(currentLocation);
                        int length = currentLocation.length();
                        locnTextField.setText(originalLocn.substring(length));
                        logger.log(2, "ui", "--UI:ReprintDialog:   set location to " + originalLocn.substring(length));
                        break;
                    } else if (i == saveLocations.size()-1) {
                        // changed printers -- need to fill in some default
                        if (reprintState == PRINT_SERVER_FILE) {
                            logger.log(2, "ui", "--UI:ReprintDialog:  on IPP printer type, print server file job");
                            repositoryComboBox.setSelectedItem(FILE_URI_SYNTAX);
                            if (originalLocn.startsWith(FILE_URI_SYNTAX)) {
                                int length = FILE_URI_SYNTAX.length();
                                locnTextField.setText(originalLocn.substring(length));
                                logger.log(2, "ui", "--UI:ReprintDialog:   set location to " + originalLocn.substring(length));
                            } else {
                                logger.log(2, "ui", "--UI:ReprintDialog:   changed from LPR printer, set location to " + originalLocn);
                                locnTextField.setText(originalLocn);
                            }
                        } else if (reprintState == REPRINT) {
                            logger.log(2, "ui", "--UI:ReprintDialog:  on IPP printer type, reprint job");
                            // Selects the last save location; in this branch the document did not
                            // start with it, so the text field gets the whole original name.
                            repositoryComboBox.setSelectedItem(currentLocation);
                            if (originalLocn.startsWith(currentLocation)) {
                                int length = currentLocation.length();
                                locnTextField.setText(originalLocn.substring(length));
                                logger.log(2, "ui", "--UI:ReprintDialog:   set location to " + originalLocn.substring(length));
                            } else {
                                logger.log(2, "ui", "--UI:ReprintDialog:   changed from LPR printer, set location to " + originalLocn);
                                locnTextField.setText(originalLocn);
                            }
                        }
                    }
                }
            } else {
                // on an lpr printer we only want to use the relative location
                if (originalLocn.startsWith(FILE_URI_SYNTAX)) {
                    int length = FILE_URI_SYNTAX.length();
                    locnTextField.setText(originalLocn.substring(length));
                    logger.log(2, "ui", "--UI:ReprintDialog:  on LPR printer type, fill in relative location of " + originalLocn.substring(length));
                } else {
                    logger.log(2, "ui", "--UI:ReprintDialog:  on LPR printer type, fill in relative location of " + originalLocn);
                    locnTextField.setText(originalLocn);
                }
            }
        }

        // Add buttons at the bottom
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(8,3,8,3));

        JButton oButton = new JButton(rsrc.getString("OK"));
        JButton cButton = new JButton(rsrc.getString("Cancel"));

        oButton.addActionListener(this);
        cButton.addActionListener(this);

        oButton.setActionCommand("OK");
        cButton.setActionCommand("Cancel");

        // The mnemonic is the first character of each localized string.
        oButton.setMnemonic(rsrc.getString("OKMnemonic").charAt(0));
        cButton.setMnemonic(rsrc.getString("CancelMnemonic").charAt(0));

        // Give both buttons the same preferred size
        Vector btnV = new Vector();
        btnV.addElement(oButton);
        btnV.addElement(cButton);
        // Both buttons get the same width so the right-aligned row lines up.
        Dimension d = UIUtil.getMaxWidth(btnV);
        oButton.setPreferredSize(d);
        cButton.setPreferredSize(d);

        buttonPanel.add(oButton);
        buttonPanel.add(cButton);

        // Pressing Enter anywhere in the dialog acts as OK.
        getRootPane().setDefaultButton(oButton);
        getContentPane().add(optionPanel,BorderLayout.NORTH);
        getContentPane().add(locationPanel,BorderLayout.CENTER);
        getContentPane().add(buttonPanel,BorderLayout.SOUTH);

        pack();

        UIUtil.positionWindow(this);

        // Blocks here until OK or Cancel hides the dialog.
        setVisible(true);

        // the radio buttons set the reprint flag as they change: put it back if not OK
        if (!result) {
            // Closing without a successful OK, by Cancel or the window control, sets the flag back
            // to true only for REPRINT, because off and print-server-file both keep it false.
            model.setReprintJobFlag(reprintState == REPRINT);
        }
    }

    // ========================================================
    // ... Listener to respond to changes in the RadioButtons
    // ========================================================
    class RadioListener implements ItemListener {
        /**
         * Acts only on SELECTED; the matching DESELECTED event for the previously chosen button in
         * the group is ignored, so each click is handled once.
         */
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                logger.log(2, "ui", "--UI:ReprintDialog: RadioListener: itemStateChanged");
                // off
                if (offRadioButton.isSelected()) {
                    // Off empties and disables every location control and clears the reprint flag;
                    // documents are removed only if OK is pressed.
                    repositoryComboBox.removeAllItems();
                    repositoryComboBox.setEnabled(false);
                    locnTextField.setEnabled(false);
                    locnLabel.setEnabled(false);
                    repositoryLabel.setEnabled(false);
                    model.setReprintJobFlag(false);
                // reprint -- only enable the repository choice on an IPP printer
                } else if (reprintRadioButton.isSelected()) {
                    // The combo is rebuilt from saveLocations on each switch, so an earlier combo
                    // selection is lost.
                    repositoryComboBox.removeAllItems();
                    if (ippPrinter) {
                        repositoryComboBox.setEnabled(true);
                        repositoryLabel.setEnabled(true);
                        for (int i=0 ; i < saveLocations.size() ; i++) {
                            repositoryComboBox.addItem((String)saveLocations.elementAt(i));
                        }
                    }
                    locnLabel.setEnabled(true);
                    locnTextField.setEnabled(true);
                    model.setReprintJobFlag(true);
                } else if (serverFileRadioButton.isSelected()) {
                    repositoryComboBox.removeAllItems();
                    locnLabel.setEnabled(true);
                    locnTextField.setEnabled(true);
                    // The model's reprint flag is true only in Reprint mode; server-file printing
                    // clears it.
                    model.setReprintJobFlag(false);
                    if (ippPrinter) {
                        repositoryLabel.setEnabled(true);
                        repositoryComboBox.setEnabled(true);
                        repositoryComboBox.addItem(FILE_URI_SYNTAX);
                        for (int i=0 ; i < saveLocations.size() ; i++) {
                            repositoryComboBox.addItem((String)saveLocations.elementAt(i));
                        }
                    }
                }
            }
        }
    }

    // ========================================================
    // ... Implement the interface of ActionListener:
    // ========================================================
    /**
     * Handles events related to button presses
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("OK")) {
            // OFF was selected -- remove all documents if reprint was on before.
            if (offRadioButton.isSelected()) {
                // Documents are removed only when the dialog was opened in one of the two reprint
                // modes.
                if (reprintState == REPRINT || reprintState == PRINT_SERVER_FILE) {
                    Vector docIDs = model.getDocumentIDList();
                    for (int i=0 ; i < docIDs.size() ; i++) {
                        Integer docID = (Integer)docIDs.elementAt(i);
                        logger.log(2, "ui", "--UI:ReprintDialog: deleting docID: " + docID);
                        model.delDocument(docID);
                    }
                }
                // With Off selected, OK always succeeds and records NO_REPRINT for
                // getReprintState.
                reprintState = NO_REPRINT;
                result = true;
                setVisible(false);
            } else {
                // check filename characters
                if (locnTextField.getText().endsWith("/")) {
                    // A path ending in "/" is rejected with a message and the dialog stays open.
                    JOptionPane.showMessageDialog(uiFrame,rsrc.getString("InvalidSlashMsg"),rsrc.getString("InvalidEntry"),
                       JOptionPane.ERROR_MESSAGE);
                } else {
                    // An empty path also keeps the dialog open, showing the need-filename message.
                    if (!locnTextField.getText().equals("")) {
                        String location = (String)repositoryComboBox.getSelectedItem();
                        String relPath = locnTextField.getText();
                        // The combo has no selection on a non-IPP printer, so the document name is
                        // just the typed path.
                        if (location == null)
                            location = "";
                        String newLocation = location + relPath;
                        // delete all other documents we may have
                        Vector docIDs = model.getDocumentIDList();
                        // Existing documents are deleted first so the new name replaces any
                        // earlier ones.
                        for (int i=0 ; i < docIDs.size() ; i++) {
                            Integer docID = (Integer)docIDs.elementAt(i);
                            logger.log(2, "ui", "--UI:ReprintDialog: deleting docID: " + docID);
                            model.delDocument(docID);
                        }
                        // add the document
                        model.addDocument(newLocation,true);
                        // Records the chosen mode for getReprintState once the dialog closes.
                        if (reprintRadioButton.isSelected()) {
                            reprintState = REPRINT;
                        } else {
                            reprintState = PRINT_SERVER_FILE;
                        }
                        logger.log(2, "ui", "--UI:ReprintDialog: OK pressed, set reprint location to " + newLocation);
                        result = true;
                        setVisible(false);
                    } else {
                        JOptionPane.showMessageDialog(uiFrame,rsrc.getString("NeedFilenameMsg"),rsrc.getString("NeedFilename"),
                          JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        } else if (e.getActionCommand().equals("Cancel")) {
            // Cancel leaves reprintState unchanged; the constructor then restores the model's
            // reprint flag.
            result = false;
            setVisible(false);
        }
    }

    // ========================================================
    // ... utility methods - accessing the properties
    // ========================================================
    /**
     * Return the reprintState.
     */
    public int getReprintState() {
        // Meaningful after the constructor returns; it changes only when OK succeeds.
        return reprintState;
    }

    /**
     * Returns the result.
     * This only called when the dialog has been closed. It returns
     * true if the "OK" button was pressed or false if "Cancel" was pressed.
     */
    public boolean getResult() {
        // Also false when the dialog is closed without either button.
        return result;
    }
}
