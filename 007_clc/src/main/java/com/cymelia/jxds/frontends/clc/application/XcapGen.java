package com.cymelia.jxds.frontends.clc.application;

import com.cymelia.jxds.frontends.clc.XcapGenPrompt;

/**
 *  Application repository class for the xcap command line utility.
 */
public class XcapGen
{
    /**
     *  Entry point for the xcap generation application.
     */
    public static void main(String[] args)
    {
        // All work runs in the XcapGenPrompt constructor; main only builds it.
        new XcapGenPrompt(args);
    }
}
