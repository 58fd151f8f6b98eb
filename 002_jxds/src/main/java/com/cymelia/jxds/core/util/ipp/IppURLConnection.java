package com.cymelia.jxds.core.util.ipp;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The connection for ipp:// URLs: IPP travels over HTTP, so the same
 * host, port and path are reached through an http:// connection.
 */
public class IppURLConnection extends URLConnection {
    private URLConnection http;

    public IppURLConnection(URL iUrl) throws IOException {
        super(iUrl);
        int port = iUrl.getPort() == -1 ? 631 : iUrl.getPort();
        http = new URL("http", iUrl.getHost(), port, iUrl.getFile()).openConnection();
    }

    public void connect() throws IOException {
        http.setUseCaches(getUseCaches());
        http.connect();
        connected = true;
    }

    public InputStream getInputStream() throws IOException {
        connect();
        return http.getInputStream();
    }
}
