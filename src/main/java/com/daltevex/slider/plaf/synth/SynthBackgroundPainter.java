package com.daltevex.slider.plaf.synth;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

/**
 * Paints a theme image (a resource path next to the look and feel classes) into a rectangle as a
 * nine-part image: the corners keep their size, the edges and the centre are stretched, or tiled
 * when the horizontal or vertical mode is 1. The source insets cut the image, the destination
 * insets size the border in the rectangle.
 */
public class SynthBackgroundPainter {
    /**
     * Shared by all painters and keyed by resource name. Missing resources are cached as null, so
     * each name is looked up only once.
     */
    private static final Map<String, Image> IMAGES = new HashMap<String, Image>();

    private final Graphics g;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final String imageName;
    private final Insets sourceInsets;
    private final Insets destinationInsets;
    private final int horizontalMode;
    private final int verticalMode;

    public SynthBackgroundPainter(Graphics g, int x, int y, int width, int height, String imageName,
                                  Insets sourceInsets, Insets destinationInsets, int horizontalMode, int verticalMode) {
        this.g = g;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.imageName = imageName;
        this.sourceInsets = sourceInsets == null ? new Insets(0, 0, 0, 0) : sourceInsets;
        // Without destination insets, the border keeps the image's own inset sizes.
        this.destinationInsets = destinationInsets == null ? this.sourceInsets : destinationInsets;
        this.horizontalMode = horizontalMode;
        this.verticalMode = verticalMode;
    }

    /**
     * The form the theme's animated backgrounds use (the component, the animation's cycles, delay
     * and type, and a start state); the image is painted in its final state.
     */
    public SynthBackgroundPainter(Component c, int cycles, int delay, int animationType, int state, Graphics g,
                                  int x, int y, int width, int height, String imageName,
                                  Insets sourceInsets, Insets destinationInsets, int horizontalMode, int verticalMode) {
        // The animation arguments are not used.
        this(g, x, y, width, height, imageName, sourceInsets, destinationInsets, horizontalMode, verticalMode);
    }

    static synchronized Image image(String name) {
        if (!IMAGES.containsKey(name)) {
            // The name is resolved relative to the SyntheticaLookAndFeel class.
            URL url = SyntheticaLookAndFeel.class.getResource(name);
            IMAGES.put(name, url == null ? null : new ImageIcon(url).getImage());
        }
        return IMAGES.get(name);
    }

    public void paint() {
        Image image = imageName == null ? null : image(imageName);
        if (image == null || width <= 0 || height <= 0) {
            return;
        }
        // ImageIcon loads the image before returning it, so its size is known here.
        int iw = image.getWidth(null);
        int ih = image.getHeight(null);
        Insets s = sourceInsets;
        Insets d = destinationInsets;
        // The cut positions. For example, width 30 with left and right insets of 5 give 0, 5, 25,
        // 30.
        int[] sx = {0, s.left, iw - s.right, iw};
        int[] sy = {0, s.top, ih - s.bottom, ih};
        int[] dx = {x, x + d.left, x + width - d.right, x + width};
        int[] dy = {y, y + d.top, y + height - d.bottom, y + height};
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Skips cells that are empty in the source or in the destination, such as the
                // corners when an inset is 0.
                if (sx[col + 1] <= sx[col] || sy[row + 1] <= sy[row] || dx[col + 1] <= dx[col] || dy[row + 1] <= dy[row]) {
                    continue;
                }
                boolean tileX = col == 1 && horizontalMode == 1;
                boolean tileY = row == 1 && verticalMode == 1;
                // When tiling, the step is the source cell size; otherwise one draw stretches the
                // cell over its whole destination.
                int stepX = tileX ? sx[col + 1] - sx[col] : dx[col + 1] - dx[col];
                int stepY = tileY ? sy[row + 1] - sy[row] : dy[row + 1] - dy[row];
                Graphics clip = g.create();
                // The clip cuts the last tile at the cell's edge.
                clip.clipRect(dx[col], dy[row], dx[col + 1] - dx[col], dy[row + 1] - dy[row]);
                for (int ty = dy[row]; ty < dy[row + 1]; ty += stepY) {
                    for (int tx = dx[col]; tx < dx[col + 1]; tx += stepX) {
                        clip.drawImage(image, tx, ty, tx + stepX, ty + stepY, sx[col], sy[row], sx[col + 1], sy[row + 1], null);
                    }
                }
                clip.dispose();
            }
        }
    }
}
