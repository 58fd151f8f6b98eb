package com.cymelia.jxds.core.util;

import java.io.File;

/**
 * A collection of utility functions regarding/using the filesystem.
 */
public final class FileUtil {
    Logger logger;

    public FileUtil() {
        logger = Logger.getInstance();
    }

    /**
        Checks the specified File object and adds the specified extension to it if it doesn't
        already have it.

        @param	temptingTicketFile File name/descriptor of the file which might need to have the extension appended
        @param	xjtEXT    The extension to add to the File obj if necessary

        @return The File object which in all cases will be guaranteed an extension.  
        Note, if the specified File obj is deemed sufficient, there is no need for a copy 
        and the specified File obj is simply returned unchanged.

        */
    public File addExtension(File temptingTicketFile, String xjtEXT) {
        File returnTicketFile = temptingTicketFile;
        String fileName = temptingTicketFile.getPath();
        // Only the text after the last dot counts, and case is ignored. With ".xjt", "job.txt"
        // becomes "job.txt.xjt" while "job.XJT" is returned unchanged.
        int index = fileName.lastIndexOf(".");

        if(index == -1) {   // no extension
            String newName = fileName + xjtEXT;
            returnTicketFile = new File( newName );
        } else {    // an extension may exist
            if( !fileName.substring(index).equalsIgnoreCase(xjtEXT) ) {
                // a different extension, append the requested one
                String newName = fileName + xjtEXT;
                returnTicketFile = new File( newName );
            }
        }
        return returnTicketFile;
    } // addExtension

    /**
        Determines if the specified file will throw an exception if output to.
        
        @param	filePath fq path of file to check
        
        @return	-600	exception while testing
        @return -601	unable to write to target file
        @return -602	target file is write-able
        @return -603	file did not exist and could be created
        */
    public int checkOutputFile(String filePath) {
        // Every path below assigns ret, so -500 is never returned.
        int ret = -500;
        File testFile;
        try {
            testFile = new File(filePath);

            // createNewFile succeeds only when no file existed. The probe is deleted again so the
            // check does not leave an empty file behind.
            if(testFile.createNewFile()) {
                testFile.delete();
                // file did not exist and could be created
                ret = -603;
            } else if(testFile.canWrite()) {
                // file exists, and is writable
                ret = -602;						// writable
            } else {
                ret = -601;						// not writable
            }
        } catch (Exception e) {
            String error = "FileUtil: checkOutputFile, directory must be read only, caught Exception: ";
            logger.log(1, "util", error + e);
            ret = -600;
        }
        return ret;
    } // checkOutputFile()
}
