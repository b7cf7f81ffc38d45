/*
 * Builds a tree-map model over a data frame and ties it to shared view state: color mapping,
 * probing, selection and filter. The shorter constructors fill in missing pieces with simple
 * defaults and all delegate to the last constructor. That constructor registers a listener that
 * moves the color column setting whenever the mapping's selected column changes. It then applies
 * initial display settings and attaches coordinators that link probing, selection and filter to
 * this model. Fields are HighDTreeMapField wrappers over columns, and color maps are fetched from
 * the shared color mapping by column.
 */
package com.daltevex.high_d.treemap;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormapping.ColorMappingListener;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.MutableFilter;
import com.daltevex.igraphics.CPImageFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;
import com.daltevex.visual.Visual;
import com.daltevex.treemap.AbstractTreeMapNode;
import com.zalrora.DefaultTreeMapModel;
import com.daltevex.treemap.LabelingFactory;
import com.daltevex.treemap.NestingFactory;
import com.zalrora.TreeMapField;
import com.zalrora.TreeMapFilterCoordinator;
import com.zalrora.TreeMapProbingCoordinator;
import com.zalrora.TreeMapSelectionCoordinator;

public class HighDTreeMapModel<Color, Font, N extends AbstractTreeMapNode<N, Row, Column, Color, Font>, Row, Column> extends DefaultTreeMapModel<N, Row, Column, Color, Font> {
  /**
   * Shared with the listener registered in the constructor and consulted for every color map
   * lookup.
   */
  private final MutableColorMapping<Color, Row, Column> colorMapping;
  private final MutableColoring<Color, Row> coloring;
  private boolean updatingProbing = false;

  public HighDTreeMapModel(DataFrame<Row, Column, ?> dataFrame, CPFactory<?, Font, ?, Color> cpFactory, ColorMapFactory<Color> colorMapFactory, CPImageFactory imageFactory) {
    // Builds a SimpleVisual over the data frame with a new SimpleColorMapping, then takes every
    // piece of view state from it.
    this(dataFrame, (Visual) new SimpleVisual(new SimpleVisualObjects((DataFrame) dataFrame), (MutableColorMapping) new SimpleColorMapping(colorMapFactory, (DataFrame) dataFrame)), cpFactory, colorMapFactory, imageFactory);
  }

  public HighDTreeMapModel(DataFrame<Row, Column, ?> dataFrame, Visual<Color, Row, Column> visual, CPFactory<?, Font, ?, Color> cpFactory, ColorMapFactory<Color> colorMapFactory, CPImageFactory imageFactory) {
    // Unpacks the visual's probing, selection, filter, color mapping and coloring so they all come
    // from one source.
    this(dataFrame, visual.getProbing(), visual.getSelection(), (MutableFilter) visual.getFilter(), visual.getColorMapping(), visual.getColoring(), cpFactory, colorMapFactory, imageFactory);
  }

  public HighDTreeMapModel(DataFrame<Row, Column, ?> dataFrame, MutableSingleSelection<Row> probing, MutableSelection<Row> selection, MutableFilter<Row> filter, CPFactory<?, Font, ?, Color> cpFactory, ColorMapFactory<Color> colorMapFactory, CPImageFactory imageFactory) {
    // Creates a fresh color mapping for the data frame and passes null for the coloring.
    this(dataFrame, probing, selection, filter, (MutableColorMapping) new SimpleColorMapping(colorMapFactory, (DataFrame) dataFrame), null, cpFactory, colorMapFactory, imageFactory);
  }

  public HighDTreeMapModel(DataFrame<Row, Column, ?> dataFrame, MutableSingleSelection<Row> probing, MutableSelection<Row> selection, MutableFilter<Row> filter, MutableColorMapping<Color, Row, Column> colorMapping, MutableColoring<Color, Row> coloring, CPFactory<?, Font, ?, Color> cpFactory, ColorMapFactory<Color> colorMapFactory, CPImageFactory imageFactory) {
    super((DataFrame) dataFrame, (CPFactory) cpFactory, colorMapFactory, imageFactory);
    this.colorMapping = colorMapping;
    this.coloring = coloring;

    colorMapping.addColormappingListener(new ColorMappingListener<Row, Column>() {
      public void colorMappingChanged() {
        final Column selected = colorMapping.getColorSelection().getSelected();

        // Resets the color column to -1 first, then sets the selected column's address only when a
        // column is selected.
        getSettings().setColor(-1);
        if (selected != null) {
          getSettings().setColor(dataFrame.getColumnAddress(selected));
        } else {
          getSettings().setColor(-1);
        }
      }
    });

    // Applies the current color selection at construction, because the listener registered above
    // only sees changes made after this point.
    if (colorMapping.getColorSelection().isActive()) {
      final int columnAddress = ((DataFrame) dataFrame).getColumnAddress(colorMapping.getColorSelection().getSelected());
      getSettings().setColor(columnAddress);
    }
    // Label and tool-tip settings start as empty int arrays.
    getSettings().setLabels(new int[0]);
    getSettings().setToolTip(new int[0]);
    getSettings().setProbingColor(colorFactory.getOrange());
    getSettings().setSelectionColor(colorFactory.getRed());
    getSettings().getDefaultFieldSettings().setBorderColor(colorFactory.getWhite());
    getSettings().getDefaultFieldSettings().setLabeling(LabelingFactory.EXPAND);
    getSettings().getDefaultFieldSettings().setNesting(NestingFactory.PROPORTIONAL);

    // The coordinators are created only for their effect of linking each shared model to this tree
    // map; the instances are not kept.
    new TreeMapProbingCoordinator(probing, this);
    new TreeMapSelectionCoordinator(selection, this);
    new TreeMapFilterCoordinator(filter, this);
  }

  /**
   * Wraps the series of the given column, so the resulting field's index is that column's name.
   */
  protected TreeMapField createTreeMapField(Column columnIndex) {
    return new HighDTreeMapField<>(dataFrame.getColumn(columnIndex));
  }

  protected MutableColorMap getColorMap() {
    // Looks up the color map for whichever column the color selection currently holds.
    return ((MutableColorMapping) colorMapping).getCurrentColorMap(colorMapping.getColorSelection().getSelected());
  }

  public MutableColorMap createDefaultColorMap(TreeMapField<N, Column> field) {
    // Uses the field's index, which is the column key, to fetch that column's current map from the
    // shared mapping.
    return ((MutableColorMapping) colorMapping).getCurrentColorMap(field.getIndex());
  }
}
