/*
 * Starts the trend display desktop application. main parses command-line options into a
 * look-and-feel name, an expert flag, a UI scale factor and an optional file argument, then
 * creates and initializes the Swing application and starts it with that file on the UI thread. The
 * constructor is a separate setup path that main does not call. It turns on antialiasing hints and
 * searches the working and installer directories for a settings file, parsing it as XML with
 * external entities disabled. When the stored license does not verify, it falls back to the file's
 * user and key attributes; it then applies a look and feel and routes logging to a details dialog.
 * The state shared with the rest of the program is the static application model and the static
 * expert flag.
 */
package com.daltevex.application.trenddisplay.swing;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.logging.DetailsDialogLoggingOutput;
import com.daltevex.application.trenddisplay.TrendDisplayResource;
import com.daltevex.application.trenddisplay.document.swing.SwingTrendDisplayApplication;
import com.daltevex.jide.JideHelper;
import com.daltevex.license.LicenseModel;
import com.daltevex.resources.ResourceBundleResourcesModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.cli.CLArgsParser;
import com.daltevex.util.cli.CLOption;
import com.daltevex.util.cli.CLOptionDescriptor;
import com.daltevex.util.cli.CLUtil;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.logging.DaltevexLogFactory;
import com.daltevex.util.logging.SwingLogging;
import com.daltevex.util.logging.SwingLoggingOutput;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.plaf.action.NamedLookAndFeelAction;

import java.awt.RenderingHints;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.UIManager;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import nu.xom.Attribute;
import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.ParsingException;

import org.xml.sax.SAXException;

public class TrendDisplay {
    public static final ApplicationModel applicationModel = ApplicationModelFactory.TRENDDISPLAY;

    private final ResourcesModel resourcesModel = new ResourceBundleResourcesModel(TrendDisplay.class, TrendDisplayResource.class, Locale.getDefault(), TrendDisplayResource.getPreferences());
    private final RenderingHintsModel renderingHintsModel = new SimpleRenderingHintsModel();

    /**
     * Public and static: main sets it from the expert option before handing it to the application,
     * and otherwise it stays false.
     */
    public static boolean expertMode = false;

    /**
     * Option ids must be distinct and must match the cases in main's switch; they are paired with
     * option names in the options array at the end of the class.
     */
    private static final int EXPERT_OPT = 101;
    private static final int LF_OPT = 102;
    private static final int UI_SCALING_OPT = 117;
    private static final int HELP_OPT = 104;

    public TrendDisplay(String lf, final String filename) {
        renderingHintsModel.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        renderingHintsModel.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Settings directories are tried in this order: working directory, installer application
        // directory, installer executable directory. A property that is unset or names a missing
        // path is skipped, and the same directory may appear more than once.
        List<File> defaultSettingsDirectories = new ArrayList<File>();
        String userDir = System.getProperty("user.dir");
        if (userDir != null) {
            File dir = new File(userDir);
            if (dir.exists()) {
                defaultSettingsDirectories.add(dir);
            }
        }
        String appDir = System.getProperty("install4j.appDir");
        if (appDir != null) {
            File dir = new File(appDir);
            if (dir.exists()) {
                defaultSettingsDirectories.add(dir);
            }
        }
        String exeDir = System.getProperty("install4j.exeDir");
        if (exeDir != null) {
            File dir = new File(exeDir);
            if (dir.exists()) {
                defaultSettingsDirectories.add(dir);
            }
        }

        RegisterAction registerAction = new RegisterAction(applicationModel);
        // The license is first loaded from stored properties; the settings file below can replace
        // it only when this one does not verify.
        LicenseModel licenseModel = registerAction.loadLicenseData(resourcesModel.getPropertiesModel());
        Element settings = null;
        for (File directory : defaultSettingsDirectories) {
            // The name match ignores case, and only the first match in a directory is read.
            File[] files = directory.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.equalsIgnoreCase("High-D.mhds");
                }
            });
            // listFiles returns null when the path is not a readable directory, hence the null
            // check.
            if (files!=null && files.length > 0) {
                try {
                    // Parser without external entity resolution
                    SAXParserFactory parserFactory = SAXParserFactory.newInstance();
                    // Turning off external general and parameter entities and external DTD loading
                    // keeps the parse from fetching anything outside the file; the false argument
                    // below also tells the Builder not to validate.
                    parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    Builder builder = new Builder(parserFactory.newSAXParser().getXMLReader(), false);
                    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(files[0]));
                    Document highD = builder.build(bis);
                    settings = highD.getRootElement();

                    // The license is reloaded from the file only when the stored one is not Valid,
                    // the root element has the expected name and both user and key attributes
                    // exist; otherwise the stored license is kept.
                    if (licenseModel.verify()!=LicenseModel.State.Valid) {
                        if (settings.getLocalName().equals("High-D")) {
                            Attribute userAttribute = settings.getAttribute("user");
                            Attribute keyAttribute = settings.getAttribute("key");
                            if (userAttribute != null && keyAttribute != null) {
                                licenseModel = registerAction.loadLicenseData(userAttribute.getValue(), keyAttribute.getValue());
                            }
                        }
                    }
                    // The first directory whose file parses ends the search; a parse or I/O
                    // failure is printed and the next directory is tried.
                    break; // finished
                } catch (ParsingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ParserConfigurationException | SAXException e) {
                    e.printStackTrace();
                }
            }
        }

        // A null argument falls back to the lookandfeel property; an empty or null result from
        // either source skips look-and-feel setup.
        if (lf==null) lf = (String)getResourcesModel().getPropertiesModel().getValue("lookandfeel");

        Action lfAction = null;
        try {
            if (lf != null && lf.length()!=0) {
                lfAction = new NamedLookAndFeelAction(lf);

                JideHelper.setupLookAndFeel();
            }
        } catch (NoClassDefFoundError classDefFoundError) {
            // ignore
        }

        SwingLogging.setCommonsLogFactory(DaltevexLogFactory.class);
        // Sets the logging factory class, then replaces the log outputs with a single
        // details-dialog output.
        SwingLogging.getInstance().setOutput(new SwingLoggingOutput[]{new DetailsDialogLoggingOutput(null)});
    }

    public ResourcesModel getResourcesModel() {
        return resourcesModel;
    }

    public static void main(String[] args) {
        // The options array is a static field, so it is initialized before main runs even though
        // it is declared at the end of the class.
        CLArgsParser parser = new CLArgsParser(args, options);

        // list any error messages
        if (null != parser.getErrorString()) {
            System.err.println("Error: " + parser.getErrorString());
            return;
        }

        // get a list of "options" object that were found on the command line
        Vector clOptions = parser.getArguments();

        String filename = null;

        String language = null;
        boolean loggingOut = false;
        boolean loggingErr = false;

        // Default look and feel, used unless the lf option overrides it.
        String lf = "synthetica-whitevision";
        String out = null;
        Double uiScaling = null;

        for (Object clOption : clOptions) {
            CLOption option = (CLOption) clOption;
            switch (option.getId()) {
                case CLOption.TEXT_ARGUMENT:
                    // If several plain arguments are given, the last one wins.
                    filename = option.getArgument();
                    break;
                case LF_OPT:
                    lf = option.getArgument();
                    break;
                case EXPERT_OPT:
                    expertMode = true;
                    break;
                case UI_SCALING_OPT:
                    // A non-numeric value throws NumberFormatException out of main. The factor is
                    // stored as a percentage, so 1.5 becomes 150.0, and it is put into UIManager
                    // before the application is created.
                    uiScaling = Double.parseDouble(option.getArgument());
                    Number scaleFactor = uiScaling*100;
                    UIManager.put("Synthetica.scaleFactor", scaleFactor);
                    break;
                case HELP_OPT:
                    // Usage is printed, but main does not return, so the application still starts.
                    CLUtil.printUsage(applicationModel, options);
                    break;
                default:
                    break;
            }
        }

        // filename is reassigned in the loop and so is not effectively final; this final copy lets
        // the lambda capture it, and it is null when no file was given.
        final String fileUrl = filename;

        final SwingTrendDisplayApplication application = new SwingTrendDisplayApplication(lf, expertMode);
        // init runs on the calling thread, while start is deferred to the UI thread and any
        // exception it throws is only printed.
        application.init();

        application.runAsyncUIThread(() -> {
            try {
                application.start(fileUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Each descriptor pairs a long option name and its argument rule with the id matched in main's
     * switch.
     */
    private static final CLOptionDescriptor options[] = {
            new CLOptionDescriptor("expert", CLOptionDescriptor.ARGUMENT_DISALLOWED,
                    EXPERT_OPT, "Run High-D in expert mode"),
            new CLOptionDescriptor("lf", CLOptionDescriptor.ARGUMENT_REQUIRED,
                    LF_OPT, "Set the look and feel"),
            new CLOptionDescriptor("uiscaling", CLOptionDescriptor.ARGUMENT_REQUIRED,
                    UI_SCALING_OPT, "Scale the UI"),
            new CLOptionDescriptor("help", CLOptionDescriptor.ARGUMENT_DISALLOWED,
                    HELP_OPT, "Show the help")
    };

}
