package com.daltevex.timing;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.core.animation.timing.TimingSource;
import org.jdesktop.core.animation.timing.interpolators.AccelerationInterpolator;
import org.jdesktop.core.animation.timing.sources.ScheduledExecutorTimingSource;

import java.util.concurrent.TimeUnit;

public class TimingHelper {

    /**
     * Stops the animations in case it running, and returns a new animation
     * @param oldAnimator the old animator
     * @param duration the duration of the animation to return
     * @param cancelIfNotRunning if false, the duration of a stopped old animator is kept as a minimum
     * @return the new animator, or null if the resulting duration is not positive
     */
    public static Animator getAnimator(Animator oldAnimator, int duration, boolean cancelIfNotRunning) {
        if (oldAnimator != null) {
            if (oldAnimator.isRunning()) {
                long totalElapsedTime = oldAnimator.getTotalElapsedTime();
                // Extends the new duration to at least the old animation's remaining time: old
                // 1000 ms, 300 elapsed, requested 500, gives 700.
                if (oldAnimator.getDuration() > totalElapsedTime) {
                    duration = (int) Math.max(duration, oldAnimator.getDuration() - totalElapsedTime);
                    oldAnimator.cancel();
                } else {
                    oldAnimator.cancel();
                }
            } else if (!cancelIfNotRunning) {
                // Keeps the full duration of a stopped old animator as a minimum.
                duration = Math.max(duration, oldAnimator.getDuration());
                oldAnimator.cancel();
            } else {
                oldAnimator.cancel();
            }
        }

        Animator newAnimator;
        // A zero or negative duration gives null, so callers must check before starting.
        if (duration > 0) {
            newAnimator = new Animator(duration, null);
            // Fractions of the duration: 40% speeding up, 20% slowing down.
            newAnimator.setAcceleration((float) 0.4);
            newAnimator.setDeceleration((float) 0.2);
        } else {
            newAnimator = null;
        }

        return newAnimator;
    }

    /**
     * The same for animators of the Timing Framework 7 (package org.jdesktop.core.animation.timing),
     * with the duration in milliseconds. Animators tick on the framework's default timing source,
     * which is made here when none is set yet.
     */
    public static org.jdesktop.core.animation.timing.Animator getAnimator(org.jdesktop.core.animation.timing.Animator oldAnimator, long duration, boolean cancelIfNotRunning) {
        if (oldAnimator != null) {
            final long oldDuration = TimeUnit.MILLISECONDS.convert(oldAnimator.getDuration(), oldAnimator.getDurationTimeUnit());
            if (oldAnimator.isRunning()) {
                final long totalElapsedTime = TimeUnit.NANOSECONDS.toMillis(oldAnimator.getTotalElapsedTime());
                if (oldDuration > totalElapsedTime) {
                    duration = Math.max(duration, oldDuration - totalElapsedTime);
                }
            } else if (!cancelIfNotRunning) {
                duration = Math.max(duration, oldDuration);
            }
            oldAnimator.cancel();
        }
        if (duration <= 0) {
            return null;
        }
        synchronized (TimingHelper.class) {
            if (org.jdesktop.core.animation.timing.Animator.getDefaultTimingSource() == null) {
                final TimingSource timingSource = new ScheduledExecutorTimingSource(15, TimeUnit.MILLISECONDS);
                timingSource.init();
                org.jdesktop.core.animation.timing.Animator.setDefaultTimingSource(timingSource);
            }
        }
        return new org.jdesktop.core.animation.timing.Animator.Builder()
                .setDuration(duration, TimeUnit.MILLISECONDS)
                .setInterpolator(new AccelerationInterpolator(0.4, 0.2))
                .build();
    }
}
