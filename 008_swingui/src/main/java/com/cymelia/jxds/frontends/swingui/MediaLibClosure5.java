package com.cymelia.jxds.frontends.swingui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Double-click listener of the MediaLib current table: opens the properties
 * of the stock clicked.
 */
class MediaLibClosure5 extends MouseAdapter {

   private final MediaLib mediaLib;

   MediaLibClosure5(MediaLib mediaLib) {
      this.mediaLib = mediaLib;
   }

   public void mouseClicked(MouseEvent e) {
      if (e.getClickCount() == 2) {
         mediaLib.openPropertiesWindow(true);
      }
   }
}
