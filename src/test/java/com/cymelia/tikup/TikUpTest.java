/*
 * Exercises TikUp_Frame by calling its button and menu handlers and answering the dialogs they
 * raise, working from the test thread. Each test gets a fresh temporary folder holding two tickets
 * copied from the /tickets classpath resources and a third in a "sub" folder, and a new frame
 * built on the event thread. Handlers that show a modal dialog at once are posted with
 * invokeLater, so the test thread stays free to find that dialog through dialog() and close it
 * through answer(). Begin Upgrade is called directly, since it returns before any prompt appears,
 * and waitDone() then polls the buttons until the run ends.
 */
package com.cymelia.tikup;

import static org.junit.Assert.*;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.model.jobticket.JobTicket;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The Ticket Upgrade Tool's jobs, done through TikUp_Frame's own actions on a
 * folder of BJT 1.1 and 1.7 tickets with a BJT 2.0 ticket in a subfolder; the
 * dialogs they raise are answered as a user would.
 */
public class TikUpTest {

  /**
   * Class-wide folder set as user.home, so the frame's settings stay out of the real home.
   */
  private static File home;
  private File dir;
  private TikUp_Frame frame;

  @Rule
  public Timeout timeout = Timeout.seconds(60);

  @BeforeClass
  public static void home() throws Exception {
    home = newDir("tikup");
    System.setProperty("user.home", home.getPath());
  }

  @Before
  public void tickets() throws Exception {
    // A new folder per test, so .xpf files written by one test never meet the next.
    dir = newDir("tickets");
    copy("bjt11.xjt", new File(dir, "bjt11.xjt"));
    copy("bjt17.xjt", new File(dir, "bjt17.xjt"));
    new File(dir, "sub").mkdir();
    // This ticket is only found when include-subfolders is checked.
    copy("bjt20.xjt", new File(dir, "sub/bjt20.xjt"));
    // built on the event thread, as TikUp.main builds it
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        frame = new TikUp_Frame();
      }
    });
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
  public void startShowsTheWindow() throws Exception {
    // main builds its own frame apart from the field, so the loop looks for a showing TikUp_Frame
    // for up to 100 × 100 ms and disposes it.
    TikUp.main(new String[0]);
    for (int t = 0; t < 100; t++) {
      Frame[] f = Frame.getFrames();
      for (int i = 0; i < f.length; i++) {
        if (f[i] instanceof TikUp_Frame && f[i].isShowing()) {
          assertEquals("Ticket Upgrade Tool", f[i].getTitle());
          assertEquals(2, ((TikUp_Frame) f[i]).getJMenuBar().getMenuCount());
          f[i].dispose();
          return;
        }
      }
      Thread.sleep(100);
    }
    fail("no window");
  }

  @Test
  public void upgradesEachTicketBesideIt() throws Exception {
    select(new File[] { dir }, true);
    upgrade();
    // The count is static on TikUp_Frame; 3 is the two top-level tickets plus the one in sub.
    assertEquals(3, TikUp_Frame.getUpgradedTikCount());

    // Each upgraded ticket is written beside its source with the .xpf extension.
    JobTicket t = read(new File(dir, "bjt11.xpf"));
    assertEquals(new Integer(3), value(t, "copies").getPrimitive());
    assertEquals("two-sided-long-edge", value(t, "sides").getPrimitive());
    assertEquals("yellow", member(value(t, "media-col"), "media-color").getPrimitive());
    assertNotNull(value(t, "page-overrides"));

    t = read(new File(dir, "bjt17.xpf"));
    assertEquals(new Integer(2), value(t, "copies").getPrimitive());
    assertEquals("two-sided-short-edge", value(t, "sides").getPrimitive());
    assertEquals("print-front", member(value(t, "cover-front"), "cover-type").getPrimitive());

    t = read(new File(dir, "sub/bjt20.xpf"));
    assertEquals(new Integer(5), value(t, "copies").getPrimitive());
    assertEquals(new Integer(75), member(value(t, "media-col"), "media-weight-metric").getPrimitive());
    assertEquals("print-none", member(value(t, "cover-back"), "cover-type").getPrimitive());
  }

  @Test
  public void secondRunOffersSkipRenameOverwrite() throws Exception {
    // Existing outputs make every ticket raise a conflict prompt.
    write(new File(dir, "bjt11.xpf"), "old");
    write(new File(dir, "bjt17.xpf"), "old");
    write(new File(dir, "sub/bjt20.xpf"), "old");
    select(new File[] { dir }, true);
    frame.jButtonBeginUpgrade_actionPerformed(null);
    // One prompt per ticket, in no assumed order, so the message text picks the answer: bjt20 is
    // renamed, bjt11 overwritten and bjt17 skipped.
    for (int n = 0; n < 3; n++) {
      JOptionPane pane = (JOptionPane) dialog();
      String message = String.valueOf(pane.getMessage());
      assertEquals(Arrays.asList(new Object[] { "Skip", "Rename New Ticket", "Overwrite", "Stop All Upgrades" }),
                   Arrays.asList(pane.getOptions()));
      if (message.indexOf("bjt20") >= 0) {
        answer(pane, "Rename New Ticket");
        // Rename opens a file chooser; the check on renamed.xpf shows the extension is added.
        answer(dialog(), new File(dir, "sub/renamed"));
      }
      else {
        answer(pane, message.indexOf("bjt11") >= 0 ? "Overwrite" : "Skip");
      }
    }
    waitDone();
    // read() asserts that the overwritten and renamed files parse as tickets.
    read(new File(dir, "bjt11.xpf"));
    read(new File(dir, "sub/renamed.xpf"));
    assertEquals("old", text(new File(dir, "bjt17.xpf")));
    assertEquals("old", text(new File(dir, "sub/bjt20.xpf")));
    assertTrue(frame.jTextArea1.getText().indexOf("Skipped " + new File(dir, "bjt17.xjt")) >= 0);
  }

  @Test
  public void aFileThatIsNoTicketIsReportedAndSkipped() throws Exception {
    // A file with a ticket's extension but plain text; selected alone without subfolders.
    File notes = new File(dir, "notes.xjt");
    write(notes, "not a ticket");
    select(new File[] { notes }, false);
    upgrade();
    assertTrue(frame.jTextArea1.getText().indexOf("Skipped " + notes + ": not a ticket") >= 0);
    assertEquals(1, TikUp_Frame.getSkippedTikCount());
    assertFalse(new File(dir, "notes.xpf").exists());
  }

  @Test
  public void stopLeavesTheRemainingTickets() throws Exception {
    // An existing output makes the first ticket stop at a prompt, which holds the run while Stop
    // is pressed.
    write(new File(dir, "bjt11.xpf"), "old");
    select(new File[] { new File(dir, "bjt11.xjt"), new File(dir, "bjt17.xjt") }, false);
    frame.jButtonBeginUpgrade_actionPerformed(null);
    JOptionPane pane = (JOptionPane) dialog();
    frame.jButtonStop_actionPerformed(null);
    // Skip lets the paused run go on, and the stop request then prevents bjt17 from being
    // upgraded.
    answer(pane, "Skip");
    waitDone();
    assertFalse(new File(dir, "bjt17.xpf").exists());
    assertFalse(frame.jButtonStop.isEnabled());
    assertTrue(frame.jTextArea1.getText().indexOf("upgrades were stopped") >= 0);
  }

  @Test
  public void saveLogWritesTheLog() throws Exception {
    frame.jTextArea1.setText("Upgraded a to b\n");
    // Posted later because the handler shows a modal chooser, which would block invokeAndWait.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        frame.jMenuItemSaveLog_actionPerformed(null);
      }
    });
    File log = new File(dir, "log.txt");
    // answer() returns after the handler has run, so the log file is written by the time it is
    // read.
    answer(dialog(), log);
    assertEquals("Upgraded a to b\n", text(log));
  }

  @Test
  public void clearLogEmptiesTheLog() throws Exception {
    frame.jTextArea1.setText("Upgraded a to b\n");
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        frame.jMenuItemClearLog_actionPerformed(null);
      }
    });
    answer(dialog(), new Integer(JOptionPane.YES_OPTION));
    assertEquals("", frame.jTextArea1.getText());
  }

  // Select Tickets, approving the chooser with the given files
  private void select(final File[] files, boolean subDirs) throws Exception {
    // Set before the handler runs, so it reads the chosen subfolder setting.
    frame.jCheckBoxIncludeSubdir.setSelected(subDirs);
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        frame.jButtonSelectTickets_actionPerformed(null);
      }
    });
    answer(dialog(), files);
    assertTrue(frame.jButtonBeginUpgrade.isEnabled());
  }

  // Begin Upgrade, for a run that raises no dialog
  private void upgrade() throws Exception {
    frame.jButtonBeginUpgrade_actionPerformed(null);
    waitDone();
  }

  private void waitDone() throws Exception {
    // A run has ended when Select Tickets is enabled again and Stop is disabled; only the
    // 60-second rule bounds this loop.
    while (!frame.jButtonSelectTickets.isEnabled() || frame.jButtonStop.isEnabled()) {
      Thread.sleep(100);
    }
  }

  // the option pane or file chooser of the dialog on screen
  private static Component dialog() throws Exception {
    // Polls without a limit except the 60-second rule until a dialog is showing.
    while (true) {
      Window[] w = Window.getWindows();
      for (int i = 0; i < w.length; i++) {
        if (w[i] instanceof JDialog && w[i].isShowing()) {
          return ((JDialog) w[i]).getContentPane().getComponent(0);
        }
      }
      Thread.sleep(100);
    }
  }

  // chooses an option, or approves a chooser with a file or files; returns when the action that raised it is done
  private static void answer(final Component dialog, final Object value) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        if (dialog instanceof JOptionPane) {
          ((JOptionPane) dialog).setValue(value);
        }
        else {
          JFileChooser chooser = (JFileChooser) dialog;
          // A File[] fills a multi-selection chooser; anything else is cast to a single File.
          if (value instanceof File[]) {
            chooser.setSelectedFiles((File[]) value);
          }
          else {
            chooser.setSelectedFile((File) value);
          }
          chooser.approveSelection();
        }
      }
    });
    // An empty task queued after the answer; invokeAndWait returns only once the event thread
    // reaches it, giving the handler that showed the dialog its turn before the caller checks
    // results.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
  }

  private static JobTicket read(File file) {
    JobTicket ticket = new JobTicket();
    // readJobTicket returns 100 on success; the file name labels a failure.
    assertEquals(file.getName(), 100, ticket.readJobTicket(file.getPath()));
    return ticket;
  }

  private static AttrValue value(JobTicket ticket, String name) {
    return ticket.getJTAttr(new AttrIDO(name)).getValue();
  }

  private static AttrValue member(AttrValue collection, String name) {
    // The value must be an IppCollection; the named member is looked up in it.
    return ((IppCollection) collection).getValue().getAttrValue(new AttrIDO(name));
  }

  private static File newDir(String name) throws Exception {
    File d = File.createTempFile(name, "");
    d.delete();
    d.mkdir();
    return d;
  }

  private static void copy(String ticket, File to) throws Exception {
    InputStream in = TikUpTest.class.getResourceAsStream("/tickets/" + ticket);
    FileOutputStream out = new FileOutputStream(to);
    byte[] b = new byte[4096];
    // read returns -1 at end of stream, which ends the loop.
    for (int n; (n = in.read(b)) > 0;) {
      out.write(b, 0, n);
    }
    in.close();
    out.close();
  }

  private static void write(File file, String text) throws Exception {
    FileWriter out = new FileWriter(file);
    out.write(text);
    out.close();
  }

  private static String text(File file) throws Exception {
    // Sized by the byte length and filled by one read; for "old" that is 3 chars, and for an empty
    // file read gives -1, which Math.max turns into an empty string.
    char[] c = new char[(int) file.length()];
    FileReader in = new FileReader(file);
    int n = in.read(c);
    in.close();
    return new String(c, 0, Math.max(n, 0));
  }
}
