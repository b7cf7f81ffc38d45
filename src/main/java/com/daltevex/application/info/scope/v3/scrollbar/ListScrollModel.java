/*
 * Scroll model whose maximum is the list source's size, read once when the model is built.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.application.info.scope.v3.list.ListSource;

/**
 * ListScrollModel.java
 *
 */
public final class ListScrollModel extends AbstractScrollModel {

    public ListScrollModel(ListSource source) {
        super(0, 0, 0, source.size());
    }

}
