package com.cymelia.jxds.core.util;

import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * This class is a collection of static functions for byte order swapping,
 * fixed-length strings and calendar month values.
 *
 */
public final class DataIO {

    /**
     * Reverses the byte order of a 4-byte word.
     *
     * @param	i the 4-byte word to swap.
     *
     * @return 	the 4-byte word with its byte order reversed.
     */
    public static int swapInt(int i){
        // Each byte is shifted into place and masked, so sign extension from >> cannot leak in.
        // For example, 0x11223344 becomes 0x44332211.
        return ((i>>24)&0xFF) | ((i>>8)&0xFF00) | ((i<<8)&0xFF0000) | ((i<<24)&0xFF000000);
    }


    /**
     * Reverses the byte order of a 2-byte word.
     *
     * @param	i the 2-byte word to swap.
     *
     * @return 	the 2-byte word with its byte order reversed.
     */
    public static short swapShort(short i){
        // The masks drop sign-extended bits. For example, 0x1234 becomes 0x3412, and (short)0xFF00
        // becomes 0x00FF.
        return (short) (((i>>8)&0xFF) | ((i << 8) & 0xFF00));
    }

    /**
     * Fills in a string by reading in from the specified inputstream.  Note, the inputstream will be at
     * the end of the fixed record after this function.
     *
     * @param	length The length of the field to read.  This is assumed to do not include the null terminator.
     * @param	dis    Input stream the field is to be read in from.
     *
     * @return 	the retrieved string filed, exclusive of the null termintor.
     * 			If there is no termintor, the string will be length bytes long.
     */

    public static String readFixedString (int length, DataInput dis)
            throws IOException
    {
        // Exactly length bytes are consumed whatever the content. Reading stops at the first zero
        // byte and the rest are skipped. For example, length 8 holding "AB" and a zero reads 3
        // bytes, skips 5 and returns "AB".
        StringBuffer retBuff = new StringBuffer(length);
        boolean found = true;
        int index = 0;

        while(found && index < length) {
            // Each byte becomes one char with sign extension, so bytes above 0x7F come out as
            // chars 0xFF80 to 0xFFFF; the field is meant for ASCII.
            char chr = (char) dis.readByte();
            index++;

            if(chr == '\0') {
                found = false;
            } else {
                retBuff.append(chr);
            }
        }

        // Per DataInput, skipBytes may skip fewer bytes than asked at end of input without
        // throwing.
        dis.skipBytes(length - index);

        return retBuff.toString();
    }

    /**
     * Writes the specified string to the output stream as follows: length bytes and
     * padded with zeros.  Nothing is written if the string is longer than length.
     *
     * @param	length The length of the field to write.  This is assumed to do not include the null terminator.
     * @param	dos    Output stream the field is to be written to.
     * @param	field  The String to be written to the stream.
     */
    public static void writeFixedString(int length, DataOutputStream dos, String field)
            throws IOException
    {
        // A string longer than length writes nothing and raises no exception. A string exactly
        // length long gets no zero terminator.
        int strLen = field.length();
        int padLength = length - strLen;
        if(length < 0 || padLength < 0)
            return;

        for(int i = 0; i < strLen; i++) {
            // writeByte keeps only the low 8 bits of each char, so characters above 0xFF are
            // truncated.
            dos.writeByte(field.charAt(i));
        }
        // This runs padLength times; for example, length 8 with "AB" writes 2 characters and then
        // 6 zero bytes.
        for(int i = 0; i++ < padLength; )
            dos.writeByte(0);
    }

    /* --------------------------------------------------------------------------
        Calendar Functions
       -------------------------------------------------------------------------- */

    /**
     * Converts the specified calendar month value to the corresponding Java Gregorian Calendar value.
     * 
     * @param	value The value of the month to convert to a Java calendar month
     *
     * @return 	The monthValue Java Gregoian calendar equivalent
     */

    public static int convertMonthToGregorianJavaValue(int value) {
        int returnValue  = 0;   // the month starts at 0 with the java Gregorian calendar, not 1.
        // Proxy months run 1 to 12, so 3 gives Calendar.MARCH, which is 2. Anything outside that
        // range, including 0, gives JANUARY.
        switch (value) {
            case 1 : returnValue    = Calendar.JANUARY; break;
            case 2 : returnValue    = Calendar.FEBRUARY; break;
            case 3 : returnValue    = Calendar.MARCH; break;
            case 4 : returnValue    = Calendar.APRIL; break;
            case 5 : returnValue    = Calendar.MAY; break;
            case 6 : returnValue    = Calendar.JUNE; break;
            case 7 : returnValue    = Calendar.JULY; break;
            case 8 : returnValue    = Calendar.AUGUST; break;
            case 9 : returnValue    = Calendar.SEPTEMBER; break;
            case 10: returnValue    = Calendar.OCTOBER; break;
            case 11: returnValue    = Calendar.NOVEMBER; break;
            case 12: returnValue    = Calendar.DECEMBER; break;
            default: returnValue    = Calendar.JANUARY; break;
        }
        return returnValue;
    } // convertMonthToGregorianJavaValue

    /**
     * Converts the specified calendar month value from the java Gregorian Calendar value to the
     * corresponding proxy value.
     * 
     * @param	value The month value from the java Gregorian calendar
     *
     * @return 	The monthValue specified by the proxy (1 <-> 12)
     */
    public static int convertMonthFromJavaCalendarValue(int value) {
        int returnValue  = 0;   // the month starts at 0 with the java Gregorian calendar, not 1.
        // This is the inverse of convertMonthToGregorianJavaValue. An unmatched value such as
        // Calendar.UNDECIMBER gives 1.
        switch (value) {
            case Calendar.JANUARY  : returnValue    = 1; break;
            case Calendar.FEBRUARY : returnValue    = 2; break;
            case Calendar.MARCH    : returnValue    = 3; break;
            case Calendar.APRIL    : returnValue    = 4; break;
            case Calendar.MAY      : returnValue    = 5; break;
            case Calendar.JUNE     : returnValue    = 6; break;
            case Calendar.JULY     : returnValue    = 7; break;
            case Calendar.AUGUST   : returnValue    = 8; break;
            case Calendar.SEPTEMBER: returnValue    = 9; break;
            case Calendar.OCTOBER  : returnValue    = 10; break;
            case Calendar.NOVEMBER : returnValue    = 11; break;
            case Calendar.DECEMBER : returnValue    = 12; break;
            default: returnValue   = 1; break;
        }
        return returnValue;
    } // convertMonthFromJavaCalendarValue

    /**
     * Converts the specified hours, minutes, or seconds to a 2 digit string (always converts if its
     * a 1 digit number).
     * 
     * @param	value The numeric value to convert to a 2 digit string.
     *
     * @return 	The 2 digit string version of the integer value
     */
    public static String convertTo2DigitString(int value) {

        String returnValue = null;  // new string representation of value which is at least 2 digits long
        String intString   = null;  // string representation of the incoming integer value 
        String zeroString  = "0";   // to be pre-pended if the integer value if from 0 - 9

        // Only 0 to 9 get a leading zero: 3 gives "03", while -3 and 123 come back as "-3" and
        // "123".
        if (value < 10 && value>=0) {        // make sure that '03' is returned instead of '3'
            intString    = Integer.toString(value);
            returnValue = zeroString.concat(intString);
        } else {
            returnValue = Integer.toString(value);
        }

        return returnValue;
    } // convertTo2DigitString
} // DataIO class
