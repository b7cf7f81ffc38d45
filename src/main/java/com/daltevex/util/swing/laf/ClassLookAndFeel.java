/*
 * Represents a look and feel named by a class name as a toggle action. It is enabled when the
 * class can be loaded and selected while UIManager's installed look and feel has exactly that
 * class name. When triggered, it hands the switch to LookAndFeelInstaller, which runs at once on
 * the event dispatch thread or is queued there. A ThemeChangeListener re-syncs the selected state
 * on every UIManager property change.
 */
package com.daltevex.util.swing.laf;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Look and feel wrapper.
 */
public final class ClassLookAndFeel extends LookAndFeelItem {

  final String className;

  /**
   * When true, the installer enables look-and-feel decorations for new frames and dialogs.
   */
  final boolean decorated;

  /**
   * @param key         key
   * @param description look and feel description
   * @param className   class name
   */
  public ClassLookAndFeel(String key, String description, String className) {
    this(key, description, className, false);
  }

  public ClassLookAndFeel(String key, String description, String className, boolean decorated) {
    super(key, description);
    this.className = className;
    this.decorated = decorated;

    // Listen for theme changes
    UIManager.addPropertyChangeListener(new ThemeChangeListener(this));
    setSelected(isInstalled());
    setEnabled(isAvailable());
  }

  @Override
  public final boolean isAvailable() {
    if (className == null) {
      return false;
    }

    try {
      // Passing false loads the class without running its static code, and a class built for a
      // newer JVM counts as unavailable.
      Class laf = Class.forName(className, false, Thread.currentThread().getContextClassLoader());
      if (laf != null) {
        return true;
      }
    } catch (ClassNotFoundException ex) {
    } catch (UnsupportedClassVersionError e) {
    }
    return false;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    Runnable work = new LookAndFeelInstaller(this);
    if (SwingUtilities.isEventDispatchThread()) {
      work.run();
    } else {
      SwingUtilities.invokeLater(work);
    }
  }

  @Override
  public final String getClassName() {
    return className;
  }

  @Override
  public final boolean isInstalled() {
    String currentLafName = UIManager.getLookAndFeel().getClass().getName();
    return currentLafName.equals(className);
  }

}
