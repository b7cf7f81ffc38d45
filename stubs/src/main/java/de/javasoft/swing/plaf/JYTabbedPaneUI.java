/*
 * Stand-in for the UI base of the tabbed pane of the commercial Synthetica Addons (de.javasoft, not
 * served on Maven Central). Written from its callers, the tree's BasicJYTabbedPaneUI and the tab
 * area classes beside it: the UI builds on Swing's basic tabbed pane UI (tab rects, runs, insets,
 * install steps). The tab area classes of the UI's package read the pane, the tab rects and the
 * rollover tab, so this base makes them public and keeps them in step with Swing's own fields.
 * createUI makes the UI class that the UI defaults name for "JYTabbedPaneUI".
 */
package de.javasoft.swing.plaf;

import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public abstract class JYTabbedPaneUI extends BasicTabbedPaneUI {

    /** The pane of the UI, set by the subclass on installation. */
    public JTabbedPane tabPane;
    /** The tab bounds, the same array as Swing's. */
    public Rectangle[] rects = new Rectangle[0];

    public static ComponentUI createUI(JComponent c) {
        Object type = UIManager.get("JYTabbedPaneUI");
        try {
            Class<?> uiClass = type instanceof Class ? (Class<?>) type : Class.forName(String.valueOf(type));
            return (ComponentUI) uiClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No tabbed pane UI under JYTabbedPaneUI: " + type, e);
        }
    }

    /** Hands the pane on to Swing's basic UI before its defaults are installed. */
    @Override
    protected void installDefaults() {
        super.tabPane = tabPane;
        super.installDefaults();
    }

    @Override
    protected void assureRectsCreated(int tabCount) {
        super.assureRectsCreated(tabCount);
        rects = super.rects;
    }

    @Override
    public int getRolloverTab() {
        return super.getRolloverTab();
    }
}
