package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.highlight.CursorModel;
import com.daltevex.application.info.scope.v3.order.DataSelectionModel;
import com.daltevex.application.info.scope.v3.data.DataModel;
import com.daltevex.application.info.scope.v3.slider.ScopeSliderData;
import com.daltevex.button.ListenerSource;
import com.daltevex.color.ColorModel;

import java.text.Format;

/**
 * Gives the shared models and per-column data that parallel views are built from.
 */
public interface ParallelViewConfig {
    AxisModel getSettings();

    DataModel getSelection();

    FilterModel getVisibility();

    DataSelectionModel getOrder();

    CursorModel getHighlight();

    int getRowCount();

    int getColumnCount();

    Object getColumn(int col);

    String getColumnName(int col);

    ScopeSliderData getSliderData(int col);

    /**
     * Gives the two-axis model used for the given column.
     */
    ParallelDataModel2 getParallelModel(int col);


    ListenerSource getColumnSource(int col);

    ColorModel getColumnColor(int col);

    boolean isColumnDisplayed(int col);

    int getLabelCount();

    int getColumnIndex(int col);

    ListenerSource getLabelSource(int col);

    String getLabelName(int col);

    /**
     * Rebuilds the model; refreshables registered through addRefreshable are the ones to update
     * after it.
     */
    void refreshModel();

    void addRefreshable(Refreshable refreshable);



    String getLabelTitle(int label);

    boolean isLabelRemovable(int c);

    String getLabelText(int label);

    String getLabelDescription(int label);

    Format getLabelFormat(int label);

    /**
     * Caption of the group whose first row is the given row.
     */
    String getHeaderLabel(int row);

    /**
     * Number of rows in the given label group.
     */
    int getSpan(int label);

    /**
     * Text of a row's label; a row with a subtitle shows it as "label [subtitle]".
     */
    String getLabel(int row);

    /**
     * Subtitle of a row's label, or null when it has none.
     */
    String getSubtitle(int row);

}
