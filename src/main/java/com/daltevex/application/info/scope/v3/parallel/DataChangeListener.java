/*
 * Data listener the view registers on its data model; it keeps no state.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.data.v3.layout.DataListener;

final class DataChangeListener implements DataListener {
    DataChangeListener(ParallelView view) {
    }
}
