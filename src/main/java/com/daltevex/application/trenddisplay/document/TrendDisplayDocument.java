/*
 * Holds what one trend display shows: a data frame with integer row keys and string column names,
 * the persistence it came from, and a settings object created fresh for each document. Only the
 * name and url reach the superclass. isModified reports false and save does nothing.
 */
package com.daltevex.application.trenddisplay.document;

import com.daltevex.application.document.AbstractDocument;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.persistence.DataSourcePersistence;
import com.daltevex.trenddisplay.TrendDisplaySettings;

public class TrendDisplayDocument<Color, Font, File> extends AbstractDocument {

    public boolean isLogoVisible;

    private final DataFrame<Integer, String, Object> dataFrame;
    private final DataSourcePersistence<File> dataSourcePersistence;
    private final TrendDisplaySettings settings;

    public TrendDisplayDocument(String name, String url, DataFrame<Integer, String, Object> dataFrame, DataSourcePersistence<File> dataSourcePersistence,
                                CPFactory<?, Font, ?, Color> cpFactory, ColorMapFactory<Color> colorMapFactory) {
        super(name, url);
        this.dataFrame = dataFrame;
        this.dataSourcePersistence = dataSourcePersistence;
        // Settings start from TrendDisplaySettings defaults; the configuration panel's combo boxes
        // edit this instance.
        this.settings = new TrendDisplaySettings();
    }

    public DataFrame<Integer, String, Object> getDataFrame() {
        return dataFrame;
    }

    public DataSourcePersistence<File> getDataSourcePersistence() {
        return dataSourcePersistence;
    }

    public TrendDisplaySettings getSettings() {
        return settings;
    }

    @Override
    public boolean isModified() {
        return false;
    }

    @Override
    public void save() {
    }
}
