/*
 * Switches the running UI to Metal with either the Ocean theme or the default Metal theme, chosen
 * by a theme name given at construction, then refreshes the registered roots. The theme is created
 * on the first call and cached, so later calls reuse the same instance.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

public class MetalLookAndFeelAction extends LookAndFeelAction {
    
    /**
     * Compared exactly against "ocean"; any other value, including "default", selects
     * DefaultMetalTheme.
     */
    private final String themeName;
    private MetalTheme theme;

    public MetalLookAndFeelAction() {
        super("metal", "Metal");
        this.themeName = "default";
    }
    
    public MetalLookAndFeelAction(String shortName, String longName, String themeName) {
        super(shortName, longName);
        this.themeName = themeName;
    }

    @Override
    public boolean exist() {
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            if (theme == null) {
                if (themeName.equals("ocean")) {
                    try {
                        // Ocean is loaded by name, so a runtime without that class falls back to
                        // DefaultMetalTheme instead of failing. Other reflective failures, such as
                        // InstantiationException, reach the outer catch and leave theme null, so
                        // the next call tries again.
                        Class<MetalTheme> oceanThemeClass = (Class<MetalTheme>) Class.forName("javax.swing.plaf.metal.OceanTheme");
                        theme = oceanThemeClass.newInstance();
                    } catch (ClassNotFoundException ex) {
                        theme = new DefaultMetalTheme();
                    }
                } else {
                    theme = new DefaultMetalTheme();
                }
            }

            // The theme must be current before the new MetalLookAndFeel is installed, since Metal
            // reads it when building its defaults.
            MetalLookAndFeel.setCurrentTheme(theme);
            MetalLookAndFeel newLookAndFeel = new MetalLookAndFeel();

            UIManager.setLookAndFeel(newLookAndFeel);

            if (rootComponents != null) {
                for (Component rootComponent : rootComponents) {
                    SwingUtilities.updateComponentTreeUI(rootComponent);
                }
            }
        } catch (Exception e1) {
            System.out.println("Couldn't load Metal L&F " + e1);
            e1.printStackTrace();
        }
    }
}
