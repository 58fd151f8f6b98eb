package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.Logger;

import java.awt.Dimension;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

//------------------------------------------------------------------------------
/** 
 * Manage the document routing molecule, reprint molecule, and print-save molecule
 * pages, and create a scrolling window pane so that the routing and reprint
 * molecule pages can be scrolled.
 * 
 * @see LoadMolecule
 * @see ReprintMolecule
 * @see PrintSaveMolecule 	
 */

public class FilesTab extends JScrollPane {

  // loadDocumentMolecule - The LoadMolecule that contains 
  //			     the load document and load job ticket buttons.
  //
  private LoadMolecule loadDocumentMolecule;

  // pdlTypeMolecule - The PdlTypeMolecule that contains 
  //			     the document format.
  //
  private PdlTypeMolecule pdlTypeMolecule;

  // printSaveMolecule - The PrintSaveMolecule that contains
  //			 the print save objects and buttons.
  //
  private PrintSaveMolecule printSaveMolecule;

  private Logger logger;

  // The resource bundle
  private LocalizedResources rsrc = 
               new LocalizedResources(getClass().getName());
  
  // The resources shared with the molecules
  private LocalizedResources molRsrc = new LocalizedResources("AbstractMolecule");

  // The model.
  private iModel model; 

  private UIFrame uiFrame;
  private boolean checkDocFile = true;

  // A Properties object mapping resource string keys to icon names
  private Properties iconMap;
  private UICM uiCM;

  /**
   * Builds the tab: the molecules are stacked in one panel whose layout places each at a y-offset
   * given as a percentage of the page height. Each offset is the sum of the preferred heights of
   * the molecules above it, so the add order here is the top-to-bottom order.
   */
  public FilesTab(UIFrame parentFrame, iModel mod, Properties resourceMap, UICM uicm) {
    super(20, 30);
    logger = Logger.getInstance();
    logger.log(2, "ui", "--UI:FilesTab constructor"); 
    uiFrame  =  parentFrame;
    model = mod;
    iconMap = resourceMap;
    uiCM = uicm;
    int scrollH = 0;
    // Get the width and height from the first molecule page configuration
    Dimension originalPanelSize = uiCM.getOriginalPanelSize();
    int width = originalPanelSize.width; 
    int height = originalPanelSize.height;
    // The preferred height of a horizontal bar is taken as the scroll bar thickness. It narrows
    // the panel (width 500 and scrollH 17 give 473) and is added back to the preferred height of
    // the tab.
    scrollH =   (new JScrollBar(JScrollBar.HORIZONTAL)).getPreferredSize().height;
    // Note: Make the panel width smaller so no horizontal scroll bar is displayed.
    int newWidth = width - scrollH - 10;
    // The panel holding the molecules
    JPanel fpanel = new JPanel();
    fpanel.setLayout(new RelPercentLayout(new Dimension(newWidth,height)));
    fpanel.setPreferredSize(new Dimension(newWidth,height));

    //Add the reprint molecule
    ReprintMolecule rprntMol = 
              new ReprintMolecule("NF-reprint",  model, iconMap);
    rprntMol.getJPanel().setBorder(BorderFactory.createEmptyBorder(4, 48, 4, 16));
    fpanel.add(rprntMol.getJPanel(), new Location(0.0, 0.0));

    // Load Document area
    loadDocumentMolecule = new LoadMolecule("NF-document", model, iconMap);
    loadDocumentMolecule.getJPanel().setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 16));
    // Each border is set before that molecule's preferred height is read, because the insets are
    // part of that height. For example, a 60-pixel reprint panel on a 400-pixel page puts the load
    // panel at 15%. getHeight() is a double, so the division is not truncated, and a zero page
    // height would give Infinity.
    double heightPercentage = ((rprntMol.getJPanel().getPreferredSize().getHeight())/
                              height * 100);

    fpanel.add(loadDocumentMolecule.getJPanel(),new Location(0.0,heightPercentage));
    // Pdl Type area
    if(uiCM.isPdlTypeSupported()) {
      pdlTypeMolecule = new PdlTypeMolecule("document-format", model, iconMap);
      pdlTypeMolecule.getJPanel().setBorder(BorderFactory.createEmptyBorder(4, 48, 6, 16));
    }

    double yLocation;
    // Add to location the  % on top of the molecule
    if(pdlTypeMolecule != null) {
      // The PDL molecule is optional. Both branches leave yLocation at the first free offset below
      // whatever was placed last.
      yLocation = heightPercentage + (loadDocumentMolecule.getJPanel().getPreferredSize().getHeight())/
                              height * 100;
      fpanel.add(pdlTypeMolecule.getJPanel(), new Location(0.0, yLocation));
      yLocation = yLocation +(pdlTypeMolecule.getJPanel().getPreferredSize().getHeight())/
                              height * 100;
    }
    else
      yLocation = heightPercentage + (loadDocumentMolecule.getJPanel().getPreferredSize().getHeight())/
                              height * 100;
    // Add Job Ticket
    LoadMolecule loadJobTicketMolecule = new LoadMolecule(
		  				"NF-job-ticket", 
                                                 model, iconMap);
    loadJobTicketMolecule.getJPanel().setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 16));
    fpanel.add(loadJobTicketMolecule.getJPanel(),new Location(0.0,yLocation));
    // The height of the print-save molecule is never read for a later offset, so setting its
    // border further down moves nothing.
    if(uiCM.isPrintSaveSupported()) {
      printSaveMolecule = new PrintSaveMolecule("NF-print-save", model, iconMap, false);
      yLocation = yLocation + 
                             (loadJobTicketMolecule.getJPanel().getPreferredSize().getHeight())/
                              height * 100;
      fpanel.add(printSaveMolecule.getJPanel(),new Location(0.0, yLocation));
    }
    // Create a Vector of the button components
    Vector v = new Vector();
    v.addElement(loadDocumentMolecule.getButton());
    if(pdlTypeMolecule != null) v.addElement(pdlTypeMolecule.getButton());
    v.addElement(loadJobTicketMolecule.getButton());
    v.addElement(rprntMol.getButton());
    if(printSaveMolecule != null)
      v.addElement(printSaveMolecule.getButton());
    // Determine the widest button and its size
    Dimension maxSize = UIUtil.getMaxWidth(v);

    loadDocumentMolecule.setButtonSize(maxSize);
    loadJobTicketMolecule.setButtonSize(maxSize);
    rprntMol.setButtonSize(maxSize);
    if(pdlTypeMolecule != null) {
      pdlTypeMolecule.setButtonSize(maxSize);
    }
    if(printSaveMolecule != null ) { 
      printSaveMolecule.setButtonSize(maxSize);
      printSaveMolecule.getJPanel().setBorder(BorderFactory.createEmptyBorder(8, 48, 0, 16));
    }
    setViewportView(fpanel);  
    setViewportBorder(BorderFactory.createEmptyBorder(2, 4, 4, 4));
    setPreferredSize(new Dimension(uiCM.getPanWidth(), uiCM.getPanHeight() + scrollH)); 
 }//end ctor
 

 /**
  * The PDL and print-save molecules stay null when they are unsupported, so they need the checks.
  */
 public void cleanup() {
   logger.log(2, "ui", "--UI:FilesTab: cleanup");
   if(pdlTypeMolecule != null) 
     pdlTypeMolecule.cleanupMolecule();
   loadDocumentMolecule.cleanupMolecule();
   if(printSaveMolecule != null)
     printSaveMolecule.cleanupMolecule();
 }

}//end class FilesTab
