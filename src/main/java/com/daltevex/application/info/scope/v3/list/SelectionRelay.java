/*
 * Model listener that only holds the SelectableProbe delegate given at construction.
 */
package com.daltevex.application.info.scope.v3.list;

final class SelectionRelay implements ModelListener2 {
    final SelectableProbe delegate;

    SelectionRelay(final SelectableProbe delegate) {
        this.delegate = delegate;
    }

}
