/*
 * Marks a submission's progress as changed for its registered observers: sendProgressMessage only
 * sets the changed flag, so a notifyObservers call must follow.
 */
package com.cymelia.jxds.backends.unconnected;

import com.cymelia.jxds.core.messaging.ProgressMessage;

import java.util.Observable;

class SubmissionProgressNotifier extends Observable
{
    private final UCSubmit submit;

    public SubmissionProgressNotifier(UCSubmit submit)
    {
        super();
        this.submit = submit;
    }

    public void sendProgressMessage(ProgressMessage message)
    {
        setChanged();
    }
}
