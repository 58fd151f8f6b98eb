/*
 * Answers questions about IPP attribute names from lookup tables. A single shared instance holds a
 * list of numeric syntax codes and a category number for each name, both filled once by the
 * private constructor through add(). Static tables, filled when the class loads, map collection
 * attribute names to collection type numbers, and those types to the xxx-supported name that lists
 * their members. Syntax lookups fall back from "name-default" to "name", and getAttrValue turns
 * the first syntax code into an empty value object of the matching class. The category predicates,
 * the 1setOf and polymorphism tests and getAttrValue all read the SyntaxList that add builds, so
 * the order of codes passed to add decides their answers.
 */
package com.cymelia.jxds.core.util;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfBoolean;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCharSet;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.Ipp1SetOfEnum;
import com.cymelia.jxds.core.attribute.Ipp1SetOfInteger;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.Ipp1SetOfMimeMediaType;
import com.cymelia.jxds.core.attribute.Ipp1SetOfMixed;
import com.cymelia.jxds.core.attribute.Ipp1SetOfName;
import com.cymelia.jxds.core.attribute.Ipp1SetOfNameWL;
import com.cymelia.jxds.core.attribute.Ipp1SetOfNaturalLanguage;
import com.cymelia.jxds.core.attribute.Ipp1SetOfRangeOfInteger;
import com.cymelia.jxds.core.attribute.Ipp1SetOfResolution;
import com.cymelia.jxds.core.attribute.Ipp1SetOfText;
import com.cymelia.jxds.core.attribute.Ipp1SetOfTextWL;
import com.cymelia.jxds.core.attribute.Ipp1SetOfURI;
import com.cymelia.jxds.core.attribute.Ipp1SetOfURIScheme;
import com.cymelia.jxds.core.attribute.IppBoolean;
import com.cymelia.jxds.core.attribute.IppCharSet;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppDateTime;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppMimeMediaType;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.IppNaturalLanguage;
import com.cymelia.jxds.core.attribute.IppOctetString;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.attribute.IppResolution;
import com.cymelia.jxds.core.attribute.IppText;
import com.cymelia.jxds.core.attribute.IppTextWL;
import com.cymelia.jxds.core.attribute.IppURI;
import com.cymelia.jxds.core.attribute.IppURIScheme;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The model's table of attribute syntaxes: for every attribute name the
 * syntax codes of its values (more than one for a polymorphic attribute)
 * and its category (operation, job settable, xxx-supported, printer
 * description, or another attribute such as a job description attribute
 * or a collection member).  A "-default" attribute has the syntax of its
 * job settable attribute.
 */
public final class AttrSyntax implements iAttrSyntax {

    // attribute categories
    private static final int OPERATION = 1;
    /**
     * Category numbers stored per name in categories. getCategory returns 0 for a null or unlisted
     * name; 0 equals none of these constants, so every category predicate is false for such a
     * name.
     */
    private static final int JOB = 2;
    private static final int SUPPORTED = 3;
    private static final int PRINTER = 4;
    private static final int OTHER = 5;

    // the value syntaxes of the 1setOf syntaxes 401 to 417 (a name or a
    // text read from a ticket has a language)
    private static final int[][] VALUE_SYNTAX = {
        {201}, {301}, {}, {203}, {500}, {306}, {503}, {202}, {101},
        {309}, {204}, {303}, {307}, {302, 303}, {304, 305}, {305}, {502}};

    /**
     * Created on the first getInstance call. The static collection tables do not depend on it:
     * they are filled by the static initializer when the class is initialized, before any static
     * method runs.
     */
    private static AttrSyntax instance = null;

    // attribute name -> SyntaxList
    private Hashtable syntaxes = new Hashtable(600);
    // attribute name -> Integer category
    private Hashtable categories = new Hashtable(600);
    // collection attribute name -> Integer collection type
    private static Hashtable collectionTypes = new Hashtable(40);
    // collection type -> the xxx-supported attribute naming its members
    private static Hashtable supportedNames = new Hashtable(20);

    /**
     * Creation happens lazily under the class lock, so concurrent first calls build the tables
     * once and every caller shares the same instance.
     */
    public static synchronized AttrSyntax getInstance() {
        if (instance == null) {
            instance = new AttrSyntax();
        }
        return instance;
    }

    /**
     * Returns the collection type (see Handle) of a collection attribute,
     * or XPIFv10Utils.INVALID_COLLECTION_NAME for another name.
     */
    public static int getCollectionTypeFromName(String name) {
        // The null check matters because Hashtable.get throws NullPointerException on a null key.
        // Null and unknown names both end in INVALID_COLLECTION_NAME.
        Integer type = (name == null) ? null : (Integer) collectionTypes.get(name);
        if (type == null) {
            return XPIFv10Utils.INVALID_COLLECTION_NAME;
        }
        return type.intValue();
    }

    /**
     * Returns the collection type of a collection attribute whose name may
     * end in "-default" or "-supported".
     */
    public static int getCollectionTypeFromNameWithSuffix(String name) {
        // The suffix is stripped only when the full name is not itself registered.
        // "media-size-supported" is its own collection (type 21), so it keeps that type rather
        // than becoming "media-size" (16). "cover-front-default" becomes "cover-front" (7), and
        // "media-col-supported" becomes "media-col" (15). A null name skips this step and yields
        // INVALID_COLLECTION_NAME.
        if (name != null && !collectionTypes.containsKey(name)) {
            if (name.endsWith("-default")) {
                name = name.substring(0, name.length() - "-default".length());
            } else if (name.endsWith("-supported")) {
                name = name.substring(0, name.length() - "-supported".length());
            }
        }
        return getCollectionTypeFromName(name);
    }

    /**
     * Returns the name of the xxx-supported attribute that lists the members
     * of a collection type, or null.
     */
    public static String getXXXFromCollectionType(int type) {
        // Keys are 7 to 20, as set in the static initializer; type 21 and any other number give
        // null. cover-back shares type 7 with cover-front, so it also gets
        // "cover-front-supported".
        return (String) supportedNames.get(new Integer(type));
    }

    /**
     * Goes through getAttrSyntax, so a "-default" name counts as valid when its base name is
     * listed: "copies-default" is valid through "copies".
     */
    public boolean isValidAtrr(String name) {
        return getAttrSyntax(name) != null;
    }

    /**
     * Category tests read categories directly with no "-default" fallback. So "copies-default" is
     * valid, yet this and the other three predicates are all false for it.
     */
    public boolean isOptionalOperationAtrr(String name) {
        return getCategory(name) == OPERATION;
    }

    public boolean isJobSetableAtrr(String name) {
        return getCategory(name) == JOB;
    }

    public boolean isXXXSupportedAtrr(String name) {
        return getCategory(name) == SUPPORTED;
    }

    public boolean isPrinterDescriptionAtrr(String name) {
        return getCategory(name) == PRINTER;
    }

    /**
     * Returns the operation attributes.
     */
    public AttrIDOList getOptionalOperAttrIDOList() {
        AttrIDOList list = new AttrIDOList();
        // Hashtable enumeration order is not insertion order, so the returned list has no defined
        // order. It holds every name registered with OPERATION.
        Enumeration names = categories.keys();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            if (isOptionalOperationAtrr(name)) {
                list.addID(new AttrIDO(name));
            }
        }
        return list;
    }

    /**
     * Tries the exact name first and strips "-default" only when that lookup fails. A null
     * argument returns null before reaching Hashtable.get, which would throw on it.
     */
    public SyntaxList getAttrSyntax(String attArg) {
        if (attArg == null) {
            return null;
        }
        SyntaxList list = (SyntaxList) syntaxes.get(attArg);
        // Only the "-default" suffix falls back here; a "-supported" name must be registered under
        // its own full name to be found.
        if (list == null && attArg.endsWith("-default")) {
            list = (SyntaxList) syntaxes.get(attArg.substring(0, attArg.length() - "-default".length()));
        }
        return list;
    }

    public SyntaxList getAttrSyntax(AttrIDO ido) {
        return getAttrSyntax(ido.getID());
    }

    /**
     * Counts the list built by add, which also holds the value syntaxes appended for a polymorphic
     * 1setOf. "requested-attributes" (402, 301) therefore has size 2 and is polymorphic, while a
     * lone 402 stays at size 1 and is not.
     */
    public boolean isPolymorphic(String attArg) {
        SyntaxList list = getAttrSyntax(attArg);
        return list != null && list.size() > 1;
    }

    public boolean isPolymorphic(AttrIDO ido) {
        return isPolymorphic(ido.getID());
    }

    /**
     * Integer division puts every code from 400 to 499 in the 1setOf range. The value syntaxes
     * that add appends never fall in that range, so only codes given to add count, at any
     * position. For example, "trap-width-fast-supported" (203, 404) tests true here even though
     * getAttrValue builds an IppRangeOfInteger for it.
     */
    public boolean isOneSetOf(String attArg) {
        SyntaxList list = getAttrSyntax(attArg);
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.intElementAt(i) / 100 == 4) {
                return true;
            }
        }
        return false;
    }

    public boolean isOneSetOf(AttrIDO ido) {
        return isOneSetOf(ido.getID());
    }

    /**
     * Returns a new, unspecified value of the attribute's (first) syntax,
     * carrying its polymorphism, or null for an unknown attribute.
     */
    public AttrValue getAttrValue(String attArg) {
        // Unknown names and null return null through getAttrSyntax.
        SyntaxList list = getAttrSyntax(attArg);
        if (list == null) {
            return null;
        }
        AttrValue value;
        // Only the first code chooses the class, which is why add keeps the caller's order and
        // appends value syntaxes after it. For example, "media-supported" (402, 414, 403) yields
        // an Ipp1SetOfKeyword, not a mixed set.
        switch (list.intElementAt(0)) {
            case 101: value = new IppBoolean(); break;
            case 201: value = new IppEnum(); break;
            case 202: value = new IppInteger(); break;
            case 203: value = new IppRangeOfInteger(); break;
            case 204: value = new IppResolution(); break;
            case 301: value = new IppKeyword(); break;
            case 302: value = new IppName(); break;
            case 303: value = new IppNameWL(); break;
            case 304: value = new IppText(); break;
            case 305: value = new IppTextWL(); break;
            case 306: value = new IppURIScheme(); break;
            case 307: value = new IppCharSet(); break;
            case 308: value = new IppOctetString(); break;
            case 309: value = new IppMimeMediaType(); break;
            case 401: value = new Ipp1SetOfEnum(); break;
            case 402: value = new Ipp1SetOfKeyword(); break;
            // A mixed set is handed the table's own SyntaxList as its types. For
            // "media-favorites-printer" that list is 403, 402, 414, 301, 302, 303 after add's
            // expansion.
            case 403: value = new Ipp1SetOfMixed(); ((Ipp1SetOfMixed) value).setTypes(list); break;
            case 404: value = new Ipp1SetOfRangeOfInteger(); break;
            case 405: value = new Ipp1SetOfURI(); break;
            case 406: value = new Ipp1SetOfURIScheme(); break;
            case 407: value = new Ipp1SetOfCollection(); break;
            case 408: value = new Ipp1SetOfInteger(); break;
            case 409: value = new Ipp1SetOfBoolean(); break;
            case 410: value = new Ipp1SetOfMimeMediaType(); break;
            case 411: value = new Ipp1SetOfResolution(); break;
            case 412: value = new Ipp1SetOfNameWL(); break;
            case 413: value = new Ipp1SetOfCharSet(); break;
            case 414: value = new Ipp1SetOfName(); break;
            case 415: value = new Ipp1SetOfText(); break;
            case 416: value = new Ipp1SetOfTextWL(); break;
            case 417: value = new Ipp1SetOfNaturalLanguage(); break;
            case 500: value = new IppURI(); break;
            case 501: value = new IppDateTime(); break;
            case 502: value = new IppNaturalLanguage(); break;
            case 503: value = new IppCollection(); break;
            // A code with no case here gives null just as an unknown name does, so the result
            // alone does not tell the two apart.
            default: return null;
        }
        // Every value built here is marked unspecified before it is returned. Only lists with more
        // than one code attach a polymorphism list, and that list is the result of clone() rather
        // than the stored object.
        value.setUnspecified();
        if (list.size() > 1) {
            value.setPolymorphism((SyntaxList) list.clone());
        }
        return value;
    }

    public AttrValue getAttrValue(AttrIDO ido) {
        return getAttrValue(ido.getID());
    }

    private int getCategory(String name) {
        if (name == null) {
            // Zero stands for "no category", so a null name answers false to every category
            // predicate instead of reaching Hashtable.get.
            return 0;
        }
        Integer category = (Integer) categories.get(name);
        return (category == null) ? 0 : category.intValue();
    }

    private void add(String name, int category, int syntax) {
        // The one-, two- and three-code forms only wrap their codes in an array, in the order
        // given, for the array form below.
        add(name, category, new int[] {syntax});
    }

    private void add(String name, int category, int syntax1, int syntax2) {
        add(name, category, new int[] {syntax1, syntax2});
    }

    private void add(String name, int category, int syntax1, int syntax2, int syntax3) {
        add(name, category, new int[] {syntax1, syntax2, syntax3});
    }

    /**
     * Builds the stored list in two passes: first the given codes in the given order, then, only
     * when more than one code was given, the value syntaxes of each 1setOf code among them.
     * Hashtable.put replaces any earlier entry, so adding a name twice keeps the last syntax list
     * and category.
     */
    private void add(String name, int category, int[] syntax) {
        SyntaxList list = new SyntaxList();
        for (int i = 0; i < syntax.length; i++) {
            list.addElement(syntax[i]);
        }
        // a polymorphic 1setOf also lists the syntaxes of its values, the
        // types that a mixed set (Ipp1SetOfMixed) of it accepts
        for (int i = 0; syntax.length > 1 && i < syntax.length; i++) {
            // Codes 401 to 417 map to VALUE_SYNTAX rows 0 to 16. Any other code falls outside the
            // bounds checked by the inner loop and adds nothing. For example, (402, 414, 403) uses
            // rows 1, 13 and 2: it appends 301, then 302 and 303, then nothing, giving 402, 414,
            // 403, 301, 302, 303.
            int index = syntax[i] - 401;
            for (int j = 0; index >= 0 && index < VALUE_SYNTAX.length && j < VALUE_SYNTAX[index].length; j++) {
                // The contains check keeps codes unique. "finishings-col" (503, 407) maps 407 to
                // row 6, whose 503 is already present, so the list stays 503, 407.
                if (!list.contains(VALUE_SYNTAX[index][j])) {
                    list.addElement(VALUE_SYNTAX[index][j]);
                }
            }
        }
        syntaxes.put(name, list);
        categories.put(name, new Integer(category));
    }

    /**
     * Static so the static initializer can call it before any instance exists; registering a name
     * again replaces its earlier type.
     */
    private static void collection(String name, int type) {
        collectionTypes.put(name, new Integer(type));
    }

    static {
        // Collection type numbers begin at 7, and several names share one: cover-front and
        // cover-back share 7, and the four media-col names share 15.
        collection("cover-front", 7);
        collection("cover-back", 7);
        collection("insert-sheet", 8);
        collection("job-accounting-sheets", 9);
        collection("job-error-sheet", 10);
        collection("job-sheets-col", 11);
        collection("separator-sheets", 12);
        collection("document-overrides", 13);
        collection("page-overrides", 14);
        collection("media-col", 15);
        collection("media-col-database", 15);
        collection("media-col-ready", 15);
        collection("media-user-defined", 15);
        collection("media-size", 16);
        collection("finishings-col", 17);
        collection("job-save-disposition", 18);
        collection("save-info", 19);
        collection("trc", 20);
        // Registered under its full name, so getCollectionTypeFromNameWithSuffix returns 21 for it
        // without stripping "-supported".
        collection("media-size-supported", 21);

        // Position i of this array names the members of collection type 7 + i, so the order must
        // follow the type numbers above. cover-front-supported is 7, media-col-supported 15,
        // media-size-supported 16 and trc-supported 20, and type 21 gets no entry.
        String[] lists = {"cover-front-supported", "insert-sheet-supported",
                          "job-accounting-sheets-supported", "job-error-sheet-supported",
                          "job-sheets-col-supported", "separator-sheets-supported",
                          "document-overrides-supported", "page-overrides-supported",
                          "media-col-supported", "media-size-supported",
                          "finishings-col-supported", "job-save-disposition-supported",
                          "save-info-supported", "trc-supported"};
        for (int i = 0; i < lists.length; i++) {
            supportedNames.put(new Integer(7 + i), lists[i]);
        }
    }

    /**
     * Each add call fixes one name's syntax codes and category. Put first the code that
     * getAttrValue should build, since only that code chooses the value class.
     */
    private AttrSyntax() {
        add("adjust-contrast", JOB, 202);
        add("adjust-contrast-supported", SUPPORTED, 203);
        add("adjust-cyan-red", JOB, 202);
        add("adjust-cyan-red-supported", SUPPORTED, 203);
        add("adjust-lightness", JOB, 202);
        add("adjust-lightness-supported", SUPPORTED, 203);
        add("adjust-magenta-green", JOB, 202);
        add("adjust-magenta-green-supported", SUPPORTED, 203);
        add("adjust-saturation", JOB, 202);
        add("adjust-saturation-supported", SUPPORTED, 203);
        add("adjust-yellow-blue", JOB, 202);
        add("adjust-yellow-blue-supported", SUPPORTED, 203);
        add("anti-aliasing", JOB, 301);
        add("anti-aliasing-supported", SUPPORTED, 402);
        add("attributes-charset", OPERATION, 307);
        add("attributes-natural-language", OPERATION, 502);
        add("black-overprint", JOB, 301);
        add("black-overprint-supported", SUPPORTED, 402);
        // Three single-value syntaxes with no 1setOf code, so add appends nothing. The list stays
        // 301, 302, 303; the attribute is polymorphic, and getAttrValue builds an IppKeyword
        // carrying that polymorphism.
        add("color-destination-profile-back", JOB, 301, 302, 303);
        add("color-destination-profile-back-supported", SUPPORTED, 402, 414, 403);
        add("color-destination-profile-front", JOB, 301, 302, 303);
        add("color-destination-profile-front-supported", SUPPORTED, 402, 414, 403);
        add("color-effects-type", JOB, 301);
        add("color-effects-type-supported", SUPPORTED, 402);
        add("color-emulation", JOB, 301);
        add("color-emulation-back", JOB, 301, 302, 303);
        add("color-emulation-back-supported", SUPPORTED, 402, 414);
        add("color-emulation-front", JOB, 301, 302, 303);
        add("color-emulation-front-supported", SUPPORTED, 402, 414);
        add("color-emulation-supported", SUPPORTED, 402);
        add("color-supported", PRINTER, 101);
        add("compression", OPERATION, 301);
        add("copies", JOB, 202);
        add("copies-supported", SUPPORTED, 203);
        add("cover-back", JOB, 503);
        add("cover-back-supported", SUPPORTED, 402);
        add("cover-front", JOB, 503);
        add("cover-front-supported", SUPPORTED, 402);
        add("cover-type", OTHER, 301);
        add("cover-type-supported", SUPPORTED, 402);
        add("date-time-at-completed", OTHER, 501);
        add("date-time-at-creation", OTHER, 501);
        add("date-time-at-processing", OTHER, 501);
        add("document-format", OPERATION, 309);
        add("document-format-supported", SUPPORTED, 410);
        add("document-name", OPERATION, 302, 303);
        add("document-natural-language", OPERATION, 502);
        add("document-overrides", JOB, 407);
        add("document-overrides-supported", SUPPORTED, 402);
        add("document-uri", OPERATION, 500);
        add("finishing-col-supported", SUPPORTED, 402);
        add("finishing-template", OTHER, 301, 302, 303);
        add("finishing-template-supported", SUPPORTED, 402, 414, 403);
        add("finishings", JOB, 401);
        add("finishings-col", JOB, 503, 407);
        add("finishings-col-supported", SUPPORTED, 402);
        add("finishings-ready", PRINTER, 401);
        add("finishings-supported", SUPPORTED, 401);
        add("font-name-requested", JOB, 302, 303);
        add("font-name-requested-supported", SUPPORTED, 414);
        add("font-size-requested", JOB, 202);
        // Expansion gives 408, 404, 203, 202. Row 7 for 408 adds 202; row 3 for 404 would add 203,
        // which is already present.
        add("font-size-requested-supported", SUPPORTED, 408, 404, 203);
        add("force-front-side", JOB, 408);
        add("force-front-side-supported", SUPPORTED, 203);
        add("halftone-graphics", JOB, 301);
        add("halftone-graphics-supported", SUPPORTED, 402);
        add("halftone-images", JOB, 301);
        add("halftone-images-supported", SUPPORTED, 402);
        add("halftone-text", JOB, 301);
        add("halftone-text-supported", SUPPORTED, 402);
        add("highlight-colorant", JOB, 301, 302);
        add("highlight-colorant-mismatch", JOB, 301);
        add("highlight-colorant-mismatch-supported", SUPPORTED, 402);
        add("highlight-colorant-supported", SUPPORTED, 402, 403);
        add("highlight-map", JOB, 301);
        add("highlight-map-color", JOB, 301, 302);
        add("highlight-map-color-supported", SUPPORTED, 402, 403);
        add("highlight-map-supported", SUPPORTED, 402);
        add("imposition-template", JOB, 301, 302, 303);
        add("imposition-template-supported", SUPPORTED, 402, 414, 403);
        add("input-documents", OTHER, 404);
        add("insert-after-page-number", OTHER, 202);
        add("insert-after-page-number-supported", SUPPORTED, 203);
        add("insert-count", OTHER, 202);
        add("insert-count-supported", SUPPORTED, 203);
        add("insert-sheet", JOB, 407);
        add("insert-sheet-supported", SUPPORTED, 402);
        add("ipp-attribute-fidelity", OPERATION, 101);
        add("job-account-id", JOB, 302, 303);
        add("job-account-id-supported", SUPPORTED, 101);
        add("job-accounting-output-bin", OTHER, 301, 302, 303);
        add("job-accounting-sheets", JOB, 503);
        add("job-accounting-sheets-supported", SUPPORTED, 402);
        add("job-accounting-sheets-type", OTHER, 301, 302, 303);
        add("job-accounting-user-id", JOB, 302, 303);
        add("job-accounting-user-id-supported", SUPPORTED, 101);
        add("job-creation-attributes-supported", PRINTER, 402);
        add("job-detailed-status-messages", OTHER, 415);
        add("job-error-sheet", JOB, 503);
        add("job-error-sheet-supported", SUPPORTED, 402);
        add("job-error-sheet-type", OTHER, 301, 302, 303);
        add("job-error-sheet-when", OTHER, 301);
        add("job-id", OPERATION, 202);
        add("job-impressions", OPERATION, 202);
        add("job-k-octets", OPERATION, 202);
        add("job-media-sheets", OPERATION, 202);
        add("job-message-to-operator", JOB, 304, 305);
        add("job-message-to-operator-supported", SUPPORTED, 101);
        add("job-name", OPERATION, 302, 303);
        add("job-originating-user-name", OTHER, 302, 303);
        add("job-phone-number", JOB, 304, 305);
        add("job-phone-number-supported", SUPPORTED, 101);
        add("job-priority", JOB, 202);
        add("job-priority-supported", SUPPORTED, 202);
        add("job-recipient-name", JOB, 302, 303);
        add("job-recipient-name-supported", SUPPORTED, 101);
        add("job-save-disposition", JOB, 503);
        add("job-save-disposition-supported", SUPPORTED, 402);
        add("job-sheet-message", JOB, 304, 305);
        add("job-sheet-message-supported", SUPPORTED, 101);
        add("job-sheets", JOB, 301, 302, 303);
        add("job-sheets-col", JOB, 503);
        add("job-sheets-col-supported", SUPPORTED, 402);
        add("job-sheets-supported", SUPPORTED, 402, 414);
        add("job-spooling-supported", PRINTER, 301);
        add("job-state", OTHER, 201);
        add("job-state-reasons", OTHER, 402);
        add("job-uri", OPERATION, 500);
        add("limit", OPERATION, 202);
        add("media", JOB, 301, 302, 303);
        add("media-back-coating", OTHER, 301, 302, 303);
        add("media-back-coating-supported", SUPPORTED, 402, 414, 403);
        add("media-col", JOB, 503);
        add("media-col-database", PRINTER, 407);
        add("media-col-ready", PRINTER, 407);
        add("media-col-supported", SUPPORTED, 402);
        add("media-color", OTHER, 301, 302, 303);
        add("media-color-supported", SUPPORTED, 402, 414, 403);
        add("media-description", OTHER, 301, 302, 303);
        add("media-description-supported", SUPPORTED, 402, 403);
        // Puts 403 first, so getAttrValue builds an Ipp1SetOfMixed whose types are the expanded
        // list. "media-supported", with the same codes in another order, becomes a keyword set
        // instead.
        add("media-favorites-printer", PRINTER, 403, 402, 414);
        add("media-favorites-user-defined", PRINTER, 403, 402, 414);
        add("media-front-coating", OTHER, 301, 302, 303);
        add("media-front-coating-supported", SUPPORTED, 402, 414, 403);
        add("media-grain", OTHER, 301, 302, 303);
        add("media-grain-supported", SUPPORTED, 402, 414, 403);
        add("media-hole-count", OTHER, 202);
        add("media-hole-count-supported", SUPPORTED, 404, 203);
        add("media-info", OTHER, 304, 305);
        add("media-key", OTHER, 301, 302, 303);
        add("media-key-supported", SUPPORTED, 402, 414, 403);
        add("media-order-count", OTHER, 202);
        add("media-order-count-supported", SUPPORTED, 404, 203);
        add("media-pre-printed", OTHER, 301, 302, 303);
        add("media-pre-printed-supported", SUPPORTED, 402, 414);
        add("media-ready", PRINTER, 402, 414);
        add("media-recycled", OTHER, 301, 302, 303);
        add("media-recycled-supported", SUPPORTED, 402, 414);
        // Category OTHER with the single code 503, so it is neither polymorphic nor a 1setOf; the
        // static table gives it collection type 16.
        add("media-size", OTHER, 503);
        // Listed here as a 1setOf collection (407) in SUPPORTED, while collectionTypes gives it
        // its own type, 21, separate from media-size.
        add("media-size-supported", SUPPORTED, 407);
        add("media-source", OTHER, 301, 302, 303);
        add("media-source-supported", SUPPORTED, 402, 414);
        add("media-supported", SUPPORTED, 402, 414, 403);
        add("media-thickness", OTHER, 202);
        add("media-thickness-supported", SUPPORTED, 203);
        add("media-tooth", OTHER, 301, 302, 303);
        add("media-tooth-supported", SUPPORTED, 402, 414, 403);
        add("media-type", OTHER, 301, 302, 303);
        add("media-type-supported", SUPPORTED, 402, 414, 403);
        add("media-user-defined", PRINTER, 407);
        add("media-weight-metric", OTHER, 202);
        add("media-weight-metric-supported", SUPPORTED, 408, 404, 203);
        add("number-up", JOB, 202);
        add("number-up-supported", SUPPORTED, 408, 404, 203);
        add("operations-supported", PRINTER, 401);
        add("opi-image-insertion", JOB, 301);
        add("opi-image-insertion-supported", SUPPORTED, 402);
        add("opi-image-pre-scan", JOB, 301);
        add("opi-image-pre-scan-supported", SUPPORTED, 402);
        add("orientation-requested", JOB, 201);
        add("orientation-requested-supported", SUPPORTED, 401);
        add("output-bin", JOB, 301, 302, 303);
        add("output-bin-supported", SUPPORTED, 402, 414, 403);
        add("page-delivery", JOB, 301);
        add("page-delivery-supported", SUPPORTED, 402);
        add("page-order-received", JOB, 301);
        add("page-order-received-supported", SUPPORTED, 402);
        add("page-overrides", JOB, 407);
        add("page-overrides-supported", SUPPORTED, 402);
        add("page-ranges", JOB, 404);
        add("page-ranges-supported", SUPPORTED, 101);
        add("page-rotation", JOB, 301, 302);
        add("page-rotation-supported", SUPPORTED, 402);
        add("pages", OTHER, 404);
        add("pages-per-minute", PRINTER, 202);
        add("pages-per-minute-color", PRINTER, 202);
        add("presentation-direction-number-up", JOB, 301);
        add("presentation-direction-number-up-supported", SUPPORTED, 402);
        add("print-quality", JOB, 201);
        add("print-quality-supported", SUPPORTED, 401);
        add("printer-detailed-status-messages", PRINTER, 415);
        add("printer-info", PRINTER, 304);
        add("printer-is-accepting-jobs", PRINTER, 101);
        add("printer-location", PRINTER, 304);
        add("printer-make-and-model", PRINTER, 304, 305);
        add("printer-message-from-operator", PRINTER, 304);
        add("printer-name", PRINTER, 302, 303);
        add("printer-resolution", JOB, 204);
        add("printer-resolution-supported", SUPPORTED, 411);
        add("printer-state", PRINTER, 201);
        add("printer-state-message", PRINTER, 304);
        add("printer-state-reasons", PRINTER, 402);
        add("printer-up-time", PRINTER, 202);
        add("printer-uri", OPERATION, 500);
        add("printer-uri-supported", PRINTER, 405);
        add("rendering-intent-graphics", JOB, 301);
        add("rendering-intent-graphics-supported", SUPPORTED, 402);
        add("rendering-intent-images", JOB, 301);
        add("rendering-intent-images-supported", SUPPORTED, 402);
        add("rendering-intent-text", JOB, 301);
        add("rendering-intent-text-supported", SUPPORTED, 402);
        // 402 expands to 301, which is already listed, so the list stays 402, 301. The attribute
        // is polymorphic, is a 1setOf, and is built as an Ipp1SetOfKeyword.
        add("requested-attributes", OPERATION, 402, 301);
        add("requesting-user-name", OPERATION, 302, 303);
        add("resource-cleanup", JOB, 301);
        add("save-disposition", OTHER, 301);
        add("save-disposition-supported", SUPPORTED, 402);
        add("save-document-format", OTHER, 309);
        add("save-document-format-supported", SUPPORTED, 410);
        add("save-info", OTHER, 407);
        add("save-info-supported", SUPPORTED, 402);
        add("save-location", OTHER, 500);
        add("save-location-supported", SUPPORTED, 405);
        add("save-name", OTHER, 302, 303);
        add("separator-sheets", JOB, 503);
        add("separator-sheets-supported", SUPPORTED, 402);
        add("separator-sheets-type", OTHER, 301);
        add("separator-sheets-type-supported", SUPPORTED, 402);
        add("sheet-collate", JOB, 301);
        add("sheet-collate-supported", SUPPORTED, 402);
        add("sides", JOB, 301);
        add("sides-supported", SUPPORTED, 402);
        add("snmp-ipAdEntAddr", PRINTER, 304);
        add("snmp-ipAdEntNetMask", PRINTER, 304);
        add("stitching", OTHER, 503);
        add("stitching-locations", OTHER, 408);
        add("stitching-locations-supported", SUPPORTED, 408, 404);
        add("stitching-offset", OTHER, 202);
        add("stitching-offset-supported", SUPPORTED, 408, 404);
        add("stitching-reference-edge", OTHER, 301);
        add("stitching-reference-edge-supported", SUPPORTED, 402);
        add("trap-width-fast", JOB, 202);
        // 203 comes first, so getAttrValue builds a range. The 404 expands only to 203, already
        // present, so the list keeps two codes and isOneSetOf is true because of the 404.
        add("trap-width-fast-supported", SUPPORTED, 203, 404);
        add("trap-width-slow", JOB, 202);
        add("trap-width-slow-supported", SUPPORTED, 203, 404);
        add("trapping", JOB, 301);
        add("trapping-supported", SUPPORTED, 402);
        add("trc", JOB, 503);
        add("trc-name", OTHER, 301, 302);
        add("trc-name-supported", SUPPORTED, 402, 403);
        add("trc-supported", SUPPORTED, 402);
        add("undefined-source-cmyk-graphics", JOB, 301, 302, 303);
        add("undefined-source-cmyk-graphics-supported", SUPPORTED, 402, 403);
        add("undefined-source-cmyk-images", JOB, 301, 302, 303);
        add("undefined-source-cmyk-images-supported", SUPPORTED, 402, 403);
        add("undefined-source-cmyk-text", JOB, 301, 302, 303);
        add("undefined-source-cmyk-text-supported", SUPPORTED, 402, 403);
        add("undefined-source-gray-graphics", JOB, 301, 302, 303);
        add("undefined-source-gray-graphics-supported", SUPPORTED, 402, 403);
        add("undefined-source-gray-images", JOB, 301, 302, 303);
        add("undefined-source-gray-images-supported", SUPPORTED, 402, 403);
        add("undefined-source-gray-text", JOB, 301, 302, 303);
        add("undefined-source-gray-text-supported", SUPPORTED, 402, 403);
        add("undefined-source-rgb-graphics", JOB, 301, 302, 303);
        add("undefined-source-rgb-graphics-supported", SUPPORTED, 402, 403);
        add("undefined-source-rgb-images", JOB, 301, 302, 303);
        add("undefined-source-rgb-images-supported", SUPPORTED, 402, 403);
        add("undefined-source-rgb-text", JOB, 301, 302, 303);
        add("undefined-source-rgb-text-supported", SUPPORTED, 402, 403);
        add("user-defined-values-supported", PRINTER, 402);
        add("which-jobs", OPERATION, 301);
        // Neither 202 nor 203 is a 1setOf code, so the list stays as given: polymorphic, not a
        // 1setOf, and built as an IppInteger.
        add("x-dimension", OTHER, 202, 203);
        add("x-dimension-supported", SUPPORTED, 203);
        add("x-image-position", JOB, 301);
        add("x-image-position-supported", SUPPORTED, 402);
        add("x-image-shift", JOB, 202);
        add("x-image-shift-supported", SUPPORTED, 203);
        add("x-side1-image-shift", JOB, 202);
        add("x-side1-image-shift-supported", SUPPORTED, 203);
        add("x-side2-image-shift", JOB, 202);
        add("x-side2-image-shift-supported", SUPPORTED, 203);
        add("y-dimension", OTHER, 202, 203);
        add("y-dimension-supported", SUPPORTED, 203);
        add("y-image-position", JOB, 301);
        add("y-image-position-supported", SUPPORTED, 402);
        add("y-image-shift", JOB, 202);
        add("y-image-shift-supported", SUPPORTED, 203);
        add("y-side1-image-shift", JOB, 202);
        add("y-side1-image-shift-supported", SUPPORTED, 203);
        add("y-side2-image-shift", JOB, 202);
        add("y-side2-image-shift-supported", SUPPORTED, 203);
    }
}
