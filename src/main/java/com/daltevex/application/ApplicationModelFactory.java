/*
 * Holds a fixed catalogue of application descriptors as public static final ApplicationModel
 * fields. Each descriptor is built once, when the class is initialized. It also holds one
 * release-date string per product family, read through instance getters on a single shared
 * factory. Callers read the descriptors straight from the static fields and call getInstance only
 * for the date lookups. Every descriptor except PROFILEPLOT_V1 passes a Validity and an Expiration
 * from LicenseModel. The entries pair Validity.Product only with Expiration.ReleaseDate, and
 * Validity.ProductMajorVersionNumber only with Expiration.CurrentDate. Nothing here reassigns a
 * field after initialization, and the getters only return constants.
 */
package com.daltevex.application;

import com.daltevex.license.LicenseModel;

/**
 * The class is not final and its constructor is protected, so a subclass can exist and override
 * the release-date getters. Even so, getInstance returns only the base-class object made by the
 * static initializer, because nothing in this class replaces instance with a subclass object.
 */
public class ApplicationModelFactory {

    /**
     * Built eagerly as the first static initializer step, before every ApplicationModel field
     * below, because static fields initialize in textual order. The constructor is empty, so this
     * order does no harm now. If the constructor ever read one of the ApplicationModel fields, it
     * would see null at that moment. The JVM runs class initialization once, under its own lock,
     * so concurrent first calls to getInstance all receive the same object without extra locking
     * here.
     */
    private static ApplicationModelFactory instance = new ApplicationModelFactory();

    /**
     * This is a compile-time String constant, so other classes get the literal copied into their
     * own compiled code, and changing it means recompiling them too. It is declared above
     * TREEMAP_API_BETA because Java rejects a simple-name forward reference to a static field from
     * an earlier static field initializer.
     */
    public static final String TREEMAP_BETA_VERSION = "2021.0.9";
    /**
     * Read by TREEMAP and TREEMAP_API only. TREEMAP_SERVER and the other families write the same
     * text as their own literal, so editing this constant moves just those two entries.
     */
    public static final String TREEMAP_VERSION = "2019.9.4";
    /**
     * The seven release-date constants hold the same text, but each is a separate field, so one
     * family's date can change without touching the others. They match, one for one, the seven
     * families whose entries use Expiration.ReleaseDate: VISFLUX, CARTOPLOT, TRENDDISPLAY,
     * TABLEBROWSER, HIGHD, TREEMAP and SURVEYVISUALIZER.
     */
    public static final String CARTOPLOT_RELEASE_DATE = "May 27, 2024";
    public static final String HIGHD_RELEASE_DATE = "May 27, 2024";
    public static final String SURVEYVISUALIZER_RELEASE_DATE = "May 27, 2024";
    public static final String TABLEBROWSER_RELEASE_DATE = "May 27, 2024";
    public static final String TREEMAP_RELEASE_DATE = "May 27, 2024";
    public static final String TRENDDISPLAY_RELEASE_DATE = "May 27, 2024";
    public static final String VISFLUX_RELEASE_DATE = "May 27, 2024";

    /**
     * Returns the eagerly built singleton. It never creates an object, and it cannot return null,
     * since instance is assigned in its declaration and never reassigned here.
     */
    public static ApplicationModelFactory getInstance() {
        return instance;
    }

    /**
     * A protected constructor can still be called with new by code in this same package, so a
     * second instance is possible there. Code in other packages can reach it only through a
     * subclass constructor's super call.
     */
    protected ApplicationModelFactory() {
    }

    /**
     * An instance method wrapped around a static constant. It returns the same text as reading
     * CARTOPLOT_RELEASE_DATE directly, but a subclass may override it with a different date, and
     * direct field reads would bypass that override.
     */
    public String getCartoplotReleaseDate() {
        return CARTOPLOT_RELEASE_DATE;
    }

    /**
     * Date for the HIGHD family. Of that family, the HIGHD_2019_1_6, HIGHD_2019_2_3, HIGHD,
     * HIGHD_SERVER and HIGHD_API entries use Expiration.ReleaseDate, while HIGHD_V1 and
     * HIGHD_API_V1 use CurrentDate.
     */
    public String getHighdReleaseDate() {
        return HIGHD_RELEASE_DATE;
    }

    /**
     * Date for SURVEYVISUALIZER and SURVEYVISUALIZER_SERVER, the two entries of that family, and
     * both use Expiration.ReleaseDate.
     */
    public String getSurveyvisualizerReleaseDate() {
        return SURVEYVISUALIZER_RELEASE_DATE;
    }

    /**
     * Date for TABLEBROWSER and TABLEBROWSER_SERVER, the two entries of that family.
     */
    public String getTablebrowserReleaseDate() {
        return TABLEBROWSER_RELEASE_DATE;
    }

    /**
     * Date for the newer TREEMAP entries, from TREEMAP_V2018 on, which are the ones built with
     * Expiration.ReleaseDate. The earlier TREEMAP entries use CurrentDate instead.
     */
    public String getTreemapReleaseDate() {
        return TREEMAP_RELEASE_DATE;
    }

    /**
     * Date for the TRENDDISPLAY family. Every entry there except TRENDDISPLAY_V3 uses
     * Expiration.ReleaseDate.
     */
    public String getTrenddisplayReleaseDate() {
        return TRENDDISPLAY_RELEASE_DATE;
    }

    /**
     * Date for VISFLUX and VISFLUX_SERVER. Like the other getters, it reads a constant, so every
     * call returns the same String.
     */
    public String getVisfluxReleaseDate() {
        return VISFLUX_RELEASE_DATE;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Cartorama
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final ApplicationModel CARTORAMA_V0 = new SimpleApplicationModel(
            "Cartorama", "Daltevex",
            "0.7.2",
            "com.daltevex.application.cartorama.Cartorama",
            "2005-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Elastomatic
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final ApplicationModel ELASTOMATIC_V0 = new SimpleApplicationModel(
            "Elastomatic", "Daltevex",
            "0.5.0",
            "com.daltevex.application.elastomatic.Elastomatic",
            "2000-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // VisualPivot
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final ApplicationModel VISUALPIVOT_V1 = new SimpleApplicationModel(
    "VisualPivot", "Daltevex",
    "1.0rc1",
    "com.daltevex.application.visualpivot.VisualPivot",
    "2016-2024",
    LicenseModel.Validity.ProductMajorVersionNumber,
    LicenseModel.Expiration.CurrentDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // VisFlux
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final ApplicationModel VISFLUX = new SimpleApplicationModel(
            "VisFlux", "Daltevex",
            "2019.9.4",
            "com.daltevex.application.visflux.VisFlux",
            "2014-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    /**
     * The arguments follow the order every seven-argument entry uses: a name, a second name
     * string, the version, a fully qualified class name, a range string, then the Validity and the
     * Expiration. This entry differs from VISFLUX only in its name and class, which lies in a
     * server.rest package. The version, range and license pair are the same.
     */
    public static final ApplicationModel VISFLUX_SERVER = new SimpleApplicationModel(
            "VisFlux Server", "Daltevex",
            "2019.9.4",
            "com.daltevex.application.visflux.server.rest.VisFluxRestApplication",
            "2014-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // CartoPlot
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final ApplicationModel CARTOPLOT_V1 = new SimpleApplicationModel(
            "CartoPlot", "Daltevex",
            "1.0rc1",
            "com.daltevex.application.cartoplot.CartoPlot",
            "2014-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );


    /**
     * Same name and class name as CARTOPLOT_V1 above; only the version string and the license pair
     * differ. So the class name alone does not single out one entry in this catalogue.
     */
    public static final ApplicationModel CARTOPLOT = new SimpleApplicationModel(
            "CartoPlot", "Daltevex",
            "2019.9.4",
            "com.daltevex.application.cartoplot.CartoPlot",
            "2014-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    /**
     * Its version is typed as its own literal rather than read from a shared constant. Bumping the
     * version of the CARTOPLOT entries therefore means editing each one by hand.
     */
    public static final ApplicationModel CARTOPLOT_SERVER = new SimpleApplicationModel(
            "CartoPlot Server", "Daltevex",
            "2019.9.4",
            "com.daltevex.application.cartoplot.server.rest.CartoPlotRestApplication",
            "2014-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    /**
     * Points to a class in a package outside the application subtree that CARTOPLOT uses. The two
     * entries name different classes even though their version and license settings match.
     */
    public static final ApplicationModel CARTOPLOT_API = new SimpleApplicationModel(
            "CartoPlot API", "Daltevex",
            "2019.9.4",
            "com.daltevex.cartoplot.CartoPlot",
            "2014-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // TrendDisplay
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final ApplicationModel TRENDDISPLAY_V3 = new SimpleApplicationModel(
            "TrendDisplay", "Daltevex",
            "3.0rc1",
            "com.daltevex.application.trenddisplay.v3.TrendDisplay",
            "2014-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    /**
     * Points to a class one package level above TRENDDISPLAY_V3's, which sits in a v3 subpackage,
     * so the two entries name different classes under the same name string.
     */
    public static final ApplicationModel TRENDDISPLAY = new SimpleApplicationModel(
            "TrendDisplay", "Daltevex",
            "2019.9.4",
            "com.daltevex.application.trenddisplay.TrendDisplay",
            "2014-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    /**
     * Server variant. It keeps the Product and ReleaseDate pair of TRENDDISPLAY and differs by
     * name and by a class in a server.rest package.
     */
    public static final ApplicationModel TRENDDISPLAY_SERVER = new SimpleApplicationModel(
            "TrendDisplay Server", "Daltevex",
            "2019.9.4",
            "com.daltevex.application.trenddisplay.server.rest.TrendDisplayRestApplication",
            "2014-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    /**
     * Like CARTOPLOT_API, its class lies outside the application package tree. Its version literal
     * and license pair match the other non-V3 entries of this family.
     */
    public static final ApplicationModel TRENDDISPLAY_API = new SimpleApplicationModel(
            "TrendDisplay AI", "Daltevex",
            "2019.9.4",
            "com.daltevex.trenddisplay.TrendDisplay",
            "2014-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // TableBrowser
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final ApplicationModel TABLEBROWSER = new SimpleApplicationModel(
            "TableBrowser", "Daltevex",
            "2019.9.4",
            "com.daltevex.application.tablebrowser.TableBrowser",
            "2018-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    /**
     * Both entries of this family share the range string and the license pair; only the name and
     * the class change.
     */
    public static final ApplicationModel TABLEBROWSER_SERVER = new SimpleApplicationModel(
            "TableBrowser Server", "Daltevex",
            "2019.9.4",
            "com.daltevex.application.tablebrowser.server.rest.TableBrowserRestApplication",
            "2018-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // High-D
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final ApplicationModel PROFILEPLOT_V1 = new SimpleApplicationModel(
            "ProfilePlot", "Daltevex",
            "1.0rc5",
            "com.daltevex.application.profileplot.ProfilePlot",
            "2012-2013"
    );

    /**
     * Unlike PROFILEPLOT_V1 just above, which calls the five-argument constructor and passes no
     * Validity or Expiration, this entry supplies both. What PROFILEPLOT_V1 ends up with for those
     * two settings is left to SimpleApplicationModel.
     */
    public static final ApplicationModel HIGHD_V1 = new SimpleApplicationModel(
            "High-D", "Daltevex",
            "1.0rc13",
            "com.daltevex.application.high_d.High_D",
            "2013-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    /**
     * Same version and license pair as HIGHD_V1, but a class outside the application package. Both
     * version strings are separate literals, so changing one leaves the other as it is.
     */
    public static final ApplicationModel HIGHD_API_V1 = new SimpleApplicationModel(
            "High-D API", "Daltevex",
            "1.0rc13",
            "com.daltevex.high_d.High_D",
            "2013-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    /**
     * This entry and the two after it share name, class, range and license pair. Their version
     * strings are the only argument that tells them apart.
     */
    public static final ApplicationModel HIGHD_2019_1_6 = new SimpleApplicationModel(
            "High-D", "Daltevex",
            "2019.1.6",
            "com.daltevex.application.high_d.swing.HighD",
            "2013-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );
    
    /**
     * Built with the same arguments as HIGHD_2019_1_6 and HIGHD, except the version string.
     */
    public static final ApplicationModel HIGHD_2019_2_3 = new SimpleApplicationModel(
            "High-D", "Daltevex",
            "2019.2.3",
            "com.daltevex.application.high_d.swing.HighD",
            "2013-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );
    
    /**
     * Its class lies in a swing subpackage, while HIGHD_V1 points into a differently spelled
     * package. So the V1 entry and the year-versioned entries name different classes.
     */
    public static final ApplicationModel HIGHD = new SimpleApplicationModel(
            "High-D", "Daltevex",
            "2019.9.4",
            "com.daltevex.application.high_d.swing.HighD",
            "2013-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    /**
     * Server variant, built with Validity.Product and Expiration.ReleaseDate like HIGHD. Its class
     * lies in a server.rest package.
     */
    public static final ApplicationModel HIGHD_SERVER = new SimpleApplicationModel(
            "High-D Server", "Daltevex",
            "2019.9.4",
            "com.daltevex.application.highd.server.rest.HighDRestApplication",
            "2005-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    /**
     * Reuses the class name of HIGHD_API_V1 exactly. The version string and the license pair are
     * what set the two entries apart.
     */
    public static final ApplicationModel HIGHD_API = new SimpleApplicationModel(
            "High-D API", "Daltevex",
            "2019.9.4",
            "com.daltevex.high_d.High_D",
            "2013-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // MOLAP
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final ApplicationModel MOLAP_V1 = new SimpleApplicationModel(
            "MOLAP", "Daltevex",
            "1.0rc1",
            "com.daltevex.olap.Test",
            "2014-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // InfoScope
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final String INFOSCOPE_VERSION = "3.6.1";

    /**
     * Takes its version from INFOSCOPE_VERSION, declared just above so that this simple-name
     * reference is not a forward reference. All three entries of this family read that one
     * constant, so editing it updates them together.
     */
    public static final ApplicationModel INFOSCOPE_V3 = new SimpleApplicationModel(
            "InfoScope", "Daltevex",
            INFOSCOPE_VERSION,
            "com.daltevex.application.info.scope.v3.InfoScope",
            "2002-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    /**
     * Same version constant, range and license pair as INFOSCOPE_V3; only the name and the class
     * differ.
     */
    public static final ApplicationModel INFOSCOPE_APPLET_V3 = new SimpleApplicationModel(
            "InfoScope Applet", "Daltevex",
            INFOSCOPE_VERSION,
            "com.daltevex.application.info.scope.v3.InfoScopeApplet",
            "2002-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    /**
     * The third reader of INFOSCOPE_VERSION. Its class sits in the same v3 package as the other
     * two.
     */
    public static final ApplicationModel INFOSCOPE_PRO_V3 = new SimpleApplicationModel(
            "InfoScope Professional", "Daltevex",
            INFOSCOPE_VERSION,
            "com.daltevex.application.info.scope.v3.InfoScopeProfessional",
            "2002-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // TreeMap v1
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final String TREEMAP_V1_VERSION = "1.9.22";

    /**
     * TREEMAP_V1_VERSION feeds this entry and TREEMAP_V1 only. The V2 and V3 entries below carry
     * literal version strings instead.
     */
    public static final ApplicationModel TREEMAP_API_V1 = new SimpleApplicationModel(
            "TreeMap API", "Daltevex",
            TREEMAP_V1_VERSION,
            "com.daltevex.treemap.MTreeMap",
            "2005-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    /**
     * Shares its version constant, range and license pair with TREEMAP_API_V1, but names a class
     * in the application subtree.
     */
    public static final ApplicationModel TREEMAP_V1 = new SimpleApplicationModel(
            "TreeMap", "Daltevex",
            TREEMAP_V1_VERSION,
            "com.daltevex.application.treemap.TreeMap",
            "2005-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    /**
     * Its version is a literal equal to TREEMAP_API_V2's. The two are not tied through a constant,
     * so each must be edited on its own.
     */
    public static final ApplicationModel TREEMAP_V2 = new SimpleApplicationModel(
            "TreeMap", "Daltevex",
            "2.8.1",
            "com.daltevex.application.treemap.v2.TreeMap",
            "2005-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    /**
     * Same name, class, range and license pair as TREEMAP_API_V3, so the version string is the
     * only argument separating the two.
     */
    public static final ApplicationModel TREEMAP_API_V2 = new SimpleApplicationModel(
            "TreeMap API", "Daltevex",
            "2.8.1",
            "com.daltevex.treemap.TreeMap",
            "2005-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // TreeMap v3
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final ApplicationModel TREEMAP_V3 = new SimpleApplicationModel(
            "TreeMap", "Daltevex",
            "3.8.3",
            "com.daltevex.application.treemap.v3.TreeMap",
            "2005-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    /**
     * Its class name differs from TREEMAP_API_V1's, which points to another class in the same
     * package.
     */
    public static final ApplicationModel TREEMAP_API_V3 = new SimpleApplicationModel(
            "TreeMap API", "Daltevex",
            "3.8.3",
            "com.daltevex.treemap.TreeMap",
            "2005-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    /**
     * Uses ProductMajorVersionNumber with CurrentDate, unlike TREEMAP_SERVER below, which uses the
     * Product and ReleaseDate pair.
     */
    public static final ApplicationModel TREEMAP_SERVER_V3 = new SimpleApplicationModel(
            "TreeMap Server", "Daltevex",
            "3.8.3",
            "com.daltevex.application.treemap.server.vaadin.TreeMapUI",
            "2005-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // TreeMap new releases
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final ApplicationModel TREEMAP_V2018 = new SimpleApplicationModel(
            "TreeMap", "Daltevex",
            "2018.1.1",
            "com.zalrora.app.swing.TreeMap",
            "2005-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    /**
     * Shares name, class and license pair with TREEMAP_V2018 and TREEMAP. The classes of these
     * newer entries lie under a different top-level package than the earlier entries of this
     * family.
     */
    public static final ApplicationModel TREEMAP_V2019 = new SimpleApplicationModel(
            "TreeMap", "Daltevex",
            "2019.2.1",
            "com.zalrora.app.swing.TreeMap",
            "2005-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    /**
     * Reads TREEMAP_VERSION from the top of the class; it is declared there so this initializer
     * can name it without a forward reference.
     */
    public static final ApplicationModel TREEMAP = new SimpleApplicationModel(
            "TreeMap", "Daltevex",
            TREEMAP_VERSION,
            "com.zalrora.app.swing.TreeMap",
            "2005-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
);

    /**
     * Shares TREEMAP_VERSION with TREEMAP, so both move together when that constant changes.
     */
    public static final ApplicationModel TREEMAP_API = new SimpleApplicationModel(
            "TreeMap API", "Daltevex",
            TREEMAP_VERSION,
            "com.zalrora.TreeMap",
            "2005-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    /**
     * Same name and class as TREEMAP_API but versioned from TREEMAP_BETA_VERSION. Every other
     * argument matches, so code can tell these two apart only by version.
     */
    public static final ApplicationModel TREEMAP_API_BETA = new SimpleApplicationModel(
            "TreeMap API", "Daltevex",
            TREEMAP_BETA_VERSION,
            "com.zalrora.TreeMap",
            "2005-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    /**
     * The version is typed as a literal, not read from TREEMAP_VERSION, although the text is the
     * same. Changing that constant leaves this entry unchanged.
     */
    public static final ApplicationModel TREEMAP_SERVER = new SimpleApplicationModel(
            "TreeMap Server", "Daltevex",
            "2019.9.4",
            "com.zalrora.webapp.rest.TreeMapRestApplication",
            "2005-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Masterplan
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final ApplicationModel MASTERPLAN_V1 = new SimpleApplicationModel(
            "Masterplan", "Daltevex",
            "1.4.3",
            "com.daltevex.application.masterplan.Masterplan",
            "2004-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    /**
     * Its class lies in a v2 subpackage, so this entry and MASTERPLAN_V1 name different classes
     * under the same name string.
     */
    public static final ApplicationModel MASTERPLAN_V2 = new SimpleApplicationModel(
            "Masterplan", "Daltevex",
            "2.0.2",
            "com.daltevex.application.masterplan.v2.Masterplan",
            "2004-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // StudyBrowser
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final ApplicationModel STUDYBROWSER_V1 = new SimpleApplicationModel(
            "StudyBrowser", "Daltevex",
            "1.1.4",
            "com.daltevex.application.studybrowser.StudyBrowser",
            "2006-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );


    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Survey Visualizer
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final ApplicationModel SURVEYVISUALIZER = new SimpleApplicationModel(
            "SurveyVisualizer", "Daltevex",
            "2019.9.4",
            "com.surveyvisualizer.swing.SurveyVisualizer",
            "2002-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    /**
     * Like SURVEYVISUALIZER, its class sits under a top-level package other than the one most
     * entries use.
     */
    public static final ApplicationModel SURVEYVISUALIZER_SERVER = new SimpleApplicationModel(
            "SurveyVisualizer Server", "Daltevex",
            "2019.9.4",
            "com.surveyvisualizer.webapp.rest.SurveyVisualizerRestApplication",
            "2005-2024",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Applications
    // - Warehouse Viewer
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final String WAREHOUSEVIEWER_VERSION = "1.1.1";

    /**
     * WAREHOUSEVIEWER_VERSION is shared by this entry and WAREHOUSEVIEWER_V1. Both also use the
     * same second name string, range and license pair.
     */
    public static final ApplicationModel SWISSRE_V1 = new SimpleApplicationModel(
            "SwissRe", "SwissRe",
            WAREHOUSEVIEWER_VERSION,
            "com.daltevex.application.swissre.SwissRe",
            "2013-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    /**
     * Its class lies in the same package as SWISSRE_V1's, and it reads the same version constant.
     */
    public static final ApplicationModel WAREHOUSEVIEWER_V1 = new SimpleApplicationModel(
            "Warehouse Viewer", "SwissRe",
            WAREHOUSEVIEWER_VERSION,
            "com.daltevex.application.swissre.WarehouseViewer",
            "2013-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );


    /**
     * Separate from WAREHOUSEVIEWER_VERSION, so the V2 entry's version moves independently of the
     * two entries above. It is declared before WAREHOUSEVIEWER_V2 to avoid a forward reference.
     */
    public static final String WAREHOUSEVIEWER_VERSION_V2 = "2.0.1";

    /**
     * Its class sits in a v2 subpackage, so it is distinct from the class of WAREHOUSEVIEWER_V1.
     */
    public static final ApplicationModel WAREHOUSEVIEWER_V2 = new SimpleApplicationModel(
            "Warehouse Viewer", "SwissRe",
            WAREHOUSEVIEWER_VERSION_V2,
            "com.daltevex.application.swissre.v2.WarehouseViewerV2",
            "2013-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Applications
    // - VCS iAUL
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final String VCS_IAUL_VERSION = "1.7.0";

    /**
     * Reads VCS_IAUL_VERSION, declared just above it. The other arguments follow the
     * seven-argument order with the ProductMajorVersionNumber and CurrentDate pair.
     */
    public static final ApplicationModel VCS_IAUL_V1 = new SimpleApplicationModel(
            "interaktive Auto-Umweltliste", "VCS",
            VCS_IAUL_VERSION,
            "com.daltevex.application.iaul.gwt.client.iAULEntryPoint",
            "2016-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Applications
    // - Fitz Report
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final ApplicationModel FITZ_REPORT_TEST = new SimpleApplicationModel(
            "Fitz Report", "Fitz Partner",
            "2.7.2",
            "com.daltevex.www.fitzpartners.vaadin.report.Report",
            "2016-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    /**
     * Used only by FITZ_REPORT_V1. FITZ_REPORT_TEST above carries its own literal version, so
     * those two entries, which share name and class, are told apart by version alone.
     */
    public static final String FITZ_REPORT_VERSION = "3.1.17";

    /**
     * Matches FITZ_REPORT_TEST in every argument except the version.
     */
    public static final ApplicationModel FITZ_REPORT_V1 = new SimpleApplicationModel(
            "Fitz Report", "Fitz Partner",
            FITZ_REPORT_VERSION,
            "com.daltevex.www.fitzpartners.vaadin.report.Report",
            "2016-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Applications
    // - Fitz Performance Fee
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final String FITZ_PERFFEE_VERSION = "1.5.0";

    /**
     * Reads FITZ_PERFFEE_VERSION, declared immediately above, and uses the same second name string
     * as the two report entries.
     */
    public static final ApplicationModel FITZ_PERFFEE_V1 = new SimpleApplicationModel(
            "Fitz Performance Fee", "Fitz Partner",
            FITZ_PERFFEE_VERSION,
            "com.daltevex.application.perffee.gwt.client.PerfFeeEntryPoint",
            "2016-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Applications
    // - Fitz Fund Charges
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final String FITZ_CHARGES_VERSION = "1.7.5";

    /**
     * Reads FITZ_CHARGES_VERSION. Its range string differs from those of the other entries sharing
     * its second name string.
     */
    public static final ApplicationModel FITZ_CHARGES_V1 = new SimpleApplicationModel(
            "Fitz Fund Charges", "Fitz Partner",
            FITZ_CHARGES_VERSION,
            "com.daltevex.application.charges.gwt.client.ChargesEntryPoint",
            "2017-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Applications
    // -  MultiChannel Tool
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final String MULTICHANNEL_VERSION = "0.1.0";

    /**
     * Reads MULTICHANNEL_VERSION, declared just above. Its class is an entry point in a client
     * package.
     */
    public static final ApplicationModel MULTICHANNEL_V1 = new SimpleApplicationModel(
            "MultiChannel Tool", "Maxter",
            MULTICHANNEL_VERSION,
            "com.daltevex.application.multichannel.client.MultiChannelEntryPoint",
            "2017-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Applications
    // - Retail Quilt Distiller
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final String RETAIL_QUILT_DISTILLER_VERSION = "2.0.0";

    /**
     * The first two strings sit on separate lines, but the argument order is the same as in every
     * other seven-argument entry. Like every entry from SWISSRE_V1 on, it pairs
     * ProductMajorVersionNumber with CurrentDate, and it reads the version constant declared just
     * above it.
     */
    public static final ApplicationModel RETAIL_QUILT_DISTILLER = new SimpleApplicationModel(
            "Retail Quilt Distiller",
            "Bayfield Training",
            RETAIL_QUILT_DISTILLER_VERSION,
            "com.daltevex.www.bayfieldtraining.vaadin.BayfieldTrainingUI",
            "2017-2024",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate
    );

}
