/*
 * Background worker for the job-table data task: construct builds the task's ActualTask with its
 * forceRefresh flag off the event thread, then finished hides and disposes the panel's activity
 * dialog.
 */
package com.cymelia.jxds.frontends.swingui;

      class StatusPanelClosure2 extends SwingWorker {
    
    private final StatusPanel.GetJobTableDataTask task;
    
    StatusPanelClosure2(StatusPanel.GetJobTableDataTask gjtdt) {
        task = gjtdt;
    }
    
    public Object construct() {
        
        StatusPanel.logger.log(2, "StatusPanel", "GetJobTableDataTask: construct()");
        return task.new ActualTask(task.forceRefresh);
    }
    
    public void finished() {
        
        StatusPanel.logger.log(2, "StatusPanel", "GetJobTableDataTask: finished()");
        // Null when no activity dialog is showing, so nothing is closed.
        if (task.panel.activityDlg != null) {
            
            StatusPanel.logger.log(2, "StatusPanel", "GetJobTableDataTask: closing activityDlg");
            task.panel.activityDlg.setVisible(false);
            task.panel.activityDlg.dispose();
        }
    }
    
}
