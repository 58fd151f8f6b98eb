package com.cymelia.jxds.core.model.discovery;

/**
 * The base of everything a discovery list holds: a discoverer (type 0),
 * whose next level is another list, or a discovered service (type 1).
 */
public abstract class DiscoveryObject {

    private int discoveryType;
    private String name;

    public DiscoveryObject(int type) {
        this(type, null);
    }

    public DiscoveryObject(int type, String name) {
        discoveryType = type;
        this.name = name;
    }

    public int getDiscoveryType() {
        return discoveryType;
    }

    public String getName() {
        return name;
    }
}
