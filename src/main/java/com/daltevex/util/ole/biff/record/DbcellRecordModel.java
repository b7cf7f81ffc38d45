/*
 * Reads a DBCELL record body from the stream: one 4-byte integer, then as many 2-byte entries as
 * the rest of the data holds, kept in an array that callers read by index and count.
 */
package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * Biff 'DBCELL' record model.
 */
public class DbcellRecordModel
    extends AbstractRecordModel
{

    public DbcellRecordModel( int type, int dataLength, OleInputStream streamModel)
    {
        super(type, dataLength);

        dbRtrw = streamModel.getInteger();

        // Each entry takes two bytes after the leading four. For example, a data length of 12
        // gives (12-4)/2 = 4 entries.
        rgdb = new int[(getDataLength()-4)/2];
        for (int i= 0; i<rgdb.length; i++)
            rgdb[i] = streamModel.getShort();
    }

    public int getDbRtrw()
    {
        return dbRtrw;
    }

    public int getRgdb(int index)
    {
        return rgdb[index];
    }

    public int getRgdbCount()
    {
        return rgdb.length;
    }

    public String getString()
    {
        return super.getClass().getName()+"["
            +"type="+Integer.toHexString(getType())+"h"
            +","+"dataLength="+getDataLength()
            +","+"dbRtrw="+getDbRtrw()
            +","+"rgdbCountc="+getRgdbCount()+"]"
        ;
    }

    private int dbRtrw;
    private int[] rgdb;
}
