/*
 * Offers the Geographic Locations panel for datasets whose table has a column of JTS Geometry
 * values. createComponent builds a GeoView over the table, installs FeaturePainter on its
 * projection and subscribes repaint listeners to the axis, cursor, highlight and filter models. It
 * also sends the view's single selection and multi-selection back into the cursor and highlight
 * models. init must run first, because the other methods read the dataset model it stores.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.ContentHost;
import com.daltevex.application.info.scope.v3.InfoScopePlugin;
import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;
import com.daltevex.application.info.view.InfoModel;
import com.daltevex.data.table.DataTableAdapter;
import com.daltevex.docking.DecoratedDockable;
import com.daltevex.docking.DockAnchor;
import com.daltevex.docking.Dockable;
import com.daltevex.geo.GeoView;
import com.daltevex.geo.model.TableGeometryModel;
import com.daltevex.geo.path.Projection;
import com.vividsolutions.jts.geom.Geometry;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.table.TableModel;

public class MGeoPlugin extends InfoScopePlugin {

    public MGeoPlugin() {
    }

    @Override
    public void init(ContentHost context) {
        this.context = context;
        datasetModel = context.getPage();
    }

    @Override
    public boolean isEnabled() {
        // If the JTS Geometry class cannot be loaded, the resulting NoClassDefFoundError makes the
        // plugin report itself disabled instead of propagating.
        try {
            TableModel tableModel = new DataTableAdapter(datasetModel.getData());
            for (int i = 0; i < tableModel.getColumnCount(); i++) {
                // isAssignableFrom also accepts Geometry subclasses, such as Point or Polygon
                // column types.
                if (Geometry.class.isAssignableFrom(tableModel.getColumnClass(i))) {
                    return true;
                }
            }
        } catch (NoClassDefFoundError e) {
            return false;
        }
        return false;
    }

    @Override
    public Dockable createDockable() {

        final String title = (String) context.getTheme().getProperty("header.geographiclocations.label", "Geographic Locations");
        return new DecoratedDockable(createComponent(), title, new ImageIcon(getClass().getResource("icon16x16.png")));
    }

    @Override
    public int getAnchor() {
        return DockAnchor.DEFAULT;
    }

    public JComponent createComponent() {
        // The adapter exposes the dataset as a Swing TableModel, so its column classes can be
        // tested and TableGeometryModel can read it.
        TableModel tableModel = new DataTableAdapter(datasetModel.getData());

        GeoView myGeoView = null;
        // Only the first geometry column triggers setup, and break ends the loop; a table without
        // one makes this method return null.
        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            if (Geometry.class.isAssignableFrom(tableModel.getColumnClass(i))) {
                myGeoView = new GeoView();


                final AxisModel colors = datasetModel.getAxisModel();
                final CursorModel selection = datasetModel.getStatistics();
                final DataModel highlight = datasetModel.getPlotModel();
                final FilterModel joinedScale = datasetModel.getScopeDataModel();

                // The geometry model is built over the whole adapted table; the index i is not
                // passed on.
                TableGeometryModel geoModel = new TableGeometryModel(tableModel);
                myGeoView.setGeometryModel(geoModel);

                Projection r;
                r = myGeoView.getProjection();
                r.setBackground(new Color(0, 37, 74));
                r.setOpaque(true);
                // The painter reads the filter, highlight, axis and cursor models, and each of
                // them gets a repaint listener below, so any state it paints from triggers a
                // redraw.
                r.setRenderer(geoModel, new FeaturePainter(this, joinedScale, highlight, colors, selection));

                colors.addScopeListener(new GeoRepaintListener(this, r));
                selection.addCursorListener(new SelectionRepaintListener(this, r));
                highlight.addHighlightListener(new HighlightRepaintListener(this, r));
                joinedScale.addFilterListener(new ScaleRepaintListener(this, r));
                colors.addScopeListener(new FocusRepaintListener(this, r));

                // The view's single selection sets the cursor index, and its multi-selection sets
                // the highlights.
                myGeoView.getController().getSingleSelectionModel().addSingleSelectionListener(new GeoSelectionHandler(this, selection));
                myGeoView.getController().getSelectionModel().addSelectionListener(new GeoHighlightHandler(this, highlight));

                break;
            }
        }
        return myGeoView;
    }

    private ContentHost context;

    private InfoModel datasetModel;

}
