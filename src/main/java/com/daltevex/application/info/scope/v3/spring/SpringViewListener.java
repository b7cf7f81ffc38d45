/*
 * Notices sent to views: a reset, or a plain repaint request.
 */
package com.daltevex.application.info.scope.v3.spring;

public interface SpringViewListener {

    void onReset();

    void onRepaint();
}
