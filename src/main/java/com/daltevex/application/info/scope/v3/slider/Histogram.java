/*
 * Counts entries per bucket for a slider view and tracks the largest count seen since the last
 * clear; the view's height decides which bucket indices are accepted.
 */
package com.daltevex.application.info.scope.v3.slider;

final class Histogram {

    private int[] counts;
    private int total;
    private int max;
    private RangeSliderView view;
    private String name;
    private final int size;

    public Histogram (RangeSliderView view, String name, int size) {
        this.view = view;
        this.name = name;
        this.size = size;
        this.counts = new int[size];
        this.total = 0;
        this.max = 0;
    }

    /**
     * Indices below zero or at or above the view's height are dropped without error; max can only
     * rise here.
     */
    public final void increment(int bucket) {
        if (bucket >= 0 && bucket < view.getHeight()) {
            counts[bucket]++;
            if (counts[bucket] > max) {
                max = counts[bucket];
            }
        }
    }

    /**
     * Lowering a count never lowers max, so max stays the peak reached since the last clear().
     */
    public final void decrement(int bucket) {
        if (bucket >= 0 && bucket < view.getHeight()) {
            counts[bucket]--;
        }
    }

    public final int getCount(int i) {
        return counts[i];
    }

    public final int getMax() {
        return max;
    }

    public final void clear() {
        for (int i = 0; i < size; i++) {
            counts[i] = 0;
        }
        total = 0;
        max = 0;

    }

    @Override
    public final String toString() {
        return getClass() + "[name=" + name + "]";
    }
}
