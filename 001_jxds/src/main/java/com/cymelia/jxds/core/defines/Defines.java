/*
 * Holds integer and string constants shared across the program, with no behaviour of its own: node
 * kinds, boolean aliases, result and event codes, error codes grouped by numeric range, and string
 * keys. Callers pass these values around as plain ints or strings and compare them against the
 * named fields, so each name keeps its meaning only while its value stays unchanged and distinct
 * from the others in its group. Positive codes from 100 up report outcomes and events. Zero is
 * used both as a node kind and as a success result. Negative codes fall in bands of a hundred by
 * area.
 */
package com.cymelia.jxds.core.defines;

public final class Defines {

    /**
     * Node kinds take the values 0 to 3; NULL_NODE shares the value 0 with SUCCESSFULL below, so
     * an int alone cannot tell which of the two sets it came from and must be read in the context
     * that produced it.
     */
    public static final int NULL_NODE = 0;
    public static final int CONTAINER_NODE = 1;
    public static final int VALUE_NODE = 2;
    public static final int COMPOUND_NODE = 3;

    /**
     * Named aliases for true and false so flags read by meaning; AVAILABLE and SELECTED are the
     * same value, as are UNAVAILABLE and UNSELECTED, so comparing against either pair gives the
     * same result.
     */
    public static final boolean UNAVAILABLE = false;
    public static final boolean AVAILABLE = true;
    
    public static final boolean UNSELECTED = false;
    public static final boolean SELECTED = true;

    public static final int DEFINE_OID = 20;

    public static final int OPERATION_PASSED = 100;
    public static final int OPERATION_FAILED = 101;
    public static final int OPERATION_CANCELLED = 102;
    public static final int OPERATION_PASSED_WITH_WARN = 103;
    public static final int ALL_REQUESTED_JOBS_CANCELLED_OR_REMOVED = 107;
    public static final int SOME_JOBS_CANCELLED_OR_REMOVED = 108;

    /**
     * Submit events put start and percent first, then the same four outcomes as OPERATION_PASSED
     * through OPERATION_PASSED_WITH_WARN in the same order, each 12 higher; for example
     * OPERATION_CANCELLED 102 plus 12 gives SUBMIT_CANCELLED 114.
     */
    public static final int SUBMIT_START = 110;
    public static final int SUBMIT_PERCENT = 111;
    public static final int SUBMIT_PASSED = 112;
    public static final int SUBMIT_FAILED = 113;
    public static final int SUBMIT_CANCELLED = 114;
    public static final int SUBMIT_PASSED_WITH_WARN = 115;

    /**
     * Event groups start on multiples of ten from 120 to 190, and values within a group run on by
     * one, for example DOCUMENT_ADDED 150 then UNKNOWN_DOC_ID 151, or JOBTICKET_SELECTED 190 then
     * its save results 191 and 192.
     */
    public static final int ATTRIBUTE_CHANGED = 120;
    public static final int PRINTER_SELECTED = 130;
    public static final int PRINTER_STATUS_AVAIL = 131;

    public static final int UNKNOWN_JOB_ID = 140;
    public static final int DOCUMENT_ADDED = 150;
    public static final int UNKNOWN_DOC_ID = 151;
    public static final int RANGE_ADDED = 160;
    public static final int UNKNOWN_RANGE_ID = 161;
    public static final int CHECK_ERRORS = 170;


    public static final int UNKNOWN_ID = 180;
    public static final int UNKNOWN_HANDLE = 181;

    public static final int JOBTICKET_SELECTED = 190;
    public static final int JOBTICKET_SAVE_PASSED = 191;
    public static final int JOBTICKET_SAVE_FAILED = 192;
    
    /**
     * Three evaluation families share the pattern passed, failed, completed with errors: job
     * ticket 195 to 197, printer 198 to 200 and job validation 201 to 203, so the outcome is the
     * value minus the family's first value, as in 199 minus 198 giving 1 for failed.
     */
    public static final int JOBTICKET_EVAL_PASSED = 195;
    public static final int JOBTICKET_EVAL_FAILED = 196;
    public static final int JOBTICKET_EVAL_COMPLETED_WITH_ERRORS = 197;

    public static final int PRINTER_EVAL_PASSED = 198;
    public static final int PRINTER_EVAL_FAILED = 199;
    public static final int PRINTER_EVAL_COMPLETED_WITH_ERRORS = 200;

    public static final int VALIDATE_JOB_PASSED = 201;
    public static final int VALIDATE_JOB_FAILED = 202;
    public static final int VALIDATE_JOB_COMPLETED_WITH_ERRORS = 203;

    /**
     * Conflict results use 205 and 206 for whether any conflicts were found and 207 and 208 for
     * whether a conflict was resolved.
     */
    public static final int CONFLICTS_FOUND = 205;
    public static final int NO_CONFLICTS_FOUND = 206;
    public static final int CONFLICT_RESOLVED = 207;
    public static final int CONFLICT_NOT_RESOLVED = 208;

    /**
     * Success is 0, which lies outside both the positive result codes and the negative error
     * bands, so a test for zero picks it out among these codes.
     */
    public static final int SUCCESSFULL = 0;

    /**
     * Results from 210 to 217 cover attributes, subscriptions, notifications and events; in the
     * two attribute pairs the _SUBMIT variant is one below the plain one, as in 212 and 213.
     */
    public static final int IGNORED_OR_SUBSTITUTED_ATTRIBUTES_SUBMIT = 210;
    public static final int IGNORED_OR_SUBSTITUTED_ATTRIBUTES = 211;
    public static final int CONFLICTING_ATTRIBUTES_SUBMIT = 212;
    public static final int CONFLICTING_ATTRIBUTES = 213;
    public static final int IGNORED_SUBSCRIPTIONS = 214;
    public static final int IGNORED_NOTIFICATIONS = 215;
    public static final int TOO_MANY_EVENTS = 216;
    public static final int BUT_CANCEL_SUBSCRIPTION = 217;

    /**
     * Local file errors run downward from -900; ATTR_OR_LIST_IS_NULL at -906 continues the same
     * band although it is not a file error.
     */
    public static final int NULL_FILE_NAME = -900;
    public static final int BAD_FILE_PATH = -901;
    public static final int PATH_NOT_TO_FILE = -902;
    public static final int FILE_OPEN_ERROR = -903;
    public static final int FILE_READ_ERROR = -904;
    public static final int FILE_WRITE_ERROR = -905;

    public static final int ATTR_OR_LIST_IS_NULL = -906;

    // Status-code results
    // ==============
    // Any url related
    public static final int BAD_PRINTER_URL = -800;
    /**
     * URL, stream and printer access errors continue down from BAD_PRINTER_URL; NOT_ACCEPTING_JOBS
     * here at -814 is a different value from NOT_ACCEPTING_JOBS_0x0506 at -886, so a check must
     * use the constant the producing code returns.
     */
    public static final int OPEN_URL_ERR = -801;
    public static final int OPEN_OUTPUT_STREAM_ERR = -802;
    public static final int WRITE_OUTPUT_STREAM_ERR = -803;
    public static final int READ_INPUT_STREAM_ERR = -804;
    public static final int CLOSE_STREAM_ERR = -805;
    public static final int OPEN_INPUT_STREAM_ERR = -806;
    public static final int RULES_NOT_LOADED = -807;
    public static final int BAD_PRINTER_NAME_ERR = -808;
    
    // other errors  from printer

    public static final int JOB_FAILED_AT_SERVER = -809;  // server has no details

    // more errors
    public static final int UNKNOWN_PRINTER = -810;
    public static final int LOGIN_REQUIRED = -811;
    public static final int LOGIN_FAILED = -812;
    public static final int BAD_PRINTER_HANDLE = -813;
    public static final int NOT_ACCEPTING_JOBS = -814;
    public static final int PRINTER_CREATE_ERR = -815;
    public static final int PRINTER_COMM_ERR = -816;

    // IPP stack errors:

    public static final int IPP_OUT_OF_RANGE = -824;          // IPP stack out of range return
    public static final int IPP_STACK_ERROR = -825;           // IPP stack detected an error return
    public static final int IPP_MW_ERROR = -826;	          // IPP Stack returned OK but MW problem
    public static final int STATUS_UNKNOWN = -827;            // IPP stack return an unknown status code
    public static final int IPP_STACK_COM_ERROR = -828;
    public static final int PRINT_JOB_MULTIPLE_DOCS = -829; // multiple docs put into a job
    public static final int INVALID_JOB_HANDLE = -833;        // job handle sent into IPP stack that is invalid
    public static final int JOB_NOT_PROCESSED = -834;         // job not processed

    // Status codes from IPP error codes

    // Group 0x04xx codes
    public static final int ATTRIBUTES_NOT_SETTABLE = -840;
    /**
     * The _SUBMIT and plain variants are adjacent but not in a fixed order:
     * ATTRIBUTES_OR_VALUES_NOT_SUPPORTED_SUBMIT is -841 and the plain form -842, while NOT_FOUND
     * is -857 and NOT_FOUND_SUBMIT -858, so neither can be derived from the other by adding or
     * subtracting one.
     */
    public static final int ATTRIBUTES_OR_VALUES_NOT_SUPPORTED_SUBMIT = -841;
    public static final int ATTRIBUTES_OR_VALUES_NOT_SUPPORTED = -842;
    public static final int BAD_REQUEST_SUBMIT = -843;
    public static final int BAD_REQUEST = -844;
    public static final int CHARSET_NOT_SUPPORTED = -845;
    public static final int COMPRESSION_ERROR = -846;
    public static final int COMPRESSION_NOT_SUPPORTED = -847;
    /**
     * CONFLICTING_ATTRIBUTES_0x040E is -848 and is distinct from the positive
     * CONFLICTING_ATTRIBUTES 213 and CONFLICTING_ATTRIBUTES_SUBMIT 212 above.
     */
    public static final int CONFLICTING_ATTRIBUTES_0x040E = -848;
    public static final int DOCUMENT_ACCESS_ERROR = -849;
    public static final int DOCUMENT_FORMAT_ERROR = -850;
    public static final int DOCUMENT_FORMAT_NOT_SUPPORTED = -851;
    public static final int FORBIDDEN = -852;
    public static final int GONE = -853;
    public static final int IGNORED_ALL_SUBSCRIPTIONS = -854;
    public static final int NOT_AUTHENTICATED = -855;
    public static final int NOT_AUTHORIZED = -856;
    public static final int NOT_FOUND = -857;
    public static final int NOT_FOUND_SUBMIT = -858;
    public static final int NOT_POSSIBLE = -859;
    public static final int REQUEST_ENTITY_TOO_LARGE = -860;
    public static final int REQUEST_VALUE_TOO_LONG = -861;
    public static final int TIMEOUT = -862;
    public static final int TOO_MANY_SUBSCRIPTIONS = -863;
    public static final int URI_SCHEME_NOT_SUPPORTED = -864;

    // Group 0x05xx codes
    public static final int BUSY = -880;
    /**
     * This group occupies -880 to -891, separate from the previous group's -840 to -864, and here
     * BUSY_SUBMIT sits one below BUSY.
     */
    public static final int BUSY_SUBMIT = -881;
    public static final int DEVICE_ERROR = -882;
    public static final int INTERNAL_ERROR = -883;
    public static final int JOB_CANCELED = -884;
    public static final int MULTIPLE_DOCUMENT_JOBS_NOT_SUPPORTED = -885;
    public static final int NOT_ACCEPTING_JOBS_0x0506 = -886;
    public static final int OPERATION_NOT_SUPPORTED = -887;
    public static final int PRINTER_IS_DEACTIVATED = -888;
    public static final int SERVICE_UNAVAILABLE = -889;
    public static final int TEMPORARY_ERROR = -890;
    public static final int VERSION_NOT_SUPPORTED = -891;

    // JobTicket errors:
    // ==============
    public static final int JT_ERROR = -700;
    /**
     * Job ticket errors count down from JT_ERROR at -700 to -710, then resume at -714 and -715, so
     * these values cannot be walked as one unbroken range.
     */
    public static final int JT_BAD_FILE_PATH = -701;
    public static final int JT_FILE_OPEN_ERROR = -702;
    public static final int JT_FILE_READ_ERROR = -703;
    public static final int JT_FILE_WRITE_ERROR = -704;
    public static final int JT_FILE_CORRUPTED = -705;
    public static final int JT_FILE_INVALID_DATA = -706;
    public static final int JT_READ_NOT_PERMITTED = -707;
    public static final int JT_WRITE_NOT_PERMITTED = -708;
    public static final int JT_FORMAT_NOT_SUPPORTED_READ = -709;
    public static final int JT_FORMAT_NOT_SUPPORTED_SAVE = -710;
    
    public static final int JT_ENCODING_NOT_SUPPORTED = -714;
    public static final int JT_FORMAT_NOT_SUP_READ_TRY_TIKUP = -715;
    
    /**
     * JT_FORMAT_SUPPORTED is negative like the errors around it, so a caller must compare against
     * this exact value rather than treat every negative result as a failure.
     */
    public static final int JT_FORMAT_SUPPORTED = -750;   // JT format support

    // Directory and file writability status codes
    // ==============
    public static final int DIR_READ_ONLY = -600;
    public static final int READ_ONLY_FILE_EXISTS_DIR_WRITABLE = -601;
    public static final int WRITABLE_FILE_EXISTS_DIR_WRITABLE = -602;
    public static final int NO_FILE_DIR_WRITABLE = -603;

    // Localized File Errors
    public static final int LOCALE_SUCCESS = -500;
    public static final int LOCALE_UNAVAILABLE = -501;

    //conflicts checking errors
    public static final int CONFLICTS_MISC_ERROR = -400; //conflict checking error code
    public static final int CONFLICTS_IMPROPER_USE_OF_METHOD = -401; //conflict checking error code

    //****************************************************************
    //  Static values to hold printer names and strings representing.
    //  other possible values.
    //****************************************************************
    // IPP Values
    public static final String ATTRIBUTE_NOT_SUPPORTED = "AttributeNotSupported";
    public static final String VALUE_OUT_OF_RANGE = "ValueOutOfRange";
    
    public static final String ASCII_LPR_KEY = "ASCIILPR";

    //*************************
    // Network Services
    //*************************

    // Document Treatment 135NSP/NS

    public static final String DT_135_NS = "DT135NS";
    public static final String DT_135_NSP = "DT135NSP";

    // Document Treatment 65

    public static final String DT_65 = "DT65";

    // Document Treatment 75

    public static final String DT_75 = "DT75";

    // Document Treatment 90

    public static final String DT_90 = "DT90";

    // Document Press 65

    public static final String DP_65 = "DP65";

    // Document Press 75

    public static final String DP_75 = "DP75";

    // Document Press 90

    public static final String DP_90 = "DP90";

    // Document Treatment 61xx

    public static final String DT_6100 = "DT6100";
    public static final String DT_6115 = "DT6115";
    public static final String DT_6135 = "DT6135";
    public static final String DT_6155 = "DT6155";
    public static final String DT_6180 = "DT6180";

    // Document Press NPS

    public static final String DP_96_NPS = "DP96NPS";
    public static final String DP_100_NPS = "DP100NPS";
    public static final String DP_115_NPS = "DP115NPS";
    public static final String DP_135_NPS = "DP135NPS";
    public static final String DP_155_NPS = "DP155NPS";
    public static final String DP_180_NPS = "DP180NPS";
    public static final String DP_4635_NPS = "DP4635NPS";
    public static final String DP_4050_NPS = "DP4050NPS";
    public static final String DP_4090_NPS = "DP4090NPS";
    public static final String DP_92C_NPS = "DP92CNPS";
    public static final String DP_4850_NPS = "DP4850NPS";
    public static final String DP_4890_NPS = "DP4890NPS";

    // Document Press EPS
    public static final String DP_100_EPS = "DP100EPS";
    public static final String DP_115_EPS = "DP115EPS";
    public static final String DP_135_EPS = "DP135EPS";
    public static final String DP_155_EPS = "DP155EPS";
    public static final String DP_180_EPS = "DP180EPS";
    public static final String DP_350 = "DP350";
    public static final String DP_500 = "DP500";
    public static final String DP_700 = "DP700";
    public static final String DP_1000 = "DP1000";

    public static final String DP_425 = "DP425";
    public static final String DP_850 = "DP850";

    //*************************
    // Highend Color Presses
    //*************************
    // Document Color Processor 2045

    public static final String DC_2045 = "DC2045";

    // Document Color Processor 2060

    public static final String DC_2060 = "DC2060";

    // Color Processor 6060

    public static final String DC_6060 = "DC6060";

    /**
     * DC_IGEN3 mixes upper and lower case, so a comparison with equals is case sensitive and would
     * not match an all upper case spelling of it.
     */
    public static final String DC_IGEN3 = "DCiGen3";
}
