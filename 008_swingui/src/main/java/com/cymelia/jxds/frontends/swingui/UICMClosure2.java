package com.cymelia.jxds.frontends.swingui;

/**
 * Worker class to start a SwingWorker-thread to handle time
 * consuming communications (connecting) to the model with
 * a busy cursor and a dialog.
 */
class UICMClosure2 extends SwingWorker {

    /**
     * Parent scratch/temporary Swing thread
     */
    final private UICM.SetPrintPathTask task;


    /**
     * Class constructor to initialize class data.
     */
    UICMClosure2(UICM.SetPrintPathTask task) {
        this.task = task;
    }



    /**
     * Get the Swing thread running.  Works like classic Thread class.
     */
    public Object construct() {

        /* all work goes here */
        task.uiCM.logger.log(2, "uicm", "--UI:uiCM: SetPrintPathTask: construct()");

        // Passes the printer and queue names held by the parent task into the new ActualTask, on
        // the worker thread.
        return task.new ActualTask(task.printerName, task.queueName);

    }


    /**
     * Take action - close activity box.
     * Note, this routine gets run from the event-dispatching
     * thread and therefore can change UI here.
     */
    public void finished() {

        task.uiCM.logger.log(2, "uicm", "--UI:uiCM: SetPrintPathTask: finished()");

        // Runs on the event-dispatching thread. Skips the close when no activity dialog was
        // created.
        if (task.uiCM.activityDlg != null) {
            task.uiCM.logger.log(2, "uicm",
                                   "--UI:uiCM: SetPrintPathTask: closing activityDlg");
            task.uiCM.activityDlg.setVisible(false);
            task.uiCM.activityDlg.dispose();
        }
    }

}
