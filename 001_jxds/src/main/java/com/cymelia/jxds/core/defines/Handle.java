/*
 * Defines integer handle kinds and answers membership questions about them through three static
 * methods that each scan a private array linearly. One array lists the collection kinds and the
 * other the four pointer handles 80 to 83. COLLECTION and JOB belong to neither array, so every
 * check returns false for 0 and 1.
 */
package com.cymelia.jxds.core.defines;

/**
 * This class will contains all the type of handles the
 * the java gui can support.
 */

public final class Handle {

    public static final int COLLECTION =  0;
    public static final int JOB =  1;
    public static final int COVER_COLL =  7;
    public static final int INSERT_SHEETS_COLL =  8;
    public static final int JOB_ACCOUNTING_SHEETS_COLL = 9;
    public static final int JOB_ERROR_SHEETS_COLL = 10;
    public static final int JOB_SHEETS_COLL =  11;
    public static final int SEPARATOR_SHEETS_COLL =  12;
    public static final int DOC_EXCEPTION_COLL = 13;
    public static final int PAGE_EXCEPTION_COLL = 14;
    public static final int MEDIA_COLL = 15;
    public static final int SIZE_COLL = 16;
    public static final int FINISHINGS_COLL = 17;
    public static final int JOB_SAVE_COLL = 18;
    public static final int SAVE_INFO_COLL = 19;
    public static final int TRC_COLL = 20;
    /**
     * SIZE_SUP_COLL is not listed in collection_types, so isValidCollection(21) returns false even
     * though the value sits among the other collection codes.
     */
    public static final int SIZE_SUP_COLL = 21;
    public static final int DARKNESS_COLL = 22;

    /**
     * Lookup table for isValidCollection; entry order does not matter because the scan returns on
     * the first match and otherwise checks every entry.
     */
    private static final int collection_types[] = {
                                                      COVER_COLL,
                                                      INSERT_SHEETS_COLL,
                                                      JOB_ACCOUNTING_SHEETS_COLL,
                                                      JOB_ERROR_SHEETS_COLL,
                                                      JOB_SHEETS_COLL,
                                                      SEPARATOR_SHEETS_COLL,
                                                      DOC_EXCEPTION_COLL,
                                                      PAGE_EXCEPTION_COLL,
                                                      MEDIA_COLL,
                                                      SIZE_COLL,
                                                      FINISHINGS_COLL,
                                                      JOB_SAVE_COLL,
                                                      SAVE_INFO_COLL,
                                                      TRC_COLL,
                                                      DARKNESS_COLL
                                                  };

    public static final int SUP_ATTRS = 80;
    public static final int JOB_ATTR_SUP = 81;
    public static final int PRINTER_ATTR = 82;
    public static final int ALL_TOPLEVEL_ATTR = 83;

    /**
     * Pointer handles 80 to 83, kept apart from the collection codes so the two sets do not
     * overlap.
     */
    private static final int ptrHandles[] = {
                                                SUP_ATTRS,
                                                JOB_ATTR_SUP,
                                                PRINTER_ATTR,
                                                ALL_TOPLEVEL_ATTR
                                            };


    public static int[] getPtrHandles() {
        return ptrHandles;
    }

    /**
     * Scans only ptrHandles, so a collection code such as MEDIA_COLL 15 returns false here;
     * isValidCollection covers those.
     */
    public static boolean isValidHandle(int handle) {
        for (int i=0;i<ptrHandles.length;i++) {
            if (handle==ptrHandles[i])
                return true;
        }

        return false;
    }

    //This method will return TRUE if handle passed in is a pointer
    //handle (otherwise it must belong to an attribute object).
    public static boolean isPtrHandle(int handle) {
        // Uses the same array and loop as isValidHandle, so the two methods agree for every int,
        // for example both return true for 82 and false for 15.
        for (int i=0;i<ptrHandles.length;i++) {
            if (handle==ptrHandles[i])
                return true;
        }

        return false;
    }

    /**
     * Linear scan of collection_types: 16 returns true, while 21, 0 or 80 return false.
     */
    public static boolean isValidCollection(int collection) {
        for (int i=0;i<collection_types.length;i++) {
            if (collection==collection_types[i]) {
                return true;
            }
        }

        return false;
    }
}
