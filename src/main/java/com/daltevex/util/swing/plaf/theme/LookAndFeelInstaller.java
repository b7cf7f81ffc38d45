package com.daltevex.util.swing.plaf.theme;

import com.daltevex.util.error.ErrorHandler;
import com.daltevex.util.resources.LocaleResources;
import com.daltevex.util.swing.laf.LookAndFeelItem;

import java.awt.event.ActionEvent;

import javax.swing.UnsupportedLookAndFeelException;

/**
 * Installs the look and feel of the given name before any window of the application exists, so no
 * component needs refreshing. An unknown or unavailable name goes to the error handler and the
 * current look and feel stays.
 */
public class LookAndFeelInstaller {
    private final String name;
    private final LocaleResources resources;

    public LookAndFeelInstaller(String name, LocaleResources resources) {
        this.name = name;
        this.resources = resources;
    }

    public void install() {
        LookAndFeelItem item = name == null ? null : LookAndFeelItem.lookup(name, false);
        if (item != null) {
            item.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, name));
        } else {
            ErrorHandler.getInstance().handle(new UnsupportedLookAndFeelException(String.valueOf(name)));
        }
    }
}
