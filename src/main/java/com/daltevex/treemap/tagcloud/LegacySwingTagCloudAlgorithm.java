package com.daltevex.treemap.tagcloud;

import com.daltevex.treemap.MutableTreeMapNode;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * The tag cloud layout with words written in a Swing font.
 */
public class LegacySwingTagCloudAlgorithm<N, Row, Column, Color> extends TagCloudAlgorithm<N, Row, Column, Color, Font> {
    /**
     * Only supplies a Graphics2D to measure the text with.
     */
    private final Graphics2D graphics = (Graphics2D) new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_GRAY).getGraphics();

    public LegacySwingTagCloudAlgorithm(OrientationMode orientationMode, Spiral spiral, Font font) {
        super(orientationMode, spiral);
        // Every word derives its outline font from this graphics font, so the font set here is the
        // typeface of the whole cloud.
        graphics.setFont(font);
    }

    @Override
    protected SwingWord createWord(String text, double size, MutableTreeMapNode node, Orientation orientation) {
        // Each word's outline is covered by a 4 by 4 grid of boxes for the overlap tests.
        return new SwingWord(graphics, text, size, node, orientation, 4);
    }
}
