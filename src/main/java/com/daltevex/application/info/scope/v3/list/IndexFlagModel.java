/*
 * Holds an index and an on/off flag, starting at 0 and false. Changing the index notifies
 * listeners only while the flag is on. Turning the flag on or off always notifies, with the
 * current index. For example, with the flag off, setIndex(x, 4) fires nothing; a later setFlag(x,
 * true) fires once, carrying index 4.
 */
package com.daltevex.application.info.scope.v3.list;

public final class IndexFlagModel extends IndexEventBroadcaster {
    private int index;
    private boolean flag;

    public IndexFlagModel(ListSource listSource) {
        index = 0;
        flag = false;
        listSource.addListener(new IndexFlagModelListener(this));
    }

    @Override
    public final boolean isFlag() {
        return flag;
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final void setIndex(Object source, int i) {
        if (index != i) {
            index = i;
            if (flag)
                fireEvent(new IndexChangedEvent(source, this, i, flag));
        }
    }

    @Override
    public final void setFlag(Object source, boolean flag) {
        if (this.flag != flag) {
            this.flag = flag;
            fireEvent(new IndexChangedEvent(source, this, index, this.flag));
        }
    }
}
