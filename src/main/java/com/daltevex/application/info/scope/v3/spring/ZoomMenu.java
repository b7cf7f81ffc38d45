/*
 * Builds the chart's right-click menu, a Zoom submenu holding zoom in, zoom out and zoom all. It
 * binds each action's accelerator key to the chart for when the chart has focus, and attaches a
 * listener that shows the popup and takes focus when the mouse enters.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.util.swing.actions.LabelAction;
import com.daltevex.util.swing.popup.PopupTriggerListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public final class ZoomMenu {
    private PopupTriggerListener menuListener;


    public ZoomMenu(SpringComponent component, Action zoomInAction, Action zoomOutAction, Action zoomAllAction, PreferenceStore properties) {
        final JMenu menuZoom = new JMenu(new LabelAction("menu.zoom.label", properties));

        menuZoom.add(zoomInAction);
        menuZoom.add(zoomOutAction);
        menuZoom.add(zoomAllAction);

        final JPopupMenu popup = new JPopupMenu();

        popup.add(menuZoom);

        // The key stroke is read from each action's ACCELERATOR_KEY value, so every action needs
        // one set. The bindings only fire while the chart itself has focus.
        component.registerKeyboardAction(zoomInAction, (KeyStroke)zoomInAction.getValue(Action.ACCELERATOR_KEY), JComponent.WHEN_FOCUSED);
        component.registerKeyboardAction(zoomOutAction, (KeyStroke)zoomOutAction.getValue(Action.ACCELERATOR_KEY), JComponent.WHEN_FOCUSED);
        component.registerKeyboardAction(zoomAllAction, (KeyStroke)zoomAllAction.getValue(Action.ACCELERATOR_KEY), JComponent.WHEN_FOCUSED);

        // Kept in a field; the same listener supplies both popup triggering and focus on enter.
        menuListener = new FocusOnEnterListener(this, popup, component);
        component.addMouseListener(menuListener);
    }
}
