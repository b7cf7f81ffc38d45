package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.spring.SpringDataModel;
import com.daltevex.util.interpolation.Interpolator;

/**
 * Background thread that moves each point of a target spring view along a straight line, from its
 * position in one model to its position in another. run recomputes all points on each pass and
 * loops until the interpolator reports done or cancel has set the flag. The owner can cancel the
 * thread and then join it.
 */
final class AnimationThread extends BackgroundTask {
    private boolean cancelled = false;
    final FocusAction owner2;
    private final SpringDataModel from;
    private final SpringDataModel to;
    private final SpringDataModel target;

    AnimationThread(FocusAction owner, SpringDataModel from, SpringDataModel to, SpringDataModel target) {
        super(owner);
        owner2 = owner;
        this.from = from;
        this.to = to;
        this.target = target;
    }

    @Override
    public void run() {
        // Moves every point from its start to its end position over 2 seconds
        Interpolator progress = new Interpolator(0.0, 1.0, 2000L);
        double p;
        do {
            p = progress.getLinearValue();

            // The point count comes from the start model, so the end and target models must hold
            // at least as many points. Example: with p=0.25, from x=10 and to x=30, the point is
            // placed at 10+0.25*20=15.
            for (int i = 0; i<from.size(); i++) {
                double ax = from.getXValue(i) + p *(to.getXValue(i) -from.getXValue(i));
                double ay = from.getYValue(i) + p *(to.getYValue(i) -from.getYValue(i));

                target.setPosition(i, (float)ax, (float)ay);
            }
        } while (!progress.finished() && !cancelled);
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
