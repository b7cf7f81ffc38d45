/*
 * Tests the export action end to end: a timer plays the user in the modal file chooser while the
 * action runs on the event dispatch thread, and the written SVG is then checked for the view's
 * background colour.
 */
package com.daltevex.application.cartoplot.action;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.cartoplot.view.CartoPlotDataView;
import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.DataModel;
import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * File Export of the JIDE-framework CartoPlot: the view is saved with the format whose filter is
 * chosen in the export chooser.
 */
class ExportActionTest {

    @TempDir
    Path dir;

    @Test
    void exportAsSvgWritesTheViewThroughTheChosenFilter() throws Exception {
        JPanel view = new JPanel();
        // A distinctive background gives the SVG text something to look for: 12, 34, 56 must come
        // out as rgb(12,34,56).
        view.setBackground(new Color(12, 34, 56));
        view.setSize(40, 30);
        BasicDataModel dataModel = new BasicDataModel();
        dataModel.setName("map");
        CartoPlotDataView dataView = new CartoPlotDataView() {
            public Component getCurrentView() {
                return view;
            }

            public DataModel getDataModel() {
                return dataModel;
            }
        };
        ExportAction export = new ExportAction(dataView, null, null, null, false);
        File file = dir.resolve("map.svg").toFile();

        // The user chooses the SVG filter the chooser lists, names the file and saves
        Timer user = new Timer(100, e -> {
            // The Swing timer fires every 100 ms on the event dispatch thread, which keeps
            // dispatching while the modal chooser is open; each tick looks for a showing dialog
            // whose first content component is a file chooser.
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog && ((JDialog) window).getContentPane().getComponent(0) instanceof JFileChooser) {
                    JFileChooser chooser = (JFileChooser) ((JDialog) window).getContentPane().getComponent(0);
                    for (FileFilter filter : chooser.getChoosableFileFilters()) {
                        // Every filter whose description starts with SVG is set in turn, so the
                        // last one that matches stays chosen.
                        if (filter.getDescription().startsWith("SVG")) {
                            chooser.setFileFilter(filter);
                        }
                    }
                    chooser.setSelectedFile(file);
                    // Approving closes the chooser and hands control back to the action; the timer
                    // is stopped so it cannot approve a second time.
                    chooser.approveSelection();
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        user.start();
        // invokeAndWait blocks until the action returns, modal chooser included, so the assertions
        // run only after the action has finished.
        SwingUtilities.invokeAndWait(() -> export.actionPerformed(null));

        assertTrue(file.exists(), "Export as SVG wrote the file");
        String svg = Files.readString(file.toPath());
        assertTrue(svg.contains("<svg") && svg.contains("rgb(12,34,56)"), svg);
    }
}
