/*
 * Loads a data file, builds a Delaunay triangulation from its rows, derives Voronoi segments for
 * each point and shows them in a printable window. Rows missing either of the first two values are
 * skipped. The min/max model supplies the bounds the panel uses to scale data to the screen. The
 * Voronoi segments are attached to the points before the panel is created, so painting finds them
 * in place.
 */
package com.daltevex.util.geometry;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.data.matrix.SimpleMatrixModel;
import com.daltevex.data.matrix.stat.MinMaxMatrixModel;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;
import com.daltevex.util.swing.action.PrintComponentAction;

import java.awt.Color;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class Test {

  public static void main(String[] args) {

    DataModel dataModel = DataHelper.loadTxt("data/com/daltevex/application/fund/scope/examplefund/spring.txt");
    System.err.println(dataModel.getRowCount());
    MatrixModel matrixModel = new SimpleMatrixModel(dataModel);
    final MinMaxMatrixModel minMaxMatrixMode = new MinMaxMatrixModel(matrixModel);

    // Timing starts before insertion, so the printed seconds cover both building the triangulation
    // and walking its dual.
    long start = System.currentTimeMillis();
    ExtendedDelaunay delaunay = new ExtendedDelaunay();
    for (int row = 0; row < matrixModel.getRowCount(); row++) {
      if (matrixModel.isAvailable(row, 0) && matrixModel.isAvailable(row, 1)) {
        PointModel p = new PointModel(
                matrixModel.getDouble(row, 0),
                matrixModel.getDouble(row, 1));
        delaunay.insertPoint(p);
      }
    }

    // Each Voronoi segment is added to both points the visitor passes with it, so every point
    // collects its own cell edges.
    delaunay.startTriangle.visitDual(new VoronoiVisitor() {
      public void visiting(PointModel p1, PointModel p2, SegmentModel segmentModel) {
        p1.addVoronoi(segmentModel);
        p2.addVoronoi(segmentModel);
      }
    });

    System.err.println("Voronoi: " + (System.currentTimeMillis() - start) / 1000d);

    // Main frame
    JFrame frame = new JFrame("Test");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    // Menu
    JMenuBar mb = new JMenuBar();
    JMenu file = new JMenu("File", true);
    // Prints the whole content pane, which holds the panel.
    Action printAction = new PrintComponentAction(frame.getContentPane());
    file.add(printAction);
    mb.add(file);
    frame.setJMenuBar(mb);

    JComponent panel = new DelaunayPanel(minMaxMatrixMode, delaunay);

    // Layout
    frame.setSize(800, 600);

    frame.getContentPane().setBackground(Color.white);
    frame.getContentPane().setLayout(new VerticalProportionalLayoutManager());
    frame.getContentPane().add(panel, new RelativeProportionalConstraint());

    frame.validate();
    frame.setVisible(true);
  }
}
