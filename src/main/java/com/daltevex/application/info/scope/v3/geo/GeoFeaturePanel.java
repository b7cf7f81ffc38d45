/*
 * Shows a map of the scope context and colours each labelled row on it, using one matrix column
 * mapped through a chosen colormap. The constructor builds the view and wires mouse handling and
 * several filter and linker objects to the shared geo model and item model. It then installs a
 * right-click menu and paints the first colours. Menu actions write the chosen column, entry or
 * colormap back into this panel's fields and call updateColors. updateColors pushes one colour per
 * label into the geo model.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.geo.binding.CounterFilter;
import com.daltevex.application.info.scope.v3.geo.binding.CountingFilter;
import com.daltevex.application.info.scope.v3.geo.binding.GeoFilter;
import com.daltevex.application.info.scope.v3.geo.binding.SelectionLinker;
import com.daltevex.application.info.scope.v3.model.GroupedItemModel;
import com.daltevex.application.info.scope.v3.parallel.ParallelDataModel;
import com.daltevex.color.ColorModelSet;
import com.daltevex.color.DefaultColormap;
import com.daltevex.color.EighthColormap;
import com.daltevex.color.FifthColormap;
import com.daltevex.color.FourthColormap;
import com.daltevex.color.SecondColormap;
import com.daltevex.color.SeventhColormap;
import com.daltevex.color.SixthColormap;
import com.daltevex.color.ThirdColormap;
import com.daltevex.data.column.ColumnValues;
import com.daltevex.data.matrix.Matrix;
import com.daltevex.data.matrix.series.NormalizedValueSeries;
import com.daltevex.data.matrix.series.ValueSeries;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.popup.PopupTriggerListener;
import com.daltevex.util.swing.popup.ActionRadioMenuItem;

import java.awt.Color;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class GeoFeaturePanel extends GeoPanelBase {

    private ScopeContext context;

    private Matrix matrix;

    private ColumnValues labelProvider;

    private GeoComponent view;

    public GeoFeaturePanel(final ScopeContext context, final ColumnValues columnValues, final RenderingHintsModel settings) {
        this.context = context;
        matrix = context.getMatrix();
        labelProvider = columnValues;
        selectedColormap = 0;
        // Colouring starts from the matrix column that matches the parallel view's first value.
        // The field initializers at the bottom of the class, including -1 for this field and the
        // colormap array, run before this constructor body, so this assignment wins.
        selectedColorIndex = matrix.getColumnIndex(context.getParallelView().getValue(0));

        view = new GeoMapView(context.getGeoView(), context.getZoomModel(), context.getRowSelection(), context.getRowFilter(), context.getRowOrder(), context.getRowColors(), context.getRowHighlight(), context.getProperties(), settings);

        final GroupedItemModel itemModel = new GroupedItemModel(columnValues);

        // The handler registers its click and drag selectors on the view itself, so no reference
        // to it needs to be kept here.
        new GeoMouseHandler(context.getGeoView(), view, itemModel, context.getRowSelection(), context.getRowFilter(), context.getRowHighlight());

        // No reference to these objects is kept in this panel.
        new CountingFilter(context.getGeoView(), itemModel, context.getRowSelection(), context.getRowFilter());
        new CounterFilter(context.getGeoView(), itemModel, context.getRowFilter());

        new SelectionLinker(context.getGeoView(), itemModel, context.getRowHighlight());

        new GeoFilter(context.getGeoView(), itemModel, context.getRowColors());

        setLayout(new VerticalStripLayout());

        add(view, new Stretch());

        // Right click popup menu
        final JPopupMenu menu = buildMenu();
        // The popup is built once. Its radio states reflect the fields at build time and are then
        // kept up to date by the button groups.
        view.addMouseListener(new PopupTriggerListener(menu));

        // This call must come last, because it reads matrix, labelProvider, context, the chosen
        // column and the colormap array, all of which are set above.
        updateColors();
    }

    private JPopupMenu buildMenu() {
        final JPopupMenu menu = new JPopupMenu();
        final JMenu background;
        final ButtonGroup bs = new ButtonGroup();

        final Matrix matrix = context.getMatrix();
        final ParallelDataModel properties = context.getParallelView();

        // Background Color
        background = new JMenu("Background Color");
        {
            // index counts entries across all groups, not within one group. With ranks 2 and 3,
            // the first submenu gets entries 0 and 1 and the second gets 2, 3 and 4.
            int index = 0;
            for (int group = 0; group < properties.getRowLimit(); group++) {
                final JMenu jMenu = new JMenu(properties.getTooltip(group));
                // The submenu takes the colour of its group's first entry, because index has not
                // yet advanced for this group.
                jMenu.setBackground(properties.getColor(index).getColor());
                for (int j = 0; j < properties.getRank(group); j++) {
                    // Each action stores this entry's matrix column as its colour index and the
                    // flat entry number as its group.
                    int timeIndex = matrix.getColumnIndex(properties.getValue(index));
                    final BackgroundColorAction action = new BackgroundColorAction(this, properties.getLabel(index).toString(), timeIndex, index);
                    // Pre-selects the entry whose column is the one currently used for colouring.
                    if (timeIndex == selectedColorIndex) {
                        action.setSelected(true);
                    }
                    final JMenuItem menuItem = new ActionRadioMenuItem(action);
                    menuItem.setBackground(properties.getColor(index).getColor());
                    // A single button group spans every submenu, so only one background entry is
                    // selected at a time.
                    bs.add(menuItem);
                    jMenu.add(menuItem);
                    index++;
                }
                background.add(jMenu);
            }
        }
        menu.add(background);

        // Colormap menu
        final Object[] colormapList = colormaps;
        final JMenu colormap = new JMenu("Colormap");
        final ButtonGroup colormapGroup = new ButtonGroup();
        // Each colormap in the array gets a menu item. Its action carries the colormap's array
        // position, and the colormap's toString supplies the label.
        for (int i = 0; i < colormapList.length; i++) {
            final ColormapAction action = new ColormapAction(this, colormapList[i].toString(), i);
            if (i == selectedColormap) {
                action.setSelected(true);
            }
            final ActionRadioMenuItem menuItem = new ActionRadioMenuItem(action);
            colormapGroup.add(menuItem);
            colormap.add(menuItem);
        }
        menu.add(colormap);

        return menu;
    }

    /**
     * Normalizes the selected column twice. Validity is taken from the first pass and the value
     * from the second. Each valid row is then mapped to a colormap slot.
     */
    final void updateColors() {
        final ValueSeries values = new NormalizedValueSeries(matrix.getColumn(selectedColorIndex));
        final ValueSeries values1 = new NormalizedValueSeries(values);
        final ColorModelSet colorModel = colormaps[selectedColormap];

        for (int i = 0; i < values1.size(); i++) {
            // The label at each row names the feature to colour and must be a String.
            // labelProvider needs at least as many rows as the series has values.
            final String s = (String) labelProvider.getValueAt(i);
            if (values.isValid(i)) {
                // Scales the value into slots 0 to count-1 and truncates. With 8 colours and a
                // value of 0.5, 7 * 0.5 = 3.5 gives slot 3. The checks below clamp any result
                // outside that range to the nearest end.
                int k = (int) ((colorModel.getColorCount() - 1) * values1.getValue(i));
                if (k < 0) {
                    k = 0;
                }
                if (k >= colorModel.getColorCount()) {
                    k = colorModel.getColorCount() - 1;
                }
                final Color color = colorModel.getColor(k);
                context.getGeoView().setColor(1, s, color);
            } else {
                // Rows with no valid value get a null colour for their feature.
                context.getGeoView().setColor(1, s, null);
            }
        }
    }

    @Override
    public GeoComponent getGeoComponent() {
        return view;
    }

    /**
     * Matrix column used for colouring. It stays -1 until the constructor sets it.
     */
    int selectedColorIndex = -1;

    /**
     * Flat entry number of the last background item chosen.
     */
    int selectedGroup = -1;

    /**
     * The order of this array sets the menu order and the indices stored in selectedColormap.
     */
    private ColorModelSet[] colormaps = {
            new DefaultColormap(),
            new SecondColormap(),
            new ThirdColormap(),
            new FourthColormap(),
            new FifthColormap(),
            new SixthColormap(),
            new SeventhColormap(),
            new EighthColormap()
    };

    int selectedColormap = 0;
}
