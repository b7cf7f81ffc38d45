/*
 * Stand-in for the listener handler of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central). Written from its callers, the listeners it owns: it keeps the hovered
 * tab of a tabbed pane, refreshes a split pane after a change of orientation or divider size,
 * keeps the tool tip registration of a component in step with its text, and clears listeners that
 * were stored on a component under a client property key.
 */
package de.javasoft.plaf.synthetica;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ToolTipManager;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class SyntheticaListenerHandler {

    /** Listeners stored on components, by client property key. */
    public static final class Listeners {

        /** Removes the mouse listeners stored on the component under the key, and the key. */
        public void clear(JComponent c, String key) {
            Object stored = c.getClientProperty(key);
            if (stored instanceof List) {
                for (Object l : (List<?>) stored) {
                    if (l instanceof MouseListener) {
                        c.removeMouseListener((MouseListener) l);
                    }
                }
            }
            c.putClientProperty(key, null);
        }
    }

    final Listeners listeners = new Listeners();

    /** Keeps the index of the tab under the mouse in "Synthetica.MOUSE_OVER" and repaints on a change. */
    static void handleMouseMove(SyntheticaListenerHandler owner, MouseEvent e) {
        JTabbedPane tp = (JTabbedPane) e.getSource();
        int index = tp.getUI() == null ? -1 : tp.indexAtLocation(e.getX(), e.getY());
        Integer old = (Integer) tp.getClientProperty("Synthetica.MOUSE_OVER");
        if (old == null || old != index) {
            tp.putClientProperty("Synthetica.MOUSE_OVER", index);
            tp.repaint();
        }
    }

    /** Lays the split pane out again and repaints its divider. */
    static void updateSplitPane(SyntheticaListenerHandler owner, JSplitPane sp) {
        if (sp.getUI() instanceof BasicSplitPaneUI && ((BasicSplitPaneUI) sp.getUI()).getDivider() != null) {
            ((BasicSplitPaneUI) sp.getUI()).getDivider().repaint();
        }
        sp.revalidate();
        sp.repaint();
    }

    /** A component with a tool tip text is registered with the tool tip manager, one without is not. */
    static void updateToolTip(SyntheticaListenerHandler owner, JComponent c) {
        if (c.getToolTipText() != null) {
            ToolTipManager.sharedInstance().registerComponent(c);
        } else {
            ToolTipManager.sharedInstance().unregisterComponent(c);
        }
    }
}
