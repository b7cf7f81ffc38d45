/*
 * Single-callback interface; ParallelViewConfig takes implementations through addRefreshable.
 */
package com.daltevex.application.info.scope.v3.parallel;

public interface Refreshable {
    void refresh();
}
