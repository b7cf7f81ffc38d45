/*
 * A mutable interval stored as start, end and extent, where end is kept equal to start plus
 * extent. A setter given an unchanged value does nothing and sends no event. Otherwise it records
 * the old values, updates the fields, fills in the new values and passes the event to
 * notifyIntervalChanged.
 */
package com.daltevex.interval;

public class ClosedInterval extends AbstractMutableInterval {

    double _start;
    double _end;
    double _extent;

    public ClosedInterval(double start, double extent) {
        _start = start;
        _extent = extent;
        _end = _start + _extent;
    }

    /**
     * Moving the start keeps the end: start 2, extent 3 (end 5) with setStart(4) gives extent 1,
     * and setStart(6) gives extent -1, an inverted interval.
     */
    public void setStart(double value) {
        if (_start != value) {
            IntervalEvent event = new IntervalEvent(_start, _end, _extent);

            _start = value;
            _extent = _end - _start;

            event.setNewValues(_start, _end, _extent);
            notifyIntervalChanged(event);
        }
    }

    public void setEnd(double value) {
        if (_end != value) {
            IntervalEvent event = new IntervalEvent(_start, _end, _extent);

            _end = value;
            _extent = _end - _start;

            event.setNewValues(_start, _end, _extent);
            notifyIntervalChanged(event);
        }
    }

    /**
     * Unlike setStart, this keeps the start and moves the end.
     */
    public void setExtent(double extent) {
        if (_extent != extent) {
            IntervalEvent event = new IntervalEvent(_start, _end, _extent);

            _extent = extent;
            _end = _start + extent;

            event.setNewValues(_start, _end, _extent);
            notifyIntervalChanged(event);
        }
    }

    public void setValue(double value, double extent) {
        // One event covers both changes, rather than two events from separate setters.
        if (_start != value || _extent != extent) {
            IntervalEvent event = new IntervalEvent(_start, _end, _extent);

            _start = value;
            _extent = extent;
            _end = _start + extent;

            event.setNewValues(_start, _end, _extent);

            notifyIntervalChanged(event);
        }
    }

    public double getStart() {
        return _start;
    }

    public double getEnd() {
        return _end;
    }

    public double getExtent() {
        return _extent;
    }

    public boolean contains(double value) {
        return _start <= value && _end >= value;
    }

    /**
     * True when either end of the other interval falls inside this one, or when it encloses this
     * one.
     */
    public boolean overlaps(Interval interval) {
        // For an inverted interval the enclosing test is skipped. Example: for this interval [2,
        // 5] and another [1, 8], neither end of the other lies inside this one, but the last test
        // matches.
        return contains(interval.getStart()) || contains(interval.getEnd())
                || (!isInverted() && interval.getStart() <= _start && interval.getEnd() >= _end);
    }

    public boolean isDegenerate() {
        return _extent == 0.;
    }

    public String toString() {
        return "ClosedInterval{" +
                "start=" + _start +
                ", end=" + _end +
                ", extent=" + _extent +
                '}';
    }
}
