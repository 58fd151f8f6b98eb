package com.cymelia.jxds.frontends.clc.application;

import com.cymelia.jxds.frontends.clc.ListqPrompt;

/**
 *  Application repository class for the listq command line utility.
 */
public class Listq
{
    /**
     *  Entry point for the Listq application.
     */
    public static void main(String[] args)
    {
        // All work runs in the ListqPrompt constructor; main only builds it.
        new ListqPrompt(args);
    }
}
