package com.daltevex.util.image;

import com.daltevex.util.logging.Logging;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;

/**
 * Helper class for (gif) images.
 */
public class ImageHelper {

    /**
     * Returns an image for a given filename (i.e. "help.gif").
     * Looks up a file in the classpath.
     */
    public static Image loadGif(Class context, String filename) {
        Image image = null;
        try {
            // The stream only checks that the resource exists; it is never read or closed.
            InputStream is = context.getResourceAsStream(filename);
            if (is != null) {
                URL url = context.getResource(filename);
                // Toolkit loads the image lazily, so a non-null result may still be incomplete
                // when returned.
                image = Toolkit.getDefaultToolkit().getImage(url);
            }
        } catch (Exception e) {
            // A missing resource returns null without this message; it shows only when an
            // exception is thrown.
            System.err.println("Image " + filename + " not found.");
            Logging.getInstance().process(e);
        }

        return image;
    }

}
