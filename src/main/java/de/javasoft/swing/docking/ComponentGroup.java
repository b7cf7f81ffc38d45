/*
 * Keeps a list of DockableView objects without duplicates, in the order they were added. Callers
 * add and remove views, take the earliest remaining view with first, or look one up by its view
 * name.
 */
package de.javasoft.swing.docking;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <p> Holder of <code>DockableView</code>s. </p>
 */
final class ComponentGroup {
  private ArrayList components;

  public ComponentGroup() {
    components = new ArrayList(2);
  }

  public final void add(DockableView comp) {
    /* no duplicates */
    if (!components.contains(comp)) {
      components.add(comp);
    }
  }

  public final void remove(DockableView comp) {
    components.remove(comp);
  }

  public final boolean contains(DockableView comp) {
    return components.contains(comp);
  }

  public final DockableView first() {
    return components.isEmpty() ? null : (DockableView)components.get(0);
  }

  /**
   * Scans the views in list order and returns the first one whose view name equals name. ret is
   * reset to null after each miss, so a scan that finds no match returns null.
   */
  public final DockableView findByName(String name) {
    Iterator i = components.iterator();
    DockableView ret = null;
    while (i.hasNext()) {
      ret = (DockableView)i.next();
      if (ret.getViewName().equals(name)) {
        break;
      }
      ret = null;
    }
    return ret;
  }
}
