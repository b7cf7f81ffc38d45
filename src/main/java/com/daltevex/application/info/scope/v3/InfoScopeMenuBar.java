/*
 * Builds the application's menu bar from an action provider and two resource sources. What the bar
 * holds depends on two switches: whether an applet context is given and whether a network
 * connection is flagged. The constructor adds File (only without an applet context), Edit,
 * Language, Options and Help in that order. With a network connection it then appends
 * configuration items to Options, after Help is already on the bar. Only Help can be rebuilt
 * later, through populateHelp, either from row attributes or from a default set when none are
 * given.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.application.info.actions.EditPropertiesAction;
import com.daltevex.application.info.actions.IndustryBrowserAction;
import com.daltevex.application.info.actions.ReloadPropertiesAction;
import com.daltevex.application.info.actions.ActionProvider;
import com.daltevex.application.info.actions.RetrieveIndicatorsAction;
import com.daltevex.application.info.actions.OpenUrlAction;
import com.daltevex.application.info.actions.HelpAction;
import com.daltevex.application.info.scope.v3.attributes.RowAttributes;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.settings.SaveSettingsAction;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.resources.LocaleResources;
import com.daltevex.util.swing.MMenuBar;
import com.daltevex.util.swing.locale.LanguageItem;
import com.daltevex.util.swing.text.LocalizedText;
import com.daltevex.util.swing.menu.ToggleJCheckBoxMenuItem;
import com.daltevex.util.swing.menu.ToggleJRadioButtonMenuItem;
import com.daltevex.util.swing.plaf.LookAndFeelAction;
import com.daltevex.util.swing.plaf.styles.PlafConstants;

import java.applet.AppletContext;
import java.awt.Component;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class InfoScopeMenuBar extends MMenuBar
{
    /**
     * Kept for getLanguageMenu; its radio items share one button group, so at most one language is
     * selected.
     */
    private JMenu languageMenu;

    /**
     * Assigned in the constructor before the first populateHelp call, which empties and refills it
     * each time.
     */
    private final JMenu helpMenu;

    private final ActionProvider actions;
    private final PropertyStore resources;
    /**
     * Null means no applet context; populateHelp reads it to drop the default help items and the
     * history item, and passes it to every URL help action.
     */
    private AppletContext appletContext;

    /**
     * Fields are set before any menu is built because populateHelp, called near the end, reads
     * actions, resources and appletContext.
     */
    public InfoScopeMenuBar(final InfoScopeContext context,
                            final Component dialogParent,
                            final ActionProvider actions,
                            final boolean networkConnection,
                            final PropertyStore resources,
                            final LocaleResources resourceBundle,
                            final RenderingHintsModel settings,
                            final AppletContext appletContext)
    {
        super(settings);

        this.actions = actions;

        this.resources = resources;

        this.appletContext = appletContext;

        // == File
        if (appletContext == null)
        {
            // The File menu is built only when no applet context is given.
            JMenu fileMenu = new JMenu(new LocalizedText("menu.file.label", resources));
            // The open item, the online submenu and the following separator all depend on the
            // provider offering an open action; without one, File starts with the parent action.
            if (this.actions.getOpenDatasetAction() != null)
            {
                fileMenu.add(this.actions.getOpenDatasetAction());

                // == Online
                if (networkConnection)
                {
                    // The online submenu's title comes from resourceBundle's properties, while the
                    // other menu titles are looked up in resources.
                    JMenu onlineMenu = new JMenu(new LocalizedText("menu.online.label", resourceBundle.getProperties()));
                    JMenu yahooMenu = new JMenu("Yahoo Finance");
                    yahooMenu.add(new IndustryBrowserAction(context, dialogParent)
                    );
                    // Each entry pairs a display name with a symbol string, both passed to
                    // RetrieveIndicatorsAction together with the context and the dialog parent.
                    yahooMenu.add(new RetrieveIndicatorsAction(context, "NASDAQ-100", "@^NDX",
                            dialogParent)
                    );
                    yahooMenu.add(new RetrieveIndicatorsAction(context, "NASDAQ Composite", "@^IXIC",
                            dialogParent)
                    );
                    yahooMenu.add(new RetrieveIndicatorsAction(context, "S&P 500", "@^GSPC",
                            dialogParent)
                    );
                    yahooMenu.add(new RetrieveIndicatorsAction(context, "Dow Jones Composite Average", "@^DJA",
                            dialogParent)
                    );
                    yahooMenu.add(new RetrieveIndicatorsAction(context, "Dow Jones Industrial Average", "@^DJI",
                            dialogParent)
                    );
                    yahooMenu.add(new RetrieveIndicatorsAction(context, "Dow Jones Transportation Averag", "@^DJT",
                            dialogParent)
                    );
                    yahooMenu.add(new RetrieveIndicatorsAction(context, "Dow Jones Utility Average", "@^DJU",
                            dialogParent)
                    );
                    yahooMenu.add(new RetrieveIndicatorsAction(context, "MerVal", "@^MERV",
                            dialogParent)
                    );
                    yahooMenu.add(new RetrieveIndicatorsAction(context, "S&P/TSX Composite", "@^GSPTSE",
                            dialogParent)
                    );
                    yahooMenu.add(new RetrieveIndicatorsAction(context, "IPC", "@^MXX",
                            dialogParent)
                    );
                    onlineMenu.add(yahooMenu);

                    fileMenu.add(onlineMenu);
                }

                fileMenu.add(new JSeparator());
            }
            fileMenu.add(this.actions.getParentAction());

            // A null borders action adds neither the separator nor an item.
            if (this.actions.getBorders() != null)
            {
                fileMenu.add(new JSeparator());
                fileMenu.add(this.actions.getBorders());
            }

            fileMenu.add(new JSeparator());
            fileMenu.add(this.actions.getColors());

            add(fileMenu);
        }

        // == Edit
        JMenu editMenu = new JMenu(new LocalizedText("menu.edit.label", resources));
        // With an applet context, the selection action and its separator are left out, so Edit
        // opens with the Select submenu.
        if (appletContext == null)
        {
            editMenu.add(this.actions.getSelectionAction());
            editMenu.add(new JSeparator());
        }
        JMenu selectMenu = new JMenu(new LocalizedText("menu.select.label", resources));
        selectMenu.add(this.actions.getSelectAllAction());
        selectMenu.add(this.actions.getResetSelectionAction());
        editMenu.add(selectMenu);
        JMenu resetMenu = new JMenu(new LocalizedText("menu.reset.label", resources));
        resetMenu.add(this.actions.getResetColorsAction());
        resetMenu.add(this.actions.getResetFiltersAction());
        resetMenu.add(this.actions.getResetAllAction());
        editMenu.add(resetMenu);
        add(editMenu);

        // == Language
        this.languageMenu = new JMenu(new LocalizedText("menu.language.label", resources));
        final ButtonGroup languageGroup = new ButtonGroup();
        // Each language item becomes one radio item in a shared ButtonGroup, so picking one clears
        // the others; the provider's array is fetched again on every pass and every bound check.
        for (int i = 0; i < this.actions.getLanguageItems().length; i++)
        {
            LanguageItem languageAction = this.actions.getLanguageItems()[i];
            ToggleJRadioButtonMenuItem languageButton = new ToggleJRadioButtonMenuItem(languageAction);
            languageGroup.add(languageButton);
            this.languageMenu.add(languageButton);
        }
        add(this.languageMenu);
        this.languageMenu.setVisible(true);

        // == Options
        JMenu optionsMenu = new JMenu(new LocalizedText("menu.options.label", resources));
        // Each toggle action is wrapped in a check box item; the filtered toggle needs a network
        // connection and Preferences needs no applet context.
        optionsMenu.add(new ToggleJCheckBoxMenuItem(this.actions.getShowAverageAction()));
        optionsMenu.add(new ToggleJCheckBoxMenuItem(this.actions.getShowMedianAction()));
        optionsMenu.add(new JSeparator());
        optionsMenu.add(new ToggleJCheckBoxMenuItem(this.actions.getFormats()));
        optionsMenu.add(new JSeparator());
        optionsMenu.add(new ToggleJCheckBoxMenuItem(this.actions.getProbingAction()));
        if (networkConnection) {
            optionsMenu.add(new ToggleJCheckBoxMenuItem(this.actions.getFilteredAction()));

        }
        if (appletContext == null)
        {
            optionsMenu.add(new JSeparator());
            optionsMenu.add(this.actions.getPreferencesAction());
        }
        add(optionsMenu);

        // == Help
        this.helpMenu = new JMenu(new LocalizedText("menu.help.label", resources));
        // Fills Help with the default entries; this call must stay after actions, resources and
        // appletContext are assigned.
        populateHelp(null);
        add(helpMenu);

        // These items go to the end of Options even though Help is already on the bar, because the
        // optionsMenu reference is still held here.
        if (networkConnection)
        {
            // == Configuration
            optionsMenu.add(new JSeparator());
            optionsMenu.add(new LookAndFeelAction(
                    dialogParent,
                    resourceBundle,
                    PlafConstants.DEFAULT_STYLE)
            );

            optionsMenu.add(new JSeparator());

            EditPropertiesAction propertiesAction = new EditPropertiesAction();
            ReloadPropertiesAction reloadAction = new ReloadPropertiesAction();

            optionsMenu.add(new SaveSettingsAction(settings));

            optionsMenu.add(new JSeparator());

            optionsMenu.add(propertiesAction);

            // Only the reload action is handed the resources store; the edit action is added with
            // no setup.
            reloadAction.setSettings(resources);
            optionsMenu.add(reloadAction);
        }

        validate();
    }

    /**
     * Empties Help first, so repeated calls replace its items instead of appending to them.
     * History, when present and no applet context is given, and then the theme item always close
     * the menu, whichever branch ran.
     */
    public void populateHelp(RowAttributes rowAttributes)
    {
        this.helpMenu.removeAll();

        if (rowAttributes != null)
        {
            for (int i = 0; i < rowAttributes.getRowCount(); i++)
            {
                // The row type picks the action: "url" uses OpenUrlAction with the applet context,
                // "javahelp" uses HelpAction. Any other type, null included, prints "Unknown type"
                // plus the type to standard error and adds no item. Example: rows typed url, pdf,
                // javahelp give two items and the line "Unknown type pdf".
                String url = rowAttributes.getType(i);
                String label = rowAttributes.getLabel(i);
                String target = rowAttributes.getTarget(i);
                if ("url".equals(url))
                {
                    OpenUrlAction action = new OpenUrlAction(target,
                            label,
                            appletContext);
                    this.helpMenu.add(new JMenuItem(action));
                } else if ("javahelp".equals(url))
                {
                    HelpAction action = new HelpAction(target, label);
                    this.helpMenu.add(new JMenuItem(action));
                } else
                {
                    System.err.println(new StringBuilder("Unknown type ").append(url).toString());
                }
            }
            // Added even when the attributes hold zero rows.
            this.helpMenu.add(new JSeparator());
        } else
        {
            if (appletContext == null)
            {
                // The default items pass resource keys with the resources store, whereas row items
                // pass their labels as given.
                HelpAction tutorialAction = new HelpAction("tutorial", "action.helpgettingstarted.label", resources);
                HelpAction helpAction = new HelpAction("overview", "action.help.label", resources);
                final JMenuItem tutorialItem = new JMenuItem(tutorialAction);
                final JMenuItem helpItem = new JMenuItem(helpAction);
                this.helpMenu.add(tutorialItem);
                this.helpMenu.add(helpItem);
                this.helpMenu.add(new JSeparator());
            }
        }

        if (this.actions.getHistory() != null && appletContext == null)
        {
            this.helpMenu.add(this.actions.getHistory());
        }
        this.helpMenu.add(this.actions.getTheme());

        this.helpMenu.validate();
    }

    /**
     * Returns the live menu built in the constructor.
     */
    public JMenu getLanguageMenu()
    {
        return languageMenu;
    }
}
