package com.cymelia.jxds.core.messaging;

/**
 * This class is the root from which all messages are derived.
 */
 
public abstract class JxdsMessage {
}
