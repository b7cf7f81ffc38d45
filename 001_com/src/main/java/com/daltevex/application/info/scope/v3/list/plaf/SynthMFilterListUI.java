/*
 * Filter list UI for a Synth-based look and feel, where colors and font come from the Synth style
 * of a custom region and the background can be painted from an image the look and feel supplies.
 * installUI replaces the base version without calling it, so it sets the renderer's fields itself.
 * offColor and onColor change only when the view has a preference store. Row layout and painting
 * come from the base class.
 */
package com.daltevex.application.info.scope.v3.list.plaf;

import com.daltevex.application.info.scope.v3.list.FilterListView;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.synthetica.ImagePainter;

import de.javasoft.plaf.synthetica.ak;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

public class SynthMFilterListUI extends BasicMFilterListUI {
    /**
     * Region passed to SynthLookAndFeel.getStyle to select this component's style entries.
     */
    private static final Region region = new FilterListRegion();

    /**
     * A separate shared instance from the base class's; this static createUI hides the base one,
     * so this UI resolves to this object.
     */
    private static final SynthMFilterListUI INSTANCE2 = new SynthMFilterListUI();

    public static ComponentUI createUI(JComponent c) {
        return INSTANCE2;
    }

    @Override
    public void installUI(JComponent component) {
        component.setOpaque(true);

        FilterListView filterListView = (FilterListView) component;
        PreferenceStore store = filterListView.getColorModel();
        // There is no fallback branch here, so without a store the toggle colors are left as they
        // were.
        if (store != null) {
            store.getClassValueOrDefault(getClass(), "checkColor", new RGBColorModel(255, 255, 255));
            offColor = ((ColorModel) store.getClassValueOrDefault(getClass(), "offColor", new RGBColorModel(90, 120, 160))).getColor();
            onColor = ((ColorModel) store.getClassValueOrDefault(getClass(), "onColor", new RGBColorModel(150, 180, 220))).getColor();
        }

        // The two contexts share one style and differ only in state, DEFAULT or SELECTED, so the
        // same ColorType gives the normal color and the selected color.
        SynthStyle style = SynthLookAndFeel.getStyle(component, region);
        SynthContext context = new SynthContext(component, region, style, SynthConstants.DEFAULT);
        SynthContext selectedContext = new SynthContext(component, region, style, SynthConstants.SELECTED);

        Color textForeground = style.getColor(context, ColorType.TEXT_FOREGROUND);
        Color textForegroundSelected = style.getColor(selectedContext, ColorType.TEXT_FOREGROUND);
        Color textBackground = style.getColor(context, ColorType.TEXT_BACKGROUND);
        Color textBackgroundSelected = style.getColor(selectedContext, ColorType.TEXT_BACKGROUND);

        // Both background fields take the style's normal text background, and the selection
        // foreground takes the text foreground of the selected state.
        listBackground = textBackground;
        selectionForeground = textForegroundSelected;
        foreground = textForeground;
        background = listBackground;

        // The renderer draws the text of visible rows with this darker shade.
        darkBackground = background.darker();

        component.setBackground(background);

        // The font comes from the default context; italicFont is derived for visible rows.
        font = style.getFont(context);
        italicFont = font.deriveFont(Font.ITALIC);
        Font boldFont = font.deriveFont(Font.BOLD);
    }

    @Override
    protected final void paintBackground(FilterListView filterListView, Graphics g, Dimension size) {
        // Looks up a background image key for the view; when the lookup gives null, a plain fill
        // is used instead.
        String backgroundImage = ak.g("Synthetica.panel.background.image", filterListView);

        if (filterListView.isOpaque()) {
            if (backgroundImage != null) {
                // Insets are read from a companion key, and the image is painted over the full
                // component rectangle.
                Insets inset = ak.f("Synthetica.panel.background.image.insets", filterListView);
                ImagePainter ip = new ImagePainter(g, 0, 0, size.width, size.height, backgroundImage, inset, inset, 0, 0);
                ip.draw();
            } else {
                g.setColor(filterListView.getBackground());
                g.fillRect(0, 0, size.width, size.height);
            }
        }
    }
}
