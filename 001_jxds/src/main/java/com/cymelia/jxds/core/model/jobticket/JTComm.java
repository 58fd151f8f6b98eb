package com.cymelia.jxds.core.model.jobticket;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.util.SimpleID;

/**
 * The base JTFComm class.  This is an abstract class and cannot be instantiated.  It is simply a base
 * on which all other format classes can be built.  All modules extending this class must provide a generic
 * default constructor.
 * 
 * @see     iJTComm
 */
public abstract class JTComm implements iJTComm {

	/**
	 * Write a job ticket from an ID only attribute list.
	 * 
	 * @param	jobId 				        The id of the job to use as the basis of the ticket.  
	 * Note that this job must ALREADY exist in memory.
	 * @param	filename			        The filename to write the XPIF ticket to(path included).
	 * @param	ticketFormatToWriteTo       The final format of the ticket (i.e. xpif10); unsigned.
	 *
	 * @return								The success of the ticket write.
	 */
	public abstract int writeJobTicket(SimpleID jobId, String filename, int ticketFormatToWriteTo);

	
	/**
	 * Write a job ticket from the ID only attribute list of a job/document.
	 * 
	 * @param	ticket                      The job ticket to write - Note, this job ticket must be already filled in!
	 * @param	filename			        The filename to write the XPIF ticket to(path included).
	 * @param	ticketFormatToWriteTo       The final format of the ticket (i.e. xpif10); unsigned
	 *
	 * @return	The success of the ticket write.
	 */
	public abstract int writeJobTicket(JobTicket ticket, String filename, int ticketFormatToWriteTo);

	/**
	 * Reads the specified job ticket and updates the job object.
 	 *
	 * @param	filename 	The filename to read the XPIF ticket from(path included).
	 *
	 * @return 				The results of the ticket read.
	 */
	public abstract int readJobTicket(String filename);
	
		/**
	 * Determines if specified to ticket file can be read by this ticket reader/writer.
 	 * 
	 * @param	filename 	The filename to read the job ticket(path included).
	 *
	 * @return 				Whether thie file can be read by this module or a matching error code.
	 */
	public abstract int isTicketOfThisType(String filename);
	
	/**
	 * Gets the ticket attribute associated with the incoming attribute.
	 * @param ID The incoming attribute.
	 */
	public abstract AttrNode getJTAttr(AttrIDO ID);
	
	/**
	Returns a fully filled in attribute list of classes, values, instances, and data.
	 */
	public abstract AttrList getJTAttrList();
		
	/**
	Returns a fully filled in ID only attribute list.
	 */
	public abstract AttrIDOList getJTAttrIDOList();
}
