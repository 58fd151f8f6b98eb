package com.cymelia.jxds.core.util;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;

/**
 * This class is an attribute syntax awareness interface for 
 * an RCM or Model. This interface returns a SyntaxList object 
 * which contains a list of Constants representing the possible 
 * syntax forms (i.e. reprensatation) of the Attribute value identified.
 *
 */
public interface iAttrSyntax {

    /**
     * Get the SyntaxList representing the possible syntax 
     * forms (i.e. reprensatation) of the Attribute value identified
     * by the String argument.
     */
    public SyntaxList getAttrSyntax(String attArg);

    /**
     * Get the SyntaxList representing the possible syntax 
     * forms (i.e. reprensatation) of the Attribute value identified
     * by the AttrIDO argument.
     */
    public SyntaxList getAttrSyntax(AttrIDO ido);

    /**
     * Method to indicate whether the Attribute identified by
     * the String argument is polymorphic (i.e. 1/1setof).
     * If true is returned, then the attribute is polymorphic.
     * If false is returned, then the attribute is monmorphic.
     *
     */
    public boolean isPolymorphic(String attArg);

    /**
     * Method to indicate whether the Attribute identified by
     * the AttrIDO argument is polymorphic (i.e. 1/1setof)
     * If true is returned, then the attribute is polymorphic.
     * If false is returned, then the attribute is monmorphic.
     *
     */
    public boolean isPolymorphic(AttrIDO ido);

    /**
     * Method to indicate whether the Attribute identified by
     * the String argument is polymorphic one setof
     * If true is returned, then the attribute is 1setof.
     * If false is returned, then the attribute is not a 1setof at all.
     *
     */

    public boolean isOneSetOf(String attArg);

    /**
     * Method to indicate whether the Attribute identified by
     * the AttrIDD argument is polymorphic one setof
     * If true is returned, then the attribute is 1setof.
     * If false is returned, then the attribute is not a 1setof at all.
     *
     */
    public boolean isOneSetOf(AttrIDO ido);

    /**
     * Method to get a list of restricted values for an
     * AttrIDO.  This is used by an RCM to return that
     * attribute value to a client.  The syntax associated
     * with this attribute should be one that a client
     * understands (i.e. in IPP its IPP_[syntax form] and an an example
     * of well formed valid attribute value might be IPP_KEYWORD)
     * and will be returned only if the RCM's isValidValueType() method
     * determines that the syntax is understood.
     */
    public AttrValue getAttrValue(String attArg);

    /**
     * Method to get a list of restricted values for an
     * AttrIDO.  This is used by an RCM to return that
     * attribute value to a client.  The syntax associated
     * with this attribute should be one that a client
     * understands (i.e. in IPP its IPP_[syntax form] and an an example
     * of well formed valid attribute value might be IPP_KEYWORD)
     * and will be returned only if the RCM's isValidValueType() method
     * determines that the syntax is understood.
     */
    public AttrValue getAttrValue(AttrIDO ido) ;

}
