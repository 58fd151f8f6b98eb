/*
 * Stand-in for the absent Cymelia IPP client library, written from its callers
 * (004_middleware: OperationResponse, AttributeReader, AttrValueWrapper,
 * IppAttrValueFactory). Not the original code.
 */
package com.cymelia.auxiliary;

import java.util.Vector;

/**
 * One item read by DecodeAttributeValue: a delimiter (group tag or the end
 * tag), an attribute with all its values, or the begin or end of a
 * collection value. See DecodeAttributeValue for the layout of getValue().
 */
public class AttributeValue
{
    private byte tag;
    private String name;
    private Vector value;
    private boolean setOf;
    private boolean mixed;

    AttributeValue(byte tag, String name, Vector value, boolean setOf, boolean mixed)
    {
        this.tag = tag;
        this.name = name;
        this.value = value == null ? new Vector() : value;
        this.setOf = setOf;
        this.mixed = mixed;
    }

    /** The delimiter tag, or the value tag of the attribute's first value. */
    public byte getTag()
    {
        return tag;
    }

    /** The attribute or member name; null for a delimiter, an endCollection,
     *  and a further value of a 1setOf collection. */
    public String getName()
    {
        return name;
    }

    /** Per value: a Byte (its value tag) and then the Strings for that value. */
    public Vector getValue()
    {
        return value;
    }

    /** True if the attribute has more than one value (for a collection: set
     *  on its first begCollection item when more begCollections follow). */
    public boolean getSetOfFlag()
    {
        return setOf;
    }

    /** True if the values do not all have the same value tag. */
    public boolean isMixed()
    {
        return mixed;
    }

    void setSetOfFlag(boolean setOf)
    {
        this.setOf = setOf;
    }
}
