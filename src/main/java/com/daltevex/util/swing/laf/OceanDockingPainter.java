/*
 * Paints docking title bars by delegating to the SwingX painter stored under
 * "JXTitledPanel.titlePainter", which OceanLookAndFeel puts into UIManager before registering this
 * painter.
 */
package com.daltevex.util.swing.laf;

import de.javasoft.plaf.synthetica.SyntheticaStateSet;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.UIManager;

// Paints docking title bars with the titled panel painter
final class OceanDockingPainter extends de.javasoft.swing.plaf.basic.a {

  OceanDockingPainter(OceanLookAndFeel oceanLookAndFeel) {
  }

  @Override
  public final void a(JComponent c, SyntheticaStateSet state, Graphics g, int x, int y, int width, int height) {
    org.jdesktop.swingx.plaf.PainterUIResource titlePainter = (org.jdesktop.swingx.plaf.PainterUIResource) UIManager.get("JXTitledPanel.titlePainter");
    // x and y are not used; painting starts at the graphics origin.
    titlePainter.paint((Graphics2D) g, c, width, height);
  }

}
