/*
 * Stand-in for the title pane of the windows that the commercial Synthetica look and feel decorates
 * itself (de.javasoft, not served on Maven Central). Written from its callers, the listeners and
 * actions of this package that the tree holds: the pane shows the window icon (a button that opens
 * the system menu), the title, a container for the menu bar and the iconify/maximize/close buttons,
 * and installs those listeners and actions on the window, the root pane and its own parts.
 */
package de.javasoft.plaf.synthetica;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

public class FrameDecorator extends JComponent {

    /** The root pane of the decorated window. */
    final JRootPane frame;
    /** The decorated window; null until the pane is shown. */
    Window windowStatus;
    final JPopupMenu popupMenu = new JPopupMenu();
    final JButton titleIcon = new JButton();
    final JLabel titleLabel = new JLabel();
    final JButton iconifyButton = createButton("iconify");
    final JButton maximizeButton = createButton("maximize");
    final JButton closeButton = createButton("close");
    final JComponent menuBarContainer = new JPanel(new BorderLayout());
    /** A panel of a replacing decoration; while none is set the pane updates itself on opening. */
    JComponent decorationPanel;
    final Action doubleClickAction = new RestoreAction(this);
    final MouseListenerProvider mouseListenerProvider = new MouseListenerProvider();
    boolean active;
    boolean menuOnLeft;
    private String title;
    private final WindowStateListener windowListener = new WindowStateListener(this);
    private final FramePropertyListener framePropertyListener = new FramePropertyListener(this);

    public FrameDecorator(JRootPane rootPane) {
        this.frame = rootPane;
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        titleIcon.setBorderPainted(false);
        titleIcon.setContentAreaFilled(false);
        titleIcon.setFocusable(false);
        titleIcon.addActionListener(new PopupMenuOpener(this));
        menuBarContainer.setOpaque(false);
        menuBarContainer.setVisible(false);
        add(titleIcon);
        add(titleLabel);
        add(menuBarContainer);
        add(javax.swing.Box.createHorizontalGlue());
        PopupVisibilityListener popupListener = new PopupVisibilityListener(this, (byte) 0);
        for (JButton b : new JButton[] {iconifyButton, maximizeButton, closeButton}) {
            b.addComponentListener(popupListener);
            b.addPropertyChangeListener("enabled", popupListener);
            add(b);
        }
        iconifyButton.addActionListener(e -> setState(this, Frame.ICONIFIED));
        maximizeButton.addActionListener(doubleClickAction);
        closeButton.addActionListener(e -> close(this));
        MouseInputListener mover = mouseListenerProvider.getMouseInputListener();
        addMouseListener(mover);
        addMouseMotionListener(mover);
        addMouseListener(new DoubleClickListener(this));
        rootPane.addPropertyChangeListener(new DialogIconListener(this));
        rootPane.getLayeredPane().addContainerListener(new MenuBarContainerListener(this));
        getActionMap().put("invoke", new InvokeAction(this));
        getActionMap().put("toggleMenu", new ToggleMenuAction(this));
        getActionMap().put("refresh", new RefreshAction(this));
        menuOnLeft = StyleLookup.getBoolean("Synthetica.title.menu.left", rootPane, false);
    }

    private JButton createButton(String id) {
        JButton b = new JButton();
        b.putClientProperty("Synthetica.buttonID", id);
        b.setFocusable(false);
        b.setMargin(new Insets(0, 0, 0, 0));
        b.addMouseListener(new ButtonIconHoverListener(this));
        Icon icon = StyleLookup.getIcon("Synthetica." + id + "Icon");
        if (icon != null) {
            b.setIcon(icon);
            b.putClientProperty("Synthetica." + id + "Icon", icon);
            b.putClientProperty("Synthetica." + id + "Icon.hover", StyleLookup.getIcon("Synthetica." + id + "Icon.hover"));
            b.putClientProperty("Synthetica." + id + "Icon.inactive", StyleLookup.getIcon("Synthetica." + id + "Icon.inactive"));
        } else {
            b.setText(id.equals("close") ? "\u00d7" : id.equals("iconify") ? "_" : "\u25a1");
        }
        return b;
    }

    @Override
    public void addNotify() {
        super.addNotify();
        windowStatus = SwingUtilities.getWindowAncestor(this);
        if (windowStatus != null) {
            windowStatus.addWindowListener(windowListener);
            windowStatus.addWindowStateListener(windowListener);
            windowStatus.addPropertyChangeListener(framePropertyListener);
            active = windowStatus.isActive();
        }
        refresh();
    }

    @Override
    public void removeNotify() {
        if (windowStatus != null) {
            windowStatus.removeWindowListener(windowListener);
            windowStatus.removeWindowStateListener(windowListener);
            windowStatus.removePropertyChangeListener(framePropertyListener);
        }
        super.removeNotify();
    }

    /** Reads title, icon, buttons and menu again from the window. */
    void refresh() {
        updateTitle(this);
        refreshTitle();
        titleIcon.setIcon(createIcon(this, frame));
        updateButtons();
        popupMenu.removeAll();
        populateMenu(this, popupMenu);
        if (frame.getJMenuBar() != null && isMenuBarEnabled()) {
            SwingUtilities.invokeLater(new MenuBarSizeUpdater(this));
        }
        revalidate();
        repaint();
    }

    void refreshTitle() {
        titleLabel.setText(title);
    }

    /** Opens the system menu, as a press on the window icon does. */
    void invoke() {
        if (!popupMenu.isVisible()) {
            toggleMenu(this);
        }
    }

    int getMenuOffset() {
        return StyleLookup.getInt("Synthetica.title.menu.offset", this, 0);
    }

    boolean isMenuBarEnabled() {
        return StyleLookup.getBoolean("Synthetica.title.menuBar.enabled", frame, false);
    }

    boolean isRightAligned() {
        return !getComponentOrientation().isLeftToRight();
    }

    /** A maximized frame covers the usable screen area, not the task bar. */
    void updateBounds() {
        if (windowStatus instanceof Frame && !GraphicsEnvironment.isHeadless()) {
            ((Frame) windowStatus).setMaximizedBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
        }
    }

    void updateButtons() {
        boolean isFrame = frame.getWindowDecorationStyle() == JRootPane.FRAME;
        iconifyButton.setVisible(isFrame);
        maximizeButton.setVisible(isFrame);
        maximizeButton.setEnabled(windowStatus instanceof Frame && ((Frame) windowStatus).isResizable());
        maximizeButton.setToolTipText(isMaximized(this) ? "Restore" : "Maximize");
    }

    private static boolean isMaximized(FrameDecorator fdec) {
        return fdec.windowStatus instanceof Frame
                && (((Frame) fdec.windowStatus).getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
    }

    private static void setState(FrameDecorator fdec, int state) {
        if (fdec.windowStatus instanceof Frame) {
            ((Frame) fdec.windowStatus).setExtendedState(state);
        }
    }

    private static void close(FrameDecorator fdec) {
        if (fdec.windowStatus != null) {
            fdec.windowStatus.dispatchEvent(new WindowEvent(fdec.windowStatus, WindowEvent.WINDOW_CLOSING));
        }
    }

    /** Maximizes a frame in its normal state and brings a maximized one back to normal. */
    static void restore(FrameDecorator fdec) {
        setState(fdec, isMaximized(fdec) ? Frame.NORMAL : Frame.MAXIMIZED_BOTH);
    }

    static void toggleMenu(FrameDecorator fdec) {
        new PopupMenuOpener(fdec).actionPerformed(new ActionEvent(fdec, ActionEvent.ACTION_PERFORMED, "toggleMenu"));
    }

    /** The icon of the window (of a dialog: the image set as root pane property), 16 pixels high. */
    static Icon createIcon(FrameDecorator fdec, JRootPane rootPane) {
        Image image = null;
        Object dialogImage = rootPane.getClientProperty("Synthetica.dialog.iconImage");
        if (dialogImage instanceof Image) {
            image = (Image) dialogImage;
        } else {
            Window w = SwingUtilities.getWindowAncestor(rootPane);
            List<Image> images = w != null ? w.getIconImages() : null;
            if (images != null && !images.isEmpty()) {
                image = images.get(0);
            }
        }
        return image == null ? null : new ImageIcon(image.getScaledInstance(-1, 16, Image.SCALE_SMOOTH));
    }

    static Insets getMenuInsets(FrameDecorator fdec, int menuOffset) {
        Insets insets = StyleLookup.getInsets("Synthetica.title.menu.insets", fdec);
        return insets != null ? insets : new Insets(0, menuOffset, 0, menuOffset);
    }

    /** Fills the system menu with the commands whose buttons are shown and enabled. */
    static void populateMenu(FrameDecorator fdec, JPopupMenu menu) {
        boolean maximized = isMaximized(fdec);
        addItem(menu, "Restore", fdec.maximizeButton.isVisible() && fdec.maximizeButton.isEnabled() && maximized,
                e -> restore(fdec));
        addItem(menu, "Minimize", fdec.iconifyButton.isVisible() && fdec.iconifyButton.isEnabled(),
                e -> setState(fdec, Frame.ICONIFIED));
        addItem(menu, "Maximize", fdec.maximizeButton.isVisible() && fdec.maximizeButton.isEnabled() && !maximized,
                e -> restore(fdec));
        menu.addSeparator();
        addItem(menu, "Close", fdec.closeButton.isVisible() && fdec.closeButton.isEnabled(), e -> close(fdec));
    }

    private static void addItem(JPopupMenu menu, String text, boolean enabled, java.awt.event.ActionListener l) {
        JMenuItem item = new JMenuItem(text);
        item.setEnabled(enabled);
        item.addActionListener(l);
        menu.add(item);
    }

    static void setActive(FrameDecorator fdec, boolean active) {
        for (JButton b : new JButton[] {fdec.iconifyButton, fdec.maximizeButton, fdec.closeButton}) {
            String key = "Synthetica." + b.getClientProperty("Synthetica.buttonID") + "Icon" + (active ? "" : ".inactive");
            if (b.getClientProperty(key) instanceof Icon) {
                b.setIcon((Icon) b.getClientProperty(key));
            }
        }
        fdec.titleLabel.setEnabled(active);
        fdec.repaint();
    }

    /** The title of a frame or dialog; a window without title shows its name. */
    static void updateTitle(FrameDecorator fdec) {
        Window w = fdec.windowStatus;
        String t = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
        fdec.title = t != null && !t.isEmpty() ? t : w != null ? w.getName() : null;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        return new Dimension(d.width, Math.max(d.height, StyleLookup.getInt("Synthetica.title.height", frame, 0)));
    }

    /** Hands out the one listener that moves the window when the title pane is dragged. */
    final class MouseListenerProvider {
        private final MouseInputListener listener = new MouseInputAdapter() {
            private Point start;

            @Override
            public void mousePressed(MouseEvent e) {
                start = e.getPoint();
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (start != null && windowStatus != null && !isMaximized(FrameDecorator.this)) {
                    Point at = windowStatus.getLocation();
                    windowStatus.setLocation(at.x + e.getX() - start.x, at.y + e.getY() - start.y);
                }
            }
        };

        MouseInputListener getMouseInputListener() {
            return listener;
        }
    }
}
