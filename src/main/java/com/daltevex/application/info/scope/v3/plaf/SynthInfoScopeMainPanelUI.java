/*
 * Synthetica main panel delegate, with one instance shared by all panels. installUI applies the
 * theme's panel background colour when one is defined and makes the panel opaque; paint then fills
 * the whole panel with the theme's toolbar background.
 */
package com.daltevex.application.info.scope.v3.plaf;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import com.daltevex.slider.plaf.synth.SynthBackgroundPainter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class SynthInfoScopeMainPanelUI extends InfoScopeMainPanelUI {

  private static InfoScopeMainPanelUI ui = new SynthInfoScopeMainPanelUI();

  public static ComponentUI createUI(JComponent c) {
    return ui;
  }

  @Override
  public void installUI(JComponent c) {
    super.installUI(c);

    // A missing colour leaves the component's current background as it is.
    Color cc = UIManager.getColor("InfoScopeMainPanel.background");
    if (cc  != null) {
      c.setBackground(cc);
    }
    c.setOpaque(true);

  }

  @Override
  public void paint(Graphics g, JComponent c) {
    super.paint(g, c);

    int x = 0, y = 0;
    int width = c.getWidth(), height = c.getHeight();

    String uiKey = "Synthetica.toolBar.background";
    String backgroundUIKey = SyntheticaLookAndFeel.getString(uiKey, c);
    // The themed fill is skipped when the theme defines no toolbar background or the panel is not
    // opaque.
    if (backgroundUIKey != null && c.isOpaque()) {

      Insets borderInsets = SyntheticaLookAndFeel.getInsets(uiKey + ".insets", c);
      new SynthBackgroundPainter(g, x, y, width, height, backgroundUIKey, borderInsets, borderInsets, 0, 0).paint();
    }
  }
}
