/*
 * Loads a table from a file, passes the first two columns of each row that passes table.a(row, 0)
 * and table.a(row, 1) to an e, calls voronoi.c.a with a new p and prints the elapsed time in
 * seconds. The e is then shown in a k canvas inside an 800 by 600 frame that ends the program when
 * closed.
 */
package com.daltevex.util.geometry;

import com.daltevex.data.k_2;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.WindowConstants;

public class Test {

    public static void main(String[] args) {
        // The path is relative, so it resolves against the directory the program is started from.
        k_2 dataModel = com.daltevex.data.e.a("data/com/daltevex/application/fund/scope/samplefund/spring.txt");
        System.err.println(dataModel.b());
        com.daltevex.data.matrix.a table = new com.daltevex.data.matrix.d(dataModel);
        com.daltevex.data.matrix.b.a view = new com.daltevex.data.matrix.b.a(table);

        long timeStart = System.currentTimeMillis();
        e voronoi = new e();
        for (int row = 0; row < table.b(); row++) {
            if (table.a(row, 0) && table.a(row, 1))
                voronoi.a(new l(table.a(row, 0), table.a(row, 1)));
        }
        voronoi.c.a(new p());
        System.err.println("Voronoi: " + ((System.currentTimeMillis() - timeStart) / 1000.0));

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
