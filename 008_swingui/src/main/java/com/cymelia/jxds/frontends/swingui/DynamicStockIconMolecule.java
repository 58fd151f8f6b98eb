/*
 * Draws a small picture of the selected media stock and keeps it in step with an attribute model.
 * The constructor reads fixed defaults from the model's "media-col" collection and the current
 * media color, hole count, type, order count, pre-printed flag and size for objHandle. From these
 * it fills the cur* fields and the *Unspecified flags, builds the DynamicStockIcon panel and
 * registers itself as an observer. Each later attrChangeNotify re-reads the changed attribute from
 * the model, updates the same fields, passes them to the panel with redrawMe and asks for a
 * repaint. The panel's paint reads the molecule's flags and defaults directly and substitutes
 * defaults for unspecified values. It then draws the outline, type marks, tabs, holes, marker
 * images and tool tip at sizes set by GRAPHIC_SCALE.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IntegerPrimitive;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Molecule that shows the current media (stock) attributes as a drawn icon.
 */
public class DynamicStockIconMolecule extends AbstractMolecule {

    //these values control the relative size of the graphic
    private static final int GRAPHIC_SCALE = 5;

    //values used to indicate display units
    protected static final int INCHES = 0;
    protected static final int MILLIMETERS = 1;

    //constants used to draw attributes
    protected static final int NORMAL = 10;
    /**
     * The nine type and drill codes are distinct ints. curType only ever holds one of the seven
     * type codes, and curDrilled and the panel's drilled field only ever hold DRILLED or
     * NOT_DRILLED, so a comparison in paint cannot confuse the two groups.
     */
    protected static final int TRANSPARENCY = 11;
    protected static final int FULL_CUT_TAB = 12;
    protected static final int PRE_CUT_TAB = 13;
    protected static final int ORDERED = 14;
    protected static final int PREPRINTED = 18;
    protected static final int CUSTOM_UNORDERED = 17;
    protected static final int DRILLED = 15;
    protected static final int NOT_DRILLED = 16;
    

    /**
     * Every log call in this class and in the panel uses level 2 and the "mediaIcon" tag. The
     * panel reaches this logger through its molecule reference because it is a static nested
     * class.
     */
    protected Logger logger;

    //these globals change with graphic scale
    protected int FULLCUT_TAB_SIZE;
    /**
     * These are set once by the constructor's switch on GRAPHIC_SCALE and are read by the panel's
     * paint through its molecule reference. With GRAPHIC_SCALE at 5 they are FULLCUT_TAB_SIZE 8,
     * PRECUT_TAB_HEIGHT 7, PRECUT_TAB_WIDTH 5 and fontSize 12.
     */
    protected int PRECUT_TAB_HEIGHT;
    protected int PRECUT_TAB_WIDTH;
    protected int fontSize;
    /**
     * paint divides the unscaled width and height by this value, so a larger factor draws a
     * smaller icon. At factor 5, an unscaled height of 279 becomes 55 pixels.
     */
    protected int scaleFactor;   //used to determine the appropriate scale
    /**
     * Set to ((frameHeight - 11 - 11) * scaleFactor) - scaleFactor / 2, which leaves an 11-pixel
     * margin above and below the icon. paint compares it against the unscaled height. For
     * frameHeight 100 and factor 5 it is 78 * 5 - 2 = 388, and a taller stock is drawn cut off at
     * 388 / 5 = 77 pixels.
     */
    protected int MAX_HEIGHT;    //max unscaled height shown before the icon is cut off

    //attribute values used to initialize the icon on startup
    private iModel model;
    /**
     * objHandle names the object whose media attributes are read and observed. When
     * supersetPrinterHandle is -1, every lookup uses the two-argument getAttrValue; otherwise the
     * handle is passed as the third argument.
     */
    private int objHandle;
    private int supersetPrinterHandle;
    /**
     * These start values stand only until a media size is read. Once read, they hold the size
     * divided by 100 with integer division, so they are whole numbers.
     */
    private double curWidth = 8.5;
    private double curHeight = 11.0;
    private String curColorString = "white";
    /**
     * curType holds one of the type codes, and curTypeString holds the raw media-type string it
     * came from. The media-type branch of attrChangeNotify compares against curTypeString to skip
     * an unchanged value.
     */
    private int curType = NORMAL;
    private String curTypeString = "stationery";
    /**
     * curOrder is shown as text by the panel and stays 0 until a specified media-order-count is
     * read.
     */
    private int curOrder = 0;
    private int curDrilled = NOT_DRILLED;

    /**
     * The constructor and attrChangeNotify set these flags, and paint reads them to decide which
     * defaults to draw and which tool-tip lines to add. A lookup that returns null leaves its flag
     * as it was.
     */
    protected boolean colorUnspecified = false;
    protected boolean typeUnspecified = false;
    protected boolean sizeUnspecified = false;
    protected boolean preprintedUnspecified = false;
    protected boolean drilledUnspecified = false;

    //default values to display if unspecified
    protected AttrValue colorDefault;
    /**
     * These defaults are read once in the constructor from the "media-col" collection, and any of
     * them may be null. xSizeDefault and ySizeDefault stay 0 when that collection has no
     * "media-size". They keep the model's raw size units, and paint divides them by 100.
     */
    protected AttrValue typeDefault;
    protected int xSizeDefault;
    protected int ySizeDefault;
    protected AttrValue drillDefault;
    protected AttrValue orderDefault;

    /**
     * This panel is created at the end of the constructor. Every branch of attrChangeNotify calls
     * redrawMe and repaint on it.
     */
    private DynamicStockIcon dsiPanel;


    /**
     * Creates a new instance of DynamicStockIconMolecule
     */
    public DynamicStockIconMolecule(iModel model, int objHandle, int sph, int frameWidth, int frameHeight) {
        SimpleID mediaCol;
        AttrValue attr;

        // The handles are stored before any lookup, because the sph test below and every branch of
        // attrChangeNotify choose between the two- and three-argument getAttrValue by comparing
        // this handle with -1.
        this.model = model;
        this.objHandle = objHandle;
        this.supersetPrinterHandle = sph;
        
        logger = Logger.getInstance();
        logger.log(2, "mediaIcon", "--UI:DynamicStockIconMolecule constructor");

        //determine Graphics scaling based on GRAPHIC_SCALE
        switch (GRAPHIC_SCALE) {
            // Each case sets the five scale-dependent sizes together, and a smaller scaleFactor
            // gives a larger icon with larger tabs and font. GRAPHIC_SCALE is the constant 5, so
            // only the case 5 row runs. The default row repeats the case 3 values.
            case 1:
                FULLCUT_TAB_SIZE = 4;
                PRECUT_TAB_HEIGHT = 4;
                PRECUT_TAB_WIDTH = 3;
                scaleFactor = 10;
                fontSize = 9;
                break;
            case 2:
                FULLCUT_TAB_SIZE = 5;
                PRECUT_TAB_HEIGHT = 5;
                PRECUT_TAB_WIDTH = 4;
                scaleFactor = 8;
                fontSize = 10;
                break;
            case 3:
                FULLCUT_TAB_SIZE = 6;
                PRECUT_TAB_HEIGHT = 6;
                PRECUT_TAB_WIDTH = 4;
                scaleFactor = 7;
                fontSize = 10;
                break;
            case 4:
                FULLCUT_TAB_SIZE = 7;
                PRECUT_TAB_HEIGHT = 6;
                PRECUT_TAB_WIDTH = 4;
                scaleFactor = 6;
                fontSize = 11;
                break;
            // With this row, paint works out minCutTabHeight as 31 and fullCutTabHeight as 47
            // pixels. It also draws each pre-cut tab notch 5 pixels deep with a 7-pixel straight
            // side.
            case 5:
                FULLCUT_TAB_SIZE = 8;
                PRECUT_TAB_HEIGHT = 7;
                PRECUT_TAB_WIDTH = 5;
                scaleFactor = 5;
                fontSize = 12;
                break;
            case 6:
                FULLCUT_TAB_SIZE = 9;
                PRECUT_TAB_HEIGHT = 8;
                PRECUT_TAB_WIDTH = 6;
                scaleFactor = 4;
                fontSize = 12;
                break;
            case 7:
                FULLCUT_TAB_SIZE = 10;
                PRECUT_TAB_HEIGHT = 8;
                PRECUT_TAB_WIDTH = 6;
                scaleFactor = 3;
                fontSize = 13;
                break;
            default:
                FULLCUT_TAB_SIZE = 6;
                PRECUT_TAB_HEIGHT = 6;
                PRECUT_TAB_WIDTH = 4;
                scaleFactor = 7;
                fontSize = 10;
                break;
        }

        //determine max size for icon based on frame height and scaling,
        //leaving a margin at the top and bottom of the icon
        MAX_HEIGHT = ((frameHeight - 11 - 11) * scaleFactor) - (scaleFactor / 2);

        // The value of "media-col" is cast to IppCollection without a null check. The member
        // lookups below may return null, which leaves that default null, or the size defaults at
        // 0.
        mediaCol = ((IppCollection) model.getAttr("media-col", 81).getValue()).getValue();


        //pick up default values for each attribute
        colorDefault = mediaCol.getAttrValue(new AttrIDO("media-color"));
        // The log line casts the color default to StringPrimitive, so a non-null default of
        // another type throws ClassCastException here.
        if (colorDefault != null) {
            logger.log(2, "mediaIcon", "--UI:DynamicStockIconMolecule: media color default=" +
                ((StringPrimitive) colorDefault).getValue());
        }

        // The hole-count default is logged as an IntegerPrimitive. paint later uses the same cast
        // to choose DRILLED for any non-zero value.
        drillDefault = mediaCol.getAttrValue(new AttrIDO("media-hole-count"));
        if (drillDefault != null) {
            logger.log(2, "mediaIcon", "--UI:DynamicStockIconMolecule: media hole count default=" +
                ((IntegerPrimitive) drillDefault).getValue());
        }

        // The type default is kept even if it is itself marked unspecified. paint treats an
        // unspecified type default as PREPRINTED.
        typeDefault = mediaCol.getAttrValue(new AttrIDO("media-type"));
        if (typeDefault != null) {
            logger.log(2, "mediaIcon", "--UI:DynamicStockIconMolecule: media type unspecified=" +
                typeDefault.isUnspecified());
            logger.log(2, "mediaIcon", "--UI:DynamicStockIconMolecule: media type default=" +
                ((StringPrimitive) typeDefault).getValue());
        }

        // The order-count default is used only when the type default names a custom type, where it
        // decides between ORDERED and CUSTOM_UNORDERED.
        orderDefault = mediaCol.getAttrValue(new AttrIDO("media-order-count"));
        if (orderDefault != null) {
            logger.log(2, "mediaIcon", "--UI:DynamicStockIconMolecule: media order count unspecified=" +
                ((orderDefault).isUnspecified()));
            logger.log(2, "mediaIcon", "--UI:DynamicStockIconMolecule: media order count default=" +
                ((IntegerPrimitive) orderDefault).getValue());
        }

        // The size default is a nested collection. Its x-dimension and y-dimension members are
        // cast to IppInteger and stored unscaled.
        AttrValue sizeDefault = mediaCol.getAttrValue(new AttrIDO("media-size"));
        if (sizeDefault != null) {
            SimpleID sizeDefaultCol = ((IppCollection) sizeDefault).getValue();
            attr = sizeDefaultCol.getAttrValue(new AttrIDO("x-dimension"));
            xSizeDefault = ((IppInteger) attr).getValue();
            attr = sizeDefaultCol.getAttrValue(new AttrIDO("y-dimension"));
            ySizeDefault = ((IppInteger) attr).getValue();
            logger.log(2, "mediaIcon", "--UI:DynamicStockIconMolecule: media size default= x:" +
                xSizeDefault +
                ", y:" + ySizeDefault);
        }

        //get initial values for each attribute
        if (sph == -1) {
            // Each current value is looked up the same way: the three-argument form when a
            // superset printer handle is given. A null result leaves both the cur* field and its
            // flag at their start values.
            attr = model.getAttrValue("media-color", objHandle);
        } else {
            attr = model.getAttrValue("media-color", objHandle, sph);
        }

        if (attr != null) {
            // When the color is unspecified, curColorString keeps "white" and only the flag is
            // set. paint then draws colorDefault instead, if there is one.
            if (!attr.isUnspecified()) {
                curColorString = ((StringPrimitive) attr).getValue();
                colorUnspecified = false;
            } else {
                colorUnspecified = true;
            }
        }

        if (sph == -1) {
            attr = model.getAttrValue("media-hole-count", objHandle);
        } else {
            attr = model.getAttrValue("media-hole-count", objHandle, sph);
        }

        if (attr != null) {
            if (!attr.isUnspecified()) {
                // Any non-zero hole count counts as drilled: 0 gives NOT_DRILLED, and 3 gives
                // DRILLED.
                if (((IntegerPrimitive) attr).getValue() == 0) {
                    curDrilled = NOT_DRILLED;
                } else {
                    curDrilled = DRILLED;
                }
                drilledUnspecified = false;
            } else {
                drilledUnspecified = true;
            }
        }

        if (sph == -1) {
            attr = model.getAttrValue("media-type", objHandle);
        } else {
            attr = model.getAttrValue("media-type", objHandle, sph);
        }

        if (attr != null) {
            String stringValue;
            int intValue;

            if (!attr.isUnspecified()) {
                typeUnspecified = false;
                stringValue = ((StringPrimitive) attr).getValue();
                // Four type strings map to fixed codes, and any other string is treated as a
                // custom type.
                if ((stringValue).equals("transparency")) {
                    curType = TRANSPARENCY;
                } else if ((stringValue).equals("stationery")) {
                    curType = NORMAL;
                } else if ((stringValue).equals("full-cut-tabs")) {
                    curType = FULL_CUT_TAB;
                } else if ((stringValue).equals("pre-cut-tabs")) {
                    curType = PRE_CUT_TAB;
                    // Pre-cut tabs also need the order count shown beside the tab. An unspecified
                    // or missing count leaves curOrder at 0.
                    if (sph == -1) {
                        attr = model.getAttrValue("media-order-count",
                            objHandle);
                    } else {
                        attr = model.getAttrValue(
                            "media-order-count", objHandle, sph);
                    }
                    if (attr != null && !attr.isUnspecified()) {
                        curOrder = ((IntegerPrimitive) attr).getValue();
                    }
                } else { //custom type
                    // A custom type becomes ORDERED with its order count when one is specified, or
                    // CUSTOM_UNORDERED when the count is unspecified. If the count lookup returns
                    // null, curType keeps its earlier value, NORMAL on a fresh object.
                    if (sph == -1) {
                        attr = model.getAttrValue("media-order-count",
                            objHandle);
                    } else {
                        attr = model.getAttrValue(
                            "media-order-count", objHandle, sph);
                    }
                    if (attr != null) {
                        if (!attr.isUnspecified()) {
                            intValue = ((IntegerPrimitive) attr).getValue();
                            curType = ORDERED;
                            curOrder = intValue;
                        } else {
                            curType = CUSTOM_UNORDERED;
                        }
                    }
                }
                // The raw string is stored even for custom types, so the media-type branch later
                // sees an identical string as unchanged.
                curTypeString = stringValue;
            } else {
                typeUnspecified = true;
            }
        }

        // The pre-printed flag is read after the type so that it can override it. A value of
        // "pre-printed" forces PREPRINTED whatever the type was, and any other specified value
        // leaves the type alone.
        if (sph == -1) {
            attr = model.getAttrValue("media-pre-printed", objHandle);
        } else {
            attr = model.getAttrValue("media-pre-printed", objHandle, sph);
        }

        if (attr != null) {
            String stringValue;

            if (!attr.isUnspecified()) {
                stringValue = ((StringPrimitive) attr).getValue();
                if ((stringValue).equals("pre-printed")) {
                    curType = PREPRINTED;
                    curTypeString = "pre-printed";
                }
                preprintedUnspecified = false;
            } else {
                preprintedUnspecified = true;
            }
        }

        if (sph == -1) {
            attr = model.getAttrValue("media-size", objHandle);
        } else {
            attr = model.getAttrValue("media-size", objHandle, sph);
        }

        int x, y;

        if (attr != null) {
            // The collection is taken before the unspecified test because its id is needed for the
            // observer registration below in both cases.
            SimpleID sizeCol = ((IppCollection) attr).getValue();

            if (!attr.isUnspecified()) {
                // Both members are cast straight to IppInteger. The collection must hold both, or
                // this throws.
                x = ((IppInteger) sizeCol.getAttrValue(new AttrIDO("x-dimension"))).getValue();
                y = ((IppInteger) sizeCol.getAttrValue(new AttrIDO("y-dimension"))).getValue();

                // size values are in hundredths of a unit
                curWidth = x / 100;
                // The division is between ints before widening to double, so the fraction is lost:
                // x 21590 gives curWidth 215.0, and y 27940 gives curHeight 279.0.
                curHeight = y / 100;

                sizeUnspecified = false;

            } else {
                sizeUnspecified = true;
            }

            // These observers are attached to the nested size collection's own id. A change to
            // either dimension member therefore reaches the x-dimension/y-dimension branch of
            // attrChangeNotify, separate from changes to media-size itself.
            model.attrAddObserver("x-dimension", sizeCol.getID(), this);
            model.attrAddObserver("y-dimension", sizeCol.getID(), this);
        }

        //create the panel we intend to render
        dsiPanel = new DynamicStockIcon(this, curWidth, curHeight, curColorString, curType, curOrder, curDrilled, frameWidth,
            frameHeight);
        // The inherited jPan field is given the panel built from the values gathered above.
        super.jPan = dsiPanel;

        // These six observers are registered after dsiPanel is assigned, and attrChangeNotify
        // dereferences dsiPanel in every branch.
        model.attrAddObserver("media-color", objHandle, this);
        model.attrAddObserver("media-hole-count", objHandle, this);
        model.attrAddObserver("media-type", objHandle, this);
        model.attrAddObserver("media-order-count", objHandle, this);
        model.attrAddObserver("media-pre-printed", objHandle,this);
        model.attrAddObserver("media-size", objHandle, this);
    }

    //handle attr value changes from a Model
    public void attrChangeNotify(AttrIDO attrIdo, int collection,
        AttrValue updatedValue) {

        // A branch is chosen only by the attribute id. collection and updatedValue are otherwise
        // unused, except that the pre-printed branch passes them to its nested call. Each branch
        // reads the current value back from the model with the same handle rule as the
        // constructor. redrawMe runs before repaint because repaint only schedules paint, which
        // reads the panel fields. An id with no branch does nothing.
        StringPrimitive colorString;

        logger.log(2, "mediaIcon", 
            "--UI:DynamicStockIconMolecule: attrChangeNotify for " + 
            attrIdo.getID());

        // A null color lookup skips the redraw entirely.
        if (attrIdo.getID().equals("media-color")) {
            AttrValue av = null;
            if (supersetPrinterHandle == -1) {
                av = model.getAttrValue("media-color", 
                    objHandle);
            } else {
                av = model.getAttrValue(
                    "media-color", objHandle,
                    supersetPrinterHandle);
            }

            if (av != null) {
                if (!av.isUnspecified()) {
                    // A specified color replaces curColorString. setNewColor resolves it against
                    // the current curType when the panel redraws.
                    colorString = (StringPrimitive) av;
                    String color = colorString.getValue();
                    colorUnspecified = false;
                    curColorString = color;
                    logger.log(2, "mediaIcon",
                        "--UI:DynamicStockIconMolecule:  acn, color specified and = " +
                        color);
                    dsiPanel.redrawMe(curWidth, curHeight, curColorString,curType, curOrder, 
                        curDrilled);
                    dsiPanel.repaint();
                } else {
                    // When the color is unspecified, the last specified string stays in
                    // curColorString. paint overrides the colour with colorDefault because the
                    // flag is now set.
                    colorUnspecified = true;
                    logger.log(2, "mediaIcon",
                        "--UI:DynamicStockIconMolecule: acn, color unspecified");
                    dsiPanel.redrawMe(curWidth, curHeight, curColorString, curType, curOrder,
                        curDrilled);
                    dsiPanel.repaint();
                }
            }
        } else if (attrIdo.getID().equals("media-type")) {
            // The type branch mirrors the constructor's mapping, with one guard: an empty string,
            // or one equal to curTypeString, leaves curType and curOrder untouched. The panel is
            // still redrawn whenever the lookup returned a value, so flag changes show.
            AttrValue av = null;
            if (supersetPrinterHandle == -1) {
                av = model.getAttrValue("media-type", objHandle);
            } else {
                av = model.getAttrValue(
                    "media-type", objHandle, supersetPrinterHandle);
            }

            if (av != null) {
                String stringValue;
                int intValue;

                if (!av.isUnspecified()) { 
                    typeUnspecified = false;
                    stringValue = ((StringPrimitive) av).getValue();
                    // This guard is why the pre-printed branch clears curTypeString before calling
                    // back here. With the old string cleared, a real type such as "transparency"
                    // compares as changed and is mapped again.
                    if (!stringValue.equals("") && !stringValue.equals(curTypeString)) {
                        curTypeString = stringValue;
                        if (stringValue.equals("transparency")) {
                            curType = TRANSPARENCY;
                        } else if (stringValue.equals("stationery")) {
                            curType = NORMAL;
                        } else if (stringValue.equals("full-cut-tabs")) {
                            curType = FULL_CUT_TAB;
                        } else if (stringValue.equals("pre-cut-tabs")) {
                            curType = PRE_CUT_TAB;
                            // Switching to pre-cut tabs also refreshes curOrder. An unspecified
                            // count keeps the previous curOrder.
                            if (supersetPrinterHandle == -1) {
                                av = model.getAttrValue("media-order-count", 
                                    objHandle);
                            } else {
                                av = model.getAttrValue(
                                    "media-order-count", objHandle, supersetPrinterHandle);
                            }
                            if (av != null && !av.isUnspecified()) {
                                curOrder = ((IntegerPrimitive) av).getValue();
                            }
                        } else { //custom type
                            // A custom string becomes ORDERED or CUSTOM_UNORDERED depending on
                            // whether media-order-count is specified. A null count lookup leaves
                            // curType as it was.
                            if (supersetPrinterHandle == -1) {
                                av = model.getAttrValue(
                                        "media-order-count", objHandle);
                            } else {
                                av = model.getAttrValue(
                                    "media-order-count", objHandle, 
                                    supersetPrinterHandle);
                            }
                            if (av != null) {
                                if (!av.isUnspecified()) {
                                    intValue = ((IntegerPrimitive) av).getValue();
                                    curType = ORDERED;
                                    curOrder = intValue;
                                } else {
                                    curType = CUSTOM_UNORDERED;
                                }
                            }
                        }
                        logger.log(2, "mediaIcon",
                            "--UI:DynamicStockIconMolecule:  acn, type specified and = " +
                            curType);
                    }
                } else {
                    // An unspecified type leaves curType and curTypeString as they were. paint
                    // substitutes typeDefault only when pre-printed is also unspecified.
                    logger.log(2, "mediaIcon",
                        "--UI:DynamicStockIconMolecule:  acn, type unspecified");
                    typeUnspecified = true;
                }
                // This redraw sits outside the guard, so it runs for every non-null lookup,
                // including unchanged or empty strings.
                dsiPanel.redrawMe(curWidth, curHeight, curColorString, curType, curOrder, curDrilled);
                dsiPanel.repaint();
            }
        } else if (attrIdo.getID().equals("media-order-count")) {
            // The order-count branch re-reads media-type because the meaning of the count depends
            // on it.
            AttrValue av = null;
            if (supersetPrinterHandle == -1) {
                av = model.getAttrValue( "media-order-count", objHandle);
            } else {
                av = model.getAttrValue(   
                    "media-order-count", objHandle, supersetPrinterHandle);
            }

            if (av != null) {
                // With a specified count, a known type string keeps its code and any other string
                // becomes ORDERED. This differs from the type branch, which would choose
                // CUSTOM_UNORDERED when the count is unspecified. curTypeString is not updated
                // here.
                if (av.isUnspecified() != true) {
                    int intValue = ((IntegerPrimitive) av).getValue();
                    curOrder = intValue;
                    if (supersetPrinterHandle == -1) {
                        av = model.getAttrValue("media-type", objHandle);
                    } else {
                        av = model.getAttrValue("media-type", 
                            objHandle, supersetPrinterHandle);
                    }
                    // If the type lookup returns null, curType is left alone, but curOrder has
                    // already changed and the panel is still redrawn below.
                    if (av != null) {
                        if (!av.isUnspecified()) {
                            typeUnspecified = false;
                            String stringValue;
                            stringValue = ((StringPrimitive) av).getValue();
                            if (stringValue.equals("pre-cut-tabs")) {
                                curType = PRE_CUT_TAB;
                            } else if (stringValue.equals("transparency")) {
                                curType = TRANSPARENCY;
                            } else if (stringValue.equals("stationery")) {
                                curType = NORMAL;
                            } else if (stringValue.equals("full-cut-tabs")) {
                                curType = FULL_CUT_TAB;
                            } else {
                                // Every unlisted type string lands here, including "pre-printed"
                                // strings not caught by the pre-printed branch, so a count of 12
                                // with a custom type shows "12" in the corner.
                                curType = ORDERED;
                            }
                            logger.log(2, "mediaIcon",
                                "--UI:DynamicStockIconMolecule:   acn, type specified and = " +
                                intValue);
                        } else {
                            logger.log(2, "mediaIcon",
                                "--UI:DynamicStockIconMolecule:   acn, type unspecified");
                            typeUnspecified = true;
                        }
                    }
                    logger.log(2, "mediaIcon",
                        "--UI:DynamicStockIconMolecule:  acn, order count specified and = " +
                        intValue);
                    dsiPanel.redrawMe(curWidth, curHeight, curColorString, curType, curOrder, curDrilled);
                    dsiPanel.repaint();
                } else {
                    // With the count unspecified, a custom type is downgraded to CUSTOM_UNORDERED,
                    // while known types keep their codes. curOrder keeps its last value.
                    logger.log(2, "mediaIcon",
                        "--UI:DynamicStockIconMolecule:  acn, order count unspecified");
                    if (supersetPrinterHandle == -1) {
                        av = model.getAttrValue("media-type", objHandle);
                    } else {
                        av = model.getAttrValue("media-type", 
                                objHandle, supersetPrinterHandle);
                    }
                    if (av != null) {
                        if (!av.isUnspecified()) {
                            typeUnspecified = false;
                            String stringValue;

                            stringValue = ((StringPrimitive) av).getValue();
                            if (stringValue.equals("transparency")) {
                                curType = TRANSPARENCY;
                            } else if (stringValue.equals("stationery")) {
                                curType = NORMAL;
                            } else if (stringValue.equals("full-cut-tabs")) {
                                curType = FULL_CUT_TAB;
                            } else if (stringValue.equals("pre-cut-tabs")) {
                                curType = PRE_CUT_TAB;
                            } else { //custom type
                                curType = CUSTOM_UNORDERED;
                            }
                            logger.log(2, "mediaIcon",
                                "--UI:DynamicStockIconMolecule:   acn, type specified and = " +
                                curType);
                        } else {
                            
                            // When both the count and the type are unspecified, the pre-printed
                            // flag is consulted so that a "pre-printed" value can still set
                            // PREPRINTED.
                            logger.log(2, "mediaIcon", 
                                "--UI:DynamicStockIconMolecule:   acn, type unspecified");
                            typeUnspecified = true;

                            String stringValue;
                            if (supersetPrinterHandle == -1) {
                                av = model.getAttrValue(
                                    "media-pre-printed", objHandle);
                            } else {
                                av = model.getAttrValue(
                                    "media-pre-printed", objHandle,  
                                    supersetPrinterHandle);
                            }

                            if (av != null) {
                                if (!av.isUnspecified()) {
                                    logger.log(2, "mediaIcon",
                                        "--UI:DynamicStockIconMolecule:    acn, pre-printed specified");
                                    stringValue = ((StringPrimitive) av).getValue();
                                    if ((stringValue).equals("pre-printed")) {
                                        curType = PREPRINTED;
                                        curTypeString = "pre-printed";
                                    }
                                    preprintedUnspecified = false;
                                } else {
                                    logger.log(2, "mediaIcon",
                                    "--UI:DynamicStockIconMolecule:    acn, pre-printed unspecified");  
                                    preprintedUnspecified = true;
                                }
                            }
                        }
      
                        // This redraw is inside the type lookup's null check, so when that lookup
                        // returns null, an unspecified count produces no redraw.
                        dsiPanel.redrawMe(curWidth, curHeight, curColorString, curType, curOrder, curDrilled);
                        dsiPanel.repaint();
                    }
                }
            }
        } else if (attrIdo.getID().equals("media-pre-printed")) {
            // A "pre-printed" value forces PREPRINTED. Any other specified value undoes an earlier
            // PREPRINTED and rebuilds the type from media-type.
            AttrValue av = null;
            if (supersetPrinterHandle == -1) {
                av = model.getAttrValue("media-pre-printed", objHandle);
            } else {
                av = model.getAttrValue(
                    "media-pre-printed", objHandle, supersetPrinterHandle);
            }
            if (av != null) {
                if (!av.isUnspecified()) {

                    logger.log(2, "mediaIcon",
                        "--UI:DynamicStockIconMolecule:  acn, pre-printed specified");
                    String stringValue = ((StringPrimitive) av).getValue();
                    if ((stringValue).equals("pre-printed")) {
                        curType = PREPRINTED;
                        curTypeString = "pre-printed";
                    } else if (curType == PREPRINTED) {
                        curType = NORMAL;
                        curTypeString = "";
                        // The nested call sees curTypeString as "", so a non-empty media-type is
                        // always treated as changed and mapped afresh. If media-type is itself "",
                        // the guard skips it and curType stays NORMAL. The media-type branch never
                        // calls back, so this goes only one level deep.
                        attrChangeNotify(new AttrIDO("media-type"), collection, updatedValue);
                    }
                    preprintedUnspecified = false;
                } else {
                    logger.log(2, "mediaIcon",
                    "--UI:DynamicStockIconMolecule:  acn, pre-printed unspecified");  
                    preprintedUnspecified = true;
                }
                // After the nested call has already redrawn, this second redrawMe passes the same
                // fields again along with the updated preprintedUnspecified.
                dsiPanel.redrawMe(curWidth, curHeight, curColorString, curType, curOrder, curDrilled);
                dsiPanel.repaint();
            }
            
        } else if (attrIdo.getID().equals("media-hole-count")) {
            // The hole-count branch uses the same zero/non-zero rule as the constructor.
            AttrValue av = null;
            if (supersetPrinterHandle == -1) {
                av = model.getAttrValue("media-hole-count", objHandle);
            } else {
                av = model.getAttrValue(
                    "media-hole-count", objHandle, supersetPrinterHandle);
            }
            if (av != null) {
                if (av.isUnspecified() != true) {
                    // Despite the names, these locals hold the hole count and the resulting drill
                    // code: a count of 0 gives NOT_DRILLED, and 2 gives DRILLED.
                    int curIntColor = ((IntegerPrimitive) av).getValue();
                    int newColor;
                    if (curIntColor == 0) {
                        newColor = NOT_DRILLED;
                    } else {
                        newColor = DRILLED;
                    }
                    
                    logger.log(2, "mediaIcon",
                        "--UI:DynamicStockIconMolecule:  acn, hole count specified and = " +
                        newColor);
                    drilledUnspecified = false;
                    curDrilled = newColor;
                    dsiPanel.redrawMe(curWidth, curHeight, curColorString, curType, curOrder, curDrilled);
                    dsiPanel.repaint();
                } else {
                    logger.log(2, "mediaIcon",
                        "--UI:DynamicStockIconMolecule:  acn, hole count unspecified");
                    // When the count is unspecified, the last curDrilled is kept. paint
                    // substitutes drillDefault because the flag is set.
                    drilledUnspecified = true;
                    dsiPanel.redrawMe(curWidth, curHeight, curColorString, curType, curOrder, curDrilled);
                    dsiPanel.repaint();
                }
            }
        } else if (attrIdo.getID().equals("x-dimension") ||
                attrIdo.getID().equals("y-dimension")) {
            // A change to either dimension re-reads the whole media-size collection and takes both
            // members. There is no unspecified check here, and sizeUnspecified is not changed.
            AttrValue av = null;
            if (supersetPrinterHandle == -1) {
                av = model.getAttrValue("media-size", objHandle);
            } else {
                av = model.getAttrValue(
                    "media-size", objHandle, supersetPrinterHandle);
            }
            if (av != null) {
                // The collection must hold both dimension members as IppInteger values, or the
                // casts throw.
                SimpleID sizeCol = ((IppCollection) av).getValue();

                int x, y;
                x = ((IppInteger)
                    sizeCol.getAttrValue(new AttrIDO("x-dimension"))).getValue();
                y = ((IppInteger)
                    sizeCol.getAttrValue(new AttrIDO("y-dimension"))).getValue();

                // size values are in hundredths of a unit
                curWidth = x / 100;
                // The same integer division as the constructor applies: y 35560 gives 355.0.
                curHeight = y / 100;

                logger.log(2, "mediaIcon",
                    "--UI:DynamicStockIconMolecule:  acn, x or y size changed and x = " +
                        curWidth + ", y = " + curHeight);
                dsiPanel.redrawMe(curWidth, curHeight, curColorString, curType, curOrder, 
                    curDrilled);
                dsiPanel.repaint();
            }
        } else if (attrIdo.getID().equals("media-size")) {
            // This branch only updates sizeUnspecified. curWidth and curHeight change only through
            // the dimension branch above, so a specified size here redraws with whatever
            // dimensions were last read.
            AttrValue av = null;
            if (supersetPrinterHandle == -1) {
                av = model.getAttrValue("media-size", objHandle);
            } else {
                av = model.getAttrValue(   
                    "media-size", objHandle, supersetPrinterHandle);
            } 
            if (av != null) {
                if (!av.isUnspecified()) {
                    logger.log(2, "mediaIcon",
                    "--UI:DynamicStockIconMolecule:  acn, size specified");
                    sizeUnspecified = false;
                } else {
                    logger.log(2, "mediaIcon",
                    "--UI:DynamicStockIconMolecule:  acn, size unspecified");
                    sizeUnspecified = true;
                }
                dsiPanel.redrawMe(curWidth, curHeight, curColorString, 
                    curType, curOrder, curDrilled);
                dsiPanel.repaint();
            }
        }
    }

    /**
     * Inner Class for DynamicStockIconMolecule - canvas that draws the stock icons
     */
    public static class DynamicStockIcon extends JPanel {

        /**
         * startX and startY place the icon's top-left corner 10 pixels in from the panel edge.
         * Every shape in paint is positioned relative to them.
         */
        private int startX, startY;
        private int areaWidth;
        private int areaHeight;

        /**
         * These are unscaled sizes in whole units. paint divides them by scaleFactor and may
         * overwrite them with the size defaults.
         */
        private double width;
        private double height;
        /**
         * A null paperColor means setNewColor did not recognise the color name. paint then fills
         * white and adds the custom color marker.
         */
        private Color paperColor;
        private int type;
        /**
         * The order count is kept as text, so that paint can measure it with FontMetrics and
         * right-align it.
         */
        private String orderCount;
        private int drilled;
        private int panelWidth;
        /**
         * This is the molecule whose scale fields, flags, defaults, logger and rsrc paint reads on
         * every call.
         */
        private final DynamicStockIconMolecule molecule;

        /**
         * Takes the same six drawing values as redrawMe, plus the panel size. panelWidth and
         * frameHeight become areaWidth and areaHeight, the rectangle cleared at the start of each
         * paint.
         */
        public DynamicStockIcon(DynamicStockIconMolecule molecule, 
                double width, double height, String color,
                int typeVal, int orderVal, int drilledVal, int panelWidth, 
                int frameHeight) {

            this.molecule = molecule;
            
            startX = 10;
            startY = 10;

            molecule.logger.log(2, "mediaIcon", 
                "--UI:DynamicStockIcon constructor");

            //set the graphics variables that change
            this.width = width;
            this.height = height;

            //set the new color
            paperColor = setNewColor(color, typeVal);

            // The color was resolved with typeVal before type is stored, because setNewColor uses
            // a lighter table for TRANSPARENCY.
            type = typeVal;

            // A count of 0, the molecule's start value, is stored as "0".
            orderCount = "" + orderVal;

            drilled = drilledVal;

            // These two values bound the background fill that erases the previous drawing.
            areaWidth = panelWidth;
            areaHeight = frameHeight;
        }

        /**
         * Only stores the values and resolves the color; nothing is drawn. Callers follow it with
         * repaint(), as every branch of attrChangeNotify does. It also replaces any defaults that
         * an earlier paint wrote into these fields.
         */
        public void redrawMe(double width, double height, String color,
                int typeVal, int orderVal, int drilledVal) {

            molecule.logger.log(2, "mediaIcon", 
                "--UI:DynamicStockIcon: redrawMe");

            this.width = width;
            this.height = height;
            paperColor = setNewColor(color, typeVal);
            type = typeVal;
            orderCount = "" + orderVal;
            drilled = drilledVal;
        }

        /**
         * Draws in a fixed order: defaults for unspecified values, a background clear, height and
         * width clamping with arrow images, then the outline and shadow for flat types. After that
         * come the type mark or tab shape, drill holes, marker images, and finally the tool tip.
         * Later steps paint over earlier ones, for example the background-colour strokes that trim
         * shadow ends, so reordering them changes the picture.
         */
        public void paint(Graphics graphics) {

            molecule.logger.log(2, "mediaIcon", 
                "--UI:DynamicStockIcon: paint");
            molecule.logger.log(2, "mediaIcon",
                    "--UI:DynamicStockIcon:  sizeUnspecified=" + 
                    molecule.sizeUnspecified);
            molecule.logger.log(2, "mediaIcon",
                    "--UI:DynamicStockIcon:  typeUnspecified=" + 
                    molecule.typeUnspecified);
            molecule.logger.log(2, "mediaIcon",
                "--UI:DynamicStockIcon:  colorUnspecified=" + 
                    molecule.colorUnspecified);
            molecule.logger.log(2, "mediaIcon",
                    "--UI:DynamicStockIcon:  drilledUnspecified=" + 
                    molecule.drilledUnspecified);
            molecule.logger.log(2, "mediaIcon",
                    "--UI:DynamicStockIcon:  preprintedUnspecified=" +
                    molecule.preprintedUnspecified);

            //if anything is unspecified use default values
            boolean anythingUnspecified = false;
            // An unspecified type counts only when pre-printed is also unspecified. A specified
            // "pre-printed" value alone is enough to decide the type.
            boolean preprintUnspecified = false;
            if ((molecule.typeUnspecified) && (molecule.preprintedUnspecified)) {
                preprintUnspecified = true;
            }
            // Defaults are written into this panel's own fields, so they stay in effect for later
            // paints until the next redrawMe replaces them.
            if (molecule.sizeUnspecified || molecule.colorUnspecified || 
                    molecule.drilledUnspecified || preprintUnspecified) {

                anythingUnspecified = true;
                //determine type first since the paper color depends on it
                if (preprintUnspecified && molecule.typeDefault != null) {
                    if (!(molecule.typeDefault.isUnspecified())) {
                        String typeDefault = ((StringPrimitive) molecule.typeDefault).getValue();
                        if ((typeDefault).equals("transparency")) {
                            type = TRANSPARENCY;
                        } else if ((typeDefault).equals("stationery")) {
                            type = NORMAL;
                        } else if ((typeDefault).equals("full-cut-tabs")) {
                            type = FULL_CUT_TAB;
                        } else if ((typeDefault).equals("pre-cut-tabs")) {
                            type = PRE_CUT_TAB;
                        } else { //custom type
                            // A custom default type shows the default order count when one is
                            // specified, for example ORDERED with "4"; otherwise it shows
                            // CUSTOM_UNORDERED.
                            if (molecule.orderDefault != null && !(molecule.orderDefault.isUnspecified())) {
                                type = ORDERED;
                                orderCount = ((IntegerPrimitive)molecule.orderDefault).getValue() + "";
                            } else {
                                type = CUSTOM_UNORDERED;
                            }
                        }
                        
                        //if color is specified, use cel color, otherwise use default below
                        if (!molecule.colorUnspecified) {
                            // A specified colour is resolved again against the default type, so
                            // that a transparency default lightens it.
                            paperColor = setNewColor(molecule.curColorString, type);
                        }
                    } else {
                        // A type default that is itself marked unspecified is drawn as PREPRINTED.
                        type = PREPRINTED;
                    }
                }

                // The colour default is resolved against the type settled above, so a "blue"
                // default on a transparency default gives the light (163, 183, 214) shade.
                if (molecule.colorUnspecified && molecule.colorDefault != null) {
                    String stringValue;
                    stringValue = ((StringPrimitive) molecule.colorDefault).getValue();
                    paperColor = setNewColor(stringValue, type);
                }

                //drill unspecified
                if (molecule.drilledUnspecified && molecule.drillDefault != null) {
                    // The drill default follows the same zero/non-zero rule as the molecule, and
                    // is applied only when the hole-count default exists.
                    if (((IntegerPrimitive) molecule.drillDefault).getValue() == 0) {
                        drilled = NOT_DRILLED;
                    } else {
                        drilled = DRILLED;
                    }
                }

                //fill in size unspecified
                if (molecule.sizeUnspecified) {
                    // Integer division again truncates. With no size default both are 0, which
                    // later falls below the minimum width and height and is drawn enlarged with
                    // the arrow images.
                    width = molecule.xSizeDefault / 100;
                    height = molecule.ySizeDefault / 100;
                }
            }

            //set constants used for drawing
            BasicStroke thickDarkPen = new BasicStroke(2.0f);
            // thickDarkPen draws the 2-pixel shadows. thinPen, with its default square cap, is
            // used for outlines and single-pixel touch-ups.
            BasicStroke thinPen = new BasicStroke(1.0f);
            float[] dash = new float[1];
            dash[0] = 4.0f;
            // This is a 1-pixel pen drawn 4 pixels on and 4 off. It marks the bottom edge of an
            // icon cut off at MAX_HEIGHT.
            BasicStroke dashedThinPen = new BasicStroke(1.0f,
                    BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_MITER,
                    10.0f,
                    dash,
                    0.0f);
            Color black = Color.black;
            Color gray = Color.gray;
            Graphics2D graphics2D = (Graphics2D) graphics;

            //clear the panel from previous draw           
            graphics2D.setPaint(getBackground());
            // Filling the whole area with the background colour first erases the previous icon,
            // arrows and marker images, since this paint does all of its own drawing.
            graphics2D.fill(new Rectangle(0, 0, areaWidth, areaHeight));

            //calculate minimum size of icon based on cut out size
            int minCutTabHeight = molecule.PRECUT_TAB_WIDTH +
                    molecule.PRECUT_TAB_HEIGHT +
                    molecule.PRECUT_TAB_WIDTH -1 
                    - 1 +
                    molecule.PRECUT_TAB_WIDTH + 
                    molecule.PRECUT_TAB_HEIGHT + 
                    molecule.PRECUT_TAB_WIDTH - 1;
            // Both sums are in pixels. minCutTabHeight is 4W + 2H - 3, which is 31 for tab width 5
            // and height 7, the bottom of the second pre-cut tab. fullCutTabHeight is 6W + 3H - 4,
            // which is 47, the bottom of the third tab; only the pre-cut drawing uses it.
            int fullCutTabHeight = molecule.PRECUT_TAB_WIDTH + 
                    molecule.PRECUT_TAB_HEIGHT + 
                    molecule.PRECUT_TAB_WIDTH -1
                    - 1 + 
                    molecule.PRECUT_TAB_WIDTH + 
                    molecule.PRECUT_TAB_HEIGHT + 
                    molecule.PRECUT_TAB_WIDTH +
                    molecule.PRECUT_TAB_WIDTH + 
                    molecule.PRECUT_TAB_HEIGHT + 
                    molecule.PRECUT_TAB_WIDTH - 1
                    - 1;

            //scale the icon height and clamp it to the frame
            int scaledHeight = (int) this.height / molecule.scaleFactor;
            // scaledHeight was computed with the cast applied to this.height before the int
            // division, so 279.0 becomes 279 and then 55. It keeps the unclamped height for the
            // full-cut tab's offset.
            int curHeight = 0;
            boolean tooLong = false;
            molecule.logger.log(2, "mediaIcon", 
                "--UI:DynamicStockIcon:  cur unscaled icon height=" + this.height +
                ", max icon height=" + molecule.MAX_HEIGHT);
            // The comparison uses the unscaled height against MAX_HEIGHT. With MAX_HEIGHT 388, a
            // height of 500 is clamped to 388 / 5 = 77 pixels, and tooLong selects the dashed,
            // cut-off bottom edges.
            if (this.height > molecule.MAX_HEIGHT) {  //icon too tall for the frame, cut it off
                curHeight = molecule.MAX_HEIGHT / molecule.scaleFactor;
                tooLong = true;
            } else {
                curHeight = (int) this.height / molecule.scaleFactor;
            }
            boolean tooShort = false;
            molecule.logger.log(2, "mediaIcon", 
                "--UI:DynamicStockIcon:  cur icon height=" + curHeight + 
                ", min icon height=" + minCutTabHeight);
            // Too-short stock is enlarged to the minimum so that the pre-cut tabs fit. A height of
            // 100 gives 20 pixels, which becomes 31, and the up arrow is drawn 4 pixels below the
            // icon's bottom edge.
            if (curHeight < minCutTabHeight) {  //icon shorter than the minimum, enlarge it
                curHeight = minCutTabHeight;
                tooShort = true;
                // The arrow image is loaded again on every paint through the class's resource
                // lookup, with a path relative to this class's package.
                Image image = new ImageIcon(getClass().getResource("images/UpArrow.png")).getImage();
                int width = image.getWidth(this);
                int height = image.getHeight(this);
                BufferedImage bImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                graphics2D.drawImage(image, startX, startY + curHeight + 4, null);
            }
            FontMetrics fontMetrics = graphics2D.getFontMetrics();
            Font oldFont = graphics2D.getFont();  //remember original font
            String oldFontName = oldFont.getName();
            int oldFontStyle = oldFont.getStyle();
            Font newFont = new Font(oldFontName, oldFontStyle, molecule.fontSize);
            graphics2D.setFont(newFont);
            // The metrics are fetched again after setFont so that the width measurements below and
            // the order-count placement use fontSize rather than the panel's font.
            fontMetrics = graphics2D.getFontMetrics();
            String maxWidthOrderString = "255"; 
            // "255" is the widest count that space is reserved for, so three digits fit beside a
            // pre-cut tab.
            int minOrderCountWidth = fontMetrics.stringWidth(maxWidthOrderString); 

            //add space for:
            int minWidth = molecule.PRECUT_TAB_WIDTH +  //w of pre-cut tab   
                        minOrderCountWidth +    //assume maximum: 255   
                        5;                   //space b/w the #s and tab
            //now compare to actual graphic
            boolean tooWide = false;
            // minWidth is the tab width, plus room for "255", plus a 5-pixel gap. If "255"
            // measures 21 pixels, minWidth is 5 + 21 + 5 = 31, and a width of 215 scales to 43,
            // which passes.
            int scaledWidth = (int) this.width / molecule.scaleFactor;
            int curWidth = scaledWidth;
            molecule.logger.log(2, "mediaIcon", 
                "--UI:DynamicStockIcon:  cur icon width=" + curWidth + 
                ", min icon width=" + minWidth);
           // Despite its name, tooWide is set when the icon is narrower than minWidth. The icon is
           // widened to the minimum, and a left arrow is drawn 4 pixels past its right edge.
           if (curWidth < minWidth) {
                //icon narrower than the minimum, use the minimum width
                curWidth = minWidth;
                tooWide = true;
                
                Image image = new ImageIcon(getClass().getResource("images/LeftArrow.png")).getImage();
                int width = image.getWidth(this);
                int height = image.getHeight(this);
                BufferedImage bImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                graphics2D.drawImage(image, startX + curWidth + 4, startY, null);
            }

            //draw outline of stock area icon
            if (type == TRANSPARENCY ||
                type == NORMAL ||
                type == ORDERED ||
                type == CUSTOM_UNORDERED ||
                type == PREPRINTED) {

                //fill in the area with right color
                if (paperColor == null) {
                    // Only the five flat types reach this block; the two tab types draw their own
                    // shaped outlines below. A null paperColor, from an unlisted color name, is
                    // filled white here and flagged with the custom color image later.
                    graphics2D.setPaint(Color.white);
                } else {
                    graphics2D.setPaint(paperColor);
                }
                // The fill is one pixel larger in each direction because draw of a Rectangle
                // covers x to x + width inclusive, while fill stops one short. This way the colour
                // reaches the outline.
                graphics2D.fill(new Rectangle(startX, startY, curWidth + 1, curHeight + 1));

                //draw thin black outline of icon
                graphics2D.setPaint(black);
                graphics2D.draw(new Rectangle(startX, startY,
                        curWidth, curHeight));

                //draw gray 2px shadow on two sides of icon
                graphics2D.setPaint(gray);
                // The 2-pixel shadow runs down the right side and along the bottom, two pixels
                // outside the outline.
                graphics2D.setStroke(thickDarkPen);
                //paint the long gray line on right if icon is not too long
                if (!tooLong) {
                    graphics2D.draw(new Line2D.Double(startX + curWidth + 2, startY + 1,
                            startX + curWidth + 2, startY + curHeight + 2));
                    graphics2D.draw(new Line2D.Double(startX + 1, startY + curHeight + 2,
                            startX + curWidth + 2, startY + curHeight + 2));
                    // A zero-length line drawn with the square-capped thin pen marks a single
                    // pixel. Here that trims the shadow's top and left ends back to the
                    // background, so the shadow looks offset.
                    graphics2D.setPaint(this.getBackground()); //clear end of line
                    graphics2D.setStroke(thinPen);
                    graphics2D.draw(new Line2D.Double(startX + curWidth + 2, startY,
                            startX + curWidth + 2, startY));  //top of right line
                    graphics2D.draw(new Line2D.Double(startX, startY + curHeight + 2,
                            startX, startY + curHeight + 2));  //left end of bottom line
                } else {   //right gray line doesn't fit, must draw short line
                    // When the icon is cut off, the right shadow stops at the bottom row, and that
                    // row is repainted in the background colour. The dashed pen then redraws it,
                    // showing that the stock continues beyond the picture.
                    graphics2D.draw(new Line2D.Double(startX + curWidth + 2, startY + 1,
                            startX + curWidth + 2, startY + curHeight));
                    graphics2D.setPaint(this.getBackground()); //clear end of line
                    graphics2D.setStroke(thinPen);
                    graphics2D.draw(new Line2D.Double(startX + curWidth + 2, startY,
                            startX + curWidth + 2, startY));  //top of right line
                    graphics2D.draw(new Line2D.Double(startX, startY + curHeight,
                        startX + curWidth + 2, startY + curHeight)); //clear bottom line
                    graphics2D.setPaint(Color.black);
                    graphics2D.setStroke(dashedThinPen);  
                    graphics2D.draw(new Line2D.Double(startX, startY + curHeight,
                        startX + curWidth, startY + curHeight));  //dashed bottom line
                }
            }

            if (type == TRANSPARENCY)     //draw transparency mark
            {
                // The white 2-pixel vertical line sits just inside the left edge, and thin
                // diagonal stripes follow.
                graphics2D.setStroke(thickDarkPen);
                graphics2D.setPaint(Color.white);

                //only draw vertical line for now
                graphics2D.draw(new Line2D.Double(startX + 1 + 1, startY + 1 + 1,
                        startX + 1 + 1, startY + curHeight - 1));

                graphics2D.setStroke(thinPen);
                int tWidth = curWidth - 4;
                // The stripe ends are fixed fractions of tHeight. For curHeight 55, tHeight is 53,
                // giving tdist1 16, tdist2 22, tdist2a 23 and tdist3 53 - 29 = 24.
                int tHeight = curHeight - 2;

                //positions the end of the stripes 
                double tscere = .307;
                double tscore1 = .423;
                double tscore2 = .538;
                // Each stripe runs from the left edge at depth d up to the top edge at x offset d,
                // a 45-degree line. tdist2 and tdist2a are one pixel apart, so they read as one
                // thicker stripe.
                int tdist1 = (int) Math.round(tscere * tHeight);
                int tdist2 = (int) Math.round((tscore1 * tHeight));
                int tdist2a = tdist2 + 1;  //draw thicker stripe
                int tdist3 = tHeight - (int) Math.round((tscore2 * tHeight));

                //draw the four notch lines
                graphics2D.draw(new Line2D.Double(
                        startX + 1 + 1 + 1, startY + tdist1,
                        startX + 1 + 1 + tdist1, startY + 1));

                graphics2D.draw(new Line2D.Double(
                        startX + 1 + 1 + 1, startY + tdist2,
                        startX + 1 + 1 + tdist2, startY + 1));

                graphics2D.draw(new Line2D.Double(
                        startX + 1 + 1 + 1, startY + tdist2a,
                        startX + 1 + 1 + tdist2a, startY + 1));

                // The fourth stripe mirrors the others in the lower-right corner, running from the
                // right edge tdist3 above the bottom to the bottom edge tdist3 in from the right.
                graphics2D.draw(new Line2D.Double(
                        startX + curWidth - 1, startY + (curHeight - tdist3),
                        startX + curWidth - tdist3, startY + curHeight - 1));
            }

            if (type == PREPRINTED) {   //pre-printed

                // The form picture is inset by a fifth of the width on all sides. The same
                // curWidth / 5 is used for the bottom inset, so it does not grow with height.
                graphics2D.setStroke(thinPen);
                graphics2D.setPaint(Color.gray);

                //draw a form layout inside the icon
                int leftx = startX + (curWidth / 5);
                // topy reuses leftx. Because startX and startY are both 10, this puts the form the
                // same distance below the top as it is in from the left.
                int topy = leftx;
                int rightx = startX + (curWidth - (curWidth / 5));
                int boty = startY + (curHeight - (curWidth / 5));  

                // xincr sets both the small box size and the line spacing. For curWidth 43 it is
                // 43 / 9 + 1 = 5, with leftx 18 and rightx 45.
                int xincr = (curWidth / 9) + 1;
                //draw the small box and the line beside it
                graphics2D.draw(new Rectangle(leftx, topy, xincr, xincr));
                graphics2D.draw(new Line2D.Double(leftx + xincr + 4, topy,
                    rightx, topy));
                //draw the second line
                graphics2D.draw(new Line2D.Double(leftx + xincr + 4, topy + xincr,
                    rightx, topy + xincr));
               //draw the large box
                graphics2D.draw(new Rectangle(leftx, topy + xincr + xincr, 
                    rightx - leftx, boty - topy - xincr - xincr));
               //draw the header line of the large box
                graphics2D.draw(new Line2D.Double(leftx, topy + xincr + xincr + xincr,
                    rightx, topy + xincr + xincr + xincr));
                //draw the column line of the large box
                graphics2D.draw(new Line2D.Double(leftx + xincr, topy + xincr + xincr + xincr,
                    leftx + xincr, boty));
            } else if (type == ORDERED) {   //ordered stock shows its order count

                // The count is right-aligned one pixel inside the right edge, with its baseline
                // fontSize + 2 pixels below the top.
                graphics2D.setPaint(Color.black);
                int orderWidth = fontMetrics.stringWidth(orderCount);
                graphics2D.drawString(orderCount, 
                        (startX + curWidth) - orderWidth - 1,
                        startY + molecule.fontSize + 2);
            } else if (type == FULL_CUT_TAB) { //full-cut tab
                //draw cut tab on TR of stock icon
                int tabMarker = 0;
                // This is where the dashed bottom line of a cut-off icon ends by default. The
                // tooLong search below may move it to where the tab's lower bevel meets the
                // visible bottom.
                int fullCutTabX2 = startX + curWidth - molecule.FULLCUT_TAB_SIZE + 1;
                if (tooLong) {
                    // For a cut-off icon, tabMarker pushes the lower bevel down by the hidden
                    // amount, scaledHeight - curHeight. The bevel then falls below the visible
                    // bottom and is later cleared, instead of appearing at the cut.
                    tabMarker = scaledHeight - curHeight;
                }
                // The six points trace the stock with its whole right side as one tab, with both
                // right corners bevelled by FULLCUT_TAB_SIZE. This copy is one pixel larger on the
                // right and bottom so that its fill meets the outline drawn next.
                int[] fullCutTabX = {startX,
                        startX + curWidth - molecule.FULLCUT_TAB_SIZE + 1,
                        startX + curWidth + 1,
                        startX + curWidth + 1,
                        startX + curWidth - molecule.FULLCUT_TAB_SIZE + 1,
                        startX};

                int[] fullCutTabY = {startY,
                            startY,
                            startY + molecule.FULLCUT_TAB_SIZE,
                            startY + curHeight - molecule.FULLCUT_TAB_SIZE + 1 + tabMarker,
                            startY + curHeight + 1 + tabMarker,
                            startY + curHeight + 1 + tabMarker}; 

                // Each shape here is built the same way: moveTo the first point, lineTo each
                // following point, and, for the filled and outlined shapes, closePath back to the
                // start.
                GeneralPath fullCutTab = new GeneralPath(GeneralPath.WIND_EVEN_ODD, fullCutTabX.length);
                fullCutTab.moveTo(fullCutTabX[0], fullCutTabY[0]);

                for (int index = 1; index < fullCutTabX.length; index++) {
                    fullCutTab.lineTo(fullCutTabX[index], fullCutTabY[index]);
                };

                fullCutTab.closePath();

                //fill tab area with paper color
                if (paperColor == null) {
                    graphics2D.setPaint(Color.white);
                } else {
                    graphics2D.setPaint(paperColor);
                }
                // The larger path is filled first and the tighter one outlined on top, matching
                // the flat types' rectangle fill and draw.
                graphics2D.fill(fullCutTab);

                int[] fullCutTabX2a = {startX,
                        startX + curWidth - molecule.FULLCUT_TAB_SIZE,
                        startX + curWidth,
                        startX + curWidth,
                        startX + curWidth - molecule.FULLCUT_TAB_SIZE,
                        startX};

                int[] fullCutTabY2a = {startY,
                            startY,
                            startY + molecule.FULLCUT_TAB_SIZE,
                            startY + curHeight - molecule.FULLCUT_TAB_SIZE + tabMarker,
                            startY + curHeight + tabMarker,
                            startY + curHeight + tabMarker};

                GeneralPath fullCutTab2 = new GeneralPath(GeneralPath.WIND_EVEN_ODD, fullCutTabX2a.length);
                fullCutTab2.moveTo(fullCutTabX2a[0], fullCutTabY2a[0]);

                for (int index = 1; index < fullCutTabX2a.length; index++) {
                    fullCutTab2.lineTo(fullCutTabX2a[index], fullCutTabY2a[index]);
                };

                fullCutTab2.closePath();

                //draw the tab with 1px black outline
                graphics2D.setPaint(black);
                graphics2D.draw(fullCutTab2);

                //find where we need to stop the dashed line if icon is too long
                if (tooLong) {
                    // This walks left along the visible bottom row from the right edge, up to
                    // FULLCUT_TAB_SIZE pixels. It stops at the first point inside the outline path
                    // and ends the dashed line two pixels past it.
                    for (int index = 0; index <= molecule.FULLCUT_TAB_SIZE; index++) {
                        if (fullCutTab2.contains(startX + curWidth - index, startY + curHeight)) {
                            fullCutTabX2 = startX + curWidth - index + 2;
                            break;
                        }
                    }
                }

                //draw 2 px gray shadow on tab
                graphics2D.setPaint(gray);
                // This open path traces the shadow along the top bevel, the right edge and the
                // lower bevel, one pixel outside the outline, and ends at the bottom-left corner.
                int[] fullCutTabX3 = {startX + curWidth - molecule.FULLCUT_TAB_SIZE + 1,
                            startX + curWidth + 1,
                            startX + curWidth + 1,
                            startX + curWidth - molecule.FULLCUT_TAB_SIZE,
                            startX};

                int[] fullCutTabY3 = {startY,
                            startY + molecule.FULLCUT_TAB_SIZE,
                            startY + curHeight - molecule.FULLCUT_TAB_SIZE + tabMarker,
                            startY + curHeight + 1 + tabMarker,
                            startY + curHeight + 1 + tabMarker};

                GeneralPath fullCutTab3 = new GeneralPath(GeneralPath.WIND_EVEN_ODD, fullCutTabX3.length);
                fullCutTab3.moveTo(fullCutTabX3[0], fullCutTabY3[0]);

                for (int index = 1; index < fullCutTabX3.length; index++) {
                    fullCutTab3.lineTo(fullCutTabX3[index], fullCutTabY3[index]);
                };

                graphics2D.draw(fullCutTab3);

                // The second shadow path lies one more pixel out, completing the 2-pixel shadow
                // along the right and bottom.
                int[] fullCutTabX4 = {startX + curWidth + 2,
                        startX + curWidth + 2,
                        startX + curWidth - molecule.FULLCUT_TAB_SIZE,
                        startX + 1};

                int[] fullCutTabY4 = {startY + molecule.FULLCUT_TAB_SIZE + 1,
                            startY + curHeight - molecule.FULLCUT_TAB_SIZE + tabMarker,
                            startY + curHeight + 2 + tabMarker,
                            startY + curHeight + 2 + tabMarker};

                GeneralPath fullCutTab4 = new GeneralPath(GeneralPath.WIND_EVEN_ODD, fullCutTabX4.length);
                fullCutTab4.moveTo(fullCutTabX4[0], fullCutTabY4[0]);

                for (int index = 1; index < fullCutTabX4.length; index++) {
                    fullCutTab4.lineTo(fullCutTabX4[index], fullCutTabY4[index]);
                };

                graphics2D.draw(fullCutTab4);

                //clear the area below the cut off icon and draw a dashed bottom line
                if (tooLong) {
                    // Rectangle takes a width and height, so this band starts at the visible
                    // bottom and is startX + curWidth + 2 wide and startY + curHeight + startY
                    // tall. It erases the lower bevel and shadows pushed down by tabMarker.
                    graphics2D.setPaint(getBackground());
                    graphics2D.fill(new Rectangle(startX, startY + curHeight,
                        startX + curWidth+ 2, startY + curHeight + startY));

                    graphics2D.setPaint(Color.black);
                    graphics2D.setStroke(dashedThinPen);  //to define the bottom of icon
                    graphics2D.draw(new Line2D.Double(startX,
                        startY + curHeight, fullCutTabX2, startY + curHeight));  //dashed bottom line
                }
            } else if (type == PRE_CUT_TAB) { //pre-cut tab
                //draw cut tab on TR of stock icon
                int[] preCutTabX = {startX,
                        startX + curWidth - molecule.PRECUT_TAB_WIDTH - 1 + 1,
                        startX + curWidth + 1,
                        startX + curWidth + 1,
                        startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1,
                        startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1,
                        startX};

                // The outline runs along the top to the first tab's bevel, down the tab, and back
                // inward by the tab width at the notch. It then continues down the inset edge to
                // the bottom. With tab width 5 and height 7, the first tab spans y offsets 0 to 17
                // below startY.
                int[] preCutTabY = {startY,
                            startY,
                            startY + molecule.PRECUT_TAB_WIDTH,
                            startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT,
                            startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH,
                            startY + curHeight + 1,
                            startY + curHeight + 1};

                GeneralPath preCutTab = new GeneralPath(GeneralPath.WIND_EVEN_ODD, preCutTabX.length);
                preCutTab.moveTo(preCutTabX[0], preCutTabY[0]);

                for (int index = 1; index < preCutTabX.length; index++) {
                    preCutTab.lineTo(preCutTabX[index], preCutTabY[index]);
                };

                preCutTab.closePath();

                //fill tab area with paper color
                if (paperColor == null) {
                    graphics2D.setPaint(Color.white);
                } else {
                    graphics2D.setPaint(paperColor);
                }
                // This fills the whole stock shape, including the first tab, with the paper
                // colour, using the one-pixel-larger path.
                graphics2D.fill(preCutTab);

                //draw 1px black outline of stock area
                int[] preCutTabX2 = {startX,
                        startX + curWidth - molecule.PRECUT_TAB_WIDTH - 1 + 1,
                        startX + curWidth,
                        startX + curWidth,
                        startX + curWidth - molecule.PRECUT_TAB_WIDTH,
                        startX + curWidth - molecule.PRECUT_TAB_WIDTH,
                        startX};

                // The outline copy stops at curWidth instead of curWidth + 1. Its notch points are
                // one pixel higher so that the drawn line sits on the filled edge.
                int[] preCutTabY2 = {startY,
                            startY,
                            startY + molecule.PRECUT_TAB_WIDTH,
                            startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT - 1,
                            startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1,
                            startY + curHeight,
                            startY + curHeight};

                GeneralPath preCutTab2 = new GeneralPath(GeneralPath.WIND_EVEN_ODD, preCutTabX2.length);
                preCutTab2.moveTo(preCutTabX2[0], preCutTabY2[0]);

                for (int index = 1; index < preCutTabX2.length; index++) {
                    preCutTab2.lineTo(preCutTabX2[index], preCutTabY2[index]);
                };

                preCutTab2.closePath();

                //draw the tab corners and color the labelstock area
                graphics2D.setPaint(black);
                graphics2D.draw(preCutTab2);

                // This quadrilateral is the second tab hanging out to the right of the inset edge.
                // Its y offsets are 15, 19, 26 and 31 for width 5 and height 7, and the 31 is
                // where minCutTabHeight comes from.
                int[] preCutTabX3 = {startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1,
                            startX + curWidth + 1,
                            startX + curWidth + 1,
                            startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1};

                int[] preCutTabY3 = {startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1,
                            startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 + molecule.PRECUT_TAB_WIDTH - 1,
                            startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 + 
                                        molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT - 1,
                            startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 + 
                                        molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1};

                GeneralPath preCutTabColor = new GeneralPath(GeneralPath.WIND_EVEN_ODD, preCutTabX3.length);
                preCutTabColor.moveTo(preCutTabX3[0], preCutTabY3[0]);

                for (int index = 1; index < preCutTabX3.length; index++) {
                    preCutTabColor.lineTo(preCutTabX3[index], preCutTabY3[index]);
                };
                if (paperColor == null) {
                    graphics2D.setPaint(Color.white);
                } else {
                    graphics2D.setPaint(paperColor);
                }
                graphics2D.fill(preCutTabColor);

                //the icon is tall enough to show the next tab as well
                if (curHeight >= fullCutTabHeight) {
                    // The third tab repeats the second one 15 pixels lower, at offsets 30, 35, 42
                    // and 47. That is why this is drawn only when curHeight reaches
                    // fullCutTabHeight, 47.
                    int[] preCutTabX3a = {startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1,
                        startX + curWidth + 1,
                        startX + curWidth + 1,
                        startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1};

                    int[] preCutTabY3a = {startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT
                                                    + molecule.PRECUT_TAB_WIDTH -1
                                                    - 1 + 
                                                molecule.PRECUT_TAB_WIDTH + 
                                                    molecule.PRECUT_TAB_HEIGHT + 
                                                    molecule.PRECUT_TAB_WIDTH - 1 - 1,
                        startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH -1
                                             - 1 + molecule.PRECUT_TAB_WIDTH + 
                                             molecule.PRECUT_TAB_HEIGHT +
                                              molecule.PRECUT_TAB_WIDTH + 
                                              molecule.PRECUT_TAB_WIDTH - 1-1,
                        startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH -1
                                             - 1 + molecule.PRECUT_TAB_WIDTH + 
                                             molecule.PRECUT_TAB_HEIGHT + 
                                             molecule.PRECUT_TAB_WIDTH + 
                                             molecule.PRECUT_TAB_WIDTH + 
                                             molecule.PRECUT_TAB_HEIGHT - 1 - 1,
                        startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH -1
                                             - 1 + molecule.PRECUT_TAB_WIDTH + 
                                             molecule.PRECUT_TAB_HEIGHT + 
                                             molecule.PRECUT_TAB_WIDTH +
                                              molecule.PRECUT_TAB_WIDTH + 
                                              molecule.PRECUT_TAB_HEIGHT + 
                                              molecule.PRECUT_TAB_WIDTH - 1 - 1};

                    GeneralPath preCutTabColor2 = new GeneralPath(GeneralPath.WIND_EVEN_ODD, preCutTabX3a.length);
                    preCutTabColor2.moveTo(preCutTabX3a[0], preCutTabY3a[0]);

                    for (int index = 1; index < preCutTabX3a.length; index++) {
                        preCutTabColor2.lineTo(preCutTabX3a[index], preCutTabY3a[index]);
                    };
                    if (paperColor == null) {
                        graphics2D.setPaint(Color.white);
                    } else {
                        graphics2D.setPaint(paperColor);
                    }
                    graphics2D.fill(preCutTabColor2);
                } 
                 //outline the first tab
                 int[] preCutTabX3b = {startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1,
                            startX + curWidth,
                            startX + curWidth,
                            startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1};

                 // This open outline of the second tab traces its top bevel, right side and lower
                 // bevel. It is drawn after the fill so that the line stays on top.
                 int[] preCutTabY3b = {startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1,
                            startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 + molecule.PRECUT_TAB_WIDTH - 1,
                            startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 + 
                                        molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT - 1 - 1,
                            startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 + 
                                        molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 - 1};

                GeneralPath preCutTabOutline = new GeneralPath(GeneralPath.WIND_EVEN_ODD, preCutTabX3b.length);
                preCutTabOutline.moveTo(preCutTabX3b[0], preCutTabY3b[0]);

                for (int index = 1; index < preCutTabX3b.length; index++) {
                    preCutTabOutline.lineTo(preCutTabX3b[index], preCutTabY3b[index]);
                };

                graphics2D.setPaint(black);
                graphics2D.draw(preCutTabOutline);
                
                //if the icon is tall enough, outline the next tab too
                if (curHeight >= fullCutTabHeight) {
                    // This is the third tab's outline, with a short vertical stub up to the second
                    // tab's lower bevel, so that the two tabs join.
                    int[] preCutTabX3c = {startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1,
                        startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1,
                        startX + curWidth,
                        startX + curWidth,
                        startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1};

                    int[] preCutTabY3c = {startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT
                                                    + molecule.PRECUT_TAB_WIDTH -1
                                                    - 1 + 
                                                molecule.PRECUT_TAB_WIDTH + 
                                                    molecule.PRECUT_TAB_HEIGHT + 
                                                    molecule.PRECUT_TAB_WIDTH - 1 - 1,
                        startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH -1
                                             - 1 + molecule.PRECUT_TAB_WIDTH + 
                                             molecule.PRECUT_TAB_HEIGHT +
                                              molecule.PRECUT_TAB_WIDTH - 1,
                        startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH -1
                                             - 1 + molecule.PRECUT_TAB_WIDTH + 
                                             molecule.PRECUT_TAB_HEIGHT + 
                                             molecule.PRECUT_TAB_WIDTH + 
                                             molecule.PRECUT_TAB_WIDTH - 1 - 1,
                        startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH -1
                                             - 1 + molecule.PRECUT_TAB_WIDTH + 
                                             molecule.PRECUT_TAB_HEIGHT + 
                                             molecule.PRECUT_TAB_WIDTH + 
                                             molecule.PRECUT_TAB_WIDTH + 
                                             molecule.PRECUT_TAB_HEIGHT - 1 - 1 - 1,
                        startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH -1
                                             - 1 + molecule.PRECUT_TAB_WIDTH + 
                                             molecule.PRECUT_TAB_HEIGHT + 
                                             molecule.PRECUT_TAB_WIDTH + 
                                             molecule.PRECUT_TAB_WIDTH + 
                                             molecule.PRECUT_TAB_HEIGHT + 
                                             molecule.PRECUT_TAB_WIDTH - 1 - 1 - 1 - 1};

                    GeneralPath preCutTabColor3 = new GeneralPath(GeneralPath.WIND_EVEN_ODD, preCutTabX3c.length);
                    preCutTabColor3.moveTo(preCutTabX3c[0], preCutTabY3c[0]);

                    for (int index = 1; index < preCutTabX3c.length; index++) {
                        preCutTabColor3.lineTo(preCutTabX3c[index], preCutTabY3c[index]);
                    };
                    graphics2D.setPaint(black);
                    graphics2D.draw(preCutTabColor3);
                } 

                //draw 2 px gray shadow at top of tab and right side of notch
                graphics2D.setPaint(gray);

                //draw longer shadow past the second tab if the icon is tall enough
                if (curHeight >= fullCutTabHeight) { 

                     // The long shadow follows the right side of the first tab, both later tabs
                     // and the inset edge between them, then runs along the bottom to startX + 1.
                     int[] preCutTabX4a = {startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1,
                                startX + curWidth + 1,
                                startX + curWidth + 1,
                                startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1 + 1,
                                startX + curWidth + 1,
                                startX + curWidth + 1,
                                startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1 + 1,
                                startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1 + 1,
                                startX + curWidth + 1,
                                startX + curWidth + 1,
                                startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1 + 1 - 1,
                                startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1,
                                startX + 1};

                    int[] preCutTabY4a = {startY, 
                                startY + molecule.PRECUT_TAB_WIDTH,
                                startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT - 1,
                                startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1,
                                startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 +
                                            molecule.PRECUT_TAB_WIDTH - 1,
                                startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 +
                                            molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT - 1 - 1,
                                startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 +
                                            molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 - 1,
                                startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 +
                                            molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1,
                                startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 +
                                            molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH +
                                            molecule.PRECUT_TAB_WIDTH - 1 - 1,
                                startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 +
                                            molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH +
                                            molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT - 1 - 1 - 1,
                                startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 +
                                            molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH +
                                            molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 - 1 - 1 + 1,
                                startY + curHeight + 1,
                                startY + curHeight + 1};

                    GeneralPath preCutTabColor4a = new GeneralPath(GeneralPath.WIND_EVEN_ODD, preCutTabX4a.length);
                    preCutTabColor4a.moveTo(preCutTabX4a[0], preCutTabY4a[0]);

                    for (int index = 1; index < preCutTabX4a.length; index++) {
                        preCutTabColor4a.lineTo(preCutTabX4a[index], preCutTabY4a[index]);
                    };
                    
                    graphics2D.draw(preCutTabColor4a);
                } else { //short gray shadow on right of notch
                    // When the third tab is not drawn, the shadow leaves the second tab at its
                    // lower bevel and goes straight down the inset edge to the bottom row.
                    int[] preCutTabX4a = {startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1,
                                startX + curWidth + 1,
                                startX + curWidth + 1,
                                startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1 + 1,
                                startX + curWidth + 1,
                                startX + curWidth + 1,
                                startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1 + 1 - 1,
                                startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1,
                                startX + 1};

                    int[] preCutTabY4a = {startY, 
                                startY + molecule.PRECUT_TAB_WIDTH,
                                startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT - 1,
                                startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1,
                                startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 + molecule.PRECUT_TAB_WIDTH - 1,
                                startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT - 1 - 1,
                                startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 - 1 + 1,
                                startY + curHeight + 1,
                                startY + curHeight + 1};

                    GeneralPath preCutTabColor4a = new GeneralPath(GeneralPath.WIND_EVEN_ODD, preCutTabX4a.length);
                    preCutTabColor4a.moveTo(preCutTabX4a[0], preCutTabY4a[0]);

                    for (int index = 1; index < preCutTabX4a.length; index++) {
                        preCutTabColor4a.lineTo(preCutTabX4a[index], preCutTabY4a[index]);
                    };
                    
                    graphics2D.draw(preCutTabColor4a);
                }

                //add 2 px gray for top side of tab
                int[] preCutTabX5a = {startX + curWidth + 1 + 1,
                        startX + curWidth + 1 + 1,
                        startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1 + 1 + 1};

                // This second shadow line lies one pixel outside the first, along the first tab's
                // right side and lower bevel, making the shadow 2 pixels thick.
                int[] preCutTabY5a = {startY + molecule.PRECUT_TAB_WIDTH + 1,
                            startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT - 1,
                            startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1};

                GeneralPath preCutTabColor5a = new GeneralPath(GeneralPath.WIND_EVEN_ODD, preCutTabX5a.length);
                preCutTabColor5a.moveTo(preCutTabX5a[0], preCutTabY5a[0]);

                for (int index = 1; index < preCutTabX5a.length; index++) {
                    preCutTabColor5a.lineTo(preCutTabX5a[index], preCutTabY5a[index]);
                };

                graphics2D.draw(preCutTabColor5a);

                //the long tab line starts just beneath the angle made by the tab
                if (curHeight >= fullCutTabHeight) {
                    // This outer line belongs to the second tab. Its path starts one pixel below
                    // that tab's top bevel, so it clears the corner where the bevel meets the
                    // notch.
                    int[] preCutTabX5b = {startX + curWidth + 1 + 1,
                        startX + curWidth + 1 + 1,
                        startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1 + 1 + 1,
                        startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1 + 1 + 1};

                    int[] preCutTabY5b = {startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1
                            - 1 + molecule.PRECUT_TAB_WIDTH - 1 + 1,
                        startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 + molecule.PRECUT_TAB_WIDTH
                                             + molecule.PRECUT_TAB_HEIGHT - 1 - 1,
                        startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 + molecule.PRECUT_TAB_WIDTH+ 
                                             molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 - 1,
                        startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1 - 1 + molecule.PRECUT_TAB_WIDTH+ 
                                             molecule.PRECUT_TAB_HEIGHT + molecule.PRECUT_TAB_WIDTH - 1};

                    GeneralPath preCutTabColor5b = new GeneralPath(GeneralPath.WIND_EVEN_ODD, preCutTabX5b.length);
                    preCutTabColor5b.moveTo(preCutTabX5b[0], preCutTabY5b[0]);

                    for (int index = 1; index < preCutTabX5b.length; index++) {
                        preCutTabColor5b.lineTo(preCutTabX5b[index], preCutTabY5b[index]);
                    };

                    graphics2D.draw(preCutTabColor5b);

                    //longer gray shadow past the second tab
                    int[] preCutTabX5c = {startX + curWidth + 1 + 1,
                        startX + curWidth + 1 + 1,
                        startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1 + 1 - 1 + 1,
                        startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1 + 1,
                        startX + 1 + 1};

                    // The last outer line follows the third tab and then turns along the bottom,
                    // two pixels below the icon, back to startX + 2.
                    int[] preCutTabY5c = {startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT
                                                    + molecule.PRECUT_TAB_WIDTH -1
                                                    - 1 + molecule.PRECUT_TAB_WIDTH + 
                                                    molecule.PRECUT_TAB_HEIGHT + 
                                                    molecule.PRECUT_TAB_WIDTH + 
                                                    molecule.PRECUT_TAB_WIDTH - 1 - 1 + 1,
                        startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT
                                                    + molecule.PRECUT_TAB_WIDTH -1
                                                    - 1 + molecule.PRECUT_TAB_WIDTH + 
                                                    molecule.PRECUT_TAB_HEIGHT + 
                                                    molecule.PRECUT_TAB_WIDTH + 
                                                    molecule.PRECUT_TAB_WIDTH + 
                                                    molecule.PRECUT_TAB_HEIGHT - 1 - 1 - 1,
                        startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT
                                                    + molecule.PRECUT_TAB_WIDTH -1
                                                    - 1 + molecule.PRECUT_TAB_WIDTH + 
                                                    molecule.PRECUT_TAB_HEIGHT + 
                                                    molecule.PRECUT_TAB_WIDTH + 
                                                    molecule.PRECUT_TAB_WIDTH + 
                                                    molecule.PRECUT_TAB_HEIGHT + 
                                                    molecule.PRECUT_TAB_WIDTH - 1 - 1 - 1 - 1 + 1,
                        startY + curHeight + 1 + 1,
                        startY + curHeight + 1 + 1};

                    GeneralPath preCutTabColor5c = new GeneralPath(GeneralPath.WIND_EVEN_ODD, preCutTabX5c.length);
                    preCutTabColor5c.moveTo(preCutTabX5c[0], preCutTabY5c[0]);

                    for (int index = 1; index < preCutTabX5c.length; index++) {
                        preCutTabColor5c.lineTo(preCutTabX5c[index], preCutTabY5c[index]);
                    };

                    graphics2D.draw(preCutTabColor5c);
                } else {  //icon not tall, shadow the short area below the tab
                    // In a shorter icon, this outer line drops from the second tab's lower bevel
                    // straight down the inset edge and then along the bottom.
                    int[] preCutTabX5c = {startX + curWidth + 1 + 1,
                        startX + curWidth + 1 + 1,
                        startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1 + 1 + 1,
                        startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1 + 1,
                        startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1 + 1,
                        startX + 1 + 1};

                    int[] preCutTabY5c = {startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT
                                                    + molecule.PRECUT_TAB_WIDTH -1
                                                    - 1 + molecule.PRECUT_TAB_WIDTH - 1 + 1,
                        startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT
                                                    + molecule.PRECUT_TAB_WIDTH -1
                                                    - 1 + molecule.PRECUT_TAB_WIDTH + 
                                                    molecule.PRECUT_TAB_HEIGHT - 1 - 1,
                        startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT
                                                    + molecule.PRECUT_TAB_WIDTH -1
                                                    - 1 + molecule.PRECUT_TAB_WIDTH + 
                                                    molecule.PRECUT_TAB_HEIGHT + 
                                                    molecule.PRECUT_TAB_WIDTH - 1 - 1 - 1,
                        startY + molecule.PRECUT_TAB_WIDTH + molecule.PRECUT_TAB_HEIGHT
                                                    + molecule.PRECUT_TAB_WIDTH -1
                                                    - 1 + molecule.PRECUT_TAB_WIDTH + 
                                                    molecule.PRECUT_TAB_HEIGHT + 
                                                    molecule.PRECUT_TAB_WIDTH -1 - 1,
                        startY + curHeight + 1 + 1,
                        startY + curHeight + 1 + 1};

                    GeneralPath preCutTabColor5c = new GeneralPath(GeneralPath.WIND_EVEN_ODD, preCutTabX5c.length);
                    preCutTabColor5c.moveTo(preCutTabX5c[0], preCutTabY5c[0]);

                    for (int index = 1; index < preCutTabX5c.length; index++) {
                        preCutTabColor5c.lineTo(preCutTabX5c[index], preCutTabY5c[index]);
                    };

                    graphics2D.draw(preCutTabColor5c);
                }

                //draw the order count
                graphics2D.setPaint(black);
                // The count is right-aligned just left of the tab column, so the 31-pixel minimum
                // width keeps "255" off the tab.
                int orderWidth = fontMetrics.stringWidth(orderCount);
                graphics2D.drawString(orderCount,
                        (startX + curWidth) - molecule.PRECUT_TAB_WIDTH - orderWidth - 1,
                        startY + molecule.fontSize + 2);

                // The three rows from the bottom edge to the shadow are repainted in the
                // background colour, then a dashed line is drawn that stops at the inset edge
                // below the tabs.
                if (tooLong) {
                    //clear the bottom shadow
                    graphics2D.setPaint(getBackground());
                    graphics2D.setStroke(thinPen);
                    graphics2D.draw(new Line2D.Double(startX, startY + curHeight,
                        startX +  curWidth + 2, startY + curHeight));
                    graphics2D.draw(new Line2D.Double(startX, startY + curHeight + 1,
                        startX +  curWidth + 2, startY + curHeight + 1));
                    graphics2D.draw(new Line2D.Double(startX, startY + curHeight + 2,
                        startX +  curWidth + 2, startY + curHeight + 2));
                    graphics2D.setPaint(black);
                    graphics2D.setStroke(dashedThinPen);  
                    graphics2D.draw(new Line2D.Double(startX, startY + curHeight,
                        startX + curWidth - molecule.PRECUT_TAB_WIDTH + 1, startY + curHeight));  //dashed bottom line
                }
            }

            // The text antialias hint is switched on for the holes and back off afterwards, so
            // later drawString calls in this paint run with it off.
            if (drilled == DRILLED) {
                graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                //draws 3 holes at quarter positions along the height
                int[] holeX = new int[3];
                holeX[0] = 3;

                int[] holeY = new int[3];
                // The holes sit at the quarter, half and three-quarter heights, one pixel higher,
                // and 3 pixels in from the left edge. For curHeight 55 that gives y offsets 12, 26
                // and 40.
                holeY[0] = (curHeight / 4) - 1;
                holeY[1] = (2 * curHeight / 4) - 1;
                holeY[2] = (3 * curHeight / 4) - 1;

                graphics2D.setPaint(black);
                graphics2D.draw(new Ellipse2D.Double(startX + holeX[0], startY + holeY[0], 2, 2));
                graphics2D.draw(new Ellipse2D.Double(startX + holeX[0], startY + holeY[1], 2, 2));
                graphics2D.draw(new Ellipse2D.Double(startX + holeX[0], startY + holeY[2], 2, 2));
                graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
            // The tool tip is HTML. bufferLength records the prefix length so the code can later
            // tell whether any message line was added.
            StringBuffer toolTipBuffer = new StringBuffer("<html><font face=sansSerifPlain size=2>");
            int bufferLength = toolTipBuffer.length();
            if (anythingUnspecified) {
                molecule.logger.log(2, "mediaIcon",
                    "--UI:DynamicStockIcon:  something is unspecified, show unspecified icon");
                Image image = new ImageIcon(getClass().getResource(
                    "images/UnspecifiedStockAttribute.png")).getImage();
                int width = image.getWidth(this);
                int height = image.getHeight(this);
                BufferedImage bImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                // The unspecified marker is centred vertically on the icon's top edge at x 3,
                // overlapping the top-left corner.
                graphics2D.drawImage(image, 3, startY - (height / 2), null);
                if (molecule.sizeUnspecified) {
                    toolTipBuffer = toolTipBuffer.append(molecule.rsrc.getString("SizeUnspecified") + "<br>");;
                }

                if (molecule.colorUnspecified) {
                    toolTipBuffer = toolTipBuffer.append(molecule.rsrc.getString("ColorUnspecified") + "<br>");;
                }

                // The combined type-and-pre-printed case is reported with the "TypeUnspecified"
                // text, while a type unspecified on its own adds no line.
                if (preprintUnspecified) {
                    toolTipBuffer = toolTipBuffer.append(molecule.rsrc.getString("TypeUnspecified") + "<br>");;
                }
                if (molecule.drilledUnspecified) {
                    toolTipBuffer = toolTipBuffer.append(molecule.rsrc.getString("DrillUnspecified") + "<br>");;
                }
            }

            // Both custom type codes get a marker centred on the bottom-right corner and a
            // "CustomType" line.
            if (type == ORDERED ||
                type == CUSTOM_UNORDERED) {
                molecule.logger.log(2, "mediaIcon", 
                    "--UI:DynamicStockIcon:  type is custom, show custom type icon");
                Image image = new ImageIcon(getClass().getResource(
                    "images/CustomType.png")).getImage();
                int width = image.getWidth(this);
                int height = image.getHeight(this);
                BufferedImage bImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                graphics2D.drawImage(image, startX + curWidth - (width / 2) + 1,
                    startY + curHeight - (height / 2) - 2, null);
                toolTipBuffer = toolTipBuffer.append(molecule.rsrc.getString("CustomType") + "<br>");;
            }

            // An unrecognised colour name gets a marker near the bottom-left corner and a
            // "CustomColor" line.
            if (paperColor == null) {
                molecule.logger.log(2, "mediaIcon", 
                    "--UI:DynamicStockIcon:  color is custom, show custom color icon");
                Image image = new ImageIcon(getClass().getResource(
                    "images/CustomColor.png")).getImage();
                int width = image.getWidth(this);
                int height = image.getHeight(this);
                BufferedImage bImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                graphics2D.drawImage(image, 3, startY + curHeight - (height / 2) - 2, null);
                toolTipBuffer = toolTipBuffer.append(molecule.rsrc.getString("CustomColor") + "<br>");;
            }
            
            //drop the trailing "<br>" or fall back to the default tooltip
            String toolTip;
            // Every added line ends in "<br>", so dropping the last 4 characters removes the
            // trailing break.
            if (toolTipBuffer.length() > bufferLength) {
                toolTip = toolTipBuffer.substring(0, toolTipBuffer.length() - 4);
            } else {
                // With nothing to report, the tool tip falls back to the "CurrentStockSettings"
                // text, without the HTML prefix.
                toolTip = molecule.rsrc.getString("CurrentStockSettings");
            }
            this.setToolTipText(toolTip);
        }

        /**
         * Maps a colour name to the colour drawn for the paper, using a lighter table for
         * TRANSPARENCY. Names are matched exactly, and the name must not be null because equals is
         * called on it. "gray" and "no-color" give the same shade in both tables.
         */
        private Color setNewColor(String colorString, int type) {
            Color c;

            //draw in lighter paper color if transparency
            if (type == TRANSPARENCY) {
                // The transparency table gives muted, lighter versions of the regular colours; for
                // example, "red" gives (214, 163, 163) instead of (255, 0, 0).
                if (colorString.equals("white")) {
                    c = new Color(230, 230, 230);
                } else if (colorString.equals("pink")) {
                    c = new Color(230, 204, 230);
                } else if (colorString.equals("yellow")) {
                    c = new Color(230, 230, 127);
                } else if (colorString.equals("blue")) {
                    c = new Color(163, 183, 214);
                } else if (colorString.equals("green")) {
                    c = new Color(173, 204, 163);
                } else if (colorString.equals("red")) {
                    c = new Color(214, 163, 163);
                } else if (colorString.equals("buff")) {
                    c = new Color(224, 224, 185);
                } else if (colorString.equals("goldenrod")) {
                    c = new Color(219, 202, 142);
                } else if (colorString.equals("ivory")) {
                    c = new Color(227, 224, 215);
                } else if (colorString.equals("gray")) {
                    c = new Color(204, 204, 204);
                } else if (colorString.equals("orange")) {
                    c = new Color(214, 194, 163);
                } else if (colorString.equals("no-color")) {
                    c = new Color(204, 204, 204);
                } else { //unknown color: null marks a custom color
                    // Returning null instead of throwing lets paint fall back to white and add the
                    // custom color marker.
                    c = null;
                }
            } else { //regular
                if (colorString.equals("white")) {
                    c = new Color(255, 255, 255);
                } else if (colorString.equals("pink")) {
                    c = new Color(255, 206, 255);
                } else if (colorString.equals("yellow")) {
                    c = new Color(255, 255, 51);
                } else if (colorString.equals("blue")) {
                    c = new Color(0, 9, 255);
                } else if (colorString.equals("green")) {
                    c = new Color(51, 204, 0);
                } else if (colorString.equals("red")) {
                    c = new Color(255, 0, 0);
                } else if (colorString.equals("buff")) {
                    c = new Color(255, 255, 156);
                } else if (colorString.equals("goldenrod")) {
                    c = new Color(255, 198, 0);
                } else if (colorString.equals("ivory")) {
                    c = new Color(250, 244, 225);
                } else if (colorString.equals("gray")) {
                    c = new Color(204, 204, 204);
                } else if (colorString.equals("orange")) {
                    c = new Color(255, 153, 0);
                } else if (colorString.equals("no-color")) {
                    c = new Color(204, 204, 204);
                } else { //unknown color: null marks a custom color
                    c = null;
                }
            }
            return c;
        }
    }
}
