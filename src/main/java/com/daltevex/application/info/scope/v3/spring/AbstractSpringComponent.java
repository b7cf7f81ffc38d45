/*
 * Picks the UI delegate for spring components. A delegate registered in UIManager under SpringUI
 * comes first; otherwise a Synth delegate is used under a Synth look and feel, and the basic one
 * in all other cases.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.app.ui.util.AppUtils;
import com.daltevex.application.info.scope.v3.spring.plaf.BasicSpringUI;
import com.daltevex.application.info.scope.v3.spring.plaf.SpringUI;
import com.daltevex.application.info.scope.v3.spring.plaf.SynthSpringUI;

import javax.swing.UIManager;

public abstract class AbstractSpringComponent extends SpringComponent {

    /**
     * Resets the UI property to a value from the current Look and Feel.
     *
     * @see javax.swing.JComponent#updateUI
     */
    @Override
    public void updateUI() {
        if (UIManager.get(getUIClassID()) != null) {
            super.setUI((SpringUI)UIManager.getUI(this));
        }
        else if (AppUtils.isSynthLookAndFeel()) {
            super.setUI(new SynthSpringUI());
        }
        else {
            super.setUI(new BasicSpringUI());
        }
    }

    @Override
    public String getUIClassID() {
        // This key must match the UIManager entry that updateUI checks first.
        return "SpringUI";
    }

}
