package com.cymelia.jxds.jtformats.jdf;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.model.jobticket.JTComm;
import com.cymelia.jxds.core.model.jobticket.JobTicket;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;
import com.cymelia.jxds.core.util.iSimpleIDAttrGetable;
import com.cymelia.jxds.jtformats.xpif10.XPIFv10JTFComm;
import com.cymelia.pssu.jobticketutils.JDF10ToXPIF0201;
import com.cymelia.pssu.jobticketutils.JDFInfo;
import com.cymelia.pssu.jobticketutils.JDFParser;
import com.cymelia.pssu.jobticketutils.JDFSniffer;
import com.cymelia.pssu.jobticketutils.XPIFv0201;

import java.io.File;
import java.io.FileOutputStream;

import org.w3c.dom.Document;

/**
 * Reads a JDF job ticket by converting it to an XPIF file, then hands all attribute access to an
 * embedded XPIF reader; writing JDF is refused.
 */
public final class JdfJTFComm extends JTComm implements iSimpleIDAttrGetable {
  String jdfVersion = null;

  private AttrList      jobDJT;

  private XPIFv10JTFComm xpifJTF;		// we use the XPIF renderer code to convert 
                                    // the JDF ticket to ascii

  Logger logger = Logger.getInstance();

  /*********************************************************************/
  /* Defn  :  JdfJTFComm
  /* Desc  :  Constructor.
  /* Notes :  1.) Create the local .JxdsUIRootInfo directory if it does not exist
  /*********************************************************************/
  public JdfJTFComm() {
    // $HOME/.JxdsUIRootInfo is where we put the temp
    // jdf to xpif files that we create

    // Check for access to local java .JxdsUIRootInfo directory.
    // If does not exist, create it.
    
    // Get the user's home directory that our process is running as
    String dirBase = System.getProperty("user.home");

    // create absolute path objects
    // path for our local files
    String tmpPath = JxdsSystem.getSeparator();
    // Builds home directory + separator + UI root info directory name; this path becomes the
    // process-wide temp dir that readJobTicket writes into.
    File jxdsUiLocation = new File(dirBase + tmpPath + JxdsSystem.getJxdsUIRootInfoDir());

    String openedFilenameTemplateFile = jxdsUiLocation.getPath();         // retain path to .JxdsUIRootInfo directory
    
    if (jxdsUiLocation.isDirectory()) {
	logger.log(2, "jdf", "JdfJTFComm:JdfJTFComm, location of existing .JxdsUIRootInfo directory:" + dirBase + tmpPath + JxdsSystem.getJxdsUIRootInfoDir() + " already exists");
    }
    else {  // create the directory with default permissions
	logger.log(2, "jdf", "JdfJTFComm:JdfJTFComm, creating local directory:" + dirBase + tmpPath + JxdsSystem.getJxdsUIRootInfoDir());
      // mkdir creates only the final directory, so the home directory itself must already exist.
      jxdsUiLocation.mkdir(); 
    }

    // now set the static member of JxdsSystem to this path (misnamed Jxds temp dir..)
    JxdsSystem.setJxdsTempDir(openedFilenameTemplateFile);

    // create the xpif ticket object that we use convert the JDF ticket to
    xpifJTF = new XPIFv10JTFComm();
  }
  /*********************************************************************/
  /* Defn  :  getJTAttrIDOList()
  /* Parms :  None.
  /* Returns:  AttrIDOList *
  /* Desc  :  Returns the attribute ID list of the converted XPIF ticket.
  /*********************************************************************/
  public AttrIDOList getJTAttrIDOList( ) {
      logger.log(2, "jdf", "JdfJTFComm:getJTAttrIDOList - Get Job Ticket Attribute ID List called" );
      // Attribute data comes from the XPIF ticket loaded by readJobTicket, so these getters
      // reflect the last successful conversion.
      return xpifJTF.getJTAttrIDOList();
  }
  
  /*********************************************************************/
  /* Defn  :  getJTAttrList()   
  /* Parms :  None.
  /* Returns:  AttrList *
  /* Desc  :  Returns the attribute list of the converted XPIF ticket.
  /*********************************************************************/
  public AttrList getJTAttrList( ) {
      logger.log(2, "jdf", "JdfJTFComm:getJTAttrList - Get Job Ticket Attribute List called" );
      return xpifJTF.getJTAttrList();
  }

  /*********************************************************************/
  public AttrNode getJTAttr( AttrIDO ido ) {
      logger.log(2, "jdf", "JdfJTFComm:getJTAttr - Get Job Ticket Attribute called" );
      return xpifJTF.getJTAttr(ido);
  }

  /*********************************************************************/
  /* Defn  :  isTicketOfThisType()
  /* Parms :  filename                // jdf file to process
  /* Returns:     -709 if this is not a jdf
  /*          -750 if local return -> possible to handle this...
  /*********************************************************************/
  public int isTicketOfThisType(String filename)  {
      // -709 means not JDF and -750 means JDF; any exception from the sniffer, such as an
      // unreadable or non-XML file, yields -709.
      int returnCode = -709;

      try {     // see if the jdf sniffer can parse it without throwing an exception
	  // see if this thing parses at all, could be XML though
	  JDFSniffer js = new JDFSniffer( filename );
	  
	  if( !js.IsJDF() ) {   // it parsed,but it is not a jdf ticket!
	      logger.log(2, "jdf", "JdfJTFComm:isTicketOfThisType, File is NOT JDF, but may have been an xml file" );
	      // Plain XML that is not JDF stays -709 so the XPIF reader can claim it.
	      returnCode = -709;  // this could be a parser xml file, in that context lets let xpif deal with it
	  }else {
	      JDFInfo jdfInfo = js.GetJDFInfo();
	      // The version stored here is passed to JDFParser in readJobTicket, so isTicketOfThisType
	      // must run on the same file first; otherwise the parser gets null or an earlier file's
	      // version.
	      jdfVersion = jdfInfo.GetVersion();
	      
	      logger.log(2, "jdf", "Found a valid JDF file..." );
	      logger.log(2, "jdf", "JdfJTFComm:isTicketOfThisType, JDF Version = " + jdfVersion );
	      logger.log(2, "jdf", "JdfJTFComm:isTicketOfThisType, JDFType = " + jdfInfo.GetNodeType() );
	      
	      returnCode = -750;
	  }
      }catch (Exception e) {
	  logger.log(2, "jdf", "JdfJTFComm:isTicketOfThisType, caught exception: " + e + "obviously not a valid jdf ticket" );
	  returnCode = -709;
      }
      return returnCode;  // if the jdf sniffer does not throw an exception on this, then assume correct
  }

  /*********************************************************************/
  public int readJobTicket(String filename)  {
    // 100 signals success; any failure in parsing, conversion, writing or the XPIF check returns
    // -706.
    int result = 100;
    // Set by the constructor through the static JxdsSystem.setJxdsTempDir, so the most recently
    // constructed instance decides where the file goes.
    String tmpPath = JxdsSystem.getJxdsTempDir();   // jxds tmp dir. is miss-labeled!
    String sep     = JxdsSystem.getSeparator();     // get the directory separator char from the system

    // Every call uses this same fixed name, so each read replaces the previously converted file.
    String tmpFullname = tmpPath + sep + "xpifFromJdf.xpf";   //	result

    logger.log(2, "jdf", "JdfJTFComm: readJobTicket - Starting actual file read");
   
    try {
      // Convert the jdf file to a XPIF data file in the temp dir,
      // then read the job ticket from that local XPIF file

      /*
       * Do the reading of the JDF file and pass it to the JDF-XPIF transform routine
       * Do both in one go..
       */
      JDFParser jdfParser = new JDFParser( filename, jdfVersion );
      Document jdfDoc = jdfParser.Parse();

      // We have valid JDF - create a JDF->XPIF object
      JDF10ToXPIF0201 jdf2xpifObject = new JDF10ToXPIF0201( jdfDoc );
      jdf2xpifObject.SetDebugMode( true );
            
      // Get the new XPIF object
      XPIFv0201 xpifDoc = jdf2xpifObject.Transform();
      
      // Create a file for the XPIF tmp file
      File xpifTmpFile = new File( tmpFullname );

      if( xpifTmpFile.exists() == true ) xpifTmpFile.delete();
      
      logger.log(2, "jdf", "JdfJTFCom:readJobTicket, renderer about to write xpif to: " + tmpFullname);

      // write the xpif file
      xpifDoc.render( new FileOutputStream( xpifTmpFile) );
      
      // Note - the generated XPIF files should conform to the same standard as
      //        the files that can be read by the regular XPIF file readers

      // check if this file is a proper xpif ticket
      if( xpifJTF.isTicketOfThisType( tmpFullname ) != -750) {
	// The generated file must pass the same sniff as a user-supplied XPIF ticket (-750) before it
	// is loaded.
	result = -706;   // JDF has trouble reading this
      }else{
	// use the XPIF JTF to read the xpif file that we created from the conversion utility
	xpifJTF.readJobTicket( tmpFullname );
      }
    }
    catch (Exception e) {
      logger.log(1, "jdf", "JdfJTFCom:readJobTicket, caught exception: " + e);
      result = -706;
    }

    return result;
  }

/*********************************************************************/
/* Defn  :  writeJobTicket() - ID version
/* Parms :  SimpleID, filename, mode. See superclass doc's for details.
/* Returns:  always -710, writing JDF is not supported
/*********************************************************************/

  public int writeJobTicket(SimpleID idList, String filename, int flags) {

    logger.log(1, "jdf", "BJTv30JTFComm: writeJobTicket - we don't save in JDF format!!!!!!");
    // Jxds does not save in JDF format, no code is required here
    return -710;   // tell our caller that we can't write this format
  }
  /*********************************************************************/
  /* Defn  :  writeJobTicket() - List version
  /* Parms :  JobTicket, filename, mode. See superclass doc's for details.
  /* Returns:  always -710, writing JDF is not supported
  /*********************************************************************/
  public int writeJobTicket(JobTicket jt, String filename, int flags) {

    logger.log(1, "jdf", "BJTv30JTFComm: writeJobTicket - we don't save in JDF format!!!!!!");
    // -710 tells the caller this format cannot be written; both overloads return it whatever the
    // arguments.
    return -710;   // tell our caller that we can't write this format
  }

  // Methods derived from iSimpleIDAttrGetable.  These simply reference the
  // corresponding methods in the imbedded JTComm object.
  public AttrIDOList getIDList(int pos) {
    logger.log(2, "jdf", "JdfJTFCOmm:getIDList called with handle: " + pos);
    // pos is passed unchanged to the embedded XPIF object, which owns the handle.
    return xpifJTF.getIDList(pos);
  }
  
  public AttrValue getAttrValue(AttrIDO id, int pos) {
    logger.log(2, "jdf", "JdfJTFCOmm:getAttrValue called with handle: "+ pos);
    return xpifJTF.getAttrValue(id, pos);
  }
  
  public AttrNode getAttr(AttrIDO id, int pos) {
    logger.log(2, "jdf", "JdfJTFCOmm:getAttr called with handle: " + pos);
    return xpifJTF.getAttr(id, pos);
  }
}
