/*
 * Reads, writes and watches bound values for the Swing components, which receive their properties,
 * selections and intervals as plain Objects. Each method checks the source against the
 * com.daltevex types first and then the com.daltevex.common ones, and uses the first branch that
 * matches. A source of any other type, null included, is ignored: get and bounds return null,
 * isSelected returns false, and set, setSelected, listen and listenToSelection do nothing. The two
 * listen methods send every change through the Swing event thread, so the components can redraw
 * themselves from the action they pass in.
 */
package com.daltevex.crossplatform.swing;

/**
 * Reads, writes and watches the values the Swing components are bound to: properties and single
 * selections, of the packages of either generation of the suite.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class Bindings {

    private Bindings() {
    }

    // A property gives its value, a single selection gives its selected element, and an interval
    // gives its start. A source that is both a property and a selection is read as a property,
    // because that branch comes first.
    static Object get(Object source) {
        if (source instanceof com.daltevex.properties.Property) {
            return ((com.daltevex.properties.Property) source).getValue();
        } else if (source instanceof com.daltevex.common.properties.Property) {
            return ((com.daltevex.common.properties.Property) source).getValue();
        } else if (source instanceof com.daltevex.selection.SingleSelection) {
            return ((com.daltevex.selection.SingleSelection) source).getSelected();
        } else if (source instanceof com.daltevex.common.selection.SingleSelection) {
            return ((com.daltevex.common.selection.SingleSelection) source).getSelected();
        } else if (source instanceof com.daltevex.interval.Interval) {
            return ((com.daltevex.interval.Interval) source).getStart();
        } else if (source instanceof com.daltevex.common.interval.Interval) {
            return ((com.daltevex.common.interval.Interval) source).getStart();
        }
        return null;
    }

    /**
     * The minimum and maximum of a bounded interval, or null for other sources.
     */
    static double[] bounds(Object source) {
        // Both bounds are widened to double, so the array always has two entries: the minimum
        // first and the maximum second.
        if (source instanceof com.daltevex.interval.BoundedInterval) {
            com.daltevex.interval.BoundedInterval interval = (com.daltevex.interval.BoundedInterval) source;
            return new double[]{interval.getMinimum(), interval.getMaximum()};
        } else if (source instanceof com.daltevex.common.interval.BoundedInterval) {
            com.daltevex.common.interval.BoundedInterval interval = (com.daltevex.common.interval.BoundedInterval) source;
            return new double[]{interval.getMinimum(), interval.getMaximum()};
        }
        return null;
    }

    // Only mutable sources are written. A read-only property, or an interval given a value that is
    // not a Number, is left as it was with no error. For example, an interval with start 2 and
    // extent 3 that is set to 5 ends with start 5 and extent 3.
    static void set(Object source, Object value) {
        if (source instanceof com.daltevex.properties.MutableProperty) {
            ((com.daltevex.properties.MutableProperty) source).setValue(value);
        } else if (source instanceof com.daltevex.common.properties.MutableProperty) {
            ((com.daltevex.common.properties.MutableProperty) source).setValue(value);
        } else if (source instanceof com.daltevex.selection.MutableSingleSelection) {
            ((com.daltevex.selection.MutableSingleSelection) source).setSelected(value);
        } else if (source instanceof com.daltevex.common.selection.MutableSingleSelection) {
            ((com.daltevex.common.selection.MutableSingleSelection) source).setSelected(value);
        } else if (source instanceof com.daltevex.interval.MutableInterval && value instanceof Number) {
            // An interval keeps its extent; the value moves its start.
            com.daltevex.interval.MutableInterval interval = (com.daltevex.interval.MutableInterval) source;
            interval.setValue(((Number) value).doubleValue(), interval.getExtent());
        } else if (source instanceof com.daltevex.common.interval.MutableInterval && value instanceof Number) {
            com.daltevex.common.interval.MutableInterval interval = (com.daltevex.common.interval.MutableInterval) source;
            // Same move for the common interval type: the number becomes the start, widened to
            // double, and the current extent is kept.
            interval.setValue(((Number) value).doubleValue(), interval.getExtent());
        }
    }

    /**
     * Runs the action on the Swing thread whenever the source's value changes.
     */
    static void listen(Object source, final Runnable action) {
        // When the change already comes on the event thread, for instance from the component's own
        // edit, the action runs at once. A change from any other thread is queued with
        // invokeLater, so Swing state is only touched on the event thread.
        final Runnable onSwing = new Runnable() {
            public void run() {
                if (javax.swing.SwingUtilities.isEventDispatchThread()) {
                    action.run();
                } else {
                    javax.swing.SwingUtilities.invokeLater(action);
                }
            }
        };
        // The event object is ignored; every change simply triggers the action. Only the first
        // matching type gets a listener, so the action runs once per change. The listener is never
        // removed, so it lives as long as the source.
        if (source instanceof com.daltevex.properties.Property) {
            ((com.daltevex.properties.Property) source).addPropertyListener(e -> onSwing.run());
        } else if (source instanceof com.daltevex.common.properties.Property) {
            ((com.daltevex.common.properties.Property) source).addPropertyListener(e -> onSwing.run());
        } else if (source instanceof com.daltevex.selection.SingleSelection) {
            ((com.daltevex.selection.SingleSelection) source).addSingleSelectionListener(e -> onSwing.run());
        } else if (source instanceof com.daltevex.common.selection.SingleSelection) {
            ((com.daltevex.common.selection.SingleSelection) source).addSingleSelectionListener(e -> onSwing.run());
        } else if (source instanceof com.daltevex.interval.Interval) {
            ((com.daltevex.interval.Interval) source).addIntervalListener(e -> onSwing.run());
        } else if (source instanceof com.daltevex.common.interval.Interval) {
            ((com.daltevex.common.interval.Interval) source).addIntervalListener(e -> onSwing.run());
        }
    }

    /**
     * Whether the element is in the (multiple) selection.
     */
    static boolean isSelected(Object selection, Object element) {
        // Asks a multiple selection whether the element is in it. A single selection is not of
        // this type, so for it the answer is false.
        if (selection instanceof com.daltevex.selection.Selection) {
            return ((com.daltevex.selection.Selection) selection).isSelected(element);
        } else if (selection instanceof com.daltevex.common.selection.Selection) {
            return ((com.daltevex.common.selection.Selection) selection).isSelected(element);
        }
        return false;
    }

    // The two packages name the write differently: setSelected in one and setSelectedState in the
    // other. Any other selection type is not changed.
    static void setSelected(Object selection, Object element, boolean selected) {
        if (selection instanceof com.daltevex.selection.MutableSelection) {
            ((com.daltevex.selection.MutableSelection) selection).setSelected(element, selected);
        } else if (selection instanceof com.daltevex.common.selection.MutableSelection) {
            ((com.daltevex.common.selection.MutableSelection) selection).setSelectedState(element, selected);
        }
    }

    /**
     * Runs the action on the Swing thread whenever the (multiple) selection changes.
     */
    static void listenToSelection(Object selection, final Runnable action) {
        // The same thread handling as in listen: the action runs at once on the event thread and
        // is queued from any other thread.
        final Runnable onSwing = () -> {
            if (javax.swing.SwingUtilities.isEventDispatchThread()) {
                action.run();
            } else {
                javax.swing.SwingUtilities.invokeLater(action);
            }
        };
        // Only multiple selections get a listener here. For a single selection, listen has to be
        // used instead.
        if (selection instanceof com.daltevex.selection.Selection) {
            ((com.daltevex.selection.Selection) selection).addSelectionListener(e -> onSwing.run());
        } else if (selection instanceof com.daltevex.common.selection.Selection) {
            ((com.daltevex.common.selection.Selection) selection).addSelectionListener(e -> onSwing.run());
        }
    }
}
