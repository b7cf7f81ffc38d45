/*
 * Supplies the Italian entries of the InfoScope resource table as rows of a string key followed by
 * its value, returned to the inherited InfoScopeResource code by getContents. The rows use the
 * same keys in the same order as the French table. The window geometry, colors, fonts and the
 * integer setting are identical in both, so the two tables differ only in their string values.
 * Width and height come from the inherited DEFAULT_WIDTH and DEFAULT_HEIGHT, and position starts
 * at 0,0 with restore on startup switched off.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.font.SimpleFontModel;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Italian resources
 */

public final class InfoScopeResource_it extends InfoScopeResource {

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
            {"action.about.label", "Informazioni sull'applicazione"},
            {"action.antialiasing.label", "Lisciatura"},
            {"action.choose.label", "Scegliete"},
            {"action.colorby.label", "Colorare con"},
            {"action.exit.label", "Esci"},
            {"action.helpgettingstarted.label", "Primi passi"},
            {"action.help.label", "Temi d'aiuto"},
            {"action.open.label", "Apri"},
            {"action.save.label", "Salva"},
            {"action.saveas.label", "Salva con nome"},
            {"action.preferences.label", "Preferenze"},
            {"action.paintselected.label", "Colora la selezione"},
            {"action.print.label", "Stampa l'immagine dello schermo"},
            {"action.reset.label", "Reimposta"},
            {"action.resetall.label", "Tutto"},
            {"action.resetcolors.label", "Colori"},
            {"action.resetfilters.label", "Filtri"},
            {"action.resetselection.label", "Niente"},
            {"action.selectall.label", "Tutto"},

            {"action.copy.label", "Copia"},
            {"action.export.label", "Esporta"},
            {"action.probing.label", "Evidenzia"},

            {"action.filtered.label", "Mostra filtro"},
            {"action.register.label", "Registrazione"},
            {"action.showaverage.label", "Mostra la linea media"},
            {"action.showmedian.label", "Mostra la linea mediana"},

            {"action.zoomin.label", "Ingrandisci"},
            {"action.zoomout.label", "Rimpicciolisci"},
            {"action.zoomreset.label", "Reimposta"},

            // Menu Names
            {"menu.file.label", "File"},
            {"menu.online.label", "Open Online Data"},
            {"menu.edit.label", "Modifica"},
            {"menu.select.label", "Scegli"},
            {"menu.reset.label", "Reimposta"},
            {"menu.language.label", "Lingua"},
            {"menu.options.label", "Opzioni"},
            {"menu.help.label", "Guida"},

            // Labels
            {"label.zoom.label", "Zoom:"},
            {"label.theme.label", "Th\u00e8me:"},
            {"label.focus.label", "Focus:"},

            // Main Panels
            {"header.geographiclocations.label", "Emplacements g\u00e9ographiques"},
            {"header.thematicsimilarities.label", "Cartes th\u00e9matiques"},
            {"header.attributes.label", "Indicateurs"},
            {"header.samplequeries.label", "Exemples de requ\u00eates"},
            {"header.parallel.label", "Grafico"},
            {"header.table.label", "Tabella"},
            {"header.heatmap.label", "TreeMap"},

            {"selectionview.selected", "selezionato"},
            {"selectionview.active", "attivo"},

            {"list.activatefilter.tooltip", "Clicca per attivare un filtro; clicca tenendo premuto Ctrl per combinare pi\u00f9 filtri"},
            {"list.deactivatefilter.tooltip", "Clicca per disattivare i filtri"},
            {"list.selectitem.tooltip", "Clicca per selezionare"},
            {"list.deselectitem.tooltip", "Clicca per annullare la selezione"},

            // Command Dialog
            {"preferences.title.label", "Preferences"},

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
        // Hands back the one array created during static initialization rather than a fresh copy,
        // so all callers share it and a change to any row would show up for every later lookup.
        // The font rows were built from the UIManager Tree.font value as it stood when this class
        // was initialized, and reading them later does not consult UIManager again.
        return contents;
    }

}
