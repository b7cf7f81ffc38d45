/*
 * Reads an EXTSST record, keeping only its leading 2-byte value and consuming the rest of the body
 * byte by byte.
 */
package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * Biff 'EXTSST' record model.
 */
public class ExtsstRecordModel
    extends AbstractRecordModel
{

    public ExtsstRecordModel( int type, int dataLength, OleInputStream streamModel)
    {
        super(type, dataLength);

        dsst = streamModel.getShort();

        // skip the remaining data
        for(int i=0; i<getDataLength()-2;i++)
        {
            // Consuming every remaining byte leaves the stream at the next record; with dataLength
            // 10, this loop reads 8 bytes.
            streamModel.getByte();
        }
    }

    public int getDsst()
    {
        return dsst;
    }

    public String toString()
    {
        return super.getClass().getName()+"["
            +"type="+Integer.toHexString(getType())+"h"
            +","+"dataLength="+getDataLength()
            +","+"dsst="+getDsst()+"]"
        ;
    }

    private int dsst;
}
