/*
 * Assembles the point display: a SpringView with a horizontal range slider below it and a vertical
 * one beside it. Both sliders are driven by slider models seeded from, and attached to, the
 * animated view bounds. The constructor wires selection, zoom, context-item and slider-binding
 * helpers around the view. Only the zoom controls, the context binding and the view are kept in
 * fields, because dispose has to release them.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.binding.ContextItemBinding;
import com.daltevex.application.info.scope.v3.binding.RangeSliderBinding;
import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.permutation.Permutation;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.slider.LinkedSliderController;
import com.daltevex.application.info.scope.v3.slider.SliderDragState;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.application.info.scope.v3.viewport.AnimatedViewBounds;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.layout.IntMargin;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.component.PanelBase;
import com.daltevex.slider.DefaultSliderModel;
import com.daltevex.slider.rangeslider.RangeSlider;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.Disposable;

import java.awt.Container;

import javax.swing.Action;
import javax.swing.SwingConstants;

public class SpringPanel extends SpringBase implements Disposable {

    public SpringPanel(SpringDataModel model,
                       AnimatedViewBounds bounds,
                       ColorScheme colorScheme,
                       SelectionModel selectionModel,
                       RowFilter visibilityModel,
                       Permutation order,
                       ValueModel focus,
                       Action zoomInAction,
                       Action zoomOutAction,
                       Action zoomResetAction,
                       PropertyStore properties,
                       RenderingHintsModel renderingHints
    ) {
        // Each slider model starts at the bounds' current range on its axis, so the sliders and
        // the view agree before the first bounds change.
        DefaultSliderModel xSliderModel = new DefaultSliderModel(bounds.getXMin(), bounds.getXMax());
        DefaultSliderModel ySliderModel = new DefaultSliderModel(bounds.getYMin(), bounds.getYMax());

        bounds.attachSliders(xSliderModel, ySliderModel);

        springComponent = new SpringView(model, bounds, colorScheme, selectionModel, visibilityModel, order, focus,
                properties,
                renderingHints
        );

        xSlider = new RangeSlider(xSliderModel, SwingConstants.HORIZONTAL);
        ySlider = new RangeSlider(ySliderModel, SwingConstants.VERTICAL);

        // Each drag state pairs its own slider model with a linked controller that also receives
        // the other axis's model; the arguments are swapped for y.
        new SliderDragState(xSliderModel, xSlider, new LinkedSliderController(xSliderModel, ySliderModel));
        new SliderDragState(ySliderModel, ySlider, new LinkedSliderController(ySliderModel, xSliderModel));

        // Like the drag states and the slider binding, this is created without keeping a
        // reference, so dispose never releases it.
        new SpringSelector(springComponent, model, selectionModel, visibilityModel);

        zoomControls = new ZoomControls(springComponent, bounds, zoomInAction, zoomOutAction, zoomResetAction,
                properties);

        eventHandler = new ContextItemBinding(model, colorScheme);

        new RangeSliderBinding(bounds, xSliderModel, ySliderModel);

        // The view is stretched above the x slider in a vertical strip, and the y slider is then
        // added beside that strip with its own margin.
        Container springPanel = new PanelBase(new VerticalStripLayout());
        springPanel.add(springComponent, new Stretch());
        springPanel.add(xSlider, new IntMargin());

        setLayout(new ZeroMargin());
        add(springPanel, new Stretch());
        add(ySlider, new IntMargin(0, 0, 13, 0));
    }

    private RangeSlider xSlider;
    private RangeSlider ySlider;
    private ZoomControls zoomControls;
    private ContextItemBinding eventHandler;
    private SpringView springComponent;

    /**
     * The inner SpringView is disposed here as well, which stops its repaint thread and removes
     * its listeners.
     */
    public void dispose() {
        // The sliders are only dereferenced; the three helpers below each have their own dispose,
        // which runs before their reference is dropped.
        this.xSlider = null;
        this.ySlider = null;

        zoomControls.dispose();
        zoomControls = null;

        eventHandler.dispose();
        eventHandler = null;

        springComponent.dispose();
        springComponent = null;
    }

}
