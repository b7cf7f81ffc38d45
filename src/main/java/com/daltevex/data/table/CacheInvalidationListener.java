package com.daltevex.data.table;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Cache invalidation listener
 */
final class CacheInvalidationListener implements TableModelListener {

    /**
     * Table model
     */
    private TableModel model;

    /**
     * Owner cache
     */
    private StatisticsCache owner;

    /**
     * Creates a listener that invalidates the owner's cache.
     *
     * @param owner owner cache
     * @param model table model
     */
    CacheInvalidationListener(final StatisticsCache owner, final TableModel model) {
        this.owner = owner;
        this.model = model;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void tableChanged(final TableModelEvent e) {
        // A change to one column drops only that column's entry; this depends on ModelColumn
        // equality by model and index.
        if (e.getColumn() >= 0) {
            owner.cache.remove(new ModelColumn(model, e.getColumn()));
        }
        else {
            // A change to all columns, or to the structure, clears every cached statistic.
            owner.cache.clear();
        }
    }
}
