/*
 * Turns the comma-separated queue entries collected for one host into PrinterServiceID objects for
 * the discovery tree. getNextLevel walks the stored entry list and hands each entry to
 * getPrinterServiceID. That method splits the entry into submitter type, gatekeeper, queue and
 * model, then looks the model up in two parallel tables: getTicketType picks a job ticket kind and
 * getPtrCapFile picks a capability file name. A model missing from the capability table yields
 * null and is left out of the result. The PrinterDef attached to each ID carries a table of
 * backend class names and parameter objects, and the model prefs given at construction are passed
 * on to the submit parameters.
 */
package com.cymelia.jxds.product.lpr;

import com.cymelia.jxds.backends.iPtrIFactoryStatics;
import com.cymelia.jxds.backends.unconnected.UCPtrGetParamList;
import com.cymelia.jxds.core.model.discovery.Discoverer;
import com.cymelia.jxds.core.model.discovery.DiscoveryList;
import com.cymelia.jxds.core.model.iModelPrefs;
import com.cymelia.jxds.core.model.jobticket.JobTicket;
import com.cymelia.jxds.core.model.printer.PrinterDef;
import com.cymelia.jxds.core.model.printer.PrinterServiceID;
import com.cymelia.jxds.core.util.Logger;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 ***********************************************************************
 *
 * Class 		: LPRDiscoverer<P>
 *
 * Description : - This class implements a Discoverer for an LPR printer.
 * 					When LPR admin discovery discovers an ASCIILPR printer, 
 * 					the discoverer associated with it is an instance of this
 * 					class.
 * 					It builds a PrinterServiceID for each printer entry
 * 					in its queue list.
 * 				
 *
 ***********************************************************************
 */
public class LPRDiscoverer extends Discoverer implements iPtrIFactoryStatics {
	private Logger logger = Logger.getInstance();

	// reference for the modelPrefs object passed in from LPRPrintDisc
	private iModelPrefs modelPrefs = null;

	/**
	 * Raw entry lines for this discoverer, each of the form submitter type, gatekeeper, queue,
	 * model with an optional fifth field; it may be null, which getNextLevel treats as an empty
	 * list.
	 */
	private Vector qList;

	/**
	 * With no entry list, getNextLevel returns an empty list, but getPrinterServiceID still works
	 * on any entry passed to it directly.
	 */
	public LPRDiscoverer(String discovererName, iModelPrefs modelPrefs) {
		this(discovererName, modelPrefs, null);
	}

	public LPRDiscoverer(String discovererName,
											iModelPrefs modelPrefs,
											Vector qList) {
		super(discovererName);
		
		logger.log(2, "lpr", "LPRDiscoverer constructor");
		this.modelPrefs	= modelPrefs;
		this.qList = qList;
	}
	
	/**
	 * getNextLevel
	 *
	 * At this level, the next level are PrinterServiceIDs
	 */
	public DiscoveryList getNextLevel() {
		DiscoveryList discoveryList = new DiscoveryList();
		PrinterServiceID service_id; 
		String str;

		logger.log(2, "lpr", "LPRDiscoverer: getNextLevel()");

		// A null list counts as zero printers, so the loop never dereferences it.
		int numPrinters = (qList == null) ? 0 : qList.size();

		for (int i = 0; i < numPrinters; i++) {
			str = (String) qList.elementAt(i);
			// Entries are processed in list order; an entry whose model has no capability file
			// returns null and is skipped rather than added, so the result may hold fewer IDs than
			// entries.
			service_id = getPrinterServiceID(str);
			if (service_id != null) 
				discoveryList.addElement(service_id);
		}

		return discoveryList;
	}

	/**
	 * getPrinterServiceID
	 *
	 * Contruct a service id for the printer description.
	 * If it is an unknown model we cannot build a service id so return null
	 */
	protected PrinterServiceID getPrinterServiceID(String print_queue) {
		// entry format: submitter type, gatekeeper, queue, model
		StringTokenizer tokens = new StringTokenizer(print_queue, ",");
		// Tokens are read by position, so an entry needs at least four non-empty fields.
		// StringTokenizer merges adjacent commas, so "A,,B,C,D" gives four tokens and shifts every
		// field left, and fewer than four throws NoSuchElementException. A fifth field is never
		// read.
		String submitterType = tokens.nextToken();
		String gatekeeper = tokens.nextToken();
		String queue = tokens.nextToken();
		String modelName = tokens.nextToken();

		// get correct ptr definition
		int ticket_type = getTicketType(modelName);
		// The capability table is the only gate: an unknown model still gets the DOCUSP default
		// ticket type above, but its null cap file ends the build here.
		String cap_file = getPtrCapFile(modelName);
		if (cap_file == null)
			return null;

		// build parms for creating printerdef object
		Hashtable parms = new Hashtable(5, 1.0f);
		// Each *_IF key names a backend class as a string and each *_PRAM key holds the object
		// that class is built with; JOBGET, VALIDATEJOB and JOBADMIN get no parameter entry.
		parms.put("PRINTERATTRGET_IF", "unconnected.UCPrinterAttrGetable");
		parms.put("PRINTERATTRGET_PRAM", new UCPtrGetParamList(queue, modelName, cap_file, gatekeeper));
		parms.put("SUBMIT_IF", "lpr.LPRSubmit");
		// The fixed JobTicket.XRXASCII goes into the ticketType slot of LprSubmitParamList, and
		// the model-derived value from getTicketType goes into its printerFamily slot; for model
		// DT135NS that is DOCUTECH_SOLEIL.
		parms.put("SUBMIT_PRAM", new LprSubmitParamList(gatekeeper, queue, JobTicket.XRXASCII, ticket_type, modelPrefs));
		parms.put("JOBGET_IF", "unconnected.UCJobGetable");
		parms.put("VALIDATEJOB_IF", "ipp.middleware.IppValidateJob");
		parms.put("JOBADMIN_IF", "unconnected.UCJobAdmin");

		// build printer definition
		PrinterDef ptrDef = new PrinterDef(queue, submitterType, modelName, parms, PrinterDef.PRINTER_VERSION_1);
		// The queue name serves as both the PrinterDef name and the service ID name, so two
		// entries with the same queue yield IDs with the same name.
		PrinterServiceID psid = new PrinterServiceID(queue);
		psid.setPrinterDef(ptrDef);

		return psid;
	}

	/**
	 * Maps a model name to a JobTicket constant by exact, case-sensitive match. For example,
	 * "DP425" gives DOCUPRINT, while "dp425" or any unlisted name falls through to the DOCUSP
	 * default. Branches that assign DOCUSP repeat the default, so they do not change the result.
	 */
	private int getTicketType(String model) {
		int tt = JobTicket.DOCUSP;

		if (model.equals("DT135NS")) {
			tt = JobTicket.DOCUTECH_SOLEIL;
		} else if (model.equals("DT135NSP")) {
			tt = JobTicket.DOCUTECH_SOLEIL;
		} else if (model.equals("DT65")) {
			tt = JobTicket.DOCUSP;
		} else if (model.equals("DT75")) {
			tt = JobTicket.DOCUSP;
		} else if (model.equals("DT90")) {
			tt = JobTicket.DOCUSP;
		} else if (model.equals("DP65")) {
			tt = JobTicket.DOCUSP;
		} else if (model.equals("DP75")) {
			tt = JobTicket.DOCUSP;
		} else if (model.equals("DP90")) {
			tt = JobTicket.DOCUSP;
		} else if (model.equals("DT6100")) {
			tt = JobTicket.DOCUSP;
		} else if (model.equals("DT6115")) {
			tt = JobTicket.DOCUSP;
		} else if (model.equals("DT6135")) {
			tt = JobTicket.DOCUSP;
		} else if (model.equals("DT6155")) {
			tt = JobTicket.DOCUSP;
		} else if (model.equals("DT6180")) {
			tt = JobTicket.DOCUSP;
		} else if (model.equals("DP96NPS")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP100NPS")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP115NPS")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP135NPS")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP155NPS")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP180NPS")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP4635NPS")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP4050NPS")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP4090NPS")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP92CNPS")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP4850NPS")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP4890NPS")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP100EPS")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP115EPS")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP135EPS")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP155EPS")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP180EPS")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP350")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP500")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP700")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP1000")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP425")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DP850")) {
			tt = JobTicket.DOCUPRINT;
		} else if (model.equals("DC2045")) {
			tt = JobTicket.DOCUSP;
		} else if (model.equals("DC2060")) {
			tt = JobTicket.DOCUSP;
		} else if (model.equals("DC6060")) {
			tt = JobTicket.DOCUSP;
		} else if (model.equals("DCiGen3")) {
			tt = JobTicket.DOCUSP;
		}
		return tt;
	}

	/**
	 * Maps a model name to a capability file name by exact match, with one file shared across
	 * several models; for example, DP65, DP75 and DT90 all give "dt65_75_90.xcp". Any other name
	 * returns null, which makes getPrinterServiceID reject the entry, so a model added to
	 * getTicketType must also be added here or it is never discovered.
	 */
	private String getPtrCapFile(String model) {
		String capFile = null;

		if (model.equals("DT135NS")) {
			capFile = "dt135.xcp";
		} else if (model.equals("DT135NSP")) {
			capFile = "dt135.xcp";
		} else if (model.equals("DP65")) {
			capFile = "dt65_75_90.xcp";
		} else if (model.equals("DP75")) {
			capFile = "dt65_75_90.xcp";
		} else if (model.equals("DP90")) {
			capFile = "dt65_75_90.xcp";
		} else if (model.equals("DT65")) {
			capFile = "dt65_75_90.xcp";
		} else if (model.equals("DT75")) {
			capFile = "dt65_75_90.xcp";
		} else if (model.equals("DT90")) {
			capFile = "dt65_75_90.xcp";
		} else if (model.equals("DT6100")) {
			capFile = "dt61xx.xcp";
		} else if (model.equals("DT6115")) {
			capFile = "dt61xx.xcp";
		} else if (model.equals("DT6135")) {
			capFile = "dt61xx.xcp";
		} else if (model.equals("DT6155")) {
			capFile = "dt61xx.xcp";
		} else if (model.equals("DT6180")) {
			capFile = "dt61xx.xcp";
		} else if (model.equals("DP96NPS")) {
			capFile = "dp100_115_135_nps.xcp";
		} else if (model.equals("DP100NPS")) {
			capFile = "dp100_115_135_nps.xcp";
		} else if (model.equals("DP115NPS")) {
			capFile = "dp100_115_135_nps.xcp";
		} else if (model.equals("DP135NPS")) {
			capFile = "dp100_115_135_nps.xcp";
		} else if (model.equals("DP4635NPS")) {
			capFile = "dp100_115_135_nps.xcp";
		} else if (model.equals("DP155NPS")) {
			capFile = "dp155_180_nps.xcp";
		} else if (model.equals("DP180NPS")) {
			capFile = "dp155_180_nps.xcp";
		} else if (model.equals("DP4050NPS")) {
			capFile = "dp4050_4090.xcp";
		} else if (model.equals("DP4090NPS")) {
			capFile = "dp4050_4090.xcp";
		} else if (model.equals("DP92CNPS")) {
			capFile = "dp92c_4850_4890.xcp";
		} else if (model.equals("DP4850NPS")) {
			capFile = "dp92c_4850_4890.xcp";
		} else if (model.equals("DP4890NPS")) {
			capFile = "dp92c_4850_4890.xcp";
		} else if (model.equals("DP100EPS")) {
			capFile = "dp1xx_eps.xcp";
		} else if (model.equals("DP115EPS")) {
			capFile = "dp1xx_eps.xcp";
		} else if (model.equals("DP135EPS")) {
			capFile = "dp1xx_eps.xcp";
		} else if (model.equals("DP155EPS")) {
			capFile = "dp1xx_eps.xcp";
		} else if (model.equals("DP180EPS")) {
			capFile = "dp1xx_eps.xcp";
		} else if (model.equals("DP350")) {
			capFile = "dp350_500_700_1000.xcp";
		} else if (model.equals("DP500")) {
			capFile = "dp350_500_700_1000.xcp";
		} else if (model.equals("DP700")) {
			capFile = "dp350_500_700_1000.xcp";
		} else if (model.equals("DP1000")) {
			capFile = "dp350_500_700_1000.xcp";
		} else if (model.equals("DP425")) {
			capFile = "dp425_850.xcp";
		} else if (model.equals("DP850")) {
			capFile = "dp425_850.xcp";
		} else if (model.equals("DC2045")) {
			capFile = "dc20xx.xcp";
		} else if (model.equals("DC2060")) {
			capFile = "dc20xx.xcp";
		} else if (model.equals("DC6060")) {
			capFile = "dc6060.xcp";
		} else if (model.equals("DCiGen3")) {
			capFile = "dcigen3.xcp";
		}
		return capFile;
	}
}
