/*
 * Handles job submission for the unconnected backend, with printJob doing all the work. While DB
 * is false, printJob only sets return info -814 and returns an empty AttrList. With DB on, an
 * observer, if given, first gets ten progress ticks through a SubmissionProgressNotifier. The
 * job's documents are then listed, and testParse prints its attributes. testParse and parseList
 * call each other to descend through nested collections and lists. cancelJobSubmission leaves the
 * ReturnCode untouched.
 */
package com.cymelia.jxds.backends.unconnected;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.messaging.ProgressMessage;
import com.cymelia.jxds.core.model.printer.iSubmit;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.JobID;
import com.cymelia.jxds.core.util.ReturnCode;
import com.cymelia.jxds.core.util.SimpleID;

import java.util.Observer;
import java.util.Vector;

/**
 * The Unconnected backend version of the iSubmit interface.
 */

public final class UCSubmit implements iSubmit {

	/** Debug flag. */
	private boolean DB = false;
    
    /**
     * Submit a print job to the unconnected backend.
     *
     * @param theJob the SimpleID of the job to submit
     * @param returnCode the IPP-related ReturnCode object.
     * @return an empty AttrList
     */
    public AttrList printJob(SimpleID theJob, ReturnCode returnCode) {
        // Passes a null observer, so the progress loop in the three-argument overload is skipped.
        return printJob(theJob, null, returnCode);
    }

    /**
     * This method is only used when you need the progress notifications.
     *
     * If no notification is needed, use printJob(SimpleID, ReturnCode)
     */
    public AttrList printJob(SimpleID theJob, Observer po, ReturnCode returnCode)
    {
        // Currently the UC backend doesn't support the print job function
        if (!DB) {
            // With DB false this branch is taken on every call, so nothing below runs and the
            // caller sees -814 with an empty list.
            returnCode.setReturnInfo(-814);
            return new AttrList();
        }

        // testing only
        if(po != null)
        {
            SubmissionProgressNotifier pn = new SubmissionProgressNotifier(this);
            // The observer is registered before the loop so it receives all ten ticks.
            pn.addObserver(po);

            // The total of 10 matches the loop's ten steps, and the same message object is updated
            // and resent at each step.
            ProgressMessage pm = new ProgressMessage(10L);

            for(int i = 1; i <= 10; i++)
            {
                pm.setCurrentProgressAmount(i);
                // setChanged must come before notifyObservers, because Observable only calls its
                // observers when the changed flag is set and then clears it again.
                pn.sendProgressMessage(pm);
                pn.notifyObservers(pm);

                // The 50 ms pause spreads the ticks over about half a second, and any exception
                // from sleep is ignored.
                try { Thread.sleep(50); } catch (Exception e) {}
            }
        }
        
		// The cast requires the SimpleID to be a JobID, and any other subtype throws
		// ClassCastException here.
		JobID thisJob = (JobID) theJob;
		Vector documentIDList = thisJob.getDocumentIDList();
        
        if (documentIDList.size() == 0) {
			if (DB) System.out.println("No document to Print.");
			// Setting -900 does not stop the method: the loop below runs zero times and testParse
			// still runs.
			returnCode.setReturnInfo(-900);
        }
		if (DB) System.out.println("***** The system contains the following Documents:");        
        
        for(int i=0; i < documentIDList.size(); i++) {
			// Elements of the document list are Integer handles; each is resolved through
			// getDocument, and null means the handle maps to no file name.
			int theHandle = ((Integer) documentIDList.elementAt(i)).intValue();
			String theFileName = thisJob.getDocument(theHandle);
			
			if (theFileName != null) {
				if (DB) System.out.println(theFileName);
			}
			else if (DB) System.out.println("The document handle "+theHandle+" was not pointing to a valid file name.");
		}
		if (DB) System.out.println("*****");
		testParse(thisJob);
        return new AttrList();
    }

    public void cancelJobSubmission(ReturnCode returnCode) {
		// Does nothing at present time for unconnected backend
    }
    	
	/**
	 * Prints only when DB is set and returns at once for null. Nested collections recurse back
	 * here, and lists go to parseList.
	 */
	private void testParse(SimpleID theID) {
		if (theID == null) return;
		
		if (DB) {
			System.out.println("******* Start parsing a SimpleID object");
			System.out.println(" The SimpleID name is "+theID.getName());
			System.out.println(" The SimpleID type is "+theID.getType());
			System.out.println(" The SimpleID handle is "+theID.getSID());

			Vector idoList = theID.getAttrIDOList();
			System.out.println("    Start getting the attributes for this SimpleID");
			for (int i=0; i < idoList.size(); i++) {
				System.out.println("    --------------------- ");
				AttrIDO idoAttr = (AttrIDO) idoList.elementAt(i);
				System.out.println("    The attribute name is "+idoAttr.getID());
				System.out.println("    This attribute's mandatory flag is set to "+idoAttr.isManditory());
				AttrValue thisValue = theID.getAttrValue(idoAttr);
				if (thisValue == null) System.out.println("    This attribute has not been set for this job");
				else {
					System.out.println("    This attribute's type is "+valueTypeConverter(thisValue.getValueType()));
					if (thisValue instanceof IppCollection) {
						CollectionID cID = ((IppCollection) thisValue).getValue();
						// Placeholder collections are reported but not descended into.
						if(cID.isPlaceHolder()) 
							System.out.println("    This collection is being used as a place holder for the UI.");
						else testParse(cID);
					}
					else if (thisValue instanceof ListPrimitive)
						parseList((ListPrimitive) thisValue);
					else thisValue.dump();
					
					System.out.println("    --------------------- ");
				}
			}
			System.out.println("    End getting the attributes for this SimpleID");
			System.out.println("******* End parsing a SimpleID object");
		}
	}
	
	/**
	 * Prints without checking DB, but it is only reached from inside testParse's DB block;
	 * elements that are neither collections nor lists are dumped.
	 */
	private void parseList(ListPrimitive thisList) {
		for (int i=0; i < thisList.size(); i++) {
			AttrValue thisValue = (AttrValue) thisList.elementAt(i);
			if (thisValue instanceof IppCollection) {
				CollectionID cID = ((IppCollection) thisValue).getValue();
				if(cID.isPlaceHolder()) System.out.println("    This collection is being used as a place holder for the UI.");
				else testParse(cID);
			}
			else if (thisValue instanceof ListPrimitive)
				parseList((ListPrimitive) thisValue);
			else thisValue.dump();
		}
	}
	
	/**
	 * Unknown codes fall through to their decimal text, so 999 is shown as "999".
	 */
	private String valueTypeConverter(int type) {
		switch(type)
        {
            case 100 : return "BOOLEAN"; 
            case 101 : return "IPP_BOOLEAN";
            case 200 : return "INTEGER";
            case 201 : return "IPP_ENUM";
            case 202 : return "IPP_INTEGER";
            case 203 : return "IPP_RANGEOFINTEGER";
            case 204 : return "IPP_RESOLUTION";
            case 300 : return "STRING";
            case 301 : return "IPP_KEYWORD";
            case 302 : return "IPP_NAME";
            case 303 : return "IPP_NAMEWL";
            case 304 : return "IPP_TEXT";
            case 305 : return "IPP_TEXTWL";
            case 306 : return "IPP_URISCHEME";
            case 307 : return "IPP_CHARSET";
            case 308 : return "IPP_OCTETSTRING";
            case 309 : return "IPP_MIMEMEDIATYPE";
            case 400 : return "LIST";
            case 401 : return "IPP_1SETOFENUM";
            case 402 : return "IPP_1SETOFKEYWORD";
            case 403 : return "IPP_1SETOFMIXED";
            case 404 : return "IPP_1SETOFRANGEOFINTEGER"; 
            case 405 : return "IPP_1SETOFURI";
            case 406 : return "IPP_1SETOFURISCHEME";
            case 407 : return "IPP_1SETOFCOLLECTION";
            case 408 : return "IPP_1SETOFINTEGER";
            case 409 : return "IPP_1SETOFBOOLEAN";
            case 500 : return "IPP_URI";
            case 501 : return "IPP_DATETIME";
            case 502 : return "IPP_NATURALLANGUAGE"; 
            case 503 : return "IPP_COLLECTION";
            case 504 : return "PARALLEL_VALUES";
            default: return new Integer(type).toString();
        }
	}
}
