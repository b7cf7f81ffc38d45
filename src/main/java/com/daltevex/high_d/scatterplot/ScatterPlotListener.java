/*
 * Declares a no-argument change callback that is an EventListener, so standard listener lists can
 * hold it.
 */
package com.daltevex.high_d.scatterplot;

import java.util.EventListener;

public interface ScatterPlotListener extends EventListener {

    void scatterPlotChanged();
}
