/*
 * Switches to Kunststoff with a custom theme. It installs the theme into both Kunststoff and
 * Metal, overrides scroll bar, tree and table colors in UIManager, sets the look and feel and
 * refreshes every component from the component source. DarkLookAndFeel and LightLookAndFeel fall
 * back to it when the Ocean variant throws NoClassDefFoundError.
 */
package com.daltevex.util.swing.laf;

import com.incors.plaf.kunststoff.KunststoffLookAndFeel;
import com.daltevex.util.swing.theme.DaltevexTheme;
import com.app.ui.util.AppUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 *  Dark look and feel based on Kunststoff.
 */
public final class DarkKunststoffLookAndFeel extends LookAndFeelItem {

  public DarkKunststoffLookAndFeel(Iterable components) {
    super("daltevex-dark-kunstoff", "Acme Dark Kunststoff");
    setComponentSource(components);
    putValue(SHORT_DESCRIPTION, "Acme Dark Kunstoff Look and Feel");
  }

  @Override
  public final boolean isAvailable() {
    return true;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Runs only when the dark flag is false; DarkLookAndFeel sets that flag before calling this
    // method.
    if (!isDark()) {
      AppUtils.configureLookAndFeel(true, true);
    }
    
    try {
      KunststoffLookAndFeel laf = new KunststoffLookAndFeel();
      DaltevexTheme theme = new DaltevexTheme();
      // The theme goes into Kunststoff's theme and gradient theme and into Metal's current theme
      // before setLookAndFeel, since the look and feel takes its colors from the current theme
      // when it is installed.
      KunststoffLookAndFeel.setCurrentTheme(theme);
      KunststoffLookAndFeel.setCurrentGradientTheme(theme);
      MetalLookAndFeel.setCurrentTheme(theme);

      UIManager.put("ScrollBar.width", new Integer(13));

      Color scrollBarColor = new Color(66, 106, 178);
      UIManager.put("ScrollBar.thumb", scrollBarColor);
      // Color.brighter and darker scale each channel by 1/0.7 and 0.7, so (66, 106, 178) gives a
      // highlight of (94, 151, 254) and a shadow of (46, 74, 124).
      UIManager.put("ScrollBar.thumbHighlight", scrollBarColor.brighter());
      UIManager.put("ScrollBar.thumbShadow", scrollBarColor.darker());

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

      // UIManager.put writes developer defaults, which outrank look-and-feel defaults and stay in
      // place across setLookAndFeel, so setting them first still takes effect.
      UIManager.setLookAndFeel(laf);

      // Update all components
      if (components != null) {
        for (Component component : components) {
          SwingUtilities.updateComponentTreeUI(component);
        }
      }
    }
    catch (Exception ex) {
      // If any step throws, the values and theme set before it stay in effect; nothing is rolled
      // back.
      System.out.println("Couldn't load Acme Dark Kunstoff L&F " + ex);
    }
  }
}
