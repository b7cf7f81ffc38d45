/*
 * Stand-in for an internal class of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), written from its callers in the tree (DockManager and the classes around it).
 * Run once when the dock managers load: gives the dockbars (UI class id "JYDockingDockbarUI") a
 * panel UI and their labels ("JYDockingDockbarLabelUI") the rotating label UI of the editable
 * labels they extend, when the look and feel names none.
 */
package de.javasoft.swing.docking;

import javax.swing.UIManager;

import de.javasoft.swing.plaf.JYLabelUI;

final class DockingInitializer {

    private DockingInitializer() {
    }

    static void initialize() {
        if (UIManager.get("JYDockingDockbarUI") == null) {
            UIManager.put("JYDockingDockbarUI", "javax.swing.plaf.basic.BasicPanelUI");
        }
        if (UIManager.get("JYDockingDockbarLabelUI") == null) {
            UIManager.put("JYDockingDockbarLabelUI", JYLabelUI.class.getName());
        }
    }
}
