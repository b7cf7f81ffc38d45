package com.daltevex.application.info.scope.v3.parallel;

/**
 * Tells that the axis and group titles of a parallel model were read again for a new locale.
 */
final class HeaderTitleUpdate {

    final Object source;
    final ParallelDataModel model;

    /**
     * fireChanged refreshes every listener the same way, whatever this holds.
     */
    HeaderTitleUpdate(Object source, ParallelDataModel model) {
        this.source = source;
        this.model = model;
    }
}
