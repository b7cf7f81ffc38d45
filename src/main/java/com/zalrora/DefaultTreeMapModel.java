/*
 * Adapts com.daltevex.treemap's data-frame treemap model to this package. It installs this
 * package's settings and caches one field object per column. It sends this package's field type to
 * a color map method that a subclass can override. It also turns the settings' light source into a
 * unit vector. A column's field comes from createTreeMapField the first time that column is asked
 * for and is reused afterwards, so a subclass changes the fields by overriding that one method.
 */
package com.zalrora;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.igraphics.CPImageFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.treemap.AbstractTreeMapNode;

import java.util.HashMap;
import java.util.Map;

/**
 * The treemap model of a data frame, as com.daltevex.treemap's, whose fields a subclass may create
 * and whose light source is given normalized for the cushion shading.
 */
public class DefaultTreeMapModel<N extends AbstractTreeMapNode<N, Row, Column, Color, Font>, Row, Column, Color, Font> extends com.daltevex.treemap.DefaultTreeMapModel<N, Row, Column, Color, Font> implements TreeMapModel<N, Row, Column, Color, Font> {
    /**
     * Made on first use: the superclass constructor already asks for fields.
     */
    private Map<Column, com.daltevex.treemap.TreeMapField<N, Column>> createdFields;

    public DefaultTreeMapModel(DataFrame<Row, Column, ?> dataFrame, CPFactory<?, Font, ?, Color> cpFactory, ColorMapFactory<Color> colorMapFactory, CPImageFactory imageFactory) {
        super(dataFrame, cpFactory, colorMapFactory, imageFactory);
    }

    @Override
    protected TreeMapSettings<N, Column, Color, Font> createSettings() {
        return new DefaultTreeMapSettings<>(this, colorFactory, fontFactory, colorMapFactory);
    }

    @Override
    public TreeMapSettings<N, Column, Color, Font> getSettings() {
        // The cast relies on the settings being the ones that createSettings returns.
        return (TreeMapSettings<N, Column, Color, Font>) super.getSettings();
    }

    @Override
    public synchronized com.daltevex.treemap.TreeMapField<N, Column> getTreeMapField(Column column) {
        // A null column goes straight to the superclass and is never cached.
        if (column == null) {
            return super.getTreeMapField(column);
        }
        // A field initializer would not work here: it runs after the superclass constructor and
        // would replace any map already filled during that constructor.
        if (createdFields == null) {
            createdFields = new HashMap<>();
        }
        // The method is synchronized because the cache is a plain HashMap. A null result from
        // createTreeMapField is not stored, so that column is created again on the next call.
        return createdFields.computeIfAbsent(column, this::createTreeMapField);
    }

    /**
     * @return the field of the column; the field of com.daltevex.treemap's model by default
     */
    protected com.daltevex.treemap.TreeMapField<N, Column> createTreeMapField(Column column) {
        return super.getTreeMapField(column);
    }

    @Override
    public MutableColorMap<Color> createDefaultColorMap(com.daltevex.treemap.TreeMapField<N, Column> field) {
        // A field of this package's TreeMapField type goes to the narrower overload, so a subclass
        // that overrides only that overload is still used for such fields.
        if (field instanceof TreeMapField) {
            return createDefaultColorMap((TreeMapField<N, Column>) field);
        }
        return super.createDefaultColorMap(field);
    }

    public MutableColorMap<Color> createDefaultColorMap(TreeMapField<N, Column> field) {
        return super.createDefaultColorMap(field);
    }

    public double getNormalizedLightSourceX() {
        return getSettings().getLightSourceX() / lightSourceLength();
    }

    public double getNormalizedLightSourceY() {
        return getSettings().getLightSourceY() / lightSourceLength();
    }

    public double getNormalizedLightSourceZ() {
        return getSettings().getLightSourceZ() / lightSourceLength();
    }

    private double lightSourceLength() {
        double x = getSettings().getLightSourceX();
        double y = getSettings().getLightSourceY();
        double z = getSettings().getLightSourceZ();
        // Each normalized component is divided by this length. For example, (1, 1, 0) has length
        // √2, which gives about (0.707, 0.707, 0). If all three are zero, the length is 0 and
        // every component comes out NaN.
        return Math.sqrt(x * x + y * y + z * z);
    }
}
