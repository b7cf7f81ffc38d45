/*
 * Stand-in for the dockable type of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central). Written from its callers, the docking classes of the tree: DockingView
 * implements every abstract member; a dockable is floating while it is shown in a window but docked
 * in no view, and its view is the view it is docked in.
 */
package de.javasoft.swing.docking;

import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public interface Dockable {

    JComponent getComponent();

    String getId();

    DockableView getDockingArea();

    List getDockedComponents();

    void addListener(DockableListener listener);

    List getListeners();

    void setDockingEnabled(boolean enabled);

    boolean isDockingEnabled();

    void setActive(boolean active);

    boolean isActive();

    void setTitle(String title);

    String getTitle();

    Icon getIcon();

    Icon getSmallIcon();

    float getSideWeight(String side);

    void setSideValue(String side, float value);

    float getSideValue(String side);

    DockableFilter getFilter();

    float getDefaultSize();

    void setPreviewSize(float size);

    float getPreviewSize();

    void onDockStart(DragAction action);

    void onDockEnd(DragAction action);

    void onUndock(DragAction action);

    void onDrop(DragAction action);

    void onMove(DragAction action);

    default DockableView getView() {
        return getDockingArea();
    }

    /** Floating follows from where the component is (isFloating), so there is nothing to set. */
    default void setFloating(boolean floating) {
    }

    default boolean isFloating() {
        return getDockingArea() == null && SwingUtilities.getWindowAncestor(getComponent()) != null;
    }
}
