package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * The dialog that is launched when a user clicks on the details button for one
 * of the messages
 */
public class MessageDetailsDialog extends JDialog
                                  implements ActionListener
{
  /**
   * Each element of data is an Object[] holding a name String at [0] and a ListPrimitive of
   * StringPrimitive messages at [1].
   */
  private Logger logger = Logger.getInstance();
  private LocalizedResources rsrc = new LocalizedResources(this.getClass().getName());
  private UIFrame uiFrame;

  // the type of messages we're displaying
  private int mode;

  // the objects containing the messages when the dialog was launched and
  // the current index in the messages array
  private ArrayList data;
  /**
   * Must stay within 0..data.size()-1; the Previous and Next buttons are enabled only inside that
   * range.
   */
  private int dataIndex;

  // the format we'll use to generate the localized string for the label
  // and a label to display it in
  private MessageFormat msgsForQueueMF = new MessageFormat(rsrc.getString("MessageDetailsForQueue"));
  private MessageFormat msgsForJobMF   = new MessageFormat(rsrc.getString("MessageDetailsForJob"));
  private JLabel msgsLabel = new JLabel();

  // buttons used to go back and forth thru the messages buffer when we have
  // many messages to display
  private JButton prevButton  = new JButton();
  private JButton nextButton  = new JButton();

  // the actual messages themselves will be rendered in a styled document
  // displayed in a text pane / scrollbar combo
  private JTextPane    msgsText   = new JTextPane();
  private JScrollPane  msgsScroll = new JScrollPane(msgsText);
  private StyleContext styles     = new StyleContext();

  // the different styles used in the messages dialog
  private Style messageStyle;
  private Style noMessagesStyle;
  private Style headingStyle;
  private Style separatorStyle;

  // the heading MessageFormat used to separate out multiple messages in the dialog
  private MessageFormat msgHeadingMF = new MessageFormat(rsrc.getString("MessageHeading"));

  // model modes that we support here
  protected static int QUEUE_MESSAGES = 1;
  /**
   * Any mode other than QUEUE_MESSAGES is treated as job messages.
   */
  protected static int JOB_MESSAGES   = 2;


  /**
   * Constructs the dialog that we will use to display both type of messages (ie. queue vs.
   * job) used in this application.
   */
  public MessageDetailsDialog(UIFrame uiFrame,
                              iModel  model,
                              int     mode,
                              ArrayList data,
                              int       dataIndex)
  {
    // Modal, so setVisible(true) at the end of the constructor blocks until the dialog is hidden.
    super(uiFrame, true);
    setTitle(rsrc.getString("MessageDetails"));
    this.uiFrame  = uiFrame;
    this.mode     = mode;
    this.data     = data;
    this.dataIndex = dataIndex;

    logger.log(2, "MessageDetailsDialog", "MessageDetailsDialog creation");

    // panel holding the label and the messages
    JPanel infoPane = new JPanel();
    infoPane.setLayout(new BorderLayout());

    // create the label containing some standard text of the messages we're displaying
    updateLabelText();
    msgsText.setEditable(false);
    msgsLabel.setLabelFor(msgsText);

    // build the message styles we need for our document 
    messageStyle = styles.addStyle("messageStyle", styles.getStyle(StyleContext.DEFAULT_STYLE));
    Font defaultFont = UIManager.getFont("TextField.font");
    StyleConstants.setFontFamily(messageStyle, defaultFont.getFamily());
    StyleConstants.setFontSize(messageStyle, defaultFont.getSize());
    // Heading and separator styles inherit from messageStyle, so all three share the text-field
    // font.
    headingStyle = styles.addStyle("headingStyle", messageStyle);
    StyleConstants.setBold(headingStyle, true);
    separatorStyle = styles.addStyle("separatorStyle", messageStyle);
    ImageIcon lineIcon = new ImageIcon(this.getClass().getResource("images/Line.png"));
    StyleConstants.setIcon(separatorStyle, lineIcon);
    StyleConstants.setAlignment(separatorStyle, StyleConstants.ALIGN_CENTER);

    // add the current messages set to the text display area and force it to some
    // minimum size in pixels
    updateMessagesText();
    msgsScroll.setPreferredSize(new Dimension(600, 300));

    infoPane.add(msgsLabel,     BorderLayout.NORTH);
    infoPane.add(msgsScroll, BorderLayout.CENTER);


    // now layout and create all the buttons and associated actions we want the 
    // user to be able to perform
    JPanel buttonPanel = new JPanel(new BorderLayout());
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));

    // configure the previous and next buttons which allow the user to page through
    // a 'large' set of messages
    prevButton.setText((mode == QUEUE_MESSAGES) ? rsrc.getString("PreviousQueue") : 
                                                  rsrc.getString("PreviousJob"));
    // The mnemonic is the first character of the localized string.
    prevButton.setMnemonic((mode == QUEUE_MESSAGES) ? rsrc.getString("PreviousQueueMnemonic").charAt(0) : 
                                                      rsrc.getString("PreviousJobMnemonic").charAt(0));
    prevButton.addActionListener(this);
    prevButton.setActionCommand("Previous");

    JPanel paddingPanel = new JPanel(new BorderLayout(5, 0));
    buttonPanel.add(prevButton, BorderLayout.WEST);
    nextButton.setText((mode == QUEUE_MESSAGES) ? rsrc.getString("NextQueue") : 
                                                  rsrc.getString("NextJob"));
    nextButton.setMnemonic((mode == QUEUE_MESSAGES) ? rsrc.getString("NextQueueMnemonic").charAt(0) : 
                                                      rsrc.getString("NextJobMnemonic").charAt(0));
    nextButton.addActionListener(this);
    nextButton.setActionCommand("Next");
    paddingPanel.add(nextButton, BorderLayout.WEST);
    // Sets the initial enabled state from the dataIndex passed in.
    updatePrevNextButtons();

    // make the previous and next buttons the same size so as to have a 
    // neater UI
    int buttonHeight = prevButton.getPreferredSize().height;
    // Both buttons get the wider of the two preferred widths; this is measured after their text is
    // set.
    int buttonWidth  = Math.max(prevButton.getPreferredSize().width,
                                nextButton.getPreferredSize().width);
    Dimension prevNextButtons = new Dimension(buttonWidth, buttonHeight);
    prevButton.setPreferredSize(prevNextButtons);
    nextButton.setPreferredSize(prevNextButtons);


    // configure the close button for the dialog
    JButton closeButton = new JButton(rsrc.getString("Close"));
    closeButton.addActionListener(this);
    closeButton.setActionCommand("Close");
    closeButton.setMnemonic(rsrc.getString("CloseMnemonic").charAt(0));
    // Pressing Enter closes the dialog.
    getRootPane().setDefaultButton(closeButton);
    paddingPanel.add(closeButton, BorderLayout.EAST);

    buttonPanel.add(paddingPanel, BorderLayout.EAST);


    // place all the components within an overall box that will hold the dialog
    JPanel boxPanel = new JPanel(new BorderLayout());
    boxPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    boxPanel.add(infoPane, BorderLayout.CENTER);
    boxPanel.add(buttonPanel, BorderLayout.SOUTH);

    getContentPane().add(boxPanel);


    pack();
    UIUtil.positionWindow(this);
    setVisible(true);
  }

  /**
   * Handles requests from the various buttons contained within the dialog
   */
  public void actionPerformed (ActionEvent e)
  {
    if (e.getActionCommand().equals("Close"))
    {
      // Hiding ends the modal wait; the dialog is not disposed.
      setVisible(false);
    }
    else if (e.getActionCommand().equals("Next"))
    {
      // Reachable only while Next is enabled, which happens only below the last index.
      dataIndex++;
      updateLabelText();
      updateMessagesText();
      updatePrevNextButtons();
      // Each entry gets a new document, so scroll back to the top.
      msgsScroll.getViewport().setViewPosition(new Point(0, 0));
    }
    else if (e.getActionCommand().equals("Previous"))
    {
      dataIndex--;
      updateLabelText();
      updateMessagesText();
      updatePrevNextButtons();
      msgsScroll.getViewport().setViewPosition(new Point(0, 0));
    }
  }

  /**
   * Changes the static portion of the leader so as to correctly identify which
   * queue / job we're displaying the messages for
   */
  private void updateLabelText ()
  {
    try
    {
      // A bad index is logged and rethrown.
      Object [] objs = (Object []) data.get(dataIndex);
      if (mode == QUEUE_MESSAGES)
      {
        String printerName = (String) objs[0];
        msgsLabel.setText(msgsForQueueMF.format(new Object [] { printerName }));
      }
      else
      {
        String jobName = (String) objs[0];
        msgsLabel.setText(msgsForJobMF.format(new Object [] { jobName }));
      }
    }
    catch (IndexOutOfBoundsException iobe)
    {
      logger.log(1, "MessageDetailsDialog", "IndexOutOfBoundsException: dataIndex=" + dataIndex);
      throw iobe;
    }
  }

  /**
   * Adds the next set of messages to the document that will display them to the user
   */
  private void updateMessagesText ()
  {
    // create a new document containing the messages and load it into a text pane
    AbstractDocument doc = new DefaultStyledDocument(styles);

    // get all the messages for this request and display them in a styled format
    try
    {
      Object [] objs = (Object []) data.get(dataIndex);
      ListPrimitive messages = (ListPrimitive) objs[1];
      StringBuffer  messagesBuf = new StringBuffer();

      // A null or empty list shows the "no messages" text instead.
      if ( (messages != null) && (messages.size() != 0) )
      {
        for (int i = 0; i < messages.size(); i++)
        {
          StringPrimitive ppmName = (StringPrimitive) messages.elementAt(i);

          // Empty messages are skipped, but headings still number by position and total. For
          // messages "a", "", "b" the headings read 1 of 3 and 3 of 3.
          if (ppmName.getValue().length() > 0)
          {
            logger.log(2, "MessageDetailsDialog", "xxx-detailed-status-message=" + ppmName.getValue()); 

            // Every shown message except the one at index 0 gets a divider first. If message 0 is
            // empty, the first shown message starts with a divider.
            if (i > 0)
            {
              // insert a dividing line between this message and the last one
              doc.insertString(doc.getLength(), " ", separatorStyle);
              doc.insertString(doc.getLength(), "\n", messageStyle);
            }

            // output the separator label for this message and then the message text itself
            String header = msgHeadingMF.format(new Object [] { new Integer(i+1), new Integer(messages.size()) });
            doc.insertString(doc.getLength(), header + "\n", headingStyle);
            doc.insertString(doc.getLength(), ppmName.getValue() + "\n", messageStyle);
          }
        }
      }
      else
      {
        doc.insertString(doc.getLength(), (mode == QUEUE_MESSAGES) ? rsrc.getString("NoMessagesQueue") :
                                                                     rsrc.getString("NoMessagesJob") + "\n", messageStyle);
      }
    }
    catch (BadLocationException ble)
    {
      // A failed insert is only logged; the partly built document is still shown.
      logger.log(1, "MessageDetailsDialog", "BadLocationException");
    }
    catch (IndexOutOfBoundsException iobe)
    {
      logger.log(1, "MessageDetailsDialog", "IndexOutOfBoundsException: dataIndex=" + dataIndex);
      throw iobe;
    }

    // now add this document to the existing scroll pane
    msgsText.setDocument(doc);
  }

  /**
   * Updates the edges of the list we're displaying a small subset of by enabling and disabling 
   * various buttons within the UI
   */
  private void updatePrevNextButtons ()
  {
    // With a single entry, both Previous and Next are disabled.
    if (dataIndex == 0)
    {
      prevButton.setEnabled(false);
    }
    else
    {
      prevButton.setEnabled(true);
    }

    if (dataIndex == data.size()-1)
    {
      nextButton.setEnabled(false);
    }
    else
    {
      nextButton.setEnabled(true);
    }
  }
}
