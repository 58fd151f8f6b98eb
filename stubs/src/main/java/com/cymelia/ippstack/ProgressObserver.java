/*
 * Stand-in for the absent Cymelia IPP client library, written from its callers
 * (004_middleware: IppMW.IppProgressObserver implements it). Not the original code.
 */
package com.cymelia.ippstack;

/**
 * Told by Session.putRequest how many body bytes (request plus document) have
 * been sent so far.
 */
public interface ProgressObserver
{
    void notify(long bytesSentSoFar);
}
