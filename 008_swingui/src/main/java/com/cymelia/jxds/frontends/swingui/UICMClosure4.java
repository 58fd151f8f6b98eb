package com.cymelia.jxds.frontends.swingui;

/**
 * Simple class to put up a conflicts
 * dialog.
 */
class UICMClosure4 implements Runnable {


    /**
     * Parent conflicts dialog thread
     */
    final private UICM.ShowConflictsDialogThread thread;


    /**
     * Index passed to showConflictUI.
     */
    final private int index;




    /**
     * Class constructor to initialize class data.
     * @param thread Parent conflicts dialog thread.
     * @param index Index passed to showConflictUI.
     */
    UICMClosure4(UICM.ShowConflictsDialogThread thread, int index) {

        this.thread = thread;
        this.index = index;

    }



    /**
     * Put up the dialog box here, and signal the conflicts observers.
     */
    public void run() {

	thread.owner.logger.log(2, "uicm", "ShowConflictsDialogThread: about to showConflictUI()");

        // The conflicts observers are notified only after showConflictUI returns.
        thread.owner.showConflictUI(index);

	thread.owner.notifyConflictsObservers();

    }

}
