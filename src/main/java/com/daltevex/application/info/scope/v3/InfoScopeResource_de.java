/*
 * Supplies the German bundle, with the same keys as the base bundle but German labels. Its only
 * missing key is menu.online.label, and it places the frame at 0,0 instead of -1,-1. Several
 * preference, about and button entries keep the base values unchanged. It extends
 * InfoScopeResource, so it keeps the frame size constants and MainFrameDefaults getters, and it
 * overrides getContents to return its own array.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.font.SimpleFontModel;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * When the bundle is loaded through ResourceBundle.getBundle, the base bundle becomes its parent.
 * A key missing here, such as menu.online.label, then resolves to the base text.
 */
public final class InfoScopeResource_de extends InfoScopeResource {
    /**
     * A class is initialized only after its superclass, so mainFrameWidth and mainFrameHeight are
     * already set when this array is built. The Tree.font lookups run once, at this class's
     * initialization.
     */
    private static final Object[][] germanContents = {
            { "mainFrame.restoreOnStartup", Boolean.FALSE },
            { "mainFrame.x", new Integer(0) },
            { "mainFrame.y", new Integer(0) },
            { "mainFrame.width", mainFrameWidth },
            { "mainFrame.height", mainFrameHeight },

            { "action.about.label", "Über" },
            { "action.antialiasing.label", "Kantenglättung" },
            { "action.choose.label", "Bitte wählen" },
            { "action.colorby.label", "Einfärben nach" },
            { "action.exit.label", "Beenden" },
            { "action.helpgettingstarted.label", "Erste Schritte" },
            { "action.help.label", "Hilfethemen" },
            { "action.open.label", "Offnen" },
            { "action.save.label", "Speichern" },
            { "action.saveas.label", "Speichern unter" },
            { "action.preferences.label", "Einstellungen" },
            { "action.paintselected.label", "Selektion einfärben" },
            { "action.print.label", "Bildschirm Drucken" },
            { "action.reset.label", "Zurücksetzen" },
            { "action.resetall.label", "Alles" },
            { "action.resetcolors.label", "Farben" },
            { "action.resetfilters.label", "Filter" },
            { "action.resetselection.label", "Keine" },
            { "action.selectall.label", "Alle" },
            { "action.copy.label", "Kopieren" },
            { "action.export.label", "Exportieren" },

            { "action.probing.label", "Hervorheben" },
            { "action.filtered.label", "Filter anzeigen" },
            { "action.register.label", "Registrieren" },
            { "action.showaverage.label", "Durchschnitt Linie anzeigen" },
            { "action.showmedian.label", "Median Linie anzeigene" },
            { "action.zoomin.label", "Vergrössern" },
            { "action.zoomout.label", "Verkleinern" },
            { "action.zoomreset.label", "Zurücksetzen" },

            { "menu.file.label", "Datei" },
            { "menu.edit.label", "Bearbeiten" },
            { "menu.select.label", "Auswählen" },
            { "menu.reset.label", "Zurücksetzen" },
            { "menu.language.label", "Sprache" },
            { "menu.options.label", "Optionen" },
            { "menu.help.label", "Hilfe" },

            { "label.zoom.label", "Zoom:" },
            { "label.theme.label", "Thema:" },
            { "label.focus.label", "Fokus:" },

            { "header.geographiclocations.label", "Geografische Positionen" },
            { "header.thematicsimilarities.label", "Thematische Ähnlichkeit" },
            { "header.attributes.label", "Indikatoren" },
            { "header.samplequeries.label", "Abfragebeispiele" },
            { "header.parallel.label", "Grafik" },
            { "header.table.label", "Tabelle" },
            { "header.heatmap.label", "TreeMap" },

            { "selectionview.selected", "selektiert" },
            { "selectionview.active", "aktiv" },

            { "list.activatefilter.tooltip", "Klicken um Filter zu aktivieren; Ctrl-klicken um Filter zu kombinieren" },
            { "list.deactivatefilter.tooltip", "Klicken um Filter zu deaktivieren" },
            { "list.selectitem.tooltip", "Klicken um zu selektieren" },
            { "list.deselectitem.tooltip", "Klicken um Selektion aufzuheben" },

            { "preferences.title.label", "Einstellungen" },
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
     * Only the German array is returned; this method merges no base entries into it.
     */
    @Override
    protected final Object[][] getContents() {
        return germanContents;
    }
}
