/*
 * Stand-in for the browser that hosted the JXDS applet (the web page's <applet>
 * tag): it does the host's part only. Not the original code.
 */
package com.cymelia.jxds.stubs;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Properties;

/**
 * Runs an applet as a browser did: gives it its code base (a folder URL, which
 * is also the document base) and the page's parameters, shows it in a frame
 * (the page), then calls init() and start(); closing the frame calls stop()
 * and destroy(). The applet's classes come from the class path.
 *
 *   AppletHost <applet class> <code base folder> [name=value ...]
 *
 * each name=value standing for a <param> tag of the page, e.g. locale=en-US.
 */
public class AppletHost implements AppletStub
{
    private URL codeBase;
    private Properties params;
    private boolean active = false;

    public AppletHost(URL codeBase, Properties params)
    {
        this.codeBase = codeBase;
        this.params = params;
    }

    /** Loads the applet, shows it in a frame, calls init() and start(), and returns it. */
    public static Applet start(String className, URL codeBase, Properties params) throws Exception
    {
        final Applet applet = (Applet) Class.forName(className).newInstance();
        final AppletHost host = new AppletHost(codeBase, params);
        applet.setStub(host);
        Frame page = new Frame(className + " - " + codeBase);
        page.add(applet);
        page.setSize(400, 100);
        page.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                host.active = false;
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        page.setVisible(true);
        applet.init();
        applet.start();
        host.active = true;
        return applet;
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length < 2) {
            System.err.println("usage: AppletHost <applet class> <code base folder> [name=value ...]");
            System.exit(2);
        }
        Properties params = new Properties();
        for (int i = 2; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq > 0)
                params.setProperty(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        start(args[0], new File(args[1]).getAbsoluteFile().toURI().toURL(), params);
    }

    public boolean isActive()
    {
        return active;
    }

    public URL getDocumentBase()
    {
        return codeBase;
    }

    public URL getCodeBase()
    {
        return codeBase;
    }

    public String getParameter(String name)
    {
        return params.getProperty(name);
    }

    /** No browser, so no applet context (the JXDS applet does not ask for one). */
    public AppletContext getAppletContext()
    {
        return null;
    }

    public void appletResize(int width, int height)
    {
    }
}
