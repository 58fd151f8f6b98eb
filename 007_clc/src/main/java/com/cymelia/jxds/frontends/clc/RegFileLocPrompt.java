/*
 * Command-line front end for the stored printer-list location; the constructor parses the
 * arguments and does all the work. A first argument equal to "-" plus the help, get or set
 * resource word selects printing usage, printing the stored location, or storing the second
 * argument through RegFileLocInfo. Anything else prints usage. Results are printed as localized
 * messages on standard output.
 */
package com.cymelia.jxds.frontends.clc;

import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.util.Logger;

import java.util.Vector;

public class RegFileLocPrompt
{
  private boolean successful_Init = true;
  private Logger logger;
  private Vector printerInfoList = new Vector();
  private Vector filteredPrinterInfoList = new Vector();
  private static LocalizedResources rsrc = null;
  private Arguments RegFileLocArguments = new Arguments();

      /**
       * Sets the log file name before fetching the Logger instance, then handles the arguments at
       * once, so building the object runs the command.
       */
      public RegFileLocPrompt(String[] args)
          {
          Logger.setLogFileName("RegFileLoc.log");
          logger = Logger.getInstance();
          rsrc = new LocalizedResources (getClass().getName());
          if (rsrc == null) return;

          // compareTo equal to zero means an exact, case-sensitive match, so a flag with different
          // case falls through to usage.
          if (args.length>=1 && (args[0]).compareTo("-"+rsrc.getString("help")) == 0)
          {
            printUsage();
          } else {
            initializeRegFileLoc(args);
          }
        }

        private void initializeRegFileLoc(String[] args)
          {
            if (rsrc==null)
            {
              return;
            }
            RegFileLocInfo rfli=new RegFileLocInfo(); 

            JxdsSystem.setJxdsUIRootInfoDir(".JxdsUIRootInfo");
            JxdsSystem.setSeparator(System.getProperty("file.separator"));

            ///////////////////////////////
            //  get RegFileLoc 
            ///////////////////////////////
	    if (args.length >= 1 && (args[0]).compareTo("-"+rsrc.getString("get")) == 0)
            {
              String filenameLocation = "";
              filenameLocation = rfli.getRegFileLoc();
              // getRegFileLoc returns null when the file or key is missing; both null and empty
              // mean no location has been set.
              if (filenameLocation == null || filenameLocation.equals(""))
              {
                System.out.println(rsrc.getString("noprefset"));
              } else {
                System.out.println(rsrc.getString("getfilemessage")+filenameLocation);

	      }

            ///////////////////////////////
            //  set RegFileLoc 
            ///////////////////////////////
            } else if (args.length >= 2 && (args[0]).compareTo("-"+rsrc.getString("set")) == 0){
	        // Only args[1] is used and extra arguments are ignored; -set given alone has length 1
	        // and falls through to usage.
	        successful_Init = rfli.setRegFileLoc(args[1]);

	        if (successful_Init == false)
                {
	          System.out.println(rsrc.getString("failure"));
                } else {
	          System.out.println(rsrc.getString("success"));
                }
            }
            ///////////////////////////////
            //  unrecognized parameter
            ///////////////////////////////
            else {
              printUsage();
            }
          }


      ///////////////////////////////////////////////////////////
      public void printUsage() 
        {
        if (rsrc==null) return;
        RegFileLocPrompt.p();
        RegFileLocPrompt.p(rsrc.getString("line"));
        RegFileLocPrompt.p(rsrc.getString("RegFileLocUsage"));
        RegFileLocPrompt.p(rsrc.getString("line"));
        RegFileLocPrompt.p(rsrc.getString("Usage"));
        RegFileLocPrompt.p(RegFileLocPrompt.spaces(4) + rsrc.getString("exRegFileLocSet"));
        RegFileLocPrompt.p(RegFileLocPrompt.spaces(4) + rsrc.getString("exRegFileLocSet2"));
        RegFileLocPrompt.p(RegFileLocPrompt.spaces(4) + rsrc.getString("exRegFileLocGet"));
        RegFileLocPrompt.p(RegFileLocPrompt.spaces(4) + rsrc.getString("exRegFileLocGet2"));
        RegFileLocPrompt.p();
        RegFileLocPrompt.p(RegFileLocPrompt.spaces(4) + rsrc.getString("HelpParam"));
        RegFileLocPrompt.p();
        }
      ///////////////////////////////////////////////////////////

        public static void p(String str) 
          { 
            // A null resource string prints as an empty line rather than the text null.
            if (str == null) System.out.println("");
            else System.out.println(str); 
          }
        public static void p() { System.out.println(""); }

        /**
         * Builds padding by repeated concatenation: spaces(4) gives four blanks, and zero or a
         * negative count gives an empty string.
         */
        public static String spaces(int howMany) 
          {
            String result = new String("");
            for (int inx = 0; inx < howMany; inx++) result = result + " ";
            return result;
          }

}
