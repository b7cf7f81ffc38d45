/*
 * Loads an image from a URL with ImageIO, printing the error to standard error and returning null
 * when reading throws an IOException.
 */
package com.daltevex.imageio;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImageIOHelper {

    public static BufferedImage read(URL url) {
        try {
            return ImageIO.read(url);
        } catch (IOException e) {
            System.err.println("Image " + url + " cannot be loaded: " + e.getMessage());
            return null;
        }
    }

}
