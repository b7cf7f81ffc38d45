/*
 * Builds a tabbed pane on the event thread and swaps its tab viewport for one that records whether
 * each validate call runs on the dispatch thread. It then scrolls to (0, 0), polls until the
 * scroller stops, and checks the recorded calls.
 */
package de.javasoft.swing.plaf.basic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.javasoft.swing.ExtendedTabbedPane;

class AutoScrollThreadTest {

    /** When the tab scroll animation reaches its target, the tab viewport is validated on the event thread. */
    @Test
    void theViewportIsValidatedOnTheEventThreadWhenScrollingEnds() throws Exception {
        List<Boolean> validatedOnEventThread = new ArrayList<>();
        // A one-element array lets the lambda hand the scroller to the polling loop below.
        AutoScroller[] scroller = new AutoScroller[1];
        SwingUtilities.invokeAndWait(() -> {
            ExtendedTabbedPane pane = new ExtendedTabbedPane();
            pane.addTab("A", new JPanel());
            BasicJYTabbedPaneUI ui = (BasicJYTabbedPaneUI) pane.getUI();
            ui.tabViewport = new TabScrollController(ui) {
                @Override
                public void validate() {
                    validatedOnEventThread.add(EventQueue.isDispatchThread());
                }
            };
            scroller[0] = new AutoScroller(ui.tabViewport);
            scroller[0].setTarget(0, 0);
            scroller[0].startScroll();
        });
        while (scroller[0].isRunning()) {
            Thread.sleep(10);
        }
        // Running an empty task waits until earlier queued events finish, so a validate posted as
        // scrolling ends is recorded first.
        SwingUtilities.invokeAndWait(() -> { });
        // Requires exactly one validate call.
        assertEquals(List.of(true), validatedOnEventThread);
    }
}
