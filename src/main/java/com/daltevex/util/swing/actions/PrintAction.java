/*
 * Prints a chosen component in landscape on A4 after page and print dialogs. setComponent must be
 * called first: the action stays disabled until a component is set and print job access is
 * allowed.
 */
package com.daltevex.util.swing.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.RepaintManager;

import com.daltevex.util.error.ErrorHandler;
import com.daltevex.util.swing.print.A4Paper;
import com.daltevex.util.swing.print.ComponentPrintable;

public final class PrintAction extends AbstractAction {
    private Component component;

    public PrintAction() {
    }

    @Override
    public final void actionPerformed(final ActionEvent ev) {
        final PrinterJob pj = PrinterJob.getPrinterJob();
        final ComponentPrintable componentPrintable = new ComponentPrintable(this.component, false);
        // Double buffering is switched off so the component paints straight into the printer
        // graphics, and it is switched back on at the end of the method.
        RepaintManager.currentManager(this.component).setDoubleBufferingEnabled(false);

        // Prepare pj
        pj.setPrintable(componentPrintable);
        final PageFormat defaultPage = pj.defaultPage();
        defaultPage.setOrientation(PageFormat.LANDSCAPE);
        defaultPage.setPaper(new A4Paper());
        // pageDialog hands back the original format when the user cancels, so the equality test
        // below picks the plain printable in that case and the chosen format otherwise.
        final PageFormat pf = pj.pageDialog(defaultPage);

        // Set the page
        if (!pf.equals(defaultPage)) {
            pj.setPrintable(componentPrintable, pf);
        } else {
            pj.setPrintable(componentPrintable);
        }

        // Print
        if (pj.printDialog()) {
            try {
                pj.print();
            } catch (final PrinterException e) {
                ErrorHandler.getInstance().handle(e);
            }
        }

        RepaintManager.currentManager(this.component).setDoubleBufferingEnabled(true);
    }

    public final void setComponent(final Component comp) {
        this.component = comp;
        updateEnabled();
    }

    private void updateEnabled() {
        final boolean enabled = this.component != null;

        // Any exception from the security check, not only a SecurityException, leaves the action
        // disabled.
        try {
            final SecurityManager securitymanager = System.getSecurityManager();
            if (securitymanager != null) {
                securitymanager.checkPrintJobAccess();
            }
            this.setEnabled(enabled);
        } catch (final Exception e) {
            this.setEnabled(false);
        }
    }

}
