package com.daltevex.common.interval;

/**
 * The old and the new start, end and extent of a changed interval. The new values are filled in
 * by the interval once it has changed.
 */
public class IntervalEvent {
    private final double oldStart;
    private final double oldEnd;
    private final double oldExtent;

    /**
     * These stay 0 until setNewValues runs. The setter is package-private, so only classes in this
     * package can fill them.
     */
    private double newStart;
    private double newEnd;
    private double newExtent;

    public IntervalEvent(double oldStart, double oldEnd, double oldExtent) {
        this.oldStart = oldStart;
        this.oldEnd = oldEnd;
        this.oldExtent = oldExtent;
    }

    /**
     * Sets the new values.
     */
    void setNewValues(double newStart, double newEnd, double newExtent) {
        // SimpleClosedInterval calls this after updating its fields and before notifying
        // listeners.
        this.newStart = newStart;
        this.newEnd = newEnd;
        this.newExtent = newExtent;
    }

    public double getOldStart() {
        return oldStart;
    }

    public double getOldEnd() {
        return oldEnd;
    }

    public double getOldExtent() {
        return oldExtent;
    }

    public double getNewStart() {
        return newStart;
    }

    public double getNewEnd() {
        return newEnd;
    }

    public double getNewExtent() {
        return newExtent;
    }

    @Override
    public String toString() {
        return "IntervalEvent{oldStart=" + oldStart + ", oldEnd=" + oldEnd + ", oldExtent=" + oldExtent
                + ", newStart=" + newStart + ", newEnd=" + newEnd + ", newExtent=" + newExtent + '}';
    }
}
