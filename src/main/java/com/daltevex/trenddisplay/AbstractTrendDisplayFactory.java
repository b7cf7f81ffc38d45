/*
 * Holds the shared pieces a trend display is built from: the data frame, the settings, the
 * cross-platform factory, the color map factory and the matrix operations factory. It builds one
 * TrendDisplayLogic from them in the constructor, and concrete subclasses implement the creation
 * methods of TrendDisplayFactory.
 */
package com.daltevex.trenddisplay;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.high_d.mds.tsne.MatrixOperationsFactory;
import com.daltevex.molap.dataframe.DataFrame;

public abstract class AbstractTrendDisplayFactory<Component, Color, Font, Format, Row, Column, Value> implements TrendDisplayFactory<Component, Color, Font, Format, Row, Column, Value> {
    private final DataFrame<Row, Column, Value> dataFrame;
    private final TrendDisplaySettings<Column> settings;
    private final TrendDisplayLogic<Color, Row, Column, Value> logic;
    private final CPFactory<Component, Font, ?, Color> cpFactory;
    private final ColorMapFactory<Color> colorMapFactory;
    private final MatrixOperationsFactory matrixOperationsFactory;

    public AbstractTrendDisplayFactory(DataFrame<Row, Column, Value> dataFrame, CPFactory<Component, Font, ?, Color> cpFactory, ColorMapFactory<Color> colorMapFactory, MatrixOperationsFactory matrixOperationsFactory, TrendDisplaySettings settings) {
        this.dataFrame = dataFrame;
        // A null settings argument is replaced by fresh default settings, so the logic and later
        // callers never see null settings.
        this.settings = settings != null ? settings : new TrendDisplaySettings<Column>();
        this.cpFactory = cpFactory;
        this.matrixOperationsFactory = matrixOperationsFactory;
        this.colorMapFactory = colorMapFactory;
        // The logic receives the normalized settings field, not the raw argument.
        this.logic = new TrendDisplayLogic<Color, Row, Column, Value>(dataFrame, this.settings, cpFactory, colorMapFactory );
    }

    public TrendDisplayLogic<Color, Row, Column, Value> getLogic() {
        return logic;
    }

    @Override
    public CPFactory<Component, Font, ?, Color> getCPFactory() {
        return cpFactory;
    }

}
