package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * Biff record model that ignores the data.
 */
public class SimpleRecordModel
    extends AbstractRecordModel
{

    /**
     * Creates a SimpleRecordModel.
     */
    public SimpleRecordModel(int type, int dataLength, OleInputStream streamModel)
    {
        // Consumes exactly dataLength bytes so the stream is left at the next record. A zero or
        // negative length reads nothing.
        super(type, dataLength);

        // skip data
        for(int i=0; i<getDataLength(); i++)
        {
            streamModel.getByte();
        }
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
            +","+"dataLength="+getDataLength()+"]"
        ;
    }

}
