/*
 * Gives UI code the about, help and register actions without tying it to how they are built.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.action.AboutAction;

import javax.swing.Action;

public interface TreeMapActionsModel {
    AboutAction getAboutAction();
    Action getHelpAction();
    RegisterAction getRegisterAction();

}
