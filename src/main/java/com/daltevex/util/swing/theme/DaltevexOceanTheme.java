/*
 * Supplies OceanTheme with a fixed palette, control highlight and window background, all held in
 * final fields and handed back unchanged by the final getters that Metal calls when it builds its
 * UI defaults. The constructor also writes tree expand and collapse icons into the global
 * UIManager table. That side effect happens as soon as an instance is created, even if the theme
 * is never installed. Icons only change for trees that read the defaults afterwards.
 */
package com.daltevex.util.swing.theme;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.OceanTheme;

/**
 * Ocean-based variant with the same palette and control highlight as DaltevexTheme, plus a
 * custom window background; fonts are left to OceanTheme.
 */
public final class DaltevexOceanTheme extends OceanTheme {

    /**
     * Returns the same display name as DaltevexTheme.
     */
    @Override
    public final String getName() {
        return "Daltevex";
    }
    
    /**
     * RGB 119, 158, 209, handed back by getWindowBackground in place of Ocean's own window
     * background.
     */
    private final ColorUIResource windowBackground = new ColorUIResource(119, 158, 209);

    /**
     * The primary colours run from darkest (primary1) to lightest (primary3), and Metal derives
     * many of its component colours from these six values. They are identical to DaltevexTheme's
     * palette.
     */
    private final ColorUIResource primary1 = new ColorUIResource(0x20, 0x20, 0x2A);
    private final ColorUIResource primary2 = new ColorUIResource(0xA0, 0xA0, 0xBE);
    private final ColorUIResource primary3 = new ColorUIResource(0xC8, 0xC8, 0xEA);

    /**
     * The secondary colours also run dark to light, 0x73/0x80/0x90 up to 0xA5/0xB7/0xCF, with a
     * blue-grey tint.
     */
    private final ColorUIResource secondary1 = new ColorUIResource(0x73, 0x80, 0x90);
    private final ColorUIResource secondary2 = new ColorUIResource(0x87, 0x9B, 0xAF);
    private final ColorUIResource secondary3 = new ColorUIResource(0xA5, 0xB7, 0xCF);

    /**
     * Assigned in the constructor rather than at its declaration, with the same 215, 235, 235
     * value DaltevexTheme uses.
     */
    private final ColorUIResource controlHighlight;


    public DaltevexOceanTheme() {
        // Created but not kept
        new ColorUIResource(0x33, 0x33, 0x66);
        new ColorUIResource(0, 0, 0);
        new ColorUIResource(255, 255, 255);

        controlHighlight = new ColorUIResource(215, 235, 235);

        // Resource names resolve relative to this class's package, so both gifs must sit beside
        // the class. getResource yields null when a gif is absent, which the checks below rely on.
        final URL collapsedIconURL = getClass().getResource("collapsed.gif");
        final URL expandedIconURL = getClass().getResource("expanded.gif");

        // Unlike DaltevexTheme, a missing icon resource is skipped and the default tree icon is
        // kept.
        if (collapsedIconURL!=null) UIManager.put("Tree.collapsedIcon", new ImageIcon(collapsedIconURL));
        if (expandedIconURL!=null) UIManager.put("Tree.expandedIcon", new ImageIcon(expandedIconURL));

        final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        final String[] availableFonts = ge.getAvailableFontFamilyNames();
        final Set set = new HashSet(Arrays.asList(availableFonts));

        // The fonts below are created but not kept
        if (set.contains("Tahoma")) {
            new FontUIResource("Tahoma", Font.BOLD, 12);
            new FontUIResource("Tahoma", Font.BOLD, 11);
            new FontUIResource("Tahoma", Font.PLAIN, 11);
            new FontUIResource("Tahoma", Font.PLAIN, 12);
            new FontUIResource("Tahoma", Font.BOLD, 12);
        }
        else if (set.contains("Arial")) {
            new FontUIResource("Arial", Font.BOLD, 12);
            new FontUIResource("Arial", Font.BOLD, 11);
            new FontUIResource("Arial", Font.PLAIN, 11);
            new FontUIResource("Arial", Font.PLAIN, 12);
            new FontUIResource("Arial", Font.PLAIN, 9);
            new FontUIResource("Arial", Font.BOLD, 12);

        }
        else if (set.contains("Helvetica")) {
            new FontUIResource("Helvetica", Font.BOLD, 12);
            new FontUIResource("Helvetica", Font.BOLD, 11);
            new FontUIResource("Helvetica", Font.PLAIN, 11);
            new FontUIResource("Helvetica", Font.PLAIN, 12);
            new FontUIResource("Helvetica", Font.PLAIN, 9);
            new FontUIResource("Helvetica", Font.BOLD, 12);
        }
    }


    /**
     * Each colour getter returns the same instance on every call, so repeated default lookups
     * share one object.
     */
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
     * Public override that replaces Ocean's window background with the fixed blue held in
     * windowBackground.
     */
    @Override
    public final ColorUIResource getWindowBackground() {
        return windowBackground;
    }
}
