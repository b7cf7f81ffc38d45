/*
 * Opens the ResultPanel's result file by constructing the imported scope application class with
 * fixed startup options.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.scope.v3.InfoScopeProfessional;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

class LaunchScopeListener implements ActionListener {
    final ResultPanel owner;

    LaunchScopeListener(ResultPanel resultPanel) {
        owner = resultPanel;
    }

    /**
     * resultFile must be set before the action fires, or getAbsolutePath throws
     * NullPointerException. The default locale is read at click time, and the constructed object
     * is not stored.
     */
    public void actionPerformed(ActionEvent evt) {
        final String filePath = owner.resultFile.getAbsolutePath();
        final boolean standalone = false;
        final String theme = "daltevex-dark";
        final Locale locale = Locale.getDefault();
        final boolean showSplashScreen = true;
        final boolean showTutorialWhenStarting = false;
        final boolean showWhatsNewWhenStarting = false;
        final boolean debug = false;

        new InfoScopeProfessional(filePath, locale, standalone, showSplashScreen, theme, 2, showTutorialWhenStarting, showWhatsNewWhenStarting, debug);
    }
}
