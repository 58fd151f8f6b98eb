/*
 * Re-sorts a table when its header is clicked once, flipping the clicked column between ascending
 * and descending, and keeps the same data rows selected across the re-sort.
 */
package com.cymelia.jxds.frontends.swingui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

      class HeaderClickListener extends MouseAdapter {
    
    private final TableSorter sorter;
    private final JTable tableView;
    private final TableColumnModel columnModel;
    private final TableSorter tableSorter;
    
    HeaderClickListener(TableSorter ts, TableColumnModel cm, JTable tv, TableSorter s) {
        tableSorter = ts;
        columnModel = cm;
        tableView=tv;
        sorter = s;
    }
    
    public void mouseClicked(MouseEvent e) {
        
        // Gives the column under the pointer in view order, or -1 past the last column; -1 stays
        // -1 after conversion and is skipped below.
        int vColIndex = columnModel.getColumnIndexAtX(e.getX());
        int mColIndex = tableView.convertColumnIndexToModel(vColIndex);
        
        if (e.getClickCount() == 1 && mColIndex != -1) {
            
            // An ASCENDING column now sorts descending, and an UNSORTED or DESCENDING one sorts
            // ascending.
            boolean ascending = (tableSorter.columnSorting[mColIndex] != TableSorter.ASCENDING);
            
            // Selected view rows become model rows before sorting, because sortByColumn reorders
            // indexes and clears the selection.
            int[] rows = tableSorter.convertSelectedRows(tableView.getSelectedRows());
            
            sorter.sortByColumn(mColIndex, ascending);
            
            for ( int i=0; i<rows.length; i++) {
                
                // Finds the view row where each model row now sits so it can be selected again.
                int row = tableSorter.convertSelectedIndex(rows[i]);
                tableView.addRowSelectionInterval(row, row);
            }
        }
    }
}
