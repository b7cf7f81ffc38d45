package com.daltevex.molap.aggregates.aggregation;

import com.daltevex.molap.dataframe.DataFrame;

/**
 * A value computed from rows of a data frame, such as the minimum of a column. getValue computes
 * it over all rows of the frame it was made from; an aggregate data frame computes it per group.
 */
public abstract class Aggregation<T> {

    private final String name;
    /**
     * May be null, as in TimeSeriesAggregation, which overrides getValue so that it does not use
     * the frame.
     */
    private final DataFrame<?, ?, ?> dataFrame;

    protected Aggregation(String name, DataFrame<?, ?, ?> dataFrame) {
        this.name = name;
        this.dataFrame = dataFrame;
    }

    public String getName() {
        return name;
    }

    public DataFrame<?, ?, ?> getDataFrame() {
        return dataFrame;
    }

    /**
     * @return the value over the given rows of the data frame
     */
    public abstract T aggregate(Iterable<?> rows);

    /**
     * @return the class of the values
     */
    public abstract Class<?> getType();

    /**
     * @return the value over all rows of the data frame
     */
    @SuppressWarnings("unchecked")
    public T getValue() {
        return aggregate(dataFrame.rows());
    }

    /**
     * @return the same aggregation under another name
     */
    public Aggregation<T> as(String name) {
        final Aggregation<T> aggregation = this;
        // The renamed copy hands aggregate and getType to this one and keeps its data frame. Its
        // getValue is always the base one, over all rows of that frame.
        return new Aggregation<T>(name, dataFrame) {
            @Override
            public T aggregate(Iterable<?> rows) {
                return aggregation.aggregate(rows);
            }

            @Override
            public Class<?> getType() {
                return aggregation.getType();
            }
        };
    }

    @Override
    public String toString() {
        // The name doubles as the display text.
        return name;
    }
}
