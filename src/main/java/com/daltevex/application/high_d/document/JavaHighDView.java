/*
 * Adds the desktop-specific entries to a view's File menu: three fixed open commands and an Open
 * Dataset submenu filled asynchronously from the configured servers. For each server, a
 * PopulateOpenDatasetCommand runs in the background. Its callback posts a UI-thread task that
 * builds that server's submenu from the commands the query produced. The application, window and
 * resources model all come from getApplication, which subclasses supply.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.application.document.DocumentBasedApplication;
import com.daltevex.application.high_d.HighDResource;
import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.common.command.UICommand;
import com.daltevex.docking.DockingFactory;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.table.TableFactory;

import java.util.List;

public abstract class JavaHighDView<Window, Component, Color, Font, Format>
        extends AbstractHighDView<Component, Color, Font, Format, JavaHighDDocument> {

    public JavaHighDView(HighDFactory<Component, Color, Font, Format, Integer, String, Object> hdFactory,
                         DockingFactory<Component> dockingFactory,
                         TableFactory<Component, Color> tableFactory,
                         DocumentBasedApplicationProperties properties) {
        super(hdFactory, dockingFactory, tableFactory, properties);
    }
    
    public abstract JavaHighDApplication<Window, Component, ?, JavaHighDDocument> getApplication();

    public void customizeFileOpen(CPMenu<Component> fileMenu) {
        // The window is looked up once and shared by every command built below.
        final CPWindow window = getApplication().getApplicationState().getWindow(this);

        fileMenu.addAction("Open Database...", null, new OpenDatabaseCommand(getApplication(), window));

        fileMenu.addAction("Open Directory...", null, new OpenDirectoryCommand(getApplication(), window));

        fileMenu.addAction("Open Google Spreadsheet...", null, new OpenGoogleSpreadsheetCommand(getApplication(), window));

        // Created before any server is queried, so it exists even when the servers value is null
        // or no server returns commands.
        final CPMenu<Component> onlineMenu = fileMenu.addMenu("Open Dataset");
        // The value is a comma-separated String; for example "A/,B/" yields two background
        // queries. Entries are not trimmed, so spaces around a comma stay part of the server
        // string.
        String servers = (String) getApplication().getResourcesModel().getPropertiesModel().getValue(HighDResource.HIGHD_SERVERS);
        if (servers != null) {
            for (final String server : servers.split(",")) {
                // Each server gets its own background task; the callback's return value is not
                // used, hence the null.
                getApplication().runAsyncBackground(new PopulateOpenDatasetCommand<Window, Component>(getApplication(), window, server), new DocumentBasedApplication.Callback<PopulateOpenDatasetCommand<Window, Component>, Object>() {
                    @Override
                    public Object execute(final PopulateOpenDatasetCommand<Window, Component> arg) {
                        JavaHighDView.this.getApplication().runAsyncUIThread(new Command() {

                            @Override
                            public void execute() {
                                // A server whose command list is null or empty gets no submenu.
                                // Submenus are added in the order these UI tasks run, which the
                                // code does not tie to the order of servers in the list.
                                List<UICommand> commands = arg.getCommands();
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
