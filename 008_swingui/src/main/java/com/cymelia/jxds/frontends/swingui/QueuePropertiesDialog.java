/*
 * Builds and shows a modal, read-only dialog describing one print queue. The constructor resolves
 * the printer handle through getPrinterHandle, asks the model for eight printer attributes, and
 * adds one label/value row for each attribute the model returns. It then packs, positions and
 * shows the dialog. Because the dialog is modal, setVisible(true) blocks, so the constructor does
 * not return until actionPerformed hides the dialog on Close. String values starting with "*" are
 * looked up in the UnconnectedPrinter resources instead of being shown as-is.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppResolution;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

/**
 * Serves as the action listener for its own Close button, so the dialog has no separate controller
 * object.
 */
public class QueuePropertiesDialog extends JDialog implements ActionListener
{
    private Logger logger = Logger.getInstance ();
    /**
     * Supplies the title pattern, the row labels, the Close text and mnemonic, and the display
     * strings for enum values and state-reason keywords.
     */
    private LocalizedResources rsrc
        = new LocalizedResources (getClass ().getName ());
    /**
     * Resolves attribute values that begin with "*"; the whole value, star included, is used as
     * the key.
     */
    private LocalizedResources ucPtrRsrc
        = new LocalizedResources ("UnconnectedPrinter");
    private UIFrame uiFrame;
    private String queueName;
    private String printerName;
    private UICM uiCM;

    /**
     * NUM_COLUMNS sets the width of every value field and text area; NUM_ROWS sets the visible
     * height of the two text areas.
     */
    private static int NUM_COLUMNS = 25;
    private static int NUM_ROWS    = 3;

    public QueuePropertiesDialog (UIFrame uiFrame, iModel model,
            String printerName, String queueName, UICM uiCM)
    {
        super (uiFrame, true /* modal */);
        this.uiFrame = uiFrame;
        this.printerName = printerName;
        this.queueName = queueName;
        this.uiCM = uiCM;
        // Yields -1 when no discovery entry matches both names; that value is passed to the model
        // unchanged.
        int printerHandle = getPrinterHandle (printerName, queueName);

        logger.log (2, "StatusPanel",
            "--UI:QueuePropertiesDialog");

        // set dialog title
        MessageFormat form
            = new MessageFormat (rsrc.getString ("QueueProps"));
        // The queue name fills placeholder {0} of the QueueProps pattern.
        Object [] msgargs = new Object [] { queueName };
        setTitle (form.format (msgargs));

        // construct Mode query list
        AttrIDOList list = new AttrIDOList ();
        AttrIDO makeAndModelId = new AttrIDO ("printer-make-and-model");
        AttrIDO locationId = new AttrIDO ("printer-location");
        AttrIDO resolutionId = new AttrIDO ("printer-resolution-default");
        AttrIDO qualityId = new AttrIDO ("print-quality-default");
        AttrIDO stateId = new AttrIDO ("printer-state");
        AttrIDO stateMessageId = new AttrIDO ("printer-state-message");
        AttrIDO stateReasonsId = new AttrIDO ("printer-state-reasons");
        AttrIDO operatorMessageId
            = new AttrIDO ("printer-message-from-operator");
        list.addID (makeAndModelId);
        list.addID (locationId);
        list.addID (resolutionId);
        list.addID (qualityId);
        list.addID (stateId);
        list.addID (stateMessageId);
        list.addID (stateReasonsId);
        list.addID (operatorMessageId);

        // get the AttrList from the Model
        AttrList attrList;
        // Each attribute is checked for null separately below, so an attribute missing from the
        // result produces no row rather than an empty one.
        attrList = model.getAttrList (printerHandle, list);

        // setup the panel
        JPanel panel = new JPanel ();
        GridBagLayout paneLayout = new GridBagLayout ();
        // Labels take no extra width and sit right-aligned at the top of their cell. Values
        // stretch and use REMAINDER, so each label plus value forms exactly one GridBag row.
        GridBagConstraints labelCons = new GridBagConstraints ();
        labelCons.weightx = 0.0;
        labelCons.insets = new Insets (6, 0, 6, 6);
        labelCons.anchor = GridBagConstraints.NORTHEAST;
        GridBagConstraints componentCons = new GridBagConstraints ();
        componentCons.weightx = 1.0;
        componentCons.fill = GridBagConstraints.HORIZONTAL;
        componentCons.gridwidth = GridBagConstraints.REMAINDER;
        componentCons.insets = new Insets (6, 6, 6, 0);
        panel.setLayout (paneLayout);

        // display printer name - this is not in the IPP client model
        String labelText = rsrc.getString ("Printer");
        JLabel label = new JLabel (labelText, SwingConstants.RIGHT);
        panel.add (label, labelCons);
        JTextField textField = new JTextField (printerName, NUM_COLUMNS);
        textField.setEditable (false);
        label.setLabelFor (textField);
        panel.add (textField, componentCons);

        // display printer-make-and-model
        AttrNode node = attrList.getAttribute (makeAndModelId);
        if (node != null)
        {
            StringPrimitive value = (StringPrimitive) node.getValue ();
            String textValue = value.getValue ();
            // check for localization
            if (textValue.startsWith ("*"))
                textValue = ucPtrRsrc.getString (textValue);
            logger.log (2, "StatusPanel",
                        "printer-make-and-model=" + textValue);
            labelText = rsrc.getString ("DeviceType");
            label = new JLabel (labelText, SwingConstants.RIGHT);
            panel.add (label, labelCons);
            textField = new JTextField (textValue, NUM_COLUMNS);
            textField.setEditable (false);
            label.setLabelFor (textField);
            panel.add (textField, componentCons);
        }


        // display printer-location
        node = attrList.getAttribute (locationId);
        if (node != null) 
        {
            StringPrimitive value = (StringPrimitive) node.getValue ();
            String textValue = value.getValue ();
            // check for localization
            if (textValue.startsWith ("*"))
                textValue = ucPtrRsrc.getString (textValue);
            logger.log (2, "StatusPanel",
                "printer-location=" + textValue);
            labelText = rsrc.getString ("Location");
            label = new JLabel (labelText, SwingConstants.RIGHT);
            panel.add (label, labelCons);
            textField = new JTextField (textValue, NUM_COLUMNS);
            textField.setEditable (false);
            label.setLabelFor (textField);
            panel.add (textField, componentCons);
        }

        // display printer-resolution-default
        node = attrList.getAttribute (resolutionId);
        if (node != null) 
        {
            // The cross-feed value fills {0} and the feed value fills {1}; for example, 600 and
            // 300 become the arguments "600" and "300" in the resolution-dpi pattern.
            IppResolution value = (IppResolution) node.getValue ();
            // format resolution - units are for dots per inch
            MessageFormat resFormatter
                = new MessageFormat (rsrc.getString ("resolution-dpi"));
            int cfeed = value.getXFeedResValue ();
            int dpi = value.getFeedResValue ();
            Object[] resargs = new Object [] { String.valueOf (cfeed),
                                               String.valueOf (dpi)};
            String textValue = resFormatter.format (resargs);
            logger.log (2, "StatusPanel",
                "printer-resolution-default=" + textValue);
            labelText = rsrc.getString ("Resolution");
            label = new JLabel (labelText, SwingConstants.RIGHT);
            panel.add (label, labelCons);
            textField = new JTextField (textValue, NUM_COLUMNS);
            textField.setEditable (false);
            label.setLabelFor (textField);
            panel.add (textField, componentCons);
        }

        // display print-quality-default
        node = attrList.getAttribute (qualityId);
        // Declared outside the blocks because the later blocks reuse it.
        String textValue;
        if (node != null) 
        {
            IppEnum value = (IppEnum) node.getValue ();
            // The enum number is appended to a key prefix; for example, value 4 looks up
            // "print-quality4" in this class's resources.
            textValue = rsrc.getString ("print-quality" + value.getValue ());
            logger.log (2, "StatusPanel",
                "print-quality=" + textValue);
            labelText = rsrc.getString ("PrintQuality");
            label = new JLabel (labelText, SwingConstants.RIGHT);
            panel.add (label, labelCons);
            textField = new JTextField (textValue, NUM_COLUMNS);
            textField.setEditable (false);
            label.setLabelFor (textField);
            panel.add (textField, componentCons);
        }

        // display printer-state
        node = attrList.getAttribute (stateId);
        if (node != null) 
        {
            IppEnum value = (IppEnum) node.getValue ();
            // Like print quality, an enum value of 3 looks up the key "printer-state3".
            textValue = rsrc.getString ("printer-state" + value.getValue ());
            logger.log (2, "StatusPanel",
                "printer-state=" + textValue);
            labelText = rsrc.getString ("Status");
            label = new JLabel (labelText, SwingConstants.RIGHT);
            panel.add (label, labelCons);
            textField = new JTextField (textValue, NUM_COLUMNS);
            textField.setEditable (false);
            label.setLabelFor (textField);
            panel.add (textField, componentCons);
        }

        // display printer-state-message
        node = attrList.getAttribute (stateMessageId);
        if (node != null) 
        {
            StringPrimitive value = (StringPrimitive) node.getValue ();
            textValue = value.getValue ();
            // check for localization
            if (textValue.startsWith ("*"))
                textValue = ucPtrRsrc.getString (textValue);
            logger.log (2, "StatusPanel",
                "printer-state-message=" + textValue);
            labelText = rsrc.getString ("PrinterStateMessage");
            label = new JLabel (labelText, SwingConstants.RIGHT);
            panel.add (label, labelCons);
            // A wrapping, word-broken text area in a scroll pane is used because the state message
            // can exceed one line.
            JTextArea textArea = new JTextArea (textValue);
            textArea.setLineWrap (true);
            textArea.setWrapStyleWord (true);
            textArea.setColumns (NUM_COLUMNS);
            textArea.setRows (NUM_ROWS);
            textArea.setEditable (false);
            // turn off editability and dim the text field
            textArea.setBackground (textField.getBackground ());
            label.setLabelFor (textArea);
            panel.add (new JScrollPane (textArea), componentCons);
        }

        // display printer state reasons
        node = attrList.getAttribute (stateReasonsId);
        if (node != null) 
        {
            // Each keyword is translated through this class's resources and placed on its own
            // line; for example, two keywords give two lines, and an empty set gives an empty
            // area.
            StringBuffer text = new StringBuffer ();
            // Requires the attribute value to be an Ipp1SetOfKeyword whose elements are
            // IppKeyword; any other type fails with ClassCastException.
            ListPrimitive value = (Ipp1SetOfKeyword) node.getValue ();
            for (int i = 0; i < value.size (); i++)
            {
                if (i != 0)
                    text.append ("\n");
                String str = ((IppKeyword) value.elementAt (i)).getValue ();
                String resourceString = rsrc.getString (str); 
                text.append (resourceString);
            }
            logger.log (2, "StatusPanel",
                "printer-state-reasons=" + text);

            node.dump ();

            labelText = rsrc.getString ("PrinterStateReasons");
            label = new JLabel (labelText, SwingConstants.RIGHT);
            panel.add (label, labelCons);
            JTextArea textArea = new JTextArea (text.toString ());
            textArea.setColumns (NUM_COLUMNS);
            textArea.setRows (NUM_ROWS);
            textArea.setEditable (false);
            // turn off editability and dim the text field
            textArea.setBackground (textField.getBackground ());
            label.setLabelFor (textArea);
            panel.add (new JScrollPane (textArea), componentCons);
        }

        // display printer-message-from-operator
        node = attrList.getAttribute (operatorMessageId);
        if (node != null) 
        {
            StringPrimitive value = (StringPrimitive) node.getValue ();
            textValue = value.getValue ();
            // check for localization
            if (textValue.startsWith ("*"))
                textValue = ucPtrRsrc.getString (textValue);
            logger.log (2, "StatusPanel",
                "printer-message-from-operator=" + textValue);
            labelText = rsrc.getString ("MessageFromOperator");
            label = new JLabel (labelText, SwingConstants.RIGHT);
            panel.add (label, labelCons);
            textField = new JTextField (textValue, NUM_COLUMNS);
            textField.setEditable (false);
            label.setLabelFor (textField);
            panel.add (textField, componentCons);
        }

        // create the dialog buttons
        JPanel butPanel = new JPanel (new BorderLayout ());
        butPanel.setBorder (BorderFactory.createEmptyBorder (8, 0, 0, 0));
        labelText = rsrc.getString ("Close");
        JButton but = new JButton (labelText);
        labelText = rsrc.getString ("CloseMnemonic");
        but.addActionListener (this);
        but.setActionCommand ("Close");
        // The CloseMnemonic resource must be non-empty, because only its first character is used.
        but.setMnemonic (labelText.charAt (0));
        // Being the default button, Close also fires when Enter is pressed anywhere in the dialog.
        getRootPane ().setDefaultButton (but);
        butPanel.add (but, BorderLayout.EAST);

        // hook up panel and button panel
        JPanel mainPanel = new JPanel (new BorderLayout ());
        mainPanel.setBorder (BorderFactory.createEmptyBorder (8, 8, 8, 8));
        // Attribute rows go at the top and the button row at the bottom of the bordered main
        // panel.
        mainPanel.add (panel, BorderLayout.NORTH);
        mainPanel.add (butPanel, BorderLayout.SOUTH);
        getContentPane ().add (mainPanel);

        // pack must run before positioning so that UIUtil.positionWindow sees the final size;
        // setVisible then blocks because the dialog is modal.
        pack ();
        UIUtil.positionWindow (this);
        setVisible (true);
        but.requestFocus ();
    }

    /**
     * Discovery info holds three parallel vectors, indexed by the UICM constants, whose entries at
     * the same index describe one queue. The scan returns the handle at the first index where both
     * names match, or -1 if none does. For example, queues [a, b], printers [p, p] and handles [7,
     * 9] with qName b and pName p give 9.
     */
    private int getPrinterHandle (String pName, String qName)
    {
        int handle = -1;

        Vector info = uiCM.getDiscoveryInfoVector ();
        Vector queueNames = (Vector) info.elementAt (UICM.QUEUE_NAMES);
        Vector printerNames = (Vector) info.elementAt (UICM.PRINTER_NAMES);
        Vector handles = (Vector) info.elementAt (UICM.PRINTER_HANDLES);

        Integer handleInt;
        for (int i = 0; i < queueNames.size (); i++) {
            // Both names must match, since a queue name alone may occur for more than one printer.
            if (qName.equals ((String) queueNames.elementAt (i)) &&
                pName.equals ((String) printerNames.elementAt (i))) {
                handleInt = (Integer) handles.elementAt (i);
                handle = handleInt.intValue ();
                break;
            }
        }
        return handle;
    }

    /**
     * Only the Close command acts, and it hides the dialog without disposing it.
     */
    public void actionPerformed (ActionEvent evt)
    {
        if (evt.getActionCommand ().equals ("Close"))
            setVisible (false);
    }
}
