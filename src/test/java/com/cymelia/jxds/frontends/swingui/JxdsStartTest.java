/*
 * Starts the desktop client the way its launcher does, in a fresh temporary home directory, and
 * waits for its main window. `start` writes `printer.disc`, `model.properties` and
 * `uiSettings.properties` into that home before constructing `Jxds`, then polls the open frames
 * for the main window of the named queue. The other desktop tests reuse `start`, `write`, `all`
 * and `tabs`. The test itself checks that the window holds a tabbed pane whose second tab is
 * Basic.
 */
package com.cymelia.jxds.frontends.swingui;

import static org.junit.Assert.*;

import com.cymelia.jxds.backends.ipp.IppPrinterTest;
import com.cymelia.jxds.frontends.swingui.application.Jxds;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import org.junit.Test;

/** The desktop client starts, as its launcher starts it, to the main window of the last queue. */
public class JxdsStartTest {

    /** Makes a new home whose printer.disc names the ippeveprinter queue, and starts the client. */
    public static JFrame start(String[] args) throws Exception {
        // `createTempFile` only reserves a unique name; deleting the file frees that path, so
        // `mkdirs` below can make a directory with the same name.
        File home = File.createTempFile("jxds", "home");
        home.delete();
        File root = new File(home, ".JxdsUIRootInfo");
        root.mkdirs();
        // This is set before `Jxds` is constructed so the client looks for its files here. It is a
        // JVM-wide property, so later tests in the same JVM share this home.
        System.setProperty("user.home", home.getPath());
        write(new File(home, "printer.disc"), IppPrinterTest.QUEUE + "\n");
        write(new File(root, "model.properties"), "ippFileLocn=" + new File(home, "printer.disc").toURI() + "\n");
        // `lastP` and `lastQ` name the printer and queue the client opens to; the loop below waits
        // for a frame on that same queue name.
        write(new File(root, "uiSettings.properties"), "lastP=localhost IPP\nlastQ=JXDS Test Printer\n");
        new Jxds(args);
        // Polls up to 300 times, 100 ms apart, which is about 30 seconds, and returns null if no
        // such frame shows.
        for (int i = 0; i < 300; i++) {
            Frame[] frames = Frame.getFrames();
            for (int j = 0; j < frames.length; j++) {
                // Other frames may exist, so only a showing `UIFrame` whose queue is JXDS Test
                // Printer counts.
                if (frames[j] instanceof UIFrame && frames[j].isShowing()
                        && "JXDS Test Printer".equals(((UIFrame) frames[j]).getQueueName())) {
                    return (JFrame) frames[j];
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    static void write(File file, String text) throws Exception {
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
    }

    /** The components of the given class inside c. */
    public static Vector all(Container c, Class type) {
        // Searches depth first and keeps descending into matches, so a match nested inside another
        // match is returned too.
        Vector found = new Vector();
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (type.isInstance(children[i])) {
                found.addElement(children[i]);
            }
            if (children[i] instanceof Container) {
                found.addAll(all((Container) children[i], type));
            }
        }
        return found;
    }

    /**
     * Returns the first `JTabbedPane` found depth first, or null if there is none; the search
     * stops at the first pane, so panes inside it are not reached.
     */
    static JTabbedPane tabs(Container c) {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JTabbedPane) {
                return (JTabbedPane) children[i];
            }
            if (children[i] instanceof Container && tabs((Container) children[i]) != null) {
                return tabs((Container) children[i]);
            }
        }
        return null;
    }

    @Test(timeout = 60000)
    public void startsToTheMainWindowOfTheQueue() throws Exception {
        JFrame frame = start(new String[0]);
        assertNotNull(frame);
        JTabbedPane settings = tabs(frame.getContentPane());
        assertTrue(settings.getTabCount() > 2);
        assertEquals("Basic", settings.getTitleAt(1));
    }
}
