/*
 * Extends HighDDocument only to remember the DataSource a document came from; every other
 * constructor argument goes unchanged to the superclass.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.data.source.DataSource;
import com.daltevex.high_d.mds.tsne.MatrixOperationsFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.persistence.DataSourcePersistence;
import com.daltevex.timer.CPExecutor;

public class JavaHighDDocument<Color, Font, File> extends HighDDocument<Color, Font, File> {

    /**
     * Fixed at construction and never replaced; getDataSource returns the stored reference.
     */
    private final DataSource dataSource;

    public JavaHighDDocument(String name, String url,
                             DataFrame<Integer, String, Object> dataFrame,
                             DataSourcePersistence<File> dataSourcePersistence,
                             CPFactory<?, Font, ?, Color> cpFactory,
                             ColorMapFactory<Color> appFactory,
                             MatrixOperationsFactory matrixOperationsFactory,
                             CPExecutor executor,
                             DataSource dataSource) {
        // The superclass call must come first, so the data source is assigned only after the
        // superclass has been set up.
        super(name, url, dataFrame, dataSourcePersistence, cpFactory, appFactory, matrixOperationsFactory, executor);
        this.dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

}
