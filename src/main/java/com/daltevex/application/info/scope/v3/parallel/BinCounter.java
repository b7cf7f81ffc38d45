package com.daltevex.application.info.scope.v3.parallel;

/**
 * Counts, for each pixel of a parallel plot, how many row lines cross it. A row's line is counted
 * in one layer at a time; accumulating it with an underlying layer moves its counts there.
 */
final class BinCounter {
    private final ParallelPlotPanel owner;
    private final String name;
    private final int width;
    private final int height;
    /**
     * Row-major: the count of pixel (x, y) is at y * width + x.
     */
    private int[] cells;
    private int total;
    private int max;
    private final LineUpdateAdapter lineAdapter = new LineUpdateAdapter(this);

    BinCounter(ParallelPlotPanel owner, String name, int width, int height) {
        this.owner = owner;
        this.name = name;
        this.width = width;
        this.height = height;
        cells = new int[width * height];
    }

    /**
     * Counts the line in this layer, or, with an underlying layer, moves its counts from this
     * layer to that one.
     */
    void accumulate(BinCounter underneath, int x1, int y1, int x2, int y2) {
        lineAdapter.setCurrentLayer(underneath);
        ParallelPlotPanel.lineRenderer.rasterize(x1, y1, x2, y2, width, height, lineAdapter);
    }

    void addAt(BinCounter target, int x, int y) {
        // Pixels outside the layer are dropped.
        if (x >= 0 && y >= 0 && x < width && y < height) {
            // With a target, the count moves: the target goes up by one and this pixel down by
            // one, with no floor at zero, and this layer's max is left as it was.
            if (target != null) {
                target.increment(x, y);
                cells[y * width + x] -= 1;
            } else {
                increment(x, y);
            }
        }
    }

    private void increment(int x, int y) {
        cells[y * width + x] += 1;
        // max only grows here; only reset lowers it.
        if (cells[y * width + x] > max) {
            max = cells[y * width + x];
        }
    }

    int getCount(int x, int y) {
        return cells[y * width + x];
    }

    /**
     * @return the highest count any pixel has reached since the last reset
     */
    int getMax() {
        return max;
    }

    /**
     * @return the base count, which the reset puts back to 0
     */
    int getTotal() {
        return total;
    }

    /**
     * Keeps the array and its size; only release replaces it.
     */
    void reset() {
        java.util.Arrays.fill(cells, 0);
        total = 0;
        max = 0;
    }

    void release() {
        // After release the cell array is empty, so getCount, or addAt on any pixel inside the
        // bounds, throws ArrayIndexOutOfBoundsException until the layer is rebuilt.
        cells = new int[0];
    }

    @Override
    public String toString() {
        return getClass().getName() + "[name=" + name + "]";
    }
}
