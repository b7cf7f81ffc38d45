/*
 * Loads a text data set, treats its first two columns as point coordinates, builds a Delaunay
 * triangulation of them and derives each point's Voronoi segments from its dual. Each usable row
 * is matched back to its triangulation point, and that point's segments are gathered into a cell;
 * the cells are saved as a new first column ahead of all original columns. It then shows the
 * triangulation in a window with a print menu. The order matters: all points are inserted before
 * the dual visit, and the visit finishes before any cell is gathered.
 */
package com.daltevex.util.geometry;

import com.daltevex.data.ColumnMajorDataModel;
import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.column.SimpleColumnModel;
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

public class ConvertToVoronoi {

    public static void main(String[] args) {

        // The first two columns of this data set are later read as x and y.
        DataModel dataModel = DataHelper.loadTxt("d:/java/data/sample/fund/scope/spring.txt");
        System.err.println(dataModel.getRowCount());

        // The matrix view supplies the numeric reads and availability checks; its min/max wrapper
        // is used only by the display panel.
        MatrixModel matrixModel = new SimpleMatrixModel(dataModel);
        MinMaxMatrixModel minMaxMatrixModel = new MinMaxMatrixModel(matrixModel);

        // Timing covers point insertion and the dual visit; for example, 2500 elapsed milliseconds
        // prints as 2.5.
        long start = System.currentTimeMillis();
        ExtendedDelaunay delaunay = new ExtendedDelaunay();
        for (int row = 0; row < matrixModel.getRowCount(); row++) {
            // Rows missing either coordinate are skipped, so the triangulation can hold fewer
            // points than the data has rows.
            if (matrixModel.isAvailable(row, 0) && matrixModel.isAvailable(row, 1)) {
                PointModel p = new PointModel(matrixModel.getDouble(row, 0), matrixModel.getDouble(row, 1));
                delaunay.insertPoint(p);
            }
        }

        // Each segment the dual visit reports is attached to both points passed with it, so
        // neighbouring points share that segment.
        delaunay.startTriangle.visitDual(new VoronoiVisitor() {
            public void visiting(PointModel p1, PointModel p2, SegmentModel segmentModel) {
                p1.addVoronoi(segmentModel);
                p2.addVoronoi(segmentModel);
            }
        });
        System.err.println("Voronoi: " + ((System.currentTimeMillis() - start) / 1000.0));

        // Indexed by data row; rows skipped for missing coordinates stay null here and in the
        // saved column.
        VoronoiPointModel[] voronoiPointModels = new VoronoiPointModel[matrixModel.getRowCount()];
        for (int row = 0; row < matrixModel.getRowCount(); row++) {
            if (matrixModel.isAvailable(row, 0) && matrixModel.isAvailable(row, 1)) {
                // A fresh point is built from the row's coordinates, so the triangulation's own
                // point, which carries the segments, has to be found by search.
                PointModel pointModel = new PointModel(matrixModel.getDouble(row, 0), matrixModel.getDouble(row, 1));
                double firstDist = Double.MAX_VALUE;
                int firstIndex = -1;
                PointModel firstPointModel = null;
                // Linear scan over canvas layer 0 for every row; because the test uses <=, a tie
                // goes to the later index, so duplicate coordinates resolve to the last matching
                // shape.
                for (int i = 0; i < delaunay.canvas.getShapeCount(0); i++) {
                    double dist = pointModel.distance2((PointModel) delaunay.canvas.getShape(0, i));
                    if (dist <= firstDist) {
                        firstDist = dist;
                        firstIndex = i;
                        firstPointModel = (PointModel) delaunay.canvas.getShape(0, i);
                    }
                }

                // Copies every segment attached to the nearest point into this row's cell before
                // it is packed.
                VoronoiPointModel voronoiPointModel = new VoronoiPointModel(firstPointModel);
                for (int j = 0; j < firstPointModel.getVoronoiCount(); j++) {
                    SegmentModel segmentModel = firstPointModel.getVoronoi(j);
                    voronoiPointModel.addSegmentModel(segmentModel);
                }

                voronoiPointModel.pack();

                voronoiPointModels[row] = voronoiPointModel;
            }
        }



        // The Voronoi column is added first, then each original column in its existing order.
        ColumnModel columnModel = new SimpleColumnModel("Voronoi", VoronoiPointModel.class, voronoiPointModels);
        ColumnMajorDataModel columnMajorDataModel = new ColumnMajorDataModel();
        columnMajorDataModel.addColumnModel(columnModel);
        for (int column = 0; column < dataModel.getColumnCount(); column++) {
            columnMajorDataModel.addColumnModel(dataModel.getColumnModel(column));
        }
        DataHelper.saveTxt(columnMajorDataModel, "voronoi.txt");

        JFrame frame = new JFrame("Test");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JMenuBar mb = new JMenuBar();
        JMenu file = new JMenu("File", true);
        // Prints the content pane, which holds the triangulation panel.
        Action printAction = new PrintComponentAction(frame.getContentPane());
        file.add(printAction);
        mb.add(file);
        frame.setJMenuBar(mb);

        JComponent panel = new DelaunayPanel(minMaxMatrixModel, delaunay);


        frame.setSize(800, 600);
        frame.getContentPane().setBackground(Color.white);
        // The panel is the only component, added with a default proportional constraint.
        frame.getContentPane().setLayout(new VerticalProportionalLayoutManager());
        frame.getContentPane().add(panel, new RelativeProportionalConstraint());
        frame.validate();
        frame.setVisible(true);

    }

}
