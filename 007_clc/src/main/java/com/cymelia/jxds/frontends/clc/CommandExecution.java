/*
 * Carries out the command-line printing steps against a shared Model. setPrinter turns a
 * "server/queue" string into a printer through discovery, loadJob and loadFile hand a job ticket
 * and a document to the model, checkJob validates the job and submitJob sends it. Every public
 * method first checks that the prompt, model and resources are not null. After each model call the
 * prompt's checkModelErrors is consulted, and its answer becomes the method's success flag.
 * checkJob and submitJob read the printer, job and file from the prompt and stop with a message
 * when one they need is null.
 */
package com.cymelia.jxds.frontends.clc;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.model.Model;
import com.cymelia.jxds.core.model.discovery.Discoverer;
import com.cymelia.jxds.core.model.discovery.DiscoveryList;
import com.cymelia.jxds.core.model.discovery.DiscoveryObject;
import com.cymelia.jxds.core.model.discovery.ServiceID;
import com.cymelia.jxds.core.util.Logger;

import java.io.File;
import java.util.StringTokenizer;

//--------------------------------------------
//	Variables
//--------------------------------------------
public class CommandExecution
{
	/** class Logger */
	private Logger logger;

	/** class JXDSPrompt */
	private static JXDSPrompt m_cmdPrompt = null;

	/** LocalizedResources */
	private static LocalizedResources m_Res = null;

	/**
	 * The prompt, model and resources are static, so constructing another CommandExecution
	 * replaces them for every existing instance too.
	 */
	private static Model m_Model;

	/** server name and queue name pulled out of printer string */
	private String serverName = null;
	/**
	 * parsePrinterArgument sets both names. generatePrinterHandle compares queueName with each
	 * service name, so the parse has to run before the discovery walk.
	 */
	private String queueName = null;

	/** printer handle of the matching queue, as a string; passed on to the model */
	private String printerHandleString = null;

	/** set true once the server has been discovered */
	private boolean serverFound = false;




	//--------------------------------------------
	//	Constructors
	//--------------------------------------------
	public CommandExecution(JXDSPrompt cmdPrompt, Model model)
	{
		this.logger = Logger.getInstance();

		/** set up on arrival */
		m_cmdPrompt = cmdPrompt;
		m_Model = model;
		m_Res = new LocalizedResources (this.getClass().getName());


	}

	//--------------------------------------------
	//	public methods
	//--------------------------------------------

	public boolean checkJob(String data)
	{
		boolean success = true;

		if (this.nullClassReference())
		{ return false; }

		// There are three cases. A name equal to the current ticket is used as it is. A different
		// name is loaded first, so data "a" with current ticket "b" calls loadJob("a") before
		// validating. A null name falls back to the current ticket and fails only when there is
		// none.
		final String jobTicket = m_cmdPrompt.getJob();
		if(data != null)
		{
			if (data.equals(jobTicket))
			{
				// Note: already maintained in model
			}
			else
			{
				success = this.loadJob(data);
			}
		}
		else if(jobTicket == null)
		{
			success = false;
		}

		if(success)
		{
			success = this.checkJob();
		}
		else
		{
			// Also reached when loadJob fails, so this one message covers a ticket that would not
			// load.
			JXDSPrompt.p(m_Res.getString("JobTicketNotSetcantValidate"));
			JXDSPrompt.p();
		}

		return success;
	}

	private boolean checkJob()
	{
		boolean success = true;

		/** make sure all references are not null before we get started */
		if (this.nullClassReference())
		{ return false; }

		// Validates the ticket already held by the model. A progress line is printed first, and a
		// blank line closes the output in every case.
		final String printerString = m_cmdPrompt.getPrinter();
		final String jobTicket = m_cmdPrompt.getJob();

		JXDSPrompt.p(m_Res.getString("ValidatingJob"));

		/** see if job ticket and printer are available */
		if((null == printerString) || (null == jobTicket)) 
		{
			success = false;
			JXDSPrompt.p (m_Res.getString("UnabletoValidateJob"));
		}

		if (success)
		{
			logger.log(2, "clc", "Validating: " + jobTicket);
			final int result = m_Model.validateJob();

			if (result != 0)
			{
			}
			// checkModelErrors is evaluated first, so it runs even when validateJob returned
			// something other than 206. The job counts as valid only when both checks pass.
			success = m_cmdPrompt.checkModelErrors() && result == 206;
		}
		if(success)
		{
			JXDSPrompt.p(m_Res.getString("JobTicketisValid"));
		}
		JXDSPrompt.p();
		return success;
	}

	/**  SUBMISSION */
	public boolean submitJob()
	{
		AttrList list = null;

		boolean success = true;

		/** make sure all references are not null before we get started */
		if (this.nullClassReference())
		{ return false; }

		final String printerString = m_cmdPrompt.getPrinter();
		final String filename = m_cmdPrompt.getFile();

		 // Unless the prompt has initialized and its send-job flag is set, nothing is printed or
		 // sent, and the method returns true.
		 if (m_cmdPrompt.hasInitialized() && m_cmdPrompt.getSendJob())
		{
			/** see if printer and file are available */
			if((null == printerString) || (null == filename)) 
			{
				success = false;
				JXDSPrompt.p (m_Res.getString("UnabletoPrintJob"));
			}

			// Check Job before Print Job
			if(success)
			{
				// With the prompt's check-job flag on, a failed validation blocks submission and
				// prints PrintingHalted.
				if(m_cmdPrompt.getCheckJob())
				{
					success = this.checkJob();
				}
				
				if(success)
				{
					list = m_Model.submitJob();
					if(list != null)
					{
						// The job id is printed only when the returned list holds a job-id
						// attribute. Its value is cast to IppInteger, so any other value type
						// throws ClassCastException.
						AttrNode jobIdNode = list.getAttribute(new AttrIDO("job-id"));	
						if(jobIdNode != null)
						{
							final int jobIDNumber = ((IppInteger)jobIdNode.getValue()).getValue();
							JXDSPrompt.p (m_Res.getString("JobID") + " " + jobIDNumber);
						}
					}
					// Success depends only on the model's error state, not on whether a job id
					// came back.
					success = m_cmdPrompt.checkModelErrors();
				}
				else
				{
					JXDSPrompt.p(m_Res.getString("PrintingHalted"));
				}
			}
			JXDSPrompt.p();
		}
		return success;
	}

 	public boolean setPrinter(String printerString)
 	{
		String newPrinterHandle = null;
		final DiscoveryList dList = null;
		String discoveryURLString;

		if ( this.nullClassReference())
		{ return false; }

		int count = 0;
 
		boolean success = true;

			// Four steps in order: split the string, reach the server's discoverer through a URL,
			// search its tree for the queue, then make the created printer the model's current
			// one.
			success = this.parsePrinterArgument (printerString);
			if(success)
			{

				discoveryURLString = this.buildDiscoveryURLString(serverName);
				logger.log(1, "clc", "CommandExecution:setPrinter, about to try and discover printer string: " + discoveryURLString);
				
				// A null discoverer means the server did not answer. The method then returns false
				// at once, leaving printerHandleString unchanged.
				Discoverer discoverClient = m_Model.checkForDiscoverer(0, discoveryURLString);
				
				if (discoverClient == null)
				{
					logger.log(2, "clc", "server: " + serverName + " not found.");
					JXDSPrompt.p (m_Res.getString("ServerNotFound"));
					return false;
				}
				else
				{
					serverFound = true;
				}
				
				DiscoveryList resultsList = new DiscoveryList();
				resultsList.addElement(discoverClient);
				// Cleared before the walk so that a handle left over from an earlier call cannot
				// be taken as a match on this server.
				printerHandleString = null;
				// The walk needs a list at every level, so the server's discoverer is wrapped in a
				// one-element list to start it.
				generatePrinterHandle(resultsList,"");
				
				count = 0;
				if (printerHandleString != null)
				{
					// The handle was stored with Integer.toString, so parsing it back gives the
					// same int that createPrinter returned.
					final int number = Integer.parseInt(printerHandleString);
					
					m_Model.setPrinter(number);
					success = m_cmdPrompt.checkModelErrors();
				}
				else if((printerHandleString == null) && (serverFound))
				{
					// The server answered, but no queue with the requested name was found or a
					// printer could not be created for it.
					JXDSPrompt.p(m_Res.getString("ServerFoundButNoQueue"));
					success = false;
				}
			}
		
		return success;
 	}


	public boolean loadJob(String jobTicketFilename)
	{
		if(this.nullClassReference())
		{ return false; }
		
		int xctNumber = 0;
		boolean success = true;

		// Success depends only on the model's error state after the ticket is set.
		m_Model.setJobTicket(jobTicketFilename);
		success = m_cmdPrompt.checkModelErrors();

		return success;
	}

	
	public boolean loadFile(String data)
	{
		boolean success = true;

		if (this.nullClassReference())
		{ return false; }
		
		int count = 0;

		final  File file = new File(data);
		// A missing or unreadable path fails here without any message and without calling the
		// model. A readable one is added as a document with the flag false.
		success = file.canRead();
		if(success)
		{
			m_Model.addDocument(data, false);
			success = m_cmdPrompt.checkModelErrors();
		}
		return success;
	}



	//--------------------------------------------
	//	private methods
	//--------------------------------------------

	private boolean nullClassReference()
	{
		boolean result = false;

		// Returns true if any of the three static references is missing. Every public method then
		// returns false before doing any work.
		if (null == m_Res || null == m_Model || null == m_cmdPrompt)
		{
			result = true;
		}
		return result;
	}


	private boolean parsePrinterArgument(String printerString)
	{
		int index = 0;
		boolean success = false;

		// StringTokenizer treats each character of "//" as its own delimiter and skips empty
		// tokens. So "srv/q" and "srv//q" both give srv and q, while "srv/q/x" gives three tokens
		// and is rejected.
		StringTokenizer st = new StringTokenizer (printerString,"//");
		if (st.countTokens() != 2)
		{
			logger.log(1, "clc","CommandExecution:parsePrinterInput, got wrong number of tokens for printer string: " + st.countTokens());
			JXDSPrompt.p(m_Res.getString("BadServerQueueFromat"));
			return false;
		}
		
		// These fields are overwritten only on success. After a rejected string, the names from
		// the previous call remain.
		serverName = st.nextToken();
		queueName = st.nextToken();
		success = true;
		return success;
	}

	private String buildDiscoveryURLString(String serverName)
	{
		// Puts the http scheme in front of the server name and port 631 plus a fixed IPPServlet
		// path after it. The name itself is not checked or escaped.
		String result = new StringBuffer(serverName).insert(0, "http://")
			.append(":631").append("/servlet/IPPServlet.IppPrinter").toString();
		return result;
	}


	/** walks the discovery list recursively and creates a printer for the queue matching queueName */
	private void generatePrinterHandle(DiscoveryList results, String printerName)
	{
		ServiceID newServiceID;
		DiscoveryObject dObject;
		int descovered;
		boolean success;
		String dObjectName;

		// Depth-first search. Type 0 entries are discoverers whose children are searched in turn.
		// Type 1 entries are services compared with queueName, ignoring case. Any other type is
		// only logged.
		for (int j = 0; j < results.size(); ++j)
		{
			dObject = (DiscoveryObject)results.elementAt(j);
			descovered = dObject.getDiscoveryType();
			dObjectName = dObject.getName();
			switch (descovered)
			{
				case 0:
				{
					// A discoverer whose name starts with an asterisk is skipped along with its
					// whole subtree.
					if (dObjectName.startsWith("*"))
					{
						break;
					}
					logger.log(2, "clc", "CommandExecution:generatePrinterHandle: printer name is: " + dObjectName);

					Discoverer printerClient = (Discoverer) dObject;
					DiscoveryList pList = printerClient.getNextLevel();
					generatePrinterHandle(pList, dObjectName);
					break;
				}
				case 1:
				{
					logger.log(2, "clc", "CommandExecution:generatePrinterHandle: queue name is: "+ dObjectName);
					if(dObjectName.compareToIgnoreCase(queueName) == 0)
					{
						// Every matching service gets a printer created in the model. When several
						// match, the handle from the last successful creation is the one kept.
						final int printerHandle = m_Model.createPrinter((ServiceID)dObject);
						success = m_cmdPrompt.checkModelErrors();
						if(success)
						{
							printerHandleString = Integer.toString(printerHandle);
						}
					}
					break;
				}
				default:
				{
					logger.log(1, "clc", "CommandExecution:generatePrinterHandle: getLists found a bad discovery object");
					break;
				}
			} //end switch
		}
	}



}
