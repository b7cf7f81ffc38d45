/*
 * Scrollbar panel, measured along its height, whose thumb length is proportional to the model's
 * amount, with 11-pixel arrow zones at both ends. The constructor hooks repaint and layout
 * listeners to the property store, scroll model, selection model, selection view, filter and
 * component resizes, then computes the track and thumb and installs its look-and-feel delegate,
 * whose addon the static block contributes first. Thumb geometry is cached in fields and exposed
 * through getters.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.application.info.scope.v3.list.SelectableList;
import com.daltevex.application.info.scope.v3.scrollbar.plaf.ZoomScrollbarAddon;
import com.daltevex.application.info.scope.v3.scrollbar.plaf.ZoomScrollbarUI;
import com.daltevex.data.properties.PropertyStore;

import java.awt.Dimension;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Scrollbar whose thumb size reflects the model's amount.
 */
public class ZoomScrollbar extends ScrollbarBase {

  /**
   * Component height including both arrow zones; only updateTrackSize refreshes it.
   */
  private int trackLength; // length of track

  private final ScrollModel model;
  private int value; // model value
  private int range; // model range
  private int thumbStart; // start pixel of thumb
  /**
   * After updateThumb this holds the thumb's end pixel, start plus length, and getThumbLength
   * returns that value.
   */
  private int thumbLength; // end pixel of thumb
  private int minimum;
  private int maximum;
  private int amount;
  private final SelectableList dataset;

  private final PropertyStore dataModel;

  static {
    LookAndFeelAddons.contribute(new ZoomScrollbarAddon());
  }

  public ZoomScrollbar(final ScrollModel model, SelectableList dataset, PropertyStore dataModel) {
    this.model = model;
    this.dataset = dataset;
    this.dataModel = dataModel;

    observeData(dataModel);
    dataModel.addDataListener(new DataRepaintListener(this, dataModel));
    model.addChangeListener(new LayoutListener(this));

    dataset.getSelectionModel().addListener(new SelectionRepaintListener(this));
    dataset.getSelectionView().addListener(new ListRepaintListener(this));
    dataset.getFilter().addListener(new ItemRepaintListener(this));

    addComponentListener(new ResizeListener2(this));

    // A freshly built component has zero size, so this first pass works on an empty track.
    updateTrackSize();
    updateThumb();

    updateUI(); // set the look-and-feel UI class
  }

  @Override
  public String getUIClassID() {
    return "ZoomScrollbarUI";
  }

  @Override
  public void updateUI() {
    setUI((ZoomScrollbarUI)LookAndFeelAddons.getUI(this, ZoomScrollbarUI.class));
  }

  @Override
  public Dimension getMinimumSize() {
    // One arrow wide and two arrows tall.
    return new Dimension(11, 11 + 11);
  }

  protected void updateThumb() {
    value = model.getValue();
    amount = model.getAmount();
    minimum = model.getMinimum();
    maximum = model.getMaximum();
    range = maximum - minimum;

    // keep range and amount at least 1 and amount within range
    if (range < 1) {
      range = 1;
    }
    if (amount > range) {
      amount = range;
    }
    if (amount < 1) {
      amount = 1;
    }

    int trackLengthWithoutArrows = trackLength - (11 + 11); // remove arrows

    // A range of at least 1 keeps these divisions defined. E.g. a height of 222 leaves 200; min 0,
    // max 100, value 25 and amount 10 give a start of 200*25/100+11 = 61 and an end of 61+20 = 81.
    thumbStart = trackLengthWithoutArrows * (value - minimum) / range + 11;
    thumbLength = trackLengthWithoutArrows * amount / range;
    if (thumbLength < 1) {
      thumbLength = 1;
    }
    thumbLength += thumbStart;
  }

  protected void updateTrackSize() {
    trackLength = (getSize()).height;
  }

  final void observeData(PropertyStore dataSource) {
  }

  public ScrollModel getModel() {
    return model;
  }

  public SelectableList getDataset() {
    return dataset;
  }

  public PropertyStore getDataModel() {
    return dataModel;
  }

  public int getThumbStart() {
    return thumbStart;
  }

  public int getThumbLength() {
    return thumbLength;
  }
}
