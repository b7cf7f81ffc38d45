/*
 * Holds one tree map document: a wrapped data frame together with the models and visual state
 * built on top of it. The constructor wraps the given frame and builds the tree map model over it.
 * It then builds a visual and a subset frame that reads the visual's filter and selection, and
 * finally a tree plot model from the tree map model. Any change to the tree map settings
 * properties sets the modified flag. save does nothing, so the flag stays as it is.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.application.document.AbstractDocument;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.MutableIndexFilter;
import com.daltevex.igraphics.CPImageFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.WrappedDataFrame;
import com.daltevex.molap.persistence.DataSourcePersistence;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.properties.PropertiesListener;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.selection.MutableSelection;
import com.daltevex.treemap.AbstractTreeMapNode;
import com.daltevex.treemap.DefaultTreeMapModel;
import com.daltevex.treemap.TreeMapFilterCoordinator;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapProbingCoordinator;
import com.daltevex.treemap.TreeMapSelectionCoordinator;
import com.daltevex.treeplot.DefaultTreePlotModel;
import com.daltevex.treeplot.TreePlotModel;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;
import com.daltevex.visual.Visual;

public class TreeMapDocument<N extends AbstractTreeMapNode<N, Integer, String, Color, Font>,
        Color, Font, File>
        extends AbstractDocument {
    private final WrappedDataFrame<Integer, String, ?> dataFrame;
    private final DataSourcePersistence<File> dataSourcePersistence;
    private SubsetDataFrame<Integer, String, ?> subsetDataFrame;
    private final TreeMapModel<N, Integer, String, Color, Font> treeMapModel;
    private final TreePlotModel<N, Integer, String, Color, Font> treePlotModel;
    private Visual<Color, Integer, String> visual;

    /**
     * Set to true by the settings listener; only an outside call to setModified(false) clears it.
     */
    private boolean modified;

    public TreeMapDocument(String name, String url,
            DataFrame<Integer, String, ?> dataFrame,
            DataSourcePersistence<File> dataSourcePersistence,
            CPFactory<?, Font, ?, Color> cpFactory,
            ColorMapFactory<Color> colorMapFactory,
            CPImageFactory imageFactory) {
        super(name, url);

        // The model, the visual and the subset frame are all built on this wrapper, not on the
        // frame passed in.
        this.dataFrame = new WrappedDataFrame<>(dataFrame);
        this.dataFrame.addOriginalColumns();
        this.dataSourcePersistence = dataSourcePersistence;
        treeMapModel = new DefaultTreeMapModel(this.dataFrame, cpFactory,
                colorMapFactory, imageFactory);
        // Every property change in the tree map settings marks the document modified; the listener
        // never clears the flag.
        treeMapModel.getSettings().getProperties().addPropertiesListener(new PropertiesListener() {
            public void propertyChanged(Object name, PropertyEvent event) {
                setModified(true);
            }
        });

        visual = new SimpleVisual<>(new SimpleVisualObjects(this.dataFrame),
                new SimpleColorMapping<>(colorMapFactory, this.dataFrame));

        // The casts require the visual's filter and selection to be MutableIndexFilter and
        // MutableSelection; any other kind throws a ClassCastException here.
        subsetDataFrame = new SubsetDataFrame<>(this.dataFrame,
                (MutableIndexFilter<Integer>) visual.getFilter(),
                (MutableSelection) visual.getSelection());

        // The coordinators are not stored, so any effect they have comes from their constructors;
        // they need the visual and the tree map model to exist already, which fixes this order.
        new TreeMapProbingCoordinator(visual.getProbing(), treeMapModel);
        new TreeMapSelectionCoordinator(visual.getSelection(), treeMapModel);
        new TreeMapFilterCoordinator(visual.getFilter(), treeMapModel);

        // The same cpFactory is passed for all three factory parameters.
        treePlotModel = new DefaultTreePlotModel<>(treeMapModel, cpFactory, cpFactory, cpFactory);
    }

    public WrappedDataFrame getDataFrame() {
        return dataFrame;
    }

    public DataSourcePersistence<File> getDataSourcePersistence() {
        return dataSourcePersistence;
    }

    public SubsetDataFrame<Integer, String, ?> getSubsetDataFrame() {
        return subsetDataFrame;
    }

    public TreeMapModel<N, Integer, String, Color, Font> getTreeMapModel() {
        return treeMapModel;
    }

    public TreePlotModel<N, Integer, String, Color, Font> getTreePlotModel() {
        return treePlotModel;
    }

    public Visual<Color, Integer, String> getVisual() {
        return visual;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void save() {
    }
}
