/*
 * A single tab in the tab list. It is a transparent panel with an overlay layout holding one
 * content panel, which has the close button on one edge and the caller's component in the centre.
 * When the tab is laid out, it writes its bounds, in the pane's coordinates, into the tab list's
 * rectangle for its index. Its size along the tab run is limited by the pane's minimum and maximum
 * tab sizes, and it paints its background through TabbedPanePainter from the pane's selection,
 * hover, focus and enablement state. The arrow keys run the pane's navigation actions.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaStateSet;
import de.javasoft.plaf.synthetica.UIProperties;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;

public class TabComponent extends JPanel implements SwingConstants {

    private BasicJYTabbedPaneUI ui;
    private de.javasoft.swing.plaf.basic.TabsPanel2 tabArea;
    private JPanel contentPanel;
    private JButton closeButton;
    /**
     * One listener instance is shared by every tab; it only repaints the event source, so it holds
     * no per-tab state.
     */
    private static FocusListener focusHandler = new TabFocusHandler();

    public  TabComponent(de.javasoft.swing.JYTabbedPane jyTabbedPane, JComponent component) {
        // The pane's UI must be a BasicJYTabbedPaneUI. Later methods reach the pane through ui
        // instead of keeping the constructor argument.
        this.ui = (BasicJYTabbedPaneUI) jyTabbedPane.getUI();
        tabArea = this.ui.getTabList();
        setOpaque(false);
        setName("JYTabbedPane.Tab");
        setLayout(new OverlayLayout(this));
        contentPanel = new JPanel(new BorderLayout());
        contentPanel.setName("JYTabbedPane.TabContentPanel");
        contentPanel.setOpaque(false);
        // The close button is built by the UI's factory with the pane's "closeTab" action. The
        // forwarder passes mouse entries on the button to the pane.
        Action action = ui.getTabbedPane().getActionMap().get("closeTab");
        TabButtonFactory2 buttonF = this.ui.getButtonFactory();
        (
        		closeButton = buttonF.createTabCloseButton(this.ui.getTabbedPane(), this, action)
        ).addMouseListener(new TabMouseForwarder(this));
        // These are BorderLayout constants: "First" is the top, "Last" the bottom, "Before" the
        // line start and "After" the line end. Left placement keeps "First" in the normal case,
        // and right placement keeps it when reversed.
        String pos = "First";
        int placement;
        // Without rotation, every placement is treated as TOP, so the close button goes to the
        // line end, or to the line start when reversed.
        if (!ui.getTabbedPane().getTabRotationEnabled()) {
            //laid out like a top placed tab
            placement = TOP;
        } else {
            placement = jyTabbedPane.getTabPlacement();
        }

        if (UIProperties.getBoolean("JYTabbedPane.tab.reversedCloseButtonPlacement", jyTabbedPane, false)) {
            //place before the content
            if (placement == TOP || placement == BOTTOM) {
                pos = "Before";
            } else if (placement == LEFT) {
                pos = "Last";
            }
        } else {
        	 //place after the content
            if (placement == TOP || placement == BOTTOM) {
                pos = "After";
            } else if (placement == RIGHT) {
                pos = "Last";
            }
        }

        contentPanel.add(closeButton, pos);
        // Uses the inherited add directly, because this class's add overloads throw.
        super.add(contentPanel);

        if (component != null) {
        	JComponent contentComponent = component;
            TabComponent self = this;
        	JComponent oldContent;
           if ((oldContent = self.getContentComponent()) != null) {
                self.contentPanel.remove(oldContent);
            }
            // The content goes into the Center slot, which is where getContentComponent reads it
            // back.
            self.contentPanel.add(contentComponent, "Center");
        }

        // Orientation is applied after all children are added, so it also reaches the close button
        // and the content.
        applyComponentOrientation(jyTabbedPane.getComponentOrientation());

        //right and down arrow keys
        String actionKey = "selectNextTab";
        // These bindings are in the focused input map, so they work only while this tab has focus;
        // right and down go forward, left and up go back.
        getActionMap().put(actionKey, new SelectNextTabAction());
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), actionKey);
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), actionKey);

        //left and up arrow keys
        actionKey = "selectPreviousTab";
        getActionMap().put(actionKey, new SelectPreviousTabAction());
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), actionKey);
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), actionKey);

        // The focus listener repaints the tab, which refreshes the FOCUSED state that
        // paintComponent derives from hasFocus().
        addFocusListener(focusHandler);
    }

    /**
     * Gets the parent tabbed pane
     * @return the parent tabbed pane
     */
    public final de.javasoft.swing.JYTabbedPane getTabbedPane() {
        return ui.getTabbedPane();
    }

    public void setBounds(int x, int y, int w, int h) {
        // A tab outside any tab list ignores the call and keeps its old bounds. Otherwise the
        // rectangle array is grown to the tab count before the rectangle at this index is written.
        int index;
        //return if this tab isn't part of a tab list
        if ((index = getTabIndex()) < 0) {
            return;
        }

        TabComponent self = this;
        de.javasoft.swing.JYTabbedPane pane = ui.getTabbedPane();
        super.setBounds(x, y, w, h);
        ui.assureRectsCreated(tabArea.getTabCount());
        // Tab bounds are relative to the tab area, so they are converted to pane coordinates. For
        // example, a tab at (40,0) in a tab area at (10,5) within the pane is stored as (50,5).
        Rectangle boundsInTabbedPane = SwingUtilities.convertRectangle(tabArea, getBounds(), pane);
        tabArea.setTabRect(index, boundsInTabbedPane.x, boundsInTabbedPane.y, boundsInTabbedPane.width, boundsInTabbedPane.height);
    }

    /**
     * Gets the index of this component within its tab list or -1 if it has no parent.
     * @return the index of this component within the tabbedPane
     */
    public final int getTabIndex() {
        // The parent must be a TabsPanel2; any other parent fails the cast.
        return getParent() == null? -1 : ((de.javasoft.swing.plaf.basic.TabsPanel2)getParent()).indexOfTab(this);
    }

    /**
     * Overriden to return the enablement status of the tab in the tabbed pane
     * if the index is valid
     */
    public boolean isEnabled() {
        int index;
        TabComponent self = this;
        de.javasoft.swing.JYTabbedPane pane = self.ui.getTabbedPane();
        // Uses the pane's per-tab flag only when the index is inside the pane's tab range;
        // otherwise it falls back to the panel's own flag.
        return ((index = self.getTabIndex()) >= 0) && index < pane.getTabCount() ? pane.isEnabledAt(index) : super.isEnabled();
    }

    @Override
    public float getAlignmentX() {
        TabComponent self = this;
        JTabbedPane pane;
        int placement = (pane = self.ui.getTabbedPane()).getTabPlacement();
        boolean ltr = pane.getComponentOrientation().isLeftToRight();
        // Returns 1.0 only for LEFT placement in left-to-right and RIGHT placement in
        // right-to-left; every other case, such as TOP, returns 0.0.
        return placement == LEFT && ltr || placement == RIGHT && !ltr ? 1.0F: 0.0F;
    }

    @Override
    public float getAlignmentY() {
        TabComponent self = this;
        // Returns 1.0 only for TOP placement.
        if (self.ui.getTabbedPane().getTabPlacement() != TOP) {
            return 0.0F;
        }
        return 1.0F;
    }

    public Component add(Component comp) {
        // All four add overloads throw, so the children can only be set up by the constructor.
        throw new UnsupportedOperationException("Use Tab.setComponent(JComponent c)");
     }

    public Component add(Component comp, int index) {
        throw new UnsupportedOperationException("Use Tab.setComponent(JComponent c)");
    }

    public void add(Component comp, Object constraints) {
        throw new UnsupportedOperationException("Use Tab.setComponent(JComponent c)");
    }

    public void add(Component comp, Object constraints, int index) {
        throw new UnsupportedOperationException("Use Tab.setComponent(JComponent c)");
    }

    /**
     * Returns the close button
     */
    public final JButton getCloseButton() {
        return closeButton;
    }

    /**
     * Returns the tab component
     */
    public final JComponent getContentComponent() {
        // Reads the Center slot of the content panel's BorderLayout, which is null when no
        // component was given.
        return (JComponent)((BorderLayout)contentPanel.getLayout()).getLayoutComponent("Center");
    }

    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        boolean secondGroup;
        TabComponent self = this;
        de.javasoft.swing.ExtendedTabbedPane pane;
        int placement = (pane = self.ui.getTabbedPane()).getTabPlacement();
        // For top or bottom tabs, the width is limited; for left or right tabs, the height is
        // limited, with the same pane values for both.
        if (placement == TOP || placement == BOTTOM) {
            secondGroup = true;
        } else {
            secondGroup = false;
        }

        int minWidth = pane.getMinimumTabSize();
        int maxWidth = pane.getMaximumTabSize();

        // A bound of zero or less is ignored. For example, with a minimum of 60 and a maximum of
        // 200, a width of 30 becomes 60 and a width of 250 becomes 200.
        if (secondGroup && minWidth > 0 && size.width < minWidth) { //minw
            size.width = minWidth;
        } else if (!secondGroup && minWidth > 0 && size.height < minWidth) { //minh
            size.height = minWidth;
        }
        // The maximum is applied after the minimum, so it wins when the minimum is larger.
        if (secondGroup && maxWidth > 0 && size.width > maxWidth) { //maxw
            size.width = maxWidth;
        } else if (!secondGroup && maxWidth > 0 && size.height > maxWidth) { //maxh
            size.height = maxWidth;
        }

        return size;
    }

    public Dimension getMaximumSize() {
        Dimension size = getPreferredSize();
        TabComponent self;
        int placement;
        // The cross-axis maximum is the largest preferred size of all tabs, so every tab can grow
        // to the tallest (or widest) one.
        if ((placement = (self = this).ui.getTabbedPane().getTabPlacement()) == TOP || placement == BOTTOM) {
            //horizontal tab placement: the maximum height is the largest
            //preferred height of all tabs
            for (Component component: (List<Component>) self.tabArea.getTabs()) {
                size.height = Math.max(size.height, component.getPreferredSize().height);
            }

            self = this;
            // With stretching enabled, the size along the run becomes Integer.MAX_VALUE >> 2
            // (536870911).
            if (self.ui.getTabbedPane().getTabsStretchedEnabled()) {
                //unlimited maximum width
                size.width = Integer.MAX_VALUE >> 2;
            }
        } else {
            //vertical tab placement: the maximum width is the largest
            //preferred width of all tabs
            for (Component component: (List<Component>) self.tabArea.getTabs()) {
                size.width = Math.max(size.width, component.getPreferredSize().width);
            }

            self = this;
            if (self.ui.getTabbedPane().getTabsStretchedEnabled()) {
                //unlimited maximum height
                size.height = Integer.MAX_VALUE >> 2;
            }
        }

        return size;
    }

    public Dimension getMinimumSize() {
        // Equals the clamped preferred size, so a layout cannot shrink the tab below it.
        return getPreferredSize();
    }
    
    /**
     * Paints the tab background with the tabbed pane's style
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        //determine the orientation, shape and state
        TabComponent self;
        de.javasoft.swing.ExtendedTabbedPane pane;
        boolean ltr = (pane = (self = this).ui.getTabbedPane()).getComponentOrientation().isLeftToRight();
        int tabPlacement;
        // Vertical tabs in right-to-left panes are painted as if on the opposite side, LEFT and
        // RIGHT swapped.
        if (self.ui.isVerticalPlacement() && !ltr) {
            tabPlacement = (tabPlacement = pane.getTabPlacement()) == LEFT? RIGHT : LEFT;
        } else {
            tabPlacement = pane.getTabPlacement();
        }

        // A middle tab gets -1. A lone tab gets 2 (horizontal) or 5 (vertical). A first tab gets 3
        // when vertical, otherwise 0 in left-to-right and 1 in right-to-left. A last tab gets 4
        // when vertical, otherwise the reverse of the first tab's value.
        int tabShape = -1;
        if (tabArea.getFirstTab() == this && tabArea.getLastTab() == this) {
            if (tabPlacement!= LEFT && tabPlacement!= RIGHT) {
                tabShape = 2;
            } else {
                tabShape = 5;
            }
        } else if (tabArea.getFirstTab() == this) {
            if (tabPlacement!= TOP && tabPlacement!= BOTTOM) {
                tabShape = 3;
            } else {
                tabShape = ltr? 0 : 1;
            }
        } else if (tabArea.getLastTab() == this) {
            if (tabPlacement!= TOP && tabPlacement!= BOTTOM) {
                tabShape = 4;
            } else {
                tabShape = ltr? 1 : 0;
            }
        }

        int width;
        int height;
        // When the style is not marked as rotated, the direction comes from the controls position.
        // Any non-zero direction swaps width and height, so a 30x100 tab at 90 degrees is painted
        // as 100x30.
        int xDirection = (UIProperties.isTrue("Synthetica.tabbedPane.tab.styleIsRotated", pane)? 0 : self.ui.getControlsPosition(this, tabPlacement).getDegrees());
        width = (xDirection == 0? this.getWidth() : this.getHeight());
        height = (xDirection == 0? this.getHeight() : this.getWidth());
        int tabIndex = getTabIndex();
        SyntheticaStateSet state = new SyntheticaStateSet();
        if (!pane.isEnabledAt(tabIndex)) {
            state.addFlag(SyntheticaState.DISABLED);
        }

        if (tabIndex == pane.getSelectedIndex()) {
            state.addFlag(SyntheticaState.SELECTED);
        }

        Integer overTabIndex;
        // Hover is taken from the index the pane keeps in its "Synthetica.MOUSE_OVER" client
        // property; when that property is unset, no hover is added.
        if ((overTabIndex = (Integer)pane.getClientProperty("Synthetica.MOUSE_OVER")) != null && tabIndex == overTabIndex) {
            state.addFlag(SyntheticaState.HOVER);
        }

        if (hasFocus()) {
            state.addFlag(SyntheticaState.FOCUSED);
        }

        // BOTTOM (3) is always kept; otherwise rotation forces TOP, and without rotation the
        // flipped placement is used. The value is stored on the pane before painting.
        int tabPaintPlacement = tabPlacement == BOTTOM? 3 : pane.getTabRotationEnabled()? TOP : tabPlacement;

        pane.putClientProperty("JTabbedPane.focusPlacement", Integer.valueOf(tabPaintPlacement));

        SynthContext context = null;
        // SELECTED_TAB_ONLY paints only the selected tab, TABS_ON_HOVER paints the selected or
        // hovered tab, and any other policy paints every tab.
        if ((pane.getTabPaintPolicy() != de.javasoft.swing.TabPaintPolicy.SELECTED_TAB_ONLY || state.hasFlag(SyntheticaState.SELECTED))
                && (pane.getTabPaintPolicy() != de.javasoft.swing.TabPaintPolicy.TABS_ON_HOVER || state.hasFlag(SyntheticaState.SELECTED) || state.hasFlag(SyntheticaState.HOVER))) {
            // The context stays null unless the current look and feel is a SynthLookAndFeel.
            if (UIManager.getLookAndFeel() instanceof SynthLookAndFeel) {
                context = new SynthContext(pane, Region.TABBED_PANE, SynthLookAndFeel.getStyle(pane, Region.TABBED_PANE), 0);
            }
            
            // The painter keeps the context statically, so it must be set right before paintTab on
            // each paint.
            de.javasoft.plaf.synthetica.painter.TabbedPanePainter.setContext(context);
            de.javasoft.plaf.synthetica.painter.TabbedPanePainter.paintTab(pane, state, tabIndex, tabPlacement, tabShape, xDirection, g, 0, 0, width, height);
        }
    }
    
}
