/*
 * Holds one index and one flag, each set together with an originating source, and notifies plain
 * Listeners.
 */
package com.daltevex.application.info.scope.v3.list;

public interface FilterState {


    boolean isFlag();

    int getIndex();

    void setIndex(Object source, int index);

    void setFlag(Object source, boolean flag);

    void addListener(Listener listener);


}
