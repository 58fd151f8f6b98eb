/*
 * Shows a modal dialog that cancels a list of print jobs on a background thread and reports each
 * job's result in a sortable table. The caller's row lists are shared with the table model, and
 * run() writes status text straight into them. run() groups job ids by printer handle and sends
 * one JobAdminRequest per handle through the model. The Cancel button sets a stop flag and stops
 * the request. When run() ends, the same button becomes a Close button that disposes the dialog.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.IntegerPrimitive;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.JobAdminRequest;
import com.cymelia.jxds.core.util.JobIdList;
import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;


/**
 * This class displays a dialog to cancel jobs.
 * It has a table of job id, queue name, printer name, job status,
 * printer handle and a boolean indicating if the queue supports the
 * cancel-job operation.
 */
public class CancelJobDialog extends JDialog implements Runnable {
 
    private iModel model;
    private String[] jobIds;
    private int[] printerHandles;
    private String queueNames;
    private Boolean cancelJobSupported;
    private ArrayList cancelJobData;

    /**
     * These are column positions in each row after run() has inserted the status cell; the table
     * model shows only the first four, so the handle and cancel-supported flag stay hidden.
     */
    protected static int JOB_ID = 0;
    protected static int QUEUE_NAME = 1;
    protected static int PRINTER_NAME = 2;
    protected static int STATUS = 3;
    protected static int PRINTER_HANDLE = 4;
    protected static int CANCEL_JOB = 5;

    private static Logger logger = Logger.getInstance();
    private LocalizedResources rsrc = new LocalizedResources(this.getClass().getName());
    private JLabel cancelJobsLabel = new JLabel();
    private ImageIcon activityIcon =
            new ImageIcon(getClass().getResource("images/ActivityLarge.gif")); 
    private JLabel iconLabel = new JLabel(activityIcon, SwingConstants.LEFT);
    private JTable resultsTable;
    private CancelJobTableModel tableModel = new CancelJobTableModel();
    private JButton cancelButton = new JButton(rsrc.getString("Cancel"));

    /**
     * One request serves every printer handle; run() clears it before each handle and
     * cancelProgress() stops it from the button handler.
     */
    private JobAdminRequest jobAdminRequest = new JobAdminRequest();
    /**
     * Set by cancelProgress(); run() reads it before each printer handle and at the end to pick
     * the final message.
     */
    boolean stopCancellation = false;
 
    /** The constructor.
     */

    public CancelJobDialog(UIFrame owner, iModel model, ArrayList cancelJobData) {
	super(owner, true);
        this.model = model;
        this.cancelJobData = cancelJobData;

	logger.log(2, "StatusPanel", 
	    "CancelJobDialog constructor");

        setTitle(rsrc.getString("CancellingJobsTitle"));

        // The panels
        cancelButton.setActionCommand("cancel");
        // One listener serves both roles, chosen by action command: "cancel" stops the work, and
        // "close", set when run() ends, hides and disposes the dialog.
        cancelButton.addActionListener(new CancelButtonListener());
        cancelButton.setMnemonic(rsrc.getString("CancelMnemonic").charAt(0));
        getRootPane().setDefaultButton(cancelButton);

        JPanel topPanel = new JPanel();
        topPanel.setLayout(new GridLayout(2, 1));
        cancelJobsLabel.setHorizontalAlignment(SwingConstants.LEFT);
        topPanel.add(cancelJobsLabel);
        topPanel.add(iconLabel);

        JPanel resultsPanel = new JPanel();
        resultsPanel.setLayout(new BorderLayout());
        resultsPanel.add(
                new JLabel(rsrc.getString("Results"), SwingConstants.LEFT),
                BorderLayout.NORTH);
        // The table reads through the sorter, and the header renderer asks that same sorter for
        // each column's direction.
        TableSorter sorter = new TableSorter(tableModel);
        resultsTable = new JTable(sorter);
        sorter.addMouseListenerToHeaderInTable(resultsTable);
        ArrowColumnHeaderRenderer columnHeaderRenderer;
        columnHeaderRenderer = new ArrowColumnHeaderRenderer(sorter);
	for (int i=0; i<tableModel.getColumnCount(); i++) {
	    resultsTable.getColumn(tableModel.getColumnName(i)).
		setHeaderRenderer(columnHeaderRenderer);
	}
        JScrollPane scrollPane = new JScrollPane(resultsTable);
        scrollPane.getViewport().setBackground(
                UIManager.getColor("Table.background"));
        resultsTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        resultsPanel.add(scrollPane, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
        buttonPanel.add(cancelButton, BorderLayout.EAST);

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        mainPanel.add(topPanel, BorderLayout.NORTH);
        mainPanel.add(resultsPanel, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        mainPanel.setPreferredSize(new Dimension(475,275));
	
       	getContentPane().add(mainPanel);

	pack();
    	UIUtil.positionWindow(this);

        // The worker must start before setVisible(true), because showing this modal dialog blocks
        // the constructor until the dialog is closed.
        Thread thr = new Thread(this);
        try {
            thr.start();
        } catch (Exception e) {
	    logger.log(2, "StatusPanel", 
		       "CancelJobDialog: problem starting thread");
            e.printStackTrace();
        }

	setVisible(true);

    }

    /**
     * Each row is an ArrayList in the shared cancelJobData, and cells are read and written by
     * index, so updates land in the caller's list.
     */
    private class CancelJobTableModel extends AbstractTableModel {
        final String[] columnNames; 


        CancelJobTableModel() {
	    super();
	    columnNames =  new String[]{rsrc.getString("JobID"), 
		rsrc.getString("QueueName"), rsrc.getString("PrinterName"), 
		rsrc.getString("Status")};
        }

	public boolean isCellEditable(int row, int col) {
	    return false;
	}
        public int getColumnCount() {
	    return columnNames.length;
	}
	public int getRowCount() {
	    return cancelJobData.size();
	}
        public String getColumnName(int col) {
	    return columnNames[col];
	}
        public Object getValueAt(int row, int col) {
            ArrayList rowList = (ArrayList)cancelJobData.get(row); 
	    return rowList.get(col);
	}
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }
	/**
	 * run() calls this to fill the STATUS cell; firing the cell update makes the JTable repaint
	 * the result.
	 */
	public void setValueAt(Object value, int row, int col) {
	    (((ArrayList)cancelJobData.get(row))).set(col, value);
	    fireTableCellUpdated(row, col);
	}
    }

    class CancelButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
	    if (cancelButton.getActionCommand().equals("cancel")) {
	    	cancelProgress();

	    } else { 
            	setVisible(false);
            	dispose();
	    }
        }
    }

    /**
     * Cancels the job cancelling operation.
     */
    public void cancelProgress() { 
	logger.log(2, "StatusPanel", 
	    "CancelJobDialog: stop the cancel job operation");
	stopCancellation = true;
 	// The flag only prevents later handles from starting; stopOperation() also goes to the request
 	// currently in use.
 	jobAdminRequest.stopOperation();
    }

    public void run() {
	logger.log(2, "StatusPanel", 
	    "CancelJobDialog: running cancelJobs");

	MessageFormat jobIdMsgFmt = 
            new MessageFormat(rsrc.getString("JobId"));
	MessageFormat cancelOnMsgFmt = 
            new MessageFormat(rsrc.getString("CancellingJobsOn"));

	// Maps printer handle to a JobIdList. For example, ids "12" and "13" on handle 5 and "20" on
	// handle 7 give {5=[12,13], 7=[20]}.
	Hashtable workArray = new Hashtable();
	for (int rowNo=0; rowNo<cancelJobData.size(); rowNo++) {
	    ArrayList rowList = (ArrayList)cancelJobData.get(rowNo);
	    // Inserting at index 3 shifts later cells right, so rows arriving as id, queue, printer,
	    // handle, flag end with the handle at 4 and the flag at 5.
	    rowList.add(STATUS,"");
	    Integer printerHandle = (Integer)rowList.get(PRINTER_HANDLE);
	    if (!workArray.containsKey(printerHandle)) {
	        JobIdList vJobIds = new JobIdList();
	        // Job id strings must be decimal integers; otherwise Integer.parseInt throws and run()
	        // ends before any job is cancelled.
	        vJobIds.add(new IppInteger(Integer.parseInt((String)rowList.get(JOB_ID))));
	        workArray.put(printerHandle, vJobIds);
	    } else {
	        JobIdList vJobIds = (JobIdList)workArray.get(printerHandle);
	        vJobIds.add(new IppInteger(Integer.parseInt((String)rowList.get(JOB_ID))));
	        workArray.put(printerHandle, vJobIds);
	    }
	}
        
	// Hashtable key order is unspecified, so printers may not be handled in row order.
	Enumeration queues = workArray.keys();
	while (queues.hasMoreElements() && !stopCancellation) {
	    if (!stopCancellation) { 
	        jobAdminRequest.clear();
	        Integer printerHandle = (Integer)queues.nextElement();
		String printerName = ""; 
		String queueName = ""; 
		Boolean cancelJobSupported = true;
		// The first row carrying this handle supplies the names and the cancel-supported flag used
		// for all of that handle's jobs.
		for (int i=0; i<cancelJobData.size(); i++) {
	    	    ArrayList rowList = (ArrayList)cancelJobData.get(i);
		    if (printerHandle.equals((Integer)rowList.get(PRINTER_HANDLE))) {
	        	printerName = (String)rowList.get(PRINTER_NAME);
	        	queueName = (String)rowList.get(QUEUE_NAME);
	        	cancelJobSupported = (Boolean)rowList.get(CANCEL_JOB);
			break;
		    }
		}
	        cancelJobsLabel.setText(cancelOnMsgFmt.format(
	            new Object[] { printerName, queueName }));
	        logger.log(2, "StatusPanel", 
			   "cancelling jobs on "+printerName+"/"+queueName);
                JobIdList vJobIds = (JobIdList)workArray.get(printerHandle);
	        if (cancelJobSupported) {
	            jobAdminRequest.setListOfJobsToBeProcessed(vJobIds);
	            model.cancelJobs(printerHandle, jobAdminRequest);
	            Hashtable results = jobAdminRequest.getListOfProcessedJobs();
		    if (results != null) {
	        	Enumeration jobIds = results.keys();
			while (jobIds.hasMoreElements()) { //foreach job in queue
                	    IntegerPrimitive jobId = (IppInteger)jobIds.nextElement();
		    	    Integer status = (Integer)results.get(jobId);
		            String msg = "";
		            // A status of zero or more is success. A negative status such as -887 is
		            // looked up under the key "-887", and if the lookup returns the key text
		            // itself, the generic CancelError message is used instead.
		            if (status.intValue() >= 0) { 
		        	msg = rsrc.getString("CancelSuccess");
		            } else { 
	        		String msg1 = rsrc.getString(status.toString());
				if (status.toString().equals(msg1)) {
			    	    msg = rsrc.getString("CancelError");
				} else {
			    	    msg = msg1;
				}
            	            }
		            logger.log(2, "StatusPanel", 
	        		"job "+jobId+" status="+status+", message="+msg);
		            // Every row whose id parses to the same number gets this message, so duplicate
		            // ids share one result.
		            for (int rowNum=0; rowNum<tableModel.getRowCount(); rowNum++) {
	        		String tblJId = (String)tableModel.getValueAt(rowNum, JOB_ID);
                            	if (jobId.getValue() == Integer.parseInt(tblJId)) {
			    	    tableModel.setValueAt(msg, rowNum, STATUS);
	        	        }
	        	    }
		        }
		    } else {
	        	logger.log(1, "StatusPanel", 
	    		    "getListOfProcessedJobs is null");
	    	    }
	        } else {
	            logger.log(2, "StatusPanel", 
		       "cancel-job operation not supported on this printer");
                    // Jobs on a printer without cancel-job support are never sent; their rows get
                    // the text stored under the "-887" status key.
                    String msg = rsrc.getString("-887");
	            for (int i=0; i<vJobIds.size(); i++) {
                	IntegerPrimitive iJobId = (IppInteger)vJobIds.get(i);
		        logger.log(2, "StatusPanel", 
	        		"Could not cancel job="+iJobId);
	        	for (int rowNum=0; rowNum<tableModel.getRowCount(); rowNum++) {
	        	    String tblJId = (String)tableModel.getValueAt(rowNum, JOB_ID);
                    	    if (iJobId.getValue() == Integer.parseInt(tblJId)) {
			    	tableModel.setValueAt(msg, rowNum, STATUS);
	        	    }
	        	}
	            }
	        }
	    }
        }

	if (!stopCancellation) {
	    	cancelJobsLabel.setText(rsrc.getString("CancelComplete"));
	} else {
	    	cancelJobsLabel.setText(rsrc.getString("CancelStopped"));
	}
        // Changing the action command makes the next press close the dialog instead of calling
        // cancelProgress().
        cancelButton.setText(rsrc.getString("Close"));
        cancelButton.setActionCommand("close");
	cancelButton.setMnemonic(rsrc.getString("CloseMnemonic").charAt(0));
        iconLabel.setIcon(
                new ImageIcon(getClass().getResource(
                "images/ActivityLargeDone.gif")));
    }
}
