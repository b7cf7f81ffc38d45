/*
 * Launches the tree map program in one of two modes: a Swing desktop window, or a headless
 * exporter that renders one data file straight to an output file. main parses the command line and
 * turns most options into XOM elements under a shared static TreeMap root with Configuration,
 * Layout and Settings children. JavaTreeMapApplication.loadSettings later applies that root to the
 * opened document. With --out, main loads the input file, builds a SwingTreeMap off screen, sizes
 * it, saves it with the first matching export format and exits. Without --out, it starts
 * SwingTreeMapApplication and applies the same settings once the file is open. The constructor
 * separately gathers rendering hints, default settings from a TreeMap.mtms file, license data, the
 * look and feel and logging output.
 */
package com.daltevex.application.treemap.swing;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.treemap.TreeMapResource;
import com.daltevex.application.treemap.document.JavaTreeMapApplication;
import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.application.treemap.document.TreeMapView;
import com.daltevex.application.treemap.document.swing.SwingTreeMapApplication;
import com.daltevex.application.treemap.document.swing.export.ExportGraphicsAction;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.jide.JideHelper;
import com.daltevex.jide.logging.JideLoggingOutput;
import com.daltevex.license.LicenseModel;
import com.daltevex.molap.dataframe.JavaDataFrameFactory;
import com.daltevex.molap.dataframe.MutableDataFrame;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.resources.ResourceBundleResourcesModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.treemap.swing.SwingTreeMap;
import com.daltevex.util.cli.CLArgsParser;
import com.daltevex.util.cli.CLOption;
import com.daltevex.util.cli.CLOptionDescriptor;
import com.daltevex.util.cli.CLUtil;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.logging.DaltevexLogFactory;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.export.format.AbstractRasterExportFormat;
import com.daltevex.util.swing.export.format.DefaultContentProvider;
import com.daltevex.util.swing.export.format.ExportFormat;
import com.daltevex.util.swing.plaf.action.NamedLookAndFeelAction;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.RenderingHints;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComponent;

import nu.xom.Attribute;
import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.ParsingException;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class TreeMap {
    /**
     * Shared descriptor for the name, edition and version; the static block reads it to fill
     * system properties, and the usage text printed for --help also comes from it.
     */
    public static final ApplicationModel applicationModel = ApplicationModelFactory.TREEMAP_V2018;

    /**
     * Mutable global that main sets before the application or export formats are created: first
     * from the "expert" system property, then forced to true by --expert. Instances only read it
     * through isExpertMode.
     */
    public static boolean expertMode = false;

    /**
     * Resources are bound to the locale that is the default when the instance is built. main
     * changes the default locale for --language, but only for work done after that point.
     */
    private final ResourcesModel resourcesModel = new ResourceBundleResourcesModel(
            TreeMap.class, TreeMapResource.class, Locale.getDefault(), TreeMapResource.getPreferences());
    private final RenderingHintsModel renderingHintsModel;
    /**
     * Root "TreeMap" element that collects every command-line setting. It stays null until an
     * option needs it or --settings replaces it, and main applies settings only when it is
     * non-null.
     */
    private static Element fileSettings = null;
    /**
     * Cached children of fileSettings, created lazily by the getters below. Once set, they keep
     * pointing at the element first created, even if fileSettings is later replaced.
     */
    private static Element configuration = null;
    private static Element layout = null;
    private static Element settings = null;
    /**
     * Filled only by the constructor, from the first readable TreeMap.mtms file; it stays null
     * until an instance has been built and such a file was parsed.
     */
    private static Element defaultSettings = null;


    /**
     * Ids that CLArgsParser reports for each option and that the switch in main matches. Each id
     * must be distinct and must differ from CLOption.TEXT_ARGUMENT, which marks the bare file
     * name.
     */
    private static final int LANGUAGE_OPT = 108;
    private static final int EXPERT_OPT = 101;
    private static final int DISABLE_LOGGING_OPT = 103;
    private static final int HELP_OPT = 104;
    private static final int LF_OPT = 102;
    private static final int GROUPBY_OPT = 97;
    private static final int LABEL_OPT = 98;
    private static final int BACKGROUND_OPT = 107;
    private static final int COLOR_OPT = 99;
    private static final int SIZE_OPT = 115;
    private static final int HEIGHT_OPT = 72;
    private static final int COLORMAP_OPT = 1;
    private static final int ALGORITHM_OPT = 2;
    private static final int AGGREGATION_OPT = 3;
    private static final int SCALE_OPT = 4;
    private static final int NESTING_OPT = 5;
    private static final int ORDERING_OPT = 6;
    private static final int DEPTH_OPT = 7;
    private static final int LABELING_OPT = 8;
    private static final int RENDERING_OPT = 9;
    private static final int DIMENSION_OPT = 100;
    private static final int DPI_OPT = 12;
    private static final int SETTINGS_OPT = 10;
    private static final int OUT_OPT = 11;

    // Flags: 2 = argument required, 8 = no argument
    private static final CLOptionDescriptor options[] = {
            new CLOptionDescriptor("language", 2, LANGUAGE_OPT, "Set the default language"),
            new CLOptionDescriptor("expert", 8, EXPERT_OPT, "Run TreeMap in expert mode"),
            new CLOptionDescriptor("disable-logging", 8, DISABLE_LOGGING_OPT, "Disable logging window"),
            new CLOptionDescriptor("lf", 2, LF_OPT, "Set the look and feel"),
            new CLOptionDescriptor("help", 8, HELP_OPT, "Show the help"),
            new CLOptionDescriptor("label", 2, LABEL_OPT, "Set the variable to use for labeling"),
            new CLOptionDescriptor("background", 2, BACKGROUND_OPT, "Set the variable to use as background"),
            new CLOptionDescriptor("groupby", 2, GROUPBY_OPT, "Set the variable to use to groupBy"),
            new CLOptionDescriptor("color", 2, COLOR_OPT, "Set the variable to use for coloring"),
            new CLOptionDescriptor("size", 2, SIZE_OPT, "Set the variable to use to display the size"),
            new CLOptionDescriptor("height", 2, HEIGHT_OPT, "Set the variable to use to display the height"),
            new CLOptionDescriptor("colormap", 2, COLORMAP_OPT, "Set the colormap to use"),
            new CLOptionDescriptor("algorithm", 2, ALGORITHM_OPT, "Set the TreeMap algorithm to use"),
            new CLOptionDescriptor("aggregation", 2, AGGREGATION_OPT, "Set the aggregation method to use"),
            new CLOptionDescriptor("scale", 2, SCALE_OPT, "Set the scaling method to use"),
            new CLOptionDescriptor("nesting", 2, NESTING_OPT, "Set the nesting method to use"),
            new CLOptionDescriptor("ordering", 2, ORDERING_OPT, "Set the ordering method to use"),
            new CLOptionDescriptor("depth", 2, DEPTH_OPT, "Set the depth scheme to use"),
            new CLOptionDescriptor("labeling", 2, LABELING_OPT, "Set the labeling method to use"),
            new CLOptionDescriptor("rendering", 2, RENDERING_OPT, "Set the rendering method to use"),
            new CLOptionDescriptor("dimension", 2, DIMENSION_OPT, "Specify the dimension of the treemap (default is 608;569)"),
            new CLOptionDescriptor("dpi", 2, DPI_OPT, "Specify the DPI of the ouptut treemap (default is 72)"),
            new CLOptionDescriptor("settings", 2, SETTINGS_OPT, "Load a particular settings file"),
            new CLOptionDescriptor("out", 2, OUT_OPT, "Specify the output file"),
    };

    static {
        // Runs once when the class loads, before main, so these names are in place before any
        // window or network request is made. The first two give the macOS menu bar its application
        // name; the third sets the HTTP user agent, for example "<edition> <name> v. <version>".
        System.setProperty("apple.awt.application.name", applicationModel.getName());
        System.setProperty("com.apple.mrj.application.apple.menu.about.name", applicationModel.getName());
        System.setProperty("http.agent", applicationModel.getEdition() + " " + applicationModel.getName() + " v. " + applicationModel.getVersion());
    }

    /**
     * Builds the per-instance environment in a fixed order: rendering hints, then default settings
     * and license data, then look and feel, then logging. The filename argument is not read here.
     */
    @SuppressWarnings("unchecked")
    public TreeMap(String lf, String filename) {
        // Touching the properties model here makes it available before the license and
        // look-and-feel steps below read values from it.
        resourcesModel.getPropertiesModel();
        // Turns on antialiasing for shapes and text, plus fractional font metrics, so that labels
        // are measured and drawn smoothly.
        renderingHintsModel = new SimpleRenderingHintsModel();
        renderingHintsModel.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        renderingHintsModel.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        renderingHintsModel.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Load default parameters
        final List<File> defaultSettingsDirectories = new ArrayList<File>();
        // The search directories are checked in this order: working directory, application
        // directory, executable directory. Each is added only if its property is set and the path
        // exists, so the list can be empty, which leaves defaultSettings null.
        String userDir = System.getProperty("user.dir");
        if (userDir != null) {
            File dir = new File(userDir);
            if (dir.exists()) {
                defaultSettingsDirectories.add(dir);
            }
        }
        userDir = System.getProperty("install4j.appDir");
        if (userDir != null) {
            File dir = new File(userDir);
            if (dir.exists()) {
                defaultSettingsDirectories.add(dir);
            }
        }
        userDir = System.getProperty("install4j.exeDir");
        if (userDir != null) {
            File dir = new File(userDir);
            if (dir.exists()) {
                defaultSettingsDirectories.add(dir);
            }
        }
        // License data is first read from stored preferences; a settings file found below may then
        // supply user and key attributes if this first license does not verify as Valid.
        RegisterAction registerAction = new RegisterAction(applicationModel);
        LicenseModel licenseModel = registerAction.loadLicenseData(getResourcesModel().getPropertiesModel());
        // These locals shadow the static settings and layout fields, so parsing here never touches
        // the command-line settings tree.
        Element settings = null;
        for (File directory : defaultSettingsDirectories) {
            // The file name is matched case-insensitively, so "treemap.MTMS" also qualifies. Only
            // files[0] is read, and the order returned by listFiles is not defined.
            File[] files = directory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.equalsIgnoreCase("TreeMap.mtms");
                }
            });
            if (files != null && files.length > 0) {
                Builder builder = new Builder(false);
                try {
                    // A parse or I/O failure is printed and the loop moves on to the next
                    // directory. The break below is reached only after a successful build, so the
                    // first good file wins.
                    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(files[0]));
                    Document treemap = builder.build(bis);
                    settings = treemap.getRootElement();
                    // License attributes are read only from a root named TreeMap, and only when
                    // the stored license is not Valid. A valid stored license is never overridden
                    // by the file.
                    if (licenseModel.verify() != LicenseModel.State.Valid && settings.getLocalName().equals("TreeMap")) {
                        Attribute userAttribute = settings.getAttribute("user");
                        Attribute keyAttribute = settings.getAttribute("key");
                        if (userAttribute != null && keyAttribute != null) {
                            licenseModel = registerAction.loadLicenseData(userAttribute.getValue(), keyAttribute.getValue());
                        }
                    }
                    // When the file has a Layout child, only a copy of that Layout is kept, under
                    // a fresh TreeMap root. Other children such as Configuration are dropped. With
                    // no Layout child, the whole parsed root is kept as-is.
                    Element layout = settings.getFirstChildElement("Layout");
                    if (layout != null) {
                        settings = new Element("TreeMap");
                        settings.appendChild(layout.copy());
                    }
                    break;
                } catch (ParsingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // If every candidate failed or none existed, this stores null. Any earlier defaultSettings
        // from another instance is overwritten either way.
        defaultSettings = settings;


        // Look and feel
        if (lf == null) {
            // A null argument falls back to the "lookandfeel" preference; an empty string, or a
            // null preference, leaves the current look and feel untouched.
            lf = (String) getResourcesModel().getPropertiesModel().getValue("lookandfeel");
        }
        Action lfAction = null;
        try {
            if (lf != null && lf.length() != 0) {
                lfAction = new NamedLookAndFeelAction(lf);
                // A NoClassDefFoundError from either call is swallowed, so a missing look-and-feel
                // library leaves the platform default in place and does not stop startup.
                JideHelper.setupLookAndFeel();
            }
        } catch (java.lang.NoClassDefFoundError ex) {
            // Ignore: look and feel classes may be unavailable
        }


        // Logging
        Logging.setCommonsLogFactory(DaltevexLogFactory.class);
        // Routes log output into the JideLoggingOutput after the log factory is registered, so
        // logging goes to this output from here on.
        JideLoggingOutput loggingOutput = new JideLoggingOutput(null);
        Logging.getInstance().setOutput(loggingOutput);

    }

    public static ApplicationModel getApplicationModel() {
        return applicationModel;
    }

    public ResourcesModel getResourcesModel() {
        return resourcesModel;
    }

    public RenderingHintsModel getRenderingHintsModel() {
        return renderingHintsModel;
    }

    /**
     * Reads the static flag, so every instance reports the same value that main set.
     */
    public boolean isExpertMode() {
        return expertMode;
    }

    /**
     * Returns the shared root, or null if no option or --settings created one.
     */
    public Element getFileSettings() {
        return fileSettings;
    }

    /**
     * Creates an empty TreeMap root on first use. Once --settings has set fileSettings, this
     * returns the loaded root instead.
     */
    private static Element getOrCreateFileSettings() {
        if (fileSettings == null) {
            fileSettings = new Element("TreeMap");
        }
        return fileSettings;
    }

    /**
     * Reuses a Settings child already present in fileSettings, such as one loaded by --settings,
     * and appends a new one only if none exists. The result is cached for later calls.
     */
    private static Element getSettings() {
        if (settings == null) {
            Element treeMap = getOrCreateFileSettings();
            settings = treeMap.getFirstChildElement("Settings");
            if (settings == null) {
                settings = new Element("Settings");
                treeMap.appendChild(settings);
            }
        }
        return settings;
    }

    /**
     * Unlike getSettings, this does not look for an existing Layout child; on first use it always
     * appends a new one to the current root and caches it.
     */
    private static Element getLayoutFileSettings() {
        if (layout == null) {
            layout = new Element("Layout");
            getOrCreateFileSettings().appendChild(layout);
        }
        return layout;
    }

    /**
     * Appends a new Configuration child on first use. Repeated options such as two --color flags
     * each add their own element under it rather than replacing one.
     */
    private static Element getConfigurationFileSettings() {
        if (configuration == null) {
            configuration = new Element("Configuration");
            getOrCreateFileSettings().appendChild(configuration);
        }
        return configuration;
    }

    /**
     * Exposes the look-and-feel option id to code outside this class.
     */
    public static int getLfOpt() {
        return LF_OPT;
    }

    public static Element getDefaultSettings() {
        return defaultSettings;
    }


    /**
     * Handles all command-line work. A parse error prints a message and returns before any state
     * is changed. Otherwise options are read in order, and --settings must come before options
     * that build Layout or Configuration: elements cached earlier stay attached to the old root,
     * and later options keep appending there.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
    public static void main(String[] args) {
        final CLArgsParser parser = new CLArgsParser(args, TreeMap.options);

        if (null != parser.getErrorString()) {
            System.err.println("Error: " + parser.getErrorString());
            return;
        }

        boolean loggingOut, loggingErr;
        final Vector clOptions = parser.getArguments();
        // options
        String filename = null;
        String language = null;
        loggingOut = false;
        loggingErr = false;
        // Used when --lf is absent, and passed only to the desktop application; the export branch
        // never reads it.
        String lf = "synthetica-whitevision";
        String out = null;

        // The system property is read before the options loop, so --expert wins; for example,
        // -Dexpert=false together with --expert still ends in expert mode.
        String expert = System.getProperty("expert");
        if (expert != null) {
            expertMode = Boolean.parseBoolean(expert);
        }

        String dpi = null;

        for (int i = 0; i < clOptions.size(); i++) {
            final CLOption option = (CLOption) clOptions.get(i);

            switch (option.getId()) {
                case CLOption.TEXT_ARGUMENT:
                    // import file
                    filename = option.getArgument();
                    break;

                case LANGUAGE_OPT:
                    language = option.getArgument();
                    break;

                case EXPERT_OPT:
                    expertMode = true;
                    break;

                case LF_OPT:
                    lf = option.getArgument();
                    break;

                case HELP_OPT:
                    // Prints usage and then keeps processing the remaining options; it does not
                    // end the run.
                    CLUtil.printUsage(TreeMap.applicationModel, TreeMap.options);
                    break;

                case SIZE_OPT: {
                    Element size = new Element("Size");
                    // Variable options store their argument as-is as a "variableName" attribute.
                    // Label and GroupBy below wrap it in a nested Variable element with a "name"
                    // attribute.
                    size.addAttribute(new Attribute("variableName", option.getArgument()));
                    getConfigurationFileSettings().appendChild(size);
                    break;
                }
                case HEIGHT_OPT: {
                    Element height = new Element("Height");
                    height.addAttribute(new Attribute("variableName", option.getArgument()));
                    getConfigurationFileSettings().appendChild(height);
                    break;
                }
                case COLOR_OPT: {
                    Element color = new Element("Color");
                    color.addAttribute(new Attribute("variableName", option.getArgument()));
                    getConfigurationFileSettings().appendChild(color);
                    break;
                }
                case BACKGROUND_OPT: {
                    Element backgroundElement = new Element("Background");
                    backgroundElement.addAttribute(new Attribute("variableName", option.getArgument()));
                    getConfigurationFileSettings().appendChild(backgroundElement);
                    break;
                }
                case COLORMAP_OPT: {
                    Element colormapElement = new Element("Colormap");
                    colormapElement.addAttribute(new Attribute("name", option.getArgument()));
                    getConfigurationFileSettings().appendChild(colormapElement);
                    break;
                }
                case LABEL_OPT: {
                    Element labelElement = new Element("Label");
                    Element variable = new Element("Variable");
                    variable.addAttribute(new Attribute("name", option.getArgument()));
                    labelElement.appendChild(variable);
                    getConfigurationFileSettings().appendChild(labelElement);
                    break;
                }
                case GROUPBY_OPT: {
                    Element groupByElement = new Element("GroupBy");
                    Element variable = new Element("Variable");
                    variable.addAttribute(new Attribute("name", option.getArgument()));
                    groupByElement.appendChild(variable);
                    getConfigurationFileSettings().appendChild(groupByElement);
                    break;
                }
                case ALGORITHM_OPT: {
                    Element element = new Element("Algorithm");
                    element.addAttribute(new Attribute("name", option.getArgument()));
                    // Layout options all follow one pattern: an element named for the setting,
                    // carrying the option argument as its "name" attribute.
                    getLayoutFileSettings().appendChild(element);
                    break;
                }
                case AGGREGATION_OPT: {
                    Element element = new Element("Aggregation");
                    element.addAttribute(new Attribute("name", option.getArgument()));
                    getLayoutFileSettings().appendChild(element);
                    break;
                }
                case SCALE_OPT: {
                    Element element = new Element("Scale");
                    element.addAttribute(new Attribute("name", option.getArgument()));
                    getLayoutFileSettings().appendChild(element);
                    break;
                }
                case NESTING_OPT: {
                    Element element = new Element("Nesting");
                    element.addAttribute(new Attribute("name", option.getArgument()));
                    getLayoutFileSettings().appendChild(element);
                    break;
                }
                case ORDERING_OPT: {
                    Element element = new Element("Ordering");
                    element.addAttribute(new Attribute("name", option.getArgument()));
                    getLayoutFileSettings().appendChild(element);
                    break;
                }
                case DEPTH_OPT: {
                    Element element = new Element("Depth");
                    element.addAttribute(new Attribute("name", option.getArgument()));
                    getLayoutFileSettings().appendChild(element);
                    break;
                }
                case LABELING_OPT: {
                    Element element = new Element("Labeling");
                    element.addAttribute(new Attribute("name", option.getArgument()));
                    getLayoutFileSettings().appendChild(element);
                    break;
                }
                case RENDERING_OPT: {
                    Element element = new Element("Rendering");
                    element.addAttribute(new Attribute("name", option.getArgument()));
                    getLayoutFileSettings().appendChild(element);
                    break;
                }
                case DIMENSION_OPT: {
                    String dimension = option.getArgument();
                    // The dimension goes on the Settings element. Existing attributes are updated
                    // rather than duplicated, so the last --dimension wins. Setting dimensionFixed
                    // to "true" marks the size as given by the user.
                    Element treeMap = TreeMap.getSettings();
                    Attribute dimensionAttribute = treeMap.getAttribute("dimension");
                    if (dimensionAttribute == null) {
                        dimensionAttribute = new Attribute("dimension", dimension);
                        treeMap.addAttribute(dimensionAttribute);
                    } else {
                        dimensionAttribute.setValue(dimension);
                    }
                    Attribute dimensionFixedAttribute = treeMap.getAttribute("dimensionFixed");
                    if (dimensionFixedAttribute == null) {
                        dimensionFixedAttribute = new Attribute("dimensionFixed", "true");
                        treeMap.addAttribute(dimensionFixedAttribute);
                    } else {
                        dimensionFixedAttribute.setValue("true");
                    }
                    break;
                }
                case SETTINGS_OPT: {
                    Builder builder = new Builder(false);
                    try {
                        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(option.getArgument()));
                        Document treemap = builder.build(bis);
                        // Replaces the whole shared root with the file's root element. On a parse
                        // or I/O error, the message is printed and the previous root, possibly
                        // null, stays in use.
                        fileSettings = treemap.getRootElement();
                    } catch (ParsingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case DPI_OPT: {
                    // Kept as text here and parsed as a float only when a raster format is chosen,
                    // for example "150" becomes 150.0.
                    dpi = option.getArgument();
                    break;
                }
                case DISABLE_LOGGING_OPT: {
                    loggingOut = false;
                    loggingErr = false;
                    break;
                }
                case OUT_OPT: {
                    out = option.getArgument();
                    break;
                }
            }
        }
        if (out != null) {
            // java.awt.headless is read when AWT first initialises its graphics environment, so it
            // has to be set before any component is created below.
            System.setProperty("java.awt.headless", "true");
        }
        if (language != null) {
            // Keeps the current country and swaps only the language; for example, "--language fr"
            // on a default of en_US gives fr_US.
            Locale locale = new Locale(language, Locale.getDefault().getCountry());
            Locale.setDefault(locale);
        }
        if (out != null) {
            // Sets up console logging for the export run, at ERROR level so that only failures are
            // printed.
            BasicConfigurator.configure();
            Logger.getRootLogger().setLevel(Level.ERROR);

            File file = new File(filename);
            // The data source is chosen from the file itself, and its table is loaded and
            // converted into the data frame the document is built on.
            final DataSource dataSource = DataSourceFactory.getDataSource(file);
            try {
                final MutableDataFrame<Integer, String, Object> dataFrame = JavaDataFrameFactory.fromTableModel(dataSource.load(null));
                TreeMapDocument document = new TreeMapDocument(file.getName(), file.toURI().toURL().toExternalForm(),
                        dataFrame, null,
                        (CPFactory) SwingFactory.getInstance(),
                        (ColorMapFactory) SwingColorMapFactory.getInstance(),
                        SwingImageFactory.getInstance());
                // Settings are applied only when some option or --settings produced a root;
                // otherwise the document keeps its own defaults.
                if (fileSettings != null) {
                    JavaTreeMapApplication.loadSettings((CPFactory) SwingFactory.getInstance(),
                            SwingPaletteFactory.getInstance(),
                            SwingFormatFactory.getInstance(), document, fileSettings);
                }
                // The tree map view is built off screen from the document's model, which already
                // carries any applied settings.
                final SwingTreeMap<?, ?, ?> treeMap = new SwingTreeMap(document.getTreeMapModel());
                Dimension dimension = treeMap.getModel().getSettings().getDimension();
                // Falls back to 608 by 569 when no dimension was set or either side is zero or
                // negative; for example, a stored width of 0 and height of 400 is replaced
                // entirely.
                if (dimension == null || dimension.getWidth() <= 0 || dimension.getHeight() <= 0) {
                    treeMap.getModel().getSettings().setDimension(new Dimension(608, 569));
                }

                dimension = treeMap.getModel().getSettings().getDimension();
                // No layout manager sizes a headless component, so the size is set by hand;
                // without it the view would have no area to render into.
                treeMap.getView().getNativeComponent().setSize(dimension);

                // Blocks until the view is ready, so the export below does not capture an
                // unfinished drawing.
                treeMap.getView().waitUntilReady();

                // The list of export formats depends on expert mode. The loop picks the first
                // valid format whose file filter accepts the output file; if none matches, nothing
                // is written.
                final ExportFormat<Component>[] formats = ExportGraphicsAction.getExportFormats(TreeMap.expertMode);
                final File outputFile = new File(out);
                for (ExportFormat<Component> format : formats) {
                    if (format.isValid() && format.getFileFilter().accept(outputFile)) {
                        // Only raster formats take the DPI; a --dpi given with a vector format is
                        // silently ignored.
                        if (dpi != null && format instanceof AbstractRasterExportFormat) {
                            AbstractRasterExportFormat rasterExportFormat = (AbstractRasterExportFormat) format;
                            rasterExportFormat.setOutputDPI(Float.parseFloat(dpi));
                        }
                        format.save(new DefaultContentProvider((Component) treeMap.getView().getNativeComponent()), outputFile);
                        break;
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            // Reached after any success or caught exception, so the exit status is always 0;
            // exiting also stops AWT threads that could otherwise keep the JVM alive.
            System.exit(0);
        } else {
            final String fileUrl = filename;
            // The desktop application receives the look and feel and the expert flag that were
            // resolved from the command line and system property.
            final SwingTreeMapApplication application = new SwingTreeMapApplication(lf, expertMode);

            application.init();

            // The file is opened on the UI thread after init, and settings are applied afterwards
            // inside the same task, so they see the documents that start created.
            application.runAsyncUIThread(() -> {
                try {
                    application.start(fileUrl);
                    // The settings of the command line apply to the document it opens, as in the
                    // export branch.
                    for (TreeMapView<JComponent> view : application.getApplicationState().getViews()) {
                        // Views without a document are skipped. When fileSettings is null, every
                        // document keeps its own settings.
                        if (fileSettings != null && view.getDocument() != null) {
                            JavaTreeMapApplication.loadSettings((CPFactory) SwingFactory.getInstance(), SwingPaletteFactory.getInstance(),
                                    SwingFormatFactory.getInstance(), view.getDocument(), fileSettings);
                        }
                    }
                } catch (Exception ex) {
                    // Any failure while opening or applying settings is printed, and the
                    // application stays running.
                    ex.printStackTrace();
                }
            });
        }
    }

}
