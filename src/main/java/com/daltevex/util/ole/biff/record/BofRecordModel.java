package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * Biff 'BOF' record model.
 */
public class BofRecordModel
    extends AbstractRecordModel
{

    /**
     * Creates a BofRecordModel.
     */
    public BofRecordModel(int type, int dataLength, OleInputStream streamModel)
    {
        super(type, dataLength);

        // Fields are read in the order they occur in the record, four shorts then two integers.
        // Swapping two reads misassigns both and shifts every later value.
        vers = streamModel.getShort();
        dt = streamModel.getShort();
        rupBuild = streamModel.getShort();
        rupYear = streamModel.getShort();
        // Only these six fields are read, whatever dataLength says, so any further bytes of the
        // record stay in the stream.
        bfh = streamModel.getInteger();
        sfo = streamModel.getInteger();
    }

    /**
     * Gets the version number of the file format used.
     */
    public int getVers()
    {
        return vers;
    }

    /**
     * Gets the substream type of the following data.
     */
    public int getDt()
    {
        return dt;
    }

    /**
     * Gets OS build identifier.
     */
    public int getRupBuild()
    {
        return rupBuild;
    }

    /**
     * Gets year of the build of the creating OS.
     */
    public int getRupYear()
    {
        return rupYear;
    }

    /**
     * Gets flags how this substream was built.
     */
    public int getBfh()
    {
        return bfh;
    }

    /**
     * Gets subsequent stream origin.
     */
    public int getSfo()
    {
        return sfo;
    }

    /**
     * Gets a standard string representation of this object.
     * This method may be used to print out objects
     * to <code>stdout</code> or to log a trace.
     */
    public String toString()
    {
        // Lists every parsed field after the base type and length, in the order they are read.
        return super.getClass().getName()+"["
            +"type="+Integer.toHexString(getType())+"h"
            +","+"dataLength="+getDataLength()
            +","+"vers="+getVers()
            +","+"dt="+getDt()
            +","+"rupBuild="+getRupBuild()
            +","+"rupYear="+getRupYear()
            +","+"bfh="+getBfh()
            +","+"sfo="+getSfo()+"]"
        ;
    }


    private int vers;
    private int dt;
    private int rupBuild;
    private int rupYear;
    private int bfh;
    private int sfo;
}
