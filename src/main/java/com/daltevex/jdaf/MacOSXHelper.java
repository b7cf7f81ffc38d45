/*
 * Sets the macOS dock icon through Apple's com.apple.eawt Application class.
 */
package com.daltevex.jdaf;

import com.apple.eawt.Application;

import java.awt.Image;

public class MacOSXHelper {
    static void setDockIconImage(Image image) {
        Application.getApplication().setDockIconImage(image);
    }
}
