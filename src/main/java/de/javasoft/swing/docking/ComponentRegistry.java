/*
 * Tracks dockable views in two weak maps: one records which views are registered, and the other
 * holds, for each DropTarget, a ComponentGroup of attached views. As a HierarchyListener it adds
 * an attached view to its target's group when the view gets a parent, and removes it when the view
 * loses its parent. As an AncestorListener it removes the view from the group when an ancestor is
 * removed, and DockingSupport.componentRemoved is told. The lookup methods read these maps to find
 * a view for a window, a component or a name.
 */
package de.javasoft.swing.docking;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * A registry for all attached dockable components, grouped by their drop
 * target.
 */
final class ComponentRegistry
  implements HierarchyListener, AncestorListener {

  private static final ComponentRegistry INSTANCE = new ComponentRegistry();
  /**
   * Maps each DropTarget to its ComponentGroup. groupFor creates the entries the first time a
   * target is looked up.
   */
  private static WeakHashMap groupsByWindow = new WeakHashMap();
  /**
   * Used as a weak set: each registered DockableView key maps to the shared marker value.
   */
  private static WeakHashMap registered = new WeakHashMap();
  private static final Object marker = new Object();

  private ComponentRegistry() {
    // nothing to do
  }

  public static ComponentRegistry getInstance() {
    return INSTANCE;
  }

  /**
   * Search for a component in the specified window.
   */
  public static DockableView findForWindow(Window w, boolean visible) {
    DropTarget dt = w == null ? null : (DropTarget) DropTarget.instances.get(w);
    if (dt != null) {
      return findEnclosing(dt.getComponent());
    }
    /* only look for components which are attached */
    Set s = new HashSet();
    Iterator ci = registeredComponents().iterator();
    while (ci.hasNext()) {
      DockableView c = (DockableView)ci.next();
      if (c.isAttached()) {
        s.add(c);
      }
    }
    ci = s.iterator();
    while (ci.hasNext()) {
      // skip components inside floating windows
      DockableView dv = (DockableView)ci.next();
      // A view with no window ancestor gives null here, which is neither floating type, so that
      // view is returned.
      w = SwingUtilities.getWindowAncestor(dv.getComponent());
      if (!(w instanceof FloatingFrame) && !(w instanceof FloatingDialog)) {
        return dv;
      }
    }
    return null;
  }

  private static Set registeredComponents() {
    Set s = new HashSet();
    Iterator i = registered.keySet().iterator();
    while (i.hasNext()) {
      DockableView dv = (DockableView)i.next();
      s.add(dv);
    }
    return s;
  }

  /**
   * Walks every parent up to the root and overwrites ret at each DockableView it meets, so the
   * outermost one wins; for view A inside view B the result is B. With none found, it falls back
   * to the first view in the group of c's drop target.
   */
  public static DockableView findEnclosing(Component c) {
    DockableView ret = null;
    Component par = c;
    while (par != null) {
      if (par instanceof DockableView) {
        ret = (DockableView)par;
      }
      par = par.getParent();
    }
    if (ret == null) {
      ComponentGroup gr = groupFor(DropTarget.forComponent(c));
      ret = gr == null ? null : gr.first();
    }
    return ret;
  }

  /**
   * Marks the view as registered. If a group already holds the view, removing and re-adding it
   * moves it to the end of that group.
   */
  static void register(DockableView comp) {
    registered.put(comp, marker);
    /*
     * Move the component to the end of the group which already contains it
     */
    Iterator i = groupsByWindow.values().iterator();
    ComponentGroup g = null;
    while (i.hasNext()) {
      ComponentGroup ng = (ComponentGroup)i.next();
      if (ng.contains(comp)) {
        g = ng;
        break;
      }
    }
    if (g != null) {
      g.remove(comp);
      g.add(comp);
    }
  }

  /**
   * Returns the first match found across the groups. The WeakHashMap gives the groups in no set
   * order, so if two groups hold the same name either view may come back.
   */
  static DockableView findByName(String name) {
    Iterator i = groupsByWindow.values().iterator();
    DockableView ret = null;
    ComponentGroup grp;
    while (i.hasNext()) {
      grp = (ComponentGroup)i.next();
      ret = grp.findByName(name);
      if (ret != null) {
        break;
      }
    }
    return ret;
  }

  /**
   * A target seen for the first time gets a new empty group that is stored in the map. Because of
   * this, plain lookups also create groups.
   */
  private static ComponentGroup groupFor(DropTarget w) {
    if (w == null) {
      return null;
    }
    ComponentGroup group = (ComponentGroup)groupsByWindow.get(w);
    if (group == null) {
      group = new ComponentGroup();
      groupsByWindow.put(w, group);
    }
    return group;
  }

  /**
   * DockingSupport.componentRemoved is called whether or not the view was in the group.
   */
  private static void removeFromGroup(DropTarget w, DockableView c) {
    // get the group for the window of the component

    ComponentGroup group = groupFor(w);

    if (group != null) {
      group.remove(c);
    }
    DockingSupport.componentRemoved(c);
  }

  static List groupKeys() {
    // Copies the keys into a new list, so callers can call removeGroup while looping over the
    // result.
    return new ArrayList(new HashSet(groupsByWindow.keySet()));
  }

  static void removeGroup(DropTarget key) {
    groupsByWindow.remove(key);
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * java.awt.event.HierarchyListener#hierarchyChanged(java.awt.event.HierarchyEvent
   * )
   */
  public final void hierarchyChanged(HierarchyEvent e) {
    DockableView c = (DockableView)e.getSource();

    if (!c.isAttached()) {
      return;
    }

    // The flags must equal PARENT_CHANGED exactly, because the test uses == and not a bit mask. An
    // event that carries PARENT_CHANGED together with another flag is ignored.
    boolean parentChanged = e.getID() == HierarchyEvent.HIERARCHY_CHANGED
      && e.getChangeFlags() == HierarchyEvent.PARENT_CHANGED;

    if (!parentChanged) {
      return;
    }

    // The target is resolved from the container the view was added to or removed from, not from
    // the view itself.
    DropTarget w = DropTarget.forComponent(e.getChangedParent());
    if (w == null) {
      return;
    }

    // A null parent on the changed component means it was taken out of its container.
    if (e.getChanged().getParent() == null) {
      removeFromGroup(w, c);
    }

    else {
      // the component is added to the group of its new drop target
      ComponentGroup group = groupFor(w);
      if (group != null) {
        group.add(c);
      }
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * javax.swing.event.AncestorListener#ancestorAdded(javax.swing.event.AncestorEvent
   * )
   */
  public final void ancestorAdded(AncestorEvent arg0) {
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * javax.swing.event.AncestorListener#ancestorRemoved(javax.swing.event.AncestorEvent
   * )
   */
  public final void ancestorRemoved(AncestorEvent event) {

    // Here the drop target comes from the view's own component. A view that is detached, or that
    // lies outside any drop target, keeps its group membership.
    DockableView dv = (DockableView)event.getComponent();

    DropTarget dt = DropTarget.forComponent(dv.getComponent());

    if (dv.isAttached() && dt != null) {
      removeFromGroup(dt, dv);
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * javax.swing.event.AncestorListener#ancestorMoved(javax.swing.event.AncestorEvent
   * )
   */
  public final void ancestorMoved(AncestorEvent arg0) {
  }

}
