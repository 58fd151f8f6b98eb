/*
 * Leaf discovery node of type 1 that also records which kind of service it stands for.
 */
package com.cymelia.jxds.core.model.discovery;

public class ServiceID extends DiscoveryObject {

    /**
     * ServiceDiscovery switches on this value to route calls to printer discovery.
     */
    public static final int PRINTER = 0x00;


    private int serviceType;

    // discovery type 1 marks a discovered object
    public ServiceID(int type) {
        super(1);
        serviceType = type;
    }

    public ServiceID(int type, String name) {
        super(1, name);
        serviceType = type;
    }

    public int getServiceType(){
        return serviceType;
    }

}
