package com.cymelia.jxds.frontends.clc.application;

import com.cymelia.jxds.frontends.clc.ListjobPrompt;

/**
 *  Application repository class for the listjob command line utility.
 */
public class Listjob
{
    /**
     *  Entry point for the listjob application.
     */
    public static void main(String[] args)
    {
        // All work runs in the ListjobPrompt constructor; main only builds it.
        new ListjobPrompt(args);
    }
}
