/*
 * Shows one axis as a vertical range slider that paints neither thumb nor track, and maps a row's
 * value to a pixel along that slider. Setting a model wraps the model's interval in a slider
 * adapter so the slider works on that interval, and registers a listener that repaints on axis
 * changes. The preferred width is cached each time the UI is reinstalled.
 */
package com.daltevex.high_d.axis.swing;

import com.daltevex.crossplatform.swing.AbstractSwingComponent;
import com.daltevex.high_d.axis.AxisListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.AxisView;
import com.daltevex.slider.BoundedIntervalRangeSliderAdapter;
import com.daltevex.slider.swing.JRangeSlider;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class SwingAxisView<Row, C> extends JRangeSlider implements AxisView<JComponent> {

  private AxisModel<Row, C> model;

  private int preferredWidth;

  /**
   * Shared by every model this view is given; it only repaints, so the view redraws from the
   * current interval.
   */
  private final AxisListener axisListener = new AxisListener() {
    @Override
    public void axisChanged() {
      SwingAxisView.this.repaint();
    }
  };

  public SwingAxisView() {
    super(SwingConstants.VERTICAL);
    setOpaque(false);
    updateUI();
  }

  public SwingAxisView(AxisModel model) {
    this();
    setModel(model);
  }

  public void setStyleClass(String... styleClasses) {
    AbstractSwingComponent.setStyleClass(this, styleClasses);
  }

  @Override
  public JComponent getNativeComponent() {
    return this;
  }

  @Override
  public void updateUI() {
    super.updateUI();
    // Cached after the look-and-feel has set the component up, so callers can read it without
    // recomputing the preferred size.
    preferredWidth = getPreferredSize().width;
  }

  public int getPreferredWidth() {
    return preferredWidth;
  }

  public AxisModel<Row, C> getModel() {
    return model;
  }

  public void setModel(AxisModel<Row, C> model) {
    this.model = model;

    // Axis
    final BoundedIntervalRangeSliderAdapter rangeSliderModel = new BoundedIntervalRangeSliderAdapter(model.getInterval());
    setModel(rangeSliderModel);
    model.addAxisListener(axisListener);
  }

  public boolean isPaintThumb() {
    return false;
  }

  public boolean isPaintTrack() {
    return false;
  }

  public int getBeforeTrackGap() {
    // Reserves 16 pixels at each end of the track when handles are painted, and none otherwise.
    return isPaintHandles() ? 8 * 2 : 0;
  }

  public int getAfterTrackGap() {
    return isPaintHandles() ? 8 * 2 : 0;
  }

  /**
   * Returns null for a row with no value. The mapped position starts 1 pixel into the track and
   * the span loses 3 pixels. With min 0, max 10, track y 5 and height 103, the span is 100, so
   * value 10 maps to 6 and value 0 to 106: the vertical case flips so larger values sit higher.
   * Horizontally the minimum maps to the left.
   */
  public Integer getLocation(Row row) {
    final Number value = model.getValue(row);
    if (value != null) {
      if (getOrientation() == SwingConstants.VERTICAL) {
        final double screen_range = getTrackBounds().height - 1 - 2;
        final double world_range = model.getMaximum() - model.getMinimum();
        return 1 + getTrackBounds().y + (int) Math.round(screen_range * (world_range - (value.doubleValue() - model.getMinimum())) / world_range);
      } else {
        final double screen_range = getTrackBounds().width - 1 - 2;
        final double world_range = model.getMaximum() - model.getMinimum();
        return 1 + getTrackBounds().x + (int) Math.round(screen_range * (value.doubleValue() - model.getMinimum()) / world_range);
      }
    } else {
      return null;
    }
  }
}
