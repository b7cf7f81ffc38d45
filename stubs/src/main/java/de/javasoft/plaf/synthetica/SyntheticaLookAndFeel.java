/*
 * Stand-in for the base class of the commercial Synthetica look and feel (de.javasoft, not served
 * on Maven Central). Written from its callers on javax.swing.plaf.synth: a theme is a Synth XML
 * file, and the style values it or the application defines are read from the UI defaults; the
 * obfuscated base "ak" holds the static lookups. No
 * licence key is checked: the theme runs as the unlicensed product would, and the key set by the
 * callers is never taken as valid.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

public class SyntheticaLookAndFeel extends ak {

    /** Loads the theme from the Synth XML file at the class path resource. */
    public SyntheticaLookAndFeel(String xmlFile) throws ParseException {
        InputStream in = getClass().getResourceAsStream(xmlFile);
        if (in == null) {
            throw new ParseException("Theme file " + xmlFile + " not found", 0);
        }
        load(in, getClass());
    }

    /** The programs ask for frames and dialogs decorated by this look and feel (title pane, border). */
    @Override
    public boolean getSupportsWindowDecorations() {
        return true;
    }

    /** Windows that ask the look and feel for their decoration get the Synthetica root pane UI. */
    @Override
    public UIDefaults getDefaults() {
        UIDefaults table = super.getDefaults();
        table.put("RootPaneUI", SyntheticaRootPaneUI.class.getName());
        return table;
    }

    @Override
    public String getID() {
        return "Synthetica";
    }

    @Override
    public String getName() {
        return "Synthetica";
    }

    @Override
    public String getDescription() {
        return "Synth based look and feel";
    }

    /**
     * Installs the look and feel of the class. antiAlias turns on antialiased text; with
     * useScreenMenuBar a Mac puts the menu bar at the top of the screen.
     */
    public static void setLookAndFeel(String className, boolean antiAlias, boolean useScreenMenuBar)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
        System.setProperty("apple.laf.useScreenMenuBar", Boolean.toString(useScreenMenuBar));
        UIManager.put("Synthetica.text.antialias", antiAlias);
        if (UIManager.get("Synthetica.license.key") != null) {
            System.err.println("Synthetica licence key could not be verified; the key is not accepted.");
        }
        UIManager.setLookAndFeel(className);
    }

    /** Gives every font of the UI defaults the family and size. */
    public static void setFont(String name, int size) {
        for (Object key : new ArrayList<>(UIManager.getDefaults().keySet())) {
            Object value = UIManager.get(key);
            if (value instanceof Font) {
                UIManager.put(key, new FontUIResource(name, ((Font) value).getStyle(), size));
            }
        }
    }

    public static Font getFont() {
        Font font = UIManager.getFont("Label.font");
        return font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 12);
    }

    /** The lookups of StyleLookup: a value set on the component as client property wins over the UI defaults. */
    public static String getString(String key, Component c) {
        return StyleLookup.getString(key, c);
    }

    public static int getInt(String key, Component c, int defaultValue) {
        return StyleLookup.getInt(key, c, defaultValue);
    }

    public static int getInt(String key, Component c) {
        return StyleLookup.getInt(key, c);
    }

    public static boolean getBoolean(String key, Component c, boolean defaultValue) {
        return StyleLookup.getBoolean(key, c, defaultValue);
    }

    public static boolean getBoolean(String key, Component c) {
        return StyleLookup.getBoolean(key, c);
    }

    public static Insets getInsets(String key, Component c, Insets defaultValue) {
        Object value = StyleLookup.has(key, c);
        return value instanceof Insets ? (Insets) value : defaultValue;
    }

    public static Insets getInsets(String key, Component c) {
        return getInsets(key, c, null);
    }

    public static SynthStyle getStyle(Component c, Region region) {
        return SynthLookAndFeel.getStyle((JComponent) c, region);
    }
}
