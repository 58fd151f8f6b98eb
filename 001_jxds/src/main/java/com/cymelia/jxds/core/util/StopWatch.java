package com.cymelia.jxds.core.util;

import java.util.Calendar;

/**
 *  This class represents a StopWatch object used by the a print-factory component
 *  for the various time keeping purposes.
 *<P>
 * What we have is :
 *1. Method to get current time
 *2. Method to get current date and time
 *3. StopWatch start, stop, reset, read methods
 *<P>
 * This class is a wrapper for java.util.Calendar
 *
 */
public final class StopWatch {

    private boolean      firstTime = true;     //Flag for first time use

    private static int  STOPPED = 0;           //Watch State Flag. 0 value means stopped
    private static int  STARTED = 1;           //Watch State Flag. 1 value means started
    /**
     * 0 is STOPPED, so a new watch starts stopped and start must come before stop or read measure
     * anything.
     */
    private int                watchState  = 0;          //Watch State. Default set to STOPPED
    private long               elapsedTime = 0;          //Elapsed time in milliseconds
    private Calendar           calendar;     //Calendar taken at start

    public StopWatch() {
	}
	
	/**
	 * This class method returns the current time
	 *
	 * @return String of format: Current time is: HH:MM:SS:MS->  HH:MM:SS:MS
	 */
    public String getCurrentTime() {

		Calendar cal = Calendar.getInstance();
		String currTime = computeCurrentTime(cal);

		return "Current time is: " + currTime;
    }

    /**
     * This internal method computes the current time as a string
     *
     * @return String of format: HH:MM:SS:MS->  HH:MM:SS:MS
     */
    private String computeCurrentTime(Calendar cal) {
		String   hourStr, 
		         minuteStr, 
			     secondStr,
			     miliSecondStr;

		// Calendar.HOUR is the 12-hour field, 0 to 11, so 13:05 shows as hour 01 with no AM/PM
		// marker.
		int hour         = cal.get(Calendar.HOUR);
       	int minute       = cal.get(Calendar.MINUTE);
       	int second       = cal.get(Calendar.SECOND);
       	// Milliseconds run 0 to 999, so this value can need three digits.
       	int miliSecond   = cal.get(Calendar.MILLISECOND);
	
       	hourStr          = DataIO.convertTo2DigitString(hour);
       	minuteStr        = DataIO.convertTo2DigitString(minute);
       	secondStr        = DataIO.convertTo2DigitString(second);
       	miliSecondStr    = DataIO.convertTo2DigitString(miliSecond);

		String outStr = "HH:MM:SS:MS->  " +hourStr+ ":" +minuteStr+ ":" +secondStr+ ":"
						+miliSecondStr;

		return outStr;
    }

	/**
	 * This class method returns the current time and date as a String
	 *
	 *
	 * @return String of format:  HH:MM:SS:MS->  HH:MM:SS:MS;  YR:MNTH:DAY->  YR:MNTH:DAY
	 */
    public String getCurrentTimeAndDate() {
		Calendar cal = Calendar.getInstance();

		String currentDateString = computeCurrentTime(cal);
		String YearStr, MonthStr,DayStr;

		int 	year    = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0 for January, hence the conversion before formatting.
		int	    month   = cal.get(Calendar.MONTH);
		int    	day     = cal.get(Calendar.DAY_OF_MONTH);

		YearStr     = Integer.toString(year);
       	MonthStr    = DataIO.convertTo2DigitString(DataIO.convertMonthFromJavaCalendarValue(month));
       	DayStr      = DataIO.convertTo2DigitString(day);

		String  temp="YR:MNTH:DAY->  ";

		String outStr = "Curent time and date is:  " + currentDateString + ";  " +temp+ 
							YearStr+ ":" +MonthStr+ ":" +DayStr;

		return outStr;
    }

	/**
	 * This begins the elapsed time measurements.
	 *
	 *
	 * @return String of format:  "Curent time at start is: HH:MM:SS:MS"
	 */
    public String start() {
		String currTime;

		// A second start keeps the first start time, so the running segment is not restarted.
		if (watchState == STARTED) 
			return "StopWatch already started, command ignored";

		watchState = STARTED;			// Set Watch State mode to STARTED
		// Only the start moment is stored; elapsed time is derived from it in stop and read.
		calendar = Calendar.getInstance();

		currTime = computeCurrentTime(calendar);

		return "Curent time at start is: " + currTime;
    }


	/**
	 * This end the elapsed time measurements.
	 *
	 *
	 * @return String of format:  "Elapsed time at stop is: xx.yy seconds"
	 */
    public String stop() {
		if (watchState == STOPPED) 
			return "StopWatch already stopped, command ignored";

		watchState = STOPPED;

		//Compute the new added elapsed time
		long newTime = ((Calendar.getInstance()).getTime()).getTime(); 
		long startTime = (calendar.getTime()).getTime(); 
		// Each start-stop pair adds to elapsedTime, so it accumulates until reset, e.g. 1500 ms
		// then 2250 ms gives 3750 ms.
		long newElapsedTime = newTime - startTime; 
		
		//Add the new elapsed time to the elapsed time member variable.
		elapsedTime += newElapsedTime; 	

		// Splits milliseconds into whole seconds and a zero-padded fraction: 3750 gives "3.750", 5
		// gives "0.005".
		long tempTimeMS = elapsedTime % 1000;
		long tempTimeSEC = elapsedTime / 1000;

		return "Elapsed time at stop is: " + Long.toString(tempTimeSEC) + "." +
						String.format("%03d", tempTimeMS) + " seconds";

    }

	/** 
	 * A StopWatch "reset" command brings the elapsed timer back to 0.
	 *
	 */
    public void reset() {
		// Going to STOPPED matters: stop and read only use calendar while STARTED, and it is null
		// after this.
		watchState = STOPPED;		// go to stopped mode
		elapsedTime = 0;			// set elapsedTime to 0
		calendar = null;			// Deallocate old Calendar
    }

	/**
	 * A StopWatch "read" is a read of the watch elapsed time. It can be 
	 * done while the watch is running. In fact, even when the watch has been
	 * stopped, the watch can continue to be read.
	 *
	 * @return String of format:  "Elapsed time at read is: xx.yy seconds"
	 */
	public String read() {
		long currElapsedMSTime;

		// If StopWatch stopped, just continue showing elapsed time saved
		if (watchState == STOPPED)	
			currElapsedMSTime = elapsedTime;
		else {
			//Compute the new added elapsed time
			long currTime	= ((Calendar.getInstance()).getTime()).getTime(); 
			// elapsedTime itself is not changed; the open segment is only added for this reading.
			long oldTime	= (calendar.getTime()).getTime(); 
			long newAddElapsed = currTime - oldTime; 

			// Add elapsedTime and new added elapsed time if StopWatch still running
			currElapsedMSTime = elapsedTime + newAddElapsed;	// Compute new elapsed time
		}

		long tempTimeMS	 = currElapsedMSTime % 1000;
		long tempTimeSEC = currElapsedMSTime / 1000;

		return "Elapsed time at read is: " + Long.toString(tempTimeSEC) + "." +
						String.format("%03d", tempTimeMS) + " seconds";
	}

}
