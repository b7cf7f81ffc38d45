/*
 * Stand-in for the theme refresher of the commercial Synthetica look and feel (de.javasoft, not served
 * on Maven Central). Written from its caller, a deferred task: refresh gives every open window the
 * UI of the installed look and feel again.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Window;

import javax.swing.SwingUtilities;

final class ThemeRefresher {

    static void refresh(ThemeRefresher refresher) {
        for (Window w : Window.getWindows()) {
            SwingUtilities.updateComponentTreeUI(w);
            w.repaint();
        }
    }
}
