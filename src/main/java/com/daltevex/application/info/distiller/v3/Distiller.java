/*
 * Builds and shows the whole distiller wizard on the thread that calls run, which InfoDistiller
 * arranges to be the Swing event thread. run resolves the locale, applies the look and feel,
 * creates the frame, gives the shared DataProviderManager its language resources and settings, and
 * then constructs each page with a listener that picks the page shown on Previous and Next. One
 * PreviewAction is handed to the configuration pages and the save page, so they all work on the
 * same model and output file. A file named on the command line, or dropped on the frame, skips the
 * file chooser and goes straight to the loader page.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.ApplicationInfo;
import com.daltevex.application.SimpleApplicationModel;
import com.daltevex.application.info.distiller.v3.actions.PreviewAction;
import com.daltevex.application.info.distiller.v3.attributes.ActionToolbar;
import com.daltevex.application.info.distiller.v3.attributes.AttributeSelectionPanel;
import com.daltevex.application.info.distiller.v3.attributes.AttributeSelectionPanel2;
import com.daltevex.application.info.distiller.v3.attributes.DataSetupPanel;
import com.daltevex.application.info.distiller.v3.attributes.DatasetAttributePanel;
import com.daltevex.application.info.distiller.v3.attributes.IntroPanel;
import com.daltevex.application.info.distiller.v3.attributes.MapLayerPanel;
import com.daltevex.application.info.distiller.v3.attributes.MapSetupPanel;
import com.daltevex.application.info.distiller.v3.attributes.ResultPanel;
import com.daltevex.application.info.distiller.v3.attributes.SummaryStep;
import com.daltevex.application.info.distiller.v3.attributes.WizardPanel;
import com.daltevex.application.info.distiller.v3.loader.FileLoader;
import com.daltevex.application.info.scope.v3.InfoScopeResource;
import com.daltevex.data.resources.SimpleResourcesModel;
import com.daltevex.resource.FrameSize;
import com.daltevex.resources.ResourceBundleResourcesModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.file.filter.DataFileFilter;
import com.daltevex.util.file.filter.MicrosoftAccessFileFilter;
import com.daltevex.util.file.filter.MicrosoftExcelFileFilter;
import com.daltevex.util.file.filter.MisFileFilter;
import com.daltevex.util.file.filter.OpenDocumentSpreadsheetFileFilter;
import com.daltevex.util.file.filter.SQLFileFilter;
import com.daltevex.util.file.filter.TextFileFilter;
import com.daltevex.util.provider.DataProviderManager;
import com.daltevex.util.provider.DataProviders;
import com.daltevex.util.swing.MXFrame;
import com.daltevex.util.swing.action.ExitAction;
import com.daltevex.util.swing.logo.Java2DLogoView;
import com.daltevex.util.swing.plaf.action.NamedLookAndFeelAction;
import com.daltevex.util.wizard.DefaultWizard;
import com.daltevex.util.wizard.FileChooserPage;
import com.daltevex.util.wizard.FileSelectionPage;
import com.daltevex.util.wizard.Wizard;
import com.daltevex.util.wizard.WizardPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;
import java.util.Locale;

import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXPanel;

/**
 * Runnable holding the command-line choices until the event thread builds the user interface from
 * them.
 */
class Distiller implements Runnable {
    /**
     * Language and country may be null; run then falls back to English and US separately.
     */
    final String language;
    final String country;
    final String lookAndFeel;
    final ApplicationInfo application;
    final DataProviderManager dataSource;
    /**
     * Expert mode widens the list of accepted input formats and is also passed to the verification
     * page and the PreviewAction.
     */
    final boolean expert;
    /**
     * Only passed on to the PreviewAction.
     */
    final boolean guided;
    /**
     * Null means no file was named on the command line, so the wizard starts on the welcome page.
     */
    final String fileName;
    final InfoDistiller owner;

    Distiller(InfoDistiller owner, String language, String country, String lookAndFeel, ApplicationInfo application, DataProviderManager dataSource, boolean expert, boolean guided, String fileName) {
        this.owner = owner;
        this.language = language;
        this.country = country;
        this.lookAndFeel = lookAndFeel;
        this.application = application;
        this.dataSource = dataSource;
        this.expert = expert;
        this.guided = guided;
        this.fileName = fileName;
    }

    /**
     * Creates and shows Swing components, so it must run on the event thread; InfoDistiller
     * schedules it with invokeLater rather than calling it directly.
     */
    public void run() {
        // Build InfoScope default language resource
        ResourcesModel defaultLanguageResource = new SimpleResourcesModel(this.getClass(), Locale.getDefault());

        // Load language
        String languageCode;
        // Each missing part is replaced on its own, e.g. language null with country "FR" gives the
        // locale en_FR, and both null give en_US.
        if (language == null) {
            languageCode = "en";
        } else {
            languageCode = language;
        }
        String country;
        if (this.country == null) {
            country = "US";
        } else {
            country = this.country;
        }
        Locale locale = new Locale(languageCode, country);

        ExitAction exitAction = new ExitAction();
        // The look and feel is set before any component exists, so the frame and every page are
        // created with it.
        new NamedLookAndFeelAction(lookAndFeel).perform();

        // The frame uses the default-locale resources built above, not the resolved locale, and
        // opens at 800 by 700.
        MXFrame frame = new MXFrame(new SimpleApplicationModel(application.getName(), null, application.getVersionString(), application.getMainClass(), application.getYears()), defaultLanguageResource, new FrameSize(800,700), exitAction, false, false);

        // These UIManager defaults only affect components created afterwards, such as the file
        // chooser page below.
        UIManager.put("FileChooser.useShellFolder", Boolean.FALSE);
        UIManager.put("ScrollBar.width", new Integer(16));

        // Unlike the frame's resources, these follow the locale resolved from the command line.
        ResourcesModel languageResource = new ResourceBundleResourcesModel(InfoScopeResource.class, InfoScopeResource.class, locale, InfoScopeResource.getPersistentKeys());
        PropertiesModel settings = languageResource.getPropertiesModel();
        // Resources and settings are given to the manager before install, so everything set up by
        // the install step sees them.
        dataSource.setResource(languageResource);
        dataSource.setSettings(settings);
        DataProviders.install(InfoDistiller.profile, dataSource, frame);

        // Shared by the configuration pages, the save page and ReplaceDataListener, which later
        // sets its model and output file.
        PreviewAction exporter = new PreviewAction(expert, guided, dataSource);

        WizardPage introPage = new IntroPanel(application, defaultLanguageResource);
        introPage.setTitle("Welcome to " + application.getName() + "!");
        introPage.setDescription("This wizard will help you process your data and produce InfoScope files. It will walk you through the loading of the data " +
                "and then through the configuration of the various views that InfoScope provides. To start, click Next.");

        DataFileFilter allFiles = new DataFileFilter();
        
        // The same array feeds the chooser page, the command-line load and the drop handler; its
        // order matters because the later two take the first filter that accepts a file.
        FileFilter[] filters;
        // Expert mode adds OpenDocument spreadsheets, Access databases and SQL files to the four
        // formats always offered.
        if (expert) {
            // Expert mode offers additional input formats
            filters = new FileFilter[] {
                    allFiles,
                    new TextFileFilter(),
                    new MicrosoftExcelFileFilter(),
                    new MisFileFilter(),
                    new OpenDocumentSpreadsheetFileFilter(),
                    new MicrosoftAccessFileFilter(),
                    new SQLFileFilter()};
        } else {
            filters = new FileFilter[] {
                    allFiles,
                    new TextFileFilter(),
                    new MicrosoftExcelFileFilter(),
                    new MisFileFilter()};
        }

        FileSelectionPage loadingPage = new FileChooserPage(frame);
        loadingPage.setTitle("Data loading");
        loadingPage.setDescription("Select a file containing the data to be processed. Various popular formats are supported, as well as the native InfoScope file format (.mis) that this tool produce. It is expected that observations should be incorporated as rows, with values at each column representing a particular variable. The header of the file (first line) must contain a unique name for each variable.");
        for (FileFilter fileFilter : filters) {
            loadingPage.addFileFilter(fileFilter);
        }
        // The all-files filter is preselected so every supported format shows in the chooser at
        // first.
        loadingPage.setSelectedFileFilter(allFiles);

        // The loader is both a wizard page and a Runnable; it is run on its own thread once a file
        // and filter are set on it.
        FileLoader loadingWizard = new FileLoader();
        loadingWizard.setTitle("Data loading");
        loadingWizard.setDescription("The file you selected is being processed");

        SummaryStep verificationPage = new SummaryStep(frame, expert);
        verificationPage.setTitle("Data verification");
        verificationPage.setDescription("Verify that the data has been correctly loaded. With the help of the two tables that are provided, you can make sure that the data has been " +
                "correctly imported. Please check that the minimum and maximum values, as well as the number of missing values for each variable are correct.");

        DataSetupPanel generalPage = new DataSetupPanel(exporter);
        generalPage.setTitle("General properties");
        generalPage.setDescription("Please set the target language for the interface and define the key element that your data contains. The latter will affect the labeling in " +
                "the status bar at the bottom of the InfoScope user interface.");

        DatasetAttributePanel listPage = new DatasetAttributePanel(exporter);
        listPage.setTitle("List panel");
        listPage.setDescription("You can define the variables that should be represented as lists by inserting variables from the left into the table on the right." +
                " These are typically the categorical variables describing your observations " +
                "and they will be displayed in the upper part of the InfoScope user interface.");
        
        AttributeSelectionPanel2 parallelPage = new AttributeSelectionPanel2(exporter);
        parallelPage.setTitle("Parallel coordinates");
        parallelPage.setDescription("Numerical variables can be inserted to be part of graphical parallel coordinates display, provided in the lower part of the InfoScope user interface. " +
                "Variables can be organized into groups that can be collapsed by the user in the interface to allow a large number of variables to be displayed concurently. " +
                "Groups can be assigned a color." +
                "You can equalize the ranges of each variable by assigning appropriate minimum and maximum values. The labels of the axes are the variables names by default, " +
                "but can be changed.");
        
        AttributeSelectionPanel tablePage = new AttributeSelectionPanel(exporter);
        tablePage.setTitle("Table");
        tablePage.setDescription("Both categorical and numerical variables can compose the table view. Insert the variables available on the left into the list on the right and " +
                "arrange the order of the columns that will compose the table. Different renderers can be defined for the table view cells");

        MapLayerPanel mapPage = new MapLayerPanel(exporter);
        mapPage.setTitle("Geographical map");
        mapPage.setDescription("A geographical map can made visible into the user interface. " +
                "Background maps can be loaded in Shapefile format. " +
                "Either polygons from the map can be linked to observations in the data, or points in decimal longitude/latidute degrees from the data can be used to interact with the observations.");

        MapSetupPanel similarityPage = new MapSetupPanel(exporter);
        similarityPage.setTitle("Thematic Similarities");
        similarityPage.setDescription("Similarity maps representing multiple dimensions using just two can be computed (nonlinear dimensionality reduction techniques) " +
                "and organized into theme. To produce a similarity map, select the variables that should be part of the similarity metric. " +
                "Then select the arrow button to start the computation of the map.");

        WizardPanel scatterPage = new WizardPanel(exporter);
        scatterPage.setTitle("Scatter plot");
        scatterPage.setDescription("");

        ActionToolbar savePage = new ActionToolbar(frame, exporter);
        savePage.setTitle("Save dataset");
        savePage.setDescription("Choose a file to store the data for InfoScope.");
        // Restricts the save page to the .mis format that ReplaceDataListener also uses for the
        // default output name.
        savePage.setFileFilter(new MisFileFilter());

        ResultPanel finishPage = new ResultPanel(dataSource);
        finishPage.setTitle("Finish");
        finishPage.setDescription("You completed the process successfully!");

        Wizard wizard = new DefaultWizard(frame, application.getName());
        Java2DLogoView logo = new Java2DLogoView(null, null);
        logo.setMacroColor(Color.black);
        logo.setFocusColor(Color.white);
        wizard.setLogo(this, logo);

        // Each listener receives the pages it can move to; among the shown ones, the verification
        // page goes back to the file chooser rather than the loader, and the similarity page goes
        // forward to the save page.
        introPage.setWizardListener(new ShowDataLoadingListener(this, wizard, loadingPage));
        loadingPage.setWizardListener(new LoadDataListener(this, wizard, introPage, loadingWizard, loadingPage));
        // This listener receives every page that holds model data, because a newly loaded file
        // must be pushed into all of them at once.
        loadingWizard.setWizardListener(new ReplaceDataListener(this, wizard, loadingPage, verificationPage, frame, loadingWizard, generalPage, listPage, parallelPage, tablePage, mapPage, similarityPage, scatterPage, savePage, exporter));
        verificationPage.setWizardListener(new ShowGeneralOrLoadingListener(this, wizard, loadingPage, generalPage));
        generalPage.setWizardListener(new ShowListOrVerificationListener(this, wizard, verificationPage, listPage));
        listPage.setWizardListener(new ModelChangeListener(this, wizard, generalPage, parallelPage));
        parallelPage.setWizardListener(new NodeChangeListener(this, wizard, listPage, tablePage));
        tablePage.setWizardListener(new TableChangeListener(this, wizard, parallelPage, mapPage));
        mapPage.setWizardListener(new ColumnChangeListener(this, wizard, tablePage, similarityPage));
        similarityPage.setWizardListener(new ShowMapOrSaveListener(this, wizard, mapPage, savePage));
        scatterPage.setWizardListener(new ShowSimilarityOrSaveListener(this, wizard, similarityPage, savePage));
        savePage.setWizardListener(new SaveDatasetListener(this, wizard, similarityPage, savePage, frame, verificationPage, finishPage));
        finishPage.setWizardListener(new ExitOnFinishListener(this, wizard, savePage));
        // Showing the welcome page before the content pane is set means the wizard already has a
        // page when the frame is validated.
        wizard.showPage(this, introPage);

        JXPanel contentPane = new JXPanel();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(wizard, BorderLayout.CENTER);
        frame.setContentPane(contentPane);
        frame.validate();

        // A file given on the command line is loaded right away
        if (fileName != null) {
            // The file is set on the loader before matching; if no filter accepts it, the loader
            // keeps the file but the wizard stays on the welcome page and nothing is loaded.
            File file = new File(fileName);
            loadingWizard.setFile(file);
            FileFilter matched = null;
            // The first filter in array order that accepts the file wins, e.g. a file accepted by
            // the all-files filter gets that filter even if a narrower one would also accept it.
            for (FileFilter fileFilter : filters) {
                if (fileFilter.accept(file)) {
                    matched = fileFilter;
                    break;
                }
            }
            if (matched != null) {
                loadingWizard.setFileFilter(matched);
                wizard.showPage(this, loadingWizard);
                // Loading on a separate low-priority thread lets run return, so the event thread
                // can paint the loader page while the file is read.
                Thread t = new Thread(loadingWizard);
                t.setPriority(Thread.MIN_PRIORITY);
                t.start();
            }
        }
        // Installed last, so files dropped anywhere on the frame use the same filters, loader and
        // wizard as the pages above.
        frame.getRootPane().setTransferHandler(new FileDropHandler(this, loadingWizard, filters, wizard));
    }


}
