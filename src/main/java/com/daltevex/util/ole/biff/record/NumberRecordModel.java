package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * Biff 'NUMBER' record model.
 */
public class NumberRecordModel
    extends AbstractRecordModel
{

    /**
     * Creates a NumberRecordModel.
     */
    public NumberRecordModel(int type, int dataLength, OleInputStream streamModel)
    {
        super(type, dataLength);

        // Row, column and format index come first as shorts, then the floating-point value.
        rw = streamModel.getShort();
        col = streamModel.getShort();
        ixfe = streamModel.getShort();
        // The value is read last. Reading it earlier would take its bytes from the row, column and
        // format fields and misplace the rest.
        num = streamModel.getDouble();
    }

    /**
     * Gets row.
     */
    public int getRw()
    {
        return rw;
    }

    /**
     * Gets column.
     */
    public int getCol()
    {
        return col;
    }

    /**
     * Gets format index.
     */
    public int getIxfe()
    {
        return ixfe;
    }

    /**
     * Gets floating-point.
     */
    public double getNum()
    {
        return num;
    }

    /**
     * Gets a standard string representation of this object.
     * This method may be used to print out objects
     * to <code>stdout</code> or to log a trace.
     */
    public String toString()
    {
        return super.getClass().getName()+"["
            +"type="+Integer.toHexString(getType())+"h"
            +","+"dataLength="+getDataLength()
            +","+"rw="+getRw()
            +","+"col="+getCol()
            +","+"ixfe="+getIxfe()
            +","+"num="+getNum()+"]"
        ;
    }

    private int rw;
    private int col;
    private int ixfe;
    private double num;
}
