/*
 * Holds what the axes over one data frame share, namely the frame, its subset, an annotation
 * frame, the probing, the selection and the filter, and builds a DataFrameAxisModel for any column
 * asked for. Each call returns a new model over the same shared objects, so the axes read and
 * write one probing, one selection and one filter.
 */
package com.daltevex.high_d.axis;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.Filter;
import com.daltevex.filter.MutableFilter;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.selection.Selection;
import com.daltevex.selection.SingleSelection;

/**
 * Makes the axes of the columns of a data frame, sharing the probing, selection and filter of
 * the rows; an axis filters the subset through the column's dimension.
 */
public class AxisFactory<R, C> {

    private final CPFactory cpFactory;
    private final DataFrame<R, C, ?> dataFrame;
    private final SubsetDataFrame<R, C, ?> subsetDataFrame;
    /**
     * Only handed out through getAnnotationDataFrame; the axes built here do not receive it.
     */
    private final DataFrame<?, C, ?> annotationDataFrame;
    private final SingleSelection<R> probing;
    private final Selection<R> selection;
    private final Filter<R> filter;

    public AxisFactory(CPFactory cpFactory, DataFrame<R, C, ?> dataFrame, SubsetDataFrame<R, C, ?> subsetDataFrame, DataFrame<?, C, ?> annotationDataFrame,
                       SingleSelection<R> probing, Selection<R> selection, Filter<R> filter) {
        this.cpFactory = cpFactory;
        this.dataFrame = dataFrame;
        this.subsetDataFrame = subsetDataFrame;
        this.annotationDataFrame = annotationDataFrame;
        this.probing = probing;
        this.selection = selection;
        this.filter = filter;
    }

    public CPFactory getCPFactory() {
        return cpFactory;
    }

    public DataFrame<R, C, ?> getDataFrame() {
        return dataFrame;
    }

    public DataFrame<?, C, ?> getAnnotationDataFrame() {
        return annotationDataFrame;
    }

    @SuppressWarnings("unchecked")
    public AxisModel<R, C> createAxisModel(C column) {
        // The filter is passed only when it is a MutableFilter, because the axis writes rows into
        // it; otherwise the axis gets null and can filter only through the subset.
        return new DataFrameAxisModel<>(cpFactory, dataFrame, subsetDataFrame, column, probing, selection,
                filter instanceof MutableFilter ? (MutableFilter<R>) filter : null);
    }
}
