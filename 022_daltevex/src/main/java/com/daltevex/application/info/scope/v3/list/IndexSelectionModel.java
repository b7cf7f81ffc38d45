package com.daltevex.application.info.scope.v3.list;

/**
 * Selection expressed as a set of row indices.
 */
public interface IndexSelectionModel {

    void addIndex(int index);

    void clear();

    int getSize();

    void addListener(GhostListener changeListener);

    void removeIndex(int index);

    int getFirstIndex();
}
