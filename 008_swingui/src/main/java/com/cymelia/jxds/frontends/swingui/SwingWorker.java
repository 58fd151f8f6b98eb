package com.cymelia.jxds.frontends.swingui;

import javax.swing.SwingUtilities;

/**
 * The classic SwingWorker: construct() runs on a worker thread started
 * by start(), then finished() runs on the event-dispatching thread.
 */
public abstract class SwingWorker {

    private Thread thread;

    /**
     * Compute the value to be returned; runs on the worker thread.
     */
    public abstract Object construct();

    /**
     * Called on the event-dispatching thread after construct() returns.
     */
    public void finished() {
    }

    public SwingWorker() {
        final Runnable doFinished = new Runnable() {
            public void run() {
                finished();
            }
        };

        Runnable doConstruct = new Runnable() {
            public void run() {
                try {
                    construct();
                } finally {
                    SwingUtilities.invokeLater(doFinished);
                }
            }
        };

        thread = new Thread(doConstruct);
    }

    /**
     * Start the worker thread.
     */
    public void start() {
        thread.start();
    }
}
