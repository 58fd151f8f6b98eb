package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppMimeMediaType;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppURI;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.SimpleID;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Panel that shows save-disposition as radio buttons and the members of save-info (location, name,
 * document format) as combo boxes and a text field. It mirrors the model through observers, and
 * selections from the user are written back into the model.
 */
public class PrintSaveMolecule extends AbstractMolecule implements ActionListener
{
	private Properties iconMap;
	private iModel model;
	private UIFrame uiFrame;

	//	Printing or Saving Molecule behaviour control
	private boolean syncInProgress = false;
	
	// Print Radio Buttons part of Molecule
	private JRadioButton[] radioButtons = null;
	/**
	 * Element i is the save-disposition value for radioButtons[i].
	 */
	private Vector radioCommands = new Vector();
	private CollectionID radioCid = null;
	
	// Save Location, Name, and Format part of Molecule
	private boolean saveInfoSupported = false;
	private boolean saveLocationSupported = false;
	private boolean saveNameSupported = false;
	private boolean saveFormatSupported= false;
	/**
	 * Parallel to the items of saveRepositoryComboBox. A String element is the "Unspecified"
	 * entry; every other element is the AttrValue to store.
	 */
	private Vector repositoryCommands = new Vector();	
	/**
	 * Parallel to the items of saveFormatComboBox, with the same String-for-"Unspecified" rule. It
	 * loses and regains the single-page TIFF entry together with the combo box.
	 */
	private Vector formatCommands     = new Vector();
	private CollectionID infoCid = null;
	private boolean saveNameIsUnspecified = false;

	// Molecule Visible Widgets
	private JLabel   saveRepositoryLabel  = new JLabel(rsrc.getString("SaveJobRepository"));
	private JLabel   saveLocationLabel    = new JLabel(rsrc.getString("SaveJobAs"));
	private JLabel   saveFormatLabel      = new JLabel(rsrc.getString("SaveFormat"));
	private JButton  editButton           = new JButton(rsrc.getString("Edit"));
	private Dimension editButtonSize 	  = null;
	private JComboBox saveRepositoryComboBox = new JComboBox();
	private JTextField saveLocationField  = new JTextField(25);
	private JComboBox saveFormatComboBox     = new JComboBox();


	
	private int printSaveIndex = -1;	// index of "print-save" value in save-disposition-supported
	
	// SINGLE_PAGE_TIFF
	private int      SinglePageTiffIndex	= -1; // index of "single page tiff" value in save-document-format-supported
	private AttrValue singlePageTiffCommand;
	private String singlePageTiffComboItem;

	/**
	 * True while the single-page TIFF entry is present in both formatCommands and the format combo
	 * box.
	 */
	private boolean SinglePageTiffOn 	= false;  // determines whether single-page-tiff option remains available

	private RepositoryMenuListener repositoryListener = new RepositoryMenuListener();
	private FormatMenuListener   formatListener   = new FormatMenuListener();
	
	//**************************************************
	//
	// PrintSaveMolecule()
	// Constructor
	//
	//**************************************************
	public PrintSaveMolecule(String moleculeName, iModel model, Properties iconMap)
	{
		// Defaults to an indent of -1 and builds the widgets at once.
		this(moleculeName, model, iconMap, new Integer(-1), true);		
	}

	/**
	 * With setup false the panel is left empty until setupMolecule is called.
	 */
	public PrintSaveMolecule(String moleculeName, iModel model, Properties iconMap, boolean setup)
	{
		this(moleculeName, model, iconMap, new Integer(-1), setup);		
	}

	//*****************************************************************
	//
	// PrintSaveMolecule()
	// Constructor
	//
	//*****************************************************************
	public PrintSaveMolecule(String moleculeName, iModel model, Properties iconMap,
						   		  Integer indent, boolean setup)
	{
		super(moleculeName, model, iconMap, indent);

		logger.log(2, "molecules", "--UI:PrintSaveMolecule constructor");
		// save away passed-in values
		this.model = model;
		this.iconMap = iconMap;
		
		uiFrame = com.cymelia.jxds.frontends.swingui.UIUtil.getUIFrame();
		
		// create the panel for this molecule
		if(jPan==null)
		{
			jPan = new JPanel();
			jPan.setLayout(new BorderLayout());
		}
		
		// define indentation around molecule
		jPan.setBorder(BorderFactory.createEmptyBorder(8,48,8,8));

		if(setup)
			setupMolecule();
		
	} //end PrintSaveMolecule


	//*****************************************************************
	//
	// setupMolecule
	//
	//*****************************************************************
	protected void setupMolecule()
	{
		logger.log(2, "molecules", "--UI:PrintSaveMolecule: setupMolecule()");
		String id = null;
		String UIText = null;
		AttrValue tmpAv, command;
		AttrNode tmpAn;
		
		// get job-save-disposition-supported attribute value
		AttrNode jobDispAttr = model.getAttr("job-save-disposition-supported", 80);

		// cleanup from last molecule setup
		cleanupMolecule();
		
		// remove any old data
	    radioCommands   = new Vector();	    
		repositoryCommands = new Vector();
		formatCommands    = new Vector();
		
		// Listeners are detached before the combo boxes are emptied, because removeAllItems
		// changes the selection, which fires action events. Detaching also keeps repeated setups
		// from registering the same listener twice.
		saveFormatComboBox.removeActionListener(formatListener);
		saveRepositoryComboBox.removeActionListener(repositoryListener);

		// reset the edit button and empty the repository and format combo boxes
		editButton.setMnemonic(((String)rsrc.getString("EditMnemonic")).charAt(0));
		// The edit button listener is removed here and added again further down, so each setup
		// leaves exactly one registration.
		editButton.removeActionListener(this);
		saveRepositoryComboBox.removeAllItems();
		saveFormatComboBox.removeAllItems();
		// -1 means the supported formats contain no single-page TIFF entry. It is recomputed in
		// the loop below.
		SinglePageTiffIndex = -1;
		
		if(jobDispAttr != null)
		{
			// The flags we'll need to know when to display which components.
			// Find supported values.
			for(int i=0; i<jobDispAttr.size(); i++)
			{
				id = ((IppKeyword)jobDispAttr.elementAt(i)).getValue();
				logger.log(2, "ui", "--UI:PrintSaveMolecule: job-save-disposition-supported=" + id);

				if(id.equals("save-disposition"))
				{
					// we support job-disposition-attribute commands.
					// and display each as radio button.
					// Get all attr values we support for job-save-disposition
					AttrNode saveAttr  = model.getAttr("save-disposition-supported", 80);
					
					Container tmpCont = new JPanel();
					tmpCont.setLayout(new BoxLayout(tmpCont, BoxLayout.Y_AXIS));
					JLabel title     = new JLabel(rsrc.getString("PrintOptions"));
					
					ButtonGroup group = new ButtonGroup();
					tmpCont.add(title);
					
					Vector saveDisp = new Vector();

					// The loop index j gives the same position in saveAttr, radioCommands,
					// saveDisp and radioButtons.
					for(int j=0; j<saveAttr.size(); j++)
					{	
						// get the value from the definition
						tmpAv = (AttrValue)saveAttr.elementAt(j);
						
						// save the current value as a command
						radioCommands.addElement(tmpAv);
						command = tmpAv;
						
						// save the current value as a text string for titling the button....
						id = ((IppKeyword)command).getValue();
						
						// set the index of the print-save value in the save-disposition-supported
						// vector, so we can disable the print-save button if single-page-tiff is the
						// save document format
						if(id.equals("print-save"))
							printSaveIndex = j;
						
						// ...and get localization
						UIText = rsrc.getString("ps-" + id);						
		
						// add value to buttons
						saveDisp.addElement(UIText);
					}
					radioButtons = new JRadioButton[saveDisp.size()];
					for(int j=0; j<saveDisp.size(); j++)
					{
						JRadioButton button = new JRadioButton((String)saveDisp.elementAt(j));
						button.addItemListener(new RadioListener());
						tmpCont.add(button);
						group.add(button);
						radioButtons[j] = button;
					}
					// This assumes save-disposition-supported has at least one value.
					title.setLabelFor(radioButtons[0]);
				
					// Get master collection for job-save-disposition
					// of the current job
					IppCollection collection = (IppCollection)model.getAttrValue("job-save-disposition", 
							model.getCurrentJobHandle());
					
					// get collection id
					radioCid = collection.getValue();
					model.completeCollection(radioCid);
					
					// reassert the originally specified attribute value.
					collection.setSpecified();
					model.setAttrValue("job-save-disposition", model.getCurrentJobHandle(),collection, false);
										
					// add whole container to the sub-panel
					jPan.add(tmpCont, BorderLayout.NORTH);
				}
				else if(id.equals("save-info"))
				{
					AttrNode saveInfo = model.getAttr("save-info-supported", 80);

					if (saveInfo != null)
					{
					    saveInfoSupported = true;
					    for(int j=0; j<saveInfo.size(); j++)
					    {
						id = ((IppKeyword)(AttrValue)saveInfo.elementAt(j)).getValue();
						logger.log(2, "ui", "--UI:PrintSaveMolecule:  save-info-supported=" + id);

						if (id.equals("save-location"))
						{
						    // We support save-location so we add a combo box with the values from
						    // save-location-supported

						    saveLocationSupported = true;						    
						    tmpAn = model.getAttr("save-location-supported", 80);
                                                    
						    // The "Unspecified" entry goes first in both the command vector and
						    // the combo box, so combo index i always maps to repositoryCommands
						    // element i. A String element marks this entry.
						    if(tmpAn.isUnspecifiable()) 
						    {
							logger.log(2, "ui", "--UI:PrintSaveMolecule:  save-location is unspecifiable");
							String unspecifiedText = rsrc.getString("Unspecified");
							repositoryCommands.addElement(unspecifiedText);
							saveRepositoryComboBox.addItem(unspecifiedText);
						    }

						    for(int k = 0; k<tmpAn.size(); k++)
						    {
							tmpAv = (AttrValue) tmpAn.elementAt(k);
							repositoryCommands.addElement(tmpAv);
							
							// If the Save Location String begins with "file:/" but not "file:///"
							// then replace the "file:/" prefix with "file:///"
							
							String saveLoc = ((IppURI)(Object)tmpAv).getValue().toString();

							if (saveLoc.startsWith("file:///") || !saveLoc.startsWith("file:/"))
							  ;
							else
							  saveLoc = new String("file:///" + saveLoc.substring(6));

							saveRepositoryComboBox.addItem(saveLoc);
						    }
						}
						else if (id.equals("save-name"))
						{
							saveNameSupported = true;
						}
						else if (id.equals("save-document-format"))
						{
						    saveFormatSupported= true;
						    
						    tmpAn = model.getAttr("save-document-format-supported", 80);
                                                    
						    // As with locations, the "Unspecified" entry takes index 0 in both
						    // formatCommands and the combo box, keeping their indices aligned.
						    if(tmpAn.isUnspecifiable()) 
						    {
							logger.log(2, "ui", "--UI:PrintSaveMolecule:  save-document-format is unspecifiable");
							String unspecifiedText = rsrc.getString("Unspecified");
							formatCommands.addElement(unspecifiedText);
							saveFormatComboBox.addItem(unspecifiedText);
						    }

						    for(int k = 0; k<tmpAn.size(); k++)
						    {
							tmpAv = (AttrValue) tmpAn.elementAt(k);
							formatCommands.addElement(tmpAv);
							
							String fmt   = ((IppMimeMediaType)tmpAv).getValue();
						  	saveFormatComboBox.addItem(rsrc.getString("format-" + fmt));							
							if (fmt.equals("application/X-single-page-tiff"))
							{
								// Make note of the command, index, and string in case we need it later.
								SinglePageTiffIndex = k;
								// Compensate for the unspecified index, if present
								if (tmpAn.isUnspecifiable())
									SinglePageTiffIndex++;
								
								singlePageTiffCommand  = tmpAv;
								singlePageTiffComboItem = rsrc.getString("format-" + fmt);
								SinglePageTiffOn = true;
							}

						    }
						}
					    }
					}
				}
			}
		}
		
		// Create the visible widgets for the save info part of the molecule
		// (all three panels share one layout)
		GridBagLayout lm1 = new GridBagLayout();
		GridBagConstraints gridBag1 = new GridBagConstraints();
		Container panel1 = new JPanel();
		panel1.setLayout(lm1);

		Container panel2 = new JPanel();
		panel2.setLayout(lm1);

		Container panel3 = new JPanel();
		panel3.setLayout(lm1);

		// Configure the constraints for laying out the molecule.	
		gridBag1.anchor = GridBagConstraints.NORTHWEST;
		gridBag1.fill = GridBagConstraints.HORIZONTAL;
		gridBag1.gridx = 1;
		gridBag1.gridy = GridBagConstraints.RELATIVE;
		gridBag1.gridwidth = GridBagConstraints.REMAINDER;
		gridBag1.gridheight = 1;
		gridBag1.insets = new Insets(0,0,0,0);
		gridBag1.weightx = 1.0;
		
		// Configure the widgets.
		// Labels and Combo boxes
		lm1.setConstraints(saveRepositoryLabel, gridBag1);		
		lm1.setConstraints(saveLocationLabel, gridBag1);
		lm1.setConstraints(saveFormatLabel, gridBag1);

		// "saveRepositoryLabel" is used for the repository combo box
		// "saveLocationLabel" is used for the save location text field with the edit button
		// "saveFormatLabel" is used for the save format combo box
		saveRepositoryLabel.setLabelFor(saveRepositoryComboBox);
		saveLocationLabel.setLabelFor(saveLocationField);
		saveFormatLabel.setLabelFor(saveFormatComboBox);
				
		// Configure the text field.
		gridBag1.gridwidth = GridBagConstraints.RELATIVE;
		// Text field leaves the last column for the edit button
		lm1.setConstraints(saveLocationField, gridBag1);
		// inset the combo boxes on the right by the width of the edit button
		if (editButtonSize != null)
			gridBag1.insets = new Insets(0,0,0,(int) (editButtonSize.getWidth()+8));
		else
			gridBag1.insets = new Insets(0,0,0,(int) (editButton.getPreferredSize().getWidth()+8));

		lm1.setConstraints(saveFormatComboBox, gridBag1);
		lm1.setConstraints(saveRepositoryComboBox, gridBag1);
		// cannot edit the text directly
		saveLocationField.setEditable(false);
				
		
		// and the edit button
		gridBag1.anchor = GridBagConstraints.CENTER;
		gridBag1.gridx = 3;
		gridBag1.gridwidth = GridBagConstraints.REMAINDER;
		gridBag1.insets = new Insets(0,8,0,0);
		gridBag1.weightx = 0;
		gridBag1.fill = GridBagConstraints.NONE;
		editButton.addActionListener(this);
		lm1.setConstraints(editButton, gridBag1);


		// Add the Repository widgets
		panel1.add(saveRepositoryLabel);
		panel1.add(saveRepositoryComboBox);

		// Add the Location widgets
		// the text for the save name
		panel2.add(saveLocationLabel);
		panel2.add(saveLocationField);
		
		// and the edit button to launch the save location dialog
		panel2.add(editButton);
		
		// Add the Format widgets
		panel3.add(saveFormatLabel);
		panel3.add(saveFormatComboBox);

		
		// is saving info supported?
		if(saveInfoSupported && radioCid != null) {
			// Access information in the collection
			// If save-info is empty, construct it
			
			AttrValue saveInfo = ((SimpleID)radioCid).getAttr(new AttrIDO("save-info")).getValue();
			Ipp1SetOfCollection lSaveInfo = (Ipp1SetOfCollection) saveInfo;
			
			// An empty save-info set gets one new member collection, so elementAt(0) below always
			// exists. It is marked unspecified so it is not reported as a user choice.
			if (lSaveInfo.size() == 0)
			{
				CollectionID tmpCid = model.createCollection(19,false);	
				lSaveInfo.addElement(new IppCollection(tmpCid));
				saveInfo.setUnspecified(); // No need to send this back
				model.setAttrValue("save-info", ((SimpleID)radioCid).getID(), saveInfo, false);
			}
				
			// Initialize the list of save-info member attributes
			infoCid = ((IppCollection) lSaveInfo.elementAt(0)).getValue();
			
			model.completeCollection(infoCid);

			if (saveLocationSupported)
			{
			    saveInfo = ((SimpleID)infoCid).getAttr(new AttrIDO("save-location")).getValue();
			    
			    // For a non-editable JComboBox, setSelectedItem ignores a value that is not in the
			    // list. If the list is not unspecifiable, no "Unspecified" item exists and the
			    // selection stays unchanged.
			    if (saveInfo.isUnspecified())
			    	saveRepositoryComboBox.setSelectedItem(rsrc.getString("Unspecified"));
				else
				{
					String saveLoc = ((IppURI)(Object)saveInfo).getValue().toString();

					if (saveLoc.startsWith("file:///") || !saveLoc.startsWith("file:/"))
					  ;
					else
					  saveLoc = new String("file:///" + saveLoc.substring(6));

					saveRepositoryComboBox.setSelectedItem(saveLoc);
			    }
				    
				// listen for repository selections
				saveRepositoryComboBox.addActionListener(repositoryListener);
			}
			
			if (saveNameSupported)
			{
			    saveInfo = ((SimpleID)infoCid).getAttr(new AttrIDO("save-name")).getValue();
			    
				// The text field shows the stored name, or the job-name hint when the name is
				// unspecified. saveNameIsUnspecified tells the edit dialog which of the two it is
				// showing.
				String saveName = ((StringPrimitive)saveInfo).getValue();
			    saveLocationField.setText(saveName);
			    saveNameIsUnspecified = saveInfo.isUnspecified();
				// Show the job name hint if it is unspecified
				if (saveNameIsUnspecified)
					saveLocationField.setText(rsrc.getString("UseJobNameString"));
					}
			
			if (saveFormatSupported)
			{
		    	saveInfo = ((SimpleID)infoCid).getAttr(new AttrIDO("save-document-format")).getValue();
			    
		    	if (saveInfo.isUnspecified())
				{
					saveFormatComboBox.setSelectedItem(rsrc.getString("Unspecified"));
					// print-save stays selectable unless the format is single-page TIFF.
					if (printSaveIndex != -1)
						radioButtons[printSaveIndex].setEnabled(true);					
				}
		    	else 
				{
					String fmt   = ((IppMimeMediaType)saveInfo).getValue();					
					String string = rsrc.getString("format-" + fmt);
					saveFormatComboBox.setSelectedItem(string);				
					
					// If save-document-format is single_page_tiff, disable the print-save button
					if (printSaveIndex != -1)
					{
						// Disable print save button if single page tiff
						if (fmt.equals("application/X-single-page-tiff"))
							radioButtons[printSaveIndex].setEnabled(false);
						else
							radioButtons[printSaveIndex].setEnabled(true);
					}
				}
				// The listener is attached only after the initial selection, so that
				// setSelectedItem call is not echoed back into the model.
				saveFormatComboBox.addActionListener(formatListener);
			} 
			
            JPanel descr = new JPanel(new BorderLayout());
            descr.setBorder(new EmptyBorder(0, 32, 0, 0));
                
            // Only panels for supported members are added. An unsupported member shows no widgets.
            if (saveLocationSupported)
				descr.add(panel1, BorderLayout.NORTH);
			if (saveNameSupported)
				descr.add(panel2, BorderLayout.CENTER);			
			if (saveFormatSupported)
				descr.add(panel3, BorderLayout.SOUTH);
				 
			jPan.add(descr, BorderLayout.CENTER);			
		}
		
		// nothing more to show without a save disposition collection
		if (radioCid == null)
			return;

		// retrieve and display the current save disposition,
		// defaulting to "none" if it is unspecified
		AttrValue jobDisposition = ((SimpleID)radioCid).getAttr(new AttrIDO("save-disposition")).getValue();
		
		// An unspecified disposition is treated as "none".
		if(jobDisposition.isUnspecified())
		{
			jobDisposition = new IppKeyword("none");
			model.setAttrValue("save-disposition", ((SimpleID)radioCid).getID(), jobDisposition, false);		
		}
		
		String value = ((IppKeyword)jobDisposition).getValue();

		// and find the localized string to display it (here)
		UIText = rsrc.getString("ps-" + value);
		
		// Display the selected button. If there is no text associated 
		// with the value, select the first button
		if(UIText != null && UIText.length() > 0)
			setSelectedRadioButton(UIText);
		else
			radioButtons[0].setSelected(true);
		
		// Add or remove the single page tiff format
		// from the formats combo box depending on the value
		// of the save disposition. If print-save
		// is selected, remove it from the combo box
		if (SinglePageTiffIndex != -1)	
		{
			// If PRINT_SAVE and tiff is currently in the combo box, remove it
			if (value.equals("print-save") && SinglePageTiffOn)
			{
				// The entry is removed from formatCommands and from the combo box at the same
				// index, so every other combo index still maps to its command. Because later
				// entries shift down by one, inserting at the same index later restores the
				// original order.
				formatCommands.removeElementAt(SinglePageTiffIndex);
				saveFormatComboBox.removeItemAt(SinglePageTiffIndex);
				SinglePageTiffOn = false;
			}
			// Else if not print_save and tiff is not in the combo box, add it
			else if (!value.equals("print-save") && !SinglePageTiffOn)
			{				
				formatCommands.insertElementAt(singlePageTiffCommand,SinglePageTiffIndex);
				saveFormatComboBox.insertItemAt(singlePageTiffComboItem,SinglePageTiffIndex);
				SinglePageTiffOn = true;
			}
		}
		// Register for changes to the Save Disposition value
		model.attrAddObserver("save-disposition", ((SimpleID)radioCid).getID(), this);
		
		// Register for save info changes
		if(saveNameSupported)
			model.attrAddObserver("save-name", ((SimpleID)infoCid).getID(), this);
		if (saveFormatSupported)
			model.attrAddObserver("save-document-format", ((SimpleID)infoCid).getID(), this);
		if (saveLocationSupported)
			model.attrAddObserver("save-location", ((SimpleID)infoCid).getID(), this);
	
	} // end setupMolecule()

	//*****************************************************************
	//
	// cleanupMolecule
	//
	//*****************************************************************
	public void cleanupMolecule()
	{
		// Removes all three save-info observers whenever infoCid is set, including those never
		// registered.
		super.cleanupMolecule();
		logger.log(2, "molecules", "--UI:PrintSaveMolecule: cleanupMolecule()");
		
		// remove observers
		if(radioCid!=null)
			model.attrDelObserver("save-disposition", ((SimpleID)radioCid).getID(), this);
		if(infoCid!=null) {
			model.attrDelObserver("save-name", ((SimpleID)infoCid).getID(), this);
			model.attrDelObserver("save-document-format", ((SimpleID)infoCid).getID(), this);
			model.attrDelObserver("save-location", ((SimpleID)infoCid).getID(), this);
		}
			
		
	}//end cleanupMolecule

	// implement ActionListener of editButton
	public void actionPerformed(ActionEvent e)
	{
		logger.log(2, "molecules", "--UI:PrintSaveMolecule: actionPerformed called");
		// launch dialog
		SaveLocationDialog dialog = new SaveLocationDialog(uiFrame, 
											saveLocationField.getText(),
											saveNameIsUnspecified);
		// process new result
		if(dialog.getResult())
		{
			// set the name in the text field
			saveLocationField.setText(dialog.getLocn());
			saveNameIsUnspecified = dialog.getIsUnspecified();
			
			// set the value in the model
			AttrValue saveName = new IppName(dialog.getLocn());
			
			if (saveNameIsUnspecified)
				saveName.setUnspecified();
			else 
				saveName.setSpecified();
			
			model.setAttrValue("save-name", ((SimpleID)infoCid).getID(), saveName, false);
			setSaveInfoSpecified();
		}
	}

	// Listen for Save Location Repository combo selections
	class RepositoryMenuListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent e)
		{
			String id = null;
			AttrValue command = null;
			logger.log(2, "molecules", "--UI:PrintSaveMolecule: RepositoryMenuListener called");

			if(!syncInProgress) 
			{
				id = "save-location";

				int index = ((JComboBox)e.getSource()).getSelectedIndex();
			
				// make sure we're dealing with known combo box values
				if(index == -1) return;

				// get the command at the specified index from
				// the vector containing commands.
				Object selected = repositoryCommands.elementAt(index);
			
				// update the model
				if (selected instanceof String)
				{
					// infoCid is set only when save-info is shown. This listener is attached only
					// in that case.
					command = model.getAttrValue(id, ((SimpleID)infoCid).getID());
										
					// the "Unspecified" entry marks the current value unspecified
					command.setUnspecified();
				}
				else
				{
					// assert the command as "specified"
					command = (AttrValue)selected;
					command.setSpecified();
				}
			
				model.setAttrValue(id,((SimpleID)infoCid).getID(), command, false);		
				setSaveInfoSpecified();
		    }
		}
	} // end class RepositoryMenuListener


	// Listen for Format Selection combo selections
	class FormatMenuListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent e)
		{
			String id = null;
			AttrValue command = null;

			// Combo selection changes made inside attrChangeNotify also fire this listener. The
			// flag stops them from being written back.
			if(!syncInProgress) 
			{
			logger.log(2, "molecules", "--UI:PrintSaveMolecule: FormatMenuListener called");
			
			id = "save-document-format";

			int index = ((JComboBox)e.getSource()).getSelectedIndex();
			
			// make sure we're dealing with known combo box values
			if(index == -1) return;
			
			command = null;
			
			// get the command at the specified index from
			// the vector containing commands.
			Object selected = formatCommands.elementAt(index);
			
			// update the model
			if (selected instanceof String)
			{
				command = model.getAttrValue(id, ((SimpleID)infoCid).getID());
				// the "Unspecified" entry marks the current value unspecified
				command.setUnspecified();
			}
			else
			{
				// assert the command as "specified"
				command = (AttrValue)selected;
				command.setSpecified();
			}
			
			model.setAttrValue(id, ((SimpleID)infoCid).getID(), command, false);
			setSaveInfoSpecified();
		    }
		}
	} // end class FormatMenuListener

	/**
	 * Enables or disables the save widgets on every selection, including during sync. The model is
	 * written only outside sync.
	 */
	class RadioListener implements ItemListener 
	{ 
		public void itemStateChanged(ItemEvent evt){ 
			if (evt.getStateChange() == ItemEvent.SELECTED) 
			{ 
				// get index
				Object tmp = radioCommands.elementAt(getSelectedRadioButtonIndex()); 
				String tmpVal = ((IppKeyword) tmp).getValue();
				
				logger.log(2, "molecules", "--UI:PrintSaveMolecule: RadioListener called, button selected=" + tmpVal);
				
				// if none button, disable other stuff
				if(tmpVal.equals("none"))
				{
					saveRepositoryLabel.setEnabled(false);
					saveRepositoryComboBox.setEnabled(false);
					saveLocationLabel.setEnabled(false);
					saveLocationField.setEnabled(false);
					editButton.setEnabled(false);
					saveFormatLabel.setEnabled(false);
					saveFormatComboBox.setEnabled(false);
				}
				else
				{
					saveRepositoryLabel.setEnabled(true);
					saveRepositoryComboBox.setEnabled(true);
					
					saveLocationLabel.setEnabled(true);
					saveLocationField.setEnabled(true);
					editButton.setEnabled(true);
					
					saveFormatLabel.setEnabled(true);
					saveFormatComboBox.setEnabled(true);
				}
				// update model value if we're not synching
				if(!syncInProgress)
				{
					AttrValue tmpAttr = (AttrValue)tmp;
					model.setAttrValue("save-disposition", ((SimpleID)radioCid).getID(), tmpAttr, false);
					setSaveInfoSpecified();
				}
			} // end if item is selected 
		}// end itemStateChanged 
	} // end class RadioListener 
  

	/* setSaveInfoSpecified() is called from 
	*	1.the format and repository combo box listeners
    *   2.the save disposition radio buttons
	*	3.the edit button of the save name.
	*  It checks if any of the save_location, save_name, or 
	* save_document_format is not unspecified and then sets the 
	* save_info attribute to specified. Else the attribute is
    * set to unspecified */
	private void setSaveInfoSpecified()

	{
	       if(saveInfoSupported) {
			logger.log(2, "molecules", "--UI:PrintSaveMolecule: setSaveInfoSpecified");
			
			// Retrieve the unspecified status from saveInfo in the printing collection
			AttrValue saveInfo = ((SimpleID)radioCid).getAttr(new AttrIDO("save-info")).getValue();	
			boolean beginSaveInfoSet = !saveInfo.isUnspecified();
			logger.log(2, "molecules", "--UI:PrintSaveMolecule: beginning, save-info specified = " +
            						 beginSaveInfoSet);
			 
			// Retrieve the current value of the save disposition, we take action
			// based upon the value.

  		      	AttrValue tmpValue = ((SimpleID)radioCid).getAttr(new AttrIDO("save-disposition")).getValue();
			String tmpStr = ((IppKeyword)tmpValue).getValue();
			logger.log(2, "molecules", "--UI:PrintSaveMolecule:  save-disposition value = " + 
								tmpStr);
			if (tmpStr.equals("none"))
			{
				// if the save-info attribute is not set to unspecified, 
                                // inform the job ticket of the change
				if(beginSaveInfoSet) {
					saveInfo.setUnspecified(); // Do not send this back because the save disposition
					                           // is "none"
					logger.log(2, "molecules", "--UI:PrintSaveMolecule: setting save-info to unspecified");
					model.setAttrValue("save-info", ((SimpleID)radioCid).getID(), saveInfo, false);
				}
			}
			else 
// Any save disposition other than none means we must send one of the members
// of the save-info attribute collection
			{

				boolean saveLocationUnspecified = true;
				boolean saveNameUnspecified = true;
				boolean saveFormatUnspecified = true;
				
				if (saveLocationSupported)
				{
					tmpValue = ((SimpleID)infoCid).getAttr(new AttrIDO("save-location")).getValue();
					
					logger.log(2, "molecules", "--UI:PrintSaveMolecule:  save-location unspecified = " +
						       tmpValue.isUnspecified());
					
					saveLocationUnspecified = tmpValue.isUnspecified();
				}
				
				if (saveNameSupported)
				{
					tmpValue = ((SimpleID)infoCid).getAttr(new AttrIDO("save-name")).getValue();
					
					logger.log(2, "molecules", "--UI:PrintSaveMolecule:  save-name unspecified = " +
						       tmpValue.isUnspecified());
					
					saveNameUnspecified = tmpValue.isUnspecified();
				}
				
				if (saveFormatSupported)
				{
					tmpValue = ((SimpleID)infoCid).getAttr(new AttrIDO("save-document-format")).getValue();
					
					logger.log(2, "molecules", "--UI:PrintSaveMolecule:  save-document-format unspecified = " +
						       tmpValue.isUnspecified());
					
					saveFormatUnspecified = tmpValue.isUnspecified();
				}
				
				// if all the data is unspecified, 
				// send the unspecified save info back.
				if (saveLocationUnspecified && saveNameUnspecified && saveFormatUnspecified)
				{
					saveInfo.setUnspecified();
					logger.log(2, "molecules", "--UI:PrintSaveMolecule: setting save-info to unspecified");
					model.setAttrValue("save-info", ((SimpleID)radioCid).getID(), saveInfo, false);
				}
				else if (!(saveLocationUnspecified && saveNameUnspecified && saveFormatUnspecified))
				{
					// At least one piece of data has been specified so send the specified save info back
					saveInfo.setSpecified();
					logger.log(2, "molecules", "--UI:PrintSaveMolecule: setting save-info to specified");
					model.setAttrValue("save-info", ((SimpleID)radioCid).getID(), saveInfo, false);
				}

			} // else for tmpStr.equals("none")
			boolean endSaveInfoSet= !saveInfo.isUnspecified();
			logger.log(2, "molecules", "--UI:PrintSaveMolecule: end, save-info specified = " +
						 endSaveInfoSet);

		} // if(saveInfoSupported)
	} // end setSaveInfoSpecified()

	//*****************************************************************
	//
	// getSelectedRadioButtonIndex
	//
	//*****************************************************************
	private int getSelectedRadioButtonIndex()
	{
		// Returns -1 if no button is selected.
		for(int i=0; i<radioButtons.length; i++)
		{
			if(!radioButtons[i].isSelected())
				continue;
			return i;
		}
		return -1;
	}

	//*****************************************************************
	//
	// setSelectedRadioButton
	//
	//*****************************************************************
	private void setSelectedRadioButton(String buttonText)
	{
		for (int i=0; i<radioButtons.length; i++)
			if(radioButtons[i].getText().equals(buttonText))
			{
				radioButtons[i].setSelected(true);
				return;
			}
		// if we haven't set a button, set the default one
		radioButtons[0].setSelected(true);			
		return;
	}

    public JButton getButton()
    {
    	return editButton;
    }
    
    /**
     * Rebuilds the whole molecule so the combo box insets use the new button width. setupMolecule
     * runs cleanupMolecule first, so observers are not duplicated.
     */
    public void setButtonSize(Dimension buttonSize)
    {
		logger.log(2, "molecules", "--UI:PrintSaveMolecule: setButtonSize(), calls setupMolecule()");
	    editButton.setPreferredSize(buttonSize);
    		editButtonSize = buttonSize;
    		setupMolecule();
    }

	//*****************************************************************
	//
	// attrChangeNotify
	// Public method called when a watched attribute changes.
	// This method is responsible for determining
	// which button is now selected.
	// Don't reset the model here, since this is just a notification
	//
	//*****************************************************************
	public void attrChangeNotify(AttrIDO aIdo, int id, AttrValue attr)
	{
		logger.log(2, "molecules", "--UI:PrintSaveMolecule: attrChangeNotify called for: " +
						  aIdo.getID());
		String value = null;
		String UIText = null;

		// Any changes in this molecule get reflected in the UI.		
		syncInProgress = true;
		
		if (aIdo.getID().equals("save-disposition"))
		{
			value = ((IppKeyword)attr).getValue();
		
			// get localization
			UIText = rsrc.getString("ps-" + value);

			setSelectedRadioButton(UIText);
			
			// This keeps the same rule as setupMolecule: the single-page TIFF format is offered
			// only while the disposition is not "print-save". The command vector and the combo box
			// are changed together.
			if (SinglePageTiffIndex != -1)
			{
				// If PRINT_SAVE and tiff is currently in the combo box, remove it
				if (value.equals("print-save") && SinglePageTiffOn)
				{
					formatCommands.removeElementAt(SinglePageTiffIndex);
					saveFormatComboBox.removeItemAt(SinglePageTiffIndex);
					SinglePageTiffOn = false;
				}
				// Else if not print_save and tiff is not in the combo box, add it
				else if (!value.equals("print-save") && !SinglePageTiffOn)
				{	
					formatCommands.insertElementAt(singlePageTiffCommand,SinglePageTiffIndex);
					saveFormatComboBox.insertItemAt(singlePageTiffComboItem,SinglePageTiffIndex);
					SinglePageTiffOn = true;
				}
			}
			
		}
		else if (aIdo.getID().equals("save-location"))
		{
			// Uses the same file URI rewrite as setupMolecule so the string matches a combo item.
			if (attr.isUnspecified())
				saveRepositoryComboBox.setSelectedItem(rsrc.getString("Unspecified"));
			else
			{
				String saveLoc = ((IppURI)(Object) attr).getValue().toString();

				if (saveLoc.startsWith("file:///") || !saveLoc.startsWith("file:/"))
				    ;
				else
				    saveLoc = new String("file:///" + saveLoc.substring(6));
				
				saveRepositoryComboBox.setSelectedItem(saveLoc);
			}
		}
		else if (aIdo.getID().equals("save-name"))
		{	
			value = ((StringPrimitive) attr).getValue();

			saveLocationField.setText(value);
			saveNameIsUnspecified = attr.isUnspecified();
			
			// Show the job name hint if it is unspecified
			if (saveNameIsUnspecified)
				saveLocationField.setText(rsrc.getString("UseJobNameString"));
		}
		else if (aIdo.getID().equals("save-document-format"))
		{
			{
				if (attr.isUnspecified())
				{
					saveFormatComboBox.setSelectedItem(rsrc.getString("Unspecified"));
					
					// print-save is enabled while no format is specified
					if (printSaveIndex != -1)
						radioButtons[printSaveIndex].setEnabled(true);					
				}					
				else
				{
					String fmt = ((IppMimeMediaType) attr).getValue();					
					String string = rsrc.getString("format-" + fmt);
					saveFormatComboBox.setSelectedItem(string);

					// If save-document-format is single_page_tiff, disable the print-save button
					if (printSaveIndex != -1)
					{
						// Disable print save button if single page tiff
						if (fmt.equals("application/X-single-page-tiff"))
							radioButtons[printSaveIndex].setEnabled(false);
						else
							radioButtons[printSaveIndex].setEnabled(true);
					}
				}
			}
		}
		
		syncInProgress = false;

	} // end attrChangeNotify

} // end PrintSaveMolecule
