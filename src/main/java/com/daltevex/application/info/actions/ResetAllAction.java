/*
 * Action bound to Ctrl+R that runs several other actions as one reset. It holds up to four: a
 * close action, the first entry of an action array, a first action and a reset action. Each one
 * that is present is fired in that order with a new ActionEvent from this action. The action is
 * enabled only while both a ScopeContext and a ColorScheme are set, and its label follows the
 * settings store.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class ResetAllAction extends AbstractAction {
    private ScopeContext model;
    private ColorScheme scope;
    private Action[] actions;
    private Action firstAction;
    private Action resetAction;
    private Action closeAction;

    /**
     * Short form: the given action becomes the reset action and everything else is null, so the
     * action starts disabled until setModel and setScope supply both parts.
     */
    public ResetAllAction(Action action, PropertyStore settings) {
        this(null, null, null, action, null, settings);
    }

    public ResetAllAction(ScopeContext model, ColorScheme scope, Action[] actions, 
                          Action resetAction, Action closeAction, PropertyStore settings) {
        // The label is set once now, and again on every settings change through the anonymous
        // listener.
        updateLabel(settings);
        settings.addListener(new DataListener() {
            public void onChange(DataEvent event) {
                updateLabel(settings);
            }
        });

        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
        
        this.model = model;
        this.scope = scope;
        this.actions = actions;
        this.resetAction = resetAction;
        this.closeAction = closeAction;

        updateEnabled();
    }

    /**
     * The close action runs first, then actions[0], then firstAction, and resetAction runs last.
     * Model and scope decide enabling but are not read here.
     */
    public void actionPerformed(ActionEvent event) {
        if (closeAction != null)
            closeAction.actionPerformed(new ActionEvent(this, 0, ""));
        if (actions != null)
            actions[0].actionPerformed(new ActionEvent(this, 0, ""));
        if (firstAction != null)
            firstAction.actionPerformed(new ActionEvent(this, 0, ""));
        if (resetAction != null)
            resetAction.actionPerformed(new ActionEvent(this, 0, ""));
    }

    public void setModel(ScopeContext model) {
        this.model = model;
        updateEnabled();
    }
    
    public void setScope(ColorScheme scope) {
        this.scope = scope;
        updateEnabled();
    }

    public void setActions(Action[] actions) {
        this.actions = actions;
        updateEnabled();
    }

    /**
     * This setter and the two below leave the enabled state unchanged, since it depends on model
     * and scope alone.
     */
    public void setFirstAction(Action firstAction) {
        this.firstAction = firstAction;
    }

    public void setResetAction(Action resetAction) {
        this.resetAction = resetAction;
    }

    public void setCloseAction(Action closeAction) {
        this.closeAction = closeAction;
    }

    private void updateLabel(PropertyStore settings) {
        String label = settings.getProperty("action.resetall.label", "Reset All");
        putValue(NAME, label);
        putValue(SHORT_DESCRIPTION, label);
    }

    void updateName(PreferenceStore preferenceStore) {
        String label = (String) preferenceStore.getValueOrDefault("action.resetall.label", "Reset All");
        putValue(NAME, label);
        putValue(SHORT_DESCRIPTION, label);
    }

    private void updateEnabled() {
        if (model != null && scope != null) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }
}
