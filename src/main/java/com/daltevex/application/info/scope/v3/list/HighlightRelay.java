/*
 * Model listener that only holds the ProbeState delegate given at construction.
 */
package com.daltevex.application.info.scope.v3.list;

final class HighlightRelay implements ModelListener2 {

    final ProbeState delegate;

    HighlightRelay(final ProbeState delegate) {
        this.delegate = delegate;
    }

}
