/*
 * Stand-in for the image background painter of the commercial Synthetica look and feel (de.javasoft,
 * not served on Maven Central). Written from its callers, the painters of this package: the image at
 * the class path location is cut into nine parts by the source insets; the corners are drawn at the
 * size the destination insets give, the edges and the centre fill the rest, tiled along an axis when
 * its flag is 1 and stretched otherwise. A missing image paints nothing.
 */
package de.javasoft.plaf.synthetica.a;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class TiledBackgroundPainter {

    private static final Map<String, Image> IMAGES = new HashMap<>();

    private final Graphics g;
    private final int x, y, w, h;
    private final String path;
    private final Insets src, dest;
    private final boolean tileX, tileY;

    public TiledBackgroundPainter(Graphics g, int x, int y, int w, int h, String path, Insets src, Insets dest,
            int horizontalTiled, int verticalTiled) {
        this.g = g;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.path = path;
        this.src = src != null ? src : new Insets(0, 0, 0, 0);
        this.dest = dest != null ? dest : this.src;
        this.tileX = horizontalTiled == 1;
        this.tileY = verticalTiled == 1;
    }

    private static Image load(String path) {
        return IMAGES.computeIfAbsent(path, p -> {
            URL url = TiledBackgroundPainter.class.getResource(p.startsWith("/") ? p : "/" + p);
            return url == null ? null : new ImageIcon(url).getImage();
        });
    }

    public void paint() {
        Image img = path == null ? null : load(path);
        if (img == null || w <= 0 || h <= 0) {
            return;
        }
        int iw = img.getWidth(null), ih = img.getHeight(null);
        int[] sx = {0, src.left, iw - src.right, iw};
        int[] sy = {0, src.top, ih - src.bottom, ih};
        int[] dx = {x, x + dest.left, x + w - dest.right, x + w};
        int[] dy = {y, y + dest.top, y + h - dest.bottom, y + h};
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                draw(img, sx[col], sy[row], sx[col + 1], sy[row + 1], dx[col], dy[row], dx[col + 1], dy[row + 1],
                        col == 1 && tileX, row == 1 && tileY);
            }
        }
    }

    private void draw(Image img, int sx1, int sy1, int sx2, int sy2, int dx1, int dy1, int dx2, int dy2,
            boolean tileH, boolean tileV) {
        int sw = sx2 - sx1, sh = sy2 - sy1;
        if (sw <= 0 || sh <= 0 || dx2 <= dx1 || dy2 <= dy1) {
            return;
        }
        int stepX = tileH ? sw : dx2 - dx1, stepY = tileV ? sh : dy2 - dy1;
        for (int ty = dy1; ty < dy2; ty += stepY) {
            int th = Math.min(stepY, dy2 - ty);
            for (int tx = dx1; tx < dx2; tx += stepX) {
                int tw = Math.min(stepX, dx2 - tx);
                int cw = tileH ? tw : sw, ch = tileV ? th : sh;
                g.drawImage(img, tx, ty, tx + tw, ty + th, sx1, sy1, sx1 + cw, sy1 + ch, null);
            }
        }
    }
}
