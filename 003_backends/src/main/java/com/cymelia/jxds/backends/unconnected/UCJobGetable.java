/*
 * Answers job queries with fixed results. With the DB flag false, getJobList sets return code -887
 * and returns an empty JobList, getJobAttrIDOList returns an empty list, getJobAttr returns null
 * and updateJob does nothing. With DB true, getJobList, getJobAttrIDOList and getJobAttr switch to
 * canned data for four jobs, 30, 31, 32 and 34. In that mode they share one attribute-name list
 * and one reused result node between calls.
 */
package com.cymelia.jxds.backends.unconnected;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.IppDateTime;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.model.printer.iJobGetable;
import com.cymelia.jxds.core.util.JobList;
import com.cymelia.jxds.core.util.ReturnCode;

import java.util.GregorianCalendar;
import java.util.Vector;

/** This is a do-nothing implementation of the iJobGetable interface.
  * It is used as a place holder for unconnected printers. The
  * methods of this class return empty results or "null".
  */
public final class UCJobGetable implements iJobGetable {

  /**
   * Private and false as initialised, so the canned-data branches run only if this is true.
   */
  private boolean DB = false;
  private AttrIDOList jobAttrIdos = new AttrIDOList();
  /**
   * Attribute names from the last DB-mode getJobList call, either the caller's list itself or the
   * five defaults; getJobAttrIDOList returns it as is.
   */
  private AttrIDOList requestedAttrs = new AttrIDOList(); 
  /**
   * One node shared by all getJobAttr calls; each call resets its attribute and value, so a node
   * returned earlier changes on the next call.
   */
  private AttrNode attrib = new AttrNode();
  /**
   * Shared Integer objects for the known job ids; getJobList puts these same objects into every
   * list, so entries can be matched with ==.
   */
  private Integer job30 = new Integer(30);
  private Integer job31 = new Integer(31);
  private Integer job32 = new Integer(32);
  private Integer job34 = new Integer(34);

  public JobList getJobList(boolean reversOrd,
                              String which,
                              boolean requested,
                              AttrIDOList attrNames,
                              ReturnCode rc) { 
                                
                                
    // Delegates with maxJobs 0; the six-argument form does not read maxJobs.
    return getJobList(reversOrd, 0, which, requested, attrNames, rc);
  
  }
  
  public JobList getJobList(boolean reversOrd, 
                            int maxJobs,
                            String which,
                            boolean requested,
                            AttrIDOList attrNames,
                            ReturnCode rc) {  
    
    JobList list = new JobList();
    JobList dummyList = new JobList();
    Vector ALLOWED = new JobList();
    // The following are the job states that we will return.
    // If we add new states for jobs later they need to be added below.
    
    if(DB) {
     
    // The allowed set for a requested listing holds 31, 32 and 34; job 30 is left out.
    ALLOWED.add(job31);
    ALLOWED.add(job32);
    ALLOWED.add(job34);
     // default attributes when none were requested
    if (attrNames.size() == 0) {
      
         // Defaults used when the caller names no attributes; these five are exactly the names
         // getJobAttr has values for.
         requestedAttrs.add("job-id");
         requestedAttrs.add("job-name");
         requestedAttrs.add("job-originating-user-name");
         requestedAttrs.add("date-time-at-creation");
         requestedAttrs.add("job-state");
     }
     else requestedAttrs = attrNames;

    // populate dummy list for testing 
    if (which == "completed"){
      
        dummyList.add(job30);
        dummyList.add(job34);
  	}
    
    else if (which == "not-completed"){
      
        dummyList.add(job31);
        dummyList.add(job32);
    }
    
    else if (which == "pending"){
    
        dummyList.add(job32);
        
    }
    else if (which == "pending-held"){
    
    }
    else if (which == "processing"){
    
         dummyList.add(job31);
        
    }
    else if (which == "processing-stopped"){
     
    }
    else if (which == "canceled"){
    
        dummyList.add(job34);
        
    }
    else if (which == "aborted"){
       
    }
    else if (which == "all"){
    
        dummyList.add(job30);
        dummyList.add(job31);
        dummyList.add(job32);
        dummyList.add(job34);
        
    }

    else System.out.println("A valid whichJobs value was not supplied.");    
      
    if (requested){
      for (int i = 0; i < dummyList.size(); i++) {
        int j = 0;
        for (;i < ALLOWED.size(); j++) {
          if (dummyList.elementAt(i) == ALLOWED.elementAt(j)) { 
          list.add (dummyList.elementAt(i));
          }
        }
      }
    return list;
    }
    
   // we need a return JobList value.
   else return dummyList;
    
  
   }
   // Reached whenever DB is false: the return code is set to -887 and an empty list, not null,
   // comes back, whatever the arguments.
   rc.setReturnInfo(-887);
   return new JobList();
  }
  
  /**
   * jobID is not read; outside DB mode, each call returns a new empty list.
   */
  public AttrIDOList getJobAttrIDOList(int jobID){
    
    if(DB) return requestedAttrs;
    return new AttrIDOList();
  }
  
  /**
   * Looks up a canned value by jobID and by the attribute ID set on the shared node, comparing IDs
   * with ==; requested and rttnCode are not read. For example, jobID 31 with job-id gives an
   * IppInteger of 31, while an unknown job, an unknown attribute or DB false gives null.
   */
  public AttrNode getJobAttr(int jobID,
                             AttrIDO jobAttr,
                             boolean requested,
                             ReturnCode rttnCode){
    
    if(DB) {
    attrib.setAttrIDO(jobAttr);     

    // populate the static job values 
      //The following are for Job ID = 30

      if (jobID == 30) {
        if (attrib.getAttrID() == "job-id") {
          IppInteger id = new IppInteger(30);
          attrib.setValue(id);
          return attrib;
        }
        else if (attrib.getAttrID() == "job-name"){
          IppName name = new IppName("Mickey.doc");
          attrib.setValue(name);
          return attrib;
        }
        else if (attrib.getAttrID() == "job-originating-user-name"){
          IppName name = new IppName("UserA");
          attrib.setValue(name);
          return attrib;
        }
        else if (attrib.getAttrID() == "date-time-at-creation"){
          GregorianCalendar datetime = new GregorianCalendar(2001, 1, 1, 9, 25, 54);  // date/time completed using API, not entered as server display string
        
          IppDateTime created = new IppDateTime(datetime);
          attrib.setValue(created);
          return attrib;
        }
        else if (attrib.getAttrID() == "job-state"){
          IppEnum state = new IppEnum(9);
          attrib.setValue(state);
          return attrib;
        }
      }
      //The following are for Job ID = 31
      if (jobID == 31) {
        if (attrib.getAttrID() == "job-id") {
          IppInteger id = new IppInteger(31);
          attrib.setValue(id);
          return attrib;
        }
        else if (attrib.getAttrID() == "job-name"){
          IppName name = new IppName("Goofy.xls");
          attrib.setValue(name);
         return attrib;
        }
        else if (attrib.getAttrID() == "job-originating-user-name"){
          IppName name = new IppName("UserB");
          attrib.setValue(name);
          return attrib;
         }
        else if (attrib.getAttrID() == "date-time-at-creation"){
          GregorianCalendar datetime = new GregorianCalendar(2001, 1, 1, 11, 47, 31);
        
          IppDateTime created = new IppDateTime(datetime);
          attrib.setValue(created);
          return attrib;
           
        }
        else if (attrib.getAttrID() == "job-state"){
          IppEnum state = new IppEnum(5);
          attrib.setValue(state);   
          return attrib;
        }
      }
      //The following are for Job ID = 32
       if (jobID == 32) {
        if (attrib.getAttrID() == "job-id") {
          IppInteger id = new IppInteger(32);
          attrib.setValue(id);
          return attrib;
        }
        else if (attrib.getAttrID() == "job-name"){
          IppName name = new IppName("Thisisareallylongtitlejustfortestingpurposes.pdf");
          attrib.setValue(name);
          return attrib;
        }
        else if (attrib.getAttrID() == "job-originating-user-name"){
          IppName name = new IppName("UserC");
          attrib.setValue(name);
          return attrib;
        }
        else if (attrib.getAttrID() == "date-time-at-creation"){
          GregorianCalendar datetime = new GregorianCalendar(2001,1,2,20,20,20);
        
          IppDateTime created = new IppDateTime(datetime);
          attrib.setValue(created);
          return attrib;
        }
        else if (attrib.getAttrID() == "job-state"){
          IppEnum state = new IppEnum(3);
          attrib.setValue(state);
        
          return attrib;
        }
      }
      // The following are for Job ID = 34
      if (jobID == 34) {
        if (attrib.getAttrID() == "job-id") {
          IppInteger id = new IppInteger(34);
          attrib.setValue(id);
          return attrib;
        }
        else if (attrib.getAttrID() == "job-name"){
          IppName name = new IppName("Whoopass.getCanOpener");
          attrib.setValue(name);
          return attrib;
        }
        else if (attrib.getAttrID() == "job-originating-user-name"){
          IppName name = new IppName("UserD");
          attrib.setValue(name);
          return attrib;
        }
        else if (attrib.getAttrID() == "date-time-at-creation"){
          GregorianCalendar datetime = new GregorianCalendar(2001,1,2,14,39,13);
        
          IppDateTime created = new IppDateTime(datetime);
          attrib.setValue(created);
          return attrib;
        }
        else if (attrib.getAttrID() == "job-state"){
          IppEnum state = new IppEnum(7);
          attrib.setValue(state);
        
          return attrib;
        }
      }
    }
    return (AttrNode)null;
  }
  
  /**
   * Accepts the update and does nothing; the ReturnCode is left as it was, unlike getJobList,
   * which sets -887.
   */
  public void updateJob(int jobID, 
                        AttrIDOList updates,
                        ReturnCode rttnCode) {
  
  }
}
