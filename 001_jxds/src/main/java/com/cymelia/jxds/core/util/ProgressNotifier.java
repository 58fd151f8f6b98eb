package com.cymelia.jxds.core.util;

import com.cymelia.jxds.core.messaging.ProgressMessage;

import java.util.Observable;

/**
 *  This class can be instantiated and used as a notifier for implementations
 *  that require monitoring of progress i.e. a long running process that
 *  needs to update.
 */
  
public class ProgressNotifier extends Observable implements Runnable {
    
    /**
     * msg is read and changed by updateProgress, finish and the monitor loop, each while holding
     * this object's lock.
     */
    ProgressMessage msg;
    boolean complete;

    /**
     *  Initialize data members and the progress message
     *  with max number of items (i.e. typically you would 
     *  specify the total number of objects processed
     */
    public ProgressNotifier(long maxNum) {
        msg = new ProgressMessage(maxNum); }

    /**
     *  Loop waiting for slots to worked on and call Observer with notifyObservers
     */
    private synchronized void monitorProgressAndNotifyObservers() 
                throws InterruptedException {
        // Observers are called on the thread running run, with the lock held, so updateProgress
        // and finish block until they return.
        while (complete == false) {
            while (!hasChanged()) wait();
            notifyObservers(msg); 
            clearChanged();  // clear for next check
        }
    }

    /**
     *  Publicly available synchronized method to update the progress message
     *  and set the Observable "changed" to true.  This will notify the
     *  monitorProgressAndNotifyObservers code.
     */
    public synchronized void updateProgress(long num) {
        msg.setCurrentProgressAmount(num);
        setChanged();
        notifyAll();
        return;
    }
    
    /**
     *  Publicly available synchronized method to set completion status
     *  on progress monitoring, and notify the monitorProgress
     *  thread so it can notify Observers of the final "complete" status.
     *  If boolean is true, the passed in message is set to the
     *  numberAtWhichProgressComplete so that the final message sent
     *  to observers will have current value matching complete value.
     */

    public synchronized void finish(boolean setCurrentToCompleteValueFlag) {
        // complete is set before the wake-up, so the loop sends this last message and then exits.
        complete = true;
        if (setCurrentToCompleteValueFlag) msg.setCurrentProgressAmount(
              msg.getNumAtWhichProgressIsComplete());
        setChanged();
        notifyAll();
        return;
    }

    /**
     *  Implement method for the runner of this ProgressNotifer
     *  mostly used by clients who instantiate a ProgressNotifier
     *  object and pass it in as a Runnable running 
     *  in is own thread.
     */
    public void run() {
        // complete is cleared here, so finish only ends monitoring if it is called after run has
        // started.
        complete = false;
        try {
            // An interrupt ends monitoring without a final notification.
            monitorProgressAndNotifyObservers();
        }
        catch (InterruptedException e) {}
    }
}
