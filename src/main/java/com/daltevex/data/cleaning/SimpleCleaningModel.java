/*
 * Holds row excluders in a list in the order they were added; init and index lookups both follow
 * that order.
 */
package com.daltevex.data.cleaning;

import java.util.ArrayList;
import java.util.List;

public class SimpleCleaningModel implements CleaningModel {

    private final List<RowExcluder> rowExcluders = new ArrayList<>();

    public void addRowExcluder(RowExcluder rowExcluder) {
        rowExcluders.add(rowExcluder);
    }

    public void removeRowExcluder(RowExcluder rowExcluder) {
        // Removes only the first entry equal to the excluder, so an excluder added twice is still
        // there once.
        rowExcluders.remove(rowExcluder);
    }

    public void init() {
        for (RowExcluder rowExcluder : rowExcluders) {
            rowExcluder.init();
        }
    }

    public int getRowExcluderCount() {
        return rowExcluders.size();
    }

    public RowExcluder getRowExcluder(int index) {
        return rowExcluders.get(index);
    }
}
