package com.cymelia.jxds.core.util;

/**
 * Provides a list of Job Ids or Job URIs.
 */
public class JobIdList extends ListObject
{
    /**
     * Creates a Job Id List
     */
    public JobIdList()
    {
    }

}
