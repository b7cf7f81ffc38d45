package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.index.Indexable;

/**
 * The row data a list works on: values by position, lookup by prefix, the row count, and listener
 * registration.
 */
public interface ListSource {
    Object getValue(int i);

    int indexOf(String s);

    int size();

    void addListener(Indexable indexable);

}
