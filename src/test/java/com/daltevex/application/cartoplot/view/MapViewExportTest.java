package com.daltevex.application.cartoplot.view;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.cartoplot.swing.SwingCartoPlot;
import com.daltevex.cartoplot.swing.SwingCartoPlotPanel;
import com.daltevex.helper.TableHelper;
import com.daltevex.util.swing.export.format.EMFExportFormat;
import com.daltevex.util.swing.export.format.PDFExportFormat;
import com.daltevex.util.swing.export.format.PNGExportFormat;
import com.daltevex.util.swing.export.format.PostscriptExportFormat;
import com.daltevex.util.swing.export.format.SVGExportFormat;
import gov.nasa.worldwind.Model;
import gov.nasa.worldwind.WorldWind;
import gov.nasa.worldwind.avlist.AVKey;
import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * File Export of the JIDE-framework CartoPlot: the OpenGL map view is written into an image (and,
 * as an embedded image, into an SVG file); High-D's map, with its sliders, into SVG, PostScript
 * and EMF files.
 */
class MapViewExportTest {

    @TempDir
    Path dir;

    @Test
    void theMapViewIsExportedAsAnImageOfTheMap() throws Exception {
        DefaultThemeMapView view = new DefaultThemeMapView();
        view.setModel((Model) WorldWind.createConfigurationComponent(AVKey.MODEL_CLASS_NAME));
        JFrame frame = new JFrame();
        frame.add(view);
        frame.setSize(320, 240);
        // The frame is shown on the event dispatch thread, and the call waits, so the frame is up
        // before the polling starts.
        SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
        // the GL panel is realized at its first paint, as a shown map is when the user exports it
        for (int i = 0; i < 100 && !view.isRealized(); i++) {
            // There are at most 100 tries of 50 ms, about five seconds. After that the export goes
            // ahead anyway.
            Thread.sleep(50);
        }

        File file = dir.resolve("map.png").toFile();
        new PNGExportFormat().save(view, file);
        File svg = dir.resolve("map.svg").toFile();
        new SVGExportFormat().save(view, svg);
        // The frame is disposed only after both exports, which draw from the shown view.
        SwingUtilities.invokeAndWait(frame::dispose);
        // the SVG export holds the same frame, as an embedded image
        assertTrue(Files.readString(svg.toPath()).contains("<image"), "the SVG holds the map's image");

        BufferedImage image = ImageIO.read(file);
        Set<Integer> colours = new HashSet<>();
        // Sampling every fourth pixel in each direction keeps the check cheap. More than ten
        // distinct colours rules out a blank frame of one colour.
        for (int x = 0; x < image.getWidth(); x += 4) {
            for (int y = 0; y < image.getHeight(); y += 4) {
                colours.add(image.getRGB(x, y));
            }
        }
        assertTrue(colours.size() > 10, "the image holds the drawn map, not one blank colour: " + colours.size());
    }

    /**
     * High-D's Export Graphics as SVG, PostScript and EMF, under the default look and feel, of a view
     * that holds a combo box and the map with its zoom sliders.
     */
    @Test
    void aViewWithSwingWidgetsAndTheMapSlidersIsExportedAsVectorGraphics() throws Exception {
        // The look and feel is global to the JVM, so the previous one is kept and restored in the
        // finally block.
        LookAndFeel before = UIManager.getLookAndFeel();
        UIManager.setLookAndFeel("de.javasoft.plaf.synthetica.SyntheticaWhiteVisionLookAndFeel");
        JFrame frame = new JFrame();
        // the view is built on the event dispatch thread, so no layout runs beside its building
        SwingUtilities.invokeAndWait(() -> {
            frame.add(new JComboBox<>(new String[] {"GDP"}), BorderLayout.NORTH);
            frame.add(new SwingCartoPlotPanel(new SwingCartoPlot(TableHelper.createRandomCartoTableModel(3, 10, 3))));
            frame.setSize(320, 240);
        });
        File svg = dir.resolve("view.svg").toFile();
        File ps = dir.resolve("view.ps").toFile();
        File emf = dir.resolve("view.emf").toFile();
        try {
            // the action exports on the event dispatch thread
            SwingUtilities.invokeAndWait(() -> {
                frame.setVisible(true);
                // Runnable cannot throw checked exceptions, so they are wrapped. invokeAndWait
                // then rethrows them inside an InvocationTargetException, which fails the test.
                try {
                    new SVGExportFormat().save(frame.getContentPane(), svg);
                    new PostscriptExportFormat().save(frame.getContentPane(), ps);
                    new EMFExportFormat().save(frame.getContentPane(), emf);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } finally {
            // Disposal also runs on the event dispatch thread, and it runs even when an export
            // throws.
            SwingUtilities.invokeAndWait(frame::dispose);
            UIManager.setLookAndFeel(before);
        }
        // The closing markers show that each writer finished its file and did not stop part way.
        assertTrue(Files.readString(svg.toPath()).contains("</svg"), "the whole view is written");
        assertTrue(Files.readString(ps.toPath()).endsWith("%%EOF\n"), "the whole PostScript is written");
        assertTrue(emf.length() > 0, "the metafile is written");
    }

    /** A PDF that cannot be written fails the export, so the action shows the error. */
    @Test
    void aPdfIntoAMissingFolderFailsTheExport() {
        // The panel is given a size without being shown. The folder "missing" is never created, so
        // the PDF cannot be written.
        JPanel panel = new JPanel();
        panel.setSize(40, 30);
        File pdf = dir.resolve("missing").resolve("map.pdf").toFile();
        assertThrows(IOException.class, () -> new PDFExportFormat().save(panel, pdf));
    }
}
