package com.daltevex.application;

public class ApplicationModelFactory {

    /**
     * The version string "0.7.2" parses to major 0, minor 7 and patch 2. getVersion gives it back
     * unchanged unless the main class's package reports a positive integer implementation version,
     * which is then appended as a build number.
     */
    public static final ApplicationModel CARTORAMA_V0 = new SimpleApplicationModel("Cartorama", "Daltevex", "0.7.2", "com.daltevex.application.cartorama.Cartorama", "2005-2013");

    public static final ApplicationModel ELASTOMATIC_V0 = new SimpleApplicationModel("Elastomatic", "Daltevex", "0.5.0", "com.daltevex.application.elastomatic.Elastomatic", "2000-2013");

    /**
     * A release-candidate suffix is allowed: SimpleVersionModel turns "1.0rc1" into 1.0.-1, so
     * patch is -1, and getMajorMinorPatchString writes the negative patch back as "rc1". Such a
     * version sorts below the final "1.0.0", whose patch 0 is greater.
     */
    public static final ApplicationModel VISUALPIVOT_V1 = new SimpleApplicationModel("VisualPivot", "Daltevex", "1.0rc1", "com.daltevex.application.visualpivot.VisualPivot", "2013");

    public static final ApplicationModel VISFLUX_V1 = new SimpleApplicationModel("VisFlux", "Daltevex", "1.0rc1", "com.daltevex.application.visflux.VisFlux", "2013");

    public static final ApplicationModel CARTOPLOT_V1 = new SimpleApplicationModel("CartoPlot", "Daltevex", "1.0rc1", "com.daltevex.application.cartoplot.CartoPlot", "2013");

    /**
     * Private and shared by the application and API entries below, so both report and compare as
     * the same version. "1.0rc5" gives patch -5, which ranks above rc1 because two negative
     * patches are compared by their absolute values.
     */
    private static final String PROFILEPLOT_V1_VERSION = "1.0rc5";
    public static final ApplicationModel PROFILEPLOT_V1 = new SimpleApplicationModel("ProfilePlot", "Daltevex", PROFILEPLOT_V1_VERSION, "com.daltevex.application.profileplot.ProfilePlot", "2012-2013");
    public static final ApplicationModel PROFILEPLOT_API_V1 = new SimpleApplicationModel("ProfilePlot API", "Daltevex", PROFILEPLOT_V1_VERSION, "com.daltevex.profileplot.ProfilePlot", "2012-2013");

    private static final String HIGH_D_V1_VERSION = "1.0rc3";
    public static final ApplicationModel HIGH_D_V1 = new SimpleApplicationModel("High-D", "Daltevex", HIGH_D_V1_VERSION, "com.daltevex.application.high_d.High_D", "2013");
    public static final ApplicationModel HIGH_D_API_V1 = new SimpleApplicationModel("High-D API", "Daltevex", HIGH_D_V1_VERSION, "com.daltevex.high_d.High_D", "2013");

    /**
     * Public, so other code can read the version text without building a model, and shared by all
     * three entries below.
     */
    public static final String INFOSCOPE_VERSION = "3.5.0";
    public static final ApplicationModel INFOSCOPE_V3 = new SimpleApplicationModel("InfoScope", "Daltevex", INFOSCOPE_VERSION, "com.daltevex.application.info.scope.v3.InfoScope", "2002-2013");
    public static final ApplicationModel INFOSCOPE_APPLET_V3 = new SimpleApplicationModel("InfoScope Applet", "Daltevex", INFOSCOPE_VERSION, "com.daltevex.application.info.scope.v3.InfoScopeProfessional", "2002-2013");
    public static final ApplicationModel INFOSCOPE_PRO_V3 = new SimpleApplicationModel("InfoScope Professional", "Daltevex", INFOSCOPE_VERSION, "com.daltevex.application.info.scope.v3.InfoScopeProfessional", "2002-2013");

    /**
     * Each generation has its own version constant, so a version set here changes only the entries
     * that use this constant.
     */
    public static final String TREEMAP_V1_VERSION = "1.9.22";
    public static final ApplicationModel TREEMAP_API_V1 = new SimpleApplicationModel("TreeMap API", "Daltevex", TREEMAP_V1_VERSION, "com.daltevex.treemap.MTreeMap", "2005-2013");
    public static final ApplicationModel TREEMAP_V1 = new SimpleApplicationModel("TreeMap", "Daltevex", TREEMAP_V1_VERSION, "com.daltevex.application.treemap.TreeMap", "2005-2013");
    public static final ApplicationModel TREEMAP_APPLET_V1 = new SimpleApplicationModel("TreeMap Applet", "Daltevex", TREEMAP_V1_VERSION, "com.daltevex.application.treemap.TreeMap", "2005-2013");

    private static final String TREEMAP_V2_VERSION = "2.8.1";
    public static final ApplicationModel TREEMAP_V2 = new SimpleApplicationModel("TreeMap", "Daltevex", TREEMAP_V2_VERSION, "com.daltevex.application.treemap.v2.TreeMap", "2005-2013");
    public static final ApplicationModel TREEMAP_APPLET_V2 = new SimpleApplicationModel("TreeMap Applet", "Daltevex", TREEMAP_V2_VERSION, "com.daltevex.application.treemap.v2.TreeMapApplet", "2005-2013");
    public static final ApplicationModel TREEMAP_API_V2 = new SimpleApplicationModel("TreeMap API", "Daltevex", TREEMAP_V2_VERSION, "com.daltevex.treemap.TreeMap", "2005-2013");

    private static final String TREEMAP_V3_VERSION = "3.1.0";
    public static final ApplicationModel TREEMAP_V3 = new SimpleApplicationModel("TreeMap", "Daltevex", TREEMAP_V3_VERSION, "com.daltevex.application.treemap.v3.TreeMap", "2005-2013");
    public static final ApplicationModel TREEMAP_APPLET_V3 = new SimpleApplicationModel("TreeMap Applet", "Daltevex", TREEMAP_V3_VERSION, "com.daltevex.application.treemap.v3.TreeMapApplet", "2005-2013");
    public static final ApplicationModel TREEMAP_API_V3 = new SimpleApplicationModel("TreeMap API", "Daltevex", TREEMAP_V3_VERSION, "com.daltevex.treemap.TreeMap", "2005-2013");
    /**
     * If this main class cannot be found, getMainClass returns null and the version model is built
     * without a package, so its build number stays 0.
     */
    public static final ApplicationModel TREEMAP_SERVER_V3 = new SimpleApplicationModel("TreeMap Server", "Daltevex", TREEMAP_V3_VERSION, "com.daltevex.application.treemap.server.vaadin.TreeMapUI", "2005-2013");

    public static final ApplicationModel MASTERPLAN_V1 = new SimpleApplicationModel("Masterplan", "Daltevex", "1.4.3", "com.daltevex.application.masterplan.Masterplan", "2004-2013");
    /**
     * Two major versions are separate constants with distinct main classes; comparing their
     * version models puts 2.0.2 above 1.4.3 on the major number alone.
     */
    public static final ApplicationModel MASTERPLAN_V2 = new SimpleApplicationModel("Masterplan", "Daltevex", "2.0.2", "com.daltevex.application.masterplan.v2.Masterplan", "2004-2013");

    public static final ApplicationModel STUDYBROWSER_V1 = new SimpleApplicationModel("StudyBrowser", "Daltevex", "1.1.4", "com.daltevex.application.studybrowser.StudyBrowser", "2006-2013");

    public static final String SURVEYVISUALIZER_VERSION = "2.3.0";
    public static final ApplicationModel SURVEYVISUALIZER_V2 = new SimpleApplicationModel("SurveyVisualizer", "Daltevex", SURVEYVISUALIZER_VERSION, "com.daltevex.application.survey.visualizer.v2.SurveyVisualizer", "2002-2013");
    public static final ApplicationModel SURVEYVISUALIZER_APPLET_V2 = new SimpleApplicationModel("SurveyVisualizer Applet", "Daltevex", SURVEYVISUALIZER_VERSION, "com.daltevex.application.survey.visualizer.v2.SurveyVisualizer", "2002-2013");

}
