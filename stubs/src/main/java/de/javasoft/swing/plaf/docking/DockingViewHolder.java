/*
 * Stand-in for the part type of the docking view of the commercial Synthetica docking framework
 * (de.javasoft, not served on Maven Central). Written from its caller, the tree's DockingView: a
 * part of the view's own (title bar, content holder) is added to the view directly and told which
 * view it belongs to; other children go into the view's content panel.
 */
package de.javasoft.swing.plaf.docking;

import de.javasoft.swing.DockingView;

public interface DockingViewHolder {

    void setDockingView(DockingView view);
}
