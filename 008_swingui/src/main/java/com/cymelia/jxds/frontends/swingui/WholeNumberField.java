package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.util.Logger;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

//Guaranteed to be a whole number. Contains method to return
//int value of what's in the field.

public class WholeNumberField extends JTextField{

	private Logger logger = Logger.getInstance();
	private Toolkit toolkit;
	private NumberFormat integerFormatter;
	
	public WholeNumberField(int columns){
		super(columns);

		logger.log(2, "molecules", "--UI:WholeNumberField constructor, columns=" + columns);

		setHorizontalAlignment(JTextField.RIGHT);
		toolkit = Toolkit.getDefaultToolkit();
		// Formatting and parsing follow the system locale, so group separators may appear.
		// Integer-only parsing stops at the decimal separator.
		integerFormatter = NumberFormat.getNumberInstance(JxdsSystem.getLocale());
		integerFormatter.setParseIntegerOnly(true);
	}
	
	public int getWholeNumValue(){
		// Returned when the text cannot be parsed, including an empty field. intValue also wraps
		// values outside the int range.
		int amount = 0;
		try{ 
			Number intNum = integerFormatter.parse(getText());
			amount = intNum.intValue(); 
		}
		catch(ParseException e) {
			logger.log(1, "molecules", "--UI:WholeNumberField: ParseException in getWholeNumValue");
		}
		return amount;
	}
	
	public void setValue(int value){
		setText(integerFormatter.format(value));
	}
	
	//Sets the number of columns displayed by the field.
	public void setMaximumCharacters(int maxChars){
		setColumns(maxChars);
	}
	
	//The default model is PlainDocument.
	//The super constructor calls this methods to pick
	//the default model to use.
	protected Document createDefaultModel(){
		// This runs inside the JTextField constructor, before this class's fields are initialised.
		// The document must touch the field's members only later, during insertString.
		return new WholeNumberDocument(this);
	}
	
	//Intended to restrict user from entering 
	//anything other than a whole number.
	protected static class WholeNumberDocument extends PlainDocument{
		private final WholeNumberField field;
		
		protected WholeNumberDocument(WholeNumberField field){
			this.field = field;
		}
		
		//Filter only numeric values going in the document,
		//so only whole numbers get in. Ignore anything else.
		public void insertString(int offset, String str, AttributeSet a) throws BadLocationException{
			
			char[] input = str.toCharArray();
			char[] updatedInput = new char[input.length];
			int i = 0;
			
			for(int count = 0; count < updatedInput.length; count++){
				//only digits or '-' for negative sign at beginning
				if((Character.isDigit(input[count]))||((input[count] == '-') && (offset == 0))){
					updatedInput[i++] = input[count];
				}
				else{
					field.logger.log(1, "molecules", "--UI:WholeNumberField: insertString not a digit: " + input[count]);
				}
			}
			super.insertString(offset, new String(updatedInput, 0, i), a);
		}
	}
}
