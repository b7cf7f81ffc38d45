/*
 * Attaches the three zoom actions to a spring component in two ways: as a zoom submenu in a popup
 * menu opened through a mouse listener, and as keyboard bindings active while the component has
 * focus. dispose removes the bindings and the mouse listener again.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.viewport.AnimatedViewBounds;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.swing.Disposable;
import com.daltevex.util.swing.text.LocalizedText;
import com.daltevex.util.swing.popup.PopupTriggerListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public final class ZoomControls implements Disposable {

    public ZoomControls(SpringComponent springComponent,
                        AnimatedViewBounds animatedViewBounds,
                        Action zoomInAction,
                        Action zoomOutAction,
                        Action zoomResetAction,
                        PropertyStore properties) {
        // Only the target, the actions and the popup listener are kept, because dispose needs
        // them.
        this.target = springComponent;
        this.zoomInAction = zoomInAction;
        this.zoomOutAction = zoomOutAction;
        this.zoomResetAction = zoomResetAction;

        JMenu zoomMenu = new JMenu(new LocalizedText("menu.zoom.label", properties));
        zoomMenu.add(zoomInAction);
        zoomMenu.add(zoomOutAction);
        zoomMenu.add(zoomResetAction);

        JPopupMenu popupMenu = new JPopupMenu();
        popupMenu.add(zoomMenu);

        // Each binding is keyed by the keystroke stored in the action's ACCELERATOR_KEY; the value
        // is cast, so it must be a KeyStroke or absent.
        springComponent.registerKeyboardAction(zoomInAction, (KeyStroke) zoomInAction.getValue(Action.ACCELERATOR_KEY), JComponent.WHEN_FOCUSED);
        springComponent.registerKeyboardAction(zoomOutAction, (KeyStroke) zoomOutAction.getValue(Action.ACCELERATOR_KEY), JComponent.WHEN_FOCUSED);
        springComponent.registerKeyboardAction(zoomResetAction, (KeyStroke) zoomResetAction.getValue(Action.ACCELERATOR_KEY), JComponent.WHEN_FOCUSED);

        popupListener = new SpringPopupHoverHandler(this, popupMenu, springComponent);
        springComponent.addMouseListener(popupListener);
    }

    private SpringComponent target;
    private Action zoomInAction;
    private Action zoomOutAction;
    private Action zoomResetAction;
    PopupTriggerListener popupListener;

    public void dispose() {
        // Bindings are removed by reading the accelerator again, so an action's accelerator must
        // not change between construction and dispose, or the old binding stays.
        target.unregisterKeyboardAction((KeyStroke) zoomInAction.getValue(Action.ACCELERATOR_KEY));
        target.unregisterKeyboardAction((KeyStroke) zoomOutAction.getValue(Action.ACCELERATOR_KEY));
        target.unregisterKeyboardAction((KeyStroke) zoomResetAction.getValue(Action.ACCELERATOR_KEY));

        zoomInAction = null;
        zoomOutAction = null;
        zoomResetAction = null;

        // Removes the same listener object that the constructor added.
        target.removeMouseListener(popupListener);
        target = null;
        popupListener = null;
    }
}
