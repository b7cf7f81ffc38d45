/*
 * Holds a closed numeric interval as start, end and extent, and keeps end equal to start plus
 * extent after every change. Each setter records the old triple in an IntervalEvent, applies the
 * change, recomputes the dependent field, stores the new triple and notifies interval listeners. A
 * setter does none of this when the value is unchanged. Start and end property adapters are
 * created on demand. An end below start is allowed and makes the interval inverted.
 */
package com.daltevex.common.interval;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.adapter.IntervalProperty;

import jsinterop.annotations.JsIgnore;
import jsinterop.annotations.JsType;

/**
 * A closed interval.
 */
@JsType
public class SimpleClosedInterval extends ClosedInterval {
    private double start;

    private double end;

    /**
     * May be negative; for example, start 2 and extent -3 give end -1, which is an inverted
     * interval.
     */
    private double extent;

    /**
     * Created on first request and reused afterwards, so callers get the same adapter object each
     * time.
     */
    private MutableProperty<Double> startProperty = null;

    private MutableProperty<Double> endProperty = null;

    public SimpleClosedInterval(double start, double extent) {
        this.start = start;
        this.extent = extent;
        this.end = this.start + this.extent;
    }

    @Override
    public MutableProperty<Double> getStartProperty() {
        if (startProperty == null) {
            startProperty = new IntervalProperty(this, IntervalProperty.Value.Start);
        }
        return startProperty;
    }

    @Override
    public MutableProperty<Double> getEndProperty() {
        if (endProperty == null) {
            endProperty = new IntervalProperty(this, IntervalProperty.Value.End);
        }
        return endProperty;
    }

    @Override
    public void setStart(double start) {
        if (this.start != start) {
            // The event is built before any field changes so that it captures the old values.
            final IntervalEvent e = new IntervalEvent(this.start, this.end, this.extent);
            this.start = start;
            // End stays fixed and extent follows. With start 2 and end 5, setStart(4) gives extent
            // 1, while setStart(6) gives extent -1 and an inverted interval.
            this.extent = this.end - this.start;
            e.setNewValues(this.start, this.end, this.extent);
            notifyIntervalChanged(e);
        }
    }

    @Override
    public void setEnd(double end) {
        if (this.end != end) {
            final IntervalEvent e = new IntervalEvent(this.start, this.end, this.extent);
            this.end = end;
            // Start stays fixed and extent follows; with start 2 and end 5, setEnd(9) gives extent
            // 7.
            this.extent = this.end - this.start;
            e.setNewValues(this.start, this.end, this.extent);
            notifyIntervalChanged(e);
        }
    }

    @Override
    public void setExtent(double extent) {
        if (this.extent != extent) {
            final IntervalEvent e = new IntervalEvent(this.start, this.end, this.extent);
            this.extent = extent;
            // Start stays fixed and end moves; with start 2, setExtent(3) sets end to 5.
            this.end = this.start + extent;
            e.setNewValues(this.start, this.end, this.extent);
            notifyIntervalChanged(e);
        }
    }

    @Override
    public void setValue(double start, double extent) {
        // End is derived, so only start and extent are compared, and an event fires if either one
        // differs.
        if (this.start != start || this.extent != extent) {
            final IntervalEvent e = new IntervalEvent(this.start, this.end, this.extent);
            this.start = start;
            this.extent = extent;
            this.end = this.start + extent;
            e.setNewValues(this.start, this.end, this.extent);
            notifyIntervalChanged(e);
        }
    }

    @Override
    public double getStart() {
        return start;
    }

    @Override
    public double getEnd() {
        return end;
    }

    @Override
    public double getExtent() {
        return extent;
    }

    /**
     * Both bounds are included, so for [2,5] the values 2 and 5 are contained. An inverted
     * interval contains no value, because no value can be at least start and at most a smaller
     * end.
     */
    @Override
    @JsIgnore
    public boolean contains(double value) {
        return (start <= value && end >= value);
    }

    @Override
    public boolean containsStartEnd(double start, double end) {
        return (contains(start) && contains(end));
    }

    @Override
    @JsIgnore
    public boolean containsInterval(Interval interval) {
        return (contains(interval.getStart()) && contains(interval.getEnd()));
    }

    @Override
    public boolean overlaps(double start, double end) {
        // True if either given endpoint lies inside, or if the given range encloses this one. For
        // [2,5], overlaps(1,6) is true through the third test, although neither 1 nor 6 is inside.
        // The enclosure test is skipped for an inverted interval.
        return (contains(start) || contains(end)
                || (!isInverted() && start <= this.start && end >= this.end));
    }

    @Override
    @JsIgnore
    public boolean overlapsInterval(Interval interval) {
        return overlaps(interval.getStart(), interval.getEnd());
    }

    @Override
    public boolean isInverted() {
        return end < start;
    }

    @Override
    public boolean isDegenerate() {
        // Depends only on extent, so any start with extent exactly 0 counts as degenerate.
        return extent == 0;
    }

    @Override
    public String toString() {
        return "ClosedInterval{" +
                "start=" + start +
                ", end=" + end +
                ", extent=" + extent +
                '}';
    }
}
