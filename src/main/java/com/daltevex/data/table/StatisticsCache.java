package com.daltevex.data.table;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableModel;

/**
 * Table model cache.
 */
public final class StatisticsCache {

    /**
     * Minimum statistic.
     */
    public static final Statistic MIN = new MinimumStatistic();

    /**
     * Maximum statistic.
     */
    public static final Statistic MAX = new MaximumStatistic();

    /**
     * Table model.
     */
    private final TableModel model;

    /**
     * Cache map.
     */
    final Map cache;

    /**
     * Creates a table model cache for a specified model.
     *
     * @param model table model
     */
    public StatisticsCache(final TableModel model) {
        this.model = model;
        cache = new HashMap();
        model.addTableModelListener(new CacheInvalidationListener(this, model));
    }

    /**
     * Returns the statistic for a column.
     *
     * @param column column
     * @param statistic statistic
     * @return statistic value
     */
    public final Number getStatistic(final ModelColumn column, final Statistic statistic) {

        // Results are cached per column and statistic until the listener drops them.
        if (cache.containsKey(column)) {
            final Map map = (Map) cache.get(column);
            if (map.containsKey(statistic)) {
                return (Number) map.get(statistic);
            }
        }

        // A null result is cached too, and containsKey still treats it as a hit.
        final Number statisticValue = statistic.compute(model, column.getColumn());

        final Map map;
        if (cache.containsKey(column)) {
            map = (Map) cache.get(column);
        }
        else {
            map = new HashMap();
            cache.put(column, map);
        }
        map.put(statistic, statisticValue);

        return statisticValue;
    }
}
