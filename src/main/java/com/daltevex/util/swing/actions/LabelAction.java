/*
 * Action that only carries a label read from a preference store under a given key, falling back to
 * Unknown; running it does nothing.
 */
package com.daltevex.util.swing.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.daltevex.n.settings.PreferenceStore;

public final class LabelAction extends AbstractAction {
	private String key;
	
    public LabelAction(final String key,
    				final PreferenceStore config) {
    	this.key = key;
        // The store must not be null, since it is dereferenced here before the label is first
        // read.
        config.addListener(new LabelListener(this, config));
        updateName(config);
    }

    public final void actionPerformed(final ActionEvent actionevent) {

    }

    void updateName(final PreferenceStore config) {
        String s = "Unknown";
        if (config.containsKey(key)) {
            s = (String)config.getValue(key);
        }
        putValue(NAME, s);
    }
}
