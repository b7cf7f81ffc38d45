/*
 * Switches the running UI to Metal with the plain Daltevex theme and the shared scroll bar
 * overrides, then refreshes the registered roots. Unlike the dark and light variants it never runs
 * the global Daltevex initialisation and ignores the applet flag.
 */
package com.daltevex.util.swing.plaf.action;

import com.daltevex.util.swing.plaf.DaltevexMetalTheme;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Plain Metal with the Daltevex theme; no global initialisation is run.
 */
public class DaltevexLookAndFeelAction extends LookAndFeelAction {
    
    public DaltevexLookAndFeelAction() {
        super("daltevex", "Daltevex Plain");
    }

    @Override
    public boolean exist() {
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            DaltevexMetalTheme theme = new DaltevexMetalTheme();
            // Set before the Metal instance is installed, since Metal reads the current theme
            // while building its defaults.
            MetalLookAndFeel.setCurrentTheme(theme);

            // Change scroll bar thickness
            UIManager.put("ScrollBar.width", new Integer(13));
            Color color = new Color(66, 106, 178);
            UIManager.put("ScrollBar.thumb", color);
            UIManager.put("ScrollBar.thumbHighlight", color.brighter());
            UIManager.put("ScrollBar.thumbShadow", color.darker());

            // The overrides put above are held by UIManager itself and so survive this switch of
            // look and feel.
            UIManager.setLookAndFeel(new MetalLookAndFeel());
            if (rootComponents != null) {
                for (Component rootComponent : rootComponents) {
                    SwingUtilities.updateComponentTreeUI(rootComponent);
                }
            }
        } catch (Exception e1) {
            System.out.println("Couldn't load Daltevex L&F " + e1);
        }
    }
}
