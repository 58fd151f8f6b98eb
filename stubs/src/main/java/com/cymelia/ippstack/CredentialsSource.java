/*
 * Stand-in for the absent Cymelia IPP client library, written from its callers
 * (004_middleware: UserLogon implements it). Not the original code.
 */
package com.cymelia.ippstack;

/**
 * Gives the Session a user name and password when the printer answers
 * HTTP 401. The Session asks acquire(realm, host); only if that returns true
 * does it read the name and password and send the request again with HTTP
 * Basic authentication. release() is called once the Session is done with them.
 */
public interface CredentialsSource
{
    boolean acquire(String realm, String host);

    String getUsername();

    String getPassword();

    void release();
}
