/*
 * Background hook for an OpenFileDialog ticket-open task. construct logs and returns a new
 * ActualTask built from the task's file name. finished logs, then hides and disposes the dialog's
 * activity dialog when one exists.
 */
package com.cymelia.jxds.frontends.swingui;

class OpenFileDialogClosure7 extends SwingWorker {
	private final OpenFileDialog.OpenTicketTask task;

	OpenFileDialogClosure7(OpenFileDialog.OpenTicketTask task) {
		this.task = task;
	}

	public Object construct() {
		task.fileDialog.logger.log(2, "ui",
				"--UI:OpenFileDialog: OpenTicketTask: construct()");
		return task.new ActualTask(task.fileName);
	}

	public void finished() {
		task.fileDialog.logger.log(2, "ui",
				"--UI:OpenFileDialog: OpenTicketTask: finished()");
		if (task.fileDialog.activityDlg != null) {
			task.fileDialog.logger.log(2, "ui",
					"--UI:OpenFileDialog: OpenTicketTask: closing activityDlg");
			task.fileDialog.activityDlg.setVisible(false);
			task.fileDialog.activityDlg.dispose();
		}
	}
}
