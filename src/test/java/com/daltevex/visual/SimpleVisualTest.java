/*
 * Builds a visual over a three-row frame and checks how its derived layers react to filtering,
 * selection, probing and coloring. The active and filtered layers split the rows by the filter.
 * The multiple-selected and single-selected layers split the selection around the probed row. The
 * colored layer shows only colored rows that are not filtered, and a listener counts changes to
 * the active layer.
 */
package com.daltevex.visual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class SimpleVisualTest {

    /**
     * Collects a layer's objects in iteration order so they can be compared as a list.
     */
    private static List<Integer> objects(VisualLayer<Integer> layer) {
        List<Integer> objects = new ArrayList<>();
        for (Integer object : layer) {
            objects.add(object);
        }
        return objects;
    }

    @Test
    void layersFollowFilterSelectionProbingAndColoring() {
        DataFrame<Integer, String, Object> frame = new DefaultDataFrame<>(new DefaultTableModel(new Object[][]{
                {"Bern", 134}, {"Basel", 173}, {"Lyon", 513}}, new Object[]{"City", "Population"}));
        Visual<Color, Integer, String> visual = new SimpleVisual<>(new SimpleVisualObjects<>(frame),
                new SimpleColorMapping<Color, Integer, String>(SwingColorMapFactory.getInstance(), frame));
        AtomicInteger activeChanges = new AtomicInteger();
        visual.getActive().addVisualListener(activeChanges::incrementAndGet);

        assertEquals(3, visual.getVisualObjects().getObjectCount());
        // No row is filtered yet, so the filtered layer is inactive.
        assertFalse(visual.getFiltered().isActive());

        visual.getFilter().setFiltered(1, true, "test");
        assertEquals(Arrays.asList(0, 2), objects(visual.getActive()));
        assertEquals(Arrays.asList(1), objects(visual.getFiltered()));
        // Filtering one row fires the active layer's listener exactly once.
        assertEquals(1, activeChanges.get());

        // A probed row is left out of the selected layer and drawn by the probed layer.
        visual.getSelection().setSelectedElements(0, 2);
        visual.getProbing().setSelected(2);
        assertEquals(Arrays.asList(0), objects(visual.getMultipleSelected()));
        assertEquals(Arrays.asList(2), objects(visual.getSingleSelected()));

        // Coloring a filtered row does not show it in the colored layer.
        visual.getColoring().setColorElements(Arrays.asList(1, 2), new SwingColor(Color.RED));
        assertTrue(visual.getColored().isActive());
        // Rows 1 and 2 are colored, but row 1 is filtered, which leaves only row 2.
        assertEquals(Arrays.asList(2), objects(visual.getColored()));
        visual.getColoring().clearColoring();
        assertFalse(visual.getColored().isActive());
    }
}
