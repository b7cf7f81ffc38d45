/*
 * Holds the state of one dockable item: the wrapped Swing component, its id and title, listeners,
 * per-side weights, values and enable flags, and a preview size. Changes to docking-enabled,
 * active and preview size are fired as property changes on the wrapped component, so observers
 * must register on that component rather than on this object. The docking-area lookup goes through
 * DockingManager. Whether a side accepts docking is decided by a DockingRules filter that is built
 * around this item.
 */
package de.javasoft.swing.docking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

public final class DockableItem
  implements Dockable
{
  private JComponent component;
  private String     id;
  private ArrayList  components;
  private ArrayList  listeners;
  private boolean    dockingEnabled;
  private boolean    active;
  private String     title;
  private HashMap    sideWeights;
  private HashMap    sideValues;
  private HashMap    sideFlags;
  private float      defaultSize;
  private float      previewSize;
  private ItemFilter filter;
  public DockableItem( JComponent component, String id, String title,
      boolean dockingEnabled )
  {
    // The id is the only argument checked. Component and title may be null, but the setters that
    // fire events call into component, so they need it to be non-null.
    if( id == null )
      throw new IllegalArgumentException(
          "The 'id' parameter cannot be null." );
    this.component = component;
    this.id = id;
    this.title = title;
    this.components = new ArrayList( 1 );
    this.listeners = new ArrayList( 1 );
    this.dockingEnabled = dockingEnabled;
    // A null title is replaced by a placeholder, so getTitle does not return null straight after
    // construction; setTitle does not apply this rule.
    if( this.title == null )
      this.title = "-------";
    this.defaultSize = 4.0f;
    this.previewSize = 0.3f;
    // Only the four edge sides get a weight, 0.25 each. CENTER has none, so
    // getSideWeight("CENTER") falls back to 0.0.
    this.sideWeights = new HashMap();
    this.sideWeights.put( "NORTH", 0.25f );
    this.sideWeights.put( "SOUTH", 0.25f );
    this.sideWeights.put( "EAST", 0.25f );
    this.sideWeights.put( "WEST", 0.25f );
    this.sideValues = new HashMap();
    this.sideValues.put( "NORTH", DockingManager.getDefaultSideValue() );
    this.sideValues.put( "SOUTH", DockingManager.getDefaultSideValue() );
    this.sideValues.put( "EAST", DockingManager.getDefaultSideValue() );
    this.sideValues.put( "WEST", DockingManager.getDefaultSideValue() );
    // Flags start false for all five sides, including CENTER, so isSideEnabled returns false for
    // every side after construction.
    this.sideFlags = new HashMap();
    this.sideFlags.put( "NORTH", Boolean.FALSE );
    this.sideFlags.put( "SOUTH", Boolean.FALSE );
    this.sideFlags.put( "EAST", Boolean.FALSE );
    this.sideFlags.put( "WEST", Boolean.FALSE );
    this.sideFlags.put( "CENTER", Boolean.FALSE );
    // The filter keeps a reference back to this item, so it reads the side flags and docking area
    // live when asked.
    this.filter = new DockingRules( this );
    this.components.add( component );
  }
  public final JComponent getComponent()
  {
    return component;
  }
  public final String getId()
  {
    return id;
  }
  public final DockableView getDockingArea()
  {
    return DockingManager.getDockingArea( this );
  }
  public final void onDockStart( DragAction dragAction )
  {
    // do nothing by default...
  }
  public final void onDockEnd( DragAction dragAction )
  {
    // do nothing by default...
  }
  public final void onDrop( DragAction dragAction )
  {
    // do nothing by default...
  }
  public final void onMove( DragAction dragAction )
  {
    // do nothing by default...
  }
  public final void onUndock( DragAction dragAction )
  {
    // do nothing by default...
  }
  /**
   * Returns the internal list itself, seeded with the constructor's component, so changes made by
   * callers change this item's state.
   */
  public final List getDockedComponents()
  {
    return components;
  }
  public final void addListener( DockableListener listener )
  {
    listeners.add( listener );
  }
  public final List getListeners()
  {
    return listeners;
  }
  public final void setDockingEnabled( boolean enabled )
  {
    boolean oldValue = dockingEnabled;
    dockingEnabled = enabled;
    // An unchanged value still reaches the component, but the component sends no event when old
    // and new booleans are equal.
    component.firePropertyChange( "dockingEnabled", oldValue, enabled );
  }
  public final boolean isDockingEnabled()
  {
    return dockingEnabled;
  }
  public final void setActive( boolean active )
  {
    // Because of this guard, a repeated call with the same value neither fires nor repaints.
    if( active != this.active )
    {
      boolean oldValue = this.active;
      this.active = active;
      component.firePropertyChange( "active", oldValue, active );
      component.repaint();
   }
  }
  public final boolean isActive()
  {
    return active;
  }
  public final void setTitle( String title )
  {
    this.title = title;
  }
  public final String getTitle()
  {
    return title;
  }
  public final Icon getIcon()
  {
    return null;
  }
  public final Icon getSmallIcon()
  {
    return null;
  }
  public final float getSideWeight( String side )
  {
    Float weight = (Float) sideWeights.get( side );
    // Unknown sides, including null, read as 0.0 instead of throwing.
    return weight == null ? 0.0f : weight.floatValue();
  }
  public final void setSideValue( String side, float value )
  {
    // Any key is accepted, so a side absent at construction, such as CENTER, gains a value here.
    sideValues.put( side, new Float( value ) );
  }
  public final float getSideValue( String side )
  {
    Float value = (Float) sideValues.get( side );
    return value == null ? 0.0f : value.floatValue();
  }
  public final boolean isSideEnabled( String side )
  {
    Boolean flag = (Boolean) sideFlags.get( side );
    return flag == null ? false : flag.booleanValue();
  }
  public final float getDefaultSize()
  {
    return defaultSize;
  }
  public final void setPreviewSize( float previewSize )
  {
    float oldValue = this.previewSize;
    this.previewSize = previewSize;
    component.firePropertyChange( "previewSize", oldValue, previewSize );
  }
  public final float getPreviewSize()
  {
    return previewSize;
  }
  public final ItemFilter getFilter()
  {
    return filter;
  }

}
