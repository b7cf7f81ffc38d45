/*
 * Turns mouse input on a range slider view into changes to its range model. A press picks the part
 * that was hit: the minimum handle, the maximum handle or the thumb between them. A press
 * elsewhere pages the whole range by one current extent toward the click, and a double click
 * resets the model. Drags convert the pointer's movement since the saved position into a value
 * delta and move the grabbed part, clamped to the scale and extent limits. The press and drag
 * listeners share the saved position and the grabbed rectangle, so a drag acts only after a press
 * that hit a part and before the release.
 */
package com.daltevex.slider.range;

import com.daltevex.slider.SliderController;
import com.daltevex.slider.swing.JRangeSlider;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class SimpleRangeSliderController implements SliderController {

	/**
	 * Pointer position from the press or from the last drag that changed the model; each drag
	 * measures its movement from here.
	 */
	private int savedX, savedY;

	/**
	 * Uses an acceleration factor of 1.0 and moves only the grabbed end when a handle is dragged.
	 */
	public SimpleRangeSliderController(final JRangeSlider sliderView) {
		this(sliderView, 1.0, false);
	}

	/**
	 * Acceleration 1.0, but the caller chooses whether a handle drag also moves the opposite end.
	 */
	public SimpleRangeSliderController(final JRangeSlider sliderView, final boolean symetric) {
		this(sliderView, 1.0, symetric);
	}

	/**
	 * The acceleration factor multiplies the pixel-to-value ratio, so 2.0 moves the range twice as
	 * far per pixel. With symetric set, a handle drag moves the other end by the same amount in
	 * the opposite direction, growing or shrinking the range around its centre.
	 */
	public SimpleRangeSliderController(final JRangeSlider sliderView, final double accelerationFactor, final boolean symetric) {
		sliderView.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a double or higher click resets; the anonymous listener itself is passed to
				// the model as the event source.
				if (e.getClickCount() > 1) {
					RangeSliderModel sliderModel = sliderView.getRangeSliderModel();
					sliderModel.reset(this);
				}
			}

			@Override
			public void mousePressed(MouseEvent e) {
				sliderView.getComponent().requestFocus();

				savedX = e.getX();
				savedY = e.getY();

				int x = e.getX();
				int y = e.getY();

				// Handles are tested before the thumb, so where a handle's bounds overlap the
				// thumb the handle wins. A press that hits nothing leaves selectedRectangle unset,
				// which is null after a release, so a following drag does nothing.
				if (sliderView.getMinBounds().contains(x, y)) {
					selectedRectangle = sliderView.getMinBounds();
				} else if (sliderView.getMaxBounds().contains(x, y)) {
					selectedRectangle = sliderView.getMaxBounds();
				} else if (sliderView.getThumbBounds().contains(x, y)) {
					selectedRectangle = sliderView.getThumbBounds();
				} else {
					// Paging shifts the range by its own current extent, keeping its width, toward
					// the side of the click relative to the minimum handle, then clamps it to the
					// scale end. For scale 0..100 and range 20..40, a click before the minimum
					// handle gives 0..20. A second click computes -20..0, is clamped back to
					// 0..20, and setValues sees no change.
					RangeSliderModel model = sliderView.getRangeSliderModel();

					// Orientation 1 is vertical
					if (sliderView.getOrientation() == 1) {
						if (!model.isInvertedScale()) {
							// On a vertical slider a point below the minimum handle's top edge
							// counts as the decreasing side; the horizontal branch uses points
							// left of the handle.
							if (y > sliderView.getMinBounds().y) {
								double translatedMin = model.getCurrentMinimum() - model.getCurrentExtent();
								double translatedMax = model.getCurrentMaximum() - model.getCurrentExtent();

								if (translatedMin < model.getMinimum()) {
									translatedMin = model.getMinimum();
									translatedMax = model.getMinimum() + model.getCurrentExtent();
								}

								setValues(model, translatedMin, translatedMax);
							} else {
								double translatedMin = model.getCurrentMinimum() + model.getCurrentExtent();
								double translatedMax = model.getCurrentMaximum() + model.getCurrentExtent();

								if (translatedMax > model.getMaximum()) {
									translatedMin = model.getMaximum() - model.getCurrentExtent();
									translatedMax = model.getMaximum();
								}

								setValues(model, translatedMin, translatedMax);
							}
						} else {
							// With an inverted scale (minimum above maximum) values run the other
							// way, so the same screen side adds the extent and the clamps test
							// against the mirrored bounds.
							if (y > sliderView.getMinBounds().y) {
								double translatedMin = model.getCurrentMinimum() + model.getCurrentExtent();
								double translatedMax = model.getCurrentMaximum() + model.getCurrentExtent();

								if (translatedMin > model.getMinimum()) {
									translatedMin = model.getMinimum();
									translatedMax = model.getMinimum() - model.getCurrentExtent();
								}

								setValues(model, translatedMin, translatedMax);
							} else {
								double translatedMin = model.getCurrentMinimum() - model.getCurrentExtent();
								double translatedMax = model.getCurrentMaximum() - model.getCurrentExtent();

								if (translatedMax < model.getMaximum()) {
									translatedMin = model.getMaximum() + model.getCurrentExtent();
									translatedMax = model.getMaximum();
								}

								setValues(model, translatedMin, translatedMax);
							}
						}
					} else {
						if (!model.isInvertedScale()) {
							if (x < sliderView.getMinBounds().x) {
								double translatedMin = model.getCurrentMinimum() - model.getCurrentExtent();
								double translatedMax = model.getCurrentMaximum() - model.getCurrentExtent();

								if (translatedMin < model.getMinimum()) {
									translatedMin = model.getMinimum();
									translatedMax = model.getMinimum() + model.getCurrentExtent();
								}

								setValues(model, translatedMin, translatedMax);
							} else {
								double translatedMin = model.getCurrentMinimum() + model.getCurrentExtent();
								double translatedMax = model.getCurrentMaximum() + model.getCurrentExtent();

								if (translatedMax > model.getMaximum()) {
									translatedMin = model.getMaximum() - model.getCurrentExtent();
									translatedMax = model.getMaximum();
								}

								setValues(model, translatedMin, translatedMax);
							}
						} else {
							if (x < sliderView.getMinBounds().x) {
								double translatedMin = model.getCurrentMinimum() + model.getCurrentExtent();
								double translatedMax = model.getCurrentMaximum() + model.getCurrentExtent();

								if (translatedMin > model.getMinimum()) {
									translatedMin = model.getMinimum();
									translatedMax = model.getMinimum() - model.getCurrentExtent();
								}

								setValues(model, translatedMin, translatedMax);
							} else {
								double translatedMin = model.getCurrentMinimum() - model.getCurrentExtent();
								double translatedMax = model.getCurrentMaximum() - model.getCurrentExtent();

								if (translatedMax < model.getMaximum()) {
									translatedMin = model.getMaximum() + model.getCurrentExtent();
									translatedMax = model.getMaximum();
								}

								setValues(model, translatedMin, translatedMax);
							}
						}
					}
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				// Ends the drag; later motion without a new press on a part is ignored.
				selectedRectangle = null;
			}
		});

		sliderView.addMouseMotionListener(
				new MouseMotionAdapter() {

					@Override
					public void mouseDragged(MouseEvent e) {
						if (selectedRectangle != null) {
							int deltaMouse = 0;

							boolean changed = false;

							// Orientation 1 is vertical
							if (sliderView.getOrientation() == 1) {
								// Screen y grows downward, so saved minus current makes an upward
								// drag positive, matching a rightward drag on a horizontal slider.
								deltaMouse = savedY - e.getY();
							} else {
								deltaMouse = e.getX() - savedX;
							}

							RangeSliderModel sliderModel = sliderView.getRangeSliderModel();

							// On an inverted scale values fall along the axis, so the sign is
							// flipped to keep value movement in the pointer's direction.
							if (sliderModel.isInvertedScale()) {
								deltaMouse = -deltaMouse;
							}

							double ratio = 0;
							// A zero screen range would divide by zero; the ratio then stays 0 and
							// nothing moves.
							if (sliderView.getScreenRange() > 0) {
								ratio = deltaMouse / (double) sliderView.getScreenRange() * accelerationFactor;
							}

							// The delta is a share of the model's whole extent. With a 200-pixel
							// screen range, an extent of 100 and acceleration 1.0, a 20-pixel drag
							// gives ratio 0.1 and delta 10.
							double delta = sliderModel.getExtent() * ratio;

							// Compared by identity, so this relies on the view returning the same
							// Rectangle instance from each getter call as it did at press time.
							if (selectedRectangle == sliderView.getThumbBounds()) {
								double translatedMin = sliderModel.getCurrentMinimum() + delta;
								double translatedMax = sliderModel.getCurrentMaximum() + delta;

								// A range that already spans the whole scale has nowhere to slide,
								// so the thumb drag stops here.
								if (sliderModel.getCurrentMinimum() == sliderModel.getMinimum() &&
										sliderModel.getCurrentMaximum() == sliderModel.getMaximum()) {
									return;
								}

								// Sanity checks
								if (!sliderModel.isInvertedScale()) {
									// The thumb keeps its width: each clamp pins one end to a
									// limit and puts the other end one current extent away, first
									// against the scale ends, then against the lower and upper
									// value bounds. With scale 0..100, range 80..95 and delta 10,
									// the raw 90..105 becomes 85..100.
									if (translatedMin < sliderModel.getMinimum()) {
										translatedMin = sliderModel.getMinimum();
										translatedMax = sliderModel.getMinimum() + sliderModel.getCurrentExtent();
									} else if (translatedMax > sliderModel.getMaximum()) {
										translatedMin = sliderModel.getMaximum() - sliderModel.getCurrentExtent();
										translatedMax = sliderModel.getMaximum();
									}

									if (translatedMin < sliderModel.getLowerMinimumValue()) {
										translatedMin = sliderModel.getLowerMinimumValue();
										translatedMax = sliderModel.getLowerMinimumValue() + sliderModel.getCurrentExtent();
									}
									if (translatedMin > sliderModel.getLowerMaximumValue()) {
										translatedMin = sliderModel.getLowerMaximumValue();
										translatedMax = sliderModel.getLowerMaximumValue() + sliderModel.getCurrentExtent();
									}
									if (translatedMax < sliderModel.getUpperMinimumValue()) {
										translatedMin = sliderModel.getUpperMinimumValue() - sliderModel.getCurrentExtent();
										translatedMax = sliderModel.getUpperMinimumValue();
									}
									if (translatedMax > sliderModel.getUpperMaximumValue()) {
										translatedMin = sliderModel.getUpperMaximumValue() - sliderModel.getCurrentExtent();
										translatedMax = sliderModel.getUpperMaximumValue();
									}
								} else {
									// On an inverted scale only the mirrored scale ends are
									// checked.
									if (translatedMin > sliderModel.getMinimum()) {
										translatedMin = sliderModel.getMinimum();
										translatedMax = sliderModel.getMinimum() - sliderModel.getCurrentExtent();
									} else if (translatedMax < sliderModel.getMaximum()) {
										translatedMin = sliderModel.getMaximum() + sliderModel.getCurrentExtent();
										translatedMax = sliderModel.getMaximum();
									}
								}

								changed = setValues(sliderModel, translatedMin, translatedMax);
							} else if (selectedRectangle == sliderView.getMinBounds()) {
								// The minimum moves by the delta and the maximum by the opposite
								// amount; the latter is used only in symetric mode.
								double translatedMin = sliderModel.getCurrentMinimum() + delta;
								double translatedMax = sliderModel.getCurrentMaximum() - delta;

								if (!sliderModel.isInvertedScale()) {
									if (translatedMin < sliderModel.getMinimum())
										translatedMin = sliderModel.getMinimum();
									if (translatedMax > sliderModel.getMaximum())
										translatedMax = sliderModel.getMaximum();
									if (translatedMin < sliderModel.getLowerMinimumValue()) {
										translatedMin = sliderModel.getLowerMinimumValue();
										translatedMax = sliderModel.getLowerMinimumValue() + sliderModel.getCurrentExtent();
									}
									if (translatedMin > sliderModel.getLowerMaximumValue()) {
										translatedMin = sliderModel.getLowerMaximumValue();
										translatedMax = sliderModel.getLowerMaximumValue() + sliderModel.getCurrentExtent();
									}
									if (translatedMax < sliderModel.getUpperMinimumValue()) {
										translatedMin = sliderModel.getUpperMinimumValue() - sliderModel.getCurrentExtent();
										translatedMax = sliderModel.getUpperMinimumValue();
									}
									if (translatedMax > sliderModel.getUpperMaximumValue()) {
										translatedMin = sliderModel.getUpperMaximumValue() - sliderModel.getCurrentExtent();
										translatedMax = sliderModel.getUpperMaximumValue();
									}
									// The new minimum may not pass the current maximum, and its
									// distance to the current maximum is held between the minimum
									// and maximum extent; these checks use the current maximum,
									// not translatedMax.
									if (translatedMin > sliderModel.getCurrentMaximum())
										translatedMin = sliderModel.getCurrentMaximum();
									if (sliderModel.getCurrentMaximum() - translatedMin > sliderModel.getMaximumExtent())
										translatedMin = sliderModel.getCurrentMaximum() - sliderModel.getMaximumExtent();
									if (sliderModel.getCurrentMaximum() - translatedMin < sliderModel.getMinimumExtent())
										translatedMin = sliderModel.getCurrentMaximum() - sliderModel.getMinimumExtent();
								} else {
									if (translatedMin > sliderModel.getMinimum())
										translatedMin = sliderModel.getMinimum();
									if (translatedMax < sliderModel.getMaximum())
										translatedMax = sliderModel.getMaximum();
									if (translatedMin < sliderModel.getCurrentMaximum())
										translatedMin = sliderModel.getCurrentMaximum();
									if (translatedMin - sliderModel.getCurrentMaximum() > sliderModel.getMaximumExtent())
										translatedMin = sliderModel.getCurrentMaximum() + sliderModel.getMaximumExtent();
									if (translatedMin - sliderModel.getCurrentMaximum() < sliderModel.getMinimumExtent())
										translatedMin = sliderModel.getCurrentMaximum() + sliderModel.getMinimumExtent();
								}

								// Without symetric only the minimum moves and the computed maximum
								// is dropped.
								if (!symetric) {
									changed = setValues(sliderModel, translatedMin, sliderModel.getCurrentMaximum());
								} else {
									changed = setValues(sliderModel, translatedMin, translatedMax);
								}
							} else if (selectedRectangle == sliderView.getMaxBounds()) {
								// Mirror of the minimum handle: the maximum moves by the delta,
								// the extent checks are measured from the current minimum, and
								// only symetric mode also moves the minimum.
								double translatedMin = sliderModel.getCurrentMinimum() - delta;
								double translatedMax = sliderModel.getCurrentMaximum() + delta;

								if (!sliderModel.isInvertedScale()) {
									if (translatedMin < sliderModel.getMinimum())
										translatedMin = sliderModel.getMinimum();
									if (translatedMax > sliderModel.getMaximum())
										translatedMax = sliderModel.getMaximum();
									if (translatedMax < sliderModel.getCurrentMinimum())
										translatedMax = sliderModel.getCurrentMinimum();
									if (translatedMax - sliderModel.getCurrentMinimum() > sliderModel.getMaximumExtent())
										translatedMax = sliderModel.getCurrentMinimum() + sliderModel.getMaximumExtent();
									if (translatedMax - sliderModel.getCurrentMinimum() < sliderModel.getMinimumExtent())
										translatedMax = sliderModel.getCurrentMinimum() + sliderModel.getMinimumExtent();
								} else {
									if (translatedMin > sliderModel.getMinimum())
										translatedMin = sliderModel.getMinimum();
									if (translatedMax < sliderModel.getMaximum())
										translatedMax = sliderModel.getMaximum();
									if (translatedMax > sliderModel.getCurrentMinimum())
										translatedMax = sliderModel.getCurrentMinimum();
									if (sliderModel.getCurrentMinimum() - translatedMax > sliderModel.getMaximumExtent())
										translatedMax = sliderModel.getCurrentMinimum() - sliderModel.getMaximumExtent();
									if (sliderModel.getCurrentMinimum() - translatedMax < sliderModel.getMinimumExtent())
										translatedMax = sliderModel.getCurrentMinimum() - sliderModel.getMinimumExtent();
								}

								if (!symetric) {
									changed = setValues(sliderModel, sliderModel.getCurrentMinimum(), translatedMax);
								} else {
									changed = setValues(sliderModel, translatedMin, translatedMax);
								}
							}

							// The saved point advances only when setValues reports a change, so
							// pointer movement that produced no new values keeps adding up from
							// the old point.
							if (changed) {
								savedX = e.getX();
								savedY = e.getY();
							}
						}
					}
				});
	}

	/**
	 * Returns false only when the requested pair equals the current values. Otherwise it returns
	 * true, and writes to the model, with this controller as the source, only when the absolute
	 * span is at least the model's minimum extent.
	 */
	private boolean setValues(RangeSliderModel model, double translatedMin, double translatedMax) {
		if (model.getCurrentMinimum() == translatedMin && model.getCurrentMaximum() == translatedMax) {
			return false;
		}

		if (Math.abs(translatedMax - translatedMin) >= model.getMinimumExtent()) {
			model.setValues(this, translatedMin, translatedMax);
		}

		return true;
	}

	/**
	 * The part grabbed by the last press, kept until release; drags compare it by identity with
	 * the view's bounds to choose thumb, minimum or maximum handling.
	 */
	private Rectangle selectedRectangle;
}
