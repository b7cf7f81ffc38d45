/*
 * Builds the tabbed pane's tab area out of real Swing components instead of painting tabs.
 * installUI sets a TabAreaLayout and creates a leading and a trailing controls panel holding the
 * scroll, popup and overview buttons. It also builds a TabsPanel2 of TabComponent wrappers shown
 * in a TabScrollController viewport, and places all of them plus the pane's content panel into the
 * tabbed pane. Tab sizes come from the wrapped components' preferred sizes, with width and height
 * exchanged for LEFT and RIGHT placement. updateContainerOrientation walks the component tree to
 * move BorderLayout slots, flip BoxLayout axes and set rotations when the placement changes.
 * installComponents must run before installProperties and the action-map setup, since both use
 * tabList.
 */
package de.javasoft.swing.plaf.basic;

import de.javasoft.plaf.synthetica.ak;
import de.javasoft.swing.CloseButtonMode;
import de.javasoft.swing.ExtendedTabbedPane;
import de.javasoft.swing.LayoutDirection;
import de.javasoft.swing.Rotatable;
import de.javasoft.swing.Rotation;
import de.javasoft.swing.TabControlsPosition;
import de.javasoft.swing.TabControlsShowStrategy;
import de.javasoft.swing.TabRowLayout;
import de.javasoft.swing.TabStyle;
import de.javasoft.swing.TabTitle;
import de.javasoft.swing.plaf.JYTabbedPaneUI;
import de.javasoft.swing.plaf.tabOverview.CloseTabAction;
import de.javasoft.swing.plaf.tabOverview.TabAreaLayout;
import de.javasoft.swing.plaf.tabOverview.TabButtonFactory;
import de.javasoft.swing.plaf.tabOverview.TabButtonFactory2;
import de.javasoft.swing.plaf.tabOverview.TabCloseFilter;
import de.javasoft.swing.plaf.tabOverview.TabComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.WeakHashMap;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;
import javax.swing.text.View;

/**
 * Standard implementation of the {@link JYTabbedPaneUI}.
 */
public class BasicJYTabbedPaneUI extends JYTabbedPaneUI implements FocusListener {

    // java 1.5 support
    private static final boolean java15 = System.getProperty("java.version").startsWith("1.5.");

    /**
     * Root of the tab strip: installComponents adds the leading panel, the viewport and the
     * trailing panel to it, and updateContainerOrientation compares containers with it by
     * identity.
     */
    private TabAreaPanel tabAreaPanel;
    /**
     * Non-opaque BorderLayout wrappers around leadingControls and trailingControls; for LEFT
     * placement updateContainerOrientation exchanges their PAGE_START and PAGE_END slots.
     */
    JPanel leadingTabsPanel;
    JPanel trailingTabsPanel;
    /**
     * Buttons sit at fixed indexes: 0 overview menu, 1 backward, 2 forward, 3 popup.
     * updateTabControlsVisibility addresses them by these indexes, so the add order in
     * installComponents has to stay.
     */
    JPanel leadingControls;
    /**
     * Buttons sit at fixed indexes: 0 backward, 1 forward, 2 popup. There is no overview button
     * here, so each index is one lower than its counterpart in leadingControls.
     */
    JPanel trailingControls;
    /**
     * Viewport whose view is tabList; paint, selectNextTab and selectPreviousTab convert its
     * bounds into tabbed pane coordinates and compare them with the tab rectangles.
     */
    TabScrollController tabViewport;
    /**
     * Holds one TabComponent per tab in tab index order; installProperties casts its layout to
     * TabRowLayout, and updateContainerOrientation sets that layout's axis.
     */
    TabsPanel2 tabList;
    /**
     * Created first in installComponents, because every scroll, popup and overview button is built
     * through it.
     */
    TabButtonFactory2 buttonFactory;

    /**
     * Filled in installProperties, where the fallback arguments are a gap of 6, no reversed
     * placement, an auto-scroll delay of 250 and a cropped edge size of 3.
     */
    int tabCloseButtonGap;
    boolean reversedCloseButtonPlacement;
    int croppedEdgeSize;
    /**
     * These fall back to the Panel.background value and to black with alpha 0x40 (64 of 255, about
     * a quarter opaque) when their own keys give null.
     */
    Color croppedEdgeBackground;
    Color croppedEdgeForeground;
    /**
     * Both get the same value in installProperties, which also passes it to the TabRowLayout of
     * tabList; needsScrollToSelected reads avoidCroppedTabs.
     */
    boolean avoidCroppedTabs;
    boolean avoidCroppedTabsApplied;
    int autoScrollDelay;
    boolean forceIconSpace;
    TabPaneHandler handler;

    static {
        new WeakHashMap<>();
    }

    @Override
    public void update(Graphics g, JComponent c) {
        super.update(g, c);
    }

    @Override
    public void installUI(final JComponent c) {
        // Assigned first because createLayoutManager, installComponents and installProperties all
        // read this field.
        tabPane = (JTabbedPane) c;

        // The layout and components are built on every installation, since this UI instance
        // holds its own parts.
        c.setLayout(createLayoutManager());
        // Builds tabList and the controls. The later steps depend on it, since installProperties
        // casts the tabList layout and the action map takes its actions from tabList.
        installComponents();

        // Install default property values
        installDefaults();

        // Install listeners
        installListeners();

        // Install keyboard actions
        installKeyboardActions();

        // Install default properties
        installProperties(c);

        // focusGained passes focus on to the selected tab component; uninstallUI removes this
        // listener again.
        c.addFocusListener(this);

        // put some actions to the action map
        ActionMap am = c.getActionMap();
        // The actions stored here are looked up by key elsewhere; createAddTabButton, for one,
        // fetches addTab from the pane's action map.
        am.put("closeTab", new CloseTabAction());
        am.put("addTab", tabList.getAddTabAction());
        am.put("setSelectedTabIndex", tabList.getSetSelectedTabIndexAction());
        am.put("scrollTabIndexToVisible", tabList.getRevealRectangleListener());

        // Runs after installProperties because the padding orientation depends on the tab rotation
        // flag set there.
        updateTabBorders();

        // choose orientation
        c.applyComponentOrientation(c.getComponentOrientation());
    }

    @Override
    public void uninstallUI(JComponent c) {
        // The steps run in reverse of installUI, and tabPane is cleared after them.
        uninstallKeyboardActions();
        uninstallListeners();
        uninstallDefaults();
        uninstallComponents();

        tabPane = null;
        c.removeFocusListener(this);
    }

    /**
     * Copies a default into the ExtendedTabbedPane only for each property the pane reports as not
     * set, so values a caller set explicitly survive a reinstall. It then fills this UI's own
     * fields. It requires tabList, so installComponents must have run.
     */
    protected final void installProperties(JComponent c) {
        ExtendedTabbedPane tabPane = (ExtendedTabbedPane) c;

        // The tab area insets are zero, matching getTabAreaInsets, which also returns zero insets.
        tabAreaInsets = new Insets(0, 0, 0, 0);

        // take over the UI defaults for properties which are not set yet
        tabPane.getContentPanel().updateUI();
        if (!tabPane.isPaintSelectedTabBoldSet()) {
            tabPane.setPaintSelectedTabBold(ak.a("JYTabbedPane.tab.selectedBold", c, true), true);
        }
        if (!tabPane.isTabGapSet()) {
            tabPane.setTabGap(ak.d("JYTabbedPane.tabGap", c), true);
        }
        if (!tabPane.isHorizontalTabAlignmentSet()) {
            tabPane.setHorizontalTabAlignment(ak.a("JYTabbedPane.horizontalTabAlignment", c, SwingConstants.LEFT), true);
        }
        if (!tabPane.isVerticalTabAlignmentSet()) {
            tabPane.setVerticalTabAlignment(ak.a("JYTabbedPane.verticalTabAlignment", c, SwingConstants.TOP), true);
        }
        if (!tabPane.isCloseButtonStrategySet()) {
            // Enum-valued settings come as names. A null result falls back to the constant's own
            // name, here NONE, before fromName converts it; the later enum settings follow the
            // same pattern.
            String str = ak.g("JYTabbedPane.closeButtonStrategy", c);
            if (str == null) {
                str = CloseButtonMode.NONE.name();
            }
            tabPane.setCloseButtonStrategy(CloseButtonMode.fromName(str), true);
        }
        if (!tabPane.isTabStyleSet()) {
            String str = ak.g("JYTabbedPane.tabStyle", c);
            if (str == null) {
                str = TabStyle.COMMON.name();
            }
            tabPane.setTabStyle(TabStyle.fromName(str), true);
        }
        if (!tabPane.isShowScrollButtonsSet()) {
            tabPane.setShowScrollButtons(ak.a("JYTabbedPane.showScrollButtons", c, true), true);
        }
        if (!tabPane.isShowPopupButtonSet()) {
            tabPane.setShowPopupButton(ak.a("JYTabbedPane.showPopupButton", c, true), true);
        }
        if (!tabPane.isOverlapTabsInverseSet()) {
            tabPane.setOverlapTabsInverse(ak.a("JYTabbedPane.overlapTabsInvers", c, false), true);
        }
        if (!tabPane.isTabControlsPositionSet()) {
            String str = ak.g("JYTabbedPane.tabControlsPosition", c);
            if (str == null) {
                str = TabControlsPosition.TRAILING.name();
            }
            tabPane.setTabControlsPosition(TabControlsPosition.fromName(str), true);
        }
        if (!tabPane.isTabControlsShowStrategySet()) {
            String str = ak.g("JYTabbedPane.tabControlsShowStrategy", c);
            if (str == null) {
                str = TabControlsShowStrategy.AS_NEEDED.name();
            }
            tabPane.setTabControlsShowStrategy(TabControlsShowStrategy.fromName(str), true);
        }
        if (!tabPane.isTabScrollAnimationEnabledSet()) {
            // When ak.b returns null for the key, animation is enabled; otherwise ak.c with the
            // same key gives the value. Drag reordering below uses the same rule.
            Boolean enabled = ak.b("JYTabbedPane.tabScrollAnimationEnabled", c) == null ? Boolean.TRUE
                    : Boolean.valueOf(ak.c("JYTabbedPane.tabScrollAnimationEnabled", c));
            tabPane.setTabScrollAnimationEnabled(enabled, true);
        }
        if (!tabPane.isTabReorderByDraggingEnabledSet()) {
            Boolean b = ak.b("JYTabbedPane.tabReorderByDraggingEnabled", c) == null ? Boolean.TRUE
                    : Boolean.valueOf(ak.c("JYTabbedPane.tabReorderByDraggingEnabled", c));
            tabPane.setTabReorderByDraggingEnabled(b, true);
        }
        if (!tabPane.isMinimumTabSizeSet()) {
            // Both size limits pass -1 as the fallback argument.
            tabPane.setMinimumTabSize(ak.a("JYTabbedPane.tab.minimumSize", c, -1), true);
        }
        if (!tabPane.isMaximumTabSizeSet()) {
            tabPane.setMaximumTabSize(ak.a("JYTabbedPane.tab.maximumSize", c, -1), true);
        }
        if (!tabPane.isTabsStretchedEnabledSet()) {
            tabPane.setTabsStretchedEnabled(ak.c("JYTabbedPane.tabsStretchedEnabled", c), true);
        }
        if (!tabPane.isTabRotationEnabledSet()) {
            tabPane.setTabRotationEnabled(ak.a("JYTabbedPane.tabRotationEnabled", c, true), true);
        }
        if (!tabPane.isShowPlusButtonSet()) {
            tabPane.setShowPlusButton(ak.a("JYTabbedPane.showPlusButton", c, false), true);
        }
        if (!tabPane.isTabOverviewEnabledSet()) {
            tabPane.setTabOverviewEnabled(ak.a("JYTabbedPane.tabOverviewEnabled", c, false), true);
        }
        if (!tabPane.isTabPreviewOnHoverEnabledSet()) {
            tabPane.setTabPreviewOnHoverEnabled(ak.a("JYTabbedPane.tabPreviewOnHoverEnabled", c, false), true);
        }

        // These are read against the field this.tabPane, which installUI set to the same component
        // as c.
        tabCloseButtonGap = ak.a("JYTabbedPane.tab.closeButtonGap", this.tabPane, 6);
        reversedCloseButtonPlacement = ak.a("JYTabbedPane.tab.reversedCloseButtonPlacement", this.tabPane, false);
        autoScrollDelay = ak.a("JYTabbedPane.tab.autoScrollDelay", this.tabPane, 250);

        croppedEdgeSize = ak.a("JYTabbedPane.tabsPanel.croppedEdge.size", c, 3);
        croppedEdgeBackground = ak.h("JYTabbedPane.tabsPanel.croppedEdge.background", c);
        forceIconSpace = ak.c("JYTabbedPane.popupMenu.forceIconSpace", c);
        if (croppedEdgeBackground == null) {
            croppedEdgeBackground = ak.h("Panel.background", c);
        }
        croppedEdgeForeground = ak.h("JYTabbedPane.tabsPanel.croppedEdge.foreground", c);
        if (croppedEdgeForeground == null) {
            croppedEdgeForeground = new Color(0x40000000, true);
        }

        avoidCroppedTabs = ak.c("JYTabbedPane.tabsPanel.avoidCroppedTabs", c);
        // The layout of tabList has to be a TabRowLayout, or the cast that follows fails; it
        // receives the same flag as avoidCroppedTabs.
        avoidCroppedTabsApplied = avoidCroppedTabs;
        ((TabRowLayout) tabList.getLayout()).setAvoidCroppedTabs(avoidCroppedTabs);
    }

    /**
     * Installs the components underlying this UI.
     */
    @Override
    protected void installComponents() {
        // A configured class name is instantiated reflectively through its no-argument constructor
        // and cast to TabButtonFactory2. Any failure, including a wrong type, is rethrown as a
        // RuntimeException, which aborts installUI.
        String buttonFactoryClass = ak.g("JYTabbedPane.buttonFactory.className", tabPane);
        if (buttonFactoryClass == null) {
            buttonFactory = new TabButtonFactory();
        } else {
            try {
                buttonFactory = (TabButtonFactory2) Class.forName(buttonFactoryClass).newInstance();
            } catch (Exception x) {
                throw new RuntimeException(x);
            }
        }

        // Side placements (LEFT, RIGHT) stack the buttons with PAGE_AXIS, while TOP and BOTTOM
        // line them up with LINE_AXIS. updateContainerOrientation flips this axis when the
        // placement later moves between these groups.
        int tabPlacement = tabPane.getTabPlacement();
        trailingControls = new JPanel();
        trailingControls.setLayout(new BoxLayout(trailingControls, (tabPlacement != JTabbedPane.TOP && tabPlacement != JTabbedPane.BOTTOM) ? BoxLayout.PAGE_AXIS
                : BoxLayout.LINE_AXIS));
        trailingControls.setOpaque(ak.a("JYTabbedPane.tabControlsPanel.opaque", tabPane, true));
        // This add order fixes the indexes 0 backward, 1 forward and 2 popup that
        // updateTabControlsVisibility relies on.
        trailingControls.add(createBackwardButton());
        trailingControls.add(createForwardButton());
        trailingControls.add(createPopupButton());
        // The panel starts hidden; updateTabControlsVisibility later switches the individual
        // buttons.
        trailingControls.setVisible(false);
        trailingTabsPanel = new JPanel(new BorderLayout());
        trailingTabsPanel.setName("JYTabbedPane.TrailingTabsPanel");
        trailingTabsPanel.setOpaque(false);
        // For TOP, Before (LINE_START) stays as is, while for LEFT and RIGHT resolveBorderPosition
        // maps it to PAGE_START.
        trailingTabsPanel.add(trailingControls, resolveBorderPosition(1, tabPlacement, "Before"));
        Component trailingCustomComponent = null;
        if (trailingCustomComponent != null) {
            trailingTabsPanel.add(trailingCustomComponent);
        }

        leadingControls = new JPanel();
        leadingControls.setLayout(new BoxLayout(leadingControls, (tabPlacement != JTabbedPane.TOP && tabPlacement != JTabbedPane.BOTTOM) ? BoxLayout.PAGE_AXIS
                : BoxLayout.LINE_AXIS));
        leadingControls.setOpaque(ak.a("JYTabbedPane.tabControlsPanel.opaque", tabPane, true));
        // The overview menu button is added first so that it sits at index 0, ahead of backward,
        // forward and popup at 1 to 3.
        ShowDialogAction overviewAction = new ShowDialogAction(this);
        overviewAction.putValue(Action.SHORT_DESCRIPTION, UIManager.get("JYTabbedPane.tabOverviewButton.toolTip"));
        leadingControls.add(buttonFactory.createMenuButton((ExtendedTabbedPane) tabPane, overviewAction));
        leadingControls.add(createBackwardButton());
        leadingControls.add(createForwardButton());
        leadingControls.add(createPopupButton());
        leadingControls.setVisible(false);
        leadingTabsPanel = new JPanel(new BorderLayout());
        leadingTabsPanel.setName("JYTabbedPane.LeadingTabsPanel");
        leadingTabsPanel.setOpaque(false);
        // After stays LINE_END for TOP and maps to PAGE_END for LEFT and RIGHT.
        leadingTabsPanel.add(leadingControls, resolveBorderPosition(1, tabPlacement, "After"));
        Component leadingCustomComponent = null;
        if (leadingCustomComponent != null) {
            leadingTabsPanel.add(leadingCustomComponent);
        }

        // tabList has to exist before the viewport takes it as its view.
        tabList = new TabsPanel2(this);
        tabViewport = new TabScrollController(this);
        tabViewport.setView(tabList);

        tabAreaPanel = new TabAreaPanel(this);
        tabAreaPanel.add(leadingTabsPanel, resolveBorderPosition(1, tabPlacement, "Before"));
        tabAreaPanel.add(tabViewport);
        tabAreaPanel.add(trailingTabsPanel, resolveBorderPosition(1, tabPlacement, "After"));

        // The tab area takes the First slot as remapped for the placement: PAGE_START for TOP,
        // LINE_START for LEFT, PAGE_END for BOTTOM and LINE_END for RIGHT. The content panel fills
        // the center.
        tabPane.add(tabAreaPanel, resolveBorderPosition(1, tabPlacement, "First"));
        tabPane.add(((ExtendedTabbedPane) tabPane).getContentPanel(), "Center");

        // Tabs are installed last, once buttonFactory, tabList and the viewport exist.
        installTabs(tabPane);
    }

    @Override
    protected void uninstallComponents() {
    }

    /**
     * This delegate paints no content border, tab area, tab border, background or text; the tabs
     * are TabComponent children of tabList and paint as components.
     */
    @Override
    protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
    }

    @Override
    protected void paintTabArea(Graphics g, int tabPlacement, int selectedIndex) {
    }

    @Override
    protected void paintTab(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect, Rectangle textRect) {
    }

    @Override
    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
    }

    @Override
    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
    }

    @Override
    protected void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics, int tabIndex, String title, Rectangle textRect,
            boolean isSelected) {
    }

    @Override
    protected void paintIcon(Graphics g, int tabPlacement, int tabIndex, Icon icon, Rectangle rect, boolean isSelected) {
        // For LEFT and RIGHT the icon is painted turned by -90 or +90 degrees around the centre of
        // rect, after a shift by half the difference between width and height. The rotation and
        // shift are undone in reverse order, so later painting uses the original transform.
        // Example: a rect 20 wide and 16 high with LEFT gives tx = -(4)/2 = -2.
        if (tabPlacement == JTabbedPane.LEFT || tabPlacement == JTabbedPane.RIGHT) {
            Graphics2D g2d = (Graphics2D) g;
            int turnDegree = tabPlacement == JTabbedPane.LEFT ? -90 : 90;
            double tx = tabPlacement == JTabbedPane.LEFT ? -(rect.width - rect.height) / 2 : (rect.width - rect.height) / 2;
            g2d.translate(tx, tx);
            g2d.rotate(Math.toRadians(turnDegree), rect.x + rect.width / 2, rect.y + rect.height / 2);
            super.paintIcon(g, tabPlacement, tabIndex, icon, rect, isSelected);
            g2d.rotate(-Math.toRadians(turnDegree), rect.x + rect.width / 2, rect.y + rect.height / 2);
            g2d.translate(-tx, -tx);
        } else
            super.paintIcon(g, tabPlacement, tabIndex, icon, rect, isSelected);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        tabPane.getTabPlacement();
        if (isVerticalPlacement()) {
            tabPane.getComponentOrientation().isLeftToRight();
        }

        // The viewport bounds, converted into tabbed pane coordinates, mark the visible strip; in
        // scroll mode the viewport also receives them as its client rectangle.
        Rectangle tabClientRect = SwingUtilities.convertRectangle(tabViewport.getParent(), tabViewport.getBounds(), tabPane);
        if (tabList.isScrollMode())
            tabViewport.updateClientRect(tabClientRect);

        // publish the visible part of the selected tab
        int selectedIndex = tabPane.getSelectedIndex();
        // The client property holds the part of the selected tab's rectangle inside that strip, or
        // null when the selection is -1 or outside rects. Example: a strip from x 0 to 200 and a
        // selected tab from x 180 to 260 give a rectangle 20 wide.
        tabPane.putClientProperty("JTabbedPane.visibleSelectedTabRect",
                selectedIndex >= 0 && selectedIndex < rects.length ? tabClientRect.intersection(rects[selectedIndex]) : null);
    }

    @Override
    protected void layoutLabel(int tabPlacement, FontMetrics metrics, int tabIndex, String title, Icon icon, Rectangle tabRect, Rectangle iconRect,
            Rectangle textRect, boolean isSelected) {
    }

    @Override
    protected LayoutManager createLayoutManager() {
        // Called from installUI after tabPane is assigned, so the layout receives the live pane.
        return new TabAreaLayout(tabPane, this);
    }

    /**
     * The forward button runs ScrollTabsAction and is built through
     * buttonFactory.createCloseButton. A LastTabClickListener is attached when ak.a for the
     * doubleClickSupport key, with fallback true, returns true.
     */
    private JButton createForwardButton() {
        Action forwardAction = new ScrollTabsAction(this);
        forwardAction.putValue(Action.SHORT_DESCRIPTION, UIManager.get("JYTabbedPane.scrollButton.forward.toolTip"));
        JButton forwardButton = buttonFactory.createCloseButton((ExtendedTabbedPane) tabPane, forwardAction);
        if (ak.a("JYTabbedPane.scrollButton.doubleClickSupport", tabPane, true)) {
            forwardButton.addMouseListener(new LastTabClickListener(this));
        }

        return forwardButton;
    }

    /**
     * Mirror of createForwardButton, using StopScrollAction, buttonFactory.createScrollBackButton
     * and a FirstTabClickListener under the same key.
     */
    private JButton createBackwardButton() {
        Action backAction = new StopScrollAction(this);
        backAction.putValue(Action.SHORT_DESCRIPTION, UIManager.get("JYTabbedPane.scrollButton.backward.toolTip"));
        JButton backButton = buttonFactory.createScrollBackButton((ExtendedTabbedPane) tabPane, backAction);
        if (ak.a("JYTabbedPane.scrollButton.doubleClickSupport", tabPane, true)) {
            backButton.addMouseListener(new FirstTabClickListener(this));
        }
        return backButton;
    }

    /**
     * Reuses the addTab action that installUI stores in the pane's action map, so this call
     * belongs after installUI.
     */
    protected final JButton createAddTabButton() {
        Action addTabAction = ((ExtendedTabbedPane) tabPane).getActionMap().get("addTab");
        return buttonFactory.createScrollForwardButton((ExtendedTabbedPane) tabPane, addTabAction);
    }

    private JButton createPopupButton() {
        return buttonFactory.createTabsMenu((ExtendedTabbedPane) tabPane);
    }

    /**
     * Prefers the copy of the named button in leadingControls and falls back to trailingControls
     * when that copy is hidden. Example: with LEADING_TRAILING, the forward button at leading
     * index 2 is hidden, so findScrollButton(true) returns the trailing one.
     */
    private JButton findNamedButton(String name) {
        JButton button = (JButton) ak.a(name, leadingControls);
        if (!button.isVisible()) {
            button = (JButton) ak.a(name, trailingControls);
        }

        return button;
    }

    JButton findScrollButton(boolean forward) {
        return findNamedButton(forward ? "JYTabbedPane.ScrollForwardButton" : "JYTabbedPane.ScrollBackwardButton");
    }

    JButton findPopupButton() {
        return findNamedButton("JYTabbedPane.PopupButton");
    }

    @Override
    protected int calculateTabAreaWidth(int tabPlacement, int vertRunCount, int maxTabWidth) {
        if (tabPlacement == LEFT || tabPlacement == RIGHT) {
            super.calculateTabAreaHeight(tabPlacement, runCount, maxTabWidth);
        }
        return super.calculateTabAreaWidth(tabPlacement, vertRunCount, maxTabWidth);
    }

    /**
     * For LEFT and RIGHT the axes are exchanged, so the tab area height is computed by the
     * inherited width method using the runCount field.
     */
    @Override
    protected int calculateTabAreaHeight(int tabPlacement, int horizRunCount, int maxTabHeight) {
        if (tabPlacement == LEFT || tabPlacement == RIGHT) {
            return super.calculateTabAreaWidth(tabPlacement, runCount, maxTabHeight);
        }
        return super.calculateTabAreaHeight(tabPlacement, horizRunCount, maxTabHeight);
    }

    /**
     * Side placements exchange the axes, so the widest tab is measured by the inherited height
     * computation; calculateMaxTabHeight does the reverse.
     */
    @Override
    public int calculateMaxTabWidth(int tabPlacement) {
        if (tabPlacement == LEFT || tabPlacement == RIGHT) {
            return super.calculateMaxTabHeight(tabPlacement);
        }
        return super.calculateMaxTabWidth(tabPlacement);
    }

    @Override
    public int calculateMaxTabHeight(int tabPlacement) {
        if (tabPlacement == LEFT || tabPlacement == RIGHT) {
            return super.calculateMaxTabWidth(tabPlacement);
        }
        return super.calculateMaxTabHeight(tabPlacement);
    }

    /**
     * Sizes come from the preferred size of the TabComponent at tabIndex, not from font metrics.
     * On LEFT or RIGHT the tab is turned, so a tab with a preferred size of 80 by 24 reports width
     * 24 here and height 80 in calculateTabHeight.
     */
    @Override
    protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
        if (tabPlacement == LEFT || tabPlacement == RIGHT) {
            Dimension d = tabList.getTab(tabIndex).getPreferredSize();
            return d.height;
        }
        Dimension d = tabList.getTab(tabIndex).getPreferredSize();
        return d.width;
    }

    @Override
    protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
        if (tabPlacement == LEFT || tabPlacement == RIGHT) {
            Dimension d = tabList.getTab(tabIndex).getPreferredSize();
            return d.width;
        }
        Dimension d = tabList.getTab(tabIndex).getPreferredSize();
        return d.height;
    }

    @Override
    protected View getTextViewForTab(int tabIndex) {
        return null;
    }

    /**
     * Falls back to the Label.font default when the pane has no font.
     */
    @Override
    protected FontMetrics getFontMetrics() {
        Font font = tabPane.getFont();
        if (font == null)
            font = UIManager.getFont("Label.font");

        return tabPane.getFontMetrics(font);
    }

    @Override
    protected void selectNextTab(int current) {
        // After the last tab, selection wraps to index 0. If the next tab's rectangle is not fully
        // inside the viewport, a wrap jumps there with scrollToTab and a plain step scrolls
        // forward; the inherited method then changes the selection. Example: with 5 tabs, current
        // 4 gives next 0 and scrollToTab(0).
        int next = current >= tabList.getTabCount() - 1 ? 0 : current + 1;
        Rectangle tabClientRect = SwingUtilities.convertRectangle(tabViewport.getParent(), tabViewport.getBounds(), tabPane);
        if (!tabClientRect.contains(rects[next])) {
            if (next < current)
                tabViewport.scrollToTab(next);
            else
                tabViewport.scrollForward();
        }
        super.selectNextTab(current);
    }

    @Override
    protected void selectPreviousTab(int current) {
        // Mirror of selectNextTab: from index 0 it wraps to the last tab and jumps there with
        // scrollToTab, and otherwise a hidden previous tab triggers scrollBackward.
        int max = tabList.getTabCount() - 1;
        int previous = current <= 0 ? max : current - 1;
        Rectangle tabClientRect = SwingUtilities.convertRectangle(tabViewport.getParent(), tabViewport.getBounds(), tabPane);
        if (!tabClientRect.contains(rects[previous])) {
            if (previous > current)
                tabViewport.scrollToTab(previous);
            else
                tabViewport.scrollBackward();
        }

        super.selectPreviousTab(current);
    }

    @Override
    public Rectangle getTabBounds(JTabbedPane pane, int i) {
        // An invalid tabList is validated and its tab rectangles rebuilt first, so the bounds
        // reflect the current layout. An index of rects.length or more yields an empty Rectangle.
        if (!tabList.isValid()) {
            tabList.validate();

            tabList.updateTabRects();
        }

        return i < rects.length ? getTabBounds(i, new Rectangle()) : new Rectangle();
    }

    @Override
    protected ChangeListener createChangeListener() {
        return new SelectionChangeListener(this);
    }

    @Override
    protected PropertyChangeListener createPropertyChangeListener() {
        // Property changes of the pane go to a TabPaneHandler bound to this UI.
        return new TabPaneHandler(this);
    }

    private void installTabs(JTabbedPane tabPane) {
        for (int i = 0; i < tabPane.getTabCount(); i++)
            installTab(tabPane, i);
    }

    void installTab(JTabbedPane tabPane, int index) {
        // On Java 1.5 the pane is not asked for a custom tab component, so every tab there gets a
        // generated label. If a custom component exists and tabList already holds that index, the
        // existing tab is updated. Without a custom component, a TabLabel is built from the pane's
        // title, icon and mnemonic at index, marked inactive and given a TabBorder.
        JComponent c = java15 ? null : (JComponent) tabPane.getTabComponentAt(index);
        if (c != null && index < tabList.getTabCount())
            // the tab is already installed
            tabList.updateTabAt(index);
        else if (c == null) {
            JLabel label = new TabLabel(this);
            ((TabTitle) label).setActive(false);
            label.setBorder(new TabBorder(this));
            label.setText(tabPane.getTitleAt(index));
            label.setIcon(getIconForTab(index));
            label.setDisplayedMnemonic(this.tabPane.getMnemonicAt(index));
            c = label;
        }

        // The content component, custom or generated, is wrapped in a TabComponent and inserted
        // into tabList at index.
        TabComponent tabComponent = new TabComponent((ExtendedTabbedPane) this.tabPane, c);
        tabList.addTab(tabComponent, index);

        this.tabPane.getSelectedIndex();
        int tabPlacement = this.tabPane.getTabPlacement();
        // without rotation every placement except bottom is laid out like top
        if (!((ExtendedTabbedPane) this.tabPane).getTabRotationEnabled() && tabPlacement != JTabbedPane.BOTTOM) {
            tabPlacement = JTabbedPane.TOP;
        }
        // The default padding of 3, 10, 2, 10 is turned to the effective placement; for BOTTOM,
        // for example, top and bottom become 2 and 3.
        EmptyBorder tabBorder = new EmptyBorder(orientInsets(getTabPadding(), tabPlacement, true));
        tabList.getTab(index).setBorder(tabBorder);
        // The rotation is computed from the real placement, not from the normalized value used for
        // the border.
        if (c instanceof Rotatable)
            ((Rotatable) c).setRotation(getControlsPosition(c, tabPane.getTabPlacement()));

        // Fonts are recomputed so that the new tab follows the bold or plain rule for the
        // selection.
        updateTabFonts();
    }

    protected static Color getDefaultTextColor() {
        return Color.BLACK;
    }

    /**
     * Returns a new Insets on each call (top 3, left 10, bottom 2, right 10), so callers can hand
     * it on or change it without affecting each other.
     */
    private static Insets getTabPadding() {
        Insets insets = new Insets(0, 0, 0, 0);
        insets.top += 3;
        insets.left += 10;
        insets.bottom += 2;
        insets.right += 10;
        return insets;
    }

    /**
     * Treats insets as given for TOP left-to-right and turns them to the placement;
     * syncOrientation false forces left-to-right. With 3, 10, 2, 10: TOP right-to-left exchanges
     * left and right, BOTTOM left-to-right gives 2, 10, 3, 10, RIGHT left-to-right gives 10, 2,
     * 10, 3, and LEFT left-to-right gives 10, 3, 10, 2. TOP left-to-right and unknown placements
     * return the same object.
     */
    Insets orientInsets(Insets insets, int tabPlacement, boolean syncOrientation) {
        boolean ltr = syncOrientation ? tabPane.getComponentOrientation().isLeftToRight() : true;
        if (tabPlacement == JTabbedPane.TOP && !ltr)
            return new Insets(insets.top, insets.right, insets.bottom, insets.left);
        if (tabPlacement == JTabbedPane.BOTTOM)
            if (ltr)
                return new Insets(insets.bottom, insets.left, insets.top, insets.right);
            else
                return new Insets(insets.bottom, insets.right, insets.top, insets.left);
        if (tabPlacement == JTabbedPane.RIGHT)
            if (ltr)
                return new Insets(insets.left, insets.bottom, insets.right, insets.top);
            else
                return new Insets(insets.left, insets.top, insets.right, insets.bottom);
        if (tabPlacement == JTabbedPane.LEFT)
            if (ltr)
                return new Insets(insets.right, insets.top, insets.left, insets.bottom);
            else
                return new Insets(insets.right, insets.bottom, insets.left, insets.top);
        return insets;
    }

    void updateContainerOrientation(Container c, int alignmentSource, int alignmentTarget) {
        // Walks the tree depth first, fixing children before their container, and skips the
        // content panel with everything inside it so user content keeps its layout. Placements are
        // the JTabbedPane constants TOP 1, LEFT 2, BOTTOM 3 and RIGHT 4, so the difference between
        // target and source counts quarter turns.
        if (c == ((ExtendedTabbedPane) tabPane).getContentPanel())
            return;

        Component components[] = c.getComponents();
        int comc = components.length;
        for (int i = 0; i < comc; i++) {
            Component comp = components[i];
            if (comp instanceof Container)
                updateContainerOrientation((Container) comp, alignmentSource, alignmentTarget);
        }

        LayoutManager layout = c.getLayout();
        if (layout instanceof BorderLayout) {
            BorderLayout borderLayout = (BorderLayout) layout;
            // BorderLayout slots are first normalized out of the source layout, then rotated by
            // diff quarter turns, then mirrored into the target. BOTTOM exchanges LINE_START and
            // LINE_END, while LEFT exchanges PAGE_START and PAGE_END, but only for the three tab
            // panels.
            int diff = alignmentTarget - alignmentSource;
            boolean isPanel = (c == tabAreaPanel || c == leadingTabsPanel || c == trailingTabsPanel);
            if (alignmentSource == JTabbedPane.BOTTOM || (alignmentSource == JTabbedPane.LEFT && isPanel))
                swapEndBorderComponents(borderLayout, alignmentSource == JTabbedPane.BOTTOM);

            // A difference of 2 or -2 is a half turn done as two quarter turns; -1 or 3 rotates
            // one way, and 1 or -3 the other. Example: TOP to LEFT gives diff 1, which moves
            // PAGE_START content to LINE_START.
            if (diff != 0)
                if (Math.abs(diff) == 2) {
                    swapAllBorderComponents(borderLayout, false);
                    swapAllBorderComponents(borderLayout, false);
                } else
                    swapAllBorderComponents(borderLayout, diff == -1 || diff == 3);
            if (alignmentTarget == JTabbedPane.BOTTOM || (alignmentTarget == JTabbedPane.LEFT && isPanel))
                swapEndBorderComponents(borderLayout, alignmentTarget == JTabbedPane.BOTTOM);
        } else if (layout instanceof BoxLayout) {
            // The box axis needs flipping only when the placement moves between the horizontal
            // group TOP, BOTTOM and the vertical group LEFT, RIGHT. LINE and PAGE axes swap, as do
            // X and Y.
            boolean recreate = (alignmentSource == JTabbedPane.TOP || alignmentSource == JTabbedPane.BOTTOM)
                    && (alignmentTarget == JTabbedPane.RIGHT || alignmentTarget == JTabbedPane.LEFT)
                    || (alignmentSource == JTabbedPane.RIGHT || alignmentSource == JTabbedPane.LEFT)
                    && (alignmentTarget == JTabbedPane.TOP || alignmentTarget == JTabbedPane.BOTTOM);
            if (recreate) {
                int axis = ((BoxLayout) layout).getAxis();
                int newAxis = axis == BoxLayout.LINE_AXIS ? BoxLayout.PAGE_AXIS : axis == BoxLayout.PAGE_AXIS ? BoxLayout.LINE_AXIS
                        : axis == BoxLayout.X_AXIS ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS;
                c.setLayout(new BoxLayout(c, newAxis));
            }
        } else if (layout instanceof TabRowLayout) {
            // Tab rows run along the line for TOP and BOTTOM and along the page for LEFT and
            // RIGHT.
            LayoutDirection tabLayoutPolicy = alignmentTarget == JTabbedPane.TOP || alignmentTarget == JTabbedPane.BOTTOM ? LayoutDirection.LINE : LayoutDirection.PAGE;
            ((TabRowLayout) layout).setAxis(tabLayoutPolicy);
        }

        // Rotatable components get the rotation for the target placement; tool bars become
        // horizontal when that rotation is NONE and vertical otherwise.
        if (c instanceof Rotatable) {
            Rotation controlsPosition = getControlsPosition(c, alignmentTarget);
            ((Rotatable) c).setRotation(controlsPosition);
        } else if (c instanceof JToolBar) {
            Rotation controlsPosition = getControlsPosition(c, alignmentTarget);
            ((JToolBar) c).setOrientation(controlsPosition == Rotation.NONE ? JToolBar.HORIZONTAL : JToolBar.VERTICAL);
        }
    }

    /**
     * Three neighbour swaps, starting from the end of pos, shift every slot one step along the
     * cycle pos[0] to pos[1] to pos[2] to pos[3] and back to pos[0]. With rotateLeft false that is
     * PAGE_START to LINE_START to PAGE_END to LINE_END, so a top component moves to the start
     * side; with rotateLeft true the top goes to LINE_END. CENTER is not touched, and empty slots
     * stay empty.
     */
    private static void swapAllBorderComponents(BorderLayout borderLayout, boolean rotateLeft) {
        String pos[] = { BorderLayout.PAGE_START, rotateLeft ? BorderLayout.LINE_END : BorderLayout.LINE_START, BorderLayout.PAGE_END,
                rotateLeft ? BorderLayout.LINE_START : BorderLayout.LINE_END };
        for (int i = 2; i >= 0; i--) {
            Component comp1 = borderLayout.getLayoutComponent(pos[i]);
            if (comp1 != null)
                borderLayout.removeLayoutComponent(comp1);
            Component comp2 = borderLayout.getLayoutComponent(pos[i + 1]);
            if (comp2 != null)
                borderLayout.removeLayoutComponent(comp2);
            if (comp1 != null)
                borderLayout.addLayoutComponent(comp1, pos[i + 1]);
            if (comp2 != null)
                borderLayout.addLayoutComponent(comp2, pos[i]);
        }
    }

    /**
     * Exchanges two opposite slots: LINE_START and LINE_END when topToBottom is true, PAGE_START
     * and PAGE_END otherwise. Both components are fetched and removed before either is added back,
     * so re-adding the first cannot replace the second in its slot. A single occupied slot simply
     * moves across.
     */
    private static void swapEndBorderComponents(BorderLayout borderLayout, boolean topToBottom) {
        String pos[] = { topToBottom ? BorderLayout.LINE_START : BorderLayout.PAGE_START, topToBottom ? BorderLayout.LINE_END : BorderLayout.PAGE_END };
        Component comp1 = borderLayout.getLayoutComponent(pos[0]);
        if (comp1 != null)
            borderLayout.removeLayoutComponent(comp1);
        Component comp2 = borderLayout.getLayoutComponent(pos[1]);
        if (comp2 != null)
            borderLayout.removeLayoutComponent(comp2);
        if (comp1 != null)
            borderLayout.addLayoutComponent(comp1, pos[1]);
        if (comp2 != null)
            borderLayout.addLayoutComponent(comp2, pos[0]);
    }

    private static String resolveBorderPosition(int controlsPosition, int tabPlacement, String borderPosition) {
        String bV = borderPosition;
        // rows: { source placement, target placement, source position, target position },
        // positions: 1 = First, 2 = Last, 3 = Before, 4 = After
        int d[][] = new int[][] { { 1, 2, 1, 3 }, { 1, 2, 2, 4 }, { 1, 2, 3, 1 }, { 1, 2, 4, 2 }, { 1, 4, 1, 4 }, { 1, 4, 2, 3 },
                { 1, 4, 3, 1 }, { 1, 4, 4, 2 }, { 2, 4, 3, 4 }, { 1, 3, 1, 2 } };
        // Constraint strings become codes: First 1, Last 2, Before 3, and any other string 4.
        int y = borderPosition.equals(BorderLayout.PAGE_START) ? 1 : borderPosition.equals(BorderLayout.PAGE_END) ? 2
                : borderPosition.equals(BorderLayout.LINE_START) ? 3 : 4;
        // A row matches when its source placement is TOP (1), its target equals tabPlacement and
        // its source position equals the code; its target position becomes m. For TOP no row
        // matches, so the constraint comes back unchanged. LEFT with First hits {1,2,1,3} and
        // gives LINE_START, and RIGHT with First gives LINE_END. BOTTOM with First hits {1,3,1,2}
        // and gives PAGE_END, while BOTTOM with Before finds no row and stays LINE_START.
        int m = -1;
        for (int i = 0; i < d.length; i++) {
            if (1 == d[i][0] && tabPlacement == d[i][1] && y == d[i][2]) {
                m = d[i][3];
                break;
            }
            if (tabPlacement == d[i][0] && 1 == d[i][1] && y == d[i][3]) {
                m = d[i][2];
                break;
            }
        }

        switch (m) {
        case 1:
            bV = BorderLayout.PAGE_START;
            break;
        case 2:
            bV = BorderLayout.PAGE_END;
            break;
        case 3:
            bV = BorderLayout.LINE_START;
            break;
        case 4:
            bV = BorderLayout.LINE_END;
            break;
        }

        return bV;
    }

    public final Rotation getControlsPosition(int tabPlacement) {
        // A null container counts as inside the tabs, so this returns NONE whenever tab rotation
        // is disabled.
        return getControlsPosition(null, tabPlacement);
    }

    public final Rotation getControlsPosition(Container c, int tabPlacement) {
        // Rotation is suppressed only when tab rotation is disabled and c is null, is a
        // TabComponent, or lies inside one or inside a TabsPanel2. Everything else follows the
        // placement: NONE for TOP and BOTTOM, LEFT for LEFT and RIGHT for any other value. With
        // rotation disabled, the controls panels therefore still turn on side placements while the
        // tabs stay upright.
        boolean globalLTR = ((ExtendedTabbedPane) tabPane).getTabRotationEnabled();
        boolean withinTab = c instanceof TabComponent ? true
                : SwingUtilities.getAncestorOfClass(TabComponent.class, c) != null;
        boolean withinLocalTabPainelClass = SwingUtilities.getAncestorOfClass(TabsPanel2.class, c) != null;
        if (!globalLTR && (c == null || withinTab || withinLocalTabPainelClass))
            return Rotation.NONE;
        else if (tabPlacement == JTabbedPane.TOP || tabPlacement == JTabbedPane.BOTTOM)
            return Rotation.NONE;
        else if (tabPlacement == JTabbedPane.LEFT)
            return Rotation.LEFT;
        else
            return Rotation.RIGHT;
    }

    public final boolean isVerticalPlacement() {
        int tabPlacement = tabPane.getTabPlacement();
        return (tabPlacement == JTabbedPane.LEFT || tabPlacement == JTabbedPane.RIGHT);
    }

    public final float getControlsAlignment(boolean horizontal) {
        int tabPlacement = tabPane.getTabPlacement();
        // Alignment starts centered at 0.5. Horizontally, LEFT aligns to 1 and RIGHT to 0;
        // vertically, TOP aligns to 1 and BOTTOM to 0, which puts the controls against the edge
        // facing the content. A non-null string from the xAlignment or yAlignment key, converted
        // by TabAlignment.fromName, overrides this. Example: TOP placement on the horizontal axis
        // with a null key result gives 0.5.
        float alignment = 0.5F;
        if (horizontal) {
            if (tabPlacement == JTabbedPane.LEFT)
                alignment = 1F;
            else if (tabPlacement == JTabbedPane.RIGHT)
                alignment = 0F;
            String horizontalAlignment = ak.g("JYTabbedPane.tabControls.xAlignment", tabPane);
            if (horizontalAlignment != null)
                alignment = TabAlignment.fromName(horizontalAlignment).getValue();
        } else {
            if (tabPlacement == JTabbedPane.TOP)
                alignment = 1F;
            else if (tabPlacement == JTabbedPane.BOTTOM)
                alignment = 0F;
            String verticalAlignment = ak.g("JYTabbedPane.tabControls.yAlignment", tabPane);
            if (verticalAlignment != null)
                alignment = TabAlignment.fromName(verticalAlignment).getValue();
        }
        return alignment;
    }

    public final void updateTabFonts() {
        int selectedIndex = tabPane.getSelectedIndex();
        // Returns early while nothing is selected or the selection lies beyond tabList, as can
        // happen while earlier tabs are still being installed.
        if (selectedIndex < 0 || selectedIndex >= tabList.getTabCount())
            return;
        Font selectedFont = tabPane.getFont();
        // The base font is the pane font, or under a SynthLookAndFeel the Synth font of the tab
        // region; with the useSynthFont flag every tab simply gets that font.
        if (UIManager.getLookAndFeel() instanceof SynthLookAndFeel) {
            SynthStyle style = SynthLookAndFeel.getStyle(this.tabPane, Region.TABBED_PANE_TAB);
            SynthContext context = new SynthContext(this.tabPane, Region.TABBED_PANE_TAB, style, 0);
            selectedFont = style.getFont(context);
            if (ak.c("JYTabbedPane.tab.useSynthFont", tabPane)) {
                for (int i = 0; i < tabList.getTabCount(); i++) {
                    JComponent c = tabList.getTab(i).getContentComponent();
                    c.setFont(selectedFont);
                }
                return;
            }
        }
        int selectedStyle = tabList.getTab(selectedIndex).getContentComponent().getFont().getStyle();
        Boolean selectedBold = ((ExtendedTabbedPane) tabPane).getPaintSelectedTabBold();
        // familysChanged is true when the pane has a font whose family or size differs from the
        // base font. Outside Synth the base font is the pane font itself, so there it stays false.
        boolean familysChanged = tabPane.getFont() == null ? false
                : tabPane.getFont().getFamily().equals(selectedFont.getFamily()) && tabPane.getFont().getSize() == selectedFont.getSize() ? false
                        : true;

        // The cases are tried in order. A changed base font without bold selection puts the base
        // font on every tab. Bold wanted but not yet present makes the selected tab bold and all
        // others plain. Bold present but not wanted turns the selected tab plain.
        if (familysChanged && !selectedBold) {
            for (int i = 0; i < tabList.getTabCount(); i++) {
                JComponent c = tabList.getTab(i).getContentComponent();
                if (c.getClientProperty("html") != null) {
                    c.setFont(selectedFont.deriveFont(Font.ITALIC));
                }
                c.setFont(selectedFont);
            }
            return;
        } else if (selectedBold && (selectedStyle & Font.BOLD) != Font.BOLD) {
            for (int i = 0; i < tabList.getTabCount(); i++) {
                JComponent c = tabList.getTab(i).getContentComponent();
                if (i == selectedIndex)
                    c.setFont(selectedFont.deriveFont(Font.BOLD));
                else
                    c.setFont(selectedFont.deriveFont(Font.PLAIN));
            }
            return;
        } else if (!selectedBold && (selectedStyle & Font.BOLD) == Font.BOLD) {
            TabComponent cc = tabList.getTab(selectedIndex);
            JComponent c = cc.getContentComponent();
            c.setFont(selectedFont.deriveFont(Font.PLAIN));
            return;
        } else if (!selectedBold) {
            for (int i = 0; i < tabList.getTabCount(); i++) {
                JComponent c = tabList.getTab(i).getContentComponent();
                if (c.getClientProperty("html") != null) {
                    c.setFont(selectedFont.deriveFont(Font.ITALIC));
                    c.setFont(selectedFont.deriveFont(Font.PLAIN));
                }
            }
            return;
        }
    }

    public final void updateControlsVisibility() {
        // Each tab's close button is shown exactly when the pane's close-button strategy, used as
        // a TabCloseFilter, allows closing that tab.
        TabCloseFilter cp = ((ExtendedTabbedPane) tabPane).getCloseButtonStrategy();
        for (TabComponent c : (List<TabComponent>) tabList.getTabs()) {
            c.getCloseButton().setVisible(cp.canClose((ExtendedTabbedPane) tabPane, c));
        }
    }

    final void updateTabBorders() {
        // Selected and unselected tabs get separate borders, both built from getTabPadding; since
        // it returns the same values both times, the two borders have equal padding.
        Insets insets = getTabPadding();
        Insets selectedInsets = getTabPadding();
        int tabPlacement = tabPane.getTabPlacement();
        // without rotation every placement except bottom is laid out like top
        if (!((ExtendedTabbedPane) tabPane).getTabRotationEnabled() && tabPlacement != JTabbedPane.BOTTOM) {
            tabPlacement = JTabbedPane.TOP;
        }
        EmptyBorder tabBorder = new EmptyBorder(orientInsets(insets, tabPlacement, true));
        EmptyBorder selectedTabBorder = new EmptyBorder(orientInsets(selectedInsets, tabPlacement, true));
        int selectedIndex = tabPane.getSelectedIndex();
        for (int i = 0; i < tabList.getTabCount(); i++) {
            TabComponent c = tabList.getTab(i);
            c.setBorder(i == selectedIndex ? selectedTabBorder : tabBorder);
        }
    }

    /**
     * @return the buttonFactory
     */
    public final TabButtonFactory2 getButtonFactory() {
        return buttonFactory;
    }

    /**
     * @return the tabbedPane
     */
    public final ExtendedTabbedPane getTabbedPane() {
        return (ExtendedTabbedPane) tabPane;
    }

    /**
     * @return the tabList
     */
    public final TabsPanel2 getTabList() {
        return tabList;
    }

    /**
     * @return the leadingControls
     */
    public final JPanel getLeadingControls() {
        return leadingControls;
    }

    /**
     * @return the trailingControls
     */
    public final JPanel getTrailingControls() {
        return trailingControls;
    }

    /**
     * @return the tabViewport
     */
    public final TabScrollController getTabViewport() {
        return tabViewport;
    }

    public final boolean needsScrollToSelected() {
        // Without avoidCroppedTabs a scroll is always requested; with it, only when the selected
        // tab is not the last visible one. Example: last visible index 5 and selection 5 give
        // false.
        if (avoidCroppedTabs)
            if (tabViewport.getLastVisibleTabIndex() != tabPane.getSelectedIndex())
                return true;
            else
                return false;
        return true;
    }

    @Override
    public void focusGained(FocusEvent e) {
        // Moves focus from the pane to the selected TabComponent; with no selection (-1), focus
        // stays on the pane.
        int selectedIndex = tabPane.getSelectedIndex();
        if (selectedIndex >= 0)
            tabList.getTab(selectedIndex).requestFocus();
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    /**
     * These public overrides only delegate, widening the inherited protected methods.
     */
    @Override
    public void assureRectsCreated(int tabCount) {
        super.assureRectsCreated(tabCount);
    }

    @Override
    public Insets getContentBorderInsets(int tabPlacement) {
        return super.getContentBorderInsets(tabPlacement);
    }
    
   @Override
   public Insets getTabAreaInsets(int tabPlacement) 
   {
      // Always returns fresh zero insets, whatever the placement.
      return createZeroInsets(); 
   }
    
   protected static Insets createZeroInsets()
   {
      return new Insets(0,0,0,0);
   }

    public final void refreshTabComponents() {
        // Only content components implementing TabTitle are refreshed; tab components of other
        // types are left as they are.
        for (TabComponent tabComponent : (List<TabComponent>) tabList.getTabs()) {
            JComponent ac = tabComponent.getContentComponent();
            if (ac instanceof TabTitle)
                ((TabTitle) ac).refresh();
        }
    }

    /**
     * Repaints the one pixel line of the content area that adjoins the selected tab.
     */
    void repaintSelectedTabEdge() {
        int selectedIndex = tabPane.getSelectedIndex();
        // Guards against a rects array that is shorter than the selection index.
        if (selectedIndex >= 0 && selectedIndex < rects.length) {
            Rectangle bounds = ((ExtendedTabbedPane) tabPane).getContentPanel().getBounds();
            int tabPlacement = tabPane.getTabPlacement();
            // Right-to-left orientation mirrors the side placements, so LEFT is handled as RIGHT
            // and vice versa.
            if (isVerticalPlacement() && !tabPane.getComponentOrientation().isLeftToRight()) {
                tabPlacement = tabPlacement == JTabbedPane.LEFT ? JTabbedPane.RIGHT : JTabbedPane.LEFT;
            }
            // The region keeps the content panel's span along the edge and is cut to a one-pixel
            // strip beside the tab. For TOP it is just below the tab: a tab at y 0 with height 24
            // gives y 24. For BOTTOM it is one pixel above the tab.
            if (tabPlacement == JTabbedPane.TOP) {
                bounds.y = rects[selectedIndex].y + rects[selectedIndex].height;
                bounds.height = 1;
            } else if (tabPlacement == JTabbedPane.BOTTOM) {
                bounds.y = rects[selectedIndex].y - 1;
                bounds.height = 1;
            } else if (tabPlacement == JTabbedPane.LEFT) {
                bounds.x = rects[selectedIndex].x + rects[selectedIndex].width;
                bounds.width = 1;
            } else if (tabPlacement == JTabbedPane.RIGHT) {
                bounds.x = rects[selectedIndex].x - 1;
                bounds.width = 1;
            }
            tabPane.repaint(bounds);
        }
    }

    /**
     * Shows the tab controls in the leading and/or trailing controls panel according to the given position.
     */
    void updateTabControlsVisibility(TabControlsPosition position, Boolean showScrollButtons, Boolean showPopupButton,
            Boolean showOverviewButton) {
        // Nothing changes if any argument is null. LEADING hides every trailing button and sets
        // the leading backward, forward and popup buttons from the flags. TRAILING hides every
        // leading button and sets the trailing ones. LEADING_TRAILING keeps backward on the
        // leading side and forward plus popup on the trailing side. findNamedButton depends on
        // these visibilities.
        if (position != null && showScrollButtons != null && showPopupButton != null && showOverviewButton != null) {
            switch (position) {
            case LEADING:
                for (Component component : trailingControls.getComponents()) {
                    component.setVisible(false);
                }
                leadingControls.getComponent(1).setVisible(showScrollButtons);
                leadingControls.getComponent(2).setVisible(showScrollButtons);
                leadingControls.getComponent(3).setVisible(showPopupButton);
                break;
            case TRAILING:
                for (Component component : leadingControls.getComponents()) {
                    component.setVisible(false);
                }
                trailingControls.getComponent(0).setVisible(showScrollButtons);
                trailingControls.getComponent(1).setVisible(showScrollButtons);
                trailingControls.getComponent(2).setVisible(showPopupButton);
                break;
            case LEADING_TRAILING:
                leadingControls.getComponent(2).setVisible(false);
                leadingControls.getComponent(3).setVisible(false);
                trailingControls.getComponent(0).setVisible(false);
                leadingControls.getComponent(1).setVisible(showScrollButtons);
                trailingControls.getComponent(1).setVisible(showScrollButtons);
                trailingControls.getComponent(2).setVisible(showPopupButton);
                break;
            default:
                break;
            }
            // The overview button at leading index 0 is set for every position, so in TRAILING
            // mode it reappears after the loop above hid it.
            leadingControls.getComponent(0).setVisible(showOverviewButton);
        }
    }
}
