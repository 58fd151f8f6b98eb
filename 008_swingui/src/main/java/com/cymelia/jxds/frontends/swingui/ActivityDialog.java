/*
 * Shows a modal dialog that ignores the close button, with a wrapped read-only message above an
 * activity image, and starts a LongTask during construction. Both constructors pass true for
 * modality to the matching JDialog constructor, then share activityDialogInit, which lays out the
 * content and packs and positions the window before calling task.go(). An exception from go is
 * logged and printed, not rethrown.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A modal dialog showing a message and an activity image while a task
 * is started. The dialog cannot be closed by the user.
 */
public class ActivityDialog extends JDialog
{
  /**
   * Reference to a logger object used to log messages.
   */
  private static Logger logger = Logger.getInstance();

  public ActivityDialog(Dialog frame, String title, String message,
                        LongTask task)
  {
    super(frame, true);
    activityDialogInit(title, message, task);
  }
  public ActivityDialog(Frame frame, String title, String message,
                        LongTask task)
  {
    super(frame, true);
    activityDialogInit(title, message, task);
  }

  private void activityDialogInit(String title, String message, LongTask task)
  {
    logger.log(2, "ui", "ActivityDialog constructor");

    setTitle(title);
    getContentPane().setLayout(new BorderLayout());

    // Closing is ignored, so the dialog goes away only when code hides or disposes it.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    // getResource resolves the image path relative to this class's package.
    ImageIcon icon = new ImageIcon(getClass().getResource("images/Activity.gif"));
    Container textPane = new JPanel(new BorderLayout());
    JTextArea text = new JTextArea(message, 4, 25);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    text.setBackground(UIManager.getColor("Label.background"));
    text.setFont(UIManager.getFont("Label.font"));
    text.setEditable(false);
    textPane.add(text, BorderLayout.CENTER);

    JPanel outerPane = new JPanel(new BorderLayout(10,10));
    outerPane.add(textPane, BorderLayout.CENTER);
    outerPane.add(new JLabel(icon), BorderLayout.SOUTH);

    outerPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    getContentPane().add(outerPane, BorderLayout.CENTER);

    pack();
    UIUtil.positionWindow(this);

    try
    {
      // The task starts before any caller can call setVisible, so it is already running when the
      // modal dialog blocks.
      task.go();
    }
    catch (Exception e)
    {
      logger.log(1, "ui",
                      "ActivityDialog:an exception occurred while trying to" +
                      " start the task");
      e.printStackTrace();
    }
  }
}
