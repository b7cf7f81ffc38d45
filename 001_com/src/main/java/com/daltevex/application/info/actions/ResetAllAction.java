/*
 * Resets a whole view in one step. It fires, in order, the tertiary action, the first entry of the
 * action array, the primary action and the secondary action, each with a new event sourced from
 * itself, and then calls reset on every plugin in the list. Its label follows the preference store
 * through ResetAllLabelListener. It is enabled only once both an info model and an axis model have
 * been set.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.InfoScopePlugin;
import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.view.InfoModel;
import com.daltevex.n.settings.PreferenceStore;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public final class ResetAllAction extends AbstractAction {
    private InfoModel infoModel;
    private AxisModel axisModel;
    private Action[] actions;
    private Action primaryAction;
    private Action secondaryAction;
    private Action tertiaryAction;
    /**
     * Raw list whose elements are cast to InfoScopePlugin when the action runs; setPlugins must be
     * called before the action fires, because actionPerformed iterates it directly.
     */
    private List plugins;

    /**
     * Every field but the secondary action starts null, so a new instance is disabled until both
     * models are supplied.
     */
    public ResetAllAction(final Action secondaryAction, final PreferenceStore preferenceStore) {
        this(null, null, null, secondaryAction, null, preferenceStore);
    }

    private ResetAllAction(final InfoModel infoModel, final AxisModel axisModel, final Action[] actions,
                           final Action secondaryAction, final Action tertiaryAction,
                           final PreferenceStore preferenceStore) {
        // The label and its listener are set up before the fields; the closing updateEnabled
        // disables the action because both models are still null.
        updateName(preferenceStore);
        preferenceStore.addListener(new ResetAllLabelListener(this, preferenceStore));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, Event.CTRL_MASK));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
        this.infoModel = null;
        this.axisModel = null;
        this.actions = null;
        this.secondaryAction = secondaryAction;
        this.tertiaryAction = null;
        updateEnabled();
    }


    @Override
    public final void actionPerformed(final ActionEvent event) {
        if (tertiaryAction != null) {
            tertiaryAction.actionPerformed(new ActionEvent(this, 0, ""));
        }

        if (actions != null) {
            // Only index 0 of the array is fired; any further entries are never invoked.
            actions[0].actionPerformed(new ActionEvent(this, 0, ""));
        }

        if (primaryAction != null) {
            primaryAction.actionPerformed(new ActionEvent(this, 0, ""));
        }

        if (secondaryAction != null) {
            secondaryAction.actionPerformed(new ActionEvent(this, 0, ""));
        }

        // Plugins reset after all delegated actions have run.
        final java.util.List plugins = this.plugins;
        final Iterator it = plugins.iterator();
        while (it.hasNext()) {
            final InfoScopePlugin plugin = (InfoScopePlugin) it.next();
            plugin.reset();
        }
    }

    public final void setInfoModel(final InfoModel infoModel) {
        this.infoModel = infoModel;
        updateEnabled();
    }

    public final void setAxisModel(final AxisModel axisModel) {
        this.axisModel = axisModel;
        updateEnabled();
    }

    public final void setActions(final Action[] actions) {
        this.actions = actions;
        updateEnabled();
    }

    /**
     * Unlike the model and array setters, the action setters leave enablement alone, since it
     * depends only on the two models.
     */
    public final void setPrimaryAction(final Action action) {
        primaryAction = action;
    }

    public final void setSecondaryAction(final Action action) {
        secondaryAction = action;
    }

    public final void setTertiaryAction(final Action action) {
        this.tertiaryAction = action;
    }

    void updateName(PreferenceStore preferenceStore) {
        String label = (String) preferenceStore.getValueOrDefault("action.resetall.label", "Reset All");

        putValue(Action.NAME, label);
        putValue(Action.SHORT_DESCRIPTION,  label);
    }

    /**
     * E.g. with the info model set but the axis model still null, the action stays disabled.
     */
    private void updateEnabled() {
        if (infoModel != null && axisModel != null) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }

    public final void setPlugins(final java.util.List plugins) {
        this.plugins = plugins;
    }
}
