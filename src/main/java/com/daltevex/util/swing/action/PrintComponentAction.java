/*
 * Prints a component through the Java print API: each time the action fires, it wraps the
 * component in a ComponentPrintable, shows the print dialog and prints only if the user confirms,
 * passing any PrinterException to the shared logging instance.
 */
package com.daltevex.util.swing.action;

import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.print.ComponentPrintable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;

/**
 * Print component action.
 */
public class PrintComponentAction extends AbstractAction {
    private Component component;

    public PrintComponentAction(Component component) {
        super("Print...");

        this.component = component;
    }

    public void actionPerformed(ActionEvent ev) {
        PrinterJob pj = PrinterJob.getPrinterJob();
        Printable printable = new ComponentPrintable(component, false);
        pj.setPrintable(printable);
        // printDialog returns false when the user cancels, so nothing is printed then.
        if (pj.printDialog()) {
            try {
                pj.print();
            } catch( PrinterException pe ) {
                Logging.getInstance().process(pe);
            }
        }
    }
}
