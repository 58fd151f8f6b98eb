/*
 * Starts the applet class in a browser-like host with a code base folder built on disk. The test
 * then waits for the main window to show the queue saved in the user's settings, and stops and
 * starts the applet to check that the window hides and comes back. codeBase packs the compiled
 * classes into jxds.jar with the JDK jar tool. It then writes the applet folder's files: the jar
 * list, printer.disc naming the IPP queue, the logger settings and every shipped settings file.
 */
package com.cymelia.jxds.frontends.swingui;

import static org.junit.Assert.*;

import com.cymelia.jxds.backends.ipp.IppPrinterTest;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.frontends.swingui.applet.Jxds;
import com.cymelia.jxds.stubs.AppletHost;
import java.applet.Applet;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import org.junit.Test;

/** The applet, started by the browser stand-in from a code base folder, reaches the main window of the queue. */
public class AppletTest {

    /** Makes the code base a web server would serve: the classes as jxds.jar, and applet/ with printer.disc. */
    static File codeBase(File folder) throws Exception {
        File settings = new File(folder, "applet/.JxdsUIRootInfoApplet");
        settings.mkdirs();
        // The classes folder is where the applet class was loaded from; only its com tree goes
        // into the jar.
        File classes = new File(Jxds.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Process jar = new ProcessBuilder(new String[] {System.getProperty("java.home") + "/bin/jar", "cf",
                new File(folder, "jxds.jar").getPath(), "-C", classes.getPath(), "com"}).inheritIO().start();
        // The jar tool must exit with 0 before the code base is used.
        assertEquals(0, jar.waitFor());
        JxdsStartTest.write(new File(folder, "applet/jar_manifest.db"), "jxds.jar\n");
        JxdsStartTest.write(new File(folder, "applet/printer.disc"), IppPrinterTest.QUEUE + "\n");
        copy(ClassLoader.getSystemResource("logger.properties").openStream(), new File(folder, "applet/logger.properties"));
        // listFiles needs the resource folder to exist on disk; each shipped file is copied into
        // applet/.JxdsUIRootInfoApplet.
        File[] shipped = new File(ClassLoader.getSystemResource(".JxdsUIRootInfo").toURI()).listFiles();
        for (int i = 0; i < shipped.length; i++) {
            copy(shipped[i].toURI().toURL().openStream(), new File(settings, shipped[i].getName()));
        }
        return folder;
    }

    static void copy(InputStream in, File to) throws Exception {
        OutputStream out = new FileOutputStream(to);
        byte[] buf = new byte[4096];
        // Copies in 4 KB chunks until read returns -1; both streams are closed afterwards.
        for (int n = in.read(buf); n > 0; n = in.read(buf)) {
            out.write(buf, 0, n);
        }
        in.close();
        out.close();
    }

    @Test(timeout = 60000)
    public void startsFromTheCodeBaseToTheMainWindowOfTheQueue() throws Exception {
        File home = File.createTempFile("jxds", "home");
        home.delete();
        File mine = new File(home, "applet/.JxdsUIRootInfoApplet");
        mine.mkdirs();
        // lastP and lastQ are the print path the applet is expected to restore at start, so the
        // main window should open on this queue.
        JxdsStartTest.write(new File(mine, "uiSettings.properties"), "lastP=localhost IPP\nlastQ=JXDS Test Printer\n");
        // user.home points at the new folder before the applet starts, so the settings written
        // above are the ones it sees.
        System.setProperty("user.home", home.getPath());
        Properties params = new Properties();
        params.setProperty("locale", "en-US");
        Applet applet = AppletHost.start(Jxds.class.getName(), codeBase(new File(home, "codebase")).toURI().toURL(), params);
        assertTrue(JxdsSystem.getRunningAsApplet());
        UIFrame main = null;
        // Polls up to 300 times at 100 ms, about 30 seconds, for a showing UIFrame whose queue is
        // the one saved above.
        for (int i = 0; main == null && i < 300; i++) {
            Frame[] frames = Frame.getFrames();
            for (int j = 0; j < frames.length; j++) {
                if (frames[j] instanceof UIFrame && frames[j].isShowing()
                        && "JXDS Test Printer".equals(((UIFrame) frames[j]).getQueueName())) {
                    main = (UIFrame) frames[j];
                }
            }
            Thread.sleep(100);
        }
        assertNotNull(main);
        assertTrue(JxdsStartTest.tabs(main.getContentPane()).getTabCount() > 2);
        // the browser stops the applet when the user leaves the page, and starts it when the user comes back
        applet.stop();
        assertFalse(main.isShowing());
        applet.start();
        // Waits up to 100 times 100 ms, about 10 seconds, for the window to show again after
        // start.
        for (int i = 0; i < 100 && !main.isShowing(); i++) {
            Thread.sleep(100);
        }
        assertTrue(main.isShowing());
    }
}
