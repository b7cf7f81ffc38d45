package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaStateSet;
import de.javasoft.plaf.synthetica.ak;
import de.javasoft.swing.ExtendedTabbedPane;
import de.javasoft.swing.InsetsBorder;
import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.SimpleDropDownButton;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * {@link TabButtonFactory2} that creates the control buttons of a {@link JYTabbedPane} with icons painted via Java2D.
 */
public final class TabButtonFactory implements TabButtonFactory2, SwingConstants {

    // ICONS
    Icon leftIcon, rightIcon, upIcon, downIcon, plusIcon;

    /**
     * {@inheritDoc} Note: The {@link JButton} returned by this method will be of type {@link CloseButton}.
     */
    @Override
    public JButton createTabCloseButton(JYTabbedPane tabbedPane, TabComponent tab, Action action) {

        // The button is fully set up here, but it stays hidden until other code makes it visible.
        CloseButton closeButton;
        // PROPERTY HANDLING
        closeButton = new CloseButton(this, action, tab, tabbedPane);
        closeButton.setModel(new TabButtonModel(this, tab));
        // This cast assumes the tabbed pane's UI is a BasicJYTabbedPaneUI. The controls position
        // depends on the current tab placement.
        closeButton.setRotation(((BasicJYTabbedPaneUI) tabbedPane.getUI()).getControlsPosition(tabbedPane.getTabPlacement()));
        closeButton.setMargin(new Insets(0, 0, 0, 0));
        closeButton.setContentAreaFilled(false);
        closeButton.setVisible(false);
        closeButton.setFocusable(false);
        closeButton.setName("JYTabbedPane.CloseButton");

        // APPLY Synthetica Style (if defined)
        String styleName = (String) tabbedPane.getClientProperty("Synthetica.style");
        // If no style is set on the tabbed pane, the pane's component name is used as the style
        // name.
        closeButton.putClientProperty("Synthetica.style", styleName != null ? styleName : tabbedPane.getName());

        // ICON HANDLING
        configureCloseButton(closeButton, tabbedPane, tab);

        return closeButton;
    }

    /**
     * Used by {@link #createTabCloseButton(JYTabbedPane, TabComponent, Action)}
     */
    protected void configureCloseButton(AbstractButton button, JYTabbedPane tabbedPane, TabComponent tab) {

        button.setToolTipText(UIManager.getString("JYTabbedPane.closeButton.toolTip"));
        String prefix = "JYTabbedPane.tab.closeButton.icon";
        // The icon is created at 10x10, not the 12x12 used by the other control icons.
        button.setIcon(new CloseIcon(this, button, prefix, 10, 10, tabbedPane, tab));

        // The insets are read through the button, so they are resolved in the button's own style
        // context.
        Insets i = ak.b("JYTabbedPane.tab.closeButton.insets", button, false);
        button.setBorder(new EmptyBorder(i));
    }

    /**
     * {@inheritDoc} Note: The button returned by this method will be of type {@link PopupButton}.
     */
    @Override
    public SimpleDropDownButton createTabsMenu(JYTabbedPane tabbedPane) {

        PopupButton popupButton;
        // PROPERTY HANDLING
        popupButton = new PopupButton(this, tabbedPane);
        // The popup button shows only the painted icon and no separate arrow.
        popupButton.setArrowVisible(false);
        popupButton.setMargin(new Insets(0, 0, 0, 0));
        popupButton.setBorderPainted(false);
        popupButton.setContentAreaFilled(false);
        popupButton.setFocusable(false);
        popupButton.setName("JYTabbedPane.PopupButton");

        // ICON HANDLING
        configurePopupButton(popupButton, tabbedPane);

        return popupButton;
    }

    /**
     * Used by {@link #createTabsMenu(JYTabbedPane)}
     */
    protected void configurePopupButton(AbstractButton button, JYTabbedPane tabbedPane) {

        button.setToolTipText(UIManager.getString("JYTabbedPane.popupButton.toolTip"));
        String prefix = "JYTabbedPane.popupButton.icon";
        button.setIcon(new PopupArrowIcon(this, button, prefix, 12, 12, tabbedPane));

        // If no insets are configured, this falls back to 4 px on every side.
        Insets i = ak.a("JYTabbedPane.popupButton.insets", (Component) button, new Insets(4, 4, 4, 4));
        button.setBorder(new EmptyBorder(i));
    }

    /**
     * {@inheritDoc} Note: The {@link JButton} returned by this method will be of type {@link ScrollButton}.
     */
    @Override
    public JButton createCloseButton(JYTabbedPane tabbedPane, Action action) {
        // The true flag selects the forward variant of the scroll button.
        return createScrollButton(tabbedPane, action, true);
    }

    /**
     * {@inheritDoc} Note: The {@link JButton} returned by this method will be of type {@link ScrollButton}.
     */
    @Override
    public JButton createScrollBackButton(JYTabbedPane tabbedPane, Action action) {
        return createScrollButton(tabbedPane, action, false);
    }

    /**
     * Internally called by {@link #createCloseButton(JYTabbedPane, Action)} and {@link #createScrollBackButton(JYTabbedPane, Action)}
     */
    private JButton createScrollButton(JYTabbedPane tabbedPane, Action action, boolean forward) {
        JButton scrollButton;

        scrollButton = new ScrollButton(this, action, tabbedPane, forward);
        scrollButton.setMargin(new Insets(0, 0, 0, 0));
        scrollButton.setBorderPainted(false);
        scrollButton.setContentAreaFilled(false);
        scrollButton.setFocusable(false);

        if (forward)
            scrollButton.setName("JYTabbedPane.ScrollForwardButton");
        else
            scrollButton.setName("JYTabbedPane.ScrollBackwardButton");

        // ICON HANDLING
        configureScrollButton(scrollButton, tabbedPane, forward);

        return scrollButton;
    }

    /**
     * Used by {@link #createCloseButton(JYTabbedPane, Action)} and {@link #createScrollBackButton(JYTabbedPane, Action)}
     */
    protected void configureScrollButton(AbstractButton button, JYTabbedPane tabbedPane, boolean forward) {

        Insets insets = ak.a("JYTabbedPane.scrollButton.insets", (Component) button, new Insets(4, 4, 4, 4));
        button.setBorder(new EmptyBorder(insets));

        if (forward) {
            button.setToolTipText(UIManager.getString("JYTabbedPane.scrollButton.forward.toolTip"));

            rightIcon = createScrollIcon(button, tabbedPane, "right");
            downIcon = createScrollIcon(button, tabbedPane, "down");
        } else {
            button.setToolTipText(UIManager.getString("JYTabbedPane.scrollButton.backward.toolTip"));

            leftIcon = createScrollIcon(button, tabbedPane, "left");
            upIcon = createScrollIcon(button, tabbedPane, "up");
        }
    }

    /**
     * The direction is appended as the last key segment. For example, "right" gives
     * "JYTabbedPane.scrollButton.icon.right", which ScrollArrowIcon splits at index 3.
     */
    private Icon createScrollIcon(AbstractButton button, JYTabbedPane tabbedPane, String direction) {
        String prefix = "JYTabbedPane.scrollButton.icon.";
        prefix += direction;
        return new ScrollArrowIcon(this, button, prefix, 12, 12, tabbedPane);
    }

    /**
     * {@inheritDoc} Note: The {@link JButton} returned by this method will be of type {@link PlusButton}.
     */
    @Override
    public JButton createScrollForwardButton(JYTabbedPane tabbedPane, Action action) {
        JButton plusButton;
        // PROPERTY HANDLING
        plusButton = new PlusButton(this, action, tabbedPane);

        plusButton.setMargin(new Insets(0, 0, 0, 0));
        plusButton.setFocusable(false);
        plusButton.setName("JYTabbedPane.PlusButton");

        // ICON HANDLING
        configurePlusButton(plusButton, tabbedPane);

        return plusButton;
    }

    /**
     * Used by {@link #createScrollForwardButton(JYTabbedPane, Action)}
     */
    protected void configurePlusButton(AbstractButton button, JYTabbedPane tabbedPane) {

        Insets insets = ak.a("JYTabbedPane.plusButton.insets", (Component) button, new Insets(4, 4, 4, 4));
        button.setBorder(new EmptyBorder(insets));

        String prefix = "JYTabbedPane.plusButton.icon";
        plusIcon = new PlusIcon(this, button, prefix, 12, 12, tabbedPane);
    }

    /**
     * {@inheritDoc} Note: The {@link JButton} returned by this method will be of type {@link TabOverviewButton}.
     */
    @Override
    public JButton createMenuButton(JYTabbedPane tabbedPane, Action action) {

        TabOverviewButton overviewButton = new TabOverviewButton(this, action, tabbedPane);
        overviewButton.setMargin(new Insets(0, 0, 0, 0));
        overviewButton.setBorderPainted(false);
        overviewButton.setContentAreaFilled(false);
        overviewButton.setFocusable(false);
        overviewButton.setName("JYTabbedPane.TabOverviewButton");

        // ICON HANDLING
        configureTabOverviewButton(overviewButton, tabbedPane);

        return overviewButton;
    }

    /**
     * Used by {@link #createMenuButton(JYTabbedPane, Action)}
     */
    protected void configureTabOverviewButton(AbstractButton button, JYTabbedPane tabbedPane) {

        button.setToolTipText(UIManager.getString("JYTabbedPane.tabOverviewButton.toolTip"));
        String prefix = "JYTabbedPane.tabOverviewButton.icon";
        button.setIcon(new TabOverviewIcon(this, button, prefix, 12, 12, tabbedPane));

        Insets i = ak.a("JYTabbedPane.tabOverviewButton.insets", (Component) button, new Insets(4, 4, 4, 4));
        button.setBorder(new EmptyBorder(i));
    }

    /**
     * {@inheritDoc} Note: The {@link AbstractButton} returned by this method will be of type {@link JButton}
     */
    @Override
    public AbstractButton createButton(JYTabbedPane tabbedPane, int tabIndex, Action action) {

        PreviewCloseButton closeButton = new PreviewCloseButton(this, action);
        closeButton.setModel(new PreviewButtonModel(this, tabIndex, tabbedPane, closeButton));
        closeButton.setMargin(new Insets(0, 0, 0, 0));
        closeButton.setContentAreaFilled(false);
        // An explicitly configured visibility value takes precedence. When it is missing, the
        // visibility follows whether the tab manager lets this tab close.
        Boolean visible = (Boolean) ak.b("JYTabbedPane.tabOverview.previewCloseButton.visible", tabbedPane);
        if (visible == null) {
            visible = ((ExtendedTabbedPane) tabbedPane).getCloseButtonStrategy().canClose((ExtendedTabbedPane) tabbedPane,
                    ((BasicJYTabbedPaneUI) tabbedPane.getUI()).getTabList().getTab(tabIndex));
        }
        closeButton.setVisible(visible);
        closeButton.setFocusable(false);
        closeButton.setName("JYTabbedPane.TabOverviewPreviewCloseButton");

        // Hover and move events over the close button would otherwise stop the preview panel from
        // seeing the pointer, so they are forwarded to it.
        MouseForwarder mouseForwarder = new MouseForwarder(this);
        closeButton.addMouseListener(mouseForwarder);
        closeButton.addMouseMotionListener(mouseForwarder);

        configurePreviewCloseButton(closeButton);

        return closeButton;
    }

    /**
     * Used by {@link #createButton(JYTabbedPane, int, Action)}
     */
    void configurePreviewCloseButton(AbstractButton button) {
        button.setIcon(new PreviewCloseIcon(this, button, "JYTabbedPane.tabOverview.previewCloseButton.icon", 12, 12));

        // This defaults to 2 px on the left only. It uses InsetsBorder rather than the EmptyBorder
        // used by the other buttons.
        Insets i = ak.a("JYTabbedPane.tabOverview.previewCloseButton.insets", (Component) button, new Insets(0, 2, 0, 0));
        button.setBorder(new InsetsBorder(i));
    }

    /**
     * The colour of a painted control icon in the given state, as the close icon paints it (without
     * its hover red).
     */
    static Color getIconColor(TabButtonFactory factory, SyntheticaStateSet states) {
        if (states.hasFlag(SyntheticaState.DISABLED)) {
            return new Color(0xa0a0a0);
        }
        if (states.hasFlag(SyntheticaState.PRESSED)) {
            return new Color(0x606060);
        }
        Color c = UIManager.getColor("Label.foreground");
        return c != null ? c : Color.BLACK;
    }
}
