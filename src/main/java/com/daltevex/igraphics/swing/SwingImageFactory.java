/*
 * Hands out a shared Swing image factory, created when the class is loaded.
 */
package com.daltevex.igraphics.swing;

import com.daltevex.igraphics.CPImageFactory;

/**
 * The image factory of Swing.
 */
public class SwingImageFactory implements CPImageFactory {

    private static final SwingImageFactory INSTANCE = new SwingImageFactory();

    public static SwingImageFactory getInstance() {
        return INSTANCE;
    }
}
