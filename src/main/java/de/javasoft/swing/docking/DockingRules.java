/*
 * Refuses docking on a side when the item's docking area is an IdentifiedDockable containing that
 * side's name, or when the item's flag for the side is set; otherwise it allows docking.
 */
package de.javasoft.swing.docking;

import de.javasoft.swing.IdentifiedDockable;

final class DockingRules
  implements ItemFilter
{
  private DockableItem item;
  DockingRules( DockableItem item )
  {
    this.item = item;
  }
  public final boolean allowsDocking( String side )
  {
    DockableView area = item.getDockingArea();
    if( ( area instanceof IdentifiedDockable &&
        ( ( IdentifiedDockable ) area ).containsName( side ) ) ||
        item.isSideEnabled( side ) )
      return false;
    else
      return true;
  }
}
