/*
 * Checks that the greater and smaller row excluders combine their AND conditions. A row is
 * excluded only when every listed column passes its bound, and a missing value passes none. Zurich
 * (421878, 87.9) exceeds both 100000 and 50.0, and Thun (43734, 21.6) is below both 200000 and
 * 50.0. Bern's null area blocks both excluders, whether the row is given by index or as a row
 * model.
 */
package com.daltevex.data.cleaning;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import com.daltevex.data.DataModel;
import com.daltevex.data.writer.TableModelDataModel;

class GreaterRowExcluderTest {

    @Test
    void aRowIsRejectedOnlyWhenEveryAndColumnPassesItsValue() {
        // Bern has no area, so it neither exceeds nor falls below one
        DataModel cities = new TableModelDataModel(new DefaultTableModel(new Object[][]{
                {"Zurich", 421878, 87.9}, {"Bern", 133883, null}, {"Thun", 43734, 21.6}}, new Object[]{"City", "Population", "Area"}));
        GreaterRowExcluder greater = new GreaterRowExcluder(cities);
        greater.addAnd("Population", 100000);
        greater.addAnd("Area", 50.0);
        SmallerRowExcluder smaller = new SmallerRowExcluder(cities);
        smaller.addAnd("Population", 200000);
        smaller.addAnd("Area", 50.0);

        assertTrue(greater.exclude(0));
        assertFalse(greater.exclude(1));
        assertFalse(greater.exclude(cities.getRowModel(1)));
        assertTrue(smaller.exclude(2));
        assertFalse(smaller.exclude(1));
        assertFalse(smaller.exclude(cities.getRowModel(1)));
    }
}
