/*
 * Read-only view of one loaded information scope: the raw data, the filter, plot, selection, axis
 * and color models built on it, the optional auxiliary views, and dispose to release it. In
 * DefaultInfoModel several getters return null when the matching dataset was not found, so callers
 * check them, as ResetFiltersAction does for the parallel view.
 */
package com.daltevex.application.info.view;

import com.daltevex.application.info.data.v3.gis.GisModel;
import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.scheme.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.link.LinkRecord;
import com.daltevex.application.info.scope.v3.geo.GeoModel;
import com.daltevex.application.info.scope.v3.histogram.DataSelectionModel;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;
import com.daltevex.application.info.scope.v3.list.ListDataSource;
import com.daltevex.application.info.scope.v3.list.ScopeListPanel;
import com.daltevex.application.info.scope.v3.parallel.ParallelViewConfig;
import com.daltevex.application.info.scope.v3.spring.SpringModel;
import com.daltevex.application.info.scope.v3.table.TableModel2;
import com.daltevex.application.info.scope.v3.viewport.AdjustableRangeModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.matrix.DoubleTable;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;

import javax.swing.ImageIcon;

/**
 * Information Scope View Model
 *
 */
public interface InfoModel
{

	DataTable getData();

	DoubleTable getDataStatistics();

	/**
	 * In DefaultInfoModel this is null unless a sammon dataset or at least one theme row was
	 * loaded.
	 */
	SpringModel getSammon();

	ScopeListPanel getListModel();

	FilterModel getScopeDataModel();

	DataModel getPlotModel();

	AdjustableRangeModel getSammonController();

	ColorScheme getColorScheme();

	DataSelectionModel getHistogramModel();

	AxisModel getAxisModel();

	PreferenceStore getProperties();

	ParallelViewConfig getParallelModel();

	TableModel2 getTableModel();

	/**
	 * In DefaultInfoModel this is the same object as getTableModel when there is no separate
	 * export dataset.
	 */
	TableModel2 getExportModel();

	ListDataSource getListView();

	CursorModel getStatistics();

	DataTable getThemes();

	SpringModel[] getThemeModels();

	String getTitle();

	GeoModel getGeoModel();

	GisModel getGisModel();

	ZoomSelectionModel getZoomSelection();

	LinkRecord getHelpModel();

	ImageIcon getIcon();

	/**
	 * In DefaultInfoModel this stops properties from being reloaded on resource changes, so call
	 * it once the model is no longer used.
	 */
	void dispose();
}
