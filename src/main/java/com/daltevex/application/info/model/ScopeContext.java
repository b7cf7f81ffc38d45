/*
 * Defines read-only access to one dataset scope: the raw table, its matrix, and the shared row
 * filter, selection, order, highlight and colors, plus the views built on them. In ScopeModel,
 * each getter returns an object made once in the constructor, except the GIS model, which is
 * fetched from the data source on each call. Several views there are null when their source table
 * is absent.
 */
package com.daltevex.application.info.model;

import com.daltevex.application.info.data.v3.gis.GisModel;
import com.daltevex.application.info.scope.v3.viewport.AnimatedViewBounds;
import com.daltevex.application.info.scope.v3.model2.ColorProvider;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.geo.GeoModel2;
import com.daltevex.application.info.scope.v3.attributes.RowAttributes;
import com.daltevex.application.info.scope.v3.list.ListComponentFactory;
import com.daltevex.application.info.scope.v3.list.ListDataModel;
import com.daltevex.application.info.scope.v3.parallel.ParallelDataModel;
import com.daltevex.application.info.scope.v3.permutation.Permutation;
import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.spring.SpringDataModel;
import com.daltevex.application.info.scope.v3.table.ColumnModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.data.DataTable;
import com.daltevex.data.matrix.Matrix;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;

public interface ScopeContext {

    DataTable getRawData();

    Matrix getMatrix();

    /**
     * In ScopeModel, this is null when neither a sammon table nor a non-empty themes table exists.
     */
    SpringDataModel getPrimaryView();

    ListComponentFactory getSelectionModel();

    RowFilter getRowFilter();

    SelectionModel getRowSelection();

    AnimatedViewBounds getSammonController();

    ColorProvider getColorScheme();

    Permutation getRowOrder();

    ColorScheme getRowColors();

    PropertyStore getProperties();

    ParallelDataModel getParallelView();

    ColumnModel getTableView();

    /**
     * In ScopeModel, this is the same object as the table view when no export table is found.
     */
    ColumnModel getExportView();

    ListDataModel getListView();

    ValueModel getRowHighlight();

    DataTable getThemesData();

    /**
     * In ScopeModel, there is one entry per themes row, in row order, or null without a themes
     * table.
     */
    SpringDataModel[] getThemeViews();

    String getDatasetName();

    boolean getBooleanOption();

    GeoModel2 getGeoView();

    GisModel getGisModel();

    ZoomSelectionModel getZoomModel();

    RowAttributes getHelpView();
}
