/*
 * Base bundle that answers each main-frame key getter of Resource with its constant, leaving the
 * bundle entries and the default frame size to subclasses.
 */
package com.daltevex.resources;

import java.util.ListResourceBundle;

public abstract class AbstractResource extends ListResourceBundle implements Resource {

    public String getMainFrameRestoreOnStartupKey() {
        return MAINFRAME_RESTORE_ON_STARTUP;
    }

    public String getMainFrameXKey() {
        return MAINFRAME_X;
    }

    public String getMainFrameYKey() {
        return MAINFRAME_Y;
    }

    public String getMainFrameWidthKey() {
        return MAINFRAME_WIDTH;
    }

    public String getMainFrameHeightKey() {
        return MAINFRAME_HEIGHT;
    }

}
