/*
 * Builds the five backend objects a printer uses, for submitting, printer-attribute lookup, job
 * lookup, job validation and job administration, from class names in the printer definition's
 * access table. The constructor and setPrinterDef both run setInterfaces, which loads each class
 * by reflection in that order and caches the instance in a field; the getters just return those
 * fields. When a role names the same class as an earlier role it checks, it reuses that instance,
 * so one object can serve several roles. A role whose class cannot be loaded or built is left
 * null.
 */
package com.cymelia.jxds.backends;

import com.cymelia.jxds.core.model.printer.PrinterDef;
import com.cymelia.jxds.core.model.printer.iJobAdmin;
import com.cymelia.jxds.core.model.printer.iJobGetable;
import com.cymelia.jxds.core.model.printer.iPrinterAttrGetable;
import com.cymelia.jxds.core.model.printer.iPtrIFactory;
import com.cymelia.jxds.core.model.printer.iSubmit;
import com.cymelia.jxds.core.model.printer.iValidateJob;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

/* This class creates the printer backend interface instances named in the
*  printer definition. The getXXXIF methods return the corresponding interface instance.
*  This code uses reflection to instantiate the classes.
*/

public final class PtrIFactory implements iPtrIFactory, iPtrIFactoryStatics
{
  /**
   * Debug switch: when true, setInterfaces and the getters print the chosen classes and the
   * returned instances to standard output.
   */
  private boolean DB = false;
  private PrinterDef def = null;
  /**
   * Cached instances; any of them may be null, and several may be the same object when roles share
   * a class.
   */
  private iSubmit subIF = null;
  private iPrinterAttrGetable pAttrGetIF = null;
  private iJobGetable jGetIF = null;
  private iValidateJob valJobIF = null;
  private iJobAdmin jobAdminIF = null;

  public PtrIFactory (PrinterDef def) {
      
      // get ptr attr from def and set ivars
      this.def = def;
      // def must be set first because setInterfaces reads its access table.
      setInterfaces();
  }
  
  public void setPrinterDef (PrinterDef def) {
      
      // Clearing first means that if setInterfaces throws partway, the roles it has not reached
      // return null instead of objects built for the previous definition.
      subIF = null;
      pAttrGetIF = null;
      jGetIF = null;
      valJobIF = null;
      jobAdminIF = null;
      
      this.def = def;
      setInterfaces();
  }
  
  private void setInterfaces() {
      
      Class c=null;
      // Every *_IF entry is required: a missing one ends up in a compareTo call on null, and the
      // resulting NullPointerException is not caught here.
      Hashtable access = (Hashtable)def.getAccess();
      String subIFClassName = (String)access.get(SUBMIT_IF);
      Object ifPram = access.get(SUBMIT_PRAM);
      try {
	  // Names are relative to this package, so a value of unconnected.UCJobAdmin loads
	  // com.cymelia.jxds.backends.unconnected.UCJobAdmin.
	  c = Class.forName("com.cymelia.jxds.backends." + subIFClassName);
	  if(DB) System.out.println("PtrIFactory:setInterfaces - the submit interface is " + c.getName());
	  // With a *_PRAM value, the class needs a public constructor taking exactly one Object
	  // parameter, since getConstructor matches parameter types exactly; without one, it needs a
	  // public no-argument constructor.
	  if (ifPram != null) {
	    
	    Constructor intConst = c.getConstructor( new Class[] { Class.forName("java.lang.Object") } );
	    subIF = (iSubmit)intConst.newInstance(new Object[] { ifPram });
	    
	  } else {
	    
	    Constructor intConst = c.getConstructor( new Class[] { } );
	    subIF = (iSubmit)intConst.newInstance(new Object[] { });
	  }
      } catch (Exception e) {
	  // Any failure leaves the role null, such as an unknown class, no matching constructor, a
	  // constructor that throws or a class that does not implement iSubmit.
	  subIF = (iSubmit)null;
      }
      
      String pAttrGetIFClassName = (String)access.get(PRINTERATTRGET_IF);
      // Sharing is decided by exact equality of class names. The shared object was built with
      // SUBMIT_PRAM, so PRINTERATTRGET_PRAM is ignored here. This cast is outside the try, so a
      // shared class lacking the interface throws ClassCastException to the caller.
      if(pAttrGetIFClassName.compareTo(subIFClassName) == 0) pAttrGetIF = (iPrinterAttrGetable)subIF;
      else {
	ifPram = access.get(PRINTERATTRGET_PRAM);
	try {
	  c = Class.forName("com.cymelia.jxds.backends." + pAttrGetIFClassName);
	  if(DB) System.out.println("PtrIFactory:setInterfaces - the printer attr gettable interface is " + c.getName());
	  if (ifPram != null) {
	    
	    if(DB) System.out.println(" using constructor with pram = " + ifPram);
	    Constructor intConst = c.getConstructor( new Class[] { Class.forName("java.lang.Object") } );
	    pAttrGetIF = (iPrinterAttrGetable)intConst.newInstance(new Object[] { ifPram });
	    
	  } else {
	    if(DB) System.out.println(" using constructor with no pram");
	    Constructor intConst = c.getConstructor( new Class[] {  } );
	    pAttrGetIF = (iPrinterAttrGetable)intConst.newInstance(new Object[] {  });
	  }
	} catch (Exception e) {
	  if(DB) System.out.println(e);
	  pAttrGetIF = (iPrinterAttrGetable)null;
	}
	
      }
          
      String jGetIFClassName = (String)access.get(JOBGET_IF);
      // Checks the submit class first, then the printer-attribute class; the first match supplies
      // the instance.
      if (jGetIFClassName.compareTo(subIFClassName) == 0)
	jGetIF = (iJobGetable)subIF;
      else if (jGetIFClassName.compareTo(pAttrGetIFClassName) == 0) 
	jGetIF = (iJobGetable)pAttrGetIF;
      else {
	ifPram = access.get(JOBGET_PRAM);
	try {
	  c = Class.forName("com.cymelia.jxds.backends." + jGetIFClassName);
	  if(DB) System.out.println("PtrIFactory:setInterfaces - the job attr gettable interface is " + c.getName());
	  if (ifPram != null) {
	    
	    Constructor intConst = c.getConstructor( new Class[] { Class.forName("java.lang.Object") } );
	    jGetIF = (iJobGetable)intConst.newInstance(new Object[] { ifPram });
	    
	  } 
	  else {
	    Constructor intConst = c.getConstructor( new Class[] {  } );
	    jGetIF = (iJobGetable)intConst.newInstance(new Object[] {  });
	  }
	} catch (Exception e) {
	  jGetIF = (iJobGetable)null;
	}
	
      }
        
      String vjIFClassName = (String)access.get(VALIDATEJOB_IF);
      if (vjIFClassName.compareTo(subIFClassName) == 0) valJobIF = (iValidateJob)subIF;
      else if (vjIFClassName.compareTo(pAttrGetIFClassName)== 0) valJobIF = (iValidateJob)pAttrGetIF;
      else if (vjIFClassName.compareTo(jGetIFClassName) == 0) valJobIF = (iValidateJob)jGetIF;
      else {
	ifPram = access.get(VALIDATEJOB_PRAM);
	try {
	  c = Class.forName("com.cymelia.jxds.backends." + vjIFClassName);
	  if(DB) System.out.println("PtrIFactory:setInterfaces - the job validate interface is " + c.getName());
	  if (ifPram != null) {
	    
	    Constructor intConst = c.getConstructor( new Class[] { Class.forName("java.lang.Object") } );
	    valJobIF = (iValidateJob)intConst.newInstance(new Object[] { ifPram });
	    
	  } else {
	    Constructor intConst = c.getConstructor( new Class[] {  } );
	    valJobIF = (iValidateJob)intConst.newInstance(new Object[] {  });
	  }
	} catch (Exception e) {
	  valJobIF = (iValidateJob)null;
	}
	
      }
        
      String jaIFClassName = (String)access.get(JOBADMIN_IF);
      // Only the submit class is checked here, so a class shared with any other role still gets
      // its own instance.
      if(jaIFClassName.compareTo(subIFClassName) == 0) jobAdminIF = (iJobAdmin)subIF;
      else {
	ifPram = access.get(JOBADMIN_PRAM);
	try {
	  c = Class.forName("com.cymelia.jxds.backends." + jaIFClassName);
	  if(DB) System.out.println("PtrIFactory:setInterfaces - the job admin interface is " + c.getName());
	  if (ifPram != null) {
	    
	    if(DB) System.out.println(" using constructor with pram = " + ifPram);
	    Constructor intConst = c.getConstructor( new Class[] { Class.forName("java.lang.Object") } );
	    jobAdminIF = (iJobAdmin)intConst.newInstance(new Object[] { ifPram });
	    
	  } else {
	    if(DB) System.out.println(" using constructor with no pram");
	    Constructor intConst = c.getConstructor( new Class[] {  } );
	    jobAdminIF = (iJobAdmin)intConst.newInstance(new Object[] {  });
	  }
	} catch (Exception e) {
	  if(DB) System.out.println(e);
	  jobAdminIF = (iJobAdmin)null;
	}
	
      }
      
      
  }
  
  /**
   * Getters return the cached field, which is null when the role could not be built, and never
   * rebuild it.
   */
  public iSubmit getSubmitIf() {
    
    if (DB) System.out.println("PtrIFactory:getSubmitIf - the interface = " + subIF);
    return subIF;
  }
  
  public iPrinterAttrGetable getPrinterAttrGetableIF() {
    
    if (DB) System.out.println("PtrIFactory:getPrinterAttrGetableIF - the interface = " + pAttrGetIF);
    return pAttrGetIF;
  }
  
  public iJobGetable getJobGetableIF() {
    
    if (DB) System.out.println("PtrIFactory:getJobGetableIF - the interface = " + jGetIF);
    return jGetIF;
  }
  
  public iValidateJob getValidateJobIF() {
    
    if (DB) System.out.println("PtrIFactory:getValidateJobIF - the interface = " + valJobIF);
    return valJobIF;
  }
  
  public iJobAdmin getJobAdminIF() {
    
    if (DB) System.out.println("PtrIFactory:getJobAdminIF - the interface = " + jobAdminIF);
    return jobAdminIF;
  }
  
  /**
   * Loads a class by fully qualified name and rethrows ClassNotFoundException as
   * NoClassDefFoundError, so callers handle no checked exception; the message carries over but the
   * cause does not.
   */
  static Class class$(String className) {

    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
