/*
 * Lets java.net.URL open connections as IppURLConnection objects and reports 631 as the default
 * port.
 */
package com.cymelia.jxds.core.util.ipp;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {     
    public int getDefaultPort() {
        // 631 is the well-known IPP port.
        return 631;
    }

    protected URLConnection openConnection(URL iUrl) throws IOException {
        return new IppURLConnection(iUrl);
    }
}
