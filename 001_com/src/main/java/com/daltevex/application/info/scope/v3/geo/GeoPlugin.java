/*
 * Builds the Geographic Locations dock panel for the current dataset from one of two sources. When
 * a GIS model is available, it makes a layered map panel. That panel either plots rows at their X
 * and Y column values over an outline layer, or colors layer shapes joined to data rows by key
 * columns. Otherwise, when a geo model exists, it makes a city or color panel chosen by a theme
 * property. Either way the map is stacked with a focus panel in a vertical strip. init must run
 * first, because isEnabled and createComponent both read the dataset model it stores.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.data.v3.gis.GisModel;
import com.daltevex.application.info.scope.v3.ContentHost;
import com.daltevex.application.info.scope.v3.InfoScopePlugin;
import com.daltevex.application.info.scope.v3.map.MapController;
import com.daltevex.application.info.scope.v3.map.MapPainter;
import com.daltevex.application.info.scope.v3.map.MapPicker;
import com.daltevex.application.info.scope.v3.map.MapRenderer;
import com.daltevex.application.info.view.InfoModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.column.ColumnView;
import com.daltevex.docking.DecoratedDockable;
import com.daltevex.docking.DockAnchor;
import com.daltevex.docking.Dockable;
import com.daltevex.geo.map.ColumnLayerModel;
import com.daltevex.geo.map.CompositeLayerModel;
import com.daltevex.geo.map.DefaultMapPanel;
import com.daltevex.geo.map.JoinedDataModel;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.MapMouseHandler;
import com.daltevex.geo.map.MapPanel;
import com.daltevex.layout.IntMargin;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.component.PanelBase;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class GeoPlugin extends InfoScopePlugin {

    public GeoPlugin() {
    }

    @Override
    public void init(ContentHost context) {
        this.context = context;
        this.datasetModel = context.getPage();
    }

    @Override
    public boolean isEnabled() {
        // Because && binds tighter than ||, this reads as (GIS model present and available) or
        // (geo model present).
        if (datasetModel.getGisModel() != null && datasetModel.getGisModel().isAvailable()
                || datasetModel.getGeoModel() != null) {
            return true;
        }
        return false;
    }

    @Override
    public Dockable createDockable() {

        // The title comes from the theme key, with "Geographic Locations" passed as the fallback
        // value.
        final String title = (String) context.getTheme().getProperty("header.geographiclocations.label", "Geographic Locations");
        // getResource resolves the icon name relative to the package of the runtime class.
        return new DecoratedDockable(createComponent(), title, new ImageIcon(getClass().getResource("icon16x16.png")));
    }

    @Override
    public int getAnchor() {
        return DockAnchor.DEFAULT;
    }

    public JComponent createComponent() {
        JComponent component = null;
        if (datasetModel.getGisModel() != null && datasetModel.getGisModel().isAvailable()) {

            // The same zoom selection object goes to the map panel and to the focus panel made
            // below.
            ZoomSelectionModel zoomModel = datasetModel.getGisModel().getZoomSelectionModel();
            MapPanel mapPanel;
            // Coordinate case: data rows become a point layer built from the table's X and Y
            // columns.
            if (datasetModel.getGisModel().hasCoordinates()) {
                final GisModel gisData = datasetModel.getGisModel();

                // Layers are added in order: the GIS shapes first, then the point layer from the
                // data table.
                final CompositeLayerModel layerModel = new CompositeLayerModel();

                final LayerModel l1 = gisData.getLayerModel();
                layerModel.addLayer(l1);

                final DataTable joinTable = datasetModel.getData();
                // The X and Y indices come from looking up the GIS model's column keys in the
                // dataset table.
                final ColumnLayerModel columnLayerModel = new ColumnLayerModel(joinTable, joinTable.indexOf(gisData.getXColumn()), joinTable.indexOf(gisData.getYColumn()));
                layerModel.addLayer(columnLayerModel);

                mapPanel = new DefaultMapPanel(layerModel, zoomModel, context.getSettings());
                mapPanel.setBackground(new Color(0, 37, 74));
                mapPanel.setOpaque(true);

                // The value column for the marker renderer is resolved by key, the same way as X
                // and Y.
                final ColumnView dataColumn = datasetModel.getData().getColumn2(datasetModel.getData().indexOf(gisData.getValueColumn()));
                // The outline layer gets a fixed two-color painter. The point layer gets a
                // MapRenderer fed by the dataset's statistics, plot, scope, axis and histogram
                // models.
                mapPanel.setLayerPainter(l1, new com.daltevex.application.info.scope.v3.map.OutlinePainter(mapPanel, new Color(0, 75, 113), new Color(0, 85, 122)));
                mapPanel.setLayerPainter(columnLayerModel, new MapRenderer(mapPanel, datasetModel.getStatistics(), datasetModel.getPlotModel(), datasetModel.getScopeDataModel(), datasetModel.getAxisModel(), datasetModel.getHistogramModel(), dataColumn, gisData.getMarkerShape(), gisData.getMarkerSize(), gisData.getMarkerScale()));
                // The handler and the controller are created only for their effect on mapPanel; no
                // reference to them is kept here.
                new MapMouseHandler(mapPanel);
                new MapController(mapPanel, columnLayerModel, datasetModel.getStatistics(), datasetModel.getPlotModel(), datasetModel.getScopeDataModel());
            } else {
                // Join case: data rows are matched to layer shapes through a data join column and
                // a layer join column.
                final GisModel gisData = datasetModel.getGisModel();

                final CompositeLayerModel layerModel = new CompositeLayerModel();

                final LayerModel l1 = gisData.getLayerModel();
                layerModel.addLayer(l1);

                mapPanel = new DefaultMapPanel(layerModel, zoomModel, context.getSettings());
                mapPanel.setBackground(new Color(0, 37, 74));
                mapPanel.setOpaque(true);
                new MapMouseHandler(mapPanel);

                Object l1ColumnKey = gisData.getDataJoinColumn();
                Object l2ColumnKey = gisData.getLayerJoinColumn();

                final ColumnView geoColumn = datasetModel.getData().getColumn2(datasetModel.getData().indexOf(l1ColumnKey));
                final ColumnView layerColumn = l1.getDataModel().getColumn2(l1.getDataModel().indexOf(l2ColumnKey));

                // If either join column cannot be resolved, the panel is still returned, but
                // without a data painter or picker.
                if (geoColumn == null || layerColumn == null) {
                    // Attribute columns not assigned yet
                } else {
                    // One JoinedDataModel feeds both the painter and the picker, so both work from
                    // the same row-to-shape join.
                    final JoinedDataModel dataModel = new JoinedDataModel(geoColumn, layerColumn, datasetModel.getData());
                    mapPanel.setLayerPainter(l1, new MapPainter(mapPanel, dataModel, datasetModel.getStatistics(), datasetModel.getPlotModel(), datasetModel.getScopeDataModel(), datasetModel.getAxisModel()));
                    new MapPicker(mapPanel, l1, dataModel, datasetModel.getStatistics(), datasetModel.getPlotModel(), datasetModel.getScopeDataModel());
                }
            }
            // This focus panel uses the GIS zoom model, while the geo branch below uses the
            // dataset's own zoom selection.
            component = createGeoPanel(mapPanel, new FocusPanel(zoomModel, datasetModel.getProperties(), context.getSettings()));
        } else if (datasetModel.getGeoModel() != null) {
            // The theme key "<class name>.geoStyle" selects the panel. "city" is the default, and
            // any other value gives a ColorPanel driven by the column named in the theme's
            // geoColumnName property.
            String geoStyle = "city";
            if (context.getTheme().hasProperty(this.getClass().getName() + ".geoStyle")) {
                geoStyle = (String) context.getTheme().getClassProperty(this.getClass(), "geoStyle");
            }
            GeoPanel2 geoPanel = null;
            if (geoStyle.equals("city")) {
                geoPanel = new GeoPanel(datasetModel, context.getSettings());
            } else {
                final DataTable data = datasetModel.getData();
                final int geoParamColumnIndex = data.indexOf(context.getTheme().getClassProperty(this.getClass(), "geoColumnName"));
                final ColumnView geoParamColumn = data.getColumn2(geoParamColumnIndex);
                geoPanel = new ColorPanel(datasetModel, geoParamColumn, context.getSettings());
            }
            final FocusPanel focusPanel = new FocusPanel(datasetModel.getZoomSelection(), datasetModel.getProperties(), context.getSettings());
            // When neither source applies, component stays null and this method returns null.
            component = createGeoPanel(geoPanel.getMap(), focusPanel);
        }
        return component;
    }

    /**
     * Adds an empty spacer, the stretched center view and the optional focus panel to a vertical
     * strip, in that order. A null center yields null rather than an empty container.
     */
    private JComponent createGeoPanel(JComponent center, FocusPanel focusPanel) {
        if (center != null) {
            final PanelBase dummy = new PanelBase(new ZeroMargin());
            final JComponent container = new PanelBase(new VerticalStripLayout());
            container.add(dummy, new IntMargin());
            container.add(center, new Stretch());
            if (focusPanel != null) {
                container.add(focusPanel, new IntMargin());
            }
            return container;
        }
        return null;
    }

    private ContentHost context;
    private InfoModel datasetModel;

}
