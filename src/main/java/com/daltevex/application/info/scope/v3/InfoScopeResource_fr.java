/*
 * Supplies the French variant of InfoScopeResource. It is one fixed table that maps keys to window
 * placement defaults, action, menu, header and label texts, list tooltips, preference and about
 * texts, and the colours and fonts used by the button styles. The table is a static array built
 * once when the class is initialised, and getContents hands it out. Its keys are the ones other
 * code asks for. For example, the menu bar uses "menu.file.label" for the File title, and
 * populateHelp uses "action.helpgettingstarted.label" and "action.help.label" for the default help
 * items.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.font.SimpleFontModel;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Takes the default window width and height from mainFrameWidth and mainFrameHeight declared up
 * its class chain, so the French defaults follow whatever InfoScopeResource defines there.
 */
public final class InfoScopeResource_fr extends InfoScopeResource
{
    /**
     * Each row is a two-element pair, key first and value second, and the value's type depends on
     * the key. restoreOnStartup holds a Boolean, the positions and the label alignment hold
     * Integers, labels hold Strings, and the button styling holds Color and SimpleFontModel
     * objects. Readers must therefore cast to the type their key holds. Renaming a key here
     * without changing the code that asks for it leaves that lookup with no French entry. The five
     * font entries each wrap UIManager's "Tree.font" as it stands when this class is first
     * initialised, so a later look-and-feel change does not reach them.
     */
    private static final Object[][] contents2 = {
    {"mainFrame.restoreOnStartup", Boolean.FALSE},
            {"mainFrame.x", new Integer(0)}, {"mainFrame.y", new Integer(0)},
            {"mainFrame.width", mainFrameWidth}, {"mainFrame.height", mainFrameHeight},
                {"action.about.label", "A propos de"},
                {"action.antialiasing.label", "Lissage"},
                {"action.choose.label", "Choisissez"},
                {"action.colorby.label", "Colorier par"},
                {"action.exit.label", "Sortir"},
                {"action.helpgettingstarted.label", "Comment démarrer"},
                {"action.help.label", "Sommaire"},
                {"action.open.label", "Charger"},
                {"action.save.label", "Enregistrer"},
                {"action.saveas.label", "Enregistrer sous"},
                {"action.preferences.label", "Préférences"},
                {"action.paintselected.label", "Peindre sélection"},
                {"action.print.label", "Imprimer écran"},
                {"action.reset.label", "Réinitialiser"},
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
                {"action.showmedian.label", "Afficher ligne médiane"},
                {"action.zoomin.label", "Agrandir"},
                {"action.zoomout.label", "Rapetisser"},
                {"action.zoomreset.label", "Réinitialiser"},


                {"menu.file.label", "Fichier"},
                {"menu.online.label", "Charger donn\u00e9es en ligne"},
                {"menu.edit.label", "Editer"},
                {"menu.select.label", "Selectionner"},
                {"menu.reset.label", "Réinitialiser"},
                {"menu.language.label", "Langue"},
                {"menu.options.label", "Options"},
                {"menu.help.label", "Aide"},

                {"label.zoom.label", "Zoom:"},
                {"label.theme.label", "Thème:"},
                {"label.focus.label", "Focus:"},

                {"header.geographiclocations.label", "Emplacements géographiques"},
                {"header.thematicsimilarities.label", "Cartes thématiques"},
                {"header.attributes.label", "Indicateurs"},
                {"header.samplequeries.label", "Exemples de requêtes"},

                {"header.parallel.label", "Graphique"},
                {"header.table.label", "Tableau"},
                {"header.heatmap.label", "TreeMap"},

                {"selectionview.selected", "sélectionné"},
                {"selectionview.active", "active"},

                {"list.activatefilter.tooltip", "Cliquez pour activer le filtre; double-cliquez pour combiner des filtres"},
                {"list.deactivatefilter.tooltip", "Cliquez pour déactiver le filtre"},
                {"list.selectitem.tooltip", "Cliquez pour sélectionner un élément"},
                {"list.deselectitem.tooltip", "Cliquez pour désélectionner un élément"},

                {"preferences.title.label", "Préférences"},
                {"preferences.general.label", "General Options"},
                {"preferences.reopen_last_project.label", "Reopen last project on startup"},
                {"preferences.mainframe_restore_on_startup.label", "Restore window position and size on startup"},
                {"preferences.revert_to_default.label", "Revert to default"},
                {"preferences.apply.label", "Apply"},

                {"about.license", "Use of this software is subject to the terms of a license agreement and applicable export and import restrictions."},
                {"about.thirdparty", "This product includes software used " +
                        "under license from third parties, including Sun Microsystems, Inc., Incors GmbH, " +
                        "and Simba Management Limited. This product includes code " +
                        "licensed from RSA Security, Inc. Some portions licensed " +
                        "from IBM are available at http://oss.software.ibm.com/icu4j/. " +
                        "This product includes software developed by the Apache Software Foundation " +
                        "(http://www.apache.org/)."},
                {"about.copyright", "Copyright © 2001-2009 Examplesoft Ltd. All Rights Reserved."},

                {"username", ""},
                {"licensekey", ""},

                {"logo.macroColor", Color.darkGray}, {"logo.focusColor", Color.white},

                {"buttonui.backgroundColor", new Color(165, 183, 207)},
                {"buttonui.textColor", new Color(0, 0, 0)},
                {"buttonui.font", new SimpleFontModel(UIManager.getFont("Tree.font"))},
                {"buttonui.help.backgroundColor", new Color(0, 128, 178)},
                {"buttonui.help.textColor", new Color(255, 255, 255)},
                {"buttonui.help.font", new SimpleFontModel(UIManager.getFont("Tree.font"))},
                {"buttonui.header.backgroundColor", new Color(0, 128, 178)},
                {"buttonui.header.textColor", new Color(255, 255, 255)},
                {"buttonui.header.font", new SimpleFontModel(UIManager.getFont("Tree.font"))},
                {"buttonui.listheader.backgroundColor", new Color(0, 128, 178)},
                {"buttonui.listheader.textColor", new Color(255, 255, 255)},
                {"buttonui.listheader.font", new SimpleFontModel(UIManager.getFont("Tree.font"))},
                {"buttonui.label.backgroundColor", new Color(165, 183, 207)},
                {"buttonui.label.textColor", new Color(0, 0, 0)},
                {"buttonui.label.font", new SimpleFontModel(UIManager.getFont("Tree.font"))},
                {"buttonui.label.align", new Integer(-1)},
        };

    /**
     * Supplies the table to InfoScopeResource; the final modifier matches the class, which already
     * cannot be subclassed.
     */
    @Override
    protected final Object[][] getContents()
    {
        // Returns the static array itself, not a copy, so every caller shares the same rows and a
        // change made through one reference shows up for all of them.
        return contents2;
    }
}
