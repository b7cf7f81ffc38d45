/*
 * An Indexable that FilterListView registers on its list; the constructor discards the view.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.index.Indexable;

final class FilterListener implements Indexable {

    FilterListener(FilterListView view) {
    }

}
