/*
 * A snapshot of an interval before and after a change: the old start, end and extent are fixed at
 * construction, and the new ones are filled in afterwards.
 */
package com.daltevex.interval;

public class IntervalEvent {

    private double _newStart;
    private double _newEnd;
    private double _newExtent;

    private final double _oldStart;
    private final double _oldEnd;
    private final double _oldExtent;

    public IntervalEvent(double oldStart, double oldEnd, double oldExtent) {
        _oldStart = oldStart;
        _oldEnd = oldEnd;
        _oldExtent = oldExtent;
    }

    /**
     * Package-private, so only same-package code such as ClosedInterval sets the new values, after
     * updating its fields; until then the getters for new values return 0.0.
     */
    void setNewValues(double newStart, double newEnd, double newExtent) {
        _newStart = newStart;
        _newEnd = newEnd;
        _newExtent = newExtent;
    }


    public double getNewStart() {
        return _newStart;
    }

    public double getNewEnd() {
        return _newEnd;
    }

    public double getNewExtent() {
        return _newExtent;
    }

    public double getOldStart() {
        return _oldStart;
    }

    public double getOldEnd() {
        return _oldEnd;
    }

    public double getOldExtent() {
        return _oldExtent;
    }

    @Override
    public String toString() {
        return "IntervalEvent{" +
                "_newStart=" + _newStart +
                ", _newEnd=" + _newEnd +
                ", _newExtent=" + _newExtent +
                ", _oldStart=" + _oldStart +
                ", _oldEnd=" + _oldEnd +
                ", _oldExtent=" + _oldExtent +
                '}';
    }
}
