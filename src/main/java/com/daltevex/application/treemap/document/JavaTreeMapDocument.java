/*
 * A tree map document that also keeps the DataSource its data frame was loaded from, so the source
 * stays reachable from the document.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.data.source.DataSource;
import com.daltevex.igraphics.CPImageFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.persistence.DataSourcePersistence;
import com.daltevex.treemap.AbstractTreeMapNode;

public class JavaTreeMapDocument<N extends AbstractTreeMapNode<N, Integer, String, Color, Font>, Color, Font, File>  extends TreeMapDocument<N, Color, Font, File> {

    /**
     * Only this subclass holds the source. Everything else goes to the superclass, with the data
     * frame and factory cast to raw types to fit its signature.
     */
    private final DataSource dataSource;

    public JavaTreeMapDocument(String name, String url, DataFrame<Integer, String, ?> dataFrame, DataSourcePersistence<File> dataSourcePersistence, CPFactory<?, Font, ?, Color> cpFactory, ColorMapFactory<Color> colorMapFactory, CPImageFactory imageFactory, DataSource dataSource) {
        // The dataSource is stored unchanged, so null is accepted and getDataSource then returns
        // null.
        super(name, url, (DataFrame) dataFrame, dataSourcePersistence, (CPFactory) cpFactory, colorMapFactory, imageFactory);
        this.dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return dataSource;
    }
}
