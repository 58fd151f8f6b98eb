/*
 * Exercises printing, job tickets and printer or queue changes in one client started by `setUp`
 * with a ticket on the command line; all tests share `frame`, `model`, `dir` and the home from
 * `JxdsStartTest`. An `Observer` appends every model notification to `messages`, which `print`
 * clears and then inspects. `settle` is the common wait: it presses OK in any conflicts dialog and
 * returns once no dialog other than `SetPrintPath` shows and a given `Check` holds. Tests that
 * need the IPP queue call `useIpp` first, because `changesPrinterAndQueueAndPrintsToLpr` leaves an
 * LPR queue current. Printed results are checked against what the servers spooled: IPP copies
 * through `ipptool`, and LPR data from its spool file.
 */
package com.cymelia.jxds.frontends.swingui;

import static org.junit.Assert.*;

import com.cymelia.jxds.backends.ipp.IppPrinterTest;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.defines.Defines;
import com.cymelia.jxds.core.model.iModel;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.*;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import javax.swing.*;
import org.junit.BeforeClass;
import org.junit.Test;

/** Print (IPP, LPR, cancel), job tickets (open, save, default, command line) and Change Printer/Queue in the desktop client. */
public class PrintAndTicketTest {
    static UIFrame frame;
    static UICM uiCM;
    static iModel model;
    static File dir;
    static String startTicket;
    static int startCopies;
    /**
     * Appended to by the observer registered in `setUp` and cleared by `print` before each
     * submission.
     */
    static final Vector messages = new Vector(); // what the model announced

    /** Starts the client with a ticket on the command line. */
    @BeforeClass
    public static void setUp() throws Exception {
        // The temporary file only reserves a unique name; it is deleted and remade as a directory
        // that holds the tickets.
        dir = File.createTempFile("tickets", "");
        dir.delete();
        dir.mkdirs();
        File ticket = new File(dir, "start.xpf");
        // This ticket sets copies to 7, which `loadsTheTicketGivenOnTheCommandLine` expects to
        // have been loaded.
        JxdsStartTest.write(ticket, "<?xml version=\"1.0\"?><!DOCTYPE xpif SYSTEM \"xpif-v02012.dtd\"><xpif version=\"1.0\">"
                + "<job-template-attributes><copies syntax=\"integer\">7</copies></job-template-attributes></xpif>\n");
        // The ticket path is the only argument, as it would be on a command line.
        frame = (UIFrame) JxdsStartTest.start(new String[] {ticket.getPath()});
        uiCM = frame.getUICM();
        model = uiCM.getModel();
        // The ticket name and copies are recorded right after start, before any test changes them.
        // The observer added next sees only later notifications, and appends each one to
        // `messages`.
        startTicket = model.getJobTicketName();
        startCopies = copies();
        ((Observable) model).addObserver(new Observer() {
            public void update(Observable o, Object arg) {
                messages.addElement(arg);
            }
        });
    }

    static int copies() {
        // Reads copies from the model's current job, which can be compared against the value the
        // spin box shows.
        return ((IppInteger) model.getAttrValue("copies", model.getCurrentJobHandle())).getValue();
    }

    /** The button in c with the action command, or (command null) the menu item calling a listener of the type. */
    static AbstractButton button(Container c, String command, Class listener) {
        Vector buttons = JxdsStartTest.all(c, AbstractButton.class);
        for (int i = 0; i < buttons.size(); i++) {
            AbstractButton b = (AbstractButton) buttons.elementAt(i);
            // With a command, only the action command is compared; without one, only the first
            // action listener is tested against the class.
            if (command != null ? command.equals(b.getActionCommand())
                    : b.getActionListeners().length > 0 && listener.isInstance(b.getActionListeners()[0])) {
                return b;
            }
        }
        return null;
    }

    static AbstractButton menu(String command, Class listener) {
        // Searches the popup of each menu in menu-bar order and returns the first match.
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            AbstractButton item = button(frame.getJMenuBar().getMenu(i).getPopupMenu(), command, listener);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /** Clicks on the event thread, later, as a modal dialog may open. */
    static void click(final AbstractButton b) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    interface Check {
        boolean holds();
    }

    /**
     * A check that always holds, so `settle` waits only for dialogs to close.
     */
    static final Check DONE = new Check() {
        public boolean holds() {
            return true;
        }
    };

    /** The showing window of the type (JDialog: one holding a JOptionPane), or null. */
    static Window shown(Class type) {
        Window[] windows = Window.getWindows();
        for (int j = 0; j < windows.length; j++) {
            // A `JDialog` counts only when it holds a `JOptionPane`. When `Dialog` is asked for,
            // `SetPrintPath` is skipped, so `settle` can finish while the Change Printer dialog
            // stays open.
            if (windows[j].isShowing() && type.isInstance(windows[j])
                    && (type != JDialog.class || JxdsStartTest.all(windows[j], JOptionPane.class).size() > 0)
                    && (type != Dialog.class || !(windows[j] instanceof SetPrintPath))) {
                return windows[j];
            }
        }
        return null;
    }

    static Window showing(Class type) throws Exception {
        // Polls up to 1000 times, 20 ms apart, which is about 20 seconds, then fails naming the
        // class.
        for (int i = 0; i < 1000 && shown(type) == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(type.getName(), shown(type));
        return shown(type);
    }

    /** Waits till the check holds and no dialog (but Set Print Path) shows, pressing OK in conflicts dialogs; tells if one showed. */
    static boolean settle(Check check) throws Exception {
        boolean conflicts = false;
        // Up to 1500 rounds of at least 20 ms each. Each conflicts dialog gets OK pressed and 200
        // ms to close, and the return value reports whether any appeared.
        for (int i = 0; i < 1500; i++) {
            Window c = shown(ConflictsDialog.class);
            if (c != null) {
                conflicts = true;
                click(button(c, "OK", null));
                Thread.sleep(200);
            } else if (shown(Dialog.class) == null && check.holds()) {
                return conflicts;
            }
            Thread.sleep(20);
        }
        fail("still open: " + shown(Dialog.class));
        return conflicts;
    }

    /** Closes the message showing with the option. */
    static void answer(int option) throws Exception {
        // The value is set later because closing the message may start further work or dialogs;
        // callers wait with `settle` afterwards.
        final JOptionPane pane = (JOptionPane) JxdsStartTest.all(showing(JDialog.class), JOptionPane.class).elementAt(0);
        final Integer value = new Integer(option);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                pane.setValue(value);
            }
        });
    }

    /** The copies spin box of the Basic tab. */
    static SpinBox copiesBox() throws Exception {
        // A one-element array carries the spin box out of the `Runnable`; selecting tab 1, Basic,
        // comes first so its components are looked up in the shown tab.
        final SpinBox[] box = new SpinBox[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.setSelectedTab(1);
                box[0] = (SpinBox) JxdsStartTest.all((Container) JxdsStartTest.tabs(frame.getContentPane()).getComponentAt(1), SpinBox.class).elementAt(0);
            }
        });
        return box[0];
    }

    /** Presses the up arrow of the copies spin box; returns the copies it shows. */
    static int copiesUp() throws Exception {
        final SpinBox box = copiesBox();
        // Clicks the first button found depth first inside the spin box, and waits for the click
        // to finish before reading the value.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((AbstractButton) JxdsStartTest.all(box, AbstractButton.class).elementAt(0)).doClick();
            }
        });
        return box.getCurrentValue();
    }

    static Check queue(final String queue) {
        return new Check() {
            public boolean holds() {
                return queue.equals(frame.getQueueName());
            }
        };
    }

    /** Makes the ippeveprinter queue current, as Set Print Path does. */
    static void useIpp() throws Exception {
        // Changes nothing if the IPP printer is already current; otherwise it sets the path later
        // and waits until the frame reports the queue.
        if (!"localhost IPP".equals(frame.getPrinterName())) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    uiCM.setPrintPath(frame, "localhost IPP", "JXDS Test Printer");
                }
            });
            settle(queue("JXDS Test Printer"));
        }
    }

    /** Opens the file in the dialog of the File menu item (LoadDocument or OpenTicket); tells if a conflicts dialog showed. */
    static boolean open(String command, final String path) throws Exception {
        // The menu item is found by action command. The path is then passed directly to
        // `openButtonActionPerformed` instead of being picked in the dialog's chooser.
        click(menu(command, null));
        final OpenFileDialog d = (OpenFileDialog) showing(OpenFileDialog.class);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                d.openButtonActionPerformed(new String[] {path});
            }
        });
        // Holds when the path became either the ticket name or the document name, so the same wait
        // serves `OpenTicket` and `LoadDocument`.
        return settle(new Check() {
            public boolean holds() {
                return path.equals(model.getJobTicketName()) || path.equals(uiCM.getDocumentName());
            }
        });
    }

    /** Presses Print (and Cancel in the progress dialog); returns what the model announced. */
    static Object print(boolean cancel) throws Exception {
        Thread.sleep(1500); // the queue prints one job at a time
        // Cleared here so that only announcements from this submission are inspected below.
        messages.removeAllElements();
        click(menu(null, UIFrame.PrintButtonListener.class));
        if (cancel) {
            // Cancel is pressed as soon as the progress dialog shows.
            click(button(showing(SubmitJobProgressDialog.class), "Cancel", null));
        }
        // Whether or not Cancel was pressed, the submission ends in a message that is answered
        // with OK.
        answer(JOptionPane.OK_OPTION);
        settle(DONE);
        // Returns `SUBMIT_CANCELLED` if it was announced, which wins over `SUBMIT_PASSED`; if
        // neither was announced, it returns the whole vector so a failing assertion shows what was
        // announced.
        return messages.contains(new Integer(Defines.SUBMIT_CANCELLED)) ? new Integer(Defines.SUBMIT_CANCELLED) : messages.contains(new Integer(Defines.SUBMIT_PASSED)) ? new Integer(Defines.SUBMIT_PASSED) : messages;
    }

    static String read(File f, int lines) throws IOException {
        BufferedReader in = new BufferedReader(new FileReader(f));
        String text = "";
        for (int i = 0; i < lines; i++) {
            // Past the end of the file, `readLine` gives null, which is appended as the text
            // `null`.
            text += in.readLine() + "\n";
        }
        in.close();
        return text;
    }

    /** The copies of the ippeveprinter job whose spooled document holds the text, as ipptool gets them from the queue. */
    static String copiesOfJob(String text) throws Exception {
        // Spool files are named `<job>-untitled.ps`, so the job id is the part before the first
        // `-`; for example, `12-untitled.ps` gives job 12. The text must appear past index 0
        // within the first two lines.
        File[] spooled = new File(IppPrinterTest.standins(), "ipp-spool").listFiles();
        File test = new File(dir, "copies.test");
        // The test file sends Get-Job-Attributes asking only for copies; `ipptool` fills `$uri`
        // from the queue argument and `$job` from `-d job=`.
        JxdsStartTest.write(test, "{ OPERATION Get-Job-Attributes GROUP operation-attributes-tag ATTR charset attributes-charset utf-8"
                + " ATTR naturalLanguage attributes-natural-language en ATTR uri printer-uri $uri ATTR integer job-id $job"
                + " ATTR keyword requested-attributes copies }\n");
        for (int i = 0; i < spooled.length; i++) {
            if (spooled[i].getName().endsWith("-untitled.ps") && read(spooled[i], 2).indexOf(text) > 0) {
                String job = spooled[i].getName().substring(0, spooled[i].getName().indexOf('-'));
                Process ipptool = Runtime.getRuntime().exec(new String[] {"ipptool", "-tv", "-d", "job=" + job, IppPrinterTest.QUEUE, test.getPath()});
                BufferedReader in = new BufferedReader(new InputStreamReader(ipptool.getInputStream()));
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    // Returns the trimmed text after `=` on the first output line that starts with
                    // `copies `, or null when no spooled job matches.
                    if (line.trim().startsWith("copies ")) {
                        return line.substring(line.indexOf('=') + 1).trim();
                    }
                }
            }
        }
        return null;
    }

    @Test(timeout = 60000)
    public void printsToTheIppQueueWithTheCopiesShown() throws Exception {
        useIpp();
        // The timestamp makes the text unique, so only this run's spool file matches in
        // `copiesOfJob`.
        String text = "printed by PrintAndTicketTest " + System.currentTimeMillis();
        open("LoadDocument", IppPrinterTest.document(text));
        // Raises copies with the up arrow; the job must then carry exactly the count shown.
        int shown = copiesUp();
        assertEquals(new Integer(Defines.SUBMIT_PASSED), print(false));
        assertNull(shown(SubmitJobProgressDialog.class));
        assertEquals("" + shown, copiesOfJob(text));
    }

    @Test(timeout = 60000)
    public void cancelsASubmission() throws Exception {
        useIpp();
        // The document is written before printing so that Cancel, pressed as soon as the progress
        // dialog shows, comes while it is still being sent.
        File big = File.createTempFile("big", ".ps");
        Writer out = new BufferedWriter(new FileWriter(big));
        out.write("%!PS\n");
        // 2,097,152 lines of 48 bytes each, counting the newline.
        for (int i = 0; i < 2 * 1024 * 1024; i++) {
            out.write("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%\n"); // 96 MB
        }
        out.close();
        open("LoadDocument", big.getPath());
        assertEquals(new Integer(Defines.SUBMIT_CANCELLED), print(true));
        assertNull(shown(SubmitJobProgressDialog.class));
        big.delete();
        File[] spooled = new File(IppPrinterTest.standins(), "ipp-spool").listFiles();
        for (int i = 0; i < spooled.length; i++) {
            // Any spool file over 1 MiB is deleted so the cancelled document does not stay in the
            // shared spool.
            if (spooled[i].length() > 1024 * 1024) {
                spooled[i].delete(); // what ippeveprinter kept of the cancelled document
            }
        }
    }

    @Test(timeout = 60000)
    public void changesPrinterAndQueueAndPrintsToLpr() throws Exception {
        // Rewrites `printer.disc` in the shared home with two LPR queues, which Refresh in the
        // Change Printer dialog rediscovers.
        JxdsStartTest.write(new File(System.getProperty("user.home"), "printer.disc"),
                IppPrinterTest.QUEUE + "\nASCIILPR,localhost,jxdsui,DT6180\nASCIILPR,localhost,jxdsui2,DT6180\n");
        click(menu(null, UIFrame.ChangePrinterButtonListener.class));
        SetPrintPath d = (SetPrintPath) showing(SetPrintPath.class);
        click(button(d, "Refresh", null));
        final Vector tables = JxdsStartTest.all(d, JTable.class);
        final boolean[] listed = new boolean[1];
        // Up to 500 polls, 20 ms apart, over every table in the dialog, selecting the row whose
        // column 0 is `jxdsui`.
        for (int k = 0; k < 500 && !listed[0]; k++) { // the rediscovered queues, listed: choose jxdsui
            Thread.sleep(20);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    for (int t = 0; t < tables.size(); t++) {
                        JTable table = (JTable) tables.elementAt(t);
                        for (int i = 0; i < table.getRowCount(); i++) {
                            if ("jxdsui".equals(table.getValueAt(i, 0))) {
                                table.setRowSelectionInterval(i, i);
                                listed[0] = true;
                            }
                        }
                    }
                }
            });
        }
        settle(DONE);
        // The `QUEUE_NAMES` element of the discovery vector must list the second LPR queue too.
        assertTrue(((Vector) uiCM.getDiscoveryInfoVector().elementAt(UICM.QUEUE_NAMES)).contains("jxdsui2"));
        click(button(d, "setPrintPath", null));
        settle(queue("jxdsui"));
        // The change-queue submenu is the first `JMenu` in the popup of the second menu; its item
        // is found by the queue name as action command.
        JMenu changeQueue = (JMenu) JxdsStartTest.all(frame.getJMenuBar().getMenu(1).getPopupMenu(), JMenu.class).elementAt(0);
        click(button(changeQueue.getPopupMenu(), "jxdsui2", null));
        settle(queue("jxdsui2"));

        // The old spool file is deleted first so the read below sees only this job's data.
        File spooled = new File(IppPrinterTest.standins(), "lpd-spool/jxdsui2/dfA000");
        spooled.delete();
        open("LoadDocument", IppPrinterTest.document("printed on LPR by PrintAndTicketTest"));
        int shown = copiesUp();
        assertEquals(new Integer(Defines.SUBMIT_PASSED), print(false));
        String sent = read(spooled, 20);
        // The first 20 lines must carry the shown copy count and the document text.
        assertTrue(sent, sent.indexOf("%XRXcopyCount: " + shown + "\n") >= 0 && sent.indexOf("on LPR by") > 0);
    }

    @Test(timeout = 60000)
    public void opensEachTicketKindAfterItsConflictsCheck() throws Exception {
        useIpp();
        // Each ticket resource is opened in turn, and each open must show a conflicts dialog.
        // Copies must match both the model and the spin box, and sides is checked only where it is
        // not null.
        String[] tickets = {"bjt11.xjt", "bjt17.xjt", "bjt20.xjt", "idprinting.jdf", "xerox.ascii"};
        int[] copies = {3, 2, 5, 4, 5};
        String[] sides = {"two-sided-long-edge", "two-sided-short-edge", "two-sided-long-edge", null, null};
        for (int i = 0; i < tickets.length; i++) {
            assertTrue(tickets[i], open("OpenTicket", new File(getClass().getResource("/tickets/" + tickets[i]).toURI()).getPath()));
            assertEquals(tickets[i], copies[i], copies());
            assertEquals(tickets[i], copies[i], copiesBox().getCurrentValue());
            if (sides[i] != null) {
                assertEquals(tickets[i], sides[i], model.getAttrValue("sides", model.getCurrentJobHandle()).getPrimitive());
            }
        }
    }

    @Test(timeout = 60000)
    public void savesAnXpifTicketThatOpensAgainAndOpensTheDefault() throws Exception {
        useIpp();
        int shown = copiesUp();
        // The dialog's save action is called directly with a name that has no extension; the
        // ticket must then be named `saved.xpf`.
        click(menu("SaveTicketAs", null));
        final SaveTicketDialog save = (SaveTicketDialog) showing(SaveTicketDialog.class);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                save.saveButtonActionPerformed(null, new File(dir, "saved"));
            }
        });
        settle(DONE);
        final File saved = new File(dir, "saved.xpf");
        assertEquals(saved.getPath(), model.getJobTicketName());

        // Reset asks for confirmation; after Yes, the default ticket is loaded and copies return
        // to 1.
        click(menu(null, UIFrame.ResetActionListener.class));
        answer(JOptionPane.YES_OPTION);
        settle(new Check() {
            public boolean holds() {
                return model.getJobTicketName().endsWith("default.xpf");
            }
        });
        assertEquals(1, copies());

        // Reopening the saved ticket must restore the count that was shown when it was saved.
        open("OpenTicket", saved.getPath());
        assertEquals(shown, copies());
        assertEquals(shown, copiesBox().getCurrentValue());
        final int again = copiesUp();
        click(menu("SaveTicket", null));
        // Save overwrites the open ticket; the wait ends once its first 8 lines hold the new
        // count, which reopening must then load.
        settle(new Check() {
            public boolean holds() {
                try {
                    return read(saved, 8).indexOf("<copies syntax=\"integer\">" + again + "<") > 0;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        open("OpenTicket", saved.getPath());
        assertEquals(again, copies());
    }

    /**
     * Needs no timeout, since it only checks the ticket name and copies that `setUp` recorded from
     * the command-line ticket.
     */
    @Test
    public void loadsTheTicketGivenOnTheCommandLine() {
        assertTrue(startTicket, startTicket.endsWith("start.xpf"));
        assertEquals(7, startCopies);
    }
}
