/*
 * Abstract discovery node of type 0, which DiscoveryList treats as a branch and descends into
 * through getNextLevel.
 */
package com.cymelia.jxds.core.model.discovery;

public abstract class Discoverer extends DiscoveryObject {

  // discovery type 0 marks a discoverer
  public Discoverer() {
    super(0);
  }

  public Discoverer(String name) {
    super(0, name);
  }

  public abstract DiscoveryList getNextLevel();

}
