/*
 * Rebuilds the help broker for the stored file through the open action on each resource change,
 * installs it as the shared help broker and applies the manager's current locale. The topic ID
 * captured before the locale change is set back afterwards.
 */
package com.daltevex.application.info.actions;

import java.io.File;

import javax.help.HelpBroker;
import javax.help.Map;

import com.daltevex.resources.ResourceListener;
import com.daltevex.util.help.HelpAction;

final class HelpLocaleListener implements ResourceListener {
    private File file;
    private OpenAction openAction;

    HelpLocaleListener(final OpenAction openAction, final File file) {
        this.openAction = openAction;
        this.file = file;
    }

    @Override
    public final void onChange() {
        final HelpBroker broker = openAction.createHelpBroker(file);
        if (broker != null) {
            final Map.ID id = broker.getCurrentID();
            HelpAction.setBroker(broker);
            broker.setLocale(openAction.resourceManager.getLocale());
            // A null ID means the broker had no current topic, so nothing is restored.
            if (id != null) {
                broker.setCurrentID(id.id);
            }

        }
    }
}
