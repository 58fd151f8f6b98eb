/*
 * Collects fully qualified class names for class files whose entry names end in a given suffix. It
 * searches either the local class path or jars fetched from the applet code base. search picks the
 * branch from JxdsSystem's applet flag, so that flag must be set before it is called; in applet
 * mode the code base URL and jar name list must be set too. Each branch turns an entry path into a
 * dotted name starting at a "com" in the path and appends it to one shared Vector only if it is
 * not already there, so the result keeps discovery order with no duplicates.
 */
package com.cymelia.jxds.core.config;

import com.cymelia.jxds.core.util.Logger;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class FileSearch {

    /**
     * Shared logger; this class logs tracing at level 2 and open failures at level 1 under the
     * "filesearch" category.
     */
    Logger logger = Logger.getInstance();

    /**
     * Returns a Vector of name Strings; an empty Vector can mean nothing matched or nothing could
     * be read, since most read failures are skipped or logged rather than thrown.
     */
    public Vector search(String suffix) {

        if (JxdsSystem.getRunningAsApplet()) {
            return search_applet(suffix);
        } else {
            return search_application(suffix);
        }
    }

    // used when running as an application
    private Vector search_application(String suffix) {

        Vector classNames = new Vector();
        logger.log(2, "filesearch", "FileSearch: search_application, " +
                                         "*** search called ***");

        // The class path is split on the platform path separator, so each token is one jar, zip or
        // directory entry in class path order, and a class name first seen in an earlier entry
        // keeps that earlier position in the result.
        String classPath = System.getProperty("java.class.path");
        String fileSep = System.getProperty("file.separator");
        String pathSep = System.getProperty("path.separator");
        StringTokenizer tk = new StringTokenizer(classPath, pathSep);
        File tmpDir;
        String aDir;

        logger.log(2, "filesearch", "FileSearch: search_application, looping on " +
                                         "class path entries");
        // looping on element of the class path
        while (tk.hasMoreTokens()) {
            aDir = tk.nextToken();
            tmpDir = new File(aDir);
            // Tokens naming nothing on disk are neither file nor directory and are skipped; any
            // regular file is tried as an archive whatever its extension.
            if (tmpDir.isFile()) {
                search_zip(tmpDir, suffix, classNames);
            } else if (tmpDir.isDirectory()) {
                search_dir(tmpDir, fileSep, suffix, classNames);
            }
        }

        return classNames;
    }

    // used when running as an application
    private void search_zip(File file, String suffix, Vector classNames) {
        ZipFile zf = null;
        ZipEntry ze = null;
        String ss = null;
        String cn = null;

        // A file that cannot be opened as a zip, such as a non-archive class path entry, is
        // silently ignored.
        try {
            zf = new ZipFile(file);
        } catch (Exception e) {
            return;
        }

        // looping on elements of the zip file
        for (Enumeration en = zf.entries(); en.hasMoreElements();) {
            ze = (ZipEntry) en.nextElement();
            ss = ze.getName();
            if (!ze.isDirectory()) {
                if (ss.endsWith(suffix)) {

                // filter out the third path component designator (e.g. the '/' in com/cymelia/...)
                // to be agnostic to different OS's.

                    // the class name is taken from the "com" package component onward.
                    int i = ss.indexOf("com");

                    // Example: entry "lib/com/acme/XPlugin.class" with suffix "Plugin.class" gives
                    // i = 4 and temp "com/acme/XPlugin.class". The character after "com" is '/',
                    // so every '/' becomes '.', and cutting at ".class" yields "com.acme.XPlugin".
                    // Entries with no "com" at all are dropped.
                    if (i == -1) {
                        continue;
                    }

                    String temp = ss.substring(i);

                    String replaceCandidate = new String(temp.substring(3, 4));
                    String temp2 = temp.replace(replaceCandidate.charAt(0), '.');

                    cn = temp2.substring(0, temp2.lastIndexOf(".class"));

                    // The contains check keeps names unique across every archive and directory
                    // scanned during one search call.
                    if (!classNames.contains(cn)) {
                        classNames.addElement(cn);
                    }
                }
            }
        }
    }

    // used when running as an application
    private void search_com_dir(File hookDir, String fileSep, String suffix, Vector classNames) {
        // Walks the tree below a "com" directory recursively: matching files become class names,
        // nested zip or jar files are scanned as archives, and subdirectories are descended into.
        String[] filesList = hookDir.list();
        String file = null;
        File tmpFile2 = null;
        String rootDir = null;
        String cn = null;

        for (int j = 0; j < filesList.length; j++) {
            file = filesList[j];
            if (file.endsWith(suffix)) {
                rootDir = new String(hookDir.getAbsolutePath() + fileSep + file);

                // filter out the third path component designator (e.g. the '/' in com/cymelia/...)
                // to be agnostic to different OS's.

                // the class name is taken from the "com" package component onward.
                int i = rootDir.lastIndexOf(fileSep + "com" + fileSep) + 1; // the package root, not a "com" higher up the path

                // With separator '/', "/cp/com/acme/XPlugin.class" gives lastIndexOf = 3 and i =
                // 4, so temp starts at "com/acme/..." and becomes "com.acme.XPlugin". When no
                // "/com/" exists, lastIndexOf returns -1 and i is 0, which this check skips.
                if (i == 0) {
                    continue;
                }

                String temp = rootDir.substring(i);
                String replaceCandidate = new String(temp.substring(3, 4));
                String temp2 = temp.replace(replaceCandidate.charAt(0), '.');
                cn = temp2.substring(0, temp2.lastIndexOf(".class"));

                if (!classNames.contains(cn)) {
                    classNames.addElement(cn);
                    // After a new name is added the entry needs no further checks; a matching file
                    // already in the list falls through to the archive and directory tests below.
                    continue;
                }
            }

            String rootDirTemp;

            try {
                rootDirTemp = hookDir.getCanonicalPath();
                tmpFile2 = new File(rootDirTemp + fileSep + file);
            } catch (Exception ex) {
                continue;
            }

            if ((file.endsWith(".zip")) || (file.endsWith(".jar"))) {
                search_zip(tmpFile2, suffix, classNames);
            } else {
                try {
                    // A directory is entered only if its canonical path is not a prefix of this
                    // directory's canonical path, so a link pointing back at this directory or one
                    // of its ancestors does not recurse forever; errors while resolving paths are
                    // ignored.
                    if ((tmpFile2.isDirectory()) && (!rootDirTemp.startsWith
                            (tmpFile2.getCanonicalPath()))) {
                        search_com_dir(tmpFile2, fileSep, suffix, classNames);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    // used when running as an application
    private void search_dir(File hookDir, String fileSep, String suffix, Vector classNames) {
        // Looks only at the top level of a class path directory: archives there are scanned, and
        // among subdirectories only one named exactly "com" is searched, so classes under other
        // top-level directories are not found by this branch.
        String[] filesList = hookDir.list();
        String file = null;
        File tmpFile = null;

        for (int j = 0; j < filesList.length; j++) {
            file = filesList[j];

            try {
                tmpFile = new File(hookDir.getCanonicalPath() + fileSep + file);
            } catch (Exception ex) {
                continue;
            }

            if ((file.endsWith(".zip")) || (file.endsWith(".jar"))) {
                search_zip(tmpFile, suffix, classNames);
            } else if (tmpFile.isDirectory()) {

                if (file.compareTo("com") == 0) {
                    search_com_dir(tmpFile, fileSep, suffix, classNames);
                }
            }
        }
    }

    // used when running as an applet
    public Vector search_applet(String suffix) {

        // Opens a stream for every jar first, then scans them in order, then closes them all; a
        // jar whose URL is malformed or cannot be opened is logged at level 1 and left out.
        Vector classNames = new Vector();
        URL url = null;
        ZipInputStream zins = null;
        Vector zins_vec = new Vector();

        Vector jars = JxdsSystem.getVectorOfJarNames();

        for (int i = 0; i < jars.size(); i++) {
            try {

                url = new URL((JxdsSystem.getURLCodeBase()).toString() +
                        (String) jars.elementAt(i));

                logger.log(2, "filesearch", "FileSearch:search_applet"
                                                 + ":remote filename from vector is: " + url);
                zins = new ZipInputStream(url.openStream());
            } catch (MalformedURLException me) {
                logger.log(1, "filesearch", "FileSearch:search_applet:got "
                                                 + "bad URL for " + (String) jars.elementAt(i) + ", exception" + me);
                continue;
            } catch (IOException ie) {
                logger.log(1, "filesearch", "FileSearch:search_applet:got IO "
                                                 + "exception for " + (String) jars.elementAt(i) + ":" + ie);
                continue;
            }

            zins_vec.addElement(zins);
        }

        for (int i = 0; i < zins_vec.size(); i++) {
            search_applet_jar((ZipInputStream) zins_vec.elementAt(i), suffix, classNames);
        }

        // Close failures are caught per stream, so one failing close does not stop the remaining
        // streams from being closed or the result from being returned.
        for (int i = 0; i < zins_vec.size(); i++) {
            ZipInputStream zinsToClose = (ZipInputStream) zins_vec.elementAt(i);

            try {
                logger.log(2, "filesearch", "FileSearch: Closing zins number: "
                                                 +i);
                zinsToClose.close();
            } catch (IOException ie) {
                // ignore  
            }
        }

        return classNames;
    }

    private void search_applet_jar(ZipInputStream zins, String suffix, Vector classNames) {
        ZipEntry ze = null;
        String ss = null;
        String cn = null;

        // Entries are read in stream order until getNextEntry returns null; an IOException ends
        // this jar only, keeping the names already added, and search_applet moves on to the next
        // stream.
        while (true) {
            try {
                ze = zins.getNextEntry();
                if (ze == null) {
                    break;
                }
    
                ss = ze.getName();
    
                if (!ze.isDirectory()) {
                    if (ss.endsWith(suffix)) {
    
                        // filter out the third path component designator (e.g. the '/' in com/cymelia/...)
                        // to be agnostic to different OS's.
    
                        // the class name is taken from the "com" package component onward.
                        int i = ss.indexOf("com");
    
                        // Same name mapping as search_zip: "com/acme/XPlugin.class" becomes
                        // "com.acme.XPlugin".
                        if (i == -1) {
                            continue;
                        }
    
                        String temp = ss.substring(i);
                        String replaceCandidate = new String(temp.substring(3, 4));
                        String temp2 = temp.replace(replaceCandidate.charAt(0), '.');
    
                        cn = temp2.substring(0, temp2.lastIndexOf(".class"));
    
                        if (!classNames.contains(cn)) {
                            logger.log(2, "filesearch", "FileSearch:search_applet_jar" +
                                                             ", adding name = " + cn);
                            classNames.addElement(cn);
                        }
                    }
                }
            } catch (IOException e) {
                logger.log(2, "filesearch", "FileSearch:search_applet_jar" +
                                                 ", exception enumerating remote jar file: " + e);
                break;
            }
        }
    }
}
