package com.cymelia.jxds.core.util;

import java.io.File;
import java.util.StringTokenizer;

public final class FindFile {
    private Logger logger;
    private String label;

    public FindFile() {
        this("");
    }

    public FindFile(String iLabel) {
        logger = Logger.getInstance();
        label = iLabel;
    }

    /**
        This function searches through the "java.class.path" directories
        property finding the first file whose name is the same as the
        "name" argument.   It returns a File object describing that
        file (full path, and file name).   If no such file exists
        then null is returned.
        */
    public File search(String name) {
        File f = null;
        String classpath = System.getProperty("java.class.path");
        String sep = System.getProperty("file.separator");
        String pathsep = System.getProperty("path.separator");
        String path;
        StringTokenizer t = new StringTokenizer(classpath, pathsep);

        while (t.hasMoreTokens()) {
            path = t.nextToken();
            File otmp = new File(path);
            // A classpath entry naming a file, such as a jar, is replaced by its parent directory,
            // so name is looked up beside it.
            if (otmp.isFile()) {
                // Parse the path for a filesep
                int index = path.lastIndexOf(sep);

                // An entry with no separator keeps its own path, so it fails isDirectory below and
                // is skipped.
                if( index != -1 ) {
                    // Remove the last field
                    path = path.substring(0,index);
                    otmp = new File(path);
                }
            }
            // found a file whose name is name
            if (otmp.isDirectory()) {
                File fTmp = new File(otmp, name);
                // The first match in classpath order wins and later entries are not checked.
                if (fTmp.exists()) {
                    f = fTmp;
                    break;
                }
            }
        } // while (t.hasMoreTokens)         /* iterate over components of class path */

        // This is null when no classpath directory holds a file of that name.
        return f;
    }
}
