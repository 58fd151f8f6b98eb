package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfInteger;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  This class is the 'Choose a Page' dialog box used for adding, and editing
 *  items on the Chapter Starts table.
 *
 *  <p>This dialog allows selecting a page number for a new chapter start
 *  position. A SpinBox widget is used to specify the page number. If the
 *  OK button is pressed, the page is added to the list of chapter starts.
 *  When the Apply button is pressed, the page is added, but the dialog does not
 *  close. The user can change page numbers and press Apply again to add
 *  more positions to the chapter start list.</p>
 *
 *  <p>If in Edit mode, the Apply button does not appear in this dialog,
 *  since there is only one chapter start being edited. Pressing OK
 *  replaces the edited chapter start with the new value.</p>
 *
 */
public class ChapterStartsDialog extends JDialog implements ActionListener,
                                      ChangeListener {

  private Logger           logger;                   // for debugging only
  private LocalizedResources   rsrc            = new LocalizedResources("com.cymelia.jxds.frontends.swingui.SpecialPagesTab");
  private SpinBox              spinBox         = null;
  private String               attrName        = "force-front-side";
  private UIFrame              uiFrame;
  private iModel             model;
  private Properties           iconMap;
  private Vector               curSetVector    = null;

  private boolean              okAdds          = true;
  private SpecialPagesTab	   specialPagesTab;
  private boolean 			   newChapterStart = true;
  private int 				   editSetIndex = -1;

  /**
   * Creates a new chapter start dialog box.
   *
   * @param   frame       the frame containing the dialog box
   * @param   model       the iModel to use
   * @param   iconMap     the map containing icon image files
   * @param   specialPagesTab  the Special Pages Panel
   */
  public ChapterStartsDialog(UIFrame frame, iModel model,
                       Properties iconMap, SpecialPagesTab specialPagesTab) {
    // A chapter start of -1 selects add mode. The edit index is then never used.
    this (frame, model, iconMap, -1, -1, specialPagesTab);
  }


  /**
   * Creates a new chapter start dialog box for editing.
   *
   * @param   uiFrame       the frame containing the dialog box
   * @param   model       the iModel to use
   * @param   iconMap     the map containing icon image files
   * @param   chapterStart   the chapter start page number to edit
   * @param   editSetIndex   the index into the chapter starts set for edit
   * @param   specialPagesTab  the Special Pages Panel
   */
  public ChapterStartsDialog(UIFrame uiFrame, iModel model,
                       Properties iconMap, int chapterStart, int editSetIndex,
                       SpecialPagesTab specialPagesTab) {
	// The dialog is modal, so the setVisible(true) call at the end of this constructor does not
	// return until the dialog is hidden.
	super(uiFrame, true);
    this.uiFrame = uiFrame;
    this.model = model;
    this.iconMap = iconMap;
    this.specialPagesTab = specialPagesTab;

    logger = Logger.getInstance();

    logger.log(2, "specialPages", "--UI:ChapterStartsDialog constructor");

    setTitle(rsrc.getString("ChapterStarts"));

    int value = 1;

    // Any value other than -1 switches to edit mode. The spinner starts at that page, and the
    // Apply button is left out.
    if (chapterStart != -1) {
        logger.log(2, "specialPages", "--UI:ChapterStartsDialog: edit chapter start of " + chapterStart + " at set index " + editSetIndex);
    	value = chapterStart;
        newChapterStart = false;
        this.editSetIndex = editSetIndex;
    }

    Container c = new JPanel(new BorderLayout());

    JPanel midP = new JPanel();
    midP.setLayout(new GridBagLayout());
    midP.setBorder(BorderFactory.createEmptyBorder(8,8,40,8));
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    // A gridheight of 0 is GridBagConstraints.REMAINDER, so the icon spans all the rows beside it.
    gbc.gridheight = 0;
    gbc.insets = new Insets(0,0,0,8);
    ImageIcon imIcon = specialPagesTab.getIcon("chapter-starts");
    if (imIcon != null) {
        JLabel iconImage = new JLabel(imIcon);
        midP.add(iconImage, gbc);
    }
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 1;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.insets = new Insets(0,0,0,0);
    gbc.weightx = 1;
    JLabel promptForValue = new JLabel(rsrc.getString("StartPage"));
    promptForValue.setFont(promptForValue.getFont().deriveFont(Font.BOLD));
    midP.add(promptForValue, gbc);

    // This cast assumes the supported value for the attribute is always a range of integers.
    IppRangeOfInteger rangeOfInt =
        (IppRangeOfInteger)model.getAttrValue(attrName + "-supported", model.getCurrentJobHandle());

    int minValue = rangeOfInt.getMinValue();
    int maxValue = rangeOfInt.getMaxValue();
    // The spinner is made one character wider than the longer bound. For example, min 1 and max
    // 999 give digit counts 1 and 3, so the width is 4.
    int lowerDigits = (new Integer(minValue)).toString().length();
    int upperDigits = (new Integer(maxValue)).toString().length();

    // This starting value is always overwritten below. The floor of 3 is applied afterwards.
    int spindigits = 3;
    if (lowerDigits > upperDigits) {
        spindigits  = lowerDigits + 1;
    }
    else {
        spindigits = upperDigits + 1;
    }

    // min number of characters is 3.
    if (spindigits < 3) {
        spindigits = 3;
    }
    spinBox = new SpinBox(minValue, maxValue, value, 1, spindigits);

    midP.add(spinBox, gbc);
    c.add(midP, BorderLayout.CENTER);

    // create button panel
    JPanel btnP = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    btnP.setBorder(new EmptyBorder(0, 16, 0, 3));
		JButton okB     = new JButton(rsrc.getString("OK"));
		JButton cancelB = new JButton(rsrc.getString("Cancel"));
		JButton applyB  = new JButton(rsrc.getString("Apply"));

		okB.addActionListener(this);
		okB.setActionCommand("OK");
		okB.setMnemonic(rsrc.getString("OKMnemonic").charAt(0));
		cancelB.addActionListener(this);
		cancelB.setActionCommand("Cancel");
                cancelB.setMnemonic(rsrc.getString("CancelMnemonic").charAt(0));
		applyB.addActionListener(this);
		applyB.setActionCommand("Apply");
		applyB.setMnemonic(rsrc.getString("ApplyMnemonic").charAt(0));

    btnP.add(okB);
    btnP.add(cancelB);
    if (newChapterStart) {
    	btnP.add(applyB);
    }
    c.add(btnP, BorderLayout.SOUTH);

    Vector components = new Vector();
    components.addElement(okB);
    components.addElement(cancelB);
    if (newChapterStart) {
    	components.addElement(applyB);
    }
    Dimension prefSize = UIUtil.getMaxWidth(components);
    okB.setPreferredSize(prefSize);
    cancelB.setPreferredSize(prefSize);
    if (newChapterStart) {
    	applyB.setPreferredSize(prefSize);
    }

    // Enter triggers OK. Right after Apply, this only closes the dialog, because okAdds is false.
    getRootPane().setDefaultButton(okB);
    getContentPane().add(c);
    // The dialog must be packed before positioning so that its final size is known.
    pack();
    UIUtil.positionWindow(this);

    // get the current set of chapter starts and make a Vector of values
    Ipp1SetOfInteger chapterStarts =
        (Ipp1SetOfInteger)model.getAttrValue(attrName, model.getCurrentJobHandle());

    // Duplicate checks compare these strings with String.valueOf of the spinner value. They rely
    // on IppInteger.toString giving the same decimal text.
    if (!((AttrValue)chapterStarts).isUnspecified()) {
      curSetVector = new Vector();
      for (int i = 0; i < ((ListPrimitive)chapterStarts).size(); i++) {
        String curElem =
          (((IppInteger)((ListPrimitive)chapterStarts).elementAt(i))).toString();
        curSetVector.addElement(curElem);
      }
      if (!newChapterStart) {
      	// The page being edited is removed from the duplicate list. Pressing OK on an unchanged
      	// value then replaces it with itself instead of reporting a duplicate. Only the first
      	// matching entry is removed.
      	curSetVector.removeElement(String.valueOf(chapterStart));
      }
    }
    else {
      // When the attribute is unspecified, the list is empty and no value counts as a duplicate.
      curSetVector = new Vector();
    }

    // add a listener to update the okAdds flag
    // this will ensure that after entering one or more values using Apply
    // then making changes to the SpinBox and pressing OK it adds those values
    // if no changes are made to the Spinbox and OK has just been pressed
    // then that does nothing, as intended.
    spinBox.addChangeListener(this);


    // Closing the window from the title bar goes through doClose, the same as Cancel.
    addWindowListener(new MyWindowAdapter(this));

		// This call blocks until doClose hides the dialog.
		setVisible(true);
  }

  /**
   *Action performed method for this dialog's buttons.
   *
   *@param   evt  the button action event
   */
  public void actionPerformed(ActionEvent evt) {
    String cmd = evt.getActionCommand();
    logger.log(2, "specialPages", "--UI:ChapterStartsDialog: actionPerformed, command=" + cmd);

		if (cmd.equals("OK") || cmd.equals("Apply") ) {
			if (cmd.equals("OK")) {
				boolean closeDialog = true;

                                // If Apply was pressed and the spinner has not changed since, OK
                                // closes without adding. Adding again would report the value just
                                // applied as a duplicate.
                                if (okAdds) {
                                    // A duplicate returns false, which keeps the dialog open for
                                    // another value.
                                    closeDialog = addChapterStart();
                                }
				if (closeDialog) {
                			doClose();
                		}

			 }
	 		else {
                		// The result is ignored. On a duplicate the error has already been shown,
                		// and Apply leaves the dialog open either way.
                		addChapterStart();
                                // never close the dialog when Apply is pressed.
                		// after pressing Apply the very next press of OK should
                		// take its default action of the user having pressed Enter
                		// and close the dialog.
                		// To do this then turn this flag off until someone makes
                		// a change to the spin box.
                                okAdds = false;
                	}
		} else if (cmd.equals("Cancel")) {
			doClose();
		}
  }

  /**
   * The stateChanged method of the changeEvent listener
   * Update flag indicating that the SpinBox has been changed
   *
   * @param  evt   ChangeEvent object
   */
  public void stateChanged(ChangeEvent evt) {
  	// If there is a change in the spinbox indicate that the next press
  	// of OK should add in the current value of the spinbox before closing
  	// the dialog
        okAdds = true;
  }


  /**
   * The owner is passed in explicitly because this nested class is static.
   */
  static class MyWindowAdapter extends WindowAdapter {
    private final ChapterStartsDialog owner;
    MyWindowAdapter(ChapterStartsDialog owner) {
      this.owner = owner;
    }
    public void windowClosing(WindowEvent event){
      owner.doClose();
    }
  }

  /**
   *  Cleans up after the dialog.
   */
  private void doClose() {
    // This only logs the current set and hides the dialog. Values already written by Apply stay in
    // the model, even after Cancel.
    Ipp1SetOfInteger chapterStarts =
        (Ipp1SetOfInteger)model.getAttrValue(attrName, model.getCurrentJobHandle());

	String temp = null;
	for (int i = 0; i < (((ListPrimitive)chapterStarts).size()); i++) {
		temp = ((IppInteger)(((ListPrimitive)chapterStarts).elementAt(i))).toString();
		logger.log(2, "specialPages", "--UI:ChapterStartsDialog: doClose: chapterStart at " + temp);
	}

    setVisible(false);
  }

  /**
   *  Adds a new chapter start position.
   */
  private boolean addChapterStart() {
    logger.log(2, "specialPages", "--UI:ChapterStartsDialog: addChapterStart()");

    // The set is fetched from the model on every call, so each add works on the latest stored
    // list.
    Ipp1SetOfInteger chapterStarts =
      (Ipp1SetOfInteger)model.getAttrValue(attrName, model.getCurrentJobHandle());

    // get the value from the spin box
    String value = String.valueOf(spinBox.getCurrentValue());

    // check for a duplicate value
    // If the value is a duplicate then issue an error and fail.
    // Otherwise just add it.
	if (!curSetVector.contains(value)) {
          logger.log(2, "specialPages", "--UI:ChapterStartsDialog: add chapter start on page " + value);

          int intStart = (Integer.valueOf(value)).intValue();

          if (newChapterStart) {
          	// In add mode the value also goes into the duplicate list, so a later Apply with the
          	// same page is rejected.
          	chapterStarts.addElement(new IppInteger(intStart));
          	curSetVector.addElement(value);
          }
          else {
        	// In edit mode the value replaces the element at editSetIndex. That index must point
        	// at the edited page within the current set.
        	chapterStarts.setElementAt(new IppInteger(intStart), editSetIndex);
          }

          // The whole list is written back, and the table is then rebuilt from the model.
          model.setAttrValue(attrName, model.getCurrentJobHandle(), chapterStarts, false);

          specialPagesTab.setupTable();
          return true;
        }
    	else {
            logger.log(2, "specialPages", "--UI:ChapterStartsDialog: chapter start already exists on page " + value);

      	    // The duplicate page number fills placeholder {0} of the localized message.
      	    MessageFormat form1 = new MessageFormat(rsrc.getString("DuplicateChapterMessage"));
	  	  	Object[] args1 = {value};
	  	  	JOptionPane.showMessageDialog(this, form1.format(args1), rsrc.getString("DuplicateChapter"), JOptionPane.ERROR_MESSAGE);
	  	  	return false;
	  	}
}
}
