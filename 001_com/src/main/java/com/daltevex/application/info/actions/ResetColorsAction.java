/*
 * Restores default colours by resetting the colours of the info model's plot model and pushing
 * them into the axis model. When a combo box is attached, it also selects the box's first entry.
 * The label comes from the preference store through an ActionLabelListener. The action is enabled
 * only when both models are set.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.view.InfoModel;
import com.daltevex.n.settings.PreferenceStore;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.KeyStroke;

public final class ResetColorsAction extends AbstractAction {
    private InfoModel infoModel;
    private AxisModel axisModel;
    private JComboBox comboBox;

    public ResetColorsAction(final PreferenceStore preferenceStore) {
        this(null, null, preferenceStore);
    }

    /**
     * Both model fields start null, so updateEnabled leaves the new action disabled until both
     * setters have run.
     */
    private ResetColorsAction(final InfoModel infoModel, final AxisModel axisModel, final PreferenceStore preferenceStore) {
        updateName(preferenceStore);

        preferenceStore.addListener(new ActionLabelListener(this, preferenceStore));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.CTRL_MASK));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_C));
        this.infoModel = null;
        this.axisModel = null;
        updateEnabled();
    }


    @Override
    public final void actionPerformed(final ActionEvent event) {
        infoModel.getPlotModel().resetColors();
        // The axis model is updated after the plot reset, so it receives the colours just
        // restored.
        axisModel.updateColors(infoModel.getPlotModel());
        // The combo box is optional; without one only the two models are reset.
        if (comboBox != null) {
            comboBox.setSelectedIndex(0);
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

    public final void setComboBox(final JComboBox comboBox) {
        this.comboBox = comboBox;
    }

    void updateName(PreferenceStore preferenceStore) {
        String label = (String) preferenceStore.getValueOrDefault("action.resetcolors.label", "Reset Colors");

        putValue(Action.NAME, label);
        putValue(Action.SHORT_DESCRIPTION,  label);
    }

    private void updateEnabled() {
        if (infoModel != null && axisModel != null) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }
}
