/*
 * Holds one page-range exception of a version 17 job record: the start and end pages plus the
 * media, imaging and rotation to use for them. The constructor's defaults stand until
 * readExceptions replaces every field, and dump logs them.
 */
package com.cymelia.jxds.jtformats.bjt17;

import com.cymelia.jxds.core.util.DataIO;
import com.cymelia.jxds.core.util.Logger;

import java.io.DataInputStream;
import java.io.IOException;

class ExceptionsV17
{
  protected short start;
  protected short end;
  protected short media;
  protected short imaging;
  protected short rotation;
  protected short customRotation;
  private Logger logger = Logger.getInstance();

  ExceptionsV17()
  {
    start = 0;
    end = 0;
    media = 0;
    imaging = Defines_xcommonV17.XS_XTRACTION_IGNORE;
    rotation = Defines_xcommonV17.XS_ROTATION_DEFAULT;
    customRotation = 0;
  }

  /**
   * Reads six shorts, 12 bytes, in layout order, each passed through DataIO.swapShort. The media
   * flag is then turned into an index, so a raw 0x0040 is stored as 7.
   */
  void readExceptions(DataInputStream dataIn)
    throws IOException
  {
    start = (short) DataIO.swapShort(dataIn.readShort());
    end = (short) DataIO.swapShort(dataIn.readShort());
    media = (short) DataIO.swapShort(dataIn.readShort());
    media = BJTv17Utils.convertToStockArrayIndex(media);
   imaging = (short) DataIO.swapShort(dataIn.readShort());
   rotation = (short) DataIO.swapShort(dataIn.readShort());
   customRotation = (short) DataIO.swapShort(dataIn.readShort());
  }

  void dump()
  {
    // customRotation is read, but this message does not include it.
    this.logger.log(2, "bjt17",
                    "V17Expt" +
                    " startPg:" + start +
                    " endPg: " + end +
                    " mediaIndx: " + media +
                    " imaging:" + imaging +
                    " rot:" + rotation);
  }
}
