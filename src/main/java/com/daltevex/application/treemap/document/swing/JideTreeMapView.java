/*
 * Builds the Swing parts of the tree map view on top of SwingTreeMapView: the tree map, the tree
 * plot with its axis panel, a JideTreeTable, vertical filters, a details panel and the color map
 * editor factory. Each create method reads its model from getDocument() when called. The tree map,
 * tree table and details share the document's tree map model, while the plot uses the tree plot
 * model.
 */
package com.daltevex.application.treemap.document.swing;

import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.treemap.configuration.SwingDetails;
import com.daltevex.colormap.editor.ColorMapEditorFactory;
import com.daltevex.colormap.swing.SwingColorMapEditorFactory;
import com.daltevex.details.Details;
import com.daltevex.high_d.filters.Filters;
import com.daltevex.high_d.filters.swing.SwingFilters;
import com.daltevex.plot.AxisPlotPanel;
import com.daltevex.plot.SwingAxisPlotPanel;
import com.daltevex.treemap.TreeMap;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.swing.SwingTreeMap;
import com.daltevex.treeplot.TreePlot;
import com.daltevex.treeplot.swing.SwingTreePlot;
import com.daltevex.treetable.TreeTable;
import com.daltevex.treetable.swing.JideTreeTable;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class JideTreeMapView<Row, Column, Value> extends SwingTreeMapView<Row, Column, Value> {

    public JideTreeMapView(SwingTreeMapApplication application, JFrame window, boolean expertMode, DocumentBasedApplicationProperties applicationProperties) {
        super(application, window, expertMode, applicationProperties);
    }

    public TreeMap<JComponent, ?, ?, ?, Color, Font> createTreeMap() {
        TreeMapModel treeMapModel = getDocument().getTreeMapModel();
        SwingTreeMap treeMap = new SwingTreeMap(treeMapModel);

        // The timing display follows expertMode, so it appears only in expert mode.
        treeMap.getView().setShowTiming(expertMode);

        return treeMap;
    }

    public TreePlot<JComponent, ?, ?, ?, Color, Font> createTreePlot() {
        SwingTreePlot treePlot = new SwingTreePlot(getDocument().getTreePlotModel());
        return treePlot;
    }

    public AxisPlotPanel<JComponent> createAxisPlotPanel(TreePlot<JComponent, ?, ?, ?, Color, Font> treePlot) {
        // The panel takes its X and Y guides from the plot's view and then hosts the plot's native
        // component, so the plot passed in must already exist.
        SwingAxisPlotPanel axisPlotPanel = new SwingAxisPlotPanel(treePlot.getView().getXGuide(), treePlot.getView().getYGuide());
        axisPlotPanel.addComponent(treePlot.getNativeComponent());
        return axisPlotPanel;
    }

    public TreeTable<JComponent, ?, ?, ?, Color, Font> createTreeTable() {
        return new JideTreeTable<Row, Column, Value>(getDocument().getTreeMapModel());
    }

    /**
     * Style classes have no effect in this Swing view.
     */
    @Override
    public void setStyleClass(String... styles) {
        // do nothing
    }

    public Filters<JComponent, Color, ?, ?, ?> createFilters() {
        SwingFilters<Row, Column, Value> filters = new SwingFilters<Row, Column, Value>();
        filters.getOrientation().setValue(Filters.Orientation.Vertical);
        // Filters use the document's subset data frame and visual plus the inherited
        // axisGroupModel; the last argument is passed as null.
        filters.setModel(getDocument().getSubsetDataFrame(), getDocument().getVisual(), axisGroupModel, null);
        return filters;
    }

    public Details<JComponent, ?, ?, ?, ?, ?> createDetails() {
        SwingDetails<?, Row, Column> details = new SwingDetails<Object, Row, Column>();
        details.setModel(getDocument().getTreeMapModel());
        return details;
    }

    @Override
    protected ColorMapEditorFactory createColorMapEditorFactory() {
        return SwingColorMapEditorFactory.getInstance();
    }

}
