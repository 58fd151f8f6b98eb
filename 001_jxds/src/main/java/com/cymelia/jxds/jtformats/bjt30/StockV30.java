/*
 * Holds one stock record of the bjt30 format: the constructor fills in defaults, and readStock
 * then replaces every field from a DataInputStream in one fixed order. Multi-byte numbers pass
 * through DataIO's swap helpers, and the two strings are read as fixed-length fields. copy makes a
 * separate record with the same values, and dump writes every field to the shared Logger.
 */
package com.cymelia.jxds.jtformats.bjt30;

import com.cymelia.jxds.core.util.DataIO;
import com.cymelia.jxds.core.util.Logger;

import java.io.DataInputStream;
import java.io.IOException;

class StockV30
{
	
	/**
	 * This is the string length without its terminator, so readStock asks for 31 bytes for each
	 * string.
	 */
	private static final int STOCK_STRING_SIZE = 30;
	
	protected int unspecifiedStockAttr;
	protected int color;
	protected int type;
	protected int size;
	protected short width;
	protected short length;
	protected short weight;
	protected byte weightUnits;
	protected byte customOrderState;
	protected byte customOrder;
	protected byte tabOrder;
	protected byte dispStockUnits;
	protected byte drilled;
	protected short undefined1;
	protected short undefined2;
	protected String customColor;
	protected String customType;
	private Logger logger = Logger.getInstance();
	
	/**
	 * These defaults stay in place until readStock overwrites them, and they are also the starting
	 * point for copy before it replaces each field.
	 */
	public StockV30()
	{
		this.unspecifiedStockAttr = 0;
		this.size = 1;
		this.color = 1;
		this.type = 1;
		this.width = 216;
		this.length = 279;
		this.weight = 75;
		this.weightUnits = 4;
		this.customOrderState = 2;
		this.customOrder = 5;
		this.tabOrder = 3;
		this.dispStockUnits = 1;
		this.drilled = 1;
		this.undefined1 = 0;
		this.undefined2 = 0;
		this.customColor = "";
		this.customType = "";
	}
	
	/**
	 * The order of the reads must match the stored layout. The numeric fields take 4*4 + 3*2 + 6*1
	 * + 2*2 = 32 bytes before the strings begin. Each field is assigned as soon as it is read, so
	 * if the stream ends partway through, the IOException leaves the object partly updated.
	 */
	void readStock(DataInputStream dis) throws IOException
	{
		this.unspecifiedStockAttr = (int) DataIO.swapInt(dis.readInt());
		this.color = (int) DataIO.swapInt(dis.readInt());
		this.type = (int) DataIO.swapInt(dis.readInt());
		this.size = (int) DataIO.swapInt(dis.readInt());
		this.width = (short) DataIO.swapShort(dis.readShort());
		this.length = (short) DataIO.swapShort(dis.readShort());
		this.weight = (short)DataIO.swapShort(dis.readShort());
		// Single bytes are stored as they are read, with no swap.
		this.weightUnits = dis.readByte();
		this.customOrderState = dis.readByte();
		this.customOrder = dis.readByte();
		this.tabOrder = dis.readByte();
		this.dispStockUnits = dis.readByte();
		this.drilled = dis.readByte();
		this.undefined1 = (short)DataIO.swapShort(dis.readShort());
		this.undefined2 = (short)DataIO.swapShort(dis.readShort());
		// fixed-size strings include a terminating byte
		this.customColor = DataIO.readFixedString(STOCK_STRING_SIZE + 1, dis);
		this.customType = DataIO.readFixedString(STOCK_STRING_SIZE + 1, dis);
	}
	
	/**
	 * Sets every field explicitly, so the result does not depend on the constructor defaults. The
	 * new String calls give the copy its own String objects.
	 */
	StockV30 copy()
	{
		StockV30 stock = new StockV30();
		stock.unspecifiedStockAttr = this.unspecifiedStockAttr;
		stock.color = this.color;
		stock.type = this.type;
		stock.size = this.size;
		stock.width = this.width;
		stock.length = this.length;
		stock.weight = this.weight;
		stock.weightUnits = this.weightUnits;
		stock.customOrderState = this.customOrderState;
		stock.customOrder = this.customOrder;
		stock.tabOrder = this.tabOrder;
		stock.dispStockUnits = this.dispStockUnits;
		stock.drilled = this.drilled;
		stock.undefined1 = this.undefined1;
		stock.undefined2 = this.undefined2;
		stock.customColor = new String(this.customColor);
		stock.customType = new String(this.customType);
		return stock;
	}
	
	/**
	 * stockIndex comes from the caller and only labels the output, which is logged at level 2
	 * under the "bjt30" tag.
	 */
	void dump(int stockIndex)
	{
		logger.log(2, "bjt30", "V30Stock[" + stockIndex + "]: ");
		logger.log(2, "bjt30", "  unspecifiedStockAttr:" + unspecifiedStockAttr);
		logger.log(2, "bjt30", "  color:" + color);
		logger.log(2, "bjt30", "  type:" + type);
		logger.log(2, "bjt30", "  size:" + size);
		logger.log(2, "bjt30", "  width:" + width);
		logger.log(2, "bjt30", "  length:" + length);
		logger.log(2, "bjt30", "  weight:" + weight);
		logger.log(2, "bjt30", "  weightUnits:" + weightUnits);
		logger.log(2, "bjt30", "  customOrderState:" + customOrderState);
		logger.log(2, "bjt30", "  customOrder:" + customOrder);
		logger.log(2, "bjt30", "  tabOrder:" + tabOrder);
		logger.log(2, "bjt30", "  dispStockUnits:" + dispStockUnits);
		logger.log(2, "bjt30", "  drilled:" + drilled);
		logger.log(2, "bjt30", "  undefined1:" + undefined1);
		logger.log(2, "bjt30", "  undefined2:" + undefined2);
		logger.log(2, "bjt30", "  customColor:" + customColor);
		logger.log(2, "bjt30", "  customType:" + customType);

	}
}
