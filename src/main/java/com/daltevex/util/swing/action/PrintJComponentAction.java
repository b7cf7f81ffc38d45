/*
 * Prints a component after a page setup step. The constructors label the action from an optional
 * properties model and keep the label current through a listener. The action is enabled only while
 * a component is set and print access is allowed. On invocation it turns off Swing double
 * buffering, offers a landscape A4 default page in the page dialog, shows the print dialog,
 * prints, and turns double buffering back on.
 */
package com.daltevex.util.swing.action;

import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.print.A4PortraitPaper;
import com.daltevex.util.swing.print.JComponentPrintable;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;
import javax.swing.RepaintManager;

/**
 * Print component action.
 */
public class PrintJComponentAction extends AbstractAction {
    private Component component;

    public PrintJComponentAction(PropertiesModel propertiesModel) {
        this(null, propertiesModel);
    }

    /**
     * Besides the label, looks up the Print16.gif icon through the resources model and sets it
     * only when the resource is found.
     */
    public PrintJComponentAction(Component component, ResourcesModel resourcesModel) {
        this(component, resourcesModel.getPropertiesModel());

        URL imageUrl = resourcesModel.getUrl("Print16.gif");
        if (imageUrl != null) {
            putValue(Action.SMALL_ICON, new ImageIcon(imageUrl));
        }
    }

    public PrintJComponentAction(Component component) {
        this(component, (PropertiesModel)null);
    }

    /**
     * propertiesModel may be null; the label then stays at Print... and no listener is registered.
     */
    public PrintJComponentAction(Component component, final PropertiesModel propertiesModel) {
        updateProperties(propertiesModel);

        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }

        this.component = component;

        checkEnabled();

        // Uses the platform's menu shortcut modifier with P, for example Ctrl+P or Command+P.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_P));
    }

    public void actionPerformed(ActionEvent ev) {
        PrinterJob pj = PrinterJob.getPrinterJob();
        Printable printable = new JComponentPrintable(component, false);

        // Paired with enableDoubleBuffering at the end of this method; the flag lives on the
        // RepaintManager, so it applies to every component using that manager while the dialogs
        // are open.
        disableDoubleBuffering(component);
        pj.setPrintable(printable);

        PageFormat defaultPf = pj.defaultPage() ;
        defaultPf.setOrientation(PageFormat.LANDSCAPE);

        Paper paper = new A4PortraitPaper();
        defaultPf.setPaper(paper);

        // let the user override the page format
        PageFormat pf = pj.pageDialog(defaultPf) ;

        // Only use the returned page format if the dialog changed it
        if (!pf.equals(defaultPf)) {
            pj.setPrintable(printable, pf);
        } else {
            // Reached when pageDialog was cancelled, since it then returns the passed format
            // itself; the printable is set without a page format.
            pj.setPrintable(printable);
        }

        if (pj.printDialog()) {
            try {
                pj.print();
            } catch( PrinterException pe ) {
                Logging.getInstance().process(pe);
            }
        }

        enableDoubleBuffering(component);
    }

    public void setComponent(Component component) {
        this.component = component;

        checkEnabled();
    }

    /**
     * Enables the action only if a component is set and, when a security manager is installed,
     * checkPrintJobAccess does not throw; any exception from that check leaves it disabled.
     */
    private void checkEnabled() {
        boolean enable;

        if (component == null) {
            enable = false;
        } else {
            enable = true;
        }

        try {
            SecurityManager sm = System.getSecurityManager();
            if (sm != null) {
                sm.checkPrintJobAccess();
            }

            setEnabled(enable);
        } catch (Exception e) {
            setEnabled(false);
        }
    }


    /**
     * Sets NAME to the action.print.label value plus an ellipsis, or to Print... when the model is
     * null or lacks that key; runs at construction and on each properties change.
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Print...";
        if (propertiesModel != null && propertiesModel.isAvailable("action.print.label")) {
            name = (String)propertiesModel.getValue("action.print.label") + "...";
        }
        putValue(NAME, name);
    }

    /**
     * Act on the RepaintManager returned for the component, not on the component alone.
     */
    public static void disableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(false);
    }

    public static void enableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(true);
    }
}
