/*
 * Skins a scrollbar host with look-and-feel images. installUI loads five colours from the host's
 * preference store into inherited fields. paintTrack draws the track background image, and
 * paintArrow draws an arrow button background with the arrow glyph on top. Track keys are resolved
 * through lookupValue, which first tries a variant suffixed with the component's name. createUI
 * returns one shared instance for every host, and the minimum size comes from the UIManager
 * scrollbar width.
 */
package com.daltevex.application.info.scope.v3.scrollbar.plaf;

import com.daltevex.application.info.scope.v3.scrollbar.ZoomScrollbarHost;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.synthetica.ImagePainter;

import de.javasoft.plaf.synthetica.ak;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class SynthScrollbarUI extends BasicScrollbarUI {
    /**
     * One instance serves all hosts, so the colour fields reflect the latest install.
     */
    private static SynthScrollbarUI instance = new SynthScrollbarUI();

    public static ComponentUI createUI(JComponent c) {
        return instance;
    }

    @Override
    public void installUI(JComponent c) {
        final ZoomScrollbarHost host = (ZoomScrollbarHost) c;
        final PreferenceStore properties = host.getPreferences();
        if (properties != null) {
            // Values are keyed by the runtime class, and each RGB model is the fallback when the
            // store has no value.
            ColorModel color = (ColorModel) properties.getClassValueOrDefault(this.getClass(), "focusItemColor", new RGBColorModel(194, 91, 91));
            focusItemColor = color.getColor();

            color = (ColorModel) properties.getClassValueOrDefault(this.getClass(), "notFocusItemColor", new RGBColorModel(120, 150, 190));
            notFocusItemColor = color.getColor();

            color = (ColorModel) properties.getClassValueOrDefault(this.getClass(), "brightColor", new RGBColorModel(171, 214, 255));
            brightColor = color.getColor();

            color = (ColorModel) properties.getClassValueOrDefault(this.getClass(), "normalColor", new RGBColorModel(120, 150, 190));
            normalColor = color.getColor();

            color = (ColorModel) properties.getClassValueOrDefault(this.getClass(), "darkColor", new RGBColorModel(84, 105, 133));
            darkColor = color.getColor();
        }
    }

    @Override
    protected final void paintTrack(Graphics g, ZoomScrollbarHost c, Rectangle bounds) {
        // The same insets object is passed for both inset arguments of ImagePainter.
        final Insets imageInsets = (Insets) lookupValue("Synthetica.scrollBarTrack.background.insets", c);
        final Insets insets = imageInsets;

        // Only the key containing the .y part is read, and nothing is painted when no image is
        // registered under it.
        String background = (String) lookupValue("Synthetica.scrollBarTrack" + ".y" + ".background", c);

        int x = bounds.x;
        int y = bounds.y;
        int w = bounds.width;
        int h = bounds.height;

        if (background != null) {
            ImagePainter backgroundPainter = new ImagePainter(g,
                    x, y, w, h,
                    background, imageInsets,
                    insets, 0, 0);
            backgroundPainter.draw();
        }

    }

    @Override
    public final void paintArrow(Graphics g, ZoomScrollbarHost c, int arrowType, Rectangle r) {
        int x = r.x;
        int y = r.y;
        int w = r.width;
        int h = r.height;


        final Insets imageInsets = ak.f("Synthetica.scrollBarThumb.background.insets", c);
        final Insets insets = imageInsets;

        String imageKey = "Synthetica.scrollBarThumb";
        String backgroundKey = "";

        // Types 1 (up) and 2 (down) use the y arrow-button background, and types 3 (right) and 4
        // (left) use the x background.
        switch (arrowType) {
            case 1:
                backgroundKey = "Synthetica.arrowButton.y.background";
                imageKey = "Synthetica.arrow.up";
                break;

            case 2:
                backgroundKey = "Synthetica.arrowButton.y.background";
                imageKey = "Synthetica.arrow.down";
                break;

            case 3:
                backgroundKey = "Synthetica.arrowButton.x.background";
                imageKey = "Synthetica.arrow.right";
                break;

            case 4:
                backgroundKey = "Synthetica.arrowButton.x.background";
                imageKey = "Synthetica.arrow.left";
                break;
        }

        final String image = ak.g(imageKey, c);
        final String background = ak.g(backgroundKey, c);
        // A null or empty background or glyph skips the whole button. The background is drawn
        // first so the glyph lands on top of it.
        if (image != null && background != null && image.length() != 0 && background.length() != 0) {
            ImagePainter backgroundPainter = new ImagePainter(g,
                    x, y, w, h,
                    background, imageInsets,
                    insets, 0, 0);
            backgroundPainter.draw();

            ImagePainter imagePainter = new ImagePainter(g,
                    x, y, w, h,
                    image, imageInsets,
                    insets, 0, 0);
            imagePainter.draw();
        }
    }


    /**
     * Tries key + "." + the component name first; for a component named myBar this is the key
     * followed by ".myBar". It falls back to the bare key when the component is unnamed or that
     * specific key is unset.
     */
    private static Object lookupValue(String key, Component c) {
        final String name = c.getName();
        if (name == null) {
            return UIManager.get(key);
        }

        Object value = UIManager.get(key + "." + name);
        if (value != null) {
            return value;
        } else {
            return UIManager.get(key);
        }
    }

    @Override
    public Dimension getMinimumSize(JComponent c) {
        // The minimum height fits three widths plus 10 pixels, so a width of 16 gives 16 x 58;
        // without the key the size is 16 x 48.
        if (UIManager.get("ScrollBar.width") != null) {
            int width = (Integer) UIManager.get("ScrollBar.width");
            return new Dimension(width, width * 3 + 10);
        } else {
            return new Dimension(16, 48);
        }
    }
}
