/*
 * Supplies the base-language resource bundle for the viewer as key/value pairs. It covers
 * main-frame geometry, action and menu labels, view headers, tooltips, preference and about texts,
 * logo colors and button styling. getContents hands ListResourceBundle one static array.
 * getPersistentKeys lists the keys that InfoScope passes to the locale resources factory as
 * persistent. The frame width and height are public static, so the MainFrameDefaults getters and
 * the German subclass reuse the same values.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.font.SimpleFontModel;
import com.daltevex.util.resource.MainFrameDefaults;
import java.util.ListResourceBundle;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Language bundles such as InfoScopeResource_de extend this class, so they also inherit the
 * MainFrameDefaults getters and the frame size constants.
 */
public class InfoScopeResource extends ListResourceBundle implements MainFrameDefaults {
    /**
     * The frame size is 1012 by 750. These same objects are the values of mainFrame.width and
     * mainFrame.height here and in the German bundle.
     */
    public static final Integer mainFrameWidth = new Integer(1012);
    public static final Integer mainFrameHeight = new Integer(750);

    public Integer getMainFrameWidth() {
        return mainFrameWidth;
    }

    public Integer getMainFrameHeight() {
        return mainFrameHeight;
    }

    /**
     * Values mix Booleans, Integers, Strings, Colors and font models, so a caller must cast to the
     * type stored under each key. The array is built when the class is initialized, and each
     * UIManager.getFont call runs only once then. In InfoScope, the getPersistentKeys call comes
     * before the look-and-feel install, so at the latest the fonts come from the defaults active
     * at that point.
     */
    private static final Object[][] contents = {
            { "mainFrame.restoreOnStartup", Boolean.FALSE },
            { "mainFrame.x", new Integer(-1) },
            { "mainFrame.y", new Integer(-1) },
            { "mainFrame.width", mainFrameWidth },
            { "mainFrame.height", mainFrameHeight },

            { "action.about.label", "About" },
            { "action.antialiasing.label", "Antialiasing" },
            { "action.choose.label", "Please choose" },
            { "action.colorby.label", "Color By" },
            { "action.exit.label", "Exit" },
            { "action.helpgettingstarted.label", "Getting Started" },
            { "action.help.label", "Help Topics" },
            { "action.open.label", "Open" },
            { "action.save.label", "Save" },
            { "action.saveas.label", "Save As" },
            { "action.preferences.label", "Preferences" },
            { "action.paintselected.label", "Paint Selected" },
            { "action.print.label", "Print screen" },
            { "action.reset.label", "Reset" },
            { "action.resetall.label", "All" },
            { "action.resetcolors.label", "Colors" },
            { "action.resetfilters.label", "Filters" },
            { "action.resetselection.label", "None" },
            { "action.selectall.label", "All" },
            { "action.copy.label", "Copy" },
            { "action.export.label", "Export" },


            { "action.probing.label", "Highlighting" },
            { "action.filtered.label", "Show filtered" },
            { "action.register.label", "Register" },
            { "action.showaverage.label", "Show average line" },
            { "action.showmedian.label", "Show median line" },
            { "action.zoomin.label", "In" },
            { "action.zoomout.label", "Out" },
            { "action.zoomreset.label", "Reset" },

            { "menu.file.label", "File" },
            { "menu.online.label", "Open Online Data" },
            { "menu.edit.label", "Edit" },
            { "menu.select.label", "Select" },
            { "menu.reset.label", "Reset" },
            { "menu.language.label", "Language" },
            { "menu.options.label", "Options" },
            { "menu.help.label", "Help" },

            { "label.zoom.label", "Zoom:" },
            { "label.theme.label", "Theme:" },
            { "label.focus.label", "Focus:" },

            { "header.geographiclocations.label", "Geographic Locations" },
            { "header.thematicsimilarities.label", "Thematic Similarities" },
            { "header.attributes.label", "Indicators" },
            { "header.samplequeries.label", "Sample Queries" },

            { "header.parallel.label", "Graphical view" },
            { "header.table.label", "Table view" },
            { "header.heatmap.label", "TreeMap" },

            { "selectionview.selected", "selected" },
            { "selectionview.active", "active" },

            { "list.activatefilter.tooltip", "Click to activate filter; Ctrl-click to combine filters" },
            { "list.deactivatefilter.tooltip", "Click to deactivate filter" },
            { "list.selectitem.tooltip", "Click to select item" },
            { "list.deselectitem.tooltip", "Click to deselect item" },

            { "preferences.title.label", "Preferences" },
            { "preferences.general.label", "General Options" },
            { "preferences.reopen_last_project.label", "Reopen last project on startup" },
            { "preferences.mainframe_restore_on_startup.label", "Restore window position and size on startup" },
            { "preferences.revert_to_default.label", "Revert to default" },
            { "preferences.apply.label", "Apply" },

            {"about.license", "Use of this software is subject to the terms of a license agreement and applicable export and import restrictions."},
            {"about.thirdparty", "This product includes software used under license from third parties, including Sun Microsystems, Inc., Incors GmbH, and Simba Management Limited. This product includes code licensed from RSA Security, Inc. Some portions licensed from IBM are available at http://oss.software.ibm.com/icu4j/. This product includes software developed by the Apache Software Foundation (http://www.apache.org/)."},
            {"about.copyright", "Copyright " + "\u00A9" + " 2001-2009 Examplesoft. All Rights Reserved."},
            {"username", ""},
            {"licensekey", ""},
            { "logo.macroColor", Color.darkGray },
            { "logo.focusColor", Color.white },

            // user interface description
            { "buttonui.backgroundColor", new Color(165, 183, 207) },
            { "buttonui.textColor", new Color(0, 0, 0) },
            { "buttonui.font", new SimpleFontModel(UIManager.getFont("Tree.font")) },

            { "buttonui.help.backgroundColor", new Color(0, 128, 178) },
            { "buttonui.help.textColor", new Color(255, 255, 255) },
            { "buttonui.help.font", new SimpleFontModel(UIManager.getFont("Tree.font")) },

            { "buttonui.header.backgroundColor", new Color(0, 128, 178) },
            { "buttonui.header.textColor", new Color(255, 255, 255) },
            { "buttonui.header.font", new SimpleFontModel(UIManager.getFont("Tree.font")) },

            { "buttonui.listheader.backgroundColor", new Color(0, 128, 178) },
            { "buttonui.listheader.textColor", new Color(255, 255, 255) },
            { "buttonui.listheader.font", new SimpleFontModel(UIManager.getFont("Tree.font")) },

            { "buttonui.label.backgroundColor", new Color(165, 183, 207) },
            { "buttonui.label.textColor", new Color(0, 0, 0) },
            { "buttonui.label.font", new SimpleFontModel(UIManager.getFont("Tree.font")) },
            { "buttonui.label.align", new Integer(-1) },
    };

    /**
     * The seven persistent keys also appear in contents with their defaults: restore off, position
     * -1,-1, size 1012 by 750, and empty username and licensekey.
     */
    private static final String persistentKeys[] = {
            "mainFrame.restoreOnStartup", "mainFrame.x", "mainFrame.y", "mainFrame.width", "mainFrame.height", "username", "licensekey"};

    protected Object[][] getContents() {
        // Every call returns the same array, and ListResourceBundle builds its key table from it
        // on the first lookup.
        return contents;
    }

    public static String[] getPersistentKeys() {
        // This returns the static array itself, so every caller sees the same seven keys in this
        // order.
        return persistentKeys;
    }
}
