/*
 * Renders the current treemap view onto one slide of a new legacy-format PowerPoint slide show.
 * Every shape sits in a single group. Its interior coordinates equal the model's dimension, so
 * node bounds are used as they are, while the group's anchor scales the map and centers it on the
 * page. Nodes with children become header text boxes, added first in breadth-first order. Each
 * leaf becomes a filled rectangle plus a label box; these are sorted by XShapeComparator and added
 * afterwards, so they lie above the headers. If the content is not a TreeMapView, nothing is
 * written.
 */
package com.daltevex.application.treemap.action.export;

import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapView;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.MicrosoftPowerpointFileFilter;
import com.daltevex.util.swing.export.format.AbstractGraphicsExportFormat;
import com.daltevex.util.swing.export.format.ContentProvider;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Comparator;
import java.util.TreeSet;

import org.apache.poi.hslf.usermodel.HSLFAutoShape;
import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.hslf.usermodel.HSLFShape;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTextBox;
import org.apache.poi.hslf.usermodel.HSLFTextParagraph;
import org.apache.poi.hslf.usermodel.HSLFTextRun;
import org.apache.poi.sl.usermodel.AutoShape;
import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.ShapeType;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.TextBox;

public class PowerpointExportFormat extends AbstractGraphicsExportFormat {

  public boolean isValid() {
    return true;
  }

  public AbstractFileFilter getFileFilter() {
    return new MicrosoftPowerpointFileFilter();
  }

  public Component getSettingsPanel() {
    return null;
  }

  public void save(ContentProvider<Component> contentProvider, File file) throws IOException {
    if (contentProvider.getContent() instanceof TreeMapView) {
      TreeMapView view = (TreeMapView) contentProvider.getContent();
      TreeMapModel<Object, Object, Object, Color, Font> model = view.getModel();

      SlideShow ppt = new HSLFSlideShow(); // create a new empty slide show

      Slide slide = ppt.createSlide();

      Dimension pgsize = ppt.getPageSize();

      HSLFGroupShape group = new HSLFGroupShape();

      int margin = 5;

      // The map is fitted inside a 5-unit margin with one scale for both axes. For a 720 by 540
      // page and an 800 by 600 map, scalex is 710/800 = 0.8875 and scaley is 530/600 = 0.8833. The
      // smaller value wins, giving 706 by 530, placed at (7, 5).
      double scalex = (double) (pgsize.width - 2 * margin) / model.getSettings().getDimension().width; // scale
      double scaley = (double) (pgsize.height - 2 * margin) / model.getSettings().getDimension().height; // scale

      double scale = Math.min(scalex, scaley);

      int width = (int) (model.getSettings().getDimension().width * scale);
      int height = (int) (model.getSettings().getDimension().height * scale);

      Rectangle bounds = new Rectangle((pgsize.width - width) / 2,
          (pgsize.height - height) / 2,
          width,
          height);

      group.setAnchor(bounds);
      // The interior anchor defines the group's own coordinate system as the model's dimension,
      // and shapes placed in it are mapped onto the scaled anchor bounds.
      group.setInteriorAnchor(new Rectangle(0, 0,
          model.getSettings().getDimension().width, model.getSettings().getDimension().height));

      slide.addShape(group);

      for (Object node : model.breadthFirstIterator(model.getCurrentRoot())) {
        if (!model.hasNoChildren(node)) {
          CPColor<Color> color = model.getColor(node);
          if (color == null)
            color = SwingFactory.getInstance().getGray();
          // The header fill comes from the group-by field's header background, replacing the color
          // read just above.
          color = model.getSettings().getFieldSettings(model.getGroupByField(node)).getHeaderBackground();
          Rectangle rect = model.getShape(node).getBounds();

          HSLFTextBox txt = new HSLFTextBox(group);
          txt.setAnchor(rect);
          txt.setText(node.toString());
          txt.setWordWrap(false);
          txt.setWordWrapEx(2);
          txt.setHorizontalCentered(Boolean.TRUE);
          // After setText, the first run of the first paragraph holds the text, so styling it
          // styles the whole label.
          HSLFTextRun rt = txt.getTextParagraphs().get(0).getTextRuns().get(0);
          // The header font size is scaled with the page and capped at the box height. For
          // example, 14pt at scale 0.8833 gives 12 after truncation, and a 9-unit-high header
          // gives 9.
          rt.setFontSize((double) Math.min(rect.height, (int) (model.getSettings().getFieldSettings(model.getGroupByField(node)).getHeaderFont().getSize2D() * scale)));
          rt.setEmbossed(true);
          rt.setFontColor(model.getSettings().getFieldSettings(model.getGroupByField(node)).getHeaderForeground().getNativeColor());
          txt.setTopInset(0);
          txt.setLeftInset(0);
          txt.setRightInset(0);
          txt.setBottomInset(0);

          txt.setFillColor(color.getNativeColor());
          group.addShape(txt);
        }
      }

      // A TreeSet keeps only one of any two shapes the comparator calls equal. Two rectangles, or
      // two text boxes, that share a top-left corner therefore keep only the first one added.
      TreeSet<HSLFShape> orderedSet = new TreeSet<HSLFShape>(new XShapeComparator());

      for (Object node : model.breadthFirstIterator(model.getCurrentRoot())) {
        if (model.hasNoChildren(node)) {
          CPColor<Color> color = model.getColor(node);
          if (color == null)
            color = SwingFactory.getInstance().getGray();
          Rectangle rect = model.getShape(node).getBounds();

          // Each leaf gets a rectangle whose outline and fill both use the node color, so no
          // visible border separates it from its neighbours.
          final HSLFAutoShape shape = new HSLFAutoShape(ShapeType.RECT, group);
          shape.setAnchor(rect);
          shape.setLineColor(color.getNativeColor());
          shape.setFillColor(color.getNativeColor());
          shape.setTopInset(0);
          shape.setLeftInset(0);
          shape.setRightInset(0);
          shape.setBottomInset(0);

          orderedSet.add(shape);

          HSLFTextBox txt = new HSLFTextBox(group);
          txt.setAnchor(rect);
          // The label box has no fill, so the leaf rectangle beneath it stays visible.
          txt.setFillColor(null);
          txt.setText(node.toString());
          txt.setWordWrap(false);
          txt.setWordWrapEx(2);
          HSLFTextRun rt = txt.getTextParagraphs().get(0).getTextRuns().get(0);
          // Leaf labels use the labeling font instead of the header font, scaled and capped at the
          // box height the same way.
          rt.setFontSize((double) Math.min(rect.height, (int) (model.getSettings().getFieldSettings(model.getGroupByField(node)).getLabelingFont().getSize2D() * scale)));

          txt.setTopInset(0);
          txt.setLeftInset(0);
          txt.setRightInset(0);
          txt.setBottomInset(0);
          orderedSet.add(txt);
        }
      }

      // Sorted leaves are added only after every header, so they are stacked above the group
      // boxes.
      for (HSLFShape txt : orderedSet) {
        group.addShape(txt);
      }

      // The file is written only after every shape is in the group.
      FileOutputStream out = new FileOutputStream(file);
      ppt.write(out);
      out.close();
    }
  }

  /**
   * Orders by x, then y, then puts AutoShapes other than text boxes before other shapes.
   */
  private static class XShapeComparator implements Comparator<Shape> {
    /**
     * A leaf's rectangle and its label share the same anchor. The type tie-break places the
     * rectangle first, so the label is added after it and drawn over it.
     */
    public int compare(Shape o1, Shape o2) {
      if (o1.getAnchor().getX() < o2.getAnchor().getX()) {
        return -1;
      } else if (o1.getAnchor().getX() > o2.getAnchor().getX()) {
        return 1;
      } else if (o1.getAnchor().getY() < o2.getAnchor().getY()) {
        return -1;
      } else if (o1.getAnchor().getY() > o2.getAnchor().getY()) {
        return 1;
      } else if (o1 instanceof AutoShape && !(o1 instanceof TextBox)) {
        if (o2 instanceof AutoShape && !(o2 instanceof TextBox)) {
          return 0;
        } else {
          return -1;
        }
      } else {
        if (o2 instanceof AutoShape && !(o2 instanceof TextBox)) {
          return 1;
        } else {
          return 0;
        }
      }
    }
  }

  private static class YShapeComparator implements Comparator<Shape> {
    /**
     * Orders shapes by anchor y, then by x. Shapes with the same corner compare equal whatever
     * their type.
     */
    public int compare(Shape o1, Shape o2) {
      if (o1.getAnchor().getY() < o2.getAnchor().getY()) {
        return -1;
      } else if (o1.getAnchor().getY() > o2.getAnchor().getY()) {
        return 1;
      } else if (o1.getAnchor().getX() < o2.getAnchor().getX()) {
        return -1;
      } else if (o1.getAnchor().getX() > o2.getAnchor().getX()) {
        return 1;
      } else {
        return 0;
      }
    }
  }
}
