/*
 * Extends the data-fitted view bounds with zoom steps that follow which points are visible and
 * selected. The construction-time bounds are kept as fixed limits: mode 0 restores them, and every
 * result of adjustZoom is made square, fitted inside them, applied with setBounds and then pushed
 * to the x and y sliders. attachSliders has to be called before adjustZoom, because both of its
 * paths use the sliders.
 */
package com.daltevex.application.info.scope.v3.viewport;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.spring.SpringDataModel;
import com.daltevex.util.logging.Logging;

public class AnimatedViewBounds extends DefaultViewBounds {
    /**
     * The bounds right after super() has fitted them to the data; they are never changed later and
     * act both as the reset target and as the outer limit.
     */
    private double lastXMin;
    private double lastXMax;
    private double lastYMin;
    private double lastYMax;
    private com.daltevex.slider.SliderModel xSlider;
    private com.daltevex.slider.SliderModel ySlider;
    /**
     * Decides which visible points count toward the subset box.
     */
    private SelectionModel subsetFilter;
    /**
     * Decides which points count as visible at all.
     */
    private RowFilter pointMask;

    public AnimatedViewBounds(SpringDataModel springDataModel, SelectionModel subsetFilter, RowFilter pointMask) {
        super(springDataModel);
        lastXMin = getXMin();
        lastXMax = getXMax();
        lastYMin = getYMin();
        lastYMax = getYMax();
        this.subsetFilter = subsetFilter;
        this.pointMask = pointMask;
    }

    public AnimatedViewBounds(SpringDataModel springDataModel, SelectionModel subsetFilter, RowFilter pointMask, ViewBounds extent) {
        super(springDataModel, extent);
        lastXMin = getXMin();
        lastXMax = getXMax();
        lastYMin = getYMin();
        lastYMax = getYMax();
        this.subsetFilter = subsetFilter;
        this.pointMask = pointMask;
    }

    public void attachSliders(com.daltevex.slider.SliderModel xSlider, com.daltevex.slider.SliderModel ySlider) {
        this.xSlider = xSlider;
        this.ySlider = ySlider;
    }

    /**
     * Restores the captured bounds, which fires an animated change if they differ from the current
     * ones, and resets both slider ranges to match.
     */
    private void syncSliders() {
        setBounds(lastXMin, lastXMax, lastYMin, lastYMax);
        xSlider.setRange(this, lastXMin, lastXMax);
        ySlider.setRange(this, lastYMin, lastYMax);
    }

    // Mode 0 restores the bounds captured at construction, 1 zooms in towards the visible points, 2 zooms out
    public void adjustZoom(SpringDataModel springDataModel, int adjustZoomMode) {
        // Computes two bounding boxes in one pass, one over visible points and one over visible
        // points that are also selected, and then picks the next view from the current view and
        // these boxes.
        int visibleElementCount = 0;
        int subsetElementCount = 0;
        Viewport all = new Viewport();
        Viewport subset = new Viewport();

        if (adjustZoomMode == 0) {
            syncSliders();
            return;
        }
        // The reset puts each min at Double.MAX_VALUE and each max at -Double.MAX_VALUE, so the
        // first point counted sets all four edges of a box.
        all.reset();
        subset.reset();
        for (int i = 0; i < springDataModel.size(); i++) {
            if (pointMask.isVisible(i)) {
                float xPos = springDataModel.getXValue(i);
                float yPos = springDataModel.getYValue(i);

                if (xPos > all.getXMax()) {
                    all.setXMax(xPos);
                }
                if (xPos < all.getXMin()) {
                    all.setXMin(xPos);
                }
                if (yPos > all.getYMax()) {
                    all.setYMax(yPos);
                }
                if (yPos < all.getYMin()) {
                    all.setYMin(yPos);
                }
                visibleElementCount++;

                // A point counts toward the subset only if it is also visible.
                if (subsetFilter.isSelected(i)) {
                    if (xPos > subset.getXMax()) {
                        subset.setXMax(xPos);
                    }
                    if (xPos < subset.getXMin()) {
                        subset.setXMin(xPos);
                    }
                    if (yPos > subset.getYMax()) {
                        subset.setYMax(yPos);
                    }
                    if (yPos < subset.getYMin()) {
                        subset.setYMin(yPos);
                    }
                    subsetElementCount++;
                }
            }
        }

        // An empty box gets filled-in bounds here: the captured bounds for zooming in, or a zero
        // box for zooming out. A zero box is never larger than the view, so a zoom out skips an
        // empty subset and goes on to the all box.
        switch (adjustZoomMode) {
            case 1:
                if (visibleElementCount <= 0) {
                    all.setBounds(lastXMin, lastXMax, lastYMin, lastYMax);
                }
                if (subsetElementCount <= 0) {
                    subset.setBounds(lastXMin, lastXMax, lastYMin, lastYMax);
                }
                break;
            case 2:
                if (visibleElementCount <= 0) {
                    all.setBounds(0, 0, 0, 0);
                }
                if (subsetElementCount <= 0) {
                    subset.setBounds(0, 0, 0, 0);
                }
                break;
            default:
                if (visibleElementCount <= 0) {
                    all.setBounds(lastXMin, lastXMax, lastYMin, lastYMax);
                }
                if (subsetElementCount <= 0) {
                    subset.setBounds(lastXMin, lastXMax, lastYMin, lastYMax);
                }
                break;
        }


        // With no visible points nothing changes, and the filled-in bounds above only matter when
        // the subset alone is empty.
        if (visibleElementCount <= 0) {
            return;
        }
        // Zooming in goes to the box of all visible points if the view is larger than it in both
        // dimensions, then to the subset box, and otherwise halves the view. For a single point a
        // box has zero size, so it is centred on the point at half the current size instead; for a
        // view 0..100 and one point at x = 30, x becomes 5..55.
        Viewport currentView = new Viewport(getXMin(), getXMax(), getYMin(), getYMax());
        Viewport newView;
        try {
            switch (adjustZoomMode) {
                case 1:
                    if (currentView.isLargerThan(all)) {
                        if (visibleElementCount <= 1) {
                            newView = all.withCenterAndSize((getXMax() - getXMin()) / 2,
                                    (getYMax() - getYMin()) / 2);
                        } else {
                            newView = all.copy();
                        }
                    } else {
                        if (currentView.isLargerThan(subset)) {
                            if (subsetElementCount <= 1) {
                                newView = subset.withCenterAndSize((getXMax() - getXMin()) / 2,
                                        (getYMax() - getYMin()) / 2);
                            } else {
                                newView = subset.copy();
                            }
                        } else {
                            // A value of -50 shrinks each side by a quarter of the span, so x
                            // 0..100 becomes 25..75.
                            newView = currentView.zoomedBy(-50);
                        }
                    }
                    break;
                case 2:
                    // Zooming out first widens to the subset box, then to the box of all visible
                    // points, and finally to the captured bounds; for a single point the box is
                    // centred on it at twice the current size.
                    if (currentView.isSmallerThan(subset)) {
                        if (subsetElementCount <= 1) {
                            newView = subset.withCenterAndSize((getXMax() - getXMin()) * 2,
                                    (getYMax() - getYMin()) * 2);
                        } else {
                            newView = subset.copy();
                        }
                    } else {
                        if (currentView.isSmallerThan(all)) {
                            if (visibleElementCount <= 1) {
                                newView = all.withCenterAndSize((getXMax() - getXMin()) * 2,
                                        (getYMax() - getYMin()) * 2);
                            } else {
                                newView = all.copy();
                            }
                        } else {
                            newView = new Viewport(lastXMin, lastXMax, lastYMin, lastYMax);
                        }
                    }
                    break;
                default:
                    throw new Exception("Errn...");
            }
        } catch (Exception e) {
            Logging.getInstance().process(e);
            newView = new Viewport(lastXMin, lastXMax, lastYMin, lastYMax);
        }
        // Squaring comes first, so fitWithin either shifts the square view inside the captured
        // bounds or, if it is too large, replaces it with those bounds.
        newView.makeSquare();
        newView.fitWithin(lastXMin, lastXMax, lastYMin, lastYMax);
        setBounds(newView.getXMin(), newView.getXMax(), newView.getYMin(), newView.getYMax());
        xSlider.setRange(this, newView.getXMin(), newView.getXMax());
        ySlider.setRange(this, newView.getYMin(), newView.getYMax());
    }

    @Override
    public String toString() {
        return getClass().getName() + "[xMin=" + lastXMin + ",xMax=" + lastXMax + ",yMin=" + lastYMin + ",yMax=" + lastYMax + "]";
    }
}
