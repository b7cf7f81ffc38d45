package com.daltevex.igraphics.line;

/**
 * Rasterises lines: visits each pixel of a line.
 */
public interface LineDrawer {

    /**
     * Told of each pixel of a line.
     */
    interface LineVisitor {
        void process(int x, int y);
    }

    /**
     * Visits the pixels of the line from (x1, y1) to (x2, y2) in an area of the given size.
     *
     * @param first whether the line starts a path; a line that continues a path leaves out its
     *              first pixel, the last one of the line before
     */
    void drawLine(int x1, int y1, int x2, int y2, int width, int height, LineVisitor visitor, boolean first);
}
