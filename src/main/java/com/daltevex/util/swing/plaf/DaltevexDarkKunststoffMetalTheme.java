/*
 * Defines a dark Metal look-and-feel theme that also implements the Kunststoff GradientTheme
 * interface, so one object supplies Metal's palette, fonts and the gradient settings. Constructing
 * it has global side effects: it writes tree expand/collapse icons into the shared UIManager
 * defaults, and it pre-selects Arial or Helvetica fonts when either family is installed. Any font
 * left unset is resolved lazily by its getter, which reads a swing.plaf.metal.* system property
 * through a privileged action, falls back to Dialog, and caches the result. All colour values are
 * fixed per instance and returned unchanged by plain getters.
 */
package com.daltevex.util.swing.plaf;

import com.incors.plaf.ColorUIResource2;
import com.incors.plaf.kunststoff.GradientTheme;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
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
 * Metal calls the overridden getters below whenever the theme is installed, so each returns one
 * cached instance rather than allocating a new resource per call.
 */
public class DaltevexDarkKunststoffMetalTheme extends MetalTheme implements GradientTheme {

    private final ColorUIResource background = new ColorUIResource( 0, 0, 127 );
    /**
     * primary1–3 and secondary1–3 back MetalTheme's abstract palette getters; primary0, secondary0
     * and secondary4 are only returned by package-private getters in this class.
     */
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
     * Overrides MetalTheme's derived control highlight with the fixed colour 215,235,235.
     */
    @Override
    public ColorUIResource getControlHighlight() {
        return controlHighlight;
    }

    /**
     * The same name is returned by the other Daltevex themes in this package, so the name alone
     * does not tell the variants apart.
     */
    @Override
    public String getName() { return "Daltevex"; }

    /**
     * Runs the UIManager writes on every construction, even if the instance is never installed, so
     * creating a theme changes tree icons app-wide.
     */
    public DaltevexDarkKunststoffMetalTheme() {
        // getResource resolves these names relative to this class's package, so the images must
        // sit beside the class on the classpath.
        final Icon collapsedIcon = new ImageIcon(getClass().getResource("collapsed.gif"));
        final Icon expandedIcon = new ImageIcon(getClass().getResource("expanded.gif"));
        UIManager.put("Tree.expandedIcon", expandedIcon);
        UIManager.put("Tree.collapsedIcon", collapsedIcon);

        // Building a HashSet of installed family names turns each later family check into a single
        // lookup instead of a scan of the array.
        GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontFamilies = graphicsEnvironment.getAvailableFontFamilyNames();
        HashSet fontFamilySet = new HashSet(Arrays.asList(fontFamilies));
        
        // Arial is preferred over Helvetica; if neither family exists, every font field stays null
        // here and is filled on first request by the matching getter.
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
     * These getters only hand back the fields; they never copy or recompute, so all callers share
     * the same ColorUIResource objects.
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
     * Example: with no Arial or Helvetica and no swing.plaf.metal.controlFont property set, the
     * first call caches Dialog bold 12, and later calls return that cached font without another
     * lookup.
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
     * Reuses the controlFont property key rather than a menu-specific one, so menus and controls
     * resolve to the same font unless the constructor set menuFont.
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
     * Also keyed on controlFont; only the constructor's Arial or Helvetica branch gives window
     * titles a font distinct from controls.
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
     * The lazy default here is Dialog plain 10, while the constructor's preset small font is size
     * 9, so the size depends on which path set the field.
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
            // Font.getFont returns defaultFont when the property is missing or cannot be read, so
            // the lookup degrades to the default rather than failing.
            public Object run() {
                return Font.getFont(property, defaultFont);
            }
        });
    }

    /**
     * Gradient colours use ColorUIResource2 with four arguments, unlike the three-argument palette
     * colours above.
     */
    private final ColorUIResource componentGradientColorReflection = new ColorUIResource2(245, 245, 255, 96);
    private final ColorUIResource componentGradientColorShadow = new ColorUIResource2(0, 0, 10, 48);

    private final ColorUIResource textComponentGradientColorReflection = new ColorUIResource2(0,0,10,32);
    /**
     * Because this is null, getTextComponentGradientColorShadow returns null and any caller must
     * accept a missing shadow colour.
     */
    private final ColorUIResource textComponentGradientColorShadow = null;

    private final int backgroundGradientShadow = 32;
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
