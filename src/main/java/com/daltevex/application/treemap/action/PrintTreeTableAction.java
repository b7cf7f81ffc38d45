/*
 * Prints the TreeTable given through setComponent, scaled to page width with a numbered page
 * footer. Triggering it shows a page setup dialog preset to landscape, then the print dialog, and
 * prints only if that dialog is accepted. Printer errors are printed to standard error. The name
 * follows the "action.print.label" property with an ellipsis appended and is refreshed whenever
 * the properties change. The action also carries a print icon, a menu-shortcut+P accelerator and a
 * P mnemonic.
 */
package com.daltevex.application.treemap.action;

import com.jidesoft.grid.TreeTable;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class PrintTreeTableAction extends AbstractAction {
    /**
     * Null until setComponent is called. setComponent enables the action exactly when the table is
     * non-null.
     */
    private TreeTable treeTable;

    public PrintTreeTableAction(ResourcesModel resourcesModel) {

        URL url = resourcesModel.getUrl("Print16.gif");
        if (url != null) {
            putValue(SMALL_ICON, new ImageIcon(url));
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

        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_P));

    }

    public void actionPerformed(ActionEvent e) {
        // With no table set, triggering does nothing.
        if (treeTable != null) {
            try {
                PrinterJob job = PrinterJob.getPrinterJob();
                PageFormat defaultPf = job.defaultPage();
                // The dialog opens with landscape preselected.
                defaultPf.setOrientation(PageFormat.LANDSCAPE);
                PageFormat pf = job.pageDialog(defaultPf);
                // pageDialog returns the preset object itself when cancelled and a new one when
                // accepted. A cancelled page dialog therefore takes the second branch. There the
                // printable is set without a format, and the job's default page format applies.
                if (!pf.equals(defaultPf)) {
                    job.setPrintable(getPrintable(), pf);
                } else {
                    job.setPrintable(getPrintable());
                }
                // A cancelled page setup does not stop printing; only the print dialog decides
                // whether the job runs.
                boolean printAccepted = job.printDialog();
                if (printAccepted) {
                    job.print();
                }
            } catch (PrinterException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Passing null disables the action.
     */
    public void setComponent(TreeTable treeTable) {
        this.treeTable = treeTable;
        setEnabled(treeTable != null);
    }

    /**
     * Falls back to "Print..." when no properties model or label is available. Otherwise the label
     * gets "..." appended.
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Print...";
        if (propertiesModel != null && propertiesModel.isAvailable("action.print.label")) {
            name = (String) propertiesModel.getValue("action.print.label") + "...";
        }
        putValue(Action.NAME, name);
    }

    /**
     * FIT_WIDTH shrinks the table to the page width when needed. There is no header, and {0} in
     * the footer is filled with the page number, so the first page reads "Page - 1".
     */
    public Printable getPrintable() {
        Printable printable = treeTable.getPrintable(JTable.PrintMode.FIT_WIDTH, null, new MessageFormat("Page - {0}"));
        return printable;
    }
}
