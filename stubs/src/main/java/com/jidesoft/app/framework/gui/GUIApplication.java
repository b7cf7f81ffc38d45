/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ActionResourcesBinding;
import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.jidesoft.app.framework.ApplicationLifecycleListener;
import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.BasicDataModelFactory;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.HelpSource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * An application of data views, each in its own frame with the application's menus. Subclasses say which
 * view shows which data model. The application itself may serve as lifecycle listener, menu and tool bar
 * customizer and help source.
 */
public abstract class GUIApplication implements ApplicationLifecycleListener, MenuBarCustomizer, ToolBarCustomizer, HelpSource {

    private final ApplicationUIManager applicationUIManager;
    private final List<ApplicationLifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();
    private final List<DataViewListener> dataViewListeners = new CopyOnWriteArrayList<>();
    private final List<MenuBarCustomizer> menuBarCustomizers = new ArrayList<>();
    private final List<ToolBarCustomizer> toolBarCustomizers = new ArrayList<>();
    private final List<BasicDataModelFactory> dataModelFactories = new ArrayList<>();
    private final List<DataViewPane> dataViews = new ArrayList<>();
    private final ActionMap actionMap = new ActionMap();
    private final Printer printer = new Printer();
    private HelpSource help;
    private DataViewPane frontDataView;
    private JFrame emptyWindow;
    private String applicationName;
    private String version;
    private String vendor;
    private boolean exitApplicationOnLastDataView = true;
    private boolean newDataOnRun = true;
    private boolean useThreadedOrigination;

    protected GUIApplication() {
        applicationUIManager = ApplicationUIManager.create(this);
        putStandardAction("exit", "Exit", e -> exit());
        putStandardAction("close", "Close", e -> {
            if (frontDataView != null) {
                closeDataView(frontDataView);
            }
        });
        putStandardAction("print", "Print...", e -> print(frontDataView));
        putStandardAction("help", "Help", e -> {
            if (help != null) {
                help.openHelp(null);
            }
        });
        putStandardAction("about", "About", e -> {
            StandardDialogRequest request = (StandardDialogRequest) applicationUIManager.getDialogsUI().getQueuedDialogRequest("aboutDialog");
            String heading = (applicationName != null ? applicationName + " " : "") + (version != null ? version : "");
            applicationUIManager.getDialogsUI().showStandardDialog(request, heading);
        });
    }

    protected void putStandardAction(String key, final String name, final java.util.function.Consumer<ActionEvent> perform) {
        actionMap.put(key, new AbstractAction(ActionResourcesBinding.getActionName(key, name)) {
            public void actionPerformed(ActionEvent e) {
                perform.accept(e);
            }
        });
    }

    public ApplicationUIManager getApplicationUIManager() {
        return applicationUIManager;
    }

    public ActionMap getActionMap() {
        return actionMap;
    }

    public void addLifecycleListener(ApplicationLifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    public void removeLifecycleListener(ApplicationLifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }

    public void addDataViewListener(DataViewListener listener) {
        dataViewListeners.add(listener);
    }

    public void addMenuBarCustomizer(MenuBarCustomizer customizer) {
        menuBarCustomizers.add(customizer);
    }

    public void addToolBarCustomizer(ToolBarCustomizer customizer) {
        toolBarCustomizers.add(customizer);
    }

    public void addWindowCustomizer(WindowCustomizer customizer) {
        applicationUIManager.getWindowsUI().addWindowCustomizer(customizer);
    }

    public void addDataModelFactory(BasicDataModelFactory factory) {
        dataModelFactories.add(factory);
    }

    protected List<BasicDataModelFactory> getDataModelFactories() {
        return dataModelFactories;
    }

    public void setHelp(HelpSource help) {
        this.help = help;
    }

    public Printer getPrinter() {
        return printer;
    }

    /**
     * @param applicationName the name that the about dialog shows before the version
     */
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setExitApplicationOnLastDataView(boolean exitApplicationOnLastDataView) {
        this.exitApplicationOnLastDataView = exitApplicationOnLastDataView;
    }

    public void setNewDataOnRun(boolean newDataOnRun) {
        this.newDataOnRun = newDataOnRun;
    }

    public boolean isNewDataOnRun() {
        return newDataOnRun;
    }

    /**
     * @param useThreadedOrigination whether data is opened off the event dispatch thread (kept for the callers; this
     *                               stand-in opens on the thread that asks)
     */
    public void setUseThreadedOrigination(boolean useThreadedOrigination) {
        this.useThreadedOrigination = useThreadedOrigination;
    }

    public DataViewPane getFrontDataView() {
        return frontDataView;
    }

    /**
     * @return the class of the view that shows dataModel
     */
    protected abstract Class<? extends DataViewPane> getDataViewClass(DataModel dataModel) throws DataModelException;

    public abstract DataModel newData(Object criteria) throws DataModelException;

    public abstract DataModel openData(Object criteria) throws DataModelException;

    /**
     * Starts the application: tells the listeners, opens the files named in args (or new data), and shows a
     * window.
     */
    public void run(String[] args) {
        for (ApplicationLifecycleListener listener : lifecycleListeners) {
            if (listener instanceof GUIApplicationLifecycleAdapter) {
                ((GUIApplicationLifecycleAdapter) listener).guiOpening(new GUIApplicationLifecycleEvent(this));
            }
        }
        for (ApplicationLifecycleListener listener : lifecycleListeners) {
            listener.applicationOpening(new ApplicationLifecycleEvent(this));
        }
        try {
            if (args != null) {
                for (String arg : args) {
                    openData(arg);
                }
            }
            if (dataViews.isEmpty() && isNewDataOnRun()) {
                newData(null);
            }
        } catch (DataModelException e) {
            e.printStackTrace();
            onEventThread(() -> JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE));
        }
        onEventThread(() -> {
            if (dataViews.isEmpty()) {
                showEmptyWindow();
            }
        });
        for (ApplicationLifecycleListener listener : lifecycleListeners) {
            listener.applicationOpened(new ApplicationLifecycleEvent(this));
        }
    }

    /**
     * Asks the listeners whether the application may close, closes all windows and ends the program.
     */
    public void exit() {
        try {
            for (ApplicationLifecycleListener listener : lifecycleListeners) {
                listener.applicationClosing(new ApplicationLifecycleEvent(this));
            }
        } catch (ApplicationVetoException e) {
            return;
        }
        for (DataViewPane dataView : new ArrayList<>(dataViews)) {
            disposeDataView(dataView);
        }
        if (emptyWindow != null) {
            emptyWindow.dispose();
        }
        for (ApplicationLifecycleListener listener : lifecycleListeners) {
            listener.applicationClosed(new ApplicationLifecycleEvent(this));
        }
        System.exit(0);
    }

    protected static void onEventThread(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(runnable);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
    }

    /**
     * Shows dataModel in a new view, in the empty window when there is one, else in a new window.
     */
    protected void showDataModel(final DataModel dataModel) throws DataModelException {
        final DataViewPane dataView;
        try {
            dataView = getDataViewClass(dataModel).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DataModelException("Cannot create the view for " + dataModel.getName(), e);
        }
        final DataModelException[] failure = new DataModelException[1];
        onEventThread(() -> {
            try {
                dataView.setApplication(this);
                // The view is placed in its window first: views reach the window's root pane while
                // they set up their components.
                JFrame window = emptyWindow != null ? emptyWindow : createWindow();
                emptyWindow = null;
                window.setTitle(dataModel.getName());
                window.getContentPane().removeAll();
                window.getContentPane().add(dataView, BorderLayout.CENTER);
                dataView.initializeComponents();
                dataView.updateView(dataModel);
                window.getRootPane().putClientProperty(DataViewPane.class, dataView);
                dataViews.add(dataView);
                fireDataViewEvent(new DataViewEvent(this, dataView), true);
                window.validate();
                window.setVisible(true);
                activate(window, dataView);
            } catch (DataModelException e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    protected void updateTitle(DataViewPane dataView) {
        JFrame window = (JFrame) SwingUtilities.getWindowAncestor(dataView);
        if (window != null && dataView.getDataModel() != null) {
            window.setTitle(dataView.getDataModel().getName());
        }
    }

    private void activate(JFrame window, DataViewPane dataView) {
        applicationUIManager.getWindowsUI().setActiveWindow(window);
        if (dataView != null && dataView != frontDataView) {
            if (frontDataView != null) {
                DataViewEvent event = new DataViewEvent(this, frontDataView);
                for (DataViewListener listener : getAllDataViewListeners()) {
                    listener.dataViewDeactivated(event);
                }
            }
            frontDataView = dataView;
            DataViewEvent event = new DataViewEvent(this, dataView);
            for (DataViewListener listener : getAllDataViewListeners()) {
                listener.dataViewActivated(event);
            }
        }
    }

    private List<DataViewListener> getAllDataViewListeners() {
        List<DataViewListener> listeners = new ArrayList<>(dataViewListeners);
        for (Object key : actionMap.allKeys()) {
            Action action = actionMap.get(key);
            if (action instanceof DataViewListener) {
                listeners.add((DataViewListener) action);
            }
        }
        return listeners;
    }

    private void fireDataViewEvent(DataViewEvent event, boolean opened) {
        for (DataViewListener listener : getAllDataViewListeners()) {
            if (opened) {
                listener.dataViewOpened(event);
            } else {
                listener.dataViewClosed(event);
            }
        }
    }

    public void closeDataView(DataViewPane dataView) {
        disposeDataView(dataView);
        if (dataViews.isEmpty()) {
            if (exitApplicationOnLastDataView) {
                exit();
            } else {
                showEmptyWindow();
            }
        }
    }

    private void disposeDataView(DataViewPane dataView) {
        JFrame window = (JFrame) SwingUtilities.getWindowAncestor(dataView);
        dataViews.remove(dataView);
        if (frontDataView == dataView) {
            frontDataView = null;
        }
        fireDataViewEvent(new DataViewEvent(this, dataView), false);
        if (window != null) {
            applicationUIManager.getWindowsUI().removeWindow(window);
            window.dispose();
        }
    }

    private void showEmptyWindow() {
        emptyWindow = createWindow();
        emptyWindow.setTitle(vendor != null ? vendor : "");
        emptyWindow.setVisible(true);
        applicationUIManager.getWindowsUI().setActiveWindow(emptyWindow);
    }

    private JFrame createWindow() {
        final JFrame window = new JFrame();
        window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        if (applicationUIManager.getSmallIcon() instanceof ImageIcon) {
            window.setIconImage(((ImageIcon) applicationUIManager.getSmallIcon()).getImage());
        }
        window.setJMenuBar(createMenuBar());
        window.setSize(new Dimension(800, 600));
        window.addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                activate(window, (DataViewPane) window.getRootPane().getClientProperty(DataViewPane.class));
            }

            public void windowClosing(WindowEvent e) {
                DataViewPane dataView = (DataViewPane) window.getRootPane().getClientProperty(DataViewPane.class);
                if (dataView != null) {
                    closeDataView(dataView);
                } else if (dataViews.isEmpty()) {
                    exit();
                } else {
                    applicationUIManager.getWindowsUI().removeWindow(window);
                    window.dispose();
                    emptyWindow = null;
                }
            }
        });
        applicationUIManager.getWindowsUI().addWindow(window);
        window.setLocationByPlatform(true);
        return window;
    }

    /**
     * Builds File, Edit and Help, lets each customizer change them, and puts the customizers' own menus
     * before Help.
     */
    protected JMenuBar createMenuBar() {
        ApplicationMenuBarsUI menusUI = applicationUIManager.getMenuBarsUI();
        JMenu fileMenu = new JMenu("File");
        buildFileMenu(fileMenu, menusUI);
        // The application's own actions take their names from its resources, as the standard ones do.
        for (Object key : actionMap.allKeys()) {
            Action action = actionMap.get(key);
            if (action != null && action.getValue(Action.NAME) == null) {
                action.putValue(Action.NAME, ActionResourcesBinding.getActionName(String.valueOf(key), String.valueOf(key)));
            }
        }
        JMenu editMenu = new JMenu("Edit");
        MenuGroup editGroup = menusUI.createMenuGroup("editMenu.edit", editMenu);
        for (String key : new String[]{"undo", "redo", "cut", "copy", "paste", "delete", "selectAll", "preferences"}) {
            if (actionMap.get(key) != null) {
                editGroup.addMenuItem(actionMap.get(key));
            }
        }
        JMenu helpMenu = new JMenu("Help");
        MenuGroup helpGroup = menusUI.createMenuGroup("helpMenu.help", helpMenu);
        if (help != null) {
            helpGroup.addMenuItem(actionMap.get("help"));
        }
        helpMenu.addSeparator();
        menusUI.createMenuGroup("helpMenu.user", helpMenu);
        helpMenu.addSeparator();
        menusUI.createMenuGroup("helpMenu.about", helpMenu).addMenuItem(actionMap.get("about"));

        List<MenuBarCustomizer> customizers = new ArrayList<>(menuBarCustomizers);
        List<JMenu> applicationMenus = new ArrayList<>();
        for (MenuBarCustomizer customizer : customizers) {
            customizer.customizeStandardMenu("fileMenu", fileMenu, menusUI);
            customizer.customizeStandardMenu("editMenu", editMenu, menusUI);
            customizer.customizeStandardMenu("helpMenu", helpMenu, menusUI);
            for (JMenu menu : customizer.createApplicationMenus(menusUI)) {
                applicationMenus.add(menu);
            }
        }
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(fileMenu);
        menuBar.add(editMenu);
        for (JMenu menu : applicationMenus) {
            menuBar.add(menu);
        }
        menuBar.add(helpMenu);
        return menuBar;
    }

    protected void buildFileMenu(JMenu fileMenu, ApplicationMenuBarsUI menusUI) {
        menusUI.createMenuGroup("fileMenu.new", fileMenu);
        menusUI.createMenuGroup("fileMenu.open", fileMenu);
        fileMenu.addSeparator();
        menusUI.createMenuGroup("fileMenu.save", fileMenu);
        fileMenu.addSeparator();
        menusUI.createMenuGroup("fileMenu.close", fileMenu).addMenuItem(actionMap.get("close"));
        fileMenu.addSeparator();
        menusUI.createMenuGroup("fileMenu.print", fileMenu).addMenuItem(actionMap.get("print"));
        fileMenu.addSeparator();
        menusUI.createMenuGroup("fileMenu.exit", fileMenu).addMenuItem(actionMap.get("exit"));
    }

    private void print(DataViewPane dataView) {
        if (dataView == null || !dataView.isPrintable() || dataView.getPageable() == null) {
            return;
        }
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPageable(dataView.getPageable());
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException e) {
                JOptionPane.showMessageDialog(applicationUIManager.getWindowsUI().getDialogParent(), e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * The page format used for printing.
     */
    public static class Printer {
        private PageFormat pageFormat;

        public PageFormat getPageFormat() {
            if (pageFormat == null) {
                pageFormat = new PageFormat();
            }
            return pageFormat;
        }

        public void setDefaultPageFormat(PageFormat pageFormat) {
            this.pageFormat = pageFormat;
        }
    }

    protected Container getDialogParent() {
        return applicationUIManager.getWindowsUI().getDialogParent();
    }
}
