/*
 * Installs the Metal look and feel with either the Ocean theme or the default Metal theme, then
 * refreshes the UI of each component it holds. The theme object is created on the first run and
 * reused afterwards.
 */
package com.daltevex.util.swing.laf;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

public final class MetalLookAndFeelAction extends LookAndFeelItem {

    private final String themeName;
    /**
     * Created lazily in actionPerformed and kept for later runs.
     */
    private MetalTheme theme;

    public MetalLookAndFeelAction() {
        super("metal", "Metal");
        themeName = "default";
    }

    public MetalLookAndFeelAction(String name, String displayName, String themeName) {
        super(name, displayName);
        this.themeName = themeName;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        try {

            if (theme == null) {

                // Only the exact name "ocean" selects Ocean; any other name gets
                // DefaultMetalTheme.
                if (themeName.equals("ocean")) {

                    try {
                        // The Ocean theme is loaded reflectively, falling back to the default theme
                        Class clazz = Class.forName("javax.swing.plaf.metal.OceanTheme");

                        // Reflection failures other than ClassNotFoundException reach the outer
                        // catch and leave theme null, so the next run tries again.
                        theme = (MetalTheme) clazz.newInstance();
                    } catch (ClassNotFoundException cnfe) {
                        theme = new DefaultMetalTheme();
                    }
                } else {
                    theme = new DefaultMetalTheme();
                }
            }

            // The theme is set before the MetalLookAndFeel instance is installed, so that instance
            // picks it up.
            MetalLookAndFeel.setCurrentTheme(theme);

            UIManager.setLookAndFeel(new MetalLookAndFeel());

            if (components != null) {
                for (Component c : components) {
                    try {
                        // An initializer failure in one component tree is printed, and the loop
                        // goes on with the next component.
                        SwingUtilities.updateComponentTreeUI(c);
                    } catch (ExceptionInInitializerError ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception is printed, not rethrown, to the caller.
            System.out.println("Couldn't load Metal L&F " + ex);
            ex.printStackTrace();
        }
    }

}
