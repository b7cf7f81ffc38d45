package com.daltevex.data.view;

import com.daltevex.data.column.ColumnView;

/**
 * The base of the column views that compute their values themselves.
 */
public abstract class AbstractColumnView implements ColumnView {
}
