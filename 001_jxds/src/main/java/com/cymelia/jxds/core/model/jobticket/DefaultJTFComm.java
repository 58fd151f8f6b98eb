package com.cymelia.jxds.core.model.jobticket;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;

/**
 * The default/generic/base JTFComm class which never returns a match.
 */
public final class DefaultJTFComm extends JTComm {
	/**
	 * The logger is fetched once here and shared by every method's debug output.
	 */
	private Logger logger;

	/**
	Default constructor.
	 */
	public DefaultJTFComm() {
		logger = Logger.getInstance();
	}

	/**
	Returns a blank ID only attribute list.
	 */
	public AttrIDOList getJTAttrIDOList() {
		return new AttrIDOList();
	}
	/**
	Returns a blank attribute list.
	*/
	public AttrList getJTAttrList() {
		return new AttrList();
	}
	/**
	Returns null, this stub holds no attributes.
	 */
	public AttrNode getJTAttr(AttrIDO id){
		return (AttrNode) null;
	}
	/**
	 * Checks to see if the specified XPIF filename is for the base DefaultJTFComm class.
	 *
 	 * <p>Note, DefaultJTFComm simply returns a no match on this request.
	 *
	 * @param	XPIFFileName Name of the XPIF file to check.
	 * 
	 * @return 							-709 for no match.
	 */
	public int isTicketOfThisType(String XPIFFileName) {
		String debug = "DefaultJTFComm:isTicketOfThisType, ticket name: ";
		logger.log(2, "jobticket", debug + XPIFFileName);

		// JobTicket.readJobTicket treats -709 as no match and moves on to the next format class,
		// so this stub never ends the poll.
		return -709;
	}

	/**
	 * Default readJobTicket.
	 *
	 * @param	XPIFFileName Name of the XPIF file to check.
	 *
	 * @return 							The ticket format results.
	 */
	public int readJobTicket(String XPIFFileName) {
		String debug = "DefaultJTFComm: readJobTicket - YIKES, SHOULD NEVER BE IN HERE!!!!!!!";
		logger.log(1, "jobticket", debug);
		// Any value other than 100 keeps JobTicket.readJobTicket from storing this object as the
		// ticket's reader, so 101 can never make it the active reader.
		return 101;
	}

	/**
	 * Default writeJobTicket.
	 *
	 * @param	jobId 					The ID of the job object to write to an XPIF ticket
	 * @param	XPIFFileName Name of the XPIF file to check.
	 * @param	ticketFormat The format of the ticket to write.
	 *
	 * @return 							The ticket format results.
	 */
	public int writeJobTicket(SimpleID jobId, String XPIFFileName, int ticketFormat) {
		String debug = "DefaultJTFComm: writeJobTicket - YIKES, SHOULD NEVER BE IN HERE!!!!!!!";
		logger.log(1, "jobticket", debug);
		// Because the result is not 100, JobTicket.writeJobTicket keeps its previous file name.
		return -710;
	}

	/**
	 * Default writeJobTicket.
	 *
	 * @param	ticket The JobTicket object to write to an XPIF ticket
	 * @param	XPIFFileName Name of the XPIF file to check.
	 * @param	ticketFormat The format of the ticket to write.
	 *
	 * @return 							The ticket format results.
	 */
	public int writeJobTicket( JobTicket ticket, String XPIFFileName, int ticketFormat) {
		String debug = "DefaultJTFComm: writeJobTicket2 - YIKES, SHOULD NEVER BE IN HERE!!!!!!!";
		logger.log(1, "jobticket", debug);
		// This returns the same -710 as the SimpleID overload, so callers see one code whichever
		// writer path was taken.
		return -710;
	}
} // DefaultJTFComm class
