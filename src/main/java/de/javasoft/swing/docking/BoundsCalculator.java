package de.javasoft.swing.docking;

import java.awt.Rectangle;

import javax.swing.SwingUtilities;

/**
 * Layout manager that computes the bounds of the center panel.
 */
final class BoundsCalculator extends DockingLayout {

    /**
     * Constructor
     * 
     * @param manager the BorderLayoutManager
     */
    public BoundsCalculator(BorderLayoutManager manager) {
        super(manager);
    }

    /*
     * (non-Javadoc)
     * @see de.javasoft.swing.docking.DockingLayout#layoutComponents()
     */
    public final void layoutComponents() {
        this.updateBounds();
    }

    /*
     * (non-Javadoc)
     * @see de.javasoft.swing.docking.DockingLayout#computeBounds(de.javasoft.swing.docking.DockManager)
     */
    public final Rectangle computeBounds(DockManager manager) {
        // The center area in layered pane coordinates: to the right of the west dock, above the
        // south dock, and narrowed by both side docks.
        Rectangle left;
        Rectangle south;
        Rectangle right;
        Rectangle middle;
        int height;

        if (manager == null) {
            return new Rectangle(0, 0, 0, 0);
        }

        left = convertBounds(manager, manager.getLeftDock());
        south = convertBounds(manager, manager.getBottomDock());
        right = convertBounds(manager, manager.getRightDock());

        height = south.y - left.y;
        // West 40 wide at (0,0), south at y 500 and 1000 wide, east 60 wide gives (40, 0, 900,
        // 500). The south dock's width serves as the full width.
        middle = new Rectangle(left.x + left.width, left.y, south.width - left.width - right.width, height);
        return middle;
    }

    /*
     * Converts the specified bounds in dockbar's coordinates into the JRootPanes layeredPane coordinates.
     */
    private static Rectangle convertBounds(DockManager manager, Dockbar dockbar) {
        return SwingUtilities.convertRectangle(dockbar, new Rectangle(0, 0, dockbar.getBounds().width, dockbar.getBounds().height), manager.getWindow().getLayeredPane2());
    }

}
