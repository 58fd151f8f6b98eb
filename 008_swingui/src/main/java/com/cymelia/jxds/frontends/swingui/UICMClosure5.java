package com.cymelia.jxds.frontends.swingui;

/**
 * Worker class to start a SwingWorker-thread to handle time
 * consuming communications to the model with
 * a busy cursor and a dialog.
 */
class UICMClosure5 extends SwingWorker {

    /**
     * Parent "task thread", a scratch/temporary Swing thread
     */
    final private UICM.DiscoverPrintersTask task;


    /**
     * Class constructor to initialize class data.
     */
    UICMClosure5(UICM.DiscoverPrintersTask task) {
        this.task = task;
    }



    /**
     * Get the Swing thread running.  Works like classic Thread class.
     */
    public Object construct() {

        task.uiCM.logger.log(2, "uicm", "DiscoverPrintersTask: construct()");

        // Runs on the worker thread. forceSearch is copied from the parent task into the new
        // ActualTask.
        return task.new ActualTask(task.forceSearch);

    }


    /**
     * Take action - close activity box.
     * Note, this routine gets run from the event-dispatching
     * thread and therefore can change UI here.
     */
    public void finished() {

	task.uiCM.logger.log(2, "uicm", "DiscoverPrintersTask: finished()");

        // Runs on the event-dispatching thread. Skips the close when no activity dialog was
        // created.
        if (task.uiCM.activityDlg != null) {
            task.uiCM.logger.log(2, "uicm", "DiscoverPrintersTask: closing activityDlg");
            task.uiCM.activityDlg.setVisible(false);
            task.uiCM.activityDlg.dispose();
        }
    }

}
