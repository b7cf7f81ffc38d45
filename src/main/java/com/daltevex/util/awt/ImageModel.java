package com.daltevex.util.awt;

import com.daltevex.util.image.ImageHelper;
import com.daltevex.util.logging.Logging;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * ImageModel is a M-part of the MVC paradigm.
 *
 */
public final class ImageModel {
    /**
     * Creates new ImageModel
     */
    public ImageModel(Image image) {
        this.image = image;
    }

    /**
     * Creates new ImageModel
     */
    public ImageModel(URL url) {
        // Stays null if opening the URL fails, in which case the constructor returns and getImage
        // yields null.
        InputStream in = null;
        try {
            InputStream stream = url.openStream();
            in = new BufferedInputStream(stream);
        } catch (Exception e) {
            System.err.println("Error opening URL " + url);
            Logging.getInstance().process(e);
            return;
        }

        try {
            // Reads until end of stream, since a network stream may deliver the image in several
            // parts.
            image = Toolkit.getDefaultToolkit().createImage(in.readAllBytes());
        } catch (Exception e) {
            System.err.println("Unable to create image " + url);
            Logging.getInstance().process(e);
        }
    }

    /**
     * Creates new ImageModel
     */
    public ImageModel(String fileName) {
        // Loads relative to this class, so fileName is resolved as a resource next to ImageModel.
        image = ImageHelper.loadGif(getClass(), fileName);
    }

    public Image getImage() {
        return image;
    }

    private Image image = null;
}
