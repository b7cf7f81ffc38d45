package de.javasoft.swing.docking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.javasoft.swing.DockingView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DockManagerTest {

    /** A dockable goes to the dock (left, right or bottom) whose window edge is nearest to it. */
    @Test
    void docksADockableOnTheSideNearestToIt() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame();
            JPanel east = new JPanel();
            east.setPreferredSize(new Dimension(100, 50));
            frame.getContentPane().add(new JPanel(), BorderLayout.CENTER);
            frame.getContentPane().add(east, BorderLayout.EAST);
            frame.pack();
            frame.setSize(800, 600);
            try {
                DockableItem item = new DockableItem(east, "east", "East", true);
                DockingManager.register(item);
                DockManager manager = DockManager.forComponent(frame);
                frame.validate();

                manager.dock(item, new DockModel());

                assertSame(manager.getRightDock(), manager.getDockFor(item));
                assertEquals(List.of(item), manager.getItemsAt(4));
            } finally {
                frame.dispose();
            }
        });
    }

    /** A docking view answers the Dockable calls for itself: its component, id and title. */
    @Test
    void aDockingViewIsItsOwnDockable() {
        DockingView view = new DockingView();
        view.setTitle("Map");

        assertSame(view, view.getComponent());
        assertEquals("Map", view.getTitle());
        assertTrue(view.toString().contains("id=" + view.getId() + ","));
    }

    /** An ordinary child of a docking view goes into its content panel, which fills the view, and leaves it again. */
    @Test
    void aDockingViewHoldsItsChildrenInAPanelThatFillsIt() {
        DockingView view = new DockingView();
        JLabel label = new JLabel("Map");
        view.setLayout(new BorderLayout());
        view.add(label, BorderLayout.CENTER);
        view.setSize(200, 100);
        view.doLayout();

        assertSame(view, label.getParent().getParent());
        assertEquals(new Dimension(200, 100), label.getParent().getSize());
        view.remove(label);
        assertNull(label.getParent());
    }
}
