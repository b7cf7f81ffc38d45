/*
 * A ModelListener2 that IndexModel registers on its data source; it holds both objects and defines
 * no callbacks.
 */
package com.daltevex.application.info.scope.v3.list;

final class ModelListener implements ModelListener2 {
    final IndexModel indexModel;
    private final ListDataSource dataSource;

    ModelListener(IndexModel indexModel, ListDataSource dataSource) {
        this.indexModel = indexModel;
        this.dataSource = dataSource;
    }
}
