/*
 * Holds the English defaults for the trend display application as a table of key/value pairs:
 * menu, action, tab and control labels, about and license-dialog texts, main-window geometry, logo
 * colours and a look-and-feel name. Named String constants serve as lookup keys, while the texts
 * and other values live only in the contents table, which the base class reads through
 * getContents. The default window width and height are kept in constants so the table rows and the
 * two getter methods return the same numbers. getPreferences names the subset of keys that is
 * stored as user preferences.
 */
package com.daltevex.application.trenddisplay;

import com.daltevex.resources.AbstractResource;
import com.daltevex.resources.Resource;

import java.awt.Color;

/**
 * javac ignores warning names it does not know, so this annotation only matters to tools that
 * recognise "HardCoding". It covers the literal texts in the table below.
 */
@SuppressWarnings("HardCoding")
public class TrendDisplayResource extends AbstractResource implements Resource {

    /**
     * Each constant is only a key; the text shown for it is in the contents table. These four are
     * package-private, so only classes in this package can refer to them by name.
     */
    static final String ACTION_ABOUT_LABEL = "action.about.label";
    static final String ACTION_ANTIALIASING_LABEL = "action.antialiasing.label";
    static final String ACTION_CUSHION_LABEL = "action.cushion.label";
    static final String ACTION_EXIT_LABEL = "action.exit.label";

    /**
     * Public keys are meant to be used from outside this package. The package-private ones above
     * and below are only reachable from classes in com.daltevex.application.trenddisplay.
     */
    public static final String ACTION_HELP_LABEL = "action.help.label";
    /**
     * A key string need not match its constant's name. For example, ACTION_OPEN_FILE_LABEL maps to
     * "action.open.label", not to "action.openfile.label".
     */
    public static final String ACTION_OPEN_FILE_LABEL = "action.open.label";
    public static final String ACTION_OPEN_DIRECTORY_LABEL = "action.opendirectory.label";
    public static final String ACTION_OPEN_DATABASE_LABEL = "action.opendatabase.label";
    public static final String ACTION_RELOAD_LABEL = "action.reload.label";
    public static final String ACTION_SAVE_LABEL = "action.save.label";
    public static final String ACTION_SAVEAS_LABEL = "action.saveas.label";
    public static final String ACTION_EXPORT_LABEL = "action.export.label";
    public static final String ACTION_IMPORT_SETTINGS_LABEL = "action.importsettings.label";
    public static final String ACTION_EXPORT_SETTINGS_LABEL = "action.exportsettings.label";
    /**
     * Preferences and Print keys are package-private, unlike the neighbouring action keys, so
     * outside code can reach them only by spelling the literal.
     */
    static final String ACTION_PREFERENCES_LABEL = "action.preferences.label";
    static final String ACTION_PRINT_LABEL = "action.print.label";
    public static final String ACTION_COPY_LABEL = "action.copy.label";

    /**
     * MENU_LAYOUT_LABEL and TAB_LAYOUT_LABEL both show "Layout" in English. They are still
     * separate keys, so a translation can word them differently.
     */
    public static final String MENU_FILE_LABEL = "menu.file.label";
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
    public static final String MENU_OPTIONS_LABEL = "menu.options.label";
    public static final String MENU_HELP_LABEL = "menu.help.label";

    public static final String TAB_FILTERS_LABEL = "tab.filters.label";
    public static final String TAB_DETAILS_LABEL = "tab.details.label";
    public static final String TAB_VARIABLES_LABEL = "tab.variables.label";
    public static final String TAB_LAYOUT_LABEL = "tab.layout.label";

    /**
     * The about texts are long sentences stored as single values, split across literals with +
     * only for layout in the source.
     */
    static final String ABOUT_LICENSE = "about.license";
    static final String ABOUT_THIRDPARTY = "about.thirdparty";
    static final String ABOUT_COPYRIGHT = "about.copyright";

    /**
     * Only the search title key is public. The keyword, search and reset keys below it stay
     * package-private.
     */
    public static final String CONTROL_SEARCH_TITLE = "control.search.title";
    static final String CONTROL_SEARCH_KEYWORD = "control.search.keyword";
    static final String CONTROL_SEARCH_LABEL = "control.search.label";
    static final String CONTROL_RESET_LABEL = "control.reset.label";

    /**
     * The English values for these control labels end with a colon, so callers should not add
     * another one.
     */
    public static final String CONTROL_DISPLAY_TITLE = "control.display.title";
    public static final String CONTROL_GROUPBY_LABEL = "control.groupby.label";
    public static final String CONTROL_LABEL_LABEL = "control.label.label";
    public static final String CONTROL_BACKGROUND_LABEL = "control.background.label";
    public static final String CONTROL_SIZE_LABEL = "control.size.label";
    public static final String CONTROL_COLOR_LABEL = "control.color.label";

    public static final String CONTROL_FILTER_TITLE = "control.filter.title";
    public static final String CONTROL_SEARCH_HIDE_LABEL = "control.search.hide.label";
    public static final String CONTROL_FILTER_HIDE_LABEL = "control.filter.hide.label";

    /**
     * Package-private, unlike the two hide labels above it, which are public.
     */
    static final String CONTROL_LOG_LABEL = "control.log.label";

    /**
     * These keys map to java.awt.Color objects, black and white, not to strings. A lookup must
     * treat the value as a Color.
     */
    static final String LOGO_MACRO_COLOR = "logo.macroColor";
    static final String LOGO_FOCUS_COLOR = "logo.focusColor";

    /**
     * Each default is used twice: as the value of the "mainFrame.width" and "mainFrame.height"
     * rows and as the result of the getters below. Changing one constant changes both at once, for
     * example 1000 by 720 as written.
     */
    static final Integer DEFAULT_MAINFRAME_WIDTH = 1000;
    static final Integer DEFAULT_MAINFRAME_HEIGHT = 720;

    /**
     * Returns the constant directly rather than reading the table or any stored preference, so it
     * always gives the compiled default.
     */
    public Integer getMainFrameWidthDefaultValue() {
        return DEFAULT_MAINFRAME_WIDTH;
    }

    /**
     * Like the width getter, this returns the compiled constant and ignores any saved value.
     */
    public Integer getMainFrameHeightDefaultValue() {
        return DEFAULT_MAINFRAME_HEIGHT;
    }

    /**
     * Each row is {key, value}. Values have mixed types: Boolean for the restore flag, Integer for
     * position and size, Color for the logo entries and String for the rest. The right type must
     * be known for each key. Several keys have no constant, among them "action.update.label",
     * every "action.register.*" entry, "username", "licensekey" and "lookandfeel", so any lookup
     * must spell those literals exactly. The window position rows default to -1 and the size rows
     * to the constants above. A duplicate key would add a second row with the same key.
     */
    private final Object contents[][] = {

            // Generic
            { "mainFrame.restoreOnStartup", Boolean.FALSE },
            { "mainFrame.x", -1 },
            { "mainFrame.y", -1 },
            { "mainFrame.width", DEFAULT_MAINFRAME_WIDTH },
            { "mainFrame.height", DEFAULT_MAINFRAME_HEIGHT },

            { ACTION_ABOUT_LABEL, "About" },
            { ACTION_ANTIALIASING_LABEL, "Antialiasing" },
            { ACTION_CUSHION_LABEL, "Cushion" },
            { ACTION_EXIT_LABEL, "Exit" },

            { ACTION_HELP_LABEL, "Content" },
            { ACTION_OPEN_FILE_LABEL, "Open" },
            { ACTION_OPEN_DIRECTORY_LABEL, "Open Directory" },
            { ACTION_OPEN_DATABASE_LABEL, "Open Database" },
            { ACTION_RELOAD_LABEL, "Reload" },
            { ACTION_SAVE_LABEL, "Save" },
            { ACTION_SAVEAS_LABEL, "Save As" },
            { ACTION_EXPORT_LABEL, "Export" },
            { ACTION_IMPORT_SETTINGS_LABEL, "Import Settings" },
            { ACTION_EXPORT_SETTINGS_LABEL, "Export Settings" },
            { ACTION_PREFERENCES_LABEL, "Preferences" },
            { ACTION_PRINT_LABEL, "Print" },
            { ACTION_COPY_LABEL, "Copy to Clipboard" },

            { "action.update.label", "Check for Update" },

            { MENU_FILE_LABEL, "File" },
            { MENU_ONLINE_LABEL, "Open Online Data" },
            { MENU_LANGUAGE_LABEL, "Language" },
            { MENU_OPTIONS_LABEL, "Options" },

            { MENU_LAYOUT_LABEL, "Layout" },
            { MENU_ALGORITHM_LABEL, "Algorithm" },
            { MENU_AGGREGATION_LABEL,  "Aggregation" },
            { MENU_NESTING_LABEL,  "Nesting" },
            { MENU_LABELING_LABEL,  "Labeling" },
            { MENU_SCALE_LABEL,  "Scale" },
            { MENU_ORDERING_LABEL,  "Ordering" },
            { MENU_DEPTH_LABEL,  "Depth" },
            { MENU_HELP_LABEL, "Help" },

            { TAB_FILTERS_LABEL, "Filters" },
            { TAB_DETAILS_LABEL, "Details" },
            { TAB_VARIABLES_LABEL, "Variables" },
            { TAB_LAYOUT_LABEL, "Layout" },

            { ABOUT_LICENSE, "Use of this software is subject to the terms " +
                    "of a license agreement and applicable export and import restrictions." },
            { ABOUT_THIRDPARTY, "This product includes software used under license from third parties, " +
                    "including Sun Microsystems, Inc., Incors GmbH, Simba Management Limited, and Tapster Rock Limited. " +
                    "This product includes code licensed from RSA Security, Inc. Some portions licensed from IBM are available " +
                    "at http://oss.software.ibm.com/icu4j/. This product includes software developed by the Apache Software Foundation (http://www.apache.org/)." },
            { ABOUT_COPYRIGHT, "Copyright \u00a9 2013-2026 Example Vendor GmbH. All Rights Reserved." },

            { CONTROL_SEARCH_TITLE, "Filter through the search of values" },
            { CONTROL_SEARCH_KEYWORD, "Keyword" },
            { CONTROL_SEARCH_LABEL, "Search" },
            { CONTROL_RESET_LABEL, "Reset" },

            { CONTROL_DISPLAY_TITLE, "Control the appearance of the rectangles" },
            { CONTROL_GROUPBY_LABEL, "Group by:" },
            { CONTROL_LABEL_LABEL, "The label shows:" },
            { CONTROL_BACKGROUND_LABEL, "The background shows:" },
            { CONTROL_SIZE_LABEL, "The size represents:" },
            { CONTROL_COLOR_LABEL, "The color represents:" },

            { CONTROL_FILTER_TITLE, "Filter with the slider values" },
            { CONTROL_SEARCH_HIDE_LABEL, "Hide values filtered by the search" },
            { CONTROL_FILTER_HIDE_LABEL, "Hide values filtered by the sliders" },
            { CONTROL_LOG_LABEL, "Display values with logarithmic scale" },


            //  User name and license key of the anonymous demo user. Leave empty if only registered users will be provided.
            { "username", "" },
            { "licensekey", "" },

            // License registration dialog
            { "action.register.label", "Register" },
            { "action.register.message", "To evaluate or purchase a commercial license, please visit http://www.vendor.example/" },
            { "action.register.note.label", "Please make sure to enter both the user name and the license key exactly as communicated." },
            { "action.register.title", "Enter License Data" },
            { "action.register.panel.title", "License data", },
            { "action.register.ok.label", "Ok", },
            { "action.register.cancel.label", "Cancel", },
            { "action.register.try.label", "Try", },
            { "action.register.username.label", "User name", },
            { "action.register.key.label", "License key", },
            { "action.register.empty.key", "The key is empty", },
            { "action.register.empty.username", "The username is empty", },
            { "action.register.invalid.key", "The key is invalid", },
            { "action.register.invalid.length", "The length of the key is invalid", },
            { "action.register.expired", "The key has expired", },
            { "action.register.unknown.error", "Unknown error", },

            { LOGO_MACRO_COLOR, new Color(0, 0, 0) },
            { LOGO_FOCUS_COLOR, new Color(255, 255, 255) },

            { "lookandfeel", "synthetica-whitevision" },

    };

    // Keys that are persisted as user preferences
    private static final String preferences[] = { "mainFrame.restoreOnStartup", "mainFrame.x", "mainFrame.y", "mainFrame.width", "mainFrame.height", "username", "licensekey" };

    /**
     * Returns the same instance array on every call rather than building a new table, so every
     * caller sees the same rows.
     */
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Returns the shared static array of the seven keys that are persisted: the restore flag, the
     * x and y position, width, height, username and licensekey. Each of the seven also has a
     * default row in contents, so a key with no saved value can still fall back to its table
     * entry.
     */
    public static String[] getPreferences() {
        return preferences;
    }

}
