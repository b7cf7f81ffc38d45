/*
 * Metal theme that also implements GradientTheme, supplying a fixed palette, a control highlight
 * and translucent gradient colours. The constructor fills every colour field and installs tree
 * icons into the global UIManager table. It then picks Arial, or else Helvetica, for all six fonts
 * when one is installed. With neither family present, the font fields stay null and each font
 * getter fills its own field on first call. It reads a system property through FontLookupAction
 * under AccessController.doPrivileged and falls back to Dialog when the lookup throws.
 */
package com.daltevex.util.swing.theme;

import com.incors.plaf.ColorUIResource2;
import com.incors.plaf.kunststoff.GradientTheme;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.security.AccessController;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

/**
 * Implementing GradientTheme lets a look and feel that knows that interface query the gradient
 * getters at the end of this class.
 */
public final class DaltevexTheme extends MetalTheme implements GradientTheme {

    @Override
    public final String getName() {
        return "Daltevex";
    }

    private final ColorUIResource primary1;

    private final ColorUIResource primary2;

    private final ColorUIResource primary3;

    private final ColorUIResource secondary1;

    private final ColorUIResource secondary2;

    private final ColorUIResource secondary3;

    private final ColorUIResource controlHighlight;

    private final ColorUIResource componentGradientReflection;

    private final ColorUIResource componentGradientShadow;

    private final ColorUIResource textComponentGradientReflection;

    private final ColorUIResource textComponentGradientShadow;

    /**
     * Not final because they are set either in the constructor or lazily by the getters; null
     * means a font has not been resolved yet.
     */
    private FontUIResource controlTextFont, systemTextFont, userTextFont, menuTextFont, windowTitleFont, subTextFont;


    public DaltevexTheme() {
        // Created but not kept
        new ColorUIResource(0000, 0000, 0x7F);

        primary1 = new ColorUIResource(0x20, 0x20, 0x2A);
        primary2 = new ColorUIResource(0xA0, 0xA0, 0xBE);
        primary3 = new ColorUIResource(0xC8, 0xC8, 0xEA);

        secondary1 = new ColorUIResource(0x73, 0x80, 0x90);
        secondary2 = new ColorUIResource(0x87, 0x9B, 0xAF);
        secondary3 = new ColorUIResource(0xA5, 0xB7, 0xCF);

        new ColorUIResource(0x33, 0x33, 0x66);
        new ColorUIResource(0, 0, 0);
        new ColorUIResource(255, 255, 255);

        controlHighlight = new ColorUIResource(215, 235, 235);

        // ColorUIResource2 takes a fourth constructor argument, the alpha. The reflection is a
        // near-white at 96 and the shadow a near-black at 48.
        componentGradientReflection = new ColorUIResource2(245, 245, 255, 96);
        componentGradientShadow = new ColorUIResource2(0, 0, 10, 48);

        textComponentGradientReflection = new ColorUIResource2(0, 0, 10, 32);
        textComponentGradientShadow = null;

        // A missing gif gives a null URL, which the ImageIcon constructor does not accept, so
        // construction fails instead of keeping the default icon.
        final ImageIcon collapsedIcon = new ImageIcon(getClass().getResource("collapsed.gif"));

        // UIManager.put changes the shared defaults table, so these icons apply to trees created
        // afterwards whichever theme is active.
        UIManager.put("Tree.expandedIcon", new ImageIcon(getClass().getResource("expanded.gif")));
        UIManager.put("Tree.collapsedIcon", collapsedIcon);

        final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        final String[] availableFonts = ge.getAvailableFontFamilyNames();
        final Set set = new HashSet(Arrays.asList(availableFonts));

        // Arial wins when both families exist. With neither, all six font fields stay null and are
        // resolved by their getters.
        if (set.contains("Arial")) {
            // In this branch, menus and window titles get bold 12, controls bold 11, system and
            // user text plain 11, and sub text plain 9.
            menuTextFont = new FontUIResource("Arial", Font.BOLD, 12);
            controlTextFont = new FontUIResource("Arial", Font.BOLD, 11);
            systemTextFont = new FontUIResource("Arial", Font.PLAIN, 11);
            userTextFont = new FontUIResource("Arial", Font.PLAIN, 11);
            subTextFont = new FontUIResource("Arial", Font.PLAIN, 9);
            windowTitleFont = new FontUIResource("Arial", Font.BOLD, 12);
        }
        else if (set.contains("Helvetica")) {
            menuTextFont = new FontUIResource("Helvetica", Font.BOLD, 12);
            controlTextFont = new FontUIResource("Helvetica", Font.BOLD, 11);
            systemTextFont = new FontUIResource("Helvetica", Font.PLAIN, 11);
            userTextFont = new FontUIResource("Helvetica", Font.PLAIN, 11);
            subTextFont = new FontUIResource("Helvetica", Font.PLAIN, 9);
            windowTitleFont = new FontUIResource("Helvetica", Font.BOLD, 12);
        }
    }


    @Override
    protected final ColorUIResource getPrimary1() {
        return primary1;
    }

    @Override
    protected final ColorUIResource getPrimary2() {
        return primary2;
    }

    @Override
    protected final ColorUIResource getPrimary3() {
        return primary3;
    }


    @Override
    protected final ColorUIResource getSecondary1() {
        return secondary1;
    }

    @Override
    protected final ColorUIResource getSecondary2() {
        return secondary2;
    }

    @Override
    protected final ColorUIResource getSecondary3() {
        return secondary3;
    }

    @Override
    public final ColorUIResource getControlHighlight() {
        return controlHighlight;
    }

    /**
     * lookupFont reads the system property named by the key and returns the Dialog fallback when
     * that property is unset. Any exception, for example a SecurityException, leads to a freshly
     * built Dialog font instead. The result is stored, so later calls return the cached font
     * without another lookup.
     */
    @Override
    public final FontUIResource getControlTextFont() {
        if (controlTextFont == null) {
            try {
                controlTextFont = new FontUIResource(lookupFont("swing.plaf.metal.controlFont", new Font("Dialog", Font.BOLD, 12)));
            }
            catch (Exception e) {
                controlTextFont = new FontUIResource("Dialog", Font.BOLD, 12);
            }
        }

        return controlTextFont;
    }

    /**
     * Same lazy pattern, using the systemFont key and a plain 12-point Dialog fallback.
     */
    @Override
    public final FontUIResource getSystemTextFont() {
        if (systemTextFont == null) {
            try {
                systemTextFont = new FontUIResource(lookupFont("swing.plaf.metal.systemFont", new Font("Dialog", Font.PLAIN, 12)));
            }
            catch (Exception e) {
                systemTextFont = new FontUIResource("Dialog", Font.PLAIN, 12);
            }
        }
        return systemTextFont;
    }

    @Override
    public final FontUIResource getUserTextFont() {
        if (userTextFont == null) {
            try {
                userTextFont = new FontUIResource(lookupFont("swing.plaf.metal.userFont", new Font("Dialog", Font.PLAIN, 12)));
            }
            catch (Exception e) {
                userTextFont = new FontUIResource("Dialog", Font.PLAIN, 12);
            }
        }
        return userTextFont;
    }

    /**
     * Menu text shares the controlFont key with control text and window titles. When the
     * constructor set no fonts, one property value therefore drives all three.
     */
    @Override
    public final FontUIResource getMenuTextFont() {
        if (menuTextFont == null) {
            try {
                menuTextFont = new FontUIResource(lookupFont("swing.plaf.metal.controlFont", new Font("Dialog", Font.BOLD, 12)));
            }
            catch (Exception e) {
                menuTextFont = new FontUIResource("Dialog", Font.BOLD, 12);
            }
        }
        return menuTextFont;
    }

    @Override
    public final FontUIResource getWindowTitleFont() {
        if (windowTitleFont == null) {
            try {
                windowTitleFont = new FontUIResource(lookupFont("swing.plaf.metal.controlFont", new Font("Dialog", Font.BOLD, 12)));
            }
            catch (Exception e) {
                windowTitleFont = new FontUIResource("Dialog", Font.BOLD, 12);
            }
        }
        return windowTitleFont;
    }

    /**
     * The only getter with a 10-point fallback, in keeping with smaller sub text.
     */
    @Override
    public final FontUIResource getSubTextFont() {
        if (subTextFont == null) {
            try {
                subTextFont = new FontUIResource(lookupFont("swing.plaf.metal.smallFont", new Font("Dialog", Font.PLAIN, 10)));
            }
            catch (Exception e) {
                subTextFont = new FontUIResource("Dialog", Font.PLAIN, 10);
            }
        }
        return subTextFont;
    }

    /**
     * doPrivileged runs the property read with this code's own permissions rather than its
     * callers'. The cast is needed because FontLookupAction is a raw PrivilegedAction whose run
     * returns Object.
     */
    private Font lookupFont(final String key, final Font fallback) {
        return (Font)(AccessController.doPrivileged(new FontLookupAction(this, key, fallback)));
    }

    /**
     * A constant 32; the only gradient value not held in a field.
     */
    public final int getBackgroundGradientShadow() {
        return 32;
    }

    public final ColorUIResource getComponentGradientColorReflection() {
        return componentGradientReflection;
    }

    public final ColorUIResource getComponentGradientColorShadow() {
        return componentGradientShadow;
    }

    public final ColorUIResource getTextComponentGradientColorReflection() {
        return textComponentGradientReflection;
    }

    public final ColorUIResource getTextComponentGradientColorShadow() {
        return null;
    }
}
