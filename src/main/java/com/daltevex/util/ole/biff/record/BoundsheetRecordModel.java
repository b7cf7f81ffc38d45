package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * Biff 'BOUNDSHEET' record model.
 */
public class BoundsheetRecordModel
    extends AbstractRecordModel
{

    /**
     * Creates a BoundsheetRecordModel.
     */
    public BoundsheetRecordModel(int type, int dataLength, OleInputStream streamModel)
    {
        super(type, dataLength);

        // The stream position comes first as an integer, then options and length as shorts.
        // Reordering these reads shifts every later field.
        lbPlyPos = streamModel.getInteger();
        grbit = streamModel.getShort();
        cch = streamModel.getShort();
        // cch must be read before the name because it is the character count handed to getString.
        // A cch of 0 asks for an empty name.
        rgch = streamModel.getString(cch);
    }

    /**
     * Return stream position of the BOF record of the sheet substream.
     */
    public int getLbPlyPos()
    {
        return lbPlyPos;
    }

    /**
     * Gets options.
     */
    public int getGrbit()
    {
        return grbit;
    }

    /**
     * Gets count of characters in the following field.
     */
    public int getCch()
    {
        return cch;
    }

    /**
     * Gets sheet name.
     */
    public String getRgch()
    {
        return rgch;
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
            +","+"lbPlyPos="+getLbPlyPos()
            +","+"grbit="+getGrbit()
            +","+"cch="+getCch()
            +","+"rgch="+getRgch()+"]"
        ;
    }

    private int lbPlyPos;
    private int grbit;
    private int cch;
    private String rgch;
}
