package com.daltevex.crossplatform.swing;

/**
 * Reads, writes and watches the values the Swing components are bound to: properties and single
 * selections, of the packages of either generation of the suite.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class Bindings {

    private Bindings() {
    }

    static Object get(Object source) {
        if (source instanceof com.daltevex.properties.Property) {
            return ((com.daltevex.properties.Property) source).getValue();
        } else if (source instanceof com.daltevex.common.properties.Property) {
            return ((com.daltevex.common.properties.Property) source).getValue();
        } else if (source instanceof com.daltevex.selection.SingleSelection) {
            return ((com.daltevex.selection.SingleSelection) source).getSelected();
        } else if (source instanceof com.daltevex.common.selection.SingleSelection) {
            return ((com.daltevex.common.selection.SingleSelection) source).getSelected();
        }
        return null;
    }

    static void set(Object source, Object value) {
        if (source instanceof com.daltevex.properties.MutableProperty) {
            ((com.daltevex.properties.MutableProperty) source).setValue(value);
        } else if (source instanceof com.daltevex.common.properties.MutableProperty) {
            ((com.daltevex.common.properties.MutableProperty) source).setValue(value);
        } else if (source instanceof com.daltevex.selection.MutableSingleSelection) {
            ((com.daltevex.selection.MutableSingleSelection) source).setSelected(value);
        } else if (source instanceof com.daltevex.common.selection.MutableSingleSelection) {
            ((com.daltevex.common.selection.MutableSingleSelection) source).setSelected(value);
        }
    }

    /**
     * Runs the action on the Swing thread whenever the source's value changes.
     */
    static void listen(Object source, final Runnable action) {
        final Runnable onSwing = new Runnable() {
            public void run() {
                if (javax.swing.SwingUtilities.isEventDispatchThread()) {
                    action.run();
                } else {
                    javax.swing.SwingUtilities.invokeLater(action);
                }
            }
        };
        if (source instanceof com.daltevex.properties.Property) {
            ((com.daltevex.properties.Property) source).addPropertyListener(e -> onSwing.run());
        } else if (source instanceof com.daltevex.common.properties.Property) {
            ((com.daltevex.common.properties.Property) source).addPropertyListener(e -> onSwing.run());
        } else if (source instanceof com.daltevex.selection.SingleSelection) {
            ((com.daltevex.selection.SingleSelection) source).addSingleSelectionListener(e -> onSwing.run());
        } else if (source instanceof com.daltevex.common.selection.SingleSelection) {
            ((com.daltevex.common.selection.SingleSelection) source).addSingleSelectionListener(e -> onSwing.run());
        }
    }

    /**
     * Whether the element is in the (multiple) selection.
     */
    static boolean isSelected(Object selection, Object element) {
        if (selection instanceof com.daltevex.selection.Selection) {
            return ((com.daltevex.selection.Selection) selection).isSelected(element);
        } else if (selection instanceof com.daltevex.common.selection.Selection) {
            return ((com.daltevex.common.selection.Selection) selection).isSelected(element);
        }
        return false;
    }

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
        final Runnable onSwing = () -> {
            if (javax.swing.SwingUtilities.isEventDispatchThread()) {
                action.run();
            } else {
                javax.swing.SwingUtilities.invokeLater(action);
            }
        };
        if (selection instanceof com.daltevex.selection.Selection) {
            ((com.daltevex.selection.Selection) selection).addSelectionListener(e -> onSwing.run());
        } else if (selection instanceof com.daltevex.common.selection.Selection) {
            ((com.daltevex.common.selection.Selection) selection).addSelectionListener(e -> onSwing.run());
        }
    }
}
