/*
 * Holds the default resource table for the application: string keys for labels, messages and
 * settings, each paired with an English text or a default value. Other classes, such as the menu
 * customizer, use the key constants to look up texts through the properties model. getContents
 * supplies the key/value rows to the AbstractResource base class. The main frame width and height
 * defaults are defined once and shared by the getter overrides and the matching table rows.
 * getPreferences exposes a fixed list of keys, all present in the table.
 */
package com.daltevex.application.cartoplot;

import com.daltevex.resources.AbstractResource;
import com.daltevex.resources.Resource;

import java.awt.Color;

/**
 * Resource.
 */
public class CartoPlotResource extends AbstractResource implements Resource {

    /**
     * Each constant is a lookup key, not display text; its English default sits in contents below.
     * Constants without public are reachable only inside this package.
     */
    static final String ACTION_ABOUT_LABEL = "action.about.label";
    static final String ACTION_ANTIALIASING_LABEL = "action.antialiasing.label";
    static final String ACTION_CUSHION_LABEL = "action.cushion.label";
    static final String ACTION_EXIT_LABEL = "action.exit.label";
    public static final String ACTION_HELP_LABEL = "action.help.label";
    public static final String ACTION_OPEN_FILE_LABEL = "action.open.label";
    public static final String ACTION_OPEN_DIRECTORY_LABEL = "action.opendirectory.label";
    public static final String ACTION_OPEN_DATABASE_LABEL = "action.opendatabase.label";
    public static final String ACTION_RELOAD_LABEL = "action.reload.label";
    public static final String ACTION_SAVE_LABEL = "action.save.label";
    public static final String ACTION_SAVEAS_LABEL = "action.saveas.label";
    public static final String ACTION_EXPORT_LABEL = "action.export.label";
    public static final String ACTION_IMPORT_SETTINGS_LABEL = "action.importsettings.label";
    public static final String ACTION_EXPORT_SETTINGS_LABEL = "action.exportsettings.label";
    static final String ACTION_PREFERENCES_LABEL = "action.preferences.lable";
    static final String ACTION_PRINT_LABEL = "action.print.label";
    public static final String ACTION_COPY_LABEL = "action.copy.label";
    public static final String MENU_FILE_LABEL = "menu.file.label";
    /**
     * Looked up by the menu customizer for the label of the online-data submenu it inserts into
     * the File menu.
     */
    public static final String MENU_ONLINE_LABEL = "menu.online.label";
    public static final String MENU_LANGUAGE_LABEL = "menu.language.label";
    public static final String MENU_LAYOUT_LABEL = "menu.layout.label";
    public static final String MENU_ALGORITHM_LABEL = "menu.algorithm.label";
    public static final String MENU_AGGREGATION_LABEL = "menu.aggregation.label";
    public static final String MENU_NESTING_LABEL = "menu.nesting.label";
    public static final String MENU_LABELING_LABEL = "menu.labeling.label";
    public static final String MENU_SCALE_LABEL = "menu.scale.label";
    public static final String MENU_ORDERING_LABEL = "menu.ordering.label";
    public static final String MENU_DEPTH_LABEL = "menu.depth.label";
    /**
     * Looked up by the menu customizer for the label of the Options menu returned from
     * createApplicationMenus.
     */
    public static final String MENU_OPTIONS_LABEL = "menu.options.label";
    public static final String MENU_HELP_LABEL = "menu.help.label";
    /**
     * TAB_LAYOUT_LABEL and MENU_LAYOUT_LABEL both map to the text Layout but are separate keys, so
     * either can be changed alone.
     */
    public static final String TAB_FILTERS_LABEL = "tab.filters.label";
    public static final String TAB_DETAILS_LABEL = "tab.details.label";
    public static final String TAB_VARIABLES_LABEL = "tab.variables.label";
    public static final String TAB_LAYOUT_LABEL = "tab.layout.label";
    /**
     * These three about keys hold full sentences of legal text rather than short labels.
     */
    static final String ABOUT_LICENSE = "about.license";
    static final String ABOUT_THIRDPARTY = "about.thirdparty";
    static final String ABOUT_COPYRIGHT = "about.copyright";
    /**
     * The control keys fall into search, display and filter sets, matching the grouped rows in
     * contents below.
     */
    public static final String CONTROL_SEARCH_TITLE = "control.search.title";
    static final String CONTROL_SEARCH_KEYWORD = "control.search.keyword";
    static final String CONTROL_SEARCH_LABEL = "control.search.label";
    static final String CONTROL_RESET_LABEL = "control.reset.label";
    public static final String CONTROL_DISPLAY_TITLE = "control.display.title";
    public static final String CONTROL_GROUPBY_LABEL = "control.groupby.label";
    public static final String CONTROL_LABEL_LABEL = "control.label.label";
    public static final String CONTROL_BACKGROUND_LABEL = "control.background.label";
    public static final String CONTROL_SIZE_LABEL = "control.size.label";
    public static final String CONTROL_COLOR_LABEL = "control.color.label";
    public static final String CONTROL_FILTER_TITLE = "control.filter.title";
    public static final String CONTROL_SEARCH_HIDE_LABEL = "control.search.hide.label";
    public static final String CONTROL_FILTER_HIDE_LABEL = "control.filter.hide.label";
    static final String CONTROL_LOG_LABEL = "control.log.label";
    /**
     * Unlike most keys, these two map to Color objects in contents, so a caller must read them as
     * colors, not strings.
     */
    static final String LOGO_MACRO_COLOR = "logo.macroColor";
    static final String LOGO_FOCUS_COLOR = "logo.focusColor";
    /**
     * Shared by the two getters below and by the mainFrame.width and mainFrame.height rows, so the
     * frame defaults are 1000 by 720 in both places.
     */
    static final Integer DEFAULT_MAINFRAME_WIDTH = new Integer(1000);
    static final Integer DEFAULT_MAINFRAME_HEIGHT = new Integer(720);

    /**
     * Returns the same constant as the mainFrame.width row, which keeps the two defaults equal.
     */
    @Override
    public Integer getMainFrameWidthDefaultValue() {
        return DEFAULT_MAINFRAME_WIDTH;
    }

    @Override
    public Integer getMainFrameHeightDefaultValue() {
        return DEFAULT_MAINFRAME_HEIGHT;
    }

    /**
     * Each row is a two-element {key, value} pair. Values mix Boolean, Integer, String and Color,
     * so a reader must know the type stored under each key. Some rows use literal keys with no
     * constant, such as action.update.label and the action.register.* group, so code reading them
     * must repeat the exact string. The array is built once per instance.
     */
    private final Object[][] contents = {
            {"mainFrame.restoreOnStartup", Boolean.FALSE},
            {"mainFrame.x", new Integer(-1)},
            {"mainFrame.y", new Integer(-1)},
            {"mainFrame.width", DEFAULT_MAINFRAME_WIDTH},
            {"mainFrame.height", DEFAULT_MAINFRAME_HEIGHT},


            {ACTION_ABOUT_LABEL, "About"},
            {ACTION_ANTIALIASING_LABEL, "Antialiasing"},
            {ACTION_CUSHION_LABEL, "Cushion"},
            {ACTION_EXIT_LABEL, "Exit"},
            {ACTION_HELP_LABEL, "Content"},
            {ACTION_OPEN_FILE_LABEL, "Open"},
            {ACTION_OPEN_DIRECTORY_LABEL, "Open Directory"},
            {ACTION_OPEN_DATABASE_LABEL, "Open Database"},
            {ACTION_RELOAD_LABEL, "Reload"},
            {ACTION_SAVE_LABEL, "Save"},
            {ACTION_SAVEAS_LABEL, "Save As"},
            {ACTION_EXPORT_LABEL, "Export"},
            {ACTION_IMPORT_SETTINGS_LABEL, "Import Settings"},
            {ACTION_EXPORT_SETTINGS_LABEL, "Export Settings"},
            {ACTION_PREFERENCES_LABEL, "Preferences"},
            {ACTION_PRINT_LABEL, "Print"},
            {ACTION_COPY_LABEL, "Copy to Clipboard"},
            {"action.update.label", "Check for Update"},

            {MENU_FILE_LABEL, "File"},
            {MENU_ONLINE_LABEL, "Open Online Data"},
            {MENU_LANGUAGE_LABEL, "Language"},
            {MENU_OPTIONS_LABEL, "Options"},

            {MENU_LAYOUT_LABEL, "Layout"},
            {MENU_ALGORITHM_LABEL, "Algorithm"},
            {MENU_AGGREGATION_LABEL, "Aggregation"},
            {MENU_NESTING_LABEL, "Nesting"},
            {MENU_LABELING_LABEL, "Labeling"},
            {MENU_SCALE_LABEL, "Scale"},
            {MENU_ORDERING_LABEL, "Ordering"},
            {MENU_DEPTH_LABEL, "Depth"},

            {MENU_HELP_LABEL, "Help"},

            {TAB_FILTERS_LABEL, "Filters"},
            {TAB_DETAILS_LABEL, "Details"},
            {TAB_VARIABLES_LABEL, "Variables"},
            {TAB_LAYOUT_LABEL, "Layout"},

            {ABOUT_LICENSE, "Use of this software is subject to the terms of a license agreement and applicable export and import restrictions."},
            {ABOUT_THIRDPARTY, "This product includes software used under license from third parties, including Sun Microsystems, Inc., Incors GmbH, Simba Management Limited, and Tapster Rock Limited. This product includes code licensed from RSA Security, Inc. Some portions licensed from IBM are available at http://oss.software.ibm.com/icu4j/. This product includes software developed by the Apache Software Foundation (http://www.apache.org/)."},
            {ABOUT_COPYRIGHT, "Copyright © 2013 Examplesoft GmbH. All Rights Reserved."},

            {CONTROL_SEARCH_TITLE, "Filter through the search of values"},
            {CONTROL_SEARCH_KEYWORD, "Keyword"},
            {CONTROL_SEARCH_LABEL, "Search"},
            {CONTROL_RESET_LABEL, "Reset"},

            {CONTROL_DISPLAY_TITLE, "Control the appearance of the rectangles"},
            {CONTROL_GROUPBY_LABEL, "Group by:"},
            {CONTROL_LABEL_LABEL, "The label shows:"},
            {CONTROL_BACKGROUND_LABEL, "The background shows:"},
            {CONTROL_SIZE_LABEL, "The size represents:"},
            {CONTROL_COLOR_LABEL, "The color represents:"},

            {CONTROL_FILTER_TITLE, "Filter with the slider values"},
            {CONTROL_SEARCH_HIDE_LABEL, "Hide values filtered by the search"},
            {CONTROL_FILTER_HIDE_LABEL, "Hide values filtered by the sliders"},
            {CONTROL_LOG_LABEL, "Display values with logarithmic scale"},

            // Registration
            {"username", ""},
            {"licensekey", ""},
            {"action.register.label", "Register"},
            {"action.register.message", "To evaluate or purchase a commercial license, please visit http://www.product.example/"},
            {"action.register.note.label", "Please make sure to enter both the user name and the license key exactly as communicated."},
            {"action.register.title", "Enter License Data"},
            {"action.register.panel.title", "License data"},
            {"action.register.ok.label", "Ok"},
            {"action.register.cancel.label", "Cancel"},
            {"action.register.try.label", "Try"},
            {"action.register.username.label", "User name"},
            {"action.register.key.label", "License key"},
            {"action.register.empty.key", "The key is empty"},
            {"action.register.empty.username", "The username is empty"},
            {"action.register.invalid.key", "The key is invalid"},
            {"action.register.invalid.length", "The length of the key is invalid"},
            {"action.register.expired", "The key has expired"},
            {"action.register.unknown.error", "Unknown error"},

            {LOGO_MACRO_COLOR, new Color(0, 0, 0)},
            {LOGO_FOCUS_COLOR, new Color(255, 255, 255)},

            {"lookandfeel", "synthetica-aluoxide"},

    };

    /**
     * Every key here also has a row in contents, so each listed entry has a default: the five main
     * frame placement rows plus the user name and license key.
     */
    private static final String[] preferences = new String[]{
            "mainFrame.restoreOnStartup", "mainFrame.x", "mainFrame.y", "mainFrame.width", "mainFrame.height",
            "username", "licensekey"
    };

    /**
     * Returns the same array instance on every call rather than a copy.
     */
    @Override
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Static, so the key list is available without an instance; it returns the shared array
     * itself.
     */
    public static String[] getPreferences() {
        return preferences;
    }
}
