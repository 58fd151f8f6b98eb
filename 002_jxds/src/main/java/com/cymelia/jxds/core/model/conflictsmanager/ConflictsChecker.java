/*
 * Checks job-ticket settings against the printer's advertised capabilities and against a fixed
 * table of conflict rules. The range, enum and keyword checks all go through getAttrFromPrinter,
 * which finds the "<name>-supported" attribute in the model's printer group and returns its node,
 * whose value each caller unpacks. getConflicts walks each member of a complex attribute, uses
 * getConflictIndex to find the rules keyed on that member's name, and tests every inner
 * attribute/value pair of a rule against settings read through the ConflictsManager. The rule
 * table is loaded once in the constructor and only read after that.
 */
package com.cymelia.jxds.core.model.conflictsmanager;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IntegerPrimitive;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.SimpleID;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

/**
 * 
 * Class to validate the current job ticket and check for conflicts.
 * 
 *
 */
public final class ConflictsChecker 
{
	public static final int MIN_VAL = 0;
	public static final int MAX_VAL = 1;

	/**
	 * When true, the methods print diagnostic text to standard output; it changes logging only,
	 * never any result.
	 */
	private boolean DB = false;
	private boolean bNewFunction = true;
	
	/**
	 * Model queried for printer attributes; set once by the constructor and read by
	 * getAttrFromPrinter.
	 */
	private iModel m_iModel;
	public static final int NOT_INITIALIZED = -1;
    /**
     * Rule table indexed [rule][row][column]: row 0 column 0 names the outer attribute the rule is
     * keyed on, even rows hold an inner attribute name at column 0, the odd row after each holds
     * its conflicting values or an operator token with bounds, and the last row's column 0 holds
     * the numeric rule ID.
     */
    private String[][][] m_szConflicts;
    /**
     * Reads an inner attribute's current setting, as a string, from the complex attribute being
     * checked.
     */
    private ConflictsManager m_cmManager = new ConflictsManager();
    
    /**
     * The rules must be loaded here, before any getConflicts call, because getConflicts and
     * getConflictIndex index m_szConflicts directly.
     */
    public ConflictsChecker (iModel iModel) 
    {
    	m_iModel = iModel;
    	// Get the printer rules
    	loadPrinterRules();
    }


    private void loadPrinterRules () 
    {
        MeadowsRules meadows = new MeadowsRules();
        m_szConflicts = meadows.getConflictRules();
    }


	/**
	 * This function determines if the value is in range of the attribute for this printer
	 * 
	 * @param attrName Attribute name to check
	 * @param value Value to be checked
	 * 
	 * @return Outcome of the range check
	 */
	public boolean checkIntRange(String attrName, int value)
	{
    	int maxValue;
        int minValue;
    	boolean bResult = false;
    	
    	maxValue = getRangeMax(attrName);
    	minValue = getRangeMin(attrName);
    	
    	// A -1 from either getter means that bound is unknown, so only the bounds present are
    	// applied. Example: min 1 and max 100 give false for 0 and true for 50; min -1 and max 100
    	// accept any value up to 100; both -1 accept every value.
    	if (-1 == maxValue)
    	{    		
    		if (-1  == minValue)
    		{
    			bResult = true;
    		}
    		else
    		{
    			bResult = ((value >= minValue) ? true : false);
    		}
    	}
    	else if (-1 == minValue)
    	{
    		bResult = ((value <= maxValue) ? true : false);
    	}
    	else if (value <= maxValue
    		&& value >= minValue)
    	{
    		bResult = true;
    	}
    	return (bResult);
	}

	/**
	 * Returns the upper bound of the printer's "-supported" range for attrName, or -1 when the
	 * attribute is absent or its value has a type other than 203.
	 */
	public int getRangeMax(String attrName)
	{
    	IppRangeOfInteger range;
    	AttrValue attr_value;
    	int maxValue = -1;
    	
    	/*
    	 * Look up the "-supported" attribute on the printer; the max value
    	 * stays -1 if it isn't found.
    	 */
    	AttrNode attr_node = getAttrFromPrinter(attrName);
    	
		if (null != attr_node)
		{
			attr_value = attr_node.getValue();
		
	    	/*
	    	 * Get the range object and pick off the max value
	    	*/
			switch( attr_value.getValueType() )
			{
	    	// Only value type 203 is read as a range; the cast relies on values of that type being
	    	// IppRangeOfInteger objects.
	    	case 203:
    			range = (IppRangeOfInteger)attr_value;
            	maxValue = (int)range.getMaxValue();
				break;
			
			default:
				if(DB)
    			attr_value.dump();
				break;
			}
		
		}
    	else
    	{
    		if(DB)
    		System.out.println("attr_node is null - not found in printer attributes.");
    	}

		return (maxValue);
	}

	/**
	 * Mirrors getRangeMax for the lower bound, with the same -1 result when the attribute is
	 * missing or is not of value type 203.
	 */
	public int getRangeMin(String attrName)
	{
    	IppRangeOfInteger range;
    	AttrValue attr_value;
    	int minValue = -1;
    	
    	/*
    	 * Look up the "-supported" attribute on the printer; the min value
    	 * stays -1 if it isn't found.
    	 */
    	AttrNode attr_node = getAttrFromPrinter(attrName);
    	
		if (null != attr_node)
		{
			attr_value = attr_node.getValue();
		
	    	/*
	    	 * Get the range object and pick off the min value
	    	*/
			switch( attr_value.getValueType() )
			{
	    	case 203:
    			range = (IppRangeOfInteger)attr_value;
            	minValue = (int)range.getMinValue();
				break;
			
			default:
				if(DB)
				{
				System.out.println("Value Type is not IntegerPrimitive: " + attr_value.getValueType());
    			attr_value.dump();
				}
				break;
			}
		}
    	else
    	{
    		if(DB)
    		System.out.println("attr_node is null - not found in printer attributes.");
    	}
		return (minValue);
		
	}
	
	/*
	 * This method queries the printer attribute list for the rule attribute
	*/
	private AttrNode getAttrFromPrinter(String attrName)
	{
		AttrIDOList 		idolp = null;
		AttrIDO 			attr_IDO;	    		
		int index = 0;
		boolean bFound = false;
    	AttrNode attr_node = null;
		
		// This IDO is overwritten by each list element during the scan, so the lookup below only
		// ever uses an element that matched.
		attr_IDO = new AttrIDO(attrName);
		
		/*
		 * Make sure the "-supported" attribute is in the printer attribute
		 * list before trying to retrieve the node from the printer.
		 */
	    String strAttrToFind = attrName + "-supported";
	    
        // 80 is the printer attribute group
        idolp = m_iModel.getAttrIDOList(80);
        // The cast relies on the AttrIDOList returned by the model being a Vector.
        Enumeration attrlp = ((Vector)idolp).elements();

        if(DB)
        System.out.println("Size of attribute list: " + idolp.size());

        // Stops at the first ID equal to the "-supported" name, leaving attr_IDO on that element;
        // an empty list skips the loop and the method returns null.
        while( attrlp.hasMoreElements() && bFound == false)
        {           
    		attr_IDO = (AttrIDO)attrlp.nextElement();
    		
    		if(strAttrToFind.equals(attr_IDO.getID()))
    		{
    			bFound = true;
   	    	}
        }
 
        if (bFound == false)
        {
			if(DB)
			System.out.println("Attribute not found in Model: " + strAttrToFind );
        }
        else
        {
			// The node is fetched from the same group the ID list came from, using the matched IDO
			// rather than the bare attribute name.
			attr_node = (AttrNode)m_iModel.getAttr(attr_IDO, 80);
        }
		return (attr_node);
	}

	/**
	 * True only when the printer's "-supported" list holds an IppEnum with the same integer value;
	 * an absent attribute gives false.
	 */
	public boolean isValidEnum(String attrName, int value)
	{
		AttrValue attr_value;
    	ListPrimitive ippArray;
    	boolean bFound = false;
    	Object ippPrim;   
    	IntegerPrimitive ippEnum = new IppEnum(value);         

    	String strVal = String.valueOf(value);
		
		AttrNode attr_node = getAttrFromPrinter( attrName );
		if (null != attr_node)
		{
			attr_value = attr_node.getValue();
	    	// Precondition: the supported value is a ListPrimitive whose Vector holds IppEnum
	    	// items, otherwise these casts throw ClassCastException.
	    	ippArray = (ListPrimitive)attr_value;
			Enumeration attrlp = ((Vector)ippArray.getValue()).elements();
                   
	        while( attrlp.hasMoreElements() && bFound == false)
	        {           
	    		ippPrim = attrlp.nextElement();
	    		
	    		if (((IppEnum)ippPrim).getValue() == ippEnum.getValue())
	    		{
	    			bFound = true;	    			
	    		}
	        }

		}
		
    	return(bFound);
	}
	
	
	/**
	 * True only when the printer's "-supported" keyword list holds a string equal to strMatch; the
	 * comparison is case-sensitive, a null strMatch never matches, and an absent attribute gives
	 * false.
	 */
	public boolean isValidKeyword(String attrName, String strMatch)
	{
		AttrValue attr_value;
    	ListPrimitive ippArray;
    	boolean bFound = false;
    	Object ippPrim;            
    	
		AttrNode attr_node = getAttrFromPrinter( attrName );
		if (null == attr_node)
		{
			return(bFound);
		}
		attr_value = attr_node.getValue();

		// Same precondition as isValidEnum, but the list items must be IppKeyword objects.
		ippArray = (ListPrimitive)attr_value;
		Enumeration attrlp = ((Vector)ippArray.getValue()).elements();
               
        while( attrlp.hasMoreElements() && bFound == false)
        {           
    		ippPrim = attrlp.nextElement();
    		
    		if (((IppKeyword)ippPrim).getValue().equals(strMatch))
    		{
    			bFound = true;
    		}
        }

    	
    	return(bFound);
	}
	

    /**
     * checks the list of values in this complex attribute to determine
     * if they conflict with the given rules.
     * @param mainID identifies the complex attribute (multiCollection)
     * @param members a vector that gets set for each offending attribute.  Successive offenders 
     * cause the vector to either remain as is or have 1 or more added on to it.
     * @return true if a conflict was found
     */
    public boolean getConflicts(SimpleID mainID, Vector members)
    {

    	//
    	// 	Note that this logic is doing:
    	// 			Test set of complex attribute for the existance of one of the select keywords that 
    	// 			we have in the table.
    	// 			If present test for a linked match for all pairs in the string array as defined for
    	// 			this range of values.
    	//
    	
       	int iConflictIndex = -1;
       	// Index into m_szConflicts where the rule search for the current outer attribute resumes.
       	int iStartIndex = 0;
    	boolean bConflictFound = false;
    	AttrValue tmpAttrValue = null;
    	String szInnerAttrVal = null;
    	String szOuterAttrName = null;
    	int iTempIndex = 0;
    	int iArrayLength;
    	
        AttrIDO tmpIDO;

        //  Go through the entire AttrIDOList for the outer attribute to find the
        //  next matching attribute in the rule tables.
        Enumeration enumer;
    	// The loop continues while members remain or a rule for the current member was just tried,
    	// and ends at the first rule whose pairs all match, so at most one rule ID is added per
    	// call. An empty member list returns false at once.
    	for (enumer = ( (SimpleID)mainID).getAttrIDOList().elements();
    	(enumer.hasMoreElements() || iConflictIndex != -1) && bConflictFound == false;)
    	{
    		// -1 means the rules for the previous member are exhausted, so the next member is
    		// taken and its search starts at rule 0.
    		if(iConflictIndex == -1)
    		{
    			iStartIndex = 0;
    			
            	tmpIDO = (AttrIDO)enumer.nextElement();
            	szOuterAttrName = tmpIDO.getID();
            	tmpAttrValue = mainID.getAttrValue(tmpIDO);
    		}
    		else
    		{
    			// A rule for this same member just failed, so the search resumes at the following
    			// rule and the member is not advanced.
    			iStartIndex = iConflictIndex + 1;
    		}
            
            // Go through the rules and see if the outer attribute
            // matches a conflict rule
            iConflictIndex = getConflictIndex(szOuterAttrName, iStartIndex);
            if(iConflictIndex == -1)
            {
            	bConflictFound = false;
            	if(DB)
    			System.out.println("Attribute doesn't have conflicts: " + szOuterAttrName );
        	 }
            else
            {
	            bConflictFound = true;
            	
           		// The list only supplies the row count; rows are read straight from the array
           		// below.
           		LinkedList ll = new LinkedList(Arrays.asList(m_szConflicts[iConflictIndex]));
            	iArrayLength = ll.size();
           	
            	// Steps over name/value row pairs and stops before the last row, which holds the
            	// rule ID. Example: 5 rows (two pairs plus ID row) visit rows 0 and 2; any pair
            	// that misses ends the loop early.
            	for ( iTempIndex = 0; iTempIndex < (iArrayLength-1) && bConflictFound == true; iTempIndex+=2)
            	{
                	// Get the attribute value for this rule
        			szInnerAttrVal = null;
           			
            		String szInnerAttrName = m_szConflicts[iConflictIndex][iTempIndex][0];           			
                	// Each pair's inner attribute is looked up in the same complex attribute
                	// mainID, so a rule compares settings within one collection.
                	szInnerAttrVal = m_cmManager.getAttrSetting(szInnerAttrName, (SimpleID)mainID);

                	// copy the rules and values into a linked list for easy checking.
               		LinkedList ll2 = new LinkedList(Arrays.asList(m_szConflicts[iConflictIndex][iTempIndex+1]));
               		// Operator tokens are matched as whole list entries, so "_LENGTH" does not
               		// match a row holding "_LENGTHOUTSIDE"; the bounds are always read from
               		// columns 1 and 2.
               		if(ll2.indexOf("_GREATERTHAN") != -1)
               		{
               			if (null == szInnerAttrVal || 0 == szInnerAttrVal.length())
               			{
               				bConflictFound = false;
               				if(DB)
               				System.out.println("Attribute is null: " + szOuterAttrName);
               			}
               			else
               			{
               				if(ll2.size()>=2)
               				{
               					// The rule says that the inner value must be > than the passed rule value
               					int iInnerValue,iTestThisValue;
               					// A non-numeric setting or bound throws NumberFormatException out
               					// of getConflicts.
               					iInnerValue = Integer.valueOf(szInnerAttrVal).intValue();
               					iTestThisValue = Integer.valueOf(m_szConflicts[iConflictIndex][iTempIndex+1][1]).intValue();
                   			
               					// Example: row {"_GREATERTHAN","600"} conflicts for a setting of
               					// 1200 and not for 600.
               					if(iInnerValue > iTestThisValue)
               					{
               						// Rule does conflict with attr if it is greater than the value at index [1]
               						bConflictFound = true;
               					}
               					else
               					{
               						bConflictFound = false;
               					}
               				}
               				else
               				{
               					bConflictFound = false;
               				}
               			}
               		}
               		else if(ll2.indexOf("_LESSTHAN") != -1)
               		{
               			if (null == szInnerAttrVal || 0 == szInnerAttrVal.length())
               			{
               				bConflictFound = false;
               				if(DB)
               				System.out.println("Attribute is null: " + szOuterAttrName);
               			}
               			else
               			{
               				if(ll2.size()>=2)
               				{
               					int iInnerValue,iTestThisValue;
               					iInnerValue = Integer.valueOf(szInnerAttrVal).intValue();
               					iTestThisValue = Integer.valueOf(m_szConflicts[iConflictIndex][iTempIndex+1][1]).intValue();
               					
               					// Example: row {"_LESSTHAN","10"} conflicts for 9 and not for 10.
               					if(iInnerValue < iTestThisValue)
               					{
               						bConflictFound = true;
               					}
               					else
               					{
               						bConflictFound = false;
               					}
               				}
               				else
               				{
               					bConflictFound = false;
               				}
               			}
               		}
               		else if(ll2.indexOf("_WITHIN") != -1)
               		{
               			if (null == szInnerAttrVal || 0 == szInnerAttrVal.length())
               			{
               				bConflictFound = false;
               				if(DB)
               				System.out.println("Attribute is null: " + szOuterAttrName);
               			}
               			else
               			{
               				if(ll2.size()>=3)
               				{
               					int iInnerValue,iTestLowValue,iTestHighValue;
               					iTestLowValue = Integer.valueOf(m_szConflicts[iConflictIndex][iTempIndex+1][1]).intValue();
               					iTestHighValue = Integer.valueOf(m_szConflicts[iConflictIndex][iTempIndex+1][2]).intValue();
               					iInnerValue = Integer.valueOf(szInnerAttrVal).intValue();
               					
               					// Both bounds are inclusive: row {"_WITHIN","10","20"} conflicts
               					// for 10, 15 and 20, but not for 21.
               					if(iInnerValue<=iTestHighValue  &&
               						iInnerValue>=iTestLowValue)
               					{
               						bConflictFound = true;
               					}
               					else
               					{
               						bConflictFound = false;
               					}
               				}
               				else
               				{
               					bConflictFound = false;
               				}
               			}
               		}
               		else if(ll2.indexOf("_OUTRANGE") != -1)
               		{
               			if (null == szInnerAttrVal || 0 == szInnerAttrVal.length())
               			{
               				bConflictFound = false;
               				if(DB)
               				System.out.println("Attribute is null: " + szOuterAttrName);
               			}
               			else
               			{
               				if(ll2.size()>=3)
               				{
               					int iInnerValue,iTestLowValue,iTestHighValue;
               					iTestLowValue = Integer.valueOf(m_szConflicts[iConflictIndex][iTempIndex+1][1]).intValue();
               					iTestHighValue = Integer.valueOf(m_szConflicts[iConflictIndex][iTempIndex+1][2]).intValue();
               					iInnerValue = Integer.valueOf(szInnerAttrVal).intValue();
               					
               					// The inverse of _WITHIN: with {"_OUTRANGE","10","20"} a setting
               					// of 5 or 21 conflicts, while 10 through 20 do not.
               					if(iInnerValue<=iTestHighValue  &&
               						iInnerValue>=iTestLowValue)
               					{
               						bConflictFound = false;
               					}
               					else
               					{
               						bConflictFound = true;
               					}
               				}
               				else
               				{
               					bConflictFound = false;
               				}
               			}
               		}
               		// Rule value [1] is the maximum length
               		else if(ll2.indexOf("_LENGTH") != -1)
               		{
               			if (null == szInnerAttrVal || 0 == szInnerAttrVal.length())
               			{
               				bConflictFound = false;
               				if(DB)
               				System.out.println("Attribute is null: " + szOuterAttrName);
               			}
               			else
               			{
               				if(ll2.size()>=2)
               				{
               					int maxLength = 0;
               					// Get the max length value from the array
               					maxLength = Integer.valueOf(m_szConflicts[iConflictIndex][iTempIndex+1][1]).intValue();
               					
               					// Example: {"_LENGTH","8"} conflicts for a 9-character value and
               					// not for an 8-character one; an empty value never conflicts.
               					if(szInnerAttrVal.length() > maxLength)
               					{
               						bConflictFound = true;
               						if(DB)
               						System.out.println("Attribute: " + szOuterAttrName + " exceeds the valid max length of: " + maxLength);
               					}
               					else
               					{
               						bConflictFound = false;
               						if(DB)
               						System.out.println("Attribute within the valid max length: " + szOuterAttrName);
               					}
               				}
               				else
               				{
               					bConflictFound = false;
               				}
               			}
               		}
               		else if(ll2.indexOf("_LENGTHOUTSIDE") != -1)
               		{
               			if (null == szInnerAttrVal || 0 == szInnerAttrVal.length())
               			{
               				bConflictFound = false;
               				if(DB)
               				System.out.println("Attribute is null: " + szOuterAttrName);
               			}
               			else if(ll2.size()>=3)
               			{
               				int iMaxLength = Integer.valueOf(m_szConflicts[iConflictIndex][iTempIndex+1][2]).intValue();
               				int iMinLength = Integer.valueOf(m_szConflicts[iConflictIndex][iTempIndex+1][1]).intValue();
               				// Column 1 is the minimum and column 2 the maximum, both allowed.
               				// Example: {"_LENGTHOUTSIDE","2","8"} conflicts for lengths 1 or 9,
               				// not 2 through 8.
               				if(szInnerAttrVal.length() > iMaxLength || szInnerAttrVal.length() < iMinLength)
               				{
               					bConflictFound = true;
               					if(DB)
               					System.out.println("Attribute: " + szOuterAttrName + " length is outside the valid length of: " + iMinLength + "->"  + iMaxLength);
               				}
               				else
               				{
               					bConflictFound = false;
               					if(DB)
               					System.out.println("Attribute within the valid length values: " + szOuterAttrName);
               				}
               				
               			}
               			else
               			{
               				bConflictFound = false;
               			}
               			
               		}
               		else if(ll2.indexOf("_LENGTHWITHIN") != -1)
               		{
               			if (null == szInnerAttrVal || 0 == szInnerAttrVal.length())
               			{
               				bConflictFound = false;
               				if(DB)
               				System.out.println("Attribute is null: " + szOuterAttrName);
               			}
               			else if(ll2.size()>=3)
               			{
               				int iMaxLength = Integer.valueOf(m_szConflicts[iConflictIndex][iTempIndex+1][2]).intValue();
               				int iMinLength = Integer.valueOf(m_szConflicts[iConflictIndex][iTempIndex+1][1]).intValue();
               				// Both bounds are exclusive here: {"_LENGTHWITHIN","2","8"} conflicts
               				// for lengths 3 through 7, not 2 or 8.
               				if(szInnerAttrVal.length() < iMaxLength && szInnerAttrVal.length() > iMinLength)
               				{
               					bConflictFound = true;
               					if(DB)
               					System.out.println("Attribute: " + szOuterAttrName + " length is within conflict length of: " + iMinLength + "->"  + iMaxLength);
               				}
               				else
               				{
               					bConflictFound = false;
               					if(DB)
               					System.out.println("Attribute length values not in conflict range: " + szOuterAttrName);
               				}
               			}
               			else
               			{
               				bConflictFound = false;
               			}
               		}
               		else if(ll2.indexOf("_NONALPHANUM") != -1)
               		{
               			int iAttrLength = 0;
               			int i = 0;
               			char [] szChar;
               			
               			// A null setting counts as length 0, so it never conflicts.
               			iAttrLength = (null == szInnerAttrVal) ? 0 : szInnerAttrVal.length();
               			bConflictFound = false;
               			if (0 == iAttrLength)
               			{
               				bConflictFound = false;
               				if(DB)
               				System.out.println("Attribute is null: " + szOuterAttrName);
               			}
               			else if(ll2.size()>=1 &&
               				0 < iAttrLength)
               			{
               				int iMinLength = 0;

               				szChar = szInnerAttrVal.toCharArray();
               				
               				while(i < iAttrLength)
               				{
               					// Letters, digits and underscore are accepted; anything else is a
               					// conflict. Example: "ab_c" passes, "ab-c" conflicts at index 2,
               					// and setting i to the length ends the scan there.
               					if(Character.isLetterOrDigit(szChar[i]) == false &&
               						szChar[i] != '_')
               					{
               						bConflictFound = true;
               						if(DB)
               						System.out.println("Attribute: " + szOuterAttrName + " contains invalid character: " + szChar[i]);
               						i = szInnerAttrVal.length();
               					}
               					i++;	
               				}
               			}
               		}
               		else
               		{
	                	// With no operator token, the row is a plain list of conflicting values,
	                	// and the pair matches when the setting equals any entry.
	                	bConflictFound = ll2.indexOf(szInnerAttrVal) != -1;
               		}

	                // Reaching here true means this pair matched; a rule is a conflict only when
	                // every one of its pairs does.
	                if (bConflictFound)
	                {
	                	//	Add the ID of the conflicting rule to the vector of
	                	//	conflicts
	                	int iWidth = m_szConflicts[iConflictIndex].length - 1;
	               		int iConflictRuleID = Integer.valueOf(m_szConflicts[iConflictIndex][iWidth][0]).intValue();
	               		// The ID is recorded only after the last pair has matched. Example: with 5
	               		// rows, pair row 0 gives 2 >= 4 (false) and pair row 2 gives 4 >= 4
	               		// (true), so the ID is added once.
	               		if (iTempIndex + 2 >= iArrayLength - 1)
		            		members.addElement(new Integer(iConflictRuleID));
	            		if(DB)
	            		{
	            			if(szOuterAttrName.equals(szInnerAttrName))
	            			{
	            				System.out.println("Attribute: " + szOuterAttrName + "=" + szInnerAttrVal + " is listed in conflicts rules.");
	            			}
	            			else
	            			{
	            				System.out.println("Attribute: " + szOuterAttrName + "=" + tmpAttrValue + " conflicts with: " + szInnerAttrName + "=" + szInnerAttrVal);
	            			}
	            		}
	           		}
	            	else
	            	{
	            		// Break out of the loop if the value has missed for this rule
	           			iTempIndex = iArrayLength;
	            		if(DB)
            			System.out.println("Value: " + szInnerAttrVal + " is not a conflicting value for the current rule.");
	            		// Together with iTempIndex being pushed past the end, this ends the pair
	            		// loop; iConflictIndex stays set, so the outer loop then tries the next
	            		// rule for the same member.
	            		bConflictFound = false;
	           		}
            	} // end inner for	
            }
            
    	} // end outer for
	        	
        // True only when some rule had every pair match; members then holds that rule's ID after
        // anything the caller already put in it.
        return bConflictFound;
    } // end getConflicts
 

    /**
     * Finds the index of the next rule for the given attribute, starting at istart.
     * 
     * @return the rule index, or -1 if there is none
     */
    private int getConflictIndex(String szAttrID, int istart)
    {

    	// Linear search from istart for the first rule whose key (row 0, column 0) equals
    	// szAttrID; a start at or past the table end returns -1.
    	int iReturnIndex = -1;
       	
    	for(int iLoop = istart, iArrayLength = m_szConflicts.length;iLoop<iArrayLength; iLoop++)
       	{
    		if (m_szConflicts[iLoop][0][0].equals(szAttrID))
       		{
       			iReturnIndex = iLoop;
       			// Setting the loop index to the length stops the search at the first match, so
       			// rules are tried in table order.
       			iLoop = iArrayLength;
       		}

       	}
    	
       	return iReturnIndex;
    }
    
    /**
     * Prints the content of the rules file to standard output.
     */
    
    public boolean getConflictRules() throws IOException
    {
        // Echoes the rules file at a fixed path to standard output line by line and returns true;
        // an IOException from opening or reading the file propagates to the caller.
        String line=" ";
        
        File rulesFile = new File( "c:\\My Documents\\rules.dat");
        FileInputStream rInputFile = new FileInputStream(rulesFile);
        BufferedReader myReader = new BufferedReader(new InputStreamReader(rInputFile));
        
        System.out.println("****");
    	System.out.println("The content of the file is:");

        do
        {
        	// readLine gives null at end of file, and the do/while prints that final value before
        	// the condition ends the loop.
        	line = myReader.readLine();
            System.out.println(line);
        }while(line!= null);        
        
        System.out.println("****");
        
        return true;
    }
    
    
} // End Class ConflictsChecker
