package com.cymelia.jxds.frontends.swingui;

import static org.junit.Assert.*;

import com.cymelia.jxds.backends.ipp.IppPrinterTest;
import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.model.Model;
import com.cymelia.jxds.core.model.ModelTest;
import com.cymelia.jxds.core.model.iModel;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Status view of the desktop client: lists, properties, queue defaults, message details, Cancel Job. */
public class StatusTest {
    static UIFrame frame;
    static StatusPanel panel;
    static Model printer; // a second model, that prints the jobs

    /** Starts the client, presses Status and chooses all jobs in the job filter, as a user does. */
    @BeforeClass
    public static void setUp() throws Exception {
        frame = (UIFrame) JxdsStartTest.start(new String[0]);
        String home = System.getProperty("user.home");
        // ModelTest.open may change user.home, so it is restored for the client.
        printer = ModelTest.open("JXDS Test Printer", IppPrinterTest.QUEUE + "\n");
        System.setProperty("user.home", home);
        run(frame.statusButton);
        panel = (StatusPanel) JxdsStartTest.all(frame.getContentPane(), StatusPanel.class).elementAt(0);
        final JComboBox filter = (JComboBox) JxdsStartTest.all(panel, JComboBox.class).elementAt(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                filter.setSelectedIndex(5); // all jobs
            }
        });
    }

    /** The button inside c with the given action command. */
    static AbstractButton button(Container c, String command) {
        Vector buttons = JxdsStartTest.all(c, AbstractButton.class);
        for (int i = 0; i < buttons.size(); i++) {
            if (command.equals(((AbstractButton) buttons.elementAt(i)).getActionCommand())) {
                return (AbstractButton) buttons.elementAt(i);
            }
        }
        return null;
    }

    /** Clicks the button on the event thread and waits till it returns. */
    static void run(AbstractButton button) throws Exception {
        waitFor(later(button));
    }

    /** Clicks the button on the event thread, later, as its dialogs are modal; done[0] tells it returned. */
    static boolean[] later(final AbstractButton button) {
        // doClick on a disabled button does nothing, yet done would still be set. The assertion
        // stops a silent pass.
        assertTrue(button.getActionCommand(), button.isEnabled());
        final boolean[] done = new boolean[1];
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
                // Set only after doClick returns, which for a modal dialog is after it closes.
                done[0] = true;
            }
        });
        return done;
    }

    static void waitFor(boolean[] done) throws Exception {
        // Waits up to 300 x 100 ms = 30 s.
        for (int i = 0; i < 300 && !done[0]; i++) {
            Thread.sleep(100);
        }
        assertTrue(done[0]);
    }

    /** Waits for a showing dialog of the given class (for JDialog: one holding a JOptionPane). */
    static JDialog dialog(Class type) throws Exception {
        for (int i = 0; i < 300; i++) {
            Window[] windows = Window.getWindows();
            for (int j = 0; j < windows.length; j++) {
                if (type.isInstance(windows[j]) && windows[j].isShowing()
                        && (type != JDialog.class || JxdsStartTest.all(windows[j], JOptionPane.class).size() > 0)) {
                    // type must be JDialog or a subclass, because of the cast.
                    return (JDialog) windows[j];
                }
            }
            Thread.sleep(100);
        }
        fail(type.getName() + " not shown");
        return null;
    }

    /** Clicks the button (an Admin menu item: props, details, defaults), returns the texts the dialog shows and closes it. */
    static Vector show(AbstractButton button, Class type) throws Exception {
        boolean[] done = later(button);
        JDialog d = dialog(type);
        // The texts are read while the dialog shows, before Close disposes it.
        Vector fields = JxdsStartTest.all(d.getContentPane(), JTextField.class);
        Vector texts = new Vector();
        for (int i = 0; i < fields.size(); i++) {
            texts.addElement(((JTextField) fields.elementAt(i)).getText());
        }
        run(button(d.getContentPane(), "Close"));
        // The Admin item's click returns only after its modal dialog closes.
        waitFor(done);
        return texts;
    }

    static AbstractButton admin(String command) {
        // Menu 3 of the menu bar is taken as the Admin menu.
        return button(frame.getJMenuBar().getMenu(3).getPopupMenu(), command);
    }

    /** Prints a document on the queue, then refreshes the job list as the client does after printing; returns the job-id. */
    static String submit(String text) throws Exception {
        Thread.sleep(1500); // the queue prints one job at a time
        printer.addDocument(IppPrinterTest.document(text), false);
        AttrList result = printer.submitJob();
        // Removing the first document lets the next submit start with no documents.
        printer.delDocument(((Integer) printer.getDocumentIDList().elementAt(0)).intValue());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                panel.updateJobsTable();
            }
        });
        return result.getAttribute(new AttrIDO("job-id")).getValue().toString();
    }

    /** Selects the row holding the value in the first column. */
    static void select(final JTable table, final String value) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int i = 0; i < table.getRowCount(); i++) {
                    if (value.equals(table.getModel().getValueAt(i, 0))) {
                        table.setRowSelectionInterval(i, i);
                        return;
                    }
                }
                // A failure thrown here is rethrown by invokeAndWait wrapped in
                // InvocationTargetException, so the test still fails.
                fail(value + " not listed");
            }
        });
    }

    @Test(timeout = 60000)
    public void listsPrintersQueuesAndJobs() throws Exception {
        String id = submit("listed by StatusTest");
        select(panel.printersTable, "localhost IPP");
        select(panel.queuesTable, "JXDS Test Printer");
        select(panel.jobsTable, id);
        // Column 2 of a job row holds its queue name.
        assertEquals("JXDS Test Printer", panel.jobsTable.getModel().getValueAt(panel.jobsTable.getSelectedRow(), 2));
    }

    @Test(timeout = 60000)
    public void showsPrinterAndQueuePropertiesAndQueueDefaults() throws Exception {
        select(panel.printersTable, "localhost IPP");
        assertTrue(show(admin("props"), PrinterPropertiesDialog.class).contains("JXDS IPP Everywhere Stand-in"));
        select(panel.queuesTable, "JXDS Test Printer");
        assertTrue(show(admin("props"), QueuePropertiesDialog.class).contains("localhost IPP"));
        Vector defaults = show(admin("defaults"), JobPropertiesDialog.class);
        assertTrue(defaults.toString(), defaults.contains("JXDS Test Printer") && defaults.contains("one-sided"));
    }

    @Test(timeout = 60000)
    public void showsMessageDetailsAndPropertiesOfAJobAndAQueue() throws Exception {
        String id = submit("shown by StatusTest");
        select(panel.jobsTable, id);
        show(button(panel, "details"), MessageDetailsDialog.class); // the Message Details button of the view
        assertTrue(show(admin("props"), JobPropertiesDialog.class).contains(id));
        select(panel.queuesTable, "JXDS Test Printer");
        assertTrue(button(panel, "details").isEnabled());
        show(admin("details"), MessageDetailsDialog.class);
    }

    @Test(timeout = 60000)
    public void cancelsAJob() throws Exception {
        String id = submit("cancelled by StatusTest");
        select(panel.jobsTable, id);
        // Column 12 of the job row is read as the queue handle that state needs.
        int queue = ((Integer) panel.jobsTable.getModel().getValueAt(panel.jobsTable.getSelectedRow(), 12)).intValue();
        boolean[] done = later(admin("cancel"));
        final JOptionPane question = (JOptionPane) JxdsStartTest.all(dialog(JDialog.class), JOptionPane.class).elementAt(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                question.setValue(new Integer(JOptionPane.YES_OPTION));
            }
        });
        JDialog cancel = dialog(CancelJobDialog.class);
        // Polls up to 100 x 100 ms = 10 s for the close button to appear.
        for (int i = 0; i < 100 && button(cancel.getContentPane(), "close") == null; i++) {
            Thread.sleep(100);
        }
        run(button(cancel.getContentPane(), "close"));
        waitFor(done);
        // In IPP, job-state 5 is processing and 7 canceled. Waits up to 5 s for the job to leave
        // processing.
        for (int i = 0; i < 50 && state(queue, id) == 5; i++) {
            Thread.sleep(100); // processing to the stop point
        }
        assertEquals(7, state(queue, id));
    }

    /** The job-state the queue gives the job, read through the client's model. */
    static int state(int queue, String id) {
        iModel model = frame.getUICM().getModel();
        AttrIDOList ids = new AttrIDOList();
        ids.addElement(new AttrIDO("job-id"));
        ids.addElement(new AttrIDO("job-state"));
        // The list holds job handles as Integer. Each one's job-id is compared as a string.
        Vector jobs = model.getJobList(queue, true, "all", false, ids);
        for (int i = 0; i < jobs.size(); i++) {
            int job = ((Integer) jobs.elementAt(i)).intValue();
            if (id.equals(model.getJobAttrValue(queue, "job-id", job, false).toString())) {
                return ((IppEnum) model.getJobAttrValue(queue, "job-state", job, false)).getValue();
            }
        }
        // -1 means the queue no longer lists the job.
        return -1;
    }
}
