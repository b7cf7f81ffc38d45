/*
 * Declares what a parallel plot reads from its data: row-wide models for colours, selection,
 * filtering, row order and highlight, plus a set of index-based accessors for values, labels,
 * axes, columns, buttons, colours, visibility, rank, text and number formats. Callers register a
 * Refreshable through addListener and can ask for a refresh(). Every per-index method takes a
 * plain int, so the valid range is up to the implementation, presumably bounded by getItemCount or
 * getColumnCount.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.rangeslider.RangeSource;
import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.application.info.scope.v3.permutation.Permutation;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.button.ButtonModel;
import com.daltevex.color.ColorModel;

import java.text.Format;

/**
 * The Model class for a full-fledged parallel plot.
 */
public interface ParallelDataModel {

    // Plot axis and line models
    public ColorScheme getRowColors();

    public SelectionModel getSelectionModel();

    public RowFilter getRowFilter();

    public Permutation getRowOrder();

    public ValueModel getRowHighlight();

    public int getItemCount();

    public int getColumnCount();

    public Object getValue(int i);

    public String getLabel(int i);

    public RangeSource getAxis(int i);

    public ParallelData getColumn(int i);

    public ButtonModel getAxisButton(int i);

    public ColorModel getColor(int i);

    public boolean isVisible(int i);

    public int getRowLimit();

    public int getRank(int i);

    public ButtonModel getFilterButton(int i);

    public String getTooltip(final int i);

    public void refresh();

    public void addListener(Refreshable l);

    public String getName(int i);

    public boolean isEnabled(final int i);

    public String getDescription(final int i);

    public String getUnit(final int i);

    /**
     * Unlike the other per-index methods, this parameter is named for a column index.
     */
    public Format getFormat(final int columnIndex);

}
