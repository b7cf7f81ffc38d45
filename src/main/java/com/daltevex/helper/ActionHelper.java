/*
 * Makes a Swing action usable from the keyboard by mapping its accelerator keystroke to its NAME
 * in the input map, and that NAME to the action itself in the action map.
 */
package com.daltevex.helper;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;

public class ActionHelper {

    public static void registerKeyboardAction(InputMap inputMap, ActionMap am, AbstractAction abstractAction) {
        inputMap.put(
                (KeyStroke) abstractAction.getValue(Action.ACCELERATOR_KEY),
                abstractAction.getValue(Action.NAME));
        am.put(abstractAction.getValue(Action.NAME), abstractAction);
    }
}
