/*
 * Drives a PDAFrame by calling its action handler and entry methods directly, with each test
 * starting from a fresh window that has opened a two-entry printers.disc in a class-wide temporary
 * folder set as user.home. Dialogs that the actions raise are answered by answer(), a Swing Timer
 * that polls the showing windows every 100 ms on the event thread. It feeds its queued answers in
 * order, so it can close a modal dialog while act() is blocked on the test thread. Because of
 * this, answers must be queued before the act() call that raises their dialogs.
 */
package com.cymelia.pda;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The Printer Discovery Assistant's jobs, done through PDAFrame's own
 * actions and the methods its entry dialog calls; the dialogs they raise
 * are answered as a user would.
 */
public class PDAFrameTest {

    /**
     * Boxed because a JOptionPane's value is an Object; a confirm dialog reads an Integer value as
     * the chosen option.
     */
    private static final Integer YES = new Integer(JOptionPane.YES_OPTION);
    private static final Integer NO = new Integer(JOptionPane.NO_OPTION);
    private static File dir;
    private File disc;
    private PDAFrame frame;

    @Rule
    public Timeout timeout = Timeout.seconds(60);

    @BeforeClass
    public static void home() throws Exception {
        // Making a temp file, deleting it and creating a folder of the same name yields a folder
        // with a unique name.
        dir = File.createTempFile("pda", "");
        dir.delete();
        dir.mkdir();
        System.setProperty("user.home", dir.getPath());
        // Makes java.net.URL look for protocol handler classes in subpackages of com.cymelia.pda.
        System.setProperty("java.protocol.handler.pkgs", "com.cymelia.pda");
    }

    // a new window with printers.disc opened from File > Open
    @Before
    public void open() throws Exception {
        // Removes any saved default file location left by an earlier test, such as
        // makesDefaultAndReopens, so the new frame starts without one.
        new File(dir, ".JxdsUIRootInfo/model.properties").delete();
        disc = new File(dir, "printers.disc");
        FileWriter out = new FileWriter(disc);
        // Row 0 comes from the URL line and row 1 from the comma-separated entry; opens() checks
        // the host in column 2 of row 0 and the queue in column 3 of row 1.
        out.write("http://localhost:631/servlet/IPPServlet.IppPrinter\nASCIILPR,localhost,queue,DT6180\n");
        out.close();
        // built on the event thread, as PDA.main builds it
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame = new PDAFrame();
            }
        });
        // Queued first, because Open shows a modal chooser and act() does not return until the
        // timer has approved it with the disc file.
        answer(new Object[] {disc});
        act("Open");
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
    }

    @Test
    public void opens() {
        Assert.assertEquals("localhost", frame.printerTable.getValueAt(0, 2));
        Assert.assertEquals("queue", frame.printerTable.getValueAt(1, 3));
    }

    @Test
    public void addsLprAndIpp() {
        // addNewVal returns true when the entry is taken and appends it, here as rows 2 and 3.
        Assert.assertTrue(frame.addNewVal("ASCIILPR,localhost,lp2,DT6180", PDAFrame.LPR_PRINTER));
        Assert.assertTrue(frame.addNewVal("ipp://localhost:8631/ipp/print", PDAFrame.IPP_OTHER_PRINTER));
        Assert.assertEquals("lp2", frame.printerTable.getValueAt(2, 3));
        Assert.assertEquals("ipp://localhost:8631/ipp/print", frame.printerTable.getValueAt(3, 2));
    }

    @Test
    public void modifies() {
        // changeExistingVal replaces the selected row, so a row must be selected first.
        frame.printerTable.setRowSelectionInterval(1, 1);
        Assert.assertTrue(frame.changeExistingVal("ASCIILPR,localhost,lp3,DT6180", PDAFrame.LPR_PRINTER));
        Assert.assertEquals("lp3", frame.printerTable.getValueAt(1, 3));
    }

    @Test
    public void deletes() {
        frame.printerTable.setRowSelectionInterval(0, 0);
        answer(new Object[] {YES});
        act("Delete");
        Assert.assertEquals(1, frame.printerTable.getRowCount());
        Assert.assertEquals("queue", frame.printerTable.getValueAt(0, 3));
    }

    @Test
    public void hides() throws Exception {
        // Column 0 is the Boolean shown flag; an unchecked row is saved with a leading '#', as the
        // assertion reads back.
        frame.printerTable.setValueAt(Boolean.FALSE, 1, 0);
        answer(new Object[] {NO});
        act("Save");
        Assert.assertEquals("#ASCIILPR,localhost,queue,DT6180", lines(disc).elementAt(1));
    }

    @Test
    public void savesAs() throws Exception {
        // The chooser gets "saved" without an extension, and the check on saved.disc shows ".disc"
        // is added; NO declines the follow-up question, which with YES stores the file as the
        // default.
        answer(new Object[] {new File(dir, "saved"), NO});
        act("SaveAs");
        Assert.assertEquals(lines(disc), lines(new File(dir, "saved.disc")));
    }

    @Test
    public void makesDefaultAndReopens() throws Exception {
        frame.addNewVal("ipp://localhost:8631/ipp/print", PDAFrame.IPP_OTHER_PRINTER);
        frame.printerTable.setValueAt(Boolean.FALSE, 2, 0);
        answer(new Object[] {new File(dir, "default"), YES});
        act("SaveAs");
        Properties model = new Properties();
        model.load(new FileInputStream(new File(dir, ".JxdsUIRootInfo/model.properties")));
        // ippFileLocn is stored as a URL, so its file part is compared with the expected path.
        Assert.assertEquals(new File(dir, "default.disc"), new File(new URL(model.getProperty("ippFileLocn")).getFile()));
        frame.dispose();
        // The new frame opens the stored default and raises a dialog first, which YES answers; the
        // three rows and the hidden flag of row 2 must survive the round trip.
        answer(new Object[] {YES});
        frame = new PDAFrame();
        Assert.assertEquals(3, frame.printerTable.getRowCount());
        Assert.assertEquals(Boolean.FALSE, frame.printerTable.getValueAt(2, 0));
        Assert.assertEquals("ipp://localhost:8631/ipp/print", frame.printerTable.getValueAt(2, 2));
    }

    @Test
    public void refusesUnknownHost() {
        answer(new Object[] {YES});
        // The .invalid top-level name never resolves, so the entry is refused after a dialog and
        // the row count stays at 2.
        Assert.assertFalse(frame.addNewVal("ASCIILPR,nosuchhost.invalid,lp2,DT6180", PDAFrame.LPR_PRINTER));
        Assert.assertEquals(2, frame.printerTable.getRowCount());
    }

    private void act(String command) {
        // Runs the handler on the calling thread, not the event thread, so a modal dialog blocks
        // this call until it is answered.
        frame.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, command));
    }

    private static Vector lines(File f) throws Exception {
        Vector v = new Vector();
        BufferedReader in = new BufferedReader(new FileReader(f));
        for (String s = in.readLine(); s != null; s = in.readLine()) {
            v.addElement(s);
        }
        in.close();
        return v;
    }

    // answers the next dialogs in turn: a file chooser with the file, a JOptionPane with the value
    private static void answer(final Object[] answers) {
        // Made without a listener so that the listener added next can refer to the timer to stop
        // it.
        final Timer timer = new Timer(100, null);
        timer.addActionListener(new ActionListener() {
            // Index of the next answer, kept across timer ticks.
            int next = 0;
            public void actionPerformed(ActionEvent e) {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++) {
                    if (windows[i] instanceof JDialog && windows[i].isShowing()) {
                        // The first component of the content pane is taken to be either a file
                        // chooser or an option pane.
                        Component c = ((JDialog) windows[i]).getContentPane().getComponent(0);
                        if (c instanceof JFileChooser) {
                            ((JFileChooser) c).setSelectedFile((File) answers[next]);
                            ((JFileChooser) c).approveSelection();
                        } else {
                            ((JOptionPane) c).setValue(answers[next]);
                        }
                        if (++next == answers.length) {
                            timer.stop();
                        }
                        // Only one dialog is answered per tick.
                        return;
                    }
                }
            }
        });
        timer.start();
    }
}
