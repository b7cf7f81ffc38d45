/*
 * Supplies the French entries of the InfoScope resource table as a fixed array of rows, each
 * holding a string key first and its value second, which getContents hands to the inherited
 * InfoScopeResource code. The values are not only translated menu labels, headers and tooltips.
 * They also cover the main window's stored geometry, the logo and button colors, the button fonts
 * and one integer setting. Window width and height reuse the inherited DEFAULT_WIDTH and
 * DEFAULT_HEIGHT, x and y start at 0, and restoring the window on startup is off. Accented letters
 * in the strings are written as Unicode escapes.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.font.SimpleFontModel;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * French resources
 */
public final class InfoScopeResource_fr extends InfoScopeResource {

    /**
     * Contents *
     */
    private static final Object[][] contents = {
            {"mainFrame.restoreOnStartup", Boolean.FALSE},
            {"mainFrame.x", new Integer(0)},
            {"mainFrame.y", new Integer(0)},
            {"mainFrame.width", DEFAULT_WIDTH},
            {"mainFrame.height", DEFAULT_HEIGHT},

            // Application Menu
            {"action.about.label", "A propos de"},
            {"action.antialiasing.label", "Lissage"},
            {"action.choose.label", "Choisissez"},
            {"action.colorby.label", "Colorier par"},
            {"action.exit.label", "Sortir"},
            {"action.helpgettingstarted.label", "Comment d\u00e9marrer"},
            {"action.help.label", "Sommaire"},
            {"action.open.label", "Charger"},
            {"action.save.label", "Enregistrer"},
            {"action.saveas.label", "Enregistrer sous"},
            {"action.preferences.label", "Pr\u00e9f\u00e9rences"},
            {"action.paintselected.label", "Peindre s\u00e9lection"},
            {"action.print.label", "Imprimer \u00e9cran"},
            {"action.reset.label", "R\u00e9initialiser"},
            {"action.resetall.label", "Tout"},
            {"action.resetcolors.label", "Couleurs"},
            {"action.resetfilters.label", "Filtres"},
            {"action.resetselection.label", "Rien"},
            {"action.selectall.label", "Tout"},

            {"action.copy.label", "Copier"},
            {"action.export.label", "Exporter"},
            {"action.probing.label", "Surlignage"},

            {"action.filtered.label", "Afficher filtre"},
            {"action.register.label", "Enregistrement"},
            {"action.showaverage.label", "Afficher ligne moyenne"},
            {"action.showmedian.label", "Afficher ligne m\u00e9diane"},

            {"action.zoomin.label", "Agrandir"},
            {"action.zoomout.label", "Rapetisser"},
            {"action.zoomreset.label", "R\u00e9initialiser"},

            // Menu Names
            {"menu.file.label", "Fichier"},
            {"menu.online.label", "Charger donn\u00e9es en ligne"},
            {"menu.edit.label", "Editer"},
            {"menu.select.label", "Selectionner"},
            {"menu.reset.label", "R\u00e9initialiser"},
            {"menu.language.label", "Langue"},
            {"menu.options.label", "Options"},
            {"menu.help.label", "Aide"},

            // Labels
            {"label.zoom.label", "Zoom:"},
            {"label.theme.label", "Th\u00e8me:"},
            {"label.focus.label", "Focus:"},

            // Main Panels
            {"header.geographiclocations.label", "Emplacements g\u00e9ographiques"},
            {"header.thematicsimilarities.label", "Cartes th\u00e9matiques"},
            {"header.attributes.label", "Indicateurs"},
            {"header.samplequeries.label", "Exemples de requ\u00eates"},
            {"header.parallel.label", "Graphique"},
            {"header.table.label", "Tableau"},
            {"header.heatmap.label", "TreeMap"},

            {"selectionview.selected", "s\u00e9lectionn\u00e9"},
            {"selectionview.active", "active"},

            {"list.activatefilter.tooltip", "Cliquez pour activer le filtre; double-cliquez pour combiner des filtres"},
            {"list.deactivatefilter.tooltip", "Cliquez pour d\u00e9activer le filtre"},
            {"list.selectitem.tooltip", "Cliquez pour s\u00e9lectionner un \u00e9l\u00e9ment"},
            {"list.deselectitem.tooltip", "Cliquez pour d\u00e9s\u00e9lectionner un \u00e9l\u00e9ment"},

            // Command Dialog
            {"preferences.title.label", "Pr\u00e9f\u00e9rences"},

            // Preferences Dialog
            {"preferences.general.label", "General Options"},
            {"preferences.reopen_last_project.label", "Reopen last project on startup"},
            {"preferences.mainframe_restore_on_startup.label", "Restore window position and size on startup"},
            {"preferences.revert_to_default.label", "Revert to default"},
            {"preferences.apply.label", "Apply"},

            // About
            {"about.license", "Use of this software is subject to the terms of a license agreement and applicable export and import restrictions."},
            {"about.thirdparty", "This product includes software used under license from third parties, including Sun Microsystems, Inc., Incors GmbH, and Simba Management Limited. This product includes code licensed from RSA Security, Inc. Some portions licensed from IBM are available at http://oss.software.ibm.com/icu4j/. This product includes software developed by the Apache Software Foundation (http://www.apache.org/)."},
            {"about.copyright", "Copyright \u00a9 2001-2015 Sample Company. All Rights Reserved."},

            // InfoScope Specifics
            {"username", ""},
            {"licensekey", ""},

            {"logo.macroColor", Color.darkGray},
            {"logo.focusColor", Color.white},

            {"buttonui.backgroundColor", new Color(0xa5, 0xb7, 0xcf)},
            {"buttonui.textColor", new Color(0, 0, 0)},
            {"buttonui.font", new SimpleFontModel(UIManager.getFont("Tree.font"))},
            {"buttonui.help.backgroundColor", new Color(0x00, 0x80, 0xb2)},
            {"buttonui.help.textColor", new Color(0xff, 0xff, 0xff)},
            {"buttonui.help.font", new SimpleFontModel(UIManager.getFont("Tree.font"))},
            {"buttonui.header.backgroundColor", new Color(0x00, 0x80, 0xb2)},
            {"buttonui.header.textColor", new Color(0xff, 0xff, 0xff)},
            {"buttonui.header.font", new SimpleFontModel(UIManager.getFont("Tree.font"))},
            {"buttonui.listheader.backgroundColor", new Color(0x00, 0x80, 0xb2)},
            {"buttonui.listheader.textColor", new Color(0xff, 0xff, 0xff)},
            {"buttonui.listheader.font", new SimpleFontModel(UIManager.getFont("Tree.font"))},

            {"buttonui.label.backgroundColor", new Color(0xa5, 0xb7, 0xcf)},
            {"buttonui.label.textColor", new Color(0, 0, 0)},
            {"buttonui.label.font", new SimpleFontModel(UIManager.getFont("Tree.font"))},
            {"buttonui.label.align", new Integer(-1)}
    };

    /**
     * Returns the resources
     *
     * @return the resources
     */
    @Override
    protected final Object[][] getContents() {
        // Returns the single static array built when this class is first initialized, not a copy,
        // so every caller reads the same rows and any change made through the returned reference
        // is seen by all later readers. Because the array is filled in a static initializer, each
        // Tree.font entry wraps whatever font UIManager reported at that moment, not the font
        // current when the table is later read.
        return contents;
    }
}
