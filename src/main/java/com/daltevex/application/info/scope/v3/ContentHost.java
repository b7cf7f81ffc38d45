/*
 * Holds the shared objects a loaded document needs and swaps a new main panel into the target
 * container each time a page is shown. After construction, showPage is the only method that
 * changes this object: it records the page, switches the interface language when the page title
 * matches a language action's ISO code, and then builds an InfoScopeMainPanel that receives this
 * host. When a frame is present, it also sets the frame's title and key bindings. The applet
 * starter creates it without a frame and passes it to its OpenAction.
 */
package com.daltevex.application.info.scope.v3;

import com.app.ui.util.AppUtils;
import com.daltevex.application.Application;
import com.daltevex.application.info.actions.InfoActionSet;
import com.daltevex.application.info.view.InfoModel;
import com.daltevex.resources.ResourceManager;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.util.rendering.HintsModel;
import com.daltevex.util.swing.FileFrame;
import com.daltevex.util.swing.actions.LanguageAction;

import java.applet.AppletContext;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JRootPane;

public final class ContentHost {

    private final AppletContext appletContext;
    private final Container container;

    private final FileFrame file;
    private final ResourceManager model;
    private final PreferenceStore theme;
    private final HintsModel settings;
    /**
     * The only field not fixed at construction; it is null until showPage first runs, so getPage
     * returns null before then.
     */
    private InfoModel page;
    private final InfoActionSet toolbar;
    private final boolean ready;

    public ContentHost(Application application, FileFrame file, AppletContext appletContext, Container container, ResourceManager model, PreferenceStore theme, HintsModel settings, InfoActionSet toolbar, boolean ready) {
        this.appletContext = appletContext;
        this.container = container;
        this.file = file;
        this.model = model;
        this.theme = theme;
        this.settings = settings;
        this.toolbar = toolbar;
        this.ready = false;
    }

    public AppletContext getAppletContext() {
        return appletContext;
    }

    public ResourceManager getModel() {
        return model;
    }

    public PreferenceStore getTheme() {
        return theme;
    }

    public HintsModel getSettings() {
        return settings;
    }

    public InfoModel getPage() {
        return page;
    }

    public void showPage(String fileName, InfoModel page) {
        this.page = page;

        final LanguageAction[] actions = LanguageAction.getInstances();

        // The page title is matched against each language action's ISO code: a title of fr, for
        // example, selects and fires the action whose code is fr, before the main panel below is
        // built. A null title, or one that matches no code, leaves the current language unchanged.
        // If several actions share a code, the first one found wins.
        final String language = page.getTitle();
        if (language != null) {
            LanguageAction action = null;
            for (LanguageAction languageAction : actions) {
                if (language.equals(languageAction.getIsoCode())) {
                    action = languageAction;
                    break;
                }
            }

            if (action != null) {
                action.setSelected(true);
                action.actionPerformed(new ActionEvent(ContentHost.this, 0, null));
            }
        }

        final InfoScopeMainPanel infoScopePanel = new InfoScopeMainPanel(ContentHost.this, container, page, toolbar, theme, settings);

        // When file is null, neither the title branch nor the key binding branch below runs.
        if (file != null) {
            file.setTitle(fileName);
        }

        infoScopePanel.setBorder(null);
        // Clearing the container first leaves the new panel as its single child, replacing the
        // panel from any earlier call; validate then lays out the new child.
        container.removeAll();
        container.add(infoScopePanel);

        container.validate();

        // Assign all actions
        if (file != null) {
            final JRootPane jRootPane = file.getRootPane();
            final ActionMap actionMap = jRootPane.getActionMap();
            // Bindings go into the WHEN_IN_FOCUSED_WINDOW map, so each action's keystroke works
            // while any component of the window has focus. The save action is registered only when
            // the action set has one, while open, exit and help are registered unconditionally.
            final InputMap inputMap = jRootPane.getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW);

            if (toolbar.getSaveAction() != null) {
                AppUtils.registerAction(inputMap, actionMap, toolbar.getSaveAction());
            }
            AppUtils.registerAction(inputMap, actionMap, toolbar.getOpenAction());
            AppUtils.registerAction(inputMap, actionMap, toolbar.getExitAction());
            AppUtils.registerAction(inputMap, actionMap, toolbar.getHelpAction());

            file.validate();
        }
    }

    public InfoActionSet getToolbar() {
        return toolbar;
    }

    public boolean isReady() {
        return ready;
    }
}
