/*
 * Converts mouse drags on a slider into range changes. Each drag event measures how far the
 * pointer moved along the slider's axis since the last event. It scales that pixel distance to
 * range units using the track length, the bound span and the shared scale, then shifts both ends
 * by the result. The part hit on press, kept in the shared SliderMouseBinder state, decides
 * whether the whole thumb moves through setRange, or only the start or end through setRangeStart
 * or setRangeEnd. Each case is first clamped to the bounds, span and minimum offset, with mirrored
 * tests for inverted bounds.
 */
package com.daltevex.application.info.scope.v3.rangeslider;

import com.daltevex.slider.RangeSlider;
import com.daltevex.slider.model.BoundedRange;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class SliderDragListener extends MouseMotionAdapter {

    /**
     * Shared with SliderPressListener, which sets activeHandle and the last position on press and
     * clears the handle on release.
     */
    final SliderMouseBinder state;
    private final RangeSlider slider;
    private final BoundedRange range;
    private final RangeAdjuster adjuster;

    SliderDragListener(SliderMouseBinder state, RangeSlider slider, BoundedRange range, RangeAdjuster adjuster) {
        this.state = state;
        this.slider = slider;
        this.range = range;
        this.adjuster = adjuster;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // Drags are ignored unless the press hit a handle or the thumb.
        if(state.activeHandle != null) {
            int delta = 0;
            // orientation 2 is the vertical slider, which is dragged along the y axis
            if(slider.getOrientation() == 2) {
                // Screen y grows downward, so the difference is reversed to make an upward drag
                // positive.
                delta = state.lastY - e.getY();
            } else {
                delta = e.getX() - state.lastX;
            }
            // Stored at once, so each event is measured from the previous one and not from the
            // press point.
            state.lastX = e.getX();
            state.lastY = e.getY();

            // On inverted bounds, values fall as the pointer moves forward, so the sign is
            // flipped.
            if(range.isInverted()) {
                delta = -delta;
            }

            // A track length of zero leaves the scale at 0, so a and b equal the current ends and
            // no division by zero occurs.
            double liveScale = 0.0;
            if(slider.getTrackLength() > 0) {
                // The fraction of the track moved times the shared scale. A 20 px drag on a 200 px
                // track with scale 1 gives 0.1.
                liveScale = (((double)delta) / ((double)slider.getTrackLength())) * state.scale;
            }

            // With that 0.1 and bounds [0,100], a span of 100 shifts [40,60] to a = 50 and b = 70.
            double a = range.getBoundSpan() * liveScale + range.getRangeStart();
            double b = range.getBoundSpan() * liveScale + range.getRangeEnd();

            // moving thumbs
            if(state.activeHandle == slider.getThumbBounds()) {
                // When the thumb moves and an end leaves the bounds, the range is pinned to that
                // bound with its length kept. With length 20 in [0,100], [95,115] becomes
                // [80,100].
                if(!range.isInverted()) {
                    if(a < range.getMinBound()) {
                        a = range.getMinBound();
                        b = range.getMinBound() + range.getRangeLength();
                    } else if(b > range.getMaxBound()) {
                        a = range.getMaxBound() - range.getRangeLength();
                        b = range.getMaxBound();
                    }
                } else {
                    // Inverted bounds: the min bound is the top value, so each test is mirrored.
                    if(a > range.getMinBound()) {
                        a = range.getMinBound();
                        b = range.getMinBound() - range.getRangeLength();
                    } else if(b < range.getMaxBound()) {
                        a = range.getMaxBound() + range.getRangeLength();
                        b = range.getMaxBound();
                    }
                }

                adjuster.setRange(a, b);
            } else if (state.activeHandle == slider.getLowerHandleBounds()) {
                // Lower handle: a is held within the min bound and at or below the current end,
                // and its distance to the end is kept between minOffset and span.
                if(!range.isInverted()) {
                    if(a < range.getMinBound()) {
                        a = range.getMinBound();
                    }
                    if(b > range.getMaxBound()) {
                        b = range.getMaxBound();
                    }

                    if(a > range.getRangeEnd()) {
                        a = range.getRangeEnd();
                    }

                    if(range.getRangeEnd() - a > range.getSpan()) {
                       a = range.getRangeEnd() - range.getSpan();
                    }

                    // Checked last, so the minimum offset wins over the other limits. With end 60
                    // and minOffset 5, any a above 55 becomes 55.
                    if(range.getRangeEnd() - a < range.getMinOffset()) {
                        a = range.getRangeEnd() - range.getMinOffset();
                    }
                } else {
                    if(a > range.getMinBound()) {
                        a = range.getMinBound();
                    }
                    if(b < range.getMaxBound()) {
                        b = range.getMaxBound();
                    }

                    // Inverted: a is held at or above the end, and the distance is a minus the
                    // end.
                    if(a < range.getRangeEnd()) {
                        a = range.getRangeEnd();
                    }

                    if(a - range.getRangeEnd() > range.getSpan()) {
                        a = range.getRangeEnd() + range.getSpan();
                    }

                    if(a - range.getRangeEnd() < range.getMinOffset()) {
                        a = range.getRangeEnd() + range.getMinOffset();
                    }
                }

                // Only the new start is passed; an adjuster such as PairedRangeAdjuster may move
                // the end as well.
                adjuster.setRangeStart(a);
            } else if (state.activeHandle == slider.getUpperHandleBounds()) {
                // Upper handle: the same limits are applied to b against the current start.
                if(!range.isInverted()) {
                    if(a < range.getMinBound()) {
                        a = range.getMinBound();
                    }
                    if(b > range.getMaxBound()) {
                        b = range.getMaxBound();
                    }

                    if(b < range.getRangeStart()) {
                        b = range.getRangeStart();
                    }

                    if(b - range.getRangeStart() > range.getSpan()) {
                        b = range.getRangeStart() + range.getSpan();
                    }

                    if(b - range.getRangeStart() < range.getMinOffset()) {
                        b = range.getRangeStart() + range.getMinOffset();
                    }
                } else {
                    if(a > range.getMinBound()) {
                        a = range.getMinBound();
                    }
                    if(b < range.getMaxBound()) {
                        b = range.getMaxBound();
                    }

                    // Inverted: b is held at or below the start.
                    if(b > range.getRangeStart()) {
                        b = range.getRangeStart();
                    }

                    if(range.getRangeStart() - b > range.getSpan()) {
                        b = range.getRangeStart() - range.getSpan();
                    }

                    if(range.getRangeStart() - b  < range.getMinOffset()) {
                        b = range.getRangeStart() - range.getMinOffset();
                    }
                }

                adjuster.setRangeEnd(b);
            }
        }
    }

}
