package com.daltevex.application.info.scope.v3.linker;

import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;
import com.daltevex.application.info.scope.v3.parallel.raster.CellListener;
import com.daltevex.application.info.scope.v3.viewport.RangeModel;
import com.daltevex.application.info.scope.v3.scheme.ColorScheme;
import com.daltevex.application.info.scope.v3.order.DataSelectionModel;
import com.daltevex.slider.SliderModel;

/**
 * Links the scope model to the underlying scope.
 *
 */
public class ScopeLinker {

    /**
     * Creates a scope linker for color information.
     * @param   selectionModel      the selection model
     * @param   colorScheme    the default color scheme
     * @param   dataModel           the data model
     * @param   axisModel    the scope model
     */
    public ScopeLinker(DataSelectionModel selectionModel,
                       ColorScheme colorScheme,
                       DataModel dataModel,
                       AxisModel axisModel) {
        // Each constructor only registers a listener; the linker object itself holds no state.
        colorScheme.addListener(new ColorSchemeLinker(this, dataModel, selectionModel, axisModel));
    }

    /**
     * Creates a scope linker for the visibility in filters.
     * @param   scopeModel    the scope model
     * @param   filterModel   the filter model
     */
    public ScopeLinker(AxisModel scopeModel, FilterModel filterModel) {

        filterModel.addFilterListener(new VisibilityLinker(this, scopeModel));
    }

    /**
     * Adds a scope linker for selection in filter.
     * @param   dataModel   the data model
     * @param   filterModel   the filter model
     */
    public ScopeLinker(DataModel dataModel, FilterModel filterModel) {

        filterModel.addFilterListener(new SelectionLinker(this, dataModel));
    }

    /**
     * Adds a scope linker that resets the cursor on filter changes.
     * @param   filterModel         the filter model
     * @param   cursor           the cursor model
     */
    public ScopeLinker(FilterModel filterModel, CursorModel cursor) {

        filterModel.addFilterListener(new CursorLinker(this, cursor));
    }

    /**
     * Adds a scope linker for selection highlighting.
     * @param   scopeModel    the scope model
     * @param   dataModel           the data model
     */
    public ScopeLinker(AxisModel scopeModel,
                       DataModel dataModel) {

        dataModel.addHighlightListener(new HighlightLinker(this, dataModel, scopeModel));
    }

    /**
     * Creates a scope linker between the range sliders and the range model.
     * @param   rangeModel    the viewport model
     * @param   xRangeSlider   the visual slider for the x range
     * @param   yRangeSlider   the visual slider for the y range
     */
    public ScopeLinker(RangeModel rangeModel,
                       SliderModel xRangeSlider,
                       SliderModel yRangeSlider) {
        xRangeSlider.addListener(new XRangeSliderLinker(this, rangeModel));
        yRangeSlider.addListener(new YRangeSliderLinker(this, rangeModel));
    }

    /**
     * Draws an integer line from x1, y1 to x2, y2 inclusive, with one plot per step along the
     * longer axis. For example, the line from 0,0 to 4,2 plots five points.
     */
    public void drawLine(int x1, int y1, int x2, int y2, CellListener pixelConsumer) {
        int dy = y2 - y1;
        int dx = x2 - x1;

        // Determine main octant and rotation direction
        int mainIncrement;
        if (dy < 0) {
            dy = -dy;
            mainIncrement = -1;
        } else {
            mainIncrement = 1;
        }

        int rotationIncrement;
        if (dx < 0) {
            dx = -dx;
            rotationIncrement = -1;
        } else {
            rotationIncrement = 1;
        }

        // Doubling the deltas keeps the error term an integer, since the midpoint test uses a half
        // step.
        int dy2 = dy << 1; // dva krat zaradi napake in ker je zamaknjeno v levo
        int dx2 = dx << 1; // dva krat zaradi napake in ker je zamaknjeno v levo

        // Draw line until end-point is reached
        pixelConsumer.onCell(x1, y1);

        // When both deltas are equal, the Y-major branch is taken.
        if (dx2 > dy2) { // t.j. (dx > dy) in (cut < 45)
            // For dx equal to 4 and dy equal to 2, the error starts at 4 minus 4, which is 0, so
            // the first step also moves along y.
            int error = dy2 - (dx2 >> 1); // Napaka zamaknjena v levo

            while (x1 != x2) { // V X smeri narediš tolikokrat, kolikor je odmika

                if (error >= 0) { // Error crossed the threshold, step the minor axis
                    y1 += mainIncrement; // izbrana najboljša os glede na napako
                    error -= dx2; // zamaknjeno v levo
                }

                x1 += rotationIncrement;
                error += dy2; // zamaknjeno v levo

                pixelConsumer.onCell(x1, y1);
            }
        } else { // (dy > dx) in (cut > 45) [majhna odstopanja]
            int error = dx2 - (dy2 >> 1); // Napaka zamaknjena v levo

            while (y1 != y2) { // V Y smeri narediš tolikokrat, kolikor je odmika

                if (error >= 0) { // Error crossed the threshold, step the minor axis
                    x1 += rotationIncrement; // izbrana najboljša os glede na napako
                    error -= dy2; // zamaknjeno v levo
                }

                y1 += mainIncrement;
                error += dx2; // zamaknjeno v levo

                pixelConsumer.onCell(x1, y1);
            }
        }
    }

    public ScopeLinker() {}
}
