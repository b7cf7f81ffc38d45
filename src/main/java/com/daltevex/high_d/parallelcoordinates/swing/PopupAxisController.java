/*
 * Shows floating value labels over one axis of a parallel coordinates view, placed in the window's
 * top layered pane: two range labels beside the ends of the axis slider while the mouse is over
 * the axis, one label for the probed row and one for the single selected row. Model, drag and
 * mouse listeners hide a label and restart a one-shot 400 ms timer, so the label reappears only
 * once changes pause. Each timer calls a show method, which creates its label on first use and
 * then calls the matching update method to set text, size, position and visibility. Update methods
 * do nothing for a label not yet created, and interval changes reposition the range labels at
 * once, without waiting for a timer.
 */
package com.daltevex.high_d.parallelcoordinates.swing;

import com.daltevex.interval.BoundedInterval;
import com.daltevex.interval.BoundedIntervalEvent;
import com.daltevex.interval.BoundedIntervalListener;
import com.daltevex.interval.IntervalEvent;
import com.daltevex.interval.IntervalListener;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.helper.SwingHelper;
import com.daltevex.high_d.axis.AlphaJLabel;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.AxisView;
import com.daltevex.high_d.axis.swing.SwingAxisView;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.Format;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.Timer;

public class PopupAxisController<Row, C> extends AxisController<Row, C> {

    /**
     * Higher layer numbers paint above lower ones in a JLayeredPane, so the probing label covers
     * the selection label, which covers the range labels, where they overlap.
     */
    private int PROBING_LAYER = JLayeredPane.POPUP_LAYER;
    private int SELECTION_LAYER = JLayeredPane.POPUP_LAYER.intValue() - 1;
    private int RANGE_LAYER = JLayeredPane.POPUP_LAYER.intValue() - 2;

    /**
     * All four labels stay null until their show method first runs; after that they are only
     * moved, retexted and hidden, never removed.
     */
    private JLabel bubbleRangeMax;
    private JLabel bubbleRangeMin;
    private JLabel bubbleProbing;
    private JLabel bubbleSelection;

    /**
     * Gives only the first text of the range labels; updateSliderValues at once replaces it with
     * the model's floor and ceiling formatting.
     */
    private final Format format = NumberFormat.getInstance();

    /**
     * Each timer fires once, 400 ms after its last start or restart; restart resets the delay, so
     * a burst of events yields a single show call after the burst ends.
     */
    private final Timer tooltipTimer;
    private final Timer probingTimer;
    private final Timer selectionTimer;

    public PopupAxisController(SwingAxisView axisView,
                               JButton draggable,
                               ParallelCoordinatesView parallelCoordinatesView) {
        super(axisView, draggable, parallelCoordinatesView);


        parallelCoordinatesView.getShowProbedValues().setValue(Boolean.FALSE);

        // Started on mouse entry and stopped on exit, so moving across the axis in under 400 ms
        // shows no range labels.
        tooltipTimer = new Timer(400, new ActionListener() {
          public void actionPerformed(final ActionEvent e) {
            showSliderValues();
          }
        });
        tooltipTimer.setRepeats(false);
        tooltipTimer.setCoalesce(true);

        probingTimer = new Timer(400, new ActionListener() {
          public void actionPerformed(final ActionEvent e) {
            showProbeValue();
          }
        });
        probingTimer.setRepeats(false);
        probingTimer.setCoalesce(true);

        selectionTimer = new Timer(400, new ActionListener() {
          public void actionPerformed(final ActionEvent e) {
            showSelectionValue();
          }
        });
        selectionTimer.setRepeats(false);
        selectionTimer.setCoalesce(true);

        // Changes are ignored while the view is disabled, so a label already shown then keeps its
        // old text and position.
        getView().getModel().getProbing().addSingleSelectionListener(new SingleSelectionListener<Row>() {
          public void selectionChanged(final SingleSelectionEvent<Row> event) {
            if (getView().isEnabled()) {
              if (bubbleProbing != null) {
                bubbleProbing.setVisible(false);
              }
              probingTimer.restart();
            }
          }
        });

        getView().getModel().getSelection().addSelectionListener(new SelectionListener<Row>() {
          public void selectionChanged(final SelectionEvent<Row> event) {
            if (getView().isEnabled()) {
              if (bubbleSelection != null) {
                bubbleSelection.setVisible(false);
              }
              selectionTimer.restart();
            }
          }
        });

        // Each callback ignores its axis argument, so dragging any axis of the view hides this
        // axis's selection label and shows it again 400 ms after the last drag event.
        parallelCoordinatesView.addDragListener(new ParallelCoordinatesView.DragListener() {
          public void startDragging(final AxisView axisView) {
            if (getView().isEnabled()) {
              if (bubbleSelection != null) {
                bubbleSelection.setVisible(false);
              }
              selectionTimer.restart();
            }
          }

          public void stopDragging(final AxisView axisView) {
            if (getView().isEnabled()) {
              if (bubbleSelection != null) {
                bubbleSelection.setVisible(false);
              }
            selectionTimer.restart();
            }
          }

          public void dragAxisTo(final AxisView axisView, final int shift) {
            if (getView().isEnabled()) {
            if (bubbleSelection != null) {
              bubbleSelection.setVisible(false);
            }
            selectionTimer.restart();
            }
          }
        });

        // Both interval and bounds changes of the scaled interval reposition the range labels
        // directly; the labels themselves are read from the unscaled interval in
        // updateSliderValues.
        getView().getModel().getScaledInterval().addBoundedIntervalListener(new BoundedIntervalListener() {
          public void boundedIntervalChanged(final BoundedIntervalEvent event) {
            updateSliderValues();
          }
        });

        getView().getModel().getScaledInterval().addIntervalListener(new IntervalListener() {
          public void intervalChanged(final IntervalEvent event) {
            updateSliderValues();
          }
        });

        getView().addMouseListener(new MouseListener() {
          public void mouseClicked(final MouseEvent e) {
          }

          public void mousePressed(final MouseEvent e) {
          }

          public void mouseReleased(final MouseEvent e)
          {
          }

          public void mouseEntered(final MouseEvent e) {
            if (getView().isEnabled()) {
              tooltipTimer.start();
            }
          }

          // Only the range labels are hidden on exit; probing and selection labels follow their
          // own events.
          public void mouseExited(final MouseEvent e) {
          if (getView().isEnabled()) {
            tooltipTimer.stop();

            if (bubbleRangeMin != null) {
              bubbleRangeMin.setVisible(false);
            }

            if (bubbleRangeMax != null) {
              bubbleRangeMax.setVisible(false);
            }
            }
          }
        });
    }

    /**
     * Adding at index 0 puts each new label in front of others in the same layer.
     */
    private void showSliderValues() {
        final BoundedInterval sliderModel = getView().getModel().getInterval();

        final JLayeredPane layeredPane = SwingHelper.getTopLayeredPane(getView());

        if (bubbleRangeMax == null) {
            bubbleRangeMax = new AlphaJLabel(format.format(sliderModel.getEnd()));
          bubbleRangeMax.setBackground(Color.gray);
          layeredPane.add(bubbleRangeMax, RANGE_LAYER, 0);
        }

        if (bubbleRangeMin == null) {
            bubbleRangeMin = new AlphaJLabel(format.format(sliderModel.getStart()));
          bubbleRangeMin.setBackground(Color.gray);
          layeredPane.add(bubbleRangeMin, RANGE_LAYER, 0);
        }

        // Sets the real text and position right after creation, since the labels were built with
        // zero location and size.
        updateSliderValues();
    }

    private void updateSliderValues() {
      // getLocationOnScreen throws IllegalComponentStateException for a component that is not
      // showing, so nothing is moved then.
      if (getView().isShowing()) {
            final Point scrnLoc = getView().getLocationOnScreen();
        final Rectangle minRectangle = getView().getMinBounds();
        final Rectangle maxRectangle = getView().getMaxBounds();
        final BoundedInterval sliderModel = getView().getModel().getInterval();

        if (bubbleRangeMax != null) {
            final double value = sliderModel.getEnd();
          bubbleRangeMax.setText(getView().getModel().getFormattedCeilValue(value));
            final Dimension size = bubbleRangeMax.getPreferredSize();
            // The label's top-left corner sits just right of the axis, level with the top of the
            // max bounds; the screen point is turned into coordinates of the label's parent.
            final Point p = SwingHelper.convertScreenLocationToParent(bubbleRangeMax.getParent(), scrnLoc.x + getView().getWidth(), scrnLoc.y + maxRectangle.y);
            // Shown only while the upper end has been moved below the maximum; at the maximum the
            // label is hidden.
            bubbleRangeMax.setVisible(sliderModel.getEnd() != sliderModel.getMaximum());
            bubbleRangeMax.setLocation(p);
            bubbleRangeMax.setSize(size);
        }

        if (bubbleRangeMin != null) {
            final double value = sliderModel.getStart();
          bubbleRangeMin.setText(getView().getModel().getFormattedFloorValue(value));
            // Taken after setText so the size fits the new text.
            final Dimension size = bubbleRangeMin.getPreferredSize();
            // Bottom-aligns the label with the min bounds: with min bounds at y 300, height 20 and
            // a label 14 high, its top lands at 306 and its bottom at 320.
            final Point p = SwingHelper.convertScreenLocationToParent(bubbleRangeMin.getParent(), scrnLoc.x + getView().getWidth(), scrnLoc.y + minRectangle.y + minRectangle.height - size.height);
            // Shown only while the lower end sits above the minimum.
            bubbleRangeMin.setVisible(sliderModel.getStart() != sliderModel.getMinimum());
            bubbleRangeMin.setLocation(p);
            bubbleRangeMin.setSize(size);
        }
        }
    }

    private void showProbeValue() {
        final AxisModel<Row, C> axisModel = getView().getModel();
        // No label is shown while this axis's group is collapsed, the view is hidden, or probing
        // is disabled or inactive; any label already shown is hidden instead.
        if (!getParallelCoordinatesView().getModel().getAxisHierarchy().getAxisGroup(axisModel).isCollapsed() &&
          format != null && getView().isShowing() && axisModel.getProbing().isEnabled() && axisModel.getProbing().isActive()) {
            if (bubbleProbing == null) {
                bubbleProbing = new AlphaJLabel("");
                bubbleProbing.setBackground(Color.black);
                final JLayeredPane layeredPane = SwingHelper.getTopLayeredPane(getView());
                layeredPane.add(bubbleProbing, PROBING_LAYER, 0);
            }
        updateProbeValue();
     } else if (bubbleProbing != null) {
        bubbleProbing.setVisible(false);
     }
   }


    private void showSelectionValue() {
        final AxisModel<Row, C> axisModel = getView().getModel();
        if (!getParallelCoordinatesView().getModel().getAxisHierarchy().getAxisGroup(axisModel).isCollapsed() &&
          format != null && getView().isShowing() && getView().getModel().getProbing().isEnabled() && getView().getModel().getSelection().getSelectedCount() == 1) {
            if (bubbleSelection == null) {
                bubbleSelection = new AlphaJLabel("");
                bubbleSelection.setBackground(Color.black);
                final JLayeredPane layeredPane = SwingHelper.getTopLayeredPane(getView());
                layeredPane.add(bubbleSelection, SELECTION_LAYER, 0);
            }
        updateSelectionValue();
     } else if (bubbleSelection != null) {
        bubbleSelection.setVisible(false);
     }
   }

    private void updateProbeValue() {
        // Rechecks the show conditions except the collapsed group, since each update runs after a
        // 400 ms delay.
        if (bubbleProbing != null && format != null && getView().isShowing() && getView().getModel().getProbing().isEnabled() && getView().getModel().getProbing().isActive()) {
            final Row row = getView().getModel().getProbing().getSelected();
            // A row with no value on this axis gets no label.
            if (getView().getModel().getValue(row) != null) {
                bubbleProbing.setText(getView().getModel().getFormattedValue(row));
                bubbleProbing.setForeground(Color.orange);

                bubbleProbing.setSize(bubbleProbing.getPreferredSize());

                final Point scrnLoc = getView().getLocationOnScreen();

                // The label is drawn only while the view's tooltip option holds true; otherwise it
                // is hidden.
                if (getView() != null && (Boolean) getParallelCoordinatesView().getTooltip().getValue()) {
                    Integer y = getView().getLocation(row);
                    // A row with no location on the axis hides the label.
                    bubbleProbing.setVisible(y != null);
                    if (y != null) {
                        // Keeps the label inside the axis: for a view 200 high and a row at y 150,
                        // a label 14 high moves to y 128 and ends 8 px above the row; a row at y
                        // 40 puts it 16 px below, at 56.
                        if (y > getView().getHeight()/2) {
                          y = y - (8 + bubbleProbing.getPreferredSize().height);
                        } else {
                          y = y + 16;
                        }
                        // The label's left edge is at the horizontal centre of the axis.
                        final Point p = SwingHelper.convertScreenLocationToParent(bubbleProbing.getParent(), scrnLoc.x + getView().getWidth()/2, scrnLoc.y + y);
                        bubbleProbing.setLocation(p);
                    }
                } else {
                    bubbleProbing.setVisible(false);
                }
            } else {
                bubbleProbing.setVisible(false);
            }
        }
    }

    private void updateSelectionValue() {
        if (bubbleSelection != null && format != null && getView().isShowing() && getView().getModel().getProbing().isEnabled() && getView().getModel().getSelection().getSelectedCount() == 1) {
            // The guard above ensures exactly one selected row, so next() returns it.
            final Row row = getView().getModel().getSelection().getSelectedSet().iterator().next();
            if (getView().getModel().getValue(row) != null) {
                bubbleSelection.setText(getView().getModel().getFormattedValue(row));
                // Red text sets it apart from the orange probing label.
                bubbleSelection.setForeground(Color.red);

                bubbleSelection.setSize(bubbleSelection.getPreferredSize());

                final Point scrnLoc = getView().getLocationOnScreen();

                if (getView() != null && (Boolean) getParallelCoordinatesView().getTooltip().getValue()) {
                    Integer y = getView().getLocation(row);
                    bubbleSelection.setVisible(y != null);
                    if (y != null) {
                        if (y > getView().getHeight()/2) {
                          y = y - (8 + bubbleSelection.getPreferredSize().height);
                        } else {
                          y = y + 16;
                        }
                        final Point p = SwingHelper.convertScreenLocationToParent(bubbleSelection.getParent(), scrnLoc.x + getView().getWidth()/2, scrnLoc.y + y);
                        bubbleSelection.setLocation(p);
                    }
                } else {
                    bubbleSelection.setVisible(false);
                }
            } else {
                bubbleSelection.setVisible(false);
            }
        }
    }
}
