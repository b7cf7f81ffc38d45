/*
 * Performs the switch for a ClassLookAndFeel, reading its dark flag, decoration flag, class name
 * and component source. It sets optional window-decoration and menu-bar properties, installs the
 * look and feel by class name, refreshes each component tree and re-shows frames. Load failures
 * are printed, not thrown.
 */
package com.daltevex.util.swing.laf;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

final class LookAndFeelInstaller implements Runnable {

  private ClassLookAndFeel owner;

  LookAndFeelInstaller(ClassLookAndFeel classLookAndFeel) {
    owner = classLookAndFeel;
  }

  @Override
  public final void run() {
    // For Mac OS X.
    if (!owner.isDark()) {
      // Set only for light items and never cleared afterwards.
      System.setProperty("apple.laf.useScreenMenuBar", "true");
    }

    if (owner.decorated) {
      // Affects frames and dialogs created afterwards and is never switched back off here.
      JFrame.setDefaultLookAndFeelDecorated(true);
      JDialog.setDefaultLookAndFeelDecorated(true);
    }

    try {
      UIManager.setLookAndFeel(owner.className);
      if (owner.components != null) {
        for (Component comp : owner.components) {
          SwingUtilities.updateComponentTreeUI(comp);
          // Hide and show frames again after the UI update
          if (comp instanceof JFrame) {
            JFrame jFrame = (JFrame) comp;
            jFrame.setVisible(false);
            jFrame.setVisible(true);
          }
        }
      }
    }
    catch (UnsupportedLookAndFeelException ulafe) {
      System.out.println("Couldn't load " + owner.description + " " + ulafe);
    }
    catch (NoClassDefFoundError ncdfe) {
      // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch to keep a
      // missing dependency from escaping the runnable.
      System.out.println("Couldn't load " + owner.description + " " + ncdfe);
    }
    catch (Exception ex) {
      System.out.println("Couldn't load " + owner.description + " " + ex);
    }
  }
}
