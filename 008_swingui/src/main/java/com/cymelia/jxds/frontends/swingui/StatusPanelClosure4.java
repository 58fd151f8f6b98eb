/*
 * Shows the popup menu of one status panel table, picked by the table name, at the pointer
 * whenever the platform's popup gesture occurs and at least one row in that table is selected.
 */
package com.cymelia.jxds.frontends.swingui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

      class StatusPanelClosure4 extends MouseAdapter {
    
    private final StatusPanel panel;
    private final String table;
    
    StatusPanelClosure4(StatusPanel p, String t) {
        panel = p;
        table = t;
    }
    
    public void mousePressed(MouseEvent e) {
        maybeShowPopup(e);
    }
    
    public void mouseReleased(MouseEvent e) {
        maybeShowPopup(e);
    }
    
    /**
     * Both press and release are checked, because isPopupTrigger is true on press on some
     * platforms and on release on others.
     */
    private void maybeShowPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            
            
            if (table.equals(StatusPanel.PRINTERS)) {
                
                // With an empty selection, no menu is shown.
                if (panel.printersTable.getSelectedRowCount() != 0)
                    panel.printerPopupTable.show(e.getComponent(), e.getX(), e.getY());
            } else if (table.equals(StatusPanel.QUEUES)) {
                
                if (panel.queuesTable.getSelectedRowCount() != 0)
                    panel.queuePopupTable.show(e.getComponent(), e.getX(), e.getY());
            } else if (table.equals(StatusPanel.JOBS)) {
                
                if (panel.jobsTable.getSelectedRowCount() != 0)
                    panel.jobPopupTable.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }
}
