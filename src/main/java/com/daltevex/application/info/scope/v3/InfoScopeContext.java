/*
 * Holds the settings, stores and actions shared by one scope window, and swaps in a new main panel
 * each time a dataset is opened. The applet constructor also builds the menu bar and installs it;
 * the plain constructor leaves the menu bar null until setView is called. open() records the new
 * ScopeContext, switches to the language matching the dataset name, updates the menu bar, replaces
 * the previous main panel and, when a frame exists, binds keyboard shortcuts on the frame's root
 * pane. Call setView, if needed, before open() so the menu bar is updated.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.application.ApplicationInfo;
import com.daltevex.application.info.actions.ActionProvider;
import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.resources.LocaleResources;
import com.daltevex.util.swing.ApplicationFrame;
import com.daltevex.util.swing.Disposable;
import com.daltevex.helper.ActionHelper;
import com.daltevex.util.swing.locale.LanguageItem;

import java.applet.AppletContext;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Scope context is a top-level object that encloses the application context.
 */
public class InfoScopeContext {

    private final ApplicationInfo application;
    private final ApplicationFrame frame;
    private final Container container;
    private final LocaleResources settings;
    private final PropertyStore dataStore;
    private final RenderingHintsModel dockSettings;
    private final ActionProvider infoStore;
    /**
     * Stays null unless the applet constructor or setView supplies it; open() skips all menu
     * updates while it is null.
     */
    private InfoScopeMenuBar view;
    /**
     * Null until the first call to open().
     */
    private ScopeContext currentInfo;
    private final boolean advanced;

    public InfoScopeContext(final ApplicationInfo application,
                            final ApplicationFrame frame,
                            final Container container,
                            final LocaleResources settings,
                            final PropertyStore dataStore,
                            final RenderingHintsModel dockSettings,
                            final ActionProvider infoStore,
                            final boolean advanced) {
        this.application = application;
        this.frame = frame;
        this.container = container;
        this.settings = settings;
        this.dataStore = dataStore;
        this.dockSettings = dockSettings;
        this.infoStore = infoStore;
        this.advanced = advanced;
    }

    /**
     * The context of an applet: the menu bar follows the applet's rules (no File menu, links
     * shown by the applet context) and goes on the root pane that holds the container.
     */
    public InfoScopeContext(final ApplicationInfo application,
                            final ApplicationFrame frame,
                            final AppletContext appletContext,
                            final Container container,
                            final LocaleResources settings,
                            final PropertyStore dataStore,
                            final RenderingHintsModel dockSettings,
                            final ActionProvider infoStore,
                            final boolean advanced) {
        // The menu bar is built only after every field is set, because it receives this context.
        this(application, frame, container, settings, dataStore, dockSettings, infoStore, advanced);
        view = new InfoScopeMenuBar(this, container, infoStore, advanced, dataStore, settings, dockSettings, appletContext);
        // The container must already sit inside a root pane: SwingUtilities.getRootPane returns
        // null otherwise, and this call would then throw.
        SwingUtilities.getRootPane(container).setJMenuBar(view);
    }

    public LocaleResources getSettings() {
        return settings;
    }

    public PropertyStore getDataStore() {
        return dataStore;
    }

    public RenderingHintsModel getDockSettings() {
        return dockSettings;
    }

    public ScopeContext getCurrentInfo() {
        return currentInfo;
    }

    /**
     * Lets callers of the plain constructor attach a menu bar so that later open() calls refresh
     * its language and help menus.
     */
    public void setView(final InfoScopeMenuBar view) {
        this.view = view;
    }

    public void open(final File file,
                     final ScopeContext context) {
        // Set before the steps below, so getCurrentInfo already returns the new context while they
        // run.
        this.currentInfo = context;

        LanguageItem[] langs = infoStore.getLanguageItems();
        // The dataset name is matched exactly against the language codes and the first match wins.
        // For example, a name "de" selects the item whose code is "de". A null name or no match
        // leaves the language unchanged.
        final String locale = context.getDatasetName();
        if (locale != null) {
            LanguageItem lang = null;
            for (LanguageItem lang1 : langs) {
                if (locale.equals(lang1.getLanguageCode())) {
                    lang = lang1;
                    break;
                }
            }
            if (lang != null) {
                lang.setSelected(true);
                // The item is marked selected and then fired with a synthetic event (source this
                // context, id 0, no command), as if the user had picked it.
                lang.actionPerformed(new ActionEvent(this, 0, null));
            }
        }

        if (view != null) {
            // The language menu is visible only when the context's boolean option is true.
            view.getLanguageMenu().setVisible(context.getBooleanOption());
            view.populateHelp(context.getHelpView());
        }

        final Container parent;
        if (frame != null) {
            parent = frame;
        } else {
            parent = container;
        }

        // The panel is created before the loop below but is not yet added, so the loop disposes
        // only the children that belong to the previous scope.
        final InfoScopeMainPanel main = new InfoScopeMainPanel(this, container, context, infoStore, dockSettings);
        // The file is recorded only when there is both a frame and a file; opening without a file
        // keeps the frame's previous current file.
        if (frame != null && file != null) {
            frame.setCurrentFile(file);
        }
        main.setBorder(null);

        // Any previous main panel is disposed and removed, so the container holds only one scope
        // at a time and the old scope's views stop their threads.
        for (Component previous : container.getComponents()) {
            if (previous instanceof Disposable) {
                ((Disposable) previous).dispose();
            }
        }
        container.removeAll();
        container.add(main);
        // Validating after the swap makes the container lay out the new panel at once.
        container.validate();

        if (frame != null) {
            // Shortcuts go into the WHEN_IN_FOCUSED_WINDOW map of the frame's root pane, so they
            // fire whichever component holds focus. Without a frame, no shortcuts are registered.
            JRootPane rootPane = frame.getRootPane();
            ActionMap actionMap = rootPane.getActionMap();
            InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

            // The borders action is optional in the provider and is registered only when present.
            if (infoStore.getBorders() != null) {
                ActionHelper.registerKeyboardAction(inputMap, actionMap, infoStore.getBorders());
            }
            ActionHelper.registerKeyboardAction(inputMap, actionMap, infoStore.getOpenDatasetAction());
            ActionHelper.registerKeyboardAction(inputMap, actionMap, infoStore.getTheme());
            ActionHelper.registerKeyboardAction(inputMap, actionMap, infoStore.getFormats());
            frame.validate();
        }
    }

    public ActionProvider getInfoStore() {
        return infoStore;
    }

    public boolean isAdvanced() {
        return advanced;
    }
}
