/*
 * Moves the selected window of a first slider model and passes any change in its width on to a
 * second model, split evenly between that model's two ends. Shifts keep the width and clamp to the
 * first model's bounds, while start and end edits grow or shrink the first window on both sides at
 * once. Every update goes through setRange with this controller as the event source.
 */
package com.daltevex.application.info.scope.v3.slider;

import com.daltevex.slider.SliderModel;

public class LinkedSliderController {
    private final SliderModel first;
    private final SliderModel second;

    /**
     * Shifts the window left by its own width and stops at the lower bound; with bounds 0..100,
     * 30..50 gives 10..30 and 5..25 gives 0..20.
     */
    public void moveLeft() {
        double newMin = this.first.getRangeMin() - this.first.getAmount();
        if (newMin < this.first.getMin()) {
            newMin = this.first.getMin();
        }

        double newMax = newMin + this.first.getAmount();
        this.first.setRange(this, newMin, newMax);
    }

    /**
     * Shifts right by one width and pulls back so the end stays within the upper bound; with
     * bounds 0..100, 70..90 becomes 80..100.
     */
    public void moveRight() {
        double newMin = this.first.getRangeMin() + this.first.getAmount();
        if (newMin + this.first.getAmount() > this.first.getMax()) {
            newMin = this.first.getMax() - this.first.getAmount();
        }

        double newMax = newMin + this.first.getAmount();
        this.first.setRange(this, newMin, newMax);
    }

    /**
     * Keeps the requested width and slides the window inside the bounds; with bounds 0..100,
     * -10..20 becomes 0..30.
     */
    public void setSelection(double min, double max) {
        double amount = max - min;
        if (min < this.first.getMin()) {
            min = this.first.getMin();
            max = min + amount;
        }

        if (max > this.first.getMax()) {
            max = this.first.getMax();
            min = max - amount;
        }

        this.first.setRange(this, min, max);
    }

    /**
     * Moving the start moves the end by the same amount the opposite way, both clamped to the
     * bounds; 30..50 with setStart(25) gives diff 5 and 25..55.
     */
    public void setStart(double newMin) {
        if (newMin < this.first.getMin()) {
            newMin = this.first.getMin();
        }

        if (newMin > this.first.getRangeMax()) {
            newMin = this.first.getRangeMax();
        }

        double diff = this.first.getRangeMin() - newMin;
        double newMax = this.first.getRangeMax() + diff;
        if (newMax > this.first.getMax()) {
            newMax = this.first.getMax();
        }

        if (newMax < newMin) {
            newMax = newMin;
        }

        // The spans are read before and after setRange, so the second model gets the width change
        // the first model actually holds; a span going from 20 to 30 gives diff 5 per side.
        double oldMax = this.first.getRangeMax();
        double oldMin = this.first.getRangeMin();
        this.first.setRange(this, newMin, newMax);
        double rangeMax = this.first.getRangeMax();
        double rangeMin = this.first.getRangeMin();
        diff = (rangeMax - rangeMin - (oldMax - oldMin)) / 2.0D;
        newMin = this.second.getRangeMin() - diff;
        newMax = this.second.getRangeMax() + diff;
        // If the second window would pass both bounds it fills them; otherwise overflow past one
        // bound is shifted onto the other end, and the last check clamps a start that this pushes
        // below the lower bound.
        if (newMin < this.second.getMin() && newMax > this.second.getMax()) {
            newMin = this.second.getMin();
            newMax = this.second.getMax();
        } else {
            if (newMin < this.second.getMin()) {
                newMax += this.second.getMin() - newMin;
                newMin = this.second.getMin();
            } else if (newMax > this.second.getMax()) {
                newMin += this.second.getMax() - newMax;
                newMax = this.second.getMax();
            }

            if (newMin < this.second.getMin()) {
                newMin = this.second.getMin();
            }
        }

        this.second.setRange(this, newMin, newMax);
    }

    /**
     * Mirror of setStart: 30..50 with setEnd(55) gives diff -5 and 25..55, and the second model is
     * adjusted in the same way.
     */
    public void setEnd(double newMax) {
        if (newMax > this.first.getMax()) {
            newMax = this.first.getMax();
        }

        if (newMax < this.first.getRangeMin()) {
            newMax = this.first.getRangeMin();
        }

        double diff = this.first.getRangeMax() - newMax;
        double newMin = this.first.getRangeMin() + diff;
        if (newMin < this.first.getMin()) {
            newMin = this.first.getMin();
        }

        if (newMin > newMax) {
            newMin = newMax;
        }

        double oldMax = this.first.getRangeMax();
        double oldMin = this.first.getRangeMin();
        this.first.setRange(this, newMin, newMax);
        double rangeMax = this.first.getRangeMax();
        double rangeMin = this.first.getRangeMin();
        diff = (rangeMax - rangeMin - (oldMax - oldMin)) / 2.0D;
        newMin = this.second.getRangeMin() - diff;
        newMax = this.second.getRangeMax() + diff;
        if (newMin < this.second.getMin() && newMax > this.second.getMax()) {
            newMin = this.second.getMin();
            newMax = this.second.getMax();
        } else {
            if (newMin < this.second.getMin()) {
                newMax += this.second.getMin() - newMin;
                newMin = this.second.getMin();
            } else if (newMax > this.second.getMax()) {
                newMin += this.second.getMax() - newMax;
                newMax = this.second.getMax();
            }

            if (newMin < this.second.getMin()) {
                newMin = this.second.getMin();
            }
        }

        this.second.setRange(this, newMin, newMax);
    }

    public LinkedSliderController(SliderModel first, SliderModel second) {
        this.first = first;
        this.second = second;
    }
}
