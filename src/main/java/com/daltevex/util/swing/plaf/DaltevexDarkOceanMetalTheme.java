/*
 * Defines a variant of Swing's Ocean theme that replaces its palette with fixed colours, overrides
 * the control highlight and window background, and picks font families at construction. The
 * constructor installs tree expand and collapse icons into the global UIManager defaults, but only
 * for images that are actually found beside the class. It tests installed families in the order
 * Tahoma, Arial, Helvetica and stores the first match in private font fields. Every colour getter
 * returns the same cached instance on each call.
 */
package com.daltevex.util.swing.plaf;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.OceanTheme;

/**
 * Extending OceanTheme keeps Ocean's behaviour for everything not overridden here.
 */
public class DaltevexDarkOceanMetalTheme extends OceanTheme {

    /**
     * Returned by getWindowBackground, so window backgrounds use 119,158,209 instead of Ocean's
     * own colour.
     */
    private final ColorUIResource background = new ColorUIResource( 119, 158, 209 );
    private final ColorUIResource primary1 = new ColorUIResource( 32, 32, 42 );
    private final ColorUIResource primary2 = new ColorUIResource( 160, 160, 190 );
    private final ColorUIResource primary3 = new ColorUIResource( 200, 200, 234 );
    private final ColorUIResource secondary1 = new ColorUIResource( 115, 128, 144 );
    private final ColorUIResource secondary2 = new ColorUIResource( 135, 155, 175 );
    private final ColorUIResource secondary3 = new ColorUIResource( 165, 183, 207 );
    private final ColorUIResource primary0 = new ColorUIResource( 51, 51, 102 );
    private final ColorUIResource secondary0 = new ColorUIResource( 0, 0, 0 );
    private final ColorUIResource secondary4 = new ColorUIResource( 255, 255, 255 );
    private final ColorUIResource controlHighlight = new ColorUIResource( 215, 235, 235 );
    /**
     * Overrides Ocean's control highlight with the fixed colour 215,235,235.
     */
    @Override
    public ColorUIResource getControlHighlight() {
        return controlHighlight;
    }

    @Override
    public String getName() { return "Daltevex"; }

    public DaltevexDarkOceanMetalTheme() {
        // getResource returns null when an image is absent, so the checks below skip that icon and
        // leave Ocean's default in UIManager.
        final URL collapsedResource = getClass().getResource("collapsed.gif");
        final URL expandedResource = getClass().getResource("expanded.gif");
        // Each icon is installed independently; a missing expanded.gif does not stop collapsed.gif
        // from being used.
        if(collapsedResource != null) {
            final Icon collapsedIcon = new ImageIcon(collapsedResource);
            UIManager.put("Tree.collapsedIcon", collapsedIcon);
        }
        if(expandedResource != null) {
            final Icon expandedIcon = new ImageIcon(expandedResource);
            UIManager.put("Tree.expandedIcon", expandedIcon);
        }

        GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontFamilies = graphicsEnvironment.getAvailableFontFamilyNames();
        HashSet fontFamilySet = new HashSet(Arrays.asList(fontFamilies));

        // Tahoma is tried first here, ahead of the Arial and Helvetica order used by the
        // Kunststoff themes.
        if(fontFamilySet.contains("Tahoma")) {
            menuFont = new FontUIResource("Tahoma", Font.BOLD, 12);
            controlFont = new FontUIResource("Tahoma",Font.BOLD,11);
            systemFont = new FontUIResource("Tahoma",Font.PLAIN,11);
            userFont = new FontUIResource("Tahoma",Font.PLAIN,12);
            windowTitleFont = new FontUIResource("Tahoma", Font.BOLD, 12);
        } else if(fontFamilySet.contains("Arial")) {
            menuFont = new FontUIResource("Arial", Font.BOLD, 12);
            controlFont = new FontUIResource("Arial",Font.BOLD,11);
            systemFont = new FontUIResource("Arial",Font.PLAIN,11);
            userFont = new FontUIResource("Arial",Font.PLAIN,12);
            smallFont = new FontUIResource("Arial",Font.PLAIN,9);
            windowTitleFont = new FontUIResource("Arial", Font.BOLD, 12);
        } else if(fontFamilySet.contains("Helvetica")) {
            menuFont = new FontUIResource("Helvetica", Font.BOLD, 12);
            controlFont = new FontUIResource("Helvetica",Font.BOLD,11);
            systemFont = new FontUIResource("Helvetica",Font.PLAIN,11);
            userFont = new FontUIResource("Helvetica",Font.PLAIN,12);
            smallFont = new FontUIResource("Helvetica",Font.PLAIN,9);
            windowTitleFont = new FontUIResource("Helvetica", Font.BOLD, 12);
        }
    }

    /**
     * The protected getters replace Ocean's palette getters; the package-private ones add extra
     * shades that only code in this package can read.
     */
    ColorUIResource getPrimary0() {return primary0;}
    protected ColorUIResource getPrimary1() {return primary1;}
    protected ColorUIResource getPrimary2() {return primary2;}
    protected ColorUIResource getPrimary3() {return primary3;}
    ColorUIResource getSecondary0() {return secondary0;}
    protected ColorUIResource getSecondary1() {return secondary1;}
    protected ColorUIResource getSecondary2() {return secondary2;}
    protected ColorUIResource getSecondary3() {return secondary3;}
    ColorUIResource getSecondary4() {return secondary4;}

    private FontUIResource menuFont;
    private FontUIResource windowTitleFont;
    private FontUIResource monospacedFont;

    private FontUIResource controlFont;
    private FontUIResource systemFont;
    private FontUIResource userFont;
    private FontUIResource smallFont;

    private final int backgroundGradientShadow = 32;

    /**
     * Overrides OceanTheme so window backgrounds come from the background field above.
     */
    @Override
    public ColorUIResource getWindowBackground() {
        return background;
    }
}
