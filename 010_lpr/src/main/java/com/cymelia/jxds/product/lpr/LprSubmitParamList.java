/*
 * Holds the values an LPR submitter needs: host, queue, two int codes and the model prefs. All of
 * them are set once in the constructor, have no setters, and are read back through getters.
 * LPRDiscoverer fills it with the gatekeeper host, the queue name, JobTicket.XRXASCII as the
 * ticket type and the model-derived JobTicket value as the printer family.
 */
package com.cymelia.jxds.product.lpr;

import com.cymelia.jxds.core.model.iModelPrefs;

/**
 ***********************************************************************
 *
 * Class         : LprSubmitParamList<P>
 *
 * Description : Wrapper classs that holds parameters needed by
 *                 Lpr Submit to construct itself.
 *
 ***********************************************************************
 */
public class LprSubmitParamList {
    private iModelPrefs modelPrefs = null;
    private String host;
    private String queue;
    private int ticketType;
    private int printerFamily;

    public LprSubmitParamList (String host, String queue,
                               int ticketType, int printerFamily,
                               iModelPrefs p) {
        this.host = host;
        this.queue = queue;
        this.ticketType = ticketType;
        this.printerFamily = printerFamily;
        modelPrefs =                p;
    }

    public String getHost() {
        return host;
    }

    public String getQueue() {
        return queue;
    }

    public int getTicketType() {
        return ticketType;
    }

    public int getPrinterFamily() {
        return printerFamily;
    }

    public iModelPrefs getModelPrefs() {
        return modelPrefs;
    }
}
