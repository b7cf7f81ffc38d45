/*
 * Assembles the axes view as a vertical split, with an axes table as the first widget and an axis
 * property panel as the last. Both halves work on one AxesDataFrame built from the factory's axis
 * hierarchies. The visual objects, the simple visual and its color mapping are all created over
 * that same frame. The visual is handed to the table, and its selection is handed to the property
 * panel.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPSplitPanel;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.table.TableFactory;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;

public class DefaultAxesPanel<Component, Color, Font, Row, Column, Value> implements AxesPanel<Component> {

    private final CPSplitPanel<Component> nativeComponent;

    public DefaultAxesPanel(CPFactory<Component, ?, ?, Color> factory, TableFactory<Component, Color> tableFactory, HighDFactory<?, Color, Font, ?, Row, Column, Value> highDFactory) {
        nativeComponent = factory.createVerticalSplitPanel();


        // The frame registers listeners on both the main and the filters axis hierarchies in its
        // constructor, so building it here subscribes it to axis and order changes.
        final AxesDataFrame<Row, Column> dataFrame = new AxesDataFrame<Row, Column>(highDFactory);
        final SimpleVisualObjects<Column> visualObjects = new SimpleVisualObjects<>(dataFrame);

        // The color mapping is built over the same data frame, so its columns are the
        // AxesDataFrame.Column constants.
        final SimpleVisual<Color, Column, AxesDataFrame.Column> visual = new SimpleVisual<>(visualObjects, new SimpleColorMapping<>(highDFactory.getColorMapFactory(), dataFrame));

        final AxesTable<Component, Color, Row, Column> axesTable = new AxesTable<Component, Color, Row, Column>(factory, tableFactory, highDFactory, dataFrame, visual);
        nativeComponent.setFirstWidget(axesTable);


        final AxisPropertyPanel<Component, Color, Row, Column> axisPropertyPanel = new AxisPropertyPanel<Component, Color, Row, Column>(factory);
        // The property panel receives the main and filters axis orders, the visual's filter, the
        // shared data frame and the selection of the visual that was given to the table.
        axisPropertyPanel.setModel(
                highDFactory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder(),
                highDFactory.getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder(),
                highDFactory.getVisual().getFilter(),
                dataFrame,
                visual.getSelection());
        nativeComponent.setLastWidget(axisPropertyPanel);

    }

    @Override
    public CPComponent<Component> getMainComponent() {
        return nativeComponent;
    }

}
