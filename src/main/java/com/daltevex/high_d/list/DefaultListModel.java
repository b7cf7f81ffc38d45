package com.daltevex.high_d.list;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.utils.UniversalComparator;

/**
 * List model whose content is the distinct values of a data frame column, indexed by an {@link EfficientIndexModel}.
 *
 * @param <R> represents a row
 * @param <C> represents a column
 * @param <V> represents a data frame value
 */
public class DefaultListModel<R, C, V> extends AbstractListModel<Object> {

    /**
     * Holds the distinct values of one column in comparator order.
     */
    private final ListContentModel<Object> listContentModel;

    public DefaultListModel(final DataFrame<R, C, V> dataFrame, C column) {
        // UniversalComparator orders the column's distinct values, which become the list entries.
        final EfficientIndexModel indexModel = new EfficientIndexModel(dataFrame, column, new UniversalComparator());
        listContentModel = new DefaultListContentModel<Object>(indexModel);
    }

    @Override
    public ListContentModel<Object> getListContentModel() {
        return listContentModel;
    }
}
