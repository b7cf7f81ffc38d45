/*
 * Exports the polygons of a layer view as a Postscript file, asking for the file with a save
 * dialog unless one was given. One scale factor fits the layer's bounds to a 612 by 792 point
 * page, and the drawing is centered along the axis that has room to spare. Each polygon is filled
 * with the color the view's renderer gives it and stroked in black. Polygons for which the
 * renderer returns null are left out.
 */
package com.daltevex.geo.map;

import com.daltevex.util.file.filter.PostscriptFileFilter;
import com.daltevex.util.swing.MFileChooser;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

public class PostscriptPrintAction extends AbstractAction {
    private LayerView view;
    private File file;

    public PostscriptPrintAction(LayerView view) {
        this(view, null);
    }

    public PostscriptPrintAction(LayerView view, File file) {
        super("Export to Postscript...");
        this.view = view;

        this.file = file;
    }

    public void actionPerformed(ActionEvent e) {
        // Cancelling the dialog leaves file null, so nothing is written.
        if (file == null) {
            JFileChooser fileChooser = new MFileChooser(new File(System.getProperty("user.dir")));
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileChooser.setAcceptAllFileFilterUsed(false);
            fileChooser.setControlButtonsAreShown(true);

            PostscriptFileFilter defaultFileFilter = new PostscriptFileFilter();
            fileChooser.addChoosableFileFilter(defaultFileFilter);

            int value = fileChooser.showSaveDialog(view);
            if (value == JFileChooser.APPROVE_OPTION) {
                file = fileChooser.getSelectedFile();
            } else {
                file = null;
            }
        }



        if (file != null) {
            LayerModel<? extends Polygon> layer = view.getLayerModel();

            Rectangle2D bounds = layer.getBounds();

            double conv;    // conversion factor
            double addx;
            double addy;
            // Compares the layer's aspect ratio with the page's 8.5 by 11. A wider layer fills the
            // page width and is centered vertically: for bounds 200 wide and 100 high, conv is
            // 3.06 and addy is 396 - 153 = 243, so the drawing spans y 243 to 549.
            if (11 * bounds.getWidth() > 8.5 * bounds.getHeight()) {
                conv = 612 / bounds.getWidth();

                addx = 0;
                addy = 396 - 306 * bounds.getHeight() / bounds.getWidth();
            } else {
                // A taller layer fills the page height, and addx centers it horizontally in the
                // same way.
                conv = 792 / bounds.getHeight();

                addx = 306 - 396 * bounds.getWidth() / bounds.getHeight();
                addy = 0;
            }

            try {
                BufferedWriter outfile = new BufferedWriter(new FileWriter(file));


                outfile.write("0.001 setlinewidth\n");
                for (int i = 0; i < layer.getGeometryCount(); i++) {    //For each geometry
                    Polygon polygon = layer.getGeometry(i);
                    Color color = view.getPolygonRenderer().getColor(polygon, i, layer);

                    if (color != null) {
                        // The first point starts the path with moveto, the rest follow with
                        // lineto, and closepath joins the last point back to the first.
                        Point firstPoint = polygon.getPoint(0);
                        double xcoord = firstPoint.getX();
                        double ycoord = firstPoint.getY();

                        outfile.write("newpath\n");
                        outfile.write((xcoord - bounds.getMinX()) * conv + addx + " ");
                        outfile.write((ycoord - bounds.getMinY()) * conv + addy + " ");
                        outfile.write("moveto\n");
                        for (int j = 1; j < polygon.getPointCount(); j++) {
                            Point point = polygon.getPoint(j);

                            xcoord = point.getX();
                            ycoord = point.getY();
                            outfile.write((xcoord - bounds.getMinX()) * conv + addx + " ");
                            outfile.write((ycoord - bounds.getMinY()) * conv + addy + " ");
                            outfile.write("lineto\n");
                        }

                        double r = color.getRed() / 255.0;
                        double g = color.getGreen() / 255.0;
                        double b = color.getBlue() / 255.0;
                        outfile.write("closepath\n");
                        outfile.write(r + " " + g + " " + b + " ");
                        // gsave and grestore keep the path after fill, so the same outline can
                        // then be stroked in black.
                        outfile.write("setrgbcolor\ngsave\nfill\ngrestore\n0 setgray stroke\n");
                    }
                }
                outfile.write("showpage\n");
                outfile.flush();
                outfile.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                // This also drops a file passed to the constructor, so every later invocation asks
                // for a file again.
                file = null;    // Always reset
            }
        }
    }
}
