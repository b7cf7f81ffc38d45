/*
 * Per-pixel counters of how many row segments cross each cell, stored row-major in one array
 * indexed y * width + x, with a running maximum that scales the colors.
 */
package com.daltevex.application.info.scope.v3.parallel;

final class HistogramLayer {
    final int width;
    final int height;
    int[] cells;
    private int total;
    /**
     * Only rises, in increment, until clear; LayerCellListener lowers cells directly, so after
     * moves it can exceed every current count.
     */
    private int maxCount;
    private final String name;
    private final LayerCellListener cellListener = new LayerCellListener(this);

    public HistogramLayer(ParallelView owner, String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;

        cells = new int[width * height];
        total = 0;
        maxCount = 0;
    }

    /**
     * With a null underneath, the segment's cells are added here; otherwise each cell moves one
     * count from this layer to underneath. The shared listener's target is reset on every call.
     */
    public final void addSegment(HistogramLayer underneath, int smallX, int smallY, int bigX, int bigY) {
        cellListener.setTarget(underneath);
        ParallelView.lineDrawer.drawLine(smallX, smallY, bigX, bigY, cellListener);
    }

    final void increment(int x, int y) {
        cells[y * width + x] += 1;
        if (cells[y * width + x] > maxCount) {
            maxCount = cells[y * width + x];
        }
    }

    public final int getCount(int x, int y) {
        return cells[y * width + x];
    }

    public final int getMaxCount() {
        return maxCount;
    }


    public final void clear() {
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                cells[y * width + x] = 0;
            }
        }
        total = 0;
        maxCount = 0;
    }

    @Override
    public final String toString() {
        return getClass() + "[name=" + name + "]";
    }

}
