/*
 * Checks that a hints model stops telling a listener about changes once that listener has been
 * removed.
 */
package com.daltevex.util.rendering;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.RenderingHints;
import org.junit.jupiter.api.Test;

class HintsModelTest {
    @Test
    void aRemovedListenerHearsNoMoreChanges() {
        HintsModel model = new HintsModel();
        int[] told = {0};
        HintsListener listener = event -> told[0]++;
        model.addListener(listener);
        model.setHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        model.removeListener(listener);
        model.setHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

        // Only the antialiasing-on change made before removal counts; the off change made after it
        // must not.
        assertEquals(1, told[0]);
    }
}
