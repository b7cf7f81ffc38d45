/*
 * Builds the applet's whole interface in one run. It resolves the dataset URL from applet
 * parameters and sets up localized resources, look and feel, a splash panel and, for some remote
 * pages, a translucent watermark. It then wires the action registry, the context and the open
 * action together and opens the dataset. The splash panel added early is only faded out by a timer
 * after the open call returns. If no URL can be built, nothing beyond sizing the applet happens.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.application.info.actions.ActionRegistry;
import com.daltevex.application.info.actions.OpenDatasetAction;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.resource.LocaleResourcesFactory;
import com.daltevex.util.resources.LocaleResources;
import com.daltevex.util.file.filter.MisFileFilter;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.startup.StartupCheck;
import com.daltevex.util.swing.AlphaPanel;
import com.daltevex.util.swing.ApplicationFrame;
import com.daltevex.util.swing.fade.FadeTimer;
import com.daltevex.util.swing.locale.LanguageItem;
import com.daltevex.util.swing.locale.SwingLocaleResources;
import com.daltevex.util.swing.plaf.action.NamedLookAndFeelAction;

import java.awt.Color;
import java.awt.Font;
import java.awt.RenderingHints;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessControlException;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.OverlayLayout;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;

/**
 * A Runnable, so InfoScopeApplet can either call it directly or post it to the event queue; it
 * holds the applet whose panes it fills.
 */
class AppletLoader implements Runnable {

    final InfoScopeApplet applet;

    AppletLoader(InfoScopeApplet applet) {
        this.applet = applet;
    }

    public void run() {
        // The size comes from the resource constants and is set before any component is added.
        applet.setSize(InfoScopeResource.mainFrameWidth.intValue(), InfoScopeResource.mainFrameHeight.intValue());

        // The username and key are later passed to license registration, and the username is also
        // used in the host check for the watermark.
        String fileURL = applet.getParameter("fileURL");
        String username = applet.getParameter("username");
        String key = applet.getParameter("key");

        URL url = null;
        try {
            if (fileURL != null) {
                try {
                    url = new URL(fileURL);
                } catch (MalformedURLException | AccessControlException ex) {
                    // The directory is relative only to documentbase
                    url = new URL(applet.getDocumentBase(), fileURL);
                }
            } else {
                // Without a fileURL parameter, a fixed dataset that sits next to the page is
                // loaded.
                url = new URL(applet.getDocumentBase(), "Prices and Earnings around the Globe 2009.mis");
            }
        } catch (MalformedURLException ex) {
            // A malformed URL leaves url null, and the null check below then skips the rest of
            // run.
            ex.printStackTrace();
        }

        final URL loadUrl = url;

        if(null != url) {

            // The language is set to English while the default country is kept; the language items
            // created below offer the other languages.
            Locale locale = new Locale("en", Locale.getDefault().getCountry());
            LocaleResources application = LocaleResourcesFactory.create(InfoScopeApplet.appInfo.getName(), InfoScopeResource.class, locale, InfoScopeResource.getPersistentKeys());

            SwingLocaleResources exitAction = new SwingLocaleResources(application, application.getProperties());
            exitAction.setFocusMarkThreshold(JFrame.DISPOSE_ON_CLOSE);

            // The new instance is discarded; only its construction is needed here.
            new InfoScopeResource();

            // These license entries are stored in the UIManager defaults ahead of the
            // look-and-feel action below, so they are in place when it performs.
            UIManager.put("Synthetica.license.info", new String[]{
                    "Licensee=Examplesoft",
                    "LicenseRegistrationNumber=<registration-number>",
                    "Product=Synthetica",
                    "LicenseType=Small Business License",
                    "ExpireDate=--.--.----",
                    "MaxVersion=2.999.999",
            });
            UIManager.put("Synthetica.license.key", "<synthetica-license-key>");
            UIManager.put("SyntheticaAddons.license.info", new String[]{
                    "Licensee=Examplesoft",
                    "LicenseRegistrationNumber=<registration-number>",
                    "Product=SyntheticaAddons",
                    "LicenseType=Small Business License",
                    "ExpireDate=--.--.----",
                    "MaxVersion=1.999.999",
            });
            UIManager.put("SyntheticaAddons.license.key", "<synthetica-addons-license-key>");

            NamedLookAndFeelAction lookAndFeelAction = new NamedLookAndFeelAction("daltevex-dark", applet.asApplet());
            lookAndFeelAction.setApplet(true);
            lookAndFeelAction.perform();

            // The splash goes on the popup layer at index 0, so it sits above the content pane
            // until the FadeTimer at the end fades it.
            final AlphaPanel splashPanel = ApplicationFrame.createSplash(InfoScopeApplet.appInfo, application.getResource("splash.jpg"));
            applet.getLayeredPane().add(splashPanel, JLayeredPane.POPUP_LAYER, 0);
            com.app.ui.util.AppUtils.centerComponent(applet.getLayeredPane(), splashPanel);

            PropertyStore resourceModel = application.getProperties();
            RenderingHintsModel renderingHints = new com.daltevex.util.java2d.SimpleRenderingHintsModel();
            // This single hints model, with text antialiasing on, is shared by the registry, the
            // context and the open action built below.
            renderingHints.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            com.daltevex.util.license.License license = new com.daltevex.util.license.License(InfoScopeApplet.appInfo);
            license.register(username, key);

            if(!applet.getDocumentBase().getProtocol().equals("file")
                    && !applet.getDocumentBase().getHost().endsWith(username)){
                JXLabel unregisteredLabel = new JXLabel("<html><center>Unregistered<br>version</center><html>");
                unregisteredLabel.setForeground(Color.pink);
                unregisteredLabel.setOpaque(false);
                JXPanel unregisteredPanel = new JXPanel();
                unregisteredPanel.setOpaque(false);
                // An alpha of 0.3 on the overlay panel makes the 96-point bold pink label
                // translucent over the content.
                unregisteredPanel.setAlpha(0.3f);
                unregisteredPanel.setLayout(new OverlayLayout(unregisteredPanel));
                unregisteredPanel.add(unregisteredLabel);

                unregisteredLabel.setFont(unregisteredLabel.getFont().deriveFont(Font.BOLD, 96));

                applet.getLayeredPane().add(unregisteredPanel, JLayeredPane.POPUP_LAYER, 0);
                com.app.ui.util.AppUtils.centerComponent(applet.getLayeredPane(), unregisteredPanel);
            }

            final LanguageItem frenchAction = new LanguageItem("Français", "fr", application, resourceModel);
            final LanguageItem germanAction = new LanguageItem("Deutsch", "de", application, resourceModel);
            final LanguageItem italianAction = new LanguageItem("Italiano", "it", application, resourceModel);
            final LanguageItem englishAction = new LanguageItem("English", "en", application, resourceModel);

            // The array keeps this order (French, German, Italian, English) when it is handed to
            // the registry.
            final LanguageItem[] languageActions = new LanguageItem[] {frenchAction, germanAction, italianAction, englishAction};

            // The registry is built before the open action because the open action's constructor
            // takes it; the setter below then closes the link the other way.
            final ActionRegistry controller = new ActionRegistry(InfoScopeApplet.getAppInfo(), application,
                    languageActions, license, exitAction, null, applet.asApplet(), renderingHints, resourceModel, false);

            license.setMessages(application);

            // The startup check runs only when the page is not loaded from a file: URL.
            if(!applet.getDocumentBase().getProtocol().equals("file")) {
                StartupCheck.run(InfoScopeApplet.appInfo, license, null);
            }

            final com.daltevex.application.info.scope.v3.InfoScopeContext contentController =
                    new com.daltevex.application.info.scope.v3.InfoScopeContext(InfoScopeApplet.getAppInfo(), null, applet.getAppletContext(), applet.getContentPane(), application, resourceModel, renderingHints, controller, false);
            final OpenDatasetAction mainController =
                    new OpenDatasetAction(contentController, null, applet.getContentPane(), InfoScopeApplet.getAppInfo(), controller, false, renderingHints, application);
            // The registry and the open action refer to each other, so the action is attached here
            // after both exist.
            controller.setOpenDatasetAction(mainController);
            // Help is loaded as the program loads it.
            mainController.setHelpBroker(InfoScope.loadHelp(application, applet.getRootPane()));

            // The content pane is laid out before the dataset is opened into it.
            applet.validate();

            mainController.open(loadUrl, loadUrl.getFile(), new MisFileFilter());

            // The fade starts only after open returns, so the splash covers the content while the
            // dataset loads.
            Timer timer = new FadeTimer(1000, 1000,
                    splashPanel);
            timer.start();
        }
    }
}
