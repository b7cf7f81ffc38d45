package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.data.v3.layout.DataListener;

/**
 * Registers the plot with the lines it shows.
 */
final class HostedListener implements DataListener {
    final ParallelPlotPanel view;

    /**
     * Keeps the plot it was created for.
     */
    HostedListener(ParallelPlotPanel view) {
        this.view = view;
    }
}
