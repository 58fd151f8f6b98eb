/*
 * Modal dialog for adding a new page insert to the current job's insert-sheet set, or for editing
 * an existing one. An InsertMolecule works on a temporary collection. When editing, a copy of the
 * original is kept, and doClose passes it to replaceCollection. OK and Apply write the insert
 * through updateInsert and rebuild the special pages table. Apply also observes the temporary
 * insert, so that OK adds again only after something in it changes. OK, Cancel and closing the
 * window each clean up the molecule, hide the dialog, and call MediaLib's moleculeChanged when it
 * is present.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.attribute.iAttrObserver;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class PageInsertsDialog extends JDialog implements ActionListener, 
	iAttrObserver
{
	private Logger logger;
	private LocalizedResources rsrc = new LocalizedResources(
		"com.cymelia.jxds.frontends.swingui.SpecialPagesTab");
	private UIFrame uiFrame;
	private iModel model;
	private Properties iconMap;
	private SpecialPagesTab specialPagesTab;
	private InsertMolecule insertMolecule;
	private Ipp1SetOfCollection setOfCol;
	/**
	 * False when a collection ID is passed in, meaning an existing insert is being edited; it also
	 * decides whether the Apply button exists.
	 */
	private boolean newInsert = true;
	private MediaLib mediaLib = null;
	/**
	 * Copy of the edited collection made at construction; it is deleted on OK and on close.
	 */
	private CollectionID originalCid = null;
	/**
	 * When false, OK skips updateInsert because Apply has already added the current insert and
	 * nothing has changed since; attrChangeNotify sets it back to true.
	 */
	private boolean okAdds = true;
	/**
	 * True after OK or Apply, reset to false by doClose; read through getResult.
	 */
	private boolean result = false;

	//-----------------------------------------------------------------------

	static class MyWindowAdapter extends WindowAdapter {
		private final PageInsertsDialog dialog;

		MyWindowAdapter(PageInsertsDialog dialog) {
			this.dialog = dialog;
		}

		/**
		 * Closing the window takes the same path as Cancel.
		 */
		public void windowClosing(WindowEvent e) {
			dialog.doClose();

			if(dialog.mediaLib != null) dialog.mediaLib.moleculeChanged();
		}
	}

	//-----------------------------------------------------------------------

	public PageInsertsDialog(UIFrame uiFrame, iModel model, Properties iconMap,
		SpecialPagesTab specialPagesTab, CollectionID cid)
	{
		super(uiFrame, true);
		this.uiFrame = uiFrame;
		this.model = model;
		this.iconMap = iconMap;
		this.specialPagesTab = specialPagesTab;
		logger = Logger.getInstance();
		logger.log(2, "specialPages",
			"--UI:PageInsertsDialog constructor");

		setTitle(rsrc.getString("PageInserts"));

		JPanel p = new JPanel(new BorderLayout());
		if(cid != null) {
			newInsert = false;
			// The copy is later handed to replaceCollection together with the temporary collection
			// in doClose.
			originalCid = model.copyCollection(cid, true);
		}
		insertMolecule = new InsertMolecule("insert-sheet", model, iconMap,
			cid);
		// setOfCol is kept for the dialog's lifetime; updateInsert changes it and writes it back
		// to the current job.
		setOfCol = (Ipp1SetOfCollection)model.getAttrValue("insert-sheet",
			model.getCurrentJobHandle());
		p.add(insertMolecule.getJPanel(), BorderLayout.CENTER);

		// Get a reference to the MediaLib
		mediaLib = UIUtil.getUIFrame().getMediaLib();

		JPanel bp = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bp.setBorder(new EmptyBorder(0, 16, 0, 3));
		JButton okButton = new JButton(rsrc.getString("OK"));
		JButton cancelButton = new JButton(rsrc.getString("Cancel"));
		JButton applyButton = new JButton(rsrc.getString("Apply"));
		okButton.addActionListener(this);
		okButton.setActionCommand("OK");
		okButton.setMnemonic(rsrc.getString("OKMnemonic").charAt(0));
		cancelButton.addActionListener(this);
		cancelButton.setActionCommand("Cancel");
		cancelButton.setMnemonic(rsrc.getString("CancelMnemonic").charAt(0));
		applyButton.addActionListener(this);
		applyButton.setActionCommand("Apply");
		applyButton.setMnemonic(rsrc.getString("ApplyMnemonic").charAt(0));
		bp.add(okButton);
		bp.add(cancelButton);
		// Apply is offered only for new inserts, so the Apply branch of actionPerformed always
		// runs with newInsert true.
		if(newInsert) bp.add(applyButton);

		p.add(bp, BorderLayout.SOUTH);

		java.util.Vector bl = new java.util.Vector();
		bl.addElement(okButton);
		bl.addElement(cancelButton);
		if(newInsert) bl.addElement(applyButton);
		Dimension buttonDim = UIUtil.getMaxWidth(bl);
		okButton.setPreferredSize(buttonDim);
		cancelButton.setPreferredSize(buttonDim);
		if(newInsert) applyButton.setPreferredSize(buttonDim);

		getRootPane().setDefaultButton(okButton);
		getContentPane().add(p);
		pack();
		UIUtil.positionWindow(this);

		addWindowListener(new MyWindowAdapter(this));
		setVisible(true);
	}

	//-----------------------------------------------------------------------

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		logger.log(2, "specialPages",
			"--UI:PageInsertsDialog: actionPerformed, command=" + cmd);
		if(cmd.equals("OK") || cmd.equals("Apply")) {
			result = true;
			if(cmd.equals("OK")) {
				if(okAdds) updateInsert();
				else cleanupObservers();
				// A new insert was copied into the set by updateInsert, so its temporary
				// collection is deleted. When editing, only the saved copy originalCid is deleted.
				if(newInsert) {
					CollectionID cid = insertMolecule.getTempCid();
					model.deleteCollection(cid);
				} else {
					model.deleteCollection(originalCid);
				}
				insertMolecule.cleanup();
				setVisible(false);
			} else {
				// Apply adds the insert, then observes count, page number and media on the
				// temporary collection. okAdds false keeps OK from adding the same insert twice
				// until one of these changes.
				updateInsert();
				model.attrAddObserver("insert-count", ((SimpleID)insertMolecule.
					getTempCid()).getID(), this);
				model.attrAddObserver("insert-after-page-number", ((SimpleID)
					insertMolecule.getTempCid()).getID(), this);
				model.attrAddObserver(insertMolecule.getMediaAttr(),
					((SimpleID)insertMolecule.getTempCid()).getID(), this);
				okAdds = false;
			}
		} else if(cmd.equals("Cancel")) {
			doClose();
		}

		if(mediaLib != null) mediaLib.moleculeChanged();
	}

	//-----------------------------------------------------------------------

	public void doClose() {
		logger.log(2, "specialPages",
			"--UI:PageInsertsDialog: doClose()");
		// A new insert's temporary collection is discarded. For an edit, replaceCollection
		// receives the saved copy and the temporary collection before the copy is deleted.
		if(newInsert) {
			CollectionID cid = insertMolecule.getTempCid();
			boolean ok = model.deleteCollection(cid);
			logger.log(2, "specialPages",
				"--UI:PageInsertsDialog: collection deleted from " +
				"PageInsertsDialog, ok=" + ok);
		} else {
			CollectionID cid = insertMolecule.getTempCid();
			model.replaceCollection(originalCid, cid);
			model.deleteCollection(originalCid);
		}
		result = false;
		// Observers exist only while okAdds is false, that is, after an Apply with no change
		// since.
		if(!okAdds) cleanupObservers();
		if(mediaLib != null) mediaLib.resetTransentStock();
		insertMolecule.cleanup();
		setVisible(false);
	}

	//-----------------------------------------------------------------------

	public boolean getResult() {
		return(result);
	}

	//-----------------------------------------------------------------------

	public void updateInsert() {
		logger.log(2, "specialPages",
			"--UI:PageInsertsDialog: updateInsert(), newInsert=" + newInsert);
		CollectionID cid = insertMolecule.getTempCid();
		if(newInsert) {
			// The temporary collection is copied, so each Apply adds its own collection to the
			// set. A nonzero return code from setAttrValue is reported with a UIError dialog and a
			// beep.
			CollectionID myCid = model.copyCollection(cid, false);
			setOfCol.addElement(new IppCollection(myCid));
			int rc = model.setAttrValue("insert-sheet", model.
				getCurrentJobHandle(), setOfCol, false);
			if(rc != 0) {
				Object args[] = { "insert-sheet" };
				logger.log(1, "specialPages",
					"--UI:PageInsertsDialog: setAttrValue FAILED");
				new UIError(UIUtil.getUIFrame(),
					"AttrValSetErr", args);
				java.awt.Toolkit.getDefaultToolkit().beep();
			}
		} else { // editing an existing one
			// The set is changed only when insert-after-page-number differs between the saved copy
			// and the edited collection. Example: moving an insert from after page 3 to after page
			// 5 removes the row at getSelectedSetIndex and appends the edited collection at the
			// end.
			IppInteger oldInt = (IppInteger)((SimpleID)originalCid).getAttr(
				new AttrIDO("insert-after-page-number")).getValue();
			IppInteger newInt = (IppInteger)((SimpleID)cid).getAttr(
				new AttrIDO("insert-after-page-number")).getValue();
			if(oldInt.getValue() != newInt.getValue()) {
				int row = specialPagesTab.getSelectedSetIndex();
				((ListPrimitive)setOfCol).removeElementAt(row);
				setOfCol.addElement(new IppCollection(cid));
				model.setAttrValue("insert-sheet", model.getCurrentJobHandle(),
					setOfCol, false);
			}
		}
		// Runs in both branches so the table matches the set.
		specialPagesTab.setupTable();
	}

	//-----------------------------------------------------------------------

	public void attrChangeNotify(AttrIDO a, int objHandle, AttrValue v) {
		logger.log(2, "specialPages", "--UI:" +
			"PageInsertsDialog: attrChangeNotify: something has changed in " +
			"the current insert, so enable the ok functionality");
		// The first change to count, page number or media removes all three observers and lets the
		// next OK add the insert again.
		cleanupObservers();
		okAdds = true;
	}

	//-----------------------------------------------------------------------

	private void cleanupObservers() {
		logger.log(2, "specialPages",
			"--UI:PageInsertsDialog: cleanupObservers()");
		model.attrDelObserver("insert-count", ((SimpleID)insertMolecule.
			getTempCid()).getID(), this);
		model.attrDelObserver("insert-after-page-number", ((SimpleID)
			insertMolecule.getTempCid()).getID(), this);
		model.attrDelObserver(insertMolecule.getMediaAttr(), ((SimpleID)
			insertMolecule.getTempCid()).getID(), this);
	}
}
