/*
 * On each resource change, rewrites the group background colors into preferences by rerunning
 * ParallelPanel.applyColors with the config and preferences captured at construction.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.resources.ResourceListener;
import com.daltevex.n.settings.PreferenceStore;

final class ColorRefresher implements ResourceListener {

    private ParallelViewConfig config;
    private PreferenceStore preferences;
    private ParallelPanel panel;

    ColorRefresher(ParallelPanel panel, ParallelViewConfig config, PreferenceStore preferences) {
        this.panel = panel;
        this.config = config;
        this.preferences = preferences;
    }

    @Override
    public final void onChange() {
        ParallelPanel.applyColors(config, preferences);
    }
}
