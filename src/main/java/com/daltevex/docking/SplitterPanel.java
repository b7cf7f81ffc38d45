/*
 * A strip between two components of a DockingPanel that resizes one of them. A drag sets the
 * panel's first or last size from the mouse position, and a double click gives the side half of
 * the shared space through balanceSizes. affectsFirst picks which size a splitter changes. Its
 * arrow and handle images are built by buildLayout only after the panel has set splittersReady.
 */
package com.daltevex.docking;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A Splitter panel is responsible for displaying the splitter between two components in a docking panel.
 * Besides glue images, it contains buttons that move the splitter, and the splitter itself can be dragged.
 */

public final class SplitterPanel extends JPanel {

    /**
     * True from the first drag event until the button is released, so the resize cursor stays even
     * when the pointer leaves the strip mid-drag.
     */
    private boolean dragging;
    private Point dragOrigin;

    final DockingPanel panel;
    /**
     * DockingPanel creates its first splitter with true, so it changes firstSize, and its second
     * with false, so it changes lastSize.
     */
    boolean affectsFirst;

    void buildLayout(boolean vertical) {
        // Clearing first lets each refresh or orientation change rebuild the layout without
        // stacking duplicate labels.
        removeAll();
        if (!panel.splittersReady)
            return;

        ImageIcon splitConnector;

        splitConnector = new ImageIcon(DockingPanel.class.getResource(vertical ? "splitGlueV.png"
                : "splitGlueH.png"));

        // Glue labels fill across the strip's thickness. With a vertical panel the cells run along
        // x in row 0; otherwise they run along y in column 0.
        int expandWidth = vertical ? GridBagConstraints.VERTICAL : GridBagConstraints.HORIZONTAL;

        // leading glue
        add(new javax.swing.JLabel(splitConnector), new GridBagConstraints(0, 0, 1, 1, 0, 0, vertical ? GridBagConstraints.EAST : GridBagConstraints.NORTH, expandWidth, new Insets(0, 0, 0, 0), 0, 0));

        // This label is at gridx 1 in a vertical panel but at gridy 5 in a horizontal one, so it
        // comes before the center handle in one orientation and after it in the other; splitUp
        // mirrors this.
        JLabel splitDown = new javax.swing.JLabel(new ImageIcon(DockingPanel.class.getResource(vertical ? "splitDown.png" : "splitRight.png")));
        splitDown.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        splitDown.addMouseListener(new SlideResizeMouseListener(this));
        add(splitDown, new GridBagConstraints(vertical ? 1 : 0, vertical ? 0 : 5, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // glue before the center handle
        add(new javax.swing.JLabel(splitConnector), new GridBagConstraints(vertical ? 2 : 0, vertical ? 0 : 2, 1, 1, 0, 0, GridBagConstraints.CENTER, expandWidth, new Insets(0, 0, 0, 0), 0, 0));

        JLabel splitHandle = new javax.swing.JLabel(new ImageIcon(
                DockingPanel.class.getResource(vertical ? "splitCenterV.png" : "splitCenterH.png")));
        splitHandle.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        splitHandle.addMouseListener(new SlideResetMouseListener(this));
        add(splitHandle, new java.awt.GridBagConstraints(vertical ? 3 : 0, vertical ? 0 : 3, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // glue after the center handle
        add(new javax.swing.JLabel(splitConnector), new GridBagConstraints(vertical ? 4 : 0, vertical ? 0 : 4, 1, 1, 0, 0, GridBagConstraints.CENTER, expandWidth, new Insets(0, 0, 0, 0), 0, 0));

        JLabel splitUp = new javax.swing.JLabel(new ImageIcon(DockingPanel.class.getResource(vertical ? "splitUp.png" : "splitLeft.png")));
        splitUp.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        splitUp.addMouseListener(new SlideHandleMouseListener(this));
        add(splitUp, new java.awt.GridBagConstraints(vertical ? 5 : 0, vertical ? 0 : 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // trailing glue
        add(new javax.swing.JLabel(splitConnector), new GridBagConstraints(vertical ? 6 : 0, vertical ? 0 : 6, 1, 1, 0, 0, vertical ? GridBagConstraints.WEST : GridBagConstraints.SOUTH, expandWidth, new Insets(0, 0, 0, 0), 0, 0));
    }

    final void balanceSizes() {
        // With a middle component, the affected side gets half of one outer size plus the middle's
        // extent: firstSize when the first component is shown, otherwise lastSize. For example,
        // firstSize 200 and a middle 400 pixels tall in a vertical panel give 600, so the side
        // becomes 300.
        if (panel.middleComponent != null) {
            if (panel.firstComponent != null && panel.firstComponent.isVisible()) {
                int totalSize = panel.firstSize;
                totalSize += panel.vertical ? panel.middleComponent.getHeight() : panel.middleComponent.getWidth();
                if (affectsFirst) {
                    panel.setFirstSize(totalSize / 2);
                } else {
                    panel.setLastSize(totalSize / 2);
                }
            } else {
                int totalSize = panel.lastSize;
                totalSize += panel.vertical ? panel.middleComponent.getHeight() : panel.middleComponent.getWidth();
                if (affectsFirst) {
                    panel.setFirstSize(totalSize / 2);
                } else {
                    panel.setLastSize(totalSize / 2);
                }
            }
        } else {
            // Without a middle component only the first splitter acts, sharing firstSize plus the
            // last component's extent; the second splitter leaves the sizes unchanged.
            int totalSize = panel.firstSize;
            totalSize += panel.vertical ? panel.lastComponent.getHeight() : panel.lastComponent.getWidth();
            if (affectsFirst) {
                panel.setFirstSize(totalSize / 2);
            }
        }
    }

    @Override
    protected final void processMouseMotionEvent(MouseEvent e) {
        super.processMouseMotionEvent(e);

        if (MouseEvent.MOUSE_DRAGGED == e.getID()) {
            dragging = true;
            setCursor(panel.isVertical() ? java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.S_RESIZE_CURSOR)
                    : java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.E_RESIZE_CURSOR));

            // Sizes are measured from the panel's edges, so the point is converted out of the
            // splitter's own coordinates.
            dragOrigin = SwingUtilities.convertPoint(this, e.getPoint(), panel);

            if (panel.isVertical()) {
                // Drags are ignored while the splitter has no height, such as before its first
                // layout.
                if (getHeight() > 0) {
                    if (affectsFirst) {
                        panel.setFirstSize(Math.max(computeMinSize(panel.firstComponent), dragOrigin.y));
                    } else {
                        // The last size is the space below the pointer minus one splitter: a panel
                        // height of 800, a splitter of 7 and y 600 give 193.
                        panel.setLastSize(Math.max(computeMinSize(panel.lastComponent), panel.getHeight() - dragOrigin.y
                                - panel.getSplitterSize()));
                    }
                }
            } else {
                if (getWidth() > 0) {
                    if (affectsFirst) {
                        panel.setFirstSize(Math.max(computeMinSize(panel.firstComponent), dragOrigin.x));
                    } else {
                        panel.setLastSize(Math.max(computeMinSize(panel.lastComponent), panel.getWidth() - dragOrigin.x
                                - panel.getSplitterSize()));
                    }
                }
            }
            doLayout();
        }
    }

    /**
     * Returns 0 for any component, so the floor in the drag code only stops negative sizes, as
     * when the pointer goes past the panel edge.
     */
    int computeMinSize(JComponent component) {
        return 0;
    }

    @Override
    protected final void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);

        switch (e.getID()) {
            case MouseEvent.MOUSE_CLICKED:
                if (e.getClickCount() == 2) {
                    balanceSizes();
                }
                break;
            case MouseEvent.MOUSE_PRESSED:
                setCursor(panel.isVertical() ? java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.S_RESIZE_CURSOR)
                        : java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.E_RESIZE_CURSOR));
                break;
            case MouseEvent.MOUSE_RELEASED:
                dragging = false;
                dragOrigin = null;
                break;
            case MouseEvent.MOUSE_ENTERED:
                setCursor(panel.isVertical() ? java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.S_RESIZE_CURSOR)
                        : java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.E_RESIZE_CURSOR));
                break;
            case MouseEvent.MOUSE_EXITED:
                if (!dragging)
                    setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
                break;
        }
    }

    public SplitterPanel(DockingPanel panel, boolean affectsFirst) {
        super(new GridBagLayout());
        this.panel = panel;
        setFocusable(false);
        // Enabling these events lets processMouseEvent and processMouseMotionEvent receive events
        // on the strip itself without any registered listener.
        enableEvents(MouseEvent.MOUSE_EVENT_MASK | MouseEvent.MOUSE_MOTION_EVENT_MASK);
        this.affectsFirst = affectsFirst;
        // This runs after panel and affectsFirst are set because buildLayout reads
        // panel.splittersReady. During construction that flag is still false, so the strip starts
        // empty.
        buildLayout(panel.vertical);
        setOpaque(false);
    }
}
