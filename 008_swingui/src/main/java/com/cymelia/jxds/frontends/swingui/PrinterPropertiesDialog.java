/*
 * Builds a modal, read-only dialog that shows one printer's properties and queues. The constructor
 * turns the printer name into a handle through the discovery vectors from `uiCM`. It asks the
 * model for nine attributes and adds a right-aligned label and a non-editable field to a
 * `GridBagLayout` panel for each one that comes back non-null, swapping values that start with "*"
 * for localized strings. Queue names come from the same discovery vectors, matched by printer
 * name. The constructor ends with `setVisible(true)` on a modal dialog, so it blocks until the
 * Close button hides it through `actionPerformed`.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.IppBoolean;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppResolution;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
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
import javax.swing.UIManager;

// modal dialog showing the properties and queues of a printer
public class PrinterPropertiesDialog extends JDialog implements ActionListener
{
	private Logger logger = Logger.getInstance();

	// localized resources 
	private LocalizedResources rsrc = 
		new LocalizedResources(getClass().getName());
	/**
	 * Second resource set, used only to turn "*"-prefixed placeholder values into display text.
	 */
	private LocalizedResources ucPtrRsrc =
		new LocalizedResources("UnconnectedPrinter"); 
    private UIFrame uiFrame;
	private String queueName;
	private String printerName;
	/**
	 * Supplies the discovery vectors read by both the constructor and `getPrinterHandle`.
	 */
	private UICM uiCM;


	/**
	 * `NUM_COLUMNS` is the width of every text field and of the queue area; `NUM_ROWS` is the
	 * number of visible rows in the queue area.
	 */
	private static int NUM_COLUMNS = 25;
	private static int NUM_ROWS = 3;

	// make a dialog
	public PrinterPropertiesDialog(UIFrame frame, iModel iMODEL, String pName, UICM cmI)
	{
		// modal 
		super(frame, true);

		// UIFrame
		uiFrame = frame;
		printerName = pName;
		// Must be assigned before `getPrinterHandle` runs, because that method reads `uiCM`.
		uiCM = cmI; 

		// Is -1 when no discovered printer has this name; the value is passed to `getAttrList`
		// unchanged.
		int pHandle = getPrinterHandle(printerName);

		logger.log(2,  "StatusPanel", "--UI:PrinterPropertiesDialog");

		// title 
        MessageFormat formatter = new MessageFormat( rsrc.getString("PrinterProps") );
		// The resource pattern takes the printer name as argument {0}.
		setTitle( formatter.format(new Object[] {printerName}) );
        
		// Get printer attributes
		AttrList aList = null;
		// The same `AttrIDO` objects are used later as keys to `aList.getAttribute`, so each
		// request and its lookup share one instance.
		AttrIDOList anIDOList = new AttrIDOList();
		AttrIDO id1 = new AttrIDO("printer-make-and-model");
		AttrIDO id2 = new AttrIDO("snmp-ipAdEntAddr");
		AttrIDO id3 = new AttrIDO("snmp-ipAdEntNetMask");
		AttrIDO id4 = new AttrIDO("printer-location");
		AttrIDO id5 = new AttrIDO("color-supported");
		AttrIDO id6 = new AttrIDO("printer-resolution-default");
		AttrIDO id7 = new AttrIDO("pages-per-minute-color");
		AttrIDO id8 = new AttrIDO("pages-per-minute");
		AttrIDO id9 = new AttrIDO("printer-up-time");

		anIDOList.addID( id1 );
		anIDOList.addID( id2 );
		anIDOList.addID( id3 );
		anIDOList.addID( id4 );
		anIDOList.addID( id5 );
		anIDOList.addID( id6 );
		anIDOList.addID( id7 );
		anIDOList.addID( id8 );
		anIDOList.addID( id9 );
		
		// A row is skipped when its attribute comes back null, so the dialog shows only what the
		// model returned.
		aList = iMODEL.getAttrList( pHandle, anIDOList );

		// widgets
		JPanel contentPane = new JPanel();
		// Alias that keeps the grid panel after `contentPane` is reassigned to the outer wrapper
		// panel.
		JPanel printerProps  = contentPane;

		// layout manager used for this dialog
		GridBagLayout gridbag = new GridBagLayout();

		// label constraints
		GridBagConstraints labelConstraints = new GridBagConstraints();
		// Labels take no extra width and sit at the top-right of their cell, next to their field.
		labelConstraints.weightx = 0.0;
		labelConstraints.insets = new Insets(6, 0, 6, 6);
		labelConstraints.anchor = GridBagConstraints.NORTHEAST;

		// field constraints
		GridBagConstraints fieldConstraints = new GridBagConstraints();
		fieldConstraints.weightx = 1.0;
		fieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		// `REMAINDER` ends the grid row after each field, so no `gridy` is needed and the order of
		// the `add` calls sets the row order.
		fieldConstraints.gridwidth = GridBagConstraints.REMAINDER;
		fieldConstraints.insets = new Insets(6, 6, 6, 0);

		printerProps.setLayout(gridbag);

		AttrNode k;
		// 1. printer-make-and-model
		k = aList.getAttribute(id1);
		if( k!=null )
		{
			// The make-and-model can be one of:
			// - "*LPR..." which is looked up as a resource key
			// - any other value starting with "*", shown with a generic
			// unconnected-printer resource string
			// - any valid make and model
			String makeAndModel = ((StringPrimitive)k.getValue()).getValue();

			// For "*LPR" values the whole value is the resource key; any other "*" value maps to
			// one shared key.
			if (makeAndModel.startsWith("*LPR"))
			{
				makeAndModel = ucPtrRsrc.getString (makeAndModel);
			}
			else if (makeAndModel.startsWith("*"))
			{
				makeAndModel = ucPtrRsrc.getString ("*AllUnconnectedPrinterMake");
			}

			logger.log(2,  "StatusPanel", "printer-make-and-model=" + makeAndModel);

			// label
			JLabel label = new JLabel(rsrc.getString("DeviceType"), SwingConstants.RIGHT);
			printerProps.add(label, labelConstraints);

			// field
			JTextField field = new JTextField(makeAndModel, NUM_COLUMNS);
			field.setEditable(false);
			// Links the label to its field for accessibility.
			label.setLabelFor(field);
			printerProps.add(field, fieldConstraints);
		}

		// 2. snmp-ipAdEntAddr
		k = aList.getAttribute(id2);
		if( k!=null )
		{
			// The ip-address can be one of:
			// - an actual valid ip address
			// - a value starting with "*", which is looked up as a resource key
			String ipAddress = ((StringPrimitive)k.getValue()).getValue();

			if (ipAddress.startsWith("*"))
			{
				// ip address is not known so use a ui resource string instead
				ipAddress = ucPtrRsrc.getString (ipAddress);
			}

			logger.log(2,  "StatusPanel", "snmp-ipAdEntAddr=" + ipAddress);

			// label
			JLabel label = new JLabel(rsrc.getString("IPAddress"), SwingConstants.RIGHT);
			printerProps.add(label, labelConstraints);

			// field
			JTextField field = new JTextField(ipAddress, NUM_COLUMNS);
			field.setEditable(false);
			label.setLabelFor(field);
			printerProps.add(field, fieldConstraints);
		}

		// 3. snmp-ipAdEntNetMask
		k = aList.getAttribute(id3);
		if( k!=null )
		{
			// The ip network mask can be one of:
			// - an actual valid ip network mask
			// - a value starting with "*", which is looked up as a resource key
			String ipNetMask = ((StringPrimitive)k.getValue()).getValue();

			if (ipNetMask.startsWith("*"))
			{
				// ip network mask is not known so use a ui resource string instead
				ipNetMask = ucPtrRsrc.getString (ipNetMask);
			}


			logger.log(2,  "StatusPanel", "snmp-ipAdEntNetMask=" + ipNetMask);

			// label
			JLabel label = new JLabel(rsrc.getString("IPNetworkMask"), SwingConstants.RIGHT);
			printerProps.add(label, labelConstraints);

			// field
			JTextField field = new JTextField(ipNetMask, NUM_COLUMNS);
			field.setEditable(false);
			label.setLabelFor(field);
			printerProps.add(field, fieldConstraints);
		}

		// 4. printer queue names
		Vector discoveryInfoVector = uiCM.getDiscoveryInfoVector();
		// `QUEUE_NAMES` and `PRINTER_NAMES` are parallel vectors, so index i pairs queue i with
		// printer i.
		Vector qNames = (Vector)discoveryInfoVector.elementAt(UICM.QUEUE_NAMES);
		Vector pNames = (Vector)discoveryInfoVector.elementAt(UICM.PRINTER_NAMES);
		
		StringBuffer buf = new StringBuffer();
		boolean firstQueue = true;
		// Joins every queue of this printer with newlines. For example, pNames [A,B,A] and qNames
		// [q1,q2,q3] give "q1\nq3" for printer A. The Queues row is always added, even when
		// nothing matches.
		for( int i=0; i < pNames.size(); i++) {
			String s = (String)pNames.elementAt(i);
			if( printerName.equals(s) ) {
				if( firstQueue == false ) {
					buf.append( "\n" );
				} else { firstQueue = false; }
				buf.append( (String)qNames.elementAt(i) );
			}
		}
		// label
		JLabel label = new JLabel(rsrc.getString("Queues"), SwingConstants.RIGHT);
		printerProps.add(label, labelConstraints);

		// field
		JTextArea area = new JTextArea( buf.toString(), NUM_ROWS, NUM_COLUMNS );
		area.setEditable(false);
		// Gives the area the "control" background colour so it looks like a read-only field.
		area.setBackground(UIManager.getColor("control") );
		label.setLabelFor( area );
		// The scroll pane lets more than `NUM_ROWS` queues be scrolled into view.
		printerProps.add( new JScrollPane(area), fieldConstraints );

		// 5. printer-location
		k = aList.getAttribute(id4);
		if( k!=null )
		{
			// The location can be one of:
			// - a valid string
			// - a value starting with "*", which is looked up as a resource key
			String location = ((StringPrimitive)k.getValue()).getValue();

			if (location.startsWith("*"))
			{
				// location is not known so use a ui resource string instead
				location = ucPtrRsrc.getString (location);
			}

			logger.log(2,  "StatusPanel", "printer-location=" + location);

			// label
			JLabel label0 = new JLabel(rsrc.getString("Location"), SwingConstants.RIGHT);
			printerProps.add(label0, labelConstraints);

			// field
			JTextField field = new JTextField(location, NUM_COLUMNS);
			field.setEditable(false);
			label0.setLabelFor(field);
			printerProps.add(field, fieldConstraints);
		}

		// 6. printer-color-supported
		k = aList.getAttribute(id5);
		if( k!=null )
		{
			// The boolean's string form is used as a resource key, so the bundle needs an entry
			// for each form.
			String colorSupported = rsrc.getString( ((IppBoolean)k.getValue()).toString() );
			logger.log(2,  "StatusPanel", "color-supported=" + colorSupported);

			// label
			JLabel label0 = new JLabel(rsrc.getString("Color"), SwingConstants.RIGHT);
			printerProps.add(label0, labelConstraints);

			// field
			JTextField field = new JTextField(colorSupported, NUM_COLUMNS);
			field.setEditable(false);
			label0.setLabelFor(field);
			printerProps.add(field, fieldConstraints);
		}

		// 7. printer-resolution
		k = aList.getAttribute(id6);
		if( k!=null )
		{

			IppResolution devRes = (IppResolution)k.getValue();
			MessageFormat res_formatter = new MessageFormat( rsrc.getString("resolution-dpi") );
			int xFeedResValue = devRes.getXFeedResValue();
			int feedResValue = devRes.getFeedResValue();
			// The pattern takes cross-feed as {0} and feed as {1}. The values are passed as
			// strings, so `MessageFormat` applies no number grouping; for example, 600 and 600
			// fill in as "600".
			String resolution = res_formatter.format(new Object[] {String.valueOf(xFeedResValue), String.valueOf(feedResValue)});
			logger.log(2,  "StatusPanel", "printer-resolution-default=" + resolution);

			JLabel label0 = new JLabel(rsrc.getString("Resolution"), SwingConstants.RIGHT);
			printerProps.add(label0, labelConstraints);

			// field
			JTextField field = new JTextField(resolution, NUM_COLUMNS);
			field.setEditable(false);
			label0.setLabelFor(field);
			printerProps.add(field, fieldConstraints);
		}

		// getAttributes for print speed
		// 8. pages-per-minute-color
		AttrNode kColor = aList.getAttribute(id7);
		AttrNode kMono = aList.getAttribute(id8);
		// Both speeds share one row, which appears if either is present. With both present the
		// text is the colour part, then the separator, then the black part.
		if( kColor != null || kMono != null ) {

			// label
			JLabel label0 = new JLabel(rsrc.getString("PrintsPerMin"), SwingConstants.RIGHT);
			printerProps.add(label0, labelConstraints);

			// field
			StringBuffer sb = new StringBuffer();
			if( kColor != null )
			{
				String ppmColor = Integer.toString( ((IppInteger)kColor.getValue()).getValue() );
				logger.log(2,  "StatusPanel", "pages-per-minute-color=" + ppmColor);

				MessageFormat ppm_form = new MessageFormat( rsrc.getString("ppmColor") );
				sb.append( ppm_form.format(new Object[] {ppmColor}) );
			}
			if( kColor != null && kMono != null ) {
				sb.append(rsrc.getString("separator"));
			}

			// 9. pages-per-minute
			if( kMono!=null  )
			{
				String ppm = Integer.toString( ((IppInteger)kMono.getValue()).getValue() );
				logger.log(2,  "StatusPanel", "pages-per-minute=" + ppm);

				MessageFormat ppm_form = new MessageFormat( rsrc.getString("ppmBlack") );
				sb.append( ppm_form.format(new Object[] {ppm}) );
			}

			JTextField field = new JTextField(sb.toString(), NUM_COLUMNS);
			field.setEditable(false);
			label0.setLabelFor(field);
			printerProps.add(field, fieldConstraints);
		}

		// 10. printer-uptime
		k = aList.getAttribute(id9);
		if( k!=null )
		{
			// seconds converted to days, rounded to two decimals
			String uptimeStr = Float.toString (Math.round (100 *(((IppInteger) k.getValue()).getValue() / 86400f)) / 100f);	

			logger.log(2,  "StatusPanel", "printer-up-time=" + uptimeStr);

			JLabel label0 = new JLabel(rsrc.getString("PrinterUpTime"), SwingConstants.RIGHT);
			printerProps.add(label0, labelConstraints);

			// field
			String uptime = new MessageFormat(rsrc.getString("days")).format(new Object[] {uptimeStr});

			JTextField field = new JTextField(uptime, NUM_COLUMNS);
			field.setEditable(false);
			label0.setLabelFor(field);
			printerProps.add(field, fieldConstraints);
		}

		JPanel buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));

		JButton closeBtn = new JButton(rsrc.getString("Close"));
        closeBtn.addActionListener(this);
        closeBtn.setActionCommand("Close");
        // The mnemonic is the first character of the localized string.
        closeBtn.setMnemonic
            (rsrc.getString("CloseMnemonic").charAt(0));
       
		// Makes Enter activate Close.
		this.getRootPane().setDefaultButton(closeBtn);

		buttonPanel.add(closeBtn, BorderLayout.EAST);

        // Wraps the grid panel: it sits at NORTH at its preferred height, with the button row at
        // SOUTH.
        contentPane = new JPanel(new BorderLayout());
        contentPane.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        contentPane.add(printerProps, BorderLayout.NORTH);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
		this.getContentPane().add(contentPane);

		// Packing first gives the window its final size before `positionWindow` places it.
		this.pack();
		UIUtil.positionWindow(this);

		// Since the dialog is modal, this call does not return until the dialog is hidden.
		setVisible(true);
		closeBtn.requestFocus();

	}

    /**
     * Linear search of `PRINTER_NAMES`. It returns the entry at the first matching index of the
     * parallel `PRINTER_HANDLES` vector, or -1 when no name matches.
     */
    private int getPrinterHandle( String pname ) {
        int pHandle = -1;
        Vector discoveryInfoVector = uiCM.getDiscoveryInfoVector();
        Vector qNames = (Vector)discoveryInfoVector.elementAt(UICM.QUEUE_NAMES);
        Vector pNames = (Vector)discoveryInfoVector.elementAt(UICM.PRINTER_NAMES);
        Vector pHandles = (Vector)discoveryInfoVector.elementAt(UICM.PRINTER_HANDLES);
        for( int i=0; i < pNames.size(); i++) {
            String s = (String)pNames.elementAt(i);
            if( pname.equals(s) )
            {
                pHandle = ((Integer)pHandles.elementAt(i)).intValue();
                break;
            }
        }
        return pHandle;
    }

	
    /**
     * Only the "Close" command is handled; it hides the dialog without disposing it.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand().equals("Close"))
        {
            setVisible(false);
		}
    }    
}
