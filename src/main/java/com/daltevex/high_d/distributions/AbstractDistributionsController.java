/*
 * Turns mouse events on a distributions view into probing and into selection or filtering of bins.
 * setView moves one shared listener from the old view to the new one. Moves, enters and drags
 * probe the bin under the pointer, while presses and drags act on that bin according to the view's
 * interaction mode and the modifier keys. A view must be set before events arrive, since select
 * and probe read it directly.
 */
package com.daltevex.high_d.distributions;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.molap.subset.DistributionDimension;

import java.util.AbstractMap;

public class AbstractDistributionsController<Component, Color, Row, Column, Value, Bin> implements DistributionsController<Component, Color, Row, Column, Value, Bin> {

    private DistributionsView<Component, Color, Row, Column, Value, Bin> view;

    private final DefaultMouseListener mouseListener = new DefaultMouseListener();

    public void setView(DistributionsView<Component, Color, Row, Column, Value, Bin> view) {
        if (this.view != null) {
            this.view.removeMouseListener(mouseListener);
            this.view.removeMouseMotionListener(mouseListener);
        }

        this.view = view;

        if (view != null) {
            view.addMouseListener(mouseListener);
            view.addMouseMotionListener(mouseListener);
        }
    }

    /**
     * Only press, drag, enter and move events have an effect; a drag both probes and selects, with
     * continuous set.
     */
    public class DefaultMouseListener implements CPCanvas.MouseListener, CPCanvas.MouseMotionListener {

        public void mouseClicked(CPCanvas.MouseEvent event) {
        }

        public void mousePressed(CPCanvas.MouseEvent event) {
            select(event, false);
        }

        public void mouseReleased(CPCanvas.MouseEvent event) {
        }

        public void mouseEntered(CPCanvas.MouseEvent event) {
            probe(event, true);
        }

        public void mouseExited(CPCanvas.MouseEvent event) {
        }

        public void mouseDragged(CPCanvas.MouseEvent event) {
            probe(event, true);
            select(event, true);
        }

        public void mouseMoved(CPCanvas.MouseEvent event) {
            probe(event, true);
        }
    }

    public void select(CPCanvas.MouseEvent e, boolean continuous) {
        final DistributionDimension dimension = view.getClosestDistribution(e.getX(), e.getY());
        Bin bin = view.getClosestBin(e.getX(), e.getY());

        // Presses that land on no bin, or on a bin with zero active density, are ignored.
        if (bin != null) {

            boolean active = dimension.getActiveDensity(bin) > 0;

            if (active) {
                InteractionMode interactionMode = view.getInteractionMode().getValue();

                // Alt flips the mode for this press only. Selection or Toggle become Filter;
                // Filter becomes Selection if the dimension has a selection, otherwise Toggle. The
                // stored property is left unchanged.
                if (e.isAltKeyDown()) {
                    switch (interactionMode) {
                        case Selection:
                            interactionMode = InteractionMode.Filter;
                            break;
                        case Toggle:
                            interactionMode = InteractionMode.Filter;
                            break;
                        case Filter:
                            interactionMode = dimension.getSelection() != null ? InteractionMode.Selection : InteractionMode.Toggle;
                            break;
                    }
                }

                if (interactionMode == InteractionMode.Selection) {
                    if (dimension.getSelection() != null) {
                        // With the menu shortcut key, the bin's rows are added to the existing
                        // selection; without it, they replace the selection.
                        if (e.isMenuShortcutKeyDown()) {
                            dimension.getSelection().setSelected(dimension.getRows(bin), true);
                        } else {
                            dimension.getSelection().setSelectedElements(dimension.getRows(bin));
                        }
                    }
                } else {
                    // A plain press on the only exactly filtered bin clears the filter. A drag
                    // never clears it, so dragging across that bin keeps it.
                    if (!continuous && dimension.getFilterExact().isSelected(bin) && dimension.getFilterExact().getSelectedCount() == 1) {
                        dimension.filterAll();
                    } else if (interactionMode == InteractionMode.Filter && !e.isMenuShortcutKeyDown() || interactionMode == InteractionMode.Toggle && e.isMenuShortcutKeyDown()) {
                        dimension.filterExact(bin);
                    } else {
                        // No active exact filter means every bin currently passes.
                        final boolean allSelected = !dimension.getFilterExact().isActive();

                        if (allSelected) {
                            // In Filter mode, starting from all bins, this keeps every active bin
                            // except the pressed one, so the press removes that bin. In Toggle
                            // mode, the first press keeps only the pressed bin.
                            if (interactionMode == InteractionMode.Filter) {
                                dimension.getFilterExact().setSelectedElements(dimension.getActiveBins());
                                dimension.getFilterExact().setSelected(bin, false);
                            } else {
                                dimension.filterExact(bin);
                            }
                        } else {
                            // Once a filter exists, the press flips this bin's membership in it.
                            final boolean currentlySelected = dimension.getFilterExact().isSelected(bin);
                            dimension.getFilterExact().setSelected(bin, !currentlySelected);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets probing to the dimension and bin pair under the pointer, or clears probing when either
     * is missing; continuous is not read.
     */
    public void probe(CPCanvas.MouseEvent e, boolean continuous) {
        final DistributionDimension dimension = view.getClosestDistribution(e.getX(), e.getY());
        final Bin bin = view.getClosestBin(e.getX(), e.getY());
        if (dimension != null && bin != null) {
            view.getProbing().setSelected(new AbstractMap.SimpleImmutableEntry(dimension, bin));
        } else {
            view.getProbing().clearSelection();
        }
    }
}
