/*
 * Runs the About action with three programs' resource bundles against one visible frame. Each time
 * it checks the about panel placed in the root pane's popup layer: the Ok button's parent is as
 * large as the panel, the button lies inside it, and clicking Ok removes the panel. Building and
 * inspecting the panel happen on the event dispatch thread, while the wait for its removal happens
 * on the test thread.
 */
package com.daltevex.util.swing.action;

import com.daltevex.application.SimpleApplicationModel;
import com.daltevex.application.cartoplot.CartoPlotResource;
import com.daltevex.application.high_d.HighDResource;
import com.daltevex.application.treemap.SwingTreeMapResource;
import com.daltevex.application.treemap.TreeMapResource;
import com.daltevex.resources.ResourceBundleResourcesModel;
import com.daltevex.util.swing.window.AboutPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AboutActionTest {

    /**
     * Help › About of TreeMap, High-D and CartoPlot shows the about box over the window, laid out, with
     * its Ok button inside the box, and Ok takes the box away.
     */
    @Test
    void okButtonShowsInEachProgramsAboutBoxAndClosesIt() throws Exception {
        // Each pair holds the two classes passed to ResourceBundleResourcesModel; TreeMap uses two
        // different classes, High-D and CartoPlot the same class twice.
        final Class[][] programs = {{SwingTreeMapResource.class, TreeMapResource.class}, {HighDResource.class, HighDResource.class}, {CartoPlotResource.class, CartoPlotResource.class}};
        final JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame.setSize(800, 600);
            frame.setVisible(true);
        });
        try {
            for (Class[] program : programs) {
                final JLayeredPane layeredPane = frame.getLayeredPane();
                // A one-element array lets the lambda hand the panel out to the polling loop,
                // because a lambda can only capture effectively final locals.
                final AboutPanel[] panel = new AboutPanel[1];
                SwingUtilities.invokeAndWait(() -> {
                    new AboutAction(new ResourceBundleResourcesModel(program[0], program[1], Locale.ENGLISH), "about.jpg",
                            new SimpleApplicationModel("Program", null, "1.2.3", (String) null, "2024"), frame.getRootPane()).actionPerformed(null);
                    panel[0] = (AboutPanel) layeredPane.getComponentsInLayer(JLayeredPane.POPUP_LAYER)[0];
                    final JButton ok = find(panel[0], "Ok");
                    // the image the button stands on is laid out over the whole box
                    assertEquals(panel[0].getSize(), ok.getParent().getSize(), program[0] + ": the box is not laid out");
                    // The button's bounds are in its parent's coordinates, so they are converted
                    // to the panel's coordinates before the containment check.
                    final Rectangle bounds = SwingUtilities.convertRectangle(ok.getParent(), ok.getBounds(), panel[0]);
                    assertTrue(new Rectangle(panel[0].getSize()).contains(bounds), program[0] + ": " + bounds + " outside " + panel[0].getSize());
                    ok.doClick();
                });
                // Removal is polled for up to five seconds in 50 ms steps, so it may finish later
                // on the event thread rather than within doClick.
                final long end = System.currentTimeMillis() + 5000;
                while (panel[0].getParent() != null && System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                }
                assertTrue(panel[0].getParent() == null, program[0] + ": the about box stays");
            }
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    /**
     * Depth-first search of the component tree for the first button whose text equals the given
     * text; returns null when none matches.
     */
    private static JButton find(Component component, String text) {
        if (component instanceof JButton && text.equals(((JButton) component).getText())) {
            return (JButton) component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                final JButton button = find(child, text);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
