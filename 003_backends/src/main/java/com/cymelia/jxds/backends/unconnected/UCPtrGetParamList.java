/*
 * Holds four strings for a printer backend: a name, a printer type, an xcap file and a host
 * address. The constructor sets them once, stored as given including null, and the getters read
 * them back; no method changes them afterwards.
 */
package com.cymelia.jxds.backends.unconnected;

/**
 *  A wrapper class to hold static printer backend variables.
*/

public class UCPtrGetParamList {

    private String name = null;
    private String ptrType = null;
    private String xcapFile = null;
    private String hostAddr = null;

    public UCPtrGetParamList(String name, 
			     String ptrType,
			     String xcapFile,
			     String hostAddr) {
	this.name = name;
	this.ptrType = ptrType;
	this.xcapFile = xcapFile;
	this.hostAddr = hostAddr;
    }
    

    public String getName() { return this.name; }
    public String getPrinterType() { return this.ptrType; }
    public String getXcapFile() { return this.xcapFile; }
    public String getHostAddr() { return this.hostAddr; }

}
