/*
 * Prints a component on one page with a PrinterJob. The component is either set directly or taken
 * from a ContentProvider each time the action runs. actionPerformed takes the page format from a
 * shared MutableProperty or from a page dialog that starts in landscape. It then sets a
 * JComponentPrintable that scales uniformly, shows the print dialog and prints if the user
 * accepts. Double buffering of the component's RepaintManager is off for the whole run. One
 * constructor binds a localized name, an icon, a mnemonic and the menu shortcut plus P.
 */
package com.daltevex.util.swing.print;

import com.daltevex.common.properties.MutableProperty;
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

public class PrintComponentAction extends AbstractAction {
    /**
     * The current target; actionPerformed replaces it with the provider's content whenever a
     * provider is set.
     */
    private Component component;
    private String propertyKey;
    /**
     * The format chosen by Page Setup, shared with it; when set, printing uses it without asking.
     */
    private MutableProperty<PageFormat> pageFormat;
    /**
     * When set, this takes precedence over component on every run.
     */
    private ContentProvider<? extends Component> componentProvider;

    /**
     * checkEnabled makes the enabled state depend on the component and on print-job access under a
     * security manager.
     */
    public PrintComponentAction(String name, Component component) {
        super(name);
        this.component = component;
        checkEnabled();
    }

    /**
     * The icon is added only when the resources model finds Print16.gif. No component is set, so
     * the action does nothing until setComponent is called.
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
        // MNEMONIC_KEY expects an Integer key code, and 'P' has the same value as VK_P.
        putValue(Action.MNEMONIC_KEY, new Integer('P'));
    }

    /**
     * Prints the component handed in later, on the page format of the property (asked for when it
     * holds none).
     */
    public PrintComponentAction(MutableProperty<PageFormat> pageFormat) {
        // With a null component, checkEnabled leaves the action disabled until a setComponent call
        // enables it.
        this("Print...", null);
        this.pageFormat = pageFormat;
    }

    public void actionPerformed(ActionEvent event) {
        if (componentProvider != null) {
            // The provider's current content replaces the earlier component; if it is null,
            // nothing is printed.
            component = componentProvider.getContent();
        }
        if (component != null) {
            try {

                PrinterJob job = PrinterJob.getPrinterJob();

                // Switched off before any dialog, and switched on in finally, even when printing
                // fails or is declined.
                disableDoubleBuffering(component);

                PageFormat defaultPf = job.defaultPage();
                // Landscape is only the page dialog's starting format.
                defaultPf.setOrientation(PageFormat.LANDSCAPE);
                // A stored format skips the page dialog. When the page dialog is cancelled,
                // pageDialog returns the same defaultPf object.
                PageFormat pf = pageFormat != null && pageFormat.getValue() != null ? pageFormat.getValue() : job.pageDialog(defaultPf);
                // PageFormat equality is Object identity here, so only the unchanged defaultPf
                // from a cancelled dialog takes the else branch, where the job uses its own
                // default page.
                if (!pf.equals(defaultPf)) {
                    job.setPrintable(getPrintable(), pf);
                } else {
                    job.setPrintable(getPrintable());
                }
                // Declining the print dialog returns without printing; double buffering is still
                // switched back on.
                boolean printAccepted = job.printDialog();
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

    /**
     * Built fresh on each run with mainAspectRatio true, so the printout keeps the component's
     * proportions.
     */
    private JComponentPrintable getPrintable() {
        return new JComponentPrintable(component, true);
    }

    /**
     * The component is asked for at each print, so it is the one shown at that time.
     */
    public void setComponent(ContentProvider<? extends Component> componentProvider) {
        this.componentProvider = componentProvider;
        setEnabled(componentProvider != null);
    }

    /**
     * Replaces the fixed component, but a provider set earlier still overrides it in
     * actionPerformed.
     */
    public void setComponent(Component treeMapView) {
        this.component = treeMapView;
        setEnabled(treeMapView != null);
    }

    /**
     * Enabled only with a component and, when a SecurityManager is installed, permission for print
     * jobs; a refused check disables the action.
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
        // Acts on the RepaintManager returned for c, not on c itself. Every component using that
        // manager paints without double buffering until it is enabled again.
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(false);
    }


    /**
     * Enable double buffering.
     */
    public static void enableDoubleBuffering(Component c) {
        // Sets true whatever the earlier setting was; no earlier value is kept.
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(true);
    }


}
