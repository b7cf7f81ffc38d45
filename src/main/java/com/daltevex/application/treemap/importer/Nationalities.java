/*
 * Reads a bundled CSV resource in which each row names a set label with an area, fits a Venn
 * diagram of circles to those areas, prints the elapsed time and the layout stress to standard
 * error, and writes the drawn diagram to a PDF file. All of the work runs in the constructor, in
 * that order, and any IOException propagates to main, which only prints its stack trace.
 */
package com.daltevex.application.treemap.importer;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.swing.SwingDataFrameFactory;
import com.daltevex.treemap.venn.VennView;
import com.daltevex.util.swing.export.format.DefaultContentProvider;
import com.daltevex.util.swing.export.format.PDFExportFormat;

import edu.uic.ncdm.venn.VennAnalytic;
import edu.uic.ncdm.venn.VennDiagram;
import edu.uic.ncdm.venn.data.VennData;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class Nationalities {

    public Nationalities() throws IOException {

        long start = System.currentTimeMillis();
        final String localStore = "/Users/demo/dataset/treemap/Nationalities";
        File dir = new File("/Users/demo/dataset/treemap/Nationalities");
        if (!dir.exists()) {
            // mkdir creates only the last directory of the path, so the parent directories must
            // already exist for the PDF to be written.
            dir.mkdir();
        }

        DataFrame dataFrame = SwingDataFrameFactory.fromCSV(Nationalities.class.getResource("nationalities.csv"));

        // Rows are copied by position, so data[i] and areas[i] always describe the same CSV row;
        // the "data" column must hold strings and "area" numbers, or the casts throw
        // ClassCastException.
        String[][] data = new String[dataFrame.getRowCount()][1];
        double[] areas = new double[dataFrame.getRowCount()];
        int i=0;
        for (Object row : dataFrame.rows()) {
            data[i][0] = (String)dataFrame.getValueAt(row, "data");
            areas[i] = ((Number)dataFrame.getValueAt(row, "area")).doubleValue();
            i++;
        }

        VennData vennData = new VennData(data, areas, true);
        VennAnalytic vennAnalytic = new VennAnalytic();
        vennAnalytic.computeInitialConfiguration();
        VennDiagram vennDiagram = vennAnalytic.compute(vennData);

        Rectangle2D bounds = null;
        for (int j=0;j<vennDiagram.diameters.length;j++) {
            double radius = vennDiagram.diameters[j] / 2.0;
            double x = vennDiagram.centers[j][0]-radius;
            double y = vennDiagram.centers[j][1]-radius;

            Rectangle2D b = new Rectangle2D.Double(x, y, vennDiagram.diameters[j], vennDiagram.diameters[j]);
            if (bounds == null) {
                bounds = b;
            } else {
                bounds.add(b);
            }
        }

        // The elapsed time covers CSV loading and the layout computation but not the PDF export
        // that follows.
        System.err.println((System.currentTimeMillis()-start)+" ms");
        System.err.println("Stress: "+new DecimalFormat("0.0000").format(vennDiagram.stress));

        VennView view = new VennView(vennDiagram);
        // A newly created Swing component has zero size, so the view is given an explicit 500 by
        // 500 size before it is handed to the exporter.
        view.setSize(500, 500);

        PDFExportFormat exportFormat = new PDFExportFormat();
        exportFormat.save(new DefaultContentProvider(view), new File(dir, "Nationalities.pdf"));
    }


    public static void main(String[] args) {
        try {
            new Nationalities();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
