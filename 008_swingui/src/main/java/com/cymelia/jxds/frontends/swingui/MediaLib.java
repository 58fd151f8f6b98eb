/*
 * Implements the modal media library dialog, which shows two tables of paper stocks: the stocks
 * the current job uses (main media, covers, insert sheets and page overrides) and a library made
 * of user-defined stocks from the model's media preference file plus copies of the printer's ready
 * stocks. Each table is backed by index-aligned lists: libraryTableData, libCollections,
 * libStockType and libStockFavorite for the library; currentTableData, currentJobCollections,
 * currentJobCollectionLists and currentJobStockType for the job. Add, Properties and Delete go
 * through openPropertiesWindow and the delete listener, which change the preference file
 * attributes, the model's collections and the table rows together, then tell registered observers.
 * Numeric media keys already in use are kept in usedStockIds so that new stocks get the lowest
 * free key. The owner must call cleanup when done, to delete the model collections and the hidden
 * printer this dialog creates.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.Ipp1SetOfMixed;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Media Library dialog. It shows the stocks used in the current job and the
 * stock library, and lets the user view, add, modify and delete stocks.
 */
public class MediaLib extends JDialog {

   Logger logger;

   private Frame owner;
   /**
    * Bundle for this dialog's own labels and messages, keyed by the class name, so every button,
    * column header and message text comes from it.
    */
   private LocalizedResources rsrc = new LocalizedResources(this.getClass().getName());
   /**
    * Second bundle whose only string read here is media-by-name-attr, the text put into every
    * attribute cell of a stock that is defined by name rather than by value.
    */
   private LocalizedResources media_rsrc = new LocalizedResources("AbstractMolecule");
   private iModel model;
   /**
    * Shared helper instance; setDisplayInInches also pushes the unit choice into it, so its
    * display strings follow this dialog's setting.
    */
   private MediaUtils mediaUtils = MediaUtils.getInstance();
   /**
    * Printer stocks copied into the model, each completed, tagged PRINTER and wrapped in an
    * IppCollection. Rebuilt by updatePrinterStocks, and cleanup deletes every element from the
    * model.
    */
   private Ipp1SetOfCollection mediaColDatabase;
   /**
    * Keyword list of media attributes from MediaUtils, used both to complete collections and, in
    * setAttrActiveFlags, as the set of attributes whose active flag is recalculated.
    */
   private AttrNode media_supported;
   /**
    * Column indexes for a library row. The library table uses them as they are; the current table
    * has no Favorite column and may drop unsupported columns, so buildCurrentTableRow subtracts a
    * running offset from them.
    */
   private static int IN_TRAY_COLUMN = 0;
   private static int FAVORITE_COLUMN = 1;
   private static int KEY_COLUMN = 2;
   private static int SIZE_COLUMN = 3;
   private static int COLOR_COLUMN = 4;
   private static int TYPE_COLUMN = 5;
   private static int DRILLED_COLUMN = 6;
   private static int NAME_COLUMN = 7;
   private static int WEIGHT_COLUMN = 8;
   private static int SIDES_COLUMN = 9;
   private static int COATING_COLUMN = 10;
   private static int TOOTH_COLUMN = 11;
   private static int GRAIN_COLUMN = 12;
   /**
    * Thirteen columns, In Tray through Grain; it is the initial capacity of a library row, and one
    * less is the capacity of a current-table row.
    */
   private static int NUMBER_OF_COLUMNS = 13;
   /**
    * Handle of the hidden printer made in the constructor and passed with collection handles to
    * completeCollection and getAttrValue. The value -1 means no printer, and cleanup destroys it
    * only when it was set.
    */
   private int printerHandle = -1;
   /**
    * Column names and widths filled by buildLibraryTable and passed unchanged to the current table
    * as well, so buildLibraryTable has to run before buildCurrentTable.
    */
   private Vector initialColumnHeaders;
   private Vector initialColumnWidths;
   private JPanel currentPanel;
   private JScrollPane currentSP;
   /**
    * Scroll bar of the current table, reset to the top by clearTableSelection; it is fetched again
    * each time updatePrinterStocks swaps in a new scroll pane.
    */
   private JScrollBar currentVSB;
   /**
    * One ArrayList per row of the current table, index-aligned with currentJobCollections,
    * currentJobCollectionLists and currentJobStockType.
    */
   private ArrayList currentTableData = new ArrayList();
   PersistentSettingsTable currentTable;
   /**
    * One ArrayList per library row, index-aligned with libCollections, libStockType and
    * libStockFavorite; every add, remove or replace must touch all four so a row index means the
    * same stock in each.
    */
   private ArrayList libraryTableData = new ArrayList();
   PersistentSettingsTable libraryTable;
   private JScrollBar libraryVSB;
   private TableSorter currentTableSorter;
   private TableSorter libraryTableSorter;
   /**
    * Maps property names of the form key-icon to resource paths, read by getIcon; may be null, in
    * which case getIcon returns null.
    */
   private Properties iconMap;
   /**
    * Both row heights are set to zero whenever the matching table data is rebuilt.
    */
   private int curRowHeight = 0;
   private int libRowHeight = 0;
   private JMenuItem propMenuItem;
   private JMenuItem deleteMenuItem;
   private JButton propButton;
   private JButton deleteButton;
   JPopupMenu popup;
   private JCheckBox useSelectedCheckBox;
   /**
    * Selected row in the current table and in the library, or -1. Each table's selection listener
    * clears the other table, so at most one of the two is set at a time.
    */
   private int curSelectedRow = -1;
   private int libSelectedRow = -1;
   /**
    * True shows sizes in inches; the constructor sets it from the paperSize user setting and
    * setDisplayInInches changes it.
    */
   private boolean displayInInches = true;
   /**
    * iMediaLibObserver instances told through update whenever the job's stocks or the saved
    * preferences change.
    */
   private Vector observers = new Vector();

   // Stock types.
   public static final int CONTROLLER_STOCK = 0;
   /**
    * Stock type codes kept in libStockType and currentJobStockType; each also has a collection
    * name (PRINTER, USER, TRANSIENT) set with setName, which addToCurrentData and getStockName
    * read back to recover the type.
    */
   public static final int CUSTOM_STOCK = 1;
   public static final int TRANSIENT_STOCK = 2;

   /**
    * Names given to collections with setName to record their stock type on the collection itself.
    */
   protected static final String PRINTER = "printer";
   protected static final String USER = "user";
   protected static final String TRANSIENT = "transient";

   //Library data.
   private Vector libCollections = new Vector();
   /**
    * Package-visible, as is currentJobStockType, so other classes of this package can read the
    * type of a row.
    */
   Vector libStockType = new Vector();
   private Vector libStockFavorite = new Vector();

   //this keeps track of active and spec current job media parameters
   private Vector currentJobCollections = new Vector();
   /**
    * For each distinct job stock, a Vector of MediaLocHolder, one per place in the job (job,
    * cover, insert sheet, page override) that refers to that stock.
    */
   private Vector currentJobCollectionLists = new Vector();
   Vector currentJobStockType = new Vector();

   //this keeps track of currently used user media key ids
   private ArrayList usedStockIds = new ArrayList();
   /**
    * Preference file attribute names: the user-defined one holds whole stock collections, while
    * the two favorites attributes hold only media-key values.
    */
   private final String CUSTOM_STOCKS = "media-user-defined";
   private final String CUSTOM_FAVORITES = "media-favorites-user-defined";
   private final String CONTROLLER_FAVORITES = "media-favorites-printer";

   /**
    * Set whenever the preference file attributes change; closeAction and checkOkToChangeStock save
    * the file and clear it, so unchanged preferences are not written.
    */
   private boolean updateFlag = false;
   /**
    * Stock made through getTransentStock. It is owned here: deleted from the model when replaced,
    * in resetTransentStock, in cleanup, or in getFavoriteStocks once an equal stock is already in
    * the job.
    */
   private CollectionID transientStock = null;


   /**
    * Construct an instance of the Media Library interface.
    */
   public MediaLib(Frame owner, iModel model, AttrNode media_col_supported, Properties iconMap) {
      // Modal, so showing the dialog with setVisible(true) blocks its caller until closeAction
      // hides it.
      super(owner, true); // modal

      logger = Logger.getInstance();

      logger.log(2, "media", "--UI:MediaLib constructor");

      setTitle(rsrc.getString("MediaLibTitle")); // Just the main Title of the Dialog

      this.owner = owner;
      this.model = model;
      this.iconMap = iconMap;
      // The hidden printer lives until cleanup; all library attribute reads go through this
      // handle.
      printerHandle = model.createPrinter("HiddenSuperSet");
      media_supported = mediaUtils.getMediaSupported();

      // With no printer stock list passed in, the model's media-col-ready attribute is used
      // instead; if that is also null the printer part of the library stays empty.
      if (media_col_supported == null) {
         media_col_supported = model.getAttr("media-col-ready", 82);
      }

      //get stocks from printer attributes
      mediaColDatabase = new Ipp1SetOfCollection();
      // Each printer stock is copied into the model, completed with the supported media attributes
      // against the hidden printer, given the printer's default size, tagged PRINTER and added to
      // mediaColDatabase; a numeric media key is also marked as used.
      if (media_col_supported != null) {
         Ipp1SetOfCollection temp =
            (Ipp1SetOfCollection) media_col_supported.getValue();
         int temp_count = temp.size();
         CollectionID colID;
         for (int ctr = 0; ctr < temp_count; ctr++) {
            colID = model.copyCollection(((IppCollection) temp.elementAt(ctr)).getValue(), true);
            model.completeCollection(colID, media_supported, printerHandle);
            mediaUtils.modifyMediaSizePrinterDefault(colID, model, printerHandle);
            ((SimpleID) colID).setName(PRINTER);
            mediaColDatabase.addElement(new IppCollection(colID));
            addToUsedStockIdList(colID); //add media key to user media id list
         }
      }

      // Units come from the paperSize entry in uiSettings.properties: missing, empty or inches
      // gives inches, any other value gives metric sizes.
      String path = UIUtil.getPrinterUIPrefsPath("uiSettings.properties");
      String stringResource = new UIProperties(path).loadProperties().getProperty("paperSize");
      if (stringResource == null || stringResource.equals("") || stringResource.equals("inches")) {
         displayInInches = true;
      }
      else {
         displayInInches = false;
      }

      // Runs before setupLibraryTableData, which reads the user stocks and favorites from the
      // preference file attributes.
      model.setMediaPrefFile();

      Container top = new JPanel();
      top.setLayout(new BorderLayout());

      // Here's the panels and the spacing
      Border emptyBorder8585 = BorderFactory.createEmptyBorder(8, 8, 5, 8);

      // Library data is built first because setupCurrentTableData looks each job stock up in
      // libCollections to find its type; create true makes it ignore any type name the collections
      // already carry.
      setupLibraryTableData();
      setupCurrentTableData(true);

      // Also fills initialColumnHeaders and initialColumnWidths, which buildCurrentTable passes
      // on, hence this call comes first.
      JScrollPane libraryScrollPane = buildLibraryTable();

      currentPanel = new JPanel(new BorderLayout());
      currentPanel.setBorder(emptyBorder8585);

      currentSP = buildCurrentTable();

      // The vertical bar is always shown, so the column layout does not shift when rows are added
      // or removed.
      currentSP.setVerticalScrollBarPolicy(
    		  	     ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

      currentVSB = currentSP.getVerticalScrollBar();
      JLabel currentInfo = new JLabel(rsrc.getString("StocksUsedInJob"));
      currentInfo.setLabelFor(currentTable);
      currentPanel.add(currentInfo, BorderLayout.NORTH);
      currentPanel.add(currentSP, BorderLayout.CENTER);

      JPanel libraryPanel = new JPanel(new BorderLayout());

      libraryPanel.setBorder(emptyBorder8585);

      libraryScrollPane.setVerticalScrollBarPolicy(
    		             ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

      libraryVSB = libraryScrollPane.getVerticalScrollBar();
      JLabel libraryInfo = new JLabel(rsrc.getString("StockLibrary"));
      libraryInfo.setLabelFor(libraryTable);
      libraryPanel.add(libraryInfo, BorderLayout.NORTH);
      libraryPanel.add(libraryScrollPane, BorderLayout.CENTER);

      JPanel buttonPanel = new JPanel(new BorderLayout());
      buttonPanel.setBorder(new EmptyBorder(4, 6, 6, 0));
      // Starts unchecked and disabled; the selection listeners enable it once a row is picked, and
      // getSelectedStock returns a stock only when it is both checked and enabled.
      useSelectedCheckBox = new JCheckBox(rsrc.getString("UseSelected"));
      useSelectedCheckBox.setSelected(false);
      useSelectedCheckBox.setEnabled(false);
      buttonPanel.add(useSelectedCheckBox, BorderLayout.WEST);

      Container buttonButtons = new JPanel();
      FlowLayout fl = new FlowLayout(FlowLayout.RIGHT);
      buttonButtons.setLayout(fl);

      JButton closeButton = new JButton(rsrc.getString("Close"));
      closeButton.addActionListener(new CloseButtonListener());
      closeButton.setMnemonic(rsrc.getString("CloseMnemonic").charAt(0));
      propButton = new JButton(rsrc.getString("Properties"));
      propButton.addActionListener(new PropertiesButtonListener());
      // Properties and Delete start disabled and are enabled by the table selection listeners;
      // Delete only for library rows that are not printer stocks.
      propButton.setEnabled(false);
      propButton.setMnemonic(rsrc.getString("PropertiesMnemonic").charAt(0));
      JButton addButton = new JButton(rsrc.getString("AddStock"));
      addButton.addActionListener(new AddButtonListener());
      addButton.setMnemonic(rsrc.getString("AddStockMnemonic").charAt(0));
      deleteButton = new JButton(rsrc.getString("Delete"));
      deleteButton.addActionListener(new DeleteButtonListener());
      deleteButton.setEnabled(false);
      deleteButton.setMnemonic(rsrc.getString("DeleteMnemonic").charAt(0));

      // All four buttons get the one preferred size that UIUtil.getMaxWidth works out from them,
      // so they line up with equal widths.
      Vector bItems = new Vector();
      bItems.addElement(propButton);
      bItems.addElement(addButton);
      bItems.addElement(deleteButton);
      bItems.addElement(closeButton);
      Dimension bSize = UIUtil.getMaxWidth(bItems);
      propButton.setPreferredSize(bSize);
      addButton.setPreferredSize(bSize);
      deleteButton.setPreferredSize(bSize);
      closeButton.setPreferredSize(bSize);
      buttonButtons.add(propButton);
      buttonButtons.add(addButton);
      buttonButtons.add(deleteButton);
      buttonButtons.add(closeButton);
      buttonPanel.add(buttonButtons, BorderLayout.SOUTH);

      JPanel inset = new JPanel(new BorderLayout());
      inset.setBorder(new EmptyBorder(8, 6, 0, 6));

      // Job stocks sit above the library; the divider at 0.4 gives the library the larger share of
      // the 357 pixel height.
      CustomSplitPane splitPane =
         new CustomSplitPane(JSplitPane.VERTICAL_SPLIT, currentPanel, libraryPanel);
      splitPane.setPreferredSize(new Dimension(710, 357));
      splitPane.setContinuousLayout(true);
      splitPane.setDividerLocation(0.4);

      inset.add(splitPane);

      // Enter activates Close, which runs closeAction.
      getRootPane().setDefaultButton(closeButton);

      top.add(inset, BorderLayout.CENTER);
      top.add(buttonPanel, BorderLayout.SOUTH);

      getContentPane().add(top);

      pack();
      // Closing the window runs the same closeAction as the Close button, so preferences and
      // column settings are saved either way.
      addWindowListener(new MediaLibWindowAdapter(this));
      // Built after both tables exist, since addPopupListener attaches to them; the menu items
      // created here are the ones the selection listeners later enable and disable.
      popup = createPopupMenu();
      addPopupListener();
   }

   public void positionMediaLib() {
      UIUtil.positionWindow(this);
   }

   /**
    * Set the Supported flag for each attribute in model based on the media-col
    * being used
    */
   public void setAttrActiveFlags(CollectionID sid, Ipp1SetOfKeyword media_col_supported) {

      logger.log(2, "media", "--UI:MediaLib: setAttrActiveFlags");

      // Only stocks defined by value are changed. For each supported media attribute present in
      // the stock, its active flag follows whether the printer supports it, and the value is
      // written back through the model by the stock's handle.
      if (!mediaUtils.isMediaByName(sid)) {
         int SID_handle = ((SimpleID) sid).getID();
         Ipp1SetOfKeyword set_of_attr = (Ipp1SetOfKeyword) media_supported.getValue();
         int set_of_attr_size = set_of_attr.size();
         for (int m = 0; m < set_of_attr_size; ++m) {
            String attrName = ((IppKeyword) set_of_attr.elementAt(m)).getValue();
            AttrIDO attrID = new AttrIDO(attrName);
            AttrValue attrVal = ((SimpleID) sid).getAttrValue(attrID);
            if (attrVal != null) {
               // media-key is always marked inactive, whatever the supported list says.
               if (attrName.equals("media-key")) {
                  attrVal.setAttrActive(false);
               } else {
                  attrVal.setAttrActive(mediaUtils.attrSupported(attrName, media_col_supported));
               }
               model.setAttrValue(attrName, SID_handle, attrVal, false);
            }
         }
      }
   }

   /**
    * This method should be called to cleanup all the Molecules that have been
    * created by Media Library at shutdown time.
    */
   public void cleanup() {
      logger.log(2, "media", "--UI:MediaLib: cleanup()");
      CollectionID DBElement;
      // Every printer stock copy is deleted from the model; observers are dropped before the
      // transient stock and hidden printer are released.
      int DBElementCount = ((ListPrimitive) mediaColDatabase).size();
      for (int i = 0; i < DBElementCount; i++) {
         DBElement = ((IppCollection) (((ListPrimitive) mediaColDatabase).elementAt(i))).getValue();
         model.deleteCollection(DBElement);
      }

      removeAllObservers();
      if (transientStock != null) {
         model.deleteCollection(transientStock);
         transientStock = null;
      }

      // The printer is destroyed only when the constructor created one.
      if (printerHandle != -1) {
         model.destroyPrinter(printerHandle);
      }
   }

   /**
    * Switches the displayed media sizes between inches and metric units.
    */
   public void setDisplayInInches(boolean inches) {
      logger.log(2, "media", "--UI:MediaLib: setDisplayInInches = " + inches);
      // No work when the unit does not change, so repeated calls do not rewrite every size cell.
      if (displayInInches == inches) {
         return; // no change
      }
      displayInInches = inches;
      // MediaUtils is told first, because every displaySizeString call below formats with its unit
      // setting.
      mediaUtils.setDisplayInInches(inches);

      //change current or selected table attrs media sizes
      TableModel curTM = currentTable.getModel();
      // Table row ctr is taken as the same index in currentJobCollections. The size is read
      // straight from the collection, unlike the library loop, which reads it through the model
      // and the hidden printer.
      int rows = curTM.getRowCount();
      for (int ctr = 0; ctr < rows; ctr++) {
         CollectionID colId = (CollectionID) currentJobCollections.elementAt(ctr);
         boolean nameFlag = mediaUtils.isMediaByName(colId);
         AttrIDO attrID = new AttrIDO("media-size");
         AttrValue attrValue = ((SimpleID) colId).getAttrValue(attrID);
         String str = null;
         if (nameFlag) {
            str = media_rsrc.getString("media-by-name-attr");
         } else {
            str = mediaUtils.displaySizeString(attrValue);
         }
         // With the Favorite column absent, SIZE_COLUMN 3 maps to column 2, after In Tray at 0 and
         // Key at 1.
         curTM.setValueAt(str, ctr, SIZE_COLUMN - 1); //current table has no Favorite column
      }

      // change library table attrs media sizes
      TableModel libTM = libraryTable.getModel();
      // The library table keeps every column, so SIZE_COLUMN is used without an offset.
      rows = libTM.getRowCount();
      for (int ctr = 0; ctr < rows; ctr++) {
         CollectionID colId = (CollectionID) libCollections.elementAt(ctr);
         boolean nameFlag = mediaUtils.isMediaByName(colId);
         int colIdHandle = ((SimpleID) colId).getID();
         AttrIDO attrID = new AttrIDO("media-size");
         AttrValue attrValue = model.getAttrValue(attrID, colIdHandle, printerHandle);
         String str = null;
         if (nameFlag) {
            str = media_rsrc.getString("media-by-name-attr");
         } else {
            str = mediaUtils.displaySizeString(attrValue);
         }
         libTM.setValueAt(str, ctr, SIZE_COLUMN);
      }
   }

   public void setObserver(iMediaLibObserver observer) {
      observers.addElement(observer);
   }

   public void removeObserver(iMediaLibObserver observer) {
      observers.remove(observer);
   }

   public void removeAllObservers() {
      observers.clear();
   }

   /**
    * Called when something in the Molecule has changed
    */
   private void notifyObservers() {
      // update is called on each observer in the order they were registered.
      for (int ctr = 0; ctr < observers.size(); ctr++) {
         ((iMediaLibObserver) observers.elementAt(ctr)).update();
      }
   }

   /**
    * Rebuilds the current job table and notifies the observers.
    */
   public void moleculeChanged() {
      moleculeChanged(true);
   }

   /**
    * Rebuilds the current job table and notifies the observers.
    */
   public void moleculeChanged(boolean changeCheckBox) {
      logger.log(2, "media", "--UI:MediaLib: moleculeChanged");
      // The delete listener passes false so a checked Use Selected box survives the refresh.
      if( changeCheckBox){
          useSelectedCheckBox.setSelected(false);
      }
      TableModel curTM = currentTable.getModel();
      // create false keeps the type names already set on the collections, so a stock tagged USER
      // or PRINTER is not looked up again.
      setupCurrentTableData(false);
      if (currentTableSorter != null) {
         // A whole-table event makes the sorter reindex, since rows may have been added, removed
         // or reordered.
         currentTableSorter.tableChanged(new TableModelEvent(curTM));
      }
      notifyObservers();
   }

   /**
    * Returns the lowest positive integer whose decimal string is not in usedStockIds, testing
    * candidates from 1 upward. With used keys 1, 2 and 4 it tries 1 and 2, finds both, and returns
    * 3. It does not add the key; callers that keep the key add it themselves.
    */
   private int getNextStockID() {
      int count = 1;
      // return lowest available key
      int size = usedStockIds.size();
      boolean repeats;
      do {
         Integer count_int = new Integer(count);
         String count_string = count_int.toString();
         repeats = false;
         for (int i = 0; i < size; i++) {
            if (((String) (usedStockIds.get(i))).equals(count_string)) {
               repeats = true;
               break;
            }
         }
         if (!repeats) {
            return count;
         } else {
            count++;
            repeats = false;
         }
      } while (!repeats);
      return count; // this won't get here
   }

   private void addToUsedStockIdList(CollectionID colID) {
      AttrIDO attrID = new AttrIDO("media-key");
      AttrValue attrVal = ((SimpleID) colID).getAttrValue(attrID);
      // The media key is read as a string; a stock whose media-key value is not a StringPrimitive
      // would throw a ClassCastException here.
      String id = ((StringPrimitive) attrVal).getValue();
      // Only base-10 integer keys are tracked: 12 is added, while an empty key or one with letters
      // makes parseInt throw and is skipped. No duplicate check is made, so a key can be listed
      // twice.
      try {
         Integer.parseInt(id, 10);
         usedStockIds.add(id); // save & keep track of this key
      } catch (Exception e) {
         // only numeric keys are tracked
      }
   }

   private void deleteFromUsedStockIdList(CollectionID colID) {
      AttrIDO attrID = new AttrIDO("media-key");
      AttrValue attrVal = ((SimpleID) colID).getAttrValue(attrID);
      String id = ((StringPrimitive) attrVal).getValue();
      // Removes only the first matching entry, so a key listed twice stays marked used once.
      int index = usedStockIds.indexOf(id);
      if (index >= 0) {
         usedStockIds.remove(index);
      }
   }

   /**
    * Reload controller stocks when they change. Check
    * in current job stocks for validity or status change.
    */
   public void updatePrinterStocks(AttrNode media_col_supported) {
      logger.log(2, "media", "--UI:MediaLib: updatePrinterStocks()");
      int row;
      ListPrimitive ptr;

      // find the first printer stock in the library
      row = 0;
      // Finds the first printer row; setupLibraryTableData adds user stocks before printer stocks,
      // and later printer stocks are appended, so printer rows sit at the tail. If there are none,
      // row equals the count and nothing is deleted below.
      int stockLibCount = libStockType.size();
      while (row < stockLibCount && ((Integer) libStockType.elementAt(row)).intValue() != CONTROLLER_STOCK) {
         row++;
      }

      CollectionID colId;

      //update Library with newest key
      usedStockIds = new ArrayList(); // calculate current usedStockIds
      // The used-key list is rebuilt from the library's user stocks only; in this method printer
      // keys are added back only when a printer stock gets a newly assigned key.
      for (int ctr = 0; ctr < stockLibCount; ctr++) {
         if (((Integer) libStockType.elementAt(ctr)).intValue() == CUSTOM_STOCK) {
            colId = (CollectionID) libCollections.elementAt(ctr);
            addToUsedStockIdList(colId);
         }
      }
      usedStockIds.trimToSize();

      // determine what is a user, printer, or transient stock
      // and make sure it is still valid

      ArrayList changingStocksList = new ArrayList();
      int jobStockCount = currentJobStockType.size();
      // Every job stock that came from the printer is turned into a transient stock, since the
      // printer list is about to be replaced; transient stocks get the TRANSIENT name and their
      // keys are collected.
      for (int ctr = 0; ctr < jobStockCount; ctr++) {
         int stockType = ((Integer) currentJobStockType.elementAt(ctr)).intValue();
         if (stockType == CONTROLLER_STOCK) { // originally printer stock, now unknown
            currentJobStockType.setElementAt(new Integer(TRANSIENT_STOCK), ctr);
            stockType = TRANSIENT_STOCK;
         }
         if (stockType == TRANSIENT_STOCK) {
            colId = (CollectionID) (currentJobCollections.elementAt(ctr));
            ((SimpleID) colId).setName(TRANSIENT);
            AttrIDO attrID = new AttrIDO("media-key");
            AttrValue attrVal = ((SimpleID) colId).getAttrValue(attrID);
            String id = ((StringPrimitive) attrVal).getValue();
            changingStocksList.add(id);
         }
      }
      changingStocksList.trimToSize();

      // delete printer stocks from library
      for (int ctr = stockLibCount - 1; ctr >= row; ctr--) {
         // Walks from the end so that removing a row does not shift the rows not yet visited; each
         // removed printer collection is also deleted from the model.
         if (((Integer) libStockType.elementAt(ctr)).intValue() == CONTROLLER_STOCK) {
            libStockType.remove(ctr);
            colId = (CollectionID) libCollections.elementAt(ctr);
            model.deleteCollection(colId);
            libCollections.remove(ctr);
            libStockFavorite.remove(ctr);
            libraryTableData.remove(ctr);
         }
      }
      libraryTableData.trimToSize();
      TableModel libTM = libraryTable.getModel();
      if (libraryTableSorter != null) {
         libraryTableSorter.tableChanged(new TableModelEvent(libTM));
      }

      //quickly update tray information while we're here
      Ipp1SetOfCollection prtTrays =
         (Ipp1SetOfCollection) model.getAttrValue("media-col-ready", 82);
      // Tray icons are refreshed for the rows still present; the printer rows appended below get
      // theirs from makeLibraryRow.
      int tempCount = libCollections.size();
      ImageIcon trayIcon = null;
      for (int ctr = 0; ctr < tempCount; ctr++) {
         colId = (CollectionID) libCollections.elementAt(ctr);
         boolean inTray = mediaUtils.isInTray(colId, prtTrays);
         if (inTray) {
            URL url = this.getClass().getResource("images/StockTray16x16.png");
            trayIcon = new ImageIcon(url);
         } else {
            URL url = this.getClass().getResource("images/emptyIcon16.png");
            trayIcon = new ImageIcon(url);
         }
         libTM.setValueAt(trayIcon, ctr, IN_TRAY_COLUMN);
      }

      // update printer stocks in library
      if (media_col_supported == null) {
         media_col_supported = model.getAttr("media-col-ready", 82);
      }

      // Holds the new copies of the printer stocks.
      mediaColDatabase = new Ipp1SetOfCollection();
      ptr = null;
      if (media_col_supported != null) {
         ptr = (Ipp1SetOfCollection) media_col_supported.getValue();
      }
      // A null list leaves the library with no printer stocks, but the current table is still
      // rebuilt below.
      if (ptr != null) {
         int media_count = ptr.size();
         for (int ctr = 0; ctr < media_count; ctr++) {
            CollectionID nss = ((IppCollection) ptr.elementAt(ctr)).getValue();
            colId = model.copyCollection(nss, true);
            model.completeCollection(colId, media_supported, printerHandle);
            ((SimpleID) colId).setName(PRINTER);
            mediaUtils.modifyMediaSizePrinterDefault(colId, model, printerHandle);
            mediaColDatabase.addElement(new IppCollection(colId));
            AttrIDO keyAttr = new AttrIDO("media-key");
            AttrValue atKey = ((SimpleID) colId).getAttrValue(keyAttr);
            String key = ((StringPrimitive) atKey).getValue();
            // A printer stock without a key first looks for an equal transient job stock. If one
            // matches by value, that job stock becomes a printer stock again and lends its key to
            // the copy; otherwise the copy gets the lowest free key, which is recorded as used.
            if (key.length() == 0) { // 0 then no key
               boolean valueFound = false;
               // check whether a transient job stock matches this printer stock
               int jobStocksSize = currentJobCollections.size();
               for (int i = 0; i < jobStocksSize; i++) {
                  if (((Integer) currentJobStockType.elementAt(i)).intValue() != TRANSIENT_STOCK) {
                     continue;
                  }
                  CollectionID jobColId = (CollectionID) currentJobCollections.elementAt(i);
                  if (mediaUtils.matchByValue(jobColId, colId)) {
                     valueFound = true;
                     currentJobStockType.setElementAt(new Integer(CONTROLLER_STOCK), i);
                     ((SimpleID) jobColId).setName(PRINTER);
                     AttrIDO attrID = new AttrIDO(("media-key"));
                     AttrValue attrVal = ((SimpleID) jobColId).getAttrValue(attrID);
                     int handle = ((SimpleID) colId).getID();
                     model.setAttrValue("media-key", handle, attrVal, false);
                     break;
                  }
               }
               if (!valueFound) { // add new media key
                  key = new Integer(getNextStockID()).toString();
                  IppName av = new IppName(key);
                  int handle = ((SimpleID) colId).getID();
                  model.setAttrValue("media-key", handle, av, false);
                  usedStockIds.add(key); // add this key to the used list
               }
            }
            // Added to the library as a printer row; makeLibraryRow may still reject it if an
            // attribute is missing.
            addRowToLibrary(colId, CONTROLLER_STOCK);
         }
      }

      // rebuild the current job table
      TableModel curTM = currentTable.getModel();
      // CurrentTableModel fixes its columns from media-col-supported when it is built, so a fresh
      // table and scroll pane replace the old ones rather than only reloading rows.
      currentPanel.remove(currentSP);
      currentSP = buildCurrentTable();

      currentSP.setVerticalScrollBarPolicy(
    		              ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

      currentVSB = currentSP.getVerticalScrollBar();
      currentPanel.add(currentSP, BorderLayout.CENTER);

      // create false lets the names set above (PRINTER for stocks matched again, TRANSIENT for the
      // rest) decide each job stock's type.
      setupCurrentTableData(false);
      if (currentTableSorter != null) {
         currentTableSorter.tableChanged(new TableModelEvent(curTM));
      }

   }

   /**
    * Only shows or hides the box; its enabled state is still driven by the table selection.
    */
   public void enableUseSelectedCheckBox(boolean enable){
       useSelectedCheckBox.setVisible(enable);
   }
   public boolean getUseSelectedCheckBoxState(){
       return  useSelectedCheckBox.isSelected();
   }
   /**
    * Return the selected stock
    */
   public Vector getSelectedStock() {
      // Returns null unless Use Selected is both checked and enabled; otherwise a two-element
      // Vector of the selected collection and its Integer type. A library selection overrides a
      // current one, and both elements are null when no row is selected.
      if (useSelectedCheckBox.isSelected() && useSelectedCheckBox.isEnabled()) {
         CollectionID colId = null;
         Integer intType = null;
         if (curSelectedRow != -1) {
            colId = (CollectionID) currentJobCollections.elementAt(curSelectedRow);
            intType = (Integer) currentJobStockType.elementAt(curSelectedRow);
         }
         if (libSelectedRow != -1) {
            colId = (CollectionID) libCollections.elementAt(libSelectedRow);
            intType = (Integer) libStockType.elementAt(libSelectedRow);
         }

         // The collection returned is the one held in the list, passed to disableMediaKey before
         // it is handed out.
         if (colId != null) { // disable the media key of the selected stock
            mediaUtils.disableMediaKey(colId, model);
         }

         Vector result = new Vector();
         result.add(colId);
         result.add(intType);
         return result;
      }
      return null;
   }

   public void clearTableSelection() {
      logger.log(2, "media", "--UI:MediaLib: clearTableSelection");
      // Clearing each selection fires its listener, which sets the selected row to -1 and disables
      // Properties, Delete and Use Selected.
      currentTable.clearSelection();
      currentVSB.setValue(0);
      libraryTable.clearSelection();
      libraryVSB.setValue(0);
      useSelectedCheckBox.setSelected(false);
   }

   /**
    * This method checks to see whether the removal of this stock will cause
    * current job transient stocks to disappear.
    */
   public boolean willLoseTransient(CollectionID stock) {
      logger.log(2, "media", "--UI:MediaLib: willLoseTransient()");
      // Returns true when the stock equals a transient job stock whose location list has exactly
      // one entry, so only one place in the job uses it.
      for (int i = 0; i < currentJobCollections.size(); i++) {
         if (((Integer) currentJobStockType.elementAt(i)).intValue() == TRANSIENT_STOCK) {
            CollectionID test = (CollectionID) currentJobCollections.elementAt(i);
            if (mediaUtils.collectionEquals(stock, test)) {
               //check to see if it will be lost
               Vector locHolder = ((Vector) currentJobCollectionLists.elementAt(i));
               if (locHolder.size() == 1) { //there is only a transient to lose
                  return true;
               }
            }
         }
      }
      return false;
   }

   /**
    * Check to see if the collection is a user stock. If so return position.
    */
   private int isUserStock(CollectionID stock) {
      // Returns the first library row whose user stock equals the given one; collectionEquals is
      // called with false here, unlike the two-argument form used for job stocks.
      for (int i = 0; i < libCollections.size(); i++) {
         if (((Integer) libStockType.elementAt(i)).intValue() == CUSTOM_STOCK) {
            CollectionID test = (CollectionID) libCollections.elementAt(i);
            if (mediaUtils.collectionEquals(stock, test, false)) {
               return i;
            }
         }
      }
      return -1;
   }

   /**
    * Check to see if user media key collide with another.
    */
   public int isRepeatUserStockID(CollectionID stock) {
      AttrIDO idKey = new AttrIDO("media-key");
      String key = ((StringPrimitive) ((SimpleID) stock).
               getAttrValue(idKey)).getValue();
      // Compares only media-key strings, and only with user stocks, so a printer stock with the
      // same key is not a collision; returns the row or -1.
      for (int i = 0; i < libCollections.size(); i++) {
         if (((Integer) libStockType.elementAt(i)).intValue() == CUSTOM_STOCK) {
            CollectionID test = (CollectionID) libCollections.elementAt(i);
            if (key.equals(((StringPrimitive) test.getAttrValue(idKey)).getValue())) {
               return i;
            }
         }
      }
      return -1;
   }

   /**
    * Any library row counts here, printer or user, compared with the same three-argument
    * collectionEquals as isUserStock.
    */
   private boolean isInLibrary(CollectionID stock) {
      for (int i = 0; i < libCollections.size(); i++) {
         CollectionID test = (CollectionID) libCollections.elementAt(i);
         if (mediaUtils.collectionEquals(stock, test, false)) {
            return true;
         }
      }
      return false;
   }

   /**
    * Check to see is stock is in the current job.
    */
   private int isUsedInJob(CollectionID stock) {
      // Returns the index in currentJobCollections of the first equal job stock, or -1.
      for (int i = 0; i < currentJobCollections.size(); i++) {
         CollectionID test = (CollectionID) currentJobCollections.elementAt(i);
         if (mediaUtils.collectionEquals(stock, test)) {
            return i;
         }
      }
      return -1;
   }

   /**
    * Checks whether the stock may be modified. If modifying it would lose a
    * transient stock of the current job, the user is asked whether to add that
    * stock to the library first. Returns false if the user cancels.
    */
   public boolean checkOkToChangeStock(CollectionID modStock) {
      // Changing a stock the job does not use cannot lose anything.
      int inUse = isUsedInJob(modStock);
      if (inUse == -1) { // not used in job
         return true;
      }
      // Printer and user stocks still exist in the library after a change, so only transient job
      // stocks need care.
      if (((Integer) currentJobStockType.elementAt(inUse)).intValue() != TRANSIENT_STOCK) {
         return true; // ok to modify printer/custom media library stock
      }
      Vector locHolder = ((Vector) currentJobCollectionLists.elementAt(inUse));
      // With more than one location, the job keeps other references after the change.
      if (locHolder.size() > 1) { // there is no transient or loss of transient
         return true;
      }
      // With a single location, the handles tell whether the stock being changed is the job's own
      // collection or only an equal copy of it.
      CollectionID test = ((MediaLocHolder) locHolder.elementAt(0)).getCID();
      if (((SimpleID) test).getID() != ((SimpleID) modStock).getID()) {
         return true; // the stock in the job is not the one being modified
         // so there can be no lose of transient stock.
      }
      // The user is asked only when the stock would be lost, is not already in the library, and
      // its key does not collide with a user stock.
      if (willLoseTransient(modStock) && !isInLibrary(modStock) && isRepeatUserStockID(modStock) == -1) {
         // Warn and add transient
         AttrIDO attrID = new AttrIDO(("media-key"));
         AttrValue attrVal = ((SimpleID) modStock).getAttrValue(attrID);
         String key = ((StringPrimitive) attrVal).getValue();
         String tempStr = rsrc.getString("willLose");
         Object args[] = new Object[1];
         args[0] = key;
         String msg = mediaUtils.messageFormatter(tempStr, args);
         // Yes adds the stock to the library, No goes on without adding it, and Cancel stops the
         // change; closing the dialog returns neither Yes nor Cancel and so is treated as No.
         int res =
            JOptionPane.showConfirmDialog(UIUtil.getUIFrame(), msg,
                                          rsrc.getString("willLoseTitle"),
                                          JOptionPane.YES_NO_CANCEL_OPTION);
         if (res == JOptionPane.CANCEL_OPTION) {
            return false;
         }
         if (res == JOptionPane.YES_OPTION) {
            addStockToLibrary(modStock, false);
            // Saved at once rather than at close, and the flag is cleared so closeAction does not
            // save again.
            if (updateFlag) {
               model.saveMediaPrefFile();
               updateFlag = false;
            }
         }
      }
      return true;
   }

   /**
    * Construct a Vector of the all the current stock in the job.
    */
   public Vector getCurrentStocks() {
      logger.log(2, "media", "--UI:MediaLib: getCurrentStocks()");

      // Result is a two-element Vector of parallel Vectors: copies of each distinct job stock made
      // by copyCollection, and their Integer types at the same indexes.
      Vector cSC = new Vector();
      Vector cMST = new Vector();

      //get current stock from current stock table
      for (int ctr = 0; ctr < currentJobCollections.size(); ctr++) {
         CollectionID colId = (CollectionID) currentJobCollections.elementAt(ctr);
         cSC.addElement(model.copyCollection(colId, true));
         cMST.addElement(currentJobStockType.elementAt(ctr));
      }
      Vector result = new Vector(2);
      result.addElement(cSC);
      result.addElement(cMST);
      return result;
   }

   public Vector getFavoriteStocks() {
      logger.log(2, "media", "--UI:MediaLib: getFavoriteStocks()");

      Vector fSC = new Vector();
      Vector fMST = new Vector();

      // The transient stock is offered only while the job does not use it; once an equal stock is
      // in the job it is deleted and cleared, so it appears through the job instead.
      if (transientStock != null) {
         if (isUsedInJob(transientStock) == -1) {
            fSC.addElement(model.copyCollection(transientStock, true));
            fMST.addElement(new Integer(TRANSIENT_STOCK));
         } else {
            model.deleteCollection(transientStock);
            transientStock = null;
         }
      }

      // get favorites from Library table
      CollectionID colId;
      // Only library rows marked as favorites are returned, each copied with its stock type.
      for (int ctr = 0; ctr < libCollections.size(); ctr++) {
         boolean favorites = ((Boolean) libStockFavorite.elementAt(ctr)).booleanValue();
         if (favorites) {
            colId = (CollectionID) libCollections.elementAt(ctr);
            fSC.addElement(model.copyCollection(colId, true));
            fMST.addElement(libStockType.elementAt(ctr));
         }
      }
      Vector result = new Vector(2);
      result.addElement(fSC);
      result.addElement(fMST);
      return result;
   }

   public String getStockName(CollectionID colId) {

      logger.log(2, "media", "--UI:MediaLib: getStockName()");

      String id = "";
      AttrIDO attrID = new AttrIDO("media-key");
      AttrValue attrVal = ((SimpleID) colId).getAttrValue(attrID);
      String key = ((StringPrimitive) attrVal).getValue();

      // A collection tagged with a type name is named from that tag; for example key 5 tagged USER
      // gives getStockName("5", CUSTOM_STOCK).
      String colIdName = ((SimpleID) colId).getName();
      if (colIdName.equals(TRANSIENT)) {
         return mediaUtils.getStockName(key, TRANSIENT_STOCK);
      } else if (colIdName.equals(USER)) {
         return mediaUtils.getStockName(key, CUSTOM_STOCK);
      } else if (colIdName.equals(PRINTER)) {
         return mediaUtils.getStockName(key, CONTROLLER_STOCK);
      }

      int size = 0;
      int stockType = 0;
      CollectionID temp;

      // Check current job stocks
      size = currentJobCollections.size();
      // Untagged collections are matched by media key, first among job stocks, then among library
      // stocks; the type of the first match is used, and an empty string comes back if no key
      // matches.
      for (int ctr = 0; ctr < size; ctr++) {
         temp = (CollectionID) currentJobCollections.elementAt(ctr);
         attrID = new AttrIDO(("media-key"));
         attrVal = temp.getAttrValue(attrID);
         id = ((StringPrimitive) attrVal).getValue();
         if (key.compareTo(id) == 0) { // if matches key reference
            stockType = ((Integer) currentJobStockType.elementAt(ctr)).intValue();
            return mediaUtils.getStockName(key, stockType);
         }
      }

      //check library stocks
      size = libCollections.size();
      for (int ctr = 0; ctr < size; ctr++) {
         temp = (CollectionID) libCollections.elementAt(ctr);
         attrID = new AttrIDO(("media-key"));
         attrVal = temp.getAttrValue(attrID);
         id = ((StringPrimitive) attrVal).getValue();
         if (key.compareTo(id) == 0) { // if matches key reference
            stockType = ((Integer) libStockType.elementAt(ctr)).intValue();
            return mediaUtils.getStockName(key, stockType);
         }
      }
      return "";
   }

   /**
    * Delete Stock Button and dialog listener
    */
   class DeleteButtonListener implements ActionListener {

      /**
       * @param event the event that caused this button listener to be notified.
       */
      public void actionPerformed(ActionEvent event) {
         logger.log(2, "media", "--UI:MediaLib: actionPerformed: Delete button pressed.");
         /**
          * Create a questioning dialog with Yes/No options
          */
         int result =
            JOptionPane.showConfirmDialog(owner,
                                          rsrc.getString("DeleteMessage"),
                                          rsrc.getString("DeleteTitle"),
                                          JOptionPane.YES_NO_OPTION);
         // Only Yes deletes; No or closing the confirmation leaves everything as it was.
         if (result == JOptionPane.YES_OPTION) { /* Yes */
            // The button is enabled only for a selected library row that is not a printer stock,
            // so this is a user stock row.
            int selrow = libraryTable.getSelectedRow();
            logger.log(2, "media", "--UI:MediaLib: Delete the selected custom stock at row " + selrow);
            CollectionID colId = (CollectionID) libCollections.elementAt(selrow);
            boolean favorites = ((Boolean) libStockFavorite.elementAt(selrow)).booleanValue();
            // The stock is removed from the user-defined attribute and, when it was a favorite,
            // its key from the user favorites.
            AttrIDO attrID = new AttrIDO(CUSTOM_STOCKS);
            model.delValueFromMediaPrefFileAttr(attrID, colId);
            if (favorites) {
               attrID = new AttrIDO(CUSTOM_FAVORITES);
               model.delValueFromMediaPrefFileAttr(attrID, ((SimpleID) colId).
                  getAttrValue(new AttrIDO("media-key")));
            }
            // The key is freed and the row removed from all four library lists before the job is
            // checked.
            deleteFromUsedStockIdList(colId); //free key reference
            deleteRowFromLibrary(selrow); // now delete row from table model
            updateFlag = true;

            //check job stock for stock change
            for (int ctr = 0; ctr < currentJobCollections.size(); ctr++) {
               // Each job stock equal to the deleted one triggers a rebuild of the current table
               // without clearing Use Selected.
               CollectionID testId = (CollectionID) currentJobCollections.elementAt(ctr);
               if (mediaUtils.collectionEquals(colId, testId)) {
                  //trigger refresh by atom
                  moleculeChanged(false);
               }
            }
            // Deleted last, because collectionEquals in the loop above still reads it.
            model.deleteCollection(colId); // delete from model and molecules
         } else { /* No */
            return;
         }
      }
   }

   /**
    * Properties Button listener.
    */
   class PropertiesButtonListener implements ActionListener {

      /**
       * @param event the event that caused this button listener to be notified.
       */
      public void actionPerformed(ActionEvent event) {
         logger.log(2, "media", "--UI:MediaLib: actionPerformed:Properties button pressed.");
         // true means the selected stock is edited rather than a new one added.
         openPropertiesWindow(true);
      }
   }

   /**
    * Add Stock Button listener.
    */
   class AddButtonListener implements ActionListener {

      /**
       * @param event the event that caused this button listener to be notified.
       */
      public void actionPerformed(ActionEvent event) {
         logger.log(2, "media", "--UI:MediaLib: actionPerformed:Add button pressed.");
         // false opens the properties for a new stock based on the job's media-col.
         openPropertiesWindow(false);
      }
   }

   /**
    * Close Button and Dialog listener.
    */
   class CloseButtonListener implements ActionListener {

      /**
       * @param event the event that caused this button listener to be notified.
       */
      public void actionPerformed(ActionEvent event) {
         // Same path as closing the window, so preferences and column settings are saved either
         // way.
         closeAction();
      }
   }

   /**
    * Window Adapter class.
    */
   static class MediaLibWindowAdapter extends WindowAdapter {
      /**
       * The dialog this adapter closes when the window is closed.
       */
      private final MediaLib mediaLib;
      MediaLibWindowAdapter(MediaLib mediaLib) {
         this.mediaLib = mediaLib;
      }

      public void windowClosing(WindowEvent e) {
         mediaLib.closeAction();
      }
   }

   /**
    * Interface method to clear the current_job media transient_stock
    */
   public void resetTransentStock() {
      // Deletes the stock from the model as well as dropping the reference; its key stays in
      // usedStockIds.
      if (transientStock != null) {
         model.deleteCollection(transientStock);
         transientStock = null;
      }
   }

   /**
    * Return the the next unique id to be assigned to the transient stock.
    */
   public int getTransentStockId() {
      // Only reports the next free key; it is not marked used, so a later allocation can hand out
      // the same number.
      return getNextStockID();
   }

   /**
    * Set the transient stock id
    */
   public void setTransentStockId(CollectionID colID) {
      // Gives the collection the lowest free key through the model and marks that key as used.
      String key = new Integer(getNextStockID()).toString();
      IppName av = new IppName(key);
      int handle = ((SimpleID) colID).getID();
      model.setAttrValue("media-key", handle, av, false);
      usedStockIds.add(key); // add this key to the used list
   }

   /**
    * Opens the properties window to define a transient stock and returns it.
    */
   public CollectionID getTransentStock() {
      // call methods and wait for close
      openPropertiesWindow(false, true);
      // Returns the previous transient stock, or null, when the properties were cancelled or left
      // unchanged.
      return transientStock;
   }

   /**
    * Centralized method for handling the dialog box that is the Properties box.
    */
   final void openPropertiesWindow(boolean modify) {
      // The overload used by the buttons and menu items; it never asks for a transient stock.
      openPropertiesWindow(modify, false);
   }

   /**
    * Main Properties Box routine.
    */
   private void openPropertiesWindow(boolean modify, boolean getNewTransient) {

      // The stock whose copy the properties dialog edits.
      CollectionID curStock = null;
      // Type shown by the properties dialog; 1 is CUSTOM_STOCK, used for new stocks.
      int frameType = 1;
      // Where the stock came from: 0 for a new or transient stock, 1 for the current table, 2 for
      // the library.
      int mediaPropFrom     = 0;
      boolean customStockInJob = false;
      // Index into the job lists whose locations must be updated after an accepted change, or -1
      // for none.
      int userPropInJob     = -1;

      // The source stock is chosen in order: transient mode, then a current-table selection, then
      // a library selection, and else the job's media-col as the base of a new stock.
      if (getNewTransient) {
         logger.log(2, "media", "--UI:MediaLib: open properties to add a new transent stock to the job");
         // An existing transient stock is edited again; otherwise the job's media-col is the
         // starting point.
         if (transientStock != null) {
            curStock = transientStock;
         } else {
            int curJobHandle = model.getCurrentJobHandle();
            curStock = ((IppCollection) model.getAttrValue("media-col", curJobHandle)).getValue();
         }
      } else if (curSelectedRow != -1) {
         //open properties for current table
         logger.log(2, "media", "--UI:MediaLib: open properties for current table row " + curSelectedRow);
         curStock = (CollectionID) currentJobCollections.elementAt(curSelectedRow);
         frameType = ((Integer) currentJobStockType.elementAt(curSelectedRow)).intValue();
         mediaPropFrom = 1;
         userPropInJob = curSelectedRow;
      } else if (libSelectedRow != -1) {
         //open properties for library table
         logger.log(2, "media", "--UI:MediaLib: open properties for library table row " + libSelectedRow);
         curStock = (CollectionID) libCollections.elementAt(libSelectedRow);
         frameType = ((Integer) libStockType.elementAt(libSelectedRow)).intValue();
         mediaPropFrom = 2;
         // Changing a user library stock that the job also uses needs confirmation, and then the
         // job's locations are updated as well.
         if (modify) {
            int usedInJob = isUsedInJob(curStock);
            if (usedInJob != -1 && frameType == CUSTOM_STOCK) {
               customStockInJob = true;
            }
            if (customStockInJob) {
               AttrValue attrVal = ((SimpleID) curStock).getAttrValue(new AttrIDO("media-key"));
               String key = ((StringPrimitive) attrVal).getValue();
               String tempStr = rsrc.getString("modifyUsedInJob");
               Object args[] = new Object[1];
               args[0] = key;
               String msg = mediaUtils.messageFormatter(tempStr, args);
               int res =  JOptionPane.showConfirmDialog(UIUtil.getUIFrame(),msg, rsrc.getString("modifyUsedInJobTitle"), JOptionPane.YES_NO_OPTION);
               if(res != JOptionPane.YES_OPTION){
                  return;
               }
               // The job index lets the accepted change reach every place that uses this stock.
               userPropInJob = usedInJob;
            }
         }
      } else {
         //open properties for new stock
         if (modify) { // shouldn't be here!
            logger.log(2, "media", "--UI:MediaLib: open properties shouldn't be here!");
            return;
         }
         logger.log(2, "media", "--UI:MediaLib: open properties to add a new stock based on nothing");
         int curJobHandle = model.getCurrentJobHandle();
         curStock = ((IppCollection) model.getAttrValue("media-col", curJobHandle)).getValue();
      }

      // The dialog edits a copy; the library and job stocks are only changed below after the user
      // accepts.
      CollectionID newStock = model.copyCollection(curStock, true);

      // Changes from the current table, or to a user stock in the job, are completed without the
      // hidden printer; new stocks and other library changes are completed against it.
      if ((mediaPropFrom != 2 && modify) || customStockInJob) {
         model.completeCollection(newStock, media_supported);
      } else {
         model.completeCollection(newStock, media_supported, printerHandle);
      }

      // New and transient stocks get the lowest free key on the copy; the key is marked used only
      // if the stock is kept.
      if (!modify) {
         AttrValue mediaKey = ((SimpleID) newStock).getAttrValue(new AttrIDO("media-key"));
         String key = new Integer(getNextStockID()).toString();
         ((StringPrimitive) mediaKey).setValue(key);
         int handle = ((SimpleID) newStock).getID();
         model.setAttrValue("media-key", handle, mediaKey, false);
      }

      // getStatus is read right after construction, and true means the user accepted the changes.
      MediaProperties mp =
               new MediaProperties(UIUtil.getUIFrame(), model, iconMap, this, newStock,
                                   frameType, modify, getNewTransient, mediaPropFrom,
                                   displayInInches, printerHandle, customStockInJob);
      // disable the media key of the edited stock
      mediaUtils.disableMediaKey(newStock, model);
      boolean success = mp.getStatus();
      logger.log(2, "media", "--UI:MediaLib: properties status = " + success);

      if (success) {

         // A transient stock replaces the old one, unless it equals it, in which case nothing
         // changes and observers are not told.
         if (getNewTransient) {
            if (transientStock != null && mediaUtils.collectionEquals(newStock, transientStock)) {
               return; // don't notify observers because not changes.
            }
            // The old transient stock's key is freed and its collection deleted before the copy
            // takes its place.
            if (transientStock != null) {
               deleteFromUsedStockIdList(transientStock);
               model.deleteCollection(transientStock);
            }
            ((SimpleID) newStock).setName(TRANSIENT);
            // The copy is kept as the transient stock, so this path returns before the final
            // delete of newStock.
            transientStock = newStock;
            addToUsedStockIdList(transientStock);
            String tempStr = rsrc.getString("AddedStockMessage");
            AttrValue mediaKey = ((SimpleID) transientStock).getAttrValue(new AttrIDO("media-key"));
            String key = ((StringPrimitive) mediaKey).getValue();
            Object args[] = new Object[1];
            args[0] = key;
            String msg = mediaUtils.messageFormatter(tempStr, args);

            JOptionPane.showMessageDialog(this, msg, rsrc.getString("MediaInfoTitle"), JOptionPane.INFORMATION_MESSAGE);
            return;
         }

         // A new stock equal by value to an existing user stock is dropped with a message naming
         // that stock's key; otherwise it becomes a user stock and a favorite.
         if (!modify) {
            // Check for whether this new stock matches a stock in the libaray.
            // If it does display message and discard this properties
            boolean matches = false;
            for (int ctr = 0; ctr < libCollections.size(); ctr++) {
               if (((Integer) libStockType.elementAt(ctr)).intValue() == CUSTOM_STOCK) {
                  CollectionID inLibrary = (CollectionID) libCollections.elementAt(ctr);
                  matches = mediaUtils.collectionEquals(newStock, inLibrary, false);
                  if (matches) {
                     model.deleteCollection(newStock);
                     // notify of same property as existing
                     String tempStr = rsrc.getString("DoNotAddMedia");
                     AttrValue mediaKey = ((SimpleID) inLibrary).getAttrValue(new AttrIDO("media-key"));
                     String key = ((StringPrimitive) mediaKey).getValue();
                     Object args[] = new Object[1];
                     args[0] = key;
                     String msg = mediaUtils.messageFormatter(tempStr, args);
                     JOptionPane.showMessageDialog(this, msg, rsrc.getString("MediaInfoTitle"), JOptionPane.INFORMATION_MESSAGE);
                     break;
                  }
               }
            }
            if (!matches) { // add to library
               ((SimpleID) newStock).setName(USER);
               addToUsedStockIdList(newStock);
               // addStockToLibrary stores its own copy, so newStock is still deleted at the end of
               // this method.
               addStockToLibrary(newStock, true); // from new properties box, add
               // newStock to library marked as a favorite.
            }
         } else { //modify current stock code preserving stocks/pulldowns

            boolean changedColl = false;

            //get user stocks media key
            if (mediaPropFrom == 2) {

               //check for user stock in library matching new stock
               int user = isUserStock(newStock);
               if (user != -1) {
                  CollectionID inLibrary = (CollectionID) libCollections.elementAt(user);

                  // notify of same property as existing
                  String tempStr = rsrc.getString("DoNotChangeMedia");
                  AttrValue mediaKey = ((SimpleID) inLibrary).getAttrValue(new AttrIDO("media-key"));
                  String key = ((StringPrimitive) mediaKey).getValue();
                  Object args[] = new Object[1];
                  args[0] = key;
                  String msg = mediaUtils.messageFormatter(tempStr, args);
                  JOptionPane.showMessageDialog(this, msg, rsrc.getString("MediaInfoTitle"), JOptionPane.INFORMATION_MESSAGE);
                  model.deleteCollection(newStock);
                  return;
               }
               int user_ctr = isRepeatUserStockID(newStock);
               // isRepeatUserStockID also finds the edited stock itself, so only a changed key is
               // refused: keeping key 3 passes, but changing to 7 when 7 exists is refused.
               if (user_ctr != -1) {
                  AttrIDO idKey = new AttrIDO(("media-key"));
                  AttrValue unique = ((SimpleID) newStock).getAttrValue(idKey);
                  String newKey = ((StringPrimitive) unique).getValue();
                  if (!newKey.equals(((StringPrimitive) ((SimpleID) curStock).
                                     getAttrValue(idKey)).getValue())) {
                     // notify of same property as existing
                     CollectionID inLibrary = (CollectionID) libCollections.elementAt(user_ctr);
                     String tempStr = rsrc.getString("ChangeMediaID");
                     Object args[] = new Object[1];
                     args[0] = newKey;
                     String msg = mediaUtils.messageFormatter(tempStr, args);
                     JOptionPane.showMessageDialog(this, msg, rsrc.getString("MediaInfoTitle"), JOptionPane.INFORMATION_MESSAGE);
                     model.deleteCollection(newStock);
                     return;
                  }
               }

               // check for favorites
               boolean favorites = ((Boolean) libStockFavorite.elementAt(libSelectedRow)).booleanValue();

               AttrIDO attrID;
               // A favorite keeps its favorite status under the new key: the old key is removed
               // and the new one added.
               if (favorites) {
                  //delete old favorite & add new favorite
                  attrID = new AttrIDO(CUSTOM_FAVORITES);
                  AttrValue oldKey = (AttrValue) ((SimpleID) curStock).getAttrValue(new AttrIDO("media-key"));
                  model.delValueFromMediaPrefFileAttr(attrID, oldKey);
                  AttrValue newKey = (AttrValue) ((SimpleID) newStock).getAttrValue(new AttrIDO("media-key"));
                  model.addValueToMediaPrefFileAttr(attrID, newKey);
               }

               //delete old stock & add new stock
               attrID = new AttrIDO("media-user-defined");
               // The stored user stock is swapped for the edited version in the preference
               // attribute.
               model.delValueFromMediaPrefFileAttr(attrID, curStock);
               model.addValueToMediaPrefFileAttr(attrID, newStock);
               updateFlag = true;

               // The old key is freed before the new key is recorded, so an unchanged key is not
               // listed twice.
               deleteFromUsedStockIdList(curStock); //delete old stocks key, modified avail ID might be = new stock

               // replace the stock in the scratch collections that use it
               Vector scratchIDList = model.getScratchIDList();
               // Scratch entries passing isType(14) or isType(8) whose media-col equals the old
               // stock get the new contents, and observers are told afterwards.
               int scratchCount = scratchIDList.size();
               for (int ctr = 0; ctr < scratchCount; ctr++) {
                  SimpleID scratchId = (SimpleID) scratchIDList.elementAt(ctr);
                  if (scratchId.isType(14) || scratchId.isType(8)) {
                     AttrValue scratchMediaCol = scratchId.getAttrValue(new AttrIDO("media-col"));
                     if (scratchMediaCol != null) {
                        CollectionID tempStock = ((IppCollection) scratchMediaCol).getValue();
                        if (mediaUtils.collectionEquals(curStock, tempStock)) {
                           model.replaceCollection(newStock, tempStock);
                           changedColl = true;
                        }
                     }
                  }
               }
               // After the replace, the library row is rebuilt from curStock, the object still
               // held in libCollections at that index.
               model.replaceCollection(newStock, curStock); // changed all atoms and molecules
               addToUsedStockIdList(newStock);

               //replace library stock
               replaceRowInLibrary(curStock, frameType, libSelectedRow);

               if (changedColl) { // a scratch collection was replaced
                  //notify atoms of change
                  notifyObservers();
               }
            }

            // Current-table edits, and user stocks that the job uses, also change every place in
            // the job that refers to the stock.
            if (mediaPropFrom == 1 || customStockInJob) {

               // Local copy of the selected current row; -1 here means the edit came from the
               // library.
               int curSelectedRow = this.curSelectedRow;
               if (curSelectedRow == -1) {
                  isUsedInJob(newStock);
               } else {
                  // once modified current curSelectedRow stock is a transient
                  if (mediaUtils.collectionEquals(newStock, curStock)) { // nothing changed
                     // Nothing changed, so the copy is dropped and observers are not told.
                     model.deleteCollection(newStock);
                     return; // don't notify observers because not changes.
                  }
                  // An edited job stock no longer matches a library stock, so it becomes transient
                  // and takes the TRANSIENT name.
                  currentJobStockType.set(curSelectedRow, new Integer(TRANSIENT_STOCK));
                  frameType = TRANSIENT_STOCK;
                  ((SimpleID) newStock).setName(TRANSIENT);
                  deleteFromUsedStockIdList(curStock); //delete old stocks key, modified avail ID might be = new stock
                  addToUsedStockIdList(newStock);
               }
               int curJobHandle = model.getCurrentJobHandle();
               boolean mediaCurJob = false;

               //notify atoms of molecule change
               Vector locHolder = new Vector();
               // Without a job index the list stays empty and only observers are told.
               if (userPropInJob != -1) {
                  locHolder = (Vector) currentJobCollectionLists.elementAt(userPropInJob);
               }
               // By-name stocks make media active and media-col inactive; by-value stocks the
               // reverse, with the key moved into the stock in both cases.
               boolean mediaByName = mediaUtils.isMediaByName(newStock);
               AttrValue mediaKey = ((SimpleID) newStock).getAttrValue(new AttrIDO("media-key"));
               for (int ctr = 0; ctr < locHolder.size(); ctr++) {
                  MediaLocHolder temp = (MediaLocHolder) locHolder.elementAt(ctr);
                  CollectionID stock = temp.getCID();
                  model.replaceCollection(newStock, stock);
                  int parentHandle = temp.getParentHandle();
                  // Records whether the job itself, not only a cover or sheet, uses this stock;
                  // that flag is passed on when the row is rebuilt.
                  if (parentHandle == curJobHandle) {
                     mediaCurJob = true;
                  }
                  if (mediaByName) {
                     mediaKey.setAttrActive(true);
                     model.setAttrValue("media", parentHandle, mediaKey, false);
                     //move setting
                     model.setAttrValue("media-key", ((SimpleID) stock).getID(), mediaKey, false);
                     AttrValue emptyColl = new IppCollection(stock);
                     emptyColl.setAttrActive(false);
                     model.setAttrValue("media-col", parentHandle, emptyColl, false);
                  } else {
                     mediaKey.setAttrActive(false);
                     model.setAttrValue("media", parentHandle, mediaKey, false);
                     //move setting
                     model.setAttrValue("media-key", ((SimpleID) stock).getID(), mediaKey, false);
                     model.setAttrValue("media-col", parentHandle, new IppCollection(stock), false);
                  }

               }
               if (userPropInJob != -1) {
                  replaceRowInCurrentTable(newStock, frameType, userPropInJob, mediaCurJob);
               }
               //notify all atoms
               notifyObservers();
            }
         }
         // Reached by every accepted path that did not return early; the edited contents have been
         // copied where needed by then.
         model.deleteCollection(newStock); // always done, new version is replacing it
      }
   }

   /**
    * Centralized method for adding stock to library and to the preferences
    * file attributes. Displays message telling user that stock has been
    * added.
    */
   private void addStockToLibrary(CollectionID newStock, boolean addToFavorites) {
      logger.log(2, "media", "--UI:MediaLib: addStockToLibrary()");
      // Works on its own copy, so the caller's collection can still be deleted.
      newStock = model.copyCollection(newStock, true);
      // Completed against the hidden printer only, without the supported attribute list.
      model.completeCollection(newStock, printerHandle);

      AttrIDO attrID = new AttrIDO("media-user-defined");
      model.addValueToMediaPrefFileAttr(attrID, newStock);
      // The favorite key is written before addRowToLibrary reads the favorites attribute, so the
      // new row shows as a favorite.
      if (addToFavorites) {
         attrID = new AttrIDO(CUSTOM_FAVORITES);
         model.addValueToMediaPrefFileAttr(attrID, ((SimpleID) newStock).
            getAttrValue(new AttrIDO("media-key")));
      }
      // Marks the preference file for saving at close or by checkOkToChangeStock.
      updateFlag = true;
      addRowToLibrary(newStock, CUSTOM_STOCK);

      String tempStr = rsrc.getString("AddedStockMessage");
      AttrValue temp = ((SimpleID) newStock).getAttrValue(new AttrIDO("media-key"));
      String key = ((StringPrimitive) temp).getValue();
      Object args[] = new Object[1];
      args[0] = key;
      String msg = mediaUtils.messageFormatter(tempStr, args);

      JOptionPane.showMessageDialog(this, msg, rsrc.getString("MediaInfoTitle"), JOptionPane.INFORMATION_MESSAGE);
   }

   /**
    * MediaLib close activities. Save settings to atom & cleanup.
    */
   private void closeAction() {
      logger.log(2, "media", "--UI:MediaLib: actionPerformed:Close button pressed.");

      // The file is saved and observers told only when something changed since the last save.
      if (updateFlag) {
         model.saveMediaPrefFile();
         notifyObservers();
         updateFlag = false;
      }

      // Column settings of both tables are saved on every close.
      currentTable.saveSettings();
      libraryTable.saveSettings();

      // Only hidden, not disposed, so the dialog can be shown again; cleanup still has to be
      // called.
      setVisible(false);
   }

   /** 
    * This method builds and fills the current data table.
    */
   private JScrollPane buildCurrentTable() {
      
      // A new model reads media-col-supported, so the columns match what buildCurrentTableRow puts
      // into each row.
      currentTableSorter = new TableSorter(new CurrentTableModel(this));
      new ItalicRenderer(this);
      // Uses the header and width lists built for the library table.
      currentTable = new MediaLibClosure(this, currentTableSorter, "currentStock",
                                      initialColumnHeaders,
                                      initialColumnWidths);
      currentTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      currentTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

      addDoubleClickListenerToCurrentTable();
      // Selecting here clears the library selection; Delete stays off because only library user
      // stocks can be deleted.
      currentTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener(){
               public void valueChanged(ListSelectionEvent event){
                  ListSelectionModel tableSelectionModel = (ListSelectionModel)event.getSource();
                  if(tableSelectionModel.isSelectionEmpty()){
                     curSelectedRow = -1;
                     deleteMenuItem.setEnabled(false);
                     propMenuItem.setEnabled(false);
                     deleteButton.setEnabled(false);
                     propButton.setEnabled(false);
                     useSelectedCheckBox.setEnabled(false);
                  } else {
                     // Cleared first, because its listener disables the buttons; enabling them
                     // afterwards leaves them on.
                     libraryTable.clearSelection();
                     curSelectedRow = currentTable.getSelectedRow();
                     libSelectedRow = -1;
                     propMenuItem.setEnabled(true);
                     propButton.setEnabled(true);
                     useSelectedCheckBox.setEnabled(true);
                  }
               }
            }
            );
      
      // This local pane is returned and assigned by the caller.
      JScrollPane currentSP = new JScrollPane();
      currentSP.getViewport().setBackground(UIManager.getColor("Table.background"));
      currentSP.getViewport().add(currentTable);
      return currentSP;
   }

   /**
    * Builds the library table, its selection and favorite listeners, and the column names and
    * widths the current table reuses.
    */
   private JScrollPane buildLibraryTable() {
      //build table
      libraryTableSorter = new TableSorter(new LibraryTableModel(this));
      new ItalicRenderer(this);

      // Header names are taken from the model, which reads them from the bundle.
      initialColumnHeaders = new Vector();
      for (int i = 0; i < libraryTableSorter.getColumnCount(); i++) {
         String colName = libraryTableSorter.getColumnName(i);
         initialColumnHeaders.add(colName);
      }

      // initial column widths
      String s[] = {"43", "49", "75", "125", "46", "59", "66", "75", "51", "80", "78", "94", "41"};
      // Thirteen width strings, one per library column from In Tray to Grain.
      initialColumnWidths = new Vector(Arrays.asList(s));

      libraryTable = new MediaLibClosure3(this, libraryTableSorter, "stockLibrary",
    		                initialColumnHeaders,
                            initialColumnWidths);
      libraryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      libraryTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

      addDoubleClickListenerToLibraryTable();
      // A library selection clears the current table and records the selected row index.
      libraryTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener(){
               public void valueChanged(ListSelectionEvent event){
                  ListSelectionModel tableSelectionModel = (ListSelectionModel)event.getSource();
                  if(tableSelectionModel.isSelectionEmpty()){
                     libSelectedRow = -1;
                     deleteMenuItem.setEnabled(false);
                     propMenuItem.setEnabled(false);
                     deleteButton.setEnabled(false);
                     propButton.setEnabled(false);
                     useSelectedCheckBox.setEnabled(false);
                  } else {
                     currentTable.clearSelection();
                     libSelectedRow = libraryTable.getSelectedRow();
                     curSelectedRow = -1;
                     propMenuItem.setEnabled(true);
                     propButton.setEnabled(true);
                     useSelectedCheckBox.setEnabled(true);
                     // Delete is enabled only for user and transient rows; printer stocks come
                     // from the printer and cannot be deleted here.
                     int libType = ((Integer) libStockType.elementAt(libSelectedRow)).intValue();
                     if (libType != CONTROLLER_STOCK) {
                        deleteMenuItem.setEnabled(true);
                        deleteButton.setEnabled(true);
                     }else{
                        deleteMenuItem.setEnabled(false);
                        deleteButton.setEnabled(false);
                     }
                  }
               }
            }
            );
      // Listens on the table's model to catch Favorite check box changes and write them to the
      // preference file.
      libraryTable.getModel().addTableModelListener(new LibraryTableModelListener());

      JScrollPane libraryScrollPane = new JScrollPane();
      libraryScrollPane.getViewport().setBackground(UIManager.getColor("Table.background"));
      libraryScrollPane.getViewport().add(libraryTable);
      return libraryScrollPane;
   }

   /**
    * Get the icon for the given key.
    * Return null if none is found.
    */
   public ImageIcon getIcon(String key) {
      // Returns null when there is no icon map, no matching property or no resource at the path.
      ImageIcon icon = null;
      if (iconMap == null) {
         return icon;
      }
      // The property name is the key plus -icon, so key media looks up media-icon.
      String iconName = iconMap.getProperty(key + "-icon");
      logger.log(2, "media", "--UI:MediaLib: getIcon key=" + key + "  iconName=" + iconName);
      if (iconName != null) {
         // The path is resolved against this class's location.
         URL url = this.getClass().getResource(iconName);
         if (url != null) {
            icon = new ImageIcon(url);
         }
      }
      return icon;
   }

   /**
    * Adds the double-click mouse listener to the current table.
    */
   private void addDoubleClickListenerToCurrentTable() {
      // Double clicks on current rows are handled by MediaLibClosure5.
      MediaLibClosure5 dcl = new MediaLibClosure5(this);
      currentTable.addMouseListener(dcl);
   }

   /**
    * Adds the double-click mouse listener to the library table.
    */
   private void addDoubleClickListenerToLibraryTable() {
      // Double clicks on library rows are handled by MediaLibClosure6.
      MediaLibClosure6 dcl = new MediaLibClosure6(this);
      libraryTable.addMouseListener(dcl);
   }

   /**
    * Rebuilds the data behind the current table from the job's media related
    * attributes: media, media-col, cover-front, cover-back, insert-sheet and
    * page-overrides.
    */
   private void setupCurrentTableData(boolean create) {
      logger.log(2, "media", "--UI:MediaLib: setupCurrentTableData()");
      // All four job lists are cleared together so they stay index-aligned.
      currentTableData.clear();
      curRowHeight = 0;
      currentJobCollections.clear();
      currentJobCollectionLists.clear();
      currentJobStockType.clear();

      Ipp1SetOfKeyword curPtrSup;
      int curJobHandle = model.getCurrentJobHandle();

      // Printer-supported media attributes, used by setAttrActiveFlags for each stock found.
      curPtrSup = (Ipp1SetOfKeyword) model.getAttrValue("media-col-supported", 80);

      CollectionID pageIsMedia = null;
      IppCollection tempValue = null;
      IppCollection mediaCol = null;
      AttrValue mediaAttr = null;

      // media job attribute does not propogate to all job attributes
      logger.log(2, "media", "--UI:MediaLib: get stock from Model");
      // The job's media-col and media values, read with the hidden printer handle.
      mediaCol = (IppCollection) model.getAttrValue("media-col", curJobHandle, printerHandle);
      mediaAttr = model.getAttrValue("media", curJobHandle, printerHandle);
      // media and media-col are made consistent so that only one is active. If both are active, a
      // specified media-col wins; if only media is specified, it is turned into a by-name
      // collection holding just the key.
      if (mediaCol != null && mediaAttr != null) {
         // both exist one active spec other not active unspec and vice versa
         if (mediaCol.isAttrActive() && mediaAttr.isAttrActive()) {
            if (!mediaCol.isUnspecified()) { // make media false
               mediaAttr.setAttrActive(false);
               model.setAttrValue("media", curJobHandle, mediaAttr, false);
            } else if (!mediaAttr.isUnspecified()) { // make media-col false
               //make a media collection and make it active
               pageIsMedia = mediaCol.getValue();
               // Every other attribute is made unspecified, then the media value is stored as the
               // media-key.
               makeCollectionByName(pageIsMedia);
               model.setAttrValue("media-key", ((SimpleID) pageIsMedia).getID(), mediaAttr.copy(), false);
               mediaCol.setAttrActive(false);
               mediaCol.setSpecified();
               model.setAttrValue("media-col", curJobHandle, mediaCol, false);
            } else { // both unspec so make media false
               mediaAttr.setAttrActive(false);
               model.setAttrValue("media", curJobHandle, mediaAttr, false);
            }
         } else if (!mediaCol.isAttrActive()) { //media-col is false, make sure media is true and has a value
            // With media-col inactive and media active, media is turned into a by-name collection;
            // with both inactive, media-col is made unspecified and active.
            if (mediaAttr.isAttrActive()) {
               //make a media collection and make it active
               pageIsMedia = mediaCol.getValue();
               makeCollectionByName(pageIsMedia);
               model.setAttrValue("media-key", ((SimpleID) pageIsMedia).getID(), mediaAttr.copy(), false);
               mediaCol.setAttrActive(false);
               mediaCol.setSpecified();
               model.setAttrValue("media-col", curJobHandle, mediaCol, false);
            } else {
               mediaCol.setUnspecified();
               mediaCol.setAttrActive(true);
               model.setAttrValue("media-col", curJobHandle, mediaCol, false);
            }
         }
      } else {
         // With no media-col, a new holder collection receives the media value as its key and
         // becomes the inactive, specified media-col.
         if (mediaAttr != null) { // put into data structure
            pageIsMedia = model.createCollectionHolder(15, false);
            //move data to new collection
            model.setAttrValue("media-key", ((SimpleID) pageIsMedia).getID(), mediaAttr.copy(), false);
            mediaCol = new IppCollection(pageIsMedia);
            mediaCol.setAttrActive(false);
            mediaCol.setSpecified();
            model.setAttrValue("media-col", curJobHandle, mediaCol, false);
         }
      }
      // Only a specified media-col is listed; curStockFlag true marks the job-level stock.
      if (!mediaCol.isUnspecified()) {
         //add mediaCol to list
         logger.log(2, "media", "--UI:MediaLib: add stock to table");
         addToCurrentData(mediaCol, curJobHandle, create, true);
         setAttrActiveFlags(mediaCol.getValue(), curPtrSup);
         model.setAttrValue("media-col", curJobHandle, mediaCol, false);
      }

      //Cover-front wrt media
      Vector job_keys = model.getAttrIDList(81);
      // Each part below is checked only when its name is in the model's job attribute list.
      if (job_keys.contains("cover-front")) {
         logger.log(2, "media", "--UI:MediaLib: checking front cover media");
         tempValue = (IppCollection) model.getAttrValue("cover-front", curJobHandle, printerHandle);
         // Covers that are unspecified or of cover-type no-cover are skipped; otherwise the same
         // media and media-col rules are applied to the cover's own attributes.
         if (!tempValue.isUnspecified()) {
            SimpleID front_cover_substruct =  (SimpleID) ((IppCollection) tempValue).getValue();
            String coverType = ((IppKeyword)front_cover_substruct.getAttrValue(new AttrIDO("cover-type"))).getValue();
            if (coverType.compareTo("no-cover") != 0) {
               mediaCol = (IppCollection) front_cover_substruct.getAttrValue(new AttrIDO("media-col"));
               mediaAttr = front_cover_substruct.getAttrValue(new AttrIDO("media"));
               int id = front_cover_substruct.getID();
               if (mediaCol != null && mediaAttr != null) {
                  // both exist one active spec other not active unspec and vice versa
                  if (mediaCol.isAttrActive() && mediaAttr.isAttrActive()) {
                     if (!mediaCol.isUnspecified()) { // make media false
                        mediaAttr.setAttrActive(false);
                        model.setAttrValue("media", id, mediaAttr, false);
                     } else if (!mediaAttr.isUnspecified()) {
                        pageIsMedia = mediaCol.getValue();
                        makeCollectionByName(pageIsMedia);
                        model.setAttrValue("media-key", ((SimpleID)pageIsMedia).getID(), mediaAttr.copy(), false);
                        mediaCol.setAttrActive(false);
                        mediaCol.setSpecified();
                        model.setAttrValue("media-col", id, mediaCol, false);
                     } else {
                        mediaAttr.setAttrActive(false);
                        model.setAttrValue("media", id, mediaAttr, false);
                     }
                  } else if (!mediaCol.isAttrActive()) {
                     if (mediaAttr.isAttrActive()) {
                        pageIsMedia = mediaCol.getValue();
                        makeCollectionByName(pageIsMedia);
                        model.setAttrValue("media-key", ((SimpleID)pageIsMedia).getID(), mediaAttr.copy(), false);
                        mediaCol.setAttrActive(false);
                        mediaCol.setSpecified();
                        model.setAttrValue("media-col", id, mediaCol, false);
                     } else {
                        mediaCol.setUnspecified();
                        mediaCol.setAttrActive(true);
                        model.setAttrValue("media-col", id, mediaCol, false);
                     }
                  }
               } else {
                  if (mediaAttr != null) {
                     pageIsMedia = model.createCollectionHolder(15, false);
                     model.setAttrValue("media-key", ((SimpleID)pageIsMedia).getID(), mediaAttr.copy(), false);
                     mediaCol = new IppCollection(pageIsMedia);
                     mediaCol.setAttrActive(false);
                     mediaCol.setSpecified();
                     model.setAttrValue("media-col", id, mediaCol, false);
                  }
               }
               if (mediaCol != null && !mediaCol.isUnspecified()) {
                  logger.log(2, "media", "--UI:MediaLib: add front cover media");
                  int front_cover_sub_handle = front_cover_substruct.getID();
                  // curStockFlag false marks a stock used by a cover, not by the job itself.
                  addToCurrentData(mediaCol, front_cover_sub_handle, create, false);
                  setAttrActiveFlags(mediaCol.getValue(),curPtrSup);
                  model.setAttrValue("media-col", front_cover_sub_handle, mediaCol, false);
               }
            }
         }
      }

      // Cover-back wrt media
      if (job_keys.contains("cover-back")) {
         logger.log(2, "media", "--UI:MediaLib: checking back cover media");
         // Reset so that a media-col left from the front cover is not listed again when the back
         // cover has none.
         mediaCol = null;
         tempValue = (IppCollection) model.getAttrValue("cover-back", curJobHandle, printerHandle);
         if (!tempValue.isUnspecified()) {
            SimpleID back_cover_substruct =  (SimpleID) ((IppCollection) tempValue).getValue();
            String coverType = ((IppKeyword)back_cover_substruct.getAttrValue(new AttrIDO("cover-type"))).getValue();
            if (coverType.compareTo("no-cover") != 0) {
               mediaCol = (IppCollection) back_cover_substruct.getAttrValue(new AttrIDO("media-col"));
               mediaAttr = back_cover_substruct.getAttrValue(new AttrIDO("media"));
               int id = back_cover_substruct.getID();
               if (mediaCol != null && mediaAttr != null) {
                  // both exist one active spec other not active unspec and vice versa
                  if (mediaCol.isAttrActive() && mediaAttr.isAttrActive()) {
                     if (!mediaCol.isUnspecified()) { // make media false
                        mediaAttr.setAttrActive(false);
                        model.setAttrValue("media", id, mediaAttr, false);
                     } else if (!mediaAttr.isUnspecified()) {
                        pageIsMedia = mediaCol.getValue();
                        makeCollectionByName(pageIsMedia);
                        model.setAttrValue("media-key", ((SimpleID)pageIsMedia).getID(), mediaAttr.copy(), false);
                        mediaCol.setAttrActive(false);
                        mediaCol.setSpecified();
                        model.setAttrValue("media-col", id, mediaCol, false);
                     } else {
                        mediaAttr.setAttrActive(false);
                        model.setAttrValue("media", id, mediaAttr, false);
                     }
                  } else if (!mediaCol.isAttrActive()) {
                     if (mediaAttr.isAttrActive()) {
                        pageIsMedia = mediaCol.getValue();
                        makeCollectionByName(pageIsMedia);
                        model.setAttrValue("media-key", ((SimpleID)pageIsMedia).getID(), mediaAttr.copy(), false);
                        mediaCol.setAttrActive(false);
                        mediaCol.setSpecified();
                        model.setAttrValue("media-col", id, mediaCol, false);
                     } else {
                        mediaCol.setUnspecified();
                        mediaCol.setAttrActive(true);
                        model.setAttrValue("media-col", id, mediaCol, false);
                     }
                  }
               } else {
                  if (mediaAttr != null) {
                     pageIsMedia = model.createCollectionHolder(15, false);
                     //move data to new collection
                     model.setAttrValue("media-key", ((SimpleID)pageIsMedia).getID(), mediaAttr.copy(), false);
                     mediaCol = new IppCollection(pageIsMedia);
                     mediaCol.setAttrActive(false);
                     mediaCol.setSpecified();
                     model.setAttrValue("media-col", id, mediaCol, false);
                  }
               }

               if (mediaCol != null && !mediaCol.isUnspecified()) {
                  logger.log(2, "media", "--UI:MediaLib: add back cover media");
                  int coverHandle = back_cover_substruct.getID();
                  addToCurrentData(mediaCol, coverHandle, create, false);
                  setAttrActiveFlags(mediaCol.getValue(),curPtrSup);
                  model.setAttrValue("media-col", coverHandle, mediaCol, false);
               }
            }
         }
      }

      // Insert-sheet wrt media
      if (job_keys.contains("insert-sheet")) {
         logger.log(2, "media", "--UI:MediaLib: checking insert sheet media");
         mediaCol = null;
         Ipp1SetOfCollection temp =  null;
         temp = (Ipp1SetOfCollection)model.getAttrValue("insert-sheet", curJobHandle, printerHandle);
         IppCollection sheet = null;
         // Each specified insert sheet with an insert-count above zero is checked with the same
         // rules; a count of zero is skipped.
         if (!temp.isUnspecified()) {
            for (int ctr = 0; ctr < temp.size(); ++ctr) {
               sheet = (IppCollection) temp.elementAt(ctr);
               if (!sheet.isUnspecified()) {
                  SimpleID insert_sheet_substruct =  (SimpleID) ((IppCollection)sheet).getValue();
                  int insertCount = ((IppInteger)insert_sheet_substruct.getAttrValue(new AttrIDO("insert-count"))).getValue();
                  if (insertCount > 0) {
                     mediaCol = (IppCollection) insert_sheet_substruct.getAttrValue(new AttrIDO("media-col"));
                     mediaAttr = insert_sheet_substruct.getAttrValue(new AttrIDO("media"));
                     int id = insert_sheet_substruct.getID();
                     if (mediaCol != null && mediaAttr != null) {
                        // both exist one active spec other not active unspec and vice versa
                        if (mediaCol.isAttrActive() && mediaAttr.isAttrActive()) {
                           if (!mediaCol.isUnspecified()) { // make media false
                              mediaAttr.setAttrActive(false);
                              model.setAttrValue("media", id, mediaAttr, false);
                           } else if (!mediaAttr.isUnspecified()) {
                              pageIsMedia = mediaCol.getValue();
                              makeCollectionByName(pageIsMedia);
                              model.setAttrValue("media-key", ((SimpleID)pageIsMedia).getID(), mediaAttr.copy(), false);
                              mediaCol.setAttrActive(false);
                              mediaCol.setSpecified();
                              model.setAttrValue("media-col", id, mediaCol, false);
                           } else {
                              mediaAttr.setAttrActive(false);
                              model.setAttrValue("media", id, mediaAttr, false);
                           }
                        } else if (!mediaCol.isAttrActive()) {
                           if (mediaAttr.isAttrActive()) {
                              pageIsMedia = mediaCol.getValue();
                              makeCollectionByName(pageIsMedia);
                              model.setAttrValue("media-key", ((SimpleID)pageIsMedia).getID(), mediaAttr.copy(), false);
                              mediaCol.setAttrActive(false);
                              mediaCol.setSpecified();
                              model.setAttrValue("media-col", id, mediaCol, false);
                           } else {
                              mediaCol.setUnspecified();
                              mediaCol.setAttrActive(true);
                              model.setAttrValue("media-col", id, mediaCol, false);
                           }
                        }
                     } else {
                        if (mediaAttr != null) {
                           pageIsMedia = model.createCollectionHolder(15, false);
                           model.setAttrValue("media-key", ((SimpleID)pageIsMedia).getID(), mediaAttr.copy(), false);
                           mediaCol = new IppCollection(pageIsMedia);
                           mediaCol.setAttrActive(false);
                           mediaCol.setSpecified();
                           model.setAttrValue("media-col", id, mediaCol, false);
                        }
                     }

                     if (mediaCol != null && !mediaCol.isUnspecified()) {
                        logger.log(2, "media", "--UI:MediaLib: add insert sheet media");
                        int insertHandle = insert_sheet_substruct.getID();
                        addToCurrentData(mediaCol, insertHandle, create, false);
                        setAttrActiveFlags(mediaCol.getValue(),curPtrSup);
                        model.setAttrValue("media-col", insertHandle, mediaCol, false);
                     }
                  } // if count > 0
               } // if !unspec
            } // for each sheet
         } // if !unspec
      }

      // Page_Overrides wrt media
      if (job_keys.contains("page-overrides")) {
         logger.log(2, "media", "--UI:MediaLib: checking page overrides media");
         mediaCol = null;
         Ipp1SetOfCollection temp =  null;
         temp = (Ipp1SetOfCollection)model.getAttrValue("page-overrides", curJobHandle, printerHandle);
         IppCollection sheet = null;
         // Each specified page override is checked with the same rules, with no count test.
         if (!temp.isUnspecified()) {
            for (int ctr = 0; ctr < temp.size(); ++ctr) {
               sheet = (IppCollection) temp.elementAt(ctr);
               if (!sheet.isUnspecified()) {
                  SimpleID page_overrides_substruct =  (SimpleID) ((IppCollection)sheet).getValue();
                  mediaCol = (IppCollection) page_overrides_substruct.getAttrValue(new AttrIDO("media-col"));
                  mediaAttr = page_overrides_substruct.getAttrValue(new AttrIDO("media"));
                  int id = page_overrides_substruct.getID();
                  if (mediaCol != null && mediaAttr != null) {
                     // both exist one active spec other not active unspec and vice versa
                     if (mediaCol.isAttrActive() && mediaAttr.isAttrActive()) {
                        if (!mediaCol.isUnspecified()) { // make media false
                           mediaAttr.setAttrActive(false);
                           model.setAttrValue("media", id, mediaAttr, false);
                        } else if (!mediaAttr.isUnspecified()) {
                           pageIsMedia = mediaCol.getValue();
                           makeCollectionByName(pageIsMedia);
                           model.setAttrValue("media-key", ((SimpleID)pageIsMedia).getID(), mediaAttr.copy(), false);
                           mediaCol.setAttrActive(false);
                           mediaCol.setSpecified();
                           model.setAttrValue("media-col", id, mediaCol, false);
                        } else {
                           mediaAttr.setAttrActive(false);
                           model.setAttrValue("media", id, mediaAttr, false);
                        }
                     } else if (!mediaCol.isAttrActive()) {
                        if (mediaAttr.isAttrActive()) {
                           pageIsMedia = mediaCol.getValue();
                           makeCollectionByName(pageIsMedia);
                           model.setAttrValue("media-key", ((SimpleID)pageIsMedia).getID(), mediaAttr.copy(), false);
                           mediaCol.setAttrActive(false);
                           mediaCol.setSpecified();
                           model.setAttrValue("media-col", id, mediaCol, false);
                        } else {
                           mediaCol.setUnspecified();
                           mediaCol.setAttrActive(true);
                           model.setAttrValue("media-col", id, mediaCol, false);
                        }
                     }
                  } else {
                     if (mediaAttr != null) {
                        pageIsMedia = model.createCollectionHolder(15, false);
                        model.setAttrValue("media-key", ((SimpleID)pageIsMedia).getID(), mediaAttr.copy(), false);
                        mediaCol = new IppCollection(pageIsMedia);
                        mediaCol.setAttrActive(false);
                        mediaCol.setSpecified();
                        model.setAttrValue("media-col", id, mediaCol, false);
                     }
                  }

                  if (mediaCol != null && !mediaCol.isUnspecified()) {
                     logger.log(2, "media", "--UI:MediaLib: add page overrides media");
                     int ovHandle = page_overrides_substruct.getID();
                     addToCurrentData(mediaCol, ovHandle, create, false);
                     setAttrActiveFlags(mediaCol.getValue(),curPtrSup);
                     model.setAttrValue("media-col", ovHandle, mediaCol, false);
                  }
               } // if !unspec
            } // for each sheet
         } // if !unspec
      }
   }

   /**
    * Sets every specified attribute of the collection except media-key to
    * unspecified.
    */
   private void makeCollectionByName(CollectionID stock) {
      // Attributes that are already unspecified, and media-key, are left alone; all others are set
      // unspecified through the model by the stock's handle.
      Vector list = ((SimpleID) stock).getAttrIDOList();
      int id = ((SimpleID)stock).getID();
      int listSize = list.size();
      AttrIDO temp;
      for (int ctr = 0; ctr < listSize; ctr++) {
         temp = (AttrIDO) list.elementAt(ctr);
         if (!temp.isEqual(new AttrIDO("media-key")) && !((SimpleID) stock).getAttrValue(temp).isUnspecified()) {
            model.setUnspecified(temp.getID(), id);
         }
      }
   }

   /**
    * Reads each attribute of the stock through the model by handle; the values read are not kept.
    */
   private void fixConflicts(CollectionID stock) {
      int id = ((SimpleID)stock).getID();
      Vector list = ((SimpleID) stock).getAttrIDOList();
      AttrIDO temp;
      int listSize = list.size();

      // now check for all colliding attributes
      for(int ctr = 0; ctr < listSize; ctr++) {
         temp = (AttrIDO)list.elementAt(ctr);
         model.getAttrValue(temp, id);
      }
   }

   /**
    * Adds the collection to the current job stocks, determining its stock
    * type and media key, and builds its table row. Returns the media key.
    */
   private String addToCurrentData(IppCollection colIC, int id,
                                   boolean create, boolean curStockFlag) {

      logger.log(2, "media", "--UI:MediaLib: addToCurrentData()");

      CollectionID colId = null;
      // A current-table row has at most twelve cells, one less than the library's.
      ArrayList tempList = new ArrayList(NUMBER_OF_COLUMNS - 1);

      colId = colIC.getValue();
      // complete the collection with the supported media attributes
      model.completeCollection(colId, media_supported);

      boolean mediaByName = mediaUtils.isMediaByName(colId);
      // resolve conflicts for stocks defined by value
      if (!mediaByName) {
         // Stocks defined by name skip this step.
         fixConflicts(colId); // fix any conflicts in the collection
      }

      AttrIDO attrID = new AttrIDO("media-key");
      String mediaKey = ((StringPrimitive)((SimpleID)colId).getAttrValue(attrID)).getValue();
      logger.log(2, "media", "--UI:MediaLib: the media id is: " + mediaKey);

      // when called at creation, or when the stock type is not yet known,
      // determine it; otherwise it defaults to transient
      String SIDName = ((SimpleID)colId).getName();
      // At creation any name on the collection is ignored so the type is worked out from scratch;
      // otherwise an existing name decides it.
      if (create) {
         SIDName = new String("");
      }
      int mediaType = TRANSIENT_STOCK;
      // An untagged stock is first matched in the library by key and by-name flag. With an empty
      // key it is matched by value, taking the library stock's key; for example a match with a
      // user stock keyed 7 gives it key 7 and type CUSTOM_STOCK.
      if (SIDName.equals("")) {
         boolean inLibrary = false;
         for (int ctr = 0; ctr < libCollections.size(); ctr++) {
            CollectionID libCollID = (CollectionID) libCollections.elementAt(ctr);
            // Check media key and by-name flag
            String tempKey = ((StringPrimitive)((SimpleID)libCollID).getAttrValue(new AttrIDO("media-key"))).getValue();

            if (tempKey.compareTo(mediaKey) == 0 && mediaUtils.isMediaByName(libCollID) == mediaByName) {
               inLibrary = true;
               logger.log(2, "media", "--UI:MediaLib: stock found in library at location " + ctr);
               mediaType = ((Integer) libStockType.elementAt(ctr)).intValue();
               logger.log(2, "media", "--UI:MediaLib: stock type = " + ((Integer) libStockType.elementAt(ctr)).toString());
               break;
            }
         }

         if (!inLibrary && mediaKey.length() == 0) { // no key, search the library by value
            for (int ctr = 0; ctr < libCollections.size(); ctr++) {
               CollectionID libCollID = (CollectionID) libCollections.elementAt(ctr);
               inLibrary = mediaUtils.matchByValue(colId, libCollID);
               if (inLibrary) {
                  logger.log(2, "media", "--UI:MediaLib: stock found in library at location " + ctr);
                  logger.log(2, "media", "--UI:MediaLib: stock type = " + ((Integer) libStockType.elementAt(ctr)).toString());
                  AttrValue attrVal = ((SimpleID) libCollID).getAttrValue(new AttrIDO("media-key"));
                  mediaKey = ((StringPrimitive) attrVal).getValue();
                  int handle = ((SimpleID) colId).getID();
                  model.setAttrValue("media-key", handle, attrVal.copy(), false);
                  mediaType = ((Integer) libStockType.elementAt(ctr)).intValue();
                  break;
               }
            }
         }
         // Not in the library, so it is transient. An empty key is taken from an equal transient
         // job stock if there is one, else the lowest free key is assigned and marked used.
         if (!inLibrary) { // not found in library
            logger.log(2, "media", "--UI:MediaLib: stock not found in library");
            mediaType = TRANSIENT_STOCK;
            logger.log(2, "media", "--UI:MediaLib: stock type = " + TRANSIENT_STOCK);
            if (mediaKey.length() == 0) {
               // first search other stocks to see if value matches refKey
               // otherwise assign a unique refKey
               CollectionID jobCollID;
               for (int ctr = 0; ctr < currentJobStockType.size(); ctr++) {
                  int tempType = ((Integer) currentJobStockType.elementAt(ctr)).intValue();
                  if (tempType == TRANSIENT_STOCK) {
                     jobCollID = (CollectionID) currentJobCollections.elementAt(ctr);
                     // check if it equal to colID
                     if (mediaUtils.matchByValue(colId, jobCollID)) {
                        AttrValue attrVal = ((SimpleID) jobCollID).getAttrValue(new AttrIDO("media-key"));
                        mediaKey = ((StringPrimitive) attrVal).getValue();
                        int handle = ((SimpleID) colId).getID();
                        model.setAttrValue("media-key", handle, attrVal, false);
                        break;
                     }
                  }
               }
               if (mediaKey.length() == 0) { // no match add new
                  mediaKey = new Integer(getNextStockID()).toString();
                  IppName av = new IppName(mediaKey);
                  int handle = ((SimpleID) colId).getID();
                  model.setAttrValue("media-key", handle, av, false);
                  usedStockIds.add(mediaKey); //add key to List of keys
               }
            }
         }
         // The type is stored as the collection's name, so later rebuilds with create false skip
         // this search.
         if (mediaType == CUSTOM_STOCK) {
            ((SimpleID) colId).setName(USER);
         } else if (mediaType == CONTROLLER_STOCK) {
            ((SimpleID) colId).setName(PRINTER);
         } else {
            ((SimpleID) colId).setName(TRANSIENT);
         }
      } else { // stock type already known
         // USER and PRINTER names map back to their types; any other name, including TRANSIENT,
         // leaves the stock transient.
         if (SIDName.equals(USER)) {
            mediaType = CUSTOM_STOCK;
         } else if (SIDName.equals(PRINTER)) {
            mediaType = CONTROLLER_STOCK;
         }
      }

      //now that mediaType is set search currentList to see if it is present
      logger.log(2, "media", "--UI:MediaLib: check for the media in the list");
      logger.log(2, "media", "--UI:MediaLib: the media id is: " + mediaKey);
      boolean found = false;
      int ctr = 0;
      CollectionID curCID;
      logger.log(2, "media", "--UI:MediaLib: currentJobCollections size = " + currentJobCollections.size());
      // A job stock of the same type with the same key and by-name flag is the same stock: by-name
      // stocks match on the key alone, by-value stocks must also match by value, and a match only
      // adds this location to it.
      while (ctr < currentJobCollections.size()) {
         if (((Integer) currentJobStockType.elementAt(ctr)).intValue() == mediaType) {
            curCID = (CollectionID) currentJobCollections.elementAt(ctr);
            String tempKey = ((StringPrimitive)((SimpleID)curCID).getAttrValue(new AttrIDO("media-key"))).getValue();
            if (tempKey.compareTo(mediaKey) == 0 && mediaUtils.isMediaByName(curCID) == mediaByName) {
               if (mediaByName) { // matched by name so skip checking values
                  logger.log(2, "media", "--UI:MediaLib: media is already in the list");
                  found = true;
                  Vector locationHolder = (Vector) currentJobCollectionLists.elementAt(ctr);
                  locationHolder.addElement(new MediaLocHolder(colId, id));
                  currentJobCollectionLists.setElementAt(locationHolder, ctr);
                  break;
               } else { // media supported attributes by value.
                  found = mediaUtils.matchByValue(colId, curCID);
                  if (found) {
                     logger.log(2, "media", "--UI:MediaLib: media is already in the list");
                     Vector locationHolder = (Vector) currentJobCollectionLists.elementAt(ctr);
                     locationHolder.addElement(new MediaLocHolder(colId, id));
                     currentJobCollectionLists.setElementAt(locationHolder, ctr);
                     break;
                  }

               }
            }
         }
         ctr++;
      }

      // A new stock is added to all three job lists; if its row cannot be built, the three entries
      // are removed again so they stay aligned with currentTableData.
      if (!found) {
         currentJobCollections.addElement(colId);
         Vector locationHolder = new Vector();
         locationHolder.addElement(new MediaLocHolder(colId, id));
         currentJobCollectionLists.addElement(locationHolder);
         currentJobStockType.addElement(new Integer(mediaType));
         logger.log(2, "media", "--UI:MediaLib: building table row");
         if (buildCurrentTableRow(colId, tempList, mediaType, curStockFlag)) {
            // got all the attrs needed for building tempList
            logger.log(2, "media", "--UI:MediaLib: adding row to table");
            currentTableData.add(tempList);
         } else {
            currentJobCollections.removeElementAt(currentJobCollections.size() - 1);
            currentJobCollectionLists.removeElementAt(currentJobCollectionLists.size() - 1);
            currentJobStockType.removeElementAt(currentJobStockType.size() - 1);
         }
         currentTableData.trimToSize();
      }

      // The key found or assigned; setupCurrentTableData does not use it.
      return mediaKey;
   }

   /**
    * This method modifies the current jobs media and rebuilds the table.
    */
   private void replaceRowInCurrentTable(CollectionID mediaColl, int mediaType,
                                         int row, boolean curStockFlag) {
      logger.log(2, "media", "--UI:MediaLib: replaceRowInCurrentTable, row=" + row);
      TableModel curTM = currentTable.getModel();
      ArrayList tempList = new ArrayList(NUMBER_OF_COLUMNS - 1);
      // If the new row cannot be built, the old row stays in place.
      if (!buildCurrentTableRow(mediaColl, tempList, mediaType, curStockFlag)) {
         return;
      }
      // The row keeps its position, so its index still matches the job lists.
      currentTableData.remove(row);
      currentTableData.add(row, tempList);
      currentTableData.trimToSize();
      if (currentTableSorter != null) {
         currentTableSorter.tableChanged(new TableModelEvent(curTM));
      }
   }

   /** Build a current table row.
    */
   private boolean buildCurrentTableRow(CollectionID colId, ArrayList tempList, int mediaType,
                                        boolean curStockFlag) {
      logger.log(2, "media", "--UI:MediaLib: buildCurrentTableRow()");
      AttrIDO attrID;
      AttrValue attrVal;
      // Starts at 1 because the current table has no Favorite column, and grows by one for each
      // unsupported column so later cells shift left; without media-color, TYPE_COLUMN 5 lands at
      // index 3.
      int offset = 1;
      ImageIcon stockIcon;
      URL url;
      String str;
      String size = null;
      Ipp1SetOfCollection prtTrays;
      boolean inTray = false;
      boolean nameFlag = mediaUtils.isMediaByName(colId);

      //go to printer and check if collection is in tray

      prtTrays = (Ipp1SetOfCollection) model.getAttrValue("media-col-ready", 82);
      // The row's first cell is the tray icon when the stock is loaded in a printer tray, else a
      // blank icon.
      inTray = mediaUtils.isInTray(colId, prtTrays);
      if (inTray) {
         url = this.getClass().getResource("images/StockTray16x16.png");
         stockIcon = new ImageIcon(url);
      } else {
         url = this.getClass().getResource("images/emptyIcon16.png");
         stockIcon = new ImageIcon(url);
      }
      // Each add uses an index equal to the list's current size, which the offset keeps true, so
      // ArrayList.add(int, Object) never gets an index past the end.
      tempList.add(IN_TRAY_COLUMN, stockIcon);

      // Build run_time id
      attrID = new AttrIDO("media-key");
      attrVal = ((SimpleID) colId).getAttrValue(attrID);
      String mediaKey = ((StringPrimitive) attrVal).getValue();
      String mediaTitle = mediaUtils.getStockName(mediaKey, mediaType);
      // Key cell at index 1, after the tray icon.
      tempList.add(KEY_COLUMN - offset, mediaTitle);
      Ipp1SetOfKeyword curPtrSup =
         (Ipp1SetOfKeyword) model.getAttrValue("media-col-supported", 80);

      //collect media size
      if (mediaUtils.attrSupported("media-size", curPtrSup)) {
         attrID = new AttrIDO("media-size");
         attrVal = ((SimpleID) colId).getAttrValue(attrID);
         if (nameFlag) {
            size = media_rsrc.getString("media-by-name-attr");
         } else {
            size = mediaUtils.displaySizeString(attrVal, curStockFlag);
         }
         // A null display string rejects the whole row; addToCurrentData then removes the stock's
         // job entries.
         if (size == null) {
            return false;
         }
         tempList.add(SIZE_COLUMN - offset, size);
      } else {
         offset++;
      }

      //collect media color
      if (mediaUtils.attrSupported("media-color", curPtrSup)) {
         attrID = new AttrIDO(("media-color"));
         attrVal = ((SimpleID) colId).getAttrValue(attrID);
         if (nameFlag) {
            str = media_rsrc.getString("media-by-name-attr");
         } else {
            str = mediaUtils.displayColorString(attrVal, curStockFlag);
         }
         if (str == null) {
            return false;
         }
         tempList.add(COLOR_COLUMN - offset, str);
      } else {
         offset++;
      }

      //collect media type
      if (mediaUtils.attrSupported("media-type", curPtrSup) ||
          mediaUtils.attrSupported("media-pre-printed", curPtrSup)) {
         // The Type cell is built if either media-type or media-pre-printed is supported, from
         // media-type, media-order-count and media-pre-printed together.
         attrID = new AttrIDO("media-type");
         attrVal = ((SimpleID) colId).getAttrValue(attrID);
         attrID = new AttrIDO("media-order-count");
         IppInteger media_order_count = (IppInteger) ((SimpleID) colId).getAttrValue(attrID);
         attrID = new AttrIDO("media-pre-printed");
         AttrValue mediaPrePrinted = ((SimpleID) colId).getAttrValue(attrID);
         if (nameFlag) {
            str = media_rsrc.getString("media-by-name-attr");
         } else {
            str = mediaUtils.displayTypeString(attrVal,
                                               media_order_count,
                                               mediaPrePrinted, curStockFlag);
         }
         if (str == null) {
            return false;
         }
         tempList.add(TYPE_COLUMN - offset, str);
      } else {
         offset++;
      }

      //collect previous punched holes
      if (mediaUtils.attrSupported("media-hole-count", curPtrSup)) {
         attrID = new AttrIDO("media-hole-count");
         attrVal = ((SimpleID) colId).getAttrValue(attrID);
         if (nameFlag) {
            str = media_rsrc.getString("media-by-name-attr");
         } else {
            str = mediaUtils.displayDrilledString(attrVal, curStockFlag);
         }
         if (str == null) {
            return false;
         }
         tempList.add(DRILLED_COLUMN - offset, str);
      } else {
         offset++;
      }

      // collect description
      if (mediaUtils.attrSupported("media-description", curPtrSup)) {
         attrID = new AttrIDO("media-description");
         attrVal = ((SimpleID) colId).getAttrValue(attrID);
         if (nameFlag) {
            str = media_rsrc.getString("media-by-name-attr");
         } else {
            str = mediaUtils.displayDescriptionString(attrVal, curStockFlag);
         }
         if (str == null) {
            return false;
         }
         tempList.add(NAME_COLUMN - offset, str);
      } else {
         offset++;
      }

      //collect weight
      if (mediaUtils.attrSupported("media-weight-metric", curPtrSup)) {
         attrID = new AttrIDO(("media-weight-metric"));
         attrVal = ((SimpleID) colId).getAttrValue(attrID);
         if (nameFlag) {
            str = media_rsrc.getString("media-by-name-attr");
         } else {
            str = mediaUtils.displayWeightString(attrVal, curStockFlag);
         }
         if (str == null) {
            return false;
         }
         tempList.add(WEIGHT_COLUMN - offset, str);
      } else {
         offset++;
      }

      // collect coating
      if (mediaUtils.attrSupported("media-front-coating", curPtrSup) ||
          mediaUtils.attrSupported("media-back-coating", curPtrSup)) {
         // With either coating supported, a Coating cell is always added, but the Sides cell only
         // when both are supported, matching the Coating1 or Coating2 header of CurrentTableModel.
         AttrValue mediaFront = null;
         AttrValue mediaBack = null;
         attrID = new AttrIDO("media-front-coating");
         mediaFront = ((SimpleID) colId).getAttrValue(attrID);
         attrID = new AttrIDO(("media-back-coating"));
         mediaBack = ((SimpleID) colId).getAttrValue(attrID);
         if (nameFlag) {
            str = media_rsrc.getString("media-by-name-attr");
         } else {
            str = mediaUtils.displaySidesString(mediaFront, mediaBack, curStockFlag);
         }
         if (str == null) {
            return false;
         }
         if (mediaUtils.attrSupported("media-front-coating", curPtrSup) &&
             mediaUtils.attrSupported("media-back-coating", curPtrSup)) {
            tempList.add(SIDES_COLUMN - offset, str);
         } else {
            // With only front coating supported and every earlier column present, offset becomes 2
            // here and the coating cell lands at index 8.
            offset++;
         }
         if (nameFlag) {
            str = media_rsrc.getString("media-by-name-attr");
         } else {
            str = mediaUtils.displayCoatingTypeString(mediaFront, mediaBack, curStockFlag);
         }
         if (str == null) {
            return false;
         }
         tempList.add(COATING_COLUMN - offset, str);
      } else {
         // Neither coating is supported, so both the Sides and Coating cells are skipped.
         offset += 2;
      }

      // collect tooth
      if (mediaUtils.attrSupported("media-tooth", curPtrSup)) {
         attrID = new AttrIDO("media-tooth");
         attrVal = ((SimpleID) colId).getAttrValue(attrID);
         if (nameFlag) {
            str = media_rsrc.getString("media-by-name-attr");
         } else {
            str = mediaUtils.displayToothString(attrVal, curStockFlag);
         }
         if (str == null) {
            return false;
         }
         tempList.add(TOOTH_COLUMN - offset, str);
      } else {
         offset++;
      }

      // collect grain
      if (mediaUtils.attrSupported("media-grain", curPtrSup)) {
         attrID = new AttrIDO("media-grain");
         attrVal = ((SimpleID) colId).getAttrValue(attrID);
         if (nameFlag) {
            str = media_rsrc.getString("media-by-name-attr");
         } else {
            str = mediaUtils.displayGrainString(attrVal, curStockFlag);
         }
         if (str == null) {
            return false;
         }
         tempList.add(GRAIN_COLUMN - offset, str);
      } else {
         offset++;
      }

      // All the cells for the supported columns were built.
      return true;
   }

   /**
    * Removes the row from the LibraryTableData
    */
   private void deleteRowFromLibrary(int selectedRow) {
      logger.log(2, "media", "--UI:MediaLib: deleteRowFromLibrary, row=" + selectedRow);
      TableModel libTM = libraryTable.getModel();

      // The same index is removed from all four library lists, so they stay aligned.
      libraryTableData.remove(selectedRow);
      libraryTableData.trimToSize();
      libCollections.remove(selectedRow);
      libStockType.remove(selectedRow);
      libStockFavorite.remove(selectedRow);

      if (libraryTableSorter != null) {
         libraryTableSorter.tableChanged(new TableModelEvent(libTM));
      }
   }

   /**
    * Calculates the data used for a row in the Library table, adds it to internal table model
    */
   private void addRowToLibrary(CollectionID colId, int stockType) {
      logger.log(2, "media", "--UI:MediaLib: addRowToLibrary");
      TableModel libTM = libraryTable.getModel();
      ArrayList tempList;
      Ipp1SetOfMixed favorites = null;
      AttrIDO attrID;
      AttrNode prefsFileAttr = null;

      //get favorites
      if( stockType == CONTROLLER_STOCK) {
         attrID = new AttrIDO(CONTROLLER_FAVORITES);
      }else {
         attrID = new AttrIDO(CUSTOM_FAVORITES);
      }
      // Favorites come from the printer or user favorites attribute, depending on the stock type.
      prefsFileAttr = model.getMediaPrefFileAttr(attrID);
      if (prefsFileAttr != null) {
         favorites = (Ipp1SetOfMixed) prefsFileAttr.getValue();
      }

      tempList = makeLibraryRow(colId, stockType, favorites);
      // A rejected row adds nothing to any list, so the four lists stay aligned.
      if (tempList == null) {
         return;
      }
      libraryTableData.add(tempList);
      libraryTableData.trimToSize();
      libCollections.add(colId);
      logger.log(2, "media", "--UI:MediaLib: stock type = " + stockType);
      libStockType.add(new Integer(stockType));
      //is it a favorite?
      Boolean isFavorite = new Boolean(isFavorite(colId, favorites));
      // The favorite flag is taken from the preference file, so it matches the Favorite cell just
      // built.
      libStockFavorite.add(isFavorite);

      if (libraryTableSorter != null) {
         libraryTableSorter.tableChanged(new TableModelEvent(libTM));
      }
   }

   /**
    * Replace the data used for a row in the Library table, updates the internal table model
    */
   private void replaceRowInLibrary(CollectionID colId, int stockType, int row) {
      logger.log(2, "media", "--UI:MediaLib: replaceRowInLibrary, row=" + row);
      TableModel libTM = libraryTable.getModel();

      Ipp1SetOfMixed favorites = null;
      ArrayList tempList;
      AttrIDO attrID;
      AttrNode prefsFileAttr = null;

      //get favorites
      if( stockType == CONTROLLER_STOCK) {
         attrID = new AttrIDO(CONTROLLER_FAVORITES);
      }else {
         attrID = new AttrIDO(CUSTOM_FAVORITES);
      }
      // Favorites are looked up for the stock type in the same way as addRowToLibrary.
      prefsFileAttr = model.getMediaPrefFileAttr(attrID);
      if (prefsFileAttr != null) {
         favorites = (Ipp1SetOfMixed) prefsFileAttr.getValue();
      }

      tempList = makeLibraryRow(colId, stockType, favorites);
      // Only the display row changes; libCollections, libStockType and libStockFavorite keep their
      // entries.
      libraryTableData.remove(row);
      libraryTableData.add(row, tempList);
      libraryTableData.trimToSize();

      if (libraryTableSorter != null) {
         libraryTableSorter.tableChanged(new TableModelEvent(libTM));
      }
   }

   /**
    * This routine Rebuilds the array that backs the library table by
    * polling the model for the user and favorite stocks from the preference file.
    */
   private void setupLibraryTableData() {
      logger.log(2, "media", "--UI:MediaLib: setupLibraryTableData");

      // Rebuilt from the preference file and mediaColDatabase.
      libraryTableData.clear();
      libRowHeight = 0;
      libCollections.clear();
      libStockType.clear();

      // get custom stocks
      AttrIDO attrID = new AttrIDO(CUSTOM_STOCKS);
      AttrNode prefsFileAttr = model.getMediaPrefFileAttr(attrID);
      Ipp1SetOfCollection customCols = null;
      // Stored user stocks are completed, tagged USER, and their keys marked used before any
      // printer stock without a key is given one, so new keys do not clash with user keys.
      if (prefsFileAttr != null) {
         customCols = (Ipp1SetOfCollection) prefsFileAttr.getValue();
         int colID_elements = customCols.size();
         CollectionID colId;
         for (int i = 0; i < colID_elements; i++) {
            colId = ((IppCollection) (customCols.elementAt(i))).getValue();
            model.completeCollection(colId, media_supported, printerHandle);
            ((SimpleID)colId).setName(USER);
            addToUsedStockIdList(colId);
         }
      }

      // create favorite custom stocks
      attrID = new AttrIDO(CUSTOM_FAVORITES);
      prefsFileAttr = model.getMediaPrefFileAttr(attrID);
      // User rows come before printer rows; updatePrinterStocks relies on printer rows being at
      // the end.
      createLibrarytableEntries(prefsFileAttr, customCols, CUSTOM_STOCK);

      // create favorite printer stocks
      attrID = new AttrIDO(CONTROLLER_FAVORITES);
      prefsFileAttr = model.getMediaPrefFileAttr(attrID);
      createLibrarytableEntries(prefsFileAttr, mediaColDatabase, CONTROLLER_STOCK);

      libraryTableData.trimToSize();
   }

   /**
    * Adds collections to internal table model and library storage.
    *
    * @param prefsFileAttr the attribute containing favorites for this printer
    * @param collCache the configured collections
    * @param type the type of collections to create
    */
   private void createLibrarytableEntries(AttrNode prefsFileAttr,
                                          Ipp1SetOfCollection collCache, int type) {
      logger.log(2, "media", "--UI:MediaLib: createLibrarytableEntries");
      // The favorites list stays null when the attribute is missing, so no stock is marked as a
      // favorite.
      Ipp1SetOfMixed favorites = null;
      int favCount = 1;

      if (prefsFileAttr != null) {
         logger.log(2, "media", "--UI:MediaLib: getting media-favorites-printer 1SetOfCollection");
         favorites = (Ipp1SetOfMixed) prefsFileAttr.getValue();
      } else {
         logger.log(2, "media", "--UI:MediaLib: media-favorites-printer 1SetOfCollection does not exist");
         favCount = 0;
      }

      // A null cache adds no rows.
      if (collCache != null) {
         int colID_elements = collCache.size();
         CollectionID colId = null;
         AttrValue mediaKey = null;
         for (int i = 0; i < colID_elements; i++) {
            colId = ((IppCollection) (collCache.elementAt(i))).getValue();
            // make sure every stock has a media key
            mediaKey = ((SimpleID) colId).
               getAttrValue(new AttrIDO("media-key"));
            String mKey = ((StringPrimitive) mediaKey).getValue();
            // A stock with an empty key gets the lowest free key on both the value and the model,
            // and the key is marked used.
            if (mKey.equals("")) {
               mKey = new Integer(getNextStockID()).toString();
               ((StringPrimitive) mediaKey).setValue(mKey);
               int handle = ((SimpleID) colId).getID();
               model.setAttrValue("media-key", handle, mediaKey, false);
               usedStockIds.add(mKey); // save & keep track of this key
            }
            // Stocks whose row cannot be built are left out of all four lists.
            ArrayList temp = makeLibraryRow(colId, type, favorites);
            if (temp != null) {
               libraryTableData.add(temp);
               libCollections.addElement(colId);
               logger.log(2, "media", "--UI:MediaLib: stock added to library at location " + i);
               logger.log(2, "media", "--UI:MediaLib: stock type = " + type);
               libStockType.addElement(new Integer(type));
               //is it a favorite
               Boolean isFavorite = new Boolean(isFavorite(colId, favorites));
               libStockFavorite.addElement(isFavorite);
            }
         }
      }
   }

   /**
    * Calculates the data for the library row which is used to back the table model
    */
   private ArrayList makeLibraryRow(CollectionID colID, int type, Ipp1SetOfMixed favorites) {
      logger.log(2, "media", "--UI:MediaLib: makeLibraryRow()");
      AttrIDO attrID;
      AttrValue attrVal;
      ImageIcon stockIcon;
      URL url;
      Ipp1SetOfCollection prtTrays;
      boolean inTray;
      String mediaString;
      // The row holds all thirteen columns in order.
      ArrayList temp = new ArrayList(NUMBER_OF_COLUMNS);
      boolean isFav;
      int handle;

      // By-name stocks show the media-by-name-attr text in each attribute cell instead of their
      // values.
      boolean nameFlag = mediaUtils.isMediaByName(colID);

      //retrieve tray information
      prtTrays = (Ipp1SetOfCollection) model.getAttrValue("media-col-ready", 82);
      // Tray state is read from the model's media-col-ready list.
      inTray = mediaUtils.isInTray(colID, prtTrays);
      if (inTray) {
         url = this.getClass().getResource("images/StockTray16x16.png");
         stockIcon = new ImageIcon(url);
      } else {
         url = this.getClass().getResource("images/emptyIcon16.png");
         stockIcon = new ImageIcon(url);
      }
      temp.add(IN_TRAY_COLUMN, stockIcon);

      //retrieve favorite list and info
      isFav  = isFavorite(colID, favorites);
      Boolean favBool = new Boolean(isFav);
      // Boolean, so the Favorite column shows as a check box.
      temp.add(FAVORITE_COLUMN, favBool);

      // Build run_time id
      attrID = new AttrIDO("media-key");
      AttrValue keyVal = ((SimpleID) colID).getAttrValue(attrID);
      String mediaKey = ((StringPrimitive) keyVal).getValue();

      String mediaTitle = mediaUtils.getStockName(mediaKey, type);
      temp.add(KEY_COLUMN, mediaTitle);

      //collect media size
      handle = ((SimpleID)colID).getID();
      attrID = new AttrIDO("media-size");
      // Each attribute is read through the model with the hidden printer; a null value or a null
      // display string rejects the row.
      attrVal = model.getAttrValue(attrID, handle, printerHandle);
      if( attrVal == null ) {
          return null;
      }
      if (nameFlag) {
         mediaString = media_rsrc.getString("media-by-name-attr");
      } else {
         mediaString = mediaUtils.displaySizeString(attrVal);
      }
      if (mediaString == null) {
         return null;
      }
      temp.add(SIZE_COLUMN, mediaString);

      //collect media color
      attrID = new AttrIDO("media-color");
      attrVal = model.getAttrValue(attrID, handle, printerHandle);
      if( attrVal == null ) {
          return null;
      }
      if (nameFlag) {
         mediaString = media_rsrc.getString("media-by-name-attr");
      } else {
         mediaString = mediaUtils.displayColorString(attrVal);
      }
      if (mediaString == null) {
         return null;
      }
      temp.add(COLOR_COLUMN, mediaString);

      //collect media type
      attrID = new AttrIDO("media-type");
      // The Type cell needs all three of media-type, media-order-count and media-pre-printed.
      AttrValue attrVal1 = model.getAttrValue(attrID, handle, printerHandle);
      attrID = new AttrIDO("media-order-count");
      AttrValue attrVal2 = model.getAttrValue(attrID, handle, printerHandle);
      AttrIDO pre_printed = new AttrIDO("media-pre-printed");
      AttrValue attrVal3 = model.getAttrValue(pre_printed, handle, printerHandle);
      if( attrVal1 == null || attrVal2 == null || attrVal3 == null ) {
          return null;
      }
      if (nameFlag) {
         mediaString = media_rsrc.getString("media-by-name-attr");
      } else {
         mediaString = mediaUtils.displayTypeString(attrVal1, attrVal2, attrVal3);
      }
      if (mediaString == null) {
         return null;
      }
      temp.add(TYPE_COLUMN, mediaString);

      //collect previous punched holes
      attrID = new AttrIDO("media-hole-count");
      attrVal = model.getAttrValue(attrID, handle, printerHandle);
      if( attrVal == null ) {
          return null;
      }
      if (nameFlag) {
         mediaString = media_rsrc.getString("media-by-name-attr");
      } else {
         mediaString = mediaUtils.displayDrilledString(attrVal);
      }
      if (mediaString == null) {
         return null;
      }
      temp.add(DRILLED_COLUMN, mediaString);

      // collect description
      attrID = new AttrIDO("media-description");
      attrVal = model.getAttrValue(attrID, handle, printerHandle);
      if( attrVal == null ) {
          return null;
      }
      if (nameFlag) {
         mediaString = media_rsrc.getString("media-by-name-attr");
      } else {
         mediaString = mediaUtils.displayDescriptionString(attrVal);
      }
      if (mediaString == null) {
         return null;
      }
      temp.add(NAME_COLUMN, mediaString);

      //collect weight
      attrID = new AttrIDO("media-weight-metric");
      attrVal = model.getAttrValue(attrID, handle, printerHandle);
      if( attrVal == null ) {
          return null;
      }
      if (nameFlag) {
         mediaString = media_rsrc.getString("media-by-name-attr");
      } else {
         mediaString = mediaUtils.displayWeightString(attrVal);
      }
      if (mediaString == null) {
         return null;
      }
      temp.add(WEIGHT_COLUMN, mediaString);

      // collect coating
      AttrValue attrVal4 = null;
      AttrValue attrVal5 = null;
      attrID = new AttrIDO("media-front-coating");
      attrVal4 = model.getAttrValue(attrID, handle, printerHandle);
      attrID = new AttrIDO("media-back-coating");
      attrVal5 = model.getAttrValue(attrID, handle, printerHandle);
      // Both coating values feed the Sides and the Coating cells.
      if( attrVal4 == null || attrVal5 == null ) {
          return null;
      }
      if (nameFlag) {
         mediaString = media_rsrc.getString("media-by-name-attr");
      } else {
         mediaString = mediaUtils.displaySidesString(attrVal4, attrVal5);
      }
      if (mediaString == null) {
         return null;
      }
      temp.add(SIDES_COLUMN, mediaString);
      if( attrVal4 == null || attrVal5 == null ) {
          return null;
      }
      if (nameFlag) {
         mediaString = media_rsrc.getString("media-by-name-attr");
      } else {
         mediaString = mediaUtils.displayCoatingTypeString(attrVal4, attrVal5);
      }
      if (mediaString == null) {
         return null;
      }
      temp.add(COATING_COLUMN, mediaString);

      // collect tooth
      attrID = new AttrIDO("media-tooth");
      attrVal = model.getAttrValue(attrID, handle, printerHandle);
      if( attrVal == null ) {
          return null;
      }
      if (nameFlag) {
         mediaString = media_rsrc.getString("media-by-name-attr");
      } else {
         mediaString = mediaUtils.displayToothString(attrVal);
      }
      if (mediaString == null) {
         return null;
      }
      temp.add(TOOTH_COLUMN, mediaString);

      // collect grain
      attrID = new AttrIDO("media-grain");
      attrVal = model.getAttrValue(attrID, handle, printerHandle);
      if( attrVal == null ) {
          return null;
      }
      if (nameFlag) {
         mediaString = media_rsrc.getString("media-by-name-attr");
      } else {
         mediaString = mediaUtils.displayGrainString(attrVal);
      }
      if (mediaString == null) {
         return null;
      }
      temp.add(GRAIN_COLUMN, mediaString);

      // A complete row of thirteen cells.
      return temp;
   }

   /**
    * Returns true if this collection is part of the favorites.
    */
   private boolean isFavorite(CollectionID sid, Ipp1SetOfMixed favoriteMedia) {

      logger.log(2, "media", "--UI:MediaLib: isFavorite()");
      AttrIDO attrID = new AttrIDO("media-key");
      AttrValue mediaKey = ((SimpleID) sid).getAttrValue(attrID);
      String key = ((StringPrimitive) mediaKey).getValue();

      // True when the stock's key equals any string in the favorites list; a null list means no
      // favorites.
      if (favoriteMedia != null) {
         logger.log(2, "media", "--UI:MediaLib: look for media in controller favorites");
         int listSize = favoriteMedia.size();
         logger.log(2, "media", "--UI:MediaLib: number of controller favorites = " + listSize);
         for (int i = 0; i < favoriteMedia.size(); i++) {
            logger.log(2, "media", "--UI:MediaLib: checking favorite media #" + i);
            String temp = ((StringPrimitive) favoriteMedia.elementAt(i)).getValue();
            if (key.equals(temp)) {
               logger.log(2, "media", "--UI:MediaLib: favorite found");
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Class for the table model for the current media table
    */
   private static class CurrentTableModel extends AbstractTableModel {
      /**
       * Header names in display order, fixed when the model is built; they match the cells
       * buildCurrentTableRow adds.
       */
      ArrayList columnNames;

      Ipp1SetOfKeyword curPtrSup;

      private final MediaLib mediaLib;
      public CurrentTableModel(MediaLib mediaLib) {
         this.mediaLib = mediaLib;
         // Read once, so a changed printer needs a new model, which is why updatePrinterStocks
         // builds a new table.
         curPtrSup =
            (Ipp1SetOfKeyword) mediaLib.model.getAttrValue("media-col-supported", 80);
         columnNames = new ArrayList();
         columnNames.add(mediaLib.rsrc.getString("InTray"));
         columnNames.add(mediaLib.rsrc.getString("Key"));
         if (mediaLib.mediaUtils.attrSupported("media-size", curPtrSup)) {
            columnNames.add(mediaLib.rsrc.getString("Size"));
         }
         if (mediaLib.mediaUtils.attrSupported("media-color", curPtrSup)) {
            columnNames.add(mediaLib.rsrc.getString("Color"));
         }
         if (mediaLib.mediaUtils.attrSupported("media-type", curPtrSup) ||
             mediaLib.mediaUtils.attrSupported("media-pre-printed", curPtrSup)) {
            columnNames.add(mediaLib.rsrc.getString("Type"));
         }
         if (mediaLib.mediaUtils.attrSupported("media-hole-count", curPtrSup)) {
            columnNames.add(mediaLib.rsrc.getString("Drilled"));
         }
         if (mediaLib.mediaUtils.attrSupported("media-description", curPtrSup)) {
            columnNames.add(mediaLib.rsrc.getString("Name"));
         }
         if (mediaLib.mediaUtils.attrSupported("media-weight-metric", curPtrSup)) {
            columnNames.add(mediaLib.rsrc.getString("Weight"));
         }
         // Both coatings give Sides and Coating; only one gives a Coating1 or Coating2 header,
         // matching the single cell in that case.
         if (mediaLib.mediaUtils.attrSupported("media-front-coating", curPtrSup)
               && mediaLib.mediaUtils.attrSupported("media-back-coating", curPtrSup)) {
            columnNames.add(mediaLib.rsrc.getString("Sides"));
            columnNames.add(mediaLib.rsrc.getString("Coating"));
         } else {
            if (mediaLib.mediaUtils.attrSupported("media-front-coating", curPtrSup)) {
               columnNames.add(mediaLib.rsrc.getString("Coating1"));
            }
            if (mediaLib.mediaUtils.attrSupported("media-back-coating", curPtrSup)) {
               columnNames.add(mediaLib.rsrc.getString("Coating2"));
            }
         }
         if (mediaLib.mediaUtils.attrSupported("media-tooth", curPtrSup)) {
            columnNames.add(mediaLib.rsrc.getString("Tooth"));
         }
         if (mediaLib.mediaUtils.attrSupported("media-grain", curPtrSup)) {
            columnNames.add(mediaLib.rsrc.getString("Grain"));
         }
      }

      /**
       * Method to determine which cells are editable.
       * @param row The selected row.
       * @param col The selected column.
       */
      public boolean isCellEditable(int row, int col) {
         // Nothing in the current table can be edited.
         return false;
      }

      /**
       * Method to set a value in the table
       *
       * @param value The new value to be set
       * @param row The row the object value is placed in
       * @param col The column the object value is placed in
       */
      public void setValueAt(Object value, int row, int col) {

         // Writes into the row list shared with the dialog and tells listeners which cell changed.
         ArrayList tempList = (ArrayList) mediaLib.currentTableData.get(row);
         tempList.set(col, value);
         mediaLib.currentTableData.set(row, tempList);

         this.fireTableCellUpdated(row, col);
      }

      /**
       * @return the number of columns in the upper table
       */
      public int getColumnCount() {
         return columnNames.size();
      }

      /**
       * @return the number of rows in the upper table
       */
      public int getRowCount() {
         return mediaLib.currentTableData.size();
      }

      /**
       * Returns the column title
       *
       * @param index The column number
       * @return returns the column name
       */
      public String getColumnName(int index) {
         return (String) columnNames.get(index);
      }

      /**
       * @param row The row to choose
       * @param col The column of the value to get
       * @return the value in the location
       */
      public Object getValueAt(int row, int col) {
         return ((ArrayList) mediaLib.currentTableData.get(row)).get(col);
      }

      /**
       * This is the method that tells the JTable what class a column is so that it
       * knows the correct class.
       *
       * @param col The column that we want to know about
       */
      public Class getColumnClass(int col) {
         // The class comes from the cell in row 0: ImageIcon for the tray column and String for
         // the text columns.
         return getValueAt(0, col).getClass();
      }

   }

   /**
    * Library table model over libraryTableData with all thirteen columns; only the Favorite column
    * can be edited.
    */
   private static class LibraryTableModel extends AbstractTableModel {
      final String[] columnNames;

      private final MediaLib mediaLib;
      private LibraryTableModel(MediaLib mediaLib) {
         this.mediaLib = mediaLib;
         columnNames = new String[] {
                       mediaLib.rsrc.getString("InTray"),
                       mediaLib.rsrc.getString("Favorite"),
                       mediaLib.rsrc.getString("Key"),
                       mediaLib.rsrc.getString("Size"),
                       mediaLib.rsrc.getString("Color"),
                       mediaLib.rsrc.getString("Type"),
                       mediaLib.rsrc.getString("Drilled"),
                       mediaLib.rsrc.getString("Name"),
                       mediaLib.rsrc.getString("Weight"),
                       mediaLib.rsrc.getString("Sides"),
                       mediaLib.rsrc.getString("Coating"),
                       mediaLib.rsrc.getString("Tooth"),
                       mediaLib.rsrc.getString("Grain")
         };
      }

      public boolean isCellEditable(int row, int col) {

         // Favorite is the only editable column; its edits reach LibraryTableModelListener.
         if (col == FAVORITE_COLUMN) {
            return true;
         }
         return false;
      }

      public void setValueAt(Object value, int row, int col) {

         // Writes into the row list shared with the dialog and fires a cell update, which the
         // listener uses to record favorites.
         ArrayList tempList = (ArrayList) mediaLib.libraryTableData.get(row);
         tempList.set(col, value);
         mediaLib.libraryTableData.set(row, tempList);

         this.fireTableCellUpdated(row, col);
      }

      public int getColumnCount() {
         return columnNames.length;
      }

      public int getRowCount() {
         return mediaLib.libraryTableData.size();
      }

      public String getColumnName(int index) {
         return columnNames[index];
      }

      public Object getValueAt(int row, int col) {
         return ((ArrayList) mediaLib.libraryTableData.get(row)).get(col);
      }

      public Class getColumnClass(int col) {
         // Column class from row 0; Boolean for Favorite makes it a check box.
         return getValueAt(0, col).getClass();
      }
   }

   /**
    * TableModel Listener for the favorite checkbox (and any other extensible model methods added later)
    */
   class LibraryTableModelListener implements TableModelListener {
      public void tableChanged(TableModelEvent e) {

         // Only changes to the Favorite column act, and only when the new value differs from
         // libStockFavorite, so redraws and repeated events write nothing.
         TableModel source = (TableModel) e.getSource();
         int column = e.getColumn();
         int row = e.getFirstRow();

         logger.log(2, "media", "--UI:MediaLib: LibraryTableModelListener: The table changed at column: "
                    + column + " row: " + row);
         if (column == FAVORITE_COLUMN) {
            boolean checked = ((Boolean) source.getValueAt(row, column)).booleanValue();
            if (checked != ((Boolean) libStockFavorite.elementAt(row)).booleanValue()) {
               logger.log(2, "media", "--UI:MediaLib: favorite checkbox " + checked + " for row " + row);

               //set favorites
               libStockFavorite.setElementAt(new Boolean(checked), row);
               // The stock type picks which favorites attribute to change.
               int stockType = ((Integer) libStockType.elementAt(row)).intValue();
               AttrIDO attrID;
               AttrNode prefAttr = null;

               if (stockType == CONTROLLER_STOCK) {
                  attrID = new AttrIDO(CONTROLLER_FAVORITES);
               } else {
                  attrID = new AttrIDO(CUSTOM_FAVORITES);
               }
               prefAttr = model.getMediaPrefFileAttr(attrID);

               // If the attribute does not exist yet, the keys of all favorite stocks of this type
               // are written, including this row, since its flag was set just above.
               if ( prefAttr == null ) { // no favorites attribute in the preferences file yet
                 //add all favorites of this stock type
                 int libStocksSize = libStockFavorite.size();
                 boolean fav;
                 int stockT;
                 CollectionID tempCID;
                 for(int ctr = 0; ctr < libStocksSize; ctr++){
                     fav = ((Boolean)libStockFavorite.elementAt(ctr)).booleanValue();
                     stockT = ((Integer)libStockType.elementAt(ctr)).intValue();
                     if(fav && stockT == stockType){
                        tempCID = (CollectionID)libCollections.elementAt(ctr);

                        // add favorite id key to preferences file
                        if( stockType == CONTROLLER_STOCK){
                           attrID = new AttrIDO(CONTROLLER_FAVORITES);
                           model.addValueToMediaPrefFileAttr( attrID, ((SimpleID)tempCID).getAttrValue(new AttrIDO("media-key")));
                        }else{
                           attrID = new AttrIDO(CUSTOM_FAVORITES);
                           model.addValueToMediaPrefFileAttr( attrID, ((SimpleID)tempCID).getAttrValue(new AttrIDO("media-key")));
                        }
                     }
                 }
               } else { //add or remove the key in the preferences file attribute
                 // Otherwise only this stock's key is added or removed.
                 CollectionID tempCID = (CollectionID)libCollections.elementAt(row);
                 if( checked){
                    // add favorite id key to preferences file
                    if( stockType == CONTROLLER_STOCK){
                       attrID = new AttrIDO(CONTROLLER_FAVORITES);
                       model.addValueToMediaPrefFileAttr( attrID, ((SimpleID)tempCID).getAttrValue(new AttrIDO("media-key")));
                    }else{
                       attrID = new AttrIDO(CUSTOM_FAVORITES);
                       model.addValueToMediaPrefFileAttr( attrID, ((SimpleID)tempCID).getAttrValue(new AttrIDO("media-key")));
                    }
                 } else { // removed from list
                    if( stockType == CONTROLLER_STOCK){
                       attrID = new AttrIDO(CONTROLLER_FAVORITES);
                       model.delValueFromMediaPrefFileAttr(attrID, ((SimpleID)tempCID).getAttrValue( new AttrIDO("media-key")));
                    }else{
                       attrID = new AttrIDO(CUSTOM_FAVORITES);
                       model.delValueFromMediaPrefFileAttr(attrID, ((SimpleID)tempCID).getAttrValue( new AttrIDO("media-key")));
                    }

                  }
               }
               // The preference file is saved at close.
               updateFlag = true;
            }
         }
      }
   }

   /**
    * Class for wrapping media in a molecule and recording where it came from.
    */
   class MediaLocHolder {

      /**
       * Stock collection found at this place in the job.
       */
      private CollectionID cid;
      private int handle;

      public MediaLocHolder(CollectionID cid, int handle) {
         this.cid = cid;
         this.handle = handle;
      }

      public CollectionID getCID() {
         return cid;
      }

      /**
       * Handle of the job or the cover, sheet or override sub-collection whose media and media-col
       * are rewritten when this stock changes.
       */
      public int getParentHandle() {
         return handle;
      }
   }

   /**
    * Renders cells in italics & also highlights the selection state.
    */
   static class ItalicRenderer extends JLabel implements TableCellRenderer {
      /**
       * Table font from the look and feel, read once.
       */
      Font defaultFont;
      boolean isBold;
      private final MediaLib mediaLib;
      public ItalicRenderer(MediaLib mediaLib) {
         super();
         this.mediaLib = mediaLib;
         // The font's bold style is kept in the italic version below.
         defaultFont = UIManager.getFont("Table.font");
         isBold = defaultFont.isBold();
      }

      public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
         // Null cells render nothing.
         if (value == null) {
            return null;
         }

         Font font;
         // Bold plus italic when the table font is bold, else plain italic.
         if (isBold) {
            font = getFont().deriveFont(Font.BOLD + Font.ITALIC);
         } else {
            font = getFont().deriveFont(Font.ITALIC);
         }

         Color selectedBackground = table.getSelectionBackground();
         Color selectedForeground = table.getSelectionForeground();
         Color foreground = table.getForeground();

         // Assumes every value is a String.
         String str = (String) value;
         JLabel label = new JLabel(str);
         label.setFont(font);

         // Selected cells are opaque with the table's selection colors; others are transparent so
         // the table background shows through.
         if (isSelected) {
            label.setOpaque(true);
            label.setBackground(selectedBackground);
            label.setForeground(selectedForeground);
         } else {
            label.setOpaque(false);
            label.setForeground(foreground);
         }
         return label;
      }
   }

   /**
    * Menu items use the same listener classes as the buttons and start disabled until a row is
    * selected, except Add.
    */
   private JPopupMenu createPopupMenu() {
      logger.log(2, "media", "--UI:MediaLib: createPopupMenu");

      JMenuItem item;
      JPopupMenu popupMenu = new JPopupMenu();
      // Kept in a field so the selection listeners can enable and disable it.
      propMenuItem = (JMenuItem) popupMenu.add(new JMenuItem(rsrc.getString("Properties")));
      propMenuItem.addActionListener(new PropertiesButtonListener());
      propMenuItem.setEnabled(false);
      item = (JMenuItem) popupMenu.add(new JMenuItem(rsrc.getString("AddStock")));
      item.addActionListener(new AddButtonListener());
      // Kept in a field; enabled only for library rows that are not printer stocks.
      deleteMenuItem = (JMenuItem) popupMenu.add(new JMenuItem(rsrc.getString("Delete")));
      deleteMenuItem.addActionListener(new DeleteButtonListener());
      deleteMenuItem.setEnabled(false);

      return popupMenu;
   }

   private void addPopupListener() {
      MediaLibClosure7 popupListener = new MediaLibClosure7(this);
      // One listener serves both tables and shows the popup built by createPopupMenu.
      currentTable.addMouseListener(popupListener);
      libraryTable.addMouseListener(popupListener);
   }
}
