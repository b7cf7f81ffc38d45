/*
 * Keeps one manager per root DropTarget in a weak static registry, creating it on first lookup and
 * moving three side bars and a handle into that root's layered pane. Dockables are docked to the
 * left, right or bottom bar, and their side is remembered by id in placements. scheduleUpdate
 * posts refreshes to the event dispatch thread. Changing the selection starts an UpdateThread that
 * runs, in order, a slide-out animation, a PlacementTask, a slide-in animation and a
 * DeferredPlacement; the last two post their follow-up work back to the event dispatch thread.
 */
package de.javasoft.swing.docking;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

class DockManager {
   /**
    * Layer just below JLayeredPane.PALETTE_LAYER (100 - 5 = 95), above the default layer; bars and
    * handle are added here.
    */
   public static final Integer dockLayer;
   /**
    * Root DropTarget to its manager; the weak keys let an entry go once its root is no longer
    * referenced elsewhere.
    */
   private static WeakHashMap managers;
   /**
    * Returned by getCurrent: set by the first forComponent lookup while null, replaced by
    * setCurrent, cleared when its root is unregistered.
    */
   private static DockManager current;
   /**
    * Held weakly, so getWindow can return null after the root is collected; attachDocks and dock
    * check for that.
    */
   private WeakReference window;
   protected Dockbar leftDock;
   protected Dockbar rightDock;
   protected Dockbar bottomDock;
   protected DockHandle handle;
   protected DockingLayout layout;
   private List listeners;
   private DockUpdater updater;
   /**
    * Dockable id to the SwingConstants side it is docked on; dockAt and undock keep it, findFor
    * and getItemsAt read it.
    */
   private HashMap placements;
   /**
    * Side of the selected dockable, or -1 while nothing is selected.
    */
   int position;
   /**
    * Id of the selected dockable, resolved through DockingManager by getSelected; null while
    * nothing is selected.
    */
   String key;
   private boolean paused;
   private boolean busy;
   private PropertyChangeListener propertyListener;

   static {
      dockLayer = new Integer(JLayeredPane.PALETTE_LAYER.intValue() - 5);
      managers = new WeakHashMap();
      DockingInitializer.initialize();
   }

   static DockManager forComponent(Component component) {
      DropTarget root = DropTarget.forComponent(component);
      Component topLevel = root.getComponent();
      // Floating windows share the manager of their owner.
      if (topLevel instanceof FloatingWindow) {
         return forComponent(((Window)topLevel).getOwner());
      } else {
         // Created lazily and registered before attachDocks runs, so later lookups for the same
         // root get this same instance.
         DockManager manager = (DockManager)managers.get(root);
         if (manager == null) {
            manager = new BorderLayoutManager(root);
            managers.put(root, manager);
            manager.attachDocks();
         }

         // Only the first manager looked up becomes current; later lookups leave it alone unless
         // setCurrent is called.
         if (current == null) {
            current = manager;
         }

         return manager;
      }
   }

   /**
    * Removes the root's entry and clears current if it pointed there. It takes only the handle out
    * of the layered pane and empties placements so findFor stops matching this manager; the bars
    * stay in the pane.
    */
   static void unregister(DropTarget root) {
      DockManager manager = (DockManager)managers.get(root);
      managers.remove(root);
      if (current == manager) {
         current = null;
      }

      if (manager != null) {
         if (manager.handle != null) {
            root.getLayeredPane2().remove(manager.handle);
         }

         manager.placements.clear();
      }

   }

   static void unregisterManager(DockManager manager) {
      Iterator iterator = managers.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         DropTarget root = (DropTarget)entry.getKey();
         DockManager registered = (DockManager)entry.getValue();
         if (root != null && registered == manager) {
            // unregister removes from the map being iterated, so the loop has to stop right after
            // it to avoid a ConcurrentModificationException.
            unregister(root);
            break;
         }
      }

   }

   public static DockManager getCurrent() {
      return current;
   }

   /**
    * Returns the first registered manager whose placements hold the dockable's id and whose root
    * is active; with several matches, WeakHashMap iteration order decides. A null dockable makes
    * the loop run to the end and return null.
    */
   public static DockManager findFor(Dockable dockable) {
      Iterator iterator = managers.entrySet().iterator();

      Map.Entry entry;
      DockManager manager;
      DropTarget root;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         entry = (Map.Entry)iterator.next();
         root = (DropTarget)entry.getKey();
         manager = (DockManager)entry.getValue();
      } while(dockable == null || !manager.placements.containsKey(dockable.getId()) || !root.isActive2());

      return manager;
   }

   protected DockManager(DropTarget root) {
      this.listeners = new ArrayList();
      this.position = -1;
      this.propertyListener = new TabPropertyListener();
      this.layout = new DockingLayout(this);
      this.updater = new DockUpdater(this);
      this.leftDock = new Dockbar(this, SwingConstants.LEFT);
      this.rightDock = new Dockbar(this, SwingConstants.RIGHT);
      // The bottom bar is a SidePanel; left and right are plain Dockbars.
      this.bottomDock = new SidePanel(this, SwingConstants.BOTTOM);
      this.handle = new DockHandle(this);
      this.window = new WeakReference(root);
      this.placements = new HashMap();
      // The forwarder receives the type 1 events that collapse fires.
      DockEventForwarder forwarder = new DockEventForwarder(this);
      this.listeners.add(forwarder);
   }

   protected void attachDocks() {
      DropTarget root = this.getWindow();
      if (root != null) {
         JLayeredPane pane = root.getLayeredPane2();
         boolean added = false;
         added |= moveToLayer(this.leftDock, pane);
         added |= moveToLayer(this.rightDock, pane);
         added |= moveToLayer(this.bottomDock, pane);
         added |= moveToLayer(this.handle, pane);
         // The resize listener is added only when at least one component had to move into the
         // pane, so a call that finds everything already in place adds no second listener.
         if (added) {
            pane.addComponentListener(new LayerResizeListener(this));
         }

         this.scheduleUpdate();
      }

   }

   /**
    * Moves component into pane at dockLayer, first removing it from any other parent; returns
    * false and does nothing when pane is already its parent.
    */
   private static boolean moveToLayer(Component component, JLayeredPane pane) {
      if (component.getParent() != pane) {
         if (component.getParent() != null) {
            component.getParent().remove(component);
         }

         pane.add(component, dockLayer);
         return true;
      } else {
         return false;
      }
   }

   public static void setCurrent(Component component) {
      current = forComponent(component);
   }

   /**
    * Fires type 1 with the selected dockable and current side; the forwarder turns that into
    * activating the selected component.
    */
   public final void collapse() {
      this.handle.setCollapsed(true);
      Dockable selected = this.getSelected();
      this.fireEvent(new DockEvent(selected, 1, this.position));
   }

   public final boolean isOpen() {
      return this.handle.isOpen();
   }

   final DockingLayout getLayout() {
      return this.layout;
   }

   public final DropTarget getWindow() {
      return (DropTarget)this.window.get();
   }

   public final Dockbar getBottomDock() {
      return this.bottomDock;
   }

   public final Dockbar getLeftDock() {
      return this.leftDock;
   }

   public final Dockbar getRightDock() {
      return this.rightDock;
   }

   public final DockHandle getHandle() {
      return this.handle;
   }

   /**
    * The refresh runs later on the event dispatch thread; each call posts its own UpdateTask.
    */
   public final void scheduleUpdate() {
      EventQueue.invokeLater(new UpdateTask(this));
   }

   public void refresh() {
      // A bar is visible only while it holds at least one component; layout then runs and the
      // handle is revalidated and repainted.
      this.leftDock.setVisible(this.leftDock.getComponentCount() != 0);
      this.rightDock.setVisible(this.rightDock.getComponentCount() != 0);
      this.bottomDock.setVisible(this.bottomDock.getComponentCount() != 0);
      this.layout.layoutComponents();
      this.handle.revalidate();
      this.handle.repaint();
   }

   /**
    * Checks left, then right, then bottom; null when the dockable is in none of them.
    */
   public final Dockbar getDockFor(Dockable dockable) {
      if (dockable == null) {
         return null;
      } else if (this.leftDock.containsItem(dockable)) {
         return this.leftDock;
      } else if (this.rightDock.containsItem(dockable)) {
         return this.rightDock;
      } else {
         return this.bottomDock.containsItem(dockable) ? this.bottomDock : null;
      }
   }

   final void dock(Dockable dockable, DockModel model) {
      if (dockable != null) {
         int side = SwingConstants.LEFT;
         // The side defaults to left; only a positioned dockable while the window is still alive
         // gets the nearest edge.
         if (this.getWindow() != null && Dockables.isPositioned(dockable)) {
            DropTarget dockableRoot = DropTarget.forComponent(dockable.getComponent());
            int nearestSide;
            if (dockableRoot == null) {
               nearestSide = SwingConstants.LEFT;
            } else {
               // Picks the edge (2 left, 4 right, 3 bottom) nearest to the dockable's center.
               nearestSide = SwingConstants.LEFT;
               Component component = dockable.getComponent();
               Container content = dockableRoot.getContentPane2();
               Rectangle bounds = new Rectangle(0, 0, content.getWidth(), content.getHeight());
               // Brings the component bounds from its parent's coordinates into the content
               // pane's, so the center and the edge midpoints share one origin.
               Rectangle itemBounds = SwingUtilities.convertRectangle(component.getParent(), component.getBounds(), content);
               Point center = new Point(itemBounds.x + itemBounds.width / 2, itemBounds.y + itemBounds.height / 2);
               Point leftCenter = new Point(0, bounds.height / 2);
               Point bottomCenter = new Point(bounds.width / 2, bounds.height);
               Point rightCenter = new Point(bounds.width, bounds.height / 2);
               double nearest = Math.abs(center.distance(leftCenter));
               double distance;
               // Example: content 800x600, center (700,300): left is 700 away and right 100, so
               // RIGHT; bottom (400,600) is about 424 away, so RIGHT stays. Because the tests are
               // strict, ties keep the earlier edge in the order left, right, bottom.
               if ((distance = Math.abs(center.distance(rightCenter))) < nearest) {
                  nearest = distance;
                  nearestSide = SwingConstants.RIGHT;
               }

               if ((distance = Math.abs(center.distance(bottomCenter))) < nearest) {
                  nearestSide = SwingConstants.BOTTOM;
               }
            }

            side = nearestSide;
         }

         this.dockAt(dockable, model, side);
      }
   }

   final void dockAt(Dockable dockable, DockModel model, int side) {
      if (dockable != null) {
         this.fireEvent(new DockEvent(dockable, 10, side));
         Dockbar panel;
         // Any side other than BOTTOM or RIGHT lands on the left bar.
         switch(side) {
         case SwingConstants.BOTTOM:
            panel = this.bottomDock;
            break;
         case SwingConstants.RIGHT:
            panel = this.rightDock;
            break;
         default:
            panel = this.leftDock;
         }

         // The dockable is detached from its current place before the bar adds it, then marked
         // non-floating, with its side recorded both in the model's placement and in placements.
         Dockables.detach(dockable);
         panel.addItem(dockable);
         dockable.setFloating(false);
         Placement placement = model.getPlacement(dockable, false);
         placement.setSide(side);
         this.scheduleUpdate();
         // Stored by id with the side boxed to an Integer; getItemsAt unboxes it and findFor looks
         // up the key.
         this.placements.put(dockable.getId(), side);
         dockable.getComponent().addPropertyChangeListener(this.propertyListener);
         this.fireEvent(new DockEvent(dockable, 11, side));
      }
   }

   /**
    * Collects the dockables whose stored side equals side, resolving ids through DockingManager;
    * the order follows HashMap iteration.
    */
   final List getItemsAt(int side) {
      ArrayList items = new ArrayList();
      Iterator iterator = this.placements.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry;
         if (((Integer)(entry = (Map.Entry)iterator.next()).getValue()).intValue() == side) {
            items.add(DockingManager.getDockable((String)entry.getKey()));
         }
      }

      return items;
   }

   final void undock(Dockable dockable, DockModel model) {
      // Only when UndockHandler reports success is the dockable taken off its bar, its placement
      // dropped and the property listener removed; otherwise nothing here changes.
      if (UndockHandler.getInstance().undock(dockable, model)) {
         this.removeItem(dockable);
         this.placements.remove(dockable.getId());
         dockable.getComponent().removePropertyChangeListener(this.propertyListener);
      }

   }

   /**
    * Clears the selection first if it is this dockable, which starts a slide-out. Returns false
    * for null or for a dockable in no bar; otherwise marks it floating and schedules a refresh.
    * placements is left untouched.
    */
   public final boolean removeItem(Dockable dockable) {
      if (dockable == null) {
         return false;
      } else {
         if (this.getSelected() == dockable) {
            this.setSelected(null);
         }

         Dockbar panel;
         if ((panel = this.getDockFor(dockable)) == null) {
            return false;
         } else {
            panel.removeItem(dockable);
            dockable.setFloating(true);
            this.scheduleUpdate();
            return true;
         }
      }
   }

   public final int getPosition() {
      return this.position;
   }

   final String getKey2() {
      return this.key;
   }

   public final Dockable getSelected() {
      return DockingManager.getDockable(this.key);
   }

   public final Cursor getCursor() {
      return this.handle.getResizeCursor();
   }

   public final boolean isShowing() {
      // Showing requires a resolvable selection while neither paused nor busy is set.
      return this.getSelected() != null && !this.paused && !this.busy;
   }

   public final void select(String key) {
      this.setSelected(DockingManager.getDockable(key));
   }

   private void setSelected(Dockable dockable) {
      Dockbar panel;
      // Side is taken from the bar holding dockable; null or a dockable in no bar gives -1 and is
      // treated as a deselect.
      int side = (panel = this.getDockFor(dockable)) == this.leftDock ? SwingConstants.LEFT : (panel == this.rightDock ? SwingConstants.RIGHT : (panel == this.bottomDock ? SwingConstants.BOTTOM : -1));
      if (side == -1) {
         dockable = null;
      }

      // Read before key is overwritten, because getSelected resolves this.key.
      Dockable previous = this.getSelected();
      String newKey = dockable == null ? null : dockable.getId();
      boolean changed = false;
      changed |= DockingUtil.differs(this.key, newKey);
      changed |= side != this.position;
      // Runs only when the key or the side changes, so reselecting the current dockable on the
      // same side does nothing.
      if (changed) {
         // The handle is expanded and position and key are set at once, before the worker thread
         // starts; PlacementTask writes the same values again from that thread.
         this.handle.setCollapsed(false);
         this.position = side;
         this.key = newKey;
         // The outgoing slide runs only if something was selected, the incoming one only if
         // something is being selected. For example, A to null runs only the outgoing slide, and
         // the completion later fires type 2 with A.
         SlideAnimator outgoing = null;
         if (previous != null) {
            outgoing = new SlideAnimator(this, true);
         }

         PlacementTask placementTask = new PlacementTask(this, side, newKey);
         SlideAnimator incoming = null;
         if (newKey != null) {
            incoming = new SlideAnimator(this, false);
         }

         DeferredPlacement completion = new DeferredPlacement(this, previous, dockable);
         // A new thread is started for every change and runs the four steps in sequence.
         UpdateThread thread = new UpdateThread(outgoing, placementTask, incoming, completion);
         thread.start();
      }

   }

   public final int getSize() {
      return this.layout.getPreferredThickness();
   }

   public final boolean isPaused() {
      return this.paused;
   }

   public final void setPaused(boolean paused) {
      this.paused = paused;
   }

   public final void setBusy(boolean busy) {
      this.busy = busy;
   }

   final DockUpdater getUpdaterObject() {
      return this.updater;
   }

   // Only events of type 1 are passed on to the listeners.
   void fireEvent(DockEvent event) {
      // Listeners are called in the order they were added, on the caller's thread; the case 1
      // falls through to break, so the switch acts only as a filter.
      Iterator iterator = this.listeners.iterator();

      while(true) {
         while(iterator.hasNext()) {
            DockListener listener = (DockListener)iterator.next();
            switch(event.getType()) {
            case 1:
               listener.dispatch(event);
            default:
               break;
            }
         }

         return;
      }
   }
}
