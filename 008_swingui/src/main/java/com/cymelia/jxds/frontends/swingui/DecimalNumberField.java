/*
 * Formats, parses and filters decimal numbers in a right-aligned Swing text field, using a
 * DecimalFormat built for the locale returned by JxdsSystem.getLocale(). The constructor applies a
 * pattern sized from the column count and decimal places. setValue formats a double into the text,
 * and getDecimalNumValue parses it back. The inner document model checks every inserted character
 * against the formatter's symbols.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.util.Logger;

import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class DecimalNumberField extends JTextField
{
  private Logger logger = Logger.getInstance();

  private Toolkit toolkit;
  private DecimalFormat decimalFormatter;
  private DecimalFormatSymbols symbols;
  /**
   * Width given to the constructor, from which setDecimalPlaces sizes the pattern;
   * setMaximumCharacters changes the field's visible columns but not this value.
   */
  private int columns;

  public DecimalNumberField(int columns, int decPlaces)
  {
    super(columns);
    logger.log(2, "molecules", "--UI:DecimalNumberField constructor, columns="+columns+", decPlaces="+decPlaces );
    this.columns = columns;
    setHorizontalAlignment(JTextField.RIGHT);
    toolkit = Toolkit.getDefaultToolkit();
    
    // The locale's number instance supplies the grouping and decimal symbols; parse-integer-only
    // is turned off so that parsing keeps the fractional part.
    DecimalFormat temp = (DecimalFormat)NumberFormat.getNumberInstance( JxdsSystem.getLocale() );
    temp.setParseIntegerOnly( false );
    decimalFormatter = temp;

    setDecimalPlaces(decPlaces);
    // Read once, after the pattern is applied, so the document filter can recognise the locale's
    // minus sign and decimal separator.
    symbols = decimalFormatter.getDecimalFormatSymbols();
  }

  /**
   * Builds (columns - decPlaces - 2) '#' digits, one required '0', then, when decPlaces > 0, a
   * point and decPlaces zeros. For columns 8 and decPlaces 2, numIntDigits is 5, giving
   * "####0.00"; for columns 5 and decPlaces 0 it gives "###0". The point in the pattern is printed
   * as the locale's separator.
   */
  public void setDecimalPlaces( int decPlaces )
  {
    String format = "";
    int numIntDigits = columns - decPlaces - 1;
    for (int i = 0; i < numIntDigits - 1; i++ )
    {
      format = format+"#";
    }
    format = format+"0";
    if( decPlaces > 0 )
      format = format + ".";
    for( int i = 0; i < decPlaces; i++ )
    {
      format = format+"0";
    }

    decimalFormatter.applyPattern(format);
  }

  public void setMaximumCharacters( int maxChars )
  {
    setColumns( maxChars );
  }

  /**
   * Parses the text with the same formatter setValue uses; on a ParseException, which empty text
   * also raises, it logs and returns 0.0.
   */
  public double getDecimalNumValue()
   {
    double value = 0.0;

    logger.log(2, "molecules", "--UI:DecimalNumberField: getDecimalNumValue, parse: "+getText() );

    try
    {
      value = decimalFormatter.parse(getText()).doubleValue();
    }
    catch (ParseException pe)
    {
      logger.log(1, "molecules", "--UI:DecimalNumberField: ParseException in getDecimalNumValue" );
    }

    logger.log(2, "molecules", "--UI:DecimalNumberField: return: "+value );
    return value;
  }

  public void setValue(double value) {
     setText(decimalFormatter.format(value));
  }

  /**
   * JTextField's constructor calls this, so every instance gets the filtering document below.
   */
  protected Document createDefaultModel() {
     return new DecimalNumberDocument(this);
  }

  protected static class DecimalNumberDocument extends PlainDocument {
     private final DecimalNumberField numberField;
     
     protected DecimalNumberDocument(DecimalNumberField numberField) {
        this.numberField = numberField;
     }
     
     public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
       char[] source = str.toCharArray();
       char[] result = new char[source.length];
       int j = 0;
  
       for (int i = 0; i < result.length; i++) {
          // Text from the start through the insertion offset, used to spot a decimal separator
          // already lying before the insertion point.
          String currentText = super.getText(0,offs+1);

          // Keeps a digit, the minus sign when the whole insertion starts at offset 0, or a
          // separator when that text holds none; typing "1a.5" into an empty field in a locale
          // using '.' keeps "1.5".
          if (Character.isDigit(source[i]) | (source[i] == numberField.symbols.getMinusSign() && offs == 0) | (source[i] == numberField.symbols.getDecimalSeparator() && currentText.indexOf(numberField.symbols.getDecimalSeparator()) == -1 )) {
            result[j++] = source[i];
          }
          else
          {
            numberField.logger.log(1, "molecules", "--UI:DecimalNumberField: insertString not a digit: "+source[i] );
          }
       }
       // Rejected characters were logged and dropped; the kept ones are inserted together at the
       // original offset.
       super.insertString(offs, new String(result, 0, j), a);
    }
  }
}
