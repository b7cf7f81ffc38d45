/*
 * Paints the zoom scrollbar panel. When the component is shorter than the model's maximum times
 * the font's line height, it fills the track, draws both arrow buttons, marks ghosted runs,
 * selected indices and the probed index as horizontal bars scaled to the track, and outlines the
 * thumb; otherwise it fills the whole component with one color. installUI reads the colors from
 * the panel's PropertyStore, keyed by this class and a property name with RGB defaults, and the
 * paint methods read them from fields. createUI returns one shared instance for every component,
 * so the colors installed last apply to all panels. All geometry comes from the panel's arrow and
 * thumb rectangles.
 */
package com.daltevex.application.info.scope.v3.scrollbar.plaf;

import com.daltevex.application.info.scope.v3.list.SelectableList;
import com.daltevex.application.info.scope.v3.scrollbar.ScrollModel;
import com.daltevex.application.info.scope.v3.scrollbar.ScrollbarPanel2;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.properties.PropertyStore;
import com.app.ui.util.AppUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class BasicScrollbarUI extends ScrollbarUI {
	private Color backgroundColor;
	private Color arrowColor;
	private Color rangeColor;
	private Color visibleColor;
	private Color backgroundColor2;
    protected Color focusItemColor;
    protected Color notFocusItemColor;
	private Color handleBackgroundColor;
    protected Color bright, normal, dark;    
	private Color ghostedColor;
	private Font font;
	/**
	 * createUI hands out this single static instance, and each installUI call overwrites its color
	 * and font fields.
	 */
	private static BasicScrollbarUI ui = new BasicScrollbarUI();

	public static ComponentUI createUI(JComponent c) {
        return ui;
    }

	
	@Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // The cast requires the component to be a ScrollbarPanel2; a null store leaves every color
        // and font field as it was, which is null on first use.
        PropertyStore data = ((ScrollbarPanel2)c).getDataModel();

        if (data!=null) {
	        // Each color is fetched with this class, a key and an RGB default passed as the third
	        // argument, and the result must be a ColorModel for the cast to succeed.
	        backgroundColor = ((ColorModel) data.getProperty(getClass(), "backgroundColor", new RGBColorModel(120, 150, 190))).getColor();
	        backgroundColor2 = ((ColorModel) data.getProperty(getClass(), "backgroundColor2", new RGBColorModel(119, 158, 209))).getColor();
	        // Only backgroundColor is also set on the component as its Swing background.
	        c.setBackground(backgroundColor);
	        arrowColor = ((ColorModel) data.getProperty(getClass(), "arrowColor", new RGBColorModel(255, 255, 0))).getColor();
	        rangeColor = ((ColorModel) data.getProperty(getClass(), "rangeColor", new RGBColorModel(120, 150, 190))).getColor();
	        visibleColor = ((ColorModel) data.getProperty(getClass(), "visibleColor", new RGBColorModel(120, 150, 190))).getColor();
	        focusItemColor = ((ColorModel) data.getProperty(getClass(), "focusItemColor", new RGBColorModel(194, 91, 91))).getColor();
	        notFocusItemColor = ((ColorModel) data.getProperty(getClass(), "notFocusItemColor", new RGBColorModel(120, 150, 190))).getColor();
	        handleBackgroundColor = ((ColorModel) data.getProperty(getClass(), "handleBackgroundColor", new RGBColorModel(120, 150, 190))).getColor();
	        bright = ((ColorModel) data.getProperty(getClass(), "brightColor", new RGBColorModel(171, 214, 255))).getColor();
	        normal = ((ColorModel) data.getProperty(getClass(), "normalColor", new RGBColorModel(120, 150, 190))).getColor();
	        dark = ((ColorModel) data.getProperty(getClass(), "darkColor", new RGBColorModel(84, 105, 133))).getColor();
	        ghostedColor = ((ColorModel) data.getProperty(getClass(), "ghostedColor", new RGBColorModel(89, 118, 153))).getColor();
	
	        // The font comes from the look and feel's "Tree.font" entry and is set on the
	        // component, which Swing normally passes on to the Graphics that paint receives.
	        font = UIManager.getFont("Tree.font");
	        c.setFont(font);
        }
    }
	
	
	/**
	 * @see javax.swing.plaf.ComponentUI#paint(java.awt.Graphics, javax.swing.JComponent)
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
        ScrollbarPanel2 scrollbar = (ScrollbarPanel2) c;
        ScrollModel model = scrollbar.getModel();
        // This is the line height of the current font; e.g. 16-pixel lines and maximum 30 draw the
        // full scrollbar only when the component is under 480 pixels high.
        int height = g.getFontMetrics().getHeight();
        if (c.getHeight() < model.getMaximum() * height) {
            // The track rectangle runs from below the top arrow to the top of the bottom arrow and
            // is as wide as the bottom arrow.
            paintRange(
            		g, 
            		scrollbar, 
            		new Rectangle(scrollbar.getMinArrowRect().x, scrollbar.getMinArrowRect().y + scrollbar.getMinArrowRect().width, scrollbar.getMaxArrowRect().width, scrollbar.getMaxArrowRect().y - scrollbar.getMinArrowRect().y - scrollbar.getMinArrowRect().height), 
            		scrollbar.getThumbRect()
            	);
            
            // The drawing order matters: the track comes first, then the arrows and item bars, and
            // the thumb outline last so that it lies over the bars.
            paintArrowButton(g, scrollbar, 2, scrollbar.getMaxArrowRect());
            paintArrowButton(g, scrollbar, 1, scrollbar.getMinArrowRect());
            paintItems(g, scrollbar);
            paintVisible(g, scrollbar);
        } else {
            // In this case no arrows, items or thumb are drawn.
            g.setColor(backgroundColor2);
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }
    }
	
	protected void paintRange(Graphics g, ScrollbarPanel2 view, Rectangle rangeRect, Rectangle thumb) {
        // Fills the track, then draws two darker lines along its left edge and one brighter line
        // at its right edge, each running from below the top arrow to the top of the bottom arrow.
        g.setColor(rangeColor);
        g.fillRect(rangeRect.x, rangeRect.y, rangeRect.width, rangeRect.height);

        g.setColor(rangeColor.darker());
        g.drawLine(view.getMinArrowRect().x, view.getMinArrowRect().y + view.getMinArrowRect().width, view.getMinArrowRect().x,
                view.getMaxArrowRect().y);
        g.drawLine(view.getMinArrowRect().x + 1, view.getMinArrowRect().y + view.getMinArrowRect().width, view.getMinArrowRect().x + 1,
                view.getMaxArrowRect().y);

        g.setColor(rangeColor.brighter());
        g.drawLine(view.getMaxArrowRect().width - 1, view.getMinArrowRect().y + view.getMinArrowRect().width, view.getMaxArrowRect().width - 1,
                view.getMaxArrowRect().y);
    }
	
	private void paintItems(Graphics g, ScrollbarPanel2 view) {
        ScrollModel model = view.getModel();
        SelectableList list = view.getListModel();
        // Pixels per item are the track length divided by the model maximum; e.g. a 178-pixel
        // track and maximum 356 give 0.5, and the bar height w rounds that to 1, never going below
        // 1.
        int range = model.getMaximum();
        float itemPixelHeight = (float) (view.getMaxArrowRect().y - view.getMinArrowRect().y - view.getMinArrowRect().height) / range;
        int w = Math.round(itemPixelHeight);
        if (w < 1) {
            w = 1;
        }

        // The thumb length is recomputed here with the minimum subtracted from the range, kept
        // between 1 and the max arrow's y minus 1, and used only to build the rectangle for the
        // containment tests below.
        int thumbHeight;
        {
            int amount = model.getAmount();
            int min = model.getMinimum();
            int rng = range - min;
            if (rng < 1)
                rng = 1;
            thumbHeight = Math.round((float) ((view.getHeight() - view.getMinArrowRect().y - view.getMaxArrowRect().height - view.getMinArrowRect().height) * amount) / rng);
            if (thumbHeight < 1) {
                thumbHeight = 1;
            } else if (thumbHeight > view.getMaxArrowRect().y - 1) {
                thumbHeight = view.getMaxArrowRect().y - 1;
            }
        }
        Rectangle thumb = new Rectangle(view.getThumbRect().x, view.getThumbRect().y, view.getThumbRect().width, thumbHeight);



// DRAW GHOSTED ITEMS
        for (int i = 0; i < list.getDataModel().getSize(); i++) {
            // Each run of consecutive indices that the selection view marks is drawn as one bar:
            // x1 is the run's first index and x2 the index after its last, and the inner loop
            // moves the outer i past the run.
            if (list.getSelectionView().isSelected(i)) {
                int x0 = 0;
                int x1 = i;
                while (i < list.getDataModel().getSize() && list.getSelectionView().isSelected(i)) {
                    i++;
                    x0++;
                }
                int x2 = i;

                // The run's ends are scaled to pixels; e.g. indices 4 to 7 at 0.5 pixels per item
                // give startIndex round(2.0) = 2 and endIndex round(4.0) = 4, so the bar is 2
                // pixels high.
                int startIndex = Math.round(x1 * itemPixelHeight);
                int endIndex = Math.round(x2 * itemPixelHeight);

                // A run that rounds to zero pixels still gets height w; e.g. one index at 0.3
                // pixels per item can span 0 pixels and is then drawn 1 pixel high.
                int height = w;
                // Need at least 1 pixel to repaint all pixels
                if (endIndex - startIndex > 0) {
                    height = (endIndex - startIndex);
                }
                g.setColor(ghostedColor);
                // Bars start 2 pixels in from the left and are the width minus 3 wide, so the
                // right-edge line of the track stays visible.
                g.fillRect(view.getMinArrowRect().x + 2, view.getMinArrowRect().y + view.getMinArrowRect().height + startIndex, view.getWidth() - 3, height);
            }
        }

// DRAW SELECTED ITEMS
        for (Iterator iterator = list.getSelectionModel().getSelectedIndices().iterator(); iterator.hasNext();) {
            // Each selected index is drawn in focusItemColor as a bar w pixels high, at its scaled
            // offset below the top arrow.
            int index = (Integer) iterator.next();

            int pixel = Math.round(index * itemPixelHeight);
            if (thumb.contains(view.getMinArrowRect().x + 2, view.getMinArrowRect().y + view.getMinArrowRect().height + pixel)) {
                g.setColor(focusItemColor);
            } else {
                g.setColor(focusItemColor);
            }
            g.fillRect(view.getMinArrowRect().x + 2, view.getMinArrowRect().y + view.getMinArrowRect().height + pixel, view.getWidth() - 3, w);
        }

// DRAW NAVIGATOR POSITION
        if (list.getFilter().isProbing()) {
            // While the filter is probing, the probed index gets one bar in a brighter
            // notFocusItemColor when isSelected3 reports it unselected, or in a brighter
            // focusItemColor otherwise. It is drawn after the selected bars, so it covers them.
            int index = list.getFilter().getIndex();
            int pixel = Math.round(index * itemPixelHeight);
            if (!list.getSelectionModel().isSelected3(index)) {
                if (thumb.contains(view.getMinArrowRect().x + 2, view.getMinArrowRect().y + view.getMinArrowRect().height + pixel)) {
                    g.setColor(notFocusItemColor.brighter());
                } else {
                    g.setColor(notFocusItemColor.brighter());
                }
            } else {
                if (thumb.contains(view.getMinArrowRect().x + 2, view.getMinArrowRect().y + view.getMinArrowRect().height + pixel)) {
                    g.setColor(focusItemColor.brighter());
                } else {
                    g.setColor(focusItemColor.brighter());
                }
            }
            g.fillRect(view.getMinArrowRect().x + 2, view.getMinArrowRect().y + view.getMinArrowRect().height + pixel, view.getWidth() - 3, w);
        }
    }
	
	public void paintThumb(Graphics g, ScrollbarPanel2 view, Rectangle thumbRect) {
        // Fills one pixel taller than the thumb's height, so the fill reaches the bottom outline
        // row that paintVisible draws at y + height.
        g.setColor(handleBackgroundColor);
        g.fillRect(thumbRect.x, thumbRect.y, thumbRect.width, thumbRect.height+1);
    }
	
	private void paintVisible(Graphics g, ScrollbarPanel2 view) {
        // The thumb's sides get three-pixel bevels: from the outside in, the left side runs
        // bright, normal, dark and the right side dark, normal, bright.
        g.setColor(bright);
        g.drawLine(view.getThumbRect().x, view.getThumbRect().y, view.getThumbRect().x, view.getThumbRect().y + view.getThumbRect().height);
        g.setColor(normal);
        g.drawLine(view.getThumbRect().x + 1, view.getThumbRect().y + 1, view.getThumbRect().x + 1, view.getThumbRect().y + view.getThumbRect().height - 1);
        g.setColor(dark);
        g.drawLine(view.getThumbRect().x + 2, view.getThumbRect().y + 2, view.getThumbRect().x + 2, view.getThumbRect().y + view.getThumbRect().height - 2);

        g.setColor(dark);
        g.drawLine(view.getThumbRect().x + view.getThumbRect().width - 1, view.getThumbRect().y, view.getThumbRect().x + view.getThumbRect().width - 1, view.getThumbRect().y + view.getThumbRect().height);
        g.setColor(normal);
        g.drawLine(view.getThumbRect().x + view.getThumbRect().width - 2, view.getThumbRect().y + 1, view.getThumbRect().x + view.getThumbRect().width - 2, view.getThumbRect().y + view.getThumbRect().height - 1);
        g.setColor(bright);
        g.drawLine(view.getThumbRect().x + view.getThumbRect().width - 3, view.getThumbRect().y + 2, view.getThumbRect().x + view.getThumbRect().width - 3, view.getThumbRect().y + view.getThumbRect().height - 2);

        // The top rows are split into two segments with a gap around the centre; e.g. width 11
        // ends the first segment at x + 3 and starts the second at x + 7, leaving x + 4 to x + 6
        // undrawn.
        g.setColor(bright);
        g.drawLine(view.getThumbRect().x, view.getThumbRect().y, view.getThumbRect().x + view.getThumbRect().width / 2 - 2, view.getThumbRect().y);
        g.drawLine(view.getThumbRect().x + view.getThumbRect().width / 2 + 2, view.getThumbRect().y, view.getThumbRect().x + view.getThumbRect().width - 2, view.getThumbRect().y);

        g.setColor(normal);
        g.drawLine(view.getThumbRect().x + 1, view.getThumbRect().y + 1, view.getThumbRect().x + view.getThumbRect().width / 2 - 2, view.getThumbRect().y + 1);
        g.drawLine(view.getThumbRect().x + view.getThumbRect().width / 2 + 2, view.getThumbRect().y + 1, view.getThumbRect().x + view.getThumbRect().width - 2, view.getThumbRect().y + 1);

        g.setColor(dark);
        g.drawLine(view.getThumbRect().x + 2, view.getThumbRect().y + 2, view.getThumbRect().x + view.getThumbRect().width / 2 - 2, view.getThumbRect().y + 2);
        g.drawLine(view.getThumbRect().x + view.getThumbRect().width / 2 + 2, view.getThumbRect().y + 2, view.getThumbRect().x + view.getThumbRect().width - 3, view.getThumbRect().y + 2);


// DRAW BOTTOM
        {
            // The bottom edge keeps the same centre gap, with dark on the outer row at y + height,
            // then normal, then bright moving inward.
            g.setColor(dark);
            g.drawLine(view.getThumbRect().x, view.getThumbRect().y + view.getThumbRect().height, view.getThumbRect().x + view.getThumbRect().width / 2 - 2, view.getThumbRect().y + view.getThumbRect().height);
            g.drawLine(view.getThumbRect().x + view.getThumbRect().width / 2 + 2, view.getThumbRect().y + view.getThumbRect().height, view.getThumbRect().x + view.getThumbRect().width - 1, view.getThumbRect().y + view.getThumbRect().height);

            g.setColor(normal);
            g.drawLine(view.getThumbRect().x + 1, view.getThumbRect().y + view.getThumbRect().height - 1, view.getThumbRect().x + view.getThumbRect().width / 2 - 2, view.getThumbRect().y + view.getThumbRect().height - 1);
            g.drawLine(view.getThumbRect().x + view.getThumbRect().width / 2 + 2, view.getThumbRect().y + view.getThumbRect().height - 1, view.getThumbRect().x + view.getThumbRect().width - 2, view.getThumbRect().y + view.getThumbRect().height - 1);

            g.setColor(bright);
            g.drawLine(view.getThumbRect().x + 2, view.getThumbRect().y + view.getThumbRect().height - 2, view.getThumbRect().x + view.getThumbRect().width / 2 - 2, view.getThumbRect().y + view.getThumbRect().height - 2);
            g.drawLine(view.getThumbRect().x + view.getThumbRect().width / 2 + 2, view.getThumbRect().y + view.getThumbRect().height - 2, view.getThumbRect().x + view.getThumbRect().width - 3, view.getThumbRect().y + view.getThumbRect().height - 2);
        }
    }
	private void paintMinArrow(Graphics g, ScrollbarPanel2 view) {
        boolean isPressed;
        int offsetX;
        int offsetY;
        // When the button is pressed, drawBevel receives false and the triangle is shifted one
        // pixel right and down; when it is not pressed, drawBevel receives true and there is no
        // shift.
        if (view.isMinArrowPressed()) {
            isPressed = false;
            offsetX = 1;
            offsetY = 1;
        } else {
            isPressed = true;
            offsetX = 0;
            offsetY = 0;
        }

        AppUtils.drawBevel(
        		view.getMinArrowRect().x, 
        		view.getMinArrowRect().y, 
        		view.getMinArrowRect().width, 
        		view.getMinArrowRect().height, 
        		isPressed, 
        		g, 
        		backgroundColor
        	);

        // The triangle points up, with its apex at the top centre and its base 4 pixels above the
        // button's bottom; e.g. an 11 by 11 button at 0,0 gives the points (5,1), (1,7) and (8,7).
        g.setColor(arrowColor);
        Polygon arrow = new Polygon();
        arrow.addPoint(view.getMinArrowRect().x + (view.getMinArrowRect().width / 2) + offsetX, view.getMinArrowRect().y + 1 + offsetY);
        arrow.addPoint(view.getMinArrowRect().x + 1 + offsetX, view.getMinArrowRect().y + view.getMinArrowRect().height - 4 + offsetY);
        arrow.addPoint(view.getMinArrowRect().x + view.getMinArrowRect().width - 3 + offsetX, view.getMinArrowRect().y + view.getMinArrowRect().height - 4 + offsetY);

        g.fillPolygon(arrow);
    }
	
	public void paintArrowButton(Graphics g, ScrollbarPanel2 view, int orientation, Rectangle b) {

        // Orientation 1 draws the top arrow and 2 the bottom arrow, each helper reading its own
        // rectangle from the view; any other value draws nothing.
        switch (orientation) {
            case 1: {
                paintMinArrow(g, view);
                break;
            }
            case 2: {
                paintMaxArrow(g, view);
                break;
            }
        }
    }
	
	private void paintMaxArrow(Graphics g, ScrollbarPanel2 view) {
        boolean isPressed;
        int offsetX;
        int offsetY;
        // The pressed state is handled the same way as in paintMinArrow.
        if (view.isMaxArrowPressed()) {
            isPressed = false;
            offsetX = 1;
            offsetY = 1;
        } else {
            isPressed = true;
            offsetX = 0;
            offsetY = 0;
        }

        AppUtils.drawBevel(
        		view.getMaxArrowRect().x, 
        		view.getMaxArrowRect().y, 
        		view.getMaxArrowRect().width, 
        		view.getMaxArrowRect().height, 
        		isPressed, 
        		g, 
        		backgroundColor
        	);

        // The triangle points down, with its base 3 pixels below the button top and its apex 3
        // pixels above its bottom; e.g. an 11 by 11 button at 0,189 gives (2,192), (5,197) and
        // (8,192).
        g.setColor(arrowColor);
        Polygon arrow = new Polygon();
        arrow.addPoint(view.getMaxArrowRect().x + 2 + offsetX, view.getMaxArrowRect().y + 3 + offsetY);
        arrow.addPoint(view.getMaxArrowRect().x + (view.getMaxArrowRect().width / 2) + offsetX, view.getMaxArrowRect().y + view.getMaxArrowRect().height - 3 + offsetY);
        arrow.addPoint(view.getMaxArrowRect().x + view.getMaxArrowRect().width - 3 + offsetX, view.getMaxArrowRect().y + 3 + offsetY);

        g.fillPolygon(arrow);
    }
	
	@Override
	public Dimension getMinimumSize(JComponent c) {
        // 11 by 22 holds the two square 11-pixel arrow buttons that layoutArrows stacks for a
        // width of 11.
        return new Dimension(11, 22);
    }
}
