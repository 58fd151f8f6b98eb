/*
 * Holds one insert of a version 17 job record: the page it follows, how many pages it adds and
 * which media it uses. readInsert fills every field, and dump logs them.
 */
package com.cymelia.jxds.jtformats.bjt17;

import com.cymelia.jxds.core.util.DataIO;
import com.cymelia.jxds.core.util.Logger;

import java.io.DataInputStream;
import java.io.IOException;

class InsertV17
{
  protected short afterPage;
  protected short numPages;
  protected short insertMedia;
  private Logger logger = Logger.getInstance();


  InsertV17()
  {
    afterPage = 0;
    numPages = 0;
    insertMedia = 0;
  }

  /**
   * Reads three shorts, 6 bytes, in layout order; the media flag becomes a stock index, so 0x0002
   * is stored as 2.
   */
  void readInsert(DataInputStream dataIn)
    throws IOException
  {
    afterPage = (short) DataIO.swapShort(dataIn.readShort());
    numPages = (short) DataIO.swapShort(dataIn.readShort());
    insertMedia = (short) DataIO.swapShort(dataIn.readShort());
    insertMedia = BJTv17Utils.convertToStockArrayIndex(insertMedia);
  }

  void dump()
  {
    this.logger.log(2, "bjt17","V17Insert" +
                " after page: " + afterPage +
                " number of pages: " + numPages +
                " media index: " + insertMedia);
  }

}
