/*
 * Adds application entries to the standard menus built by the JIDE application framework and
 * supplies one extra Options menu. customizeStandardMenu receives a menu id and branches on
 * "fileMenu", "editMenu" and "helpMenu". In each branch it looks up a named menu group through
 * menusUI and inserts actions fetched by name from an action map. The File branch builds a submenu
 * of sample documents opened from URLs, places it with a database-open action right after the
 * existing open action, and puts the two export actions at the head of the print group.
 * createApplicationMenus builds the Options menu, whose look-and-feel submenu is given the
 * application's current windows.
 */
package com.daltevex.application.cartoplot;

import com.jidesoft.app.framework.gui.ApplicationMenuBarsUI;
import com.jidesoft.app.framework.gui.MenuBarCustomizer;
import com.jidesoft.app.framework.gui.MenuGroup;
import com.daltevex.application.cartoplot.action.OpenDatabaseAction;
import com.daltevex.application.cartoplot.action.URLOpenAction;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.java2d.AntialiasingToggleAction;
import com.daltevex.util.swing.action.NoAction;
import com.daltevex.util.swing.menu.ToggleJCheckBoxMenuItem;
import com.daltevex.util.swing.plaf.LookandFeelMenu;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;

import java.awt.Component;
import java.awt.Container;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JSeparator;

/**
 * Menu bar customizer.
 */
public class CartoPlotMenuBarCustomizer implements MenuBarCustomizer {

    /**
     * Supplies the action map whose "open" entry anchors the File menu insertions, the rendering
     * hints model for the antialiasing toggle, and the window list handed to the look-and-feel
     * menu.
     */
    private final CartoPlotGUIApplication app;
    /**
     * Its properties model resolves resource keys such as CartoPlotResource.MENU_ONLINE_LABEL into
     * the labels of the menus and actions created here.
     */
    private final ResourcesModel resourcesModel;
    
    private final boolean expertMode = false;
    /**
     * Fixed at false, so every block guarded by !applet below always runs, including the whole
     * File menu branch and the register entry of the Help menu.
     */
    private final boolean applet = false;

    public CartoPlotMenuBarCustomizer(CartoPlotGUIApplication app, ResourcesModel resourcesModel) {
        this.app = app;
        this.resourcesModel = resourcesModel;
    }

    /**
     * The three if blocks are independent; an id that matches none of them leaves the menu
     * unchanged.
     */
    @Override
    public void customizeStandardMenu(String id, JMenu menu, ApplicationMenuBarsUI menusUI) {
        if (id.equals("fileMenu")) {
            if (!applet) {
                MenuGroup group = menusUI.getMenuGroup("fileMenu.open", menu);

                // Position just after the open action in the open group, and both insertions below
                // use this same index; for example, open at index 2 gives 3.
                int index = group.getActionIndex(app.getActionMap().get("open")) + 1;

                // The top-level label comes from a resource key, while the nested submenu below
                // has a fixed literal label.
                JMenu onlineMenu = new JMenu(new NoAction(CartoPlotResource.MENU_ONLINE_LABEL, resourcesModel.getPropertiesModel()));
                JMenu daltevexMenu = new JMenu("Examplesoft");
                // Entries are added in order, with two separators splitting three groups of sample
                // files. If an entry covered only by this outer try throws MalformedURLException,
                // that entry and every entry after it are skipped. An entry with its own inner try
                // is skipped alone, and the rest are still added.
                try {
                    daltevexMenu.add(new URLOpenAction(app, "TOP500 Supercomputing Sites - 200806", new URL("http://download.examplesoft.example/profileplot/TOP500%20Supercomputing%20Sites%20-%20200806.mpc"), null));
                    daltevexMenu.add(new URLOpenAction(app, "Tours de France", new URL("http://download.examplesoft.example/profileplot/Tours%20de%20France.mpc"), null));
                    daltevexMenu.add(new JSeparator());
                    try {
                        daltevexMenu.add(new URLOpenAction(app, "Prices and Earnings around the Globe 2009", new URL("http://download.examplesoft.example/infoscope/Prices%20and%20Earnings%20around%20the%20Globe%202009.mis"), null));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    try {
                        daltevexMenu.add(new URLOpenAction(app, "WEF Global Competitiveness 2006-2007", new URL("http://download.examplesoft.example/infoscope/WEF%20Global%20Competitiveness%202006-2007.mis"), null));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                    try {
                        daltevexMenu.add(new URLOpenAction(app, "UNDP Human Development 2006", new URL("http://download.examplesoft.example/infoscope/UNDP%20Human%20Development%202006.mis"), null));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                    try {
                        daltevexMenu.add(new URLOpenAction(app, "KOF Index of Globalization 2006", new URL("http://download.examplesoft.example/infoscope/KOF%20Index%20of%20Globalization%202006.mis"), null));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                    try {
                        daltevexMenu.add(new URLOpenAction(app, "Index of Economic Freedom 2007", new URL("http://download.examplesoft.example/infoscope/Index%20of%20Economic%20Freedom%202007.mis"), null));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    try {
                        daltevexMenu.add(new URLOpenAction(app, "Swiss Cities Ranking 2003", new URL("http://download.examplesoft.example/infoscope/Swiss%20Cities%20Ranking%202003.mis"), null));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    try {
                        daltevexMenu.add(new URLOpenAction(app, "World Climate", new URL("http://download.examplesoft.example/infoscope/World%20Climate.mis"), null));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    daltevexMenu.add(new JSeparator());
                    daltevexMenu.add(new URLOpenAction(app, "Forbes Global 2000 - 2011", new URL("http://download.examplesoft.example/treemap/Forbes%20Global%202000%20-%202011.mtm"), null));
                    daltevexMenu.add(new URLOpenAction(app, "IEEE Spectrum Top R&D Spenders", new URL("http://download.examplesoft.example/treemap/IEEE%20Spectrum%20Top%20R&D%20Spenders.mtm"), null));
                    daltevexMenu.add(new URLOpenAction(app, "Forbes World's Billionaires 2010", new URL("http://download.examplesoft.example/treemap/Forbes%20World's%20Billionaires%202010.mtm"), null));
                    daltevexMenu.add(new URLOpenAction(app, "EM-DAT v. 12.07", new URL("http://download.examplesoft.example/treemap/EM-DAT%20v.%2012.07.mtm"), null));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                onlineMenu.add(daltevexMenu);


                // The submenu is inserted first, then pushed down one place when the database
                // action is inserted at the same index, so the order becomes open, database
                // action, online submenu; with index 3 the database action ends at 3 and the
                // submenu at 4.
                group.insertMenuItem(onlineMenu, index);

                OpenDatabaseAction openDatabaseAction = new OpenDatabaseAction(app, null, null);
                group.insertMenuItem(openDatabaseAction, index);

                MenuGroup printGroup = menusUI.getMenuGroup("fileMenu.print", menu);
                // Export goes to position 0 and exportToClipboard to 1, so both come before the
                // items the print group already holds and keep that order.
                printGroup.insertMenuItem(menusUI.getApplication().getActionMap().get("export"), 0);
                printGroup.insertMenuItem(menusUI.getApplication().getActionMap().get("exportToClipboard"), 1);
            }
        }

        if (id.equals("editMenu")) {
            MenuGroup userGroup = menusUI.getMenuGroup("editMenu.edit", menu);
            // Appended after the existing entries of the edit group.
            userGroup.addMenuItem(menusUI.getApplication().getActionMap().get("selectNone"));
        }

        if (id.equals("helpMenu")) {
            MenuGroup userGroup = menusUI.getMenuGroup("helpMenu.user", menu);
            userGroup.addMenuItem(menusUI.getApplication().getActionMap().get("update"));
            if (!applet) {
                userGroup.addMenuItem(menusUI.getApplication().getActionMap().get("register"));
            }
            // Runs after the appends, so the separator lands after whatever entry is first in the
            // group at that point.
            userGroup.insertSeparator(1);
        }
    }

    /**
     * Builds a new Options menu on each call and returns it as the only element of the array.
     */
    public JMenu[] createApplicationMenus(ApplicationMenuBarsUI menusUI) {
        JMenu optionsMenu = new JMenu(new NoAction(CartoPlotResource.MENU_OPTIONS_LABEL, resourcesModel.getPropertiesModel()));

        // The checkbox item is driven by an action built on the application's rendering hints
        // model, with its label taken from the properties model.
        optionsMenu.add(new ToggleJCheckBoxMenuItem(new AntialiasingToggleAction(app.getApp().getRenderingHintsModel(), resourcesModel.getPropertiesModel())));

        optionsMenu.add(new JSeparator());

        Iterable<Component> iterable = new Iterable<Component>() {
            @Override
            public Iterator<Component> iterator() {
                // The window array is read inside iterator(), not when the menu is built, so each
                // pass sees the windows open at that moment. Copying it into an ArrayList gives
                // each pass its own list.
                Container[] containers = app.getApplicationUIManager().getWindowsUI().getWindows();
                List<Component> list = new ArrayList<Component>(Arrays.asList(containers));
                return list.iterator();
            }
        };
        JMenu lookMenu = new LookandFeelMenu(iterable, resourcesModel, LookAndFeelAction.SYNTHETICA_LOOK_AND_FEEL_ACTIONS);
        optionsMenu.add(lookMenu);

        return new JMenu[]{optionsMenu};
    }

}
