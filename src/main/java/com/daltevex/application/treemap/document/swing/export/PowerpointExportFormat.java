/*
 * Draws a tree map view onto one slide of a new binary PowerPoint show using Apache POI, then
 * writes it to the chosen file. The model's layout dimension is mapped into a group shape that is
 * scaled to fit the page, so node bounds can be used in model coordinates. Nodes with children
 * become filled header text boxes, added to the group first. Leaf nodes become a filled rectangle
 * plus an unfilled label box. These are sorted by XShapeComparator and added afterwards, so they
 * come after the headers. Content that is not a TreeMapView writes no file.
 */
package com.daltevex.application.treemap.document.swing.export;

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

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public AbstractFileFilter getFileFilter() {
        return new MicrosoftPowerpointFileFilter();
    }

    @Override
    public Component getSettingsPanel() {
        // This format has no options, so there is no settings panel.
        return null;
    }

    @Override
    public void save(ContentProvider<Component> contentProvider, File file) throws IOException {
        if (contentProvider.getContent() instanceof TreeMapView) {
            TreeMapView view = (TreeMapView)contentProvider.getContent();
            TreeMapModel model = view.getModel();

            SlideShow ppt = new HSLFSlideShow();
            Slide slide = ppt.createSlide();
            Dimension pgsize = ppt.getPageSize();

            // All shapes go into this one group, so they share a single transform from model space
            // to page space.
            final HSLFGroupShape group = new HSLFGroupShape();

            // leave 5 points around the frame
            int margin = 5;
            // The model dimension is fitted into the page minus the margin on each side, and the
            // smaller factor keeps the aspect ratio. Example: a 720x540 page and an 800x400 model
            // give scalex = 710/800 = 0.8875 and scaley = 530/400 = 1.325, so scale = 0.8875.
            double scalex = (double)(pgsize.width - 2*margin) / model.getSettings().getDimension().width;
            double scaley = (double)(pgsize.height - 2*margin) / model.getSettings().getDimension().height;
            double scale = Math.min(scalex, scaley);
            int scaledWidth = (int)(model.getSettings().getDimension().width * scale);
            int scaledHeight = (int)(model.getSettings().getDimension().height * scale);
            // Centers the scaled frame on the page. Continuing the example, scaledWidth = 710 and
            // scaledHeight = 355, so the frame starts at (5, 92).
            Rectangle bounds = new Rectangle((pgsize.width - scaledWidth) / 2, (pgsize.height - scaledHeight) / 2, scaledWidth, scaledHeight);
            group.setAnchor(bounds);
            // The interior anchor is the model's own coordinate space, so node bounds below are
            // used unscaled and the group maps them into the frame. Font sizes are still
            // multiplied by scale explicitly.
            group.setInteriorAnchor(new Rectangle(0, 0, model.getSettings().getDimension().width, model.getSettings().getDimension().height));
            slide.addShape(group);

            // First pass, breadth first from the current root: only nodes with children, each
            // drawn as a header text box over its full bounds.
            for (Object node : model.breadthFirstIterator(model.getCurrentRoot())) {
                if (!model.hasNoChildren(node)) {
                    CPColor color = model.getColor(node);
                    // The header fill comes from the field settings of the node's group-by field.
                    color = model.getSettings().getFieldSettings(model.getGroupByField(node)).getHeaderBackground();
                    final Rectangle rect = model.getShape(node).getBounds();
                    final HSLFTextBox txt = new HSLFTextBox(group);
                    txt.setAnchor(rect);
                    txt.setText(node.toString());
                    txt.setWordWrap(false);
                    txt.setWordWrapEx(2);

                    txt.setHorizontalCentered(Boolean.TRUE);
                    HSLFTextRun rt = txt.getTextParagraphs().get(0).getTextRuns().get(0);
                    // The font size is the header font size times scale, truncated to an int and
                    // capped at the rectangle height. Example: a 12pt font at scale 0.8875 gives
                    // 10, and a rect 8 high caps it at 8.
                    rt.setFontSize((double)Math.min(rect.height, (int)(model.getSettings().getFieldSettings(model.getGroupByField(node)).getHeaderFont().getSize2D() * scale)));
                    rt.setEmbossed(true);
                    rt.setFontColor((Color)model.getSettings().getFieldSettings(model.getGroupByField(node)).getHeaderForeground().getNativeColor());

                    // Zero insets let the text use the whole rectangle.
                    txt.setTopInset(0.);
                    txt.setLeftInset(0.);
                    txt.setRightInset(0.);
                    txt.setBottomInset(0.);

                    txt.setFillColor((Color)color.getNativeColor());

                    group.addShape(txt);
                }
            }

            // Leaf shapes are collected here instead of being added at once, so they can be added
            // to the group in comparator order after all the headers.
            TreeSet<HSLFShape> orderedSet = new TreeSet<HSLFShape>(new XShapeComparator());
            for (Object node : model.breadthFirstIterator(model.getCurrentRoot())) {
                if (model.hasNoChildren(node)) {
                    CPColor nodeColor = model.getColor(node);
                    // A leaf with no color falls back to the platform gray. The same color is used
                    // for both the outline and the fill.
                    Color color = (Color)(nodeColor != null ? nodeColor : SwingFactory.getInstance().getGray()).getNativeColor();
                    final Rectangle rect = model.getShape(node).getBounds();

                    final HSLFAutoShape shape = new HSLFAutoShape(ShapeType.RECT, group);
                    shape.setAnchor(rect);
                    shape.setLineColor(color);
                    shape.setFillColor(color);

                    shape.setTopInset(0.);
                    shape.setLeftInset(0.);
                    shape.setRightInset(0.);
                    shape.setBottomInset(0.);

                    orderedSet.add(shape);

                    // The label box has no fill, so the rectangle under it shows through. It
                    // shares the rectangle's anchor, so the comparator places it right after that
                    // rectangle.
                    final HSLFTextBox txt = new HSLFTextBox(group);
                    txt.setAnchor(rect);

                    txt.setFillColor(null);
                    txt.setText(node.toString());
                    txt.setWordWrap(false);
                    txt.setWordWrapEx(2);

                    HSLFTextRun rt = txt.getTextParagraphs().get(0).getTextRuns().get(0);
                    // The label size uses the labeling font of the node's group-by field, scaled
                    // and capped at the rectangle height in the same way as the headers.
                    rt.setFontSize((double)Math.min(rect.height, (int)(model.getSettings().getFieldSettings(model.getGroupByField(node)).getLabelingFont().getSize2D() * scale)));

                    txt.setTopInset(0.);
                    txt.setLeftInset(0.);
                    txt.setRightInset(0.);
                    txt.setBottomInset(0.);

                    orderedSet.add(txt);
                }
            }
            // Shapes are added left to right, then top to bottom, with each rectangle ahead of the
            // label at the same position.
            for (HSLFShape txt : orderedSet) {
                group.addShape(txt);
            }

            // Writes the whole slide show to the file, replacing whatever the file held before.
            FileOutputStream out = new FileOutputStream(file);
            ppt.write(out);
            out.close();
        }
    }

    /**
     * Orders shapes by anchor x, then y, then puts auto shapes other than text boxes ahead of text
     * boxes.
     */
    private static class XShapeComparator implements Comparator<Shape> {
        @Override
        public int compare(Shape o1, Shape o2) {
            // Anchor positions are compared as doubles. Only when x and y are both equal does the
            // shape kind decide the order.
            if (o1.getAnchor().getX() < o2.getAnchor().getX()) return -1;
            if (o1.getAnchor().getX() > o2.getAnchor().getX()) return 1;

            if (o1.getAnchor().getY() < o2.getAnchor().getY()) return -1;
            if (o1.getAnchor().getY() > o2.getAnchor().getY()) return 1;

            // An AutoShape that is not a TextBox stands for a leaf rectangle here. Text boxes and
            // all other shapes fall into the second group, which sorts after it.
            if (o1 instanceof AutoShape && !(o1 instanceof TextBox)) {
                if (o2 instanceof AutoShape && !(o2 instanceof TextBox)) return 0;
                else return -1;
            }
            else {
                if (o2 instanceof AutoShape && !(o2 instanceof TextBox)) return 1;
                else return 0;
            }
        }
    }

    /**
     * Orders shapes by anchor y, then x, with no tie-break on shape kind, so two shapes at the
     * same position compare equal.
     */
    private static class YShapeComparator implements Comparator<Shape> {
        @Override
        public int compare(Shape o1, Shape o2) {
            if (o1.getAnchor().getY() < o2.getAnchor().getY()) return -1;
            if (o1.getAnchor().getY() > o2.getAnchor().getY()) return 1;

            if (o1.getAnchor().getX() < o2.getAnchor().getX()) return -1;
            if (o1.getAnchor().getX() > o2.getAnchor().getX()) return 1;

            return 0;
        }
    }

}
