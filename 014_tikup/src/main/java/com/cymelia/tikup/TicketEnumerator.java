/*
 * Collects the paths of .xjt files from chosen files and directories into a fresh temporary file,
 * one path per line, so a huge list never sits in memory. enumerate creates the file and its
 * writer, then hands the writer to either a flat or a recursive walk. Both walks check the static
 * TikUp_Frame.stop flag before each entry and bump the frame's found counter for each match. They
 * report a TikUpDefines enumeration code, which enumerate turns into the file or null.
 */
package com.cymelia.tikup;

import com.cymelia.jxds.core.util.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.filechooser.FileFilter;

public class TicketEnumerator
{
    private Logger logger;
    private TikUp_Frame tikFrame;
    /**
     * Temp file from the latest enumerate call, kept so the next call can delete it before
     * creating another.
     */
    private File tempFile = null;

    public TicketEnumerator(TikUp_Frame tFrame)
    {
        logger = Logger.getInstance();
        tikFrame = tFrame;
    }


    /**
     * Returns the temp file of matched paths when the walk completes or is stopped. Returns null
     * when the file cannot be created, written or closed.
     */
    public File enumerate(File[] list, boolean scanRecursive)
    {
        FileWriter tikbuffWriter = null;
        try
        {
            logger.log(2, "tikup", new StringBuffer()
                    .append( "TicketEnumerator::enumerate, about to create tmp file").toString());
            // A failed delete only logs its status, and the run goes on with a new file.
            if ( tempFile != null )
            {
                boolean res=false;
                try
                {
                    res = tempFile.delete();
                    logger.log(2, "tikup", new StringBuffer()
                        .append( "TicketEnumerator::enumerate, deleting existing file: "+tempFile.getAbsolutePath()+" with status: "+res)
                        .toString());
                }
                catch( Exception ex )
                {
                    logger.log(1, "tikup", new StringBuffer()
                       .append( "TicketEnumerator::enumerate: when deleting temp file, caught Exception:")
                       .append(ex).toString());
                }
            }
            tempFile = File.createTempFile("tikUp", ".tmp");
            // Removed at JVM exit if no later call deletes it first.
            tempFile.deleteOnExit();
            tikbuffWriter = new FileWriter(tempFile);
        }
        catch (IOException ex)
        {
            logger.log(1, "tikup", new StringBuffer()
                       .append("TicketEnumerator::enumerate: caught IOException:")
                       .append(ex).toString());
            return  null;
        }

        int enumResult = 0;

        // Non-recursive mode looks only at the entries in list itself and skips directories.
        if (scanRecursive == true)
        {
            enumResult = search_recursive(list, tikbuffWriter);
        }
        else
        {
            enumResult = search(list, tikbuffWriter);
        }

        try
        {
            // Closing flushes the buffered paths. If this fails the file may be incomplete, so
            // null is returned.
            tikbuffWriter.close();
        }
        catch (IOException ex)
        {
            logger.log(1, "tikup", new StringBuffer()
                          .append("TicketEnumerator::enumerate: on close, caught IOException:")
                          .append(ex).toString());
            return null;
        }
        // A stopped walk still returns the file, holding the paths found up to the stop.
        if (enumResult == TikUpDefines.ENUMERATE_COMPLETED_OK)
        {
          logger.log(2, "tikup", new StringBuffer().append("TicketEnumerator::enumerate, got a reTurn status TikUpDefines.ENUMERATE_COMPLETED_OK").toString());
          return tempFile;
        }
        else if (enumResult == TikUpDefines.ENUMERATE_STOPPED)
        {
          logger.log(2, "tikup", new StringBuffer().append("TicketEnumerator::enumerate, got a return status TikUpDefines.ENUMERATE_STOPPED").toString());
          return tempFile;
        }
        else
        {
          logger.log(1, "tikup", new StringBuffer().append("TicketEnumerator::enumerate, got a return status TikUpDefines.ENUMERATE_ERROR").toString());
          return null;
        }
    }

    /**
     * Depth-first walk: each directory is expanded in place, so its matches are written before the
     * entries that follow it.
     */
    private int search_recursive(File[] list, FileWriter tikbuffWriter)
    {
      int enumResult = TikUpDefines.ENUMERATE_ERROR;
      FileFilter filefilter = new ExtensionFilter("",
                                                  new String[] {".xjt"});

      for (int i = 0; i < list.length; i++)
      {
        if (TikUp_Frame.stop)
        {
          return TikUpDefines.ENUMERATE_STOPPED; // stop
        }

        if (list[i].isDirectory())
        {
          try
          {
            File[] rList = list[i].listFiles();
            // listFiles returns null for a directory it cannot read. The length check then throws,
            // and the catch below logs it and moves on to the next entry.
            if (rList.length > 0)
            {
              enumResult = search_recursive(rList, tikbuffWriter);
              // Only an error ends the whole walk; other results let the loop go on with the next
              // sibling.
              if (enumResult == TikUpDefines.ENUMERATE_ERROR)
              {
                return enumResult;
              }
            }
          }
          catch (Exception exx)
          {
            logger.log(1, "tikup", new StringBuffer()
                       .append(
                         "TicketEnumerator::search_recursive: when listing files in directory, caught Exception:")
                       .append(exx)
                       .append(" will continue processing.")
                       .toString());
          }
        }
        else
        {
          // Matching uses the text after the last dot of the absolute path, ignoring case, so
          // /data/t1.XJT is kept and /data/t1.xml is not.
          if (filefilter.accept(list[i]))
          {
            // Store in temp file in case the list is huge

            try
            {
              tikbuffWriter.write(new StringBuffer().append(list[i]).append(
                  tikFrame.getEOLChar()).toString());
              // Counted only after the write succeeds, so the count follows the lines in the file.
              TikUp_Frame.incrementFoundTikCount();
            }
            catch (Exception ex)
            {
              logger.log(1, "tikup", new StringBuffer()
                         .append(
                           "TicketEnumerator::search_recursive: when writing to temp file, caught Exception:")
                         .append(ex).toString());
              // A write failure ends every level up to enumerate, which then returns null.
              return TikUpDefines.ENUMERATE_ERROR;
            }
          }
        }
      } // close for loop
      return TikUpDefines.ENUMERATE_COMPLETED_OK;
    }

    /**
     * Same filtering and stop handling as search_recursive, but over one level only.
     */
    private int search(File[] list, FileWriter tikbuffWriter)
    {

      FileFilter filefilter = new ExtensionFilter("",
                                                  new String[] {".xjt"});

      for (int i = 0; i < list.length; i++)
      {
        if (TikUp_Frame.stop)
        {
          return TikUpDefines.ENUMERATE_STOPPED; // stop
        }

        if (!list[i].isDirectory())
        {
          if (filefilter.accept(list[i]))
          {
            // Store in temp file in case the list is huge

            try
            {
              tikbuffWriter.write(new StringBuffer().append(list[i]).append(
                  tikFrame.getEOLChar()).toString());
              TikUp_Frame.incrementFoundTikCount();
            }
            catch (Exception ex)
            {
              logger.log(1, "tikup", new StringBuffer()
                         .append(
                           "TicketEnumerator::search: when writing to temp file, caught Exception:")
                         .append(ex).toString());
              return TikUpDefines.ENUMERATE_ERROR;
            }
          }
        }
      } // close for loop
      return TikUpDefines.ENUMERATE_COMPLETED_OK;
    }
}
