/*
 * Opens a properties dialog on a double-click in the status panel's printers, queues or jobs
 * table. The table name given at construction picks the table, and a dialog opens only when
 * exactly one row is selected.
 */
package com.cymelia.jxds.frontends.swingui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableModel;

      class StatusPanelClosure3 extends MouseAdapter {
    
    private final StatusPanel panel;
    private final String table;
    
    StatusPanelClosure3(StatusPanel p, String t) {
        panel = p;
        table = t;
    }
    
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            
            if (table.equals(StatusPanel.PRINTERS)) {
                
                // With no row or several rows selected, nothing opens.
                if (panel.printersTable.getSelectedRowCount() == 1) {
                    
                    // The printer name comes from model column 0, mapped to its current view
                    // position, so moved columns still give the right cell.
                    new PrinterPropertiesDialog(panel.uiFrame, panel.model, (String)panel.printersTable.getValueAt(panel.printersTable.getSelectedRow(), panel.printersTable.convertColumnIndexToView(0)), panel.uiCM);
                }
            } else if (table.equals(StatusPanel.QUEUES)) {
                
                if (panel.queuesTable.getSelectedRowCount() == 1) {
                    
                    // Passes model column 1 and then model column 0 of the selected row, each
                    // mapped to its view position.
                    new QueuePropertiesDialog(panel.uiFrame, panel.model, (String)panel.queuesTable.getValueAt(panel.queuesTable.getSelectedRow(), panel.queuesTable.convertColumnIndexToView(1)), (String) panel.queuesTable.getValueAt(panel.queuesTable.getSelectedRow(), panel.queuesTable.convertColumnIndexToView(0)), panel.uiCM);
                }
            } else if (table.equals(StatusPanel.JOBS)) {
                
                if (panel.jobsTable.getSelectedRowCount() == 1) {
                    
                    int selectedRow = panel.jobsTable.getSelectedRow();
                    
                    TableModel model = panel.jobsTable.getModel();
                    // Values come from the table's model by fixed model columns: 3 and 2 as
                    // Strings, and 11 and 12 as Integers unboxed to int.
                    new JobPropertiesDialog(panel.uiFrame, panel.model, (String) model.getValueAt(selectedRow, 3), (String) model.getValueAt(selectedRow, 2), ((Integer)model.getValueAt(selectedRow, 11)).intValue(), ((Integer)model.getValueAt(selectedRow, 12)).intValue());
                }
            }
        }
    }
}
