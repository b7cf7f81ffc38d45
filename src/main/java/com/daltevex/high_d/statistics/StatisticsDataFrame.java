/*
 * Presents summary statistics of a wrapped data frame as a data frame of its own, with one row per
 * Stat and the same columns as the wrapped frame. Each cell is computed lazily from a per-column
 * UnivariateStatistics built over the rows chosen by the current Type: probed, selected, colored,
 * active (unfiltered), filtered or all. Listeners on the probing, selection, coloring or filter
 * object restart a timer rather than notifying directly. When it fires, the timer drops the cached
 * statistics and fires a data-changed event, so cells are recomputed on the next read. setType
 * swaps which listener is attached, clears the cache and notifies.
 */
package com.daltevex.high_d.statistics;

import com.daltevex.coloring.ColoringListener;
import com.daltevex.coloring.MutableColoring;
import com.daltevex.coloring.implementation.ColoringEvent;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.Filter;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.molap.aggregates.cube.UnivariateStatistics;
import com.daltevex.molap.dataframe.AbstractDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.molap.series.Series;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Row is the key type of the wrapped frame's rows and C its column key. This frame reuses C as its
 * column key, while its own row key is Stat.
 */
public class StatisticsDataFrame<Row,C> extends AbstractDataFrame<StatisticsDataFrame.Stat,C,Object> {
    /**
     * Declaration order is the displayed row order: sigma bands from +3σ down to -3σ, then
     * percentiles from the maximum down to the minimum, then Sum, Origin and N. Each constant's
     * toString is the row label shown to users.
     */
    public enum Stat {
        ThreeSignma {
            public String toString() {
                return "3\u03C3";
            }
        },
        TwoSigma {
            public String toString() {
                return "2\u03C3";
            }
        },
        OneSigma {
            public String toString() {
                return "1\u03C3";
            }
        },
        Mean {
            public String toString() {
                return "Mean";
            }
        },
        MinusOneSigma {
            public String toString() {
                return "-1\u03C3";
            }
        },
        MinusTwoSigma {
            public String toString() {
                return "-2\u03C3";
            }
        },
        MinusThreeSigma {
            public String toString() {
                return "-3\u03C3";
            }
        },
        Maximum {
            public String toString() {
                return "100.0% (maximum)";
            }
        },
        P995 {
            public String toString() {
                return "99.5%";
            }
        },
        P975 {
            public String toString() {
                return "97.5%";
            }
        },
        P900 {
            public String toString() {
                return "90.0%";
            }
        },
        P750 {
            public String toString() {
                return "75.0% (quartile)";
            }
        },
        Median {
            public String toString() {
                return "50.0% (median)";
            }
        },
        P250 {
            public String toString() {
                return "25.0% (quartile)";
            }
        }, 
        P100 {
            public String toString() {
                return "10.0%";
            }
        }, 
        P025 {
            public String toString() {
                return "2.5%";
            }
        },
        P050 {
            public String toString() {
                return "0.5%";
            }
        },
        Minimum {
            public String toString() {
                return "0.0% (minimum)";
            }
        },
        Sum {
            public String toString() {
                return "Sum";
            }
        },
        Origin {
            public String toString() {
                return "Origin";
            }
        },
        N {
            public String toString() {
                return "N";
            }
        };
    }

    /**
     * Like the selection and coloring listeners below, this listener only restarts the data timer,
     * so a burst of events is handled by the timer's callback instead of each event notifying
     * separately.
     */
    private final SingleSelectionListener<Row> probingListener = new SingleSelectionListener<Row>() {
        public void selectionChanged(SingleSelectionEvent<Row> event) {
            scheduleTableDataChanged();
        }
    };

    private final SelectionListener<Row> selectionListener = new SelectionListener<Row>() {
        public void selectionChanged(SelectionEvent<Row> event) {
            scheduleTableDataChanged();
        }
    };

    private final ColoringListener<Row> coloringListener = new ColoringListener<Row>() {
        public void coloringChanged(ColoringEvent<Row> event) {
            scheduleTableDataChanged();
        }
    };

    /**
     * Shared by the Active and Filtered types, since both derive their rows from the same filter.
     */
    private final FilterListener<Row> filterListener = new FilterListener<Row>() {
        public void filterChanged(FilterEvent<Row> event) {
            scheduleTableDataChanged();
        }
    };

    private final DataFrame<Row,C,?> dataFrame;
    private final MutableSingleSelection<Row> probing;
    private final MutableSelection<Row> selection;
    private final Filter<Row> filter;
    private final MutableColorMapping<?, Row,C> colorMapping;
    private final MutableColoring<?,Row> coloring;

    /**
     * Built from Stat.values(), so row positions follow the enum's declaration order.
     */
    private final UniqueIndex<Stat> rowIndex = new DefaultUniqueIndex<Stat>(Stat.values());

    /**
     * Cache of statistics per column of the wrapped frame. Entries are valid only for the row set
     * of the current type and current probing/selection/coloring/filter state, so the data timer
     * and setType both clear it.
     */
    private final Map<C, UnivariateStatistics> statisticsMap;

    /**
     * Null only until the constructor's call to setType, which lets the first call skip the
     * listener-removal step.
     */
    private Type type;

    /**
     * Its callback sends an event with the structure flag set to true and leaves the statistics
     * cache intact.
     */
    private final CPTimer structureChangedTimer;
    private final CPTimer dataChangedTimer;

    public StatisticsDataFrame(final CPFactory factory, final DataFrame<Row, C, ?> dataFrame, final MutableSingleSelection<Row> probing, final MutableSelection<Row> selection, final Filter<Row> filter, final MutableColorMapping<?,Row,C> colorMapping, final MutableColoring<?,Row> coloring) {
        this.dataFrame = dataFrame;
        this.probing = probing;
        this.selection = selection;
        this.filter = filter;
        this.colorMapping = colorMapping;
        this.coloring = coloring;

        statisticsMap = new HashMap<C,UnivariateStatistics>();

        structureChangedTimer = factory.createTimer("Statistics$Structure", 50, true, new CPTimerListener() {
            public void timerTriggered() {
                notifyDataFrameChanged(new DataFrameEvent(null, null, true));
            }
        });
        dataChangedTimer = factory.createTimer("Statistics$Data", 50, true, new CPTimerListener() {
            public void timerTriggered() {
                // The cache is cleared before notifying so that listeners reading values during
                // the event get statistics computed from the current rows, not stale ones.
                statisticsMap.clear();
                notifyDataFrameChanged(new DataFrameEvent(null, null, false));
            }
        });

        
        // Runs last because setType clears statisticsMap and fires an event, which needs the map
        // and the listener fields to exist already.
        setType(Type.Active);
    }

    private void scheduleTableStructureChanged() {
        structureChangedTimer.restart();
    }

    private void scheduleTableDataChanged() {
        dataChangedTimer.restart();
    }

    /**
     * First detaches the listener belonging to the old type, then, if the type differs, attaches
     * the listener matching the new type. Active and Filtered both listen to the filter. All
     * attaches nothing, because its row set does not depend on probing, selection, coloring or
     * filter state.
     */
    public void setType(Type type) {
        if (this.type != null) {
            switch (this.type) {
                case Probed:
                    probing.removeSingleSelectionListener(probingListener);
                    break;
                case Selected:
                    selection.removeSelectionListener(selectionListener);
                    break;
                case Colored:
                    coloring.removeColoringListener(coloringListener);
                    break;
                case Active:
                    filter.removeFilterListener(filterListener);
                    break;
                case Filtered:
                    filter.removeFilterListener(filterListener);
                    break;
            }
        }

        if (this.type != type) {
            this.type = type;

            switch (type) {
                case Probed:
                    probing.addSingleSelectionListener(probingListener);
                    break;
                case Selected:
                    selection.addSelectionListener(selectionListener);
                    break;
                case Colored:
                    coloring.addColoringListener(coloringListener);
                    break;
                case Active:
                    filter.addFilterListener(filterListener);
                    break;
                case Filtered:
                    filter.addFilterListener(filterListener);
                    break;
            }

            // Switching type changes which rows feed every column, so all cached statistics are
            // discarded and listeners are told at once, not through the timer.
            statisticsMap.clear();
            notifyDataFrameChanged(new DataFrameEvent(null, null, false));
        }
    }

    public DataFrame<Row,C,?> getDataFrame() {
        return dataFrame;
    }

    public String getColumnName(C column) {
        return dataFrame.getColumnName(column);
    }

    public Class<?> getColumnClass(C column) {
        return dataFrame.getColumnClass(column);
    }

    /**
     * One row per Stat constant, which is 21, independent of how many rows the wrapped frame has.
     */
    public int getRowCount() {
        return Stat.values().length;
    }

    public int getColumnCount() {
        return dataFrame.getColumnCount();
    }

    /**
     * Builds or reuses the column's statistics, then maps the Stat row to one query on them. Sigma
     * rows pass a signed multiplier; for example, MinusTwoSigma calls getSigma(-2.0). Percentile
     * rows pass the percentage; for example, Median calls getPercentile(50.0), and Maximum and
     * Minimum use 100.0 and 0.0.
     */
    public Object getValueAt(Stat rowIndex, C columnIndex) {
        UnivariateStatistics statistics = getStatistics(columnIndex);

        if (rowIndex == Stat.ThreeSignma) {
            return statistics.getSigma(3.0);
        } else if (rowIndex == Stat.TwoSigma) {
            return statistics.getSigma(2.0);
        } else if (rowIndex == Stat.OneSigma) {
            return statistics.getSigma(1.0);
        } else if (rowIndex == Stat.Mean) {
            return statistics.getMean();
        } else if (rowIndex == Stat.MinusOneSigma) {
            return statistics.getSigma(-1.0);
        } else if (rowIndex == Stat.MinusTwoSigma) {
            return statistics.getSigma(-2.0);
        } else if (rowIndex == Stat.MinusThreeSigma) {
            return statistics.getSigma(-3.0);
        } else if (rowIndex == Stat.Maximum) {
            return statistics.getPercentile(100.0);
        } else if (rowIndex == Stat.P995) {
            return statistics.getPercentile(99.5);
        } else if (rowIndex == Stat.P975) {
            return statistics.getPercentile(97.5);
        } else if (rowIndex == Stat.P900) {
            return statistics.getPercentile(90.0);
        } else if (rowIndex == Stat.P750) {
            return statistics.getPercentile(75.0);
        } else if (rowIndex == Stat.Median) {
            return statistics.getPercentile(50.0);
        } else if (rowIndex == Stat.P250) {
            return statistics.getPercentile(25.0);
        } else if (rowIndex == Stat.P100) {
            return statistics.getPercentile(10.0);
        } else if (rowIndex == Stat.P025) {
            return statistics.getPercentile(2.5);
        } else if (rowIndex == Stat.P050) {
            return statistics.getPercentile(0.5);
        } else if (rowIndex == Stat.Minimum) {
            return statistics.getPercentile(0.0);
        } else  if (rowIndex == Stat.Sum) {
            return statistics.getSum();
        } else if (rowIndex == Stat.Origin) {
            // Yields 0.0 whenever the column has a mean, and null otherwise, so the Origin row is
            // blank exactly when the Mean row is.
            return statistics.getMean() != null ? 0d : null;
        } else if (rowIndex == Stat.N) {
            return statistics.getCount();
        }

        return null;
    }

    public UniqueIndex<Stat> getRowIndex() {
        return rowIndex;
    }

    public UniqueIndex<C> getColumnIndex() {
        return dataFrame.getColumnIndex();
    }

    /**
     * Every cell may hold a different kind of value (Double from a percentile, a count from N, or
     * null), so rows report Object.
     */
    public Class getRowClass(Stat row) {
        return Object.class;
    }

    /**
     * Rows are not exposed as Series here; callers get null.
     */
    public Series<C,?> getRow(Stat row) {
        return null;
    }

    public DataFrame join(Series series, C[] columns) {
        return null;
    }

    /**
     * Looks the column up in the cache first. On a miss it builds statistics over the rows from
     * getRows() and the wrapped frame's column, then stores them, so each column is computed at
     * most once between cache clears.
     */
    public UnivariateStatistics getStatistics(C column) {
        if (statisticsMap.containsKey(column)) {
            return statisticsMap.get(column);
        } else {
            UnivariateStatistics univariateStatistics = new UnivariateStatistics(getRows(), dataFrame.getColumn(column));
            statisticsMap.put(column, univariateStatistics);
            return univariateStatistics;
        }
    }

    /**
     * Probed, Selected and Colored return the probing, selection or coloring object itself as the
     * Iterable of rows. The other types scan the wrapped frame by position from 0 to getRowCount()
     * - 1 inclusive. For an empty frame that range is 0 to -1, so the scan yields nothing.
     */
    private Iterable<Row> getRows() {
        switch(type) {
            case Probed:
                return probing;
            case Selected:
                return selection;
            case Colored:
                return coloring;
            case Active:
                // Active keeps the rows the filter does not filter out. Filtered, below, keeps
                // exactly the complementary set.
                return new TableIterable(0, dataFrame.getRowCount() - 1) {
                    public boolean condition(Row row) {
                        return !filter.isFiltered(row);
                    }
                };
            case Filtered:
                return new TableIterable(0, dataFrame.getRowCount() - 1) {
                    public boolean condition(Row row) {
                        return filter.isFiltered(row);
                    }
                };
            case All:
                return new TableIterable(0, dataFrame.getRowCount() - 1);
            default:
                return null;
        }
    }

    /**
     * The ways of choosing which rows of the wrapped frame feed the statistics; setType and
     * getRows switch on these.
     */
    private enum Type {
        Probed,
        Selected,
        Colored,
        Active,
        Filtered,
        All
    }

    /**
     * Iterates row keys of the wrapped frame at positions from through to, both inclusive, keeping
     * only rows for which condition() returns true. Subclasses override condition() to filter
     * rows; the base class accepts every row.
     */
    protected class TableIterable implements Iterable<Row> {
        private final int from;
        private final int to;

        public TableIterable(int from, int to) {
            this.from = from;
            this.to = to;
        }

        public boolean condition(Row row) {
            return true;
        }

        /**
         * Each call returns a fresh iterator starting at from, so the same TableIterable can be
         * scanned repeatedly, for example once per column in getStatistics.
         */
        public Iterator<Row> iterator() {

            return new Iterator<Row>() {
                // index is the next position to examine, and next holds the row looked ahead by
                // hasNext. queryNext is true when that lookahead has been consumed or has not
                // happened yet.
                int index = from;
                Row next = null;
                boolean queryNext = true;

                // Looks ahead only once per element, so repeated hasNext calls do not skip rows. A
                // null lookahead means the range is exhausted.
                public boolean hasNext() {
                    if (queryNext) {
                        next = findNext();
                        queryNext = false;
                    }
                    return next != null;
                }

                // Uses the row that hasNext already found when there is one; otherwise it searches
                // now. It then marks the lookahead as consumed, and returns null once no rows
                // remain.
                public Row next() {
                    if (queryNext) {
                        next = findNext();
                    }
                    queryNext = true;

                    return next;
                }

                // Advances to the next row in [from, to] that satisfies condition(), or returns null when exhausted
                private Row findNext() {
                    while (index <= to) {
                        Row row = dataFrame.getRowKey(index);
                        if (condition(row)) {
                            // index is advanced before returning, so the next search resumes after
                            // this row. For example, with from 0 and only positions 1 and 3
                            // passing, successive calls return rows 1 and 3 and then null.
                            index++;
                            return row;
                        }
                        index++;
                    }
                    return null;
                }

                // The view is read-only; rows cannot be removed through it.
                public void remove() {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }


}
