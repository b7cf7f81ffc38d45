/*
 * Desktop application that opens datasets read by InfoFileFormat, each shown in an
 * InfoDataViewPane. The constructor builds everything in order: first the locale resources and
 * their property store, then the language choices, then the action registry and the shared
 * InfoScopeContext that takes it. It then registers the file format and itself as lifecycle, menu,
 * toolbar and help handler. It also sets up the about dialog and preferences before main calls
 * run. Views reach the shared context through getContext.
 */
package com.daltevex.application.info.scope.v4;

import com.jidesoft.app.framework.gui.PreferencesDialogRequest;
import com.jidesoft.app.framework.gui.StandardDialogRequest;
import com.jidesoft.app.framework.gui.filebased.FileBasedApplication;
import com.daltevex.application.ApplicationInfo;
import com.daltevex.application.info.actions.ActionProvider;
import com.daltevex.application.info.actions.ActionRegistry;
import com.daltevex.application.info.scope.v3.InfoScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeResource;
import com.daltevex.application.info.scope.v4.file.InfoFileFormat;
import com.daltevex.application.info.scope.v4.view.InfoDataViewPane;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.jide.JideHelper;
import com.daltevex.util.resources.LocaleResources;
import com.daltevex.util.resource.LocaleResourcesFactory;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.swing.locale.LanguageItem;
import com.daltevex.util.swing.locale.SwingLocaleResources;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InfoScope extends FileBasedApplication {

    private final InfoScopeContext context;
    private final ActionProvider infoModel;

    public InfoScope() {
        super(0);

        // Language
        Locale locale = new Locale("en", Locale.getDefault().getCountry());
        // The locale is always English with the system's country; the stored language code is
        // matched against the items below.
        LocaleResources resource = LocaleResourcesFactory.create(
                getAppInfo().getName(),
                InfoScopeResource.class,
                locale,
                InfoScopeResource.getPersistentKeys());
        SwingLocaleResources swingLocaleResources = new SwingLocaleResources(resource, resource.getPropertyStore());
        PropertyStore propertyStore = resource.getPropertyStore();

        // JIDE
        try {
            // If a class this step needs cannot be loaded, the error is swallowed and startup goes
            // on.
            JideHelper.enable();
        } catch (NoClassDefFoundError e) {
        }

        // Actions
        SimpleRenderingHintsModel settingsStore = new SimpleRenderingHintsModel();

        LanguageItem french = new LanguageItem("Français", "fr", resource, propertyStore);
        LanguageItem german = new LanguageItem("Deutsch", "de", resource, propertyStore);
        LanguageItem italian = new LanguageItem("Italiano", "it", resource, propertyStore);
        LanguageItem english = new LanguageItem("English", "en", resource, propertyStore);
        LanguageItem[] languages = new LanguageItem[]{french, german, italian, english};

        String language = resource.getPropertyStore().getLanguage();
        // English is the fallback: a stored code that matches none of the four items, say es,
        // leaves english selected, and only one item is ever marked selected.
        LanguageItem selected = english;
        for (LanguageItem item : languages) {
            if (language.equals(item.getCode())) {
                selected = item;
                break;
            }
        }
        selected.setSelected(true);

        // The registry receives all four language items; the context is built after it because it
        // takes the registry as its action provider.
        infoModel = new ActionRegistry(getAppInfo(), resource, languages, null, swingLocaleResources, null, null, settingsStore, propertyStore, true);
        context = new InfoScopeContext(getAppInfo(), null, null, resource, propertyStore, settingsStore, infoModel, false);


        // Files the format accepts open in an InfoDataViewPane, which takes the shared context
        // from this application.
        addFileMapping(new InfoFileFormat(resource), InfoDataViewPane.class);

        addLifecycleListener(this);

        addMenuBarCustomizer(this);
        addToolBarCustomizer(this);

        setHelp(this);

        // The about dialog names the application and its version.
        setApplicationName(getAppInfo().getName());
        setVersion(getAppInfo().getVersionString());

        showSplash(Toolkit.getDefaultToolkit().createImage(""));
        installPreferences();
        getApplicationUIManager().setUseJideDockingFramework(true);
        getApplicationUIManager().getWindowsUI().addWindowCustomizer(new ScopeWindowCustomizer(this));
    }

    private void showSplash(Image image) {
        // The listener is registered in every case; the about dialog is changed only when an image
        // is given.
        addLifecycleListener(new SplashLifecycleListener(image, 2000L));


        if (image != null) {
            // edit the about dialog
            JComponent component = new JPanel(new BorderLayout(0, 0));
            JLabel label = new JLabel(new ImageIcon(image));
            component.add(label);
            // The about dialog request must already be queued under the key aboutDialog; its
            // content is replaced by the image alone.
            StandardDialogRequest dialogRequest = (StandardDialogRequest) getApplicationUIManager().getDialogsUI().
                    getQueuedDialogRequest("aboutDialog");
            dialogRequest.setContentComponent(component);
            dialogRequest.setDialogListener(new AboutDialogAdapter(this));
        }

    }

    private void installPreferences() {
        PreferencesDialogRequest.installPreferences(this, new InfoScopePreferences());
    }

    /**
     * The context of the application's language, settings and actions, which its views share.
     */
    public InfoScopeContext getContext() {
        return context;
    }

    public ApplicationInfo getAppInfo() {
        // The name and version come from the static appInfo of the v3 InfoScope class, so both
        // classes share one value.
        return com.daltevex.application.info.scope.v3.InfoScope.appInfo;
    }

    public static void main(String[] args) {
        // run receives the command-line arguments for the framework to handle.
        new InfoScope().run(args);
    }

}
