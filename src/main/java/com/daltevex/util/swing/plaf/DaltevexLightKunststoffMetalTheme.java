/*
 * Defines a light Metal theme that also implements the Kunststoff GradientTheme interface, pairing
 * a fixed palette with gradient settings and fonts. Construction changes global UIManager
 * defaults: it installs tree icons only when both images are found, and it sets the list, tree and
 * table selection background to one shared colour. Arial, then Helvetica, is pre-selected for the
 * font fields if installed. Fonts still unset are resolved lazily by their getters from
 * swing.plaf.metal.* system properties via a privileged lookup, with a Dialog fallback, and then
 * cached.
 */
package com.daltevex.util.swing.plaf;

import com.incors.plaf.ColorUIResource2;
import com.incors.plaf.kunststoff.GradientTheme;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

/**
 * Shares its primary colours with the dark Kunststoff theme; only secondary1–3 differ, giving
 * lighter grey control shades.
 */
public class DaltevexLightKunststoffMetalTheme extends MetalTheme implements GradientTheme {
    private final ColorUIResource background = new ColorUIResource( 0, 0, 127 );
    private final ColorUIResource primary1 = new ColorUIResource( 32, 32, 42 );
    private final ColorUIResource primary2 = new ColorUIResource( 160, 160, 190 );
    private final ColorUIResource primary3 = new ColorUIResource( 200, 200, 234 );
    /**
     * Metal reads secondary1–3 through the overridden getters below, so these three values set the
     * theme's control greys.
     */
    private final ColorUIResource secondary1 = new ColorUIResource( 130, 130, 140);
    private final ColorUIResource secondary2 = new ColorUIResource( 180, 180, 190);
    private final ColorUIResource secondary3 = new ColorUIResource( 224, 224, 234 );

    /**
     * Returns the same name as the dark variants, so the name alone does not tell the themes
     * apart.
     */
    @Override public String getName() { return "Daltevex"; }

    public DaltevexLightKunststoffMetalTheme() {
        URL collapsedResource = getClass().getResource("collapsed.gif");
        URL expandedResource = getClass().getResource("expanded.gif");


        // Both images must be present; if either getResource call returns null, neither icon is
        // installed and UIManager keeps its previous tree icons.
        if(collapsedResource != null && expandedResource != null) {
            final Icon collapsedIcon = new ImageIcon(collapsedResource);
            final Icon expandedIcon = new ImageIcon(expandedResource);

            UIManager.put("Tree.expandedIcon", expandedIcon);
            UIManager.put("Tree.collapsedIcon", collapsedIcon);
        }

        // The three component types get one identical selection colour, 255,220,220, written to
        // the global defaults on every construction of this theme.
        UIManager.put("List.selectionBackground", new Color(255, 220, 220));
        UIManager.put("Tree.selectionBackground", new Color(255, 220, 220));
        UIManager.put("Table.selectionBackground", new Color(255, 220, 220));


        // Turning the installed family names into a HashSet makes each later family check a single
        // lookup.
        GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontFamilies = graphicsEnvironment.getAvailableFontFamilyNames();
        HashSet fontFamilySet = new HashSet(Arrays.asList(fontFamilies));
        
        // If neither Arial nor Helvetica is installed, all font fields remain null until the lazy
        // getters below fill them.
        if(fontFamilySet.contains("Arial")) {
            menuFont = new FontUIResource("Arial", Font.BOLD, 12);
            controlFont = new FontUIResource("Arial",Font.BOLD,11);
            systemFont = new FontUIResource("Arial",Font.PLAIN,11);
            userFont = new FontUIResource("Arial",Font.PLAIN,11);
            smallFont = new FontUIResource("Arial",Font.PLAIN,9);
            windowTitleFont = new FontUIResource("Arial", Font.BOLD, 12);
        } else if(fontFamilySet.contains("Helvetica")) {
            menuFont = new FontUIResource("Helvetica", Font.BOLD, 12);
            controlFont = new FontUIResource("Helvetica",Font.BOLD,11);
            systemFont = new FontUIResource("Helvetica",Font.PLAIN,11);
            userFont = new FontUIResource("Helvetica",Font.PLAIN,11);
            smallFont = new FontUIResource("Helvetica",Font.PLAIN,9);
            windowTitleFont = new FontUIResource("Helvetica", Font.BOLD, 12);
        }
    }

    /**
     * These extra shades match the dark Kunststoff theme and are only reachable through
     * package-private getters.
     */
    private final ColorUIResource primary0 = new ColorUIResource( 51, 51, 102 );
    private final ColorUIResource secondary0 = new ColorUIResource( 0, 0, 0 );
    private final ColorUIResource secondary4 = new ColorUIResource( 255, 255, 255 );

    /**
     * Each getter returns the same cached ColorUIResource, so every caller shares one instance per
     * colour.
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

    /**
     * Example: with no preferred family installed and swing.plaf.metal.controlFont unset, the
     * first call stores Dialog bold 12, and every later call returns that same object.
     */
    public FontUIResource getControlTextFont() {
        if(controlFont == null) {
            try {
                controlFont = new FontUIResource(getPrivilegedFont("swing.plaf.metal.controlFont", new Font("Dialog", Font.BOLD, 12)));
            } catch (Exception e) {
                controlFont = new FontUIResource("Dialog", Font.BOLD, 12);
            }
        }
        return controlFont;
    }

    public FontUIResource getSystemTextFont() {
        if(systemFont == null) {
            try {
                systemFont = new FontUIResource(getPrivilegedFont("swing.plaf.metal.systemFont", new Font("Dialog", Font.PLAIN, 12)));
            } catch (Exception e) {
                systemFont = new FontUIResource("Dialog", Font.PLAIN, 12);
            }
        }
        return systemFont;
    }

    public FontUIResource getUserTextFont() {
        if(userFont == null) {
            try {
                userFont = new FontUIResource(getPrivilegedFont("swing.plaf.metal.userFont", new Font("Dialog", Font.PLAIN, 12)));
            } catch (Exception e) {
                userFont = new FontUIResource("Dialog", Font.PLAIN, 12);
            }
        }
        return userFont;
    }


    /**
     * Menus read the controlFont property key, so without a constructor-set menuFont they resolve
     * exactly like control text.
     */
    public FontUIResource getMenuTextFont() {
        if(menuFont == null) {
            try {
                menuFont = new FontUIResource(getPrivilegedFont("swing.plaf.metal.controlFont", new Font("Dialog", Font.BOLD, 12)));
            } catch (Exception e) {
                menuFont = new FontUIResource("Dialog", Font.BOLD, 12);
            }
        }
        return menuFont;
    }

    /**
     * Window titles also use the controlFont key; a separate title font appears only when the
     * constructor found Arial or Helvetica.
     */
    public FontUIResource getWindowTitleFont() {
        if(windowTitleFont == null) {
            try {
                windowTitleFont = new FontUIResource(getPrivilegedFont("swing.plaf.metal.controlFont", new Font("Dialog", Font.BOLD, 12)));
            } catch (Exception e) {
                windowTitleFont = new FontUIResource("Dialog", Font.BOLD, 12);
            }
        }
        return windowTitleFont;
    }


    private FontUIResource smallFont;

    /**
     * The lazy fallback is Dialog plain 10, while the constructor's preset is size 9, so the
     * resulting size depends on which family check succeeded.
     */
    public FontUIResource getSubTextFont() {
        if(smallFont == null) {
            try {
                smallFont = new FontUIResource(getPrivilegedFont("swing.plaf.metal.smallFont", new Font("Dialog", Font.PLAIN, 10)));
            } catch (Exception e) {
                smallFont = new FontUIResource("Dialog", Font.PLAIN, 10);
            }
        }
        return smallFont;
    }

    /** Looks up a property, utilizing only security privileges of Metal Look and Feel. */
    private Font getPrivilegedFont(final String property, final Font defaultFont) {
        // Invoke the restricted getFont method and mark that it should be invoked as a privileged action.
        return (Font)AccessController.doPrivileged(new PrivilegedAction() {
            // Font.getFont returns defaultFont when the property is absent or unreadable, so the
            // privileged lookup yields the default rather than throwing.
            public Object run() {
                return Font.getFont(property, defaultFont);
            }
        });
    }

    /**
     * Gradient colours use the four-argument ColorUIResource2, not the three-argument palette
     * colours.
     */
    private final ColorUIResource componentGradientColorReflection = new ColorUIResource2(245, 245, 255, 96);
    private final ColorUIResource componentGradientColorShadow = new ColorUIResource2(0, 0, 10, 48);

    private final ColorUIResource textComponentGradientColorReflection = new ColorUIResource2(0,0,10,32);
    /**
     * Left null, so getTextComponentGradientColorShadow returns null and callers must handle the
     * missing value.
     */
    private final ColorUIResource textComponentGradientColorShadow = null;

    /**
     * Unlike the dark variant, this value is a static constant shared by all instances.
     */
    private static final int backgroundGradientShadow = 32;

    public ColorUIResource getComponentGradientColorReflection() {
        return componentGradientColorReflection;
    }

    public ColorUIResource getComponentGradientColorShadow() {
        return componentGradientColorShadow;
    }

    public ColorUIResource getTextComponentGradientColorReflection() {
        return textComponentGradientColorReflection;
    }

    public ColorUIResource getTextComponentGradientColorShadow() {
        return textComponentGradientColorShadow;
    }

    public int getBackgroundGradientShadow() {
        return backgroundGradientShadow;
    }
}
