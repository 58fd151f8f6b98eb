/*
 * Holds the four descriptive values of one discovered printer plus a version number, which
 * PrinterDiscovery.getPrinter reads back through the getters to decide whether and how to build a
 * printer object. Instances are mutable, since setPrinterDef overwrites the fields in place.
 */
package com.cymelia.jxds.core.model.printer;

public final class PrinterDef {
    private String printerName;
    private String productProgram;
    private String printerType;
    private Object printerAccess;
    /**
     * Starts at PRINTER_VERSION_0, so only the five-argument constructor or setter can mark a
     * definition as version 1, the only version getPrinter builds a printer for.
     */
    private int printer_version = PRINTER_VERSION_0;

    public static int PRINTER_VERSION_0 = 0;
    public static int PRINTER_VERSION_1 = 1;

    public PrinterDef(String printerName, String productProgram, String printerType, Object printerAccess) {
        this.printerName = printerName;
        this.productProgram = productProgram;
        this.printerType = printerType;
        this.printerAccess = printerAccess;
    }

    public PrinterDef(String printerName, String productProgram, String printerType, Object printerAccess, int printer_version) {
        this.printerName = printerName;
        this.productProgram = productProgram;
        this.printerType = printerType;
        this.printerAccess = printerAccess;
        this.printer_version = printer_version;
    }

    /**
     * Leaves printer_version as it was, so a definition built with version 1 stays version 1 after
     * this call.
     */
    public void setPrinterDef(String printerName, String productProgram, String printerType, Object printerAccess) {
        this.printerName = printerName;
        this.productProgram = productProgram;
        this.printerType = printerType;
        this.printerAccess = printerAccess;
    }

    public void setPrinterDef(String printerName, String productProgram, String printerType, Object printerAccess, int printer_version) {
        this.printerName = printerName;
        this.productProgram = productProgram;
        this.printerType = printerType;
        this.printerAccess = printerAccess;
        this.printer_version = printer_version;
    }

    public String getName() {
        return printerName;
    }

    public String getProductProgram() {
        return productProgram;
    }

    public String getType() {
        return printerType;
    }

    public Object getAccess() {
        return printerAccess;
    }

    public int getPrinterVersion() {
        return printer_version;
    }
}
