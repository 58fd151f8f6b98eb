/*
 * Stand-in for the absent Cymelia IPP client library, written from its callers
 * (004_middleware: IppMW, OperationResponse). Not the original code.
 */
package com.cymelia.ippstack;

import com.cymelia.auxiliary.IPPEncodingException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.Base64;

/**
 * One IPP exchange with a printer over HTTP/1.1 (RFC 8010, section 4):
 * the constructor connects, putRequest POSTs the request (and a document
 * after it) with Content-Type application/ipp, getResponse reads the answer.
 *
 * ipp://host[:port]/path goes over plain HTTP to port 631 by default,
 * http://host[:port]/path to port 80 by default. The URL is only read
 * (protocol, host, port, path), so an ipp:// URL works whether or not a
 * stream handler for ipp is registered with java.net.URL.
 *
 * An HTTP 401 is answered once with Basic authentication if the
 * CredentialsSource's acquire() returns true; any other HTTP status but
 * 200 makes getResponse throw HttpException.
 */
public class Session
{
    private static final String PACKAGE_VERSION = "JXDS ippstack stand-in 1.0 (IPP/1.1 over HTTP/1.1)";

    private String host;            // for the socket (an IPv6 literal without brackets)
    private String hostHeader;      // for the Host: header
    private int port;
    private String path;
    private CredentialsSource credentials;
    private int connectTimeoutMs;
    private int ioTimeoutMs;

    private Socket socket = null;
    private InputStream in = null;
    private volatile boolean teardown = false;
    private ProgressObserver observer = null;
    private String authorization = null;

    // the last request, kept to send it again after an HTTP 401
    private byte[] request = null;
    private String docPath = null;
    private int bufSize = 4096;

    /**
     * Connects to the printer.
     *
     * @param creationTimeoutIn100ms connect time-out in tenths of a second (0 = none)
     * @param ioTimeoutMs read time-out in milliseconds (0 = none)
     */
    public Session(URL printerUrl, CredentialsSource credentials, int creationTimeoutIn100ms, int ioTimeoutMs)
            throws IOException
    {
        if (printerUrl == null)
            throw new MalformedURLException("no printer URL");
        String scheme = printerUrl.getProtocol().toLowerCase();
        int defaultPort;
        if (scheme.equals("ipp"))
            defaultPort = 631;
        else if (scheme.equals("http"))
            defaultPort = 80;
        else
            throw new MalformedURLException("only ipp:// and http:// printer URLs are supported: " + printerUrl);

        String h = printerUrl.getHost();
        if (h == null || h.length() == 0)
            throw new MalformedURLException("no host in " + printerUrl);
        host = h;
        if (h.startsWith("[") && h.endsWith("]"))
            host = h.substring(1, h.length() - 1);
        else if (h.indexOf(':') >= 0)
            h = "[" + h + "]";
        port = printerUrl.getPort() == -1 ? defaultPort : printerUrl.getPort();
        hostHeader = h + ":" + port;
        path = printerUrl.getFile();
        if (path == null || path.length() == 0)
            path = "/";

        this.credentials = credentials;
        this.connectTimeoutMs = Math.max(0, creationTimeoutIn100ms) * 100;
        this.ioTimeoutMs = Math.max(0, ioTimeoutMs);
        connect();
    }

    public static String getPackageVersion()
    {
        return PACKAGE_VERSION;
    }

    public void setProgressObserver(ProgressObserver observer)
    {
        this.observer = observer;
    }

    /**
     * Sends an IPP request with no document.
     *
     * @return the number of body octets sent
     */
    public int putRequest(byte[] ippRequest) throws IOException
    {
        return putRequest(ippRequest, null, false, false, 4096);
    }

    /**
     * Sends an IPP request followed by the bytes of the file docPath as the
     * rest of the HTTP body (Print-Job). The progress observer, if any, is
     * told the body octets sent so far after the request and after each
     * bufferSize block of the file. The two flags are accepted as the callers
     * pass them (always false) and not used.
     *
     * @return the number of body octets sent (the callers keep it but do not use it)
     */
    public int putRequest(byte[] ippRequest, String docPath, boolean flag1, boolean flag2, int bufferSize)
            throws IOException
    {
        checkTeardown();
        if (ippRequest == null)
            throw new IllegalArgumentException("no IPP request");
        this.request = ippRequest;
        this.docPath = docPath;
        this.bufSize = bufferSize > 0 ? bufferSize : 4096;
        try
        {
            return send();
        }
        catch (IOException e)
        {
            checkTeardown();
            throw e;
        }
    }

    /** Cancels the exchange from another thread: closes the connection so
     *  that a putRequest or getResponse under way fails. */
    public void teardown()
    {
        teardown = true;
        Socket s = socket;
        if (s != null)
        {
            try
            {
                s.close();
            }
            catch (IOException e)
            {
                // closing anyway
            }
        }
    }

    public boolean isTeardown()
    {
        return teardown;
    }

    public void closeSession()
    {
        Socket s = socket;
        socket = null;
        in = null;
        if (s != null)
        {
            try
            {
                s.close();
            }
            catch (IOException e)
            {
                // already closed
            }
        }
    }

    /**
     * Reads the printer's answer to the request sent.
     *
     * @throws HttpException for an HTTP status other than 200 (or a broken HTTP answer)
     * @throws IPPEncodingException for a body too short to be an IPP response
     */
    public IppResponseReader getResponse() throws IOException, HttpException, IPPEncodingException
    {
        checkTeardown();
        if (request == null || in == null)
            throw new IOException("no IPP request has been sent on this session");
        HttpReply reply;
        try
        {
            reply = readReply();
            if (reply.status == 401 && authorization == null && credentials != null)
            {
                if (credentials.acquire(reply.realm, host))
                {
                    String userPass = credentials.getUsername() + ":" + credentials.getPassword();
                    authorization = "Basic " + Base64.getEncoder().encodeToString(userPass.getBytes("UTF-8"));
                    credentials.release();
                    closeSession();
                    connect();
                    send();
                    reply = readReply();
                }
                else
                {
                    credentials.release();
                }
            }
        }
        catch (IOException e)
        {
            checkTeardown();
            throw e;
        }
        if (reply.status != 200)
            throw new HttpException("HTTP " + reply.status + " " + reply.reason
                    + " from " + hostHeader + path);
        return new IppResponseReader(reply.body);
    }

    // ------------------------------------------------------------------

    private void connect() throws IOException
    {
        checkTeardown();
        Socket s = new Socket();
        try
        {
            s.connect(new InetSocketAddress(host, port), connectTimeoutMs);
            s.setSoTimeout(ioTimeoutMs);
            in = new BufferedInputStream(s.getInputStream());
        }
        catch (IOException e)
        {
            try
            {
                s.close();
            }
            catch (IOException e2)
            {
                // nothing more to do
            }
            throw e;
        }
        socket = s;
    }

    private int send() throws IOException
    {
        Socket s = socket;
        if (s == null)
        {
            connect();
            s = socket;
        }
        File doc = null;
        long docLength = 0;
        if (docPath != null)
        {
            doc = new File(docPath);
            if (!doc.isFile())
                throw new FileNotFoundException(docPath);
            docLength = doc.length();
        }
        long total = request.length + docLength;

        StringBuffer head = new StringBuffer();
        head.append("POST ").append(path).append(" HTTP/1.1\r\n");
        head.append("Host: ").append(hostHeader).append("\r\n");
        head.append("Content-Type: application/ipp\r\n");
        head.append("Content-Length: ").append(total).append("\r\n");
        if (authorization != null)
            head.append("Authorization: ").append(authorization).append("\r\n");
        head.append("User-Agent: ").append(PACKAGE_VERSION).append("\r\n");
        head.append("Connection: close\r\n");
        head.append("\r\n");
        byte[] headBytes = head.toString().getBytes("ISO-8859-1");

        OutputStream out = s.getOutputStream();
        byte[] first = new byte[headBytes.length + request.length];
        System.arraycopy(headBytes, 0, first, 0, headBytes.length);
        System.arraycopy(request, 0, first, headBytes.length, request.length);
        out.write(first);
        long sent = request.length;
        progress(sent);

        if (doc != null)
        {
            InputStream file = new FileInputStream(doc);
            try
            {
                byte[] buf = new byte[bufSize];
                long left = docLength;
                while (left > 0)
                {
                    int n = file.read(buf, 0, (int) Math.min(buf.length, left));
                    if (n < 0)
                        throw new IOException(docPath + " got shorter while it was being sent");
                    checkTeardown();
                    out.write(buf, 0, n);
                    sent += n;
                    left -= n;
                    progress(sent);
                }
            }
            finally
            {
                file.close();
            }
        }
        out.flush();
        return (int) Math.min(sent, Integer.MAX_VALUE);
    }

    private void progress(long sent)
    {
        if (observer != null)
            observer.notify(sent);
    }

    private void checkTeardown() throws IOException
    {
        if (teardown)
            throw new IOException("IPP session torn down");
    }

    /** Status, the realm of a Basic challenge, and the body of an HTTP answer. */
    private static class HttpReply
    {
        int status;
        String reason = "";
        String realm = null;
        byte[] body;
    }

    private HttpReply readReply() throws IOException, HttpException
    {
        HttpReply reply = new HttpReply();
        long contentLength = -1;
        boolean chunked = false;
        do
        {   // skip any 1xx interim answer (100 Continue)
            String statusLine = readLine();
            if (statusLine == null)
                throw new EOFException("connection closed before an HTTP answer from " + hostHeader);
            if (!statusLine.startsWith("HTTP/") || statusLine.length() < 12)
                throw new HttpException("not an HTTP answer from " + hostHeader + ": " + statusLine);
            try
            {
                reply.status = Integer.parseInt(statusLine.substring(9, 12));
            }
            catch (NumberFormatException e)
            {
                throw new HttpException("bad HTTP status line from " + hostHeader + ": " + statusLine);
            }
            reply.reason = statusLine.length() > 13 ? statusLine.substring(13) : "";
            String line;
            while ((line = readLine()) != null && line.length() > 0)
            {
                int colon = line.indexOf(':');
                if (colon <= 0)
                    continue;
                String name = line.substring(0, colon).trim().toLowerCase();
                String value = line.substring(colon + 1).trim();
                if (name.equals("content-length"))
                {
                    try
                    {
                        contentLength = Long.parseLong(value);
                    }
                    catch (NumberFormatException e)
                    {
                        throw new HttpException("bad Content-Length from " + hostHeader + ": " + value);
                    }
                }
                else if (name.equals("transfer-encoding") && value.toLowerCase().indexOf("chunked") >= 0)
                    chunked = true;
                else if (name.equals("www-authenticate"))
                    reply.realm = realmOf(value);
            }
        } while (reply.status >= 100 && reply.status < 200);

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (chunked)
        {
            while (true)
            {
                String sizeLine = readLine();
                if (sizeLine == null)
                    throw new EOFException("HTTP chunked body cut short");
                int semi = sizeLine.indexOf(';');
                if (semi >= 0)
                    sizeLine = sizeLine.substring(0, semi);
                long size;
                try
                {
                    size = Long.parseLong(sizeLine.trim(), 16);
                }
                catch (NumberFormatException e)
                {
                    throw new HttpException("bad HTTP chunk size: " + sizeLine);
                }
                if (size == 0)
                    break;
                copy(body, size);
                readLine();   // the CRLF after the chunk
            }
            String trailer;
            while ((trailer = readLine()) != null && trailer.length() > 0)
                ;
        }
        else if (contentLength >= 0)
        {
            copy(body, contentLength);
        }
        else
        {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0)
                body.write(buf, 0, n);
        }
        reply.body = body.toByteArray();
        return reply;
    }

    private void copy(ByteArrayOutputStream to, long count) throws IOException
    {
        byte[] buf = new byte[4096];
        while (count > 0)
        {
            int n = in.read(buf, 0, (int) Math.min(buf.length, count));
            if (n < 0)
                throw new EOFException("HTTP body cut short");
            to.write(buf, 0, n);
            count -= n;
        }
    }

    /** One header line without its CRLF, null at the end of the stream. */
    private String readLine() throws IOException
    {
        ByteArrayOutputStream line = new ByteArrayOutputStream(80);
        int c;
        while ((c = in.read()) >= 0)
        {
            if (c == '\n')
                break;
            if (line.size() > 16384)
                throw new IOException("HTTP header line too long");
            line.write(c);
        }
        if (c < 0 && line.size() == 0)
            return null;
        String s = line.toString("ISO-8859-1");
        if (s.endsWith("\r"))
            s = s.substring(0, s.length() - 1);
        return s;
    }

    private static String realmOf(String challenge)
    {
        int i = challenge.toLowerCase().indexOf("realm=");
        if (i < 0)
            return null;
        String r = challenge.substring(i + 6).trim();
        if (r.startsWith("\""))
        {
            int end = r.indexOf('"', 1);
            return end > 0 ? r.substring(1, end) : r.substring(1);
        }
        int end = r.indexOf(',');
        return end >= 0 ? r.substring(0, end).trim() : r;
    }
}
