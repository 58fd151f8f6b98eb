package com.cymelia.jxds.frontends.swingui;

import java.text.Collator;
import java.util.Locale;

/**
 * String comparison for the sorted tables and lists, by the rules of a
 * locale.
 */
public class Sorter {

    /**
     * Compare two strings using the collation rules of a locale.
     * @param s1 the first string
     * @param s2 the second string
     * @param ignoreCase true to compare without regard to case
     * @param locale the locale, or null for the default locale
     * @return negative, zero or positive as s1 sorts before, with or after s2
     */
    public static int compareStringsUsingLocale(String s1, String s2,
                                                boolean ignoreCase, Locale locale) {
        Collator collator = (locale == null) ? Collator.getInstance()
                                             : Collator.getInstance(locale);
        if (ignoreCase) {
            collator.setStrength(Collator.SECONDARY);
        }
        return collator.compare(s1, s2);
    }
}
