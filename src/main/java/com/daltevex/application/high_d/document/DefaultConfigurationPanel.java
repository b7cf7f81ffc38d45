/*
 * Builds a form with two rows, one choosing the column that colors the view and one choosing the
 * canvas rendering mode, each followed by its own settings panel, and then a separator. The color
 * row binds a combo box to the color mapping's selection, and the rendering row binds one to the
 * document's rendering setting. The form itself is the component this object exposes.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.colormap.editor.ColorMapEditorFactory;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.common.collection.Iterables;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFormPanel;

public class DefaultConfigurationPanel<Column, Component, Color, Font> implements HighDConfigurationPanel<Component> {

    private final CPFactory<Component, Font, ?, Color> factory;

    private final HighDDocument document;
    private final HighDView<?, ?> view;
    private final ColorMapEditorFactory colorMapEditorFactory;

    private final CPFormPanel<Component> formPanel;

    private final CPComponent<Component> nativeComponent;

    public DefaultConfigurationPanel(CPFactory<Component, Font, ?, Color> factory, HighDDocument document, HighDView<?, ?> view, ColorMapEditorFactory colorMapEditorFactory) {
        // These fields are assigned before the form is built because createColorSettings and
        // createRenderingSettings, which the constructor calls, read them.
        this.factory = factory;

        this.document = document;
        this.view = view;
        this.colorMapEditorFactory = colorMapEditorFactory;

        formPanel = factory.createFormPanel();

        // Color
        final MutableColorMapping<?, Integer, String> colormapping = (MutableColorMapping<?, Integer, String>) view.getHighDFactory().getVisual().getColorMapping();
        // The mapping is cast with Integer and String type arguments so its selection matches the
        // String column names. A leading null entry comes before the data frame's columns, so
        // columns a and b give the choices null, a, b.
        formPanel.add(
                factory.createLabel("Color:"),
                factory.createComboBox(colormapping.getColorSelection(), Iterables.concatenate(Iterables.forArray((String) null), view.getHighDFactory().getDataFrame().columns())),
                createColorSettings());

        // Rendering
        final CPComboBox renderingComboBox = factory.createComboBox(document.getSettings().getRendering(), Iterables.forArray(CPCanvas.Rendering.values()));
        // The choices are every CPCanvas.Rendering constant, in enum order.
        formPanel.add(
                factory.createLabel("Rendering:"),
                renderingComboBox,
                createRenderingSettings());

        formPanel.addSeparator();

        nativeComponent = formPanel;
    }


    /**
     * Each call builds a new rendering settings panel for the same document.
     */
    public CPComponent<Component> createRenderingSettings() {
        return new RenderingSettingsPanel<Component, Color, Font>(factory, document).getPanel();
    }

    /**
     * Each call builds a new color settings panel, and with it a new editor bound to the view's
     * color mapping.
     */
    public CPComponent<Component> createColorSettings() {
        return new ColorSettingsPanel<Column, Component, Color, Font>(document, view, factory, colorMapEditorFactory).getPanel();
    }

    @Override
    public CPComponent<Component> getMainComponent() {
        return nativeComponent;
    }
}
