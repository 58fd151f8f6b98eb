/*
 * Stand-in for the absent Cymelia IPP client library, written from its callers
 * (004_middleware). Not the original code.
 */
package com.cymelia.ippstack;

/**
 * Thrown by Session.getResponse when the printer answers with an HTTP status
 * other than 200 OK, or with no proper HTTP answer at all.
 */
public class HttpException extends Exception
{
    public HttpException(String message)
    {
        super(message);
    }
}
