package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.messaging.ProgressMessage;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.StopWatch;

  /**
   * Concrete ProgressDialog implementation which displays the status
   * of a job submission.
   */
public class SubmitJobProgressDialog extends ProgressDialog {

	/**
	 * Progress dialog that submits the model's current job on its own thread and shows its
	 * progress.
	 */
	private iModel model        = null;
    private UICM    uiCM         = null;

    /* Logger object for logging messages. */
  private static Logger logger =  Logger.getInstance();

	public SubmitJobProgressDialog(UIFrame uiFrame, boolean modal, iModel model, UICM uiCM ) {

		super(uiFrame, modal);
		this.model        = model;
        this.uiCM         = uiCM;

        // The handle is read once and used for the job-name lookup.
        final int handle = this.model.getCurrentJobHandle();

		// Turn on the cancel button
		this.setCancelButtonSupported(true);

        String jobName ="";

        // get a reference to our dialog for our message strings
        final LocalizedResources localizedStrings =
               new LocalizedResources(getClass().getName());

        // set various stuff in the dialog itself
        AttrValue jobNameAttr = this.model.getAttrValue("job-name", handle);
        // The job name may be either name type. Any other type or a missing attribute throws, and
        // the exception is swallowed, leaving the name empty.
        try {
            if (jobNameAttr instanceof IppNameWL)
                jobName = ((IppNameWL)jobNameAttr).getValue();
            else
                jobName = ((IppName)jobNameAttr).getValue();
        }
        catch (Exception e) {
        }

		this.setMessageText( localizedStrings.getString( "ProgressMessage.Job" ) +
			                 "  " + jobName + "\n\n" +
			                 localizedStrings.getString( "ProgressMessage.Printer" ) + "  " +
			                 uiFrame.getPrinterPath() );
        this.setTitle( localizedStrings.getString( "DialogTitle" ) );

        // The dialog is itself the Runnable, so run() submits the job on this thread and the
        // constructor returns at once.
        Thread t = new Thread( this );

		try {
			t.start();

		} catch (Exception e) { }
	}

	public void updateProgress(ProgressMessage message) {
		Integer percentComplete = message.getPercentComplete();
		// Values over 100 are clamped to 100. A null percentage would throw here.
		if (percentComplete.intValue() >= 100) {
			this.setProgress(new Integer(100));
		} else {
			this.setProgress(percentComplete);
		}
	}

	/**
	 * Cancelling only asks the model to stop. The dialog does not close itself here.
	 */
	public void cancelProgress() {
		// Cancel this transaction
		model.cancelJobSubmission();
	}
	
	/**
	 * This method submits the current job and logs the elapsed time.
	 */
	public void run() {

		// submit the job in the background
		StopWatch s = new StopWatch();
		s.start();

		// Only RuntimeException is caught here, and other failures propagate out of run().
		try {
			model.submitJob( uiCM );
		} catch (RuntimeException e) {
			// the model announced nothing: close the dialog as a failed submission does
			logger.log(1, "ui", "--UI:SubmitJobProgressDialog: submitJob failed: " + e);
			uiCM.getUIFrame().jobSubmissionProgressComplete();
			// The Print button is re-enabled so the user can submit again.
			uiCM.getUIFrame().setEnabledPrintButton(true);
		}

		// The elapsed time is logged on both success and failure.
		logger.log(2, "ui", "--UI:SubmitJobProgressDialog:  submitted Job:" + s.stop());

	}
}
