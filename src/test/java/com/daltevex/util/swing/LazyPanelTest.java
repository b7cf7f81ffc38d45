/*
 * Checks that when a lazy panel's component fails in init, the component is never created and the
 * panel stops showing that it is waiting. The panel is painted once on the event thread. The test
 * then polls on that thread whether the panel's first child is still visible.
 */
package com.daltevex.util.swing;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class LazyPanelTest {

    @Test
    void aComponentWhoseInitThrowsIsNotCreatedAndStopsTheWait() throws Exception {
        final AtomicBoolean created = new AtomicBoolean();
        final LazyPanel panel = new LazyPanel(new LazyPanel.LayzyComponent() {
            public void init() {
                throw new IllegalStateException("init failed");
            }

            public JComponent create() {
                created.set(true);
                return new JLabel();
            }
        });
        panel.setSize(100, 100);
        final BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        SwingUtilities.invokeAndWait(() -> panel.paint(image.createGraphics()));

        final AtomicBoolean waiting = new AtomicBoolean(true);
        // The loop stops early once the first child is hidden or create has run, and otherwise
        // gives up after 100 rounds of 50 ms, about five seconds.
        for (int i = 0; i < 100 && waiting.get() && !created.get(); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> waiting.set(panel.getComponent(0).isVisible()));
        }

        assertFalse(created.get());
        assertFalse(waiting.get());
    }
}
