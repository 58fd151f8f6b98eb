package com.cymelia.jxds.frontends.clc.application;

import com.cymelia.jxds.frontends.clc.JXDSPrompt;

/**
 *  Application repository class for the jxds utility.
 */
public class JXDS
{
    /**
     *  Entry point for the jxds application.
     */
    public static void main(String[] args)
    {
        // All work runs in the JXDSPrompt constructor; main only builds it.
        new JXDSPrompt(args);
    }
}
