/*
 * Reads an SST record's two leading counts and then the strings that follow, collecting them in
 * order. A string that runs past the end of the record is held as a partial string, and process()
 * completes it from CONTINUE records. The remaining character count and the pending partial string
 * carry over between calls, so CONTINUE records must be passed in stream order.
 */
package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

import java.util.Vector;

/**
 * Biff 'SST' record model.
 */
public class SstRecordModel
    extends AbstractRecordModel
{

    public SstRecordModel( int type, int dataLength, OleInputStream streamModel)
    {
        super(type, dataLength);

        // The start position lets each loop test measure the bytes consumed within this record.
        int ap = streamModel.getReadCount();

        cstTotal = streamModel.getInteger();
        cstUnique = streamModel.getInteger();

        streamModel.getReadCount();

        tmpString = null;

        while ((streamModel.getReadCount()-ap) < dataLength)
        {
            count = streamModel.getShort();
            int grbit = streamModel.getUnsignedByte();

            // For example, with dataLength 100, 95 bytes read and count 10, the test is true and
            // only 5 bytes are read. Count drops by the length of the returned text, and the
            // string stays pending.
            if (streamModel.getReadCount()-ap+count > dataLength)
            {
                // string continues in the following CONTINUE record
                tmpString = streamModel.getString(grbit, dataLength-(streamModel.getReadCount()-ap));
                count -= tmpString.length();
            }
            else
            {
                String string = streamModel.getString(grbit, count);

                rgb.addElement(string);
            }
        }
    }

    public int getCstTotal()
    {
        return cstTotal;
    }

    public int getCstUnique()
    {
        return cstUnique;
    }

    public String getRgb(int index)
    {
        if (index < getRgbCount())
            return (String)rgb.get(index);

        return null;
    }

    public int getRgbCount()
    {
        return rgb.size();
    }

    public void process(ContinueRecordModel continueRecordModel)
    {
        OleInputStream streamModel = continueRecordModel.getStreamModel();
        int ap = streamModel.getReadCount();
        int dataLength = continueRecordModel.getDataLength();

        while ((streamModel.getReadCount()-ap) < dataLength)
        {
            // a pending split string keeps its remaining character count
            if (tmpString == null) count = streamModel.getShort();
            // A flags byte is read before every piece, including the continuation of a split
            // string.
            int grbit = streamModel.getUnsignedByte();

            if (streamModel.getReadCount()-ap+count > dataLength)
            {
                String part = streamModel.getString(grbit, dataLength-(streamModel.getReadCount()-ap));
                count -= part.length();
                tmpString = (tmpString == null) ? part : tmpString+part;
            }
            else
            {
                String string = streamModel.getString(grbit, count);

                // The pending prefix is joined to this final piece and then cleared, so the next
                // string starts fresh.
                if (tmpString != null)
                {
                    string = tmpString+string;
                    tmpString = null;
                }

                rgb.addElement(string);
            }
        }
    }

    public String toString()
    {
        return super.getClass().getName()+"["
            +"type="+Integer.toHexString(getType())+"h"
            +","+"dataLength="+getDataLength()
            +","+"cstTotal="+getCstTotal()
            +","+"cstUnique="+getCstUnique()
            +","+"rgbCount="+getRgbCount()+"]"
        ;
    }

    private int cstTotal;
    private int cstUnique;

    private int count;
    private String tmpString;

    private Vector rgb = new Vector();
}
