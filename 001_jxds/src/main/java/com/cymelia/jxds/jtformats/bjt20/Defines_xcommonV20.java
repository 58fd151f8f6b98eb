/*
 * Holds the constant codes for V2.0 job ticket fields. Within a group most codes are distinct
 * powers of two, so one field can carry several choices and be tested with a bitwise AND. Each
 * group's DEFAULT is an alias for one of its members. Each group's byte, short or int type sets
 * the range of values it can hold. The record readers compare the fields they decode against these
 * codes, and media flags are turned into indices by BJTv20Utils.convertToStockArrayIndex. Every
 * member is a compile-time constant, so Java copies its value into the classes that use it, such
 * as those switch cases, and they must be recompiled after a change.
 */
package com.cymelia.jxds.jtformats.bjt20;

/**
 * All data structures dealing with V20 job ticket defines.
 */
public final class Defines_xcommonV20 {

  
    /**
     * Product flags take one bit each, from 0x01 to 0x80. XS_PROD_UNDEFINED is 0, meaning no bit
     * is set, so it can only be found by comparing the whole value with 0, never by masking.
     */
    public static final int XS_PROD_SOLEIL       = 0x00000001;
    public static final int XS_PROD_SOLEIL9      = 0x00000002;
    public static final int XS_PROD_DOCUSP       = 0x00000004;
    public static final int XS_PROD_DOCUPRINT    = 0x00000008;
    public static final int XS_PROD_ECPJM        = 0x00000010;
    public static final int XS_PROD_DTNSJ        = 0x00000020;
    public static final int XS_PROD_XSHOP        = 0x00000040;
    public static final int XS_PROD_DOC_CENTRE   = 0x00000080;
    public static final int XS_PROD_UNDEFINED    = 0x00000000;
    
    /* Printer types. */
    public static final int XS_PTYPE_UNDEFINED   = 0x00000000;
    /**
     * Apart from the value 0 for undefined, the printer type group defines a single bit.
     */
    public static final int XS_PTYPE_DOCUTECH    = 0x00000001;
    
    
    /* Job types. */
    public static final byte XS_JTYPE_STANDARD      = 0x01;
    /**
     * Job type bits run from 0x01 to 0x20, all within the positive range of a byte.
     */
    public static final byte XS_JTYPE_SIGNATURE     = 0x02;
    public static final byte XS_JTYPE_2UP           = 0x04;
    public static final byte XS_JTYPE_2UP_FLIP      = 0x08;
    public static final byte XS_JTYPE_SIGNATURE_CAL = 0x10;
    public static final byte XS_JTYPE_SIG_PAMPHLET  = 0x20;
    public static final byte XS_JTYPE_DEFAULT       = XS_JTYPE_STANDARD;

    /* Server Display options. */
    public static final byte XS_SVRDISP_PRINT       = 0x01;
    /**
     * Server display codes are separate bits, so print, save and print-and-save never share a
     * value.
     */
    public static final byte XS_SVRDISP_SAVE        = 0x02;
    public static final byte XS_SVRDISP_PRINTSAVE   = 0x04;
    public static final byte XS_SVRDISP_DEFAULT = XS_SVRDISP_PRINT;

    /* Page orientation. */
    public static final byte XS_ORIENT_PORTRAIT     = 0x01;
    /**
     * Orientation codes are distinct bits, and the default is portrait, 0x01.
     */
    public static final byte XS_ORIENT_LANDSCAPE    = 0x02;
    public static final byte XS_ORIENT_IGNORE       = 0x04;
    public static final byte XS_ORIENT_DEFAULT      = XS_ORIENT_PORTRAIT;

    /* Page layout. */
    public static final byte XS_1_SIDED             = 0x01;
    /**
     * Layout bits 0x01 to 0x10 are all distinct, so the sidedness codes, the ignore code and the
     * job-level code can be told apart with a mask.
     */
    public static final byte XS_2_SIDED             = 0x02;
    public static final byte XS_TUMBLE_DUPLEX       = 0x04;
    public static final byte XS_PLEX_IGNORE         = 0x08;
    public static final byte XS_PLEX_USE_JOB_LEVEL  = 0x10;
    public static final byte XS_PLEX_DEFAULT        = XS_1_SIDED;
    
    /* Units. */
    public static final byte XS_INCHES              = 0x01;
    /**
     * Length units and weight units share one bit space: inches and millimetres take 0x01 and
     * 0x02, pounds and grams take 0x04 and 0x08. A unit byte can therefore be checked against
     * either pair without ambiguity.
     */
    public static final byte XS_MILLIMETERS         = 0x02;
    public static final byte XS_WEIGHT_LBS          = 0x04;
    public static final byte XS_WEIGHT_GRAMS        = 0x08;
    public static final byte XS_UNITS_DEFAULT       = XS_INCHES;
    /**
     * The metric default is a separate alias, so code choosing between inch and metric defaults
     * refers to one of these two names.
     */
    public static final byte XS_METRIC_UNITS_DEFAULT= XS_MILLIMETERS;
    /**
     * Unlike the flags around it, this is a plain magnitude, not a bit; because it is held in a
     * byte, it cannot exceed 127.
     */
    public static final byte XS_WEIGHT_DEFAULT      = 75; /* 75 GSM */
    public static final byte XS_WT_UNITS_DEFAULT    = XS_WEIGHT_GRAMS;
    




    /* Finishing options. */
    public static final int XS_FIN_NONE             = 0x00000001;
    /**
     * Finishing bits run from 0x01 to 0x200.
     */
    public static final int XS_FIN_PORTRAIT         = 0x00000002;
    public static final int XS_FIN_LANDSCAPE        = 0x00000004;
    public static final int XS_FIN_DUAL             = 0x00000008;
    public static final int XS_FIN_BOUND            = 0x00000010;
    public static final int XS_FIN_SLIPSHEET        = 0x00000020;
    public static final int XS_FIN_BOOKLET          = 0x00000040;
    public static final int XS_FIN_IGNORE           = 0x00000080;
    public static final int XS_FIN_CUSTOM           = 0x00000100;
    public static final int XS_FIN_DUAL_PORTRAIT    = 0x00000200;
    
    /* Result Page Format options. */
    public static final int XS_R_PORTRAIT           = 0x00000400;
    /**
     * Result page format bits continue from 0x400 to 0x2000, above the last finishing bit. The two
     * groups never overlap and can share one int mask: XS_FIN_BOUND | XS_R_BOUND is 0x2010.
     */
    public static final int XS_R_LANDSCAPE          = 0x00000800;
    public static final int XS_R_DUAL               = 0x00001000;
    public static final int XS_R_BOUND              = 0x00002000;

    /* Collation options. */
    public static final int XS_COLLATED             = 0x00000001;
    /**
     * Collation codes are ints, although they use only the lowest three bits.
     */
    public static final int XS_UNCOLLATED           = 0x00000002;
    public static final int XS_COLLATION_IGNORE     = 0x00000004;

    /* Job notification options. */
    public static final short XS_PTRDISP_NORMAL     = 0x00000001;
    /**
     * These literals are written as eight-digit hex but still fit a short. Java accepts the
     * narrowing because each is a constant inside the short range.
     */
    public static final short XS_PTRDISP_PRINTSAVE  = 0x00000002;
    public static final short XS_PTRDISP_SAVE       = 0x00000004;
    public static final short XS_PTRDISP_PROOF      = 0x00000008;
    public static final short XS_PTRDISP_AUTHORIZE  = 0x00000010;
    public static final short XS_PTRDISP_IGNORE     = 0x00000020;
    public static final short XS_PTRDISP_DEFAULT    = XS_PTRDISP_NORMAL;

    /* Output destination option. */
    public static final byte XS_OUTDEST_IGNORE      = 0x00000001;
    /**
     * The output destination default is its ignore code, 0x01, not one of the tray or stacker
     * codes.
     */
    public static final byte XS_OUTDEST_TOP_TRAY    = 0x00000002;
    public static final byte XS_OUTDEST_STACKER1    = 0x00000004;
    public static final byte XS_OUTDEST_STACKER2    = 0x00000008;
    public static final byte XS_OUTDEST_BYPASS      = 0x00000010;
    public static final byte XS_OUTDEST_DEFAULT     = XS_OUTDEST_IGNORE; 
    
       
    /* Stock sizes. */
    public static final int XS_SIZE_8PT5x11         = 0x00000001;
    /**
     * The size default is declared among the sizes but equals the first of them, 0x01.
     */
    public static final int XS_SIZE_DEFAULT                             = XS_SIZE_8PT5x11;
    public static final int XS_SIZE_8PT5x14         = 0x00000002;
    public static final int XS_SIZE_9x11            = 0x00000004;
    public static final int XS_SIZE_17x11           = 0x00000008;
    public static final int XS_SIZE_A4              = 0x00000010;
    public static final int XS_SIZE_8PT5x13         = 0x00000020;
    public static final int XS_SIZE_223x297         = 0x00000040;
    public static final int XS_SIZE_A3              = 0x00000080;
    public static final int XS_SIZE_OTHER           = 0x00000100;
    /**
     * The ignore code takes 0x200 within the size sequence, so the named sizes after it continue
     * from 0x400 up to 0x2000.
     */
    public static final int XS_STOCKSIZE_IGNORE     = 0x00000200;
    public static final int XS_SIZE_ISO_B4          = 0x00000400;
    public static final int XS_SIZE_JIS_B4          = 0x00000800;
    public static final int XS_SIZE_4PT125x9PT5     = 0x00001000;
    public static final int XS_SIZE_110x220         = 0x00002000;
    
    



    /* Drill option. */
    public static final int XS_NOT_DRILLED          = 0x00000001;
    /**
     * Drill codes are three separate bits, and the default is the not-drilled code, 0x01.
     */
    public static final int XS_DRILLED              = 0x00000002;
    public static final int XS_DRILLED_IGNORE       = 0x00000004;
    public static final int XS_DRILL_DEFAULT        = XS_NOT_DRILLED;

    /* Stock Type */
    public static final int XS_STOCK_STANDARD       = 0x00000001;
    /**
     * Stock type codes are stored in the int type field of StockV20, whose constructor starts from
     * XS_STOCK_DEFAULT.
     */
    public static final int XS_STOCK_TRANSPARENCY   = 0x00000002;
    public static final int XS_STOCK_PRECUT_TAB     = 0x00000004;
    public static final int XS_STOCK_FULLCUT_TAB    = 0x00000008;
    public static final int XS_STOCK_OTHER          = 0x00000010;
    public static final int XS_STOCKTYPE_IGNORE     = 0x00000020;
    public static final int XS_STOCK_ENVELOPE       = 0x00000040;
    public static final int XS_STOCK_PREPRINTED     = 0x00000080;
    public static final int XS_STOCK_DEFAULT        = XS_STOCK_STANDARD;
    public static final int XS_TYPESTOCK_MAX_BIT    = 0x00000040; 
    
    /**
     * This is a count, not a flag. StockV20 uses it as the default tab order and stores it in a
     * byte field, so it must stay within byte range.
     */
    public static final int XS_PRECUT_TAB_DEFAULT = 3;

    /* Stock Color. */
    public static final int XS_WHITE                = 0x00000001;
    /**
     * The colour bits leave out 0x80 between clear and buff. That bit is used by
     * XS_STOCKCOLOR_IGNORE, declared at the end of the group.
     */
    public static final int XS_PINK                 = 0x00000002;
    public static final int XS_YELLOW               = 0x00000004;
    public static final int XS_BLUE                 = 0x00000008;
    public static final int XS_GREEN                = 0x00000010;
    public static final int XS_CLEAR                = 0x00000020;
    public static final int XS_CUSTOM_COLOR         = 0x00000040;
    public static final int XS_BUFF                 = 0x00000100;
    public static final int XS_GOLDENROD            = 0x00000200;
    public static final int XS_COLOR_DEFAULT        = XS_WHITE;
    /**
     * Equals XS_GOLDENROD, the highest colour bit defined in the group.
     */
    public static final int XS_COLORSTOCK_MAX_BIT   = 0x00000200; 
    public static final int XS_STOCKCOLOR_IGNORE    = 0x00000080;
    
     
    /* Media Options. */
    public static final int XS_MEDIA_MAIN           = 0x00000000;
    /**
     * XS_MEDIA_MAIN and XS_MEDIA_0 are both 0, so media 0 means no bit is set. Media n, for n from
     * 1 to 9, is 1 shifted left by n-1, so XS_MEDIA_5 is 1<<4 = 0x10.
     */
    public static final int XS_MEDIA_0              = 0x00000000;
    public static final int XS_MEDIA_1              = 0x00000001;
    public static final int XS_MEDIA_2              = 0x00000002;
    public static final int XS_MEDIA_3              = 0x00000004;
    public static final int XS_MEDIA_4              = 0x00000008;
    public static final int XS_MEDIA_5              = 0x00000010;
    public static final int XS_MEDIA_6              = 0x00000020;
    public static final int XS_MEDIA_7              = 0x00000040;
    public static final int XS_MEDIA_8              = 0x00000080;
    public static final int XS_MEDIA_9              = 0x00000100;
    /**
     * convertToStockArrayIndex switches on the ten XS_MEDIA_0 to XS_MEDIA_9 values, which are
     * distinct and so form legal cases. XS_MEDIA_MAIN or this default could not be added as cases,
     * because they repeat the value of XS_MEDIA_0.
     */
    public static final int XS_MEDIA_DEFAULT        = XS_MEDIA_MAIN;
    
    
    /* Document Types. */
    public static final byte XS_ADOBE_POSTSCRIPT                 = 0x00000001;
    /**
     * Document type flags are bytes and take the bits from 0x01 to 0x40.
     */
    public static final byte XS_XEROX_INTERPRESS                 = 0x00000002;
    public static final byte XS_ASCII                            = 0x00000004;
    public static final byte XS_TIFF                             = 0x00000008;
    public static final byte XS_PCL                              = 0x00000010;
    public static final byte XS_DOCTYPE_IGNORE                   = 0x00000020;
    public static final byte XS_PDF                              = 0x00000040;
    /**
     * 0x80 is 128, which is outside byte range, so the cast stores -128. Widened to int it becomes
     * 0xFFFFFF80, so compare it with a byte read from the stream, or mask both sides with 0xFF,
     * rather than with an unsigned int.
     */
    public static final byte XS_RDO                              = (byte)0x80;
    /**
     * The PDL type default below is cast from this byte, so both defaults are 0x01.
     */
    public static final byte XS_DEFAULT                          = XS_ADOBE_POSTSCRIPT;
    
    /* PDL data types. */
    public static final byte XS_PDLTYPE_DEFAULT     = (byte) XS_DEFAULT;



    /* Default Font Name and Size */
    public static final short XS_DEFAULT_FONT_SIZE = 10;
    /**
     * The font name and size defaults are plain values, not flags.
     */
    public static final String XS_DEFAULT_FONT_NAME = "Courier";


    /* Highlight color options. */
    public static final short XS_HILITE_IGNORE      = 0x00000001;
    /**
     * The highlight colour bits reach 0x2000, well below the short maximum of 0x7FFF.
     */
    public static final short XS_HILITE_RED         = 0x00000002;
    public static final short XS_HILITE_GREEN       = 0x00000004;
    public static final short XS_HILITE_BLUE        = 0x00000008;
    public static final short XS_HILITE_CYAN        = 0x00000010;
    public static final short XS_HILITE_MAGENTA     = 0x00000020;
    public static final short XS_HILITE_YELLOW      = 0x00000040;
    public static final short XS_HILITE_BLACK       = 0x00000080;
    public static final short XS_HILITE_OTHERCOLOR  = 0x00000100;
    public static final short XS_HILITE_CARDINAL    = 0x00000200;
    public static final short XS_HILITE_ROYAL       = 0x00000400;
    public static final short XS_HILITE_RUBY        = 0x00000800;
    public static final short XS_HILITE_VIOLET      = 0x00001000;
    public static final short XS_HILITE_BROWN       = 0x00002000;
    public static final short XS_HILITE_DEFAULT     = XS_HILITE_IGNORE;

    /* Highlight color mismatch options. */
    public static final short XS_MISMATCH_IGNORE    = 0x00000001;
    /**
     * Mismatch codes are single bits, and the default is the ignore code, 0x01.
     */
    public static final short XS_MISMATCH_HOLD      = 0x00000002;
    public static final short XS_MISMATCH_CANCEL    = 0x00000004;
    public static final short XS_MISMATCH_ALERT     = 0x00000008;
    public static final short XS_MISMATCH_USECURRENT= 0x00000010;
    public static final short XS_MISMATCH_DEFAULT   = XS_MISMATCH_IGNORE;

    /* Highlight color extraction options. */
    public static final short XS_XTRACTION_IGNORE      = 0x00000001;
    /**
     * Extraction codes repeat the highlight codes bit for bit, from ignore at 0x01 to brown at
     * 0x2000, so a given number names the same colour in either field.
     */
    public static final short XS_XTRACTION_RED         = 0x00000002;
    public static final short XS_XTRACTION_GREEN       = 0x00000004;
    public static final short XS_XTRACTION_BLUE        = 0x00000008;
    public static final short XS_XTRACTION_CYAN        = 0x00000010;
    public static final short XS_XTRACTION_MAGENTA     = 0x00000020;
    public static final short XS_XTRACTION_YELLOW      = 0x00000040;
    public static final short XS_XTRACTION_BLACK       = 0x00000080;
    public static final short XS_XTRACTION_OTHERCOLOR  = 0x00000100;
    public static final short XS_XTRACTION_CARDINAL    = 0x00000200;
    public static final short XS_XTRACTION_ROYAL       = 0x00000400;
    public static final short XS_XTRACTION_RUBY        = 0x00000800;
    public static final short XS_XTRACTION_VIOLET      = 0x00001000;
    public static final short XS_XTRACTION_BROWN       = 0x00002000;
    public static final short XS_XTRACTION_DEFAULT     = XS_XTRACTION_IGNORE;

    /* Spot color mapping options. */
    public static final short XS_MAPPING_IGNORE             = 0x00000001;
    /**
     * These mapping codes are the values described for the imaging field of ExceptionsV20.
     */
    public static final short XS_MAPPING_PICTORIAL          = 0x00000002; /* DocuTech CMYK device */
    public static final short XS_MAPPING_PRESENTATION       = 0x00000004; /* ISO color standard */
    public static final short XS_MAPPING_ENTIRE_EMULATION   = 0x00000008; /* Adobe emulation */
    public static final short XS_MAPPING_ADOBE_LUMINANCE    = 0x00000010; /* Adobe luminance */
    public static final short XS_MAPPING_PICTORAL_TABLE     = 0x00000020; /* DocuTech CMYK device, table approach */
    public static final short XS_MAPPING_MONOCHROME         = 0x00000040; /* DocuTech monochrome device */
    public static final short XS_MAPPING_AUTOMATIC          = 0x00000080; /* to be determined by Xerox SPC */
    /**
     * Continues the same bit sequence as the mapping codes, at 0x100.
     */
    public static final short XS_COLOR_TO_HIGHLIGHT         = 0x00000100; /* as is putting colors to highlight */
    public static final short XS_MAPPING_DEFAULT            = XS_MAPPING_IGNORE;
    
    
    /* Cover Options */
    public static final int XS_COVERS_NONE                      = 0x00000001;
    /**
     * Cover codes are ints, but CoverV20 stores the option in a short and the front and back
     * choices in bytes. This compiles because each constant fits those ranges.
     */
    public static final int XS_COVERS_FRONT_ONLY                = 0x00000002;
    public static final int XS_COVERS_BACK_ONLY                 = 0x00000004;
    public static final int XS_COVERS_FRONT_BACK_SAME           = 0x00000008;
    public static final int XS_COVERS_FRONT_BACK_DIFFERENT      = 0x00000010;
    public static final int XS_COVERS_COVERS_IGNORE             = 0x00000020;
    public static final int XS_COVERS_DEFAULT                   = XS_COVERS_NONE;

    /* Cover Printing Options */
    public static final int XS_COVER_PRINT_NONE                 = 0x00000001;
    /**
     * Cover print codes end at 0x10, so they fit the byte fields frontCover and backCover.
     */
    public static final int XS_COVER_PRINT_SIDE1                = 0x00000002;
    public static final int XS_COVER_PRINT_SIDE2                = 0x00000004;
    public static final int XS_COVER_PRINT_BOTH_SIDES           = 0x00000008;
    public static final int XS_COVER_PRINT_IGNORE               = 0x00000010;
    public static final int XS_COVER_PRINT_DEFAULT              = XS_COVER_PRINT_NONE;

    /* Page rotation options. */
    public static final short XS_ROTATION_NONE                  = 0x00000001;
    public static final short XS_ROTATION_90                    = 0x00000002;
    public static final short XS_ROTATION_180                   = 0x00000004;
    public static final short XS_ROTATION_270                   = 0x00000008;
    /**
     * When this code is chosen, the angle in degrees is carried separately in the customRotation
     * field of ExceptionsV20.
     */
    public static final short XS_ROTATION_CUSTOM                = 0x00000010;
    public static final short XS_ROTATION_IGNORE                = 0x00000020;
    public static final short XS_ROTATION_USE_JOB_LEVEL         = 0x00000040;
    public static final short XS_ROTATION_DEFAULT               = XS_ROTATION_NONE;
    
    
    /* Custom collation options. */
    public static final int XS_CUSTOM_ORDER_SELECTED        = 0x00000001;
    public static final int XS_CUSTOM_ORDER_NOTSELECTED     = 0x00000002;
    /**
     * The custom order default is the not-selected code, 0x02, not the first member of the group.
     */
    public static final int XS_CUSTOM_ORDER_DEFAULT         = XS_CUSTOM_ORDER_NOTSELECTED;
    /**
     * This is a count of exceptions, not a flag. StockV20 uses it as the default customOrder.
     */
    public static final int XS_CUSTOM_ORDER_VAL_DEFAULT     = 5;   /* 5 exceptions */

    /* Reprint options. */
    public static final int XS_REPRINT_IGNORE           = 0x00000001; /* Use server default for reprint token */
    public static final int XS_REPRINT_NORMAL_TK        = 0x00000002; /* Normal (trapped) */
    public static final int XS_REPRINT_PRT_ON_DMD_TK    = 0x00000004; /* Print On Demand */
    public static final int XS_REPRINT_DMD_REPRINT_TK   = 0x00000008; /* Demand Reprint */
    /**
     * Unlike most groups, the reprint default is the normal code, 0x02, not the ignore code, 0x01.
     */
    public static final int XS_REPRINT_DEFAULT          = XS_REPRINT_NORMAL_TK;

    /* Edge Erase Options */
    public static final int XS_EDGE_IGNORE              = 0x00000001;
    /**
     * Edge erase codes and the reference edge codes below both start at 0x01, so the same number
     * means different things depending on which field holds it.
     */
    public static final int XS_EDGE_NONE                = 0x00000002;
    public static final int XS_EDGE_STANDARD            = 0x00000004;
    public static final int XS_EDGE_CUSTOM              = 0x00000008;
    
    /**
     * Reference edge codes run from 0x01 to 0x40, one bit per edge choice.
     */
    public static final int XS_REF_EDGE_IGNORE          = 0x00000001;
    public static final int XS_REF_EDGE_TOP             = 0x00000002;
    public static final int XS_REF_EDGE_BOTTOM          = 0x00000004;
    public static final int XS_REF_EDGE_TOP_SHORTEDGE   = 0x00000008;
    public static final int XS_REF_EDGE_BOTTOM_SHORTEDGE= 0x00000010;
    public static final int XS_REF_EDGE_TOP_RIGHTEDGE   = 0x00000020;
    public static final int XS_REF_EDGE_BOTTOM_RIGHTEDGE= 0x00000040;

    /* Bit list for selecting unspecified options */
    public static final int X_UNSP_X_SHIFT_1            = 0x00000001;
    /**
     * Each bit marks one job-level option as unspecified. The bits combine, so X_UNSP_COPIES |
     * X_UNSP_FONTNAME is 0x90.
     */
    public static final int X_UNSP_Y_SHIFT_1            = 0x00000002;
    public static final int X_UNSP_X_SHIFT_2            = 0x00000004;
    public static final int X_UNSP_Y_SHIFT_2            = 0x00000008;
    public static final int X_UNSP_COPIES               = 0x00000010;
    public static final int X_UNSP_SLIPSHEET_MEDIA      = 0x00000020;
    public static final int X_UNSP_STITCHDISTANCE       = 0x00000040;
    public static final int X_UNSP_FONTNAME             = 0x00000080;
    /**
     * Font size is the highest job-level bit, so the list fits in the low 9 bits of an int.
     */
    public static final int X_UNSP_FONTSIZE             = 0x00000100;
    
    /* Bit list for selecting unspecified options in exceptions */
    public static final int X_UNSP_STOCK_WEIGHT         = 0x00000001;
    public static final int X_UNSP_XCEPTION_X_SHIFT_1   = 0x00000001;
    /**
     * The exception bits reuse the values of the job-level list, so a mask must be read with the
     * list that matches its field. 0x02 is a Y shift in both lists, but 0x10 means copies at job
     * level and media in an exception.
     */
    public static final int X_UNSP_XCEPTION_Y_SHIFT_1   = 0x00000002;
    public static final int X_UNSP_XCEPTION_X_SHIFT_2   = 0x00000004;
    public static final int X_UNSP_XCEPTION_Y_SHIFT_2   = 0x00000008;
    public static final int X_UNSP_XCEPTION_MEDIA       = 0x00000010;
    public static final int X_UNSP_XCEPTION_IMAGING     = 0x00000020;
    public static final int X_UNSP_XCEPTION_ROT         = 0x00000040;
    

    
    /* Delete Source file options. */
    public static final int XS_DELSRC_IGNORE               = 0x00000001;
    /**
     * Delete-source codes are four separate bits; this group declares no default alias.
     */
    public static final int XS_DELSRC_TRUE                 = 0x00000002;
    public static final int XS_DELSRC_FALSE                = 0x00000004;
    public static final int XS_DELSRC_DIR                  = 0x00000008;
 
    public static final int XS_PRINT_ALL                   = 0x00000001;
    public static final int XS_PRINT_RANGE                 = 0x00000002;
    /**
     * The print-pages default is all pages, 0x01, and the range code is the only other choice.
     */
    public static final int XS_PRINT_PAGES_DEFAULT         = XS_PRINT_ALL;

}
