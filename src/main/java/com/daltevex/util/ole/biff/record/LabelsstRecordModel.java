package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * Biff 'LABELSST' record model.
 */
public class LabelsstRecordModel
    extends AbstractRecordModel
{

    /**
     * Creates a LabelsstRecordModel.
     */
    public LabelsstRecordModel(int type, int dataLength, OleInputStream streamModel)
    {
        super(type, dataLength);

        // Three shorts come before the integer SST index, matching the record layout. Changing the
        // order would give each field its neighbour's bytes.
        rw = streamModel.getShort();
        col = streamModel.getShort();
        ixfe = streamModel.getShort();
        // isst is read as a full integer, unlike the short fields. It indexes the SST record
        // rather than holding the text itself.
        isst = streamModel.getInteger();
    }

    /**
     * Gets row.
     */
    public int getRw()
    {
        return rw;
    }

    /**
     * Gets columnn.
     */
    public int getCol()
    {
        return col;
    }

    /**
     * Gets XF format index.
     */
    public int getIxfe()
    {
        return ixfe;
    }

    /**
     * Gets index to SST record.
     */
    public int getIsst()
    {
        return isst;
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
            +","+"isst="+getIsst()+"]"
        ;
    }

    private int rw;
    private int col;
    private int ixfe;
    private int isst;
}
