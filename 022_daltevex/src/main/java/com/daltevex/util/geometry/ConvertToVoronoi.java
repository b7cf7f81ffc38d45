/*
 * Loads a table from a file, passes the first two columns of each qualifying row to an e as an l,
 * then for every such row picks the nearest l among voronoi.a_5's entries and builds a d from it.
 * The d objects form a new "Voronoi" column, written with the loaded columns to voronoi.txt, and
 * the e is shown in a Swing frame.
 */
package com.daltevex.util.geometry;

import com.daltevex.data.k_2;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.WindowConstants;

public class ConvertToVoronoi {

    public static void main(String[] args) {
        k_2 dataModel = com.daltevex.data.e.a("d:/java/data/com/daltevex/application/fund/scope/samplefund/spring.txt");
        System.err.println(dataModel.b());
        com.daltevex.data.matrix.a table = new com.daltevex.data.matrix.d(dataModel);
        com.daltevex.data.matrix.b.a view = new com.daltevex.data.matrix.b.a(table);


        long timeStart = System.currentTimeMillis();
        e voronoi = new e();
        // A row is used only when table.a(row, 0) and table.a(row, 1) both return true; the second
        // pass skips rows by the same test.
        for (int row = 0; row < table.b(); row++) {
            if (table.a(row, 0) && table.a(row, 1))
                voronoi.a(new l(table.a(row, 0), table.a(row, 1)));
        }
        voronoi.c.a(new b());
        // Milliseconds divided by 1000.0 print as seconds, so 2500 ms shows as 2.5.
        System.err.println("Voronoi: " + ((System.currentTimeMillis() - timeStart) / 1000.0));

        // One slot per table row; skipped rows keep null, so the column stays aligned with the
        // source rows.
        d[] data = new d[table.b()];
        for (int row = 0; row < table.b(); row++) {
            if (!table.a(row, 0) || !table.a(row, 1))
                continue;
            final l point = new l(table.a(row, 0), table.a(row, 1));

            int minIndex = -1;
            double minDistance = Double.MAX_VALUE;
            l site = null;
            double distance;
            for (int i = 0; i < voronoi.a_5.a(0); i++) {
                // Uses <=, so on equal distances the later site wins.
                if ((distance = point.a((l)voronoi.a_5.a(0, i))) <= minDistance) {
                    minDistance = distance;
                    minIndex = i;
                    site = (l)voronoi.a_5.a(0, i);
                }
            }

            d polygon = new d(site);
            for (int i = 0; i < site.a(); i++)
                polygon.a(site.a(i));
            polygon.a_4();
            data[row] = polygon;
        }

        final com.daltevex.data.h.c columnHeader = new com.daltevex.data.h.c("Voronoi", d.class, data);
        com.daltevex.data.b resultTable = new com.daltevex.data.b();
        // Added before the loaded columns, so Voronoi comes first in the written file.
        resultTable.a(columnHeader);
        for (int i = 0; i < dataModel.a(); i++)
            resultTable.a(dataModel.a(i));
        com.daltevex.data.e.a(resultTable, "voronoi.txt");

        JFrame f = new JFrame("Test");
        f.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        JMenuBar menuBar = new JMenuBar();
        JMenu menuFile = new JMenu("File", true);
        menuFile.add(new com.daltevex.util.swing.c.c(f.getContentPane()));
        menuBar.add(menuFile);
        f.setJMenuBar(menuBar);
        k canvas = new k(view, voronoi);
        f.setSize(800, 600);
        f.getContentPane().setBackground(Color.white);
        f.getContentPane().setLayout(new com.daltevex.b.k());
        f.getContentPane().add(canvas, new com.daltevex.b.m());
        f.validate();
        f.setVisible(true);
    }

}
