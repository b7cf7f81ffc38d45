package com.daltevex.application.info.scope.v3.slider;

import static com.daltevex.data.MutableDataTables.table;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.application.info.scope.v3.axis.DefaultAxisModel;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.data.DataModel;
import com.daltevex.application.info.scope.v3.filter.RowFilter2;
import com.daltevex.application.info.scope.v3.order.DataSelectionModel;
import com.daltevex.color.ColorModel;
import com.daltevex.color.DefaultColorScale;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.matrix.TableMatrix;
import com.daltevex.data.matrix.column.DoubleColumn;
import com.daltevex.n.settings.HashtablePreferenceStore;
import com.daltevex.util.range.IntervalRange;
import com.daltevex.util.rendering.HintsModel;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Arrays;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The range slider of the older parallel view: a press on its track selects the row whose value
 * line lies nearest, among the rows that pass the filter, and moves the cursor there.
 */
class RangeSliderViewTest {

    @Test
    void pressSelectsTheNearestPassingRow() throws Exception {
        MutableDataTable data = table(new Object[] {"value"}, new Class[] {Double.class}, new Object[][] {{0.0}, {4.0}, {5.0}, {10.0}});
        DoubleColumn column = new TableMatrix(data).getColumn(0);
        RowFilter2 filter = new RowFilter2(data);
        // Row 2 fails the filter, so a press can never select it.
        filter.addElement(this, 2);
        DataModel selection = new DataModel(data);
        CursorModel cursor = new CursorModel();
        HashtablePreferenceStore preferences = new HashtablePreferenceStore();
        RangeSliderView view = new RangeSliderView(null, new RangeModel(column, column, column, new IntervalRange(0, 10), null),
                SwingConstants.VERTICAL, new DefaultAxisModel(data, new DefaultColorScale(new ColorModel[] {new RGBColorModel(255, 0, 0)}), preferences, 0),
                selection, filter, new DataSelectionModel(data.getRowCount()), cursor, NumberFormat.getInstance(), preferences, new HintsModel());
        // Track positions depend on the size and on the arrows laid out before the track.
        view.setSize(11, 200);
        view.layoutArrows();
        view.layoutTrack();

        // 200 pixels high and 11 wide, the values 0, 4, 5 and 10 lie at pixels 187, 117, 100 and
        // 12. At pixel 100 lies the row that fails the filter, so the row at 117 is taken.
        press(view, 100, 0);
        assertEquals(Arrays.asList(1), selection.getSelectedRows());
        assertEquals(1, cursor.getRow());
        // Control adds the row nearest to pixel 20 to the selection.
        press(view, 20, InputEvent.CTRL_DOWN_MASK);
        assertEquals(Arrays.asList(1, 3), selection.getSelectedRows());
        assertEquals(3, cursor.getRow());
        // A plain press replaces the selection.
        press(view, 180, 0);
        assertEquals(Arrays.asList(0), selection.getSelectedRows());
    }

    /**
     * x 5 is the middle of the 11-wide view. The press runs on the event thread, so the selection
     * is updated when this returns.
     */
    private static void press(RangeSliderView view, int y, int modifiers) throws Exception {
        SwingUtilities.invokeAndWait(() -> view.dispatchEvent(
                new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, modifiers, 5, y, 1, false)));
    }
}
