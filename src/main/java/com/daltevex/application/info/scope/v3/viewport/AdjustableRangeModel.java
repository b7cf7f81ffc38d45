/*
 * Extends the range model with zoom steps driven by the point layout. It records the range
 * computed at construction as the home range. On each adjustViewport call it scans the layout
 * points that pass the filter, tracking bounds for all of them and for the selected ones. From
 * those bounds it chooses a target, squares it, holds it inside the home range, applies it through
 * setRange so listeners get an animated change, and pushes it to both sliders. setSliders must be
 * called before adjustViewport, since every path that changes the range also updates the sliders.
 */
package com.daltevex.application.info.scope.v3.viewport;

import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;
import com.daltevex.application.info.scope.v3.spring.SpringModel;
import com.daltevex.slider.SliderModel;
import com.daltevex.util.error.ErrorHandler;

public final class AdjustableRangeModel extends RangeModel {

  private DataModel selection;
  private FilterModel filter;

  private SliderModel xSlider;
  private SliderModel ySlider;

  /**
   * Home range, copied from the superclass after its constructor has computed bounds from the
   * layout. Mode 0 and the final clamp use it.
   */
  private double initialXMin;
  private double initialXMax;
  private double initialYMin;
  private double initialYMax;

  public AdjustableRangeModel(final SpringModel springLayout, final DataModel selection, final FilterModel filter) {
    super(springLayout);
    initialXMin = getXMin();
    initialXMax = getXMax();
    initialYMin = getYMin();
    initialYMax = getYMax();

    this.selection = selection;
    this.filter = filter;
  }

  public AdjustableRangeModel(final SpringModel springLayout, final DataModel selection, final FilterModel filter, final RangeModel r) {
    super(springLayout, r);
    initialXMin = getXMin();
    initialXMax = getXMax();
    initialYMin = getYMin();
    initialYMax = getYMax();

    this.selection = selection;
    this.filter = filter;
  }

  public final void setSliders(final SliderModel xSlider, final SliderModel ySlider) {
    this.xSlider = xSlider;
    this.ySlider = ySlider;
  }

  // mode 0 restores the initial range, 1 zooms in, 2 zooms out
  public final void adjustViewport(final SpringModel model, final int mode) {

    // Mode 0 skips the scan and returns to the home range, still animated through setRange.
    if (mode == 0) {
      this.setRange(initialXMin, initialXMax, initialYMin, initialYMax);
      xSlider.setRange(this, initialXMin, initialXMax);
      ySlider.setRange(this, initialYMin, initialYMax);
      return;
    }

    int filteredCount = 0;
    int filteredSelectedCount = 0;

    // Both bounds start from reset so the first qualifying point sets them. A single point leaves
    // zero width, which the centered calls below handle.
    final Viewport filteredBounds = new Viewport();
    final Viewport filteredSelectedBounds = new Viewport();

    filteredBounds.reset();
    filteredSelectedBounds.reset();

    // Points failing the filter are ignored for both bounds, so the selected bounds cover only
    // points that are both filtered in and selected.
    for (int i=0; i<model.size(); i++) {
      if (filter.isPassing(i)) {
        final float x = model.getX(i);
        final float y = model.getY(i);

        if (x > filteredBounds.getXMax()) {
          filteredBounds.setXMax(x);
        }
        if (x < filteredBounds.getXMin()) {
          filteredBounds.setXMin(x);
        }
        if (y > filteredBounds.getYMax()) {
          filteredBounds.setYMax(y);
        }
        if (y < filteredBounds.getYMin()) {
          filteredBounds.setYMin(y);
        }

        ++filteredCount;

        if (selection.isSelected(i)) {
          if (x > filteredSelectedBounds.getXMax()) {
            filteredSelectedBounds.setXMax(x);
          }
          if (x < filteredSelectedBounds.getXMin()) {
            filteredSelectedBounds.setXMin(x);
          }
          if (y > filteredSelectedBounds.getYMax()) {
            filteredSelectedBounds.setYMax(y);
          }
          if (y < filteredSelectedBounds.getYMin()) {
            filteredSelectedBounds.setYMin(y);
          }

          ++filteredSelectedCount;
        }

      }
    }

    // Fills in bounds left inverted when no point qualified. In mode 1 an empty selection takes
    // the home range, and a view inside the home range is not larger than that, so the step falls
    // through to halving. In mode 2 it becomes zero-size, which no view is smaller than, so the
    // filtered bounds are tried next.
    switch (mode) {
      case 1:
        if (filteredCount <= 0) {
          // filteredBounds steht nicht fest. das muss evtl. initialisiert werden.
          filteredBounds.set(initialXMin, initialXMax, initialYMin, initialYMax);
        }
        if (filteredSelectedCount <= 0) {
          filteredSelectedBounds.set(initialXMin, initialXMax, initialYMin, initialYMax);
        }
        break;

      case 2:
        if (filteredCount <= 0) {
          // filteredBounds steht nicht fest. das muss evtl. initialisiert werden.
          filteredBounds.set(0, 0, 0, 0);
        }

        if (filteredSelectedCount <= 0) {
          filteredSelectedBounds.set(0, 0, 0, 0);
        }
        break;
      default:
        if (filteredCount <= 0) {
          // filteredBounds steht nicht fest. das muss evtl. initialisiert werden.
          filteredBounds.set(initialXMin, initialXMax, initialYMin, initialYMax);
        }
        if (filteredSelectedCount <= 0) {
          filteredSelectedBounds.set(initialXMin, initialXMax, initialYMin, initialYMax);
        }
        break;
    }



    // With no point passing the filter, the range is left unchanged and the sliders are not
    // touched.
    if (filteredCount <= 0) {
      return;
    }

    final Viewport currentBounds = new Viewport(getXMin(), getXMax(), getYMin(), getYMax());
    Viewport viewport;

    try {
      // Mode 1 zooms to the first bounds the current view still strictly exceeds: all filtered
      // points first, then the selected ones, otherwise halving the view about its centre. A lone
      // point gives zero-size bounds, so the view is centred on it at half the current spans
      // instead. Example: view 0..8 and one point at 3 give x 1..5.
      switch (mode) {
        case 1:
          if (currentBounds.isLargerThan(filteredBounds)) {
            if (filteredCount <= 1) {
              viewport = filteredBounds.centered((getXMax()-getXMin())/2, (getYMax()-getYMin())/2);
            } else {
              viewport = filteredBounds.copy();
            }
          } else if (currentBounds.isLargerThan(filteredSelectedBounds)) {
            if (filteredSelectedCount <= 1) {
              viewport = filteredSelectedBounds.centered((getXMax()-getXMin())/2, (getYMax()-getYMin())/2);
            } else {
              viewport = filteredSelectedBounds.copy();
            }
          } else {
            viewport = currentBounds.expand(-50);
          }
          break;

        // Mode 2 zooms out to the first bounds the view is strictly smaller than: the selected
        // ones first, then all filtered points, otherwise back to the home range. A lone point
        // yields double the current spans around it.
        case 2:
          if (currentBounds.isSmallerThan(filteredSelectedBounds)) {
            if (filteredSelectedCount <= 1) {
              viewport = filteredSelectedBounds.centered((getXMax()-getXMin())*2, (getYMax()-getYMin())*2);
            } else {
              viewport = filteredSelectedBounds.copy();
            }
          } else if (currentBounds.isSmallerThan(filteredBounds)) {
            if (filteredCount <= 1) {
              viewport = filteredBounds.centered((getXMax()-getXMin())*2, (getYMax()-getYMin())*2);
            } else {
              viewport = filteredBounds.copy();
            }
          } else {
            viewport = new Viewport(this.initialXMin, this.initialXMax, this.initialYMin, this.initialYMax);
          }
          break;

        // Any other mode lands here, is reported, and the home range is used instead.
        default:
          throw new Exception("Errn...");
      }
    } catch (Exception e) {
      ErrorHandler.getInstance().handle(e);
      viewport = new Viewport(this.initialXMin, this.initialXMax, this.initialYMin, this.initialYMax);
    }
    // Squaring before clamping lets keepWithin replace a view that squaring made wider than the
    // home range with the home range itself.
    viewport.makeSquare();
    viewport.keepWithin(this.initialXMin, this.initialXMax, this.initialYMin, this.initialYMax);
    // setRange animates and notifies only when a bound differs, but the sliders are updated
    // regardless.
    setRange(viewport.getXMin(), viewport.getXMax(), viewport.getYMin(), viewport.getYMax());
    xSlider.setRange(this, viewport.getXMin(), viewport.getXMax());
    ySlider.setRange(this, viewport.getYMin(), viewport.getYMax());
  }

  @Override
  public final String toString() {
    return this.getClass().getName()+"[xMin="+initialXMin+",xMax="+initialXMax+",yMin="+initialYMin+",yMax="+initialYMax+"]";
  }
}
