/*
 * Drives the stock library, preferences, custom UI configuration, XCAP export and About dialogs of
 * one client started in `setUp`, so every test shares `frame`, `model`, `home` and the files
 * written there. Each step follows the same pattern. `later` queues an action that may open a
 * modal dialog, and `showing` polls until its window is up. `onEdt` edits components and waits for
 * the edit to finish, `click` presses a button later, and `closed` waits for the window to hide
 * and then drains the event queue. Outcomes are checked by reading the files the client writes
 * under `home`: `xmedpr35.xmp`, `uiSettings.properties`, `model.properties`,
 * `UIConfig.properties`, `.xui` and `.xcp`.
 */
package com.cymelia.jxds.frontends.swingui;

import static org.junit.Assert.*;

import com.cymelia.jxds.backends.ipp.IppPrinterTest;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.model.iModelPrefs;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Stock library, preferences, custom UIs, XCAP file and About, each opened as
 * its menu item opens it and answered as a user answers it.
 */
public class LibraryAndPreferencesTest {
    static UIFrame frame;
    static UICM uiCM;
    static iModel model;
    static File home;

    @BeforeClass
    public static void setUp() throws Exception {
        frame = (UIFrame) JxdsStartTest.start(new String[0]);
        uiCM = frame.getUICM();
        model = uiCM.getModel();
        // `JxdsStartTest.start` set `user.home` to the temporary home it made, so this reads that
        // directory back.
        home = new File(System.getProperty("user.home"));
    }

    @Test(timeout = 60000)
    public void stockAddedEditedDeletedAndKeptInTheMediaPreferenceFile() throws Exception {
        // the stand-in queue does not name media-col a job creation attribute
        ((iModelPrefs) model).setModelPref("ippJobSetableFilter", "off");
        // Rediscovery and the print-path change are queued on the event thread; the loop below
        // waits until the frame has built its media library from them.
        later(new Runnable() { public void run() {
            uiCM.discoverAndCreatePrinterSet(true);
            uiCM.setPrintPath(frame, "localhost IPP", "JXDS Test Printer");
        } });
        // This wait has no count limit; only the 60 second test timeout bounds it.
        while (frame.getMediaLib() == null) {
            Thread.sleep(100);
        }
        File file = new File(home, "xmedpr35.xmp");
        // Adds a custom stock with size index 2. The returned x-dimension text is kept for
        // comparison with the edited size, and the media preference file must now name
        // `media-user-defined`.
        String added = stock(MediaLib.AddButtonListener.class, 2);
        assertTrue(added, read(file).indexOf("media-user-defined") > 0);
        final MediaLib lib = frame.getMediaLib();
        later(new Runnable() { public void run() { frame.callOpenStockLibWindow(false); } });
        showing(MediaLib.class);
        onEdt(new Runnable() { public void run() { // the user unticks and ticks its Favourites box
            // `libStockType` runs parallel to the table rows, so the index of `CUSTOM_STOCK` is
            // the custom stock's row; column 1 is the Favourites box.
            int row = lib.libStockType.indexOf(new Integer(MediaLib.CUSTOM_STOCK));
            lib.libraryTable.setValueAt(Boolean.FALSE, row, 1);
            lib.libraryTable.setValueAt(Boolean.TRUE, row, 1);
        } });
        click(button(lib, MediaLib.CloseButtonListener.class));
        closed(lib);
        // The replacement library reads the file, so finding the row and reading TRUE in column 1
        // shows that the Favourites tick was saved on Close.
        uiCM.setStockLib(true); // a new library reads the file again
        MediaLib again = frame.getMediaLib();
        int row = again.libStockType.indexOf(new Integer(MediaLib.CUSTOM_STOCK));
        assertTrue(read(file), row >= 0);
        assertEquals(read(file), Boolean.TRUE, again.libraryTable.getValueAt(row, 1));
        // Properties with size index 3 rewrites the x-dimension, so the saved text must differ
        // from the one Add saved.
        String edited = stock(MediaLib.PropertiesButtonListener.class, 3);
        assertFalse(edited.equals(added));
        // A size of -1 takes the delete path: the confirmation is answered Yes, and afterwards no
        // user-defined medium may remain in the file.
        stock(MediaLib.DeleteButtonListener.class, -1);
        assertEquals(-1, read(file).indexOf("media-user-defined"));
    }

    /** Opens the stock library, presses a button on the custom stock, picks a size; returns the saved x-dimension. */
    static String stock(Class listener, final int size) throws Exception {
        final MediaLib lib = frame.getMediaLib();
        later(new Runnable() { public void run() { frame.callOpenStockLibWindow(false); } });
        showing(MediaLib.class);
        onEdt(new Runnable() { public void run() {
            // If no custom stock row exists, nothing is selected and the button acts on no
            // selection.
            int row = lib.libStockType.indexOf(new Integer(MediaLib.CUSTOM_STOCK));
            if (row >= 0) {
                lib.libraryTable.setRowSelectionInterval(row, row);
            }
        } });
        click(button(lib, listener));
        // A negative size means the button asks for confirmation instead of opening
        // `MediaProperties`.
        if (size < 0) {
            answer(JOptionPane.YES_OPTION);
        } else {
            final Window props = showing(MediaProperties.class);
            // Picks the size by index in the first combo box of the properties window.
            onEdt(new Runnable() { public void run() {
                ((JComboBox) find(props, JComboBox.class, 0)).setSelectedIndex(size);
            } });
            click(button(props, "ok"));
            closed(props);
            // Only after Add does a further message appear, and it is answered with OK.
            if (listener == MediaLib.AddButtonListener.class) {
                answer(JOptionPane.OK_OPTION);
            }
        }
        click(button(lib, MediaLib.CloseButtonListener.class));
        closed(lib);
        String text = read(new File(home, "xmedpr35.xmp"));
        // Returns the text from `<x-dimension` up to, but not including, its closing tag. For
        // example, `<x-dimension syntax="integer">N</x-dimension>` gives `<x-dimension
        // syntax="integer">N`. If no tag is found, it returns an empty string.
        int at = text.indexOf("<x-dimension");
        return at < 0 ? "" : text.substring(at, text.indexOf("</x-dimension>", at));
    }

    @Test(timeout = 60000)
    public void preferencesPersistAndTheNewPrinterDiscLocationIsDiscovered() throws Exception {
        final File disc = new File(home, "other.disc");
        // The new disc file lists the IPP queue plus an LPR line with queue `lp`, so `lp` can only
        // be discovered if the saved location is reread.
        JxdsStartTest.write(disc, IppPrinterTest.QUEUE + "\nASCIILPR,localhost,lp,DT6180\n");
        later(new Runnable() { public void run() { uiCM.openPrefsWindow(); } });
        final Window prefs = showing(Preferences.class);
        onEdt(new Runnable() { public void run() {
            // The buttons are found by action command; their choices are expected back as
            // `paperSize` and `listOrder` in `uiSettings.properties`.
            button(prefs, "mm").setSelected(true);
            button(prefs, "jqp").setSelected(true);
            // Walks every text field until `find` returns null and rewrites the one holding the
            // current `ippFileLocn` to the new disc URI.
            for (int i = 0; find(prefs, JTextField.class, i) != null; i++) {
                JTextField field = (JTextField) find(prefs, JTextField.class, i);
                if (field.getText().equals(((iModelPrefs) model).getModelPref("ippFileLocn"))) {
                    field.setText(disc.toURI().toString());
                }
            }
        } });
        click(button(prefs, "Save"));
        closed(prefs);
        Properties settings = load(new File(home, ".JxdsUIRootInfo/uiSettings.properties"));
        assertEquals("mm", settings.getProperty("paperSize"));
        assertEquals("jqp", settings.getProperty("listOrder"));
        assertEquals(disc.toURI().toString(),
                load(new File(home, ".JxdsUIRootInfo/model.properties")).getProperty("ippFileLocn"));
        // Element 1 of the discovery vector is a Vector of queue names; it must now include `lp`
        // from `other.disc`.
        assertTrue(((Vector) uiCM.getDiscoveryInfoVector().elementAt(1)).contains("lp"));
    }

    @Test(timeout = 60000)
    public void customUiCreatedModifiedExportedImportedAndSwitchedTo() throws Exception {
        // An action event with an empty command on the frame opens the Configuration window.
        later(new Runnable() { public void run() { frame.actionPerformed(new ActionEvent(frame, 0, "")); } });
        final Configuration config = (Configuration) showing(Configuration.class);
        click(button(config, "Add"));
        name("MyUI");
        click(button(config, "Modify"));
        final Window modify = showing(ModifyConfig.class);
        click(button(modify, "Add"));
        name("Main");
        onEdt(new Runnable() { public void run() {
            // The second `JTable` in the Modify window lists features. Column 1 holds their
            // localized names and column 0 their visible flag, and the row named copies is ticked.
            JTable features = (JTable) find(modify, JTable.class, 1);
            String copies = new LocalizedResources(ModifyConfig.class.getName()).getString("copies");
            for (int row = 0; row < features.getRowCount(); row++) {
                if (copies.equals(features.getValueAt(row, 1))) {
                    features.setRowSelectionInterval(row, row);
                    features.setValueAt(Boolean.TRUE, row, 0);
                }
            }
        } });
        click(button(modify, "OK"));
        closed(modify);
        File uiConfig = new File(home, ".JxdsUIRootInfo/UIConfig.properties");
        // The property lists On or Off per feature, and removing every `Off, ` and `, Off` leaves
        // `[On]` only when exactly one feature is On. For example, `[Off, On, Off]` becomes `[On,
        // Off]` and then `[On]`.
        assertEquals("[On]", load(uiConfig).getProperty("MyUI-Main-AttrsVisible").replaceAll("Off, |, Off", ""));
        click(button(config, "Export"));
        // Export first asks which UIs to export; Continue then opens a chooser, and choosing
        // `myui` must produce `myui.xui` with `MyUI` as its only UI name.
        click(button(showing(Configuration.SelectExportUI.class), "Continue"));
        choose(new File(home, "myui"));
        File xui = new File(home, "myui.xui");
        assertEquals("[MyUI]", load(xui).getProperty("UINames"));
        // Selects the first UI row, deletes it and confirms; its `MyUI-Tabs` entry must then be
        // gone from `UIConfig.properties`.
        onEdt(new Runnable() { public void run() { config.uiTable.setRowSelectionInterval(0, 0); } });
        click(button(config, "Delete"));
        answer(JOptionPane.YES_OPTION);
        assertNull(load(uiConfig).getProperty("MyUI-Tabs"));
        // Importing the exported file must restore `MyUI` with its single tab Main.
        click(button(config, "Import"));
        choose(xui);
        assertEquals("[Main]", load(uiConfig).getProperty("MyUI-Tabs"));
        click(button(config, "Close"));
        closed(config);
        // After the Configuration window closes, the main window gains a button whose action
        // command is the new UI's name; clicking it switches to that UI.
        while (button(frame.getContentPane(), "MyUI") == null) {
            Thread.sleep(100);
        }
        click(button(frame.getContentPane(), "MyUI"));
        JTabbedPane tabs = JxdsStartTest.tabs(frame.getContentPane());
        // The tabbed pane may be replaced during the switch, so it is fetched again on each of up
        // to 300 polls, 100 ms apart, until only Main remains.
        for (int i = 0; i < 300 && (tabs.getTabCount() != 1 || !"Main".equals(tabs.getTitleAt(0))); i++) {
            Thread.sleep(100);
            tabs = JxdsStartTest.tabs(frame.getContentPane());
        }
        assertEquals("Main", tabs.getTitleAt(tabs.getTabCount() - 1));
        assertEquals(1, tabs.getTabCount());
    }

    @Test(timeout = 60000)
    public void queueCapabilitiesSavedAsXcapFile() throws Exception {
        later(new Runnable() { public void run() { uiCM.generateXcapFileDialog(); } });
        final Window dialog = showing(SaveXcapDialog.class);
        // Approving `queue` in the chooser inside `SaveXcapDialog` is expected to write
        // `queue.xcp`, whose text must hold both the `xcap` and `copies-supported` elements past
        // its start.
        onEdt(new Runnable() { public void run() {
            JFileChooser chooser = (JFileChooser) find(dialog, JFileChooser.class, 0);
            chooser.setSelectedFile(new File(home, "queue"));
            chooser.approveSelection();
        } });
        closed(dialog);
        String xcap = read(new File(home, "queue.xcp"));
        assertTrue(xcap, xcap.indexOf("<xcap") > 0 && xcap.indexOf("<copies-supported") > 0);
    }

    @Test(timeout = 60000)
    public void aboutShowsAndCloses() throws Exception {
        // Runs the About menu action later, since it may open a modal dialog.
        later(new Runnable() { public void run() { frame.new AboutActionListener().actionPerformed(null); } });
        Window about = showing(About.class);
        // The close button is the one whose action listener is an `About` instance.
        click(button(about, About.class));
        closed(about);
    }

    /** Types a name into the name dialog (Add) and presses OK. */
    static void name(final String text) throws Exception {
        final Window dialog = showing(ConfigPopupDialog.class);
        onEdt(new Runnable() { public void run() { ((JTextField) find(dialog, JTextField.class, 0)).setText(text); } });
        click(button(dialog, "OK"));
        closed(dialog);
    }

    /** Picks a file in the file chooser that is up. */
    static void choose(final File file) throws Exception {
        Window dialog = showing(JFileChooser.class);
        final JFileChooser chooser = (JFileChooser) find(dialog, JFileChooser.class, 0);
        onEdt(new Runnable() { public void run() { chooser.setSelectedFile(file); chooser.approveSelection(); } });
        closed(dialog);
    }

    /** Answers the option pane that is up. */
    static void answer(final int option) throws Exception {
        // Setting the pane's value closes its dialog; the second, empty `onEdt` then waits until
        // the events that closing queued have run.
        final JOptionPane pane = (JOptionPane) find(showing(JOptionPane.class), JOptionPane.class, 0);
        onEdt(new Runnable() { public void run() { pane.setValue(new Integer(option)); } });
        onEdt(new Runnable() { public void run() { } });
    }

    /** Waits until the window is closed and what its closing set off is done. */
    static void closed(Window w) throws Exception {
        // Polls every 100 ms with no limit of its own; the test timeout bounds it.
        while (w.isShowing()) {
            Thread.sleep(100);
        }
        // `invokeAndWait` on an empty task returns only after every event queued before it,
        // including those set off by the closing, has been processed.
        onEdt(new Runnable() { public void run() { } });
    }

    /** Waits for a showing window of the type or holding a component of it. */
    static Window showing(Class type) throws Exception {
        // Matches a window of the type or one that contains a component of it, so a `JFileChooser`
        // or `JOptionPane` is found through the dialog holding it. Tries 300 times, 100 ms apart,
        // then throws.
        for (int i = 0; i < 300; i++) {
            Window[] windows = Window.getWindows();
            for (int j = 0; j < windows.length; j++) {
                if (windows[j].isShowing() && (type.isInstance(windows[j]) || find(windows[j], type, 0) != null)) {
                    return windows[j];
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getName() + " showing");
    }

    /** The n-th component of the type in the container, depth first. */
    static Component find(Container c, Class type, int n) {
        // Collects every match on each call and returns null when `n` is past the count, which the
        // loops here use as their end.
        Vector found = new Vector();
        collect(c, type, found);
        return n < found.size() ? (Component) found.elementAt(n) : null;
    }

    static void collect(Container c, Class type, Vector found) {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (type.isInstance(children[i])) {
                found.addElement(children[i]);
            }
            if (children[i] instanceof Container) {
                collect((Container) children[i], type, found);
            }
        }
    }

    /** The button with the action command (a String) or with a listener of the class (a Class). */
    static AbstractButton button(Container c, Object key) {
        // For each button, j = -1 tests the action command against a String key; j >= 0 tests each
        // action listener against a Class key. A String key can only match at j = -1.
        for (int i = 0; find(c, AbstractButton.class, i) != null; i++) {
            AbstractButton b = (AbstractButton) find(c, AbstractButton.class, i);
            for (int j = -1; j < b.getActionListeners().length; j++) {
                if (j < 0 ? key.equals(b.getActionCommand()) : key instanceof Class && ((Class) key).isInstance(b.getActionListeners()[j])) {
                    return b;
                }
            }
        }
        return null;
    }

    static void click(final AbstractButton b) {
        later(new Runnable() { public void run() { b.doClick(); } });
    }

    static void later(Runnable r) {
        // Returns at once, so a modal dialog opened by the task does not block the test thread.
        SwingUtilities.invokeLater(r);
    }

    static void onEdt(Runnable r) throws Exception {
        // Blocks until the task has run on the event thread; it must not be called from that
        // thread.
        SwingUtilities.invokeAndWait(r);
    }

    static Properties load(File file) throws Exception {
        Properties p = new Properties();
        // `Properties.load(InputStream)` reads ISO-8859-1, so re-encoding the string with the same
        // charset hands it the file's own bytes.
        p.load(new java.io.ByteArrayInputStream(read(file).getBytes("ISO-8859-1")));
        return p;
    }

    static String read(File file) throws Exception {
        // The client writes its files in its own time, so this waits up to 300 times 100 ms for
        // the file to exist before reading it.
        for (int i = 0; i < 300 && !file.exists(); i++) {
            Thread.sleep(100);
        }
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        for (int n = 0; n < bytes.length; n += in.read(bytes, n, bytes.length - n)) {
        }
        in.close();
        // ISO-8859-1 maps each byte to one char, so the text keeps the file's bytes one for one.
        return new String(bytes, "ISO-8859-1");
    }
}
