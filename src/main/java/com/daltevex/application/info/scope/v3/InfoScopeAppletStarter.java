/*
 * Performs the applet's whole start-up in one run call. It resolves the data file's URL, builds
 * the resources and actions, applies the look-and-feel, shows a splash screen, checks the license,
 * and finally opens the file and fades the splash out. The resource manager, preference store,
 * hints model and action set created here are handed to both ContentHost and OpenAction, so the
 * opened document works with the same state as the toolbar. Every step after URL resolution runs
 * only when a URL could be built; otherwise the applet is merely resized.
 */
package com.daltevex.application.info.scope.v3;

import com.app.ui.util.AppUtils;
import com.daltevex.application.Application;
import com.daltevex.application.info.actions.InfoActionSet;
import com.daltevex.application.info.actions.OpenAction;
import com.daltevex.licensing.ApplicationAttachment;
import com.daltevex.licensing.LicenseStatus;
import com.daltevex.resources.ResourceManager;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.util.file.filter.JarFileFilter;
import com.daltevex.util.license.LicenseAction;
import com.daltevex.util.rendering.HintsModel;
import com.daltevex.util.swing.about.SplashPanel;
import com.daltevex.util.swing.actions.ExitAction;
import com.daltevex.util.swing.actions.LanguageAction;
import com.daltevex.util.swing.fade.FadeTimer;
import com.daltevex.util.swing.laf.LookAndFeelApplier;

import java.awt.Color;
import java.awt.Font;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessControlException;
import java.util.Locale;

import javax.swing.JLayeredPane;
import javax.swing.OverlayLayout;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;

/**
 * Starts the applet
 */
final class InfoScopeAppletStarter implements Runnable {

    /**
     * The applet
     */
    private InfoScopeApplet applet;

    /**
     * Constructor
     *
     * @param applet the applet
     */
    InfoScopeAppletStarter(InfoScopeApplet applet) {
        this.applet = applet;
    }


    /**
     * Runs the applet start
     */
    @Override
    public final void run() {
        applet.setSize(InfoScopeResource.mainFrameWidth.intValue(), InfoScopeResource.mainFrameHeight.intValue());

        // getParameter yields null for a parameter the page does not set, so each of these three
        // values may be null.
        String s = applet.getParameter("fileURL");
        final String username = applet.getParameter("username");
        final String key = applet.getParameter("key");

        URL url = null;
        try {
            // The text is first tried as an absolute address. If that is malformed, or creating it
            // is refused with an AccessControlException, it is resolved against the page's
            // document base, so a bare name such as data.mis ends up in the same directory as the
            // page.
            if (s != null) {
                try {
                    url = new URL(s);
                } catch (MalformedURLException e) {
                    url = new URL(applet.getDocumentBase(), s);
                } catch (AccessControlException e) {
                    url = new URL(applet.getDocumentBase(), s);
                }
            } else {
                // Without a fileURL parameter, a fixed data file beside the page is loaded.
                url = new URL(applet.getDocumentBase(), "Prices and Earnings around the Globe 2009.mis");
            }
        } catch (MalformedURLException e) {
            // If even the relative form cannot be built, url stays null and the entire start-up
            // below is skipped.
            e.printStackTrace();
        }

        final URL fileUrl = url;
        if (url != null) {
            // Only the country comes from the system locale; the starting language is always
            // English, and the other languages are reached through the language actions created
            // further down.
            final Locale locale = new Locale("en", Locale.getDefault().getCountry());
            final ResourceManager resourceManager = new ResourceManager(InfoScopeApplet.getApplication().getPreferences(), InfoScopeResource.class, locale, InfoScopeResource.getPersistentKeys());

            final ExitAction exitAction = new ExitAction(resourceManager, resourceManager.getStore());
            exitAction.setExitMode(2);

            // Synthetica look-and-feel
            new InfoScopeResource();
            final String synthKey = "<synthetica-license-key>";
            UIManager.put("Synthetica.license.info", new String[]{
                    "Licensee=Sample Company",
                    "LicenseRegistrationNumber=<registration-number>",
                    "Product=Synthetica",
                    "LicenseType=Small Business License",
                    "ExpireDate=--.--.----",
                    "MaxVersion=2.999.999"
            });
            UIManager.put("Synthetica.license.key", synthKey);

            UIManager.put("SyntheticaAddons.license.info", new String[]{
                    "Licensee=Sample Company",
                    "LicenseRegistrationNumber=<registration-number>",
                    "Product=SyntheticaAddons",
                    "LicenseType=Small Business License",
                    "ExpireDate=--.--.----",
                    "MaxVersion=1.999.999"
            });

            final String synthAddonKey = "<synthetica-addons-license-key>";
            UIManager.put("SyntheticaAddons.license.key", synthAddonKey);
            // The named theme is applied to the applet's root component, with decorations enabled
            // first. Firing the applier with a synthetic ActionEvent applies it at once.
            final LookAndFeelApplier lookAndFeelApplier = new LookAndFeelApplier(
                    "daltevex-dark", applet.rootComponent
            );
            lookAndFeelApplier.enableDecorations(true);
            lookAndFeelApplier.actionPerformed(new ActionEvent(lookAndFeelApplier, 0, null));

            // Splash screen
            final SplashPanel splashPanel = new SplashPanel(resourceManager, "splash.jpg", InfoScopeApplet.application, true);
            // The splash goes on the popup layer at index 0, above the content pane that later
            // receives the document, and is faded by the FadeTimer started at the very end.
            final JLayeredPane layeredPane = applet.getLayeredPane();
            layeredPane.add(splashPanel, JLayeredPane.POPUP_LAYER, 0);
            AppUtils.centerComponent(applet.getLayeredPane(), splashPanel);


            final PreferenceStore preferenceStore = resourceManager.getStore();

            final HintsModel hintsModel = new HintsModel();
            // Text antialiasing is on from the start; this one hints model is shared with the
            // action set and with the ContentHost.
            hintsModel.setHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            final LicenseAction licenseAction = new LicenseAction(InfoScopeApplet.application);

            licenseAction.register(username, key);

            // The watermark is added only when the page is not loaded through a file URL and its
            // host name does not end with the username parameter.
            if (!applet.getDocumentBase().getProtocol().equals("file") && !applet.getDocumentBase().getHost().endsWith(username)) {
                final JXLabel label = new JXLabel("<html><center>Unregistered<br>version</center><html>");
                label.setForeground(Color.pink);
                label.setOpaque(false);

                final JXPanel panel = new JXPanel();
                panel.setOpaque(false);
                // An alpha of 0.3 keeps the 96-point bold label faint while it stays above the
                // content on the popup layer.
                panel.setAlpha(0.3f);
                panel.setLayout(new OverlayLayout(panel));

                panel.add(label);

                label.setFont(label.getFont().deriveFont(Font.BOLD, 96.0f));

                layeredPane.add(panel, JLayeredPane.POPUP_LAYER, 0);
                AppUtils.centerComponent(layeredPane, panel);
            }

            final LanguageAction frenchAction = new LanguageAction("Fran\u00e7ais", "fr", resourceManager, preferenceStore);
            final LanguageAction germanAction = new LanguageAction("Deutsch", "de", resourceManager, preferenceStore);
            final LanguageAction italianAction = new LanguageAction("Italiano", "it", resourceManager, preferenceStore);
            final LanguageAction englishAction = new LanguageAction("English", "en", resourceManager, preferenceStore);
            // Each action pairs a display name with an ISO code and shares the resource manager
            // and preference store, and this array fixes the order in which the four languages
            // reach the action set.
            final LanguageAction[] languageActions = new LanguageAction[]{frenchAction, germanAction, italianAction, englishAction};

            final InfoActionSet toolbar = new InfoActionSet(InfoScopeApplet.getApplication(), resourceManager, languageActions, licenseAction, exitAction, null, applet.rootComponent, hintsModel, preferenceStore, false, false);

            licenseAction.setResources(resourceManager);

            // License enforcement applies only when the page is not served from a file URL.
            if (!applet.getDocumentBase().getProtocol().equals("file")) {

                final Application application = InfoScopeApplet.application;
                final LicenseAction _licenseAction = licenseAction;
                _licenseAction.setFrame(null);


                // With no attachment, the registration action runs. With an attachment whose
                // status is anything but Valid, it also runs, preceded by the expired message only
                // when the status is Expired.
                final ApplicationAttachment applicationAttachment = application.getAttachment();
                if (applicationAttachment == null) {
                    // Run the registration action
                    _licenseAction.actionPerformed(new ActionEvent(_licenseAction, 0, null));
                } else if (applicationAttachment.getStatus() != LicenseStatus.Valid) {
                    final LicenseStatus licenseStatus = applicationAttachment.getStatus();
                    if (licenseStatus == LicenseStatus.Expired) {
                        _licenseAction.showExpiredMessage(null);
                    }

                    // Run the registration action
                    _licenseAction.actionPerformed(new ActionEvent(_licenseAction, 0, null));
                }

                // The attachment is read again after registration. If it is still missing or not
                // Valid, System.exit(-1) ends the process before any document is opened.
                final ApplicationAttachment applicationAttachment2 = application.getAttachment();
                if (applicationAttachment2 == null || applicationAttachment2.getStatus() != LicenseStatus.Valid) {
                    System.err.println("License check failed! Exiting...");
                    System.exit(-1);
                }
            }

            // Open the file document
            final ContentHost contentHost = new ContentHost(InfoScopeApplet.getApplication(), null, applet.getAppletContext(), applet.getContentPane(), resourceManager, preferenceStore, hintsModel, toolbar, false);
            // The ContentHost has no frame, so its showPage sets no title and registers no key
            // bindings. This OpenAction, built around that host, becomes the action set's open
            // action.
            final OpenAction openAction = new OpenAction(contentHost, null, applet.getContentPane(), InfoScopeApplet.getApplication(), toolbar, false, resourceManager);
            toolbar.setOpenAction(openAction);


            applet.validate();

            // open fileUrl
            final JarFileFilter provider = new JarFileFilter();
            // The URL's path, including any query, is passed as the file name, and the document is
            // loaded through a JarFileFilter.
            openAction.openUrl(fileUrl, fileUrl.getFile(), provider);

            // The splash fade starts only after openUrl has returned.
            FadeTimer timer = new FadeTimer(1000, 1000L, splashPanel);
            timer.start();
        }
    }

}
