/*
 * The constructor accepts a renderer and a data source but keeps neither.
 */
package com.daltevex.application.info.scope.v3.list;

public final class ListItemRenderer {

    public ListItemRenderer(Object nameRenderer, ListDataSource source) {
    }

}
