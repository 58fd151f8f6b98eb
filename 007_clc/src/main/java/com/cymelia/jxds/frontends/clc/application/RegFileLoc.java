package com.cymelia.jxds.frontends.clc.application;

import com.cymelia.jxds.frontends.clc.RegFileLocPrompt;

/**
 *  Application repository class for the reg command line utility.
 */
public class RegFileLoc
{
    /**
     *  Entry point for the reg application (register file location).
     */
    public static void main(String[] args)
    {
        // All work runs in the RegFileLocPrompt constructor; main only builds it.
        new RegFileLocPrompt(args);
    }
}
