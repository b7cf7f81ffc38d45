/*
 * Switches the running UI to Kunststoff with the light Daltevex theme and scroll bar overrides,
 * then refreshes a single component given at construction. Unlike the other variants it extends
 * AbstractAction directly, keeps no root collection or applet flag, and always runs the global
 * Daltevex initialisation first.
 */
package com.daltevex.util.swing.plaf.action;

import com.incors.plaf.kunststoff.KunststoffLookAndFeel;
import com.daltevex.util.swing.plaf.DaltevexLightKunststoffMetalTheme;
import com.daltevex.util.swing.plaf.DaltevexLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class DaltevexLightKunststoffLookAndFeelAction extends AbstractAction {

    /**
     * The one component whose tree is refreshed; it may be null, in which case only the global
     * look and feel changes.
     */
    private final Component frame;

    public DaltevexLightKunststoffLookAndFeelAction(Component frame) {
        super("Daltevex Light Kunststoff");
        this.frame = frame;
        putValue(Action.SHORT_DESCRIPTION, "Daltevex Light Kunstoff Look and Feel");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DaltevexLookAndFeel.initLookAndFeel(true, true);
        try {


            KunststoffLookAndFeel newLookAndFeel = new KunststoffLookAndFeel();
            DaltevexLightKunststoffMetalTheme theme = new DaltevexLightKunststoffMetalTheme();

            // The same theme is installed as Kunststoff theme, gradient theme and Metal theme
            // before setLookAndFeel, so the new look and feel builds its defaults from it.
            KunststoffLookAndFeel.setCurrentTheme(theme);
            KunststoffLookAndFeel.setCurrentGradientTheme(theme);
            MetalLookAndFeel.setCurrentTheme(theme);

            // Change scroll bar thickness
            UIManager.put("ScrollBar.width", new Integer(13));
            Color color = new Color(66, 106, 178);
            UIManager.put("ScrollBar.thumb", color);
            UIManager.put("ScrollBar.thumbHighlight", color.brighter());
            UIManager.put("ScrollBar.thumbShadow", color.darker());

            UIManager.setLookAndFeel(newLookAndFeel);

            if (frame != null) {
                SwingUtilities.updateComponentTreeUI(frame);
            }
        } catch (Exception e1) {
            // Exceptions are printed and swallowed; errors propagate to the caller.
            System.out.println("Couldn't load Daltevex Light Kunstoff L&F " + e1);
        }
    }
}
