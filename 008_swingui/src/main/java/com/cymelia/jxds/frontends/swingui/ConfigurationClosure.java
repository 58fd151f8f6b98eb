package com.cymelia.jxds.frontends.swingui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Inner class listener used to get notice of double clicks on uiTable.
*/
class ConfigurationClosure extends MouseAdapter
{
	private final Configuration configuration;

	ConfigurationClosure(Configuration anEnvelope)
	{
		configuration = anEnvelope;
	}

    /** Catch mouse click.
    *   @param ev is the MouseEvent.
    */        
	public void mouseClicked(MouseEvent ev)
	{
		// Only a double click acts; single clicks are passed over.
		if(ev.getClickCount() == 2)
		{
			// getSelectedRow gives -1 when no row is selected, and the dialog is then not opened.
			if(configuration.uiTable.getSelectedRow() != -1)
			{
				configuration.openModifyDialog();
			}
		}
	}
}
