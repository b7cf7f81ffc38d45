package com.daltevex.util.swing.print;

import com.daltevex.properties.MutableProperty;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.export.format.ContentProvider;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;
import javax.swing.RepaintManager;

/**
 * Prints a component on one page through the standard page and print dialogs.
 */
public class PrintComponentAction extends AbstractAction {
    private Component component;
    private String propertyKey;
    /**
     * The page format shared with a page setup action, or null to ask for one on each print.
     */
    private MutableProperty<PageFormat> pageFormat;
    private ContentProvider<Component> contentProvider;

    public PrintComponentAction(String name, Component component) {
        super(name);
        this.component = component;
        checkEnabled();
    }

    /**
     * Prints on the page format chosen in the page setup action that shares the property; the
     * component comes from the provider given through setComponent.
     */
    public PrintComponentAction(MutableProperty<PageFormat> pageFormat) {
        super("Print...");
        this.pageFormat = pageFormat;
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        setEnabled(false);
    }

    /**
     * resourcesModel must not be null. component starts null, so the action does nothing until
     * setComponent supplies one.
     */
    public PrintComponentAction(final ResourcesModel resourcesModel, String propertyKey) {
        this.propertyKey = propertyKey;
        URL url = resourcesModel.getUrl("Print16.gif");
        if (url != null) {
            putValue(Action.SMALL_ICON, new ImageIcon(
                    url));
        }
        final PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
        updateProperties(propertiesModel);
        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        putValue(Action.MNEMONIC_KEY, new Integer('P'));
    }

    public void actionPerformed(ActionEvent event) {
        if (contentProvider != null) {
            component = contentProvider.getContent();
        }
        if (component != null && pageFormat != null) {
            PrinterJob job = PrinterJob.getPrinterJob();
            PageFormat pf = pageFormat.getValue() != null ? pageFormat.getValue() : job.defaultPage();
            job.setPrintable(getPrintable(), pf);
            try {
                if (job.printDialog()) {
                    job.print();
                }
            } catch (PrinterException e) {
                Logging.getInstance().process(e);
            }
        } else if (component != null) {
            try {

                PrinterJob job = PrinterJob.getPrinterJob();

                // Double buffering is off for the whole print, so painting goes straight to the
                // printer graphics instead of an offscreen image. The finally block always turns
                // it back on, even if it was off before.
                disableDoubleBuffering(component);

                PageFormat defaultPf = job.defaultPage();
                // Landscape is proposed in the page dialog.
                defaultPf.setOrientation(PageFormat.LANDSCAPE);
                PageFormat pf = job.pageDialog(defaultPf);
                // A cancelled or unchanged dialog returns the same format. The printable is then
                // set without a page format, so the job's own default page applies instead of the
                // landscape one.
                if (!pf.equals(defaultPf)) {
                    job.setPrintable(getPrintable(), pf);
                } else {
                    job.setPrintable(getPrintable());
                }
                boolean printAccepted = job.printDialog();
                // Printing starts only when the print dialog is confirmed.
                if (printAccepted) {
                    job.print();
                }
            } catch (PrinterException e) {
                Logging.getInstance().process(e);
            } finally {
                enableDoubleBuffering(component);
            }
        }
    }

    private JComponentPrintable getPrintable() {
        return new JComponentPrintable(component, true);
    }

    public void setComponent(ContentProvider<Component> contentProvider) {
        this.contentProvider = contentProvider;
        setEnabled(contentProvider != null);
    }

    public void setComponent(Component treeMapView) {
        this.component = treeMapView;
        setEnabled(treeMapView != null);
    }

    /**
     * The action is disabled when there is no component. It is also disabled when a security
     * manager denies print job access; any exception from that check counts as a denial.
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

    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Print...";
        if (propertiesModel != null && propertiesModel.isAvailable(propertyKey))
            name = (String) propertiesModel.getValue(propertyKey) + "...";
        putValue(Action.NAME, name);
    }


    /**
     * Disable double buffering.
     */
    public static void disableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(false);
    }


    /**
     * Enable double buffering.
     */
    public static void enableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(true);
    }


}
