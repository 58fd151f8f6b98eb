/*
 * Builds a modal two-tab dialog for a print job's color attributes. The source tab holds up to
 * three input-color editors. On the output tab, a radio pair chooses between destination profile
 * plus rendering intent on one side and emulation on the other. Each editor is an AbstractMolecule
 * subclass loaded by reflection from the class name that moleculeMap gives for its attribute, and
 * the model's values are captured as each one is built. The show flags come from the printer's
 * attribute list and are narrowed when a load fails; they gate enabling, OK, Cancel and cleanup.
 * OK clears the unselected output side, Cancel and window closing write the captured values back,
 * and every path then cleans up and disposes.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

/**
 * Serves as both the button listener and the radio listener, so actionPerformed and
 * itemStateChanged both read the shared radio fields and show flags.
 */
public class AdvancedColorDialog extends JDialog implements ActionListener, ItemListener
{
  private Logger logger;
  private LocalizedResources rsrc = new LocalizedResources(getClass().getName());
  private LocalizedResources molRsrc = new LocalizedResources("AbstractMolecule");
  private UIFrame uiFrame;
  private iModel model;
  /**
   * Maps an attribute name to the simple class name of the molecule that edits it; the name is
   * appended to this package to load the class.
   */
  private Properties moleculeMap = UIUtil.getMoleculeMap();
  /**
   * Passed unchanged as the third constructor argument of every molecule.
   */
  private Properties iconMap;
  // Source Color molecules
  private AbstractMolecule rgbMolecule;
  private AbstractMolecule cmykMolecule;
  private AbstractMolecule grayMolecule;
  private AbstractMolecule cmyMolecule;
  /**
   * Snapshots taken from the model as each molecule is created; Cancel and window closing write
   * them back. The graphics snapshot of each source color is also written to that color's text
   * attribute.
   */
  private AttrValue originalRgbImagesAttrValue;
  private AttrValue originalRgbGraphicsAndTextAttrValue;
  private AttrValue originalCmykImagesAttrValue;
  private AttrValue originalCmykGraphicsAndTextAttrValue;
  private AttrValue originalGrayImagesAttrValue;
  private AttrValue originalGrayGraphicsAndTextAttrValue;
  /**
   * Set only when the printer lists the attribute, and cleared again if that molecule failed to
   * load, so a true flag means the matching molecule field has been assigned and later code
   * dereferences it only under this guard.
   */
  private boolean showRgb = false;
  private boolean showCmyk = false;
  private boolean showGray = false;
  // Output Color molecules
  private AbstractMolecule destinationMolecule;
  private AbstractMolecule renderingMolecule;
  private AbstractMolecule emulationMolecule;
  private AttrValue originalDestinationFrontAttrValue;
  private AttrValue originalDestinationBackAttrValue;
  private AttrValue originalRenderingImagesAttrValue;
  private AttrValue originalRenderingTextAttrValue;
  private AttrValue originalRenderingGraphicsAttrValue;
  private AttrValue originalEmulationAttrValue;
  private boolean showDestination = false;
  private boolean showRendering = false;
  private boolean showEmulation = false;
  /**
   * These two radios are the only record of which output side the user picked; OK reads them to
   * decide which attributes to clear.
   */
  private JRadioButton destRadio = new JRadioButton(molRsrc.getString("color-destination-profile-title"));
  private JRadioButton emulationRadio = new JRadioButton(molRsrc.getString("color-emulation-title"));
  /**
   * Upper bound in pixels for any molecule's combo box; wider boxes are cut down to this.
   */
  private final int MAX_COMBO_WIDTH = 250;

  /**
   * Constructor.
   */
  public AdvancedColorDialog(UIFrame uiframe, iModel model, Properties iconmap)
  {
    // Passing true makes the dialog modal, so the owner frame is blocked until OK, Cancel or
    // closing disposes it.
    super(uiframe, true);
    this.uiFrame = uiframe;
    this.model = model;
    this.iconMap = iconmap;
    logger = Logger.getInstance();
    logger.log(2, "ui", "--UI:AdvancedColorDialog constructor");

    // Set content pane to new BorderLayout object
    setTitle(rsrc.getString("Advanced"));

    Container pane = (Container)new JPanel(new BorderLayout());

    JTabbedPane tabPane = new JTabbedPane();
    // The source panel must be built first because its preferred size seeds the output panel's
    // size, keeping both tabs the same dimensions.
    JComponent sourcePanel = createSourceColorPanel();
    JPanel destPanel = createOutputColorPanel(sourcePanel.getPreferredSize());
    tabPane.addTab(rsrc.getString("SourceColor"), sourcePanel);
    tabPane.addTab(rsrc.getString("OutputColor"), destPanel);
    // Read after both tabs are added, so the size already covers the larger tab.
    Dimension tabDim = tabPane.getPreferredSize();
    int tabWidth = (int)tabDim.getWidth();
    int tabHeight = (int)tabDim.getHeight();
    // widen the tabbed pane by 26
    tabPane.setPreferredSize(new Dimension(tabWidth + 26, tabHeight));
    // add empty border to center the tabbed pane
    tabPane.setBorder(new EmptyBorder(0, 9, 0, 9));
    pane.add(tabPane, BorderLayout.CENTER);

    // Create bottom pane and an OK and Cancel button
    JPanel bottomPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    bottomPane.setBorder(new EmptyBorder(0, 0, 0, 3));
    JButton okButton = new JButton(rsrc.getString("OK"));
    // The first character of each localized mnemonic string becomes the keyboard shortcut.
    okButton.setMnemonic(rsrc.getString("OKMnemonic").charAt(0));
    JButton cancelButton = new JButton(rsrc.getString("Cancel"));
    cancelButton.setMnemonic(rsrc.getString("CancelMnemonic").charAt(0));

    // Register event listeners for buttons
    okButton.addActionListener(this);
    // actionPerformed compares these action commands, not the localized labels, so translations do
    // not affect dispatch.
    okButton.setActionCommand("OK");
    cancelButton.addActionListener(this);
    cancelButton.setActionCommand("Cancel");

    // Add buttons to bottom pane and place pane in border container
    bottomPane.add(okButton);
    bottomPane.add(cancelButton);

    // Set the OK and Cancel buttons to the same width
    Vector btnVec = new Vector();
    btnVec.addElement(okButton);
    btnVec.addElement(cancelButton);
    // Both buttons get the one size returned for the pair, so neither looks narrower than the
    // other.
    Dimension btnDim = UIUtil.getMaxWidth(btnVec);
    okButton.setPreferredSize(btnDim);
    cancelButton.setPreferredSize(btnDim);

    // Add bottom pane container to main content pane
    pane.add(bottomPane, BorderLayout.SOUTH);

    // Set the OK button to be the default button
    getRootPane().setDefaultButton(okButton);

    getContentPane().add(pane);
    // pack fixes the dialog's size before it is positioned.
    pack();

    // Position the dialog
    UIUtil.positionWindow(this);

    // Handle window closing properly
    addWindowListener(new MyWindowAdapter(this));
  }

  /**
   * Creates the source color panel.
   *
   * @return a new panel
   */
  private JPanel createSourceColorPanel()
  {
    // Builds the source tab with one molecule per source color the printer lists, in the fixed
    // order RGB, CMYK, gray; with no printer every flag stays false and the panel is returned
    // empty.
    logger.log(2, "ui", "--UI:AdvancedColorDialog: createSourceColorPanel()");
    JPanel pane = new JPanel();

    pane.setLayout(new CustomGridLayout(2, 2));

    // Get printer attributes relevant to dialog if a printer is present
    if(model.getPrinter() != null)
    {
      // A color appears only if its images attribute is in this list; the graphics and text
      // attributes are not checked.
      Vector attrIDList = model.getAttrIDList(81);

      if(attrIDList.contains("undefined-source-rgb-images"))
        showRgb = true;

      if(attrIDList.contains("undefined-source-cmyk-images"))
        showCmyk = true;

      if(attrIDList.contains("undefined-source-gray-images"))
        showGray = true;
    }

    // Create the corresponding molecules
    String attrName = null;
    // Declared outside the try so the catch can report which attribute was being loaded when it
    // failed.
    String moleculeName = null;
    try
    {
      if(showRgb)
      {
        // Create the RGB molecule
        attrName = "undefined-source-rgb-images";
        moleculeName = moleculeMap.getProperty(attrName);
        // A name missing from moleculeMap comes back null and yields a class name ending in
        // "null", which fails to load and lands in the catch.
        Class moleculeClass = Class.forName("com.cymelia.jxds.frontends.swingui." + moleculeName);
        logger.log(2, "ui", "--UI:AdvancedColorDialog: load " + attrName + " moleculeName=" + moleculeName);
        Class[] constructorArg = {String.class, iModel.class, Properties.class};
        // The molecule class needs a public constructor taking exactly (String, iModel,
        // Properties); otherwise getConstructor throws and the catch handles it.
        Constructor moleculeConst = moleculeClass.getConstructor(constructorArg);
        Object[] argObjects = {attrName, model, iconMap};
        rgbMolecule = (AbstractMolecule)moleculeConst.newInstance(argObjects);
        // Save Original AttrValue for when the dialog is cancelled
        originalRgbImagesAttrValue = model.getAttrValue(attrName, model.getCurrentJobHandle());
        // Only the graphics value is captured for this color; cancelSourceColorSelections restores
        // both the graphics and text attributes from it.
        originalRgbGraphicsAndTextAttrValue = model.getAttrValue("undefined-source-rgb-graphics", model.getCurrentJobHandle());
        JPanel molPanel = (JPanel)rgbMolecule.getJPanel();
        pane.add(molPanel);
        // Check to ensure the combo box is not so wide as to disturb separation into columns
        if(rgbMolecule.getComboWidth() > MAX_COMBO_WIDTH)
          rgbMolecule.setComboWidth(MAX_COMBO_WIDTH);
      }
      if(showCmyk)
      {
        // Create the CMYK molecule
        attrName = "undefined-source-cmyk-images";
        moleculeName = moleculeMap.getProperty(attrName);
        Class moleculeClass = Class.forName("com.cymelia.jxds.frontends.swingui." + moleculeName);
        logger.log(2, "ui", "--UI:AdvancedColorDialog: load " + attrName + " moleculeName=" + moleculeName);
        Class[] constructorArg = {String.class, iModel.class, Properties.class};
        Constructor moleculeConst = moleculeClass.getConstructor(constructorArg);
        Object[] argObjects = {attrName, model, iconMap};
        cmykMolecule = (AbstractMolecule)moleculeConst.newInstance(argObjects);
        // Save Original AttrValue for when the dialog is cancelled
        originalCmykImagesAttrValue = model.getAttrValue(attrName, model.getCurrentJobHandle());
        originalCmykGraphicsAndTextAttrValue = model.getAttrValue("undefined-source-cmyk-graphics", model.getCurrentJobHandle());
        JPanel molPanel = (JPanel)cmykMolecule.getJPanel();
        pane.add(molPanel);
        // Check to ensure the combo box is not so wide as to disturb separation into columns
        if(cmykMolecule.getComboWidth() > MAX_COMBO_WIDTH )
          cmykMolecule.setComboWidth(MAX_COMBO_WIDTH);
      }
      if(showGray)
      {
        // Create the Gray molecule
        attrName = "undefined-source-gray-images";
        moleculeName = moleculeMap.getProperty(attrName);
        Class moleculeClass = Class.forName("com.cymelia.jxds.frontends.swingui." + moleculeName);
        logger.log(2, "ui", "--UI:AdvancedColorDialog: load " + attrName + " moleculeName=" + moleculeName);
        Class[] constructorArg = {String.class, iModel.class, Properties.class};
        Constructor moleculeConst = moleculeClass.getConstructor(constructorArg);
        Object[] argObjects = {attrName, model, iconMap};
        grayMolecule = (AbstractMolecule)moleculeConst.newInstance(argObjects);
        // Save Original AttrValue for when the dialog is cancelled
        originalGrayImagesAttrValue = model.getAttrValue(attrName, model.getCurrentJobHandle());
        originalGrayGraphicsAndTextAttrValue = model.getAttrValue("undefined-source-gray-graphics", model.getCurrentJobHandle());
        JPanel molPanel = (JPanel)grayMolecule.getJPanel();
        pane.add(molPanel);
        // Check to ensure the combo box is not so wide as to disturb separation into columns
        if(grayMolecule.getComboWidth() > MAX_COMBO_WIDTH)
          grayMolecule.setComboWidth(MAX_COMBO_WIDTH);
      }
    }
    catch (Exception except)
    {
      // One try covers all three colors, so a failure also skips every color after the one that
      // failed.
      Object[] args = {attrName};
      logger.log(1, "ui", "--UI:AdvancedColorDialog: ERROR: Problem creating molecule for attr:" + attrName + "\n" + except.toString());
      // Flags are cleared for molecules that were never created, so cleanup, cancel and the
      // listeners do not touch null fields; if CMYK fails, RGB stays shown while CMYK and gray are
      // dropped.
      showRgb = showRgb && rgbMolecule != null;
      showCmyk = showCmyk && cmykMolecule != null;
      showGray = showGray && grayMolecule != null;
      // The error dialog gets the failing attribute name as its argument.
      new UIError(uiFrame, "CreateMolecule", args);
    }
    // The panel keeps whatever molecules were added before any failure.
    return pane;
  }

  /**
   * Creates the output color panel.
   *
   * @param sourcePanelDim dimension of the source panel
   * @return a new panel
   */
  private JPanel createOutputColorPanel(Dimension sourcePanelDim)
  {
    // Builds the output tab as two equal columns. The left column holds the destination radio with
    // the destination and rendering molecules, and the right column holds the emulation radio with
    // its molecule. The method then picks the starting radio from what the job already specifies.
    logger.log(2, "ui", "--UI:AdvancedColorDialog: createOutputColorPanel()");

    JPanel pane = new JPanel();
    pane.setLayout(new GridLayout(1,2));
    // Width and height start from the source tab's preferred size; height may grow below, width
    // does not.
    int width = (int)sourcePanelDim.getWidth();
    int height = (int)sourcePanelDim.getHeight();

    // Get printer attributes relevant to dialog if a printer is present
    if(model.getPrinter() != null)
    {
      Vector attrIDList = model.getAttrIDList(81);

      // Rendering intent is shown only if all three of its attributes exist, and destination only
      // if both front and back exist.
      if(attrIDList.contains("rendering-intent-images") &&
         attrIDList.contains("rendering-intent-text") &&
         attrIDList.contains("rendering-intent-graphics"))
        showRendering = true;

      if(attrIDList.contains("color-destination-profile-front") &&
         attrIDList.contains("color-destination-profile-back"))
        showDestination = true;

      if(attrIDList.contains("color-emulation"))
        showEmulation = true;
    }

    // Create the corresponding molecules
    String attrName = null;
    String moleculeName = null;
    try
    {
      // Panels stay null for hidden groups, and the layout code below checks for that.
      JComponent destMolPanel = null;
      JComponent renderingMolPanel = null;
      JPanel emulationMolPanel = null;

      // Create a button group so the RadioButtons behave correctly
      ButtonGroup buttonGroup = new ButtonGroup();

      if(showDestination)
      {
        // Create the Destination molecule
        attrName = "color-destination-profile-front";
        moleculeName = moleculeMap.getProperty(attrName);
        Class moleculeClass = Class.forName("com.cymelia.jxds.frontends.swingui." + moleculeName);
        logger.log(2, "ui", "--UI:AdvancedColorDialog: load " + attrName + " moleculeName=" + moleculeName);
        Class[] constructorArg = {String.class, iModel.class, Properties.class};
        Constructor moleculeConst = moleculeClass.getConstructor(constructorArg);
        Object[] argObjects = {attrName, model, iconMap};
        // The molecule is built for the front attribute only; the back value is captured here so
        // Cancel can restore it.
        destinationMolecule = (AbstractMolecule)moleculeConst.newInstance(argObjects);
        // Save Original AttrValues for when the dialog is cancelled
        originalDestinationFrontAttrValue = model.getAttrValue(attrName, model.getCurrentJobHandle());
        originalDestinationBackAttrValue = model.getAttrValue("color-destination-profile-back", model.getCurrentJobHandle());
        destMolPanel = destinationMolecule.getJPanel();
        // Check to ensure the combo box is not so wide as to disturb separation into columns
        if(destinationMolecule.getComboWidth() > MAX_COMBO_WIDTH)
          destinationMolecule.setComboWidth(MAX_COMBO_WIDTH);
      }

      if(showRendering)
      {
        // Create the Rendering molecule
        attrName = "rendering-intent-images";
        moleculeName = moleculeMap.getProperty(attrName);
        Class moleculeClass = Class.forName("com.cymelia.jxds.frontends.swingui." + moleculeName);
        logger.log(2, "ui", "--UI:AdvancedColorDialog: load " + attrName + " moleculeName=" + moleculeName);
        Class[] constructorArg = {String.class, iModel.class, Properties.class};
        Constructor moleculeConst = moleculeClass.getConstructor(constructorArg);
        Object[] argObjects = {attrName, model, iconMap};
        // Built for the images attribute only; the text and graphics values are captured alongside
        // for restore.
        renderingMolecule = (AbstractMolecule)moleculeConst.newInstance(argObjects);
        // Save Original AttrValues for when the dialog is cancelled
        originalRenderingImagesAttrValue = model.getAttrValue(attrName, model.getCurrentJobHandle());
        originalRenderingTextAttrValue = model.getAttrValue("rendering-intent-text", model.getCurrentJobHandle());
        originalRenderingGraphicsAttrValue = model.getAttrValue("rendering-intent-graphics", model.getCurrentJobHandle());
        renderingMolPanel = renderingMolecule.getJPanel();
        // Check to ensure the combo box is not so wide as to disturb separation into columns
        if(renderingMolecule.getComboWidth() > MAX_COMBO_WIDTH)
          renderingMolecule.setComboWidth(MAX_COMBO_WIDTH);
      }

      if(showEmulation)
      {
        // Create the Emulation molecule
        attrName = "color-emulation";
        moleculeName = moleculeMap.getProperty(attrName);
        Class moleculeClass = Class.forName("com.cymelia.jxds.frontends.swingui." + moleculeName);
        logger.log(2, "ui", "--UI:AdvancedColorDialog: load " + attrName + " moleculeName=" + moleculeName);
        // The emulation molecule needs a four-argument constructor whose last parameter is a
        // Boolean, passed false here.
        Class[] constructorArg = {String.class, iModel.class, Properties.class, Boolean.class};
        Constructor moleculeConst = moleculeClass.getConstructor(constructorArg);
        Object[] argObjects = {attrName, model, iconMap, new Boolean(false)};
        emulationMolecule = (AbstractMolecule)moleculeConst.newInstance(argObjects);
        // Save Original AttrValue for when the dialog is cancelled
        originalEmulationAttrValue = model.getAttrValue(attrName, model.getCurrentJobHandle());
        emulationMolPanel = emulationMolecule.getJPanel();
        // Check to ensure the combo box is not so wide as to disturb separation into columns
        if(emulationMolecule.getComboWidth() > MAX_COMBO_WIDTH)
          emulationMolecule.setComboWidth(MAX_COMBO_WIDTH);
      }

      // Create a temporary Label to steal colors/fonts from.
      Component tmpComp = new JLabel();

      // The left column is built when either destination or rendering is shown; the destination
      // radio heads it even when only rendering is present.
      if(showDestination || showRendering)
      {
        int destMolHeight = 0;
        int renderingMolHeight = 0;
        int destRadioHeight = 0;

        if(destMolPanel != null)
          destMolHeight = (int)destMolPanel.getPreferredSize().getHeight();

        if(renderingMolPanel != null)
          renderingMolHeight = (int)renderingMolPanel.getPreferredSize().getHeight();

        destRadio.setFont(tmpComp.getFont());
        destRadio.setForeground(tmpComp.getForeground());
        // The radio is grouped and given its listener before any setSelected call below, so the
        // initial selection already fires itemStateChanged.
        buttonGroup.add(destRadio);
        destRadio.addItemListener(this);
        JPanel destPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // The empty border puts 8 pixels above the radio and 31 to its left within the column.
        destPanel.setBorder(BorderFactory.createEmptyBorder(8, 31, 0, 0));
        destPanel.add(destRadio);
        Dimension destPanelDim = destPanel.getPreferredSize();
        destRadioHeight = (int)destPanelDim.getHeight();
        // increase the height of the destination panel to include the molecules and radio button
        height = Math.max(height, destMolHeight+renderingMolHeight+destRadioHeight);
        // resize the entire panel
        pane.setPreferredSize(new Dimension(width, height));
        // Each column lays out against half the shared width and the full height, matching the two
        // GridLayout cells. For example, a source panel of 400 by 250 with a radio row of 30, a
        // destination molecule of 120 and a rendering molecule of 140 gives height max(250, 290) =
        // 290 and a column of 200 by 290.
        JPanel tmpPane = new JPanel(new RelPercentLayout(new Dimension(width/2, height)));
        // Positions are percentages of the reference height; the radio sits at the top-left.
        tmpPane.add(destPanel, new Location(0.0, 0.0));

        if(destMolPanel != null)
        {
          // Calculate the y pos as a percent for the destination molecule
          double destMolY = ((destPanelDim.getHeight()/height) * 100);
          // The division uses double heights, so fractions survive: with the numbers above, 30 /
          // 290 * 100 is about 10.3, placing the destination molecule just below the radio.
          tmpPane.add(destMolPanel, new Location(0.0, destMolY));

          if(renderingMolPanel != null)
          {
            // Calculate the y pos as a percent for the rendering molecule
            double renderingMolY = ((destMolPanel.getPreferredSize().getHeight()/height) * 100);
            // The rendering offset adds the destination molecule's height as a percent to the
            // destination start: 10.3 + 120 / 290 * 100, about 51.7.
            tmpPane.add(renderingMolPanel, new Location(0.0, destMolY+renderingMolY));
          }
        }
        else
        if(renderingMolPanel != null)
        {
          // Calculate the y pos as a percent for the rendering molecule
          double renderingMolY = ((destPanelDim.getHeight()/height) * 100);
          // Without a destination molecule, the rendering molecule takes the slot directly under
          // the radio.
          tmpPane.add(renderingMolPanel, new Location(0.0, renderingMolY));
        }

        // Added as the first GridLayout cell, so it fills the left column.
        pane.add(tmpPane);
      }

      if(showEmulation)
      {
        emulationRadio.setFont(tmpComp.getFont());
        emulationRadio.setForeground(tmpComp.getForeground());
        emulationRadio.addItemListener(this);
        buttonGroup.add(emulationRadio);
        JPanel emulationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        emulationPanel.setBorder(BorderFactory.createEmptyBorder(8, 31, 0, 0));
        emulationPanel.add(emulationRadio);
        Dimension emulationPanelDim = emulationPanel.getPreferredSize();
        int emulationRadioHeight = (int)emulationPanelDim.getHeight();
        // Uses the same reference size as the left column, so both columns share one height.
        JPanel tmpPane = new JPanel(new RelPercentLayout(new Dimension(width/2, height)));
        tmpPane.add(emulationPanel, new Location(0.0, 0.0));

        if(emulationMolPanel != null)
        {
          // Calculate the y pos as a percent for the emulation molecule
          double emulationMolY = (emulationPanelDim.getHeight()/height) * 100;
          tmpPane.add(emulationMolPanel, new Location(0.0, emulationMolY));
          // The right column is added to the pane only inside this branch, when the emulation
          // panel exists.
          pane.add(tmpPane);
        }
      }

      // The starting radio follows the job's current values. Destination is chosen in every case
      // except when only emulation has a specified value; for example, color-emulation set with
      // every shown rendering and destination attribute unspecified selects emulation.
      boolean areRenderingOrDestinationSpecified = areRenderingOrDestinationSpecified();
      boolean isEmulationSpecified = isEmulationSpecified();

      if(!areRenderingOrDestinationSpecified && !isEmulationSpecified)
      {
        // Nothing specified, default to destination
        destRadio.setSelected(true);
      }
      else if(areRenderingOrDestinationSpecified && isEmulationSpecified)
      {
        // Both specified; shouldn't happen since only one should be specified,
        // so default to destination
        destRadio.setSelected(true);
      }
      else if(areRenderingOrDestinationSpecified)
      {
        // Pre-specified Destination or Rendering Intent
        destRadio.setSelected(true);
      }
      else // Emulation is specified
      {
        // Selecting here fires itemStateChanged, which disables the destination and rendering
        // molecules and enables emulation.
        emulationRadio.setSelected(true);
      }
    }
    catch (Exception except)
    {
      // Unlike the source tab, the error arguments carry both the molecule class name and the
      // attribute name.
      Object[] args = {moleculeName, attrName};
      logger.log(1, "ui", "--UI:AdvancedColorDialog: ERROR: Problem creating Molecule["+moleculeName+"]. "+except.toString());
      // Same narrowing as on the source tab, so later code only dereferences molecules that were
      // built.
      showDestination = showDestination && destinationMolecule != null;
      showRendering = showRendering && renderingMolecule != null;
      showEmulation = showEmulation && emulationMolecule != null;
      new UIError(uiFrame, "CreateMolecule", args);
    }

    return pane;
  }

  /**
   * Implements ItemListener interface
   */
  public void itemStateChanged(ItemEvent evt)
  {
    // Only SELECTED events act. A switch between the grouped radios also fires DESELECTED on the
    // other one, which is ignored so the work runs once.
    if (evt.getStateChange() == ItemEvent.SELECTED)
    {
      // The picked side's molecules are enabled and the other side's disabled; the show flags
      // guard each call against a null molecule.
      if(destRadio.isSelected())
      {
        if(showDestination)
          destinationMolecule.setEnabled(true);

        if(showRendering)
          renderingMolecule.setEnabled(true);

        if(showEmulation)
          emulationMolecule.setEnabled(false);
      }
      else
      if(emulationRadio.isSelected())
      {
        if(showDestination)
          destinationMolecule.setEnabled(false);

        if(showRendering)
          renderingMolecule.setEnabled(false);

        if(showEmulation)
          emulationMolecule.setEnabled(true);
      }
    }
  }

  /**
   * Returns true at the first specified value among the shown destination and rendering
   * attributes. Attributes of hidden groups are never read, so with both groups hidden the result
   * is false.
   */
  private boolean areRenderingOrDestinationSpecified()
  {
    AttrValue av = null;

    if(showDestination)
    {
      // Values are read from the model for the current job handle, not from the snapshots.
      av = model.getAttrValue("color-destination-profile-front", model.getCurrentJobHandle());
      if(!av.isUnspecified())
        return true;

      av = model.getAttrValue("color-destination-profile-back", model.getCurrentJobHandle());
      if(!av.isUnspecified())
        return true;
    }

    if(showRendering)
    {
      av = model.getAttrValue("rendering-intent-images", model.getCurrentJobHandle());
      if(!av.isUnspecified())
        return true;

      av = model.getAttrValue("rendering-intent-text", model.getCurrentJobHandle());
      if(!av.isUnspecified())
        return true;

      av = model.getAttrValue("rendering-intent-graphics", model.getCurrentJobHandle());
      if(!av.isUnspecified())
        return true;
    }

    return false;
  }

  /**
   * Clears every shown destination and rendering attribute that currently has a value: the fetched
   * AttrValue is marked unspecified and stored back. Attributes already unspecified are not
   * written.
   */
  private void setRenderingAndDestinationUnspecified()
  {
    AttrValue av = null;

    if(showDestination)
    {
      av = model.getAttrValue("color-destination-profile-front", model.getCurrentJobHandle());
      if(!av.isUnspecified())
      {
        av.setUnspecified();
        model.setAttrValue("color-destination-profile-front", model.getCurrentJobHandle(), av, false);
      }

      av = model.getAttrValue("color-destination-profile-back", model.getCurrentJobHandle());
      if(!av.isUnspecified())
      {
        av.setUnspecified();
        model.setAttrValue("color-destination-profile-back", model.getCurrentJobHandle(), av, false);
      }
    }

    if(showRendering)
    {
      av = model.getAttrValue("rendering-intent-images", model.getCurrentJobHandle());
      if(!av.isUnspecified())
      {
        av.setUnspecified();
        model.setAttrValue("rendering-intent-images", model.getCurrentJobHandle(), av, false);
      }

      av = model.getAttrValue("rendering-intent-text", model.getCurrentJobHandle());
      if(!av.isUnspecified())
      {
        av.setUnspecified();
        model.setAttrValue("rendering-intent-text", model.getCurrentJobHandle(), av, false);
      }

      av = model.getAttrValue("rendering-intent-graphics", model.getCurrentJobHandle());
      if(!av.isUnspecified())
      {
        av.setUnspecified();
        model.setAttrValue("rendering-intent-graphics", model.getCurrentJobHandle(), av, false);
      }
    }
  }

  /**
   * True only when emulation is shown and its current value is specified.
   */
  private boolean isEmulationSpecified()
  {
    if(showEmulation)
    {
      AttrValue av = model.getAttrValue("color-emulation", model.getCurrentJobHandle());
      if(!av.isUnspecified())
        return true;
    }

    return false;
  }

  /**
   * Clears the emulation attribute in the model when it is shown and currently specified.
   */
  private void setEmulationUnspecified()
  {
    AttrValue av = null;

    if(showEmulation)
    {
      av = model.getAttrValue("color-emulation", model.getCurrentJobHandle());
      if(!av.isUnspecified())
      {
        av.setUnspecified();
        model.setAttrValue("color-emulation", model.getCurrentJobHandle(), av, false);
      }
    }
  }

  /**
   * OK keeps the side chosen by the radios and drops the other side's values from the job; Cancel
   * discards all edits by restoring the snapshots.
   */
  public void actionPerformed(ActionEvent evt)
  {
    if (evt.getActionCommand().equals("OK"))
    {
      // With destination chosen, the emulation value is cleared; with emulation chosen, the
      // destination and rendering values are cleared; if neither radio is selected, nothing is
      // cleared.
      if(destRadio.isSelected())
        setEmulationUnspecified();
      else
      if (emulationRadio.isSelected())
        setRenderingAndDestinationUnspecified();

      // Each shown molecule gets cleanupMolecule before the dialog is disposed.
      cleanupSourceColor();
      cleanupOutputColor();
      dispose();
    }
    else
    if (evt.getActionCommand().equals("Cancel"))
    {
      // Restores run before cleanup, so the model already holds the snapshot values when the
      // molecules are cleaned up.
      cancelSourceColorSelections();
      cancelOutputColorSelections();
      cleanupSourceColor();
      cleanupOutputColor();
      dispose();
    }
  }

  /**
   * Calls cleanupMolecule on each source molecule whose flag is set; the flags keep null molecules
   * out.
   */
  private void cleanupSourceColor()
  {
    logger.log(2, "ui", "--UI:AdvancedColorDialog: cleanupSourceColor()");
    if(showRgb)
      rgbMolecule.cleanupMolecule();

    if(showCmyk)
      cmykMolecule.cleanupMolecule();

    if(showGray)
      grayMolecule.cleanupMolecule();
  }

  /**
   * Same for the output molecules, in the order rendering, destination, emulation.
   */
  private void cleanupOutputColor()
  {
    logger.log(2, "ui", "--UI:AdvancedColorDialog: cleanupOutputColor()");
    if(showRendering)
      renderingMolecule.cleanupMolecule();

    if(showDestination)
      destinationMolecule.cleanupMolecule();

    if(showEmulation)
      emulationMolecule.cleanupMolecule();
  }

  /**
   * Writes each shown source color's snapshots back to the model. The text attributes get the
   * graphics snapshot, since no separate text value was captured.
   */
  private void cancelSourceColorSelections()
  {
    logger.log(2, "ui", "--UI:AdvancedColorDialog: cancelSourceColorSelections()");

    if(showRgb)
    {
      model.setAttrValue("undefined-source-rgb-images", model.getCurrentJobHandle(), originalRgbImagesAttrValue, false);
      model.setAttrValue("undefined-source-rgb-graphics", model.getCurrentJobHandle(), originalRgbGraphicsAndTextAttrValue, false);
      model.setAttrValue("undefined-source-rgb-text", model.getCurrentJobHandle(), originalRgbGraphicsAndTextAttrValue, false);
    }

    if(showCmyk)
    {
      model.setAttrValue("undefined-source-cmyk-images", model.getCurrentJobHandle(), originalCmykImagesAttrValue, false);
      model.setAttrValue("undefined-source-cmyk-graphics", model.getCurrentJobHandle(), originalCmykGraphicsAndTextAttrValue, false);
      model.setAttrValue("undefined-source-cmyk-text", model.getCurrentJobHandle(), originalCmykGraphicsAndTextAttrValue, false);
    }

    if(showGray)
    {
      model.setAttrValue("undefined-source-gray-images", model.getCurrentJobHandle(), originalGrayImagesAttrValue, false);
      model.setAttrValue("undefined-source-gray-graphics", model.getCurrentJobHandle(), originalGrayGraphicsAndTextAttrValue, false);
      model.setAttrValue("undefined-source-gray-text", model.getCurrentJobHandle(), originalGrayGraphicsAndTextAttrValue, false);
    }
  }

  /**
   * Writes back the output snapshots for each shown group, including the back destination value
   * and the text and graphics rendering values captured alongside their molecules.
   */
  private void cancelOutputColorSelections()
  {
    logger.log(2, "ui", "--UI:AdvancedColorDialog: cancelOutputColorSelections()");

    if(showRendering)
    {
      model.setAttrValue("rendering-intent-images", model.getCurrentJobHandle(), originalRenderingImagesAttrValue, false);
      model.setAttrValue("rendering-intent-text", model.getCurrentJobHandle(), originalRenderingTextAttrValue, false);
      model.setAttrValue("rendering-intent-graphics", model.getCurrentJobHandle(), originalRenderingGraphicsAttrValue, false);
    }

    if(showDestination)
    {
      model.setAttrValue("color-destination-profile-front", model.getCurrentJobHandle(), originalDestinationFrontAttrValue, false);
      model.setAttrValue("color-destination-profile-back", model.getCurrentJobHandle(), originalDestinationBackAttrValue, false);
    }

    if(showEmulation)
      model.setAttrValue("color-emulation", model.getCurrentJobHandle(), originalEmulationAttrValue, false);
  }

  /**
   * Declared static, so it holds the dialog in a field; as a nested class it may call the dialog's
   * private restore and cleanup methods.
   */
  static class MyWindowAdapter extends WindowAdapter
  {
    private final AdvancedColorDialog dialog;

    MyWindowAdapter(AdvancedColorDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Runs the same sequence as Cancel: restore, clean up, then dispose.
     */
    public void windowClosing(WindowEvent ev)
    {
      dialog.cancelSourceColorSelections();
      dialog.cancelOutputColorSelections();
      dialog.cleanupSourceColor();
      dialog.cleanupOutputColor();
      dialog.dispose();
    }
  }
}
