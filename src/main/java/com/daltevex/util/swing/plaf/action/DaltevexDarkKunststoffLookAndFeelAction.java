/*
 * Switches the running Swing UI to the Kunststoff look and feel with the dark Daltevex theme, then
 * refreshes the registered root components. The two constructors differ only in how the roots are
 * passed. actionPerformed does the work in a fixed order. It runs the global Daltevex
 * initialisation unless the base class reports an applet, installs the theme, puts colour
 * overrides into UIManager, switches the look and feel and finally updates each root's component
 * tree. The theme and overrides must be in place before setLookAndFeel builds the new defaults.
 */
package com.daltevex.util.swing.plaf.action;

import com.incors.plaf.kunststoff.KunststoffLookAndFeel;
import com.daltevex.util.swing.plaf.DaltevexDarkKunststoffMetalTheme;
import com.daltevex.util.swing.plaf.DaltevexLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Action that installs the Kunststoff look and feel with the dark Daltevex theme and a fixed set
 * of tree, table and scroll bar colours.
 */
public class DaltevexDarkKunststoffLookAndFeelAction extends LookAndFeelAction {
    
    public DaltevexDarkKunststoffLookAndFeelAction(Component... rootComponents) {
        super("daltevex-dark-kunstoff", "Daltevex Dark Kunststoff");
        setRootComponents(rootComponents);
        putValue(Action.SHORT_DESCRIPTION, "Daltevex Dark Kunstoff Look and Feel");
    }

    public DaltevexDarkKunststoffLookAndFeelAction(Iterable<Component> rootComponents) {
        super("daltevex-dark-kunstoff", "Daltevex Dark Kunststoff");
        setRootComponents(rootComponents);
        putValue(Action.SHORT_DESCRIPTION, "Daltevex Dark Kunstoff Look and Feel");
    }

    /**
     * Returns true without checking that the Kunststoff classes can be loaded.
     */
    @Override
    public boolean exist() {
        return true;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        if (!isApplet()) {
            DaltevexLookAndFeel.initLookAndFeel(true, true);
        }
        try {

            KunststoffLookAndFeel newLookAndFeel = new KunststoffLookAndFeel();
            DaltevexDarkKunststoffMetalTheme theme = new DaltevexDarkKunststoffMetalTheme();

            // The one theme object serves as Kunststoff theme, gradient theme and Metal theme, so
            // all three read the same colours.
            KunststoffLookAndFeel.setCurrentTheme(theme);
            KunststoffLookAndFeel.setCurrentGradientTheme(theme);
            MetalLookAndFeel.setCurrentTheme(theme);

            // Change scroll bar thickness
            UIManager.put("ScrollBar.width", new Integer(13));
            // The thumb colour and its two shades come from one RGB value; Color.brighter and
            // darker scale by 0.7, so (66,106,178) gives a highlight of (94,151,254) and a shadow
            // of (46,74,124).
            Color color = new Color(66, 106, 178);
            UIManager.put("ScrollBar.thumb", color);
            UIManager.put("ScrollBar.thumbHighlight", color.brighter());
            UIManager.put("ScrollBar.thumbShadow", color.darker());

            // Tree and table rows share one background and one selection colour pair. Values put
            // into UIManager this way outlive the setLookAndFeel call below and override the new
            // look and feel's own entries.
            UIManager.put("Tree.background", new Color(119, 158, 209));
            UIManager.put("Tree.textBackground", new Color(119, 158, 209));
            UIManager.put("Tree.foreground", new Color(0, 0, 0));
            UIManager.put("Tree.selectionForeground", new Color(255, 255, 255));
            UIManager.put("Tree.selectionBackground", new Color(194, 91, 91));
            UIManager.put("Table.background", new Color(119, 158, 209));
            UIManager.put("Table.foreground", new Color(0, 0, 0));
            UIManager.put("Table.selectionForeground", new Color(255, 255, 255));
            UIManager.put("Table.selectionBackground", new Color(194, 91, 91));
            UIManager.put("Table.gridColor", new Color(165, 183, 207));
            UIManager.put("TableHeader.background", new Color(0, 128, 178));
            UIManager.put("TableHeader.foreground", new Color(255, 255, 255));

            UIManager.setLookAndFeel(newLookAndFeel);

            // Updating each root's component tree re-creates the UI delegates of components
            // already shown; without it only components created later would get the new look. A
            // null root collection skips this step.
            if (rootComponents != null) {
                for (Component rootComponent : rootComponents) {
                    SwingUtilities.updateComponentTreeUI(rootComponent);
                }
            }
        } catch (Exception e1) {
            // Exceptions are printed to standard output and swallowed; errors such as
            // NoClassDefFoundError are not caught here and reach the caller.
            System.out.println("Couldn't load Daltevex Dark Kunstoff L&F " + e1);
        }
    }
}
