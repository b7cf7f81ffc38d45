/*
 * Chains several colour sets into one numbered set. The count is the sum of their counts, and an
 * index is found by walking the segments in order. Both are worked out afresh on each call, so a
 * segment added later takes part at once.
 */
package com.daltevex.color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The colours of several sets, one after the other.
 */
public class CompositeColorSet implements ColorModelSet {

    private final List<ColorModelSet> segments = new ArrayList<ColorModelSet>();

    private final String name;

    public CompositeColorSet(ColorModelSet[] segments) {
        this(null, segments);
    }

    /**
     * A named set, made of the given segments; more can be added.
     */
    public CompositeColorSet(String name, ColorModelSet... segments) {
        this.name = name;
        this.segments.addAll(Arrays.asList(segments));
    }

    public void addSegment(ColorModelSet segment) {
        segments.add(segment);
    }

    public int getCount() {
        int count = 0;
        for (ColorModelSet segment : segments) {
            count += segment.getCount();
        }
        return count;
    }

    public ColorModel getColorModel(int i) {
        for (ColorModelSet segment : segments) {
            // Example: with segments of 42 and 42 colours, index 50 skips the first segment (50 -
            // 42 = 8) and returns colour 8 of the second.
            if (i < segment.getCount()) {
                return segment.getColorModel(i);
            }
            i -= segment.getCount();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public String toString() {
        return name != null ? name : super.toString();
    }
}
