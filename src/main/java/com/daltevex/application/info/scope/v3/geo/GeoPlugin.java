/*
 * Dock plugin offering a geographic view of the current dataset. init stores the context and reads
 * the current dataset; isEnabled and createDockable both read that dataset, so init must run
 * first. createComponent takes one of three paths. An enabled GIS model gives a map view with
 * renderers, a zoom controller and hit testing. Otherwise a geo view gives a city or feature panel
 * chosen by a stored style. Otherwise nothing is built and null is returned. createGeoPanel stacks
 * a non-null view with a glue panel and a zoom toolbar.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.data.v3.gis.GisModel;
import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeDockPlugin;
import com.daltevex.application.info.scope.v3.mapview.FillOutlineRenderer;
import com.daltevex.application.info.scope.v3.mapview.NearestShapeFinder;
import com.daltevex.application.info.scope.v3.mapview.ScopeMapPainter;
import com.daltevex.application.info.scope.v3.mapview.ScopeRenderer;
import com.daltevex.application.info.scope.v3.mapview.ShapeHitTester;
import com.daltevex.data.DataTable;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.column.ColumnValues;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.DockAnchor;
import com.daltevex.docking.DecoratedDockable;
import com.daltevex.geo.map.DataModelLayerModel;
import com.daltevex.geo.map.MapView;
import com.daltevex.layout.IntMargin;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class GeoPlugin extends InfoScopeDockPlugin {

    /**
     * Set in init; createDockable and createComponent read the data store and dock settings from
     * it.
     */
    private InfoScopeContext context;

    /**
     * The current dataset read in init; every branch of createComponent and isEnabled reads from
     * it.
     */
    private ScopeContext datasetModel;

    public GeoPlugin() {
    }


    @Override
    public void init(InfoScopeContext context) {
        this.context = context;
        datasetModel = context.getCurrentInfo();
    }

    @Override
    public boolean isEnabled() {
        // Uses the same two conditions as the first two branches of createComponent, so when this
        // returns false, createComponent would reach its branch that returns null.
        if ((datasetModel.getGisModel()!=null && datasetModel.getGisModel().getEnabled()) || datasetModel.getGeoView()!=null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Dockable createDockable() {
        // The title comes from the data store, falling back to Geographic Locations; the icon
        // resource is resolved relative to this class.
        final String title = context.getDataStore().getProperty("header.geographiclocations.label", "Geographic Locations");

        final ImageIcon icon = new ImageIcon(getClass().getResource("icon16x16.png"));

        return new DecoratedDockable(createComponent(), title, icon);
    }

    @Override
    public DockAnchor getAnchor() {
        return DockAnchor.PRIMARY;
    }


    public JComponent createComponent() {
        JComponent component = null;
        // Checked before the geo view, as in isEnabled, so an enabled GIS model wins when both are
        // present.
        if (datasetModel.getGisModel()!=null && datasetModel.getGisModel().getEnabled()) {
            // setup zoomLevel model
            ZoomSelectionModel zoomModel =  datasetModel.getGisModel().getZoomSelectionModel();

            // setup the geo view
            MapView geoPane;

            // Data-backed layout: the GIS layer, when there is one, is drawn as background with a
            // point layer built from the raw data's latitude and longitude columns on top.
            if (datasetModel.getGisModel().getContainsLayerFromData()) {
                GisModel model =  datasetModel.getGisModel();
                com.daltevex.geo.map.SimpleMapModel aGeoLayerList = new com.daltevex.geo.map.SimpleMapModel();
                com.daltevex.geo.map.LayerModel geoLayer1 = model.getLayerModel();
                // The GIS background layer is optional on this path; without it only the point
                // layer is added to the map model.
                if (geoLayer1 != null) {
                    aGeoLayerList.addLayer(geoLayer1);
                }
                DataTable table = datasetModel.getRawData();
                // Latitude and longitude columns are located in the raw data by the names the GIS
                // model reports.
                DataModelLayerModel geoLayer2 = new DataModelLayerModel(table, table.getColumnIndex(model.getLatitudeColumn()), table.getColumnIndex(model.getLongitudeColumn()));
                aGeoLayerList.addLayer(geoLayer2);

                geoPane = new com.daltevex.geo.map.SimpleMapView(aGeoLayerList,zoomModel, context.getDockSettings());

                geoPane.setBackground(new Color(0, 37, 74));
                geoPane.setOpaque(true);

                // Values of the GIS model's label column feed the point renderer's labels.
                ColumnValues columnLabelValues = datasetModel.getRawData().getColumn(datasetModel.getRawData().getColumnIndex(model.getLabelColumn()));
                geoPane.setPolygonRenderer(geoLayer1, new FillOutlineRenderer(geoPane, new Color(0, 75, 113), new Color(0, 85, 122)));
                // The point layer's renderer combines the row highlight, selection, filter, colors
                // and order with the GIS model's point size, line width and label switch.
                geoPane.setPolygonRenderer(geoLayer2, new ScopeRenderer(
                        geoPane, datasetModel.getRowHighlight(), datasetModel.getRowSelection(),
                        datasetModel.getRowFilter(), datasetModel.getRowColors(), datasetModel.getRowOrder(),
                        columnLabelValues,
                        model.getPointSize(), model.getLineWidth(), model.getLabelsEnabled()));

                new com.daltevex.geo.map.ZoomingMapController(geoPane);

                // Hit testing on the point layer feeds the same row highlight, selection and
                // filter that the renderer reads.
                new ShapeHitTester(geoPane, geoLayer2,
                        datasetModel.getRowHighlight(), datasetModel.getRowSelection(), datasetModel.getRowFilter());

            }
            else {
                // Without a data layer, shapes in the GIS layer are linked to raw-data rows by
                // matching a raw-data key column to a column of the layer's own data.
                GisModel model = datasetModel.getGisModel();

                com.daltevex.geo.map.SimpleMapModel aGeoLayerList = new com.daltevex.geo.map.SimpleMapModel();
                com.daltevex.geo.map.LayerModel geoLayer1 = model.getLayerModel();
                aGeoLayerList.addLayer(geoLayer1);
                geoPane = new com.daltevex.geo.map.SimpleMapView(aGeoLayerList, zoomModel,context.getDockSettings());

                geoPane.setBackground(new Color(0, 37, 74));
                geoPane.setOpaque(true);

                new com.daltevex.geo.map.ZoomingMapController(geoPane);

                // The raw-data key column is named by getAuxiliaryColumn2, and the matching layer
                // column by getAuxiliaryColumn1.
                Object key2NamesColumn = model.getAuxiliaryColumn2();
                Object values2Namescolumn = model.getAuxiliaryColumn1();

                com.daltevex.geo.map.SimpleRelationModel keyBasedShapeProvider;
                // A column that cannot be resolved (index -1) gives no column model.
                int keyIndex = datasetModel.getRawData().getColumnIndex(key2NamesColumn);
                ColumnModel keyMap = keyIndex >= 0 ? datasetModel.getRawData().getColumnModel(keyIndex) : null;
                int valueIndex = geoLayer1.getDataModel().getColumnIndex(values2Namescolumn);
                ColumnModel valueMap = valueIndex >= 0 ? geoLayer1.getDataModel().getColumnModel(valueIndex) : null;

                // If either column is missing, no renderer and no shape finder are set up for the
                // layer on this path.
                if (keyMap != null && valueMap != null) {
                    keyBasedShapeProvider = new com.daltevex.geo.map.SimpleRelationModel(keyMap, valueMap, datasetModel.getRawData());

                    // The painter and the shape finder share one relation model, so drawn shapes
                    // and picked shapes map to rows the same way.
                    geoPane.setPolygonRenderer(geoLayer1, new ScopeMapPainter(geoPane, keyBasedShapeProvider, datasetModel.getRowHighlight(), datasetModel.getRowSelection(), datasetModel.getRowFilter(),datasetModel.getRowColors()));
                    new NearestShapeFinder(geoPane, geoLayer1, keyBasedShapeProvider, datasetModel.getRowHighlight(), datasetModel.getRowSelection(), datasetModel.getRowFilter());
                }
            }

            // setup zoomLevel model and geo view
            component = createGeoPanel(geoPane, new GeoToolbar(zoomModel, datasetModel.getProperties(),context.getDockSettings()));
        }
        else if (datasetModel.getGeoView()!=null) {


            GeoPanelBase geoPanel;
            // Unless the data store holds a geoStyle for this class, the city panel is used; any
            // other stored value selects GeoFeaturePanel.
            String style = "city";
            if (context.getDataStore().contains(getClass(), "geoStyle")) {
                style = (String) context.getDataStore().get(getClass(), "geoStyle", null);
            }

            if (style.equals("city")) {
                geoPanel = new CityGeoPanel(datasetModel,context.getDockSettings());    // the View
            } else {
                DataTable dataTable = datasetModel.getRawData();
                // The feature column is found by the name stored under geoColumnName for this
                // class.
                geoPanel = new GeoFeaturePanel(datasetModel, dataTable.getColumn(dataTable.getColumnIndex(context.getDataStore().get(getClass(), "geoColumnName", null))),context.getDockSettings()); // the View
            }

            // This toolbar uses the dataset's zoom model, whereas the GIS path uses the GIS
            // model's zoom selection model.
            GeoToolbar geoToolbar = new GeoToolbar(datasetModel.getZoomModel(), datasetModel.getProperties(),context.getDockSettings());

            component = createGeoPanel(geoPanel.getGeoComponent(), geoToolbar);

        }
        else {
            // Neither a GIS model nor a geo view is available, so component stays null and
            // createComponent returns null.
            MapView aGeoPane = null;
            ZoomSelectionModel zoomModel = null;

        }

        return component;
    }

    /**
     * Create a component containing all GeoView elements side by side
     *
     * @param geoComponent the map view
     * @param geoToolbar   the toolbar, may be null
     * @return the component containing the geo elements
     */
    private JComponent createGeoPanel(JComponent geoComponent, GeoToolbar geoToolbar) {
        com.daltevex.component.PanelBase glue;
        // A null view gives a null result instead of a panel holding only the glue and toolbar.
        if (geoComponent != null) {
            JComponent panel = new com.daltevex.component.PanelBase(new com.daltevex.layout.VerticalStripLayout());
            // Children are added in this order: an empty zero-margin glue panel, the view
            // stretched to the remaining space, then the toolbar if one was given.
            panel.add(glue = new com.daltevex.component.PanelBase(new ZeroMargin()), new IntMargin());
            panel.add(geoComponent, new Stretch());

            if (geoToolbar != null) {
                panel.add(geoToolbar, new IntMargin());
            }

            return panel;
        } else {
            return null;
        }
    }
}
