/*
 * Forwards each plotted pixel to the fixed layer's addAt, together with the layer last passed to
 * setCurrentLayer, which is null until that is first called.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.parallel.line.PixelSink;

class LineUpdateAdapter implements PixelSink {
    final BinCounter layer;
    private BinCounter currentLayer;

    public LineUpdateAdapter(BinCounter layer) {
        this.layer = layer;
        currentLayer = null;
    }

    public void setCurrentLayer(BinCounter layer) {
        this.currentLayer = layer;
    }

    public void plot(int nx, int ny) {
        layer.addAt(currentLayer, nx, ny);
    }
}
