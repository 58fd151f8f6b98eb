package com.cymelia.jxds.frontends.swingui;

/**
 * Worker class to start a SwingWorker-thread to handle time
 * consuming communications (connecting) to the model with
 * a busy cursor and a dialog.
 */
class UICMClosure extends SwingWorker {

    /**
     * Parent scratch/temporary Swing thread
     */
    final private UICM.StartupGUITask task;


    /**
     * Class constructor to initialize class data.
     */
    UICMClosure(UICM.StartupGUITask task) {
        this.task = task;
    }



    /**
     * Get the Swing thread running.  Works like classic Thread class.
     */
    public Object construct() {

        task.uiCM.logger.log(2, "uicm", "StartupGUITask: construct()");

        // Runs on the worker thread. It creates the task's inner ActualTask, which does the slow
        // connect, and returns it as the result.
        return task.new ActualTask();

    }

    /**
     * Take action - close activity box.
     * Note, this routine gets run from the event-dispatching
     * thread and therefore can change UI here.
     */
    public void finished() {

        task.uiCM.logger.log(2, "uicm", "StartupGUITask: finished()");

        /* close the activity box!!! */
        if (task.uiCM.activityDlg != null) {
            task.uiCM.logger.log(2, "uicm", "StartupGUITask: closing activityDlg");
            task.uiCM.activityDlg.setVisible(false);
            task.uiCM.activityDlg.dispose();
        }

    }

}
