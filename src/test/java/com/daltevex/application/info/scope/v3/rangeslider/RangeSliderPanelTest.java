package com.daltevex.application.info.scope.v3.rangeslider;

import static com.daltevex.data.MutableDataTables.table;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.application.info.scope.v3.InfoScopeResource;
import com.daltevex.application.info.scope.v3.color.DefaultColorScheme;
import com.daltevex.application.info.scope.v3.filter.DefaultRowFilter;
import com.daltevex.application.info.scope.v3.parallel.ParallelModel;
import com.daltevex.application.info.scope.v3.permutation.MoveToFrontPermutation;
import com.daltevex.application.info.scope.v3.selection.DefaultSelectionModel;
import com.daltevex.application.info.scope.v3.value.DefaultValueModel;
import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorModelArray;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.matrix.TableMatrix;
import com.daltevex.data.properties.PropertyStoreImpl;
import com.daltevex.slider.interaction.SliderInteraction;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.resource.LocaleResourcesFactory;

import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The range slider of a parallel axis, with the mouse interaction the parallel panel gives it:
 * dragging a thumb moves that end of the axis range, dragging the bar moves the whole range.
 */
class RangeSliderPanelTest {

    /**
     * x 6 is the middle of the 12-wide slider. Button 1 is held in the modifiers, so drags read as
     * left-button drags.
     */
    private static void mouse(RangeSliderPanel panel, int id, int y) {
        panel.dispatchEvent(new MouseEvent(panel, id, 0, MouseEvent.BUTTON1_DOWN_MASK, 6, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void draggingThumbsAndBarNarrowsAndMovesTheAxisRange() throws Exception {
        MutableDataTable data = table(new Object[] {"price", "size"}, new Object[][] {{2.0, 10.0}, {4.0, 30.0}, {6.0, 20.0}});
        MutableDataTable config = table(new Object[] {"HeaderName", "Header", "ColumnName", "ColumnTitle"}, new Object[][] {
                {"all", "All", "price", "Price"}, {"all", "All", "size", "Size"}});
        DefaultRowFilter filter = new DefaultRowFilter(data);
        ParallelModel model = new ParallelModel(config, new TableMatrix(data), null, null, filter, null, null,
                LocaleResourcesFactory.create("InfoScope", InfoScopeResource.class, Locale.ENGLISH, InfoScopeResource.getPersistentKeys()));
        // Axis 0 is price, whose data range is [2,6].
        RangeSource axis = model.getAxis(0);
        PropertyStoreImpl properties = new PropertyStoreImpl();
        ColorModelArray colors = new ColorModelArray(new ColorModel[] {new RGBColorModel(255, 0, 0)});

        RangeSliderPanel[] panel = new RangeSliderPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new RangeSliderPanel(null, axis, 2, new DefaultColorScheme(data, filter, colors, properties, 3),
                    new DefaultSelectionModel(data), filter, new MoveToFrontPermutation(3), new DefaultValueModel(), NumberFormat.getInstance(),
                    properties, new SimpleRenderingHintsModel());
            // This gives the panel the press, drag and release handling the events below exercise.
            new SliderInteraction(panel[0]);
            // Vertical: 12 wide, so the thumbs are 12 square and the range [2,6] spans 88 pixels.
            panel[0].setSize(12, 112);
            // Thumb and bar positions are computed from the size just set, and the mouse hits are
            // tested against them.
            panel[0].layoutThumbs();
            panel[0].updateBarBounds();

            // The lower thumb sits at the bottom; 22 pixels up move the start by a quarter.
            mouse(panel[0], MouseEvent.MOUSE_PRESSED, 105);
            mouse(panel[0], MouseEvent.MOUSE_DRAGGED, 83);
            mouse(panel[0], MouseEvent.MOUSE_RELEASED, 83);
        });
        assertEquals(3.0, axis.getRangeStart(), 1e-9);
        assertEquals(6.0, axis.getRangeEnd(), 1e-9);

        SwingUtilities.invokeAndWait(() -> {
            // The start has moved, so the thumbs and bar are laid out again before the bar is
            // dragged.
            panel[0].layoutThumbs();
            panel[0].updateBarBounds();
            // The bar keeps the length; 44 pixels down would pass the lower bound, so it stops there.
            mouse(panel[0], MouseEvent.MOUSE_PRESSED, 50);
            mouse(panel[0], MouseEvent.MOUSE_DRAGGED, 94);
        });
        assertEquals(2.0, axis.getRangeStart(), 1e-9);
        assertEquals(5.0, axis.getRangeEnd(), 1e-9);
        panel[0].dispose();

        // An axis whose column has no pattern gets no format; its value labels use a plain number.
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new RangeSliderPanel(null, axis, 2, new DefaultColorScheme(data, filter, colors, properties, 3),
                    new DefaultSelectionModel(data), filter, new MoveToFrontPermutation(3), new DefaultValueModel(), null,
                    properties, new SimpleRenderingHintsModel());
            new JRootPane().getContentPane().add(panel[0]);
            panel[0].showValueLabels();
        });
        // Without a format, 6.0 prints as "6".
        assertEquals("6", panel[0].maxLabel.getText());
        panel[0].dispose();
    }
}
