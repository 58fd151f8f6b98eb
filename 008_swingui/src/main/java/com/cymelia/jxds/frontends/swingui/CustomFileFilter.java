package com.cymelia.jxds.frontends.swingui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that accepts directories and the files with one
 * of the given extensions (given without the dot, compared ignoring case).
 */
public class CustomFileFilter extends FileFilter {

    private String[] extensions;
    private String description;

    public CustomFileFilter(String extension, String description) {
        this(new String[] {extension}, description);
    }

    public CustomFileFilter(String[] extensions, String description) {
        this.extensions = extensions;
        this.description = description;
    }

    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        if (dot == -1) {
            return false;
        }
        String ext = name.substring(dot + 1);
        for (int i = 0; i < extensions.length; i++) {
            if (ext.equalsIgnoreCase(extensions[i])) {
                return true;
            }
        }
        return false;
    }

    public String getDescription() {
        return description;
    }
}
