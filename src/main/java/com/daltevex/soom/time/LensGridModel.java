/*
 * Keeps three tick grids over one coordinate axis and re-windows them whenever the axis range or
 * the zoom changes. With an active bifocal lens, the world range is split at the focus edges into
 * left, inside and right windows, and the lens edges' screen positions are recorded. Otherwise
 * only the inside grid is reset to the full world range. All three grids start out covering the
 * full range at construction.
 */
package com.daltevex.soom.time;

import com.daltevex.soom.lens.coordinate.CoordinateAxisEvent;
import com.daltevex.soom.lens.coordinate.CoordinateAxisListener;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.soom.lens.zoom.BifocalLensZoom;
import com.daltevex.soom.lens.zoom.ZoomEvent;
import com.daltevex.soom.lens.zoom.ZoomListener;
import com.daltevex.soom.lens.zoom.ZoomStrategy;

public class LensGridModel {

    private GridModel gridLeftOutside;
    private GridModel gridInside;
    private GridModel gridRightOutside;

    private int lowerLensBoundaryScreen;
    private int upperLensBoundaryScreen;

    private CoordinateAxisModel coordinateAxisModel;

    public LensGridModel(CoordinateAxisModel coordinateAxisModel) {
        this.coordinateAxisModel = coordinateAxisModel;

        // The strategy is read once here, and both listeners use this captured value rather than
        // asking the axis again.
        final ZoomStrategy zoomStrategy = coordinateAxisModel.getZoomStrategy();

        this.coordinateAxisModel.addCoordinateListener(new CoordinateAxisListener() {
            public void rangeChanged(CoordinateAxisEvent e) {
                updateGrids(zoomStrategy);
            }
        });

        // With a null strategy only range changes trigger updates, and those take the non-lens
        // branch because instanceof is false for null.
        if (zoomStrategy != null) {
            zoomStrategy.addZoomListener(new ZoomListener() {
                public void zoomChanged(ZoomEvent e) {
                    updateGrids(zoomStrategy);
                }
            });
        }

        // The GridModel constructor windows each grid to the full world range, so before the first
        // event all three cover the whole axis and both lens boundaries read 0.
        gridLeftOutside = new GridModel(coordinateAxisModel);
        gridInside = new GridModel(coordinateAxisModel);
        gridRightOutside = new GridModel(coordinateAxisModel);
    }

    /**
     * Resets the grids with a new lens size and corresponding range.
     *
     * @param zoomStrategy the zooming strategy
     */
    private void updateGrids(ZoomStrategy zoomStrategy) {
        long lensBoundaryLowWorld;
        long lensBoundaryHighWorld;

        if (zoomStrategy instanceof BifocalLensZoom) {
            BifocalLensZoom bifocalLens = (BifocalLensZoom) zoomStrategy;

            if (bifocalLens.isLensActive()) {
                // The lens edges are taken in viewport coordinates and converted to screen pixels
                // for drawing. This is separate from the world dates computed below from the
                // normalized focus.
                double[] lensBoundaries = bifocalLens.getLensBoundariesZoomed();
                lowerLensBoundaryScreen = coordinateAxisModel.viewportToScreen(lensBoundaries[0]);
                upperLensBoundaryScreen = coordinateAxisModel.viewportToScreen(lensBoundaries[1]);

                // The focus is centered on its position; for example, position 0.5 and size 0.2
                // give normalized edges 0.4 and 0.6, which are then mapped to world values and
                // truncated to long.
                double boundaryLowNormalized = bifocalLens.getFocusPositionNormalized() - bifocalLens.getFocusSizeNormalized() / 2.0;
                double boundaryHighNormalized = bifocalLens.getFocusPositionNormalized() + bifocalLens.getFocusSizeNormalized() / 2.0;

                lensBoundaryLowWorld = (long) coordinateAxisModel.normalizedToWorld(boundaryLowNormalized);
                lensBoundaryHighWorld = (long) coordinateAxisModel.normalizedToWorld(boundaryHighNormalized);

                long windowLowDate;
                long windowHighDate;

                // The windows share end points: left runs from min to the low edge, inside between
                // the edges, and right from the high edge to max, so together they span the axis
                // without a gap.
                windowLowDate = (long) coordinateAxisModel.getWorldMin();
                windowHighDate = lensBoundaryLowWorld;
                gridLeftOutside.setWindow(windowLowDate, windowHighDate);

                windowLowDate = lensBoundaryLowWorld;
                windowHighDate = lensBoundaryHighWorld;
                gridInside.setWindow(windowLowDate, windowHighDate);

                windowLowDate = lensBoundaryHighWorld;
                windowHighDate = (long) coordinateAxisModel.getWorldMax();
                gridRightOutside.setWindow(windowLowDate, windowHighDate);
            } else {
                // -1 marks that no lens is shown; the left and right grids keep whatever windows
                // they last had.
                lowerLensBoundaryScreen = -1;
                upperLensBoundaryScreen = -1;
                gridInside.setWindow((long) coordinateAxisModel.getWorldMin(), (long) coordinateAxisModel.getWorldMax());
            }
        } else {
            // Here neither the boundary fields nor the outer grids are touched, so they keep their
            // earlier values.
            gridInside.setWindow((long) coordinateAxisModel.getWorldMin(), (long) coordinateAxisModel.getWorldMax());
        }
    }

    public GridModel getGridLeftOutside() {
        return gridLeftOutside;
    }

    public GridModel getGridInside() {
        return gridInside;
    }

    public GridModel getGridRightOutside() {
        return gridRightOutside;
    }

    public int getLowerLensBoundaryScreen() {
        return lowerLensBoundaryScreen;
    }

    public int getUpperLensBoundaryScreen() {
        return upperLensBoundaryScreen;
    }
}
