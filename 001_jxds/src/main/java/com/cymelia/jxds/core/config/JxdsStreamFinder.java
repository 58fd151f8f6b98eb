package com.cymelia.jxds.core.config;

import com.cymelia.jxds.core.util.FindFile;
import com.cymelia.jxds.core.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/**
 * Activates an input or output stream for a file.
 * Files are looked for at:
 * 1. Unless skipped, the file relative to the <b>user.home</b> directory.
 * 2. In applet mode, the web server relative to the code base;
 *    in application mode, the local file system via FindFile.
 */
public class JxdsStreamFinder {

    /**
     * Every lookup returns null rather than throwing when nothing can be opened, so callers must
     * check for null.
     */
    Logger logger = Logger.getInstance();

    /** Find a file and return a BufferedReader. */
    public BufferedReader getBufferedReader(String name) {
        return getBufferedReader(name, false);
    }

    /**
     * If <b>skipHome</b> is set, don't check for a home directory.
     */
    public BufferedReader getBufferedReader(String name, boolean skipHome) {

        try {
            InputStream instream = getInputStream(name, skipHome);
            if (instream != null) {
                // Decodes with the platform default charset, not with getCharSet().
                InputStreamReader insReader = new InputStreamReader(instream);
                return new BufferedReader(insReader);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Find a file, given a name, and return an InputStream for that file. */
    public InputStream getInputStream(String name) {
        return getInputStream(name, false);
    }

    /**
     * Implements the search algorithm described in the class comments.
     */
    public InputStream getInputStream(String filename, boolean skipHome) {

        // if not set, skipHome bool means try for home first
        if (!skipHome) {

            // look on local disk
            try {
                String aFile = (System.getProperty("user.home") + JxdsSystem.getSeparator() +
                                filename);
                logger.log(2, "streamfinder", "JxdsStreamFinder: checking " +
                                                   "user.home for " + filename);
                File tmpFile = new File(aFile);
                InputStream ins = new FileInputStream(tmpFile);
                return ins;
            } catch (Exception e) {
            }
        }

        try {
            if (JxdsSystem.getRunningAsApplet()) {

                // The local separator is turned into '/' to form a URL path, for example
                // "cfg\a.txt" becomes "cfg/a.txt".
                filename = filename.replace(JxdsSystem.getSeparator().charAt(0), '/');

                logger.log(2, "streamfinder", "JxdsStreamFinder: checking " +
                                                   "web server for " + filename);

                URL urlCB = JxdsSystem.getURLCodeBase();
                URL url = new URL(urlCB.toString() + filename);
                URLConnection conn = url.openConnection();
                // Caching is disabled so each read fetches the server's current copy.
                conn.setUseCaches(false);

                logger.log(2, "streamfinder", "JxdsStreamFinder: just called " +
                                                   "setUseCaches(false), useChaches is now: " + conn.getUseCaches());

                return conn.getInputStream();
            } else {

                // If filename is a real file, return it.
                File tmpfile = new FindFile().search(filename);

                if (tmpfile == null) {
                    logger.log(2, "streamfinder", "JxdsStreamFinder:" + filename + " " +
                                                       "file does not exist. Null File object returned.");

                    return null;
                }

                FileInputStream fins = new FileInputStream(tmpfile);
                return fins;
            }
        } catch (Exception e) {
            logger.log(1, "streamfinder", "JxdsStreamFinder:" + filename + " " +
                                               "file cannot be opened for reading. Caught exception: " + e);
            return null;
        }
    }

    /** Return an OutputStream for a given a name. */
    public OutputStream getOutputStream(String filename) {
        FileOutputStream fouts = null;

        // The name is relative to user.home, and StringTokenizer drops empty tokens, so leading or
        // doubled separators are ignored.
        StringTokenizer st = new StringTokenizer(filename, JxdsSystem.getSeparator());

        // A bare file name with no directory part gets no stream.
        if (st.countTokens() == 1) {
            logger.log(2, "streamfinder", "JxdsStreamFinder: no sub-"
                                               + "directory was specified for file " + filename
                                               + ". Return null.");
            return null;
        }

        // start building the path - start with the user.home
        File fn = new File(System.getProperty("user.home"));

        while (true) {
            fn = new File(fn, st.nextToken());
            // Every token but the last is a directory. mkdir's result is ignored, so directories
            // that already exist are fine. For example, "a/b/c.txt" creates user.home/a and
            // user.home/a/b, then opens c.txt there.
            fn.mkdir();
            if (st.countTokens() <= 1) {
                break;
            }
        }

        fn = new File(fn, st.nextToken());
        
        logger.log(2, "streamfinder", "JxdsStreamFinder: making output " +
                                           "stream for " + fn.getAbsolutePath());

        try {
            // An existing file is truncated.
            fouts = new FileOutputStream(fn);
        } catch (Exception e) {
            logger.log(1, "streamfinder", "JxdsStreamFinder:" + filename + " " +
                                               "file cannot be opened for writing.");
            return null;
        }
        return fouts;
    }

    public ImageIcon getImageIcon(String filename)
    {
        // In applet mode the URL is built without checking that the image exists. Unlike
        // getInputStream, user.home is never consulted here.
        if (JxdsSystem.getRunningAsApplet()) {
            URL tmpURL = null;

            filename = filename.replace(JxdsSystem.getSeparator().charAt(0), '/');
            URL urlCB = JxdsSystem.getURLCodeBase();

            try {
                tmpURL = new URL(urlCB.toString() + filename);
            } catch (MalformedURLException e) {
                logger.log(1, "streamfinder", "JxdsStreamFinder:getImageIcon, " +
                                                   "MalformedURLException url to: " + urlCB.toString()
                                                   + filename);

                return null;
            }

            return new ImageIcon(tmpURL);
        }

        else {
            File imageFile = new FindFile().search(filename);

            if (imageFile != null) {
                return new ImageIcon(imageFile.getAbsolutePath());
            }
        }

        return null;
    }
}
