/*
 * Stand-in for the icon converter of the commercial Synthetica look and feel (de.javasoft, not served
 * on Maven Central). Written from its caller: the icon is painted into a new ARGB image of its size.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.plaf.synth.SynthContext;

public final class IconImageConverter {

    private IconImageConverter() {
    }

    public static Image toImage(SynthContext context, Icon icon) {
        BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            Component c = context == null ? null : context.getComponent();
            icon.paintIcon(c, g, 0, 0);
        } finally {
            g.dispose();
        }
        return image;
    }
}
