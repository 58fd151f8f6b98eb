/*
 * Holds one print job's details as strings and dates and formats them for listings. It builds a
 * static heading row, a matching fixed-width row per job, and one "label = value" line per field
 * for the long view. Each column is either cut or left-padded with spaces to a set width, so
 * shorter text ends up right-aligned. The localized labels come from a static resource object
 * loaded by the constructor, so a JobInfo must have been created before the static heading can be
 * built.
 */
package com.cymelia.jxds.frontends.clc;

import com.cymelia.jxds.core.util.Logger;

import java.text.DateFormat;
import java.util.Date;

//--------------------------------------------
//	Variables
//--------------------------------------------
public class JobInfo extends QueueInfo
{
	/**
 	 * logger
 	 */
	private Logger logger;

	/** holds job sender name */
	private String senderName = "";

	/** holds job name e.g. "Notes on subatomic quarks" */
	private String jobName = "";

	/** holds current job status e.g. "processing" */
	private String jobStatus = "";

	/** holds jobID e.g. 1234 */
	private String jobID = "";

	/** holds copy count information e.g. 200 */
	private String copyCount = "";

	/** holds plex string */
	private String plex = "";

	/** job creation time */
	private Date createTime = null;

	/** job processing time */
	private Date processingTime = null;

	/** job complete time */
	private Date completeTime = null;

	/** size of file */
	private String fileSize = "";

	/** Message resources separated out for i18n.  Specific to a locale */
	private static LocalizedResources rsrc = null;


	//--------------------------------------------
	//	Constructors
	//--------------------------------------------
	public JobInfo()
	{
		super( null, 0, "", "");
		this.logger = Logger.getInstance();
		// Reloads the shared resources on every construction. generateShortHeading relies on this
		// having happened at least once.
		rsrc = new LocalizedResources (this.getClass().getName());
	}

	//--------------------------------------------
	//	public methods
	//--------------------------------------------

	public String getSenderName()
	{
		// an empty sender name is reported as unknown
		final int x = senderName.compareTo("");
		// compareTo throws on a null name, so setSenderName must be given a non-null string. The
		// field starts out empty.
		if ( x == 0)
		{
			return rsrc.getString("unknown");
		}
		else
		{
			return senderName;
		}
	}

	public void setSenderName(String data)
	{
		// Stored as given. An empty string later reads back as the localized unknown text.
		this.senderName = data;
	}

	public String getJobName()
	{
		// an empty job name is reported as unknown
		final int x = jobName.compareTo("");
		// Same rule as the sender name: setJobName must not be given null.
		if ( x == 0)
		{
			return rsrc.getString("unknown");
		}
		else
		{
			return jobName;
		}
	}

	public void setJobName(String data)
	{
		this.jobName = data;
	}

	public String getJobStatus()
	{
		// Unlike the sender and job names, an empty status, id, copy count, plex or file size is
		// returned unchanged.
		return jobStatus;
	}

	public void setJobStatus(String data)
	{
		this.jobStatus = data;
	}

	public String getJobID()
	{
		return jobID;
	}

	public void setJobID(String data)
	{
		this.jobID = data;
	}

	public String getCopyCount()
	{
		return copyCount;
	}

	public void setCopyCount(String data)
	{
		this.copyCount = data;
	}

	public String getPlex()
	{
		return plex;
	}

	public void setPlex(String data)
	{
		this.plex = data;
	}

	public Date getCreateTime()
	{
		// Null until set. The long-format line for this time prints the localized timeUnavailable
		// text in that case.
		return this.createTime;
	}

	public void setCreateTime(Date data)
	{
		this.createTime = data;
	}

	public Date getProcessingTime()
	{
		return this.processingTime;
	}

	public void setProcessingTime(Date data)
	{
		this.processingTime = data;
	}

	public Date getCompleteTime()
	{
		return this.completeTime;
	}

	public void setCompleteTime(Date data)
	{
		this.completeTime = data;
	}

	public String getFileSize()
	{
		return this.fileSize;
	}

	public void setFileSize(String data)
	{
		this.fileSize = data;
	}

	//--------------------------------------------
	//	public static methods
	//--------------------------------------------
	public static String generateShortHeading()
	{
		// rsrc is null until some JobInfo has been constructed, so callers must handle the null
		// return.
		if (rsrc == null)
		{
			(Logger.getInstance()).log(1,"listjob", "Message resources not found (are null)");
			return null;
		}

		/** sender Name */
		StringBuffer senderNameTitleStringBuf = new StringBuffer(rsrc.getString("senderNameShort"));
		// A title is cut to 20 characters, or padded with the first (20 - length) characters of
		// PrinterInfo.SPACES inserted at the front. A 5-character title gets 15 spaces in front of
		// it. SPACES must therefore be at least as long as the widest column, 30, or insert throws
		// IndexOutOfBoundsException.
		if (senderNameTitleStringBuf.length() > 20)
		{
			senderNameTitleStringBuf.setLength(20);
		}
		else if(senderNameTitleStringBuf.length() < 20)
		{
			senderNameTitleStringBuf = senderNameTitleStringBuf.insert(0,PrinterInfo.SPACES,0,20 - senderNameTitleStringBuf.length());
		}

		/** JobName */
		StringBuffer jobNameTitleStringBuf = new StringBuffer(rsrc.getString("jobNameShort"));
		// The same rule applies to every column, with widths of 30 for job name, 10 for id, 15 for
		// queue, 25 for printer and 20 for status.
		if (jobNameTitleStringBuf.length() > 30)
		{
			jobNameTitleStringBuf.setLength(30);
		}
		else if(jobNameTitleStringBuf.length() < 30)
		{
			jobNameTitleStringBuf = jobNameTitleStringBuf.insert(0,PrinterInfo.SPACES,0,30 - jobNameTitleStringBuf.length());
		}

		/** Job ID */
		StringBuffer jobIDTitleStringBuf = new StringBuffer(rsrc.getString("jobIDShort"));
		if (jobIDTitleStringBuf.length() > 10)
		{
			jobIDTitleStringBuf.setLength(10);
		}
		else if(jobIDTitleStringBuf.length() < 10)
		{
			jobIDTitleStringBuf = jobIDTitleStringBuf.insert(0,PrinterInfo.SPACES,0,10 - jobIDTitleStringBuf.length());
		}

		/** Queue Name */
		StringBuffer queueNameTitleStringBuf = new StringBuffer(rsrc.getString("queueNameTitleShort"));
		if (queueNameTitleStringBuf.length() > 15)
		{
			queueNameTitleStringBuf.setLength(15);
		}
		else if(queueNameTitleStringBuf.length() < 15)
		{
			queueNameTitleStringBuf = queueNameTitleStringBuf.insert(0,PrinterInfo.SPACES,0,15 - queueNameTitleStringBuf.length());
		}

		/** Printer Name */
		StringBuffer printerNameTitleStringBuf = new StringBuffer(rsrc.getString("printerNameTitleShort"));
		if (printerNameTitleStringBuf.length() > 25)
		{
			printerNameTitleStringBuf.setLength(25);
		}
		else if(printerNameTitleStringBuf.length() < 25)
		{
			printerNameTitleStringBuf = printerNameTitleStringBuf.insert(0,PrinterInfo.SPACES,0,25 - printerNameTitleStringBuf.length());
		}

		/** Job Status */
		StringBuffer jobStatusTitleStringBuf = new StringBuffer(rsrc.getString("statusShort"));
		if (jobStatusTitleStringBuf.length() > 20)
		{
			jobStatusTitleStringBuf.setLength(20);
		}
		else if(jobStatusTitleStringBuf.length() < 20)
		{
			jobStatusTitleStringBuf = jobStatusTitleStringBuf.insert(0,PrinterInfo.SPACES,0,20 - jobStatusTitleStringBuf.length());
		}

		// Columns are joined by two spaces, so the heading is always 20+30+10+15+25+20 characters
		// plus ten separator characters, 130 in all.
		String tmpString = new String (senderNameTitleStringBuf.toString() + "  " + jobNameTitleStringBuf.toString() + "  "
			+ jobIDTitleStringBuf.toString() + "  " + queueNameTitleStringBuf.toString() + "  " + printerNameTitleStringBuf.toString()
			+ "  " + jobStatusTitleStringBuf.toString());

		return tmpString;
	}

	/** public methods */
	public String generateShortJobInfo()
	{

		/** sender Name */
		StringBuffer senderNameStringBuf = new StringBuffer(this.getSenderName());
		// The first five columns use the heading's widths so each value sits under its title. The
		// getters supply the unknown text for empty sender and job names.
		if (senderNameStringBuf.length() > 20)
		{
			senderNameStringBuf.setLength(20);
		}
		else if(senderNameStringBuf.length() < 20)
		{
			senderNameStringBuf = senderNameStringBuf.insert(0,PrinterInfo.SPACES,0,20 - senderNameStringBuf.length());
		}
		/** JobName */
		StringBuffer jobNameStringBuf = new StringBuffer(this.getJobName());
		if (jobNameStringBuf.length() > 30)
		{
			jobNameStringBuf.setLength(30);
		}
		else if(jobNameStringBuf.length() < 30)
		{
			jobNameStringBuf = jobNameStringBuf.insert(0,PrinterInfo.SPACES,0,30 - jobNameStringBuf.length());
		}
		/** Job ID */
		StringBuffer jobIDStringBuf = new StringBuffer(this.getJobID());
		if (jobIDStringBuf.length() > 10)
		{
			jobIDStringBuf.setLength(10);
		}
		else if(jobIDStringBuf.length() < 10)
		{
			jobIDStringBuf = jobIDStringBuf.insert(0,PrinterInfo.SPACES,0,10 - jobIDStringBuf.length());
		}
		/** Queue Name */
		StringBuffer queueNameStringBuf = new StringBuffer(this.getQueueName());
		if (queueNameStringBuf.length() > 15)
		{
			queueNameStringBuf.setLength(15);
		}
		else if(queueNameStringBuf.length() < 15)
		{
			queueNameStringBuf = queueNameStringBuf.insert(0,PrinterInfo.SPACES,0,15 - queueNameStringBuf.length());
		}

		/** Printer Name */
		StringBuffer printerNameStringBuf = new StringBuffer(this.getPrinterName());
		// The queue and printer names come from the superclass getters. A null from either would
		// make the StringBuffer constructor throw NullPointerException.
		if (printerNameStringBuf.length() > 25)
		{
			printerNameStringBuf.setLength(25);
		}
		else if(printerNameStringBuf.length() < 25)
		{
			printerNameStringBuf = printerNameStringBuf.insert(0,PrinterInfo.SPACES,0,25 - printerNameStringBuf.length());
		}

		/** Job Status */
		StringBuffer jobStatusStringBuf = new StringBuffer(this.getJobStatus());
		// The status is padded to 25 here, while the heading pads its title to 20.
		if (jobStatusStringBuf.length() > 25)
		{
			/** a longer status is not truncated */
		}
		else if(jobStatusStringBuf.length() < 25)
		{
			jobStatusStringBuf = jobStatusStringBuf.insert(0,PrinterInfo.SPACES,0,25 - jobStatusStringBuf.length());
		}

		// A row is at least 135 characters long: 20+30+10+15+25+25 plus five two-space gaps.
		String tmpString = new String (senderNameStringBuf.toString() + "  " + jobNameStringBuf.toString() + "  "
			+ jobIDStringBuf.toString() + "  " + queueNameStringBuf.toString() + "  " + printerNameStringBuf.toString()
			+ "  " + jobStatusStringBuf.toString());

		return tmpString;
	}


	/** sender Name */
	public String generateLongSenderName()
	{
		// The label is cut or left-padded to 30, then followed by " = " and the value. A
		// 6-character label gets 24 spaces in front, so the equals signs fall at the same column
		// in every long line.
		StringBuffer iStringBuffer = new StringBuffer (rsrc.getString("senderNameTitleLong"));
		if(iStringBuffer.length() > 30)
		{
			iStringBuffer.setLength(30);
		}
		else if(iStringBuffer.length() < 30)
		{
			iStringBuffer = iStringBuffer.insert(0,PrinterInfo.SPACES,0,30 - iStringBuffer.length());
		}

		// append changes iStringBuffer in place, so equalSignl is the same buffer, not a copy.
		final StringBuffer equalSignl = iStringBuffer.append(" = ");
		return (new StringBuffer(equalSignl.toString() + this.getSenderName()).toString());
	}

	/** job Name */
	public String generateLongJobName()
	{
		// The value is the job name getter's result, so an empty name shows as the localized
		// unknown text.
		StringBuffer iStringBuffer = new StringBuffer (rsrc.getString("jobNameTitleLong"));
		if(iStringBuffer.length() > 30)
		{
			iStringBuffer.setLength(30);
		}
		else if(iStringBuffer.length() < 30)
		{
			iStringBuffer = iStringBuffer.insert(0,PrinterInfo.SPACES,0,30 - iStringBuffer.length());
		}

		final StringBuffer equalSignl = iStringBuffer.append(" = ");
		return (new StringBuffer(equalSignl.toString() + this.getJobName()).toString());
	}

	/** job status */
	public String generateLongJobStatus()
	{
		// The status is appended exactly as stored, even when it is empty.
		StringBuffer iStringBuffer = new StringBuffer (rsrc.getString("jobStatusTitleLong"));
		if(iStringBuffer.length() > 30)
		{
			iStringBuffer.setLength(30);
		}
		else if(iStringBuffer.length() < 30)
		{
			iStringBuffer = iStringBuffer.insert(0,PrinterInfo.SPACES,0,30 - iStringBuffer.length());
		}

		final StringBuffer equalSignl = iStringBuffer.append(" = ");
		return (new StringBuffer(equalSignl.toString() + this.getJobStatus()).toString());
	}

	/** job ID */
	public String generateLongJobID()
	{
		// Same 30-wide label layout. The id is shown as stored, with no numeric formatting.
		StringBuffer iStringBuffer = new StringBuffer (rsrc.getString("jobIDTitleLong"));
		if(iStringBuffer.length() > 30)
		{
			iStringBuffer.setLength(30);
		}
		else if(iStringBuffer.length() < 30)
		{
			iStringBuffer = iStringBuffer.insert(0,PrinterInfo.SPACES,0,30 - iStringBuffer.length());
		}

		final StringBuffer equalSignl = iStringBuffer.append(" = ");
		return (new StringBuffer(equalSignl.toString() + this.getJobID()).toString());
	}

	/** copy count */
	public String generateLongCopyCount()
	{
		// The copy count is a string, so it is printed exactly as set, with no check that it is a
		// number.
		StringBuffer iStringBuffer = new StringBuffer (rsrc.getString("copyCountTitleLong"));
		if(iStringBuffer.length() > 30)
		{
			iStringBuffer.setLength(30);
		}
		else if(iStringBuffer.length() < 30)
		{
			iStringBuffer = iStringBuffer.insert(0,PrinterInfo.SPACES,0,30 - iStringBuffer.length());
		}

		final StringBuffer equalSignl = iStringBuffer.append(" = ");
		return (new StringBuffer(equalSignl.toString() + this.getCopyCount()).toString());
	}

	/** plex */
	public String generateLongPlex()
	{
		// The plex text is shown raw, with no lookup in the resources.
		StringBuffer iStringBuffer = new StringBuffer (rsrc.getString("plexTitleLong"));
		if(iStringBuffer.length() > 30)
		{
			iStringBuffer.setLength(30);
		}
		else if(iStringBuffer.length() < 30)
		{
			iStringBuffer = iStringBuffer.insert(0,PrinterInfo.SPACES,0,30 - iStringBuffer.length());
		}

		final StringBuffer equalSignl = iStringBuffer.append(" = ");
		return (new StringBuffer(equalSignl.toString() + this.getPlex()).toString());
	}

	/** creation time */
	public String generateLongCreationTime()
	{
		StringBuffer iStringBuffer = new StringBuffer (rsrc.getString("creationTimeTitleLong"));
		if(iStringBuffer.length() > 30)
		{
			iStringBuffer.setLength(30);
		}
		else if(iStringBuffer.length() < 30)
		{
			iStringBuffer = iStringBuffer.insert(0,PrinterInfo.SPACES,0,30 - iStringBuffer.length());
		}

		final StringBuffer equalSignl = iStringBuffer.append(" = ");
		String time = null;
		if (this.getCreateTime() != null)
		{
			// Formatted in the default locale's date-and-time style, so the text depends on the
			// JVM's locale settings.
			time = DateFormat.getDateTimeInstance().format(this.getCreateTime());
		}
		else
		{
			// A job with no creation time still gets a full line, with the localized placeholder
			// as its value.
			time = rsrc.getString("timeUnavailable");
		}
		return (new StringBuffer(equalSignl.toString() + time).toString());
	}

	/** processing time */
	public String generateLongProcessingTime()
	{
		StringBuffer iStringBuffer = new StringBuffer (rsrc.getString("processingTimeTitleLong"));
		if(iStringBuffer.length() > 30)
		{
			iStringBuffer.setLength(30);
		}
		else if(iStringBuffer.length() < 30)
		{
			iStringBuffer = iStringBuffer.insert(0,PrinterInfo.SPACES,0,30 - iStringBuffer.length());
		}

		final StringBuffer equalSignl = iStringBuffer.append(" = ");
		String time = null;
		if (this.getProcessingTime() != null)
		{
			// Uses the same default-locale date-and-time format as the creation time, so the time
			// lines look alike.
			time = DateFormat.getDateTimeInstance().format(this.getProcessingTime());
		}
		else
		{
			time = rsrc.getString("timeUnavailable");
		}
		return (new StringBuffer(equalSignl.toString() + time).toString());
	}

	/** complete time */
	public String generateLongCompleteTime()
	{
		StringBuffer iStringBuffer = new StringBuffer (rsrc.getString("completeTimeTitleLong"));
		if(iStringBuffer.length() > 30)
		{
			iStringBuffer.setLength(30);
		}
		else if(iStringBuffer.length() < 30)
		{
			iStringBuffer = iStringBuffer.insert(0,PrinterInfo.SPACES,0,30 - iStringBuffer.length());
		}

		final StringBuffer equalSignl = iStringBuffer.append(" = ");
		String time = null;
		if (this.getCompleteTime() != null)
		{
			// Formatted the same way as the other two times. A null complete time falls through to
			// the placeholder.
			time = DateFormat.getDateTimeInstance().format(this.getCompleteTime());
		}
		else
		{
			time = rsrc.getString("timeUnavailable");
		}
		return (new StringBuffer(equalSignl.toString() + time).toString());
	}

	/** file size */
	public String generateLongFileSize()
	{
		StringBuffer iStringBuffer = new StringBuffer (rsrc.getString("fileSizeTitleLong"));
		if(iStringBuffer.length() > 30)
		{
			iStringBuffer.setLength(30);
		}
		else if(iStringBuffer.length() < 30)
		{
			iStringBuffer = iStringBuffer.insert(0,PrinterInfo.SPACES,0,30 - iStringBuffer.length());
		}

		final StringBuffer equalSignl = iStringBuffer.append(" = ");
		// The size string is appended as stored, with no unit or formatting added.
		return (new StringBuffer(equalSignl.toString() + this.getFileSize()).toString());
	}


}
