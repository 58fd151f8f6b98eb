package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppMimeMediaType;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PdlTypeDialog extends JDialog
{
    private Logger       logger;

    private LocalizedResources rsrc = new LocalizedResources(getClass().getName());

    private UIFrame      uiFrame;
    private iModel       model;

    private Properties   moleculeMap;
    private Properties   iconMap;
    private JPanel       orientationPanel  = new JPanel();
    private JPanel       fontNamePanel     = new JPanel();
    private JPanel       fontSizePanel     = new JPanel();
    private JPanel       attributePanel    = new JPanel();
    private AttrValue    originalPdlTypeAttrValue;
    private AttrValue    originalOrientationAttrValue;
    private AttrValue    originalFontNameAttrValue;
    private AttrValue    originalFontSizeAttrValue;

    private AbstractMolecule   documentFormatMolecule;
    private AbstractMolecule   orientationMolecule;
    private AbstractMolecule   fontNameMolecule;
    private AbstractMolecule   fontSizeMolecule;

    private boolean      showPdlType       = false;
    private boolean      showOrientation   = false;
    private boolean      showFontName      = false;
    private boolean      showFontSize      = false;

    private static final String PDL_TYPE_ATTR     = "document-format";
    private static final String ORIENTATION_ATTR  = "orientation-requested";
    private static final String FONT_NAME_ATTR    = "font-name-requested";
    private static final String FONT_SIZE_ATTR    = "font-size-requested";

    /**
     * Constructor takes 4 arguments and will build the dialog
     * and make it modal
     * @param   uiFrame the main UIFrame
     * @param   model the data model
     * @param   moleculeMap mappings of attribute to Molecule
     * @param   iconMap     Icon images displayed in Molecule buttons
     */
    public PdlTypeDialog(UIFrame    uiFrame, 
                         iModel     model,
                         Properties moleculeMap,
                         Properties iconMap)
    {
        // Modal, so setVisible(true) blocks the caller until dispose() is called.
        super(uiFrame, true);	// make it modal

        this.uiFrame    = uiFrame;
        this.model      = model;
        this.moleculeMap= moleculeMap;
        this.iconMap    = iconMap;

        logger = Logger.getInstance();
        logger.log( 2, "ui", "--UI:PdlTypeDialog constructor");

        setTitle(rsrc.getString("PDLType"));

        // Find out convenience booleans as to which widgets to show
        if (model.getPrinter() != null) {
            Vector jobTemplates = model.getAttrIDList( 81);
            if (jobTemplates.contains(PDL_TYPE_ATTR)) {
                showPdlType = true;
            }
            if (jobTemplates.contains(ORIENTATION_ATTR)) {
                showOrientation = true;
            }
            if (jobTemplates.contains(FONT_NAME_ATTR)) {
                showFontName = true;
            }
            if (jobTemplates.contains(FONT_SIZE_ATTR)) {
                showFontSize = true;
            }
        }

        /* extract the string identifying the Molecule class and load it.
         * if there is a problem creating the Molecule then construct
         * a UIError specifying which molecule and which attribute
         */
        String moleculeName = null;
        String attribute    = null;

        try {
            JPanel panel    = new JPanel();

            // Make a JPanel and add it one-by-one all UI Molecule components
            if (showPdlType) {
                // attribute and moleculeName always hold the molecule currently being built, so
                // the catch block can name the one that failed.
                attribute = PDL_TYPE_ATTR;
                moleculeName = moleculeMap.getProperty(PDL_TYPE_ATTR);

                // The map value is a bare class name resolved inside this package. If the
                // attribute has no entry, the name becomes "...swingui.null". That throws
                // ClassNotFoundException, which is caught below and reported through UIError.
                Class loadMolecule = Class.forName("com.cymelia.jxds.frontends.swingui."+ moleculeName);
                logger.log( 2, "ui", 
                            "--UI:PdlTypeDialog: load document-format moleculeName="+moleculeName);

                // The molecule class must have a public constructor taking exactly (String,
                // iModel, Properties), or getConstructor throws and the catch below reports it.
                // The three Class objects are looked up once and then reused.
                documentFormatMolecule = (AbstractMolecule)(loadMolecule.getConstructor(new Class[] {stringClass == null ? (stringClass = loadClass("java.lang.String")): stringClass, iModelClass == null ? (iModelClass = loadClass("com.cymelia.jxds.core.model.iModel")): iModelClass, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")): propertiesClass})).newInstance(new Object[] {attribute, model, iconMap});

                // Any change to document-format re-runs the text check, so the orientation and
                // font widgets follow the chosen format.
                documentFormatMolecule.addChangeListener(new PdlTypeListener());

                // Snapshot taken before the user edits anything. Cancel and window-close write it
                // back. OK keeps the edited value.
                originalPdlTypeAttrValue = model.getAttrValue(PDL_TYPE_ATTR, model.getCurrentJobHandle());
                JPanel docPanel = documentFormatMolecule.getJPanel();
                attributePanel.setLayout(new BoxLayout(attributePanel, BoxLayout.Y_AXIS));
                attributePanel.add(docPanel);

                /* Display the orientation-requested UI component (a Molecule).
                 * Load the Molecule class mapped to this attribute
                 * and insert its panel into the attribute panel.
                 */
                if (showOrientation) {
                    attribute = ORIENTATION_ATTR;
                    moleculeName = moleculeMap.getProperty(ORIENTATION_ATTR);

                    loadMolecule = Class.forName("com.cymelia.jxds.frontends.swingui."+ moleculeName);

                    logger.log( 2, "ui", 
                                "--UI:PdlTypeDialog: load orientation-requested moleculeName="+moleculeName);

                    orientationMolecule = (AbstractMolecule)(loadMolecule.getConstructor(new Class[] {stringClass == null ? (stringClass = loadClass("java.lang.String")): stringClass, iModelClass == null ? (iModelClass = loadClass("com.cymelia.jxds.core.model.iModel")): iModelClass, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")): propertiesClass})).newInstance(new Object[] {ORIENTATION_ATTR, model, iconMap});

                    originalOrientationAttrValue = model.getAttrValue(ORIENTATION_ATTR, model.getCurrentJobHandle());

                    orientationPanel = orientationMolecule.getJPanel();
                    attributePanel.add(orientationPanel);
                }

                /* Display the font-name-requested UI component (a Molecule).
                 * Load the Molecule class mapped to this attribute
                 * and insert its panel into the attribute panel.
                 */
                if (showFontName) {
                    attribute = FONT_NAME_ATTR;
                    moleculeName = moleculeMap.getProperty(FONT_NAME_ATTR);

                    loadMolecule = Class.forName("com.cymelia.jxds.frontends.swingui."+ moleculeName);

                    logger.log( 2, "ui", 
                                "--UI:PdlTypeDialog: load font-name-requested moleculeName="+moleculeName);

                    fontNameMolecule = (AbstractMolecule)(loadMolecule.getConstructor(new Class[] {stringClass == null ? (stringClass = loadClass("java.lang.String")): stringClass, iModelClass == null ? (iModelClass = loadClass("com.cymelia.jxds.core.model.iModel")): iModelClass, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")): propertiesClass})).newInstance(new Object[] {FONT_NAME_ATTR, model, iconMap});

                    originalFontNameAttrValue = model.getAttrValue(FONT_NAME_ATTR, model.getCurrentJobHandle());

                    fontNamePanel = fontNameMolecule.getJPanel();
                    attributePanel.add(fontNamePanel);
                }

                /* Display the font-size-requested UI component (a Molecule).
                 * Load the Molecule class mapped to this attribute
                 * and insert its panel into the attribute panel.
                 */
                if (showFontSize) {
                    attribute = FONT_SIZE_ATTR;
                    moleculeName = moleculeMap.getProperty(FONT_SIZE_ATTR);

                    loadMolecule = Class.forName("com.cymelia.jxds.frontends.swingui."+ moleculeName);

                    logger.log( 2, "ui", 
                                "--UI:PdlTypeDialog: load font-size-requested moleculeName="+moleculeName);

                    fontSizeMolecule = (AbstractMolecule)(loadMolecule.getConstructor(new Class[] {stringClass == null ? (stringClass = loadClass("java.lang.String")): stringClass, iModelClass == null ? (iModelClass = loadClass("com.cymelia.jxds.core.model.iModel")): iModelClass, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")): propertiesClass})).newInstance(new Object[] {FONT_SIZE_ATTR, model, iconMap});

                    originalFontSizeAttrValue   = model.getAttrValue(FONT_SIZE_ATTR, model.getCurrentJobHandle());

                    fontSizePanel = fontSizeMolecule.getJPanel();
                    attributePanel.add(fontSizePanel);
                }
            }

            // setWidgetsEnabled touches the sub-molecules, which exist only when the
            // document-format molecule was built.
            if (showPdlType) {
                // enable or disable the widgets based on the pdl type
                setWidgetsEnabled(isAsciiPdlType());
            }

            /** add control buttons */
            JPanel      buttonPanel  = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttonPanel.setBorder( new EmptyBorder( 0, 0, 0, 3));
            ButtonListener listener  = new ButtonListener();

            // create OK button
            JButton okButton = new JButton( rsrc.getString("OK"));
            okButton.setActionCommand("OK");
            // The mnemonic is the first character of the resource string, so that string must not
            // be empty.
            okButton.setMnemonic(rsrc.getString("OKMnemonic").charAt(0));
            getRootPane().setDefaultButton(okButton);

            // create Cancel button
            JButton cancelButton = new JButton( rsrc.getString("Cancel"));
            cancelButton.setActionCommand("Cancel");
            cancelButton.setMnemonic(rsrc.getString("CancelMnemonic").charAt(0));

            // add listeners to buttons
            okButton.addActionListener(listener);
            cancelButton.addActionListener(listener);

            // add buttons to ButtonPanel
            buttonPanel.add(okButton);
            buttonPanel.add(cancelButton);

            // make the OK and Cancel buttons the same size
            Vector buttons = new Vector();
            buttons.addElement(okButton);
            buttons.addElement(cancelButton);
            // Both buttons get the widest preferred size of the two, so they line up at the same
            // width.
            Dimension size = UIUtil.getMaxWidth(buttons);
            okButton.setPreferredSize( size);
            cancelButton.setPreferredSize( size);

            /** Set the content pane of this Dialog and do the packing stuff */
            Dimension titleStrutSize   = attributePanel.getPreferredSize();
            int       panelWidth       = (int)titleStrutSize.getWidth();
            int       panelHeight      = (int)titleStrutSize.getHeight();

            // make sure we have a decent width for this Dialog
            if (panelWidth < 260) {
                panelWidth  = 260;
            }

            // add 10 pixels of extra height to the attribute panel
            attributePanel.setPreferredSize( new Dimension( panelWidth, panelHeight+10));

            // panel holding the attributes above the buttons
            JPanel  bannerPanel = new JPanel();
            bannerPanel.setLayout( new BorderLayout());

            bannerPanel.add( attributePanel, BorderLayout.NORTH);
            bannerPanel.add( buttonPanel, BorderLayout.SOUTH);

            // now the content pane
            getContentPane().add( bannerPanel);

            pack();

            /** position this window */
            UIUtil.positionWindow( this);

            /** Add this WindowListener subclass so that closing the
              * window restores the original values.
              */
            addWindowListener( new MyWindowAdapter(this));
        }
        catch (Exception e) {
            Object[] arguments = new Object[2];
            arguments[0] = moleculeName;     // molecule that failed
            arguments[1] = attribute;        // attribute for molecule

            logger.log( 1, "ui",
                        "--UI:PdlTypeDialog: ERROR: Problem creating Molecule["+moleculeName+"]. "+e.toString());
            // Trim each flag to the molecules actually built before the failure. cleanupMolecules
            // and doClose then never call into a null molecule, and only restore attributes whose
            // originals were captured.
            showPdlType = showPdlType && documentFormatMolecule != null;
            showOrientation = showOrientation && orientationMolecule != null;
            showFontName = showFontName && fontNameMolecule != null;
            showFontSize = showFontSize && fontSizeMolecule != null;
            new UIError( uiFrame, "CreateMolecule", arguments);
        }

    }

    public void cleanupMolecules() {
        logger.log( 2, "ui", "--UI:PdlTypeDialog: cleanupMolecules()");

        // Each molecule is cleaned up only if it was created, using the same conditions under
        // which it was built.
        if (showPdlType) {
            documentFormatMolecule.cleanupMolecule();
        }
        if (showPdlType && showOrientation) {
            orientationMolecule.cleanupMolecule();
        }
        if (showPdlType && showFontName) {
            fontNameMolecule.cleanupMolecule();
        }
        if (showPdlType && showFontSize) {
            fontSizeMolecule.cleanupMolecule();
        }
    }

    /** returns boolean true if the pdl type (document-format) is 
     *  unspecified, "application/octet-stream" or "text/plain..."
     */
    private boolean isAsciiPdlType() {
        AttrValue av = model.getAttr( PDL_TYPE_ATTR, model.getCurrentJobHandle()).getValue();

        if ( av.isUnspecified() ||
             ((IppMimeMediaType)av).getValue().equals( "application/octet-stream") ||
             ((IppMimeMediaType)av).getValue().startsWith( "text/plain")) { 
            return true;
        } 
        return false;
    }

    /**
     * Restores each shown attribute to the value captured at construction, then closes the dialog.
     */
    private void doClose() {
        logger.log( 2, "ui", "--UI:PdlTypeDialog: doClose()");
        if (showPdlType) {
            model.setAttrValue( PDL_TYPE_ATTR, model.getCurrentJobHandle(), originalPdlTypeAttrValue, false);
        }
        if (showPdlType && showOrientation) {
            model.setAttrValue( ORIENTATION_ATTR, model.getCurrentJobHandle(), originalOrientationAttrValue, false);
        }
        if (showPdlType && showFontName) {
            model.setAttrValue( FONT_NAME_ATTR, model.getCurrentJobHandle(), originalFontNameAttrValue, false);
        }
        if (showPdlType && showFontSize) {
            model.setAttrValue( FONT_SIZE_ATTR, model.getCurrentJobHandle(), originalFontSizeAttrValue, false);
        }

        dispose();
    }

    /**
     * Only molecules whose flag is set are touched. Callers guarantee those molecules exist.
     */
    private void setWidgetsEnabled( boolean enable) {
        logger.log( 2, "ui", "--UI:PdlTypeDialog: setWidgetsEnabled="+enable);
        if (showOrientation) {
            orientationMolecule.setEnabled( enable);
        }
        if (showFontName) {
            fontNameMolecule.setEnabled( enable);
        }
        if (showFontSize) {
            fontSizeMolecule.setEnabled( enable);
        }
    }

    /**
     * indicates that pdlType has changed and widgets
     * should be updated
     */
    private class PdlTypeListener implements ChangeListener
    {
        /** Called when Molecule state changes requiring the
         *  orientation, fontName and fontSize widgets to be 
         *  enabled or disabled.
         * @param  event object with the state of the Molecule
         */
        public void stateChanged( ChangeEvent event) {
            setWidgetsEnabled( isAsciiPdlType());
        }
    }

    /**
     * Objects of this inner class are used to
     * field button events.
     */
    private class ButtonListener implements ActionListener
    {
        /** Called when some action is performed (such as a button press).
         * @param  event object with the state of the action
         *         that occurred.
         */
        public void actionPerformed( ActionEvent event) {
            if (event.getActionCommand().equals( "OK") == true) {

                // if PDL is not plain text
                if (!isAsciiPdlType()) {
                    // set each orientation and font attribute to unspecified
                    if (showOrientation) {
                        AttrValue av = model.getAttrValue( ORIENTATION_ATTR, model.getCurrentJobHandle());
                        av.setUnspecified();
                        model.setAttrValue( ORIENTATION_ATTR, model.getCurrentJobHandle(), av, false);
                    }
                    if (showFontName) {
                        AttrValue av = model.getAttrValue( FONT_NAME_ATTR, model.getCurrentJobHandle());
                        av.setUnspecified();
                        model.setAttrValue( FONT_NAME_ATTR, model.getCurrentJobHandle(), av, false);
                    }
                    if (showFontSize) {
                        AttrValue av = model.getAttrValue( FONT_SIZE_ATTR, model.getCurrentJobHandle());
                        av.setUnspecified();
                        model.setAttrValue( FONT_SIZE_ATTR, model.getCurrentJobHandle(), av, false);
                    }
                }
                // OK closes without restoring, so the user's edits stay in the model.
                dispose();
            } else if (event.getActionCommand().equals( "Cancel") == true) {
                // Cancel undoes every edit made in this dialog.
                doClose();
            }
        }
    }

    /**
     * Inner class used to catch window closing events
     */
    static class MyWindowAdapter extends WindowAdapter
    {
        private final PdlTypeDialog   dialog;

        MyWindowAdapter( PdlTypeDialog dialog)
        {
            this.dialog = dialog;
        }

        public void windowClosing( WindowEvent event)
        {
            dialog.doClose();
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError. That is an Error, so it
     * is not caught by the constructor's catch (Exception).
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Filled lazily on first use by the molecule constructor lookups.
     */
    static Class stringClass;
    static Class iModelClass;
    static Class propertiesClass;
}
