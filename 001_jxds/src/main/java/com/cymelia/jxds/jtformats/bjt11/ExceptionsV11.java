package com.cymelia.jxds.jtformats.bjt11;

import com.cymelia.jxds.core.util.DataIO;
import com.cymelia.jxds.core.util.Logger;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Base Version 1.1 exception class.
 */
class ExceptionsV11 {

    // page exception field members
    protected short start;
    protected short end;
    protected short media;
    protected byte imaging;

    // logger
    private Logger logger = Logger.getInstance();


    // constructor
    ExceptionsV11()
    {
    	start = 0;
    	end = 0;
    	media = 0;
    	imaging = Defines_xcommonV11.XS_DEFAULT;
    }


    // methods
    void readExceptions(DataInputStream _dis, byte v11RendOpts) throws IOException
    {
    	// Reads one six-byte record: start and end shorts, a media byte, then an imaging byte.
    	// Media is read unsigned, so 0x80 stays 128 and matches XS_MEDIA_8.
    	this.start = DataIO.swapShort(_dis.readShort());
    	this.end = DataIO.swapShort(_dis.readShort());
    	this.media = BJTv11Utils.convertToStockArrayIndex((short) _dis.readUnsignedByte());

    	// the stored imaging byte is consumed but replaced by the rendering options
    	byte tempImaging = _dis.readByte();
    	tempImaging = v11RendOpts;

    	this.imaging = tempImaging;
    }

    // debug info dumper
    void dump(){
    	logger.log(2, "bjt11", "V11Expt startPg:" +this.start + " endPg: " + this.end +
    			" mediaIndx: " + this.media + " imaging:" + this.imaging);
    }

}
