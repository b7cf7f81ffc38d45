package com.daltevex.application.info.scope.v3.list;

/**
 * FilterListModel exposes an implementation of this through getHighlightModel.
 */
public interface FilterState {


    boolean isEnabled();

    int getState();

    void setState(Object source, int state);

    void setEnabled(Object source, boolean enabled);

    void addListener(Listener listener);


}
