/*
 * Shows the MediaLib dialog's popup menu at the point where the user right-clicks, or makes the
 * platform's own popup gesture, on a table of that dialog.
 */
package com.cymelia.jxds.frontends.swingui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Popup listener of the MediaLib tables: shows the MediaLib popup menu.
 */
class MediaLibClosure7 extends MouseAdapter {

   private final MediaLib mediaLib;

   MediaLibClosure7(MediaLib mediaLib) {
      this.mediaLib = mediaLib;
   }

   /**
    * The popup trigger comes on press on some platforms and on release on others, so both events
    * are checked.
    */
   public void mousePressed(MouseEvent e) {
      maybeShowPopup(e);
   }

   public void mouseReleased(MouseEvent e) {
      maybeShowPopup(e);
   }

   private void maybeShowPopup(MouseEvent e) {
      if (e.isPopupTrigger()) {
         // Opens at the click point, in the coordinates of the component that was clicked.
         mediaLib.popup.show(e.getComponent(), e.getX(), e.getY());
      }
   }
}
