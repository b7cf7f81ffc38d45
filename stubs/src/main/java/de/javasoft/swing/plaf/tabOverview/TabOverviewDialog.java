/*
 * Stand-in for the tab overview dialog of the commercial Synthetica Addons tabbed pane (de.javasoft,
 * not served on Maven Central). Written from its callers, the overview button's action and the tree's
 * overview classes beside it: an undecorated dialog over the tabbed pane that shows the overview panel
 * (a grid of tab previews, filled by the preview thread). It closes on Escape, when another window
 * becomes active and when the pane's window closes; when it closes the cleanup listener stops the
 * preview thread and removes those listeners. The overview's size and the insets of its panel and
 * grid (read by the preview thread while the panel is still being built) are kept in its layout.
 */
package de.javasoft.swing.plaf.tabOverview;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;

public class TabOverviewDialog extends JDialog {

    final JYTabbedPane tabbedPane;
    final TabButtonFactory buttonFactory;
    final OverviewLayout layout;
    final PropertyChangeListener lookAndFeelListener;
    PreviewThread previewThread;

    public TabOverviewDialog(JYTabbedPane tabbedPane, TabButtonFactory2 buttonFactory) {
        super(SwingUtilities.getWindowAncestor(tabbedPane));
        this.tabbedPane = tabbedPane;
        this.buttonFactory = buttonFactory instanceof TabButtonFactory ? (TabButtonFactory) buttonFactory : new TabButtonFactory();
        setName("JYTabbedPane.TabOverviewDialog");
        setUndecorated(true);
        Dimension size = tabbedPane.getSize();
        layout = new OverviewLayout(size.width, size.height,
                SyntheticaLookAndFeel.getInsets("JYTabbedPane.tabOverviewPanel.insets", (Component) tabbedPane, new Insets(1, 1, 1, 1)),
                SyntheticaLookAndFeel.getInsets("JYTabbedPane.tabOverview.gridInsets", (Component) tabbedPane, new Insets(1, 1, 1, 1)));
        setContentPane(new TabOverviewPanel(this, size.width, size.height));
        if (tabbedPane.isShowing()) {
            Point p = tabbedPane.getLocationOnScreen();
            setBounds(p.x, p.y, size.width, size.height);
        } else {
            setSize(size);
        }
        ((JComponent) getContentPane()).getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "dispose");
        ((JComponent) getContentPane()).getActionMap().put("dispose", new DisposeAction(this));
        PropertyChangeListener activeWindowListener = new ActiveWindowListener(this);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(activeWindowListener);
        DisposeOnCloseListener ownerListener = new DisposeOnCloseListener(this);
        Window owner = getOwner();
        if (owner != null) {
            owner.addWindowListener(ownerListener);
        }
        lookAndFeelListener = new LookAndFeelListener(this);
        UIManager.addPropertyChangeListener(lookAndFeelListener);
        addWindowListener(new CleanupListener(this, owner != null ? owner : this, ownerListener, activeWindowListener));
    }

    /** A new overview of the pane, with the button factory of the pane's UI. */
    public static TabOverviewDialog create(JYTabbedPane tabbedPane) {
        return new TabOverviewDialog(tabbedPane, ((BasicJYTabbedPaneUI) tabbedPane.getUI()).getButtonFactory());
    }

    /** Closes this overview and shows the other one in its place. */
    public void replaceWith(TabOverviewDialog other) {
        dispose();
        other.setVisible(true);
    }

    /** The size of the overview and the insets of its panel and of the grid cells. */
    static final class OverviewLayout {

        final int width;
        final int height;
        final Insets insets;
        final Insets gridInsets;

        OverviewLayout(int width, int height, Insets insets, Insets gridInsets) {
            this.width = width;
            this.height = height;
            this.insets = insets;
            this.gridInsets = gridInsets;
        }
    }
}
