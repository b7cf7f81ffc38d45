/*
 * Saves a red panel as a PNG with the output resolution five times the screen resolution, then
 * checks the image size and the colour of its middle pixel.
 */
package com.daltevex.util.swing.export.format;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PNGExportFormatTest {

    @Test
    void savesTheComponentAsAnImageScaledToTheOutputResolution(@TempDir Path dir) throws Exception {
        JPanel panel = new JPanel();
        panel.setBackground(Color.RED);
        panel.setSize(40, 30);
        PNGExportFormat format = new PNGExportFormat();
        format.setScreenDPI(120);
        format.setOutputDPI(600f);
        File file = dir.resolve("panel.png").toFile();

        format.save(panel, file);

        BufferedImage image = ImageIO.read(file);
        // 600 / 120 gives a scale of 5, so 40 x 30 becomes 200 x 150.
        assertEquals(200, image.getWidth());
        assertEquals(150, image.getHeight());
        assertEquals(Color.RED.getRGB(), image.getRGB(100, 75));
    }
}
