/*
 * Background worker for the all-table data task: construct builds the task's ActualTask with its
 * forceRefresh flag off the event thread, then finished closes the panel's activity dialog.
 */
package com.cymelia.jxds.frontends.swingui;

      class StatusPanelClosure extends SwingWorker {
    
    private final StatusPanel.GetAllTableDataTask task;
    
    StatusPanelClosure(StatusPanel.GetAllTableDataTask gtt) {
        task = gtt;
    }
    
    public Object construct() {
        
        StatusPanel.logger.log(2, "StatusPanel", "GetAllTableDataTask: construct()");
        return task.new ActualTask(task.forceRefresh);
    }
    
    public void finished() {
        StatusPanel.logger.log(2, "StatusPanel", "GetAllTableDataTask: finished()");
        // Null when no activity dialog is showing, so there is nothing to close.
        if (task.panel.activityDlg != null) {
            
            StatusPanel.logger.log(2, "StatusPanel", "GetAllTableDataTask: closing activityDlg");
            task.panel.activityDlg.setVisible(false);
            task.panel.activityDlg.dispose();
        }
        
    }
    
}
