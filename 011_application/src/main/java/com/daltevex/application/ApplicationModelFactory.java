/*
 * Builds a fixed catalogue of application descriptors as public constants, along with version and
 * release-date strings, all created once when the class is initialized. Each descriptor is a
 * SimpleApplicationModel made from a display name, an owner string, a version, the fully qualified
 * name of an entry class, a year range, and a Validity and Expiration pair from the license model.
 * Callers read the descriptors straight from the constants. The release dates can also be read
 * through instance getters on the object that getInstance returns.
 */
package com.daltevex.application;

import com.daltevex.license.LicenseModel.Expiration;
import com.daltevex.license.LicenseModel.Validity;

/**
 * Every descriptor here uses one of two pairings. The first is Validity.Product with
 * Expiration.ReleaseDate and a year-style version such as 2019.9.5. The second is
 * Validity.ProductMajorVersionNumber with Expiration.CurrentDate and a major.minor.patch version
 * such as 3.8.3, sometimes with an rc suffix such as 1.0rc13.
 */
public class ApplicationModelFactory {

    /**
     * Created eagerly when the class is initialized, before the descriptor constants below it.
     * That order does no harm because the constructor reads none of them. The field is not final,
     * but nothing in this class reassigns it.
     */
    private static ApplicationModelFactory instance = new ApplicationModelFactory();

    /**
     * Returns the same object on every call without locking. The JVM finishes static
     * initialization before any caller can read the field, so no caller sees it unset.
     */
    public static ApplicationModelFactory getInstance() {
        return instance;
    }

    /**
     * Protected rather than private, so a subclass can be created and can override the
     * release-date getters. getInstance still returns the object built in this class, not a
     * subclass.
     */
    protected ApplicationModelFactory() { }

    /**
     * Used in this class only by TREEMAP_API_BETA. That descriptor therefore carries a newer
     * year-style version than TREEMAP_API, which has the same name and entry class.
     */
    public static final String TREEMAP_BETA_VERSION         = "2021.0.9";
    /**
     * Used by the TREEMAP, TREEMAP_API and TREEMAP_SERVER descriptors. Many other descriptors
     * spell the same version as their own literal, so changing this value leaves them unchanged.
     */
    public static final String TREEMAP_VERSION              = "2019.9.5";

    /**
     * These dates are display text and are never parsed or compared in this class. All seven
     * constants hold the same string, so each product's date must be edited separately.
     */
    public static final String CARTOPLOT_RELEASE_DATE       = "June 21, 2024";
    public static final String HIGHD_RELEASE_DATE           = "June 21, 2024";
    public static final String SURVEYVISUALIZER_RELEASE_DATE = "June 21, 2024";
    public static final String TABLEBROWSER_RELEASE_DATE    = "June 21, 2024";
    public static final String TREEMAP_RELEASE_DATE         = "June 21, 2024";
    public static final String TRENDDISPLAY_RELEASE_DATE    = "June 21, 2024";
    public static final String VISFLUX_RELEASE_DATE         = "June 21, 2024";

    /**
     * Each release-date getter returns its constant unchanged. A static final String set to a
     * literal is a compile-time constant, so code that reads the constant directly has the value
     * copied in and sees a change only after it is recompiled. Code that calls the getter sees the
     * new value.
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

    /**
     * Returns TREEMAP_RELEASE_DATE only. The TREEMAP_VERSION and TREEMAP_BETA_VERSION strings are
     * separate constants, and no method here returns them.
     */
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
     * Constructor arguments in order are the display name, owner, version, entry class name, year
     * range, license validity and expiration rule. Nothing in this class checks these values for
     * duplicates, so several descriptors may share a name or an entry class.
     */
    public static final ApplicationModel CARTORAMA_V0 = new SimpleApplicationModel("Cartorama", "Daltevex", "0.7.2", "com.daltevex.application.cartorama.Cartorama", "2005-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final ApplicationModel ELASTOMATIC_V0 = new SimpleApplicationModel("Elastomatic", "Daltevex", "0.5.0", "com.daltevex.application.elastomatic.Elastomatic", "2000-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final ApplicationModel VISUALPIVOT_V1 = new SimpleApplicationModel("VisualPivot", "Daltevex", "1.0rc1", "com.daltevex.application.visualpivot.VisualPivot", "2016-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    /**
     * VISFLUX and VISFLUX_SERVER share name prefix, version and pairing but name different entry
     * classes: the server descriptor points at a REST application class.
     */
    public static final ApplicationModel VISFLUX = new SimpleApplicationModel("VisFlux", "Daltevex", "2019.9.5", "com.daltevex.application.visflux.VisFlux", "2014-2024", Validity.Product, Expiration.ReleaseDate);
    public static final ApplicationModel VISFLUX_SERVER = new SimpleApplicationModel("VisFlux Server", "Daltevex", "2019.9.5", "com.daltevex.application.visflux.server.rest.VisFluxRestApplication", "2014-2024", Validity.Product, Expiration.ReleaseDate);
    /**
     * CARTOPLOT_V1 and CARTOPLOT name the same entry class but differ in version and in license
     * pairing. The class name alone therefore does not identify a single descriptor.
     */
    public static final ApplicationModel CARTOPLOT_V1 = new SimpleApplicationModel("CartoPlot", "Daltevex", "1.0rc1", "com.daltevex.application.cartoplot.CartoPlot", "2014-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final ApplicationModel CARTOPLOT = new SimpleApplicationModel("CartoPlot", "Daltevex", "2019.9.5", "com.daltevex.application.cartoplot.CartoPlot", "2014-2024", Validity.Product, Expiration.ReleaseDate);
    public static final ApplicationModel CARTOPLOT_SERVER = new SimpleApplicationModel("CartoPlot Server", "Daltevex", "2019.9.5", "com.daltevex.application.cartoplot.server.rest.CartoPlotRestApplication", "2014-2024", Validity.Product, Expiration.ReleaseDate);
    /**
     * API descriptors, here and further down, name a class outside the application package. The
     * desktop descriptors name classes inside it.
     */
    public static final ApplicationModel CARTOPLOT_API = new SimpleApplicationModel("CartoPlot API", "Daltevex", "2019.9.5", "com.daltevex.cartoplot.CartoPlot", "2014-2024", Validity.Product, Expiration.ReleaseDate);
    public static final ApplicationModel TRENDDISPLAY_V3 = new SimpleApplicationModel("TrendDisplay", "Daltevex", "3.0rc1", "com.daltevex.application.trenddisplay.v3.TrendDisplay", "2014-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final ApplicationModel TRENDDISPLAY = new SimpleApplicationModel("TrendDisplay", "Daltevex", "2019.9.5", "com.daltevex.application.trenddisplay.TrendDisplay", "2014-2024", Validity.Product, Expiration.ReleaseDate);
    public static final ApplicationModel TRENDDISPLAY_SERVER = new SimpleApplicationModel("TrendDisplay Server", "Daltevex", "2019.9.5", "com.daltevex.application.trenddisplay.server.rest.TrendDisplayRestApplication", "2014-2024", Validity.Product, Expiration.ReleaseDate);
    public static final ApplicationModel TRENDDISPLAY_API = new SimpleApplicationModel("TrendDisplay AI", "Daltevex", "2019.9.5", "com.daltevex.trenddisplay.TrendDisplay", "2014-2024", Validity.Product, Expiration.ReleaseDate);
    public static final ApplicationModel TABLEBROWSER = new SimpleApplicationModel("TableBrowser", "Daltevex", "2019.9.5", "com.daltevex.application.tablebrowser.TableBrowser", "2018-2024", Validity.Product, Expiration.ReleaseDate);
    public static final ApplicationModel TABLEBROWSER_SERVER = new SimpleApplicationModel("TableBrowser Server", "Daltevex", "2019.9.5", "com.daltevex.application.tablebrowser.server.rest.TableBrowserRestApplication", "2018-2024", Validity.Product, Expiration.ReleaseDate);
    public static final ApplicationModel HIGHD_V1 = new SimpleApplicationModel("High-D", "Daltevex", "1.0rc13", "com.daltevex.application.high_d.High_D", "2013-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final ApplicationModel HIGHD_API_V1 = new SimpleApplicationModel("High-D API", "Daltevex", "1.0rc13", "com.daltevex.high_d.High_D", "2013-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    /**
     * HIGHD_2019_1_6, HIGHD_2019_2_3 and HIGHD differ only in version, so each older release keeps
     * a descriptor of its own. Removing one would drop that release from the catalogue, while the
     * newer two still use the same entry class.
     */
    public static final ApplicationModel HIGHD_2019_1_6 = new SimpleApplicationModel("High-D", "Daltevex", "2019.1.6", "com.daltevex.application.high_d.swing.HighD", "2013-2024", Validity.Product, Expiration.ReleaseDate);
    public static final ApplicationModel HIGHD_2019_2_3 = new SimpleApplicationModel("High-D", "Daltevex", "2019.2.3", "com.daltevex.application.high_d.swing.HighD", "2013-2024", Validity.Product, Expiration.ReleaseDate);
    public static final ApplicationModel HIGHD = new SimpleApplicationModel("High-D", "Daltevex", "2019.9.5", "com.daltevex.application.high_d.swing.HighD", "2013-2024", Validity.Product, Expiration.ReleaseDate);
    public static final ApplicationModel HIGHD_SERVER = new SimpleApplicationModel("High-D Server", "Daltevex", "2019.9.5", "com.daltevex.application.highd.server.rest.HighDRestApplication", "2005-2024", Validity.Product, Expiration.ReleaseDate);
    public static final ApplicationModel HIGHD_API = new SimpleApplicationModel("High-D API", "Daltevex", "2019.9.5", "com.daltevex.high_d.High_D", "2013-2024", Validity.Product, Expiration.ReleaseDate);
    public static final ApplicationModel MOLAP_V1 = new SimpleApplicationModel("MOLAP", "Daltevex", "1.0rc1", "com.daltevex.olap.Test", "2014-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    /**
     * Declared just before the three descriptors that use it, so one edit updates all three
     * versions together. Static fields are initialized in textual order, and this compile-time
     * constant is also inlined where it is used.
     */
    public static final String INFOSCOPE_VERSION = "3.6.1";
    public static final ApplicationModel INFOSCOPE_V3 = new SimpleApplicationModel("InfoScope", "Daltevex", INFOSCOPE_VERSION, "com.daltevex.application.info.scope.v3.InfoScope", "2002-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final ApplicationModel INFOSCOPE_APPLET_V3 = new SimpleApplicationModel("InfoScope Applet", "Daltevex", INFOSCOPE_VERSION, "com.daltevex.application.info.scope.v3.InfoScopeApplet", "2002-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final ApplicationModel INFOSCOPE_PRO_V3 = new SimpleApplicationModel("InfoScope Professional", "Daltevex", INFOSCOPE_VERSION, "com.daltevex.application.info.scope.v3.InfoScopeProfessional", "2002-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    /**
     * Used by both TREEMAP_API_V1 and TREEMAP_V1, keeping the library and application descriptors
     * of that major line on the same version.
     */
    public static final String TREEMAP_V1_VERSION = "1.9.22";
    public static final ApplicationModel TREEMAP_API_V1 = new SimpleApplicationModel("TreeMap API", "Daltevex", TREEMAP_V1_VERSION, "com.daltevex.treemap.MTreeMap", "2005-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_V1 = new SimpleApplicationModel("TreeMap", "Daltevex", TREEMAP_V1_VERSION, "com.daltevex.application.treemap.TreeMap", "2005-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    /**
     * TREEMAP_V2 and TREEMAP_API_V2 repeat their version as separate literals, as do the two V3
     * descriptors and TREEMAP_SERVER_V3. A version bump must change each literal, or the
     * descriptors of that line will disagree.
     */
    public static final ApplicationModel TREEMAP_V2 = new SimpleApplicationModel("TreeMap", "Daltevex", "2.8.1", "com.daltevex.application.treemap.v2.TreeMap", "2005-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_API_V2 = new SimpleApplicationModel("TreeMap API", "Daltevex", "2.8.1", "com.daltevex.treemap.TreeMap", "2005-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_V3 = new SimpleApplicationModel("TreeMap", "Daltevex", "3.8.3", "com.daltevex.application.treemap.v3.TreeMap", "2005-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_API_V3 = new SimpleApplicationModel("TreeMap API", "Daltevex", "3.8.3", "com.daltevex.treemap.TreeMap", "2005-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_SERVER_V3 = new SimpleApplicationModel("TreeMap Server", "Daltevex", "3.8.3", "com.daltevex.application.treemap.server.vaadin.TreeMapUI", "2005-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    /**
     * TREEMAP_V2018, TREEMAP_V2019 and TREEMAP share name, entry class and pairing and differ only
     * in version. TREEMAP takes its version from TREEMAP_VERSION, while the other two use fixed
     * literals.
     */
    public static final ApplicationModel TREEMAP_V2018 = new SimpleApplicationModel("TreeMap", "Daltevex", "2018.1.1", "com.zalrora.app.swing.TreeMap", "2005-2024", Validity.Product, Expiration.ReleaseDate);
    public static final ApplicationModel TREEMAP_V2019 = new SimpleApplicationModel("TreeMap", "Daltevex", "2019.2.1", "com.zalrora.app.swing.TreeMap", "2005-2024", Validity.Product, Expiration.ReleaseDate);
    public static final ApplicationModel TREEMAP = new SimpleApplicationModel("TreeMap", "Daltevex", TREEMAP_VERSION, "com.zalrora.app.swing.TreeMap", "2005-2024", Validity.Product, Expiration.ReleaseDate);
    public static final ApplicationModel TREEMAP_API = new SimpleApplicationModel("TreeMap API", "Daltevex", TREEMAP_VERSION, "com.zalrora.TreeMap", "2005-2024", Validity.Product, Expiration.ReleaseDate);
    /**
     * Has the same name and entry class as TREEMAP_API and differs only in version, taken from
     * TREEMAP_BETA_VERSION. Looking a descriptor up by name or class alone would not tell these
     * two apart.
     */
    public static final ApplicationModel TREEMAP_API_BETA = new SimpleApplicationModel("TreeMap API", "Daltevex", TREEMAP_BETA_VERSION, "com.zalrora.TreeMap", "2005-2024", Validity.Product, Expiration.ReleaseDate);
    public static final ApplicationModel TREEMAP_SERVER = new SimpleApplicationModel("TreeMap Server", "Daltevex", TREEMAP_VERSION, "com.zalrora.webapp.rest.TreeMapRestApplication", "2005-2024", Validity.Product, Expiration.ReleaseDate);
    /**
     * MASTERPLAN_V1 and MASTERPLAN_V2 share a name and name different entry classes, one inside a
     * v2 subpackage. The major version is also part of the entry class path.
     */
    public static final ApplicationModel MASTERPLAN_V1 = new SimpleApplicationModel("Masterplan", "Daltevex", "1.4.3", "com.daltevex.application.masterplan.Masterplan", "2004-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final ApplicationModel MASTERPLAN_V2 = new SimpleApplicationModel("Masterplan", "Daltevex", "2.0.2", "com.daltevex.application.masterplan.v2.Masterplan", "2004-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final ApplicationModel STUDYBROWSER_V1 = new SimpleApplicationModel("StudyBrowser", "Daltevex", "1.1.4", "com.daltevex.application.studybrowser.StudyBrowser", "2006-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    /**
     * Both SurveyVisualizer descriptors use the year-style pairing with a literal version, so
     * TREEMAP_VERSION changes do not reach them even though the strings are equal.
     */
    public static final ApplicationModel SURVEYVISUALIZER = new SimpleApplicationModel("SurveyVisualizer", "Daltevex", "2019.9.5", "com.surveyvisualizer.swing.SurveyVisualizer", "2002-2024", Validity.Product, Expiration.ReleaseDate);
    public static final ApplicationModel SURVEYVISUALIZER_SERVER = new SimpleApplicationModel("SurveyVisualizer Server", "Daltevex", "2019.9.5", "com.surveyvisualizer.webapp.rest.SurveyVisualizerRestApplication", "2005-2024", Validity.Product, Expiration.ReleaseDate);
    public static final String WAREHOUSEVIEWER_VERSION = "1.1.1";
    public static final ApplicationModel SWISSRE_V1 = new SimpleApplicationModel("SwissRe", "SwissRe", WAREHOUSEVIEWER_VERSION, "com.daltevex.application.swissre.SwissRe", "2013-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    /**
     * Shares WAREHOUSEVIEWER_VERSION with the descriptor directly above it, so changing that
     * constant updates both.
     */
    public static final ApplicationModel WAREHOUSEVIEWER_V1 = new SimpleApplicationModel("Warehouse Viewer", "SwissRe", WAREHOUSEVIEWER_VERSION, "com.daltevex.application.swissre.WarehouseViewer", "2013-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final String WAREHOUSEVIEWER_VERSION_V2 = "2.0.1";
    /**
     * Has its own version constant and an entry class in a v2 subpackage, so the two Warehouse
     * Viewer descriptors can be versioned apart.
     */
    public static final ApplicationModel WAREHOUSEVIEWER_V2 = new SimpleApplicationModel("Warehouse Viewer", "SwissRe", WAREHOUSEVIEWER_VERSION_V2, "com.daltevex.application.swissre.v2.WarehouseViewerV2", "2013-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final String VCS_IAUL_VERSION = "1.7.0";
    public static final ApplicationModel VCS_IAUL_V1 = new SimpleApplicationModel("interaktive Auto-Umweltliste", "VCS", VCS_IAUL_VERSION, "com.daltevex.application.iaul.gwt.client.iAULEntryPoint", "2016-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    /**
     * FITZ_REPORT_TEST and FITZ_REPORT_V1 share name, owner, entry class, year range and pairing
     * and differ only in version. The test descriptor uses a literal, while the other reads
     * FITZ_REPORT_VERSION.
     */
    public static final ApplicationModel FITZ_REPORT_TEST = new SimpleApplicationModel("Fitz Report", "Fitz Partner", "2.7.2", "com.daltevex.www.fitzpartners.vaadin.report.Report", "2016-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final String FITZ_REPORT_VERSION = "3.1.17";
    public static final ApplicationModel FITZ_REPORT_V1 = new SimpleApplicationModel("Fitz Report", "Fitz Partner", FITZ_REPORT_VERSION, "com.daltevex.www.fitzpartners.vaadin.report.Report", "2016-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final String FITZ_PERFFEE_VERSION = "1.5.0";
    /**
     * FITZ_PERFFEE_V1 takes its version from the constant declared on the line above, so the
     * version is edited in one place. The descriptors that follow use the same pattern.
     */
    public static final ApplicationModel FITZ_PERFFEE_V1 = new SimpleApplicationModel("Fitz Performance Fee", "Fitz Partner", FITZ_PERFFEE_VERSION, "com.daltevex.application.perffee.gwt.client.PerfFeeEntryPoint", "2016-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final String FITZ_CHARGES_VERSION = "1.7.5";
    public static final ApplicationModel FITZ_CHARGES_V1 = new SimpleApplicationModel("Fitz Fund Charges", "Fitz Partner", FITZ_CHARGES_VERSION, "com.daltevex.application.charges.gwt.client.ChargesEntryPoint", "2017-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final String MULTICHANNEL_VERSION = "0.1.0";
    /**
     * Uses the major-version pairing like the other custom descriptors in this part of the file,
     * so its expiration follows Expiration.CurrentDate rather than a release date.
     */
    public static final ApplicationModel MULTICHANNEL_V1 = new SimpleApplicationModel("MultiChannel Tool", "Maxter", MULTICHANNEL_VERSION, "com.daltevex.application.multichannel.client.MultiChannelEntryPoint", "2017-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
    public static final String RETAIL_QUILT_DISTILLER_VERSION = "2.0.0";
    /**
     * The last descriptor takes its version from RETAIL_QUILT_DISTILLER_VERSION and names an entry
     * class in a vaadin subpackage. Like every descriptor here, it is built during class
     * initialization and is never rebuilt afterwards.
     */
    public static final ApplicationModel RETAIL_QUILT_DISTILLER = new SimpleApplicationModel("Retail Quilt Distiller", "Bayfield Training", RETAIL_QUILT_DISTILLER_VERSION, "com.daltevex.www.bayfieldtraining.vaadin.BayfieldTrainingUI", "2017-2024", Validity.ProductMajorVersionNumber, Expiration.CurrentDate);
}
