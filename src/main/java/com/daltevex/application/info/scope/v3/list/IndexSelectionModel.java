package com.daltevex.application.info.scope.v3.list;

/**
 * The highlighted row of a list, either over its filter box or over its text.
 */
public interface IndexSelectionModel {

    void setFilterIndex(int filterIndex);

    void setTextIndex(int textIndex);

    int getFilterIndex();

    int getTextIndex();

    void clear();

    void addListener(GhostListener changeListener);
}
