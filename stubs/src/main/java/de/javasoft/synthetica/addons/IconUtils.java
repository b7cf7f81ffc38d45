/*
 * Stand-in for the icon helpers of the commercial Synthetica addons (de.javasoft, not served on Maven
 * Central). Written from its caller, the tab selection action of the tabs menu: an icon is drawn into
 * an image and scaled to the given size, so that large tab icons fit a 16x16 menu entry.
 */
package de.javasoft.synthetica.addons;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class IconUtils {

    private IconUtils() {
    }

    public static Icon scaleIcon(Icon icon, int width, int height) {
        BufferedImage source = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = source.createGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(source, 0, 0, width, height, null);
        g.dispose();
        return new ImageIcon(scaled);
    }
}
