package com.cymelia.jxds.core.model;

import com.cymelia.jxds.core.attribute.AttrIDList;
import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrIDOWithContext;
import com.cymelia.jxds.core.attribute.AttrKernel;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.AttributeManager;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.Ipp1SetOfMixed;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.attribute.iAttrObserver;
import com.cymelia.jxds.core.config.JxdsStreamFinder;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.defines.Handle;
import com.cymelia.jxds.core.model.conflictsmanager.ConflictsManager;
import com.cymelia.jxds.core.model.discovery.Discoverer;
import com.cymelia.jxds.core.model.discovery.DiscoveryList;
import com.cymelia.jxds.core.model.discovery.DiscoveryObject;
import com.cymelia.jxds.core.model.discovery.ServiceDiscovery;
import com.cymelia.jxds.core.model.discovery.ServiceID;
import com.cymelia.jxds.core.model.jobticket.JobTicket;
import com.cymelia.jxds.core.model.printer.PtrP1;
import com.cymelia.jxds.core.model.printer.iPrinter;
import com.cymelia.jxds.core.util.AttrSyntax;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.CollectionIDList;
import com.cymelia.jxds.core.util.Conflict;
import com.cymelia.jxds.core.util.ConflictList;
import com.cymelia.jxds.core.util.ErrorIDList;
import com.cymelia.jxds.core.util.IntegerList;
import com.cymelia.jxds.core.util.IppXmlReaderWriter;
import com.cymelia.jxds.core.util.JobID;
import com.cymelia.jxds.core.util.JobList;
import com.cymelia.jxds.core.util.ListObject;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.MediaPrefFile;
import com.cymelia.jxds.core.util.NonFilteredJobID;
import com.cymelia.jxds.core.util.PrinterList;
import com.cymelia.jxds.core.util.ReturnCode;
import com.cymelia.jxds.core.util.SimpleID;
import com.cymelia.jxds.core.util.TagIDList;
import com.cymelia.jxds.core.util.iJobAdminRequest;
import com.cymelia.jxds.core.util.iMediaPrefFile;
import com.cymelia.jxds.core.util.iSimpleIDAttrGetable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

//+#
//+# The model is the core object for xds.
//+#
//+# Although the model works with multiple printers (kept by printer handle),
//+# it maintains the notion of a single "current" printer and a single
//+# current job.
//+#
//+# Access to the model via methods is typically sequenced through
//+# a handle. Observers are notified of state changes and errors.
//+#




public class Model extends Observable implements iModel, iModelErrorHandler
{
	// +#@ public Model (String[] args)
	//+# This constructs a model object
	public Model(String[] args)
	{
		logger = Logger.getInstance();



		am = new AttributeManager();
		sm = new StructureManager(this);
		// The attribute and structure managers are registered with each other before any other
		// manager is used.
		sm.registerAttributeManager(am);
		am.registerStructureManager(sm);
		cm = new ConflictsManager();
		// -1 marks "no job yet". The first document, reprint-flag or printer call then creates the
		// top job on demand.
		this.jobHandle = -1;
		eList = new ErrorIDList();


		// init svcDisc to the printer API service
		sd = new ServiceDiscovery (this);
		// Properties are loaded before the preferences are applied; loadProperties also records
		// the path that saveProperties writes back to.
		this.modelProps = this.loadProperties();
		this.tagList = sd.useCurrentPreferences(this);
	}


	//+# public IntegerList		getDocumentIDList() ;
	//+# Return a list of document IDs for the current print job
	public IntegerList getDocumentIDList()
	{
		SimpleID sid = sm.fetchID(jobHandle);
		if (sid != null)
		{
			if (sid.getType() == 1)
				return ((JobID)sid).getDocumentIDList();
		}
		return null;
	}


	//+# public void				setReprintJobFlag ( boolean reprintJob )
	//+# Set whether this job is a reprint job.
	public void setReprintJobFlag(boolean reprintJob)
	{
		if (jobHandle < 0)
		{
			this.jobHandle = sm.addJob( "Top Job", this.printer, currentJT );
		}

		((JobID)sm.fetchID(jobHandle)).setReprintJob(reprintJob);
	}


	//+# public boolean				getReprintJobFlag ( )
	//+# Get whether this job is a reprint job.
	public boolean getReprintJobFlag()
	{
		if (jobHandle < 0)
		{
			this.jobHandle = sm.addJob( "Top Job", this.printer, currentJT );
		}

		return ((JobID)sm.fetchID(jobHandle)).getReprintJob();
	}


	//+# public int				addDocument ( String path, boolean uriFlag )
	//+# This adds a document to the current job's document list
	public int addDocument(String path, boolean uriFlag)
	{
		if (jobHandle < 0)
		{
			this.jobHandle = sm.addJob( "Top Job", this.printer, currentJT );
		}

		return ((JobID)sm.fetchID(jobHandle)).addDocument(path, uriFlag);
	}


	//+# public int				getCurrentJobHandle ( )
	//+# This returns the current job handle.
	public int getCurrentJobHandle()
	{
		// A handle of 0 is reported as -1, just like no job.
		if (this.jobHandle == 0)
		{
			return -1;
		}
		else
		{
			return this.jobHandle;
		}
	}


	//+# public int				promoteDocument ( int docID )
	//+# Promote the specified documentID to the top of the document list
	public int promoteDocument(int docID)
	{
		SimpleID sid = sm.fetchID(jobHandle);
		if ((sid != null) && (sid.getType() == 1))
			return ((JobID)sid).promoteDocument(docID);
		else
			return -1;
	}


	//+# public int				demoteDocument ( int docID )
	//+# Demote the specified documentID to the bottom of the document list
	public int demoteDocument(int docID)
	{
		SimpleID sid = sm.fetchID(jobHandle);
		if ((sid != null) && (sid.getType() == 1))
			return ((JobID)sid).demoteDocument(docID);
		else
			return -1;
	}


	//+# public boolean			delDocument ( int docID )
	//+# Delete the specified Document ID from the document list
	public boolean delDocument(int docID)
	{
		SimpleID sid = sm.fetchID(jobHandle);
		if ((sid != null) && (sid.getType() == 1))
			return ((JobID)sid).delDocument(docID);
		else
			return false;
	}


	//+# public String				getDocumentName ( int docID )
	//+# Return the document name specified by the given docID
	public String getDocumentName(int docID)
	{
		SimpleID sid = sm.fetchID(jobHandle);
		if ((sid != null) && (sid.getType() == 1))
			return ((JobID)sid).getDocument(docID);
		else
			return "";
	}


	/**
	 * Type 1 is the job type here; the failure code is 140 for jobs and 180 otherwise.
	 */
	private boolean vnaHandleType(int handle, int type)
	{
		int rc = 0;

		if (!sm.isHandleType(handle, type))
		{
			if (type == 1)
				rc = 140;
			else
				rc = 180;
			setErrors(rc);
			announce(new Integer(101));
			return false;
		}
		else return true;
	}


	//+# public boolean			resetJobToPrinterDefaults ( )
	//+# Resetting current job to default values
	public boolean resetJobToPrinterDefaults()
	{
		boolean rc = sm.expungeJob(jobHandle);
		if (rc == true) currentJT = null;

		return rc;
	}


	//+# public boolean			delJob ( int handle )
	//+# Delete the specified job
	public boolean delJob(int handle)
	{
		if (vnaHandleType(handle, 1) == false)
			return false;

		boolean rc = sm.delJob(handle);
		if (rc == false)
		{
			setErrors(140); // job node not found
			announce(new Integer(101));
		}
		return rc;
	}


	//+# public boolean			changeDocument ( int docID, String path, boolean uriFlag )
	//+# Change the specified document
	public boolean changeDocument(int docID, String path, boolean uriFlag)
	{
		boolean rc = false;
		SimpleID sid = sm.fetchID(jobHandle);
		if ((sid != null) && (sid.getType() == 1))
		{
			if((rc = ((JobID)sid).changeDocument(docID, path, uriFlag)) == false)
			{
				setErrors(151); // document node not found
				announce(new Integer(101));
			}
		}
		else
		{
			setErrors(140); // job node not found
			announce(new Integer(101));
		}
		return rc;
	}


	//+# public CollectionIDList	getScratchIDList ( )
	//+# get Collection IDs in the scratch table
	public CollectionIDList getScratchIDList()
	{
		return sm.getScratchIDList();
	}


	//+# public CollectionID	createCollectionHolder ( int colID, boolean usage )
	//+# create Collection Holder
	public CollectionID createCollectionHolder(int colID, boolean usage)
	{
		if (Handle.isValidCollection(colID) == false)
			return (CollectionID)null;

		CollectionID col = new CollectionID(colID);

		if (sm.createCollection(col, usage, true, this) == false)
			return (CollectionID)null;

		return col;
	}


	//+# public CollectionID	createCollection ( int colID, boolean usage )
	//+# create Collection
	public CollectionID createCollection(int colID, boolean usage)
	{
		if (Handle.isValidCollection(colID) == false)
			return (CollectionID)null;

		CollectionID col = new CollectionID(colID);
		if (sm.createCollection(col, usage, false, this) == false)
			return (CollectionID)null;

		return col;
	}


	//+# public boolean			deleteCollection ( CollectionID col )
	//+# delete Collection
	public boolean deleteCollection(CollectionID col)
	{
		if (Handle.isValidHandle(col.getID()) != false)
			return false;

		if (col.isInModel() != true)
			return false;
		return sm.delCollection(col);
	}


	//+# public CollectionID copyCollection (CollectionID template, boolean usage)
	//+# copy Collection
	public CollectionID copyCollection(CollectionID template, boolean usage)
	{
		int ctype = template.getType();
		if (Handle.isValidCollection(ctype) == false)
		{
			logger.log(1, "model", "The collection type is unknown: " + ctype);
			return (CollectionID)null;
		}

		CollectionID col = new CollectionID(ctype);
		if (sm.copyCollection(template, col, usage) == false)
		{
			logger.log(1, "model", "The collection copy failed" );
			return (CollectionID)null;
		}

		return col;
	}

	public boolean completeCollection(CollectionID col)
	{
		return completeCollection( col, null, -1);
	}

	public boolean completeCollection(CollectionID col, int printerHandle)
	{
		return completeCollection( col, null, printerHandle);
	}

	//+# public boolean completeCollection (CollectionID col, AttrNode tree)
	// complete Collection with tree
	public boolean completeCollection(CollectionID col, AttrNode tree)
	{
		return completeCollection( col, tree, -1);
	}

	//+# public boolean completeCollection (CollectionID col, AttrNode tree, int printerHandle)
	// complete Collection with tree; a printer handle of -1 means the current printer
	public boolean completeCollection(CollectionID col, AttrNode tree, int printerHandle)
	{
		boolean rc = true;
		ReturnCode retCode;
		int colID;
		iPrinter printer = null;

		// -1 selects the current printer; any other value is looked up in the printer table.
		if( printerHandle == -1 )
		{
			printer = this.printer;
		}
		else
		{
			printer = (iPrinter)getPrinterFromTable( printerHandle );
		}
		if ( printer == null )
		{
			return false;
		}

		colID = col.getType();
		retCode = new ReturnCode();
		if (Handle.isValidCollection(colID) == false)
		{
			logger.log(1, "model", "The collection type is unknown: " + colID);
			return false;
		}

		if (col.isInModel() != true)
			return false;

		// Without a tree, the template is fetched from the printer's "-supported" attribute for
		// collection types 7 to 20. Other valid types leave tree null and return false.
		if (tree == null)
		{
			switch(colID)
			{
				case 7:
					tree = printer.getPrinterAttr(new AttrIDO("cover-front-supported"), retCode );
					break;
				case 8:
					tree = printer.getPrinterAttr(new AttrIDO("insert-sheet-supported"), retCode );
					break;
				case 9:
					tree = printer.getPrinterAttr(new AttrIDO("job-accounting-sheets-supported"), retCode );
					break;
				case 10:
					tree = printer.getPrinterAttr(new AttrIDO("job-error-sheet-supported"), retCode );
					break;
				case 11:
					tree = printer.getPrinterAttr(new AttrIDO("job-sheets-col-supported"), retCode );
					break;
				case 12:
					tree = printer.getPrinterAttr(new AttrIDO("separator-sheets-supported"), retCode );
					break;
				case 13:
					tree = printer.getPrinterAttr(new AttrIDO("document-overrides-supported"), retCode );
					break;
				case 14:
					tree = printer.getPrinterAttr(new AttrIDO("page-overrides-supported"), retCode );
					break;
				case 15:
					tree = printer.getPrinterAttr(new AttrIDO("media-col-supported"), retCode );
					break;
				case 16:
					tree = printer.getPrinterAttr(new AttrIDO("media-size-supported"), retCode );
					break;
				case 17:
					tree = printer.getPrinterAttr(new AttrIDO("finishings-col-supported"), retCode );
					break;
				case 18:
					tree = printer.getPrinterAttr(new AttrIDO("job-save-disposition-supported"), retCode );
					break;
				case 19:
					tree = printer.getPrinterAttr(new AttrIDO("save-info-supported"), retCode );
					break;
				case 20:
					tree = printer.getPrinterAttr(new AttrIDO("trc-supported"), retCode );
					break;
			}

			// A lookup error is reported, but completion still goes ahead if a tree came back.
			if (retCode.getReturnInfo() < 0)
				handleError(retCode.getReturnInfo());
			else if (retCode.getReturnInfo() > 0)
				handleError(retCode.getReturnInfo(), 103);

			if (tree == null) return false;
		}

		rc = sm.completeCollection(col, tree, this, printerHandle );
		return rc;
	}


	//+# public boolean replaceCollection (CollectionID toBeReplaced, CollectionID template)
	// replace collection
	public boolean replaceCollection(CollectionID toBeReplaced, CollectionID template)
	{
		boolean rc = false;
		int ctype;

		ctype = template.getType();
		if (Handle.isValidHandle(template.getID()) != false)
			return false;

		if (template.isInModel() != true)
			return false;

		if (Handle.isValidCollection(ctype) == false)
			return false;

		if (toBeReplaced.isType(ctype) == false)
			return false;

		if (toBeReplaced.getID() != template.getID())
			rc = sm.replaceCollection(toBeReplaced, template);
		else
			rc = true;

		return rc;
	}


	/**
	 * A handle is valid if either manager knows it. An error is recorded only when the handle is
	 * not well formed per Handle. A well-formed but unknown handle fails silently.
	 */
	private boolean vnaHandle(int handle)
	{
		int rc = 0;
		boolean result = true;

		if ((sm.isValidHandle(handle) != false) || (am.isValidHandle(handle) != false))
		{
		}
		else if (Handle.isValidHandle(handle) == false)
		{
			rc = 180;
			setErrors(rc);
			announce(new Integer(101));
			result = false;
		}
		else result = false;

		return result;
	}


	//+# public JobList getJobList(int printerHandle, boolean isMyJobs, String whichJobs, boolean detailed, AttrIDOList filter)
	public JobList getJobList(int printerHandle, boolean isMyJobs, String whichJobs, boolean detailed, AttrIDOList filter)
	{
		JobList jobList = null;
		ReturnCode retCode;

		// An unknown printer handle yields an empty list and announces nothing.
		iPrinter printer = (iPrinter)getPrinterFromTable( printerHandle );
		if ( printer == null )
		{
			jobList = new JobList();
			return jobList;
		}

		retCode = new ReturnCode();
		jobList = printer.getJobList(isMyJobs, whichJobs, detailed, filter, retCode);
		if (retCode.getReturnInfo() < 0)
			handleError(retCode.getReturnInfo());
		else if (retCode.getReturnInfo() > 0)
			handleError(retCode.getReturnInfo(), 103);

		return (jobList);
	}


	//+# public JobList getJobList(int printerHandle, boolean isMyJobs, int limit, String whichJobs, boolean detailed, AttrIDOList filter)
	public JobList getJobList(int printerHandle, boolean isMyJobs, int limit, String whichJobs, boolean detailed, AttrIDOList filter)
	{
		JobList jobList = null;
		ReturnCode retCode;

		iPrinter printer = (iPrinter)getPrinterFromTable( printerHandle );
		if ( printer == null )
		{
			jobList = new JobList();
			return jobList;
		}

		retCode = new ReturnCode();
		jobList = printer.getJobList(isMyJobs, limit, whichJobs, detailed, filter, retCode);
		if (retCode.getReturnInfo() < 0)
			handleError(retCode.getReturnInfo());
		else if (retCode.getReturnInfo() > 0)
			handleError(retCode.getReturnInfo(), 103);

		return (jobList);
	}


	//+# public boolean updateJob(int printerHandle, int jobID, AttrIDOList filter)
	public boolean updateJob(int printerHandle, int jobID, AttrIDOList filter)
	{
		boolean rc = true;
		ReturnCode retCode;

		iPrinter printer = (iPrinter)getPrinterFromTable( printerHandle );
		if ( printer == null )
		{
			// Unlike the list getters, an unknown printer here is reported with -813.
			handleError( -813 ) ;
			return false;
		}

		retCode = new ReturnCode();
		printer.updateJob(jobID, filter, retCode);
		if (retCode.getReturnInfo() < 0)
		{
			handleError(retCode.getReturnInfo());
			rc = false;
		}
		else if (retCode.getReturnInfo() > 0)
			handleError(retCode.getReturnInfo(), 103);

		return rc;
	}


	//+# public AttrIDList getAttrIDList(int handle)
	//+# Return a list of attribute identifiers which is valid for the
	//+# given handle.
	public AttrIDList getAttrIDList(int handle)
	{
		AttrIDOList o_idl = getAttrIDOList(handle);
		return o_idl.makeAttrIDList();
	}


	//+# public AttrIDOList getAttrIDOList(int handle)
	public AttrIDOList getAttrIDOList(int handle)
	{
		AttrIDOList idl;
		ReturnCode retCode;

		// Printer handles are answered by the current printer. Without one, the list is empty.
		if (Handle.isPtrHandle(handle) == true)
		{
			if(printer != null)
			{
				retCode = new ReturnCode();
				idl = printer.getPrinterAttrIDOList( handle, retCode );
				if (retCode.getReturnInfo() < 0)
					handleError(retCode.getReturnInfo());
				else if (retCode.getReturnInfo() > 0)
					handleError(retCode.getReturnInfo(), 103);
			}
			else
			{
				idl = new AttrIDOList();
			}
		}
		else
		{
			if (vnaHandle(handle) == false)
			{
				return new AttrIDOList();
			}

			idl = am.getIDList(handle);
			logger.log(2, "model", "Model.getAtrIDOList: returning a list of " + idl.size() + " Attributes.");
		}

		return idl;
	}


	//+# public AttrIDList getAttrIDList(int printerHandle, int handle)
	public AttrIDList getAttrIDList(int printerHandle, int handle)
	{
		AttrIDOList idol = getAttrIDOList(printerHandle, handle);
		return idol.makeAttrIDList();
	}


	//+# public AttrIDOList getAttrIDOList(int printerHandle, int handle)
	//+# get a list of attributes for that
	//+# printer and the currently specified task
	public AttrIDOList getAttrIDOList(int printerHandle, int handle)
	{
		AttrIDOList tList = null;
		ReturnCode retCode;

		iPrinter printer = (iPrinter)getPrinterFromTable( printerHandle );
		if ( printer == null )
		{
			tList = new AttrIDOList();
			return tList;
		}

		if (Handle.isPtrHandle(handle) != true)
		{
			tList = new AttrIDOList();
			return (tList);
		}
		else
		{
			retCode = new ReturnCode();
			tList = printer.getPrinterAttrIDOList( handle, retCode );
			if (retCode.getReturnInfo() < 0)
				handleError(retCode.getReturnInfo());
			else if (retCode.getReturnInfo() > 0)
				handleError(retCode.getReturnInfo(), 103);
		}
		return tList;
	}


	//+# public AttrIDOList getJobAttrIDOList(int printerHandle, int jobID)
	//+# get a list of job attributes for that printer and the currently specified job
	public AttrIDOList getJobAttrIDOList( int printerHandle, int jobID)
	{
		AttrIDOList tList = null;

		iPrinter printer = (iPrinter)getPrinterFromTable( printerHandle );
		if ( printer == null )
		{
			tList = new AttrIDOList();
			return tList;
		}

		tList = printer.getJobAttrIDOList(jobID);

		return (tList);
	}

	//+# public AttrValue getAttrValue (AttrIDO aID, int handle, int printerHandle)
	//+# get the value of an attribute, validated against the given printer
	public AttrValue getAttrValue(AttrIDO aID, int handle, int printerHandle)
	{
		logger.log(2, "model", "Model:getAttrValue:Looking for attr= " +  aID.getID() + " with handle= " + handle);

		AttrNode node = getAttr(aID, handle, printerHandle);
		AttrValue val = null;

		if (node != null)
		{
			if (logger.isLoggingOn(2, "model") == true)
			{
				node.getValue().dump();
			}
			val = node.getValue();
		}
		else
		{
			logger.log(1, "model", "Model:getAttrValue:a null node was returned");
			setErrors(180);
			announce(new Integer(101));
		}

		return val;
	}

	//+# public AttrValue getAttrValue (String str_aid, int handle, int printerHandle)
	public AttrValue getAttrValue(String str_aid, int handle, int printerHandle)
	{
		return getAttrValue(new AttrIDO(str_aid), handle, printerHandle);
	}

	//+# public AttrValue getAttrValue (AttrIDO aID, int handle)
	//+# get the value of an attribute, validated against the current printer
	public AttrValue getAttrValue(AttrIDO aID, int handle)
	{
		logger.log(2, "model", "Model:getAttrValue:Looking for attr= " +  aID.getID() + " with handle= " + handle);

		AttrNode node = getAttr(aID, handle);
		AttrValue val = null;

		if (node != null)
		{
			if (logger.isLoggingOn(2, "model") == true)
			{
				node.getValue().dump();
			}
			val = node.getValue();
		}
		else
		{
			logger.log(1, "model", "Model:getAttrValue:a null node was returned");
			setErrors(180);
			announce(new Integer(101));
		}

		return val;
	}


	//+# public AttrValue	getAttrValue ( String str_aid, int handle )
	public AttrValue getAttrValue(String str_aid, int handle)
	{
		return getAttrValue(new AttrIDO(str_aid), handle);
	}


	//+# public AttrValue getAttrValue(int printerHandle, AttrIDO aID, int handle, boolean override)
	// model operation to query for a value given its identifier
	public AttrValue getAttrValue(int printerHandle, AttrIDO aID, int handle, boolean override)
	{
		AttrValue val = null;
		AttrNode node = null;
		ReturnCode retCode;
		iPrinter printer = (iPrinter)getPrinterFromTable( printerHandle );
		retCode = new ReturnCode();
		if ( printer == null )
		{
			return val;
		}

		logger.log(2, "model", "model.getAttrValue: Request value for [" + aID.getID() + "], printerHandle = " + printerHandle + ", handle = " + handle );

		node = printer.getPrinterAttr( aID, override, retCode );
		if (retCode.getReturnInfo() < 0)
			handleError(retCode.getReturnInfo());
		else if (retCode.getReturnInfo() > 0)
			handleError(retCode.getReturnInfo(), 103);

		if( node != null )
		{
			val = node.getValue();
		}
		else
		{
			setErrors(180);
			announce(new Integer(101));
		}

		return val;
	}


	//+# public AttrValue getAttrValue(int printerHandle, String str_aid, int handle, boolean override)
	public AttrValue getAttrValue(int printerHandle, String str_aid, int handle, boolean override)
	{
		return getAttrValue(printerHandle, new AttrIDO(str_aid), handle, override);
	}


	//+# public AttrValue getJobAttrValue(int printerHandle, AttrIDO aID, int jobID, boolean override)
	// model operation to query for a job value given its identifier
	public AttrValue getJobAttrValue(int printerHandle, AttrIDO aID, int jobID, boolean override)
	{
		AttrValue val = null;
		AttrNode node = null;
		ReturnCode retCode;
		iPrinter printer = (iPrinter)getPrinterFromTable( printerHandle );
		if ( printer == null )
		{
			return val;
		}

		logger.log(2, "model", "model.getJobAttrValue: Request value for [" + aID.getID() + "], printerHandle = " + printerHandle + ", jobHandle = " + jobID );

		retCode = new ReturnCode();
		node = printer.getJobAttr( jobID, aID, override, retCode );
		if (retCode.getReturnInfo() < 0)
		{
			handleError(retCode.getReturnInfo());
			return val;
		}
		else if (retCode.getReturnInfo() > 0)
			handleError(retCode.getReturnInfo(), 103);

		if( node != null )
		{
			val = node.getValue();
		}
		else
		{
			setErrors(180);
			announce(new Integer(101));
		}

		return val;
	}


	//+# public AttrValue getJobAttrValue(int printerHandle, String str_aid, int jobID, boolean override)
	public AttrValue getJobAttrValue(int printerHandle, String str_aid, int jobID, boolean override)
	{
		return getJobAttrValue(printerHandle, new AttrIDO(str_aid), jobID, override);
	}


	//+# public boolean	isUnspecified ( String str_aid, int handle )
	// calls other isUnspecified
	public boolean isUnspecified(String str_aid, int handle)
	{
		return isUnspecified(new AttrIDO(str_aid), handle);
	}


	//+# public boolean	isUnspecified ( AttrIDO aID, int handle )
	// returns true if the value of node is unspecified false otherwise
	public boolean isUnspecified(AttrIDO aID, int handle)
	{
		logger.log(2, "model", "model.isUnspecified called");
		if (vnaHandle(handle) == false)
			return false;

		AttrValue av = getAttrValue(aID, handle);
		if (av != null)
			return av.isUnspecified();
		else
			return false;
	}


	//+# public Object	getAttrPrimitiveValue ( String str_aid, int handle )
	// this method is intended to be called by the UI only when it
	// knows that the attribute being requested corresponds to a primitive value.
	public Object getAttrPrimitiveValue(String str_aid, int handle)
	{
		// An invalid handle yields Boolean false, while a missing value yields null.
		if (vnaHandle(handle) == false)
			return new Boolean(false);

		logger.log(2, "model", "model.getPrimitiveAttrValue (S): Request value for [" + str_aid + "], handle = " + handle );

		AttrValue value = getAttrValue(new AttrIDO(str_aid), handle);

		if (value == null)
		{
			return null;
		}

		return value.getPrimitive();
	}


	//+# public int setAttrValue(AttrIDO attrID, int handle, AttrValue val, boolean userSetting)
	// Model operation to set an attribute's value.
	// The specified attribute is applied to the specified logical entity
	// given by the task handle. For user settings the job is checked for
	// conflicts and the old value is restored if one is found.
	public int setAttrValue(AttrIDO attrID, int handle, AttrValue val, boolean userSetting)
	{
		boolean rc = true;
		int errReturn = 1;
		int goodReturn = 0;
		AttrValue oldVal = null;

		logger.log(2, "model", " Setting an attribute with:");
		if (logger.isLoggingOn(2, "model") == true)
				{
					val.dump();
		}
				if (vnaHandle(handle) == false)
					return errReturn;
				else if (userSetting == true)
				{
					// The old value is read before the write so that a conflict found afterwards
					// can be rolled back. This read may itself announce errors.
					oldVal = getAttrValue(attrID, handle);
				}
				rc = am.setAttrValue(attrID, handle, val);
				if (rc == false)
				{
					setErrors(120); // unable to set value
					announce(new Integer(101));
					return errReturn;
				}

				// Conflicts are checked against the whole current job, whatever handle was
				// written.
				if (userSetting == true)
				{
					// With rules off, the new value stays set, yet the call still reports -807 and
					// returns 1.
					if (rules == false)
					{
						setErrors(-807); // conflict checking is turned off
						announce(new Integer(101));
						return errReturn;
					}
					else
					{
						rc = cm.checkConflicts(this, sm.fetchID(jobHandle));
						if (rc == true)
						{
							// Only the first error from the conflicts manager is reported, after
							// the old value has been restored.
							Vector list = cm.getErrors();
							am.setAttrValue(attrID, handle, oldVal);
							setErrors((Integer)list.elementAt(0));
							announce(new Integer(101));
							return errReturn;
						}
					}
				}
		return goodReturn;
	}


	//+# public int setAttrValue(String aid, int handle,  AttrValue val, boolean userSetting)
	public int setAttrValue(String aid, int handle,  AttrValue val, boolean userSetting)
	{
		return setAttrValue(new AttrIDO(aid), handle, val, userSetting);
	}


	//+# public boolean	setUnspecified ( String str_aid, int handle )
	//+# This will set the attribute's value to unspecified
	//+# for the indicated printer, document or page
	public boolean setUnspecified(String str_aid, int handle)
	{
		boolean rc = true;

		if (vnaHandle(handle) == false)
			return false;

		AttrIDO ida = new AttrIDO(str_aid);
		rc = am.setUnspecified(ida, handle);
		if (rc == false)
		{
			setErrors(120); // unable to set value
			announce(new Integer(101));
		}

		return rc;
	}


	//+# public boolean setSpecified ( String str_aid, int handle )
	//+# This will set the attribute's value to specified
	//+# for the indicated printer, document or page
	public boolean setSpecified(String str_aid, int handle)
	{
		boolean rc = true;

		if (vnaHandle(handle) == false) return false;

		AttrIDO ida = new AttrIDO(str_aid);
		rc = am.setSpecified(ida, handle);
		if (rc == false)
		{
			setErrors(120); // unable to set value
			announce(new Integer(101));
		}

		return rc;
	}


	private AttrNode modelGetAttr(AttrIDO aID, int handle, iPrinter printer)
	{
		int rc = 206;
		int i = 0;
		int size = 0;

		boolean unspecified = false;
		boolean conflict = false;


		AttrNode node = null;
		AttrNode pNode = null;
		AttrKernel kernel = null;

		logger.log(2, "model", "Model:getAttr:Looking for attr= " +  aID.getID() + " with handle= " + handle);

		// Handles 80, 81 and 82 read the printer attribute directly and skip the attribute
		// manager, the job ticket, validation and kernel updates.
		if ((handle == 80) || (handle == 81) || (handle == 82))
		{
			// this is requesting the printer xxx-supported attribute
			logger.log(2, "model", "      getting xxx-supported attribute");
			ReturnCode retCode = new ReturnCode();
			node = printer.getPrinterAttr( aID, retCode );
			if (retCode.getReturnInfo() < 0)
				handleError(retCode.getReturnInfo());
			else if (retCode.getReturnInfo() > 0)
				handleError(retCode.getReturnInfo(), 103);
			if (logger.isLoggingOn(2, "model"))
			{
				if (node != null)
				{
					logger.log(2, "model", "      Dumping attribute");
					node.dump();
				}
			}
			return node;
		}
		else
		{
			logger.log(2, "model", "      getting the printers version of the attribute");
			ReturnCode retCode = new ReturnCode();
			// The printer's node is fetched before any other source. It supplies the related id,
			// the unspecifiable flag and polymorphism for values found elsewhere, and it is the
			// final fallback.
			pNode = printer.getPrinterAttr(aID, retCode);
			if (retCode.getReturnInfo() < 0)
				handleError(retCode.getReturnInfo());
			else if (retCode.getReturnInfo() > 0)
				handleError(retCode.getReturnInfo(), 103);
			logger.log(2, "model", "      Looking in attribute manager");
			// A node whose value type is 0 is treated as absent, and lookup moves on to the job
			// ticket.
			node = am.makeAttrNode(aID, handle);

			// a value type of 0 means the node holds no value yet
			if ((node != null) && (node.getValue().getValueType() != 0))
			{
				if (logger.isLoggingOn(2, "model") == true)
				{
					logger.log(2, "model", "      Found in attribute manager");
					if (node != null)
					{
						logger.log(2, "model", "      Dumping attribute");
						node.dump();
					}
				}

				// need to query printer for attribute value validity
				{
					logger.log(2, "model", "      Returning the node from the attribute manager");

					AttrValue val = node.getValue();
					rc = 206;
					boolean notPassed = true;



					// don't need to validate collections against printer
					if ((val instanceof Ipp1SetOfCollection) || (val instanceof IppCollection))
						notPassed = false;

					// don't need to validate xsides against printer limits
					if ((aID.isEqual(new AttrIDO("x-dimension"))) || (aID.isEqual(new AttrIDO("y-dimension"))))
						notPassed = false;

					if ((aID.isEqual(new AttrIDO("media"))) || (aID.isEqual(new AttrIDO("media-key"))))
						notPassed = false;
					
					// media-size is checked last so that it is always validated, even though it
					// holds a collection that the first check would have skipped. Moving this test
					// above the collection check would stop it being validated.
					if (aID.isEqual(new AttrIDO("media-size")))
						notPassed = true;

					// For a list value every element is checked, stopping at the first 205. rc
					// then holds the result of the last check made. When validation is skipped, rc
					// keeps its starting 206 and the node is never treated as a conflict.
					if( notPassed == true )
					{
						SimpleID sidAfter = sm.fetchID(handle);
						AttrIDOWithContext aidc = new AttrIDOWithContext(sidAfter, aID);
						ReturnCode retCodeAfter = new ReturnCode();
						if( val instanceof ListPrimitive )
						{
							size = ((ListPrimitive)val).size();
							for( i = 0; i < size; i++ )
							{
								printer.validateValueInRange( aidc, (AttrValue)( (ListPrimitive)val ).elementAt( i ), retCodeAfter );
								if (retCodeAfter.getReturnInfo() == 205)
								{
									break;
								}
							}
						}
						else
						{
							printer.validateValueInRange(aidc, val, retCodeAfter) ;
						}
						rc = retCodeAfter.getReturnInfo();

						// A stored value that fails the printer's range check is dropped, and the
						// job ticket is consulted instead. conflict stays set, so if nothing else
						// is found a default value is built further down rather than returning
						// null.
						if (rc == 205)
						{
							logger.log(2, "model", "Model:getAttr: attribute conflict found: " + aID.getID());
							node = null;
							conflict = true;
						}
					}
					if (node != null)
					{
						// The printer's unspecifiable flag wins over the stored one. The kernel is
						// rewritten too, so later reads through the attribute manager see the same
						// flag.
						if (pNode != null)
						{
							boolean uSpecnAble = node.isUnspecifiable();
							if (pNode.isUnspecifiable() != uSpecnAble)
							{
								AttrIDO oneO = node.getAttrIDO();
				            	oneO.setUnspecifiable(pNode.isUnspecifiable());
				            	node.setAttrIDO(oneO);

				            	// update the unspecifiable flag held in the kernel as well
				            	AttrKernel kern = am.getKernel( oneO );
				            	kern.setHandleValue( handle, node.getValue(), node.isUnspecifiable() );
				            }
				        }
						// A copy is returned so that callers cannot change the node held by the
						// attribute manager.
						return node.copy();
					}
					else if (currentJT != null)
					{
						logger.log(2, "model", "      Looking in job ticket");
						node = currentJT.getJTAttr( aID );
					}
				}
			}
			else if (currentJT != null)
			{
				logger.log(2, "model", "      Looking in job ticket");
				node = currentJT.getJTAttr(aID);
			}
			// Set the related values
			if( node != null )
			{
				logger.log(2, "model", "      setting the related value" );
				if( pNode != null )
				{
					node.setRelatedIDO(pNode.getRelatedIDO())  ;

					AttrIDO myAID = node.getAttrIDO();
					myAID.setUnspecifiable(pNode.isUnspecifiable());
					node.setAttrIDO(myAID);

					AttrValue polyVal = null;
					if (pNode.getValue().isPolymorphic())
					{
						logger.log(2, "model", "      setting polymorphism");
						polyVal = node.getValue();
						polyVal.setPolymorphism(pNode.getValue().getPolymorphism());
						node.setValue(polyVal);
					}
				}

				AttrValue val = node.getValue();
				SimpleID sid = null;
				rc = 206;
				boolean notPassed = true;
				// don't need to validate collections against printer
				if ((val instanceof Ipp1SetOfCollection) || (val instanceof IppCollection))
				{
					notPassed = false;
				}

				// don't need to validate xsides against printer limits
				if ((aID.isEqual(new AttrIDO("x-dimension"))) || (aID.isEqual(new AttrIDO("y-dimension"))))
				{
					notPassed = false;
				}

				if ((aID.isEqual(new AttrIDO("media"))) || (aID.isEqual(new AttrIDO("media-key"))))
				{
					notPassed = false;
				}
				
				// Same order rule as above: media-size is validated even when it holds a
				// collection.
				if (aID.isEqual(new AttrIDO("media-size")))
					notPassed = true;
				if( notPassed == true )
				{
					sid = sm.fetchID(handle);
					AttrIDOWithContext aidc = new AttrIDOWithContext(sid, aID);
					ReturnCode retCodeAfter = new ReturnCode();
					if( val instanceof ListPrimitive )
					{
						size = ((ListPrimitive)val).size();
						for( i = 0; i < size; i++ )
						{
							printer.validateValueInRange( aidc, (AttrValue)( (ListPrimitive)val ).elementAt( i ), retCodeAfter );
							if (retCodeAfter.getReturnInfo() == 205)
							{
								break;
							}
						}
					}
					else
					{
						printer.validateValueInRange(aidc, val, retCodeAfter) ;
					}
					rc = retCodeAfter.getReturnInfo();
					if (rc == 205)
					{
							logger.log(2, "model", "Model:getAttr: attribute conflict found: " + aID.getID());
					}
				}
			}
			// There is nothing usable in the AttributeManager or the JobTicket, get
			// it from the printer.
			if ((node == null) || (rc == 205))
			{
				logger.log(1, "model", "      set to printer value");
				node = pNode;
				if (node == null)
				{
					// A default from AttrSyntax is built only after a conflict. Without a
					// conflict, a missing printer node means the attribute is unsupported, and
					// null is returned below.
					if( (conflict == true) || (rc == 205) )
					{
						logger.log(2, "model", "filling attribute from AttrSyntax");
						AttrSyntax aSyntax = AttrSyntax.getInstance();
						AttrValue val = aSyntax.getAttrValue(aID);
						if ((aSyntax.isPolymorphic(aID)) == true)
						{
							logger.log(2, "model", "      setting polymorphism");
							val.setPolymorphism(aSyntax.getAttrSyntax(aID));
						}
						if (val instanceof IppCollection)
						{
							// A collection default gets a fresh, empty collection of the type
							// named by the attribute, and is marked unspecified.
							CollectionID col = createCollection(AttrSyntax.getCollectionTypeFromName(aID.getID()), false);
							((IppCollection)val).setValue(col);
							val.setUnspecified();
						}
						AttrIDO aID2 = new AttrIDO(aID.getID() + "-supported");
						// The default is linked to its "-supported" attribute only when the
						// printer reports one.
						if (printer.getPrinterAttr( aID2, retCode ) != null)
							node = new AttrNode(aID, val, aID2);
						else
							node = new AttrNode(aID, val);
						pNode = node;
					}
				}
				// Only a plain fallback to the printer value is marked unspecified. After a
				// conflict the value keeps its state, so the caller can tell the two apart.
				if (rc != 205)
					unspecified = true;
			}

			if (node == null)
			{
				logger.log(1, "model", "      attribute is not supported by the printer");
				return null;
			}
			else
			{
				// create our collection values if none exist
				AttrValue cValue = checkForCollectionNode(node, pNode, printer);
				node.setValue(cValue);

				logger.log(2, "model", "      Looking for the attribute kernel");
				kernel = am.getKernel(aID);
				if (kernel == null)
				{
					logger.log(2, "model", "      creating a new attribute kernel");
					kernel = new AttrKernel(node.getAttrIDO());
					kernel.setRelatedIDO(node.getRelatedIDO());
					am.putKernel(kernel);
				}
				else if (kernel.getRelatedIDO() == null)
				{
					kernel.setRelatedIDO(node.getRelatedIDO());
				}
				logger.log(2, "model", "      saving the value in the kernel");
				AttrValue val = node.getValue();
				if ((unspecified == true) && (node.isUnspecifiable() == true))
				{
					val.setUnspecified();
					node.setValue(val);
				}
				// The resolved value is cached in the kernel under this handle, so the next lookup
				// finds it in the attribute manager.
				kernel.setHandleValue(handle, val, node.isUnspecifiable());

				// complete the collection values
				if( val instanceof IppCollection )
				{
					completeCollection(((IppCollection)val).getValue());
				}
				else if( val instanceof Ipp1SetOfCollection )
				{
					int ct = 0;
					Ipp1SetOfCollection vals = (Ipp1SetOfCollection)val;
					int numColls = vals.size();
					for( ct = 0; ct < numColls; ct++ )
					{
						IppCollection coll = (IppCollection)vals.elementAt(ct);
						completeCollection(coll.getValue());
					}
				}
			}
			if (logger.isLoggingOn(2, "model") == true)
			{
				logger.log(2, "model", "      Dumping attribute");
				node.dump();
			}

			return node.copy();
		}
	}


	//+# public AttrNode getAttr (AttrIDO attrID, int handle, int printerHandle)
	public AttrNode getAttr(AttrIDO attrID, int handle, int printerHandle)
	{
		return modelGetAttr(attrID, handle, (iPrinter)getPrinterFromTable(printerHandle));
	}


	//+# public AttrNode getAttr (String str_var, int handle, int printerHandle)
	public AttrNode getAttr(String str_var, int handle, int printerHandle)
	{
		iPrinter printer = (iPrinter)getPrinterFromTable(printerHandle);

		return modelGetAttr(new AttrIDO(str_var), handle, printer);
	}

	//+# public AttrNode getAttr (AttrIDO attrID, int handle)
	public AttrNode getAttr(AttrIDO attrID, int handle)
	{
		return modelGetAttr(attrID, handle, this.printer);
	}


	//+# public AttrNode getAttr ( String str_var, int handle )
	public AttrNode getAttr(String str_var, int handle)
	{
		return modelGetAttr(new AttrIDO(str_var), handle, this.printer);
	}


	//+# public AttrNode getAttr(int printerHandle, AttrIDO aID, int handle, boolean override)
	// model operation to query for an Attr same as getAttrValue except
	// returns the node instead of just the value
	public AttrNode getAttr(int printerHandle, AttrIDO aID, int handle, boolean override)
	{
		AttrNode node = null;
		ReturnCode retCode;
		iPrinter printer = (iPrinter)getPrinterFromTable( printerHandle );
		retCode = new ReturnCode();
		if ( printer == null )
		{
			return node;
		}

		logger.log(2, "model", "model.getAttr: Request value for [" + aID.getID() + "], printerHandle = " + printerHandle + ", handle = " + handle );

		node = printer.getPrinterAttr( aID, override, retCode );
		if (retCode.getReturnInfo() < 0)
			handleError(retCode.getReturnInfo());
		else if (retCode.getReturnInfo() > 0)
			handleError(retCode.getReturnInfo(), 103);

		if( node == null )
		{
			setErrors(180);
			announce(new Integer(101));
		}

		return node;
	}


	//+# public AttrNode getAttr(int printerHandle, String str_aid, int handle, boolean override)
	public AttrNode getAttr(int printerHandle, String str_aid, int handle, boolean override)
	{
		return getAttr(printerHandle, new AttrIDO(str_aid), handle, override);
	}


	//+# public AttrList getAttrList (AttrIDOList attrList)
	// gets all the attributes specified in list from the current printer
	public AttrList getAttrList(AttrIDOList attrList)
	{
		AttrList atrList = null;
		ReturnCode retCode;

		if (printer == null)
		{
			atrList = new AttrList();
		}
		else
		{
			retCode = new ReturnCode();
			atrList = printer.getPrinterAttrList( attrList, retCode );
			if (retCode.getReturnInfo() < 0)
				handleError(retCode.getReturnInfo());
			else if (retCode.getReturnInfo() > 0)
				handleError(retCode.getReturnInfo(), 103);
		}

		return atrList;
	}


	//+# public AttrList getAttrList ( int printerHandle, AttrIDOList attrList )
	// gets all the attributes specified in list from the given printer
	public AttrList getAttrList(int printerHandle, AttrIDOList attrList)
	{
		AttrList tList = null;
		ReturnCode retCode;

		iPrinter printer = (iPrinter) getPrinterFromTable( printerHandle );
		if ( printer == null )
		{
			tList = new AttrList();
			return tList;
		}

		retCode = new ReturnCode();
		tList = printer.getPrinterAttrList( attrList, retCode );
		if (retCode.getReturnInfo() < 0)
			handleError(retCode.getReturnInfo());
		else if (retCode.getReturnInfo() > 0)
			handleError(retCode.getReturnInfo(), 103);
		return tList;
	}


	//+# private AttrValue checkForCollectionNode (AttrNode configuredValues, AttrNode mappedNode, iPrinter ptr)
	// builds new collections for collection values, recursing into nested collections
	private AttrValue checkForCollectionNode(AttrNode configuredValues, AttrNode mappedNode, iPrinter ptr)
	{

		int rc = 206;
		int j = 0;
		int size = 0;
		boolean unspecified = false;
		// The unspecified state is captured on entry and reapplied at the end, so rebuilding the
		// collection does not lose it.
		AttrValue valueHolder = configuredValues.getValue();

    	// Values that are neither collections nor sets of collections fall through every branch
    	// and come back unchanged. That is why the recursive calls below are made on every member.
    	unspecified = valueHolder.isUnspecified();
		if ((valueHolder instanceof IppCollection) == true)
			{
				SimpleID cSid = ((IppCollection)valueHolder).getValue();
				SimpleID mapSid = ((IppCollection)mappedNode.getValue()).getValue();

				// now get the attrs from that sid
				Vector attrlist = mapSid.getAttrIDOList();

				// ideally this will result in a simpleID of type cSid.getType();
				CollectionID cID = sm.getNewCollectionID(cSid.getType());
				int cHandle = cID.getID();
				cID.setName( cSid.getName() );
				// now we have our new collection

				for (int i = 0; i < attrlist.size(); i++)
				{
					// check to see if the attr exist in the cSid

					AttrIDO aIDO = (AttrIDO)attrlist.elementAt(i);
					AttrNode n = cSid.getAttr(aIDO);
					AttrNode n1 = mapSid.getAttr(aIDO);

					if (n != null)
					{
						logger.log(2, "model", "      setting the related value" );
						n.setRelatedIDO(n1.getRelatedIDO()) ;
						AttrValue polyVal = null;
						if (n1.getValue().isPolymorphic())
						{
							logger.log(2, "model", "      setting polymorphism");
							polyVal = n.getValue();
							polyVal.setPolymorphism(n1.getValue().getPolymorphism());
							n.setValue(polyVal);
						}

						AttrValue val = n.getValue();
						SimpleID sid = null;
						rc = 206;
						boolean notPassed = true;

						// don't need to validate collections against printer
						if ((val instanceof Ipp1SetOfCollection) || (val instanceof IppCollection))
						{
							notPassed = false;
						}

						// don't need to validate xsides against printer limits
						if ((aIDO.isEqual(new AttrIDO("x-dimension"))) || (aIDO.isEqual(new AttrIDO("y-dimension"))))
						{
							notPassed = false;
						}

						if ((aIDO.isEqual(new AttrIDO("media"))) || (aIDO.isEqual(new AttrIDO("media-key"))))
						{
							notPassed = false;
						}

						if (aIDO.isEqual(new AttrIDO("media-size")))
							notPassed = true;
						if( notPassed == true )
						{
							sid = cSid;
							AttrIDOWithContext aidc = new AttrIDOWithContext(sid, aIDO);
							ReturnCode retCode = new ReturnCode();
							if( val instanceof ListPrimitive )
							{
								size = ((ListPrimitive)val).size();
								for( j = 0; j < size; j++ )
								{
									ptr.validateValueInRange( aidc, (AttrValue)( (ListPrimitive)val ).elementAt( j ), retCode );
									if (retCode.getReturnInfo() == 205)
									{
										break;
									}
								}
							}
							else
							{
								ptr.validateValueInRange(aidc, val, retCode) ;
							}
							rc = retCode.getReturnInfo();
							if (rc == 205)
							{
								logger.log(2, "model", "Model:checkForCollectionNode:IppCollection attribute conflict found: " + aIDO.getID());
							}
					    }
					}
					// A member missing from the source, or one that failed validation, is replaced
					// by the printer's member marked unspecified.
					if ((n == null) || (rc == 205))
					{
						n = n1;
						AttrValue val = n.getValue();
						val.setUnspecified();
						n.setValue(val);
					}

					n.setValue(checkForCollectionNode(n, n1, ptr)); 

					logger.log(2, "model", "      Looking for the attribute kernel");
					AttrKernel kernel = am.getKernel(aIDO);
					if (kernel == null)
					{
						logger.log(2, "model", "      creating a new attribute kernel");
						kernel = new AttrKernel(aIDO);
						kernel.setRelatedIDO(n.getRelatedIDO());
						am.putKernel(kernel);
					}
					else if (kernel.getRelatedIDO() == null)
					{
						kernel.setRelatedIDO(n.getRelatedIDO());
					}
					logger.log(2, "model", "      saving the value in the kernel");

					// Member values are cached under the new collection's handle, not under the
					// caller's handle.
					kernel.setHandleValue(cHandle, n.getValue(), n.isUnspecifiable());
				}
				// Set the valueHolder value
				((IppCollection)valueHolder).setValue(cID);
			}
		else if ((valueHolder instanceof Ipp1SetOfCollection) == true)
			{
				AttrSyntax aSyntax = AttrSyntax.getInstance();

				CollectionID cID = null;
				int cHandle = 0;

				Ipp1SetOfCollection colSetOfCols = (Ipp1SetOfCollection)valueHolder;

				// Now use the mapped node to build out the set

				AttrIDOList availList = new AttrIDOList();

				// find out what we need
				AttrIDO enumerate = mappedNode.getRelatedIDO();
				ReturnCode retCode = new ReturnCode();
				AttrNode n;
				AttrNode piNode = ptr.getPrinterAttr( enumerate, retCode );
				if (retCode.getReturnInfo() < 0)
					handleError(retCode.getReturnInfo());
				else if (retCode.getReturnInfo() > 0)
					handleError(retCode.getReturnInfo(), 103);
				AttrValue val = piNode.getValue();

				if (val instanceof Ipp1SetOfKeyword)
				{
					Ipp1SetOfKeyword k = (Ipp1SetOfKeyword)val;
					for (int inner = 0; inner < k.size(); inner++)
					{
						IppKeyword kval = (IppKeyword)k.elementAt(inner);
						String keyValue = kval.getValue();
						availList.addID(new AttrIDO(keyValue));
					}
				}

				for (int dloop = 0; dloop < colSetOfCols.size(); dloop++)
				{
					IppCollection trialObj = (IppCollection)colSetOfCols.elementAt(dloop);
					SimpleID trialSid = trialObj.getValue();

					// Entries whose collection is null are written back unchanged.
					if (trialSid != null)
					{
						// ideally this will result in a simpleID of type trialSid.getType();
						cID = sm.getNewCollectionID(trialSid.getType());
						cHandle = cID.getID();
						cID.setName( trialSid.getName() );
						// now we have our new collection

						// now deal with the attr keys to make sid attrs
						for( int keyCount = 0; keyCount < availList.size(); keyCount++)
						{
							AttrIDO idObj = (AttrIDO)availList.elementAt(keyCount);

							n = trialSid.getAttr(idObj);
							ReturnCode pgRetCode = new ReturnCode();
							AttrNode n1 = ptr.getPrinterAttr( idObj, pgRetCode );
							if (pgRetCode.getReturnInfo() < 0)
								handleError(pgRetCode.getReturnInfo());
							else if (pgRetCode.getReturnInfo() > 0)
								handleError(pgRetCode.getReturnInfo(), 103);

							if (n != null)
							{
								if (n1 != null)
								{
									logger.log(2, "model", "      setting the related value");
									n.setRelatedIDO(n1.getRelatedIDO())  ;
									AttrValue polyVal = null;
									if (n1.getValue().isPolymorphic())
									{
										logger.log(2, "model", "      setting polymorphism");
										polyVal = n.getValue();
										polyVal.setPolymorphism(n1.getValue().getPolymorphism());
										n.setValue(polyVal);
									}
								}
								else if (aSyntax.isPolymorphic(idObj))
								{
									logger.log(2, "model", "      setting polymorphism");
									AttrValue polyVal = n.getValue();
									polyVal.setPolymorphism( aSyntax.getAttrSyntax( idObj ) );
									n.setValue(polyVal);
								}

								AttrValue polyVal = n.getValue();
								SimpleID sid = null;
								rc = 206;
								boolean notPassed = true;

								// don't need to validate collections against printer
								if ((polyVal instanceof Ipp1SetOfCollection) || (polyVal instanceof IppCollection))
								{
									notPassed = false;
								}

								// don't need to validate xsides against printer limits
								if ((idObj.isEqual(new AttrIDO("x-dimension"))) || (idObj.isEqual(new AttrIDO("y-dimension"))))
								{
									notPassed = false;
								}

								if ((idObj.isEqual(new AttrIDO("media"))) || (idObj.isEqual(new AttrIDO("media-key"))))
								{
									notPassed = false;
								}

								if (idObj.isEqual(new AttrIDO("media-size")))
									notPassed = true;

								if( notPassed == true )
								{
									sid = trialSid;
									AttrIDOWithContext aidc = new AttrIDOWithContext(sid, idObj);
									ReturnCode retCode1 = new ReturnCode();
									if( polyVal instanceof ListPrimitive )
									{
										size = ((ListPrimitive)polyVal).size();
										for( j = 0; j < size; j++ )
										{
											ptr.validateValueInRange( aidc, (AttrValue)( (ListPrimitive)polyVal ).elementAt( j ), retCode1 );
											if (retCode1.getReturnInfo() == 205)
											{
												break;
											}
										}
									}
									else
									{
										ptr.validateValueInRange(aidc, polyVal, retCode1) ;
									}
									rc = retCode1.getReturnInfo();
									if (rc == 205)
									{
										logger.log(2, "model", "Model:checkForCollectionNode:Ipp1SetOfCollection attribute conflict found: " + idObj.getID());
									}
							    }
							}
							// Without a printer node, the failing or missing member falls back to
							// an AttrSyntax default instead.
							if ((n == null) || (rc == 205))
							{
								if (n1 != null)
								{
									n = n1;
									AttrValue av = n.getValue();
									av.setUnspecified();
									n.setValue(av);
								}
								else
								{
									AttrValue av = aSyntax.getAttrValue(idObj);
									n = new AttrNode(idObj, av);
								}
							}

							// Passes n1 as the mapped node. When n1 is null this is only reached
							// for members that are not collections, which return unchanged.
							n.setValue(checkForCollectionNode(n, n1, ptr));

							logger.log(2, "model", "      Looking for the attribute kernel");
							AttrKernel kernel = am.getKernel(idObj);
							if (kernel == null)
							{
								logger.log(2, "model", "      creating a new attribute kernel");
								kernel = new AttrKernel(idObj);
								kernel.setRelatedIDO(n.getRelatedIDO());
								am.putKernel(kernel);
							}
							else if (kernel.getRelatedIDO() == null)
							{
								kernel.setRelatedIDO(n.getRelatedIDO());
							}
							logger.log(2, "model", "      saving the value in the kernel");

							kernel.setHandleValue(cHandle, n.getValue(), n.isUnspecifiable());
						}
						trialObj.setValue(cID);
					}
					// Writes the element back so the set holds the updated IppCollection.
					colSetOfCols.setElementAt(trialObj, dloop);
				}
			}
		else if ((valueHolder instanceof Ipp1SetOfMixed) == true)
			{
				// 1setOf mixed values are not handled
			}

		if (unspecified == true)
			valueHolder.setUnspecified();

		return valueHolder;
	}


	//+# public AttrList submitJob()
	// Submits the current job without an observer.
 	public AttrList submitJob()
	{
				return submitJob(null);
		}

	//+# public AttrList submitJob(Observer observer)
	public AttrList submitJob(Observer observer)
	{
				ReturnCode retCode = null;
		int rc;
		AttrList res = null;
		NonFilteredJobID printThis = null;

		// The printer receives a separate job copy built from the current job's documents, not the
		// stored job itself.
		printThis = makeNonFilteredJobID((JobID)(sm.fetchID(jobHandle)));

		// 110 is announced before printing starts. Afterwards 0 maps to 112, 102 to 114, negative
		// codes to 113 and other positive codes to 115. The last two also record the error.
		announce(110);
				retCode = new ReturnCode();
		if (observer != null)
			{
				res = printer.printJob(printThis, observer, retCode);
			}
			else
			{
				res = printer.printJob(printThis, retCode);
			}
		rc = retCode.getReturnInfo();

		if (rc == 0)
		{
			announce(112);
		}
		else if (rc == 102)
		{
			announce(114);
		}
		else if (rc < 0)
		{
			setErrors(rc);
			announce(113);
		}
		else
		{
			setErrors(rc);
			announce(115);
		}

		return res;
	}

//+# private NonFilteredJobID makeNonFilteredJobID (JobID original)
// makeNonFilteredJobID
private NonFilteredJobID makeNonFilteredJobID(JobID original)
	{
	NonFilteredJobID another = null;
	another = new NonFilteredJobID(original.getID(), original.getName(), this);
		another.setSimpleIDAttrGetableIF(am);
		another.setPrinter(printer);
		another.setJobTicket(currentJT);
		another.setInModel(true);

		another.setReprintJob(original.getReprintJob());
		Vector orig = original.getDocumentIDList();
		for (int i = 0; i < orig.size(); i++)
		{
		int ndx = ((Integer)orig.elementAt(i)).intValue();
		another.setDocument(ndx, original.getDocument(ndx), original.getDocumentUriFlag(ndx));
	}

	return another;
}

	//+# public void cancelJobSubmission()
	//+# This is called by the UI to cancel the Job submission
	public void cancelJobSubmission()
	{
		ReturnCode retCode = new ReturnCode();
		printer.cancelJobSubmission(retCode);
		if (retCode.getReturnInfo() < 0)
			handleError(retCode.getReturnInfo());
	}


	//+# public boolean	saveJobTicket ( String path )
	//+# Writes the current Job Ticket to a pathname.
	public boolean saveJobTicket(String fileName)
	{
			logger.log(2, "model", "Model.saveJobTicket called.");

			// With no ticket loaded, an empty one is created and then kept as the current ticket.
			if (currentJT == null)
			{
					logger.log(2, "model", "    creating new JobTicket object");
					currentJT = new JobTicket();
					logger.log(2, "model", "    created new JobTicket object");
			}

			logger.log(2, "model", "    writing job ticket: " + fileName + " using job handle " + jobHandle);
			int rc = currentJT.writeJobTicket(sm.fetchID(jobHandle), fileName, JobTicket.XPIFV10, JobTicket.PRINTER_TYPE_DONT_CARE);
			logger.log(2, "model", "    done writing job ticket " + fileName + ". Status = " + rc);
			if (rc == 100)
			{
					announce(191);
					return true;
			}
			else
			{
					setErrors(rc);
					announce(192);
					return false;
			}
	}


	//+# public ConflictList getLatestConflictList()
	//+# This returns a list of failing attributes if validateJob has
	//+# been called and failed.
	public ConflictList  getLatestConflictList()
	{
		if( conflictList == null )
		{
			conflictList = new ConflictList();
		}
		return conflictList;
	}


	//+# public int validateJob()
	//+# Validates the current job on the current printer and returns the
	//+# printer's return code; a negative value is an error.
	public int validateJob()
	{
			logger.log(2, "model", "Model.validateJob called.");

			ReturnCode retCode = new ReturnCode();

			conflictList = printer.validateJob(sm.fetchID(jobHandle), retCode);
			int rc = retCode.getReturnInfo();
			if( conflictList == null )
			{
				conflictList = new ConflictList();
			}

			if( rc < 0 )
			{
				setErrors(rc);
				announce(new Integer(203));
				return rc;
			}
			else
			{
				if( rc == 206 )
				{
					announce(new Integer(201));
				}
				else
				{
					announce(new Integer(202));
				}
			}

			logger.log(1, "model", "Number of conflicts discovered: " + conflictList.size());

			return rc;
	}


	//+# public int validateConflict(Conflict conflict)
	//+# Asks the current printer to validate the given conflict and
	//+# returns the printer's return code.
	public int validateConflict(Conflict conflict)
	{
		logger.log(2, "model", "Model.validateConflict called.");

		ReturnCode retCode = new ReturnCode();

		printer.validateConflict(conflict, retCode);
		int rc = retCode.getReturnInfo();

		if (rc < 0)
		{
		}

		return rc;
	}


	//+# public int validateValueInRange(AttrIDOWithContext aIDOSC, AttrValue val)
	//+# How to use:
	//+# Clients can call this method to determine whether the given value is in range on the current printer
	public int validateValueInRange(AttrIDOWithContext aIDOSC, AttrValue val)
	{
		logger.log(2, "model", "Model.validateValueInRange called.");

		ReturnCode retCode = new ReturnCode();
		printer.validateValueInRange(aIDOSC, val, retCode);
		int rc = retCode.getReturnInfo();

		if (rc < 0)
		{
		}

		return rc;
	}


	//+# public boolean cancelJobs(int printerHandle, iJobAdminRequest request)
	// asks a given printer to cancel the jobs described by the request
	public boolean cancelJobs( int printerHandle, iJobAdminRequest request )
	{
			iPrinter printer = (iPrinter)getPrinterFromTable( printerHandle );
		boolean rc = true;
			ReturnCode retCode = new ReturnCode();

		if ( printer == null )
		{
			return false;
		}

			printer.cancelJobs( request, retCode );
		if (retCode.getReturnInfo() < 0)
		{
				handleError(retCode.getReturnInfo());
			rc = false;
		}
		else if( retCode.getReturnInfo() == 103 )
		{
			announce( new Integer( 108 ));
			rc = false;
		}
		else if( retCode.getReturnInfo() == 100 )
		{
			announce( new Integer( 107 ));
			rc = true;
		}
		else
		{
			rc = false;
				logger.log(1, "model", "Model.cancelJobs - ERROR: received unexpected ReturnCode from printer!" );
		}

		return rc;
	}


	//+# public boolean purgeJobs(int printerHandle)
	// cause a given printer to remove all jobs regardless of the user or owner of the UI
	public boolean purgeJobs(int printerHandle)
	{
		iPrinter printer = (iPrinter)getPrinterFromTable( printerHandle );
		boolean rc = true;
		ReturnCode retCode = new ReturnCode();

		if ( printer == null )
		{
			return false;
		}

		printer.purgeJobs(retCode);
		if (retCode.getReturnInfo() < 0)
		{
			handleError(retCode.getReturnInfo());
			rc = false;
		}
		else if( retCode.getReturnInfo() == 103 )
		{
			announce( new Integer( 108 ));
			rc = false;
		}
		else if( retCode.getReturnInfo() == 100 )
		{
			announce( new Integer( 107 ));
			rc = true;
		}
		else
		{
			rc = false;
			logger.log(1, "model", "Model.purgeJobs - ERROR: received unexpected ReturnCode from printer!" );
		}

		return rc;
	}


	//+# public ErrorIDList getErrorIDList ()
	// ui requests a list of errors
	public ErrorIDList getErrorIDList()
	{
			logger.log(2, "model", "someone is fetching the error list");
			return eList;
	}


	private Object getPrinterFromTable( int handle )
	{
		Integer iHandle = new Integer(handle);
		Object oPtr = null;
		oPtr = (iPrinter) this.printerTable.get(iHandle);
		return oPtr;
	}


	// stores the object under the lowest free handle; -1 if none is left
	private int getPrinterHandle( Object obj )
	{
		Integer iHandle = new Integer(0);
		int rc = -1;
		int i;

		// Scans upward from 0 and takes the lowest free key. For example, with 0 and 2 taken it
		// stores under 1. The loop ends only when i overflows to a negative number, so -1 means
		// every non-negative int is in use.
		for( i = 0; i >= 0; i++ )
		{
			iHandle = new Integer(i);

			if( printerTable.get( iHandle ) == null )
			{
				printerTable.put( iHandle, obj );
				return i;
			}
		}


		return rc;
	}


	//+# public PrinterList	getCreatedPrintersList ( )
	//+# gets a list of printers that have been created with createPrinter
	public PrinterList getCreatedPrintersList()
	{
		PrinterList pl = new PrinterList();
		Enumeration  en;
		en = this.printerTable.keys();
		// Hashtable enumeration order is unspecified, so the handles come back in no fixed order.
		while( en.hasMoreElements() )
		{
			pl.add( en.nextElement() );
		}

		return pl;
	}


	//+# public boolean	destroyPrinter ( int handle )
	//+# removes a printer object from the printer table
	public boolean destroyPrinter(int handle)
	{
		Integer iHandle = new Integer(handle);
		// Only the table entry is removed; the current printer keeps its reference even if this
		// handle pointed to it.
		iPrinter printerObj = (iPrinter)this.printerTable.remove(iHandle);
		if( printerObj != null )
		{
			return true;
		}
		else
		{
			return false;
		}
	}


	//+# public Discoverer	checkForDiscoverer ( int ver, Object target )
	//+# checks the status of a printer
	public Discoverer checkForDiscoverer(int ver, Object target)
	{
		return this.sd.checkForDiscoverer(ver, target);
	}

	//+# public int createPrinter(ServiceID svcID)
	//+# Creates a printer, returns a printer handle. This function uses service ID to distinguish printers
	public int createPrinter(ServiceID svcID)
	{
		Object ptr = sd.getService( svcID, this );
		if( ptr == null )
		{
			announce(new Integer(101));
			return -1;
		}
		else if( ptr instanceof PtrP1 )
		{

		}
		else
		{
			setErrors(-815);
			announce(new Integer(101));
			return -1;
		}

		int rc = getPrinterHandle( ptr );
		if( rc < 0 )
		{
			setErrors( -813 ); // PrinterList is full
			announce(new Integer(101));
		}
		else
		{
			announce( new Integer( 100 ));
		}

		// Returns the new printer handle, or -1 when none could be allocated.
		return rc;
	}


	//+# public int createPrinter(Object transportHandle)
	//+# Creates a printer, returns a printer handle This function uses transport handle  to distinguish printers
	public int createPrinter(Object transportHandle)
	{
		Object ptr =this.sd.checkForService(0, transportHandle, this);

		if( ptr == null )
		{
			announce(new Integer(101));
			return -1;
		}
		else if( ptr instanceof PtrP1 )
		{

		}
		else
		{
			setErrors(-815);
			announce(new Integer(101));
			return -1;
		}

		int rc = getPrinterHandle( ptr );
		if( rc < 0 )
		{
			setErrors( -813 ); // PrinterList is full
			announce(new Integer(101));
		}
		else
		{
			announce( new Integer( 100 ));
		}

		return rc;
	}


	//+# public int setPrinter(String targetName)
	//+# Looks for a DiscoveryObject for the named printer.  If found, makes it
	//+# the current printer and returns the current job handle
	public int setPrinter(String targetName)
	{
		DiscoveryList dl = getDiscoveryList(0);
		DiscoveryObject dobj = dl.getDiscoveryObject(targetName);
		if (dobj != null)
			return setPrinter((ServiceID)dobj);
		else
		{
			setErrors(-808);
			announce(new Integer(101));
			return this.jobHandle;
		}
	}


	//+# public int setPrinter(int printerHandle)
	//+# sets the job's printer over to a different printer
	public int setPrinter(int printerHandle)
	{
		iPrinter prev = this.printer;
		this.printer = (iPrinter) this.getPrinterFromTable(printerHandle);
		this.ptrSidIf = (iSimpleIDAttrGetable) this.getPrinterFromTable(printerHandle);
		// The attribute manager is switched before the null check, so on failure it has to be
		// pointed back at the previous printer.
		this.am.setCurrentPrinter(this.printer);
		if( this.printer == null )
		{
			// failed to find printer so continue using prev printer
			this.printer = prev;
			this.am.setCurrentPrinter(this.printer);
			setErrors(-813);
			announce(new Integer(101));
			return this.jobHandle;
		}
		else
		{
			return initNewPrinter();
		}
	}


	  //+# public int setPrinter(ServiceID printerID)
	  //+# sets the job's printer over to a different printer
	  public int setPrinter(ServiceID printerID)
	  {
		// check to see if the service is valid
		Object ptr = this.sd.getService(printerID, this);
		if( ptr == null )
		{
			// unable to fetch service
			announce(new Integer(101));
			return this.jobHandle;
		}
		else if ((ptr instanceof PtrP1) == true)
		{
			this.printer = (iPrinter) ptr;
			this.ptrSidIf = (iSimpleIDAttrGetable) ptr;
			this.am.setCurrentPrinter(this.printer);
			return initNewPrinter();
		}
		else
		{
			setErrors(-815);
			announce(new Integer(101));
			return this.jobHandle;
		}
	  }


	  //+# public int setPrinter(Object transportHandle)
	  //+# switches the job's printer over to a different printer
	  public int setPrinter(Object transportHandle)
	  {
		// check to see if the service is valid
		Object ptr = this.sd.checkForService(0, transportHandle, this);
		if( ptr == null )
		{
			// unable to fetch service
			announce(new Integer(101));
			return this.jobHandle;
		}
		else if ((ptr instanceof PtrP1) == true)
		{
			this.printer = (iPrinter) ptr;
			this.ptrSidIf = (iSimpleIDAttrGetable) ptr;
			this.am.setCurrentPrinter(this.printer);
			return initNewPrinter();
		}
		else
		{
			setErrors(-815);
			announce(new Integer(101));
			return this.jobHandle;
		}
	  }


	  //+# private int initNewPrinter()
	  //+# Helper method for the setPrinter methods that needs
	  //+# to be called from multiple points.
	  private int initNewPrinter()
	  {
		// The first printer creates the top job. Later switches rebind the existing job to the new
		// printer instead of creating a new one.
		if( this.jobHandle < 0 )
		{
			this.jobHandle = sm.addJob( "Top Job", this.printer, this.currentJT);
		}
		else
		{
			((JobID)sm.fetchID(this.jobHandle)).setPrinter(printer);
		}

		// Caches the name that getPrinter returns.
		this.currentPrinterName = this.printer.getPrinterName();
		announce(new Integer(130));
		return this.jobHandle;
	  }


	  //+# public String getPrinter()
	  //+# return the name of the current printer
	  public String getPrinter()
	  {
		return currentPrinterName;
	  }

	  //+# public ListObject getPrinterNameList()
	  //+# Retrieve a list of available printer names.  This will come
	  //+# from the available Discoverer DiscoveryLists
	  public ListObject getPrinterNameList()
		{
		DiscoveryList dl = getDiscoveryList(0);
		ListObject al = new ListObject();
		dl.makeStringList(al);
		return al;
		}


		//+# public void evalPrinter(int printerHandle)
		//+# Test the current job for validity on a given printer by handle
		public void evalPrinter(int printerHandle)
		{
			iPrinter evalPrinter = (iPrinter)getPrinterFromTable(printerHandle);
			evaluatePrinter(evalPrinter);
		}


		//+# public void evalPrinter(ServiceID pid)
		//+# Test the current job for validity on a given printer by service id
		public void evalPrinter(ServiceID pid)
		{
			iPrinter evalPrinter = (iPrinter)sd.getService(pid, this);
			evaluatePrinter(evalPrinter);
		}


		private void evaluatePrinter(iPrinter evalPrinter)
		{
			if (evalPrinter == null)
			{
				conflictList = new ConflictList();
				setErrors(-813);
				announce(new Integer(200));
				return;
			}

			JobID jobObj = (JobID)sm.fetchID(this.jobHandle);

			// A missing job is announced as 198, the same notice as a 206 result.
			if (jobObj == null)
			{
				conflictList = new ConflictList();
				announce(new Integer(198));
				return;
			}

			ReturnCode retCode = new ReturnCode();
			NonFilteredJobID printThis = makeNonFilteredJobID(jobObj);
			printThis.setPrinter(evalPrinter);
			conflictList = evalPrinter.validateJob(printThis, retCode);
			int rc = retCode.getReturnInfo();

			if( conflictList == null )
			{
				conflictList = new ConflictList();
			}

			if( rc < 0 )
			{
				setErrors( rc );
				announce(new Integer(200));
			}
			else
			{
				if( rc == 206 )
				{
					announce(new Integer(198));
				}
				else
				{
					announce(new Integer(199));
				}
			}
		}


	//+# public java.util.Properties loadProperties()
	//+# helper method to load the properties file
	public java.util.Properties loadProperties()
	{
			logger.log(2, "model", "Load properties in model" );

			String fileName = "model.properties";
			// The tokenizer splits on whitespace, and each token is appended as one path segment
			// below the UI root info directory.
			StringTokenizer pathTokens = new StringTokenizer(fileName);
			String delims = System.getProperty("file.separator");
			this.modelPropsPath = new String( JxdsSystem.getJxdsUIRootInfoDir() );
			while( pathTokens.hasMoreTokens())
			{
					String tok = pathTokens.nextToken();
					this.modelPropsPath = this.modelPropsPath.concat( delims ).concat( tok );
			}

			InputStream jpIS = (new JxdsStreamFinder()).getInputStream( this.modelPropsPath );

			java.util.Properties myProperties = new java.util.Properties();
			try
			{
					// A missing file yields empty properties rather than an error.
					if( jpIS != null )
					{
							myProperties.load(jpIS);
					}
			}
			catch (IOException e)
			{
					logger.log(1, "model", "ERROR: model: can't read property file");
			}
			finally
			{
				try
				{
					if (jpIS != null)
						jpIS.close();
				}
				catch (IOException e)
				{
				}
			}

			return myProperties;
	}


	//+# public void saveProperties()
	//+# helper method to save the properties file
	public void saveProperties()
	{
			OutputStream jpOS = null;

			logger.log(2, "model", "Save properties in model");

			jpOS = (new JxdsStreamFinder()).getOutputStream( this.modelPropsPath );
			if( jpOS == null )
			{
				logger.log(1, "model", "ERROR: Can't save model properties" );
			}
			else
			{
				try
				{
					jpOS.flush();
					// Writes to the path set by loadProperties.
					this.modelProps.store(jpOS, "model.properties");
					jpOS.close();
				}
				catch (IOException e)
				{
					logger.log(1, "model", "ERROR: Can't save model properties" );
				}
			}

	}

	//+# public String getModelPref(String property)
	//+# returns the value of a model property
	public String getModelPref(String property)
	{
		String ip = this.modelProps.getProperty(property);

		return ip;
	}


	//+# public TagIDList getModelPrefIDList()
	public TagIDList getModelPrefIDList()
	{
		return this.tagList;
	}

	//+# public void setModelPref(String property, String value)
	//+# sets a model property; a new "ippFileLocn" refreshes the preferences and discovery list
	public void setModelPref(String property, String value)
	{
		this.modelProps.setProperty(property, value);
		// A new ippFileLocn reloads the preferences and forces a discovery refresh. Nothing is
		// persisted until saveModelPref.
		if( property.equals("ippFileLocn") )
		{
			this.tagList = this.sd.useCurrentPreferences(this);
			this.sd.getDiscoveryList(0,true);
		}
	}


	//+# public void saveModelPref()
	//+# Persist Model
	public void saveModelPref()
	{
		this.saveProperties();
	}


	//+# public DiscoveryList getDiscoveryList(int versionID)
	//+# helper method implementing iModel interface
	public DiscoveryList getDiscoveryList(int versionID)
	{
			return getDiscoveryList(versionID, false);
	}

	//+# public DiscoveryList getDiscoveryList(int versionID, boolean refresh)
	//+# helper method implementing iModel interface
	public DiscoveryList getDiscoveryList(int versionID, boolean refresh)
	{
		return this.sd.getDiscoveryList(versionID,refresh);
	}


	//+# private void announce(Object arg)
	//+# This notifies all subscribed observers of
	//+# the given argument.
	private void announce(Object arg)
	{
		// setChanged must come first, because Observable drops notifyObservers calls when the
		// changed flag is not set.
		logger.log(2, "model", "\nXX\nXX  ANNOUNCING\nXX");
		setChanged();
		notifyObservers(arg);
	}


	//+# private void announce(int cValue)
	//+# This notifies all subscribed observers of
	//+# the given argument.
	private void announce(int cValue)
	{
		logger.log(2, "model", "\nXX\nXX  ANNOUNCING\nXX");
		setChanged();
		notifyObservers(new Integer(cValue));
	}


	//+# public void setErrors(int rc)
	//+# Replaces the error list with a list holding only the given error.
	public void setErrors(int rc)
	{
		logger.log(1, "model", "\nXX\nXX  MODEL:SETERRORS -------> " + rc + " <---------\nXX\n");
		eList = new ErrorIDList();
		eList.addError(rc);
	}


	//+# public String getIDStringName(int handle)
	//+# This will retrieve the name of an ID associated with
	//+# a handle and return it.
	public String getIDStringName(int handle)
	{
		String str = "none";
		SimpleID id = sm.fetchID(handle);
		if (id != null)
			str = id.getName();

		logger.log(2, "model", "\nXX\nXX  MODEL:getIDName -------> " + handle + " = " + str + "\n");
		return str;
	}


	//+# public int attrAddObserver(String str_aid, int handle, iAttrObserver observer)
	// convenience call for adding observers to attributes
	public int attrAddObserver(String str_aid, int handle, iAttrObserver observer)
	{
		return attrAddObserver(new AttrIDO(str_aid), handle, observer);
	}

	//+# public int attrAddObserver(AttrIDO aID, int handle, iAttrObserver observer)
	// add observer for an attribute
	public int attrAddObserver(AttrIDO aID, int handle, iAttrObserver observer)
	{
		logger.log(2, "model", " Model: Adding observer for " +  aID.getID() + " using handle " + handle);

		int errReturn = 1;
		int goodReturn = 0;

		if (vnaHandle(handle) == false)
			return errReturn;
		else if (am.attrAddObserver(aID, handle, observer) == true)
			return goodReturn;
		else
		{
			getAttrValue(aID, handle);
			if (am.attrAddObserver(aID, handle, observer) == true)
				return goodReturn;
			else
				return errReturn;
		}
	}


	//+# public int attrDelObserver (String str_aid, int handle, iAttrObserver observer)
	// convenience call for deleting observers from attributes
	public int attrDelObserver(String str_aid, int handle, iAttrObserver observer)
	{
		return attrDelObserver(new AttrIDO(str_aid), handle, observer);
	}

	//+# public int attrDelObserver(AttrIDO aID, int handle, iAttrObserver observer)
	// delete an observer for an attribute
	public int attrDelObserver(AttrIDO aID, int handle, iAttrObserver observer)
	{
		logger.log(2, "model", " Model: deleting observer for " +  aID.getID() + " using handle " + handle);

		int errReturn = 1;
		int goodReturn = 0;


		if(am.attrDelObserver(aID, handle, observer))
			return goodReturn;
		else
			return errReturn;
	}


	//+# public int evalJobTicket(String path)
	//+# evaluate the given jobTicket on the current printer
	public int evalJobTicket( String path )
	{
		evalJT = new JobTicket();
		int status = evalJT.readJobTicket(path);

		if( status != 100 )
		{
			conflictList = new ConflictList();
			setErrors( status );
			announce(new Integer(197));
			return -1;
		}

		// The evaluation job is made against the current printer and the freshly read ticket, and
		// stays registered in the structure manager.
		int graftHandle = sm.addJob( "Eval Job", this.printer, evalJT );
		JobID graftID = makeNonFilteredJobID((JobID)sm.fetchID(graftHandle));
		graftID.setJobTicket(evalJT);
		ReturnCode retCode = new ReturnCode();
		conflictList = printer.validateJob(graftID, retCode);
		int rc = retCode.getReturnInfo();
		if( conflictList == null )
		{
			conflictList = new ConflictList();
		}

		if( rc < 0 )
		{
			setErrors(rc);
			announce(new Integer(197));
			return graftHandle;
		}
		else
		{
			// On 206 the evaluation job is deleted and -1 is returned. Otherwise the handle is
			// returned and the caller owns the job.
			if( rc == 206 )
			{
				announce(new Integer(195));
				delJob(graftHandle);
				return -1;
			}
			else
			{
				announce(new Integer(196));
				return graftHandle;
			}
		}
	}


	//+# public void setJobTicket(String path)
	//+# This sets the currentJobTicket to the JobTicket
	//+# that is named by the given path parameter.
	public void setJobTicket(String path)
	{
			if (currentJT == null)
					currentJT = new JobTicket();

		// The existing ticket object is reused for the read. On failure the job handle and
		// documents are left untouched.
		int status = currentJT.readJobTicket(path);
		if( status != 100 )
		{
			setErrors( status );
			announce(new Integer(101));
			return;
		}

			// CHANGE JOB HANDLE AND CARRY OVER ALL DOCUMENTS
			int tmpHandle = sm.addJob( "Top Job", this.printer, this.currentJT );
			JobID newJob = (JobID)sm.fetchID(tmpHandle);
			JobID oldJob = (JobID)sm.fetchID(this.jobHandle );
			Vector list = (oldJob != null) ? oldJob.getDocumentIDList() : new Vector();
			int docID = 0;
			for( int i = 0; i < list.size(); i++ )
			{
				docID = ((Integer)list.elementAt(i)).intValue();
				newJob.setDocument( docID, oldJob.getDocument( docID ), oldJob.getDocumentUriFlag( docID ));
			}
			if (oldJob != null)
				sm.delJob( this.jobHandle );
			this.jobHandle = tmpHandle;

		announce(new Integer(190));
	}


	//+# public String getJobTicketName()
	//+# Retrieve the name of the currently
	//+# loaded JobTicket
	public String getJobTicketName()
	{
		if( this.currentJT == null )
		{
			return null;
		}
		else
		{
			return currentJT.getFileName();
		}
	}


	//+# public int setMediaPrefFile()
	//+# Will create media pref file on memory if one does not already exist. Will then read the file from disk.
	public int setMediaPrefFile()
	{
		if( this.mPrefFile == null )
		{
			logger.log(2, "model", "Model:setMediaPrefFile creating MediaPrefFile object");
			this.mPrefFile = new MediaPrefFile( this );
		}
		logger.log(2, "model", "Model:setMediaPrefFile calling read on MediaPrefFile object");
		int retVal = this.mPrefFile.readFile();
		logger.log(2, "model", "Model:setMediaPrefFile read status = "+retVal);
		if( retVal != 100 )
		{
			setErrors( retVal );
			announce(new Integer(101));
		}
		return retVal;
	}


	//+# public int saveMediaPrefFile()
	//+# Writes the media pref file
	public int saveMediaPrefFile()
	{
		// Saving before any read or add fails with -705.
		if( this.mPrefFile == null )
		{
			int retVal = -705;
			setErrors( retVal );
			announce(new Integer(101));
			return retVal;
		}
		int retVal = this.mPrefFile.writeFile();
		if( retVal != 100 )
		{
			setErrors( retVal );
			announce(new Integer(101));
		}
		return retVal;
	}


	//+# public AttrIDOList getMediaPrefFileIDOList()
	//+# Will return null if no media pref file object exists yet
	public AttrIDOList getMediaPrefFileIDOList()
	{
		if( this.mPrefFile == null )
		{
			return null;
		}
		return this.mPrefFile.getIDOList();
	}


	//+# public AttrNode getMediaPrefFileAttr(AttrIDO aID)
	//+# Will return null if no media pref file object exists yet
	public AttrNode getMediaPrefFileAttr(AttrIDO aID)
	{
		if( this.mPrefFile == null )
		{
			return null;
		}
		return this.mPrefFile.getAttr(aID);
	}


	//+# public void addValueToMediaPrefFileAttr(AttrIDO aID, Object object)
	//+# Creates the media pref file object if needed, then adds the value
	public void addValueToMediaPrefFileAttr(AttrIDO aID, Object object)
	{
		if( this.mPrefFile == null )
		{
			this.mPrefFile = new MediaPrefFile( this );
		}
		this.mPrefFile.addValueToAttr(aID,object);
	}


	//+# public void delValueFromMediaPrefFileAttr(AttrIDO aID, Object object)
	//+# Removes the value; does nothing if no media pref file object exists
	public void delValueFromMediaPrefFileAttr(AttrIDO aID, Object object)
	{
		if( this.mPrefFile == null )
		{
			return;
		}
		this.mPrefFile.delValueFromAttr(aID,object);
	}


	//+# public int generateXcapFile(String fileName)
	//+# generate an XCAP file from the current printer
	public int generateXcapFile(String fileName)
	{
		if( this.ptrSidIf == null )
		{
			return -810; // sourceObject not found
		}

		return generateXcapFile(fileName, this.ptrSidIf);
	}


	//+# public int generateXcapFile(String fileName, int printerHandle)
	//+# generate an XCAP file from a given printer
	public int generateXcapFile(String fileName, int printerHandle)
	{
		iSimpleIDAttrGetable ptrSidIf = (iSimpleIDAttrGetable) this.getPrinterFromTable(printerHandle);
		if( ptrSidIf == null )
		{
			return -810; // sourceObject not found
		}

		return generateXcapFile(fileName, ptrSidIf);
	}


	private int generateXcapFile(String fileName, iSimpleIDAttrGetable inIf)
	{
		IppXmlReaderWriter writer = new IppXmlReaderWriter();
		SimpleID sid = new SimpleID( 83, "");
		sid.setSimpleIDAttrGetableIF(inIf);
		return writer.writeIppXmlFile( sid, fileName, 101 );
	}


	public void handleError( int rc )
	{
		handleError( rc, 101 );
	}


	/**
	 * Negative printer codes are announced with 101 through handleError(rc). Positive codes go
	 * through this overload with 103.
	 */
	public void handleError( int rc, int type )
	{
			setErrors(rc);
			announce(type);
			logger.log(1, "model", "*** handleError() invoked - error type: " + type + ", error code: " + rc );
	}



	// FIELDS

	private boolean		rules = true;

	private AttributeManager am;

	private StructureManager sm;

	private ConflictsManager cm;

	private ServiceDiscovery sd;

	private int jobHandle;

	private ErrorIDList eList;

	private ConflictList		conflictList = new ConflictList();

	private iPrinter printer = null;
	private iSimpleIDAttrGetable ptrSidIf = null;
	private String currentPrinterName;

	private Hashtable			printerTable = new Hashtable();
	private int					currentPrinterHandle = -1;

	private AttrIDOList aidl ;
	private AttrValue av ;
	private ListObject lo ;
	private AttrNode an ;

	private JobTicket currentJT = null;
	private JobTicket evalJT = null;
	private Properties modelProps;
	private TagIDList tagList;
	private String modelPropsPath = "";

	private iMediaPrefFile mPrefFile = null;
	private Logger logger;
}
