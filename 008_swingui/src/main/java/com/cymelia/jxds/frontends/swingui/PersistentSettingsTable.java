/*
 * Extends a Swing table so that its column widths and column order carry over between sessions in
 * a shared UI properties file. The keys are a caller-given prefix plus ColumnOrder, ColumnWidths
 * and ColumnHeaders. The constructor restores settings first: saved widths, else the caller's
 * defaults, else content-fitted widths, and then the saved order. Only after that does it attach a
 * column model listener, so the restoring moves and resizes are not recorded. The listener
 * refreshes the in-memory order and width vectors when the user drags or resizes a column, while
 * doLayout hides its own resizes through the userChange flag; the file is written only when a
 * caller invokes saveSettings.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.util.Logger;

import java.awt.Component;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class PersistentSettingsTable extends JTable {
  private static Logger logger = Logger.getInstance();

  /**
   * These vectors are indexed by model column position and matched to live columns by name through
   * columnHeaders, so a column is found again even if its model position has changed; columnOrder
   * holds each column's view position and columnWidths its width.
   */
  private Vector columnWidths = new Vector();
  private Vector columnOrder = new Vector();
  private Vector columnHeaders = new Vector();
  /**
   * Caller-supplied fallback names and widths, parallel by index; widths are cast to String and
   * parsed, so they must be decimal strings.
   */
  private Vector initialColumnHeaders = new Vector();
  private Vector initialColumnWidths = new Vector();
  /**
   * Only the first numVisibleColumns columns are sized, ordered and saved; the model's remaining
   * columns are left alone here.
   */
  private int numVisibleColumns;
  private TableModel model;
  private String keyPrefix;
  /**
   * False only while doLayout runs, so automatic resizing does not overwrite the recorded user
   * widths.
   */
  private boolean userChange = true;

  public PersistentSettingsTable(TableModel dm, int numVisibleColumns, String keyPrefix,
      Vector initialColumnHeaders, Vector initialColumnWidths) {
    super(dm);
    logger.log(2, "ui", "--UI: PersistentSettingsTable begin for "+keyPrefix);
    model = dm;
    this.numVisibleColumns = numVisibleColumns;
    this.keyPrefix = keyPrefix;
    // Null arguments leave the empty vectors from the field initialisers in place, which the later
    // isEmpty and indexOf calls rely on.
    if (initialColumnWidths != null) {
          this.initialColumnWidths = initialColumnWidths;
    }
    if (initialColumnHeaders != null) {
      this.initialColumnHeaders = initialColumnHeaders;
    }
    logger.log(2, "ui", "--UI: PersistentSettingsTable:  initialColumnWidths="+initialColumnWidths);
    logger.log(2, "ui", "--UI: PersistentSettingsTable:  initialColumnHeaders="+initialColumnHeaders);
    
    // Restoring must come before the listener is attached, or the moveColumn and width calls it
    // makes would fire columnMoved and columnMarginChanged and be recorded as user changes.
    initColumnOrderAndWidths();
    TableColumnModel cm = getColumnModel();
    cm.addColumnModelListener(new PersistentSettingsTableColumnModelListener());
  }

  public PersistentSettingsTable(TableModel dm, String keyPrefix,
      Vector initialColumnHeaders, Vector initialColumnWidths) {
    // Treats every model column as visible.
    this(dm, dm.getColumnCount(), keyPrefix, initialColumnHeaders, initialColumnWidths);
  }

  public PersistentSettingsTable(TableModel dm, int numVisibleColumns, String keyPrefix) {
    this(dm, numVisibleColumns, keyPrefix, null, null);
  }

   /**
    * Swing's layout resizes columns to fit the auto-resize mode and fires margin changes; clearing
    * userChange around it keeps those from reaching saveWidths.
    */
   public void doLayout() {
    userChange = false;
    super.doLayout();
    userChange = true;
  }

  //Set the column widths according to the maximum contents size 
  private void initColumnWidthToWidest() {
    JTableHeader header = null;
    TableColumn column = null;
    TableCellRenderer headerRenderer = null;

		// Measures each visible column's header with the header's default renderer and every cell
		// with the renderer for the column's class, then sets the preferred width to the larger
		// plus 15 pixels; a header of 40 and a widest cell of 72 give 87. It runs before any
		// reordering, so view index and model index coincide and column_loop serves as both.
		header = getTableHeader();
		headerRenderer = header.getDefaultRenderer();

    logger.log(2, "ui", "--UI: PersistentSettingsTable: initColumnWidthToWidest");

    // Loop thru all visible columns
    for(int column_loop= 0; column_loop < numVisibleColumns; column_loop += 1) {
      column = getColumnModel().getColumn(column_loop);
      Component comp = headerRenderer.getTableCellRendererComponent(null,
                        column.getHeaderValue(), false, false, 0, 0);
      int headerWidth = comp.getPreferredSize().width;
      int cellWidth =0;

      // Loop thru all rows to acquire max. Width
      int rowNum = model.getRowCount();
      // An empty model leaves cellWidth at 0, so the header alone decides the width.
      for(int row = 0; row < rowNum; row++) {
          Component comp1 = getDefaultRenderer(model.getColumnClass(column_loop)).
                           getTableCellRendererComponent(this, model.getValueAt(row, column_loop),
                          false, false, 0, column_loop);
          logger.log(2, "ui", "--UI: PersistentSettingsTable: initColumnSizes: preferred size of "+
            model.getValueAt(row, column_loop)+" ="+comp1.getPreferredSize().width);
          cellWidth = Math.max(comp1.getPreferredSize().width, cellWidth);
      }
      logger.log(2, "ui", "--UI: PersistentSettingsTable: initColumnSizes: initializing width of column "+
        column_loop + ". " + "headerWidth = " + headerWidth +"; cellWidth = " + cellWidth);
    	column.setPreferredWidth(Math.max(headerWidth, cellWidth) + 15);
    }
  }

  // Restore the column widths and order from the saved UI settings
  private void initColumnOrderAndWidths() {
    TableColumn column = null;

    // The file is read fresh on each construction; a prefix with no stored keys leaves all three
    // strings null.
    String uiSettingsPath = UIUtil.getPrinterUIPrefsPath("uiSettings.properties");
    UIProperties uiProperties = new UIProperties(uiSettingsPath);
    Properties uiSettings = uiProperties.loadProperties();
    String columnOrderStr = uiSettings.getProperty(keyPrefix + "ColumnOrder");
    String columnWidthsStr = uiSettings.getProperty(keyPrefix + "ColumnWidths");
    String columnHeadersStr = uiSettings.getProperty(keyPrefix + "ColumnHeaders");
    logger.log(2, "ui", "--UI: PersistentSettingsTable: initColumnOrderAndWidths: " +
          keyPrefix + "ColumnOrder=" + columnOrderStr);
    logger.log(2, "ui", "--UI: PersistentSettingsTable: initColumnOrderAndWidths: " +
          keyPrefix + "ColumnWidths=" + columnWidthsStr);
    logger.log(2, "ui", "--UI: PersistentSettingsTable: initColumnOrderAndWidths: " +
          keyPrefix + "ColumnHeaders=" + columnHeadersStr);

    if (columnHeadersStr != null) {
      columnHeaders = uiProperties.tokenize(columnHeadersStr);
    }

    // Width source precedence: saved widths first, then the caller's initial widths, and
    // content-fitted widths only when neither exists.
    if ((columnWidthsStr == null) && 
        (initialColumnWidths == null || initialColumnWidths.isEmpty())) {
        initColumnWidthToWidest();
    } else {
      // use initial settings if persistent properties are not present
      if (columnWidthsStr == null && !initialColumnWidths.isEmpty()) {
        for(int column_loop= 0; column_loop < numVisibleColumns; column_loop += 1) {
          column = getColumnModel().getColumn(column_loop);
          // Widths are matched by column name, so a column absent from initialColumnHeaders keeps
          // its default width.
          int index = initialColumnHeaders.indexOf(getColumnName(column_loop));
          if (index != -1) {
            column.setPreferredWidth (Integer.parseInt(
                                  (String) initialColumnWidths.elementAt(index)));
          }
        }
      } else {
        // Saved widths are found through the position of the column's name in the saved headers;
        // if no headers were saved, columnHeaders stays empty, indexOf gives -1 and no width is
        // applied.
        columnWidths = uiProperties.tokenize(columnWidthsStr);
        for(int column_loop= 0; column_loop < numVisibleColumns; column_loop += 1) {
          column = getColumnModel().getColumn(column_loop);
          int index = columnHeaders.indexOf(getColumnName(column_loop));
          if (index != -1) {
            column.setPreferredWidth (Integer.parseInt(
                                      (String) columnWidths.elementAt(index)));
          }
        }
      }
    }
    // Builds sortedColumns, holding a column name for each target view slot, then moves the
    // columns into those slots.
    if (columnOrderStr != null) {
      columnOrder = uiProperties.tokenize(columnOrderStr);
      String[] sortedColumns = new String[numVisibleColumns];
      logger.log(2, "ui", "--UI: PersistentSettingsTable: initColumnOrderAndWidths: changing column order");
      logger.log(2, "ui", "--UI: PersistentSettingsTable: initColumnOrderAndWidths: numVisibleColumns = "
                          + numVisibleColumns + " columnHeaders.size() = " + columnHeaders.size());

      // map each saved view position to its column name
      for(int i= 0; i < numVisibleColumns; i++) {
        int headerIndex = columnHeaders.indexOf(getColumnName(i));
        logger.log(2, "ui", "--UI: PersistentSettingsTable: initColumnOrderAndWidths: column name = "
                            + getColumnName(i) + " headerIndex = " + headerIndex);
        if (headerIndex != -1) {
          int finalIndex = (Integer.parseInt((String)columnOrder.elementAt(headerIndex)));
          logger.log(2, "ui", "--UI: PersistentSettingsTable: initColumnOrderAndWidths: finalIndex = "
                              + finalIndex);
          // shift positions past the visible range back by the number of hidden columns
          if (finalIndex >= numVisibleColumns) {
            // Example: with 8 saved headers and 6 visible columns, a saved position of 7 becomes 7
            // - 2 = 5.
            finalIndex = finalIndex - (columnHeaders.size() - numVisibleColumns);
            logger.log(2, "ui", "--UI: PersistentSettingsTable: initColumnOrderAndWidths: adjusted finalIndex = "
                                + finalIndex);
          }
          // If two names land on the same slot, the later one overwrites the earlier; a slot that
          // no name reaches stays null and is skipped below.
          sortedColumns[ finalIndex ] = getColumnName(i);
        }
      }

      // move each column into its saved position
      for(int i= 0; i < sortedColumns.length; i++) {
        if (sortedColumns[i] != null) {
          // Because slots are filled left to right, getColumnIndex gives the column's current view
          // position after the earlier moves. Example: saved order [1, 2, 0] for A, B, C yields
          // slots C, A, B; C moves from 2 to 0, after which A and B already sit at 1 and 2.
          int index = getColumnModel().getColumnIndex(sortedColumns[i]);
          if (index != -1 && index != i) {
            logger.log(2, "ui", "--UI: PersistentSettingsTable: initColumnOrderAndWidths: moving column "+
                        sortedColumns[i] + " from  "+ index +" to " + i);
            this.moveColumn(index, i);
          }
        }
      }
    }
  }

  /**
   * Installed after restoring, so it sees only later changes; it updates the in-memory vectors,
   * not the file.
   */
  class PersistentSettingsTableColumnModelListener implements TableColumnModelListener {

      //Record the new column order and widths.
      public void columnMoved(TableColumnModelEvent e) {
        // Events whose source and target indices are equal move nothing and are ignored.
        if (e.getFromIndex() != e.getToIndex()) {
          logger.log(2, "ui", "--UI: PersistentSettingsTable: columnMoved: "+
            "moved column from "+e.getFromIndex()+" to "+e.getToIndex());
          saveOrder();
        }
      }

        
      public void columnMarginChanged(ChangeEvent e) {
        logger.log(2, "ui", "--UI: PersistentSettingsTable: columnMarginChanged e="+e);
        // only save settings if triggered directly by the user modifying the
        // column widths.
        if (userChange) {
          saveWidths();
        }
      }
      public void columnAdded(TableColumnModelEvent e) { }
      public void columnRemoved(TableColumnModelEvent e) { }
      public void columnSelectionChanged(ListSelectionEvent e) { }
    }

  /**
   * Rebuilds columnOrder with one slot per visible model column holding its current view position,
   * and columnHeaders as the model's names in model order, so both line up by index for restoring.
   * Example: model columns A, B, C shown as C, A, B give order [1, 2, 0] and headers [A, B, C].
   */
  private void saveOrder() {
    TableColumn column;

    columnOrder.clear();
    // setSize fills with nulls so setElementAt can write any index below numVisibleColumns.
    columnOrder.setSize(numVisibleColumns);
    columnHeaders.clear();
    for(int i = 0; i < numVisibleColumns; i++) { 
      columnHeaders.add(model.getColumnName(i));
      column = this.getColumn(model.getColumnName(i));
      columnOrder.setElementAt((new Integer(
                              convertColumnIndexToView(column.getModelIndex()))),
                              column.getModelIndex());
      logger.log(2, "ui", "--UI: PersistentSettingsTable: saveOrder:" +
                        " column name=" + model.getColumnName(i));
      logger.log(2, "ui", "--UI: PersistentSettingsTable: saveOrder:" +
                        " column.getModelIndex=" + column.getModelIndex());
      logger.log(2, "ui", "--UI: PersistentSettingsTable: saveOrder:" +
                        " column order=" + columnOrder.elementAt(column.getModelIndex()));
    }
  }

  /**
   * Records each visible column's current actual width, not its preferred width, at its model
   * index, and rebuilds columnHeaders in model order alongside it.
   */
  private void saveWidths() {
    TableColumn column;

    columnWidths.clear();
    columnWidths.setSize(numVisibleColumns);
    columnHeaders.clear();
    for(int i = 0; i < numVisibleColumns; i++) { 
      columnHeaders.add(model.getColumnName(i));
      column = this.getColumn(model.getColumnName(i));
      columnWidths.setElementAt((new Integer(column.getWidth())), column.getModelIndex());
      logger.log(2, "ui", "--UI: PersistentSettingsTable: saveWidths:" +
                        " column name=" + model.getColumnName(i));
      logger.log(2, "ui", "--UI: PersistentSettingsTable: saveWidths:" +
                        " column.getWidth=" + column.getWidth());
    }
  }

  /**
   * Writes the in-memory vectors back to the properties file. They can hold values recorded by the
   * listener or values loaded at construction, so an untouched table with saved settings writes
   * them out again; if both are empty, it returns without touching the file.
   */
  public void saveSettings() {
    logger.log(2, "ui", "--UI: PersistentSettingsTable: saveSettings: "+
      keyPrefix + "ColumnWidths=" + columnWidths);
    logger.log(2, "ui", "--UI: PersistentSettingsTable: saveSettings: "+
      keyPrefix + "ColumnOrder=" + columnOrder);
    logger.log(2, "ui", "--UI: PersistentSettingsTable: saveSettings: "+
      keyPrefix + "ColumnHeaders=" + columnHeaders);

    boolean anyNewWidths = ! columnWidths.isEmpty();
    boolean anyNewOrder = ! columnOrder.isEmpty();

    if (!anyNewWidths && !anyNewOrder) {
      return;
    }
    // Only this table's three keys are changed in the reloaded properties, so the other keys read
    // from the file are written back as they were.
    String uiSettingsPath = UIUtil.getPrinterUIPrefsPath("uiSettings.properties");
    UIProperties uiProperties = new UIProperties(uiSettingsPath);
    Properties uiSettings = uiProperties.loadProperties();
    // Vector.toString writes the values in bracketed, comma-separated form.
    uiSettings.setProperty(keyPrefix + "ColumnHeaders", columnHeaders.toString());
    if (anyNewWidths) {
      // Loaded widths can differ in count from the rebuilt headers; recomputing from the live
      // columns makes the width vector match the headers in length.
      if (columnHeaders.size() != columnWidths.size()) {
          // Recalculate the widths of all columns
          saveWidths();
      }
      uiSettings.setProperty(keyPrefix + "ColumnWidths", columnWidths.toString());
    }
    if (anyNewOrder) {
      // Same length check for the order vector, recomputed from the current view positions.
      if (columnHeaders.size() != columnOrder.size()) {
           // Recalculate the order of all columns
           saveOrder();
      }
      uiSettings.setProperty(keyPrefix + "ColumnOrder", columnOrder.toString());
    }
    // All changes reach the file in this single write.
    uiProperties.saveProperties(uiSettings);
  }
}
