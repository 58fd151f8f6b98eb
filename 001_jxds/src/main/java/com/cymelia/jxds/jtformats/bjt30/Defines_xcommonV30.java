/*
 * Holds the constant codes used when reading version-3.0 job records, grouped by setting: product,
 * job type, plex, units, stock size, type and color, media index, document type, colors, covers,
 * rotation and more. Most groups are single-bit flags (0x01, 0x02, 0x04, ...), so several can be
 * joined with | and tested with &. Many groups end with a _DEFAULT alias of one member rather than
 * a new bit. The Java type of a group bounds its values: byte groups reach 0x80 only through a
 * cast. CoverV30 and ExceptionsV30 take their constructor defaults for covers, media, plex and
 * rotation from here.
 */
package com.cymelia.jxds.jtformats.bjt30;

/**
 * It contains all the constant defines for the Job Transport.
 */
public final class Defines_xcommonV30 {
    // Define bit fields in unsigned longwords

    public static final int XS_PROD_SOLEIL             = 0x1;
    public static final int XS_PROD_SOLEIL9            = 0x2;
    public static final int XS_PROD_DOCUSP             = 0x4;
    public static final int XS_PROD_DOCUPRINT          = 0x8;
    public static final int XS_PROD_ECPJM              = 0x10;
    public static final int XS_PROD_DTNSJ              = 0x20;
    public static final int XS_PROD_XSHOP              = 0x40;
    public static final int XS_PROD_DOC_CENTRE         = 0x80;  
    /**
     * Zero sets no product bit, so any product mask and-ed with it gives 0.
     */
    public static final int XS_PROD_UNDEFINED          = 0x0;


    /**
     * Product type is a plain int code; only undefined (0) and one type are defined.
     */
    public static final int XS_PTYPE_UNDEFINED	   = 0x0;
    public static final int XS_PTYPE_DOCUTECH	   = 0x1;

    // Job Settings Options

    // Job Type (xs_Legal job types)

    public static final byte XS_JTYPE_STANDARD        = 0x01;  // default
    public static final byte XS_JTYPE_SIGNATURE       = 0x02;  // includes 2 backup
    public static final byte XS_JTYPE_2UP             = 0x04;
    public static final byte XS_JTYPE_2UP_FLIP        = 0x08;
    public static final byte XS_JTYPE_SIGNATURE_CAL   = 0x10;
    public static final byte XS_JTYPE_SIG_PAMPHLET    = 0x20;

    /**
     * A default equals one existing member, so XS_JTYPE_DEFAULT == XS_JTYPE_STANDARD == 0x01 and
     * the two cannot be told apart.
     */
    public static final byte XS_JTYPE_DEFAULT         = (XS_JTYPE_STANDARD);

    // Server Display Options (xs_Legal values)

    public static final byte XS_SVRDISP_PRINT         = 0x01; // also reprint
    public static final byte XS_SVRDISP_SAVE          = 0x02;
    /**
     * Print-and-save is its own bit, 0x04, not XS_SVRDISP_PRINT | XS_SVRDISP_SAVE (0x03), so it
     * must be tested directly.
     */
    public static final byte XS_SVRDISP_PRINTSAVE     = 0x04;

    public static final byte XS_SVRDISP_DEFAULT       = XS_SVRDISP_PRINT;  // print

    // Orientation

    public static final byte XS_ORIENT_PORTRAIT       = 0x01;   // also flipped
    public static final byte XS_ORIENT_LANDSCAPE      = 0x02;   // also flipped
    public static final byte XS_ORIENT_IGNORE         = 0x04;

    public static final byte XS_ORIENT_DEFAULT        = XS_ORIENT_PORTRAIT;  // portrait

    // Plex combine them all

    public static final byte XS_1_SIDED               = 0x01;
    public static final byte XS_2_SIDED               = 0x02;
    public static final byte XS_TUMBLE_DUPLEX         = 0x04;
    public static final byte XS_PLEX_IGNORE           = 0x08;
    public static final byte XS_PLEX_USE_JOB_LEVEL    = 0x10;

    /**
     * Plex flags can be joined: a two-sided tumble setting is XS_2_SIDED | XS_TUMBLE_DUPLEX = 0x02
     * | 0x04 = 0x06. ExceptionsV30 widens XS_1_SIDED into its short imaging field as the default.
     */
    public static final byte XS_PLEX_DEFAULT	    =  XS_1_SIDED;

    // Weight Units

    public static final byte XS_INCHES                   = 0x01;
    public static final byte XS_MILLIMETERS              = 0x02;
    public static final byte XS_WEIGHT_LBS               = 0x04; // For DocuPrint
    public static final byte XS_WEIGHT_GRAMS             = 0x08; // For DocuPrint
    public static final byte XS_UNITS_DEFAULT            = XS_INCHES;
    public static final byte XS_METRIC_UNITS_DEFAULT     = XS_MILLIMETERS;
    /**
     * Unlike the unit flags, 75 is a plain number; it fits a byte because byte constants up to 127
     * need no cast.
     */
    public static final byte XS_WEIGHT_DEFAULT           = 75;   // for Docuprint 75 g/m^2
    /**
     * Length units take 0x01 and 0x02 and weight units 0x04 and 0x08, so the bits never overlap.
     * One of each can be joined, e.g. XS_MILLIMETERS | XS_WEIGHT_GRAMS = 0x0A.
     */
    public static final byte XS_WT_UNITS_DEFAULT         = XS_WEIGHT_GRAMS;

    //XS_STOCKSIZE_xxx may have a flip to indicate LONG or SHORT edge feed
    //
    // Start uninitialized, then proceed with bitmask legal values

    public static final int XS_FIN_NONE                = 0x01;
    public static final int XS_FIN_PORTRAIT            = 0x02;
    public static final int XS_FIN_LANDSCAPE           = 0x04;
    public static final int XS_FIN_DUAL                = 0x08;
    public static final int XS_FIN_BOUND               = 0x10;
    public static final int XS_FIN_SLIPSHEET           = 0x20;  // DCC Only
    public static final int XS_FIN_BOOKLET             = 0x40;  // DCC Only
    public static final int XS_FIN_IGNORE              = 0x80;
    public static final int XS_FIN_CUSTOM              = 0x100;
    public static final int XS_FIN_DUAL_PORTRAIT       = 0x200;

    /**
     * The XS_R_ flags start at 0x400, just above the ten XS_FIN_ bits (0x01 to 0x200), so both
     * sets can share one int without clashing.
     */
    public static final int XS_R_PORTRAIT              = 0x400;
    public static final int XS_R_LANDSCAPE             = 0x800;
    public static final int XS_R_DUAL                  = 0x1000;
    public static final int XS_R_BOUND                 = 0x2000;

    // Collated or uncollated

    public static final int XS_COLLATED               = 0x01;
    public static final int XS_UNCOLLATED             = 0x02;
    public static final int XS_COLLATION_IGNORE       = 0x04;


    // Paper Print Disposition (xs_Legal values)

    public static final short XS_PTRDISP_NORMAL        = 0x01;
    public static final short XS_PTRDISP_PRINTSAVE     = 0x02;
    public static final short XS_PTRDISP_SAVE          = 0x04;
    public static final short XS_PTRDISP_PROOF         = 0x08;
    public static final short XS_PTRDISP_AUTHORIZE     = 0x10;
    public static final short XS_PTRDISP_IGNORE        = 0x20;

    /**
     * Printer and server disposition codes differ for the same meaning (save is 0x04 here but 0x02
     * in XS_SVRDISP_), so the two sets must not be mixed.
     */
    public static final short XS_PTRDISP_DEFAULT       = XS_PTRDISP_NORMAL;

    // Output Destination (xs_Legal)

    // Start w/ low values for unitialized  Socket transport client sets this as a default.

    public static final byte XS_OUTDEST_IGNORE         = 0x01;
    public static final byte XS_OUTDEST_TOP_TRAY	= 0x02;
    public static final byte XS_OUTDEST_STACKER1       = 0x04;
    public static final byte XS_OUTDEST_STACKER2       = 0x08;
    public static final byte XS_OUTDEST_BYPASS         = 0x10;  // DocuTech, Soleil

    /**
     * Here the default is the ignore flag, not a real destination tray.
     */
    public static final byte XS_OUTDEST_DEFAULT	    = XS_OUTDEST_IGNORE;

    // Stock Size

    public static final int    XS_SIZE_8PT5x11 	= 0x01;	  // letter
    /**
     * XS_SIZE_DEFAULT sits among the sizes but adds no bit; it is letter, 0x01.
     */
    public static final int    XS_SIZE_DEFAULT	= XS_SIZE_8PT5x11;
    public static final int    XS_SIZE_8PT5x14 	= 0x02;	  // legal
    public static final int    XS_SIZE_9x11 	= 0x04;
    public static final int    XS_SIZE_17x11 	= 0x08;
    public static final int    XS_SIZE_A4 	        = 0x10;
    public static final int    XS_SIZE_8PT5x13 	= 0x20;
	
    public static final int    XS_SIZE_223x297	= 0x40;   // IGP+
    public static final int    XS_SIZE_A3         	= 0x80;   // A3 size
    public static final int    XS_SIZE_OTHER 	= 0x100;  // Use this value if flex is used.
    public static final int    XS_STOCKSIZE_IGNORE	= 0x200;  // comet, stocker is arbitrator
    public static final int    XS_SIZE_ISO_B4       = 0x400;   // Soleil 50-80
    public static final int    XS_SIZE_JIS_B4       = 0x800;   //ditto
    public static final int    XS_SIZE_4PT125x9PT5  = 0x1000;
    /**
     * The fourteen size bits run without gaps from 0x01 to 0x2000, so any size mask fits in the
     * low 14 bits of an int.
     */
    public static final int    XS_SIZE_110x220      = 0x2000;
	
    // Drill bit definitions

    public static final int    XS_NOT_DRILLED     = 0x01;
    public static final int    XS_DRILLED         = 0x02;
    public static final int    XS_DRILLED_IGNORE	= 0x04;

    public static final int    XS_DRILL_DEFAULT	= XS_NOT_DRILLED;


    // Stock Type

    public static final int	XS_STOCK_STANDARD   = 0x01;  // plain white
    public static final int	XS_STOCK_TRANSPARENCY= 0x02;
    public static final int	XS_STOCK_PRECUT_TAB = 0x04;
    public static final int	XS_STOCK_FULLCUT_TAB= 0x08;

    public static final int	XS_STOCK_OTHER      = 0x10;   // Use this value if flex is used.
    public static final int	XS_STOCKTYPE_IGNORE	= 0x20;  // Comet+, stocker is arbitrator
    public static final int	XS_STOCK_ENVELOPE   = 0x40;  // DocuTech 2.0 and Soleil
    /**
     * XS_STOCK_PREPRINTED, 0x80, is the highest stock type bit defined.
     */
    public static final int    XS_STOCK_PREPRINTED = 0x80;   // Pre-printed stock (DTNSJ)

    public static final int	XS_STOCK_DEFAULT	= XS_STOCK_STANDARD;

    public static final int 	XS_TYPESTOCK_MAX_BIT    = 64;         // max bit in field


    // Precut tab specs

    //Precut tab     		tab position top to bottom
    //  1			 1 1 1
    //  2			2 1 1
    //  3			2 2 1
    //  4			2 1 2

    public static final int    XS_PRECUT_TAB_DEFAULT= 0x03;

    // Stock Color

    public static final int	XS_WHITE		= 0x01;
    public static final int	XS_PINK		        = 0x02;
    public static final int	XS_YELLOW		= 0x04;
    public static final int	XS_BLUE		        = 0x08;
    public static final int	XS_GREEN		= 0x10;
    public static final int	XS_CLEAR		= 0x20;
    public static final int	XS_CUSTOM_COLOR	        = 0x40;
    public static final int	XS_BUFF		        = 0x100;
    public static final int	XS_GOLDENROD	        = 0x200;
    public static final int	XS_COLOR_DEFAULT	= XS_WHITE;

 
    /**
     * This holds the top color bit itself, 0x200 (XS_GOLDENROD), not a count of bits.
     */
    public static final int	XS_COLORSTOCK_MAX_BIT= 0x200;  // max bit in field

    /**
     * XS_STOCKCOLOR_IGNORE takes 0x80, the one bit between XS_CUSTOM_COLOR (0x40) and XS_BUFF
     * (0x100), so the color bits from 0x01 to 0x200 have no gaps.
     */
    public static final int    XS_STOCKCOLOR_IGNORE= 0x80;

    // Media Index
    public static final int XS_MEDIA_MAIN = 0x0;			// Main media index (the one associated with non-exceptions)
    public static final int XS_MEDIA_0 = 0x0;				// 0-9 represent actual stock index + 1 - used for exceptions/covers/inserts
    /**
     * XS_MEDIA_MAIN and XS_MEDIA_0 share 0. From XS_MEDIA_1 on, each value is a single bit
     * doubling per step, so XS_MEDIA_9 is 0x100. CoverV30, ExceptionsV30 and InsertV30 pass raw
     * media values through BJTv30Utils.convertToStockArrayIndex before storing them.
     */
    public static final int XS_MEDIA_1 = 0x1;
    public static final int XS_MEDIA_2 = 0x2;
    public static final int XS_MEDIA_3 = 0x4;
    public static final int XS_MEDIA_4 = 0x8;
    public static final int XS_MEDIA_5 = 0x10;
    public static final int XS_MEDIA_6 = 0x20;
    public static final int XS_MEDIA_7 = 0x40;
    public static final int XS_MEDIA_8 = 0x80;
    public static final int XS_MEDIA_9 = 0x100;
    public static final int XS_MEDIA_DEFAULT = XS_MEDIA_MAIN;

    // Source Document Type

    public static final byte XS_ADOBE_POSTSCRIPT	= 0x01;
    public static final byte XS_XEROX_INTERPRESS	= 0x02;
    public static final byte XS_ASCII	                = 0x04;
    public static final byte XS_TIFF	                = 0x08;
    public static final byte XS_PCL 	                = 0x10;
    public static final byte XS_DOCTYPE_IGNORE	        = 0x20;
    public static final byte XS_PDF 	                = 0x40;  // this bit must be right of the highest
    /**
     * 0x80 is 128, above byte's limit of 127, so the cast stores -128. Widened to int it becomes
     * 0xFFFFFF80, so compare it as a byte, or mask a widened field with 0xFF first.
     */
    public static final byte XS_RDO 	                = (byte) 0x80;

    public static final byte XS_DEFAULT		    = XS_ADOBE_POSTSCRIPT;
	
    public static final byte XS_PDLTYPE_DEFAULT         = XS_ADOBE_POSTSCRIPT;

    /**
     * The default font size is a short value of 10, not a flag.
     */
    public static final short XS_DEFAULT_FONT_SIZE      = (short) 10;

    public static final String XS_DEFAULT_FONT_NAME     = "Courier";

	
    // Highlight Color

    public static final short	XS_HILITE_IGNORE	= 0x01;
    public static final short	XS_HILITE_RED		= 0x02;
    public static final short	XS_HILITE_GREEN		= 0x04;
    public static final short	XS_HILITE_BLUE		= 0x08;
    public static final short	XS_HILITE_CYAN		= 0x10;
    public static final short	XS_HILITE_MAGENTA	= 0x20;
    public static final short	XS_HILITE_YELLOW	= 0x40;
    /**
     * From 0x80 up the values carry a (short) cast. All of them, up to 0x2000 (8192), fit in
     * short's range, so no value changes.
     */
    public static final short	XS_HILITE_BLACK		= (short) 0x80;
    public static final short	XS_HILITE_OTHERCOLOR= (short) 0x100;
    public static final short	XS_HILITE_CARDINAL	= (short) 0x200;
    public static final short	XS_HILITE_ROYAL		= (short) 0x400;
    public static final short	XS_HILITE_RUBY		= (short) 0x800;
    public static final short	XS_HILITE_VIOLET	= (short) 0x1000;
    public static final short	XS_HILITE_BROWN		= (short) 0x2000;

    /**
     * As with most display options, the default is the ignore bit 0x01.
     */
    public static final short	XS_HILITE_DEFAULT	= XS_HILITE_IGNORE;

    // Mismatch resolution

    public static final short 	XS_MISMATCH_IGNORE	= 0x01;
    public static final short 	XS_MISMATCH_HOLD	= 0x02;
    public static final short 	XS_MISMATCH_CANCEL	= 0x04;
    public static final short 	XS_MISMATCH_ALERT	= 0x08;
    public static final short 	XS_MISMATCH_USECURRENT =0x10;


    /**
     * Mismatch handling defaults to the ignore bit, 0x01.
     */
    public static final short 	XS_MISMATCH_DEFAULT	= XS_MISMATCH_IGNORE;

    // Xtraction Color
    public static final short	XS_XTRACTION_IGNORE	        = 0x01;
    /**
     * Extraction colors repeat the highlight color layout exactly, ignore at 0x01 through brown at
     * 0x2000, so a color has the same bit in both sets.
     */
    public static final short	XS_XTRACTION_RED		= 0x02;
    public static final short	XS_XTRACTION_GREEN	        = 0x04;
    public static final short	XS_XTRACTION_BLUE		= 0x08;
    public static final short	XS_XTRACTION_CYAN		= 0x10;
    public static final short	XS_XTRACTION_MAGENTA    = 0x20;
    public static final short	XS_XTRACTION_YELLOW		= 0x40;
    public static final short	XS_XTRACTION_BLACK		= (short) 0x80;
    public static final short	XS_XTRACTION_OTHERCOLOR = (short) 0x100;
    public static final short	XS_XTRACTION_CARDINAL	= (short) 0x200;
    public static final short	XS_XTRACTION_ROYAL		= (short) 0x400;
    public static final short	XS_XTRACTION_RUBY		= (short) 0x800;
    public static final short	XS_XTRACTION_VIOLET	    = (short) 0x1000;
    public static final short	XS_XTRACTION_BROWN		= (short) 0x2000;

    public static final short	XS_XTRACTION_DEFAULT	= XS_XTRACTION_IGNORE;

    // Color Mapping
    public static final short	XS_MAPPING_IGNORE               = 0x01;
    public static final short	XS_MAPPING_PICTORIAL	        = 0x02;
    public static final short	XS_MAPPING_PRESENTATION         = 0x04;
    public static final short	XS_MAPPING_ENTIRE_EMULATION     = 0x08;
    public static final short	XS_MAPPING_ADOBE_LUMINANCE      = 0x10;
    public static final short	XS_MAPPING_PICTORAL_TABLE       = 0x20;
    public static final short	XS_MAPPING_MONOCHROME           = 0x40;
    public static final short	XS_MAPPING_AUTOMATIC         = (short) 0x80;
    public static final short       XS_COLOR_TO_HIGHLIGHT        = (short) 0x100;
    /**
     * Color mapping also defaults to its ignore bit. XS_COLOR_TO_HIGHLIGHT takes the next free
     * bit, 0x100, after XS_MAPPING_AUTOMATIC.
     */
    public static final short	XS_MAPPING_DEFAULT	     = XS_MAPPING_IGNORE;


    // Covers Values
    public static final int	XS_COVERS_NONE				= 0x01;
    /**
     * CoverV30 uses XS_COVERS_NONE (0x01) as the starting coverOption until readCover overwrites
     * it.
     */
    public static final int	XS_COVERS_FRONT_ONLY		= 0x02;
    public static final int	XS_COVERS_BACK_ONLY			= 0x04;
    public static final int	XS_COVERS_FRONT_BACK_SAME	= 0x08;
    public static final int	XS_COVERS_FRONT_BACK_DIFFERENT= 0x10;
    public static final int XS_COVERS_COVERS_IGNORE     = 0x20;
    public static final int     XS_COVERS_DEFAULT			= XS_COVERS_NONE;


    // Covers Print Values
    public static final int XS_COVER_PRINT_NONE	= 0x01;
    public static final int XS_COVER_PRINT_SIDE1	= 0x02;
    public static final int XS_COVER_PRINT_SIDE2	= 0x04;
    /**
     * Both-sides is its own bit, 0x08, not SIDE1 | SIDE2 (0x06), so it must be tested directly.
     */
    public static final int XS_COVER_PRINT_BOTH_SIDES= 0x08;
    public static final int XS_COVER_PRINT_IGNORE	= 0x10;

    public static final int XS_COVER_PRINT_DEFAULT	= XS_COVER_PRINT_NONE;


    // Rotation Values
    public static final short XS_ROTATION_NONE       = 0x01;
    public static final short XS_ROTATION_90	     = 0x02;
    public static final short XS_ROTATION_180	     = 0x04;
    public static final short XS_ROTATION_270	     = 0x08;
    /**
     * No rotation constant equals 0, so ExceptionsV30 defaults to XS_ROTATION_NONE (0x01). A zero
     * read from a record matches none of these flags.
     */
    public static final short XS_ROTATION_CUSTOM	= 0x10;
    public static final short XS_ROTATION_IGNORE	= 0x20;
    public static final short XS_ROTATION_USE_JOB_LEVEL = 0x40;

    public static final short XS_ROTATION_DEFAULT	= XS_ROTATION_NONE;

    // Custom Job Ordering
    public static final int XS_CUSTOM_ORDER_SELECTED     = 0x01;
    public static final int XS_CUSTOM_ORDER_NOTSELECTED	 = 0x02;
    public static final int XS_CUSTOM_ORDER_DEFAULT		 = XS_CUSTOM_ORDER_NOTSELECTED;

    /**
     * Unlike the flags around it, 5 is a plain number and not a single bit.
     */
    public static final int XS_CUSTOM_ORDER_VAL_DEFAULT = 5;


    // Reprint mode
    public static final int	XS_REPRINT_IGNORE		    = 0x01;
    public static final int	XS_REPRINT_NORMAL_TK		= 0x02;
    public static final int	XS_REPRINT_PRT_ON_DMD_TK	= 0x04;
    public static final int	XS_REPRINT_DMD_REPRINT_TK	= 0x08;

    /**
     * The reprint default is XS_REPRINT_NORMAL_TK (0x02), not the ignore bit.
     */
    public static final int	XS_REPRINT_DEFAULT			= XS_REPRINT_NORMAL_TK;


    // Edge Shift settings

    public static final int    XS_EDGE_IGNORE	    = 0x1;  // unused
    public static final int    XS_EDGE_NONE		    = 0x2;
    public static final int    XS_EDGE_STANDARD	    = 0x4;
    /**
     * Edge shift values are single bits from 0x1 to 0x8, with no default defined.
     */
    public static final int    XS_EDGE_CUSTOM		    = 0x8;


    // Stocker Move Settings

    public static final int    XS_REF_EDGE_IGNORE               = 0x1;
    public static final int    XS_REF_EDGE_TOP                  = 0x2;
    public static final int    XS_REF_EDGE_BOTTOM	                = 0x4;
    public static final int    XS_REF_EDGE_TOP_SHORTEDGE	    = 0x8;
    public static final int    XS_REF_EDGE_BOTTOM_SHORTEDGE	    = 0x10;
    public static final int    XS_REF_EDGE_TOP_RIGHTEDGE	    = 0x20;
    /**
     * The seven reference-edge flags run from 0x1 to 0x40 without gaps.
     */
    public static final int    XS_REF_EDGE_BOTTOM_RIGHTEDGE =0x40;


    // Values used by unspecified media attributes bitmap XS_P_UNSPEC_MEDIA_ATTR

    public static final int X_UNSP_X_SHIFT_1	          = 0x00000001;
    public static final int X_UNSP_Y_SHIFT_1	          = 0x00000002;
    public static final int X_UNSP_X_SHIFT_2	          = 0x00000004;
    public static final int X_UNSP_Y_SHIFT_2	          = 0x00000008;
        /**
         * The nine bits 0x01 to 0x100 form the unspecified-attribute bitmap. For example, 0x180
         * means both font name (0x80) and font size (0x100) were left unspecified.
         */
        public static final int X_UNSP_COPIES		= 0x00000010;
        public static final int X_UNSP_SLIPSHEET_MEDIA	= 0x00000020;  // DCC Only
    public static final int X_UNSP_STITCHDISTANCE   	  = 0x00000040;  // DCC Only
    public static final int X_UNSP_FONTNAME   	          = 0x00000080;
    public static final int X_UNSP_FONTSIZE  	          = 0x00000100;
 

    // Values used by unspecified media attributes bitmapped extended XS_P_UNSPEC_MEDIA_ATTR_EXT 
    public static final int X_UNSP_STOCK_WEIGHT   	          = 0x00000001;  // DCC Only

    // Values used by unspecified media attributes bitmapped exception XS_P_UNSPEC_MEDIA_ATTR_XCEPTION 
    public static final int X_UNSP_XCEPTION_X_SHIFT_1	          = 0x00000001;
    public static final int X_UNSP_XCEPTION_Y_SHIFT_1	          = 0x00000002;
    public static final int X_UNSP_XCEPTION_X_SHIFT_2	          = 0x00000004;
    public static final int X_UNSP_XCEPTION_Y_SHIFT_2	          = 0x00000008;
    public static final int X_UNSP_XCEPTION_MEDIA 	          = 0x00000010;
    public static final int X_UNSP_XCEPTION_IMAGING	          = 0x00000020;
    /**
     * The exception bitmap reuses the low bit values with other meanings from 0x10 up: 0x10 is
     * copies in the job-level map but media here. Each bitmap must be read only with its own
     * flags.
     */
    public static final int X_UNSP_XCEPTION_ROT	                  = 0x00000040;

    // Values for the deletesource option
    public static final int XS_DELSRC_IGNORE	= 0x00000001;
    public static final int XS_DELSRC_TRUE		= 0x00000002;
    public static final int XS_DELSRC_FALSE		= 0x00000004;
    /**
     * True and false are separate bits, so a field can hold neither; such a value matches none of
     * the four flags.
     */
    public static final int XS_DELSRC_DIR		= 0x00000008;


    // Values for the Print Pages option
    public static final int XS_PRINT_ALL		= 0x00000001;
    public static final int XS_PRINT_RANGE		= 0x00000002;
    /**
     * Printing all pages is the default; XS_PRINT_RANGE is the only other choice defined.
     */
    public static final int XS_PRINT_PAGES_DEFAULT = XS_PRINT_ALL;

}
