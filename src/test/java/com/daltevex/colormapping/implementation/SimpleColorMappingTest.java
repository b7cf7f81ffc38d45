/*
 * Tests SimpleColorMapping over a four-row table of cities, with a listener that counts change
 * events. Picking a column through the colour selection does not give colours by itself; a colour
 * map has to be set for that column first. The test first uses the custom numeric map, whose
 * interval spans the column's values. It then switches to the categorical map of a text column,
 * where equal values share a colour.
 */
package com.daltevex.colormapping.implementation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import java.awt.Color;
import java.util.concurrent.atomic.AtomicInteger;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class SimpleColorMappingTest {

    /**
     * Four rows under City, Country and Population. Bern and Basel are CH, Lyon and Nice are FR,
     * and the populations run from 134 (Bern) to 513 (Lyon).
     */
    private static DataFrame<Integer, String, Object> cities() {
        return new DefaultDataFrame<>(new DefaultTableModel(new Object[][]{
                {"Bern", "CH", 134}, {"Basel", "CH", 173}, {"Lyon", "FR", 513}, {"Nice", "FR", 342}},
                new Object[]{"City", "Country", "Population"}));
    }

    /**
     * Packs the colour as 0xRRGGBB and leaves alpha out, so comparisons ignore transparency; pure
     * red gives 255 << 16 = 0xff0000.
     */
    private static int rgb(CPColor<Color> color) {
        return (color.getRed() << 16) | (color.getGreen() << 8) | color.getBlue();
    }

    @Test
    void mapsTheSelectedColumnsValuesThroughItsColorMap() {
        SimpleColorMapping<Color, Integer, String> mapping = new SimpleColorMapping<>(SwingColorMapFactory.getInstance(), cities());
        AtomicInteger changes = new AtomicInteger();
        // Each change event adds one to the counter; only a lower bound on it is checked later.
        mapping.addColormappingListener(changes::incrementAndGet);

        mapping.getColorSelection().setSelected("Population");
        assertFalse(mapping.isActive(), "no colour map chosen yet");
        // Without a current map no row has a colour and the iterator yields nothing.
        assertNull(mapping.getColor(0));
        assertFalse(mapping.iterator().hasNext());

        // The custom map runs from blue to red over the column's range of numbers.
        MutableColorMap<Color> custom = mapping.getCustomColorMap("Population");
        // The interval's ends are the column's smallest value (Bern, 134) and its largest (Lyon,
        // 513).
        assertEquals(134, custom.getInterval().getStart(), 1e-9);
        assertEquals(513, custom.getInterval().getEnd(), 1e-9);
        mapping.setCurrentColorMap("Population", custom);
        assertTrue(mapping.isActive());
        // Row 0 is Bern, whose 134 is the interval start, so it gets the blue end. Row 2 is Lyon,
        // whose 513 is the end, so it gets red.
        assertEquals(0x0000ff, rgb(mapping.getColor(0)), "smallest population");
        assertEquals(0xff0000, rgb(mapping.getColor(2)), "largest population");
        // Both the selection and the map change came before this, so at least two events are
        // expected; the exact count is not pinned.
        assertTrue(changes.get() >= 2);

        // Categories: the two rows of one country share a colour, the other country differs.
        mapping.getColorSelection().setSelected("Country");
        mapping.setCurrentColorMap("Country", mapping.getCategoricalColorMap("Country"));
        // Rows 0 and 1 are both CH and row 2 is FR.
        assertEquals(rgb(mapping.getColor(0)), rgb(mapping.getColor(1)));
        assertTrue(rgb(mapping.getColor(0)) != rgb(mapping.getColor(2)));
        // The Country column holds text, so it has no numeric minimum.
        assertNull(mapping.getNumericMin("Country"));
    }
}
