/*
 * The stock library table of the MediaLib dialog, a PersistentSettingsTable given the model, key
 * prefix, and initial column headers and widths.
 */
package com.cymelia.jxds.frontends.swingui;

import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * The stock library table of the MediaLib dialog.
 */
class MediaLibClosure3 extends PersistentSettingsTable {

   MediaLibClosure3(MediaLib mediaLib, TableModel dm, String keyPrefix,
                    Vector initialColumnHeaders, Vector initialColumnWidths) {
      super(dm, keyPrefix, initialColumnHeaders, initialColumnWidths);
   }
}
