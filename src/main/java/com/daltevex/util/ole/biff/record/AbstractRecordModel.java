package com.daltevex.util.ole.biff.record;

/**
 * A generic implementation of <code>RecordModel</code>.
 */
public abstract class AbstractRecordModel
    implements RecordModel
{

    /**
     * Creates a AbstractRecordModel.
     */
    public AbstractRecordModel(int type, int dataLength)
    {
        // Values are stored as given, with no range check. Subclasses read their own fields from
        // the stream after this call.
        this.type = type;
        this.dataLength = dataLength;
    }

    /**
     * Gets the data length of the record in bytes (without header).
     */
    public int getDataLength()
    {
        return dataLength;
    }

    /**
     * Gets the type of the record.
     */
    public int getType()
    {
        return type;
    }

    /**
     * Gets a standard string representation of this object.
     * This method may be used to print out objects
     * to <code>stdout</code> or to log a trace.
     */
    public String toString()
    {
        // The type is shown in hex with an "h" suffix, so type 2057 prints as "809h".
        return getClass().getName()+"["
            +"type="+Integer.toHexString(getType())+"h"
            +","+"dataLength="+getDataLength()+"]"
        ;
    }


    private int type;
    private int dataLength;
}
