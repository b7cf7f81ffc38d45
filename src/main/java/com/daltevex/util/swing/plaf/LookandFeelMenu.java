/*
 * Builds a "Look and Feel" menu that adds one toggle radio item per available look-and-feel
 * action. Actions whose exist() check fails are skipped entirely. Before its item is added, each
 * kept action is given the root component or components it should update.
 */
package com.daltevex.util.swing.plaf;

import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.swing.menu.ToggleJRadioButtonMenuItem;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JMenu;

public class LookandFeelMenu extends JMenu {
    /**
     * A JFrame is a Component but not an Iterable, so this call resolves to the single-Component
     * constructor with the shared static action array.
     */
    public LookandFeelMenu(JFrame frame, ResourcesModel resourcesModel) {
        this(frame, resourcesModel, LookAndFeelAction.LOOK_AND_FEEL_ACTIONS);
    }

    public LookandFeelMenu(final Iterable<Component> rootComponent, ResourcesModel resourcesModel, final LookAndFeelAction[] lookAndFeelActions) {
        super("Look and Feel");

        // Array order becomes menu order; the action objects themselves are shared, so
        // setRootComponents updates actions that other menus may also hold.
        for (LookAndFeelAction lookAndFeelAction : lookAndFeelActions) {
            if (lookAndFeelAction.exist()) {
                lookAndFeelAction.setRootComponents(rootComponent);
                add(new ToggleJRadioButtonMenuItem(lookAndFeelAction));
            }
        }
    }

    public LookandFeelMenu(final Component rootComponent, ResourcesModel resourcesModel, final LookAndFeelAction[] lookAndFeelActions) {
        super("Look and Feel");

        for (LookAndFeelAction lookAndFeelAction : lookAndFeelActions) {
            if (lookAndFeelAction.exist()) {
                lookAndFeelAction.setRootComponents(rootComponent);
                add(new ToggleJRadioButtonMenuItem(lookAndFeelAction));
            }
        }
    }
}
