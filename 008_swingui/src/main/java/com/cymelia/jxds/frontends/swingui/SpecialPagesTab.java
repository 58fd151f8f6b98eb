/*
 * Builds a Swing tab that lists a print job's covers, chapter starts, page exceptions and page
 * inserts in one table sorted by page, reading them from and writing them back to the job
 * attributes held by the model. setupTable gathers raw rows into tableData, sortTableData orders
 * them, and refreshTable copies them into a fresh table model; every delete, reorder or observer
 * update ends by running that rebuild again. The row lookups findInsert, findException and
 * findChapterStart read tableData, so they only give the right set index while tableData matches
 * the rows on screen. Add and Edit open dialogs that receive this tab, and deletes that involve a
 * media collection first ask the media library whether the stock may change.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.Ipp1SetOfInteger;
import com.cymelia.jxds.core.attribute.Ipp1SetOfRangeOfInteger;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;
import com.cymelia.jxds.core.util.SyntaxList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Subpanel for setting up the Document Layout
 * section of the GUI.  Display of
 * Exceptions, Covers and Inserts is table-based.
 */
public class SpecialPagesTab extends JPanel implements ActionListener,
                                                       iMediaLibObserver,
													   iTypeObserver {

    private Logger logger;
    private LocalizedResources rsrc = new LocalizedResources(this.getClass().getName());
    /**
     * A second resource bundle, used to translate attribute keyword values such as sides,
     * rotation, halftone, color settings and shift units, while rsrc holds this tab's own labels.
     */
    private LocalizedResources molRsrc = new LocalizedResources("AbstractMolecule");
    private iModel model;
    private UIFrame uiFrame;
    private Properties iconMap;
    private UICM uiCM;
    private JButton coversButton;
    private JButton exceptionsButton;
    private JLabel exceptionsLabel;
    private JButton insertsButton;
    private JLabel insertsLabel;
    private JButton chapterStartsButton;
    /**
     * Edit and Delete are built at field initialisation, so they already exist when the
     * constructor's first call to setupTable disables them.
     */
    private JButton editButton = new JButton(rsrc.getString("Edit"));
    private JButton deleteButton = new JButton(rsrc.getString("Delete"));
    /**
     * Up and down are created in the constructor before setupTable runs, because setupTable calls
     * setEnabled on them.
     */
    private JButton upButton;
    private JButton downButton;
    private JScrollPane tableScrollPane = new JScrollPane();
    /**
     * Replaced by a new JTable, with a new selection listener, on every setupTable call, so any
     * reference to an older table stops reflecting the screen.
     */
    private JTable table;
    private JTextArea detailsArea;
	/**
	 * Recreated together with table in setupTable; refreshTable fills it row by row from
	 * tableData.
	 */
	private CustomTableModel tableDataModel;
    /**
     * The localized header names; refreshTable also passes them to table.getColumn, so they must
     * match the columns that setupTable adds.
     */
    private final String[] tableColumns = { rsrc.getString("Pages"),
                                            rsrc.getString("Type"),
                                            rsrc.getString("Setup") };
    /**
     * Stays null when the UI frame has no media library; every use below checks for null first.
     */
    private MediaLib mediaLib = null;
    /**
     * Set only by the Edit path for an insert row and read back through getSelectedSetIndex; it
     * keeps -1 until then.
     */
    private int selectedSetIndex = -1;
    /**
     * Holds "media-col" when cover-front-supported lists it and "media" otherwise; setupTable sets
     * it and deleteCover reads it.
     */
    private String frontCoverMedia;
    private String backCoverMedia;
    /**
     * Stays null until setupTable finds insert-sheet supported. The insert delete path calls
     * equals on it, and that path only has insert rows to act on once setupTable has set it.
     */
    private String insertMedia;
    /**
     * Assigned as a side effect of getExceptionDetails, which decides between "media-col" and
     * "media"; the exception delete path reads it.
     */
    private String exceptionMedia = "";
	/**
	 * The ids gathered when several exception rows are edited at once; a new Vector replaces it on
	 * each such edit, and it stays null before the first one.
	 */
	private Vector editCids = null;
    // data model for table
    private Object[][] tableData = new Object[0][];

    /**
     * Passes null for the page list, so the main constructor falls back to its default list of
     * four add buttons.
     */
    public SpecialPagesTab(int tabWidth,
                           int tabHeight,
                           UIFrame uiFrame,
                           iModel model,
                           Properties iconMap,
                           UICM uiCM) {

        this(tabWidth, tabHeight, uiFrame, model, iconMap, uiCM, null);
    }

    /**
     * pagesThatSupportTypeChange names the add buttons to show, in display order; entries other
     * than the four NF- names are ignored.
     */
    public SpecialPagesTab(int tabWidth,
                           int tabHeight,
                           UIFrame uiFrame,
                           iModel model,
                           Properties iconMap,
                           UICM uiCM,
						   Vector pagesThatSupportTypeChange) {

        this.uiFrame = uiFrame;
        this.model = model;
        this.iconMap = iconMap;
        this.uiCM = uiCM;

        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(tabWidth, tabHeight));
        logger = Logger.getInstance();
        logger.log(2, "ui", "--UI:SpecialPagesTab constructor");

        // The media library comes from UIUtil.getUIFrame(), not from the uiFrame argument;
        // registering as observer lets library changes reach this tab.
        mediaLib = UIUtil.getUIFrame().getMediaLib();
        if (mediaLib != null) {
            // we want to know about changes to the media library
            mediaLib.setObserver(this);
        }

		// The names of the attributes this job supports; every feature check below tests
		// membership in this list.
		Vector supported = model.getAttrIDList(81);

		// if chapter starts are supported but unspecified, clear any
		// leftover values
		if (supported.contains("force-front-side")) {
            Ipp1SetOfInteger chapterStartAttr =
				(Ipp1SetOfInteger)model.getAttrValue("force-front-side",
													 model.getCurrentJobHandle());
			if (chapterStartAttr.isUnspecified()) {
				// The size is read once before the loop because each removeElementAt(0) shrinks
				// the set; removing index 0 that many times empties it, so three leftover pages
				// take three removals.
				int size = chapterStartAttr.size();
				if (size > 0) {
					for(int i=0; i<size; i++) {
						chapterStartAttr.removeElementAt(0);
					}
					// The emptied set is written back only when something was removed; an empty
					// unspecified set is left untouched.
					model.setAttrValue("force-front-side",
									   model.getCurrentJobHandle(),
									   chapterStartAttr,
									   false);
				}
			}
		}

        // Created before setupTable, which disables both arrow buttons as part of resetting its
        // state.
        upButton = new JButton(getIcon("up"));
        downButton = new JButton(getIcon("down"));

        // Must come before the layout code, which reads the table header height and places
        // tableScrollPane, both set up here.
        setupTable();

        // Used for layout
        Container containerPanel = new JPanel(new BorderLayout());
		JPanel buttonPanel = new JPanel();

        // Top panel

        coversButton = new JButton(getIcon("covers"));
        exceptionsButton = new JButton(getIcon("exception-pages"));
        insertsButton = new JButton(getIcon("page-inserts"));
        chapterStartsButton = new JButton(getIcon("chapter-starts"));

        // Set mnemonics for these add buttons
        coversButton.setMnemonic(rsrc.getString("AddCoversMnemonic").charAt(0));
        exceptionsButton.setMnemonic(rsrc.getString("AddExceptionsMnemonic").charAt(0));
        insertsButton.setMnemonic(rsrc.getString("AddInsertsMnemonic").charAt(0));
        chapterStartsButton.setMnemonic(rsrc.getString("AddChapterStartsMnemonic").charAt(0));

        // Setting the margins smaller reduces the button sizes
        coversButton.setMargin(new Insets(3,3,3,3));
        exceptionsButton.setMargin(new Insets(3,3,3,3));
        insertsButton.setMargin(new Insets(3,3,3,3));
        chapterStartsButton.setMargin(new Insets(3,3,3,3));

        // register listeners
        coversButton.addActionListener(this);
        coversButton.setActionCommand("Covers");
        exceptionsButton.addActionListener(this);
        exceptionsButton.setActionCommand("Exceptions");
        insertsButton.addActionListener(this);
        insertsButton.setActionCommand("Inserts");
        chapterStartsButton.addActionListener(this);
        chapterStartsButton.setActionCommand("ChapterStarts");

        // The text labels beside the icon buttons copy the covers button's font and colour so that
        // they match the buttons.
        Font commonButtonFont = coversButton.getFont();
        Color commonButtonForeground = coversButton.getForeground();

        // -1 is used as a marker meaning grid layout; any other value means the FlowLayout branch.
        int layoutType = FlowLayout.CENTER;

		if (pagesThatSupportTypeChange == null) {
			pagesThatSupportTypeChange = new Vector();
			pagesThatSupportTypeChange.addElement("NF-covers");
			pagesThatSupportTypeChange.addElement("NF-chapter-starts");
			pagesThatSupportTypeChange.addElement("NF-exceptions");
			pagesThatSupportTypeChange.addElement("NF-inserts");
		}
		// The 2x2 grid is used only when all four entries are present and chapter starts are
		// supported; in every other case a centred FlowLayout is used.
		if (pagesThatSupportTypeChange.size() == 4 &&
			supported.contains("force-front-side")) {
			buttonPanel.setLayout(new GridBagLayout());
			layoutType = -1;
		} else {
			buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
		}

		// Only the grid branch reads these constraints; gridx and gridy step through the cells as
		// each supported entry is placed.
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = 1;
		c.gridheight = 1;
		int gridx = 0;
		int gridy = 0;

		// Entries are visited in list order and each adds its panel only if the printer supports
		// the matching attribute, so unsupported features leave no gap in the flow layout.
		for(int i=0; i<pagesThatSupportTypeChange.size(); i++) {

			if(((String)pagesThatSupportTypeChange.elementAt(i)).
			   equals("NF-covers")) {
				// Check if the printer supports 'cover-front' or 'cover-back'
				if (supported.contains("cover-front") ||
					supported.contains("cover-back")) {
					JLabel coversLabel = new JLabel(rsrc.getString("AddCovers"));
					coversLabel.setFont(commonButtonFont);
					coversLabel.setForeground(commonButtonForeground);
					coversLabel.setLabelFor(coversButton);
					coversLabel.setDisplayedMnemonic(rsrc.getString("AddCoversMnemonic").charAt(0));
					JPanel coversPnl = new JPanel();
					coversPnl.add(coversButton);
					coversPnl.add(coversLabel);
					if (layoutType == -1) {
						c.gridx = gridx;
						c.gridy = gridy;
						// gridy goes up only after the right-hand column is filled and gridx
						// alternates 0,1, so four entries land at (0,0), (1,0), (0,1), (1,1).
						gridy += gridx;
						gridx = (gridx+1)%2;
						buttonPanel.add(coversPnl, c);
					} else {
						buttonPanel.add(coversPnl);
					}
				}
			}

			if(((String)pagesThatSupportTypeChange.elementAt(i)).
			   equals("NF-exceptions")) {
				// Check if the printer supports 'page-overrides'
				if (supported.contains("page-overrides")) {
					// Kept in a field because updateAddButtonStates enables and disables it; it
					// stays null when page-overrides is unsupported, which that method checks.
					exceptionsLabel = new JLabel(rsrc.getString("AddExceptions"));
					exceptionsLabel.setFont(commonButtonFont);
					exceptionsLabel.setForeground(commonButtonForeground);
					exceptionsLabel.setLabelFor(exceptionsButton);
					exceptionsLabel.setDisplayedMnemonic(rsrc.getString("AddExceptionsMnemonic").charAt(0));
					JPanel exceptionsPnl = new JPanel();
					exceptionsPnl.add(exceptionsButton);
					exceptionsPnl.add(exceptionsLabel);
					if (layoutType == -1) {
						c.gridx = gridx;
						c.gridy = gridy;
						gridy += gridx;
						gridx = (gridx+1)%2;
						buttonPanel.add(exceptionsPnl, c);
					} else {
						buttonPanel.add(exceptionsPnl);
					}
				}
			}

			if(((String)pagesThatSupportTypeChange.elementAt(i)).
			   equals("NF-inserts")) {
				// Check if the printer supports 'insert-sheet'
				if (supported.contains("insert-sheet")) {
					// Stored in a field for the same reason as exceptionsLabel; it remains null
					// when insert-sheet is unsupported.
					insertsLabel = new JLabel(rsrc.getString("AddInserts"));
					insertsLabel.setFont(commonButtonFont);
					insertsLabel.setForeground(commonButtonForeground);
					insertsLabel.setLabelFor(insertsButton);
					insertsLabel.setDisplayedMnemonic(rsrc.getString("AddInsertsMnemonic").charAt(0));
					JPanel insertsPnl = new JPanel();
					insertsPnl.add(insertsButton);
					insertsPnl.add(insertsLabel);
					if (layoutType == -1) {
						c.gridx = gridx;
						c.gridy = gridy;
						gridy += gridx;
						gridx = (gridx+1)%2;
						buttonPanel.add(insertsPnl, c);
					} else {
						buttonPanel.add(insertsPnl);
					}
				}
			}

			if(((String)pagesThatSupportTypeChange.elementAt(i)).
			   equals("NF-chapter-starts")) {
				// Check if the printer supports 'force-front-side'
				if (supported.contains("force-front-side")) {
					JLabel chapterStartsLabel = new JLabel(rsrc.getString("AddChapterStarts"));
					chapterStartsLabel.setFont(commonButtonFont);
					chapterStartsLabel.setForeground(commonButtonForeground);
					chapterStartsLabel.setLabelFor(chapterStartsButton);
					chapterStartsLabel.setDisplayedMnemonic(rsrc.getString("AddChapterStartsMnemonic").charAt(0));
					JPanel chapterStartsPnl = new JPanel();
					chapterStartsPnl.add(chapterStartsButton);
					chapterStartsPnl.add(chapterStartsLabel);
					if (layoutType == -1) {
						c.gridx = gridx;
						c.gridy = gridy;
						gridy += gridx;
						gridx = (gridx+1)%2;
						buttonPanel.add(chapterStartsPnl, c);
					} else {
						buttonPanel.add(chapterStartsPnl);
					}
				}
			}
		}

		// With FlowLayout the panel reserves twice its one-row preferred height, which leaves room
		// for a second row if the buttons wrap.
		if (layoutType != -1) {
			Dimension pnlSize = buttonPanel.getPreferredSize();
			int pnlWidth = (int)pnlSize.getWidth();
			int pnlHeight = (int)pnlSize.getHeight();
			buttonPanel.setPreferredSize(new Dimension(pnlWidth, pnlHeight*2));
		}

        JPanel editPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        editPnl.setBorder(new EmptyBorder(3,3,2,0));
        // Both buttons take the widest preferred width and the edit button's height, so Edit and
        // Delete are the same size whatever their localized text.
        int buttonHeight = editButton.getPreferredSize().height;
        int buttonWidth = Math.max(editButton.getPreferredSize().width,
                                   deleteButton.getPreferredSize().width);
        Dimension buttonDim = new Dimension(buttonWidth, buttonHeight);
        editButton.setPreferredSize(buttonDim);
        deleteButton.setPreferredSize(buttonDim);
        editButton.addActionListener(this);
        editButton.setActionCommand("Edit");
        editButton.setMnemonic(rsrc.getString("EditMnemonic").charAt(0));
        deleteButton.addActionListener(this);
        deleteButton.setActionCommand("Delete");
        deleteButton.setMnemonic(rsrc.getString("DeleteMnemonic").charAt(0));
        // Edit and delete stay off until the selection listener sees rows selected.
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        editPnl.add(editButton);
        editPnl.add(deleteButton);

        JPanel upDownPnl = new JPanel(new BorderLayout());
        // The top border equals the table header height, so the up arrow lines up with the first
        // data row and not with the header.
        int headerHeight = table.getTableHeader().getPreferredSize().height;
        int upAdj = headerHeight;
        int leftAdj = 2;
        upDownPnl.setBorder(new EmptyBorder(upAdj, leftAdj, 0, 7));
        upButton.setMargin(new Insets(2,2,2,2));
        downButton.setMargin(new Insets(2,2,2,2));
        upButton.setToolTipText(rsrc.getString("Promote"));
        downButton.setToolTipText(rsrc.getString("Demote"));
        upDownPnl.add(upButton, BorderLayout.NORTH);
        upDownPnl.add(downButton, BorderLayout.SOUTH);
        upButton.setActionCommand("Up");
        upButton.addActionListener(this);
        downButton.setActionCommand("Down");
        downButton.addActionListener(this);

        // puts up/down buttons at top of border
        JPanel upDownPnl2 = new JPanel(new BorderLayout());
        upDownPnl2.add(upDownPnl, BorderLayout.NORTH);

        // bottom panel
        JPanel setupPanel = new JPanel(new BorderLayout());
        setupPanel.setBorder(new EmptyBorder(4,8,8,0));
        detailsArea = new JTextArea(3,40);
        detailsArea.setLineWrap(true);
        detailsArea.setWrapStyleWord(true);
        detailsArea.setEditable(false);
        JLabel detailsLabel = new JLabel(rsrc.getString("SetupDetails"));
        detailsLabel.setLabelFor(detailsArea);
        JScrollPane setupScrollPane = new JScrollPane(detailsArea);
        setupScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        setupScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        // fill spacer panel to set margins on area
        JComponent spacerPnl = new JPanel();
        // The spacer's width is the up button's width plus the 2 and 7 pixel side borders of
        // upDownPnl, so the details area stops at the same right edge as the table.
        int insetW = upButton.getPreferredSize().width;
        int insetH = 10;
        spacerPnl.setPreferredSize(new Dimension(insetW + leftAdj + 7, insetH));

        setupPanel.add(detailsLabel, BorderLayout.NORTH);
        setupPanel.add(setupScrollPane, BorderLayout.CENTER);
        setupPanel.add(spacerPnl, BorderLayout.EAST);

        // internal panel for that greyedin look around table
        JPanel northLeftPnlInner = new JPanel(new BorderLayout());
        northLeftPnlInner.setBorder(new EmptyBorder(0,8,0,0));
        northLeftPnlInner.add(tableScrollPane, BorderLayout.CENTER);

        JPanel labelPnl = new JPanel(new BorderLayout());
        labelPnl.setBorder(BorderFactory.createLoweredBevelBorder());
        labelPnl.add(northLeftPnlInner, BorderLayout.CENTER);
        labelPnl.add(setupPanel, BorderLayout.SOUTH);
        labelPnl.add(editPnl, BorderLayout.NORTH);
        labelPnl.add(upDownPnl2, BorderLayout.EAST);

        containerPanel.add(buttonPanel, BorderLayout.NORTH);
        containerPanel.add(labelPnl, BorderLayout.CENTER);

        // if the printer supports imposition-template, register as type
        // observer in uiFrame and initialize the state of the add buttons
        if (supported.contains("imposition-template")) {
            logger.log(2, "ui", "--UI:SpecialPagesTab: imposition-template supported, add type observer in uiFrame");
            uiFrame.setTypeObserver(this);
            updateAddButtonStates();
        }

        add(containerPanel);
    } // constructor


    /**
     * Dispatches on the action command strings set in the constructor; each dialog is built with
     * this tab as an argument, and the local variables holding them are not used afterwards.
     */
    public void actionPerformed(ActionEvent e) {

        if (e.getActionCommand().equals("Covers")) {

            CoversDialog coversDialog = new CoversDialog(uiFrame, model, iconMap, this);

        } else if (e.getActionCommand().equals("Inserts")) {

            // Passes null where the Edit path further down passes the selected insert's collection
            // id.
            PageInsertsDialog pageInsertsDialog = new PageInsertsDialog(uiFrame, model, iconMap, this, null);

        } else if (e.getActionCommand().equals("Exceptions")) {

            ExceptionsDialog exceptionsDialog = new ExceptionsDialog(uiFrame, model, iconMap, this);

        } else if (e.getActionCommand().equals("ChapterStarts")) {

            ChapterStartsDialog chapterStartsDialog = new ChapterStartsDialog(uiFrame, model, iconMap, this);

        } else if (e.getActionCommand().equals("Edit")) {
            // The setup type in column 1 of the first selected row picks the branch; its text is
            // localized, so it is compared against the same resource strings that setupTable
            // wrote.
            String setup = (String)table.getValueAt(table.getSelectedRow(), 1);

            // A cover edit opens the same dialog as adding covers.
            if (setup.equals(rsrc.getString("Cover"))) {
                CoversDialog coversDialog = new CoversDialog(uiFrame,
                                                             model,
                                                             iconMap,
                                                             this);
                detailsArea.setText("");

            } else if (setup.equals(rsrc.getString("Insert"))) {
                IppCollection cvalue = null;

                // The set index found here is also stored in selectedSetIndex, which
                // getSelectedSetIndex returns to callers.
                int insertIndex = findInsert(table.getSelectedRow());
                this.selectedSetIndex = insertIndex;

                Ipp1SetOfCollection insertSetAttr =
                    (Ipp1SetOfCollection)model.getAttrValue("insert-sheet",
                                                            model.getCurrentJobHandle());
                cvalue = (IppCollection)insertSetAttr.elementAt(insertIndex);
                CollectionID cid = cvalue.getValue();
                PageInsertsDialog pageInsertsDialog =
                    new PageInsertsDialog(uiFrame, model, iconMap, this, cid);
                detailsArea.setText("");

            } else if (setup.equals(rsrc.getString("Exception"))) {

                ExceptionsDialog exceptionsDialog = null;

                // get selected exception(s)
                int[] selectedRows = table.getSelectedRows();
                // One selected exception is edited by its collection id and set index; several are
                // edited together through the other constructor, which takes a title listing their
                // pages.
                if (selectedRows.length == 1) {
                    int exceptionIndex = findException(selectedRows[0]);
                    logger.log(2, "ui", "--UI:SpecialPagesTab: edit exception at set index "+exceptionIndex);
                    Ipp1SetOfCollection ioCollection =
                        (Ipp1SetOfCollection)model.getAttrValue("page-overrides",
                                                                model.getCurrentJobHandle());
                    IppCollection collection = (IppCollection)ioCollection.elementAt(exceptionIndex);
                    CollectionID exceptionCid = collection.getValue();
                    exceptionsDialog = new ExceptionsDialog(uiFrame, model, iconMap, this, exceptionCid, exceptionIndex);
                } else if (selectedRows.length > 1) {
                    // multiple exception setups selected, edit them
                    // all with one dialog
                    String titleTxt = "";
					// Each selected exception's id is collected so getEditCids can return them all
					// for the shared dialog.
					editCids = new Vector();

                    ListPrimitive exceptionSetAttr =
                        (Ipp1SetOfCollection)model.getAttrValue("page-overrides",
                                                                model.getCurrentJobHandle());
                    for (int i = 0; i < selectedRows.length; i++) {
                        int exceptionIndex = findException(selectedRows[i]);
                        IppCollection ioCollection = (IppCollection)exceptionSetAttr.elementAt(exceptionIndex);
                        SimpleID cid = ioCollection.getValue();
						editCids.addElement(cid);

                        // get the start/end page
                        AttrValue ratt = cid.getAttr(new AttrIDO("pages")).getValue();
                        Ipp1SetOfRangeOfInteger rattt = (Ipp1SetOfRangeOfInteger)ratt;
                        IppRangeOfInteger theRoI =
                            (IppRangeOfInteger)rattt.getValue().elementAt(0);
                        int startPage = theRoI.getMinValue();
                        int endPage = theRoI.getMaxValue();

                        // Page ranges are joined with ", "; selecting exceptions on page 3 and
                        // pages 7 to 9 gives the title "3, 7-9".
                        if (i != 0) {
                            titleTxt += ", ";
                        }

                        if (startPage == endPage) {
                            titleTxt += startPage;
                        } else {
                            titleTxt += startPage + "-" + endPage;
                        }
                    }
                    // The multiple-exceptions flag is true only while the dialog is being built
                    // and is reset right after.
                    uiFrame.setModifyMultipleExceptions(true);
                    exceptionsDialog = new ExceptionsDialog(uiFrame, model, iconMap, this, titleTxt);
                    uiFrame.setModifyMultipleExceptions(false);
                }

                detailsArea.setText("");

            } else if (setup.equals(rsrc.getString("ChapterStart"))) {

                ChapterStartsDialog chapterStartsDialog = null;

                // get selected chapters(s)
                int selectedRow = table.getSelectedRow();
                // The page is parsed from the raw tableData string rather than from the table, so
                // a row shown as the before-document label still parses as "0".
                int page = Integer.valueOf((String)tableData[selectedRow][0]).intValue();
                int startsIndex = findChapterStart(selectedRow);
                chapterStartsDialog = new ChapterStartsDialog(uiFrame, model, iconMap, page, startsIndex, this);

            }

        } else if (e.getActionCommand().equals("Delete")) {
            // The selected rows are read once; tableData is not rebuilt until setupTable after the
            // loop, so every lookup in the loop works against the table as it stood before the
            // delete.
            int[] selectedRows = table.getSelectedRows();

            // delete from the end, so indexes don't change
            for (int i = selectedRows.length-1; i>=0; i--) {

                // Several types can be selected at once; each row is handled by whichever of the
                // type branches below matches.
                String setup = (String)table.getValueAt(selectedRows[i], 1);
                if (setup.equals(rsrc.getString("Cover"))) {

                    // The boolean result is ignored; when the media library refuses the stock
                    // change, the cover simply stays in place.
                    deleteCover(selectedRows[i]);

                    // what rows should be selected and what the tab states should be
                    // are set in the setupTable method called below.
                }
                if (setup.equals(rsrc.getString("Insert"))) {
                    logger.log(2, "ui", "--UI:SpecialPagesTab: delete the selected insert on row "+selectedRows[i]);
                    int insertIndex = findInsert(selectedRows[i]);
                    logger.log(2, "ui", "--UI:SpecialPagesTab:  insert to delete (collection index)="+insertIndex);

                    Ipp1SetOfCollection ioCollection =
                        (Ipp1SetOfCollection)model.getAttrValue("insert-sheet",
                                                                model.getCurrentJobHandle());
                    IppCollection collection =
                        (IppCollection)ioCollection.elementAt(insertIndex);
                    CollectionID cid = collection.getValue();

                    AttrNode an = null;
                    boolean okToDelete = true;

                    // Only a media collection is checked with the media library; keyword media, or
                    // no media library, leaves okToDelete true.
                    if (insertMedia.equals("media-col")) {
                        // get the old media collection
                        an = cid.getAttr(new AttrIDO(insertMedia));
                        IppCollection ioMedia = (IppCollection)an.getValue();
                        CollectionID oldMediaCid = ioMedia.getValue();

                        if (mediaLib != null) {
                            okToDelete = mediaLib.checkOkToChangeStock(oldMediaCid);
                        }
                    }

                    if (okToDelete) {
                        // remove the collection from its set
                        ioCollection.removeElementAt(insertIndex);
                        model.deleteCollection(cid);
                        logger.log(2, "ui", "--UI:SpecialPagesTab: deleted insert, about to save");
                        // update the model to reflect the deletion
                        model.setAttrValue("insert-sheet", model.getCurrentJobHandle(), ioCollection, false);
                        if (mediaLib != null) {
                            mediaLib.moleculeChanged();
                        }
                    } else {
                        logger.log(2, "ui", "--UI:SpecialPagesTab: could not delete the insert.");
                    }
                } // if
                if (setup.equals(rsrc.getString("Exception"))) {
                    logger.log(2, "ui", "--UI:SpecialPagesTab: delete the selected exception on row "+selectedRows[i]);
                    int exceptionIndex = findException(selectedRows[i]);

                    Ipp1SetOfCollection ioCollection =
                        (Ipp1SetOfCollection)model.getAttrValue("page-overrides",
                                                                model.getCurrentJobHandle());
                    IppCollection collection =
                        (IppCollection)ioCollection.elementAt(exceptionIndex);
                    CollectionID cid = collection.getValue();

                    AttrNode an = null;
                    boolean okToDelete = true;

                    // exceptionMedia comes from the last getExceptionDetails call made while the
                    // table was built.
                    if (exceptionMedia.equals("media-col")) {
                        // get the old media collection
                        an = cid.getAttr(new AttrIDO(exceptionMedia));
                        IppCollection ioMedia = (IppCollection)an.getValue();
                        CollectionID oldMediaCid = ioMedia.getValue();

                        if (mediaLib != null) {
                            okToDelete = mediaLib.checkOkToChangeStock(oldMediaCid);
                        }
                    }

                    if (okToDelete) {
                        // remove the collection from its set
                        ioCollection.removeElementAt(exceptionIndex);
                        model.deleteCollection(cid);
                        logger.log(2, "ui", "--UI:SpecialPagesTab: deleted exception, about to save");
                        // update the model to reflect the deletion
                        model.setAttrValue("page-overrides", model.getCurrentJobHandle(), ioCollection, false);
                        if (mediaLib != null) {
                            mediaLib.moleculeChanged();
                        }
                    } else {
                        logger.log(2, "ui", "--UI:SpecialPagesTab: could not delete the exception.");
                    }
                } // if
                if(setup.equals(rsrc.getString("ChapterStart"))) {
                    logger.log(2, "ui", "--UI:SpecialPagesTab: delete the selected chapter start on row "+selectedRows[i]);
                    // The chapter start is found by matching its page string in force-front-side,
                    // and that element is removed before the set is saved.
                    int startsIndex = findChapterStart(selectedRows[i]);
                    Ipp1SetOfInteger startsAttr =
                        (Ipp1SetOfInteger)model.getAttrValue("force-front-side",
                                                             model.getCurrentJobHandle());
                    startsAttr.removeElementAt(startsIndex);
                    // update the model to reflect the deletion
			        model.setAttrValue("force-front-side",
							           model.getCurrentJobHandle(),
							           startsAttr,
							           false);
                } // if

            } // for

            // refreshTable is called in setupTable
            setupTable();
            // The rebuilt table has no selection, so the buttons and details area are reset to
            // match.
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
            detailsArea.setText("");
            logger.log(2, "ui", "--UI:SpecialPagesTab: dumpingExceptionSet after delete:");
            // Writes the remaining page ranges to the log after the delete.
            dumpExceptionSet();


        } else if (e.getActionCommand().equals("Up")) {

            // Selected rows are visited top-down, so a block of adjacent inserts moves up one
            // place as a unit.
            int selectedRows[] = table.getSelectedRows();
            for (int i=0; i<selectedRows.length; i++) {
                // swap the insert on this row with the insert on the row above
                IppCollection cvalue = null;
                int selectedRow = selectedRows[i];

                // The row above is an insert on the same page (the selection listener only enables
                // Up then), so swapIndex is the set position of the previous insert for that page.
                int insertIndex = findInsert(selectedRow);
                int swapIndex = findInsert(selectedRow-1);
                Ipp1SetOfCollection insertSetAttr =
                    (Ipp1SetOfCollection)model.getAttrValue("insert-sheet",
                                                            model.getCurrentJobHandle());
                Ipp1SetOfCollection insertSet = insertSetAttr;

                IppCollection swapCollection = (IppCollection)insertSet.elementAt(insertIndex);
                IppCollection swapWithCollection = (IppCollection)insertSet.elementAt(swapIndex);
                // The higher index is removed first so the lower one still points at the same
                // element; with insertIndex 4 and swapIndex 2, removing 4 then 2 and inserting at
                // 2 then 4 leaves the two elements exchanged.
                insertSet.removeElementAt(insertIndex);
                insertSet.removeElementAt(swapIndex);
                insertSet.insertElementAt(swapCollection, swapIndex);
                insertSet.insertElementAt(swapWithCollection, insertIndex);

                // update the model with the re-ordered set
                model.setAttrValue("insert-sheet", model.getCurrentJobHandle(), insertSetAttr, false);
            }

            // setupTable builds a new table, so the selection is lost and is restored below at
            // each old row minus one.
            setupTable();

            // position the selected rows to point to the same inserts.
            for (int i=0; i<selectedRows.length; i++) {
                if (i==0) {
                    // The first row replaces any selection and the others are added to it.
                    table.setRowSelectionInterval(selectedRows[i]-1, selectedRows[i]-1);
                } else {
                    table.addRowSelectionInterval(selectedRows[i]-1, selectedRows[i]-1);
                }
            }

        } else if (e.getActionCommand().equals("Down")) {

            int selectedRows[] = table.getSelectedRows();
            // Rows are visited bottom-up so the lowest selected insert moves first and a block of
            // adjacent rows shifts down together.
            for (int i=selectedRows.length-1; i>=0; i--) {
                // swap the insert on this row with the insert on the row below
                IppCollection cvalue = null;
                int selectedRow = selectedRows[i]; // row user thinks selected

                int insertIndex = findInsert(selectedRow);
                // Here swapIndex is the next insert for the same page, so it is the higher set
                // index.
                int swapIndex = findInsert(selectedRow+1);
                Ipp1SetOfCollection insertSetAttr =
                    (Ipp1SetOfCollection)model.getAttrValue("insert-sheet",
                                                            model.getCurrentJobHandle());
                Ipp1SetOfCollection insertSet = insertSetAttr;

                IppCollection swapCollection = (IppCollection)insertSet.elementAt(swapIndex);
                IppCollection swapWithCollection = (IppCollection)insertSet.elementAt(insertIndex);
                // Removing swapIndex before insertIndex keeps the lower index valid; with
                // insertIndex 1 and swapIndex 3 the elements at 1 and 3 trade places.
                insertSet.removeElementAt(swapIndex);
                insertSet.removeElementAt(insertIndex);
                insertSet.insertElementAt(swapCollection, insertIndex);
                insertSet.insertElementAt(swapWithCollection, swapIndex);

                // update the model with the re-ordered set
                model.setAttrValue("insert-sheet", model.getCurrentJobHandle(), insertSetAttr, false);
            }

            setupTable();

            // position the selected rows to point to the same inserts.
            for (int i=0; i<selectedRows.length; i++) {
                if (i==0) {
                    // Each old row plus one is selected again on the rebuilt table, so the moved
                    // inserts stay selected.
                    table.setRowSelectionInterval(selectedRows[i]+1, selectedRows[i]+1);
                } else {
                    table.addRowSelectionInterval(selectedRows[i]+1, selectedRows[i]+1);
                }
            }
        } // down

    } // actionPerformed

    /**
     * Keeps the details area and the edit, delete and arrow buttons consistent with the current
     * selection.
     */
    private class TableSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            // Events from a drag in progress are ignored; only the final selection is evaluated.
            if (e.getValueIsAdjusting()) {
                return;
            }

            int selectedRowCount = table.getSelectedRowCount();
            logger.log(2, "ui", "--UI:SpecialPagesTab: TableSelectionListener(), "+selectedRowCount+" rows selected");

            // Do not display details if multiple rows are selected
            if (selectedRowCount == 1) {
                // Column 2 holds the setup description built in setupTable.
                detailsArea.setText((String)table.getValueAt(table.getSelectedRow(), 2));
            } else {
                detailsArea.setText("");
            }

            // update button state
            if (selectedRowCount != 0) {
                deleteButton.setEnabled(true);
                editButton.setEnabled(true);

                // arrow button states
                int[] selectedRows = table.getSelectedRows();
                // The first selected row decides the rules; arrows can only be enabled when it is
                // an insert.
                String firstSetup = (String)table.getValueAt(selectedRows[0], 1);
                if (firstSetup.equals(rsrc.getString("Insert"))) {
                    String firstPage = (String)tableData[selectedRows[0]][0];
                    boolean sameSetup = true;
                    boolean samePage = true;
                    // check that all are same setup and page
                    for (int i=1; i<selectedRows.length; i++) {
                        String setup = (String)table.getValueAt(selectedRows[i], 1);
                        String page = (String)tableData[selectedRows[i]][0];
                        if (!setup.equals(firstSetup)) {
                            sameSetup = false;
                            upButton.setEnabled(false);
                            downButton.setEnabled(false);
                            break;
                        }
                        if (!page.equals(firstPage)) {
                            samePage = false;
                            upButton.setEnabled(false);
                            downButton.setEnabled(false);
                            break;
                        }
                    }
                    if (sameSetup && samePage) {
                        // enable upButton
                        boolean allUp = true;
                        // Up is allowed only if every selected row has an insert for the same page
                        // directly above it; a selection that starts at row 0 cannot move up.
                        if (selectedRows[0] != 0) {
                            // user may do an up, check setup/page are the
                            // same as what is directly up
                            for (int i=0; i<selectedRows.length; i++) {
                                String page = (String)tableData[selectedRows[i]-1][0];
                                String setup = (String)table.getValueAt(selectedRows[i]-1, 1);
                                if (!page.equals(firstPage) ||
                                    !setup.equals(rsrc.getString("Insert"))) {
                                        allUp = false;
                                        break;
                                }
                            }
                        } else {
                            // would be trying to move first out of range
                            allUp = false;
                        }
                        if (allUp) {
                            upButton.setEnabled(true);
                        } else {
                            upButton.setEnabled(false);
                        }
                        // enable downButton
                        boolean allDown = true;
                        // Down is allowed only if the last selected row is not the table's last
                        // row and every selected row has an insert for the same page directly
                        // below it.
                        if (selectedRows[selectedRowCount-1] != tableData.length-1) {
                            // user may do a down, check setup/page are the
                            // same as what is directly down
                            for (int i=0; i<selectedRows.length; i++) {
                                String page = (String)tableData[selectedRows[i]+1][0];
                                String setup = (String)table.getValueAt(selectedRows[i]+1, 1);
                                if (!page.equals(firstPage) ||
                                    !setup.equals(rsrc.getString("Insert"))) {
                                        allDown = false;
                                        break;
                                }
                            }
                        } else {
                            // would be trying to move last out of range
                            allDown = false;
                        }
                        if (allDown) {
                            downButton.setEnabled(true);
                        } else {
                            downButton.setEnabled(false);
                        }
                    } // sameSetup && samePage
                } else {
                    upButton.setEnabled(false);
                    downButton.setEnabled(false);
                }

                // edit button state
                if (firstSetup.equals(rsrc.getString("Insert")) ||
                    firstSetup.equals(rsrc.getString("ChapterStart"))) {
                    if (selectedRowCount != 1) {
                        // multiple selected do not allow edit
                        editButton.setEnabled(false);

                    } else {
                        // only one selected, allow edit
                    }
                } else {
                    // check that all rows have the same setup type
                    for (int i=1; i<selectedRows.length; i++) {
                        String setup = (String)table.getValueAt(selectedRows[i], 1);
                        if (!setup.equals(firstSetup)) {
                            // do not allow edit
                            editButton.setEnabled(false);
                            break;
                        }
                    }
                }
            } else {
                // With nothing selected every row action is switched off.
                editButton.setEnabled(false);
                deleteButton.setEnabled(false);
                upButton.setEnabled(false);
                downButton.setEnabled(false);
            }
        } // valueChanged
    } // class TableSelectionListener

    /**
     * Rebuilds the table from the model: rows are gathered in the order front cover, back cover,
     * chapter starts, exceptions, inserts, then sorted and loaded into a new table model and
     * JTable.
     */
    protected void setupTable() {

        logger.log(2, "ui", "--UI:SpecialPagesTab: setupTable()");

		tableDataModel = new CustomTableModel();
		table = new JTable(tableDataModel);

        // columns for new data model
        Vector pages = new Vector();
        Vector types = new Vector();
        Vector setups = new Vector();

		// looking for cover-front and cover-back
		Vector supported = model.getAttrIDList(81);

        if (supported.contains("cover-front")) {
			IppCollection cAttr = null;

			// if cover-front not unspecified
			cAttr =
			(IppCollection)model.getAttrValue("cover-front",
											  model.getCurrentJobHandle());
			// The cover-front-supported list names the member attributes a cover may hold;
			// media-col is chosen when it is listed, otherwise media.
			AttrNode aNode =
			model.getAttr("cover-front-supported", 80);
			Vector coverAttrNames = new Vector();
			for (int i=0; i<aNode.size(); i++) {
				IppKeyword attrKW = (IppKeyword)(AttrValue)aNode.elementAt(i);
				coverAttrNames.addElement(attrKW.getValue());
			}
			if (coverAttrNames.contains("media-col")) {
				frontCoverMedia = "media-col";
			} else {
				frontCoverMedia = "media";
			}

            // getCoverDetails returns null for an unspecified cover, so no row is added for it.
            String coverDetails = getCoverDetails(cAttr, frontCoverMedia);
            if (coverDetails != null) {
                pages.addElement(rsrc.getString("Front"));
                types.addElement(rsrc.getString("Cover"));
                setups.addElement(coverDetails);
            }
        }

        if (supported.contains("cover-back")) {
			IppCollection cAttr = null;

			// if cover-back not unspecified
			cAttr =
			(IppCollection)model.getAttrValue("cover-back",
											  model.getCurrentJobHandle());
			// The back cover picks its media attribute by the same rule, using
			// cover-back-supported.
			AttrNode aNode =
			model.getAttr("cover-back-supported", 80);
			Vector coverAttrNames = new Vector();
			for (int i=0; i<aNode.size(); i++) {
				IppKeyword attrKW = (IppKeyword)(AttrValue)aNode.elementAt(i);
				coverAttrNames.addElement(attrKW.getValue());
			}
			if (coverAttrNames.contains("media-col")) {
				backCoverMedia = "media-col";
			} else {
				backCoverMedia = "media";
			}

            String coverDetails = getCoverDetails(cAttr, backCoverMedia);

            if (coverDetails != null) {
                pages.addElement(rsrc.getString("Back"));
                types.addElement(rsrc.getString("Cover"));
                setups.addElement(coverDetails);
            }
        }

		// Each chapter start becomes a row with its page number and an empty setup description.
		if (supported.contains("force-front-side")) {
			Ipp1SetOfInteger startSetAttr =
			(Ipp1SetOfInteger)model.getAttrValue("force-front-side",
												 model.getCurrentJobHandle());
			int cnt = startSetAttr.size();
			for(int i=0; i<cnt; i++) {
				pages.addElement(((IppInteger)startSetAttr.elementAt(i)).toString());
                types.addElement(rsrc.getString("ChapterStart"));
    			setups.addElement("");
			}
		}

        if (supported.contains("page-overrides")) {
            Ipp1SetOfCollection ioCollection = null;
            ListPrimitive collectionSet = null;

			ioCollection =
			(Ipp1SetOfCollection)model.getAttrValue("page-overrides",
													model.getCurrentJobHandle());
			collectionSet = (ListPrimitive)ioCollection;
			// save the names of the coll attributes
			AttrNode aNode =
			model.getAttr("page-overrides-supported", 80);
			// The page-overrides-supported names decide which member attributes
			// getExceptionDetails reports.
			Vector exceptionAttrNames = new Vector();
			for (int i=0; i<aNode.size(); i++) {
				IppKeyword attrKW = (IppKeyword)(AttrValue)aNode.elementAt(i);
				exceptionAttrNames.addElement(attrKW.getValue());
			}

            int size = collectionSet.size();

            for (int i = 0; i < size; i++) {
                IppCollection collection = (IppCollection) collectionSet.elementAt(i);
                SimpleID cid = collection.getValue();

                // get the start/end page
                AttrValue ratt = cid.getAttr(new AttrIDO("pages")).getValue();
                Ipp1SetOfRangeOfInteger rattt = (Ipp1SetOfRangeOfInteger)ratt;
                IppRangeOfInteger theRoI =
                        (IppRangeOfInteger)rattt.getValue().elementAt(0);
                int startPage = theRoI.getMinValue();
                int endPage = theRoI.getMaxValue();

				String pagesStr = "";

                if (startPage == endPage) {
                    pagesStr += startPage;
                } else {
                    pagesStr += startPage + "-" + endPage;
                }

                String setupStr =
                    getExceptionDetails(collection, exceptionAttrNames);

                pages.addElement(pagesStr);
                types.addElement(rsrc.getString("Exception"));
                setups.addElement(setupStr);
            }
        } // page-overrides

        if (supported.contains("insert-sheet")) {
            Ipp1SetOfCollection ioCollection = null;
            ListPrimitive collectionSet = null;

			ioCollection =
			(Ipp1SetOfCollection)model.getAttrValue("insert-sheet",
													model.getCurrentJobHandle());
			collectionSet = (ListPrimitive)ioCollection;
			// save the names of the coll attributes
			AttrNode aNode =
			model.getAttr("insert-sheet-supported", 80);
			Vector insertAttrNames = new Vector();
			for (int i=0; i<aNode.size(); i++) {
				IppKeyword attrKW = (IppKeyword)(AttrValue)aNode.elementAt(i);
				insertAttrNames.addElement(attrKW.getValue());
			}
			// insertMedia is assigned before the loop below because getInsertDetails reads it for
			// every insert.
			if (insertAttrNames.contains("media-col")) {
				insertMedia = "media-col";
			} else {
				insertMedia = "media";
			}

            int size = collectionSet.size();

            for (int i = 0; i < size; i++) {
                IppCollection collection = (IppCollection) collectionSet.elementAt(i);
                SimpleID cid = collection.getValue();

                // The insert's row shows the page number it follows.
                int insertPage = ((IppInteger)cid
                        .getAttr(new AttrIDO("insert-after-page-number"))
                        .getValue()).getValue();

                String setupStr = getInsertDetails(collection);

                pages.addElement(String.valueOf(insertPage));
                types.addElement(rsrc.getString("Insert"));
                setups.addElement(setupStr);
            } // for all insert-sheets
        } // insert-sheet

        // first set the tableData
        tableData = new Object[pages.size()][3];
        for (int i=0; i<pages.size(); i++) {
            tableData[i][0] = pages.elementAt(i);
            tableData[i][1] = types.elementAt(i);
            tableData[i][2] = setups.elementAt(i);
        }

        // make new columns for data model
        for( int c = 0; c < tableColumns.length; c++ ) {
            // Header names come from tableColumns; refreshTable later looks the columns up by
            // these same names.
            tableDataModel.addColumn( tableColumns[c] );
        }

        // sort tableData as needed
        sortTableData();

        refreshTable();

        // buttons initial state
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        upButton.setEnabled(false);
        downButton.setEnabled(false);
        // The listener is attached to the newly built table; the old table's listener goes with
        // it.
        table.getSelectionModel().addListSelectionListener(new TableSelectionListener());
        table.getTableHeader().setReorderingAllowed(false);

        tableScrollPane.getViewport().setBackground(UIManager.getColor("Table.background"));
        // Adding to the viewport replaces the previous table as the scroll pane's view.
        tableScrollPane.getViewport().add(table);
    } // setupTable

    private void setTableData(Object[][] payoffData) {
        tableData = payoffData;
    }

    private Object[][] getTableData() {
        return tableData;
    }

    /**
     * Returns -1 when no row is selected, as JTable does.
     */
    public int getSelectedRow() {
        return table.getSelectedRow();
    }

    /**
     * Returns the raw page string from tableData, so a before-document row gives "0"; it needs a
     * row to be selected.
     */
    public String getSelectedPage() {
        int selectedRow = table.getSelectedRow();
        return (String)tableData[selectedRow][0];
    }

    public int getSelectedSetIndex() {
        return selectedSetIndex;
    }

    /**
     * Copies tableData into the table model, then caps columns 0 and 1 at their widest content
     * plus 15 pixels so column 2 gets the remaining width.
     */
    protected void refreshTable() {
        logger.log(2, "ui", "--UI:SpecialPagesTab: refreshTable()");

        clearTableData();
        for(int i=0; i<tableData.length; i++) {
            tableDataModel.addRow(tableData[i]);

            // show page 0 as the "before document" label
            if (tableData[i][0].equals("0")) {
                tableDataModel.setValueAt(rsrc.getString("BeforeDoc"), i, 0);
            }
        }

        // get the widest col 0 entry and set column width maximum
        TableColumn col = table.getColumn(tableColumns[0]);
        int colWidth = getPreferredWidthForColumn(col);
        col.setMaxWidth( 15 + colWidth );
        col.setPreferredWidth( 15 + colWidth );

        // get the widest col 1 entry and set column width maximum
        col = table.getColumn(tableColumns[1]);
        colWidth = getPreferredWidthForColumn(col);
        col.setMaxWidth( 15 + colWidth );
        col.setPreferredWidth( 15 + colWidth );

    }

    /**
     * Rows are removed from the last one down so each index passed to removeRow is still valid.
     */
    private void clearTableData() {
        for (int ptr = tableDataModel.getRowCount(); ptr > 0; ptr--) {
            tableDataModel.removeRow(ptr - 1);
        }
    }


	// NOTE: to find the insert index, we had to search the set
    private int findInsert(int rowIndex) {
        // Counts the insert rows on the same page directly above rowIndex, then returns the set
        // index of that occurrence among inserts with the same insert-after-page-number; the third
        // insert row for page 5 gives pageCnt 2 and returns the third matching element. It returns
        // -1 when no element matches.
        logger.log(2, "ui", "--UI:SpecialPagesTab: findInsert on row "+rowIndex);

        int theIndex = -1;
		String page;
        String currentPage = (String)tableData[rowIndex][0];
		int pageCnt = 0;

		// if not at the first row
		if(rowIndex != 0) {
			// count the inserts on the same page above this row
			while(rowIndex != 0) {
				page = (String)tableData[--rowIndex][0];
				// get the setup types of each
				String type = (String)tableData[rowIndex][1];
				// Counting stops at the first row above that has another page or is not an insert,
				// so only the contiguous run is counted.
				if (page.equals(currentPage) &&
					type.equals(rsrc.getString("Insert")) ) {
					pageCnt++;
				} else {
					break;
				}
			}
		}

		// Reads the page from tableData, so a before-document row parses as 0.
		int pageNumberOfInterest = Integer.valueOf(currentPage).intValue();
		Ipp1SetOfCollection insertSetAttr =
			(Ipp1SetOfCollection)model.getAttrValue("insert-sheet",
													model.getCurrentJobHandle());
		ListPrimitive insertSet = (ListPrimitive)insertSetAttr;

		for(int i=0; i<insertSet.size(); i++) {
			IppCollection collection = (IppCollection)insertSet.elementAt(i);
			SimpleID cid = collection.getValue();
			int pg = ((IppInteger)cid.getAttr(new AttrIDO("insert-after-page-number")).
					  getValue()).getValue();
			if (pg == pageNumberOfInterest) {
				if (pageCnt == 0) {
					return i;
				} else {
					pageCnt--;
				}
			}
		}
		// not supposed to get here
		return theIndex;
    }

	// logs the page ranges of all page overrides
    public void dumpExceptionSet() {
		// Logs the first page range of every page-overrides entry, one line each.
		ListPrimitive exceptionSetAttr =
		(Ipp1SetOfCollection)model.getAttrValue("page-overrides",
															  model.getCurrentJobHandle());
		logger.log(2, "ui", "-------Page Overrides dump----------");
		for(int i=0; i<exceptionSetAttr.size(); i++) {
			IppCollection ioCollection = (IppCollection)exceptionSetAttr.elementAt(i);
			SimpleID cid = ioCollection.getValue();
			AttrValue av = cid.getAttr(new AttrIDO("pages")).getValue();
			Ipp1SetOfRangeOfInteger rOI = (Ipp1SetOfRangeOfInteger)av;
			IppRangeOfInteger range = (IppRangeOfInteger)rOI.getValue().elementAt(0);
			int pg0 = range.getMinValue();
			int pg1 = range.getMaxValue();
			logger.log(2, "ui", "  range: "+pg0+"-"+pg1);
		}
		logger.log(2, "ui", "");
	}

	/**
	 * Null until a multiple-exception edit has run.
	 */
	public Vector getEditCids() {
		return editCids;
	}

    /**
     * Returns the number of Exception rows from the top up to and including rowIndex, minus one;
     * rows Front cover, Exception "2", chapter start "3", Exception "5-6" with rowIndex 3 give 1.
     * That count is used as the set index into page-overrides.
     */
    public int findException(int rowIndex) {
        int theIndex = -1;

        logger.log(2, "ui", "--UI:SpecialPagesTab: finding exception at row "+rowIndex);
		logger.log(2, "ui", "--UI:SpecialPagesTab: dumpingExceptionSet before finding exception:");
		dumpExceptionSet();


		for(int i=0; i<=rowIndex; i++) {
			String setup = (String)tableData[i][1];
			if (setup.equals(rsrc.getString("Exception"))) {
				theIndex++;
			}
		}
        return theIndex;
    }

	/**
	 * Matches the row's page text against the chapter start numbers converted to strings; indexOf
	 * returns the first match, or -1 when the page is absent.
	 */
	private int findChapterStart(int rowIndex) {
		logger.log(2, "ui", "--UI:SpecialPagesTab: finding chapter start at row "+rowIndex);
		String page = (String)tableData[rowIndex][0];
		Ipp1SetOfInteger startsAttr =
		(Ipp1SetOfInteger)model.getAttrValue(
									  "force-front-side", model.getCurrentJobHandle());
		Vector startsVec = new Vector();
		for (int i = 0; i < startsAttr.size(); i++) {
			startsVec.addElement(((IppInteger)startsAttr.elementAt(i)).toString());
		}
		int startsIndex = startsVec.indexOf(page);

		logger.log(2, "ui", "--UI:SpecialPagesTab: found chapter start "+
																  page + " at index "+startsIndex);
		return startsIndex;
	}

    /**
     * Builds the setup text for a cover, or returns null when the cover is unspecified so that
     * setupTable leaves it out.
     */
    public String getCoverDetails(IppCollection ioCollection, String media) {
        String details = null;
        logger.log(2, "ui", "--UI:SpecialPagesTab: getCoverDetails()");

		if(((AttrValue)ioCollection).isUnspecified()) {
			return details;
		}
        SimpleID cid = ioCollection.getValue();

        // get the cover type
        AttrNode attr = cid.getAttr(new AttrIDO("cover-type"));
        AttrValue attrValue = attr.getValue();
        String coverType = ((IppKeyword)attrValue).getValue();
        // The cover-type keyword doubles as the resource key for its localized name.
        String localCoverType = rsrc.getString(coverType);

        // get the media
        attr = cid.getAttr(new AttrIDO(media));
        attrValue = attr.getValue();
		String stockName = "";
        // Without media only the cover type is formatted; otherwise the stock name comes first,
        // then the type.
        if(attrValue.isUnspecified()) {
            // media not specified, show type only
			details = (new MessageFormat( rsrc.getString("CoverDetailsNoStock") )).format(new Object[] {localCoverType});
        } else {
			// A keyword media value is shown as it is; a media collection is named by the media
			// library, or left empty when there is none.
			if(attrValue instanceof IppKeyword) {
				IppKeyword ikw = (IppKeyword)attrValue;
				stockName = ikw.getValue();
			} else {
				IppCollection ioCol = (IppCollection)attrValue;
				CollectionID stock = ioCol.getValue();
                stockName = (mediaLib != null) ? mediaLib.getStockName(stock) : "";
			}
			details = (new MessageFormat( rsrc.getString("CoverDetails") )).format(new Object[] {stockName, localCoverType});
        }
        return details;
    }

    /**
     * Formats an insert's count and stock name; it reads the member named by insertMedia, so it
     * depends on setupTable having assigned that field first.
     */
    public String getInsertDetails(IppCollection ioCollection) {
        String details = "";

        logger.log(2, "ui", "--UI:SpecialPagesTab: getInsertDetails()");

        SimpleID cid = ioCollection.getValue();

        // get the insert count
        AttrNode attr = cid.getAttr(new AttrIDO("insert-count"));
        AttrValue attrValue = attr.getValue();
        String ins = String.valueOf(((IppInteger)attrValue).getValue());

        // get the media
        attr = cid.getAttr(new AttrIDO(insertMedia));
        attrValue = attr.getValue();
		String stockName = "";
        // When the media is unspecified only the insert count is shown.
        if(attrValue.isUnspecified()) {
            // media not specified, show insert count only
			details = (new MessageFormat( rsrc.getString("InsertDetailsNoStock") )).format(new Object[] {ins});
        } else {
			if(attrValue instanceof IppKeyword) {
				IppKeyword ikw = (IppKeyword)attrValue;
				stockName = ikw.getValue();
			} else {
				IppCollection ioCol = (IppCollection)attrValue;
				CollectionID stock = ioCol.getValue();
                stockName = (mediaLib != null) ? mediaLib.getStockName(stock) : "";
			}

			details = (new MessageFormat( rsrc.getString("InsertDetails") )).format(new Object[] {stockName, ins});
        }
        return details;
    }

    /**
     * Concatenates one localized fragment for each supported and specified member of an exception,
     * in a fixed order, then removes the last two characters, which the existing comment at the
     * end calls the trailing comma.
     */
    public String getExceptionDetails(IppCollection ioCollection, Vector setupAttrs) {
        String details = "";
        logger.log(2, "ui", "--UI:SpecialPagesTab: getExceptionDetails()");

        SimpleID cid = ioCollection.getValue();
        AttrNode attr = null;
        AttrValue attrValue = null;

        boolean hasMedia = false;
        String mediaStr = "";

		// media-col takes priority over media, and whichever is chosen is also stored in
		// exceptionMedia for the delete path.
		if(setupAttrs.contains("media-col")) {
			attr = cid.getAttr(new AttrIDO("media-col"));
			attrValue = attr.getValue();
			exceptionMedia = "media-col";
			if (!attrValue.isUnspecified()) {
				IppCollection media = (IppCollection)attrValue;
				CollectionID mediaCid = media.getValue();
				mediaStr = (mediaLib != null) ? mediaLib.getStockName(mediaCid) : "";
				hasMedia = true;
			}
		} else if(setupAttrs.contains("media")) {
			attr = cid.getAttr(new AttrIDO("media"));
			attrValue = attr.getValue();
			exceptionMedia = "media";
			if (!attrValue.isUnspecified()) {
				IppKeyword media = (IppKeyword)attrValue;
				mediaStr = media.getValue();
				hasMedia = true;
			}
		}
		// The stock fragment is added only when a media value was actually found.
		if (hasMedia) {
			MessageFormat mf = new MessageFormat (rsrc.getString("Stock"));
			details += mf.format( new Object[] { mediaStr } );
		}

		if(setupAttrs.contains("sides")) {
			attr = cid.getAttr(new AttrIDO("sides"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				IppKeyword sides = (IppKeyword)attrValue;
				String sidesStr = sides.getValue();
				MessageFormat sideMsg = new MessageFormat ( rsrc.getString("Sides") );
				details += sideMsg.format( new Object[] { molRsrc.getString(sidesStr) } );
			}
		}

		// The shift block runs only when x-side1-image-shift is supported; y-side1 and the side-2
		// shifts are read inside it without separate checks, except the x-side2 check below.
		if(setupAttrs.contains("x-side1-image-shift")) {
			attr = cid.getAttr(new AttrIDO("x-side1-image-shift"));
			// get unit preference
			String attrsFile =
			UIUtil.getPrinterUIPrefsPath("uiSettings.properties");
			UIProperties uiProps = new UIProperties(attrsFile);
			Properties props = uiProps.loadProperties();
			String units = props.getProperty("imageShift");
			// A missing or empty imageShift setting falls back to inches.
			if (units == null || units.equals("")) {
				units = "inches";
			}

			attrValue = attr.getValue();
			AttrValue frontXValue = attrValue;
			if (!attrValue.isUnspecified()) {
				IppInteger frontX = (IppInteger)attrValue;
				int iFrontX = frontX.getValue();
				MessageFormat mf = new MessageFormat (rsrc.getString("XFrontShift"));
				if (units.equals("inches")) {
					double dFrontX = UIUtil.hundredthsMmToInches(iFrontX);
					details += mf.format( new Object[] { new Double(dFrontX) } );
				} else {
					// In any unit other than inches the value is divided by 100 with integer
					// division, so 1250 is shown as 12.
					details += mf.format( new Object[] { new Integer(iFrontX / 100) } );
				}
			}
			attr = cid.getAttr(new AttrIDO("y-side1-image-shift"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				IppInteger frontY = (IppInteger)attrValue;
				int iFrontY = frontY.getValue();
				MessageFormat mf = new MessageFormat (rsrc.getString("YFrontShift"));
				if (units.equals("inches")) {
					double dFrontY = UIUtil.hundredthsMmToInches(iFrontY);
					details += mf.format( new Object[] { new Double(dFrontY) } );
				} else {
					details += mf.format( new Object[] { new Integer(iFrontY / 100) } );
				}
			}
			if(setupAttrs.contains("x-side2-image-shift")) {
				attr = cid.getAttr(new AttrIDO("x-side2-image-shift"));
				attrValue = attr.getValue();
				// Side 2 shifts must also be active, not just specified, to be shown.
				if (!attrValue.isUnspecified() && attrValue.isAttrActive()) {
					IppInteger backX = (IppInteger)attrValue;
					int iBackX = backX.getValue();
					MessageFormat mf = new MessageFormat (rsrc.getString("XBackShift"));
					if (units.equals("inches")) {
						double dBackX = UIUtil.hundredthsMmToInches(backX.getValue());
						details += mf.format( new Object[] { new Double(dBackX) } );
					} else {
						details += mf.format( new Object[] { new Integer(iBackX / 100) } );
					}
				}
				attr = cid.getAttr(new AttrIDO("y-side2-image-shift"));
				attrValue = attr.getValue();
				if (!attrValue.isUnspecified() && attrValue.isAttrActive()) {
					IppInteger backY = (IppInteger)attrValue;
					int iBackY = backY.getValue();
					MessageFormat mf = new MessageFormat (rsrc.getString("YBackShift"));
					if (units.equals("inches")) {
						double dBackY = UIUtil.hundredthsMmToInches(backY.getValue());
						details += mf.format( new Object[] { new Double(dBackY) } );
					} else {
						details += mf.format( new Object[] { new Integer(iBackY / 100) } );
					}
				}
			}

			// replace the trailing separator with the shift units
			if (!frontXValue.isUnspecified()) {
				// Runs only when the front X shift was shown: the last two characters are dropped
				// and the units text is appended after a space.
				String temp = details.substring(0, details.length()-2);
				MessageFormat mf = new MessageFormat (rsrc.getString("ShiftUnits"));
				details = temp + " " + mf.format( new Object[] { molRsrc.getString(units) } );
			}
		}

		if(setupAttrs.contains("page-rotation")) {
			attr = cid.getAttr(new AttrIDO("page-rotation"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				IppKeyword rotation = (IppKeyword)attrValue;
				String rotationStr = rotation.getValue();
				MessageFormat rotationMsg = new MessageFormat ( rsrc.getString("Rotation") );
				details += rotationMsg.format( new Object[] { molRsrc.getString(rotationStr) } );
			}
		}

		if(setupAttrs.contains("anti-aliasing")) {
			attr = cid.getAttr(new AttrIDO("anti-aliasing"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				IppKeyword antiAliasing = (IppKeyword)attrValue;
				String antiAliasingStr = antiAliasing.getValue();
				MessageFormat antiAliasingMsg = new MessageFormat ( rsrc.getString("AntiAliasing") );
				details += antiAliasingMsg.format( new Object[] { rsrc.getString(antiAliasingStr) } );
			}
		}

		if(setupAttrs.contains("halftone-images")) {
			attr = cid.getAttr(new AttrIDO("halftone-images"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				IppKeyword halftoneImages = (IppKeyword)attrValue;
				String halftoneImagesStr = halftoneImages.getValue();
				MessageFormat halftone = new MessageFormat ( rsrc.getString("Halftone") );
				details += halftone.format( new Object[] { molRsrc.getString(halftoneImagesStr) } );
			}
		}

		if(setupAttrs.contains("adjust-lightness")) {
			attr = cid.getAttr(new AttrIDO("adjust-lightness"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				IppInteger lightness = (IppInteger)attrValue;
				int lightnessVal = lightness.getValue();
				MessageFormat lightnessMsg = new MessageFormat ( rsrc.getString("Lightness") );
				details += lightnessMsg.format( new Object[] { new Integer(lightnessVal) } );
			}
		}

		if(setupAttrs.contains("adjust-contrast")) {
			attr = cid.getAttr(new AttrIDO("adjust-contrast"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				IppInteger contrast = (IppInteger)attrValue;
				int contrastVal = contrast.getValue();
				MessageFormat contrastMsg = new MessageFormat ( rsrc.getString("Contrast") );
				details += contrastMsg.format( new Object[] { new Integer(contrastVal) } );

			}
		}

		if(setupAttrs.contains("adjust-saturation")) {
			attr = cid.getAttr(new AttrIDO("adjust-saturation"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				IppInteger saturation = (IppInteger)attrValue;
				int saturationVal = saturation.getValue();
				MessageFormat saturationMsg = new MessageFormat ( rsrc.getString("Saturation") );
				details += saturationMsg.format( new Object[] { new Integer(saturationVal) } );
			}
		}

		if(setupAttrs.contains("adjust-cyan-red")) {
			attr = cid.getAttr(new AttrIDO("adjust-cyan-red"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				IppInteger cyanRed = (IppInteger)attrValue;
				int cyanRedVal = cyanRed.getValue();
				MessageFormat cyanRedMsg = new MessageFormat ( rsrc.getString("CyanRed") );
				details += cyanRedMsg.format( new Object[] { new Integer(cyanRedVal) } );
			}
		}

		if(setupAttrs.contains("adjust-magenta-green")) {
			attr = cid.getAttr(new AttrIDO("adjust-magenta-green"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				IppInteger magentaGreen = (IppInteger)attrValue;
				int magentaGreenVal = magentaGreen.getValue();
				MessageFormat magentaGreenMsg = new MessageFormat ( rsrc.getString("MagentaGreen") );
				details += magentaGreenMsg.format( new Object[] { new Integer(magentaGreenVal) } );
			}
		}

		if(setupAttrs.contains("adjust-yellow-blue")) {
			attr = cid.getAttr(new AttrIDO("adjust-yellow-blue"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				IppInteger yellowBlue = (IppInteger)attrValue;
				int yellowBlueVal = yellowBlue.getValue();
				MessageFormat yellowBlueMsg = new MessageFormat ( rsrc.getString("YellowBlue") );
				details += yellowBlueMsg.format( new Object[] { new Integer(yellowBlueVal) } );
			}
		}

		// The trapping keyword is kept so the trap width entries below can check it.
		String trapping = null;
		if(setupAttrs.contains("trapping")) {
			attr = cid.getAttr(new AttrIDO("trapping"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				IppKeyword trappingAttr = (IppKeyword)attrValue;
				trapping = trappingAttr.getValue();
				MessageFormat trappingMsg = new MessageFormat ( rsrc.getString("Trapping") );
				details += trappingMsg.format( new Object[] { rsrc.getString(trapping) } );
			}
		}

		if(setupAttrs.contains("trap-width-fast")) {
			attr = cid.getAttr(new AttrIDO("trap-width-fast"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				// check trapping
				if (trapping != null &&
					!trapping.equals("all")) {
					// do not show the trapping sub-attributes
				} else {
				IppInteger trapWidth = (IppInteger)attrValue;
				int trapWidthVal = trapWidth.getValue();
				MessageFormat trapMsg = new MessageFormat ( rsrc.getString("FastScanTrapping") );
				details += trapMsg.format( new Object[] { new Integer(trapWidthVal) } );
				}
			}
		}

		if(setupAttrs.contains("trap-width-slow")) {
			attr = cid.getAttr(new AttrIDO("trap-width-slow"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				// check trapping
				if (trapping != null &&
					!trapping.equals("all")) {
					// do not show the trapping sub-attributes
				} else {
				IppInteger trapWidth = (IppInteger)attrValue;
				int trapWidthVal = trapWidth.getValue();
				MessageFormat trapMsg = new MessageFormat ( rsrc.getString("SlowScanTrapping") );
				details += trapMsg.format( new Object[] { new Integer(trapWidthVal) } );
				}
			}
		}

		if(setupAttrs.contains("black-overprint")) {
			attr = cid.getAttr(new AttrIDO("black-overprint"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				IppKeyword blackOverprint = (IppKeyword)attrValue;
				String blackOverprintVal = blackOverprint.getValue();
				MessageFormat blackMsg = new MessageFormat ( rsrc.getString("BlackOverprint") );
				details += blackMsg.format( new Object[] { rsrc.getString(blackOverprintVal) } );
			}
		}

		if(setupAttrs.contains("undefined-source-rgb-images")) {
			// images, then graphics/text
			attr = cid.getAttr(new AttrIDO("undefined-source-rgb-images"));
			attrValue = attr.getValue();
			if(!attrValue.isUnspecified()) {
				String undefinedRGBImagesVal;
				// typeEquals(301) picks the IppKeyword branch; any other value is read as a
				// StringPrimitive.
				if(attrValue.typeEquals(301)) {
					IppKeyword undefinedRGBImages = (IppKeyword)attrValue;
					undefinedRGBImagesVal = undefinedRGBImages.getValue();
				} else {
					StringPrimitive undefinedRGBImages = (StringPrimitive)attrValue;
					undefinedRGBImagesVal = undefinedRGBImages.getValue();
				}

				MessageFormat rgbMsg = new MessageFormat ( rsrc.getString("RGBImages") );
				details += rgbMsg.format( new Object[] { molRsrc.getString(undefinedRGBImagesVal) } );
			}

			attr = cid.getAttr(new AttrIDO("undefined-source-rgb-graphics"));
			attrValue = attr.getValue();
			if(!attrValue.isUnspecified()) {
				String undefinedRGBGraphicsVal;
				if(attrValue.typeEquals(301)) {
					IppKeyword undefinedRGBGraphics = (IppKeyword)attrValue;
					undefinedRGBGraphicsVal = undefinedRGBGraphics.getValue();
				} else {
					StringPrimitive undefinedRGBGraphics = (StringPrimitive)attrValue;
					undefinedRGBGraphicsVal = undefinedRGBGraphics.getValue();
				}

				MessageFormat rgbMsg = new MessageFormat ( rsrc.getString("RGBGraphicsText") );
				details += rgbMsg.format( new Object[] { molRsrc.getString(undefinedRGBGraphicsVal) } );
			}

		}

		if(setupAttrs.contains("undefined-source-cmyk-images")) {
			// images, then graphics/text
			attr = cid.getAttr(new AttrIDO("undefined-source-cmyk-images"));
			attrValue = attr.getValue();
			if(!attrValue.isUnspecified()) {
				String undefinedCMYKImagesVal;
				if(attrValue.typeEquals(301)) {
					IppKeyword undefinedCMYKImages = (IppKeyword)attrValue;
					undefinedCMYKImagesVal = undefinedCMYKImages.getValue();
				} else {
					StringPrimitive undefinedCMYKImages = (StringPrimitive)attrValue;
					undefinedCMYKImagesVal = undefinedCMYKImages.getValue();
				}
				MessageFormat cmykMsg = new MessageFormat ( rsrc.getString("CMYKImages") );
				details += cmykMsg.format( new Object[] { molRsrc.getString(undefinedCMYKImagesVal) } );
			}

			attr = cid.getAttr(new AttrIDO("undefined-source-cmyk-graphics"));
			attrValue = attr.getValue();
			if(!attrValue.isUnspecified()) {
				String undefinedCMYKGraphicsVal;
				if(attrValue.typeEquals(301)) {
					IppKeyword undefinedCMYKGraphics = (IppKeyword)attrValue;
					undefinedCMYKGraphicsVal = undefinedCMYKGraphics.getValue();
				} else {
					StringPrimitive undefinedCMYKGraphics = (StringPrimitive)attrValue;
					undefinedCMYKGraphicsVal = undefinedCMYKGraphics.getValue();
				}
				MessageFormat cmykMsg = new MessageFormat ( rsrc.getString("CMYKGraphicsText") );
				details += cmykMsg.format( new Object[] { molRsrc.getString(undefinedCMYKGraphicsVal) } );
			}
		}

		if(setupAttrs.contains("undefined-source-gray-images")) {
			// images, then graphics/text
			attr = cid.getAttr(new AttrIDO("undefined-source-gray-images"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				// Gray source values are strings shown directly, without going through either
				// resource bundle.
				StringPrimitive undefinedGrayImages = (StringPrimitive)attrValue;
				String undefinedGrayImagesVal = undefinedGrayImages.getValue();
				MessageFormat grayMsg = new MessageFormat ( rsrc.getString("GrayImages") );
				details += grayMsg.format( new Object[] { undefinedGrayImagesVal } );
			}
			attr = cid.getAttr(new AttrIDO("undefined-source-gray-graphics"));
			attrValue = attr.getValue();
			if(!attrValue.isUnspecified()){
				StringPrimitive undefinedGrayGraphics = (StringPrimitive)attrValue;
				String undefinedGrayGraphicsVal = undefinedGrayGraphics.getValue();
				MessageFormat graymsg = new MessageFormat ( rsrc.getString("GrayGraphicsText") );
				details += graymsg.format( new Object[] { undefinedGrayGraphicsVal } );
			}
		}

		if(setupAttrs.contains("color-destination-profile-front")) {
			attr = cid.getAttr(new AttrIDO("color-destination-profile-front"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				String colorProfileStr;
				if (attrValue.typeEquals(301)) {
					IppKeyword dest = (IppKeyword)attrValue;
					colorProfileStr = dest.getValue();
				} else {
					StringPrimitive dest = (StringPrimitive)attrValue;
					colorProfileStr = dest.getValue();
				}
				MessageFormat destProfMsg = new MessageFormat ( rsrc.getString("DestProf") );
				details += destProfMsg.format( new Object[] { molRsrc.getString(colorProfileStr) } );
			}
		}

		if(setupAttrs.contains("trc")) {
			// The TRC is fetched through the model using the exception's id instead of
			// cid.getAttr, and is shown by its trc-name member.
			IppCollection temp = (IppCollection)model.getAttrValue("trc", cid.getID());
			if (!((AttrValue)temp).isUnspecified()) {
				SimpleID trcCid = temp.getValue();
				StringPrimitive theTrc = (StringPrimitive)trcCid.getAttr(new AttrIDO("trc-name")).getValue();
				String trc = theTrc.getValue();
				MessageFormat trcMsg = new MessageFormat ( rsrc.getString("TRC") );
				details += trcMsg.format( new Object[] { trc } );
			}
		}

		if(setupAttrs.contains("rendering-intent-images")) {
			attr = cid.getAttr(new AttrIDO("rendering-intent-images"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				IppKeyword rii = (IppKeyword)attrValue;
				String riiStr = rii.getValue();
				MessageFormat renderingImages = new MessageFormat ( rsrc.getString("RenderingImages") );
				details += renderingImages.format( new Object[] { molRsrc.getString(riiStr) } );
			}
		}

		if(setupAttrs.contains("rendering-intent-graphics")) {
			attr = cid.getAttr(new AttrIDO("rendering-intent-graphics"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				IppKeyword rig = (IppKeyword)attrValue;
				String rigStr = rig.getValue();
				MessageFormat renderingGraphics = new MessageFormat ( rsrc.getString("RenderingGraphics") );
				details += renderingGraphics.format( new Object[] { molRsrc.getString(rigStr) } );
			}
		}

		if(setupAttrs.contains("rendering-intent-text")) {
			attr = cid.getAttr(new AttrIDO("rendering-intent-text"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				IppKeyword rit = (IppKeyword)attrValue;
				String ritStr = rit.getValue();
				MessageFormat renderingText = new MessageFormat ( rsrc.getString("RenderingText") );
				details += renderingText.format( new Object[] { molRsrc.getString(ritStr) } );
			}
		}

		if(setupAttrs.contains("color-emulation")) {
			attr = cid.getAttr(new AttrIDO("color-emulation"));
			attrValue = attr.getValue();
			if (!attrValue.isUnspecified()) {
				IppKeyword ce = (IppKeyword)attrValue;
				String ceStr = ce.getValue();
				MessageFormat colorEmu = new MessageFormat ( rsrc.getString("Emulation") );
				details += colorEmu.format( new Object[] { molRsrc.getString(ceStr) } );
			}
		}

        // Strings of two characters or fewer are returned unchanged, so an exception with nothing
        // specified yields an empty string.
        if (details.length() > 2) {
            // cut off the last comma
            details = details.substring(0, details.length() - 2);
        }

        return details;
    }


    /**
     * Reorders rows by start page: front cover first, back cover last, numbered rows ascending,
     * and rows with the same start page keep the order setupTable gave them. Front, "5", "2-4",
     * "5", Back becomes Front, "2-4", the first "5", the second "5", Back.
     */
    private void sortTableData() {

        logger.log(2, "ui", "--UI:SpecialPagesTab: sortTableData()");

        // This local copy shadows the field and keeps the unsorted rows while the field is
        // replaced by the new array being filled.
        Object[][] tableData = getTableData();
        int rowCnt = tableData.length;

        SyntaxList sortedPages = new SyntaxList();
        this.tableData = new Object[rowCnt][3];

        Vector parsedPageCol = new Vector();
        for(int i=0; i<tableData.length; i++) {
            // parseMe keeps the start page of a range, so "2-4" sorts as 2.
            String pageCol = parseMe((String)tableData[i][0]);
            parsedPageCol.addElement(pageCol);
        }

        // place the front cover first and the back cover last
        if (parsedPageCol.contains(rsrc.getString("Front"))) {
            int index = parsedPageCol.indexOf(rsrc.getString("Front"));
            parsedPageCol.setElementAt("-1", index);
            this.tableData[0] = tableData[index];
            sortedPages.addElement(-1);
        }

        // The back cover goes to the last row and adds nothing to sortedPages, so the sorted
        // numbers never reach that row.
        if (parsedPageCol.contains(rsrc.getString("Back"))) {
            int index = parsedPageCol.indexOf(rsrc.getString("Back"));
            parsedPageCol.setElementAt("-1", index);
            this.tableData[rowCnt-1] = tableData[index];
        }

        // create a new syntax list for sorting the pages
        SyntaxList parsedPages = new SyntaxList();
        // Both cover entries were turned into "-1" above, so the loop below can skip them.
        parsedPages.makeNew(parsedPageCol);
        parsedPageCol.clear(); // free up memory used by parsedPageCol

        // collect the page numbers, skipping the covers
        for(int i=0; i<parsedPages.size(); i++) {
            if(parsedPages.intElementAt(i) != -1) {
                sortedPages.addElement(parsedPages.intElementAt(i));
            }
        }

        // get the sort
        int temp[] = new int[sortedPages.size()];
        for(int i=0; i<sortedPages.size(); i++) {
            temp[i] = sortedPages.intElementAt(i);
        }
        // Ascending sort; with a front cover, -1 sits at position 0.
        Arrays.sort(temp);

        // now use the temp array to build up final result
        // in tableData array
        for(int i=0; i<temp.length; i++) {
            // Equal values are counted as a run and i is moved to the run's last position; the run
            // then fills rows i-(count-1) to i.
            int count = 1;
            int value = temp[i];
            if(i+1 != temp.length) {
                while(temp[i+1] == value) {
                    count++;
                    i++;
                    if(i+1 == temp.length)
                        break;
                }
            }
            if(value != -1) {
                int base = i-(count-1);
                // Each occurrence of the value is located in turn in the unsorted list, searching
                // after the previous one, so equal pages keep their original relative order.
                int index = parsedPages.indexOf(value);
                for(int j=0; j<count; j++) {
                    this.tableData[(i-(count-1))+j] = tableData[index];
                    index = parsedPages.indexOf(value, index+1);
                }
            }
        }
    } // sortTableData



    /**
     * Returns the text before the first '-', or the whole string when there is none; "7-9" gives
     * "7" and "Front" stays "Front".
     */
    public String parseMe(String str) {
        if(str.indexOf('-') != -1)
            return str.substring(0, str.indexOf('-'));
        else
            return str;
    }

    /**
     * Unsets the front or back cover in the table row and saves it; it returns false for a row
     * that is not a cover or when the media library refuses the stock change.
     */
    private boolean deleteCover(int rowIndex) {
        IppCollection ioCollection = null;
        String setupName = "";
		AttrNode parentNode = null;
        String mediaType = "";

        logger.log(2, "ui", "--UI:SpecialPagesTab: deleteCover at index "+rowIndex);

        // get the side and set up the node pointer
        String side = (String)table.getValueAt(rowIndex, 0);
        if (side.equals(rsrc.getString("Front"))) {
            ioCollection =
            (IppCollection)model.getAttrValue("cover-front",
                                                    model.getCurrentJobHandle());
            setupName = "cover-front";
            mediaType = frontCoverMedia; // side of new cover
        } else if (side.equals(rsrc.getString("Back"))) {
            ioCollection =
            (IppCollection)model.getAttrValue("cover-back",
                                                    model.getCurrentJobHandle());
            setupName = "cover-back";
            mediaType = backCoverMedia; // side of new cover
        } else {
            return false;
        }

        SimpleID cid = ioCollection.getValue();
        // mediaCid starts as the cover's own id and is replaced by its media collection id only in
        // the media-col case.
        CollectionID mediaCid = (CollectionID)cid;

        AttrNode coverAN = null;
        boolean canDelete = true;

        if (mediaType.equals("media-col")) {
            // get the old media collection
            coverAN = cid.getAttr(new AttrIDO(mediaType));
            IppCollection mediaCollection = (IppCollection)coverAN.getValue();
            mediaCid = mediaCollection.getValue();

            if (mediaLib != null) {
                canDelete = mediaLib.checkOkToChangeStock(mediaCid);
            }
        }
        // The cover is marked unspecified and saved before the media-col replacement below runs.
        if (canDelete) {
            // unset this cover
            ((AttrValue)ioCollection).setUnspecified();

            // update the model with the removed cover
            model.setAttrValue(setupName, model.getCurrentJobHandle(), ioCollection, false);

            // replace the old media collection in the model
            if (mediaType.equals("media-col")) {
                // Reads the job-level media-col collection and passes its id with the cover's
                // former media collection id to replaceCollection.
                ioCollection =
                (IppCollection)model.getAttr(mediaType,
                                                    model.getCurrentJobHandle()).getValue();
                CollectionID oldCid = ioCollection.getValue();
                model.replaceCollection(oldCid, mediaCid);
            }
            if (mediaLib != null) {
                mediaLib.moleculeChanged();
            }
            return true;
        } else {
            return false;
        }
    } // deleteCover


    /**
     * Looks up iconKey plus "-icon" in iconMap and loads it as a class resource; it returns null
     * when the map, the key or the resource is missing, which leaves the button without an icon.
     */
    public ImageIcon getIcon(String iconKey) {
        ImageIcon icon = null;

        if (iconMap == null) {
            return icon;
        }

        String uriStr = iconMap.getProperty(iconKey + "-icon");
        if (uriStr != null) {
            URL url = this.getClass().getResource(uriStr);
            if (url != null) {
                icon = new ImageIcon(url);
            }
        }

        return icon;
    }

    public Dimension getPanelSize() {
        return uiCM.getOriginalPanelSize();
    }

    /**
     * Returns the larger of the widest rendered cell and the rendered header, so a column is never
     * narrower than its title.
     */
    public int getPreferredWidthForColumn(TableColumn col) {
        int width1 = widestCellInColumn(col);
        int width2 = columnHeaderWidth(col);
        return width2 > width1 ? width2 : width1;
    }

    // Get table's column header width that can hold column's name,
    // along with margins and icons.
    // Implicit in this is the default header renderer.
    private int columnHeaderWidth(TableColumn aColumn) {
        int headerWidth;

        // Lines below get default renderer for table header
        // and use it to find header width.
        // If a custom renderer is used, the lines of code would
        // need to be changed accordingly.
        TableCellRenderer renderer = aColumn.getHeaderRenderer();
        if (renderer == null) {
            renderer = table.getTableHeader().getDefaultRenderer();
        }

        Component comp = renderer.getTableCellRendererComponent(table,
               aColumn.getHeaderValue(), false, false, 0, 0);
        headerWidth = comp.getPreferredSize().width;

        return headerWidth;
    }

    // Returns the preferred width of the widest cell in the
    // column indicated by aColumn.
    private int widestCellInColumn(TableColumn aCol) {
        // Renders every cell of the column with its actual renderer and keeps the largest
        // preferred width; an empty table gives 0.
        int column = aCol.getModelIndex();
        int row = 0;
        int width = 0;
        for (row = 0; row < table.getRowCount(); row++) {
            TableCellRenderer renderer = table.
                    getCellRenderer(row, column);
            Component comp = renderer.getTableCellRendererComponent(
                    table, table.getValueAt(row, column),
                    false, false, row, column);
            int cellwidth = comp.getPreferredSize().width;

            if (cellwidth > width) {
                width = cellwidth;
            }
        }
        return width;
    }

	/**
	 * Disables the insert and exception add buttons and their labels when imposition-template is a
	 * specified "signature" keyword, and enables them for any other keyword; a null or non-keyword
	 * value leaves them as they are.
	 */
	public void updateAddButtonStates() {
        logger.log(2, "ui", "--UI:SpecialPagesTab: updateAddButtonStates()");

		AttrValue av = model.getAttrValue("imposition-template",
										  model.getCurrentJobHandle());

		if (av != null) {

		   // 301 is the keyword type
		   if (av.typeEquals(301)) {

			  IppKeyword kw = (IppKeyword)av;
			  // The label checks guard against labels that were never created because the printer
			  // lacks that feature.
			  if(kw.getValue().equals("signature") && !av.isUnspecified() ) {
				 insertsButton.setEnabled(false);
				 exceptionsButton.setEnabled(false);
				 if(insertsLabel != null )
					insertsLabel.setEnabled(false);
				 if(exceptionsLabel != null) {
					exceptionsLabel.setEnabled(false);
				 }

			  } else {
				 insertsButton.setEnabled(true);
				 exceptionsButton.setEnabled(true);
				 if(insertsLabel != null)
					insertsLabel.setEnabled(true);
				 if(exceptionsLabel != null)
					exceptionsLabel.setEnabled(true);
			  }
		   }
		}
	}

	/**
	 * Rebuilds the whole table from the model, so rows and stock names reflect the current job
	 * state.
	 */
	public void update() {
		logger.log(2, "ui", "--UI:SpecialPagesTab: update called, need to rebuild the table");
		setupTable();
	}

	/**
	 * Removes every type observer registered with the frame, not only this tab.
	 */
	public void cleanup() {
		logger.log(2, "ui", "--UI:SpecialPagesTab: cleanup()");
		uiFrame.removeAllTypeObservers();
	}
} // class SpecialPagesTab
