/*
 * Builds a similarity map panel over a three-row table with x and y columns. It then reaches into
 * the panel's component tree for its two range sliders and checks their starting values against
 * the view bounds. Finally it edits each slider's model and reads the result back from the bounds.
 * The same property store, filter and selection instances are handed to the colour scheme, the
 * bounds and the panel. The three action slots all get one no-op action, because nothing here
 * fires them.
 */
package com.daltevex.application.info.scope.v3.spring;

import static com.daltevex.data.MutableDataTables.table;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.application.info.scope.v3.color.DefaultColorScheme;
import com.daltevex.application.info.scope.v3.filter.DefaultRowFilter;
import com.daltevex.application.info.scope.v3.permutation.MoveToFrontPermutation;
import com.daltevex.application.info.scope.v3.selection.DefaultSelectionModel;
import com.daltevex.application.info.scope.v3.value.DefaultValueModel;
import com.daltevex.application.info.scope.v3.viewport.AnimatedViewBounds;
import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorModelArray;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.properties.PropertyStoreImpl;
import com.daltevex.slider.rangeslider.RangeSlider;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.junit.jupiter.api.Test;

/**
 * The similarity map panel: its sliders start at the map's bounds, and moving the horizontal or
 * vertical slider sets the x or y range of the map.
 */
class SpringPanelTest {

    @Test
    void theSlidersSetTheRangesOfTheMap() {
        // x runs from 0 to 10 and y from 0 to 20 over the three rows. The asserts compare the
        // sliders with whatever the bounds report, not with these raw numbers.
        MutableDataTable data = table(new Object[] {"x", "y"}, new Class[] {Double.class, Double.class},
                new Object[][] {{0.0, 0.0}, {10.0, 20.0}, {5.0, 5.0}});
        PropertyStoreImpl properties = new PropertyStoreImpl();
        DefaultRowFilter filter = new DefaultRowFilter(data);
        DefaultSelectionModel selection = new DefaultSelectionModel(data);
        DefaultColorScheme colors = new DefaultColorScheme(data, filter,
                new ColorModelArray(new ColorModel[] {new RGBColorModel(255, 0, 0)}), properties, 3);
        SpringModel model = new SpringModel(data, "x", "y", data, colors, properties);
        // The bounds object is what the sliders edit and what every assert reads, so it is kept in
        // a local rather than fetched from the panel.
        AnimatedViewBounds bounds = new AnimatedViewBounds(model, selection, filter);
        // The test never fires this action, so an empty body is enough for all three slots that
        // take one.
        Action zoom = new AbstractAction("zoom") {
            public void actionPerformed(ActionEvent e) {
            }
        };
        SpringPanel panel = new SpringPanel(model, bounds, colors, selection, filter, new MoveToFrontPermutation(3),
                new DefaultValueModel(), zoom, zoom, zoom, properties, new SimpleRenderingHintsModel());

        // The x slider sits below the map, the y slider beside it.
        RangeSlider x = (RangeSlider) ((Container) panel.getComponent(0)).getComponent(1);
        // Both lookups depend on the panel's child order: the y slider is the panel's second
        // child, and the x slider is the second child of its first child. If that layout changes,
        // these casts fail with a ClassCastException before any assert runs.
        RangeSlider y = (RangeSlider) panel.getComponent(1);
        // Only the x minimum and the y maximum are compared at the start. That is enough to show
        // each slider was seeded from the bounds.
        assertEquals(bounds.getXMin(), x.getModel().getRangeMin());
        assertEquals(bounds.getYMax(), y.getModel().getRangeMax());

        // The asserts follow with no wait or event flush, so a slider range has to reach the
        // bounds within this call. A range of 2 to 6 reads back as an x minimum of 2 and an x
        // maximum of 6.
        x.getModel().setRange(this, 2, 6);
        assertEquals(2, bounds.getXMin());
        assertEquals(6, bounds.getXMax());
        // The y slider is tested separately after the x slider, and its range of 1 to 3 shows up
        // as the y minimum and maximum.
        y.getModel().setRange(this, 1, 3);
        assertEquals(1, bounds.getYMin());
        assertEquals(3, bounds.getYMax());
    }
}
