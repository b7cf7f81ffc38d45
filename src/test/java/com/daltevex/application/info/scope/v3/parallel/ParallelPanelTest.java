/*
 * Covers the parallel panel at two levels: the whole panel built from a ParallelModel over a
 * three-column table, and a single ParallelRow around a hand-built RangeSliderView. In the first
 * test the configuration puts price and size under the header money and rank under other. The
 * panel is therefore expected to hold one toggle per header and one slider view per configured
 * column. The panel is built and clicked on the event dispatch thread with invokeAndWait, which
 * returns only after that work is done, so the assertions that follow on the test thread see its
 * result. The second test checks that hideSlider alone switches the slider's visibility both ways.
 */
package com.daltevex.application.info.scope.v3.parallel;

import static com.daltevex.data.MutableDataTables.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.info.scope.v3.InfoScopeResource;
import com.daltevex.application.info.scope.v3.axis.DefaultAxisModel;
import com.daltevex.application.info.scope.v3.color.DefaultColorScheme;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.data.DataModel;
import com.daltevex.application.info.scope.v3.filter.DefaultRowFilter;
import com.daltevex.application.info.scope.v3.filter.RowFilter2;
import com.daltevex.application.info.scope.v3.order.DataSelectionModel;
import com.daltevex.application.info.scope.v3.permutation.MoveToFrontPermutation;
import com.daltevex.application.info.scope.v3.selection.DefaultSelectionModel;
import com.daltevex.application.info.scope.v3.slider.RangeModel;
import com.daltevex.application.info.scope.v3.slider.RangeSliderView;
import com.daltevex.application.info.scope.v3.value.DefaultValueModel;
import com.daltevex.button.BaseComponent;
import com.daltevex.button.toggle.ToggleButton;
import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorModelArray;
import com.daltevex.color.DefaultColorScale;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.matrix.TableMatrix;
import com.daltevex.data.matrix.column.DoubleColumn;
import com.daltevex.data.properties.PropertyStoreImpl;
import com.daltevex.n.settings.HashtablePreferenceStore;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.range.IntervalRange;
import com.daltevex.util.rendering.HintsModel;
import com.daltevex.util.resource.LocaleResourcesFactory;
import com.daltevex.util.resources.LocaleResources;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The parallel panel built on the model of a "parallel" configuration: one row per axis, and a
 * toggle per group that switches the group's rows between normal and compact.
 */
class ParallelPanelTest {

    /**
     * Walks the component tree depth first and gathers every ToggleButton in the order the
     * containers list their children, without searching inside a ToggleButton. The first test
     * relies on this order when it treats the first toggle found as the money group's.
     */
    private static void collect(Container parent, List<ToggleButton> found) {
        for (Component child : parent.getComponents()) {
            if (child instanceof ToggleButton) {
                found.add((ToggleButton) child);
            } else if (child instanceof Container) {
                collect((Container) child, found);
            }
        }
    }

    @Test
    void groupToggleMakesItsRowsCompact() throws Exception {
        MutableDataTable data = table(new Object[] {"price", "size", "rank"}, new Object[][] {
                {2.0, 10.0, 1.0}, {4.0, 30.0, 3.0}, {6.0, 20.0, 2.0}});
        // Each configuration row binds a data column to a header. Price and size share money, and
        // rank stands alone under other, so two groups and two toggles are expected.
        MutableDataTable config = table(new Object[] {"HeaderName", "Header", "ColumnName", "ColumnTitle"}, new Object[][] {
                {"money", "Money", "price", "Price"}, {"money", "Money", "size", "Size"}, {"other", "Other", "rank", "Rank"}});
        // One filter is passed both to the color scheme and to the model.
        DefaultRowFilter filter = new DefaultRowFilter(data);
        PropertyStoreImpl properties = new PropertyStoreImpl();
        ColorModelArray colors = new ColorModelArray(new ColorModel[] {new RGBColorModel(255, 0, 0)});
        LocaleResources resources = LocaleResourcesFactory.create("InfoScope", InfoScopeResource.class, Locale.ENGLISH, InfoScopeResource.getPersistentKeys());
        ParallelModel model = new ParallelModel(config, new TableMatrix(data), new DefaultColorScheme(data, filter, colors, properties, 3),
                new DefaultSelectionModel(data), filter, new MoveToFrontPermutation(3), new DefaultValueModel(), resources);

        // A one-element array lets the lambda below hand the panel back, since a lambda can only
        // capture effectively final locals.
        ParallelPanel[] panel = new ParallelPanel[1];
        List<ToggleButton> toggles = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new ParallelPanel(model, properties, resources, new SimpleRenderingHintsModel());
            // Collecting inside the same invokeAndWait keeps every touch of the new components on
            // the event thread.
            collect(panel[0], toggles);
        });
        assertEquals(2, toggles.size());
        // views follows the configuration rows: 0 is price, 1 is size and 2 is rank.
        assertTrue(panel[0].views[0].isVisible());

        // A left-button click at (3, 3), inside the first toggle, switches the money group to
        // compact.
        SwingUtilities.invokeAndWait(() -> toggles.get(0).dispatchEvent(
                new MouseEvent(toggles.get(0), MouseEvent.MOUSE_CLICKED, 0, 0, 3, 3, 1, false, MouseEvent.BUTTON1)));
        // The first group's sliders are hidden; the other group keeps its slider.
        assertFalse(panel[0].views[0].isVisible());
        assertFalse(panel[0].views[1].isVisible());
        assertTrue(panel[0].views[2].isVisible());

        // A second click on the same toggle switches money back to normal, so its first slider
        // shows again.
        SwingUtilities.invokeAndWait(() -> toggles.get(0).dispatchEvent(
                new MouseEvent(toggles.get(0), MouseEvent.MOUSE_CLICKED, 0, 0, 3, 3, 1, false, MouseEvent.BUTTON1)));
        assertTrue(panel[0].views[0].isVisible());
    }

    @Test
    void hideSliderFalseShowsTheSliderAgain() {
        // The two rows hold 0.0 and 10.0, so the IntervalRange of 0 to 10 given to the RangeModel
        // spans the whole column.
        MutableDataTable data = table(new Object[] {"value"}, new Class[] {Double.class}, new Object[][] {{0.0}, {10.0}});
        DoubleColumn column = new TableMatrix(data).getColumn(0);
        HashtablePreferenceStore preferences = new HashtablePreferenceStore();
        // The one column fills all three column arguments of the RangeModel. One preference store
        // is shared by the axis model, the slider and the row.
        RangeSliderView slider = new RangeSliderView(null, new RangeModel(column, column, column, new IntervalRange(0, 10), null),
                SwingConstants.VERTICAL, new DefaultAxisModel(data, new DefaultColorScale(new ColorModel[] {new RGBColorModel(255, 0, 0)}), preferences, 0),
                new DataModel(data), new RowFilter2(data), new DataSelectionModel(2), new CursorModel(), NumberFormat.getInstance(), preferences, new HintsModel());
        ParallelRow row = new ParallelRow(null, "value", slider, null, new BaseComponent() {}, preferences);
        // Hiding must be reversible: passing false afterwards has to restore the slider's
        // visibility, not leave it hidden.
        row.hideSlider(true);
        assertFalse(slider.isVisible());
        row.hideSlider(false);
        assertTrue(slider.isVisible());
    }
}
