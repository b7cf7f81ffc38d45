package com.daltevex.application.high_d.configuration.swing;

import com.daltevex.application.high_d.configuration.HighDColorMapPanelModel;
import com.daltevex.application.high_d.document.HighDConfigurationPanel;
import com.daltevex.cartoplot.CartoPlotModel;
import com.daltevex.colormap.editor.ColorMapPanel;
import com.daltevex.colormap.swing.SwingColorMapEditorFactory;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.common.collection.Iterables;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The settings of the High-D views, as a form: the column that colours the rows with its colour
 * map, the rendering and geometry of the plots, and the georeferencing of the map.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingHighDConfigurationPanel<Row, Column> implements HighDConfigurationPanel<JComponent> {

    private final JPanel mainPanel = new JPanel(new BorderLayout());

    private final CPComponent<JComponent> mainComponent = SwingFactory.getInstance().createComponent(mainPanel);

    /**
     * @param model the factory whose visual and settings the form edits; null leaves the form empty
     */
    public SwingHighDConfigurationPanel(HighDFactory<JComponent, Color, ?, ?, Row, Column, ?> model) {
        setModel(model, null);
    }

    /**
     * Builds the form anew for the factory and, when given, the map model.
     */
    public void setModel(HighDFactory model, CartoPlotModel cartoPlotModel) {
        mainPanel.removeAll();
        if (model != null && model.getDataFrame() != null) {
            final SwingFactory factory = SwingFactory.getInstance();
            final CPFormPanel<JComponent> form = factory.createFormPanel();

            final MutableColorMapping<Color, ?, String> colorMapping = (MutableColorMapping) model.getVisual().getColorMapping();
            final ColorMapPanel<String, JComponent, Color> colorMapPanel = SwingColorMapEditorFactory.getInstance().createColorMapPanel();
            colorMapPanel.setModel(new HighDColorMapPanelModel<String>(colorMapping));
            form.add(factory.createLabel("Color:"),
                    factory.createComboBox(colorMapping.getColorSelection(), Iterables.concatenate(Iterables.forArray((Object) null), model.getDataFrame().columns())),
                    colorMapPanel);
            form.addSeparator();

            form.add(factory.createLabel("Rendering:"), factory.createComboBox(model.getRendering(), Iterables.forArray(CPCanvas.Rendering.values())));
            form.add(factory.createLabel("Antialiasing:"), factory.createSwitch(model.getAntialiasing()));
            form.add(factory.createLabel("Show Filtered:"), factory.createSwitch(model.getShowFiltered()));
            form.add(factory.createLabel("Geometry:"), factory.createComboBox(model.getGeometry(), Iterables.forArray(Geometry.values())));
            form.add(factory.createLabel("Allow Scrolling:"), factory.createSwitch(model.getAllowScrolling()));

            if (cartoPlotModel != null && cartoPlotModel.getGeoReferencingService() != null) {
                form.addSeparator();
                final Object editor = cartoPlotModel.getGeoReferencingService().getEditor();
                form.add(factory.createLabel("Map:"), factory.createLabel(cartoPlotModel.getGeoReferencingService().toString()),
                        editor instanceof JComponent ? factory.createComponent((JComponent) editor) : null);
            }
            mainPanel.add(new JScrollPane(form.getNativeComponent()), BorderLayout.CENTER);
        }
        mainPanel.revalidate();
        mainPanel.repaint();
    }

    @Override
    public CPComponent<JComponent> getMainComponent() {
        return mainComponent;
    }
}
