/*
 * Starts the High-D Swing application. main reads command-line options into a file name, a
 * look-and-feel name, the expert flag and an optional UI scale, then creates and initializes a
 * SwingHighDApplication and starts it with that file on the UI thread. The constructor sets up
 * resources and anti-aliasing hints, then searches a list of directories for a High-D.mhds
 * settings file and may load license data from it. After that it applies the look and feel and
 * sets up logging. expertMode is static shared state that main sets before any application is
 * created, and init reads it.
 */
package com.daltevex.application.high_d.swing;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.high_d.HighDResource;
import com.daltevex.application.high_d.document.swing.SwingHighDApplication;
import com.daltevex.application.logging.DetailsDialogLoggingOutput;
import com.daltevex.common.command.Command;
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

/**
 * Graphical interface to run HighD application from jar file
 */
public class HighD {
    /**
     * Passed to RegisterAction for license data and to CLUtil.printUsage for the help text.
     */
    public static final ApplicationModel applicationModel = ApplicationModelFactory.HIGHD;

    private final ResourcesModel resourcesModel;
    private final RenderingHintsModel renderingHintsModel = new SimpleRenderingHintsModel();

    /**
     * Set only by the -expert option in main, and read when main or init constructs the
     * application, so it must be set before either of those calls.
     */
    public static boolean expertMode = false;

    
    /**
     * These ids must match the descriptors in options, and each must differ from the others and
     * from CLOption.TEXT_ARGUMENT, because main's switch dispatches on them.
     */
    private static final int EXPERT_OPT     = 101;
    private static final int LF_OPT         = 102;
    private static final int UI_SCALING_OPT = 117;
    private static final int HELP_OPT = 104;    

    public HighD(String lf, String filename) {
        resourcesModel = new ResourceBundleResourcesModel(HighDResource.class, HighDResource.class, Locale.getDefault(), HighDResource.getPreferences());

        // Enable anti-aliasing for drawing and text
        renderingHintsModel.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        renderingHintsModel.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Directories are tried in the order user.dir, install4j.appDir, install4j.exeDir. A
        // property that is unset or names a missing path is skipped, and two properties naming the
        // same place add that directory twice.
        List<File> defaultSettingsDirectories = new ArrayList<File>();
        String userDir = System.getProperty("user.dir");
        if (userDir!=null) {
            final File dir = new File(userDir);
            if (dir.exists()) {
                defaultSettingsDirectories.add(dir);
            }
        }
        String appDir = System.getProperty("install4j.appDir");
        if (appDir!=null) {
            final File dir = new File(appDir);
            if (dir.exists()) {
                defaultSettingsDirectories.add(dir);
            }
        }
        String exeDir = System.getProperty("install4j.exeDir");
        if (exeDir!=null) {
            final File dir = new File(exeDir);
            if (dir.exists()) {
                defaultSettingsDirectories.add(dir);
            }
        }

        RegisterAction registerAction = new RegisterAction(HighD.applicationModel);
        // This first license comes from stored properties; it may be replaced below by credentials
        // found in the settings file.
        LicenseModel licenseModel = registerAction.loadLicenseData(resourcesModel.getPropertiesModel());

        Element settings = null;
        for (File directory : defaultSettingsDirectories) {
            // The match ignores case, so "high-d.MHDS" is accepted; if more than one name matches,
            // only files[0] is read.
            final File[] files = directory.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.equalsIgnoreCase("High-D.mhds");
                }
            });
            // listFiles returns null when the path is not a readable directory, which skips it.
            if (files!=null && files.length>0) {
                try {
                    // Parser that does not resolve external entities or load external DTDs
                    SAXParserFactory parserFactory = SAXParserFactory.newInstance();
                    parserFactory.setNamespaceAware(true);
                    parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    // The second argument turns off validation, so a DTD declared in the file is
                    // not checked.
                    Builder builder = new Builder(parserFactory.newSAXParser().getXMLReader(), false);
                    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(files[0]));
                    Document highD = builder.build(bis);
                    settings = highD.getRootElement();

                    // Credentials are taken from the file only when the current license does not
                    // verify as Valid, the root element's local name is High-D, and both the user
                    // and key attributes are present.
                    if (licenseModel.verify()!= LicenseModel.State.Valid && settings.getLocalName().equals("High-D")) {
                        Attribute userAttribute = settings.getAttribute("user");
                        Attribute keyAttribute = settings.getAttribute("key");
                        if (userAttribute!=null && keyAttribute!=null) {
                            licenseModel = registerAction.loadLicenseData(userAttribute.getValue(), keyAttribute.getValue());
                        }
                    }
                    // The loop stops only after a successful parse; on any caught exception the
                    // trace is printed and the next directory is tried, leaving settings with the
                    // last parsed value or null.
                    break;
                } catch (ParsingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ParserConfigurationException | SAXException e) {
                    e.printStackTrace();
                }
            }
        }

        Action lfAction = null;
        // A null argument falls back to the stored "lookandfeel" property.
        if (lf == null) {
            lf = (String) getResourcesModel().getPropertiesModel().getValue("lookandfeel");
        }
        try {
            // An empty or null name skips look-and-feel setup, and NoClassDefFoundError is
            // swallowed so missing look-and-feel classes leave the default in place.
            if (lf != null && lf.length() != 0) {
                lfAction = new NamedLookAndFeelAction(lf);
                JideHelper.setupLookAndFeel();
            }
        } catch (NoClassDefFoundError ex) { /* Ignore */ }        

        SwingLogging.setCommonsLogFactory(DaltevexLogFactory.class);
        SwingLogging.getInstance().setOutput(new SwingLoggingOutput[] {
                new DetailsDialogLoggingOutput(null)
        });
    }

    public ResourcesModel getResourcesModel() {
        return resourcesModel;
    }

    public static void main(String[] args) {

        // Option names, argument rules and ids come from the static options table below.
        CLArgsParser parser = new CLArgsParser(args, options);

        // Print errors, if any
        if (null != parser.getErrorString()) {
            // A parse error ends main before any application is created.
            System.err.println("Error: " + parser.getErrorString());
            return;
        }

        Vector clOptions = parser.getArguments();
        String filename = null;
        String language = null;
        boolean loggingOut = false;
        boolean loggingErr = false;
        // Used when -lf is absent.
        String lf = "synthetica-whitevision";
        String out = null;
        Double uiScaling = null;

        // Options are applied in order, so a repeated option or text argument keeps its last
        // value. -help prints usage but does not stop startup.
        for (Object clOption : clOptions) {
            CLOption option = (CLOption) clOption;
            switch (option.getId()) {
                case CLOption.TEXT_ARGUMENT: {
                    filename = option.getArgument();
                    break;
                }
                case EXPERT_OPT: {
                    expertMode = true;
                    break;
                }
                case LF_OPT: {
                    lf = option.getArgument();
                    break;
                }
                case HELP_OPT: {
                    CLUtil.printUsage(applicationModel, options);
                    break;
                }
                case UI_SCALING_OPT: {
                    // A non-numeric argument throws NumberFormatException out of main. For
                    // example, 1.5 becomes 150.0 under Synthetica.scaleFactor, and it is set
                    // before the application is created.
                    uiScaling = Double.parseDouble(option.getArgument());
                    Number scaleFactor = uiScaling * 100;
                    UIManager.put("Synthetica.scaleFactor", scaleFactor);
                    break;
                }
                default:
                    // Ignore it and go on
                    break;
            }
        }


        // The effectively final copy is what the anonymous Command captures; it is null when no
        // text argument was given.
        final String fileUrl = filename;

        final SwingHighDApplication application = new SwingHighDApplication(lf, expertMode);
        application.init();

        // start runs later on the UI thread, so main returns first; exceptions from start are
        // printed and not rethrown.
        application.runAsyncUIThread(new Command() {
            public void execute() {
                try {
                    application.start(fileUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates and initializes an application without parsing options or starting it; it uses
     * whatever expertMode holds at call time.
     */
    public static SwingHighDApplication init(String lf) {
        final SwingHighDApplication application = new SwingHighDApplication(lf, expertMode);
        application.init();
        return application;
    }


    /**
     * -expert and -help take no argument, while -lf and -uiscaling require one, which the
     * UI_SCALING_OPT case relies on when it reads getArgument.
     */
    private static final CLOptionDescriptor[] options = {
            new CLOptionDescriptor("expert",
                    CLOptionDescriptor.ARGUMENT_DISALLOWED,
                    EXPERT_OPT,
                    "Run High-D in expert mode"),
            new CLOptionDescriptor("lf",
                    CLOptionDescriptor.ARGUMENT_REQUIRED,
                    LF_OPT,
                    "Set the look and feel"),
            new CLOptionDescriptor("uiscaling",
                    CLOptionDescriptor.ARGUMENT_REQUIRED,
                    UI_SCALING_OPT,
                    "Scale the UI"),
            new CLOptionDescriptor("help",
                    CLOptionDescriptor.ARGUMENT_DISALLOWED,
                    HELP_OPT,
                    "Show the help"),
    };    
}
