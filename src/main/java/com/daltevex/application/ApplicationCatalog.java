/*
 * Builds a fixed set of ApplicationInfo descriptors while the class initialises, each from five
 * strings: display name, vendor, version, fully qualified main-class name and year range. Five of
 * them are published through static final fields typed as Application. The rest are constructed in
 * the static block without being stored here. The static block runs once, on first use of the
 * class, and sets each final field exactly once. If any constructor throws, class initialisation
 * fails and every later use of this class fails as well.
 */
package com.daltevex.application;

/**
 * Holds the application descriptions; only five are kept in named fields, and the other
 * constructions create objects that nothing keeps.
 */
public final class ApplicationCatalog {

    /**
     * These are blank static finals with no initialiser, so each must be assigned exactly once in
     * the static block below. Dropping an assignment there, or adding a second one, is a compile
     * error. Other classes see the values only after initialisation completes.
     */
    public static final Application highD;
    public static final Application infoScopeApplet;
    public static final Application profilePlot;
    public static final Application treeMapV2;
    public static final Application treeMapV3;

    static {
        // A version string like "3.6.0" parses as major 3, minor 6, micro 0; the build then comes
        // from the main class's package when it can be read.
        infoScopeApplet = new ApplicationInfo("InfoScope Applet", "Examplesoft", "3.6.0", "com.daltevex.application.info.scope.v3.InfoScopeApplet", "2002-2015");
        // treeMapV2 and treeMapV3 share a display name and a main-class simple name. Only the
        // version string and the package of the main class tell them apart.
        treeMapV2 = new ApplicationInfo("TreeMap", "Examplesoft", "2.8.1", "com.daltevex.application.treemap.v2.TreeMap", "2005-2015");
        treeMapV3 = new ApplicationInfo("TreeMap", "Examplesoft", "3.6.1", "com.daltevex.application.treemap.v3.TreeMap", "2005-2015");
        // Not every version string is purely numeric; this one carries an rc suffix, which the
        // constructor must accept or the whole class fails to initialise.
        profilePlot = new ApplicationInfo("ProfilePlot", "Examplesoft", "1.0rc5", "com.daltevex.application.profileplot.ProfilePlot", "2012-2013");




        // Statement order here fixes the order in which the constructors run. A throw in any of
        // them stops all later ones, including the assignment of highD further down.
        new ApplicationInfo("Cartorama", "Examplesoft", "0.7.2", "com.daltevex.application.cartorama.Cartorama", "2005-2015");
        new ApplicationInfo("Elastomatic", "Examplesoft", "0.5.0", "com.daltevex.application.elastomatic.Elastomatic", "2000-2015");

        // "1.0rc1" is read as 1.0.-1, so the release candidate sorts below "1.0.0".
        new ApplicationInfo("VisualPivot" , "Examplesoft", "1.0rc1", "com.daltevex.application.visualpivot.VisualPivot", "2015");

        new ApplicationInfo("VisFlux" , "Examplesoft", "1.0rc1", "com.daltevex.application.visflux.VisFlux", "2014-2015");
        new ApplicationInfo("CartoPlot", "Examplesoft", "1.0rc1", "com.daltevex.application.cartoplot.CartoPlot", "2014-2015");
        new ApplicationInfo("TrendDisplay", "Examplesoft", "3.0rc1", "com.daltevex.application.trenddisplay.v3.TrendDisplay", "2014-2015");
        // The main class is loaded only on the first getVersion or getMainClass call, not when
        // this catalog initialises.
        highD = new ApplicationInfo("High-D", "Examplesoft", "1.0rc8", "com.daltevex.application.high_d.High_D", "2013-2015");
        // This entry differs from highD only in name and in the main class's package; the version
        // strings are identical, so version text alone does not identify an entry.
        new ApplicationInfo("High-D API", "Examplesoft", "1.0rc8", "com.daltevex.high_d.High_D", "2013-2015");
        new ApplicationInfo("MOLAP", "Examplesoft", "1.0rc1", "com.daltevex.olap.Test", "2014-2015");
        new ApplicationInfo("InfoScope", "Examplesoft", "3.6.0", "com.daltevex.application.info.scope.v3.InfoScope", "2002-2015");
        new ApplicationInfo("InfoScope Professional", "Examplesoft", "3.6.0", "com.daltevex.application.info.scope.v3.InfoScopeProfessional", "2002-2015");
        new ApplicationInfo("TreeMap API", "Examplesoft", "1.9.22", "com.daltevex.treemap.MTreeMap", "2005-2015");
        // This line and the next name the same main class under two display names, so a main class
        // is not unique to one entry either.
        new ApplicationInfo("TreeMap", "Examplesoft", "1.9.22", "com.daltevex.application.treemap.TreeMap", "2005-2015");
        new ApplicationInfo("TreeMap Applet", "Examplesoft", "1.9.22", "com.daltevex.application.treemap.TreeMap", "2005-2015");
        new ApplicationInfo("TreeMap Applet", "Examplesoft", "2.8.1", "com.daltevex.application.treemap.v2.TreeMapApplet", "2005-2015");
        // The same main-class name appears for the 2.8.1, 3.6.1 and 3.9.9 API entries, each with
        // its own version string.
        new ApplicationInfo("TreeMap API", "Examplesoft", "2.8.1", "com.daltevex.treemap.TreeMap", "2005-2015");
        new ApplicationInfo("TreeMap Applet", "Examplesoft", "3.6.1", "com.daltevex.application.treemap.v3.TreeMapApplet", "2005-2015");
        // The years differ from the other 3.6.1 entries, but the years play no part in version
        // parsing or comparison.
        new ApplicationInfo("TreeMap API", "Examplesoft", "3.6.1", "com.daltevex.treemap.TreeMap", "2005-2014");
        // The 3.6.1 and 3.9.9 server entries also share one main-class name.
        new ApplicationInfo("TreeMap Server", "Examplesoft", "3.6.1", "com.daltevex.application.treemap.server.vaadin.TreeMapUI", "2005-2015");
        new ApplicationInfo("TreeMap", "Examplesoft", "3.9.9", "com.daltevex.application.treemap.v4.TreeMap", "2005-2015");
        new ApplicationInfo("TreeMap Applet", "Examplesoft", "3.9.9", "com.daltevex.application.treemap.v4.TreeMapApplet", "2005-2015");
        new ApplicationInfo("TreeMap API", "Examplesoft", "3.9.9", "com.daltevex.treemap.TreeMap", "2005-2015");
        new ApplicationInfo("TreeMap Server", "Examplesoft", "3.9.9", "com.daltevex.application.treemap.server.vaadin.TreeMapUI", "2005-2015");

        // This entry and the next share a display name, with versions 1.4.3 and 2.0.2, and are
        // told apart by the v2 package segment.
        new ApplicationInfo("Masterplan", "Examplesoft", "1.4.3", "com.daltevex.application.masterplan.Masterplan", "2004-2014");
        new ApplicationInfo("Masterplan", "Examplesoft", "2.0.2", "com.daltevex.application.masterplan.v2.Masterplan", "2004-2014");
        new ApplicationInfo("StudyBrowser", "Examplesoft", "1.1.4", "com.daltevex.application.studybrowser.StudyBrowser", "2006-2014");
        new ApplicationInfo("SurveyVisualizer", "Examplesoft", "2.3.2", "com.daltevex.application.survey.visualizer.v2.SurveyVisualizer", "2002-2014");
        new ApplicationInfo("SurveyVisualizer Applet", "Examplesoft", "2.3.2", "com.daltevex.application.survey.visualizer.v2.SurveyVisualizer", "2002-2014");

        // The vendor argument differs from this entry on, so it is not constant across the
        // catalog.
        new ApplicationInfo("Northwind", "Northwind", "1.1.1", "com.daltevex.application.swissre.SwissRe", "2013-2015");
        new ApplicationInfo("Warehouse Viewer", "Northwind", "1.1.1", "com.daltevex.application.swissre.WarehouseViewer", "2013-2015");
        // This is the last construction; once it returns without throwing, initialisation
        // completes and the five fields become usable elsewhere.
        new ApplicationInfo("Warehouse Viewer", "Northwind", "2.0rc2", "com.daltevex.application.swissre.v2.WarehouseViewerV2", "2013-2015");

    }

    /**
     * Static holder only; no instances.
     */
    private ApplicationCatalog() {
    }



}
