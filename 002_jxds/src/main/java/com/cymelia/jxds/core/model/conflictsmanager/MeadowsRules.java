package com.cymelia.jxds.core.model.conflictsmanager;

/**
 * <b>Brief discription:</b>  MeadowsRules is a data structure class which holds
 * conflict rules for job attributes.
 * <br><br>
 * <b>General Discription:</b>
 * <br>
 * An individual rule lists job attributes, each followed by the values or
 * constraints that apply to it, and ends with the error code representing the
 * error condition that occurs if the rule is matched.
 * 
 * 
 */
public class MeadowsRules {

    public static final int JOB_ATTR = 0;
    public static final int JOB_ATTR_SUPP = 1;

    public static final String ERR_JOB_NAME_LEN = "-200";
    public static final String ERR_JOB_RECIPIENT_LEN = "-225";
    public static final String ERR_JOB_ACCOUNTID_LEN = "-250";
    public static final String ERR_COLATE_BIND_ONECOPY = "-275";
    public static final String ERR_DUMMY_ERROR = "-1000";

    /**
     * Each rule is a row of groups. An attribute name is followed by its values, or by an operator
     * and operand such as "_LENGTH", "40". The last group is the error code. Rule 4 combines three
     * attributes.
     */
    private String[][][] m_szConflicts =  
            {{{"job-name"},{"_LENGTH", "40"}, {ERR_JOB_NAME_LEN}},                   //#1
            {{"job-recipient-name"},{"_LENGTH", "40"}, {ERR_JOB_RECIPIENT_LEN}},     //#2
            {{"job-account-id"},{"_LENGTH", "12"}, {ERR_JOB_ACCOUNTID_LEN}},         //#3
            {{"sheet-collate"},{"false"}, {"finishings"}, {"8", "9"}, {"copies"}, {"_LESSTHAN", "2"}, {ERR_COLATE_BIND_ONECOPY}}}; //#4
            

    /**
     * Returns the array itself, so changes made by a caller alter this instance's rules.
     */
    public String[][][] getConflictRules(){
        return m_szConflicts;
    }
}
