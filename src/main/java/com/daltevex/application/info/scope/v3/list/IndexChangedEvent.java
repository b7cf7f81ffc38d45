package com.daltevex.application.info.scope.v3.list;

/**
 * Change of the index or the flag of an IndexFlagModel: the source of the change, the model, and
 * the index and flag the model holds after it.
 */
public final class IndexChangedEvent {
    private final Object source;
    private final FilterState model;
    private final int index;
    private final boolean flag;

    public IndexChangedEvent(Object source, FilterState model, int index, boolean flag) {
        this.source = source;
        this.model = model;
        this.index = index;
        this.flag = flag;
    }

    @Override
    public final String toString() {
        // For debugging only, e.g. IndexChangedEvent[source=a,model=b,index=3,flag=true].
        return getClass().getName() + "[source=" + source + ",model=" + model + ",index=" + index + ",flag=" + flag + "]";
    }
}
