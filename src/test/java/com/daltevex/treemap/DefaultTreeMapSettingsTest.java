/*
 * Checks tree map settings: fields chosen by column index, the hide-filtered property kept in step
 * with its setting in both directions, and the horizontal bar layout of three ungrouped leaves.
 */
package com.daltevex.treemap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class DefaultTreeMapSettingsTest {

    private static DefaultTreeMapModel model() {
        DefaultTableModel table = new DefaultTableModel(new Object[][]{
                {"EU", "Bern", 10.0}, {"EU", "Lyon", 30.0}, {"AS", "Kyoto", 40.0}}, new Object[]{"Continent", "City", "Population"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                // Population is numeric so it can give sizes; the other columns are text.
                return column == 2 ? Double.class : String.class;
            }
        };
        return new DefaultTreeMapModel(new DefaultDataFrame<>(table), (CPFactory) SwingFactory.getInstance(),
                (ColorMapFactory) SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
    }

    /** Fields set by column address; a field that is not chosen reads as the field for none. */
    @Test
    void setsFieldsByColumnAddress() {
        TreeMapSettings settings = model().getSettings();
        // No height field has been chosen yet, so the selection holds the placeholder field for
        // none.
        assertTrue(settings.getHeightVariableSelection().getSelected() instanceof NoTreeMapField);
        // Column indexes 0 and 1 group by Continent, then by City.
        settings.setGroupBy(new int[]{0, 1});
        assertEquals("City", settings.getGroupByTreeMapFields()[1].getName());
        settings.setBackground(0);
        assertEquals("Continent", settings.getBackgroundTreeMapField().getName());
        // -1 clears the background, which then reads as a field that is not valid rather than as
        // null.
        settings.setBackground(-1);
        assertFalse(settings.getBackgroundTreeMapField().isValid());
    }

    /** The menu's hide-filtered property and the setting follow each other. */
    @Test
    void hideFilteredPropertyFollowsTheSetting() {
        TreeMapSettings settings = model().getSettings();
        settings.getHideFilterResultsSelection().setValue(true);
        assertTrue(settings.isHideFilterResults());
        // In the other direction, a change made directly to the setting shows in the property.
        settings.setHideFilterResults(false);
        assertEquals(false, settings.getHideFilterResultsSelection().getValue());
    }

    /** Horizontal bars start at the left side, as long as their share of the largest size, the largest on top. */
    @Test
    void horizontalBarsGrowFromTheLeft() {
        DefaultTreeMapModel model = model();
        model.getSettings().getDefaultFieldSettings().setAlgorithm(new BarAlgorithm(0, BarAlgorithm.Orientation.Horizontal));
        // The three leaves, Bern 10, Lyon 30 and Kyoto 40, share the height 300 at 100 each,
        // stacked with the largest first.
        model.validate(new Rectangle2D.Double(0, 0, 400, 300));
        Shape lyon = model.getShape(model.getNode(1));
        Shape kyoto = model.getShape(model.getNode(2));
        // Lyon is second from the top, at y 100, and 30 / 40 of the width 400, so 300 wide.
        assertEquals(new Rectangle2D.Double(0, 100, 300, 100), lyon.getBounds2D());
        // Kyoto, the largest, fills the full width on top.
        assertEquals(new Rectangle2D.Double(0, 0, 400, 100), kyoto.getBounds2D());
    }
}
