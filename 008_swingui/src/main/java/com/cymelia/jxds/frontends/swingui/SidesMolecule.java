/*
 * Shows or hides two entries of the sides menu depending on the model's imposition-template value.
 * When that value is the keyword "signature", the one-sided and two-sided-short-edge entries are
 * taken out of the menu's three parallel vectors (labels, action commands, icons) and kept in
 * fields; when it later changes to anything else, the kept entries are put back. The constructor
 * makes the first check and registers as an observer of imposition-template. attrChangeNotify
 * handles later changes and passes other attributes to the superclass, and cleanupMolecule removes
 * the observer.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.model.iModel;

import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * This class controls the 'sides' attribute menu. If the 'imposition-template' attribute exists and is
 * set to 'signature', the one-sided and two-sided-short-edge options are removed from the menu. If it is
 * later set to something else, those options are added back. 
 * 
 */
public class SidesMolecule extends GenMenuMolecule {

	/**
	 * Kept copy of the one-sided entry; these stay null until that entry has been removed, and
	 * restoring is skipped while they are null.
	 */
	private AttrValue oneSidedActionCommand = null;
	private String oneSidedMenuItem = null;
	private ImageIcon oneSidedIcon = null;

	/**
	 * Kept copy of the two-sided-short-edge entry, with the same null rule as the one-sided
	 * fields.
	 */
	private AttrValue headToeActionCommand = null;
	private String headToeMenuItem = null;
	private ImageIcon headToeIcon = null;
			
	/**
	 * Creates a GUI representation of the JMenu used by the attribute
	 * "sides"
	 * 
	 * @param fullAttrID	The attribute identifier
	 * @param model			The model containing all object attributes and values
	 * @param uiMoleData	The Locale specific data
	 */
	public SidesMolecule (String fullAttrID, iModel model, Properties uiMoleData) {
		// A handle of -1 is passed on to the full constructor.
		this (fullAttrID, model, uiMoleData, new Integer(-1)); 
	}
	
	public SidesMolecule (String fullAttrID, iModel model, Properties uiMoleData, Integer uiHandle) {
		super (fullAttrID, model, uiMoleData, uiHandle);
		logger.log( 2, "molecules", 
			"--UI:SidesMolecule constructor for attr="+fullAttrID);
	
		//if the imposition-template attribute exists and is set to signature, remove the one-sided and two-sided-short-edge options
		Vector imposIDList = (Vector)model.getAttrIDList (81);
		// The observer is registered only when imposition-template appears in this ID list;
		// otherwise the menu stays as the superclass built it.
		if (imposIDList.contains("imposition-template")) {
			AttrValue imposTemp = (AttrValue)model.getAttrValue("imposition-template", objHandle);
			model.attrAddObserver ("imposition-template", objHandle, this);		
			// A null or unspecified value leaves the full menu in place.
			if (imposTemp != null && !imposTemp.isUnspecified()) {				    
				// The value is cast to IppKeyword only after this type test passes.
				if (imposTemp.typeEquals(301)) {
					if (((IppKeyword)imposTemp).getValue().equals("signature")) { //remove one-sided and head-to-toe entries
						logger.log( 2, "molecules", 
							"--UI:SidesMolecule: type specified and set to signature, remove 1-sided and head-to-toe");
						
						Vector vector = getMenuObjects();
						// The label, action and icon vectors are parallel, so each removal takes
						// the same index from all three to keep them aligned.
						Vector actionCommands = (Vector) vector.elementAt(ACTIONS);
						Vector menuItems = (Vector) vector.elementAt(VALUES);
						Vector icons = (Vector) vector.elementAt(ICONS);						
                        boolean changed = false;
						
						if (menuItems.contains(rsrc.getString("one-sided"))) {
							// Entries are found by their localized label, so the lookup depends on
							// rsrc returning the same strings the menu was built with.
							int index = menuItems.indexOf(rsrc.getString("one-sided"));
							oneSidedMenuItem = (String) menuItems.elementAt(index);
							menuItems.removeElementAt(index);
	
							oneSidedActionCommand = (AttrValue) actionCommands.elementAt(index);
							actionCommands.removeElementAt(index);

							oneSidedIcon = (ImageIcon)icons.elementAt(index);
							icons.removeElementAt(index);
							changed=true;
							}
							

						if (menuItems.contains(rsrc.getString("two-sided-short-edge"))) {
							int index = menuItems.indexOf(rsrc.getString("two-sided-short-edge"));
							headToeMenuItem = (String) menuItems.elementAt(index);
							menuItems.removeElementAt(index);
	
							headToeActionCommand = (AttrValue)actionCommands.elementAt(index);
							actionCommands.removeElementAt(index);

							headToeIcon = (ImageIcon)icons.elementAt(index);
							icons.removeElementAt(index);
							changed=true;						
							}
							
						// The menu is rebuilt only if at least one entry was actually removed.
						if (changed) {
						    updateMenuObjects();
						}				
					}
				}    
			}
		}	
	}

	/**
	 * Reacts to imposition-template changes by removing or restoring the two entries; all other
	 * attributes go to the superclass handler.
	 */
	public void attrChangeNotify (AttrIDO attrIDO, int printerHandle, AttrValue info) {
	
		logger.log (2, "molecules", "--UI:SidesMolecule: attrChangeNotify called for: "+attrIDO.getID());
	
		if (attrIDO.getID().equals("imposition-template")) {
			// The current value is read again from the model instead of using the info argument.
			AttrValue imposTemp = (AttrValue)model.getAttrValue("imposition-template", objHandle);
			                                                                 
			// A null value changes nothing, so the menu keeps its current entries.
			if (imposTemp != null) {				    
				Vector vector = getMenuObjects();
				Vector actionCommands = (Vector) vector.elementAt(ACTIONS);
				Vector menuItems = (Vector) vector.elementAt(VALUES);
				Vector icons = (Vector) vector.elementAt(ICONS);	
						
			    boolean changed = false;

			    if (imposTemp.typeEquals(301)) {
 		
				    // A specified "signature" removes the entries; any other keyword, or an
				    // unspecified one, restores them in the else branch.
				    if (((IppKeyword)imposTemp).getValue().equals("signature") && !imposTemp.isUnspecified()) { //remove one-sided and head-to-toe entries
					    logger.log (2, "molecules", "--UI:SidesMolecule: type specified and set to signature, remove 1-sided and head-to-toe");

					
				        if (menuItems.contains(rsrc.getString("one-sided"))) {
							int index = menuItems.indexOf(rsrc.getString("one-sided"));
							oneSidedMenuItem = (String) menuItems.elementAt(index);
							menuItems.removeElementAt(index);
	
							oneSidedActionCommand = (AttrValue) actionCommands.elementAt(index);
							actionCommands.removeElementAt(index);

							oneSidedIcon = (ImageIcon)icons.elementAt(index);
							icons.removeElementAt(index);
							changed = true;
						}
							
						if (menuItems.contains(rsrc.getString("two-sided-short-edge"))) {
							int index = menuItems.indexOf(rsrc.getString("two-sided-short-edge"));
							headToeMenuItem = (String) menuItems.elementAt(index);
							menuItems.removeElementAt(index);
	
							headToeActionCommand = (AttrValue)actionCommands.elementAt(index);
							actionCommands.removeElementAt(index);

							headToeIcon = (ImageIcon)icons.elementAt(index);
							icons.removeElementAt(index);
							changed = true;
						}	
					}
					else { //keep one-sided and head-to-toe
						logger.log (2, "molecules", "--UI:SidesMolecule: type specified and set to standard or unspecified or not keyword syntax, keep/add 1-sided and head-to-toe");						
								
						// Restores only an entry that is missing and was kept earlier, so repeated
						// notifications never insert duplicates.
						if (!menuItems.contains(rsrc.getString("one-sided")) && oneSidedMenuItem != null) {
							// For example, with [Unspecified, two-sided-long-edge], Unspecified is
							// at 0, so one-sided goes in at 1; if Unspecified is absent, indexOf
							// gives -1 and the entry goes in at 0.
							int index = menuItems.indexOf(rsrc.getString("Unspecified"));
							index++;
							menuItems.insertElementAt(oneSidedMenuItem, index);
	
							actionCommands.insertElementAt(oneSidedActionCommand, index);	

							icons.insertElementAt(oneSidedIcon, index);
							changed = true;			
						}
										
						// The two-sided-short-edge entry is appended at the end, not returned to
						// its old position.
						if (!menuItems.contains(rsrc.getString("two-sided-short-edge")) && headToeMenuItem != null) {
							menuItems.addElement(headToeMenuItem);

							actionCommands.addElement(headToeActionCommand);
								
							icons.addElement(headToeIcon);
							changed = true;			   		
						}	
					}				
				}
				else {//not keyword, so add the options
					// A value that is not a keyword restores the entries by the same rules as the
					// non-signature keyword case.
					logger.log (2, "molecules", "--UI:SidesMolecule: type specified and set to standard or unspecified or not keyword syntax, keep/add 1-sided and head-to-toe");						
        
					//Readd the missing elements.
			        if (!menuItems.contains(rsrc.getString("one-sided")) && oneSidedMenuItem != null) {
						int index = menuItems.indexOf(rsrc.getString("Unspecified"));
						index++;
						menuItems.insertElementAt(oneSidedMenuItem, index);
	
						actionCommands.insertElementAt(oneSidedActionCommand, index);	

						icons.insertElementAt(oneSidedIcon, index);
						changed = true;
					}
										
					if (!menuItems.contains(rsrc.getString("two-sided-short-edge")) && headToeMenuItem != null) {
						menuItems.addElement(headToeMenuItem);

						actionCommands.addElement(headToeActionCommand);
								
						icons.addElement(headToeIcon);
						changed = true;			   		
					}				
				}

				// The menu is rebuilt only when an entry was added or removed.
				if (changed) {
					updateMenuObjects();
				}		
			}
		}
		else super.attrChangeNotify (attrIDO, printerHandle, info);
	}
	
	public void cleanupMolecule() {
    
        super.cleanupMolecule();
        
		logger.log( 2, "molecules", "--UI:SidesMolecule: cleanupMolecule()");
		
		// Removes the imposition-template observer after the superclass cleanup has run.
		model.attrDelObserver("imposition-template", objHandle, this);
	}		
}
