/*
 * Drives the running Swing frontend through its Job Settings widgets and checks the job attributes
 * that end up in the model. The frame is started once, and each test first calls superSet() so it
 * begins on the SuperSet queue, whatever queue an earlier test left behind. Components are located
 * by class in layout order. Widget changes run on the event thread, either waited for (edt) or
 * queued (later). Queued calls are used wherever a click may open a modal dialog, so the test
 * thread is not held until that dialog closes. Polling loops with short sleeps wait for windows
 * and model changes, and the assertions read attributes of the model's current job.
 */
package com.cymelia.jxds.frontends.swingui;

import static org.junit.Assert.*;

import com.cymelia.jxds.core.attribute.*;
import com.cymelia.jxds.core.model.iModel;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;
import javax.swing.*;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job Settings: the molecules of the tabs, the special pages and Printer Limitations, on the SuperSet printer. */
public class JobSettingsTest {
    /**
     * Shared by every test and set only once in start(), so job state carries over from one test
     * to the next unless a test undoes it.
     */
    static UIFrame frame;
    static iModel model;
    static LocalizedResources names = new LocalizedResources("UnconnectedPrinter");

    @BeforeClass
    public static void start() throws Exception {
        // Starts the application with no arguments, and the result is cast to UIFrame.
        frame = (UIFrame) JxdsStartTest.start(new String[0]);
        model = frame.getUICM().getModel();
    }

    /** Changes to the SuperSet printer as the Set Print Path dialog does, accepting any limitations found. */
    static void superSet() throws Exception {
        final String q = names.getString("*SuperSetPtr");
        // The path is only changed when the frame is not already on this queue, so later tests
        // skip the printer switch and any limitations dialog.
        if (!q.equals(frame.getQueueName())) {
            // Queued rather than waited for, because setPrintPath may show a modal
            // ConflictsDialog. Waiting would block this thread, and the loop below could never
            // press its OK.
            later(new Runnable() { public void run() {
                frame.getUICM().setPrintPath(frame, names.getString("*UnconnectedServer"), q);
            } });
        }
        // Polls for up to 300 × 100 ms = 30 s and stops once the queue name matches and no JDialog
        // of any kind is showing.
        for (int i = 0; i < 300 && !(q.equals(frame.getQueueName()) && showing(JDialog.class) == null); i++) {
            if (showing(ConflictsDialog.class) != null) {
                press(showing(ConflictsDialog.class), "OK");
            }
            Thread.sleep(100);
        }
        // Fails here if the switch has not finished by the end of the polling window.
        assertEquals(q, frame.getQueueName());
    }

    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** The showing window of a class, or null. */
    static Window showing(Class c) {
        // Window.getWindows includes dialogs owned by the frame. The first showing match is
        // returned, so if two windows of the class are open, their order in that array decides
        // which one is used.
        Window[] w = Window.getWindows();
        for (int i = 0; i < w.length; i++) {
            if (w[i].isShowing() && c.isInstance(w[i])) {
                return w[i];
            }
        }
        return null;
    }

    static Window await(Class c) throws Exception {
        // Waits up to 200 × 100 ms = 20 s. The assertion message is the class name, so a timeout
        // names the missing window.
        for (int i = 0; i < 200 && showing(c) == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(c.getName(), showing(c));
        return showing(c);
    }

    /** The n-th component of a class in a container, in layout order. */
    static Component find(Container c, Class k, int n) {
        // n is zero-based, so n = 1 is the second match. elementAt throws if fewer than n + 1
        // components match.
        Vector all = new Vector();
        all(c, k, all);
        return (Component) all.elementAt(n);
    }

    static void all(Component c, Class k, Vector out) {
        if (k.isInstance(c)) {
            out.addElement(c);
        }
        // A SpinBox counts as one component and its children are not searched. Text fields or
        // buttons inside it therefore never shift the indexes other lookups rely on.
        if (c instanceof Container && !(c instanceof SpinBox)) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                all(children[i], k, out);
            }
        }
    }

    /** Brings the Job Settings tab holding a component to the front, as a click on the tab does. */
    static void show(final Component c) throws Exception {
        // Runs the tab search on the event thread, because tab selection is a Swing state change.
        final JTabbedPane tabs = JxdsStartTest.tabs(frame.getContentPane());
        edt(new Runnable() { public void run() {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // The loop does not stop at the first match, so if the component lay under several
                // tabs, the last one would be selected.
                if (SwingUtilities.isDescendingFrom(c, tabs.getComponentAt(i))) {
                    tabs.setSelectedIndex(i);
                }
            }
        } });
    }

    static void press(final Container c, final String command) throws Exception {
        Vector buttons = new Vector();
        all(c, AbstractButton.class, buttons);
        for (int i = 0; i < buttons.size(); i++) {
            final AbstractButton b = (AbstractButton) buttons.elementAt(i);
            // Matches the action command ignoring case. For a button with no explicit command,
            // Swing reports its label, so "" finds an unlabeled button, as the finishings test
            // relies on.
            if (command.equalsIgnoreCase(b.getActionCommand())) {
                // Queued because the button may open a modal dialog. press therefore returns
                // before the click has run, and callers wait for its result.
                later(new Runnable() { public void run() { b.doClick(); } });
                return;
            }
        }
        fail("no button " + command);
    }

    static void spin(final SpinBox s, final int value) throws Exception {
        // After setting the value, the state change is fired by hand, so listeners update the
        // attribute just as they do after user input.
        edt(new Runnable() { public void run() { s.setCurrentValue(value); s.fireStateChanged(); } });
    }

    static void type(final JTextField f, final String text) throws Exception {
        edt(new Runnable() { public void run() {
            f.setText(text);
            // Delivers a synthetic FOCUS_LOST to every focus listener, so handlers that act when
            // the user leaves the field run without the field ever holding real keyboard focus.
            FocusListener[] l = f.getFocusListeners();
            for (int i = 0; i < l.length; i++) {
                l[i].focusLost(new FocusEvent(f, FocusEvent.FOCUS_LOST));
            }
        } });
    }

    static void select(final JComboBox b, final int index) throws Exception {
        edt(new Runnable() { public void run() { b.setSelectedIndex(index); } });
    }

    static void click(final AbstractButton b) throws Exception {
        edt(new Runnable() { public void run() { b.doClick(); } });
    }

    static Object field(Object o, String name) throws Exception {
        // Only the runtime class's own declared fields are searched. A field declared in a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The molecule shown for an attribute (on the tabs, or in a list), its Printer default box cleared. */
    static AbstractMolecule molecule(String attr) throws Exception {
        // Holds one Vector of molecules per tab. Null entries are tabs without molecules, and the
        // first tab that holds the attribute wins.
        Vector[] tabs = (Vector[]) field(frame.getUICM(), "tabMolecules");
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != null && molecule(tabs[i], attr) != null) {
                return molecule(tabs[i], attr);
            }
        }
        fail("no molecule for " + attr);
        return null;
    }

    static AbstractMolecule molecule(Vector molecules, String attr) throws Exception {
        for (int j = 0; j < molecules.size(); j++) {
            AbstractMolecule m = (AbstractMolecule) molecules.elementAt(j);
            if (m != null && attr.equals(m.attrName)) {
                // A checked unspecified box (the Printer default box) is clicked off first, so the
                // molecule's widgets edit a real value rather than the printer's default.
                if (m.unspecifiedCB != null && m.unspecifiedCB.isSelected()) {
                    click(m.unspecifiedCB);
                }
                return m;
            }
        }
        return null;
    }

    /** The showing message box (a JOptionPane in a dialog), or null. */
    static JOptionPane message() {
        // Returns the option pane of the first showing dialog that contains one. Other dialogs,
        // such as ConflictsDialog, are passed over.
        Window[] w = Window.getWindows();
        for (int j = 0; j < w.length; j++) {
            if (w[j].isShowing() && w[j] instanceof JDialog) {
                Vector panes = new Vector();
                all(w[j], JOptionPane.class, panes);
                if (panes.size() > 0) {
                    return (JOptionPane) panes.elementAt(0);
                }
            }
        }
        return null;
    }

    static void answer(int button) throws Exception {
        // Waits up to 20 s for a message. If none appears, pane is null and the lines below throw.
        for (int i = 0; i < 200 && message() == null; i++) {
            Thread.sleep(100);
        }
        final JOptionPane pane = message();
        // When the pane uses standard buttons (getOptions is null), Integer 0 is set whatever
        // index was asked for. Integer 0 is the pane's value for its first standard button.
        final Object option = pane.getOptions() == null ? null : pane.getOptions()[button];
        edt(new Runnable() { public void run() { pane.setValue(option == null ? new Integer(0) : option); } });
    }

    static AttrValue value(String attr) {
        // Reads from whichever job the model currently treats as the job being edited.
        return model.getAttrValue(attr, model.getCurrentJobHandle());
    }

    static Object member(String attr, int index, String name) {
        AttrValue v = value(attr);
        // The attribute may be a single collection or a list of them. For a single collection,
        // index is ignored.
        IppCollection c = (IppCollection) (v instanceof ListPrimitive ? ((ListPrimitive) v).elementAt(index) : v);
        return c.getValue().getAttrValue(new AttrIDO(name)).getPrimitive();
    }

    static Object first(String attr) {
        // Takes the first list element. For a range the result is its lower bound, so a page range
        // starting at 4 yields 4.
        AttrValue v = (AttrValue) ((ListPrimitive) value(attr)).elementAt(0);
        return v instanceof IppRangeOfInteger ? (Object) new Integer(((IppRangeOfInteger) v).getMinValue()) : v.getPrimitive();
    }

    @Test(timeout = 60000)
    public void moleculesOfTheTabsSetTheirAttributes() throws Exception {
        superSet();
        spin((SpinBox) find(molecule("copies").getJPanel(), SpinBox.class, 0), 3);
        // Index 2 of the sides combo is checked below as "two-sided-long-edge".
        select((JComboBox) find(molecule("sides").getJPanel(), JComboBox.class, 0), 2);
        click((JCheckBox) find(molecule("sheet-collate").getJPanel(), JCheckBox.class, 0));
        JPanel pages = molecule("page-ranges").getJPanel();
        // The second radio button switches page ranges from all pages to a range, whose first spin
        // box sets the range start to 4.
        click((JRadioButton) find(pages, JRadioButton.class, 1));
        spin((SpinBox) find(pages, SpinBox.class, 0), 4);
        type((JTextField) find(molecule("job-name").getJPanel(), JTextField.class, 0), "chapter one");
        JPanel shift = molecule("x-side1-image-shift").getJPanel();
        // Picks the unit at index 1 before the 0.5 is entered. The model value checked below is
        // 1300.
        select((JComboBox) find(shift, JComboBox.class, 0), 1);
        final SpinBox x = (SpinBox) find(shift, SpinBox.class, 0);
        // Same as spin(), but with a fractional value, which spin's int parameter cannot carry.
        edt(new Runnable() { public void run() { x.setCurrentValue(0.5); x.fireStateChanged(); } });
        click((JCheckBox) find(molecule("trapping").getJPanel(), JCheckBox.class, 0));
        click((JCheckBox) find(molecule("color-effects-type").getJPanel(), JCheckBox.class, 0));

        assertEquals(new Integer(3), value("copies").getPrimitive());
        assertEquals("two-sided-long-edge", value("sides").getPrimitive());
        assertEquals("uncollated", value("sheet-collate").getPrimitive());
        assertEquals(new Integer(4), first("page-ranges"));
        assertEquals("chapter one", value("job-name").getPrimitive());
        assertEquals(new Integer(1300), value("x-side1-image-shift").getPrimitive());
        assertEquals("all", value("trapping").getPrimitive());
        assertEquals("monochrome-grayscale", value("color-effects-type").getPrimitive());
        assertFalse(value("color-effects-type").isUnspecified());
    }

    @Test(timeout = 60000)
    public void finishingsAndPdlTypeAreChosenInTheirWindows() throws Exception {
        superSet();
        JPanel finishings = molecule("finishings").getJPanel();
        show(finishings);
        // The finishings molecule's unlabeled button opens its dropdown window.
        press(finishings, "");
        // The dropdown's buttons carry finishing values as commands, and "20" is checked below as
        // the first finishings value.
        press((Container) await(FinishingsDropdownWindow.class), "20");
        // The PDL type molecule is a private field of FilesTab, read by reflection to reach its
        // button.
        final AbstractButton change = ((PdlTypeMolecule) field(find(frame.getContentPane(), FilesTab.class, 0), "pdlTypeMolecule")).getButton();
        later(new Runnable() { public void run() { change.doClick(); } });
        JDialog pdl = (JDialog) await(PdlTypeDialog.class);
        select((JComboBox) find(pdl, JComboBox.class, 0), 2);
        ok(pdl);
        assertEquals(new Integer(20), first("finishings"));
        assertEquals("application/pdf", value("document-format").getPrimitive());
    }

    @Test(timeout = 60000)
    public void remotePrintingChosenThenCancelledLeavesTheReprintFlag() throws Exception {
        superSet();
        // Finds the change button of the ReprintMolecule on the Files tab.
        final AbstractButton change = PrintAndTicketTest.button((Container) find(frame.getContentPane(), FilesTab.class, 0), null, ReprintMolecule.class);
        later(new Runnable() { public void run() { change.doClick(); } });
        JDialog reprint = (JDialog) await(ReprintDialog.class);
        // Choosing the second radio button, remote printing, sets the reprint flag at once, before
        // the dialog is closed.
        click((JRadioButton) find(reprint, JRadioButton.class, 1));
        assertTrue(model.getReprintJobFlag());
        press(reprint, "Cancel");
        edt(new Runnable() { public void run() { } }); // after the dialog's constructor has returned
        assertFalse(model.getReprintJobFlag());
    }

    @Test(timeout = 60000)
    public void aNewStockBecomesTheJobStock() throws Exception {
        superSet();
        final JComboBox stocks = (JComboBox) find(molecule("media-col").getJPanel(), JComboBox.class, 0);
        // Queued because choosing the new-stock entry opens the modal MediaProperties dialog.
        later(new Runnable() { public void run() { stocks.setSelectedIndex(1); } });
        JDialog properties = (JDialog) await(MediaProperties.class);
        // The dialog's molecules are in its private "mols" Vector. The two-argument molecule()
        // also clears the Printer default box of media-color.
        JPanel color = molecule((Vector) field(properties, "mols"), "media-color").getJPanel();
        select((JComboBox) find(color, JComboBox.class, 0), 2);
        press(properties, "ok");
        // Accepts the question asked after OK with the pane's first button.
        answer(0);
        // Waits up to 50 × 100 ms = 5 s for the stock to reach the job's media-col.
        for (int i = 0; i < 50 && value("media-col").isUnspecified(); i++) {
            Thread.sleep(100);
        }
        assertFalse(value("media-col").isUnspecified());
        assertEquals("blue", member("media-col", 0, "media-color"));
    }

    static SpecialPagesTab pages() throws Exception {
        // Looking up the tab also brings it to the front, so its buttons and table are showing
        // before they are used.
        SpecialPagesTab pages = (SpecialPagesTab) find(frame.getContentPane(), SpecialPagesTab.class, 0);
        show(pages);
        return pages;
    }

    /** Presses a button of the Special Pages tab (on the given row) and returns the dialog it opens. */
    static JDialog open(String command, int row, Class dialog) throws Exception {
        // A row of -1 leaves the selection as it is, which is used when adding rather than
        // editing.
        select(row);
        press(pages(), command);
        return (JDialog) await(dialog);
    }

    static void select(final int row) throws Exception {
        final JTable table = (JTable) find(pages(), JTable.class, 0);
        edt(new Runnable() { public void run() {
            if (row >= 0) {
                // Selects a single row, since Edit and Delete act on the selected row.
                table.setRowSelectionInterval(row, row);
            }
        } });
    }

    static void ok(JDialog d) throws Exception {
        press(d, "OK");
        // Waits up to 10 s. A dialog still showing after that (for example, one that refused its
        // input) fails the test.
        for (int i = 0; i < 100 && d.isShowing(); i++) {
            Thread.sleep(100);
        }
        assertFalse(d.isShowing());
    }

    /** Deletes the row and waits for the table to shrink, answering No to a question about the stock. */
    static void delete(int row) throws Exception {
        // Takes the count before deleting, so the loop can detect the single row going away.
        int rows = rows();
        select(row);
        press(pages(), "Delete");
        for (int i = 0; i < 100 && rows() == rows; i++) {
            if (message() != null) {
                // Declines the question about the stock with the pane's second button.
                answer(1);
            }
            Thread.sleep(100);
        }
        assertEquals(rows - 1, rows());
    }

    static int rows() throws Exception {
        return ((JTable) find(pages(), JTable.class, 0)).getRowCount();
    }

    @Test(timeout = 60000)
    public void coversAndInsertsAreAddedEditedDeleted() throws Exception {
        superSet();
        JDialog covers = open("Covers", -1, CoversDialog.class);
        click((JCheckBox) find(covers, JCheckBox.class, 0));
        select((JComboBox) find(covers, JComboBox.class, 1), 2);
        ok(covers);
        assertEquals("print-front", member("cover-front", 0, "cover-type"));
        // Row 0 is the cover added just above.
        covers = open("Edit", 0, CoversDialog.class);
        select((JComboBox) find(covers, JComboBox.class, 1), 4);
        ok(covers);
        assertEquals("print-both", member("cover-front", 0, "cover-type"));

        JDialog insert = open("Inserts", -1, PageInsertsDialog.class);
        type((JTextField) find(insert, WholeNumberField.class, 0), "5");
        spin((SpinBox) find(insert, SpinBox.class, 0), 2);
        ok(insert);
        assertEquals(new Integer(5), member("insert-sheet", 0, "insert-after-page-number"));
        // The insert is row 1, after the cover row.
        insert = open("Edit", 1, PageInsertsDialog.class);
        spin((SpinBox) find(insert, SpinBox.class, 0), 3);
        ok(insert);
        assertEquals(new Integer(3), member("insert-sheet", 0, "insert-count"));

        // The insert is deleted before the cover, so the cover stays on row 0 for the second
        // delete.
        delete(1);
        assertEquals(0, ((ListPrimitive) value("insert-sheet")).size());
        delete(0);
        assertTrue(value("cover-front").isUnspecified());
    }

    @Test(timeout = 60000)
    public void exceptionsAndChapterStartsAreAddedEditedDeleted() throws Exception {
        superSet();
        JDialog exception = open("Exceptions", -1, ExceptionsDialog.class);
        type((JTextField) find(exception, JTextField.class, 0), "3-4");
        select((JComboBox) find(exception, JComboBox.class, 0), 2);
        ok(exception);
        assertEquals("two-sided-long-edge", member("page-overrides", 0, "sides"));
        exception = open("Edit", 0, ExceptionsDialog.class);
        select((JComboBox) find(exception, JComboBox.class, 0), 3);
        ok(exception);
        assertEquals("two-sided-short-edge", member("page-overrides", 0, "sides"));

        JDialog chapter = open("ChapterStarts", -1, ChapterStartsDialog.class);
        spin((SpinBox) find(chapter, SpinBox.class, 0), 7);
        ok(chapter);
        assertEquals(new Integer(7), first("force-front-side"));
        // The chapter start is row 1, after the exception on row 0.
        chapter = open("Edit", 1, ChapterStartsDialog.class);
        spin((SpinBox) find(chapter, SpinBox.class, 0), 9);
        ok(chapter);
        assertEquals(new Integer(9), first("force-front-side"));

        // Deleting row 1 (the chapter start) and then row 0 (the exception) empties both lists, so
        // later tests on the shared job start without them.
        delete(1);
        assertEquals(0, ((ListPrimitive) value("force-front-side")).size());
        delete(0);
        assertEquals(0, ((ListPrimitive) value("page-overrides")).size());
    }

    @Test(timeout = 60000)
    public void exceptionPagesThatARangeCoversBecomeOneException() throws Exception {
        superSet();
        JDialog exception = open("Exceptions", -1, ExceptionsDialog.class);
        // Pages 5 and 7 fall inside 4-8 and are merged into it, so two exceptions remain: page 1
        // and pages 4-8.
        type((JTextField) find(exception, JTextField.class, 0), "1,5,7,4-8");
        select((JComboBox) find(exception, JComboBox.class, 0), 2);
        ok(exception);
        assertEquals(2, ((ListPrimitive) value("page-overrides")).size());
        // Both exceptions are removed, so the shared job is left without page overrides.
        delete(0);
        delete(0);
    }

    @Test(timeout = 60000)
    public void printerLimitationsListAConflict() throws Exception {
        superSet();
        // The account ID is what the next printer is expected to report as a conflict.
        type((JTextField) find(molecule("job-account-id").getJPanel(), JTextField.class, 0), "A-17");
        // Switching to another printer re-checks the job, and the resulting conflicts are shown in
        // a ConflictsDialog.
        later(new Runnable() { public void run() { frame.getUICM().setPrintPath(frame, "localhost IPP", "JXDS Test Printer"); } });
        JDialog limits = (JDialog) await(ConflictsDialog.class);
        String conflicting = "";
        // Builds a space-separated list of every conflicting attribute ID, which also serves as
        // the assertion message when the check fails.
        for (int i = 0; i < model.getLatestConflictList().size(); i++) {
            AttrIDOWithContextList attrs = ((com.cymelia.jxds.core.util.Conflict) model.getLatestConflictList().get(i)).getConflictingAttrs();
            for (int j = 0; j < attrs.size(); j++) {
                conflicting += attrs.getAttrIDOWithContext(j).getID() + " ";
            }
        }
        assertTrue(conflicting, conflicting.indexOf("job-account-id") >= 0);
        ok(limits);
        // Waits up to 10 s for the queue switch to finish after the limitations are accepted.
        for (int i = 0; i < 100 && !"JXDS Test Printer".equals(frame.getQueueName()); i++) {
            Thread.sleep(100);
        }
        // The menu item is a private field of the frame. It must be enabled here, and clicking it
        // reopens the limitations dialog.
        final JMenuItem item = (JMenuItem) field(frame, "printerLimitationsMenuItem");
        assertTrue(item.isEnabled());
        later(new Runnable() { public void run() { item.doClick(); } });
        // Closes the reopened dialog with its CloseRedisplay button. The frame is left on this
        // printer until the next superSet().
        press((JDialog) await(ConflictsDialog.class), "CloseRedisplay");
    }
}
