/*
 * A ListViewModel built over a ListAdapter that wraps the given ItemModel.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.model.ItemModel;

public class ScopeListView extends ListViewModel {

    public ScopeListView(ItemModel model) {
        super(new ListAdapter(model));
    }
}
