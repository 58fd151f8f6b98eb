/*
 * Builds the Swing panel for a media-size collection attribute. It offers a menu of named paper
 * sizes plus a custom entry, and two spin boxes for the custom width and height. At construction,
 * getSupportedAttrValues reads the printer's supported x/y range through getRangeXY and lists only
 * the named sizes that fit inside it. getCurrentXY loads the job's current dimensions, which are
 * clamped into that range before the spin boxes are built. The menu and spin-box listeners then
 * write x-dimension and y-dimension through the model, using the collection's ID as the handle,
 * and write the media-size value itself.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.SimpleID;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps cur_x/cur_y as the model-side dimensions shared by the menu listener, the spin-box
 * listener and enableCustom; the spin boxes only show them converted through MediaUtils.
 */
public class MediaSizeMolecule extends AbstractMolecule {

  /**
   * The menu's item i matches menuActionCommands and icons at the same index i, because all three
   * come from the same getSupportedAttrValues pass.
   */
  private CustomComboBox menu = new CustomComboBox(); // pulldown menu
  private Vector menuActionCommands = new Vector();  //  actionCommands
  /**
   * Set when the attribute has no fixed icon of its own; the icon then follows the selected menu
   * item.
   */
  private boolean changeIcon = false; //  change icon flag
  private Vector icons = new Vector(); //  icons
  private JLabel iconLabel = new JLabel(); //  label for icon
  private JLabel label = null ; //  label
  private JLabel xLabel = null ; //  label for X
  /**
   * These construction ranges are replaced in buildSpinBoxPanel with the printer's range and the
   * unit-dependent step.
   */
  private SpinBox xSpinBox = new SpinBox(1.0, 4.0, 2.0, 0.1, 1, 5); // for X
  private JLabel yLabel = null ; //  label for Y
  private SpinBox ySpinBox = new SpinBox(1.0, 4.0, 3.0, 0.1, 1, 5); // for Y

  /**
   * Selects one decimal place and a 0.1 step when true, or whole numbers and a 1.0 step otherwise.
   */
  private boolean displayInInches = true;

  /**
   * The printer's allowed range in model units, filled by getRangeXY; it stays 0..0 if that method
   * returns early.
   */
  private int min_x = 0;
  private int max_x = 0;
  private int min_y = 0;
  private int max_y = 0;
  /**
   * Current dimensions in model units; they are changed by getCurrentXY, by clamping, by a preset
   * menu choice or by the spin boxes.
   */
  private int cur_x = 0;
  private int cur_y = 0;

  /**
   * Converts between model integers and spin-box display values, and builds the translated display
   * string for a media-size value.
   */
  private MediaUtils mediaUtils = MediaUtils.getInstance();


  // Backpointer to the media-size attribute on the job.
  private int sizeHandle;

  // Preferred units; defaults to "inches".
  private String units;


  // Psuedo-attribute values recognized by the Media-size attribute.

  public static final String UNSPEC       = "Unspecified";

  public static final String CUSTOM       = "size_custom";

  public static final String USLETTER     = "size_usLetter";

  public static final String USLEGAL      = "size_usLegal";

  public static final String TABLOID      = "size_tabloid";

  public static final String A4           = "size_a4";

  public static final String A3           = "size_a3";

  public static final String ISOB4        = "size_isoB4";

  public static final String JISB4        = "size_jisB4";

  public static final String SIZE9X11     = "size_9x11";

  public static final String SIZE8P5X13   = "size_8p5x13";

  public static final String SIZE223X297  = "size_223x297";

  public static final String SRA3EURO     = "size_sra3_euro";

  public static final String B3EURO       = "size_b3_euro";


  /**
   * The five-argument form forwards to the six-argument constructor with -1 as the final handle.
   */
  public MediaSizeMolecule(String attrName,
			   iModel model,
			   Properties properties,
			   boolean displayInInches,
			   Integer objHandle
  ) {
    this(attrName, model, properties, displayInInches, objHandle, new Integer(-1));
  }



  /**
   *  Constructor for class.
   *
   * @param  attrName       Name of this attribute; ex: copies
   * @param  model
   * @param  properties     UI properties
   * @param  displayInInches
   * @param  valPtrHandle   Handle to associated valuePtr, if not null
   * @param  objHandle      Object handle; ex: document or job handle
   */
  public MediaSizeMolecule(String   attrName,
			   iModel   model,
			   Properties properties,
			   boolean  displayInInches,
			   Integer  valPtrHandle,
			   Integer  objHandle
		) {

    // The null checks below depend on the inherited curAttr and assocAttr being set by the time
    // super returns.
    super(attrName, model, properties, valPtrHandle, objHandle);


    logger.log(2,"media","--UI:MediaSizeMolecule constructor");

    // if needed values are not available, no need in continuing...

    if(curAttr == null ) {
        // Returning here leaves the panel without widgets or listeners.
        logger.log(1,"media", "--UI:MediaSizeMolecule: ERROR: null curAttr or null assocAttr, attrName=" + attrName);
	Object[] objArray = { attrName };
	new UIError(UIUtil.getUIFrame(),"MolNullAttr2",objArray);
        return;
    }

    if( assocAttr == null ) {
        Object[] objArray = { new String(attrName + "-supported") };
        logger.log(1,"media", "--UI:MediaSizeMolecule: ERROR: null curAttr or null assocAttr, attrName=" + attrName + "-supported" );
	new UIError(UIUtil.getUIFrame(),"MolNullAttr2",objArray);
        return;
    }

    // Obtain the media-size attribute's internal ID.  This is
    // a back-pointer to the Collection attribute and it will
    // be used to pass new x-y values back through the model.

    IppCollection curAttrColl = (IppCollection)curAttr.getValue();
    // The collection's ID is used as the object handle in every later x-dimension/y-dimension
    // setAttrValue call.
    SimpleID sid = (SimpleID)curAttrColl.getValue();
    sizeHandle = sid.getID();


    this.displayInInches = displayInInches;


    // widgets will be physically added to an initially "empty" jPan

    if (jPan == null) {
      jPan = new JPanel();
      jPan.setLayout(new GridBagLayout());
    }

    // UI layout

    jPan.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    GridBagConstraints c = new GridBagConstraints();

    // constraints for icon

    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.NONE;
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    // A gridheight of 0 equals GridBagConstraints.REMAINDER, so the icon spans every remaining row
    // in column 0.
    c.gridheight = 0;
    c.insets = new Insets(0, 0, 0, 8);

    // Read the units string from the UI properties file.
    // If no units have been specified, default to "inches".

    Properties uiSettings = new UIProperties(UIUtil.getPrinterUIPrefsPath("uiSettings.properties")).loadProperties();
    // units only picks the translation key for the custom entry: for example "inches" gives
    // "size_custom-inches" for both the menu text and the comparisons against it.
    units = uiSettings.getProperty("paperSize");
    if( units == null || units.equals("") ) {
      units = "inches";
    }

    // Form an option-set from the attribute supported.

    Vector optionSet = getSupportedAttrValues();

    Vector itemDescriptions = new Vector();

    // getSupportedAttrValues also fills min_x..max_y through getRangeXY; the clamping further down
    // relies on that having run.
    if(optionSet != null) {
      menuActionCommands = (Vector)optionSet.elementAt(ACTIONS);
      itemDescriptions   = (Vector)optionSet.elementAt(VALUES);
      icons              = (Vector)optionSet.elementAt(ICONS);
    }

    // obtain icon images

    ImageIcon curIcon = getIcon(attrName);

    // When there is no fixed icon, the per-item icons are used; the label stays empty until a
    // selection is known.
    if ( curIcon == null) {
      changeIcon = true;
    } else {
      iconLabel.setIcon( curIcon);
    }

    jPan.add(iconLabel,c);


    // grab current X-Y dimenstions

    getCurrentXY((IppCollection)curAttr.getValue());

    // constraints for  title label

    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 1;
    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.gridheight = 1;
    c.insets = new Insets(0, 0, 0, 0);
    c.weightx = 1.0;

    //  add title label

    String displayString = translateString(attrName + "-title");

    // setLabelFor links the bold title to the menu for accessibility and mnemonic focus.
    label = new JLabel(displayString);
    Font f = label.getFont().deriveFont(Font.BOLD);
    label.setFont(f);
    label.setLabelFor(menu);
    jPan.add(label, c);

    //  add menu options for pulldown

    for (int i = 0; i < itemDescriptions.size(); i++) {

	displayString = (String) itemDescriptions.elementAt(i) ;

        menu.addItem(displayString);

    }

    //  string of current attribute value is determined


    String currentString = getCurrentAttrValue();

    // Matching is by the translated display string, which is why getCurrentAttrValue returns
    // translated text rather than an action command.
    menu.setSelectedItem(currentString);


    // change icon?

    if(changeIcon) {
        int idx = menu.getSelectedIndex();

        // An index of -1 means the current value's string is not one of the items, so no icon is
        // chosen.
        if(idx != -1) {
	    iconLabel.setIcon((ImageIcon)icons.elementAt(idx));
        }
    }

    menu.setMaximumRowCount(14);
    // The listener is attached only after the initial selection, so showing the current value does
    // not write anything back to the model.
    menu.addActionListener(new AttributeMenuListener());
    jPan.add(menu, c);

    /* Create the X and Y size components. */

    xLabel = new JLabel(translateString(attrName  + "-x-dim"));
    xLabel.setLabelFor(xSpinBox);

    // Clamping keeps the model within the printer's range: with cur_x 40000 and max_x 35300, cur_x
    // becomes 35300 and that value is written back before the spin box is built.
    if(cur_x < min_x) {
      cur_x = min_x;
      model.setAttrValue( "x-dimension", sizeHandle, new IppInteger(cur_x), validate);
    }

    if(cur_x > max_x) {
      cur_x = max_x;
      model.setAttrValue( "x-dimension", sizeHandle, new IppInteger(cur_x), validate);
    }

    JPanel xBox = buildSpinBoxPanel(xLabel, xSpinBox,
				    min_x,
				    max_x,
				    cur_x);

    // The X box sits in column 1 of the row after the menu; the Y box at column 2 ends that row.
    c.gridwidth = 1;
    jPan.add(xBox, c);


    yLabel = new JLabel(translateString(attrName  + "-y-dim"));
    yLabel.setLabelFor(ySpinBox);

    if(cur_y < min_y) {
      cur_y = min_y;
      model.setAttrValue( "y-dimension", sizeHandle, new IppInteger(cur_y), validate);
    }

    if(cur_y > max_y) {
      cur_y = max_y;
      model.setAttrValue( "y-dimension", sizeHandle, new IppInteger(cur_y), validate);
    }

    JPanel yBox = buildSpinBoxPanel(yLabel, ySpinBox,
				    min_y,
				    max_y,
				    cur_y);
    c.gridx = 2;
    c.gridwidth = GridBagConstraints.REMAINDER;
    jPan.add(yBox, c);


    // Add listeners to the X and Y SpinBoxes.

    AttributeSpinBoxListener asbl = new AttributeSpinBoxListener();
    // A single listener serves both boxes because each event re-reads and writes both dimensions.
    xSpinBox.addChangeListener(asbl);
    ySpinBox.addChangeListener(asbl);


    // Enable / disable the X and Y SpinBoxes depending on whether or
    // not the media-size attribute is currently custom or not.

    String customValue = translateString(CUSTOM + "-" + units);

    // The spin boxes start enabled only when the shown value is the custom entry; otherwise they
    // display the "PrinterValue" text.
    if(currentString.equals(customValue)) {
      enableCustom(true);
    } else {
      enableCustom(false);
    }

  }


  /*---------------------------------------------------------------*/
  /* ListenerClass for SpinBoxes                                   */
  /*---------------------------------------------------------------*/

  class AttributeSpinBoxListener implements ChangeListener {

    /**
     * Shared by both spin boxes, since each one gets this same listener instance.
     */
    boolean changeInProgress = false;

    public void stateChanged(ChangeEvent ce) {

      // Ignore events raised while a change is being applied.

      if(changeInProgress) {
	return;
      }

      logger.log(2,"media", "--UI:MediaSizeMolecule: AttributeSpinBoxListener, stateChanged");


      // While this is true, any nested stateChanged call returns at once, so one user change
      // produces exactly one pair of model writes.
      changeInProgress = true;

      double value;
      int x;

      // Get the value out of the X SpinBox.  If it is outside
      // of the range advertised by the printer, pin it at the
      // allowable minimum or maximum value.

      value = xSpinBox.getDecimalValue();
      // Converts the displayed decimal (inches or otherwise) back to the model's integer units
      // before it is compared against min_x/max_x.
      x = mediaUtils.convertDisplayMediaSize(value);

      if(x < min_x) {
	x = min_x;
      }
      if(x > max_x) {
	x = max_x;
      }


      // Get the value out of the Y SpinBox.  As above, pin
      // any outlying values at the printer's allowable range.

      value = ySpinBox.getDecimalValue();
      int y = mediaUtils.convertDisplayMediaSize(value);

      if(y < min_y) {
	y = min_y;
      }
      if(y > max_y) {
	y = max_y;
      }

      // Update local copies of the x and y dimensions and pass
      // both of them to the model.

      cur_x = x;
      cur_y = y;

      // Both dimensions are written even if only one box changed, so the model always holds the
      // pair that is on screen.
      model.setAttrValue( "x-dimension", sizeHandle, new IppInteger(cur_x), validate);
      model.setAttrValue( "y-dimension", sizeHandle, new IppInteger(cur_y), validate);


      changeInProgress = false;


    }

  }


   /*---------------------------------------------------------------*/
   /* ListenerClass for attribute menu                              */
   /*---------------------------------------------------------------*/

   class AttributeMenuListener implements ActionListener {

    public void actionPerformed(ActionEvent ae) {

      logger.log(2,"media", "--UI:MediaSizeMolecule: AttributeMenuListener, actionPerformed");

      boolean enableCustom=false;


      // The source is the shared menu; the selected index selects the action command and the icon
      // from the parallel vectors.
      JComboBox source = (JComboBox) ae.getSource();

      int idx = source.getSelectedIndex();

      if(idx == -1) {
        return;
      }

      if(changeIcon) {
	iconLabel.setIcon((ImageIcon)icons.elementAt(idx));
      }

      String newValue = (String)menuActionCommands.elementAt(idx);

      logger.log(2,"media", "--UI:MediaSizeMolecule: about to setAttrValue=" + newValue);

      AttrValue newAttr;
      // A valPtrHandle of -1 means there is no value pointer, so the attribute is fetched by name
      // and object handle only.
      if(valPtrHandle == -1) {
          newAttr = model.getAttrValue(attrName,objHandle);
      } else {
          newAttr = model.getAttrValue(attrName,objHandle,valPtrHandle);
      }

      // Only the "Unspecified" choice clears the attribute; every other choice, custom included,
      // marks it specified.
      if ( newValue.equals(MediaSizeMolecule.UNSPEC) ) {
	newAttr.setUnspecified();
      } else {
	newAttr.setSpecified();
      }

      // Each named size loads its fixed pair, the same pair getSupportedAttrValues tested against
      // the range. The custom and unspecified choices leave cur_x/cur_y unchanged, so choosing A4
      // and then custom starts the spin boxes at 21000 by 29700 in display units.
      if( newValue.equals(MediaSizeMolecule.CUSTOM) ) {
	enableCustom = true;
      } else if( newValue.equals(MediaSizeMolecule.USLETTER) ) {
        cur_x = 21600;
        cur_y = 27900;
      } else if( newValue.equals(MediaSizeMolecule.USLEGAL) ) {
        cur_x = 21600;
        cur_y = 35600;
      } else if( newValue.equals(MediaSizeMolecule.TABLOID) ) {
        cur_x = 27900;
        cur_y = 43200;
      } else if( newValue.equals(MediaSizeMolecule.A4) ) {
        cur_x = 21000;
        cur_y = 29700;
      } else if( newValue.equals(MediaSizeMolecule.A3) ) {
        cur_x = 29700;
        cur_y = 42000;
      } else if( newValue.equals(MediaSizeMolecule.ISOB4) ) {
        cur_x = 25000;
        cur_y = 35300;
      } else if( newValue.equals(MediaSizeMolecule.JISB4) ) {
        cur_x = 25700;
        cur_y = 36400;
      } else if( newValue.equals(MediaSizeMolecule.SIZE9X11) ) {
        cur_x = 22900;
        cur_y = 27900;
      } else if( newValue.equals(MediaSizeMolecule.SIZE8P5X13) ) {
        cur_x = 21600;
        cur_y = 33000;
      } else if( newValue.equals(MediaSizeMolecule.SIZE223X297) ) {
        cur_x = 22300;
        cur_y = 29700;
      } else if( newValue.equals(MediaSizeMolecule.SRA3EURO) ) {
        cur_x = 32000;
        cur_y = 45000;
      } else if( newValue.equals(MediaSizeMolecule.B3EURO) ) {
        cur_x = 35300;
        cur_y = 50000;
      }

      // Runs after the preset pair is stored, so enabling custom shows the latest cur_x/cur_y.
      enableCustom(enableCustom);


      // The dimensions are written into the collection before the media-size value itself is set,
      // so the attribute is stored with its new size.
      model.setAttrValue( "x-dimension", sizeHandle, new IppInteger(cur_x), validate);
      model.setAttrValue( "y-dimension", sizeHandle, new IppInteger(cur_y), validate);


      // A nonzero return means the model rejected the value; the menu is then set back to whatever
      // the model now holds, so the display matches the model.
      if(model.setAttrValue(attrName,objHandle,newAttr,validate) != 0) {
        Object[] objArray = { attrName };
        logger.log(1,"media", "--UI:MediaSizeMolecule: setAttrValue FAILED: resynchronize molecule with model");
        new UIError(UIUtil.getUIFrame(),"AttrValSetErr",objArray);

        Toolkit.getDefaultToolkit().beep();

        if(valPtrHandle == -1) {
            newAttr = model.getAttrValue(attrName,objHandle);
        } else {
            newAttr = model.getAttrValue(attrName,objHandle,valPtrHandle);
        }
        // Uses the overload of getCurrentAttrValue that takes the freshly read value, not curAttr.
        menu.setSelectedItem(getCurrentAttrValue(newAttr));

      }

    }
   }

    // get the preferred width of the combo box

    public int getComboWidth() {
      // Preferred width in pixels, so callers can line several molecules up to a shared width.
      Dimension d = menu.getPreferredSize();
      int w = (int)d.getWidth();
      return w;
    }

    // set fixed combo width

    public void setComboWidth(int w) {
      // The preferred size is read before the override, so d.width is the natural width the items
      // need.
      Dimension d = menu.getPreferredSize();

      menu.setPreferredSize( new Dimension ( w, d.height ) );
      // The popup keeps that natural width even when w is narrower, so the list items are not cut
      // off.
      menu.setPopupWidth(d.width);
    }


  /**
   * Reads x-dimension and y-dimension from the collection's member attributes into cur_x/cur_y;
   * when the collection is unspecified they keep their previous values.
   */
  private void getCurrentXY(IppCollection attr) {

    SimpleID sid = (SimpleID)attr.getValue();

    // The unspecified check comes before any member is read, so an unspecified size never reaches
    // the IppInteger casts.
    if(attr.isUnspecified()) {
      return;
    }

    AttrIDO xID = new AttrIDO("x-dimension");
    IppInteger xInt = (IppInteger)sid.getAttrValue(xID);
    cur_x = xInt.getValue();

    AttrIDO yID = new AttrIDO("y-dimension");
    IppInteger yInt = (IppInteger)sid.getAttrValue(yID);
    cur_y = yInt.getValue();

  }


  /**
   * Works out the union of the supported x and y ranges over every collection in the supported
   * attribute. Each member is either a single integer, taken as a one-point range, or a range of
   * integers.
   */
  private void getRangeXY() {

    if ( assocAttr == null ) {

        Object[] objArray = { new String(attrName + "-supported") };
        logger.log(1,"media", "--UI:MediaSizeMolecule: ERROR: null curAttr or null assocAttr, attrName=" + attrName + "-supported");
	new UIError(UIUtil.getUIFrame(),"MolNullAttr2",objArray);
        return;
    }

    AttrIDO xID = new AttrIDO("x-dimension");
    AttrIDO yID = new AttrIDO("y-dimension");

    // Extract the X and Y ranges from the Collections' Value field.

    ListPrimitive ippCol = (Ipp1SetOfCollection)assocAttr.getValue();
    // Element 0 seeds the range, so the supported set must hold at least one collection.
    IppCollection col = (IppCollection)ippCol.elementAt(0);
    SimpleID sid = (SimpleID)col.getValue();

    // Init the x and y range from the first collection; the
    // loop below widens it with the remaining collections.

    AttrValue xInt = sid.getAttrValue(xID);
    // Only the first collection reports an error for a member that is neither type; the loop below
    // skips such members without a message.
    if( xInt instanceof IppInteger ) {
	min_x = ((IppInteger)xInt).getValue();
	max_x = ((IppInteger)xInt).getValue();
    } else if( ((Object)xInt) instanceof IppRangeOfInteger ) {
	min_x = ((IppRangeOfInteger)(Object)xInt).getMinValue();
	max_x = ((IppRangeOfInteger)(Object)xInt).getMaxValue();
    } else {
        Object[] objArray = { new String(attrName + "-supported") };
        logger.log(1,"media", "--UI:MediaSizeMolecule: ERROR: null curAttr or null assocAttr, attrName=" + attrName + "-supported");
	new UIError(UIUtil.getUIFrame(),"MolNullAttr2",objArray);
        return;
    }


    AttrValue yInt = sid.getAttrValue(yID);
    if( yInt instanceof IppInteger ) {
	min_y = ((IppInteger)yInt).getValue();
	max_y = ((IppInteger)yInt).getValue();
    } else if( ((Object)yInt) instanceof IppRangeOfInteger ) {
	min_y = ((IppRangeOfInteger)(Object)yInt).getMinValue();
	max_y = ((IppRangeOfInteger)(Object)yInt).getMaxValue();
    } else {
        Object[] objArray = { new String(attrName + "-supported") };
        logger.log(1,"media", "--UI:MediaSizeMolecule: ERROR: null curAttr or null assocAttr, attrName=" + attrName + "-supported");
	new UIError(UIUtil.getUIFrame(),"MolNullAttr2",objArray);
        return;
    }


    int numCollections = ippCol.size();

    // Widens the range: a first range x 10000..30000 followed by an integer x of 35300 gives min_x
    // 10000 and max_x 35300.
    for( int i = 1 ; i < numCollections; i++) {
	col = (IppCollection)ippCol.elementAt(i);
	sid = (SimpleID)col.getValue();

	xInt = sid.getAttrValue(xID);

	// A single integer can extend either end, while a range compares its minimum against min and
	// its maximum against max.
	if( xInt instanceof IppInteger ) {
	    int curInt = ((IppInteger)xInt).getValue();
	    if(curInt < min_x) {
		min_x = curInt;
	    }
	    if(curInt > max_x) {
		max_x = curInt;
	    }

	} else if( ((Object)xInt) instanceof IppRangeOfInteger ) {
	    int curInt = ((IppRangeOfInteger)(Object)xInt).getMinValue();
	    if(curInt < min_x) {
		min_x = curInt;
	    }
	    curInt = ((IppRangeOfInteger)(Object)xInt).getMaxValue();
	    if(curInt > max_x) {
		max_x = curInt;
	    }
	}


	yInt = sid.getAttrValue(yID);

	if( yInt instanceof IppInteger ) {
	    int curInt = ((IppInteger)yInt).getValue();
	    if(curInt < min_y) {
		min_y = curInt;
	    }
	    if(curInt > max_y) {
		max_y = curInt;
	    }

	} else if( ((Object)yInt) instanceof IppRangeOfInteger ) {
	    int curInt = ((IppRangeOfInteger)(Object)yInt).getMinValue();
	    if(curInt < min_y) {
		min_y = curInt;
	    }
	    curInt = ((IppRangeOfInteger)(Object)yInt).getMaxValue();
	    if(curInt > max_y) {
		max_y = curInt;
	    }
	}

    }

  }

  /**
   * Stacks the label above the spin box and loads the box with the model values converted for
   * display; the caller adds the returned panel to the grid.
   */
  private JPanel buildSpinBoxPanel(JLabel label, SpinBox spinBox,
				   int min,
				   int max,
				   int cur) {


    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    panel.add(label, BorderLayout.NORTH);
    panel.add(spinBox, BorderLayout.CENTER);

    // Set SpinBox range according to preferred units.

    if(displayInInches) {
      spinBox.setDecimalPlaces(1);
      spinBox.setIncrement(0.1);
    } else {
      spinBox.setDecimalPlaces(0);
      spinBox.setIncrement(1.0);
    }


    /* Initialize echo fields. */

    spinBox.setMaximumValue(mediaUtils.getDisplayMediaSize(max));
    spinBox.setMinimumValue(mediaUtils.getDisplayMediaSize(min));
    spinBox.setCurrentValue(mediaUtils.getDisplayMediaSize(cur));

    return panel;
  }


  /**
   * Builds the list of media-size choices that fit within the printer's
   * supported range. Returns a Vector holding the translated descriptions,
   * the action commands and the icons of the choices.
   */
  public Vector getSupportedAttrValues() {

    logger.log(2,"media", "--UI:MediaSizeMolecule: getSupportedAttrValues");

    // Returns three index-aligned vectors: a menu item i has description i, action command i and
    // icon i.
    Vector optionSet = new Vector(3);
    Vector actionCommands = new Vector(); //  actionCommands
    Vector itemDescriptions  = new Vector(); //   itemDescriptions
    Vector itemIcons  = new Vector(); //   icons


      //  unspecified ?

      if (assocAttr.isUnspecifiable()) {
        String itemDescription = translateString("Unspecified");

        actionCommands.addElement("Unspecified");
        itemDescriptions.addElement(itemDescription);
        itemIcons.addElement(getIcon(curAttr.getAttrID()+"-unspecified"));
      }


     //  taking found values and translating them


    getRangeXY();

    // A named size is listed only when both of its dimensions fall inside the supported range.
    // With x 10000..30000 and y 10000..43200, A3 (29700 by 42000) is listed but SRA3 (32000 wide)
    // is not.
    if( min_x <= 21600 && 21600 <= max_x &&
        min_y <= 27900 && 27900 <= max_y ) {
      String itemDescription = translateString(MediaSizeMolecule.USLETTER);

      actionCommands.addElement(MediaSizeMolecule.USLETTER);
      itemDescriptions.addElement(itemDescription);
      itemIcons.addElement(getIcon(curAttr.getAttrID()+"-usletter"));
    }

    if( min_x <= 21600 && 21600 <= max_x &&
        min_y <= 35600 && 35600 <= max_y ) {
      String itemDescription = translateString(MediaSizeMolecule.USLEGAL);
      actionCommands.addElement(MediaSizeMolecule.USLEGAL);
      itemDescriptions.addElement(itemDescription);
      itemIcons.addElement(getIcon(curAttr.getAttrID()+"-uslegal"));
    }

    if( min_x <= 27900 && 27900 <= max_x &&
        min_y <= 43200 && 43200 <= max_y ) {
      String itemDescription = translateString(MediaSizeMolecule.TABLOID);
      actionCommands.addElement(MediaSizeMolecule.TABLOID);
      itemDescriptions.addElement(itemDescription);
      itemIcons.addElement(getIcon(curAttr.getAttrID()+"-tabloid"));
    }

    if( min_x <= 21000 && 21000 <= max_x &&
        min_y <= 29700 && 29700 <= max_y ) {
      String itemDescription = translateString(MediaSizeMolecule.A4);
      actionCommands.addElement(MediaSizeMolecule.A4);
      itemDescriptions.addElement(itemDescription);
      itemIcons.addElement(getIcon(curAttr.getAttrID()+"-a4"));
    }

    if( min_x <= 29700 && 29700 <= max_x &&
        min_y <= 42000 && 42000 <= max_y ) {
      String itemDescription = translateString(MediaSizeMolecule.A3);
      actionCommands.addElement(MediaSizeMolecule.A3);
      itemDescriptions.addElement(itemDescription);
      itemIcons.addElement(getIcon(curAttr.getAttrID()+"-a3"));
    }

    if( min_x <= 25000 && 25000 <= max_x &&
        min_y <= 35300 && 35300 <= max_y ) {
      String itemDescription = translateString(MediaSizeMolecule.ISOB4);
      actionCommands.addElement(MediaSizeMolecule.ISOB4);
      itemDescriptions.addElement(itemDescription);
      itemIcons.addElement(getIcon(curAttr.getAttrID()+"-isob4"));
    }

    if( min_x <= 25700 && 25700 <= max_x &&
        min_y <= 36400 && 36400 <= max_y ) {
      String itemDescription = translateString(MediaSizeMolecule.JISB4);
      actionCommands.addElement(MediaSizeMolecule.JISB4);
      itemDescriptions.addElement(itemDescription);
      itemIcons.addElement(getIcon(curAttr.getAttrID()+"-jisb4"));
    }

    if( min_x <= 22900 && 22900 <= max_x &&
        min_y <= 27900 && 27900 <= max_y ) {
      String itemDescription = translateString(MediaSizeMolecule.SIZE9X11);
      actionCommands.addElement(MediaSizeMolecule.SIZE9X11);
      itemDescriptions.addElement(itemDescription);
      itemIcons.addElement(getIcon(curAttr.getAttrID()+"-9x11"));
    }

    if( min_x <= 21600 && 21600 <= max_x &&
        min_y <= 33000 && 33000 <= max_y ) {
      String itemDescription = translateString(MediaSizeMolecule.SIZE8P5X13);
      actionCommands.addElement(MediaSizeMolecule.SIZE8P5X13);
      itemDescriptions.addElement(itemDescription);
      itemIcons.addElement(getIcon(curAttr.getAttrID()+"-8p5x13"));
    }

    if( min_x <= 22300 && 22300 <= max_x &&
        min_y <= 29700 && 29700 <= max_y ) {
      String itemDescription = translateString(MediaSizeMolecule.SIZE223X297);
      actionCommands.addElement(MediaSizeMolecule.SIZE223X297);
      itemDescriptions.addElement(itemDescription);
      itemIcons.addElement(getIcon(curAttr.getAttrID()+"-223x297"));
    }

    if( min_x <= 32000 && 32000 <= max_x &&
        min_y <= 45000 && 45000 <= max_y ) {
      String itemDescription = translateString(MediaSizeMolecule.SRA3EURO);
      actionCommands.addElement(MediaSizeMolecule.SRA3EURO);
      itemDescriptions.addElement(itemDescription);
      itemIcons.addElement(getIcon(curAttr.getAttrID()+"-320x450"));
    }

    if( min_x <= 35300 && 35300 <= max_x &&
        min_y <= 50000 && 50000 <= max_y ) {
      String itemDescription = translateString(MediaSizeMolecule.B3EURO);
      actionCommands.addElement(MediaSizeMolecule.B3EURO);
      itemDescriptions.addElement(itemDescription);
      itemIcons.addElement(getIcon(curAttr.getAttrID()+"-353x500"));
    }


    // Add "custom" size.

    String itemDescription = translateString(MediaSizeMolecule.CUSTOM + "-" + units);
    actionCommands.add(MediaSizeMolecule.CUSTOM);
    itemDescriptions.addElement(itemDescription);
    itemIcons.addElement(getIcon(curAttr.getAttrID()+"-custom"));


    // Each vector goes in at the index named by AbstractMolecule's constant, and the constructor
    // reads them back with elementAt using the same constants.
    optionSet.add(AbstractMolecule.VALUES , itemDescriptions);
    optionSet.add(AbstractMolecule.ACTIONS, actionCommands);
    optionSet.add(AbstractMolecule.ICONS, itemIcons);



    return optionSet;

  }


  /**
   * Invoked when there is a need to do get a translated string corresponding to current
   * attribute value to be displayed on the UI. Sizes that are not one of the named sizes
   * are shown as the custom size.
   */

  public String getCurrentAttrValue() {

      // mediaUtils.displaySizeString returns the current attr value
      //   as a translated display string

      String displayValue = mediaUtils.displaySizeString(curAttr.getValue());

      // The custom label is used only when the display string matches none of the thirteen
      // translated names. For example, a non-standard size becomes the text for
      // "size_custom-inches" when units is "inches".
      if( ! displayValue.equals( translateString("Unspecified")))
          if( ! displayValue.equals( translateString("size_usLetter")))
              if( ! displayValue.equals( translateString("size_usLegal")))
                  if( ! displayValue.equals( translateString("size_tabloid")))
                      if( ! displayValue.equals( translateString("size_a4")))
                          if( ! displayValue.equals( translateString("size_a3")))
                              if( ! displayValue.equals( translateString("size_isoB4")))
                                  if( ! displayValue.equals( translateString("size_jisB4")))
                                      if( ! displayValue.equals( translateString("size_9x11")))
                                          if( ! displayValue.equals( translateString("size_8p5x13")))
                                              if( ! displayValue.equals( translateString("size_223x297")))
                                                  if( ! displayValue.equals( translateString("size_sra3_euro")))
                                                      if( ! displayValue.equals( translateString("size_b3_euro")))

          displayValue = translateString( CUSTOM + "-" + units);

      return displayValue;

  }

  /**
   * Invoked when an attribute changes; only logs the notification.
   */
  @Override
  public void attrChangeNotify(AttrIDO aID, int objHandle, AttrValue attrValue) {
      // The menu and spin boxes are not refreshed here; they change only through their own
      // listeners.
      logger.log(2,"media","--UI:MediaSizeMolecule: attrChangeNotify called for: "+aID.getID());
  }



  /**
   * The X/Y labels and spin boxes are created in the constructor, so this must not run before
   * then.
   */
  public void enableCustom(boolean enable) {

      xLabel.setEnabled(enable);
      xSpinBox.setEnabled(enable);
      yLabel.setEnabled(enable);
      ySpinBox.setEnabled(enable);

  	// Enabling reloads the boxes from cur_x/cur_y so they show the size last chosen; disabling
  	// shows the translated "PrinterValue" text in place of a number.
  	if( enable ) {
  		xSpinBox.setCurrentValue(mediaUtils.getDisplayMediaSize(cur_x));
  		ySpinBox.setCurrentValue(mediaUtils.getDisplayMediaSize(cur_y));
  	}else{
  		xSpinBox.setUnspecifiedText(translateString("PrinterValue"));
  		ySpinBox.setUnspecifiedText(translateString("PrinterValue"));
  	}
  }

  /**
   * Enables or disables the whole molecule. The title, icon and menu always follow the flag, but
   * the X/Y controls are only re-enabled when custom is selected.
   */
  public void setEnabled(boolean enable) {

    logger.log(2,"media", "--UI:MediaSizeMolecule: setEnabled=" + enable);
    label.setEnabled(enable);
    iconLabel.setEnabled(enable);
    menu.setEnabled(enable);

    if (enable) {

      String selectedItem = (String)menu.getSelectedItem();
      String customItem = translateString( CUSTOM + '-' + units );

      // Compares against the same units-specific custom text that the menu item was built with, so
      // a change to units between the two would stop the match.
      if (selectedItem.equals(customItem)) {
        xLabel.setEnabled(enable);
        xSpinBox.setEnabled(enable);
        yLabel.setEnabled(enable);
        ySpinBox.setEnabled(enable);
      }
    } else {
        xLabel.setEnabled(enable);
        xSpinBox.setEnabled(enable);
        yLabel.setEnabled(enable);
        ySpinBox.setEnabled(enable);
    }
  }
}
