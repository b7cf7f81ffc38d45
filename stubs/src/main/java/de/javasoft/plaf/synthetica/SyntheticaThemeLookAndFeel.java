/*
 * Stand-in for the themes of the commercial Synthetica look and feel (de.javasoft, not served on
 * Maven Central), the shared base of the theme classes that the look-and-feel menus and defaults
 * name. No theme of the product is recreated: each theme is the standard Nimbus look (a Synth look
 * and feel, as the callers' Synth UIs need) under the theme's name, its base colours tinted by one
 * colour, so that a switch of theme shows.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;
import javax.swing.plaf.nimbus.NimbusStyle;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;
import javax.swing.plaf.synth.SynthStyleFactory;

public abstract class SyntheticaThemeLookAndFeel extends NimbusLookAndFeel {

    /**
     * A region that Nimbus has no style for, such as the "ilist" region of the programs' own Synth
     * UIs, gets the text and selection colours and the font of the UI defaults.
     */
    private static final SynthStyle REGION_STYLE = new SynthStyle() {
        @Override
        protected Color getColorForState(SynthContext context, ColorType type) {
            boolean selected = (context.getComponentState() & SynthConstants.SELECTED) != 0;
            if (type == ColorType.FOREGROUND || type == ColorType.TEXT_FOREGROUND) {
                return UIManager.getColor(selected ? "nimbusSelectedText" : "text");
            }
            return UIManager.getColor(selected ? "nimbusSelectionBackground" : "control");
        }

        @Override
        protected Font getFontForState(SynthContext context) {
            return UIManager.getFont("defaultFont");
        }
    };

    private final Color tint;

    /**
     * The tint gives the grey-blue of the Nimbus controls, a darker shade of it their base colour,
     * and a quarter of it their background.
     */
    protected SyntheticaThemeLookAndFeel(Color tint) {
        this.tint = tint;
    }

    @Override
    public void initialize() {
        super.initialize();
        final SynthStyleFactory nimbusStyles = getStyleFactory();
        setStyleFactory(new SynthStyleFactory() {
            @Override
            public SynthStyle getStyle(JComponent c, Region region) {
                SynthStyle style = nimbusStyles.getStyle(c, region);
                return style instanceof NimbusStyle ? style : REGION_STYLE;
            }
        });
    }

    @Override
    public UIDefaults getDefaults() {
        UIDefaults table = super.getDefaults();
        table.put("nimbusBlueGrey", new ColorUIResource(tint));
        table.put("nimbusBase", new ColorUIResource(tint.darker().darker()));
        table.put("control", new ColorUIResource((tint.getRed() + 3 * 214) / 4, (tint.getGreen() + 3 * 217) / 4,
                (tint.getBlue() + 3 * 223) / 4));
        return table;
    }
}
