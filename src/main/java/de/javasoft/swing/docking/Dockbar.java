/*
 * Shows one strip of docked items for a DockManager, laid out along a box axis chosen by the
 * placement. Each added item becomes a DockbarLabel followed by a strut named with the item's id.
 * The items list keeps only the labels, which findLabel scans by identity; removeItem finds the
 * struts again by name. Label mouse events come back through updateState, which selects the item
 * in the host and, for a click, also collapses it.
 */
package de.javasoft.swing.docking;

import de.javasoft.plaf.synthetica.StyleLookup;
import de.javasoft.swing.PopupConfig;
import de.javasoft.swing.plaf.PopupSettings;
import de.javasoft.synthetica.addons.UIHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Dockbar extends JPanel implements PopupConfig
{
  protected int                placement;
  protected DockManager        host;
  /**
   * Holds only DockbarLabel objects, in insertion order; the struts exist only among the panel's
   * children.
   */
  protected ArrayList          items     = new ArrayList();
  private PopupSettings spacing;
  public Dockbar(DockManager dockbar, int placement)
  {
    this.host = dockbar;
    setPlacement(placement);
    addAncestorListener(new DockbarAncestorListener(this));
  }
  @Override
  public String getUIClassID()
  {
    return "JYDockingDockbarUI";
  }
  @Override
  public String getName()
  {
    String s = super.getName();
    if (s == null)
      s = "JYDocking.Dockbar";
    return s;
  }
  @Override
  public void updateUI()
  {
    super.updateUI();
    // JPanel's constructor calls updateUI before host is assigned, so that first call returns
    // here.
    if (host == null)
      return;
    List<Dockable> items = host.getItemsAt(this.placement);
    for (Dockable item : items)
    {
      UIHelper.updateComponentTreeUI(item.getComponent());
    }
  }
  public final void addItem(Dockable item)
  {
    String name = item.getId();
    // The label looks the item up by this id through DockingManager, so the item must already be
    // registered there.
    DockbarLabel label = new DockbarLabel(name, placement);
    add(label);
    String spaceName = item.getId();
    if (spacing == null)
    {
      spacing = new PopupSettings();
    }
    // The settings object is created on the first add; its value is the gap in pixels, and no
    // gap while nothing has set one.
    int intValue = spacing.getValue() == null ? 0 : ((Integer) spacing.getValue());
    // A bottom bar gets a horizontal gap; every other placement gets a vertical one.
    Component strut = ((placement == SwingConstants.BOTTOM) ? Box.createHorizontalStrut(intValue)
        : Box.createVerticalStrut(intValue));
    strut.setName(spaceName);
    add(strut);
    items.add(label);
  }
  final void removeItem(Dockable item)
  {
    DockbarLabel label = findLabel(item);
    remove(label);
    items.remove(label);
    // addItem named the strut with the item's id, which is how it is found here; the label itself
    // was removed by identity above.
    Component strut = StyleLookup.findComponentByName(item.getId(), this);
    remove(strut);
  }
  public final boolean containsItem(Dockable item)
  {
    return (findLabel(item) != null);
  }
  public final DockbarLabel findLabel(Dockable item)
  {
    for (Iterator it = items.iterator(); it.hasNext();)
    {
      DockbarLabel label = (DockbarLabel) it.next();
      if (label.getItem() == item)
        return label;
    }
    return null;
  }
  public final int getPlacement()
  {
    return placement;
  }
  private void setPlacement(int placement)
  {
    int oldValue = this.placement;
    this.placement = placement;
    // top and bottom bars lay out horizontally, side bars vertically
    int axis = (placement == SwingConstants.BOTTOM || placement == SwingConstants.TOP) ? BoxLayout.LINE_AXIS
        : BoxLayout.PAGE_AXIS;
    setLayout(new BoxLayout(this, axis));
    firePropertyChange("placement", oldValue, placement);
  }
  @Override
  public Dimension getPreferredSize()
  {
    // An empty bar reports zero size, so the layout gives it no thickness and no inset.
    if (items.size() == 0)
      return new Dimension(0, 0);
    else
      return super.getPreferredSize();
  }
  final void updateState(String newItemId, boolean pause)
  {
    if (host != null)
    {
      // A click passes pause as true and collapses after selecting; pointer entry passes false and
      // only selects.
      host.select(newItemId);
      if (pause)
        host.collapse();
    }
  }
  /**
   * Component declares this overload protected; overriding it as public lets other classes fire
   * property changes on the bar.
   */
  public void firePropertyChange(String prop, Object oldValue, Object newValue)
  {
    super.firePropertyChange(prop, oldValue, newValue);
  }
}
