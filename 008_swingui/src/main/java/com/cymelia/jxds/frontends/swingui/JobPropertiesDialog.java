/*
 * Shows read-only rows of attribute names and values for a job, a queue's defaults or the current
 * job. The constructor sets the title by type, gives a GetJobDataTask to an ActivityDialog, then
 * builds one label and text field per entry in the names and values vectors, after the printer and
 * queue rows. getJobData fills those vectors through addValue, which keeps only values that
 * valueText can render. The task's go() raises gettingJobData and starts a worker whose ActualTask
 * runs getJobData and then lowers the flag.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppDateTime;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.IppResolution;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.attribute.ObjectPrimitive;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Read-only properties dialog: the attributes of a job of the status list,
 * the defaults of a queue, or the attributes of the current job. The
 * values are read from the model in a background task while an activity
 * dialog shows.
 */
public class JobPropertiesDialog extends JDialog implements ActionListener
{
    /** a job of the status list */
    public static final int JOB = 0;
    /** the defaults of a queue */
    public static final int QUEUE_DEFAULTS = 1;
    /** the current job */
    public static final int CURRENT_JOB = 2;

    /**
     * Log entries are written at level 2 under the tag "StatusPanel".
     */
    private Logger logger = Logger.getInstance ();
    /**
     * Resources keyed by this class name supply the title patterns, labels, attribute names and
     * enum value texts.
     */
    private LocalizedResources rsrc
        = new LocalizedResources (getClass ().getName ());
    private UIFrame uiFrame;
    private iModel model;
    private String printerName;
    private String queueName;
    /**
     * -1 when showing queue defaults, where the handle is not read.
     */
    private int jobHandle;
    private int printerHandle;
    /**
     * JOB, QUEUE_DEFAULTS or CURRENT_JOB; chooses the title key and the branch of getJobData.
     */
    private int type;

    ActivityDialog activityDlg = null;
    /**
     * Set by GetJobDataTask.go() and cleared once getJobData has returned on the worker thread.
     */
    private boolean gettingJobData = false;

    // attribute names and their values as text, filled by GetJobDataTask
    private Vector names = new Vector ();
    /**
     * Parallel to names: element i is the display text of attribute i, and an entry is added to
     * both only when its text is not null.
     */
    private Vector values = new Vector ();

    /**
     * Width of each value field in columns.
     */
    private static int NUM_COLUMNS = 25;

    /**
     * Properties of a job of the status list.
     */
    public JobPropertiesDialog (UIFrame uiFrame, iModel model,
            String printerName, String queueName, int jobHandle,
            int printerHandle)
    {
        // Delegates with type JOB.
        this (uiFrame, model, printerName, queueName, jobHandle,
              printerHandle, JOB);
    }

    /**
     * Defaults of a queue.
     */
    public JobPropertiesDialog (UIFrame uiFrame, iModel model,
            String printerName, String queueName, int printerHandle)
    {
        // Delegates with no job handle (-1) and type QUEUE_DEFAULTS.
        this (uiFrame, model, printerName, queueName, -1,
              printerHandle, QUEUE_DEFAULTS);
    }

    /**
     * Properties of a job, of the kind given by type (JOB, QUEUE_DEFAULTS
     * or CURRENT_JOB).
     */
    public JobPropertiesDialog (UIFrame uiFrame, iModel model,
            String printerName, String queueName, int jobHandle,
            int printerHandle, int type)
    {
        // The dialog is modal to the frame.
        super (uiFrame, true /* modal */);
        this.uiFrame = uiFrame;
        this.model = model;
        this.printerName = printerName;
        this.queueName = queueName;
        this.jobHandle = jobHandle;
        this.printerHandle = printerHandle;
        this.type = type;

        logger.log (2, "StatusPanel", "--UI:JobPropertiesDialog type=" + type
                    + " job=" + jobHandle + " printer=" + printerHandle);

        // set dialog title
        String titleKey = "JobProps";
        // Any type other than QUEUE_DEFAULTS or CURRENT_JOB keeps the "JobProps" title.
        if (type == QUEUE_DEFAULTS)
            titleKey = "QueueDefaults";
        else if (type == CURRENT_JOB)
            titleKey = "CurrentJobProps";
        // The title pattern takes the queue name as argument {0}.
        MessageFormat form = new MessageFormat (rsrc.getString (titleKey));
        setTitle (form.format (new Object [] { queueName }));

        // read the values in the background
        activityDlg = new ActivityDialog (uiFrame,
                                          rsrc.getString ("ActivityTitle"),
                                          rsrc.getString ("GettingJobDataMsg"),
                                          new GetJobDataTask ());
        // The activity dialog is shown only if the task's go() has already raised the flag by this
        // point.
        if (gettingJobData)
            activityDlg.setVisible (true);

        // setup the panel
        JPanel panel = new JPanel (new GridBagLayout ());
        // Labels sit in the first column with no extra width, right-aligned at the top of their
        // cell.
        GridBagConstraints labelCons = new GridBagConstraints ();
        labelCons.weightx = 0.0;
        labelCons.insets = new Insets (6, 0, 6, 6);
        labelCons.anchor = GridBagConstraints.NORTHEAST;
        // Value fields take all extra width and, with REMAINDER, end the row so each label and
        // field pair forms one row.
        GridBagConstraints componentCons = new GridBagConstraints ();
        componentCons.weightx = 1.0;
        componentCons.fill = GridBagConstraints.HORIZONTAL;
        componentCons.gridwidth = GridBagConstraints.REMAINDER;
        componentCons.insets = new Insets (6, 6, 6, 0);

        addField (panel, labelCons, componentCons,
                  rsrc.getString ("Printer"), printerName);
        addField (panel, labelCons, componentCons,
                  rsrc.getString ("Queue"), queueName);
        // The attribute name itself is the resource key for the row's label.
        for (int i = 0; i < names.size (); i++)
        {
            addField (panel, labelCons, componentCons,
                      rsrc.getString ((String) names.elementAt (i)),
                      (String) values.elementAt (i));
        }

        JScrollPane scrollPane = new JScrollPane (panel);
        scrollPane.setBorder (null);
        // The scroll pane is 20 pixels wider than the panel and at most 400 pixels high; taller
        // content scrolls.
        Dimension d = panel.getPreferredSize ();
        scrollPane.setPreferredSize (new Dimension (d.width + 20,
                                                    Math.min (d.height, 400)));

        // create the dialog buttons
        JPanel butPanel = new JPanel (new BorderLayout ());
        butPanel.setBorder (BorderFactory.createEmptyBorder (8, 0, 0, 0));
        JButton but = new JButton (rsrc.getString ("Close"));
        but.addActionListener (this);
        but.setActionCommand ("Close");
        // The mnemonic is the first character of the "CloseMnemonic" resource, which must not be
        // empty.
        but.setMnemonic (rsrc.getString ("CloseMnemonic").charAt (0));
        // Enter presses Close.
        getRootPane ().setDefaultButton (but);
        butPanel.add (but, BorderLayout.EAST);

        // hook up panel and button panel
        JPanel mainPanel = new JPanel (new BorderLayout ());
        mainPanel.setBorder (BorderFactory.createEmptyBorder (8, 8, 8, 8));
        mainPanel.add (scrollPane, BorderLayout.CENTER);
        mainPanel.add (butPanel, BorderLayout.SOUTH);
        getContentPane ().add (mainPanel);

        // Size and position must be settled before the dialog is shown.
        pack ();
        UIUtil.positionWindow (this);
        setVisible (true);
        but.requestFocus ();
    }

    private void addField (JPanel panel, GridBagConstraints labelCons,
                           GridBagConstraints componentCons,
                           String labelText, String textValue)
    {
        // The label is right-aligned and bound to its field with setLabelFor, so the two work as
        // one pair.
        JLabel label = new JLabel (labelText, SwingConstants.RIGHT);
        panel.add (label, labelCons);
        JTextField textField = new JTextField (textValue, NUM_COLUMNS);
        textField.setEditable (false);
        label.setLabelFor (textField);
        panel.add (textField, componentCons);
    }

    /**
     * Read the attributes from the model into names and values.
     */
    private void getJobData ()
    {
        // Each branch feeds addValue, so the order of the rows follows the order of the ID list
        // returned by the model.
        if (type == JOB)
        {
            // Every attribute the job reports, read one at a time from the printer by job handle.
            AttrIDOList ids = model.getJobAttrIDOList (printerHandle, jobHandle);
            for (int i = 0; i < ids.size (); i++)
            {
                String name = ((AttrIDO) ids.elementAt (i)).getID ();
                addValue (name, model.getJobAttrValue (printerHandle, name,
                                                       jobHandle, false));
            }
        }
        else if (type == QUEUE_DEFAULTS)
        {
            // the job attributes the queue supports (81), asked for as
            // their "-default" printer attributes
            AttrIDOList settable = model.getAttrIDOList (printerHandle, 81);
            AttrIDOList ids = new AttrIDOList ();
            for (int i = 0; i < settable.size (); i++)
            {
                String name = ((AttrIDO) settable.elementAt (i)).getID ();
                // Each supported name gets the suffix, e.g. "sides" becomes "sides-default", and
                // the printer is asked for all of them in one getAttrList call.
                ids.addID (new AttrIDO (name + "-default"));
            }
            AttrList attrList = model.getAttrList (printerHandle, ids);
            for (int i = 0; i < ids.size (); i++)
            {
                AttrNode node = attrList.getAttribute ((AttrIDO) ids.elementAt (i));
                // Defaults the printer does not return are skipped; the row keeps the "-default"
                // name from the node.
                if (node != null)
                    addValue (node.getAttrID (), node.getValue ());
            }
        }
        else
        {
            // the job attributes the queue supports (81), read from the job
            AttrIDOList ids = model.getAttrIDOList (printerHandle, 81);
            for (int i = 0; i < ids.size (); i++)
            {
                String name = ((AttrIDO) ids.elementAt (i)).getID ();
                // Reads each supported attribute from the job by job handle alone.
                addValue (name, model.getAttrValue (name, jobHandle));
            }
        }
    }

    private void addValue (String name, AttrValue value)
    {
        // The name and its text are logged even when the text is null and the attribute is
        // dropped.
        String text = valueText (name, value);
        logger.log (2, "StatusPanel", name + "=" + text);
        if (text != null)
        {
            names.addElement (name);
            values.addElement (text);
        }
    }

    /**
     * The value as text, or null for none or a collection.
     */
    private String valueText (String name, AttrValue value)
    {
        // Returns null for a null, unspecified or collection value, which keeps the attribute out
        // of the dialog; the checks run in order, so the more specific types are tested before the
        // general ones.
        if (value == null || value.isUnspecified ()
            || value instanceof IppCollection)
            return null;
        if (value instanceof StringPrimitive)
            return ((StringPrimitive) value).getValue ();
        // The text comes from the resources, keyed by attribute name plus enum number, e.g.
        // "orientation-requested-default" with value 4 looks up "orientation-requested4".
        if (value instanceof IppEnum)
        {
            // keyed by the job attribute name, also for a "-default"
            if (name.endsWith ("-default"))
                name = name.substring (0, name.length () - "-default".length ());
            return rsrc.getString (name + ((IppEnum) value).getValue ());
        }
        // Fills the "resolution-dpi" pattern with the cross-feed value as {0} and the feed value
        // as {1}.
        if (value instanceof IppResolution)
        {
            // format resolution - units are for dots per inch
            MessageFormat resFormatter
                = new MessageFormat (rsrc.getString ("resolution-dpi"));
            IppResolution res = (IppResolution) value;
            return resFormatter.format (new Object [] {
                String.valueOf (res.getXFeedResValue ()),
                String.valueOf (res.getFeedResValue ()) });
        }
        // The value is a Calendar, shown in the default locale's date and time style.
        if (value instanceof IppDateTime)
            return DateFormat.getDateTimeInstance ().format
                (((Calendar) ((IppDateTime) value).getValue ()).getTime ());
        // Elements are joined with ", ", and elements that are AttrValues are rendered by this
        // same method under the same name; null results are skipped, e.g. "a", a collection, "b"
        // gives "a, b", and a list with nothing left gives null.
        if (value instanceof ListPrimitive)
        {
            StringBuffer text = new StringBuffer ();
            ListPrimitive list = (ListPrimitive) value;
            for (int i = 0; i < list.size (); i++)
            {
                Object o = list.elementAt (i);
                String s = (o instanceof AttrValue)
                    ? valueText (name, (AttrValue) o) : String.valueOf (o);
                if (s == null)
                    continue;
                if (text.length () != 0)
                    text.append (", ");
                text.append (s);
            }
            return (text.length () == 0) ? null : text.toString ();
        }
        if (value instanceof ObjectPrimitive)
            return String.valueOf (((ObjectPrimitive) value).getValue ());
        // Any other type falls back to its toString().
        return value.toString ();
    }

    public void actionPerformed (ActionEvent evt)
    {
        // Close only hides the dialog, which ends the modal show begun in the constructor.
        if (evt.getActionCommand ().equals ("Close"))
            setVisible (false);
    }

    /**
     * Reads the job data in a swing worker thread.
     */
    class GetJobDataTask implements LongTask
    {
        JobPropertiesDialog dialog = JobPropertiesDialog.this;

        /**
         * Raises gettingJobData before the worker starts, so the constructor's check sees it set.
         */
        public void go ()
        {
            logger.log (2, "StatusPanel", "GetJobDataTask: go()");
            gettingJobData = true;

            SwingWorker worker = new JobPropertiesDialogClosure (this);
            worker.start ();
        }

        /**
         * Does the whole read in its constructor: fill names and values, then lower the flag.
         */
        class ActualTask
        {
            ActualTask ()
            {
                getJobData ();
                // Lowered only after getJobData returns normally; if it throws, the flag stays
                // set.
                gettingJobData = false;
            }
        }
    }
}
