package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * the MediaMolecule class is responsible for
 * displaying the media value for the current
 * job/printer, and allowing the user to change
 * it.  The value of media attribute is displayed in
 * a text area.  A supported media menu is associated
 * with the text area, and allows the user to select
 * a value for the media attribute from a list of
 * supported values.
 * This implementation also provides access to the
 * media-collection attribute and any supplied
 * media sizes using a stock library.
 */
public class MediaMolecule extends AbstractMolecule
implements iMediaLibObserver
{
    private Logger logger;

    //the menu for the media values
    private JComboBox menu = new JComboBox();
    //flag for detecting synchronized updates
    private boolean syncInProgress = false;
    /**
     * menuItems, menuActionCommands, icons, setUsed and setInTray hold one entry per menu row, at
     * the same index. toolTips and mediaTypeList do so only when mediaCollActive is true;
     * otherwise they stay empty.
     */
    private Vector menuItems;
    /**
     * A String here is the Unspecified or new-stock label, a CollectionID is a stock, and an
     * AttrValue is a supported media keyword or name. The CollectionID entries are deleted from
     * the model on every rebuild and in cleanup.
     */
    private Vector menuActionCommands = new Vector();
    private Vector toolTips = new Vector();
    private Vector setUsed;
    private Vector setInTray;
    /**
     * This is the stock group of each row: -1 for Unspecified, and 2 for the new-stock row. Stock
     * rows take the group code the media library gives. getCurrentMediaValues compares these codes
     * with 2 for transient, 1 for user and 0 for printer.
     */
    private Vector mediaTypeList;
    /**
     * The value is -1 until a stock group is known.
     */
    private int lastSelectedStockType = -1;

    //the icon and label for this molecule
    private boolean changeIcon = false;
    private Vector icons;
    private JLabel label = new JLabel();
    private JLabel iconLabel = new JLabel();
    private JTextArea stockDesc = new JTextArea(3, 15);
    private JButton libButton = null;

    /**
     * This is the description of the current media. getCurrentMediaValues sets it, and it is
     * copied into stockDesc after each resync.
     */
    private String stockText = "";

    //the two media attibute variables
    private AttrNode media;
    private AttrNode mediaSup;

    //the two media-collection attibute variables
    private AttrNode mediaColl;
    private AttrNode mediaCollSup;

    //media ready info from the tray
    private AttrNode mediaCollReady;

    //controls whether media-collection is available to the UI
    private boolean mediaCollActive = true;

    //maps icon keys to the image resources used in the UI
    protected Properties iconMap;

    //stock library model for this UI
    //feed new stocks, etc
    private MediaLib mediaLib = null;

    //utilities for media looks and feels
    private MediaUtils mediaUtils = MediaUtils.getInstance();

    //the currently selected media, used for cancel call
    private int lastSelectedValue = 0;

    /**
     * False at printer level.
     */
    private boolean jobLevelMedia = true;

    /**
     * These are the results of validateSelectedStock.
     */
    private final int MEDIA_OK = 0;
    private final int MEDIA_ABORT_CHANGE = 1;
    private final int MEDIA_MODIFY = 2;

    /**
     * constructor for the job media molecule
     *
     * @param moleculeName the name of molecule (ex. "job-media")
     * @param model model for this molecule
     * @param iconMap map with links to the molecule's icon
     */
    public MediaMolecule(String moleculeName, iModel model, Properties iconMap) {
        // Delegates with handle -1; the comparison with the model's current job handle then
        // decides the level.
        this(moleculeName, model, iconMap, new Integer(-1));
    }

    /**
     * constructor for printer level media display molecule
     *
     * @param moleculeName the name of molecule (ex. "printer-media")
     * @param model model for this molecule
     * @param iconMap map with links to the molecule's icon
     * @param objHandle handle into the model for this object
     */
    public MediaMolecule(String moleculeName, iModel model, Properties iconMap, Integer objHandle) {
        super(moleculeName, model, iconMap, objHandle);

        logger = Logger.getInstance();

        logger.log(2, "media", "--UI:MediaMolecule constructor for " + moleculeName);

        this.iconMap = iconMap;

        // The UI frame may have no media library. Without one, only the single media attribute is
        // offered.
        mediaLib = UIUtil.getUIFrame().getMediaLib();

        if (mediaLib != null) {
            //this implementation of the UI can support the
            //media-collection attribute
            mediaCollActive = true;
            // cleanup undoes this registration.
            mediaLib.setObserver(this);
        } else {
            //this is a reduced function UI that can display
            //media only as a single attribute
            mediaCollActive = false;
        }

        // The molecule is job level only when its handle is the model's current job handle. The
        // flag chooses the title key and is passed to buildStockText.
        if (model.getCurrentJobHandle() != super.objHandle) {
            //mediaMolecule at printer level
            jobLevelMedia = false;
        }

        //get the model to obtain attribute info
        Vector printJobAttrs = model.getAttrIDList(81);

        //fetch the media attribute
        if (printJobAttrs.contains("media")) {
            logger.log(2, "media", "--UI:MediaMolecule: getting media attribute");
            media = model.getAttr("media", super.objHandle);
        }
        //fetch the media-collection attribute
        if (printJobAttrs.contains("media-col")) {
            logger.log(2, "media", "--UI:MediaMolecule: getting media-col attribute");
            mediaColl = model.getAttr("media-col", super.objHandle);
        }
        // Library mode needs both a media library and a media-col attribute for this object.
        if (mediaColl == null) {
            //without media-col the media can be displayed only as a single attribute
            mediaCollActive = false;
        }

        //get the supported media attribute
        if (media != null) {
            // The supported-values attribute is found through the name from getRelatedID. Without
            // one, mediaSup stays null.
            String sup = media.getRelatedID();
            if (sup != null) {
                mediaSup = model.getAttr(sup, 80);
                logger.log(2, "media", "--UI:MediaMolecule: assocAttrName=" + sup + "  mediaSup=" + mediaSup);
            }
        }
        //get the supported media-col attribute
        if (mediaColl != null) {
            String sup = mediaColl.getRelatedID();
            if (sup != null) {
                mediaCollSup = model.getAttr(sup, 80);
                logger.log(2, "media", "--UI:MediaMolecule: assocAttrName=" + sup + "  mediaCollSup=" + mediaCollSup);
            }

            //fetch media ready info from the printer
            mediaCollReady = model.getAttr("media-col-ready", 82);

            logger.log(2, "media", "--UI:MediaMolecule: mediaCollReady=" + mediaCollReady);
        }

        //build the jPan
        if (jPan == null) {
            // The superclass may already have built jPan, so one is created here only if it has
            // not.
            jPan = new JPanel();
            jPan.setLayout(new GridBagLayout());
        }

        //set the padding for the molecule
        jPan.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        // The icon sits in column 0 and spans all remaining rows, with 8 pixels before the text
        // column.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(0, 0, 0, 8);

        logger.log(2, "media", "--UI:MediaMolecule: calling getSupportedMediaValues");
        // This fills the row lists that buildMenu reads, so it must come first.
        getSupportedMediaValues();

        //set up the molecule icon
        ImageIcon image = getIcon(moleculeName);
        // Without a fixed molecule icon, the icon follows the selected menu row instead.
        if (image == null) {
            //updating the image when the menu changes value
            changeIcon = true;
        } else {
            //if an image was found, associate with the jLabel.
            iconLabel.setIcon(image);
        }
        jPan.add(iconLabel, gbc);

        //set up the value label
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Every component after the icon goes in column 1, each in the next free row, and takes
        // the spare width.
        gbc.gridx = 1;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.gridheight = 1;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 1;

        String titleText;
        if (jobLevelMedia) {
            // For example, moleculeName "job-media" reads the key "job-media-job-title" at job
            // level and "job-media-title" at printer level.
            titleText = translateString(moleculeName + "-job-title");
        } else {
            titleText = translateString(moleculeName + "-title");
        }

        label.setText(titleText);
        Font fontBold = label.getFont().deriveFont(Font.BOLD);
        label.setFont(fontBold);
        label.setLabelFor(stockDesc);
        jPan.add(label, gbc);

        //build the menu for the actual attributes
        buildMenu();
        // The listener is attached only after buildMenu has filled the menu and set its first
        // selection, so the initial population never reaches the model.
        menu.addActionListener(new MediaMolecule.AttributeMenuListener());

        stockDesc.setEditable(false);
        // buildMenu has already set stockText through getCurrentMediaValues, so this shows the
        // current media.
        stockDesc.setText(stockText);
        stockDesc.setCaretPosition(0);

        JComponent jScroll = new JScrollPane(stockDesc, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        Dimension d = jScroll.getPreferredSize();
        // The minimum size equals the preferred size so GridBagLayout does not shrink the
        // three-line area when space is short.
        jScroll.setMinimumSize(d);

        //add the molecule description
        jPan.add(jScroll, gbc);

        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridheight = 1;
        gbc.insets = new Insets(8, 0, 0, 0);

        //add the component to the jPan, and the jPan to the table
        jPan.add(menu, gbc);

        // The stock library button exists only in library mode, which is why setEnabled checks it
        // for null.
        if (mediaCollActive) {
            logger.log(2, "media", "--UI:MediaMolecule: add the stock library button");
            gbc.fill = GridBagConstraints.NONE;
            libButton = new JButton(super.rsrc.getString("StockLibraryButton"));
            // The StocksMnemonic resource must be non-empty, because charAt(0) throws on an empty
            // string.
            libButton.setMnemonic((super.rsrc.getString("StocksMnemonic")).charAt(0));
            libButton.addActionListener(new MediaMolecule.LibButtonListener());
            jPan.add(libButton, gbc);
        }
    }

    /**
    * cleanupMolecule - this is called whenever the molecule is
    * removed from the UI
    */
    public void cleanupMolecule() {
        //call the parent's version of cleanupMolecule
        super.cleanupMolecule();
        //remove any references this object or observers might have to the molecule
        cleanup();
    }

    /**
    * cleanup - sever external links, release locks
    */
    public void cleanup() {

        logger.log(2, "media", "--UI:MediaMolecule: cleanup()");

        //detach from medialib
        if (mediaLib != null) {
            mediaLib.removeObserver(this);
        }

        //need to remove from the model any temporary
        //collections that were created locally
        for (int x = 0; x < menuActionCommands.size(); x++) {
            // Every CollectionID row is deleted from the model, current stocks and favorites
            // alike.
            Object mcv = (Object) menuActionCommands.elementAt(x);
            if (mcv instanceof CollectionID) {
                model.deleteCollection((CollectionID) mcv);
            }
        }

    }

    /**
     * Cell renderer for the media menu. Each row's icon shows whether the stock is used in the job
     * and loaded in a tray, and the selected row's tooltip is set on the list.
     */
    public static class ComboRenderer extends JLabel
        implements ListCellRenderer {

        ImageIcon usedInJobIcon;
        ImageIcon loadedInTrayIcon;
        ImageIcon usedAndLoadedIcon;
        ImageIcon notUsedOrLoadedIcon;
        private final MediaMolecule owner;

        public ComboRenderer(MediaMolecule owner) {
            this.owner = owner;
            usedInJobIcon = getIcon("media-currently-used");
            loadedInTrayIcon = getIcon("media-loaded");
            usedAndLoadedIcon = getIcon("media-used-and-loaded");
            notUsedOrLoadedIcon = getIcon("media-not-currently-used");
        }

        public Component getListCellRendererComponent(
            JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            // Each value is the Object[] built in buildMenu: display text, used-in-job flag and
            // loaded-in-tray flag, in that order.
            Object[] menuItem = (Object[]) value;
            setText((String) menuItem[0]);

            boolean inJob = ((Boolean) menuItem[1]).booleanValue();
            boolean inTray = ((Boolean) menuItem[2]).booleanValue();

            // The two flags pick one of four icons. An icon that was not found is null, and the
            // cell then shows no icon.
            if (inJob && inTray) {
                setIcon(usedAndLoadedIcon);
            } else {
                if (inJob && !inTray) {
                    setIcon(usedInJobIcon);
                } else {
                    if (!inJob && inTray) {
                        setIcon(loadedInTrayIcon);
                    } else {
                        //not in job, not in tray
                        setIcon(notUsedOrLoadedIcon);
                    }
                }
            }

            if (isSelected) {
                setOpaque(true);
                setForeground(UIManager.getColor("ComboBox.selectionForeground"));
                setBackground(UIManager.getColor("ComboBox.selectionBackground"));

                // Index -1 is the combo box's own display area, which gets no tooltip. Outside
                // library mode toolTips is empty, so no tooltip is set; in library mode it holds
                // one tooltip per row, in menu order.
                if ((-1 < index) && (owner.toolTips.size() > 0)) {
                    // The tooltip is set on the popup list, not on the cell, so it is replaced
                    // each time another row is rendered as selected.
                    list.setToolTipText((String) owner.toolTips.elementAt(index));
                }
            } else {
                setOpaque(false);
                setForeground(UIManager.getColor("ComboBox.foreground"));
                setBackground(UIManager.getColor("ComboBox.background"));
            }

            return this;
        }

        /**
         * Returns null when there is no icon map, when the key has no entry, or when no resource
         * exists at the mapped path.
         */
        public ImageIcon getIcon(String iconName) {

            ImageIcon image = null;

            if (owner.iconMap == null) {
                /*
                * no icon map was supplied to the molecule
                */
                return image;
            }

            // The key gets an "-icon" suffix; for example, "media-loaded" reads the property
            // "media-loaded-icon". Its value is a resource path resolved through this class.
            String name = owner.iconMap.getProperty(iconName + "-icon");

            owner.logger.log(2, "media", "--UI:MediaMolecule: getIcon key=" + iconName + "  iconName=" + name);

            //build the image icon
            if (name != null) {
                //add the icon to the molecule label
                URL url = getClass().getResource(name);
                //if no image was found, move on
                if (url != null) {
                    image = new ImageIcon(url);
                }
            }

            //return the icon if found, otherwise null.
            return image;

        }
    }

    /**
    * class LibButtonListener implements ActionListener
    *
    * called when the stock library button is pressed
    *
    */
    class LibButtonListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            logger.log(2, "media", "--UI:MediaMolecule: actionPerformed: Library button pressed.");

            //let MediaLib handle this event
            UIUtil.getUIFrame().callOpenStockLibWindow(true);

            //get the stockID and type of the selected stock
            Vector stockIdAndType = mediaLib.getSelectedStock();

            // The vector holds the stock ID at index 0 and its group code, as an Integer, at index
            // 1. A null vector or a null ID leaves everything unchanged.
            if (stockIdAndType != null) {
                CollectionID selectedStockId = (CollectionID) stockIdAndType.elementAt(0);
                if (selectedStockId != null) {
                    //record the type of the selected stock
                    lastSelectedStockType = ((Integer) stockIdAndType.elementAt(1)).intValue();
                    //get the current value of the attribute
                    IppCollection currentMedia = (IppCollection) model.getAttrValue("media-col", objHandle);
                    //record the collection in which the attribute is held
                    CollectionID oldSelection = currentMedia.getValue();

                    // The library is asked for consent only when a specified media is being
                    // replaced by a different stock. An unspecified or identical value is replaced
                    // without asking.
                    if (!currentMedia.isUnspecified() && !mediaUtils.collectionEquals(selectedStockId, oldSelection)) {
                        //validate moving from the current media to this media
                        if (!mediaLib.checkOkToChangeStock(oldSelection)) {
                            return;
                        }
                    }

                    //check for a printer which supports media by name,
                    //but NOT media-collection
                    if (mediaUtils.isMediaByName(selectedStockId) && (media == null)) {
                        //there is no media attribute to set!
                        //put all the values back to normal
                        new UIError(UIUtil.getUIFrame(), "InvalidMediaByNameError");
                        //restore the menu to the last selected value
                        menu.setSelectedIndex(lastSelectedValue);
                        return;
                    }

                    //validate to make sure this stock exists in the printer
                    int validateResult = validateSelectedStock(selectedStockId);
                    // MEDIA_MODIFY means the user agreed to change the transient stock. This stock
                    // is recorded as the transient one before it is applied.
                    if (validateResult == MEDIA_ABORT_CHANGE) {
                        //don't set the attribute value
                        return;
                    } else {
                        //user has accepted attribute modification
                        if (validateResult == MEDIA_MODIFY) {
                            mediaLib.setTransentStockId(selectedStockId);
                        }
                    }

                    //do we have to handle this selection as a media-by-name?
                    if (mediaUtils.isMediaByName(selectedStockId)) {
                        //this stock came from a media-by-name keyword or nameWithLang
                        AttrValue mediaKey = ((SimpleID) selectedStockId).getAttrValue(new AttrIDO("media-key"));
                        //stockActive attribute should be switched on
                        mediaKey.setAttrActive(true);
                        //add the stock collection to the model
                        //and set the value of the media attibute
                        model.setAttrValue("media", objHandle, mediaKey, validate);
                        //replace the old values in the previous colleciton with new values
                        model.replaceCollection(selectedStockId, oldSelection);
                        //update the collection value for the attribute
                        currentMedia.setValue(oldSelection);
                        //make this inactive because you should not send media-col AND media
                        currentMedia.setAttrActive(false);
                        //set the media-collection property to match the media atribute choice
                        model.setAttrValue("media-col", objHandle, currentMedia, validate);
                    } else {
                        //make media by name not active
                        if (media != null) {
                            // get the activeAttr attribute to indicate if this one is part of the job
                            AttrValue mediaVal = model.getAttrValue("media", objHandle);
                            //make this media request inactive
                            mediaVal.setAttrActive(false);
                            // Exactly one of media and media-col is left active. The collection
                            // path switches media off here, and the media-by-name path switches
                            // media-col off.
                            model.setAttrValue("media", objHandle, mediaVal, validate);
                        }
                        //add the stock collection to the model
                        //and set the value of the media-collection atribute
                        logger.log(2, "media", "--UI:MediaMolecule: about to replace the media-col in model");
                        // The model keeps oldSelection as the collection ID and takes the new
                        // stock's values into it. After setValue, media-col therefore still refers
                        // to the same collection.
                        model.replaceCollection(selectedStockId, oldSelection);
                        //update the collection value for the attribute
                        currentMedia.setValue(oldSelection);
                        //make this active
                        currentMedia.setAttrActive(true);
                        //toggle the active/inactive flags for this collection
                        mediaLib.setAttrActiveFlags(oldSelection, (Ipp1SetOfKeyword) mediaCollSup.getValue());
                        //set the media-collection attribute, the value is active
                        model.setAttrValue("media-col", objHandle, currentMedia, validate);
                    }

                    //update the medialib with the currently assigned stock
                    mediaLib.moleculeChanged(false);
                }
            }
        }
    }

    /**
    * getSupportedMediaValues - retrieves the supported media-collection
    * values and put together the menu items, tooltips, etc
    */
    private void getSupportedMediaValues() {

        String text = null;
        ImageIcon image = null;

        //create new containers for the menu items
        menuItems = new Vector();
        setUsed = new Vector();
        setInTray = new Vector();
        mediaTypeList = new Vector();
        icons = new Vector();

        //need to remove from the model any previous temporary collections
        //that were created locally to make custom menu items
        for (int x = 0; x < menuActionCommands.size(); x++) {
            // CollectionIDs from the previous build are deleted from the model before the lists
            // are cleared, so a rebuild in update does not leave them behind.
            Object mcv = (Object) menuActionCommands.elementAt(x);
            if (mcv instanceof CollectionID) {
                model.deleteCollection((CollectionID) mcv);
            }
        }
        menuActionCommands.clear();
        toolTips.clear();

        logger.log(2, "media", "--UI:MediaMolecule: getSupportedMediaValues()");

        if (mediaCollActive) {
            //use the stock library to populate the media menu
            //first get ready media IPP values
            Ipp1SetOfCollection supportedReadyMedia = null;

            //check the attributes have been fetched from the model
            if (mediaCollReady != null) {
                // Without media-col-ready, supportedReadyMedia stays null and is passed to
                // isInTray as such.
                supportedReadyMedia = (Ipp1SetOfCollection) mediaCollReady.getValue();
            }

            //check for unspecifiable attr
            if (mediaColl.isUnspecifiable()) {
                //need to add unspecified item first
                String attrValString = translateString("Unspecified");
                // In library mode the row order is Unspecified (if media-col is unspecifiable),
                // new stock, current stocks, then favorites. With Unspecified present, row 0 is
                // Unspecified, row 1 is new stock, and current stocks start at row 2.
                menuActionCommands.addElement(attrValString);
                menuItems.addElement(attrValString);
                image = getIcon(getAttrName() + "-" + "unspecified");
                icons.addElement(image);
                setUsed.addElement(new Boolean(false));
                setInTray.addElement(new Boolean(false));
                // -1 marks a row that belongs to no stock group.
                mediaTypeList.addElement(new Integer(-1));

                text = new String("<html><font face=sansSerifPlain size=2>" + translateString("usingUnspecifiedMedia") + "</font></html>");
                toolTips.add(text);
            }

            //add new stock first
            String attrValString = translateString("new_stock");
            menuActionCommands.addElement(attrValString);
            menuItems.addElement(attrValString);
            image = getIcon(getAttrName() + "-" + "newStock");
            icons.addElement(image);
            setUsed.addElement(new Boolean(false));
            setInTray.addElement(new Boolean(false));
            // The new-stock row carries group 2, the same code getCurrentMediaValues gives a
            // transient collection.
            mediaTypeList.addElement(new Integer(2));

            text = new String("<html><font face=sansSerifPlain size=2>" + translateString("creatingNewMedia") + "</font></html>");
            toolTips.add(text);

            Vector currentStockAndType = mediaLib.getCurrentStocks();
            Vector currentStocks = (Vector) currentStockAndType.elementAt(0);
            Vector currentStockTypes = (Vector) currentStockAndType.elementAt(1);

            for (int x = 0; x < currentStocks.size(); x++) {
                CollectionID mcv = (CollectionID) currentStocks.elementAt(x);
                int type = ((Integer) currentStockTypes.elementAt(x)).intValue();
                StringPrimitive mediaKey = (StringPrimitive) ((SimpleID) mcv).getAttrValue(new AttrIDO("media-key"));
                attrValString = mediaUtils.getStockName(mediaKey.getValue(), type);

                AttrValue mediaDesc = ((SimpleID) mcv).getAttrValue(new AttrIDO("media-description"));

                if (mediaDesc instanceof IppKeyword) {
                    image = getIcon(getAttrName() + "-" + ((IppKeyword) mediaDesc).getValue());
                } else if (mediaDesc instanceof IppNameWL) {
                    image = getIcon(getAttrName() + "-" + "custom");
                } else if (mediaDesc instanceof IppName) {
                    image = getIcon(getAttrName() + "-" + "custom");
                }

                logger.log(2, "media", "--UI:MediaMolecule: item=" + attrValString + " icon=" + image);

                //disable the media-key attribute
                mediaUtils.disableMediaKey(mcv, model);
                menuActionCommands.addElement(mcv);
                menuItems.addElement(attrValString);
                icons.addElement(image);
                // Current stocks are flagged as used in the job and favorites are not;
                // ComboRenderer picks each row's icon from this flag.
                setUsed.addElement(new Boolean(true));
                boolean bInTray = mediaUtils.isInTray(mcv, supportedReadyMedia);
                setInTray.addElement(new Boolean(bInTray));
                mediaTypeList.addElement(currentStockTypes.elementAt(x));

                if (bInTray) {
                    text = new String("<html><font face=sansSerifPlain size=2>" +
                        translateString("usedInJob") + "<p>" + translateString("stockInTray") +
                        "<pre><font face=sansSerifPlain size=2>" + mediaUtils.buildStockText(mcv, (Ipp1SetOfKeyword) mediaCollSup.getValue(), jobLevelMedia) + "</pre></font></html>");
                } else {
                    text = new String("<html><font face=sansSerifPlain size=2>" +
                        translateString("usedInJob") + "<pre><font face=sansSerifPlain size=2>" + mediaUtils.buildStockText(mcv, (Ipp1SetOfKeyword) mediaCollSup.getValue(), jobLevelMedia) +
                        "</pre></font></html>");
                }

                toolTips.add(text);
            }

            Vector currentStockFavoritesAndType = mediaLib.getFavoriteStocks();
            Vector currentStockFavorites = (Vector) currentStockFavoritesAndType.elementAt(0);
            Vector currentStockFavoritesTypes = (Vector) currentStockFavoritesAndType.elementAt(1);

            for (int x = 0; x < currentStockFavorites.size(); x++) {
                CollectionID mcv = (CollectionID) currentStockFavorites.elementAt(x);
                int type = ((Integer) currentStockFavoritesTypes.elementAt(x)).intValue();
                StringPrimitive mediaKey = (StringPrimitive) ((SimpleID) mcv).getAttrValue(new AttrIDO("media-key"));
                attrValString = mediaUtils.getStockName(mediaKey.getValue(), type);

                //disable the media-key attribute
                mediaUtils.disableMediaKey(mcv, model);

                AttrValue mediaDesc = ((SimpleID) mcv).getAttrValue(new AttrIDO("media-description"));

                if (mediaDesc instanceof IppKeyword) {
                    image = getIcon(getAttrName() + "-" + ((IppKeyword) mediaDesc).getValue());
                } else if (mediaDesc instanceof IppNameWL) {
                    image = getIcon(getAttrName() + "-" + "custom");
                } else if (mediaDesc instanceof IppName) {
                    image = getIcon(getAttrName() + "-" + "custom");
                }

                logger.log(2, "media", "--UI:MediaMolecule: item=" + attrValString + " icon=" + image);
                menuActionCommands.addElement(mcv);
                menuItems.addElement(attrValString);
                icons.addElement(image);
                setUsed.addElement(new Boolean(false));

                boolean bInTray = mediaUtils.isInTray(mcv, supportedReadyMedia);

                setInTray.addElement(new Boolean(bInTray));
                mediaTypeList.addElement(currentStockFavoritesTypes.elementAt(x));

                if (bInTray) {
                    text = new String("<html><font face=sansSerifPlain size=2>" + translateString("stockInTray") +
                        "<pre><font face=sansSerifPlain size=2>" + mediaUtils.buildStockText(mcv, (Ipp1SetOfKeyword) mediaCollSup.getValue(), jobLevelMedia) + "</pre></font></html>");
                } else {
                    text = new String("<html><pre><font face=sansSerifPlain size=2>" + mediaUtils.buildStockText(mcv, (Ipp1SetOfKeyword) mediaCollSup.getValue(), jobLevelMedia) +
                        "</font></pre></html>");
                }

                toolTips.add(text);
            }
        } else {
            //this implementation can NOT support the media-collection attribute
            //first check for this printer supporting unspecified

            //check for unspecifiable attr
            if (media.isUnspecifiable()) {
                //need to add unspecified item first
                String attrValString = translateString("Unspecified");
                // No tooltip or group entry is added in this mode. The renderer checks for an
                // empty toolTips, and getCurrentMediaValues never reaches mediaTypeList here.
                menuActionCommands.addElement(attrValString);
                menuItems.addElement(attrValString);
                image = getIcon(getAttrName() + "-" + "unspecified");
                icons.addElement(image);
                setUsed.addElement(new Boolean(false));
                setInTray.addElement(new Boolean(false));
            }

            //now get the supported media
            //put together the list of menu items based on supported media
            ListPrimitive mediaList = (ListPrimitive) mediaSup.getValue();

            //populate the vectors with all the supported objects
            for (int x = 0; x < mediaList.size(); x++) {
                Object primItem = mediaList.elementAt(x);

                //build the menu text and icon for each supported value
                if (primItem instanceof IppKeyword) {
                    // The menu text is the resource string keyed by the media value.
                    text = (String) super.rsrc.getString(((IppKeyword) primItem).getValue());
                    image = getIcon(getAttrName() + "-" + ((IppKeyword) primItem).getValue());
                } else if (primItem instanceof IppNameWL) {
                    text = (String) super.rsrc.getString(((IppNameWL) primItem).getValue());
                    image = getIcon(getAttrName() + "-" + "custom");
                } else if (primItem instanceof IppName) {
                    text = (String) super.rsrc.getString(((IppName) primItem).getValue());
                    image = getIcon(getAttrName() + "-" + "custom");
                }

                logger.log(2, "media", "--UI:MediaMolecule: item=" + text + " icon=" + image);

                //action commands need to be different for collection values
                menuActionCommands.addElement(primItem);
                menuItems.addElement(text);
                icons.addElement(image);
                setUsed.addElement(new Boolean(false));
                setInTray.addElement(new Boolean(false));
            }
        }
    }

    /**
    * getCurrentMediaValues
    * fetch the values for the current media attribute,
    * set the stock text and find the matching menu item
    *
    * @param attr the media or media-col attribute
    * @return index of the matching menu item, 0 if none matches
    */
    private int getCurrentMediaValues(AttrNode attr) {

        logger.log(2, "media", "--UI:MediaMolecule: getCurrentMediaValues()");

        //fetch the value of media
        if (attr.isUnspecified()) {
            logger.log(2, "media", "--UI:MediaMolecule: The attribute is currently unspecified.");

            //fetch the properties contained in the media
            stockText = translateString("usingUnspecifiedMedia");
            // Returning 0 selects the first row. That row is Unspecified when the attribute is
            // unspecifiable; otherwise it is the new-stock row in library mode or the first
            // supported value.
            return 0;
        }

        AttrValue attrVal = attr.getValue();

        if (attrVal instanceof IppCollection) {
            //the medium is a collection, find its name
            CollectionID col = ((IppCollection) attrVal).getValue();

            //disable the media-key attribute
            mediaUtils.disableMediaKey(col, model);

            //determine the media's classification
            String stockName = ((SimpleID) col).getName();

            // The collection's name is mapped to the group codes kept in mediaTypeList: transient
            // 2, user 1, printer 0. Any other name leaves -1, and lastSelectedStockType then keeps
            // its previous value.
            int type = -1;

            //determine the media's classification
            if (stockName.equals("transient")) {
                type = 2;
            } else if (stockName.equals("user")) {
                type = 1;
            } else if (stockName.equals("printer")) {
                type = 0;
            }

            //now need to highlight this selected item in the list
            if (type != -1) {
                lastSelectedStockType = type;
            }

            // stockText is built before matching, so the description shows this collection even
            // when no row matches and row 0 is selected.
            stockText = mediaUtils.buildStockText(col, (Ipp1SetOfKeyword) mediaCollSup.getValue(), jobLevelMedia);

            //the icon for this media should match the one in the menu
            //matching is tough to do, because the medium is described using IPP attributes
            //instead of using media-by-name. So we instead match against the current values
            //of the attribute.
            for (int x = 0; x < menuActionCommands.size(); x++) {
                Object mcv = (Object) menuActionCommands.elementAt(x);
                // Only CollectionID rows are tested. Outside library mode there are none, so the
                // empty mediaTypeList is never read.
                if (mcv instanceof CollectionID) {
                    //this is the right item if all the values match exactly and it came from the same group
                    int stockType = ((Integer) mediaTypeList.elementAt(x)).intValue();
                    if ((lastSelectedStockType == stockType) && mediaUtils.collectionEquals(col, (CollectionID) mcv)) {
                        return x;
                    }
                }
            }

            //it didn't match any of the selected kind, so try matching without type
            for (int x = 0; x < menuActionCommands.size(); x++) {
                Object mcv = (Object) menuActionCommands.elementAt(x);
                if (mcv instanceof CollectionID) {
                    if (mediaUtils.collectionEquals(col, (CollectionID) mcv)) {
                        return x;
                    }
                }
            }

            //if there was no match, just select the first item
            return 0;
        } else {
            // A plain media value has no stock properties to show, only its display text followed
            // by the unknownMediaProps notice.
            stockText = translateString(super.getCurrentAttrValue(attrVal)) + "\n" + translateString("unknownMediaProps");
        }

        //match it against the list of available attributes
        for (int x = 0; x < menuActionCommands.size(); x++) {
            Object mcv = (Object) menuActionCommands.elementAt(x);
            if (mcv instanceof AttrValue) {
                //this is the right item if all the values match exactly
                if (((AttrValue) attrVal).valueEquals((AttrValue) mcv)) {
                    return x;
                }
            }
        }

        return 0;
    }

    /**
    * class AttributeMenuListener implements ActionListener
    *
    * called when a selection is made on the menu
    */
    class AttributeMenuListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            /*
            * it is possible for the menu selection item to change because
            * of an update, not by user selection
            * ignore these updates
            */
            if (!syncInProgress) {

                logger.log(2, "media", "--UI:MediaMolecule: AttributeMenuListener: actionPerformed");

                if (mediaCollActive) {
                    //now get the value of the menu selection
                    JComboBox cb = (JComboBox) e.getSource();

                    //the index matches the position in the value vector
                    int value = cb.getSelectedIndex();

                    //if the new selection mathes the last successful selection
                    //then there is nothing to change
                    if (value == lastSelectedValue) {
                        // Other branches of this listener restore the menu with
                        // setSelectedIndex(lastSelectedValue). That fires a nested action event,
                        // and this check ends the nested call before it reaches the model again.
                        return;
                    }

                    //get the current value of the attribute
                    AttrValue m = model.getAttrValue("media-col", objHandle);
                    IppCollection currentMedia = (IppCollection) m;
                    //record the collection in which the attribute is held
                    CollectionID oldSelection = currentMedia.getValue();

                    //get move OK from the medialib if this stock is being changed.
                    if (m.isUnspecified() || mediaLib.checkOkToChangeStock(oldSelection)) {

                        //record the type of stock presently selected
                        int oldSelectionType = lastSelectedStockType;

                        //record the type of stock being selected
                        lastSelectedStockType = ((Integer) mediaTypeList.elementAt(value)).intValue();

                        //set the molecule icon to match the menu item
                        if (changeIcon) {
                            // The molecule icon follows the row only when no fixed icon was found
                            // for the molecule.
                            iconLabel.setIcon((ImageIcon) icons.elementAt(value));
                        }

                        //get the menu item's action command (a string or a stock id)
                        Object mcv = (Object) menuActionCommands.elementAt(value);

                        // The two String rows are told apart only by their translated text, so the
                        // translations of Unspecified and new_stock must differ. Any String other
                        // than Unspecified is handled as the new-stock row.
                        if (mcv instanceof String) {
                            //unspecified value selected
                            if (((String) mcv).equals(translateString("Unspecified"))) {
                                //get the activeAttr attribute to indicate if this one is part of the job
                                if (media != null) {
                                    AttrValue mediaVal = model.getAttrValue("media", objHandle);
                                    //make this media request inactive
                                    mediaVal.setAttrActive(false);
                                    model.setAttrValue("media", objHandle, mediaVal, validate);
                                }
                                //make this collection active
                                m.setAttrActive(true);
                                //mark this attribute with the "unspecified" property.
                                ((AttrValue) m).setUnspecified();
                                //set the value of the media-collection atribute
                                model.setAttrValue("media-col", objHandle, m, validate);
                            } else {
                                //new stock selected
                                logger.log(2, "media", "--UI:MediaMolecule: New... selected");
                                // The new-stock row applies the library's transient stock. When
                                // there is none, no attribute changes.
                                CollectionID selectedStockId = mediaLib.getTransentStock();
                                if (selectedStockId != null) {
                                    //do we have to handle this selection as a media-by-name?
                                    if (mediaUtils.isMediaByName(selectedStockId)) {
                                        //this stock came from a media-by-name keyword or nameWithLang
                                        //so we need to do the following:
                                        //1. disable the media-collection attribute and value
                                        //2. set the media attribute to the value of the keyword or nameLang
                                        AttrValue mediaKey = ((SimpleID) selectedStockId).getAttrValue(new AttrIDO("media-key"));
                                        //stockActive attribute should be switched on
                                        mediaKey.setAttrActive(true);
                                        //add the stock collection to the model
                                        //and set the value of the media attibute
                                        model.setAttrValue("media", objHandle, mediaKey, validate);
                                        //replace the old values in the previous colleciton with new values
                                        model.replaceCollection(selectedStockId, oldSelection);
                                        //set the value of the stock ID to match the real stock
                                        model.setAttrValue("media-key", ((SimpleID) oldSelection).getID(), mediaKey, validate);
                                        //update the collection value for the attribute
                                        ((IppCollection) m).setValue(oldSelection);
                                        //make this inactive because you should not send media-col AND media
                                        m.setAttrActive(false);
                                        //set the media-collection property to match the media atribute choice
                                        model.setAttrValue("media-col", objHandle, m, validate);
                                    } else {
                                        //make media by name not active
                                        if (media != null) {
                                            // get the activeAttr attribute to indicate if this one is part of the job
                                            AttrValue mediaVal = model.getAttrValue("media", objHandle);
                                            //make this media request inactive
                                            mediaVal.setAttrActive(false);
                                            model.setAttrValue("media", objHandle, mediaVal, validate);
                                        }
                                        //add the stock collection to the model
                                        //and set the value of the media-collection atribute
                                        logger.log(2, "media", "--UI:MediaMolecule: about to replace the media-col in model");
                                        // As above, oldSelection stays the collection ID and
                                        // receives the chosen stock's values.
                                        model.replaceCollection(selectedStockId, oldSelection);
                                        //update the collection value for the attribute
                                        ((IppCollection) m).setValue(oldSelection);
                                        //make this active
                                        m.setAttrActive(true);
                                        //toggle the active/inactive flags for this collection
                                        mediaLib.setAttrActiveFlags(oldSelection, (Ipp1SetOfKeyword) mediaCollSup.getValue());
                                        //set the media-collection property to match the media-collection atribute choice
                                        model.setAttrValue("media-col", objHandle, m, validate);
                                    }
                                }
                            }
                        } else {
                            if (mcv instanceof CollectionID) {
                                CollectionID selectedStockId = (CollectionID) mcv;
                                // The same rule as for the library button applies here:
                                // media-by-name needs the media attribute.
                                if (mediaUtils.isMediaByName(selectedStockId) && (media == null)) {
                                    //there is no media attribute to set!
                                    //put all the values back to normal
                                    new UIError(UIUtil.getUIFrame(), "InvalidMediaByNameError");
                                    //restore the menu to the last selected value
                                    menu.setSelectedIndex(lastSelectedValue);
                                    return;
                                }

                                //stock item selected
                                //validate to make sure the stock exists in the printer
                                int validateResult = validateSelectedStock((CollectionID) mcv);
                                // On abort the menu goes back to the last accepted row; the nested
                                // event this fires is ignored at the equality check.
                                if (validateResult == MEDIA_ABORT_CHANGE) {
                                    //restore the menu to the last selected value
                                    menu.setSelectedIndex(lastSelectedValue);
                                    //don't set the attribute value
                                    return;
                                }

                                if (validateResult == MEDIA_MODIFY) {
                                    mediaLib.setTransentStockId((CollectionID) mcv);
                                }

                                //do we have to handle this selection as a media-by-name?
                                if (mediaUtils.isMediaByName((CollectionID) mcv)) {
                                    //this stock came from a media-by-name keyword or nameWithLang
                                    //so we need to do the following:
                                    //1. disable the media-collection attribute and value
                                    //2. set the media attribute to the value of the keyword or nameLang
                                    AttrValue mediaKey = ((SimpleID) mcv).getAttrValue(new AttrIDO("media-key"));
                                    //stockActive attribute should be switched on
                                    mediaKey.setAttrActive(true);
                                    //add the stock collection to the model
                                    //and set the value of the media attibute
                                    model.setAttrValue("media", objHandle, mediaKey, validate);
                                    //replace the old values in the previous colleciton with new values
                                    model.replaceCollection((CollectionID) mcv, oldSelection);
                                    //set the value of the stock ID to match the real stock
                                    model.setAttrValue("media-key", ((SimpleID) oldSelection).getID(), mediaKey, validate);
                                    //update the collection value for the attribute
                                    ((IppCollection) m).setValue(oldSelection);
                                    //make this inactive because you should not send media-col AND media
                                    m.setAttrActive(false);
                                    //set the media-collection property to match the media atribute choice
                                    model.setAttrValue("media-col", objHandle, m, validate);
                                } else {
                                    //make media by name not active
                                    if (media != null) {
                                        // get the activeAttr attribute to indicate if this one is part of the job
                                        AttrValue mediaVal = model.getAttrValue("media", objHandle);
                                        //make this media request inactive
                                        mediaVal.setAttrActive(false);
                                        model.setAttrValue("media", objHandle, mediaVal, validate);
                                    }
                                    //add the stock collection to the model
                                    //and set the value of the media-collection atribute
                                    logger.log(2, "media", "--UI:MediaMolecule: about to replace the media-col in model");
                                    // As above, oldSelection stays the collection ID and receives
                                    // the chosen stock's values.
                                    model.replaceCollection((CollectionID) mcv, oldSelection);
                                    //update the collection value for the attribute
                                    ((IppCollection) m).setValue(oldSelection);
                                    //make this active
                                    m.setAttrActive(true);
                                    //toggle the active/inactive flags for this collection
                                    mediaLib.setAttrActiveFlags(oldSelection, (Ipp1SetOfKeyword) mediaCollSup.getValue());
                                    //set the media-collection property to match the media-collection atribute choice
                                    model.setAttrValue("media-col", objHandle, m, validate);
                                }
                            }
                        }
                    } else {
                        //the attribute has changed, but not approved
                        //restore the menu to the last selected value
                        menu.setSelectedIndex(lastSelectedValue);
                        return;
                    }
                } else //not the library molecule
                {
                    //keep track of the success or failure of the set operation
                    int result;
                    AttrValue mediaVal = null;

                    //now get the value of the menu selection
                    JComboBox cb = (JComboBox) e.getSource();

                    //the index matches the position in the value vector
                    int value = cb.getSelectedIndex();

                    //set the molecule icon to match the menu item
                    if (changeIcon) {
                        iconLabel.setIcon((ImageIcon) icons.elementAt(value));
                    }

                    //set the attribute value to match the selection
                    Object mcv = (Object) menuActionCommands.elementAt(value);

                    // In this mode the only String row is Unspecified, so the model's own media
                    // value is marked unspecified instead of using the label.
                    if (mcv instanceof String) {
                        mediaVal = model.getAttrValue("media", objHandle);
                        mediaVal.setUnspecified();
                    } else if ((mcv instanceof IppKeyword) || (mcv instanceof IppNameWL) || (mcv instanceof IppName)) {
                        // The row's AttrValue itself goes to the model. Its specified and active
                        // flags are set on the object held in menuActionCommands.
                        mediaVal = ((AttrValue) mcv);
                        mediaVal.setSpecified();
                        mediaVal.setAttrActive(true);
                    }

                    //set the new value in the model and find out if it was accepted by the printer
                    logger.log(2, "media", "--UI:MediaMolecule: about to set media AttrValue = " + mediaVal.toString());
                    result = model.setAttrValue("media", objHandle, mediaVal, validate);

                    // A nonzero result means the model refused the value. The menu and description
                    // are then reset from the model's current media.
                    if (result != 0) {
                        //failed to set the attribute, get the model value and set the GUI to match
                        Object args[] = new Object[1];
                        args[0] = "media";
                        logger.log(1, "media", "--UI:MediaMolecule: setAttrValue FAILED: resynchronize molecule with model");
                        new UIError(null, "AttrValSetErr", args);
                        Toolkit.getDefaultToolkit().beep();
                        AttrNode m = model.getAttr("media", objHandle);
                        int mVal = getCurrentMediaValues(m);
                        lastSelectedValue = mVal;
                        menu.setSelectedIndex(mVal);
                        stockDesc.setText(stockText);
                        stockDesc.setCaretPosition(0);
                    }
                } //end else it is NOT the library molecule

                // The library is told about every handled selection in either mode, except those
                // that returned early.
                if (mediaLib != null) {
                    //update the medialib with the currently assigned stock
                    mediaLib.moleculeChanged();
                }
            } //end of if (!syncInProgress)
        } //end of public void actionPerformed(ActionEvent e)
    } //end of class AttributeMenuListener

    /**
     * Returns MEDIA_OK when the stock passes validateMedia. Otherwise it asks the user, and
     * returns MEDIA_MODIFY on Yes and MEDIA_ABORT_CHANGE on anything else.
     */
    private int validateSelectedStock(CollectionID collection) {

        // This local validate shadows the inherited validate flag that is passed to setAttrValue,
        // within this method only.
        boolean validate = mediaUtils.validateMedia(collection, model);

        logger.log(1, "media", "--UI:MediaMolecule: media validation = " + validate);

        if (!validate) {
            // The transient stock ID is filled into the media_modify_message pattern as decimal
            // text.
            Integer transientIdInt = new Integer(mediaLib.getTransentStockId());
            Object[] args = new Object[1];
            args[0] = transientIdInt.toString();

            //build the message asking whether the transient stock may be modified
            String mediaModifyMessage = super.rsrc.getString("media_modify_message");
            mediaModifyMessage = mediaUtils.messageFormatter(mediaModifyMessage, args);
            String mediaModifyTitle = super.rsrc.getString("mediaModifyTitle");

            //create a dialog box that asks user if the transient attributes can be modified for this job
            int n = JOptionPane.showConfirmDialog(UIUtil.getUIFrame(), mediaModifyMessage, mediaModifyTitle, JOptionPane.YES_NO_OPTION);
            // Closing the dialog counts as No, so any answer other than YES aborts the change.
            if (n != JOptionPane.YES_OPTION) {
                //return failure
                return MEDIA_ABORT_CHANGE;
            } else {
                return MEDIA_MODIFY;
            }
        }
        return MEDIA_OK;
    }

    /*
    * attrChangeNotify - invoked when an attribute is fetched from the printer
    * used by molecules to flag their changes to synchronize with the real
    * values from the printer.
    *
    * @param attrID - id that has been fetched from the model
    * @param objH - link inside the model
    * @param attrVal - the attribute value
    */
    public void attrChangeNotify(AttrIDO attrID, int objH, AttrValue attrVal) {

        logger.log(2, "media", "--UI:MediaMolecule: attrChangeNotify called for: " + attrID.getID());

        // Only changes to media or media-col for this molecule's own object resync the menu. The
        // current value is matched from whichever of the two changed.
        if ((objH == objHandle) && (attrID.isEqual(new AttrIDO("media-col")) || attrID.isEqual(new AttrIDO("media")))) {
            //set the update-in-progress flag to prevent ActionListener message changes
            syncInProgress = true;

            AttrNode m = model.getAttr(attrID, objH);
            int mVal = getCurrentMediaValues(m);
            lastSelectedValue = mVal;
            menu.setSelectedIndex(mVal);
            stockDesc.setText(stockText);
            stockDesc.setCaretPosition(0);

            if (changeIcon) {
                //set the molecule icon to match the menu item
                iconLabel.setIcon((ImageIcon) icons.elementAt(menu.getSelectedIndex()));
            }
            //ready to receive messages from the menu
            syncInProgress = false;
        }
    }

    /**
    * update - invoked when printer's state changes
    * updates all the molecule's GUI values
    *
    */
    public void update() {

        logger.log(2, "media", "--UI:MediaMolecule: update()");

        //set the update-in-progress flag to prevent ActionListener message changes
        syncInProgress = true;

        //update the attribute values
        mediaColl = model.getAttr("media-col", objHandle);

        //refetch the values for the menu
        logger.log(2, "media", "--UI:MediaMolecule: calling getSupportedMediaValues");
        // The row lists must be rebuilt before buildMenu, which reads them to fill the menu and
        // select the current value.
        getSupportedMediaValues();

        logger.log(2, "media", "--UI:MediaMolecule: calling buildMenu");
        buildMenu();
        logger.log(2, "media", "--UI:MediaMolecule: return from buildMenu");

        //ready to receive messages from the menu
        syncInProgress = false;
    }

    private void buildMenu() {
        //remove all the items and repopulate with new values and tool tips
        menu.removeAllItems();

        logger.log(2, "media", "--UI:MediaMolecule: has " + menuItems.size() + " items in the menu");

        for (int x = 0; x < menuItems.size(); x++) {
            // ComboRenderer unpacks this array layout, so the order text, used, in-tray must stay
            // the same on both sides.
            Object[] item = new Object[] { menuItems.elementAt(x), setUsed.elementAt(x), setInTray.elementAt(x) };
             menu.addItem(item);
        }

        // A new renderer for each build reloads the four status icons from iconMap.
        menu.setRenderer(new ComboRenderer(this));

        int mVal = 0;
        if (mediaCollActive) {
            logger.log(2, "media", "--UI:MediaMolecule: the current value is from the media collection");
            mVal = getCurrentMediaValues(mediaColl);
        } else {
            logger.log(2, "media", "--UI:MediaMolecule: the current value is from the media attribute");
            mVal = getCurrentMediaValues(media);
        }
        logger.log(2, "media", "--UI:MediaMolecule: set the current media selection to " + mVal);

        if (mVal < 0) {
            mVal = 0;
        }

        lastSelectedValue = mVal;
        // The menu must hold at least one row here, because JComboBox rejects index 0 on an empty
        // list. Library mode always has the new-stock row.
        menu.setSelectedIndex(mVal);
        stockDesc.setText(stockText);
        stockDesc.setCaretPosition(0);

        if (changeIcon) {
            //set the molecule icon to match the menu item
            iconLabel.setIcon((ImageIcon) icons.elementAt(menu.getSelectedIndex()));
        }

        // Up to 14 rows show in the popup before it scrolls.
        menu.setMaximumRowCount(14);
    }

    /**
     * setEnabled - enables/disables the molecule
     *
     * @param enabled boolean
     */
    public void setEnabled(boolean enabled) {
        logger.log(2, "media", "--UI:MediaMolecule: setEnabled=" + enabled);
        iconLabel.setEnabled(enabled);
        label.setEnabled(enabled);
        menu.setEnabled(enabled);
        stockDesc.setEnabled(enabled);

        if (libButton != null) {
            libButton.setEnabled(enabled);
        }
    }

} //end of class MediaMolecule
