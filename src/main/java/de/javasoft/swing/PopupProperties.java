/*
 * Static helpers for components: lazily cached custom cursors, a compare, store and fire routine
 * for settings properties, a test for style-related events, loading a resource bundle into a
 * table, and painting a component into a preview image. paintToImage halves oversized components
 * before painting and scales the picture down into the requested size, which downscale does in
 * repeated halving steps.
 */
package de.javasoft.swing;

import de.javasoft.swing.plaf.PopupSettings;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import org.jdesktop.swingx.plaf.c_2;

/**
 * Various helper functions for components.
 * 
 */
public class PopupProperties {

	private static Cursor dragCursor;
	private static Cursor stopCursor;
	
	/**
	 * Built on the first call from resources/dragCursor.png next to this class, then cached; the
	 * hotspot is the top-left corner.
	 */
	public static Cursor getDragCursor() {
		if (dragCursor == null) {
			ImageIcon icon;
			icon = new ImageIcon(PopupProperties.class.getResource("resources/dragCursor.png"));
			dragCursor = Toolkit.getDefaultToolkit().createCustomCursor(icon.getImage(), new Point(), "DRAG_CURSOR");
		}
		return dragCursor;
	}
	
	/**
	 * Same caching as getDragCursor, using stopCursor.png.
	 */
	public static Cursor getStopCursor() {
		if (stopCursor == null) {
			ImageIcon icon;
			icon = new ImageIcon(PopupProperties.class.getResource("resources/stopCursor.png"));
			stopCursor = Toolkit.getDefaultToolkit().createCustomCursor(icon.getImage(), new Point(), "STOP_CURSOR");
		}
		return stopCursor;
	}
	
	public static void updatePropertyAndFire(JComponent component, String name, PopupSettings settings,
											 Object oldValue, Object newValue, boolean clear,
											 boolean revalidate, boolean repaint) {
		// clear forces the old value to null, so the update always happens: with old "a" and new
		// "a" nothing happens when clear is false, but the value is stored and the event fires
		// with old null when clear is true.
		oldValue = clear ? null : oldValue;
		if (oldValue == null || !oldValue.equals(newValue)) {
			settings.setValue(newValue);
			settings.setCleared(clear);
			((PopupConfig) component).firePropertyChange(name, oldValue, newValue);
			if (revalidate) {
				component.revalidate();
			}
			if (repaint) {
				component.repaint();
			}
		}
	}

	public static boolean isStyleEvent(PropertyChangeEvent evt) {
		String name = evt.getPropertyName();
		// A name change and a Synthetica.style change both count as style events.
		if ("name".equals(name)) {
			return true;
		}
		if ("Synthetica.style".equals(name)) {
			return true;
		}
		return false;
	}
	
	// helper methods
	
	public static void populateFromBundle(String fileName, c_2 uidToSkinTable) {
		ResourceBundle r = ResourceBundle.getBundle(fileName);
		Enumeration<String> e = r.getKeys();
		while (e.hasMoreElements()) {
			String nextElement = e.nextElement();
			// Each key, in the bundle's enumeration order, is handed with its string value to
			// uidToSkinTable.a.
			uidToSkinTable.a(nextElement, r.getString(nextElement));
		}
	}

	/**
	 * Creates image of current component appearance
	 * @param c
	 * @return the image
	 */
	public static BufferedImage createPreviewImage(Component c, double ratio, boolean preserveAspect) {
		if (c == null) {
			return null;
		}
		// The size is truncated: 300x200 at ratio 0.5 gives 150x100, and a zero side makes
		// paintToImage return null.
		int w = (int) (c.getWidth() * ratio);
		int h = (int) (c.getHeight() * ratio);
		return paintToImage(c, 0, 0, w, h, true);
	}

	/**
	 * This method paints a component to an image of the given size.
	 * Components larger than 2500 pixels are temporarily shrunk before painting.
	 * 
	 * @param c the component
	 * @param offsetX ignored
	 * @param offsetY ignored
	 * @param width width of the image
	 * @param height height of the image
	 * @param preserveRatio if true, a downscaled image is centered
	 * @return the image, or null if the component is null or the size is empty
	 */
	public static BufferedImage paintToImage(Component c,
											 int offsetX,
											 int offsetY,
											 int width,
											 int height,
											 boolean preserveRatio) {
		
		if (c == null || width <= 0 || height <= 0) {
			return null;
		}

		BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = result.createGraphics();

		int compWidth = c.getWidth();
		int compHeight = c.getHeight();
		int width2 = compWidth;
		int height2 = compHeight;
		int fac = 1;
		// Each pass halves both sides until neither exceeds 2500: 6000x1000 becomes 3000x500, then
		// 1500x250 with fac 4.
		while (width2 > 2500 || height2 > 2500) {
			width2 /= 2;
			height2 /= 2;
			fac *= 2;
		}
		if (fac > 1) {
			c.setSize(width2, height2);
		}
		// If a side has shrunk to zero, the image stays transparent.
		if (width2 > 0 && height2 > 0) {
			if (c instanceof JComponent) {
				JComponent jc = (JComponent) c;
				// For that example the ratio is 1500/6000 = 0.25; it is set only while painting
				// and cleared right after.
				jc.putClientProperty("Synthetica.previewImageRatio", new Float(width2) / new Float(compWidth));
			}

			// paint component to temporary image
			BufferedImage act = new BufferedImage(width2, height2, BufferedImage.TYPE_INT_ARGB);
			c.paint(act.getGraphics());
			if (fac > 1) {
				c.setSize(compWidth, compHeight);
			}
			if (c instanceof JComponent) {
				JComponent jc = (JComponent) c;
				jc.putClientProperty("Synthetica.previewImageRatio", null);
			}

			double sx = (double) result.getWidth() / (double) act.getWidth();
			double sy = (double) result.getHeight() / (double) act.getHeight();
			// The smaller factor keeps the whole picture: a 150x100 result and a 1500x250 picture
			// give sx 0.1 and sy 0.4, so 150x25 is drawn, at y (100-25)/2 = 37 when preserveRatio
			// is set.
			double scaler = Math.min(sx, sy);

			// we have to scale down the image
			if (scaler < 1.0) {
				int destWidth = (int)(scaler * act.getWidth());
				int destHeight = (int) (scaler * act.getHeight());
				int destX = preserveRatio ? (result.getWidth() - destWidth) / 2 : 0;
				int destY = preserveRatio ? (result.getHeight() - destHeight) / 2 : 0;
				act = downscale(act, destWidth);
				g.drawImage(act, destX, destY, null);
			}
			// we can paint the image as is
			else {
				// A picture that already fits is drawn at its own size at the top-left, never
				// enlarged.
				g.drawImage(act, 0, 0, null);
			}
		}
		g.dispose();

		return result;
	}

	private static BufferedImage downscale(BufferedImage image, int width) {
		float ratio = (float) image.getWidth() / (float) image.getHeight();
		BufferedImage img = image;
		int fullWidth = image.getWidth();
		do {
			// Halving steps with a clamp at the target: 1500 to 150 goes 750, 375, 187, then 150
			// instead of 93, with height width/ratio, here 150/6 = 25.
			fullWidth = fullWidth / 2;
			if (fullWidth < width) {
				fullWidth = width;
			}
			BufferedImage tmpImage = new BufferedImage(fullWidth, (int) (fullWidth / ratio), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2 = tmpImage.createGraphics();
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g2.drawImage(img, 0, 0, tmpImage.getWidth(), tmpImage.getHeight(), null);
			g2.dispose();
			img = tmpImage;
		} while (fullWidth != width);
		return img;
	}

}
