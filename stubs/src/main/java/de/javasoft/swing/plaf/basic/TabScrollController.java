/*
 * Stand-in for the tab viewport of the commercial Synthetica Addons tabbed pane (de.javasoft, not
 * served on Maven Central). Written from its callers, the tree's tabbed pane UI and the scroll, drag
 * and repeat helpers beside it: a viewport over the tab list that
 * - scrolls the tabs by whole tabs (scroll buttons, mouse wheel, keyboard), to a given tab (directly
 *   or, with scroll animation, through the auto scroller), and keeps the scroll buttons enabled only
 *   where it can scroll and the cropped-edge panels of the tab list at the cut ends;
 * - selects the tab that is pressed, publishes the tab under the mouse as the pane's client property
 *   "Synthetica.MOUSE_OVER" (-1 for none);
 * - moves a tab that is dragged (when reordering is enabled) to the tab it is dropped on, showing the
 *   drag overlay meanwhile and scrolling, repeated by the mouse repeater, while the mouse is beyond an
 *   end of the viewport;
 * - fills the tabs menu of the popup buttons with one entry per tab.
 * The drag origin (viewport coordinates) is kept as viewPosition, which the drag overlay reads.
 */
package de.javasoft.swing.plaf.basic;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import de.javasoft.plaf.synthetica.StyleLookup;
import de.javasoft.swing.ExtendedTabbedPane;
import de.javasoft.swing.SimpleDropDownButton;
import de.javasoft.swing.plaf.tabOverview.TabComponent;

public class TabScrollController extends JViewport {

    /** Mouse moves shorter than this do not start a tab drag. */
    private static final int DRAG_THRESHOLD = 5;
    /** Pixels scrolled per drag event while the mouse is beyond an end of the viewport. */
    private static final int DRAG_SCROLL_STEP = 10;

    final BasicJYTabbedPaneUI ui;
    final MouseRepeatHandler repeatHandler;
    private final AutoScroller autoScroller;
    /** Scrolls the tab whose index is the action command into view. */
    final Action revealAction;
    /** The last mouse position over the viewport, null while the mouse is outside. */
    Point mousePoint;
    /** The pressed (dragged) tab and the tab it would be dropped on; -1 for none. */
    int tabIndex = -1;
    int dropIndex = -1;
    /** Where the mouse was pressed, in viewport coordinates. */
    Point viewPosition;
    private TabDragOverlay dragOverlay;
    private Rectangle clientRect;

    public TabScrollController(BasicJYTabbedPaneUI ui) {
        this.ui = ui;
        setName("JYTabbedPane.TabViewport");
        setOpaque(false);
        repeatHandler = new MouseRepeatHandler(this);
        autoScroller = new AutoScroller(this);
        revealAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                scrollToTab(Integer.parseInt(e.getActionCommand()));
            }
        };
        MouseHandler handler = new MouseHandler();
        addMouseListener(handler);
        addMouseMotionListener(handler);
        addMouseWheelListener(handler);
        addChangeListener(e -> updateScrollState());
        TabsMenu tabsMenu = new TabsMenu();
        for (Component controls : new Component[] {ui.getLeadingControls(), ui.getTrailingControls()}) {
            Component popupButton = StyleLookup.find("JYTabbedPane.PopupButton", controls);
            if (popupButton instanceof SimpleDropDownButton) {
                ((SimpleDropDownButton) popupButton).getPopupMenu().addPopupMenuListener(tabsMenu);
            }
        }
    }

    private boolean vertical() {
        return ui.isVerticalPlacement();
    }

    /** Right to left, a row of tabs runs from the right, so scrolling forward moves the view left. */
    private boolean reversed() {
        return !vertical() && !getComponentOrientation().isLeftToRight();
    }

    public boolean canScrollForward() {
        Point p = getViewPosition();
        Dimension view = getViewSize();
        Dimension extent = getExtentSize();
        if (vertical()) {
            return p.y + extent.height < view.height;
        }
        return reversed() ? p.x > 0 : p.x + extent.width < view.width;
    }

    public boolean canScrollBackward() {
        Point p = getViewPosition();
        Dimension view = getViewSize();
        Dimension extent = getExtentSize();
        if (vertical()) {
            return p.y > 0;
        }
        return reversed() ? p.x + extent.width < view.width : p.x > 0;
    }

    /** The tab at a point in viewport coordinates, -1 for none. */
    public int tabAt(int x, int y) {
        Point p = getViewPosition();
        TabsPanel2 list = ui.getTabList();
        for (int i = 0; i < list.getTabCount(); i++) {
            if (list.getTab(i).getBounds().contains(x + p.x, y + p.y)) {
                return i;
            }
        }
        return -1;
    }

    public int tabIndexAt(int x, int y) {
        return tabAt(x, y);
    }

    /** Tabs may be edited by dragging them to another place. */
    public boolean isEditable() {
        return Boolean.TRUE.equals(((ExtendedTabbedPane) ui.tabPane).getTabReorderByDraggingEnabled());
    }

    /** Keeps the bounds of the viewport in tabbed pane coordinates, as last painted. */
    public void updateClientRect(Rectangle rect) {
        clientRect = new Rectangle(rect);
    }

    /** Cuts the rectangle (tabbed pane coordinates) down to the part of the viewport last painted. */
    public void adjustVisibleRect(Rectangle rect) {
        if (clientRect != null) {
            rect.setBounds(rect.intersection(clientRect));
        }
    }

    private boolean fullyVisible(int index) {
        TabComponent tab = ui.getTabList().getTab(index);
        return tab != null && getViewRect().contains(tab.getBounds());
    }

    public int getLastVisibleTabIndex() {
        for (int i = ui.getTabList().getTabCount() - 1; i >= 0; i--) {
            if (fullyVisible(i)) {
                return i;
            }
        }
        return -1;
    }

    private int firstVisibleTabIndex() {
        TabsPanel2 list = ui.getTabList();
        for (int i = 0; i < list.getTabCount(); i++) {
            if (fullyVisible(i)) {
                return i;
            }
        }
        return -1;
    }

    /** Scrolls so that the tab at index is fully visible, moving the view as little as it can. */
    public void scrollToTab(int index) {
        TabComponent tab = ui.getTabList().getTab(index);
        if (tab == null) {
            return;
        }
        Rectangle r = tab.getBounds();
        Rectangle view = getViewRect();
        Dimension size = getViewSize();
        Point p = view.getLocation();
        if (vertical()) {
            if (r.y < view.y) {
                p.y = r.y;
            } else if (r.y + r.height > view.y + view.height) {
                p.y = r.y + r.height - view.height;
            }
            p.y = Math.max(0, Math.min(p.y, size.height - view.height));
        } else {
            if (r.x < view.x) {
                p.x = r.x;
            } else if (r.x + r.width > view.x + view.width) {
                p.x = r.x + r.width - view.width;
            }
            p.x = Math.max(0, Math.min(p.x, size.width - view.width));
        }
        if (p.equals(view.getLocation())) {
            return;
        }
        if (Boolean.TRUE.equals(((ExtendedTabbedPane) ui.tabPane).getTabScrollAnimationEnabled()) && isShowing()) {
            autoScroller.setTarget(p.x, p.y);
            if (!autoScroller.isRunning()) {
                autoScroller.startScroll();
            }
        } else {
            setViewPosition(p);
        }
    }

    /** Scrolls the next tab that is not fully visible into view. */
    public void scrollForward() {
        int last = getLastVisibleTabIndex();
        if (last < 0) {
            last = firstCutTab() - 1;
        }
        if (last + 1 < ui.getTabList().getTabCount()) {
            scrollToTab(last + 1);
        }
    }

    /** Scrolls the tab before the first fully visible one into view. */
    public void scrollBackward() {
        int first = firstVisibleTabIndex();
        if (first < 0) {
            first = firstCutTab() + 1;
        }
        if (first > 0) {
            scrollToTab(first - 1);
        }
    }

    /** The first tab the view shows a part of (a view smaller than one tab shows no tab fully). */
    private int firstCutTab() {
        TabsPanel2 list = ui.getTabList();
        for (int i = 0; i < list.getTabCount(); i++) {
            if (getViewRect().intersects(list.getTab(i).getBounds())) {
                return i;
            }
        }
        return 0;
    }

    /** The action of the forward scroll button: scrolls the tabs forward by one tab. */
    public void scrollTabs() {
        scrollForward();
    }

    private void updateScrollState() {
        for (Component controls : new Component[] {ui.getLeadingControls(), ui.getTrailingControls()}) {
            Component forward = StyleLookup.find("JYTabbedPane.ScrollForwardButton", controls);
            Component backward = StyleLookup.find("JYTabbedPane.ScrollBackwardButton", controls);
            if (forward != null) {
                forward.setEnabled(canScrollForward());
            }
            if (backward != null) {
                backward.setEnabled(canScrollBackward());
            }
        }
        TabsPanel2 list = ui.getTabList();
        placeEdge(list.leadingEdge, canScrollBackward(), !reversed());
        placeEdge(list.trailingEdge, canScrollForward(), reversed());
    }

    /** Puts a cropped-edge panel at the start (left or top) or the end of the visible part. */
    private void placeEdge(Component edge, boolean cropped, boolean atStart) {
        if (edge == null) {
            return;
        }
        edge.setVisible(cropped);
        if (!cropped) {
            return;
        }
        Rectangle view = getViewRect();
        int size = ui.croppedEdgeSize;
        if (vertical()) {
            edge.setBounds(view.x, atStart ? view.y : view.y + view.height - size, view.width, size);
        } else {
            edge.setBounds(atStart ? view.x : view.x + view.width - size, view.y, size, view.height);
        }
    }

    /** -1 while the point is before the start of the viewport (in scroll order), 1 after its end. */
    private int beyondEnd(Point p) {
        int pos = vertical() ? p.y : p.x;
        int length = vertical() ? getHeight() : getWidth();
        int side = pos < 0 ? -1 : pos >= length ? 1 : 0;
        return reversed() ? -side : side;
    }

    private void startDrag() {
        JRootPane root = getRootPane();
        if (root == null) {
            return;
        }
        dragOverlay = new TabDragOverlay(this);
        root.getLayeredPane().add(dragOverlay, JLayeredPane.DRAG_LAYER);
        ui.getTabList().setDragTabShown(true);
    }

    private void endDrag() {
        repeatHandler.stopRepeat();
        if (dragOverlay != null) {
            Container parent = dragOverlay.getParent();
            if (parent != null) {
                parent.remove(dragOverlay);
                parent.repaint();
            }
            dragOverlay = null;
            ui.getTabList().setDragTabShown(false);
            if (dropIndex >= 0 && dropIndex != tabIndex && dropIndex < ui.tabPane.getTabCount()) {
                ((ExtendedTabbedPane) ui.tabPane).moveTab(tabIndex, dropIndex);
            }
        }
        tabIndex = -1;
        dropIndex = -1;
        viewPosition = null;
    }

    private void setRollover(int index) {
        ui.tabPane.putClientProperty("Synthetica.MOUSE_OVER", index);
    }

    private final class MouseHandler extends MouseAdapter {

        @Override
        public void mouseEntered(MouseEvent e) {
            mousePoint = e.getPoint();
        }

        @Override
        public void mouseExited(MouseEvent e) {
            mousePoint = null;
            if (dragOverlay == null) {
                setRollover(-1);
            }
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            mousePoint = e.getPoint();
            setRollover(tabIndexAt(e.getX(), e.getY()));
        }

        @Override
        public void mousePressed(MouseEvent e) {
            if (!SwingUtilities.isLeftMouseButton(e)) {
                return;
            }
            int index = tabAt(e.getX(), e.getY());
            if (index < 0 || !ui.tabPane.isEnabledAt(index)) {
                return;
            }
            ui.tabPane.setSelectedIndex(index);
            ui.updateTabFonts();
            ui.getTabList().getTab(index).requestFocusInWindow();
            tabIndex = index;
            dropIndex = index;
            viewPosition = e.getPoint();
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            mousePoint = e.getPoint();
            if (tabIndex < 0 || !isEditable()) {
                return;
            }
            if (dragOverlay == null) {
                if (viewPosition.distance(e.getPoint()) < DRAG_THRESHOLD) {
                    return;
                }
                startDrag();
                if (dragOverlay == null) {
                    return;
                }
            }
            int side = beyondEnd(e.getPoint());
            if (side != 0 && (side > 0 ? canScrollForward() : canScrollBackward())) {
                Point p = getViewPosition();
                int step = (reversed() ? -side : side) * DRAG_SCROLL_STEP;
                Dimension max = getViewSize();
                Dimension extent = getExtentSize();
                if (vertical()) {
                    p.y = Math.max(0, Math.min(p.y + step, max.height - extent.height));
                } else {
                    p.x = Math.max(0, Math.min(p.x + step, max.width - extent.width));
                }
                setViewPosition(p);
                repeatHandler.setPosition(e.getX(), e.getY());
                if (!repeatHandler.isRunning()) {
                    repeatHandler.startRepeat(e);
                }
            } else {
                repeatHandler.stopRepeat();
            }
            int index = tabAt(e.getX(), e.getY());
            if (index >= 0) {
                dropIndex = index;
            }
            dragOverlay.setOffset(e.getPoint());
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            endDrag();
        }

        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            if (e.getWheelRotation() > 0) {
                scrollForward();
            } else if (e.getWheelRotation() < 0) {
                scrollBackward();
            }
        }
    }

    /** Fills a tabs menu with one entry per tab when it is about to show. */
    private final class TabsMenu implements PopupMenuListener {

        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            JPopupMenu menu = (JPopupMenu) e.getSource();
            menu.removeAll();
            for (int i = 0; i < ui.tabPane.getTabCount(); i++) {
                JMenuItem item = new JMenuItem(new TabSelectAction(TabScrollController.this, i, ui.tabPane.getTitleAt(i),
                        ui.tabPane.getIconAt(i)));
                if (item.getIcon() == null && ui.forceIconSpace) {
                    item.setIcon(new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)));
                }
                item.setEnabled(ui.tabPane.isEnabledAt(i));
                menu.add(item);
            }
        }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        }

        @Override
        public void popupMenuCanceled(PopupMenuEvent e) {
        }
    }
}
