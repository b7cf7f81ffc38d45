/*
 * Provides a status bar whose native Swing component is one empty JPanel created at construction;
 * setStatus and setStatusComponent leave that panel unchanged.
 */
package com.daltevex.application.status;

import com.daltevex.common.properties.MutableProperty;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class SwingStatusBar extends AbstractStatusBar<JComponent> {

    private JPanel nativeComponent;

    /**
     * Constructs a new status bar.
     */
    public SwingStatusBar() {
        nativeComponent = new JPanel();
    }

    public void setStatus(MutableProperty<String> status) {
    }

    public void setStatusComponent(JComponent component) {
    }

    public JComponent getNativeComponent() {
        return nativeComponent;
    }
}
