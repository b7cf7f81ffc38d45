/*
 * Stand-in for the obfuscated base class "ak" of the commercial Synthetica look and feel
 * (de.javasoft, not served on Maven Central), under the name its callers use. Written from its
 * callers: they test the installed look and feel with "instanceof ak" and call its static lookups,
 * so SyntheticaLookAndFeel extends it; each lookup hands on to StyleLookup.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;

public abstract class ak extends SynthLookAndFeel {

    protected ak() {
    }

    public static Icon a(String key, Component c) {
        return StyleLookup.getIcon(key, c);
    }

    public static boolean a(String key, Component c, boolean defaultValue) {
        return StyleLookup.getBoolean(key, c, defaultValue);
    }

    public static int a(String key, Component c, int defaultValue) {
        return StyleLookup.getInt(key, c, defaultValue);
    }

    public static Color a(String key, Component c, Color defaultValue) {
        return StyleLookup.getColor(key, c, defaultValue);
    }

    public static Insets a(String key, Component c, Insets defaultValue) {
        Insets insets = StyleLookup.getInsets(key, c, false);
        return insets != null ? insets : defaultValue;
    }

    /** A font size of the theme, scaled by the UI default "Synthetica.font.scaleFactor" (1 if unset). */
    public static float a(int size) {
        Object factor = UIManager.get("Synthetica.font.scaleFactor");
        return factor instanceof Number ? size * ((Number) factor).floatValue() : size;
    }

    public static SynthContext a(JComponent c, Region region, int state) {
        return StyleLookup.getContext(c, region, state);
    }

    public static Object b(String key, Component c) {
        return StyleLookup.has(key, c);
    }

    public static Insets b(String key, Component c, boolean mirrorForRtl) {
        return StyleLookup.getInsets(key, c, mirrorForRtl);
    }

    public static boolean c(String key, Component c) {
        return StyleLookup.getBoolean(key, c);
    }

    public static int d(String key, Component c) {
        return StyleLookup.getInt(key, c);
    }

    public static Insets f(String key, Component c) {
        return StyleLookup.getInsets(key, c);
    }

    public static String g(String key, Component c) {
        return StyleLookup.getString(key, c);
    }

    public static Color h(String key, Component c) {
        return StyleLookup.getColor(key, c);
    }
}
