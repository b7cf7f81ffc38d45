/*
 * Reads a ROW record as eight consecutive 2-byte values in a fixed order, and exposes each one
 * through a getter; toString lists them all for tracing.
 */
package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * Biff 'ROW' record model.
 */
public class RowRecordModel
    extends AbstractRecordModel
{

    public RowRecordModel( int type, int dataLength, OleInputStream streamModel)
    {
        super(type, dataLength);

        // The order of these reads follows the byte layout of the record body, so reordering them
        // would put values into the wrong fields. The eight shorts consume 16 bytes, and nothing
        // more is read even if dataLength is larger.
        rw = streamModel.getShort();
        colMic = streamModel.getShort();
        colMac = streamModel.getShort();
        miyRw = streamModel.getShort();
        irwMac = streamModel.getShort();
        reserved = streamModel.getShort();
        grbit = streamModel.getShort();
        ixfe = streamModel.getShort();
    }

    public int getRw()
    {
        return rw;
    }

    public int getColMic()
    {
        return colMic;
    }

    public int getColMac()
    {
        return colMac;
    }

    public int getMiyRw()
    {
        return miyRw;
    }

    public int getIrwMac()
    {
        return irwMac;
    }

    public int getReserved()
    {
        return reserved;
    }

    public int getGrbit()
    {
        return grbit;
    }

    public int getIxfe()
    {
        return ixfe;
    }

    public String toString()
    {
        return super.getClass().getName()+"["
            +"type="+Integer.toHexString(getType())+"h"
            +","+"dataLength="+getDataLength()
            +","+"rw="+getRw()
            +","+"colMic="+getColMic()
            +","+"colMac="+getColMac()
            +","+"miyRw="+getMiyRw()
            +","+"irwMac="+getIrwMac()
            +","+"reserved="+getReserved()
            +","+"grbit="+getGrbit()
            +","+"ixfe="+getIxfe()+"]"
        ;
    }

    /**
     * Each field is set once in the constructor from getShort and is not changed afterwards.
     */
    private int rw;
    private int colMic;
    private int colMac;
    private int miyRw;
    private int irwMac;
    private int reserved;
    private int grbit;
    private int ixfe;
}
