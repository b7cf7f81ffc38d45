/*
 * Variant of the zoom scrollbar UI that takes its tree colours from the Synth style of a list
 * region instead of the UIManager tree keys. installUI repeats the parent's preference-store
 * colour reads. It then gets the component's style for listRegion and reads the text background in
 * the default and selected states. Those become the row and selection colours used by the
 * inherited paint. The default background also replaces the component background and, darkened,
 * the visible-band colour.
 */
package com.daltevex.application.info.scope.v3.scrollbar.plaf;

import com.daltevex.application.info.scope.v3.scrollbar.ZoomScrollbar;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.n.settings.PreferenceStore;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

public class SynthZoomScrollbarUI extends BasicZoomScrollbarUI {
    private static SynthZoomScrollbarUI instance = new SynthZoomScrollbarUI();

    /**
     * Styles are looked up for this region on each installed component.
     */
    private static final Region listRegion = new ListRegion();

    public static ComponentUI createUI(JComponent c) {
        return instance;
    }

    @Override
    public void installUI(JComponent c) {
        final ZoomScrollbar scrollBar = (ZoomScrollbar) c;
        final PreferenceStore properties = scrollBar.getProperties();
        if (properties != null) {
            ColorModel colorModel = (ColorModel) properties.getClassValueOrDefault(this.getClass(), "backgroundColor", new RGBColorModel(120, 150, 190));
            barColor = colorModel.getColor();
            colorModel = (ColorModel) properties.getClassValueOrDefault(this.getClass(), "backgroundColor2", new RGBColorModel(119, 158, 209));
            barColor2 = colorModel.getColor();
            c.setBackground(barColor);

            colorModel = (ColorModel) properties.getClassValueOrDefault(this.getClass(), "visibleColor", new RGBColorModel(100, 130, 170));
            visibleColor = colorModel.getColor();

            colorModel = (ColorModel) properties.getClassValueOrDefault(this.getClass(), "pointerColor", new RGBColorModel(194, 91, 91));
        }

        final SynthStyle style = SynthLookAndFeel.getStyle(c, listRegion);
        // The two contexts share one style and differ only in state, giving the normal and
        // selected TEXT_BACKGROUND colours.
        final SynthContext defaultContext = new SynthContext(c, listRegion, style, SynthConstants.DEFAULT);
        final SynthContext selectedContext = new SynthContext(c, listRegion, style, SynthConstants.SELECTED);

        final Color background = style.getColor(defaultContext, ColorType.TEXT_BACKGROUND);
        final Color selectedBackground = style.getColor(selectedContext, ColorType.TEXT_BACKGROUND);

        treeBackground = background;
        treeSelectionBackground = selectedBackground;
        treeFont = UIManager.getFont("Tree.font");

        // These two lines run on every install and override the barColor background and any
        // visibleColor from the store.
        c.setBackground(background);
        visibleColor = background.darker();
    }

}
