/*
 * Holds a fixed registry of application descriptors as public static constants. Each descriptor is
 * a SimpleApplicationModel built from a display name, a second name, a version string, a fully
 * qualified class name, a range string and two license values from LicenseModel. Callers read the
 * entries directly as static fields. The instance methods are the release-date getters, reached
 * through the eagerly created object that getInstance returns. Version strings used by more than
 * one entry live in String constants, and every entry pairs either
 * Validity.ProductMajorVersionNumber with Expiration.CurrentDate or Validity.Product with
 * Expiration.ReleaseDate.
 */
package com.daltevex.application;

import com.daltevex.license.LicenseModel;

/**
 * The class is not final and its constructor is protected, so a subclass can override the
 * release-date getters, but getInstance still returns the object created by the static field
 * initializer.
 */
public class ApplicationModelFactory {

    /**
     * Created during class initialization, before the descriptor fields below are built; the
     * constructor does nothing, so creating it first does not depend on any of those fields.
     */
    private static ApplicationModelFactory instance = new ApplicationModelFactory();
    /**
     * Read only by the beta API entry near the end of the registry. As a final String initialized
     * with a literal it is a compile-time constant and is inlined wherever used, so its position
     * among the declarations has no effect.
     */
    public final static String TREEMAP_BETA_VERSION = "2021.0.9";
    /**
     * Used by the API and server entries of its family, while that family's desktop entry repeats
     * the same text as a literal, so editing this constant leaves the desktop entry's version
     * unchanged.
     */
    public final static String TREEMAP_VERSION = "2019.8.2";

    /**
     * Each release-date constant has a getter below that returns a literal with identical text
     * instead of reading the constant, so keeping the two equal requires editing both places.
     */
    public final static String CARTOPLOT_RELEASE_DATE = "May 6, 2020";
    public final static String HIGHD_RELEASE_DATE = "April 25, 2022";
    public final static String SURVEYVISUALIZER_RELEASE_DATE = "April 25, 2022";
    public final static String TABLEBROWSER_RELEASE_DATE = "May 6, 2020";
    public final static String TREEMAP_RELEASE_DATE = "April 25, 2022";
    public final static String TRENDDISPLAY_RELEASE_DATE = "May 6, 2020";
    public final static String VISFLUX_RELEASE_DATE = "May 6, 2020";


    /**
     * Needs no locking, because the JVM finishes static initialization, including the instance
     * field, before any caller can observe the class.
     */
    public static ApplicationModelFactory getInstance() {
        return instance;
    }

    /**
     * Because the constructor is protected rather than private, classes in this package and
     * subclasses can create further instances besides the shared one.
     */
    protected ApplicationModelFactory() {
    }

    /**
     * There is one getter for each product family whose entries use Expiration.ReleaseDate. Each
     * getter returns a fixed literal, so none can fail or return null.
     */
    public String getCartoplotReleaseDate() {
        return "May 6, 2020";
    }

    public String getHighdReleaseDate() {
        return "April 25, 2022";
    }

    public String getSurveyvisualizerReleaseDate() {
        return "April 25, 2022";
    }

    public String getTablebrowserReleaseDate() {
        return "May 6, 2020";
    }

    public String getTreemapReleaseDate() {
        return "April 25, 2022";
    }

    public String getTrenddisplayReleaseDate() {
        return "May 6, 2020";
    }

    /**
     * This is the last release-date getter, and like the others it does not read its matching
     * constant.
     */
    public String getVisfluxReleaseDate() {
        return "May 6, 2020";
    }



    // Cartorama
    public final static ApplicationModel CARTORAMA_V0 = new SimpleApplicationModel("Cartorama", "Vistagraph", "0.7.2", "com.daltevex.application.cartorama.Cartorama",
        "2005-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // Elastomatic
    public final static ApplicationModel ELASTOMATIC_V0 = new SimpleApplicationModel("Elastomatic", "Vistagraph", "0.5.0", "com.daltevex.application.elastomatic.Elastomatic",
        "2000-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // VisualPivot
    public final static ApplicationModel VISUALPIVOT_V1 = new SimpleApplicationModel("VisualPivot", "Vistagraph", "1.0rc1", "com.daltevex.application.visualpivot.VisualPivot",
            "2016-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // VisFlux
    public final static ApplicationModel VISFLUX = new SimpleApplicationModel("VisFlux", "Vistagraph", "2019.4.0", "com.daltevex.application.visflux.VisFlux",
            "2014-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    /**
     * Uses the same version literal and license pair as the desktop entry above, so both entries
     * must be edited to keep their versions equal.
     */
    public final static ApplicationModel VISFLUX_SERVER = new SimpleApplicationModel("VisFlux Server", "Vistagraph", "2019.4.0", "com.daltevex.application.visflux.server.rest.VisFluxRestApplication",
            "2014-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);


    // CartoPlot
    public final static ApplicationModel CARTOPLOT_V1 = new SimpleApplicationModel("CartoPlot", "Vistagraph", "1.0rc1", "com.daltevex.application.cartoplot.CartoPlot",
            "2014-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * Has the same display name, class name and range as the major-version entry above and differs
     * from it only in version and license pair.
     */
    public final static ApplicationModel CARTOPLOT = new SimpleApplicationModel("CartoPlot", "Vistagraph", "2019.4.0", "com.daltevex.application.cartoplot.CartoPlot",
            "2014-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public final static ApplicationModel CARTOPLOT_SERVER = new SimpleApplicationModel("CartoPlot Server", "Vistagraph", "2019.4.0", "com.daltevex.application.cartoplot.server.rest.CartoPlotRestApplication",
            "2014-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public final static ApplicationModel CARTOPLOT_API = new SimpleApplicationModel("CartoPlot API", "Vistagraph", "2019.4.0", "com.daltevex.cartoplot.CartoPlot",
            "2014-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    // TrendDisplay
    public final static ApplicationModel TRENDDISPLAY_V3 = new SimpleApplicationModel("TrendDisplay", "Vistagraph", "3.0rc1", "com.daltevex.application.trenddisplay.v3.TrendDisplay",
            "2014-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * Relates to the major-version entry above in the same way as the earlier family: same display
     * name and range, different class package, version and license pair.
     */
    public final static ApplicationModel TRENDDISPLAY = new SimpleApplicationModel("TrendDisplay", "Vistagraph", "2019.4.0", "com.daltevex.application.trenddisplay.TrendDisplay",
            "2014-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public final static ApplicationModel TRENDDISPLAY_SERVER = new SimpleApplicationModel("TrendDisplay Server", "Vistagraph", "2019.4.0", "com.daltevex.application.trenddisplay.server.rest.TrendDisplayRestApplication",
            "2014-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public final static ApplicationModel TRENDDISPLAY_API = new SimpleApplicationModel("TrendDisplay AI", "Vistagraph", "2019.4.0", "com.daltevex.trenddisplay.TrendDisplay",
            "2014-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);


    /**
     * This family has only Product/ReleaseDate entries, one desktop and one server, both using the
     * same version literal.
     */
    public final static ApplicationModel TABLEBROWSER = new SimpleApplicationModel("TableBrowser", "Vistagraph", "2019.4.0", "com.daltevex.application.tablebrowser.TableBrowser",
            "2018-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public final static ApplicationModel TABLEBROWSER_SERVER = new SimpleApplicationModel("TableBrowser Server", "Vistagraph", "2019.4.0", "com.daltevex.application.tablebrowser.server.rest.TableBrowserRestApplication",
            "2018-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    // High-D

    public final static ApplicationModel HIGHD_V1 = new SimpleApplicationModel("High-D", "Vistagraph", "1.0rc13", "com.daltevex.application.high_d.High_D",
            "2013-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * Shares its class name with the later API entry of this family, so the version and license
     * fields are what separate the two.
     */
    public final static ApplicationModel HIGHD_API_V1 = new SimpleApplicationModel("High-D API", "Vistagraph", "1.0rc13", "com.daltevex.high_d.High_D",
            "2013-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * This entry and the next two share display name, class name, range and license pair, so the
     * version string is their only distinguishing field.
     */
    public final static ApplicationModel HIGHD_2019_1_6 = new SimpleApplicationModel("High-D", "Vistagraph", "2019.1.6", "com.daltevex.application.high_d.swing.HighD",
            "2013-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public final static ApplicationModel HIGHD_2019_2_3 = new SimpleApplicationModel("High-D", "Vistagraph", "2019.2.3", "com.daltevex.application.high_d.swing.HighD",
            "2013-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    /**
     * The newest of the three. Its version literal has the same text as the non-beta version
     * constant at the top but does not read it.
     */
    public final static ApplicationModel HIGHD = new SimpleApplicationModel("High-D", "Vistagraph", "2019.8.2", "com.daltevex.application.high_d.swing.HighD",
            "2013-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public final static ApplicationModel HIGHD_SERVER = new SimpleApplicationModel("High-D Server", "Vistagraph", "2019.8.2", "com.daltevex.application.highd.server.rest.HighDRestApplication",
            "2005-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public final static ApplicationModel HIGHD_API = new SimpleApplicationModel("High-D API", "Vistagraph", "2019.8.2", "com.daltevex.high_d.High_D",
            "2013-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public final static ApplicationModel MOLAP_V1 = new SimpleApplicationModel("MOLAP", "Vistagraph", "1.0rc1", "com.daltevex.olap.Test",
            "2014-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // InfoScope
    public final static String INFOSCOPE_VERSION = "3.6.1";
    /**
     * All three entries of this family read the version constant above, so one edit changes them
     * together.
     */
    public final static ApplicationModel INFOSCOPE_V3 = new SimpleApplicationModel("InfoScope", "Vistagraph", INFOSCOPE_VERSION, "com.daltevex.application.info.scope.v3.InfoScope",
        "2002-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public final static ApplicationModel INFOSCOPE_APPLET_V3 = new SimpleApplicationModel("InfoScope Applet", "Vistagraph", INFOSCOPE_VERSION, "com.daltevex.application.info.scope.v3.InfoScopeApplet",
        "2002-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public final static ApplicationModel INFOSCOPE_PRO_V3 = new SimpleApplicationModel("InfoScope Professional", "Vistagraph", INFOSCOPE_VERSION, "com.daltevex.application.info.scope.v3.InfoScopeProfessional",
        "2002-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);


    // TreeMap
    public final static String TREEMAP_V1_VERSION = "1.9.22";

    /**
     * The first API entry has its own class name, while the next two API entries share one class
     * name and are told apart by version.
     */
    public final static ApplicationModel TREEMAP_API_V1 = new SimpleApplicationModel("TreeMap API", "Vistagraph", TREEMAP_V1_VERSION, "com.daltevex.treemap.MTreeMap",
        "2005-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public final static ApplicationModel TREEMAP_V1 = new SimpleApplicationModel("TreeMap", "Vistagraph", TREEMAP_V1_VERSION, "com.daltevex.application.treemap.TreeMap",
        "2005-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public final static ApplicationModel TREEMAP_V2 = new SimpleApplicationModel("TreeMap", "Vistagraph", "2.8.1", "com.daltevex.application.treemap.v2.TreeMap",
        "2005-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public final static ApplicationModel TREEMAP_API_V2 = new SimpleApplicationModel("TreeMap API", "Vistagraph", "2.8.1", "com.daltevex.treemap.TreeMap",
        "2005-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * The application, API and server entries for this major version each repeat the same version
     * literal instead of sharing a constant, so a version change must touch all three.
     */
    public final static ApplicationModel TREEMAP_V3 = new SimpleApplicationModel("TreeMap", "Vistagraph", "3.8.3", "com.daltevex.application.treemap.v3.TreeMap",
        "2005-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public final static ApplicationModel TREEMAP_API_V3 = new SimpleApplicationModel("TreeMap API", "Vistagraph", "3.8.3", "com.daltevex.treemap.TreeMap",
        "2005-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public final static ApplicationModel TREEMAP_SERVER_V3 = new SimpleApplicationModel("TreeMap Server", "Vistagraph", "3.8.3", "com.daltevex.application.treemap.server.vaadin.TreeMapUI",
        "2005-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * From here on the family switches to the Product/ReleaseDate pair and to a different package
     * root for class names. This entry and the next two share one class name and differ only by
     * version.
     */
    public final static ApplicationModel TREEMAP_V2018 = new SimpleApplicationModel("TreeMap", "Vistagraph", "2018.1.1", "com.zalrora.app.swing.TreeMap",
        "2005-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public final static ApplicationModel TREEMAP_V2019 = new SimpleApplicationModel("TreeMap", "Vistagraph", "2019.2.1", "com.zalrora.app.swing.TreeMap",
        "2005-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public final static ApplicationModel TREEMAP = new SimpleApplicationModel("TreeMap", "Vistagraph", "2019.8.2", "com.zalrora.app.swing.TreeMap",
        "2005-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    /**
     * Reads the non-beta version constant, as the server entry two lines below does. The next
     * entry reads the beta constant, and the two API entries share one class name.
     */
    public final static ApplicationModel TREEMAP_API = new SimpleApplicationModel("TreeMap API", "Vistagraph", TREEMAP_VERSION, "com.zalrora.TreeMap",
        "2005-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public final static ApplicationModel TREEMAP_API_BETA = new SimpleApplicationModel("TreeMap API", "Vistagraph", TREEMAP_BETA_VERSION, "com.zalrora.TreeMap",
        "2005-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public final static ApplicationModel TREEMAP_SERVER = new SimpleApplicationModel("TreeMap Server", "Vistagraph", TREEMAP_VERSION, "com.zalrora.webapp.rest.TreeMapRestApplication",
        "2005-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    // Masterplan
    public final static ApplicationModel MASTERPLAN_V1 = new SimpleApplicationModel("Masterplan", "Vistagraph", "1.4.3", "com.daltevex.application.masterplan.Masterplan",
        "2004-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * Uses a literal version and a separate v2 class package, unlike the first-version entry
     * above.
     */
    public final static ApplicationModel MASTERPLAN_V2 = new SimpleApplicationModel("Masterplan", "Vistagraph", "2.0.2", "com.daltevex.application.masterplan.v2.Masterplan",
        "2004-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // Study Browser
    public final static ApplicationModel STUDYBROWSER_V1 = new SimpleApplicationModel("StudyBrowser", "Vistagraph", "1.1.4", "com.daltevex.application.studybrowser.StudyBrowser",
        "2006-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);


    // Survey Visualizer
    public final static ApplicationModel SURVEYVISUALIZER = new SimpleApplicationModel("SurveyVisualizer", "Vistagraph", "2019.8.2", "com.surveyvisualizer.swing.SurveyVisualizer",
            "2002-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    /**
     * Both entries of this family use literal versions and Expiration.ReleaseDate, which matches
     * the release-date getter for this family.
     */
    public final static ApplicationModel SURVEYVISUALIZER_SERVER = new SimpleApplicationModel("SurveyVisualizer Server", "Vistagraph", "2019.8.2", "com.surveyvisualizer.webapp.rest.SurveyVisualizerRestApplication",
            "2005-2022", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);


    /**
     * Read by both first-version entries below, including the one whose identifier does not
     * contain this name, so changing it changes both.
     */
    public final static String WAREHOUSEVIEWER_VERSION = "1.1.1";

    // Custom Applications
    public final static ApplicationModel SWISSRE_V1 = new SimpleApplicationModel("Harborline", "Harborline", WAREHOUSEVIEWER_VERSION, "com.daltevex.application.swissre.SwissRe",
        "2013-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public final static ApplicationModel WAREHOUSEVIEWER_V1 = new SimpleApplicationModel("Warehouse Viewer", "Harborline", WAREHOUSEVIEWER_VERSION, "com.daltevex.application.swissre.WarehouseViewer",
        "2013-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * Declared just before its only user. Its position would matter only if it stopped being a
     * compile-time constant, because a static field read before its initializer has run is still
     * null.
     */
    public final static String WAREHOUSEVIEWER_VERSION_V2 = "2.0.1";
    public final static ApplicationModel WAREHOUSEVIEWER_V2 = new SimpleApplicationModel("Warehouse Viewer", "Harborline", WAREHOUSEVIEWER_VERSION_V2, "com.daltevex.application.swissre.v2.WarehouseViewerV2",
        "2013-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);


    // Interactive car environment list
    public final static String VCS_IAUL_VERSION = "1.7.0";
    /**
     * Like each custom entry after it, this entry reads its own version constant declared just
     * above and uses the ProductMajorVersionNumber/CurrentDate pair.
     */
    public final static ApplicationModel VCS_IAUL_V1 = new SimpleApplicationModel("interaktive Auto-Umweltliste", "EcoDrive Club", VCS_IAUL_VERSION, "com.daltevex.application.iaul.gwt.client.iAULEntryPoint",
        "2016-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // Report
    public final static String FITZ_REPORT_VERSION = "2.5.10";
    /**
     * This entry and the next two pass the same second name argument, and each reads its own
     * version constant.
     */
    public final static ApplicationModel FITZ_REPORT_V1 = new SimpleApplicationModel("Alder Report", "Alder Advisory", FITZ_REPORT_VERSION, "com.daltevex.www.fitzpartners.vaadin.report.Report",
        "2016-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // Performance Fee
    public final static String FITZ_PERFFEE_VERSION = "1.4.1";
    /**
     * The version comes only from the constant above, so bumping this entry means editing that
     * constant.
     */
    public final static ApplicationModel FITZ_PERFFEE_V1 = new SimpleApplicationModel("Alder Performance Fee", "Alder Advisory", FITZ_PERFFEE_VERSION, "com.daltevex.application.perffee.gwt.client.PerfFeeEntryPoint",
        "2016-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // Fund Charges
    public final static String FITZ_CHARGES_VERSION = "1.4.3";
    /**
     * The range string here differs from the two entries above, but the second name argument is
     * the same.
     */
    public final static ApplicationModel FITZ_CHARGES_V1 = new SimpleApplicationModel("Alder Fund Charges", "Alder Advisory", FITZ_CHARGES_VERSION, "com.daltevex.application.charges.gwt.client.ChargesEntryPoint",
        "2017-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // MultiChannel Tool
    public final static String MULTICHANNEL_VERSION = "0.1.0";
    /**
     * Its version constant is read by this entry only.
     */
    public final static ApplicationModel MULTICHANNEL_V1 = new SimpleApplicationModel("MultiChannel Tool", "Quenta", MULTICHANNEL_VERSION, "com.daltevex.application.multichannel.client.MultiChannelEntryPoint",
        "2017-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // Retail Quilt
    public final static String RETAIL_QUILT_DISTILLER_VERSION = "2.0.0";
    /**
     * Last entry in the registry. Entries appended after it are built in declaration order, so any
     * non-constant static value they read must be declared earlier.
     */
    public final static ApplicationModel RETAIL_QUILT_DISTILLER = new SimpleApplicationModel("Retail Quilt Distiller", "Lakeside Learning", RETAIL_QUILT_DISTILLER_VERSION, "com.daltevex.www.bayfieldtraining.vaadin.BayfieldTrainingUI",
        "2017-2022", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

}
