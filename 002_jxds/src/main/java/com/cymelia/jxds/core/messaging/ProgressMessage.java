package com.cymelia.jxds.core.messaging;

/**
 * This is the base class for messages that indicate progress at some operation.
 */
  
public class ProgressMessage extends JxdsMessage {

    /**
     * This is the number at which the progress is 100 percent complete.
     */
    long numAtWhichProgressIsComplete = 0;
    /**
     * This is the amount of progress that has been made.
     */
    long currentProgressAmount = 0;

    public ProgressMessage() {
    }
    
    public ProgressMessage(long numAtWhichProgressIsComplete) {
	setNumAtWhichProgressIsComplete(numAtWhichProgressIsComplete);
    }
    
    /**
     * This sets the number at which the job is 100% complete.
     */
    public void setNumAtWhichProgressIsComplete(long num) {
	numAtWhichProgressIsComplete = num;
    }

    /**
     * This sets the current amount of progress.  This should always be less than or equal to the
     * number at which progress will be complete. 
     */
    public void setCurrentProgressAmount(long current) {
	currentProgressAmount = current;
    }

    /**
     * Gets the amount that will result in 100% when the current progress amount reaches this.
     */
    public long getNumAtWhichProgressIsComplete() {
	return numAtWhichProgressIsComplete;
    }

    /**
     * The current progress reached is this.  Divide this by the number at which progress will be 
     * complete to get the percent complete.
     */
    public long getCurrentProgressAmount() {
	return currentProgressAmount;
    }

    /**
     * Gets the percent complete.
     * If the number at which the progress reached 100 percent goes to zero, then the percentage will be 
     * set to 100 percent at once.
     */
    public Integer getPercentComplete() {
	// Any progress at or above the completion number gives 100, which also covers a completion
	// number of zero when progress is not negative. Otherwise the float ratio is truncated: 25 of
	// 200 gives 0.125 * 100 = 12.5, returned as 12.
	if(currentProgressAmount >= numAtWhichProgressIsComplete) return new Integer(100);
	else return new Integer((int)((((float)currentProgressAmount)/((float)numAtWhichProgressIsComplete)) * 100));
    }
    
}
