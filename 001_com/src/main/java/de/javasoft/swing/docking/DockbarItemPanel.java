package de.javasoft.swing.docking;

public final class DockbarItemPanel extends DockbarItem
{
  /**
   * The style argument is ignored; only the item and placement reach the superclass.
   */
  public DockbarItemPanel (Dockable item, int placement, int style)
  {
    super(item, placement);
  }
}
