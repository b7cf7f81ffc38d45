/*
 * Builds the chart panel: a SpringView with a horizontal range slider for x below it and a
 * vertical one for y beside it. Both slider models start from the range model's current bounds and
 * are handed back to it. Drag handling, mouse interaction, the zoom popup and the color and scope
 * linkers are created without being stored, so any wiring they do happens in their constructors.
 * The chart stretches to fill the space above the x slider in a vertical strip, and the y slider
 * sits to the right of that strip.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.linker.ColorLinker;
import com.daltevex.application.info.scope.v3.linker.ScopeLinker;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.sorting.DataSelectionModel;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.selection.DataModel;
import com.daltevex.application.info.scope.v3.slider.LinkedSliderController;
import com.daltevex.application.info.scope.v3.slider.SliderDragState;
import com.daltevex.application.info.scope.v3.viewport.AdjustableRangeModel;
import com.daltevex.component.PanelBase;
import com.daltevex.layout.IntMargin;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.slider.DefaultSliderModel;
import com.daltevex.slider.rangeslider.RangeSlider;
import com.daltevex.util.rendering.HintsModel;

import java.awt.Container;

import javax.swing.Action;

public class SpringPanel extends PanelBase {
    /**
     * Orientation argument 0 for x and 1 for y, as passed in the constructor.
     */
    private RangeSlider sliderX;
    private RangeSlider sliderY;

    public SpringPanel() {
    }

    public SpringPanel(SpringModel springModel, AdjustableRangeModel rangeModel, AxisModel colorModel, DataModel selectionModel, FilterModel filterModel, DataSelectionModel sortModel, CursorModel hoverModel, Action zoomInAction, Action zoomOutAction, Action zoomAllAction, PreferenceStore properties, HintsModel hintsModel) {
        this();

        // Each slider model is initialized from the range model's current minimum and maximum for
        // its axis.
        DefaultSliderModel sliderModelX = new DefaultSliderModel(rangeModel.getXMin(), rangeModel.getXMax());
        DefaultSliderModel sliderModelY = new DefaultSliderModel(rangeModel.getYMin(), rangeModel.getYMax());

        // Gives the range model the same slider model instances that the sliders display and the
        // linkers use.
        rangeModel.setSliders(sliderModelX, sliderModelY);

        final SpringView chart = new SpringView(springModel, rangeModel, colorModel, selectionModel, filterModel, sortModel, hoverModel, properties, hintsModel);

        this.sliderX = new SpringRangeSlider(sliderModelX, 0);
        this.sliderY = new SpringRangeSlider(sliderModelY, 1);

        // Each drag state pairs a slider with a controller built from the dragged axis's model
        // first and the other axis's model second, with the arguments swapped for y.
        new SliderDragState(sliderModelX, sliderX, new LinkedSliderController(sliderModelX, sliderModelY));
        new SliderDragState(sliderModelY, sliderY, new LinkedSliderController(sliderModelY, sliderModelX));
        new SpringInteraction(chart, springModel, selectionModel, filterModel);
        new ZoomMenu(chart, zoomInAction, zoomOutAction, zoomAllAction, properties);
        new ColorLinker(springModel, colorModel);
        new ScopeLinker(rangeModel, sliderModelX, sliderModelY);

        // Chart and x slider share a vertical strip, with the chart stretched and the slider at
        // its natural size.
        Container center = new PanelBase(new VerticalStripLayout());
        center.add(chart, new Stretch());
        center.add(sliderX, new IntMargin());

        setLayout(new ZeroMargin());
        add(center, new Stretch());
        add(sliderY, new IntMargin(0, 0, 13, 0));
    }
}
