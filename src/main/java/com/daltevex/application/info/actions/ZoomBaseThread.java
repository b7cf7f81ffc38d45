/*
 * Base for zoom worker threads; its ZoomAction argument is not stored.
 */
package com.daltevex.application.info.actions;

public abstract class ZoomBaseThread extends Thread {
    public ZoomBaseThread(ZoomAction zoomAction) {

    }
}
