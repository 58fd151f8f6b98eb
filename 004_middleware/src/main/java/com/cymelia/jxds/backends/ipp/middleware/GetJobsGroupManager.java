package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.jxds.core.attribute.AttrList;

import java.util.Vector;

/**
 * Get-Jobs responses hold one job attribute group per job, so group 2 is kept as a list of lists
 * instead of a single list.
 */
public class GetJobsGroupManager extends AttributeGroupManager
	{
	
	private Vector jobObjects = new Vector();

	private iLog logger = new LogMw();
	
	
	/**
	 * Make an attribute list for a group. Job attribute groups (group id 2)
	 * are collected in the job objects vector.
	 * <p>
	 * </p>
	 * @param groupId <code>int</code> Id of group to create.
	 * @return <code>AttrList</code> List of attributes
	 */
	public AttrList makeAttrListForThisGroup(int groupId)
		{
		AttrList attrList = null;

		// Every group 2 request creates and records a new list, one per job. Other group ids go to
		// the superclass.
		if ( groupId == 2 )
			{
			attrList = new AttrList();
			jobObjects.add(attrList);
			logger.log(2, "getJobsOp", "gjgm: creating a JOB_ATTRIBUTES Attr Group");
			}
		else
			{
			attrList = super.makeAttrListForThisGroup(groupId);
			}
		return attrList;
		}

	
	/**
	 * Check the existance of a Attr List for a group.
	 * <p>
	 * </p>
	 * @param groupId <code>int</code> 
	 * @return <code>boolean</code> 
	 */
	public boolean AttrListForThisGroupExists(int groupId)
		{
		boolean retCode = false;
		if ( groupId == 2 )
			{
			// True once at least one job group has been created.
			if ( jobObjects.size() > 0 )
				{
				retCode = true;
				}
			else
				{
				retCode = false;
				}
			}
		else
			{
			retCode = super.AttrListForThisGroupExists(groupId);
			}

		return retCode;
		}

	
	/**
	 * Get the Attr List for a group.
	 * <p>
	 * </p>
	 * @param groupId <code>int</code> Id of group to retrieve.
	 * @return <code>AttrList</code> The instance of the AttrList
	 */
	public AttrList getAttrListForThisGroup(int groupId)
		{
		AttrList attrList = null;
		
		if ( groupId == 2 )
			{
			attrList = null;
			if ( jobObjects.size() > 0 )
				{
				// Only the first job's list is returned, or null if there are none; getJobObjects
				// gives all of them.
				attrList = (AttrList) jobObjects.firstElement();
				}
			logger.log(1, "getJobsOp", "   getJobsgm: Error - not valid for attr JOB_ATTRIBUTES group");
			}
		else
			{
			attrList = super.getAttrListForThisGroup(groupId);
			}
		
		return attrList;
		}
	
	
	/**
	 * Get all <code>Vector</code> of Job Objects.
	 * <p>
	 * </p>
	 * @return <code>Vector</code> of job objects
	 */
	public Vector getJobObjects()
		{
		// Returns the field itself, so callers see, and can change, the collected job lists.
		return jobObjects;
		}
	
	}
