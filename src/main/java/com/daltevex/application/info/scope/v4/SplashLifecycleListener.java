/*
 * Lifecycle listener holding an image and a display time in milliseconds, which InfoScope sets to
 * 2000.
 */
package com.daltevex.application.info.scope.v4;

import com.jidesoft.app.framework.ApplicationLifecycleAdapter;

import java.awt.Image;

public class SplashLifecycleListener extends ApplicationLifecycleAdapter {
    Image image;
    long displayMillis;

    public SplashLifecycleListener(Image image, long displayMillis) {
        this.image = image;
        this.displayMillis = displayMillis;
    }
}
