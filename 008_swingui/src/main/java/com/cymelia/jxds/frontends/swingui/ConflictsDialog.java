/*
 * Shows a modal dialog that lists the requested print attributes a printer cannot honour, built
 * from a ConflictList and split into three sections: unsupported attributes, out-of-range values
 * with the requested and resulting value, and printer-specific conflicts that each get a Clear
 * button. The constructor sorts conflicts by message key, groups their attributes into job, cover,
 * insert or page-exception sections through buildHashtable, renders everything into one styled
 * document and then shows the dialog, which blocks until it is hidden. While rendering, it fills
 * the job-level attribute list, the unsupported media contexts and the insert replacement table,
 * which callers read afterwards with getResult and the other getters. After OK, or Close on a
 * submit, the Clear buttons are enabled, so a later call to redisplay lets the user try each
 * printer-specific conflict again through the model.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOWithContext;
import com.cymelia.jxds.core.attribute.AttrIDOWithContextList;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IntegerPrimitive;
import com.cymelia.jxds.core.attribute.Ipp1SetOfEnum;
import com.cymelia.jxds.core.attribute.Ipp1SetOfRangeOfInteger;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppMimeMediaType;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.AttrSyntax;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.Conflict;
import com.cymelia.jxds.core.util.ConflictList;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;
import com.cymelia.jxds.core.util.SimpleIDList;
import com.cymelia.jxds.core.util.iAttrSyntax;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * The dialog is also the listener for its own OK, Cancel, Close and Clear buttons, and tells them
 * apart by action command.
 */
public class ConflictsDialog extends JDialog implements ActionListener {
  private Logger logger = Logger.getInstance();

  //Reference to the UI
  private UIFrame uiFrame;

  /**
   * Strings for this dialog are looked up under this class's name, while molRsrc below holds the
   * shared value labels such as Unspecified, UseJobSetting and the keyword and enum labels.
   */
  private LocalizedResources rsrc = new LocalizedResources(this.getClass().getName());
  private LocalizedResources molRsrc = new LocalizedResources("AbstractMolecule");
  private iAttrSyntax attrSyntax = AttrSyntax.getInstance();
  private MediaUtils mediaUtils = MediaUtils.getInstance();
  /**
   * Starts true, and is set to false by Cancel, by Close after a submit with printer-specific
   * conflicts, or by closing the window.
   */
  private boolean result = true;
  /**
   * Names of job-level attributes or enclosing collections that have out-of-range values, kept
   * without duplicates and filled by buildJobLevelAttrVector.
   */
  private Vector jobLevelAttrs = new Vector();
  /**
   * The context of each unsupported media attribute, one entry per occurrence, in the order the
   * rows are rendered.
   */
  private Vector mediaHandleVector = new Vector();
  /**
   * Maps "insert-count" and "insert-after-page-number" to vectors of two-element lists, each
   * holding the insert collection followed by its clamped count or its old page number.
   */
  private Hashtable insertHashtable = new Hashtable(2);

  /**
   * Section keys for the grouping hashtables: "Exception-" is followed by the start and end page,
   * "Insert-" by the insert's page number, and Cover and Job stand alone; showSectionHeader parses
   * these formats back.
   */
  private static final String EXCEPTION_ENTRY = "Exception-";
  private static final String COVER_ENTRY = "Cover";
  private static final String INSERT_ENTRY = "Insert-";
  private static final String JOB_ENTRY = "Job";
  private int opType;
  private JButton okButton;
  private JButton cancelButton;
  private JButton closeButton;
  private StyleContext styles;
  private Style attrStyle;
  private Style valueStyle;
  private Style titleStyle;
  private Style buttonStyle;
  private Style headingStyle;
  private Style separatorStyle;
  private Style arrowStyle;
  private String newline = "\n";
  private String space = " ";
  private String tab = "\t";
  private iModel model = null;
  private ConflictList conflictList = null;
  /**
   * Number of used slots in printerSpecificConflictList, where each slot holds an index into
   * conflictList; a Clear button's action command is its slot number.
   */
  private int printerSpecificIndex;
  private int[] printerSpecificConflictList;
  /**
   * One Clear button per printer-specific conflict, held at the same slot as that conflict in
   * printerSpecificConflictList.
   */
  private JButton[] clearButtons;
  /**
   * Position and length of the clear instruction text, kept so actionPerformed can remove exactly
   * that text once the Clear buttons are enabled; both stay 0 when no instruction was written.
   */
  private int clearMessageStartIndex = 0;
  private int clearMessageLength = 0;
  /**
   * The constructor renders into this document, and actionPerformed later removes the clear
   * instruction from it.
   */
  private DefaultStyledDocument doc;

  /**
   * Because the dialog is modal, the setVisible call at the end does not return until a button or
   * the window close hides the dialog, so all getters are filled by the time the constructor
   * returns. queueID is used only to read printer values when opType is the change-printer code.
   */
  public ConflictsDialog(UIFrame uiFrame, iModel model, ConflictList conflictList, int opType, int queueID) {
    super(uiFrame, true);
    logger.log(2, "conflictUI", "--UI:ConflictsDialog constructor");
    this.uiFrame = uiFrame;
    this.conflictList = conflictList;
    this.opType = opType;
    this.model = model;
    this.setTitle(rsrc.getString("PrinterLimitations"));
    JTextPane conflictPane = new JTextPane();
    JScrollPane scrollPane = new JScrollPane(conflictPane);
    styles = new StyleContext();
    conflictPane.setEditable(false);

    // Value text takes the look-and-feel text field font, and the heading, attribute, title,
    // separator and arrow styles below all derive from it, so changing it changes them all.
    valueStyle = styles.addStyle("valueStyle", styles.getStyle(StyleContext.DEFAULT_STYLE));
    Font defaultFont = UIManager.getFont("TextField.font");
    StyleConstants.setFontFamily(valueStyle, defaultFont.getFamily());
    StyleConstants.setFontSize(valueStyle, defaultFont.getSize());

    headingStyle = styles.addStyle("headingStyle", valueStyle);
    StyleConstants.setBold(headingStyle, true);
    StyleConstants.setFontSize(headingStyle, defaultFont.getSize() + 2);

    attrStyle = styles.addStyle("attrStyle", valueStyle);
    StyleConstants.setBold(attrStyle, true);

    // The title style inherits bold from attrStyle and adds underline, but sets the size back to
    // the base font size.
    titleStyle = styles.addStyle("titleStyle", attrStyle);
    StyleConstants.setFontSize(titleStyle, defaultFont.getSize());
    StyleConstants.setUnderline(titleStyle, true);

    // The separator and arrow styles each carry an icon, which is drawn in place of the single
    // space inserted with that style.
    separatorStyle = styles.addStyle("separatorStyle", valueStyle);
    ImageIcon lineIcon = new ImageIcon(this.getClass().getResource("images/Line.png"));
    StyleConstants.setIcon(separatorStyle, lineIcon);
    StyleConstants.setAlignment(separatorStyle, StyleConstants.ALIGN_CENTER);

    arrowStyle = styles.addStyle("arrowStyle", valueStyle);
    ImageIcon arrowIcon = new ImageIcon(this.getClass().getResource("images/RightArrow.png"));
    StyleConstants.setIcon(arrowStyle, arrowIcon);

    doc = new DefaultStyledDocument(styles);

    // Each index array is sized to the whole list because, in the worst case, every conflict falls
    // into one group; the matching counter records how many slots are used.
    int[] valueNotSupportedList = new int[conflictList.size()];
    int valueNotSupportedIndex = 0;

    int[] outOfRangeList = new int[conflictList.size()];
    int outOfRangeIndex = 0;

    printerSpecificConflictList = new int[conflictList.size()];
    printerSpecificIndex = 0;

    // Partitions conflicts by message key. For example, keys AttributeNotSupported, X,
    // ValueOutOfRange, Y give valueNotSupportedList [0], outOfRangeList [2] and
    // printerSpecificConflictList [1, 3], with counts 1, 1 and 2; any key other than the first two
    // counts as printer-specific.
    for (int i=0;i<conflictList.size();i++) {
      String conflictMessageKey = ((Conflict)conflictList.get(i)).getConflictMessageKey();
      if (conflictMessageKey.equals("AttributeNotSupported")) {
        valueNotSupportedList[valueNotSupportedIndex++] = i;
      } else if (conflictMessageKey.equals("ValueOutOfRange")) {
        outOfRangeList[outOfRangeIndex++] = i;
      } else {
        printerSpecificConflictList[printerSpecificIndex++] = i;
      }
    }

    // Sized to the printer-specific count, so each button's slot matches the slot of its conflict.
    clearButtons = new JButton[printerSpecificIndex];

    // Every insertion appends at doc.getLength(), so text appears in the order it is written; a
    // BadLocationException stops the rest of the rendering and is only logged, which leaves a
    // partial document.
    try {
      // The unsupported section has an intro that depends on the operation, then attribute names
      // grouped by section, without values; an opType other than the three listed writes no intro.
      if (valueNotSupportedIndex != 0) {
        // 199: change printer, 196: load ticket, 202: submit job
        if (this.opType == 199) {
          doc.insertString(doc.getLength(), rsrc.getString("NotSupportedOnChangePrinter") + newline + newline, valueStyle);
        } else if (this.opType == 196) {
          doc.insertString(doc.getLength(), rsrc.getString("NotSupportedOnLoadTicket") + newline + newline, valueStyle);
        } else if (this.opType == 202) {
          doc.insertString(doc.getLength(), rsrc.getString("NotSupportedOnSubmitJob") + newline + newline, valueStyle);
        }

        // Groups the attributes of all unsupported conflicts by section key, so attributes from
        // different conflicts in the same section are listed together.
        Hashtable hashtable = new Hashtable();
        doc.insertString(doc.getLength(), rsrc.getString("AttributeNotSupported") + newline, headingStyle);
        for (int i=0;i<valueNotSupportedIndex;i++) {
          AttrIDOWithContextList attrList = ((Conflict)conflictList.get(valueNotSupportedList[i])).getConflictingAttrs();
          for (int j=0;j<attrList.size();j++) {
            AttrIDOWithContext curAttr = attrList.getAttrIDOWithContext(j);
            buildHashtable(hashtable, curAttr);
          }
        }
        // The job section is always written first; the other sections follow in Hashtable
        // enumeration order, which is not sorted.
        if (hashtable.containsKey(JOB_ENTRY)) {
          doc.insertString(doc.getLength(), tab, attrStyle);
          doc.insertString(doc.getLength(), rsrc.getString("JobLevel") + newline, titleStyle);
          // These flags collapse related attributes into one row per section; for example,
          // halftone-images and halftone-text together produce a single halftone row.
          boolean halftoneWritten = false;
          boolean profileWritten = false;
          boolean coatingWritten = false;
          boolean mediaTypeWritten = false;
          Vector curVector = (Vector)hashtable.get(JOB_ENTRY);
          for (int j=0;j<curVector.size();j++) {
            AttrIDOWithContext curAttr = (AttrIDOWithContext)curVector.elementAt(j);
            String curAttrName = curAttr.getID();
            if (curAttrName.equals("halftone-images") ||
                curAttrName.equals("halftone-graphics")||
                curAttrName.equals("halftone-text")) {
              if (!halftoneWritten) {
                doc.insertString(doc.getLength(), tab + rsrc.getString("halftone") + newline, attrStyle);
                halftoneWritten = true;
              }
            } else if (curAttrName.equals("color-destination-profile-front") ||
                       curAttrName.equals("color-destination-profile-back")) {
              if (!profileWritten) {
                doc.insertString(doc.getLength(), tab + rsrc.getString("color-destination-profile") + newline, attrStyle);
                profileWritten = true;
              }
            } else if (curAttrName.equals("media-front-coating") || curAttrName.equals("media-back-coating")) {
              if (!coatingWritten) {
                doc.insertString(doc.getLength(), tab + rsrc.getString("media-coating") + newline, attrStyle);
                coatingWritten = true;
              }
            } else if (curAttrName.equals("media-type") ||
                       curAttrName.equals("media-order-count") ||
                       curAttrName.equals("media-pre-printed")) {
              if (!mediaTypeWritten) {
                doc.insertString(doc.getLength(), tab + rsrc.getString("media-type") + newline, attrStyle);
                mediaTypeWritten = true;
              }
            } else {
              // The context of each unsupported media attribute is recorded for
              // getUnsupportedMediaParents, both here and in the non-job loop below.
              if (curAttrName.equals("media")) {
                mediaHandleVector.addElement(curAttr.getContext());
              }
              // The row label is the localized string keyed by the attribute name.
              doc.insertString(doc.getLength(), tab + rsrc.getString(curAttrName) + newline, attrStyle);
            }
          }
        }
        // Cover, insert and exception sections get the same rendering, each preceded by its own
        // header.
        Enumeration keys = hashtable.keys();
        while (keys.hasMoreElements()) {
          String curKey = (String)keys.nextElement();
          if (!curKey.equals(JOB_ENTRY)) {
            showSectionHeader(curKey, doc);
            boolean halftoneWritten = false;
            boolean profileWritten = false;
            boolean coatingWritten = false;
            boolean mediaTypeWritten = false;
            Vector curVector = (Vector)hashtable.get(curKey);
            for (int j=0;j<curVector.size();j++) {
              AttrIDOWithContext curAttr = (AttrIDOWithContext)curVector.elementAt(j);
              String curAttrName = curAttr.getID();
              if (curAttrName.equals("halftone-images") ||
                  curAttrName.equals("halftone-graphics")||
                  curAttrName.equals("halftone-text")) {
                if (!halftoneWritten) {
                  doc.insertString(doc.getLength(), tab + rsrc.getString("halftone") + newline, attrStyle);
                  halftoneWritten = true;
                }
              } else if (curAttrName.equals("color-destination-profile-front") ||
                         curAttrName.equals("color-destination-profile-back")) {
                if (!profileWritten) {
                  doc.insertString(doc.getLength(), tab + rsrc.getString("color-destination-profile") + newline, attrStyle);
                  profileWritten = true;
                }
              } else if (curAttrName.equals("media-front-coating") || curAttrName.equals("media-back-coating")) {
                if (!coatingWritten) {
                  doc.insertString(doc.getLength(), tab + rsrc.getString("media-coating") + newline, attrStyle);
                  coatingWritten = true;
                }
              } else if (curAttrName.equals("media-type") ||
                         curAttrName.equals("media-order-count") ||
                         curAttrName.equals("media-pre-printed")) {
                if (!mediaTypeWritten) {
                  doc.insertString(doc.getLength(), tab + rsrc.getString("media-type") + newline, attrStyle);
                  mediaTypeWritten = true;
                }
              } else {
                if (curAttrName.equals("media")) {
                  mediaHandleVector.addElement(curAttr.getContext());
                }
                doc.insertString(doc.getLength(), tab + rsrc.getString(curAttrName) + newline, attrStyle);
              }
            }
          }
        }
      }

      // The out-of-range section is separated from the unsupported section by a line icon when
      // both are present.
      if (outOfRangeIndex != 0) {
        if (valueNotSupportedIndex != 0) {
          doc.insertString(doc.getLength(), newline, valueStyle);
          doc.insertString(doc.getLength(), space, separatorStyle);
        }

        doc.insertString(doc.getLength(), newline + rsrc.getString("OutOfRangeMessage") + newline + newline, valueStyle);

        // Each row here shows the requested value, an arrow icon and the value that will apply
        // instead.
        Hashtable hashtable = new Hashtable();
        doc.insertString(doc.getLength(), rsrc.getString("ValueOutOfRange") + newline, headingStyle);
        for (int i=0;i<outOfRangeIndex;i++) {
          AttrIDOWithContextList attrList = ((Conflict)conflictList.get(outOfRangeList[i])).getConflictingAttrs();
          for (int j=0;j<attrList.size();j++) {
            AttrIDOWithContext curAttr = attrList.getAttrIDOWithContext(j);
            buildHashtable(hashtable, curAttr);
          }
        }
        if (hashtable.containsKey(JOB_ENTRY)) {
          doc.insertString(doc.getLength(), tab, attrStyle);
          doc.insertString(doc.getLength(), rsrc.getString("JobLevel") + newline, titleStyle);
          boolean halftoneWritten = false;
          boolean profileWritten = false;
          boolean coatingWritten = false;
          boolean mediaTypeWritten = false;
          Vector curVector = (Vector)hashtable.get(JOB_ENTRY);
          for (int j=0;j<curVector.size();j++) {
            AttrIDOWithContext curAttr = (AttrIDOWithContext)curVector.elementAt(j);
            String curAttrName = curAttr.getID();
            SimpleID context = curAttr.getContext();
            // Recorded before the grouping check, so every job-level out-of-range attribute is
            // listed for the caller, even one whose row is skipped as a duplicate.
            buildJobLevelAttrVector(curAttrName, context.getType());
            if (curAttrName.equals("halftone-images") ||
                curAttrName.equals("halftone-graphics")||
                curAttrName.equals("halftone-text")) {
              if (!halftoneWritten) {
                doc.insertString(doc.getLength(), tab + rsrc.getString("halftone"), attrStyle);
                halftoneWritten = true;
              } else {
                // The continue also skips the value output, so a grouped row shows only the values
                // of the first member met.
                continue;
              }
            } else if (curAttrName.equals("color-destination-profile-front") ||
                       curAttrName.equals("color-destination-profile-back")) {
              if (!profileWritten) {
                doc.insertString(doc.getLength(), tab + rsrc.getString("color-destination-profile"), attrStyle);
                profileWritten = true;
              } else {
                continue;
              }
            } else if (curAttrName.equals("media-front-coating") || curAttrName.equals("media-back-coating")) {
              if (!coatingWritten) {
                doc.insertString(doc.getLength(), tab + rsrc.getString("media-coating"), attrStyle);
                coatingWritten = true;
              } else {
                continue;
              }
            } else if (curAttrName.equals("media-type") ||
                       curAttrName.equals("media-order-count") ||
                       curAttrName.equals("media-pre-printed")) {
              if (!mediaTypeWritten) {
                doc.insertString(doc.getLength(), tab + rsrc.getString("media-type"), attrStyle);
                mediaTypeWritten = true;
              } else {
                continue;
              }
            } else {
              doc.insertString(doc.getLength(), tab + rsrc.getString(curAttrName), attrStyle);
            }

            // The requested value is formatted with the attribute's own context, so media-type can
            // be combined with its sibling attributes.
            String curValue = getStringValueForAttrValue(context.getAttrValue(curAttr.getAttrIDO()), curAttrName, context);
            doc.insertString(doc.getLength(), space + space + curValue + space, valueStyle);
            //Get the current value of the attribute
            AttrValue attrVal = null;
            // For a printer change, the current value is read for the given queue; otherwise it
            // comes from the model's default lookup.
            if (this.opType == 199) {
              attrVal = model.getAttrValue(queueID, curAttrName, 81, false);
            } else {
              attrVal = model.getAttrValue(curAttrName, 81);
            }
            // A missing value shows as "ps-none" for save-disposition and as Unspecified for
            // anything else; an unspecified model value also shows Unspecified, because the
            // two-argument formatter leaves it exposed.
            if (attrVal != null) {
              curValue = getStringValueForAttrValue(attrVal, curAttrName);
            } else if (curAttrName.equals("save-disposition")) {
              curValue = molRsrc.getString("ps-none");
            } else {
              curValue = molRsrc.getString("Unspecified");
            }
            doc.insertString(doc.getLength(), space, arrowStyle);
            doc.insertString(doc.getLength(), space + curValue + newline, valueStyle);
          }
        }
        // Non-job sections get the same rows, but the replacement value is worked out per
        // attribute, and inserts with no model value are recorded in insertHashtable.
        Enumeration keys = hashtable.keys();
        while (keys.hasMoreElements()) {
          String curKey = (String)keys.nextElement();
          if (!curKey.equals(JOB_ENTRY)) {
            showSectionHeader(curKey, doc);
            boolean halftoneWritten = false;
            boolean profileWritten = false;
            boolean coatingWritten = false;
            boolean mediaTypeWritten = false;
            Vector curVector = (Vector)hashtable.get(curKey);
            for (int j=0;j<curVector.size();j++) {
              AttrIDOWithContext curAttr = (AttrIDOWithContext)curVector.elementAt(j);
              String curAttrName = curAttr.getID();
              SimpleID context = curAttr.getContext();
              if (curAttrName.equals("halftone-images") ||
                  curAttrName.equals("halftone-graphics")||
                  curAttrName.equals("halftone-text")) {
                if (!halftoneWritten) {
                  doc.insertString(doc.getLength(), tab + rsrc.getString("halftone"), attrStyle);
                  halftoneWritten = true;
                } else {
                  continue;
                }
              } else if (curAttrName.equals("color-destination-profile-front") ||
                         curAttrName.equals("color-destination-profile-back")) {
                if (!profileWritten) {
                  doc.insertString(doc.getLength(), tab + rsrc.getString("color-destination-profile"), attrStyle);
                  profileWritten = true;
                } else {
                  continue;
                }
              } else if (curAttrName.equals("media-front-coating") || curAttrName.equals("media-back-coating")) {
                if (!coatingWritten) {
                  doc.insertString(doc.getLength(), tab + rsrc.getString("media-coating"), attrStyle);
                  coatingWritten = true;
                } else {
                  continue;
                }
              } else if (curAttrName.equals("media-type") ||
                         curAttrName.equals("media-order-count") ||
                         curAttrName.equals("media-pre-printed")) {
                if (!mediaTypeWritten) {
                  doc.insertString(doc.getLength(), tab + rsrc.getString("media-type"), attrStyle);
                  mediaTypeWritten = true;
                } else {
                  continue;
                }
              } else {
                doc.insertString(doc.getLength(), tab + rsrc.getString(curAttrName), attrStyle);
              }

              String curValue = getStringValueForAttrValue(context.getAttrValue(curAttr.getAttrIDO()), curAttrName, context);
              doc.insertString(doc.getLength(), space + space + curValue + space, valueStyle);
              //Get current value of the attribute from the model
              AttrValue attrVal = null;
              if (this.opType == 199) {
                attrVal = model.getAttrValue(queueID, curAttrName, 81, false);
              } else {
                attrVal = model.getAttrValue(curAttrName, 81);
              }
              if (attrVal != null) {
                // Passing false makes an unspecified value read UseJobSetting, since these
                // sections fall back to the job setting.
                curValue = getStringValueForAttrValue(attrVal, curAttrName, false);
              } else if (curAttrName.equals("insert-count")) {
                // For insert-count with no model value, the last element of the full context is
                // the insert collection; its count is clamped into insert-count-supported, and the
                // pair is stored for the caller.
                SimpleIDList attrContext = curAttr.getFullContext();
                CollectionID insert = (CollectionID)attrContext.get(attrContext.size()-1);
                Vector replaceList = new Vector(2);
                replaceList.addElement(insert);
                // The old count is read from the insert collection itself, not from the model.
                int oldCount = ((IntegerPrimitive)insert.getAttr(new AttrIDO(curAttrName)).getValue()).getValue();
                IppInteger newCount;
                IppRangeOfInteger rangeVal;
                if (this.opType == 199) {
                  rangeVal = (IppRangeOfInteger)model.getAttrValue(queueID, "insert-count-supported", 81, false);
                } else {
                  rangeVal = (IppRangeOfInteger)model.getAttrValue("insert-count-supported", 81);
                }
                // For example, with a supported range of 1 to 5, a count of 7 becomes 5, a count
                // of 0 becomes 1, and 3 stays 3.
                int minVal = rangeVal.getMinValue();
                int maxVal = rangeVal.getMaxValue();
                // Clamp the insert count into the supported range
                if (oldCount > maxVal) {
                  newCount = new IppInteger(maxVal);
                } else if (oldCount < minVal) {
                  newCount = new IppInteger(minVal);
                } else {
                  newCount = new IppInteger(oldCount);
                }
                curValue = String.valueOf(newCount.getValue());
                replaceList.addElement(newCount);
                // Pairs accumulate under each key, one for each insert shown, so several inserts
                // can be handled together.
                if (!insertHashtable.containsKey("insert-count")) {
                  Vector updateVector = new Vector();
                  updateVector.add(replaceList);
                  insertHashtable.put("insert-count", updateVector);
                } else {
                  Vector updateVector = (Vector)insertHashtable.get("insert-count");
                  updateVector.add(replaceList);
                  insertHashtable.put("insert-count", updateVector);
                }
              } else if (curAttrName.equals("insert-after-page-number")) {
                // For insert-after-page-number with no model value, the insert is shown as going
                // to be deleted, and its collection and old page number are stored as a pair.
                SimpleIDList attrContext = curAttr.getFullContext();
                CollectionID insert = (CollectionID)attrContext.get(attrContext.size()-1);
                Vector replaceList = new Vector(2);
                replaceList.addElement(insert);
                AttrIDO insertAfterPageNumberAttr = new AttrIDO(curAttrName);
                int oldPageNumber = ((IntegerPrimitive)insert.getAttr(insertAfterPageNumberAttr).getValue()).getValue();
                curValue = rsrc.getString("InsertWillBeDeleted");
                replaceList.addElement(new Integer(oldPageNumber));
                if (!insertHashtable.containsKey("insert-after-page-number")) {
                  Vector updateVector = new Vector();
                  updateVector.add(replaceList);
                  insertHashtable.put("insert-after-page-number", updateVector);
                } else {
                  Vector updateVector = (Vector)insertHashtable.get("insert-after-page-number");
                  updateVector.add(replaceList);
                  insertHashtable.put("insert-after-page-number", updateVector);
                }
              } else {
                // Any other attribute without a model value falls back to the job setting.
                curValue = molRsrc.getString("UseJobSetting");
              }
              doc.insertString(doc.getLength(), space, arrowStyle);
              doc.insertString(doc.getLength(), space + curValue + newline, valueStyle);
            }
          }
        }
      }

      // The printer-specific section has one row per conflict, holding its Clear button and the
      // localized text of its message key.
      if (printerSpecificIndex != 0) {
        if (valueNotSupportedIndex != 0 || outOfRangeIndex != 0) {
          doc.insertString(doc.getLength(), newline, valueStyle);
          doc.insertString(doc.getLength(), space, separatorStyle);
        }

        // The start and length of the clear instruction are captured just before it is inserted
        // and exclude the two newlines, so removing that range later leaves the blank line in
        // place.
        if (this.opType == 199) {
          doc.insertString(doc.getLength(), rsrc.getString("PrinterSpecificOnChangePrinter") + space, valueStyle);
          String clearMessage = rsrc.getString("ClearMessageOnChangePrinter");
          clearMessageLength = clearMessage.length();
          clearMessageStartIndex = doc.getLength();
          doc.insertString(doc.getLength(), clearMessage + newline + newline, valueStyle);
        } else if (this.opType == 196) {
          doc.insertString(doc.getLength(), rsrc.getString("PrinterSpecificOnLoadTicket") + space, valueStyle);
          String clearMessage = rsrc.getString("ClearMessageOnLoadTicket");
          clearMessageLength = clearMessage.length();
          clearMessageStartIndex = doc.getLength();
          doc.insertString(doc.getLength(), clearMessage + newline + newline, valueStyle);
        } else if (this.opType == 202) {
          doc.insertString(doc.getLength(), rsrc.getString("PrinterSpecificOnSubmitJob") + space, valueStyle);
          String clearMessage = rsrc.getString("ClearMessageOnSubmitJob");
          clearMessageLength = clearMessage.length();
          clearMessageStartIndex = doc.getLength();
          doc.insertString(doc.getLength(), clearMessage + newline + newline, valueStyle);
        }

        for (int i=0;i<printerSpecificIndex;i++) {
          String conflictMessageKey = ((Conflict)conflictList.get(printerSpecificConflictList[i])).getConflictMessageKey();

          // Re-adding "buttonStyle" gives each row a style whose component is the new button, and
          // the single space inserted with that style is drawn as the button.
          buttonStyle = styles.addStyle("buttonStyle", valueStyle);
          JButton b = new JButton(rsrc.getString("Clear"));
          b.setMargin(new Insets(0, 3, 0, 3));
          StyleConstants.setComponent(buttonStyle, b);
          // Buttons start disabled with a warning icon and become usable only after
          // actionPerformed enables them on OK or CloseSubmit.
          b.setEnabled(false);
          b.setToolTipText(rsrc.getString("InitClearToolTip"));
          b.setIcon(new ImageIcon(this.getClass().getResource("images/WarningMessage.png")));
          // The slot number doubles as the action command, so actionPerformed can find the
          // conflict again.
          b.setActionCommand(i+"");
          b.addActionListener(this);
          clearButtons[i] = b;

          doc.insertString(doc.getLength(), space, buttonStyle);
          doc.insertString(doc.getLength(), tab + rsrc.getString(conflictMessageKey) + newline, attrStyle);
        }
      }
    } catch (BadLocationException exception) {
      logger.log(1, "conflictUI", "--UI:ConflictsDialog: BadLocationException in displaying conflict attributes");
    }

    // The scrolling conflict text sits in the centre, with a right-aligned row of buttons below
    // it.
    conflictPane.setDocument(doc);
    scrollPane.setPreferredSize(new Dimension(600, 300));
    JPanel scrollPanel = new JPanel();
    scrollPanel.setLayout(new BorderLayout());
    scrollPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,5));
    scrollPanel.add(scrollPane, BorderLayout.CENTER);

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(8,0,0,0));
    okButton = new JButton(rsrc.getString("OK"));
    okButton.addActionListener(this);
    okButton.setActionCommand("OK");
    // Each mnemonic is the first character of its localized mnemonic string.
    okButton.setMnemonic(rsrc.getString("OKMnemonic").charAt(0));
    cancelButton = new JButton(rsrc.getString("Cancel"));
    cancelButton.addActionListener(this);
    cancelButton.setActionCommand("Cancel");
    cancelButton.setMnemonic(rsrc.getString("CancelMnemonic").charAt(0));
    closeButton = new JButton(rsrc.getString("Close"));
    closeButton.addActionListener(this);
    closeButton.setMnemonic(rsrc.getString("CloseMnemonic").charAt(0));
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    buttonPanel.add(closeButton);

    //Close replaces OK and Cancel when a job with printer specific conflicts is submitted.
    //Otherwise OK is the default button.
    if (this.opType == 202) {
      // CloseSubmit makes actionPerformed enable the Clear buttons and also set the result to
      // false.
      if (printerSpecificIndex != 0) {
        okButton.setVisible(false);
        cancelButton.setVisible(false);
        closeButton.setActionCommand("CloseSubmit");
        this.getRootPane().setDefaultButton(closeButton);
      } else {
        closeButton.setVisible(false);
        this.getRootPane().setDefaultButton(okButton);
      }
    } else {
      closeButton.setVisible(false);
      this.getRootPane().setDefaultButton(okButton);
    }

    //Set the buttons to have the same width.
    Vector buttons = new Vector();
    buttons.addElement(okButton);
    buttons.addElement(cancelButton);
    // Only OK and Cancel are measured and resized; Close keeps its own width.
    Dimension maxDimension = UIUtil.getMaxWidth(buttons);
    okButton.setPreferredSize(maxDimension);
    cancelButton.setPreferredSize(maxDimension);

    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.setBorder(BorderFactory.createEmptyBorder(8,8,8,3));
    mainPanel.add(scrollPanel, BorderLayout.CENTER);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    getContentPane().add(mainPanel);

    // Closing from the title bar counts as a cancel.
    addWindowListener(new MyWindowAdapter(this));
    pack();
    Dimension d = getPreferredSize();
    int width = d.width;
    int height = d.height;
    setSize(new Dimension(width, height+1));
    UIUtil.positionWindow(this);
    // Blocks here until the dialog is hidden, since it is modal.
    setVisible(true);
  }

  /**
   * Shows the dialog again after it has closed, with only a Close button, whose CloseRedisplay
   * command sets the result to true, and a label above naming which earlier evaluation this is.
   * Call it after the constructor returns: if OK or CloseSubmit was pressed, the Clear buttons are
   * enabled now and conflicts can be cleared here.
   */
  public void redisplay() {
    logger.log(2, "conflictUI", "--UI:ConflictsDialog: Redisplay conflict dialog");

    okButton.setVisible(false);
    cancelButton.setVisible(false);
    closeButton.setVisible(true);
    closeButton.setActionCommand("CloseRedisplay");
    this.getRootPane().setDefaultButton(closeButton);
    JLabel redisplayLabel = new JLabel();
    if (opType == 199) {
      redisplayLabel.setText(rsrc.getString("PreviousPrinterEval"));
    } else if (opType == 196) {
      redisplayLabel.setText(rsrc.getString("PreviousJobTicketEval"));
    } else if (opType == 202) {
      redisplayLabel.setText(rsrc.getString("PreviousValidateJob"));
    }

    JPanel redisplayPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    redisplayPanel.setBorder(BorderFactory.createEmptyBorder(0,3,0,0));
    redisplayPanel.add(redisplayLabel);
    getContentPane().add(redisplayPanel, BorderLayout.NORTH);
    setVisible(true);
  }

  /**
   * OK and CloseSubmit first enable every Clear button and remove the clear instruction, so a
   * later redisplay shows usable buttons; then each of the four named commands sets the result and
   * hides the dialog. Any other command is a Clear button's slot number.
   */
  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    if (command.equals("OK") || command.equals("CloseSubmit")) {
      for (int i=0;i<printerSpecificIndex;i++) {
        clearButtons[i].setEnabled(true);
      }
      try {
        // The exception is ignored; when no instruction was written, the range has length 0.
        doc.remove(clearMessageStartIndex, clearMessageLength);
      } catch (BadLocationException bl) {
      }
    }

    if (command.equals("OK")) {
      result = true;
      setVisible(false);
    } else if (command.equals("Cancel")) {
      result = false;
      setVisible(false);
    } else if (command.equals("CloseRedisplay")) {
      result = true;
      setVisible(false);
    } else if (command.equals("CloseSubmit")) {
      result = false;
      setVisible(false);
    } else {
      // For example, command "1" selects printerSpecificConflictList[1], the second
      // printer-specific conflict.
      int index = Integer.valueOf(e.getActionCommand()).intValue();
      Conflict curConflict = (Conflict)conflictList.get(printerSpecificConflictList[index]);
      logger.log(2, "conflictUI", "--UI:ConflictsDialog: will try to clear conflict " + curConflict.getConflictMessageKey());

      // The model decides whether the conflict clears. On success the button is disabled and shows
      // a check mark; on failure it shows a fault icon and stays enabled so it can be tried again;
      // any other result changes nothing.
      int clearResult = model.validateConflict(curConflict);
      // 207: conflict cleared, 208: conflict not cleared
      if (clearResult == 207) {
        clearButtons[index].setEnabled(false);
        clearButtons[index].setToolTipText(rsrc.getString("ClearedToolTip"));
        clearButtons[index].setDisabledIcon(new ImageIcon(this.getClass().getResource("images/MediaCheckmark.png")));
      } else if (clearResult == 208) {
        clearButtons[index].setIcon(new ImageIcon(this.getClass().getResource("images/FaultMessage.png")));
        clearButtons[index].setToolTipText(rsrc.getString("NotClearedToolTip"));
      }
    }
  }

  /**
   * True after OK or CloseRedisplay, and false after Cancel, CloseSubmit or a window close; read
   * it after the constructor or redisplay returns.
   */
  public boolean getResult() {
    return result;
  }

  /**
   * Filled only from the job-level rows of the out-of-range section.
   */
  public Vector getJobLevelOutOfRangeAttrs() {
    return jobLevelAttrs;
  }

  /**
   * Contexts of unsupported media attributes from every section of the unsupported list.
   */
  public Vector getUnsupportedMediaParents() {
    return mediaHandleVector;
  }

  /**
   * Returns the field itself, so the caller sees the same table the constructor filled.
   */
  public Hashtable getInsertHashtable() {
    return insertHashtable;
  }

  /**
   * Treats closing the window as a cancel: sets the result to false and hides the dialog, which
   * ends the modal wait.
   */
  static class MyWindowAdapter extends WindowAdapter {
    private final ConflictsDialog owner;
    MyWindowAdapter(ConflictsDialog owner) {
      this.owner = owner;
    }
    public void windowClosing(WindowEvent e) {
      owner.result = false;
      owner.setVisible(false);
    }
  }

  /**
   * Maps a job-level out-of-range attribute to the name recorded for the caller. Context type 1
   * records the attribute itself, while the other listed types record a fixed collection name, so
   * many attributes of one collection yield one entry. Any other type, including the media context
   * type that buildHashtable also files under Job, adds nothing.
   */
  private void buildJobLevelAttrVector(String curAttrName, int contextType) {
    // Records which job level attribute (or enclosing collection) is out of range
    if (contextType == 1) {
      if (!jobLevelAttrs.contains(curAttrName)) {
        jobLevelAttrs.addElement(curAttrName);
      }
    } else if (contextType == 12) {
      if (!jobLevelAttrs.contains("separator-sheets")) {
        jobLevelAttrs.addElement("separator-sheets");
      }
    } else if (contextType == 17) {
      if (!jobLevelAttrs.contains("finishings-col")) {
        jobLevelAttrs.addElement("finishings-col");
      }
    } else if (contextType == 20) {
      if (!jobLevelAttrs.contains("trc")) {
        jobLevelAttrs.addElement("trc");
      }
    } else if (contextType == 19 || contextType == 18) {
      if (!jobLevelAttrs.contains("job-save-disposition")) {
        jobLevelAttrs.addElement("job-save-disposition");
      }
    }
  }

  /**
   * Files one conflicting attribute under a section key chosen by its context type, creating the
   * key's vector on first use; attributes keep their arrival order. Types the code logs as job
   * level go to Job, covers to Cover, page inserts to Insert- plus the insert's page number, and
   * exceptions to Exception- plus their first page range. Media attributes are filed by their
   * parent's type instead, and unknown types are logged and dropped.
   */
  private void buildHashtable(Hashtable hashtable, AttrIDOWithContext curAttr) {
    logger.log(2, "conflictUI", "--UI:ConflictsDialog: buildHashtable");
    String curAttrName = curAttr.getID();
    SimpleID context = curAttr.getContext();
    int contextType = context.getType();
    logger.log(2, "conflictUI", "--UI:ConflictsDialog: buildHashtable: id=" + curAttrName);
    if (contextType == 1 ||
        contextType == 12 ||
        contextType == 17 ||
        contextType == 20 ||
        contextType == 19 ||
        contextType == 18) {
      logger.log(2, "conflictUI", "--UI:ConflictsDialog: buildHashtable: " + curAttrName + " is a job level attribute");
      if (!hashtable.containsKey(JOB_ENTRY)) {
        Vector v = new Vector();
        v.add(curAttr);
        hashtable.put(JOB_ENTRY, v);
      } else {
        Vector curVector = (Vector)hashtable.get(JOB_ENTRY);
        curVector.add(curAttr);
        hashtable.put(JOB_ENTRY, curVector);
      }
    } else if (contextType == 14) {
      logger.log(2, "conflictUI", "--UI:ConflictsDialog: buildHashtable: " + curAttrName + " is an exception level attribute");
      // Only the first range of pages is used; for example, a range of 3 to 5 gives the key
      // Exception-3-5.
      Ipp1SetOfRangeOfInteger pagesAttr = (Ipp1SetOfRangeOfInteger)context.getAttrValue(new AttrIDO("pages"));
      IppRangeOfInteger pagesValues = (IppRangeOfInteger)pagesAttr.getValue().elementAt(0);
      int startPage = pagesValues.getMinValue();
      int endPage = pagesValues.getMaxValue();
      if (!hashtable.containsKey(EXCEPTION_ENTRY+startPage+"-"+endPage)) {
        Vector v = new Vector();
        v.add(curAttr);
        hashtable.put(EXCEPTION_ENTRY+startPage+"-"+endPage, v);
      } else {
        Vector curVector = (Vector)hashtable.get(EXCEPTION_ENTRY+startPage+"-"+endPage);
        curVector.add(curAttr);
        hashtable.put(EXCEPTION_ENTRY+startPage+"-"+endPage, curVector);
      }
    } else if (contextType == 15) {
      logger.log(2, "conflictUI", "--UI:ConflictsDialog: buildHashtable: " + curAttrName + " is a media attribute");

      // The parent is the element just before the media context in the full context, so the full
      // context must hold at least two elements.
      SimpleIDList contextList = curAttr.getFullContext();
      SimpleID parent = contextList.get(contextList.size()-2);
      int parentType = parent.getType();

      // A parent type not listed here matches no case, and the attribute is not filed.
      switch (parentType) {
        case 1:
        case 12:
        {
          logger.log(2, "conflictUI", "--UI:ConflictsDialog: buildHashtable: " + curAttrName + " is a job level media attribute");
          if (!hashtable.containsKey(JOB_ENTRY)) {
            Vector v = new Vector();
            v.add(curAttr);
            hashtable.put(JOB_ENTRY, v);
          } else {
            Vector curVector = (Vector)hashtable.get(JOB_ENTRY);
            curVector.add(curAttr);
            hashtable.put(JOB_ENTRY, curVector);
          }
        }
        break;

        case 7:
        {
          logger.log(2, "conflictUI", "--UI:ConflictsDialog: buildHashtable: " + curAttrName + " is a cover level media attribute");
          if (!hashtable.containsKey(COVER_ENTRY)) {
            Vector v = new Vector();
            v.add(curAttr);
            hashtable.put(COVER_ENTRY, v);
          } else {
            Vector curVector = (Vector)hashtable.get(COVER_ENTRY);
            curVector.add(curAttr);
            hashtable.put(COVER_ENTRY, curVector);
          }
        }
        break;

        case 8:
        {
          logger.log(2, "conflictUI", "--UI:ConflictsDialog: buildHashtable: " + curAttrName + " is a page insert media attribute");
          // For example, a parent insert after page 4 gives the key Insert-4.
          IppInteger numberVal = (IppInteger)parent.getAttrValue(new AttrIDO("insert-after-page-number"));
          int curPageNumber = numberVal.getValue();
          if (!hashtable.containsKey(INSERT_ENTRY+curPageNumber)) {
            Vector v = new Vector();
            v.add(curAttr);
            hashtable.put(INSERT_ENTRY+curPageNumber, v);
          } else {
            Vector curVector = (Vector)hashtable.get(INSERT_ENTRY+curPageNumber);
            curVector.add(curAttr);
            hashtable.put(INSERT_ENTRY+curPageNumber, curVector);
          }
        }
        break;

        case 14:
        {
          logger.log(2, "conflictUI", "--UI:ConflictsDialog: buildHashtable: " + curAttrName + " is an exception level media attribute");
          Ipp1SetOfRangeOfInteger pagesAttr = (Ipp1SetOfRangeOfInteger)parent.getAttrValue(new AttrIDO("pages"));
          IppRangeOfInteger pagesValues = (IppRangeOfInteger)pagesAttr.getValue().elementAt(0);
          int startPage = pagesValues.getMinValue();
          int endPage = pagesValues.getMaxValue();
          if (!hashtable.containsKey(EXCEPTION_ENTRY+startPage+"-"+endPage)) {
            Vector v = new Vector();
            v.add(curAttr);
            hashtable.put(EXCEPTION_ENTRY+startPage+"-"+endPage, v);
          } else {
            Vector curVector = (Vector)hashtable.get(EXCEPTION_ENTRY+startPage+"-"+endPage);
            curVector.add(curAttr);
            hashtable.put(EXCEPTION_ENTRY+startPage+"-"+endPage, curVector);
          }
        }
        break;
      }
    } else if (contextType == 7) {
      logger.log(2, "conflictUI", "--UI:ConflictsDialog: buildHashtable: " + curAttrName + " is a cover attribute");
      if (!hashtable.containsKey(COVER_ENTRY)) {
        Vector v = new Vector();
        v.add(curAttr);
        hashtable.put(COVER_ENTRY, v);
      } else {
        Vector curVector = (Vector)hashtable.get(COVER_ENTRY);
        curVector.add(curAttr);
        hashtable.put(COVER_ENTRY, curVector);
      }
    } else if (contextType == 8) {
      logger.log(2, "conflictUI", "--UI:ConflictsDialog: buildHashtable: " + curAttrName + " is a page insert attribute");
      IppInteger numberVal = (IppInteger)context.getAttrValue(new AttrIDO("insert-after-page-number"));
      int curPageNumber = numberVal.getValue();
      if (!hashtable.containsKey(INSERT_ENTRY+curPageNumber)) {
        Vector v = new Vector();
        v.add(curAttr);
        hashtable.put(INSERT_ENTRY+curPageNumber, v);
      } else {
        Vector curVector = (Vector)hashtable.get(INSERT_ENTRY+curPageNumber);
        curVector.add(curAttr);
        hashtable.put(INSERT_ENTRY+curPageNumber, curVector);
      }
    } else {
      logger.log(1, "conflictUI", "--UI:ConflictsDialog: buildHashtable: " + curAttrName + " is an unknown collection type, type=" + contextType);
    }
  }

 /**
  * Writes the heading for a non-job section key by undoing the key formats from buildHashtable; a
  * key that matches no prefix writes nothing.
  */
 private void showSectionHeader(String curKey, DefaultStyledDocument doc) {
    logger.log(2, "conflictUI", "--UI:ConflictsDialog: showSectionHeader: curKey=" + curKey);
    try {
      if (curKey.startsWith(EXCEPTION_ENTRY)) {
        doc.insertString(doc.getLength(), newline + tab, attrStyle);
        // For example, in Exception-3-5 the first hyphen is at index 9 and the second at 11,
        // giving a start of "3" and an end of "5"; a single page such as Exception-2-2 uses the
        // one-page message.
        int hyphenIndex = curKey.indexOf("-");
        int secondHyphenIndex = curKey.indexOf("-", hyphenIndex+1);
        String startPageNum = curKey.substring(hyphenIndex+1, secondHyphenIndex);
        String endPageNum = curKey.substring(secondHyphenIndex+1);
        if (startPageNum.equals(endPageNum)) {
          Format f = new MessageFormat(rsrc.getString("ExceptionLevelPage"));
          String msg = f.format(new Object[]{startPageNum});
          doc.insertString(doc.getLength(), msg + newline, titleStyle);
        } else {
          Format f = new MessageFormat(rsrc.getString("ExceptionLevelPages"));
          String msg = f.format(new Object[]{startPageNum, endPageNum});
          doc.insertString(doc.getLength(), msg + newline, titleStyle);
        }
      } else if (curKey.startsWith(COVER_ENTRY)) {
        doc.insertString(doc.getLength(), newline + tab, attrStyle);
        doc.insertString(doc.getLength(), rsrc.getString("CoverLevel") + newline, titleStyle);
      } else if (curKey.startsWith(INSERT_ENTRY)) {
        doc.insertString(doc.getLength(), newline + tab, attrStyle);
        // The text after the first hyphen is the page number, and page 0 is shown with the
        // document-level insert message.
        String pageNumber = curKey.substring(curKey.indexOf("-")+1);
        if (pageNumber.equals("0")) {
          doc.insertString(doc.getLength(), rsrc.getString("InsertDocLevel") + newline, titleStyle);
        } else {
          Format f = new MessageFormat(rsrc.getString("InsertPageLevel"));
          String msg = f.format(new Object[]{pageNumber});
          doc.insertString(doc.getLength(), msg + newline, titleStyle);
        }
      }
    } catch (BadLocationException e) {
      logger.log(1, "conflictUI", "--UI:ConflictsDialog: BadLocationException in displaying conflict headers");
    }
  }

  /**
   * These overloads default the context to null and leaveExposed to true.
   */
  private String getStringValueForAttrValue(AttrValue val, String name) {
    return getStringValueForAttrValue(val, name, null, true);
  }

  private String getStringValueForAttrValue(AttrValue val, String name, boolean leaveExposed) {
    return getStringValueForAttrValue(val, name, null, leaveExposed);
  }

  private String getStringValueForAttrValue(AttrValue val, String name, SimpleID context) {
    return getStringValueForAttrValue(val, name, context, true);
  }

  /**
   * Turns an attribute value into display text by checking for unspecified first, then a few
   * attributes by name, then the value's type code; text for keywords and enums comes from the
   * resource bundles. leaveExposed decides whether an unspecified value reads Unspecified or
   * UseJobSetting.
   */
  private String getStringValueForAttrValue(AttrValue val, String name, SimpleID context, boolean leaveExposed) {
    logger.log(2, "conflictUI", "--UI:ConflictsDialog: getStringValueForAttrValue, attr=" + name);
    String curVal = new String();
    if (val.isUnspecified()) {
      logger.log(2, "conflictUI", "--UI:ConflictsDialog: attribute is unspecified, why?");
      if (leaveExposed) {
        curVal = molRsrc.getString("Unspecified");
      } else {
        curVal = molRsrc.getString("UseJobSetting");
      }
    } else if (name.equals("media-weight-metric")) {
      curVal = mediaUtils.displayWeightString(val);
    } else if (name.equals("media-hole-count")) {
      curVal = mediaUtils.displayDrilledString(val);
    } else if (name.equals("media-type") || name.equals("media-order-count") || name.equals("media-pre-printed")) {
      // media-type, media-order-count and media-pre-printed are shown as one combined string built
      // from all three values in the context, with syntax defaults for any that are missing.
      if (context != null) {
        AttrValue attrVal1 = context.getAttrValue(new AttrIDO("media-type"));
        if (attrVal1 == null) {
          attrVal1 = attrSyntax.getAttrValue("media-type");
        }
        AttrValue attrVal2 = context.getAttrValue(new AttrIDO("media-order-count"));
        if (attrVal2 == null) {
          attrVal2 = attrSyntax.getAttrValue("media-order-count");
        }
        AttrValue attrVal3 = context.getAttrValue(new AttrIDO("media-pre-printed"));
        if (attrVal3 == null) {
          attrVal3 = attrSyntax.getAttrValue("media-pre-printed");
        }
        curVal = mediaUtils.displayTypeString(attrVal1, attrVal2, attrVal3, leaveExposed);
        if (curVal == null) {
          logger.log(2, "conflictUI", "--UI:ConflictsDialog: mediaUtils.displayTypeString returned a null (probably because media-pre-printed value was wrong). Call current method with no attrName parameter in order to show the value");
          // The retry passes a name that matches none of the name checks, so val is formatted by
          // its type alone and this branch cannot be reached again.
          curVal = getStringValueForAttrValue(val, "", leaveExposed);
        }
      } else {
        // Without a context, curVal stays as created and is returned unchanged.
        logger.log(1, "conflictUI", "--UI:ConflictsDialog: context is null so we cannot get the string for media-type!");
      }
    } else if (val.typeEquals(301)) {
      // keyword
      if (name.equals("anti-aliasing") || name.equals("black-overprint") || name.equals("trapping")) {
        // These three keywords are labelled from this dialog's resources, while save-disposition
        // values get a "ps-" prefix in the shared resources.
        curVal = rsrc.getString(((IppKeyword)val).getValue());
      } else if (name.equals("save-disposition")) {
        curVal = molRsrc.getString("ps-" + ((IppKeyword)val).getValue());
      } else {
        curVal = molRsrc.getString(((IppKeyword)val).getValue());
      }
    } else if (val.typeEquals(303)) {
      // Type code 303 is cast to IppNameWL and 302 to IppName, and both show their raw text.
      curVal = ((IppNameWL)val).getValue();
    } else if (val.typeEquals(302)) {
      curVal = ((IppName)val).getValue();
    } else if (val.typeEquals(201)) {
      // enum
      int value = ((IppEnum)val).getValue();
      // Enum labels are keyed by the attribute name followed by the number, so an attribute x with
      // value 4 uses the key x4.
      curVal = molRsrc.getString(name + value);
    } else if (val.typeEquals(309)) {
      curVal = rsrc.getString(((IppMimeMediaType)val).getValue());
    } else if (val.typeEquals(401)) {
      // set of enum, only the first element is shown
      int value = ((IppEnum)((Ipp1SetOfEnum)val).elementAt(0)).getValue();
      if (name.equals("finishings"))
        curVal = rsrc.getString(name+value);
      else
        curVal = molRsrc.getString(name+value);
    } else if (val.typeEquals(202)) {
      // integer
      if (name.endsWith("image-shift")) {
        // Image shift values are shown in the unit from the imageShift preference: a missing
        // value, an empty one or "inches" means inches, and any other value means millimetres.
        boolean isInches = true;
        String unitsString = "";
        String imageShiftPref = uiFrame.getUICM().getPrefsProperties().loadProperties().getProperty("imageShift");
        if (imageShiftPref == null || imageShiftPref.equals("")) {
          isInches = true; // default to inches
          unitsString = molRsrc.getString("inches");
        } else if (imageShiftPref.equals("inches")) {
          isInches = true;
          unitsString = molRsrc.getString("inches");
        } else {
          isInches = false;
          unitsString = molRsrc.getString("mm");
        }
        int values = ((IppInteger)val).getValue();
        Format f = new MessageFormat(rsrc.getString("shiftFormat"));
        if(isInches) {
          String convertedValue = Double.toString(UIUtil.hundredthsMmToInches(values));
          curVal = f.format(new Object[]{convertedValue, unitsString});
        } else {
          String thVal = Double.toString(UIUtil.hundredthsMmToMm(values));
          curVal = f.format(new Object[]{thVal, unitsString});
        }
      } else {
        curVal = String.valueOf(((IppInteger)val).getValue());
      }
    } else if (name.equals("media-size")) {
      // media-size is reached only when the value has none of the type codes checked above.
      curVal = mediaUtils.displaySizeString(val);
    }
    logger.log(2, "conflictUI", "--UI:ConflictsDialog: current val="+curVal);
    return curVal;
  }
}
