/*
 * Switches the running Swing UI to Metal with the dark Daltevex Ocean theme, adding overrides for
 * scroll bars, trees, tables, tabbed panes, tool bars, SwingX titled panels and Synthetica docking
 * title bars. actionPerformed runs the global Daltevex initialisation unless an applet is flagged,
 * stores all overrides in UIManager, installs the theme, switches the look and feel and refreshes
 * the registered roots. The docking title bar painter installed here reads the titled-panel
 * painter back from UIManager each time it paints, so the two share one gradient.
 */
package com.daltevex.util.swing.plaf.action;

import com.daltevex.util.swing.plaf.DaltevexDarkOceanMetalTheme;
import com.daltevex.util.swing.plaf.DaltevexLookAndFeel;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.swing.plaf.basic.BasicDockingPainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import org.jdesktop.swingx.painter.MattePainter;
import org.jdesktop.swingx.plaf.PainterUIResource;

public class DaltevexDarkOceanLookAndFeelAction extends LookAndFeelAction {

    public DaltevexDarkOceanLookAndFeelAction(Component... rootComponents) {
        super("daltevex-dark-ocean", "Daltevex Ocean");
        setRootComponents(rootComponents);
        putValue(Action.SHORT_DESCRIPTION, "Daltevex Ocean Look and Feel");
    }

    public DaltevexDarkOceanLookAndFeelAction(Iterable<Component> rootComponents) {
        super("daltevex-dark-ocean", "Daltevex Ocean");
        setRootComponents(rootComponents);
        putValue(Action.SHORT_DESCRIPTION, "Daltevex Ocean Look and Feel");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!isApplet()) {
            DaltevexLookAndFeel.initLookAndFeel(true, true);
        }
        // Unlike the dark Kunststoff variant, only Tree.textBackground is set here, not
        // Tree.background.
        try {
            // Change scroll bar thickness
            UIManager.put("ScrollBar.width", new Integer(13));
            Color color = new Color(66, 106, 178);
            UIManager.put("ScrollBar.thumb", color);
            UIManager.put("ScrollBar.thumbHighlight", color.brighter());
            UIManager.put("ScrollBar.thumbShadow", color.darker());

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

            // The theme is created before it is installed so that its control colours and font can
            // feed the tabbed pane and panel overrides below.
            OceanTheme theme = new DaltevexDarkOceanMetalTheme();
            UIManager.put("TabbedPane.contentBorderInsets", new Insets(0, 0, 0, 0));
            UIManager.put("TabbedPane.selected", theme.getControlHighlight());
            UIManager.put("TabbedPane.unselectedBackground", theme.getControl());
            UIManager.put("ToolBar.borderColor", new Color(135, 150, 172));
            UIManager.put("ToolBar.background", new Color(194, 205, 225));

            // Wrapped in PainterUIResource; the docking painter below casts this key back to
            // exactly that type.
            UIManager.put("JXTitledPanel.titlePainter",
                            new PainterUIResource(
                                    new MattePainter(
                                            new GradientPaint(
                                                    0, 0,
                                                    new Color(106, 177, 205),
                                                    0, 1,
                                                    new Color(65, 139, 177)
                                            )
                                    )
                            ));


            // Active and inactive title bars get the same background and foreground, and the
            // painter below ignores its state argument, so both states look the same.
            UIManager.put("JYDocking.titlebar.background", new Color(194, 205, 225));
            UIManager.put("JYDocking.titlebar.active.background", new Color(194, 205, 225));
            UIManager.put("JYDocking.titlebar.active.foreground", Color.WHITE);
            UIManager.put("JYDocking.titlebar.foreground", Color.WHITE);
            UIManager.put("JYDocking.titlebar.insets", new Insets(3, 4, 3, 4));
            // Panels take the theme's control text font, so they use the same face as controls.
            UIManager.put("Panel.font", theme.getControlTextFont());
            UIManager.put("JYDocking.titlebar.font.style", "BOLD");
            // The anonymous painter replaces the title bar background with the titled-panel
            // gradient; x and y are unused, so the paint starts at the graphics origin with the
            // given width and height.
            UIManager.put("Synthetica.DockingPainter", new BasicDockingPainter() {
                public void paintDockingTitleBarBackground(JComponent component,
                        SyntheticaState state,
                        Graphics g,
                        int x,
                        int y,
                        int width,
                        int height) {

                    // Looked up at paint time, so a later change to the JXTitledPanel.titlePainter
                    // key also changes docking title bars. The key must hold a PainterUIResource,
                    // or the cast throws ClassCastException while painting.
                    PainterUIResource p = (PainterUIResource)UIManager.get("JXTitledPanel.titlePainter");

                    p.paint((Graphics2D)g, component, width, height);

                }
            });


            // The theme must be current before the MetalLookAndFeel instance is installed, because
            // Metal reads the current theme when it builds its defaults.
            MetalLookAndFeel.setCurrentTheme(theme);
            MetalLookAndFeel newLookAndFeel = new MetalLookAndFeel();

            UIManager.setLookAndFeel(newLookAndFeel);

            if (rootComponents != null) {
                for (Component rootComponent : rootComponents) {
                    SwingUtilities.updateComponentTreeUI(rootComponent);
                }
            }
        } catch (Exception e1) {
            // Exceptions are printed with a stack trace and swallowed; errors such as
            // NoClassDefFoundError pass through to the caller.
            System.out.println("Couldn't load Daltevex Ocean L&F " + e1);
            e1.printStackTrace();
        }
    }

    @Override
    public boolean exist() {
        return true;
    }

}
