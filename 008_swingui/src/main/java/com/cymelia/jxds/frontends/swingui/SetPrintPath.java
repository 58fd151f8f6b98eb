package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Class which implements a Set Print Path dialog.  
 * 
 */

public class SetPrintPath extends JDialog implements ActionListener {

	/**
	 * The object of the logger.
	 */
	private Logger logger;

	private LocalizedResources rsrc = new LocalizedResources(this.getClass().getName());

	/**
	 * reference to the common UI parent frame.
	 */	
	private UIFrame uiFrame;

	/**
	 * reference to the UICM class.
	 */	
	private UICM uiCM;

	/**
	 * reference to the model class.
	 */	
	private iModel model;

	/**
	 * Variable indicating if this changes were applied.
	 */	
	private boolean result = false;

	/**
	 * Chosen printer and queue. They start as the passed-in names and may be replaced by the
	 * fallback pair or by the user's selection.
	 */
	private String pName;
	private String qName;

	private String inPrinter = "";

	private String inQueue = "";

	/**
	 * statusPanel includes the printers, queues and status.
	 */	
	private StatusPanel statusPanel;

	/**
	 * A vector that will hold queue names.
	 */	
	private Vector queueNames = new Vector();

	/**
	 * A vector that will hold printer names.
	 */	
	private Vector rPrinterNames = new Vector();

	/**
	 * A vector that will hold printer handles.
	 */	
	private Vector ptr_hand_list = new Vector();
	
	private static String PRINTERS = UIFrame.PRINTERS;
	private static String QUEUES = UIFrame.QUEUES;
	
	/*---------------------------------------------------------------------------------------------*/
	
	/**
	 * The default constructor which creates a new Set Print Path dialog for the user's selection.
	 * 
	 * @param uiFrame The reference to the UIFrame Class
	 */
	public SetPrintPath (UIFrame uiFrame, iModel model, UICM uiCM) {
		// Null printer and queue names make the other constructor skip the startup branch and
		// build the interactive dialog.
		this(uiFrame, model, null, null, uiCM);
	}
	
	/**
	 * The constructor for saved printer selection.
	 * 
	 * @param uiFrame The reference to the UIFrame Class
	 */
	public SetPrintPath (UIFrame uiFrame, iModel model, String printerName, String queueName, UICM uiCM) {

		// The dialog is modal, so setVisible(true) blocks the caller until actionPerformed hides
		// it.
		super (uiFrame, true);

		setTitle(rsrc.getString("ChangePrinter"));
		
		this.uiFrame = uiFrame;
		this.model = model;
		this.pName = printerName;
		this.qName = queueName;
		this.uiCM = uiCM;
		
		Integer pInt = null;

		logger = Logger.getInstance();		
		logger.log (2, "ui", "--UI:SetPrintPath constructor");

		//set up the data structures needed by the status panel		
		Vector columnIDs = new Vector();
		columnIDs.addElement (PRINTERS);
		columnIDs.addElement (QUEUES);	

		// Startup branch. If either name is given, the printer is applied directly and the
		// constructor returns before any layout, so statusPanel stays null.
		if (printerName != null || queueName != null) {	//use the names passed in getting load startup selected printers
			logger.log (2, "ui", "--UI:SetPrintPath: startup, load the last selected printer/queue combo");
			uiCM.discoverAndCreatePrinterSet (false);

			//set the status panel variables - queue and printer names
			Vector discInfoList = uiCM.getDiscoveryInfoVector();
			// The queue, printer and handle vectors are parallel: one index describes one
			// printer/queue combination.
			queueNames = (Vector)discInfoList.elementAt(UICM.QUEUE_NAMES);
			rPrinterNames = (Vector)discInfoList.elementAt(UICM.PRINTER_NAMES);
			ptr_hand_list = (Vector)discInfoList.elementAt(UICM.PRINTER_HANDLES);

			//check if the printer is actually in the list
			int index = 0;
			String name = "";
			// A queue name can occur several times with different printers, so every occurrence is
			// checked. Example: queues [q1,q2,q1], printers [pA,pB,pC], looking for q1/pC: index 0
			// fails, index 2 matches.
			while (index != -1) {
				index = queueNames.indexOf(queueName,index);
				if (index == -1)
					break;

				name = (String)rPrinterNames.elementAt(index);
				if (name.equals(printerName)) //found it
					break;
					
				// Step past the rejected occurrence; otherwise indexOf finds the same entry again
				// and the loop never ends.
				index++;
			}

			// -1 means no occurrence of the queue had the requested printer, including when the
			// queue is absent.
			if (index == -1) { //at the end of the selection list - not found

				logger.log (2, "ui", "--UI:SetPrintPath: selected printer/queue not found, setting to first p/q combo");				

				Object[] options = { rsrc.getString("Yes"),	rsrc.getString("No") };

				// n is 0 for Yes, 1 for No and -1 if the dialog is closed; No is the default. Only
				// 0 saves preferences.
				int n = JOptionPane.showOptionDialog(uiFrame, rsrc.getString("SavedNotFound"), 
						rsrc.getString("SavedNotFoundTitle"), JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
			
				// The first combination is used whatever the answer; the answer only decides
				// whether it is saved as lastP/lastQ.
				if (queueNames.size() != 0) {			
					pName = (String)rPrinterNames.elementAt(0);
					qName = (String)queueNames.elementAt(0);
					pInt = (Integer)ptr_hand_list.elementAt(0);				
					if (n == 0) {
						//Now we know if the user wants to save as preferences or not
						UIProperties prefs = uiCM.getPrefsProperties();
						Properties uiProps = prefs.loadProperties();

						uiProps.setProperty("lastP", pName);
						uiProps.setProperty("lastQ", qName);

						prefs.saveProperties(uiProps);
					}
				}
				else {
					logger.log (1, "ui", "--UI:SetPrintPath: Something is wrong in SetPrintPath, because the Superset Printer was not found");
					// With an empty discovery list, no printer is applied at all.
					return;
				}
					
			}
			else {				
				// Because the vectors are parallel, the matched index also selects the handle.
				pInt = (Integer)ptr_hand_list.elementAt(index);				
			}

			//✋ use selected printer and queue from preferences file -------------------------
			uiCM.performNewPrinterChanges (pInt.intValue(), pName,qName, true);
			return;
		}
		
		/**
		 * For the regular p/q selection by the user
		 */

		//set the cursor to indicate that the window is loading
        Cursor cursor = uiFrame.getCursor();		
		// The wait cursor is shown on the parent frame and restored at the end of the constructor.
		uiFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		String path = uiFrame.getPrinterPath();
				
		//Create the status panel
		statusPanel = new StatusPanel (600, 364, columnIDs, model, uiCM, true, uiCM.isUpdateToJobsTablePending());
		statusPanel.setBorder(new EmptyBorder(0, 7, 7, 7));

		//set the status panel variables - queue and printer names
		Vector discInfoList = uiCM.getDiscoveryInfoVector();
		queueNames = (Vector)discInfoList.elementAt(UICM.QUEUE_NAMES);
		rPrinterNames = (Vector)discInfoList.elementAt(UICM.PRINTER_NAMES);
		ptr_hand_list = (Vector)discInfoList.elementAt(UICM.PRINTER_HANDLES);

		//Create the panel that will hold the path name
		JPanel pathPanel = new JPanel();
		pathPanel.setBorder(new EmptyBorder(0,2,0,0));

		pathPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		// The localized label text is followed directly by the path, so any separator must be part
		// of the resource.
		JLabel pathLabel = new JLabel(rsrc.getString("Printer")+path);
		pathLabel.setFont(pathLabel.getFont().deriveFont(Font.BOLD));
		pathPanel.add(pathLabel);

		//Create a panel for the buttons
   		Container quickRefButtonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

   		//✋ set up the buttons -------------------------------------------------------------------
   		JButton cancelButton = new JButton(rsrc.getString("Cancel"));
   		JButton refreshButton = new JButton(rsrc.getString("Refresh"));
   				   			   		
   		//✋ Add the listener -------------------------------------------------------------------
   		cancelButton.addActionListener(this);
   		cancelButton.setActionCommand("Cancel");
   		refreshButton.addActionListener(this);
   		refreshButton.setActionCommand("Refresh");

		//✋ Set the Mnemonic ---------------------------------------------------------------------
		cancelButton.setMnemonic(rsrc.getString("CancelMnemonic").charAt(0));
		// Only the first character of each mnemonic resource is used, so the resource must not be
		// empty.
		refreshButton.setMnemonic(rsrc.getString("RefreshMnemonic").charAt(0));
		 		 		   		
   		//✋ Set size of buttons -----------------------------------------------------------------
 		Vector buttons = new Vector();
 		buttons.addElement (cancelButton);
 		buttons.addElement (refreshButton);
 		
 		//✋Explicitly set the size
 		Dimension pref = UIUtil.getMaxWidth (buttons);
 		cancelButton.setPreferredSize (pref);
 		refreshButton.setPreferredSize (pref);

		//set the Cancel button as the default button
		getRootPane().setDefaultButton(cancelButton);

   		//✋ add buttons to panel-----------------------------------------------------------------
 	   	quickRefButtonsPanel.add (refreshButton);
 	   	// Refresh is added before Cancel, so Cancel ends up rightmost in the right-aligned row.
 	   	quickRefButtonsPanel.add (cancelButton);
		
		//add the action listeners so this window can receive events
		statusPanel.addActionListener(this);

		//✋ build the frame -----------------------------------------------------------------------
		getContentPane().setLayout(new BorderLayout());
			
		getContentPane().add (pathPanel, BorderLayout.NORTH);
		// With no constraint, the status panel takes the BorderLayout center and gets any extra
		// space.
		getContentPane().add (statusPanel);
		getContentPane().add (quickRefButtonsPanel, BorderLayout.SOUTH);

		// pack() must come first so positionWindow works with the final dialog size.
		pack();
	
		UIUtil.positionWindow(this);

		//set cursor back to default state
		uiFrame.setCursor (cursor); 
	}
	
	/**
	 * Returns if this changes were applied.
	 *
	 * @return a value indicating if this changes were applied.
	 */	
	public boolean getResult(){
		// True only when uiCM.setPrintPath was called with a pair different from the frame's
		// current one.
		return result;
	}

	/**
	 * Listens for the "setPrintPath", "Refresh" and "Cancel" commands.
	 *
	 * @param event the source of the command
	 */	
	 public void actionPerformed (ActionEvent event) {
		// The buttons only send "Cancel" and "Refresh", so "setPrintPath" arrives through the
		// listener registered on statusPanel.
		if (event.getActionCommand().equals("setPrintPath")) {
			Vector selections = statusPanel.getSelectedQueueAndPrinter();				
			// The selection vector holds the queue at 0 and the printer at 1.
			pName = (String)selections.elementAt(1);
			qName = (String)selections.elementAt(0);
          
			// Choosing the pair already in use is treated like Cancel: nothing is applied and
			// result stays false.
			if (qName.equals(uiFrame.getQueueName()) && pName.equals(uiFrame.getPrinterName())){
				result = false;
			}
			else {
				uiCM.setPrintPath(this,pName, qName);
				result = true;
			}
			// Hiding the modal dialog returns control to the code that showed it.
			setVisible (false);		 
		}
		else if(event.getActionCommand().equals ("Refresh")) {
		
			//set the cursor to indicate that the window is loading
			Cursor cursor = getCursor();
			setCursor (Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	
			// After the panel refreshes, the discovery vectors are fetched again so these fields
			// match the refreshed data.
			statusPanel.refreshData();

			//set the status panel variables - queue and printer names
			Vector discInfoList = uiCM.getDiscoveryInfoVector();
			queueNames = (Vector)discInfoList.elementAt(UICM.QUEUE_NAMES);
			rPrinterNames = (Vector)discInfoList.elementAt(UICM.PRINTER_NAMES);
			ptr_hand_list = (Vector)discInfoList.elementAt(UICM.PRINTER_HANDLES);
			//set cursor back to default state

			setCursor (cursor);		
		}
		else {
			// Cancel and any unrecognized command close the dialog without applying anything.
			result = false;
			setVisible (false);
	   }
	}
}
