/*
 * Concrete treemap view that zooms by moving its x and y range intervals, either animated over 700
 * ms or applied directly. The public constructor starts with no rendering hints model.
 */
package com.daltevex.treemap.v4.view;

import com.daltevex.license.LicenseModel;
import com.daltevex.timing.TimingHelper;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.v4.model.MTreeMapModel;
import com.daltevex.util.java2d.RenderingHintsModel;

import org.jdesktop.core.animation.timing.Animator;

@SuppressWarnings("unchecked")
public class SwingMTreeMapView<N, Row, Column> extends MTreeMapView<N, Row, Column> {

    private Animator animator;

    public SwingMTreeMapView() {
        this(null);
    }

    private SwingMTreeMapView(RenderingHintsModel renderingHintsModel) {
        super(renderingHintsModel);
    }

    @Override
    public void setModel(MTreeMapModel<N, Row, Column> model) {
        // The raw cast sends the call to the superclass setter that takes a TreeMapModel instead
        // of recursing into this overload.
        setModel((TreeMapModel) model);
    }

    public void setLicenseModel(LicenseModel licenseModel) {

    }

    @Override
    public void zoom(boolean animate, final double x1, final double x2, final double y1, final double y2) {
        // create or resume animator
        animator = TimingHelper.getAnimator(animator, animate ? 700L : 0L, true);
        if (animator != null) {
            // Each axis gets its own target; both run on the same animator, so x and y move
            // together.
            animator.addTarget(new BoundedIntervalTimingTarget(getXRangeModel(), x1, x2));
            animator.addTarget(new BoundedIntervalTimingTarget(getYRangeModel(), y1, y2));
        } else {
            // Without an animator the ranges jump straight to the requested bounds, stored as
            // start and extent.
            getXRangeModel().setValue(x1, x2 - x1);
            getYRangeModel().setValue(y1, y2 - y1);
        }
        if (animator != null)
            animator.start();

    }

}
