package com.cymelia.jxds.core.util;

/**
 * Provides a list of Job URIs.
 */
public class JobURIList extends ListObject
{
    /**
     * Creates a Job URI List
     */
    public JobURIList()
    {
    }

}
