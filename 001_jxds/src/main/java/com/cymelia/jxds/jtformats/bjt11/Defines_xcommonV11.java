/*
 * Holds the numeric codes for a version 1.1 job ticket, one group per ticket field. In most groups
 * each choice takes its own bit, and some groups add a default or an ignore code. Other classes in
 * the package read these constants directly: StockV11 takes its starting color, type, size, tab,
 * unit and drill values from here, and BJTv11Utils turns the media selectors into array indices.
 * Groups are typed byte, short or int, and a value that does not fit its declared type needs an
 * explicit cast, as XS_RDO shows.
 */
package com.cymelia.jxds.jtformats.bjt11;

/**
 * Defines values used throughout the BJT V11 specification.
 */
public final class Defines_xcommonV11 {

  /* Workflow Delivery values types */
    public static final int XS_PROD_SOLEIL          = 0x0001; // Soleil
    /**
     * With the value above it, the eight workflow values each take one distinct bit from 0x0001 to
     * 0x0080, so all fit in the low byte; XS_PROD_UNDEFINED below sets no bit at all.
     */
    public static final int XS_PROD_SOLEIL9         = 0x0002; // Soleil 9
    public static final int XS_PROD_DOCUSP          = 0x0004; // DocuSP
    public static final int XS_PROD_DOCUPRINT       = 0x0008; // DocuPrint
    public static final int XS_PROD_ECPJM           = 0x0010; // ECP/JM
    public static final int XS_PROD_DTNSJ           = 0x0020; // DocuTech N/SJ
    public static final int XS_PROD_XSHOP           = 0x0040; // Xshop
    public static final int XS_PROD_DOC_CENTRE      = 0x0080; // Document Centre
    /**
     * Not defined for BJTs
     */
    public static final int XS_PROD_UNDEFINED       = 0x0000; // do not define

    /**
     * Not defined for BJTs
     */
    public static final int XS_PTYPE_UNDEFINED = 0;

    /**
     * Output Job Ticket Type values.
     */
    public static final int XS_PTYPE_DOCUTECH = 1;


    // Job types.
    public static final byte XS_JTYPE_STANDARD         = 0x0001;
    /**
     * With XS_JTYPE_STANDARD these job types are single bits 0x01 to 0x20 held in a byte, leaving
     * one more bit, 0x40, before the next one, 0x80, would need a (byte) cast as XS_RDO does.
     */
    public static final byte XS_JTYPE_SIGNATURE        = 0x0002;
    public static final byte XS_JTYPE_2UP              = 0x0004;
    public static final byte XS_JTYPE_2UP_FLIP         = 0x0008;
    public static final byte XS_JTYPE_SIGNATURE_CAL    = 0x0010;
    public static final byte XS_JTYPE_SIG_PAMPHLET     = 0x0020;

    /**
     * Same value as XS_JTYPE_STANDARD, so a stored 0x01 reads as both the default and the standard
     * type.
     */
    public static final byte XS_JTYPE_DEFAULT          = 0x0001;


    // Server disposition: print, save, print and save.
    public static final byte XS_SVRDISP_PRINT          = 0x01;
    /**
     * Dispositions are separate bits, so print-and-save has its own bit 0x04 rather than being
     * PRINT | SAVE, which would be 0x03; XS_SVRDISP_DEFAULT repeats the print value.
     */
    public static final byte XS_SVRDISP_SAVE           = 0x02;
    public static final byte XS_SVRDISP_PRINTSAVE      = 0x04;
    public static final byte XS_SVRDISP_DEFAULT        = 0x01;


    // Job orientation.
    public static final byte XS_ORIENT_PORTRAIT        = 0x01;     
    /**
     * Orientation bits start at 0x01 with portrait, and XS_ORIENT_DEFAULT below repeats that
     * portrait value.
     */
    public static final byte XS_ORIENT_LANDSCAPE       = 0x02;
    public static final byte XS_ORIENT_IGNORE          = 0x04;          
    
    /**
     * Default value.
     */
    public static final byte XS_ORIENT_DEFAULT         = 0x01;

        
    // Simplex/duplex mode.
    public static final byte XS_1_SIDED                = 0x01;              
    /**
     * Plex values are single bits 0x01 to 0x10, with tumble duplex, ignore and job-level each on
     * their own bit.
     */
    public static final byte XS_2_SIDED                = 0x02;              
    public static final byte XS_TUMBLE_DUPLEX          = 0x04;                
    public static final byte XS_PLEX_IGNORE            = 0x08;          
    /**
     * XS_PLEX_DEFAULT below takes the one-sided value 0x01.
     */
    public static final byte XS_PLEX_USE_JOB_LEVEL     = 0x10;     
    
    /**
     * Default value.
     */
    public static final byte XS_PLEX_DEFAULT           = 0x01;           

       
    // Inches/millimeters units.
    public static final byte XS_INCHES                 = 0x01;
    /**
     * Length units and weight units share one bit space, 0x01 and 0x02 for length and 0x04 and
     * 0x08 for weight, so one byte can carry one of each without overlap.
     */
    public static final byte XS_MILLIMETERS            = 0x02;
    /**
     * Weight measured in pounds.
     */
    public static final byte XS_WEIGHT_LBS             = 0x04;
    /**
     * Measured in grams per square meter.
     */
    public static final byte XS_WEIGHT_GRAMS           = 0x08;

    /**
     * Same value as XS_INCHES; StockV11 starts dispStockUnits with it.
     */
    public static final byte XS_UNITS_DEFAULT          = 0x01;  

    //  IF XS_UNITS_DEFAULT IS INCHES, THEN XS_METRIC_UNITS_DEFAULT  MUST BE MILLIMETERS.
    public static final byte XS_METRIC_UNITS_DEFAULT   = 0x02;  


    // Default weight.
    public static final byte XS_WEIGHT_DEFAULT         = 0x4b; 

    // Default weight units is Grams/Square meter.
    public static final byte XS_WT_UNITS_DEFAULT       = 0x08;


    // Finisher assignments.
    public static final int XS_FIN_NONE            = 0x0001;
    /**
     * Finisher choices run as single bits from 0x0001 up to 0x2000 for XS_R_BOUND; the none choice
     * is a set bit rather than zero, so a zero field matches none of them.
     */
    public static final int XS_FIN_PORTRAIT        = 0x0002;
    public static final int XS_FIN_LANDSCAPE       = 0x0004;
    public static final int XS_FIN_DUAL            = 0x0008;
    public static final int XS_FIN_BOUND           = 0x0010;
    public static final int XS_FIN_SLIPSHEET       = 0x0020;
    public static final int XS_FIN_BOOKLET         = 0x0040;
    public static final int XS_FIN_IGNORE          = 0x0080;
    public static final int XS_FIN_CUSTOM          = 0x0100;  
    public static final int XS_FIN_DUAL_PORTRAIT   = 0x0200;
    public static final int XS_R_PORTRAIT          = 0x0400;
    public static final int XS_R_LANDSCAPE         = 0x0800;
    public static final int XS_R_DUAL              = 0x1000;
    public static final int XS_R_BOUND             = 0x2000;
        

    // Collation modes.
    public static final int XS_COLLATED            = 0x0001;  
    /**
     * The three collation values are separate bits 0x01, 0x02 and 0x04, and this group has no
     * default constant.
     */
    public static final int XS_UNCOLLATED          = 0x0002;
    public static final int XS_COLLATION_IGNORE    = 0x0004; 


    // Exception page disposition.
    public static final short XS_PTRDISP_NORMAL        = 0x0001; 
    /**
     * Exception-page dispositions are shorts; XS_PTRDISP_DEFAULT repeats the normal value 0x0001.
     */
    public static final short XS_PTRDISP_PRINTSAVE     = 0x0002;             
    public static final short XS_PTRDISP_SAVE          = 0x0004;              
    public static final short XS_PTRDISP_PROOF         = 0x0008;              
    public static final short XS_PTRDISP_AUTHORIZE     = 0x0010;
    public static final short XS_PTRDISP_IGNORE        = 0x0020;
    public static final short XS_PTRDISP_DEFAULT       = 0x0001;


    // Output device destination.
    public static final byte XS_OUTDEST_IGNORE         = 0x01;              
    /**
     * Output destination bits run 0x01 to 0x10; here the lowest bit is the ignore choice, and
     * XS_OUTDEST_DEFAULT repeats it.
     */
    public static final byte XS_OUTDEST_TOP_TRAY       = 0x02;            
    public static final byte XS_OUTDEST_STACKER1       = 0x04;            
    public static final byte XS_OUTDEST_STACKER2       = 0x08;            
    public static final byte XS_OUTDEST_BYPASS         = 0x10;

    public static final byte XS_OUTDEST_DEFAULT        = 0x01;


    // Paper sizes
    public static final int XS_SIZE_8PT5x11     = 0x0001;  
    /**
     * XS_SIZE_DEFAULT repeats the value above it, and StockV11 starts its size field with it.
     */
    public static final int XS_SIZE_DEFAULT     = 0x0001;
    public static final int XS_SIZE_8PT5x14     = 0x0002;
    public static final int XS_SIZE_9x11        = 0x0004;
    public static final int XS_SIZE_17x11       = 0x0008;
    public static final int XS_SIZE_A4          = 0x0010;
    public static final int XS_SIZE_8PT5x13     = 0x0020;
    public static final int XS_SIZE_223x297     = 0x0040;
    public static final int XS_SIZE_A3          = 0x0080;
    public static final int XS_SIZE_OTHER       = 0x0100;
    /**
     * The ignore code takes bit 0x0200 in the middle of the sizes, so the sizes after it continue
     * at 0x0400.
     */
    public static final int XS_STOCKSIZE_IGNORE = 0x0200; 
    public static final int XS_SIZE_ISO_B4      = 0x0400;
    public static final int XS_SIZE_JIS_B4      = 0x0800;
    public static final int XS_SIZE_4PT125x9PT5 = 0x1000;
    /**
     * Highest paper size bit; the group is int, so further bits need no cast.
     */
    public static final int XS_SIZE_110x220     = 0x2000;

    
    // Drilled/not drilled hole punch indication.
    public static final int XS_NOT_DRILLED      = 0x0001;        
    public static final int XS_DRILLED          = 0x0002;
    public static final int XS_DRILLED_IGNORE   = 0x0004; 

    /**
     * StockV11 keeps drilled in a byte; this int constant 0x0001 fits the byte range, so Java
     * narrows it there without a cast.
     */
    public static final int XS_DRILL_DEFAULT    = 0x0001;

    // Stock types: standard, transparency, tab.
    public static final int XS_STOCK_STANDARD       = 0x0001;  
    /**
     * Stock types are single bits 0x0001 to 0x0080, with the other and ignore choices placed
     * between the tab and envelope bits; XS_STOCK_DEFAULT repeats the standard value.
     */
    public static final int XS_STOCK_TRANSPARENCY   = 0x0002;
    public static final int XS_STOCK_PRECUT_TAB     = 0x0004;
    public static final int XS_STOCK_FULLCUT_TAB    = 0x0008;
    public static final int XS_STOCK_OTHER          = 0x0010; 
    public static final int XS_STOCKTYPE_IGNORE     = 0x0020; 
    public static final int XS_STOCK_ENVELOPE       = 0x0040; 
    public static final int XS_STOCK_PREPRINTED     = 0x0080; 
    public static final int XS_STOCK_DEFAULT        = 0x0001;
    public static final int XS_TYPESTOCK_MAX_BIT    = 0x0040;

    // Precut tab style to use on precut tabbed stock
    public static final int XS_PRECUT_TAB_DEFAULT   = 0x0003;


    // Stock color.
    public static final int XS_WHITE              = 0x0001;  
    /**
     * Color bits run 0x0001 to 0x0200; the ignore code, declared last, fills the 0x0080 gap
     * between custom and buff.
     */
    public static final int XS_PINK               = 0x0002;
    public static final int XS_YELLOW             = 0x0004;
    public static final int XS_BLUE               = 0x0008;
    public static final int XS_GREEN              = 0x0010;
    public static final int XS_CLEAR              = 0x0020; 
    public static final int XS_CUSTOM_COLOR       = 0x0040; 
    public static final int XS_BUFF               = 0x0100; 
    public static final int XS_GOLDENROD          = 0x0200; 
    public static final int XS_COLOR_DEFAULT      = 0x0001;
    public static final int XS_COLORSTOCK_MAX_BIT = 0x0200;     // This should be set to the largest value
    public static final int XS_STOCKCOLOR_IGNORE  = 0x0080; 


    // Media-by-page selectors.
    public static final int XS_MEDIA_MAIN      = 0x0000;  
    /**
     * XS_MEDIA_MAIN, XS_MEDIA_0 and XS_MEDIA_DEFAULT are all zero, so the main media is the
     * absence of any selector bit.
     */
    public static final int XS_MEDIA_0         = 0x0000;                 
    /**
     * XS_MEDIA_1 to XS_MEDIA_8 are bits 0x0001 to 0x0080, and BJTv11Utils maps them to indices 1
     * to 8; for example XS_MEDIA_4, 0x0008, becomes 4.
     */
    public static final int XS_MEDIA_1         = 0x0001;                 
    public static final int XS_MEDIA_2         = 0x0002;                 
    public static final int XS_MEDIA_3         = 0x0004;                 
    public static final int XS_MEDIA_4         = 0x0008;                 
    public static final int XS_MEDIA_5         = 0x0010;                 
    public static final int XS_MEDIA_6         = 0x0020;                 
    public static final int XS_MEDIA_7         = 0x0040;                 
    public static final int XS_MEDIA_8         = 0x0080;
    /**
     * XS_MEDIA_9 is the only selector above the low byte, and BJTv11Utils has no case for it, so
     * it maps to index 0 there.
     */
    public static final int XS_MEDIA_9         = 0x0100;                 

    public static final int XS_MEDIA_DEFAULT   = 0x0000;


    /* Document types */
    public static final byte XS_ADOBE_POSTSCRIPT = 0x01;
    /**
     * Document types are byte bits 0x01 to 0x80, with bit 0x20 taken by the ignore code declared
     * after them.
     */
    public static final byte XS_XEROX_INTERPRESS = 0x02;
    public static final byte XS_ASCII            = 0x04;
    public static final byte XS_TIFF             = 0x08;
    public static final byte XS_PCL              = 0x10;

    /**
     * NOT DEFINED IN THE XCOMMON.
     */
    public static final byte XS_DOCTYPE_IGNORE   = 0x20;   

    /**
     * The next bit, 0x80, is above the byte maximum of 127, so XS_RDO needs a (byte) cast and
     * holds -128 as a signed byte.
     */
    public static final byte XS_PDF              = 0x40;

    /**
     * NOT DEFINED IN THE XCOMMON.
     */
    public static final byte XS_RDO              = (byte) 0x80;
    
    /**
     * XS_DEFAULT and XS_PDLTYPE_DEFAULT both hold the first document type, 0x01; ExceptionsV11
     * also uses XS_DEFAULT as its initial imaging byte.
     */
    public static final byte XS_DEFAULT          = 0x01;
   
    public static final byte XS_PDLTYPE_DEFAULT  = 0x01;


    /* Default font size. */
    public static final short XS_DEFAULT_FONT_SIZE = 10;

    /* Default font name. */
    public static final String XS_DEFAULT_FONT_NAME = "Courier";


    // Highlight color values
    public static final short XS_HILITE_IGNORE     = 0x0001;
    /**
     * Highlight colors are short bits from 0x0001, the ignore choice, up to 0x2000; a short holds
     * one more bit, 0x4000, before 0x8000 would need a cast.
     */
    public static final short XS_HILITE_RED        = 0x0002;
    public static final short XS_HILITE_GREEN      = 0x0004;
    public static final short XS_HILITE_BLUE       = 0x0008;
    public static final short XS_HILITE_CYAN       = 0x0010;
    public static final short XS_HILITE_MAGENTA    = 0x0020;
    public static final short XS_HILITE_YELLOW     = 0x0040;
    public static final short XS_HILITE_BLACK      = 0x0080;
    public static final short XS_HILITE_OTHERCOLOR = 0x0100;
    public static final short XS_HILITE_CARDINAL   = 0x0200;
    public static final short XS_HILITE_ROYAL      = 0x0400;
    public static final short XS_HILITE_RUBY       = 0x0800;
    public static final short XS_HILITE_VIOLET     = 0x1000;
    public static final short XS_HILITE_BROWN      = 0x2000;

    /**
     * Defaults to the ignore bit.
     */
    public static final short XS_HILITE_DEFAULT    = 0x0001;


    // Media availability mismatch behavior
    public static final short XS_MISMATCH_IGNORE   = 0x0001;
    /**
     * Mismatch behaviors are single bits 0x0001 to 0x0010; XS_MISMATCH_DEFAULT repeats the ignore
     * value.
     */
    public static final short XS_MISMATCH_HOLD     = 0x0002;
    public static final short XS_MISMATCH_CANCEL   = 0x0004;
    public static final short XS_MISMATCH_ALERT    = 0x0008;
    public static final short XS_MISMATCH_USECURRENT = 0x0010;

    public static final short XS_MISMATCH_DEFAULT  = 0x0001;


    // color EXTRACTION values
    public static final short XS_XTRACTION_IGNORE     = 0x0001;
    /**
     * Extraction colors use the same bit for the same color as the highlight group, for example
     * red is 0x0002 in both, so one numeric value names the same color in either field.
     */
    public static final short XS_XTRACTION_RED        = 0x0002;
    public static final short XS_XTRACTION_GREEN      = 0x0004;
    public static final short XS_XTRACTION_BLUE       = 0x0008;
    public static final short XS_XTRACTION_CYAN       = 0x0010;
    public static final short XS_XTRACTION_MAGENTA    = 0x0020;
    public static final short XS_XTRACTION_YELLOW     = 0x0040;
    public static final short XS_XTRACTION_BLACK      = 0x0080;
    public static final short XS_XTRACTION_OTHERCOLOR = 0x0100;
    public static final short XS_XTRACTION_CARDINAL   = 0x0200;
    public static final short XS_XTRACTION_ROYAL      = 0x0400;
    public static final short XS_XTRACTION_RUBY       = 0x0800;
    public static final short XS_XTRACTION_VIOLET     = 0x1000;
    public static final short XS_XTRACTION_BROWN      = 0x2000;

    /**
     * Default is the ignore bit, as for highlight.
     */
    public static final short XS_XTRACTION_DEFAULT    = 0x0001;



    // Color Mapping values
    public static final short XS_MAPPING_IGNORE          = 0x0001;
    /**
     * Mapping choices are single bits 0x0001 to 0x0080, and XS_COLOR_TO_HIGHLIGHT continues the
     * sequence at 0x0100 in the same short space.
     */
    public static final short XS_MAPPING_PICTORIAL       = 0x0002;
    public static final short XS_MAPPING_PRESENTATION    = 0x0004;
    public static final short XS_MAPPING_ENTIRE_EMULATION = 0x0008;
    public static final short XS_MAPPING_ADOBE_LUMINANCE = 0x0010;
    public static final short XS_MAPPING_PICTORAL_TABLE  = 0x0020;
    public static final short XS_MAPPING_MONOCHROME      = 0x0040;
    public static final short XS_MAPPING_AUTOMATIC       = 0x0080;

    // value to reduce other color to highlight color
    public static final short XS_COLOR_TO_HIGHLIGHT      = 0x0100;  
    /**
     * Default is the ignore bit 0x0001.
     */
    public static final short XS_MAPPING_DEFAULT         = 0x0001;

    // Filled covers values (for V11 value).
    public static final int XS_COVERS_NONE                        = 0x0001;
    /**
     * Cover choices take one bit each, 0x0001 to 0x0020; the default repeats the no-covers value.
     */
    public static final int XS_COVERS_FRONT_ONLY                  = 0x0002;
    public static final int XS_COVERS_BACK_ONLY                   = 0x0004;
    public static final int XS_COVERS_FRONT_BACK_SAME             = 0x0008;
    public static final int XS_COVERS_FRONT_BACK_DIFFERENT        = 0x0010;
    public static final int XS_COVERS_COVERS_IGNORE               = 0x0020; // ignore covers.
    public static final int XS_COVERS_DEFAULT                     = 0x0001;


    // Cover printing controls V11
    public static final int XS_COVER_PRINT_NONE                  = 0x0001;  // no printing on covers
    /**
     * Cover print bits run 0x0001 to 0x0010; both sides has its own bit 0x0008 rather than SIDE1 |
     * SIDE2, which would be 0x0006.
     */
    public static final int XS_COVER_PRINT_SIDE1                 = 0x0002;
    public static final int XS_COVER_PRINT_SIDE2                 = 0x0004;
    public static final int XS_COVER_PRINT_BOTH_SIDES            = 0x0008;
    public static final int XS_COVER_PRINT_IGNORE                = 0x0010;
    public static final int XS_COVER_PRINT_DEFAULT               = 0x0001;


    // Image rotation values.
    public static final short XS_ROTATION_NONE      = 0x0001;
    /**
     * Rotation choices are short bits 0x0001 to 0x0040; the default is the no-rotation value.
     */
    public static final short XS_ROTATION_90        = 0x0002;
    public static final short XS_ROTATION_180       = 0x0004;
    public static final short XS_ROTATION_270       = 0x0008;
    public static final short XS_ROTATION_CUSTOM    = 0x0010;
    public static final short XS_ROTATION_IGNORE    = 0x0020;  
    public static final short XS_ROTATION_USE_JOB_LEVEL = 0x0040;
    public static final short XS_ROTATION_DEFAULT   = 0x0001;  

   
    // custom imaging order.
    public static final int XS_CUSTOM_ORDER_SELECTED      = 0x0001;
    /**
     * Selected and not selected are bits 0x0001 and 0x0002; the default below is not selected.
     */
    public static final int XS_CUSTOM_ORDER_NOTSELECTED   = 0x0002;

    public static final int XS_CUSTOM_ORDER_DEFAULT       = 0x0002;
    /**
     * Unlike the other values of this group, 5 sets two bits, 0x4 and 0x1, so it is not one of the
     * flag choices.
     */
    public static final int XS_CUSTOM_ORDER_VAL_DEFAULT   = 0x0005;


    /**
     * Reprint choices are bits 0x0001 to 0x0008; here the default is the second bit, the normal
     * value, not the ignore bit.
     */
    public static final int XS_REPRINT_IGNORE               = 0x0001;
    public static final int XS_REPRINT_NORMAL_TK            = 0x0002;
    public static final int XS_REPRINT_PRT_ON_DMD_TK        = 0x0004;    
    public static final int XS_REPRINT_DMD_REPRINT_TK       = 0x0008;
    public static final int XS_REPRINT_DEFAULT              = 0x0002;

  
    /* Staple/Stitch edge values */
    public static final int XS_EDGE_IGNORE                  = 0x0001;  
    /**
     * Edge values are bits 0x0001 to 0x0008, with no default constant.
     */
    public static final int XS_EDGE_NONE                    = 0x0002;
    public static final int XS_EDGE_STANDARD                = 0x0004;  
    public static final int XS_EDGE_CUSTOM                  = 0x0008;  

  
    /* Location of staple or stitch edge relative to 
       the top and right edges of the paper. */
    public static final int XS_REF_EDGE_IGNORE                  = 0x0001;  
    /**
     * Reference edge values are bits 0x0001 to 0x0040, ignore first, with no default constant.
     */
    public static final int XS_REF_EDGE_TOP                     = 0x0002;
    public static final int XS_REF_EDGE_BOTTOM                  = 0x0004;  
    public static final int XS_REF_EDGE_TOP_SHORTEDGE           = 0x0008;  
    public static final int XS_REF_EDGE_BOTTOM_SHORTEDGE        = 0x0010;   
    public static final int XS_REF_EDGE_TOP_RIGHTEDGE           = 0x0020;
    public static final int XS_REF_EDGE_BOTTOM_RIGHTEDGE        = 0x0040;  


    // Bit values in X_UNSPEC_FIELDS.
    public static final int X_UNSP_X_SHIFT_1            = 0x0001;
    /**
     * These eight bits take 0x0001 to 0x0080; X_UNSP_STOCK_WEIGHT below restarts at 0x0001 for the
     * extension field, so a bit test only means something against the field its constant belongs
     * to.
     */
    public static final int X_UNSP_Y_SHIFT_1            = 0x0002;
    public static final int X_UNSP_X_SHIFT_2            = 0x0004;
    public static final int X_UNSP_Y_SHIFT_2            = 0x0008;
    public static final int X_UNSP_COPIES               = 0x0010;
    public static final int X_UNSP_SLIPSHEET_MEDIA      = 0x0020;
    public static final int X_UNSP_STITCHDISTANCE       = 0x0040;
    public static final int X_UNSP_FONTNAME             = 0x0080;

    /*********************************************************
	  Note: If new unspecified fields are added, they should 
	  utilize the following ordering scheme rather than the
	  previous.  This will allow for easier future expansion.
	**********************************************************/

    // 
    // Extensions to XS_UNSP_FIELDS  
    //
    //   extUnspecFields   SET BIT INDICATES THAT A FIELD IS 
    //                     NOT SELECTED FOR PROCESSING
    //****************************************

    public static final int X_UNSP_STOCK_WEIGHT         = 0x0001; 


    //**************************************************
    //                 xtras
    //      tag exception specific information
    //**************************************************

    public static final int X_UNSP_XCEPTION_X_SHIFT_1            = 0x0001;
    /**
     * Exception bits also restart at 0x0001, and their first four sit in the same positions as the
     * shift bits of X_UNSP_FIELDS, but they describe a separate field.
     */
    public static final int X_UNSP_XCEPTION_Y_SHIFT_1            = 0x0002;
    public static final int X_UNSP_XCEPTION_X_SHIFT_2            = 0x0004;
    public static final int X_UNSP_XCEPTION_Y_SHIFT_2            = 0x0008;
    public static final int X_UNSP_XCEPTION_MEDIA                = 0x0010; 
    public static final int X_UNSP_XCEPTION_IMAGING              = 0x0020;
    public static final int X_UNSP_XCEPTION_ROT                  = 0x0040;    


	// Name file options, used in name files only
	public static final int XS_DELSRC_IGNORE	= 0x0001;		// Delete Source Files After Processing?
	/**
	 * Deletion choices are bits 0x0001 to 0x0008, with no default constant.
	 */
	public static final int XS_DELSRC_TRUE		= 0x0002;
	public static final int XS_DELSRC_FALSE		= 0x0004;
	public static final int XS_DELSRC_DIR	    = 0x0008;

    /**
     * Print-all and print-range are bits 0x0001 and 0x0002; XS_PRINT_PAGES_DEFAULT repeats
     * print-all.
     */
    public static final int XS_PRINT_ALL 		= 0x0001;
    public static final int XS_PRINT_RANGE 		= 0x0002;

    /**
     * For Name Files
     */
    public static final int XS_PRINT_PAGES_DEFAULT = 0x0001;
        


}
