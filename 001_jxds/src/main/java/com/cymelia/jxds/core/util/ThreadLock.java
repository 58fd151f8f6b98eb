package com.cymelia.jxds.core.util;

/**
 * This class implements a locking mechanism for Threads in the case
 * where multiple threads have the same method code running simultaneously.
 * <P>
 * This methods get the lock for the invoking thread and free it up
 */


public class ThreadLock {

    private Logger logger;

    /**
     * The owning thread, or null when free; busycount counts its nested acquisitions.
     */
    protected Thread busyflag;
    protected int busycount;

    public ThreadLock() {
        super();
        logger=Logger.getInstance();
        busyflag = null;
        busycount=0;
    }

    /**
     *
     * <P>
     * This method is for gaining lock to the code.
     */
    public final void getThreadLock() {
        // Polling sits outside the monitor so sleeping does not block freeThreadLock or other
        // threads' tries; an interrupt is ignored and polling goes on.
        while (!tryGetThreadLock()) {

            try {
             Thread.sleep(100);
            } catch (Exception e) { }
        }
    }

    public synchronized boolean tryGetThreadLock() {

        if (busyflag == null) {
            busyflag = Thread.currentThread();
            busycount=1;
            logger.log(2,"util",
            "ThreadLock:    --- Granted lock to. "+busyflag.getName());
            return true;
        } else if (busyflag == Thread.currentThread()) {
            busycount++;
            logger.log(2,"util",
            "ThreadLock:    --- Granted another lock to "+busyflag.getName()+
            " now has " + busycount + " locks.");
            return true;
        } else {
            logger.log(2,"util",
            "ThreadLock:    --- Denied lock to " + Thread.currentThread().getName() +
            ", "+busyflag.getName()+" has control.");
            return false;
        }
    }

    /**
     *
     * <P>
     * This method is for free'ing up the lock
     */
    public synchronized boolean freeThreadLock() {

        // A call from a thread that does not own the lock changes nothing and returns false.
        if (getThreadLockOwner() == Thread.currentThread()) {
            busycount--;
            if (busycount == 0) {
                logger.log(2, "util",
                "ThreadLock:    --- free lock, no more locks for "+busyflag.getName());
                busyflag=null;
                // Returns false once fully released, true while the owner still holds locks.
                return false;
            } else {
                logger.log(2,"util",
                "ThreadLock:    --- Freed lock - "+busycount+" locks "+
                "left for "+busyflag.getName());
                return true;
            }
        } else return false;    
    }

    /**
     *
     * <P>
     * This method is to return the current owner of the lock
     */
    public synchronized Thread getThreadLockOwner() {
        return (busyflag);
    }
}
