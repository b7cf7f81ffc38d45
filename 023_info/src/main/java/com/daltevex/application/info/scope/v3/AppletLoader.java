package com.daltevex.application.info.scope.v3;

import com.daltevex.application.info.controller.Controller;
import com.daltevex.application.info.controller.DefaultController;
import com.daltevex.application.info.controller.MainController;
import com.daltevex.resources.ResourceBundleResourcesModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.file.filter.MisFileFilter;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.license.LicenseChecker;
import com.daltevex.util.swing.action.ExitAction;
import com.daltevex.util.swing.action.LanguageAction;
import com.daltevex.util.swing.animation.FadeAwayTimer;
import com.daltevex.util.swing.plaf.action.NamedLookAndFeelAction;
import com.daltevex.util.swing.window.SplashPanel;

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

class AppletLoader implements Runnable {

    final InfoScopeApplet applet;

    AppletLoader(InfoScopeApplet applet) {
        this.applet = applet;
    }

    public void run() {
        applet.setSize(InfoScopeResource.mainFrameWidth.intValue(), InfoScopeResource.mainFrameHeight.intValue());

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
                url = new URL(applet.getDocumentBase(), "Prices and Earnings around the Globe 2009.mis");
            }
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }

        final URL loadUrl = url;

        if(null != url) {

            Locale locale = new Locale("en", Locale.getDefault().getCountry());
            ResourcesModel application = new ResourceBundleResourcesModel(InfoScopeApplet.class, InfoScopeResource.class, locale, InfoScopeResource.getPersistentKeys());

            com.daltevex.util.swing.action.ExitAction exitAction = new com.daltevex.util.swing.action.ExitAction(application, application.getPropertiesModel());
            exitAction.setCloseOperation(JFrame.DISPOSE_ON_CLOSE);

            new InfoScopeResource();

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

            final SplashPanel splashPanel = new SplashPanel(application, "splash.jpg", InfoScopeApplet.appInfo, true);
            applet.getLayeredPane().add(splashPanel, JLayeredPane.POPUP_LAYER, 0);
            com.app.ui.util.AppUtils.centerComponent(applet.getLayeredPane(), splashPanel);

            PropertiesModel resourceModel = application.getPropertiesModel();
            RenderingHintsModel renderingHints = new com.daltevex.util.java2d.SimpleRenderingHintsModel();
            renderingHints.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            com.daltevex.util.license.License license = new com.daltevex.util.license.License(InfoScopeApplet.appInfo);
            license.setCredentials(username, key);

            if(!applet.getDocumentBase().getProtocol().equals("file")
                    && !applet.getDocumentBase().getHost().endsWith(username)){
                JXLabel unregisteredLabel = new JXLabel("<html><center>Unregistered<br>version</center><html>");
                unregisteredLabel.setForeground(Color.pink);
                unregisteredLabel.setOpaque(false);
                JXPanel unregisteredPanel = new JXPanel();
                unregisteredPanel.setOpaque(false);
                unregisteredPanel.setAlpha(0.3f);
                unregisteredPanel.setLayout(new OverlayLayout(unregisteredPanel));
                unregisteredPanel.add(unregisteredLabel);

                unregisteredLabel.setFont(unregisteredLabel.getFont().deriveFont(Font.BOLD, 96));

                applet.getLayeredPane().add(unregisteredPanel, JLayeredPane.POPUP_LAYER, 0);
                com.app.ui.util.AppUtils.centerComponent(applet.getLayeredPane(), unregisteredPanel);
            }

            final LanguageAction frenchAction = new LanguageAction("Français", "fr", application, resourceModel);
            final LanguageAction germanAction = new LanguageAction("Deutsch", "de", application, resourceModel);
            final LanguageAction italianAction = new LanguageAction("Italiano", "it", application, resourceModel);
            final LanguageAction englishAction = new LanguageAction("English", "en", application, resourceModel);

            final LanguageAction[] languageActions = new LanguageAction[] {frenchAction, germanAction, italianAction, englishAction};

            final Controller controller = new DefaultController(InfoScopeApplet.getAppInfo(), application,
                    languageActions, license, exitAction, null, applet.asApplet(), renderingHints, resourceModel, false, false);

            license.setApplication(application);

            if(!applet.getDocumentBase().getProtocol().equals("file")) {
                LicenseChecker.check(InfoScopeApplet.appInfo, license, null);
            }

            final com.daltevex.application.info.scope.v3.ContentController contentController =
                    new com.daltevex.application.info.scope.v3.ContentController(InfoScopeApplet.getAppInfo(), null, applet.getAppletContext(), applet.getContentPane(), application, resourceModel, renderingHints, controller, false);
            final MainController mainController =
                    new MainController(contentController, null, applet.getContentPane(), InfoScopeApplet.getAppInfo(), controller, false, renderingHints, application);
            controller.setMainController(mainController);

            applet.validate();

            mainController.open(loadUrl, loadUrl.getFile(), new MisFileFilter());

            Timer timer = new FadeAwayTimer(1000, 1000,
                    splashPanel);
            timer.start();
        }
    }
}
