package com.cymelia.jxds.frontends.clc.application;

import com.cymelia.jxds.frontends.clc.ListpPrompt;

/**
 *  Application repository class for the listp command line utility.
 */
public class Listp
{
    /**
     *  Entry point for the Listp application.
     */
    public static void main(String[] args)
    {
        // All work runs in the ListpPrompt constructor; main only builds it.
        new ListpPrompt(args);
    }
}
