/*
 * Variant of the basic filter-list UI that takes its text colors and font from the Synth style
 * bound to FilterListRegion instead of from UIManager's Tree entries. Painting, sizing and the
 * renderer are inherited, so they read the fields filled here. As with the basic UI, createUI
 * returns one static instance shared by every component.
 */
package com.daltevex.application.info.scope.v3.list.plaf;

import com.daltevex.application.info.scope.v3.list.FilterList;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.properties.PropertyStore;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

public class SynthMFilterListUI extends BasicMFilterListUI {

    private static final SynthMFilterListUI filterListUI = new SynthMFilterListUI();

    public static ComponentUI createUI(JComponent c) {
        return filterListUI;
    }

    /**
     * Installs the UI for a component.
     *
     * @param c the component
     * @see javax.swing.JComponent#setUI
     * @see javax.swing.JComponent#updateUI
     */
    public void installUI(JComponent c) {
        c.setOpaque(true);

        // Same property-store lookup as the basic UI. It sets only the three check-box colors,
        // each with a fallback.
        PropertyStore p = ((FilterList) c).getProperties();
        if (p != null) {
            checkColor = ((ColorModel) p.getProperty(getClass(), "checkColor", new RGBColorModel(255, 255, 255))).getColor();
            offColor = ((ColorModel) p.getProperty(getClass(), "offColor", new RGBColorModel(90, 120, 160))).getColor();
            onColor = ((ColorModel) p.getProperty(getClass(), "onColor", new RGBColorModel(150, 180, 220))).getColor();
        }

        SynthStyle style = SynthLookAndFeel.getStyle(c, region);
        // Two contexts on the same style, default and selected, so each state's text foreground
        // and background can be read separately.
        SynthContext unselectedContext = new SynthContext(c, region, style, SynthConstants.DEFAULT);
        SynthContext selectedContext = new SynthContext(c, region, style, SynthConstants.SELECTED);

        Color unselectedForegroundColor = style.getColor(unselectedContext, ColorType.TEXT_FOREGROUND);
        Color selectedForegroundColor = style.getColor(selectedContext, ColorType.TEXT_FOREGROUND);
        Color unselectedBackgroundColor = style.getColor(unselectedContext, ColorType.TEXT_BACKGROUND);
        Color selectedBackgroundColor = style.getColor(selectedContext, ColorType.TEXT_BACKGROUND);

        this.unselectedBackgroundColor = unselectedBackgroundColor;
        this.selectedBackgroundColor = selectedBackgroundColor;
        this.selectedForegroundColor = selectedForegroundColor;
        this.unselectedForegroundColor = unselectedForegroundColor;
        // The cursor color and the whole-list background both reuse the default-state text
        // background.
        this.cursorColor = unselectedBackgroundColor;
        this.backgroundColor = this.unselectedBackgroundColor;
        // The style must supply the default-state text background here and a font below; a null in
        // either place throws NullPointerException.
        this.ghostedForegroundColor = backgroundColor.darker();

        c.setBackground(backgroundColor);

        font = style.getFont(unselectedContext);
        ghostedFont = font.deriveFont(Font.ITALIC);
        probedFont = font.deriveFont(Font.BOLD);
    }

    /**
     * A single region instance used for every style lookup.
     */
    private final static Region region = new FilterListRegion();

}
