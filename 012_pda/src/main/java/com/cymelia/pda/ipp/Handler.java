/*
 * Lets java.net.URL handle IPP URLs by reporting 631 as the default port and opening connections
 * through IppURLConnection.
 */
package com.cymelia.pda.ipp;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import com.cymelia.jxds.core.util.ipp.IppURLConnection;

public class Handler extends URLStreamHandler {

	// Standard IPP port
	public int getDefaultPort() {
		return 631;
	}

	protected URLConnection openConnection(URL u) throws IOException {
		// Each call returns a new connection object for the given URL.
		return new IppURLConnection(u);
	}
}
