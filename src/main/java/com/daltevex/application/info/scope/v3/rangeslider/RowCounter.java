/*
 * Keeps an int count for each position of a panel, plus the highest count reached, and can move a
 * single count from one counter to another. increment and decrement ignore positions outside zero
 * to the panel's current height.
 */
package com.daltevex.application.info.scope.v3.rangeslider;

final class RowCounter {

    private final int size;
    private int[] counts;
    private int total;
    /**
     * Highest count since the last reset. decrement does not lower it.
     */
    private int maxCount;
    private String name;
    final RangeSliderPanel panel;

    public RowCounter(RangeSliderPanel panel, String name, int size) {
        this.panel = panel;
        this.name = name;
        this.size = size;
        counts = new int[size];
        total = 0;
        maxCount = 0;
    }

    public void increment(int pos) {
        // The index is checked against the panel's height, not the array size, so size must be at
        // least the height.
        if (pos >= 0 && pos < panel.getHeight()) {
            counts[pos]++;
            if (counts[pos] > maxCount) {
                maxCount = counts[pos];
            }
        }
    }

    /**
     * For counts 3 and 1 at pos, they become 2 and 2, and the target's max rises to 2 if it was
     * lower.
     */
    public void transfer(RowCounter to, int pos) {
        this.decrement(pos);
        to.increment(pos);
    }

    public void decrement(int pos) {
        if (pos >= 0 && pos < panel.getHeight()) {
            counts[pos]--;
        }
    }

    public int getCount(int pos) {
        return counts[pos];
    }

    public int getTotal() {
        return total;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Zeroes counts, total and max, keeping the same array.
     */
    public void reset() {
        for (int i = 0; i < size; i++) {
            this.counts[i] = 0;
        }
        total = 0;
        maxCount = 0;
    }

    @Override

    public String toString() {
        return getClass() + "[name=" + name + "]";
    }

    /**
     * After this, any call that reads or writes counts throws, reset included.
     */
    public void releaseCounts() {
        this.counts = null;
    }

}
