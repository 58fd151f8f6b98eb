/*
 * Plain holder for the parsed command-line values: server, queue, format modifier, job status and
 * job id. Each getter returns exactly what its setter last stored, and nothing here checks or
 * converts the values.
 */
package com.cymelia.jxds.frontends.clc;

//--------------------------------------------
//	Variables
//--------------------------------------------
public class Arguments
{
	private String server_name = null;
	private String queue_name = null;
	/**
	 * Starts at 0; the String fields stay null until their setters are called.
	 */
	private int format_modifier = 0;
	private String job_status = null;
	private String job_id = null;


	public String getServerName()
	{
		return (server_name);
	}

	public void setServerName(String new_name)
	{
		server_name = new_name;
	}

	public String getQueueName()
	{
		return (queue_name);
	}

	public void setQueueName(String new_name)
	{
		queue_name = new_name;
	}

	public int getFormatModifier()
	{
		return (format_modifier);
	}

	public void setFormatModifier(int new_format)
	{
		format_modifier = new_format;
	}

	public String getJobStatus()
	{
		return (job_status);
	}

	public void setJobStatus(String new_status)
	{
		job_status = new_status;
	}

	public String getJobID()
	{
		return (job_id);
	}

	public void setJobID(String new_id)
	{
		job_id = new_id;
	}

}
