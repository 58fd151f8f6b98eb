package com.cymelia.jxds.frontends.swingui;

// Helper class for running ActualTask() in a separate thread
// pass a reference to the encapsulating container (GetJobDataTask's this) into this class:
class JobPropertiesDialogClosure extends SwingWorker {
  
      // constructor-defined:
      private final JobPropertiesDialog.GetJobDataTask task;
      
      JobPropertiesDialogClosure(JobPropertiesDialog.GetJobDataTask t) {
          task = t;
      }

            /**
             * Returns a new ActualTask bound to the enclosing GetJobDataTask.
             */
            public Object construct() {
                return task.new ActualTask();
            }

            // hides and disposes of the activity dialog when done
            public void finished() {
                // If activityDlg is null, there is nothing to hide or dispose.
                if (task.dialog.activityDlg != null) {
                    task.dialog.activityDlg.setVisible(false);
                    task.dialog.activityDlg.dispose();
                }
            }
        } // end of JobPropertiesDialogClosure
