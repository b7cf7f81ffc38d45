/*
 * Stand-in for the style and defaults lookup of the commercial Synthetica look and feel (de.javasoft,
 * not served on Maven Central). Written from its callers: a value is looked up by key, first as a
 * client property of the component, then in the UI defaults (where a Synth theme or the application
 * puts it); fonts and windows are handled through plain Swing/AWT calls.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

public class StyleLookup {

    /** Whether applyExtraDefaults runs after a reload of the style. */
    public static boolean extraDefaultsEnabled;

    /** The lookup whose defaults a deferred task re-applies. */
    public static StyleLookup deferredTarget;

    private static Font font;

    /** Puts the theme's defaults (antialiasing, base font) into the UI defaults. */
    public void applyDefaults() {
        if (font != null) {
            UIManager.put("Synthetica.font", new FontUIResource(font));
        }
    }

    /** Extra defaults: the Synth font of the theme for the common text components. */
    public void applyExtraDefaults() {
        if (font != null) {
            for (String key : new String[] {"Label.font", "Button.font", "TextField.font", "Menu.font", "MenuItem.font"}) {
                UIManager.put(key, new FontUIResource(font));
            }
        }
    }

    public static void runDeferred(StyleLookup target) {
        if (target != null) {
            target.applyDefaults();
            if (extraDefaultsEnabled) {
                target.applyExtraDefaults();
            }
            updateFonts();
        }
    }

    /** Reads the style again from the UI defaults of the installed look and feel. */
    public static void reloadStyle(StyleLookup lookup) {
        if (font == null) {
            font = UIManager.getFont("Label.font");
        }
        deferredTarget = lookup;
    }

    public static Font getFont() {
        if (font == null) {
            Font f = UIManager.getFont("Label.font");
            font = f != null ? f : new Font(Font.DIALOG, Font.PLAIN, 12);
        }
        return font;
    }

    public static void setFont(Font f) {
        font = f;
    }

    /** Gives the current font to every font of the UI defaults and updates the open windows. */
    public static void updateFonts() {
        if (font == null) {
            return;
        }
        for (Object key : new ArrayList<>(UIManager.getDefaults().keySet())) {
            if (UIManager.get(key) instanceof Font) {
                UIManager.put(key, new FontUIResource(font));
            }
        }
        for (Window w : Window.getWindows()) {
            SwingUtilities.updateComponentTreeUI(w);
        }
    }

    public static SyntheticaStyle getPlatform() {
        return "SUN".equals(UIManager.get("Synthetica.style")) ? SyntheticaStyle.SUN : SyntheticaStyle.COMMON;
    }

    public static ResourceBundle getBundle(String name, Locale locale) {
        return ResourceBundle.getBundle(name, locale);
    }

    /** The value of the key: a client property of the component wins over the UI defaults. */
    public static Object has(String key, Component c) {
        if (c instanceof JComponent) {
            Object value = ((JComponent) c).getClientProperty(key);
            if (value != null) {
                return value;
            }
        }
        return UIManager.get(key);
    }

    public static Object getOrDefault(String key, Component c, Object defaultValue) {
        Object value = has(key, c);
        return value != null ? value : defaultValue;
    }

    public static String getString(String key, Component c) {
        Object value = has(key, c);
        return value == null ? null : value.toString();
    }

    public static boolean getBoolean(String key, Component c, boolean defaultValue) {
        Object value = has(key, c);
        if (value == null) {
            return defaultValue;
        }
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(value.toString().trim());
    }

    public static boolean getBoolean(String key, Component c) {
        return getBoolean(key, c, false);
    }

    public static boolean getBooleanOrDefault(String key, Component c, boolean defaultValue) {
        return getBoolean(key, c, defaultValue);
    }

    public static int getInt(String key, Component c, int defaultValue) {
        Object value = has(key, c);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int getInt(String key, Component c) {
        return getInt(key, c, 0);
    }

    public static Color getColor(String key, Component c, Color defaultValue) {
        Object value = has(key, c);
        if (value instanceof Color) {
            return (Color) value;
        }
        if (value != null) {
            try {
                return Color.decode(value.toString().trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static Color getColor(String key, Component c) {
        return getColor(key, c, null);
    }

    /** An icon set as value, or loaded from the class path resource that the value names. */
    public static Icon getIcon(String key, Component c) {
        Object value = has(key, c);
        if (value instanceof Icon) {
            return (Icon) value;
        }
        if (value != null) {
            java.net.URL url = SyntheticaLookAndFeel.class.getResource(value.toString());
            return url == null ? null : new ImageIcon(url);
        }
        return null;
    }

    public static Icon getIcon(String key) {
        return getIcon(key, null);
    }

    public static Insets getInsets(String key, Component c) {
        return getInsets(key, c, false);
    }

    /**
     * The insets of the key; with mirrorForRtl the left and right insets change places for a
     * component laid out right to left. Returns a copy, or null where the key holds none.
     */
    public static Insets getInsets(String key, Component c, boolean mirrorForRtl) {
        Object value = has(key, c);
        if (!(value instanceof Insets)) {
            return null;
        }
        Insets i = (Insets) value;
        if (mirrorForRtl && c != null && !c.getComponentOrientation().isLeftToRight()) {
            return new Insets(i.top, i.right, i.bottom, i.left);
        }
        return (Insets) i.clone();
    }

    public static Insets lookupInsets(String key, Component c, boolean mirrorForRtl) {
        return getInsets(key, c, mirrorForRtl);
    }

    /** The Synth style name of the component (the name Synth binds styles by), or null. */
    public static String getStyleName(Component c) {
        if (c instanceof JComponent) {
            Object name = ((JComponent) c).getClientProperty("Synthetica.style");
            if (name != null) {
                return name.toString();
            }
        }
        return c == null ? null : c.getName();
    }

    public static SynthContext getContext(JComponent c, Region region, int state) {
        SynthStyle style = SynthLookAndFeel.getStyle(c, region);
        return new SynthContext(c, region, style, state);
    }

    /** The first component below the container (depth first) that has the name. */
    public static Component find(String name, Component c) {
        if (c == null) {
            return null;
        }
        if (name.equals(c.getName())) {
            return c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                Component found = find(name, child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Component findComponentByName(String name, Component c) {
        return find(name, c);
    }

    /** The first component below the container (depth first) of the class. */
    public static Component findComponent(Class<?> type, Component c) {
        if (c == null) {
            return null;
        }
        if (type.isInstance(c)) {
            return c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                Component found = findComponent(type, child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean isToplevelPopupMenu(JPopupMenu menu) {
        return menu.getInvoker() instanceof javax.swing.JMenu && ((javax.swing.JMenu) menu.getInvoker()).isTopLevelMenu();
    }

    /** A window is decorated natively unless its root pane asks the look and feel to decorate it. */
    public static boolean isNativeDecorated(Window w) {
        if (w instanceof RootPaneContainer) {
            return ((RootPaneContainer) w).getRootPane().getWindowDecorationStyle() == JRootPane.NONE;
        }
        return true;
    }

    public static boolean isWindowTransparencySupported(Window w) {
        java.awt.GraphicsDevice device = w != null && w.getGraphicsConfiguration() != null
                ? w.getGraphicsConfiguration().getDevice()
                : java.awt.GraphicsEnvironment.isHeadless() ? null
                : java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        return device != null && device.isWindowTranslucencySupported(java.awt.GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSLUCENT);
    }

    public static void setWindowOpaque(Window w, boolean opaque) {
        if (!opaque && isWindowTransparencySupported(w)) {
            w.setBackground(new Color(0, 0, 0, 0));
        } else if (opaque) {
            w.setBackground(UIManager.getColor("Panel.background"));
        }
    }

    /** Repaints the window after a change of its size or state so that its outline is drawn again. */
    public static void updateWindowShape(Window w) {
        w.repaint();
    }
}
