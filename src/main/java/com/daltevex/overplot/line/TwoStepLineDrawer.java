/*
 * Rasterises a straight line between two integer points and reports each pixel to a LineVisitor,
 * walking inward from both ends at once, two pixels per side per loop pass. The line is first
 * reduced to absolute deltas and unit directions. One of four branches then runs: x-major or
 * y-major, each split by whether the minor delta is below half the major delta. Each branch keeps
 * one decision variable that picks among three two-pixel patterns and mirrors the same pattern at
 * the far end. The visitor therefore receives pixels out of order: end points first, then pairs
 * alternating between the start and end sides, then up to three leftovers.
 */
package com.daltevex.overplot.line;

/**
 * Two-step line drawing, a variation on Bresenham.
 * Draws from both ends, four pixels per iteration, and then fixes up the remaining pixels.
 */
public class TwoStepLineDrawer implements LineDrawer {

    /**
     * The start and end parameters are reused as the moving cursors from each end, so they change
     * while the method runs. Deltas are quadrupled in int arithmetic, so they must stay well under
     * 2^29 for the decision values to fit.
     */
    public void drawLine(int xStart, int yStart, int xEnd, int yEnd, final int wstep, final int hstep, final LineVisitor lineVisitor, final boolean drawFirstPoint) {

        // Only the absolute deltas go into the later arithmetic, and xIncr and yIncr carry the
        // signs.
        int dy = yEnd - yStart;
        int dx;
        final int xIncr;
        final int yIncr;
        if (dy < 0) {
            dy = -dy;
            yIncr = -1;
        } else {
            yIncr = 1;
        }
        dx = xEnd - xStart;
        if (dx < 0) {
            dx = -dx;
            xIncr = -1;
        } else {
            xIncr = 1;
        }

        // One counter serves whichever branch runs, and while (i++ < n) makes exactly n passes.
        int i = 0;

        // The start point is drawn only when drawFirstPoint is set; the end point always is.
        if (drawFirstPoint) {
            lineVisitor.process(xStart, yStart);
        }
        // A zero-length line with drawFirstPoint set reports the same point twice, since both end
        // points are then processed.
        lineVisitor.process(xEnd, yEnd);
        // This return is required, because with both deltas zero the y-major branch would get n =
        // -1 >> 2 = -1 and numExtra = -1 & 3 = 3, and it would emit three extra pixels.
        if (dx == 0 && dy == 0) {
            return;
        }

        // n counts four-pixel passes and numExtra the leftover pixels (0 to 3). d is the decision
        // variable, c the threshold between the two mixed patterns, and incr1 and incr2 are the
        // amounts added to d after a pass.
        int n,
                numExtra,
                incr1, incr2,
                d,
                c;
        // The strict comparison sends equal deltas to the y-major branch, where c and incr1 are
        // zero and d = dy stays positive, so every pass steps diagonally.
        if (dx > dy) {

            // The dx - 1 pixels strictly between the end points split into n passes of four plus
            // numExtra leftovers, so 4n + numExtra = dx - 1; for example, dx = 10 gives n = 2 and
            // numExtra = 1.
            n = (dx - 1) >> 2;
            numExtra = (dx - 1) & 3;

            // incr2 = 4dy - 2dx is negative exactly when dy < dx/2, so each two-pixel step rises
            // at most one row; otherwise each step rises one or two rows.
            incr2 = (dy << 2) - (dx << 1);

            if (incr2 < 0) {

                // Example for (0,0) to (10,3): c = 6, incr1 = 12, d = 2. Pass one has 0 <= d < c,
                // draws (1,0),(2,1) and (9,3),(8,2), and sets d to -6. Pass two has d < 0, draws
                // (3,1),(4,1) and (7,2),(6,2), and sets d to 6. The single extra sees d = c and
                // draws (5,2).
                c = dy << 1;
                incr1 = c << 1;
                d = incr1 - dx;

                // n iterations, four pixels each
                while (i++ < n) {

                    // Each side first moves one column inward, and the pre-increment inside the
                    // process calls takes the second column, so a pass moves each cursor two
                    // columns.
                    xStart += xIncr;
                    xEnd -= xIncr;

                    if (d < 0) {

                        // No vertical step: advance horizontally from both ends
                        lineVisitor.process(xStart, yStart);
                        lineVisitor.process(xStart += xIncr, yStart);

                        lineVisitor.process(xEnd, yEnd);
                        lineVisitor.process(xEnd -= xIncr, yEnd);

                        d += incr1;
                    } else {
                        // When d is below c the row change falls on the second pixel of the pair,
                        // otherwise on the first, and the far end mirrors the same choice with
                        // reversed steps.
                        if (d < c) {

                            lineVisitor.process(xStart, yStart);
                            lineVisitor.process(xStart += xIncr, yStart += yIncr);

                            lineVisitor.process(xEnd, yEnd);
                            lineVisitor.process(xEnd -= xIncr, yEnd -= yIncr);
                        } else {

                            lineVisitor.process(xStart, yStart += yIncr);
                            lineVisitor.process(xStart += xIncr, yStart);

                            lineVisitor.process(xEnd, yEnd -= yIncr);
                            lineVisitor.process(xEnd -= xIncr, yEnd);
                        }

                        // Both mixed patterns climb exactly one row per pair, so they share incr2.
                        d += incr2;
                    }
                }

                // Leftovers use the decision left by the last pass: the first one or two come from
                // the start side and a third from the end side.
                if (numExtra > 0) {
                    if (d < 0) {

                        lineVisitor.process(xStart += xIncr, yStart);

                        if (numExtra > 1) {
                            lineVisitor.process(xStart += xIncr, yStart);
                        }

                        if (numExtra > 2) {
                            lineVisitor.process(xEnd -= xIncr, yEnd);
                        }
                    } else if (d < c) {
                        lineVisitor.process(xStart += xIncr, yStart);

                        if (numExtra > 1) {
                            lineVisitor.process(xStart += xIncr, yStart += yIncr);
                        }

                        if (numExtra > 2) {
                            lineVisitor.process(xEnd -= xIncr, yEnd);
                        }
                    } else {
                        lineVisitor.process(xStart += xIncr, yStart += yIncr);

                        if (numExtra > 1) {
                            lineVisitor.process(xStart += xIncr, yStart);
                        }

                        if (numExtra > 2) {
                            lineVisitor.process(xEnd -= xIncr, yEnd -= yIncr);
                        }
                    }
                }
            }
            else {
                // For slopes from one half up to below one, c = 2(dy - dx) is negative and d
                // starts at 4(dy - dx) + dx.
                c = (dy - dx) << 1;
                incr1 = c << 1;
                d = incr1 + dx;

                // n iterations, four pixels each
                while (i++ < n) {
                    xStart += xIncr;
                    xEnd -= xIncr;

                    // A positive d picks two diagonal steps per side, then adds incr1, which is
                    // negative and pulls d back down.
                    if (d > 0) {

                        // Draw 4 pixels
                        lineVisitor.process(xStart, yStart += yIncr);
                        lineVisitor.process(xStart += xIncr, yStart += yIncr);

                        lineVisitor.process(xEnd, yEnd -= yIncr);
                        lineVisitor.process(xEnd -= xIncr, yEnd -= yIncr);
                        d += incr1;
                    } else {
                        // Here d <= 0: below c the pair goes flat then diagonal, otherwise
                        // diagonal then flat, and both add the non-negative incr2.
                        if (d < c) {

                            lineVisitor.process(xStart, yStart);
                            lineVisitor.process(xStart += xIncr, yStart += yIncr);

                            lineVisitor.process(xEnd, yEnd);
                            lineVisitor.process(xEnd -= xIncr, yEnd -= yIncr);
                        } else {

                            lineVisitor.process(xStart, yStart += yIncr);
                            lineVisitor.process(xStart += xIncr, yStart);

                            lineVisitor.process(xEnd, yEnd -= yIncr);
                            lineVisitor.process(xEnd -= xIncr, yEnd);
                        }

                        d += incr2;
                    }
                }

                if (numExtra > 0) {
                    if (d > 0) {

                        lineVisitor.process(xStart += xIncr, yStart += yIncr);

                        if (numExtra > 1) {
                            lineVisitor.process(xStart += xIncr, yStart += yIncr);
                        }

                        if (numExtra > 2) {
                            lineVisitor.process(xEnd -= xIncr, yEnd -= yIncr);
                        }
                    } else if (d < c) {
                        lineVisitor.process(xStart += xIncr, yStart);

                        if (numExtra > 1) {
                            lineVisitor.process(xStart += xIncr, yStart += yIncr);
                        }

                        if (numExtra > 2) {
                            lineVisitor.process(xEnd -= xIncr, yEnd);
                        }
                    } else {

                        lineVisitor.process(xStart += xIncr, yStart += yIncr);

                        if (numExtra > 1) {
                            lineVisitor.process(xStart += xIncr, yStart);
                        }

                        if (numExtra > 2) {
                            // Only this leftover case compares d with c again, to choose whether
                            // the end-side pixel also steps a row.
                            if (d > c) {
                                lineVisitor.process(xEnd -= xIncr, yEnd -= yIncr);
                            } else {
                                lineVisitor.process(xEnd -= xIncr, yEnd);
                            }
                        }
                    }
                }
            }
        }
        // dy >= dx
        else {
            // This half mirrors the x-major half with x and y exchanged, so passes advance rows
            // and d decides when the column changes.
            n = (dy - 1) >> 2;
            numExtra = (dy - 1) & 3;
            incr2 = (dx << 2) - (dy << 1);

            if (incr2 < 0) {
                c = dx << 1;
                incr1 = c << 1;
                d = incr1 - dy;

                // n iterations, four pixels each
                while (i++ < n) {
                    // Both cursors move one row inward before the pair is drawn.
                    yStart += yIncr;
                    yEnd -= yIncr;

                    if (d < 0) {
                        // No horizontal step: advance vertically from both ends
                        lineVisitor.process(xStart, yStart);
                        lineVisitor.process(xStart, yStart += yIncr);

                        lineVisitor.process(xEnd, yEnd);
                        lineVisitor.process(xEnd, yEnd -= yIncr);

                        d += incr1;
                    } else {
                        if (d < c) {
                            lineVisitor.process(xStart, yStart);
                            lineVisitor.process(xStart += xIncr, yStart += yIncr);

                            lineVisitor.process(xEnd, yEnd);
                            lineVisitor.process(xEnd -= xIncr, yEnd -= yIncr);
                        } else {

                            // The column change falls on the first pixel: x moves in the first
                            // call and y in the second.
                            lineVisitor.process(xStart += xIncr, yStart);
                            lineVisitor.process(xStart, yStart += yIncr);

                            lineVisitor.process(xEnd -= xIncr, yEnd);
                            lineVisitor.process(xEnd, yEnd -= yIncr);
                        }

                        d += incr2;
                    }
                }

                if (numExtra > 0) {
                    if (d < 0) {

                        lineVisitor.process(xStart, yStart += yIncr);

                        if (numExtra > 1) {
                            lineVisitor.process(xStart, yStart += yIncr);
                        }

                        if (numExtra > 2) {
                            lineVisitor.process(xEnd, yEnd -= yIncr);
                        }
                    } else if (d < c) {

                        lineVisitor.process(xStart, yStart += yIncr);

                        if (numExtra > 1) {
                            lineVisitor.process(xStart += xIncr, yStart += yIncr);
                        }

                        if (numExtra > 2) {
                            lineVisitor.process(xEnd, yEnd -= yIncr);
                        }
                    } else {
                        lineVisitor.process(xStart += xIncr, yStart += yIncr);

                        if (numExtra > 1) {
                            lineVisitor.process(xStart, yStart += yIncr);
                        }

                        if (numExtra > 2) {
                            lineVisitor.process(xEnd -= xIncr, yEnd -= yIncr);
                        }
                    }
                }
            }
            else {
                c = (dx - dy) << 1;
                incr1 = c << 1;
                d = incr1 + dy;

                // n iterations, four pixels each
                while (i++ < n) {
                    yStart += yIncr;
                    yEnd -= yIncr;

                    // With d > 0 both pixels move diagonally, since the row advance at the top of
                    // the pass and the x pre-increment change both coordinates.
                    if (d > 0) {

                        // Draw 4 pixels
                        lineVisitor.process(xStart += xIncr, yStart);
                        lineVisitor.process(xStart += xIncr, yStart += yIncr);

                        lineVisitor.process(xEnd -= xIncr, yEnd);
                        lineVisitor.process(xEnd -= xIncr, yEnd -= yIncr);
                        d += incr1;
                    } else {
                        if (d < c) {

                            lineVisitor.process(xStart, yStart);
                            lineVisitor.process(xStart += xIncr, yStart += yIncr);

                            lineVisitor.process(xEnd, yEnd);
                            lineVisitor.process(xEnd -= xIncr, yEnd -= yIncr);
                        } else {

                            lineVisitor.process(xStart += xIncr, yStart);
                            lineVisitor.process(xStart, yStart += yIncr);

                            lineVisitor.process(xEnd -= xIncr, yEnd);
                            lineVisitor.process(xEnd, yEnd -= yIncr);
                        }

                        d += incr2;
                    }
                }

                if (numExtra > 0) {
                    if (d > 0) {

                        lineVisitor.process(xStart += xIncr, yStart += yIncr);

                        if (numExtra > 1) {
                            lineVisitor.process(xStart += xIncr, yStart += yIncr);
                        }

                        if (numExtra > 2) {
                            lineVisitor.process(xEnd -= xIncr, yEnd -= yIncr);
                        }
                    } else if (d < c) {

                        lineVisitor.process(xStart, yStart += yIncr);

                        if (numExtra > 1) {
                            lineVisitor.process(xStart += xIncr, yStart += yIncr);
                        }

                        if (numExtra > 2) {
                            lineVisitor.process(xEnd, yEnd -= yIncr);
                        }

                    } else {

                        lineVisitor.process(xStart += xIncr, yStart += yIncr);

                        if (numExtra > 1) {
                            lineVisitor.process(xStart, yStart += yIncr);
                        }

                        if (numExtra > 2) {
                            // As in the x-major half, only this leftover compares d with c again,
                            // to decide whether the end-side pixel also shifts a column.
                            if (d > c) {
                                lineVisitor.process(xEnd -= xIncr, yEnd -= yIncr);
                            } else {
                                lineVisitor.process(xEnd, yEnd -= yIncr);
                            }
                        }
                    }
                }
            }
        }
    }

}
