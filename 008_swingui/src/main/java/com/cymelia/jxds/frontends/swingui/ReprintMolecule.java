package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.SimpleID;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The ReprintMolecule displays the current reprint state in the UI.
 * Selecting Change will launch a ReprintDialog to configure the options.
 */
public class ReprintMolecule extends AbstractMolecule implements ActionListener {

    // =======================================
    // ... data members
    // =======================================
    /**
     * icon map
     */
    private Properties iconMap;

    /** model */
    private iModel      model;

    /** parent frame */
    private UIFrame uiFrame;

    /**
     * Its text comes from the "State" + reprintState resource key, e.g. "State1".
     */
    private JLabel reprintValueLabel = new JLabel();

    /** reprint state -- ie 0, 1, 2 */
    private int reprintState;

    /** change button */
    private JButton reprintButton;

    // =========================================
    // ... constructors
    // =========================================
    /**
     * Constructor.
     *
     * @param molName the mandatory name of the molecule to be used in the UI title box
     * @param model the model
     * @param iconMap the iconMap
     */
    public ReprintMolecule(String molName, iModel model, Properties iconMap) {
        // A handle of -1 is passed on when no handle is given.
        this(molName, model, iconMap, new Integer(-1));
    }

    /**
     * Constructor.
     *
     * @param molName the mandatory name of the molecule to be used in the UI title box
     * @param model the model
     * @param iconMap the iconMap
     * @param handle the handle passed on to the super class
     */
    public ReprintMolecule(String molName, iModel model, Properties iconMap, Integer handle) {
        // call the super class
        super(molName, model, iconMap, handle);

        logger.log(2, "molecules", "--UI:ReprintMolecule constructor");

        this.model = model;
        this.iconMap = iconMap;

        // get the parent frame
        uiFrame = UIUtil.getUIFrame();

        // The super constructor may already have created jPan. A new panel is made only if it did
        // not.
        if (jPan == null) {
            jPan = new JPanel();
            jPan.setLayout(new BorderLayout());
        }

        jPan.setBorder(BorderFactory.createEmptyBorder(8,48,8,8));

        // Reprint value
        reprintState = uiFrame.getReprintState();

        JLabel toggleLabel = new JLabel(rsrc.getString("RemotePrinting"));
        toggleLabel.setFont(toggleLabel.getFont().deriveFont(Font.BOLD));
        toggleLabel.setLabelFor(reprintValueLabel);

        // put the appropriate initial state in here
        reprintValueLabel.setText(rsrc.getString("State" + reprintState));
        reprintValueLabel.setBorder(BorderFactory.createEmptyBorder(0,8,0,0));

        reprintButton = new JButton(rsrc.getString("ChangeReprint"));
        reprintButton.setMnemonic(rsrc.getString("ChangeReprintMnemonic").charAt(0));
        reprintButton.addActionListener(this);

        jPan.add(toggleLabel,BorderLayout.WEST);
        jPan.add(reprintValueLabel,BorderLayout.CENTER);
        jPan.add(reprintButton,BorderLayout.EAST);
    }

    /**
     * Handle events arriving due to user press on buttons.
     */
    public void actionPerformed(ActionEvent e) {
        // here goes the functionality associated with the buttons
        ReprintDialog reprintDialog = new ReprintDialog(uiFrame,model, reprintState);

        boolean reprintResult = reprintDialog.getResult();

        if (reprintResult) {
            reprintState = reprintDialog.getReprintState();
            // 0 is ReprintDialog.NO_REPRINT. With reprint off, documents can be loaded again and
            // Print is disabled. Either non-zero state does the reverse.
            if (reprintState == 0) {
                uiFrame.setLoadDocumentMenuItemEnabled(true);
                uiFrame.setEnabledPrintButton(false);
            } else {
                uiFrame.setLoadDocumentMenuItemEnabled(false);
                uiFrame.setEnabledPrintButton(true);
                // for reprint, clear out the job settings except the name and user ones
                if (reprintState == 1) {

                    // get all of the job attribute IDs
                    Vector list = model.getAttrIDList(81);
                    for (int i=0 ; i < list.size() ; i++) {
                        String thisAttr = (String)list.elementAt(i);
                        // find the IppCollection elements
                        if (thisAttr.equals("insert-sheet") || thisAttr.equals("page-overrides")) {
                            Ipp1SetOfCollection thisColl = (Ipp1SetOfCollection)model.getAttrValue(thisAttr,model.getCurrentJobHandle());
                            for (int j=0 ; j < thisColl.size() ; j++) {
                                logger.log(2, "ui", "--UI:ReprintMolecule: deleting element " + j + " in " + thisAttr + " collection");
                                CollectionID thisCID = ((IppCollection)thisColl.elementAt(j)).getValue();
                                model.deleteCollection(thisCID);
                            }
                            // set to empty collection
                            model.setAttrValue(thisAttr,model.getCurrentJobHandle(),new Ipp1SetOfCollection(),false);
                            // handle any relevant attributes within job-save-disposition here
                        } else if (!thisAttr.equals("job-name") && !thisAttr.equals("requesting-user-name") && !thisAttr.equals("job-recipient-name")) {
                            // job-save-disposition is not cleared as a whole. Its save-disposition
                            // member is set to "none" and save-info is cleared, and only when
                            // saving was not already "none".
                            if (thisAttr.equals("job-save-disposition")) {
                                SimpleID jobSaveDisp = ((IppCollection)model.getAttrValue("job-save-disposition",model.getCurrentJobHandle())).getValue();
                                if (!((IppKeyword)jobSaveDisp.getAttr(new AttrIDO("save-disposition")).getValue()).getValue().equals("none")) {
                                    logger.log(2, "ui", "--UI:ReprintMolecule: setting save-disposition to 'none' (print only)");
                                    IppKeyword none = new IppKeyword("none");
                                    model.setAttrValue("save-disposition", jobSaveDisp.getID(), none, false);
                                    AttrValue av = jobSaveDisp.getAttr(new AttrIDO("save-info")).getValue();
                                    // The value object is cleared in place and then written back
                                    // through setAttrValue.
                                    boolean notUnspecified = (!av.isUnspecified());
                                    if (notUnspecified) {
                                        av.setUnspecified();
                                        logger.log(2, "ui", "--UI:ReprintMolecule: setting save-info to unspecified");
                                        model.setAttrValue("save-info", jobSaveDisp.getID(), av, false);
                                    }
                                }
                            } else {
                                logger.log(2, "ui", "--UI:ReprintMolecule: need to make sure " + thisAttr + " is unspecified since Reprint has been turned on");
                                // make sure it is not on
                                AttrValue av = model.getAttrValue(thisAttr,model.getCurrentJobHandle());
                                // Attributes with no value are skipped.
                                if (av != null) {
                                    if (!av.isUnspecified()) {
                                        logger.log(2, "ui", "--UI:ReprintMolecule: setting " + thisAttr + " to unspecified");
                                        av.setUnspecified();
                                        model.setAttrValue(thisAttr, model.getCurrentJobHandle(), av, false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Label, frame state, title and refresh are updated on every OK, even when the state
            // did not change.
            reprintValueLabel.setText(rsrc.getString("State" + reprintState));
            uiFrame.setReprintState(reprintState);
            uiFrame.updateAppTitle();
            uiFrame.refreshUI();
        }
    }

    /**
     * Return the button
     */
    public JButton getButton() {
        return reprintButton;
    }

    /**
     * Set the size
     */
    public void setButtonSize(Dimension buttonDim) {
        reprintButton.setPreferredSize(buttonDim);
    }
}
