/*
 * Switches to Metal with a custom Ocean theme. It writes scroll bar, tree, table, tab, tool bar,
 * titled panel and docking settings into UIManager, installs the theme, sets a new
 * MetalLookAndFeel and refreshes each component from the component source. DarkLookAndFeel and
 * LightLookAndFeel call it first and catch NoClassDefFoundError to fall back to
 * DarkKunststoffLookAndFeel.
 */
package com.daltevex.util.swing.laf;

import com.daltevex.util.swing.theme.DaltevexOceanTheme;
import com.app.ui.util.AppUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

/**
 * Look and feel based on Metal with an Ocean theme.
 */
public final class OceanLookAndFeel extends LookAndFeelItem {

  public OceanLookAndFeel(Iterable components) {
    super("daltevex-dark-ocean", "Acme Ocean");
    setComponentSource(components);
    putValue(SHORT_DESCRIPTION, "Acme Ocean Look and Feel");
  }

  @Override
  public final boolean isAvailable() {
    return true;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Skipped when the dark flag, set by DarkLookAndFeel, is true.
    if (!isDark()) {
      AppUtils.configureLookAndFeel(true, true);
    }

    try {
      UIManager.put("ScrollBar.width", new Integer(13));

      Color scrollBarColor = new Color(66, 106, 178);
      UIManager.put("ScrollBar.thumb", scrollBarColor);
      UIManager.put("ScrollBar.thumbHighlight", scrollBarColor.brighter());
      UIManager.put("ScrollBar.thumbShadow", scrollBarColor.darker());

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

      final OceanTheme ocean = new DaltevexOceanTheme();

      // Zero insets leave no border space around tab content. The tab colors are read from the
      // same theme instance that is installed below, so they match it.
      UIManager.put("TabbedPane.contentBorderInsets", new Insets(0, 0, 0, 0));
      UIManager.put("TabbedPane.selected", ocean.getControlHighlight());
      UIManager.put("TabbedPane.unselectedBackground", ocean.getControl());

      // the tool bar
      UIManager.put("ToolBar.borderColor", new Color(135, 150, 172));
      UIManager.put("ToolBar.background", new Color(194, 205, 225));

      // Title colors
      UIManager.put("JXTitledPanel.titlePainter", new org.jdesktop.swingx.plaf.PainterUIResource(new org.jdesktop.swingx.painter.MattePainter(new GradientPaint(0, 0, new Color(106, 177, 205), 0, 1, new Color(65, 139, 177)))));

      // The titled panel painter above needs SwingX classes. If they are missing it throws
      // NoClassDefFoundError, which the outer catch does not handle, so the error reaches the
      // caller with the earlier puts already applied.
      UIManager.put("JYDocking.titlebar.background", new Color(194, 205, 225));
      UIManager.put("JYDocking.titlebar.active.background", new Color(194, 205, 225));
      UIManager.put("JYDocking.titlebar.active.foreground", new Color(255, 255, 255));
      UIManager.put("JYDocking.titlebar.foreground", new Color(255, 255, 255));
      UIManager.put("JYDocking.titlebar.insets", new Insets(3,4,3,4));
      UIManager.put("Panel.font", ocean.getControlTextFont());
      UIManager.put("JYDocking.titlebar.font.style", "BOLD");
      try {
        // Creating the painter needs Synthetica classes; when they are absent only this entry is
        // skipped and the rest of the setup continues.
        UIManager.put("Synthetica.DockingPainter", new OceanDockingPainter(this));
      } catch (NoClassDefFoundError e2) {
        // Swallow. Synthetica not available.
      }

      // Set the theme
      MetalLookAndFeel.setCurrentTheme(ocean);

      // Created only after setCurrentTheme above, because Metal takes its colors from the current
      // theme when it is installed.
      MetalLookAndFeel laf = new MetalLookAndFeel();
      UIManager.setLookAndFeel(laf);

      // Update all components
      if (components != null) {
        for (Component component : components) {
          SwingUtilities.updateComponentTreeUI(component);
        }
      }
    }
    catch (Exception ex) {
      // Only Exceptions are caught here, and values already put stay in UIManager.
      System.out.println("Couldn't load Acme Ocean L&F " + ex);
      ex.printStackTrace();
    }
  }
}
