package com.cymelia.jxds.core.model.printer;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.util.ReturnCode;

/**
 * iPrinterAttrGetable is an interface that allows the caller to get the
 * printer certain properties.
 * <p>
 * The caller may distinguish which property to get by passing in some
 * filter flags.  The caller may also get the properties of one printer
 * object or multiple printer objects at one time.
 */
public interface iPrinterAttrGetable
{


	/**
	 * Get an AttrIDOList of the printer's attributes and possibly job attributes and 
	 * in some cases resource attributes and the printer's supply attributes.
	 *
	 * @param getFilter - The filter option (from the DocumentFormat class)
	 *                                 to imply whether the caller wants to get the printer's 
	 *                                 main attribute set and job attribute set (or PWG document 
	 *                                 format information) and possibly resource attribute set 
	 *                                 and supply attribute set.
	 *
	 * @param rc - the ReturnCode to return some status message in.
	 *             If only a printer and no job attribute set,
	 *             and the printer is busy with another job,
	 *             return back the appropriate error code.
	 *
	 * @return AttrIDOList - an AttrIDOList object.
	 *
	 * @exception None.
	 ***********************************************************************
	 */
	public AttrIDOList getPrinterAttrIDOList(int getFilter, ReturnCode rc);

	/**
	 * Get an AttrList of the printer's attributes or a certain job's 
	 * attributes at the time of the call.
	 *
	 * @param getFilter - The filter option (from the DocumentFormat class)
	 *                              to imply whether the caller wants to get the printer's 
	 *                              static capabilities and default value or possibly also 
	 *                              get some attributes whose values change with time.
	 *
	 * @param rc - the ReturnCode to return some status message in.
	 *             If only a printer and no job attribute set,
	 *             and the printer is busy with another job,
	 *             return back the appropriate error code.
	 *
	 * @return AttrList - an AttrList object.
	 *
	 * @exception None.
	 ***********************************************************************
	 */
	public AttrList getPrinterAttrList(int getFilter, ReturnCode rc);
	
	/**
	 * Get an AttrList of the printer's attributes
	 * at the time of the call.
	 *
	 * @param desiredAttrIDOList - The subset of printer
	 * attributes to return.  Note that other attr
	 * values may be returned as well.
	 *
	 * @param rc - the ReturnCode to return some status message in.
	 *             If only a printer and no job attribute set,
	 *             and the printer is busy with another job,
	 *             return back the appropriate error code.
	 *
	 * @return AttrList (containing at least the attributes
	 * asked for in desiredAttrIDOList) - an AttrList object.
	 *
	 * @exception None.
	 ***********************************************************************
	 */
	public AttrList getPrinterAttrList(AttrIDOList
		desiredAttrIDOList, ReturnCode rc);

	/**
	 * get the value of the specified 'attrIDO' from the printer's 
	 * attribute set.
	 * <p>
	 * The procedure is:
	 * <p><br> &nbsp;&nbsp;&nbsp;1. search through the printer attribute's default 
	 *                  value list first.
	 * <p> &nbsp;&nbsp;&nbsp;2. if not found, turn to the printer's runtime attribute 
	 *                  value list.
	 * <p> &nbsp;&nbsp;&nbsp;3. if not found or the value is not the same as default 
	 *                  value, then search through the printer's highest
	 *                  constraint list.
	 * <p> &nbsp;&nbsp;&nbsp;4. if still not found, then search through the printer's 
	 *                  next super set, etc.
	 * <p> &nbsp;&nbsp;&nbsp;5. in other word, in step 3, if a value is found( either 
	 *                  the same as the runtime default
	 *                  or the default in the constraint of that super set), just 
	 *                  return it.  Otherwise, go to the
	 *                  next super set.
	 * <p> There may exist a possibility that a certain attribute is repeatedly 
	 * found at different levels of constraints,
	 * in this case, the result of repeatedly found (called conflict) must be reported
	 * in the ReturnCode, and return the highest one.
	 *
	 * @param  attrIDO - the attrIDO (already set in the subOrdinate) of this request.
	 *
	 * @param  importantFlag  - the flag to indicate whether to search "over" the not_important
	 *                                    attributes.
	 *
	 * @param  rc - the ReturnCode class to return e.warrning/error code with.
	 *
	 * @return AttrNode - the looked up AttrNode from the printer attributes.
	 ***********************************************************************
	 */
	public AttrNode getPrinterAttr(AttrIDO attrIDO, boolean importantFlag, ReturnCode rc);

	/**
	 * get the value of the specified 'attrIDO' from the printer's 
	 * attribute set.
	 * <p>
	 * The procedure is:
	 * <p><br> &nbsp;&nbsp;&nbsp;1. search through the printer attribute's default 
	 *                  value list first.
	 * <p> &nbsp;&nbsp;&nbsp;2. if not found, turn to the printer's runtime attribute 
	 *                  value list.
	 * <p> &nbsp;&nbsp;&nbsp;3. if not found or the value is not the same as default 
	 *                  value, then search through the printer's highest
	 *                  constraint list.
	 * <p> &nbsp;&nbsp;&nbsp;4. if still not found, then search through the printer's 
	 *                  next super set, etc.
	 * <p> &nbsp;&nbsp;&nbsp;5. in other word, in step 3, if a value is found( either 
	 *                  the same as the runtime default
	 *                  or the default in the constraint of that super set), just 
	 *                  return it.  Otherwise, go to the
	 *                  next super set.
	 * <p> There may exist a possibility that a certain attribute is repeatedly 
	 * found at different levels of constraints,
	 * in this case, the result of repeatedly found (called conflict) must be reported
	 * in the ReturnCode, and return the highest one.
	 *
	 * @param  attrIDO - the attrIDO (already set in the subOrdinate) of this request.
	 *
	 * @param  rc - the ReturnCode class to return e.warrning/error code with.
	 *
	 * @return AttrNode - the looked up AttrNode from the printer attributes.
	 ***********************************************************************
	 */
	public AttrNode getPrinterAttr(AttrIDO attrIDO, ReturnCode rc);
}
