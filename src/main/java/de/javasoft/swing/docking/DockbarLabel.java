/*
 * Labels one item on a dockbar. It stores only the item's id and resolves the Dockable through
 * DockingManager on each getItem call. Text and icon are copied from the item in the constructor,
 * so the item must be registered before the label is built.
 */
package de.javasoft.swing.docking;

import de.javasoft.swing.EditableLabel;
import de.javasoft.swing.Rotation;

import javax.swing.SwingConstants;

public class DockbarLabel extends EditableLabel
{
  /**
   * The id of the associated <code>Dockable</code> instance.
   */
  String itemName;
  private int placement;
  public DockbarLabel(String itemName, int placement)
  {
    this.itemName = itemName;
    setPlacement(placement);
    addMouseListener(new DockbarLabelMouseListener(this));
    Dockable item = getItem();
    setText(item.getTitle());
    setIcon(item.getIcon());
  }
  public final String getUIClassID()
  {
    return "JYDockingDockbarLabelUI";
  }
  public final Dockable getItem()
  {
    return DockingManager.getDockable(itemName);
  }
  private void setPlacement(int placement)
  {
    int oldValue = this.placement;
    this.placement = placement;
    // Bottom keeps the text upright, right rotates it right, and every other placement, such as
    // left, rotates it left.
    setRotation(placement == SwingConstants.BOTTOM ? Rotation.NONE
        : placement == SwingConstants.RIGHT ? Rotation.RIGHT : Rotation.LEFT);
    firePropertyChange("placement", oldValue, placement);
  }
}
