package com.daltevex.util.swing.controls;

import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.logo.LogoComponent;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * The logo at the right end of the tool bar: a click on it runs the given action, and it is
 * painted with the rendering settings of the application.
 */
public class DataStoreControl extends JPanel {

    public DataStoreControl(Action action, RenderingHintsModel settings, PropertyStore store) {
        // In the center of a BorderLayout, the logo fills the whole panel.
        super(new BorderLayout());
        // Not opaque, so the tool bar's background shows around the logo.
        setOpaque(false);
        add(new LogoComponent(action, settings, null), BorderLayout.CENTER);
    }
}
