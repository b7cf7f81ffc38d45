/*
 * Maps each integer in a closed range to its offset from start, so addresses and keys are computed
 * by arithmetic with no stored table.
 */
package com.daltevex.molap.index;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Index of the integers from start to end, both included; key start stands at address 0.
 */
public class IntegerRangeUniqueIndex implements UniqueIndex<Integer> {

    private final int start;
    private final int end;

    public IntegerRangeUniqueIndex(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int getAddress(Integer key) {
        // Null and out-of-range keys give -1; with start 10 and end 12, key 11 gives address 1.
        if (key == null || key < start || key > end) {
            return -1;
        }
        return key - start;
    }

    @Override
    public Integer getKey(int address) {
        return start + address;
    }

    @Override
    public int getSize() {
        // An end below start yields an empty index rather than a negative size.
        return Math.max(0, end - start + 1);
    }

    @Override
    public Iterable<Integer> keys() {
        return new Iterable<Integer>() {
            @Override
            public Iterator<Integer> iterator() {
                return new Iterator<Integer>() {
                    // Each iterator() call starts a fresh cursor at start, so keys() can be walked
                    // more than once.
                    int next = start;

                    @Override
                    public boolean hasNext() {
                        return next <= end;
                    }

                    @Override
                    public Integer next() {
                        if (next > end) {
                            throw new NoSuchElementException();
                        }
                        return next++;
                    }
                };
            }
        };
    }
}
