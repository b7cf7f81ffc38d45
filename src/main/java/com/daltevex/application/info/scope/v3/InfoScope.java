/*
 * Starts a desktop data viewer. main turns command-line options into local settings and a locale,
 * sets two system properties and constructs an InfoScope, whose constructor does all of the setup.
 * The constructor builds locale resources from InfoScopeResource, installs the look and feel, then
 * creates the main frame, language items, actions, help, context, open action and menu bar in that
 * order, since each later object receives earlier ones. It then picks a dataset file and runs the
 * open action once. The help broker from loadHelp is shared through HelpAction and handed to the
 * open action.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.application.ApplicationInfo;
import com.daltevex.application.info.actions.ActionProvider;
import com.daltevex.application.info.actions.ActionRegistry;
import com.daltevex.application.info.actions.HelpAction;
import com.daltevex.application.info.actions.OpenDatasetAction;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.jide.JideHelper;
import com.daltevex.util.cli.CommandLineOption;
import com.daltevex.util.cli.CommandLineParser;
import com.daltevex.util.cli.OptionSpec;
import com.daltevex.util.cli.UsagePrinter;
import com.daltevex.util.config.ApplicationProperties;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.logging.ConsoleLoggingOutput;
import com.daltevex.util.resources.LocaleResources;
import com.daltevex.util.resource.LocaleResourcesFactory;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.startup.StartupCheck;
import com.daltevex.util.swing.ApplicationFrame;
import com.daltevex.util.swing.locale.LanguageItem;
import com.daltevex.util.swing.locale.SwingLocaleResources;
import com.daltevex.util.swing.plaf.theme.LookAndFeelInstaller;
import com.daltevex.util.swing.fade.FadeTimer;

import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.util.Locale;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JRootPane;
import javax.swing.Timer;

public class InfoScope {

    /**
     * This object is shared by every instance; getAppInfo returns it, and main reads its name,
     * vendor and version for system properties.
     */
    public static final ApplicationInfo appInfo = new ApplicationInfo("InfoScope", "Examplesoft", "3.2.5", InfoScope.class.getName(), "2002-2009");
    
    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public InfoScope(String datasetFilename, Locale locale, boolean expertMode, boolean showSplashScreen,
                     ApplicationProperties applicationProperties, String lookAndFeelName, int focusMarkThreshold, boolean useLargeFrame,
                     boolean logOut, boolean logErr) {

        // getPersistentKeys names the settings kept between sessions in the property store fetched
        // a few lines below.
        final LocaleResources localeResources = LocaleResourcesFactory.create(getAppInfo().getName(), InfoScopeResource.class, locale, InfoScopeResource.getPersistentKeys());
        final SwingLocaleResources _localeResources =
                new SwingLocaleResources(localeResources, localeResources.getLocale());
        _localeResources.setFocusMarkThreshold(focusMarkThreshold);
        PropertyStore persistentSessionProperties = localeResources.getPropertyStore();

        // The JideHelper calls catch NoClassDefFoundError and discard it, so startup goes on when
        // the classes it needs are not on the class path.
        try {
            JideHelper.enable();
        } catch (NoClassDefFoundError e) {
        }

        // main passes null here, and in that case no property store is attached.
        if (applicationProperties != null) {
            applicationProperties.setPropertyStore(persistentSessionProperties);
        }

        // The look and feel is installed before the frame and menus are created, so those Swing
        // components are built under it.
        LookAndFeelInstaller laf = new LookAndFeelInstaller(lookAndFeelName, localeResources);
        laf.install();

        try {
            JideHelper.setupLookAndFeel();
        } catch (NoClassDefFoundError e) {
        }

        // A console logging window is set up only when at least one stream is still on. With the
        // defaults from main, logErr true and logOut false, it shows the error stream only.
        if (logOut || logErr)
        Logging.getInstance().setOutput(
                new ConsoleLoggingOutput(appInfo.getName() + " logging window", logOut, logErr));

        // The frame receives the inverse of showSplashScreen; main passes false, so the frame gets
        // true.
        ApplicationFrame mainFrame =
                new ApplicationFrame(getAppInfo(),
                        localeResources, new InfoScopeResource(), _localeResources,
                        !showSplashScreen, useLargeFrame);
        RenderingHintsModel settings = mainFrame.getSettings();

        LanguageItem frItem = new LanguageItem("Français", "fr", localeResources, persistentSessionProperties);
        LanguageItem deItem = new LanguageItem("Deutsch", "de", localeResources, persistentSessionProperties);
        LanguageItem itItem = new LanguageItem("Italiano", "it", localeResources, persistentSessionProperties);
        LanguageItem lanItem = new LanguageItem("English", "en", localeResources, persistentSessionProperties);
        LanguageItem[] languageItems = new LanguageItem[]{frItem, deItem, itItem, lanItem};

        // Items are matched by language code alone. For example, locale de_CH has language "de"
        // and selects deItem, while "es" matches nothing and leaves English selected.
        String language = localeResources.getLocale().getLanguage();
        LanguageItem activeLanguageItem = lanItem;
        for (LanguageItem languageItem : languageItems) {
            if (language.equals(languageItem.getLanguageCode())) {
                activeLanguageItem = languageItem;
                break;
            }
        }
        activeLanguageItem.setSelected(true);

        // The registry is created before the open action and later receives it through
        // setOpenDatasetAction, so the open action and the registry each hold the other.
        ActionProvider actions = new ActionRegistry(getAppInfo(), localeResources, languageItems, applicationProperties, _localeResources, mainFrame, mainFrame, settings, persistentSessionProperties, true);
        StartupCheck.run(getAppInfo(), applicationProperties, mainFrame);

        // hb may be null when help could not load, and it is passed on to the open action as is.
        HelpBroker hb = loadHelp(localeResources, mainFrame.getRootPane());

        InfoScopeContext infoScopeContext = new InfoScopeContext(getAppInfo(), mainFrame, mainFrame.getContentPane(), localeResources, persistentSessionProperties, settings, actions, expertMode);

        OpenDatasetAction openAction = new OpenDatasetAction(infoScopeContext, mainFrame, mainFrame.getContentPane(), getAppInfo(), actions, expertMode, settings, localeResources);
        openAction.setHelpBroker(hb);

        actions.setOpenDatasetAction(openAction);

        InfoScopeMenuBar menuBar = new InfoScopeMenuBar(infoScopeContext, mainFrame, actions, expertMode, persistentSessionProperties, localeResources, settings, null);
        // The menu bar becomes the context's view only after the open action has been registered
        // with actions.
        infoScopeContext.setView(menuBar);
        mainFrame.setJMenuBar(menuBar);
        mainFrame.validate();

        File file = null;
        // A file named on the command line wins. Otherwise the working directory is searched.
        if (datasetFilename != null) {
            file = new File(datasetFilename);
        }
        if (file == null) {
            // open only file if that one file is in the current directory
            File[] files = new File(System.getProperty("user.dir")).listFiles(new FileOnlyFilter(this));
            // A file is chosen only when exactly one entry passes FileOnlyFilter; zero entries, or
            // two or more, leave file null.
            if (files.length == 1) {
                file = files[0];
            }
        }

        menuBar.requestFocus();

        // setSelectedFile runs only when a file was found, but the open action below runs either
        // way.
        if (file != null) {
            openAction.setSelectedFile(file);
        }

        openAction.actionPerformed(new ActionEvent(this, 0, null));

        // Files dropped anywhere on the root pane go to the same open action through
        // FileDropHandler.
        mainFrame.getRootPane().setTransferHandler(new FileDropHandler(openAction));
        // The fade timer is created and started only when the frame has a reminder.
        if (mainFrame.getReminder() != null) {
            Timer timer = new FadeTimer(1000, 1000L, mainFrame.getReminder());
            timer.start();
        }
    }

    /**
     * Loads the help set and makes its broker the one of the help actions. Help is optional. Any
     * failure to load the help set leaves hs and hb null, and the open action then receives a null
     * broker.
     */
    static HelpBroker loadHelp(LocaleResources localeResources, JRootPane rootPane) {
        // cl stays null, so HelpSet receives no class loader. The URL comes from localeResources
        // using the name "help/infoscope" and the suffix ".hs".
        HelpSet hs = null;
        HelpBroker hb = null;
        try {
            ClassLoader cl = null;
            URL hsURL = localeResources.getResource("help/infoscope", ".hs");
            hs = new HelpSet(cl, hsURL);
        } catch (Exception ee) {
            // no help available
        }
        if (hs != null) {
            hb = hs.createHelpBroker();
            hb.setLocale(localeResources.getLocale());

            // This binds the help key on the root pane to the help set's home ID.
            hb.enableHelpKey(rootPane, hs.getHomeID().id, hs);

            HelpAction.setBroker(hb);
        }
        return hb;
    }

    public static void main(String[] arg) {
        final CommandLineParser opts = new CommandLineParser(arg, commandLineOptions);
        // A parse error prints a message and returns before any window is built.
        if (opts.getError() != null)
        {
            System.err.println("Error: " + opts.getError());
            return;
        }

        Vector optList = opts.getOptions();
        int cnt = optList.size();
        String datasetFilename = null;
        String language = null;
        // The defaults are: no dataset, English, error-stream logging only, no expert mode and the
        // "daltevex-dark" look and feel.
        boolean logOut = false;
        boolean logErr = true;
        boolean expertMode = false;
        boolean directDraw = true;
        boolean useLargeFrame = false;
        String lookAndFeelName = "daltevex-dark";

        for (int i = 0; i < cnt; i++) {
            CommandLineOption opt = (CommandLineOption) optList.get(i);
            switch (opt.getId()) {

                case 0: {
                datasetFilename = opt.getValue();
                break;
            }

                case 20: {
                useLargeFrame = true;
                break;
            }

                case 100: {
                directDraw = true;
                break;
            }

                case 101: {
                expertMode = true;
                break;
            }

                case 102: {
                lookAndFeelName = opt.getValue();
                break;
            }

                case 103: {
                // With the value "err", logErr becomes false and, since logOut is already false,
                // no logging window is made. The value "out" clears logOut, which is false by
                // default, and other values change nothing. With no value, both are cleared.
                if (opt.getArgumentCount() > 0) {
                    String value = opt.getValue();
                    if ("err".equals(value)) {
                        logErr = false;
                    }
                    if ("out".equals(value)) {
                        logOut = false;
                    }
                } else {
                    logOut = false;
                    logErr = false;
                }
                break;
            }

                case 104: {
                // The usage text is printed and the loop keeps going, so startup still continues
                // afterwards.
                UsagePrinter.print(appInfo, commandLineOptions);
                break;
            }

                case 108: {
                language = opt.getValue();
                break;
            }
            }
        }

        if (!directDraw) {
            System.setProperty("sun.java2d.noddraw", "true");
        }

        Locale initialLocale;
        // For example, "fr" with a default locale of en_US gives fr_US and makes it the JVM
        // default. Without the option, en_US is passed but the default locale is not changed.
        if (language != null) {
            initialLocale = new Locale(language, Locale.getDefault().getCountry());
            Locale.setDefault(initialLocale);
        } else {
            initialLocale = new Locale("en", Locale.getDefault().getCountry());
        }

        System.setProperty("com.apple.mrj.application.apple.menu.about.name", appInfo.getName());
        // http.agent sets the user-agent string the platform's HTTP connections send, built here
        // as vendor, name and "v." version.
        System.setProperty("http.agent", appInfo.getVendor() + " " + appInfo.getName() + " v. " + appInfo.getVersion());
        // The arguments are: no splash screen, null application properties and a focus mark
        // threshold of 3.
        new InfoScope(datasetFilename, initialLocale, expertMode, false, null, lookAndFeelName, 3, useLargeFrame, logOut, logErr);
    }

    /**
     * The same array is given to the parser and to UsagePrinter, so an option added here is both
     * parsed and printed.
     */
    protected static final OptionSpec[] commandLineOptions = {new OptionSpec("language", 2, 'l', "language"), new OptionSpec("expert", 8, 'e', "expert mode"), new OptionSpec("directdraw", 8, 'd', "enable DirectDraw"), new OptionSpec("disable-logging", 8, 'g', "disable logging window"), new OptionSpec("help", 8, 'h', "help"), new OptionSpec("disable-splash", 8, 's', "display splash screen"), new OptionSpec("defaultFrameSize", 8, '\u0014', "default frame size"),
        new OptionSpec("lf", 2, 'f', "look and feel")};
}
