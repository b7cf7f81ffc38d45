package de.javasoft.swing.docking;

public final class DockbarItemPanel extends DockbarLabel
{
  /**
   * The style argument is ignored; only the item (by its id) and placement reach the superclass.
   */
  public DockbarItemPanel (Dockable item, int placement, int style)
  {
    super(item.getId(), placement);
  }
}
