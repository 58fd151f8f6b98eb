/*
 * Builds a tabbed Swing panel for page-exception settings (General, Image Editing, Color, Source
 * Color, Output Color) and keeps its settings in a collection held by the model. The constructor
 * reads which attributes the model lists under "page-overrides-supported" and creates a child
 * molecule panel for each one, by reflection through createPanel. Each child is placed in a
 * two-column RelPercentLayout, at vertical offsets taken from the heights of the panels above it.
 * Two radio buttons in one ButtonGroup switch between the destination/rendering molecules and the
 * emulation molecule. The protected methods let a caller clear those attribute values in the
 * collection and later write the saved values back.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfRangeOfInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.SimpleID;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Constructor;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Defines the container for Molecules grouped under Exceptions
 * in the special pages dialog.
 */

public class ExceptionsMolecule extends AbstractMolecule implements ItemListener
{
 /**
  * Maps an attribute tag to the simple class name of the molecule that edits it; createPanel
  * prefixes the package name to this name before loading the class.
  */
 private Properties moleculeMap	= UIUtil.getMoleculeMap();
 
 /**
  * The Properties given to the constructor, passed unchanged to every child molecule that
  * createPanel builds.
  */
 private Properties iconMap;
 private JTextField rangeTextField   = new JTextField(20);
 /**
  * Holds "media-col", "media" or null, depending on which one the model supports; null means no
  * media panel is built.
  */
 private String     mediaAttr;
 /**
  * The collection that every child molecule edits: either the one passed in or a new one from the
  * model. Its numeric ID is what the children receive.
  */
 private CollectionID tempCid;
 /**
  * Tags that createPanel's generic branch disables while the frame's reprint state is 1; filled by
  * setupReprintList.
  */
 private Vector	    noReprintAttrs;
 private UIFrame uiFrame;
 /**
  * The next three fields are set only by createPanel for their specific tags. They stay null when
  * the tag is unsupported or creation fails, so every method that uses them checks for null first.
  */
 private AbstractMolecule destinationMolecule;
 private AbstractMolecule renderingMolecule;
 private AbstractMolecule emulationMolecule;
 private MediaMolecule 	mediaMolecule = null;
 /**
  * Values read just before setRenderingAndDestinationUnspecified or setEmulationUnspecified clears
  * them; the put...Back methods write these back unchanged.
  */
 private AttrValue originalDestinationFrontAttrValue;
 private AttrValue originalDestinationBackAttrValue;
 private AttrValue originalRenderingImagesAttrValue;
 private AttrValue originalRenderingTextAttrValue;
 private AttrValue originalRenderingGraphicsAttrValue;
 private AttrValue originalEmulationAttrValue;
 /**
  * This radio and emulationRadio belong to buttonGroup, so selecting one deselects the other and
  * fires itemStateChanged on both.
  */
 private JRadioButton destRadio = 
	 new JRadioButton(super.rsrc.getString("color-destination-profile-title"));
 private JRadioButton emulationRadio = 
	 new JRadioButton(super.rsrc.getString("color-emulation-title"));
 private ButtonGroup buttonGroup  = new ButtonGroup();

 /**
  * The construction order matters. The reprint list must exist before any createPanel call, and
  * the molecule fields must be set before the radio selection runs, because selecting a radio
  * fires itemStateChanged and the checks read those molecules. tid may be null; a non-null
  * pageRange fixes the range field.
  */
 public ExceptionsMolecule(String tag, iModel model, Properties p, CollectionID tid,
			                             String pageRange, Dimension di)
 {
  super(tag, model, p);
  int     width;
  int     height;

  iconMap = p;
  logger.log(2,"specialPages",
      "--UI:ExceptionsMolecule constructor");

  // create a temporary collection unless one was given
  if (tid == null) {
    // With no collection given, a new one is created through the model, so the dialog edits a
    // fresh set of values.
    tempCid = model.createCollection(14, true);
  } else {
      tempCid = tid;
  }
  // jPan may already have been created by the superclass; a new BorderLayout panel is made only
  // when it is null.
  if (jPan == null) {
   jPan = new JPanel(new BorderLayout());
  }

  JTabbedPane tabbedPane= new JTabbedPane();
   
  tabbedPane.setBackground(new Color(122,150,144));

  Container general;
  Container generalleft;
  Container generalright;
  Container imageediting;
  Container imageleftscroll;
  Container imagerightscroll;
  Container color;
  Container sourcecolor;
  Container output;
  boolean   imageedit	       = false;
  boolean   color_set	       = false;
  boolean   outputcolor_set    = false;
  AttrNode  list;

  uiFrame = UIUtil.getUIFrame();

  // Must run before any createPanel call below, because createPanel reads noReprintAttrs.
  setupReprintList();      
  Vector cached = new Vector();
  // Collects the keyword strings the model reports as overridable. Every tab section below checks
  // this vector to decide which panels to build.
  list = (AttrNode) model.getAttr("page-overrides-supported", 80);
  for (int k = 0; k < list.size(); k++){
    cached.addElement(((IppKeyword)list.elementAt(k)).getValue());
  }
  JPanel emulationPan = null;
  
  // Dialog width and height serve as the base for all percentage offsets; for example, a 60-pixel
  // panel in a 400-pixel dialog yields py = 15, so the next panel starts 15% down the column.
  width = (int)di.getWidth();
  height = (int)di.getHeight();
  jPan.setPreferredSize(new Dimension(width,height));

  // GENERAL TAB
  general = new JPanel(new GridLayout(1,2));
  // Each tab splits into two RelPercentLayout columns, each half the dialog width and the full
  // height.
  generalleft = new JPanel(new RelPercentLayout(new Dimension(width/2, height)));
  generalright = new JPanel(new RelPercentLayout(new Dimension(width/2, height)));
  JPanel pageRangePanel = new JPanel(new GridBagLayout());
  GridBagConstraints c = new GridBagConstraints();

  c.anchor = GridBagConstraints.NORTHWEST;
  pageRangePanel.setBorder(BorderFactory.createEmptyBorder(8,8,8,8));

  c.fill = GridBagConstraints.NONE;
  c.gridx = 0;
  c.gridy = 1;
  c.gridwidth = 1;
  // A gridheight of 0 equals GridBagConstraints.REMAINDER, so the icon spans all the rows that
  // follow and the label and text field sit to its right.
  c.gridheight = 0;
  c.insets = new Insets(0,0,0,8); // gap after the icon
  JLabel i = new JLabel();
  i.setIcon(new ImageIcon(class$("com.cymelia.jxds.frontends.swingui.ExceptionsMolecule").getResource("images/transparent.png")));
  pageRangePanel.add(i, c);

  c.fill = GridBagConstraints.HORIZONTAL;
  c.gridx = 1;
  // RELATIVE gridy together with REMAINDER gridwidth places the label and the text field on
  // consecutive rows in column 1.
  c.gridy = GridBagConstraints.RELATIVE;
  c.gridwidth = GridBagConstraints.REMAINDER;
  c.gridheight = 1;
  c.insets = new Insets(0,0,0,0);
  c.weightx = 1;
  JLabel pageRangeLabel = new JLabel(super.rsrc.getString("PageRange"));
  pageRangeLabel.setFont(pageRangeLabel.getFont().deriveFont(Font.BOLD));
  pageRangePanel.add(pageRangeLabel, c);
  pageRangePanel.add(rangeTextField, c);

  // A supplied page range is shown read-only. Otherwise an existing collection's "pages" attribute
  // fills the field, and the user can still edit it.
  if (pageRange != null) {
    rangeTextField.setText(pageRange);
    rangeTextField.setEnabled(false);
  } else if (tid != null) {
      int low, high;
      String	rangetext;

      // Only the first range in the set is shown. SimpleID and AttrIDO lookups assume the
      // collection already has a "pages" value.
      IppRangeOfInteger value = (IppRangeOfInteger)
        ((Ipp1SetOfRangeOfInteger)((SimpleID)tid).getAttr(
          new AttrIDO("pages")).getValue()).getValue().elementAt(0);
      low = value.getMinValue();
      high = value.getMaxValue();
      rangetext = "";
      // A range of 5 to 5 is shown as "5"; a range of 3 to 7 is shown as "3-7".
      if (low == high) {
        rangetext += low;
      } else {
          rangetext += low+"-"+high;
      }
      rangeTextField.setText(rangetext);
  }
  generalleft.add(pageRangePanel, new Location(0,0));

  if (cached.contains("sides")) {
    JPanel sides = createPanel("sides");
    if (sides != null) {
      // Places the sides panel directly below the page-range panel by converting that panel's
      // height into a percentage of the dialog height.
      double h = pageRangePanel.getPreferredSize().getHeight();
      double py =  (h/height)*100;
      generalleft.add(sides, new Location(0,py));
    }
  }

  // "media-col" takes precedence when the model supports both media attributes.
  if (cached.contains("media-col")) {
      mediaAttr = "media-col";
  } else if (cached.contains("media")) {
    mediaAttr = "media";
  } else {
    mediaAttr = null;
  }

  if (mediaAttr != null) {
    mediaMolecule =
      new MediaMolecule(mediaAttr, model, p, new Integer(((SimpleID)tempCid).getID()));
    generalright.add(mediaMolecule.getJPanel(), new Location(0,0));
  }

  general.add(generalleft);
  general.add(generalright);
  tabbedPane.addTab(rsrc.getString("General"),general);

  // IMAGE EDITING TAB
  imageediting = new JPanel(new GridLayout(1,2));
  imageleftscroll = new JPanel(new RelPercentLayout(new Dimension(width/2, height)));
  imagerightscroll = new JPanel(new RelPercentLayout(new Dimension(width/2, height)));
  JPanel ix1spm =null;
  JPanel rot = null;

  // The tab flag is set whenever the attribute is supported, even if createPanel returned null, so
  // a tab can be added with an empty column.
  if (cached.contains("x-side1-image-shift")) {
    ix1spm = createPanel("x-side1-image-shift");
    if (ix1spm != null) {
      imageleftscroll.add(ix1spm, new Location(0,0));
    }
      imageedit = true;
  }

  if (cached.contains("page-rotation")) {
    rot = createPanel("page-rotation");
    if (rot != null) {
      if (ix1spm != null) {
	double h = ix1spm.getPreferredSize().getHeight();
	double py =  (h/height)*100;
        imageleftscroll.add(rot, new Location(0,py));
      } else {
          imageleftscroll.add(rot, new Location(0,0));
      }
    }
    imageedit = true;
  }

  // The anti-aliasing offset is the sum of the percentages of the panels built above it. For
  // example, 15 + 10 places it at 25% when both image-shift and rotation exist.
  JPanel aa =null;
  if (cached.contains("anti-aliasing")) {
    aa = createPanel("anti-aliasing");
    if (aa != null) {
      if (ix1spm != null) {
	double h = ix1spm.getPreferredSize().getHeight();
	double py1 =  (h/height)*100;
        if (rot != null) {
	  double h1 = rot.getPreferredSize().getHeight();
	  double py2 =  (h1/height)*100;
          imageleftscroll.add(aa, new Location(0,py1+py2));
	} else {
            imageleftscroll.add(aa, new Location(0,py1));
        }
      } else if (rot != null) {
	  double h = rot.getPreferredSize().getHeight();
	  double py =  (h/height)*100;
          imageleftscroll.add(aa, new Location(0,py));
      } else {
          imageleftscroll.add(aa, new Location(0,0));
      }
    }
    imageedit = true;
  }

  JPanel hi = null;
  JPanel trc = null;
  if (cached.contains("halftone-images")) {
    hi = createPanel("halftone-images");
    if (hi != null) {
      imagerightscroll.add(hi, new Location(0,0));
    }
    imageedit = true;
  }

  if (cached.contains("trc")) {
    trc = createPanel("trc");
    if (trc != null) {
      if (hi != null) {
	double h = hi.getPreferredSize().getHeight();
        double py =  (h/height)*100;
        imagerightscroll.add(trc, new Location(0,py));
      } else {
          imagerightscroll.add(trc, new Location(0,0));
      }
    }
    imageedit = true;
  }

  if (imageedit){
    imageediting.add(imageleftscroll);
    imageediting.add(imagerightscroll);
    tabbedPane.addTab(rsrc.getString("ImageEditing"),imageediting);
  }

  // COLOR TAB
  color = new JPanel();
  color.setLayout(new GridLayout(1, 2));
  Container colorleftscroll = new JPanel(new RelPercentLayout(new Dimension(width/2, height)));
  Container colorrightscroll = new JPanel(new RelPercentLayout(new Dimension(width/2, height)));
  JPanel lightness = null;
  JPanel contrast = null;
  JPanel saturation = null;
  // All three adjustment panels are created first, then stacked in lightness, contrast, saturation
  // order with offsets that add up. A null panel is skipped, so the next one moves up.
  if (cached.contains("adjust-lightness")) {
    lightness = createPanel("adjust-lightness");
    color_set = true;
  }

  if (cached.contains("adjust-contrast")) {
    contrast = createPanel("adjust-contrast");
    color_set = true;
  }

  if (cached.contains("adjust-saturation")) {
    saturation = createPanel("adjust-saturation");
    color_set = true;
  }

  if (lightness != null) {
    colorleftscroll.add(lightness, new Location(0,0));
    double h = lightness.getPreferredSize().getHeight();
    double py = (h/height)*100;
    if (contrast != null) {
      colorleftscroll.add(contrast, new Location(0,py));
      h = contrast.getPreferredSize().getHeight();
      // py now covers lightness plus contrast, so saturation sits below both.
      py +=  (h/height)*100;
      if (saturation != null) {
        colorleftscroll.add(saturation, new Location(0,py));
      }
    } else if (saturation != null) {
      colorleftscroll.add(saturation, new Location(0,py));
    }
  } else 	if (contrast != null) {
    colorleftscroll.add(contrast, new Location(0,0));
    double h = contrast.getPreferredSize().getHeight();
    double py = (h/height)*100;
    if (saturation != null) {
      colorleftscroll.add(saturation, new Location(0,py));
    }
  } else 	if (saturation != null) {
    colorleftscroll.add(saturation, new Location(0,0));
  }

  JPanel trap = null;
  JPanel overprint = null;
  if (cached.contains("trapping")) {
    trap = createPanel("trapping");
    if (trap != null) {
      colorrightscroll.add(trap, new Location(0,0));
    }
    color_set = true;
  }

  if (cached.contains("black-overprint")) {
    overprint = createPanel("black-overprint");
    if (overprint != null) {
      if (trap != null) {
	double h = trap.getPreferredSize().getHeight();
	double py =  (h/height)*100;
        colorrightscroll.add(overprint, new Location(0,py));
      } else {
          colorrightscroll.add(overprint, new Location(0,0));
      }
    }
    color_set = true;
  }

  // The cyan-red panel goes below trapping and black-overprint. Its offset adds the percentages of
  // whichever of the two exist.
  if (cached.contains("adjust-cyan-red")) {
    JPanel acr = createPanel("adjust-cyan-red");
    if (acr != null) {
      if (trap != null) {
	double h = trap.getPreferredSize().getHeight();
	double py1 =  (h/height)*100;
        if (overprint != null) {
	  double h1 = overprint.getPreferredSize().getHeight();
	  double py2 =  (h1/height)*100;
          colorrightscroll.add(acr, new Location(0,py1+py2));
	} else {
            colorrightscroll.add(acr, new Location(0,py1));
        }
      } else   if (overprint != null) {
	  double h = overprint.getPreferredSize().getHeight();
	  double py =  (h/height)*100;
          colorrightscroll.add(acr, new Location(0,py));
      } else {
          colorrightscroll.add(acr, new Location(0,0));
      }
    }
    color_set = true;
  }
  if (color_set){
    color.add(colorleftscroll);
    color.add(colorrightscroll);
    tabbedPane.addTab(rsrc.getString("Color"),color);
  }

  // SOURCE COLOR TAB
  sourcecolor = new JPanel(new GridLayout(1,2));
  Container sourcecolorleft = new JPanel(new RelPercentLayout(new Dimension(width/2, height)));
  Container sourcecolorright = new JPanel(new RelPercentLayout(new Dimension(width/2, height)));
  JPanel rgbspm = null;
  JPanel grayspm = null;
  boolean undefined_source = false;
  if (cached.contains("undefined-source-rgb-images")) {
    rgbspm = createPanel("undefined-source-rgb-images");
    if (rgbspm != null) {
      sourcecolorleft.add(rgbspm, new Location(0,0));
    }
    undefined_source = true;
  }

  if (cached.contains("undefined-source-gray-images")) {
    grayspm = createPanel("undefined-source-gray-images");
    if (grayspm != null) {
      if (rgbspm != null) {
        double grayh = rgbspm.getPreferredSize().getHeight();
	double grayy =  (grayh/height)*100;
        sourcecolorleft.add(grayspm, new Location(0,grayy));
      } else {
          sourcecolorleft.add(grayspm, new Location(0,0));
      }
    }
    undefined_source = true;
  }
  JPanel cmykspm = null;
  if (cached.contains("undefined-source-cmyk-images")) {
    cmykspm = createPanel("undefined-source-cmyk-images");
    if (cmykspm != null) {
      sourcecolorright.add(cmykspm, new Location(0,0));
    }
    undefined_source = true;
  }
  if (undefined_source){
    sourcecolor.add(sourcecolorleft);
    sourcecolor.add(sourcecolorright);
    tabbedPane.addTab(rsrc.getString("SourceColor"),sourcecolor);
  }

  // OUTPUT COLOR TAB
  output = new JPanel(new GridLayout(1,2));
  Container outputcolorleft = new JPanel(new RelPercentLayout(new Dimension(width/2, height)));
  Container outputcolorright = new JPanel(new RelPercentLayout(new Dimension(width/2, height)));
  JPanel destspm = null;

  // This radio row is built unconditionally, but it is added to the tab only when both
  // destination-profile attributes are supported.
  JPanel destPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
  JLabel spacerLabel = new JLabel();
  destRadio.setFont(spacerLabel.getFont());
  destRadio.setForeground(spacerLabel.getForeground());
  destRadio.addItemListener(this);
  buttonGroup.add(destRadio);
  destPanel.setBorder(BorderFactory.createEmptyBorder(8,31,0,0));
  destPanel.add(destRadio);

  // titlepy is the radio row's height as a percentage. The panels under the radio start at this
  // offset instead of 0.
  Dimension size = destPanel.getPreferredSize();
  double titleheight = size.getHeight();
  double titlepy =  (titleheight/height)*100;

  // The destination panel requires both front and back support, but only the front molecule is
  // created; areRenderingOrDestinationSpecified and the unspecify/restore methods still handle the
  // back value through the model.
  if (cached.contains("color-destination-profile-front") && 
      cached.contains("color-destination-profile-back")) { 
    outputcolorleft.add(destPanel, new Location(0,0));
    destspm = createPanel("color-destination-profile-front");
    if (destspm != null) {
      outputcolorleft.add(destspm, new Location(0,titlepy));
    }
    outputcolor_set = true;
  }
  JPanel renderspm = null;
  // Rendering requires all three intent attributes, but only the images molecule is created; the
  // text and graphics values are handled only through the model.
  if (cached.contains("rendering-intent-images") && 
      cached.contains("rendering-intent-graphics") &&
      cached.contains("rendering-intent-text")) {
    renderspm = createPanel("rendering-intent-images");
    if (renderspm != null) {
      if (destspm != null) {
	double h = destspm.getPreferredSize().getHeight();
	double py =  (h/height)*100;
        outputcolorleft.add(renderspm, new Location(0,py+titlepy));
      } else {
          outputcolorleft.add(renderspm, new Location(0,titlepy));
      }
    }
    outputcolor_set = true;
  }

  JPanel emulationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
  emulationRadio.setFont(spacerLabel.getFont());
  emulationRadio.setForeground(spacerLabel.getForeground());
  emulationRadio.addItemListener(this);
  buttonGroup.add(emulationRadio);
  emulationPanel.setBorder(BorderFactory.createEmptyBorder(8,31,0,0));
  emulationPanel.add(emulationRadio);

  // titlepy is recomputed for the emulation radio row because the right column has its own title
  // height.
  size = emulationPanel.getPreferredSize();
  titleheight = size.getHeight();
  titlepy =  (titleheight/height)*100;
  if (cached.contains("color-emulation")) {
    outputcolorright.add(emulationPanel, new Location(0,0));
    emulationPan = createPanel("color-emulation");
    if (emulationPan != null) {
      outputcolorright.add(emulationPan, new Location(0,titlepy));
    }
    outputcolor_set = true;
  }

  // In reprint state 1 the three color molecules and both radios are disabled, and no radio is
  // selected.
  if (uiFrame.getReprintState() == 1){
    if (destinationMolecule != null) {
      destinationMolecule.setEnabled(false);
    }
    if (renderingMolecule != null) {
      renderingMolecule.setEnabled(false);
    }
    if (emulationMolecule != null) {
      emulationMolecule.setEnabled(false);
    }
    destRadio.setEnabled(false);
    emulationRadio.setEnabled(false);
  }
  else{
    // Selecting a radio fires itemStateChanged, which enables the selected side's molecules and
    // disables the other's. The emulation radio is chosen only when an existing collection has
    // emulation specified and no destination or rendering value; all other cases select the
    // destination radio.
    if(pageRange != null){
      destRadio.setSelected(true);
    }
    else if(tid != null){
      // Both checks read the collection through molecules created above, so they must run after
      // createPanel has built those molecules.
      boolean rendering =  areRenderingOrDestinationSpecified();
      boolean emulation = isEmulationSpecified();
      if( !rendering && !emulation ){
          destRadio.setSelected(true);
      }
      else if(rendering && emulation){
          destRadio.setSelected(true);
      }
      else if(rendering){
          destRadio.setSelected(true);
      }
      else{
          emulationRadio.setSelected(true);
      }
    } else {
        destRadio.setSelected(true);
    }
  }  
  if (outputcolor_set){
    output.add(outputcolorleft);
    output.add(outputcolorright);
    tabbedPane.addTab(rsrc.getString("OutputColor"),output);
  }

  jPan.add(tabbedPane, "Center");
}


  /**
   * Reacts only to SELECTED events. The group fires one for the newly selected button, which
   * enables that side's molecules and disables the other side's; null molecules are skipped.
   */
  public void itemStateChanged(ItemEvent e)
  {
    logger.log(2,"specialPages","--UI:ExceptionsMolecule: itemStateChanged");
    if (e.getStateChange() == ItemEvent.SELECTED) {
      if (destRadio.isSelected() == true) {
	if(destinationMolecule != null){
	  destinationMolecule.setEnabled(true);}
	if(renderingMolecule != null){
	  renderingMolecule.setEnabled(true);}
	if(emulationMolecule != null){
	  emulationMolecule.setEnabled(false);}
      }
      else if (emulationRadio.isSelected() == true) {
	if(destinationMolecule != null){
	  destinationMolecule.setEnabled(false);}
	if(renderingMolecule != null){
	  renderingMolecule.setEnabled(false);}
	if(emulationMolecule != null){
	  emulationMolecule.setEnabled(true);}
      }
    }
  }

  /**
   * Returns the media attribute chosen in the constructor, or null when the model supports neither
   * media attribute.
   */
  protected String getMediaAttr() {
    return mediaAttr;
  }

  protected CollectionID getTempCid() {
    return tempCid;
  }

  /**
   * Returns the field text as typed; it is not parsed or checked here.
   */
  protected String getPageRangeField() {
    return rangeTextField.getText();
  }

  protected void clearPageRangeField() {
    rangeTextField.setText("");
  }

  /**
   * Only the media molecule is cleaned up here; the molecules built by createPanel are not
   * released.
   */
  public void cleanup() {
    if ( mediaMolecule != null ) {
      mediaMolecule.cleanup();
    }
  }

  /**
   * Loads the molecule class named in moleculeMap for this tag and builds it through its (String,
   * iModel, Properties, Integer) constructor, passing the collection ID. Color-emulation also
   * takes a Boolean false before the ID. Returns the molecule's panel, or null after logging and
   * showing an error on any failure, for example a tag missing from the map, which yields a class
   * name ending in "null".
   */
  private JPanel createPanel(String tag){
    
    String moleculeName = moleculeMap.getProperty(tag);
    try{
      Class moleculeClass = Class.forName("com.cymelia.jxds.frontends.swingui."+moleculeName);
      logger.log(2,"specialPages",
	  "--UI:ExceptionsMolecule: load "+tag+" moleculeName="+moleculeName);
      // Only the emulation, destination and rendering molecules are stored in fields, because the
      // radios and the unspecify/restore methods need them later.
      if (tag.equals("color-emulation")) {
	Constructor con = moleculeClass.getConstructor(
                 	  new Class[] {class$("java.lang.String"), 
		          class$("com.cymelia.jxds.core.model.iModel"),
		          class$("java.util.Properties"), 
                          class$("java.lang.Boolean"),
                          class$("java.lang.Integer")
                 });
	 emulationMolecule = (AbstractMolecule) con.newInstance(new Object[] {tag, 
                  model, iconMap, new Boolean(false), new Integer(((SimpleID)tempCid).getID())});
	 return emulationMolecule.getJPanel();
      } else if (tag.equals("color-destination-profile-front")) {
          Constructor con = moleculeClass.getConstructor(
                              new Class[] {class$("java.lang.String"), 
                                           class$("com.cymelia.jxds.core.model.iModel"),
                                           class$("java.util.Properties"),
                                           class$("java.lang.Integer")
                                                 });
          destinationMolecule = (AbstractMolecule) con.newInstance(new Object[] {tag, 
                                                                               model, iconMap,
							new Integer(((SimpleID)tempCid).getID())});
         return destinationMolecule.getJPanel();
      } else if (tag.equals("rendering-intent-images")) {
          Constructor con = moleculeClass.getConstructor(
                              new Class[] {class$("java.lang.String"), 
                                           class$("com.cymelia.jxds.core.model.iModel"),
                                           class$("java.util.Properties"),
                                           class$("java.lang.Integer")
                                                 });
          renderingMolecule = (AbstractMolecule) con.newInstance(new Object[] {tag, 
                                                                               model, iconMap,
							new Integer(((SimpleID)tempCid).getID())});
         return renderingMolecule.getJPanel();
     } else {
         Constructor con = moleculeClass.getConstructor(
               new Class[] {class$("java.lang.String"), 
   		          class$("com.cymelia.jxds.core.model.iModel"),
			  class$("java.util.Properties"),
                          class$("java.lang.Integer")
           });
        AbstractMolecule moleculeObj = 
           (AbstractMolecule) con.newInstance(new Object[] {tag, 
                                                 model, iconMap,
						 new Integer(((SimpleID)tempCid).getID())});
       // The reprint disabling applies only in this generic branch; the three stored molecules are
       // disabled by the constructor instead.
       if( (uiFrame.getReprintState() == 1) &&
				(this.isReprintAttribute(tag)) ){
				moleculeObj.setEnabled(false);
        }
       return moleculeObj.getJPanel();
    }
  } catch (Exception e) { 
       // moleculeName and tag are the arguments for the "CreateMolecule" error message shown to
       // the user.
       Object[] messageArguments = { moleculeName, tag };
       logger.log(1,"specialPages","--UI:ExceptionsMolecule: ERROR: Problem creating Molecule["+moleculeName+"]. "+e.toString());
       // Put up error message
       new UIError(UIUtil.getUIFrame(),"CreateMolecule",messageArguments);
       return null;
  }
}

 /**
  * Fills the list checked by isReprintAttribute. The list includes some tags this class never
  * builds panels for, such as the trap widths.
  */
 private void setupReprintList(){

    // init the list
    noReprintAttrs = new Vector();

    // populate list with attributes WITHOUT reprint state for special pages dialog
    noReprintAttrs.addElement("adjust-lightness");
    noReprintAttrs.addElement("adjust-contrast");
    noReprintAttrs.addElement("adjust-saturation");
    noReprintAttrs.addElement("adjust-cyan-red");
    noReprintAttrs.addElement("adjust-magenta-green");
    noReprintAttrs.addElement("adjust-yellow-blue");
    noReprintAttrs.addElement("anti-aliasing");
    noReprintAttrs.addElement("black-overprint");
    noReprintAttrs.addElement("color-destination-profile-front");
    noReprintAttrs.addElement("color-emulation");
    noReprintAttrs.addElement("halftone-images");
    noReprintAttrs.addElement("rendering-intent-images");
    noReprintAttrs.addElement("trapping");
    noReprintAttrs.addElement("trap-width-fast");
    noReprintAttrs.addElement("trap-width-slow");
    noReprintAttrs.addElement("trc");
    noReprintAttrs.addElement("undefined-source-cmyk-images");
    noReprintAttrs.addElement("undefined-source-gray-images");
    noReprintAttrs.addElement("undefined-source-rgb-images");

 }

 /**
  * Returns true only for tags in noReprintAttrs, and only those are disabled under reprint state
  * 1.
  */
 public boolean isReprintAttribute(String attrName)
  {
  if( noReprintAttrs.contains(attrName) ){
    return true;
  }
  else{
    return false;
  }
 }

 /**
  * Returns true as soon as any destination or rendering value in the collection is specified. A
  * group whose molecule was not built is skipped, so it counts as unspecified.
  */
 private boolean areRenderingOrDestinationSpecified() {

   AttrValue value = null;

   // first check whether a destination profile attr is specified
   if ( destinationMolecule != null ) {
     value = model.getAttrValue("color-destination-profile-front", ((SimpleID)tempCid).getID());
     if (!value.isUnspecified()) {
       return true;
     }
     value = model.getAttrValue("color-destination-profile-back", ((SimpleID)tempCid).getID());
     if (!value.isUnspecified()) {
       return true;
     }
   }

   // next check if any of the rendering intents are set
   if ( renderingMolecule != null ) {
     value = model.getAttrValue("rendering-intent-images", ((SimpleID)tempCid).getID());
     if (!value.isUnspecified()) {
       return true;
     }
     value = model.getAttrValue("rendering-intent-text", ((SimpleID)tempCid).getID());
     if (!value.isUnspecified()) {
       return true;
     }
     value = model.getAttrValue("rendering-intent-graphics", ((SimpleID)tempCid).getID());
     if (!value.isUnspecified()) {
       return true;
     }
   }
   return false;
 }


 /**
  * For each built molecule group, saves the current values into the original... fields, then marks
  * each specified value unspecified and writes it back to the collection. Calling this twice
  * without restoring in between overwrites the saved values with the cleared ones.
  */
 protected void setRenderingAndDestinationUnspecified() {

   AttrValue value = null;

   if ( destinationMolecule != null ) {
     // destination front profile:
     originalDestinationFrontAttrValue = model.getAttrValue("color-destination-profile-front", ((SimpleID)tempCid).getID());
     // The value is read a second time; this second copy is the one marked unspecified and passed
     // to setAttrValue, while the first stays in the original... field.
     value = model.getAttrValue("color-destination-profile-front", ((SimpleID)tempCid).getID());
     if ( !value.isUnspecified() ){
       // set to unspecified
       value.setUnspecified();
       model.setAttrValue("color-destination-profile-front", ((SimpleID)tempCid).getID(), value, false);
     }
     // destination back profile:
     originalDestinationBackAttrValue = model.getAttrValue("color-destination-profile-back", ((SimpleID)tempCid).getID());
     value = model.getAttrValue("color-destination-profile-back", ((SimpleID)tempCid).getID());
     if ( !value.isUnspecified() ){
       // set to unspecified
       value.setUnspecified();
       model.setAttrValue("color-destination-profile-back", ((SimpleID)tempCid).getID(), value, false);
     }
   }
  
   if ( renderingMolecule != null ) {
     // rendering images
     originalRenderingImagesAttrValue = model.getAttrValue("rendering-intent-images", ((SimpleID)tempCid).getID());
     value = model.getAttrValue("rendering-intent-images", ((SimpleID)tempCid).getID());
     if ( !value.isUnspecified() ){
       // set to unspecified
       value.setUnspecified();
       model.setAttrValue("rendering-intent-images", ((SimpleID)tempCid).getID(), value, false);
     }
    // rendering text
    originalRenderingTextAttrValue = model.getAttrValue("rendering-intent-text", ((SimpleID)tempCid).getID());
    value = model.getAttrValue("rendering-intent-text", ((SimpleID)tempCid).getID());
    if ( !value.isUnspecified() ){
      // set to unspecified
      value.setUnspecified();
      model.setAttrValue("rendering-intent-text", ((SimpleID)tempCid).getID(), value, false);
    }
    // rendering graphics
    originalRenderingGraphicsAttrValue = model.getAttrValue("rendering-intent-graphics", ((SimpleID)tempCid).getID());
    value = model.getAttrValue("rendering-intent-graphics", ((SimpleID)tempCid).getID());
    if ( !value.isUnspecified() ){
       // set to unspecified
       value.setUnspecified();
       model.setAttrValue("rendering-intent-graphics", ((SimpleID)tempCid).getID(), value, false);
     }
   }

 }

 /**
  * Returns false when no emulation molecule was built, even if the collection has a value.
  */
 private boolean isEmulationSpecified() {

   if ( emulationMolecule != null ) {
     AttrValue value =  model.getAttrValue("color-emulation", ((SimpleID)tempCid).getID());
     if (!value.isUnspecified()) {
       return true;
     }     
   }
   return false;
 }

 /**
  * Works like setRenderingAndDestinationUnspecified, but for the single color-emulation value.
  */
 protected void setEmulationUnspecified() {

   AttrValue value =  null;
   if ( emulationMolecule != null ) {
     originalEmulationAttrValue = model.getAttrValue("color-emulation", ((SimpleID)tempCid).getID());
     value = model.getAttrValue("color-emulation", ((SimpleID)tempCid).getID());
     if (!value.isUnspecified()) {
       // set to unspecified         
       value.setUnspecified();
       model.setAttrValue("color-emulation", ((SimpleID)tempCid).getID(), value, false);
     }
   }
 }

 /**
  * Writes back the values saved by setRenderingAndDestinationUnspecified, so that method must run
  * first; before it does, the saved fields are null.
  */
 protected void putRenderingAndDestinationBack() {
   
   if(destinationMolecule != null){    
     model.setAttrValue("color-destination-profile-front", ((SimpleID)tempCid).getID(), 
			originalDestinationFrontAttrValue, false);
     model.setAttrValue("color-destination-profile-back", ((SimpleID)tempCid).getID(), 
			originalDestinationBackAttrValue, false);
   }
   if(renderingMolecule != null){
     model.setAttrValue("rendering-intent-images", ((SimpleID)tempCid).getID(), 
			originalRenderingImagesAttrValue, false);
     model.setAttrValue("rendering-intent-text", ((SimpleID)tempCid).getID(), 
			originalRenderingTextAttrValue, false);
     model.setAttrValue("rendering-intent-graphics", ((SimpleID)tempCid).getID(), 
			originalRenderingGraphicsAttrValue, false);
   }
 }

 /**
  * Restores the value saved by setEmulationUnspecified; that method must have run first.
  */
 protected void putEmulationBack() {
    
   if(emulationMolecule != null){
     model.setAttrValue("color-emulation", ((SimpleID)tempCid).getID(), 
			originalEmulationAttrValue, false);
   }
 }
  
  /**
   * Callers use this to tell which side of the output color settings is active.
   */
  protected boolean isEmulationRadioButtonSelected() {
   return emulationRadio.isSelected();
 }

 /**
  * Loads a class by fully qualified name and turns a ClassNotFoundException into a
  * NoClassDefFoundError, so callers need no checked-exception handling.
  */
 static Class class$(String className)
 {
   Class tmpClass;
   try
   {
     tmpClass = Class.forName(className);
   }
   catch (ClassNotFoundException cnfe)
   {
     throw new NoClassDefFoundError(cnfe.getMessage());
   }
   return tmpClass;
 }
}
