/*
 * Saves the current treemap view as a standalone HTML page whose script fills rectangles on a
 * canvas when the page loads. save walks the model breadth-first from the current root twice. The
 * first pass emits nodes that have children and the second emits leaves, so leaves are painted
 * over their parent groups. The canvas takes its size from the model settings' dimension, the same
 * coordinate space as the node shape bounds. If the content is not a TreeMapView, no file is
 * written.
 */
package com.daltevex.application.treemap.action.export;

import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapView;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.HtmlFileFilter;
import com.daltevex.util.swing.export.format.AbstractGraphicsExportFormat;
import com.daltevex.util.swing.export.format.ContentProvider;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class HTMLExportFormat extends AbstractGraphicsExportFormat {

  public boolean isValid() {
    return true;
  }

  public AbstractFileFilter getFileFilter() {
    return new HtmlFileFilter();
  }

  public Component getSettingsPanel() {
    return null;
  }

  public void save(ContentProvider<Component> contentProvider, File file) throws IOException {
    if (contentProvider.getContent() instanceof TreeMapView) {
      TreeMapView view = (TreeMapView) contentProvider.getContent();
      TreeMapModel<Object, ?,?,Color, Font> model = view.getModel();

      // The stream is buffered, and everything written through it reaches the file at the flush
      // and close at the end.
      PrintStream os = new PrintStream(new BufferedOutputStream(new FileOutputStream(file)));
      os.println("<html>");

      os.println(" <head> ");
      os.println("   <script type=\"application/javascript\">  ");
      os.println("    function draw() {  ");
      os.println("      var canvas = document.getElementById(\"canvas\"); ");
      os.println("      if (canvas.getContext) {  ");
      os.println("        var ctx = canvas.getContext(\"2d\");  ");

      // First pass: group nodes only, with gray as the fallback when a node has no native color.
      for (Object node : model.breadthFirstIterator(model.getCurrentRoot())) {
        if (!model.hasNoChildren(node)) {
          Color color = model.getColor(node).getNativeColor();
          if (color == null)
            color = Color.gray;
          Rectangle rect = model.getShape(node).getBounds();

          // The color becomes an integer rgb() string and the rectangle uses the integer bounds of
          // the node's shape, e.g. bounds (10,20,100,50) give fillRect (10,20,100,50).
          os.println("        ctx.fillStyle = \"rgb(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ")\"; ");
          os.println("        ctx.fillRect (" + rect.x + "," + rect.y + "," + rect.width + "," + rect.height + ");  ");
        }
      }

      // Second pass: leaves only. They come after every group in the script, so they are drawn on
      // top.
      for (Object node : model.breadthFirstIterator(model.getCurrentRoot())) {
        if (model.hasNoChildren(node)) {
          Color color = model.getColor(node).getNativeColor();
          Rectangle rect = model.getShape(node).getBounds();

          os.println("        ctx.fillStyle = \"rgb(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ")\"; ");
          os.println("        ctx.fillRect (" + rect.x + "," + rect.y + "," + rect.width + "," + rect.height + ");  ");
        }
      }

      os.println("");
      os.println("      }  ");
      os.println("    }  ");
      os.println("  </script>");
      os.println("</head>  ");

      os.println(" <body onload=\"draw();\">  ");
      // The canvas must match the model's layout dimension, or rectangles near the edges are
      // clipped.
      os.println("   <canvas id=\"canvas\" width=\"" + model.getSettings().getDimension().width + "\" height=\"" + model.getSettings().getDimension().height + "\"></canvas>  ");
      os.println(" </body>  ");
      os.println("");
      os.println("");
      os.println("");
      os.println("");
      os.println("");
      os.println("</html>");

      os.flush();
      os.close();

    }
  }

}
