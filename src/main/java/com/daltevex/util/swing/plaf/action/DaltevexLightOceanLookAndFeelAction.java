/*
 * Switches the running UI to Metal with the light Daltevex Ocean theme, overriding only scroll bar
 * colours and tabbed pane content insets, and refreshes the given roots. The global Daltevex
 * initialisation runs on every call, with no applet check, before any override is stored.
 */
package com.daltevex.util.swing.plaf.action;

import com.daltevex.util.swing.plaf.DaltevexLightOceanMetalTheme;
import com.daltevex.util.swing.plaf.DaltevexLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

public class DaltevexLightOceanLookAndFeelAction extends LookAndFeelAction {

    public DaltevexLightOceanLookAndFeelAction(Iterable<Component> rootComponents) {
        super("daltevex-light-ocean", "Daltevex Ocean");
        // Assigns the inherited field directly instead of going through setRootComponents; a null
        // collection is accepted and skips the refresh.
        this.rootComponents = rootComponents;
        putValue(Action.SHORT_DESCRIPTION, "Daltevex Ocean Look and Feel");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DaltevexLookAndFeel.initLookAndFeel(true, true);
        try {
            // Change scroll bar thickness
            UIManager.put("ScrollBar.width", new Integer(13));
            Color color = new Color(66, 106, 178);
            UIManager.put("ScrollBar.thumb", color);
            UIManager.put("ScrollBar.thumbHighlight", color.brighter());
            UIManager.put("ScrollBar.thumbShadow", color.darker());

            OceanTheme theme = new DaltevexLightOceanMetalTheme();
            // Zero insets remove the gap between a tabbed pane's content border and its content.
            UIManager.put("TabbedPane.contentBorderInsets", new Insets(0, 0, 0, 0));

            // Installing the theme before creating and setting the Metal look and feel makes Metal
            // build its defaults from it.
            MetalLookAndFeel.setCurrentTheme(theme);
            MetalLookAndFeel newLookAndFeel = new MetalLookAndFeel();

            UIManager.setLookAndFeel(newLookAndFeel);
            if (rootComponents != null) {
                for (Component rootComponent : rootComponents) {
                    SwingUtilities.updateComponentTreeUI(rootComponent);
                }
            }
        } catch (Exception e1) {
            // The stack trace goes to standard error before the message goes to standard output;
            // errors are not caught.
            e1.printStackTrace();
            System.out.println("Couldn't load Daltevex Light Ocean L&F");
        }
    }

    @Override
    public boolean exist() {
        return true;
    }
}
