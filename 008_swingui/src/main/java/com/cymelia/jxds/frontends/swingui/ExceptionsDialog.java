/*
 * Provides a modal Swing dialog that adds, edits or bulk-edits page exceptions, each a collection
 * in the current job's "page-overrides" list carrying its own "pages" span. The constructor picks
 * one of three modes from which optional argument is non-null, builds an ExceptionsMolecule editor
 * around a scratch collection, and blocks in show() until the dialog is hidden. OK and Apply run
 * updateException, which writes the scratch into the list; fixConflicts then trims, splits or
 * merges the newly written entries against the older ones, and orderExceptionSet moves them into
 * first-page order. Those steps share the newListSize field, the count of trailing list entries
 * treated as new, which internalConflicts raises or lowers as it moves entries. doClose backs the
 * edit out on Cancel or window close.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.Ipp1SetOfRangeOfInteger;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Dialog box for creating exceptions in Swing UI.
 */

public class ExceptionsDialog extends JDialog implements ActionListener {
    private Logger logger;

    /**
     * Supplies every title, label, mnemonic and error text under the "SpecialPagesTab" resources;
     * each mnemonic string must be non-empty because only its first character is used.
     */
    private LocalizedResources rsrc = new LocalizedResources("SpecialPagesTab");

    private UIFrame uiFrame;
    private iModel model;
    private SpecialPagesTab specialPagesTab;
    private ExceptionsMolecule exceptionsMolecule;
    /**
     * Notified through moleculeChanged after every button action and on window close, and reset in
     * doClose; each use is null-checked.
     */
    private MediaLib mediaLib            = null;
    private Properties iconMap           = null;
    private Properties moleculeMap       = UIUtil.getMoleculeMap();

    /**
     * Taken in the constructor before the editor is built; OK deletes it once the edit is
     * committed, while doClose hands it to replaceCollection together with the scratch collection
     * before deleting it.
     */
    private CollectionID originalCid     = null;  // for Edit 1 Exception

    /**
     * Mode codes kept in opType; since opType starts at 0, a dialog built without a collection or
     * a page list runs in add mode.
     */
    public static int ADD_EXCEPTION            = 0;
    public static int EDIT_1_EXCEPTION         = -1;
    public static int EDIT_MULTIPLE_EXCEPTIONS = 1;

    private int opType = 0;
    /**
     * Count of entries at the tail of the page-overrides list that fixConflicts treats as new;
     * internalConflicts lowers it when it moves a new entry in among the older ones and raises it
     * when a split grows the list.
     */
    private int newListSize = 0;

    /**
     * Index within the page-overrides list of the exception opened for single editing;
     * updateException removes the entry at this index before appending the edited scratch, so it
     * must match the list as it stands when OK is pressed.
     */
    private int    editNum                = -1;
    /**
     * Set only in multiple-edit mode from the page list, and passed to fixConflicts and
     * orderExceptionSet as the count of new tail entries.
     */
    private int    numberModifying        = -1;
    /**
     * True only after OK has committed the change; a cancel or a failed OK leaves it false, and
     * callers read it once the modal constructor has returned.
     */
    private boolean    result                 = false;

    /**
     * Construct a new Exceptions Dialog box for Add Exception
     */
    public ExceptionsDialog( UIFrame uiFrame, iModel model,
                 Properties iconMap,
                 SpecialPagesTab specialPagesTab ) {
    	// Passing neither a collection nor a page list leaves opType at ADD_EXCEPTION, the only
    	// mode that shows an Apply button.
    	this(uiFrame,model,iconMap,specialPagesTab,null,-1,null);
    }

    /**
     * Construct a new Exceptions Dialog box for Edit 1 Exception
     */
    public ExceptionsDialog( UIFrame uiFrame, iModel model,
                 Properties iconMap,
                 SpecialPagesTab specialPagesTab,
                 CollectionID cid, int editNum ) {
    	// A non-null cid selects single-edit mode; editNum must be that exception's index in the
    	// page-overrides list.
    	this(uiFrame,model,iconMap,specialPagesTab,cid,editNum,null);
    }

    /**
     * Construct a new Exceptions Dialog box for Edit Multiple Exceptions
     */
    public ExceptionsDialog( UIFrame uiFrame, iModel model,
                 Properties iconMap,
                 SpecialPagesTab specialPagesTab, String pageList ) {
    	// A non-null pageList selects multiple-edit mode, and numberModifying is derived from its
    	// comma-separated items.
    	this(uiFrame,model,iconMap,specialPagesTab,null,-1,pageList);
    }

    /**
     * Full constructor shared by the other three: it chooses the mode, backs up the edited
     * collection when there is one, lays out the editor and buttons, and then shows the dialog.
     * Because the dialog is modal, show() does not return until setVisible(false) is called from
     * actionPerformed or doClose, so the whole edit happens inside this constructor call.
     */
    public ExceptionsDialog( UIFrame uiFrame, iModel model,
                 Properties iconMap,
                 SpecialPagesTab specialPagesTab, CollectionID cid, int editNum, String pageList) {
        // The true flag makes the dialog modal over the owning frame.
        super(uiFrame,true);

        this.uiFrame           = uiFrame;
        this.model           = model;
        this.iconMap         = iconMap;
        this.specialPagesTab = specialPagesTab;
        this.editNum         = editNum;

        logger = Logger.getInstance();
        logger.log(2, "specialPages", "--UI:ExceptionsDialog constructor");
        setTitle(rsrc.getString("ExceptionPages"));

        JPanel mainPanel = new JPanel( new BorderLayout() );

        // cid is checked first, so if both cid and pageList were given, single-edit mode wins.
        if (cid != null ) {
            opType = EDIT_1_EXCEPTION;
            // The copy reflects the exception before any editing; doClose passes it to
            // replaceCollection on cancel, and a successful OK deletes it.
            originalCid = model.copyCollection( cid, true);
        } else if (pageList != null) {
            opType = EDIT_MULTIPLE_EXCEPTIONS;
            // One less than the item count: "2,4,6" has three tokens, so numberModifying becomes
            // 2.
            numberModifying = new StringTokenizer(pageList,",").countTokens()-1;
        }

        logger.log(2, "specialPages", "--UI:ExceptionsDialog: opType="+opType);

        // The editor panel is sized from the tab's panel, 40 pixels wider and 18 shorter; a
        // 500x300 panel gives 540x282.
        Dimension pSize = specialPagesTab.getPanelSize();
        int pWidth  = (int)pSize.getWidth();
        int pHeight = (int)pSize.getHeight();

        // add the page overrides attributes to the dialog panel
       	exceptionsMolecule = new ExceptionsMolecule("page-overrides", model,
       	                                     iconMap, cid, pageList, pSize);

       	// The molecule builds its own Swing panel; it is cast to JComponent so a preferred size
       	// and an empty side border can be set on it.
       	JComponent jComp = (JComponent) exceptionsMolecule.getJPanel();
        jComp.setPreferredSize(new Dimension(pWidth+40, pHeight-18));
        jComp.setBorder( new EmptyBorder(0,9,0,9) );

        mainPanel.add( jComp, BorderLayout.CENTER );

        // Taken from the application frame returned by UIUtil rather than from the uiFrame
        // argument; it may be null, which every later use checks.
        mediaLib = UIUtil.getUIFrame().getMediaLib();

        JPanel buttonPanel = new JPanel( new FlowLayout(FlowLayout.RIGHT) );
        buttonPanel.setBorder( new EmptyBorder(0,0,0,3) );

        JButton okButton     = new JButton( rsrc.getString("OK") );
        JButton cancelButton = new JButton( rsrc.getString("Cancel") );
        // Apply is created in every mode but only added, measured and resized in add mode, where
        // it lets the user write one page range and then enter another without closing.
        JButton applyButton  = new JButton( rsrc.getString("Apply") );

        okButton.addActionListener(this);
        okButton.setActionCommand("OK");
        okButton.setMnemonic( rsrc.getString("OKMnemonic").charAt(0) );

        cancelButton.addActionListener(this);
        cancelButton.setActionCommand("Cancel");
        cancelButton.setMnemonic( rsrc.getString("CancelMnemonic").charAt(0) );

        applyButton.addActionListener(this);
        applyButton.setActionCommand("Apply");
        applyButton.setMnemonic( rsrc.getString("ApplyMnemonic").charAt(0) );

        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        if ( opType == ADD_EXCEPTION ) buttonPanel.add(applyButton);

        mainPanel.add(buttonPanel, BorderLayout.SOUTH);

        // Make all the push buttons the same size as the widest one
        Vector buttonVector = new Vector();
        buttonVector.addElement(okButton);
        buttonVector.addElement(cancelButton);
        if ( opType == ADD_EXCEPTION ) buttonVector.addElement(applyButton);
        Dimension d = UIUtil.getMaxWidth( buttonVector );
        okButton.setPreferredSize(d);
        cancelButton.setPreferredSize(d);
        if ( opType == ADD_EXCEPTION ) applyButton.setPreferredSize(d);

        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);

        getContentPane().add(mainPanel);
        // pack() runs before positionWindow so the window already has its final size when it is
        // placed.
        pack();

        UIUtil.positionWindow(this);

        // use this instead of addWindowListener(this) b/c this class
        // is not a Window Listener.
        addWindowListener(new MyWindowAdapter(this));

        show();
    }

    /** part of ActionListener interface */
    public void actionPerformed(ActionEvent e) {
        // Dispatches on the command strings set on the buttons in the constructor; after any
        // command the media library, if present, is told that the molecule changed.
        String command = e.getActionCommand();

        logger.log(2, "specialPages", "--UI:ExceptionsDialog: actionPerformed = "+command);

        if ( command.equals("OK") ) {
            // Only one colour group may stay specified: if emulation is chosen the rendering and
            // destination values are made unspecified, otherwise emulation is; this happens before
            // updateException so the written exceptions carry only the chosen group.
            if ( exceptionsMolecule.isEmulationRadioButtonSelected() ) {
                exceptionsMolecule.setRenderingAndDestinationUnspecified();
            } else {
                exceptionsMolecule.setEmulationUnspecified();
            }
            // On success the dialog is hidden, which ends the modal show() in the constructor.
            if ( updateException()) {
                result = true;
                // In these modes only copies of the scratch, or its values, went into the list, so
                // the scratch itself is deleted.
                if ( opType == ADD_EXCEPTION || opType == EDIT_MULTIPLE_EXCEPTIONS) {
                    CollectionID tmpCid = exceptionsMolecule.getTempCid();
                    model.deleteCollection(tmpCid);

                } else if ( opType == EDIT_1_EXCEPTION ) {
                    // In single-edit mode the scratch itself is now in the list, so only the
                    // backup copy taken in the constructor is dropped.
                    model.deleteCollection( originalCid );
                }
                exceptionsMolecule.cleanup();
                setVisible( false );
            } else {
                // there was an error
                if ( exceptionsMolecule.isEmulationRadioButtonSelected() ) {
                    // On failure the cleared colour group is put back so the user's input is
                    // intact, and the dialog stays open for a correction.
                    exceptionsMolecule.putRenderingAndDestinationBack();
                } else {
                    exceptionsMolecule.putEmulationBack();
                }
                exceptionsMolecule.cleanup();
            }
        }
        else if ( command.equals("Apply") ) {
            // Same colour-group clearing as for OK.
            if ( exceptionsMolecule.isEmulationRadioButtonSelected() ) {
            	exceptionsMolecule.setRenderingAndDestinationUnspecified();
            } else {
            	exceptionsMolecule.setEmulationUnspecified();
            }

            // The result is ignored: an invalid range has already shown an error dialog, and the
            // dialog stays open either way.
            updateException();
            // Clearing the range field means the next Apply or OK needs a fresh page range, while
            // the other attribute choices remain in the editor.
            exceptionsMolecule.clearPageRangeField();

            // user clicked Apply or there was an error
            if ( exceptionsMolecule.isEmulationRadioButtonSelected() ) {
                // The colour group cleared before the update is restored so the editor again shows
                // everything the user chose.
                exceptionsMolecule.putRenderingAndDestinationBack();
            } else {
                exceptionsMolecule.putEmulationBack();
            }
        } else if ( command.equals("Cancel") ) {
            // Cancel runs the same teardown as closing the window.
            doClose();
        }

        if (mediaLib != null) {
            mediaLib.moleculeChanged();
        }

    } /* end of actionPerformed() */

    //--- start member class ---
    static class MyWindowAdapter extends WindowAdapter {
        /**
         * Holds the dialog so a window close can be routed to its doClose and media notification.
         */
        private final ExceptionsDialog exDialog;

        MyWindowAdapter(ExceptionsDialog ed) {
            this.exDialog = ed;
        }

        /**
         * Closing from the title bar cancels the edit exactly like the Cancel button.
         */
        public void windowClosing(WindowEvent we) {
            exDialog.doClose();
            if (exDialog.mediaLib != null) {
                exDialog.mediaLib.moleculeChanged();
            }
        }
    }
    //--- end member class ---

    public void doClose() {

        // Undoes the dialog's effect on the model according to mode, clears the result, resets the
        // media library's transient stock, tidies the editor and hides the dialog; it is reached
        // from Cancel and from window closing.
        logger.log(2, "specialPages", "--UI:ExceptionsDialog: doClose()");

        // Only copies of the scratch enter the list in these modes, so deleting it leaves anything
        // written by an earlier Apply in place.
        if ( opType == ADD_EXCEPTION || opType == EDIT_MULTIPLE_EXCEPTIONS ) {
            CollectionID tmpCid = exceptionsMolecule.getTempCid();
            model.deleteCollection(tmpCid);

        } else if ( opType == EDIT_1_EXCEPTION ) {
            // In single-edit mode the backup and the scratch go to replaceCollection, then the
            // backup is deleted; a successful OK deletes the backup itself, so this path runs only
            // while it still exists.
            CollectionID tmpCid = exceptionsMolecule.getTempCid();
            model.replaceCollection( originalCid, tmpCid );
            model.deleteCollection( originalCid );
        }
        // Any cancel leaves the result false, even after an earlier Apply wrote exceptions.
        result = false;
        if (mediaLib != null) {
            mediaLib.resetTransentStock();
        }
        exceptionsMolecule.cleanup();
        setVisible(false);
    }

    /**
     * Reports whether OK committed the edit; meaningful once the constructor has returned.
     */
    public boolean getResult() {
        return result;
    }

    /** Parse the range of pages being edited and save each valid range for further processing later,
     *  exceptions ranges are created after each pair of range [ ] values is parsed
     *  @return  Vector of int pairs. an element in the vector is an int array with two values,
     *                                the first value is the first page in the range,
     *                                the second value is the last page in this range
     */

    private Vector parsePageRange( String theRange ) {
		// Items are separated by commas and each is either one page "n" or a span "a-b"; the first
		// malformed item makes the whole result null, so one bad entry rejects the input. For
		// example "1-3, 7" gives [1,3] and [7,7], while "1-3,x" gives null.
		logger.log(2, "specialPages", "--UI:ExceptionsDialog: parsePageRange of "+theRange);

        // Empty input is rejected by returning null, which the caller reports through showError; a
        // null string would throw here.
        if ( theRange.length() == 0 ) return null;

        String firstNum=null,secondNum=null;
        int num1=0, num2=0;

        Vector ranges = new Vector();

        StringTokenizer st1 = new StringTokenizer(theRange, ",");
        while ( st1.hasMoreTokens() ) {
            // StringTokenizer skips empty items, so "1,,2" reads as "1,2"; a blank item such as
            // "1, ,2" trims to "" and yields no token below, adding nothing.
            String aRange = st1.nextToken().trim();

            // The tokenizer would drop a leading dash silently, so "-5" is refused here rather
            // than read as page 5.
            if (aRange.startsWith("-")) return null;

            StringTokenizer st2 = new StringTokenizer(aRange, "-");
            // More than one dash, as in "1-2-3", is refused.
            if ( st2.countTokens() > 2 ) return null;

            // countTokens reports the tokens still unread, so after both nextToken calls it drops
            // to 0 and the single-page branch below does not also fire for a span.
            if ( st2.countTokens() == 2 ) {
                firstNum = st2.nextToken().trim();
                secondNum = st2.nextToken().trim();

                // Create a vector of exception pages from the specified range
                logger.log(2, "specialPages", "--UI:ExceptionsDialog:"+
                                        " create exceptions on page \""+firstNum+"\""+
                                        " thru page \""+secondNum+"\"");
                try {
                    num1 = Integer.parseInt(firstNum);
                    // Non-numeric text and values beyond int range both raise
                    // NumberFormatException and end the parse with null.
                    num2 = Integer.parseInt(secondNum);
                }
                catch (NumberFormatException ex) {
                      return null;
                }
                // Backward spans such as "5-2" and pages of 0 or below are refused.
                if ( num1 > num2 ) return null;
                if ( num1 < 1 || num2 < 1 ) return null;
                ranges.addElement( new int[]{num1,num2} );
            }
            // A trailing dash as in "3-" leaves one token, so this branch parses the whole item
            // "3-", which fails and returns null.
            if ( st2.countTokens() == 1 ) {
                logger.log(2, "specialPages", "--UI:ExceptionsDialog:"+
                                        " create exception on page \""+aRange+"\"");
                try {
                    num1 = Integer.parseInt(aRange);
                }
                catch (NumberFormatException ex) {
                      return null;
                }
                if ( num1 < 1 ) return null;
                // A single page is stored as a span from and to itself, so later code handles both
                // forms alike.
                ranges.addElement( new int[]{num1,num1} );
            }
        }
        // Input made only of blank items yields no ranges and is treated as invalid.
        if ( ranges.isEmpty() ) return null;
        return ranges;
    }

    /**
     * Shown whenever parsePageRange returns null in add or single-edit mode.
     */
    private void showError() {
        JOptionPane.showMessageDialog(UIUtil.getUIFrame(),
                    rsrc.getString("InvalidRangeMsg"),
                    rsrc.getString("InvalidRange"),
                    JOptionPane.ERROR_MESSAGE);
    }

    /**
     * parse the range and set the attr values of multiple exceptions
     * @return true if successful
     */
    private boolean updateException() {
        // np carries the count of entries appended at the tail of the list; fixConflicts and
        // orderExceptionSet rely on the new entries being exactly those last np.
        CollectionID tmpCid = null;
        logger.log(2, "specialPages", "--UI:ExceptionsDialog: updateException()");

        // get values from edit scratch
        tmpCid = exceptionsMolecule.getTempCid();
        // The list is read once, edited in place, and written back with setAttrValue; a non-zero
        // return from that write is treated as failure.
        Ipp1SetOfCollection collectionList = (Ipp1SetOfCollection)model.getAttrValue("page-overrides",
                                                                    model.getCurrentJobHandle());
        // The scratch's numeric ID is the target passed to setAttrValue for its own attributes.
        int tmpIndex = ((SimpleID)tmpCid).getID();
        int np = 0;
        if ( opType == ADD_EXCEPTION ) {
            // parse the page range and create exceptions for each range
            Vector fixedRanges = parsePageRange( exceptionsMolecule.getPageRangeField() );
            if ( fixedRanges == null ) {
                showError();
                return false;
            }

            // Merging first means each new exception covers a disjoint page span; np then equals
            // the number of copies appended below.
            fixedRanges = fixOverlaps( fixedRanges );
            np = fixedRanges.size();

            Ipp1SetOfRangeOfInteger tempSet = new Ipp1SetOfRangeOfInteger();
            int[] curRange;

            // Set on the scratch before any copy is made, so every copy carries an input-documents
            // span of 1-1.
            tempSet.addElement( new IppRangeOfInteger(1,1) );
            model.setAttrValue("input-documents", tmpIndex, tempSet, false);

            for (int i=0; i<fixedRanges.size(); i++) {
                curRange = (int[])fixedRanges.elementAt(i);
                logger.log(2, "specialPages", "--UI:ExceptionsDialog: curRange="+curRange[0]+"-"+curRange[1]);
                tempSet = new Ipp1SetOfRangeOfInteger();
                tempSet.addElement( new IppRangeOfInteger(curRange[0],curRange[1]) );
                // pages is set on the scratch and the scratch is then copied, so each copy keeps
                // the span of its own loop pass while the scratch is overwritten on the next.
                model.setAttrValue("pages", tmpIndex, tempSet, false);

                CollectionID newCid = model.copyCollection( tmpCid, false );
                // Copies are appended, placing all np new entries at the end of the list.
                collectionList.addElement( new IppCollection(newCid) );
            }

            /** add temporary cid to collectionList element written to model */
            if (model.setAttrValue("page-overrides", model.getCurrentJobHandle(),
                                   collectionList, false) != 0) {
                // On a failed write an error dialog and a beep are given and false is returned, so
                // the OK path restores the colour group and keeps the dialog open.
                Object[] attrList = {"page-overrides"};
                logger.log(1, "specialPages", "--UI:ExceptionsDialog: setAttrValue FAILED");
                new UIError( UIUtil.getUIFrame(), "AttrValSetErr", attrList);
                Toolkit.getDefaultToolkit().beep();
                return false;
            }

        } else if ( opType == EDIT_1_EXCEPTION ) {

            // parse the page range and create exceptions for each range
            Vector fixedRanges = parsePageRange( exceptionsMolecule.getPageRangeField() );
            if ( fixedRanges == null ) {
                showError();
                return false;
            }

            fixedRanges = fixOverlaps( fixedRanges );
            np = fixedRanges.size();

            Ipp1SetOfRangeOfInteger tempSet = new Ipp1SetOfRangeOfInteger();
            // The scratch itself takes the first merged span, so the edited exception keeps its
            // own collection ID.
            int[] curRange = (int[])fixedRanges.elementAt(0);
            tempSet.addElement( new IppRangeOfInteger(curRange[0],curRange[1]) );
            model.setAttrValue("pages", tmpIndex, tempSet, false);

            // The original entry is removed from its place and the scratch appended, so the edited
            // exception is handled as new and re-placed later; the removal shifts every entry
            // after editNum down by one.
            collectionList.removeElementAt( editNum );
            collectionList.addElement( new IppCollection(tmpCid) );

            // Each further span becomes a copy of the scratch; here pages is set on the copy
            // through its own ID, because the scratch already holds the first span.
            for (int i=1; i<fixedRanges.size(); i++) {
                curRange = (int[])fixedRanges.elementAt(i);
                CollectionID newCid = model.copyCollection( tmpCid, false );
                int newId = ((SimpleID)newCid).getID();
                tempSet = new Ipp1SetOfRangeOfInteger();
                tempSet.addElement( new IppRangeOfInteger(curRange[0],curRange[1]) );
                model.setAttrValue("pages", newId, tempSet, false);
                collectionList.addElement( new IppCollection(newCid) );
            }
            /** add temporary cid to collectionList element written to model */
            if (model.setAttrValue("page-overrides", model.getCurrentJobHandle(),
                                   collectionList, false) != 0) {
                Object[] attrList = {"page-overrides"};
                logger.log(1, "specialPages", "--UI:ExceptionsDialog: setAttrValue FAILED");
                new UIError( UIUtil.getUIFrame(), "AttrValSetErr", attrList);
                Toolkit.getDefaultToolkit().beep();
                return false;
            }

        } else {
            // edit multiple exceptions just modify the fields that have been set
            // rather than the range of pages.
            logger.log(2, "specialPages", "--UI:ExceptionsDialog:"+
                                    " modifying multiple exceptions based on changes to scratch");
            // In multiple-edit mode no page range is parsed; each specified attribute of the
            // scratch is pushed into every exception the tab lists for editing, and those
            // exceptions keep their own pages.
            Vector         attrList   = ((SimpleID) tmpCid).getAttrIDOList();
            Vector         cidVector  = specialPagesTab.getEditCids();
            // Ensures color-emulation is cleared on the edited exceptions at most once, however
            // many of the five rendering and destination attributes are specified.
            boolean        doonce     = false;

            // numberModifying, derived from the page list in the constructor, serves as the count
            // of entries the reconciliation below treats as new.
            np = numberModifying;

            for (int i=0; i<attrList.size(); i++) {
                AttrIDO attrIDO = (AttrIDO)attrList.elementAt(i);

                // pages and input-documents are left alone so each exception keeps its own span.
                if (!attrIDO.getID().equals("pages") &&
                    !attrIDO.getID().equals("input-documents")) {

                    AttrValue av = ((SimpleID) tmpCid).getAttrValue(attrIDO);

                    // Unspecified scratch values mean leave unchanged and are skipped.
                    if (!av.isUnspecified()) {
                        logger.log(2, "specialPages", "--UI:ExceptionsDialog: "+
                                                " "+attrIDO.getID()+
                        " is specified, set this attribute in each old exception");

                        // Emulation and the rendering and destination group exclude each other, so
                        // setting emulation clears all five of those attributes on each edited
                        // exception before the new value is written below.
                        if (attrIDO.getID().equals("color-emulation")) {
                            logger.log(2, "specialPages", "--UI:ExceptionsDialog:"+
                                                    " set rendering and destination attributes"+
                                                    " to unspecified");
                            for (int cc=0; cc < cidVector.size(); cc++) {
                                CollectionID exCid = (CollectionID)cidVector.elementAt(cc);
                                int cidNum = exCid.getID();
                                AttrValue oldAv = exCid.getAttrValue(
                                                  new AttrIDO("color-destination-profile-front") );
                                oldAv.setUnspecified();
                                model.setAttrValue("color-destination-profile-front",cidNum,oldAv,false);
                                oldAv = exCid.getAttrValue(
                                        new AttrIDO("color-destination-profile-back" ) );
                                oldAv.setUnspecified();
                                model.setAttrValue("color-destination-profile-back",cidNum,oldAv,false);
                                oldAv = exCid.getAttrValue(new AttrIDO("rendering-intent-images") );
                                oldAv.setUnspecified();
                                model.setAttrValue("rendering-intent-images",cidNum,oldAv,false);
                                oldAv = exCid.getAttrValue(new AttrIDO("rendering-intent-graphics") );
                                oldAv.setUnspecified();
                                model.setAttrValue("rendering-intent-graphics",cidNum,oldAv,false);
                                oldAv = exCid.getAttrValue(new AttrIDO("rendering-intent-text") );
                                oldAv.setUnspecified();
                                model.setAttrValue("rendering-intent-text",cidNum,oldAv,false);
                            }
                        }
                        else if (attrIDO.getID().equals("color-destination-profile-front") ||
                                 attrIDO.getID().equals("color-destination-profile-back") ||
                                 attrIDO.getID().equals("rendering-intent-images") ||
                                 attrIDO.getID().equals("rendering-intent-graphics")||
                                 attrIDO.getID().equals("rendering-intent-text")) {
                            // Any one of the five group attributes being specified clears
                            // color-emulation on each edited exception.
                            if (!doonce) {
                                logger.log(2, "specialPages", "--UI:ExceptionsDialog:"+
                                                        " set emulation attribute to unspecified");
                                for (int cc=0; cc < cidVector.size(); cc++) {
                                    CollectionID exCid = (CollectionID)cidVector.elementAt(cc);
                                    AttrValue oldAv = exCid.getAttrValue(
                                                          new AttrIDO("color-emulation") );
                                    int cidNum = exCid.getID();
                                    oldAv.setUnspecified();
                                    model.setAttrValue("color-emulation",cidNum,oldAv,false);
                                }
                                doonce = true;
                            }
                        }

                        // A nested collection value is not shared: each exception's own nested
                        // collection is passed with the scratch's one to replaceCollection, and
                        // that exception's existing value, marked specified, is written back under
                        // its own ID.
                        if (av instanceof IppCollection) {
                            for (int cc=0; cc < cidVector.size(); cc++) {
                                CollectionID exCid = (CollectionID)cidVector.elementAt(cc);
                                AttrValue oldAv = exCid.getAttrValue( attrIDO );
                                int        cidNum  = exCid.getID();
                                CollectionID     smalCid = ((IppCollection)av).getValue();
                                CollectionID     bigCid  = ((IppCollection)oldAv).getValue();

                                oldAv.setSpecified();
                                model.replaceCollection( smalCid, bigCid );
                                model.setAttrValue(
                                       attrIDO.getID(), cidNum, oldAv, false);
                            }
                        } else {
                            // A plain value is written as the same scratch value object to every
                            // edited exception.
                            for (int cc=0; cc < cidVector.size(); cc++) {
                                CollectionID exCid = (CollectionID)cidVector.elementAt(cc);
                                exCid.getAttrValue( attrIDO );
                                int        cidNum  = exCid.getID();
                                model.setAttrValue(
                                       attrIDO.getID(), cidNum, av, false);
                            }
                        }
                    }
                }

            }
        }

        // resolve conflicts with the existing exceptions and keep the set ordered
        fixConflicts(np);

        // Receives np as computed above, not the newListSize value left behind by fixConflicts.
        orderExceptionSet(np);

        // update the contents of the table
        specialPagesTab.setupTable();

    	// Reached in every mode that did not return early; multiple-edit mode has no failure
    	// return.
    	return true;
    }

    /**
     * Merges overlapping or adjacent ranges of the parsed page list and keeps
     * the resulting ranges ordered by their first page.
     */

    private Vector fixOverlaps( Vector fixedRanges ) {
        // Builds jobRanges by folding each parsed span in turn: the span is tested against the
        // first entry and either merged into it or inserted at the front and moved to its ordered
        // place, then entries that now touch the grown range are merged and dropped. Trace
        // "5-8,1-2,3-4": [5,8]; 1-2 is separate, giving [1,2],[5,8]; 3-4 touches [1,2], making
        // [1,4], which then touches [5,8], so the result is [1,8].
        logger.log(2, "specialPages",
                   "--UI:ExceptionsDialog: fixOverlaps(), ranges="+fixedRanges);
        Vector jobRanges = new Vector();
        int[] rangeNew = new int[2];
        int[] rangeFix = new int[2];
        // The first parsed array goes in by reference, so merges that mutate it also change the
        // first element of fixedRanges.
        jobRanges.addElement( (int[])fixedRanges.elementAt(0) );
        for (int i=1; i<fixedRanges.size(); i++) {
            // Only the first entry is compared directly; later entries are reached by the clean-up
            // loop below.
            rangeFix = (int[])jobRanges.elementAt(0);
            rangeNew = (int[])fixedRanges.elementAt(i);
            int runningSetSize = jobRanges.size();
            // runningSetSize records the size before the call so the loop below can tell whether
            // internalOverlap inserted the span.
            boolean orderDone = internalOverlap(jobRanges,rangeFix,rangeNew,true);
            // false means the span was inserted at index 0 unmerged, so it is moved into place by
            // first page.
            if (!orderDone) {
                // Vector has to be ordered for external overlaps to work
                orderRangeVector(jobRanges);
            }

            //cycle through the set of made ranges, check for internal overlap
            // and drop the ranges that were merged into the changed range
            if (runningSetSize > 1) {
                // If the span was inserted, it is the range whose neighbours may now overlap;
                // otherwise the merged first entry is.
                if (jobRanges.size() > runningSetSize) {
                    rangeFix = rangeNew;
                } else {
                    rangeFix = (int[])jobRanges.elementAt(0);
                }
                // j restarts at 0 on each pass, so entries before rangeFix are checked too; an
                // entry that merges into rangeFix is removed and j is stepped back so the next
                // entry is not skipped.
                for (int j=0; j<jobRanges.size(); j++) {
                    rangeNew = (int[])jobRanges.elementAt(j);
                    if (!Arrays.equals(rangeFix, rangeNew)) {
                        // Relies on the vector being ordered by first page: once an entry starts
                        // more than one page past rangeFix's end, the entries after it start
                        // further still.
                        if (rangeNew[0] > rangeFix[1]+1) break;
                        if (internalOverlap(jobRanges, rangeFix, rangeNew, false)) {
                            logger.log(2, "specialPages",
                                       "--UI:ExceptionsDialog: removed a range from the vector");
                            jobRanges.removeElementAt(j);
                            j--;
                        }
                    } else {
                        logger.log(2, "specialPages",
                                   "--UI:ExceptionsDialog: arrays are equal\n");
                    }
                }
            }
        }
        // The result is never empty, since it starts with the first parsed span and parsePageRange
        // returns at least one span or null.
        return jobRanges;
    }

    /**
     * Checks for the four cases of overlap for the inside of the range
     */
    private boolean internalOverlap( Vector jobRanges, int[] rangeFix, int[] rangeNew, boolean addNew ) {
        // Compares span rangeNew with rangeFix and widens rangeFix in place when they overlap,
        // nest or touch end to end, returning true; it returns false when they are at least one
        // page apart. Since rangeFix is the array stored in jobRanges, widening it updates the
        // vector directly. For example rangeFix [3,6] with rangeNew [5,9] becomes [3,9]; with
        // [1,2] it becomes [1,6] because 2 is one below 3.
        logger.log(2, "specialPages",
                   "--UI:ExceptionsDialog: Fixing exception overlap between 2 ranges:");
        // Index names for the two slots of each span array.
        int lowBound=0, upBound=1;

        // First case: rangeNew starts inside rangeFix.
        if (rangeNew[lowBound] >= rangeFix[lowBound] &&
            rangeNew[lowBound] <= rangeFix[upBound]) {

            // Fully nested spans need no change.
            if (rangeNew[upBound] >= rangeFix[lowBound] &&
                rangeNew[upBound] <= rangeFix[upBound]) {

                logger.log(2, "specialPages",
                           "--UI:ExceptionsDialog:  b0 and b1 between a0 and a1");
            } else {
                rangeFix[upBound] = rangeNew[upBound];
                logger.log(2, "specialPages",
                           "--UI:ExceptionsDialog:  b0 between a0 and a1, b1 greater than a1, range = [a0,b1]");
            }
        }
        else if (rangeNew[lowBound] < rangeFix[lowBound]) {

            // Second case: rangeNew starts before rangeFix.
            if (rangeNew[upBound] >= rangeFix[lowBound] &&
                rangeNew[upBound] <= rangeFix[upBound]) {

                rangeFix[lowBound] = rangeNew[lowBound];
                logger.log(2, "specialPages",
                           "--UI:ExceptionsDialog:  b0 less than a0, b1 between a0 & a1, range = [b0,a1]");
            }
            else if (rangeNew[upBound] < rangeFix[lowBound]) {
                // Touching spans such as [1,2] before [3,6] are joined, since they will carry the
                // same attributes.
                if (rangeNew[upBound]==rangeFix[lowBound]-1) {
                    // auto-combine ranges before they are turned into collections
                    // these ranges will have the same properties, so they will be combined
                    rangeFix[lowBound] = rangeNew[lowBound];
                    logger.log(2, "specialPages",
                               "--UI:ExceptionsDialog:  b0 less than a0, b1 1 less than a0, range = [b0,a1]");
                } else {
                    // Separate spans are inserted at the front only when addNew is set; the caller
                    // then reorders the vector.
                    if (addNew) {
                        jobRanges.insertElementAt(rangeNew, 0);
                        logger.log(2, "specialPages",
                               "--UI:ExceptionsDialog:  b0 less than a0, b1 more than 1 less than a0, add new range = [b0,b1]");
                    }
                    return false;
                }
            } else {
                // rangeNew reaches past rangeFix on both sides, so rangeFix takes both of
                // rangeNew's bounds.
                rangeFix[lowBound] = rangeNew[lowBound];
                rangeFix[upBound] = rangeNew[upBound];
                logger.log(2, "specialPages",
                           "--UI:ExceptionsDialog:  b0 less than a0, b1 more than a1, range = [b0,b1]");
            }
        } else {
            // Third case: rangeNew starts after rangeFix ends; [7,9] after [3,6] is joined into
            // [3,9].
            if (rangeNew[lowBound]==rangeFix[upBound]+1) {
                // auto-combine ranges before they are turned into collections
                // these ranges will have the same properties, so they will be combined
                rangeFix[upBound] = rangeNew[upBound];
                logger.log(2, "specialPages",
                               "--UI:ExceptionsDialog:  b0 1 more than a0, range = [a0,b1]");
            } else {
                if (addNew) {
                    jobRanges.insertElementAt(rangeNew, 0);
                    logger.log(2, "specialPages",
                                      "--UI:ExceptionsDialog:  b0 more than 1 more than a0, add new range = [b0,b1]");
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Moves only the entry at index 0 to its place by first page, assuming the entries after it
     * are already ordered. It counts following entries that start before it and stops at the first
     * that does not. For [7,7],[1,2],[5,6],[9,9] the count reaches 2, so [7,7] moves to index 2,
     * giving [1,2],[5,6],[7,7],[9,9].
     */
    private void orderRangeVector( Vector jobRanges ) {
            logger.log(2, "specialPages", "--UI:ExceptionsDialog: Order the range vector");

            int[] rangeFix = null;
            int[] rangeNew = null;
            int lowBound = 0;

            logger.log(2, "specialPages",
                       "--UI:ExceptionsDialog: dumping fixed ranges vector before ordering: ");
            vectorDump(jobRanges);

            // The vector must be non-empty.
            rangeNew = (int[])jobRanges.elementAt(0);
            int pointer = 0;
            for (int k=1; k<jobRanges.size(); k++) {
                rangeFix = (int[])jobRanges.elementAt(k);
                if (rangeNew[lowBound] <= rangeFix[lowBound]) break;
                pointer++;
            }
            // A count of 0 means the entry is already in place.
            if (pointer != 0) {
                jobRanges.removeElementAt(0);
                jobRanges.insertElementAt(rangeNew, pointer);
            }
            logger.log(2, "specialPages",
                       "--UI:ExceptionsDialog: dumping fixed ranges vector after ordering: ");
            vectorDump(jobRanges);
    }

    /**
     * Method for checking the ranges within the exception set
     * and modifying the exception set if necessary,
     * only the last (n = newListSize) exceptions are checked
     */

    private void fixConflicts(int newListSize) {
        // Compares each of the last newListSize entries of page-overrides with each older entry
        // through internalConflicts, which trims, splits, merges, moves or removes entries. The
        // list is written back to the model after every comparison, and the loop indices, the
        // running size and the newListSize field are adjusted whenever the list shrinks or an
        // entry moves.
        logger.log(2, "specialPages", "--UI:ExceptionsDialog:"+
                                " fixConflicts for last "+newListSize+" elements");
        // Copied into the field because internalConflicts changes it while the loops read it as
        // their bound.
        this.newListSize = newListSize;

        logger.log(2, "specialPages", "--UI:ExceptionsDialog: dumping exception set in fixConflicts() 1:");
        dumpExceptionSet();

        // internalConflicts edits this same list object; the writes below push each change to the
        // model.
        Ipp1SetOfCollection collectionList = (Ipp1SetOfCollection)model.getAttrValue("page-overrides",
                                                                         model.getCurrentJobHandle());
        boolean internalConflict = false;
        int editListSize = collectionList.size();
        // With no older entries there is nothing to reconcile, for instance when the list held no
        // exceptions before.
        if ( editListSize > this.newListSize ) {
            // j walks the new tail and k the older part. Trace with old [1-10] and new [4-6] of
            // differing attributes: the old entry is split, the list becomes [1-3],[7-10],[4-6]
            // and the field rises to 2; the loop moves to [4-6] at index 2, finds it after [1-3],
            // and the field returns to 1. orderExceptionSet(1) then moves [4-6] to index 1.
            for (int j=editListSize - this.newListSize; j<editListSize; j++) {
                for (int k=0; k < editListSize-this.newListSize; k++) {
                    CollectionID rangeFixCid = ((IppCollection)(collectionList.elementAt(k))).getValue();
                    CollectionID rangeNewCid = ((IppCollection)(collectionList.elementAt(j))).getValue();

                    // Argument order matters: the older entry and its index fill
                    // internalConflicts's rangeA and j parameters, and the new entry and its index
                    // fill rangeB and k, so inside that method k indexes the new entry.
                    internalConflict = internalConflicts( collectionList,
                                                          rangeFixCid, k,
                                                          rangeNewCid, j);

                    model.setAttrValue("page-overrides", model.getCurrentJobHandle(),
                                          collectionList, false);

                    int newEditListSize = collectionList.size();

                    logger.log(2, "specialPages", "--UI:ExceptionsDialog: dumping exception set in fixConflicts() 2:");
                    dumpExceptionSet();

                    // When the last older entry has been compared, the field is lowered by one and
                    // the loop moves to the next new entry; j is stepped back first if the list
                    // shrank, so the entry that slid into j is not skipped.
                    if ( k == editListSize-this.newListSize-1 ) {
                        if ( newEditListSize < editListSize ) {
                            j--;     // A range was deleted the last time around the for loop
                                     // re-run this loop for the new job ranges in this position
                        }
                        // Do one less cycle through the original job ranges, there is nothing there to check
                        this.newListSize = this.newListSize-1;
                        editListSize = newEditListSize;
                        break;
                    }

                    // false ends the comparison of this new entry, so the loop moves on to the
                    // next one.
                    if ( !internalConflict ) {
                        if ( newEditListSize < editListSize ) {
                            j--;     // A range was deleted the last time around the for loop
                                     // go back to this position to keep the code from checking
                                     // one less than required
                            // Do one less cycle through the original job ranges, there is nothing there to check
                            this.newListSize = this.newListSize-1;
                        }
                        editListSize = newEditListSize;
                        break;
                    }

                    // a range was deleted although the conflict check goes on,
                    // in this case the index will have to be decremented by two
                    if ( newEditListSize < editListSize ) {
                        // A removal while the new entry still needs checking steps j back by two
                        // before the loop's increment.
                        j=j-2;
                        editListSize = newEditListSize;
                        break;
                    }
                } // for k
            } // for j
        } // if
    }

    /**
     * Resolves one older exception a (rangeA at index j) against one new exception b (rangeB at
     * index k), using the first span of each one's pages and collectionEquals to tell whether
     * their other attributes match; "X = Y" in the log text marks such a match. Where pages
     * overlap with different attributes, b keeps its pages and a is trimmed, split or removed,
     * while matching neighbours are merged into one. false ends b's comparisons, true lets the
     * caller go on to the next older entry.
     */
    private boolean internalConflicts( Ipp1SetOfCollection collectionList,
                                       CollectionID rangeA, int j,
                                       CollectionID rangeB, int k) {
        logger.log(2, "specialPages",
                   "--UI:ExceptionsDialog: Fixing exception conflicts between 2 ranges:");

        Ipp1SetOfRangeOfInteger tempSet = null;
        int lowBound=0, upBound=1;

        // Only the first span of each entry's pages is read; updateException writes one span per
        // entry.
        Ipp1SetOfRangeOfInteger rangeList =
            (Ipp1SetOfRangeOfInteger)(((SimpleID)rangeA)
                                      .getAttr(new AttrIDO("pages"))
                                              .getValue());
        int aLow = ((IppRangeOfInteger)rangeList.getValue().elementAt(0)).getMinValue();
        int aHigh = ((IppRangeOfInteger)rangeList.getValue().elementAt(0)).getMaxValue();
        int rangeFix[] = new int[2];
        rangeFix[lowBound] = aLow;
        rangeFix[upBound] = aHigh;

        rangeList = (Ipp1SetOfRangeOfInteger)(((SimpleID)rangeB)
                                                    .getAttr(new AttrIDO("pages"))
                                                    .getValue());
        int bLow = ((IppRangeOfInteger)rangeList.getValue().elementAt(0)).getMinValue();
        int bHigh = ((IppRangeOfInteger)rangeList.getValue().elementAt(0)).getMaxValue();
        int rangeNew[] = new int[2];
        rangeNew[lowBound] = bLow;
        rangeNew[upBound] = bHigh;

        logger.log(2, "specialPages", "--UI:ExceptionsDialog: "+
                                 " rangeA="+rangeFix[lowBound]+"-"+rangeFix[upBound]+
                                ", "+
                                " rangeB="+rangeNew[lowBound]+"-"+rangeNew[upBound]);
        // Case 1: b starts inside a.
        if (rangeNew[lowBound] >= rangeFix[lowBound] &&
            rangeNew[lowBound] <= rangeFix[upBound]) {

            if (rangeNew[upBound] >= rangeFix[lowBound] &&
                rangeNew[upBound] <= rangeFix[upBound]) {

                // Equal attributes and b nested in a: b adds nothing and is removed.
                if (collectionEquals( rangeA, rangeB )) { //b0 and b1 between a0 and a1, X == Y
                    collectionList.removeElementAt(k); //delete b
                    logger.log(2, "specialPages",
                               "--UI:ExceptionsDialog: b0 and b1 between a0 and a1, X = Y, remove b");
                    return false;
                } else {
                    if ( (rangeNew[lowBound] == rangeFix[lowBound]) || (rangeNew[upBound] == rangeFix[upBound]) ) {
                        // Sub-cases by which end is shared: same start only, both ends, or same
                        // end only; for example with a [1,10], b [1,10] removes a and b [6,10]
                        // trims a to [1,5].
                        if ( (rangeNew[lowBound] == rangeFix[lowBound]) && (rangeNew[upBound] != rangeFix[upBound]) ) {
                            //b0 == a0
                            tempSet = new Ipp1SetOfRangeOfInteger();
                            // Example a [1,10], b [1,4]: a becomes [5,10] and b is moved from the
                            // tail to a's index, ahead of it; the field drops by one because the
                            // move takes b out of the new tail.
                            tempSet.addElement( new IppRangeOfInteger(rangeNew[upBound]+1,rangeFix[upBound]) );
                            model.setAttrValue("pages", ((SimpleID)rangeA).getID(), tempSet, false);
                            IppCollection tempObject = (IppCollection)collectionList.elementAt(k);
                            collectionList.removeElementAt( k );
                            collectionList.insertElementAt( tempObject, j );
                            this.newListSize--;
                            logger.log(2, "specialPages",
                                       "--UI:ExceptionsDialog: b0 = a0, b1 < a1, X != Y, ranges = [b0,b1], [b1+1,a1]");
                            return false;
                        } else if ( (rangeNew[lowBound] == rangeFix[lowBound]) && (rangeNew[upBound] == rangeFix[upBound]) ) {
                            //b0 == a0, b1 == a1
                            collectionList.removeElementAt( j );  //remove a
                            logger.log(2, "specialPages",
                                       "--UI:ExceptionsDialog: b0 = a0, b1 = a1, X != Y, ranges = [b0,b1]");
                            return true;
                        } else {
                            //b1 == a1, b0 > a0
                            tempSet = new Ipp1SetOfRangeOfInteger();
                            // b shares a's end and starts later, so a is cut to end one page
                            // before b.
                            tempSet.addElement( new IppRangeOfInteger(rangeFix[lowBound],rangeNew[lowBound]-1) );
                            model.setAttrValue("pages", ((SimpleID)rangeA).getID(), tempSet, false);
                            logger.log(2, "specialPages",
                               "--UI:ExceptionsDialog: b0 > a0, b1 = a1, X != Y, ranges = [a0,b0-1], [b0,b1]");
                            return true;
                        }
                    } else {
                        // b0 > a0 && b1 < a1, split a around b
                        collectionList.removeElementAt( j );
                        // Split: a [1,10] and b [4,6] with different attributes give a [1,3] and a
                        // copy of a with [7,10], placed at j and j+1, while b stays in the tail;
                        // the list grows by one and the field with it.
                        CollectionID splitCid = model.copyCollection( rangeA, false );
                        tempSet = new Ipp1SetOfRangeOfInteger();
                        tempSet.addElement( new IppRangeOfInteger(rangeFix[lowBound],rangeNew[lowBound]-1) );
                        model.setAttrValue("pages", ((SimpleID)rangeA).getID(), tempSet, false);
                        tempSet = new Ipp1SetOfRangeOfInteger();
                        tempSet.addElement( new IppRangeOfInteger(rangeNew[upBound]+1,rangeFix[upBound]) );
                        model.setAttrValue("pages", ((SimpleID)splitCid).getID(), tempSet, false);
                        collectionList.insertElementAt( new IppCollection(rangeA), j );
                        collectionList.insertElementAt( new IppCollection(splitCid), j+1 );
                        logger.log(2, "specialPages",
                                   "--UI:ExceptionsDialog: b0 and b1 between a0 and a1, X != Y, ranges = [a0,b0-1], [b0,b1], [b1+1,a1]");
                        this.newListSize++;
                        return false;
                    }
                }
            }
            else {
                // b starts inside a and runs past it with equal attributes: a is widened to
                // [a0,b1], b is removed, and a is moved to the slot b left and removed from its
                // old one, so the list shrinks by one. Example a [1,5], b [3,9] give one entry
                // [1,9].
                if (collectionEquals( rangeA, rangeB ) ) { //b0 between a0 and a1, b1 greater than a1, X == Y

                    tempSet = new Ipp1SetOfRangeOfInteger();
                    tempSet.addElement( new IppRangeOfInteger(rangeFix[lowBound],rangeNew[upBound]) );
                    model.setAttrValue("pages", ((SimpleID)rangeA).getID(), tempSet, false);
                    collectionList.removeElementAt(k); //delete b
                    IppCollection tempObject = (IppCollection)collectionList.elementAt(j);
                    collectionList.insertElementAt( tempObject, k );

                    collectionList.removeElementAt(j); //delete the old position of a

                    logger.log(2, "specialPages",
                               "--UI:ExceptionsDialog: b0 between a0 and a1, b1 greater than a1, X = Y, range = [a0,b1]");
                    return true;
                } else {
                    // Different attributes: a is removed if b starts where a does, otherwise it
                    // keeps only the pages before b; b0 equal to a1 leaves a as [a0,a1-1].
                    if ( (rangeNew[lowBound] == rangeFix[lowBound]) ) {
                        //b0 == a0
                        collectionList.removeElementAt( j );  //remove a
                        logger.log(2, "specialPages",
                                   "--UI:ExceptionsDialog: b0 = a0, b1 > a1, X != Y, range = [b0,b1]");
                        return true;
                    } else if ( (rangeNew[lowBound] == rangeFix[upBound]) ) {
                        //b0 == a1
                        tempSet = new Ipp1SetOfRangeOfInteger();
                        tempSet.addElement( new IppRangeOfInteger(rangeFix[lowBound],rangeFix[upBound]-1) );
                        model.setAttrValue("pages", ((SimpleID)rangeA).getID(), tempSet, false);
                        logger.log(2, "specialPages",
                                   "--UI:ExceptionsDialog: b0 = a1, b1 > a1, X != Y, ranges = [a0,a1-1], [b0,b1]");
                        return true;
                    } else {
                        //b0 between a0 and a1, b1 greater than a1, X != Y
                        tempSet = new Ipp1SetOfRangeOfInteger();
                        tempSet.addElement( new IppRangeOfInteger(rangeFix[lowBound],rangeNew[lowBound]-1) );
                        model.setAttrValue("pages", ((SimpleID)rangeA).getID(), tempSet, false);
                        logger.log(2, "specialPages",
                                   "--UI:ExceptionsDialog: b0 between a0 and a1, b1 greater than a1, X != Y, ranges = [a0,b0-1], [b0,b1]");
                        return true;
                    }
                }
            }
        }
        else if (rangeNew[lowBound] < rangeFix[lowBound]) {

            // Case 2: b starts before a and ends inside it.
            if (rangeNew[upBound] >= rangeFix[lowBound] &&
                rangeNew[upBound] <= rangeFix[upBound]) {

                // Equal attributes: a becomes [b0,a1] and b is removed; a [5,9] and b [2,6] give
                // [2,9].
                if (collectionEquals( rangeA, rangeB ) ) {

                    tempSet = new Ipp1SetOfRangeOfInteger();
                    tempSet.addElement( new IppRangeOfInteger(rangeNew[lowBound],rangeFix[upBound]) );
                    model.setAttrValue("pages", ((SimpleID)rangeA).getID(), tempSet, false);
                    collectionList.removeElementAt(k); //delete b
                    logger.log(2, "specialPages",
                               "--UI:ExceptionsDialog: b0 < a0, b1 between a0 & a1, X = Y, range = [b0,a1]");
                    return false;
                } else {
                    //b1 == a0 || b1 > a0 (since the above statment guarantees b1 <= a1)
                    if (rangeNew[upBound] == rangeFix[lowBound] ) {
                        //b1 == a0
                        if (rangeNew[upBound] == rangeFix[upBound] ) {
                            //b1 == a0 == a1, a is the new range
                            collectionList.removeElementAt( j );  //remove a
                            logger.log(2, "specialPages",
                                       "--UI:ExceptionsDialog: b0 < a0, b1 = a0 = a1, X != Y, range = [b0,b1]");
                            return true;
                        } else {
                            //b1 == a0, b1 != a1
                            tempSet = new Ipp1SetOfRangeOfInteger();
                            // b ends exactly on a's first page: a is cut to start after b, and b
                            // is moved in front of it as in the shared-start case above.
                            tempSet.addElement( new IppRangeOfInteger(rangeNew[upBound]+1,rangeFix[upBound]) );
                            model.setAttrValue("pages", ((SimpleID)rangeA).getID(), tempSet, false);
                            IppCollection tempObject = (IppCollection)collectionList.elementAt(k);
                            collectionList.removeElementAt( k );
                            collectionList.insertElementAt( tempObject, j );
                            this.newListSize--;
                            logger.log(2, "specialPages",
                                       "--UI:ExceptionsDialog: b0 < a0, b1 = a0, X != Y, ranges = [b0,b1], [b1+1,a1]");
                            return false;
                        }
                    } else {
                        //b1 > a0
                        if (rangeNew[upBound] == rangeFix[upBound] ) {
                            //b1 > a0, b1 == a1
                            collectionList.removeElementAt( j );  //remove a
                            logger.log(2, "specialPages",
                                       "--UI:ExceptionsDialog: b0 < a0, b1 = a1, X != Y, range = [b0,b1]");
                            return true;
                        } else {
                            //b0 < a0, b1 > a0, b1 < a1
                            tempSet = new Ipp1SetOfRangeOfInteger();
                            // b ends inside a past its first page: a is cut to [b1+1,a1] while b
                            // stays in the tail for orderExceptionSet to place.
                            tempSet.addElement( new IppRangeOfInteger(rangeNew[upBound]+1,rangeFix[upBound]) );
                            model.setAttrValue("pages", ((SimpleID)rangeA).getID(), tempSet, false);
                            logger.log(2, "specialPages",
                                       "--UI:ExceptionsDialog: b0 < a0, b1 between a0 & a1, X != Y, ranges = [b0,b1], [b1+1,a1]");
                            return false;
                        }
                    }
                }
            }
            else if (rangeNew[upBound] < rangeFix[lowBound]) {
                // Case 3: b lies wholly before a.
                if (collectionEquals( rangeA, rangeB ) ) {
                    // Touching spans with equal attributes merge; a [5,9] and b [2,4] give [2,9].
                    if (rangeNew[upBound]==rangeFix[lowBound]-1) {
                        tempSet = new Ipp1SetOfRangeOfInteger();
                        tempSet.addElement( new IppRangeOfInteger(rangeNew[lowBound],rangeFix[upBound]) );
                        model.setAttrValue("pages", ((SimpleID)rangeA).getID(), tempSet, false);
                        collectionList.removeElementAt(k); //delete b
                        logger.log(2, "specialPages",
                                   "--UI:ExceptionsDialog: b0 < a0, b1 1 less than a0, X = Y, range = [b0,a1]");
                        return false;
                    } else {
                        // Separate spans: b ends before a starts, so b is moved just ahead of a
                        // into the older part and the field drops by one.
                        IppCollection tempObject = (IppCollection)collectionList.elementAt(k);
                        collectionList.removeElementAt( k );
                        collectionList.insertElementAt( tempObject, j );
                        this.newListSize--;
                        logger.log(2, "specialPages",
                                   "--UI:ExceptionsDialog: b0 < a0, b1 < a0, X = Y, ranges = [b0,b1], [a0,a1]");
                        return false;
                    }
                } else {
                    // The same move when the attributes differ.
                    IppCollection tempObject = (IppCollection)collectionList.elementAt(k);
                    collectionList.removeElementAt( k );
                    collectionList.insertElementAt( tempObject, j );
                    this.newListSize--;
                    logger.log(2, "specialPages",
                               "--UI:ExceptionsDialog: b0 < a0, b1 < a0, X != Y, ranges = [b0,b1], [a0,a1]");
                    return false;
                }
            }
            else {
                // Case 4: b reaches past a on both sides, so a is removed whatever the attributes.
                collectionList.removeElementAt( j );  //remove a
                logger.log(2, "specialPages",
                           "--UI:ExceptionsDialog: b0 < a0, b1 > a1, range = [b0,b1]");
                return true;
            }
        } else {
            // Case 5: b starts after a ends; only touching spans with equal attributes merge,
            // moving the merged entry into b's slot as in the widening case above; otherwise a is
            // untouched and true lets b meet the next older entry.
            if (collectionEquals( rangeA, rangeB ) ) {
                if (rangeNew[lowBound]==rangeFix[upBound]+1) {

                    tempSet = new Ipp1SetOfRangeOfInteger();
                    tempSet.addElement( new IppRangeOfInteger(rangeFix[lowBound],rangeNew[upBound]) );
                    model.setAttrValue("pages", ((SimpleID)rangeA).getID(), tempSet, false);
                    collectionList.removeElementAt(k); //delete b
                    IppCollection tempObject = (IppCollection)collectionList.elementAt(j);
                    collectionList.insertElementAt( tempObject, k );
                    collectionList.removeElementAt(j); //delete the old position of a

                    logger.log(2, "specialPages",
                               "--UI:ExceptionsDialog: b0 1 more than a1, X = Y, range = [a0,b1]");
                    return true;
                } else {
                    logger.log(2, "specialPages",
                               "--UI:ExceptionsDialog: b0 more than 1 greater than a1, X = Y, ranges = [a0,a1], [b0,b1]");
                    return true;
                }
            } else {
                logger.log(2, "specialPages",
                           "--UI:ExceptionsDialog: b0 > a1, X != Y, ranges = [a0,a1], [b0,b1]");
                return true;
            }
        }
    }

    /**
     * Compares the attributes of two exceptions, ignoring the pages and
     * input-documents attributes
     */

    private boolean collectionEquals( CollectionID cidA,
                                      CollectionID cidB ) {
        // Two exceptions match when they hold the same number of attribute IDs, every ID of the
        // first occurs in the second, and every attribute other than pages and input-documents is
        // either unspecified in both or equal in value, nested collections being compared by
        // recursion. A null ID never matches.
        logger.log(2, "specialPages", "--UI:ExceptionsDialog: collectionEquals");

        boolean same = false;
        if ( cidA == null || cidB == null ) return false;

        Vector list1 = ((SimpleID)cidA).getAttrIDOList();
        Vector list2 = ((SimpleID)cidB).getAttrIDOList();

        int size1 = list1.size();
        int size2 = list2.size();
        logger.log(2, "specialPages", "--UI:ExceptionsDialog: Attr List 1 size = "+ size1);
        logger.log(2, "specialPages", "--UI:ExceptionsDialog: Attr List 2 size = "+ size2);
        // Differing attribute counts cannot match.
        if ( size1 != size2 ) {
            logger.log(2, "specialPages", "--UI:ExceptionsDialog: List size is different");
            return false;
        }

        for (int j=0; j < size1; j++) {
            AttrIDO idA = (AttrIDO)list1.elementAt(j);
            int k;
            for ( k=0; k < size2; k++) {
                AttrIDO idB = (AttrIDO)list2.elementAt(k);
                // The assignment inside the condition leaves same holding the last comparison, so
                // it is false only when no ID in the second list matched.
                if ( (same = idB.isEqual( idA )) ) break;
            }
            if ( !same ) {
                logger.log(2, "specialPages", "--UI:ExceptionsDialog:"+
                                        " Attribute "+idA.getID()+" not found in collection 2");
                return false;
            }
        }

        for (int j=0; j < size1; j++) {
            AttrIDO idA = (AttrIDO)list1.elementAt(j);
            // pages and input-documents are excluded so exceptions that differ only in span can
            // still merge.
            if (!idA.getID().equals("pages") && !idA.getID().equals("input-documents")) {

                AttrValue avA = ((SimpleID)cidA).getAttrValue( idA );
                // if it's a nested collection do nested compare
                AttrValue avB = ((SimpleID)cidB).getAttrValue( idA );

                if (avA instanceof IppCollection && avB instanceof IppCollection) {
                    CollectionID smalCid = ((IppCollection)avA).getValue();
                    CollectionID bigCid  = ((IppCollection)avB).getValue();
                    // A specified value never equals an unspecified one, and two unspecified
                    // values count as equal whatever they hold.
                    if (avA.isUnspecified() != avB.isUnspecified()) {
                        same = false;
                    } else if (avA.isUnspecified() ) {
                        same = true;
                    } else {
                        same = collectionEquals( smalCid, bigCid );
                    }
                } else if (avA.isUnspecified() != avB.isUnspecified()) {
                    same = false;
                } else if (avA.isUnspecified() ) {
                    same = true;
                }
                else {
                    // Plain values are compared with valueEquals.
                    same = avA.valueEquals(avB);
                }
                if (!same) {
                    logger.log(2, "specialPages", "--UI:ExceptionsDialog: "+
                                             "Attribute "+idA.getID()+" has different values");
                    return false;
                }
            }
        }
        logger.log(2, "specialPages",
                   "--UI:ExceptionsDialog: the collections are the same");
        return true;
    }

    /**
     * Method for ordering the exceptions given one range, determines the insertion
     * point for the last (n = newListSize) exceptions
     */

    private void orderExceptionSet( int newListSize ) {
        // Moves each of the last newListSize entries of page-overrides in front of the first older
        // entry whose first page is larger, scanning from startPoint. A moved entry joins the
        // older block, so the parameter is lowered, and startPoint is set past it so later new
        // entries are placed after it. Example: first pages 1,10,20 with a new 15 are reordered to
        // 1,10,15,20.
        logger.log(2, "specialPages",
        		   "--UI:ExceptionsDialog: orderExceptionSet, order last "+newListSize+" elements");
        logger.log(2, "specialPages",
        		   "--UI:ExceptionsDialog: dumping exception set in orderExceptionSet() 1:");
        dumpExceptionSet();

        Ipp1SetOfCollection collectionList = (Ipp1SetOfCollection)model.getAttrValue("page-overrides",
                                                                         model.getCurrentJobHandle());
        int editListSize = collectionList.size();
        int startPoint = 0;
        // When every entry is new nothing is reordered and the model is not written.
        if ( editListSize > newListSize ) {
            for (int j=editListSize - newListSize; j<editListSize; j++) {

                CollectionID newRangeCid = ((IppCollection)(collectionList.elementAt(j)))
                                             .getValue();
                int newRangeLow = ((IppRangeOfInteger)((Ipp1SetOfRangeOfInteger)(((SimpleID)newRangeCid)
                                                   .getAttr(new AttrIDO("pages")))
                                                       .getValue())
                                                        .getValue().elementAt(0) )
                                                        .getMinValue();
                // The inclusive bound reaches the first entry of the new block; when that is the
                // entry being placed, comparing it with itself continues and it stays where it is.
                for (int k=startPoint; k<=editListSize - newListSize; k++) {
                    CollectionID oldRangeCid = ((IppCollection)(collectionList.elementAt(k)))
                                                 .getValue();
                    int oldRangeLow = ((IppRangeOfInteger)((Ipp1SetOfRangeOfInteger)(((SimpleID)oldRangeCid)
                                                   .getAttr(new AttrIDO("pages")))
                                                           .getValue())
                                                            .getValue().elementAt(0) )
                                                            .getMinValue();

                    // Equal first pages do not cause a move.
                    if ( newRangeLow >= oldRangeLow ) {
                        continue;
                    } else {
                        // Removing at j and inserting at k, which is below j, shifts only the
                        // entries from k to j-1, so the next new entry is still at j+1.
                        collectionList.removeElementAt( j );
                        collectionList.insertElementAt( new IppCollection(newRangeCid), k );
                        newListSize--;
                        startPoint=k+1;
                        break;
                    }
                } // for k
            } // for j
            // Written back once after all moves.
            model.setAttrValue("page-overrides", model.getCurrentJobHandle(), collectionList, false);
            logger.log(2, "specialPages",
            	"--UI:ExceptionsDialog: dumping exception set in orderExceptionSet() 2:");
            dumpExceptionSet();
        } // if
    }

    /**
     * Logs each span of a range vector; orderRangeVector calls it before and after its move.
     */
    private void vectorDump( Vector fixedRanges ) {
        logger.log(2, "specialPages",
            "--UI:ExceptionsDialog: ------Vector dump -----------");
        for (int k=0; k<fixedRanges.size(); k++) {
            int rangeFix[] = (int[])fixedRanges.elementAt(k);
            logger.log(2, "specialPages",
                           "--UI:ExceptionsDialog:   ="+
                           rangeFix[0] + "," + rangeFix[1] );
        }
        logger.log(2, "specialPages", "--UI:ExceptionsDialog");
    }

    /** dump the contents of the page-overrides attribute */
    public void dumpExceptionSet() {

        // Logs the first pages span of each entry; like the other readers it expects every entry
        // to have a pages attribute holding at least one span.
        Ipp1SetOfCollection collectionList = (Ipp1SetOfCollection)model.getAttrValue("page-overrides",
                                                                          model.getCurrentJobHandle());
        logger.log(2, "specialPages", "--UI:ExceptionsDialog: -------Page Overrides dump----------");
        for (int k=0; k<collectionList.size(); k++) {
            IppRangeOfInteger range =
                (IppRangeOfInteger)(((Ipp1SetOfRangeOfInteger)(((SimpleID)((IppCollection)(collectionList.elementAt(k)))
                                                      .getValue())
                                             .getAttr(new AttrIDO("pages")))
                                                 .getValue())
                                                     .getValue().elementAt(0) );
            int rangeFixLow = range.getMinValue();
            int rangeFixHigh = range.getMaxValue();
            logger.log(2, "specialPages",
                       "--UI:ExceptionsDialog:  range: "+rangeFixLow + "-" + rangeFixHigh );
        }
        logger.log(2, "specialPages", "--UI:ExceptionsDialog");
    }

} /* end of ExceptionsDialog */
