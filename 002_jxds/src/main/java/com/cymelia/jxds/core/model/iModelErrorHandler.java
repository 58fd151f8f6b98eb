package com.cymelia.jxds.core.model;

/**
 * Handler for errors reported by a model.
 */
public interface iModelErrorHandler
{

/**
 * Handle an error reported by the model.
 * 
 * @param status Status of this request
 */
	public void handleError( int status );

/**
 * Handle an error reported by the model, together with its error level.
 * 
 * @param status Status of this request
 * @param err_level An indication of the source of the status request.
 */
	public void handleError( int status, int err_level );


}
