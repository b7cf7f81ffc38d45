/*
 * Extends the tree map view's File menu with commands that open data from a database, a directory,
 * a Google Spreadsheet or remote dataset servers. The server list is read from the application's
 * properties, and each server's dataset list is fetched in the background. Submenus are then added
 * on the UI thread once results arrive. Subclasses supply the JavaTreeMapApplication, which
 * provides the window state, resources and async runners these steps use.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.application.document.DocumentBasedApplication;
import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.window.CPWindow;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.common.command.Command;
import com.daltevex.common.command.UICommand;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.docking.DockingFactory;
import com.daltevex.treemap.AlgorithmFactory;

import java.util.List;

public abstract class JavaTreeMapView<Window, Component, Row, Column, Value, Color, Font> extends AbstractTreeMapView<Component, Row, Column, Value, Color, Font> {

    public JavaTreeMapView(DockingFactory<Component> dockingFactory,
                           CPFactory<Component, Font, ?, Color> factory,
                           ColorMapFactory<Color> colorMapFactory,
                           AlgorithmFactory algorithmFactory,
                           boolean expertMode,
                           DocumentBasedApplicationProperties properties) {
        // The factory is passed on as a raw type and the final superclass argument is null.
        super(dockingFactory, (CPFactory) factory, colorMapFactory, algorithmFactory, expertMode, properties, null);
    }

    public abstract JavaTreeMapApplication<Window, Component, ?> getApplication();

    @Override
    public void customizeFileOpen(final CPMenu<Component> fileMenu) {
        // The window is looked up once, and all commands created here share it.
        CPWindow<Window, Component> window = getApplication().getApplicationState().getWindow(JavaTreeMapView.this);
        fileMenu.addAction("Open Database...", null, new OpenDatabaseCommand(getApplication(), window));
        fileMenu.addAction("Open Directory...", null, new OpenDirectoryCommand(getApplication(), window));
        fileMenu.addAction("Open Google Spreadsheet...", null, new OpenGoogleSpreadsheetCommand(getApplication(), window));

        final CPMenu<Component> onlineMenu = fileMenu.addMenu("Open Dataset");
        // "treemap.servers" holds a comma-separated list of servers. If it is absent, the "Open
        // Dataset" submenu is added but stays empty.
        final String servers = (String) getApplication().getResourcesModel().getPropertiesModel().getValue("treemap.servers");
        if (servers != null) {
            // Entries are not trimmed, so a value of "a, b" yields the servers "a" and " b".
            for (final String server : servers.split(",")) {
                // Fetching a server's dataset list runs off the UI thread. Its callback only hands
                // the result to the UI thread, because menus must be changed there.
                getApplication().runAsyncBackground(new PopulateOpenDatasetCommand<Window, Component>(getApplication(), window, server), new DocumentBasedApplication.Callback<PopulateOpenDatasetCommand<Window, Component>, Object>() {
                    @Override
                    public Object execute(final PopulateOpenDatasetCommand<Window, Component> arg) {
                        // Callback on UI thread
                        getApplication().runAsyncUIThread(new Command() {
                            @Override
                            public void execute() {
                                final List<UICommand> commands = arg.getCommands();
                                // A server that returns no commands, or null, gets no submenu at
                                // all, so unreachable servers leave no trace in the menu.
                                if (commands != null && commands.size() > 0) {
                                    CPMenu<Component> serverMenu = onlineMenu.addMenu(server);
                                    for (UICommand command : commands) {
                                        serverMenu.addAction(command);
                                    }
                                }
                            }
                        });
                        return null;
                    }
                });
            }
        }
    }
}
