/*
 * Builds a fixed catalogue of application descriptors as public static constants, each a
 * SimpleApplicationModel pairing display strings, a version string and a fully qualified class
 * name with a LicenseModel validity rule and expiration rule. Callers read the descriptors
 * directly as static fields, and the release-date strings are exposed both as constants and
 * through instance getters on a shared eager singleton. Every descriptor here with
 * Validity.ProductMajorVersionNumber uses Expiration.CurrentDate, and every one with
 * Validity.Product uses Expiration.ReleaseDate. Several descriptors share a name or class-name
 * string and differ only in version, so identifying one needs more than a single field.
 */
package com.daltevex.application;

import com.daltevex.license.LicenseModel;

/**
 * Touching getInstance or any ApplicationModel field runs class initialization, which constructs
 * every descriptor below at once; an exception thrown by the SimpleApplicationModel constructor
 * would surface as ExceptionInInitializerError and leave the class unusable. Reading only the
 * String constants from another class does not trigger this, because compile-time constant strings
 * are inlined at the use site.
 */
public class ApplicationModelFactory {

    /**
     * Created eagerly during class initialization, so the JVM's class-init locking gives every
     * thread the same object without any synchronization in getInstance.
     */
    private static ApplicationModelFactory instance = new ApplicationModelFactory();

    /**
     * Returns the shared object created above, so the returned object is of this base class even
     * though subclasses can exist.
     */
    public static ApplicationModelFactory getInstance() {
        return instance;
    }

    /**
     * Protected rather than private, so subclasses in this package or elsewhere can be created,
     * for example to override the release-date getters; it does no work, so creating extra
     * instances costs nothing.
     */
    protected ApplicationModelFactory() {

    }

    /**
     * Each getter returns the matching static constant below; being instance methods, they can be
     * overridden by a subclass, while callers reading the constants directly always get the fixed
     * literal.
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
     * TREEMAP_VERSION is shared by HIGHD_2019_1_6, TREEMAP, TREEMAP_API and TREEMAP_SERVER, so
     * editing it changes all four descriptors, while TREEMAP_BETA_VERSION feeds only
     * TREEMAP_API_BETA.
     */
    public static final String TREEMAP_BETA_VERSION = "2021.0.8";
    public static final String TREEMAP_VERSION = "2019.8.0";
    /**
     * Kept as human-readable text; nothing in this class parses them, so changing their format
     * only affects whatever code displays or interprets them.
     */
    public static final String CARTOPLOT_RELEASE_DATE = "May 6, 2020";
    public static final String HIGHD_RELEASE_DATE = "September 18, 2021";
    public static final String SURVEYVISUALIZER_RELEASE_DATE = "September 18, 2021";
    public static final String TABLEBROWSER_RELEASE_DATE = "May 6, 2020";
    public static final String TREEMAP_RELEASE_DATE = "September 18, 2021";
    public static final String TRENDDISPLAY_RELEASE_DATE = "May 6, 2020";
    public static final String VISFLUX_RELEASE_DATE = "May 6, 2020";

    /**
     * Arguments run in the same order throughout: display name, owner name, version, class name
     * held as a plain string that the compiler never checks against a real class, a hyphenated
     * range string, then the validity and expiration rules. These three entries use the
     * major-version validity with current-date expiration.
     */
    public static final ApplicationModel CARTORAMA_V0 = new SimpleApplicationModel("Cartorama", "Daltevex", "0.7.2", "com.daltevex.application.cartorama.Cartorama", "2005-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel ELASTOMATIC_V0 = new SimpleApplicationModel("Elastomatic", "Daltevex", "0.5.0", "com.daltevex.application.elastomatic.Elastomatic", "2000-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel VISUALPIVOT_V1 = new SimpleApplicationModel("VisualPivot", "Daltevex", "1.0rc1", "com.daltevex.application.visualpivot.VisualPivot", "2016-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * Both VisFlux entries, like the CartoPlot, TrendDisplay and TableBrowser entries that use
     * Product validity, repeat the same version literal instead of sharing a constant, so a
     * version bump must edit each line separately.
     */
    public static final ApplicationModel VISFLUX = new SimpleApplicationModel("VisFlux", "Daltevex", "2019.4.0", "com.daltevex.application.visflux.VisFlux", "2014-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel VISFLUX_SERVER = new SimpleApplicationModel("VisFlux Server", "Daltevex", "2019.4.0", "com.daltevex.application.visflux.server.rest.VisFluxRestApplication", "2014-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * CARTOPLOT_V1 and CARTOPLOT share the display name and class-name string and differ in
     * version and licensing rules, so only the version or the rules tell the two apart.
     */
    public static final ApplicationModel CARTOPLOT_V1 = new SimpleApplicationModel("CartoPlot", "Daltevex", "1.0rc1", "com.daltevex.application.cartoplot.CartoPlot", "2014-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel CARTOPLOT = new SimpleApplicationModel("CartoPlot", "Daltevex", "2019.4.0", "com.daltevex.application.cartoplot.CartoPlot", "2014-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel CARTOPLOT_SERVER = new SimpleApplicationModel("CartoPlot Server", "Daltevex", "2019.4.0", "com.daltevex.application.cartoplot.server.rest.CartoPlotRestApplication", "2014-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    /**
     * The API entries point at class names outside the application package path used by the
     * desktop and server entries, so the class-name string alone separates an API descriptor from
     * the application of the same product.
     */
    public static final ApplicationModel CARTOPLOT_API = new SimpleApplicationModel("CartoPlot API", "Daltevex", "2019.4.0", "com.daltevex.cartoplot.CartoPlot", "2014-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * TRENDDISPLAY_V3 uses a different class-name string from TRENDDISPLAY, so code looking up
     * descriptors by class name finds each of these separately.
     */
    public static final ApplicationModel TRENDDISPLAY_V3 = new SimpleApplicationModel("TrendDisplay", "Daltevex", "3.0rc1", "com.daltevex.application.trenddisplay.v3.TrendDisplay", "2014-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TRENDDISPLAY = new SimpleApplicationModel("TrendDisplay", "Daltevex", "2019.4.0", "com.daltevex.application.trenddisplay.TrendDisplay", "2014-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TRENDDISPLAY_SERVER = new SimpleApplicationModel("TrendDisplay Server", "Daltevex", "2019.4.0", "com.daltevex.application.trenddisplay.server.rest.TrendDisplayRestApplication", "2014-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TRENDDISPLAY_API = new SimpleApplicationModel("TrendDisplay AI", "Daltevex", "2019.4.0", "com.daltevex.trenddisplay.TrendDisplay", "2014-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * The server entry reuses the application's version and range string, so both stay licensed
     * under the same Product and ReleaseDate rules.
     */
    public static final ApplicationModel TABLEBROWSER = new SimpleApplicationModel("TableBrowser", "Daltevex", "2019.4.0", "com.daltevex.application.tablebrowser.TableBrowser", "2018-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TABLEBROWSER_SERVER = new SimpleApplicationModel("TableBrowser Server", "Daltevex", "2019.4.0", "com.daltevex.application.tablebrowser.server.rest.TableBrowserRestApplication", "2018-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * HIGHD_API_V1 and HIGHD_API below carry the same class-name string but different versions and
     * different licensing rules, so a lookup by class name alone returns two candidates.
     */
    public static final ApplicationModel HIGHD_V1 = new SimpleApplicationModel("High-D", "Daltevex", "1.0rc13", "com.daltevex.application.high_d.High_D", "2013-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel HIGHD_API_V1 = new SimpleApplicationModel("High-D API", "Daltevex", "1.0rc13", "com.daltevex.high_d.High_D", "2013-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * Takes its version from TREEMAP_VERSION rather than a literal, so it moves whenever that
     * constant is edited; HIGHD and HIGHD_SERVER below use their own literal.
     */
    public static final ApplicationModel HIGHD_2019_1_6 = new SimpleApplicationModel("High-D", "Daltevex", TREEMAP_VERSION, "com.daltevex.application.high_d.swing.HighD", "2013-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel HIGHD = new SimpleApplicationModel("High-D", "Daltevex", "2019.8.0", "com.daltevex.application.high_d.swing.HighD", "2013-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    /**
     * Unlike the other High-D entries, this one carries a different range string.
     */
    public static final ApplicationModel HIGHD_SERVER = new SimpleApplicationModel("High-D Server", "Daltevex", "2019.8.0", "com.daltevex.application.highd.server.rest.HighDRestApplication", "2005-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel HIGHD_API = new SimpleApplicationModel("High-D API", "Daltevex", "2019.8.0", "com.daltevex.high_d.High_D", "2013-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * Same major-version and current-date rules as the other entries whose version ends in a
     * release-candidate suffix.
     */
    public static final ApplicationModel MOLAP_V1 = new SimpleApplicationModel("MOLAP", "Daltevex", "1.0rc1", "com.daltevex.olap.Test", "2014-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * Shared by all three InfoScope descriptors below, so they always report the same version.
     */
    public static final String INFOSCOPE_VERSION = "3.6.1";
    public static final ApplicationModel INFOSCOPE_V3 = new SimpleApplicationModel("InfoScope", "Daltevex", INFOSCOPE_VERSION, "com.daltevex.application.info.scope.v3.InfoScope", "2002-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel INFOSCOPE_APPLET_V3 = new SimpleApplicationModel("InfoScope Applet", "Daltevex", INFOSCOPE_VERSION, "com.daltevex.application.info.scope.v3.InfoScopeApplet", "2002-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel INFOSCOPE_PRO_V3 = new SimpleApplicationModel("InfoScope Professional", "Daltevex", INFOSCOPE_VERSION, "com.daltevex.application.info.scope.v3.InfoScopeProfessional", "2002-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * Shared by TREEMAP_API_V1 and TREEMAP_V1; the V2 and V3 groups below repeat their versions as
     * literals instead.
     */
    public static final String TREEMAP_V1_VERSION = "1.9.22";
    public static final ApplicationModel TREEMAP_API_V1 = new SimpleApplicationModel("TreeMap API", "Daltevex", TREEMAP_V1_VERSION, "com.daltevex.treemap.MTreeMap", "2005-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_V1 = new SimpleApplicationModel("TreeMap", "Daltevex", TREEMAP_V1_VERSION, "com.daltevex.application.treemap.TreeMap", "2005-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_V2 = new SimpleApplicationModel("TreeMap", "Daltevex", "2.8.1", "com.daltevex.application.treemap.v2.TreeMap", "2005-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * TREEMAP_API_V2 and TREEMAP_API_V3 use the same class-name string and differ only in version,
     * so the version is what distinguishes them.
     */
    public static final ApplicationModel TREEMAP_API_V2 = new SimpleApplicationModel("TreeMap API", "Daltevex", "2.8.1", "com.daltevex.treemap.TreeMap", "2005-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_V3 = new SimpleApplicationModel("TreeMap", "Daltevex", "3.8.3", "com.daltevex.application.treemap.v3.TreeMap", "2005-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_API_V3 = new SimpleApplicationModel("TreeMap API", "Daltevex", "3.8.3", "com.daltevex.treemap.TreeMap", "2005-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * The server entry in this group keeps the major-version and current-date rules, unlike
     * TREEMAP_SERVER further down, which uses Product and ReleaseDate.
     */
    public static final ApplicationModel TREEMAP_SERVER_V3 = new SimpleApplicationModel("TreeMap Server", "Daltevex", "3.8.3", "com.daltevex.application.treemap.server.vaadin.TreeMapUI", "2005-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * TREEMAP_V2018, TREEMAP_V2019 and TREEMAP share one display name and class-name string and
     * differ only in version, so the class name no longer identifies a single release here.
     */
    public static final ApplicationModel TREEMAP_V2018 = new SimpleApplicationModel("TreeMap", "Daltevex", "2018.1.1", "com.zalrora.app.swing.TreeMap", "2005-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TREEMAP_V2019 = new SimpleApplicationModel("TreeMap", "Daltevex", "2019.2.1", "com.zalrora.app.swing.TreeMap", "2005-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TREEMAP = new SimpleApplicationModel("TreeMap", "Daltevex", TREEMAP_VERSION, "com.zalrora.app.swing.TreeMap", "2005-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TREEMAP_API = new SimpleApplicationModel("TreeMap API", "Daltevex", TREEMAP_VERSION, "com.zalrora.TreeMap", "2005-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    /**
     * Identical to TREEMAP_API except for taking TREEMAP_BETA_VERSION, so a beta descriptor can
     * sit beside the regular API descriptor.
     */
    public static final ApplicationModel TREEMAP_API_BETA = new SimpleApplicationModel("TreeMap API", "Daltevex", TREEMAP_BETA_VERSION, "com.zalrora.TreeMap", "2005-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TREEMAP_SERVER = new SimpleApplicationModel("TreeMap Server", "Daltevex", TREEMAP_VERSION, "com.zalrora.webapp.rest.TreeMapRestApplication", "2005-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * Each major version gets its own class-name string, so V1 and V2 stay distinct by class name
     * as well as by version.
     */
    public static final ApplicationModel MASTERPLAN_V1 = new SimpleApplicationModel("Masterplan", "Daltevex", "1.4.3", "com.daltevex.application.masterplan.Masterplan", "2004-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel MASTERPLAN_V2 = new SimpleApplicationModel("Masterplan", "Daltevex", "2.0.2", "com.daltevex.application.masterplan.v2.Masterplan", "2004-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel STUDYBROWSER_V1 = new SimpleApplicationModel("StudyBrowser", "Daltevex", "1.1.4", "com.daltevex.application.studybrowser.StudyBrowser", "2006-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * Both SurveyVisualizer entries repeat the version literal, and the server entry carries a
     * different range string from the desktop entry.
     */
    public static final ApplicationModel SURVEYVISUALIZER = new SimpleApplicationModel("SurveyVisualizer", "Daltevex", "2019.8.0", "com.surveyvisualizer.swing.SurveyVisualizer", "2002-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel SURVEYVISUALIZER_SERVER = new SimpleApplicationModel("SurveyVisualizer Server", "Daltevex", "2019.8.0", "com.surveyvisualizer.webapp.rest.SurveyVisualizerRestApplication", "2005-2021", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * Shared by both descriptors below, which have different display names and class names but
     * stay on one version.
     */
    public static final String WAREHOUSEVIEWER_VERSION = "1.1.1";
    public static final ApplicationModel SWISSRE_V1 = new SimpleApplicationModel("SwissRe", "SwissRe", WAREHOUSEVIEWER_VERSION, "com.daltevex.application.swissre.SwissRe", "2013-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel WAREHOUSEVIEWER_V1 = new SimpleApplicationModel("Warehouse Viewer", "SwissRe", WAREHOUSEVIEWER_VERSION, "com.daltevex.application.swissre.WarehouseViewer", "2013-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * Kept separate from WAREHOUSEVIEWER_VERSION, so the V2 descriptor can change version without
     * affecting the two V1 entries above.
     */
    public static final String WAREHOUSEVIEWER_VERSION_V2 = "2.0.1";
    public static final ApplicationModel WAREHOUSEVIEWER_V2 = new SimpleApplicationModel("Warehouse Viewer", "SwissRe", WAREHOUSEVIEWER_VERSION_V2, "com.daltevex.application.swissre.v2.WarehouseViewerV2", "2013-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * From here to the end, each descriptor takes its version from a constant declared just above
     * it and uses a different owner string from the entries above, but keeps the same
     * major-version and current-date rules.
     */
    public static final String VCS_IAUL_VERSION = "1.7.0";
    public static final ApplicationModel VCS_IAUL_V1 = new SimpleApplicationModel("interaktive Auto-Umweltliste", "VCS", VCS_IAUL_VERSION, "com.daltevex.application.iaul.gwt.client.iAULEntryPoint", "2016-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final String FITZ_REPORT_VERSION = "2.5.9";
    /**
     * Its class-name string follows a different package layout from the other descriptors, which
     * matters only to code that derives anything from that string's structure.
     */
    public static final ApplicationModel FITZ_REPORT_V1 = new SimpleApplicationModel("Fitz Report", "Fitz Partner", FITZ_REPORT_VERSION, "com.daltevex.www.fitzpartners.vaadin.report.Report", "2016-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final String FITZ_PERFFEE_VERSION = "1.4.1";
    public static final ApplicationModel FITZ_PERFFEE_V1 = new SimpleApplicationModel("Fitz Performance Fee", "Fitz Partner", FITZ_PERFFEE_VERSION, "com.daltevex.application.perffee.gwt.client.PerfFeeEntryPoint", "2016-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final String FITZ_CHARGES_VERSION = "1.4.2";
    public static final ApplicationModel FITZ_CHARGES_V1 = new SimpleApplicationModel("Fitz Fund Charges", "Fitz Partner", FITZ_CHARGES_VERSION, "com.daltevex.application.charges.gwt.client.ChargesEntryPoint", "2017-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final String MULTICHANNEL_VERSION = "0.1.0";
    public static final ApplicationModel MULTICHANNEL_V1 = new SimpleApplicationModel("MultiChannel Tool", "Maxter", MULTICHANNEL_VERSION, "com.daltevex.application.multichannel.client.MultiChannelEntryPoint", "2017-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final String RETAIL_QUILT_DISTILLER_VERSION = "2.0.0";
    /**
     * Like the Fitz Report descriptor, this class-name string follows a different package layout
     * from most application entries.
     */
    public static final ApplicationModel RETAIL_QUILT_DISTILLER = new SimpleApplicationModel("Retail Quilt Distiller", "Bayfield Training", RETAIL_QUILT_DISTILLER_VERSION, "com.daltevex.www.bayfieldtraining.vaadin.BayfieldTrainingUI", "2017-2021", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

}
