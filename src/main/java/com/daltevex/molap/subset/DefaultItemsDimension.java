package com.daltevex.molap.subset;

import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.filter.MutableFilter;
import com.daltevex.filter.SimpleFilter;

/**
 * Filters single rows, each filtered by a source (for example the selection it came from), so one
 * source's rows can be let in again while those of others stay out.
 */
class DefaultItemsDimension<R> extends AbstractDimension<R> implements ItemsDimension<R> {

    private final SimpleFilter<R> filter = new SimpleFilter<R>();

    private final FilterListener<R> filterListener = new FilterListener<R>() {
        @Override
        public void filterChanged(FilterEvent<R> event) {
            // A change of any source's rows fires a dimension change.
            fireDimensionChanged();
        }
    };

    DefaultItemsDimension(SubsetDataFrame<R, ?, ?> subset) {
        super(subset, "Items");
        filter.addFilterListener(filterListener);
    }

    @Override
    public MutableFilter<R> getFilter() {
        return filter;
    }

    @Override
    public boolean isActive() {
        // Active only while some row is filtered.
        return filter.getFilteredCount() > 0;
    }

    @Override
    public boolean accepts(R row) {
        return !filter.isFiltered(row);
    }

    @Override
    public void filterAll() {
        filter.clearFilter();
    }
}
