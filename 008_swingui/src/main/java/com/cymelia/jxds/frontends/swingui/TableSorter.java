package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.util.Logger;

import java.awt.Component;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

  /** <p>A sorter for TableModels. The sorter has a model (conforming to TableModel)
   * and itself implements TableModel. TableSorter does not store or copy
   * the data in the TableModel, instead it maintains an map from the row indexes
   * of the view to the row indexes of the model. As requests are made of the sorter,
   * the requests are passed through to the model with the appropriate transformation
   * of row indexes.</p>
   *
   * <p>Sorter modifies the TableMap to sort the model by the specified columns
   * in addition to the mapping to respond to sorting/selection operations executed
   * against the view</p>
   *
   */
public class TableSorter extends TableMap {
    private Logger logger = Logger.getInstance();
    /**
     * indexes[viewRow] is the model row shown there. Its length must equal the model's row count,
     * which checkModel verifies.
     */
    int             indexes[];
    /**
     * Holds Integer column indexes compared in order. sortByColumn leaves exactly one.
     */
    Vector<Object>  sortingColumns = new Vector<Object>();
    boolean         ascending = true;
    /**
     * Number of row comparisons made by the current sort. It is reset by sort().
     */
    int                             compares;
    
    /**
     * Set only by addMouseListenerToHeaderInTable. sortByColumn and sortByIndex use it, so that
     * method must run first.
     */
    private JTable table;
    
    /**
     * columnSorting stays null until setModel is called.
     */
    public TableSorter() {
        
        super();
        indexes = new int[0]; // for consistency
    }
    
    
    public TableSorter(TableModel model) {
        
        super();
        
        setModel(model);
    }
    
    
    /** Method sets the underlying table model of TableSorter, and creates the columnSorting
     * array.  Row mapping/sorting information is reallocated into a new int array.
     *
     */
    public void setModel(TableModel model) {
        
        super.setModel(model);
        
        logger.log(2, "ui", "--UI:TableSorter: setModel, columns="+model.getColumnCount()+", rows="+model.getRowCount());
        
        // One entry per model column. Setting a model drops any sort state and resets to the
        // identity order.
        columnSorting = new int[model.getColumnCount()];
        
        Arrays.fill(columnSorting, UNSORTED);
        
        reallocateIndexes();
    }
    
    /** This method compares rows row1 and row2 by the given column.
     */
    public int compareRowsByColumn(int row1, int row2, int column) {
        
        Class type = model.getColumnClass(column);
        
        TableModel data = model;
        
        // Check for nulls.
        Object o1 = data.getValueAt(row1, column);
        Object o2 = data.getValueAt(row2, column);
        
        // Null sorts before any value and two nulls are equal. Descending order reverses this.
        if (o1 == null && o2 == null) {
            
            return 0;
        } else if (o1 == null) { // Define null less than everything.
            
            return -1;
        } else if (o2 == null) {
            
            return 1;
        } else {
            
            // Perform sort column comparisons
            String s1, s2;
            
            // The first value's type decides how both are turned into text, so a column is
            // expected to hold one kind of value.
            if (o1 instanceof JLabel) {
                
                s1 = (((JLabel)o1).getText());
                s2 = (((JLabel)o2).getText());
            } else if(o1 instanceof JPanel) {
                
                // When columnText is present it is indexed by model row. Otherwise the panel's
                // label texts are joined.
                s1 = (columnText != null) ? columnText[row1] : panelText((JPanel)o1);
                s2 = (columnText != null) ? columnText[row2] : panelText((JPanel)o2);
            } else {
                
                s1 = model.getValueAt(row1, column).toString();
                s2 = model.getValueAt(row2, column).toString();
            }
            
            
            // The result is normalised to -1, 0 or 1.
            int result = Sorter.compareStringsUsingLocale(s1, s2, true, null);
            
            if (result < 0)
                return -1;
            else if (result > 0)
                return 1;
            else
                return 0;
        }
    }
    
    /** This method compares two rows by the columns listed in the Vector sortingColumns.
     */
    public int compare(int row1, int row2) {
        
        compares++;
        
        // The first column that differs decides. The ascending flag negates the whole result, and
        // rows equal on every column return 0.
        for (int i = 0; i < sortingColumns.size(); i++) {
            
            int column = ((Integer)sortingColumns.elementAt(i)).intValue();
            int result = compareRowsByColumn(row1, row2, column);
            
            if (result != 0)
                return (ascending) ? result : -result;
        }
        return 0;
    }
    
    /**
     * Method reallocates the indexes array.
     */
    public void reallocateIndexes() {
        
        // Identity mapping, e.g. 3 rows give {0,1,2}. Any current sort order is lost.
        int rowCount = model.getRowCount();
        
        // Set up a new index array for the nodes
        indexes = new int[rowCount];
        
        for (int row = 0; row < rowCount; row++)
            indexes[row] = row;
    }
    
    
    public void tableChanged(TableModelEvent e) {
        
        // Any model change resets the view to model order. columnSorting keeps its values, so
        // resort() can reapply the last sort.
        reallocateIndexes();
        
        // A first row of -1 marks a header or structure change, so the sort flags are rebuilt for
        // the new column count.
        if (e.getFirstRow() == -1) {
            
            logger.log(2, "ui", "--UI:TableSorter: tableChanged, change in table column header occurred");
            
            columnSorting = new int[model.getColumnCount()];
            
            Arrays.fill(columnSorting, UNSORTED);
        }
        
        super.tableChanged(e);
    }
    
    
    public void checkModel() {
        if (indexes.length != model.getRowCount() ||
                columnSorting.length != model.getColumnCount()) {
            // This only reports the mismatch. It does not repair the indexes or the sort flags.
            System.err.println("Sorter not informed of a change in model.");
        }
    }
    
    public void sort(Object sender) {
        
        checkModel();
        compares = 0;
        
        // A merge sort needs a second buffer. The clone is the source and the result lands in
        // indexes.
        shuttlesort((int[])indexes.clone(), indexes, 0, indexes.length);
    }
    
    public void shuttlesort(int from[], int to[], int low, int high) {
        // A range of 0 or 1 rows is already ordered. Source and target still match there, because
        // each level swaps their roles over equal copies.
        if (high - low < 2) {
            return;
        }
        // For example, low=0 and high=5 split into [0,2) and [2,5).
        int middle = (low + high)/2;
        shuttlesort(to, from, low, middle);
        shuttlesort(to, from, middle, high);
        
        int p = low;
        int q = middle;
        
        /* This is an optional short-cut; at each recursive call,
        check to see if the elements in this subset are already
        ordered.  If so, no further comparisons are needed; the
        sub-array can just be copied.  The array must be copied rather
        than assigned otherwise sister calls in the recursion might
        get out of sinc.  When the number of elements is three they
        are partitioned so that the first set, [low, mid), has one
        element and and the second, [mid, high), has two. We skip the
        optimisation when the number of elements is three or less as
        the first compare in the normal merge will produce the same
        sequence of steps.  */
        
        if (high - low >= 4 && compare(from[middle-1], from[middle]) <= 0) {
            for (int i = low; i < high; i++)
                to[i] = from[i];
            return;
        }
        
        // A normal merge.
        
        for (int i = low; i < high; i++) {
            // The left row is taken when the right half is used up or when rows compare equal, so
            // equal rows keep their order and the sort is stable.
            if (q >= high || (p < middle && compare(from[p], from[q]) <= 0))
                to[i] = from[p++];
            else
                to[i] = from[q++];
        }
    }
    
    public void swap(int i, int j) {
        int tmp = indexes[i];
        indexes[i] = indexes[j];
        indexes[j] = tmp;
    }
    
    // The mapping only affects the contents of the data rows.
    // Pass all requests to these rows through the mapping array: "indexes".
    
    public Object getValueAt(int aRow, int aColumn) {
        checkModel();
        
        // aRow is a view row. It is mapped to the model row before reading.
        return model.getValueAt(indexes[aRow], aColumn);
    }
    
    public void setValueAt(Object aValue, int aRow, int aColumn) {
        checkModel();
        model.setValueAt(aValue, indexes[aRow], aColumn);
    }
    
    /**
     * Converts view rows to model rows in place, overwriting and returning the caller's array.
     */
    public int[] convertSelectedRows(int[] selectedRows) {
        for (int i = 0; i < selectedRows.length; i++)
            selectedRows[i] = indexes[selectedRows[i]];
        
        return (selectedRows);
    }
    
    
    /*
     * Sorts the table by the given column in ascending order.
     */
    
    public void sortByColumn(int column)
    {
        sortByColumn(column, true);
    }
    
    public void sortByColumn(int column, boolean dir)
    {
        
        // Recorded so resort() can repeat this sort.
        lastColumnSorted = column;
        
        this.ascending = dir;
        
        sortingColumns.removeAllElements();
        
        sortingColumns.addElement(new Integer(column));
        
        sort(this);
        
        try {
            
            // Only the sorted column is flagged. An out-of-range column is logged here, after the
            // rows have already been sorted.
            Arrays.fill(columnSorting, UNSORTED);
            
            // change the sort-order for the sorted column only, based on the boolean ascending
            if (dir)
                columnSorting[column] = ASCENDING;
            else
                columnSorting[column] = DESCENDING;
            
            
        } catch (Exception e) {
            
            logger.log(1, "ui", "--UI:TableSorter: sortByColumn - problem accessing columnSorting array");
        }
        
        // The event goes to super to reach listeners without passing through this.tableChanged,
        // which would reset indexes to model order.
        super.tableChanged(new TableModelEvent(this));
        
        // View rows now show different model rows, so the old selection would be wrong.
        table.clearSelection();
        
        table.repaint();
        
        
    }
    
    /**
     * This method is used to resort the table
     *
     */
    public void resort() {
        
        // get columnSorting entry for lastColumnSorted, check value in order
        // to see if sort is ASCENDING or DESCENDING;
        if (getColumnSorting(lastColumnSorted) != UNSORTED) {
            
            logger.log(2, "ui", "--UI:TableSorter: resort, lastColumnSorted="+lastColumnSorted);
            
            sortByColumn(lastColumnSorted, (getColumnSorting(lastColumnSorted) == ASCENDING));
        }
        
    }
    
    
    public static final int ASCENDING = 0;
    public static final int DESCENDING = 1;
    public static final int UNSORTED = 2;
    
    /** Method returns the column last sorted.
     *
     * @return last column sorted
     */
    public int getLastColumnSorted() {
        
        return lastColumnSorted;
    }
    
    /**
     * Method sets the last column
     * @param lastColumn to be set
     */
    public void setLastColumnSorted(int lastColumn) {
        
        lastColumnSorted = lastColumn;
    }
    
    public void sortByIndex(int index)
    {
        
        sortByColumn(index, true);
        
        table.clearSelection();
        
        table.repaint();
    }
    
    
    /** Method returns the sort-order for a given column
     * @param column
     * @return column sort value
     */
    public int getColumnSorting(int column) {
        
        // Columns past the end of the array report UNSORTED. A negative index would throw.
        if (column >= columnSorting.length)
            return UNSORTED;
        else
            return columnSorting[column];
    }
    
    /**
     * Method add a MouseListener to the headers in the table passed in.
     */
    public void addMouseListenerToHeaderInTable(JTable table) {
        
        final TableSorter sorter = this;
        final JTable tableView = table;
        this.table = table;
        final TableColumnModel columnModel = tableView.getColumnModel();
        
        // The same sorter is passed both as the source of sort state and as the object that sorts.
        HeaderClickListener headerClicker = new HeaderClickListener(this, columnModel, tableView, sorter);
        tableView.getTableHeader().addMouseListener(headerClicker);
    }
    
    
    /**
     * Method converts the selected index to the corresponding sorted row
     *
     */
    public int convertSelectedIndex(int selectedIndex) {
        
        // Linear search, so reselecting k rows costs k times the row count. An index that is not
        // found comes back unchanged.
        for (int i=0;i<indexes.length;i++) {
            
            if (indexes[i] == selectedIndex) {
                
                return i;
            }
        }
        return selectedIndex;
    }
    
    /** Method collects the text of the labels held by the given panel.
     */
    private String panelText(JPanel panel) {
        
        StringBuilder text = new StringBuilder();
        
        for (Component c : panel.getComponents()) {
            
            // Only labels with non-null text contribute. Other children are ignored.
            if (c instanceof JLabel && ((JLabel)c).getText() != null)
                text.append(((JLabel)c).getText());
        }
        return text.toString();
    }
    
    int                             columnSorting[];
    /**
     * Starts at 0, so resort() before any sort checks column 0.
     */
    private int lastColumnSorted = 0;
    private String[] columnText;
    
}
