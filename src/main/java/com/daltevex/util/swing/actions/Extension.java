package com.daltevex.util.swing.actions;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.error.ErrorHandler;
import com.daltevex.util.swing.print.A4Paper;
import com.daltevex.util.swing.print.ComponentPrintable;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.RepaintManager;

/**
 * The "Print" entry of the File menu: prints the container of the current scope in landscape on A4
 * paper. It is enabled only once a container is set. The label is taken from the key
 * "action.print.label" and follows changes of the property store.
 */
public class Extension extends AbstractAction {
    private Container container;

    public Extension(final PropertyStore settings) {
        updateName(settings);
        settings.addListener(new DataListener() {
            public void onChange(DataEvent event) {
                updateName(settings);
            }
        });
        // The action stays disabled until setContainer receives a non-null container.
        setEnabled(false);
    }

    final void updateName(PropertyStore settings) {
        putValue(NAME, settings.getProperty("action.print.label", "Print..."));
    }

    public void setContainer(Container container) {
        this.container = container;
        // A null container disables the action again.
        setEnabled(container != null);
    }

    public void actionPerformed(ActionEvent event) {
        PrinterJob job = PrinterJob.getPrinterJob();
        ComponentPrintable printable = new ComponentPrintable(container, false);
        PageFormat page = job.defaultPage();
        page.setOrientation(PageFormat.LANDSCAPE);
        page.setPaper(new A4Paper());
        job.setPrintable(printable, page);
        // Double buffering is off while printing, so components paint straight into the printer
        // graphics; the finally block turns it back on after a cancel or failure too.
        RepaintManager.currentManager(container).setDoubleBufferingEnabled(false);
        try {
            // If the dialog is cancelled, nothing is printed.
            if (job.printDialog()) {
                job.print();
            }
        } catch (PrinterException e) {
            ErrorHandler.getInstance().handle(e);
        } finally {
            RepaintManager.currentManager(container).setDoubleBufferingEnabled(true);
        }
    }
}
