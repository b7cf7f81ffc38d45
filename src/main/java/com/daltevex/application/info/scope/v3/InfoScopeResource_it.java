/*
 * Supplies the Italian variant of InfoScopeResource as one fixed key/value table. The entries run
 * from window placement defaults through action, menu and header labels, tooltips and preference
 * texts to the about texts and the colours and fonts of the button styles. It holds the same keys
 * in the same order as the French table, so both answer the same lookups. The array is built once
 * when the class is initialised and is exposed through getContents.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.font.SimpleFontModel;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Final; the default window size is read from mainFrameWidth and mainFrameHeight defined up the
 * class chain, so it changes only where InfoScopeResource sets them.
 */
public final class InfoScopeResource_it extends InfoScopeResource
{
    /**
     * Rows are {key, value} pairs whose value types differ by key, so each reader must cast to
     * what its key holds. By default the window is not restored on startup, and mainFrame.x and
     * mainFrame.y start at 0. The font entries call UIManager.getFont("Tree.font") five times
     * during class initialisation, once per button style, and keep whatever font was current then.
     * Any key renamed here must be renamed wherever it is looked up, or that lookup loses its
     * Italian value.
     */
    private static final Object[][] contents3 = {
        {"mainFrame.restoreOnStartup", Boolean.FALSE},
            {"mainFrame.x", new Integer(0)}, {"mainFrame.y", new Integer(0)},
            {"mainFrame.width", mainFrameWidth}, {"mainFrame.height", mainFrameHeight},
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


                {"menu.file.label", "File"},
                {"menu.online.label", "Open Online Data"},
                {"menu.edit.label", "Modifica"},
                {"menu.select.label", "Scegli"},
                {"menu.reset.label", "Reimposta"},
                {"menu.language.label", "Lingua"},
                {"menu.options.label", "Opzioni"},
                {"menu.help.label", "Guida"},

                {"label.zoom.label", "Zoom:"},
                {"label.theme.label", "Thème:"},
                {"label.focus.label", "Focus:"},

                {"header.geographiclocations.label", "Emplacements géographiques"},
                {"header.thematicsimilarities.label", "Cartes thématiques"},
                {"header.attributes.label", "Indicateurs"},
                {"header.samplequeries.label", "Exemples de requêtes"},

                {"header.parallel.label", "Grafico"},
                {"header.table.label", "Tabella"},
                {"header.heatmap.label", "TreeMap"},

                {"selectionview.selected", "selezionato"},
                {"selectionview.active", "attivo"},

                {"list.activatefilter.tooltip", "Clicca per attivare un filtro; clicca tenendo premuto Ctrl per combinare più filtri"},
                {"list.deactivatefilter.tooltip", "Clicca per disattivare i filtri"},
                {"list.selectitem.tooltip", "Clicca per selezionare"},
                {"list.deselectitem.tooltip", "Clicca per annullare la selezione"},

                {"preferences.title.label", "Preferences"},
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
     * Hands this class's table to InfoScopeResource.
     */
    @Override
    protected final Object[][] getContents()
    {
        // Returns the static array itself, so its rows are shared by every caller and every
        // instance of this class.
        return contents3;
    }
}
