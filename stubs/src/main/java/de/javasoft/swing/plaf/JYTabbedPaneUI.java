/*
 * Stand-in for the UI base of the tabbed pane of the commercial Synthetica Addons (de.javasoft, not
 * served on Maven Central). Written from its callers, the tree's BasicJYTabbedPaneUI and
 * ExtendedTabbedPane: the UI builds on Swing's basic tabbed pane UI (tab rects, runs, insets,
 * install steps); createUI makes the UI class that the UI defaults name for "JYTabbedPaneUI".
 */
package de.javasoft.swing.plaf;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public abstract class JYTabbedPaneUI extends BasicTabbedPaneUI {

    public static ComponentUI createUI(JComponent c) {
        Object type = UIManager.get("JYTabbedPaneUI");
        try {
            Class<?> uiClass = type instanceof Class ? (Class<?>) type : Class.forName(String.valueOf(type));
            return (ComponentUI) uiClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No tabbed pane UI under JYTabbedPaneUI: " + type, e);
        }
    }
}
