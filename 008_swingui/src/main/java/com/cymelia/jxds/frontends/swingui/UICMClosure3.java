package com.cymelia.jxds.frontends.swingui;

/**
 * Simple class to put up an error
 * dialog.
 */
class UICMClosure3 implements Runnable {

    /**
     * Parent error dialog thread
     */
    final private UICM.ShowErrorDialogThread thread;


    /**
     * Interface to the user interface which this thread is performed with.
     */
    private final UICM uiCM;




    /**
     * Class constructor to initialize class data.
     * @param thread Parent error dialog thread.
     * @param uiCM Interface to the user interface controller
     * which this thread is performed with.
     */
    UICMClosure3(UICM.ShowErrorDialogThread thread, UICM uiCM) {
        this.thread = thread;
        this.uiCM = uiCM;
    }

    /**
     * Put up the dialog box here.
     */
    public void run() {
        // Logs through the thread's owner, but the Error dialog is built with the uiCM given to
        // the constructor.
        thread.owner.logger.log(2, "uicm", "ShowErrorDialogThread: about to create Error()");

        new Error(uiCM);
    }

}
