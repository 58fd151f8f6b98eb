package com.cymelia.jxds.frontends.swingui;

import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * The table of the stocks used in the current job of the MediaLib dialog.
 */
class MediaLibClosure extends PersistentSettingsTable {

   MediaLibClosure(MediaLib mediaLib, TableModel dm, String keyPrefix,
                   Vector initialColumnHeaders, Vector initialColumnWidths) {
      super(dm, keyPrefix, initialColumnHeaders, initialColumnWidths);
   }
}
