package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.SimpleID;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This molecule allows the user to configure an insertion sheet by deciding
 * where to insert the sheet (at the front of the job, or after a specified
 * page), how many sheets to insert and which media to use.
 * 
 */

public class InsertMolecule extends AbstractMolecule {

    // private member data
    private JRadioButton firstRB = new JRadioButton(translateString("insert-first"));

    /**
     * The two radio buttons form one ButtonGroup, so exactly one of "First" (page 0) or "After n"
     * is selected once the constructor has run.
     */
    private JRadioButton afterRB = new JRadioButton(translateString("insert-after"));

    private WholeNumberField afterField;

    private String mediaAttr; // will be set to either media-col or media,
                              // depending on printer support

    private MediaMolecule mediaMolecule = null;

    /**
     * When no collection ID is passed in, this is the collection created here, and callers read it
     * back through getTempCid(); otherwise it is the caller's own ID.
     */
    private CollectionID tempCid;

    /**
     * 0 means "First"; any other value is the page the insert follows. setNewPage keeps this in
     * step with the model.
     */
    private int pageNum = 1;

    private int pageRangeMax; // the highest page number an insert may follow

    /**
     * Constructor: builds the UI.
     * 
     * @param attrName
     *            the name of the attribute we're associated with
     * @param m
     *            the model
     * @param icons
     *            the properties that map the attr to an icon
     * @param cid
     *            collection ID for the insertion we're editing; if null, we'll
     *            do an add
     */

    public InsertMolecule(String attrName, iModel m, Properties icons,
            CollectionID cid) {
        // Builds the position selectors, the insert-count spinner and the media sub-molecule, all
        // bound to tempCid. With a null cid the new insert starts as "after page 1".
        super(attrName, m, icons);

        super.logger.log(2, "specialPages",
                "--UI:InsertMolecule constructor");

        // determine working collection ID
        if (cid == null) {
            // there was no existing collection -- we'll have to create one
            // temporarily
            tempCid = m.createCollection(8, true);
        } else {
            m.deleteCollection(m.createCollection(8, true));
            // retain the collection ID passed in
            tempCid = cid;
        }

        // Runs for both new and existing collections before any attribute of tempCid is read or
        // written.
        m.completeCollection(tempCid);

        if (super.jPan == null) {
            super.jPan = new JPanel();
            super.jPan.setLayout(new BoxLayout(super.jPan, BoxLayout.Y_AXIS));
        }
        super.jPan.setBorder(BorderFactory.createEmptyBorder(8, 0, 8, 0));

        // add an image to the panel
        ImageIcon ic = super.getIcon(attrName);
        JLabel l = new JLabel();
        if (ic != null) {
            l.setIcon(ic);
        }

        translateString(attrName + "-title");

        // create the GUI
        // East side of panel holds stacked-horizontal sub-panels
        JPanel pubPan = new JPanel(new BorderLayout());

        ButtonGroup rbG = new ButtonGroup();
        rbG.add(firstRB);
        rbG.add(afterRB);

        // start the First line of radio button page selectors
        JPanel moVPan = new JPanel();
        FlowLayout fLOV = new FlowLayout(FlowLayout.LEFT);
        fLOV.setVgap(0);
        moVPan.setLayout(fLOV);

        // second line gets its own panel with flush layout
        JPanel pageVPan = new JPanel();
        // Both panels share the same FlowLayout object, so the setHgap(0) below applies to both
        // rows.
        pageVPan.setLayout(fLOV);

        fLOV.setHgap(0);

        // get the supported page range so we can init/constrain the page
        // specifier.
        AttrValue value = m.getAttr(new AttrIDO(
                "insert-after-page-number-supported"),
                80).getValue();
        // The cast expects an IppRangeOfInteger value; any other type throws ClassCastException.
        // Example: a range of 0..999 gives maxDigits 3.
        int pageRangeMin = ((IppRangeOfInteger) (Object) value).getMinValue();
        pageRangeMax = ((IppRangeOfInteger) (Object) value).getMaxValue();
        int maxDigits = (String.valueOf(pageRangeMax)).length();

        // test whether to show First button
        if (pageRangeMin == 0) {
            moVPan.add(firstRB);
        }

        // make the afterField wide enough to show largest possible number
        afterField = new WholeNumberField(maxDigits);

        afterRB.addActionListener(new RadioListener());
        afterRB.setActionCommand("After");
        firstRB.addActionListener(new RadioListener());
        firstRB.setActionCommand("First");

        if (cid == null) {
            // the collection does not yet exist
            // make sure the radio buttons & data field stay in sync.
            afterField.setValue(1);
            afterRB.setSelected(true); // set up initial state of menu
            // Writes page 1 into the model at once, so a new insert has a position even if the
            // user never touches the controls.
            setNewPage(1);
        } else {
            // this collection already exists in the model and we need to
            // rebuild the UI
            // around whatever insertion values are in it.

            int insPageNum = ((IppInteger) ((SimpleID) cid)
                    .getAttr(new AttrIDO("insert-after-page-number"))
                    .getValue()).getValue();
            // set up the First line of radio buttons and the page # spec
            pageNum = insPageNum;
            if (insPageNum == 0) {
                // "First" was selected
                afterField.setValue(1);
                // The field keeps 1 while disabled, so switching to "After" writes page 1 rather
                // than 0.
                afterField.setEnabled(false);
                firstRB.setSelected(true);
            } else {
                // "After <insPageNum>" was selected
                afterField.setValue(insPageNum);
                afterRB.setSelected(true);

            }
        }

        pageVPan.add(afterRB);
        pageVPan.add(afterField);

        // panel is ready to stack
        pubPan.add(moVPan, BorderLayout.NORTH);
        pubPan.add(pageVPan, BorderLayout.SOUTH);

        // create the horizontal panel - overall layout
        JPanel outPan = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // finally, add everything to the superclass panel and ready for action.

        outPan.add(l); // image on far left
        outPan.add(pubPan); // then the insert position selectors
        super.jPan.add(outPan);

        // add our local listener last, so as not to catch (extra) initial
        // conditions
        afterField.addFocusListener(new FieldListener(this));

        // Insert count 'spinner'
        GenIntSpinBoxMolecule insCtM = new GenIntSpinBoxMolecule("insert-count",
                m, icons, new Integer(((SimpleID) tempCid).getID()), false);
        // At least one sheet must be inserted.
        insCtM.setMinimum(1);
        JPanel icPan = insCtM.getJPanel();
        super.jPan.add(icPan);

        // see which media variant of insert-sheet is supported by this printer
        AttrNode insAny = m.getAttr("insert-sheet-supported",
                80);

        // convert this AN (value) to a vector (values) for testing for
        // "media-col"-iness.
        Vector newKwds = new Vector();
        // Every element must be an IppKeyword; any other value type fails the cast.
        for (int i = 0; i < insAny.size(); i++) {
            newKwds.addElement(((IppKeyword) insAny.elementAt(i)).getValue());
        }

        // if we have "media-col" in the list of keywords, use it,
        // else use simple 'media'.
        if (newKwds.contains("media-col")) {
            mediaAttr = "media-col";
        } else {
            mediaAttr = "media";
        }

        // set up Media sub-molecule whose jPan we can capture and use for
        // creating the UI
        // associated with either "media" or "media-col"
        mediaMolecule = new MediaMolecule(mediaAttr, m, icons, new Integer(
                ((SimpleID) tempCid).getID()));
        JPanel medPan = mediaMolecule.getJPanel();
        super.jPan.add(medPan);

    } // end of constructor

    /**
     * accessors for temp data members
     */
    public String getMediaAttr() {
        return mediaAttr;
    }

    public CollectionID getTempCid() {
        return tempCid;
    }

    public int getPageNum() {
        return pageNum;
    }

    // override the cleanup() method since this molecule uses MediaMolecule as a
    // sub-molecule.
    public void cleanup() {
        // Only the media sub-molecule is cleaned up here.
        if (mediaMolecule != null) {
            mediaMolecule.cleanup();
        }
    }

    /**
     * Radio button listener
     */
    class RadioListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            logger.log(2, "specialPages",
                    "--UI:InsertMolecule: RadioListener, selection="
                            + e.getActionCommand());
            // "After" re-reads the field, so the last value shown in the field becomes the page
            // again after "First" was chosen.
            if (e.getActionCommand().equals("After")) {
                afterField.setEnabled(true);
                // read the field value, propagate it into the model
                setNewPage(afterField.getWholeNumValue());
            } else if (e.getActionCommand().equals("First")) {
                afterField.setEnabled(false);
                setNewPage(0);
            }
        }
    } // end of RadioListener

    /**
     * Text field listener
     */
    static class FieldListener extends FocusAdapter {

        /**
         * The nested class is static, so it reaches the molecule only through this reference.
         */
        private final InsertMolecule outer; // stored pointer to containing
                                            // molecule
        FieldListener(InsertMolecule m) {
            outer = m;
        }

        public void focusLost(FocusEvent e) {
            outer.logger.log(2, "specialPages",
                    "--UI:InsertMolecule: FieldListener");

            WholeNumberField f = (WholeNumberField) e.getSource();
            int currValue = f.getWholeNumValue();
            outer.logger.log(2, "specialPages",
                    "--UI:InsertMolecule: FieldListener, currValue="
                            + currValue);

            // Clamps into 1..pageRangeMax. Example with max 999: 0 becomes 1, 1200 becomes 999.
            // The lower bound is 1 even when the range allows 0, because 0 is set only through
            // "First".
            if (currValue > outer.pageRangeMax || currValue < 1) {
                // fix the value and update the UI
                if (currValue > outer.pageRangeMax)
                    currValue = outer.pageRangeMax;
                if (currValue < 1)
                    currValue = 1;
                outer.afterField.setValue(currValue);
            }

            // propagate value into the model
            outer.setNewPage(currValue);
        }
    } // end of FieldListener

    /*
     * setNewPage(pageNum) method passes the new value into the model
     */

    protected void setNewPage(int pageNum) {
        // Writes the page into the model's insert-after-page-number for tempCid. pageNum is
        // updated before the write, so it holds the new value even when the write fails.
        super.logger
                .log(2, "specialPages",
                        "--UI:InsertMolecule: setting new insert page into model");

        String attrName = "insert-after-page-number";
        int handle = ((SimpleID) tempCid).getID();
        this.pageNum = pageNum;
        // set up a model attr with correct type and value
        AttrValue value = new IppInteger(pageNum);
        // send it
        if (super.model.setAttrValue(attrName, handle, value, super.validate) != 0) {
            // generate an error message
            Object[] o = { attrName };
            // A nonzero return from setAttrValue means the value was rejected. The user gets an
            // error dialog and a beep, and the field is not reverted.
            super.logger.log(1, "specialPages",
                    "--UI:InsertMolecule: setAttrValue FAILED");
            new UIError(UIUtil.getUIFrame(), "AttrValSetErr", o);
            Toolkit.getDefaultToolkit().beep();
        }

    } // end of setNewPage

} // end of InsertMolecule
