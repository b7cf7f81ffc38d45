/*
 * Holds a fixed catalog of application descriptors as public constants, each built once during
 * class initialization from a display name, an owner name, a version string, a fully qualified
 * class name, a year range, and a license validity and expiration policy. Descriptors are grouped
 * by product. Year-numbered releases pair Validity.Product with Expiration.ReleaseDate, while the
 * other releases pair Validity.ProductMajorVersionNumber with Expiration.CurrentDate. Next to the
 * descriptors sit string constants for versions and release dates, and a single shared instance
 * exposes the release dates through getters. Nothing is reassigned after loading, so callers may
 * read any constant or getter in any order.
 */
package com.daltevex.application;

import com.daltevex.license.LicenseModel;

/**
 * Besides the shared instance it holds only constants and release-date getters; the protected
 * constructor allows subclasses, but getInstance still returns only the object created here.
 */
public class ApplicationModelFactory {

    /**
     * Created eagerly when the class loads, ahead of the descriptor constants below; the order
     * does not matter, because the constructor is empty and the release-date strings it could
     * reach are compile-time constants that are already resolved.
     */
    private static ApplicationModelFactory instance = new ApplicationModelFactory();

    /**
     * Returns the same object on every call, since the private field is assigned only in its
     * initializer; no locking is needed because the JVM finishes class initialization before any
     * thread can reach this method.
     */
    public static ApplicationModelFactory getInstance() {
        return instance;
    }

    /**
     * Protected rather than private so that a subclass can override the getters; any instance made
     * that way is separate from the one getInstance hands out.
     */
    protected ApplicationModelFactory() {
    }

    /**
     * Each getter returns the release-date constant of its product group. Those constants are
     * compile-time string literals, so code that reads them directly gets the value inlined when
     * it is compiled, whereas a call through these getters picks up a changed value without
     * recompiling the caller.
     */
    public String getCartoplotReleaseDate() {
        return CARTOPLOT_RELEASE_DATE;
    }

    public String getHighdReleaseDate() {
        return HIGHD_RELEASE_DATE;
    }

    public String getSurveyvisualizerReleaseDate() {
        return SURVEYVISUALIZER_RELEASE_DATE;
    }

    public String getTablebrowserReleaseDate() {
        return TABLEBROWSER_RELEASE_DATE;
    }

    public String getTreemapReleaseDate() {
        return TREEMAP_RELEASE_DATE;
    }

    public String getTrenddisplayReleaseDate() {
        return TRENDDISPLAY_RELEASE_DATE;
    }

    public String getVisfluxReleaseDate() {
        return VISFLUX_RELEASE_DATE;
    }

    /**
     * These three use major-version validity with expiration checked against the current date, the
     * pairing that every descriptor in this class without a year-numbered version shares.
     */
    public static final ApplicationModel CARTORAMA_V0 = new SimpleApplicationModel("Cartorama", "Daltevex", "0.7.2", "com.daltevex.application.cartorama.Cartorama", "2005-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel ELASTOMATIC_V0 = new SimpleApplicationModel("Elastomatic", "Daltevex", "0.5.0", "com.daltevex.application.elastomatic.Elastomatic", "2000-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel VISUALPIVOT_V1 = new SimpleApplicationModel("VisualPivot", "Daltevex", "1.0rc1", "com.daltevex.application.visualpivot.VisualPivot", "2016-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * The descriptors below take no date argument, so this value reaches callers only through its
     * getter or by reading the constant.
     */
    public static final String VISFLUX_RELEASE_DATE = "February 1, 2024";
    /**
     * The desktop and server descriptors of this group repeat the same version literal, so a
     * version change must be made in both.
     */
    public static final ApplicationModel VISFLUX = new SimpleApplicationModel("VisFlux", "Daltevex", "2019.9.3", "com.daltevex.application.visflux.VisFlux", "2014-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel VISFLUX_SERVER = new SimpleApplicationModel("VisFlux Server", "Daltevex", "2019.9.3", "com.daltevex.application.visflux.server.rest.VisFluxRestApplication", "2014-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final String CARTOPLOT_RELEASE_DATE = "February 1, 2024";
    /**
     * This descriptor and the next share a display name and class name; they differ in version and
     * license policy, with the release-candidate one tied to its major version and the
     * year-numbered one to the release date.
     */
    public static final ApplicationModel CARTOPLOT_V1 = new SimpleApplicationModel("CartoPlot", "Daltevex", "1.0rc1", "com.daltevex.application.cartoplot.CartoPlot", "2014-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel CARTOPLOT = new SimpleApplicationModel("CartoPlot", "Daltevex", "2019.9.3", "com.daltevex.application.cartoplot.CartoPlot", "2014-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel CARTOPLOT_SERVER = new SimpleApplicationModel("CartoPlot Server", "Daltevex", "2019.9.3", "com.daltevex.application.cartoplot.server.rest.CartoPlotRestApplication", "2014-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    /**
     * Its class name lies outside the application package used by the desktop and server entries,
     * as the class names of the API descriptors in the other groups also do.
     */
    public static final ApplicationModel CARTOPLOT_API = new SimpleApplicationModel("CartoPlot API", "Daltevex", "2019.9.3", "com.daltevex.cartoplot.CartoPlot", "2014-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final String TRENDDISPLAY_RELEASE_DATE = "February 1, 2024";
    public static final ApplicationModel TRENDDISPLAY_V3 = new SimpleApplicationModel("TrendDisplay", "Daltevex", "3.0rc1", "com.daltevex.application.trenddisplay.v3.TrendDisplay", "2014-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TRENDDISPLAY = new SimpleApplicationModel("TrendDisplay", "Daltevex", "2019.9.3", "com.daltevex.application.trenddisplay.TrendDisplay", "2014-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TRENDDISPLAY_SERVER = new SimpleApplicationModel("TrendDisplay Server", "Daltevex", "2019.9.3", "com.daltevex.application.trenddisplay.server.rest.TrendDisplayRestApplication", "2014-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TRENDDISPLAY_API = new SimpleApplicationModel("TrendDisplay AI", "Daltevex", "2019.9.3", "com.daltevex.trenddisplay.TrendDisplay", "2014-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * These two share a version literal, year range and license policy, and differ only in display
     * name and class name.
     */
    public static final String TABLEBROWSER_RELEASE_DATE = "February 1, 2024";
    public static final ApplicationModel TABLEBROWSER = new SimpleApplicationModel("TableBrowser", "Daltevex", "2019.9.3", "com.daltevex.application.tablebrowser.TableBrowser", "2018-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TABLEBROWSER_SERVER = new SimpleApplicationModel("TableBrowser Server", "Daltevex", "2019.9.3", "com.daltevex.application.tablebrowser.server.rest.TableBrowserRestApplication", "2018-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * The release-candidate descriptors right after this constant keep the major-version policy;
     * only the year-numbered ones further down use release-date expiration.
     */
    public static final String HIGHD_RELEASE_DATE = "February 1, 2024";
    public static final ApplicationModel HIGHD_V1 = new SimpleApplicationModel("High-D", "Daltevex", "1.0rc13", "com.daltevex.application.high_d.High_D", "2013-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel HIGHD_API_V1 = new SimpleApplicationModel("High-D API", "Daltevex", "1.0rc13", "com.daltevex.high_d.High_D", "2013-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * These three share one display name and class name and differ only in version, so matching a
     * descriptor by class name alone cannot tell them apart.
     */
    public static final ApplicationModel HIGHD_2019_1_6 = new SimpleApplicationModel("High-D", "Daltevex", "2019.1.6", "com.daltevex.application.high_d.swing.HighD", "2013-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel HIGHD_2019_2_3 = new SimpleApplicationModel("High-D", "Daltevex", "2019.2.3", "com.daltevex.application.high_d.swing.HighD", "2013-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel HIGHD = new SimpleApplicationModel("High-D", "Daltevex", "2019.9.3", "com.daltevex.application.high_d.swing.HighD", "2013-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel HIGHD_SERVER = new SimpleApplicationModel("High-D Server", "Daltevex", "2019.9.3", "com.daltevex.application.highd.server.rest.HighDRestApplication", "2005-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel HIGHD_API = new SimpleApplicationModel("High-D API", "Daltevex", "2019.9.3", "com.daltevex.high_d.High_D", "2013-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel MOLAP_V1 = new SimpleApplicationModel("MOLAP", "Daltevex", "1.0rc1", "com.daltevex.olap.Test", "2014-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final String SURVEYVISUALIZER_RELEASE_DATE = "February 1, 2024";
    public static final ApplicationModel SURVEYVISUALIZER = new SimpleApplicationModel("SurveyVisualizer", "Daltevex", "2019.9.3", "com.surveyvisualizer.swing.SurveyVisualizer", "2002-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel SURVEYVISUALIZER_SERVER = new SimpleApplicationModel("SurveyVisualizer Server", "Daltevex", "2019.9.3", "com.surveyvisualizer.webapp.rest.SurveyVisualizerRestApplication", "2005-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    
    /**
     * None of the three descriptors below reads this constant; each repeats the same literal, so
     * editing the constant alone leaves their versions unchanged.
     */
    public static final String INFOSCOPE_VERSION = "3.6.1";
    public static final ApplicationModel INFOSCOPE_V3 = new SimpleApplicationModel("InfoScope", "Daltevex", "3.6.1", "com.daltevex.application.info.scope.v3.InfoScope", "2002-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel INFOSCOPE_APPLET_V3 = new SimpleApplicationModel("InfoScope Applet", "Daltevex", "3.6.1", "com.daltevex.application.info.scope.v3.InfoScopeApplet", "2002-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel INFOSCOPE_PRO_V3 = new SimpleApplicationModel("InfoScope Professional", "Daltevex", "3.6.1", "com.daltevex.application.info.scope.v3.InfoScopeProfessional", "2002-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    

    /**
     * Not referenced by the descriptors in this group, which carry their own literals; changing it
     * leaves them as they are.
     */
    public static final String TREEMAP_V1_VERSION = "1.9.22";
    public static final ApplicationModel TREEMAP_API_V1 = new SimpleApplicationModel("TreeMap API", "Daltevex", "1.9.22", "com.daltevex.treemap.MTreeMap", "2005-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_V1 = new SimpleApplicationModel("TreeMap", "Daltevex", "1.9.22", "com.daltevex.application.treemap.TreeMap", "2005-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_V2 = new SimpleApplicationModel("TreeMap", "Daltevex", "2.8.1", "com.daltevex.application.treemap.v2.TreeMap", "2005-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * The version-2 and version-3 API descriptors give the same class name, so their version
     * strings are the only field that separates them.
     */
    public static final ApplicationModel TREEMAP_API_V2 = new SimpleApplicationModel("TreeMap API", "Daltevex", "2.8.1", "com.daltevex.treemap.TreeMap", "2005-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_V3 = new SimpleApplicationModel("TreeMap", "Daltevex", "3.8.3", "com.daltevex.application.treemap.v3.TreeMap", "2005-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_API_V3 = new SimpleApplicationModel("TreeMap API", "Daltevex", "3.8.3", "com.daltevex.treemap.TreeMap", "2005-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_SERVER_V3 = new SimpleApplicationModel("TreeMap Server", "Daltevex", "3.8.3", "com.daltevex.application.treemap.server.vaadin.TreeMapUI", "2005-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * Applies to the year-numbered descriptors that follow, all of which use product validity with
     * release-date expiration.
     */
    public static final String TREEMAP_RELEASE_DATE = "February 1, 2024";
    /**
     * The two older year-numbered desktop descriptors share the class name of the current one
     * below, and each keeps its own version literal.
     */
    public static final ApplicationModel TREEMAP_V2018 = new SimpleApplicationModel("TreeMap", "Daltevex", "2018.1.1", "com.zalrora.app.swing.TreeMap", "2005-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TREEMAP_V2019 = new SimpleApplicationModel("TreeMap", "Daltevex", "2019.2.1", "com.zalrora.app.swing.TreeMap", "2005-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    /**
     * Passed by reference into the next descriptor, so editing it moves that model's version; the
     * API and server entries in this group hold their own literals and do not follow it.
     */
    public static final String TREEMAP_VERSION = "2019.9.3";
    public static final ApplicationModel TREEMAP = new SimpleApplicationModel("TreeMap", "Daltevex", TREEMAP_VERSION, "com.zalrora.app.swing.TreeMap", "2005-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TREEMAP_API = new SimpleApplicationModel("TreeMap API", "Daltevex", "2019.9.3", "com.zalrora.TreeMap", "2005-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    /**
     * Read only by the beta API descriptor, which shares its display name and class name with the
     * non-beta API descriptor above, so this version is what tells the two apart.
     */
    public static final String TREEMAP_BETA_VERSION = "2021.0.9";
    public static final ApplicationModel TREEMAP_API_BETA = new SimpleApplicationModel("TreeMap API", "Daltevex", TREEMAP_BETA_VERSION, "com.zalrora.TreeMap", "2005-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TREEMAP_SERVER = new SimpleApplicationModel("TreeMap Server", "Daltevex", "2019.9.3", "com.zalrora.webapp.rest.TreeMapRestApplication", "2005-2024", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * Both use the major-version policy; they differ in major number and name different classes.
     */
    public static final ApplicationModel MASTERPLAN_V1 = new SimpleApplicationModel("Masterplan", "Daltevex", "1.4.3", "com.daltevex.application.masterplan.Masterplan", "2004-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel MASTERPLAN_V2 = new SimpleApplicationModel("Masterplan", "Daltevex", "2.0.2", "com.daltevex.application.masterplan.v2.Masterplan", "2004-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel STUDYBROWSER_V1 = new SimpleApplicationModel("StudyBrowser", "Daltevex", "1.1.4", "com.daltevex.application.studybrowser.StudyBrowser", "2006-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * Shared by both descriptors below, so one edit changes both versions together.
     */
    public static final String WAREHOUSEVIEWER_VERSION = "1.1.1";
    public static final ApplicationModel SWISSRE_V1 = new SimpleApplicationModel("SwissRe", "SwissRe", WAREHOUSEVIEWER_VERSION, "com.daltevex.application.swissre.SwissRe", "2013-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel WAREHOUSEVIEWER_V1 = new SimpleApplicationModel("Warehouse Viewer", "SwissRe", WAREHOUSEVIEWER_VERSION, "com.daltevex.application.swissre.WarehouseViewer", "2013-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * Kept separate so the second major version can advance without touching the first-version
     * descriptors that read the constant above.
     */
    public static final String WAREHOUSEVIEWER_VERSION_V2 = "2.0.1";
    public static final ApplicationModel WAREHOUSEVIEWER_V2 = new SimpleApplicationModel("Warehouse Viewer", "SwissRe", WAREHOUSEVIEWER_VERSION_V2, "com.daltevex.application.swissre.v2.WarehouseViewerV2", "2013-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * This constant and the descriptor's literal hold the same value, but the descriptor does not
     * read the constant.
     */
    public static final String VCS_IAUL_VERSION = "1.7.0";
    public static final ApplicationModel VCS_IAUL_V1 = new SimpleApplicationModel("interaktive Auto-Umweltliste", "VCS", "1.7.0", "com.daltevex.application.iaul.gwt.client.iAULEntryPoint", "2016-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * Shares display name, owner name and class name with the descriptor after the next constant,
     * and differs from it only in its version literal.
     */
    public static final ApplicationModel FITZ_REPORT_TEST = new SimpleApplicationModel("Fitz Report", "Fitz Partner", "2.7.2", "com.daltevex.www.fitzpartners.vaadin.report.Report", "2016-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final String FITZ_REPORT_VERSION = "3.1.10";
    public static final ApplicationModel FITZ_REPORT_V1 = new SimpleApplicationModel("Fitz Report", "Fitz Partner", FITZ_REPORT_VERSION, "com.daltevex.www.fitzpartners.vaadin.report.Report", "2016-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * This constant and the next version constant each feed exactly one descriptor, which reads
     * its version from the constant rather than repeating a literal.
     */
    public static final String FITZ_PERFFEE_VERSION = "1.5.0";
    public static final ApplicationModel FITZ_PERFFEE_V1 = new SimpleApplicationModel("Fitz Performance Fee", "Fitz Partner", FITZ_PERFFEE_VERSION, "com.daltevex.application.perffee.gwt.client.PerfFeeEntryPoint", "2016-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final String FITZ_CHARGES_VERSION = "1.7.4";
    public static final ApplicationModel FITZ_CHARGES_V1 = new SimpleApplicationModel("Fitz Fund Charges", "Fitz Partner", FITZ_CHARGES_VERSION, "com.daltevex.application.charges.gwt.client.ChargesEntryPoint", "2017-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * As with several groups above, the descriptor repeats this value as a literal instead of
     * reading the constant.
     */
    public static final String MULTICHANNEL_VERSION = "0.1.0";
    public static final ApplicationModel MULTICHANNEL_V1 = new SimpleApplicationModel("MultiChannel Tool", "Maxter", "0.1.0", "com.daltevex.application.multichannel.client.MultiChannelEntryPoint", "2017-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * The descriptor repeats this value as a literal as well, so both must be edited together to
     * change its version.
     */
    public static final String RETAIL_QUILT_DISTILLER_VERSION = "2.0.0";
    public static final ApplicationModel RETAIL_QUILT_DISTILLER = new SimpleApplicationModel("Retail Quilt Distiller", "Bayfield Training", "2.0.0", "com.daltevex.www.bayfieldtraining.vaadin.BayfieldTrainingUI", "2017-2024", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
}
