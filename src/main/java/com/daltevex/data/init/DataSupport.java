package com.daltevex.data.init;

import javax.imageio.ImageIO;

/**
 * Prepares the data support of an application before it reads tables: the image readers that
 * table cells of image type go through are looked up on the application's class path.
 */
public final class DataSupport {

    private DataSupport() {
    }

    /**
     * @param context a class of the application, whose class loader finds its image reader plug-ins
     */
    public static void initialize(Class context) {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        // ImageIO.scanForPlugins searches the context class loader, so it is switched to the
        // application's loader first.
        thread.setContextClassLoader(context.getClassLoader());
        try {
            ImageIO.scanForPlugins();
        } finally {
            // Restored in finally so the thread keeps its loader even when scanning throws.
            thread.setContextClassLoader(previous);
        }
    }
}
