package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.index.Indexable;

import java.util.Vector;

/**
 * Abstract implementation of a list source.
 * Only requires implementation of the `getValue` and `size` methods.
 *
 */
public abstract class AbstractListModel implements ListSource {


    /**
     * Case-insensitive prefix match; returns the first match or -1. A null value or null str
     * throws.
     */
    public int indexOf(String str)
    {
        int i = -1;
        for(int i1 = 0; i1 < size(); i1++)
        {
            Object obj = getValue(i1);
            if(obj.toString().toUpperCase().startsWith(str.toUpperCase()))
            {
                i = i1;
                break;
            }
        }

        return i;
    }


    /**
     * Listeners are stored but never notified by this class.
     */
    public final void addListener(Indexable indexable)
    {
        this.items.addElement(indexable);
    }



    private Vector items = new Vector();


}
