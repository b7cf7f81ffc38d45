/*
 * Extends a colormap view so its popup menu offers copy, export and print actions, each aimed at
 * the screen-shot component. The export action is created inside a try and stays null when its
 * classes cannot load, which is why setScreenShotComponent checks it before use.
 */
package com.daltevex.colormap.swing;

import com.daltevex.util.swing.colormap.ColormapView;
import com.daltevex.util.swing.print.CopyAction;
import com.daltevex.util.swing.print.ExportComponentAction;
import com.daltevex.util.swing.print.PrintComponentAction;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class ExportColormapView extends ColormapView {
        final CopyAction copyAction = new CopyAction("Copy Graphics", this);
        ExportComponentAction exportComponentAction;
        final PrintComponentAction printComponentAction = new PrintComponentAction("Print...", this);

    public ExportColormapView(final boolean expertMode) {
        super(expertMode);

        final JPopupMenu popupMenu = getComponentPopupMenu();
        popupMenu.add(copyAction);
        try {
            exportComponentAction = new ExportComponentAction("Export Graphics...", this, expertMode); 
            popupMenu.add(exportComponentAction);
        } catch (NoClassDefFoundError ignored) {
            // Export is optional and skipped when its classes are missing
        }
        popupMenu.add(printComponentAction);
    }

    /**
     * Passes the component to the superclass and to every action that exists, so copy, export and
     * print all act on the same component.
     */
    public void setScreenShotComponent(final JComponent screenShotComponent) {
        super.setScreenShotComponent(screenShotComponent);
        copyAction.setComponent(screenShotComponent);
        if (exportComponentAction != null) {
            exportComponentAction.setComponent(screenShotComponent);
        }
        printComponentAction.setComponent(screenShotComponent);
    }

}
