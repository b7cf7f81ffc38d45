/*
 * DataListener registered by FilterListView; its constructor ignores the view and stores nothing.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.data.v3.layout.DataListener;

final class ColorRepaintListener implements DataListener {

    ColorRepaintListener(FilterListView view) {
    }

}
