/*
 * On a locale property change, builds a new help broker from the help set file through
 * OpenDatasetAction, installs it as HelpAction's shared broker and switches it to the resources'
 * locale. If no broker can be built, the previous one stays in place.
 */
package com.daltevex.application.info.actions;

import java.io.File;

import javax.help.HelpBroker;
import javax.help.Map.ID;

import com.daltevex.util.locale.PropertyEvent;
import com.daltevex.util.locale.PropertyObserver;

final class HelpLocaleListener implements PropertyObserver {
    final OpenDatasetAction owner;
    private final File file;
    HelpLocaleListener(final OpenDatasetAction x0x, final File file) {
        super();
        this.owner = x0x;
        this.file = file;
    }
    public void propertyChanged(final PropertyEvent e) {
        final HelpBroker hb = this.owner.createHelpBroker(this.file);
        if (hb != null) {
            // The new broker's current topic is saved before the locale switch and set again after
            // it.
            final ID id = hb.getCurrentID();
            HelpAction.setBroker(hb);
            hb.setLocale(this.owner.resources.getLocale());
            if (id != null) {
                hb.setCurrentID(id.id);
            }
        }
    }
}
