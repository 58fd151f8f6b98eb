package com.cymelia.jxds.conflicts;

import com.cymelia.jxds.core.model.printer.iPrinterAttrGetable;

/**
 *  Hands out the conflict handler that validates jobs against a printer's
 *  capabilities.  The printer make and model is null for LPR and
 *  unconnected printers; every printer is checked by the same rules.
 */
public final class ConflictFactory {

	public static ConflictHandler getConflictHandler(iPrinterAttrGetable pagi, String printerMakeAndModel)
	{
		return new ConflictHandler(pagi);
	}
}
