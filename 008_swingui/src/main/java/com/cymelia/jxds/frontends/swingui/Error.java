/*
 * Builds and shows a warning dialog that lists the model's current error IDs, each looked up in
 * LocalizedResources and numbered from 1. An empty list is reported as "UnknownError".
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.Logger;

import java.util.Vector;

import javax.swing.JOptionPane;

public class Error
{
    private Logger logger;
    private Vector errorList;
    private LocalizedResources rsrc = new LocalizedResources(this.getClass().getName());

   public Error(UICM uicm)
   {
      String errorString = "";
      logger = Logger.getInstance();
      logger.log(2, "ui", "--UI:Error constructor" );

      iModel model = uicm.getModel();
      UIFrame uiFrame = uicm.getUIFrame();

      errorList     = model.getErrorIDList();
      // Ensures the dialog has at least one entry to show.
      if( errorList.size() == 0 ) {
         errorList.addElement( "UnknownError" );
      }

      logger.log(2, "ui", "--UI:Error: received getErrorIDList="+errorList );

      Object[] errMess = new Object[errorList.size()];

      for( int i=0; i<errorList.size(); i++ ) {
         Object errorID = errorList.elementAt( i );
         if (errorID instanceof Integer)
         {
            Integer I = (Integer)errorList.elementAt(i);
            // ID 180 gets no lookup, so its entry repeats the previous entry's text, or "" if it
            // comes first.
            if( !I.toString().equals("180") ) {
               errorString = rsrc.getString( I.toString() );
            }
         }
         else if (errorID instanceof String)
         {
             String id = (String)errorList.elementAt(i);
             errorString = rsrc.getString(id);
         }
         // The second entry with text "X" becomes "[2]  X".
         errMess[i] = new String("[" + (i+1) +"]  " + errorString);
      }

      // The dialog depends only on errorString after the last entry, so an empty final lookup
      // suppresses the whole list.
      if( !errorString.equals("") ) {
        JOptionPane.showMessageDialog(uiFrame,
                errMess ,rsrc.getString("ConflictsAndErrors"), JOptionPane.WARNING_MESSAGE);
      }
   }
}
