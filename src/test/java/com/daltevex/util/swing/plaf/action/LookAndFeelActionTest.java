/*
 * Tests the look and feel actions. One test installs a named look and feel through an action
 * applied to a root component and checks that every entry in the two menu lists exists; the other
 * checks the theme a light look and feel installs. Each test saves the current look and feel and
 * restores it in finally, so later tests start from the one in place before.
 */
package com.daltevex.util.swing.plaf.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalLookAndFeel;

import com.daltevex.util.swing.plaf.DaltevexLightOceanMetalTheme;
import org.junit.jupiter.api.Test;

class LookAndFeelActionTest {

    /** The default theme is installed by name and restyles the root; the Look & Feel menus list every theme. */
    @Test
    void theDefaultThemeIsInstalledAndEveryMenuThemeExists() throws Exception {
        LookAndFeel before = UIManager.getLookAndFeel();
        try {
            JButton root = new JButton();
            // The button's UI delegate is kept so the test can see that the action replaced it.
            ComponentUI ui = root.getUI();
            new NamedLookAndFeelAction("synthetica-whitevision", root).perform();

            assertEquals("synthetica-whitevision", LookAndFeelAction.getCurrentLookAndFeelName());
            assertNotSame(ui, root.getUI());
            // Each action in both menu lists must report that it exists, and its name labels any
            // failure.
            for (LookAndFeelAction action : LookAndFeelAction.TREEMAP_LOOK_AND_FEEL_ACTIONS) {
                assertTrue(action.exist(), action.getName());
            }
            for (LookAndFeelAction action : LookAndFeelAction.HIGH_D_LOOK_AND_FEEL_ACTIONS) {
                assertTrue(action.exist(), action.getName());
            }
        } finally {
            UIManager.setLookAndFeel(before);
        }
    }

    /** The "daltevex-light" look and feel installs the light Ocean theme. */
    @Test
    void theLightThemeIsTheLightOceanTheme() throws Exception {
        LookAndFeel before = UIManager.getLookAndFeel();
        try {
            new NamedLookAndFeelAction("daltevex-light", new JButton()).perform();

            // Metal's current theme must be the light Ocean theme after the action runs.
            assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof DaltevexLightOceanMetalTheme);
        } finally {
            UIManager.setLookAndFeel(before);
        }
    }
}
